/*
 * Shows, in a Swing window, the fixed assets of one classification for the current company, and
 * offers actions on the asset in the selected row. LoadTable runs one SQL query built from the
 * filter widgets and refills the shared list columns, which the anonymous table model reads row by
 * row. Every action handler takes the selected table row as an index into that same list to find
 * the asset id, state or purchase flag it works on. Each action either runs a direct UPDATE,
 * launches a report, or opens another form for the classification passed to the constructor. Most
 * data-changing actions reload the table afterwards.
 */
package MelmeTia;

import MelmeTia.Beans.beanMelmeTiaAdministrador;
import MelmeTia.BienesInmuebles.BienesInmueblesNuevo;
import MelmeTia.BienesInmuebles.melmeTiaInmueblesCargaCSV;
import MelmeTia.BienesIntangibles.BienesIntangiblesNuevo;
import MelmeTia.BienesIntangibles.melmeTiaIntangibleCargaCSV;
import MelmeTia.BienesMuebles.BienesMueblesNuevo;
import MelmeTia.BienesMuebles.melmeTiaCargaCSV;
import MelmeTia.BienesVehiculos.BienesVehiculosNuevo;
import MelmeTia.BienesVehiculos.melmeTiaVehiculosCargaCSV;
import MelmeTia.Listas.DepreciacionAdm;

import EllaVex.beanSucursal;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
import javax.swing.ScrollPaneConstants;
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
 * Fixed-asset administrator window for the classification id given at construction ("1" to "4"),
 * with filters along the top, a results table in the middle and a row of action buttons along the
 * bottom.
 */
public class BienesAdministrador extends JFrame {
    private JLabel baner = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel3 = new JLabel();
    private JTextField txtCodigo = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Activo_Tools At = new Activo_Tools();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Paths without a leading slash resolve against this class's package, so "Imagenes/..." is
     * looked up under MelmeTia; the absolute paths name their folder in full.
     */
    Icon Editar = new ImageIcon(getClass().getResource("Imagenes/workstation2_edit.png"));
    Icon Anular = new ImageIcon(getClass().getResource("Imagenes/workstation2_delete.png"));
    Icon Nuevo = new ImageIcon(getClass().getResource("Imagenes/workstation2_add.png"));
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon codigobarra = new ImageIcon(getClass().getResource("Imagenes/barcode.png"));
    Icon completarCompra = new ImageIcon(getClass().getResource("/MelmeTia/Imagenes/replace2.png"));
    Icon DescompletarCompra = new ImageIcon(getClass().getResource("/MelmeTia/Imagenes/dereplace2.png"));
    Icon transacciones = new ImageIcon(getClass().getResource("Imagenes/document_into.png"));
    Icon depreciacion = new ImageIcon(getClass().getResource("Imagenes/notebook_preferences.png"));
    Icon importar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    /**
     * Shared only with btnCompletar_actionPerformed, which stores its UPDATE text here; LoadTable
     * builds its query in a local variable of the same name, which hides this field.
     */
    private String sql = "";
    private JButton jButton5 = new JButton();
    private JButton jButton3 = new JButton();
    private JTextField descripcion = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton4 = new JButton();
    /**
     * Row store for the table: list index i is table row i, because the table has no sorter.
     * LoadTable clears and refills it, and every handler reads the selected bean from it by
     * position.
     */
    ArrayList<beanMelmeTiaAdministrador> columns = new ArrayList<beanMelmeTiaAdministrador>();
    /**
     * Read-only view over columns with nine fixed columns; the row count follows columns.size(),
     * so the table must be refreshed or have its model set again after the list changes.
     */
    TableModel dataModel = new AbstractTableModel() {
        String colNames[] = {"Codigo", "Descripcion", "U. Organizativa", "Responsable", "Estado", "Incorporacion", "Val. Adquisicion", "Depreciacion", "Val. Libros"};
        public int getColumnCount() {
            return colNames.length;
        }
        public int getRowCount() {
            return columns.size();
        }
        // Maps a column index to one bean getter in the order of colNames, so a new column needs
        // an entry both in colNames and in this switch at the same position.
        public Object getValueAt(int row, int column) {
            beanMelmeTiaAdministrador bean = columns.get(row);
            switch (column) {
                case 0:
                    return bean.getCodigoBien();
                case 1:
                    return bean.getDescripcion();
                case 2:
                    return bean.getUnidadOrganizativa();
                case 3:
                    return bean.getResponsable();
                case 4:
                    return bean.getEstado();
                case 5:
                    return bean.getFecha_incorporacion();
                case 6:
                    return bean.getValor_adquisicion();
                case 7:
                    return bean.getDepreciacionActual();
                case 8:
                    return bean.getValor_libros();
                // Any index past the nine known columns gets a blank Object rather than an
                // exception.
                default:
                    return new Object();
            }
        }
        public String getColumnName(int column) {
            return colNames[column];
        }
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        // Because isCellEditable returns false, the table's own editing never reaches this method;
        // a direct call with column 0 writes into the bean's id, not its code, and every other
        // column leaves the bean unchanged.
        public void setValueAt(Object aValue, int row, int column) {
            beanMelmeTiaAdministrador bean = columns.get(row);
            if (column == 0) {
                bean.setId(aValue.toString());
            }
            fireTableCellUpdated(row, column);
        }
    };
    private JComboBox ordenarPor = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JButton btnCodigoBarra = new JButton();

