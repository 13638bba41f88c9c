/*
 * Shows a supplier's open advances in a window, lets the user pick some of them and lower their
 * amounts, and sends them to the parent voucher screen as credit ledger lines. The constructor
 * builds the layout, then LoadTable queries the advances into the columns list. The table model
 * reads and edits that list directly, and each accepted edit recalculates the large total field.
 * When the user presses "Agregar", each ticked row is turned into ledger lines through a second
 * query and appended to the parent's columnsCuentas list. The parent then redraws and rebuilds its
 * journal entry, and the window closes.
 */
package Listas;

import Contabilidad.FrameMain;

import Priladex.beanPriladexNuevo;
import Priladex.priladexNuevo;

import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYLayout;

/**
 * A frame for picking advances for one supplier, whose id is fixed in the constructor; it writes
 * its result into the parent passed in.
 */
public class ListaAnticipoProveedores extends JFrame {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object[] EncabezadosColumnas  = {"Codigo","Nombre"};
  public Object[][] data  = null;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN,11);
  public boolean SelectedItem = false;
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools() ;
  private JFrame Ventana = new JFrame();
  /**
   * Row store shared by dataModel, sumatoria and the button handler; one entry per advance, kept
   * in query order.
   */
  private ArrayList <beanDatos> columns = new ArrayList <beanDatos>();
  /**
   * The model reads straight from columns, so changing a bean changes what the table shows. The
   * columns are: 0 selection, 1 date, 2 advance number, 3 supplier name, 4 amount.
   */
  TableModel dataModel = new AbstractTableModel() {
    String[] colNames = {"","Fecha","No.Anticipo","Proveedor","Saldo"};

    @Override
    public int getColumnCount() {
      return colNames.length;
    }

    @Override
    public int getRowCount() {
      return columns.size();
    }

    @Override
    public Object getValueAt(int row, int col) {
      beanDatos bean = columns.get(row);
      if(col == 0) {
        return bean.getSeleccion();
      } else if(col == 1) {
        return bean.getFecha();
      } else if(col == 2) {
        return bean.getNoDocumento();
      } else if(col == 3) {
        return bean.getNombreProveedor();
      } else if(col == 4) {
        return bean.getMonto();
      }
      return "";
    }

    @Override
    public String getColumnName(int column) {
      return colNames[column];
    }

    // The class of each column is taken from the first row's value, so column 0 (a Boolean) is
    // drawn as a checkbox and column 4 (a Double) as a number; a null value falls back to String.
    @Override
    public Class getColumnClass(int c) {
        if (getValueAt(0, c) == null)
            return String.class;
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
      // Only the checkbox and the amount can be edited; the date, number and supplier columns are
      // read-only.
      if(col == 0 || col == 4)
        return true;
      else
        return false;
    }

    @Override
    public void setValueAt(Object aValue,int row,int column) {
      beanDatos bean = columns.get(row);
      // Text that is not a currency value is refused with a message, and the bean is left
      // unchanged.
      if(column == 4 && !Gt.isCurrencyByJava(aValue.toString())) {
        Ap.GetMessage("El valor no es valido.",1,"");
        return;
      }
      // The cap is the bean's current amount, which an accepted edit overwrites. With a balance of
      // 500, typing "1,200.50" becomes 1200.5 and is refused; typing "300" is stored, and from
      // then on 300 is the ceiling.
      if(column == 4 && Double.parseDouble(aValue.toString().replaceAll(",", "")) > bean.getMonto()) {
        Ap.GetMessage("El valor digitado es mayor que el saldo.",1,"");
        return;
      }
      // Boolean.parseBoolean returns true only for the text "true", ignoring case; anything else
      // unticks the row.
      if(column == 0)
        bean.setSeleccion(Boolean.parseBoolean(aValue.toString()));
      if(column == 4) {
        bean.setMonto(Double.parseDouble(aValue.toString().replaceAll(",", "")));
      }
      fireTableCellUpdated(row, column);
      // The total is recalculated after every accepted edit, for checkbox ticks and amount changes
      // alike.
      sumatoria();
    }
  };
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JButton jButton2 = new JButton();
  private String IdEmpresa = "";
  private Icon delete = new ImageIcon(getClass().getResource("/Bancos/Imagenes/row_add.png"));
  private priladexNuevo parent = null;
   /**
    * A read-only field that shows the sum of the amounts of the ticked rows.
    */
   private JTextField totalMaximizado = new JTextField();
   private String idProveedor;

  /**
   * jbInit must run before LoadTable so the table and scroll pane exist. If any step throws, the
   * exception is only printed and the window may be left half built.
   */
  public ListaAnticipoProveedores(Connection conn,priladexNuevo parent,String idProveedor) {
    try {
      this.conn = conn;
      this.IdEmpresa = FrameMain.IdEmpresa;
      this.idProveedor = idProveedor;
      this.parent = parent;
      jbInit();
      Gt.centerFrame(this);
      LoadTable();

      // The dispatcher is registered with the global focus manager, so it sees key events from
      // every window; the isActive check limits it to this window.
      KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
          public boolean dispatchKeyEvent(KeyEvent ke) {
              if(isActive()) {
                // The window closes on key release. Returning
                // false lets the event continue its normal dispatch.
                if( ke.getKeyCode() == KeyEvent.VK_ESCAPE &&  ke.getID() == KeyEvent.KEY_RELEASED ) {
                  dispose();
                }
              }
            return false;
          }
      });
      setIconImage(GeneralTools.iconoAcowin);
      // The total field gets a fresh Color built from the table's selection background RGB values,
      // so both share the same shade.
      totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground().getRed(),
                                              jTable1.getSelectionBackground().getGreen(),
                                              jTable1.getSelectionBackground().getBlue())); 
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception  {
    // With a null layout, every component is placed by the absolute bounds set below, inside the
    // fixed 557x547 frame.
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(557, 547));
    this.setTitle("Lista de Anticipos a Proveedores - "+FrameMain.nombreEmpresa.getText());
    jScrollPane1.setBounds(new Rectangle(10, 5, 530, 445));
    jTable1.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }

    });

    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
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
                  // If several rows are selected, the lowest selected index is used.
                  int selectedRow = lsm.getMinSelectionIndex();

                  Object obj = model.getValueAt(selectedRow, 0);
                }
          }
      });
    totalMaximizado.setEditable(false);
    totalMaximizado.setText("0.00");
    totalMaximizado.setHorizontalAlignment(SwingConstants.RIGHT);
    totalMaximizado.setFont(new Font("Tahoma", Font.BOLD, 40));
    // Along the bottom strip at y=455, from left to right: the button (x 10), the bordered panel
    // (x 75) and the total field (x 255).
    totalMaximizado.setBounds(new Rectangle(255, 455, 285, 60));
    jButton2.setText("Agregar");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton2.setIcon(delete);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.setBounds(new Rectangle(10, 455, 60, 60));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setBounds(new Rectangle(75, 455, 175, 60));
    jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
    jPanel2.setLayout(xYLayout2);
    this.addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jButton2, null);
    this.getContentPane().add(totalMaximizado, null);
  }

  /**
  * Mouse clicked on jTable1
  */
  private void jTable1_mouseClicked(MouseEvent e) {
  }

  private void LoadTable() {
    try {
      // Lists the supplier's advances that have state 'A' and no liquidation date. The balance
      // comes from a database function called with CURDATE() after its dashes are replaced by
      // slashes. A supplier with no open advances gives an empty table.
      String sql = "SELECT a.`ID_PROVEEDOR_ANTICIPO`, a.`ID_PROVEEDOR_ANTICIPO` AS FACTURA_PROVEEDOR, a.FECHA, b.id_proveedor,"+
                   "        b.NOMBRE_PROVEEDOR, 'ANT' AS SIGLAS, obtenerSaldoAnticipoProveedorPorId(A.`ID_PROVEEDOR_ANTICIPO`, REPLACE(CURDATE(),'-','/')) AS SALDO, \n"+
                   "       NULL AS id_operacion_cuota, NULL AS id_gasto_oficina, a.id_proveedor_anticipo,"+
                   "        -1 AS factor \n"+
                   "FROM far_proveedores_anticipos a, far_proveedores b\n"+
                   "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR \n"+
                   "AND   a.ESTADO = 'A' \n"+
                   "AND   a.FECHA_LIQUIDADO IS NULL and a.id_proveedor = ? ";
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, idProveedor);
      ResultSet rs = stmt.executeQuery();
      // Clearing first means that running the load again replaces the rows instead of adding to
      // them.
      columns.clear();
      while(rs.next()) {
        beanDatos bean = new beanDatos();
        bean.setSeleccion(false);
        bean.setFecha(rs.getDate("fecha"));
        bean.setNoDocumento(rs.getString("FACTURA_PROVEEDOR"));
        bean.setNombreProveedor(rs.getString("nombre_proveedor"));
        // getDouble returns 0 when SALDO is SQL NULL, so such an advance shows a zero amount.
        bean.setMonto(rs.getDouble("SALDO"));
        bean.setIdProveedorAnticipo(rs.getString("ID_PROVEEDOR_ANTICIPO"));
        columns.add(bean);
      }
      rs.close();
      stmt.close();
      // Widths and renderers are set by looking up each column's header name. Column 0's header is
      // the empty string, which getColumn still finds.
      jTable1.setModel(dataModel);
      Gt.ajustarColumnasTablas(jTable1);
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(25);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(250);
      jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new DateFormatRenderer());
      jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
    } catch(SQLException e) {
      System.out.println(e);
    }
  }
  private void this_windowClosing(WindowEvent e) {
    Ventana.setEnabled(true);
  }

  private void jButton1_actionPerformed(ActionEvent e) {
    LoadTable();
  }
  private void jButton2_actionPerformed(ActionEvent e) {
    try {
      // Ends an edit still in progress, so a value being typed reaches its bean before the loop
      // reads it. When nothing is being edited, getCellEditor returns null and the exception is
      // swallowed.
      jTable1.getCellEditor().stopCellEditing();
    }catch(Exception e1) {}
    // Each ticked row passes its current (possibly lowered) amount. Double.toString turns 300 into
    // "300.0", and that text is what goes into the query.
    for(int i=0; i<columns.size(); i++) {
      if(columns.get(i).getSeleccion()) {
        loadProveedorAnticipo(columns.get(i).getIdProveedorAnticipo(),columns.get(i).getMonto().toString());
      }
    }
    // The parent redraws and rebuilds once more after all rows are added, and then this window
    // closes.
    parent.fireTableUpdateDocumentosPorCobrar();
    parent.generarAsientoContable();
    dispose();
  }

  private void loadProveedorAnticipo(String idProveedorAnticipo,String monto) {
    try {
      // Joins the advance to its supplier, the supplier to its accounting group, and the group's
      // advance account code to the account. Each matching account gives one row, with debe set to
      // 0 and the chosen amount as haber.
      String sql = "SELECT 0 AS orden, a.fecha, a.`ID_PROVEEDOR_ANTICIPO`, \n"+
            "       cta.`ID_CUENTA`, cta.`ID_CODIGO_CUENTA`, cta.`NOMBRE_CUENTA`, \n"+
            "       CONCAT('LIQ. ANTICIPO PROVEEDORES / ', b.`NOMBRE_PROVEEDOR`, ' #', a.id_proveedor_anticipo) AS comentario,\n"+
            "       0.00 AS debe,\n"+
            "       "+monto+" AS haber\n"+
            "FROM far_proveedores_anticipos a, far_proveedores b, far_proveedores_grupo_contable pgc, aco_cuentas cta\n"+
            "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR \n"+
            "AND   b.`ID_PROVEEDORES_GRUPO_CONTABLE` = pgc.`ID_PROVEEDORES_GRUPO_CONTABLE`\n"+
            "AND   pgc.`ID_CODIGO_CUENTA_ANTICIPO` = cta.`ID_CODIGO_CUENTA`\n"+
            "AND   a.`ID_PROVEEDOR_ANTICIPO` = ?";
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, idProveedorAnticipo);
      System.out.println(sql);
      ResultSet rs = stmt.executeQuery();
      while(rs.next()) {
        System.out.println(rs.isFirst());
        beanPriladexNuevo bean = new beanPriladexNuevo();
        bean.setIdCuenta(rs.getString("id_cuenta"));
        // Commas are removed from the concept and single quotes are doubled, so "O'Neil, SA"
        // becomes "O''Neil SA".
        bean.setConcepto(rs.getString("comentario").replaceAll(",","").replaceAll("'","''"));
        // debe is always 0.00 here, so every line is typed "H"; the amount debe+haber equals the
        // chosen amount.
        if(rs.getDouble("debe")>0)
          bean.setTipo("D");
        else
          bean.setTipo("H");
        bean.setMonto(rs.getDouble("debe")+rs.getDouble("haber"));
        bean.setIdOperacion(null);
        bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
        bean.setNombreCuenta(rs.getString("nombre_cuenta"));
        bean.setIdProveedorAnticipo(rs.getString("ID_PROVEEDOR_ANTICIPO"));
        // Each line is appended to the parent's shared list, and the parent regenerates its entry
        // after every single line.
        parent.columnsCuentas.add(bean);
        parent.generarAsientoContable();
      }
      rs.close();
      stmt.close();
    } catch(SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Adds column 4 for every row whose column 0 is true, stripping commas before parsing. With
   * ticked rows of 300.0 and 150.5 and an unticked 200, the sum is 450.5, which is formatted with
   * the pattern "#.##".
   */
  private void sumatoria() {
    double suma = 0;
    for(int i=0; i<jTable1.getModel().getRowCount(); i++) {
      if(Boolean.parseBoolean(jTable1.getValueAt(i, 0).toString())) {
        suma+=Double.parseDouble(jTable1.getValueAt(i, 4).toString().replaceAll(",",""));
      }
    }
    totalMaximizado.setText(Gt.FormatValue("#.##",suma));
  }

  /**
   * One table row: the advance's id, date, number and supplier name, plus the editable amount
   * (loaded as the balance) and the selection flag.
   */
  private class beanDatos {
   private String noDocumento;
   private String idProveedorAnticipo;
   private Date fecha;
   private Double monto;
   private String nombreProveedor;
   /**
    * Stored as a boxed Boolean; LoadTable sets it to false on every row, so getSeleccion never
    * returns null for loaded rows.
    */
   private Boolean seleccion;

    public String getNoDocumento() {
      return noDocumento;
    }

    public void setNoDocumento(String noDocumento) {
      this.noDocumento = noDocumento;
    }

    public String getIdProveedorAnticipo() {
      return idProveedorAnticipo;
    }

    public void setIdProveedorAnticipo(String idProveedorAnticipo) {
      this.idProveedorAnticipo = idProveedorAnticipo;
    }

    public Date getFecha() {
      return fecha;
    }

    public void setFecha(Date fecha) {
      this.fecha = fecha;
    }

    public Double getMonto() {
      return monto;
    }

    public void setMonto(Double monto) {
      this.monto = monto;
    }

    public String getNombreProveedor() {
      return nombreProveedor;
    }

    public void setNombreProveedor(String nombreProveedor) {
      this.nombreProveedor = nombreProveedor;
    }

    public Boolean getSeleccion() {
      return seleccion;
    }

    public void setSeleccion(Boolean seleccion) {
      this.seleccion = seleccion;
    }
  }

}
