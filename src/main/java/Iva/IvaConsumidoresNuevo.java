/*
 * Swing window for entering or editing one sales IVA book document: header fields, a grid of
 * income lines and a derived journal entry, saved to aco_libros_iva and its detail and entry
 * tables. Every committed line edit, client or account pick and document-type change calls
 * generarAsientoContable. That method rebuilds the read-only entry grid from the flat columns
 * vector, the client flags and the retention and tip fields, and writes the totals into the
 * summary boxes. The constructor fills the branch, template, account and document-type lists
 * before LoadTable restores a saved document, and only then loads the company accounts the entry
 * lines need. Guardar validates, then in one transaction inserts or updates the header and
 * replaces both child row sets; a successful save locks the form until Editar is pressed.
 */
package Iva;

import Asientos.AsientosNuevo;

import EllaVex.beanTiposDocumentos;

import Contabilidad.FrameMain;
import Contabilidad.ListaCuentas;

import Documentos.ListaClientes;

import Tools.ApplicationMessages;
import Tools.ComboBoxEditor;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditor;
import Tools.TextFieldEditorCuentaContable;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * All form state lives in fields of this frame. The parent passed to the constructor is cast to
 * IvaConsumidores, and its LoadTable is called whenever this window is disposed through the close
 * button, so the caller must pass that type.
 */
