/*
 * Lets an operator pick a user and tick which active options of one application that user may use,
 * then writes those choices to the user/option table. The constructor builds the fixed-position
 * window, lists every user, and loads the option list with check marks. Choosing a user row copies
 * its id and name into two text fields on a hidden panel. That id drives both the assignment query
 * and the save. loadOpcionesUsuario must run before loadOpciones, because the check marks come
 * from the assigned ids the first call collects. Saving inserts checked options that are not yet
 * stored, deletes unchecked ones, and reloads the stored set.
 */
package Seguridad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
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
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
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

public class AsignarOpciones extends JFrame {
  private JTable jTable1 = new JTable();
  /**
   * Set by the constructor only after jbInit has run; every query method uses it, so none may be
   * called earlier.
   */
  Connection conn=null;
  DefaultTableModel dtm = new DefaultTableModel();
  DefaultTableModel dtm2 = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JTextField CodAplicacion = new JTextField();
  private JTextField NombreAplicacion = new JTextField();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private Vector<String> VOptionsId = new Vector<String>();
  private Vector<String> VOptionsUserId = new Vector<String>();
  private Vector<String> VOptionsUser = new Vector<String>();
  private Vector<String> VOptions = new Vector<String>();
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  Icon    guardar    = new ImageIcon(getClass().getResource("/Contabilidad/"+Gt.IMAGEN_GUARDAR));
  Vector<Object> columns = new Vector<Object>();
  Vector<String> Nombrecolumns = new Vector<String>();
  /**
   * Read-only two-column model over the flat columns vector, which holds one id and one name per
   * user. Cell (row, col) sits at index 2*row + col, so row 3, column 1 is element 7.
   */
  TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 2; }
      public int getRowCount() { return columns.size()/2;}
      public Object getValueAt(int row, int col) { 
        return columns.elementAt(2*(row + 1 - 1) + col); }
      public String getColumnName(int column) { 
        return Nombrecolumns.elementAt(column).toString(); }
      public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
      public boolean isCellEditable(int row, int col) { 
        return false; }
      public void setValueAt(Object aValue, int row, int column) {
        columns.setElementAt(aValue, row*2 + column);
        fireTableCellUpdated(row, column); }
    };
  Vector<Object> columns2 = new Vector<Object>();
  Vector<String> Nombrecolumns2 = new Vector<String>();
  /**
   * Three-column model over columns2: a Boolean check mark, the option name and the option id.
   * Cell (row, col) sits at index 3*row + col, so row 2, column 0 is element 6. Only column 0 is
   * editable, and setValueAt writes the new value back into columns2. That is how the save button
   * sees the user's ticks.
   */
  TableModel dataModel2 = new AbstractTableModel() {
      public int getColumnCount() { return 3; }
      public int getRowCount() { return columns2.size()/3;}
      public Object getValueAt(int row, int col) { 
        return columns2.elementAt(3*(row + 1 - 1) + col); }
      public String getColumnName(int column) { 
        return Nombrecolumns2.elementAt(column).toString(); }
      public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
      public boolean isCellEditable(int row, int col) { 
          if (col == 0)
            return true;        
           else 
            return false;        
      }
      public void setValueAt(Object aValue, int row, int column) {
        columns2.setElementAt(aValue, row*3 + column);
        fireTableCellUpdated(row, column); }
    };
  
  private JTabbedPane jTabbedPane2 = new JTabbedPane();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTable jTable2 = new JTable();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout4 = new XYLayout();
  private JButton jButton1 = new JButton();
  /**
   * Application whose options are listed and assigned; both option queries filter on it.
   */
  private String idAplicacion="";
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JScrollPane jScrollPane3 = new JScrollPane();
  
    /**
     * Builds the widgets first, then loads data in a fixed order. The users go in first, then the
     * assigned ids, then the option rows that read those ids. Until a user row is chosen,
     * CodAplicacion is empty, so the assignment query runs with an empty user id. Any exception is
     * only printed, leaving the frame partly filled.
     */
    public AsignarOpciones(Connection conn,String idAplicacion) {
        try {
          jbInit();
          this.conn = conn;
          this.idAplicacion = idAplicacion;
          LoadTable();
          loadOpcionesUsuario();
          loadOpciones();
          Gt.centerFrame(this);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  
  /**
   * Lays out components with absolute bounds on a null-layout content pane and wires the save
   * button and the user-row selection listener.
   */
  private void jbInit() throws Exception {
    getContentPane().setLayout(null);
    this.setSize(new Dimension(511, 596));
    jPanel2.setLayout(xYLayout4);
    this.setTitle("Agregando Opciones");
    jLabel1.setText("CodUsuario:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel2.setText("Nombre:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    CodAplicacion.setEditable(false);
    NombreAplicacion.setEditable(false);
    jPanel1.setBounds(new Rectangle(265, 10, 325, 140));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout2);
    jPanel1.add(NombreAplicacion, new XYConstraints(75, 40, 240, 20));
    jPanel1.add(CodAplicacion, new XYConstraints(75, 15, 105, 20));
    jPanel1.add(jLabel2, new XYConstraints(5, 45, 70, 15));
    jPanel1.add(jLabel1, new XYConstraints(5, 20, 100, 15));
    jPanel2.add(jButton1, new XYConstraints(3, 468, 60, 55));
    jTabbedPane1.addTab("Usuarios",jScrollPane3);
    getContentPane().add(jTabbedPane1, null);
    getContentPane().add(jPanel2, null);
    jScrollPane2.getViewport().add(jTable2, null);
    jTabbedPane2.addTab("Opciones del Sistema",jScrollPane2);
    getContentPane().add(jTabbedPane2, null);
    getContentPane().add(jPanel1, null);
    jScrollPane3.getViewport().add(jTable1, new XYConstraints(30, 20, 330, 65));
    
    // Selection on the user table is what switches the whole window to another user.
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setIcon(guardar);
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setText("Guardar");
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel2.setBounds(new Rectangle(425, 25, 70, 535));
    jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jTabbedPane2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jTabbedPane2.setBounds(new Rectangle(5, 235, 410, 325));
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    CodAplicacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
    NombreAplicacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.setResizable(false);
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
          // Skips the interim events fired while a selection is still being dragged, so the reload
          // runs once per finished choice.
          if (e.getValueIsAdjusting()) return;

          ListSelectionModel lsm = (ListSelectionModel)e.getSource();

          if (lsm.isSelectionEmpty()) 
            System.out.println("No rows are selected.");
           else {
            TableModel model = jTable1.getModel();

            //Find out which indexes are selected.
            int selectedRow  = lsm.getMinSelectionIndex();
            // Column 0 of the user table holds the user id, so this field ends up holding the
            // selected user's id even though its name suggests an application.
            CodAplicacion.setText(model.getValueAt(selectedRow, 0).toString());
            NombreAplicacion.setText(model.getValueAt(selectedRow, 1).toString());
            // Reloads the assigned ids before rebuilding the option rows, so the check marks
            // reflect the newly selected user.
            loadOpcionesUsuario();
            loadOpciones();            
          }
        }
      });
    jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jTabbedPane1.setBounds(new Rectangle(5, 5, 410, 225));
    jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // The panel stays hidden, but its text fields still carry the selected user's id and name for
    // the queries and the save.
    jPanel1.setVisible(false);
  }
    /**
     * Fills the user table from every row of far_usuarios in id order. It adds two entries per
     * user to columns, which matches the two-cell row width of dataModel. On SQLException it only
     * prints the error.
     */
    private void LoadTable(){
    try{
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery("select * from far_usuarios oRDER BY ID_USUARIO");
      // Both vectors are cleared before refilling, so a reload replaces the rows instead of
      // appending duplicates.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add( "C\u00f3digo" );
      Nombrecolumns.add( "Nombre" );
      while (rs.next()) {
        columns.add(rs.getString("ID_usuario"));
        columns.add(rs.getString("NOMBRE_USUARIO"));
      }
      rs.close();
      stmt.close();
      jTable1.setModel(dataModel);
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(285);
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
      DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(new Color(224, 223, 227));
      renderer.setFont(new Font("Verdana", Font.BOLD, 10));
      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj = jTable1.getTableHeader();
      tj.setDefaultRenderer (renderer) ;
    } catch (SQLException e) { System.out.println (e);
    }
  }
    /**
     * Builds one row per active ('A') option of idAplicacion, sorted by name. Each row is
     * pre-checked when validarOpcion finds its id in VOptionsUserId. Entries are added in the
     * order Boolean, name, id, matching dataModel2's three-cell stride.
     */
    private void loadOpciones(){
    try{
      PreparedStatement stmt = conn.prepareStatement("select * from far_opciones where id_aplicacion = ? and activo = 'A' ORDER BY nombre_opcion");
      stmt.setString(1, idAplicacion);
      ResultSet rs = stmt.executeQuery();
      columns2.removeAllElements();
      Nombrecolumns2.removeAllElements();
      Nombrecolumns2.add(" ");
      Nombrecolumns2.add("Nombre de Opcion");
      Nombrecolumns2.add("idOpcion");
      JCheckBox cb = new JCheckBox();
      String idOpcion= "";
      while (rs.next()) {
        idOpcion = rs.getString("id_opcion");
        // A Boolean in column 0 lets the JCheckBox editor set below toggle it.
        columns2.add(Boolean.valueOf(validarOpcion(idOpcion)));
        columns2.add(rs.getString("NOMBRE_opcion"));
        // The id column is what the save loop reads back at offset i+2.
        columns2.add(idOpcion);
      }
      rs.close();
      stmt.close();
      jTable2.setModel(dataModel2);
      jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(30);
      jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(355);
      jTable2.getColumn(jTable2.getColumnName(0)).setCellEditor(new DefaultCellEditor(cb));
      jTable2.setRowHeight(20);
      jTable2.setFont(new Font("Tahoma", Font.PLAIN, 13));
      DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(new Color(224, 223, 227));
      renderer.setFont(new Font("Verdana", Font.BOLD, 10));
      renderer.setBorder(jTable2.getBorder());
      JTableHeader tj = jTable2.getTableHeader();
      tj.setDefaultRenderer (renderer) ;
    } catch (SQLException e) { System.out.println (e);
    }
  }
