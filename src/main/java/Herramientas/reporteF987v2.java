/*
 * A Swing window collects a date range, a branch, NIT and DUI filters and an output folder, and
 * turns them into F-987 report data. The Archivo button runs nine export methods in turn. Each one
 * builds its parameter map in setParameters, loads a named query through ReportManager and
 * sometimes wraps it in a grouping query. It then formats every row as one semicolon-separated
 * line and hands the text to construirArchivo, which writes one .csv per report. The Reporte
 * button opens a popup whose three items call imprimir to run a report through ReportManager
 * instead. An inner thread blanks NIT and DUI values in aco_libros_iva that fail format checks
 * within the picked dates.
 */
package Herramientas;

import Bancos.BancosAdministrador;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Holds the open connection and the widgets that every export reads at call time; nothing is kept
 * between runs, so each method re-reads the pickers, combos and folder field when it starts.
 */
public class reporteF987v2 extends JFrame {

    /**
     * Both pickers use the yyyy/MM/dd pattern; every export file name takes substring(0, 7) of
     * their text and drops the slash, so yyyy/MM/dd becomes yyyyMM, and a different pattern would
     * change those names.
     */
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Shared by every query in this class, including the validarDiuNit thread; no method here
     * closes it.
     */
    Connection conn = null;
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector VectorEmpresas = new Vector();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private GeneralTools Gt = new GeneralTools();
    private JLabel jLabel3 = new JLabel();
    /**
     * These field initializers run before the constructor body, so a failure while loading an
     * image is not caught by the constructor's try block.
     */
    private Icon coa = new ImageIcon(getClass().getResource("Imagenes/coa.png"));
    private Icon det = new ImageIcon(getClass().getResource("Imagenes/det.png"));
    private Icon detImpresion = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/Menu/det.png"));
    /**
     * Target folder for every exported file; construirArchivo appends the file name to it
     * directly, so the text must end in a slash.
     */
    private JTextField direccion = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton3 = new JButton();
    private JPopupMenu menuReportesF987 = new JPopupMenu();
    private BancosAdministrador parent = null;
    /**
     * The menu items take detImpresion as their icon, which works only because that field is
     * declared and initialized above them.
     */
    private JMenuItem menuReportesVentasMayores = new JMenuItem("Ventas Mayores a 200USD", detImpresion);
    private JMenuItem menuReportesVentasMenores = new JMenuItem("Ventas Menores a 200USD", detImpresion);
    private JMenuItem menuReportesCompras = new JMenuItem("Compras", detImpresion);
    /**
     * Branch ids kept in step with nombreSucursal: entry i here belongs to combo item i, and entry
     * 0 pairs with the '-- Todas -- ' item.
     */
    private Vector idSucursal = new Vector();
    /**
     * The code tests the selected index, not the label: 0 adds no NIT clause, 1 the complete-NIT
     * clause and 2 the incomplete one, matching the order in which jbInit adds the items.
     */
    private JComboBox filtroNit = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox filtroDui = new JComboBox();
    private JLabel jLabel7 = new JLabel();

