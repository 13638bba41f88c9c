/*
 * Shows the production-cost account groups from aco_cuentas_produccion in a four-column table and
 * lets the user edit only the account column. The constructor stores the connection and company,
 * builds the window in jbInit, and then fills the table through loaProveedores. Table cells live
 * in the flat vector columns2, four entries per row, and the anonymous model reads and writes them
 * there. An edited account string is checked piece by piece against active rows in aco_cuentas,
 * then written to the database, and only after that copied into columns2.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoCuentasProduccion
  extends JFrame{
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JTextField Campo1 = new JTextField();
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private Icon familias =        new ImageIcon(getClass().getResource("Imagenes/branch.png"));
  private Icon proveedores =    new ImageIcon(getClass().getResource("Imagenes/proveedores.png"));
  private Icon conf =            new ImageIcon(getClass().getResource("Imagenes/configuracion.png"));
  private Icon gastos =          new ImageIcon(getClass().getResource("Imagenes/gastos.png"));
  private Icon ingresos =        new ImageIcon(getClass().getResource("Imagenes/ingresos.png"));
  private Icon otrosIngresos =  new ImageIcon(getClass().getResource("Imagenes/chest.png"));
  private Icon formasPago =      new ImageIcon(getClass().getResource("Imagenes/creditcards.png"));
  private Icon clientes =       new ImageIcon(getClass().getResource("Imagenes/clientes.png"));
  private Icon bancos =         new ImageIcon(getClass().getResource("Imagenes/bancos.png"));
  private Icon empleados =      new ImageIcon(getClass().getResource("Imagenes/empleados.png"));
  private Icon departamentos =  new ImageIcon(getClass().getResource("Imagenes/branch.png"));
  private Icon bonos =          new ImageIcon(getClass().getResource("Imagenes/bonos.png"));
  private Icon afps =           new ImageIcon(getClass().getResource("Imagenes/afps.png"));
  private Icon descuentos =     new ImageIcon(getClass().getResource("Imagenes/descuentos.png"));
  private String idEmpresa = "";
  private Connection connSucursales =null;
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel panelGenerales = new JPanel();
  private JPanel gestion = new JPanel();
  private JPanel endeudamiento = new JPanel();
  private JPanel rentabilidad = new JPanel();
  private String granContribuyente = "";
  /**
   * Each row takes four consecutive slots: description, account, group code and a blank, so row r
   * and column c sit at index r*4+c.
   */
  Vector<Object> columns2 = new Vector();
  Vector<String> Nombrecolumns2 = new Vector();
  TableModel dataModel2 = new AbstractTableModel() {
      public int getColumnCount() {
          return 4;
      }

      public int getRowCount() {
          // The row count divides by four; loaProveedores always adds four values per record, so
          // the size is a multiple of four.
          return columns2.size() / 4;
      }

      public Object getValueAt(int row, int col) {
          // Worked example: row 2, column 1 gives (3*4-4+1) = 9, which equals 2*4+1.
          return columns2.elementAt(((row + 1) * 4 - 4 + col) );
      }

      public String getColumnName(int column) {
          return Nombrecolumns2.elementAt(column).toString();
      }

      public Class getColumnClass(int c) {
          // The column class comes from the first row's value, so this relies on row 0 being
          // loaded.
          return getValueAt(0, c).getClass();
      }

      public boolean isCellEditable(int row, int col) {
        // Column 1 is the account column, and it is the only editable one.
        if(col==1)
          return true;
        else
          return false;
      }

    public void setValueAt(Object aValue, int row, int column) {

      // The entry may list several accounts separated by commas, so "1101,1102" is checked as two
      // accounts. Java's split drops trailing empty pieces, so "1101," checks only "1101". An
      // empty piece inside the list, or any unknown account, stops the edit before the database is
      // touched.
      String[] dato = aValue.toString().split(",");
      for (int i = 0; i < dato.length; i++) {
        if (dato[i].toString().equals("") || !validarCuenta(dato[i].toString())) {
          Ap.GetMessage("La cuenta " + dato[i].toString() + " no existe.",1,"");
          return;
        }
      }

      // Slot row*4+2 holds the group code. actualizarProveedor returns true on failure, and in
      // that case the cell keeps its old value.
      if (actualizarProveedor(columns2.elementAt(row*jTable2.getColumnCount()+2).toString(),aValue.toString()))
      {
        Ap.GetMessage("Se produjo un error al actualizar.",1,"");
        return;
      }
      // The in-memory cell changes only after the database update succeeded, and then the table
      // repaints that cell.
      columns2.setElementAt(aValue, row*jTable2.getColumnCount()+column);
      fireTableCellUpdated(row,column);
    }
  };
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTable jTable2 = new JTable();
  private PaneLayout paneLayout2 = new PaneLayout();
  private XYLayout xYLayout2 = new XYLayout();
  private Vector<String> idSucursal = new Vector();
  private Vector<String> ipConexion = new Vector();
  private Connection conn = null;
  private JScrollPane jScrollPane11 = new JScrollPane();

  public CatalogoCuentasProduccion(Connection conn,
                                   String idEmpresa,
                                   String nombreEmpresa,
                                 String granContribuyente) {
    // The connection and company id are stored before jbInit and the load, because validarCuenta
    // and loaProveedores read them. Any exception here is only printed, so the window can still
    // open half built.
    try {
      this.granContribuyente = granContribuyente;
      this.idEmpresa = idEmpresa;
      this.conn = conn;
      jbInit();
      Campo1.setText(nombreEmpresa);
      this.setIconImage(GeneralTools.iconoAcowin);
      // Loading runs after jbInit because it installs the model on jTable2, which jbInit has
      // already placed in its scroll pane.
      loaProveedores();


      Gt.centerFrame(this);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void jbInit() throws Exception {
    // A null layout means every component is placed by the absolute bounds set below.
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(734, 520));
    this.setTitle("Configuraciones de Costos de Produccion - " + FrameMain.nombreEmpresa.getText());
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jPanel1.setBounds(new Rectangle(5, 5, 720, 30));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.
      LOWERED));
    jPanel1.setLayout(xYLayout1);
    Campo1.setEditable(false);
    Campo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jTabbedPane1.setBounds(new Rectangle(5, 40, 720, 445));
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    panelGenerales.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    panelGenerales.setLayout(paneLayout2);
    jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                                                  HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                                VERTICAL_SCROLLBAR_ALWAYS);
    jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jPanel1.add(Campo1,  new XYConstraints(3, 3, 710, 20));
    jScrollPane2.getViewport().add(jTable2, null);
    panelGenerales.add(jScrollPane2,
                       new PaneConstraints("jScrollPane2", "jScrollPane2", "Root", 1.0f));
    jTabbedPane1.addTab(" Facturacion Proveedores", panelGenerales);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jPanel1, null);
    // The tab just added is index 0 and is the only tab.
    jTabbedPane1.setIconAt(0, conf);
  }

  /**
   * Returns true when the query finds at least one active row for this company and account. An SQL
   * error also yields false, so the editor then reports the account as not existing.
   */
  private boolean validarCuenta(String idCuenta) {
    boolean band = false;
    try {

      // The company id is joined into the SQL text, while the account is bound as a parameter.
      String sql1 = "SELECT * from aco_cuentas where id_empresa = " + idEmpresa + " " +
                    "and id_cuenta = ?  " +
                    "AND ACTIVO = 'A'";
      PreparedStatement stmt = conn.prepareStatement(sql1);
      stmt.setString(1, idCuenta);
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        band = true;
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException e) {
      System.out.println(e);
      band = false;
    }

    return band;
  }

  /**
   * Returns false on success and true on error, after showing the message. Every row with the
   * given id_grupo gets the whole comma-separated string. An update that matches no rows still
   * counts as success.
   */
  private boolean actualizarProveedor(String idGrupo, String dato) {
    String sql = "update aco_cuentas_produccion set id_cuenta = ? " +
                 "where id_grupo = " + idGrupo + " ";

    try {
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, dato);
      stmt.executeUpdate();
      stmt.close();
      return false;
    }
    catch (Exception e1) {
      Ap.GetMessage(e1.toString(), 1, "");
      System.out.println(e1);
      return true;
    }
  }
  private void loaProveedores() {
    // Rows are ordered by ID_GRUPO, which fixes which slot block each group occupies in columns2.
    String sql="select ID_GRUPO,NOMBRE_GRUPO,ID_CUENTA from aco_cuentas_produccion wHERE ID_EMPRESA = 1 ORDER BY ID_GRUPO";
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      // Both vectors are cleared first, so calling this again replaces the table contents instead
      // of appending to them.
      columns2.removeAllElements();
      Nombrecolumns2.removeAllElements();
      Nombrecolumns2.add("Descripcion");
      Nombrecolumns2.add("Cuenta");
      Nombrecolumns2.add("Codigo");
      Nombrecolumns2.add("");

    // The getString order writes the values in header order: Descripcion, Cuenta, Codigo and the
    // blank column.
    while (rs.next()) {
      columns2.add(rs.getString("nombre_grupo"));
      columns2.add(rs.getString("ID_CUENTA"));
      columns2.add(rs.getString("id_grupo"));
      columns2.add("");
    }
    rs.close();
    stmt.close();
    // The model is set after the vectors are filled, so the columns exist when their widths,
    // renderer and editor are looked up by header name below.
    jTable2.setModel(dataModel2);
    jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(445);
    jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(250);
    jTable2.getColumn(jTable2.getColumnName(1)).setCellRenderer(
        new TextAreaRenderer3());
    jTable2.getColumn(jTable2.getColumnName(1)).setCellEditor(
        new TextFieldEditor());
    jTable2.setRowHeight(20);
    jTable2.setFont(new Font("Tahoma", Font.PLAIN, 13));

    // This renderer replaces the default header renderer, giving every header cell centered bold
    // text on a grey background.
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.CENTER);
    renderer.setBackground(new java.awt.Color(224, 223, 227));
    renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
    renderer.setBorder(jTable2.getBorder());
    JTableHeader tj = jTable2.getTableHeader();
    tj.setDefaultRenderer(renderer);

    }
    catch (Exception e1) {
      Ap.GetMessage(e1.toString(), 1, "");
      System.out.println(e1);
    }
  }
  private void this_windowClosing(WindowEvent e) {
    // Ending an active edit pushes any pending entry through setValueAt, so it is validated and
    // saved before the window closes.
    if (this.jTable2.getCellEditor() != null)
      this.jTable2.getCellEditor().stopCellEditing();
    try {
      // Any exception raised while closing this connection is ignored.
      connSucursales.close();
    }
    catch (Exception e2) {
      ;
    }
  }

  private void jButton4_actionPerformed(ActionEvent e) {


  }

}
