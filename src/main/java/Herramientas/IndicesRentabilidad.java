/*
 * A Swing window that takes a report date, an output format and a chart option, then gathers
 * account balances and company details into a parameter map for the "IndicesRentabilidad_v2"
 * report. For each of five accounts it reads the balance at the chosen date, one year earlier and
 * at each of the five previous months. All date shifts and balance lookups go through GeneralTools
 * with the connection passed to the constructor. ObtenerQuery adds an account-prefix filter, and
 * ReportManager receives the finished map. The connection is used by every query here and is never
 * closed in this class.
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

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The frame keeps the connection and company identifiers from its caller; the Generar button is
 * the only path that reads the database.
 */
public class IndicesRentabilidad extends JFrame {
    /**
     * The picker's text, in yyyy/MM/dd form, is the date string passed to every GeneralTools date
     * and balance call; empty text stops generation.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    /**
     * Set only in the constructor after jbInit; if jbInit throws, it stays null and every later
     * query fails.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    /**
     * Holds "Vista" and "Pdf", added in jbInit; the selected item's text is passed to
     * ReportManager as the output format.
     */
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector<String> VectorEmpresas = new Vector();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Placed without quotes into the WHERE clause in LoadEmpresas and passed to every GeneralTools
     * loader, so all lookups are scoped to this company.
     */
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    /**
     * Starts checked; while checked, two chart subreport streams go into the map, otherwise both
     * entries are null.
     */
    private JCheckBox mostrarGraficas = new JCheckBox();
    
