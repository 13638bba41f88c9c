/*
 * Collects the parameters for a purchases-book report in a Swing window and passes them to
 * ReportManager. The constructor builds the layout through jbInit. It then stores the connection
 * and company ids, fills the branch and document-type lists, and presets the date range from the
 * accounting month. Those values are shared as fields with the generate handler, which checks the
 * inputs and fills a parameter map that includes ready-made SQL filter fragments. It then chooses
 * between the company's custom layout and the Hacienda layout before calling ExecuteReport.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beanSucursal;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.ReportesListasSeleccion;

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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteIvaCompras extends JFrame {
    /**
     * Both pickers use the yyyy/MM/dd pattern that the generate handler later checks with
     * esFechaValida; calendarPanel holds the start date and calendarPanel2 the end date.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Stays null until the constructor assigns it after jbInit; the generate handler and
     * LoadEmpresas both query through it.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Company id from the constructor; it goes into the report map as-is and is concatenated into
     * the LoadEmpresas SQL text.
     */
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JComboBox sucursal = new JComboBox();
    private JLabel jLabel25 = new JLabel();
    private JTextField numeroPagina = new JTextField();
    private JLabel jLabel27 = new JLabel();
    private JComboBox encabezado = new JComboBox();
    private JTextField espacios = new JTextField();
    private JLabel jLabel28 = new JLabel();
    private JLabel jLabel29 = new JLabel();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    private JLabel jLabel3 = new JLabel();
    private JComboBox reporte = new JComboBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Filled by listrep in the constructor; getSelectedValues turns its selection into the id list
     * used for the document-type filter.
     */
    private JList<ReportesListasSeleccion.gridListaSeleccion> listTiposDoc = new JList();
    private ReportesListasSeleccion listrep = new ReportesListasSeleccion();

    /**
     * jbInit runs first so every component exists before it is filled. Any exception from jbInit
     * or from the loading calls is only printed, so the frame can still be built with empty lists
     * or dates.
     */
    public ReporteIvaCompras(Connection conn, String IdEmpresa,
                              String NombreEmpresa, String IdSucursal,
                              String mesContable) {
        try {
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            // The "- Todas -" entry becomes index 0, which is why the generate handler treats
            // index 0 as no branch filter.
            Gt.loadSucursales(conn, sucursal, "- Todas -");
            Gt.centerFrame(this);
            setIconImage(Gt.iconoAcowin);
            // The start date is the month value with "/01" appended, so a month M gives M/01; the
            // end date comes from Gt.ObtenerFechaUltimoMes on that same first day, queried through
            // conn.
            calendarPanel.setText(mesContable + "/01");
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable +
                    "/01", conn));

            // The order matters: index 0 runs the company's own or default layout, and any other
            // index runs ReporteIvaCompras_Hacienda.
            reporte.addItem("Predeterminado");
            reporte.addItem("Formato Hacienda");

            listrep.getTiposDocumentosLibroCompras(conn, listTiposDoc);
            
            // The handler passes the selected item's toString as the output format, so this combo
            // must hold at least one item before Limpiar calls setSelectedIndex(0).
            GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places every component at fixed XYLayout coordinates. The title reads
     * FrameMain.nombreEmpresa, so that field must already exist when this frame is created.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(xYLayout1);
        setTitle("Reporte Libros de Compras - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        setSize(461, 474);
        xYLayout1.setWidth(461);
        xYLayout1.setHeight(474);

        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Generar Reporte");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jLabel4.setText("Formato:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        jButton2.setText("Limpiar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(Gt.imagenReportes);
        sucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel25.setText("Sucursal:");
        numeroPagina.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Must hold digits; the handler rejects the request through Gt.IsNumber before building
        // the map.
        numeroPagina.setText("0");
        jLabel27.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel27.setText("Pagina Ini.:");
        encabezado.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        espacios.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Parsed with Integer.parseInt in the handler; text that is not an integer throws
        // NumberFormatException, which the catch there reports as a failed report.
        espacios.setText("0");
        jLabel28.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel28.setText("Espacios:");
        jLabel29.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel29.setText("Encabezado:");
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Starts checked; the value is passed as the last ExecuteReport argument.
        mostrarHoraFechaImpresion.setSelected(true);
        jLabel3.setText("Reporte:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        reporte.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        jPanel1.add(reporte, new XYConstraints(83, 158, 220, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 163, 120, 15));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(83, 208, 225, 20));
        jPanel1.add(jLabel29, new XYConstraints(8, 113, 75, 15));
        jPanel1.add(jLabel28, new XYConstraints(8, 138, 70, 15));
        jPanel1.add(espacios, new XYConstraints(83, 133, 75, 20));
        jPanel1.add(encabezado, new XYConstraints(83, 108, 75, 20));
        jPanel1.add(jLabel27, new XYConstraints(8, 88, 70, 15));
        jPanel1.add(numeroPagina, new XYConstraints(83, 83, 75, 20));
        jPanel1.add(jLabel25, new XYConstraints(8, 63, 55, 15));
        jPanel1.add(sucursal, new XYConstraints(83, 58, 230, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(83, 33, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(83, 183, 190, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 188, 90, 15));
        jPanel4.add(jButton1, new XYConstraints(170, 5, 135, 25));
        jPanel4.add(jButton2, new XYConstraints(20, 5, 135, 25));

        jScrollPane1.getViewport().add(listTiposDoc, null);
        jTabbedPane1.addTab("Tipos Documentos", jScrollPane1);

        // The document-type tab sits under the parameter panel, and the button bar sits beneath
        // it.
        getContentPane().add(jTabbedPane1, new XYConstraints(110, 255, 335, 135));
        getContentPane().add(jPanel5, new XYConstraints(5, 5, 100,
                                                        315));
        getContentPane().add(jPanel4,
                             new XYConstraints(110, 395, 335, 40));
        getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 245));

        // The selected "Si" or "No" text goes into the map unchanged as mostrarEncabezado.
        encabezado.addItem("Si");
        encabezado.addItem("No");
    }

    /**
     * Checks run in this order: empty start date, empty end date, non-numeric page, then start and
     * end date format. The first failure shows a message and returns, so no report runs.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio",
                          1, "");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin",
                          1, "");
            return;
        }

        if (!Gt.IsNumber((numeroPagina.getText()))) {
            Ap.GetMessage("El numero de pagina no es valid.",
                          1, "");
            // Puts the cursor back in the page field so the user can correct it.
            numeroPagina.grabFocus();
            numeroPagina.setSelectionStart(0);
            return;
        }

        if (!Gt.esFechaValida(calendarPanel.getText(), "yyyy/MM/dd")) {
            Ap.GetMessage("la fecha de inicio no es valida.",
                          1, "");
            return;
        }

        if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")) {
            Ap.GetMessage("la fecha de fin no es valida.", 1,
                          "");
            return;
        }

        try {

            
            // An empty string means no type is selected, which later yields no document-type
            // filter.
            String idTipoDoc = listrep.getSelectedValues(listTiposDoc);
            
            GeneralTools gt = new GeneralTools();
            Map<String, Object> map = new HashMap<String, Object>();
            // This is Gt's loader returning a company bean, not the private LoadEmpresas below;
            // its fields fill the header parameters.
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            map.put("numeroPagina", numeroPagina.getText());
            map.put("mostrarEncabezado", encabezado.getSelectedItem());
            // The Espacios count is passed to Gt.RellenarCadena with an empty string, mode "I" and
            // a newline filler.
            map.put("espacios", Gt.RellenarCadena("",
                                                  Integer.parseInt(espacios.getText()),
                                                  "I", "\n"));
            map.put("FechaInicio", calendarPanel.getText());
            map.put("FechaFin", calendarPanel2.getText());
            map.put("IdEmpresa", IdEmpresa);
            // Index 0 maps to an empty fragment, so the report query is not narrowed. Otherwise a
            // branch with id 3 gives "AND a.ID_SUCURSAL = 3 ", so the report's SQL must alias the
            // filtered table as a.
            if (sucursal.getSelectedIndex() == 0) {
                map.put("IdSucursal", "");
            } else {
                map.put("IdSucursal",
                        "AND a.ID_SUCURSAL = " + ((beanSucursal)sucursal.getSelectedItem()).getIdSucursal() + " ");
            }
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            map.put("Registro", empresa.getRegistro());
            map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());
            map.put("Contador", empresa.getContador());
            map.put("Nit", empresa.getNit());
            // Drops the first six characters of the text form of the start date and trims the
            // rest; substring(6) throws if that text is shorter than six characters.
            map.put("Periodo",
                    gt.ConvertirFechaATexto(calendarPanel.getText()).substring(6).trim());
            // Sent as text of 1.0 plus the rate, so a rate of 0.25 would give "1.25".
            map.put("Iva", Double.toString(1.00 + gt.IVA));
            map.put("expresadoEnNombre", "EXPRESADO EN " + empresa.getMoneda());
            // Selected ids "1,4" give "and a.id_tipo_documento in (1,4) ", which uses the same a
            // alias as the branch filter.
            map.put("idTipoDocumento", idTipoDoc.length() > 0 ? "and a.id_tipo_documento in (" + idTipoDoc + ") ":"");

            ReportManager rm = new ReportManager();
            
            // Looks up the layout name set for this company and the purchases-book code; only an
            // empty name falls back to the default ReporteIvaCompras.
            String nombreReporteCustom =
                Gt.getReporteEmpresa(conn, IdEmpresa,
                                     ConstantesContables.CODIGO_REPORTE_LIBROS_COMPRAS).getNombreReporte();
        
            if("".equals(nombreReporteCustom)){
                nombreReporteCustom="ReporteIvaCompras";
            }
        
            // Both branches pass the same format, map, connection, the value 2 and the checkbox
            // state; only the report name differs, and the Hacienda choice ignores any custom
            // name.
            if(reporte.getSelectedIndex() == 0){                                                          
                rm.ExecuteReport(nombreReporteCustom,
                                 jComboBox1.getSelectedItem().toString(), map,
                                 conn, 2, mostrarHoraFechaImpresion.isSelected());
            }else{
                rm.ExecuteReport("ReporteIvaCompras_Hacienda", jComboBox1.getSelectedItem().toString(), map,
                                 conn, 2, mostrarHoraFechaImpresion.isSelected());            
            }

        } catch (Exception e1) {
            // Failures are written to standard output and the user is told the report did not run.
            System.out.println(e1);
            // The exception text is shown to the user; this also covers a bad Espacios value and
            // errors from the report engine.
            Ap.GetMessage("No se pudo generar el reporte: " + e1.getMessage(),
                          1, "");
        }

    }

    private void Empresa_actionPerformed(ActionEvent e) {
    }

    /**
     * Reads six company columns into a fixed array at indexes 0 to 5. If several rows match, the
     * last one wins; if none match, every entry stays null. On SQLException the error is printed
     * and the array is returned as filled so far.
     */
    private String[] LoadEmpresas() {
        String[] values = new String[6];
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs =
                stmt.executeQuery("SELECT * FROM aco_empresas wHERE id_empresa = " +
                                  IdEmpresa + " ORDER BY nombre_empresa");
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

    /**
     * Clears both dates and resets the format to its first item; branch, page, spaces, header and
     * list selections keep their values. The handler's empty-date checks then block generation
     * until new dates are chosen.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        calendarPanel.setText("");
        calendarPanel2.setText("");
        jComboBox1.setSelectedIndex(0);
    }

}
