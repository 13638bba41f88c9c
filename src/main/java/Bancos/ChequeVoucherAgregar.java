/*
 * Shows a small dialog that collects one voucher detail line: an account code, a D/H marker, a
 * concept and an amount. The account code is checked against the database by BuscarCuenta. That
 * lookup fills the read-only description field, or clears it when the account is missing or does
 * not accept detail. Pressing Enter walks focus from code to D/H to concepto to monto, and Enter
 * in monto triggers Guardar. Saving appends four values to the caller's columns vector and
 * disposes. Closing the window instead writes "false" into the caller's bandera field.
 */
package Bancos;

import Contabilidad.FrameMain;
import Contabilidad.ListaCuentas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ChequeVoucherAgregar extends JDialog {
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel14 = new JLabel();
    /**
     * Visible, read-only description field. Its emptiness is what Guardar uses to decide whether
     * the account code is valid.
     */
    private JTextField nombreCuenta = new JTextField();
    private JButton jButton2 = new JButton();
    private JButton jButton1 = new JButton();
    private JLabel jLabel9 = new JLabel();
    private JTextField DebeHaber = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField CodigoCuenta = new JTextField();
    /**
     * Never added to the layout; it exists only to be handed to ListaCuentas together with
     * CodigoCuenta.
     */
    private JTextField NombreCuenta = new JTextField();
    /**
     * Replaced in the constructor by the caller's field, so the text written on window close is
     * visible to the caller.
     */
    private JTextField bandera = new JTextField();
    private Connection conn = null;
    /**
     * Replaced in the constructor by the caller's vector. Each successful save appends exactly
     * four entries to it.
     */
    private Vector <Object> columns = new Vector<Object>();
    private int rowSelected = 0;
    private String IdEmpresa = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JTextField concepto = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private JTextField monto = new JTextField();
    private JLabel jLabel16 = new JLabel();

    public ChequeVoucherAgregar(Frame parent, String title, boolean modal, Connection conn, String IdEmpresa, Vector <Object> columns, JTextField bandera) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.columns = columns;
            this.bandera = bandera;
            jbInit();
            // Centering runs after jbInit, which is where the dialog size is set.
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @brief Metodo encargado de construir la interfaz grafica.
     */
    private void jbInit() throws Exception{
        // The content pane uses absolute positioning through setBounds, and jPanel3 places its
        // children with fixed XYConstraints coordinates.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(531, 231));
        this.setTitle("Nuevo - " + FrameMain.nombreEmpresa.getText());
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        jPanel3.setLayout(xYLayout3);
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(5, 5, 510, 145));
        jLabel14.setToolTipText("null");
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setText("Descripcion:");
        nombreCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreCuenta.setEditable(false);
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jButton2.setText("jButton2");
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 160, 115, 25));
        jLabel9.setToolTipText("null");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("D/H:");
        DebeHaber.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    DebeHaber_keyReleased(e);
                }
            });
        DebeHaber.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setText("Cuenta:");
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setToolTipText("null");
        CodigoCuenta.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    CodigoCuenta_keyReleased(e);
                }
            });
        CodigoCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
        concepto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        concepto.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    concepto_keyReleased(e);
                }
            });
        jLabel15.setToolTipText("null");
        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel15.setText("Concepto:");
        monto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        monto.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    monto_keyReleased(e);
                }
            });
        jLabel16.setToolTipText("null");
        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("Monto:");
        jPanel3.add(jLabel16, new XYConstraints(10, 115, 80, 15));
        jPanel3.add(monto, new XYConstraints(105, 110, 100, 20));
        jPanel3.add(jLabel15, new XYConstraints(10, 90, 80, 15));
        jPanel3.add(concepto, new XYConstraints(105, 85, 390, 20));
        jPanel3.add(jLabel14, new XYConstraints(10, 40, 80, 15));
        jPanel3.add(nombreCuenta, new XYConstraints(105, 35, 390, 20));
        // CodigoCuenta spans x 105 to 230 (105 plus width 125), so the lookup button sits directly
        // to its right at x 230.
        jPanel3.add(jButton2, new XYConstraints(230, 10, 20, 20));
        jPanel3.add(jLabel9, new XYConstraints(10, 65, 35, 15));
        jPanel3.add(DebeHaber, new XYConstraints(105, 60, 35, 20));
        jPanel3.add(jLabel8, new XYConstraints(10, 15, 80, 15));
        jPanel3.add(CodigoCuenta, new XYConstraints(105, 10, 125, 20));
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jButton1, null);
    }

    /**
     * @brief Lanza un dialogo con la lista de cuentas.
     * @param e representa el evento del botón.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        // The account list gets this dialog's connection and company id.
        ListaCuentas ListaCuentas = new ListaCuentas(new Frame(), "", true, conn, CodigoCuenta, NombreCuenta, IdEmpresa);
        ListaCuentas.setVisible(true);
        // The lookup runs against whatever CodigoCuenta holds at this point, so the visible
        // description comes from the database and not from NombreCuenta.
        BuscarCuenta();
    }

    /**
     * @brief Valida los datos del formulario y prepara el ambiente para guardar
     * el registro.
     * @param e representa el evento del botón.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // Repeats the lookup so the description matches the current code even if the code was
        // edited without pressing Enter. When the lookup fails it has already shown its own
        // message and cleared the description, so the check below then shows a second message.
        BuscarCuenta();

        if (nombreCuenta.getText().length() == 0) {
            Ap.GetMessage("El codigo de la cuenta no existe", 1, "Error");
            CodigoCuenta.grabFocus();
            return;
        }

        // This check is case-sensitive. Lowercase input is only uppercased when Enter is pressed
        // in the D/H field, so "d" typed and then saved by button is rejected. Concepto is not
        // checked on this path.
        if (!DebeHaber.getText().equals("D") && !DebeHaber.getText().equals("H")) {
            Ap.GetMessage("Debe de digitar D (Debe) o H (Haber)", 1, "Error");
            DebeHaber.grabFocus();
            return;
        }

        // The amount is only validated here; it is stored later as the typed text, not as a
        // number.
        if (!Gt.IsCurrency(monto.getText())) {
            Ap.GetMessage("El monto digitado no es valido", 1, "Error");
            monto.grabFocus();
            return;
        }
        
        // Appends the values before disposing. bandera is not written on this path, which is how
        // the caller can tell a save from a close.
        Agregar();
        this.dispose();
    }

    /**
     * @brief Método que agrega el contenido al vector columns.
     */
    private void Agregar() {
        // The order is code, concepto, D/H, monto. Code reading columns must take entries four at
        // a time in this sequence.
        columns.add(CodigoCuenta.getText());
        columns.add(concepto.getText());
        columns.add(DebeHaber.getText());
        columns.add(monto.getText());
    }

    /**
     * @brief Función que verifica si el código de la cuenta existe o no.
     * @param e representa el evento del teclado.
     */
    private void CodigoCuenta_keyReleased(KeyEvent e) {
        // Only Enter triggers the lookup; other keys leave the description as it was.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            BuscarCuenta();
    }

    /**
     * @brief Obtiene el tipo de operación (D o H).
     * @param e representa el evento del teclado.
     */
    private void DebeHaber_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Uppercasing before the comparison means a typed "d" becomes "D" and is accepted
            // here.
            DebeHaber.setText(DebeHaber.getText().toUpperCase());
            if (!DebeHaber.getText().equals("D") && !DebeHaber.getText().equals("H")){
                Ap.GetMessage("Debe de digitar D (Debe) o H (Haber)", 1, "Error");
                DebeHaber.grabFocus();
            }
            else
                concepto.grabFocus();
        }
    }

    private void Monto_keyReleased(KeyEvent e) {}

    /**
     * @brief Busca una cuenta activa en base al código de cuenta.
     */
    private void BuscarCuenta() {
        PreparedStatement stmt;
        ResultSet rs;
        String sql1;

        try {
            // Restricts the match to the current company and to accounts with ACTIVO = 'A'. The
            // typed code is bound as the single parameter.
            sql1 = "SELECT * from aco_cuentas where id_empresa = "+IdEmpresa+" and id_cuenta = ?  AND ACTIVO = 'A'";
            stmt = conn.prepareStatement(sql1);
            stmt.setString(1, CodigoCuenta.getText());

            rs = stmt.executeQuery();
            // Stays true only if the query returns no rows, which is what triggers the "does not
            // exist" branch below.
            boolean band = true;

            while (rs.next()) {
                // An account with permitir_suma 'N' is rejected by clearing the description. That
                // makes Guardar refuse the line exactly as for a missing code. If several rows
                // matched, the last one decides the outcome.
                if (rs.getString("permitir_suma").equals("N")){
                    Ap.GetMessage("La cuenta no permite ingresarle detalle, debido a que no es afectada.", 1, "Error");
                    CodigoCuenta.grabFocus();
                    nombreCuenta.setText("");
                }
                else {
                    nombreCuenta.setText(rs.getString("Nombre_Cuenta"));
                    DebeHaber.grabFocus();
                }
                // Any returned row, accepted or rejected, marks the code as found.
                band = false;
            }

            if (band) {
                Ap.GetMessage("El codigo de la cuenta no existe", 1, "Error");
                CodigoCuenta.grabFocus();
                nombreCuenta.setText("");
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {System.out.println(e);
        }
    }

    /**
     * @brief Notifica al llamador que esta ventana ha sido cerrada.
     * @param e Evento de que hace que la ventana se cierre.
     */
    private void this_windowClosing(WindowEvent e) {
        // windowClosing fires only on a user close request, not on the dispose after saving, so
        // "false" signals a cancelled entry.
        bandera.setText("false");
    }

    private void concepto_keyReleased(KeyEvent e) {
        // Enter just advances focus. An empty concept is accepted, since no path checks it.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            monto.grabFocus();
    }

    private void monto_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            // Validates the amount on Enter so a bad value keeps focus here.
            if (!Gt.IsCurrency(monto.getText())) {
                Ap.GetMessage("El monto digitado no es valido", 1, "Error");
                monto.grabFocus();
            }
            else
                jButton1.doClick();
        }
    }
}
