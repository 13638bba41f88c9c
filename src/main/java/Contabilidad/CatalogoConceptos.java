/*
 * Maintains the aco_conceptos table through a window that lists each concept's code and name,
 * shows the selected row's details and lets the user add, update or delete a concept. LoadTable
 * fills a flat vector that an inline table model reads, and selecting a row runs SelectValue to
 * load the detail fields while recording the selection in SelectedItem and lsm. The edit and
 * delete buttons only switch field and confirm-button state; the confirm button then runs
 * Actualizar or Eliminar followed by a reload. Adding goes through a separate IngresarConcepto
 * window, after which the list is reloaded.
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

public class CatalogoConceptos extends JFrame {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object[] EncabezadosColumnas = { "Codigo", "Nombre de Cliente" };
  public Object[][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
  /**
   * Set true by the selection listener once a row has loaded into the detail; the edit and delete
   * buttons refuse to act until it is true, and nothing in this class sets it back to false.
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
   * Holds every row's cells in one flat list, code then name per row; for example, two concepts
   * give four elements: code0, name0, code1, name1.
   */
  Vector<Object> columns = new Vector<Object>();

  /**
   * Header texts read by getColumnName, filled by LoadTable.
   */
  Vector<String> Nombrecolumns = new Vector<String>();

  TableModel dataModel = new AbstractTableModel() {

    public int getColumnCount() {
      return 2;
    }

    public int getRowCount() {
      // LoadTable always adds values in pairs, so the size is even and halving it gives the row
      // count.
      return columns.size() / 2;
    }

    public Object getValueAt(int row, int col) {
   
      // Maps a cell to the flat list as 2*row+col; for row 1, column 1 that is index 3, the second
      // concept's name.
      return columns.elementAt(2 * (row + 1 - 1) + col);
    }

    public String getColumnName(int column) {
      return Nombrecolumns.elementAt(column).toString();
    }

    public Class getColumnClass(int c) {
      // Takes the class from the column's value in row 0, so it expects at least one loaded row.
      return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
      // Adds the value to the end of the flat list, ignoring row and column; cells are never
      // editable, so table editing does not reach this method.
      columns.add(aValue);
    }
  };

  private JPanel jPanel3 = new JPanel();

  private XYLayout xYLayout3 = new XYLayout();

  /**
   * Captured from the first selection event and reused to clear the selection after a delete or an
   * add; it stays null until a row is first selected.
   */
  private ListSelectionModel lsm = null;

  private JLabel jLabel4 = new JLabel();

  private JTextField Campo2 = new JTextField();

  private JComboBox Campo4 = new JComboBox();

 

  /**
   * jbInit must run before LoadTable, which sizes the columns of the table built there, and
   * centering uses the size set in jbInit; any exception is only printed, leaving a partly built
   * window.
   */
  public CatalogoConceptos(Connection conn) {
    try {
      this.conn = conn;
      jbInit();
      LoadTable();
      Gt.centerFrame(this);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
  
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(635, 236));
    // Reads the company name from a static field of FrameMain once, at build time; later changes
    // to that field do not update the title.
    this.setTitle("Fichero de Conceptos - " + FrameMain.nombreEmpresa.getText());
    jPanel3.setLayout(xYLayout3);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBounds(new Rectangle(330, 5, 295, 90));
    jScrollPane1.setBounds(new Rectangle(5, 5, 320, 195));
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
    
    jButton1.setFont(new Font("Verdana", Font.PLAIN, 11));
    // Both confirm buttons start disabled and are enabled only by the Set* methods.
    jButton1.setEnabled(false);
   
    jButton2.setFont(new Font("Verdana", Font.PLAIN, 11));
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

    // jButton1 (confirm update) and jButton2 (confirm delete) share one position;
    // SetEditableUpdate, SetEditableDelete and SetNotEditable make only one of them visible at a
    // time.
    jPanel3.add(jButton1, new XYConstraints(128, 5, 35, 30));
    jPanel3.add(jButton2, new XYConstraints(128, 5, 35, 30));

    this.getContentPane().add(jPanel3, null);
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jPanel1, null);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, null);

    ListSelectionModel rowSM = jTable1.getSelectionModel();

    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
   
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jButton5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });

    // The code is the key used by UPDATE and DELETE, so it is never editable in this window.
    Campo1.setEditable(false);

    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
        if (e.getValueIsAdjusting())
          return;

        // Kept in a field so Eliminar and jButton3_actionPerformed can clear the selection later.
        lsm = (ListSelectionModel) e.getSource();
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        } else {
          TableModel model1 = jTable1.getModel();
          // When more than one row is selected, only the lowest index counts.
          int selectedRow = lsm.getMinSelectionIndex();
          // Column 0 holds the concept code, which SelectValue queries by.
          Object data = model1.getValueAt(selectedRow, 0);
          SelectValue(data.toString());
          SelectedItem = true;
          // Every new selection drops back to read-only, cancelling any edit or delete mode in
          // progress.
          SetNotEditable();
        }
      }
    });

    // Icons are loaded from the classpath using paths held in GeneralTools.
    Icon Delete = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_BORRAR));
    Icon Edit = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_EDITAR));
    Icon New = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_NUEVO));
    Icon Ok = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_OK));

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jButton4.setToolTipText("Eliminar Registro");
    
    Campo4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo4.setEnabled(false);
    Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo2.setEditable(false);

    jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel4.setText("Estado:");
    jButton1.setIcon(Ok);
    jButton2.setIcon(Ok);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jButton5.setToolTipText("Actualizar Registro");
    jButton3.setToolTipText("Nuevo Registro");
    jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel3.setBounds(new Rectangle(330, 100, 295, 45));
    Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel2.setBounds(new Rectangle(330, 150, 295, 50));
    jButton4.setIcon(Delete);
    jButton5.setIcon(Edit);
    jButton3.setIcon(New);
    
    // The blank first item is what CleanDetail selects and what jButton1_actionPerformed rejects
    // as an empty status.
    Campo4.addItem("");
    Campo4.addItem("Activo");
    Campo4.addItem("Inactivo");

  }

  private void jTable1_mouseClicked(MouseEvent e) {
    
  }

  private void LoadTable() {
    try {
      Statement stmt = conn.createStatement();
      // Rows arrive sorted by name, so table order follows nombre_concepto, not the code.
      ResultSet rs = stmt.executeQuery("select * from aco_conceptos ORDER BY nombre_concepto");
      // Both vectors are emptied before refilling, so a reload replaces the previous rows instead
      // of appending to them.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add("C\u00f3d.");
      Nombrecolumns.add("Nombre");
  
      while (rs.next()) {
        columns.add(rs.getString("id_concepto"));
        columns.add(rs.getString("nombre_concepto"));
      }
      rs.close();
      stmt.close();
     
      // The same model instance is set on every load, and it reads the vectors directly.
      jTable1.setModel(dataModel);
      
      // Columns are looked up by their header text, so these lookups depend on the names just put
      // into Nombrecolumns.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(40);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);
      jTable1.setRowHeight(20);
 
      jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
  
      renderer.setBackground(new Color(224, 223, 227));
      renderer.setFont(new Font("Verdana", Font.BOLD, 10));
  
      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj = jTable1.getTableHeader();
   
      // Only the header uses this centered, gray, bold renderer; body cells keep the table
      // defaults.
      tj.setDefaultRenderer(renderer);
    } catch (SQLException e) {

      // A query failure is only printed, and the vectors may then be empty or partly filled.
      System.out.println(e);
    }
  }

  public void SelectValue(String code) {
    try {
      // The code is bound as a parameter; if no row matches, the detail fields keep their previous
      // text.
      PreparedStatement stmt = conn.prepareStatement("select * FROM aco_conceptos WHERE id_concepto = ?");
      stmt.setString(1, code);
      ResultSet rs = stmt.executeQuery();

      while (rs.next()) {
        Campo1.setText(rs.getString("id_concepto"));
        Campo2.setText(rs.getString("nombre_concepto"));
        // A stored status of 'A' shows as Activo, and any other value shows as Inactivo.
        if(rs.getString("ACTIVO").equals("A")){
          Campo4.setSelectedItem("Activo");
        }else{
          Campo4.setSelectedItem("Inactivo");
        }
       
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Update mode makes name and status editable, with jButton1 as the visible, enabled confirm
   * button.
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
   * Delete mode locks the fields and makes only jButton2 visible and enabled.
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
   * Read-only state: both confirm buttons are disabled, and jButton1 is left visible but inert.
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
   * Resets the detail area; the blank combo item stands for no status.
   */
  public void CleanDetail() {
    Campo2.setText("");
    
    Campo1.setText("");
    Campo4.setSelectedItem("");
    
  }

  private void jButton5_actionPerformed(ActionEvent e) {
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

  private boolean Actualizar() {
    boolean band = false;
    try {

      // All three values are bound parameters, and the code in Campo1 selects the row to change.
      String sql = "UPDATE " + "aco_conceptos" + " SET " + "nombre_concepto" + "= ?, " +
  "ACTIVO" + " = ? " + "where " + "id_concepto" + " = ?"; 

      System.out.println(sql);
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, Campo2.getText());
      // Stores only the first letter, so Activo becomes 'A' and Inactivo becomes 'I'; the blank
      // item has no first letter, which is why jButton1_actionPerformed rejects it before this
      // runs.
      stmt.setString(2, Campo4.getSelectedItem().toString().substring(0,1));
      stmt.setString(3, Campo1.getText());
      stmt.executeUpdate();
      stmt.close();
      band = true;
      return band;
    } catch (SQLException e) {
      System.out.println(e);
      // The error is logged through Gt.WriteLog on the same connection and reported to the caller
      // as false.
      Gt.WriteLog(e.toString(), conn);
      band = false;
      return band;
    }
  }

  private boolean Eliminar() {
    boolean band = false;
    try {
      String sql = "delete  from " + "aco_conceptos" + " where " + "id_concepto" + " = ?";
      System.out.println(sql);
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, Campo1.getText());
      stmt.executeUpdate();
      stmt.close();

      band = true;
    } catch (SQLException e) {
      System.out.println(e + " " + e.getErrorCode());
      Gt.WriteLog(e.toString(), conn);
      // Shows a message chosen from the database error code before returning false.
      Ap.GetBdMessage(e.getErrorCode());
      band = false;
      return band;
    }

    // Reached only on success; lsm is non-null here because delete mode requires SelectedItem,
    // which the selection listener sets only after assigning lsm.
    lsm.clearSelection();
    return band;
  }

  private void jButton1_actionPerformed(ActionEvent e) {
    // Checks run in order: empty name, then empty status, then confirmation; focus goes to the
    // first field that fails.
    if (Campo2.getText().length() == 0) {
      Ap.GetMessage("El nombre no puede ser vacia !!!", 3, "Mensaje de Sistema");
      Campo2.grabFocus();
    } else if (Campo4.getSelectedItem().toString().length() == 0) {
      Ap.GetMessage("El estado no puede ser vacio !!!", 3, "Mensaje de Sistema");
      Campo4.grabFocus();
    } else {

      if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema")) {
        // The table is reloaded and locked only when the update succeeded.
        if (Actualizar()) {
          LoadTable();
          SetNotEditable();
        } else {
          Ap.GetMessage("No se pudo actualizar el Registro !!!", 3, "Mensaje de Sistema");
        }
      }
    }
  }

  private void jButton2_actionPerformed(ActionEvent e) {
    if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema")) {
      // Reload, clear and lock run whether or not Eliminar succeeded; on failure, Eliminar has
      // already shown the database message.
      Eliminar();
      LoadTable();
      CleanDetail();
      SetNotEditable();
    }
  }

  private void jButton3_actionPerformed(ActionEvent e) {
  
    // Passes this frame and the shared connection to the add window.
    IngresarConcepto Frame = new IngresarConcepto(this, "Nuevo Estado", true,conn);
    Frame.setVisible(true);
    // After setVisible returns, the detail is cleared and locked and the list is reloaded from the
    // database; the old selection is cleared only if a row was ever selected.
    CleanDetail();
    Campo1.setText("");
    SetNotEditable();
    LoadTable();
    if (lsm != null) {
      lsm.clearSelection();
    }
  }


  private void this_windowClosing(WindowEvent e) {

    // Emptying the vectors makes the model report zero rows.
    columns.removeAllElements();
    Nombrecolumns.removeAllElements();
    
   
  }
}
