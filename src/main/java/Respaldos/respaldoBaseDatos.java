/*
 * Backs up the MySQL database the program is connected to into a .sql file in a folder the user
 * picks. The browse button fills a read-only field from a directory chooser; the run button checks
 * that field and starts an ejecutarBU thread, which calls ejecutar. ejecutar copies a bundled
 * mysqldump executable to the working directory, writes the dump command into backup.bat, runs it
 * through cmd and waits for it. It reports any error output in a message. The connection given to
 * the constructor supplies only the login name and the server time used in the file name.
 */
package Respaldos;

import Contabilidad.LogIn;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class respaldoBaseDatos extends JFrame {
    private JLabel jLabel1 = new JLabel();
    private JTextField directorio = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn = null;
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    /**
     * An exception while building the window is printed and not rethrown, so the frame is still
     * created.
     */
    public respaldoBaseDatos(Connection conn) {
        try {
            this.conn = conn;
            jbInit();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The content pane uses a null layout with pixel bounds, while the bordered panel uses
     * XYLayout for the label, the field and the small browse button.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(485, 158));
        this.setTitle("Ejecucion de Respaldo de Base de Datos");
        jLabel1.setText("Directorio Destino:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        directorio.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Not editable, so the chooser is the only way this field gets a value, and the run
        // button's empty check means no folder has been chosen yet.
        directorio.setEditable(false);
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("   Ejecutar Respaldo");
        jButton2.setBounds(new Rectangle(5, 65, 470, 30));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel2.setBounds(new Rectangle(10, 100, 465, 15));
        jLabel2.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
        jPanel1.setBounds(new Rectangle(5, 5, 470, 55));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.add(directorio, new XYConstraints(108, 13, 315, 20));
        jPanel1.add(jButton1, new XYConstraints(428, 13, 25, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 18, 110, 15));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(jButton2, null);
    }
    /**
     * Shows a folders-only chooser that starts at the working directory; on approval the folder's
     * absolute path goes into the field, and on cancel the field keeps its previous value.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File("."));
        chooser.setDialogTitle("Elija un Directorio");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        // "Open" dialog to pick the destination directory
        int rVal = chooser.showOpenDialog(this);
        if (rVal == JFileChooser.APPROVE_OPTION) {
          System.out.println(
            "getCurrentDirectory(): "
             + chooser.getCurrentDirectory());
          System.out.println(
            "getSelectedFile() : "
             + chooser.getSelectedFile());
          File f = chooser.getSelectedFile();
          directorio.setText(f.getAbsolutePath());
        }
        else {
          System.out.println("No Selection ");
        }

    }
    private void jButton2_actionPerformed(ActionEvent e) {
        if (directorio.getText().equals("")){
          Ap.GetMessage("Debe de seleccionar un directorio valido.",1,"");
          return;
        }
        // The dump runs on its own thread so the window keeps responding while the external
        // process is awaited.
        ejecutarBU ebu = new ejecutarBU();
        ebu.start();
    }
    public void ejecutar() {
        InputStream mysql;
        // Disabled for the whole run so a second click cannot start another dump; it is re-enabled
        // after the try block whether the dump succeeded or failed.
        jButton2.setEnabled(false);
        System.out.println(System.getProperty("os.arch"));
        jLabel2.setText("Ejecutando.... Este proceso puede tardar varios minutos.");
        try {
            // The executable is chosen by os.arch: a value containing "64", such as "amd64",
            // selects mysqldump64.exe, and anything else, such as "x86", selects the 32-bit one.
            // It is copied out of the classpath in 1 KB chunks because a resource inside the jar
            // cannot be started as a process.
            mysql = this.getClass().getResource((System.getProperty("os.arch").indexOf("64") >= 0) ? "/Instalador/mysqldump64.exe" : "/Instalador/mysqldump32.exe").openStream();
            File fmysql = new File((System.getProperty("os.arch").indexOf("64") >= 0)?"mysqldump64.exe":"mysqldump32.exe");
            FileOutputStream outmysql = new FileOutputStream(fmysql);
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            while ((bytesRead = mysql.read(buffer)) != -1) {
              outmysql.write(buffer, 0, bytesRead);
            }
            String pathmysql = fmysql.getAbsolutePath();
            outmysql.close();
            // The connection string is split on '/': piece 0 is passed as the host and piece 1 as
            // the database name, so "srv/conta" gives host srv and database conta. The login name
            // is the metadata user cut at '@', so "conta@localhost" becomes "conta".
            String[] baseDatos = LogIn.localConexion.split("/");
            // The ">" redirection is only understood by cmd, which is why the command goes into a
            // batch file run through "cmd /c". The file name is the database name plus the server
            // timestamp with whitespace, colons and slashes removed. It is quoted so a directory
            // with spaces still works. The dump runs as the account the program connects with; its
            // password goes to the child process in MYSQL_PWD and never into the batch file.
            String comando = pathmysql+" -h "+baseDatos[0]+" -u"+conn.getMetaData().getUserName().split("@")[0]+" --skip-add-locks --databases --events --routines --triggers " + baseDatos[1] +" > "+
              "\""+directorio.getText()+"\\"+ baseDatos[1]+GeneralTools.ObtenerFechaHora(0,conn).replaceAll("\\s","").replaceAll(":","").replaceAll("/","")+".sql\"";
            // backup.bat is overwritten in the working directory on each run.
            File bat = new File("backup.bat");
            FileOutputStream fos ;
            fos = new FileOutputStream(bat);
            fos.write(comando.getBytes());
            fos.close();
            ProcessBuilder pb = new ProcessBuilder("cmd", "/c", bat.getAbsolutePath());
            pb.environment().put("MYSQL_PWD", LogIn.getPassDb());
            Process child = pb.start();

            // Wait for the dump to finish
            int processComplete = child.waitFor();
            // On a nonzero exit the error stream is read to its end and put into an exception, so
            // the catch below shows the dump's own messages.
            if (processComplete != 0) {
              BufferedReader stdError = new BufferedReader(new
                InputStreamReader(child.getErrorStream()));
              // read the error output from the command
              String s = "";
              StringBuilder errores = new StringBuilder();
              while ((s = stdError.readLine()) != null) {
                System.out.println(s);
                errores.append(s).append("\n");
              }
              throw new Exception("No se pudo cargar la base de datos: \n"+errores);
            }
            System.out.println("Backup restored successfully");
          } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
        }
        jLabel2.setText("Respaldo completado...");
        jButton2.setEnabled(true);



    }
    /**
     * Each click on the run button creates a new one of these threads, and its run only calls
     * ejecutar.
     */
    public class ejecutarBU extends Thread{
        public void run(){
            ejecutar();
        }
    }
}
