/*
 * Shows a form that inserts a new name into af_tipos_combustibles through the Connection given to
 * the constructor. Pressing Ingresar rejects an empty name. Insertar then brackets the id lookup
 * and the insert in a GeneralTools transaction, committing on success and rolling back on any
 * exception. A two-column read-only table model over a flat Vector is also declared. Errors are
 * reported through this dialog's own ApplicationMessages instance.
 */
package MelmeTia.Ficheros;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarTiposCombustibles extends JDialog
{
  private JTextField Campo2 = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JTable jTable1 = null;
  /**
   * Assigned in the constructor after jbInit; Insertar and LoadMaxId both read it.
   */
  private Connection conn=null;
  /**
   * Receives the SQL text of the last insert, and only after its commit.
   */
  private String sql2="";
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
  DefaultTableModel dtm = new DefaultTableModel();
  ApplicationMessages Ap = new ApplicationMessages();
  Vector columns = new Vector();
  Vector Nombrecolumns = new Vector();
  
   /**
    * The model stores cells row by row in the flat columns Vector, so cell (row, col) is at index
    * 2*row+col; row 1, col 1 reads index 3. The row count is size/2, so an odd last element is not
    * shown. setValueAt ignores row and column and appends the value. getColumnClass reads row 0,
    * so it needs at least one row. Column titles come from Nombrecolumns by index.
    */
   TableModel dataModel = new AbstractTableModel()
  {
    public int getColumnCount()
    {
      return 2;
    }
    public int getRowCount()
    {
      return columns.size()/2;
    }
    public Object getValueAt(int row, int col)
    {
      return columns.elementAt(2 * (row + 1  - 1) + col);
    }
    public String getColumnName(int column)
    {
      return Nombrecolumns.elementAt(column).toString();
    }
    public Class getColumnClass(int c)
    {
      return getValueAt(0, c).getClass();
    }
    public boolean isCellEditable(int row, int col)
    {
      return false;
    }
    public void setValueAt(Object aValue, int row, int column)
    {
      columns.add(aValue);
    }
  };
  private JFrame Ventana=new JFrame();
  private JButton jButton2 = new JButton();
  private JButton jButton1 = new JButton();
  private GeneralTools Gt = new GeneralTools();
  private JLabel jLabel113 = new JLabel();
  private JPanel jPanel2 = new JPanel();


  public IngresarTiposCombustibles(Frame parent, String title, boolean modal,Connection conn)
  {
    super(parent, title, modal);
    try
    {
      jbInit();
      // The connection is stored only after the layout is built; if jbInit throws, conn stays
      // null.
      this.conn=conn;
      Gt.centerFrame(this);
      setIconImage( GeneralTools.iconoAcowin );
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

  
  }
  

  
  // Component initialization.
  private void jbInit() throws Exception
  {
    getContentPane().setLayout(null);
    
    setSize(new Dimension(325, 151));
    setTitle("Nuevo");
    setFont(new Font("Verdana", Font.PLAIN, 11));
    this.Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.Campo2.setBackground(new Color(165, 198, 255));
    this.jLabel3.setText("Nombre:");
    this.jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jPanel1.setBounds(new Rectangle(5, 5, 305, 70));
    this.jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    this.jPanel1.setLayout(this.xYLayout1);
    this.jButton2.setText("Cancelar");
    this.jButton2.setBounds(new Rectangle(160, 85, 105, 25));
    this.jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jButton2.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton2_actionPerformed(e);
        }
      });
    this.jButton1.setText("Ingresar");
    this.jButton1.setBounds(new Rectangle(40, 85, 110, 25));
    this.jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jButton1.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton1_actionPerformed(e);
        }
      });
    this.jLabel113.setText("Campos Obligatorios");
    this.jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
    this.jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    this.jPanel2.setBackground(new Color(165, 198, 255));
    this.jPanel1.add(this.jPanel2, new XYConstraints(5, 35, 25, 20));
    this.jPanel1.add(this.jLabel113, new XYConstraints(35, 40, 255, 15));
    this.jPanel1.add(this.Campo2, new XYConstraints(70, 10, 225, 20));
    this.jPanel1.add(this.jLabel3, new XYConstraints(10, 15, 50, 15));
    this.getContentPane().add(this.jButton1, null);
    this.getContentPane().add(this.jButton2, null);
    this.getContentPane().add(this.jPanel1, null);
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  }
  
  public boolean Insertar()
  {
    try
    {
       // The id lookup runs inside the transaction because LoadMaxId is called while the SQL
       // string is built, after START_TRANSACTION.
       GeneralTools.START_TRANSACTION( );
       String sql="INSERT INTO  af_tipos_combustibles(ID_TIPO_COMBUSTIBLE,NOMBRE_TIPO_COMBUSTIBLE)" + 
      "VALUES("+LoadMaxId()+",?)";
       System.out.println(sql);
       PreparedStatement stmt = conn.prepareStatement(sql);
       stmt.setString(1, Campo2.getText());
       stmt.executeUpdate();
       stmt.close();
       GeneralTools.COMMIT(  );
       sql2=sql;
       return true;
    }
    catch (Exception e)
    {
      GeneralTools.ROLLBACK();
      Ap.GetMessage("Se produjo un Error:\n"+e,1,"Error de Base de Datos");
      return false;
    }
  }
  
  private void jButton1_actionPerformed(ActionEvent e)
  {
    // Only zero length is rejected; blank spaces pass.
    if(Campo2.getText().length()==0)
    {
      Ap.GetMessage("El nombre no puede ser vacio !!!",3,"Mensaje de Sistema");
      Campo2.grabFocus();
      return;
    }
    
    if(Insertar())
    {  
    dispose();}
  }

  private void jButton2_actionPerformed(ActionEvent e)
  {
    // Only this dialog's own Ventana frame is re-enabled; no row is written.
    Ventana.setEnabled(true);
    dispose();
  }

  /**
   * Returns max(ID_TIPO_COMBUSTIBLE)+1 as text, e.g. ids 1 to 3 give "4". An empty table gives
   * "1", and any exception is printed and gives "0", which Insertar then uses as the id.
   */
  private String LoadMaxId()
  {

    try
    {
    
      Statement stmt = conn.createStatement();
      String sql="SELECT max(ID_TIPO_COMBUSTIBLE)  + 1 AS max FROM af_tipos_combustibles";
      System.out.println(sql);
      String MaxId="";

      ResultSet rs=stmt.executeQuery(sql);
      while (rs.next())
      {
        MaxId=rs.getString("max");
      }
      
      if (MaxId==null)
        MaxId="1";
        
      if(MaxId.equals(""))
        MaxId="1";
      
      rs.close();
      stmt.close();
      return MaxId;
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
    return "0";
  }
}