    /**
     * Kept as the string "1", "2", "3" or "4"; the title, the permission codes and the form each
     * handler opens are all chosen by switching on it.
     */
    private String idClasificacionBien;
    private String idUsuario;
    /**
     * Used for permission checks, the purchase-flag UPDATE and the forms opened from here;
     * LoadTable, Anular and the reports use FrameMain.conn instead.
     */
    private Connection conn = null;
    private transient GeneralTools Gt = new GeneralTools();
    private SeguridadClase s = new SeguridadClase();
    private JButton btnDepresiacion = new JButton();
    private JButton btnCompletar = new JButton();
    private JButton btnTransacciones = new JButton();
    private JButton btnCargaCSV = new JButton();
    private JButton btnDuplicar = new JButton();
    /**
     * The cutoff date, shown as yyyy/MM/dd, is pasted as text into LoadTable's SQL as the third
     * argument of obtener_depreciacion, and also drives the En proceso / Finalizado filter.
     */
    private JPanelDatePicker fechaDepreciacion = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JComboBox cmbEstadoDepreciacion = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    private JComboBox cmbEstadoCompra = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JComboBox nombreSucursal = new JComboBox();

    //Constructor
    public BienesAdministrador(String idClasificacionBien, String idUsuario, Connection conn) {
        // The ids and connection must be stored before jbInit, because jbInit switches on
        // idClasificacionBien to set the title. Any exception during setup is only printed, so the
        // window can still appear half built.
        try {
            this.idClasificacionBien = idClasificacionBien;
            this.idUsuario = idUsuario;
            this.conn = conn;
            jbInit();
            // The date must be filled in before the first LoadTable, since the query embeds this
            // text directly.
            this.fechaDepreciacion.setText(Gt.ObtenerFecha(0, conn));
            // At this point the sort, depreciation and purchase combos are still empty, so each
            // reports index -1: the first load has no ORDER BY and no combo filters.
            this.LoadTable();
            Gt.centerFrame(this);
            this.jTable1.clearSelection();
            setIconImage(Gt.iconoAcowin);
            /*Componente de ordenarPor*/
            this.ordenarPor.addItem("Descripcion del Bien");
            this.ordenarPor.addItem("Codigo del Bien");
            this.ordenarPor.addItem("Cuenta del Bien");
            this.ordenarPor.addItem("Fecha de Incorporacion");
            //Componente estado de depreciacion
            cmbEstadoDepreciacion.addItem("-- Todas --");
            cmbEstadoDepreciacion.addItem("En proceso");
            cmbEstadoDepreciacion.addItem("Finalizado");
            //COmponente de estado de compra
            cmbEstadoCompra.addItem("-- Todos --");
            cmbEstadoCompra.addItem("Completados");
            cmbEstadoCompra.addItem("No Completados");
            //Cargar Sucursales
            Gt.loadSucursales(conn,nombreSucursal,"-- Elija --");
            //Validar gasto de oficina
            if (!ConstantesContables.getCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA()) {
                this.btnTransacciones.setEnabled(false);
                this.btnCompletar.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the layout and wires every listener. Positions are absolute XYConstraints inside a
     * 1172x634 frame: the filter panel at the top, the table from y=70, and 65x70 action buttons
     * at y=530.
     */
    private void jbInit() throws Exception {
        this.jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        this.getContentPane().setLayout(xYLayout1);
        // Any value other than "1" to "4" leaves the title unset; a null id throws
        // NullPointerException from the String switch, which the constructor catches.
        switch (idClasificacionBien) {
            case "1":
                this.setTitle("Administrador de Bienes Muebles");
                break;
            case "2":
                this.setTitle("Administrador de Bienes Inmuebles");
                break;
            case "3":
                this.setTitle("Administrador de Bienes Vehiculos");
                break;
            case "4":
                this.setTitle("Administrador de Bienes Intangibles");
                break;
        }
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(1172, 634));
        jButton1.setText("Editar");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jPanel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel4.setLayout(xYLayout3);
        jLabel3.setText("Codigo:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jButton3.setText("Anular");
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(nombreSucursal,  new XYConstraints(443, 28, 160, 20));
        jPanel1.add(jLabel7,  new XYConstraints(378, 28, 55, 20));
        jPanel1.add(cmbEstadoCompra,  new XYConstraints(898, 3, 130, 20));
        jPanel1.add(jLabel5,  new XYConstraints(803, 3, 100, 20));
        jPanel1.add(jLabel2,  new XYConstraints(378, 3, 95, 20));
        jPanel1.add(jLabel1,  new XYConstraints(608, 3, 90, 20));
        jPanel1.add(jLabel6,  new XYConstraints(133, 3, 80, 20));
        jPanel1.add(ordenarPor,  new XYConstraints(213, 3, 160, 20));
        jPanel1.add(jLabel4,  new XYConstraints(3, 28, 80, 20));
        jPanel1.add(descripcion,  new XYConstraints(83, 28, 290, 20));
        jPanel1.add(txtCodigo,  new XYConstraints(53, 3, 75, 20));
        jPanel1.add(jLabel3,  new XYConstraints(3, 3, 50, 20));
        jPanel1.add(jButton2,  new XYConstraints(1073, 3, 80, 20));
        jPanel1.add(fechaDepreciacion,  new XYConstraints(693, 3, 105, 20));
        jPanel1.add(cmbEstadoDepreciacion,  new XYConstraints(473, 3, 130, 20));
        this.getContentPane().add(btnDuplicar,  new XYConstraints(285, 530, 65, 70));
        this.getContentPane().add(btnCargaCSV,  new XYConstraints(635, 530, 65, 70));
        this.getContentPane().add(btnCompletar,  new XYConstraints(495, 530, 65, 70));
        this.getContentPane().add(btnDepresiacion,  new XYConstraints(565, 530, 65, 70));
        this.getContentPane().add(btnCodigoBarra,  new XYConstraints(355, 530, 65, 70));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1,  new XYConstraints(5, 70, 1160, 455));
        this.getContentPane().add(baner,  new XYConstraints(705, 530, 460, 70));
        baner.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        this.getContentPane().add(jPanel1,  new XYConstraints(5, 5, 1160, 60));
        this.getContentPane().add(jButton4,  new XYConstraints(5, 530, 65, 70));
        this.getContentPane().add(jButton5,  new XYConstraints(215, 530, 65, 70));
        this.getContentPane().add(jButton3,  new XYConstraints(145, 530, 65, 70));
        this.getContentPane().add(jButton1,  new XYConstraints(75, 530, 65, 70));
        this.getContentPane().add(btnTransacciones,  new XYConstraints(425, 530, 65, 70));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        // This is the selection model of the table itself, so the listener added below still fires
        // after LoadTable swaps the model in with setModel.
        ListSelectionModel rowSM = jTable1.getSelectionModel();

        jButton4.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton4_actionPerformed(e);
                }
            });
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton4.setText("Anular");
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Descripcion:");
        descripcion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        descripcion.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        txtCodigo.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        xYLayout1.setHeight(634);
        xYLayout1.setWidth(1172);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        txtCodigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting())
                        return;
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    // Clearing the selection, as LoadTable does after each reload, lands here and
                    // leaves the button labels and enabled state as they were.
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel mm = jTable1.getModel();
                        int selectedRow = lsm.getMinSelectionIndex();

                        // Uses the view's selected row as the list index; without a sorter this
                        // equals the model row, so it matches columns.
                        beanMelmeTiaAdministrador bean = columns.get(jTable1.getSelectedRow());

                        // Turns the Completar button into a toggle: a bean whose completado value
                        // is "Si" shows the Descompletar icon and label, and any other value shows
                        // Completar.
                        if (bean.getCompletadoCompras().equals("Si")) {
                            btnCompletar.setIcon(DescompletarCompra);
                            btnCompletar.setText("<html><font><center><u>D</u>escomp<br>letar<br></center></font></html>");
                        } else {
                            btnCompletar.setIcon(completarCompra);
                            btnCompletar.setText("<html><font><center><u>C</u>omple<br>tar<br></center></font></html>");
                        }
                        //Validar compra desde gastos de oficina
                        if(ConstantesContables.getCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA()){
                            // The purchase-related button is disabled when At.tieneDepreciacion
                            // returns true for this asset id and the asset's purchase type is "A";
                            // in every other case it is enabled.
                            if(At.tieneDepreciacion(conn, bean.getId()) && bean.getTipo_compra().equals("A")){
                                btnTransacciones.setEnabled(false);
                            }else{
                                btnTransacciones.setEnabled(true);
                            }
                        }
                    }
                }
            });
        jLabel7.setText("Sucursal:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Estado Compra: ");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        cmbEstadoCompra.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cmbEstadoCompra_actionPerformed(e);
                }
            });
        cmbEstadoDepreciacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The depreciation-state combo shares the sort combo's handler, since both only need a
        // reload of the table.
        cmbEstadoDepreciacion.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ordenarPor_actionPerformed(e);
                }
            });
        jLabel2.setText("Estado Deprec.:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Deprec hasta:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnDuplicar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDuplicar.setMargin(new Insets(2, 2, 2, 2));
        btnDuplicar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDuplicar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnDuplicar.setText("Anular");
        // The label set on the line above is replaced here; the underlined first letter follows
        // the pattern of the other buttons.
        btnDuplicar.setText(FrameMain.Gt.underlineString("Duplicar<br>Bien", 1));
        btnDuplicar.setMnemonic('N');
        btnDuplicar.setIcon(Nuevo);
        btnDuplicar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnDuplicar_actionPerformed(e);
                }
            });
        btnCargaCSV.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCargaCSV.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargaCSV.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargaCSV.setText("<html><font><center><u>C</u>arga<br> CSV.</center></font></html>");
        btnCargaCSV.setIcon(importar);
        btnCargaCSV.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6_actionPerformed(e);
                }
            });
        btnDepresiacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDepresiacion.setMargin(new Insets(2, 2, 2, 2));
        btnDepresiacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDepresiacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnDepresiacion.setText("Anular");
        btnDepresiacion.setText("<html><font><center><u>A</u>juste<br> deprec.</center></font></html>");
        btnDepresiacion.setMnemonic('N');
        btnDepresiacion.setActionCommand("<html><font><center><u>V</u>er<br></center></font></html>");
        btnDepresiacion.setIcon(depreciacion);
        btnDepresiacion.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnDepresiacion_actionPerformed(e);
                }
            });
        btnCompletar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCompletar.setMargin(new Insets(2, 2, 2, 2));
        btnCompletar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCompletar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCompletar.setText("<html><font><center><u>C</u>omple<br>tar<br></center></font></html>");
        btnCompletar.setMnemonic('N');
        btnCompletar.setActionCommand("<html><font><center><u>V</u>er<br></center></font></html>");
        btnCompletar.setIcon(completarCompra);
        btnCompletar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnCompletar_actionPerformed(e);
                }
            });
        btnTransacciones.setHorizontalTextPosition(SwingConstants.CENTER);
        btnTransacciones.setMargin(new Insets(2, 2, 2, 2));
        btnTransacciones.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnTransacciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnTransacciones.setText("Anular");
        btnTransacciones.setText("<html><font><center><u>C</u>ompras<br> Asoc.</center></font></html>");
        btnTransacciones.setMnemonic('N');
        btnTransacciones.setIcon(transacciones);
        btnTransacciones.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnTransacciones_actionPerformed(e);
                }
            });
        btnCodigoBarra.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCodigoBarra.setMargin(new Insets(2, 2, 2, 2));
        btnCodigoBarra.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCodigoBarra.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCodigoBarra.setText("Anular");
        btnCodigoBarra.setText("<html><font><center><u>V</u>er<br></center></font></html>");
        btnCodigoBarra.setMnemonic('N');
        btnCodigoBarra.setIcon(codigobarra);
        btnCodigoBarra.setActionCommand("<html><font><center><u>V</u>er<br></center></font></html>");
        btnCodigoBarra.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnCodigoBarra_actionPerformed(e);
                }
            });
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Ordenar Por:");
        jButton5.setText(Gt.underlineString("Hoja<br>Vida", 1));
        jButton5.setMnemonic('H');
        jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(imprimir);
        jButton5.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton5_actionPerformed(e);
                }
            });
        jButton1.setText(FrameMain.Gt.underlineString("Editar<br>Bien", 1));
        jButton1.setMnemonic('E');
        jButton1.setIcon(Editar);
        jButton3.setText(FrameMain.Gt.underlineString("Anular<br>Bien", 1));
        jButton3.setMnemonic('A');
        jButton3.setIcon(Anular);
        jButton2.setText(FrameMain.Gt.underlineString("Buscar", 1));
        jButton2.setMnemonic('B');
        jButton4.setText(FrameMain.Gt.underlineString("Nuevo<br>Bien", 1));
        jButton4.setMnemonic('N');
        jButton4.setIcon(Nuevo);
        ordenarPor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ordenarPor.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ordenarPor_actionPerformed(e);
                }
            });
        fechaDepreciacion.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaDepreciacion.setLabelPreferedSize(new Dimension(0, 0));
        fechaDepreciacion.setToolTipText("Formato (yyyy/mm/dd)");
        // The date text cannot be typed into, so its value comes from the date picker or from the
        // constructor's initial date.
        fechaDepreciacion.setTextFieldEditable(false);
        fechaDepreciacion.setBackground(SystemColor.window);
    }

    /**
     * Rebuilds columns from the database using every filter widget, then sets the model again and
     * restyles the table. Each call discards the previous rows once the query has run.
     */
    public void LoadTable() {

        try {
            //Valores de los filtros de texto, en el orden de sus parametros
            ArrayList<String> parametros = new ArrayList<String>();
            // Company id, classification id and the cutoff date are concatenated into the text,
            // while the code and description filters are bound later as parameters. Depreciation
            // is rounded to 2 decimals in SQL, and a missing incorporation date or employee name
            // comes back as ''.
            String sql = "SELECT id_activo_fijo,ifnull(nombre_empleado, '') nombre_empleado, ifnull(apellidos_empleado, '') apellidos_empleado,a.id_empresa," +
                "descripcion,id_cuenta," +
                "       valor_a_depreciar,porcentaje as vida_util, ifnull(date_format(fecha_incorporacion, '%d/%m/%y'), '') fecha_incorporacion, a.completado," +
                "        ifnull(b.nombre_clase_empleado, '') nombre_clase_empleado,d.nombre_clasificacion , e.ESTADO, a.codigo," +
                "       ifnull((select max(c.fecha_inicio) from af_inventarios c, af_inventarios_detalle d where c.id_inventario = d.id_inventario and d.tipo = 'E' and d.id_activo_fijo = a.id_activo_fijo),'') as fecha_inventario," +
                "       ROUND(`obtener_depreciacion`(id_activo_fijo,fecha_incorporacion, '" + fechaDepreciacion.getText() + "'),2) AS depreciacion_actual, a.tipo_compra_bien, a.valor_adquisicion " +
                "FROM af_activos_fijos a " +
                "LEFT JOIN per_clase_empleados b ON a.id_clase_empleado = b.id_clase_empleado " +
                "LEFT JOIN per_empleados_admon c ON a.id_responsable = c.id_empleado " +
                "LEFT JOIN af_clasificaciones d ON a.id_clasificacion = d.id_clasificacion " +
                "LEFT JOIN af_activos_fijos_estados e ON a.id_estado = e.id_estado " +
                "WHERE a.id_empresa = " +FrameMain.IdEmpresa + " " +
                "AND a.id_clasificacion = " + idClasificacionBien +" " ;
            // The parametros list must grow in the same order as the ? marks are appended, because
            // the binding loop numbers parameters by list position.
            if (txtCodigo.getText().length() > 0) {
                sql = sql + " and codigo LIKE ? ";
                // The search text is upper-cased and wrapped in %, so typing "ab" matches any code
                // containing "AB".
                parametros.add("%" + txtCodigo.getText().toUpperCase() + "%");
            }
            if (this.descripcion.getText().length() > 0) {
                sql = sql + " and descripcion LIKE ? ";
                parametros.add("%" + descripcion.getText().toUpperCase() + "%");
            }
            // "En proceso" keeps assets whose acquisition value minus depreciation at the cutoff
            // date is still above 0.01; for example, 1000 minus 400 leaves 600, so the asset is
            // listed.
            if (cmbEstadoDepreciacion.getSelectedIndex() == 1) {
                sql = sql + " and a.valor_adquisicion - `obtener_depreciacion`(a.id_activo_fijo,a.fecha_incorporacion, "
                    + "'" + fechaDepreciacion.getText() + "') > 0.01 ";
            }
            // "Finalizado" keeps assets whose remainder is below 0.01; for example, 1000 minus
            // 999.995 leaves 0.005. A remainder of exactly 0.01 matches neither this filter nor
            // "En proceso".
            if (cmbEstadoDepreciacion.getSelectedIndex() == 2) {
                sql = sql + " and a.valor_adquisicion - `obtener_depreciacion`(a.id_activo_fijo,a.fecha_incorporacion, "
                    + "'" + fechaDepreciacion.getText() + "') < 0.01 ";
            }
            if (cmbEstadoCompra.getSelectedIndex() == 1) {
                sql = sql + " and a.completado = 'Si' ";
            }
            if (cmbEstadoCompra.getSelectedIndex() == 2) {
                sql = sql + " and a.completado = 'No' ";
            }
            // Index 0 holds the placeholder entry, so only a real branch adds the id_sucursal
            // condition.
            if(nombreSucursal.getSelectedIndex()>0){
                sql+=" and a.id_sucursal = "+((beanSucursal)this.nombreSucursal.getSelectedItem()).getIdSucursal();
            }
            // Indexes 0 to 3 follow the order the constructor adds the sort options in; index -1
            // during the first load adds no ORDER BY.
            if (ordenarPor.getSelectedIndex() == 0) {
                sql = sql + " order by a.descripcion ";
            }
            if (ordenarPor.getSelectedIndex() == 1) {
                sql = sql + " order by a.codigo ";
            }
            if (ordenarPor.getSelectedIndex() == 2) {
                sql = sql + " order by a.id_cuenta ";
            }
            if (ordenarPor.getSelectedIndex() == 3) {
                sql = sql + " order by a.fecha_incorporacion ";
            }
            System.out.println(sql);
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            // JDBC parameter positions start at 1, so list element i is bound to position i + 1.
            for (int i = 0; i < parametros.size(); i++) {
                stmt.setString(i + 1, parametros.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after executeQuery succeeds, so a failing query leaves the
            // previous rows in place.
            columns.clear();
            while (rs.next()) {
                beanMelmeTiaAdministrador bean = new beanMelmeTiaAdministrador();
                bean.setId(rs.getString("id_activo_fijo"));
                bean.setCodigoBien(rs.getString("codigo"));
                bean.setDescripcion(rs.getString("descripcion"));
                bean.setUnidadOrganizativa(rs.getString("nombre_clase_empleado"));
                // Because both name parts are replaced by '' when null, an asset with no
                // responsible person shows a single space.
                bean.setResponsable(rs.getString("nombre_empleado") + " " + rs.getString("apellidos_empleado"));
                bean.setEstado(rs.getString("Estado"));
                bean.setFecha_incorporacion(rs.getString("fecha_incorporacion"));
                bean.setDepreciacionActual(rs.getDouble("depreciacion_actual"));
                bean.setValor_adquisicion(rs.getDouble("valor_adquisicion"));
                // Book value is computed here and not in SQL: an ACTIVO asset with acquisition
                // 5000 and depreciation 1250.50 shows 3749.50, and any other state shows 0.0.
                if (bean.getEstado().equals("ACTIVO")) {
                    bean.setValor_libros(rs.getDouble("valor_adquisicion") - rs.getDouble("depreciacion_actual"));
                } else {
                    bean.setValor_libros(0.0);
                }
                bean.setCompletadoCompras(rs.getString("Completado"));
                bean.setTipo_compra(rs.getString("tipo_compra_bien"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model again makes the table rebuild its columns, so widths, renderers
            // and the header style must be applied after this line on every load.
            jTable1.setModel(dataModel);
            Gt.ajustarColumnasTablas(jTable1);
            // With code-generation version 2 the call hides view column 2, which is U.
            // Organizativa.
            if (ConstantesContables.getVERSION_GENERAR_CODIGO() == 2)
                Gt.ocultarColumna(jTable1,2);

            //Formato de moneda para valor de adquisicion, depreciacion y valor en libros
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            // The currency renderers are looked up by the column names found at view positions 6,
            // 7 and 8.
            jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(8)).setCellRenderer(NumberRenderer.getCurrencyRenderer());

            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

            DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
            rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
            DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
            rendererC.setHorizontalAlignment(SwingConstants.CENTER);

            // Header style is applied on every reload and replaces the header's default renderer
            // for all columns.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            //Limpiar seleccion
            jTable1.clearSelection();
        } catch (SQLException e) {
            // Only SQL errors are caught and printed; the user gets no message and the table keeps
            // whatever state it reached.
            e.printStackTrace();
        }
    }

    /**
     * The Buscar button reloads the table with the current filters.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        this.LoadTable();
    }

    /**
     * Edits the selected asset: the checks run in the order selection, not annulled, then
     * permission for this classification. After the edit form's setVisible call returns, the table
     * is reloaded.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista!",
                3, "Mensaje");
            return;
        }

        // The state is read from the loaded bean, so a row annulled elsewhere since the last
        // reload still passes this check.
        if(columns.get(jTable1.getSelectedRow()).getEstado().equals("ANULADO")) {
            FrameMain.Ap.GetMessage("El Activo esta Anulado!", 3,
                "Mensaje");
            return;
        }
        // Each classification opens its own form with this window as parent and the asset id as
        // the record to load; each checks a different pair of option codes first.
        switch (idClasificacionBien) {
            case "1":
                if (!s.ValidarOpcion("CON425,CON427",FrameMain.IdUsuario,conn,true,false)) {
                    return;
                }
                BienesMueblesNuevo bm =
                    new BienesMueblesNuevo(this, FrameMain.conn, this.idClasificacionBien,
                        columns.get(jTable1.getSelectedRow()).getId());
                bm.setVisible(true);
                break;
            case "2":
                if (!s.ValidarOpcion("CON436,CON438",idUsuario,conn,true,false)) {
                    return;
                }
                BienesInmueblesNuevo bi =
                    new BienesInmueblesNuevo(this, FrameMain.conn, this.idClasificacionBien,
                        columns.get(jTable1.getSelectedRow()).getId());
                bi.setVisible(true);
                break;
            case "3":
                if (!s.ValidarOpcion("CON447, CON449",idUsuario,conn,true,false)) {
                    return;
                }
                BienesVehiculosNuevo bv =
                    new BienesVehiculosNuevo(this, FrameMain.conn, this.idClasificacionBien,
                        columns.get(jTable1.getSelectedRow()).getId());
                bv.setVisible(true);
                break;
            case "4":
                if (!s.ValidarOpcion("CON458, CON460",idUsuario,conn,true,false)) {
                    return;
                }
                BienesIntangiblesNuevo bin =
                    new BienesIntangiblesNuevo(this, FrameMain.conn, this.idClasificacionBien,
                        columns.get(jTable1.getSelectedRow()).getId());
                bin.setVisible(true);
                break;
        }

        // Runs even when the classification matched no case, since the switch has no default.
        this.LoadTable();
    }

    /**
     * Annuls the selected asset after four checks, in this order: a row is selected, the asset has
     * no movements, it is not already ANULADO, and the user holds the option codes.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe Seleccionar un elemento de la lista !", 3,
                "Mensaje");
            return;
        }

        // The movement check runs before the ANULADO check, so an annulled asset that has
        // movements reports the movements message.
        if (At.validarMovimientosAF(conn,columns.get(jTable1.getSelectedRow()).getId())) {
            Ap.GetMessage("El Activo tiene movimientos asociados", 3,
                "Mensaje");
            return;
        }

        if (columns.get(jTable1.getSelectedRow()).getEstado().equals("ANULADO")) {
            Ap.GetMessage("El Activo esta Anulado !",
                3,
                "Mensaje");
            return;
        }

        if (!s.ValidarOpcion("CON425,CON428",FrameMain.IdUsuario,conn,true,false)) {
            return;
        }

        // The type-4 message is used as a yes/no question; the asset is annulled only when the
        // call returns true.
        if (FrameMain.Ap.GetMessage("Esta Seguro que desea anular este activo fijo ?",
                4,
                "Pregunta")) {
            this.Anular();
        }
    }

    /**
     * Sets the state of the selected asset to 'N' and reloads, so the selection must still be
     * present when this runs. Any failure is shown to the user and printed.
     */
    private void Anular() {
        String sql =
            "UPDATE af_activos_fijos set ID_ESTADO = 'N' where id_activo_fijo = " +
            columns.get(jTable1.getSelectedRow()).getId();
        try {
            Statement st = FrameMain.conn.createStatement();
            st.executeUpdate(sql);
            st.close();
            LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }

    /**
     * Opens the new-asset form for this classification with an empty id after the matching
     * permission check. Unlike editing, this handler does not reload the table afterwards.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        switch (idClasificacionBien) {
            case "1":
                if (!s.ValidarOpcion("CON425,CON426",FrameMain.IdUsuario,conn,true,false)) {
                    return;
                }
                BienesMueblesNuevo bm =
                    new BienesMueblesNuevo(this, FrameMain.conn, this.idClasificacionBien, "");
                bm.setVisible(true);
                break;
            case "2":
                if (!s.ValidarOpcion("CON436,CON437",idUsuario,conn,true,false)) {
                    return;
                }
                BienesInmueblesNuevo bi =
                    new BienesInmueblesNuevo(this, FrameMain.conn, this.idClasificacionBien, "");
                bi.setVisible(true);
                break;
            case "3":
                if (!s.ValidarOpcion("CON447, CON448",idUsuario,conn,true,false)) {
                    return;
                }
                BienesVehiculosNuevo bv =
                    new BienesVehiculosNuevo(this, FrameMain.conn, this.idClasificacionBien, "");
                bv.setVisible(true);
                break;
            case "4":
                if (!s.ValidarOpcion("CON458, CON459",idUsuario,conn,true,false)) {
                    return;
                }
                BienesIntangiblesNuevo bin =
                    new BienesIntangiblesNuevo(this, FrameMain.conn, this.idClasificacionBien, "");
                bin.setVisible(true);
                break;
        }
    }

    /**
     * A double click delegates to the edit handler with a null event, which that handler does not
     * read.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            this.jButton1_actionPerformed(null);
        }
    }

    private void Codigo_keyReleased(KeyEvent e) {
        // Both text filters reload only on Enter.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.LoadTable();
        }
    }

    /**
     * Unlike most handlers, the permission is checked before the selection; PrintForm then checks
     * that a row is selected.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("CON425,CON429",FrameMain.IdUsuario,conn,true,false)) {
            return;
        }
        PrintForm();
    }

    /**
     * Launches the life-sheet report for the selected asset, passing SQL fragments as report
     * parameters. Report errors are only printed.
     */
    private void PrintForm() {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar un bien.", 1,
                "");
            return;
        }

        try {
            // IdMelmeTia is an AND clause on b.ID_ACTIVO_FIJO with the id in quotes, so the report
            // must insert it into a query that uses alias b.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("IdMelmeTia",
                " AND b.ID_ACTIVO_FIJO = '" + columns.get(jTable1.getSelectedRow()).getId() + "'");
            // Limits the report rows to assets whose state is 'A' or 'V'.
            map.put("activo", " AND b.id_estado in ('A', 'V') ");
            map.put("IdEmpresa", FrameMain.IdEmpresa);

            ReportManager rm = new ReportManager();
            rm.ExecuteReport("ReporteHojaVidaMelmeTia","Vista",map, FrameMain.conn, 2);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    private void ordenarPor_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Opens the duplication form for the selected asset, after the selection check and option
     * "742". No reload follows here.
     */
    private void btnDuplicar_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar un bien.", 1,
                "");
            return;
        }
        // These option codes are plain numbers, unlike the CONxxx pairs the other handlers pass.
        if (!s.ValidarOpcion("742",idUsuario,conn,true,false)) {
            return;
        }
        BienesDuplicar bd = new BienesDuplicar(this, FrameMain.conn, columns.get(jTable1.getSelectedRow()).getId());
        bd.setVisible(true);
    }

    /**
     * Prints the barcode report for the selected asset after the selection check and option "743";
     * report errors are shown to the user.
     */
    private void btnCodigoBarra_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar un bien.", 1,
                "");
            return;
        }
        if (!s.ValidarOpcion("743",idUsuario,conn,true,false)) {
            return;
        }
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // The concatenation with empty strings turns the id into a String value for the map.
            map.put("idProducto", ""+columns.get(jTable1.getSelectedRow()).getId()+"");
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("codigosBarraNuevo","Vista",map, FrameMain.conn, 2);
        } catch (Exception e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    /**
     * Toggles the selected asset's completado flag between "Si" and "No" after permission,
     * selection, an optional notice and a confirmation, then reloads.
     */
    private void btnCompletar_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("CON425,CON430",FrameMain.IdUsuario,conn,true,false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !", 3,
                "Mensaje");
            return;
        }
        //Primero se verifica si el bien esta completado
        Boolean estado = columns.get(jTable1.getSelectedRow()).getCompletadoCompras().equals("Si");
        // The depreciation notice appears only under depreciation version 2, and is informational
        // before the yes/no question.
        if (ConstantesContables.getVERSION_GENERAR_DEPRECIACION() ==2) {
            if (estado) {
                Ap.GetMessage("Al descompletar el bien, se eliminará la depreciación", 3,
                    "Mensaje del sistema");
            } else {
                Ap.GetMessage("Al completar el bien, se generara la depreciación", 3,
                    "Mensaje del sistema");
            }
        }
        // The wording follows the current flag: a "Si" asset is offered "descompletar", any other
        // value "completar".
        String mensaje = "¿Desea " + (estado ? "descompletar" : "completar") + " la compra?";
        if (!FrameMain.Ap.GetMessage(mensaje, 4,
                "Mensaje del sistema")) {
            return;
        }
        try {
            // The new value is the opposite of the loaded one, so "Si" is written as "No" and
            // anything else becomes "Si".
            this.sql = "UPDATE AF_ACTIVOS_FIJOS SET COMPLETADO = '" + (estado ? "No" : "Si") + "'" +
            " WHERE ID_ACTIVO_FIJO = " + columns.get(jTable1.getSelectedRow()).getId();
            PreparedStatement st = conn.prepareStatement(this.sql);
            st.executeUpdate();
        } catch (Exception ea) {
            ea.printStackTrace();
        }
        // Reached after both a successful update and a printed failure; only a declined
        // confirmation returns before the reload.
        this.LoadTable();

    }

    /**
     * Opens the depreciation adjustment window for the selected asset, after the permission and
     * selection checks, passing its id and description.
     */
    private void btnDepresiacion_actionPerformed(ActionEvent e) {
        if (!s.ValidarOpcion("CON425,CON434",FrameMain.IdUsuario,conn,true,false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !", 3,
                "Mensaje");
            return;
        }
        // The first two arguments are an empty string and false, followed by the asset id and the
        // description taken from the loaded row.
        DepreciacionAdm da =
            new DepreciacionAdm("", false, columns.get(jTable1.getSelectedRow()).getId(), columns.get(jTable1.getSelectedRow()).getDescripcion());
        da.setVisible(true);
        
    }

    /**
     * Opens the associated-purchases window for the selected asset. The listener only enables this
     * button when the office-expense purchase setting is on.
     */
    private void btnTransacciones_actionPerformed(ActionEvent e) {
       if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista!", 3,
                "Mensaje");
            return;
        }
        // The third argument tells the window whether the loaded row's purchase flag is "Si".
        afTransacciones aft = new afTransacciones(conn, columns.get(jTable1.getSelectedRow()).getId(), columns.get(jTable1.getSelectedRow()).getCompletadoCompras().equals("Si"));
        aft.setVisible(true);
    }

    /**
     * Opens the CSV import window that matches this classification; each gets this window as
     * parent, the connection and the user id, with the other string arguments empty.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        switch (idClasificacionBien) {
            case "1":
                // An id outside "1" to "4" matches no case, so the button then does nothing.
                melmeTiaCargaCSV mscc = new melmeTiaCargaCSV(this, conn, "", idUsuario, "", "", "");
                mscc.setVisible(true);
                break;
            case "2":
                melmeTiaInmueblesCargaCSV msci = new melmeTiaInmueblesCargaCSV(this, conn, "", idUsuario, "", "", "");
                msci.setVisible(true);
                break;
            case "3":
                melmeTiaVehiculosCargaCSV mscv = new melmeTiaVehiculosCargaCSV(this, conn, "", idUsuario, "", "", "");
                mscv.setVisible(true);
                break;
            case "4":
                melmeTiaIntangibleCargaCSV msc = new melmeTiaIntangibleCargaCSV(this, conn, "", idUsuario, "", "", "");
                msc.setVisible(true);
                break;
        }
    }

    /**
     * Changing the purchase-state filter reloads the table at once, with no Buscar needed.
     */
    private void cmbEstadoCompra_actionPerformed(ActionEvent e) {
        LoadTable();
    }
}
