/*
 * Lets a user request a password-reset email by typing their user code. The click handler disables
 * the button and starts a background thread. That thread opens its own database connection, looks
 * up the user's mail data, and hands it to envioCorreos together with the status label. The button
 * is enabled again only if the whole sequence succeeds.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.envioCorreos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReestablecerContrasena extends JFrame {

    private JLabel jLabel1 = new JLabel();
    private JTextField idUsuario = new JTextField();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel2 = new JLabel();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ReestablecerContrasena() {
        try {
            jbInit();
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(296, 140));
        jLabel1.setText("Usuario:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idUsuario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(5, 5, 275, 40));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jButton1.setText("Reestablecer Contraseña");
        jButton1.setBounds(new Rectangle(5, 50, 275, 30));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel2.setBounds(new Rectangle(5, 85, 280, 15));
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(idUsuario, new XYConstraints(68, 8, 185, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 100, 15));
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
    }

    /**
     * Rejects only an empty field; text made of spaces passes. The button is disabled before the
     * thread starts, so a second click cannot send a second email.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (idUsuario.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar su codigo de usuario.", 1, "");
            return;
        }
        jButton1.setEnabled(false);
        enviarCorreo env = new enviarCorreo();
        env.start();
    }

    /**
     * Runs the reset off the event thread and reads the outer frame's text field, label and button
     * directly.
     */
    public class enviarCorreo extends Thread {

        enviarCorreo() {
        }

        public void run() {
            try {
                jButton1.setEnabled(false);
                // Opens a new connection through LogIn rather than sharing one. A null result is
                // turned into an exception, so it ends in the error message below.
                Connection conn = LogIn.getcon(LogIn.localConexion);
                if (conn == null) {
                    throw new Exception("Error de conexion a la base de datos");
                }
                // datos[0] and datos[1] come from obtenerCorreoUsuario. Only the first ten
                // characters of datos[1] are passed on, and a shorter value throws
                // StringIndexOutOfBoundsException into the catch.
                String[] datos = Gt.obtenerCorreoUsuario(conn, idUsuario.getText());
                envioCorreos mail = new envioCorreos(conn);
                mail.enviarEmailReestablecerContrasena(conn,
                        idUsuario.getText(),
                        datos[0],
                        datos[1].substring(0, 10), jLabel2);
                // Reached only on success. After any exception the message is shown and the button
                // stays disabled.
                conn.close();
                jButton1.setEnabled(true);
            } catch (Exception e1) {
                Ap.GetMessage(e1.toString(), 1, "");
            }
        }
    }
}
