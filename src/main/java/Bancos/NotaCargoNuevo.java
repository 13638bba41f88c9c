/*
 * Captures and saves a bank charge ("nota de cargo") or cheque together with its account lines,
 * its journal entry and the payable documents it settles. The constructor loads catalogs, builds
 * the form in jbInit and, for an existing id, reads the record through LoadTable and the document
 * loaders. Every edit to an account line, the bank account, the reference or the concept goes
 * through generarAsientosContables. That method rebuilds the entry rows, the net amount, the
 * balance indicator and the income-code fields from columnsNotaCargo. Guardar validates the form
 * and then rewrites the header, detail, entry and document rows in one transaction. An empty
 * idNotaCargo marks a record that has not been saved yet.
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

import Listas.ListaComprasNotasCargo;

import LotesPago.lotesPagoAdministrador;

import Tools.ApplicationMessages;
import Tools.ButtonEditor;
import Tools.ComboBoxCellEditor;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.TextFieldEditor;
import Tools.TextFieldEditorCuentaContable;

import Traslados.TrasladoCatalogos;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Editing frame shared by the import dialogs and the menu handlers below. Those dialogs receive
 * this instance and fill it through the public members, such as getColumnsNotaCargoCuentas,
 * setConceptoNotaCargo and the public tables and buttons.
 */
