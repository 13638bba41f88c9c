/*
 * Shows the employee classes stored in per_clase_empleados in a read-only two-column table, and
 * lets the user view, update or delete the selected one, or open IngresarClaseEmpleado to add one.
 * LoadTable fills a flat vector that the anonymous table model reads in id/name pairs. Selecting a
 * row calls SelectValue, which copies that record's full details into the form on the right. Edit
 * or Delete only arms the matching confirm button. The confirm button runs Actualizar or Eliminar
 * on the code in txtCodigo, and then LoadTable runs again, which resets the selection flag.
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * All database work goes through the shared FrameMain.conn connection, and every user message goes
 * through FrameMain.Ap.GetMessage.
 */
public class FicheroClaseEmpleados extends JFrame {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
  /**
   * Set to true when a row is selected and to false after each reload; Edit and Delete refuse to
   * arm while it is false.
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
   * Flat row store: each record takes two consecutive elements, id then name, so element 2*row+col
   * holds cell (row, col).
   */
  Vector columns = new Vector();

  /**
   * Header texts for the two columns, refilled on every LoadTable call.
   */
  Vector Nombrecolumns = new Vector();
  /**
   * Built once and set on the table each time data loads; it reads the shared vectors directly, so
   * it only shows new data after a data-changed event.
   */
  TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 2; }
      // Integer division by the pair size; for example, 6 stored elements give 3 rows.
      public int getRowCount() { return columns.size()/2;}
      // The index reduces to row*2+col; for example, row 2, col 1 reads element 5, the name of the
      // third record.
      public Object getValueAt(int row, int col) { 
        return columns.elementAt(  ((row+1)-1)*2+col   );
      }
      public String getColumnName(int column) { 
        return Nombrecolumns.elementAt(column).toString(); 
      }
      public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
      public boolean isCellEditable(int row, int col) { 
        return false;
      }

      // JTable never reaches this from editing, because isCellEditable always returns false.
      public void setValueAt(Object aValue, int row, int column) {
      columns.add(aValue.toString());
      }
    };
  private JLabel jLabel1 = new JLabel();
  private JTextField txtCodInterno = new JTextField();

  public FicheroClaseEmpleados() {
    try {
      // Components must exist before LoadTable sets the model and column widths on jTable1.
      jbInit();
      LoadTable();
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);
      setResizable(false);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The content pane uses absolute positioning, so each panel and the scroll pane get explicit
    // bounds below.
    getContentPane().setLayout(null);
    this.setSize(new Dimension(638, 248));
    this.setTitle("Fichero de Departamentos - " + FrameMain.nombreEmpresa.getText());
    jPanel3.setLayout(xYLayout3);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBounds(new Rectangle(330, 5, 295, 100));
    jScrollPane1.setBounds(new Rectangle(5, 5, 320, 205));
    jPanel2.setLayout(xYLayout2);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          jTable1_mouseClicked(e);
        }
      });
    jLabel2.setText("C\u00f3digo:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnOkEditar.setFont(new Font("Verdana", Font.PLAIN, 11));
    btnOkEditar.setEnabled(false);
    btnOkEliminar.setFont(new Font("Verdana", Font.PLAIN, 11));
    btnOkEliminar.setEnabled(false);
    jPanel1.add(txtCodInterno, new XYConstraints(203, 3, 80, 20));
    jPanel1.add(jLabel1, new XYConstraints(153, 3, 50, 20));
    jPanel1.add(cmbActivo, new XYConstraints(65, 55, 105, 20));
    jPanel1.add(jLabel4, new XYConstraints(10, 60, 50, 15));
    jPanel1.add(txtNombre, new XYConstraints(65, 30, 220, 20));
    jPanel1.add(txtCodigo, new XYConstraints(63, 3, 80, 20));
    jPanel1.add(jLabel3, new XYConstraints(10, 35, 50, 15));
    jPanel1.add(jLabel2, new XYConstraints(10, 10, 50, 15));
    jPanel2.add(btnEditar, new XYConstraints(130, 5, 40, 30));
    jPanel2.add(btnEliminar, new XYConstraints(185, 5, 40, 30));
    jPanel2.add(btnNuevo, new XYConstraints(75, 5, 40, 30));
    // Both confirm buttons occupy the same spot in jPanel3, so their visibility settings decide
    // which one the user sees.
    jPanel3.add(btnOkEditar, new XYConstraints(125, 5, 40, 30));
    jPanel3.add(btnOkEliminar, new XYConstraints(125, 5, 40, 30));
    getContentPane().add(jPanel3, null);
    getContentPane().add(jPanel2, null);
    getContentPane().add(jPanel1, null);
    jScrollPane1.getViewport().add(jTable1, null);
    getContentPane().add(jScrollPane1, null);
    // The selection model is read once here, and the listener added below stays attached across
    // later setModel calls.
    ListSelectionModel rowSM = jTable1.getSelectionModel();

    btnNuevo.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnNuevo_actionPerformed(e);
        }
      });
    btnOkEliminar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnOkEliminar_actionPerformed(e);
        }
      });
    btnOkEditar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnOkEditar_actionPerformed(e);
        }
      });
    btnEliminar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnEliminar_actionPerformed(e);
        }
      });
    btnEditar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnEditar_actionPerformed(e);
        }
      });

    txtNombre.setEditable(false);
    txtCodigo.setEditable(false);

    // Add a listener for row selection changes.
    rowSM.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          //Ignore extra messages.
          if (e.getValueIsAdjusting()) return;

          // The selection can become empty when LoadTable clears it after a reload; that case only
          // logs a message.
          ListSelectionModel lsm = (ListSelectionModel) e.getSource();
          if (lsm.isSelectionEmpty()) {
            System.out.println("No rows are selected.");
          } else {
            TableModel model = jTable1.getModel();
            // Only the first selected row is used, even when several rows are selected.
            int selectedRow = lsm.getMinSelectionIndex();
            // Column 0 holds the id_clase_empleado value, which is the key SelectValue queries by.
            Object data = model.getValueAt(selectedRow, 0);
            SelectValue(data.toString());
            SelectedItem = true;
            // Picking another row cancels any pending edit or delete mode, so a confirm button
            // cannot act on a different record than the one shown.
            SetNotEditable();
          }
        }
      });
    txtCodInterno.setEditable(false);
    jLabel1.setText("Interno: ");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Icon Delete = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_ELIMINAR));
      Icon Edit = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_EDITAR));
      Icon New = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_NUEVO));
      Icon Ok = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_OK));
      
      jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      
      btnOkEditar.setIcon(Ok);
      btnOkEliminar.setIcon(Ok);
      cmbActivo.setFont(new Font("Tahoma", Font.PLAIN, 13));
      cmbActivo.setEnabled(false);
      jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jLabel4.setText("Activo:");
      btnEditar.setToolTipText("Actualizar");
      btnNuevo.setToolTipText("Nuevo");
    txtNombre.setToolTipText("null");
      jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel3.setBounds(new Rectangle(330, 110, 295, 45));
    txtCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
    txtNombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel2.setBounds(new Rectangle(330, 160, 295, 50));
    btnEliminar.setIcon(Delete);
      btnEliminar.setToolTipText("Eliminar");
      btnEditar.setIcon(Edit);
      btnNuevo.setIcon(New);
      // The empty first item lets CleanDetail blank the combo box.
      cmbActivo.addItem("");
      cmbActivo.addItem("Activo");
      cmbActivo.addItem("Inactivo");
  }

  private void jTable1_mouseClicked(MouseEvent e) {
  }

  /**
   * Reloads all classes ordered by id and resets the selection. On an SQLException the error is
   * printed and the vectors keep whatever they held when the failure happened.
   */
  private void LoadTable() {
    try {
      Statement stmt = FrameMain.conn.createStatement();
      ResultSet rs = stmt.executeQuery("SELECT id_clase_empleado," +
                                       "nombre_clase_empleado " +
                                       "FROM per_clase_empleados " +
                                       "ORDER BY id_clase_empleado");
      // Clearing both vectors first stops repeated reloads from adding duplicate rows and headers.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();

      Nombrecolumns.add("C\u00f3digo");
      Nombrecolumns.add("Nombre");
      // Adds exactly two elements per record, which keeps the pair layout the model's index
      // arithmetic depends on.
      while (rs.next()) {
        columns.add(rs.getString("id_clase_empleado"));
        columns.add(rs.getString("nombre_clase_empleado"));
      }
      rs.close();
      stmt.close();
      // Setting the model also rebuilds the table columns from the model, so the widths and header
      // renderer below must be applied after this call.
      jTable1.setModel(dataModel);
      ((AbstractTableModel) dataModel).fireTableDataChanged();
      // Columns are looked up by their header text, which comes from Nombrecolumns.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);

      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(JLabel.CENTER);
      renderer.setBackground(new Color(224, 223, 227));
      renderer.setFont(new Font("Verdana", Font.BOLD, 10));
      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj = jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);
      // Clearing the selection fires the selection listener with an empty selection, and the flag
      // is then reset so Edit and Delete need a fresh selection.
      jTable1.clearSelection();
      SelectedItem = false;
    } catch(SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Fills the detail fields from the record whose id equals code. If no row matches, the fields
   * keep their previous contents. Any activo value other than "A" is shown as Inactivo.
   */
  public void SelectValue(String code) {
    try {
      PreparedStatement stmt = FrameMain.conn.prepareStatement("SELECT id_clase_empleado," +
                                       "nombre_clase_empleado," +
                                       "activo, ID_INTERNO " +
                                       "FROM per_clase_empleados " + 
                                       "wHERE id_clase_empleado = ? ");
      stmt.setString(1, code);
      ResultSet rs = stmt.executeQuery();
      // id_clase_empleado is used as the record key here, so at most one row is expected, and the
      // last row read would win.
      while (rs.next()) {
        txtCodigo.setText(rs.getString("id_clase_empleado"));
        txtNombre.setText(rs.getString("nombre_clase_empleado"));
        if (rs.getString("activo").equals("A")) {
          cmbActivo.setSelectedItem("Activo");
        } else {
          cmbActivo.setSelectedItem("Inactivo");
        }
          txtCodInterno.setText(rs.getString("ID_INTERNO"));        
      }
      rs.close();
      stmt.close();
    } catch(SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Update mode: the name, status and internal code become editable, and only the update confirm
   * button is shown and enabled.
   */
  private void SetEditableUpdate() {
    txtNombre.setEditable(true);
    cmbActivo.setEnabled(true);
    btnOkEditar.setEnabled(true);
    btnOkEliminar.setEnabled(false);
    btnOkEditar.setVisible(true);
    btnOkEliminar.setVisible(false);
    txtCodInterno.setEditable(true);
  }

  /**
   * Delete mode: the fields are locked, and only the delete confirm button is shown and enabled.
   */
  private void SetEditableDelete() {
    txtNombre.setEditable(false);
    cmbActivo.setEnabled(false);
    btnOkEditar.setEnabled(false);
    btnOkEliminar.setEnabled(true);
    btnOkEditar.setVisible(false);
    btnOkEliminar.setVisible(true);
    txtCodInterno.setEditable(false); 
  }

  /**
   * Idle mode after a selection or reload: all fields are locked and both confirms are disabled,
   * with the delete confirm left visible as a placeholder in the shared spot.
   */
  private void SetNotEditable() {
    txtNombre.setEditable(false);
    cmbActivo.setEnabled(false);
    btnOkEditar.setEnabled(false);
    btnOkEliminar.setEnabled(false);
    btnOkEditar.setVisible(false);
    btnOkEliminar.setVisible(true);
    txtCodInterno.setEditable(false);  
  }

  /**
   * Blanks the detail form; the combo box goes to its empty first item.
   */
  public void CleanDetail() {
    txtNombre.setText("");
    txtCodigo.setText("");
    cmbActivo.setSelectedItem("");
    txtCodInterno.setText("");
  }

  /**
   * Writes the edited name, status and internal code back to the record whose code is in
   * txtCodigo. It returns false if the database rejects the update or if no status was chosen.
   */
  private boolean Actualizar() {
    try {
      // The status is stored as its first letter: "Activo" becomes "A" and "Inactivo" becomes "I".
      // The empty item makes substring throw StringIndexOutOfBoundsException, which is caught
      // below.
      String activo = cmbActivo.getSelectedItem().toString().substring(0, 1);
      String sql = "UPDATE per_clase_empleados " + 
                  "sET nombre_clase_empleado = ?, " +
                  "activo = ?, ID_INTERNO = ? " + 
                  "WHERE id_clase_empleado = ? ";
      System.out.println(sql);
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      stmt.setString(1, txtNombre.getText());
      stmt.setString(2, activo);
      stmt.setString(3, txtCodInterno.getText());
      stmt.setString(4, txtCodigo.getText());
      stmt.executeUpdate();
      stmt.close();
      return true;
    } catch(SQLException e) {
      // SQL errors are shown to the user here, and the caller then shows its own generic failure
      // message as well.
      FrameMain.Ap.GetMessage(e.toString(), 1, "Error");
      return false;
    } catch(StringIndexOutOfBoundsException e) {
      // A blank status fails without its own dialog; only the caller's generic error message
      // appears.
      return false;
    }
  }

  /**
   * Deletes the record whose code is shown in txtCodigo, not the table row. It returns false and
   * shows the error if the statement fails.
   */
  private boolean Eliminar() {
    try {
      String sql = "DELETE FROM per_clase_empleados " + 
                  "WHERE id_clase_empleado = ? ";
      System.out.println(sql);
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      stmt.setString(1, txtCodigo.getText());
      stmt.executeUpdate();
      stmt.close();
      return true;
    } catch(SQLException e) {
      FrameMain.Ap.GetMessage(e.toString(), 1, "Error");
      return false;
    }
  }

  /**
   * Only switches the form into update mode; nothing is written until the confirm button is
   * pressed.
   */
  private void btnEditar_actionPerformed(ActionEvent e) {
    if (SelectedItem) {
      SetEditableUpdate();
    } else {
      FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
    }
  }

  private void btnEliminar_actionPerformed(ActionEvent e) {
    if (SelectedItem) {
      SetEditableDelete();
    } else {
      FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
    }
  }

  /**
   * GetMessage with type 4 acts as a yes/no prompt here, and nothing happens if the user declines.
   */
  private void btnOkEditar_actionPerformed(ActionEvent e) {
    if (FrameMain.Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, 
                                "Mensaje de Sistema")) {
      if (!Actualizar()) {
        FrameMain.Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, 
                                "Mensaje de Sistema");
      }
      // The reload runs whether or not the update succeeded, so the table always matches the
      // database, and it clears the selection flag.
      LoadTable();
      SetNotEditable();
    }
  }

  /**
   * Asks for confirmation, deletes the record, then reloads the table.
   */
  private void btnOkEliminar_actionPerformed(ActionEvent e) {
    if (FrameMain.Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, 
                                "Mensaje de Sistema")) {
      boolean eliminado = Eliminar();
      // The reload runs before the detail is cleared, so the form still shows the record if the
      // delete failed.
      LoadTable();
      if (eliminado) {
        CleanDetail();
      }
      SetNotEditable();
    }
  }

  /**
   * Opens the entry window for a new class, then clears the form and reloads the table.
   */
  private void btnNuevo_actionPerformed(ActionEvent e) {
    // This passes the frame itself and an empty string; the table reload after setVisible shows
    // the new row only once that window has saved it.
    IngresarClaseEmpleado Frame = new IngresarClaseEmpleado(this, "", true);
    Frame.setVisible(true);
    CleanDetail();
    txtCodigo.setText("");
    LoadTable();
    SetNotEditable();
  }
}
