package Contabilidad;

import EllaVex.beanAcoPartidaDetalle;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.NumberRenderer;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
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
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The window is laid out with absolute positions: the content pane has a null layout and each
 * top-level component gets explicit bounds, while the header and search panels place their
 * children with XYLayout constraints.
 */
public class PartidasNueva extends JFrame{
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
     * The in-memory detail lines shown in the grid, in grid order. LoadTableDetalle rebuilds the
     * list from the database, and the table model, EliminarFila, the Edit button and Guardar's "at
     * least one line" check all index or size this same list. No sorter is installed, so a
     * selected view row index is used directly as an index into it.
     */
    ArrayList<beanAcoPartidaDetalle> columns = new ArrayList();
    int Linea = 1;
    Vector <String> Nombrecolumns = new Vector<String>();
    /**
     * The grid's model reads `columns` live, so after the list is replaced, setModel in
     * LoadTableAdd must run again for the table to pick up the new row count.
     */
    TableModel dataModel = new AbstractTableModel() {
        // The order of these headers must match the index branches in getValueAt and setValueAt,
        // and LoadTableAdd looks columns up by these names to size them and attach editors.
        String[] colNames = new String[] {"Linea","Cuenta","Nombre Cuenta","Comentario","Debe","Haber","No.Referencia","Tip.Gasto","Usuario Crea."};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return columns.size(); }
        public Object getValueAt(int row, int column) {
            beanAcoPartidaDetalle bean = columns.get(row);
            if ( column == 0 ) return bean.getLinea();
            if ( column == 1 ) return bean.getIdCuenta();
            if ( column == 2 ) return bean.getNombreCuenta();
            if ( column == 3 ) return bean.getComentario();
            if ( column == 4 ) return bean.getDebe();
            if ( column == 5 ) return bean.getHaber();
            if ( column == 6 ) return bean.getReferencia();
            if ( column == 7 ) return bean.getTipoCompraLemus();
            if ( column == 8 ) return bean.getIdUsuarioCreacion();
            // An index past the last known column yields a plain Object instead of throwing.
            return new Object();
        }
        
        public String getColumnName(int column){
            return colNames[column];
        }

        @Override
        public Class getColumnClass(int column) {
            // The class of a column is taken from the value in row 0. A null there falls back to
            // String, so a first line with a null comment makes column 3 a String column.
            if (getValueAt(0,column) == null ) return String.class;
            return getValueAt(0,column).getClass();
        }
        
        //Método para permitir editar la celda
        public boolean isCellEditable(int row, int col) {            
            // Only Cuenta (1), Comentario (3), Debe (4) and Haber (5) can be edited in the grid.
            // Line number, account name, reference, Tip.Gasto and creating user come only from the
            // database.
            if (col == 1 || col == 3 || col == 4 || col == 5)
                return true;
            else
                return false;            
        }
        
