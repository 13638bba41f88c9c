/*
 * Shows a dialog that lists a company's accounts that allow summing, each with its classification
 * name, and writes the chosen account back into text fields owned by the caller. LoadTable runs
 * the query, refills the flat columns vector and the header list, and rebinds jTable1 to
 * dataModel, which reads four vector entries per row. Typing in Nombre reruns the query as a
 * case-insensitive name filter, and the arrow keys move the table selection. Enter or a mouse
 * click copies the selected row through seleccionarCuenta and closes the dialog, while Nueva opens
 * an account-entry dialog and reloads afterwards.
 */
package Iva;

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
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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

public class ListaCuentasIva extends JDialog {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object[] EncabezadosColumnas ={"Codigo","Nombre"};
  public Object[][] data ;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
  public boolean SelectedItem = false;
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  /**
   * The constructor replaces these three fields with the caller's own components, so
   * seleccionarCuenta writes into fields the caller still reads after this dialog is disposed.
   */
  public JTextField idCuenta = new JTextField();
  public JTextField nombreCuenta = new JTextField();
  public JTextField tipoCuenta = new JTextField();
  private JFrame Ventana = new JFrame();
  /**
   * Flat row-major store behind dataModel: each account takes four consecutive entries (code,
   * name, classification name, classification code), so after LoadTable its size is a multiple of
   * four.
   */
  Vector<Object> columns = new Vector<Object>();
  /**
   * Header texts for the four model columns, cleared and rebuilt on every LoadTable.
   */
  Vector<String> Nombrecolumns = new Vector<String>();
  /**
   * Holds no rows of its own and reads the two vectors live, so clearing them empties the table;
   * the row count is columns.size()/4, e.g. 12 entries give 3 rows.
   */
  TableModel dataModel = new AbstractTableModel() {
    public int getColumnCount() { return 4; }
    public int getRowCount() { return columns.size()/4;}
    // The index works out to row*4+col: row 2, column 1 reads entry 9, the name of the third
    // account.
    public Object getValueAt(int row, int col)
    { return columns.elementAt(((row+1)-1)*4+col); }
    public String getColumnName(int column) 
    {
      return Nombrecolumns.elementAt(column);
    }
    // The class comes from the first row's value; LoadTable stores only strings.
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }
    public boolean isCellEditable(int row, int col)
    {return false;}
    public void setValueAt(Object aValue, int row, int column) {
      columns.add(aValue);}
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
  public ListaCuentasIva(Frame parent,String title,boolean modal,Connection conn,JTextField idCuenta,JTextField nombreCuenta,String IdEmpresa, JTextField tipoCuenta) {
    super(parent, title, modal);
    try {
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;
      // jbInit builds the widgets and does not read idCuenta, nombreCuenta or tipoCuenta, so it
      // can run before the caller's fields are stored.
      jbInit();
      this.idCuenta = idCuenta;
      this.nombreCuenta = nombreCuenta;
      this.tipoCuenta = tipoCuenta;
      // Runs after the fields are assigned, so the table is loaded for the caller's fields.
      LoadTable();
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    getContentPane().setLayout( null );
    setSize(new Dimension(560, 395));
    // The company name is read from FrameMain once, when the dialog is built.
    setTitle("Lista de Cuentas - "+FrameMain.nombreEmpresa.getText());
    jScrollPane1.setBounds(new Rectangle(10, 45, 535, 260));
    // Auto-resize is off, so the column widths set in LoadTable are kept instead of being
    // stretched to fill the viewport.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
          ListSelectionModel lsm = (ListSelectionModel)e.getSource();
          if (lsm.isSelectionEmpty()) {
            System.out.println("No rows are selected.");
          } 
          // A selection only moves the highlighted row; the account is taken on click or Enter.
        }
      }
    });
    jButton2.setText("Nueva");
    jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setBounds(new Rectangle(10, 310, 535, 45));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel2.setLayout(xYLayout2);
    jButton1.setText("Buscar");
    jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jLabel1.setText("Nombre:");
    jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    Nombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Every key release in the filter field reaches Nombre_keyReleased, which either moves the
    // selection, picks the row, or requeries.
    Nombre.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Nombre_keyReleased(e);
      }
    });
    jPanel1.setBounds(new Rectangle(10, 5, 535, 35));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel1.add(jButton1,new XYConstraints(443, 3, 75, 20));
    jPanel1.add(Nombre,new XYConstraints(58, 3, 380, 20));
    jPanel1.add(jLabel1,new XYConstraints(5, 10, 105, 15));
    jPanel2.add(jButton2,new XYConstraints(213, 10, 105, 25));
    getContentPane().add(jPanel2, null);
    getContentPane().add(jPanel1, null);
    getContentPane().add(jScrollPane1, null);
    // Focus starts in the filter field, so typing filters right away and the arrow keys and Enter
    // work from there.
    Nombre.grabFocus();
  }
  private void LoadTable() {
    try {
    // Only accounts of IdEmpresa with permitir_suma = 'S' that have a matching classification row
    // are listed; IdEmpresa is placed straight into the SQL text.
    String sql = "select a.*,b.NOMBRE_CLASIFICACION from aco_cuentas a, aco_cuentas_clasificaciones b where a.CLASIFICACION = b.ID_CLASIFICACION AND a.id_empresa = "+IdEmpresa+" " +
                       "and permitir_suma = 'S' ";
    // With an empty filter field there is no name condition and no parameter is bound, so every
    // such account is listed.
    boolean filtrar = Nombre.getText().length() > 0;
    if (filtrar) sql += "and ucase(a.nombre_cuenta) like ? ";
    sql += " order by a.id_cuenta ";
    PreparedStatement stmt = conn.prepareStatement(sql);
    // Both sides are upper-cased: typing "caj" binds "%CAJ%", which matches a name such as "Caja
    // Chica" anywhere in the text.
    if (filtrar) stmt.setString(1, "%"+Nombre.getText().toUpperCase()+"%");
    ResultSet rs = stmt.executeQuery();
    // The vectors are cleared only after the query has succeeded, so a failing query leaves the
    // previous rows on screen.
    columns.removeAllElements();
    Nombrecolumns.removeAllElements();
    Nombrecolumns.add("Código");
    Nombrecolumns.add("Nombre");
    Nombrecolumns.add("Clasificacion");
    // The fourth column carries the classification code that seleccionarCuenta needs, shown under
    // a blank header.
    Nombrecolumns.add(" ");
    while (rs.next()) {
        columns.add(rs.getString("id_cuenta"));
        columns.add(rs.getString("nombre_cuenta"));
        columns.add(rs.getString("nombre_CLASIFICACION"));
        columns.add(rs.getString("CLASIFICACION"));
    }
    rs.close();
    stmt.close();
    // Setting the model rebuilds the table's columns, so the widths and header renderer below must
    // be applied again after it on every load.
    jTable1.setModel(dataModel);
    // Columns are looked up by header name; the first three get 100, 295 and 120 pixels, and the
    // fourth keeps the default width.
    jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
    jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(295);
    jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(120);
    jTable1.setRowHeight(20);
    jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      Color Azul = new Color(224,223,227);
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(Azul);
      renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj = jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);
      // Preselecting the first row lets Enter in the filter field take the top match without using
      // the arrow keys.
      if (jTable1.getRowCount() > 0) {
        jTable1.setRowSelectionInterval(0, 0);
      }
      } catch (SQLException e) {
        System.out.println(e);
      }
  }
  private void this_windowClosing(WindowEvent e) {
    Ventana.setEnabled(true);
    // Emptying the shared vectors leaves dataModel reporting zero rows after the window closes.
    columns.removeAllElements();
    Nombrecolumns.removeAllElements();
  }
  private void jButton1_actionPerformed(ActionEvent e) {
    LoadTable();
  }
  private void jButton2_actionPerformed(ActionEvent e) {
    JTextField Codigo = new JTextField();
    // The new-account dialog gets a fresh Codigo field; once setVisible returns, Buscador takes
    // its text and LoadTable reruns with the current filter, so a new account shows up if it
    // matches.
    IngresarCuenta a = new IngresarCuenta(new Frame(),"",true,conn,IdEmpresa,Codigo);
    a.setVisible(true);
    Buscador = Codigo.getText();
    LoadTable();
  }
  private void Nombre_keyReleased(KeyEvent e) {
  // Selection moves one row at a time and stops at the ends: with 5 rows, Down on row 4 does
  // nothing, and with no selection (-1) Down selects row 0.
  if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {                   
    if (e.getKeyCode() == KeyEvent.VK_DOWN) {    
        if (jTable1.getSelectedRow() < jTable1.getRowCount() - 1) {
            jTable1.setRowSelectionInterval(jTable1.getSelectedRow()+1, jTable1.getSelectedRow()+1);
         }   
    }else{                          
      if (jTable1.getSelectedRow() > 0) {
         jTable1.setRowSelectionInterval(jTable1.getSelectedRow()-1, jTable1.getSelectedRow()-1);
      }                              
    }
  }else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
    if (jTable1.getSelectedRow() >= 0) {
      seleccionarCuenta();
      dispose();
    }
  }else
    LoadTable();
  }
  /**
   * Needs a selected row; tipoCuenta receives column 3, the classification code, not the
   * classification name shown in column 2.
   */
  public void seleccionarCuenta() {
    idCuenta.setText(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
    nombreCuenta.setText(jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString());
    tipoCuenta.setText(jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString());
  }
  /**
   * A click copies whichever row is selected at that moment and closes the dialog at once.
   */
  private void jTable1_mouseClicked(MouseEvent e) {
    seleccionarCuenta();
    Ventana.setEnabled(true);
    dispose();
  }
}
