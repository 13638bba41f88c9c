/*
 * Shows a searchable list of priladex rows from aco_priladex for one bank transaction type and one
 * company, and starts the new, edit, annul and preview actions on them. The filter widgets feed
 * LoadTable, which builds the SQL, refills the columns list with beans and reattaches dataModel.
 * dataModel's getValueAt maps each bean to the nine display columns. The search button and the
 * account, state, reference and concept listeners reload only after the constructor clears
 * bandInicio, so filling the widgets during setup does not run queries early. Edit, annul and
 * preview find the selected bean through the table's selected row, and annulling runs an update
 * and stored procedures in one transaction, then may queue them for synchronization.
 */
package Priladex;

import Beans.beanCuentasBancarias;

import EllaVex.beansGenericoString;
import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;

import Traslados.TrasladoCatalogos;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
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
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Lists the priladex of one bank transaction type and company, filtered by date range, reference,
 * account, state, concept and amount. New, edit and annul actions are each checked against a
 * permission code first.
 */
public class priladexAdministrador extends JFrame {

  /**
   * Start of the date filter. Its yyyy/MM/dd text goes into the WHERE clause as a string literal
   * compared with a.FECHA.
   */
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
  /**
   * End of the date filter, in the same format, compared with a.FECHA using <=.
   */
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  /**
   * Shared connection for every query, permission check, report and dialog opened here. The
   * constructor assigns it only after jbInit has run.
   */
  Connection conn = null;
  private String IdSucursal = "";
  private JLabel jLabel3 = new JLabel();
  private JTextField Codigo = new JTextField();
  private JButton jButton2 = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable tablaAdministrador = new JTable();
  private ApplicationMessages Ap = new ApplicationMessages();
  private String IdUsuario = "";
  private String IdTipoOperacion = "";
  private String IdOperacion = "";
  private String FechaOperacion = "";
  String NombreProveedor = "";
  String NumDocumento = "";
  String IdProveedor = "";
  String IdEstado = "";
  String NombreSucursal = "";
  String DiasCredito = "";
  private Vector<String> Opciones = new Vector<String>();
  private GeneralTools Gt = new GeneralTools();
  /**
   * Selection model last seen by the row selection listener.
   */
  ListSelectionModel lsm = null;
  /**
   * Beans for the current result, in query order. dataModel reads rows from this list, and the
   * handlers map a selected view row back to it with convertRowIndexToModel.
   */
  ArrayList<beanPriladexAdministrador> columns = new ArrayList<beanPriladexAdministrador>();
  /**
   * Column headers. Their order must match the index branches in dataModel.getValueAt and the
   * widths and renderers set by index in LoadTable.
   */
  String[] colName =
    { "Fecha", "No.Refer.", "Cuenta Bancaria", "Concepto", "Monto", "Estado", "Conciliado", "U.Crea.", "U.Mod." };
  /**
   * Read-only model over the columns list. LoadTable sets it on the table again after each query.
   */
  TableModel dataModel = new AbstractTableModel() {
    public int getColumnCount() {
      return colName.length;
    }

    public int getRowCount() {
      return columns.size();
    }

    // Maps a column index to a bean getter. For example, column 4 returns the Double total that
    // LoadTable gives a currency renderer, and column 6 returns the cobrado or noCobrado icon. Any
    // index above 8 returns an empty string.
    public Object getValueAt(int row, int col) {
      beanPriladexAdministrador bean = columns.get(row);
      if (col == 0) {
        return bean.getFecha();
      } else if (col == 1) {
        return bean.getNumDocumento();
      } else if (col == 2) {
        return bean.getDescripcionCuentaBancaria();
      } else if (col == 3) {
        return bean.getComentario();
      } else if (col == 4) {
        return bean.getMonto();
      } else if (col == 5) {
        return bean.getEstado();
      } else if (col == 6) {
        return bean.getConciliado();
      } else if (col == 5) {
        return bean.getEstado();
      } else if (col == 6) {
        return bean.getConciliado();
      } else if (col == 7) {
        return bean.getUsuarioCrea();
      } else if (col == 8) {
        return bean.getUsuarioModifica();
      } else
        return "";
    }

    public String getColumnName(int column) {
      return colName[column];
    }

    // The class comes from row 0's value, so JTable picks its built-in renderer by type, such as
    // the icon renderer for column 6.
    public Class getColumnClass(int c) {
      return getValueAt(0, c).getClass();
    }

    // No cell is edited in place; changes go through the priladexNuevo dialog.
    public boolean isCellEditable(int row, int col) {
      return false;
    }

    // Ignored, because isCellEditable returns false for every cell.
    public void setValueAt(Object aValue, int row, int column) {
    }
  };
  private String IdEmpresa = "";
  private String GranContribuyente = "";
  private JButton jButton5 = new JButton();
  /**
   * Button icons are loaded from the class path when the frame is created.
   */
  Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/safe_add.png"));
  Icon editar = new ImageIcon(getClass().getResource("Imagenes/safe_edit.png"));
  Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/safe_delete.png"));
  Icon print = new ImageIcon(getClass().getResource("/Bancos/" + Gt.IMAGEN_IMPRIMIR));
  private JButton jButton6 = new JButton();
  private JButton jButton7 = new JButton();
  private JComboBox idCuentaBancaria = new JComboBox();
  private JLabel jLabel6 = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JLabel jLabel4 = new JLabel();
  /**
   * Transaction type id. It is put into the WHERE clause and passed to every priladexNuevo dialog.
   */
  private String idTransaccionBancaria;
  private String nombreTransaccionBancaria;
  private XYLayout xYLayout1 = new XYLayout();
  private JButton btnImprimir = new JButton();
  private JMenuItem menuNuevoManual = new JMenuItem("Nuevo - Manual");
  private JMenuItem menuNuevoCxC = new JMenuItem("Nuevo - Liq. de Cuenta por Cobrar");
  private JMenuItem menuNuevoDescuentosPlanillas = new JMenuItem("Nuevo - Liq. de Descuentos en Planilla");
  private JMenuItem menuNuevoLiqAnticipoProveedores = new JMenuItem("Nuevo - Liq. Anticipo Proveedores");
  private JPopupMenu menuNuevaRemesa = new JPopupMenu();
  /**
   * Option codes handed to priladexNuevo. The menu handlers pass the literals 1 to 4 and
   * abrirNuevaRemesa compares against these fields, so both must keep the same values.
   */
  private static Integer PRILADEX_MANUAL = 1;
  private static Integer PRILADEX_CXC = 2;
  private static Integer PRILADEX_DESCUENTOS_PLANILLAS = 3;
  private static Integer PRILADEX_ANTCIPO_PROVEEDORES = 4;
  /**
   * Dialog last registered as open. abrirNuevaRemesa disposes it before opening a new one.
   */
  private priladexNuevo remesaAbierta = null;
  /**
   * Icons for the Conciliado column. LoadTable picks one per row from the cobrado column.
   */
  Icon cobrado = new ImageIcon(getClass().getResource("/Bancos/Imagenes/check2.png"));
  Icon noCobrado = new ImageIcon(getClass().getResource("/Bancos/Imagenes/error.png"));
  private JLabel jLabel5 = new JLabel();
  private JTextField concepto = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private JComboBox estado = new JComboBox();
  /**
   * True while the constructor runs. Adding combo items and setting selections can fire the action
   * listeners, and this flag keeps them from reloading before conn and the ids are set.
   */
  private boolean bandInicio = true;
  private JLabel jLabel8 = new JLabel();
  private JTextField txtMonto = new JTextField();

