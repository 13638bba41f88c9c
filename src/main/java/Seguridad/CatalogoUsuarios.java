/*
 * Shows the users in far_usuarios in a two-column table and lets the user view, edit, delete or
 * add one. The constructor builds the window, then fills the table and the profile list. Selecting
 * a row loads that user's detail through SelectValue and locks the fields. The Edit and Delete
 * buttons only arm the form by choosing which of two stacked confirm buttons is visible. That
 * confirm button then runs Actualizar or Eliminar inside a GeneralTools transaction and reloads
 * the table. The flat columns vector and the idPerfil list are state shared by LoadTable,
 * loadPerfiles, SelectValue and Actualizar.
 */
package Seguridad;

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
import java.math.BigDecimal;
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
 * Window for the user catalogue; it keeps the JDBC connection passed to the constructor for every
 * query and never closes it.
 */
public class CatalogoUsuarios extends JFrame {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object[] EncabezadosColumnas = new Object[] { "Codigo", "Nombre de Cliente" };
  public Object[][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
  public boolean SelectedItem = false;
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JTextField Campo1 = new JTextField();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private JButton jButton3 = new JButton();
  private JButton jButton4 = new JButton();
  private JButton jButton5 = new JButton();

  private JPanel jPanel1 = new JPanel();

  private XYLayout xYLayout1 = new XYLayout();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  Vector<Object> columns = new Vector<>(); // Valores de las celdas, dos por fila
  Vector<String> Nombrecolumns = new Vector<>(); // Nombre de los campos en la tabla


  /**
   * Read-only model over the flat columns vector: the row count is half the vector size and cell
   * (row, col) is element row*2+col, so row 3 column 1 reads index 7. Headers come from
   * Nombrecolumns, which LoadTable fills before it sets this model.
   */
  TableModel dataModel = new AbstractTableModel() {
 public int getColumnCount() { return 2; }
 public int getRowCount() { return columns.size()/2;}
 public Object getValueAt(int row,int col) { return columns.elementAt((row+1-1)*2+col); }
 public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
 // Takes the class from row 0, so it relies on at least one row being present and on that cell
 // being non-null.
 public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
 public boolean isCellEditable(int row, int col) {
   return false;

 }
 public void setValueAt(Object aValue, int row, int column) {
        columns.add(aValue);
    }



};
  private JPanel jPanel3 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  /**
   * Holds the selection model taken from the last selection event; it stays null until the user
   * first selects a row, which is why jButton3_actionPerformed checks it.
   */
  private ListSelectionModel lsm = null;
  private JLabel jLabel4 = new JLabel();
  private JTextField Campo2 = new JTextField();
  private JComboBox Campo4 = new JComboBox<>();
  private JTextField Campo3 = new JTextField();
  private JLabel jLabel5 = new JLabel();
  /**
   * Profile ids kept at the same positions as the names added to nombrePerfil, so a combo index
   * maps straight to an id.
   */
  private Vector<String> idPerfil = new Vector<>();
  private JComboBox nombrePerfil = new JComboBox<>();
  private JLabel jLabel6 = new JLabel();
  private JTextField comision = new JTextField();
  private JLabel jLabel7 = new JLabel();
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  private JTextField Campo5 = new JTextField();
  private JLabel jLabel8 = new JLabel();

  /**
   * Builds the controls, loads users and profiles, then centres the window; an exception from any
   * step is printed and the later steps are skipped, leaving the window partly set up.
   */
  public CatalogoUsuarios(Connection conn) {
    try {
      this.conn = conn;
      jbInit();
      LoadTable();
      loadPerfiles();
      Gt.centerFrame(this);
    }
    catch(Exception e) {
      e.printStackTrace();
    }

  }
  private void jbInit() throws Exception {
    // With a null layout, each panel and the scroll pane are placed by the absolute bounds set
    // later in this method.
    this.getContentPane().setLayout(null);

    this.setSize(new Dimension(649, 351));
    this.setTitle("Catalogo de Usuarios");
    jPanel3.setLayout(xYLayout3);

    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBounds(new Rectangle(330, 5, 305, 210));
    jScrollPane1.setBounds(new Rectangle(5, 5, 320, 315));


    jPanel2.setLayout(xYLayout2);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    jLabel2.setText("C\u00f3digo:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel3.setText("Contrase\u00f1a:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setFont(new Font("Verdana", Font.PLAIN, 11));
    jButton1.setEnabled(false);
    jButton2.setFont(new Font("Verdana", Font.PLAIN, 11));
    jButton2.setEnabled(false);
    // Detail panel with code, password (Campo2), name, profile, commission, email and status
    // fields, each beside its label at fixed XY positions.
    jPanel1.add(jLabel8, new XYConstraints(3,133,70,15));
    jPanel1.add(Campo5,  new XYConstraints(73,128,220,20));
    jPanel1.add(jLabel7,  new XYConstraints(3,108,65,15));
    jPanel1.add(comision, new XYConstraints(73,103,60,20));
    jPanel1.add(jLabel6, new XYConstraints(3,83,70,15));
    jPanel1.add(nombrePerfil, new XYConstraints(73,78,220,20));
    jPanel1.add(jLabel5, new XYConstraints(3,58,70,15));
    jPanel1.add(Campo3, new XYConstraints(73,53,220,20));
    jPanel1.add(Campo4, new XYConstraints(73,153,110,20));
    jPanel1.add(Campo2, new XYConstraints(73,28,135,20));
    jPanel1.add(jLabel4, new XYConstraints(3,158,50,15));
    jPanel1.add(Campo1, new XYConstraints(73,3,135,20));
    jPanel1.add(jLabel3, new XYConstraints(3,33,70,15));
    jPanel1.add(jLabel2, new XYConstraints(3,8,50,15));
    jPanel2.add(jButton5, new XYConstraints(130,10,40,30));
    jPanel2.add(jButton4, new XYConstraints(185,10,40,30));
    jPanel2.add(jButton3, new XYConstraints(75,10,40,30));
    // jButton1 confirms an update and jButton2 confirms a delete; they sit at almost the same
    // spot, and the SetEditable methods keep only one of them visible at a time.
    jPanel3.add(jButton1, new XYConstraints(130,3,40,30));
    jPanel3.add(jButton2, new XYConstraints(130,5,40,30));
    /// agregar los paneles al contenedor de la ventana
    this.getContentPane().add(jPanel3, null);
    this.getContentPane().add(jPanel2, null);

    this.getContentPane().add(jPanel1, null);

    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, null);
    ListSelectionModel rowSm=jTable1.getSelectionModel();



    jButton3.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    }

);
    jButton2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    }

);
    jButton1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    }

);
    jButton4.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    }

);
    jButton5.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    }

);

     // The user code is the key of the update and delete statements, so it is never editable here.
     Campo1.setEditable(false);
    // Reacts only once a selection settles, reads the code in column 0 of the lowest selected row
    // and loads that user. SelectedItem then lets Edit and Delete work, and SetNotEditable cancels
    // any pending edit or delete.
    rowSm.addListSelectionListener(new ListSelectionListener () {
  public void valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()) {
                lsm = (ListSelectionModel)e.getSource();
                // An empty selection, as after clearSelection, only logs and leaves the detail
                // fields as they were.
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {

                                TableModel model1=jTable1.getModel();
                                int selectedRow;
                                selectedRow =lsm.getMinSelectionIndex();
                          Object data = model1.getValueAt(selectedRow, 0);
                          //Cargamos el detalle del registro seleccionado
                          SelectValue(data.toString());
                SelectedItem = true;
                SetNotEditable();
                }
    }
  }


   }
      );
    Campo5.setEditable(false);
    Campo5.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel8.setText("Correo @:");
    comision.setEditable(false);
    comision.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel7.setText("Comision:");
    jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel6.setText("Perfil:");
    // getResource resolves each icon path relative to this class; a path it can't find gives null,
    // the ImageIcon constructor then throws, and the constructor's catch reports it.
    Icon Delete = new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
    Icon Edit = new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
    Icon New = new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
    Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
    jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel5.setText("Nombres:");
    nombrePerfil.setEnabled(false);
    nombrePerfil.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo3.setEditable(false);
    Campo3.setFont(new Font("Tahoma", Font.PLAIN, 13));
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
    jPanel3.setBounds(new Rectangle(330, 220, 305, 45));
    Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel2.setBounds(new Rectangle(330, 270, 305, 50));
    jButton4.setIcon(Delete);
    jButton5.setIcon(Edit);
    jButton3.setIcon(New);
    // The blank first entry lets CleanDetail show no status; Actualizar stores the first letter of
    // the chosen entry, so "Activo" becomes "A" and "Inactivo" becomes "I".
    Campo4.addItem("");
    Campo4.addItem("Activo");
    Campo4.addItem("Inactivo");
  }

  /**Disparado por un 'click' del mouse en la tabla.*/
