/*
 * Builds a small frame of filter fields, checks them when the button is pressed and hands a
 * parameter map to ReportManager, which runs the report over the connection the frame received.
 * The constructor has to build the widgets before it loads cost centers into the combo, and the
 * button treats the combo's first entry as "no cost center". The year is required and must be
 * numeric; the account code is optional, but it must be numeric when given.
 */
package Reportes;

import Beans.beanAcoCentrosCosto;

import EllaVex.beanEmpresas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Report of the planned budgets (the amounts entered per account and month), with the same filters
 * as ReportePresupuesto2, the executed-budget report. The filters reach the report as typed
 * parameters; an empty filter is passed as null.
 */
public class ReportePresupuestoPlanificado extends JFrame {
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private Connection conn = null;
    private String idEmpresa = "";
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField txtAnioPresupuesto = new JTextField();
    private JTextField txtCuentaPresupuesto = new JTextField();
    private JTextField txtDescripcionCuenta = new JTextField();
    private JComboBox cbxCentroCosto = new JComboBox();
    private JButton jButton1 = new JButton("Generar Reporte");

    /**
     * Any exception during setup, including one from loading the cost centers, is only printed, so
     * the frame may still open with an empty or partly built form.
     */
    public ReportePresupuestoPlanificado(Connection conn, String idEmpresa) {
        try {
            this.conn = conn;
            this.idEmpresa = idEmpresa;
            jbInit();
            // The button handler reads index 0 as "no filter" and casts any other selected item to
            // beanAcoCentrosCosto, so every item this call loads after the placeholder must be of
            // that type.
            Gt.loadAcoCentrosCosto(conn, cbxCentroCosto, " -todos- ", idEmpresa);
            setIconImage(GeneralTools.iconoAcowin);
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // A null layout places the panel by absolute bounds: a 400 by 155 panel at 5,5 inside a
        // 420 by 200 frame.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(420, 200));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle("Reporte de Presupuestos Planificados");
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(5, 5, 400, 155);
        String[] etiquetas = { "Año:", "Codigo Cuenta:", "Descripcion Cuenta:", "Centro de Costo:" };
        // Label i sits at y = 8 + 25*i, that is 8, 33, 58 and 83; the fields below sit at 3, 28,
        // 53 and 78, so each field starts 5 pixels above its label, and the button follows at 113.
        for (int i = 0; i < etiquetas.length; i++) {
            JLabel label = new JLabel(etiquetas[i]);
            label.setFont(new Font("Tahoma", Font.PLAIN, 13));
            jPanel1.add(label, new XYConstraints(8, 8 + 25 * i, 130, 15));
        }
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jPanel1.add(txtAnioPresupuesto, new XYConstraints(138, 3, 250, 20));
        jPanel1.add(txtCuentaPresupuesto, new XYConstraints(138, 28, 250, 20));
        jPanel1.add(txtDescripcionCuenta, new XYConstraints(138, 53, 250, 20));
        jPanel1.add(cbxCentroCosto, new XYConstraints(138, 78, 250, 20));
        jPanel1.add(jButton1, new XYConstraints(138, 113, 150, 25));
        this.getContentPane().add(jPanel1, null);
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // The year is the only required filter; if IsNumber accepts text that parseInt cannot
        // read, the NumberFormatException thrown below is caught and shown as a message.
        if (!Gt.IsNumber(txtAnioPresupuesto.getText().trim())) {
            Ap.GetMessage("El año no es valido.", 1, "");
            return;
        }
        // The account code is checked only when something is typed, and it is still passed to the
        // report as text, not as a number.
        if (txtCuentaPresupuesto.getText().trim().length() > 0 && !Gt.IsNumber(txtCuentaPresupuesto.getText().trim())) {
            Ap.GetMessage("El codigo de cuenta no es valido.", 1, "");
            return;
        }
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, idEmpresa);
            // The company id is sent as an Integer, so a non-numeric idEmpresa ends in the catch
            // below and its message is shown.
            map.put("IdEmpresa", Integer.parseInt(idEmpresa));
            map.put("Empresa", empresa.getNombreEmpresa());
            // FechaTexto is always sent as an empty string; no date filter comes from this form.
            map.put("FechaTexto", "");
            map.put("Anio", Integer.parseInt(txtAnioPresupuesto.getText().trim()));
            // The trimmed text is sent, and blank input becomes null, so "  " and "" have the same
            // effect.
            map.put("IdCuenta", txtCuentaPresupuesto.getText().trim().length() > 0 ? txtCuentaPresupuesto.getText().trim() : null);
            map.put("NombreCuenta", txtDescripcionCuenta.getText().trim().length() > 0 ? txtDescripcionCuenta.getText().trim() : null);
            map.put("IdCentroCosto", cbxCentroCosto.getSelectedIndex() > 0 ? ((beanAcoCentrosCosto) cbxCentroCosto.getSelectedItem()).getIdCentroCosto() : null);
            // The keys and value types in this map are exactly what the report receives; renaming
            // a key or changing Integer to String changes what the report sees.
            new ReportManager().ExecuteReport("ReportedePresupuestoPlanificado", "Vista", map, conn, 2);
        } catch (Exception ex) {
            // Every failure, including a failed company lookup, is shown only through its toString
            // text.
            Ap.GetMessage(ex.toString(), 1, "");
        }
    }
}