    /**
     * conn and IdEmpresa are stored before loadSucursales runs, because its query binds IdEmpresa
     * on conn. An exception from jbInit is only printed, which leaves a partly built window.
     */
    public reporteF987v2(Connection conn,String IdEmpresa,String NombreEmpresa, String IdSucursal) {
        try {

            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;

            // jbInit creates and places the widgets first; loadSucursales then fills the branch
            // combo that jbInit has already placed.
            jbInit();
            loadSucursales();

            setIconImage(GeneralTools.iconoAcowin);
            Gt.centerFrame(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fixed-position layout in which every control gets XYConstraints of x, y, width and
     * height in pixels, so moving a control means editing its numbers. It also wires both buttons
     * and the three popup items, and fills the two filter combos in the index order the filters
     * rely on.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Reporte F-987");

        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // The frame size matches the 419 by 266 set on xYLayout1, which leaves room for the
        // 400-wide panel at x 5 and the button row at y 170.
        this.setSize(new Dimension(419, 266));
        xYLayout1.setWidth(419);
        xYLayout1.setHeight(266);
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Archivo");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setIcon(det);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The default folder is C:/F987/ plus the company name from FrameMain with each run of
        // non-letters removed, so 'Ab 1-c' gives 'Abc'. It ends in a slash, as construirArchivo
        // needs.
        direccion.setText("C:/F987/" + FrameMain.nombreEmpresa.getText().replaceAll("[^A-Za-z]+", "") + "/");
        direccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Guardar en:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Sucursal:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setText("Reporte");
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setIcon(det);
        // A press on Reporte opens the popup at the point of the press; the isEnabled check keeps
        // the menu closed while the button is disabled.
        jButton3.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (jButton3.isEnabled()) {
                    menuReportesF987.show(e.getComponent(),
                                   e.getX(), e.getY());
                }
            }
        });
        // The reports themselves start from the popup items wired below, not from this action
        // listener.
        jButton3.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        jButton3_actionPerformed(e);
                    }
                });
        fechaFin.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // A zero label size leaves room for jLabel2 and jLabel3, which name the pickers. Because
        // the text field is not editable, the dates come from the picker and keep the yyyy/MM/dd
        // form that the file names slice.
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        fechaFin.setTextFieldEditable(false);
        fechaInicio.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        fechaInicio.setTextFieldEditable(false);
        // Rows in jPanel1 sit 25 pixels apart: start date at y 3, end date at 28, branch at 53,
        // folder at 78, NIT at 103 and DUI at 128. Each label sits 5 pixels lower than its field.
        jPanel1.add(jLabel7, new XYConstraints(8, 133, 120, 15));
        jPanel1.add(filtroDui, new XYConstraints(108, 128, 275, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 108, 120, 15));
        jPanel1.add(filtroNit, new XYConstraints(108, 103, 275, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 58, 120, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(108, 53, 275, 20));
        jPanel1.add(jLabel5, new XYConstraints(8, 83, 120, 15));
        jPanel1.add(direccion, new XYConstraints(108, 78, 275, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 33, 120, 15));
        jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
        jPanel1.add(fechaFin, new XYConstraints(108, 28, 110, 20));
        jPanel1.add(fechaInicio, new XYConstraints(108, 3, 110, 20));
        this.getContentPane().add(jPanel4, new XYConstraints(125, 170, 280, 60));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 400, 160));
        this.getContentPane().add(jButton1, new XYConstraints(5, 170, 55, 60));
        this.getContentPane().add(jButton3, new XYConstraints(65, 170, 55, 60));

        // Each popup item passes its own option to imprimir: 1 for sales over 200 USD, 2 for sales
        // under it and 3 for purchases.
        ActionListener actionV1 = new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                imprimir(1);
            }
        };
        menuReportesVentasMayores.addActionListener(actionV1);
        menuReportesVentasMayores.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN, 13));
        menuReportesF987.add(menuReportesVentasMayores);

        ActionListener actionV2 = new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                imprimir(2);
            }
        };
        menuReportesVentasMenores.addActionListener(actionV2);
        menuReportesVentasMenores.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuReportesF987.add(menuReportesVentasMenores);

        ActionListener actionCompras = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                imprimir(3);
            }
        };
        menuReportesCompras.addActionListener(actionCompras);
        menuReportesCompras.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        filtroNit.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("N.I.T..:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        filtroDui.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Dui:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Compras is added last, so the popup lists Mayores, Menores and then Compras.
        menuReportesF987.add(menuReportesCompras);
        // setParameters and imprimir read these positions: 0 means no filter, 1 complete, 2
        // incomplete.
        filtroNit.addItem("-- Todos --");
        filtroNit.addItem("Nit Completo");
        filtroNit.addItem("Nit Incompleto");
        filtroDui.addItem("-- Todos --");
        filtroDui.addItem("Dui Completo");
        filtroDui.addItem("Dui Incompleto");
    }

    /**
     * Checks both dates, then runs the nine exports one after another on the Swing event thread,
     * so the window does not repaint until all nine files are written. Each export catches its own
     * errors, so a failing one shows a message and the others still run. The folder opens only
     * after the last export.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // An empty date would make substring(0, 7) throw in every export's file name, so both
        // dates are required before anything runs.
        if (fechaInicio.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
            return;

        }
        if (fechaFin.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin.", 1, "");
            return;

        }

        /* Aqui se dispara todos los reportes a generar para F-987 */
        ejecturReporteVentasMayores200USD_Detalle();
        // Each detail export runs before its summary, but each method loads and runs its own
        // query, so the two files do not depend on each other.
        ejecturReporteVentasMayores200USD_Sumario();
        ejecturReporteVentasMenores200USD();
        ejecturReporteCompras();
        ejecturReporteCompras_Sumario();
        ejecturReporteComprasExtranjeros_Detalle();
        ejecturReporteComprasExtranjeros_Sumario();
        ejecturReporteComprasSujetosExcluidos_Detalle();
        ejecturReporteComprasSujetosExcluidos_Sumario();

        try {
            String[] command = {"cmd.exe", "/C", "Start", direccion.getText()};//Command to open a folder in Windows using cmd and the start command
            Process child = Runtime.getRuntime().exec(command);//Creating the process
            // waitFor returns when cmd.exe exits; start does not wait for the folder window, so
            // this call returns quickly.
            child.waitFor();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Wraps the reporteF987_VentasMayores200 query in a grouping query that sums the operation
     * amount and the IVA for each document type, number and name, each sum rounded to 2 decimals.
     * Every line starts with the literal '4;' written here, since the selected concepto column is
     * never read, and it ends with ';'.
     */
    private void ejecturReporteVentasMayores200USD_Sumario() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            // setParameters supplies the dates, the company and the filter clauses. The detail
            // export builds the same map from the same widgets, so both files cover the same rows.
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_VentasMayores200", map);
            // The inner query must return documento_identificacion, numero_identificacion,
            // nombre_texto, monto_operacion and iva, or this outer select fails.
            sql = "select 4 as concepto, documento_identificacion, numero_identificacion, nombre_texto, "
                    + "round(sum(monto_operacion),2) as monto_operacion, "
                    + "round(sum(iva),2) as iva from (" + sql + ") as a "
                    + "group by numero_identificacion, documento_identificacion, nombre_texto, concepto";

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append("4;");
                // Each field goes through Gt.RellenarCadena with a width and a fill character.
                // Here the width is 1 with a space for the document type, 14 with '0' for the
                // number once dashes are removed, 40 with a space for the name, and 11 with '0'
                // for each amount.
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("documento_identificacion")), 1, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "I", "0") + ";");
                // The name is upper-cased and its commas become spaces, which keeps commas out of
                // the .csv text. A null name throws here; the catch then shows the message and
                // this file is not written.
                cadena.append(Gt.RellenarCadena(rs.getString("nombre_texto").toUpperCase().replace(',', ' '), 40, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("monto_operacion"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("iva"), 11, "I", "0") + ";");
                // The line break goes only between rows, so the file has no trailing line break,
                // and a query with no rows writes an empty file.
                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            // The name is yyyyMM of the start date, a dash, yyyyMM of the end date and then the
            // report suffix, which gives yyyyMM-yyyyMMVentasMayores200US_Sumario.csv.
            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "VentasMayores200US_Sumario.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Exports the VentasMayores200 query row by row without grouping. Each line holds ten fields:
     * month, document type, number, name, issue date, document type code, document number, amount,
     * IVA and year, with no ';' after the last one.
     */
    private void ejecturReporteVentasMayores200USD_Detalle() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_VentasMayores200", map);

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // The month gets width 2 with a space fill, the year width 4, and num_documento
                // width 20 with '0'.
                cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("documento_identificacion")), 1, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("nombre_texto").toUpperCase().replace(',', ' '), 40, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"), 1, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("num_documento"), 20, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("monto_operacion"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("iva"), 11, "I", "0") + ";");
                // The year is the last field and has no ';' after it, unlike the summary lines of
                // this sale report.
                cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " "));
                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "VentasMayores200US_Detalle.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Groups the VentasMenores200 query by issue date, year and month. REGISTROS counts the rows,
     * and MONTO_TOTAL and IVA_TOTAL sum them without rounding. Each line holds month, date, count,
     * the two totals and the year, and ends with ';'.
     */
    private void ejecturReporteVentasMenores200USD() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_VentasMenores200", map);
            sql = "SELECT MES, FECHA_EMISION, COUNT(1) AS REGISTROS, SUM(MONTO_OPERACION) AS MONTO_TOTAL, SUM(IVA) AS IVA_TOTAL, ANO FROM (\n" + sql + ") as tabla " + "group by fecha_emision,ano, MES";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append(Gt.RellenarCadena(rs.getString("MES"), 2, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("FECHA_EMISION"), 8, "I", " ") + ";");
                // The row count gets width 8 with '0' as the fill.
                cadena.append(Gt.RellenarCadena(rs.getString("REGISTROS"), 8, "I", "0") + ";");
                // JDBC matches column labels without regard to case, so monto_TOTAL and iva_TOTAL
                // read the MONTO_TOTAL and IVA_TOTAL aliases.
                cadena.append(Gt.RellenarCadena(rs.getString("monto_TOTAL"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("iva_TOTAL"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " ") + ";");
                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "VentasMenores200USD.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Detail of the reporteF987_Compras query, twelve fields per line: month, number, name, date,
     * document class, document type, series, document number, internal control number, amount, IVA
     * and year. Unlike the sales exports, this line has no separate document-type field, and the
     * number is passed 'D' with a space fill rather than 'I' with '0'.
     */
    private void ejecturReporteCompras() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_Compras", map);

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("nombre").toUpperCase().replace(',', ' '), 40, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("icv_clase_documento"), 1, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"), 1, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("icv_serie"), 13, "I", "0") + ";");
                // The document number is trimmed and stripped of dashes before it gets width 9
                // with '0'. A null num_documento throws at trim and ends this export.
                cadena.append(Gt.RellenarCadena(rs.getString("num_documento").trim().replaceAll("-", ""), 9, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("icv_no_control_interno"), 9, "D", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("monto_operacion"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("iva"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " "));
                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "Compras_ProveedoresInscritos_Detalle.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Groups the purchase query by document type, number and name, sums amount and IVA without
     * rounding, and orders the rows by name. Lines start with '1;' and end after the IVA field
     * with no ';', the same shape as the foreign ('2;') and excluded ('3;') summaries.
     */
    private void ejecturReporteCompras_Sumario() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_Compras", map);
            sql = "select documento_identificacion, numero_identificacion, nombre, "
                    + "       sum(monto_operacion) as monto_operacion,"
                    + "       sum(iva) as iva from (" + sql + ") as a "
                    + "group by documento_identificacion, numero_identificacion, nombre "
                    + "order by nombre";

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append("1;");
                // documento_identificacion is not wrapped in Gt.myNvl here, unlike in the sales
                // exports.
                cadena.append(Gt.RellenarCadena(rs.getString("documento_identificacion"), 1, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("nombre").toUpperCase().replace(',', ' '), 40, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("monto_operacion"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("iva"), 11, "I", "0") + "");

                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "Compras_ProveedoresInscritos_Sumario.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }

    }

    /**
     * Detail of the foreign-supplier purchase query. Each line carries the month, a literal '1;',
     * document type and number, name, a blank 40-wide field, country code, phone, date, customs
     * declaration type and code, document number, amount, IVA and year.
     */
    private void ejecturReporteComprasExtranjeros_Detalle() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_Compras_Extranjeros", map);

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " ") + ";");
                cadena.append("1;");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("documento_identificacion")).replaceAll("-", ""), 1, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("nombre").toUpperCase().replace(',', ' '), 40, "D", " ") + ";");
                // An empty string goes in, so this field holds only the fill RellenarCadena gives
                // for width 40.
                cadena.append(Gt.RellenarCadena("", 40, "D", " ") + ";");
                // codigo_pais and telefono have their commas removed; a null in either one throws
                // and stops this file.
                cadena.append(Gt.RellenarCadena(rs.getString("codigo_pais").replaceAll(",", ""), 4, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("telefono").replaceAll(",", ""), 8, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("tipo_declaracion_aduana"), 1, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("codigo_aduana"), 2, "I", " ") + ";");
                // The document number here gets width 20 with a space fill, whereas the
                // inscribed-supplier detail uses 9 with '0'.
                cadena.append(Gt.RellenarCadena(rs.getString("num_documento").trim().replaceAll("-", ""), 20, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("monto_operacion"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("iva"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " "));
                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "Compras_ProveedoresExtranjeros_Detalle.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Uses the same grouping as the inscribed-supplier summary, run over
     * reporteF987_Compras_Extranjeros, and starts each line with '2;'.
     */
    private void ejecturReporteComprasExtranjeros_Sumario() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_Compras_Extranjeros", map);
            sql = "select documento_identificacion, numero_identificacion, nombre, "
                    + "       sum(monto_operacion) as monto_operacion,"
                    + "       sum(iva) as iva from (" + sql + ") as a "
                    + "group by documento_identificacion, numero_identificacion, nombre "
                    + "order by nombre";

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append("2;");
                cadena.append(Gt.RellenarCadena(rs.getString("documento_identificacion"), 1, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("nombre").toUpperCase().replace(',', ' '), 40, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("monto_operacion"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("iva"), 11, "I", "0") + "");

                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "Compras_ProveedoresExtranjeros_Sumario.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }

    }

    /**
     * Uses the same grouping, run over reporteF987_Compras_SujetosExcluidos, and starts each line
     * with '3;'. jButton1 calls it after the matching detail export, the reverse of the order in
     * which these two methods appear.
     */
    private void ejecturReporteComprasSujetosExcluidos_Sumario() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_Compras_SujetosExcluidos", map);
            sql = "select documento_identificacion, numero_identificacion, nombre, "
                    + "       sum(monto_operacion) as monto_operacion,"
                    + "       sum(iva) as iva from (" + sql + ") as a "
                    + "group by documento_identificacion, numero_identificacion, nombre "
                    + "order by nombre";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append("3;");
                cadena.append(Gt.RellenarCadena(rs.getString("documento_identificacion"), 1, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("nombre").toUpperCase().replace(',', ' '), 40, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("monto_operacion"), 11, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("iva"), 11, "I", "0") + "");

                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "Compras_ProveedoresSujetosExcluidos_Sumario.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }

    }

    /**
     * Detail of the excluded-subject purchase query, eighteen fields per line: month, document
     * type and number, name, date, document type, document number and amount, then the address
     * parts, email, department, municipality, phone and year. No IVA field is written for this
     * report.
     */
    private void ejecturReporteComprasSujetosExcluidos_Detalle() {
        StringBuffer cadena = new StringBuffer();
        try {
            //** Cargar el reporte
            ReportManager rm = new ReportManager();
            java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_Compras_SujetosExcluidos", map);

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("documento_identificacion")).replaceAll("-", ""), 1, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("nombre").toUpperCase().replace(',', ' '), 40, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"), 1, "I", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("num_documento").trim().replaceAll("-", ""), 20, "I", "0") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("monto_operacion"), 11, "I", "0") + ";");
                // Line feeds and tabs are removed from the address before it gets width 100.
                cadena.append(Gt.RellenarCadena(rs.getString("direccion").replaceAll("\n", "").replaceAll("\t", ""), 100, "D", " ") + ";");
                // The widths for no_casa, apartamento, casa, colonia, email, departamento,
                // municipio and telefono are 15, 10, 80, 60, 100, 2, 2 and 8.
                cadena.append(Gt.RellenarCadena(rs.getString("no_casa"), 15, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("apartamento"), 10, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("casa"), 80, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("colonia"), 60, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("email"), 100, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("departamento"), 2, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("municipio"), 2, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("telefono"), 8, "D", " ") + ";");
                cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " "));
                if (!rs.isLast()) {
                    cadena.append("\r\n");
                }
            }

            construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0, 7).replaceAll("/", "") + "Compras_ProveedoresSujetosExcluidos_Detalle.csv", cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * The path is directorio + nombreArchivo with no separator, so directorio must end in "/". The
     * default in direccion does. The folder is created first if it is missing. An existing file of
     * the same name is overwritten. Errors are shown in a message, and the calling report method
     * still counts as finished.
     */
    private void construirArchivo(String directorio, String nombreArchivo, String Cadena) {
        try {
            // mkdirs also creates each missing parent, so a new C:/F987/ company folder works on
            // the first run.
            File f = new File(directorio + "/");
            if (!f.exists()) {
                f.mkdirs();
            }
            // FileWriter truncates any existing file and writes in the platform's default charset.
            FileWriter fileWriter = new FileWriter(directorio + nombreArchivo);

            BufferedWriter out = new BufferedWriter(fileWriter);

            out.write(Cadena);
            // close flushes the buffer; the text reaches the file only at this point.
            out.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void jButton3_actionPerformed(ActionEvent e) {
    }

    /**
     * Runs one of three named reports through ReportManager.ExecuteReport, chosen by opcion; any
     * other value does nothing. It repeats the date checks and the filter clauses of setParameters
     * inline.
     */
    private void imprimir(int opcion) {
        if (fechaInicio.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
            return;

        }
        if (fechaFin.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin.", 1, "");
            return;

        }

        //** Cargar el reporte
        java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
        // Unlike setParameters, this map gets no empty filtroNit, filtroDui or filtroSucursal when
        // the 'all' choice is selected, so those keys are then missing.
        map.put("FechaInicio", fechaInicio.getText());
        map.put("FechaFin", fechaFin.getText());
        map.put("idEmpresa", FrameMain.IdEmpresa);

        if (filtroNit.getSelectedIndex() == 1) {
            // The clauses are SQL fragments written against a table alias a, and the named query
            // must accept them. A complete NIT has 14 characters once dashes are removed and needs
            // an empty DUI.
            map.put("filtroNit", "AND LENGTH(REPLACE(a.NIT_CLIENTE,'-','')) = 14 AND a.DUI_CLIENTE = '' ");
        }
        if (filtroNit.getSelectedIndex() == 2) {
            map.put("filtroNit", "AND LENGTH(REPLACE(a.NIT_CLIENTE,'-','')) <> 14  AND a.DUI_CLIENTE = '' ");
        }
        if (filtroDui.getSelectedIndex() == 1) {
            map.put("filtroDui", "AND LENGTH(REPLACE(a.DUI_CLIENTE,'-','')) = 9 AND a.NIT_CLIENTE = '' ");
        }
        if (filtroDui.getSelectedIndex() == 2) {
            map.put("filtroDui", "AND LENGTH(REPLACE(a.DUI_CLIENTE,'-','')) <> 9  AND a.NIT_CLIENTE = '' ");
        }
        if (nombreSucursal.getSelectedIndex() > 0) {
            // The branch id comes from idSucursal at the combo's index: picking index 2 gives 'AND
            // a.ID_SUCURSAL = ' plus the second id loaded. The id is placed in the SQL without
            // quotes.
            map.put("filtroSucursal", "AND a.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " ");
        }


        ReportManager rm = new ReportManager();
        if (opcion == 1) {
            rm.ExecuteReport("reporteF987_VentasMayores200", "Vista", map, conn, 2);
        }
        if (opcion == 2) {
            rm.ExecuteReport("reporteF987_VentasMenores200", "Vista", map, conn, 2);
        }
        if (opcion == 3) {
            rm.ExecuteReport("reporteF987_Compras", "Vista", map, conn, 2);
        }
    }

    /**
     * Fills nombreSucursal and idSucursal in parallel: both get a first 'all' entry, then one
     * entry for each active branch of IdEmpresa. When there is exactly one branch it is
     * preselected, so reports filter to it by default. A SQL error is printed and leaves only the
     * 'all' entry.
     */
    private void loadSucursales() {
        // setParameters and imprimir read only indexes above 0, so this placeholder at index 0 is
        // never put into a query.
        idSucursal.add("a.ID_SUCURSAL");
        nombreSucursal.addItem("-- Todas -- ");
        try {
            String sql = "SELECT * FROM aco_sucursales wHERE id_empresa = ? and ACTIVO = 'A'";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                idSucursal.add(rs.getString("id_sucursal"));
                nombreSucursal.addItem(rs.getString("nombre_sucursal"));
            }
            rs.close();
            stmt.close();

            // A size of 2 means the placeholder plus one branch; selecting index 1 makes that
            // branch the default filter.
            if (idSucursal.size() == 2) {
                nombreSucursal.setSelectedIndex(1);
            }

        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Sets filtroNit, filtroDui and filtroSucursal to empty strings first, so the named queries
     * always find the keys, then overwrites them from the combos. Dates go in as the pickers'
     * yyyy/MM/dd text, and the company comes from FrameMain.IdEmpresa, not from the IdEmpresa
     * given to the constructor.
     */
    private void setParameters(Map<String, Object> map) {
        map.put("FechaInicio", fechaInicio.getText());
        map.put("FechaFin", fechaFin.getText());
        map.put("idEmpresa", FrameMain.IdEmpresa);
        map.put("filtroNit", "");
        map.put("filtroDui", "");
        map.put("filtroSucursal", "");
        if (filtroNit.getSelectedIndex() == 1) {
            // Index 1 means complete NIT and index 2 incomplete. Both also require an empty DUI,
            // so rows that have a DUI drop out whenever a NIT filter is set.
            map.put("filtroNit", "AND LENGTH(REPLACE(a.NIT_CLIENTE,'-','')) = 14 AND a.DUI_CLIENTE = '' ");
        }
        if (filtroNit.getSelectedIndex() == 2) {
            map.put("filtroNit", "AND LENGTH(REPLACE(a.NIT_CLIENTE,'-','')) <> 14  AND a.DUI_CLIENTE = '' ");
        }
        if (filtroDui.getSelectedIndex() == 1) {
            // For DUI, index 1 needs 9 characters without dashes and index 2 any other length.
            // Both require an empty NIT, so rows with a NIT drop out.
            map.put("filtroDui", "AND LENGTH(REPLACE(a.DUI_CLIENTE,'-','')) = 9 AND a.NIT_CLIENTE = '' ");
        }
        if (filtroDui.getSelectedIndex() == 2) {
            map.put("filtroDui", "AND LENGTH(REPLACE(a.DUI_CLIENTE,'-','')) <> 9  AND a.NIT_CLIENTE = '' ");
        }
        if (nombreSucursal.getSelectedIndex() > 0) {
            map.put("filtroSucursal", "AND a.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " ");
        }
    }

    /**
     * Starts the cleanup on its own thread, so the database updates run off the Swing event
     * thread. The thread reads the date pickers when it runs.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        validarDiuNit v = new validarDiuNit();
        v.start();
    }

    /**
     * Blanks NIT and DUI values in aco_libros_iva that fail format checks within the picked date
     * range, using the outer frame's connection and pickers.
     */
    public class validarDiuNit extends Thread {

        @Override
        public void run() {
            validarDatosDuiNit();
        }

        public void validarDatosDuiNit() {
            // A row is picked when its dashless NIT, read from characters 9-10, 7-8 and 5-6 in
            // that order, is not a value MySQL's DATE_FORMAT accepts as a date. It is also picked
            // when its dashless DUI is not 9 characters or equals the all-zero literal. The ORs
            // are in brackets, so the FECHA_CONTABLE range applies to all three. The selected
            // NIT_CLIENTE is that computed value, not the stored NIT.
            String sql = "SELECT ID_IVA,DATE_FORMAT(CONCAT(MID(REPLACE(NIT_CLIENTE,'-',''),9,2), MID(REPLACE(NIT_CLIENTE,'-',''),7,2), MID(REPLACE(NIT_CLIENTE,'-',''),5,2)),'%Y%m%d') AS NIT_CLIENTE, DUI_CLIENTE FROM aco_libros_iva WHERE ((NIT_CLIENTE <> '' AND DATE_FORMAT(CONCAT(MID(REPLACE(NIT_CLIENTE,'-',''),9,2), MID(REPLACE(NIT_CLIENTE,'-',''),7,2), MID(REPLACE(NIT_CLIENTE,'-',''),5,2)),'%Y%m%d') IS NULL) OR (DUI_CLIENTE <> '' AND LENGTH(REPLACE(DUI_CLIENTE,'-','')) <> 9) OR DUI_CLIENTE = '00000000-0') "
                    + "AND FECHA_CONTABLE >= '" + fechaInicio.getText() + "' "
                    + "AND FECHA_CONTABLE <= '" + fechaFin.getText() + "' "
                    + "ORDER BY DUI_CLIENTE";
            try {
                Statement stmt = conn.createStatement();
                Statement stmtUpdate = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);

                if (rs != null) {
                    // The cursor moves to the last row only to log the row count, then back before
                    // the first row so the loop sees every row. last and beforeFirst need a
                    // scrollable result set from the driver.
                    rs.beforeFirst();
                    rs.last();
                    System.out.println("Tamano rs: " + rs.getRow());
                    rs.beforeFirst();
                }
                int contador = 0;

                while (rs.next()) {
                    // nit_cliente is the computed column here, so null means the stored NIT failed
                    // the date check, and the stored NIT is set to an empty string.
                    if (rs.getString("nit_cliente") == null) {
                        sql = "update aco_libros_iva set nit_cliente = '' where id_iva = " + rs.getString("id_iva");
                        stmtUpdate.executeUpdate(sql);
                    }
                    // An empty DUI has length 0, so a row picked only for its NIT gets dui_cliente
                    // set to '' again, which leaves it as it was.
                    if ((rs.getString("dui_cliente").replaceAll("-", "").length() != 9) || (rs.getString("dui_cliente").replaceAll("-", "").equals("000000000"))) {
                        // Updates go through a second Statement, because a new execute on stmt
                        // would close the result set the loop is still reading.
                        sql = "update aco_libros_iva set dui_cliente = '' where id_iva = " + rs.getString("id_iva");
                        stmtUpdate.executeUpdate(sql);
                    }
                    System.out.println("Contador: " + ++contador);
                }
                rs.close();
                stmt.close();
                stmtUpdate.close();
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), 1, "");
            }
        }
    }
}
