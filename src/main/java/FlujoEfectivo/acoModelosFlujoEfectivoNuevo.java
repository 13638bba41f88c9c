/*
 * Shows a window for creating or editing one template record: its name, plus a table of detail
 * rows listing group, name, sign and linked account ids. An empty id means a new record; any other
 * id loads the stored name and detail rows first. The rows live only in the in-memory list until
 * Guardar is pressed. Agregar opens a child window, and Borrar removes the selected row from that
 * list. Saving runs in one transaction: it writes the header, deletes the stored detail rows when
 * editing, reinserts every row from the list, commits, closes this window and reloads the parent's
 * table.
 */
package FlujoEfectivo;

import EllaVex.beanAcoModelosFlujoEfectivo;
import EllaVex.beanAcoModelosFlujoEfectivoDet;

import Contabilidad.FrameMain;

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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Every component is placed with absolute bounds in the content pane, except the name field and
 * its label, which sit in an XYLayout panel.
 */
public class acoModelosFlujoEfectivoNuevo extends JFrame {
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JLabel jLabel1 = new JLabel();
  private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
  private JLabel jLabel2 = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private JTextField jTextField2 = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JTabbedPane childContainer = new JTabbedPane();
  /**
   * Passed to each insert and update call made during a save.
   */
  private String idUsuario = "";
  private acoModelosFlujoEfectivoAdministrador parent;
  /**
   * The empty string marks a new record; any other value is the ID_MODELO being edited and is
   * bound as the query and save key.
   */
  private String id = "";
  /**
   * Shared with the parent and child windows; this class never closes it.
   */
  private Connection conn;
  private JButton btnAgregar = new JButton();
  private JButton btnBorrar = new JButton();
  private JTextField nombreModelo = new JTextField();
  private JLabel lblnombreModelo = new JLabel();

  private JTable jTableAcoModelosFlujoEfectivoDet = new JTable();
  private JScrollPane jScrollPaneAcoModelosFlujoEfectivoDet = new JScrollPane();

  /**
   * Backing rows for the detail table, read live by the model below. The field is public, so code
   * outside this class can change it, but the table only redraws after
   * fireTableAcoModelosFlujoEfectivoDet is called.
   */
  public ArrayList<beanAcoModelosFlujoEfectivoDet> columnsAcoModelosFlujoEfectivoDet = new ArrayList<beanAcoModelosFlujoEfectivoDet>();

  TableModel dataModelAcoModelosFlujoEfectivoDet =
  new AbstractTableModel() {
    public int getColumnCount() { return 5; }
    public int getRowCount() { return columnsAcoModelosFlujoEfectivoDet.size();}
    public String getColumnName(int column) {
        switch (column) {
            case 0:
              return "Grupo";
            case 1:
              return "Nombre";
            case 2:
              return "Impacto";
            case 3:
              return "Cuentas";
            default:
              return "";
        }
    }
    
    public Class getColumnClass(int c){
        switch (c) {
            case 0: return String.class;
            case 1: return String.class;
            case 2: return String.class;
            case 3: return String.class;
            default: return Object.class;
        }
    }
    public boolean isCellEditable(int row, int col) {
        return false;        }

    public Object getValueAt(int row, int column) {
      beanAcoModelosFlujoEfectivoDet bean = columnsAcoModelosFlujoEfectivoDet.get(row);
      switch (column) {
        case 0:
          return bean.getNombreModeloGrupo();
        case 1:
          return bean.getNombreModeloDet();
        case 2:
          // Only an impact of exactly 1 shows "(+)"; any other value, for example 0 or 2, shows
          // "(-)".
          return (bean.getImpacto()==1?"(+)":"(-)");
        case 3:
          return bean.getCuentas();
        default:
          return new Object();
      }
    }
    // Every column falls to the default, which AbstractTableModel implements as doing nothing, so
    // edits never reach the beans.
    public void setValueAt(Object aValue, int row, 
                            int column) {
      beanAcoModelosFlujoEfectivoDet bean = columnsAcoModelosFlujoEfectivoDet.get(row);
      switch (column) {
        default:
          super.setValueAt(aValue, row, column);
      }
    }
  };
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();

