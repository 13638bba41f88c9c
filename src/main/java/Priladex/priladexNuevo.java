/*
 * Provides a Swing window for entering, editing and saving one remesa: a dated, referenced bank
 * transaction on a chosen bank account, made of account lines plus linked receivable documents.
 * Edits to the account lines table, the reference number, the concept or the bank account all call
 * generarAsientoContable. That method rebuilds the derived journal entry (columnsAsientoContable),
 * the total in montoRemesa and the Cuadre/Descuadre label from columnsCuentas. Guardar checks the
 * header and lines, then inside one transaction writes the header, replaces the detail, entry and
 * document rows, and runs the liquidation stored procedures. After that it locks the form until
 * Editar is pressed. Importing documents is delegated to list windows that receive this window and
 * add lines and documents to its public lists.
 */
package Priladex;

import Asientos.AsientosNuevo;

import Bancos.ChequeVoucherPlantilla;
import Bancos.ToolsBancos;

import Beans.beanAcoAsientos;
import Beans.beanCuentasBancarias;
import Beans.beanAcoPriladexDocumentos;

import EllaVex.beanAsientoContable;
import EllaVex.beanCuentasContables;
import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Documentos.ListaProveedores;

import Iva.IvaComprasNuevoSencillo;

import Listas.ListaAnticipoProveedores;
import Listas.ListaCxCPriladex;
import Listas.ListaDescuentosPlanillas;

import Tools.ApplicationMessages;
import Tools.ButtonEditor;
import Tools.ComboBoxCellEditor;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.NumberRenderer;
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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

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
 * The window works on three in-memory lists, each behind its own anonymous table model: the
 * editable lines, the derived entry and the linked documents. The constructor's parent argument is
 * cast to priladexAdministrador, which is used for reloading the parent's list, preview and the
 * Nuevo menu.
 */