/**
 * Linear search of the ids collected by loadOpcionesUsuario. It returns true when idOpcion is
 * already assigned to the current user. For example, with assigned ids [5, 9], "9" gives true and
 * "7" gives false.
 */
private boolean validarOpcion(String idOpcion) {
  boolean band = false;
  for (int i =0 ; i < VOptionsUserId.size();i++){
    if (VOptionsUserId.elementAt(i).toString().equals(idOpcion)){
      band = true;
      break;  
    }
  }
  return band;
}

    /**
     * Collects the ids of this application's options that are stored for the user whose id is in
     * CodAplicacion. The join keeps only options present in both far_opciones and
     * far_usuario_opciones.
     */
    private void loadOpcionesUsuario(){
    // A fresh vector is created before the query, so if the query fails the old user's ids are
    // gone and no option shows as assigned.
    VOptionsUserId = new Vector<String>();
    try{

      String codigogrupo = "";
       String sql = "select b.ID_OPCION,b.NOMBRE_OPCION from far_opciones b, far_usuario_opciones a WHERE b." +
           "ID_OPCION = a.ID_OPCION AND a.ID_USUARIO = ? and b.ID_APLICACION = ? " +
          "ORDER BY b.NOMBRE_OPCION";
      // The SQL text is printed to standard output on every call.
      System.out.println(sql);
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, CodAplicacion.getText());
      stmt.setString(2, idAplicacion);
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        VOptionsUserId.add(rs.getString("ID_OPCION"));
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) { System.out.println (e);
    }
  }

  /**
   * Makes the stored assignments match the check boxes. A checked row inserts the user/option
   * pair when it is not stored yet, and an unchecked row deletes it.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
  // Does nothing until a user row has been chosen and CodAplicacion holds an id.
  if (CodAplicacion.getText().equals("")) return;
  try{ 
    PreparedStatement insertStmt = conn.prepareStatement("insert into far_usuario_opciones(ID_usuario,id_opcion)values(?,?)");
    PreparedStatement deleteStmt = conn.prepareStatement("delete from far_usuario_opciones where ID_usuario = ? and id_opcion = ?");
    // Walks columns2 one row at a time. Element i is the check mark and element i+2 is the option
    // id.
    for (int i = 0; i < columns2.size(); i+=3) {
      // The Boolean column's toString is "true" when ticked; any other value takes the delete
      // branch.
      if (columns2.elementAt(i).toString().equals("true")) {
        try {
          insertStmt.setString(1, CodAplicacion.getText());
          insertStmt.setString(2, String.valueOf(columns2.elementAt(i+2)));
          // Compares against the ids loaded for this user, so a checked option that is already
          // stored is not inserted a second time.
          if (!validarOpcion(String.valueOf(columns2.elementAt(i+2))))
            insertStmt.executeUpdate();
        } catch (Exception e1) { System.out.println(e1); }
      } else {
      try {
        deleteStmt.setString(1, CodAplicacion.getText());
        deleteStmt.setString(2, String.valueOf(columns2.elementAt(i+2)));
        // Unchecked rows are deleted whether or not they were stored; deleting an absent pair
        // changes nothing.
        deleteStmt.executeUpdate();
      } catch (Exception e1) { System.out.println(e1); }
      }
      }
      insertStmt.close();
      deleteStmt.close();
      // Refreshes the stored ids after writing, so a second save right away does not insert the
      // same pairs again.
      loadOpcionesUsuario();
      Ap.GetMessage("Configuracion de usuario guardada.",3,"");      
    } catch (Exception e1) { System.out.println(e1); }
  }
 
  
}
