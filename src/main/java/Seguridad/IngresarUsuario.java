/*
 * Creates a user row in far_usuarios from a modal form. At construction loadPerfiles fills the
 * profile combo and the parallel idPerfil vector, each starting with a placeholder at index 0, so
 * combo index i maps to idPerfil.elementAt(i). The button handler checks the code, password, name,
 * profile choice, password confirmation and email in that order and stops at the first failure.
 * Insertar then writes the row between the GeneralTools transaction calls, committing on success
 * and rolling back on any exception. The dialog closes only when the insert succeeds.
 */
package Seguridad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarUsuario extends JDialog {
  public Object[] EncabezadosColumnas = {"Codigo", "Nombre de Cliente"};
  public Object[][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JTable jTable1 = new JTable();
  public boolean SelectedItem=false;
  private JTextField Campo3 = new JTextField();
  private JTextField Campo1 = new JTextField();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JTextField Campo4 = new JTextField();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel7 = new JLabel();
  private JPasswordField Campo2 = new JPasswordField();
  private JPasswordField Campo6 = new JPasswordField();
  /**
   * Holds profile ids in the same order as the nombrePerfil items. Index 0 is "", matching the
   * "--Seleccione un Perfil--" entry.
   */
  private Vector<String> idPerfil=new Vector<>();
  private JComboBox nombrePerfil = new JComboBox();

  private JLabel jLabel6 = new JLabel();
  ApplicationMessages Ap= new ApplicationMessages();
  GeneralTools Gt=new GeneralTools();

  public IngresarUsuario(Frame parent, String title, boolean modal,Connection conn) {
    super(parent, title, modal);
    try {
      // The connection must be set before loadPerfiles runs. With a null conn, createStatement
      // throws inside loadPerfiles' catch, and the combo keeps only the placeholder.
      this.conn=conn;
      jbInit();
        
        jTable1=jTable1;
        loadPerfiles();
      Gt.centerFrame(this);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout( null );
    this.setSize(new Dimension(328, 247));
    this.setTitle("Nuevo Usuario");
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBounds(new Rectangle(5, 5, 305, 165));

  
    
    this.getContentPane().add(Campo4, null);
    this.getContentPane().add(jButton1, null);
    // Campo5 and jLabel10 are declared lower in the class, but all instance field initializers run
    // before the constructor body, so both are already built here.
    jPanel1.add(Campo5, new XYConstraints(73, 128, 220, 20));
    jPanel1.add(jLabel10, new XYConstraints(3, 133, 70, 15));
    jPanel1.add(jLabel6, new XYConstraints(3, 108, 70, 15));
    jPanel1.add(nombrePerfil, new XYConstraints(73, 103, 220, 20));
    jPanel1.add(Campo6, new XYConstraints(73, 53, 135, 20));
    jPanel1.add(Campo2, new XYConstraints(73, 28, 135, 20));
    jPanel1.add(jLabel7, new XYConstraints(3, 58, 70, 15));
    jPanel1.add(Campo1, new XYConstraints(73, 3, 135, 20));
    jPanel1.add(Campo3, new XYConstraints(73, 78, 220, 20));
    jPanel1.add(jLabel5, new XYConstraints(3, 83, 70, 15));
    jPanel1.add(jLabel3, new XYConstraints(3, 33, 70, 15));
    jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));
    this.getContentPane().add(jPanel1, null);
    
    Campo6.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Pressing Enter in either password field reaches Campo2_actionPerformed, whose body is empty,
    // so Enter does not submit the form.
    Campo6.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          Campo2_actionPerformed(e);
        }
      });
    nombrePerfil.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel6.setText("Perfil:");
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));

    jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel10.setText("Correo @:");
    Campo5.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo2.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          Campo2_actionPerformed(e);
        }
      });
    Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel7.setText("Confirmar:");
    jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel4.setText("Contraseña:");
    jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo4.setEditable(false);
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel2.setText("Código:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel3.setText("Contraseña:");
    jLabel5.setText("Nombre:");
    jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    
    this.setResizable(false);
    jButton1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton1.setBounds(new Rectangle(5, 175, 310, 30));
    jButton1.setText("Ingresar");
  }

  private void jTable1_mouseClicked(MouseEvent e) {

  }
  
  private void jButton1_actionPerformed(ActionEvent e) {
  if (Campo1.getText().length()==0){
    Ap.GetMessage("El Codigo de Usuario no puede ser vacio !!!",3,"Mensaje de Sistema");
    Campo1.grabFocus();
  }
  else if (Campo2.getPassword().length==0){
    Ap.GetMessage("El Password no puede ser vacio !!!",3,"Mensaje de Sistema");
    Campo2.grabFocus();
  }
  else if (Campo3.getText().length()==0){
    Ap.GetMessage("El Nombre no puede ser vacio !!!",3,"Mensaje de Sistema");
    Campo3.grabFocus();
  }
  else if (nombrePerfil.getSelectedIndex()==0){
    Ap.GetMessage("Debe de seleccionar un perfil.",3,"Mensaje de Sistema");
    nombrePerfil.grabFocus();
  }
  else if (!ConvertPassword(Campo2.getPassword()).equals(ConvertPassword(Campo6.getPassword()))){
    Ap.GetMessage("Las contraseñas no son iguales !!!",3,"Mensaje de Sistema");
    Campo6.grabFocus();
  }
  else
  {
      // The email is checked only after every other field passes. An invalid address shows a
      // type-1 message with an empty title and returns without inserting.
      if(!GeneralTools.validarEmail(Campo5.getText())){
          Ap.GetMessage("El email del usuario no es valido.", 1, "");
          return;
      }
      
      if (Insertar()==true){      
        dispose();
      }
  }
  }
  private java.sql.Connection conn=null;
  public boolean Insertar(){    
     boolean b=false;
    try{
            // Everything up to COMMIT runs inside the GeneralTools transaction. Any exception,
            // including one from idPerfil.elementAt, goes to ROLLBACK and then to the error
            // message.
            GeneralTools.START_TRANSACTION();
					String valueC="N",valueA="N",valueS="N",valueP="N";			
                        // ACTIVO, COMISION and id_sucursal are fixed at 'A', 0 and null. The
                        // profile id is spliced in from idPerfil at the combo's selected index.
                        // For example, selecting index 2 inserts the id of the second row that
                        // loadPerfiles read. The code, password, name and email are bound as
                        // parameters 1 to 4.
                        String sql="INSERT INTO  far_usuarios(ID_USUARIO,CONTRASENA, NOMBRE_USUARIO, id_perfil_usuario,ACTIVO,COMISION,id_sucursal,email)"+ 
            "VALUES(?,?,?," +idPerfil.elementAt(nombrePerfil.getSelectedIndex())+",'A',0,null,?)";
            PreparedStatement stmt= conn.prepareStatement(sql);
            stmt.setString(1, Campo1.getText());
            // The password is bound as the String that ConvertPassword builds from the field's
            // characters.
            stmt.setString(2, ConvertPassword(Campo2.getPassword()));
            stmt.setString(3, Campo3.getText());
            stmt.setString(4, Campo5.getText());
            stmt.executeUpdate();
            stmt.close();
            GeneralTools.COMMIT();
            b=true;
    }catch(Exception e){
        GeneralTools.ROLLBACK();
      Ap.GetMessage("Se produjo un Error:\n"+e,1,"Error de Base de Datos");
      b=false;
    }
           
  return b;
  }
  private void Campo2_actionPerformed(ActionEvent e) {
  
  }
  /**
   * Appends each character in order, so {'a','b'} gives "ab" and an empty array gives "".
   */
  private String ConvertPassword(char[] c){
    String s="";
    for (int i=0 ; i< c.length ; i++){
        s+=String.valueOf(c[i]);
    }
    return s;
  }
  
    private JTextField Campo5 = new JTextField();
    private JLabel jLabel10 = new JLabel();
    
    /**
     * The placeholder is added before the query, so index 0 exists even when the query fails. Rows
     * are then appended in result order. For example, rows (5,"Admin") and (9,"Caja") give
     * idPerfil ["", "5", "9"], and selecting combo index 2, "Caja", maps to id 9.
     */
    private void loadPerfiles(){
        String sql="select * from far_usuarios_perfiles";
    idPerfil.add(""); nombrePerfil.addItem("--Seleccione un Perfil--");
        try{
            Statement stmt=conn.createStatement();
            ResultSet rs=stmt.executeQuery(sql);
            while (rs.next()){
            idPerfil.add(rs.getString("id_perfil_usuario")); nombrePerfil.addItem(rs.getString("nombre_perfil_usuario"));
            }
            rs.close();stmt.close();
        }
        catch(Exception e){e.printStackTrace();}
    }
}
