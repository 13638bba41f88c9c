/*
 * Shows the rows of table af_mantenimientos_tipos in a window, with a detail panel for the
 * selected row's code, name and active flag, and lets the user update or delete that row or open a
 * separate window to add one. LoadTable reads the rows into a flat string vector, and an anonymous
 * table model serves the grid from that vector. Selecting a row calls SelectValue, which queries
 * that row by code and fills the detail fields. The Edit and Delete buttons only switch the panel
 * into a mode, and only if SelectedItem is set. The matching OK button then asks for confirmation,
 * runs Actualizar or Eliminar through FrameMain.conn, and reloads the grid.
 */
package MelmeTia.Ficheros;

import Contabilidad.FrameMain;

import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class FicheroMantenimientosTipos extends JFrame
{
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
  /**
   * Set to true when a row selection reaches SelectValue and reset to false by every LoadTable.
   * While false, Edit and Delete show a message instead of switching mode.
   */
  public boolean SelectedItem = false;
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JTextField txtNombre = new JTextField();
  private JTextField txtCodigo = new JTextField();
  private JButton btnOkEditar = new JButton();
  private JButton btnOkEliminar = new JButton();
  private JButton btnNuevo = new JButton();
  private JButton btnEliminar = new JButton();
  private JButton btnEditar = new JButton();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JPanel jPanel3 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private JLabel jLabel4 = new JLabel();
  private JComboBox cmbActivo = new JComboBox();
  private GeneralTools Gt = new GeneralTools();
  /**
   * Holds the grid cells in row-major order, two strings per row: code, then name. For example,
   * rows (1,"X") and (2,"Y") are stored as [1, X, 2, Y].
   */
  Vector<String> columns = new Vector();
  /**
   * Holds the header texts for the two columns; LoadTable refills it on each call.
   */
  Vector<String> Nombrecolumns = new Vector();
  /**
   * Reads straight from the columns vector, so LoadTable only has to refill the vector and fire a
   * change event.
   */
  TableModel dataModel = new AbstractTableModel()
  {
    public int getColumnCount() {
      return 2; } 
    // Uses integer division by the two cells per row, so a vector of 4 elements gives 2 rows.
    public int getRowCount() { return FicheroMantenimientosTipos.this.columns.size() / 2; } 
    // The index works out to 2*row+col. For example, row 1, column 1 reads index 3, which is the
    // name of the second row.
    public Object getValueAt(int row, int col) { return FicheroMantenimientosTipos.this.columns.elementAt(2 * (row + 1 - 1) + col); } 
    public String getColumnName(int column) { return FicheroMantenimientosTipos.this.Nombrecolumns.elementAt(column).toString(); } 
    public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); } 
    // Cells are never editable, so the table's own cell editor does not write through setValueAt.
    public boolean isCellEditable(int row, int col) { return false; } 
    public void setValueAt(Object aValue, int row, int column) {
      FicheroMantenimientosTipos.this.columns.add(aValue.toString());
    }
  };

  /**
   * Builds the layout before loading rows, because LoadTable sets the model on the table that
   * jbInit configures. Any exception is only printed, and construction continues no further.
   */
  public FicheroMantenimientosTipos()
  {
    try
    {
      jbInit();
      LoadTable();
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);
      setResizable(false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    // Uses a null layout, so each top-level child is placed by its own setBounds rectangle. The
    // inner panels use XYLayout with absolute constraints.
    getContentPane().setLayout(null);
    setSize(new Dimension(638, 248));
    setTitle("Fichero Tipos de Mantenimiento - " + FrameMain.nombreEmpresa.getText());
    this.jPanel3.setLayout(this.xYLayout3);
    this.jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    this.jPanel1.setLayout(this.xYLayout1);
    this.jPanel1.setBounds(new Rectangle(330, 5, 295, 100));
    this.jScrollPane1.setBounds(new Rectangle(5, 5, 320, 205));
    this.jPanel2.setLayout(this.xYLayout2);
    this.jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    this.jTable1.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e) {
        FicheroMantenimientosTipos.this.jTable1_mouseClicked(e);
      }
    });
    this.jLabel2.setText("Código:");
    this.jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jLabel3.setText("Nombre:");
    this.jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.btnOkEditar.setFont(new Font("Verdana", Font.PLAIN, 11));
    this.btnOkEditar.setEnabled(false);
    this.btnOkEliminar.setFont(new Font("Verdana", Font.PLAIN, 11));
    this.btnOkEliminar.setEnabled(false);
    this.jPanel1.add(this.cmbActivo, new XYConstraints(65, 55, 105, 20));
    this.jPanel1.add(this.jLabel4, new XYConstraints(10, 60, 50, 15));
    this.jPanel1.add(this.txtNombre, new XYConstraints(65, 30, 220, 20));
    this.jPanel1.add(this.txtCodigo, new XYConstraints(65, 5, 30, 20));
    this.jPanel1.add(this.jLabel3, new XYConstraints(10, 35, 50, 15));
    this.jPanel1.add(this.jLabel2, new XYConstraints(10, 10, 50, 15));
    this.jPanel2.add(this.btnEditar, new XYConstraints(130, 5, 40, 30));
    this.jPanel2.add(this.btnEliminar, new XYConstraints(185, 5, 40, 30));
    this.jPanel2.add(this.btnNuevo, new XYConstraints(75, 5, 40, 30));
    // Both OK buttons share the same spot in jPanel3. The SetEditable methods keep only one of
    // them visible at a time, so they overlay each other.
    this.jPanel3.add(this.btnOkEditar, new XYConstraints(125, 5, 40, 30));
    this.jPanel3.add(this.btnOkEliminar, new XYConstraints(125, 5, 40, 30));
    getContentPane().add(this.jPanel3, null);
    getContentPane().add(this.jPanel2, null);
    getContentPane().add(this.jPanel1, null);
    this.jScrollPane1.getViewport().add(this.jTable1, null);
    getContentPane().add(this.jScrollPane1, null);
    // Takes the selection model here so the listener registered further down reacts to row
    // changes.
    ListSelectionModel rowSM = this.jTable1.getSelectionModel();

    this.btnNuevo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        FicheroMantenimientosTipos.this.btnNuevo_actionPerformed(e);
      }
    });
    this.btnOkEliminar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        FicheroMantenimientosTipos.this.btnOkEliminar_actionPerformed(e);
      }
    });
    this.btnOkEditar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        FicheroMantenimientosTipos.this.btnOkEditar_actionPerformed(e);
      }
    });
    this.btnEliminar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        FicheroMantenimientosTipos.this.btnEliminar_actionPerformed(e);
      }
    });
    this.btnEditar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        FicheroMantenimientosTipos.this.btnEditar_actionPerformed(e);
      }
    });
    // Code and name start read-only. Only SetEditableUpdate unlocks the name, and the code stays
    // locked because it is the key of the UPDATE and DELETE statements.
    this.txtNombre.setEditable(false);
    this.txtCodigo.setEditable(false);

    rowSM.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Skips intermediate events while a selection is still changing, so SelectValue queries
        // once for the final row.
        if (e.getValueIsAdjusting()) return;
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty())
        {
          System.out.println("No rows are selected.");
        } else {
          TableModel model = jTable1.getModel();
          // With several rows selected, only the lowest index is used.
          int selectedRow = lsm.getMinSelectionIndex();
          // Column 0 holds the code, which is the key passed to SelectValue.
          Object data = model.getValueAt(selectedRow, 0);
          SelectValue(data.toString());
          SelectedItem = true;
          // Changing the selection leaves any pending edit or delete mode, so an OK button never
          // acts on a row the user has moved away from.
          SetNotEditable();
        }
      } } );

    // The icons are loaded as classpath resources, with paths taken from constants on
    // FrameMain.Gt.
    Icon Delete = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_ELIMINAR));
    Icon Edit = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_EDITAR));
    Icon New = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_NUEVO));
    Icon Ok = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_OK));

    this.jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    this.jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    this.btnOkEditar.setIcon(Ok);
    this.btnOkEliminar.setIcon(Ok);
    this.cmbActivo.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.cmbActivo.setEnabled(false);
    this.jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jLabel4.setText("Activo:");
    this.btnEditar.setToolTipText("Actualizar");
    this.btnNuevo.setToolTipText("Nuevo");
    this.txtNombre.setToolTipText("null");
    this.jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    this.jPanel3.setBounds(new Rectangle(330, 110, 295, 45));
    this.txtCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.txtNombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    this.jPanel2.setBounds(new Rectangle(330, 160, 295, 50));
    this.btnEliminar.setIcon(Delete);
    this.btnEliminar.setToolTipText("Eliminar");
    this.btnEditar.setIcon(Edit);
    this.btnNuevo.setIcon(New);

    // The empty first item lets CleanDetail blank the combo. Actualizar refuses to run while it is
    // selected.
    this.cmbActivo.addItem("");
    this.cmbActivo.addItem("Activo");
    this.cmbActivo.addItem("Inactivo");
  }

  private void jTable1_mouseClicked(MouseEvent e) {
  }

  private void LoadTable() {
    try {
      Statement stmt = FrameMain.conn.createStatement();
      // Rows arrive ordered by ID_TIPO_MANTENIMIENTO, and that order is the grid order.
      ResultSet rs = stmt.executeQuery("SELECT * FROM af_mantenimientos_tipos ORDER BY ID_TIPO_MANTENIMIENTO");
      // Both vectors are emptied before refilling, so a reload replaces the rows instead of
      // appending to them.
      this.columns.removeAllElements();
      this.Nombrecolumns.removeAllElements();

      this.Nombrecolumns.add("Código");
      this.Nombrecolumns.add("Nombre");
      while (rs.next())
      {
        this.columns.add(rs.getString("ID_TIPO_MANTENIMIENTO"));
        this.columns.add(rs.getString("NOMBRE_TIPO_MANTENIMIENTO"));
      }
      rs.close();
      stmt.close();
      // The same model instance is set on every call. fireTableDataChanged makes the table reread
      // the row count and cells from the refilled vector.
      this.jTable1.setModel(this.dataModel);
      ((AbstractTableModel) this.dataModel).fireTableDataChanged();
      // Columns are looked up by their header name. The widths 70 + 230 = 300 fit inside the
      // 320-pixel scroll pane next to its always-visible vertical scrollbar.
      this.jTable1.getColumn(this.jTable1.getColumnName(0)).setPreferredWidth(70);
      this.jTable1.getColumn(this.jTable1.getColumnName(1)).setPreferredWidth(230);
      this.jTable1.setRowHeight(20);
      this.jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));

      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(new Color(224, 223, 227));
      renderer.setFont(new Font("Verdana", Font.BOLD, 10));
      renderer.setBorder(this.jTable1.getBorder());
      JTableHeader tj = this.jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);
      // Clearing the selection and the flag means the user must pick a row again before Edit or
      // Delete does anything. The detail fields keep their last values until then.
      this.jTable1.clearSelection();
      this.SelectedItem = false;
    }
    catch (SQLException e) {
      // An SQL error is only printed to standard output; no dialog is shown.
      System.out.println(e);
    }
  }

  /**
   * Fills the detail fields from the row whose ID matches code. If no row matches, the fields keep
   * their previous contents.
   */
  public void SelectValue(String code)
  {
    try
    {
      PreparedStatement stmt = FrameMain.conn.prepareStatement("SELECT * FROM af_mantenimientos_tipos WHERE ID_TIPO_MANTENIMIENTO = ? ");
      stmt.setString(1, code);
      ResultSet rs = stmt.executeQuery();

      while (rs.next())
      {
        this.txtCodigo.setText(rs.getString("ID_TIPO_MANTENIMIENTO"));
        this.txtNombre.setText(rs.getString("NOMBRE_TIPO_MANTENIMIENTO"));
        // Maps an activo value of "A" to "Activo" and any other value to "Inactivo".
        if (rs.getString("activo").equals("A"))
          this.cmbActivo.setSelectedItem("Activo");
        else
          this.cmbActivo.setSelectedItem("Inactivo");
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException e) {
      System.out.println(e); }
  }
   /**
    * Puts the panel in update mode: the name and active flag become editable, and only the OK-edit
    * button is visible and enabled.
    */
   private void SetEditableUpdate() {
    this.txtNombre.setEditable(true);

    this.cmbActivo.setEnabled(true);
    this.btnOkEditar.setEnabled(true);
    this.btnOkEliminar.setEnabled(false);
    this.btnOkEditar.setVisible(true);
    this.btnOkEliminar.setVisible(false);
  }

  /**
   * Puts the panel in delete mode: fields are locked, and only the OK-delete button is visible and
   * enabled.
   */
  private void SetEditableDelete() {
    this.txtNombre.setEditable(false);
    this.cmbActivo.setEnabled(false);
    this.btnOkEditar.setEnabled(false);
    this.btnOkEliminar.setEnabled(true);
    this.btnOkEditar.setVisible(false);
    this.btnOkEliminar.setVisible(true);
  }

  /**
   * Puts the panel in neutral mode: both OK buttons are disabled, and the delete one stays visible
   * so the panel is not empty.
   */
  private void SetNotEditable() {
    this.txtNombre.setEditable(false);
    this.cmbActivo.setEnabled(false);
    this.btnOkEditar.setEnabled(false);
    this.btnOkEliminar.setEnabled(false);
    this.btnOkEditar.setVisible(false);
    this.btnOkEliminar.setVisible(true);
  }

  /**
   * Selecting "" picks the empty first combo item added in jbInit.
   */
  public void CleanDetail() {
    this.txtNombre.setText("");
    this.txtCodigo.setText("");
    this.cmbActivo.setSelectedItem("");
  }

  private boolean Actualizar()
  {
    try
    {
      // An empty active choice returns false before touching the database, and the caller then
      // shows its error message.
      if (this.cmbActivo.getSelectedItem().toString().length() == 0)
        return false;
      String sql = "UPDATE af_mantenimientos_tipos SET NOMBRE_TIPO_MANTENIMIENTO = ?, " + 
        "activo = ? " + 
        "WHERE ID_TIPO_MANTENIMIENTO = ?";
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      stmt.setString(1, this.txtNombre.getText());
      // Stores the first letter of the choice: "Activo" gives "A" and "Inactivo" gives "I". This
      // matches the "A" test in SelectValue.
      stmt.setString(2, this.cmbActivo.getSelectedItem().toString().substring(0, 1));
      // The row is identified by the code field, which the user cannot edit.
      stmt.setString(3, this.txtCodigo.getText());
       System.out.println(sql);
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (SQLException e) {
      // On an SQL error the exception text is shown in a dialog and false is returned.
      FrameMain.Ap.GetMessage(e.toString(), 1, "Error");
    }return false;
  }

  /**
   * Deletes the row whose ID equals the code field. Returns true when executeUpdate completes and
   * false after showing an SQL error.
   */
  private boolean Eliminar()
  {
    try
    {
      String sql = "DELETE FROM af_mantenimientos_tipos WHERE ID_TIPO_MANTENIMIENTO = ? ";
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      stmt.setString(1, this.txtCodigo.getText());
      System.out.println(sql);
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (SQLException e) { FrameMain.Ap.GetMessage(e.toString(), 1, "Error"); }return false;
  }

  /**
   * Only switches the panel into update mode; nothing is written until OK-edit is pressed.
   */
  private void btnEditar_actionPerformed(ActionEvent e) {
    if (this.SelectedItem)
      SetEditableUpdate();
    else
      FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
  }

  private void btnEliminar_actionPerformed(ActionEvent e)
  {
    if (this.SelectedItem)
      SetEditableDelete();
    else
      FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
  }

  private void btnOkEditar_actionPerformed(ActionEvent e)
  {
    // Uses the boolean result of this dialog call as the user's confirmation; nothing happens when
    // it is false.
    if (FrameMain.Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema"))
    {
      if (!Actualizar()) FrameMain.Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");

      // The reload runs whether or not the update succeeded, and it clears the selection and
      // SelectedItem.
      LoadTable();
      SetNotEditable();
    }
  }

  private void btnOkEliminar_actionPerformed(ActionEvent e)
  {
    if (FrameMain.Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema"))
    {
      // After the delete, the grid is reloaded and the detail fields are blanked so they no longer
      // show the removed row.
      Eliminar();
      LoadTable();
      CleanDetail();
      SetNotEditable();
    }
  }

  private void btnNuevo_actionPerformed(ActionEvent e)
  {
    // The refresh below runs as soon as setVisible returns.
    IngresarMantenimientoTipos Frame = new IngresarMantenimientoTipos(this, "", true);
    Frame.setVisible(true);
    CleanDetail();
    this.txtCodigo.setText("");
    LoadTable();
    SetNotEditable();
  }
}
