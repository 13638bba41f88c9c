/*
 * Shows a small fixed-size dialog that takes one name and inserts it as a new row in
 * af_bajas_tipos. Pressing Ingresar first rejects an empty name. Insertar then asks LoadMaxId for
 * the next id and writes the row through FrameMain.conn. On success the dialog disposes itself; on
 * a SQLException the message goes to FrameMain.Ap.GetMessage and the dialog stays open so the user
 * can retry or cancel. The window's close control is disabled, so the two buttons are the only
 * ways out.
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarBajasTipos extends JDialog {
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
  private GeneralTools Gt = new GeneralTools();

  /**
   * The components are built before anything else runs; any exception from the layout code is
   * printed and the dialog is still returned, possibly only partly built.
   */
  public IngresarBajasTipos(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      jbInit();
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);
      setResizable(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The content pane has no layout manager, so the buttons and jPanel1 appear only where their
    // setBounds rectangles put them; inside jPanel1, XYLayout places each child by the x, y, width
    // and height of its XYConstraints.
    getContentPane().setLayout(null);
    this.setSize(new Dimension(325, 156));
    // The title given to the constructor is replaced here with fixed text plus the text in
    // FrameMain.nombreEmpresa, read once when the dialog is built.
    this.setTitle("Nuevo Tipo de Baja - " + FrameMain.nombreEmpresa.getText());
    this.setFont(new Font("Verdana", Font.PLAIN, 11));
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
    btnCancelar.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnCancelar_actionPerformed(e);
        }
      });
    btnIngresar.setText("Ingresar");
    btnIngresar.setBounds(new Rectangle(40, 90, 110, 25));
    btnIngresar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnIngresar.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnIngresar_actionPerformed(e);
        }
      });
    jLabel113.setText("Campos Obligatorios");
    jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
    jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    // jPanel2 is a bordered swatch in the same color as the name field's background, placed beside
    // the jLabel113 text.
    jPanel2.setBackground(new Color(165, 198, 255));
    jPanel1.add(jPanel2, new XYConstraints(5, 35, 25, 20));
    jPanel1.add(jLabel113,
                new XYConstraints(35, 40, 255, 15));
    jPanel1.add(txtNombre,
                new XYConstraints(70, 10, 225, 20));
    jPanel1.add(jLabel3,
                new XYConstraints(10, 15, 50, 15));
    this.getContentPane().add(btnIngresar, null);
    this.getContentPane().add(btnCancelar, null);
    this.getContentPane().add(jPanel1, null);
    // Clicking the window's close control does nothing; only the Cancelar and Ingresar handlers
    // dispose the dialog.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }

  public boolean Insertar() {
    try {
      // The id from LoadMaxId is placed into the SQL text, while the name is bound as the single
      // parameter. If LoadMaxId failed it returns "0", and that value is inserted as the id.
      String id =  LoadMaxId() ;
      String sql =
        "INSERT INTO af_bajas_tipos (ID_TIPO_BAJA,NOMBRE_TIPO_BAJA) VALUES("+id+",?)";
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
   * Computes the next id as the highest ID_TIPO_BAJA plus one, returned as text. With ids 1, 2 and
   * 7 the query yields "8". On an empty table MAX is SQL NULL, so NULL + 1 is NULL, getString
   * returns null, and the method falls back to "1". Any exception is printed and "0" is returned.
   */
  private String LoadMaxId() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql = "SELECT MAX(ID_TIPO_BAJA)  + 1" +
                " as max FROM af_bajas_tipos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate query yields one row; the loop keeps the last value read, and MaxId
            // stays "" if no row comes back, which the check below turns into "1".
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
    // Only a zero-length name is rejected; a name made only of spaces passes and is inserted as
    // typed.
    if (txtNombre.getText().length() == 0) {
        FrameMain.Ap.GetMessage("El nombre no puede ser vacio !!!", 3,
                          "Mensaje de Sistema");
      txtNombre.grabFocus();
      return;
    }

    // dispose runs only after Insertar returns true, so a failed insert leaves the typed name in
    // place for another attempt.
    if (Insertar()) {
      dispose();
    }
  }

  private void btnCancelar_actionPerformed(ActionEvent e) {
    Ventana.setEnabled(true);
    dispose();
  }
}