    /**
     * jbInit runs before the fields are assigned, so nothing in jbInit can use the connection or
     * company values; any exception is printed and the frame stays half set up.
     */
    public IndicesRentabilidad(Connection conn,String IdEmpresa,String NombreEmpresa,String IdSucursal,String mesContable) {
        try {
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;                            
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            // Centering must come after jbInit, because the frame's size is set there.
            Gt.centerFrame(this);            
            this.setIconImage(GeneralTools.iconoAcowin);            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fixed-position layout: the image panel on the left, the input panel top right and
     * the button panel below it.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        // The title takes the company name from the main frame's label, because the NombreEmpresa
        // field is still empty when jbInit runs.
        this.setTitle("Indices Financieros de Rentabilidad - "+FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(460, 363);
        xYLayout1.setWidth(463);
        xYLayout1.setHeight(363);
        jLabel2.setText("Fecha:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
             
        jLabel4.setText("Formato:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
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
        jLabel5.setIcon(GeneralTools.imagenReportes);
        mostrarGraficas.setText("Mostrar graficas comparativas");
        mostrarGraficas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarGraficas.setSelected(true);
        mostrarGraficas.setActionCommand("Mostrar graficas comparativas");
                                
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));        
        // Asks for a zero size for the picker's own label, so the separate "Fecha:" label serves
        // as the caption.
        calendarPanel2.setLabelPreferedSize(new Dimension(0,0));
        calendarPanel2.setFont(new Font("Arial",Font.PLAIN,11));
        // The text field is not editable, so the date comes only from the picker and keeps its
        // yyyy/MM/dd pattern.
        calendarPanel2.setTextFieldEditable(false); 
        jPanel5.add(jLabel5, null);                
        jPanel1.add(mostrarGraficas, new XYConstraints(103, 63, 220, 15));
        jPanel1.add(jLabel2,        new XYConstraints(8, 13, 120, 15));                
        jPanel1.add(calendarPanel2,   new XYConstraints(103, 8, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(103, 33, 85, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 38, 90, 15));
        jPanel4.add(jButton2,  new XYConstraints(96, 5, 135, 25));
        this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315)); 
        this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
        // "Vista" is added first, so it is the default selection.
        jComboBox1.addItem("Vista");
        jComboBox1.addItem("Pdf");
    }
    
    /**
     * Builds an OR chain that matches b.ID_CUENTA against every prefix of a.ID_CUENTA, from length
     * 1 up to the longest major-account code. If the maximum length is 3, the result is
     * "MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,2) = b.ID_CUENTA OR
     * MID(a.ID_CUENTA,1,3) = b.ID_CUENTA ". It returns an empty string when there are no major
     * accounts or when any exception occurs.
     */
    private String ObtenerQuery() {        
        // MAX returns a single row; with no matching accounts it is NULL, which getInt reads as 0.
        String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";        
            int longitud = 0;   
            String query = "";
            try{
                 Statement stmt = conn.createStatement();                 
                 ResultSet rs = stmt.executeQuery(sql);
                      while(rs.next()){
                          // JDBC matches column labels without regard to case, so "longitud" reads
                          // the LONGITUD alias.
                          longitud = rs.getInt("longitud");
                      }                      
                      rs.close();
                      stmt.close();    
                      // A length of 0 means the catalog has no major account, so the user gets a
                      // message and no filter is built.
                      if(longitud == 0){
                          Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas", 1, "");                              
                          return "";
                      }
                      for(int i=1;i<=longitud;i++){                          
                          // Each pass adds one prefix length, so the loop makes exactly longitud
                          // conditions.
                          query += "MID(a.ID_CUENTA,1,"+i+") = b.ID_CUENTA OR ";
                      }
                      if(query.length()>0){
                          // Cuts the trailing "OR " (three characters) and leaves a single space
                          // after the last condition.
                          query = query.substring(0,query.length()-3);
                      }
                      return query;
            }catch(Exception e){
                System.out.println(e);
            }    
        return "";
    }
    
   
    private void Empresa_actionPerformed(ActionEvent e) {
       
    }

    
    /**
     * Fills a six-slot array from the aco_empresas row for IdEmpresa. If no row matches, every
     * slot stays null; if several rows match, the last one read wins.
     */
    private String[] LoadEmpresas(){
      String[] values = new String[6];
      try{
           Statement stmt = conn.createStatement();
           ResultSet rs = stmt.executeQuery("SELECT * FROM aco_empresas wHERE id_empresa = "+IdEmpresa+" ORDER BY nombre_empresa");
           while(rs.next()){              
              values[0] = rs.getString("registro");
              values[1] = rs.getString("nombre_empresa");
              values[2] = rs.getString("REPRESENTANTE_LEGAL");
              values[3] = rs.getString("AUDITOR_EXTERNO");
              values[4] = rs.getString("CONTADOR");
              values[5] = rs.getString("NIT");
           }
           rs.close();
           stmt.close();
      }catch(SQLException e){
          System.out.println(e);          
      }
      return values;
    }
    

    /**
     * Builds all report parameters in one pass, then runs the report; any exception stops the
     * whole run before ReportManager is called.
     */
    private void jButton2_actionPerformed(ActionEvent e) {   
       // An empty date would break every date calculation below, so the user is told and nothing
       // runs.
       if(calendarPanel2.getText().length() == 0){
            Ap.GetMessage("Debe de seleccionar la fecha.", 1, "");
            return;       
        }      
        try {
            GeneralTools gt = new GeneralTools();
            // The current date from GeneralTools, later split by character position at the end of
            // this method.
            String FechaImpresion = gt.ObtenerFecha(0,conn);
            Map<String, Object> map = new HashMap<String, Object>();                               
            // Company details come from GeneralTools.LoadEmpresas as a bean, not from this class's
            // own array loader.
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            
            // Indices up to 28 are read below, so the array needs at least 29 entries; a shorter
            // array throws, which the catch at the end of this method handles.
            String[] cuentasIndices = Gt.loadCuentasEmpresa(conn, IdEmpresa);
            // substring(0,7) keeps the first seven characters, the year and month if the result
            // follows the yyyy/MM/dd pattern; a result shorter than seven characters throws.
            map.put("mes", Gt.ObtenerFecha(calendarPanel2.getText(), 0, "MONTH",conn).substring(0,7));
            // mesAnt is one year back, while mes2 through mes6 step back one to five months, so
            // with mes they cover six consecutive months.
            map.put("mesAnt", Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR",conn).substring(0,7));
            
            map.put("mes2", Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH",conn).substring(0,7));
            map.put("mes3", Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH",conn).substring(0,7));
            map.put("mes4", Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH",conn).substring(0,7));
            map.put("mes5", Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH",conn).substring(0,7));
            map.put("mes6", Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH",conn).substring(0,7));
            
            //total de activos
            map.put("activoTotal", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[24], calendarPanel2.getText(),true)));
            // Each group follows the same key pattern: the base key for the picker date, "Ant" for
            // one year back, and 2 to 6 for one to five months back. The shifted date is
            // recomputed with ObtenerFecha for every call.
            map.put("activoTotalAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR",conn),true)));
            
            map.put("activoTotal2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH",conn),true)));
            map.put("activoTotal3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH",conn),true)));
            map.put("activoTotal4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH",conn),true)));
            map.put("activoTotal5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH",conn),true)));
            map.put("activoTotal6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[24], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH",conn),true)));
            
            //total de ventas
            map.put("ventas", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[20], calendarPanel2.getText(),true)));
            // Same seven-date pattern for the account at index 20.
            map.put("ventasAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[20], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR",conn),true)));
            
            map.put("ventas2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[20], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH",conn),true)));
            map.put("ventas3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[20], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH",conn),true)));
            map.put("ventas4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[20], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH",conn),true)));
            map.put("ventas5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[20], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH",conn),true)));
            map.put("ventas6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[20], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH",conn),true)));
            
            //total de patrimonio
            map.put("patrimonio", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[27], calendarPanel2.getText(),true)));
            // Same seven-date pattern for the account at index 27.
            map.put("patrimonioAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR",conn),true)));
            
            map.put("patrimonio2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH",conn),true)));
            map.put("patrimonio3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH",conn),true)));
            map.put("patrimonio4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH",conn),true)));
            map.put("patrimonio5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH",conn),true)));
            map.put("patrimonio6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[27], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH",conn),true)));
            
            //total de utilidad neta
            map.put("utilidadNeta", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[28], calendarPanel2.getText(),true)));
            // Same seven-date pattern for the account at index 28.
            map.put("utilidadNetaAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[28], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR",conn),true)));
                        
            map.put("utilidadNeta2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[28], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH",conn),true)));
            map.put("utilidadNeta3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[28], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH",conn),true)));
            map.put("utilidadNeta4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[28], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH",conn),true)));
            map.put("utilidadNeta5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[28], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH",conn),true)));
            map.put("utilidadNeta6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[28], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH",conn),true)));
            
            //total de costo de ventas
            map.put("costoVentas", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[21], calendarPanel2.getText(),true)));
            // Same seven-date pattern for the account at index 21.
            map.put("costoVentasAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[21], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR",conn),true)));
                        
            map.put("costoVentas2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[21], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH",conn),true)));
            map.put("costoVentas3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[21], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH",conn),true)));
            map.put("costoVentas4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[21], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH",conn),true)));
            map.put("costoVentas5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[21], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH",conn),true)));
            map.put("costoVentas6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[21], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH",conn),true)));
            
            
            // Each compiled subreport is opened as a stream from the classpath; if the resource is
            // missing, getResource returns null, openStream throws, and the report is not run.
            map.put("graficaAnoAnterior", mostrarGraficas.isSelected()?getClass().getResource("/Tools/Reportes/IndicesLiquidez_GraficaAnterior.jasper").openStream():null);
            map.put("graficaUltimosMeses", mostrarGraficas.isSelected()?getClass().getResource("/Tools/Reportes/IndicesLiquidez_GraficaMesesAnteriores.jasper").openStream():null);
            map.put("IdEmpresa", IdEmpresa);
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            // The prefix chain is wrapped as "AND (...)" so it can be appended as one more
            // condition.
            map.put("Query", "AND ("+ ObtenerQuery()+")");
            map.put("Registro",empresa.getRegistro());
            map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
            map.put("AuditorExterno",empresa.getAuditor());
            map.put("Contador",empresa.getContador());
            map.put("FechaTexto",gt.ConvertirFechaATexto(calendarPanel2.getText()));                
            // Takes characters 8-10, 5-7 and 0-4 of the current date and joins them with slashes,
            // so a value shaped YYYY-MM-DD becomes DD/MM/YYYY; it needs at least ten characters.
            map.put("FechaImpresion", FechaImpresion.substring(8, 10)+"/"+FechaImpresion.substring(5, 7)+"/"+FechaImpresion.substring(0, 4));                
            ReportManager rm = new ReportManager();
            // The report name, the selected format text, the parameter map and the shared
            // connection go to ReportManager together.
            rm.ExecuteReport("IndicesRentabilidad_v2",this.jComboBox1.getSelectedItem().toString(), map, conn, 2);
       } catch (Exception e1) {
            System.out.println(e1);
        }       
    }
}
