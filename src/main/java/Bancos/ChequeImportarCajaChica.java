/*
 * Lets the user pick a branch and type a petty cash closing number, then imports that closing into
 * the given cheque voucher as a debit line. The constructor fills the branch combo, and the Enter
 * key moves from the number field to the combo and then presses Aceptar. Aceptar validates both
 * inputs before loadCajaChica queries the chosen branch's own database. Each matching closed
 * record adds a line to the voucher's account list and rebuilds its accounting entry. The window
 * then disposes itself and clicks the voucher's supplier search button.
 */
package Bancos;

import EllaVex.beanSucursal;

import Contabilidad.LogIn;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ChequeImportarCajaChica extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox idSucursal = new JComboBox();
    private JTextField noCajaChica = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JButton btnGuardar = new JButton();
    /**
     * Voucher that receives the imported line: loadCajaChica appends to its columnsCuentas list,
     * then calls generarAsientoContable and its supplier search button.
     */
    private ChequeVoucher cheque;
    /**
     * Used here only to load the branch list; the closing query runs on a separate per-branch
     * connection.
     */
    private Connection conn;
    private NotaCargoNuevo notaCargo;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JButton btnCancelar = new JButton();

    /**
     * Any exception during setup is only printed, so the frame can still be shown with a partly
     * built form or an empty branch list.
     */
    public ChequeImportarCajaChica(Connection conn, ChequeVoucher cheque, NotaCargoNuevo notaCargo) {
        try {
            this.conn = conn;
            this.cheque = cheque;
            this.notaCargo = notaCargo;
            jbInit();
            // btnGuardar_actionPerformed treats index 0 as no branch chosen, so this placeholder
            // entry has to stay first.
            Gt.loadSucursales(conn, idSucursal, "- Seleccione -");
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(355, 143));
        // With a null layout, the bounds set on the panel and buttons below are the only thing
        // that places them.
        this.getContentPane().setLayout(null);
        this.setTitle("Importar Caja Chica");
        jPanel1.setBounds(new Rectangle(5, 5, 335, 65));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel1.setText("Sucursal:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idSucursal.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                idSucursal_keyReleased(e);
            }
        });
        noCajaChica.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noCajaChica.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                noCajaChica_keyReleased(e);
            }
        });
        jLabel2.setText("No.Caja Chica:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnGuardar.setText("Aceptar");
        btnGuardar.setBounds(new Rectangle(5, 75, 175, 30));
        btnGuardar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGuardar_actionPerformed(e);
            }
        });
        btnCancelar.setText("Cancelar");
        btnCancelar.setBounds(new Rectangle(185, 75, 155, 30));
        btnCancelar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
            }
        });
        jPanel1.add(jLabel2, new XYConstraints(8, 13, 105, 15));
        jPanel1.add(noCajaChica, new XYConstraints(98, 8, 100, 20));
        jPanel1.add(idSucursal, new XYConstraints(98, 33, 225, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 38, 105, 15));
        this.getContentPane().add(btnCancelar, null);
        this.getContentPane().add(btnGuardar, null);
        this.getContentPane().add(jPanel1, null);
    }

    private void idSucursal_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            btnGuardar.doClick();
        }
    }

    /**
     * Enter here moves focus to the branch combo, and Enter there submits, so typing the number
     * and pressing Enter twice imports.
     */
    private void noCajaChica_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            idSucursal.grabFocus();
        }
    }

    private void btnGuardar_actionPerformed(ActionEvent e) {
        // The branch is checked before the number; each failed check shows a message and stops
        // before any database work.
        if (idSucursal.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la sucursal.", 1, "");
            return;
        }
        // Only emptiness is checked here; non-numeric text such as "12a" fails later at
        // Integer.parseInt and is reported through the catch in loadCajaChica.
        if (noCajaChica.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el no. de caja chica.", 1, "");
            return;
        }
        loadCajaChica();
    }

    private void loadCajaChica() {
        // Joins the closing to its petty cash fund, the fund's branch and the fund's account
        // within the branch's company; the single parameter is the closing id.
        String sql = "select b.id_cuenta, cta.nombre_cuenta, a.total_reintegrar, a.fecha_cierre, cta.id_codigo_cuenta " +
                     "from far_cierres_caja_chica a, far_sucursales_caja_chica b, far_sucursales suc, " +
                     "aco_cuentas cta " +
                     "where a.id_caja_chica  = b.id_caja_chica " +
                     "and   b.id_sucursal    = suc.id_sucursal " +
                     "and   suc.id_empresa   = cta.id_empresa " +
                     "and   b.id_cuenta      = cta.id_cuenta " +
                     "and   a.id_cierre_caja = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection connSucursal = null;
        boolean existeCorte = false;
        try {
            // Opens a connection from the selected branch's own connection data rather than using
            // conn; the finally block closes it.
            connSucursal = LogIn.getcon(((beanSucursal)idSucursal.getSelectedItem()).getConexion());
            stmt = connSucursal.prepareStatement(sql);
            stmt.setInt(1, Integer.parseInt(noCajaChica.getText()));
            rs = stmt.executeQuery();
            // Each row with a closing date adds one voucher line and refreshes the voucher; the
            // first row without a date stops the loop, but lines already added stay.
            while (rs.next()) {
                // Set for any row, open or closed, so an open closing gets only the "not closed"
                // message and not "does not exist".
                existeCorte = true;
                String fechaCierre = rs.getString("fecha_cierre");
                // Only closed petty cash (with a closing date) can be imported
                if (fechaCierre != null && !fechaCierre.equals("")) {
                    ChequeVoucherBean bean = new ChequeVoucherBean();
                    bean.setIdCuenta(rs.getString("id_cuenta"));
                    // For a branch named Centro and number 15 this gives "Centro / Liquidacion de
                    // Caja Chica #15".
                    bean.setConcepto(((beanSucursal)idSucursal.getSelectedItem()).getNombreSucursal() + " / Liquidacion de Caja Chica #" + noCajaChica.getText()+"");
                    // Type "D" with the closing's total_reintegrar as the amount.
                    bean.setTipo("D");
                    bean.setMonto(rs.getDouble("total_reintegrar"));
                    bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                    bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                    cheque.columnsCuentas.add(bean);
                    // The accounting entry is rebuilt after each added line so it includes the new
                    // debit.
                    cheque.generarAsientoContable();
                    // dispose does not end this method: the button click and any remaining rows
                    // are still handled.
                    this.dispose();
                    cheque.getBtnBuscarProveedor().doClick();
                } else {
                    Ap.GetMessage("La caja chica no esta cerrada no se puede importar cajas chicas abiertas.", 1, "");
                    break;
                }
            }
            // Reached only when the query returned no rows for this branch and number.
            if (!existeCorte) {
                Ap.GetMessage("No Existe el corte digitado.", 1, "");
            }
        } catch (Exception e) {
            // SQL errors, a failed connection and number parsing errors all end up here as a
            // message dialog.
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // Each close has its own try, so a failure closing one resource does not skip closing
            // the next, including the branch connection.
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
            if (connSucursal != null) {
                try {
                    connSucursal.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    /**
     * Closes without touching the voucher.
     */
    private void btnCancelar_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
