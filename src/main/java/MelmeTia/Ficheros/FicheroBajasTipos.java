/*
 * Shows the rows of the af_bajas_tipos table, by code and name, in a window, and lets the user
 * update or delete a selected row through the shared connection FrameMain.conn. LoadTable copies
 * the query result into the flat columns vector, which the dataModel table model reads. Picking a
 * row runs SelectValue to fill the read-only detail fields and sets SelectedItem. The Edit or
 * Delete button then unlocks one of two OK buttons that sit in the same place. The OK button asks
 * for confirmation, runs Actualizar or Eliminar, reloads the table and locks the detail again. The
 * New button opens IngresarBajasTipos and reloads once setVisible returns.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class FicheroBajasTipos  extends JFrame 
{

  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,13);
  /**
   * Set true by the row selection listener and reset to false by each LoadTable; the Edit and
   * Delete buttons refuse to act while it is false.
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
   * Flat cell storage with two entries per row, code then name, so row r lives at indices 2r and
   * 2r+1; LoadTable rebuilds it and dataModel reads it.
   */
  Vector columns = new Vector();
  Vector Nombrecolumns = new Vector();
  
  public FicheroBajasTipos()
{
    try
    {
      // jbInit must build the components before LoadTable sets the model, column widths and header
      // renderer on jTable1; any exception is printed and the frame is left as far as it got.
      jbInit();
      LoadTable();
      Gt.centerFrame(this);
      setIconImage (GeneralTools.iconoAcowin);
      setResizable(false);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  } 
  
  private void jbInit() throws Exception
{
    // With a null layout nothing is placed automatically, so every panel and the scroll pane is
    // given explicit bounds further down.
    getContentPane().setLayout(null);
    setSize(new Dimension(638, 248));
    setTitle("Fichero Tipo de Bajas - "+ FrameMain.nombreEmpresa.getText());
    jPanel3.setLayout(xYLayout3);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBounds(new Rectangle(330, 5, 295, 100));
    jScrollPane1.setBounds(new Rectangle(5, 5, 320, 205));
    jPanel2.setLayout(xYLayout2);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent e)
        {
          jTable1_mouseClicked(e);
        }
      }); // end of anonymous listener
   
    jLabel2.setText("Código:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnOkEditar.setFont(new Font("Verdana", Font.PLAIN, 11));
    btnOkEditar.setEnabled(false);
    btnOkEliminar.setFont(new Font("Verdana", Font.PLAIN, 11));
    btnOkEliminar.setEnabled(false);
    jPanel1.add(cmbActivo, new XYConstraints(65, 55, 105, 20));
    jPanel1.add(jLabel4, new XYConstraints(10, 60, 50, 15));
    jPanel1.add(txtNombre, new XYConstraints(65, 30, 220, 20));
    jPanel1.add(txtCodigo, new XYConstraints(65, 5, 30, 20));
    jPanel1.add(jLabel3, new XYConstraints(10, 35, 50, 15));
    jPanel1.add(jLabel2, new XYConstraints(10, 10, 50, 15));
    jPanel2.add(btnEditar, new XYConstraints(130, 5, 40, 30));
    jPanel2.add(btnEliminar, new XYConstraints(185, 5, 40, 30));
    jPanel2.add(btnNuevo, new XYConstraints(75, 5, 40, 30));
    // Both OK buttons share the same constraints and overlap; the SetEditable methods switch their
    // visibility so only one is seen at a time.
    jPanel3.add(btnOkEditar, new XYConstraints(125, 5, 40, 30));
    jPanel3.add(btnOkEliminar, new XYConstraints(125, 5, 40, 30));
    getContentPane().add(jPanel3, null);
    getContentPane().add(jPanel2, null);
    getContentPane().add(jPanel1, null);
    jScrollPane1.getViewport().add(jTable1, null);
    getContentPane().add(jScrollPane1, null);
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    btnNuevo.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnNuevo_actionPerformed(e);
        }
      }); // end of anonymous listener
   
    
    btnOkEliminar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnOkEliminar_actionPerformed(e);
        }
      }); // end of anonymous listener
    
    
    btnOkEditar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnOkEditar_actionPerformed(e);
        }
      }); // end of anonymous listener
    
    
    btnEliminar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnEliminar_actionPerformed(e);
        }
      }); // end of anonymous listener
    
    
    btnEditar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnEditar_actionPerformed(e);
        }
      }); // end of anonymous listener
    
    txtNombre.setEditable(false);
    txtCodigo.setEditable(false);
    rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;

                ListSelectionModel lsm =
                    (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                  TableModel model = jTable1.getModel();
                  // The table keeps Swing's default multi-row selection, so when several rows are
                  // selected the lowest index is the one loaded.
                  int selectedRow = lsm.getMinSelectionIndex();
                  // Column 0 holds ID_TIPO_BAJA, the key SelectValue uses to fetch the full
                  // record.
                  Object data = model.getValueAt(selectedRow, 0);
                  SelectValue(data.toString());
                  SelectedItem = true;
                  // Choosing another row cancels any pending edit or delete mode, so an OK press
                  // cannot act on a record the user has left.
                  SetNotEditable();
                }
          }
                });
    Icon Delete = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_ELIMINAR));
    Icon Edit = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_EDITAR));
    Icon New = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_NUEVO));
    Icon Ok = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_OK));
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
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
    // Index 0 is the blank "no value" entry that Actualizar rejects; the first letter of the other
    // two, "A" or "I", is what goes into the activo column.
    cmbActivo.addItem("");
    cmbActivo.addItem("Activo");
    cmbActivo.addItem("Inactivo");
  }

  /**
   * Clicks need no handling here; row picks reach the selection listener registered in jbInit.
   */
  private void jTable1_mouseClicked(MouseEvent e)
{}

