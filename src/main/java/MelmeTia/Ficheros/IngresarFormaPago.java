/*
 * Collects one name in a small dialog and stores it as a new row of far_formas_pago through the
 * static FrameMain.conn connection. Pressing Ingresar rejects an empty name, then Insertar asks
 * LoadMaxId for the next id (current maximum plus one) and runs the insert. The dialog disposes
 * itself only when Insertar returns true, while Cancelar disposes without writing anything.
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
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarFormaPago extends JDialog {
    private JTextField txtNombre = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
    /**
     * Both icons load while the fields initialize, which happens before the constructor's try
     * block, so the images must exist on the classpath at these paths or construction fails
     * uncaught.
     */
    Icon Ok = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/check2.png"));
    Icon Cerrar = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/delete2.png"));
    private JFrame Ventana = new JFrame();
    private JButton btnCancelar = new JButton();
    private JButton btnIngresar = new JButton();
    private JLabel jLabel113 = new JLabel();
    private JPanel jPanel2 = new JPanel();

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * Any exception thrown while building the layout is only printed, which can leave a partly
     * assembled dialog. The title argument passed to super is later replaced inside jbInit.
     */
    public IngresarFormaPago(Frame parent, String title, boolean modal) {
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
     * Places the buttons at fixed pixel bounds on a null-layout content pane and puts the label,
     * field and legend inside jPanel1 with XYConstraints (x, y, width, height), so moving a
     * control means editing these numbers.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        setSize(new Dimension(325, 156));
        // Overrides the constructor's title with a fixed prefix plus the text shown in
        // FrameMain.nombreEmpresa, read once when the dialog is built.
        setTitle("Nueva Forma Pago - " + FrameMain.nombreEmpresa.getText());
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
        btnCancelar.setIcon(Cerrar);
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
            }
        });
        btnIngresar.setText("Ingresar");
        btnIngresar.setBounds(new Rectangle(40, 90, 110, 25));
        btnIngresar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnIngresar.setIcon(Ok);
        btnIngresar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnIngresar_actionPerformed(e);
            }
        });
        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setBackground(new Color(165, 198, 255));
        // The small swatch uses the same blue as txtNombre and sits beside the Campos Obligatorios
        // label, so the field's colour marks it as required.
        jPanel1.add(jPanel2, new XYConstraints(5, 35, 25, 20));
        jPanel1.add(jLabel113, new XYConstraints(35, 40, 255, 15));
        jPanel1.add(txtNombre, new XYConstraints(70, 10, 225, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 15, 50, 15));
        getContentPane().add(btnIngresar, null);
        getContentPane().add(btnCancelar, null);
        getContentPane().add(jPanel1, null);
        // Clicking the window's close box does nothing, so in the shown handlers the dialog closes
        // through Cancelar or a successful Ingresar.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Returns true once the row is written. Only SQLException is caught and reported through
     * FrameMain.Ap.GetMessage, and the method then returns false so the dialog stays open. The id
     * from LoadMaxId is spliced into the SQL text, while the name is bound to the single
     * placeholder.
     */
    public boolean Insertar() {
        try {
            String id = LoadMaxId();
            String sql = "INSERT INTO far_formas_pago (id_forma_pago,nombre_forma_pago) VALUES(" + id + ",?)";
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
     * Returns the next id as text. If the highest id is 7, the query yields 8. On an empty table
     * MAX is NULL, NULL plus one stays NULL, and getString returns null, so the result becomes
     * "1". Any exception is printed and "0" is returned, which Insertar then uses as the id.
     */
    private String LoadMaxId() {
        try {
            java.sql.Statement stmt = FrameMain.conn.createStatement();
            String sql = "SELECT MAX(id_forma_pago)  + 1 as max FROM far_formas_pago";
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
        // Only a zero-length name is rejected; a name made of spaces passes and is stored as
        // typed.
        if (txtNombre.getText().length() == 0) {
            FrameMain.Ap.GetMessage("El nombre no puede ser vacio !!!", 3, "Mensaje de Sistema");
            txtNombre.grabFocus();
            return;
        }
        // On failure Insertar has already shown the error, so the dialog simply stays open for
        // another try.
        if (Insertar()) {
            dispose();
        }
    }

    /**
     * Closes without touching the database; Ventana is a separate frame created with the dialog,
     * not the parent passed in.
     */
    private void btnCancelar_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        dispose();
    }
}
