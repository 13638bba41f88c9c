/*
 * Shows a window that lists the active vehicles of the current company (FrameMain.IdEmpresa) that
 * belong to the given asset classification and are marked as not belonging to the institution. The
 * window also lets the user edit, add or deactivate these vehicles. LoadTable runs the query,
 * applying the optional plate and brand filters and the chosen sort order. It writes every row
 * flat into the shared vector columns, which the anonymous table model reads seven values at a
 * time. Edit, deactivate and print take the asset id from hidden column 5 of the selected row.
 * Edit, deactivate and new first pass a SeguridadClase option check for the current user.
 */
package MelmeTia.BienesVehiculos;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Two connections are in use. The constructor's conn is used for permission checks and for the
 * deactivation call. FrameMain.conn is used for the list query, the edit and new forms, and the
 * report.
 */
public class BienesVehiculosNoPropiosAdministrador extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private JLabel lblPlaca = new JLabel();
  private JTextField txtPlaca = new JTextField();
  private JButton jButton2 = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private ApplicationMessages Ap  = new ApplicationMessages();
  /**
   * Each icon is loaded from a path relative to this class's package while the fields are
   * initialised, before the constructor's try block runs.
   */
  Icon Editar = new ImageIcon(this.getClass().getResource("Imagenes/workstation2_edit.png"));
  Icon Anular = new ImageIcon(this.getClass().getResource("Imagenes/workstation2_delete.png"));
  Icon Nuevo = new ImageIcon(this.getClass().getResource("Imagenes/workstation2_add.png"));
  Icon imprimir = new ImageIcon(this.getClass().getResource("Imagenes/printer.png"));
  Icon codigobarra = new ImageIcon(this.getClass().getResource("Imagenes/barcode.png"));
  private String sql = "";
  private JButton jButton3 = new JButton();
  private JTextField descripcion = new JTextField();
  private JLabel lblMarca = new JLabel();
  private JButton jButton4 = new JButton();
  Vector<String> columns = new Vector<String>();
  Vector<String> Nombrecolumns = new Vector<String>();
  // Table data is stored flat in "columns", 7 values per row
  TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() {return 7;}
      
      // Integer division gives the row count, so 21 stored values give 3 rows. The count relies on
      // LoadTable always adding exactly seven values per database row.
      public int getRowCount() {return columns.size()/7;}
      
      // Since row+1-1 equals row, the index is 7*row+col. For example, row 2, column 5 reads
      // element 19, which is that row's id_activo_fijo.
      public Object getValueAt(int row,int col) {
        return columns.elementAt(7*(row+1-1)+col);
      }
      
      // Header names come from Nombrecolumns, which LoadTable rebuilds with seven entries on each
      // load, matching getColumnCount.
      public String getColumnName(int column) {
        return Nombrecolumns.elementAt(column);
      }
      
      public Class getColumnClass(int c) {
        return String.class;
      }
      
      public boolean isCellEditable(int row,int col) {
        return false;
      }
      
      public void setValueAt(Object aValue,int row,int column){
        columns.add(aValue.toString());
      }
    };
  private JComboBox ordenarPor = new JComboBox();
  private JLabel jLabel6 = new JLabel();
  private transient GeneralTools Gt = new GeneralTools();
  private String idClasificacionBien;
