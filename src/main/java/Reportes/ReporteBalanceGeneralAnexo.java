/*
 * Shows a Swing window that collects a date, output format and scaling divisor, then runs the
 * "ReporteBalanceGeneralAnexo" report through ReportManager with parameters describing the company
 * and the selected dependent companies. Setup matches the sibling balance window: jbInit builds
 * the controls, the constructor stores the connection and identifiers, fills the scaling combo,
 * pre-fills the date and loads the dependent-company table. Before each run, ObtenerQuery reads
 * the longest major-account id from aco_cuentas and builds an OR chain of prefix comparisons that
 * the report receives as a SQL fragment. A second button clears the date and resets the format
 * choice.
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
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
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

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteBalanceGeneralAnexo extends JFrame {

    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Null while jbInit runs; assigned in the constructor right after it.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox expresadoEn = new JComboBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private gridEmpresasDependientes empresasDependientes;

    public ReporteBalanceGeneralAnexo(Connection conn, String IdEmpresa, String NombreEmpresa, String IdSucursal, String mesContable) {
        try {
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
            expresadoEn.addItem(new beansGenericoString("1","Valor Absoluto"));
            expresadoEn.addItem(new beansGenericoString("1000","Miles"));
            expresadoEn.addItem(new beansGenericoString("1000000","Millones"));
            // The accounting month plus "/01" is turned by the helper into the default date shown
            // in the picker.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01", conn));

            // Built after conn is assigned so the grid can read the dependent companies of
            // IdEmpresa into jTable1.
            empresasDependientes = new gridEmpresasDependientes(conn, jTable1, IdEmpresa);
            empresasDependientes.loadTableEmpresasDependientes();
            Gt.setRendererFormatosSalidasReportes(jComboBox1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        // Title text comes from the static company label on FrameMain rather than the
        // NombreEmpresa argument, which is still empty at this point.
        this.setTitle("Balance General Anexo - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        // The content pane and jPanel1 share this one XYLayout instance.
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(462, 363));
        xYLayout1.setWidth(462);
        xYLayout1.setHeight(363);
        jLabel2.setText("Fecha:");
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
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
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
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Ticked by default here; its state goes to ReportManager as the last argument, not into
        // the parameter map.
        mostrarHoraFechaImpresion.setSelected(true);
        jLabel6.setText("Expresado en:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        jPanel1.add(expresadoEn, new XYConstraints(103, 53, 190, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 58, 90, 15));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 78, 225, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
        jPanel1.add(calendarPanel2, new XYConstraints(103, 3, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(103, 28, 190, 20));
        jPanel1.add(jLabel4, new XYConstraints(10, 35, 90, 15));
        jPanel4.add(jButton1, new XYConstraints(170, 5, 135, 25));
        jPanel4.add(jButton2, new XYConstraints(20, 5, 135, 25));
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Empresas a Consolidar", jScrollPane1);
        this.getContentPane().add(jTabbedPane1, new XYConstraints(110, 165, 335, 110));
        this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
        this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 155));
    }

    // Builds an OR condition matching every prefix of the account id against the major account id
    private String ObtenerQuery() {
        // MAX over LEN returns a single row holding the length of the longest id among accounts
        // flagged CUENTA_MAYOR = 'Si'.
        String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
        int longitud = 0;
        String query = "";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Keeps the value of the last row; when no account matches, MAX yields SQL NULL, which
            // getInt reads as 0.
            while (rs.next()) {
                longitud = rs.getInt("longitud");
            }
            rs.close();
            stmt.close();
            // A zero length means no major account exists, so the user is told and an empty string
            // is returned.
            if (longitud == 0) {
                Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas", 1, "");
                return "";
            }
            // One comparison per prefix length; with longitud 3 this appends MID(a.ID_CUENTA,1,1),
            // MID(a.ID_CUENTA,1,2) and MID(a.ID_CUENTA,1,3), each compared to b.ID_CUENTA and
            // followed by "OR ".
            for (int i = 1; i <= longitud; i++) {
                query += "MID(a.ID_CUENTA,1," + i + ") = b.ID_CUENTA OR ";
            }
            if (query.length() > 0) {
                // Cutting three characters removes the final "OR ", leaving the chain ending in
                // "b.ID_CUENTA " with a trailing space.
                query = query.substring(0, (query.length() - 3));
            }
            return query;
        } catch (Exception e) {
            // A database error is only printed, and the method then falls through to return an
            // empty string.
            System.out.println(e);
        }
        return "";

    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // This handler checks only validity, so an empty date is rejected by esFechaValida rather
        // than by a separate message.
        if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")) {
            Ap.GetMessage("la fecha no es valida.", 1, "");
            return;
        }

        try {
            GeneralTools gt = new GeneralTools();
            String FechaImpresion = gt.ObtenerFecha(0, conn);
            Map<String, Object> map = new HashMap<String, Object>();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            // The first seven characters of the yyyy/MM/dd date keep the yyyy/MM month; the
            // previous month is derived from that same value.
            map.put("MesContable", calendarPanel2.getText().substring(0, 7));
            map.put("MesAnterior", gt.obtenerMesAnterior(calendarPanel2.getText().substring(0, 7)));
            map.put("IdEmpresa",IdEmpresa);
            map.put("IdEmpresaDependiente",empresasDependientes.getEmpresasSeleccionadas());
            map.put("NombreEmpresa",empresa.getNombreEmpresa());
            // Runs a database query on every click; with longitud 2 the parameter is "AND
            // (MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,2) = b.ID_CUENTA )".
            map.put("Query","AND ("+ObtenerQuery()+")");
            map.put("Registro", empresa.getRegistro());
            map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());
            map.put("Contador", empresa.getContador());
            map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
            // Always stored as dd/MM/yyyy from the server date, whatever the checkbox says.
            map.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" + FechaImpresion.substring(0, 4));
            // Divisor taken from the selected item's id, for example "1000000" becomes 1000000.0,
            // and its name feeds the heading below.
            map.put("expresadoEn", Double.parseDouble(((beansGenericoString) expresadoEn.getSelectedItem()).getId()));
            map.put("expresadoEnNombre", "EXPRESADO EN " + (((beansGenericoString) expresadoEn.getSelectedItem()).getId().equals("1") ? "" : ((beansGenericoString) expresadoEn.getSelectedItem()).getNombre().toUpperCase() + " DE ") + empresa.getMoneda());
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("ReporteBalanceGeneralAnexo", jComboBox1.getSelectedItem().toString(), map, conn, 2, mostrarHoraFechaImpresion.isSelected());

        } catch (Exception ef) {
            // Failures are printed to standard output only; no message reaches the user.
            System.out.println(ef);
        }
    }

    private void Empresa_actionPerformed(ActionEvent e) {
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // After clearing, generating again fails the date check until a new date is picked; the
        // scaling choice, checkbox and company selection keep their values.
        calendarPanel2.setText("");
        jComboBox1.setSelectedIndex(0);
    }
}
