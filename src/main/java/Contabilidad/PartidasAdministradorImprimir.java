/*
 * Lets the user print accounting entries (partidas) through ReportManager, filtered by date range,
 * entry type and an optional document-number range. The constructor takes an open connection,
 * company, branch and accounting month. It presets the dates to that month and fills the type
 * combo from aco_tipos_partidas. Imprimir validates the inputs, then builds a map of SQL fragments
 * and display values; empty fragments switch a filter off. The map goes to the company's custom
 * report when one is configured, otherwise to ReportePartidaContable.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasAdministradorImprimir extends JFrame {
    /**
     * The zero-padded yyyy/MM/dd text makes string order equal date order, which the
     * start-before-end check relies on.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    Connection conn = null;
    private JComboBox nombreTipoPartida = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector <String> VectorEmpresas = new Vector();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private JLabel jLabel3 = new JLabel();
    /**
     * Runs parallel to the nombreTipoPartida items: the same index gives the id of the shown name.
     */
    private Vector <String> idTipoPartida = new Vector();
    private JLabel jLabel4 = new JLabel();
    private JTextField desde = new JTextField();
    private JTextField hasta = new JTextField();
    private JLabel jLabel5 = new JLabel();
    public PartidasAdministradorImprimir(Connection conn,String IdEmpresa,String IdSucursal,String mesContable) {
        try {
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            // mesContable is taken as year/month text, so appending "/01" yields the first day of
            // that month. The end date is then derived from it through Gt.ObtenerFechaUltimoMes.
            calendarPanel.setText(mesContable + "/01");
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(calendarPanel.getText(),conn));
            // Needs this.conn, so it must follow the assignment above. jbInit runs earlier because
            // it does not touch the connection.
            loadTiposPartidas();
            Gt.centerFrame(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jbInit
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(xYLayout1);
        // Reads FrameMain.nombreEmpresa at construction time, so that static field must already be
        // set.
        setTitle("Imprimir Partidas - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        setSize(317,204);
        xYLayout1.setWidth(317);
        xYLayout1.setHeight(204);
        ImageIcon Aceptar = new ImageIcon(getClass().getResource("Imagenes/Reporte.jpg"));
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Imprimir");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        nombreTipoPartida.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        jButton2.setText("Limpiar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel3.setText("Tipo Partida:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Desde No.:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Al:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0,0));
        calendarPanel.setFont(new Font("Arial", Font.PLAIN, 11));
        // With the text fields read-only, dates can come only from the picker, which keeps the
        // format the comparisons expect.
        calendarPanel.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0,0));
        calendarPanel2.setFont(new Font("Arial", Font.PLAIN, 11));
        calendarPanel2.setTextFieldEditable(false);
        jPanel1.add(jLabel5,  new XYConstraints(183, 88, 25, 15));
        jPanel1.add(hasta,  new XYConstraints(208, 83, 75, 20));
        jPanel1.add(desde,  new XYConstraints(103, 83, 75, 20));
        jPanel1.add(jLabel4,  new XYConstraints(13, 88, 120, 15));
        jPanel1.add(jLabel3,  new XYConstraints(13, 63, 120, 15));
        jPanel1.add(jLabel2,  new XYConstraints(13, 38, 120, 15));
        jPanel1.add(jLabel1,  new XYConstraints(13, 13, 75, 15));
        jPanel1.add(calendarPanel,  new XYConstraints(103, 8, 110, 20));
        jPanel1.add(calendarPanel2,  new XYConstraints(103, 33, 110, 20));
        jPanel1.add(nombreTipoPartida,  new XYConstraints(103, 58, 180, 20));
        jPanel4.add(jButton1,  new XYConstraints(143, 3, 110, 25));
        jPanel4.add(jButton2,  new XYConstraints(18, 3, 110, 25));
        getContentPane().add(jPanel4,  new XYConstraints(5, 130, 300, 40));
        getContentPane().add(jPanel1,  new XYConstraints(5, 5, 300, 120));
    }

    /**
     * jButton1_actionPerformed
     *
     * @param e ActionEvent
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // Each check shows a message and stops before any report is built.
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
            return;
        }
        // For example, "YYYY/12/01" against "YYYY/02/28" compares greater, so the dates are
        // rejected.
        if (calendarPanel.getText().compareTo(calendarPanel2.getText()) > 0) {
            Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.",1,"");
            return;
        }
        if (desde.getText().length() > 0 || hasta.getText().length() > 0) {
            // Checked when either bound is typed. Both go through Gt.RellenarCadena with the same
            // arguments and are compared as strings.
            if (Gt.RellenarCadena(desde.getText(),5,"D","0").compareTo(Gt.RellenarCadena(hasta.getText(),5,"D","0")) > 0) {
                Ap.GetMessage("La partida de inicio no puede ser mayor a la partida de fin..",1,"");
                return;
            }
        }
        String FechaImpresion = Gt.ObtenerFecha(0,conn);
        Map<String,Object> map = new HashMap<String,Object>();
        // These values are SQL fragments passed to the report, beginning with AND. An empty string
        // leaves the matching filter out.
        map.put("fechaInicio","AND a.FECHA_DOCUMENTO >= '" + calendarPanel.getText() + "' ");
        map.put("fechaFin",   "AND a.FECHA_DOCUMENTO <= '" + calendarPanel2.getText() + "' ");
        map.put("IdEmpresa",IdEmpresa);
        map.put("IdEmpresa",IdEmpresa);
        map.put("IdPartida","");
        // When only one bound is typed, the other becomes the literal '' in the condition. Typed
        // text is escaped before it is placed inside the quotes.
        map.put("RangoPartida",(desde.getText().length() > 0 || hasta.getText().length() > 0) ? "and a.Num_documento >= '" + escaparLiteral(desde.getText()) + "' and a.num_documento <= '" + escaparLiteral(hasta.getText()) + "' " : "");
        // Index 0 is the "-- Todas --" entry, which applies no type filter.
        if (nombreTipoPartida.getSelectedIndex() == 0)
            map.put("IdTipoPartida","");
        else
            map.put("IdTipoPartida","AND a.ID_TIPO_PARTIDA = '" + idTipoPartida.elementAt(nombreTipoPartida.getSelectedIndex()) + "' ");
        map.put("MesContable",mesContable);
        // Reorders the fetched date by position, turning "YYYY-MM-DD" into "DD/MM/YYYY".
        map.put("FechaImpresion",FechaImpresion.substring(8,10) + "/" + FechaImpresion.substring(5,7) + "/" + FechaImpresion.substring(0,4));
        ReportManager rp = new ReportManager();
        String nombreReporteCustom=Gt.getReporteEmpresa(conn,IdEmpresa, ConstantesContables.CODIGO_REPORTE_PARTIDA_CONTABLE).getNombreReporte();
        // An empty custom report name falls back to the standard ReportePartidaContable report.
        rp.ExecuteReport(nombreReporteCustom.equals("")?"ReportePartidaContable":nombreReporteCustom, "Vista",map,conn,2);
        return;
    }

    /**
     * escaparLiteral
     *
     * @param valor texto que se coloca dentro de un literal SQL entre comillas simples
     */
    private static String escaparLiteral(String valor) {
        // null becomes an empty literal.
        if (valor == null)
            return "";
        // Doubles backslashes and single quotes for a quoted SQL literal. For example, O'Neil
        // becomes O''Neil and a\b becomes a\\b.
        return valor.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * loadTiposPartidas
     */
    private void loadTiposPartidas() {
        String sql = "select * from aco_tipos_partidas";
        // The "all" entry is added to both lists before the query so their indexes stay aligned.
        // Each row then adds to both lists together.
        idTipoPartida.add("");
        nombreTipoPartida.addItem("-- Todas --");
        try {
            try {
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    idTipoPartida.add(rs.getString("id_tipo_partida"));
                    nombreTipoPartida.addItem(rs.getString("nombre_tipo_partida"));
                }
                rs.close();
                stmt.close();
            } catch(Exception ex) {
                // On failure the combo keeps whatever rows were read before the error, at least
                // the "-- Todas --" entry.
                ex.printStackTrace();
            }
        } finally {
            
        }
    }

    /**
     * jButton2_actionPerformed
     *
     * @param e ActionEvent
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        // Clearing the dates means Imprimir will refuse to run until new ones are picked.
        calendarPanel.setText("");
        calendarPanel2.setText("");
        desde.setText("");
        hasta.setText("");
        nombreTipoPartida.setSelectedIndex(0);
    }

}
