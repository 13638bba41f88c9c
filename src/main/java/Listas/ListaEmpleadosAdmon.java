/*
 * Shows a dialog for picking an active administrative employee, filtered by company, branch, code
 * and name. LoadTable builds the query from the filter controls and fills a flat vector with
 * fifteen entries per employee. The anonymous table model reads that vector as a grid. Each
 * selection change copies the chosen code and name into the two text fields the caller passed in,
 * so the caller reads the result there once Enter or a click closes the dialog. Typing in the name
 * or code field, or changing the branch, runs LoadTable again.
 */
package Listas;

import EllaVex.beanSucursal;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaEmpleadosAdmon extends JDialog {
 private JScrollPane jScrollPane1 = new JScrollPane();
 private JTable jTable1 = new JTable();
 private Connection conn=null;
 public Object [] EncabezadosColumnas = {"Codigo", "Nombre"};
 public Object [][] data;
 DefaultTableModel dtm = new DefaultTableModel();
 Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
 public boolean SelectedItem = false;
 ApplicationMessages Ap = new ApplicationMessages(); //Objeto contiene todos los mensajes, advertencias, etc de la aplicacion
 GeneralTools Gt = new GeneralTools();
  public JTextField idEmpleado = new JTextField();
  public JTextField nombreEmpleado = new JTextField();
 private JFrame Ventana = new JFrame();
 /**
  * Flat row-major store: entry 15*row+col holds the cell, so getColumnCount must match the fifteen
  * values LoadTable adds per employee.
  */
 Vector columns = new Vector();  //Contenido de la tabla
 Vector Nombrecolumns = new Vector();  //Encabezados de la tabla

 /**
  * Rows are derived from the vector size, e.g. 45 entries give 3 rows, so a partly filled last row
  * would be dropped by the integer division.
  */
 TableModel dataModel = new AbstractTableModel(){
      public int getColumnCount(){
        return 15; //El tama?o de esta columna deber? estar de acuerdo
        //al tama?o que se asign? al objeto tipo vector
     }
     public int getRowCount(){
        return columns.size()/getColumnCount();  //se divide el tama?o del objeto contenido
        //entre el del objeto encabezados  para no duplicar los encabezados
     }
     public Object getValueAt(int row,int col){
        // With fifteen columns, row 2 column 1 reads entry 15*2+1 = 31.
        return columns.elementAt
                (getColumnCount()* (row+1-1) + col);
     }

     public String getColumnName( int column)  {
        return Nombrecolumns.elementAt(column).toString();
     }
     // Takes the class from row 0; every value LoadTable stores is a String.
     public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
     }
     public boolean isCellEditable(int row, int col) {
          return false;
     }

     public void setValueAt(Object aValue, int row, int column) {
        columns.add(aValue);
    }
  };
 private JPanel jPanel1 = new JPanel();
 private XYLayout xYLayout1 = new XYLayout();
 private JLabel jLabel1 = new JLabel();
 private JTextField Nombre = new JTextField();
 /**
  * When true, LoadTable adds the a.id_empresa condition using idEmpresa.
  */
 private boolean mostrarTodosEmpresas = true;
 /**
  * Concatenated straight into the SQL, so it must hold a value the database accepts as an id.
  */
 private String idEmpresa = ""; 
 private JTextField codigo = new JTextField();
 private JLabel jLabel2 = new JLabel();
 private JComboBox sucursal = new JComboBox();
 private JLabel jLabel3 = new JLabel();
 
 /*
 Constructor de la clase.Parametros que recibe:
 Frame=Es el padre donde se instancia esta clase
 title=Contiene informacion para el titula de la ventana,for this case
          the name of the form
 modal=Determina si es exclusivo o modal
 conn=Objeto que contiene la connexion a la base de datos
 */
  public ListaEmpleadosAdmon(Frame parent, String title,boolean modal,Connection conn,
                       JTextField idEmpleado,JTextField nombreEmpleado) {
     super(parent, title, modal);
     try {
      this.conn=conn;
      jbInit();
      this.setResizable(false);
      Gt.loadSucursales(conn, sucursal, "- Todas -");
      // Set before LoadTable below, because the query text includes this value.
      idEmpresa = FrameMain.IdEmpresa;
      // Replaces the placeholder fields created at declaration. The selection listener reads the
      // field at event time, so from here on it writes into the caller's components.
      this.idEmpleado = idEmpleado;
      this.nombreEmpleado = nombreEmpleado;
      // Selecting row 0 at the end of LoadTable already fills the caller's fields with the first
      // employee.
      LoadTable();
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoAcowin);
      this.setResizable(false);
     }
     catch(Exception e) {
       e.printStackTrace();
     }
   }


 private void jbInit() throws Exception {
   this.getContentPane().setLayout(null);
   this.setSize(new Dimension(547, 591));
   this.setTitle(FrameMain.nombreEmpresa.getText()+" -  Lista de Empleados" );
   jScrollPane1.setBounds(new Rectangle(10, 100, 520, 455)); // x,y,ancho,alto
   jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

    public void mouseClicked(MouseEvent e) {
     jTable1_mouseClicked(e);
    }
   });
   jTable1.addKeyListener(new KeyAdapter() {
    public void keyReleased(KeyEvent e) {
     jTable1_keyReleased(e);
    }
   });

