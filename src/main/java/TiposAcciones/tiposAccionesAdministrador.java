/*
 * Lists action types in a sortable table and runs create, edit, annul and delete on the selected
 * row. LoadTable reads up to 3000 rows into columns and installs dataModel. The anonymous model
 * serves those beans and maps sorted rows through the inherited indexes. Borrar and Anular read
 * the id from column 0 of the selected view row, build a beanTiposAcciones with it, call
 * deleteAllChilds and then delete or anular, and reload the list. Nuevo and Editar open
 * tiposAccionesNuevo with this window as parent, passing either an empty id or the selected id.
 */
package TiposAcciones;

import Beans.beanTiposAcciones;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Window that lists the action types from aco_acciones_tipo_acciones and opens, deletes or annuls
 * the selected one. It is opened with a live connection and the user id, and passes both on to the
 * edit window.
 */
public class tiposAccionesAdministrador extends JFrame{
    /**
     * Connection from the caller, shared with every tiposAccionesNuevo window opened from here.
     * This class never closes it.
     */
    private Connection conn = null;
    /**
     * Used only to pass on to the create and edit window.
     */
    private String idUsuario = "";
/**
 * The relative names resolve against this class's package, so the images must sit in an Imagenes
 * folder beside it. A missing image makes construction fail with a null URL.
 */
private Icon update = new ImageIcon(getClass().getResource("Imagenes/edit.png"));
private Icon add = new ImageIcon(getClass().getResource("Imagenes/add2.png"));
/**
 * The same icon is used for both Anular and Borrar.
 */
private Icon delete = new ImageIcon(getClass().getResource("Imagenes/delete2.png"));
    
 
/**
 * Overwritten on every getValueAt call, so it holds only the last row that was read.
 */
private int rowIndex;
  

/**
 * Rows in the order LoadTable read them, highest id first. The model reads straight from this
 * list.
 */
ArrayList<beanTiposAcciones> columns = new ArrayList<beanTiposAcciones>();
      SortableTableModel dataModel = new SortableTableModel(){
          // Column 0 holds the id, 1 the type text and 2 the state label. The buttons read the id
          // back from column 0, so it must stay first.
          @Override public int getColumnCount() { return 3; }
          // An empty list gives zero rows. After a reload, the count follows the new list.
          @Override public int getRowCount() { return columns.size();}
          
          @Override public String getColumnName(int column) {
              switch(column){
                  case 0: return "";
                  case 1: return "Tipo de Acción";
                  case 2: return "Estado";
              }
              return "";
          }
          // Column 0 reports Integer, so the row sorter orders ids numerically (9 before 10),
          // while the two text columns sort as text.
          @Override public Class getColumnClass(int c) {
              switch(c){
                  case 0: return Integer.class;
                  case 1: return String.class;
                  case 2: return String.class;
              }
              return Object.class;}
          // Nothing is editable, so JTable never starts an editor and never calls setValueAt
          // itself.
          @Override public boolean isCellEditable(int row, int col) {return false;}
          
          @Override public Object getValueAt(int row, int column) {
              rowIndex = row;
              // When indexes is set, the requested row is a position in sorted order and indexes
              // maps it back to a position in columns; otherwise row is used as is.
              if(indexes!=null){        //if table is sorted use indexes array to return correct row
                  rowIndex = indexes[row];  //this is Real row using sorted Data
              }
              // For row 0 with indexes {3, 1, 0}, the bean comes from columns.get(3).
              beanTiposAcciones bean = columns.get(rowIndex);
              switch(column){
                  case 0: return bean.getIdTipoAcciones();
                  case 1: return bean.getTipo();
                  // Any ESTADO other than "A" shows as "Inactiva".
                  case 2: return (bean.getEstado().equals("A")? "Activa" : "Inactiva");
              }
              // Column indexes outside 0 to 2 get a new, empty Object.
              return new Object();
          }

          @Override public void setValueAt(Object aValue, int row, int column) {
              beanTiposAcciones bean = columns.get(row);
              switch(column){
                  case 0: bean.setIdTipoAcciones(Integer.parseInt(aValue.toString()));
                  case 1: bean.setTipo(aValue.toString());
                  case 2: bean.setEstado(aValue.toString());
              }
              fireTableCellUpdated(row,column);
          }
          
      };
  /**
   * Shows errors and asks the yes/no questions used by Borrar and Anular.
   */
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Used only to center the frame.
   */
  private GeneralTools Gt = new GeneralTools();

