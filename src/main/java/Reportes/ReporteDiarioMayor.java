/*
 * A Swing window collects a date range, an optional account, a page number and a report layout,
 * then hands them to ReportManager to produce the general ledger report. The constructor builds
 * the widgets in jbInit, stores the connection and company context, fills the layout list and sets
 * the default dates to the accounting month. When "Generar Reporte" is pressed,
 * jButton1_actionPerformed validates the inputs and fills a parameter map. That map draws on the
 * company record, the selected dependent companies and an SQL fragment built by ObtenerQuery from
 * the length of the major-account codes.
 */
package Reportes;

import Beans.beanReportes;

import EllaVex.beanEmpresas;

import Contabilidad.FrameMain;
import Contabilidad.ListaCuentas;
import Contabilidad.PeriodosBloqueo;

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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Each instance is tied to one connection and one company, both given to the constructor; nothing
 * here closes the connection.
 */
public class ReporteDiarioMayor extends JFrame{

    /**
     * Both pickers use the same yyyy/MM/dd pattern that jButton1_actionPerformed validates against
     * and slices by character position.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
     private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");



    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Package-private and shared by every query, the report call and the dependent-companies grid;
     * it is assigned only after jbInit has run.
     */
    Connection conn=null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox<String> jComboBox1 = new JComboBox<String>();
    private Vector<String> VectorEmpresas =new Vector<String>() ;
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa="";
    private String NombreEmpresa="";
    private String IdSucursal="";
    private JTextField IdCuenta = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private String mesContable="";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JTextField noPagina = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JButton jButton3 = new JButton();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    /**
     * Item order matters: index 0 is a "- Elija -" placeholder that generation rejects, and index
     * 2 selects the account filter that uses the t. table alias.
     */
    private JComboBox<beanReportes> formato = new JComboBox<beanReportes>();
    private JLabel jLabel8 = new JLabel();
    private JCheckBox btnMostrarNoFolio = new JCheckBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Supplies the dependent companies ticked in jTable1, which are passed to the report as
     * IdEmpresaDependiente.
     */
    private gridEmpresasDependientes empresasDependientes;
    
    
    /**
     * mesContable is expected as yyyy/MM, because "/01" is appended to it to form the start date.
     * Any exception is only printed, so the frame can open partly configured.
     */
    public ReporteDiarioMayor(Connection conn,String IdEmpresa,String NombreEmpresa,String IdSucursal,String mesContable) {
    try {
        // Runs before the fields below are assigned, which is why jbInit takes its title from
        // FrameMain.nombreEmpresa and not from the NombreEmpresa argument.
        jbInit();
        this.conn=conn;
        this.IdEmpresa=IdEmpresa;
        this.NombreEmpresa=NombreEmpresa;
        this.IdSucursal=IdSucursal;
        this.mesContable=mesContable;
          Gt.centerFrame(this);
          this.setIconImage(GeneralTools.iconoAcowin);
          formato.addItem(new beanReportes("", "- Elija -"));
          formato.addItem(new beanReportes("ReporteDiarioMayorConsolidado", "Consolidado Por Cuenta/Partida"));
          formato.addItem(new beanReportes("ReporteDiarioMayorConsolidadoPorCuenta", "Consolidado Por Cuenta"));
          formato.addItem(new beanReportes("ReporteDiarioMayor", "Detallado Por Cuenta/Movimientos"));
          // The start date defaults to the first day of the accounting month, and the end date to
          // the value GeneralTools derives from that same first day.
          calendarPanel.setText(mesContable+"/01");
          calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01",conn));
          GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
          // The grid needs conn and IdEmpresa, so it can only be created after they are stored
          // above.
          empresasDependientes = new gridEmpresasDependientes(conn,jTable1,IdEmpresa);
          empresasDependientes.loadTableEmpresasDependientes();
        } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets fonts, texts, listeners and absolute positions; each XYConstraints gives x, y, width and
   * height in pixels.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(xYLayout1);
    this.setTitle("Diario Mayor - "+ FrameMain.nombreEmpresa.getText());
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    // The content pane and jPanel1 are both laid out by the same XYLayout instance, sized 459 by
    // 428.
    jPanel1.setLayout(xYLayout1);
    this.setSize(new Dimension(459, 428));
    xYLayout1.setWidth(459);
    xYLayout1.setHeight(428);
    jLabel1.setText("Fecha Inicio:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel2.setText("Fecha Fin:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setText("Generar Reporte");
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButton1_actionPerformed(e);
        }
    });
    jLabel4.setText("Formato:");
    jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setText("Limpiar");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButton2_actionPerformed(e);
        }
    });
    IdCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel6.setText("Cuenta:");
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel5.setLayout(gridLayout1);
    jPanel5.setBackground(Color.white);
    jLabel5.setIcon(GeneralTools.imagenReportes);
    noPagina.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Starts locked at "0" so Integer.parseInt in report generation succeeds while the page-number
    // checkbox is off.
    noPagina.setEditable(false);
    noPagina.setText("0");
    jLabel7.setText("No.Pagina:");
    jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton3.setText("jButton3");
    jButton3.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jButton3_actionPerformed(e);
        }
    });
    mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
    mostrarHoraFechaImpresion.setFont(new Font("Tahoma", Font.PLAIN, 13));
    mostrarHoraFechaImpresion.setSelected(true);
    formato.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel8.setText("Reporte:");
    jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnMostrarNoFolio.setText("Mostrar No. Pagina");
    btnMostrarNoFolio.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnMostrarNoFolio_actionPerformed(e);
        }
    });
    calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel.setFont(new Font("Arial", Font.PLAIN, 11));
    calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel2.setFont(new Font("Arial", Font.PLAIN, 11));
    jPanel5.add(jLabel5, null);
    jPanel1.add(btnMostrarNoFolio, new XYConstraints(83, 183, 210, 20));
    jPanel1.add(jLabel8, new XYConstraints(8, 113, 90, 15));
    jPanel1.add(formato, new XYConstraints(83, 108, 240, 20));
    jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(83, 158, 225, 20));
    // This 20x20 button sits just right of the account field and opens the account list.
    jPanel1.add(jButton3, new XYConstraints(178, 58, 20, 20));
    jPanel1.add(jLabel7, new XYConstraints(8, 88, 75, 15));
    jPanel1.add(noPagina, new XYConstraints(83, 83, 90, 20));
    jPanel1.add(jLabel6, new XYConstraints(8, 63, 90, 15));
    jPanel1.add(IdCuenta, new XYConstraints(83, 58, 90, 20));
    jPanel1.add(jLabel2, new XYConstraints(8, 38, 120, 15));
    jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
    jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
    jPanel1.add(calendarPanel2, new XYConstraints(83, 33, 110, 20));
    jPanel1.add(jComboBox1, new XYConstraints(83, 133, 240, 20));
    jPanel1.add(jLabel4, new XYConstraints(8, 138, 90, 15));
    jScrollPane1.getViewport().add(jTable1, null);
    jTabbedPane1.addTab("Empresas a Consolidar", jScrollPane1);
    // The dependent-companies table sits below the parameter panel, in its own tab.
    this.getContentPane().add(jTabbedPane1, new XYConstraints(110, 230, 335, 125));
    this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 385));
    this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 220));
    this.getContentPane().add(jButton2, new XYConstraints(275, 365, 170, 25));
    this.getContentPane().add(jButton1, new XYConstraints(110, 365, 160, 25));
    


  }

    /**
     * Checks run in this order, and the first failure shows a message and returns: start date
     * present, end date present, page number numeric if requested, both dates valid yyyy/MM/dd,
     * layout chosen. Errors raised while building the map or running the report are only printed
     * to standard output.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio", 1,"");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin", 1,"");
            return;
        }

        
        
        // The number check applies only when the folio checkbox is on; otherwise the field holds
        // "0".
        if (btnMostrarNoFolio.isSelected())
        {
            if (!Gt.IsNumber(noPagina.getText()))
            {
            Ap.GetMessage("Debe de ingresar el numero de pagina valido.", 1,"");
            return;
            }
        }
        if (!Gt.esFechaValida(calendarPanel.getText(), "yyyy/MM/dd"))
        {
        Ap.GetMessage("la fecha de inicio no es valida.", 1,"");
        return;
        }
        
        if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd"))
        {
        Ap.GetMessage("la fecha de fin no es valida.", 1,"");
        return;
        }
        // Index 0 is the placeholder item added in the constructor.
        if (formato.getSelectedIndex() ==0)
        {
        Ap.GetMessage("Debe de elegir el tipo de reporte.", 1,"");
        return;
        }
        try {
            try {
                GeneralTools gt = new GeneralTools();
                String FechaImpresion=gt.ObtenerFecha(0, conn);
                Map<String, Object> map = new HashMap<String, Object>();
                beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
                new PeriodosBloqueo(conn, "", IdEmpresa);

                    // substring(0,7) keeps the yyyy/MM part, so MesContable comes from the end
                    // date, while MesAnterior is the month before the start date.
                    map.put("MesContable", calendarPanel2.getText().substring(0,7));
                    map.put("MesAnterior", gt.obtenerMesAnterior(calendarPanel.getText().substring(0,7)));
                map.put("FechaInicio", calendarPanel.getText());
                map.put("FechaFin", calendarPanel2.getText());
                map.put("IdEmpresa", IdEmpresa);
                map.put("IdEmpresaDependiente", empresasDependientes.getEmpresasSeleccionadas());
                map.put("NombreEmpresa", empresa.getNombreEmpresa());
                // The fragment from ObtenerQuery is wrapped as "AND (...)"; if it comes back
                // empty, the report receives "AND ()".
                map.put("Query", "AND (" + this.ObtenerQuery() +")");
                
                map.put("Registro", empresa.getRegistro());
                map.put("RepresentanteLegal",
                empresa.getRepresentanteLegal());
                map.put("AuditorExterno", empresa.getAuditor());
                map.put("Contador", empresa.getContador());
                // Safe to parse while the checkbox is off, because
                // btnMostrarNoFolio_actionPerformed resets the text to "0".
                map.put("noPagina", Integer.parseInt(noPagina.getText()));
                map.put("mostrarFolio", btnMostrarNoFolio.isSelected());
                map.put("FechaTexto",
                        "Del "+ gt.ConvertirFechaATexto(calendarPanel.getText()) + " al " +
                        gt.ConvertirFechaATexto(calendarPanel2.getText()));
                // Reorders the server date by position: characters 8–10 are the day, 5–7 the month
                // and 0–4 the year, which gives dd/MM/yyyy.
                map.put("FechaImpresion",FechaImpresion.substring(8,10) + "/" + FechaImpresion.substring(5,7) + "/" + FechaImpresion.substring(0,4));
                if (IdCuenta.getText().length() > 0) {
                    // Se duplican las comillas simples para que el valor no altere el SQL del reporte
                    if (formato.getSelectedIndex() == 2)
                    {
                    // Index 2, "Consolidado Por Cuenta", qualifies the column with the alias t;
                    // the other layouts use the bare ID_CUENTA column.
                    map.put("IdCuenta", "AND t.ID_CUENTA = '" +
                    IdCuenta.getText().replace("'", "''") +
                    "'");
                }
                    else {
                        map.put("IdCuenta", "AND ID_CUENTA = '" +
                        IdCuenta.getText().replace("'", "''") +
                        "'");
                    }
                } else {
                    // An empty string lets the report query omit the account filter entirely.
                    map.put("IdCuenta", "");
                }

                ReportManager rm = new ReportManager();
                // The report template name comes from the selected beanReportes, and the output
                // format from jComboBox1's current item.
                rm.ExecuteReport( ((beanReportes)formato.getSelectedItem()).getNombreReporteJrxml(),
                                                jComboBox1.getSelectedItem().toString(), map,
                                                conn, 2,
                                                mostrarHoraFechaImpresion.isSelected());
            } catch (Exception e1) {
                System.out.println(e1);
            }
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }
    
    /**
     * Builds an OR chain that matches a row's account a to account b when b's code equals one of
     * a's leading substrings. The longest major-account code sets how many prefix lengths are
     * tried.
     */
    private String ObtenerQuery() {
        String sql="SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
        int longitud=0;
        String query="";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()){ 
                // MAX returns a single row, so the loop reads one value; a NULL maximum reads as
                // 0.
                longitud=rs.getInt("longitud");
            }
            rs.close();
            stmt.close();
            // With no major accounts, the user is told, and an empty fragment is returned instead
            // of a condition.
            if (longitud == 0)
             {
                 Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas",1,"");
                 return "";
             }
            // For example, with longitud 3 this yields MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR
            // MID(a.ID_CUENTA,1,2) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,3) = b.ID_CUENTA OR, before
            // trimming.
            for (int i=1;i<=longitud;i++)
            {
                query = query + "MID(a.ID_CUENTA,1," + i + ") = b.ID_CUENTA OR ";
            }
            if (query.length() > 0)
            {
                // Cutting the last three characters drops the trailing "OR " and leaves one space
                // after the final comparison.
                query = query.substring(0, query.length() - 3);
            }
            return query;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }
    }

    /**
     * Returns registro, name, legal representative, auditor, accountant and NIT at indexes 0 to 5.
     * If there is no matching row or an SQL error occurs, all six stay null.
     */
    private String[] LoadEmpresas() {
        String values[] = new String[6];
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs =
                stmt.executeQuery("SELECT * FROM aco_empresas wHERE id_empresa = " +
                                  IdEmpresa + " ORDER BY nombre_empresa");
            while (rs.next()) {

                // If several rows matched, the last one read would overwrite the earlier values.
                values[0] = rs.getString("registro");
                values[1] = rs.getString("nombre_empresa");
                values[2] = rs.getString("REPRESENTANTE_LEGAL");
                values[3] = rs.getString("AUDITOR_EXTERNO");
                values[4] = rs.getString("CONTADOR");
                values[5] = rs.getString("NIT");
            }
            rs.close();
            stmt.close();
        } catch (SQLException e1) {
            System.out.println(e1);
        }
        return values;
    }

    /**
     * Only the two dates and the output format are reset; the account, page number, layout and
     * checkboxes keep their values, and generation is refused until both dates are entered again.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
     calendarPanel.setText("");
     calendarPanel2.setText("");
     jComboBox1.setSelectedIndex(0);
    }



    /**
     * Opens ListaCuentas with this frame as owner, passing the IdCuenta field and a new unattached
     * JTextField. It uses FrameMain.IdEmpresa rather than this frame's IdEmpresa.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        ListaCuentas lc = new ListaCuentas(this, "", true, conn, IdCuenta,new JTextField(),
                                          FrameMain.IdEmpresa);
        lc.setVisible(true);
        
    }

    /**
     * Keeps the page field in step with the checkbox: when checked, it is editable and empty so a
     * number must be typed; when unchecked, it is locked at "0".
     */
    private void btnMostrarNoFolio_actionPerformed(ActionEvent e)
    {
        if (btnMostrarNoFolio.isSelected())
        {
            noPagina.setEditable(true);
            noPagina.setText("");
        }
        else {
            noPagina.setEditable(false);
            noPagina.setText("0");
        }
    
    }

}
