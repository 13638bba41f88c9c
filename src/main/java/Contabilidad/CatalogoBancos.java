/*
 * Shows one company's banks from aco_bancos in a two-column table and lets the user view, edit,
 * delete or add a bank, or open its accounts. The constructor stores the connection and company
 * id, builds the window, then loads the table. Picking a row runs a query for that bank's code and
 * fills the read-only detail panel. The edit and delete buttons only switch which of two stacked
 * OK buttons is active. The OK buttons run the UPDATE or DELETE and then reload the table. The
 * table model, the selection listener and the button handlers all share the flat columns vector,
 * the SelectedItem flag and lsm.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.JButton;
import javax.swing.JComboBox;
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

public class CatalogoBancos extends JFrame {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object EncabezadosColumnas[] =
    { "Codigo", "Nombre de Cliente" };
  public Object data[][];
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11);
  ;
  /**
   * Set to true by the selection listener the first time a row is picked, and nothing in this
   * class sets it back to false. The edit and delete buttons check only this flag, not whether a
   * row is selected right now.
   */
  public boolean SelectedItem = false;
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JTextField Campo1 = new JTextField();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private JButton jButton3 = new JButton();
  private JButton jButton4 = new JButton();
  private JButton jButton5 = new JButton();
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  /**
   * Holds every table cell in one flat vector, row by row. Row r uses index 2r for id_banco and
   * 2r+1 for nombre_banco, so three banks give six elements.
   */
  Vector<Object> columns = new Vector<Object>();
  Vector<String> Nombrecolumns = new Vector<String>();
  /**
   * Reads the two shared vectors directly. LoadTable must fill them before it calls setModel.
   */
  TableModel dataModel = new AbstractTableModel() {
    public int getColumnCount() {
      return 2;
    }

    public int getRowCount() {
      // Integer division by two turns the flat cell count into a row count, for example 6 elements
      // give 3 rows.
      return columns.size() / 2;
    }

    public Object getValueAt(int row, int col) {
      // The index works out to 2*row+col. Row 1, column 1 maps to element 3, the second bank's
      // name.
      return columns.elementAt(2 * (row + 1 - 1) + col);
    }

    public String getColumnName(int column) {
      return Nombrecolumns.elementAt(column).toString();
    }

    public Class getColumnClass(int c) {
      // Takes the column type from row 0. That value is a String, because LoadTable fills the
      // vector with getString.
      return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    // Appends the value to the end of the flat vector, whatever the row and column. JTable does
    // not call it here, because isCellEditable always returns false.
    public void setValueAt(Object aValue, int row, int column) {
      columns.add(aValue);
    }
  };

  private JPanel jPanel3 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();

  /**
   * Stays null until the first selection event saves the table's selection model here. Eliminar
   * can use it without a check, because deleting needs SelectedItem, which that same event sets.
   */
  private ListSelectionModel lsm = null;

  private JLabel jLabel4 = new JLabel();
  private JTextField Campo2 = new JTextField();
  private JComboBox Campo4 = new JComboBox();
  /**
   * Gets joined straight into the SELECT text in LoadTable, so it must hold a value that works in
   * SQL.
   */
  private String IdEmpresa = "";


  /**
   * jbInit must run before LoadTable, because LoadTable sets the model and the header renderer on
   * the table that jbInit creates. Any exception is only printed, so the window can be left half
   * built.
   */
  public CatalogoBancos(Connection conn, String IdEmpresa) {

    try {
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;

      jbInit();
      LoadTable();
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoAcowin);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The content pane uses absolute bounds. Each panel places its children with XYLayout
   * constraints.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(635, 236));
    // Reads the company name from a static field of FrameMain, so that frame's label must exist
    // first.
    this.setTitle("Catalogo de Bancos - " +
                  FrameMain.nombreEmpresa.getText());
    jPanel3.setLayout(xYLayout3);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBounds(new Rectangle(330, 5, 295, 90));
    jScrollPane1.setBounds(new Rectangle(5, 5, 320, 195));
    jPanel2.setLayout(xYLayout2);
    // Turning auto-resize off lets LoadTable's preferred widths of 40 and 260 take effect as set.
    jTable1.setAutoResizeMode(jTable1.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    jLabel2.setText("C\u00f3digo:");
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton1.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    jButton1.setEnabled(false);
    jButton2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    jButton2.setEnabled(false);
    jPanel1.add(Campo4, new XYConstraints(70, 55, 110, 20));
    jPanel1.add(Campo2, new XYConstraints(70, 30, 210, 20));
    jPanel1.add(jLabel4, new XYConstraints(5, 60, 50, 15));
    jPanel1.add(Campo1, new XYConstraints(70, 5, 45, 20));
    jPanel1.add(jLabel3, new XYConstraints(5, 35, 50, 15));
    jPanel1.add(jLabel2, new XYConstraints(5, 10, 50, 15));
    jPanel2.add(jButton5, new XYConstraints(130, 10, 40, 30));
    jPanel2.add(jButton4, new XYConstraints(185, 10, 40, 30));
    jPanel2.add(jButton3, new XYConstraints(75, 10, 40, 30));
    // jButton1 and jButton2 sit at the same spot. Only one is visible at a time, as chosen by the
    // SetEditable and SetNotEditable methods.
    jPanel3.add(jButton1, new XYConstraints(128, 5, 35, 30));
    jPanel3.add(jButton2, new XYConstraints(128, 5, 35, 30));
    this.getContentPane().add(jPanel3, null);
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jPanel1, null);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, null);
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jButton5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });
    // The code is never editable. It is filled only from the database, and Actualizar and Eliminar
    // use it as the key.
    Campo1.setEditable(false);
    //Applicar una clase para que obtenga la fila seleccionada del jtable
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
        if (e.getValueIsAdjusting())
          return;
        // Saves the selection model so that Eliminar and jButton3 can clear the selection later.
        lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        }
        else {

          TableModel model1 = jTable1.getModel();
          // If several rows are selected, only the lowest one is loaded.
          int selectedRow = lsm.getMinSelectionIndex();
          // Column 0 holds id_banco, which becomes the key for the detail query.
          Object data = model1.getValueAt(selectedRow, 0);
          SelectValue(data.toString());
          SelectedItem = true;
          // Picking a new row cancels any pending edit or delete and goes back to read-only mode.
          SetNotEditable();
        }
      }
    });
    Icon Delete = new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
    Icon Edit = new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
    Icon New = new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
    Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jButton4.setToolTipText("Eliminar Registro");
    Campo4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    Campo4.setEnabled(false);
    Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    Campo2.setEditable(false);
    jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel4.setText("Estado:");
    jButton1.setIcon(Ok);
    jButton2.setIcon(Ok);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jButton5.setToolTipText("Actualizar Registro");
    jButton3.setToolTipText("Nuevo Registro");
    jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel3.setBounds(new Rectangle(330, 100, 295, 45));
    Campo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel2.setBounds(new Rectangle(330, 150, 295, 50));
    jButton4.setIcon(Delete);
    jButton5.setIcon(Edit);
    jButton3.setIcon(New);
    // The blank first item lets CleanDetail show no status. jButton1 also rejects it when
    // validating.
    Campo4.addItem("");
    Campo4.addItem("Activo");
    Campo4.addItem("Inactivo");
  }

  /**
   * Clears and refills the flat vector, then calls setModel again. Calling setModel makes the
   * table recreate its columns, so the widths and header style must be set again after it on every
   * reload. A SQLException is only printed.
   */
  private void LoadTable() {
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery("select * from aco_bancos where id_empresa = " + IdEmpresa + " ORDER BY nombre_banco");
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add("C\u00f3d.");

      Nombrecolumns.add("Nombre");


      while (rs.next()) {
        columns.add(rs.getString("id_banco"));
        columns.add(rs.getString("nombre_banco"));
      }
      rs.close();
      stmt.close();
      jTable1.setModel(dataModel);
      // Columns are looked up by their header text, which the Nombrecolumns entries set just
      // above.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(40);

      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);



      jTable1.setRowHeight(20);
      jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      DefaultTableCellRenderer renderer =
          new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(new java.awt.Color(224, 223, 227));
      renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));

      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj = jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);


    }
    catch (SQLException e) {
      System.out.println(e);

    }
  }

  /**
   * Gets joined straight into the WHERE clause. If several rows match, the last one is shown. An
   * ACTIVO value of "A" shows "Activo", and any other value shows "Inactivo".
   */
  public void SelectValue(String code) {
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery("select * FROM aco_bancos WHERE id_banco = " + code);

      while (rs.next()) {
        Campo1.setText(rs.getString("id_banco"));
        Campo2.setText(rs.getString("nombre_banco"));
        if (rs.getString("ACTIVO").equals("A")) {
          Campo4.setSelectedItem("Activo");
        }
        else {
          Campo4.setSelectedItem("Inactivo");
        }
      }

      rs.close();
      stmt.close();
    }
    catch (SQLException e) {
      System.out.println(e);
    }
  }


  /**
   * Edit mode: the name and status become editable, and the visible OK button becomes the update
   * confirm.
   */
  private void SetEditableUpdate() {
    Campo2.setEditable(true);
    Campo4.setEnabled(true);
    jButton1.setEnabled(true);
    jButton2.setEnabled(false);
    jButton1.setVisible(true);
    jButton2.setVisible(false);
  }

  /**
   * Delete mode: the fields stay locked, and the stacked delete confirm takes the update button's
   * place.
   */
  private void SetEditableDelete() {
    Campo2.setEditable(false);
    Campo4.setEnabled(false);
    jButton1.setEnabled(false);
    jButton2.setEnabled(true);
    jButton1.setVisible(false);
    jButton2.setVisible(true);
  }

  /**
   * Read-only mode: jButton1 stays visible but disabled as a placeholder, and jButton2 is hidden.
   */
  private void SetNotEditable() {
    Campo2.setEditable(false);
    Campo4.setEnabled(false);
    jButton1.setEnabled(false);
    jButton2.setEnabled(false);
    jButton1.setVisible(true);
    jButton2.setVisible(false);
  }

  /**
   * Selecting "" picks the blank status item added in jbInit.
   */
  public void CleanDetail() {

    Campo2.setText("");
    Campo1.setText("");
    Campo4.setSelectedItem("");
  }

  private void jButton5_actionPerformed(ActionEvent e) {
    if (SelectedItem)
      SetEditableUpdate();
    else
      Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
  }

  private void jButton4_actionPerformed(ActionEvent e) {
    if (SelectedItem)
      SetEditableDelete();
    else
      Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
  }



  /**
   * The update goes through a prepared statement for the name and status, while the key comes from
   * Campo1. It returns true even if no row matched. On a SQLException it logs the error and
   * returns false.
   */
  private boolean Actualizar() {
    boolean band = false;
    try {
      String sql =
          "UPDATE aco_bancos SET nombre_banco=?, " +
          "ACTIVO = ? " +
          "where id_banco = " + Campo1.getText() + "";
      // Stores only the first letter, so "Activo" becomes "A" and "Inactivo" becomes "I". jButton1
      // rejects the blank item before this point, so substring always has a character to take.
      String activo = Campo4.getSelectedItem().toString().substring(0, 1);
      System.out.println(sql);
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, Campo2.getText());
      stmt.setString(2, activo);
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (SQLException e) {
      System.out.println(e);
      Gt.WriteLog(e.toString(), conn);
      return band;
    }
  }

  /**
   * If the delete fails, it logs the error, shows a database message chosen by the error code, and
   * returns before the selection is cleared. jButton2 ignores the return value.
   */
  private boolean Eliminar() {
    boolean band = false;
    try {
      Statement stmt = conn.createStatement();
      String sql = "delete  from aco_bancos where id_banco = " + Campo1.getText() + "";
      System.out.println(sql);
      stmt.executeUpdate(sql);
      stmt.close();
    }
    catch (SQLException e) {
      System.out.println(e + " " + e.getErrorCode());
      Gt.WriteLog(e.toString(), conn);
      Ap.GetBdMessage(e.getErrorCode());
      return band;
    }
    // Clearing the selection fires the listener with an empty selection, which only prints a
    // message. The detail fields keep their values until CleanDetail runs.
    lsm.clearSelection();
    return true;
  }

  /**
   * Checks the name first, then the status. Only after both checks pass does it ask for
   * confirmation. The table reloads and read-only mode returns only when the update succeeds.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    if (Campo2.getText().length() == 0) {
      Ap.GetMessage("El nombre no puede ser vacia !!!", 3,
                    "Mensaje de Sistema");
      Campo2.grabFocus();
    }
    else if (Campo4.getSelectedItem().toString().length() == 0) {
      Ap.GetMessage("El estado no puede ser vacio !!!", 3,
                    "Mensaje de Sistema");
      Campo4.grabFocus();
    }
    else {
      if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",
                        4, "Mensaje de Sistema")) {
        if (Actualizar()) {
          LoadTable();
          SetNotEditable();
        }
        else {
          Ap.GetMessage("No se pudo actualizar el Registro !!!", 3,
                        "Mensaje de Sistema");
        }

      }
    }
  }

  /**
   * Reloads the table, clears the details and returns to read-only mode even if Eliminar failed.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",
                      4, "Mensaje de Sistema")) {
      Eliminar();
      LoadTable();
      CleanDetail();
      SetNotEditable();
    }
  }

  /**
   * Opens the entry window. After setVisible returns, it clears the details and reloads the table
   * so a bank added there shows up. lsm is checked for null because no row may have been picked
   * yet.
   */
  private void jButton3_actionPerformed(ActionEvent e) {
    IngresarBanco Frame = new IngresarBanco(this, "Nuevo Estado", true, conn, IdEmpresa);
    Frame.setVisible(true);
    this.CleanDetail();
    Campo1.setText("");
    SetNotEditable();
    LoadTable();
    if(lsm != null)
    {    
    lsm.clearSelection();
    }
  }

  /**
   * Empties the shared vectors, which the table model still reads from.
   */
  private void this_windowClosing(WindowEvent e) {
    columns.removeAllElements();
    Nombrecolumns.removeAllElements();
  }

  /**
   * On a double-click, the first click has already run the selection listener, so Campo1 and
   * Campo2 hold the code and name of the clicked bank when its accounts window opens.
   */
  private void jTable1_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      CatalogoBancosCuentas r = new CatalogoBancosCuentas(conn, IdEmpresa, Campo1.getText(), Campo2.getText());
      r.setVisible(true);
    }
  }


}
