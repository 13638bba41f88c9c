/*
 * Shows a dialog that takes a name and an internal code and inserts them as a new
 * per_clase_empleados row for the current company, FrameMain.IdEmpresa. Ingresar checks that the
 * name is not empty. Insertar then takes the next id from LoadMaxId, which numbers rows within
 * that company, and writes the row through FrameMain.conn. A successful insert disposes the
 * dialog; a SQLException is printed, passed to FrameMain.Ap.GetMessage, and leaves the dialog
 * open. The close control is disabled, so the two buttons are the only ways to close it.
 */
package MelmeTia.Ficheros;

import Contabilidad.FrameMain;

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
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarClaseEmpleado extends JDialog {
    private JTextField txtNombre = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
    /**
     * Both icons are loaded from classpath resources as field initializers, so they exist before
     * the constructor calls jbInit, which puts Ok on btnIngresar and Cerrar on btnCancelar.
     */
    Icon Ok = new ImageIcon(getClass().getResource( "/Ficheros/Imagenes/check2.png" ));
    Icon Cerrar = new ImageIcon(getClass().getResource( "/Ficheros/Imagenes/delete2.png" ));
    private JFrame Ventana = new JFrame();
    private JButton btnCancelar = new JButton();
    private JButton btnIngresar = new JButton();
    private JLabel jLabel113 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private GeneralTools Gt = new GeneralTools();
    private JLabel jLabel1 = new JLabel();
    /**
     * txtCodInterno gets no highlight color and no check in btnIngresar_actionPerformed, so its
     * text is inserted exactly as typed.
     */
    private JTextField txtCodInterno = new JTextField();

    /**
     * Layout runs first; any exception from it is printed and the dialog is still returned,
     * possibly only partly built.
     */
    public IngresarClaseEmpleado(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            FrameMain.Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        // The 192-pixel height leaves room below jPanel1, which spans y 5 to 115, for the buttons
        // placed at y 130 to 155.
        this.setSize(new Dimension(325, 192));
        // The constructor's title argument is replaced by this fixed text plus the text in
        // FrameMain.nombreEmpresa at build time.
        this.setTitle("Nuevo Departamento - " + FrameMain.nombreEmpresa.getText());
        this.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
        txtNombre.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtNombre.setBackground(new Color(165, 198, 255));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(5, 5, 305, 110));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        // Inside jPanel1, XYLayout places each child at the x, y, width and height of its
        // XYConstraints; the content pane has no layout manager, so the buttons and jPanel1 rely
        // on setBounds.
        jPanel1.setLayout(xYLayout1);
        btnCancelar.setText("Cancelar");
        btnCancelar.setBounds(new Rectangle(165, 130, 105, 25));
        btnCancelar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnCancelar.setIcon(Cerrar);
        btnCancelar.addActionListener(new
                                      ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
            }
        });
        btnIngresar.setText("Ingresar");
        btnIngresar.setBounds(new Rectangle(45, 130, 110, 25));
        btnIngresar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnIngresar.setIcon(Ok);
        btnIngresar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnIngresar_actionPerformed(e);
            }
        });
        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        // jPanel2 is a bordered swatch in the name field's background color, shown beside the
        // jLabel113 text; the code field does not use that color.
        jPanel2.setBackground(new Color(165, 198, 255));
        jLabel1.setText("Cod Interno: ");
        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(txtCodInterno, new XYConstraints(93, 38, 200, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 38, 85, 20));
        jPanel1.add(jPanel2, new XYConstraints(3, 73, 25, 20));
        jPanel1.add(jLabel113, new XYConstraints(33, 73, 255, 20));
        jPanel1.add(txtNombre, new XYConstraints(70, 10, 225, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 15, 50, 15));
        this.getContentPane().add(btnIngresar, null);
        this.getContentPane().add(btnCancelar, null);
        this.getContentPane().add(jPanel1, null);
        // The close control does nothing; only the two button handlers dispose the dialog.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    public boolean Insertar() {
        try {
            // The id is concatenated into the SQL, while the name, internal code and company are
            // bound as parameters. An empty code field is stored as an empty string.
            String id = LoadMaxId();
            String sql =
                    "INSERT INTO per_clase_empleados (id_clase_empleado,nombre_clase_empleado, ID_INTERNO, ID_EMPRESA) VALUES(" +
                    id + ",?, ?, ?)";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, txtNombre.getText());
            stmt.setString(2, txtCodInterno.getText());
            // The row belongs to the current company, whose rows LoadMaxId numbers.
            stmt.setString(3, FrameMain.IdEmpresa);
            // The row is written with no explicit commit, so whether it is kept follows the
            // auto-commit mode of FrameMain.conn.
            stmt.executeUpdate();

            stmt.close();

            return true;
        } catch (SQLException e) {
            // On failure the stack trace is printed as well as shown, and returning false keeps
            // the dialog open with the typed values.
            e.printStackTrace();
            FrameMain.Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");

            return false;
        }
    }

    /**
     * Returns the highest id_clase_empleado among the current company's rows plus one, as text. If
     * company 3 holds ids 4 and 9, the query yields "10" for company 3 even when other companies
     * use larger ids. When the company has no rows, MAX is NULL and the result falls back to "1";
     * an exception gives "0", which Insertar then uses as the id.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql = "SELECT MAX(id_clase_empleado)  + 1" +
                    " as max FROM per_clase_empleados wHERE id_empresa=" +
                    FrameMain.IdEmpresa;
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // One aggregate row is expected; MaxId stays "" if none comes back, which the check
            // below turns into "1".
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
        // Only an empty name blocks the insert; spaces count as content.
        if (txtNombre.getText().length() == 0) {
            FrameMain.Ap.GetMessage("El nombre no puede ser vacio !!!", 3,
                                    "Mensaje de Sistema");
            txtNombre.grabFocus();
            return;
        }

        // The dialog closes only after a successful insert; on failure it stays open with the
        // entered name and code.
        if (Insertar()) {
            dispose();
        }
    }

    private void btnCancelar_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        dispose();
    }
}