        //Método para asignar el nuevo valor a la fila
        public void setValueAt(Object aValue, int row, int column) {

            // Checks run in order and each failure shows a message and returns before anything
            // changes: the account must exist and allow posting, neither the typed value nor the
            // line's current account may be locked, and amounts must parse and respect the
            // debit/credit rule. Only after all checks pass is the bean changed and the row
            // written to the database.
            beanAcoPartidaDetalle bean = columns.get(row);
            // validacion de las cuentas contables sea correcta y que permita transaccion
            if ( column == 1 ) {
                // Runs only for the Cuenta column. Gt.validarCuenta is asked, with its flag set to
                // true, whether the typed code exists and accepts postings.
                if ( !Gt.validarCuenta( conn, aValue.toString(), true ) ) {
                    Ap.GetMessage("La cuenta no existe o no permite movimiento.", 1, "");
                    return;
                }
            }
            
            // The typed value is checked as an account code whatever column is being edited. For a
            // Debe edit of "100", the lookup searches for an account with code "100", and the
            // line's current account is checked as well, so a line on a locked account cannot be
            // edited in any column.
            if (cuentaBloqeada(aValue.toString()) ||  cuentaBloqeada(bean.getIdCuenta())  ) {
                Ap.GetMessage("La cuenta esta bloquead, por un Administrador.", 2, "");
                return;
            }               

            if (column == 4 || column == 5) {
                // Amounts must pass Gt.isCurrencyByJava before any parsing. Thousands separators
                // are removed before Double.parseDouble, so "1,250.50" is stored as 1250.5.
                if (!Gt.isCurrencyByJava(aValue.toString())) {
                    Ap.GetMessage("El valor no es valido.", 1, "");
                    return;
                }
                // A line may hold a debit or a credit, not both. Typing 50 in Debe while Haber
                // holds 20 is rejected, but typing 0 is accepted, so the user can clear one side
                // and then fill the other.
                if (column == 4 && Double.parseDouble(aValue.toString().replaceAll(",","")) != 0 && bean.getHaber() != 0) {
                    Ap.GetMessage("No puede digitar valores en el debe y haber en una misma linea.", 1, "");
                    return;
                }
                
                if (column == 5 && Double.parseDouble(aValue.toString().replaceAll(",","")) != 0 && bean.getDebe() != 0) {
                    Ap.GetMessage("No puede digitar valores en el debe y haber en una misma linea.", 1, "");
                    return;
                }
                
                if (cuentaBloqeada(aValue.toString()) || cuentaBloqeada(bean.getIdCuenta()) ) {
                    Ap.GetMessage("La cuenta esta bloquead, por un Administrador.", 2, "");
                    return;
                }
            }
                           
            // A new account code also refreshes the account name from Gt.getCuentaContable. The
            // bean is changed before the database write, so if updateFila throws, the in-memory
            // line keeps the new value until the next reload.
            if ( column == 1 ) { bean.setIdCuenta(aValue.toString()); bean.setNombreCuenta(Gt.getCuentaContable(conn, IdEmpresa, aValue.toString()).getNombreCuenta()); }
            if ( column == 3 ) bean.setComentario(aValue.toString());
            if ( column == 4 ) bean.setDebe(Double.parseDouble(aValue.toString().replaceAll(",","")));
            if ( column == 5 ) bean.setHaber(Double.parseDouble(aValue.toString().replaceAll(",","")));

            // The edited line is written in full by updateFila. The cell is then repainted, and
            // LoadTableAdd recomputes the totals and the balanced indicator for the new amount.
            try {
                updateFila(bean);
                fireTableCellUpdated(row, column);
                LoadTableAdd();
            } catch (Exception ex) {
                // When the write fails, any open editor is cancelled so the grid does not stay in
                // edit mode holding a value the database refused.
                if ( jTable1.getCellEditor() != null )
                    jTable1.getCellEditor().cancelCellEditing();
                Ap.GetMessage(ex.toString(), 1,"");
            }
        }
    };
    /**
     * The model and the per-column width, editor and renderer settings are applied in
     * LoadTableAdd, not here.
     */
    private JTable jTable1 = new JTable(); 
    private JLabel jLabel2 = new JLabel();
    public JTextField CodigoPartida = new JTextField();
    private JTextField Concepto = new JTextField();
    /**
     * Holds the Nombre Cuenta text of the row picked last; the selection listener writes it.
     */
    private String TipoDescuento = "";
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon banco = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    Icon borrar = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/row_edit.png"));
    Icon insertar = new ImageIcon(getClass().getResource("Imagenes/row_insert.png"));
    Icon agregar = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon venta = new ImageIcon(getClass().getResource("Imagenes/money_envelope_add.png"));
    Icon compra = new ImageIcon(getClass().getResource("Imagenes/money_envelope_delete.png"));
    Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
    Icon descuadre = new ImageIcon(getClass().getResource("Imagenes/led_red.png"));
    Icon iva = new ImageIcon(getClass().getResource("Imagenes/paperclip.png"));
    Icon excel = new ImageIcon(getClass().getResource("Imagenes/excel.png"));
    /**
     * Captured from the first selection event. Until then LoadTableAdd has no model to clear, so
     * the first reload keeps any selection.
     */
    private ListSelectionModel lsm = null;
    private JButton jButton5 = new JButton();
    public JTextField Periodo = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private String IdEmpresa = "";
    /**
     * Chooses both the constructor's loading path (stored entry or blank entry) and whether
     * Guardar runs an INSERT or an UPDATE.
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
     * The entry id passed in by the caller. updateFila, the close handler, the template dialog and
     * the Excel import key on this field, while delete, the insert/edit dialogs and the report use
     * the text of CodigoPartida, which Guardar fills with the generated id for a new entry.
     */
    private String IdPartida = "";
    public String idTipoPartida = "";
    private JLabel jLabel12 = new JLabel();
    public JComboBox nombreTipoPartida = new JComboBox();
    private Vector <String> VTipoPartida = new Vector<String>();
    /**
     * "S" when the rounded debit and credit totals differ and "N" when they match, as set by
     * LoadTableAdd. Guardar stores it in the header's descuadrada column, and the close handler
     * reads it to decide whether the window may close.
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
    private boolean NoGuardado = true;
    private Vector<String> idCuentasIva = new Vector<String>();
    private Vector<String> idCuentasBanco = new Vector<String>();
    private JButton btnImportar = new JButton();
    private JButton jButton9 = new JButton();
    private JTextField FechaDocumento = new JTextField();
    public JButton btnAgregarCuentas = new JButton();
    /**
     * Filled by PartidasTools.agregarMenusImportacion in the constructor and shown under the
     * Import button.
     */
    private JPopupMenu opcionesImportacion = new JPopupMenu();
    private JTextField totalDebe = new JTextField();
    private JTextField totalHaber = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    /**
     * May be null. When it is set, the close handler asks it to reload its list so it reflects
     * this entry's changes.
     */
    private PartidasAdministrador parent;
    private PartidasTools partidasTools = null;
    private JButton btnImportarExcel = new JButton();
    /**
     * Account code of the row picked last. The Borrar and Editar buttons check it for the
     * administrator lock before acting.
     */
    private String idCuent;
    private JCheckBox bloquearCuenta = new JCheckBox();
    /**
     * Read from the header row by LoadTable and exposed through getNoCajaChica; it stays null for
     * a new entry.
     */
    private String noCajaChica;
    
    /**
     * Fields are assigned before jbInit so that the loaders that follow can use the period,
     * company and entry keys. An existing entry loads its header first, which fills the type combo
     * with a "code - name" item that later calls parse, and then its lines. A new entry only gets
     * the entry date and an empty grid, and its type combo is not filled here. Any exception is
     * printed, and the window may be left partly set up.
     */
    public PartidasNueva(PartidasAdministrador parent, String title, boolean modal,
                            Connection conn, String IdUsuario, String IdEmpresa,
                            String NombreEmpresa, String Periodo, boolean es_nueva,
                            String IdPartida, String IdTipo, String IdSucursal, String GranContribuyente) {        
        try {       
            this.IdEmpresa = IdEmpresa;
            this.parent = parent;
            this.Periodo.setText(Periodo);
            this.NombreEmpresa = NombreEmpresa;
            this.conn = conn;
            this.IdUsuario = IdUsuario;
            this.es_nueva = es_nueva;
            this.idTipoPartida = IdTipo;
            this.IdPartida = IdPartida;
            this.IdSucursal = IdSucursal;
            this.GranContribuyente = GranContribuyente;
            jbInit();            

            if (!es_nueva) {
                LoadTable();
                LoadTableDetalle();
            }
            else{
                // Gt.ObtenerFecha(0, conn) supplies the entry date for a new entry, and jbInit has
                // already made the field read-only.
                FechaIngreso.setText(Gt.ObtenerFecha(0, this.conn));
                LoadTableAdd();
            }
            this.setTitle("Partida Contable - " + NombreEmpresa);
            LoadCuentasIva();
            LoadCuentasBanco();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            // PartidasTools is built after the controls exist because it receives this frame. It
            // then fills the popup menu that the Import button opens.
            partidasTools = new PartidasTools(conn, IdEmpresa, Periodo, null, this, true);
            partidasTools.agregarMenusImportacion(opcionesImportacion);
        } catch(Exception e) {
            e.printStackTrace();
        }        
        
    }

    /**
     * Creates and positions every control and connects each event to its handler method. Typing in
     * the Cuenta, Monto and Concepto search fields reruns the detail query as a filter. The type
     * combo, concept, dates, document number and entry code are made read-only, so in this window
     * those values come from loading or from code.
     */
    private void jbInit() throws Exception {
        Monto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
              Monto_keyReleased(e);
            }
        }   
        );
        jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // With a null layout nothing is sized automatically, so each component added directly to
        // the content pane needs the setBounds call that follows it.
        this.getContentPane().setLayout( null );
        this.setSize(new Dimension(1060, 719));
        this.setTitle("Partida Contable");        
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel3.setLayout(xYLayout3);
        jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jLabel1.setText("Codigo:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setBounds(new Rectangle(5, 180, 1040, 425));
        jPanel2.setBounds(new Rectangle(485, 615, 560, 65));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setLayout(xYLayout2);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel1.add(FechaDocumento, new XYConstraints(728, 3, 90, 20));
        jPanel1.add(nombreTipoPartida, new XYConstraints(393, 3, 270, 20));
        jPanel1.add(jLabel12, new XYConstraints(353, 8, 80, 15));
        jPanel1.add(jLabel7, new XYConstraints(178, 8, 80, 15));
        jPanel1.add(NumDocumento, new XYConstraints(248, 3, 95, 20));
        jPanel1.add(jLabel6, new XYConstraints(673, 8, 80, 15));
        jPanel1.add(jLabel5, new XYConstraints(8, 33, 60, 15));
        jPanel1.add(FechaIngreso, new XYConstraints(78, 28, 95, 20));
        jPanel1.add(Concepto, new XYConstraints(248, 28, 775, 20));
        jPanel1.add(CodigoPartida, new XYConstraints(878, 3, 145, 20));
        jPanel1.add(jLabel2, new XYConstraints(178, 33, 80, 15));
        jPanel1.add(jLabel1, new XYConstraints(823, 8, 80, 15));
        jPanel1.add(Periodo, new XYConstraints(78, 3, 95, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 8, 80, 15));
        jPanel3.add(jLabel14, new XYConstraints(348, 13, 80, 15));
        jPanel3.add(Comentario, new XYConstraints(413, 8, 610, 20));
        jPanel3.add(jLabel10, new XYConstraints(178, 13, 50, 15));
        jPanel3.add(Monto, new XYConstraints(248, 8, 95, 20));
        jPanel3.add(jLabel8, new XYConstraints(8, 13, 80, 15));
        jPanel3.add(CodigoCuenta, new XYConstraints(78, 8, 95, 20));
        jTabbedPane2.addTab("Datos Generales", jPanel1);
        
        this.getContentPane().add(btnImportarExcel, null);
        this.getContentPane().add(jTabbedPane2, null);
        jTabbedPane1.addTab("Buscar Por", jPanel3);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel2, null);
        jScrollPane1.getViewport().add( jTable1, null );
        this.getContentPane().add(jScrollPane1, null);
        getContentPane().add(btnAgregarCuentas, null);
        getContentPane().add(jButton6, null);
        jPanel2.add(jLabel9, new XYConstraints(374, 14, 80, 15));
        jPanel2.add(jLabel11, new XYConstraints(374, 39, 80, 15));
        jPanel2.add(totalHaber, new XYConstraints(449, 34, 100, 20));
        jPanel2.add(totalDebe, new XYConstraints(449, 9, 100, 20));
        jPanel2.add(jLabel13, new XYConstraints(294, 4, 80, 55));
        
        
        
        getContentPane().add(jButton10, null);
        getContentPane().add(jButton7, null);
        getContentPane().add(jButton5, null);
        getContentPane().add(btnImportar, null);
        getContentPane().add(jButton9, null);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        
        
        
        
        // The Agregar button opens the line dialog through jButton11_actionPerformed.
        this.btnAgregarCuentas.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton11_actionPerformed(e);
                }
            }   
        );
        this.btnAgregarCuentas.setText("Agregar");
        this.btnAgregarCuentas.setIcon(agregar);
        this.btnAgregarCuentas.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnAgregarCuentas.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnAgregarCuentas.setMargin(new Insets(2, 1, 2, 1));
        this.btnAgregarCuentas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnAgregarCuentas.setBounds(new Rectangle(5, 615, 55, 65));
        this.nombreTipoPartida.setEnabled(false);
        this.Concepto.setEditable(false);
        this.FechaDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.FechaDocumento.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
            }   
        );
        this.FechaDocumento.setEditable(false);
        this.NumDocumento.setEditable(false);
        this.jButton9.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton9_actionPerformed(e);
                }
            }   
        );
        this.jButton9.setText("Plant.");
        this.jButton9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton9.setMargin(new Insets(2, 2, 2, 2));
        this.jButton9.setIcon(iva);
        jButton9.setBounds(new Rectangle(365, 615, 55, 65));
        this.btnImportar.setIcon(banco);
        this.btnImportar.setMargin(new Insets(2, 2, 2, 2));
        this.btnImportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnImportar.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnImportar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.btnImportar.setText("Import");
        btnImportar.setBounds(new Rectangle(305, 615, 55, 65));
        // Import does not import directly; it opens the popup of import options that PartidasTools
        // filled.
        this.btnImportar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton8_actionPerformed(e);
                }
            }   
        );
        this.jLabel13.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jLabel13.setIcon(cuadre);
        this.jTable1.setToolTipText("N/A");
        this.jButton6.setMargin(new Insets(2, 2, 2, 2));
        this.jButton7.setMargin(new Insets(2, 2, 2, 2));
        this.jButton10.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton10_actionPerformed(e);
                }
            }   
        );
        this.jButton10.setMargin(new Insets(2, 2, 2, 2));
        this.jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton10.setIcon(editar);
        this.jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jButton10.setText("Editar");
        jButton10.setBounds(new Rectangle(125, 615, 55, 65));
        // Closing goes through this_windowClosing, which can veto the close by changing the
        // default close operation.
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            }   
        );
        this.jButton7.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton7_actionPerformed(e);
                }
            }   
        );
        this.jButton7.setText("Insert");
        this.jButton7.setIcon(insertar);
        this.jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton7.setBounds(new Rectangle(185, 615, 55, 65));
        this.Comentario.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Comentario_keyReleased(e);
                }
            }   
        );
        this.jLabel14.setToolTipText("null");
        this.jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel14.setText("Concepto:");
        this.Comentario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel13.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        this.jLabel13.setText("0.00");
        this.jButton6.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6_actionPerformed(e);
                }
            }   
        );
        this.jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton6.setIcon(borrar);
        this.jButton6.setText("Borrar");
        jButton6.setBounds(new Rectangle(65, 615, 55, 65));
        this.nombreTipoPartida.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel12.setText("Tipo:");
        this.CodigoCuenta.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent e) {
              CodigoCuenta_keyReleased(e);
          }
            }   
        );
        this.jLabel10.setText("Monto:");
        this.jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel10.setToolTipText("null");
        this.Monto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel8.setText("Cuenta:");
        this.jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel8.setToolTipText("null");
        this.CodigoCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        this.jPanel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel7.setToolTipText("null");
        this.CodigoPartida.setEditable(false);
        this.FechaIngreso.setEditable(false);
        this.jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel7.setText("No.Partida:");
        this.NumDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.NumDocumento.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
            }   
        );
        this.jLabel6.setText("f.Partida:");
        this.jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel5.setText("F.Ingreso:");
        this.FechaIngreso.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.FechaIngreso.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
            }   
        );
        this.Periodo.setEditable(false); 
        this.jLabel3.setText("Periodo:");
        this.jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.Periodo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        
        this.Periodo.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField2_keyReleased(e);
                }
            }   
        );
        // A double click on a row opens the edit dialog, the same as the Editar button after its
        // own checks.
        this.jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
                public void mouseEntered(MouseEvent e) {
                    jTable1_mouseEntered(e);
                }
            }   
        );
        this.jButton5.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton5_actionPerformed(e);
                }
            }   
        );
        this.jButton5.setText("Vista");
        this.jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton5.setMargin(new Insets(2, 2, 2, 2));
        this.jButton5.setIcon(imprimir);
        jButton5.setBounds(new Rectangle(245, 615, 55, 65));
        this.Concepto.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField2_keyReleased(e);
                }
            }   
        );        
        this.CodigoPartida.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
            }   
        );
        this.Concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.CodigoPartida.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel2.setText("Concepto:");
        this.jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Events fired while the selection is still being dragged are skipped. For the lowest
        // selected row, the account code (column 1) is stored in both idCuent and
        // ServicioSeleccionado and the account name (column 2) in TipoDescuento. Delete and Edit
        // read these fields later.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                    if (e.getValueIsAdjusting()) return;

                    lsm = (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = jTable1.getModel();
                        int selectedRow = lsm.getMinSelectionIndex();                                                                                              
                        idCuent = model.getValueAt(selectedRow, 1).toString();
                        Object data = model.getValueAt(selectedRow, 1);
                        ServicioSeleccionado = data.toString();
                        TipoDescuento = model.getValueAt(selectedRow, 2).toString();                        
                        System.out.println("Row " + selectedRow + " is now selected. value = "+ data); 
                    }
                }
            }   
        );
        btnImportarExcel.setText("Importar");
        btnImportarExcel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnImportarExcel.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImportarExcel.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImportarExcel.setMargin(new Insets(2, 2, 2, 2));
        btnImportarExcel.setIcon(excel); 
        btnImportarExcel.setBounds(new Rectangle(425, 615, 55, 65));
        btnImportarExcel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            btnImportarExcel_actionPerformed(e);
          }
        });
        jTabbedPane2.setBounds(new Rectangle(5, 5, 1040, 90));
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 100, 1040, 75));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.totalDebe.setEditable(false);
        this.totalDebe.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.totalHaber.setEditable(false);
        this.totalHaber.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel11.setText("Total Haber:");
        this.jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel11.setToolTipText("null");
        this.jLabel9.setText("Total Debe:");
        this.jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.jLabel9.setToolTipText("null");
    }
    
    /**
     * Reads the header row for the company, entry id, period and type, and fills the header fields
     * from it. The type is built as "code - name", for example "D - Diario", which the
     * code-parsing calls rely on. If several rows came back, the fields would hold the last one
     * while the combo got one item per row. It also replaces IdSucursal with the stored branch.
     */
    private void LoadTable() {
        String sql1 = "";
        try {
        Statement stmt = conn.createStatement();            
        sql1 = "SELECT b.ID_PARTIDA,b.CONCEPTO,b.NUM_DOCUMENTO as documento,b.FECHA_DOCUMENTO as fecha,b.FECHA_INGRESO, "
               + "CONCAT(b.ID_TIPO_PARTIDA, ' - ',a.NOMBRE_TIPO_PARTIDA) as tipo_partida, b.id_caja_chica, b.id_sucursal "
               + "FROM aco_partidas b, aco_tipos_partidas a "
               + " WHERE b.ID_TIPO_PARTIDA = a.ID_TIPO_PARTIDA "
               + "AND b.id_empresa = " + this.IdEmpresa +" "
               + "and b.id_partida = '"+ this.IdPartida+"' "
               + "and b.mes_contable = '"+ this.Periodo.getText() +"' "
               + "and b.id_tipo_partida = '"+ this.idTipoPartida+"' ";
        System.out.println(sql1);
        ResultSet rs = stmt.executeQuery(sql1);
        this.nombreTipoPartida.removeAllItems();
        while (rs.next()) {   
            this.CodigoPartida.setText(rs.getString("id_partida"));                       
            this.nombreTipoPartida.addItem(rs.getString("tipo_partida"));
            this.FechaDocumento.setText(rs.getString("fecha"));
            this.NumDocumento.setText(rs.getString("documento"));
            this.FechaIngreso.setText(rs.getString("fecha_ingreso"));
            this.Concepto.setText(rs.getString("concepto"));
            
            this.noCajaChica = rs.getString("id_caja_chica");
            this.IdSucursal = rs.getString("id_sucursal");
            
        }
        rs.close();
        stmt.close();         
        this.nombreTipoPartida.setEnabled(false);
        } catch(SQLException e) {
            System.out.println(e);
        }
    }
    
    /**
     * Reloads the detail lines by joining lines, header and account rows on company, entry,
     * period, type and account. The three search fields add optional filters: an account-code
     * prefix, the line amount, and text within the comment. Single quotes in the typed text are
     * doubled so they stay inside the SQL string literals. Results are ordered by LINEA, and the
     * list is replaced before LoadTableAdd redraws the grid and recomputes the totals.
     */
    public void LoadTableDetalle() {
        String sql1 = "";
        try {
          
        Statement stmt = conn.createStatement();        
        
        sql1 = "SELECT a.*,b.CONCEPTO,b.NUM_DOCUMENTO as documento,b.FECHA_DOCUMENTO as fecha,b.FECHA_INGRESO,c.NOMBRE_CUENTA,"
           + "CASE a.ID_IVA WHEN 0 THEN a.ID_BANCO ELSE a.ID_IVA END AS DOCUMENTO_ASIGNADO,"
           + "CASE b.ID_TIPO_PARTIDA WHEN 'C' THEN 'C - Caja' WHEN 'D' THEN 'D - Diario' WHEN 'R' THEN 'R - Remesa' ELSE 'CH - Cheque' END as tipo_partida,a.id_usuario_creacion,a.fecha_creacion, c.BLOQUEAR_PARA_USUARIO "
           + "FROM aco_partidas b, aco_partidas_detalle a, aco_cuentas c "
           + "WHERE a.ID_EMPRESA = b.ID_EMPRESA "
           + "AND a.ID_EMPRESA = c.ID_EMPRESA "
           + "AND a.ID_PARTIDA = b.ID_PARTIDA "
           + "AND a.MES_CONTABLE = b.MES_CONTABLE "
           + "AND a.ID_TIPO_PARTIDA = b.ID_TIPO_PARTIDA "
           + "AND a.ID_CUENTA = c.ID_CUENTA "
           + "AND a.id_empresa = " + IdEmpresa+" "
           + "AND c.id_empresa = " + this.IdEmpresa+" "
           + "and a.id_partida = '"+ this.IdPartida + "' "
           + "and a.mes_contable = '"+ this.Periodo.getText() +"' "
           + "and a.id_tipo_partida = '"+ this.idTipoPartida +"' ";
        
        if (CodigoCuenta.getText().length()>0)
            sql1 += "AND a.ID_CUENTA LIKE '"+CodigoCuenta.getText().replaceAll("'", "''")+"%' ";
        // Because a line carries either a debit or a credit with the other side zero, DEBE + HABER
        // equals the line's amount. Typing 75 in Monto therefore matches a 75 debit as well as a
        // 75 credit.
        if (Monto.getText().length()>0)
            sql1 += "AND (a.DEBE + a.HABER) = '"+Monto.getText().replaceAll("'", "''")+"' ";
        if (Comentario.getText().length()>0)
            sql1 += "AND (a.COMENTARIO) like '%"+Comentario.getText().replaceAll("'", "''")+"%' ";
        sql1 += "ORDER BY a.LINEA ASC";
        
        System.out.println(sql1);
        
        ResultSet rs = stmt.executeQuery(sql1);
        // The list is cleared only after the query succeeds, so a failing query leaves the
        // previous lines on screen.
        columns.clear();
        Nombrecolumns.removeAllElements();
        String id = "",fecha = "",Iva = "",colorIva = "";
        while (rs.next()) {               
            beanAcoPartidaDetalle bean = new beanAcoPartidaDetalle();
            bean.setLinea(rs.getInt("LINEA"));
            bean.setIdCuenta(rs.getString("id_cuenta"));
            bean.setNombreCuenta(rs.getString("nombre_cuenta"));            
            bean.setDebe(rs.getDouble("debe"));
            bean.setHaber(rs.getDouble("haber"));
            bean.setComentario(rs.getString("comentario"));
            bean.setIdUsuarioCreacion(rs.getString("id_usuario_creacion"));
            bean.setFechaCreacion(rs.getString("fecha_creacion"));
            bean.setReferencia(rs.getString("referencia"));
            bean.setTipoCompraLemus(rs.getString("TIPO_PARTIDA_COMPRA_LEMUS"));
            columns.add(bean);
        }
        rs.close();
        stmt.close();         
        this.nombreTipoPartida.setEnabled(false);
        LoadTableAdd();
        } catch(SQLException e) {
            System.out.println(e);
        }
    }
    
    
    /**
     * JTable rebuilds its TableColumn objects whenever setModel is called, which drops earlier
     * widths, editors and renderers. Every reload therefore reapplies them here. It then sums the
     * debit and credit columns, updates the totals fields and the balance indicator, and sets
     * Descuadre.
     */
    private void LoadTableAdd(){
        try{
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(30);   
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(120);  
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(220);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(300); 
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(75);
            
            // When ConstantesContables.getID_EMPRESA_TIPO_CONFIG() returns "20", reference,
            // Tip.Gasto and creating user get visible widths. Otherwise the Tip.Gasto column is
            // collapsed by forcing its minimum, maximum and current width to zero.
            if(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
                jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(85);
                jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(30);
                jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(85);               
            }
            else{
                jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(100);
                jTable1.getColumn(jTable1.getColumnName(7)).setMinWidth(0);
                jTable1.getColumn(jTable1.getColumnName(7)).setMaxWidth(0);
                jTable1.getColumn(jTable1.getColumnName(7)).setWidth(0);
                jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(100);
            }
            
            // Account cells are edited with TextFieldEditorCuentaContable, and the debit and
            // credit cells use the currency renderer; these must be set after each setModel.
            jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable()); 
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            JCheckBox cb=new JCheckBox();
            
            jTable1.setRowHeight(20); 
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));            
            // Clearing the selection stops the grid from keeping a row highlighted after the list
            // has been replaced.
            if(lsm != null)
                lsm.clearSelection(); //Para eliminar el foco de una notificacion al recargar la tabla
            
            double debe=0,haber=0;
            int line = 0;
            System.out.println("lonigitud: " + columns.size());

            for (int i=0;i<columns.size();i++){
                debe += columns.get(i).getDebe();
                haber += columns.get(i).getHaber();
                jTable1.setModel(dataModel);
            }
            
            // Both sums are passed through Gt.FormatValue and parsed back, so the balance test
            // compares the formatted values instead of the raw double sums, which can pick up tiny
            // representation differences.
            debe = Double.parseDouble(Gt.FormatValue("", debe).replaceAll(",", ""));
            haber  = Double.parseDouble(Gt.FormatValue("", haber).replaceAll(",", ""));
            // The indicator shows debit minus credit. Debits of 150 and credits of 100 show 50 in
            // red with the unbalanced icon and set Descuadre to "S"; equal totals show $0.00 in
            // black and set it to "N".
            if (!(debe == haber)) {
                jLabel13.setText("$"+Gt.FormatValue("#.##", debe - haber)+"");
                jLabel13.setForeground(Color.RED);
                jLabel13.setIcon(descuadre);
                this.Descuadre = "S";
            }
            else{
                jLabel13.setText("$0.00");
                jLabel13.setForeground(Color.BLACK);
                jLabel13.setIcon(cuadre);
                this.Descuadre = "N";
            }
            totalDebe.setText(Gt.FormatValue("#.##", debe));
            totalHaber.setText(Gt.FormatValue("#.##", haber));
        }catch(Exception e ){
            System.out.println(e);
        }
    }
    
    private void AutorizarPermiso(){  
    String sql = "UPDATE siic_solicitudes_cosmeticos SET ACTIVO = 'I' WHERE id_solicitud = '"+this.ServicioSeleccionado+"' and ano = '"+TipoDescuento+"'";
    try {
        Statement stmt = conn.createStatement();            
        stmt.executeUpdate(sql);
        stmt.close();
        Ap.GetMessage("Solicitud Suspendida !!.", 2,"Mensaje");   
    } catch (Exception e) {
        System.out.println(e);
        Ap.GetMessage("Se produjo un error.", 1 , "Error");
    }
    }
    
    private void CancelarPermiso(){
    String sql = "UPDATE per_SERVICIOS SET BAND_ACTUALIZACION = 'N' WHERE ID_SERVICIO = "+this.ServicioSeleccionado;
    try {
        Statement stmt = conn.createStatement();            
        stmt.executeUpdate(sql);
        stmt.close();
        Ap.GetMessage("Permiso Cancelado.", 2,"Mensaje");     
    } catch (Exception e) {
        System.out.println(e);
        Ap.GetMessage("Se produjo un error.", 1 , "Error");
    }
    }
    
    private void jButton3_actionPerformed(ActionEvent e) {
        jScrollPane1.getVerticalScrollBar().setValue(jScrollPane1.getVerticalScrollBar().getMaximum());
    }

    private void jTextField1_keyReleased(KeyEvent e) {
    }
    
    private void jTextField2_keyReleased(KeyEvent e) {
    }

    private void Estado_actionPerformed(ActionEvent e) {
    }

    private void jButton4_actionPerformed(ActionEvent e) {
        this.Guardar();
    }
    
    /**
     * Delete requires a selected row and refuses when the account of the row picked last is
     * locked. It then asks for confirmation, and Ap.GetMessage with type 4 returns the yes/no
     * answer.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (this.jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar una cuenta a eliminar.", 2,"");  
                return;
            }
        if (cuentaBloqeada( idCuent) ) {
            Ap.GetMessage("La cuenta esta bloquead, por un Administrador.", 2, "");
            return;
        }
        if (Ap.GetMessage("Esta seguro de eliminar el registro ?", 4, "Pregunta"))
            this.EliminarFila(); 
    }
    
    /**
     * Deletes all selected lines in one statement and renumbers the remaining lines with
     * CONTABILIDAD_REORDENAR_LINEAS, inside one transaction. On any error the transaction is
     * rolled back and the error is shown. The line list is reloaded only after a successful
     * commit, so line numbers on screen always match the renumbered rows.
     */
    private void EliminarFila(){
        String lineas = "";
        int[] selectedRow = jTable1.getSelectedRows();
        for (int i=0;i<selectedRow.length;i++) {
            lineas += columns.get(selectedRow[i]).getLinea()+",";                                                                                              
        }
        if (lineas.length() > 0)
            lineas = lineas.substring(0, lineas.length() - 1);
        String sql1 = "DELETE FROM aco_partidas_detalle WHERE ID_EMPRESA = " + this.IdEmpresa+" "
                    + "AND ID_pARTIDA = '"+ this.CodigoPartida.getText()+"' "
                    + "AND MES_CONTABLE = '"+ this.Periodo.getText() +"' "
                    + "AND id_tipo_partida = '"+ this.idTipoPartida + "' "
                    + "and linea in ("+lineas+")";
        try {
            GeneralTools.START_TRANSACTION();
            Statement stmtBusqueda = conn.createStatement();
            stmtBusqueda.executeUpdate(sql1);
            stmtBusqueda.close();
            
            CallableStatement cs = conn.prepareCall("{call CONTABILIDAD_REORDENAR_LINEAS(?,?,?,?)}");
            cs.setString(1, this.IdEmpresa);
            cs.setString(2, this.CodigoPartida.getText());
            cs.setString(3, this.Periodo.getText());
            cs.setString(4, this.idTipoPartida);
            cs.execute();
            cs.close();
            GeneralTools.COMMIT();
            LoadTableDetalle();
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            System.out.println(e.toString());
            Ap.GetMessage("Error:\n" + e.toString(), 1, "");
        }
    }

    /**
     * Builds the report parameters and opens the entry report in preview. The entry id and the
     * type are passed as ready-made SQL conditions on alias "a". The company's custom report name
     * from Gt.getReporteEmpresa is used when it is not empty, and ReportePartidaContable
     * otherwise.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        String FechaImpresion = Gt.ObtenerFecha(0, conn);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IdEmpresa",this.IdEmpresa); 
        map.put("IdPartida","AND a.ID_PARTIDA = '" + this.CodigoPartida.getText() + "' ");
        map.put("numDocumento",this.NumDocumento.getText());
        map.put("IdTipoPartida","AND a.ID_TIPO_PARTIDA = '" + nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-")-1).trim() + "' ");
        map.put("MesContable",this.Periodo.getText());
        map.put("Comentario",this.Concepto.getText());
        map.put("NombreEmpresa",this.NombreEmpresa);
        // Expects the date text in year-month-day form with dashes: characters 8–9 are the day,
        // 5–6 the month and 0–3 the year, and they are reassembled as day/month/year. Text shorter
        // than ten characters makes substring throw.
        map.put("FechaDocumento",this.FechaDocumento.getText().substring(8, 10)+"/"+FechaDocumento.getText().substring(5, 7)+"/"+FechaDocumento.getText().substring(0, 4));
        map.put("FechaImpresion",FechaImpresion.substring(8, 10)+"/"+FechaImpresion.substring(5, 7)+"/"+FechaImpresion.substring(0, 4));
        ReportManager rp = new ReportManager();
        String nombreReporteCustom = Gt.getReporteEmpresa(conn, IdEmpresa, ConstantesContables.CODIGO_REPORTE_PARTIDA_CONTABLE).getNombreReporte();
        rp.ExecuteReport(nombreReporteCustom.equals("") ? "ReportePartidaContable":nombreReporteCustom, "Vista", map, this.conn, 2);
    }

    /**
     * Only double clicks act. The lock check here uses the clicked row through
     * convertRowIndexToModel. jButton10_actionPerformed then repeats the selection and lock
     * checks, opens the edit dialog and reloads the lines after it returns.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        jTable1.getSelectedRow();
        if(e.getClickCount() ==2){
            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar una cuenta a editar.", 2,"");  
                return;
            }
            beanAcoPartidaDetalle bean = columns.get( jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
            if (cuentaBloqeada(bean.getIdCuenta()) ) {
                Ap.GetMessage("La cuenta esta bloquead, por un Administrador.", 2, "");
                return;
            }
            
            jButton10_actionPerformed(null);
            this.LoadTableDetalle();
            this.LoadTableAdd();
        }
    }
    
    /**
     * Each key released in the account search field reruns the filtered detail query, so the grid
     * narrows as the code is typed.
     */
    private void CodigoCuenta_keyReleased(KeyEvent e) {
        this.findRow();
    }

    private void Monto_keyReleased(KeyEvent e) {
        this.findRow();
    }
    
    /**
     * Returns true when the code appears anywhere in idCuentasBanco, comparing by exact string
     * equality. A null code with a non-empty list throws inside the try block, so the method
     * returns false.
     */
    public boolean ValidarCuentaBanco(String codigo){
        try{
            boolean band = false;
            for (int i=0;i<this.idCuentasBanco.size();i++)
                if(codigo.equals(this.idCuentasBanco.elementAt(i)))
                    band = true;
            return band;
        }catch(Exception e){
            System.out.println(e);
            return false;
        }        
    }

    private boolean LoadCuentasIva(){
        try{
            boolean band = false;
            String sql = "select id_cuenta from aco_cuentas where CLASIFICACION = '5'";
            Statement stmt = conn.createStatement();            
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()){
            }
            rs.close();
            stmt.close();            
            return band;
        }catch(Exception e){
            System.out.println(e);
            return false;
        }
    }
    
    private boolean LoadCuentasBanco(){
        try{
            boolean band = false;
            String sql = "select id_cuenta from aco_cuentas where CLASIFICACION = '3'";
            Statement stmt = conn.createStatement();            
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()){
            }
            rs.close();
            stmt.close();            
            return band;
        }catch(Exception e){
            System.out.println(e);
            return false;
        }
    }
    
    /**
     * The search fields are not read here; LoadTableDetalle reads them itself each time it builds
     * the query.
     */
    public void findRow(){
        LoadTableDetalle();
    }
    
    /**
     * Saving is refused when no type is chosen (index 0 for a new entry, nothing selected for an
     * existing one), when the concept is empty, or when there are no lines. A new entry gets its
     * id as type code plus the next number from LoadMaxPartida, and the header is inserted. An
     * existing entry's header is updated by company, entry id, period and type. Only the header
     * row is written here, because lines are stored as they are edited.
     */
    public void Guardar(){
        if (es_nueva ? this.nombreTipoPartida.getSelectedIndex() == 0 : this.nombreTipoPartida.getSelectedIndex() < 0) {
                Ap.GetMessage("Debe de seleccionar el tipo de la partida.", 1,"Error");  
                return;
            }
        if(this.Concepto.getText().length() == 0){
                Ap.GetMessage("Debe de digiar el concepto de la partida.", 1,"Error");  
                return;
            }
        if (this.columns.size() == 0) {
                Ap.GetMessage("Debe de ingresar por lo menos una cuenta en el detalle de la partida.", 1,"Error");  
                return;
            }
        String sql1 = "",Partida = "";
        // The type code is the text before " - " in the combo item: "D - Diario" gives "D", and
        // "CH - Cheque" gives "CH".
        String TipoPartidaValue = nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-")-1).trim();
        String[] valores;
        if (es_nueva == true) {
            Partida = LoadMaxPartida();
            
            sql1 += "insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,"
                    + "fecha_documento,num_documento,fecha_ingreso,concepto,descuadrada)values("
                    + IdEmpresa+",?,?,"
                    + "?,"
                    + "?,?,"
                    + "?,?,"
                    + "?)";
            // The values are bound in the order of the placeholders: id, period, type, document
            // date, document number, entry date, concept and the unbalanced flag. The company is
            // placed in the SQL text instead.
            valores = new String[] { TipoPartidaValue + Partida, Periodo.getText(), TipoPartidaValue,
                                     FechaDocumento.getText(), NumDocumento.getText(),
                                     FechaIngreso.getText(), this.Concepto.getText(), Descuadre };
        }else{
            sql1 += "update aco_partidas set fecha_documento = ?, "
                    + "num_documento = ?, "
                    + "fecha_ingreso = ?, "
                    + "concepto = ?, "
                    + "descuadrada = ? "
                    + "where id_empresa = "+this.IdEmpresa+" and id_partida = ? "
                    + "and mes_contable = ? "
                    + "and id_tipo_partida = ?";
            valores = new String[] { FechaDocumento.getText(), NumDocumento.getText(),
                                     FechaIngreso.getText(), this.Concepto.getText(), Descuadre,
                                     this.IdPartida, this.Periodo.getText(), TipoPartidaValue };
        }
        System.out.println(sql1);
        try {
        PreparedStatement stmt = conn.prepareStatement(sql1);
        for (int i = 0; i < valores.length; i++)
            stmt.setString(i + 1, valores[i]);
        stmt.executeUpdate();
        stmt.close();
        // Only a new entry gets its generated id written into CodigoPartida. The Borrar, Editar
        // and Insert buttons are then disabled and the report button enabled.
        if (es_nueva)
            CodigoPartida.setText(TipoPartidaValue + Partida);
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
     * Computes the next sequence number for the chosen type within the same period prefix (the
     * first seven characters of Periodo). The query reads the five characters after the first one
     * of each id, so a highest id of "D00041" yields 41 and the next number 42, which
     * Gt.RellenarCadena fills to five characters with "0".
     */
    private String LoadMaxPartida(){
        try{
            Statement stmt = conn.createStatement();
            String MaxId = "";
            String sql = "Select max(cint(mid(id_partida,2,5))) + 1 as max from aco_partidas where id_empresa = "+this.IdEmpresa+" and id_tipo_partida = '"+nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-")-1).trim()+"' and mid(mes_contable,1,7) = '"+Periodo.getText().substring(0, 7)+"'";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()){
                MaxId = rs.getString("max");
                }          
            // When no entries of this type exist in the period, MAX returns NULL and numbering
            // starts at 1. Any exception returns "0" instead.
            if(MaxId == null) MaxId = "1";
            if(MaxId.equals("")) MaxId = "1";
            rs.close();
            stmt.close();
            return Gt.RellenarCadena(MaxId, 5, "I", "0");
        }catch(Exception e){
            System.out.println(e);
            return "0";
        }
    }
    
    private void Comentario_keyReleased(KeyEvent e) {
        this.findRow();
    }

    /**
     * Opens the line dialog for the current entry with an empty line number and the final flag set
     * to true. The line list is reloaded once setVisible returns.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        PartidasNuevaAgregar pa = new PartidasNuevaAgregar(this, "", true, IdEmpresa, this.CodigoPartida.getText(), Periodo.getText(), nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-")-1).trim(), conn,new JTextField(), IdUsuario, GranContribuyente, "", true);
        pa.setVisible(true);
        LoadTableDetalle();
    }
    
    /**
     * Requires a selected row whose account, as last picked, is not locked. It then passes that
     * row's line number to the line dialog with the final flag set to false and reloads the lines
     * afterwards.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar una cuenta a editar.", 2,"");  
                return;
            }
        
        if (cuentaBloqeada( idCuent) ) {
            Ap.GetMessage("La cuenta esta bloquead, por un Administrador.", 2, "");
            return;
        }  
        
        PartidasNuevaAgregar pa = new PartidasNuevaAgregar(this, "", true, IdEmpresa, this.CodigoPartida.getText(), Periodo.getText(), nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-")-1).trim(), conn, new JTextField(), IdUsuario, GranContribuyente, columns.get(jTable1.getSelectedRow()).getLinea().toString(), false);
        pa.setVisible(true);
        LoadTableDetalle();
    }
    

    private void jButton8_actionPerformed(ActionEvent e) {
        // The popup is placed at the button's lower-left corner by using the button's height as
        // the y offset.
        opcionesImportacion.show((JButton)e.getSource(), 0, ((JButton)e.getSource()).getBounds().height);
    }

    /**
     * Opens the template dialog for this entry, using the IdPartida field and the type parsed from
     * the combo, and reloads the lines when it returns.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        PartidasPlantilla pnb = new PartidasPlantilla(new Frame(),"", true, this.conn, this.IdEmpresa, this.IdPartida, this.Periodo.getText(), nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-")-1).trim());
        pnb.setVisible(true);
        LoadTableDetalle();
        LoadTableAdd();
    }
    
    /**
     * Same dialog as Insert with an empty line number, but with the final flag false. No reload
     * follows here, and the dialog is brought to the front after setVisible.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        PartidasNuevaAgregar pa = new PartidasNuevaAgregar(this, "", true, IdEmpresa, this.CodigoPartida.getText(), Periodo.getText(), nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-")-1).trim(), conn, new JTextField(), IdUsuario, GranContribuyente, "", false);
        pa.setVisible(true);
        pa.toFront();
    }

    /**
     * JFrame applies its default close operation after the window listeners have run, so setting
     * it here decides the outcome of this close. It starts as DISPOSE, and an unbalanced entry
     * switches it to DO_NOTHING to keep the window open unless ConstantesContables allows
     * unbalanced entries to close. If the period is not locked and the user confirms,
     * PeriodosBloqueoBarra runs to carry the balances over. Finally Gt.validarPartidaCuadrada runs
     * for the entry and the parent list is reloaded when there is a parent.
     */
    private void this_windowClosing(WindowEvent e) {
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        if (Descuadre.equals("S") && !ConstantesContables.getPERMITIR_CERRAR_PARTIDA_DESCUADRADA()) {
            Ap.GetMessage("No es posible salir de la partida, ya que esta en estado DESCUADRADA.", 1,"");
            this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            return;
        }
        try {
            if (!Gt.mesBloqueado(conn, Periodo.getText(), IdEmpresa) && 
                Ap.GetMessage("Si usted realizo cambios a la partida, de clic en el boton (Si) o (Yes) para trasladar los saldos.\n\n "
                                                + "ADVERTENCIA !!!, Si usted ha realizado cambios y no traslada los saldos la informacion del sistema se puede da\u00f1ar.", 
                                                4, "")) {
                
                PeriodosBloqueoBarra pbb = new PeriodosBloqueoBarra(new Frame(), "", true, conn, IdEmpresa, Periodo.getText(),"3");
                pbb.setVisible(true);
            }
        } catch (Exception e1) {
            System.out.println(e1);
        }
          Gt.validarPartidaCuadrada(conn, IdEmpresa, IdPartida, Periodo.getText(), idTipoPartida);
          if (parent == null)
              return;
          parent.LoadTable();
    }

    private void jTable1_mouseEntered(MouseEvent e) {
        
    }
    
    /**
     * Returns true when an account row for this company and code has BLOQUEAR_PARA_USUARIO set. A
     * code that matches no account, including a null or non-account value, gives false, and a
     * database error is printed and also treated as not locked.
     */
    private boolean cuentaBloqeada(String idCuenta) {
        boolean val = false;
        String sql = "SELECT * FROM ACO_CUENTAS WHERE ID_EMPRESA = ? AND ID_CUENTA = ? AND BLOQUEAR_PARA_USUARIO = TRUE";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, this.IdEmpresa);
            stmt.setString(2, idCuenta);
            ResultSet rs = stmt.executeQuery();
            if (rs.next())
                val = true;
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        } 
        return val;
    }
    
    /**
     * Rewrites one stored line, identified by company, entry id, period, type and line number,
     * with the bean's account, debit, credit and comment. It also stamps FrameMain.IdUsuario as
     * the modifying user and the current timestamp. Errors are rethrown to setValueAt, which
     * cancels the edit and shows them, and the statement is always closed in finally.
     */
    private void updateFila(beanAcoPartidaDetalle bean) throws Exception {
        String sql = "UPDATE aco_partidas_detalle sET id_cuenta = ?, "
                                            + "debe = " + bean.getDebe() + ", "
                                            + "haber = " + bean.getHaber() + " , "
                                            + "comentario = ?,"
                                            + "id_usuario_mod = ?, "
                                            + "fecha_mod = CURRENT_TIMESTAMP "
                                            + "WHERE ID_EMPRESA = "+this.IdEmpresa+" "
                                            + "AND ID_pARTIDA = ? "
                                            + "AND MES_CONTABLE = ? "
                                            + "AND id_tipo_partida = ? "
                                            + "and linea = " + bean.getLinea()+ "";
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, bean.getIdCuenta());
            stmt.setString(2, bean.getComentario());
            stmt.setString(3, FrameMain.IdUsuario);
            stmt.setString(4, this.IdPartida);
            stmt.setString(5, this.Periodo.getText());
            stmt.setString(6, this.idTipoPartida);
            stmt.executeUpdate();
        } catch(Exception e) {
            throw e;
        } finally {
            if (stmt != null)
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
        }
    }
    
    public String getFechaDocumento() {
        return this.FechaDocumento.getText();
    }
    
    /**
     * Returns the code shown in the header, which after Guardar on a new entry is the generated
     * id.
     */
    public String getIdPartida() {
        return this.CodigoPartida.getText();
    }
    
    public String getIdTipoPartida() {
        // Splits the combo text at its first dash: for "D - Diario" the dash is at index 2, so
        // substring(0, 1) gives "D". A combo with no selected item throws.
        return nombreTipoPartida.getSelectedItem().toString().substring(0, nombreTipoPartida.getSelectedItem().toString().indexOf("-")-1).trim();
    }
    
    public String getConcepto() {
        return this.Concepto.getText();
    }
    
    /**
     * Holds the value passed to the constructor until LoadTable replaces it with the branch stored
     * on the header.
     */
    public String getIdSucursal() {
        return this.IdSucursal;
    }

    public String getNoCajaChica() {
        return noCajaChica;
    }

/**
 * Opens the Excel import window for this entry, keyed by the idTipoPartida and IdPartida fields
 * and the current period text.
 */
private void btnImportarExcel_actionPerformed(ActionEvent e) {
        new PartidasImportarExcel(conn, this, IdEmpresa, idTipoPartida, IdPartida, this.Periodo.getText()).setVisible(true);
}
}
