/*
 * Shows a one-field form and adds a row with the typed name to af_estados_bienes. It goes through
 * the shared FrameMain.conn and reports errors through FrameMain.Ap. Ingresar rejects an empty
 * name, then Insertar takes the next id from LoadMaxId and runs a parameterized insert. The dialog
 * disposes only when that returns true. Cancelar closes without writing.
 */
package MelmeTia.Ficheros;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarEstadoBien extends JDialog {

    private JTextField txtNombre = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
    private JFrame Ventana = new JFrame();
    private JButton btnCancelar = new JButton();
    private JButton btnIngresar = new JButton();
    private JLabel jLabel113 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * Setup failures from jbInit are printed and construction continues with whatever was built.
     */
    public IngresarEstadoBien(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(325, 156));
        // The company name is read once, when the dialog is built, so later changes to
        // FrameMain.nombreEmpresa do not update the title.
        this.setTitle("Nuevo Estado Bien - "+FrameMain.nombreEmpresa.getText());
        this.setFont(new java.awt.Font("Verdana",Font.PLAIN, 11));
        txtNombre.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtNombre.setBackground(new Color(165, 198, 255));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(5, 5, 305, 70));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        btnCancelar.setText("Cancelar");
        btnCancelar.setBounds(new Rectangle(160, 90, 105, 25));
        btnCancelar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
            }
        });
        btnIngresar.setText("Ingresar");
        btnIngresar.setBounds(new Rectangle(40, 90, 110, 25));
        btnIngresar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnIngresar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnIngresar_actionPerformed(e);
            }
        });
        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setBackground(new Color(165, 198, 255));
        jPanel1.add(jPanel2, new XYConstraints(5, 35, 25, 20));
        jPanel1.add(jLabel113, new XYConstraints(35, 40, 255, 15));
        jPanel1.add(txtNombre, new XYConstraints(70, 10, 225, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 15, 50, 15));
        this.getContentPane().add(btnIngresar, null);
        this.getContentPane().add(btnCancelar, null);
        this.getContentPane().add(jPanel1, null);
        // The window close button does nothing, so the dialog ends only through its two buttons.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    }


    /**
     * The id comes from LoadMaxId before the insert is prepared and is spliced in as a literal.
     * For example, a current max of 4 gives VALUES(5,?). Only SQLException is caught here, in
     * which case the error is shown and false is returned.
     */
    public boolean Insertar() {
        try {
            String id = LoadMaxId();
            String sql =
                "INSERT INTO af_estados_bienes (id_estado_bien,nombre_estado_bien) VALUES("+ id + ",?)";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, txtNombre.getText());
            stmt.executeUpdate();
            stmt.close();
            return true;
        } catch (SQLException e) {
            FrameMain.Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
            return false;
        }
    }


    /**
     * The next id is computed in SQL as MAX+1 and returned as text. On an empty table MAX is NULL
     * and the result becomes "1". On any exception the error is printed and "0" is returned, which
     * Insertar then uses as the id.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql =
                "SELECT MAX(id_estado_bien)  + 1 as max FROM af_estados_bienes ";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate yields one row, so this keeps that single value.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }
    private void btnIngresar_actionPerformed(ActionEvent e) {
        // Only a zero-length name is refused; whitespace-only text passes.
        if (txtNombre.getText().length() == 0) {
            FrameMain.Ap.GetMessage("El nombre no puede ser vacio !!!", 3, "Mensaje de Sistema");
            txtNombre.grabFocus();
            return;
        }
        // The dialog stays open on failure so the name can be corrected and resubmitted.
        if (this.Insertar()) {
            this.dispose();
        }
        
    }

    private void btnCancelar_actionPerformed(ActionEvent e) {
        // Re-enables this dialog's own Ventana frame, then disposes without touching the database.
        this.Ventana.setEnabled(true);
        this.dispose();
    }

}