private String idUsuario;
private SeguridadClase s = new SeguridadClase() ;
private Connection conn = null;
  
  
  /**
   * The ids are stored before jbInit and LoadTable because the query reads idClasificacionBien.
   * Any exception during setup is only printed, so the window can still open partly built.
   */
  public BienesVehiculosNoPropiosAdministrador(String idClasificacionBien, String idUsuario,Connection conn) {
    try {
      this.idClasificacionBien = idClasificacionBien;
      this.idUsuario = idUsuario;
      this.conn = conn;
      jbInit();
      LoadTable();
      Gt.centerFrame(this);
      jTable1.clearSelection();
      this.setIconImage(GeneralTools.iconoAcowin);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Builds the components with absolute XY positions and wires the buttons, the two text fields
   * and the sort combo to their handlers.
   */
  private void jbInit() throws Exception {
    jButton2.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    this.getContentPane().setLayout(xYLayout1);
    this.setTitle("Administrador de Vehiculos no Propios");
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    this.setSize(742, 609);
    jButton1.setText("Editar");
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jPanel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    jPanel4.setLayout(xYLayout3);
    lblPlaca.setText("Placa:");
    lblPlaca.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setText("Buscar");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jButton3.setText("Anular");
    jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel1.add(jLabel6, new XYConstraints(373, 3, 80, 15));
    jPanel1.add(ordenarPor, new XYConstraints(373, 18, 235, 20));
    jPanel1.add(lblMarca, new XYConstraints(83, 3, 80, 15));
    jPanel1.add(descripcion, new XYConstraints(83, 18, 285, 20));
    jPanel1.add(txtPlaca, new XYConstraints(3, 18, 75, 20));
    jPanel1.add(lblPlaca, new XYConstraints(3, 3, 70, 15));
    jPanel1.add(jButton2, new XYConstraints(618, 18, 80, 20));
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, new XYConstraints(5, 60, 720, 435));
    this.getContentPane().add(jPanel4, new XYConstraints(215, 500, 510, 65));
    this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 720, 50));
    this.getContentPane().add(jButton4, new XYConstraints(5, 500, 65, 65));
    this.getContentPane().add(jButton3, new XYConstraints(145, 500, 65, 65));
    this.getContentPane().add(jButton1, new XYConstraints(75, 500, 65, 65));
    jButton3.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jButton4.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setMargin(new Insets(2, 2, 2, 2));
    jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton4.setText("Anular");
    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton3.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    lblMarca.setFont(new Font("Tahoma", Font.PLAIN, 13));
    lblMarca.setText("Marca:");
    descripcion.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Pressing Enter in either the brand field or the plate field goes to the same handler, which
    // reloads the list.
    descripcion.addKeyListener(new KeyAdapter(){ 
      public void keyReleased(KeyEvent e){
        Codigo_keyReleased(e);
      }
    });
    txtPlaca.addKeyListener(new KeyAdapter(){ 
      public void keyReleased(KeyEvent e){
        Codigo_keyReleased(e);
      }
    });
    xYLayout1.setHeight(609);
    xYLayout1.setWidth(742);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    txtPlaca.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Adjusting events are skipped, so only the final selection change is handled. An empty
    // selection is only logged to the console.
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) return;
        
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        }
      }
    });
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel6.setText("Ordenar Por:");
    // The labels are passed through underlineString with index 1. The mnemonics set next give
    // keyboard shortcuts for the same actions.
    jButton1.setText(FrameMain.Gt.underlineString("Editar<br>Bien",1));
    jButton1.setMnemonic('E');
    jButton1.setIcon(Editar);
    jButton3.setText(FrameMain.Gt.underlineString("Anular<br>Bien",1));
    jButton3.setMnemonic('A');
    jButton3.setIcon(Anular);
    jButton2.setText(FrameMain.Gt.underlineString("Buscar",1));
    jButton2.setMnemonic('B');
    jButton4.setText(FrameMain.Gt.underlineString("Nuevo<br>Bien",1));
    jButton4.setMnemonic('N');
    jButton4.setIcon(Nuevo);
    ordenarPor.setFont(new Font("Tahoma", Font.PLAIN, 13));
    ordenarPor.addActionListener(new ActionListener(){ 
      public void actionPerformed(ActionEvent e){
        ordenarPor_actionPerformed(e);
      }
    });
      // The listener is registered before the items are added. In standard Swing, adding the first
      // item to an empty combo selects it and fires an action event, so LoadTable already runs
      // once here with index 0 (sort by brand). The item order must match the index tests in
      // LoadTable.
      ordenarPor.addItem("Marca del vehiculo");
      ordenarPor.addItem("Placa del vehiculo");
      ordenarPor.addItem("Año del vehiculo");
      ordenarPor.addItem("Fecha de Incorporacion");
  }
  /**
   * Builds and runs the list query, refills columns and Nombrecolumns, then sets the model, column
   * widths and header style on the table. The company and classification ids are joined directly
   * into the SQL text. The user's filter text is bound through placeholders instead.
   */
  public void LoadTable() {
    try {
      String sql = "SELECT a.id_activo_fijo,"+ 
        "a.no_placa,"+ 
        "a.id_institucion,"+
        "a.ano_vehiculo,"+
        "a.marca,"+
        "a.modelo,"+
        "a.color,"+
        "a.id_empresa,"+
        "DATE_FORMAT(a.fecha_incorporacion,'%d/%m/%Y') AS fecha_incorporacion "+
        "FROM af_activos_fijos a "+
        "WHERE a.id_empresa="+FrameMain.IdEmpresa+" "+
        "and   a.id_clasificacion = "+this.idClasificacionBien+" "+
        "and   a.es_vehiculo_institucion = 'No' "+
        "and   a.Activo = 'A' ";
        // A filter clause is added only when its field is not empty. The plate placeholder is
        // always added before the brand one, and the binding below follows the same order.
        if(txtPlaca.getText().length() > 0)
          sql = sql + "and no_placa LIKE ? ";
        if(descripcion.getText().length() > 0)
          sql = sql + "and marca LIKE ? ";
          
         // Only one of these four tests can match. If nothing is selected (index -1), no ORDER BY
         // is added and the database's own order is used.
         if(ordenarPor.getSelectedIndex()==0) {
            sql = sql + " order by a.marca ";
         }
          if(ordenarPor.getSelectedIndex()==1) {
                        sql = sql + " order by a.no_placa ";
          }
          
          if(ordenarPor.getSelectedIndex()==2){
            sql = sql + " order by a.ano_vehiculo ";
          }
          
          if(ordenarPor.getSelectedIndex()==3) {
                        sql = sql + " order by a.fecha_incorporacion ";
          }

      System.out.println(sql);
      // The query is printed to the console and then prepared on FrameMain's connection, not on
      // the one passed to the constructor.
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      int param = 1;
      // Each filter is uppercased and wrapped in wildcards, so typing "abc" in the plate field
      // binds "%ABC%" to match any plate containing ABC. param moves ahead only for filters that
      // are present.
      if(txtPlaca.getText().length() > 0)
        stmt.setString(param++, "%"+txtPlaca.getText().toUpperCase()+"%");
      if(descripcion.getText().length() > 0)
        stmt.setString(param++, "%"+descripcion.getText().toUpperCase()+"%");
      ResultSet rs = stmt.executeQuery();
        // The old data is cleared only after the query has run. If the query fails with an
        // SQLException before this point, the previous rows stay on screen.
        columns.removeAllElements();
        Nombrecolumns.removeAllElements();
        Nombrecolumns.add("Placa");
        Nombrecolumns.add("Año");
        Nombrecolumns.add("Marca/Modelo");
        Nombrecolumns.add("Fec.Incorp.");
        Nombrecolumns.add("Color");
        // Columns 5 and 6 hold ids and get empty header names. Other methods read the asset id by
        // its position, 5.
        Nombrecolumns.add("");
        Nombrecolumns.add("");
      // Each database row adds exactly seven values, in the column order the model expects: plate,
      // year, brand and model joined by a space, incorporation date, colour, asset id, company id.
      while (rs.next()) {
          columns.add(rs.getString("NO_PLACA"));
          columns.add(rs.getString("ano_vehiculo"));
          columns.add(rs.getString("marca")+" "+rs.getString("modelo"));
          columns.add(rs.getString("fecha_incorporacion"));
          columns.add(rs.getString("color"));
          columns.add(rs.getString("id_activo_fijo"));
          columns.add(rs.getString("id_empresa"));
      }
      rs.close();
      stmt.close();
      jTable1.setModel(dataModel);
      // Columns are looked up by header name, and only the five named columns get a width. The two
      // columns with empty names keep their default width.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(300);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(150);
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
        rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
        rendererC.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224,223,227));
        renderer.setFont(new Font("Verdana",Font.BOLD,10));
        renderer.setBorder(jTable1.getBorder());
        // A shared renderer is set as the header default, giving every header cell a grey
        // background and bold, centred text.
        JTableHeader tj = jTable1.getTableHeader();
          tj.setDefaultRenderer(renderer);
          jTable1.clearSelection();
    }
    catch (SQLException e) {
      System.out.println(e);
    }
    }
  
  private void jButton2_actionPerformed(ActionEvent e) {
    LoadTable();
  }
  
  /**
   * Needs a selected row and permission option 759. It then opens the edit form with the selected
   * asset id and reloads the list once setVisible returns.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    if (jTable1.getSelectedRow()<0) {
       FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !",3,"Mensaje");
       return;
    }
    if (!s.ValidarOpcion("759",this.idUsuario,conn,true,false))return;
    BienesVehiculosNoPropiosNuevo bm = new BienesVehiculosNoPropiosNuevo(this,FrameMain.conn,this.idClasificacionBien,jTable1.getValueAt(jTable1.getSelectedRow(),5).toString());
    bm.setVisible(true);
    LoadTable();
  }
  
  private void jButton3_actionPerformed(ActionEvent e) {
    if (jTable1.getSelectedRow()<0) {
       FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !",3,"Mensaje");
       return;
    }
    if (!s.ValidarOpcion("760",this.idUsuario,conn,true,false))return;
    // Deactivation goes ahead only if the user answers yes to the question dialog. The list is not
    // reloaded afterwards.
    if (FrameMain.Ap.GetMessage("Esta Seguro que desea inactivar este Vehiculo ?",4,"Pregunta")){
      Anular();
    }
  }
  
  /**
   * Calls the stored procedure ANULAR_ACTIVO with the selected asset id as an integer, an empty
   * string and the current user id. Any failure, including an id that will not parse as a number,
   * is shown in a message and printed.
   */
  private void Anular() {
    JTextArea textArea = new JTextArea();
    try {
    	CallableStatement cs = conn.prepareCall("{call ANULAR_ACTIVO(?,?,?)}");
        cs.setInt(1,Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(),5).toString()));
        cs.setString(2,"");
        cs.setString(3,this.idUsuario);
        cs.execute();
        cs.close();
    }
    catch(Exception e) {
    	Ap.GetMessage(e.toString(),1,"");
    	e.printStackTrace();
    }
    
  }
  
  /**
   * Needs permission option 758, then opens the same form with an empty id to create a new
   * vehicle. Unlike edit, it does not reload the list.
   */
  private void jButton4_actionPerformed(ActionEvent e) {
     if (!s.ValidarOpcion("758",this.idUsuario,conn,true,false))return;
    BienesVehiculosNoPropiosNuevo bm = new BienesVehiculosNoPropiosNuevo(this,FrameMain.conn,this.idClasificacionBien,"");
    bm.setVisible(true);
  }
  
  /**
   * A double click runs the edit handler with a null event. That handler never reads its event, so
   * passing null works.
   */
  private void jTable1_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2){
      jButton1_actionPerformed(null);
    }
  }
  
  /**
   * Only the Enter key reloads; other keys are ignored, so typing alone never runs the query.
   */
  private void Codigo_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER){
      LoadTable();
    }
  }
  
  private void jButton5_actionPerformed(ActionEvent e) {
    PrintForm();
  }

  /**
   * Runs the report ReporteHojaVidaMelmeTia for the selected vehicle. The map holds SQL fragments
   * that filter the report by the selected asset id and by active status, plus the company id.
   * Errors are only printed.
   */
  private void PrintForm() {

      if(jTable1.getSelectedRow() < 0){
         FrameMain.Ap.GetMessage("Debe seleccionar un bien.",1,"");
          return;
      }

      try {

         Map<String, Object> map = new HashMap<String,Object>();
          // The asset id from hidden column 5 is placed inside quotes to form an AND condition
          // that the report receives as a parameter.
          map.put("IdMelmeTia"," AND b.ID_ACTIVO_FIJO = '"+jTable1.getValueAt(jTable1.getSelectedRow(),5)+"'");
          map.put("activo"," AND b.activo = 'A' ");
         map.put("IdEmpresa",FrameMain.IdEmpresa);

         ReportManager rm = new ReportManager();
         
         rm.ExecuteReport("ReporteHojaVidaMelmeTia","Vista",map, FrameMain.conn,0);

      } catch(Exception e1) {
         System.out.println(e1);
      }


  }

  /**
   * Changing the sort choice reloads the list straight away, using the current filter text as
   * well.
   */
  private void ordenarPor_actionPerformed(ActionEvent e) {
    LoadTable();
  }

  
}