private void jTable1_mouseClicked(MouseEvent e) {


}
  // cargar la Tabla
  // -----------------------------------------------------------------------------------

private void LoadTable() {
    try {
      Statement stmt = conn.createStatement();
      // All users sorted by name; only ID_usuario and NOMBRE_USUARIO are kept for the list.
      ResultSet rs =  stmt.executeQuery("select * from  far_usuarios oRDER BY NOMBRE_USUARIO");
      // Both vectors are cleared first so a reload after an update, delete or insert replaces the
      // rows instead of appending to them.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add("C\u00f3d.");
      Nombrecolumns.add("Nombre");


      // Two values per row, code then name, matching the row*2+col rule of dataModel.
      while (rs.next()) {
        columns.add(rs.getString("ID_usuario"));
        columns.add(rs.getString("NOMBRE_USUARIO"));
      }
      rs.close();
      stmt.close();
      // Setting the model has no effect once it is already set, so the data change is also fired
      // to make the table reread the row count after the vector changed.
      jTable1.setModel(dataModel);
      ((AbstractTableModel) dataModel).fireTableDataChanged();
      // getColumn finds a column by its identifier, here the header text, and makes the name
      // column twice as wide as the code column.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(200);
      jTable1.setRowHeight(18);
      jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));

      // Header renderer: centred bold text on a grey background.
      DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(JLabel.CENTER );
      renderer.setBackground(new Color(224, 223, 227));
      renderer.setFont(new Font("Verdana", Font.BOLD , 10));
      renderer.setBorder (jTable1.getBorder ());
      JTableHeader tj  = jTable1.getTableHeader();

      tj.setDefaultRenderer(renderer);
    }
    catch (SQLException e) {System.out.println(e);}

}
    //Seleccionar el valor desde la tabla
  // -----------------------------------------------------------------------------------

