/*
 * Shows a modal picker listing the rows of aco_asientos_tokens as a two-column table (token id and
 * name). The rows can be filtered by a case-insensitive substring typed in Nombre. The data lives
 * in the flat Vector columns, which the anonymous table model reads two entries per row, and
 * LoadTable rebuilds it from the database on every Buscar click, every key release and after
 * Nueva. Selecting a row copies its id into the caller's idProveedor field and its name into
 * NombreProveedor, then disposes the dialog. "Nueva" opens IngresarCuenta modally and reloads the
 * list afterwards.
 */
package Asientos;

import Contabilidad.FrameMain;
import Contabilidad.IngresarCuenta;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaTokens extends JDialog
{
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object[] EncabezadosColumnas = {"Codigo","Nombre"};
  public Object[][] data;
  DefaultTableModel    dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
  public boolean SelectedItem = false;
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  /**
   * Replaced in the constructor with the caller's field so the selected id is written where the
   * caller reads it.
   */
  public JTextField idProveedor = new JTextField();
  /**
   * Not supplied by the caller; the selected name is written into this dialog's own public field.
   */
  public JTextField NombreProveedor = new JTextField();
  /**
   * Never shown; it is only re-enabled on selection and on window close.
   */
  private JFrame Ventana  = new JFrame();
  /**
   * Flat row storage: row r holds its id at index 2r and its name at 2r+1.
   */
  Vector<Object> columns = new Vector<Object>();
  Vector<String> Nombrecolumns = new Vector<String>();
  TableModel dataModel = new AbstractTableModel() {
                    public int getColumnCount() { return 2; }
                    // Integer division, e.g. 6 entries give 3 rows; an odd trailing entry would
                    // not be shown.
                    public int getRowCount() { return columns.size()/2;}
                    public Object getValueAt(int row, int col) {
                            // Reduces to 2*row+col, e.g. row 1, column 1 reads index 3, the second
                            // row's name.
                            return columns.elementAt((2*(row+1-1))+col);
                    }
                    public String getColumnName(int column) {
                            return Nombrecolumns.elementAt(column).toString();
                    }
                    public Class getColumnClass(int c) {
                            return getValueAt(0, c).getClass();
                    }
                    public boolean isCellEditable(int row, int col) { return false; }
                    public void setValueAt(Object aValue, int row, int column) {
                            columns.add(aValue);
                    }
    };
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JTextField Nombre = new JTextField();
  private JButton jButton1 = new JButton();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JButton jButton2 = new JButton();
  private String IdEmpresa = "";
  private String Buscador = "";
  /**
   * IdEmpresa comes from the static FrameMain.IdEmpresa, not from a parameter. idProveedor is
   * reassigned after jbInit, but the selection listener reads the field when it fires, so it still
   * writes to the caller's field. LoadTable runs last because it needs the table built by jbInit.
   */
  public ListaTokens(Frame parent, String title, boolean modal, Connection conn, JTextField idProveedor)
  {
    super(parent, title, modal);
    try
    {
      this.conn = conn;
      this.IdEmpresa = FrameMain.IdEmpresa;
      jbInit();
      this.idProveedor = idProveedor;
      LoadTable();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout( null );
    this.setSize(new Dimension(442, 395));
    this.setTitle("Lista de Tokens");
    
    jScrollPane1.setBounds( new Rectangle(10, 45, 415, 260) );
    // With auto-resize off, the fixed widths of 100 and 295 set in LoadTable decide the column
    // sizes inside the 415-wide scroll pane.
    jTable1.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {
                jTable1_mouseClicked(e);
            } } );

    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jScrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
    // The first completed selection ends the dialog: it copies the row out and disposes.
    rowSM.addListSelectionListener( new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm =(ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    // With several rows selected, the topmost one is used.
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model.getValueAt(selectedRow, 0);
                    idProveedor.setText(data.toString());
                    NombreProveedor.setText(model.getValueAt(selectedRow,1).toString());
                    // Pauses 400 ms on the event thread before re-enabling Ventana and closing.
                    try{Thread.sleep(400);}
                    catch(Exception e1){}
                    Ventana.setEnabled(true);
                    dispose();
                }
            } } );

    jButton2.setText( "Nueva" );
    jButton2.setFont( new Font("Tahoma", Font.PLAIN, 13) );
    jButton2.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                jButton2_actionPerformed(e);
            } } );
    jPanel2.setBounds( new Rectangle(10, 310, 410, 45) );
    jPanel2.setBorder( BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED) );
    jPanel2.setLayout( xYLayout2 );
    jButton1.setText( "Buscar" );
    jButton1.setFont( new Font("Tahoma", Font.PLAIN, 13) );
    jButton1.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                jButton1_actionPerformed(e);
            } } );
    jLabel1.setText( "Nombre:" );
    jLabel1.setFont( new Font("Tahoma", Font.PLAIN, 13) );
    Nombre.setFont( new Font("Tahoma", Font.PLAIN, 13) );
    Nombre.addKeyListener( new java.awt.event.KeyAdapter() {
            public void keyReleased( KeyEvent e ) {
                Nombre_keyReleased(e);
            } } );
    jPanel1.setBounds( new Rectangle(10, 5, 415, 35) );
    jPanel1.setBorder( BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED) );
    jPanel1.setLayout( xYLayout1 );
    
    this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                this_windowClosing(e);
            } } );
    jScrollPane1.getViewport().add( jTable1, null );
    jPanel1.add( jButton1, new XYConstraints(330, 5, 75, 20) );
    jPanel1.add( Nombre, new XYConstraints(60, 5, 265, 20) );
    jPanel1.add( jLabel1, new XYConstraints(5, 5, 105, 15) );
    jPanel2.add( jButton2, new XYConstraints(151, 10, 105, 25) );
    this.getContentPane().add( jPanel2, null );
    this.getContentPane().add( jPanel1, null );
    this.getContentPane().add( jScrollPane1, null );
    Nombre.grabFocus();
  }
  private void jTable1_mouseClicked(MouseEvent e) {
    
  }
  
  /**
   * Reads the whole table ordered by ID_token and filters in Java. Both vectors are cleared first,
   * so each call replaces the previous rows rather than adding to them. The header names set here
   * are what getColumnName returns.
   */
  private void LoadTable(){
    try  {
          Statement stmt = conn.createStatement();
          String sql = "select * from aco_asientos_tokens order by ID_token";
          ResultSet rs = stmt.executeQuery(sql);
          columns.removeAllElements();
          Nombrecolumns.removeAllElements();
          Nombrecolumns.add("Token");
          Nombrecolumns.add("Descripcion");
          // Trimmed and uppercased once, e.g. typing " caj" gives "CAJ", which matches "Caja
          // chica" because both sides are compared in uppercase.
          String filtro = Nombre.getText().trim().toUpperCase();
          while (rs.next()){                                    
            String nombreToken = rs.getString("nombre_token");
            // An empty filter keeps every row, including ones with a null name; a non-empty filter
            // drops null names and non-matching names.
            if (filtro.length() > 0 && (nombreToken == null || nombreToken.toUpperCase().indexOf(filtro) < 0)) continue;
            columns.add(rs.getString("id_token"));
            columns.add(nombreToken);
          }
          rs.close();
          stmt.close();
          jTable1.setModel(dataModel);
          // Columns are looked up by their header names, "Token" and "Descripcion", taken from
          // Nombrecolumns.
          jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
          jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(295);
          
          jTable1.setRowHeight(20);
          jTable1.setFont(new Font("Tahoma",Font.PLAIN,11));
          // Applied to the header only: centred, bold, on a grey background.
          DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
          renderer.setHorizontalAlignment(SwingConstants.CENTER);
          renderer.setBackground(new Color(224,223,227));
          renderer.setFont(new Font("Tahoma",Font.BOLD,11));
          renderer.setBorder(jTable1.getBorder());
          JTableHeader tj = jTable1.getTableHeader();
          tj.setDefaultRenderer(renderer);
        }
     catch (SQLException e)
        {
          System.out.println (e);
    }
   }

  /**
   * Closing without a selection leaves the caller's idProveedor untouched and empties both data
   * vectors.
   */
  private void this_windowClosing(WindowEvent e) {
    Ventana.setEnabled(true);
    columns.removeAllElements();
    Nombrecolumns.removeAllElements();
  }

  private void jButton1_actionPerformed(ActionEvent e) {
      LoadTable();
  }

  /**
   * A fresh Codigo field receives whatever IngresarCuenta writes. Because that dialog is modal,
   * the reload runs only after it closes.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    JTextField Codigo = new JTextField();
    IngresarCuenta a = new IngresarCuenta(new Frame(), "", true,conn,IdEmpresa,Codigo);
    a.setVisible(true);
    Buscador = Codigo.getText();
    LoadTable();
  }

  /**
   * Any key release, including arrows, re-queries the whole table.
   */
  private void Nombre_keyReleased(KeyEvent e) {
    LoadTable();
  }
}
