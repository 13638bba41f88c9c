/*
 * Swing window that gathers a date range, an account range, page and header options, a report
 * layout and an output format, then hands them to a report manager as a parameter map. The
 * constructor builds the fixed-position layout, stores the connection and company identifiers,
 * fills both dates from the accounting month, and loads the company's report settings, the two
 * layout choices and the dependent-company table. The generate button validates the form and turns
 * the account codes into SQL fragments that travel as report parameters. The two small buttons
 * open account pickers that write into the Desde and Hasta fields.
 */
package Reportes;

import Beans.beanReportesEmpresas;

import Contabilidad.ListaCuentas;

import Tools.ApplicationMessages;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class ReporteDiarioMayorAnexo extends JFrame{
    
    /**
     * Both pickers use the "yyyy/MM/dd" pattern, the same one jButton2 validates, so their first
     * seven characters are always "yyyy/MM".
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();    
    /**
     * Stays null while jbInit runs, because the constructor assigns it only after the layout is
     * built.
     */
    java.sql.Connection conn =  null;
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();        
    private String IdEmpresa = "";
    private String NombreEmpresa = ""; 
    private String IdSucursal =""; 
    private JTextField idCuentaDesde = new JTextField();
    private JLabel jLabel6 = new JLabel();
    /**
     * Expected as "yyyy/MM": the constructor appends "/01" to build the first day of that month in
     * the picker pattern.
     */
    private String mesContable = "";
    private Tools.GeneralTools Gt = new Tools.GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JButton jButton3 = new JButton();
    private JTextField idCuentaHasta = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JButton jButton4 = new JButton();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    private JCheckBox mostrarEncabezados = new JCheckBox();
    private JCheckBox mostrarNoPagina = new JCheckBox();
    private JTextField noPagina = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JComboBox tipoReporte = new JComboBox();
    /**
     * Supplies the company-specific layout name and title: an empty name falls back to the default
     * layout, and an empty title leaves TituloReporte unset.
     */
    private beanReportesEmpresas beanReporte = null ;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Backs jTable1; the companies ticked there are sent as the IdEmpresaDependiente parameter.
     */
    private gridEmpresasDependientes empresasDependientes;
    private JLabel jLabel10 = new JLabel();

    public ReporteDiarioMayorAnexo(java.sql.Connection conn, String IdEmpresa, String NombreEmpresa,String IdSucursal,String mesContable) 
    {
        try { 
            // jbInit runs first so every component exists before text and items are set on it; at
            // that point conn and the company fields still hold their defaults.
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa; 
            this.NombreEmpresa = NombreEmpresa; 
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            Gt.centerFrame(this);   
            this.setIconImage(Tools.GeneralTools.iconoAcowin);
            // The start date becomes the first day of the accounting month, and that same date is
            // passed to ObtenerFechaUltimoMes to fill the end date.
            calendarPanel.setText(mesContable+"/01");
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01",conn));
            
            //Cargar el reporte original
            beanReporte = Gt.getReporteEmpresa(conn, IdEmpresa, "DIARIO_MAY_AUX");
            
            // Added first, so it is the combo's initial selection; it uses the company's
            // configured layout name, or ReporteDiarioMayorIndividual_Sumatorias when that name is
            // empty.
            tipoReporte.addItem(new Beans.beanReportes("".equals(beanReporte.getNombreReporte())?"ReporteDiarioMayorIndividual_Sumatorias":beanReporte.getNombreReporte(), "Agrupado Por Cuenta"));
            tipoReporte.addItem(new Beans.beanReportes("ReporteDiarioMayorIndividual_PorPartida", "Agrupado Por Partida"));
            // jComboBox1 is the output-format combo; jButton2 passes the text of its selected item
            // as the format.
            Tools.GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
            
            //Cargar las empresas dependientes
            empresasDependientes = new gridEmpresasDependientes(this.conn, jTable1, IdEmpresa);
            // Needs conn, so it runs only after the connection has been stored.
            empresasDependientes.loadTableEmpresasDependientes();
            
        } catch (Exception e) { e.printStackTrace();  }
    }

    /**
     * Every component is placed at absolute pixel bounds through XYConstraints, and the 463x466
     * frame size matches the layout's width and height.
     */
    private void jbInit() throws Exception
    {
        getContentPane().setLayout(xYLayout1);
        // The title reads the main frame's static company name, because the NombreEmpresa argument
        // is not stored until after jbInit returns.
        setTitle("Auxiliares al Diario Mayor"+" - "+Contabilidad.FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1); 
        setSize(463, 466);      
        xYLayout1.setWidth(463);
        xYLayout1.setHeight(466);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setText("Generar Reporte");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        idCuentaDesde.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Cuenta Desde:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(Tools.GeneralTools.imagenReportes);
        jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13)); 
        jLabel7.setText("Visualizar Con:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setText("jButton3");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        idCuentaHasta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Cuenta Hasta:");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton4.setText("jButton4");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarHoraFechaImpresion.setSelected(true);
        mostrarEncabezados.setText("Mostrar Encabezados");
        mostrarEncabezados.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarEncabezados.setSelected(true);
        mostrarNoPagina.setText("Mostrar No. de Pagina");
        mostrarNoPagina.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarNoPagina.setSelected(true);
        mostrarNoPagina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mostrarNoPagina_actionPerformed(e);
            }
        });
        noPagina.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Defaults to "0"; jButton2 parses this text with Integer.parseInt as the starting page
        // number.
        noPagina.setText("0");
        jLabel9.setText("No.Pagina:");
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        tipoReporte.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setText("Tipo Reporte:");
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Shrinking the picker's own label to 0x0 leaves jLabel1 and jLabel2 as the only captions
        // for the two dates.
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        jPanel1.add(jLabel10,      new XYConstraints(8, 138, 90, 15));
        jPanel1.add(tipoReporte, new XYConstraints(103, 133, 190, 20));
        jPanel1.add(jLabel9,           new XYConstraints(8, 113, 90, 15));
        jPanel1.add(noPagina,        new XYConstraints(103, 108, 90, 20));
        jPanel1.add(mostrarNoPagina,          new XYConstraints(103, 233, 225, 20));
        jPanel1.add(mostrarEncabezados,          new XYConstraints(103, 208, 225, 20));
        jPanel1.add(mostrarHoraFechaImpresion,           new XYConstraints(103, 183, 225, 20));
        jPanel1.add(jButton4, new XYConstraints(198, 83, 20, 20));
        jPanel1.add(jLabel8, new XYConstraints(8, 88, 90, 15));
        jPanel1.add(idCuentaHasta, new XYConstraints(103, 83, 90, 20));
        jPanel1.add(jButton3, new XYConstraints(198, 58, 20, 20));
        jPanel1.add(jLabel7, new XYConstraints(8, 163, 90, 15));
        jPanel1.add(jComboBox1,   new XYConstraints(103, 158, 190, 20));
        jPanel1.add(jLabel6,       new XYConstraints(8, 63, 90, 15));
        jPanel1.add(idCuentaDesde,     new XYConstraints(103, 58, 90, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(103, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(103, 33, 110,20));
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab( "Empresas a Consolidar", jScrollPane1 );
        // The dependent-company table sits in a tab below the form panel and above the generate
        // button.
        getContentPane().add(jTabbedPane1, new XYConstraints(110, 275, 335, 120));
        getContentPane().add(jPanel5,  new XYConstraints(5, 5, 100, 425));
        getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 265));
        getContentPane().add(jButton2,    new XYConstraints(110, 400, 335, 30));
        }
    
    // Escapa comillas y barras invertidas para incluir el texto dentro de un literal SQL
    private static String escaparSql(String texto)
    {
        // Backslashes are doubled and single quotes are doubled, so the text 10'5\ becomes
        // 10''5\\. The argument must be non-null.
        return texto.replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
     * Runs the checks in order and stops at the first failure with a message, before any query or
     * report is built.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
        if(calendarPanel.getText().length()==0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio",1,"");
            return;
        }
        if(calendarPanel2.getText().length()==0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha de fin",1,"");
            return;
        }        
        
        // The page number is checked only when page numbering is ticked.
        if(mostrarNoPagina.isSelected() && !Gt.IsNumber(noPagina.getText()))
        {
            Ap.GetMessage("Debe de ingresar el numero de pagina valido.",1,"");
            return;
        }
        
        if(!Gt.esFechaValida(calendarPanel.getText(),"yyyy/MM/dd"))
        {
            Ap.GetMessage("la fecha de inicio no es valida.",1,"");
            return;
        }
        if(!Gt.esFechaValida(calendarPanel2.getText(),"yyyy/MM/dd"))
        {
            Ap.GetMessage("la fecha de fin no es valida.",1,"");
            return;
        }
        // With no Hasta code, the range collapses onto the Desde code, so both bounds use the same
        // prefix.
        if(idCuentaHasta.getText().equals(""))
            idCuentaHasta.setText(idCuentaDesde.getText());
        
        try {  
        try {           
                Tools.GeneralTools gt = new Tools.GeneralTools();
                // Lines that follow read this value by fixed positions, so it must have at least
                // ten characters, with the year at 0-4, the month at 5-7 and the day at 8-10.
                String FechaImpresion = gt.ObtenerFecha(0,conn);          
                Map parameters = new HashMap();            
                EllaVex.beanEmpresas empresa  = Gt.LoadEmpresas(conn, IdEmpresa);                
                // substring(0,7) cuts "yyyy/MM/dd" down to "yyyy/MM". MesContable comes from the
                // end date, and MesAnterior is computed from the start date's month.
                parameters.put("MesContable",calendarPanel2.getText().substring(0,7));
                parameters.put("MesAnterior",gt.obtenerMesAnterior(calendarPanel.getText().substring(0,7)));
                parameters.put("FechaInicio",calendarPanel.getText());
                parameters.put("FechaFin",calendarPanel2.getText());
                parameters.put("IdEmpresa",IdEmpresa);
                // Sends whatever the grid returns for the ticked companies, exactly as it comes.
                parameters.put("IdEmpresaDependiente",empresasDependientes.getEmpresasSeleccionadas());
                parameters.put("NombreEmpresa",empresa.getNombreEmpresa());
                parameters.put("noPagina",Integer.parseInt(noPagina.getText()));
                parameters.put("mostrarEncabezados", mostrarEncabezados.isSelected());
                parameters.put("mostrarNoPagina", mostrarNoPagina.isSelected());   
                parameters.put("Registro",empresa.getRegistro());
                parameters.put("RepresentanteLegal",empresa.getRepresentanteLegal());
                parameters.put("AuditorExterno",empresa.getAuditor());
                parameters.put("Contador",empresa.getContador());                
                parameters.put("FechaTexto","Saldo Al "+gt.ConvertirFechaATexto(calendarPanel2.getText()));                                                                                                        
                // Reorders the printed date from year-month-day positions into dd/MM/yyyy, so
                // "yyyy-MM-dd" becomes "dd/MM/yyyy".
                parameters.put("FechaImpresion",FechaImpresion.substring(8,10)+"/"+FechaImpresion.substring(5,7)+"/"+FechaImpresion.substring(0,4));                                                                                      
                Tools.ReportManager rm = new Tools.ReportManager();
                // With a Desde code, IdCuenta is an exact-match AND clause on a.ID_CUENTA; with
                // none it is an empty string, so the report query gets no extra condition.
                if(idCuentaDesde.getText().length()>0)
                    parameters.put("IdCuenta","AND a.ID_CUENTA = '"+escaparSql(idCuentaDesde.getText())+"'");
                else
                    parameters.put("IdCuenta","");
                // Each bound compares only as many leading characters as were typed. With Desde
                // "11" and Hasta "13", mid(...,1,2) keeps account groups whose first two
                // characters run from "11" to "13", so "1105" passes and "1401" does not. Every
                // fragment starts with AND so the report can append it to an existing WHERE.
                parameters.put("IdCuentaDesde",idCuentaDesde.getText().length()>0?"AND mid(d.ID_CUENTA_grupo,1,"+idCuentaDesde.getText().length()+") >= '"+escaparSql(idCuentaDesde.getText())+"' ":"");
                parameters.put("IdCuentaHasta",idCuentaHasta.getText().length()>0?"AND mid(d.ID_CUENTA_grupo,1,"+idCuentaHasta.getText().length()+") <= '"+escaparSql(idCuentaHasta.getText())+"' ":"");
                // Same bounds as the two above, but on e.ID_CUENTA instead of d.ID_CUENTA_grupo,
                // for report queries that use that alias.
                parameters.put("IdCuentaDesde2",idCuentaDesde.getText().length()>0?"AND mid(e.ID_CUENTA,1,"+idCuentaDesde.getText().length()+") >= '"+escaparSql(idCuentaDesde.getText())+"' ":"");
                parameters.put("IdCuentaHasta2",idCuentaHasta.getText().length()>0?"AND mid(e.ID_CUENTA,1,"+idCuentaHasta.getText().length()+") <= '"+escaparSql(idCuentaHasta.getText())+"' ":"");               
                 // Only a non-empty configured title is sent, so otherwise the report keeps its
                 // own title.
                 if(!"".equals(beanReporte.getTituloReporte()))
                    parameters.put("TituloReporte", beanReporte.getTituloReporte());
                // Prints the query that loadQuery builds from the selected layout and these
                // parameters, before the report runs.
                System.out.println(rm.loadQuery(((Beans.beanReportes)tipoReporte.getSelectedItem()).getNombreReporteJrxml(),parameters));
                // Runs the layout chosen in tipoReporte with the output format text, the
                // parameters and the connection; the last argument is the date/time-of-printing
                // checkbox state.
                rm.ExecuteReport(((Beans.beanReportes)tipoReporte.getSelectedItem()).getNombreReporteJrxml(),jComboBox1.getSelectedItem().toString(),parameters,conn,2,mostrarHoraFechaImpresion.isSelected());
                } catch (Exception er) {  System.out.println(er);    }
        }
         catch (Exception es) {  System.out.println(es); }
    }
    
    private void jButton3_actionPerformed(ActionEvent e) 
    {
          // The picker receives idCuentaDesde to write the chosen code into; the copy below reads
          // that field once setVisible returns.
          ListaCuentas lc = new ListaCuentas(this, "", true,conn,idCuentaDesde,new JTextField(),Contabilidad.FrameMain.IdEmpresa);
          lc.setVisible(true); 
          // Fills an empty Hasta with the picked Desde code, matching the single-account default
          // used in jButton2.
          if(idCuentaHasta.getText().equals(""))
              idCuentaHasta.setText(idCuentaDesde.getText());
    }

    private void jButton4_actionPerformed(ActionEvent e) {
        // Same picker, aimed at idCuentaHasta; nothing is copied back to Desde.
        ListaCuentas lc = new ListaCuentas(this, "", true,conn,idCuentaHasta,new JTextField(),Contabilidad.FrameMain.IdEmpresa);
        lc.setVisible(true);    
    }

    private void mostrarNoPagina_actionPerformed(ActionEvent e)
    {
    }

     
   
}
