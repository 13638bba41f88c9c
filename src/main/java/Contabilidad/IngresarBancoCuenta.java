/*
 * Dialog that collects a bank account's name, account number and starting cheque number, and
 * inserts them as one row of aco_cuentas_bancoS for the company id given at construction. Pressing
 * Ingresar checks the three fields in order. Insertar then builds the INSERT with the company id
 * and a new account id from LoadMaxId written into the SQL text, and binds the three field values.
 * The dialog closes only after the insert succeeds; on a database error it shows a message and
 * stays open so the values can be corrected.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarBancoCuenta extends JDialog {
    private JTextField Campo2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
  private JTable jTable1=null;
  private Connection conn=null;
  Font Tahoma=new Font("Tahoma",Font.PLAIN,11);
  DefaultTableModel dtm=new DefaultTableModel();
  ApplicationMessages Ap=new ApplicationMessages();
  GeneralTools Gt=new GeneralTools();

  Icon Ok=new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));


  private JFrame Ventana=new JFrame();
  /**
   * Company id kept as text and written straight into the INSERT text, so it must hold something
   * valid at that position of the SQL, such as a numeric id.
   */
  private String IdEmpresa="";
  private String IdBanco="";
  private JTextField IdCuenta = new JTextField();
  private JTextField Campo5 = new JTextField();
  private JLabel jLabel6 = new JLabel();
  private JTextField Campo3 = new JTextField();
  private JLabel jLabel5 = new JLabel();
  /**
   * Flat store for the table model below: each row takes two consecutive elements, column 0 first,
   * then column 1.
   */
  Vector columns=new Vector();
  /**
   * Column titles read by getColumnName, so elements 0 and 1 must exist before a table asks for
   * headers.
   */
  Vector Nombrecolumns=new Vector();

  TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 2; }
      // A trailing odd element is not counted: five stored values give two rows.
      public int getRowCount() { return columns.size()/2;}
      // Row r, column c maps to index 2r+c. For example, row 1, column 0 reads element 2, and row
      // 1, column 1 reads element 3.
      public Object getValueAt(int row, int col) { return columns.elementAt(2*(row+1-1)+col); }
      public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
      // Takes the class from row 0, so at least one row must be stored; on an empty vector
      // elementAt throws.
      public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
      public boolean isCellEditable(int row, int col) { return false; }
      public void setValueAt(Object aValue, int row, int column) {
          // Appends the value whatever row and column are passed, so values must arrive in
          // row-major order to land in the intended cells.
          columns.add(aValue);
        }
      }
    ;
  public IngresarBancoCuenta(Frame parent,String title, boolean modal,Connection conn,String IdEmpresa,String IdBanco) {
    super(parent,title,modal);
    // The layout reads neither the ids nor the connection, so they are stored after jbInit and
    // first matter when Ingresar is pressed. If jbInit throws, the exception is printed and the
    // assignments after it are skipped.
    try{
            jbInit();
            this.IdEmpresa=IdEmpresa;
            this.IdBanco=IdBanco;
            this.conn=conn;
            this.setIconImage(Gt.iconoAcowin);
            }catch(Exception e){
            e.printStackTrace();
            }
  }

  private void jbInit() throws Exception{
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(338, 186));
    // Reads FrameMain.nombreEmpresa statically, so the main frame's company field must exist
    // before this dialog is built.
    this.setTitle("Nueva Cuanta Bancaria - "+FrameMain.nombreEmpresa.getText());
    this.setFont(new Font("Verdana", Font.PLAIN, 11));
    Campo2.setFont(new Font("Tahoma",Font.PLAIN,13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // The content pane has a null layout, so the panel and button are placed by absolute bounds,
    // while the fields inside the panel use XYLayout offsets relative to the panel.
    jPanel1.setBounds(new Rectangle(5, 5, 315, 90));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jButton1.setText("Ingresar");
    jButton1.setBounds(new Rectangle(105, 110, 110, 25));
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setIcon(Ok);
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    Campo5.setFont(new Font("Tahoma",Font.PLAIN,13));
    jLabel6.setText("Cheque Ini.:");
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo3.setFont(new Font("Tahoma",Font.PLAIN,13));
    jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel5.setText("No. Cuenta:");
    jPanel1.add(jLabel5, new XYConstraints(10, 35, 75, 15));
    jPanel1.add(Campo3, new XYConstraints(85, 30, 215, 20));
    jPanel1.add(jLabel6, new XYConstraints(10, 60, 75, 15));
    jPanel1.add(Campo5, new XYConstraints(85, 55, 215, 20));
    jPanel1.add(Campo2, new XYConstraints(85, 5, 215, 20));
    jPanel1.add(jLabel3, new XYConstraints(10, 5, 50, 15));
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jPanel1, null);
  }

  public boolean Insertar(){
    try{
          // LoadMaxId runs while this string is built, so the id is computed just before the
          // statement is prepared; a current maximum of 7 gives the new row id 8. The name,
          // account number and initial cheque are then bound as strings, in that order.
          String sql="INSERT INTO aco_cuentas_bancoS(id_empresa,id_CUENTA_banco,NOMBRE_cuenta_banco,numero_cuenta,cheque_inicial)VALUES("+IdEmpresa+","+LoadMaxId()+",?,?,?)";
          PreparedStatement stmt = conn.prepareStatement(sql);
          stmt.setString(1, Campo2.getText());
          stmt.setString(2, Campo3.getText());
          stmt.setString(3, Campo5.getText());
          stmt.executeUpdate();
           stmt.close();
          return true;
        }catch(SQLException e){
          // The message includes the exception text, and returning false keeps the dialog open.
          Ap.GetMessage("Se produjo un Error:\n"+e,1,"Error de Base de Datos");
          return false;
        }
  }

  private void jButton1_actionPerformed(ActionEvent e) {
    // Checks run in field order and stop at the first failure, which shows a message and moves
    // focus to that field. Insertar is called only when all three pass, and the dialog closes only
    // if it returns true.
    if(Campo2.getText().length()==0){
          Ap.GetMessage("El nombre no puede ser vacio.",3,"Mensaje de Sistema");
          Campo2.grabFocus();
      }else if(Campo3.getText().length()==0){
          Ap.GetMessage("El numero de la cuenta no puede ser vacio.",3,"Mensaje de Sistema");
          Campo3.grabFocus();
      }else if(! Gt.IsNumber(Campo5.getText())){
          Ap.GetMessage("El Numero del cheque inicial no es valido.",3,"Mensaje de Sistema");
          Campo5.grabFocus();
      }else if(Insertar()){
          dispose();
      }
  }

  private void jButton2_actionPerformed(ActionEvent e) {
    // Ventana is a frame created by this dialog, not the parent passed to the constructor.
    Ventana.setEnabled(true);
    dispose();
  }

  private void jButton6_actionPerformed(ActionEvent e) {

  }

private String LoadMaxId(){
  String MaxId="";
try{
    Statement stmt = conn.createStatement();
    // The maximum is taken over every company's rows, not just IdEmpresa's, so ids are numbered
    // across the whole table. MAX over an empty table yields NULL, and NULL + 1 stays NULL, so
    // getString returns null.
    String sql2="Select max(id_CUENTA_BANCO)  + 1 as max from aco_cuentas_BANCOS";
    System.out.println(sql2);
    MaxId="";
    ResultSet rs = stmt.executeQuery(sql2);
    // The aggregate returns one row; the loop keeps the last value read.
    while (rs.next()) {
      MaxId = rs.getString("max");
    }
    // A null or empty result becomes "1", the id for the first account.
    if (MaxId==null){
      MaxId ="1";
    }
    if (MaxId.equals("")){
      MaxId ="1";
    }
      rs.close();
    stmt.close();
    return MaxId;
  }catch(Exception e){
    // On any error the exception is printed and "0" is returned, which Insertar writes as the new
    // id.
    System.out.println(e);
    return "0";
  }
  }

}