ListSelectionModel rowSM = jTable1.getSelectionModel();
jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
// Fills the caller's fields on every settled selection change, so Enter or a click only needs to
// close the dialog.
rowSM.addListSelectionListener(new ListSelectionListener() {

    public void valueChanged(ListSelectionEvent e) {
        //Ignore extra?messages?.
        if (e.getValueIsAdjusting()) return;

        ListSelectionModel lsm =
            (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) {
            System.out.println("No rows are selected.");
        } else {
            TableModel model = jTable1.getModel();
            // Uses the lowest selected index, so only one row's values are copied even if several
            // rows are selected.
            int selectedRow = lsm.getMinSelectionIndex();
            Object data = model.getValueAt(selectedRow, 0);
            idEmpleado.setText(data.toString());
            nombreEmpleado.setText(model.getValueAt(selectedRow, 1).toString());
         }
    }
});
    codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // The code field shares the name field's handler: arrows move the table selection, Enter
    // closes, any other key reloads.
    codigo.addKeyListener(new KeyAdapter() {
     public void keyReleased(KeyEvent e) {
      Nombre_keyReleased(e);
     }
    });
    jLabel2.setText("Codigo:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    sucursal.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
      sucursal_actionPerformed(e);
     }
    });
    jLabel3.setText("Sucursal:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel1.setText("Nombre/Apellidos:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Nombre.addKeyListener(new KeyAdapter() {
     public void keyReleased(KeyEvent e) {
      Nombre_keyReleased(e);
     }
    });
    jPanel1.setBounds(new Rectangle(10, 5, 520, 90));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    this.addWindowListener(new java.awt.event.WindowAdapter() {
     public void windowClosing(WindowEvent e) {
      this_windowClosing(e);
     }
    });
   jPanel1.add(jLabel3, new XYConstraints(3, 58, 120, 15));
   jPanel1.add(sucursal, new XYConstraints(118, 53, 390, 20));
   jPanel1.add(jLabel2, new XYConstraints(3, 33, 120, 15));
   jPanel1.add(codigo, new XYConstraints(118, 28, 390, 20));
   jPanel1.add(Nombre, new XYConstraints(118, 3, 390, 20));
   jPanel1.add(jLabel1, new XYConstraints(3, 8, 120, 15));
   this.getContentPane().add(jPanel1, null);
   jScrollPane1.getViewport().add(jTable1, null);
   this.getContentPane().add(jScrollPane1, null);
   // Binding Enter to an action name with no registered action overrides JTable's default
   // move-to-next-row. Without it, pressing Enter would change the selection, and therefore the
   // caller's fields, just before the dialog closes.
   jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "doNothing");
 }

 public void LoadTable(){
   try{
     // The company and branch ids are inserted as text, while the typed code and name become
     // placeholders. The branch condition is skipped at index 0, the "- Todas -" entry passed to
     // loadSucursales.
     String sql = "select a.id_empleado,a.apellidos_empleado,a.nombre_empleado,"+
                 "a.fecha_ingreso, a.salario, a.aguinaldo,b.porcentaje,"+
                  "a.id_tipo_planilla,a.CALCULAR_AGUINALDO_PROMEDIO,a.fecha_contrato,b.porcentaje_patronal "+
		  "from per_empleados_admon a, per_afps b where a.id_afp = b.id_afp "
                 +(mostrarTodosEmpresas ? "and a.id_empresa = "+idEmpresa+" " : "")
                 +(sucursal.getSelectedIndex() == 0 ? "" : "and a.id_sucursal = "+((beanSucursal)sucursal.getSelectedItem()).getIdSucursal()+" ")
                 + (codigo.getText().equals("") ? "" : "and a.id_empleado = ? ")
				 +"and a.activo in (1) "
                 + (Nombre.getText().length() > 0 ? "and Ucase(concat(a.nombre_empleado, ' ', a.apellidos_empleado)) like ? "
				                                  : ""
				   )
				 + " order by a.apellidos_empleado ";
     PreparedStatement stmt = conn.prepareStatement(sql);
     // los filtros escritos por el usuario se pasan como parametros
     int param = 1;
     if (!codigo.getText().equals(""))
       stmt.setString(param++, codigo.getText());
     if (Nombre.getText().length() > 0)
       stmt.setString(param++, "%" + Nombre.getText().toUpperCase() + "%");
  ResultSet rs = stmt.executeQuery();
  // Cleared only after the query succeeds, so on a SQLException the table keeps the previous rows.
  columns.removeAllElements();
  Nombrecolumns.removeAllElements();
  // Fifteen headers, one per model column; only the first two columns hold data.
  Nombrecolumns.add("Código");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  Nombrecolumns.add("Nombre");
  // Each employee adds exactly fifteen entries: the code, "apellidos, nombre", and thirteen empty
  // strings as padding for the fixed column count.
  while(rs.next()){
    columns.add(rs.getString("id_empleado"));
    columns.add(rs.getString("apellidos_empleado")+", "+rs.getString("nombre_empleado"));
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
    columns.add("");
   }
  //Ahora se crea un objeto tabla pasando el objeto contenido
  rs.close();
  stmt.close();
  jTable1.setModel(dataModel);
  // Column lookup is by header name, and "Nombre" repeats; the first match is column 1. The 150 +
  // 350 widths fill the 520-pixel viewport, so the padding columns lie to the right with no
  // horizontal scrollbar.
  jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(150);
  jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(350);
  jTable1.setRowHeight(20);
  jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
  DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
  renderer.setHorizontalAlignment(SwingConstants.CENTER);
  renderer.setBackground(new Color(224, 223, 227));
  renderer.setFont(new Font("Verdana", Font.BOLD, 10));
  renderer.setBorder(jTable1.getBorder());
  JTableHeader tj = jTable1.getTableHeader();
  tj.setDefaultRenderer(renderer);
   // Clearing first makes the later selection of row 0 a real change, so the listener fires and
   // refreshes the caller's fields.
   jTable1.clearSelection();
   if (jTable1.getRowCount() > 0)
     jTable1.setRowSelectionInterval(0, 0);
   }
  catch(SQLException e) {
   System.out.println(e);
  }

 }

 private void this_windowClosing(WindowEvent e) {
  Ventana.setEnabled(true);
 }

 private void jButton1_actionPerformed(ActionEvent e) {
  LoadTable();
 }

 private void Nombre_keyReleased(KeyEvent e) {
  if(e.getKeyCode()==KeyEvent.VK_DOWN || e.getKeyCode()==KeyEvent.VK_UP){
    if(e.getKeyCode()==KeyEvent.VK_DOWN) {
       // With no selection getSelectedRow is -1, so Down selects row 0. On the last row Down does
       // nothing, as does Up on row 0.
       if(jTable1.getSelectedRow() < jTable1.getRowCount() - 1 )
         jTable1.setRowSelectionInterval(jTable1.getSelectedRow()+ 1,jTable1.getSelectedRow()+1 );
    }
    else
       //Miro si estoy en la fila seleccionada
       if(jTable1.getSelectedRow() > 0  )
          jTable1.setRowSelectionInterval(jTable1.getSelectedRow()-1,jTable1.getSelectedRow()- 1);
  }
  else
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      // No reload here; the selection listener has already copied the current row.
      this.dispose();
    }
    else
     LoadTable();
 }

 private void jTable1_keyReleased(KeyEvent e) {
  // Reached only from the table itself; the Enter binding above keeps the selection where it was.
  if (e.getKeyCode() == KeyEvent.VK_ENTER)
   this.dispose();
  // F1 returns focus to the name filter so the user can type again.
  if (e.getKeyCode() == KeyEvent.VK_F1) {
    Nombre.grabFocus();
  }
 }

 private void jTable1_mouseClicked(MouseEvent e) {
  // The press that starts the click has already changed the selection, so the caller's fields hold
  // the clicked row when the dialog closes.
  this.dispose();
}

  public String getIdEmpresa() {
    return idEmpresa;
  }

  public void setIdEmpresa(String idEmpresa) {
    // Takes effect on the next LoadTable only; rows already shown are not requeried.
    this.idEmpresa = idEmpresa;
  }

 private void sucursal_actionPerformed(ActionEvent e) {
     // Skips the reload while the combo has no items.
     if (sucursal.getItemCount() > 0) {
         LoadTable();
     }
 }

 public void setSucursal(String idSucursal) {
     // Matching depends on how the item classes implement equals against a beansGenericoString
     // built from the id alone.
     sucursal.setSelectedItem(new beansGenericoString(idSucursal, ""));
 }
  
}