  /**
   * Lays out the widgets, stores the session and company ids, sets the default filters, loads the
   * first result and then builds the "Nuevo" popup.
   */
  public priladexAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal,
    Vector<String> Opciones, String IdEmpresa, String GranContribuyente, String idTransaccionBancaria,
    String nombreTransaccionBancaria) {
    try {
      // jbInit runs before the fields below are assigned. Its listeners depend on bandInicio being
      // true so they do nothing yet.
      jbInit();
      this.IdSucursal = IdSucursal;
      this.IdUsuario = IdUsuario;
      this.NombreSucursal = NombreSucursal;
      this.conn = conn;
      this.idTransaccionBancaria = idTransaccionBancaria;
      this.nombreTransaccionBancaria = nombreTransaccionBancaria;
      this.Opciones = Opciones;
      this.IdEmpresa = IdEmpresa;
      this.GranContribuyente = GranContribuyente;
      // Date range defaults are obtained from Gt.ObtenerFecha with offsets -30 and 0, using the
      // connection.
      calendarPanel.setText(Gt.ObtenerFecha(-30, conn));
      calendarPanel2.setText(Gt.ObtenerFecha(0, conn));
      this.setTitle(nombreTransaccionBancaria + " - " + FrameMain.nombreEmpresa.getText());
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoAcowin);
      // Ids "", "A" and "N". LoadTable adds no state filter at index 0, so selecting index 1
      // starts the list on active records only.
      estado.addItem(new beansGenericoString("", "Todos"));
      estado.addItem(new beansGenericoString("A", "Activos"));
      estado.addItem(new beansGenericoString("N", "Anulados"));
      estado.setSelectedIndex(1);
      // LoadTable skips the account filter at index 0, which is where the "- Todas -" label given
      // here is expected.
      Gt.loadCuentaBancarias(conn, IdEmpresa, idCuentaBancaria, "- Todas -");
      // First load. It runs directly because the listeners are still blocked by bandInicio.
      LoadTable();
      this.menuNuevaRemesa.add(this.menuNuevoManual);
      this.menuNuevaRemesa.add(this.menuNuevoCxC);
      this.menuNuevaRemesa.add(this.menuNuevoDescuentosPlanillas);

      // The fourth "Nuevo" option is offered only under company configuration "20". The annul
      // handler runs its extra procedure under the same condition.
      if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20"))
        this.menuNuevaRemesa.add(this.menuNuevoLiqAnticipoProveedores);

      // From here on, filter changes reload the table.
      bandInicio = false;
    } catch (Exception e) {
      // A failure during construction is only printed, so the frame may be shown partly set up.
      e.printStackTrace();
    }
  }

  /**
   * Builds the absolute XY layout, fonts and labels, and connects each widget event to its handler
   * method.
   */
  private void jbInit() throws Exception {
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setLayout(xYLayout2);
    // Matches the 1100 by 600 width and height given to xYLayout1 further down.
    this.setSize(new Dimension(1100, 600));
    jLabel1.setText("Fecha Inicio:");
    jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel2.setText("Fecha Fin:");
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel3.setText("No. Referencia.:");
    jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton2.setText("Buscar");
    jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    tablaAdministrador.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    this.getContentPane().setLayout(xYLayout1);
    // The date fields cannot be typed into, so a date can only be chosen through the picker.
    calendarPanel.setTextFieldEditable(false);
    calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
    calendarPanel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    calendarPanel2.setTextFieldEditable(false);
    calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
    calendarPanel2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    jPanel2.add(txtMonto, new XYConstraints(478, 33, 90, 20));
    jPanel2.add(jLabel8, new XYConstraints(378, 38, 85, 15));
    jPanel2.add(estado, new XYConstraints(638, 8, 180, 20));
    jPanel2.add(jLabel7, new XYConstraints(573, 13, 65, 15));
    jPanel2.add(concepto, new XYConstraints(638, 33, 425, 20));
    jPanel2.add(jLabel5, new XYConstraints(573, 38, 70, 15));
    jPanel2.add(idCuentaBancaria, new XYConstraints(78, 33, 290, 20));
    jPanel2.add(jLabel6, new XYConstraints(3, 38, 75, 15));
    jPanel2.add(jLabel1, new XYConstraints(3, 13, 75, 15));
    jPanel2.add(calendarPanel, new XYConstraints(78, 8, 110, 20));
    jPanel2.add(jLabel2, new XYConstraints(193, 13, 120, 15));
    jPanel2.add(calendarPanel2, new XYConstraints(258, 8, 110, 20));
    jPanel2.add(jLabel3, new XYConstraints(378, 13, 100, 15));
    jPanel2.add(Codigo, new XYConstraints(478, 8, 90, 20));
    jPanel2.add(jButton2, new XYConstraints(983, 8, 80, 20));
    this.getContentPane().add(btnImprimir, new XYConstraints(200, 505, 60, 65));
    this.getContentPane().add(jLabel4, new XYConstraints(265, 505, 820, 65));
    this.getContentPane().add(jPanel2, new XYConstraints(5, 5, 1080, 70));
    jScrollPane1.getViewport().add(tablaAdministrador, null);
    this.getContentPane().add(jScrollPane1, new XYConstraints(5, 80, 1080, 420));
    this.getContentPane().add(jButton5, new XYConstraints(5, 505, 60, 65));
    this.getContentPane().add(jButton6, new XYConstraints(70, 505, 60, 65));
    this.getContentPane().add(jButton7, new XYConstraints(135, 505, 60, 65));
    ListSelectionModel rowSM = tablaAdministrador.getSelectionModel();
    // Reloads on every key release, so the reference filter updates as the user types.
    Codigo.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Codigo_keyReleased(e);
      }
    });
    idCuentaBancaria.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Cuenta_actionPerformed(e);
      }
    });
    idCuentaBancaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel6.setText("Banco:");
    jButton7.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton7_actionPerformed(e);
      }
    });
    jButton6.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton6_actionPerformed(e);
      }
    });
    jButton7.setText(Gt.Underline("Anular", 1));
    jButton7.setIcon(eliminar);
    jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton7.setMargin(new Insets(2, 2, 2, 2));
    jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton7.setActionCommand("<html><center><font>E<u>n</u>liminar</font></center></html>");
    jButton6.setText(Gt.Underline("Editar", 1));
    jButton6.setIcon(editar);
    jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton6.setMargin(new Insets(2, 2, 2, 2));
    jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton5.setMargin(new Insets(2, 2, 2, 2));
    jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton5.setIcon(nuevo);
    jButton5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });
    jButton5.setText(Gt.Underline("Nuevo", 1));
    jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jScrollPane1_mouseClicked(e);
      }
    });
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    Codigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Keeps cell values of the lowest selected row in the shared string fields. The edit, annul
    // and preview handlers do not read them; they get the bean from columns.
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
        if (e.getValueIsAdjusting())
          return;
        lsm = (ListSelectionModel) e.getSource();
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        } else {
          TableModel model = tablaAdministrador.getModel();
          // The view index is passed straight to the model here, and each cell, including the icon
          // in column 6, is stored through toString.
          int selectedRow = lsm.getMinSelectionIndex();
          IdOperacion = model.getValueAt(selectedRow, 6).toString();
          IdTipoOperacion = model.getValueAt(selectedRow, 7).toString();
          FechaOperacion = model.getValueAt(selectedRow, 0).toString();
          NumDocumento = model.getValueAt(selectedRow, 1).toString();
          NombreProveedor = model.getValueAt(selectedRow, 4).toString();
          IdProveedor = model.getValueAt(selectedRow, 7).toString();
          IdEstado = model.getValueAt(selectedRow, 3).toString();
        }
      }
    });
    jLabel8.setText("Monto:");
    jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Reloads on each key release in the amount field.
    txtMonto.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        txtMonto_keyReleased(e);
      }
    });
    jLabel7.setText("Estado:");
    jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    estado.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        estado_actionPerformed(e);
      }
    });
    concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // The concept field reuses the reference handler, so both reload the table as the user types.
    concepto.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Codigo_keyReleased(e);
      }
    });
    jLabel5.setText("Concepto:");
    jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImprimir.setText(Gt.Underline("Vista<br>Previa", 1));
    btnImprimir.setIcon(print);
    btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
    btnImprimir.setMargin(new Insets(2, 2, 2, 2));
    btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnImprimir.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImprimir.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnImprimir_actionPerformed(e);
      }
    });
    jLabel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    xYLayout1.setWidth(1100);
    xYLayout1.setHeight(600);
    // Each popup item opens priladexNuevo with its own option code through abrirNuevaRemesa.
    menuNuevoManual.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoChequeManual_actionPerformed(e);
      }
    });
    // The receivables item calls the handler named menuNuevoChequeCxP, which opens PRILADEX_CXC.
    menuNuevoCxC.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoChequeCxP_actionPerformed(e);
      }
    });
    menuNuevoDescuentosPlanillas.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoDescuentosPlanillas_actionPerformed(e);
      }
    });
    menuNuevoLiqAnticipoProveedores.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoLiqAnticipoProveedores_actionPerformed(e);
      }
    });
  }

  /**
   * Builds the query from the current filter values, runs it, replaces the contents of columns and
   * reattaches the model. Because setModel rebuilds the table columns, widths and renderers are
   * set again each time. On SQLException the message is only printed.
   */
  public void LoadTable() {
    try {
      // Values typed by the user are bound as parameters, in the order they appear in the query
      ArrayList<String> parametros = new ArrayList<String>();
      // Base query for the transaction type and company. The WHERE clause needs a matching client,
      // bank account and bank for each row. The state filter is added as a literal, but the
      // concept filter adds a placeholder already in this base string.
      String sql1 =
        "SELECT a.*, a.fecha as fecha_op, concat(banc.nombre_banco,'-',ctab.descripcion) as descripcion_cuenta, "
        + "CASE a.ID_CLIENTE WHEN 0 THEN a.NOMBRE_CLIENTE ELSE c.NOMBRE_CLIENTE END AS PROVEEDOR,"
        + "a.comentario,ifnull(a.ID_USUARIO_CREACION,'') usuarioCrea,ifnull(a.ID_USUARIO_MOD,'') modifica, CASE "
        + "ESTADO WHEN 'A' THEN 'Activo' ELSE 'Anulado' END AS ESTADOFAC  FROM aco_priladex a, "
        + "far_clientes c, aco_cuentas_bancarias ctab, far_bancos banc WHERE a.ID_CLIENTE = c.ID_CLIENTE and   "
        + "a.id_cuenta_bancaria = ctab.id_cuenta_bancaria and   ctab.id_banco = banc.id_banco and   "
        + "a.id_transaccion_bancaria = " + idTransaccionBancaria + " " + "AND   a.ID_EMPRESA = " + IdEmpresa + " " +
        (estado.getSelectedIndex() == 0 ? "" : "and a.estado = '" + ((beansGenericoString) estado.getSelectedItem()).getId() + "' ") +
        (concepto.getText().length() == 0 ? "" : "and ucase(a.comentario) like ? ");

      // The concept placeholder comes before the reference and amount placeholders in the SQL, so
      // its value must be added to parametros first. For example, concept "luz" and reference "12"
      // give ["%LUZ%", "%12%"].
      if (concepto.getText().length() > 0)
        parametros.add("%" + concepto.getText().toUpperCase() + "%");

      // Empty dates add no bound, so the range can be open at either end.
      if (calendarPanel.getText().length() > 0)
        sql1 = sql1 + "AND a.FECHA >= '" + calendarPanel.getText() + "' ";

      if (calendarPanel2.getText().length() > 0)
        sql1 = sql1 + "AND a.FECHA <= '" + calendarPanel2.getText() + "' ";

      if (Codigo.getText().length() > 0) {
        sql1 = sql1 + "and a.num_DOCUMENTO like ? ";
        parametros.add("%" + Codigo.getText().toUpperCase() + "%");
      }

      // Index 0 means all accounts. Any other selection adds the account id as a quoted literal.
      if (idCuentaBancaria.getSelectedIndex() > 0)
        sql1 =
            sql1 + "and a.ID_CUENTA_bancaria = '" + ((beanCuentasBancarias) idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria() + "' ";

      // Matches the total as text after removing commas, so typing "1,250" searches for "%1250%"
      // and finds any total whose text contains 1250.
      if (txtMonto.getText().length() > 0) {
        sql1 = sql1 + " and a.total like ? ";
        parametros.add("%" + txtMonto.getText().replace(",", "") + "%");
      }

      // Newest date first; rows on the same date are ordered by document number, descending.
      sql1 = sql1 + " order by a.FECHA desc,a.NUM_documento DESC";
      System.out.println(sql1);
      PreparedStatement stmt = conn.prepareStatement(sql1);
      for (int i = 0; i < parametros.size(); i++)
        stmt.setString(i + 1, parametros.get(i));
      ResultSet rs = stmt.executeQuery();
      // The old rows are cleared only after the query has run, so an SQLException before this
      // point keeps the previous list.
      columns.clear();
      String chequeCobrado = "";

      while (rs.next()) {
        beanPriladexAdministrador bean = new beanPriladexAdministrador();
        // A value of "Si" shows the check icon; any other value shows the error icon.
        chequeCobrado = rs.getString("cobrado");
        bean.setFecha(rs.getDate("fecha_op"));
        bean.setNumDocumento(rs.getString("num_documento"));
        bean.setUsuarioCrea(rs.getString("usuarioCrea"));
        bean.setUsuarioModifica(rs.getString("modifica"));
        bean.setDescripcionCuentaBancaria(rs.getString("descripcion_cuenta"));
        bean.setComentario(rs.getString("comentario"));
        bean.setMonto(rs.getDouble("total"));
        bean.setEstado(rs.getString("ESTADOFAC"));
        // The remesa id is not shown, but the edit, annul and preview actions use it as the record
        // key.
        bean.setIdRemesa(rs.getLong("id_remesa"));
        bean.setConciliado((chequeCobrado.equals("Si") ? cobrado : noCobrado));
        columns.add(bean);
      }
      rs.close();
      stmt.close();
      // setModel recreates the table columns, so the widths and renderers below must be applied
      // after it.
      tablaAdministrador.setModel(dataModel);
      Gt.ajustarColumnasTablas(tablaAdministrador);
      tablaAdministrador.getColumn(tablaAdministrador.getColumnName(3)).setPreferredWidth(250);
      tablaAdministrador.getColumn(tablaAdministrador.getColumnName(2)).setPreferredWidth(200);
      // The Monto column holds Doubles and is shown as currency; the Fecha column holds dates and
      // uses the date renderer.
      tablaAdministrador.getColumn(tablaAdministrador.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      tablaAdministrador.getColumn(tablaAdministrador.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
      tablaAdministrador.setRowHeight(20);
      tablaAdministrador.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      // Clears the selection so that no old row index points into the new list.
      tablaAdministrador.clearSelection();

    } catch (SQLException e) {
      System.out.println(e);
    }
  }

  /**
   * Handles "Buscar". It reloads with the current filters, once setup has finished.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    if (!bandInicio)
      LoadTable();
  }

  private void jScrollPane1_mouseClicked(MouseEvent e) {

  }

  /**
   * Checks permission CON317 first. It then opens the option popup just below the Nuevo button,
   * offset by the button's height.
   */
  private void jButton5_actionPerformed(ActionEvent e) {
    if (!SeguridadClase.ValidarOpcion("CON317", FrameMain.IdUsuario, conn, true, false)) {
      return;
    }
    getMenuNuevaRemesa().show((JButton) e.getSource(), 0, ((JButton) e.getSource()).getBounds().height);
  }

  /**
   * Checks permission CON318, needs a selected row and refuses dates locked for the "BANCO"
   * module. It opens the remesa by id and reloads the list once setVisible returns.
   */
  private void jButton6_actionPerformed(ActionEvent e) {
    if (!SeguridadClase.ValidarOpcion("CON318", FrameMain.IdUsuario, conn, true, false)) {
      return;
    }
    if (tablaAdministrador.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
      return;
    }
    boolean esSoloConsulta = false;
    // Turns the view row into an index in columns, so the bean matches the row shown even if the
    // view order differs.
    beanPriladexAdministrador bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()));
    // Accounted records are still opened, but in read-only mode, after the warning.
    if (Gt.estaContabilidazaEncabezado(conn, bean.getIdRemesa().toString(), true)) {
      Ap.GetMessage("Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede editar. Para editarla debe de eliminar la partida.", 1,
        "Error");
      esSoloConsulta = true;
    }
    if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "BANCO")) {
      return;
    }

    priladexNuevo remesa = new priladexNuevo(this, "", true, conn, IdUsuario, IdEmpresa, bean.getIdRemesa().toString(), idTransaccionBancaria,
      nombreTransaccionBancaria, esSoloConsulta, 0);
    remesa.setVisible(true);
    LoadTable();
  }

  /**
   * On a double click, calls the edit handler with a null event; the handler does not read the
   * event.
   */
  private void jTable1_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      jButton6_actionPerformed(null);
    }
  }

  /**
   * Annuls the selected remesa after checking permission CON319, the selection, the "BANCO" date
   * lock and a confirmation. The update and procedures run in one transaction, and the list is
   * reloaded whether it succeeds or fails.
   */
  private void jButton7_actionPerformed(ActionEvent e) {
    if (!SeguridadClase.ValidarOpcion("CON319", FrameMain.IdUsuario, conn, true, false)) {
      return;
    }
    if (tablaAdministrador.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
      return;
    }

    beanPriladexAdministrador bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()));

    if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "BANCO")) {
      return;
    }

    // Message type 4 asks for a confirmation and returns true only when the user accepts.
    if (Ap.GetMessage("Esta seguro de ANULAR el registro y sus transacciones ?", 4, "")) {
      try {
        // The synchronization settings are read before the transaction starts. They decide below
        // whether the statements are queued.
        beansSincronizacionCatalogos beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn);
        GeneralTools.START_TRANSACTION();
        // Marks the row as annulled ('N'), and its annulment date copies the record's own FECHA.
        String sql = "update aco_priladex set ESTADO = 'N', FECHA_ANULACION = FECHA where id_remesa = " + bean.getIdRemesa() + "";

        Statement stmt = conn.createStatement();
        stmt.executeUpdate(sql);
        stmt.close();
        // The procedure gets the remesa id built into the call text, so the same string can be
        // queued for synchronization later.
        String sp = "{call CXC_CANCELAR_DOCUMENTOS_PRILADEX(" + bean.getIdRemesa() + ")}";

        CallableStatement cs = conn.prepareCall(sp);
        cs.execute();
        cs.close();

        String sp2 = null;
        if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
          // With configuration "20" this call is also queued for sync below, after the first one.
          sp2 = "{call CXC_ANTICIPO_PROVEEDORES_LIQUIDACION(" + bean.getIdRemesa() + ")}";
          cs = conn.prepareCall(sp2);
          cs.execute();
          cs.close();
        }

        // Commits the update and both procedures together. An exception in any of them goes to the
        // rollback below.
        GeneralTools.COMMIT();

        // The exact SQL text and procedure calls just run are queued, so they must stay
        // self-contained strings with the id built in.
        if (beanSincronizacion.getPriladex()) {
          TrasladoCatalogos.insertQueryPorEmpresa(conn, sql, null, null);
          TrasladoCatalogos.insertStoredProcedurePorEmpresa(conn, sp, null, null);
          if (sp2 != null)
            TrasladoCatalogos.insertStoredProcedurePorEmpresa(conn, sp2, null, null);
          // The sync window is shown only when priladex synchronization is enabled and the
          // statements have been queued.
          TrasladoCatalogos tc = new TrasladoCatalogos(conn);
          tc.setVisible(true);
          tc.toFront();
        }
      } catch (Exception e1) {
        // Any failure after the transaction starts undoes the annulment and shows the exception
        // text.
        GeneralTools.ROLLBACK();
        Ap.GetMessage(e1.toString(), 1, "");
      }
      LoadTable();
    }
  }

  private void Cuenta_actionPerformed(ActionEvent e) {
    if (!bandInicio)
      LoadTable();
  }

  private void Codigo_keyReleased(KeyEvent e) {
    if (!bandInicio)
      LoadTable();
  }

  /**
   * Needs a selected row, then previews the report for that row's remesa id.
   */
  private void btnImprimir_actionPerformed(ActionEvent e) {
    if (tablaAdministrador.getSelectedRow() < 0) {
      Ap.GetMessage("Debe de elegir un registro.", 1, "");
      return;
    }
    beanPriladexAdministrador bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()));
    vistaPrevia(bean.getIdRemesa().toString());
  }

  /**
   * Runs the "remesa" report in preview mode, with the id passed as IdOperacion. Errors are only
   * printed.
   */
  public void vistaPrevia(String idRemesa) {
    try {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("IdOperacion", idRemesa);
      ReportManager rm = new ReportManager();
      rm.ExecuteReport("remesa", "Vista", map, conn, 2);
    } catch (Exception e1) {
      System.out.println(e1);
    }
  }

  /**
   * Opens a new remesa with manual entry.
   */
  void menuNuevoChequeManual_actionPerformed(ActionEvent e) {
    abrirNuevaRemesa(PRILADEX_MANUAL);
  }

  /**
   * Opens a new remesa that liquidates receivables.
   */
  void menuNuevoChequeCxP_actionPerformed(ActionEvent e) {
    abrirNuevaRemesa(PRILADEX_CXC);
  }

  /**
   * Disposes any remesa still referenced as open before creating a new one with an empty id.
   * priladexNuevo receives this frame and may set remesaAbierta through its public setter.
   */
  private void abrirNuevaRemesa(int opcion) {
    // Disposes the dialog registered as open, if any, so a new remesa does not open beside it.
    if (remesaAbierta != null) {
      remesaAbierta.dispose();
      remesaAbierta = null;
    }
    // An empty remesa id creates a new record, and the option code tells the dialog which kind of
    // entry it is.
    priladexNuevo remesa =
        new priladexNuevo(this, "", true, conn, IdUsuario, IdEmpresa, "", idTransaccionBancaria, nombreTransaccionBancaria, false, opcion);
    remesa.setVisible(true);
    // opcion is an int, so == against the Integer fields compares values. Options 2, 3 and 4 press
    // the dialog's import button once setVisible returns; manual entry (1) does not.
    if (opcion == PRILADEX_CXC)
      remesa.getBtnImportar().doClick();

    if (opcion == PRILADEX_DESCUENTOS_PLANILLAS)
      remesa.getBtnImportar().doClick();

    if (opcion == PRILADEX_ANTCIPO_PROVEEDORES)
      remesa.getBtnImportar().doClick();
  }

  public static Integer getPRILADEX_MANUAL() {
    return PRILADEX_MANUAL;
  }

  /**
   * A static setter changes the code for every instance, together with what abrirNuevaRemesa
   * passes and compares.
   */
  public static void setPRILADEX_MANUAL(Integer PRILADEX_MANUAL) {
    priladexAdministrador.PRILADEX_MANUAL = PRILADEX_MANUAL;
  }

  public static Integer getPRILADEX_CXC() {
    return PRILADEX_CXC;
  }

  public static void setPRILADEX_CXC(Integer PRILADEX_CXC) {
    priladexAdministrador.PRILADEX_CXC = PRILADEX_CXC;
  }

  public priladexNuevo getRemesaAbierta() {
    return remesaAbierta;
  }

  /**
   * Lets the opened priladexNuevo register itself, so the next abrirNuevaRemesa call disposes it.
   */
  public void setRemesaAbierta(priladexNuevo remesaAbierta) {
    this.remesaAbierta = remesaAbierta;
  }

  /**
   * Used by the Nuevo handler. After a replacement through the setter below, Nuevo shows that menu
   * without the items added in the constructor.
   */
  public JPopupMenu getMenuNuevaRemesa() {
    return menuNuevaRemesa;
  }

  public void setMenuNuevaRemesa(JPopupMenu menuNuevaRemesa) {
    this.menuNuevaRemesa = menuNuevaRemesa;
  }

  /**
   * Changing the state combo reloads the list, once setup has finished.
   */
  private void estado_actionPerformed(ActionEvent e) {
    if (!bandInicio)
      LoadTable();
  }

  /**
   * Opens a new remesa that liquidates payroll deductions.
   */
  private void menuNuevoDescuentosPlanillas_actionPerformed(ActionEvent e) {
    abrirNuevaRemesa(PRILADEX_DESCUENTOS_PLANILLAS);
  }

  public static Integer getPRILADEX_DESCUENTOS_PLANILLAS() {
    return PRILADEX_DESCUENTOS_PLANILLAS;
  }

  public static void setPRILADEX_DESCUENTOS_PLANILLAS(Integer PRILADEX_DESCUENTOS_PLANILLAS) {
    priladexAdministrador.PRILADEX_DESCUENTOS_PLANILLAS = PRILADEX_DESCUENTOS_PLANILLAS;
  }

  /**
   * Reloads on every key release. Unlike the other filter handlers, it does not check bandInicio.
   */
  private void txtMonto_keyReleased(KeyEvent e) {
    LoadTable();
  }

  /**
   * Opens a new remesa that liquidates supplier advances. This menu item exists only under
   * configuration "20".
   */
  private void menuNuevoLiqAnticipoProveedores_actionPerformed(ActionEvent e) {
    abrirNuevaRemesa(PRILADEX_ANTCIPO_PROVEEDORES);
  }

  public static Integer getPRILADEX_ANTCIPO_PROVEEDORES() {
    return PRILADEX_ANTCIPO_PROVEEDORES;
  }

  /**
   * Like the other setters, this changes the code shared by all instances.
   */
  public static void setPRILADEX_ANTCIPO_PROVEEDORES(Integer PRILADEX_ANTCIPO_PROVEEDORES) {
    priladexAdministrador.PRILADEX_ANTCIPO_PROVEEDORES = PRILADEX_ANTCIPO_PROVEEDORES;
  }
}