    /**
     * initComponents must run first: it creates jTable1, which LoadTable fills, and its pack()
     * gives the frame a size before it is centered.
     */
    public tiposAccionesAdministrador(Connection conn, String idUsuario) {
        this.conn = conn;
this.idUsuario = idUsuario;
        initComponents();
        Gt.centerFrame(this);
         setIconImage(GeneralTools.iconoAcowin);
// LoadTable is called once here. After that, only the buttons and the edit window trigger reloads.
LoadTable();
    }
  /**
   * Creates the components and lays them out. The buttons only delegate to the handlers below.
   */
  private void initComponents() {

        scrollPanelAdmon = new JScrollPane();
        jTable1 = new JTable();
        btnNuevo = new JButton();
        btnEditar = new JButton();
        btnAnular = new JButton();
        btnBorrar = new JButton();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tipos de Acciones");

        scrollPanelAdmon.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPanelAdmon.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Placeholder model only; LoadTable swaps in dataModel once the rows are read.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollPanelAdmon.setViewportView(jTable1);

        // Nuevo, Editar and Anular form one group on the left, and Borrar sits alone on the right.
        btnNuevo.setIcon(add);
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });

        btnEditar.setIcon(update);
        btnEditar.setText("Editar");
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });

        btnAnular.setIcon(delete);
        btnAnular.setText("Anular");
        btnAnular.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnular.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAnular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });

        btnBorrar.setIcon(delete);
        btnBorrar.setText("Borrar");
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });

        // jLabel1 has no text. With its border, it fills the stretchable gap between Anular and
        // Borrar.
        jLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnNuevo, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAnular, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBorrar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                    .addComponent(scrollPanelAdmon, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the scroll pane grows vertically. The buttons and the label stay 65 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPanelAdmon, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnNuevo, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnEditar, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnAnular, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnBorrar, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }                                      
/**
 * Reloads every action type, capped at 3000 rows, and reinstalls dataModel with column widths and
 * a fresh sorter.
 */
