/*
 * Builds a window for the executed-budget report, where the user filters by year, account code,
 * account name and cost center. The two-argument constructor builds the components, stores the
 * company and connection, and loads the cost centers. The button handler validates the inputs and
 * puts the company fields into a parameter map. Each non-empty filter is added as its own SQL
 * fragment, so a blank filter leaves its key out of the map. It then runs
 * "ReportedePresupuestoEjecutado" in "Vista" format.
 */
package Reportes;

import Beans.beanAcoCentrosCosto;

import EllaVex.beanEmpresas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class ReportePresupuesto2 extends JFrame {
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap= new ApplicationMessages();
    Connection conn = null;
    String idEmpresa = "";

    public ReportePresupuesto2(Connection conn, String idEmpresa) {
        initComponents();
        this.idEmpresa = idEmpresa;
        this.conn = conn;
        Gt.loadAcoCentrosCosto(conn, cbxCentroCosto, " -todos- ", idEmpresa);
        setIconImage(GeneralTools.iconoAcowin);
        Gt.centerFrame(this);
    }

    /**
     * Neither this constructor nor the next one calls initComponents or sets the connection. Only
     * the two-argument constructor prepares the window for use.
     */
    public ReportePresupuesto2() throws HeadlessException {
    }

    public ReportePresupuesto2(String title, GraphicsConfiguration gc) {
        super(title, gc);
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        lblAnioPresupuesto = new javax.swing.JLabel();
        txtCuentaPresupuesto = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        txtDescripcionCuenta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        cbxCentroCosto = new javax.swing.JComboBox();
        txtAnioPresupuesto = new javax.swing.JTextField();

        // DISPOSE_ON_CLOSE releases only this window when it is closed, so the rest of the
        // application keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reporte de Presupuestos Ejecutados");

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        lblAnioPresupuesto.setText("Año:");

        jLabel1.setText("Codigo Cuenta:");

        jButton1.setText("Generar Reporte");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Descripcion Cuenta:");

        jLabel3.setText("Centro de Costo:");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the labels share one column and the three text fields another, 29 pixels
        // apart. The cost-center row uses its own 42-pixel gap, with the button under the combo.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblAnioPresupuesto)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jLabel2))
                                                .addGap(29, 29, 29)
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(txtDescripcionCuenta)
                                                        .addComponent(txtCuentaPresupuesto)
                                                        .addComponent(txtAnioPresupuesto)))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel3)
                                                .addGap(42, 42, 42)
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(jButton1)
                                                                .addGap(0, 134, Short.MAX_VALUE))
                                                        .addComponent(cbxCentroCosto, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addContainerGap())
        );
        // Vertically, each label sits on the baseline of its field. The description field is fixed
        // at 19 pixels high, and the stretchable gap before the button absorbs extra height.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(15, 15, 15)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblAnioPresupuesto)
                                        .addComponent(txtAnioPresupuesto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(txtCuentaPresupuesto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(txtDescripcionCuenta, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(7, 7, 7)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel3)
                                        .addComponent(cbxCentroCosto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
                                .addComponent(jButton1)
                                .addGap(24, 24, 24))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the frame to the layout's preferred size, so no explicit setSize is needed.
        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The year is the only required field and must pass IsNumber before anything else runs.
        // The account code may be blank, but if filled it must also be numeric.
        if (!Gt.IsNumber(txtAnioPresupuesto.getText())){
            Ap.GetMessage("El año no es valido.",1,"");
            return;
        }
        if (txtCuentaPresupuesto.getText().trim().length()>0 && !Gt.IsNumber(txtCuentaPresupuesto.getText().trim())){
            Ap.GetMessage("El codigo de cuenta no es valido.",1,"");
            return;
        }
        try {
            GeneralTools gt = new GeneralTools();
            gt.ObtenerFecha(0,conn);
            Map<String, Object> map = new HashMap();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, idEmpresa);
            // The company id is passed as an Integer. If idEmpresa is not numeric, parseInt throws
            // and the catch below shows the message.
            map.put("IdEmpresa", Integer.parseInt(idEmpresa));
            map.put("Empresa", empresa.getNombreEmpresa());
            map.put("FechaTexto", "");

            // Each filter becomes an "and ..." fragment with surrounding spaces, so the report can
            // append it to its query. For example, a year of 2024 produces " and a.`ANIO` = 2024
            // ".
            if (txtAnioPresupuesto.getText().trim().length()>0) 
                map.put("anio",  " and a.`ANIO` = " + txtAnioPresupuesto.getText().trim() + " ");                       
            if (txtCuentaPresupuesto.getText().trim().length()>0) 
                map.put("cuenta",  " and b.`Id_Codigo_Cuenta` = " + txtCuentaPresupuesto.getText().trim() + " ");            
            if (txtDescripcionCuenta.getText().trim().length()>0) 
                // se escapan barras y comillas para que el texto no altere la consulta
                map.put("cuentad",  " and cta.`NOMBRE_CUENTA`= '" + txtDescripcionCuenta.getText().trim().replace("\\", "\\\\").replace("'", "''") + "' ");
            if (cbxCentroCosto.getSelectedIndex() > 0)
                map.put("centro",  " and cost.`ID_CENTRO_COSTO`= " + ((beanAcoCentrosCosto) cbxCentroCosto.getSelectedItem()).getIdCentroCosto()+ " ");
            
            ReportManager rm = new ReportManager();
            // This overload passes no print date/time flag, unlike the VAT report window.
            rm.ExecuteReport("ReportedePresupuestoEjecutado", "Vista", map, conn, 2);
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage("No se pudo generar el reporte: " + e, 1, "");
        }
    }

    // Variables declaration
    private javax.swing.JComboBox cbxCentroCosto;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblAnioPresupuesto;
    /**
     * The year field is read both for validation and for the ANIO filter fragment.
     */
    private javax.swing.JTextField txtAnioPresupuesto;
    private javax.swing.JTextField txtCuentaPresupuesto;
    private javax.swing.JTextField txtDescripcionCuenta;
}
