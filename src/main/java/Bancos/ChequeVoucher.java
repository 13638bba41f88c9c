/*
 * A Swing window for creating, editing, viewing and printing one bank cheque voucher: the user
 * chooses payee, bank account, date, number and either a template or imported documents, types
 * expense lines, and the window builds the matching accounting entry. Expense lines live in
 * columnsCuentas, which backs jTable1; every edit calls generarAsientoContable, which rebuilds
 * columnsAsientoContable, adds the bank credit line for the cheque total and updates the balance
 * indicator. Documents paid by the cheque live in columnsDocumentosPorPagar; removing one also
 * removes the expense lines tied to the same id. Guardar validates and then writes header, detail,
 * entry and document rows in one transaction before locking the form, and Editar Cheque unlocks it
 * again. The constructor loads catalogs, builds the UI in jbInit and only then loads an existing
 * cheque, so the listeners are in place when the saved values are applied.
 */
package Bancos;

import Asientos.AsientosNuevo;

import Beans.beanAcoAsientos;
import Beans.beanAcoChequesDocumentos;
import Beans.beanCuentasBancarias;

import EllaVex.beanAsientoContable;
import EllaVex.beanCuentasContables;
import EllaVex.beansGenericoString;
import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Documentos.ListaProveedores;

import Iva.IvaComprasNuevoSencillo;

import Listas.ListaComprasCheque;
import Listas.ListaComprasChequePorSucursal;
import Listas.ListaSolicitudFondosFinanciero;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ButtonEditor;
import Tools.ComboBoxCellEditor;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;
import Tools.TextAreaRenderer3;
import Tools.TextAreaRenderer4;
import Tools.TextFieldEditor;
import Tools.TextFieldEditorCuentaContable;

import Traslados.TrasladoCatalogos;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Holds the whole edit state of one cheque in its fields; the three list fields below are the
 * single source the tables, the generated entry and Guardar read from.
 */
public class ChequeVoucher extends JFrame {

  private JPanel jPanel1 = new JPanel();

  private IvaComprasNuevoSencillo ivaSencillo;
  private XYLayout xYLayout1 = new XYLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  /**
   * Connection passed in by the caller and used for every query and save in this window; branch
   * documents are the exception and are read through their own connections.
   */
  private Connection conn = null;
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Set by the jTable1 selection listener to the account name (column 1) of the selected row.
   */
  private String ServicioSeleccionado = "";
  private GeneralTools Gt = new GeneralTools();
  /**
   * The pattern yyyy/MM/dd matters: imprimirCheque cuts the year from characters 0 to 3 and the
   * day from characters 8 to 9 of this text.
   */
  private JPanelDatePicker FechaCheque = new JPanelDatePicker("yyyy/MM/dd");
  private String IdUsuario = "";
  Icon nuevo=new ImageIcon(this.getClass().getResource("Imagenes/wallet_closed_add.png"));
  int Linea = 1;
  //Tablas
  public ArrayList<ChequeVoucherBean> columnsCuentas = new ArrayList<ChequeVoucherBean>();
  /**
   * Adapts columnsCuentas to jTable1 with the columns account code, account name, concept, nature
   * (D/H) and amount.
   */
  TableModel dataModel = new AbstractTableModel() {
    String[] columnNames = {"Cuenta", "Nombre", "Concepto", "Nat", "Monto"};

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return columnsCuentas.size();
    }

    public Object getValueAt(int row, int col) {
    	ChequeVoucherBean bean = columnsCuentas.get(row);
      switch (col) {
        case 0:
          return bean.getIdCuenta();

        case 1:
          return bean.getNombreCuenta();

        case 2:
          return bean.getConcepto();

        case 3:
          return bean.getTipo();

        case 4:
          return bean.getMonto();

      }
      // Column indexes outside 0..4 yield a plain Object rather than null.
      return new Object();
    }

    public String getColumnName(int column) {
      return columnNames[column];
    }

    public Class getColumnClass(int c) {
      // The column class comes from the value in the first row, so renderers and editors are
      // chosen from that row's bean types.
      return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
    	ChequeVoucherBean bean = columnsCuentas.get(row);
      // The whole grid becomes read-only when the selected template does not allow editing, and
      // the account name (column 1) is never editable because setValueAt fills it from the account
      // lookup.
      if (!((beanAcoAsientos)idPlantilla.getSelectedItem()).getPermitirEdicion() || col == 1)
        return false;
      // Lines carrying an id_operacion came from an imported document, so their amount stays fixed
      // here; they can only go away by deleting the document in the Documentos x Pagar tab.
      if (bean.getIdOperacion() != null && col==4) return false;  // el monto es la columna 4
      return true;
    }

