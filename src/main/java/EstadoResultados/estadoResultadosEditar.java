/*
 * Swing window for editing one result-statement template (the model keyed by idModelo): the left
 * table lists the model's groups and the right table lists the accounts of whichever group row was
 * last clicked. Both tables read from flat Vectors (columns, columns2) through fixed seven-column
 * models, and every load clears and refills those Vectors from the database connection held in
 * FrameMain. The constructor builds the layout, loads the groups, then loads accounts for group
 * "0". Adding opens separate dialogs given this frame and idModelo, while deleting runs a DELETE
 * built from the selected rows and then reloads the affected table.
 */
package EstadoResultados;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ComboBoxEditor2;
import Tools.GeneralTools;
import Tools.TextFieldEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Window with absolute positioning; its state is the two backing Vectors, their header-name
 * Vectors and the model id used as the key in every query.
 */
public class estadoResultadosEditar extends JFrame {
  private JTextField nombrePlantilla = new JTextField();
  private Icon guardar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/disk_blue.png"));
  private Icon nuevoGrupo = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/branch_add.png"));
  private Icon borrarGrupo = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/branch_delete.png"));
  private Icon nuevo = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/element_add.png"));
  private Icon borrar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/element_delete.png"));
  private Icon grupo = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/Menu/branch.png"));
  private Icon cuenta = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/Menu/element.png"));
  private JLabel jLabel2 = new JLabel();
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private estadoResultadosAdministrador parent = null;
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTabbedPane jTabbedPane2 = new JTabbedPane();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JButton jButton3 = new JButton();
  private JButton jButton4 = new JButton();
  private JButton jButton5 = new JButton();
  private JButton jButton6 = new JButton();

  // Propiedades Internas de la Clase
  public Vector<Object> columns = new Vector<Object>();
  /**
   * Header names for dataModel, rebuilt on each LoadTable call; the count must stay at seven
   * because getColumnName indexes it up to column 6.
   */
  Vector <String> Nombrecolumns = new Vector<String>();

  /**
   * Row-major view over the flat columns Vector with seven cells per row: cell (row, col) is
   * element 7*row + col, so row 2, column 3 is element 17. getRowCount uses integer division, so
   * 15 elements give 2 rows and the trailing element is not shown.
   */
  TableModel dataModel = new AbstractTableModel() {
    public int getColumnCount() {
      return 7;
    }
    public int getRowCount() {
      return (columns.size() / 7);
    }
    public Object getValueAt(int row, int col) {
      return columns.elementAt(7 * (row + 1 - 1) + col);
    }
    public String getColumnName(int column) {
      return Nombrecolumns.elementAt(column).toString();
    }
    // The class comes from row 0; a null there falls back to String.class.
    public Class getColumnClass(int c) {
      Object v = getValueAt(0, c);
      return v == null ? String.class : v.getClass();
    }
    // Cells are never editable through the table, whatever editors are assigned to its columns.
    public boolean isCellEditable(int row, int col) {
      return false;
    }
    public void setValueAt(Object aValue, int row, int column) {
      // The stride is read from jTable1's current model, which is seven while dataModel is
      // installed.
      columns.setElementAt(aValue, (row * jTable1.getModel().getColumnCount()) + column);
      fireTableCellUpdated(row, column);
    }

  };

  // Propiedades Internas de la Clase
  public Vector<Object> columns2 = new Vector<Object>();
  /**
   * Header names for dataModel2; only the first two are non-empty.
   */
  Vector <String> Nombrecolumns2 = new Vector<String>();

  /**
   * Same seven-wide flat layout as dataModel, backed by columns2 for the accounts table.
   */
  TableModel dataModel2 = new AbstractTableModel() {
    public int getColumnCount() {
      return 7;
    }
    public int getRowCount() {
      return (columns2.size() / 7);
    }
    public Object getValueAt(int row, int col) {
      return columns2.elementAt(7 * (row + 1 - 1) + col);
    }
    public String getColumnName(int column) {
      return Nombrecolumns2.elementAt(column).toString();
    }
    public Class getColumnClass(int c) {
      // Reads row 0 with no null check.
      return getValueAt(0, c).getClass();
    }
    public boolean isCellEditable(int row, int col) {
      return false;
    }
    public void setValueAt(Object aValue, int row, int column) {
      columns2.setElementAt(aValue, (row * jTable2.getModel().getColumnCount()) + column);
      fireTableCellUpdated(row, column);
    }

  };
  public JTable jTable1 = new JTable();
  private JTable jTable2 = new JTable();
  /**
   * Key of the template being edited; passed as the first parameter of every SELECT, INSERT and
   * DELETE here and to both add dialogs.
   */
  private String idModelo = "";
  /**
   * Set only from the constructor argument.
   */
  private boolean esNuevo;