  public acoModelosFlujoEfectivoNuevo(acoModelosFlujoEfectivoAdministrador parent,Connection conn,String id,String idUsuario) {
    // Fields are set before jbInit and the loads because LoadTable and the detail query read conn
    // and id; any exception is only printed, so the window can still open half built.
    try {
      
      this.parent = parent;
      this.conn = conn;
      this.idUsuario = idUsuario;
      this.id = id;
      
      jbInit();
      
      // id must not be null here, since equals is called on it.
      if(!id.equals("")){
        LoadTable();
        LoadTableAcoModelosFlujoEfectivoDet();
      }
      
      // Runs for new records too, so the empty table still gets its model, column widths and
      // header style.
      fireTableAcoModelosFlujoEfectivoDet();
      
      Gt.centerFrame(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // A null layout is what makes the setBounds rectangles below take effect.
    this.getContentPane().setLayout( null);
    this.setSize(new Dimension(713, 598));
    this.setTitle("Nuevo Registro");
    jPanel1.setBounds(new Rectangle(5, 5, 695, 45));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.
      EtchedBorder.LOWERED));
    jButton1.setText("Guardar");
    jButton1.setBounds(new Rectangle(5, 490, 65, 70));
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setIcon(imprimir);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAgregar.setText("Agregar");
    btnAgregar.setBounds(new Rectangle(75, 490, 65, 70));
    btnAgregar.setMargin(new Insets(2, 2, 2, 2));
    btnAgregar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAgregar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnAgregar_actionPerformed(e);
      }
    });
    btnBorrar.setText("Borrar");
    btnBorrar.setBounds(new Rectangle(145, 490, 65, 70));
    btnBorrar.setMargin(new Insets(2, 2, 2, 2));
    btnBorrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnBorrar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnBorrar_actionPerformed(e);
      }
    });

    
    jLabel1.setBounds(new Rectangle(215, 490, 485, 70));
    jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    childContainer.setBounds(new Rectangle(5, 55, 695, 430));
    childContainer.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel1.add(nombreModelo, new XYConstraints(133, 8, 535, 20));
    jPanel1.add(lblnombreModelo, new XYConstraints(8, 13, 130, 15));
    lblnombreModelo.setText("Nombre de Plantilla:");
    lblnombreModelo.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombreModelo.setFont(new Font("Tahoma", Font.PLAIN, 13));
    
    // With auto resize off, the preferred widths set in fireTableAcoModelosFlujoEfectivoDet are
    // kept instead of being stretched to the viewport.
    jTableAcoModelosFlujoEfectivoDet.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jScrollPaneAcoModelosFlujoEfectivoDet.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPaneAcoModelosFlujoEfectivoDet.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    
    this.getContentPane().add(btnBorrar, null);
    this.getContentPane().add(btnAgregar, null);
    jScrollPaneAcoModelosFlujoEfectivoDet.getViewport().add(jTableAcoModelosFlujoEfectivoDet, null);
    
    childContainer.addTab("Grupos de la Plantilla", jScrollPaneAcoModelosFlujoEfectivoDet);
    
    this.getContentPane().add(childContainer, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jPanel1, null);
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    
  }
  
  /**
   * Fills only the name field; if several rows matched, the last one's name would win, and with no
   * row the field keeps its current text.
   */
  public void LoadTable() {
    try{
    
      String sql = "select A.ID_MODELO,A.ID_EMPRESA,A.NOMBRE_MODELO from aco_modelos_flujo_efectivo A where "+
      "      A.ID_MODELO = ? ";
      
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, id);
      ResultSet rs = stmt.executeQuery();
      
      while(rs.next()){
        nombreModelo.setText(rs.getString("NOMBRE_MODELO"));
      }
      rs.close();
      stmt.close();
    }catch(Exception e) {
      Ap.GetMessage(e.toString(), 1, "");
    }
  }

  private void jButton1_actionPerformed(ActionEvent e) {
    // Only a completely empty name is rejected; a name of just spaces passes.
    if(nombreModelo.getText().length() == 0){
      Ap.GetMessage("Debe de digitar el nombre de la plantilla.", 1, "");
      return;
    }
    
    guardar();
  }
  
  public void guardar(){
    try{
    GeneralTools.START_TRANSACTION();
    
    beanAcoModelosFlujoEfectivo bean = new beanAcoModelosFlujoEfectivo();
    String key = "";
    
    if(id.equals("")){
      // A new record takes its key from LoadMaxId. The string is then parsed as an integer, so a
      // non-numeric key throws and the catch below rolls back.
      key = bean.LoadMaxId(conn);
    }else{
      key = id;
    }
    
    bean.setIdModelo(Integer.parseInt(key));
    bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
    bean.setNombreModelo(nombreModelo.getText());
    
    // The header is written before any detail row, so the details can be given its key.
    if(id.equals("")){
    bean.insert(conn, idUsuario);
    }else{
      bean.update(conn, idUsuario);
      // After the update, every stored child of this key is deleted and the loop below reinserts
      // the whole list. Example: three rows were loaded, one was removed with Borrar and one
      // added, so three rows are deleted and three inserted.
      bean.deleteAllChilds(conn, key);
    }
    
    for(int i = 0;i < columnsAcoModelosFlujoEfectivoDet.size();i++){
      beanAcoModelosFlujoEfectivoDet valAcoModelosFlujoEfectivoDet = columnsAcoModelosFlujoEfectivoDet.get(i);
      // Each row's ID_MODELO is overwritten with the key, which links rows that were added while
      // the record had no id yet.
      valAcoModelosFlujoEfectivoDet.setIdModelo(Integer.parseInt(key));
      valAcoModelosFlujoEfectivoDet.insert(conn, idUsuario);
    }
    
    
    GeneralTools.COMMIT();
    // The window closes only after a successful commit, and the parent reloads so it shows the
    // saved record.
    this.dispose();
    parent.LoadTable();
    
    }catch(Exception e){
      // On any failure everything since START_TRANSACTION is undone and the window stays open, so
      // the user can retry.
      GeneralTools.ROLLBACK();
      Ap.GetMessage(e.toString(), 1, "");
    }
  }
  
  public void LoadTableAcoModelosFlujoEfectivoDet() {
    try {
      // The accounts table is left joined, so a detail with no linked accounts is still loaded.
      // Grouping by ID_MODELO_DET gives one row per detail, with its account ids joined by commas,
      // for example "101,205".
      String sql =
          "select A.ID_MODELO_DET,A.ID_MODELO,A.ID_MODELO_GRUPO,A.NOMBRE_MODELO_DET,A.IMPACTO, b.nombre_modelo_grupo , "+ 
          "      group_concat(c.id_cuenta separator ',') as cuentas "+
          "from aco_modelos_flujo_efectivo_det A inner join aco_modelos_flujo_efectivo_grupos b on A.ID_MODELO_GRUPO = b.id_modelo_grupo "+
          "  left join aco_modelos_flujo_efectivo_det_cuentas c on A.ID_MODELO_DET = c.id_modelo_det "+
          "where "+
          "  A.ID_MODELO = ";
          // The id is bound as a parameter, not concatenated into the SQL text.
          sql+="? ";
          sql+="group by a.ID_MODELO_DET ";
          sql+="order by b.nombre_modelo_grupo";
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, id);
      ResultSet rs = stmt.executeQuery();
      // The list is cleared only after the query has run, so a failing prepare or execute leaves
      // the earlier rows in place.
      columnsAcoModelosFlujoEfectivoDet.clear();
      while (rs.next()) {
        beanAcoModelosFlujoEfectivoDet bean = new beanAcoModelosFlujoEfectivoDet();
        
        bean.setIdModeloDet(rs.getInt("ID_MODELO_DET"));
        bean.setIdModelo(rs.getInt("ID_MODELO"));
        bean.setIdModeloGrupo(rs.getInt("ID_MODELO_GRUPO"));
        bean.setNombreModeloDet(rs.getString("NOMBRE_MODELO_DET"));
        bean.setImpacto(rs.getInt("IMPACTO"));
        bean.setNombreModeloGrupo(rs.getString("nombre_modelo_grupo"));
        // With the left join, GROUP_CONCAT yields null for a detail with no linked accounts, so
        // the Cuentas cell shows nothing.
        bean.setCuentas(rs.getString("cuentas"));

        columnsAcoModelosFlujoEfectivoDet.add(bean);
      }
      rs.close();
      stmt.close();
      fireTableAcoModelosFlujoEfectivoDet();
    } catch (SQLException e) {
      Ap.GetMessage(e.toString(), 1, "");
      // Disabling Guardar after a failed load stops a save from deleting every stored child and
      // reinserting an incomplete list.
      jButton1.setEnabled(false);
    }
  }
  
  /**
   * Setting the same model again makes the JTable rebuild its columns and reread all rows from the
   * list, so widths and the header renderer are applied again each time. Columns are looked up by
   * header name.
   */
  public void  fireTableAcoModelosFlujoEfectivoDet() {
      jTableAcoModelosFlujoEfectivoDet.setModel(dataModelAcoModelosFlujoEfectivoDet);
      jTableAcoModelosFlujoEfectivoDet.getColumn(jTableAcoModelosFlujoEfectivoDet.getColumnName(0)).setPreferredWidth(200);
      jTableAcoModelosFlujoEfectivoDet.getColumn(jTableAcoModelosFlujoEfectivoDet.getColumnName(1)).setPreferredWidth(200);
      jTableAcoModelosFlujoEfectivoDet.getColumn(jTableAcoModelosFlujoEfectivoDet.getColumnName(2)).setPreferredWidth(75);
      jTableAcoModelosFlujoEfectivoDet.getColumn(jTableAcoModelosFlujoEfectivoDet.getColumnName(3)).setPreferredWidth(204);
      jTableAcoModelosFlujoEfectivoDet.setRowHeight(20);
      jTableAcoModelosFlujoEfectivoDet.setFont(new Font("Tahoma", Font.PLAIN, 13));
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(new Color(224,223,227));
      renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
      renderer.setBorder(jTableAcoModelosFlujoEfectivoDet.getBorder());
      JTableHeader tj = jTableAcoModelosFlujoEfectivoDet.getTableHeader();
      tj.setDefaultRenderer(renderer);
      
      // Clearing the selection keeps Borrar from acting on an old row index after the rows change.
      jTableAcoModelosFlujoEfectivoDet.clearSelection();
  }

  private void btnAgregar_actionPerformed(ActionEvent e) {
    // The child window receives this frame, the shared connection and the current id, which is
    // empty for a record not yet saved.
    acoModelosFlujoEfectivoDetNuevo a = new acoModelosFlujoEfectivoDetNuevo(this,conn,id);
    a.setVisible(true);
  }

  private void btnBorrar_actionPerformed(ActionEvent e) {
    // the groups table is the only tab, at index 0
    if(childContainer.getSelectedIndex() == 0){
      
      // getSelectedRow returns -1 when no row is selected.
      if(jTableAcoModelosFlujoEfectivoDet.getSelectedRow() < 0){
        Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
        return;
      }
      
      // No sorter is set, so the selected view row is the same index in the list. The removal only
      // affects memory until Guardar rewrites the stored rows.
      columnsAcoModelosFlujoEfectivoDet.remove(jTableAcoModelosFlujoEfectivoDet.getSelectedRow());
      fireTableAcoModelosFlujoEfectivoDet();
    
    }
    
  }
}
