/*
 * Dialog that adds a concept with the typed name to aco_conceptos. Ingresar rejects an empty name,
 * then Insertar binds the name as the only value supplied. The dialog closes only when the insert
 * succeeds. On a database error the message is shown and logged through Gt.WriteLog, and the
 * dialog stays open.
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
import java.sql.SQLException;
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

public class IngresarConcepto extends JDialog {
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

  /**
   * Flat store for the table model: each row takes two consecutive elements, column 0 then column
   * 1.
   */
  Vector columns=new Vector();
  Vector Nombrecolumns=new Vector();

  TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 2; }
      public int getRowCount() { return columns.size()/2;}
      // Row r, column c maps to index 2r+c; for example, row 1, column 1 reads element 3.
      public Object getValueAt(int row, int col) { return columns.elementAt(2*(row+1-1)+col); }
      public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
      // Reads row 0, so it needs at least one stored row; an empty vector makes elementAt throw.
      public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
      public boolean isCellEditable(int row, int col) { return false; }
      public void setValueAt(Object aValue, int row, int column) {
          // Appends regardless of row and column, so values must arrive in row-major order.
          columns.add(aValue);
        }
      }
    ;
private JFrame Ventana=new JFrame();

  public IngresarConcepto(Frame parent,String title, boolean modal,Connection conn) {
    super(parent,title,modal);
    // The constructor takes no company id, and the insert supplies none. The connection is stored
    // after jbInit because the layout does not use it; Insertar is the first to read it.
    try{
            jbInit();
            this.conn=conn;
            Gt.centerFrame(this);
            }catch(Exception e){
            e.printStackTrace();
            }
  }

  private void jbInit() throws Exception{
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(325, 126));
    // Reads FrameMain.nombreEmpresa statically, so the main frame must already hold that field.
    this.setTitle("Nuevo Concepto - "+FrameMain.nombreEmpresa.getText());
    this.setFont(new Font("Verdana", Font.PLAIN, 11));
    Campo2.setFont(new Font("Tahoma",Font.PLAIN,13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // The content pane has a null layout, so the panel and button are placed by absolute bounds.
    jPanel1.setBounds(new Rectangle(10, 5, 295, 45));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jButton1.setText("Ingresar");
    jButton1.setBounds(new Rectangle(102, 60, 110, 25));
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setIcon(Ok);
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jPanel1.add(Campo2, new XYConstraints(70, 10, 205, 20));
    jPanel1.add(jLabel3, new XYConstraints(10, 10, 50, 15));
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jPanel1, null);
  }

  public boolean Insertar(){
    try{
          // Only NOMBRE_concepto gets a value; the statement supplies no id or company.
          String sql="INSERT INTO aco_conceptos(NOMBRE_concepto)VALUES(?)";
          PreparedStatement stmt = conn.prepareStatement(sql);
          stmt.setString(1, Campo2.getText());
          stmt.executeUpdate();
           stmt.close();
          return true;
        }catch(SQLException e){
          Ap.GetMessage("Se produjo un Error:\n"+e,1,"Error de Base de Datos");
          // The error is logged on the same connection, and false keeps the dialog open for
          // another try.
          Gt.WriteLog(e.toString(),conn);
          return false;
        }
  }

  private void jButton1_actionPerformed(ActionEvent e) {
    // Only the length is checked, so a name made only of spaces passes and is inserted as typed.
    if(Campo2.getText().length()==0){
          Ap.GetMessage("El nombre no puede ser vacia !!!",3,"Mensaje de Sistema");
          Campo2.grabFocus();
      }else if(Insertar()){
      dispose();
      }
  }

  private void jButton2_actionPerformed(ActionEvent e) {
    // Ventana is a frame created by this dialog, not the parent passed in, so enabling it leaves
    // the parent unchanged.
    Ventana.setEnabled(true);
    dispose();
  }
}
