/*
 * Shows the rows of aco_sucursales for one id_empresa in a table, fills a read-only detail panel
 * from the selected row, and lets the user edit or delete that row or add one through
 * IngresarSucursal. The constructor stores the connection and company id, builds the UI in jbInit,
 * then loads the table with LoadTable. A row selection calls SelectValue and sets SelectedItem.
 * The edit and delete buttons then unlock the fields and show one of two confirm buttons that
 * share one spot, and that button runs Actualizar or Eliminar before reloading. The table model
 * reads from the flat Vector columns, which holds two consecutive entries per row.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoSucursales extends JFrame {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn =  null;
  public Object [] EncabezadosColumnas = {"Codigo","Nombre de Cliente"};
  public Object [] [] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
  /**
   * Set to true by the row-selection listener once SelectValue has filled the detail fields; the
   * edit and delete handlers refuse to act while it is false.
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
   * Flat storage behind dataModel: row r is at index 2r (id_sucursal) and 2r+1 (nombre_sucursal),
   * so three loaded rows give size 6.
   */
  Vector<Object> columns = new Vector();
  /**
   * Header texts for dataModel, refilled by LoadTable on each load.
   */
  Vector Nombrecolumns = new Vector();

  /**
   * Read-only view over columns and Nombrecolumns; it holds no data of its own, so refreshing the
   * vectors and resetting the model is enough to redraw.
   */
  TableModel dataModel = new AbstractTableModel() {

    public int getColumnCount() {
      return 2;
    }

    public int getRowCount() {
      // Integer division pairs the entries, e.g. size 6 gives 3 rows.
      return columns.size() / 2;
    }

    public Object getValueAt(int row, int col) {
      // Reduces to row*2+col, e.g. row 3, column 1 reads index 7, the name of the fourth row.
      return columns.elementAt(row * 2 + 1 - 1 + col);
    }

    public String getColumnName(int column) {
      return Nombrecolumns.elementAt(column).toString();
    }

    public Class getColumnClass(int c) {
      // Reports the runtime class of the row-0 value; LoadTable stores only getString results in
      // both columns.
      return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
      // Appends to the end of columns whatever row and column are given; JTable does not call it
      // for edits because isCellEditable always returns false.
      columns.add(aValue);
    }
  };


  private JPanel jPanel3 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  /**
   * Selection model captured from the first selection event, so it stays null until a row has been
   * selected; jButton3's handler checks for that.
   */
  private ListSelectionModel lsm = null;
  private JLabel jLabel4 = new JLabel();
  private JTextField Campo2 = new JTextField();
  private JComboBox Campo4 = new JComboBox();
  /**
   * Filters LoadTable and is passed on to IngresarSucursal, so new rows belong to the same
   * company.
   */
  private String idEmpresa = "";
  private JLabel jLabel1 = new JLabel();
  private JTextField txtCodInterno = new JTextField();
  /**
   * jbInit must run before LoadTable, because LoadTable sets the model and header renderer on the
   * table jbInit has placed. Any exception is only printed, leaving a partly built frame.
   */
  public CatalogoSucursales(java.sql.Connection conn, String idEmpresa) {
    try {
    this.conn = conn;
      this.idEmpresa = idEmpresa;
    jbInit();
    LoadTable();
    Gt.centerFrame(this);
    setIconImage(GeneralTools.iconoAcowin);
    } catch( Exception e ) {
      e.printStackTrace();
    }

  }
  private void jbInit() throws Exception {
    this.getContentPane().setLayout( null );
    this.setSize(new Dimension(635, 240));
    // Reads the company name from a static field of FrameMain, which must be initialised before
    // this frame is built.
    this.setTitle("Fichero de Sucursales - " + FrameMain.nombreEmpresa.getText());
    jPanel3.setLayout(xYLayout3);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBounds(new Rectangle(330, 5, 295, 90));
    jScrollPane1.setBounds(new Rectangle(5, 5, 320, 195));
    jPanel2.setLayout(xYLayout2);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    jLabel2.setText("Código:");
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton1.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    jButton1.setEnabled(false);
    jButton2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    jButton2.setEnabled(false);
    jPanel1.add(txtCodInterno, new XYConstraints(188, 3, 90, 20));
    jPanel1.add(jLabel1, new XYConstraints(133, 3, 50, 20));
    jPanel1.add(Campo4, new XYConstraints(70, 55, 110, 20));
    jPanel1.add(Campo2, new XYConstraints(70, 30, 210, 20));
    jPanel1.add(jLabel4, new XYConstraints(5, 60, 50, 15));
    jPanel1.add(Campo1, new XYConstraints(70, 5, 45, 20));
    jPanel1.add(jLabel3, new XYConstraints(5, 35, 50, 15));
    jPanel1.add(jLabel2, new XYConstraints(5, 10, 50, 15));
    jPanel2.add(jButton5, new XYConstraints(130, 10, 40, 30));
    jPanel2.add(jButton4, new XYConstraints(185, 10, 40, 30));
    jPanel2.add(jButton3, new XYConstraints(75, 10, 40, 30));
    // jButton1 (update confirm) and jButton2 (delete confirm) sit at the same coordinates; the
    // SetEditable methods toggle visibility so only one shows at a time.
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
    Campo1.setEditable(false);
    // Every confirmed action starts here: picking a row loads its details and unlocks the edit and
    // delete buttons through SelectedItem.
    rowSM.addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
        if (e.getValueIsAdjusting()) return;

        // Stored for later use by Eliminar and jButton3's handler to clear the selection.
        lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) {
          // An empty selection, such as after clearSelection in Eliminar, only logs and leaves the
          // detail fields as they are.
          System.out.println("No rows are selected.");
        } else {

          TableModel model1 = jTable1.getModel();


          // With several rows selected, only the lowest index is used.
          int selectedRow = lsm.getMinSelectionIndex();
          // Column 0 holds id_sucursal, the key SelectValue queries by.
          Object data = model1.getValueAt(selectedRow, 0);
          //Call the method SelectValue with the Code Selected
          SelectValue(data.toString());
          SelectedItem = true;
          // Returns the panel to read-only so a pending edit or delete on the previous row is
          // dropped when the selection changes.
          SetNotEditable();


        }

      }

    });
      txtCodInterno.setEditable(false);
      jLabel1.setText("Interno: ");
      jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Icon Delete = new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
    Icon Edit = new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
    Icon New = new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
    Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));


    this.addWindowListener(new java.awt.event.WindowAdapter() {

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
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jButton5.setToolTipText("Actualizar Registro");
    jButton3.setToolTipText("Nuevo Registro");
    jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel3.setBounds(new Rectangle(330, 100, 295, 45));
    Campo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel2.setBounds(new Rectangle(330, 150, 295, 50));
    jButton4.setIcon(Delete);
    jButton5.setIcon(Edit);
    jButton3.setIcon(New);
      // The empty first item lets CleanDetail blank the state, and lets jButton1 reject an empty
      // state before Actualizar takes its first letter.
      Campo4.addItem("");
      Campo4.addItem("Activo");
      Campo4.addItem("Inactivo");
  }
  private void jTable1_mouseClicked(MouseEvent e) {
  }

  private void LoadTable() {
   try{
     // Leaves out id_sucursal 0 and orders by name, so table rows follow nombre_sucursal, not the
     // code.
     PreparedStatement stmt =  conn.prepareStatement("select * from aco_sucursales where id_empresa = ? and id_sucursal <> 0 ORDER BY nombre_sucursal");
       stmt.setString(1, this.idEmpresa);
       ResultSet rs = stmt.executeQuery();
       // Both vectors are emptied before refilling so a reload does not append duplicates.
       columns.removeAllElements();
       Nombrecolumns.removeAllElements();
       Nombrecolumns.add("Cód.");
       Nombrecolumns.add("Nombre");
      while (rs.next())
       {
        columns.add(rs.getString("id_sucursal"));
        columns.add(rs.getString("nombre_sucursal"));
       }
       rs.close();
       stmt.close();
      // Setting the model rebuilds the table columns, so the widths and header renderer below must
      // be applied again on every reload.
      jTable1.setModel(dataModel);
      // Columns are looked up by header text ("Cód." and "Nombre") from Nombrecolumns.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(40);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);
      jTable1.setRowHeight(20);
      jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      //Propiedades al titulo de las columnas
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(new Color(224,223,227));
      renderer.setFont(new java.awt.Font("Verdana", Font.BOLD,10));
      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj  = jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);
      }catch( SQLException e ) {
      System.out.println(e);
      }
  }
  public void SelectValue(String code) {

    try{
        // Looks up by id_sucursal alone; if several rows match, the fields end up holding the last
        // one read.
        PreparedStatement stmt =  conn.prepareStatement("select * FROM aco_sucursales wHERE id_sucursal = ?");
        stmt.setString(1, code);
        ResultSet rs = stmt.executeQuery();
       while (rs.next())
        {
        Campo1.setText(rs.getString("id_sucursal"));
        Campo2.setText(rs.getString("nombre_sucursal"));
          // "A" maps to Activo and any other value to Inactivo, mirroring the first letter
          // Actualizar writes.
          if(rs.getString("ACTIVO").equals("A")){
              Campo4.setSelectedItem("Activo");
          }
          else{ Campo4.setSelectedItem("Inactivo");}
          txtCodInterno.setText(rs.getString("id_interno"));
        }
      rs.close();
      stmt.close();
    }catch (SQLException e) {
      System.out.println(e);
    }
  }
  /**
   * Unlocks the editable fields and shows the update confirm button; Campo1 stays read-only
   * because it is the key in the UPDATE.
   */
  private void SetEditableUpdate() {
    Campo2.setEditable(true);
    Campo4.setEnabled(true);

    jButton1.setEnabled(true);
    jButton2.setEnabled(false);

    jButton1.setVisible(true);
    jButton2.setVisible(false);
      txtCodInterno.setEditable(true);
  }

  /**
   * Keeps fields locked and swaps in the delete confirm button.
   */
  private void SetEditableDelete(){

    Campo2.setEditable(false);
    Campo4.setEnabled(false);

    jButton1.setEnabled(false);
    jButton2.setEnabled(true);

    jButton1.setVisible(false);
    jButton2.setVisible(true);
      txtCodInterno.setEditable(false);

  }
  /**
   * Read-only state used after selection, update, delete and insert; it restores jButton1 as the
   * visible (but disabled) button.
   */
  private void SetNotEditable() {

    Campo2.setEditable(false);
    Campo4.setEnabled(false);

    jButton1.setEnabled(false);
    jButton2.setEnabled(false);


    jButton1.setVisible(true);
    jButton2.setVisible(false);
      txtCodInterno.setEditable(false);  
  }
  public void CleanDetail() {
    Campo2.setText("");
    Campo1.setText("");
    Campo4.setSelectedItem("");
  }

  private void jButton5_actionPerformed(ActionEvent e) {
    // Only a prior row selection makes SelectedItem true.
    if (SelectedItem) {
      SetEditableUpdate();
    } else {
      Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
    }

  }

  private void jButton4_actionPerformed(ActionEvent e) {
    if (SelectedItem) {
      SetEditableDelete();
    } else {
      Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
    }

  }

  /**
   * Writes the detail fields back to the row keyed by Campo1; returns true on success, and on
   * SQLException logs through GeneralTools and returns false.
   */
  private boolean Actualizar() {
    boolean band = false;

    try{
      String sql = "UPDATE aco_sucursales sET nombre_sucursal = ?, "
			     + "ACTIVO = ?, "
				 + "ID_INTERNO = ? "
			     + "where id_sucursal = ?";
     System.out.println(sql);
    PreparedStatement stmt =  conn.prepareStatement(sql);
      stmt.setString(1, Campo2.getText());
      // Stores the first letter of the state: "Activo" gives "A", "Inactivo" gives "I".
      stmt.setString(2, Campo4.getSelectedItem().toString().substring(0, 1));
      stmt.setString(3, txtCodInterno.getText());
      stmt.setString(4, Campo1.getText());

      stmt.executeUpdate();
     stmt.close();
      return true;
    }catch( SQLException e ) {
      System.out.println(e);
      Gt.WriteLog(e.toString(),conn);
    return  false;
    }

  }

  /**
   * Deletes the row keyed by Campo1. On failure it shows a message chosen from the database error
   * code. On success it clears the selection; lsm is set by then because delete is reachable only
   * after a selection.
   */
  private boolean Eliminar() {
    boolean band = false;

    try{
      String sql = "delete  from aco_sucursales where id_sucursal = ?";
     System.out.println(sql);
    PreparedStatement stmt =  conn.prepareStatement(sql);
     stmt.setString(1, Campo1.getText());
     stmt.executeUpdate();
     stmt.close();
    }catch( SQLException e ) {
      System.out.println(e+" "+e.getErrorCode());
      Gt.WriteLog(e.toString(),conn);
      Ap.GetBdMessage(e.getErrorCode());
      return false;
    }
        lsm.clearSelection();
        return true;
  }
  private void jButton1_actionPerformed(ActionEvent e) {
    // Validation order: name, then state, then a yes/no confirmation; only a confirmed, valid form
    // reaches Actualizar.
    if (Campo2.getText().length() == 0) {
      Ap.GetMessage("El nombre no puede ser vacia !!!", 3, "Mensaje de Sistema");
      Campo2.grabFocus();
    } else if (Campo4.getSelectedItem().toString().length() == 0) {
      Ap.GetMessage("El estado no puede ser vacio !!!", 3, "Mensaje de Sistema");
    } else {
      if(Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4,"Mensaje de Sistema")){
        if (!Actualizar()) {
          Ap.GetMessage("No se pudo actualizar el Registro !!!", 3, "Mensaje de Sistema");
        }
        // The table is reloaded and locked even if the update failed.
        LoadTable();
        SetNotEditable();
      }
    }

  }

  private void jButton2_actionPerformed(ActionEvent e) {
    // Eliminar's result is not checked; the table is reloaded and the detail cleared either way.
    if(Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema")){
    Eliminar();
    LoadTable();
    CleanDetail();
    SetNotEditable();
    }

  }

  private void jButton3_actionPerformed(ActionEvent e) {
   // Opens IngresarSucursal with this frame, the connection and the company id; afterwards the
   // detail is cleared, the table reloaded, and any selection dropped.
   IngresarSucursal Frame = new IngresarSucursal(this, "Nuevo Estado", true,conn,this.idEmpresa);
    Frame.setVisible(true);
    this.CleanDetail();
    this.Campo1.setText("");
    SetNotEditable();
    LoadTable();
    if(lsm!=null){
    lsm.clearSelection();
    }
  }

  /**
   * Empties the data and header vectors when the window is closing, leaving the model with no rows
   * or column names.
   */
  private void this_windowClosing(WindowEvent e) {
    columns.removeAllElements();
    Nombrecolumns.removeAllElements();
  }
}
