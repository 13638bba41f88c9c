/*
 * Builds the window where the user picks options for a trial-balance report, then turns those
 * options into a parameter map that ReportManager renders. The constructor lays out the components
 * with jbInit and then stores the connection and company context. It also fills the scale combo,
 * presets the end date and loads the table of dependent companies. Each button checks the date,
 * reads the company record with Gt.LoadEmpresas and runs a report with nearly the same map.
 * jButton1 runs "ReporteBalanceComprobacion" and adds a "Query" entry from ObtenerQuery, while
 * jButton2 runs "ReporteBalanceComprobacionTipoReporte" without it. Failures are printed to
 * standard output rather than thrown.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beansGenericoString;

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
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteBalanceComprobacion extends JFrame {

    /**
     * The handlers check the date against this same yyyy/MM/dd pattern and take its first seven
     * characters as the accounting month, so the pattern and the substring offsets must change
     * together.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    /**
     * The content pane and jPanel1 both use this one XYLayout instance, and every component is
     * placed by absolute XYConstraints.
     */
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Assigned only after jbInit has run. ObtenerQuery, both handlers and the dependent-company
     * grid all use this connection, and nothing in this class closes it.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String mesContable = "";
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    /**
     * Holds beansGenericoString items whose id is a divisor string ("1", "1000", "1000000"). The
     * handlers parse that id into the numeric "expresadoEn" report parameter.
     */
    private JComboBox expresadoEn = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JCheckBox mostrarCodigos = new JCheckBox();
    private JCheckBox mostrarCeros = new JCheckBox();
    private JCheckBox firmaAuditor = new JCheckBox();
    /**
     * Fills jTable1 with the dependent companies of IdEmpresa. Its selection becomes the
     * "IdEmpresaDependiente" parameter.
     */
    private gridEmpresasDependientes empresasDependientes;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();

    public ReporteBalanceComprobacion(Connection conn, String IdEmpresa, String NombreEmpresa, String IdSucursal, String mesContable) {
        try {
            // jbInit runs before the fields below are set, so the window title comes from
            // FrameMain.nombreEmpresa and not from the NombreEmpresa argument.
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
            // The combo was empty, so the first item added ("Valor Absoluto", divisor 1) becomes
            // the default selection.
            expresadoEn.addItem(new beansGenericoString("1", "Valor Absoluto"));
            expresadoEn.addItem(new beansGenericoString("1000", "Miles"));
            expresadoEn.addItem(new beansGenericoString("1000000", "Millones"));
            // mesContable is joined with "/01" to form a yyyy/MM/dd value from which the helper
            // derives the preset end date. This call needs conn, which is why it comes after the
            // assignment above.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable + "/01", conn));
            Gt.setRendererFormatosSalidasReportes(jComboBox1);
            // The grid is created after conn is stored because it reads the database as it loads.
            empresasDependientes = new gridEmpresasDependientes(conn, jTable1, IdEmpresa);
            empresasDependientes.loadTableEmpresasDependientes();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Balance de Comprobacion - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(460, 421);
        xYLayout1.setWidth(460);
        xYLayout1.setHeight(421);
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Tipo Reporte");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel4.setText("Formato:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(Gt.imagenReportes);
        jButton2.setText("Tipo Cuenta");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                 jButton2_actionPerformed(e);
            }
        });
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        mostrarHoraFechaImpresion.setSelected(true);
        jLabel6.setText("Expresado en:");
         jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        mostrarCodigos.setText("Mostrar Codigo de Cuentas");
        mostrarCodigos.setFont(new Font("Tahoma", Font.PLAIN, 13));
        mostrarCodigos.setSelected(true);
        mostrarCeros.setText("Mostrar Saldos con Cero");
        mostrarCeros.setFont(new Font("Tahoma", Font.PLAIN, 13));
        mostrarCeros.setSelected(true);
        firmaAuditor.setText("Firma de Auditor");
        firmaAuditor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        firmaAuditor.setSelected(true);
        calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // A zero preferred size shrinks the picker's own label, leaving jLabel2 as the field's
        // visible caption.
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new Font("Arial", Font.PLAIN, 11));
        jPanel1.add(firmaAuditor, new XYConstraints(103, 158, 225, 20));
        jPanel1.add(mostrarCeros, new XYConstraints(103, 108, 225, 20));
        jPanel1.add(mostrarCodigos, new XYConstraints(103, 133, 225, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 58, 90, 15));
        jPanel1.add(expresadoEn, new XYConstraints(103, 53, 190, 20));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 83, 225, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
        jPanel1.add(calendarPanel2, new XYConstraints(103, 3, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(103, 28, 190, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 33, 90, 15));
        jPanel5.add(jLabel5, null);
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Empresas a Consolidar", jScrollPane1);
        // The tab starts at y=205, just below jPanel1, which spans y=5 to y=200.
        this.getContentPane().add(jTabbedPane1, new XYConstraints(110, 205, 335, 125));
        this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 370));
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 195));
        this.getContentPane().add(jButton2, new XYConstraints(110, 340, 160, 35));
        this.getContentPane().add(jButton1, new XYConstraints(275, 340, 170, 35));
    }

    /**
     * Runs the main trial-balance report. An invalid date shows a message and stops before any
     * database work.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")) {
            Ap.GetMessage("la fecha no es valida.", 1, "");
        } else {
            try {
                try {
                    GeneralTools gt = new GeneralTools();
                    String FechaImpresion = gt.ObtenerFecha(0, conn);
                    Map<String, Object> map = new HashMap<String, Object>();
                    beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
                    // For a date of form yyyy/MM/dd, substring(0, 7) keeps yyyy/MM. That month and
                    // the month before it from obtenerMesAnterior are the two periods the report
                    // receives.
                    map.put("MesContable", calendarPanel2.getText().substring(0, 7));
                    map.put("MesAnterior", gt.obtenerMesAnterior(calendarPanel2.getText().substring(0, 7)));
                    map.put("IdEmpresa", IdEmpresa);
                    map.put("IdEmpresaDependiente", empresasDependientes.getEmpresasSeleccionadas());
                    map.put("NombreEmpresa", empresa.getNombreEmpresa());
                    // ObtenerQuery returns only OR-joined conditions, and this line wraps them as
                    // "AND (...)".
                    map.put("Query", "AND (" + ObtenerQuery() + ")");
                    map.put("Registro", empresa.getRegistro());
                    map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
                    map.put("AuditorExterno", empresa.getAuditor());
                    map.put("Contador", empresa.getContador());
                    map.put("Nit", empresa.getNit());
                    map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
                    map.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" + FechaImpresion.substring(0, 4));
                    // The divisor goes to the report as a Double, so the id "1000" becomes 1000.0.
                    map.put("expresadoEn", Double.parseDouble(((beansGenericoString) expresadoEn.getSelectedItem()).getId()));
                    // Id "1" gives "EXPRESADO EN " followed by the currency. "Miles" gives
                    // "EXPRESADO EN MILES DE " followed by the currency, because the display name
                    // is upper-cased and " DE " is added.
                    map.put("expresadoEnNombre", "EXPRESADO EN " + (((beansGenericoString) expresadoEn.getSelectedItem()).getId().equals("1") ? "" : ((beansGenericoString) expresadoEn.getSelectedItem()).getNombre().toUpperCase() + " DE ") + empresa.getMoneda());
                    map.put("moneda", empresa.getMoneda());
                    // The checkbox states are passed as the strings "Si" and "No", not as
                    // booleans.
                    map.put("mostrarCeros", (mostrarCeros.isSelected()) ? "Si" : "No");
                    map.put("mostrarCodigos", (mostrarCodigos.isSelected()) ? "Si" : "No");
                    map.put("firmaAuditor", (firmaAuditor.isSelected()) ? "Si" : "No");
                    ReportManager rm = new ReportManager();
                    // Passes the report name, the text of the selected output format, the
                    // parameters, the connection, the constant 2, and whether to print the date
                    // and time.
                    rm.ExecuteReport("ReporteBalanceComprobacion", jComboBox1.getSelectedItem().toString(), map, conn, 2, mostrarHoraFechaImpresion.isSelected());
                } catch (Exception e1) {
                    System.out.println(e1);
                }
            } catch (Exception e1) {
                System.out.println(e1);
            }
        }
    }

    /**
     * Builds a condition that matches account b against every prefix of account a up to the
     * longest ledger-account id. For example, if that length is 3, the result is
     * "MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,2) = b.ID_CUENTA OR
     * MID(a.ID_CUENTA,1,3) = b.ID_CUENTA ".
     */
    private String ObtenerQuery() {
        String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
        int longitud = 0;
        String query = "";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate returns a single row, and JDBC column labels ignore case, so
            // "longitud" reads the LONGITUD alias. A NULL maximum, meaning no ledger accounts, is
            // read as 0.
            while (rs.next()) {
                longitud = rs.getInt("longitud");
            }
            rs.close();
            stmt.close();
            // With no ledger accounts there is no prefix to compare, so the user is told and an
            // empty string is returned.
            if (longitud == 0) {
                Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas", 1, "");
                return "";
            }
            for (int i = 1; i <= longitud; i++) {
                query += "MID(a.ID_CUENTA,1," + i + ") = b.ID_CUENTA OR ";
            }
            // Removes the last three characters, "OR ", so the chain does not end in a dangling
            // operator. The space before it stays.
            if (query.length() > 0) {
                query = query.substring(0, query.length() - 3);
            }
            return query;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }
    }

    /**
     * Builds the same parameters as jButton1_actionPerformed except "Query", and runs the report
     * "ReporteBalanceComprobacionTipoReporte". Any change to the shared parameters has to be made
     * in both handlers.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")) {
            Ap.GetMessage("la fecha no es valida.", 1, "");
        } else {
            try {
                try {
                    GeneralTools gt = new GeneralTools();
                    String FechaImpresion = gt.ObtenerFecha(0, conn);
                    Map<String, Object> map = new HashMap<String, Object>();
                    beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
                    map.put("MesContable", calendarPanel2.getText().substring(0, 7));
                    map.put("MesAnterior", gt.obtenerMesAnterior(calendarPanel2.getText().substring(0, 7)));
                    map.put("IdEmpresa", IdEmpresa);
                    map.put("IdEmpresaDependiente", empresasDependientes.getEmpresasSeleccionadas());
                    map.put("NombreEmpresa", empresa.getNombreEmpresa());
                    map.put("Registro", empresa.getRegistro());
                    map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
                    map.put("AuditorExterno", empresa.getAuditor());
                    map.put("Contador", empresa.getContador());
                    map.put("Nit", empresa.getNit());
                    map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
                    map.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" + FechaImpresion.substring(0, 4));
                    map.put("expresadoEn", Double.parseDouble(((beansGenericoString) expresadoEn.getSelectedItem()).getId()));
                    map.put("expresadoEnNombre", "EXPRESADO EN " + (((beansGenericoString) expresadoEn.getSelectedItem()).getId().equals("1") ? "" : ((beansGenericoString) expresadoEn.getSelectedItem()).getNombre().toUpperCase() + " DE ") + empresa.getMoneda());
                    map.put("mostrarCeros", (mostrarCeros.isSelected()) ? "Si" : "No");
                    map.put("mostrarCodigos", (mostrarCodigos.isSelected()) ? "Si" : "No");
                    map.put("firmaAuditor", (firmaAuditor.isSelected()) ? "Si" : "No");
                    ReportManager rm = new ReportManager();
                    // Uses the same format, constant and timestamp arguments as the main report,
                    // so the two differ only in report name and in the "Query" entry.
                    rm.ExecuteReport("ReporteBalanceComprobacionTipoReporte", jComboBox1.getSelectedItem().toString(), map, conn, 2, mostrarHoraFechaImpresion.isSelected());
                } catch (Exception e1) {
                    System.out.println(e1);
                }
            } catch (Exception e1) {
                System.out.println(e1);
            }
        }
    }
}