public class priladexNuevo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private IvaComprasNuevoSencillo ivaSencillo;
    private XYLayout xYLayout1 = new XYLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private Connection conn = null;
    private String ServicioSeleccionado = "";
    private JPanelDatePicker fechaRemesa = new JPanelDatePicker("yyyy/MM/dd");
    private String IdUsuario = "";

    /**
     * Backing list of tableCuentas and the single source for the journal entry. Each bean holds
     * account id and code, name, concept, a D/H type and an amount. Rows with a non-null
     * idOperacion belong to an imported document and cannot be edited or deleted here.
     */
    public ArrayList<beanPriladexNuevo> columnsCuentas = new ArrayList<beanPriladexNuevo>();
    int Linea = 1;
    /**
     * Five fixed columns map straight onto bean fields. Edits go through setValueAt below, so
     * every accepted change also rebuilds the entry.
     */
    TableModel dataModel = new AbstractTableModel() {
        String[] columnNames = { "Cuenta", "Nombre", "Concepto", "Nat", "Monto" };

        public int getColumnCount() { return columnNames.length; }

        public int getRowCount() { return columnsCuentas.size(); }

        public Object getValueAt(int row, int col) {
            beanPriladexNuevo bean = columnsCuentas.get(row);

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
            // Any column index outside 0 to 4 yields a new plain Object rather than null.
            return new Object();
        }

        public String getColumnName(int column) { return columnNames[column]; }

        // The column class is read from the value in row 0, so the renderer JTable picks by class
        // follows the types of the first line's fields.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // A cell is editable only when the template selected in idPlantilla allows editing, the
        // line is not tied to a document, and the column is not the name. The name is only filled
        // from the account lookup in setValueAt.
        public boolean isCellEditable(int row, int col) {
            beanPriladexNuevo bean = columnsCuentas.get(row);
            if (((beanAcoAsientos)idPlantilla.getSelectedItem()).getPermitirEdicion() && bean.getIdOperacion()==null && col != 1)
                return true;
            return false;
        }

        // Every edit arrives here as text. Column 0 and column 4 check the value with commas
        // removed before storing it. A failed check shows a message and returns without firing an
        // update, so the bean keeps its old value. For example, typing "1,250.50" in Monto passes
        // the check as "1250.50" and is stored as 1250.5.
        public void setValueAt(Object aValue, int row, int column) {
            beanPriladexNuevo bean = columnsCuentas.get(row);
            if (column == 0) {
                // An empty account string skips the existence check and goes straight to the
                // lookup and assignment below.
                if (aValue.toString().length() > 0) {
                    if (!Gt.validarCuenta(conn, aValue.toString().replaceAll(",", ""), true)) {
                        Ap.GetMessage("La cuenta no existe.", 1, "");
                        return;
                    }                    
                }
                // The lookup fills both the visible name and the numeric account code. Guardar
                // writes only the code into aco_priladex_detalle, so a line without a lookup has
                // no code to save.
                beanCuentasContables cuenta = Gt.getCuentaContable(conn, IdEmpresa, aValue.toString());
                bean.setIdCuenta(aValue.toString());
                bean.setNombreCuenta(cuenta.getNombreCuenta());
                bean.setIdCodigoCuenta(cuenta.getIdCodigoCuenta());
            }
            if (column == 2) {
                bean.setConcepto(aValue.toString());
            }
            if (column == 3) {
                bean.setTipo(aValue.toString());
            }
            if (column == 4) {
                if (aValue.toString().length() > 0) {
                    if (!Gt.IsCurrencyByJava(aValue.toString().replaceAll(",", ""))) {
                        Ap.GetMessage("El monto no es valido.", 1, "");
                        return;
                    }                    
                }                
                bean.setMonto(Double.parseDouble(aValue.toString().replaceAll(",", "")));
            }
            fireTableCellUpdated(row, column);
            // Rebuilding after each cell change keeps the Asiento tab, montoRemesa and the balance
            // label in step with the lines as the user types.
            generarAsientoContable();
        }
    };


    /**
     * Derived entry lines, cleared and rebuilt on every generarAsientoContable call. Guardar saves
     * exactly this list, so it must be regenerated after the last line edit and before saving.
     */
    ArrayList<beanAsientoContable> columnsAsientoContable = new ArrayList<beanAsientoContable>();
    /**
     * The model is read-only: isCellEditable is always false and setValueAt does nothing, so the
     * entry can only change by editing the lines.
     */
    TableModel dataModelAsientoContable = new AbstractTableModel() {

        public int getColumnCount() { return 4; }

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
            String[] names =
            { "Cuenta", "Concepto", "Debe", "Haber" };
            return names[column];
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
           
        }
    };


    public JTable tableCuentas = new JTable();
    private String TipoDescuento = "";

    /**
     * Icons are loaded from the classpath when the window is created. cuadre and descuadre are
     * swapped onto jLabel3 by generarAsientoContable.
     */
    Icon imprimir = new ImageIcon(getClass().getResource("/Bancos/Imagenes/printer.png"));
    Icon guardar = new ImageIcon(getClass().getResource("/Bancos/Imagenes/disk_blue.png"));
    Icon editar = new ImageIcon(getClass().getResource("/Bancos/Imagenes/wallet_closed_edit.png"));
    Icon borrar = new ImageIcon(getClass().getResource("/Bancos/Imagenes/row_delete.png"));
    Icon insertar = new ImageIcon(getClass().getResource("/Bancos/Imagenes/row_add.png"));
    Icon cuadre = new ImageIcon(getClass().getResource("/Bancos/Imagenes/led_green.png"));
    Icon descuadre = new ImageIcon(getClass().getResource("/Bancos/Imagenes/led_red.png"));
    Icon agregar = new ImageIcon(getClass().getResource("/Bancos/Imagenes/add.png"));
    Icon eliminar = new ImageIcon(getClass().getResource("/Bancos/Imagenes/delete.png"));
    Icon limpiar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/refresh.png"));
    Icon plantilla = new ImageIcon(getClass().getResource("/Asientos/Imagenes/paperclip_add.png"));
    /**
     * Captured from the first selection event on tableCuentas and stays null until then.
     * generarAsientoContable uses it to clear the row selection before rebuilding.
     */
    private ListSelectionModel lsm = null;
    private String IdEmpresa = "";
    private JButton btnGuardar = new JButton();
    /**
     * True while there may be unsaved changes. It is read by this_windowClosing, set false after a
     * successful Guardar and set true again by the Editar button.
     */
    private boolean NoGuardado = true;
    private JTextField NoRemesa = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JComboBox idCuentaBancaria = new JComboBox();
    private JLabel jLabel22 = new JLabel();
    /**
     * An empty value marks a record not yet saved. The constructor turns a passed "0" into "".
     * Guardar assigns a new id from LoadMaxId on the first save and puts "" back if that save
     * fails.
     */
    private String idRemesa = "";
    private JButton jButton7 = new JButton();
    private JLabel jLabel3 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel panelGastos = new JPanel();
    private JPanel panelAsiento = new JPanel();
    private JComboBox idPlantilla = new JComboBox();
    private JLabel jLabel23 = new JLabel();
    private JTextField montoRemesa = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable tableAsientoContable = new JTable();
    public JButton jButton1 = new JButton();
    public JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private PaneLayout paneLayout1 = new PaneLayout();
    private PaneLayout paneLayout2 = new PaneLayout();
    public String idDocumentos = "";
    public String montosDocumentos = "";
    /**
     * row and col hold the cell selected at the last key release in tableCuentas. The Enter
     * listener added in jTable1_keyReleased reads them later, not at the moment it was added.
     */
    private int row = 0;
    int col = 0;
    private JScrollPane jScrollPane4 = new JScrollPane();
    public JTable tablaDocumentosPorCobrar = new JTable();
    private JButton btnImportar = new JButton();
    /**
     * Documents linked to this remesa, loaded from each branch database or added by the import
     * windows. Each document's idOperacion matches the idOperacion of the account lines it
     * created; the Borrar button removes both together.
     */
    public ArrayList<beanAcoPriladexDocumentos> columnsDocumentosPorCobrar = new ArrayList<beanAcoPriladexDocumentos>();
    public TableModel dataModelDocumentosPorCobrar = new AbstractTableModel() {
        String[] columnNames = { "Fecha", "No.Doc.", "Proveedor", "Monto", "" };

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return columnsDocumentosPorCobrar.size();
        }

        public Object getValueAt(int row, int col) {

            beanAcoPriladexDocumentos bean = columnsDocumentosPorCobrar.get(row);

            if (col == 0) {
                return bean.getFechaDocumento();
            } else if (col == 1) {
                return bean.getNoDocumento();
            } else if (col == 2) {
                return bean.getNombreCliente();
            } else if (col == 3) {
                return bean.getMonto();
            } else if (col == 4) {
                // The button column returns a fresh JButton on every call. The ButtonEditor
                // renderer installed in fireTableUpdateDocumentosPorCobrar draws it.
                return new JButton("Borrar");
            }
            return "";
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        // Column 4 reports JButton explicitly because its value is not a data field. The other
        // columns take their class from row 0, as in the lines model.
        public Class getColumnClass(int c) {
            if (c == 4)
                return JButton.class;
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            if (col == 4)
                return true;
            return false;
        }

        // Only repaints the cell: no document field is ever changed through the table, and
        // deleting is handled by the ButtonEditor's actionPerformed.
        public void setValueAt(Object aValue, int row, int column) {
            fireTableCellUpdated(row, column);
        }
    };
    private JTextField concepto = new JTextField();
    private JLabel jLabel24 = new JLabel();
    private String idTransaccionBancaria;
    private String nombreTransaccionBancaria;
    private JTextField disponibilidad = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JButton btnImprimir = new JButton();
    private JButton jButton5 = new JButton();
    /**
     * Stays null when the frame passed to the constructor is not a priladexAdministrador, because
     * that cast failure is swallowed.
     */
    private priladexAdministrador parent = null;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Selects the window's mode. It is compared with the PRILADEX_* constants of
     * priladexAdministrador to decide which controls stay enabled.
     */
    private int opcion;
    /**
     * Popup shown under btnImportar; its items are added at the end of the constructor.
     */
    JPopupMenu menuImportar = new JPopupMenu();
    private JMenuItem menuImpotarCxC = new JMenuItem();
    private JMenuItem menuImportarDctoPlanillas = new JMenuItem();
    private JMenuItem menuNuevoLiqAnticipoProveedores = new JMenuItem("Liq. Anticipo Proveedores");


    /**
     * Setup order matters. Bank accounts are loaded before jbInit attaches listeners to
     * idCuentaBancaria, and the template list is loaded after the UI exists. An existing record is
     * read next, then the entry is built once, and the mode and read-only restrictions are applied
     * last. Any exception in setup is printed and the window is left as far as it got.
     */
    public priladexNuevo(Frame parent, String title, boolean modal, Connection conn, 
    		String IdUsuario, String IdEmpresa, String idRemesa, 
    		String idTransaccionBancaria, String nombreTransaccionBancaria, boolean esSoloConsulta, int opcion) {
        try {
            // The parent cast is wrapped on its own so that a different Frame type leaves parent
            // null instead of aborting the whole setup.
            try {
                 this.parent = (priladexAdministrador)parent;
            } catch (Exception ex) {
                          
            }
           
            this.IdEmpresa = IdEmpresa;
            this.idRemesa = idRemesa;
            this.idTransaccionBancaria = idTransaccionBancaria;
            this.nombreTransaccionBancaria = nombreTransaccionBancaria;
            this.opcion = opcion;
            this.conn = conn;
            this.IdUsuario = IdUsuario;
            Gt.loadCuentaBancarias(conn, IdEmpresa, this.idCuentaBancaria, "");
            jbInit();
            Gt.loadTiposAsientos(conn, this.idPlantilla, 5, IdEmpresa);
            // The test is on length, so a passed "0" still runs LoadTable for id 0 before the next
            // line turns it into "". Guardar then treats the record as new.
            if (idRemesa.length() > 0) {
                LoadTable();
            }
            if (idRemesa.equals("0"))
                this.idRemesa = "";

            generarAsientoContable();
            Gt.centerFrame(this);
            this.setTitle(nombreTransaccionBancaria+" - "+FrameMain.nombreEmpresa.getText());
            // Read-only mode disables the header fields through habilitarCamposFicheros and every
            // button that changes data. Nuevo and Vista Previa stay available.
            if (esSoloConsulta) {
                Gt.habilitarCamposFicheros(jPanel1, false);
                this.jButton7.setEnabled(false);
                this.jButton1.setEnabled(false);
                this.jButton2.setEnabled(false);
                this.btnGuardar.setEnabled(false);
                this.btnImportar.setEnabled(false);
            }
            // In manual mode nothing can be imported. The three import modes instead lock the
            // template combo and the template button, because choosing a template calls
            // cargarPlantilla, which clears columnsCuentas and would drop imported lines.
            if (opcion==priladexAdministrador.getPRILADEX_MANUAL().intValue()) {
                btnImportar.setEnabled(false);
            }
            if (opcion==priladexAdministrador.getPRILADEX_CXC().intValue()) {
                idPlantilla.setEnabled(false);
                jButton3.setEnabled(false);
            }
            if (opcion==priladexAdministrador.getPRILADEX_DESCUENTOS_PLANILLAS().intValue()) {
                idPlantilla.setEnabled(false);
                jButton3.setEnabled(false);
            }
            if (opcion == priladexAdministrador.getPRILADEX_ANTCIPO_PROVEEDORES().intValue()) {
                idPlantilla.setEnabled(false);
                jButton3.setEnabled(false);
            }
            this.setIconImage(Gt.iconoAcowin);
            menuImportar.add(menuImpotarCxC);
            menuImportar.add(menuImportarDctoPlanillas);
            // The supplier advance item is offered only for company configuration "20". Guardar
            // uses the same test before calling the advance liquidation procedure.
            if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20"))
                menuImportar.add(menuNuevoLiqAnticipoProveedores);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane uses absolute positions in an 808x509 frame. The bottom row places 60x65
     * buttons every 65 pixels from x=5: Nuevo, Editar, Agregar, Borrar, Guardar, Vista Previa and
     * Buscar, with the balance panel at x=460. The header panel uses XYLayout, and the three
     * tables sit in tabs of jTabbedPane1.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(808, 509));
        jPanel1.setBounds(new Rectangle(5, 5, 785, 135));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setFont(new Font("Arial", Font.PLAIN, 11));
        jPanel2.setBounds(new Rectangle(460, 405, 335, 65));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        tableCuentas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.getContentPane().add(jButton5, null);
        this.getContentPane().add(btnImprimir, null);
        this.getContentPane().add(btnImportar, null);
        this.getContentPane().add(jTabbedPane1, null);
        jPanel2.add(jLabel3, new XYConstraints(198, 8, 60, 50));
        this.getContentPane().add(jPanel2, null);
        jPanel1.add(jLabel6, new XYConstraints(3, 58, 105, 15));
        jPanel1.add(disponibilidad, new XYConstraints(123, 53, 110, 20));
        jPanel1.add(jLabel24, new XYConstraints(3, 108, 120, 15));
        jPanel1.add(concepto, new XYConstraints(123, 103, 625, 20));
        jPanel1.add(jButton3, new XYConstraints(753, 78, 20, 20));
        jPanel1.add(jLabel5, new XYConstraints(548, 58, 75, 15));
        jPanel1.add(montoRemesa, new XYConstraints(618, 53, 155, 20));
        jPanel1.add(jLabel23, new XYConstraints(3, 83, 120, 15));
        jPanel1.add(idPlantilla, new XYConstraints(123, 78, 625, 20));
        jPanel1.add(jLabel22, new XYConstraints(3, 33, 115, 15));
        jPanel1.add(idCuentaBancaria, new XYConstraints(123, 28, 650, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 40, 15));
        jPanel1.add(jLabel4, new XYConstraints(518, 8, 110, 15));
        jPanel1.add(NoRemesa, new XYConstraints(618, 3, 155, 20));
        jPanel1.add(fechaRemesa, new XYConstraints(123, 3, 110, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(btnGuardar, null);
        // The selection model is taken once here. JTable.setModel, called on every rebuild, keeps
        // the same selection model, so the listener added below stays attached.
        ListSelectionModel rowSM = tableCuentas.getSelectionModel();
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
        jButton2.setText("<html><center><font>Borrar<br>Cuenta</font></center></html>");
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setBounds(new Rectangle(200, 405, 60, 65));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setText("<html><center><font>Agregar<br>Cuenta</font></center></html>");
        jButton1.setBounds(new Rectangle(135, 405, 60, 65));
        jButton1.setActionCommand("<html><center><font>Agregar<br>Cuenta</font></center></html>");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        idPlantilla.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    tipoAsiento_actionPerformed(e);
                }
            });
        tableCuentas.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    jTable1_focusLost(e);
                }
            });
        tableCuentas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTable1_keyReleased(e);
            }
        });
        NoRemesa.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    NoCheque_keyReleased(e);
                }
            });
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        tableAsientoContable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        panelAsiento.setLayout(paneLayout2);
        panelAsiento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        montoRemesa.setEditable(false);
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Monto ($):");
        montoRemesa.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel23.setText("Plantilla:");
        jLabel23.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idPlantilla.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idPlantilla.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    tipoAsiento_keyReleased(e);
                }
            });
        panelGastos.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelGastos.setLayout(paneLayout1);
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 145, 790, 255));
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel3.setIcon(descuadre);
        jLabel3.setText("Descuadre");
        // Editar starts disabled and is enabled only after a successful save, when the form has
        // been locked.
        jButton7.setEnabled(false);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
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
        jButton7.setBounds(new Rectangle(70, 405, 60, 65));
        idCuentaBancaria.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cuentaBanco_actionPerformed(e);
                }
            });
        jLabel22.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel22.setText("Cuenta Bancaria:");
        idCuentaBancaria.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idCuentaBancaria.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    nombreCuentaBanco_keyReleased(e);
                }
            });
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Fecha:");
        jLabel4.setText("No. Referencia:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        NoRemesa.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.addWindowListener(new java.awt.event.WindowAdapter() {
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
        btnGuardar.setBounds(new Rectangle(265, 405, 60, 65));
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               jButton4_actionPerformed(e);
            }
        });
          fechaRemesa.setLabelPreferedSize(new Dimension(0, 0));
        fechaRemesa.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // The date can only be changed through the picker, not typed. Guardar still rejects an
        // empty date.
        fechaRemesa.setTextFieldEditable(false);
        tableCuentas.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        rowSM.addListSelectionListener(new ListSelectionListener() {
                // Guarda el nombre de la cuenta y el concepto de la fila seleccionada.
                public void valueChanged(ListSelectionEvent e) {
                    // Events fired while a selection is still being dragged are skipped, so the
                    // stored values are read once per final selection.
                    if (!e.getValueIsAdjusting()) {
                        lsm = (ListSelectionModel)e.getSource();
                        if (lsm.isSelectionEmpty()) {
                            System.out.println("No rows are selected.");
                        } else {
                            TableModel model1 = tableCuentas.getModel();
                            // With several rows selected, only the lowest index is used.
                            int selectedRow = lsm.getMinSelectionIndex();
                            Object data = model1.getValueAt(selectedRow, 1);
                            ServicioSeleccionado = data.toString();
                            TipoDescuento = model1.getValueAt(selectedRow, 2).toString();
                        }
                    }
                }
            });
        menuImportarDctoPlanillas.setText("Liq. Descuentos de Planillas");
        menuImportarDctoPlanillas.setFont(new Font("Tahoma", Font.PLAIN, 13));
        menuImportarDctoPlanillas.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    menuImportarDctoPlanillas_actionPerformed(e);
                }
            });
        menuNuevoLiqAnticipoProveedores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuNuevoLiqAnticipoProveedores_actionPerformed(e);
            }
        });
        menuImpotarCxC.setText("Liq. Cuentas x Cobrar");
        menuImpotarCxC.setFont(new Font("Tahoma", Font.PLAIN, 13));
        menuImpotarCxC.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    menuImpotarCxC_actionPerformed(e);
                }
            });
        jButton5.setText("Nuevo");
        jButton5.setBounds(new Rectangle(5, 405, 60, 65));
        jButton5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton5.setMargin(new Insets(1, 2, 1, 2));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        this.btnImprimir.setText(Gt.Underline("Vista<br>Previa", 1));
        this.btnImprimir.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnImprimir.setIcon(imprimir);
        this.btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnImprimir.setMargin(new Insets(2, 2, 2, 2));
        this.btnImprimir.setBounds(new Rectangle(330, 405, 60, 65));
        this.btnImprimir.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnImprimir_actionPerformed(e);
                }
            });
        disponibilidad.setFont(new Font("Tahoma", Font.PLAIN, 13));
        disponibilidad.setEditable(false);
        jLabel6.setText("Disponibilidad:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        concepto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        concepto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                concepto_keyReleased(e);
            }
        });
        jLabel24.setText("Concepto:");
        jLabel24.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImportar.setText("<html><center><font><u>B</u>uscar<br>CxC</font></center></html>");
        btnImportar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImportar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImportar.setIcon(editar);
        btnImportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImportar.setMargin(new Insets(2, 2, 2, 2));
        btnImportar.setBounds(new Rectangle(395, 405, 60, 65));
        btnImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.getViewport().add(tableCuentas, null);
        panelGastos.add(jScrollPane1, new PaneConstraints("jScrollPane1", "jScrollPane1", "Root", 1.0f));
        jTabbedPane1.addTab("Ingresos", panelGastos);
        jScrollPane3.getViewport().add(tableAsientoContable, null);
        panelAsiento.add(jScrollPane3, new PaneConstraints("jScrollPane3", "jScrollPane3", "Root", 1.0f));
        jTabbedPane1.addTab("Asiento", panelAsiento);
        jScrollPane4.getViewport().add(tablaDocumentosPorCobrar, null);
        jTabbedPane1.addTab("Documentos x Cobrar", jScrollPane4);
        // Enter in the lines table is remapped to move to the next cell in the same row instead of
        // the next row, so a line can be filled left to right from the keyboard.
        tableCuentas.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
    }

    /**
     * A remesa's documents can come from several branch databases. This finds the distinct
     * branches recorded in aco_priladex_documentos for this id, opens a connection to each from
     * its stored conexion value, and loads that branch's documents into the shared list.
     */
    private void loadDocumentosPorCobrarPorSucursal() {
        String sql = "select distinct a.id_sucursal, b.conexion, b.nombre_sucursal from aco_priladex_documentos a, aco_sucursales b where a.id_sucursal = b.id_sucursal and   a.id_remesa = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection connSucursal = null;
        try {
            stmt = this.conn.prepareStatement(sql);
            stmt.setString(1, this.idRemesa);
            rs = stmt.executeQuery();
            while (rs.next()) {
                connSucursal = LogIn.getcon(rs.getString("conexion"));
                // A branch that cannot be reached shows a message and disposes the window. The
                // loop still goes on to the remaining branches.
                if (connSucursal==null) {
                    Ap.GetMessage("No se puede conectar con la sucursal "+rs.getString("nombre_sucursal")+". No es posible editar el cheque.",1, "");
                    this.dispose();
                    continue;
                }
                loadDocumentosPorCobrar(connSucursal);
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (connSucursal != null)
                try {
                    connSucursal.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            if (stmt != null)
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
        }
    }

    /**
     * Runs against the branch connection passed in, which shadows the window's own conn field. It
     * adds to columnsDocumentosPorCobrar without clearing it, so documents from several branches
     * collect in one list, and it refreshes the documents table after each branch.
     */
    private void loadDocumentosPorCobrar(Connection conn) {
        try {
            String sql =
                        "select a.FECHA_operacion, a.num_documento, b.monto, c.nombre_cliente, a.id_operacion, a.id_sucursal from aco_priladex_documentos b, far_operaciones a, far_clientes c where b.id_operacion = a.id_operacion and   a.id_cliente = c.id_cliente and   b.id_remesa = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, this.idRemesa);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                beanAcoPriladexDocumentos bean = new beanAcoPriladexDocumentos();
                bean.setFechaDocumento(rs.getString("fecha_operacion"));
                bean.setNoDocumento(rs.getString("num_documento"));
                bean.setNombreCliente(rs.getString("nombre_cliente"));
                bean.setMonto(rs.getDouble("monto"));
                bean.setIdSucursal(rs.getLong("id_sucursal"));
                bean.setIdOperacion(rs.getString("id_operacion"));
                // Documents loaded here are whole operations, so the cuota id is left null.
                bean.setIdOperacionCuota(null);
                this.columnsDocumentosPorCobrar.add(bean);
            }
            rs.close();
            stmt.close();
            fireTableUpdateDocumentosPorCobrar();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }


    /**
     * Reads an existing remesa in two steps. Detail lines are read in CORRELATIVO order into
     * columnsCuentas, then the header row fills the date, reference, total, bank account and
     * concept fields. Finally it rebuilds the entry and loads the linked documents from their
     * branches.
     */
    private void LoadTable() {
        try {
            String sql =
                "select a.*, b.nombre_cuenta, b.id_cuenta  from aco_priladex_detalle a, aco_cuentas b where a.id_codigo_cuenta = b.id_codigo_cuenta and   a.id_remesa = ? " + "order by a.CORRELATIVO ASC";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idRemesa);
            ResultSet rs = stmt.executeQuery();
            String idCuenta = "";
            String concepto = "";
            String Tipo = "";
            double debe = 0;
            double haber = 0;
            int gastos = 0;
            int desc = 40;
            while (rs.next()) {
                beanPriladexNuevo bean = new beanPriladexNuevo();
                idCuenta = rs.getString("id_cuenta");
                concepto = rs.getString("concepto");
                debe = rs.getDouble("MONTO");
                bean.setIdCuenta(idCuenta);
                bean.setConcepto(concepto);
                bean.setTipo(rs.getString("TIPO"));
                bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                bean.setIdDescuentoPlanilla(rs.getString("id_descuento_planilla"));
                bean.setIdProveedorAnticipo(rs.getString("id_proveedor_anticipo"));
                bean.setMonto(debe);
                this.columnsCuentas.add(bean);
            }
            rs.close();
            stmt.close();

            sql = "select a.* from aco_priladex a where a.id_remesa= ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idRemesa);
            rs = stmt.executeQuery();
            while (rs.next()) {
                fechaRemesa.setText(rs.getString("fecha"));
                NoRemesa.setText(rs.getString("num_documento"));
                // The stored total shown here is replaced shortly after, because
                // generarAsientoContable below recomputes montoRemesa from the loaded lines.
                montoRemesa.setText(Gt.FormatValue("#.##", rs.getDouble("total")).replaceAll(",", ""));
                // The bank account is chosen by passing a new bean that carries only the saved id
                // and an empty name, so the combo selection depends on how beanCuentasBancarias
                // compares itself with the loaded items.
                idCuentaBancaria.setSelectedItem(new beanCuentasBancarias(rs.getInt("id_cuenta_bancaria"),
                                                                              ""));
                this.concepto.setText(rs.getString("comentario"));
            }
            rs.close();
            stmt.close();
            generarAsientoContable();
            loadDocumentosPorCobrarPorSucursal();
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * Reinstalls the lines model with its widths, renderers and editors, then rebuilds the entry.
     * Each line with an amount above zero becomes a debit (type starting with D) or a credit (H);
     * lines at zero or below are left out. montoRemesa becomes credits minus debits, and that
     * amount is debited to the selected bank account's ledger account. For example, H 100, H 50
     * and D 30 give montoRemesa 120 and a bank debit of 120, so both sides total 150 and the label
     * shows Cuadre.
     */
    public void generarAsientoContable() {
        try {
            // Column 3 is edited through a combo offering only D and H, the two letters the entry
            // loop below recognises.
            JComboBox jcb = new JComboBox();
            jcb.addItem("D");
            jcb.addItem("H");
            tableCuentas.setModel(dataModel);
            tableCuentas.getColumn(tableCuentas.getColumnName(0)).setPreferredWidth(110);
            tableCuentas.getColumn(tableCuentas.getColumnName(1)).setPreferredWidth(200);
            tableCuentas.getColumn(tableCuentas.getColumnName(2)).setPreferredWidth(300);
            tableCuentas.getColumn(tableCuentas.getColumnName(3)).setPreferredWidth(50);
            tableCuentas.getColumn(tableCuentas.getColumnName(4)).setPreferredWidth(105);
            tableCuentas.getColumn(tableCuentas.getColumnName(0)).setCellRenderer(new TextAreaRenderer4());
            tableCuentas.getColumn(tableCuentas.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableCuentas.getColumn(tableCuentas.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());

            tableCuentas.getColumn(tableCuentas.getColumnName(4)).setCellRenderer(
                NumberRenderer.getCurrencyRenderer());
            tableCuentas.getColumn(tableCuentas.getColumnName(0)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCuentas.getColumn(tableCuentas.getColumnName(2)).setCellEditor(new TextFieldEditor());
            tableCuentas.getColumn(tableCuentas.getColumnName(3)).setCellEditor(new ComboBoxCellEditor(jcb));
            tableCuentas.setRowHeight(20);
            tableCuentas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // The selection is cleared because rows may have been added or removed since it was
            // made.
            if (lsm != null)
                lsm.clearSelection();
            columnsAsientoContable.clear();
            double debe = 0;
            double haber = 0;
            int line = 0;

            System.out.println("lonigitud: " + columnsCuentas.size());
            for (int i = 0; i < columnsCuentas.size(); i++) {
                beanAsientoContable beanAsiento = new beanAsientoContable();
                if (columnsCuentas.get(i).getMonto() > 0.0) {
                    if (columnsCuentas.get(i).getTipo().substring(0, 1).equals("D")) {
                        beanAsiento.setIdCuenta(columnsCuentas.get(i).getIdCuenta());
                        // Every entry line's concept embeds the transaction name and the current
                        // reference number, which is why key presses in NoRemesa also trigger a
                        // rebuild.
                        beanAsiento.setConcepto(this.nombreTransaccionBancaria+" / "+"No."+NoRemesa.getText()+" / " +
                                                columnsCuentas.get(i).getConcepto());
                        beanAsiento.setDebe(columnsCuentas.get(i).getMonto());
                        beanAsiento.setHaber(0);
                        beanAsiento.setIdCodigoCuenta(columnsCuentas.get(i).getIdCodigoCuenta());
                        debe = debe + columnsCuentas.get(i).getMonto();
                    }
                    if (columnsCuentas.get(i).getTipo().substring(0, 1).equals("H")) {
                        beanAsiento.setIdCuenta(columnsCuentas.get(i).getIdCuenta());
                        beanAsiento.setConcepto(this.nombreTransaccionBancaria+" / "+"No."+NoRemesa.getText()+" / " +
                                                columnsCuentas.get(i).getConcepto());
                        beanAsiento.setDebe(0);
                        beanAsiento.setHaber(columnsCuentas.get(i).getMonto());
                        beanAsiento.setIdCodigoCuenta(columnsCuentas.get(i).getIdCodigoCuenta());
                        haber = haber + columnsCuentas.get(i).getMonto();
                    }
                    columnsAsientoContable.add(beanAsiento);
                }
            }

            // The total is the net credit. Lines entered as D reduce it, so D lines larger than
            // the H lines give a negative total.
            montoRemesa.setText(Gt.FormatValue("#.##", haber - debe));
            beanAsientoContable beanAsiento = new beanAsientoContable();
            // Index 0 of the bank combo is treated as "no account chosen". In that case no bank
            // line is added and the entry stays unbalanced unless the lines balance themselves.
            if (idCuentaBancaria.getSelectedIndex() > 0) {
                beanAsiento.setIdCuenta(((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getCodigoCuentaContable());
                // The bank line's concept uses the header concept field, so typing in it also
                // calls for a rebuild.
                beanAsiento.setConcepto(this.nombreTransaccionBancaria+" No."+NoRemesa.getText()+"/"+concepto.getText());
                beanAsiento.setDebe(GeneralTools.stringToDouble(montoRemesa));
                beanAsiento.setHaber(0);
                beanAsiento.setIdCodigoCuenta(((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCodigoCuenta());
                columnsAsientoContable.add(beanAsiento);
            }
            tableAsientoContable.setModel(dataModelAsientoContable);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(0)).setPreferredWidth(150);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(1)).setPreferredWidth(440);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(2)).setPreferredWidth(90);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(3)).setPreferredWidth(90);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableAsientoContable.setRowHeight(20);
            tableAsientoContable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            tableAsientoContable.clearSelection();
            // Totals are summed again over the finished entry, bank line included, so the label
            // reflects what Guardar will actually store.
            debe = 0;
            haber = 0;
            for (int i = 0; i < columnsAsientoContable.size(); i++) {
                debe = debe + columnsAsientoContable.get(i).getDebe();
                haber = haber + columnsAsientoContable.get(i).getHaber();
            }

            // Both sides are passed through Gt.round with two places before comparing, so
            // differences smaller than a cent still show Cuadre.
            if (Gt.round(debe, 2) == Gt.round(haber, 2)) {
                jLabel3.setText("Cuadre");
                jLabel3.setIcon(cuadre);
            } else {
                jLabel3.setText("Descuadre");
                jLabel3.setIcon(descuadre);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * Reinstalls the documents model and its layout after the document list changes. It also
     * installs the Borrar button editor, which, after confirmation, removes the selected document
     * and every account line carrying the same idOperacion. Then both tables and the entry are
     * rebuilt.
     */
    public void fireTableUpdateDocumentosPorCobrar() {
        try {
            tablaDocumentosPorCobrar.setModel(dataModelDocumentosPorCobrar);
            Gt.ajustarColumnasTablas(tablaDocumentosPorCobrar);
            tablaDocumentosPorCobrar.getColumn(tablaDocumentosPorCobrar.getColumnName(4)).setPreferredWidth(40);
            tablaDocumentosPorCobrar.getColumn(tablaDocumentosPorCobrar.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tablaDocumentosPorCobrar.getColumn(tablaDocumentosPorCobrar.getColumnName(4)).setCellRenderer(ButtonEditor.getRenderer());
            tablaDocumentosPorCobrar.getColumn(tablaDocumentosPorCobrar.getColumnName(4)).setCellEditor(new ButtonEditor() {

                public void actionPerformed(ActionEvent e) {
                    if (Ap.GetMessage("Esta seguro de eliminar este documento?", 4,"")) {
                        // Matching lines are collected first and removed in one removeAll call, so
                        // columnsCuentas is not changed while the loop is still indexing it.
                        ArrayList<beanPriladexNuevo> toRemove = new ArrayList<beanPriladexNuevo>();
                        String idOperacion = columnsDocumentosPorCobrar.get(tablaDocumentosPorCobrar.getSelectedRow()).getIdOperacion();
                        // A document without an operation id is not removed; the tables are still
                        // refreshed below.
                        if (idOperacion!=null) {
                            columnsDocumentosPorCobrar.remove(tablaDocumentosPorCobrar.getSelectedRow());
                            try {
                                table.getCellEditor().cancelCellEditing();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            for (int i = 0; i < columnsCuentas.size(); i++) {
                                System.out.println(columnsCuentas.get(i).getIdOperacion());
                                if (idOperacion.equals(columnsCuentas.get(i).getIdOperacion())) {
                                    toRemove.add(columnsCuentas.get(i));
                                }
                            }
                            columnsCuentas.removeAll(toRemove);
                        }
                        fireTableUpdateDocumentosPorCobrar();
                        generarAsientoContable();
                    }
                    // Editing is stopped whether or not the user confirmed, so the button cell
                    // does not stay in edit mode.
                    try {
                        tablaDocumentosPorCobrar.getCellEditor().stopCellEditing();
                    } catch (Exception e1) {
                        e1.toString();
                    }
                }
            });
            tablaDocumentosPorCobrar.setRowHeight(20);
            tablaDocumentosPorCobrar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            tablaDocumentosPorCobrar.clearSelection();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Adds a blank credit line with account "0" and amount 0, pushes "0" through the table into
     * column 0, then opens the new row's account cell for editing with keyboard focus. The new
     * line does not reach the entry until its amount is above zero.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        beanPriladexNuevo bean = new beanPriladexNuevo();
        bean.setIdCuenta("0");
        bean.setConcepto("");
        bean.setTipo("H");
        bean.setMonto(0.0);
        bean.setNombreCuenta("");
        bean.setIdCodigoCuenta(null);
        columnsCuentas.add(bean);
        tableCuentas.setValueAt("0", tableCuentas.getRowCount() - 1, 0);
        generarAsientoContable();
        tableCuentas.editCellAt(tableCuentas.getRowCount()-1, 0);
        tableCuentas.setRowSelectionInterval(tableCuentas.getRowCount() - 1, tableCuentas.getRowCount() - 1);
        tableCuentas.setColumnSelectionInterval(0, 0);
        // Dar el foco en la celda editada.
        Component c = tableCuentas.getEditorComponent();
            
        // The editor component is cast to JTextField whenever it is a text component. Its tooltip
        // points to F12 for account search only when the account column is selected.
        if (c instanceof JTextComponent) {
            JTextField jt = (JTextField) c;
            c.requestFocus();
            jt.setSelectionStart(0);
            if(tableCuentas.getSelectedColumn() == 0){
                jt.setToolTipText("F12 para buscar cuentas");
            }
        }
    }

    /**
     * The row index is read before editing is stopped, and stopping commits any value still in the
     * editor. Lines tied to a document are refused here and must be removed with their document on
     * the documents tab.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        int selRow = tableCuentas.getSelectedRow();
        try {
            tableCuentas.getCellEditor().stopCellEditing();
        } catch (Exception e1) {}
        if (selRow < 0) {
            Ap.GetMessage("Debe de seleccionar una linea.", 1, "");
            return;
        }
        if (columnsCuentas.get(selRow).getIdOperacion()!=null) {
            Ap.GetMessage("La cuenta esta asociada a un documento, debe de eliminar el documento en la pestaña de Documentos por Pagar.", 1, "");
            return;
        }
        columnsCuentas.remove(selRow);
        generarAsientoContable();
        tableCuentas.clearSelection();
    }

    /**
     * Stopping the editor first commits the value still being typed into columnsCuentas, which
     * also rebuilds the entry before Guardar checks and saves it. When no editor is active the
     * resulting exception is ignored.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        try {
            tableCuentas.getCellEditor().stopCellEditing();
        } catch (Exception e1) {
        }
        Guardar();
    }

    private void jButton6_actionPerformed(ActionEvent e) {
        ChequeVoucherPlantilla cv = new ChequeVoucherPlantilla(this, conn);
        cv.setVisible(true);
    }

    private void jTable1_mouseClicked(MouseEvent e) {

    }

    /**
     * Checks run in a fixed order and each one stops at the first failure: date, accounting period
     * lock, reference, bank account, total, then every line. After that all writes run in one
     * transaction that is committed at the end or rolled back on any exception. A successful save
     * locks the form and, when catalog synchronisation is on, opens the TrasladoCatalogos window.
     */
    public void Guardar() {
        if (fechaRemesa.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de la transaccion.", 1, "");
            return;
        }
        // A blocked accounting date ends the save here; this method itself shows no message for
        // it.
        if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa,fechaRemesa.getText(), "BANCO"))
                return;
        if (NoRemesa.getText().length()==0) {
            Ap.GetMessage("Debe de digitar el No. de Referencia.", 1, "");
            return;
        }
        // Index 0 means no bank account, the same rule generarAsientoContable uses before adding
        // the bank line.
        if (idCuentaBancaria.getSelectedIndex()==0) {
            Ap.GetMessage("Debe de seleccionar la cuenta del banco.", 1, "");
            return;
        }
        if (!Gt.IsCurrency(montoRemesa.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Monto no es valido.", 1, "");
            return;
        }

        // A remesa with no lines can still be saved, but only after the user confirms.
        if (columnsCuentas.size()==0) {
            if (!Ap.GetMessage("No ha ingresado ningun gasto o descuento, Desea guardarlo ?", 4, "Error"))
                return;
        }
        for (int i = 0; i < columnsCuentas.size(); i++) {
            if (!(columnsCuentas.get(i).getIdCuenta().length() > 0)) {
                Ap.GetMessage("Falta el codigo de la cuenta en la linea " + (i + 1) + ".", 1, "");
                return;
            }
            if (!(columnsCuentas.get(i).getConcepto().length() > 0)) {
                Ap.GetMessage("Debe de digitar el concepto en la linea " + (i + 1) + ".", 1, "");
                return;
            }
            // The amount is checked in Java's own double text form, for example 1250.5 becomes
            // "1250.5".
            if (!Gt.IsCurrency(Double.toString(columnsCuentas.get(i).getMonto()).toString().replaceAll(",", ""))) {
                Ap.GetMessage("Debe de digitar un monto valido en la linea " + (i + 1) + ".", 1, "");
                return;
            }
        }
        String Partida = "";
        // Taken before idRemesa is assigned, so the catch block can return a failed first save to
        // the unsaved state.
        boolean esNuevo = idRemesa.equals("");
        try {
            GeneralTools.START_TRANSACTION();            
            // Whether getPriladex is true decides if each header, document and procedure statement
            // below is also passed to TrasladoCatalogos for other companies.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
            Statement stmt = conn.createStatement();
            
            String sqlRemesa = "";
            if (idRemesa.equals("")) {
                // The new id is max(id_remesa)+1 read just before the insert inside this
                // transaction.
                idRemesa = LoadMaxId();
                // User text is passed through escaparComillas before being placed between quotes.
                // The creation time is the part of the server date-time after its first ten
                // characters.
                sqlRemesa =
                "INSERT INTO aco_priladex(ID_empresa,id_remesa,fecha,id_cliente,nombre_cliente,NUM_DOCUMENTO,total,ID_OPERACION,id_cuenta_bancaria,comentario,FECHA_CREACION, HORA_CREACION, id_transaccion_bancaria,ID_USUARIO_CREACION)" +
                "VALUES(" + FrameMain.IdEmpresa + "," + idRemesa + "," + "'"
                + escaparComillas(fechaRemesa.getText()) + "'," + 0 + ",''," + "'" +
                escaparComillas(NoRemesa.getText()) + "'," + montoRemesa.getText().replaceAll(",", "") + "," + 0 + "," +
                "'" + ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria() + "'," + "'" + escaparComillas(concepto.getText()) + "'," +
                "'" + Gt.ObtenerFecha(0, conn) + "'," + "'" + GeneralTools.ObtenerFechaHora(0,conn).substring(10).trim() + "'," + idTransaccionBancaria +
                ",'"+escaparComillas(this.IdUsuario)+"')";
                stmt.executeUpdate(sqlRemesa);                         
            } else {
                sqlRemesa = "update aco_priladex set fecha = '" + escaparComillas(fechaRemesa.getText()) + "', " +
                "nombre_cliente = '', " + "num_documento = '" + escaparComillas(NoRemesa.getText()) + "', " + "total = " +
                montoRemesa.getText().replaceAll(",", "") + ", " + "comentario = '" +
                escaparComillas(concepto.getText()) + "', " + "id_cuenta_bancaria= '" + ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria() + "'," +
                " ID_USUARIO_MOD = '"+escaparComillas(this.IdUsuario)+"', FECHA_MOD = '"+Gt.ObtenerFecha(0,conn)+"' "+
                " where id_remesa = " + idRemesa + "";

                stmt.executeUpdate(sqlRemesa);                            
            }
            if (bean.getPriladex()) {
                TrasladoCatalogos.insertQueryPorEmpresa(conn, sqlRemesa,null,null);
            }
            // Detail lines are replaced, not merged: all rows for this id are deleted and the
            // current list is inserted again in table order. Each line tied to a payroll discount
            // also has that discount cancelled right after its insert.
            String sqlRemesaDet = "delete from aco_priladex_detalle where id_remesa = ?";
            PreparedStatement pstmt = conn.prepareStatement(sqlRemesaDet);
            pstmt.setString(1, idRemesa);
            pstmt.executeUpdate();
            pstmt.close();
            for (int i = 0; i < columnsCuentas.size(); i++) {
                if (columnsCuentas.get(i).getIdCuenta().length() > 0) {
                    sqlRemesaDet =
                                "insert into aco_priladex_detalle(id_remesa,id_codigo_cuenta,concepto,monto,tipo,id_descuento_planilla,id_proveedor_anticipo)values(?," +
                                columnsCuentas.get(i).getIdCodigoCuenta() + ",?," +
                                columnsCuentas.get(i).getMonto() + ",?,?,?)";
                    pstmt = conn.prepareStatement(sqlRemesaDet);
                    pstmt.setString(1, idRemesa);
                    pstmt.setString(2, columnsCuentas.get(i).getConcepto());
                    pstmt.setString(3, columnsCuentas.get(i).getTipo());
                    pstmt.setString(4, columnsCuentas.get(i).getIdDescuentoPlanilla());
                    pstmt.setString(5, columnsCuentas.get(i).getIdProveedorAnticipo());
                    pstmt.executeUpdate();
                    pstmt.close();
                    if (columnsCuentas.get(i).getIdDescuentoPlanilla() != null) {
                        ToolsBancos.cancelarDescuentoPlanilla(conn, columnsCuentas.get(i).getIdDescuentoPlanilla());                        
                    }
                }
            }
         
            // The stored entry is replaced in the same way from columnsAsientoContable, so it
            // matches the last rebuild, which was triggered by the editor stop in
            // jButton4_actionPerformed.
            String sqlRemesaAsiento = "delete from aco_priladex_asiento where id_remesa = ?";
            pstmt = conn.prepareStatement(sqlRemesaAsiento);
            pstmt.setString(1, idRemesa);
            pstmt.executeUpdate();
            pstmt.close();
            for (int i = 0; i < columnsAsientoContable.size(); i++) {
                sqlRemesaAsiento =
                            "insert into aco_priladex_asiento(id_remesa,id_codigo_cuenta,concepto,DEBE,HABER)values(?," +
                            columnsAsientoContable.get(i).getIdCodigoCuenta() + ",?," +
                            columnsAsientoContable.get(i).getDebe() + "," + "" +
                            columnsAsientoContable.get(i).getHaber() + ")";
                pstmt = conn.prepareStatement(sqlRemesaAsiento);
                pstmt.setString(1, idRemesa);
                pstmt.setString(2, columnsAsientoContable.get(i).getConcepto());
                pstmt.executeUpdate();
                pstmt.close();
            }
            // The document delete and each document insert are passed to TrasladoCatalogos before
            // being run locally, keeping the same statements in the same order on both sides.
            String sqlRemesaDocumentos = "delete from aco_priladex_documentos where id_remesa = "+idRemesa;
            if (bean.getPriladex()) {
                TrasladoCatalogos.insertQueryPorEmpresa(conn, sqlRemesaDocumentos,null,null);
            }
            stmt.executeUpdate(sqlRemesaDocumentos);
    
            for (int i = 0; i < columnsDocumentosPorCobrar.size(); i++) {
                beanAcoPriladexDocumentos beanDocumentos = columnsDocumentosPorCobrar.get(i);
                sqlRemesaDocumentos = "insert into aco_priladex_documentos(id_remesa,id_operacion,monto,id_sucursal)values("+
                idRemesa+",'"+escaparComillas(beanDocumentos.getIdOperacion())+
                "',"+beanDocumentos.getMonto()+","+beanDocumentos.getIdSucursal()+")";
                if (bean.getPriladex()) {
                    TrasladoCatalogos.insertQueryPorEmpresa(conn, sqlRemesaDocumentos,null,null);
                }
                stmt.executeUpdate(sqlRemesaDocumentos);
            }

            // The CxC liquidation procedure runs after the document rows are rewritten, so it
            // works on the document set just saved.
            String sp = "{call CXC_CANCELAR_DOCUMENTOS_PRILADEX("+idRemesa+")}";
            CallableStatement cs = conn.prepareCall(sp);
            cs.execute();
            cs.close();
            
            String spAnticipo = null;
            if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
                spAnticipo = "{call CXC_ANTICIPO_PROVEEDORES_LIQUIDACION(" + idRemesa + ")}";
                cs = conn.prepareCall(spAnticipo);
                cs.execute();
                cs.close();
            }
            
            // Replication of the procedure calls has its own catch: a failure there only shows a
            // message and does not undo the local save.
            try {
               if (bean.getPriladex()) {
                   TrasladoCatalogos.insertStoredProcedurePorEmpresa(conn, sp,null,null);
                   if (spAnticipo != null)
                       TrasladoCatalogos.insertStoredProcedurePorEmpresa(conn, spAnticipo,null,null);
               }
            } catch (Exception e) {
                Ap.GetMessage(e.toString(),1,"");
            }
         
            stmt.close();
            // After saving, the data controls are locked and Editar is enabled; NoGuardado false
            // lets the window close without asking.
            btnGuardar.setEnabled(false);
            btnImportar.setEnabled(false);
            jButton1.setEnabled(false);
            jButton2.setEnabled(false);
            jButton7.setEnabled(true);
            NoGuardado = false;
            fechaRemesa.setTextFieldEditable(false);
            NoRemesa.setEditable(false);
            montoRemesa.setEditable(false);
            idCuentaBancaria.setEnabled(false);
            idPlantilla.setEnabled(false);
            // The bank availability figure is refreshed before COMMIT, inside the same transaction
            // as the writes.
            Gt.obtenerDisponibilidadCuenta(conn,((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria(), disponibilidad);
            GeneralTools.COMMIT();

            if (bean.getPriladex()) {
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                 tc.setVisible(true);
                 tc.toFront();
            }
        } catch (Exception e) {
            // On failure a new record gets its id cleared again, so the next Guardar inserts
            // instead of updating a row that was never committed.
            GeneralTools.ROLLBACK();
            if (esNuevo)
                idRemesa = "";
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    // Duplica las comillas simples para poder incluir el texto en una sentencia SQL.
    private static String escaparComillas(String texto) {
        if (texto == null)
            return null;
        return texto.replace("'", "''");
    }

    /**
     * Gives the next id as the current maximum plus one. An empty table returns a null maximum,
     * which becomes "1". Any query error is printed and "0" is returned.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_remesa) + 1 as max from aco_priladex";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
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

    private void Comentario_keyReleased(KeyEvent e) {
    }

    /**
     * Reverses the locking done at the end of Guardar after confirmation and marks the form as
     * unsaved again. The next Guardar updates the existing id.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta seguro de editar este cheque ?", 4, "")) {
            btnGuardar.setEnabled(true);
            btnImportar.setEnabled(true);
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            jButton7.setEnabled(false);
            NoGuardado = true;
            fechaRemesa.setTextFieldEditable(true);
            NoRemesa.setEditable(true);
            montoRemesa.setEditable(true);
            idCuentaBancaria.setEnabled(true);
            idPlantilla.setEnabled(true);
        }
    }

    /**
     * The close behaviour is chosen inside the closing event. JFrame applies its default close
     * operation after the listeners run, so answering no keeps the window open for this close. The
     * parent list is reloaded in both cases; a null parent ends up in the catch.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            if (NoGuardado) {
                if (Ap.GetMessage("Aun no ha guardado los cambios realizados a este cheque, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema")) {
                    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                } else {
                    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                }
            } else {
                this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            } 
            //Cargar lista de priladex
            parent.LoadTable();
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * The bank line of the entry uses the selected account, so changing it refreshes availability
     * and rebuilds the entry.
     */
    private void cuentaBanco_actionPerformed(ActionEvent e) {
        Gt.obtenerDisponibilidadCuenta(conn,((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria(), disponibilidad);
        generarAsientoContable();
    }

    private void NombreProveedor_keyReleased(KeyEvent e) {
        generarAsientoContable();
    }

    /**
     * Enter moves on to the template combo and opens it. Every key rebuilds because the reference
     * number is part of every entry concept.
     */
    private void NoCheque_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            idPlantilla.grabFocus();
            idPlantilla.showPopup();
        }
        generarAsientoContable();
    }

    /**
     * After any key release in the lines table, an editable selected cell is put straight into
     * editing with focus. For a text editor the cursor goes to the start. Otherwise the editor is
     * taken to be the D/H combo, and Enter in it commits and moves to the amount cell at col + 1.
     */
    private void jTable1_keyReleased(KeyEvent e) {
            row = tableCuentas.getSelectedRow();
           col = tableCuentas.getSelectedColumn();
        if (tableCuentas.isCellEditable(row, col)) {
            tableCuentas.setRowSelectionInterval(row, row);
            tableCuentas.editCellAt(row, col);

            // Dar el foco en la celda editada.
            Component c = tableCuentas.getEditorComponent();
            if (c instanceof JTextComponent) {
                JTextField jt = (JTextField) c;
                c.requestFocus();
                jt.setSelectionStart(0);
                if(tableCuentas.getSelectedColumn() == 0){
                    jt.setToolTipText("F12 para buscar cuentas");
                }
            } else {
                // A key listener is added to the combo editor each time this branch runs. row and
                // col are read when Enter is pressed, so they hold the most recent key release.
                JComboBox cb = (JComboBox) c;
                cb.requestFocus();
                tableCuentas.getEditorComponent()
                .addKeyListener(new KeyAdapter() {
                    @Override public void keyReleased(KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            tableCuentas.getCellEditor().stopCellEditing();
                            System.out.println("Fila: " + row);
                            System.out.println("Columna: " + col);
                            tableCuentas.setRowSelectionInterval(row, row);
                            tableCuentas.setColumnSelectionInterval(col + 1, col + 1);
                            tableCuentas.editCellAt(row, col + 1);
                            // Dar el foco en la celda editada.
                            Component c = tableCuentas.getEditorComponent();
                            if (c instanceof JTextComponent) {
                                JTextField jt = (JTextField) c;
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

    private void jTable1_focusLost(FocusEvent e) {
    }

    /**
     * Choosing a template other than index 0 disables adding and deleting lines; index 0 enables
     * them. Either way the lines are replaced by the selected template's lines and the entry is
     * rebuilt.
     */
    private void tipoAsiento_actionPerformed(ActionEvent e) {
    if(idPlantilla.getSelectedIndex() > 0){
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
    }
    else {
        jButton1.setEnabled(true);
        jButton2.setEnabled(true);
    }

        cargarPlantilla();
        generarAsientoContable();
    }

    /**
     * Clears columnsCuentas first, so a failed query leaves the table empty. The template's lines
     * are read in ID_LINEA order, with debe_haber becoming the D/H type. Loaded lines carry no
     * operation id, so they stay editable when the template allows editing.
     */
    private void cargarPlantilla() {
        try {
            columnsCuentas.clear();
            String sql =
                "SELECT c.concepto, c.debe_haber, c.monto, cta.id_cuenta, cta.nombre_cuenta, cta.id_codigo_cuenta FROM aco_asientos_detalle c, aco_cuentas cta WHERE c.id_codigo_cuenta = cta.id_codigo_cuenta and   c.ID_ASIENTO = ? " + "ORDER BY ID_LINEA ASC ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setObject(1, ((beanAcoAsientos)idPlantilla.getSelectedItem()).getIdAsiento());
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                beanPriladexNuevo bean = new beanPriladexNuevo();
                bean.setIdCuenta(rs.getString("id_cuenta"));
                bean.setConcepto(rs.getString("concepto"));
                bean.setTipo(rs.getString("debe_haber"));
                bean.setMonto(rs.getDouble("monto"));
                bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                columnsCuentas.add(bean);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Opens the template editor for type 5, then reloads the template combo once setVisible
     * returns, so a newly created template can be chosen.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        AsientosNuevo an =
            new AsientosNuevo(new Frame(), "", true, conn, "0", IdEmpresa, "", "5", false);
        an.setVisible(true);
        Gt.loadTiposAsientos(conn, this.idPlantilla, 5, IdEmpresa);
    }

    /**
     * Shows the import menu just below the button that was pressed, using that button's height as
     * the vertical offset.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        this.menuImportar.show((JButton)e.getSource(), 0, ((JButton)e.getSource()).getBounds().height);
    }

    /**
     * Enter adds a new line. Every key rebuilds the entry because the header concept is part of
     * the bank line's concept.
     */
    private void concepto_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER) {
            jButton1.doClick();
        }
        generarAsientoContable();
    }

    /**
     * Enter moves focus from the bank account to the reference field, the first step of the
     * keyboard path: bank account, reference, template, concept, new line.
     */
    private void nombreCuentaBanco_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER) {
            NoRemesa.grabFocus();
            NoRemesa.setSelectionStart(0);
        }
    }

    /**
     * Enter on the template moves to the concept field, where another Enter adds a line.
     */
    private void tipoAsiento_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER) {
            this.concepto.grabFocus();
            this.concepto.setSelectionStart(0);
        }
    }

    /**
     * The preview uses the current idRemesa, which is empty for a remesa not yet saved.
     */
    private void btnImprimir_actionPerformed(ActionEvent e) {
        parent.vistaPrevia(this.idRemesa);
    }

    public JButton getBtnImportar() {
        return btnImportar;
    }

    public void setBtnImportar(JButton btnImportar) {
        this.btnImportar = btnImportar;
    }

    public void setConcepto(String concepto) {
        this.concepto.setText(concepto);
    }

    /**
     * When Guardar is still enabled, continuing needs confirmation. The parent's new-remesa menu
     * is then shown under Nuevo, and this window is registered with the parent as the open remesa.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (this.btnGuardar.isEnabled() && !Ap.GetMessage("Aun no ha guardado los cambios del cheque anterior, desea continuar?", 4,""))
            return;
        JPopupMenu menuNuevo = new JPopupMenu();
        menuNuevo = parent.getMenuNuevaRemesa();
        parent.setRemesaAbierta(this);
        menuNuevo.show((JButton)e.getSource(), 0, ((JButton)e.getSource()).getBounds().height);

    }

    private void menuImpotarCxC_actionPerformed(ActionEvent e) {
        importarModulos(priladexAdministrador.getPRILADEX_CXC());
    }

    private void menuImportarDctoPlanillas_actionPerformed(ActionEvent e) {
        importarModulos(priladexAdministrador.getPRILADEX_DESCUENTOS_PLANILLAS());
    }

    /**
     * Any cell edit in progress is committed first, so the import windows see current lines. For
     * supplier advances the supplier list is opened first, and the id it leaves in idProveedor is
     * passed to the advance list, so the two windows must open in this order.
     */
    private void importarModulos(int opcion) {
        if (tableCuentas.getCellEditor() != null)
            tableCuentas.getCellEditor().stopCellEditing();

        if (opcion==priladexAdministrador.getPRILADEX_CXC().intValue()) {
            ListaCxCPriladex lcc = new ListaCxCPriladex(conn, this);
            lcc.setVisible(true);
        }
        if (opcion==priladexAdministrador.getPRILADEX_DESCUENTOS_PLANILLAS().intValue()) {
            JTextField idDescuento = new JTextField();
            ListaDescuentosPlanillas lcc = new ListaDescuentosPlanillas(new Frame(), true, this.conn, idDescuento, this);
            lcc.setVisible(true);
        }
        if (opcion == priladexAdministrador.getPRILADEX_ANTCIPO_PROVEEDORES().intValue()) {
            JTextField idProveedor = new JTextField();
            ListaProveedores listaProveedores = 
                new ListaProveedores(new Frame(), "", true, conn, idProveedor, new JTextField(),
                                           new JTextField(), new JTextField(), new JTextField(),
                                           new JTextField(), new JTextField(), new JTextField(),
                                           FrameMain.IdEmpresa,
                                           new JTextField(), new JTextField());
            
            listaProveedores.setVisible(true);
            
            ListaAnticipoProveedores lcc = new ListaAnticipoProveedores(conn,this, idProveedor.getText());
            lcc.setVisible(true);
            
        }
    }

    private void menuNuevoLiqAnticipoProveedores_actionPerformed(ActionEvent e) {
        importarModulos(priladexAdministrador.getPRILADEX_ANTCIPO_PROVEEDORES());
    }
}