  /**
   * The parent is cast to estadoResultadosAdministrador so insertar can refresh its list; any
   * exception during setup, including that cast, is printed and the frame is left as far as setup
   * got. jbInit runs first so the tables exist before the loads install their models.
   */
  public estadoResultadosEditar(Frame parent, String idModelo,String nombreModelo, boolean esNuevo) {
    try {
      this.parent = (estadoResultadosAdministrador)parent;
      this.esNuevo = esNuevo;
      this.idModelo = idModelo;
      nombrePlantilla.setText(nombreModelo);
      jbInit();
      LoadTable();// Load Grupos
      // At start no group is selected, so the accounts table shows the rows stored under group id
      // "0".
      LoadTable2("0");// Load Cuentas
      Gt.centerFrame(this);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lays out all components at fixed pixel bounds in a 780x416 frame and wires the four buttons
   * and the group-table click to their handlers.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(780, 416));
    this.setTitle("Nueva Plantilla - " + FrameMain.nombreEmpresa.getText());
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    nombrePlantilla.setBounds(new Rectangle(5, 5, 765, 20));
    // The template name is display only; it comes from the constructor.
    nombrePlantilla.setEditable(false);
    nombrePlantilla.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel2.setBounds(new Rectangle(265, 320, 505, 60));
    jLabel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jTabbedPane1.setBounds(new Rectangle(5, 30, 480, 285));
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jTabbedPane2.setBounds(new Rectangle(490, 30, 280, 285));
    jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jButton3.setText(Gt.Underline("Agregar<br>Grupo",0));
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton3.setMargin(new Insets(2, 2, 2, 2));
    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton3.setIcon(nuevoGrupo);
    jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton3.setBounds(new Rectangle(5, 320, 60, 60));
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jButton4.setText(Gt.Underline("Borrar<br>Grupo",1));
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setMargin(new Insets(2, 2, 2, 2));
    jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton4.setIcon(borrarGrupo);
    jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton4.setBounds(new Rectangle(70, 320, 60, 60));
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jButton5.setText(Gt.Underline("Agregar<br>Cuenta",1));
    jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton5.setMargin(new Insets(2, 2, 2, 2));
    jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton5.setIcon(nuevo);
    jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton5.setBounds(new Rectangle(135, 320, 60, 60));
    jButton5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The add-account button is routed to the handler named jButton1_actionPerformed.
        jButton1_actionPerformed(e);
      }
    });
    jButton6.setText(Gt.Underline("Borrar<br>Cuenta",1));
    jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton6.setMargin(new Insets(2, 2, 2, 2));
    jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton6.setIcon(borrar);
    jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton6.setBounds(new Rectangle(200, 320, 60, 60));
    jButton6.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton6_actionPerformed(e);
      }
    });
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Clicking a group row is what drives the accounts table; there is no selection listener, so
    // keyboard moves do not reload it.
    jTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    this.getContentPane().add(jButton6, null);
    this.getContentPane().add(jButton5, null);
    this.getContentPane().add(jButton4, null);
    this.getContentPane().add(jButton3, null);
    jScrollPane2.getViewport().add(jTable2, null);
    jTabbedPane2.addTab(" Cuentas", cuenta, jScrollPane2);
    this.getContentPane().add(jTabbedPane2, null);
    jScrollPane1.getViewport().add(jTable1, null);
    jTabbedPane1.addTab(" Grupos",grupo, jScrollPane1);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(nombrePlantilla, null);
  }

  /**
   * Reads the model's groups in ORDEN order into columns as seven cells per row: name, order,
   * suma, mostrar_sumatoria, nombre_sumatoria, a blank cell and the group id last. Column 6 is
   * where jTable1_mouseClicked and eliminar read the group id. SQL errors are only printed to
   * standard output.
   */
  public void LoadTable() {
    try {
      String sql = "SELECT a.ID_GRUPO,a.NOMBRE_GRUPO,a.ORDEN,a.SUMA,a.MOSTRAR_SUMATORIA,a.NOMBRE_SUMATORIA FROM aco_modelos_estados_resultados_grupos a "+
                   "WHERE a.ID_MODELO = ? "+
                   "ORDER BY a.ORDEN";
      System.out.println(sql);
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      stmt.setString(1, idModelo);
      ResultSet rs = stmt.executeQuery();

      // Clearing first lets this method be called again after an add or delete without duplicating
      // rows.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();

      // Encabezado de tablas
      Nombrecolumns.add("Nombre");
      Nombrecolumns.add("Orden");
      Nombrecolumns.add("Suma");
      Nombrecolumns.add("m.Sumat.");
      Nombrecolumns.add("Nombre Sumatoria");
      Nombrecolumns.add("");
      Nombrecolumns.add("idGrupo");

      // Each database row appends exactly seven elements, keeping the stride dataModel expects;
      // two groups give 14 elements and so 2 rows.
      while (rs.next()) {
        columns.add(rs.getString("nombre_grupo"));
        columns.add(rs.getString("orden"));
        columns.add(rs.getString("suma"));
        columns.add(rs.getString("mostrar_sumatoria"));
        columns.add(rs.getString("nombre_sumatoria"));
        columns.add("");
        columns.add(rs.getString("id_grupo"));
      }

      rs.close();
      stmt.close();

      // Installing the model after filling the Vector makes the table rebuild its columns, so
      // widths and editors must be set again after this line on every load.
      jTable1.setModel(dataModel);
      // Columns are looked up by header name, so the names in Nombrecolumns must stay distinct for
      // columns 0 to 4.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(160);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(40);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(40);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(60);
      jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(155);
      jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor(new TextFieldEditor());
      jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextFieldEditor());
      jTable1.getColumn(jTable1.getColumnName(2)).setCellEditor(new ComboBoxEditor2());
      jTable1.getColumn(jTable1.getColumnName(3)).setCellEditor(new ComboBoxEditor2());
      jTable1.getColumn(jTable1.getColumnName(4)).setCellEditor(new TextFieldEditor());
      jTable1.setRowHeight(20);
      jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

      final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
      renderer.setBackground(new Color(224, 223, 227));
      renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
      renderer.setBorder(jTable1.getBorder());

      // The header renderer replaces the default one on each load, giving a centred bold header
      // with a grey background.
      final JTableHeader tj = jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);

      // After a reload no group is selected, so a delete needs a new click first.
      jTable1.clearSelection();
    } catch(SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Loads the accounts of one group of this model, joining aco_cuentas on both account id and
   * company id to get each account's name, ordered by account id. Only code and name carry data;
   * the five blank cells per row keep the seven-cell stride of dataModel2.
   */
  public void LoadTable2(String idGrupo) {
    try {
      String sql = "SELECT a.ID_CUENTA,b.NOMBRE_CUENTA FROM aco_modelos_estados_resultados_cuentas a, aco_cuentas b "+
                   "WHERE a.ID_CUENTA = b.ID_CUENTA "+
                   "AND   a.ID_EMPRESA = b.ID_EMPRESA "+
                   "AND   a.ID_MODELO = ? "+
                   "AND   a.ID_GRUPO = ? "+
                   "ORDER BY a.id_cuenta";
      System.out.println(sql);
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      stmt.setString(1, idModelo);
      stmt.setString(2, idGrupo);
      ResultSet rs = stmt.executeQuery();

      // Cleared before refilling, so each call replaces the previous group's accounts instead of
      // adding to them.
      columns2.removeAllElements();
      Nombrecolumns2.removeAllElements();

      // Encabezado de tablas
      Nombrecolumns2.add("Codigo");
      Nombrecolumns2.add("Nombre");
      Nombrecolumns2.add("");
      Nombrecolumns2.add("");
      Nombrecolumns2.add("");
      Nombrecolumns2.add("");
      Nombrecolumns2.add("");

      
      while (rs.next()) {
        columns2.add(rs.getString("ID_CUENTA"));
        columns2.add(rs.getString("NOMBRE_CUENTA"));
        columns2.add("");
        columns2.add("");
        columns2.add("");
        columns2.add("");
        columns2.add("");
      }

      rs.close();
      stmt.close();

      // As in LoadTable, the model is reinstalled after filling so the widths below apply to
      // freshly built columns.
      jTable2.setModel(dataModel2);
      jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(75);
      jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(180);
      jTable2.setRowHeight(20);
      jTable2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

      final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
      renderer.setBackground(new Color(224, 223, 227));
      renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
      renderer.setBorder(jTable2.getBorder());

      final JTableHeader tj = jTable2.getTableHeader();
      tj.setDefaultRenderer(renderer);

      jTable2.clearSelection();
    } catch(SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Opens the add-account dialog for this model, passing an empty string as its third argument.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
     estadoResultadosNuevoCuenta ng = new estadoResultadosNuevoCuenta(this,idModelo,"");
     ng.setVisible(true);
  }

  /**
   * Inserts a template header row with the given id, the current company id joined into the SQL
   * text and the name shown in the text field, then refreshes the parent's list and closes this
   * window. Any failure is shown through ApplicationMessages and the window stays open.
   */
  private void insertar(String idModelo){
  String sql = "insert into aco_modelos_estados_resultados(id_modelo,id_empresa,nombre_modelo)values(?,"+
                 FrameMain.IdEmpresa+",?)";
    try{
       PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
       stmt.setString(1, idModelo);
       stmt.setString(2, nombrePlantilla.getText());
       stmt.executeUpdate();
       stmt.close();
       parent.LoadTable();
       this.dispose();
    }catch(Exception e){
       Ap.GetMessage(e.toString(),1,"");
    }
  }

  /**
   * Opens the add-group dialog for this model, with this frame as its owner.
   */
  private void jButton3_actionPerformed(ActionEvent e) {
      estadoResultadosNuevoGrupo ng = new estadoResultadosNuevoGrupo(this,idModelo);
      ng.setVisible(true);
  }

  /**
   * Does nothing; closing follows the frame's default close operation.
   */
  private void this_windowClosing(WindowEvent e) {
  }



  /**
   * Takes the group id from hidden column 6 of the selected row and shows that group's accounts.
   */
  private void jTable1_mouseClicked(MouseEvent e) {
      LoadTable2(jTable1.getValueAt(jTable1.getSelectedRow(),6).toString());
  }

  /**
   * Refuses to delete when no group is selected, then deletes the selected group.
   */
  private void jButton4_actionPerformed(ActionEvent e) {
   if(jTable1.getSelectedRow()<0){
    Ap.GetMessage("Debe de seleccionar un grupo a elminar.",1,"");
   return;
   }
   eliminar(1);
  }


  /**
   * Option 1 deletes the selected group of this model; any other value deletes one account of the
   * selected group, identified by column 0 of the accounts table. Both read the group id from
   * jTable1 column 6, so a group row must be selected for either path. Failures are shown through
   * ApplicationMessages and no table is reloaded.
   */
  private void eliminar(int opcion){
  String sql = "";
    if(opcion==1)
       sql  = "delete from aco_modelos_estados_resultados_grupos where id_modelo = ? "+
              "and   id_grupo = ?";
    else
       sql  = "delete from aco_modelos_estados_resultados_cuentas where id_modelo = ? "+
              "and   id_grupo = ? "+
              "and   id_cuenta = ?";

    try{
       PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
       stmt.setString(1, idModelo);
       stmt.setString(2, String.valueOf(jTable1.getValueAt(jTable1.getSelectedRow(),6)));
       if(opcion!=1){
           stmt.setString(3, String.valueOf(jTable2.getValueAt(jTable2.getSelectedRow(),0)));
       }
       stmt.executeUpdate();
       stmt.close();
       // A group delete reloads only the groups table; an account delete reloads accounts for the
       // still-selected group, whose selection survives because LoadTable was not called.
       if(opcion==1){
           LoadTable();
       }else{
           LoadTable2(jTable1.getValueAt(jTable1.getSelectedRow(),6).toString());
       }
    }catch(Exception e){
       Ap.GetMessage(e.toString(),1,"");
    }
  }

  /**
   * An account delete needs both selections, since the DELETE matches on model, group and account;
   * the group check comes first because the group id is read from jTable1.
   */
  private void jButton6_actionPerformed(ActionEvent e) {
   if(jTable1.getSelectedRow()<0){
    Ap.GetMessage("Debe de seleccionar el grupo de la cuenta.",1,"");
   return;
   }else if(jTable2.getSelectedRow()<0){
    Ap.GetMessage("Debe de seleccionar una cuenta a elminar.",1,"");
   return;
   }
   eliminar(2);
  }
}