public void LoadTable() {
    try{
        // The where 1 = 1 clause filters nothing, and order by 1 DESC sorts on ID_TIPO_ACCIONES.
        String sql="select a.ID_TIPO_ACCIONES," +
"a.TIPO," +
"a.ESTADO from aco_acciones_tipo_acciones a  where 1 = 1 order by 1 DESC limit 3000";

        // No parameters are bound, so a plain Statement is used.
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
// The list is cleared only after the query has succeeded, so a failed query leaves the previous
// rows in place.
columns.clear();
        while(rs.next()){
            beanTiposAcciones bean = new beanTiposAcciones();
            bean.setIdTipoAcciones(rs.getInt("ID_TIPO_ACCIONES"));
            bean.setTipo(rs.getString("TIPO"));
            bean.setEstado(rs.getString("ESTADO"));
columns.add(bean);
        }
        rs.close();
        stmt.close();
// setModel rebuilds the table columns from dataModel, so the width settings must follow it.
jTable1.setModel(dataModel);
  // Columns are looked up by header text, so the three headers must stay distinct. Column 0's
  // empty header is also its identifier.
  jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(25);
  jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(150);
  jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(75);
  // Rows are 20 pixels high to fit the 13-point font set next.
  jTable1.setRowHeight(20);
  jTable1.setFont(new java.awt.Font("Tahoma",Font.PLAIN,13));
  DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
  renderer.setHorizontalAlignment(SwingConstants.CENTER);
  renderer.setBackground(new Color(224,223,227));
  renderer.setFont(new java.awt.Font("Tahoma",Font.BOLD,13));
  renderer.setBorder(jTable1.getBorder());
  jTable1.getTableHeader();
// JTable sorts the view, and JTable.getValueAt takes view rows, so the id the buttons read belongs
// to the row the user sees selected.
jTable1.setAutoCreateRowSorter(true);
// After each reload nothing is selected, so Editar, Anular and Borrar ask for a selection until
// the user clicks a row.
jTable1.clearSelection();

  
    }catch(SQLException e){
        // Errors are only printed, and the table keeps the model it already had.
        System.out.println(e);
    }
}
  /**
   * Deletes the selected type: first its child rows, then the row itself, then the list is
   * reloaded. Any failure, including a non-numeric id, is shown as a message and the list is not
   * reloaded.
   */
  private void btnBorrarActionPerformed(ActionEvent evt) {
// getSelectedRow returns -1 when nothing is selected.
if(jTable1.getSelectedRow()<0){
  Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
  return;
}
// Type 4 asks a question. A false result returns here, and nothing is deleted.
if(!Ap.GetMessage("Esta seguro de eliminar este registro?", 4, "Confirmación")){
  return;
}
try {
    beanTiposAcciones bean = new beanTiposAcciones();   
// The Integer from column 0 is turned into text and parsed back into the bean's id.
bean.setIdTipoAcciones(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
// Child rows are removed before the parent row, and the id is passed as text.
bean.deleteAllChilds(this.conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
bean.delete(conn);


// The reload runs only if both deletes succeeded.
LoadTable();
    } catch (Exception e1) {
        Ap.GetMessage(e1.toString(),1,"");
        }
    }

  /**
   * Opens the form for a new type, with this window as its parent.
   */
  private void btnNuevoActionPerformed(ActionEvent evt) {
// An empty id opens the form in create mode.
tiposAccionesNuevo nuevo = new tiposAccionesNuevo(this,this.conn,"",this.idUsuario);
// This window stays open behind the form.
nuevo.setVisible(true);
}

  private void btnEditarActionPerformed(ActionEvent evt) {
// Editing needs a selected row. Without one, a message is shown and no form opens.
if(jTable1.getSelectedRow()<0){
  Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
  return;
}
jTable1.getSelectedRow();
  // The id from column 0 opens the form in edit mode, and the form reloads this list after saving.
  tiposAccionesNuevo edit = new tiposAccionesNuevo(this,this.conn,jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),this.idUsuario);
edit.setVisible(true);

}

  /**
   * Annuls the selected type. Like Borrar, it removes the child rows first, then calls anular and
   * reloads.
   */
  private void btnAnularActionPerformed(ActionEvent evt) {
// Same guard as Borrar: a selected row and a confirmed question are both required.
if(jTable1.getSelectedRow()<0){
  Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
  return;
}
if(!Ap.GetMessage("Esta seguro de anular este registro?", 4, "Confirmación")){
  return;
}
try {
    beanTiposAcciones bean = new beanTiposAcciones();   
bean.setIdTipoAcciones(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
bean.deleteAllChilds(this.conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
// anular takes the place of the delete step. The child rows are already gone when it runs.
bean.anular(conn);


// The reload shows the row's state after anular in the Estado column.
LoadTable();
    } catch (Exception e1) {
        Ap.GetMessage(e1.toString(),1,"");
        }
    }


    /**
     * Component fields are filled in initComponents, which runs before any handler or LoadTable
     * can use them.
     */
    private JButton btnAnular;
    private JButton btnBorrar;
    private JButton btnEditar;
    private JButton btnNuevo;
    private JLabel jLabel1;
    private JTable jTable1;
    private JScrollPane scrollPanelAdmon;
}
