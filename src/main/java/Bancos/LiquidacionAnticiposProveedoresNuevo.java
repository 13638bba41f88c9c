/*
 * Edits one liquidation record stored as a row of aco_cheques, together with its account lines,
 * the journal entry derived from them and the payable documents linked to it. The constructor
 * loads an existing record through LoadTable and one of the two document loaders. Each edit to the
 * lines in columnsNotaCargo calls generarAsientosContables, which rebuilds columnsAsientoContable
 * and shows debe minus haber in montoNotaCargo. Guardar refuses any total other than zero. Inside
 * one transaction it writes the header, then deletes and reinserts the detail, entry and document
 * rows. The line and document lists are public, and this window is passed to the purchase list it
 * opens.
 */
package Bancos;

import Beans.beanAcoChequesDocumentos;

import EllaVex.beanAsientoContable;
import EllaVex.beanCuentasContables;
import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Documentos.ListaProveedores;

import Iva.IvaComprasNuevoSencillo;

import Listas.ListaComprasNotasCargo;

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

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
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
import java.math.BigDecimal;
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
 * One window per record. idNotaCargo holds the record id while it exists and stays empty until
 * Guardar inserts it. columnsNotaCargo, columnsAsientoContable and columnsDocumentosPorPagar back
 * the three tabbed tables. Each table model reads these lists directly, so changing a list and
 * then regenerating or refiring is enough to refresh the view.
 */
