/*
 * Dialog that inserts a cost centre, named in its text area, into aco_centros_costo for the
 * company id given at construction. Ingresar rejects an empty name. Insertar then writes the
 * company id into the SQL text, binds the name and sets the active flag, and the dialog closes
 * only when the insert succeeds. On a database error the message is shown, printed and passed to
 * Gt.WriteLog with the same connection, and the dialog stays open. Cerrar closes it without
 * inserting.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarCentrodeCosto extends JDialog {
        private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
  private Connection conn=null;
  Font Tahoma=new Font("Tahoma",Font.PLAIN,11);
  DefaultTableModel dtm=new DefaultTableModel();
  ApplicationMessages Ap=new ApplicationMessages();
  GeneralTools Gt=new GeneralTools();

  Icon Cerrar=new ImageIcon(getClass().getResource(Gt.IMAGEN_CERRAR));
  Icon Ok=new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
  /**
   * The path has no leading slash, so getResource resolves it relative to the Contabilidad
   * package.
   */
  Image Logo = new ImageIcon(getClass().getResource("Imagenes/LogoWS.png")).getImage();
  private Vector<String> vectorFlujoEfectivo = new Vector<String>();
  /**
   * Flat store for the table model: each row takes two consecutive elements, column 0 then column
   * 1.
   */
  Vector columns=new Vector();
  Vector Nombrecolumns=new Vector();

  TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 2; }
      public int getRowCount() { return columns.size()/2;}
      // Row r, column c maps to index 2r+c; for example, row 2, column 1 reads element 5.
      public Object getValueAt(int row, int col) { return columns.elementAt(2*(row+1-1)+col); }
      public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
      // Reads row 0, so an empty vector makes elementAt throw.
      public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
      public boolean isCellEditable(int row, int col) { return false; }
      public void setValueAt(Object aValue, int row, int column) {
          // Appends regardless of row and column, so values must come in row-major order.
          columns.add(aValue);
        }
      }
    ;
   private JButton jButton2 = new JButton();
  private JLabel jLabel3 = new JLabel();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTextArea Campo2 = new JTextArea();

  private String IdEmpresa="";
  /**
   * Filled by LoadEmpresas: an empty first entry, then one id_empresa per active company, so index
   * i+1 holds the i-th company read.
   */
  private Vector<String> VidEmpresas = new Vector<String>();  
    
  public IngresarCentrodeCosto(Frame parent,String title, boolean modal,Connection conn,String IdEmpresa,JTextField Codigo) {
    super(parent,title,modal);
    // Connection and company id are stored before jbInit. jbInit sets the dialog size before
    // centerFrame is called.
    try{
          this.conn=conn;
          this.IdEmpresa=IdEmpresa;
            jbInit();
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
            }catch(Exception e){
            e.printStackTrace();
            }
  }

  private void jbInit() throws Exception{
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(402, 145));
    // Reads FrameMain.nombreEmpresa statically, so the main frame must already hold that field.
    this.setTitle("Nueva Cuenta - "+FrameMain.nombreEmpresa.getText());
    this.setFont(new Font("Verdana", Font.PLAIN, 11));
    jPanel1.setBounds(new Rectangle(5, 5, 385, 65));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jButton1.setText("   Ingresar");
    jButton1.setBounds(new Rectangle(50, 80, 120, 25));
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setIcon(Ok);
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setText("   Cerrar");
    jButton2.setBounds(new Rectangle(215, 80, 120, 25));
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setIcon(Cerrar);
    jButton2.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         jButton2_actionPerformed(e);
       }
     });
    jLabel3.setText("Nombre:");
  
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
   
    // The name goes in a word-wrapping text area inside a scroll pane with an always-visible
    // vertical bar, so long names wrap within the 315-pixel width instead of scrolling sideways.
    jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    Campo2.setFont(new Font("Tahoma",Font.PLAIN,13));
    Campo2.setLineWrap(true);
    Campo2.setWrapStyleWord(true);

    jScrollPane2.getViewport();
      this.getContentPane().add(jButton2, null);  
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jPanel1, null);
     
    jPanel1.add(jLabel3, new XYConstraints(3, 18, 50, 15));
    // Campo2 sits in the scroll pane's viewport, and the scroll pane, not the text area, is added
    // to the panel.
    jScrollPane2.getViewport().add(Campo2, null);
    jPanel1.add(jScrollPane2,new XYConstraints(58, 8, 315, 40));
  }

  public boolean Insertar(){
    try{
           // No id column is supplied. Activo is inserted as true (1), which the column's ENUM
           // stores as its first value, 'A'. The company id is written into the SQL text, and the
           // name is bound.
           String sql1="INSERT INTO aco_centros_costo(nombre_centro_costo,id_empresa,Activo)VALUES(?,"+""+IdEmpresa+",true)";
          // The statement text is printed before it is prepared, so it appears even when preparing
          // fails.
          System.out.println(sql1);
          PreparedStatement stmt = conn.prepareStatement(sql1);
          stmt.setString(1, Campo2.getText());
          stmt.executeUpdate();
          stmt.close();
          return true;
        }catch(SQLException e){
          System.out.println(e);
          Ap.GetMessage("Se produjo un Error:\n"+e,1,"Error de Base de Datos");
          // The error text is also logged through Gt.WriteLog on the same connection, and false
          // keeps the dialog open.
          Gt.WriteLog(e.toString(),conn);
          return false;
        }
  }

  private void jButton1_actionPerformed(ActionEvent e) {
   // Only the length is checked, so a name of spaces or line breaks passes and is inserted as
   // typed.
   if(Campo2.getText().length()==0){
          Ap.GetMessage("El nombre no puede ser vacia !!!",3,"Mensaje de Sistema");
          Campo2.grabFocus();
      }else if(Insertar()){
      dispose();
      }
     
  }

  private void jButton2_actionPerformed(ActionEvent e) {
   dispose();
  }

private void LoadEmpresas(){
      // The empty first entry is added before the query, so it is present even when the query
      // fails. Each call appends again without clearing earlier entries.
      VidEmpresas.add("");
      try{
        // Only companies whose activo is 'A' are read.
        String sql="select * from aco_empresas where activo = 'A'";
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
        VidEmpresas.add(rs.getString("id_empresa"));
        }
        rs.close();
        stmt.close();
      }catch(SQLException e){
        System.out.println(e);
        }

  }  

  private void clasificacion_actionPerformed(ActionEvent e) {

  }
  
 
}
