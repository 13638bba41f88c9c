/*
 * A window that lists the inventory records of the current company (FrameMain.IdEmpresa) and
 * starts the create, edit, delete and preview actions on them. LoadTable builds a query from the
 * two date pickers and the department combo, refills the columns list with one beanAfInventarios
 * per result row, and the anonymous dataModel shows that list as six read-only columns. The
 * constructor loads the combo and sets the pickers with Gt.ObtenerFecha offsets -30 and 0 before
 * the first LoadTable. Edit, delete and preview all take the ID from column 0 of the selected row.
 * Buscar, a combo change and a successful delete reload the list.
 */
package MelmeTia.Inventarios;

import MelmeTia.Beans.beanAfInventarios;
import MelmeTia.Beans.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afInventariosAdministrador extends JFrame
{

  /**
   * The pickers are filled before LoadTable because the query reads their text. Any exception in
   * this sequence is only printed, so the frame can still be shown partly set up, for example
   * without icon or title.
   */
  public afInventariosAdministrador(Connection conn,String idUsuario)
  {
    this.conn=conn;
    this.idUsuario=idUsuario;
    try {
      jbInit();
      Combos.loadDepartamentos(conn, idDepartamento, "- Todos -");
      Gt.centerFrame(this);
      fechaInicio.setText(Gt.ObtenerFecha(-30, conn));
      fechaFin.setText(Gt.ObtenerFecha(0, conn));
      LoadTable();
      setIconImage(GeneralTools.iconoAcowin);
      setResizable(false);
      setTitle("Administrdor de Inventarios - "+FrameMain.nombreEmpresa.getText());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
 }
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JButton btnBorrar = new JButton();
  private JButton btnEditar = new JButton();
  private JLabel jLabel1 = new JLabel();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  private String idUsuario = "";
  private int SelectedRow = 0;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
  private String idDescuento = "";
  public boolean SelectedItem = false;
  private int rowIndex;
  private Icon actualizar = new ImageIcon(getClass().getResource(
      "Imagenes/inventory_edit.png"));
  private Icon add = new ImageIcon(getClass().getResource(
      "Imagenes/inventory_add.png"));
  private Icon delete = new ImageIcon(getClass().getResource(
      "Imagenes/inventory_delete.png"));
  private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));   
  /**
   * Backing list for dataModel, one bean per table row in query order, which is ID descending.
   * LoadTable clears and refills it, and the model reads it on every paint, so the list and the
   * table stay in step.
   */
  ArrayList<beanAfInventarios> columns = new ArrayList<beanAfInventarios>();
    private JButton btnVista = new JButton();
  /**
   * Model that jTable1 uses after LoadTable: the row count is the size of columns, and each of the
   * six columns maps to one bean getter. Column 0 is declared Integer so the table renders the ID
   * as a number, and the remaining columns are declared String.
   */
  TableModel dataModel = new DefaultTableModel() {
    public int getColumnCount() {
      return 6;
    }

    public int getRowCount() {
      return columns.size();
    }

    public String getColumnName(int column) {
      switch (column) {
      case 0:
        return "ID";
      case 1:
        return "Fecha Programada";
      case 2:
        return "Fecha de Inicio";
      case 3:
        return "Fecha de Finalización";
      case 4:
        return "Responsable";
      case 5:
        return "Departamento" ;

      }
      return "";
    }

    public Class getColumnClass(int c) {
      switch(c)
      {
        case 0: return Integer.class;
        case 1: return String.class;
        case 2: return String.class;
        case 3: return String.class;
        case 4: return String.class;
        case 5: return String.class;
      }
      return Object.class;
   }

    @Override
    public boolean isCellEditable(int row, int col)
    {
      return false;
    }

    public Object getValueAt(int row, int column) {
      beanAfInventarios bean = columns.get(row);
      switch (column) {
      case 0:
        return bean.getIdInventario();
      case 1:
        return bean.getFechaProgramada();
      case 2:
        return bean.getFechaInicio();
      case 3:
        return bean.getFechaFin();
      case 4:
        return bean.getResponsable();
      case 5:
        return bean.getNombreDepartamento();
      }
      return new Object();
    }

    public void setValueAt(Object aValue, int row, int column) {
      beanAfInventarios bean=columns.get(row);
      switch(column)
      {
        case 0  : bean.setIdInventario(Integer.parseInt(aValue.toString()));
        case 1  : bean.setIdEmpresa(Integer.parseInt(aValue.toString()));
        case 2  : bean.setFechaProgramada(aValue.toString());
        case 3  : bean.setFechaInicio(aValue.toString());
        case 4  : bean.setFechaFin(aValue.toString());
        case 5  : bean.setResponsable(aValue.toString());
      }
      fireTableCellUpdated(row, column);
    }
  };
  private ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  private JButton btnAgregar1 = new JButton();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JComboBox idDepartamento = new JComboBox();
  private JLabel jLabel11 = new JLabel();
  private JLabel jLabel9 = new JLabel();
  private JLabel jLabel10 = new JLabel();
  private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
  private JButton jButton1 = new JButton();

  /**
   * Rebuilds the list from the database and reattaches the model. The date condition keeps rows
   * whose FECHA_PROGRAMADA lies between the two picker texts, both ends included, in the pickers'
   * yyyy/MM/dd format. A combo index of 0 or less adds no department condition, so the first entry
   * and an empty selection both list every department; any other selection is cast to
   * beansGenericoString for its id. At most 3000 rows are read, highest ID first. SQL errors are
   * only printed.
   */
  public void LoadTable()
  {
  try
    {
    String sql="select a.ID_INVENTARIO,a.ID_EMPRESA,a.FECHA_PROGRAMADA,a.FECHA_INICIO,a.FECHA_FIN,a.RESPONSABLE, "
        + "        ifnull((select b.nombre_clase_empleado from per_clase_empleados b where a.id_clase_empleado = b.id_clase_empleado),'Todos') as nombre_clase_empleado "
          +"from af_inventarios a "
          +"where a.id_empresa = "+ FrameMain.IdEmpresa +" "
          +"and   a.FECHA_PROGRAMADA >= '"+fechaInicio.getText()+"' "
          +"and   a.FECHA_PROGRAMADA <= '"+fechaFin.getText()+"' "
          + (idDepartamento.getSelectedIndex() <= 0 ? "" : "and a.id_clase_empleado = "+((beansGenericoString)idDepartamento.getSelectedItem()).getId()+" ")
          +"order by 1 DESC limit 3000";
      Statement stmt=conn.createStatement();
      ResultSet rs=stmt.executeQuery(sql);
      // The list is cleared only after executeQuery has succeeded, so a query that fails keeps the
      // rows already shown.
      columns.clear();
      while(rs.next())
      {
          beanAfInventarios bean=new beanAfInventarios();
          bean.setIdInventario(rs.getInt("ID_INVENTARIO"));
          bean.setIdEmpresa(rs.getInt("ID_EMPRESA"));
          bean.setFechaProgramada(rs.getString("FECHA_PROGRAMADA"));
          bean.setFechaInicio(rs.getString("FECHA_INICIO"));
          bean.setFechaFin(rs.getString("FECHA_FIN"));
          bean.setResponsable(rs.getString("RESPONSABLE"));
          bean.setNombreDepartamento(rs.getString("nombre_clase_empleado"));
          columns.add(bean);

      }
      rs.close();
      stmt.close();
      // Setting the model again makes the table re-read the refilled list before the column widths
      // are adjusted.
      jTable1.setModel(dataModel);
      Gt.ajustarColumnasTablas(jTable1);
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment( JLabel.CENTER );
      renderer.setBackground( new Color(224, 223, 227) );
      renderer.setFont( new Font("Verdana", Font.BOLD, 10) );
      renderer.setBorder(jTable1.getBorder());
      jTable1.getTableHeader();
      // Selection is cleared because the old row indexes now point into a new list, so edit,
      // delete and preview need a fresh selection.
      jTable1.clearSelection();
    }
    catch(SQLException e) {
      System.out.println(e);
    }
  }
  /**
   * The content pane has no layout manager: the filter panel, the table's scroll pane and the
   * bottom row of buttons are all placed by explicit bounds. Inside jPanel1, XYLayout constraints
   * place each component.
   */
  private void jbInit()throws Exception {
    getContentPane().setLayout(null);
    setSize(new Dimension(878, 569));
    jPanel1.setBounds(new Rectangle(5, 5, 860, 45));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    idDepartamento.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
        idDepDestino_actionPerformed(e);
      }
    });
    jLabel11.setText("Departamento:");
    jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel9.setText("Fecha Fin:");
    jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel10.setText("Fecha Inicio:");
    jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jScrollPane1.setBounds(new Rectangle(5, 55, 860, 400));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.
                                            VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
                                              HORIZONTAL_SCROLLBAR_NEVER);
    btnBorrar.setText(Gt.underlineString("Borrar", 1));
    btnBorrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnBorrar.setMargin(new Insets(2, 2, 2, 2));
    btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnBorrar.setIcon(delete);
    btnBorrar.setBounds(new Rectangle(800, 460, 65, 70));
    btnBorrar.setMnemonic('B');
    btnBorrar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        btnBorrar_actionPerformed(e);
      }
    });
    btnEditar.setText(Gt.underlineString("Editar", 1));
    btnEditar.setMargin(new Insets(2, 2, 2, 2));
    btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnEditar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnEditar.setIcon(actualizar);
    btnEditar.setBounds(new Rectangle(70, 460, 60, 70));
    btnEditar.setMnemonic('E');
    btnEditar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnEditar_actionPerformed(e);
      }
    });
    btnVista.setText(Gt.underlineString("Vista<br>Previa", 1));
    btnVista.setMnemonic('V');
    btnVista.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnVista.setMargin(new Insets(2, 2, 2, 2));
    btnVista.setHorizontalTextPosition(SwingConstants.CENTER);
    btnVista.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnVista.setIcon(imprimir);
    btnVista.setBounds(new Rectangle(135, 460, 65, 70));
    btnVista.setMnemonic('G');
    btnVista.addActionListener(new
                               ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        btnVista_actionPerformed(e);
      }
    });
    btnAgregar1.setText("<html><font><center><u>N</u>uevo<br>General</center></font></html>");
    btnAgregar1.setMnemonic('N');
    btnAgregar1.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAgregar1.setMargin(new Insets(2, 2, 2, 2));
    btnAgregar1.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAgregar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    btnAgregar1.setIcon(add);
    btnAgregar1.setBounds(new Rectangle(5, 460, 60, 70));
    btnAgregar1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
        btnAgregar1_actionPerformed(e);
      }
    });
    jLabel1.setText("");
    jLabel1.setBounds(new Rectangle(205,460,590,70));
    jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
    fechaInicio.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // The picker text fields are not editable, so dates change only through the pickers, which
    // keeps the yyyy/MM/dd text that LoadTable puts into its query.
    fechaInicio.setTextFieldEditable(false);
    fechaFin.setTextFieldEditable(false);
    fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    fechaFin.setLabelPreferedSize(new Dimension(0, 0));
    fechaFin.setFont(new Font("Tahoma", Font.PLAIN, 13));
    fechaFin.setTextFieldEditable(false);
    jButton1.setText("Buscar");
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
        jButton1_actionPerformed(e);
      }
    });
    jPanel1.add(jButton1, new XYConstraints(768, 8, 80, 20));
    jPanel1.add(fechaInicio, new XYConstraints(83, 8, 110, 20));
    jPanel1.add(fechaFin, new XYConstraints(268, 8, 110, 20));
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel1.add(jLabel10, new XYConstraints(3, 13, 80, 15));
    jPanel1.add(jLabel9, new XYConstraints(203, 13, 80, 15));
    jPanel1.add(jLabel11, new XYConstraints(393, 13, 125, 15));
    jPanel1.add(idDepartamento, new XYConstraints(483, 8, 280, 20));
    getContentPane().add(jPanel1, null);
    getContentPane().add(btnAgregar1, null);
    getContentPane().add(btnVista, null);
    getContentPane().add(jLabel1, null);
    getContentPane().add(jScrollPane1, null);
    getContentPane().add(btnEditar, null);
    getContentPane().add(btnBorrar, null);
  }

  /**
   * Without a selection it shows an error and stops. Otherwise it opens afInventariosNuevo with
   * this frame, the connection, the ID read from column 0 of the selected row and the user id.
   */
  private void btnEditar_actionPerformed(ActionEvent e)
  {
      if(jTable1.getSelectedRow() < 0)
      {
          Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
          return;
      }
      afInventariosNuevo dn=new afInventariosNuevo(this,conn,jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),idUsuario);
      dn.setVisible(true);
  }

    /**
     * Needs a selected row and a confirmation. Then it deletes the child rows for that ID through
     * deleteAllChilds before the inventory row itself, so no child row is left pointing at a
     * removed inventory, and it reloads the table. An exception from either delete is shown in a
     * message box and skips the reload.
     */
    private void btnBorrar_actionPerformed(ActionEvent e) {
        if(this.jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        if(!Ap.GetMessage("Esta seguro de eliminar este registro?", 4, "Confirmación")) {
            return;
        }
        try {
            beanAfInventarios bean=new beanAfInventarios();
            // delete(conn) is called on a bean whose only field set here is this ID.
            bean.setIdInventario(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString()));
            bean.deleteAllChilds(conn,jTable1.getValueAt(jTable1.getSelectedRow(),0).toString());
            bean.delete(conn);
            LoadTable();
        }
        catch(Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }

    }

    /**
     * Passes the selected ID as report parameter idInventario to ReporteTomaInventario under
     * DIRECCION_REPORTES_MELMETIA. Any exception, including the one raised when no row is
     * selected, is shown in a message box.
     */
    private void btnVista_actionPerformed(ActionEvent e) {
        try {
                Map<String,Object> map = new HashMap<String, Object>();
                map.put("idInventario",jTable1.getValueAt(jTable1.getSelectedRow(),0).toString());
                ReportManager rp = new ReportManager();
                rp.ExecuteReport(ConstantesContables.DIRECCION_REPORTES_MELMETIA+"ReporteTomaInventario","Vista",map,conn,0);
        }catch(Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    /**
     * Opens afInventariosNuevo with an empty ID in place of a selected one, together with the
     * owner frame, connection and user id.
     */
    private void btnAgregar1_actionPerformed(ActionEvent e) {
        afInventariosNuevo desn=new afInventariosNuevo(this,conn,"",idUsuario);
        desn.setVisible(true);
    }
    /**
     * A change of department reloads the table at once, so the list follows the combo without
     * pressing Buscar.
     */
    private void idDepDestino_actionPerformed(ActionEvent e) {
        if(this.idDepartamento.getItemCount() >= 0)
        {
            LoadTable();
        }
    }


    /**
     * Buscar reloads with the dates and department now selected.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }
}