public class LiquidacionAnticiposProveedoresNuevo extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private IvaComprasNuevoSencillo ivaSencillo;
    private XYLayout xYLayout1 = new XYLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Connection supplied by the caller. It is used for every query in this class except the
     * per-branch document loads, which receive a connection opened for each branch.
     */
    private Connection               conn = null;
    private ApplicationMessages      Ap = new ApplicationMessages();
    /**
     * Written only by the row selection listener in jbInit, which stores the column 1 text (the
     * account name) of the selected line.
     */
    private String                   ServicioSeleccionado = "";
    private GeneralTools             Gt = new GeneralTools();
    private JPanelDatePicker fecha = new JPanelDatePicker("yyyy/MM/dd");
    private String                   IdUsuario = "";
    /**
     * Account lines of the record. They feed dataModel, the journal entry built in
     * generarAsientosContables and the detail batch in Guardar. Lines tied to a document carry
     * idOperacion or idGastoOficina, and removing that document also removes them.
     */
    public ArrayList<NotaCargoCuentasBean> columnsNotaCargo = new ArrayList<NotaCargoCuentasBean>();
    int Linea = 1;
    /**
     * Five-column view over columnsNotaCargo. The column index is mapped to a bean getter, and any
     * other index returns a plain Object.
     */
    TableModel dataModel = new AbstractTableModel() {
        String[] columnNames = { "Codigo", "Nombre", "Concepto", "Tipo", "Monto" };

        public int getColumnCount() { return columnNames.length; }
        public int getRowCount() { return columnsNotaCargo.size(); }
        public Object getValueAt(int row, int col) {
            NotaCargoCuentasBean bean = columnsNotaCargo.get(row);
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
            return new Object();
        }
        public String getColumnName(int column) { return columnNames[column]; }
        // The class comes from the value in row 0, so every column's class follows the first
        // line's bean values. For example, a boxed Double amount gives Double for the Monto
        // column.
        public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
        // Lines bound to a purchase operation or an office expense keep their amount fixed. Their
        // D/H type is also locked, as it is for lines bound to a provider advance. Column 1 passes
        // this check, but setValueAt has no branch for it, so the name only changes when an
        // account code is entered in column 0.
        public boolean isCellEditable(int row, int col) {
            NotaCargoCuentasBean bean = columnsNotaCargo.get(row);
            if(bean.getIdOperacion()!=null||bean.getIdGastoOficina()!=null) {
                if(col==4) {
                    return false;
                }
            }
            if(col==3&&(bean.getIdOperacion()!=null||bean.getIdGastoOficina()!=null||bean.getIdProveedorAnticipo()!=null)) {
                return false;
            }
            return true;
        }
        public void setValueAt(Object aValue, int row, int column) {
            NotaCargoCuentasBean bean = columnsNotaCargo.get(row);
            if(column==0) {
                // verificar si la cuenta existe
                if(aValue.toString().length()>0) {
                    if(!Gt.validarCuenta(conn, aValue.toString().replaceAll(",", ""), true)) {
                        Ap.GetMessage("La cuenta no existe.", 1, "");
                        return;
                    }
                }
                // The account is looked up to copy its display name and its internal code id into
                // the bean. Guardar writes that idCodigoCuenta, not the visible account code, into
                // aco_cheques_detalle.
                beanCuentasContables cuenta = Gt.getCuentaContable(conn, IdEmpresa, aValue.toString());
                bean.setIdCuenta(aValue.toString());
                bean.setNombreCuenta(cuenta.getNombreCuenta());
                bean.setIdCodigoCuenta(cuenta.getIdCodigoCuenta());
            }
            if(column==2) {
                bean.setConcepto(aValue.toString());
            }
            if(column==3) {
                bean.setTipo(aValue.toString());
            }
            // The amount must be non-blank and pass IsCurrencyByJava once commas are removed. For
            // example, "1,250.50" becomes 1250.5, while "" or text that fails the check shows a
            // message and leaves the old amount in place.
            if(column==4) {
                if(aValue.toString().length()>0) {
                    if(!Gt.IsCurrencyByJava(aValue.toString().replaceAll(",", ""))) {
                        Ap.GetMessage("El monto no es valido.", 1, "");
                        return;
                    }
                } else {
                    Ap.GetMessage("El monto no es valido.", 1, "");
                    return;
                }
                bean.setMonto(Double.parseDouble(aValue.toString().replaceAll(",", "")));

            }
            // After any accepted edit the cell is refired and the whole journal entry is rebuilt,
            // so the balance shown in montoNotaCargo follows every change.
            fireTableCellUpdated(row,column);
            generarAsientosContables();
        }
    };

    /**
     * Journal entry lines derived from columnsNotaCargo. generarAsientosContables clears and
     * refills them on every call, and Guardar saves them as aco_cheques_asiento rows.
     */
    ArrayList<beanAsientoContable> columnsAsientoContable = new ArrayList<>();
    /**
     * Read-only four-column view (account, concept, debit, credit) over columnsAsientoContable.
     * setValueAt ignores every input.
     */
    TableModel dataModelAsientoContable = new AbstractTableModel() {

        public int getColumnCount() { return 4; }
        public int getRowCount() { return columnsAsientoContable.size(); }
        public Object getValueAt(int row, int col) {
            beanAsientoContable bean = columnsAsientoContable.get(row);

            if(col==0) {
                return bean.getIdCuenta();
            }
            if(col==1) {
                return bean.getConcepto();
            }
            if(col==2) {
                return bean.getDebe();
            }
            if(col==3) {
                return bean.getHaber();
            }
            return "";
        }
        public String getColumnName(int column) {
            String[] names = { "Cuenta", "Concepto", "Debe", "Haber" };
            return names[column];
        }
        public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
        public boolean isCellEditable(int row, int col) { return false; }
        public void setValueAt(Object aValue, int row, int column) {}
    };
    public JTable jTable1 = new JTable();

    /**
     * Written by the selection listener with the column 2 text (the line's concept) of the
     * selected row.
     */
    private String                   TipoDescuento ="";

    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_edit.png"));
    Icon borrar = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    Icon insertar = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
    Icon descuadre = new ImageIcon(getClass().getResource("Imagenes/led_red.png"));
    Icon agregar = new ImageIcon(getClass().getResource("Imagenes/add.png"));
    Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/delete.png"));
    Icon salvadoreno = new ImageIcon(getClass().getResource("Imagenes/industrial.png"));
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
     * Captured from the first selection event. Until then it is null, and generarAsientosContables
     * checks for null before clearing the selection through it.
     */
    private ListSelectionModel lsm = null;
    private String             IdEmpresa = "";

    private boolean            es_nueva = true;

    private JTextField         NombreCuenta = new JTextField();

    private String             IdPartida = "";

    private String             IdTipo = "";
    private JButton btnGuardar = new JButton();

    private Vector<String>     VTipoPartida = new Vector<String>();

    private String             Descuadre = "";
    private String             NombreEmpresa = "";
    private String             IdSucursal = "";

    private String             GranContribuyente ="";
    /**
     * True while there are unsaved changes. Guardar clears it after a successful save and the Edit
     * button sets it again. this_windowClosing reads it to decide whether to ask before closing.
     */
    private boolean NoGuardado = true;
    private Vector<String>     idCuentasIva = new Vector<String>();
    private JTextField         noReferencia = new JTextField();
    private JLabel             jLabel4 = new JLabel();
    private JLabel             jLabel2 = new JLabel();
    /**
     * Record id as text. Empty means not yet inserted, and the constructor turns an incoming "0"
     * into empty. Guardar fills it from LoadMaxId on the first insert and passes it to numeroSql,
     * so a non-empty value must parse as a long.
     */
    private String idNotaCargo = "";
    private boolean            inicio = false;
    private JButton jButton7 = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel panelGastos = new JPanel();
    private JPanel panelAsiento = new JPanel();
    /**
     * Shows the rounded difference between debit and credit lines. Guardar only saves when this
     * reads as zero.
     */
    private JTextField montoNotaCargo = new JTextField();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable tableAsientoContable = new JTable();
    public JButton jButton2 = new JButton();
    private JPopupMenu chequesDisponibles = new JPopupMenu();
    /**
     * Owning list window. It is reloaded after a save and on close, and it produces the preview
     * for btnImprimir.
     */
    private LiquidacionAnticiposProveedoresAdministrador parent = null;
    private PaneLayout paneLayout1 = new PaneLayout();
    private PaneLayout paneLayout2 = new PaneLayout();
    public String idDocumentos = "";
    public String montosDocumentos ="";
    private JButton btnNuevo = new JButton();
    /**
     * Last cell selected when a key was released in jTable1. The Enter listener added in
     * jTable1_keyReleased reads these fields later to move one column to the right.
     */
    private int row = 0;
    private int col = 0;
    private JScrollPane jScrollPane4 = new JScrollPane();
    public JTable tablaDocumentosPorPagar = new JTable();
    public JButton btnImportar = new JButton();
    /**
     * Holds the provider id out of view. It starts at "0" and is filled by LoadTable or by the
     * provider list. Guardar runs it through numeroSql, so it must hold digits.
     */
    private JTextField idProveedor = new JTextField("0");
    /**
     * Documents linked to the record. Each bean keeps its branch id, operation or office-expense
     * id and amount. Guardar rewrites aco_cheques_documentos from this list.
     */
    public Vector<beanAcoChequesDocumentos> columnsDocumentosPorPagar = new Vector<>();
    /**
     * Column 4 returns a new "Borrar" button on every call. The button is drawn and handled by the
     * ButtonEditor installed in fireTableUpdateDocumentosPorPagar, which performs the real
     * deletion.
     */
    public TableModel dataModelDocumentosPorPagar = new AbstractTableModel() {
        String[] columnNames = { "Fecha", "No.Doc.", "Proveedor", "Monto",""};

        public int getColumnCount() { return columnNames.length; }
        public int getRowCount() { return columnsDocumentosPorPagar.size(); }
        public Object getValueAt(int row, int col) {
            beanAcoChequesDocumentos bean = columnsDocumentosPorPagar.get(row);
            if(col==0) {
                return bean.getFechaDocumento();
            }
            if(col==1) {
                return bean.getNoDocumento();
            }
            if(col==2) {
                return bean.getNombreProveedor();
            }
            if(col==3) {
                return bean.getMonto();
            }
            if(col==4) {
                return new JButton("Borrar");
            }
            return "";
        }
        public String getColumnName(int column) { return columnNames[column]; }
        public Class getColumnClass(int c) {
            if(c==4) {
                return JButton.class;
            }
            return getValueAt(0, c).getClass();}
        public boolean isCellEditable(int row, int col) {
            if(col==4) {
                return true;
            }
            return false;
        }
        // Only refires the cell. Removing a document happens in the ButtonEditor action, not here.
        public void setValueAt(Object aValue, int row, int column) {
            fireTableCellUpdated(row,column);
        }
    };
    private JTextField concepto = new JTextField();
    private JLabel jLabel24 = new JLabel();
    private String idTransaccionBancaria;
    private String nombreTransaccionBancaria;
    private JButton btnImprimir = new JButton();
    /**
     * Sync flags from the server. When getCheques() is true, documents are loaded per branch and
     * Guardar replicates its statements with TrasladoCatalogos.
     */
    private beansSincronizacionCatalogos beanSincronizacion = new beansSincronizacionCatalogos();
    /**
     * Concatenated straight into the INSERT in Guardar. While it is null it renders as the SQL
     * literal null.
     */
    private Boolean esAnticipoProveedor = null;

    private Icon menuNuevo = new ImageIcon(this.getClass().getResource("/Bancos/Imagenes/wallet_closed_add_16.png"));
    private JMenuItem menuNuevoChequeCxP = new JMenuItem("Nuevo - Liq. de CxP", menuNuevo);
    private JMenuItem menuNuevoChequeIndemnizacion = new JMenuItem("Nuevo - Indemnización", menuNuevo);
    private JMenuItem menuNuevoChequeAnticipoEmpleados = new JMenuItem("Nuevo - Anticipos Empleados", menuNuevo);
    private JMenuItem menuNuevoChequeQuedans = new JMenuItem("Nuevo - Liq. de Quedan", menuNuevo);
    private JMenuItem menuNuevoChequeAnticipoProveedores = new JMenuItem("Nuevo - Anticipo Proveedores", menuNuevo);
    /**
     * Groups the "Nuevo" menu items in jbInit. None of the shown code opens it or adds listeners
     * to its items.
     */
    private JPopupMenu menuNuevaNotaCargo = new JPopupMenu();

    /**
     * The fields are set first because jbInit builds the title and the first tab name from the
     * transaction name and id. Any exception is only printed, so the window can still open
     * half-initialized.
     */
    public LiquidacionAnticiposProveedoresNuevo(LiquidacionAnticiposProveedoresAdministrador parent, String title, boolean modal,Connection conn, String IdUsuario, String IdEmpresa, String idCheque,String idTransaccionBancaria,String nombreTransaccionBancaria,boolean esSoloConsulta) {
        try {
            this.parent =  parent;
            this.IdEmpresa = IdEmpresa;
            this.idNotaCargo = idCheque;
            this.idTransaccionBancaria = idTransaccionBancaria;
            this.nombreTransaccionBancaria = nombreTransaccionBancaria;
            this.conn = conn;
            this.IdUsuario = IdUsuario;
            // Fetched before anything is loaded because getCheques() picks the document loader
            // below and later controls replication in Guardar.
            this.beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn);
            jbInit();

            // Any non-empty id loads, including "0", which runs the queries with id 0 before being
            // reset to empty below.
            if(idCheque.length() > 0) {
                LoadTable();
                if(beanSincronizacion.getCheques()) {
                    loadDocumentosPorPagarPorSucursal();
                } else {
                    loadDocumentosPorPagar(conn);
                }
            }
            if(idCheque.equals("0"))
                idNotaCargo = "";
            // Also runs for a new record, because generarAsientosContables is what sets jTable1's
            // model, column widths and cell editors.
            generarAsientosContables();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);

            montoNotaCargo.setBackground(new Color(jTable1.getSelectionBackground().getRed(),jTable1.getSelectionBackground().getGreen(),jTable1.getSelectionBackground().getBlue()));

            jButton1.setText(Gt.underlineString("Agregar<br>Cuenta",1));

            // Read-only mode disables the header fields and the buttons that create, edit, delete,
            // save or import.
            if(esSoloConsulta) {
                Gt.habilitarCamposFicheros(jPanel1,false);
                jButton7.setEnabled(false);
                btnNuevo.setEnabled(false);
                jButton2.setEnabled(false);
                btnGuardar.setEnabled(false);
                btnImportar.setEnabled(false);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses absolute positioning on the content pane, with fixed bounds for each control and the
     * button row at y 460. Wires every listener to the handler methods below. jButton1,
     * nombreProveedor and jLabel25 are declared near the end of the class, but instance
     * initializers run before the constructor body, so they already exist here.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(808, 562));
        this.setTitle(nombreTransaccionBancaria +" - "+ FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(5, 5, 785, 90));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setFont(new Font("Arial", Font.PLAIN, 11));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);



        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(btnImprimir, null);
        this.getContentPane().add(btnImportar, null);
        this.getContentPane().add(jTabbedPane1, null);
        jPanel1.add(jLabel25, new XYConstraints(3, 33, 120, 15));
        jPanel1.add(nombreProveedor, new XYConstraints(88, 28, 685, 20));
        jPanel1.add(jLabel24, new XYConstraints(3, 58, 120, 15));
        jPanel1.add(concepto, new XYConstraints(88, 53, 685, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 40, 15));
        jPanel1.add(jLabel4, new XYConstraints(493, 8, 100, 15));
        jPanel1.add(noReferencia, new XYConstraints(593, 3, 180, 20));
        jPanel1.add(fecha, new XYConstraints(88, 3, 110, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(btnGuardar, null);
        this.getContentPane().add(btnNuevo, null);
        this.getContentPane().add(montoNotaCargo, null);

        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setIcon(borrar);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton2.setText("<html><center><font>Borrar<br>Linea</font></center></html>");
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setBounds(new Rectangle(200, 460, 60, 65));
        jTable1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTable1_focusLost(e);
            }
        });
        jTable1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTable1_keyReleased(e);
            }
        });
        // The reference number is part of every entry concept, so each keystroke in it rebuilds
        // the journal entry.
        noReferencia.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                NoCheque_keyReleased(e);
            }
        });
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        tableAsientoContable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        panelAsiento.setLayout(paneLayout2);
        panelAsiento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        montoNotaCargo.setEditable(false);
        montoNotaCargo.setFont(new Font("Tahoma", Font.BOLD, 40));
        montoNotaCargo.setBounds(new Rectangle(470, 460, 325, 65));
        montoNotaCargo.setText("0.00");
        montoNotaCargo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelGastos.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelGastos.setLayout(paneLayout1);
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 100, 790, 355));
        // Edit stays disabled until a save succeeds. Guardar enables it and
        // jButton7_actionPerformed disables it again.
        jButton7.setEnabled(false);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton7.setText("<html><center><font>Editar</font></center></html>");
        jButton7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setIcon(editar);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setBounds(new Rectangle(70, 460, 60, 65));
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Fecha:");
        jLabel4.setText("No. Referencia:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noReferencia.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Closing behaviour is decided in this_windowClosing by changing the default close
        // operation before JFrame applies it.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        btnGuardar.setMargin(new Insets(2, 2, 2, 2));
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.setIcon(guardar);
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnGuardar.setText("<html><center><font>Guardar</font></center></html>");
        btnGuardar.setBounds(new Rectangle(265, 460, 60, 65));
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        fecha.setLabelPreferedSize(new Dimension(0, 0));
        fecha.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // The date picker's text cannot be typed into until Edit is pressed.
        fecha.setTextFieldEditable(false);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Selection events still adjusting are skipped, so only the final row of a drag or key
        // move updates ServicioSeleccionado and TipoDescuento.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting())
                    return;

                lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model1 = jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model1.getValueAt(selectedRow,1);
                    ServicioSeleccionado = data.toString();
                    TipoDescuento = model1.getValueAt(selectedRow,2).toString();
                }
            }
        });
        jButton1.setBounds(new Rectangle(135, 460, 60, 65));
        jButton1.setText("Agregar");
        jButton1.setIcon(insertar);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel25.setText("Proveedor:");
        jLabel25.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreProveedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreProveedor.setEditable(false);
        // The provider name is read-only, and its focus-lost handler still rebuilds the entry like
        // the concept field does.
        nombreProveedor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                concepto_keyReleased(e);
            }
        });
        nombreProveedor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                concepto_focusLost(e);
            }
        });
        menuNuevoChequeIndemnizacion.setText("Liquidación de Indemnización");
        menuNuevoChequeAnticipoProveedores.setText("Anticipo Proveedores");
        btnImprimir.setText(Gt.Underline("Vista<br>Previa",1));
        btnImprimir.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImprimir.setIcon(imprimir);
        btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImprimir.setMargin(new Insets(2, 2, 2, 2));
        btnImprimir.setBounds(new Rectangle(330, 460, 60, 65));
        // Preview stays off until the record has been saved at least once in this window.
        btnImprimir.setEnabled(false);
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnImprimir_actionPerformed(e);
            }
        });
        jLabel24.setText("Concepto:");
        jLabel24.setFont(new Font("Tahoma", Font.PLAIN, 13));
        concepto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        concepto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                concepto_keyReleased(e);
            }
        });
        concepto.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                concepto_focusLost(e);
            }
        });
        btnImportar.setText(Gt.Underline("Buscar<br>CxP",0));
        btnImportar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImportar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImportar.setIcon(editar);
        btnImportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImportar.setMargin(new Insets(2, 2, 2, 2));
        btnImportar.setBounds(new Rectangle(395, 460, 65, 65));
        btnImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        btnNuevo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnNuevo.setMargin(new Insets(1, 2, 1, 2));
        btnNuevo.setText(Gt.Underline("Nuevo<br>N.Cargo",1));
        btnNuevo.setIcon(plantilla);
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setBounds(new Rectangle(5, 460, 60, 65));
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.getViewport().add(jTable1, null);
        panelGastos.add(jScrollPane1, new PaneConstraints("jScrollPane1", "jScrollPane1", "Root", 1.0F));
        // The first tab is titled "Cuentas Destino" when idTransaccionBancaria equals "6", and
        // "Gastos" otherwise.
        jTabbedPane1.addTab(idTransaccionBancaria.equals("6")?"Cuentas Destino":"Gastos", panelGastos);
        jScrollPane3.getViewport().add(tableAsientoContable, null);
        panelAsiento.add(jScrollPane3, new PaneConstraints("jScrollPane3", "jScrollPane3", "Root", 1.0F));
        jTabbedPane1.addTab("Asiento", panelAsiento);
        jScrollPane4.getViewport().add(tablaDocumentosPorPagar, null);
        jTabbedPane1.addTab("Documentos x Pagar", jScrollPane4);



        chequesDisponibles.setFont(new Font("Tahoma", Font.PLAIN, 13));
        menuNuevaNotaCargo.add(menuNuevoChequeCxP);
        menuNuevaNotaCargo.add(menuNuevoChequeQuedans);
        menuNuevaNotaCargo.add(menuNuevoChequeIndemnizacion);
        menuNuevaNotaCargo.addSeparator();
        menuNuevaNotaCargo.add(menuNuevoChequeAnticipoProveedores);
        menuNuevaNotaCargo.add(menuNuevoChequeAnticipoEmpleados);


        // Maps Enter in the lines table to moving to the next cell instead of the next row, so
        // data entry runs across a line's columns.
        jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");


    }

    /**
     * carga la lista de cuentas asociadas a la nota de cargo
     */
    private void LoadTable() {
        // Two queries both bind idNotaCargo as BIGINT. The first reads the detail lines joined to
        // aco_cuentas, in detail id order, to get each account's code and name. The second reads
        // the header with the provider's name from far_proveedores. Errors are only printed, so a
        // failed load leaves whatever was already read.
        try {
            String sql = "select a.*, b.nombre_cuenta, b.id_cuenta "
                    + " from aco_cheques_detalle a, aco_cuentas b "
                    + " where a.id_codigo_cuenta = b.id_codigo_cuenta and   a.id_CHEQUE = ? " +
                    "order by a.id_cheque_detalle ASC";
            PreparedStatement    stmt = conn.prepareStatement(sql);
            stmt.setObject(1, idNotaCargo, Types.BIGINT);
            ResultSet            rs = stmt.executeQuery();
            String               idCuenta = "";
            String               concepto = "";
            String               Tipo = "";
            double               debe = 0, haber = 0;
            int                  gastos = 0, desc = 40;
            while  (rs.next()) {
                NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                idCuenta = rs.getString("id_cuenta");
                concepto = rs.getString("concepto");
                // MONTO is kept as the line amount whatever its type. The D or H column alone
                // decides the debit or credit side later.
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

            sql = "select a.*, " +
                    "       (select prov.nit from far_proveedores prov where prov.id_proveedor = a.id_proveedor) as nit_proveedor , " +
                    "       (select prov.nombre_proveedor from far_proveedores prov where prov.id_proveedor = a.id_proveedor) as nombre_proveedor " +
                    "from aco_cheques a where a.id_cheque= ?";
            stmt = conn.prepareStatement(sql);
            stmt.setObject(1, idNotaCargo, Types.BIGINT);
            rs = stmt.executeQuery();
            // Fills the header fields. If several rows matched, the last row's values would
            // remain.
            while(rs.next()) {
                fecha.setText                  (rs.getString("fecha_cheque"));
                idProveedor.setText         (rs.getString("id_proveedor"));
                nombreProveedor.setText  (rs.getString("nombre_proveedor"));
                montoNotaCargo.setText      (Gt.FormatValue("#.##", rs.getDouble("total_cheque")).replaceAll(",", ""));
                noReferencia.setText(rs.getString("num_documento"));
                this.concepto.setText      (rs.getString("comentario"));

            }
            rs.close();
            stmt.close();

            // Rebuilding here overwrites montoNotaCargo with debe minus haber of the loaded lines,
            // replacing the stored total_cheque that was shown a moment earlier.
            generarAsientosContables();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Se genera la tabla de asientos contables de la nota de cargo
     */
    public void generarAsientosContables() {
        // Re-binds jTable1 to dataModel and installs fresh editors on every call. It then turns
        // each line with an amount above zero into a debit or credit entry line and shows the
        // balance. Lines of zero or less are left out of the entry but stay in the table. A blank
        // Tipo makes substring throw, and the exception is caught and printed.
        try {
            JComboBox jcb = new JComboBox();
            jcb.addItem("D");
            jcb.addItem("H");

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
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            if(lsm!=null) lsm.clearSelection();

            columnsAsientoContable.clear();
            double debe = 0, haber = 0;
            boolean aplicaIsr  = false; // para aplicar isr,
            for(int i = 0; i < columnsNotaCargo.size(); i++) {
                beanAsientoContable beanAsiento = new beanAsientoContable();
                // aplicaIsr is set when an income-tax account, as judged by validarCuentaRenta,
                // sits on the credit side. Nothing later in this method reads it.
                if(Gt.validarCuentaRenta(conn, IdEmpresa, columnsNotaCargo.get(i).getIdCuenta())) {
                    if(columnsNotaCargo.get(i).getTipo().substring(0, 1).equals("H")) {
                        aplicaIsr = true;
                    }
                }

                if(columnsNotaCargo.get(i).getMonto() > 0.0) {
                    if(columnsNotaCargo.get(i).getTipo().substring(0, 1).equals("D")) {
                        beanAsiento.setIdCuenta(columnsNotaCargo.get(i).getIdCuenta());
                        // Entry concept example: a transaction named "Liquidacion", reference
                        // "15", header concept "Pago" and line concept "Flete" give "Liquidacion
                        // No.15/Pago/Flete".
                        beanAsiento.setConcepto(nombreTransaccionBancaria+" No."+noReferencia.getText()+"/"+concepto.getText()+"/"+columnsNotaCargo.get(i).getConcepto());
                        beanAsiento.setDebe(columnsNotaCargo.get(i).getMonto());
                        beanAsiento.setHaber(0D);
                        beanAsiento.setIdCodigoCuenta(columnsNotaCargo.get(i).getIdCodigoCuenta());
                        debe += columnsNotaCargo.get(i).getMonto();
                    }
                    if(columnsNotaCargo.get(i).getTipo().substring(0, 1).equals("H")) {
                        beanAsiento.setIdCuenta(columnsNotaCargo.get(i).getIdCuenta());
                        beanAsiento.setConcepto(nombreTransaccionBancaria+" No."+noReferencia.getText()+"/"+concepto.getText()+"/"+columnsNotaCargo.get(i).getConcepto());
                        beanAsiento.setDebe(0D);
                        beanAsiento.setHaber(columnsNotaCargo.get(i).getMonto());
                        beanAsiento.setIdCodigoCuenta(columnsNotaCargo.get(i).getIdCodigoCuenta());
                        haber += columnsNotaCargo.get(i).getMonto();
                    }
                    // Added whenever the amount is positive. A type starting with neither D nor H
                    // still adds a bean with no account or amounts set.
                    columnsAsientoContable.add(beanAsiento);
                }
            }
            // Balance example: D 500.00 and H 500.00 give 0, which Guardar accepts. D 500.00 and H
            // 450.00 give 50, which Guardar rejects.
            montoNotaCargo.setText(Gt.FormatValue("#.##", Gt.round(debe-haber, 2)));

            beanAsientoContable beanAsiento = new beanAsientoContable();
            tableAsientoContable.setModel(dataModelAsientoContable);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(0)).setPreferredWidth(190);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(1)).setPreferredWidth(400);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(2)).setPreferredWidth(90);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(3)).setPreferredWidth(90);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableAsientoContable.setRowHeight(20);
            tableAsientoContable.setFont(new Font("Tahoma", Font.PLAIN, 13));
            tableAsientoContable.clearSelection();

            debe = 0;
            haber = 0;
            for(int i = 0; i < columnsAsientoContable.size(); i++) {
                debe += columnsAsientoContable.get(i).getDebe();
                haber += columnsAsientoContable.get(i).getHaber();
            }

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Re-binds the documents table and adds a new delete button editor on every call. After
     * confirmation the editor removes the selected document and every account line carrying its
     * operation id or office-expense id, then refreshes both tables and the entry. The active edit
     * is stopped afterwards whatever the answer.
     */
    public void fireTableUpdateDocumentosPorPagar(){
        try {
            tablaDocumentosPorPagar.setModel(dataModelDocumentosPorPagar);
            Gt.ajustarColumnasTablas(tablaDocumentosPorPagar);
            tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).setPreferredWidth(40);
            tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).setCellRenderer(ButtonEditor.getRenderer());
            tablaDocumentosPorPagar.getColumn(tablaDocumentosPorPagar.getColumnName(4)).setCellEditor(new ButtonEditor(){
                public void actionPerformed(ActionEvent e) {
                    // eliminar el documento y sus cuentas asociadas
                    if (Ap.GetMessage("Esta seguro de eliminar este documento?", 4, "")) {
                        beanAcoChequesDocumentos documento = columnsDocumentosPorPagar.get(tablaDocumentosPorPagar.getSelectedRow());
                        String idOperacion = documento.getIdOperacion();
                        if (idOperacion!=null) {
                            columnsDocumentosPorPagar.remove(documento);
                            try {
                                // Editing is cancelled before the lists change so the editor does
                                // not write back into a row that no longer exists.
                                table.getCellEditor().cancelCellEditing();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            for (int i = 0; i < columnsNotaCargo.size(); i++) {
                                if (idOperacion.equals(columnsNotaCargo.get(i).getIdOperacion())) {
                                    columnsNotaCargo.remove(i);
                                    // Stepping i back after a removal re-checks the index that the
                                    // next line slid into. Two adjacent matching lines at 3 and 4
                                    // are therefore both removed.
                                    i--;
                                }
                            }
                        }

                        String idGastoOficina = documento.getIdGastoOficina();
                        if(idGastoOficina!=null) {
                            // A document with both ids is removed only once. Vector.remove(Object)
                            // just returns false on the second call.
                            columnsDocumentosPorPagar.remove(documento);
                            try {
                                table.getCellEditor().cancelCellEditing();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            for (int i = 0; i < columnsNotaCargo.size(); i++) {
                                if (idGastoOficina.equals(columnsNotaCargo.get(i).getIdGastoOficina())) {
                                    columnsNotaCargo.remove(i);
                                    i--;
                                }
                            }
                        }
                        fireTableUpdateDocumentosPorPagar();
                        generarAsientosContables();
                    }

                    try {
                        tablaDocumentosPorPagar.getCellEditor().stopCellEditing();
                    } catch (Exception e1) {
                        e1.toString();
                    }
                }
            });
            tablaDocumentosPorPagar.setRowHeight(20);
            tablaDocumentosPorPagar.setFont(new Font("Tahoma", Font.PLAIN, 13));
            tablaDocumentosPorPagar.clearSelection();
        } catch(Exception e) {
            System.out.println(e);
        }
    }
    /**
     * Ingresar una nueva cuenta contable
     * @param e
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // New lines start with account "0", type D, amount 0 and the LiquidacionAnticipoPorCC flag
        // set, which Guardar stores in LIQ_ANTICIPO_POR_CC. A zero amount keeps the line out of
        // the entry until an amount is typed.
        NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
        bean.setIdCuenta("0");
        bean.setNombreCuenta("");
        bean.setConcepto("");
        bean.setTipo("D");
        bean.setMonto(0D);
        bean.setLiquidacionAnticipoPorCC(true);


        columnsNotaCargo.add(bean);
        generarAsientosContables();
        // Opens the account editor on the new last row and selects its text, so typing replaces
        // the placeholder code.
        jTable1.editCellAt(jTable1.getRowCount()-1,0);
        jTable1.setRowSelectionInterval(jTable1.getRowCount()-1, jTable1.getRowCount()-1);
        jTable1.setColumnSelectionInterval(0, 0);
        Component c = jTable1.getEditorComponent();
        if (c instanceof JTextComponent) {
            JTextField jt = (JTextField)c;
            c.requestFocus();
            jt.setSelectionStart(0);
            if (jTable1.getSelectedColumn()==0)
                jt.setToolTipText("F12 para buscar cuentas");
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        int selRow = jTable1.getSelectedRow();

        // Stopping the edit first commits any value still in the editor before the selected row is
        // checked and removed.
        try {jTable1.getCellEditor().stopCellEditing();} catch(Exception e1) {}

        if(selRow < 0) {
            Ap.GetMessage("Debe de seleccionar una linea.", 1, "");
            return;
        }
        // Lines that came from a document can only be removed by deleting that document in the
        // documents tab, which keeps both lists consistent.
        if(columnsNotaCargo.get(selRow).getIdOperacion()!=null) {
            Ap.GetMessage("La cuenta esta asociada a un documento, debe de eliminar el documento en la pestaña de Documentos por Pagar.", 1, "");
            return;
        }
        if(columnsNotaCargo.get(selRow).getIdGastoOficina()!=null) {
            Ap.GetMessage("La cuenta esta asociada a un documento, debe de eliminar el documento en la pestaña de Documentos por Pagar.", 1, "");
            return;
        }

        columnsNotaCargo.remove(selRow);
        generarAsientosContables();
        jTable1.clearSelection();
    }


    private void jButton4_actionPerformed(ActionEvent e) {
        try {
            // Commits a cell still being edited so its value goes through setValueAt and the entry
            // rebuild before Guardar validates.
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e1) {

        }
        Guardar();
    }

    private void jButton6_actionPerformed(ActionEvent e) {


        // An enabled Save button is used as the sign of unsaved work.
        if(btnGuardar.isEnabled())
            if(!Ap.GetMessage("Aun no ha guardado los cambios del cheque anterior, desea continuar?", 4, ""))
                return;
        this.dispose();
        // The replacement window gets an empty id, so it starts as a new record, with transaction
        // id "100" and a fixed title. It asks for a provider before it becomes visible.
        LiquidacionAnticiposProveedoresNuevo a = new LiquidacionAnticiposProveedoresNuevo(parent,"",false,conn,IdUsuario,IdEmpresa,"","100","Liquidacion de Anticipos a Proveedores",false);
        a.loadListaProveedores();
        a.setVisible(true);
    }

    private void jTable1_mouseClicked(MouseEvent e) {

    }

    /**
     * Validates the header and lines and requires a zero balance. It then writes the record inside
     * one transaction: header insert or update, full replacement of detail, entry and document
     * rows, then cancelarDocumentosPorCheques. On success it locks the form and reloads the
     * parent. Any exception rolls back and shows the message.
     */
    public void Guardar() {
        String sql1 = "";

        if(this.fecha.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha del cheque.", 1, "");
            return;
        }
        // A date in a closed accounting period stops the save here without a message of its own in
        // this method.
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, fecha.getText(), "BANCO")){
            return;
        }
        if(this.noReferencia.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el No. del Cheque.", 1, "");
            return;
        }
        if(!Gt.IsCurrency(montoNotaCargo.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Monto del cheque no es valido.", 1, "");
            return;
        }
        if(columnsNotaCargo.size() == 0) {
            if(!Ap.GetMessage("No ha ingresado ningun gasto o descuento al cheque, Desea guardarlo ?", 4, "Error")) {
                return;
            }
        }
        for(int i = 0; i < columnsNotaCargo.size(); i++) {
            if(columnsNotaCargo.get(i).getIdCuenta().length() == 0) {
                Ap.GetMessage("Falta el codigo de la cuenta en la linea " + (i + 1) + ".", 1, "");
                return;
            }
            if(columnsNotaCargo.get(i).getConcepto().toString().length() == 0) {
                Ap.GetMessage("Debe de digitar el concepto en la linea " + (i + 1) + ".", 1, "");
                return;
            }
            if(!Gt.IsCurrency(columnsNotaCargo.get(i).getMonto().toString())) {
                Ap.GetMessage("Debe de digitar un monto valido en la linea " + (i + 1) + ".", 1, "");
                return;
            }
        }
        // The liquidation must net to zero. For example, an advance of 300 on the credit side must
        // be matched by 300 of debit lines before saving.
        if (Gt.stringToDouble(montoNotaCargo)!=0) {
            Ap.getMensajeError("El valor de la liquidacion no puede ser diferente de cero.");
            return;
        }

        String Partida = "";
        boolean eraNueva = idNotaCargo.equals("");
        System.out.println(sql1);
        Statement stmt = null;
        try {
            Gt.START_TRANSACTION();
            stmt = conn.createStatement();
            // Text values are placed inside SQL literals with single quotes doubled. Numeric ones
            // go through numeroSql, which throws on anything that is not a whole number and so
            // sends the save to the rollback.
            String fechaSql = fecha.getText().replace("'", "''");
            String idProveedorSql = numeroSql(idProveedor.getText());
            // The total is rebuilt through BigDecimal so the literal is plain digits without
            // exponent notation.
            String montoSql = new BigDecimal(montoNotaCargo.getText().replaceAll(",", "").trim()).toPlainString();
            String idTransaccionSql = numeroSql(idTransaccionBancaria);
            String idUsuarioSql = IdUsuario.replace("'", "''");

            if(idNotaCargo.equals("")) {
                // The new id is max plus one from LoadMaxId. If that lookup fails it returns "0",
                // and the insert then uses id 0.
                idNotaCargo = LoadMaxId();
                // The company column takes FrameMain.IdEmpresa rather than this window's
                // IdEmpresa. The provider name is written empty, id_operacion 0 and the bank
                // account null. The creation time keeps what follows the first ten characters of
                // the server date-time, trimmed.
                sql1 = "INSERT INTO aco_cheques"+
                        "(ID_empresa,ID_CHEQUE,FECHA_CHEQUE,ID_PROVEEDOR,NOMBRE_PROVEEDOR,NUM_DOCUMENTO,TOTAL_CHEQUE,ID_OPERACION,id_cuenta_bancaria,comentario,FECHA_CREACION, HORA_CREACION, id_transaccion_bancaria,id_usuario_creacion, es_anticipo_proveedor)" +
                        "VALUES(" +
                        FrameMain.IdEmpresa + "," +
                        numeroSql(idNotaCargo) + "," +
                        "'" + fechaSql + "'," +
                        "" + idProveedorSql + "," +
                        "'" + "" + "'," + //nombre_proveedor
                        "'" + noReferencia.getText().replace("'", "''") + "'," +
                        montoSql + "," +
                        "0," + // id_operacion
                        "null," +
                        "'" + concepto.getText().replace("'", "''") + "'," +
                        "'" + Gt.ObtenerFecha(0,conn) + "'," +
                        "'" + GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim() + "'," +
                        idTransaccionSql + "," +
                        "'" + idUsuarioSql + "'," +
                        this.esAnticipoProveedor+
                        ")";
				
                stmt.executeUpdate(sql1);
            } else {
                // The update matches both the id and the transaction type, so a record of another
                // type with the same id is left unchanged.
                sql1 = "update aco_cheques set " +
                        "fecha_cheque = '" + fechaSql + "', " +
                        "id_proveedor = " + idProveedorSql + ", " +
                        "num_documento = '" + noReferencia.getText().replace("'", "''") + "', " +
                        "total_cheque = " + montoSql + ", " +
                        "comentario = '" + concepto.getText().replace("'", "''") + "', " +
                        "id_usuario_mod = '" + idUsuarioSql + "', " +
                        "fecha_mod = CURRENT_TIMESTAMP " +
                        "where id_cheque = " + numeroSql(idNotaCargo) + " " +
                        "and   id_transaccion_bancaria = " + idTransaccionSql + " ";
				
                stmt.executeUpdate(sql1);
            }
            if(beanSincronizacion.getCheques()) {
                TrasladoCatalogos.insertQueryPorEmpresa(conn,sql1,null,null);
            }

            // Detail rows are replaced, not merged: all rows for the id are deleted and the
            // current lines reinserted, so lines removed in the window disappear from the table.
            sql1 = "delete from aco_cheques_detalle where id_cheque = " + numeroSql(idNotaCargo);
			
            stmt.executeUpdate(sql1);
            String sqlDet = "insert into aco_cheques_detalle(id_cheque,id_codigo_cuenta,concepto,monto,tipo,id_proveedor,modulo_sistema,id_proveedor_anticipo,id_operacion,id_gasto_oficina,LIQ_ANTICIPO_POR_CC)" +
                    "values(?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement stmtDet = conn.prepareStatement(sqlDet);

            for(int i = 0; i < columnsNotaCargo.size(); i++) {
                // Re-checks each line so only lines with an account and a valid amount enter the
                // batch. The earlier validation already returns on any line that fails.
                if(columnsNotaCargo.get(i).getIdCuenta().length() > 0 && Gt.IsCurrency(columnsNotaCargo.get(i).getMonto().toString())) {
                    stmtDet.setObject(1,idNotaCargo, Types.BIGINT);
                    stmtDet.setObject(2,columnsNotaCargo.get(i).getIdCodigoCuenta(), Types.BIGINT);
                    stmtDet.setObject(3,columnsNotaCargo.get(i).getConcepto(), Types.VARCHAR);
                    stmtDet.setObject(4,columnsNotaCargo.get(i).getMonto(), Types.DECIMAL);
                    stmtDet.setObject(5,columnsNotaCargo.get(i).getTipo(), Types.VARCHAR);
                    stmtDet.setObject(6,columnsNotaCargo.get(i).getIdProveedor(), Types.BIGINT);
                    stmtDet.setObject(7,columnsNotaCargo.get(i).getModuloSistema(), Types.VARCHAR);
                    stmtDet.setObject(8,columnsNotaCargo.get(i).getIdProveedorAnticipo(), Types.VARCHAR);
                    stmtDet.setObject(9,columnsNotaCargo.get(i).getIdOperacion(), Types.VARCHAR);
                    stmtDet.setObject(10,columnsNotaCargo.get(i).getIdGastoOficina(), Types.VARCHAR);
                    stmtDet.setObject(11,columnsNotaCargo.get(i).getLiquidacionAnticipoPorCC(), Types.BOOLEAN);
                    stmtDet.addBatch();
                }
            }
            int[] result = stmtDet.executeBatch();
            stmtDet.close();

            sql1 = "delete from aco_cheques_asiento where id_cheque = " + numeroSql(idNotaCargo);
			
            stmt.executeUpdate(sql1);

            String insertSql = "INSERT INTO aco_cheques_asiento (id_cheque, id_codigo_cuenta, concepto, DEBE, HABER) VALUES (?, ?, ?, ?, ?)";
            PreparedStatement insertStmt = conn.prepareStatement(insertSql);
            // Saves the entry exactly as last built in memory, so the generarAsientosContables
            // call after the final edit determines what is stored.
            for (int i = 0; i < columnsAsientoContable.size(); i++) {
                insertStmt.setString(1, idNotaCargo);
                insertStmt.setInt(2, columnsAsientoContable.get(i).getIdCodigoCuenta());
                insertStmt.setString(3, columnsAsientoContable.get(i).getConcepto());
                insertStmt.setDouble(4, columnsAsientoContable.get(i).getDebe());
                insertStmt.setDouble(5, columnsAsientoContable.get(i).getHaber());
                insertStmt.addBatch(); // Agrega el statement actual al batch
            }
            result = insertStmt.executeBatch();
            insertStmt.close();

            // operaciones que se asociaron al cheque
            sql1 = "delete from aco_cheques_documentos where id_cheque = " + numeroSql(idNotaCargo);
			
            stmt.executeUpdate(sql1);

            if(beanSincronizacion.getCheques()) {
                TrasladoCatalogos.insertQueryPorEmpresa(conn,sql1,null,null);
            }

            sql1 = "INSERT INTO aco_cheques_documentos (id_cheque, id_operacion, id_gasto_oficina, monto, id_sucursal, id_operacion_cuota) VALUES (?, ?, ?, ?, ?, ?)";
            PreparedStatement pstmt = conn.prepareStatement(sql1);
            // Each document row also replicates the parameterized insert text to its own branch
            // when sync is on, keyed by that document's branch id.
            for(int i = 0; i < columnsDocumentosPorPagar.size(); i++) {
                pstmt.setString(1, idNotaCargo);
                pstmt.setString(2, columnsDocumentosPorPagar.get(i).getIdOperacion());
                pstmt.setString(3, columnsDocumentosPorPagar.get(i).getIdGastoOficina());
                pstmt.setDouble(4, columnsDocumentosPorPagar.get(i).getMonto());
                pstmt.setDouble(5, columnsDocumentosPorPagar.get(i).getIdSucursal().longValue());
                pstmt.setString(6, columnsDocumentosPorPagar.get(i).getIdOperacionCuota());
				
                pstmt.addBatch(); // Agrega el statement actual al batch
                if(beanSincronizacion.getCheques()) {
                    TrasladoCatalogos.insertQueryPorSucursal(conn,sql1,null,null,columnsDocumentosPorPagar.get(i).getIdSucursal().toString());
                }
            }
            pstmt.executeBatch();
			

            Gt.cancelarDocumentosPorCheques(conn, idNotaCargo);

            stmt.close();
            btnGuardar.setEnabled(false);
            btnImprimir.setEnabled(true);
            jButton2.setEnabled(false);
            btnImportar.setEnabled(false);
            this.jButton7.setEnabled(true);
            NoGuardado = false;
            fecha.setTextFieldEditable(false);
            noReferencia.setEditable(false);
            montoNotaCargo.setEditable(false);
            // Commit happens before the parent reload, so the list window reads the saved data.
            Gt.COMMIT();
            parent.LoadTable();
        } catch (Exception e) {
            Gt.ROLLBACK();
            // The id is cleared only when the failed attempt was an insert, so the next Guardar
            // takes the insert path again and asks LoadMaxId for a new id.
            if(eraNueva) idNotaCargo = "";
            Ap.GetMessage(e.toString(), 1, "");
            return;
        }finally {
            if(stmt!=null) {
                try {
                    stmt.close();
                } catch(Exception e) {}
            }
            Gt.ROLLBACK();
        }
    }

    /**
     * Normalizes an id for SQL by parsing it as a long, for example " 0042 " becomes "42". Empty
     * or non-numeric input throws NumberFormatException, which Guardar catches and rolls back.
     */
    private static String numeroSql(String valor) {
        return String.valueOf(Long.parseLong(valor.trim()));
    }

    /**
     * Returns max(id_cheque) plus one as text, for example 57 gives "58". An empty table yields
     * null and then "1", and any database error returns "0".
     */
    private String LoadMaxId() {
        try {
            Statement            stmt = conn.createStatement();
            String               sql = "Select max(id_cheque) + 1 as max from aco_cheques";
            System.out.println(sql);

            String               MaxId = "";
            ResultSet            rs = stmt.executeQuery(sql);
            while  (rs.next()) {
                MaxId = rs.getString("max");
            }
            if(MaxId == null) MaxId = "1";
            if(MaxId.equals("")) MaxId = "1";
            rs.close();
            stmt.close();
            return (MaxId);
        } catch (Exception e) {
            System.out.println(e);
            return ("0");
        }
    }

    /**
     * After confirmation it re-enables saving and importing, marks the record unsaved and unlocks
     * the date and reference fields.
     */
    private void jButton7_actionPerformed(ActionEvent e) {

        if(Ap.GetMessage("Esta seguro de editar este documento ?", 4, "")) {
            btnGuardar.setEnabled(true);
            btnImportar.setEnabled(true);
            jButton7.setEnabled(false);
            NoGuardado = true;
            fecha.setTextFieldEditable(true);


            noReferencia.setEditable(true);
            montoNotaCargo.setEditable(true);
        }
    }

    /**
     * Runs before JFrame applies its default close operation, so the operation chosen here decides
     * whether this close disposes the window or is ignored. The parent list is reloaded in both
     * cases.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            if(NoGuardado) {
                if (Ap.GetMessage("Aun no ha guardado los cambios realizados a este cheque, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")) {
                    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                } else {
                    this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
                }
            } else {
                this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            }
            parent.LoadTable();
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    private void NoCheque_keyReleased(KeyEvent e) {
        // The reference number appears in every entry concept, so the entry is rebuilt on each
        // key.
        generarAsientosContables();
    }

    /**
     * Cuando presiona enter se pasa a la siguiente cuanta a editar
     * @param e
     */
    private void jTable1_keyReleased(KeyEvent e) {

        // On every key release it reopens the editor on the selected cell if that cell may be
        // edited. A text editor gets focus with its text selected. Any other editor is treated as
        // the D/H combo box and gets a listener that, on Enter, commits and moves editing one
        // column to the right.
        row = jTable1.getSelectedRow();
        col = jTable1.getSelectedColumn();

        if(jTable1.isCellEditable(row, col)){
            jTable1.setRowSelectionInterval(row, row);
            jTable1.editCellAt(row, col);
            Component c = jTable1.getEditorComponent();
            if (c instanceof JTextComponent) {
                JTextField jt = (JTextField)c;
                c.requestFocus();
                jt.setSelectionStart(0);
                if (jTable1.getSelectedColumn()==0)
                    jt.setToolTipText("F12 para buscar cuentas");
            } else {
                JComboBox cb = (JComboBox)c;
                cb.requestFocus();

                jTable1.getEditorComponent().addKeyListener(new KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                            jTable1.getCellEditor().stopCellEditing();
                            System.out.println("Fila: "+row);
                            System.out.println("Columna: "+col);
                            jTable1.setRowSelectionInterval(row, row);
                            // From the Tipo column (3) this moves to Monto (4), using the row and
                            // col fields saved when the editor was opened.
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
     * Finds the distinct branches that own this record's linked documents and opens each one
     * through its stored connection string. Each branch's documents are appended with
     * loadDocumentosPorPagar. An unreachable branch shows a message and disposes the window, but
     * the loop carries on with the remaining branches.
     */
    private void loadDocumentosPorPagarPorSucursal() {
        String sql = "select distinct a.id_sucursal, b.conexion, b.nombre_sucursal from aco_cheques_documentos a, aco_sucursales b where a.id_sucursal = b.id_sucursal and   a.id_cheque = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection connSucursal = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idNotaCargo);
            rs = stmt.executeQuery();
            while(rs.next()) {
                connSucursal = LogIn.getcon(rs.getString("conexion"));
                if(connSucursal==null) {
                    Ap.GetMessage("No se puede conectar con la sucursal " + rs.getString("nombre_sucursal") + ". No es posible editar el cheque.", 1, "");
                    this.dispose();
                    continue;
                }
                // si esta conectado a la sucursal, se consultan las operaciones de la sucursal y se agregan a la coleccion de operaciones asociadas al cheque
                loadDocumentosPorPagar(connSucursal);
            }
        } catch(Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // connSucursal holds only the connection opened for the last branch in the loop.
            if(connSucursal!=null) try { connSucursal.close(); } catch(Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
            if(stmt!=null) try { stmt.close(); } catch(Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
            if(rs!=null) try { rs.close(); } catch(Exception e) { Ap.GetMessage(e.getMessage(), 1, ""); }
        }
    }

    /**
     * Carga las operaciones asociadas al cheque
     * @param conn conexion a la sucursal o a la matriz. Si es de una sucursal aqui debe de ir el conecction de la sucursal
     */
    public void loadDocumentosPorPagar(Connection conn) {
        // The conn parameter hides the field, so the query runs on the branch or main connection
        // passed in. Rows are appended to columnsDocumentosPorPagar without clearing it, which
        // lets the per-branch loader build up results from several branches before the table is
        // refreshed.
        try {
            // When the company configuration type is "20", office-expense documents are added with
            // a UNION ALL. That second part needs the id bound a second time.
            boolean incluyeGastosOficina = ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20");
            String sql = "select a.id_sucursal, a.FECHA_operacion, a.factura_proveedor, b.monto, c.nombre_proveedor, " +
                        "       b.id_operacion, b.id_operacion_cuota, b.id_gasto_oficina " +
                        "from aco_cheques_documentos b, far_operaciones a, far_proveedores c " +
                        "where b.id_operacion = a.id_operacion " +
                        "and   a.id_proveedor = c.id_proveedor " +
                        "and   b.id_CHEQUE = ?"+
(incluyeGastosOficina?" union all " +
"select a.id_sucursal, a.FECHA_operacion, a.factura_proveedor, b.monto, c.nombre_proveedor, " +
        "       b.id_operacion, b.id_operacion_cuota, b.id_gasto_oficina " +
        "from aco_cheques_documentos b, far_operaciones_gastos_oficina a, far_proveedores c " +
        "where b.id_gasto_oficina = a.id_operacion " +
        "and   a.id_proveedor = c.id_proveedor " +
        "and   b.id_CHEQUE = ?":"");

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setObject(1, idNotaCargo, Types.BIGINT);
            if(incluyeGastosOficina) {
                stmt.setObject(2, idNotaCargo, Types.BIGINT);
            }
            ResultSet rs =  stmt.executeQuery();
            beanAcoChequesDocumentos bean  = null;
            while(rs.next()) {
                bean = new beanAcoChequesDocumentos();
                bean.setFechaDocumento(rs.getString("fecha_operacion"));
                bean.setNoDocumento(rs.getString("factura_proveedor"));
                bean.setNombreProveedor(rs.getString("nombre_proveedor"));
                bean.setMonto(rs.getDouble("monto"));
                bean.setIdSucursal(rs.getLong("id_sucursal"));
                bean.setIdOperacion(rs.getString("id_operacion"));
                bean.setIdGastoOficina(rs.getString("id_gasto_oficina"));
                bean.setIdOperacionCuota(rs.getString("id_operacion_cuota"));
                columnsDocumentosPorPagar.add(bean);
            }
            rs.close();
            stmt.close();
            fireTableUpdateDocumentosPorPagar();
        } catch(Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void jTable1_focusLost(FocusEvent e) {
    }

    /**
     * Buscar operaciones que tiene cuentas por pagar
     * @param e
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        // Opens the purchase list for the current provider id, passing this window so the list can
        // work with its public lines and documents.
        ListaComprasNotasCargo lcc = new ListaComprasNotasCargo(conn, null,this, idProveedor.getText());
        lcc.setVisible(true);
    }

    private void btnImprimir_actionPerformed(ActionEvent e) {
        parent.vistaPrevia(idNotaCargo);
    }

    public void setConceptoNotaCargo(String text) {
        concepto.setText(text);
    }

    public void setNoReferencia(String text) {
        noReferencia.setText(text);
    }

    public String getNoReferencia() {
        return noReferencia.getText();
    }

    public void setFecha(String text){
        fecha.setText(text);
    }
    public String getFecha(){ return fecha.getText();}
    /**
     * Returns the live list itself, so changes made by the caller show in the table once it is
     * refired or regenerated.
     */
    public ArrayList<NotaCargoCuentasBean> getColumnsNotaCargoCuentas() {
        return columnsNotaCargo;
    }
    private void concepto_keyReleased(KeyEvent e) {
    }
    /**
     * Leaving the concept or provider field rebuilds the entry, because the header concept is part
     * of every entry line's concept.
     */
    private void concepto_focusLost(FocusEvent e) {
        generarAsientosContables();
    }

    private JTextField nombreProveedor = new JTextField();
    private JLabel jLabel25 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Opens the provider picker with idProveedor and nombreProveedor as the fields to fill. The
     * other text fields passed are new instances that this window never reads.
     */
    public void loadListaProveedores() {
        ListaProveedores a = new ListaProveedores(new Frame(),"",true, conn, idProveedor, nombreProveedor,new JTextField(),new  JTextField(),new  JTextField(),new  JTextField(),new  JTextField(),new  JTextField(),this.IdEmpresa,new JTextField(),new JTextField());
        a.setVisible(true);
    }

}
