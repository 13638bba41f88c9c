/*
 * Swing window that takes a cut-off date, an output format and a chart option, then builds a
 * parameter map for the "IndicesSolvencia_v2" report and hands it to ReportManager. The
 * constructor stores the database connection and company identifiers, and the Generar button
 * handler uses them for every lookup. The handler derives seven periods from the chosen date: the
 * date itself, the same date one year earlier, and the five preceding months. For each period it
 * reads the balances of three accounts taken from the company's configured account list.
 * ObtenerQuery adds an SQL fragment built from the chart of accounts, and company details and a
 * print date complete the map.
 */
package Herramientas;

import EllaVex.beanEmpresas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IndicesSolvencia extends JFrame{
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    Connection conn=null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector VectorEmpresas = new Vector();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
   /**
    * IdEmpresa is the key passed to the company, account and balance lookups in the report
    * handler. All four strings start empty and are only set by the constructor.
    */
   private String IdEmpresa="", NombreEmpresa="", IdSucursal = "",mesContable="";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JCheckBox mostrarGraficas = new JCheckBox();
    public IndicesSolvencia(Connection conn, String IdEmpresa,String NombreEmpresa,String IdSucursal,String mesContable) {
        try {
            // The layout is built before the fields are assigned. If jbInit throws, the
            // assignments below are skipped, and conn stays null while the ids keep their empty
            // defaults.
            jbInit();
            this.conn=conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
             e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        // Reads the company name from a static field on FrameMain, so the main frame must already
        // be built before this window is created.
        this.setTitle("Indices Financieros de Solvencia - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(460, 363);
        xYLayout1.setWidth(463);
        xYLayout1.setHeight(363);
        jLabel2.setText("Fecha:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Formato:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        jButton2.setText("Generar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton2_actionPerformed(e);
                    }
                });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(Tools.GeneralTools.imagenReportes);
        mostrarGraficas.setText("Mostrar graficas comparativas");
        mostrarGraficas.setFont(new Font("Tahoma", Font.PLAIN, 13));
        mostrarGraficas.setSelected(true);
        mostrarGraficas.setActionCommand("Mostrar graficas comparativas");
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0,0));
        calendarPanel2.setFont(new Font("Arial", Font.PLAIN, 11));
        // With the text field read-only, the date can only come from the picker, in the yyyy/MM/dd
        // pattern given to its constructor.
        calendarPanel2.setTextFieldEditable(false);
        jPanel5.add(jLabel5, null);
        jPanel1.add(mostrarGraficas,  new XYConstraints(103, 63, 220, 15));
        jPanel1.add(jLabel2, new XYConstraints(8, 13, 120, 15));
        jPanel1.add(calendarPanel2, new XYConstraints(103, 8, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(103, 33, 85, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 38, 90, 15));
        jPanel4.add(jButton2, new XYConstraints(96, 5, 135, 25));
        this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
        this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
        // The selected item's text is passed as the output format to ReportManager, and "Vista" is
        // the default because it is added first.
        jComboBox1.addItem("Vista");
        jComboBox1.addItem("Pdf");
    }
    /**
     * Builds an OR chain that compares growing prefixes of a.ID_CUENTA with b.ID_CUENTA, up to the
     * length of the longest major account ID. For a longest length of 3 it returns
     * "MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,2) = b.ID_CUENTA OR
     * MID(a.ID_CUENTA,1,3) = b.ID_CUENTA ". It returns an empty string when there are no major
     * accounts or when the query fails.
     */
    private String ObtenerQuery(){        
        String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
        int longitud = 0;
        String query = "";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // MAX yields a single row. When no account matches, that row holds NULL and getInt
            // returns 0, which leads to the message below. JDBC column labels are
            // case-insensitive, so "longitud" matches the LONGITUD alias.
            while(rs.next()){ longitud = rs.getInt("longitud"); }
            rs.close();
            stmt.close();
            if(longitud == 0){                
                Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas",1,"");
                return "";
            }
            for(int i=1;i <= longitud;i++){ query += "MID(a.ID_CUENTA,1,"+i+") = b.ID_CUENTA OR ";  }
            // Drops the final "OR " (three characters), which leaves a trailing space that is
            // harmless inside SQL.
            if(query.length() > 0){ query = query.substring(0,query.length() -3);}
            return query;
        }
        catch(Exception e){    
            System.out.println(e);
            return "";
        }
    }

    private void Empresa_actionPerformed(ActionEvent e) {
    }


    /**
     * Returns a six-slot array of registration, name, legal representative, external auditor,
     * accountant and NIT. If no row matches or the query throws, the slots not filled stay null.
     * If several rows match, the last row in name order wins.
     */
    private String[] LoadEmpresas() {
        String[] values = new String[6];
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT * FROM aco_empresas wHERE id_empresa = "+this.IdEmpresa+" ORDER BY nombre_empresa");
            while (rs.next()) {
				values[0] = rs.getString("registro");
				values[1] = rs.getString("nombre_empresa");
				values[2] = rs.getString("REPRESENTANTE_LEGAL");
				values[3] = rs.getString("AUDITOR_EXTERNO");
				values[4] = rs.getString("CONTADOR");
				values[5] = rs.getString("NIT");   
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
		return values;
    }
    private void jButton2_actionPerformed(ActionEvent e) {
        // Returns early with a message when no date has been picked, because every period and
        // balance below is derived from this text.
        if(calendarPanel2.getText().length()==0){
            Ap.GetMessage("Debe de seleccionar la fecha.",1,"");
            return;
        }
       try {
            GeneralTools gt = new GeneralTools();
            // The print date comes from GeneralTools using the database connection, and is
            // reformatted further down.
            String FechaImpresion = gt.ObtenerFecha(0,conn);
            Map<String,Object> map=new HashMap<String,Object>();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            // Indices 24, 26 and 27 of this array select the total asset, total liability and
            // equity accounts. Any failure below, including an array that is too short, is caught
            // at the end of this method.
            String[] cuentasIndices = Gt.loadCuentasEmpresa(conn,IdEmpresa);
            // substring(0, 7) keeps the first seven characters, the year and month of a year-first
            // date. The map keys "mes" through "mes6" therefore label six consecutive months,
            // newest first, and "mesAnt" labels the same month one year earlier.
            map.put("mes",Gt.ObtenerFecha(calendarPanel2.getText(),0,"MONTH",conn).substring(0, 7));
            map.put("mesAnt",Gt.ObtenerFecha(calendarPanel2.getText(),-1,"YEAR",conn).substring(0, 7));
            
            map.put("mes2",Gt.ObtenerFecha(calendarPanel2.getText(),-1,"MONTH",conn).substring(0, 7));
            map.put("mes3",Gt.ObtenerFecha(calendarPanel2.getText(),-2,"MONTH",conn).substring(0, 7));
            map.put("mes4",Gt.ObtenerFecha(calendarPanel2.getText(),-3,"MONTH",conn).substring(0, 7));
            map.put("mes5",Gt.ObtenerFecha(calendarPanel2.getText(),-4,"MONTH",conn).substring(0, 7));
            map.put("mes6",Gt.ObtenerFecha(calendarPanel2.getText(),-5,"MONTH",conn).substring(0, 7));
            
            // Balances take the full shifted date, not the seven-character label. Each of the
            // three accounts gets seven values: the chosen date, the year-earlier date (suffix
            // Ant), and the dates 1 to 5 months back (suffixes 2 to 6).
            map.put("activoTotal",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[24], calendarPanel2.getText(), true)));
            map.put("activoTotalAnt",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(),-1,"YEAR",conn), true)));
            
            map.put("activoTotal2",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(),-1,"MONTH",conn), true)));
            map.put("activoTotal3",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(),-2,"MONTH",conn), true)));
            map.put("activoTotal4",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(),-3,"MONTH",conn), true)));
            map.put("activoTotal5",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(),-4,"MONTH",conn), true)));
            map.put("activoTotal6",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(),-5,"MONTH",conn), true)));
            
            // Same seven-period pattern as above for the account at index 26.
            map.put("pasivoTotal",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[26], calendarPanel2.getText(), true)));
            map.put("pasivoTotalAnt",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[26], Gt.ObtenerFecha(calendarPanel2.getText(),-1,"YEAR",conn), true)));
            
            map.put("pasivoTotal2",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[26], Gt.ObtenerFecha(calendarPanel2.getText(),-1,"MONTH",conn), true)));
            map.put("pasivoTotal3",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[26], Gt.ObtenerFecha(calendarPanel2.getText(),-2,"MONTH",conn), true)));
            map.put("pasivoTotal4",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[26], Gt.ObtenerFecha(calendarPanel2.getText(),-3,"MONTH",conn), true)));
            map.put("pasivoTotal5",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[26], Gt.ObtenerFecha(calendarPanel2.getText(),-4,"MONTH",conn), true)));
            map.put("pasivoTotal6",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[26], Gt.ObtenerFecha(calendarPanel2.getText(),-5,"MONTH",conn), true)));
            
            // Same seven-period pattern as above for the account at index 27.
            map.put("patrimonio",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[27], calendarPanel2.getText(), true)));
            map.put("patrimonioAnt",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(),-1,"YEAR",conn), true)));
            
            map.put("patrimonio2",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(),-1,"MONTH",conn), true)));
            map.put("patrimonio3",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(),-2,"MONTH",conn), true)));
            map.put("patrimonio4",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(),-3,"MONTH",conn), true)));
            map.put("patrimonio5",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(),-4,"MONTH",conn), true)));
            map.put("patrimonio6",new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(),-5,"MONTH",conn), true)));
            
            // The comparison subreports are opened as classpath streams only when the checkbox is
            // ticked, and the parameter is null otherwise. If the resource is missing, getResource
            // returns null, the call throws, and the exception is caught below.
            map.put("graficaAnoAnterior", mostrarGraficas.isSelected() ?getClass().getResource("/Tools/Reportes/IndicesLiquidez_GraficaAnterior.jasper").openStream() : null);
            map.put("graficaUltimosMeses", mostrarGraficas.isSelected() ?getClass().getResource("/Tools/Reportes/IndicesLiquidez_GraficaMesesAnteriores.jasper").openStream() : null);
            
            map.put("IdEmpresa", IdEmpresa);
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            // Wraps the prefix-match fragment from ObtenerQuery so it can be appended to the
            // report's own WHERE clause.
            map.put("Query", "AND ("+ ObtenerQuery()+")");
            map.put("Registro", empresa.getRegistro());
            map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());
            map.put("Contador",empresa.getContador());
            map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
            // Rearranges a year-first print date into day/month/year by fixed positions. It
            // assumes a four-digit year at 0-3, the month at 5-6 and the day at 8-9.
            map.put("FechaImpresion",FechaImpresion.substring(8,10)+"/"+FechaImpresion.substring(5,7)+"/"+FechaImpresion.substring(0,4));
            ReportManager rm = new  ReportManager();
            // Runs the report with the format text from the combo box and the shared connection.
            rm.ExecuteReport("IndicesSolvencia_v2",jComboBox1.getSelectedItem().toString(), map, conn, 2);
        } catch (Exception e1) {
            // Every failure in the handler is only printed to standard output. No report is
            // produced and the user gets no message.
            System.out.println(e1);
        }
    }
}
