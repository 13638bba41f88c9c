/*
 * Provides a window for editing the outgoing mail server settings kept in table per_smtp_config
 * and for sending a test message with them. The constructor builds the fixed-position layout,
 * centres the frame and fills the fields from the table. The save button validates the fields
 * before writing them back, while the test button starts a background thread that saves the fields
 * and then sends a message to the configured address through envioCorreos. Every database step
 * uses the one Connection passed in, which this class never closes.
 */
package Configuraciones;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.envioCorreos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class configuracionServidorSmtp extends JFrame {
    private JLabel jLabel1 = new JLabel();
    private JTextField smtp = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField puerto = new JTextField();
    private JTextField correo = new JTextField();
    private JPasswordField contrasena = new JPasswordField();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton1 = new JButton();
    private JCheckBox ssl = new JCheckBox();
    private JCheckBox ttls = new JCheckBox();
    private JButton jButton2 = new JButton();
    private JLabel log = new JLabel();

    /**
     * Ap shows every status and error message; Gt supplies centring, port validation and the save
     * icon name.
     */
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Shared by loadData, saveData and the envioCorreos instance created for the test message; the
     * caller owns it.
     */
    private Connection conn;
    private ImageIcon icon =
        new ImageIcon(getClass().getResource("/PersonalAdmon/" + Gt.IMAGEN_GUARDAR));
    private ImageIcon send =
        new ImageIcon(getClass().getResource("Imagenes/mail_forward.png"));

    /**
     * Order matters: jbInit must create the components before loadData writes into them. An
     * exception from jbInit is only printed and skips the data load, leaving a partly built frame.
     */
    public configuracionServidorSmtp(Connection conn) {
        try {
            this.conn = conn;
            jbInit();
            setResizable(false);
            Gt.centerFrame(this);
            loadData();
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With a null layout each component is placed by its explicit bounds; the tab panel
        // instead uses XYLayout, whose constraints give x, y, width and height.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(442, 355));
        // Reads the company name from FrameMain.nombreEmpresa, so that static label must exist
        // before this frame is built.
        this.setTitle("Configuracion de Servidor de Correo - " +
                      FrameMain.nombreEmpresa.getText());
        jLabel1.setText("Servidor SMTP:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        smtp.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        jTabbedPane1.setBounds(new Rectangle(5, 5, 425, 190));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

        puerto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The handler it calls is empty, so pressing Enter in the port field does nothing.
        puerto.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jTextField2_actionPerformed(e);
                }
            });

        correo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        contrasena.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        jLabel2.setText("Puerto:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("Correo:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Contrase\u00f1a:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("   Guardar Configuracion");
        jButton1.setBounds(new Rectangle(5, 250, 425, 45));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setIcon(icon);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });

        ssl.setText("Certificado de Seguridad (SSL)");
        ssl.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ttls.setText("Protocolos de comunicación (TTLS)");
        ttls.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ttls.setActionCommand("");
        jButton2.setText("   Enviar Correo de Prueba");
        jButton2.setBounds(new Rectangle(5, 200, 425, 45));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(send);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        // Status label handed to envioCorreos during the test send, placed below both buttons.
        log.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        log.setBounds(new Rectangle(5, 300, 520, 15));
        jPanel1.add(ttls, new XYConstraints(3, 138, 330, 15));
        jPanel1.add(ssl, new XYConstraints(3, 113, 330, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 88, 95, 15));
        jPanel1.add(jLabel3, new XYConstraints(3, 63, 95, 15));
        jPanel1.add(jLabel2, new XYConstraints(3, 38, 95, 15));
        jPanel1.add(contrasena, new XYConstraints(93, 83, 310, 20));
        jPanel1.add(correo, new XYConstraints(93, 58, 310, 20));
        jPanel1.add(puerto, new XYConstraints(93, 33, 65, 20));
        jPanel1.add(smtp, new XYConstraints(93, 8, 310, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 95, 15));
        jTabbedPane1.addTab("Configuracion de Servidor de Correo",
                            jPanel1);
        this.getContentPane().add(log, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jTabbedPane1, null);
    }


    private void loadData(){
      // Every row is read in turn, so with several rows the last one's values end up in the
      // fields.
      String sql = "select * from per_smtp_config";
      try{
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next()){
          smtp.setText(rs.getString("smtp"));
          puerto.setText(rs.getString("puerto"));
          correo.setText(rs.getString("correo"));
          contrasena.setText(rs.getString("contrasena"));

          // Flags are stored as the text Si or No, matching what saveData writes; any other value
          // leaves the box unchecked, and a null value throws, which the catch below reports,
          // ending the load at that point.
          if (rs.getString("P_ssl").equals("Si"))
          {
            ssl.setSelected(true);
          }
          if (rs.getString("P_ttls").equals("Si"))
          {
            ttls.setSelected(true);
          }
        }
        rs.close(); stmt.close();
      }catch(Exception e){
        Ap.GetMessage(e.toString(), 1, "");
      }
    }

    private void saveData(){
      try{
        // No WHERE clause: every row of the table is overwritten, and an empty table stays empty,
        // since nothing here inserts a row.
        String sql = "update per_smtp_config set smtp = ?," +
          "puerto = ?," +
          "P_ssl = ?," +
          "P_ttls = ?," +
          "correo = ?," +
          "contrasena = ? ";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, smtp.getText());
        stmt.setString(2, puerto.getText());
        // Writes Si or No so loadData can read the flags back.
        stmt.setString(3, (ssl.isSelected())? "Si" : "No");
        stmt.setString(4, (ttls.isSelected())? "Si" : "No");
        stmt.setString(5, correo.getText());
        // The password is stored as returned by GeneralTools.ConvertPassword, not as typed.
        stmt.setString(6, GeneralTools.ConvertPassword(contrasena.getPassword()));
        System.out.println(sql);
        stmt.executeUpdate();
        stmt.close(); 
        // Shown after any executeUpdate that does not throw, including one that changed no rows.
        Ap.GetMessage("Datos guardados.", 1, "");
      }catch(Exception e){
        Ap.GetMessage(e.toString(), 1, "");
      }
    }

    private void jTextField2_actionPerformed(ActionEvent e) {
    }

    /**
     * Checks run in order and the first failure shows its message and returns without saving; for
     * example, a filled-in server with port 25a passes the first check and stops at the port
     * check.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
      if (smtp.getText().length() == 0){
        Ap.GetMessage("Debe de digitar el servidor smtp.", 1, "");
        return;        
      }
      if(!Gt.isIntegerByJava(puerto.getText())){
        Ap.GetMessage("El Puerto no es valido.", 1, "");
        return;
      }
      if (!GeneralTools.validarEmail(correo.getText())){
        Ap.GetMessage("El correo no es valido.", 1, "");
        return;
      }

      saveData();
    }

    /**
     * Each click starts a new thread so the window keeps responding while the message is sent.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
      enviarEmail ee = new enviarEmail();
      ee.start();
    }
  
  /**
   * Runs the save and the test send off the calling thread, reading the form fields and the shared
   * connection of the enclosing frame.
   */
  public class enviarEmail extends Thread {
      enviarEmail() {
      }

      public void run() {
          try{
              // Disabling the button while the thread runs stops a second click from starting
              // another send; both the success path and the error path enable it again.
              jButton2.setEnabled(false);
              // Saves the current field values without the checks the save button applies, and
              // because saveData handles its own errors, the send still goes ahead if the save
              // fails.
              saveData();
              envioCorreos m = new envioCorreos(conn);
              // The only recipient is the configured sender address itself, with an empty second
              // list; progress text goes to the log label.
              m.sendSSLMessage(new String[]{correo.getText()}, 
                  new ArrayList(),
                  "Envio de Prueba", 
                  "Si recibio este correo, es porque la configuracion es la correcta.",
                  log
                  );
                  Ap.GetMessage("El correo ha sido enviado a " + correo.getText(), 	
                  3, "");
                  jButton2.setEnabled(true);
          }catch(Exception e){
              Ap.GetMessage(e.toString(), 1, "");
              jButton2.setEnabled(true);
          }
   
      }
    }
}
