/*
 * Builds a Swing form that gathers the filters for the sales-to-taxpayers VAT book and turns them
 * into a parameter map for ReportManager. The constructor lays out the widgets through jbInit,
 * then fills the branch combo, the default date range, the three report variants and the
 * document-type list from the database connection. The generate button validates the dates and
 * page number, looks up company data and the report names configured for the company, and picks
 * one of three compiled reports by the variant index. The clear button restores the default date
 * range and client, and the small button beside the client name opens a client picker that writes
 * into the same client fields the report later reads.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beanSucursal;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Documentos.ListaClientes;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.ReportesListasSeleccion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Frame that collects the filters for the sales-to-taxpayers VAT book and hands them to
 * ReportManager. Errors while generating the report are shown to the user; other errors are
 * only printed to the console.
 */
public class ReporteIvaContribuyentes extends JFrame {
    /**
     * Start-date picker; its text must match yyyy/MM/dd, the same pattern checked by esFechaValida
     * before generating.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * End-date picker; besides FechaFin, its first seven characters become the MesContable report
     * parameter.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Shared by every lookup in this class and passed to ExecuteReport, so it must be set before
     * any button is used.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    /**
     * Output-format selector; its selected item's toString is the format name handed to
     * ExecuteReport, and the clear button resets it to index 0.
     */
    private JComboBox jComboBox1 = new JComboBox();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    //Declaración de Properties
    private String IdEmpresa = "", NombreEmpresa = "";
    private String IdSucursal = "";
    private String MesContable = "";
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JComboBox sucursal = new JComboBox();
    private JLabel jLabel25 = new JLabel();
    private JTextField numeroPagina = new JTextField();
    private JLabel jLabel27 = new JLabel();
    private JLabel jLabel28 = new JLabel();
    private JTextField espacios = new JTextField();
    private JComboBox encabezado = new JComboBox();
    private JLabel jLabel29 = new JLabel();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    private JLabel jLabel3 = new JLabel();
    private JComboBox reporte = new JComboBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollBar jScrollBar1 = new JScrollBar();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Filled with document types by listrep in the constructor; the selected entries become an IN
     * filter on a.id_tipo_documento.
     */
    private JList<ReportesListasSeleccion.gridListaSeleccion> listTiposDoc = new JList<>();
    private ReportesListasSeleccion listrep = new ReportesListasSeleccion();
    private JTextField nombreCliente = new JTextField();
    /**
     * Never added to a container here; the client picker writes into it and its text is sent as
     * the idCliente parameter, empty when no client was chosen.
     */
    private JTextField idCliente = new JTextField();
    private JButton jButton3 = new JButton();
    private JLabel jLabel26 = new JLabel();
    /**
     * Expected as yyyy/MM, since appending "/01" must yield a yyyy/MM/dd date for the pickers and
     * for ObtenerFechaUltimoMes.
     */
    private String mesContable;

