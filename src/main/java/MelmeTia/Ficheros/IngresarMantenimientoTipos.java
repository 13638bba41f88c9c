/*
 * Collects one name and stores it as a new row of af_mantenimientos_tipos through the static
 * FrameMain.conn connection, with no transaction calls around the insert. The Ingresar handler
 * refuses an empty name, and Insertar then fetches the next id from LoadMaxId and binds the name
 * as the only parameter. A successful insert disposes the dialog, while a failure leaves it open.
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
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarMantenimientoTipos extends JDialog {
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
     * Exceptions from jbInit are printed and swallowed; the title passed to super is later
     * overwritten by jbInit.
     */
    public IngresarMantenimientoTipos(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            FrameMain.Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two buttons use setBounds on a null-layout content pane, and jPanel1's children use
     * XYConstraints (x, y, width, height), so repositioning means editing these pixel values.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        setSize(new Dimension(325, 156));
        // The constructor's title is replaced with this prefix plus FrameMain.nombreEmpresa's text
        // at build time.
        setTitle("Nuevo mantenimiento - " + FrameMain.nombreEmpresa.getText());
        setFont(new Font("Verdana", Font.PLAIN, 11));
        txtNombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtNombre.setBackground(new Color(165, 198, 255));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(5, 5, 305, 70));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        btnCancelar.setText("Cancelar");
        btnCancelar.setBounds(new Rectangle(160, 90, 105, 25));
        btnCancelar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
            }
        });
        btnIngresar.setText("Ingresar");
        btnIngresar.setBounds(new Rectangle(40, 90, 110, 25));
        btnIngresar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnIngresar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnIngresar_actionPerformed(e);
            }
        });
        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setBackground(new Color(165, 198, 255));
        // The bordered swatch repeats txtNombre's background colour beside the Campos Obligatorios
        // label, marking the coloured field as mandatory.
        jPanel1.add(jPanel2, new XYConstraints(5, 35, 25, 20));
        jPanel1.add(jLabel113, new XYConstraints(35, 40, 255, 15));
        jPanel1.add(txtNombre, new XYConstraints(70, 10, 225, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 15, 50, 15));
        getContentPane().add(btnIngresar, null);
        getContentPane().add(btnCancelar, null);
        getContentPane().add(jPanel1, null);
        // With close set to do nothing, the window is left through the Cancelar path or a
        // successful Ingresar.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Returns true once executeUpdate completes. Only SQLException is caught and reported, which
     * returns false, while any other exception propagates to the button handler.
     */
    public boolean Insertar() {
        try {
            String id = LoadMaxId();
            String sql = "INSERT INTO af_mantenimientos_tipos (ID_TIPO_MANTENIMIENTO,NOMBRE_TIPO_MANTENIMIENTO) VALUES(" + id + ",?)";
            java.sql.PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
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
     * Returns the next id as text, so a MAX of 3 gives "4". On an empty table the NULL sum reaches
     * getString as null and becomes "1". If the query throws, the error is printed and "0" is
     * returned and used as the id.
     */
    private String LoadMaxId() {
        try {
            java.sql.Statement stmt = FrameMain.conn.createStatement();
            String sql = "SELECT MAX(ID_TIPO_MANTENIMIENTO)  + 1 as max FROM af_mantenimientos_tipos";
            System.out.println(sql);
            String MaxId="";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    private void btnIngresar_actionPerformed(ActionEvent e) {
        // The check is for zero length only, so names made of blank spaces go through.
        if (txtNombre.getText().length() == 0) {
            FrameMain.Ap.GetMessage("El nombre no puede ser vacio !!!", 3, "Mensaje de Sistema");
            txtNombre.grabFocus();
            return;
        }
        if (Insertar()) {
            dispose();
        }
    }

    /**
     * Closes without writing to the database; Ventana is a frame created with the dialog, not the
     * parent passed in.
     */
    private void btnCancelar_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        dispose();
    }
}