    // Writes an edited cell back into the bean; a rejected value returns early, so the bean keeps
    // its old value and no table refresh or entry rebuild happens.
    public void setValueAt(Object aValue, int row, int column) {
    	ChequeVoucherBean bean = columnsCuentas.get(row);

      if (column == 0) {
        // Looks up the typed account code within the current company; the returned bean fills
        // name, internal account code and ISR flag below.
        beanCuentasContables cuenta = Gt.getCuentaContable(conn, IdEmpresa, aValue.toString());
        if (aValue.toString().length()>0 && cuenta.getIdCuenta()==null) {
          Ap.GetMessage("La cuenta no existe.", 1, "");
          return;
        }
        // Accounts whose movement flag is off are refused, so lines are only posted to accounts
        // that accept movements.
        if (!cuenta.getTieneMovimiento()) {
          Ap.GetMessage("La cuenta no permite movimientos.", 1, "");
          return;
        }
        bean.setIdCuenta(aValue.toString());
        bean.setNombreCuenta(cuenta.getNombreCuenta());
        bean.setIdCodigoCuenta(cuenta.getIdCodigoCuenta());
        // The ISR flag is copied from the account so that generarAsientoContable can switch on the
        // income code and subject amount fields.
        bean.setAplicaIsr(cuenta.getAplicaIsr());
      }
      if (column == 2)
        bean.setConcepto(aValue.toString());

      if (column == 3)
        bean.setTipo(aValue.toString());

      if (column == 4) {
        // Thousands separators are stripped before checking, so "1,250.50" is tested and stored as
        // 1250.5.
        if (aValue.toString().length()>0 && !Gt.IsCurrencyByJava(aValue.toString().replaceAll(",", ""))) {
          Ap.GetMessage("El monto no es valido.", 1, "");
          return;
        }

        bean.setMonto(Double.parseDouble(aValue.toString().replaceAll(",", "")));
      }

      fireTableCellUpdated(row, column);
      // Rebuilding after every accepted edit keeps the entry tab, the cheque amount and the
      // balance indicator in step with the grid.
      generarAsientoContable();
    }
  }
  ;
  /**
   * Entry lines derived from columnsCuentas; generarAsientoContable clears and refills this list
   * on each run, and Guardar saves it as it was last built.
   */
  ArrayList<beanAsientoContable> columnsAsientoContable = new ArrayList<beanAsientoContable>();
  /**
   * Read-only model over the entry lines: account, concept, debit, credit; setValueAt ignores
   * input.
   */
  TableModel dataModelAsientoContable = new AbstractTableModel() {

    public int getColumnCount() {
      return 4;
    }

    public int getRowCount() {
      return columnsAsientoContable.size();
    }

    public Object getValueAt(int row, int col) {
    	beanAsientoContable bean = columnsAsientoContable.get(row);
      if (col == 0)
        return bean.getIdCuenta();
      else if (col == 1)
        return bean.getConcepto();
      else if (col == 2)
        return bean.getDebe();
      else if (col == 3)
        return bean.getHaber();
      else
        return "";
    }

    public String getColumnName(int column) {
      String[] columnNames = {"Cuenta", "Concepto", "Debe", "Haber"};
      return columnNames[column];
    }

    public Class getColumnClass(int c) {
      return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
    }
  }
  ;
  public JTable jTable1 = new JTable();
  /**
   * Holds the concept (column 2) of the row last selected in jTable1.
   */
  private String TipoDescuento = "";
  Icon imprimir = new ImageIcon(this.getClass().getResource("Imagenes/printer.png"));
  Icon guardar = new ImageIcon(this.getClass().getResource("Imagenes/disk_blue.png"));
  Icon editar = new ImageIcon(this.getClass().getResource("Imagenes/wallet_closed_edit.png"));
  Icon borrar=new ImageIcon(this.getClass().getResource("Imagenes/row_delete.png"));
  Icon insertar=new ImageIcon(this.getClass().getResource("Imagenes/row_add.png"));
  Icon cuadre=new ImageIcon(this.getClass().getResource("Imagenes/led_green.png"));
  Icon descuadre=new ImageIcon(this.getClass().getResource("Imagenes/led_red.png"));
  Icon agregar=new ImageIcon(this.getClass().getResource("Imagenes/add.png"));
  Icon eliminar=new ImageIcon(this.getClass().getResource("Imagenes/delete.png"));
  Icon salvadoreno=new ImageIcon(this.getClass().getResource("Imagenes/industrial.png"));
  Icon cuscatlan=new ImageIcon(this.getClass().getResource("Imagenes/cuscatlan.png"));
  Icon agricola=new ImageIcon(this.getClass().getResource("Imagenes/agricola.png"));
  Icon promerica=new ImageIcon(this.getClass().getResource("Imagenes/promerica.png"));
  Icon scotia=new ImageIcon(this.getClass().getResource("Imagenes/scotia.png"));
  Icon citi=new ImageIcon(this.getClass().getResource("Imagenes/citi.png"));
  Icon hsbc=new ImageIcon(this.getClass().getResource("Imagenes/davivienda2.png"));
  Icon bac=new ImageIcon(this.getClass().getResource("Imagenes/bac.png"));
  Icon limpiar=new ImageIcon(this.getClass().getResource("/Contabilidad/Imagenes/refresh.png"));
  Icon importar=new ImageIcon(this.getClass().getResource("/Contabilidad/Imagenes/import2.png"));
  Icon plantilla=new ImageIcon(this.getClass().getResource("/Asientos/Imagenes/paperclip_add.png"));
  /**
   * The selection model captured by the first non-adjusting selection event;
   * generarAsientoContable clears the selection through it once it exists.
   */
  private ListSelectionModel lsm = null;
  private JButton btnImprimir = new JButton();
  /**
   * Company id used for account lookups, template lists and printing parameters.
   */
  private String IdEmpresa = "";
  private JButton btnGuardar = new JButton();
  /**
   * True while the form has changes not yet saved; Guardar sets it false, Editar sets it true
   * again, and this_windowClosing asks before closing while it is true.
   */
  private boolean NoGuardado = true;
  private JTextField NoCheque = new JTextField();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JTextField nombreProveedor = new JTextField();
  private JComboBox idCuentaBancaria = new JComboBox();
  private JLabel jLabel22 = new JLabel();
  private JLabel jLabel1 = new JLabel();
  /**
   * An empty string marks a cheque not yet saved; Guardar assigns a new id and puts the empty
   * string back when the save rolls back.
   */
  private String idCheque = "";
  private boolean inicio = false;
  private JButton btnEditarCheque = new JButton();
  private JLabel jLabel3 = new JLabel();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel panelGastos = new JPanel();
  private JPanel panelAsiento = new JPanel();
  private JComboBox idPlantilla = new JComboBox();
  private JLabel jLabel23 = new JLabel();
  private JTextField montoCheque = new JTextField();
  private JLabel jLabel5 = new JLabel();
  private JScrollPane jScrollPane3 = new JScrollPane();
  private JTable tableAsientoContable = new JTable();
  public JButton btnAgregarCuenta = new JButton();
  public JButton btnBorrarCuenta = new JButton();
  private JButton jButton3 = new JButton();
  /**
   * Popup of fixed cheque layouts, shown by the print button only when the bank account has no
   * stored print format.
   */
  private JPopupMenu chequesDisponibles = new JPopupMenu();
  /**
   * Owning administrator window, or null when the frame passed to the constructor is of another
   * type; closing and the new-cheque menu both call into it.
   */
  private BancosAdministrador parent = null;
  private JMenuItem bancoSalvadoreno = new JMenuItem("Banco Industrial",salvadoreno);
  private JMenuItem bancoAgricola=new JMenuItem("Banco Agricola",agricola);
  private JMenuItem bancoCuscatlan=new JMenuItem("Banco Cuscatlan",cuscatlan);
  private JMenuItem bancoPromerica=new JMenuItem("Banco Promerica",promerica);
  private JMenuItem bancoScotia=new JMenuItem("Banco Scotiabank", scotia);
  private JMenuItem bancoCiti=new JMenuItem("Banco Citi",citi);
  private JMenuItem bancoHsbc=new JMenuItem("Banco Davivienda",hsbc);
  private JMenuItem bancoBac=new JMenuItem("Banco America Central",bac);
  private PaneLayout paneLayout1 = new PaneLayout();
  private PaneLayout paneLayout2 = new PaneLayout();
  private JButton btnBuscarProveedor = new JButton();
  public String idDocumentos = "";
  public String montosDocumentos = "";
  /**
   * Row and column last put into edit by jTable1_keyReleased; the Enter listener added to a combo
   * editor reads them to move one column to the right.
   */
  private int row = 0;
  private int col = 0;
  private JScrollPane jScrollPane4 = new JScrollPane();
  public JTable tablaDocumentosPorPagar = new JTable();
  protected JButton btnImportar = new JButton();
  /**
   * Holds the supplier id out of sight, starting at "0"; the supplier lookup and the setters fill
   * it, and Guardar writes it into the header as a number.
   */
  private JTextField idProveedor = new JTextField("0");
  /**
   * Documents settled by this cheque; each one is linked through just one of id_operacion,
   * id_gasto_oficina, id_sol_fondo or id_retiro, and that same id ties it to its expense lines.
   */
  public Vector<beanAcoChequesDocumentos> columnsDocumentosPorPagar = new Vector<beanAcoChequesDocumentos>();
  /**
   * Documents removed from the cheque in this window; on save their source rows are set back to
   * unpaid when they still have a balance. Only operation and office-expense documents are added
   * to this list.
   */
  public Vector<beanAcoChequesDocumentos> columnsDocumentosPorPagarEliminados = new Vector<beanAcoChequesDocumentos>();
  /**
   * Model for the documents tab; column 4 is the only editable cell and holds a "Borrar" button
   * whose editor is installed in fireTableUpdateDocumentosPorPagar.
   */
  public TableModel dataModelDocumentosPorPagar = new AbstractTableModel() {
    String[] columnNames = {"Fecha", "No.Doc.", "Proveedor", "Monto",""};

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return columnsDocumentosPorPagar.size();
    }

    public Object getValueAt(int row, int col) {
    	beanAcoChequesDocumentos bean = columnsDocumentosPorPagar.get(row);

      if (col == 0)
        return bean.getFechaDocumento();

      else if (col == 1)
        return bean.getNoDocumento();

      else if (col == 2)
        return bean.getNombreProveedor();

      else if (col == 3)
        return bean.getMonto();
      else if (col == 4) {
        // A new button is created on each call; the renderer and editor set later decide what is
        // shown and what a click does.
        return new JButton("Borrar");
    }
      else
        return "";
    }

    public String getColumnName(int column) {
      return columnNames[column];
    }

    public Class getColumnClass(int c) {
      if (c == 4)
        return JButton.class;
      return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
      if (col == 4) return true;
      return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
      // Stores nothing; it only signals a repaint, since rows change only through the button
      // editor.
      fireTableCellUpdated(row, column);
    }
  }
  ;
  private JTextField concepto = new JTextField();
  private JLabel jLabel24 = new JLabel();
  private JTextField disponibilidad = new JTextField();
  private JLabel jLabel6 = new JLabel();
  private JTextField porCuentaDe = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private static final String COMMIT_ACTION = "commit";
  /**
   * Whether the cheque correlative table exists; it decides where the next cheque number comes
   * from in cuentaBanco_actionPerformed and whether Guardar consumes a correlative.
   */
  private boolean existeTablaCorrelativos;
  private JButton btnNuevoCheque = new JButton();
  /**
   * One of the GeneralTools.CHEQUE_* constants; it sets which buttons are enabled, the import
   * button label and which import dialog jButton9_actionPerformed opens.
   */
  private int tipoCheque;
  private XYLayout xYLayout3 = new XYLayout();
  private JComboBox idCodigoIngreso = new JComboBox();
  private JTextField montoSujeto = new JTextField();
  private JLabel jLabel25 = new JLabel();
  private JLabel jLabel26 = new JLabel();
  /**
   * When getCheques() is true, documents are read through each branch's connection and saved
   * statements are replicated through TrasladoCatalogos.
   */
  private beansSincronizacionCatalogos beanSincronizacion = new beansSincronizacionCatalogos();
  /**
   * Set true when loadDocumentosPorPagar fails.
   */
  private Boolean cerrarPorError = false;


  /**
   * Builds the window and, when idCheque is not empty, loads that cheque; esSoloConsulta opens it
   * read-only and tipoCheque tunes the import button and the locked fields.
   */
  public ChequeVoucher(Frame parent, String title, boolean modal, Connection con, String IdUsuario, String IdEmpresa, String idCheque, boolean esSoloConsulta, int tipoCheque) {
    // Any failure during setup is only printed, so the window can still open with parts left
    // unloaded.
    try {
    	try {
      // When the frame is not a BancosAdministrador the cast fails silently and parent stays null.
      this.parent = (BancosAdministrador) parent;
      } catch (Exception e) {}
      this.tipoCheque = tipoCheque;
      this.IdEmpresa = IdEmpresa;
      this.idCheque = idCheque;
      conn = con;
      // Read first because it decides below whether documents come from branch connections or from
      // the local one.
      beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn);
      this.IdUsuario = IdUsuario;
      existeTablaCorrelativos = Gt.existeTablaCorrelativoCheques(conn);
      // The bank account and income code combos are filled before jbInit attaches their listeners,
      // so filling them does not trigger cuentaBanco_actionPerformed.
      Gt.loadCuentaBancarias(conn, IdEmpresa, idCuentaBancaria, "");


      Gt.loadCodigosIngreso(conn, idCodigoIngreso, "- Elija -");

      jbInit();

      // Starting date from Gt.ObtenerFecha; loadCheque replaces it with the saved date for
      // existing cheques.
      FechaCheque.setText(Gt.ObtenerFecha(0,conn));
      Gt.loadTiposAsientos(conn, idPlantilla, 3, IdEmpresa);

      // Any non-empty id, "0" included, goes through loadCheque and the document loader before the
      // checks below.
      if (idCheque.length() > 0){
        loadCheque();
        if (beanSincronizacion.getCheques()){
          loadDocumentosPorPagarPorSucursal();
        } else {
          loadDocumentosPorPagar(conn);
        }
      }
      
      // Once loading is done, "0" is turned into the empty id so that Guardar inserts the cheque
      // as new.
      if (idCheque.equals("0")) this.idCheque = "";
      // Run even when nothing was loaded, so both grids get their models, widths, renderers and
      // editors.
      generarAsientoContable();
      Gt.centerFrame(this);

      // Read-only mode turns off the header fields, every action button except print and new, and
      // the expense grid.
      if (esSoloConsulta) {
        Gt.habilitarCamposFicheros(jPanel1, false);
        btnEditarCheque.setEnabled(false);
        btnAgregarCuenta.setEnabled(false);
        btnBorrarCuenta.setEnabled(false);
        btnGuardar.setEnabled(false);
        btnImportar.setEnabled(false);
        jTable1.setEnabled(false);
      }
      if (tipoCheque==GeneralTools.CHEQUE_MANUAL) {
    	  btnImportar.setEnabled(false);
      }

      // For accounts-payable cheques the payee and lines come from the imported documents, so
      // supplier search and template choice are turned off.
      if (tipoCheque==GeneralTools.CHEQUE_CXP) {
    	  btnBuscarProveedor.setEnabled(false);
    	  btnImportar.setText(Gt.Underline("Import.<br>CxP", 1));
    	  idPlantilla.setEnabled(false);
      }

      if (tipoCheque==GeneralTools.CHEQUE_CAJA_CHICA) {
     	  btnImportar.setText(Gt.Underline("Import.<br>Caja", 1));
      }

      if (tipoCheque==GeneralTools.CHEQUE_INDEMNIZACION) {
     	  btnImportar.setText(Gt.Underline("Import.<br>Indemn.", 1));
      }

      if (tipoCheque==GeneralTools.CHEQUE_PLANILLAS) {
     	  btnImportar.setText(Gt.Underline("Import.<br>Planilla", 1));
     	  btnImportar.setEnabled(false);
      }

      if (tipoCheque==GeneralTools.CHEQUE_ANTICIPO_EMPLEADOS) {
     	  btnImportar.setText(Gt.Underline("Import.<br>Ant.Emp.", 1));
      }


      if (tipoCheque==GeneralTools.CHEQUE_CXP_QUEDAN) {
    	  btnBuscarProveedor.setEnabled(false);
     	  btnImportar.setText(Gt.Underline("Import.<br>Quedan", 1));
     	  idPlantilla.setEnabled(false);
      }

      if (tipoCheque==GeneralTools.CHEQUE_CXP_SOLICITUD_DESEMBOLSO) {
    	  btnImportar.setText(Gt.Underline("Import.<br>Desemb.", 1));
      }


       // Registered with the global KeyboardFocusManager, so it sees key events for every window;
       // the isActive check limits it to when this frame is the active window.
       final KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
       kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
           public boolean dispatchKeyEvent(KeyEvent ke) {
   	    	if (!isActive()) return false;
   	        // Each function key acts on key release, and only when its button is enabled, so
   	        // F1..F7 follow the same rules as mouse clicks.
   	        if (ke.getKeyCode() == KeyEvent.VK_F1  && ke.getID() == KeyEvent.KEY_RELEASED && btnNuevoCheque.isEnabled()) {
   	        	btnNuevoCheque.doClick();
   	        }
   	        if (ke.getKeyCode() == KeyEvent.VK_F2  && ke.getID() == KeyEvent.KEY_RELEASED && btnGuardar.isEnabled()) {
   	        	btnGuardar.doClick();
   	        }
   	        if (ke.getKeyCode() == KeyEvent.VK_F3  && ke.getID() == KeyEvent.KEY_RELEASED && btnAgregarCuenta.isEnabled()) {
   	        	btnAgregarCuenta.doClick();
   	        }
   	        if (ke.getKeyCode() == KeyEvent.VK_F4  && ke.getID() == KeyEvent.KEY_RELEASED && btnBorrarCuenta.isEnabled()) {
   	        	btnBorrarCuenta.doClick();
   	        }
   	        if (ke.getKeyCode() == KeyEvent.VK_F5  && ke.getID() == KeyEvent.KEY_RELEASED && btnEditarCheque.isEnabled()) {
   	        	btnEditarCheque.doClick();
   	        }
   	        if (ke.getKeyCode() == KeyEvent.VK_F6  && ke.getID() == KeyEvent.KEY_RELEASED && btnImprimir.isEnabled()) {
   	        	btnImprimir.doClick();
   	        }
   	        if (ke.getKeyCode() == KeyEvent.VK_F7  && ke.getID() == KeyEvent.KEY_RELEASED && btnImportar.isEnabled()) {
   	        	btnImportar.doClick();
   	        }
   	        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE  && ke.getID() == KeyEvent.KEY_RELEASED ) {
   	        	// Escape closes through dispose, which does not run this_windowClosing, so neither
   	        	// the unsaved-changes question nor the parent reload happens.
   	        	dispose();
   	        }
   	            // Returning false lets the event go on to the focused component as usual.
   	            return false;
   	        }
       });

       setIconImage(GeneralTools.iconoAcowin);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Places every component at fixed coordinates, sets fonts and labels, and wires each listener to
   * its handler method; it also builds the three tabs and the popup of fixed print layouts.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(xYLayout3);
    this.setSize(880, 604);
    this.setTitle("Cheque Voucher - " + FrameMain.nombreEmpresa.getText());
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel2.setLayout(xYLayout2);

    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // XYConstraints gives x, y, width and height in pixels inside the content pane.
    this.getContentPane().add(btnNuevoCheque, new XYConstraints(5, 485, 60, 85));
    this.getContentPane().add(btnImportar, new XYConstraints(395, 485, 60, 85));
    this.getContentPane().add(jTabbedPane1, new XYConstraints(5, 225, 860, 255));
    jPanel2.add(jLabel3, new XYConstraints(323, 13, 60, 50));
    this.getContentPane().add(jPanel2, new XYConstraints(460, 485, 405, 85));
    jPanel1.add(jLabel26, new XYConstraints(613, 183, 90, 15));
    jPanel1.add(jLabel25, new XYConstraints(3, 183, 120, 15));
    jPanel1.add(montoSujeto, new XYConstraints(698, 178, 120, 20));
    jPanel1.add(jLabel7, new XYConstraints(3, 33, 120, 15));
    jPanel1.add(porCuentaDe, new XYConstraints(123, 28, 695, 20));
    jPanel1.add(jLabel6, new XYConstraints(3, 108, 105, 15));
    jPanel1.add(disponibilidad, new XYConstraints(123, 103, 110, 20));
    jPanel1.add(jLabel24, new XYConstraints(3, 158, 120, 15));
    jPanel1.add(concepto, new XYConstraints(123, 153, 695, 20));
    jPanel1.add(btnBuscarProveedor, new XYConstraints(823, 3, 20, 20));
    jPanel1.add(jButton3, new XYConstraints(823, 128, 20, 20));
    jPanel1.add(jLabel5, new XYConstraints(633, 108, 75, 15));
    jPanel1.add(montoCheque, new XYConstraints(708, 103, 110, 20));
    jPanel1.add(jLabel23, new XYConstraints(3, 133, 120, 15));
    jPanel1.add(idPlantilla, new XYConstraints(123, 128, 695, 20));
    jPanel1.add(jLabel1, new XYConstraints(3, 8, 120, 15));
    jPanel1.add(jLabel22, new XYConstraints(3, 58, 115, 15));
    jPanel1.add(idCuentaBancaria, new XYConstraints(123, 53, 695, 20));
    jPanel1.add(nombreProveedor, new XYConstraints(123, 3, 695, 20));
    jPanel1.add(jLabel2, new XYConstraints(3, 83, 40, 15));
    jPanel1.add(jLabel4, new XYConstraints(633, 83, 75, 15));
    jPanel1.add(NoCheque, new XYConstraints(708, 78, 110, 20));
    jPanel1.add(FechaCheque, new XYConstraints(123, 78, 110, 20));
    jPanel1.add(idCodigoIngreso, new XYConstraints(123, 178, 480, 20));
    this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 855, 215));
    this.getContentPane().add(btnAgregarCuenta, new XYConstraints(70, 485, 60, 85));
    this.getContentPane().add(btnBorrarCuenta, new XYConstraints(135, 485, 60, 85));
    this.getContentPane().add(btnEditarCheque, new XYConstraints(265, 485, 60, 85));
    this.getContentPane().add(btnGuardar, new XYConstraints(200, 485, 60, 85));
    this.getContentPane().add(btnImprimir, new XYConstraints(330, 485, 60, 85));

    ListSelectionModel rowSM = jTable1.getSelectionModel();
    // Opens the template editor; the template list is reloaded once it returns.
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jButton3.setText("jButton3");
    btnBorrarCuenta.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAgregarCuenta.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnBorrarCuenta.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAgregarCuenta.setHorizontalTextPosition(SwingConstants.CENTER);
    btnBorrarCuenta.setIcon(borrar);
    btnAgregarCuenta.setIcon(insertar);
    btnBorrarCuenta.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    btnBorrarCuenta.setText(Gt.Underline("Borrar<br>Cuenta<br>F4", 100));
    btnBorrarCuenta.setMargin(new Insets(2, 2, 2, 2));
    btnBorrarCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnAgregarCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnAgregarCuenta.setMargin(new Insets(2, 2, 2, 2));
    btnAgregarCuenta.setText(Gt.Underline("Agregar<br>Cuenta<br>F3", 100));
    btnAgregarCuenta.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    // Choosing a template replaces all expense lines with that template's lines and rebuilds the
    // entry.
    idPlantilla.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tipoAsiento_actionPerformed(e);
      }
    });
    jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTable1_focusLost(e);
      }
    });
    jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTable1_keyReleased(e);
      }
    });
    // Each key typed in the cheque number rebuilds the entry, whose line concepts begin with "CH-"
    // followed by this number.
    NoCheque.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        NoCheque_keyReleased(e);
      }
    });
    nombreProveedor.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        NombreProveedor_keyReleased(e);
      }
    });
    jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    tableAsientoContable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    panelAsiento.setLayout(paneLayout2);
    panelAsiento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    montoCheque.setEditable(false);
    jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel5.setText("Monto ($):");
    montoCheque.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel23.setText("Plantilla de Cheque:");
    jLabel23.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idPlantilla.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idPlantilla.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
        	idPlantilla_keyReleased(e);
        }
      });
    panelGastos.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    panelGastos.setLayout(paneLayout1);
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
    // Shows the unbalanced state until generarAsientoContable first compares the totals.
    jLabel3.setIcon(descuadre);
    jLabel3.setText("Descuadre");
    // Editing a saved cheque is off until Guardar succeeds.
    btnEditarCheque.setEnabled(false);
    btnEditarCheque.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton7_actionPerformed(e);
      }
    });
    btnEditarCheque.setText(Gt.Underline("Editar<br>Cheque<br>F5", 100));
    btnEditarCheque.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnEditarCheque.setHorizontalTextPosition(SwingConstants.CENTER);
    btnEditarCheque.setIcon(editar);
    btnEditarCheque.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnEditarCheque.setMargin(new Insets(2, 2, 2, 2));
    // Choosing another bank account proposes the next cheque number for it, refreshes the
    // available balance and rebuilds the entry with the new bank line.
    idCuentaBancaria.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cuentaBanco_actionPerformed(e);
      }
    });
    jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel1.setText("Paguese a la or. de:");
    jLabel22.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel22.setText("Cuenta Bancaria:");
    idCuentaBancaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idCuentaBancaria.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        nombreCuentaBanco_keyReleased(e);
      }
    });
    nombreProveedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel2.setText("Fecha:");
    jLabel4.setText("No. Cheque:");
    jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    NoCheque.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    btnGuardar.setMargin(new Insets(2, 2, 2, 2));
    // Printing stays off until the cheque has been saved.
    btnImprimir.setEnabled(false);
    btnImprimir.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
         // The print permission is checked on mouse press as well as in the action handler, since
         // each path can print on its own.
         if (!SeguridadClase.ValidarOpcion("CON281",FrameMain.IdUsuario,conn,true,false)) return;
        // With no stored print format the user picks a fixed layout from the popup; with one, the
        // action listener prints it. F6 uses doClick, which fires only the action listener, so it
        // reaches the stored-format path alone.
        if (!Gt.cuentaBancariaTieneFormatoImpresion(conn,idCheque)) {
          chequesDisponibles.show(e.getComponent(),e.getX(),e.getY());
        }
      }
    });
    btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnGuardar.setIcon(guardar);
    btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnGuardar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnGuardar.setText(Gt.Underline("Guardar<br>Cheque<br>F2", 100));
    btnGuardar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    FechaCheque.setLabelPreferedSize(new Dimension(0,0));
    FechaCheque.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // The date can only be changed through the picker, not typed in.
    FechaCheque.setTextFieldEditable(false);

    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    btnImprimir.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });

    btnImprimir.setText(Gt.Underline("Imprimir<br>Cheque<br>F6", 100));
    btnImprimir.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
    btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnImprimir.setMargin(new Insets(2, 2, 2, 2));
    btnImprimir.setIcon(imprimir);

    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    // Remembers the name and concept of the selected expense line in ServicioSeleccionado and
    // TipoDescuento.
    rowSM.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {

        //Ignore extra messages.
        if (e.getValueIsAdjusting())
          return;

        lsm = (ListSelectionModel) e.getSource();
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        } else {
          TableModel model1 = jTable1.getModel();
          int selectedRow = lsm.getMinSelectionIndex();
          Object data = model1.getValueAt(selectedRow,1);
          ServicioSeleccionado = data.toString();
          TipoDescuento = model1.getValueAt(selectedRow, 2).toString();
        }
      }
    });
    jLabel25.setText("Codigo Ingreso:");
    jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel26.setText("Monto Sujeto:");
    jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    montoSujeto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    montoSujeto.setEditable(false);
    // Shares the concept handler, so Enter here also moves into the first cell of the grid.
    montoSujeto.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        concepto_keyReleased(e);
      }
    });
    btnNuevoCheque.setText(Gt.Underline("Nuevo<br>Cheque<br>F1",100));
    btnNuevoCheque.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnNuevoCheque.setMargin(new Insets(1, 1, 1, 1));
    btnNuevoCheque.setIcon(nuevo);
    btnNuevoCheque.setHorizontalTextPosition(SwingConstants.CENTER);
    btnNuevoCheque.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnNuevoCheque.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnNuevoCheque_actionPerformed(e);
        }
      });
    xYLayout3.setWidth(880);
    xYLayout3.setHeight(604);

    // Income code and subject amount are turned on by generarAsientoContable only when an ISR
    // account sits on the credit side.
    idCodigoIngreso.setEnabled(false);
    jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel7.setText("Por Cuenta De:");
    porCuentaDe.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Filled from the supplier lookup rather than typed.
    porCuentaDe.setEditable(false);
    porCuentaDe.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
        	NombreProveedor_keyReleased(e);
        }
      });
    disponibilidad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    disponibilidad.setEditable(false);
    // Shares the number handler: every key rebuilds the entry and Enter moves to the template
    // combo.
    disponibilidad.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
        	NoCheque_keyReleased(e);
        }
      });
    jLabel6.setText("Disponibilidad:");
    jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel24.setText("Concepto:");
    jLabel24.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    concepto.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
        	concepto_keyReleased(e);
        }
      });


    // Default label; the constructor swaps it for a label matching tipoCheque.
    btnImportar.setText(Gt.Underline("Buscar<br>CxP<br>F7",100));
    btnImportar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImportar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnImportar.setIcon(importar);
    btnImportar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnImportar.setMargin(new Insets(2, 2, 2, 2));
    btnImportar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton9_actionPerformed(e);
        }
      });
    jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    btnBuscarProveedor.setText("jButton8");
    btnBuscarProveedor.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton8_actionPerformed(e);
      }
    });
    jScrollPane1.getViewport().add(jTable1, null);
    panelGastos.add(jScrollPane1, new PaneConstraints("jScrollPane1", "jScrollPane1", "Root", 1.0f));
    jTabbedPane1.addTab("Gastos", panelGastos);
    jScrollPane3.getViewport().add(tableAsientoContable, null);
    panelAsiento.add(jScrollPane3, new PaneConstraints("jScrollPane3", "jScrollPane3", "Root", 1.0f));
    jTabbedPane1.addTab("Asiento", panelAsiento);
    jScrollPane4.getViewport().add(tablaDocumentosPorPagar, null);
    jTabbedPane1.addTab("Documentos x Pagar", jScrollPane4);
    chequesDisponibles.setFont(new Font("Tahoma",Font.PLAIN,13));
    // Each menu item prints the cheque with a fixed report layout through imprimirCheque.
    ActionListener actionSalvadoreno = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        imprimirCheque("ChequeIndustrial");
      }
    };
    bancoSalvadoreno.addActionListener(actionSalvadoreno);
    bancoSalvadoreno.setFont(new Font("Tahoma",Font.PLAIN,13));
    chequesDisponibles.add(bancoSalvadoreno);

    ActionListener actionAgricola = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          imprimirCheque("ChequeAgricolaVoucher");
        }
      };
    bancoAgricola.addActionListener(actionAgricola);
    bancoAgricola.setFont(new Font("Tahoma",Font.PLAIN,13));
    chequesDisponibles.add(bancoAgricola);

    ActionListener actionPromerica = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          imprimirCheque("ChequePromericaVoucher");
        }
      };
    bancoPromerica.addActionListener(actionPromerica);
    bancoPromerica.setFont(new Font("Tahoma",Font.PLAIN,13));
    chequesDisponibles.add(bancoPromerica);

    ActionListener actionCuscatlan = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          imprimirCheque("ChequeCusca");
        }
      };
    bancoCuscatlan.addActionListener(actionCuscatlan);
    bancoCuscatlan.setFont(new Font("Tahoma",Font.PLAIN,13));
    chequesDisponibles.add(bancoCuscatlan);

    ActionListener actionScotia = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          imprimirCheque("ChequeScotia");
        }
      };
    bancoScotia.addActionListener(actionScotia);
    bancoScotia.setFont(new Font("Tahoma",Font.PLAIN,13));
    chequesDisponibles.add(bancoScotia);

    ActionListener actionCiti = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          imprimirCheque("ChequeCiti");
        }
      };
    bancoCiti.addActionListener(actionCiti);
    bancoCiti.setFont(new Font("Tahoma",Font.PLAIN,13));
    chequesDisponibles.add(bancoCiti);

    ActionListener actionHsbc = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          imprimirCheque("ChequeDavivienda");
        }
      };
    bancoHsbc.addActionListener(actionHsbc);
    bancoHsbc.setFont(new Font("Tahoma",Font.PLAIN,13));
    chequesDisponibles.add(bancoHsbc);

    ActionListener actionBacc = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          imprimirCheque("ChequeAmericaCentralVoucher");
        }
      };
    bancoBac.addActionListener(actionBacc);
    bancoBac.setFont(new Font("Tahoma",Font.PLAIN,13));
    chequesDisponibles.add(bancoBac);

    // Enter moves to the next cell of the row instead of the next row, so lines can be typed
    // across.
    jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
  		  put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"selectNextColumnCell");


  }

  /**
   * Loads a saved cheque: first its detail lines joined with their accounts, in detail id order,
   * into columnsCuentas, then its header joined with the supplier to fill the form fields. Any
   * failure is printed and leaves whatever was loaded up to that point.
   */
  private void loadCheque() {
    try {
      String sql = "select a.*,c.id_cuenta, a.concepto, a.monto, a.tipo, c.id_codigo_cuenta, c.nombre_cuenta  from aco_cheques_detalle a, aco_cuentas c where a.id_codigo_cuenta = c.id_codigo_cuenta and   a.id_CHEQUE = " + idCheque + " " +
                   "order by a.ID_CHEQUE_DETALLE ASC";
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      String idCuenta = "", concepto = "", Tipo = "";
      double debe = 0, haber = 0;

      while (rs.next()) {
        ChequeVoucherBean bean = new ChequeVoucherBean();
        idCuenta = rs.getString("id_cuenta");
        concepto =rs.getString("concepto");
        // The detail amount is kept as a single positive value; the D/H tipo decides its side in
        // the entry.
        debe = rs.getDouble("MONTO");
        bean.setIdCuenta(idCuenta);
        bean.setConcepto(concepto);
        bean.setTipo(rs.getString("TIPO"));
        bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
        bean.setNombreCuenta(rs.getString("nombre_cuenta"));
        bean.setMonto(debe);
        bean.setIdProveedor(rs.getString("id_proveedor"));
        bean.setModuloSistema(rs.getString("modulo_sistema"));
        bean.setIdProveedorAnticipo(rs.getString("id_proveedor_anticipo"));
        // Keeping the source ids lets isCellEditable lock amounts and lets document deletion find
        // the lines that belong to each document.
        bean.setIdOperacion(rs.getString("id_operacion"));
        bean.setIdGastoOficina(rs.getString("id_gasto_oficina"));
        columnsCuentas.add(bean);
      }
      rs.close();
      stmt.close();

      // por_cuenta_de is the supplier's catalog name, while nombre_proveedor is the payee name
      // stored on the cheque itself.
      sql = "select a.*, c.nombre_proveedor as por_cuenta_de from aco_cheques a, far_proveedores c where a.id_proveedor = c.id_proveedor and   a.id_cheque= " + idCheque;
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        nombreProveedor.setText(rs.getString("nombre_proveedor"));
        porCuentaDe.setText(rs.getString("por_cuenta_de"));
        FechaCheque.setText(rs.getString("fecha_cheque"));
        idProveedor.setText(rs.getString("id_proveedor"));
        // Formats the total with "#.##" and strips thousands separators, so the field holds a
        // plain number that Guardar can put straight into SQL.
        montoCheque.setText(Gt.FormatValue("#.##", rs.getDouble("total_cheque")).replaceAll(",", ""));
        // A bean built from the saved id with an empty name is matched against the combo items
        // through equals. Selecting it fires cuentaBanco_actionPerformed, which proposes a new
        // number; the next line then puts back the saved number.
        idCuentaBancaria.setSelectedItem(new beanCuentasBancarias(rs.getInt("id_cuenta_bancaria"),""));
        NoCheque.setText(rs.getString("num_documento"));
        
        // A null income code leaves the combo at its placeholder.
        if (rs.getString("id_codigo_ingreso") != null)
             idCodigoIngreso.setSelectedItem(new beansGenericoString(rs.getString("id_codigo_ingreso"), ""));
        
        if (rs.getString("monto_sujeto") != null) montoSujeto.setText(Gt.FormatValue("#.##", rs.getDouble("monto_sujeto")));
        this.concepto.setText(rs.getString("comentario"));
        
        }
      rs.close();
      stmt.close();

      // Rebuilds the entry from the loaded lines so the Asiento tab and balance indicator reflect
      // the saved cheque.
      generarAsientoContable();
    }
    catch (Exception e) {
      System.out.println(e);
    }

  }

  /**
   * Rebinds the expense grid with its widths, renderers and editors, then rebuilds the entry from
   * scratch. Each expense line with an amount above zero becomes one entry line, and the cheque
   * amount is total debits minus total credits. A final bank credit line for that amount is added
   * when an account is chosen. Example: expense D 100 and ISR withholding H 10 give a cheque
   * amount of 90 and a bank credit of 90, so debits of 100 equal credits of 10 + 90 and the
   * indicator shows Cuadre.
   */
  public void generarAsientoContable() {
    try {
      // Editor for the nature column, which limits the choice to D or H.
      JComboBox jcb = new JComboBox();
      jcb.addItem("D");
      jcb.addItem("H");

      jTable1.setModel(dataModel);
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(110);

      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(200);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(370);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(50);
      jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(105);
      jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new TextAreaRenderer4());

      jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
      jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());

      jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor(new TextFieldEditorCuentaContable());
      jTable1.getColumn(jTable1.getColumnName(2)).setCellEditor(new TextFieldEditor());
      jTable1.getColumn(jTable1.getColumnName(3)).setCellEditor(new ComboBoxCellEditor(jcb));
      jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
      // Clears the selection because rows may have been removed since the last selection.
      if (lsm != null) lsm.clearSelection();

      columnsAsientoContable.clear();
      
      double debe=0,haber=0;
      int line = 0;
      System.out.println("lonigitud: " + columnsCuentas.size());
      boolean aplicaIsr = false;
      for (int i = 0; i < columnsCuentas.size(); i++) {
    	    beanAsientoContable beanAsiento = new beanAsientoContable();
    	    // A credit line on an ISR account turns on the income code and subject amount; the
    	    // check reads the first character of tipo, so tipo must not be empty.
    	    if (columnsCuentas.get(i).getAplicaIsr() && columnsCuentas.get(i).getTipo().substring(0,1).equals("H")) aplicaIsr = true;
    	    
    	    // Lines with zero or negative amounts add nothing to the entry, so a newly added blank
    	    // line does not change the totals.
    	    if (columnsCuentas.get(i).getMonto()>0) {
    	      beanAsiento.setIdCuenta(columnsCuentas.get(i).getIdCuenta());
    	      // Concept format is CH-number/payee, followed by /line concept only when the line
    	      // has one.
    	      beanAsiento.setConcepto("CH-"+this.NoCheque.getText()+"/" + nombreProveedor.getText()+(columnsCuentas.get(i).getConcepto().length()==0?"":"/"+columnsCuentas.get(i).getConcepto()));
    	      beanAsiento.setDebe((columnsCuentas.get(i).getTipo().substring(0, 1).equals("D")?columnsCuentas.get(i).getMonto():0));
    	      beanAsiento.setHaber((columnsCuentas.get(i).getTipo().substring(0, 1).equals("H")?columnsCuentas.get(i).getMonto():0));
    	      beanAsiento.setIdCodigoCuenta(columnsCuentas.get(i).getIdCodigoCuenta());
    	      debe+=beanAsiento.getDebe();
    	      haber+=beanAsiento.getHaber();
    	      columnsAsientoContable.add(beanAsiento);
    	    }

      }
      
      // The cheque amount shown is the net of the expense lines; it is read back as a number for
      // the bank line just below.
      this.montoCheque.setText(Gt.FormatValue("#.##", debe-haber));

      // linea de la cuenta bancaria con el total del cheque al haber
      beanAsientoContable beanAsiento = new beanAsientoContable();
      // Index 0 is the combo placeholder; with no account chosen there is no bank line and the
      // entry stays unbalanced.
      if (idCuentaBancaria.getSelectedIndex()>0){
	      beanAsiento.setIdCuenta(((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getCodigoCuentaContable());
	      beanAsiento.setConcepto("CH-"+this.NoCheque.getText()+"/" + nombreProveedor.getText()+"/"+concepto.getText());
	      beanAsiento.setDebe(0);
	      beanAsiento.setHaber(GeneralTools.stringToDouble(this.montoCheque));
	      beanAsiento.setIdCodigoCuenta(((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCodigoCuenta());
	      columnsAsientoContable.add(beanAsiento);
      }


      tableAsientoContable.setModel(dataModelAsientoContable);
      tableAsientoContable.getColumn(tableAsientoContable.getColumnName(0)).setPreferredWidth(110);
      tableAsientoContable.getColumn(tableAsientoContable.getColumnName(1)).setPreferredWidth(545);
      tableAsientoContable.getColumn(tableAsientoContable.getColumnName(2)).setPreferredWidth(90);
      tableAsientoContable.getColumn(tableAsientoContable.getColumnName(3)).setPreferredWidth(90);

        tableAsientoContable.getColumn(tableAsientoContable.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        tableAsientoContable.getColumn(tableAsientoContable.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      tableAsientoContable.setRowHeight(20);
      tableAsientoContable.setFont(new Font("Tahoma",Font.PLAIN,13));
      tableAsientoContable.clearSelection();

      // Totals are summed again over the full entry, bank line included, to set the balance
      // indicator.
      debe=0;
      haber=0;
      for (int i=0;i<columnsAsientoContable.size();i++) {
        debe+=columnsAsientoContable.get(i).getDebe();
        haber+=columnsAsientoContable.get(i).getHaber();
      }
      // Both sides are rounded to two decimals before comparing, so floating-point remainders such
      // as 99.999999 against 100 still count as balanced.
      if (Gt.round(debe,2) == Gt.round(haber,2)) {
    	  jLabel3.setText("Cuadre");
          jLabel3.setIcon(cuadre);
      }
      else {
    	  jLabel3.setText("Descuadre");
          jLabel3.setIcon(descuadre);
      }
      
      if (aplicaIsr) {
    	  this.idCodigoIngreso.setEnabled(true);
    	  this.montoSujeto.setEditable(true);
      }
      else {
    	  this.idCodigoIngreso.setEnabled(false);
    	  this.montoSujeto.setEditable(false);
      }
      

    }
    catch (Exception e) {
      System.out.println(e);
    }

  }

  /**
   * Binds the documents grid and installs, on column 4, a button editor that deletes the clicked
   * document and the expense lines that share its id. The link is found by checking id_operacion,
   * then id_gasto_oficina, then id_sol_fondo, then id_retiro; the first non-null id wins.
   * Afterwards both grids are refreshed and the entry is rebuilt.
   */
  public void fireTableUpdateDocumentosPorPagar() {
    try {
      tablaDocumentosPorPagar.setModel(dataModelDocumentosPorPagar);
      Gt.ajustarColumnasTablas(tablaDocumentosPorPagar);
      tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).setPreferredWidth(40);

      tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).setCellRenderer(ButtonEditor.getRenderer());
      tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).
          setCellEditor(new ButtonEditor() {
        public void actionPerformed(ActionEvent e) {
          if (Ap.GetMessage("Esta seguro de eliminar este documento?", 4, "")) {
            // Matching lines are gathered first and removed in one pass, so indexes do not shift
            // while the loop is still reading the list.
            ArrayList<ChequeVoucherBean> toRemove = new ArrayList<ChequeVoucherBean>();
            
            String idOperacion = columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()).getIdOperacion();
            if (idOperacion !=null) {
            	columnsDocumentosPorPagarEliminados.add(columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()));
            	columnsDocumentosPorPagar.remove(tablaDocumentosPorPagar.getSelectedRow());
            	// Cancels the button editor after the row has been removed from the list, so the
            	// edit is not written back to a row that is no longer there.
            	try{table.getCellEditor().cancelCellEditing();}catch(Exception ex){ex.printStackTrace();}
            	for (int i=0;i<columnsCuentas.size();i++) {
            		if (idOperacion.equals(columnsCuentas.get(i).getIdOperacion()))
            			toRemove.add(columnsCuentas.get(i));
            	}
            	columnsCuentas.removeAll(toRemove);
            } else {
            	
            	String idGastoOficina = columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()).getIdGastoOficina();
            	if (idGastoOficina !=null) {
            		columnsDocumentosPorPagarEliminados.add(columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()));
                	columnsDocumentosPorPagar.remove(tablaDocumentosPorPagar.getSelectedRow());
                	try{table.getCellEditor().cancelCellEditing();}catch(Exception ex){ex.printStackTrace();}
                	for (int i=0;i<columnsCuentas.size();i++) {
                		if (idGastoOficina.equals(columnsCuentas.get(i).getIdGastoOficina()))
                			toRemove.add(columnsCuentas.get(i));
                	}
                	columnsCuentas.removeAll(toRemove);
            	} else {
            		String idSolFondos = columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()).getIdSolicitudFondos();
                	if (idSolFondos !=null) {
                    	columnsDocumentosPorPagar.remove(tablaDocumentosPorPagar.getSelectedRow());
                    	try{table.getCellEditor().cancelCellEditing();}catch(Exception ex){ex.printStackTrace();}
                    	for (int i=0;i<columnsCuentas.size();i++) {
                    		if (idSolFondos.equals(columnsCuentas.get(i).getIdSolicitudFondos()))
                    			toRemove.add(columnsCuentas.get(i));
                    	}
                    	columnsCuentas.removeAll(toRemove);
                	} else {
                		String idRetiroAhorro = columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()).getIdRetiro();
                	
                    	if (idRetiroAhorro !=null) {
                        	columnsDocumentosPorPagar.remove(tablaDocumentosPorPagar.getSelectedRow());
                        	try{table.getCellEditor().cancelCellEditing();}catch(Exception ex){ex.printStackTrace();}
                        	for (int i=0;i<columnsCuentas.size();i++) {
                        		if (idRetiroAhorro.equals(columnsCuentas.get(i).getIdRetiroAhorro()))
                        			toRemove.add(columnsCuentas.get(i));
                        	}
                        	columnsCuentas.removeAll(toRemove);
                    	}
                		
                	}
            		
            		
            	}
            }
            fireTableUpdateDocumentosPorPagar();
            generarAsientoContable();
          }
          // Ends the button edit whether or not the user confirmed; an exception here, for
          // instance when the edit was already cancelled, is ignored.
          try {
          	tablaDocumentosPorPagar.getCellEditor().stopCellEditing();
            } catch (Exception e1) {
          	e1.toString();
            }

        }
      });
    
      tablaDocumentosPorPagar.setRowHeight(20);
      tablaDocumentosPorPagar.setFont(new Font("Tahoma",Font.PLAIN,13));
      tablaDocumentosPorPagar.clearSelection();

    }
    catch (Exception e) {
      System.out.println(e);
    }

  }

  /**
   * Appends a blank debit line with account code "0" and amount 0, which adds nothing to the
   * entry, then opens its account cell for typing with the text selected.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
  	ChequeVoucherBean bean = new ChequeVoucherBean();
  	bean.setIdCuenta("0");
  	bean.setConcepto("");
  	bean.setTipo("D");
  	bean.setMonto(0);
  	bean.setNombreCuenta("");
  	bean.setIdCodigoCuenta(null);

  	columnsCuentas.add(bean);
  	generarAsientoContable();
    jTable1.editCellAt(jTable1.getRowCount()-1, 0);
    jTable1.setRowSelectionInterval(jTable1.getRowCount()-1, jTable1.getRowCount()-1);
    jTable1.setColumnSelectionInterval(0, 0);
  	Component c = jTable1.getEditorComponent();
  	  if (c instanceof JTextComponent) {
    JTextField jt = (JTextField)c;
    c.requestFocus();
    jt.setSelectionStart(0);
    if (jTable1.getSelectedColumn() == 0) jt.setToolTipText("F12 para buscar cuentas");
  	  }

  }

  /**
   * Removes the selected expense line unless it came from an imported document, then rebuilds the
   * entry.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    int selRow = jTable1.getSelectedRow();
    // Ends any edit in progress first, so a value still being typed is stored before the row index
    // is used.
    try {jTable1.getCellEditor().stopCellEditing();}catch(Exception e1){}
    if (selRow < 0) {
      Ap.GetMessage("Debe de seleccionar una linea.",1,"");
      return;
    }
    // Lines linked to an operation must be removed through their document, so that the document
    // and its lines leave together.
    if (columnsCuentas.get(selRow).getIdOperacion() !=null) {
      Ap.GetMessage("La cuenta esta asociada a un documento, debe de eliminar el documento en la pestaña de Documentos por Pagar.",1,"");
      return;
      
    }
    
  	columnsCuentas.remove(selRow);
    generarAsientoContable();
    jTable1.clearSelection();
  }

  private void jTextField1_keyReleased(KeyEvent e) {
  }

  private void jTextField2_keyReleased(KeyEvent e) {
  }

  private void jButton4_actionPerformed(ActionEvent e) {
    // Ends the cell edit in progress so that the last typed value is in columnsCuentas before
    // Guardar validates it.
    try {jTable1.getCellEditor().stopCellEditing();}catch(Exception e1){}
    Guardar();
  }

  /**
   * Prints with the bank account's stored print format after the permission check; without a
   * stored format it does nothing, and the popup opened on mouse press is used instead.
   */
  private void jButton5_actionPerformed(ActionEvent e) {
    if (!SeguridadClase.ValidarOpcion("CON281",FrameMain.IdUsuario,conn,true,false)) return;

    if (Gt.cuentaBancariaTieneFormatoImpresion(conn,idCheque)) {
      try {
    	Map map = new HashMap();
    	// When the local connection string contains a certain marker, the user is asked whether
    	// the non-negotiable label should print, and the answer is passed as a report parameter.
    	if (LogIn.getLocalConexion().indexOf("dilacsa")>=0) {
    		if (Ap.GetMessage("Desea imprimir la etiqueta no negociable?",4,"")) {
    			map.put("mostrarNoNegociable", "Si");
    		} else {
    			map.put("mostrarNoNegociable", "No");
    		}
    	}
          
      	map.put("IdOperacion", idCheque);
      	map.put("IdEmpresa", this.IdEmpresa);

        ReportManager rm = new ReportManager();
        rm.imprimirChequeBlob(conn, Gt.obtenerFormatoImpresionCuentaBancaria(conn, idCheque), map, true);
      }
      catch (Exception e1) {
        Ap.GetMessage(e1.toString(),1,"");
      }
    }

  }

  /**
   * Fills a fixed cheque layout from the form: the day and year are cut from the yyyy/MM/dd date,
   * the month is spelled out, and the amount is written in words from montoCheque without
   * separators. Errors are only printed.
   */
  private void imprimirCheque(String nombreCheque) {
    try {
    	Map map = new HashMap();
      map.put("NombreProveedor", nombreProveedor.getText());
      map.put("IdOperacion", idCheque);
      map.put("IdEmpresa", this.IdEmpresa);
      map.put("Dia", FechaCheque.getText().substring(8,10));
      map.put("Mes", Gt.ConvertirMesATextoCompleto(FechaCheque.getText()));
      map.put("Ano", FechaCheque.getText().substring(0,4));
      map.put("Comentario", concepto.getText());
      map.put("CantidadLetras",Gt.ConvertirNumerosATexto(montoCheque.getText().replaceAll(",","")));
      map.put("noCheque", NoCheque.getText());
      map.put("Total",montoCheque.getText());
      ReportManager rm = new ReportManager();
      rm.ExecuteReport(nombreCheque, "Vista", map, conn, 2);
    }
    catch (Exception e1) {
      System.out.println(e1);
    }
  }

  private void jTable1_mouseClicked(MouseEvent e) {}

    /**
     * Reads the account with this code in the company and warns when its permitir_suma flag is N.
     */
    private boolean validarCuenta(String codigo) {
        try {
          Statement stmt = conn.createStatement();
          String sql1 = "SELECT * from aco_cuentas where id_empresa = " + IdEmpresa +" and id_cuenta = '" + codigo + "' ";
          ResultSet rs = stmt.executeQuery(sql1);
          boolean band = false;
          while (rs.next()) {
            if (rs.getString("permitir_suma").equals("N")) {
              Ap.GetMessage("La cuenta no permite sumar.", 1, "Error");
              band=false;
            }
              band=true;
          }
          rs.close();
          stmt.close();
          return band;
        } catch (SQLException e) {
          System.out.println(e);
          return false;
         }
   }

    private void CodigoCuenta_keyReleased(KeyEvent e) {
    }


    private void DebeHaber_keyReleased(KeyEvent e) {
    }

    private void Monto_keyReleased(KeyEvent e) {
    }

    /**
     * Saves the cheque after validating header fields, lines, ISR data, numbering and the
     * documents total. Header, detail, entry and documents are written inside one transaction, and
     * removed documents are reopened. Once the commit succeeds the form locks for editing and
     * printing becomes available; any failure rolls back and shows the error.
     */
    public void Guardar() {
      String sql1 = "";
      //Validaciones
      if (nombreProveedor.getText().length()==0) {
        Ap.GetMessage("Debe de digitar el Nombre del proveedor.",1,"");
        return;
      }
      
      if (porCuentaDe.getText().length()==0) {
          Ap.GetMessage("Debe de seleccionar el proveedor por Cuenta de.",1,"");
          return;
        }

      if (FechaCheque.getText().length()==0) {
        Ap.GetMessage("Debe de seleccionar la fecha del cheque.",1,"");
        return;
      }   else if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, this.FechaCheque.getText(), "BANCO")) return;

      if (NoCheque.getText().length()==0) {
        Ap.GetMessage("Debe de digitar el No. del Cheque.",1,"");
        return;
      }
      // Index 0 is the combo placeholder, not a real account.
      if (idCuentaBancaria.getSelectedIndex() == 0) {
        Ap.GetMessage("Debe de seleccionar la cuenta del banco.",1,"");
        return;
      }
      if (!Gt.IsCurrency(montoCheque.getText().replaceAll(",", ""))) {
        Ap.GetMessage("El Monto del cheque no es valido.", 1, "");
        return;
      }
      // A cheque with no lines can still be saved once the user confirms.
      if (columnsCuentas.size() == 0) {
        if (!Ap.GetMessage("No ha ingresado ningun gasto o descuento al cheque, Desea guardarlo ?",4,"Error")) return;
      }

      for (int i = 0; i < columnsCuentas.size(); i++) {
        if (columnsCuentas.get(i).getIdCuenta().length()==0) {
          Ap.GetMessage("Falta el codigo de la cuenta en la linea " + (i / 4) + 1 + ".", 1, "");
          return;
        }
        if (columnsCuentas.get(i).getConcepto().length() == 0) {
          Ap.GetMessage("Debe de digitar el concepto en la linea " + (i / 4) + 1 + ".", 1, "");
          return;
        }
        if (!Gt.IsCurrency(Double.toString(columnsCuentas.get(i).getMonto()).toString().replaceAll(",", ""))) {
          Ap.GetMessage("Debe de digitar un monto valido en la linea " + (i / 4) + 1 + ".", 1, "");
          return;
        }
      }
      
      // The income combo is enabled only when a credit line uses an ISR account, and in that case
      // code and subject amount are both required.
      if (idCodigoIngreso.isEnabled()) {
		  	if (idCodigoIngreso.getSelectedIndex()==0) {
			 	  Ap.GetMessage("Debe de seleccionar el codigo de ingreso.", 1, "");
				  return;
			 }
		  	if (!Gt.isCurrencyByJava(montoSujeto.getText())) {
			  	  Ap.GetMessage("El monto sujeto no es valido.", 1, "");
				  return;
			}
	  }
      
      // Only new cheques take a correlative, and only when the table exists. An empty element 0
      // means the account has run out of numbers; element 1 is used after the insert to advance
      // the sequence.
      String [] correlativo = {"",""}; // primer elemento es el correlativo, segundo el id del correlativo
      if (idCheque.equals("") && existeTablaCorrelativos) {
        correlativo = Gt.LoadMaxChequePorCorrelativo(conn,  ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria());
        if (correlativo[0].equals("")) {
        	Ap.GetMessage("Los correlativos de cheques para esta cuenta se han terminado.",1,"");
          return;
          }
      }
      // Accounts-payable cheques must settle at least one document.
      if (tipoCheque==GeneralTools.CHEQUE_CXP || tipoCheque==GeneralTools.CHEQUE_CXP_QUEDAN) {
        if (columnsDocumentosPorPagar.size()==0){
          Ap.GetMessage("No ha seleccionado ningun documento a liquidar.", 1, "");
          return;
        }
      }
      
      if (columnsDocumentosPorPagar.size() > 0) {
        double sumatoria = 0;
        for (int i = 0; i < columnsDocumentosPorPagar.size(); i++) {
          sumatoria+=columnsDocumentosPorPagar.get(i).getMonto();
        }
        // The documents total and the cheque amount are compared at two decimals; for example
        // documents of 100.00 and 49.99 against a cheque of 150 differ by 0.01, so the user must
        // confirm to go on.
        if (Gt.round(GeneralTools.stringToDouble(montoCheque),2) != Gt.round(sumatoria,2))
          if (!Ap.GetMessage("El valor del cheque con el total de documentos a liquidar no es el mismo. Desea Continuar?",4,"")) return;
      }
      
      String Partida = "";
      System.out.println(sql1);
      // Remembered so that a failed insert can return idCheque to empty and a later save tries the
      // insert again.
      boolean esNuevo = idCheque.equals("");
      Statement stmt = null;

      try {
 		 GeneralTools.START_TRANSACTION();
 		stmt = conn.createStatement();
 		
 		if (idCheque.equals("")) {
 			// A new cheque takes the current highest id plus one from LoadMaxId.
 			idCheque = LoadMaxId();
 			
 	        // Header row with bank transaction type 3; creation date and time come from the server
 	        // through Gt, the time being the date-time text after position 10. Income code,
 	        // subject amount and ISR percentage are written as SQL null unless the income combo is
 	        // enabled. The company id is taken from FrameMain.IdEmpresa.
 	        sql1 = "INSERT INTO aco_cheques(ID_empresa,ID_CHEQUE,FECHA_CHEQUE,ID_PROVEEDOR,NOMBRE_PROVEEDOR,NUM_DOCUMENTO,"+
 	                           "TOTAL_CHEQUE,ID_OPERACION,id_cuenta_bancaria,comentario,FECHA_CREACION, HORA_CREACION, id_transaccion_bancaria,id_codigo_ingreso,monto_sujeto,porcentaje_isr, ID_USUARIO_CREACION)"+
 	                           "VALUES("+FrameMain.IdEmpresa+","+idCheque+",'"+escaparTexto(FechaCheque.getText())+"',"+
 	                           ""+idProveedor.getText()+",'"+escaparTexto(nombreProveedor.getText())+"',"+
 	                           "'"+escaparTexto(NoCheque.getText())+"',"+montoCheque.getText().replaceAll(",","")+",0,"+
 	                           ""+  "'"+((beanCuentasBancarias) idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria() +"',"+
 	                           ""+ "'"+escaparTexto(concepto.getText()) +"',"+
 	                           "'"+Gt.ObtenerFecha(0,conn)+"',"+
 	                           "'"+GeneralTools.ObtenerFechaHora(0,conn).substring(10).trim()+"',3,"+
 	                           ""+"" + (idCodigoIngreso.isEnabled()?((beansGenericoString)idCodigoIngreso.getSelectedItem()).getId():"null")+","+
 	                           ""+"" + (idCodigoIngreso.isEnabled()?GeneralTools.stringToDouble(montoSujeto):"null")+","+
 	                           ""+"" + (idCodigoIngreso.isEnabled()?Gt.getPORCENTAJE_ISR():"null")+",'"+
 	                           IdUsuario+"')";

 	       stmt.executeUpdate(sql1);
 	       
 	       // The correlative is advanced only when a new cheque is inserted, never on update.
 	       if (existeTablaCorrelativos) {
 	           Gt.updateCorrelativo(conn, correlativo[1]);
 	         }
 			
 		} 	else {
 			  // The update matches only transaction type 3 for this cheque id.
 			  sql1 = "update aco_cheques set fecha_cheque = '"+escaparTexto(FechaCheque.getText())+"', "+
 			                  "nombre_proveedor = '"+escaparTexto(nombreProveedor.getText())+"', "+
 			                  "id_proveedor = "+idProveedor.getText()+", "+
 			                  "num_documento = '"+escaparTexto(NoCheque.getText())+"', "+
 			                  "total_cheque = "+montoCheque.getText().replaceAll(",","")+", "+
 			                  "comentario = '"+escaparTexto(concepto.getText()) +"', "+
 			                  "id_cuenta_bancaria= '"+ ((beanCuentasBancarias) idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria() +"',"+
 			                  "id_codigo_ingreso = "+""+(idCodigoIngreso.isEnabled()?((beansGenericoString)idCodigoIngreso.getSelectedItem()).getId():"null")+", "+
 	                          "monto_sujeto = "+""+(idCodigoIngreso.isEnabled()?GeneralTools.stringToDouble(montoSujeto):"null")+", "+
 	                          "porcentaje_isr = "+""+(idCodigoIngreso.isEnabled()?Gt.getPORCENTAJE_ISR():"null")+","+
 			                  "ID_USUARIO_MOD = '"+ IdUsuario +"', "+
 			                  "FECHA_MOD = CURRENT_TIMESTAMP "+
 			                  "where id_cheque = "+idCheque+" "+
 			                  "and   id_transaccion_bancaria = 3";
 			  stmt.executeUpdate(sql1);
 			  
 		 }
 		 
       // With synchronization on, the same header statement is queued for replication after it has
       // run here.
       if (beanSincronizacion.getCheques()) TrasladoCatalogos.insertQueryPorEmpresa(conn, sql1, null, null);

       // Detail rows are replaced wholesale, so the table always matches columnsCuentas; lines
       // with an empty account code are skipped.
       sql1 = "delete from aco_cheques_detalle where id_cheque = "+idCheque;
       stmt.executeUpdate(sql1);
       
	    String insertSql = "INSERT INTO aco_cheques_detalle (id_cheque, id_codigo_cuenta, concepto, monto, tipo, id_proveedor, modulo_sistema, id_proveedor_anticipo, id_operacion, id_gasto_oficina) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement insertStmt = conn.prepareStatement(insertSql);
        for (int i = 0; i < columnsCuentas.size(); i++) {
            if (columnsCuentas.get(i).getIdCuenta().length() > 0) {
        	insertStmt.setString(1, idCheque);
        	insertStmt.setInt(2, columnsCuentas.get(i).getIdCodigoCuenta());
        	insertStmt.setString(3, columnsCuentas.get(i).getConcepto());
        	insertStmt.setDouble(4, columnsCuentas.get(i).getMonto());
        	insertStmt.setString(5, columnsCuentas.get(i).getTipo());
        	insertStmt.setString(6, columnsCuentas.get(i).getIdProveedor());
        	insertStmt.setString(7, columnsCuentas.get(i).getModuloSistema());
        	insertStmt.setString(8, columnsCuentas.get(i).getIdProveedorAnticipo());
        	insertStmt.setString(9, columnsCuentas.get(i).getIdOperacion());
        	insertStmt.setString(10, columnsCuentas.get(i).getIdGastoOficina());
            insertStmt.addBatch();
            } 
        }
      
      int [] result = insertStmt.executeBatch();
	  insertStmt.close();


       // Entry rows are rewritten from columnsAsientoContable as last built, bank line included.
       sql1 = "delete from aco_cheques_asiento where id_cheque = "+idCheque;
       stmt.executeUpdate(sql1);
       
	    insertSql = "INSERT INTO aco_cheques_asiento (id_cheque, id_codigo_cuenta, concepto, DEBE, HABER) VALUES (?, ?, ?, ?, ?)";
       insertStmt = conn.prepareStatement(insertSql);
       for (int i = 0; i < columnsAsientoContable.size(); i++) {
       insertStmt.setString(1, idCheque);
       insertStmt.setInt(2, columnsAsientoContable.get(i).getIdCodigoCuenta());
       insertStmt.setString(3, columnsAsientoContable.get(i).getConcepto());
       insertStmt.setDouble(4, columnsAsientoContable.get(i).getDebe());
       insertStmt.setDouble(5, columnsAsientoContable.get(i).getHaber());
       insertStmt.addBatch();
       }
     result = insertStmt.executeBatch();
     insertStmt.close();


       sql1 = "delete from aco_cheques_documentos where id_cheque = "+idCheque;
       // With synchronization on, the delete is queued for replication before the new document
       // rows are inserted.
       if (beanSincronizacion.getCheques()) TrasladoCatalogos.insertQueryPorEmpresa(conn, sql1, null, null);
       stmt.executeUpdate(sql1);
       
       sql1 = "INSERT INTO aco_cheques_documentos (id_cheque, id_operacion, monto, id_sucursal, id_operacion_cuota, id_sol_fondo, id_retiro, id_gasto_oficina) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
       PreparedStatement pstmt = conn.prepareStatement(sql1);
       beanAcoChequesDocumentos beanDocumentos; 
      for (int i = 0; i < columnsDocumentosPorPagar.size(); i++) {
    	  beanDocumentos = columnsDocumentosPorPagar.get(i);
          pstmt.setString(1, idCheque);
          pstmt.setString(2, beanDocumentos.getIdOperacion());
          pstmt.setDouble(3, beanDocumentos.getMonto());
          pstmt.setDouble(4, beanDocumentos.getIdSucursal().longValue());
          pstmt.setString(5, beanDocumentos.getIdOperacionCuota());
          pstmt.setString(6, beanDocumentos.getIdSolicitudFondos());
          pstmt.setString(7, beanDocumentos.getIdRetiro());
          pstmt.setString(8, beanDocumentos.getIdGastoOficina());
          pstmt.addBatch();
          // Each document row is also queued for replication to its own branch, written as literal
          // SQL with valorSql quoting the text ids.
          if (beanSincronizacion.getCheques()) TrasladoCatalogos.insertQueryPorSucursal(conn, "INSERT INTO aco_cheques_documentos (id_cheque, id_operacion, monto, id_sucursal, id_operacion_cuota, id_sol_fondo, id_retiro, id_gasto_oficina) VALUES ("+valorSql(idCheque)+", "+valorSql(beanDocumentos.getIdOperacion())+", "+beanDocumentos.getMonto()+", "+beanDocumentos.getIdSucursal().longValue()+", "+valorSql(beanDocumentos.getIdOperacionCuota())+", "+valorSql(beanDocumentos.getIdSolicitudFondos())+", "+valorSql(beanDocumentos.getIdRetiro())+", "+valorSql(beanDocumentos.getIdGastoOficina())+")", null, null, beanDocumentos.getIdSucursal().toString());
      }
      
      pstmt.executeBatch();


      // Desactivar documentos eliminados del cheque
      for (int i=0;i<columnsDocumentosPorPagarEliminados.size();i++) {
    	  
    	  // A removed document is set back to unpaid, with its payment date cleared, only while
    	  // the database balance function still reports more than zero.
    	  if (columnsDocumentosPorPagarEliminados.get(i).getIdOperacion() !=null ) {
	          sql1="UPDATE far_operaciones SET pagado = 'N', FECHA_PAGO_CREDITO = '' WHERE id_operacion = "+columnsDocumentosPorPagarEliminados.get(i).getIdOperacion()+" "+
	             "and   obtenerSaldoDocumento("+columnsDocumentosPorPagarEliminados.get(i).getIdOperacion()+") > 0 ";
	          stmt.executeUpdate(sql1);
	          
    	  }
    	  if (columnsDocumentosPorPagarEliminados.get(i).getIdGastoOficina() !=null ) {
	          sql1="UPDATE far_operaciones_gastos_oficina SET pagado = 'N', FECHA_PAGO_CREDITO = '' WHERE id_operacion = "+columnsDocumentosPorPagarEliminados.get(i).getIdGastoOficina()+" "+
	             "and   obtenerSaldoGastos("+columnsDocumentosPorPagarEliminados.get(i).getIdGastoOficina()+") > 0 ";
	          stmt.executeUpdate(sql1);    		  
    	  }
      }
      
      // Gt.cancelarDocumentosPorCheques processes the documents now linked to this cheque id.
      Gt.cancelarDocumentosPorCheques(conn, idCheque);            
      
      stmt.close();
        // Locks the form and turns on printing and editing before the commit; if the commit fails
        // the catch block rolls back, but the form stays locked.
        btnGuardar.setEnabled(false);
        btnImportar.setEnabled(false);
        btnAgregarCuenta.setEnabled(false);
        btnBorrarCuenta.setEnabled(false);
        btnImprimir.setEnabled(true);
        btnEditarCheque.setEnabled(true);
        NoGuardado = false;
        nombreProveedor.setEditable(false);
        FechaCheque.setTextFieldEditable(false);
        NoCheque.setEditable(false);
        montoCheque.setEditable(false);
        idCuentaBancaria.setEnabled(false);
        idPlantilla.setEnabled(false);
        Gt.obtenerDisponibilidadCuenta(conn, ((beanCuentasBancarias) idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria(), disponibilidad);


        GeneralTools.COMMIT();
 		
 		// The replication window opens only after a successful commit.
 		if (beanSincronizacion.getCheques()) {
 			TrasladoCatalogos tc;
 			tc = new TrasladoCatalogos(conn);
 			tc.setVisible(true);
 			tc.toFront();
 		}

      } catch (Exception e) {
 		 // Rolling back undoes every write made since START_TRANSACTION, and the error is shown to
 		 // the user.
 		 GeneralTools.ROLLBACK();
	      if (esNuevo) idCheque = "";
	       Ap.GetMessage(e.toString(), 1, "");
        } finally {
            if (stmt != null) try { stmt.close(); } catch(Exception e) {;}
   	     }             

    }

  /**
   * Returns the highest cheque id plus one as text; an empty table gives null, which becomes "1",
   * and a query error gives "0".
   */
  private String LoadMaxId() {
    try {
      Statement stmt = conn.createStatement();
      String sql = "Select max(id_cheque) + 1 as max from aco_cheques";
      System.out.println(sql);
      String MaxId = "";
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        MaxId = rs.getString("max");
      }

      if (MaxId == null)
        MaxId = "1";
      if (MaxId.equals(""))
        MaxId = "1";

      rs.close();
      stmt.close();
      return MaxId;
    }
    catch (Exception e) {
      System.out.println(e);
    }
    return "0";
  }

  /**
   * Turns a value into an SQL literal: null becomes the bare word null, and anything else is
   * escaped and quoted, so it's becomes 'it''s'.
   */
  private static String valorSql(String valor) {
    return valor == null ? "null" : "'" + escaparTexto(valor) + "'";
  }

  /**
   * Doubles backslashes and single quotes for use inside a quoted SQL string, so a\b'c becomes
   * a\\b''c; null becomes the empty string.
   */
  private static String escaparTexto(String valor) {
    if (valor == null) return "";
    return valor.replace("\\", "\\\\").replace("'", "''");
  }

  private void jTable1_focusLost(FocusEvent e) {
  }

  private void Comentario_keyReleased(KeyEvent e) {
  }

  /**
   * After confirmation, unlocks the saved cheque for changes and turns printing off until it is
   * saved again.
   */
  private void jButton7_actionPerformed(ActionEvent e) {
    if (Ap.GetMessage("Esta seguro de editar este cheque ?", 4, "")){
    btnGuardar.setEnabled(true);
            btnAgregarCuenta.setEnabled(true);
            btnBorrarCuenta.setEnabled(true);

            btnImportar.setEnabled(true);
            btnImprimir.setEnabled(false);
            btnEditarCheque.setEnabled(false);
            NoGuardado = true;
            nombreProveedor.setEditable(true);
            FechaCheque.setTextFieldEditable(true);
            NoCheque.setEditable(true);
            montoCheque.setEditable(true);
            idCuentaBancaria.setEnabled(true);
            idPlantilla.setEnabled(true);
    }
  }

  /**
   * Runs before the frame applies its close operation, so the operation set here decides whether
   * this same close disposes the window or is ignored. The parent list is reloaded either way;
   * with a null parent the exception is caught and printed.
   */
  private void this_windowClosing(WindowEvent e) {
    try {
      if (NoGuardado) {
        if (Ap.GetMessage("Aun no ha guardado los cambios realizados a este cheque, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")) {
          this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
        else
          this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      }
      else this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      parent.LoadTable();
    }
    catch (Exception e1) {
      System.out.println(e1);
    }
  }

  /**
   * Proposes the next number for the chosen account, from the correlative table when it exists and
   * otherwise from the account's highest cheque number, then refreshes the available balance and
   * the bank line.
   */
  private void cuentaBanco_actionPerformed(ActionEvent e) {
    NoCheque.setText( existeTablaCorrelativos?Gt.LoadMaxChequePorCorrelativo(conn, ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria())[0]:Gt.LoadMaxCheque(conn, ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria()));
    Gt.obtenerDisponibilidadCuenta(conn, ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria(), disponibilidad);
    generarAsientoContable();
  }

  private void NombreProveedor_keyReleased(KeyEvent e) {
      generarAsientoContable();
  }

  /**
   * Rebuilds the entry on each key so the line concepts carry the current number; Enter moves to
   * the template combo.
   */
  private void NoCheque_keyReleased(KeyEvent e) {
    generarAsientoContable();
    if (e.getKeyCode()==e.VK_ENTER) {
        idPlantilla.grabFocus();

    }
  }
  /**
   * After any key on the grid, puts the selected cell into edit when it is editable. A text editor
   * gets focus with its text selected; any other editor is taken to be the D/H combo and gets an
   * Enter listener that commits it and moves to the next column, from nature (3) to amount (4).
   */
  private void jTable1_keyReleased(KeyEvent e) {
      if (jTable1.getSelectedRow()>=0) {
      row = jTable1.getSelectedRow();
      col = jTable1.getSelectedColumn();
      if (jTable1.isCellEditable(row,col)) {
      jTable1.setRowSelectionInterval(row,row);
      jTable1.editCellAt(row,col);


          Component c = jTable1.getEditorComponent();
          if (c instanceof JTextComponent) {
              JTextField jt = (JTextField)c;
            c.requestFocus();
            jt.setSelectionStart(0);
            if (jTable1.getSelectedColumn() == 0) jt.setToolTipText("F12 para buscar cuentas");

          } else {
              JComboBox cb = (JComboBox)c;
            cb.requestFocus();
                 jTable1.getEditorComponent().addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                  if (e.getKeyCode() == e.VK_ENTER)  {
                    jTable1.getCellEditor().stopCellEditing();
                    System.out.println("Fila: " +row);
                    System.out.println("Columna: " +col);
                    jTable1.setRowSelectionInterval(row, row);
                    jTable1.setColumnSelectionInterval(col+1, col+1);//seleccionar el otro campo   
                    jTable1.editCellAt(row, col+1);
                Component c = jTable1.getEditorComponent();
                    if (c instanceof JTextComponent) {
                    JTextField jt = (JTextField)c;
                    c.requestFocus();
                    jt.setSelectionStart(0);
                     System.out.println("Texto");
                    }
                  }
                }
              });
          }
            }
      }
   }

  /**
   * Replaces the lines with the chosen template and rebuilds the entry.
   */
  private void tipoAsiento_actionPerformed(ActionEvent e) {
    cargarPlantilla();
    generarAsientoContable();
  }

  /**
   * Clears every expense line, imported ones included, then loads the chosen template's lines in
   * line order; an afecta_isr value of "Si" marks a line as ISR. If the query fails the list stays
   * empty.
   */
  private void cargarPlantilla() {
    try {
      columnsCuentas.clear();
    Statement stmt = conn.createStatement();
    
    
    
    String sql = "SELECT c.concepto, c.debe_haber, c.monto, cta.id_cuenta, "+
        "cta.nombre_cuenta, cta.id_codigo_cuenta, cta.afecta_isr FROM aco_asientos_detalle c, "+
        "aco_cuentas cta WHERE c.id_codigo_cuenta = cta.id_codigo_cuenta "+
        "and   c.ID_ASIENTO = " + ((beanAcoAsientos) idPlantilla.getSelectedItem()).getIdAsiento() + " " +
        "ORDER BY ID_LINEA ASC ";

    ResultSet rs = stmt.executeQuery(sql);
    while (rs.next()) {
      ChequeVoucherBean bean = new ChequeVoucherBean();
      bean.setIdCuenta(rs.getString("id_cuenta"));
      bean.setConcepto(rs.getString("concepto"));
      bean.setTipo(rs.getString("debe_haber"));
      bean.setMonto(rs.getDouble("monto"));
      bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
      bean.setNombreCuenta(rs.getString("nombre_cuenta"));
      bean.setAplicaIsr(("Si".equals(rs.getString("afecta_isr"))));
      columnsCuentas.add(bean);
    }
    rs.close();
    stmt.close();

    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Opens the template editor for type "3", then reloads the template list after setVisible
   * returns so a new template can be chosen.
   */
  private void jButton3_actionPerformed(ActionEvent e) {
    AsientosNuevo an = new AsientosNuevo(new Frame(), "", true, conn, "0",IdEmpresa,"","3", false);
    an.setVisible(true);
    Gt.loadTiposAsientos(conn, idPlantilla, 3,IdEmpresa);
  }

  /**
   * Opens the import dialog for this cheque type and hands it this window, so the dialog can add
   * documents and lines. The purchases list opens for accounts-payable cheques or when the cheque
   * already has payable documents, in its per-branch form when synchronization is on. The company
   * configuration value picks which quedan dialog is used.
   */
  private void jButton9_actionPerformed(ActionEvent e) {
    if (tipoCheque==GeneralTools.CHEQUE_CXP || Gt.tieneDocumentosCuentasPorPagar(conn, idCheque)) {
      if (beanSincronizacion.getCheques()) {
        ListaComprasChequePorSucursal lcc = new ListaComprasChequePorSucursal(conn, this);
        lcc.setVisible(true);
      } else {
        ListaComprasCheque lcc = new ListaComprasCheque(conn, this);
        lcc.setVisible(true);
      }
    }
    if (tipoCheque==GeneralTools.CHEQUE_CAJA_CHICA) {
      ChequeImportarCajaChica cajachica = new ChequeImportarCajaChica(conn, this, null);
      cajachica.setVisible(true);
    }
    if (tipoCheque==GeneralTools.CHEQUE_INDEMNIZACION) {
      ChequeVoucherIndemnizacion indemnizacion = new ChequeVoucherIndemnizacion(conn, this, null);
      indemnizacion.setVisible(true);
    }
    if (tipoCheque==GeneralTools.CHEQUE_ANTICIPO_EMPLEADOS) {
      ChequeImportarAnticipoEmpleados anticipo = new ChequeImportarAnticipoEmpleados(conn, this, null);
      anticipo.setVisible(true);
    }
    if (tipoCheque==GeneralTools.CHEQUE_CXP_QUEDAN) {
      if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
        ChequeImportarQuedanLemus imp = new ChequeImportarQuedanLemus(conn, this, null);
        imp.setVisible(true);
      } else {
        ChequeImportarQuedan imp = new ChequeImportarQuedan(conn, this, null);
        imp.setVisible(true);
      }
    }
    if (tipoCheque==GeneralTools.CHEQUE_CXP_SOLICITUD_DESEMBOLSO) {
      ListaSolicitudFondosFinanciero imp = new ListaSolicitudFondosFinanciero(conn, this);
      imp.setVisible(true);
    }
  }

  private void jButton8_actionPerformed(ActionEvent e) {
    // The supplier lookup writes id and name straight into idProveedor and nombreProveedor; the
    // extra text fields only take outputs this window does not use.
    ListaProveedores a = new ListaProveedores(new Frame(),"",true,conn,idProveedor,nombreProveedor,new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(), IdEmpresa, new JTextField(), new JTextField());
    a.setEsPantallaCheques(true);
    a.setVisible(true);
    // Copies the chosen name to "por cuenta de" after the lookup returns, so both payee fields
    // start out the same.
    porCuentaDe.setText(nombreProveedor.getText());
    idCuentaBancaria.grabFocus();
  }

  /**
   * Sets supplier id, payee name and "por cuenta de" together.
   */
  public void setNombreCheque(String idProveedor,String nombreProveedor){
   this.idProveedor.setText(idProveedor);
   this.nombreProveedor.setText(nombreProveedor);
   porCuentaDe.setText(nombreProveedor);
  }

  /**
   * Enter moves on from the bank account to the cheque number; together with the other Enter
   * handlers the order is account, number, template, concept, grid.
   */
  private void nombreCuentaBanco_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == e.VK_ENTER){
    	NoCheque.grabFocus();
      NoCheque.setSelectionStart(0);
    }
  }

  private void idPlantilla_keyReleased(KeyEvent e) {
	    if (e.getKeyCode() == e.VK_ENTER){
	      concepto.grabFocus();
	      concepto.setSelectionStart(0);
	    }
  }
  
  private void concepto_keyReleased(KeyEvent e) {
	    // Enter moves into the account cell of the first line, and only when the grid has at least
	    // one row.
	    if (e.getKeyCode() == e.VK_ENTER && this.jTable1.getRowCount()>0){
	      jTable1.grabFocus();
	      
          jTable1.setRowSelectionInterval(0, 0);
          jTable1.editCellAt(0,0);

        Component c = jTable1.getEditorComponent();
        if (c instanceof JTextComponent) {
          JTextField jt = (JTextField)c;
          c.requestFocus();
          jt.setSelectionStart(0);
          if (jTable1.getSelectedColumn() == 0) jt.setToolTipText("F12 para buscar cuentas");
        }


	    }
  }
  
  /**
   * Asks first when the save button shows unsaved work, then registers this window with the parent
   * as the open cheque and shows the parent's new-cheque menu just below the button.
   */
  private void btnNuevoCheque_actionPerformed(ActionEvent ae) {
	  if (this.btnGuardar.isEnabled() &&  (!this.Ap.GetMessage("Aun no ha guardado los cambios del cheque anterior, desea continuar?", 4, ""))) return;
	  
      JPopupMenu menuNuevoCheque = new JPopupMenu();
      menuNuevoCheque = parent.getMenuChequeNuevo();
      parent.setChequeAbierto(this);

      menuNuevoCheque.show(((JButton)ae.getSource()), 0,
    		  ((JButton)ae.getSource()).getBounds().height);
  }

  public JButton getBtnBuscarProveedor() {
	return btnBuscarProveedor;
}
  /**
   * Finds every branch that holds documents of this cheque, opens that branch's connection and
   * appends its documents through loadDocumentosPorPagar. When a branch cannot be reached the user
   * is told and the window closes, since the cheque cannot be edited without its documents.
   */
  private void loadDocumentosPorPagarPorSucursal() {
    // recorre las conexiones de las sucursales con documentos del cheque
    String sql = "select distinct a.id_sucursal, b.conexion, b.nombre_sucursal "+
                 "from aco_cheques_documentos a, aco_sucursales b where a.id_sucursal = b.id_sucursal "+
                 "and   a.id_cheque = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection connSucursal = null;

    try {
    	stmt = conn.prepareStatement(sql);
    	stmt.setString(1, idCheque);
    	rs = stmt.executeQuery();
    	
      while (rs.next()) {
        connSucursal =LogIn.getcon(rs.getString("conexion"));
        if (connSucursal == null) {
        	Ap.GetMessage("No se puede conectar con la sucursal "+rs.getString("nombre_sucursal")+". No es posible editar el cheque.", 1, "");
        	this.dispose();
        } else {
          loadDocumentosPorPagar(connSucursal);
        }
      }
    }
    catch (Exception e) {
        Ap.GetMessage(e.getMessage(), 1, "");
    } finally {
        if (connSucursal!=null) try { connSucursal.close(); } catch(Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
        if (stmt!=null) try { stmt.close(); } catch(Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
        if (rs!=null) try { rs.close(); } catch(Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
    }
  }  
  
  /**
   * Appends to the documents list the documents of this cheque found on the given connection, then
   * refreshes the grid. A UNION result takes its column names from the first SELECT, so
   * fecha_operacion, factura_proveedor and nombre_proveedor can be read from every branch of the
   * query. Company configuration "4" adds fund requests and savings withdrawals, and "20" adds
   * office expenses; a failure is shown and sets cerrarPorError.
   */
  public void loadDocumentosPorPagar(Connection conn) {
    try {
    	// se cargan los documentos por pagar
      String sql = "select a.id_sucursal, a.FECHA_operacion, a.factura_proveedor, b.monto, c.nombre_proveedor, "+
                   "       b.id_operacion, b.id_operacion_cuota, b.id_sol_fondo, b.id_retiro, b.id_gasto_oficina "+
                   "from aco_cheques_documentos b, far_operaciones a, far_proveedores c where b.id_operacion = a.id_operacion "+
                   "and   a.id_proveedor = c.id_proveedor "+
                   "and   b.id_CHEQUE = "+idCheque+" " +
                   (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("4")?"union all "
                   		+ "SELECT a.id_sucursal, a.fecha, a.`NO_DESEMBOLSO`, c.monto, CONCAT(d.`APELLIDOS`, ' ', d.`NOMBRES`) AS NOMBRE,"+ 
                   		"       c.id_operacion, c.id_operacion_cuota, c.id_sol_fondo, c.id_retiro, c.id_gasto_oficina "+
                   		"FROM `fin_sol_fondos` a, fin_solicitudes b, fin_asociados d, aco_cheques_documentos c \n"+
                   		"WHERE a.`ID_SOLICITUD` = b.`ID_SOLICITUD`\nAND   b.`ID_ASOCIADO` = d.`ID_ASOCIADO`\n" +
                   		"and   a.id_sol_fondo = c.id_sol_fondo AND   c.id_cheque = "+idCheque+" "+ 
                   		"union all "+
                   		"SELECT a.id_sucursal, a.fecha_retiro, a.`NO_COMPROBANTE`, c.monto, CONCAT(d.`APELLIDOS`, ' ', d.`NOMBRES`) AS NOMBRE,"+
                   		"       c.id_operacion, c.id_operacion_cuota, c.id_sol_fondo, c.id_retiro, c.id_gasto_oficina "+ 
                   		"FROM `fin_retiros` a, fin_cuentas_ahorro b, fin_asociados d, aco_cheques_documentos c \n"+ 
                   		"WHERE a.id_cuenta_ahorro = b.id_cuenta_ahorro\n"+
                   		"AND   b.`ID_ASOCIADO` = d.`ID_ASOCIADO`\n"+
                   		"and   a.id_retiro_cuenta = c.id_retiro "+
                   		"AND   c.id_cheque = "+idCheque+" " :"")+
                   (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")?"union all "+
                   "select a.id_sucursal, a.FECHA_operacion, a.factura_proveedor, b.monto, c.nombre_proveedor, "+
                   "       b.id_operacion, b.id_operacion_cuota, b.id_sol_fondo, b.id_retiro, b.id_gasto_oficina "+
                   "from aco_cheques_documentos b, far_operaciones_gastos_oficina a, far_proveedores c where b.id_gasto_oficina = a.id_operacion "+
                   "and   a.id_proveedor = c.id_proveedor "+
                   "and   b.id_CHEQUE = "+idCheque+" "
                   :"");
      
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      beanAcoChequesDocumentos bean = null;
      while (rs.next()) {
        bean = new beanAcoChequesDocumentos();
        bean.setFechaDocumento(rs.getString("fecha_operacion"));
        bean.setNoDocumento(rs.getString("factura_proveedor"));
        bean.setNombreProveedor(rs.getString("nombre_proveedor"));
        bean.setMonto(rs.getDouble("monto"));
        bean.setIdSucursal(rs.getLong("id_sucursal"));
        bean.setIdOperacion(rs.getString("id_operacion"));
        bean.setIdOperacionCuota(rs.getString("id_operacion_cuota"));
        bean.setIdSolicitudFondos(rs.getString("id_sol_fondo"));
        bean.setIdRetiro(rs.getString("id_retiro"));
        bean.setIdGastoOficina(rs.getString("id_gasto_oficina"));
        columnsDocumentosPorPagar.add(bean);
      }
      
      rs.close();
      stmt.close();
      fireTableUpdateDocumentosPorPagar();

    }
    catch (Exception e) {
      Ap.GetMessage(e.toString(), 1, "");
      cerrarPorError = true;
    }
  }
  
  public void setConceptoCheque(String valor){
	  concepto.setText(valor);
  }
  public void setIdProveedor(String idProveedor){
	   this.idProveedor.setText(idProveedor);
  }
public void setNombreProveedor(String nombreProveedor) {
	this.nombreProveedor.setText(nombreProveedor);
}
public void setPorCuentaDe(String porCuentaDe) {
	this.porCuentaDe.setText(porCuentaDe);
}
/**
 * Returns the bank account combo itself, so callers can read or change the selected account.
 */
public JComboBox getNombreCuentaBanco() {
	return this.idCuentaBancaria;
}

}
