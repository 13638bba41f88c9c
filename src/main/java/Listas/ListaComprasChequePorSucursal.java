/*
 * Shows a branch's unpaid purchase documents and lets the user tick some, lower their amounts, and
 * add them to a ChequeVoucher parent. Choosing a branch, pressing Buscar, or pressing Enter in the
 * filter field runs LoadTable. LoadTable refills the shared list `columns`, and the anonymous
 * table model reads from and writes to that list. Each edit made through the model updates a row
 * bean and calls sumatoria to refresh the large total. Agregar copies each new ticked row into the
 * parent's document list, adds its accounting line through loadCierreCaja, sets the cheque payee,
 * rebuilds the parent's entry and closes the window.
 */
package Listas;

import Bancos.ChequeVoucher;
import Bancos.ChequeVoucherBean;

import Beans.beanAcoChequesDocumentos;

import EllaVex.beanSucursal;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Iva.IvaImportarTools;

import Tools.ApplicationMessages;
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
import java.sql.Statement;
import java.util.ArrayList;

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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The frame writes straight into the parent's lists and table, so it needs a non-null
 * ChequeVoucher whenever Agregar is pressed or existeDocumento runs.
 */
public class ListaComprasChequePorSucursal extends JFrame {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  /**
   * Company connection from the caller, used here only to build IvaImportarTools; every branch
   * query opens and closes its own connection.
   */
  private Connection conn=null;
  public Object[] EncabezadosColumnas = {"Codigo","Nombre"};
  public Object[][] data ;
  DefaultTableModel dtm= new  DefaultTableModel();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
  public boolean SelectedItem = false;
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  private JFrame Ventana = new JFrame();

  /**
   * Backing list for dataModel: LoadTable clears and refills it, and the closing handler clears
   * it. Agregar pairs table row i with list index i, which holds because no sorter is installed.
   */
  ArrayList<beanDatos> columns = new ArrayList<beanDatos>();
  /**
   * Five columns: a tick box, date, document, supplier and amount. Column 4 holds the amount to
   * pay, which starts at the document's balance.
   */
  TableModel dataModel = new AbstractTableModel() {
            String[] columnName = {"", "Fecha","No.Doc.","Proveedor", "Saldo"};
            public int getColumnCount() {
                return columnName.length;
            }
            public int getRowCount() {
                return columns.size();
            }
            // Any column index past 4 yields an empty string.
            public Object getValueAt(int row, int col) {
                beanDatos bean = columns.get(row);
                if (col == 0)
                    return bean.getSeleccionado();
                if (col == 1)
                    return bean.getFecha();
                if (col == 2)
                    return bean.getNoDoc();
                if (col == 3)
                    return bean.getNombreProveedor();
                if (col == 4)
                    return bean.getMonto();
                else
                    return "";
            }
            public String getColumnName(int column){
                return columnName[column];
            }

            // The class comes from row 0's value, so column 0 reports Boolean and is drawn as a
            // tick box, and column 4 reports Double.
            public Class getColumnClass(int c) {
                return getValueAt(0, c).getClass();
            }

            // Only the tick box and the amount can be edited, which lets the user pay part of a
            // balance.
            public boolean isCellEditable(int row, int col) {
                if(col == 0 ||col == 4){
                    return true;
                }
                return false;

             }

            public void setValueAt(Object aValue, int row, int column) {
                // El monto debe ser valido y no mayor que el saldo actual
                if(column == 4){
                  // The new value is compared with the cell's current amount, not with the
                  // original balance, and commas are removed from both first. With 100.00 showing,
                  // typing 150 is rejected with a message and the bean is unchanged, while 60 is
                  // accepted; after that the limit is 60.
                  if(!Gt.isCurrencyByJava(aValue.toString())){
                    Ap.GetMessage("El valor no es valido.",1,"");
                    return;
                  }else if(Double.parseDouble(aValue.toString().replaceAll(",","")) > Double.parseDouble(jTable1.getValueAt(row,column).toString().replaceAll(",",""))){
                    Ap.GetMessage("El valor digitado es mayor que el saldo.",1,"");
                    return;
                  }
                }
                // Column 0 is parsed from its string form, so Boolean.TRUE becomes true and any
                // other text becomes false.
                beanDatos bean = columns.get(row);
                if (column == 0)
                    bean.setSeleccionado(Boolean.parseBoolean(aValue.toString()));

                if (column == 4)
                    bean.setMonto(Double.parseDouble(aValue.toString()));
                // The bean is already updated at this point, so sumatoria, which reads back
                // through the table, sees the new value.
                fireTableCellUpdated(row, column);
                sumatoria();
            }
    };
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JTextField nombreProveedor = new JTextField();
  private JButton jButton1 = new JButton();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JButton jButton2 = new JButton();
  private String IdEmpresa="";
  /**
   * Image used on the Agregar button.
   */
  private Icon delete = new ImageIcon(getClass().getResource("/Bancos/Imagenes/row_add.png"));
  private ChequeVoucher parent = null;
  private JComboBox nombreSucursal = new JComboBox();
  private JLabel jLabel2 = new JLabel();
  /**
   * Read-only display of the sum of ticked amounts, written only by sumatoria.
   */
  private JTextField totalMaximizado = new JTextField();