    /**
     * jbInit runs before the connection is stored, so layout code must not touch conn; the later
     * steps need it to load branches, the end-of-month date and document types.
     */
    public ReporteIvaContribuyentes(Connection conn, String IdEmpresa, String NombreEmpresa,
                                    String IdSucursal, String mesContable) {
        try {
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            
            // The "- Todas -" label is what the generate handler treats as no branch filter when
            // index 0 is selected.
            Gt.loadSucursales(conn, sucursal, "- Todas -");
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            calendarPanel.setText(mesContable + "/01");
            // The end date comes from ObtenerFechaUltimoMes applied to the first day of the
            // accounting month, giving a one-month default range.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable + "/01", conn));
            // The order of these three items matters: the generate handler dispatches on selected
            // index 0, 1 and anything else in exactly this order.
            reporte.addItem("Predeterminado");
            reporte.addItem("Consolidado Por Serie");
            reporte.addItem("Formato Hacienda");
            listrep.getTiposDocumentosLibroContribuyente(conn, listTiposDoc);
            GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places every widget at absolute XYConstraints coordinates, so moving or adding a field means
     * adjusting the x, y, width and height values by hand.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Reporte Libro de Ventas a Contribuyentes - " + FrameMain.nombreEmpresa.getText());
        this.setSize(new Dimension(462, 485));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(462, 485);
        xYLayout1.setWidth(462);
        xYLayout1.setHeight(485);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Generar Reporte");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                                       public void actionPerformed(ActionEvent e) {
                                           jButton1_actionPerformed(e);
                                       }
                                   });
        jLabel4.setText("Formato:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));

        jButton2.setText("Limpiar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(GeneralTools.imagenReportes);
        sucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel25.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel25.setText("Sucursal:");
        numeroPagina.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Starts at "0" so the IsNumber check passes without user input.
        numeroPagina.setText("0");
        jLabel27.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel27.setText("Pagina Ini.:");
        jLabel28.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel28.setText("Espacios:");
        espacios.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Starts at "0" because the generate handler parses it with Integer.parseInt; a blank
        // value would throw there.
        espacios.setText("0");
        encabezado.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel29.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel29.setText("Encabezado:");
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Checked by default; its state is passed as the last ExecuteReport argument for all three
        // report variants.
        mostrarHoraFechaImpresion.setSelected(true);
        jLabel3.setText("Reporte:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        reporte.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Read-only so the client can only be set through the picker, which keeps idCliente and
        // nombreCliente in step.
        nombreCliente.setEditable(false);
        jButton3.setText("jButton3");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jLabel26.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel26.setText("Cliente:");
        calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // A zero label size leaves only the text field of each picker visible, since the form
        // supplies its own labels.
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setFont(new Font("Arial", Font.PLAIN, 11));
        calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new Font("Arial", Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        jPanel1.add(jLabel26, new XYConstraints(8, 88, 55, 15));
        jPanel1.add(jButton3, new XYConstraints(303, 83, 20, 20));
        jPanel1.add(nombreCliente, new XYConstraints(83, 83, 215, 20));
        jPanel1.add(reporte, new XYConstraints(83, 183, 220, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 188, 120, 15));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(83, 233, 225, 20));
        jPanel1.add(jLabel29, new XYConstraints(8, 138, 75, 15));
        jPanel1.add(encabezado, new XYConstraints(83, 133, 75, 20));
        jPanel1.add(espacios, new XYConstraints(83, 158, 75, 20));
        jPanel1.add(jLabel28, new XYConstraints(8, 163, 70, 15));
        jPanel1.add(jLabel27, new XYConstraints(8, 113, 70, 15));
        jPanel1.add(numeroPagina, new XYConstraints(83, 108, 75, 20));
        jPanel1.add(jLabel25, new XYConstraints(8, 63, 55, 15));
        jPanel1.add(sucursal, new XYConstraints(83, 58, 240, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(83, 33, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(83, 208, 190, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 213, 90, 15));
        // Wraps the document-type list in a scroll pane inside a single tab below the main filter
        // panel.
        jScrollPane1.getViewport().add(listTiposDoc, null);
        jTabbedPane1.addTab("Tipos de Documentos", jScrollPane1);
        this.getContentPane().add(jTabbedPane1, new XYConstraints(110, 285, 335, 130));

        this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 415));
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 275));
        this.getContentPane().add(jButton2, new XYConstraints(110, 425, 155, 25));
        this.getContentPane().add(jButton1, new XYConstraints(275, 425, 170, 25));
        // The selected item, "Si" or "No", is passed unchanged as the mostrarEncabezado parameter.
        encabezado.addItem("Si");
        encabezado.addItem("No");
    }

    /**
     * Checks run in order and each failure shows a message and returns: empty start, empty end,
     * non-numeric page, then invalid start or end format, so the first problem found is the only
     * one reported.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio", 1, "");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin", 1, "");
            return;
        }

        if(!Gt.IsNumber(numeroPagina.getText())){
            Ap.GetMessage("El numero de pagina no es valid.",1,"");
            // Focus goes back to the page field so the user can correct it right away.
            numeroPagina.grabFocus();
            numeroPagina.setSelectionStart(0);
            return;
        }
        // Format is checked only after emptiness, so an empty field gets the more specific
        // message.
        if (!Gt.esFechaValida(calendarPanel.getText(), "yyyy/MM/dd")) {
                      Ap.GetMessage("la fecha de inicio no es valida.", 1, "");
                      return;
                  }
                  if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")) {
                      Ap.GetMessage("la fecha de fin no es valida.", 1, "");
                      return;
                  }

        // Any exception past this point, including a non-numeric espacios value or a missing
        // .jasper resource, ends in the catch below, which prints it and shows a message.
        try {
            GeneralTools gt = new GeneralTools();
            Map<String,Object> map = new HashMap<String,Object>();
            // Returns the chosen document-type ids as one string; an empty result means no
            // selection and removes the filter further down.
            String idTipoDoc = listrep.getSelectedValues(listTiposDoc);
            // The company bean supplies the header parameters: name, registration, legal
            // representative, auditor, accountant, tax id and currency.
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            map.put("FechaInicio", calendarPanel.getText());           
            map.put("FechaFin", calendarPanel2.getText());            
            map.put("numeroPagina", numeroPagina.getText());            
            map.put("mostrarEncabezado", encabezado.getSelectedItem());            
            // The espacios count is passed with an empty string, "I" and a newline to
            // RellenarCadena, and the result goes to the report as the espacios parameter.
            map.put("espacios", Gt.RellenarCadena("", Integer.parseInt(espacios.getText()),"I","\n"));
            // For an end date of the form yyyy/MM/dd, substring(0,7) keeps yyyy/MM, so MesContable
            // follows the chosen end date rather than the constructor's accounting month.
            map.put("MesContable", calendarPanel2.getText().substring(0,7));
            map.put("IdEmpresa",IdEmpresa);            
            // Index 0 sends an empty string so the report query is not narrowed; any other choice
            // sends a SQL fragment with the branch id and a trailing space for the report to
            // append to its WHERE clause.
            if (sucursal.getSelectedIndex() == 0)
                map.put("IdSucursal", "");
            else
                map.put("IdSucursal", "AND a.ID_SUCURSAL = " + ((beanSucursal) sucursal.getSelectedItem()).getIdSucursal() + " ");                        
            map.put("NombreEmpresa", empresa.getNombreEmpresa());            
            map.put("Registro", empresa.getRegistro());            
            map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());            
            map.put("Contador", empresa.getContador());            
            map.put("Nit", empresa.getNit());            
            // Keeps the text of the converted start date from its seventh character on, trimmed of
            // surrounding spaces.
            map.put("Periodo",gt.ConvertirFechaATexto(calendarPanel.getText()).substring(6).trim());
            // Sends one plus the IVA rate as text; with a rate of 0.13 the parameter would be
            // "1.13".
            map.put("Iva", Double.toString(1 + gt.IVA));            
            map.put("expresadoEnNombre","EXPRESADO EN " + empresa.getMoneda());
            map.put("idCliente",idCliente.getText());
            // With ids selected the parameter becomes an AND ... in (...) clause; with none it is
            // empty and all document types are included.
            map.put("idTipoDocumento",idTipoDoc.length() > 0 ? "and a.id_tipo_documento in (" + idTipoDoc + ") " : "");
            // The main report name comes from the company's report configuration; an empty name
            // falls back to the default compiled report.
            String nombreReporte = Gt.getReporteEmpresa(conn,IdEmpresa,ConstantesContables.CODIGO_REPORTE_LIBROS_VENTAS_CONTRIUYENTE).getNombreReporte();
            nombreReporte = "".equals(nombreReporte) ? "ReporteIvaContribuyentes" : nombreReporte;
            
            String nombreSubReporte = Gt.getReporteEmpresa(conn,IdEmpresa,ConstantesContables.CODIGO_REPORTE_LIBROS_VENTAS_CONTRIUYENTE_TOTALES).getNombreReporte();
            nombreSubReporte = "".equals(nombreSubReporte) ? "ReporteIvaContribuyentes_Totales" : nombreSubReporte;
            // A marker in the local connection string replaces the subreport name; since the
            // second check runs last, it wins if both markers are present.
            nombreSubReporte = LogIn.getLocalConexion().indexOf("texaco") >= 0 ? "ReporteIvaContribuyentesTexaco_Totales" : nombreSubReporte;
            nombreSubReporte = LogIn.getLocalConexion().indexOf("acodes") >= 0 ? "ReporteIvaContribuyentesAcodes_Totales" : nombreSubReporte;
            // The subreport is opened from the classpath under /Tools/Reportes/ as a stream; if
            // the resource is missing, getResource returns null and the call throws into the catch
            // below.
            map.put("ReporteContribuyentesTotales",getClass().getResource("/Tools/Reportes/" + nombreSubReporte + ".jasper").openStream());
            ReportManager rm = new ReportManager();
                // Index 0 uses the connection-marker report name when a marker matches, otherwise
                // the configured or default name; index 1 is the consolidated-by-series report;
                // anything else is the Hacienda format. All three get the same parameter map and
                // subreport stream.
                if(reporte.getSelectedIndex() == 0){                    
                    rm.ExecuteReport(LogIn.getLocalConexion().indexOf("texaco") >= 0 ? "ReporteIvaContribuyentesTexaco" :
                                     LogIn.getLocalConexion().indexOf("acodes") >= 0 ? "ReporteIvaContribuyentesAcodes" :
                                     nombreReporte, jComboBox1.getSelectedItem().toString(),
                             map, conn, 2,mostrarHoraFechaImpresion.isSelected());
                }else if(reporte.getSelectedIndex() == 1){
                    rm.ExecuteReport("ReporteIvaContribuyentesConsolidadoPorSerie", jComboBox1.getSelectedItem().toString(),
                                     map, conn, 2,mostrarHoraFechaImpresion.isSelected());
                }else{                
                    rm.ExecuteReport("ReporteIvaContribuyentes_Hacienda", jComboBox1.getSelectedItem().toString(),
                                     map, conn, 2,mostrarHoraFechaImpresion.isSelected());
                }
        } catch (Exception e1) {
            // The exception goes both to standard output and into the message shown to the user.
            System.out.println(e1);
            Ap.GetMessage("No se pudo generar el reporte: " + e1, 1, "");
        }
    }

    private void Empresa_actionPerformed(ActionEvent e) {
    }

    /**
     * Resets only the date range, the client and the output format; branch, header, page, spacing,
     * report variant and document-type selection keep their current values.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        calendarPanel.setText(mesContable + "/01");
        calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable +  "/01", conn));
        idCliente.setText("");
        nombreCliente.setText("");
        jComboBox1.setSelectedIndex(0);
    }    

    /**
     * Only idCliente and nombreCliente from this form are handed to the picker; the other text
     * fields are new instances not kept anywhere, so whatever the dialog writes into them is
     * dropped.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        ListaClientes listaClientes = new ListaClientes(new Frame(),
                                                   "", true, conn, idCliente,
                                                   nombreCliente,
                                                   new JTextField(),
                                                   new JTextField(),
                                                   new JTextField(),
                                                   new JTextField(),
                                                   new JTextField(),
                                                   new JTextField(),
                                                   IdEmpresa,
                                                   new JTextField(),
                                                   new JTextField(),new JTextField());
        listaClientes.setVisible(true);
    }
}