private void LoadTable()
{

    try
    {
      Statement stmt = FrameMain.conn.createStatement();
      ResultSet rs = stmt.executeQuery("SELECT * FROM af_bajas_tipos ORDER BY ID_TIPO_BAJA");
      // Both vectors are cleared first, so repeated reloads replace the rows and headers instead
      // of adding to them.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add("Código");
      Nombrecolumns.add("Nombre");
     
      while (rs.next())
      {
        columns.add(rs.getString("ID_TIPO_BAJA"));
        columns.add(rs.getString("NOMBRE_TIPO_BAJA"));
       
      }
      rs.close();
      stmt.close();

      // The same dataModel is set on each reload; fireTableDataChanged makes the table read the
      // row count again from the refilled vector.
      jTable1.setModel(dataModel);
      ((AbstractTableModel) dataModel).fireTableDataChanged();
      // 70 + 230 = 300 pixels of columns fit inside the 320-pixel scroll pane, which always shows
      // a vertical bar and never a horizontal one.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);
      jTable1.setRowHeight(20);
      jTable1.setFont(Tahoma);
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(JLabel.CENTER);
      renderer.setBackground(new Color(224,223,227));
      renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj = jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);
      // After a reload no row is selected, so SelectedItem goes back to false and Edit or Delete
      // need a fresh selection.
      jTable1.clearSelection();
      SelectedItem = false;
    }
    catch(SQLException e)
    {
      System.out.println(e);
    }
  }
  
 TableModel dataModel = new AbstractTableModel() {
         public int getColumnCount() { return 2; }
         public int getRowCount() { return columns.size()/2;}
         // The index reduces to 2*row + col; for example row 1, column 1 gives index 3, the name
         // of the second record.
         public Object getValueAt(int row, int col) {return columns.elementAt(2*((row+1)-1) + col );}
         public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}
         public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
         // Cells are never editable in the grid; changes go only through the detail fields and
         // Actualizar.
         public boolean isCellEditable(int row, int col) {return false;}
         public void setValueAt(Object aValue, int row, int column) 
         {columns.add(aValue.toString());}
        };
     
 
 public void SelectValue(String code)
 {
   try
   {
     // The code is bound as a parameter rather than joined into the SQL text.
     PreparedStatement stmt = FrameMain.conn.prepareStatement("SELECT * FROM af_bajas_tipos WHERE ID_TIPO_BAJA = ? ");
     stmt.setString(1, code);
     ResultSet rs = stmt.executeQuery();
    
     // If the code matches several rows, the last one fills the fields; if it matches none, the
     // fields keep their previous values.
     while (rs.next())
     {
       txtCodigo.setText(rs.getString("ID_TIPO_BAJA"));
       txtNombre.setText(rs.getString("NOMBRE_TIPO_BAJA"));
       // Only the value "A" shows as Activo; any other stored value shows as Inactivo.
       if (rs.getString("activo").equals("A"))
         cmbActivo.setSelectedItem("Activo");
       else
         cmbActivo.setSelectedItem("Inactivo");
     }
     rs.close();
     stmt.close();
   }
   catch(SQLException e)
   {
     System.out.println(e);
   }
 }  
 
 /**
  * Enables the name and status fields and swaps in the update OK button; the code field stays
  * read-only because it is the key in the WHERE clause.
  */
 private void SetEditableUpdate()
  {
    txtNombre.setEditable(true);
    cmbActivo.setEnabled(true);
    btnOkEditar.setEnabled(true);
    btnOkEliminar.setEnabled(false);
    btnOkEditar.setVisible(true);
    btnOkEliminar.setVisible(false);
  }

  private void SetEditableDelete()
  {
    txtNombre.setEditable(false);
    cmbActivo.setEnabled(false);
    btnOkEditar.setEnabled(false);
    btnOkEliminar.setEnabled(true);
    btnOkEditar.setVisible(false);
    btnOkEliminar.setVisible(true);
  }

  /**
   * Both OK buttons end up disabled, and the delete one is left visible, so the OK area shows one
   * greyed-out button while nothing is pending.
   */
  private void SetNotEditable()
  {
    txtNombre.setEditable(false);
    cmbActivo.setEnabled(false);
    btnOkEditar.setEnabled(false);
    btnOkEliminar.setEnabled(false);
    btnOkEditar.setVisible(false);
    btnOkEliminar.setVisible(true);
  }
  
  public void CleanDetail()
  {
    txtNombre.setText("");
    txtCodigo.setText("");
    // Selecting the blank item puts the combo back on index 0.
    cmbActivo.setSelectedItem("");
  }
 
 private boolean Actualizar()
 {
   try
   {
     // With the blank status chosen, nothing is sent to the database and false is returned, which
     // the caller reports as an update error.
     if (cmbActivo.getSelectedIndex() <= 0)
       return false;
     String sql = "UPDATE af_bajas_tipos SET NOMBRE_TIPO_BAJA = ?, " +
       "activo = ? " +
       "WHERE ID_TIPO_BAJA = ?";
     PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
     stmt.setString(1, txtNombre.getText());
     stmt.setString(2, cmbActivo.getSelectedItem().toString().substring(0,1));
     stmt.setString(3, txtCodigo.getText());
     System.out.println(sql);
     // The row count from executeUpdate is not checked, so true means only that no SQLException
     // was raised.
     stmt.executeUpdate();
     stmt.close();
     return true;
   }
   catch(SQLException e)
   {
     FrameMain.Ap.GetMessage(e.toString(),1,"Error");
     return false;
   }
 }
 
 private boolean Eliminar()
 {
   try
   {
     String sql = "DELETE FROM af_bajas_tipos WHERE ID_TIPO_BAJA = ? ";
     PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
     // The key comes from the detail field that SelectValue filled for the selected row.
     stmt.setString(1, txtCodigo.getText());
     System.out.println(sql);
     stmt.executeUpdate();
     stmt.close();
     return true;
   }
   catch(SQLException e)
   {
     FrameMain.Ap.GetMessage(e.toString(),1,"Error");
     return false;
   }
 }
 
  private void btnEditar_actionPerformed(ActionEvent e)
 {
   if (SelectedItem)
   {
    SetEditableUpdate();
   }
   else
     FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
 }
 
 
 private void btnEliminar_actionPerformed(ActionEvent e)
 {
   if (SelectedItem)
   {
     SetEditableDelete();
   }
   else
     FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
 }
 
 private void btnOkEditar_actionPerformed(ActionEvent e)
 {
   // GetMessage with type 4 acts as a yes/no confirmation and returns the user's answer; on "no"
   // the edit mode stays open.
   if (FrameMain.Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",4,"Mensaje de Sistema"))
   {
     if (!Actualizar())
       FrameMain.Ap.GetMessage("Se produjo un Error en la Actualizacion !!!",1,"Mensaje de Sistema");
     // The table is reloaded and the detail locked whether or not the update succeeded.
     LoadTable();
     SetNotEditable();
   }
  }
   
 private void btnOkEliminar_actionPerformed(ActionEvent e)
 {
   if (FrameMain.Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",4,"Mensaje de Sistema"))
   {
     // The result is not used here because Eliminar already shows any SQL error itself.
     Eliminar(); 
     LoadTable();
     // The detail is cleared because the record it showed has just been deleted.
     CleanDetail();
     SetNotEditable();
   }
  }
    
  private void btnNuevo_actionPerformed(ActionEvent e) 
  {
    IngresarBajasTipos Frame = new IngresarBajasTipos(this,"",true);
    Frame.setVisible(true);
    // Everything after setVisible runs as soon as it returns, reloading the list so that any
    // record the dialog added shows up, with an empty and locked detail.
    CleanDetail();
    txtCodigo.setText("");
    LoadTable();
    SetNotEditable();
  }

}