public void SelectValue(String code) {
        // Fills the detail fields from the row whose ID_usuario equals code; if no row matches,
        // the fields keep their previous values.
        try {
          //Obtenemos una instancia 'stmt'
          PreparedStatement stmt = conn.prepareStatement("select * FROM  far_usuarios wHERE ID_usuario = ?");
          stmt.setString(1, code);
          //Obtenemos el resultset con los datos indicados en la query
          ResultSet rs =  stmt.executeQuery();
          while (rs.next()) {
              Campo1.setText(rs.getString("id_usuario"));
              Campo3.setText(rs.getString("NOMBRE_USUARIO"));
              Campo5.setText(rs.getString("email"));
              // JDBC getDouble returns 0 for a NULL commission, so the field then shows zero in
              // the given format.
              comision.setText(Gt.FormatValue("#.##",rs.getDouble("comision")));
              // Finds the profile id's position in idPerfil and selects the same position in the
              // combo; with idPerfil ["1","2","5"] and id "5" it selects index 2. An id not in the
              // list gives -1, which leaves the combo with no selection.
              nombrePerfil.setSelectedIndex(idPerfil.indexOf(rs.getString("id_perfil_usuario")));
              // Any ACTIVO value other than "A" is shown as Inactivo.
              if (rs.getString("ACTIVO").equals("A"))
                  Campo4.setSelectedItem("Activo");
              else
                  Campo4.setSelectedItem("Inactivo");
          }
          rs.close();
          stmt.close();
    }
    catch (SQLException e) {
      System.out.println(e);
    }
  }


  /**
   * Edit mode unlocks name, status, email, commission and profile, while the code stays locked,
   * and shows the update confirm button in place of the delete one.
   */
  private void SetEditableUpdate() {
    Campo3.setEditable(true);
    Campo4.setEnabled(true);
    Campo5.setEditable(true);
    comision.setEditable(true);
    nombrePerfil.setEnabled(true);
    jButton1.setEnabled(true);
    jButton2.setEnabled(false);

    jButton1.setVisible(true);
    jButton2.setVisible(false);

  }

  /**
   * Delete mode locks every field and shows only the delete confirm button.
   */
  private void SetEditableDelete() {
    Campo3.setEditable(false);
    Campo4.setEnabled(false);
    comision.setEditable(false);
    nombrePerfil.setEnabled(false);
    Campo5.setEditable(false);
    jButton1.setEnabled(false);
    jButton2.setEnabled(true);
    jButton1.setVisible(false);
    jButton2.setVisible(true);

  }


  /**
   * Read-only mode after a selection or a finished action: both confirm buttons are disabled and
   * the update one is visible.
   */
  private void SetNotEditable() {
    Campo3.setEditable(false);
    Campo4.setEnabled(false);
    comision.setEditable(false);
    nombrePerfil.setEnabled(false);
    Campo5.setEditable(false);
    jButton1.setEnabled(false);
    jButton2.setEnabled(false);
    jButton1.setVisible(true);
    jButton2.setVisible(false);
  }

  /**
   * Resets the detail; selecting index 0 of nombrePerfil needs at least one profile loaded, and
   * the blank status entry empties Campo4.
   */
  public void CleanDetail() {
    Campo2.setText("");
    Campo3.setText("");
    Campo1.setText("");
    comision.setText("");
    Campo5.setText("");
    nombrePerfil.setSelectedIndex(0);
    Campo4.setSelectedItem("");
  }

  /**
   * Edit only arms the form; nothing is written until jButton1 is confirmed.
   */
  private void jButton5_actionPerformed(ActionEvent e) {
    if (SelectedItem)
        SetEditableUpdate();
    else
        Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
  }

  /**
   * Delete likewise only arms jButton2; the row is removed only after that confirmation.
   */
  private void jButton4_actionPerformed(ActionEvent e) {
    if (SelectedItem)
        SetEditableDelete();
    else
        Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");

  }

  /**
   * Writes the edited fields back to the row keyed by the code in Campo1 and sets id_sucursal to
   * null each time. Returns true after COMMIT. Any exception rolls back, shows the exception text
   * and returns false, for example commission text that BigDecimal rejects, or the blank status,
   * where substring(0, 1) fails.
   */
  private boolean Actualizar()  {
     boolean band = false;
     try {
         GeneralTools.START_TRANSACTION();
         String sql = "UPDATE  far_usuarios sET NOMBRE_USUARIO = ?, "
                      +"email = ?, "
                      +"ID_PERFIL_USUARIO = ?, "
                      +"id_sucursal = null, "
                      +"COMISION = ?, "
                      +"ACTIVO = ? "
                      +"where ID_usuario = ?";
         System.out.println(sql);
         PreparedStatement  stmt = conn.prepareStatement(sql);
         stmt.setString(1, Campo3.getText());
         stmt.setString(2, Campo5.getText());
         // The combo's selected index picks the matching id from idPerfil; with nothing selected
         // the index is -1, elementAt throws, and the rollback path runs.
         stmt.setString(3, idPerfil.elementAt(nombrePerfil.getSelectedIndex()));
         stmt.setBigDecimal(4, new BigDecimal(comision.getText().trim()));
         stmt.setString(5, Campo4.getSelectedItem().toString().substring(0, 1));
         stmt.setString(6, Campo1.getText());
         stmt.executeUpdate();
         stmt.close();

         GeneralTools.COMMIT();
     }
     catch (Exception e) {
         GeneralTools.ROLLBACK();
         Ap.GetMessage(e.toString(),1,"");
         return false;
     }
     return true;

  }

  /**
   * Deletes the user in Campo1 within a transaction; an exception rolls back and shows its text,
   * and the method still returns true.
   */
  private boolean Eliminar() {
     boolean band = false;
     try {
         GeneralTools.START_TRANSACTION();
         String sql = "delete  from  far_usuarios where ID_usuario = ?";
         System.out.println(sql);
         PreparedStatement  stmt = conn.prepareStatement(sql);
         stmt.setString(1, Campo1.getText());
         stmt.executeUpdate();
         stmt.close();
         GeneralTools.COMMIT();
     }
     catch (Exception e) {
         GeneralTools.ROLLBACK();
         Ap.GetMessage(e.toString(),1,"");
     }

     // lsm is non-null here because delete can only be armed after a selection event has set it;
     // clearing it drops the stale selection before the table reloads.
     lsm.clearSelection();
     return true;

  }

  /**
   * Checks, in order, for a non-empty name, a commission that Gt.IsCurrency accepts and an email
   * that validarEmail accepts, stopping at the first failure; only then does it ask for
   * confirmation.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
      if (Campo3.getText().length()== 0) {
          Ap.GetMessage("El nombre  no puede ser vacia !!!",3 ,"Mensaje de Sistema");
          Campo3.grabFocus();
      }
      else if (!Gt.IsCurrency(comision.getText())) {
          Ap.GetMessage("La comision no es valida.",3 ,"Mensaje de Sistema");
          comision.grabFocus();
      }

      else {
          if (!GeneralTools.validarEmail(Campo5.getText())){
              Ap.GetMessage("El email del usuario no es valido.", 1,"");
              return;
          }
          if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",
                       4,"Mensaje de Sistema"))
          {
              // The table reloads and the form locks whether the update succeeded or not;
              // Actualizar has already reported any failure.
              Actualizar();
              LoadTable();
              SetNotEditable();
          }
      }
  }
  private void jButton2_actionPerformed(ActionEvent e) {
      if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",
                       4,"Mensaje de Sistema"))
      {
        // After the delete the list is reloaded and the detail emptied, since the row no longer
        // exists.
        Eliminar();
        LoadTable();
        CleanDetail();
        SetNotEditable();
      }
  }
  /**
   * Opens IngresarUsuario with this window as parent and the same connection. Once setVisible
   * returns, the detail is reset and the list reloaded so it can show any user just added.
   */
  private void jButton3_actionPerformed(ActionEvent e) {
      IngresarUsuario Frame = new IngresarUsuario(this,"Nuevo Estado",true,conn);
      Frame.setVisible(true);
      CleanDetail();
      Campo1.setText("");
      SetNotEditable();
      LoadTable();
      // lsm is null until the first row selection, so this check avoids a NullPointerException
      // when nothing was ever selected.
      if (lsm!=null)
          lsm.clearSelection();
  }
  private void jButton8_actionPerformed(ActionEvent e) {
  }

  private void jButton7_actionPerformed(ActionEvent e) {
  }

    /**
     * Fills idPerfil and nombrePerfil from far_usuarios_perfiles in the same loop so their
     * positions line up. It appends without clearing and runs once, from the constructor.
     */
    private void loadPerfiles() {
        String sql = "select * from far_usuarios_perfiles";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()) {
                idPerfil.add(rs.getString("id_perfil_usuario"));
                nombrePerfil.addItem(rs.getString("nombre_perfil_usuario"));
            }
            rs.close();
            stmt.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

}
