/*
 * Shows a dialog that takes one name and inserts it into af_clase_terrenos, using the Connection
 * passed to its constructor. Ingresar rejects an empty name. Insertar then starts a transaction
 * through GeneralTools, takes the next id from LoadMaxId on the same connection, inserts the row
 * and commits. Any exception rolls back and is reported through the class's own
 * ApplicationMessages instance. On success the dialog disposes itself after saving the executed
 * SQL text in sql2. The class also holds a two-column table model that reads a flat Vector.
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
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarClaseTerrenos extends JDialog {
  private JTextField Campo2 = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JTable jTable1 =null;
  /**
   * Set from the constructor argument; both Insertar and LoadMaxId run their statements on it.
   */
  private Connection conn =null;
  private String sql2="";
   Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
   DefaultTableModel dtm = new DefaultTableModel();
      ApplicationMessages Ap = new ApplicationMessages();
   Vector columns= new Vector();
     Vector Nombrecolumns= new Vector();
    /**
     * The model reads the flat Vector columns as rows of two cells: cell (row, col) is element
     * row*2+col, so row 1, column 1 is element 3. The row count is the size divided by two, so an
     * odd last element is not shown.
     */
    TableModel dataModel = new AbstractTableModel()
         {
            public int getColumnCount() {return 2; }

            public int getRowCount()
            {
                            int cnt=  columns.size()/2;

                return cnt;
            }

         public Object getValueAt(int row, int col) {

        return columns.elementAt((row+1-1)*2+col);
            }
            public String getColumnName(int column) {

                        return  Nombrecolumns.elementAt(column).toString();}

            // The column class is taken from the value in row 0, so at least one row must be in
            // columns when it is asked.
            public Class getColumnClass(int c) { return getValueAt(0,c).getClass();}

            public boolean isCellEditable(int row, int col) { return false; }


                  // setValueAt ignores row and column and appends aValue to the end of columns.
                  public void setValueAt(Object aValue, int row, int column) {

                       columns.add(aValue );


             }
 };
  private JFrame Ventana = new JFrame();
  private JButton jButton2 = new JButton();
  private JButton jButton1 = new JButton();
  private GeneralTools Gt = new GeneralTools();
  private JLabel jLabel113 = new JLabel();
  private JPanel jPanel2 = new JPanel();

  /**
   * The connection is stored after jbInit in the same try block; it must be non-null by the time
   * Ingresar is pressed.
   */
  public IngresarClaseTerrenos(Frame parent, String title, boolean modal,Connection conn) {
    super(parent, title, modal);
    try {
      jbInit();
      this.conn=conn;
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);

    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    getContentPane().setLayout( null );
    this.setSize(new Dimension(325, 151));
    this.setTitle("Nuevo");
    this.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
    Campo2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    Campo2.setBackground(new Color(165, 198, 255));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jPanel1.setBounds(new Rectangle(5, 5, 305, 70));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    // The content pane has no layout manager, so the buttons and jPanel1 rely on setBounds; inside
    // jPanel1, XYLayout places each child by the x, y, width and height of its XYConstraints.
    jPanel1.setLayout(xYLayout1);
    jButton2.setText("Cancelar");
    jButton2.setBounds(new Rectangle(160, 85, 105, 25));
    jButton2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton1.setText("Ingresar");
    jButton1.setBounds(new Rectangle(40, 85, 110, 25));
    jButton1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jLabel113.setText("Campos Obligatorios");
    jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
    jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    // jPanel2 is a bordered swatch in Campo2's background color, shown beside the jLabel113 text.
    jPanel2.setBackground(new Color(165, 198, 255));
    jPanel1.add(jPanel2, new XYConstraints(5, 35, 25, 20));
    jPanel1.add(jLabel113,new XYConstraints(35, 40, 255, 15));
    jPanel1.add(Campo2,new XYConstraints(70, 10, 225, 20));
    jPanel1.add(jLabel3,new XYConstraints(10, 15, 50, 15));
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jButton2, null);
    this.getContentPane().add(jPanel1, null);
    // The close control does nothing; only the two button handlers dispose the dialog.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }

  public boolean Insertar()
  {
     try {
         // LoadMaxId runs after START_TRANSACTION, so the id query and the insert share the
         // transaction on conn.
         GeneralTools.START_TRANSACTION();

         // The id is placed into the SQL text while the name is bound as the one parameter; a
         // failed LoadMaxId yields id 0.
         String sql="INSERT INTO  af_clase_terrenos(ID_CLASE_TERRENO,NOMBRE_CLASE_TERRENO)VALUES("+LoadMaxId()+",?)";

           PreparedStatement  stmt= conn.prepareStatement(sql);
           stmt.setString(1, Campo2.getText());
                  System.out.println(sql);
           stmt.executeUpdate();


         stmt.close();
         GeneralTools.COMMIT();
        // sql2 is set only after COMMIT, so it holds the last committed statement text, with the
        // id filled in but the name still a placeholder.
        sql2=sql;
        return true;
     }
     catch (Exception e) {
  GeneralTools.ROLLBACK();
       Ap.GetMessage("Se produjo un Error:\n" + e, 1,
                          "Error de Base de Datos");
             return false;
     }


  }

  private void jButton1_actionPerformed(ActionEvent e) {
    // Only a zero-length name is rejected; spaces alone count as a name.
    if(Campo2.getText().length() == 0)
    {
        Ap.GetMessage("El nombre no puede ser vacio !!!",3,"Mensaje de Sistema");
      Campo2.grabFocus();
      return;
    }

    if(Insertar())
    {
         dispose();
    }
  }

  private void jButton2_actionPerformed(ActionEvent e) {
    Ventana.setEnabled(true);
    dispose();
  }

   /**
    * Returns the highest ID_CLASE_TERRENO in the whole table plus one, as text: ids 2 and 5 give
    * "6". An empty table makes MAX NULL, so the value falls back to "1", and an exception is
    * printed and returns "0".
    */
   private String LoadMaxId()
   {
     try
     {
       Statement  stmt= conn.createStatement( );
       String sql="SELECT max(ID_CLASE_TERRENO)  + 1 AS max FROM af_clase_terrenos";
        System.out.println(sql);
              String MaxId="";
          ResultSet  rs=stmt.executeQuery(sql);
          // The aggregate yields one row; MaxId keeps the last value read and stays "" if none
          // arrives, which the checks below turn into "1".
          while(rs.next())
          {
                MaxId=rs.getString("max");

          }
         if(MaxId==null)MaxId="1";
          if(MaxId.equals(""))MaxId="1";
          rs.close();
          stmt.close();
          return   MaxId;

      }
      catch(Exception e)
      {
              System.out.println(e);
             return "0";
      }

   }
}