public class NotaCargoNuevo extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private IvaComprasNuevoSencillo ivaSencillo ;
  private XYLayout xYLayout1 = new XYLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  /**
   * Connection supplied by the caller and used for every query and for the save transaction.
   * Nothing in this class closes it.
   */
  private Connection conn=null;
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Set by the jTable1 selection listener from column 1 of the selected row. TipoDescuento below
   * is set by the same listener from column 2.
   */
  private String ServicioSeleccionado="";
  private GeneralTools Gt = new GeneralTools();
  /**
   * Date picker whose text is written as-is into fecha_cheque. Guardar refuses to save while it is
   * empty.
   */
  private JPanelDatePicker fecha = new JPanelDatePicker("yyyy/MM/dd");
  private String IdUsuario="";
  /**
   * Compared with the GeneralTools CHEQUE_* constants in the constructor to decide the import
   * button label and whether the plantilla combo stays locked.
   */
  private int tipoCheque;
  /**
   * Backing list of jTable1, with one bean per account line. Import dialogs and
   * setDatosAnticipoProveedor add to it, and generarAsientosContables derives the entry from it.
   */
  public ArrayList<NotaCargoCuentasBean> columnsNotaCargo = new ArrayList();
  int Linea=1;
  /**
   * Model for the account-line grid. Columns map to bean fields in order: account code, account
   * name, concept, type ("D" or "H") and amount.
   */
  TableModel dataModel = new AbstractTableModel() {
    String[] columnNames = { "Codigo", "Nombre", "Concepto", "Tipo", "Monto" };
    public int getColumnCount() { return columnNames.length; }
    public int getRowCount() { return columnsNotaCargo.size(); }
    public Object getValueAt(int row, int col) { 
      NotaCargoCuentasBean bean = columnsNotaCargo.get(row);
        switch (col) {
          case 0:  return bean.getIdCuenta();
          case 1:  return bean.getNombreCuenta();
          case 2:  return bean.getConcepto();
          case 3:  return bean.getTipo();
          case 4:  return bean.getMonto();
          default: return new Object();
        }
    }
    public String getColumnName(int column) { return columnNames[column]; }
    public Class getColumnClass(int c) { return getValueAt(0, c).getClass();}
    // A cell is editable only when the selected plantilla allows editing, and never in the name
    // column, which is filled from the account lookup. Amount is locked for lines tied to an
    // operation, an office expense or a supplier advance, because those amounts come from the
    // linked document. Type is locked for lines tied to a supplier or a supplier advance. The
    // combo's selected item must be a beanAcoAsientos for the cast to work.
    public boolean isCellEditable(int row, int col) { 
      NotaCargoCuentasBean bean = columnsNotaCargo.get(row);
      if (((beanAcoAsientos)idPlantilla.getSelectedItem()).getPermitirEdicion() && col != 1) {
        if (col == 4 && 
          (bean.getIdOperacion() != null || bean.getIdGastoOficina() != null || bean.getIdProveedorAnticipo() != null))
          return false;
        if (col == 3 && 
          (bean.getIdProveedorAnticipo() != null || bean.getIdProveedor() != null))
          return false;
        return true;
      } 
      return false;
    }
    // Applies an edit to the bean and then rebuilds the entry. Any rejected value shows a message
    // and returns before fireTableCellUpdated and generarAsientosContables run, so the bean and
    // the entry stay as they were.
    public void setValueAt(Object aValue, int row, int column) {
      NotaCargoCuentasBean bean = columnsNotaCargo.get(row);
      if (column == 0) {
        // The account column is resolved against the database. The bean takes the account's name,
        // its internal code (used for the saved rows) and its aplicaIsr flag, which
        // generarAsientosContables uses to enable the income-code fields.
        beanCuentasContables cuenta = Gt.getCuentaContable(conn, IdEmpresa, aValue.toString());
        // The not-found check only runs for non-empty text. An empty code therefore falls through
        // to the movement check on whatever getCuentaContable returns.
        if (aValue.toString().length() > 0 && cuenta.getIdCuenta() == null) {
          Ap.GetMessage("La cuenta no existe.", 1, "");
          return;
        } 
        if (!cuenta.getTieneMovimiento()) {
          Ap.GetMessage("La cuenta no permite movimientos.", 1, "");
          return;
        } 
        bean.setIdCuenta(aValue.toString());
        bean.setNombreCuenta(cuenta.getNombreCuenta());
        bean.setIdCodigoCuenta(cuenta.getIdCodigoCuenta());
        bean.setAplicaIsr(cuenta.getAplicaIsr());
      } 
      if (column == 2)
        bean.setConcepto(aValue.toString()); 
      if (column == 3)
        bean.setTipo(aValue.toString()); 
      if (column == 4) {
        // Thousands separators are stripped before validation and parsing. For example, "1,250.50"
        // becomes "1250.50" and is stored as 1250.5. An empty or null value is rejected.
        if (aValue == null || aValue.toString().length() == 0 || !Gt.IsCurrencyByJava(aValue.toString().replaceAll(",", ""))) {
          Ap.GetMessage("El monto no es valido.", 1, "");
          return;
        } 
        bean.setMonto(Double.parseDouble(aValue.toString().replaceAll(",", "")));
      } 
      // Every accepted edit recomputes the entry, the total and the balance indicator, so the
      // Asiento tab and montoNotaCargo never lag behind the grid.
      fireTableCellUpdated(row, column);
      generarAsientosContables();
    }
  };
  /**
   * Derived journal-entry rows. They are cleared and rebuilt on every generarAsientosContables
   * call, and Guardar writes them to aco_cheques_asiento exactly as they stand.
   */
  ArrayList<beanAsientoContable> columnsAsientoContable = new ArrayList();
  /**
   * Read-only model over columnsAsientoContable with account, concept, debe and haber columns.
   */
  TableModel dataModelAsientoContable = new AbstractTableModel() {
    String[] names = { "Cuenta", "Concepto", "Debe", "Haber" };
    public int getColumnCount() { return names.length; }
    public int getRowCount() { return columnsAsientoContable.size(); }
    public Object getValueAt(int row, int col) { 
      beanAsientoContable bean = columnsAsientoContable.get(row);
      if (col == 0)
        return bean.getIdCuenta(); 
      if (col == 1)
        return bean.getConcepto(); 
      if (col == 2)
        return bean.getDebe(); 
      if (col == 3)
        return bean.getHaber(); 
      return ""; 
    }
    public String getColumnName(int column) {
      return names[column];
    }
    // A null first-row value reports String so the table still gets a usable column class.
    public Class getColumnClass(int c) { if (getValueAt(0, c) == null)
        return String.class; 
      return getValueAt(0, c).getClass(); }
    public boolean isCellEditable(int row, int col) {
      return false;
    }
    // Intentionally empty: isCellEditable always returns false, so the entry cannot be edited
    // directly.
    public void setValueAt(Object aValue, int row, int column) {}
  };
  public JTable jTable1 = new JTable();
  private String TipoDescuento ="";
  Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png") );
  Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
  Icon editar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_edit.png")); 
  Icon borrar = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
  Icon insertar = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
  Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
  Icon descuadre = new ImageIcon(getClass().getResource("Imagenes/led_red.png"));
  Icon agregar = new ImageIcon(getClass().getResource("Imagenes/add.png"));
  Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/delete.png"));
  Icon salvadoreno =  new ImageIcon(getClass().getResource("Imagenes/industrial.png"));
  Icon cuscatlan = new ImageIcon(getClass().getResource("Imagenes/cuscatlan.png"));
  Icon agricola = new ImageIcon(getClass().getResource("Imagenes/agricola.png"));
  Icon promerica = new ImageIcon(getClass().getResource("Imagenes/promerica.png"));
  Icon scotia = new ImageIcon(getClass().getResource("Imagenes/scotia.png"));
  Icon citi = new ImageIcon(getClass().getResource("Imagenes/citi.png"));
  Icon hsbc = new ImageIcon(getClass().getResource("Imagenes/davivienda2.png"));
  Icon bac = new ImageIcon(getClass().getResource("Imagenes/bac.png"));
  Icon limpiar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/refresh.png"));
  Icon plantilla = new ImageIcon(getClass().getResource("/Asientos/Imagenes/paperclip_add.png"));
  /**
   * Selection model captured by the row selection listener. generarAsientosContables clears the
   * selection through it once it has been set.
   */
  private ListSelectionModel lsm = null;
  private String IdEmpresa="";
   private JTextField NombreCuenta = new JTextField();
   private String IdPartida="";
   private String IdTipo="";
   private JButton btnGuardar = new JButton();
    private Vector<String> VTipoPartida = new Vector();
    private String Descuadre="";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String GranContribuyente="";
    /**
     * True while there are unsaved changes. Guardar sets it to false and the Editar button sets it
     * back, and this_windowClosing reads it to decide whether to ask before closing.
     */
    private boolean NoGuardado=true;
    private Vector<String> idCuentasIva = new Vector();
    private JTextField noReferencia = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Bank account combo. Index 0 is the "- Elija -" placeholder, so only an index above 0 counts
     * as a chosen account, both for the bank entry row and for validation.
     */
    private JComboBox<beanCuentasBancarias> nombreCuentaBanco = new JComboBox();
    private JLabel jLabel22 = new JLabel();
    /**
     * Id of the record being edited. An empty string means it has not been saved yet. The
     * constructor turns a caller-supplied "0" into "", and Guardar assigns a new id from
     * LoadMaxId.
     */
    private String idNotaCargo="";
    private boolean inicio=false;
    private JButton jButton7 = new JButton();
    private JLabel jLabel3 = new JLabel();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel panelGastos = new JPanel();
  private JPanel panelAsiento = new JPanel();
  /**
   * Plantilla combo holding beanAcoAsientos items. Choosing an item replaces all account lines
   * with that plantilla's lines.
   */
  private JComboBox idPlantilla = new JComboBox();
    private JLabel jLabel23 = new JLabel();
    /**
     * Net amount computed as the sum of debe lines minus the sum of haber lines. The user never
     * types it until Editar makes it editable, and the next recompute overwrites it.
     */
    private JTextField montoNotaCargo = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable tableAsientoContable = new JTable();
    public JButton jButton1 = new JButton();
    public JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JPopupMenu chequesDisponibles = new JPopupMenu();
    /**
     * Administrator frame. It stays null when the constructor's cast fails, and the calls made
     * through it then throw.
     */
    private NotaCargoAdministrador parent=null;
  private PaneLayout paneLayout1 = new PaneLayout();
  private PaneLayout paneLayout2 = new PaneLayout();
  public String idDocumentos="";
  public String montosDocumentos="";
  private JButton btnNuevo = new JButton();
  /**
   * Cell last targeted by jTable1_keyReleased. The Enter listener it attaches to combo editors
   * reads these fields to move to the next column.
   */
  private int row = 0;
  private int col = 0;
  private JScrollPane jScrollPane4 = new JScrollPane();
  public JTable tablaDocumentosPorPagar = new JTable();
  public JButton btnImportar = new JButton();
  /**
   * Hidden supplier id, defaulting to "0". ListaProveedores fills it, and it is concatenated
   * unquoted into the header INSERT and UPDATE.
   */
  private JTextField idProveedor = new JTextField("0");
  /**
   * Payable documents this record settles. When one is deleted in the grid it moves to
   * columnsDocumentosPorPagarEliminados, so Guardar can mark it unpaid again.
   */
  public Vector<beanAcoChequesDocumentos> columnsDocumentosPorPagar = new Vector();
  public Vector<beanAcoChequesDocumentos> columnsDocumentosPorPagarEliminados = new Vector();
  /**
   * Model for the documents grid. Column 4 yields a new "Borrar" button on every call and is the
   * only editable column, so its editor can run the delete action.
   */
  public TableModel dataModelDocumentosPorPagar = new AbstractTableModel() {
    String[] columnNames = {"Fecha", "No.Doc.", "Proveedor", "Monto", ""};
    public int getColumnCount()  { return columnNames.length; }
    public int getRowCount()     { return columnsDocumentosPorPagar.size(); }
    public Object getValueAt(int row, int col) {
     beanAcoChequesDocumentos bean = columnsDocumentosPorPagar.get(row);
     if (col == 0) return bean.getFechaDocumento();
     if (col == 1) return bean.getNoDocumento();  
     if (col == 2) return bean.getNombreProveedor();
     if (col == 3) return bean.getMonto();   
     if (col == 4) return new JButton("Borrar");
     return "";
    }
    public String getColumnName(int column) { return columnNames[column]; }
    // The button column is declared as JButton so the ButtonEditor renderer is used. The other
    // column classes come from the first row.
    public Class  getColumnClass(int c) { if (c==4) return JButton.class; return getValueAt(0, c).getClass(); }
    public boolean isCellEditable(int row, int col) { 
     if (col==4) { 
         return true; 
     }
     else {
         return false; 
     }
    }
    // Nothing is stored; the button column carries no value, and edits only trigger a repaint of
    // the cell.
    public void   setValueAt(Object aValue, int row, int column) { fireTableCellUpdated(row,column); }
   };
    private JTextField concepto = new JTextField();
    private JLabel jLabel24 = new JLabel();
    /**
     * Transaction type id. It is written into the header, filters the UPDATE, and the value "6"
     * switches the first tab's title to "Cuentas Destino".
     */
    private String idTransaccionBancaria;
    private String nombreTransaccionBancaria;
    private JTextField disponibilidad = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JButton btnImprimir = new JButton();
    private JComboBox idCodigoIngreso = new JComboBox();
    private JTextField montoSujeto = new JTextField();
    private JLabel jLabel26 = new JLabel();
    private JLabel jLabel25 = new JLabel();
    /**
     * Its getCheques flag chooses per-branch document loading in the constructor. It also decides
     * whether Guardar forwards its statements through TrasladoCatalogos.
     */
    private beansSincronizacionCatalogos beanSincronizacion = new beansSincronizacionCatalogos();
    private JTextField nitProveedor = new JTextField();
    private JTextField nombreProveedor = new JTextField();
    public JButton btnProveedor = new JButton();
    private JLabel jLabel1 = new JLabel();
    /**
     * Stays null unless setDatosAnticipoProveedor sets it to true. It is concatenated as-is into
     * the INSERT, producing either null or true there.
     */
    private Boolean esAnticipoProveedor=null;
    private Icon menuNuevo = new ImageIcon(getClass().getResource("/Bancos/Imagenes/wallet_closed_add_16.png"));
    private JMenuItem menuNuevoChequeCxP = new JMenuItem("Nuevo - Liq. de CxP", menuNuevo);
    private JMenuItem menuNuevoChequeIndemnizacion = new JMenuItem("Nuevo - Indemnización", menuNuevo);
    private JMenuItem menuNuevoChequeAnticipoEmpleados = new JMenuItem("Nuevo - Anticipos Empleados", menuNuevo);
    private JMenuItem menuNuevoChequeQuedans = new JMenuItem("Nuevo - Liq. de Quedan", menuNuevo);
    private JMenuItem menuNuevoChequeAnticipoProveedores = new JMenuItem("Nuevo - Anticipo Proveedores", menuNuevo);
    /**
     * Popup shown by btnImportar, offering the import dialogs that fill this frame.
     */
    private JPopupMenu menuNuevaNotaCargo = new JPopupMenu();
    /**
     * Payment-lot detail key. When it is set, Guardar links the saved id to that lot row. btnNuevo
     * clears it.
     */
    private String idLotePagoDet;
    private lotesPagoAdministrador parentLotesPagos;
  
  /**
   * Order matters here. Catalogs are loaded first, then jbInit wires listeners, then the plantilla
   * combo is filled, and only after that are an existing record's lines read. The plantilla
   * listener runs cargarPlantilla, which clears columnsNotaCargo. Any exception during setup is
   * printed and the frame is left as far as it got.
   */
  public NotaCargoNuevo(Frame parent, String title, boolean modal,Connection conn, String IdUsuario,String IdEmpresa,String idNotaCargo, String idTransaccionBancaria, String nombreTransaccionBancaria, boolean esSoloConsulta, int tipoCheque, Boolean esNuevo) {
  try {
    try {
    // The cast fails when the owner is not a NotaCargoAdministrador. The exception is swallowed
    // and parent stays null.
    this.parent = (NotaCargoAdministrador) parent;
    } catch (Exception e) { } 
    this.IdEmpresa = IdEmpresa;
    this.idNotaCargo = idNotaCargo;
    this.tipoCheque = tipoCheque;
    this.idTransaccionBancaria = idTransaccionBancaria;
    this.nombreTransaccionBancaria = nombreTransaccionBancaria;
    this.conn = conn;
    this.IdUsuario = IdUsuario;
    // Fetched before anything reads getCheques, which both the document loading below and Guardar
    // depend on.
    this.beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn);
    Gt.loadCuentaBancarias(conn,IdEmpresa,nombreCuentaBanco,"- Elija -");
    Gt.loadCodigosIngreso(conn, idCodigoIngreso, "- Elija -");
    jbInit();
    Gt.loadTiposAsientos(conn, idPlantilla, 3, IdEmpresa);
    // Any non-empty id is loaded here, "0" included, before the next check turns "0" into a new
    // record.
    if (idNotaCargo.length() > 0) {
        LoadTable();
        // With synchronisation on, documents are read from each branch's own database; otherwise
        // they are read from the main connection.
        if (beanSincronizacion.getCheques()) {
            loadDocumentosPorPagarPorSucursal();
           } else                         
            loadDocumentosPorPagar(conn);
        }
        
    if (idNotaCargo.equals("0")) {
        this.idNotaCargo = ""; 
        esNuevo = true;
       } 
        
    // Runs even with no lines, so the model, the editors and the balance indicator are installed
    // on every opening.
    generarAsientosContables();
    Gt.centerFrame(this);
    this.setIconImage(GeneralTools.iconoAcowin);
    
    // Read-only mode disables the header fields and every action button that could change data.
    // Vista Previa is left in its own state.
    if (esSoloConsulta) {
        Gt.habilitarCamposFicheros(jPanel1, false);
        jButton7.setEnabled(false);
        jButton1.setEnabled(false);
        btnNuevo.setEnabled(false);
        jButton2.setEnabled(false);
        btnGuardar.setEnabled(false);
        btnImportar.setEnabled(false);
    }
    
    // These cheque types get the underlined Importar label and a locked plantilla, since their
    // lines come from the import dialogs. Planillas instead disables importing and keeps the
    // plantilla usable.
    if (tipoCheque == GeneralTools.CHEQUE_CXP) {
        btnImportar.setText(Gt.Underline("Importar", 1));
        idPlantilla.setEnabled(false);
    }
    if (tipoCheque == GeneralTools.CHEQUE_CAJA_CHICA) {
        btnImportar.setText(Gt.Underline("Importar", 1));
        idPlantilla.setEnabled(false);
    }
    if (tipoCheque == GeneralTools.CHEQUE_INDEMNIZACION) {
        btnImportar.setText(Gt.Underline("Importar", 1));
        idPlantilla.setEnabled(false);
    }
    if (tipoCheque == GeneralTools.CHEQUE_PLANILLAS) {
        btnImportar.setText(Gt.Underline("Importar", 1));
        btnImportar.setEnabled(false);
    }
    if (tipoCheque == GeneralTools.CHEQUE_ANTICIPO_EMPLEADOS) {
        btnImportar.setText(Gt.Underline("Importar", 1));
        idPlantilla.setEnabled(false);
    } 
    if (tipoCheque == GeneralTools.CHEQUE_CXP_QUEDAN) {
        btnImportar.setText(Gt.Underline("Importar<br>Quedan", 1));
        idPlantilla.setEnabled(false);
    } 
    } catch (Exception e) {
        e.printStackTrace();
      }
 }

    /**
     * Builds the form with absolute bounds on the content pane and XYLayout inside the panels,
     * then wires each control to its handler method.
     */
    private void jbInit() throws Exception {
      getContentPane().setLayout(null);
      this.setSize(new Dimension(808, 562));
      this.setTitle(this.nombreTransaccionBancaria + " - " + FrameMain.nombreEmpresa.getText());
      jPanel1.setBounds(new Rectangle(5, 5, 785, 190));
      jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      jPanel1.setLayout(xYLayout1);
      jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    jPanel2.setBounds(new Rectangle(465, 460, 330, 65));
    jPanel2.setBorder(BorderFactory.createLineBorder(java.awt.SystemColor.windowText,1));
    jPanel2.setLayout(xYLayout2);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    getContentPane().add(btnImprimir, null);
    getContentPane().add(btnImportar, null);
    getContentPane().add(jTabbedPane1, null);
    jPanel2.add(jLabel3, new XYConstraints(254, 4, 60, 50));
    getContentPane().add(jPanel2, null);
    jPanel1.add(jLabel1, new XYConstraints(3, 158, 110, 15));
    jPanel1.add(btnProveedor, new XYConstraints(753, 153, 20, 20));
    jPanel1.add(nombreProveedor, new XYConstraints(318, 153, 430, 20));
    jPanel1.add(nitProveedor, new XYConstraints(123, 153, 190, 20));
    jPanel1.add(jLabel25, new XYConstraints(3, 133, 120, 15));
    jPanel1.add(jLabel26, new XYConstraints(538, 133, 120, 15));
    jPanel1.add(montoSujeto, new XYConstraints(628, 128, 145, 20));
    jPanel1.add(idCodigoIngreso, new XYConstraints(123, 128, 410, 20));
    jPanel1.add(jLabel6, new XYConstraints(3, 58, 105, 15));
    jPanel1.add(disponibilidad, new XYConstraints(123, 53, 110, 20));
    jPanel1.add(jLabel24, new XYConstraints(3, 108, 120, 15));
    jPanel1.add(concepto, new XYConstraints(123, 103, 650, 20));
    jPanel1.add(jButton3, new XYConstraints(753, 78, 20, 20));
    jPanel1.add(jLabel5, new XYConstraints(563, 58, 75, 15));
    jPanel1.add(montoNotaCargo, new XYConstraints(663, 53, 110, 20));
    jPanel1.add(jLabel23, new XYConstraints(3, 83, 120, 15));
    jPanel1.add(idPlantilla, new XYConstraints(123, 78, 625, 20));
    jPanel1.add(jLabel22, new XYConstraints(3, 33, 115, 15));
    jPanel1.add(nombreCuentaBanco, new XYConstraints(123, 28, 650, 20));
    jPanel1.add(jLabel2, new XYConstraints(3, 8, 40, 15));
    jPanel1.add(jLabel4, new XYConstraints(493, 8, 100, 15));
    jPanel1.add(noReferencia, new XYConstraints(593, 3, 180, 20));
    jPanel1.add(fecha, new XYConstraints(123, 3, 110, 20));
    getContentPane().add(jPanel1, null);
    getContentPane().add(jButton1, null);
    getContentPane().add(jButton2, null);
    getContentPane().add(jButton7, null);
    getContentPane().add(btnGuardar, null);
    getContentPane().add(btnNuevo, null);
    // Selection model of the account grid, captured here so the listener registered below can read
    // the selected row.
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jButton3.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      jButton3_actionPerformed(e);
    }
    });
    jButton3.setText("jButton3");
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setIcon(borrar);
    jButton1.setIcon(insertar);
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton2.setText("<html><center><font>Borrar<br>Linea</font></center></html>");
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton2.setBounds(new Rectangle(200, 460, 60, 65));
    jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setText("<html><center><font>Agregar<br>Cuenta</font></center></html>");
    jButton1.setBounds(new Rectangle(135, 460, 60, 65));
    jButton1.setActionCommand("<html><center><font>Agregar<br>Cuenta</font></center></html>");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    // Any plantilla change replaces the account lines and recomputes the entry.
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
    // The reference number is part of every entry concept, so each keystroke rebuilds the entry.
    noReferencia.addKeyListener(new java.awt.event.KeyAdapter() {
    public void keyReleased(KeyEvent e) {
      NoCheque_keyReleased(e);
    }
    });
    jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    tableAsientoContable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    panelAsiento.setLayout(paneLayout2);
    panelAsiento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    montoNotaCargo.setEditable(false);
    jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel5.setText("Monto ($):");
    montoNotaCargo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel23.setText("Plantilla:");
    jLabel23.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idPlantilla.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    panelGastos.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    panelGastos.setLayout(paneLayout1);
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jTabbedPane1.setBounds(new Rectangle(5, 200, 790, 255));
    jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel3.setIcon(descuadre);
    jLabel3.setText("Descuadre");
    jButton7.setEnabled(false);
    jButton7.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton7_actionPerformed(e);
      }
    });
    jButton7.setText("<html><center><font>Editar</font></center></html>");
    jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton7.setIcon(editar);
    jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton7.setMargin(new Insets(2, 2, 2, 2));
    jButton7.setBounds(new Rectangle(70, 460, 60, 65));
    nombreCuentaBanco.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cuentaBanco_actionPerformed(e);
      }
    });
    jLabel22.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel22.setText("Cuenta Bancaria:");
    nombreCuentaBanco.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel2.setText("Fecha:");
    jLabel4.setText("No. Referencia:");
    jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noReferencia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Runs before JFrame applies its default close operation, which lets this_windowClosing pick
    // that operation at close time.
    this.addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(WindowEvent e) {
      this_windowClosing(e);
    }
    });
    btnGuardar.setMargin(new Insets(2, 2, 2, 2));
    btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnGuardar.setIcon(guardar);
    btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnGuardar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnGuardar.setText("<html><center><font>Guardar</font></center></html>");
    btnGuardar.setBounds(new Rectangle(265, 460, 60, 65));
    btnGuardar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    fecha.setLabelPreferedSize(new Dimension(0, 0));
    fecha.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // The date can only be set through the picker, never typed.
    fecha.setTextFieldEditable(false);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
     public void mouseClicked(MouseEvent e) {
       jTable1_mouseClicked(e);
     }
    });
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    // Only settled selection events are handled. The name and concept of the chosen row are copied
    // into ServicioSeleccionado and TipoDescuento.
    rowSM.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
    public void valueChanged(ListSelectionEvent e) {
      if (!e.getValueIsAdjusting()) {
       lsm = (ListSelectionModel)e.getSource();
      if (lsm.isSelectionEmpty()) {
        System.out.println("No rows are selected.");
      } else {
      TableModel model = jTable1.getModel();
      int selectedRow = lsm.getMinSelectionIndex();
      Object data = model.getValueAt(selectedRow,1);
      ServicioSeleccionado = data.toString(); 
      TipoDescuento = model.getValueAt(selectedRow,2).toString(); 
    }
   }
  }
  });
    jLabel1.setText("N.I.T.:");
    menuNuevoChequeCxP.setText("Liquidación de Cuenta Por Pagar");
    menuNuevoChequeCxP.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoChequeCxP_actionPerformed(e);
      }
    });
    menuNuevoChequeIndemnizacion.setText("Liquidación de Indemnización");
    menuNuevoChequeIndemnizacion.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoChequeIndemnizacion_actionPerformed(e);
      }
    });
    menuNuevoChequeAnticipoEmpleados.setText("Anticipos Empleados");
    menuNuevoChequeAnticipoEmpleados.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoChequeAnticipoEmpleados_actionPerformed(e);
      }
    });
    menuNuevoChequeQuedans.setText("Liquidación de Quedan");
    menuNuevoChequeQuedans.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoChequeQuedans_actionPerformed(e);
      }
    });
    menuNuevoChequeAnticipoProveedores.setText("Anticipo Proveedores");
    menuNuevoChequeAnticipoProveedores.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuNuevoChequeAnticipoProveedores_actionPerformed(e);
      }
    });
    // Supplier NIT and name are only filled by the ListaProveedores dialog opened from
    // btnProveedor.
    nitProveedor.setEditable(false);
    nombreProveedor.setEditable(false);
    btnProveedor.setText("jButton4");
    btnProveedor.setEnabled(false);
    btnProveedor.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnProveedor_actionPerformed(e);
      }
    });
    // Income code, amount subject and supplier selection stay disabled until
    // generarAsientosContables finds a haber line whose account has aplicaIsr set.
    idCodigoIngreso.setEnabled(false);
    montoSujeto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    montoSujeto.setEditable(false);
    // Routed to concepto_keyReleased, whose body is empty.
    montoSujeto.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        concepto_keyReleased(e);
      }
    });
    jLabel26.setText("Monto Sujeto:");
    jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel25.setText("Codigo Ingreso:");
    jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImprimir.setText(Gt.Underline("Vista<br>Previa",1));
    btnImprimir.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
    btnImprimir.setIcon(imprimir);
    btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnImprimir.setMargin(new Insets(2, 2, 2, 2));
    btnImprimir.setBounds(new Rectangle(330, 460, 60, 65));
    btnImprimir.setEnabled(false);
    btnImprimir.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnImprimir_actionPerformed(e);
      }
    });
    disponibilidad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    disponibilidad.setEditable(false);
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
    // Leaving the concept field rebuilds the entry, because every entry row's concept includes
    // this text.
    concepto.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        concepto_focusLost(e);
      }
    });
    btnImportar.setText(Gt.Underline("Buscar<br>CxP",0));
    btnImportar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImportar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnImportar.setIcon(editar);
    btnImportar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnImportar.setMargin(new Insets(2, 2, 2, 2));
    btnImportar.setBounds(new Rectangle(395, 460, 65, 65));
    btnImportar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton9_actionPerformed(e);
      }
    });
    btnNuevo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnNuevo.setMargin(new Insets(1, 2, 1, 2));
    btnNuevo.setText(Gt.Underline("Nuevo<br>N.Cargo",1));
    btnNuevo.setIcon(plantilla);
    btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
    btnNuevo.setBounds(new Rectangle(5, 460, 60, 65));
    btnNuevo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton6_actionPerformed(e);
      }
    });
    jScrollPane4.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.getViewport().add(jTable1, null);
    panelGastos.add(jScrollPane1, new PaneConstraints("jScrollPane1", "jScrollPane1", "Root", 1.0F));
    // The first tab's title depends on the transaction type: "6" shows "Cuentas Destino", any
    // other value shows "Gastos".
    jTabbedPane1.addTab(idTransaccionBancaria.equals("6") ? "Cuentas Destino" : "Gastos", panelGastos);
    jScrollPane3.getViewport().add(tableAsientoContable, null);
    panelAsiento.add(jScrollPane3, new PaneConstraints("jScrollPane3", "jScrollPane3", "Root", 1.0F));
    jTabbedPane1.addTab("Asiento", panelAsiento);
    jScrollPane4.getViewport().add(tablaDocumentosPorPagar, null);
    jTabbedPane1.addTab("Documentos x Pagar", jScrollPane4);
    chequesDisponibles.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    menuNuevaNotaCargo.add(menuNuevoChequeCxP);
    menuNuevaNotaCargo.add(menuNuevoChequeQuedans);
    menuNuevaNotaCargo.add(menuNuevoChequeIndemnizacion);
    menuNuevaNotaCargo.addSeparator();
    menuNuevaNotaCargo.add(menuNuevoChequeAnticipoProveedores);
    menuNuevaNotaCargo.add(menuNuevoChequeAnticipoEmpleados);
    // Enter moves to the next cell
    jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
  }
  
  /**
   * Loads an existing record in two steps. The detail query fills columnsNotaCargo in insertion
   * order (id_cheque_detalle), keeping each line's links to supplier, advance, operation and
   * office expense, which drive isCellEditable and the delete rules. The header query then fills
   * the form fields. Errors are printed and leave whatever was loaded so far.
   */
  private void LoadTable() {
    try {
    String sql = "select a.*, b.nombre_cuenta, b.id_cuenta  from aco_cheques_detalle a, aco_cuentas b " +
           " where a.id_codigo_cuenta = b.id_codigo_cuenta and " +
           "   a.id_CHEQUE = " + this.idNotaCargo + " " +
           "order by a.id_cheque_detalle ASC";
    System.out.println(sql);
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
    String idCuenta="";
    String concepto="";
    String Tipo="";
    double debe=0;
    double haber=0;
    int gastos=0;
    int desc=40;
    while (rs.next()) {
        NotaCargoCuentasBean bean =  new NotaCargoCuentasBean();
        idCuenta=rs.getString("id_cuenta");
        concepto=rs.getString("concepto");
        debe = rs.getDouble("MONTO");
        bean.setIdCuenta(idCuenta);
        bean.setConcepto(concepto);
        bean.setTipo(rs.getString("TIPO"));
        bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
        bean.setNombreCuenta(rs.getString("nombre_cuenta"));
        bean.setIdProveedor(rs.getString("id_proveedor"));
        bean.setModuloSistema(rs.getString("modulo_sistema"));
        bean.setIdProveedorAnticipo(rs.getString("id_proveedor_anticipo"));
        bean.setMonto(debe);
        bean.setIdOperacion(rs.getString("id_operacion"));
        bean.setIdGastoOficina(rs.getString("id_gasto_oficina"));
        columnsNotaCargo.add(bean);
      }
      rs.close();
      stmt.close();
      
      // Supplier NIT and name come from correlated subqueries, so a header without a matching
      // supplier still returns one row, with null values.
      sql = "select a.*, " +
            "      (select prov.nit from far_proveedores prov where prov.id_proveedor = a.id_proveedor) as nit_proveedor , " +        
            "      (select prov.nombre_proveedor from far_proveedores prov where prov.id_proveedor = a.id_proveedor) as nombre_proveedor " +        
            "from aco_cheques a " +
            "where a.id_cheque= " + this.idNotaCargo;
    stmt = conn.createStatement();
    rs = stmt.executeQuery(sql);
    while(rs.next()) {
        fecha.setText(rs.getString("fecha_cheque"));
        idProveedor.setText(rs.getString("id_proveedor"));
          // The total is formatted with "#.##" and stripped of separators, so the field holds a
          // plain number that Guardar can write back.
          montoNotaCargo.setText(Gt.FormatValue("#.##", rs.getDouble("total_cheque")).replaceAll(",", ""));
          // JComboBox selects an item only when it equals the passed object. Only the bank id is
          // supplied here, and the name is left empty.
          nombreCuentaBanco.setSelectedItem(new beanCuentasBancarias(rs.getInt("id_cuenta_bancaria"), ""));
        noReferencia.setText(rs.getString("num_documento"));
        this.concepto.setText(rs.getString("comentario"));
        // Income-code data is filled only when the header has an income code; otherwise those
        // fields keep their defaults.
        if (rs.getString("id_codigo_ingreso") != null) {
            idCodigoIngreso.setSelectedItem(new beansGenericoString(rs.getString("id_codigo_ingreso"), ""));
            montoSujeto.setText(Gt.FormatValue("#.##", rs.getDouble("monto_sujeto")));  
            nitProveedor.setText(rs.getString("nit_proveedor"));
            nombreProveedor.setText(rs.getString("nombre_proveedor"));
        }
    }
    rs.close();
    stmt.close();
    // Rebuilds the entry from the loaded lines, including the bank row now that the bank account
    // is selected.
    generarAsientosContables();
    } catch (Exception e) {
      System.out.println(e);
    }
  }
 
  
 /**
  * Rebuilds the entry from columnsNotaCargo and refreshes everything derived from it. Worked
  * example with lines D 100, D 50 and H 30: debe is 150, haber is 30 and the amount becomes
  * 120.00. With a bank chosen, a bank haber row of 120.00 is added, so the totals are 150 and 150
  * and the label reads "Cuadre". Without a bank account, the totals stay 150 and 30 and it reads
  * "Descuadre". Exceptions are printed.
  */
 public void generarAsientosContables() {
  try {
        JComboBox jcb = new JComboBox();
        jcb.addItem("D");
        jcb.addItem("H");
        // The first call installs the model. Every call reapplies column widths, the currency
        // renderer and the editors for code, concept and the D/H combo.
        jTable1.setModel(dataModel);
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(110);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(200);
        jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(300);
        jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(50);
        jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(105);
        jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor(new TextFieldEditorCuentaContable());
        jTable1.getColumn(jTable1.getColumnName(2)).setCellEditor(new TextFieldEditor());
        jTable1.getColumn(jTable1.getColumnName(3)).setCellEditor(new ComboBoxCellEditor(jcb));
        jTable1.setRowHeight(20);
        jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        if (lsm != null)
        lsm.clearSelection(); 
        columnsAsientoContable.clear();
        double debe=0;
        double haber=0;
        boolean aplicaIsr = false;
        // Each line's type must hold at least one character for substring(0,1). Only the first
        // letter decides the side.
        for (int i = 0; i < this.columnsNotaCargo.size(); i++) {
            beanAsientoContable beanAsiento = new beanAsientoContable();
            // The aplicaIsr check comes before the amount filter, so a haber line with a zero
            // amount still enables the income-code fields.
            if (this.columnsNotaCargo.get(i).getAplicaIsr() && this.columnsNotaCargo.get(i).getTipo().substring(0,1).equals("H"))
                aplicaIsr = true;
            // Lines with an amount of zero or less, such as a row just added with Agregar Cuenta,
            // are left out of the entry until an amount is entered.
            if (this.columnsNotaCargo.get(i).getMonto() > 0.0D) {                
                if (this.columnsNotaCargo.get(i).getTipo().substring(0, 1).equals("D")) {
                    beanAsiento.setIdCuenta(this.columnsNotaCargo.get(i).getIdCuenta());
                    // Entry concept format is "<transaction name> No.<reference>/<header
                    // concept>/<line concept>".
                    beanAsiento.setConcepto(this.nombreTransaccionBancaria + " No." + this.noReferencia.getText() + "/" + this.concepto.getText() + "/" + this.columnsNotaCargo.get(i).getConcepto());
                    beanAsiento.setDebe(this.columnsNotaCargo.get(i).getMonto());
                    beanAsiento.setHaber(0.0D);
                    beanAsiento.setIdCodigoCuenta(this.columnsNotaCargo.get(i).getIdCodigoCuenta());
                    debe += this.columnsNotaCargo.get(i).getMonto();
                } 
                if (this.columnsNotaCargo.get(i).getTipo().substring(0, 1).equals("H")) {
                    beanAsiento.setIdCuenta(this.columnsNotaCargo.get(i).getIdCuenta());
                    beanAsiento.setConcepto(this.nombreTransaccionBancaria + " No." + this.noReferencia.getText() + "/" + this.concepto.getText() + "/" + this.columnsNotaCargo.get(i).getConcepto());
                    beanAsiento.setDebe(0.0D);
                    beanAsiento.setHaber(this.columnsNotaCargo.get(i).getMonto());
                    beanAsiento.setIdCodigoCuenta(this.columnsNotaCargo.get(i).getIdCodigoCuenta());
                    haber += this.columnsNotaCargo.get(i).getMonto();
                } 
                this.columnsAsientoContable.add(beanAsiento);
            } 
        } 
        // The net of the lines becomes the document amount. With more haber than debe it turns
        // negative, and so does the bank row below.
        this.montoNotaCargo.setText(Gt.FormatValue("#.##", debe - haber));
        beanAsientoContable beanAsiento = new beanAsientoContable();
        // The bank row is added only when a real account is selected, not the placeholder. It
        // credits the bank's ledger account with the net amount.
        if (this.nombreCuentaBanco.getSelectedIndex() > 0) {
            beanAsiento.setIdCuenta(((beanCuentasBancarias)this.nombreCuentaBanco.getSelectedItem()).getCodigoCuentaContable());
            beanAsiento.setConcepto(this.nombreTransaccionBancaria + " No." + this.noReferencia.getText() + "/" + this.concepto.getText());
            beanAsiento.setDebe(0.0D);
            // The amount is read back from the formatted text, so the bank row carries the value
            // rounded to two decimals. For example, a net of 120.456 gives 120.46.
            beanAsiento.setHaber(GeneralTools.stringToDouble(this.montoNotaCargo));
            beanAsiento.setIdCodigoCuenta(((beanCuentasBancarias)this.nombreCuentaBanco.getSelectedItem()).getIdCodigoCuenta());
            this.columnsAsientoContable.add(beanAsiento);
        } 
        this.tableAsientoContable.setModel(this.dataModelAsientoContable);
        this.tableAsientoContable.getColumn(this.tableAsientoContable.getColumnName(0)).setPreferredWidth(190);
        this.tableAsientoContable.getColumn(this.tableAsientoContable.getColumnName(1)).setPreferredWidth(400);
        this.tableAsientoContable.getColumn(this.tableAsientoContable.getColumnName(2)).setPreferredWidth(90);
        this.tableAsientoContable.getColumn(this.tableAsientoContable.getColumnName(3)).setPreferredWidth(90);
        this.tableAsientoContable.getColumn(this.tableAsientoContable.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        this.tableAsientoContable.getColumn(this.tableAsientoContable.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        this.tableAsientoContable.setRowHeight(20);
        this.tableAsientoContable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.tableAsientoContable.clearSelection();
        // Totals are recomputed over the finished entry, bank row included, and compared after
        // rounding to two decimals so floating-point noise does not show as an imbalance.
        debe = 0.0D;
        haber = 0.0D;
        for (int i = 0; i < this.columnsAsientoContable.size(); i++) {
            debe += this.columnsAsientoContable.get(i).getDebe();
            haber += this.columnsAsientoContable.get(i).getHaber();
        } 
        if (Gt.round(debe, 2) == Gt.round(haber, 2)) {
            this.jLabel3.setText("Cuadre");
            this.jLabel3.setIcon(this.cuadre);
        } else {
            this.jLabel3.setText("Descuadre");
            this.jLabel3.setIcon(this.descuadre);
        } 
        if (aplicaIsr) {
            this.idCodigoIngreso.setEnabled(true);
            this.montoSujeto.setEditable(true);
            // An empty amount subject defaults to "0.00". When the fields are disabled their text
            // is kept, but Guardar writes null because it checks isEnabled.
            if (this.montoSujeto.getText().length() == 0)
                this.montoSujeto.setText("0.00");
            this.btnProveedor.setEnabled(true);
        } else {
            this.idCodigoIngreso.setEnabled(false);
            this.montoSujeto.setEditable(false);
            this.btnProveedor.setEnabled(false);
        } 
    } catch (Exception e) {
    System.out.println(e);
    } 
 }

    /**
     * Installs the documents model and a delete button editor, and is called again after each
     * delete. A confirmed delete moves the document to the deleted list and removes every account
     * line carrying the same operation id or, failing that, the same office-expense id. A document
     * with neither id is left where it is.
     */
    public  void fireTableUpdateDocumentosPorPagar() {
  try {
       tablaDocumentosPorPagar.setModel(this.dataModelDocumentosPorPagar);
       Gt.ajustarColumnasTablas(tablaDocumentosPorPagar);
       tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).setPreferredWidth(40);
       tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
       tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).setCellRenderer(ButtonEditor.getRenderer());
       tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).setCellEditor(new ButtonEditor(){
         public void actionPerformed(ActionEvent e) {
          if (Ap.GetMessage("Esta seguro de eliminar este documento?", 4, "")) {
              String idOperacion = columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()).getIdOperacion();
              if (idOperacion != null) {
                  columnsDocumentosPorPagarEliminados.add(columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()));
                  columnsDocumentosPorPagar.remove(tablaDocumentosPorPagar.getSelectedRow());
                  try {
                   // Cancels the editor's current edit after the row is removed, so the button
                   // editor does not stay attached to a row that no longer exists.
                   table.getCellEditor().cancelCellEditing();
                  } catch (Exception ex) {
                      ex.printStackTrace();
                  }
                  // Stepping i back after each removal keeps the loop from skipping the element
                  // that slides into the removed position.
                  for (int i=0; i<columnsNotaCargo.size(); i++) {
                    if (idOperacion.equals(columnsNotaCargo.get(i).getIdOperacion())) {
                        columnsNotaCargo.remove(i);
                        i--;
                    }
                  }
              } else {
                  String idGastoOficina = columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()).getIdGastoOficina();
                  if (idGastoOficina != null) {
                      columnsDocumentosPorPagarEliminados.add(columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow()));
                      columnsDocumentosPorPagar.remove(tablaDocumentosPorPagar.getSelectedRow());
                      try {
                       table.getCellEditor().cancelCellEditing();
                      } catch (Exception ex) {
                          ex.printStackTrace();
                      }
                      for (int i=0; i<columnsNotaCargo.size(); i++) {
                        if (idGastoOficina.equals(columnsNotaCargo.get(i).getIdGastoOficina())) {
                            columnsNotaCargo.remove(i);
                            i--;
                        }
                      }
                  }
              }             
              // The documents grid and the entry are both refreshed because the delete can remove
              // account lines.
              fireTableUpdateDocumentosPorPagar();
              generarAsientosContables();
          }
          // Editing is always stopped, confirmed or not, so the button cell does not stay in edit
          // mode.
          try {
           tablaDocumentosPorPagar.getCellEditor().stopCellEditing();
          } catch(Exception e1) {e1.toString();}
         }
        });
       tablaDocumentosPorPagar.setRowHeight(20);
       tablaDocumentosPorPagar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       tablaDocumentosPorPagar.clearSelection(); 
      } catch(Exception e) {
          System.out.println(e);
      } 
    } 
 
  /**
   * Adds a blank debe line with account "0" and amount 0 at the end of the list. It then starts
   * editing that line's account cell with focus in the editor and a hint that F12 searches
   * accounts.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
   NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
   bean.setIdCuenta("0");
   bean.setNombreCuenta("");
   bean.setConcepto("");
   bean.setTipo("D");
   bean.setMonto(0.00);
   this.columnsNotaCargo.add(bean);
   generarAsientosContables();
   // The new row is the last one, at index getRowCount()-1. It only counts once the model reports
   // it, which is why the entry is rebuilt first.
   this.jTable1.editCellAt(jTable1.getRowCount()-1, 0);
   this.jTable1.setRowSelectionInterval(jTable1.getRowCount()-1, jTable1.getRowCount()-1);
   this.jTable1.setColumnSelectionInterval(0, 0);
   Component c = this.jTable1.getEditorComponent();
        if (c instanceof JTextComponent) {
            JTextField jt = (JTextField)c;
            c.requestFocus();
            jt.setSelectionStart(0); 
            if (this.jTable1.getSelectedColumn() == 0)
                jt.setToolTipText("F12 para buscar cuentas");
        } 
  }
  
  /**
   * Removes the selected manual line. Lines linked to an operation or office expense must be
   * removed through their document, so the two stay consistent.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    int selRow = this.jTable1.getSelectedRow();
    try {
    // Stops any active edit first so a half-typed value is committed before the row goes. The
    // selected row was read beforehand.
    this.jTable1.getCellEditor().stopCellEditing();
    } catch (Exception e1) { } 
    if (selRow < 0) {
        Ap.GetMessage("Debe de seleccionar una linea.", 1, "");
    return;
    } 
    if (this.columnsNotaCargo.get(selRow).getIdOperacion() != null) {
        Ap.GetMessage("La cuenta esta asociada a un documento, debe de eliminar el documento en la pestaña de Documentos por Pagar.", 1, "");
    return;
    } 
    if (this.columnsNotaCargo.get(selRow).getIdGastoOficina() != null) {
        Ap.GetMessage("La cuenta esta asociada a un documento, debe de eliminar el documento en la pestaña de Documentos por Pagar.", 1, "");
    return;
    } 
    this.columnsNotaCargo.remove(selRow);
    generarAsientosContables();
    jTable1.clearSelection();
  }

  /**
   * Commits a pending cell edit before saving so the last typed value is included in the
   * validation and the save.
   */
  private void jButton4_actionPerformed(ActionEvent e) {
   try {
    jTable1.getCellEditor().stopCellEditing();
   } catch (Exception e1) { } 
    Guardar();
  }

  /**
   * Allowed directly when the record is already saved (Guardar disabled), otherwise only after
   * confirmation. It shows the administrator's menu and registers this frame as the open one, so
   * the chosen option fills it, and drops any payment-lot link.
   */
  private void jButton6_actionPerformed(ActionEvent e) {
    if (!btnGuardar.isEnabled() || Ap.GetMessage("Aun no ha guardado los cambios del cheque anterior, desea continuar?", 4, "")) {
        JPopupMenu menuNuevoCheque = new JPopupMenu();
        menuNuevoCheque = this.parent.getMenuNuevaNotaCargo();
        this.parent.setChequeAbierto(this);
        menuNuevoCheque.show((JButton)e.getSource(), 0, ((JButton)e.getSource()).getBounds().height);
        this.idLotePagoDet = null; 
    } 
  }
  
  private void jTable1_mouseClicked(MouseEvent e) {
      
  }
   /**
    * Validates the form, then writes everything inside one transaction. The header is inserted or
    * updated first; then the detail, entry and document rows are deleted and rewritten from
    * memory; deleted documents are reopened; the payment lot is linked. Every validation failure
    * returns with a message before any write.
    */
   public void Guardar() {
      String sql1 = "";
          if (this.fecha.getText().length() == 0) {
              Ap.GetMessage("Debe de seleccionar la fecha del cheque.", 1, "");
              return;
          } 
      // A locked accounting date stops the save here with no message from this method.
      if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, this.fecha.getText(), "BANCO")) {
          return;
      }
      
          if (this.noReferencia.getText().length() == 0) {
              Ap.GetMessage("Debe de digitar el No. del Cheque.", 1, "");
              return;
          } 
          if (nombreCuentaBanco.getSelectedIndex() == 0) {
              Ap.GetMessage("Debe de seleccionar la cuenta del banco.", 1, "");
              return;
          }
          
          if (!Gt.IsCurrency(this.montoNotaCargo.getText().replaceAll(",", ""))) {
              Ap.GetMessage("El Monto del cheque no es valido.", 1, "");
              return;
          } 
        // A record without lines is allowed only after the user confirms.
        if (this.columnsNotaCargo.size() == 0) {
            if (!Ap.GetMessage("No ha ingresado ningun gasto o descuento al cheque, Desea guardarlo ?", 4, "Error"))
                return;
        } 
        // Lines are checked in order and the first failure is reported by its 1-based line number.
        // A line added with Agregar Cuenta still holds account "0", so it passes the account
        // check.
        for (int i=0; i<columnsNotaCargo.size(); i++) {
              if (this.columnsNotaCargo.get(i).getIdCuenta().length() == 0) {
                    Ap.GetMessage("Falta el codigo de la cuenta en la linea " + (i + 1) + ".", 1, "");
                    return;
              }
              if (this.columnsNotaCargo.get(i).getConcepto().toString().length() == 0) {
                    Ap.GetMessage("Debe de digitar el concepto en la linea " + (i + 1) + ".", 1, "");
                    return;
              }
              if (!Gt.IsCurrency(this.columnsNotaCargo.get(i).getMonto().toString())) {
                    Ap.GetMessage("Debe de digitar un monto valido en la linea " + (i + 1) + ".", 1, "");
                    return;
              }
        }
        // Income-code data is required only while the fields are enabled. A missing NIT opens the
        // supplier picker and ends the save, so the user has to save again.
        if (idCodigoIngreso.isEnabled()) {
            if (this.idCodigoIngreso.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el codigo de ingreso.", 1, "");
                return;
            } 
            if (!Gt.isCurrencyByJava(this.montoSujeto.getText())) {
                Ap.GetMessage("El monto sujeto no es valido.", 1, "");
                return;
            } 
            if ("".equals(nitProveedor.getText())) {
                Ap.GetMessage("Debe de seleccionar el nit de proveedor.", 1, "");
                this.btnProveedor.doClick();
                return;
            } 
        } 
        
        // When documents are attached, their sum is compared with the amount after rounding to two
        // decimals. For example, an amount of 500.00 against documents of 300 and 200 saves
        // silently, while 300 and 150 asks for confirmation.
        if (this.columnsDocumentosPorPagar.size() > 0) {
            double sumatoria=0.00;
            for (int i=0; i<columnsDocumentosPorPagar.size(); i++) {
                sumatoria+=columnsDocumentosPorPagar.get(i).getMonto();
            }
            if (Gt.round(GeneralTools.stringToDouble(montoNotaCargo),2) != Gt.round(sumatoria, 2)) {
                if (!Ap.GetMessage("El valor total de la " + nombreTransaccionBancaria + ", con el total de documentos a liquidar no es el mismo. Desea Continuar?", 4, ""))
                    return;
            }
        }

        String Partida = "";
        System.out.println(sql1);
        Statement stmt = null;
        // Captured before the id is assigned, so the catch block can reset idNotaCargo to "" and a
        // retry inserts again instead of updating.
        boolean esNuevaNotaCargo = "".equals(idNotaCargo);
            try {
                GeneralTools.START_TRANSACTION();                
                stmt = conn.createStatement();           
                if ("".equals(idNotaCargo)) {
                    // The new id is taken as max(id_cheque)+1 inside the transaction, just before
                    // the INSERT.
                    idNotaCargo = LoadMaxId();
                    // ID_OPERACION is written as 0. Creation date and time come from the server
                    // via Gt. The time is the trimmed text after the first ten characters of
                    // ObtenerFechaHora. Income code, amount subject and ISR percentage are null
                    // unless the income-code combo is enabled.
                    sql1 = "INSERT INTO aco_cheques" +
                           "(" +
                           "ID_empresa," +
                           "ID_CHEQUE," +
                           "FECHA_CHEQUE," +
                           "ID_PROVEEDOR," +
                           "NOMBRE_PROVEEDOR," +
                           "NUM_DOCUMENTO," +
                           "TOTAL_CHEQUE," +
                           "ID_OPERACION," +
                           "id_cuenta_bancaria," +
                           "comentario," +
                           "FECHA_CREACION, " +
                           "HORA_CREACION, " +
                           "id_transaccion_bancaria," +
                           "id_codigo_ingreso," +
                           "monto_sujeto," +
                           "porcentaje_isr, " +
                           "id_usuario_creacion, " +
                           "es_anticipo_proveedor" +
                           ")" +
                           "VALUES(" + FrameMain.IdEmpresa + "," + 
                           "" + idNotaCargo + "," + 
                           "'" + fecha.getText() + "',"  +
                           "" + idProveedor.getText()  + "," + 
                           "'" + this.nombreProveedor.getText().replace("'", "''") + "'," + 
                           "'" + noReferencia.getText().replace("'", "''") + "'," + 
                           "" + montoNotaCargo.getText().replaceAll(",", "") + ",0," +
                           "'" + ((beanCuentasBancarias)nombreCuentaBanco.getSelectedItem()).getIdCuentaBancaria() + "'," +
                           "'" + concepto.getText().replace("'", "''") + "'," + 
                           "'" + Gt.ObtenerFecha(0, conn) + "'," +
                           "'" + GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim() + "'," +
                           "" + this.idTransaccionBancaria + "," +
                           "" + (idCodigoIngreso.isEnabled() ? ((beansGenericoString)idCodigoIngreso.getSelectedItem()).getId() : "null") + "," +
                           "" + (idCodigoIngreso.isEnabled() ? GeneralTools.stringToDouble(montoSujeto) : "null") + "," +
                           "" + (idCodigoIngreso.isEnabled() ? Gt.getPORCENTAJE_ISR() : "null") + "," +
                           "'" + IdUsuario + "'," +
                           esAnticipoProveedor + 
                           ")";
                stmt.executeUpdate(sql1);
                } else {
                    // The update also filters on the transaction type, so it only touches a header
                    // of this same type.
                    sql1 = "update aco_cheques set fecha_cheque = '" + fecha.getText() + "', " +
                           "nombre_proveedor = '" + nombreProveedor.getText().replace("'", "''") + "', " + 
                           "id_proveedor = " + idProveedor.getText() + ", " + 
                           "num_documento = '" + noReferencia.getText().replace("'", "''") + "', " +
                           "total_cheque = " + montoNotaCargo.getText().replaceAll(",", "") + ", " +
                           "comentario = '" + concepto.getText().replace("'", "''") + "', " +
                            "id_cuenta_bancaria= '" + ((beanCuentasBancarias)nombreCuentaBanco.getSelectedItem()).getIdCuentaBancaria() + "', " +
                            "id_codigo_ingreso = " + (idCodigoIngreso.isEnabled() ? ((beansGenericoString)idCodigoIngreso.getSelectedItem()).getId() : "null") + ", " +
                            "monto_sujeto = " + (idCodigoIngreso.isEnabled() ? GeneralTools.stringToDouble(montoSujeto) : "null") + ", " +
                            "porcentaje_isr = " + (idCodigoIngreso.isEnabled() ? Gt.getPORCENTAJE_ISR() : "null") + "," +
                            "id_usuario_mod = '" + this.IdUsuario + "', " +
                            "fecha_mod = CURRENT_TIMESTAMP " +
                            "where id_cheque = " + idNotaCargo + " " +
                            "and   id_transaccion_bancaria = " + idTransaccionBancaria + " ";
                    stmt.executeUpdate(sql1);
                }
                
                // With synchronisation on, the header statement just run is queued for the company
                // through TrasladoCatalogos.
                if (beanSincronizacion.getCheques()) {
                   TrasladoCatalogos.insertQueryPorEmpresa(conn, sql1, null, null);
                }
                
                // Detail lines are replaced wholesale, so removed lines disappear and the stored
                // order follows columnsNotaCargo.
                sql1 = "delete from aco_cheques_detalle where id_cheque = " + idNotaCargo;
                stmt.executeUpdate(sql1);
                String sqlDet = "insert into aco_cheques_detalle(id_cheque,id_codigo_cuenta,concepto,monto,tipo,id_proveedor,modulo_sistema,id_proveedor_anticipo, id_operacion, id_gasto_oficina)values(?,?,?,?,?,?,?,?,?,?)";
                                PreparedStatement stmtDet = conn.prepareStatement(sqlDet);
                for (int i=0; i<columnsNotaCargo.size(); i++) {
                    // Lines without account text or without a valid amount are skipped silently.
                    // The validation above has already rejected those cases.
                    if (this.columnsNotaCargo.get(i).getIdCuenta().length() > 0 && Gt.IsCurrency(this.columnsNotaCargo.get(i).getMonto().toString())) {
                    stmtDet.setObject(1,this.idNotaCargo,Types.BIGINT);
                    stmtDet.setObject(2,this.columnsNotaCargo.get(i).getIdCodigoCuenta(),Types.BIGINT);
                    stmtDet.setObject(3,this.columnsNotaCargo.get(i).getConcepto(),Types.VARCHAR);
                    stmtDet.setObject(4,this.columnsNotaCargo.get(i).getMonto(),Types.DECIMAL);
                    stmtDet.setObject(5,this.columnsNotaCargo.get(i).getTipo(),Types.VARCHAR);
                    stmtDet.setObject(6,this.columnsNotaCargo.get(i).getIdProveedor(),Types.BIGINT);
                    stmtDet.setObject(7,this.columnsNotaCargo.get(i).getModuloSistema(),Types.VARCHAR);
                    stmtDet.setObject(8,this.columnsNotaCargo.get(i).getIdProveedorAnticipo(),Types.VARCHAR);
                    stmtDet.setObject(9,this.columnsNotaCargo.get(i).getIdOperacion(),Types.VARCHAR);
                    stmtDet.setObject(10,this.columnsNotaCargo.get(i).getIdGastoOficina(),Types.VARCHAR);
                    stmtDet.executeUpdate();
                    }
                 }
                 stmtDet.close();
                
                // BORRAR PARTIDAS
                sql1 = "delete from aco_cheques_asiento where id_cheque = "  + idNotaCargo;
                // Entry rows are replaced with the in-memory entry. This relies on
                // generarAsientosContables having run after the last change, which every edit path
                // does.
                stmt.executeUpdate(sql1);
                String sqlAsiento = "insert into aco_cheques_asiento(id_cheque,id_codigo_cuenta,concepto,DEBE,HABER)values(?,?,?,?,?)";
                PreparedStatement stmtAsiento = conn.prepareStatement(sqlAsiento);
                for (int i=0; i<this.columnsAsientoContable.size(); i++) {
                    stmtAsiento.setObject(1,this.idNotaCargo,Types.BIGINT);
                    stmtAsiento.setObject(2,this.columnsAsientoContable.get(i).getIdCodigoCuenta(),Types.BIGINT);
                    stmtAsiento.setObject(3,this.columnsAsientoContable.get(i).getConcepto(),Types.VARCHAR);
                    stmtAsiento.setObject(4,this.columnsAsientoContable.get(i).getDebe(),Types.DECIMAL);
                    stmtAsiento.setObject(5,this.columnsAsientoContable.get(i).getHaber(),Types.DECIMAL);
                    stmtAsiento.executeUpdate();
                }
                stmtAsiento.close();
                
                //Documentos x pagar
                sql1 = "delete from aco_cheques_documentos where id_cheque = "  + idNotaCargo;
                // Document links are cleared and reinserted. The delete is also queued for
                // synchronisation when that is on.
                stmt.executeUpdate(sql1);
                if (beanSincronizacion.getCheques()) {
                   TrasladoCatalogos.insertQueryPorEmpresa(conn, sql1, null, null);
                }
                
                for (int i=0; i<this.columnsDocumentosPorPagar.size(); i++) {
                    // Values are concatenated directly. A null id becomes the text null, which SQL
                    // reads as NULL. Each insert is queued to the document's own branch when
                    // synchronisation is on.
                    sql1 = "insert into aco_cheques_documentos(id_cheque,id_operacion,id_gasto_oficina,monto,id_sucursal,id_operacion_cuota)values(" +
                            this.idNotaCargo + "," + 
                            "" + this.columnsDocumentosPorPagar.get(i).getIdOperacion() + "," +
                            "" + this.columnsDocumentosPorPagar.get(i).getIdGastoOficina() + "," +
                            "" + this.columnsDocumentosPorPagar.get(i).getMonto() + "," + 
                            "" + this.columnsDocumentosPorPagar.get(i).getIdSucursal() + "," +
                            "" + this.columnsDocumentosPorPagar.get(i).getIdOperacionCuota() + ")";
                    stmt.executeUpdate(sql1);
                    if (beanSincronizacion.getCheques()) {
                       TrasladoCatalogos.insertQueryPorSucursal(conn, sql1, null, null, columnsDocumentosPorPagar.get(i).getIdSucursal().toString());
                    } 
                }
                
                //Documentos eliminados
                for (int i=0; i<this.columnsDocumentosPorPagarEliminados.size(); i++) {
                    if (this.columnsDocumentosPorPagarEliminados.get(i).getIdOperacion() != null) {
                            sql1 = "UPDATE far_operaciones SET pagado = 'N', FECHA_PAGO_CREDITO = '' WHERE id_operacion = " + this.columnsDocumentosPorPagarEliminados.get(i).getIdOperacion() + " " +
                                "and   obtenerSaldoDocumento(" + this.columnsDocumentosPorPagarEliminados.get(i).getIdOperacion() + ") > 0 " ;
                        stmt.executeUpdate(sql1);
                    }
                    if (this.columnsDocumentosPorPagarEliminados.get(i).getIdGastoOficina() != null) {
                            sql1 = "UPDATE far_operaciones_gastos_oficina SET pagado = 'N', FECHA_PAGO_CREDITO = '' WHERE id_operacion = " + this.columnsDocumentosPorPagarEliminados.get(i).getIdGastoOficina() + " " +
                                "and   obtenerSaldoGastos(" + this.columnsDocumentosPorPagarEliminados.get(i).getIdGastoOficina() + ") > 0 " ;
                        stmt.executeUpdate(sql1);
                          
                    }
                }
                
                // Runs after the document rows have been rewritten, within the same transaction.
                Gt.cancelarDocumentosPorCheques(conn, idNotaCargo);
                // Links the payment-lot detail row to this id when the frame was opened from a
                // payment lot.
                if (idLotePagoDet != null) {
                    sql1 = "update far_lotes_pagos_autorizacion_det set id_cheque = " + idNotaCargo + " where no_lote_det = '" + idLotePagoDet + "'";
                    stmt.executeUpdate(sql1);
                }
                if (parentLotesPagos != null)
                    parentLotesPagos.LoadTable();
                
                stmt.close();
                // After a successful save the form is locked. Only Editar and Vista Previa stay
                // available.
                btnGuardar.setEnabled(false);
                btnImprimir.setEnabled(true);
                jButton1.setEnabled(false);
                jButton2.setEnabled(false);
                btnImportar.setEnabled(false);
                jButton7.setEnabled(true);
                NoGuardado = false;                
                fecha.setTextFieldEditable(false);
                noReferencia.setEditable(false);
                montoNotaCargo.setEditable(false);
                nombreCuentaBanco.setEnabled(false);                            
                idPlantilla.setEnabled(false);
                // The balance is refreshed through the same connection before the commit.
                Gt.obtenerDisponibilidadCuenta(conn, ((beanCuentasBancarias)nombreCuentaBanco.getSelectedItem()).getIdCuentaBancaria(), disponibilidad);
                GeneralTools.COMMIT();
                // Cleared only after the commit, so a failed save keeps the deleted documents for
                // the next attempt.
                columnsDocumentosPorPagarEliminados.clear();
            }catch (Exception e) { 
                // Any failure rolls back, restores the empty id for a new record and shows the
                // exception text.
                GeneralTools.ROLLBACK();
                if (esNuevaNotaCargo) idNotaCargo = "";
                Ap.GetMessage(e.toString(), 1, ""); 
                return;
            } finally {
              if (stmt != null) try { stmt.close(); } catch (Exception e) {}   
              GeneralTools.ROLLBACK();
            }
        } 
 
   /**
    * Returns max(id_cheque)+1 as text, or "1" when the table is empty and max is null. If the
    * query fails, the exception is printed and "0" is returned.
    */
   private String LoadMaxId() {
      try {
        Statement stmt = conn.createStatement();
        String sql = "Select max(id_cheque) + 1 as max from aco_cheques";
        System.out.println(sql);
        String MaxId ="";
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
          MaxId = rs.getString("max");
        } 
        if (MaxId==null) {
            MaxId = "1";
        }
        if (MaxId.equals("")) {
            MaxId = "1";
        }
        rs.close();
        stmt.close();
        return MaxId;
      } catch (Exception e) { 
        System.out.println(e);
      } 
      return "0";
  }

  /**
   * After confirmation, reopens the header fields, Guardar and Importar for editing. Agregar and
   * Borrar Linea keep their current state.
   */
  private void jButton7_actionPerformed(ActionEvent e) {
    if (Ap.GetMessage("Esta seguro de editar este documento ?", 4, "")) {
        btnGuardar.setEnabled(true);
        btnImportar.setEnabled(true);
        jButton7.setEnabled(false);
        NoGuardado = true;                
        fecha.setTextFieldEditable(true);
        noReferencia.setEditable(true);   
        montoNotaCargo.setEditable(true);
        nombreCuentaBanco.setEnabled(true); 
        idPlantilla.setEnabled(true);
    } 
  }

  /**
   * Sets the close operation before JFrame applies it. Unsaved changes dispose the frame only if
   * the user agrees; otherwise closing is ignored. The administrator list reloads in every case,
   * and a null parent ends up in the catch block.
   */
  private void this_windowClosing(WindowEvent e) {
    try {
    if (NoGuardado) {
        if (Ap.GetMessage("Aun no ha guardado los cambios realizados a este cheque, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")) {
          setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        } else {
          setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        } 
    } else {
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    } 
    this.parent.LoadTable();
    } catch (Exception e1) {
    System.out.println(e1);
    } 
  }

  /**
   * Changing the bank account refreshes its balance and the bank row of the entry.
   */
  private void cuentaBanco_actionPerformed(ActionEvent e) {
    Gt.obtenerDisponibilidadCuenta(conn, ((beanCuentasBancarias)nombreCuentaBanco.getSelectedItem()).getIdCuentaBancaria(), disponibilidad);
    generarAsientosContables();
  }
  
  private void NombreProveedor_keyReleased(KeyEvent e) {
    generarAsientosContables();
  }
 
  private void NoCheque_keyReleased(KeyEvent e) {
    generarAsientosContables();
  }

  /**
   * Any key released on the grid starts editing the selected cell if it is editable. Text editors
   * get focus with the caret at the start. The combo editor (type column) gets an Enter handler
   * that commits the value and starts editing the next column, which is the amount.
   */
  private void jTable1_keyReleased(KeyEvent e) {
    row = jTable1.getSelectedRow();
    col = jTable1.getSelectedColumn();
    if (jTable1.isCellEditable(row, col)) {  
      jTable1.setRowSelectionInterval(row, row);
      jTable1.editCellAt(row, col);
      Component c = jTable1.getEditorComponent();
      if (c instanceof JTextComponent) {
        JTextField jt = (JTextField)c;
        c.requestFocus();
        jt.setSelectionStart(0); 
        if (jTable1.getSelectedColumn() == 0)
          jt.setToolTipText("F12 para buscar cuentas"); 
      } else {
        JComboBox cb = (JComboBox)c;
        cb.requestFocus();
        jTable1.getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e)  { if (e.getKeyCode() == KeyEvent.VK_ENTER)  {
                    jTable1.getCellEditor().stopCellEditing();
                    System.out.println("Fila: " + row);
                    System.out.println("Columna: " + col);
                    jTable1.setRowSelectionInterval(row, row);
                    jTable1.setColumnSelectionInterval(col + 1, col + 1);
                    jTable1.editCellAt(row, col + 1);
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

    /**
     * Finds each branch that has documents linked to this record and loads those documents through
     * that branch's own connection, from the stored connection string. When a branch cannot be
     * reached, the user is told and the frame is disposed.
     */
    private void loadDocumentosPorPagarPorSucursal() {
        String sql = "select distinct a.id_sucursal, b.conexion, b.nombre_sucursal from aco_cheques_documentos a, aco_sucursales b " +
                     "where a.id_sucursal = b.id_sucursal " +
                     "and   a.id_cheque = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection connSucursal = null;
        try {
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, idNotaCargo);
          rs = stmt.executeQuery();
          while (rs.next()) {
            connSucursal = LogIn.getcon(rs.getString("conexion"));
            if (connSucursal == null) {
                Ap.GetMessage("No se puede conectar con la sucursal " + rs.getString("nombre_sucursal") + ". No es posible editar el cheque.", 1, "");
                this.dispose();
            } else         
                loadDocumentosPorPagar(connSucursal);
        }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally { 
            if (connSucursal != null) try { connSucursal.close(); } catch (Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
            if (stmt != null) try { stmt.close(); } catch (Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
            if (rs != null) try { rs.close(); } catch (Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
        }
    }    
    
    /**
     * Appends this record's linked documents, read through the given connection, to
     * columnsDocumentosPorPagar; it does not clear the list first. When the configuration id is
     * "20", office-expense documents are added with a union. The amount shown is the one stored on
     * the link row, not the document's total.
     */
    public void loadDocumentosPorPagar(Connection conn) {
    try {
    String sql = "select a.id_sucursal, a.FECHA_operacion, a.factura_proveedor, b.monto, c.nombre_proveedor, " +
                 "       b.id_operacion, b.id_operacion_cuota, b.id_gasto_oficina from aco_cheques_documentos b, far_operaciones a, far_proveedores c " +
                 "where b.id_operacion = a.id_operacion " +
                 "and   a.id_proveedor = c.id_proveedor " +          
                 "and   b.id_CHEQUE = " + idNotaCargo + " " +
                 (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20") ? 
                 "union all " +
                 "select a.id_sucursal, a.FECHA_operacion, a.factura_proveedor, b.monto, c.nombre_proveedor, " +
                 "       b.id_operacion, b.id_operacion_cuota, b.id_gasto_oficina from aco_cheques_documentos b, far_operaciones_gastos_oficina a, far_proveedores c " +
                 "where b.id_gasto_oficina = a.id_operacion " +
                 "and   a.id_proveedor = c.id_proveedor " +          
                 "and   b.id_CHEQUE = " + idNotaCargo + "" : "");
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
            bean.setIdGastoOficina(rs.getString("id_gasto_oficina"));
            bean.setIdOperacionCuota(rs.getString("id_operacion_cuota"));
            this.columnsDocumentosPorPagar.add(bean);
        }  
        rs.close();
        stmt.close();
        fireTableUpdateDocumentosPorPagar();        
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        } 
    }

    private void jTable1_focusLost(FocusEvent e) {
       
    }
     /**
      * Selecting a plantilla discards the current lines and replaces them with the plantilla's
      * lines.
      */
     private void tipoAsiento_actionPerformed(ActionEvent e) {
        cargarPlantilla();
        generarAsientosContables();
     }

    /**
     * Clears the lines first, then loads the selected plantilla's detail in ID_LINEA order, with
     * its concepts, sides and amounts. aplicaIsr and the document links are not set here.
     */
    private void cargarPlantilla() {
        try {
            columnsNotaCargo.clear();
            Statement stmt = this.conn.createStatement();
            String sql = "SELECT c.concepto, c.debe_haber, c.monto, cta.id_cuenta, cta.nombre_cuenta, cta.id_codigo_cuenta " +
                         "FROM aco_asientos_detalle c, aco_cuentas cta " +
                         "WHERE c.id_codigo_cuenta = cta.id_codigo_cuenta " +
                         "and   c.ID_ASIENTO = " + ((beanAcoAsientos)idPlantilla.getSelectedItem()).getIdAsiento() + " " +
                         "ORDER BY ID_LINEA ASC " ;
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()) {
                NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                bean.setIdCuenta(rs.getString("id_cuenta"));
                bean.setConcepto(rs.getString("concepto"));
                bean.setTipo(rs.getString("debe_haber"));
                bean.setMonto(rs.getDouble("monto"));
                bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                columnsNotaCargo.add(bean);
            }
            rs.close();
            stmt.close();           
        } catch (Exception e) {
            System.out.println(e);
        }
    } 

    /**
     * Opens the plantilla editor for type "3" and reloads the combo right after setVisible
     * returns, so a plantilla just created can be chosen.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        AsientosNuevo an = new AsientosNuevo(new Frame(), "", true, this.conn, "0", this.IdEmpresa, "", "3", false);
        an.setVisible(true);
        Gt.loadTiposAsientos(this.conn, this.idPlantilla, 3, this.IdEmpresa);
    }

    /**
     * Shows the import options just below the button.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        menuNuevaNotaCargo.show((JButton)e.getSource(), 0, ((JButton)e.getSource()).getBounds().height);
    }
    
    /**
     * Preview is delegated to the administrator frame using the current id.
     */
    private void btnImprimir_actionPerformed(ActionEvent e) {
        parent.vistaPrevia(this.idNotaCargo);
    }

    public void setConceptoNotaCargo(String text) {
        concepto.setText(text);
    }
    
    /**
     * Returns the live list itself, so the import dialogs' changes show up directly in the grid
     * and in the next recompute.
     */
    public ArrayList<NotaCargoCuentasBean> getColumnsNotaCargoCuentas() {
        return this.columnsNotaCargo;
    }

    private void concepto_keyReleased(KeyEvent e) {
        
    }

    /**
     * Recomputes the entry so every row's concept includes the final header concept.
     */
    private void concepto_focusLost(FocusEvent e) {
        generarAsientosContables();        
    }

    /**
     * Supplier picker that writes back into idProveedor, nombreProveedor and nitProveedor. The
     * other text fields passed are throwaways.
     */
    private void btnProveedor_actionPerformed(ActionEvent e) {
        ListaProveedores a = new ListaProveedores(new Frame(), "", true, conn, idProveedor, nombreProveedor, new JTextField(), new JTextField(), new JTextField(), new JTextField(), nitProveedor, new JTextField(), IdEmpresa, new JTextField(), new JTextField());
        a.setVisible(true);        
    }
    
    /**
     * Sets the frame up for a supplier advance. The supplier is chosen first, and an empty id
     * closes the frame. Manual line editing and plantillas are then locked, the record is flagged
     * as an advance, and a debe line on the supplier group's advance account is added with amount
     * 0 for the user to fill in.
     */
    public void setDatosAnticipoProveedor() {
        btnProveedor_actionPerformed(null);
        // idProveedor starts at "0", so this only triggers when the picker leaves the field empty.
        if (idProveedor.getText().equals("")) {
            Ap.GetMessage("Debe de elegir el proveedor.", 1, "");
             this.dispose();
            return;            
        }
        this.jButton1.setEnabled(false);
        this.jButton2.setEnabled(false);
        this.jButton3.setEnabled(false);
        this.idPlantilla.setEnabled(false);
        this.btnImportar.setEnabled(false);
        this.esAnticipoProveedor = true;
        
        String sql = "select cta.id_codigo_cuenta, cta.id_cuenta, cta.nombre_cuenta from far_proveedores a, far_proveedores_grupo_contable gcont, aco_cuentas cta " +
                     "where a.id_proveedores_grupo_contable = gcont.id_proveedores_grupo_contable " +
                     "and   gcont.id_codigo_cuenta_anticipo = cta.id_codigo_cuenta " +
                     "and   a.id_proveedor = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, idProveedor.getText());
          rs = stmt.executeQuery();
          NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
          while (rs.next()) {
           bean.setIdCuenta(rs.getString("id_cuenta"));
           bean.setNombreCuenta(rs.getString("nombre_cuenta"));
           bean.setConcepto("Anticipo a Proveedores");
           bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
           bean.setTipo("D");
           bean.setMonto(0.00);
           this.columnsNotaCargo.add(bean);
           generarAsientosContables();
          }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {           
            if (stmt != null) try { stmt.close(); } catch (Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
            if (rs != null) try { rs.close(); } catch (Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
        }
    }
    
    /**
     * Opens the payables list, which fills this frame through its public members.
     */
    public void menuNuevoChequeCxP_actionPerformed(ActionEvent e) {
        ListaComprasNotasCargo lcc = new ListaComprasNotasCargo(conn, this, null, null);
        lcc.setVisible(true);
    }
    
    /**
     * Configuration id "20" uses ChequeImportarQuedanLemus; any other configuration uses
     * ChequeImportarQuedan.
     */
    public void menuNuevoChequeQuedans_actionPerformed(ActionEvent e) {
        if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
            ChequeImportarQuedanLemus imp = new ChequeImportarQuedanLemus(conn, null, this);
            imp.setVisible(true);
        } else {
            ChequeImportarQuedan imp = new ChequeImportarQuedan(conn, null, this);
            imp.setVisible(true);
        }
    }
    
    public void menuNuevoChequeAnticipoEmpleados_actionPerformed(ActionEvent e) {
        ChequeImportarAnticipoEmpleados cajachica = new ChequeImportarAnticipoEmpleados(this.conn, null, this);
        cajachica.setVisible(true);
    }
    
    public void menuNuevoChequeAnticipoProveedores_actionPerformed(ActionEvent e) {
        ChequeImportarAnticipoProveedor antprov = new ChequeImportarAnticipoProveedor(new Frame(), true, conn, null, this);
        antprov.setVisible(true);
    }
    
    public void menuNuevoChequeIndemnizacion_actionPerformed(ActionEvent e) {
        ChequeVoucherIndemnizacion a = new ChequeVoucherIndemnizacion(conn, null, this);
        a.setVisible(true);
    }
    
    /**
     * Locks line editing, importing, plantillas and the new-record button while the record is
     * driven by a payment lot.
     */
    public void setBotonesDisableLotePago() {
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        btnImportar.setEnabled(false);
        idPlantilla.setEnabled(false);
        btnNuevo.setEnabled(false);
    }
    
    /**
     * Stores the lot detail key used by Guardar and the lot administrator that Guardar reloads
     * after saving.
     */
    public void setLotePagoDet(lotesPagoAdministrador parentLotesPagos, String idLotePagoDet) {
        this.idLotePagoDet = idLotePagoDet;
        this.parentLotesPagos = parentLotesPagos;
    }
    
  }
