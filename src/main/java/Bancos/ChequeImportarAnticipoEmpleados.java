/*
 * Builds a small frame where the user types an employee advance or discount number and imports
 * that record into an open check voucher, a debit note, or both. Aceptar, or Enter in the field,
 * runs loadDescuento, which queries the discount tables for the current company. For each matching
 * row it adds one debit line to each non-null target and asks that target to rebuild its
 * accounting entry. When ConstantesContables says so, the employee is first resolved to a supplier
 * code through GeneralTools. The frame then disposes itself.
 */
package Bancos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ChequeImportarAnticipoEmpleados extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField noAnticipo = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JButton btnGuardar = new JButton();
    /**
     * cheque and notaCargo are the import targets passed by the caller; either may be null, and
     * loadDescuento fills every one that is non-null.
     */
    private ChequeVoucher cheque;
    private Connection conn;
    private NotaCargoNuevo notaCargo;

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JButton btnCancelar = new JButton();

    /**
     * Setup errors are only printed, so the frame can still be shown if jbInit fails partway.
     */
    public ChequeImportarAnticipoEmpleados(Connection conn, ChequeVoucher cheque, NotaCargoNuevo notaCargo) {
        try {
            this.conn = conn;
            this.cheque = cheque;
            this.notaCargo = notaCargo;
            jbInit();
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // The content pane uses absolute positioning, so the buttons and panel keep the fixed
        // bounds set here; only jPanel1 uses XYLayout for its label and text field.
        this.setSize(new Dimension(355, 120));
        this.getContentPane().setLayout(null);
        this.setTitle("Importar Anticipo Empleado");
        jPanel1.setBounds(new Rectangle(5, 5, 335, 45));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        noAnticipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Enter in the number field clicks Aceptar, so keyboard and mouse go through the same
        // check in btnGuardar_actionPerformed.
        noAnticipo.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    noCajaChica_keyReleased(e);
                }
            });
        jLabel2.setText("No.Anticipo o Descuento:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnGuardar.setText("Aceptar");
        btnGuardar.setBounds(new Rectangle(5, 55, 175, 30));
        btnGuardar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnGuardar_actionPerformed(e);
                }
            });
        btnCancelar.setText("Cancelar");
        btnCancelar.setBounds(new Rectangle(185, 55, 155, 30));
        btnCancelar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnCancelar_actionPerformed(e);
                }
            });
        jPanel1.add(jLabel2, new XYConstraints(8, 13, 155, 15));
        jPanel1.add(noAnticipo, new XYConstraints(158, 8, 165, 20));
        this.getContentPane().add(btnCancelar, null);
        this.getContentPane().add(btnGuardar, null);
        this.getContentPane().add(jPanel1, null);
    }

    private void idSucursal_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == e.VK_ENTER) {
            btnGuardar.doClick();
        }
    }

    private void noCajaChica_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == e.VK_ENTER) {
            btnGuardar.doClick();
        }
    }

    private void btnGuardar_actionPerformed(ActionEvent e) {
        // Only emptiness is checked here; text such as "12a" reaches Integer.parseInt in
        // loadDescuento, and the resulting NumberFormatException message is shown by that method's
        // catch.
        if (noAnticipo.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el no. de caja chica.", 1, "");
        } else {
            loadDescuento();
        }
    }

    private void loadDescuento() {
        // Joins the employee discount record to its discount type, the company's account for that
        // type, the employee and the account, keeping rows whose CORRELATIVO equals the typed
        // number. The company id is appended as text, while the number is bound as the single
        // parameter.
        String sql =
            "SELECT a.id_empleado, c.`ID_CUENTA_DESCUENTO`, b.`NOMBRE_DESCUENTO`, a.`COMENTARIO`, a.cantidad, " +
            "       emp.dui, emp.nit, concat(emp.nombre_empleado, ' ', emp.apellidos_empleado) as nombre_empleado, " +
            "       cta.nombre_cuenta, cta.id_codigo_cuenta \n" +
            "FROM per_descuentos_empleado_admon a, per_descuentos b, per_descuentos_empresas c, per_empleados_admon emp, " +
            "    aco_cuentas cta \n" +
            "WHERE a.`ID_CLASE_DESCUENTO` = b.`ID_DESCUENTO`\n" +
            "AND   b.`ID_DESCUENTO` = c.`ID_DESCUENTO`\n" +
            "AND   a.`ID_EMPRESA` = c.`ID_EMPRESA` and " +
            "   a.id_empleado = emp.id_empleado and " +
            "   a.id_empresa = cta.id_empresa and " +
            "   c.id_cuenta_Descuento = cta.id_cuenta \n" +
            "AND   a.`CORRELATIVO` = ? and " +
            "   a.id_empresa = " + FrameMain.IdEmpresa;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // existeAnticipo becomes true only once a row gets past supplier resolution; it decides
        // whether the not-found message is shown after the loop.
        boolean existeAnticipo = false;
        String idProveedor = "";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, Integer.parseInt(noAnticipo.getText()));
            rs = stmt.executeQuery();
            while (rs.next()) {
                // When this setting is on, the employee must map to a supplier code, built from
                // id_empleado, dui and nit; when it is off, the voucher gets the fixed supplier id
                // "0".
                if( ConstantesContables.getCREAR_EMPLEADO_ANTICIPOS() ) {
                    idProveedor = Gt.obtenerCodigoProveedorEmpleado(conn, rs.getString("id_empleado"), rs.getString("dui"), rs.getString("nit"));
                    // An empty code stops the whole import with break. If that happens on the
                    // first row, existeAnticipo is still false, so the not-found message is shown
                    // after this one.
                    if( idProveedor.equals("") ) {
                        Ap.GetMessage("No se puedo crear el empleado como proveedor.", 1, "");
                        break ;
                    }
                } else idProveedor = "0";
                
                existeAnticipo = true;
                // Each row adds a debit ("D") line for cantidad on the discount account. It also
                // sets the voucher's concept, supplier and payee from the same row, so with
                // several rows the last row's values remain.
                if( cheque != null ) {
                    ChequeVoucherBean bean = new ChequeVoucherBean();
                    bean.setIdCuenta(rs.getString("ID_CUENTA_DESCUENTO"));
                    bean.setConcepto(rs.getString("nombre_descuento") + " / " +
                            rs.getString("nombre_empleado"));
                    bean.setTipo("D");
                    bean.setMonto(rs.getDouble("cantidad"));
                    bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                    bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                    cheque.setConceptoCheque(rs.getString("comentario"));
                    cheque.columnsCuentas.add(bean);
                    cheque.setIdProveedor(idProveedor);
                    cheque.setPorCuentaDe(rs.getString("nombre_empleado"));
                    cheque.setNombreProveedor(rs.getString("nombre_empleado"));
                    cheque.getNombreCuentaBanco().grabFocus();
                    cheque.generarAsientoContable();
                }
                // The debit note gets the same debit line and concept, but no supplier data.
                if(notaCargo != null ) {
                    NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                    bean.setIdCuenta(rs.getString("ID_CUENTA_DESCUENTO"));
                    bean.setConcepto(rs.getString("nombre_descuento") + " / " +
                            rs.getString("nombre_empleado"));
                    bean.setTipo("D");
                    bean.setMonto(rs.getDouble("cantidad"));
                    bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                    bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                    notaCargo.setConceptoNotaCargo(rs.getString("comentario"));
                    notaCargo.getColumnsNotaCargoCuentas().add(bean);
                    notaCargo.generarAsientosContables();
                }
                // Disposing does not end the while loop, so any further rows are still read and
                // added before the method returns.
                this.dispose();
            }
            if( !existeAnticipo ) {
                Ap.GetMessage("No existe el no de antipo o descuento.", 1, "");
            }
        } catch (Exception e) {
            // Any SQL, parsing or target error ends the import with its message; lines already
            // added to the targets stay there.
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // Each close has its own try, so a failure closing the statement still lets the result
            // set close be attempted.
            if( stmt != null ) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if( rs != null ) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    private void btnCancelar_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
