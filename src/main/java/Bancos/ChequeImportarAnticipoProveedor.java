/*
 * Builds a dialog that adds one supplier-advance accounting line to the check voucher or debit
 * note that opened it. The user picks a supplier through ListaProveedores, then enters an amount
 * and a nature (Cargo "D" or Abono "H"). Agregar validates these three inputs in order, then
 * agregar looks up the advance account for that supplier. The query depends on the company
 * configuration type. Each row found becomes a bean tagged "ANTPRO" in the parent's line list,
 * followed by a rebuild of the parent's accounting entry. The dialog then closes.
 */
package Bancos;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Documentos.ListaProveedores;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public class ChequeImportarAnticipoProveedor extends javax.swing.JDialog {

    /**
     * idProveedor is never added to a layout; it holds the chosen supplier code. It is passed to
     * ListaProveedores, tested for emptiness in btnGuardarActionPerformed and bound as the query
     * parameter in agregar.
     */
    private JTextField idProveedor = new JTextField();
    private ChequeVoucher parentCheque;
    private NotaCargoNuevo parentNotaCargo;
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JButton btnGuardar;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JTextField monto;
    private JComboBox naturaleza;
    private JTextField nombreProveedor;

    /**
     * When parentCheque is non-null, agregar writes only to it; parentNotaCargo is used only when
     * parentCheque is null.
     */
    public ChequeImportarAnticipoProveedor(java.awt.Frame parent, boolean modal,
            Connection conn, ChequeVoucher cheque, NotaCargoNuevo notaCargo) {
        super(parent, modal);
        this.conn = conn;
        this.parentCheque = cheque;
        this.parentNotaCargo = notaCargo;
        initComponents();
        this.setIconImage(Gt.iconoAcowin);
        // The items must be added after initComponents creates the combo, and in this order: index
        // 0 is the placeholder that btnGuardarActionPerformed rejects, and the ids "D" and "H"
        // become the line type.
        naturaleza.addItem(new beansGenericoString("", "- Elija -"));
        naturaleza.addItem(new beansGenericoString("D", "Cargo"));
        naturaleza.addItem(new beansGenericoString("H", "Abono"));
        Gt.centerFrame(this);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        nombreProveedor = new JTextField();
        jButton1 = new JButton();
        monto = new JTextField();
        naturaleza = new JComboBox<>();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        btnGuardar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setText("Proveedor:");

        // The name cannot be typed; it is only filled through the supplier lookup.
        nombreProveedor.setEditable(false);

        jButton1.setText("jButton1");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Monto:");

        jLabel3.setText("Naturaleza:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(nombreProveedor, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(naturaleza, 0, 109, Short.MAX_VALUE)
                            .addComponent(monto))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(nombreProveedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(monto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(naturaleza, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        btnGuardar.setText("Agregar");
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnGuardar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The dialog's own idProveedor and nombreProveedor fields are handed to ListaProveedores
        // together with fresh, unused text fields for its other outputs, so only the code and name
        // reach this dialog.
        ListaProveedores listaProveedores = new ListaProveedores(new java.awt.Frame(), "",
                true, conn, this.idProveedor, this.nombreProveedor, new JTextField(),
                new JTextField(), new JTextField(), new JTextField(), new JTextField(),
                new JTextField(), FrameMain.IdEmpresa, new JTextField(), new JTextField());
        listaProveedores.setVisible(true);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void btnGuardarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGuardarActionPerformed
        // Checks run in this order and stop at the first failure: supplier chosen, amount accepted
        // by Gt.isCurrencyByJava, nature other than the placeholder.
        if (this.idProveedor.getText().equals("")) {
            Ap.GetMessage("Debe de seleccionar el proveedor.", 1, "");
            return;
        }
        if (!Gt.isCurrencyByJava(monto.getText())) {
            Ap.GetMessage("El Monto no es Valido.", 1, "");
            return;
        }
        if (naturaleza.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir la naturaleza.", 1, "");
            return;
        }
        // The dialog closes after agregar returns, including when agregar found no rows or showed
        // an error message.
        this.agregar();
        this.dispose();
    }//GEN-LAST:event_btnGuardarActionPerformed

    private void agregar() {
        String sql = "";
        // For configuration type "20", the advance account comes from the supplier's accounting
        // group through id_codigo_cuenta_anticipo, giving a full account id, code and name.
        if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
            sql = "select cta.id_cuenta, cta.id_codigo_cuenta, cta.nombre_cuenta, "
                    + "       concat('ANT.PROVEEDOR / ', a.nombre_proveedor) as comentario "
                    + "from far_proveedores a, far_proveedores_grupo_contable b, aco_cuentas cta "
                    + "where a.id_proveedores_grupo_contable = b.id_proveedores_grupo_contable "
                    + "and   b.id_codigo_cuenta_anticipo = cta.id_codigo_cuenta "
                    + "and   a.id_proveedor = ?";
        } else {
            // Otherwise the account is the supplier's per-company id_cuenta for the current
            // company; the code is SQL null and the name is empty, so the bean gets code 0 from
            // getInt and an empty name.
            sql = "select b.id_cuenta, null as id_codigo_cuenta, '' as nombre_cuenta, "
                    + "       concat('ANT.PROVEEDOR / ', a.nombre_proveedor) as comentario "
                    + "from far_proveedores a, far_proveedores_empresas b "
                    + "where a.id_proveedor = b.id_proveedor "
                    + "and   b.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "and   a.id_proveedor = ? ";
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, this.idProveedor.getText());
            rs = stmt.executeQuery();
            // Every row returned adds one line with the same typed amount and nature, so a
            // supplier matched twice yields two identical lines and two rebuilds.
            while (rs.next()) {
                if (parentCheque != null) {
                    ChequeVoucherBean bean = new ChequeVoucherBean();
                    bean.setIdCuenta(rs.getString("id_cuenta"));
                    // Commas are removed and single quotes are doubled, e.g. "ANT.PROVEEDOR / A'B,
                    // C" becomes "ANT.PROVEEDOR / A''B C".
                    bean.setConcepto(rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''"));
                    bean.setTipo(((beansGenericoString) naturaleza.getSelectedItem()).getId());
                    bean.setMonto(Gt.stringToDouble(monto));
                    bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                    // By JDBC rules, getInt on SQL null returns 0, which is what the non-"20"
                    // query always produces here.
                    bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                    bean.setIdProveedor(this.idProveedor.getText());
                    // Besides the account data, each line keeps the supplier code and the module
                    // tag "ANTPRO".
                    bean.setModuloSistema( "ANTPRO" );
                    parentCheque.columnsCuentas.add(bean);
                    parentCheque.generarAsientoContable();
                } else {
                    NotaCargoCuentasBean beanNotaCargo = new NotaCargoCuentasBean();
                    beanNotaCargo.setIdCuenta(rs.getString("id_cuenta"));
                    beanNotaCargo.setConcepto(rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''"));
                    beanNotaCargo.setTipo(((beansGenericoString) naturaleza.getSelectedItem()).getId());
                    beanNotaCargo.setMonto(Gt.stringToDouble(monto));
                    beanNotaCargo.setNombreCuenta(rs.getString("nombre_cuenta"));
                    beanNotaCargo.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                    beanNotaCargo.setIdProveedor(this.idProveedor.getText());
                    beanNotaCargo.setModuloSistema( "ANTPRO" );
                    // The bean goes into the public columnsNotaCargo list, while the
                    // employee-advance import adds to getColumnsNotaCargoCuentas().
                    parentNotaCargo.columnsNotaCargo.add(beanNotaCargo);
                    parentNotaCargo.generarAsientosContables();
                }
            }
        } catch (Exception e) {
            // Errors are only shown as a message; after this method returns,
            // btnGuardarActionPerformed still disposes the dialog.
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
}
