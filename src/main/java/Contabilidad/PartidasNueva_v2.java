/*
 * Edits one accounting entry: a header row in aco_partidas and its numbered lines in
 * aco_partidas_detalle, scoped by company, period, entry type and entry code. The constructor
 * stores the caller's keys, builds the fixed-position UI in jbInit, and then either loads the
 * stored header and lines or stamps an ingress date on an empty grid. The list columns backs the
 * grid through dataModel. A cell edit is written to the database at once by updateFila, and then
 * LoadTableAdd recomputes the debit and credit totals and the balance flag Descuadre that Guardar
 * later stores. The row buttons open modal child dialogs and re-query the lines once those dialogs
 * close. Closing the window can launch a balance transfer and then calls
 * Gt.validarPartidaCuadrada.
 */
package Contabilidad;

import EllaVex.beanAcoPartidaDetalle;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.TextFieldEditorCuentaContable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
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
 * Modal-capable dialog whose state lives in instance fields shared by every handler. The grid rows
 * live in columns, and the entry keys are IdEmpresa, IdPartida, idTipoPartida and the text of
 * Periodo.
 */
public class PartidasNueva_v2 extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    public JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private String ServicioSeleccionado = "";
    private GeneralTools Gt = new GeneralTools();
    private String IdUsuario = "";
    /**
     * Detail lines of the entry, in LINEA order as returned by LoadTableDetalle. A table row index
     * is used directly as an index into this list, so the list and the grid must stay in step;
     * LoadTableAdd re-installs the model after every reload for that reason.
     */
    ArrayList<beanAcoPartidaDetalle> columns = new ArrayList<>();
    int Linea = 1;
    Vector<String> Nombrecolumns = new Vector<>();
    /**
     * Table model that reads each row straight from columns; nothing is copied, so changing a bean
     * changes what the grid shows on its next repaint.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            // Seven columns: line, account, account name, comment, debit, credit and creating
            // user, in that order everywhere below.
            return 7;
        }

        public int getRowCount() {
            return columns.size();
        }

        public Object getValueAt(int row, int column) {
            beanAcoPartidaDetalle bean = columns.get(row);
            if (column == 0) return bean.getLinea();
            if (column == 1) return bean.getIdCuenta();
            if (column == 2) return bean.getNombreCuenta();
            if (column == 3) return bean.getComentario();
            if (column == 4) return bean.getDebe();
            if (column == 5) return bean.getHaber();
            if (column == 6) return bean.getIdUsuarioCreacion();
            // An out-of-range column yields a fresh placeholder Object instead of throwing.
            return new Object();
        }

        public String getColumnName(int column) {
            if (column == 0) return "Linea";
            if (column == 1) return "Cuenta";
            if (column == 2) return "Nombre Cuenta";
            if (column == 3) return "Comentario";
            if (column == 4) return "Debe";
            if (column == 5) return "Haber";
            if (column == 6) return "Usuario Crea.";
            return "";
        }

        // These classes let JTable pick default renderers and sorting per column; debit and credit
        // are Double, which the DoubleCellRenderer set in LoadTableAdd formats.
        public Class getColumnClass(int column) {
            if (column == 0) return Integer.class;
            if (column == 1) return String.class;
            if (column == 2) return String.class;
            if (column == 3) return String.class;
            if (column == 4) return Double.class;
            if (column == 5) return Double.class;
            if (column == 6) return String.class;
            return Object.class;
        }

        // Only account, comment, debit and credit are editable. The line number, account name and
        // creating user are derived or assigned elsewhere, and the account name is refreshed from
        // the account code in setValueAt.
        public boolean isCellEditable(int row, int col) {
            if (col == 1 || col == 3 || col == 4 || col == 5) {
                return true;
            } else {
                return false;
            }
        }

        // Applies one cell edit to the row's bean, persists the whole row through updateFila, and
        // then refreshes the totals. Each edit is stored immediately; nothing waits for Guardar.
        public void setValueAt(Object aValue, int row, int column) {
            beanAcoPartidaDetalle bean = columns.get(row);
            // Debit and credit must pass Gt.isCurrencyByJava first; a rejected value returns
            // before the bean or the database is touched, so the cell keeps its old value.
            if (column == 4 || column == 5) {
                if (!Gt.isCurrencyByJava(aValue.toString())) {
                    Ap.GetMessage("El valor no es valido.", 1, "");
                    return;
                }
            }
            // Changing the account also looks up its name for this company through
            // Gt.getCuentaContable, so the read-only name column follows the code.
            if (column == 1) {
                bean.setIdCuenta(aValue.toString());
                bean.setNombreCuenta(Gt.getCuentaContable(conn, IdEmpresa, aValue.toString()).getNombreCuenta());
            }
            if (column == 3) bean.setComentario(aValue.toString());
            // Thousands separators are stripped before parsing because Double.parseDouble rejects
            // them, so "1,250.50" is stored as 1250.5.
            if (column == 4) bean.setDebe(Double.parseDouble(aValue.toString().replaceAll(",", "")));
            if (column == 5) bean.setHaber(Double.parseDouble(aValue.toString().replaceAll(",", "")));
            // The bean has already been changed at this point; if updateFila throws, the open
            // editor is cancelled and the message shown, and the stored values come back on the
            // next LoadTableDetalle.
            try {
                updateFila(bean);
                fireTableCellUpdated(row, column);
                // Recomputes the totals and the Descuadre flag so the balance label reflects this
                // edit.
                LoadTableAdd();
            } catch (Exception e) {
                if (jTable1.getCellEditor() != null)
                    jTable1.getCellEditor().cancelCellEditing();
                Ap.GetMessage(e.toString(), 1, "");
            }
        }
    };
    private JTable jTable1 = new JTable();
    private JLabel jLabel2 = new JLabel();
    /**
     * Entry code shown to the user. For a new entry Guardar fills it with type plus padded number.
     * EliminarFila and updateFila use this text, not IdPartida, as the ID_PARTIDA key.
     */
    public JTextField CodigoPartida = new JTextField();
    private JTextField Concepto = new JTextField();
    /**
     * Holds the account name (column 2) of the last selected row, written by the selection
     * listener and read by AutorizarPermiso.
     */
    private String TipoDescuento = "";
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon banco = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    Icon alerta = new ImageIcon(getClass().getResource("Imagenes/warning_48.png"));
    Icon ok = new ImageIcon(getClass().getResource("Imagenes/check_48.png"));
    Icon borrar = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/row_edit.png"));
    Icon insertar = new ImageIcon(getClass().getResource("Imagenes/row_insert.png"));
    Icon agregar = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon venta = new ImageIcon(getClass().getResource("Imagenes/money_envelope_add.png"));
    Icon compra = new ImageIcon(getClass().getResource("Imagenes/money_envelope_delete.png"));
    Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
    Icon descuadre = new ImageIcon(getClass().getResource("Imagenes/led_red.png"));
    Icon iva = new ImageIcon(getClass().getResource("Imagenes/paperclip.png"));
    /**
     * Captured from the first selection event; until a row has been selected it stays null and
     * LoadTableAdd skips clearing the selection.
     */
    private ListSelectionModel lsm = null;
    private JButton jButton5 = new JButton();
    public JTextField Periodo = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private String IdEmpresa = "";
    /**
     * True for a new entry: the constructor then skips loading stored rows, and Guardar inserts a
     * header instead of updating one.
     */
    private boolean es_nueva = true;
    private JTextField FechaIngreso = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField NumDocumento = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JTextField CodigoCuenta = new JTextField();
    private JTextField NombreCuenta = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField Monto = new JTextField();
    private JLabel jLabel10 = new JLabel();
    /**
     * Entry code passed in by the caller; it keys the header and detail queries, the header update
     * in Guardar, and the checks run on close.
     */
    private String IdPartida = "";
    public String idTipoPartida = "";
    private JLabel jLabel12 = new JLabel();
    /**
     * Holds text of the form "TYPE - name". Handlers take the type code as the trimmed text before
     * the hyphen minus one character: "D - Diario" has the hyphen at index 2, giving substring(0,
     * 1) = "D", and "CH - Cheque" gives "CH". The item needs a hyphen at index 1 or later for that
     * substring to succeed.
     */
    public JComboBox nombreTipoPartida = new JComboBox();
    private Vector<String> VTipoPartida = new Vector<>();
    /**
     * "S" when the rounded debit and credit totals differ and "N" when they match. It is set by
     * LoadTableAdd and written to the descuadrada column by Guardar.
     */
    private String Descuadre = "";
    private JButton jButton6 = new JButton();
    private JLabel jLabel13 = new JLabel();
    private JTextField Comentario = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JButton jButton7 = new JButton();
    private JButton jButton10 = new JButton();
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String GranContribuyente = "";
    /**
     * Cleared once Guardar has stored the header successfully.
     */
    private boolean NoGuardado = true;
    private Vector<String> idCuentasIva = new Vector<String>();
    /**
     * ValidarCuentaBanco matches account codes against the entries of this vector.
     */
    private Vector<String> idCuentasBanco = new Vector<String>();
    private JButton jButton8 = new JButton();
    private JButton jButton9 = new JButton();
    private JTextField FechaDocumento = new JTextField();
    public JButton btnAgregarCuentas = new JButton();
    private Icon importar_16 = new ImageIcon(getClass().getResource("Imagenes/import2_16.png"));
    /**
     * Popup shown by the Import button; each item calls importarDatos with its own code: "1"
     * ingresos, "2" compras, "3" cheques, "5" priladex, "7" depreciaciones, "8" caja chica and "4"
     * planillas.
     */
    private JPopupMenu opcionesImportacion = new JPopupMenu();
    private JMenuItem importarPartidaIngresos = new JMenuItem("Importar Ingresos - CxC", importar_16);
    private JMenuItem importarPartidaCompras = new JMenuItem("Importar Compras - CxP", importar_16);
    private JMenuItem importarPartidaCheques = new JMenuItem("Importar Cheques", importar_16);
    private JMenuItem importarPartidaPlanillas =
        new JMenuItem("Importar Planillas - Vacaciones - Aportes Patronales", importar_16);
    private JMenuItem importarPartidaPriladex = new JMenuItem("Importar Priladex", importar_16);
    private JMenuItem importarPartidaDepreciacion = new JMenuItem("Importar Depreciaciones", importar_16);
    private JMenuItem importarCajaChica = new JMenuItem("Importar Caja Chica", importar_16);
    private JTextField totalDebe = new JTextField();
    private JTextField totalHaber = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    
    /**
     * Stores the caller's context before building the UI, because jbInit and the loaders read
     * these fields. Any exception is printed and the dialog is still returned half-initialised.
     */
    public PartidasNueva_v2(Frame parent, String title, boolean modal, Connection conn, String IdUsuario,
                            String IdEmpresa, String NombreEmpresa, String Periodo, boolean es_nueva, String IdPartida,
                            String IdTipo, String IdSucursal, String GranContribuyente) {
        super(parent, title, modal);
        try {
            this.IdEmpresa = IdEmpresa;
            // The period is kept in a text field, and every query reads it back with
            // Periodo.getText(), so it must be set before LoadTable runs.
            this.Periodo.setText(Periodo);
            this.NombreEmpresa = NombreEmpresa;
            this.conn = conn;
            this.IdUsuario = IdUsuario;
            this.es_nueva = es_nueva;
            this.idTipoPartida = IdTipo;
            this.IdPartida = IdPartida;
            this.IdSucursal = IdSucursal;
            this.GranContribuyente = GranContribuyente;
            // Components must exist before the loaders write into the header fields and install
            // the table model.
            jbInit();
            // Existing entries load the header first and then the lines, which also computes
            // totals. New entries only get today's date from Gt.ObtenerFecha and an empty grid
            // with zero totals.
            if (!es_nueva) {
                LoadTable();
                LoadTableDetalle();
            } else {
                FechaIngreso.setText(Gt.ObtenerFecha(0, conn));
                LoadTableAdd();
            }
            setTitle("Partida Contable - " + NombreEmpresa);
            // Runs after the entry is loaded; each method catches its own exceptions and returns a
            // flag that is ignored here.
            LoadCuentasIva();
            LoadCuentasBanco();
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole UI. The content pane uses absolute positioning, while the inner panels use
     * XYLayout with explicit XYConstraints, so every size and position is literal.
     */
    private void jbInit() throws Exception {
        Monto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Monto_keyReleased(e);
            }
        });
        jButton6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // With a null layout, each direct child of the content pane needs setBounds, or it stays
        // at zero size and invisible; the tabbed panes and buttons get their bounds further down.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(981, 610));
        this.setTitle("Partida Contable");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel3.setLayout(xYLayout3);
        jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jLabel1.setText("Codigo:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setBounds(new Rectangle(5, 180, 960, 325));
        jPanel2.setBounds(new Rectangle(425, 510, 540, 65));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setLayout(xYLayout2);
        // Auto-resize is off so the preferred widths set in LoadTableAdd are kept exactly instead
        // of being stretched to the viewport.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel1.add(FechaDocumento, new XYConstraints(698, 3, 90, 20));
        jPanel1.add(nombreTipoPartida, new XYConstraints(393, 3, 240, 20));
        jPanel1.add(jLabel12, new XYConstraints(353, 8, 80, 15));
        jPanel1.add(jLabel7, new XYConstraints(178, 8, 80, 15));
        jPanel1.add(NumDocumento, new XYConstraints(248, 3, 95, 20));
        jPanel1.add(jLabel6, new XYConstraints(643, 8, 80, 15));
        jPanel1.add(jLabel5, new XYConstraints(8, 33, 60, 15));
        jPanel1.add(FechaIngreso, new XYConstraints(78, 28, 95, 20));
        jPanel1.add(Concepto, new XYConstraints(248, 28, 695, 20));
        jPanel1.add(CodigoPartida, new XYConstraints(848, 3, 95, 20));
        jPanel1.add(jLabel2, new XYConstraints(178, 33, 80, 15));
        jPanel1.add(jLabel1, new XYConstraints(793, 8, 80, 15));
        jPanel1.add(Periodo, new XYConstraints(78, 3, 95, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 8, 80, 15));
        jPanel3.add(jLabel14, new XYConstraints(348, 13, 80, 15));
        jPanel3.add(Comentario, new XYConstraints(413, 8, 280, 20));
        jPanel3.add(jLabel10, new XYConstraints(178, 13, 50, 15));
        jPanel3.add(Monto, new XYConstraints(248, 8, 95, 20));
        jPanel3.add(jLabel8, new XYConstraints(8, 13, 80, 15));
        jPanel3.add(CodigoCuenta, new XYConstraints(78, 8, 95, 20));
        // The tabbed panes act as titled frames: header fields in one, search filters in the
        // other.
        jTabbedPane2.addTab("Datos Generales", jPanel1);
        this.getContentPane().add(jTabbedPane2, null);
        jTabbedPane1.addTab("Buscar Por", jPanel3);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        jPanel2.add(jLabel9, new XYConstraints(353, 13, 80, 15));
        jPanel2.add(jLabel11, new XYConstraints(353, 38, 80, 15));
        jPanel2.add(totalHaber, new XYConstraints(428, 33, 100, 20));
        jPanel2.add(totalDebe, new XYConstraints(428, 8, 100, 20));
        jPanel2.add(jLabel13, new XYConstraints(273, 3, 80, 55));
        this.getContentPane().add(btnAgregarCuentas, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(jButton5, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton9, null);
        // The selection model is taken now, while jTable1 is still the same instance; its listener
        // is attached near the end of this method.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        btnAgregarCuentas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }
        });
        btnAgregarCuentas.setText("Agregar");
        btnAgregarCuentas.setIcon(agregar);
        btnAgregarCuentas.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregarCuentas.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregarCuentas.setMargin(new Insets(2, 1, 2, 1));
        btnAgregarCuentas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnAgregarCuentas.setBounds(new Rectangle(5, 510, 55, 65));
        // The header fields are display-only in this dialog; they are filled from the database or,
        // for a new entry, by code.
        nombreTipoPartida.setEnabled(false);
        Concepto.setEditable(false);
        FechaDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        FechaDocumento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField1_keyReleased(e);
            }
        });
        FechaDocumento.setEditable(false);
        NumDocumento.setEditable(false);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        jButton9.setText("Plant.");
        jButton9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setMargin(new Insets(2, 2, 2, 2));
        jButton9.setIcon(iva);
        jButton9.setBounds(new Rectangle(365, 510, 55, 65));
        // The popup opens on mouse press at the pointer position; the button's own action listener
        // is registered separately below.
        jButton8.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                opcionesImportacion.show(e.getComponent(), e.getX(), e.getY());
            }
        });
        ActionListener actionImportarIngresos = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importarDatos("1");
            }
        };
        importarPartidaIngresos.addActionListener(actionImportarIngresos);
        importarPartidaIngresos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        opcionesImportacion.add(importarPartidaIngresos);
        ActionListener actionImportarCompras = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importarDatos("2");
            }
        };
        importarPartidaCompras.addActionListener(actionImportarCompras);
        importarPartidaCompras.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        opcionesImportacion.add(importarPartidaCompras);
        ActionListener actionImportarCheques = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importarDatos("3");
            }
        };
        importarPartidaCheques.addActionListener(actionImportarCheques);
        importarPartidaCheques.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        opcionesImportacion.add(importarPartidaCheques);
        ActionListener actionImportarPriladex = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importarDatos("5");
            }
        };
        importarPartidaPriladex.addActionListener(actionImportarPriladex);
        importarPartidaPriladex.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        opcionesImportacion.add(importarPartidaPriladex);

        //Define comportamiento sobre depreciación.
        ActionListener actionImportarDepreciacion = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importarDatos("7");
            }
        };
        importarPartidaDepreciacion.addActionListener(actionImportarDepreciacion);
        importarPartidaDepreciacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        opcionesImportacion.add(importarPartidaDepreciacion);
        ActionListener actionImportarCajaChica = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importarDatos("8");
            }
        };
        importarCajaChica.addActionListener(actionImportarCajaChica);
        importarCajaChica.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        opcionesImportacion.add(importarCajaChica);

        ActionListener actionImportarPlanillas = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importarDatos("4");
            }
        };
        importarPartidaPlanillas.addActionListener(actionImportarPlanillas);
        importarPartidaPlanillas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        opcionesImportacion.add(importarPartidaPlanillas);
        jButton8.setIcon(banco);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton8.setText("Import");
        jButton8.setBounds(new Rectangle(305, 510, 55, 65));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        jLabel13.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Balance indicator: it starts balanced with "0.00", and LoadTableAdd switches its text,
        // colour and icon.
        jLabel13.setIcon(cuadre);
        jTable1.setToolTipText("N/A");
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton10_actionPerformed(e);
            }
        });
        jButton10.setMargin(new Insets(2, 2, 2, 2));
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setIcon(editar);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton10.setText("Editar");
        jButton10.setBounds(new Rectangle(125, 510, 55, 65));
        // Closing runs this_windowClosing, which may start the balance transfer before the dialog
        // goes away.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton7.setText("Insert");
        jButton7.setIcon(insertar);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton7.setBounds(new Rectangle(185, 510, 55, 65));
        Comentario.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Comentario_keyReleased(e);
            }
        });
        jLabel14.setToolTipText("null");
        jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel14.setText("Concepto:");
        Comentario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        jLabel13.setText("0.00");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setIcon(borrar);
        jButton6.setText("Borrar");
        jButton6.setBounds(new Rectangle(65, 510, 55, 65));
        nombreTipoPartida.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setText("Tipo:");
        // Typing in any search field re-runs the detail query on each key release, so the grid
        // filters as the user types.
        CodigoCuenta.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                CodigoCuenta_keyReleased(e);
            }
        });
        jLabel10.setText("Monto:");
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setToolTipText("null");
        Monto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Cuenta:");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setToolTipText("null");
        CodigoCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setToolTipText("null");
        CodigoPartida.setEditable(false);
        FechaIngreso.setEditable(false);
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("No.Partida:");
        NumDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        NumDocumento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField1_keyReleased(e);
            }
        });
        jLabel6.setText("f.Partida:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("F.Ingreso:");
        FechaIngreso.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        FechaIngreso.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField1_keyReleased(e);
            }
        });
        Periodo.setEditable(false);
        jLabel3.setText("Periodo:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Periodo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Periodo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField2_keyReleased(e);
            }
        });
        // A double-click on a row may open the line's additional detail dialog; see
        // jTable1_mouseClicked.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }

            public void mouseEntered(MouseEvent e) {
                jTable1_mouseEntered(e);
            }
        });
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        jButton5.setText("Vista");
        jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setIcon(imprimir);
        jButton5.setBounds(new Rectangle(245, 510, 55, 65));
        Concepto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField2_keyReleased(e);
            }
        });
        CodigoPartida.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField1_keyReleased(e);
            }
        });
        Concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        CodigoPartida.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Concepto:");
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Records values from the lowest selected row: the account code into ServicioSeleccionado
        // and the account name into TipoDescuento. Adjusting events are skipped so a drag
        // selection is handled once.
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
                    Object data = model1.getValueAt(selectedRow, 1);
                    ServicioSeleccionado = data.toString();
                    TipoDescuento = model1.getValueAt(selectedRow, 2).toString();
                    System.out.println("Row " + selectedRow + " is now selected. value = " + data);
                }
            }
        });
        jTabbedPane2.setBounds(new Rectangle(5, 5, 960, 90));
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 100, 960, 75));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        totalDebe.setEditable(false);
        totalDebe.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        totalHaber.setEditable(false);
        totalHaber.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel11.setText("Total Haber:");
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel11.setToolTipText("null");
        jLabel9.setText("Total Debe:");
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel9.setToolTipText("null");
    }
         
    /**
     * Loads the header of the entry identified by company, code, period and type, joined with
     * aco_tipos_partidas for the type name. The combo gets "type - name" through CONCAT.
     */
    private void LoadTable() {
        try {
            Statement stmt = conn.createStatement();
            String sql1 =
                "select b.ID_PARTIDA,b.CONCEPTO,b.NUM_DOCUMENTO as documento,b.FECHA_DOCUMENTO as fecha,b.FECHA_INGRESO, " +
                "CONCAT(b.ID_TIPO_PARTIDA, ' - ',a.NOMBRE_TIPO_PARTIDA) as tipo_partida " +
                "from aco_partidas b, aco_tipos_partidas a " +
                "WHERE b.ID_TIPO_PARTIDA = a.ID_TIPO_PARTIDA " + " and b.id_empresa = " + IdEmpresa + " " +
                "and b.id_partida = '" + IdPartida + "' " + "and b.mes_contable = '" + Periodo.getText() + "' " +
                "and b.id_tipo_partida = '" + idTipoPartida + "' ";
            System.out.println(sql1);
            ResultSet rs = stmt.executeQuery(sql1);
            nombreTipoPartida.removeAllItems();
            // If several header rows match, the last one fills the fields and each adds a combo
            // item. If none match, the combo stays empty, and the handlers that call
            // getSelectedItem need an item there.
            while (rs.next()) {
                CodigoPartida.setText(rs.getString("id_partida"));
                nombreTipoPartida.addItem(rs.getString("tipo_partida"));
                FechaDocumento.setText(rs.getString("fecha"));
                NumDocumento.setText(rs.getString("documento"));
                FechaIngreso.setText(rs.getString("fecha_ingreso"));
                Concepto.setText(rs.getString("concepto"));
            }
            rs.close();
            stmt.close();
            nombreTipoPartida.setEnabled(false);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Re-reads the lines of the entry, joined with the header and the accounts table for the
     * account name, filtered by the search fields and ordered by LINEA. It then rebuilds columns
     * and refreshes the totals.
     */
    public void LoadTableDetalle() {
        try {
            String sql1 =
                "SELECT a.*,b.CONCEPTO,b.NUM_DOCUMENTO as documento,b.FECHA_DOCUMENTO as fecha,b.FECHA_INGRESO," +
                "c.NOMBRE_CUENTA, CASE a.ID_IVA WHEN 0 THEN a.ID_BANCO ELSE a.ID_IVA END AS DOCUMENTO_ASIGNADO, " +
                "CASE b.ID_TIPO_PARTIDA WHEN 'C' THEN 'C - Caja' " +
                "WHEN 'D' THEN 'D - Diario' " + "WHEN 'R' THEN 'R - Remesa' " + "ELSE 'CH - Cheque' END as tipo_partida," +
                "a.id_usuario_creacion " + "FROM aco_partidas b, aco_partidas_detalle a, aco_cuentas c " +
                "WHERE a.ID_EMPRESA = b.ID_EMPRESA " + "AND a.ID_EMPRESA = c.ID_EMPRESA " +
                "AND a.ID_PARTIDA = b.ID_PARTIDA " + "AND a.MES_CONTABLE = b.MES_CONTABLE " +
                "AND a.ID_TIPO_PARTIDA = b.ID_TIPO_PARTIDA " + "AND a.ID_CUENTA = c.ID_CUENTA " +
                "AND a.id_empresa = " + IdEmpresa + " " + "AND c.id_empresa = " + IdEmpresa + " " +
                "and a.id_partida = '" + IdPartida + "' " + "and a.mes_contable = '" + Periodo.getText() + "' " +
                "and a.id_tipo_partida = '" + idTipoPartida + "' ";
            // Search filters typed by the user are bound as parameters
            ArrayList<String> filtros = new ArrayList<>();
            // An account filter matches by prefix: typing "10" keeps accounts "10", "101" and
            // "1020".
            if (CodigoCuenta.getText().length() > 0) {
                sql1 += "AND a.ID_CUENTA LIKE ? ";
                filtros.add(CodigoCuenta.getText() + "%");
            }
            // The amount filter compares against debit plus credit, so "500" matches a line of 500
            // debit and 0 credit, and also one of 200 debit and 300 credit.
            if (Monto.getText().length() > 0) {
                sql1 += "AND (a.DEBE + a.HABER) = ? ";
                filtros.add(Monto.getText());
            }
            // The comment filter matches the typed text anywhere inside the comment.
            if (Comentario.getText().length() > 0) {
                sql1 += "AND (a.COMENTARIO) like ? ";
                filtros.add("%" + Comentario.getText() + "%");
            }
            sql1 += "ORDER BY a.LINEA ASC";
            System.out.println(sql1);
            PreparedStatement stmt = conn.prepareStatement(sql1);
            // Parameters are bound in the order the filters were appended, so placeholder i + 1
            // always matches filtros.get(i).
            for (int i = 0; i < filtros.size(); i++)
                stmt.setString(i + 1, filtros.get(i));
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has run; if preparing or executing throws,
            // the old rows stay and LoadTableAdd is not called.
            columns.clear();
            Nombrecolumns.removeAllElements();
            String id = "";
            String fecha = "";
            String Iva = "";
            String colorIva = "";
            while (rs.next()) {
                beanAcoPartidaDetalle bean = new beanAcoPartidaDetalle();
                bean.setLinea(rs.getInt("LINEA"));
                bean.setIdCuenta(rs.getString("id_cuenta"));
                bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                bean.setDebe(rs.getDouble("debe"));
                bean.setHaber(rs.getDouble("haber"));
                bean.setComentario(rs.getString("comentario"));
                bean.setIdUsuarioCreacion(rs.getString("id_usuario_creacion"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            nombreTipoPartida.setEnabled(false);
            // Re-installs the model and recomputes totals from the rows just loaded.
            LoadTableAdd();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    /**
     * Re-installs the model, column widths, editors and renderers, then sums all lines to refresh
     * the totals fields, the balance label and Descuadre. Both LoadTableDetalle and setValueAt
     * call it after changing columns.
     */
    private void LoadTableAdd() {
        try {
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(30);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(120);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(310);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(30);
            // Account cells use TextFieldEditorCuentaContable, and debit and credit are rendered
            // with the ".##" pattern through DoubleCellRenderer.
            jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(new DoubleCellRenderer(".##"));
            jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(new DoubleCellRenderer(".##"));
            JCheckBox checkBox = new JCheckBox();
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new java.awt.Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // Clears the selection so a stale row index does not point at a different line after a
            // reload.
            if (lsm != null)
                lsm.clearSelection();
            double debe = 0;
            double haber = 0;
            int line = 0;
            System.out.println("lonigitud: " + columns.size());
            // Sums every line; an empty list leaves both totals at 0, which counts as balanced.
            for (int i = 0; i < columns.size(); i++) {
                debe += columns.get(i).getDebe();
                haber += columns.get(i).getHaber();
                jTable1.setModel(dataModel);
            }
            // Both totals go through Gt.FormatValue and are parsed back, so the comparison uses
            // the formatted values rather than raw floating sums; commas are removed first so
            // parseDouble accepts the text.
            debe = Double.parseDouble(Gt.FormatValue("", debe).replaceAll(",", ""));
            haber = Double.parseDouble(Gt.FormatValue("", haber).replaceAll(",", ""));
            // When unbalanced, the label shows debit minus credit: debit 1000 and credit 950 give
            // $ plus 50 formatted with "#.##", and debit 900 with credit 1000 gives a negative
            // 100.
            if (debe != haber) {
                jLabel13.setText("$" + Gt.FormatValue("#.##", (debe - haber)) + "");
                jLabel13.setForeground(Color.RED);
                jLabel13.setIcon(descuadre);
                Descuadre = "S";
            } else {
                jLabel13.setText("$0.00");
                jLabel13.setForeground(Color.BLACK);
                jLabel13.setIcon(cuadre);
                Descuadre = "N";
            }
            totalDebe.setText(Gt.FormatValue("#.##", debe));
            totalHaber.setText(Gt.FormatValue("#.##", haber));
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Sets ACTIVO to 'I' on the siic_solicitudes_cosmeticos row matched by the two values captured
     * from the last selected grid row, and reports success or error through ApplicationMessages.
     */
    private void AutorizarPermiso() {
        String sql =
            "UPDATE siic_solicitudes_cosmeticos " + "SET ACTIVO = 'I' " + "WHERE id_solicitud = '" +
            ServicioSeleccionado + "' " + "and ano = '" + TipoDescuento + "'";
        try {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
            Ap.GetMessage("Solicitud Suspendida !!.", 2, "Mensaje");
        } catch (Exception e) {
            System.out.println(e);
            Ap.GetMessage("Se produjo un error.", 1, "Error");
        }
    }

    /**
     * Sets BAND_ACTUALIZACION to 'N' on the per_SERVICIOS row whose ID_SERVICIO equals the last
     * selected account code, which is inserted unquoted.
     */
    private void CancelarPermiso() {
        String sql =
            "UPDATE per_SERVICIOS " + "SET BAND_ACTUALIZACION = 'N' " + "WHERE ID_SERVICIO = " + ServicioSeleccionado;
        try {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
            Ap.GetMessage("Permiso Cancelado.", 2, "Mensaje");
        } catch (Exception e) {
            System.out.println(e);
            Ap.GetMessage("Se produjo un error.", 1, "Error");
        }
    }

    /**
     * Scrolls the grid to its last row by moving the vertical scrollbar to its maximum.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        jScrollPane1.getVerticalScrollBar().setValue(jScrollPane1.getVerticalScrollBar().getMaximum());
    }

    private void jTextField1_keyReleased(KeyEvent e) {
    }

    private void jTextField2_keyReleased(KeyEvent e) {
    }

    private void Estado_actionPerformed(ActionEvent e) {
    }


    /**
     * Stores the header through Guardar.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        Guardar();
    }

    /**
     * Deletes the selected line only after a row is selected and the yes/no prompt (message type
     * 4) returns true.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una cuenta a eliminar.", 2, "");
            return;
        }
        if (Ap.GetMessage("Esta seguro de eliminar el registro ?", 4, "Pregunta")) {
            EliminarFila();
        }
    }

    /**
     * Deletes the selected line in one transaction: it stamps the deleting user, deletes the row,
     * then shifts every later line down by one so numbering stays contiguous.
     */
    private void EliminarFila() {
        int selectedRow = jTable1.getSelectedRow();
        String sql =
            "UPDATE aco_partidas_detalle sET LINEA = LINEA - 1 " + "WHERE ID_EMPRESA = " + IdEmpresa + " " +
            "AND ID_pARTIDA = '" + CodigoPartida.getText() + "' " + "AND MES_CONTABLE = '" + Periodo.getText() + "' " +
            "AND id_tipo_partida = '" + idTipoPartida + "' " + "and linea >= " + columns.get(selectedRow).getLinea() +
            "";
        // The deleting user is written first because the row no longer exists once the DELETE has
        // run.
        String sql2 =
            "update aco_partidas_detalle set id_usuario_eli = '" + FrameMain.IdUsuario + "' " + "WHERE ID_EMPRESA = " +
            IdEmpresa + " " + "AND ID_pARTIDA = '" + CodigoPartida.getText() + "' " + "AND MES_CONTABLE = '" +
            Periodo.getText() + "' " + "AND id_tipo_partida = '" + idTipoPartida + "' " + "and linea = " +
            columns.get(selectedRow).getLinea() + "";
        String sql1 =
            "DELETE FROM aco_partidas_detalle " + "WHERE ID_EMPRESA = " + IdEmpresa + " " + "AND ID_pARTIDA = '" +
            CodigoPartida.getText() + "' " + "AND MES_CONTABLE = '" + Periodo.getText() + "' " +
            "AND id_tipo_partida = '" + idTipoPartida + "' " + "and linea = " + columns.get(selectedRow).getLinea() +
            "";
        try {
            GeneralTools.START_TRANSACTION();
            Statement stmtBusqueda = conn.createStatement();
            stmtBusqueda.executeUpdate(sql2);
            stmtBusqueda.executeUpdate(sql1);
            stmtBusqueda.executeUpdate(sql);
            stmtBusqueda.close();
            GeneralTools.COMMIT();
            // Re-query after the commit so the grid shows the new line numbers.
            LoadTableDetalle();
        } catch (Exception e) {
            // Any failure among the three statements rolls all of them back through
            // GeneralTools.ROLLBACK.
            GeneralTools.ROLLBACK();
            System.out.println(e.toString());
            Ap.GetMessage("Error:\n" + e.toString(), 1, "");
        }
    }

    /**
     * Writes account, debit, credit and comment of one line, plus the modifying user and a
     * timestamp, keyed by company, entry code, period, type and line. It throws, so setValueAt can
     * cancel the edit and report the error.
     */
    private void updateFila(beanAcoPartidaDetalle bean) throws Exception {
        String sql =
            "UPDATE aco_partidas_detalle sET id_cuenta = ?, " + "debe = ?, " + "haber = ?, " + "comentario = ?, " +
            "id_usuario_mod = ?, " + "fecha_mod = CURRENT_TIMESTAMP " + "WHERE ID_EMPRESA = ? " + "AND ID_pARTIDA = ? " +
            "AND MES_CONTABLE = ? " + "AND id_tipo_partida = ? " + "and linea = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
            stmt.setString(1, bean.getIdCuenta());
            stmt.setDouble(2, bean.getDebe());
            stmt.setDouble(3, bean.getHaber());
            stmt.setString(4, bean.getComentario());
            stmt.setString(5, FrameMain.IdUsuario);
            stmt.setString(6, IdEmpresa);
            stmt.setString(7, CodigoPartida.getText());
            stmt.setString(8, Periodo.getText());
            stmt.setString(9, idTipoPartida);
            stmt.setInt(10, bean.getLinea());
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Opens the print preview of ReportePartidaContable. The ID_PARTIDA and ID_TIPO_PARTIDA
     * filters are passed as ready SQL fragments that the report inserts.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        String FechaImpresion = Gt.ObtenerFecha(0, conn);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IdEmpresa", this.IdEmpresa);
        map.put("IdPartida", "AND a.ID_PARTIDA = '" + CodigoPartida.getText() + "' ");
        map.put("numDocumento", NumDocumento.getText());
        map.put("IdTipoPartida",
                "AND a.ID_TIPO_PARTIDA = '" + nombreTipoPartida.getSelectedItem().toString().substring(0,
                                                                                                       nombreTipoPartida.getSelectedItem().toString().indexOf("-") -
                                                                                                       1).trim() + "' ");
        map.put("MesContable", this.Periodo.getText());
        map.put("Comentario", this.Concepto.getText());
        map.put("NombreEmpresa", this.NombreEmpresa);
        // Reorders a year-month-day text into day/month/year by position: characters 8 to 9, then
        // 5 to 6, then 0 to 3. The field needs at least ten characters in that layout or substring
        // throws.
        map.put("FechaDocumento",
                FechaDocumento.getText().substring(8, 10) + "/" + FechaDocumento.getText().substring(5, 7) + "/" +
                FechaDocumento.getText().substring(0, 4));
        map.put("FechaImpresion",
                FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" + FechaImpresion.substring(0,
                                                                                                                       4));
        ReportManager rp = new ReportManager();
        rp.ExecuteReport("ReportePartidaContable", "VistaDialog", map, conn, 2);
    }

    /**
     * On a double-click with a row selected, opens PartidasIsrDetalle for that line when
     * Gt.validarCuentaRenta accepts its account. It then reloads the lines whether or not the
     * dialog was shown.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        int selectedRow = jTable1.getSelectedRow();
        if (e.getClickCount() == 2) {
            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar una cuenta a editar.", 2, "");
                return;
            }
            if (Gt.validarCuentaRenta(conn, IdEmpresa, columns.get(selectedRow).getIdCuenta())) {
                PartidasIsrDetalle isr =
                    new PartidasIsrDetalle(new Frame(), "", true, conn, IdEmpresa, IdPartida,
                                           nombreTipoPartida.getSelectedItem().toString().substring(0,
                                                                                                    nombreTipoPartida.getSelectedItem().toString().indexOf("-") -
                                                                                                    1).trim(),
                                           Periodo.getText(), columns.get(selectedRow).getLinea());
                // The child dialog is modal, so this call blocks until it closes and the reload
                // below sees its changes.
                isr.setVisible(true);
            }
            LoadTableDetalle();
            LoadTableAdd();
        }
    }

    /**
     * Each key release re-runs the filtered detail query.
     */
    private void CodigoCuenta_keyReleased(KeyEvent e) {
        findRow();
    }

    private void Monto_keyReleased(KeyEvent e) {
        this.findRow();
    }
    
    
    /**
     * Linear scan of idCuentasBanco returning true when any entry equals the code; an exception
     * during the scan yields false.
     */
    public boolean ValidarCuentaBanco(String codigo) {
        try {
            boolean band = false;
            for (int i = 0; i < idCuentasBanco.size(); i++) {
                if (codigo.equals(idCuentasBanco.elementAt(i)))
                    band = true;
            }
            return band;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
    }

    /**
     * Queries the accounts with classification '5', closes the query, and returns band, which
     * starts false; errors print and return false.
     */
    private boolean LoadCuentasIva() {
        try {
            boolean band = false;
            String sql = "select id_cuenta from aco_cuentas where CLASIFICACION = '5'";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
            }
            rs.close();
            stmt.close();
            return band;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
    }

    /**
     * Same as LoadCuentasIva for classification '3'.
     */
    private boolean LoadCuentasBanco() {
        try {
            boolean band = false;
            String sql = "select id_cuenta from aco_cuentas where CLASIFICACION = '3'";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
            }
            rs.close();
            stmt.close();
            return band;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
    }

    /**
     * Re-runs the detail query with the current search fields.
     */
    public void findRow() {
        LoadTableDetalle();
    }

    /**
     * Validates the header and then inserts it (new entry) or updates it (existing entry). The
     * lines themselves are already stored by the other handlers.
     */
    public void Guardar() {
        // For a new entry, the first combo item counts as no type chosen.
        if (es_nueva && nombreTipoPartida.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de la partida.", 1, "Error");
            return;
        }
        if (Concepto.getText().length() == 0) {
            Ap.GetMessage("Debe de digiar el concepto de la partida.", 1, "Error");
            return;
        }
        // At least one line must already be loaded in columns before the header can be stored.
        if (columns.size() == 0) {
            Ap.GetMessage("Debe de ingresar por lo menos una cuenta en el detalle de la partida.", 1, "Error");
            return;
        }
        String Partida = "";
        // Type code taken from the combo text, e.g. "D" from "D - Diario"; the same derivation
        // recurs in the other handlers.
        String TipoPartidaValue =
            nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-") -
                                                                     1).trim();
        String sql1 = "";
        ArrayList<String> valores = new ArrayList<>();
        if (es_nueva) {
            // New code is type plus the padded next number: type "D" with number "00012" gives
            // "D00012", shown in CodigoPartida before the insert runs.
            Partida = LoadMaxPartida();
            CodigoPartida.setText(TipoPartidaValue + Partida);
            // Only the company id is concatenated; the eight placeholders take valores in the same
            // order as the column list.
            sql1 =
sql1 + "insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,fecha_ingreso,concepto,descuadrada)" +
"values(" + IdEmpresa + ",?,?,?,?,?,?,?,?)";
            valores.add(TipoPartidaValue + Partida);
            valores.add(Periodo.getText());
            valores.add(TipoPartidaValue);
            valores.add(FechaDocumento.getText());
            valores.add(NumDocumento.getText());
            valores.add(FechaIngreso.getText());
            valores.add(Concepto.getText());
            valores.add(Descuadre);
        } else {
// Updates the header by IdPartida from the constructor; the placeholder order is the five SET
// values followed by code, period and type.
sql1 =
sql1 + "update aco_partidas set fecha_documento = ?, " + "num_documento = ?, " + "fecha_ingreso = ?, " +
"concepto = ?, " + "descuadrada = ? " + "where id_empresa = " + IdEmpresa + " " +
"and id_partida = ? " + "and mes_contable = ? " +
"and id_tipo_partida = ?";
            valores.add(FechaDocumento.getText());
            valores.add(NumDocumento.getText());
            valores.add(FechaIngreso.getText());
            valores.add(Concepto.getText());
            // Descuadre holds whatever LoadTableAdd last computed, so the stored flag follows the
            // grid as currently loaded.
            valores.add(Descuadre);
            valores.add(IdPartida);
            valores.add(Periodo.getText());
            valores.add(TipoPartidaValue);
        }
        System.out.println(sql1);
        try {
            PreparedStatement stmt = conn.prepareStatement(sql1);
            for (int i = 0; i < valores.size(); i++)
                stmt.setString(i + 1, valores.get(i));
            // On success, Borrar, Editar and Insert are disabled and Vista is enabled. On failure
            // only a message is shown, and CodigoPartida keeps the code set above.
            stmt.executeUpdate();
            stmt.close();
            jButton6.setEnabled(false);
            jButton10.setEnabled(false);
            jButton7.setEnabled(false);
            jButton5.setEnabled(true);
            NoGuardado = false;
        } catch (Exception e) {
            System.out.println(e);
            Ap.GetMessage("Error:\n" + e.toString(), 1, "");
        }
    }

    /**
     * Computes the next entry number for this company, type and month. It reads five characters of
     * id_partida starting at the second, converts them to an integer, and adds one to the maximum.
     * Example: "D00011" gives 11, then 12, padded to "00012" by Gt.RellenarCadena with '0'.
     */
    private String LoadMaxPartida() {
        try {
            Statement stmt = conn.createStatement();
            String sql =
                "Select max(cint(mid(id_partida,2,5))) + 1 as max from aco_partidas where id_empresa = " + IdEmpresa +
                " " + "and id_tipo_partida = '" +
                nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-") -
                                                                         1).trim() + "' " +
                "and mid(mes_contable,1,7) = '" + Periodo.getText().substring(0, 7) + "'";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
                MaxId = rs.getString("max");
            // With no earlier entries the maximum is null, so numbering starts at 1, giving
            // "00001" after padding.
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return Gt.RellenarCadena(MaxId, 5, "I", "0");
        } catch (Exception e) {
            System.out.println(e);
            // On any error the unpadded "0" is returned, making the new code the type followed by
            // "0".
            return "0";
        }
    }

    /**
     * Each key release in the comment filter re-runs the detail query.
     */
    private void Comentario_keyReleased(KeyEvent e) {
        findRow();
    }

    /**
     * Opens the line dialog for a new line (empty row argument, final flag true) and reloads once
     * the modal dialog closes.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        PartidasNuevaAgregar pa =
            new PartidasNuevaAgregar(null,
                                     "",
                                     true, //modal
                                     IdEmpresa, CodigoPartida.getText(), Periodo.getText(),
                                     nombreTipoPartida.getSelectedItem().toString().substring(0,
                                                                                              nombreTipoPartida.getSelectedItem().toString().indexOf("-") -
                                                                                              1).trim(), conn, 
                                     new JTextField(),
                                     IdUsuario, //idusuario conectado
                                     GranContribuyente, //granContrribuyente
                                     "", //fila
                                     true);
        pa.setVisible(true);
        LoadTableDetalle();
    }

    /**
     * Opens the same dialog on the selected line, passing its line number as text and false as the
     * final flag, then reloads.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una cuenta a editar.", 2, "");
            return;
        }
        PartidasNuevaAgregar pa =
            new PartidasNuevaAgregar(null,
                                     "",
                                     true, //modal
                                     IdEmpresa, CodigoPartida.getText(), Periodo.getText(),
                                     nombreTipoPartida.getSelectedItem().toString().substring(0,
                                                                                              nombreTipoPartida.getSelectedItem().toString().indexOf("-") -
                                                                                              1).trim(), conn, 
                                     new JTextField(),
                                     IdUsuario, //idusuario conectado
                                     GranContribuyente, //granContrribuyente
                                     columns.get(jTable1.getSelectedRow()).getLinea().toString(), false);
        pa.setVisible(true);
        LoadTableDetalle();
    }


    private void jButton8_actionPerformed(ActionEvent e) {

    }

    private void importarDatos(String idTipo) {
    }

    /**
     * Opens the template dialog for this entry and type, then reloads the lines and totals after
     * it closes.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        PartidasPlantilla pnb =
            new PartidasPlantilla(new Frame(), "", true, conn, IdEmpresa, IdPartida, Periodo.getText(),
                                  nombreTipoPartida.getSelectedItem().toString().substring(0,
                                                                                           nombreTipoPartida.getSelectedItem().toString().indexOf("-") -
                                                                                           1).trim());
        pnb.setVisible(true);
        LoadTableDetalle();
        LoadTableAdd();
    }

    /**
     * Opens the line dialog with an empty row and false as the final flag; unlike Insert and
     * Editar, no reload follows here.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        PartidasNuevaAgregar pa = new PartidasNuevaAgregar(null,
                                                           "",
                                                           true, //modal
                                                           IdEmpresa, CodigoPartida.getText(), Periodo.getText(),
                                                           nombreTipoPartida.getSelectedItem().toString().substring(0,
                                                                                                                    nombreTipoPartida.getSelectedItem().toString().indexOf("-") -
                                                                                                                    1).trim(), conn, new JTextField(),
                                                           IdUsuario, //idusuario conectado
                                                           GranContribuyente, //granContrribuyente
                                                           "", //fila
                                                           false);
        pa.setVisible(true);
        pa.toFront();
    }

    /**
     * Unless Gt.mesBloqueado reports the period as blocked, asks whether to transfer balances and,
     * on yes, runs PeriodosBloqueoBarra with mode "3". The balance check always follows.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            if (!Gt.mesBloqueado(conn, Periodo.getText(), IdEmpresa)) {
                if (Ap.GetMessage("Si usted realizo cambios a la partida, de clic en el boton (Si) o (Yes) para trasladar los saldos.\n\n ADVERTENCIA !!!, Si usted ha realizado cambios y no traslada los saldos la informacion del sistema se puede da\u00f1ar.",
                                  4, "")) {
                    PeriodosBloqueoBarra pbb =
                        new PeriodosBloqueoBarra(new Frame(), "", true, conn, IdEmpresa, Periodo.getText(), "3");
                    pbb.setVisible(true);
                }
            }
        } catch (Exception e1) {
            System.out.println(e1);
        }
        // Runs even when the block above threw, since the catch only prints; it checks the entry
        // by IdPartida as given to the constructor.
        Gt.validarPartidaCuadrada(conn, IdEmpresa, IdPartida, Periodo.getText(), idTipoPartida);
    }

    private void jTable1_mouseEntered(MouseEvent e) {
    }
}