public class IvaConsumidoresNuevo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Connection supplied by the caller and used by every query here; Guardar brackets its writes
     * with GeneralTools.START_TRANSACTION and COMMIT or ROLLBACK.
     */
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Picker whose text is yyyy/MM/dd; Guardar stores that text unchanged as fecha_liquidacion and
     * LoadTable puts the stored value back the same way.
     */
    private JPanelDatePicker fechaLiquidacion = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * Set by the grid's selection listener to the concept cell (column 1) of the selected income
     * line.
     */
    private String ServicioSeleccionado = "";
    private GeneralTools Gt = new GeneralTools();
    private String IdUsuario = "";
    /**
     * Income lines stored flat, five cells per row in the order account, concept, D/H, amount, tax
     * percent. Row r occupies indexes r*5 to r*5+4, so row 2 is elements 10 to 14. Every add or
     * removal must move a whole group of five, or both table models and the save loop read
     * misaligned cells.
     */
    Vector<Object> columns = new Vector<Object>();
    int Linea = 1;
    /**
     * Header names for dataModel, looked up by column index; generarAsientoContable refills them
     * on every run and cargarPlantilla empties them.
     */
    Vector<String> Nombrecolumns = new Vector<String>();
    /**
     * Editable view over columns. The row count is the integer quotient of the vector size by
     * five, so 15 elements show as 3 rows.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return 5; }
        public int getRowCount() { 
          return columns.size()/5;          
        }
        public Object getValueAt(int row, int col) { 
          // (row+1-1)*5 + col equals row*5 + col; row 3, column 4 reads element 19.
          return columns.elementAt( (row+1-1)*5 + col );
        }

        public String getColumnName(int column)
        {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
          return getValueAt(0, c).getClass();
        }

        // Every cell is editable; the renderers and editors installed in generarAsientoContable
        // decide how each column is typed.
        public boolean isCellEditable(int row, int col)
        {
                return true;
        }

        // Runs when a cell editor commits. A non-empty account cell must pass validarCuenta, and
        // non-empty amount and tax cells must pass Gt.IsCurrencyByJava once commas are stripped. A
        // rejection shows a message and returns before anything is stored, so the old value stays
        // in place and the entry is not rebuilt.
        public void setValueAt(Object aValue, int row, int column)
        {
            if(aValue.toString().length() > 0 && column == 0 && !validarCuenta(aValue.toString().replaceAll(",", "")))
            {
                Ap.GetMessage("La cuenta no existe.", 1, "");
                return;
            }

            if (aValue.toString().length() > 0 && column == 3 && !Gt.IsCurrencyByJava(aValue.toString().replaceAll(",", "")))
            {
                Ap.GetMessage("El monto no es valido.", 1, "");
                return;
            }
            if (aValue.toString().length() > 0 && column == 4 && !Gt.IsCurrencyByJava(aValue.toString().replaceAll(",", "")))
            {
                Ap.GetMessage("El IMPUESTO no es valido.", 1, "");
                return;
            }
            // Non-empty amount and tax cells are stored after parsing without commas and
            // reformatting with up to five decimals, so "1,250.5" is stored as the formatted
            // 1250.5; account, concept and D/H cells keep the raw value.
            if(aValue.toString().length() > 0 && (column == 3 || column == 4))
            columns.setElementAt(Gt.FormatValueCustom("#.#####",Double.parseDouble(aValue.toString().replaceAll(",", ""))), (row*5+column));
            else
            columns.setElementAt(aValue, (row*5+column));
            // The cell update lets the table repaint; the rebuild that follows keeps the entry
            // grid and totals in step with every committed edit.
            this.fireTableCellUpdated(row, column);
            generarAsientoContable();
        }

    };

    /**
     * Derived journal lines in the same five-wide flat layout: account, concept, debit, credit and
     * a marker, which is D or H for rows copied from income lines and C for generated rows. Only
     * generarAsientoContable fills it, and Guardar writes every group of it to
     * aco_libros_iva_asiento.
     */
    Vector<Object> columns3 = new Vector<Object>();
    Vector<String> Nombrecolumns3 = new Vector<String>();
    /**
     * Read-only view over columns3: no cell is editable and setValueAt ignores writes, so the
     * entry can change only through a rebuild.
     */
    TableModel dataModel3 = new AbstractTableModel() {
        public int getColumnCount() { return 5; }
        public int getRowCount() { 
          return columns3.size()/5;          
        }
        public Object getValueAt(int row, int col) { 
          return columns3.elementAt( (row+1-1)*5 + col );
        }

        public String getColumnName(int column)
        {
            return Nombrecolumns3.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
          return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col){return false;}

        public void setValueAt(Object aValue, int row, int column)
        {
        }

    };
    private JTable jTable1 = new JTable();
    /**
     * Holds the D/H cell of the selected income line, set by the selection listener.
     */
    private String TipoDescuento = "";
    /**
     * Button icons are loaded from the Imagenes resource folder relative to this class's package
     * while the frame's fields are initialised.
     */
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/edit.png"));
    Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
    Icon descuadre = new ImageIcon(getClass().getResource("Imagenes/led_red.png"));
    Icon add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon delete = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    private ListSelectionModel lsm = null;
    /**
     * Company key written into the queries that list branches, templates and accounts, and into
     * the header and child inserts.
     */
    private String IdEmpresa = "";
    private boolean es_nueva = true;
    private JTextField NombreCuenta = new JTextField();
    private String IdPartida = "";
    private String IdTipo = "";
    private Vector<String> VTipoPartida = new Vector<String>();
    private String Descuadre = "";
    private String NombreEmpresa = "";
    /**
     * Company contributor flag from the caller; when it is "Si" generarAsientoContable picks the
     * retention percentage, labels, accounts and sides from the client flag in
     * clienteGranContribuyente.
     */
    private String GranContribuyente = "";
    /**
     * True while the form holds changes not yet saved. A committed save sets it false; Editar and
     * Nuevo set it true again. this_windowClosing reads it to decide whether closing needs
     * confirmation.
     */
    private boolean NoGuardado = true;
    private Vector<String> idCuentasIva = new Vector<String>();
    private Vector<String> idCuentasBanco = new Vector<String>();
    private JTextField noDocumentoDesde = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private Vector<String> vectorCuentaBanco = new Vector<String>();
    /**
     * Key of the document in aco_libros_iva. "0" means not yet saved: the constructor then skips
     * LoadTable and Guardar inserts under a fresh key instead of updating.
     */
    private String idIva = "";
    private boolean inicio = false;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel panelGastos = new JPanel();
    private JPanel panelAsiento = new JPanel();
    private JComboBox nombreTipoAsiento = new JComboBox();
    private JLabel jLabel23 = new JLabel();
    private JTextField montoDocumento = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable jTable3 = new JTable();
    /**
     * Template ids kept index-aligned with the nombreTipoAsiento items; index 0 holds "0" for the
     * "-- Manual --" entry.
     */
    private Vector<String> idTipoAsiento = new Vector<String>();
    private JLabel jLabel24 = new JLabel();
    private JComboBox columnaIva = new JComboBox();
    private JTextField porcentajeRetencion = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JButton jButton1 = new JButton();
    private JTextField noComprobante = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JTextField montoIva = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JTextField montoRetencion = new JTextField();
    private JLabel jLabel10 = new JLabel();
    private JButton jButton2 = new JButton();
    private JTextField nombreCuentaPagar = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField noDeclaracionAduanera = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField idCuentaPagar = new JTextField();
    /**
     * Never placed on a panel; holds the client key set by the client list or LoadTable and saved
     * as id_persona. A key of "1" unlocks editing of the client name.
     */
    private JTextField idCliente = new JTextField();
    /**
     * Hidden holders for the cheque number and date that LoadTable reads from aco_cheques for this
     * document.
     */
    private JTextField ivaNoCheque = new JTextField();
    private JFormattedTextField ivaFechaCheque = new JFormattedTextField();
    /**
     * Starts as a four-slot placeholder and is replaced in the constructor by
     * Gt.loadCuentasEmpresa; generarAsientoContable reads the accounts for the tax, retention and
     * tip lines from indexes 2, 3, 29 and 33.
     */
    private String[] cuentasIva = new String[4];
    /**
     * The constructor replaces this with a field using the dd/MM/yyyy mask before jbInit runs, so
     * only the masked instance is ever added to the panel.
     */
    private JFormattedTextField fechaDocumento = new JFormattedTextField();
    private String idCheque = "";
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel25 = new JLabel();
    /**
     * Branch ids aligned with the nombreSucursal items; index 0 is the blank choice that Guardar
     * refuses.
     */
    private Vector<String> idSucursal = new Vector<String>();
    private JButton jButton5 = new JButton();
    /**
     * Hidden holder of the client's contributor flag, filled by the client list or LoadTable.
     * generarAsientoContable compares it with "Si", "No" and "Gb" to pick the retention
     * percentage, labels, account and debit or credit side.
     */
    private JTextField clienteGranContribuyente = new JTextField();
    /**
     * Hidden holder for the classification name of the chosen collection account, set by
     * buscarCuenta or handed to the account list.
     */
    private JTextField tipoCuentaPagarCon = new JTextField();
    private IvaConsumidores parent = null;
    private JComboBox idTipoDocumento = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JButton jButton7 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton6 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton8 = new JButton();
    private PaneLayout paneLayout1 = new PaneLayout();
    private PaneLayout paneLayout2 = new PaneLayout();
    /**
     * Three index-aligned lists filled once by loadCuentas with the id, name and classification
     * name of each summable account; buscarCuenta searches them instead of querying.
     */
    private Vector<String> idCuenta = new Vector<String>();
    private Vector<String> nombreCuenta = new Vector<String>();
    private Vector<String> clasificacionCuenta = new Vector<String>();
    private JTextField noDocumentoHasta = new JTextField();
    private JLabel jLabel13 = new JLabel();
    private MaskFormatter mfCC             = new MaskFormatter();
    private JTextField propinas = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JTextField montoDocumentoPropinas = new JTextField();
    /**
     * Not added to any panel; carries the exempt total computed by generarAsientoContable (or
     * loaded by LoadTable) so Guardar can store it as monto_exento.
     */
    private JTextField montoExento = new JTextField();
    private JLabel jLabel15 = new JLabel();


    
    
    private JLabel jLabel17 = new JLabel();
    private JTextField direccionDestino = new JTextField();
    private JLabel jLabel16 = new JLabel();
    private JTextField noBcr = new JTextField();
    private JLabel jLabel18 = new JLabel();
    /**
     * Set by every rebuild to 1 when the company flag is "Si" and to -1 otherwise; saved unchanged
     * as tipo_retencion.
     */
    private int tipoRetencion;
    private JTextField icvSerie = new JTextField();
    private JTextField icvResolucion = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JLabel jLabel110 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField txtNoMaquina = new JTextField();
    
    /**
     * Builds the form, then loads its lists in a fixed order. The masked date field must exist
     * before jbInit lays it out. The branch, template, account and document-type lists must be
     * filled before LoadTable, because LoadTable selects combo entries by value. Any exception is
     * printed and leaves a partly built window.
     */
    public IvaConsumidoresNuevo(Frame parent, Connection conn, String IdUsuario, String IdEmpresa, String idIva,String GranC) {
        try {
            this.IdEmpresa = IdEmpresa;
            this.idIva = idIva;
            this.parent = (IvaConsumidores)parent;
            this.GranContribuyente = GranC;
            this.conn = conn;
            this.IdUsuario = IdUsuario;
            // The mask takes two digits, two digits and four digits separated by slashes and shows
            // '_' in unfilled places; Guardar then checks the text against dd/MM/yyyy.
            mfCC   = new MaskFormatter("##/##/####");
            mfCC.setPlaceholderCharacter('_');
            this.fechaDocumento = new JFormattedTextField(mfCC);     
            jbInit();
            loadSucursales();
            loadTiposAsientos();
            loadCuentas();
            Gt.loadTiposDocumentosParaConsumidores(conn, this.idTipoDocumento);
            // Only a saved document, whose key is not "0", is read back.
            if(!idIva.equals("0"))
            LoadTable();
            // The company accounts arrive after LoadTable, so rebuilds fired by combo selections
            // during loading see the placeholder array; the explicit rebuild below redoes the
            // entry with the real accounts.
            cuentasIva = Gt.loadCuentasEmpresa(conn, this.IdEmpresa);
            Gt.centerFrame(this);
            generarAsientoContable();
            this.setIconImage(GeneralTools.iconoAcowin);
           
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lays out the window with fixed pixel coordinates. The header panel sits on top under
     * XYLayout, the two grids sit in a tabbed pane below it, and the action buttons and totals
     * panel run along the bottom on the frame's null layout. It then wires every listener. Because
     * each position is absolute, moving one field means shifting its neighbours by hand.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout( null );
        this.setSize(new Dimension(592, 649));
        // The title takes the company name from the main frame's static field at the moment the
        // window is built.
        this.setTitle("Documento de Venta - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(5, 5, 575, 335));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout( xYLayout1 );
        jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel3.setLayout(xYLayout3);
        jPanel3.add(jLabel15, new XYConstraints(93, 38, 85, 15));
        jPanel3.add(montoDocumentoPropinas, new XYConstraints(173, 33, 70, 20));
        jPanel3.add(jLabel10, new XYConstraints(3, 38, 85, 15));
        jPanel3.add(montoRetencion, new XYConstraints(38, 33, 50, 20));
        jPanel3.add(jLabel9, new XYConstraints(3, 8, 30, 15));
        jPanel3.add(montoIva, new XYConstraints(38, 3, 50, 20));
        jPanel3.add(montoDocumento, new XYConstraints(173, 3, 70, 20));
        jPanel3.add(jLabel5, new XYConstraints(93, 8, 85, 15));
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jTabbedPane1, null);
        jPanel1.add(txtNoMaquina, new XYConstraints(393, 178, 170, 20));
        jPanel1.add(jLabel3, new XYConstraints(293, 183, 100, 15));
        jPanel1.add(jLabel110, new XYConstraints(3, 208, 100, 15));
        jPanel1.add(jLabel19, new XYConstraints(3, 178, 100, 15));
        jPanel1.add(icvResolucion, new XYConstraints(113, 203, 170, 20));
        jPanel1.add(icvSerie, new XYConstraints(113, 178, 170, 20));
        jPanel1.add(jLabel18, new XYConstraints(3, 233, 120, 15));
        jPanel1.add(noBcr, new XYConstraints(113, 228, 290, 20));
        jPanel1.add(jLabel16, new XYConstraints(3, 258, 120, 15));
        jPanel1.add(direccionDestino, new XYConstraints(113, 253, 290, 20));
        jPanel1.add(jLabel17, new XYConstraints(3, 283, 120, 15));       
        jPanel1.add(jLabel14, new XYConstraints(288, 153, 100, 15));
        jPanel1.add(propinas, new XYConstraints(393, 153, 170, 20));
        jPanel1.add(jLabel13, new XYConstraints(288, 83, 100, 15));
        jPanel1.add(noDocumentoHasta, new XYConstraints(398, 78, 100, 20));
        jPanel1.add(jLabel6, new XYConstraints(293, 8, 115, 15));
        jPanel1.add(idTipoDocumento, new XYConstraints(398, 3, 165, 20));
        jPanel1.add(jButton5, new XYConstraints(408, 303, 155, 20));
        jPanel1.add(jLabel25, new XYConstraints(3, 8, 55, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(113, 3, 170, 20));
        jPanel1.add(fechaDocumento, new XYConstraints(113, 53, 100, 20));
        jPanel1.add(jLabel12, new XYConstraints(3, 158, 100, 15));
        jPanel1.add(noDeclaracionAduanera, new XYConstraints(113, 153, 170, 20));
        jPanel1.add(jLabel11, new XYConstraints(3, 133, 110, 15));
        jPanel1.add(nombreCuentaPagar, new XYConstraints(288, 128, 250, 20));
        jPanel1.add(jButton2, new XYConstraints(543, 128, 20, 20));
        jPanel1.add(jLabel8, new XYConstraints(288, 108, 90, 15));
        jPanel1.add(noComprobante, new XYConstraints(398, 103, 100, 20));
        jPanel1.add(idCuentaPagar, new XYConstraints(113, 128, 170, 20));
        jPanel1.add(jButton1, new XYConstraints(543, 28, 20, 20));
        jPanel1.add(jLabel7, new XYConstraints(3, 108, 90, 15));
        jPanel1.add(porcentajeRetencion, new XYConstraints(113, 103, 100, 20));
        jPanel1.add(fechaLiquidacion, new XYConstraints(113, 278, 110, 20));
        jPanel1.add(columnaIva, new XYConstraints(398, 53, 170, 20));
        jPanel1.add(jLabel24, new XYConstraints(288, 58, 100, 15));
        jPanel1.add(jLabel23, new XYConstraints(3, 308, 55, 15));
        jPanel1.add(nombreTipoAsiento, new XYConstraints(113, 303, 290, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 33, 75, 15));
        jPanel1.add(nombreCliente, new XYConstraints(113, 28, 425, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 58, 115, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 83, 100, 15));
        jPanel1.add(noDocumentoDesde, new XYConstraints(113, 78, 100, 20));
        this.getContentPane().add(jPanel1, null);
        
     // Selection model of the income grid; the listener attached further down records the concept
     // and D/H cells of the selected line.
     final ListSelectionModel rowSM = jTable1.getSelectionModel();
     // The client name stays read-only unless a client with key "1" is picked or loaded.
     nombreCliente.setEditable(false);
     jButton5.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             jButton5_actionPerformed(e);
         }
     });
     jButton5.setText("Nueva Plantilla");
     jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel25.setText("Sucursal:");
     jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     nombreSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     nombreSucursal.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             nombreSucursal_keyReleased(e);
         }
     });
     fechaDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     fechaDocumento.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             fechaDocumento_keyReleased(e);
         }
     });
     // The percentage starts at zero, but every rebuild overwrites it from the company and client
     // flags.
     porcentajeRetencion.setText("0.00");
     porcentajeRetencion.addFocusListener(new java.awt.event.FocusAdapter() {

         public void focusLost(FocusEvent e) {
             porcentajeRetencion_focusLost(e);
         }
     });   
     columnaIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     columnaIva.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             columnaIva_keyReleased(e);
         }
     });
     columnaIva.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             columnaIva_actionPerformed(e);
         }
     });
     jButton2.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             jButton2_actionPerformed(e);
         }
     });
     jButton1.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             jButton1_actionPerformed(e);
         }
     });
     jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel12.setText("No.Decl.Aduan.:");
     idCuentaPagar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     idCuentaPagar.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             idCuentaPagar_keyReleased(e);
         }
     });
     noDeclaracionAduanera.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     noDeclaracionAduanera.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             noDeclaracionAduanera_keyReleased(e);
         }
     });
     jLabel11.setText("A cobrar con:");
     jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     nombreCuentaPagar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     nombreCuentaPagar.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             NombreProveedor_keyReleased(e);
         }
     });
     // The account name is filled only by the account list or by typing an account code into
     // idCuentaPagar.
     nombreCuentaPagar.setEditable(false);
     jButton2.setText("jButton1");
     montoIva.setHorizontalAlignment(SwingConstants.RIGHT);
     montoRetencion.setHorizontalAlignment(SwingConstants.RIGHT);
     montoDocumento.setHorizontalAlignment(SwingConstants.RIGHT);
     montoRetencion.setText("0.00");
     montoIva.setText("0.00");
     montoDocumento.setText("0.00");
     jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel10.setText("Ret.:");
     // Retention, tax and both totals are computed by generarAsientoContable and cannot be typed.
     montoRetencion.setEditable(false);
     montoRetencion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel9.setText("Iva:");
     jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     montoIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     montoIva.setEditable(false);
     jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
     jPanel3.setBounds(new Rectangle(330, 550, 250, 65));
     jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel8.setText("No.Com.Ret.:");
     noComprobante.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     noComprobante.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             noComprobante_keyReleased(e);
         }
     });
     jButton1.setText("jButton1");
     jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel7.setText("Retencion(%):");
     porcentajeRetencion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     // Every key released in the percentage field rebuilds the entry through NoCheque_keyReleased.
     porcentajeRetencion.addKeyListener(new java.awt.event.KeyAdapter() { public void keyReleased(KeyEvent e) {NoCheque_keyReleased(e);} });
     jLabel24.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel24.setText("Columna de Iva:");
     // Choosing a template replaces the income lines through tipoAsiento_actionPerformed.
     nombreTipoAsiento.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { tipoAsiento_actionPerformed(e); } });
     jTable1.addFocusListener(new java.awt.event.FocusAdapter() { public void focusLost(FocusEvent e) { jTable1_focusLost(e); } });
     jTable1.addKeyListener(new java.awt.event.KeyAdapter() { public void keyReleased(KeyEvent e) { jTable1_keyReleased(e); } });
     // Typing in the client name rebuilds the entry, because the name is part of every generated
     // concept.
     nombreCliente.addKeyListener(new java.awt.event.KeyAdapter() { public void keyReleased(KeyEvent e) { NombreProveedor_keyReleased(e); } });
     jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
     jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
     jTable3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     panelAsiento.setLayout(paneLayout2);
     panelAsiento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     montoDocumento.setEditable(false);
     jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel5.setText("Total:");
     montoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel23.setText("Plantilla:");
     jLabel23.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     nombreTipoAsiento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     nombreTipoAsiento.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             nombreTipoAsiento_keyReleased(e);
         }
     });
     panelGastos.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     panelGastos.setLayout(paneLayout1);
     jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     // The tabbed pane holds the editable income grid ("Ingresos") and the derived entry grid
     // ("Asiento").
     jTabbedPane1.setBounds(new Rectangle(5, 370, 575, 175));
     jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel1.setText("Cliente:");
     nombreCliente.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel2.setText("Fecha Documento:");
     jLabel4.setText("Desde:");
     jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     noDocumentoDesde.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     // The liquidation date starts with its text and button locked; columnaIva_actionPerformed
     // unlocks the button only for the export column.
     fechaLiquidacion.setTextFieldEditable(false);
     fechaLiquidacion.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     fechaLiquidacion.setLabelPreferedSize(new Dimension(0, 0));
     fechaLiquidacion.setToolTipText("Formato (yyyy/mm/dd)");
     fechaLiquidacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     fechaLiquidacion.setButtonEnabled(false);
     noDocumentoDesde.addKeyListener(new java.awt.event.KeyAdapter() { public void keyReleased(KeyEvent e) { noDocumento_keyReleased(e); } });
     // Closing goes through this_windowClosing, which decides on each close whether the frame is
     // disposed.
     this.addWindowListener(new java.awt.event.WindowAdapter() { public void windowClosing(WindowEvent e) { this_windowClosing(e); } });
     jTable1.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(MouseEvent e) { jTable1_mouseClicked(e); } });
     jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
     jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
     rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;

                // For a settled, non-empty selection, reads the concept and D/H cells of the
                // lowest selected row into ServicioSeleccionado and TipoDescuento.
                lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model1 = jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model1.getValueAt(selectedRow,1);
                    ServicioSeleccionado = data.toString();
                    TipoDescuento = model1 .getValueAt(selectedRow,2).toString();
                    System.out.println("Row " + selectedRow
                                 + " is now selected. value = "+ data);
                }
            }
        });

     jLabel3.setText("No Maquina");
     jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel19.setText("No. Serie:");
     jLabel110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel110.setText("No. Resolución:");
     jLabel17.setText("Fecha Liquidacion:");
     jLabel17.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     direccionDestino.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     direccionDestino.setEditable(false);
     jLabel16.setText("Direccion/Destino:");
     jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     noBcr.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     noBcr.setEditable(false);
     jLabel18.setText("No. Impreso BCR:");
     jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     icvSerie.addKeyListener(new java.awt.event.KeyAdapter() { public void keyReleased(KeyEvent e) { icvSerie_keyReleased(e); } });
     icvResolucion.addKeyListener(new java.awt.event.KeyAdapter() { public void keyReleased(KeyEvent e) { icvResolucion_keyReleased(e); } });
     montoDocumentoPropinas.setHorizontalAlignment(SwingConstants.RIGHT);
     montoDocumentoPropinas.setText("0.00");
     montoDocumentoPropinas.setEditable(false);
     montoDocumentoPropinas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel15.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel15.setText("Total + Prop.:");
     propinas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     propinas.setText("0.00");
     propinas.addKeyListener(new java.awt.event.KeyAdapter() { public void keyReleased(KeyEvent e) { propinas_keyReleased(e); } });
     jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel14.setText("Propinas:");
     noDocumentoHasta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     noDocumentoHasta.addKeyListener(new java.awt.event.KeyAdapter() { public void keyReleased(KeyEvent e) { noDocumentoHasta_keyReleased(e); } });
     jLabel13.setText("Hasta:");
     jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     // Editar starts disabled and is enabled only by a successful save, as the way back from the
     // locked state.
     jButton7.setEnabled(false);
     jButton7.setText("<html><center><font><u>E</u>ditar<br>(F5)</font></center></html>");
     jButton7.setMnemonic('E');
     jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
     jButton7.setIcon(editar);
     jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
     jButton7.setMargin(new Insets(2, 2, 2, 2));
     jButton7.setBounds(new Rectangle(265, 550, 60, 65));
     jButton7.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             jButton7_actionPerformed(e);
         }
     });
     jButton3.setIcon(delete);
     jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jButton3.setMargin(new Insets(2, 2, 2, 2));
     jButton3.setText("<html><center><font><u>B</u>orrar<br>(F4)</font></center></html>");
     jButton3.setMnemonic('B');
     jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
     jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
     jButton3.setBounds(new Rectangle(200, 550, 60, 65));
     jButton3.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             jButton3_actionPerformed(e);
         }
     });
     jButton6.setIcon(add);
     jButton6.setText("<html><center><font><u>A</u>gregar<br>(F3)</font></center></html>");
     jButton6.setMnemonic('A');
     jButton6.setMargin(new Insets(2, 2, 2, 2));
     jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
     jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
     jButton6.setBounds(new Rectangle(135, 550, 60, 65));
     jButton6.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             jButton6_actionPerformed(e);
         }
     });
     jButton4.setMargin(new Insets(2, 2, 2, 2));
     jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
     jButton4.setIcon(guardar);
     jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
     jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jButton4.setText("<html><center><font><u>G</u>uardar<br>(F2)</font></center></html>");
     jButton4.setMnemonic('G');
     jButton4.setMnemonic('G');
     jButton4.setBounds(new Rectangle(70, 550, 60, 65));
     jButton4.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             jButton4_actionPerformed(e);
         } });
     jButton8.setText("<html><center><font><u>N</u>uevo<br>(F1)</font></center></html>");
     jButton8.setMnemonic('N');
     jButton8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
     jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
     jButton8.setMargin(new Insets(2, 2, 2, 2));
     jButton8.setIcon(imprimir);
     jButton8.setBounds(new Rectangle(5, 550, 60, 65));
     jButton8.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             jButton8_actionPerformed(e);
         }
     });
     idTipoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     idTipoDocumento.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
             tipoDocumento_actionPerformed(e);
         }
     });
     idTipoDocumento.addKeyListener(new java.awt.event.KeyAdapter() {

         public void keyReleased(KeyEvent e) {
             nombreTipoDocumento_keyReleased(e);
         }
     });
     jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
     jLabel6.setText("Tipo Documento:");
     jScrollPane1.getViewport().add(jTable1, null);
     panelGastos.add(jScrollPane1, new PaneConstraints("jScrollPane1", "jScrollPane1", "Right", 0.42456895F));
     // The income grid goes on the first tab and the entry grid on the second; both scroll
     // vertically only.
     jTabbedPane1.addTab("Ingresos", panelGastos);
     jScrollPane3.getViewport().add(jTable3, null);
     panelAsiento.add(jScrollPane3, new PaneConstraints("jScrollPane3", "jScrollPane3", "Right",  0.34051725F));
     jTabbedPane1.addTab("Asiento", panelAsiento);
     // The item order is significant: the selected index is stored as columna, index 0 (blank) is
     // refused by Guardar, and index 3 unlocks and requires the export fields.
     columnaIva.addItem("");
     columnaIva.addItem("Exenta");
     columnaIva.addItem("Gravada Internas");
     columnaIva.addItem("Gravada Exportacion");
     columnaIva.addItem("Cuenta de Terceros");
     
     // Global dispatcher that maps function keys to the bottom buttons: F1 Nuevo, F2 Guardar, F3
     // Agregar, F4 Borrar, F5 Editar, with Escape disposing the window. isActive limits it to this
     // window while it has focus, and returning false lets each key continue to its normal target.
     KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
     kfm.addKeyEventDispatcher(new KeyEventDispatcher(){
     public boolean dispatchKeyEvent(KeyEvent ke){
         if((isActive())&&(ke.getKeyCode() == KeyEvent.VK_F2 )&&(ke.getID() == KeyEvent.KEY_RELEASED))
             jButton4.doClick();
         if((isActive())&&(ke.getKeyCode() == KeyEvent.VK_F3 )&&(ke.getID() == KeyEvent.KEY_RELEASED))
              jButton6.doClick();
         if((isActive())&&(ke.getKeyCode() == KeyEvent.VK_F4 )&&(ke.getID() == KeyEvent.KEY_RELEASED))
              jButton3.doClick();
         if((isActive())&&(ke.getKeyCode() == KeyEvent.VK_F5 )&&(ke.getID() == KeyEvent.KEY_RELEASED))
              jButton7.doClick();
        if((isActive())&&(ke.getKeyCode() == KeyEvent.VK_F1 )&&(ke.getID() == KeyEvent.KEY_RELEASED))
             jButton8.doClick();      
         if((isActive())&&(ke.getKeyCode() == KeyEvent.VK_ESCAPE )&&(ke.getID() == KeyEvent.KEY_RELEASED))
             dispose();
         return false;
         }
      });

        // Enter inside the income grid moves to the next cell instead of the next row, so a line
        // is filled cell by cell.
        jTable1.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "selectNextColumnCell" );

    }

    /**
     * Restores a saved document in three reads: its income lines into columns in CORRELATIVO
     * order, the header row joined with account, branch and client data into the form fields, and
     * any linked cheque into the hidden cheque fields. Any failure shows the exception text in a
     * message box.
     */
    private void LoadTable() {
        try {


            String sql = "select a.*  from aco_libros_iva_detalle a where a.id_iva = "+idIva+" " +
                         "order by a.CORRELATIVO ASC";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            String idCuenta = "";
            String concepto = "";
            String Tipo = "";
            double debe = 0;
            double haber = 0;
            int gastos = 0;
            int desc = 30;
            while (rs.next()) {
                idCuenta = rs.getString("id_cuenta");
                concepto = rs.getString("concepto");
                debe = rs.getDouble("MONTO");
                // Each record adds exactly five cells so the flat layout stays aligned; amount and
                // tax are formatted with up to four decimals.
                columns.add(idCuenta);
                columns.add(concepto);       
                columns.add(rs.getString("Tipo"));
                columns.add(Gt.FormatValueCustom("#.####", debe));                
                columns.add(Gt.FormatValueCustom("#.####", rs.getDouble("impuesto")));        
            }
            rs.close();
            stmt.close();

            // The header query joins the collection account, branch and client rows; when any of
            // them is missing no record comes back and the header fields keep their blank state.
            sql = "select a.*,b.nombre_cuenta,c.nombre_sucursal,d.GRAN_CONTRIBUYENTE from aco_libros_iva a, aco_cuentas b,  aco_sucursales c, aco_clientes d where " +
                  "a.a_pagar_con = b.id_cuenta and a.id_sucursal = c.id_sucursal AND a.ID_EMPRESA = b.ID_EMPRESA AND a.ID_PERSONA = d.ID_CLIENTE and a.id_iva = "+idIva;
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);            
            while (rs.next()) {
                // The IVA column is selected before the export fields are filled, because the
                // selection fires columnaIva_actionPerformed, which clears those three fields for
                // any index other than 3; reversing the order would wipe the loaded values.
                columnaIva.setSelectedIndex(rs.getInt("columna"));
                nombreCliente.setText(rs.getString("nombre"));
                txtNoMaquina.setText(rs.getString("No_maquina"));
                fechaLiquidacion.setText(rs.getString("fecha_Liquidacion"));
                noBcr.setText(rs.getString("no_Bcr"));
                direccionDestino.setText(rs.getString("direccion_destino"));
                // The database date arrives as yyyy-MM-dd and is shown as dd/MM/yyyy to match the
                // field's mask.
                fechaDocumento.setText(Gt.ConvertirFecha(rs.getString("fecha_documento"),"yyyy-MM-dd","dd/MM/yyyy"));
                idCliente.setText(rs.getString("id_persona"));
                noDocumentoDesde.setText(rs.getString("num_documento"));
                noDocumentoHasta.setText(rs.getString("num_documento_hasta"));
                idCuentaPagar.setText(rs.getString("a_pagar_con"));
                nombreCuentaPagar.setText(rs.getString("nombre_cuenta"));
                clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                noDeclaracionAduanera.setText(rs.getString("NUM_DECLARACION"));
                noComprobante.setText(rs.getString("num_retencion"));
                // Stored amounts are shown with up to two decimals and without grouping commas;
                // the next rebuild recomputes the document total and exempt amount from the lines.
                montoDocumento.setText(Gt.FormatValue("#.##", rs.getDouble("monto")).replaceAll(",", ""));
                montoExento.setText(Gt.FormatValue("#.##", rs.getDouble("monto_exento")).replaceAll(",", ""));
                propinas.setText(Gt.FormatValue("#.##", rs.getDouble("propinas")).replaceAll(",", ""));
                // Branch and document type are selected by value, which only works because their
                // combos were filled earlier in the constructor; the type match depends on how
                // beanTiposDocumentos compares an instance built from the stored id.
                nombreSucursal.setSelectedItem(rs.getString("nombre_sucursal"));
                idTipoDocumento.setSelectedItem(new beanTiposDocumentos(rs.getString("id_tipo_documento")));
                icvSerie.setText(rs.getString("icv_serie"));
                icvResolucion.setText(rs.getString("icv_resolucion"));
                if(idCliente.getText().equals("1"))
                    nombreCliente.setEditable(true);
                // The percentage and retention type are restored here, but every rebuild sets both
                // again from the contributor flags.
                porcentajeRetencion.setText(Gt.FormatValue("#.##", rs.getDouble("PORCENTAJE_retencion")).replaceAll(",", ""));
                tipoRetencion = rs.getInt("tipo_retencion");
            }
            rs.close();
            stmt.close();
            
            // If several cheque rows match, the last one read is what the hidden fields keep.
            sql = "select a.* from aco_cheques a  where a.id_iva = "+idIva;
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {            
                ivaFechaCheque.setText(rs.getString("fecha_cheque"));
                ivaNoCheque.setText(rs.getString("num_documento"));
            }
            rs.close();
            stmt.close();                  
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1 , "Error");
        }

    }

    /**
     * Reinstalls the income grid's model and editors, then recomputes the whole entry. It sets the
     * retention percentage and labels from the flags, splits each valid income line into net and
     * tax, and totals debits and credits. It then derives retention, exempt and document totals
     * and appends the tax, retention, tip and collection lines. Any exception, such as a cell that
     * will not parse, is printed and leaves columns3 as far as it got.
     */
    private void generarAsientoContable() {
        try {
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Cuenta");
            Nombrecolumns.add("Concepto");
            Nombrecolumns.add("D/H");            
            Nombrecolumns.add("Monto");            
            Nombrecolumns.add("Imp.");
            // Setting the model again makes JTable rebuild its columns from it, which is why
            // widths, renderers and editors are reassigned each time.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(295);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(35);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(80);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(40);
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer( new TextAreaRenderer3() );
            jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer( new TextAreaRenderer3() );
            jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer( new TextAreaRenderer3() );
            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer( new TextAreaRenderer3() );
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer( new TextAreaRenderer3() );
            jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor( new TextFieldEditorCuentaContable());
            jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor( new TextFieldEditor());
            // The D/H cell is edited through a combo offering only D and H; the loop below reads
            // the cell's first character.
            jTable1.getColumn(jTable1.getColumnName(2)).setCellEditor( new ComboBoxEditor(new String[]{"D","H"}));
            jTable1.getColumn(jTable1.getColumnName(3)).setCellEditor( new TextFieldEditor());
            jTable1.getColumn(jTable1.getColumnName(4)).setCellEditor( new TextFieldEditor());
            new JCheckBox();
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

            
            // The entry is always rebuilt from scratch, so nothing typed elsewhere survives in
            // columns3.
            columns3.removeAllElements();

            double debe = 0.00;
            double haber = 0.00;
            double iva   = 0.00;
            double retencion   = 0;
            double noGravado   = 0;
            int line  = 0;
            
            System.out.println("lonigitud: "+columns.size());
            
            // Retention rules. With company flag "Si": a client flagged "No" gets 1.00 labelled as
            // perceived, "Gb" gets 1.00 labelled as retained, any other client gets 0.00 labelled
            // as perceived. Otherwise only a client flagged "Si" gets 1.00 labelled as retained,
            // and the rest 0.00. Any percentage typed by the user is overwritten here.
            if(GranContribuyente.equals("Si"))
            {
                 if(clienteGranContribuyente.getText().equals("No"))
                 {
                     porcentajeRetencion.setText("1.00");
                     this.jLabel7.setText("IVA Percibido:");
                     this.jLabel10.setText("Percp.:");
                 }
                 else
                 if(clienteGranContribuyente.getText().equals("Gb"))
                 {
                     porcentajeRetencion.setText("1.00");
                     this.jLabel7.setText("IVA Retenido:");
                     this.jLabel10.setText("Retc.:");                    
                 }
                 else
                 {
                     porcentajeRetencion.setText("0.00");
                     this.jLabel7.setText("IVA Percibido:");
                     this.jLabel10.setText("Percp.:");
                 }
            }
            else
            if(clienteGranContribuyente.getText().equals("Si"))
            {
              porcentajeRetencion.setText("1.00");
              this.jLabel7.setText("IVA Retenido:");
              this.jLabel10.setText("Retc.:");   
            }
            else
            {
                porcentajeRetencion.setText("0.00");
                this.jLabel7.setText("IVA Retenido:");
                this.jLabel10.setText("Retc.:");
            }
            
            // An income line takes part only when its amount cell is non-empty and passes the
            // currency check; its amount is treated as including tax.
            for(int i = 0; i < columns.size(); i+=5)
            {

                    if(columns.elementAt(i+3).toString().length() != 0 && Gt.IsCurrencyByJava(columns.elementAt(i+3).toString().replaceAll(",", "")))
                    {
                          // Debit line: the net is amount / (1 + tax/100), written to the entry's
                          // debit column and added to debe, and the difference is added to iva.
                          // For amount 113 and tax 13 the net is 100 and iva grows by 13.
                          if(columns.elementAt(i+2).toString().substring(0, 1).equals("D"))
                          {
                              columns3.add(columns.elementAt(i));
                              // The concept gets a DEVOLUCION/ prefix when the document type's
                              // symbol is not "+", then the type initials, the from-to numbers,
                              // the client name and the line's own concept.
                              columns3.add((((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+")? "" : "DEVOLUCION/")+ ((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIniciales()+" " + this.noDocumentoDesde.getText() +"-"+this.noDocumentoHasta.getText() +"/"+this.nombreCliente.getText()+ "/"+columns.elementAt(i+1));
                              columns3.add(Gt.FormatValue("#.##",(Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", ""))/(1+(Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", ""))/100)))));
                              columns3.add("0.00");
                              columns3.add("D");
                              debe +=(Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", ""))/(1+(Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", ""))/100)));
                  
                              if(columns.elementAt(i+4).toString().length() != 0 && Gt.IsCurrencyByJava(columns.elementAt(i+4).toString().replaceAll(",", "")))
                                iva +=((Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", "")) - (Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", ""))/(1+(Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", ""))/100)))));


                          }
                          // Credit line: same split, with the net in the credit column and added
                          // to haber.
                          if(columns.elementAt(i+2).toString().substring(0, 1).equals("H"))
                          {
                              columns3.add(columns.elementAt(i));
                              columns3.add((((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+")? "" : "DEVOLUCION/") + ((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIniciales()+" " + this.noDocumentoDesde.getText() +"-"+this.noDocumentoHasta.getText()+"/"+ this.nombreCliente.getText()+ "/"+columns.elementAt(i+1));
                              columns3.add("0.00");
                              columns3.add(Gt.FormatValue("#.##",(Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", ""))/(1+(Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", ""))/100)))));
                              columns3.add("H");
                              haber +=(Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", ""))/(1+(Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", ""))/100)));

                              if(columns.elementAt(i+4).toString().length() != 0 && Gt.IsCurrencyByJava(columns.elementAt(i+4).toString().replaceAll(",", "")))
                                iva +=((Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", "")) - (Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", ""))/(1+(Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", ""))/100)))));

                              // A credit line at 0 percent adds its full amount to the exempt
                              // total: 50 at 0 percent adds 50 to noGravado and nothing to iva.
                              if(Double.parseDouble(columns.elementAt(i+4).toString().replaceAll(",", "")) == 0)
                                  noGravado +=Double.parseDouble(columns.elementAt(i+3).toString().replaceAll(",", ""));
                          }
                   }
            }

            // Retention applies only when debits and credits differ by more than 100. It is the
            // percentage of haber when there is any credit, otherwise of debe. With haber 1000,
            // debe 0 and 1.00 percent, retencion is 10; with haber 80 the gap is too small and it
            // stays 0.
            if(haber - debe > 100 || debe - haber > 100)
            {                
               
              if(haber > 0)
                retencion   = haber * (Double.parseDouble(this.porcentajeRetencion.getText())/100);
              else
                retencion   = debe * (Double.parseDouble(this.porcentajeRetencion.getText())/100);
            }

           // For a "+" type the total is tax plus credits, otherwise tax plus debits; haber 100
           // with iva 13 gives 113. The total-with-tips box starts equal and the tip line below
           // may raise it.
           if(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+"))
           {
              montoDocumento.setText(Gt.FormatValue("#.##",iva+haber));
              montoDocumentoPropinas.setText(montoDocumento.getText());
           }
           else
           {
               montoDocumento.setText(Gt.FormatValue("#.##",iva+debe));
               montoDocumentoPropinas.setText(montoDocumento.getText());
           }
           montoIva.setText(Gt.FormatValue("#.##",iva));
           montoRetencion.setText(Gt.FormatValue("#.##",retencion));
           montoExento.setText(Gt.FormatValue("#.##",noGravado));
           
           
            // A non-zero tax adds one generated line on cuentasIva[2]: credit for "+" types, debit
            // for the others.
            if(Double.parseDouble(montoIva.getText().replaceAll(",","")) != 0)
            {
               columns3.add(this.cuentasIva[2]); 
               columns3.add("IVA APLICADO/" + ((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIniciales() +" " +this.noDocumentoDesde.getText() +"-"+this.noDocumentoHasta.getText()+"/"+nombreCliente.getText());
               columns3.add(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+")? "0.00" : montoIva.getText().replaceAll(",",""));
               columns3.add(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+")? montoIva.getText().replaceAll(",","") : "0.00");
               columns3.add("C");                
            }  

            // With company flag "Si", a non-zero retention goes to cuentasIva[29] for "Gb" clients
            // and to cuentasIva[3] otherwise. For "+" types a "Gb" client's retention is a debit
            // and any other client's a credit; the other type symbol swaps the sides.
            if(GranContribuyente.equals("Si")){

            if(Double.parseDouble(montoRetencion.getText().replaceAll(",","")) != 0)
            {
               columns3.add(clienteGranContribuyente.getText().equals("Gb")?this.cuentasIva[29]:this.cuentasIva[3]);   
               columns3.add(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIniciales()+" " +this.noDocumentoDesde.getText() +"-"+this.noDocumentoHasta.getText()+"/"+this.noComprobante.getText()+"/"+nombreCliente.getText());  
               if(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+"))
               {
                  columns3.add(clienteGranContribuyente.getText().equals("Gb")?montoRetencion.getText():"0.00"); 
                  columns3.add(clienteGranContribuyente.getText().equals("Gb")?"0.00":montoRetencion.getText());                    
               }
               else
               {
                  columns3.add(clienteGranContribuyente.getText().equals("Gb")?"0.00":montoRetencion.getText()); 
                  columns3.add(clienteGranContribuyente.getText().equals("Gb")?montoRetencion.getText():"0.00");    
               }
               columns3.add("C");                 
            }
            // The retention type becomes 1 whether or not a retention line was added.
            tipoRetencion = 1;
            }
            else
            {
            // Otherwise a non-zero retention always uses cuentasIva[3], as a debit for "+" types
            // and a credit for others, and the retention type becomes -1.
            if(Double.parseDouble(montoRetencion.getText().replaceAll(",","")) != 0)
            {
               columns3.add(this.cuentasIva[3]);
               columns3.add(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIniciales() + " "+this.noDocumentoDesde.getText() +"-"+this.noDocumentoHasta.getText()+ "/c.r. " +this.noComprobante.getText()+"/"+nombreCliente.getText());
                  if(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+"))
                  {
                     columns3.add(montoRetencion.getText());
                     columns3.add("0.00");  
                  }
                  else
                  {
                      columns3.add("0.00");  
                      columns3.add(montoRetencion.getText());                       
                  }
               columns3.add("C");                 
             }
            tipoRetencion = -1; 
            }
            
            // Tips above zero add a line on cuentasIva[33] on the same side as the tax line and
            // raise the total-with-tips box: a total of 113 with tips of 10 shows 123.
            if(Gt.IsCurrencyByJava(propinas.getText().replaceAll(",", "")) && Double.parseDouble(propinas.getText().replaceAll(",", "")) > 0)
            {
               columns3.add(this.cuentasIva[33]); 
               columns3.add("PROPINAS DEL DIA/" + ((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIniciales() + " "+ this.noDocumentoDesde.getText() +"-"+this.noDocumentoHasta.getText() +"/"+ nombreCliente.getText());
               columns3.add(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+")? "0.00" : propinas.getText().replaceAll(",","")); 
               columns3.add(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+")? propinas.getText().replaceAll(",","") : "0.00"); 
               columns3.add("C"); 
               montoDocumentoPropinas.setText(Gt.FormatValue("#.##",Double.parseDouble(montoDocumento.getText().replaceAll(",","")) + Double.parseDouble(propinas.getText().replaceAll(",", "")) ));
            }

          
           // The collection line balances the entry and is added only once a collection account is
           // entered. For "+" types it debits iva - debe + haber + tips, adding the retention when
           // the company flag is "Si" and the client is not "Gb", else subtracting it rounded to
           // two decimals. Other types credit the mirrored amount. Example: haber 1000, iva 130,
           // company "Si", client "No", 1 percent gives 130 + 1000 + 10 = 1140.
           if(idCuentaPagar.getText().length() > 0)
           {
              columns3.add(idCuentaPagar.getText());
              columns3.add((((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+")? "" : "DEVOLUCION/") + ((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIniciales()+" " + this.noDocumentoDesde.getText() +"-"+this.noDocumentoHasta.getText()+"/"+ nombreCliente.getText());            
              if(((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getSimbolo().equals("+"))
              {
                 columns3.add(Gt.FormatValue("#.##",iva - debe + haber + Double.parseDouble(propinas.getText().replaceAll(",", "")) + ((GranContribuyente.equals("Si") && !clienteGranContribuyente.getText().equals("Gb"))? retencion : Gt.round(retencion*-1, 2))));
                 columns3.add("0.00");              
              }
              else
              {
                 columns3.add("0.00");
                 columns3.add(Gt.FormatValue("#.##",iva - haber + debe + Double.parseDouble(propinas.getText().replaceAll(",","")) + ((GranContribuyente.equals("Si") && !clienteGranContribuyente.getText().equals("Gb"))? retencion : Gt.round(retencion*-1, 2)) ));
              }
              columns3.add("C");  
           }
           
           // The entry grid's headers, widths and fonts are reset along with its model; the header
           // gets a centred bold renderer on a grey background.
           Nombrecolumns3.removeAllElements();
            Nombrecolumns3.add("Cuenta ");
            Nombrecolumns3.add("Concepto");
            Nombrecolumns3.add("Debe");                       
            Nombrecolumns3.add("Haber");                                                                            
            Nombrecolumns3.add("Id");
            jTable3.setModel(dataModel3);
            jTable3.getColumn(jTable3.getColumnName(0)).setPreferredWidth(90);
            jTable3.getColumn(jTable3.getColumnName(1)).setPreferredWidth(280);
            jTable3.getColumn(jTable3.getColumnName(2)).setPreferredWidth(90);
            jTable3.getColumn(jTable3.getColumnName(3)).setPreferredWidth(90);
            jTable3.setRowHeight(20);
            jTable3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer renderer3 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
            jTable3.getColumn(jTable3.getColumnName(3)).setCellRenderer(rendererC);
            jTable3.getColumn(jTable3.getColumnName(2)).setCellRenderer(rendererC);
            renderer3.setHorizontalAlignment(JLabel.CENTER);
            renderer3.setBackground(new Color(224,223,227));
            renderer3.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer3.setBorder(jTable3.getBorder());
            JTableHeader tj3 = jTable3.getTableHeader();
            tj3.setDefaultRenderer(renderer3);           
            jTable3.clearSelection();

        debe = 0;
        haber = 0;

        for(int i = 0; i < columns3.size();i+=5)
        {
            debe  += Double.parseDouble(columns3.elementAt(i+2).toString().replaceAll(",", ""));
            haber += Double.parseDouble(columns3.elementAt(i+3).toString().replaceAll(",", ""));
        }

        if(Gt.FormatValue("#.##", debe).equals(Gt.FormatValue("#.##", haber)))
        {
        }
        
        
        } catch (Exception e) {
            System.out.println(e);
        }

    }


    /**
     * Opens the client list with idCliente, nombreCliente and clienteGranContribuyente as its
     * target fields and fresh throwaway fields in the other slots. The rebuild afterwards depends
     * on setVisible returning only once the list has closed. A client key of "1" then unlocks the
     * name field.
     */
    private void jButton1_actionPerformed(ActionEvent e)
      {
          ListaClientes a = new ListaClientes(new Frame(), "", true, conn,idCliente,nombreCliente,new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),this.IdEmpresa,clienteGranContribuyente,new JTextField(),new JTextField());
          a.setVisible(true);
          generarAsientoContable();
          fechaDocumento.grabFocus();
          if(idCliente.getText().equals("1"))
            nombreCliente.setEditable(true);
      }

    /**
     * Opens the collection account list with idCuentaPagar, nombreCuentaPagar and
     * tipoCuentaPagarCon as its target fields, then rebuilds so the collection line reflects the
     * chosen account.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
       ListaCuentasIva a      = new ListaCuentasIva(new Frame(), "", true, conn, idCuentaPagar, nombreCuentaPagar,this.IdEmpresa,tipoCuentaPagarCon);     
       a.setVisible(true);
       generarAsientoContable();
    }

    private void jTextField1_keyReleased(KeyEvent e)  
    {

    }

    private void jTextField2_keyReleased(KeyEvent e)
       {

       }


    private void Estado_actionPerformed(ActionEvent e)
       {

       }

    /**
     * Commits any cell still being edited, so its value reaches columns before validation; when
     * nothing is being edited getCellEditor returns null and the exception is swallowed.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        try{jTable1.getCellEditor().stopCellEditing();}
        catch(Exception e1){}
       Guardar();

    }

    private void jButton6_actionPerformed(ActionEvent e) {
       agregarLinea();
    }
    
    /**
     * Appends a line with account "0", credit side and zero amount and tax, rebuilds, and opens
     * the new line's account cell. The editor gets an F12 handler that opens ListaCuentas with
     * that editor field as target.
     */
    public void agregarLinea()
    {
       // All five cells are added together to keep the flat layout aligned.
       columns.add("0"); 
       columns.add("");  
       columns.add("H"); 
       columns.add("0.00");   
       columns.add("0.00");   
       generarAsientoContable();
        //Selecciono la ultima celda, para editar
      jTable1.editCellAt((jTable1.getRowCount()-1), 0) ;
      //Selecciono la ultima fila de la tabla
      jTable1.setRowSelectionInterval((jTable1.getRowCount()-1), (jTable1.getRowCount()-1));
      //Selecciono la columna 0
      jTable1.setColumnSelectionInterval(0, 0);
      //Creo un objeto de tipo componente
      Component c = jTable1.getEditorComponent();
     //Si es un JTextComponent, continuo el proceso
      if(c instanceof JTextComponent){
          // The cast assumes the account column's editor component is a JTextField.
          JTextField jt = (JTextField) c;
          c.requestFocus();
          jt.setSelectionStart(0);
          jt.setToolTipText("F12 para buscar cuentas");
          jt.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent e){
              if(e.getKeyCode()== KeyEvent.VK_F12){
                  ListaCuentas l = new ListaCuentas(new Frame(), "", true, conn,(JTextField)e.getSource(),new JTextField(),FrameMain.IdEmpresa);
                  l.setVisible(true);
               }
          }});
      }
    }

    /**
     * Opens AsientosNuevo to create a new template, then refills the template combo so it appears.
     * The current lines survive the refill because tipoAsiento_actionPerformed skips the event
     * fired while idTipoAsiento is still empty.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
      AsientosNuevo an = new AsientosNuevo(new Frame(), "", true, conn, "0", this.IdEmpresa,"","2",true);
      an.setVisible(true);
      loadTiposAsientos();
    }

    private void jTable1_mouseClicked(MouseEvent e) {

    }

    /**
     * Returns true only when the account exists for this company and its permitir_suma is not "N".
     * An account marked "N" shows a message and yields false, a missing account yields false with
     * no message here, and a database error is printed and yields false. The account code is bound
     * as a parameter.
     */
    private boolean validarCuenta(String codigo)
    {
        try {
            String sql1 = "SELECT * from aco_cuentas where id_empresa = "+this.IdEmpresa+" and id_cuenta = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql1);
            stmt.setString(1, codigo);
            ResultSet rs = stmt.executeQuery();
            boolean band = false;
            while (rs.next()) 
            {
                if (rs.getString("permitir_suma").equals("N")) {
                    Ap.GetMessage("La cuenta no permite sumar.", 1, "Error"); 
                    band = false;
                }
                else
                band = true;
            }
            rs.close();
            stmt.close();
            return band;
        } catch (SQLException e) {
            System.out.println(e);
        }
        return false;
    }

    private void CodigoCuenta_keyReleased(KeyEvent e) {

    }

    private void DebeHaber_keyReleased(KeyEvent e) {

    }

    private void Monto_keyReleased(KeyEvent e) {

    }
    
    /**
     * Validates the form in a fixed order, stopping at the first failure, then writes the header,
     * income lines and entry lines in one transaction. On success it locks the form and enables
     * Editar. On any exception it rolls back and, for a new document, sets idIva back to "0" so
     * the next attempt inserts again.
     */
    public void Guardar(){
            String sql1 = "";
            if(nombreCliente.getText().length() == 0)
               {
                  Ap.GetMessage("Debe de digitar el Nombre del cliente.", 1, "");
                  return;                   
               }                       
               // Only a dd/MM/yyyy date passes, the pattern the mask shows and the conversions
               // below assume.
               if(!Gt.esFechaValida(fechaDocumento.getText(), "dd/MM/yyyy"))
               {
                  Ap.GetMessage("La fecha del documento no es valida.", 1, "Error");
                  return;                   
               }                          
               // The date, converted to yyyy/MM/dd, is checked against the IVA lock first and then
               // the accounting lock; either lock ends the save with no message shown here.
               if(Gt.esFechaBloqueadaContabilidad(conn,FrameMain.IdEmpresa,Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"),"IVA"))
               return;                               
               else
               if(Gt.esFechaBloqueadaContabilidad(conn,FrameMain.IdEmpresa,Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"),"CONTA"))
               return;               
               // Both document numbers must be non-empty and pass Gt.IsNumber.
               if(!Gt.IsNumber(noDocumentoDesde.getText()) ||noDocumentoDesde.getText().length() == 0)
               {
                  Ap.GetMessage("El No. del documento de Inicio no es valido.", 1, "");
                  return;                 
               }              
               if(!Gt.IsNumber(noDocumentoHasta.getText()) ||noDocumentoHasta.getText().length() == 0)
               {
                  Ap.GetMessage("Ell No. del documento de Fin no es valido.", 1, "");
                  return;                 
               }              
               // The computed total must still pass the currency check, because it is stored as a
               // number.
               if(!Gt.IsCurrencyByJava(montoDocumento.getText().replaceAll(",", "")))
               {
                  Ap.GetMessage("El Monto del documento no es valido.", 1, "");
                  return;                   
               }                         
               // Index 0 of the branch and IVA column combos is the blank entry added by
               // loadSucursales and jbInit.
               if(nombreSucursal.getSelectedIndex() == 0)
               {
                  Ap.GetMessage("Debe de seleccionar la sucursal.", 1, "");
                  return;
               }                                                                    
               if(columnaIva.getSelectedIndex() == 0)
               {
                  Ap.GetMessage("Debe de seleccionar la columna de iva.", 1, ""); 
                  return;
               }                                                                    
               if(nombreCuentaPagar.getText().length() == 0)
               {
                  Ap.GetMessage("Debe de digitar la cuenta a cobrar.", 1, "");
                  return;                   
               }                         
               // Tips come from a free text field and are stored as a number and used in the
               // entry, so they are checked here.
               if(!Gt.IsCurrencyByJava(propinas.getText().replaceAll(",", "")))
               {
                  Ap.GetMessage("El Monto de la propina no es valido.", 1, "");
                  return;                   
               }    
             
               // Column index 3 requires the BCR number, destination and liquidation date, the
               // fields columnaIva_actionPerformed unlocks for that index.
               if(this.columnaIva.getSelectedIndex() == 3)
               {
                    if(this.noBcr.getText().length() == 0)
                    {
                        Ap.GetMessage("Debe de digitar el Numero Preimpreso BCR." , 1, "");
                        noBcr.grabFocus();
                        return;                     
                    }                                                        
                    if(this.direccionDestino.getText().length() == 0)
                    {
                        Ap.GetMessage("Debe de digitar la direccion y destino del pais." , 1, "");
                        direccionDestino.grabFocus();
                        return;                     
                    }    
                    if(fechaLiquidacion.getText().length() == 0)
                    {
                        Ap.GetMessage("Debe de seleccionar la fecha de liquidacion" , 1, "");
                        return;                                         
                    }
               }                
               
               // An empty series or resolution only asks for confirmation; answering no cancels
               // the save.
               if(icvSerie.getText().trim().equals("") && !Ap.GetMessage("El campo No.Serie esta vacio, desea continuar?",4,""))
               return;
               
               
               if(icvResolucion.getText().trim().equals("") && !Ap.GetMessage("El campo No.Resolucion esta vacio, desea continuar?",4,""))
               return;
               
               

               
                // An empty grid also only asks for confirmation.
                if(columns.size() == 0 && // Verificar las lineas(si hay o no hay)
                !Ap.GetMessage("No ha ingresado ningun gasto o descuento al cheque, Desea guardarlo ?", 4, "Error"))
                return;         
                    
                for(int i = 0; i < columns.size(); i+=5) 
                {                    
                    if(columns.elementAt(i).toString().length() > 0 || columns.elementAt(i+3).toString().length() > 0 || columns.elementAt(i+4).toString().length() > 0) 
                    {                           
                       if(columns.elementAt(i).toString().length() == 0)  
                       {
                          Ap.GetMessage("Falta el codigo de la cuenta en la linea " +((i/5)+1)+"." , 1, "");
                          return;
                       }

                       if(!Gt.IsCurrencyByJava(columns.elementAt(i+3).toString().replaceAll(",", "")))
                       {
                          Ap.GetMessage("Debe de digitar un monto valido en la linea " +((i/5)+1)+"." , 1, "");
                          return;                         
                       }
                       
                       if(!Gt.IsCurrencyByJava(columns.elementAt(i+4).toString().replaceAll(",", "")))
                       {
                          Ap.GetMessage("Debe de digitar un impuesto valido en la linea " +((i/5)+1)+"." , 1, "");
                          return;                         
                       }                       
                 
                    }
                 }

                // The duplicate check by client, date, starting number and document type applies
                // only to new documents, so re-saving a stored one never matches itself.
                if(Gt.documentoRepetido(conn, this.IdEmpresa, idCliente.getText(),fechaDocumento.getText(),noDocumentoDesde.getText(),((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIdTipoDocumento()) && idIva.equals("0")){
                  Ap.GetMessage("El Documento esta repetido." , 1, "");                     
                  return;
                }

                String Partida = "";
                // Remembers whether the key was "0" before LoadMaxId replaces it, so the rollback
                // path can restore it.
                boolean esNuevo = this.idIva.equals("0");
                System.out.println(sql1);
                try{
                  GeneralTools.START_TRANSACTION();
                  Statement stmt = conn.createStatement();
                  String sql = "";
                  // Valores de texto que se enlazan como parametros de la sentencia
                  String[] parametros;
                  // New documents get the next key from LoadMaxId and an insert; saved ones are
                  // updated by key. Text values are bound through parametros in placeholder order,
                  // while keys, indexes and amounts are written into the SQL text.
                  if(this.idIva.equals("0"))
                  {                                           
                  this.idIva = LoadMaxId();                 
                  // Besides the form fields, the insert stores the document date as fecha_iva and
                  // fecha_contable, an empty detalle_factura, zero quantity and unit price, Gt.IVA
                  // in the iva column and the tipoRetencion from the last rebuild.
                  sql = "insert into aco_libros_iva(id_iva,id_empresa,id_sucursal,fecha_documento,fecha_iva,num_documento,num_documento_hasta,id_tipo_documento,columna,id_persona,monto,PORCENTAJE_RETENCION,retencion,num_retencion,detalle_factura,num_declaracion,cantidad,precio_unitario,nombre,fecha_contable,a_pagar_con,iva,PROPINAS,monto_exento,no_bcr,direccion_destino,fecha_liquidacion,tipo_retencion,icv_serie,icv_resolucion, no_maquina)values("+  
                        this.idIva+","+
                        this.IdEmpresa+","+
                        this.idSucursal.elementAt(nombreSucursal.getSelectedIndex())+","+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+ 
                        ((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIdTipoDocumento()+"," +
                        ""+columnaIva.getSelectedIndex()+","+
                        "?,"+
                        "("+montoDocumento.getText().replaceAll(",", "")+"),"+                       
                        ""+porcentajeRetencion.getText().replaceAll(",", "")+","+ 
                        montoRetencion.getText().replaceAll(",", "")+","+                    
                        "?,"+
                        "'',"+
                        "?,"+
                        "0,"+
                        "0,"+
                        "?,"+                             
                        "?,"+
                        "?,"+  
                        ""+Gt.IVA+","+
                        propinas.getText().replaceAll(",", "")+","+
                        montoExento.getText().replaceAll(",", "")+","+
                        "?,"+
                        "?,"+
                        "?,"+
                        tipoRetencion+","+
                        "?,"+
                        "?,"+
                        "?)";
                  // These sixteen values follow the sixteen insert placeholders in order. The
                  // update below uses a different order, so changing either statement means
                  // adjusting its own array.
                  parametros = new String[]{
                        Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"),
                        Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"),
                        noDocumentoDesde.getText(),
                        noDocumentoHasta.getText(),
                        this.idCliente.getText(),
                        noComprobante.getText(),
                        noDeclaracionAduanera.getText(),
                        nombreCliente.getText(),
                        Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"),
                        idCuentaPagar.getText(),
                        noBcr.getText(),
                        direccionDestino.getText(),
                        fechaLiquidacion.getText(),
                        icvSerie.getText().trim(),
                        icvResolucion.getText().trim(),
                        txtNoMaquina.getText().trim()};
                    }
                    else
                    {                     
                    sql = "update aco_libros_iva set "+
                          "fecha_documento = ?, "+  
                          "fecha_iva = ?, " +
                          "tipo_Retencion = "+tipoRetencion+", "+
                          "num_documento = ?, " +
                          "num_documento_hasta = ?, " +
                          "icv_serie = ?, "+
                          "icv_resolucion = ?, "+   
                          "id_SUCURSAL = "+this.idSucursal.elementAt(nombreSucursal.getSelectedIndex())+", "+
                          "columna = "+columnaIva.getSelectedIndex()+", "+
                          "id_persona = ?, "+  
                          "nombre = ?, " +    
                          "a_pagar_con = ?, " +
                          "FECHA_CONTABLE = ?, " +
                          "id_tipo_documento = "+((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIdTipoDocumento()+", " +
                          "monto = "+this.montoDocumento.getText().replaceAll(",", "")+", " +
                          "propinas = "+this.propinas.getText().replaceAll(",", "")+", " +
                          "monto_exento = "+this.montoExento.getText().replaceAll(",", "")+", " +
                          "fecha_liquidacion = ?, " +
                          "direccion_destino = ?, " +
                          "no_bcr = ?, " +
                          "porcentaje_retencion = "+porcentajeRetencion.getText().replaceAll(",", "")+", "+ 
                          "retencion = "+montoRetencion.getText().replaceAll(",", "")+", "+                    
                          "num_retencion = ?, "+
                          "num_Declaracion = ?, " +
                          "no_maquina = ? "+ 
                          " where ID_IVA = "+idIva+" ";
                    // Order follows the update's placeholders: both dates, the two numbers,
                    // series, resolution, client key and name, collection account, accounting
                    // date, liquidation date, destination, BCR number, retention voucher,
                    // declaration and machine number.
                    parametros = new String[]{
                          Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"),
                          Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"),
                          noDocumentoDesde.getText(),
                          noDocumentoHasta.getText(),
                          icvSerie.getText(),
                          icvResolucion.getText(),
                          this.idCliente.getText(),
                          this.nombreCliente.getText(),
                          this.idCuentaPagar.getText(),
                          Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"),
                          this.fechaLiquidacion.getText(),
                          this.direccionDestino.getText(),
                          this.noBcr.getText(),
                          noComprobante.getText(),
                          noDeclaracionAduanera.getText(),
                          txtNoMaquina.getText()};
                    }
                    // Every value is bound as a string, one per placeholder in array order.
                    PreparedStatement psIva = conn.prepareStatement(sql);
                    for(int p = 0; p < parametros.length; p++)
                        psIva.setString(p+1, parametros[p]);
                    psIva.executeUpdate();
                    psIva.close();
                    // Child rows are replaced wholesale: the document's existing detail rows are
                    // deleted and the current lines reinserted, so lines removed in the grid also
                    // leave the database.
                    sql1 = "delete from aco_libros_iva_detalle where id_iva = "+idIva;                     
                    stmt.executeUpdate(sql1);                     
                    for(int i = 0; i < columns.size(); i+=5) 
                    {
                        // Only lines with an account and a valid amount and tax are written. The
                        // account code is bound twice, once into the database function
                        // obtenerIdCodigoCuenta and once as id_cuenta.
                        if(columns.elementAt(i).toString().length() > 0  && Gt.IsCurrencyByJava(columns.elementAt(i+3).toString().replaceAll(",", "")) && Gt.IsCurrencyByJava(columns.elementAt(i+4).toString().replaceAll(",", "")))
                        {
                            sql1 = "insert into aco_libros_iva_detalle(ID_IVA,id_codigo_cuenta,id_cuenta,concepto,monto,impuesto,tipo)values("+
                                   this.idIva+","+
                                   "obtenerIdCodigoCuenta("+this.IdEmpresa+",?),"+
                                   "?,"+
                                   "?,"+
                                  ""+columns.elementAt(i+3).toString().replaceAll(",","")+","+
                                  ""+columns.elementAt(i+4).toString().replaceAll(",","")+","+
                                   "?)";                    
                            PreparedStatement psDetalle = conn.prepareStatement(sql1);
                            psDetalle.setString(1, String.valueOf(columns.elementAt(i)));
                            psDetalle.setString(2, String.valueOf(columns.elementAt(i)));
                            psDetalle.setString(3, String.valueOf(columns.elementAt(i+1)));
                            psDetalle.setString(4, columns.elementAt(i+2).toString());
                            psDetalle.executeUpdate();
                            psDetalle.close();
                        }
                    }  
                    
                    // Entry lines are replaced the same way; every group in columns3 is written,
                    // with debit and credit taken from its cells 2 and 3.
                    sql1 = "delete from aco_libros_iva_asiento where id_IVA = "+idIva;
                    stmt.executeUpdate(sql1);
                    for(int i = 0; i < columns3.size(); i+=5) 
                    {
                            sql1 = "insert into aco_libros_iva_asiento(id_IVA,id_codigo_cuenta,id_cuenta,concepto,DEBE,HABER)values("+
                                   this.idIva+","+
                                   "obtenerIdCodigoCuenta("+this.IdEmpresa+",?),"+
                                   "?,"+
                                   "?,"+
                                  ""+columns3.elementAt(i+2).toString().replaceAll(",","")+","+
                                  ""+columns3.elementAt(i+3).toString().replaceAll(",","")+")";                                                 
                          PreparedStatement psAsiento = conn.prepareStatement(sql1);
                          psAsiento.setString(1, String.valueOf(columns3.elementAt(i)));
                          psAsiento.setString(2, String.valueOf(columns3.elementAt(i)));
                          psAsiento.setString(3, String.valueOf(columns3.elementAt(i+1)));
                          psAsiento.executeUpdate();
                          psAsiento.close();
                    }             
                 // The statement used for both deletes is closed once all child rows are in.
                 stmt.close();
                 // The form is locked before the commit: save, delete, add and both pickers are
                 // disabled, Editar is enabled, and the main fields become read-only.
                 this.jButton4.setEnabled(false);
                 this.jButton3.setEnabled(false);
                 this.jButton6.setEnabled(false);
                 this.jButton1.setEnabled(false);
                 this.jButton2.setEnabled(false);
                 this.jButton7.setEnabled(true);
                 this.jTable1.setEnabled(false);
                 this.jTable3.setEnabled(false);
                 NoGuardado               = false;
                 nombreCliente.setEditable(false);
                 fechaDocumento.setEditable(false);
                 noDocumentoDesde.setEditable(false);
                 noDocumentoHasta.setEditable(false);
                 montoDocumento.setEditable(false);
                 noDeclaracionAduanera.setEditable(false);
                 porcentajeRetencion.setEditable(false);
                 noComprobante.setEditable(false);
                 nombreTipoAsiento.setEnabled(false);
                 columnaIva.setEnabled(false);
                 // The commit comes last, so an exception in any earlier write reaches the
                 // rollback below.
                 GeneralTools.COMMIT();
            }
            catch (Exception e) {
                    GeneralTools.ROLLBACK();
                    if(esNuevo)
                        this.idIva = "0";
                    Ap.GetMessage(e.getMessage(), 1, "");
                    e.printStackTrace();
                   
            }        
        }
    
    /**
     * Returns one more than the highest id_iva as text. An empty table yields NULL, turned into
     * "1", so the first document gets key 1; a highest key of 41 yields "42". A database error is
     * printed and "0" is returned.
     */
    private String LoadMaxId()
            {
            try {
            Statement stmt = conn.createStatement();

            String sql = "Select max(id_iva) + 1 as max from aco_libros_iva";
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

            } catch (Exception e) {
            System.out.println(e);
            }
            return "0";

            }

    private void Comentario_keyReleased(KeyEvent e) {

    }

    /**
     * After confirmation, reverses the lock a save applied, so the document can be changed and
     * saved again under the same key; NoGuardado returns to true.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
                if(Ap.GetMessage("Esta seguro de editar este documento ?", 4, "")){
                    this.nombreSucursal.setEnabled(true);
                    this.idTipoDocumento.setEnabled(true);
                    this.fechaDocumento.setEditable(true);
                    this.noDocumentoDesde.setEditable(true);
                    this.noDocumentoHasta.setEditable(true);
                    this.columnaIva.setEnabled(true);
                    this.noComprobante.setEditable(true);
                    this.idCuentaPagar.setEditable(true);
                    this.noDeclaracionAduanera.setEditable(true);
                    this.nombreTipoAsiento.setEnabled(true);
                    this.jTable1.setEnabled(true);
                    this.jButton4.setEnabled(true);
                    this.jButton1.setEnabled(true);
                    this.jButton2.setEnabled(true);
                    this.jButton6.setEnabled(true);
                    this.jButton3.setEnabled(true);
                    this.jButton7.setEnabled(false);
                    this.jTable1.setEnabled(true);
                    this.jTable3.setEnabled(true);
                    NoGuardado               = true;
                    nombreSucursal.grabFocus();
                }
    }

    /**
     * Decides on each close whether the frame goes away. JFrame applies its default close
     * operation after the listeners run, so setting DISPOSE_ON_CLOSE or DO_NOTHING_ON_CLOSE here
     * takes effect for this same close. With unsaved changes the user must confirm. Whenever the
     * window is disposed, the parent list reloads.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            if (NoGuardado) {
                if (Ap.GetMessage("Aun no ha guardado los cambios realizados a este documento, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")) {
                    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                    parent.LoadTable();
                } else {
                    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                }
            } else {
                this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                parent.LoadTable();
            }
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    private void cuentaBanco_actionPerformed(ActionEvent e) {
      generarAsientoContable();
    }

    /**
     * Rebuilds after each key so the client name inside every concept stays current.
     */
    private void NombreProveedor_keyReleased(KeyEvent e) {
        generarAsientoContable();
    }

    /**
     * Rebuilds after each key in the retention percentage field.
     */
    private void NoCheque_keyReleased(KeyEvent e) {
        generarAsientoContable();
    }

    /**
     * After any key is released in the grid, reopens the editor on the selected cell and attaches
     * the F12 account lookup to text editors. For the D/H combo, Enter moves on to the next
     * column. The method then rebuilds the entry.
     */
    private void jTable1_keyReleased(KeyEvent e) {
      //Selecciono la fila 
      int row = jTable1.getSelectedRow();
      //Selecciono la columna
      int col = jTable1.getSelectedColumn();
      //Valida si es editable, para escribir en la celda
      if (jTable1.isCellEditable(row, col)){
          //Selecciono las filas
          jTable1.setRowSelectionInterval(row, row);
          //Selecciono la celda a editar
          jTable1.editCellAt(row, col);
          //Creo un objeto componente
          Component c = jTable1.getEditorComponent();
          //Verifico si c es una instancia de JTextComponent para saber si tengo un Texto
          if(c instanceof JTextComponent){
              JTextField jt = (JTextField) c;
              c.requestFocus();
              //Almaceno por defecto el cursor al inicio
              jt.setSelectionStart(0);
              // The F12 handler opens ListaCuentas with the editor field as its target, so the
              // chosen account code lands in the cell being edited.
              jt.setToolTipText("F12 para buscar cuentas");
              jt.addKeyListener(new KeyAdapter() {
              public void keyReleased(KeyEvent e){
                  if(e.getKeyCode()== KeyEvent.VK_F12){
                      ListaCuentas l = new ListaCuentas(new Frame(), "", true, conn,(JTextField)e.getSource(),new JTextField(),FrameMain.IdEmpresa);
                      l.setVisible(true);
                  }
              }});
          }
          else{
          //Si c no es un JTextComponent se trata como JComboBox
            JComboBox cb = (JComboBox) c;
            // The only non-text editor installed is the D/H combo, so the cast targets it.
            cb.requestFocus();         
            jTable1.getEditorComponent().addKeyListener(new KeyAdapter() {
              public void keyReleased(KeyEvent e){
                  if(e.getKeyCode()== KeyEvent.VK_ENTER){
                       // Enter stops the combo edit, which commits the value through setValueAt,
                       // and then opens the amount cell to its right.
                       jTable1.getCellEditor().stopCellEditing(); 
                       jTable1.setColumnSelectionInterval(jTable1.getSelectedColumn()+1, jTable1.getSelectedColumn()+1);
                  jTable1.editCellAt(jTable1.getSelectedRow(), jTable1.getSelectedColumn());
                  Component c = jTable1.getEditorComponent();
                  //Verifico si c es una instancia de JTextComponent para saber si tengo un Texto
                  if(c instanceof JTextComponent){
                      JTextField jt = (JTextField) c;
                      c.requestFocus();
                      //Almaceno por defecto el cursor al inicio
                      jt.setSelectionStart(0);
                      System.out.println("Texto");
                  }
                  }
              }});
          } 
      } 
      generarAsientoContable();
    }

    private void jTable1_focusLost(FocusEvent e) {
}

      /**
       * Refills the template combo with "-- Manual --" (id "0"), then the company's active
       * templates of type 2 sorted by name. The first addItem selects that item and fires the
       * combo's action while idTipoAsiento is still empty, which tipoAsiento_actionPerformed
       * guards against.
       */
      private void loadTiposAsientos() {
        
          idTipoAsiento.removeAllElements();
          nombreTipoAsiento.removeAllItems();
          nombreTipoAsiento.addItem("-- Manual --");
          idTipoAsiento.add("0");
          try {
              Statement   stmt = conn.createStatement();
              String sql  = "SELECT * FROM aco_asientos wHERE  id_empresa = "+this.IdEmpresa+"" +
                            " and id_TIPO_asiento = 2 and ACTIVO = 'A' ORDER BY NOMBRE_ASIENTO";
              System.out.println(sql);
              ResultSet rs = stmt.executeQuery(sql);          
              while (rs.next()) 
              {
                  idTipoAsiento.add(rs.getString("id_asiento"));
                  nombreTipoAsiento.addItem(rs.getString("nombre_asiento"));
              }
              rs.close();
              stmt.close();
          } catch (SQLException e) {
              System.out.println(e);
          }
      }    

      /**
       * Loads the selected template's lines and rebuilds; the size check skips the event fired
       * while the combo is being refilled.
       */
      private void tipoAsiento_actionPerformed(ActionEvent e) {
        if(idTipoAsiento.size() > 0)
        {
          cargarPlantilla();
          generarAsientoContable();
        }
      }

      /**
       * Replaces every income line with the selected template's detail rows in ID_LINEA order,
       * five cells per row. A template line whose impuesto is "Si" gets Gt.IVA times 100 as its
       * tax percent, matching the division by 100 in generarAsientoContable; any other value gets
       * "0.00". Picking "-- Manual --" also clears the lines and loads whatever rows match id 0.
       */
      private void cargarPlantilla(){
          try{
          columns.removeAllElements();
          Nombrecolumns.removeAllElements();
              Statement stmt = conn.createStatement();        
              String sql = "SELECT c.* FROM aco_asientos_detalle c WHERE c.ID_ASIENTO = "+idTipoAsiento.elementAt(nombreTipoAsiento.getSelectedIndex())+" "+
                           "ORDER BY ID_LINEA ASC ";
              System.out.println(sql);
              ResultSet rs = stmt.executeQuery(sql);

              int i = 0;
              while (rs.next()) {
                  columns.add(rs.getString("cuenta"));
                  columns.add(rs.getString("concepto"));
                  columns.add(rs.getString("DEBE_HABER"));
                  columns.add(rs.getString("monto"));
                  columns.add("Si".equals(rs.getString("impuesto"))?Double.toString(Gt.IVA*100):"0.00");        
              }
              rs.close();
              stmt.close();
          }
          catch (SQLException e) {
              System.out.println(e);
          }
      }

    /**
     * Normalises the percentage when the field loses focus: empty becomes "0.00", text failing the
     * currency check is reset to "0.00" with a message, and anything else is reformatted with up
     * to two decimals.
     */
    private void porcentajeRetencion_focusLost(FocusEvent e) {
          if(porcentajeRetencion.getText().length() == 0)
            porcentajeRetencion.setText("0.00");
          if(!Gt.IsCurrencyByJava(porcentajeRetencion.getText()))
          {
              Ap.GetMessage("El porcentaje de la retencion no es valido", 1, "");
              porcentajeRetencion.setText("0.00");
              return;
          }
          if(porcentajeRetencion.getText().length() > 0)
            porcentajeRetencion.setText(Gt.FormatValue("#.##", Double.parseDouble(porcentajeRetencion.getText().replaceAll(",", ""))));
    }

    /**
     * Deletes the selected line. Removing at the same index five times works because each removal
     * shifts the later cells down: for row 2 the five calls remove what were elements 10 to 14.
     */
    private void jButton3_actionPerformed(ActionEvent e)
    {
        if(jTable1.getSelectedRow() < 0){
                Ap.GetMessage("Debe de seleccionar una linea.", 1, "");
                return;
        }    

              columns.removeElementAt(jTable1.getSelectedRow()*5);
              columns.removeElementAt(jTable1.getSelectedRow()*5);
              columns.removeElementAt(jTable1.getSelectedRow()*5);
              columns.removeElementAt(jTable1.getSelectedRow()*5);
              columns.removeElementAt(jTable1.getSelectedRow()*5);
              // Any open editor is cancelled so its value is not committed into the row that
              // shifted into place; with no editor the null result is caught.
              try{
              jTable1.getCellEditor().cancelCellEditing();
              }catch(Exception  e1){}
              generarAsientoContable();      
              jTable1.clearSelection();
    }

    /**
     * Fills the branch combo and idSucursal in step, starting with a blank entry at index 0 so
     * combo index and id index match. With exactly one active branch, size 2 counting the blank,
     * that branch is preselected.
     */
    private void loadSucursales(){
    idSucursal.add("");
    nombreSucursal.addItem("");
    try {
        Statement stmt = conn.createStatement();

        String sql = "SELECT * FROM aco_sucursales wHERE id_empresa = "+this.IdEmpresa+" and ACTIVO = 'A'";
        System.out.println(sql);
        ResultSet rs = stmt.executeQuery(sql);

        while (rs.next()) {
           idSucursal.add(rs.getString("id_sucursal"));
           nombreSucursal.addItem(rs.getString("nombre_sucursal"));
        }
        rs.close();
        stmt.close();
        if(idSucursal.size() == 2){
            nombreSucursal.setSelectedIndex(1);
        }
    } catch (SQLException e) {
        System.out.println(e);
    }
    }

    /**
     * A document type change rebuilds the entry, because the type's symbol decides sides and
     * totals and its initials appear in every concept.
     */
    private void tipoDocumento_actionPerformed(ActionEvent e) 
    {
        generarAsientoContable();
    }

    /**
     * Clears the form for a new document. While Guardar is still enabled the current document is
     * unsaved, so the user is asked first. The key goes back to "0" so the next save inserts, the
     * lines are emptied and the entry is rebuilt.
     */
    private void jButton8_actionPerformed(ActionEvent e) 
    {
      if(this.jButton4.isEnabled() && (!Ap.GetMessage("Esta seguro de generar un documento nuevo ?", 4, ""))) 
      return;
      this.nombreSucursal.setSelectedIndex(0);
      this.nombreSucursal.setEnabled(true);
      this.idTipoDocumento.setSelectedIndex(0);
      this.idTipoDocumento.setEnabled(true);
      this.fechaDocumento.setEditable(true);
      this.fechaDocumento.setValue("");
      this.noDocumentoDesde.setText("");
      this.noDocumentoHasta.setText("");
      this.noDocumentoDesde.setEditable(true);
      this.noDocumentoHasta.setEditable(true);
      this.columnaIva.setSelectedIndex(0); 
      this.columnaIva.setEnabled(true);
      this.porcentajeRetencion.setText("0.00");
      this.noComprobante.setText("");
      this.noComprobante.setEditable(true);
      this.tipoRetencion = 1;
      this.nombreCliente.setText("");
      this.idCliente.setText("");
      this.idCuentaPagar.setText("");
      this.idCuentaPagar.setEditable(true);
      this.nombreCuentaPagar.setText("");
      this.noDeclaracionAduanera.setText("");  
      this.noDeclaracionAduanera.setEditable(true);
      this.nombreTipoAsiento.setSelectedIndex(0);
      this.nombreTipoAsiento.setEnabled(true);
      this.jTable1.setEnabled(true);
      this.columns.removeAllElements();
      generarAsientoContable();
      this.jButton4.setEnabled(true);
      this.jButton1.setEnabled(true);
      this.jButton2.setEnabled(true);
      this.jButton6.setEnabled(true);
      this.jButton3.setEnabled(true);
      this.jButton7.setEnabled(false);
      this.jTable1.setEnabled(true);
      this.jTable3.setEnabled(true);
      idIva               = "0";
      NoGuardado               = true;
      nombreSucursal.grabFocus();
    }
    
    /**
     * Caches id, name and classification name of the company's summable accounts in the three
     * parallel lists buscarCuenta searches; it runs once, from the constructor.
     */
    private void loadCuentas(){
        try {
            Statement stmt = conn.createStatement();
            String sql = "select a.ID_CUENTA,a.NOMBRE_CUENTA,b.NOMBRE_CLASIFICACION from aco_cuentas a, aco_cuentas_clasificaciones b where " +
                         "a.CLASIFICACION = b.ID_CLASIFICACION AND a.id_empresa = "+this.IdEmpresa+" " +
                         "and permitir_suma = 'S' "+
                         ""; 
            ResultSet rs = stmt.executeQuery(sql);            
            while (rs.next()) {
                this.idCuenta.add(rs.getString("id_cuenta"));
                this.nombreCuenta.add(rs.getString("nombre_cuenta"));
                this.clasificacionCuenta.add(rs.getString("NOMBRE_CLASIFICACION"));  
            }
            rs.close();
            stmt.close();
            } catch (SQLException e) {
            System.out.println(e);
            }
    }
    
    /**
     * Looks up the typed collection account by exact id and fills its name and classification.
     * When nothing matches and the cache is not empty, both fields end up empty.
     */
    private void buscarCuenta()
    {          
        for(int i = 0; i < idCuenta.size(); i++){
          if(idCuenta.elementAt(i).equals(this.idCuentaPagar.getText())) {
              this.nombreCuentaPagar.setText(nombreCuenta.elementAt(i).toString());
              this.tipoCuentaPagarCon.setText(clasificacionCuenta.elementAt(i).toString());
              return;
              }
            nombreCuentaPagar.setText("");
            tipoCuentaPagarCon.setText("");
          }     
    }    

    /**
     * Enter moves from branch to document type.
     */
    private void nombreSucursal_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) {
           idTipoDocumento.grabFocus(); 
        }        
    }
    /**
     * Enter on the document type moves to the client button and opens the client list.
     */
    private void nombreTipoDocumento_keyReleased(KeyEvent e) 
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
           jButton1.grabFocus();  
           jButton1.doClick();      
        }
    }

    /**
     * Enter on the document date moves to the IVA column.
     */
    private void fechaDocumento_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
           columnaIva.grabFocus();  
        }
    }

    /**
     * Enter on the starting number moves to the ending number.
     */
    private void noDocumento_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
           this.noDocumentoHasta.grabFocus();  
        } 
    }

    /**
     * Enter on the retention voucher moves to the collection account.
     */
    private void noComprobante_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
           this.idCuentaPagar.grabFocus();  
        }
    }

    /**
     * Enter on the IVA column moves to the starting number.
     */
    private void columnaIva_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
           this.noDocumentoDesde.grabFocus();  
        }
    }

    /**
     * Enter moves to the declaration field; any other key looks the typed code up in the account
     * cache, so the name fills in as the code is typed.
     */
    private void idCuentaPagar_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
           this.noDeclaracionAduanera.grabFocus();  
        }
        else
        buscarCuenta();
    }

    /**
     * Enter moves to tips with the caret at the start.
     */
    private void noDeclaracionAduanera_keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
           this.propinas.grabFocus();  
           propinas.setSelectionStart(0);
        }
    }

    /**
     * Enter on the template combo adds a line when the grid is empty; otherwise it opens the first
     * line's account cell with the same F12 lookup agregarLinea attaches.
     */
    private void nombreTipoAsiento_keyReleased(KeyEvent e)
    {
            if(e.getKeyCode() == KeyEvent.VK_ENTER) 
            {
                if(jTable1.getModel().getRowCount() == 0)
                agregarLinea();
                else
                {
                jTable1.grabFocus();
                jTable1.editCellAt(0, 0) ;
                jTable1.setRowSelectionInterval(0, 0);
                Component c = jTable1.getEditorComponent();
                if(c instanceof JTextComponent){
                JTextField jt = (JTextField) c;
                c.requestFocus();
                jt.setSelectionStart(0);
                jt.setToolTipText("F12 para buscar cuentas");
                jt.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e){
                    if(e.getKeyCode()== KeyEvent.VK_F12){
                        ListaCuentas l = new ListaCuentas(new Frame(), "", true, conn,(JTextField)e.getSource(),new JTextField(),FrameMain.IdEmpresa);
                        l.setVisible(true); } }});
                }
                     
                }
            }
    }

    /**
     * Enter on the ending number moves to the retention voucher.
     */
    private void noDocumentoHasta_keyReleased(KeyEvent e) {
             if(e.getKeyCode() == KeyEvent.VK_ENTER) 
             {
                 this.noComprobante.grabFocus();
             }
    }

    /**
     * Enter on tips moves to the resolution field.
     */
    private void propinas_keyReleased(KeyEvent e) 
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
            this.icvResolucion.grabFocus();
        }
    }

    /**
     * Index 3 unlocks the BCR number, destination and liquidation date picker. Any other index
     * locks them and clears their text, so values from a previous export choice are not saved.
     */
    private void columnaIva_actionPerformed(ActionEvent e)
    {
       if(this.columnaIva.getSelectedIndex() == 3)
       {
           fechaLiquidacion.setButtonEnabled(true);
           noBcr.setEditable(true);
           direccionDestino.setEditable(true);          
       }
       else
       {
           fechaLiquidacion.setButtonEnabled(false);
           noBcr.setEditable(false);
           direccionDestino.setEditable(false);    
           fechaLiquidacion.setText("");
           noBcr.setText("");
           direccionDestino.setText("");    
       }                
    }

    /**
     * Enter on the series moves to the resolution.
     */
    private void icvSerie_keyReleased(KeyEvent e) 
    {
       if(e.getKeyCode() == KeyEvent.VK_ENTER) 
       {
           this.icvResolucion.grabFocus();
       }
    }

    /**
     * Enter on the resolution moves to the template combo, whose own Enter handler leads into the
     * grid.
     */
    private void icvResolucion_keyReleased(KeyEvent e) 
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) 
       {
           this.nombreTipoAsiento.grabFocus();
       }   
    }

}