  public ListaComprasChequePorSucursal(Connection conn,ChequeVoucher parent) {
    try {
      this.conn = conn;
      // The company id is read once here and then placed into both queries.
      IdEmpresa = FrameMain.IdEmpresa;
      this.parent = parent;
      jbInit();
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoAcowin);
      // Filling the combo can fire its action listener, but nombreSucursal_actionPerformed ignores
      // index 0.
      Gt.loadSucursales(conn,nombreSucursal,"- Seleccione -");
      KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      // The dispatcher sees keys for the whole application, so isActive limits Escape to this
      // window. Returning false lets every key continue to its normal target.
      kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
          public boolean dispatchKeyEvent(KeyEvent ke) {
              if (isActive()) {
                  // Acciones dependiendo de que tecla fue
                  if(ke.getKeyCode() == KeyEvent.VK_ESCAPE && ke.getID() == KeyEvent.KEY_RELEASED) {
                      dispose();
                  }
              }
              return false;
          }
      });

      // Gives the total the same color as the table's selection highlight.
      totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground().getRed(),
                                                       jTable1.getSelectionBackground().getGreen(),
                                                       jTable1.getSelectionBackground().getBlue()));
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Null layout: every direct child is placed by the fixed bounds set below, inside a 557x603
    // frame.
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(557, 603));
    this.setTitle("Lista de Compras con Cheque - " + FrameMain.nombreEmpresa.getText());
    jScrollPane1.setBounds(new Rectangle(10, 75, 530, 430));
    // With auto-resize off, the preferred widths set in LoadTable (25+75+75+260+75 = 510) are kept
    // inside the 530-wide viewport, and no horizontal scrollbar is shown.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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
        if(!e.getValueIsAdjusting()){
          ListSelectionModel lsm = (ListSelectionModel)e.getSource();
          if (lsm.isSelectionEmpty()) {
            System.out.println("No rows are selected.");
          }else{
            TableModel model = jTable1.getModel();
            int selectedRow = lsm.getMinSelectionIndex();
            model.getValueAt(selectedRow, 0);
          }
        }
      }
    });
    totalMaximizado.setEditable(false);
    totalMaximizado.setText("0.00");
    totalMaximizado.setHorizontalAlignment(SwingConstants.RIGHT);
    totalMaximizado.setFont(new Font("Tahoma", Font.BOLD, 40));
    totalMaximizado.setBounds(new Rectangle(255, 510, 285, 60));
    nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombreSucursal.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nombreSucursal_actionPerformed(e);
      }
    });
    jLabel2.setText("Sucursal:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setText("Agregar");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton2.setIcon(delete);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.setBounds(new Rectangle(10, 510, 60, 60));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setBounds(new Rectangle(75, 510, 175, 60));
    jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
    jPanel2.setLayout(xYLayout2);
    jButton1.setText("Buscar");
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jLabel1.setText("Proveedor/No.Doc:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombreProveedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombreProveedor.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Nombre_keyReleased(e);
      }
    });
    jPanel1.setBounds(new Rectangle(10, 5, 530, 65));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel1.add(jLabel2, new XYConstraints(8, 13, 75, 15));
    jPanel1.add(nombreSucursal, new XYConstraints(118, 8, 320, 20));
    jPanel1.add(jButton1, new XYConstraints(443, 8, 75, 20));
    jPanel1.add(nombreProveedor, new XYConstraints(118, 33, 400, 20));
    jPanel1.add(jLabel1, new XYConstraints(8, 38, 135, 15));
    this.getContentPane().add(totalMaximizado, null);
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jButton2, null);
    nombreProveedor.grabFocus();
  }

  private void jTable1_mouseClicked(MouseEvent e) {}

  private void LoadTable() {
    try {
      // The cast requires the selected item to be a beanSucursal; its connection setting chooses
      // which branch database is queried.
      Connection connSucursal = LogIn.getcon(((beanSucursal)nombreSucursal.getSelectedItem()).getConexion());
      String filtro = nombreProveedor.getText();
      // Keeps only documents of this company that are active and unpaid, have no return operation,
      // use payment form 2 or 3, and belong to an operation type marked 'C'. Their balance comes
      // from the database function obtenerSaldoDocumento.
      String sql = "select a.id_sucursal,a.ID_OPERACION,a.FACTURA_PROVEEDOR,a.FECHA_OPERACION,b.id_proveedor,b.NOMBRE_PROVEEDOR, "+
                   "c.SIGLAS, obtenerSaldoDocumento(a.ID_OPERACION) AS SALDO," +
                   "ifnull(b.nit,'') nit, ifnull(b.credito_fiscal,'') credito_fiscal, ifnull(b.giro,'') giro, ifnull(b.gran_contribuyente,'') as gran_contribuyente "+
                   "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_sucursales d "+
                   "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR "+
                   "AND   a.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION "+
                   "AND   a.ID_SUCURSAL = d.ID_SUCURSAL "+
                   "AND   d.ID_EMPRESA = "+IdEmpresa+" "+
                   "AND   a.id_operacion_devolucion is null "+
                   "AND   c.mostrar_reportes = 'C' "+
                   "AND   a.ID_FORMA_PAGO in (2,3) "+
                   "AND   a.ESTADO = 'A' "+
                   "AND   a.PAGADO = 'N' ";
                   // The single filter text matches either the supplier name or the invoice
                   // number. The query returns at most 500 rows, oldest first.
                   sql += (filtro.length()>0? "and (ucase(b.nombre_proveedor) like ? or a.factura_proveedor like ?) ":"");
      sql +=" order by FECHA_OPERACION limit 0, 500";
      PreparedStatement stmt    = connSucursal.prepareStatement(sql);
      if(filtro.length()>0){
        // The name is matched upper-cased and the invoice as typed: "acme" binds "%ACME%" and
        // "%acme%".
        stmt.setString(1, "%"+filtro.toUpperCase()+"%");
        stmt.setString(2, "%"+filtro+"%");
      }
      ResultSet rs = stmt.executeQuery();
      // The list is cleared only after the query succeeds, so an SQLException leaves the previous
      // rows in place, and the error is only printed.
      columns.clear();
      while (rs.next()) {
        beanDatos bean = new beanDatos();
        bean.setSeleccionado(new Boolean(false));
        bean.setFecha(rs.getString("fecha_operacion"));
        // For example, siglas X and invoice 1234 give "X 1234".
        bean.setNoDoc(rs.getString("siglas")+" "+rs.getString("factura_proveedor"));
        bean.setNombreProveedor(rs.getString("nombre_proveedor"));
        // The amount to pay starts at the full balance.
        bean.setMonto(rs.getDouble("SALDO"));
        bean.setIdProveedor(rs.getString("id_proveedor"));
        bean.setIdOperacion(rs.getString("id_operacion"));
        bean.setIdSucursal(rs.getString("id_sucursal"));
        bean.setNit(rs.getString("nit"));
        bean.setNoRegistro(rs.getString("credito_fiscal"));
        bean.setGiro(rs.getString("giro"));
        bean.setGranContribuyente(rs.getString("gran_contribuyente"));
        columns.add(bean);
      }
      rs.close();
      stmt.close();
      connSucursal.close();
      // setModel rebuilds the table's columns, so the widths and the currency renderer must be set
      // again after every load.
      jTable1.setModel(dataModel);
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(25);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(260);
      jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
      jTable1.clearSelection();
    }
    catch (SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Runs only when the user closes the window. dispose() from Escape or Agregar does not run it,
   * so the list is not cleared on those paths.
   */
  private void this_windowClosing(WindowEvent e) {
    Ventana.setEnabled(true);
    columns.clear();
  }

  private void jButton1_actionPerformed(ActionEvent e) {
    LoadTable();
  }

  private void jButton2_actionPerformed(ActionEvent e) {
    IvaImportarTools tools = new IvaImportarTools(conn);
    String idProveedor="";
    String nombreProveedor="";
    String registroProveedor="";
    String nitProveedor="";
    String giroProveedor="";
    String granContribuyente="";
    try{
      try{
        // Commits an amount still being typed, through setValueAt and its checks, before the rows
        // are read. When no cell is being edited, getCellEditor returns null and the exception is
        // ignored.
        jTable1.getCellEditor().stopCellEditing();
      }catch(Exception k){}

      // A ticked row whose operation id is already on the cheque only shows a message. Every other
      // ticked row becomes a document for the parent.
      for (int i = 0; i < columns.size(); i++) {
        beanDatos bean = columns.get(i);
        if(jTable1.getValueAt(i, 0).toString().equals("true")) {
          if(existeDocumento(bean.getIdOperacion())){
            Ap.GetMessage("El "+bean.getNoDoc()+" ya esta agregado al cheque.",1,"");
          }else{
            beanAcoChequesDocumentos beanDocumentos = new beanAcoChequesDocumentos();
            beanDocumentos.setFechaDocumento(bean.getFecha());
            beanDocumentos.setNoDocumento(bean.getNoDoc());
            beanDocumentos.setNombreProveedor(bean.getNombreProveedor());
            beanDocumentos.setMonto(bean.getMonto());
            beanDocumentos.setIdOperacion(bean.getIdOperacion());
            beanDocumentos.setIdSucursal(Long.parseLong(bean.getIdSucursal()));
            // idOperacionCuota is never set on these beans, so the document receives null.
            beanDocumentos.setIdOperacionCuota(bean.getIdOperacionCuota() == null?null:bean.getIdOperacionCuota());
            parent.columnsDocumentosPorPagar.add(beanDocumentos);
            // These supplier fields are overwritten by every row that gets added, so the last
            // added row decides the payee. If nothing is added, they stay empty strings.
            idProveedor = bean.getIdProveedor();
            nombreProveedor = bean.getNombreProveedor();
            nitProveedor = bean.getNit();
            registroProveedor = bean.getNoRegistro();
            giroProveedor = bean.getGiro();
            granContribuyente = bean.getGranContribuyente();
            // The accounting line uses the amount that may have been edited, not the original
            // balance.
            loadCierreCaja(bean.getIdOperacion(),bean.getMonto());
          }
        }
      }
        // The id returned by validarProveedor replaces the row's supplier id before the cheque
        // name is set.
        idProveedor = tools.validarProveedor("","",registroProveedor,nitProveedor,nombreProveedor,giroProveedor,granContribuyente);
        parent.setNombreCheque(idProveedor,nombreProveedor);
      // The parent table is refreshed and the entry rebuilt before the window closes. An exception
      // shows a message and keeps the window open, but documents already added stay in the
      // parent's lists.
      parent.fireTableUpdateDocumentosPorPagar();
      if(parent.tablaDocumentosPorPagar.getModel().getRowCount()>0){
      }
      parent.generarAsientoContable();
      dispose();
    }catch(Exception ex){
      Ap.GetMessage(ex.toString(),1,"");
    }
  }
  private void Nombre_keyReleased(KeyEvent e) {
    // Enter runs the same search as the Buscar button.
    if(e.getKeyCode()==KeyEvent.VK_ENTER){
      LoadTable();
    }
  }

  private void Nombre1_keyReleased(KeyEvent e) {
  }
  /**
   * Builds the accounting line for one operation from the selected branch. For payment form 2 the
   * account is the supplier's account for this company; for other forms it is the account set for
   * that branch and payment form. The amount goes to DEBE when the operation type's suma is 'Si'
   * and to HABER when it is 'No', rounded to two decimals.
   */
  private void loadCierreCaja(String idOperacion,Double monto) {
    try{
      Connection connSucursal = LogIn.getcon(((beanSucursal)nombreSucursal.getSelectedItem()).getConexion());
      Statement stmt    = connSucursal.createStatement();
      String sql1 = "SELECT  cuentas.id_codigo_cuenta, cuentas.nombre_cuenta, a.id_sucursal, 0 AS ORDEN, a.ID_OPERACION, "+
                    "      case a.id_forma_pago when 2 then emp.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta, "+
                    "       CONCAT('ABONO A CUENTA/',c.siglas,a.FACTURA_PROVEEDOR,'/',b.NOMBRE_PROVEEDOR) AS COMENTARIO, "+
                    "       case c.suma when 'Si' then ROUND("+monto+",2) else 0 end as DEBE, "+
                    "       case c.suma when 'No' then ROUND("+monto+",2) else 0 end AS HABER "+
                    "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_proveedores_empresas emp, aco_cuentas cuentas "+
                    "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR "+
                    "and   a.id_tipo_operacion = c.id_tipo_operacion "+
                    "and   b.id_proveedor = emp.id_proveedor "+
                    "and   emp.id_empresa = cuentas.id_empresa "+
                    "and   cuentas.id_cuenta = case a.id_forma_pago when 2 then emp.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end "+
                    "AND   a.ID_OPERACION = "+idOperacion+" "+
                    "and   emp.id_empresa = "+IdEmpresa+" "+
                    "AND   a.ESTADO = 'A' " +
                    "GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR";
       System.out.println(sql1);
       ResultSet rs = stmt.executeQuery(sql1);
       while (rs.next()) {
          ChequeVoucherBean bean = new ChequeVoucherBean();
          bean.setIdCuenta(rs.getString("id_cuenta"));
          // Commas are removed and single quotes are doubled in the concept text.
          bean.setConcepto(rs.getString("comentario").replaceAll(",","").replaceAll("'","''"));
          bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
          // A monto of 60.0 with suma 'Si' gives DEBE 60.00, so the type is D and the amount 60. A
          // row with both DEBE and HABER at zero becomes H with amount 0.
          if(rs.getDouble("debe")>0)
            bean.setTipo("D");
          else
            bean.setTipo("H");
          bean.setMonto(rs.getDouble("debe") + rs.getDouble("haber"));
          bean.setIdOperacion(rs.getString("id_operacion"));
          bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
          bean.setNombreCuenta(rs.getString("nombre_cuenta"));
          parent.columnsCuentas.add(bean);
          // The parent rebuilds its entry after every line it receives.
          parent.generarAsientoContable();
        }
      rs.close();
      stmt.close();
      connSucursal.close();
    }
    catch(SQLException e) {
      Ap.GetMessage(e.toString(),1,"");
    }
  }

  private void nombreSucursal_actionPerformed(ActionEvent e) {
    try{
      // Index 0 is the placeholder, so selecting it runs no query.
      if(nombreSucursal.getSelectedIndex()>0){
        LoadTable();
      }
    }catch(Exception ex){
      Ap.GetMessage(ex.toString(),1,"");
    }
  }

  /**
   * Linear scan comparing operation ids with equals, so idOperacion must not be null. Duplicates
   * are detected only against documents already held by the parent.
   */
  private boolean existeDocumento(String idOperacion) {
    for(int i=0;i<parent.columnsDocumentosPorPagar.size();i++){
      if(idOperacion.equals(parent.columnsDocumentosPorPagar.get(i).getIdOperacion())){
        return true;
      }
    }
    return false;
  }

  /**
   * Sums column 4 of the ticked rows, reading through the table so the values come from the beans,
   * with commas removed. Ticked rows of 100.00 and 60.5 pass 160.5 to FormatValue with the pattern
   * "#.##".
   */
  private void sumatoria() {
    double suma = 0;
    for(int i=0; i < jTable1.getModel().getRowCount();i++){
      if(Boolean.parseBoolean(jTable1.getValueAt(i, 0).toString())){
        suma += Double.parseDouble(jTable1.getValueAt(i, 4).toString().replaceAll(",",""));
      }
    }

    totalMaximizado.setText(Gt.FormatValue("#.##", suma));
  }

  /**
   * One result row. It keeps the supplier's tax fields for payee validation and the ids needed to
   * build the cheque document.
   */
  public class beanDatos{
    private String idProveedor;
    private String nombreProveedor;
    private String noRegistro;
    private String nit;
    private String giro;
    private String granContribuyente;
    private String fecha;
    private String noDoc;
    /**
     * Amount to pay: the balance at load time, or the smaller value the user entered.
     */
    private  Double Monto;
    private  String idOperacion;
    private  String idSucursal;
    /**
     * Set to false on load and changed only through column 0 of the model.
     */
    private  Boolean seleccionado;
    private  String idOperacionCuota;

    public String getIdProveedor() {
      return idProveedor;
    }

    public void setIdProveedor(String idProveedor) {
      this.idProveedor = idProveedor;
    }

    public String getNombreProveedor() {
      return nombreProveedor;
    }

    public void setNombreProveedor(String nombreProveedor) {
      this.nombreProveedor = nombreProveedor;
    }

    public String getNoRegistro() {
      return noRegistro;
    }

    public void setNoRegistro(String noRegistro) {
      this.noRegistro = noRegistro;
    }

    public String getNit() {
      return nit;
    }

    public void setNit(String nit) {
      this.nit = nit;
    }

    public String getGiro() {
      return giro;
    }

    public void setGiro(String giro) {
      this.giro = giro;
    }

    public String getGranContribuyente() {
      return granContribuyente;
    }

    public void setGranContribuyente(String granContribuyente) {
      this.granContribuyente = granContribuyente;
    }

    public String getFecha() {
      return fecha;
    }

    public void setFecha(String fecha) {
      this.fecha = fecha;
    }

    public String getNoDoc() {
      return noDoc;
    }

    public void setNoDoc(String noDoc) {
      this.noDoc = noDoc;
    }

    public Double getMonto() {
      return Monto;
    }

    public void setMonto(Double Monto) {
      this.Monto = Monto;
    }

    public String getIdOperacion() {
      return idOperacion;
    }

    public void setIdOperacion(String idOperacion) {
      this.idOperacion = idOperacion;
    }

    public String getIdSucursal() {
      return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
      this.idSucursal = idSucursal;
    }

    public Boolean getSeleccionado() {
      return seleccionado;
    }

    public void setSeleccionado(Boolean seleccionado) {
      this.seleccionado = seleccionado;
    }

    public String getIdOperacionCuota() {
      return idOperacionCuota;
    }

    public void setIdOperacionCuota(String idOperacionCuota) {
      this.idOperacionCuota = idOperacionCuota;
    }
  }
}
