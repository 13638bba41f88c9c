/*
 * Shows the fixed-asset records of one classification for the current company in a read-only table
 * and launches the actions that work on the selected record. LoadTable builds a filtered, ordered
 * query, fills the shared columns list, and the anonymous table model reads that list by row
 * index. Each button handler checks a permission through SeguridadClase and that a row is
 * selected, then updates the database, opens another window or runs a report. Handlers that change
 * data call LoadTable afterwards, so the list and every row index taken from the table stay in
 * step.
 */
package MelmeTia.BienesMuebles;

import MelmeTia.Beans.beanMelmeTiaAdministrador;
import MelmeTia.Listas.DepreciacionAdm;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;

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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Swing frame whose components are placed at absolute coordinates with XYLayout; construction
 * needs the classification id, the user id and a JDBC connection.
 */
public class BienesMueblesAdministrador extends JFrame {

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
    private String IdTipoOperacion = "";
    private String IdOperacion = "";
    private String FechaOperacion = "";
    String NombreProveedor = "";
    String NumDocumento = "";
    String IdProveedor = "";
    /**
     * Estado text of the last row picked in the table, copied by the selection listener; the edit
     * and annul handlers compare it with "ANULADO" to refuse annulled assets.
     */
    String IdEstado = "";
    /**
     * Paths without a leading slash are resolved relative to this class's package, so these images
     * must sit in an Imagenes folder beside the class; a missing resource gives a null URL and
     * ImageIcon then throws, which stops the frame from being built.
     */
    Icon Editar = new ImageIcon(getClass().getResource("Imagenes/workstation2_edit.png"));
    Icon Anular = new ImageIcon(getClass().getResource("Imagenes/workstation2_delete.png"));
    Icon Nuevo = new ImageIcon(getClass().getResource("Imagenes/workstation2_add.png"));
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon codigobarra = new ImageIcon(getClass().getResource("Imagenes/barcode.png"));
    /**
     * A leading slash resolves from the classpath root, so these two images come from the MelmeTia
     * package's own Imagenes folder rather than this package's.
     */
    Icon completarCompra = new ImageIcon(getClass().getResource("/MelmeTia/Imagenes/replace2.png"));
    Icon DescompletarCompra = new ImageIcon(getClass().getResource("/MelmeTia/Imagenes/dereplace2.png"));
    Icon transacciones = new ImageIcon(getClass().getResource("Imagenes/document_into.png"));
    Icon depreciacion = new ImageIcon(getClass().getResource("Imagenes/notebook_preferences.png"));
    Icon importar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    /**
     * Scratch query text reused by the complete/uncomplete handler; LoadTable and Anular use local
     * variables of their own instead.
     */
    private String sql = "";
    private JButton jButton5 = new JButton();
    private JButton jButton3 = new JButton();
    private JTextField descripcion = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton4 = new JButton();
    /**
     * Beans for the rows currently shown, in query order. Every handler maps the table's selected
     * row straight to an index in this list, which holds only while no row sorter or filter is
     * installed on the table.
     */
    ArrayList<beanMelmeTiaAdministrador> columns = new ArrayList<beanMelmeTiaAdministrador>();
    /**
     * Read-only model that exposes the beans in columns as seven columns; it holds no data of its
     * own, so LoadTable only refills the list and sets this same model again.
     */
    TableModel dataModel = new AbstractTableModel() {

        @Override
        public int getColumnCount() {
            // This count must match the cases in getValueAt and getColumnName; raising it without
            // adding cases shows plain Object values and empty headers.
            return 7;
        }

        @Override
        public int getRowCount() {
            return columns.size();
        }

        @Override
        public Object getValueAt(int row, int column) {
            // The row index is used as-is on the list, so a row index beyond columns.size() throws
            // IndexOutOfBoundsException.
            beanMelmeTiaAdministrador bean = columns.get(row);
            switch (column) {
                case 0:
                    return (bean.getCodigoBien());
                case 1:
                    return (bean.getDescripcion());
                case 2:
                    return (bean.getUnidadOrganizativa());
                case 3:
                    return (bean.getResponsable());
                case 4:
                    return (bean.getEstado());
                case 5:
                    return (bean.getFecha_incorporacion());
                case 6:
                    // Returned as a number so the currency renderer set in LoadTable can format
                    // it; the query has already rounded it to two decimals.
                    return (bean.getDepreciacionActual());
            }
            // Any column index outside 0 to 6 lands here and gets a new plain Object rather than
            // an exception.
            return (new Object());
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return ("Codigo");
                case 1:
                    return ("Descripcion");
                case 2:
                    return ("Unidad Organizativa");
                case 3:
                    return ("Responsable");
                case 4:
                    return ("Estado");
                case 5:
                    return ("Incorporacion");
                case 6:
                    return ("Depreciacion Actual");
            }
            return ("");
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // No cell can be edited, so the table never calls setValueAt through in-place editing.
            return (false);
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            beanMelmeTiaAdministrador bean = columns.get(row);
            // Column 0 writes into the bean's id; a call for any other column changes nothing but
            // still fires an update event for that cell.
            if (column == 0) {
                bean.setId(aValue.toString());
            }
            fireTableCellUpdated(row, column);
        }
    };
    /**
     * Sort choice for LoadTable; the position of each item set in the constructor picks the ORDER
     * BY clause there, so the two lists must be changed together.
     */
    private JComboBox ordenarPor = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JButton btnCodigoBarra = new JButton();
    private String idClasificacionBien;
    private String idUsuario;
    /**
     * Connection passed in by the caller; permission checks and the completion update use it,
     * while LoadTable, Anular and the reports use FrameMain.conn.
     */
    private Connection conn = null;
    private transient GeneralTools Gt = new GeneralTools();
    private SeguridadClase s = new SeguridadClase();
    private JButton btnDepresiacion = new JButton();
    private JButton btnCompletar1 = new JButton();
    private JButton btnTransacciones = new JButton();
    private JButton btnCargaCSV = new JButton();
    private JButton btnDuplicar = new JButton();

    /**
     * Stores the ids and connection before building the UI, because LoadTable reads
     * idClasificacionBien and the selection listener and handlers read conn.
     */
    public BienesMueblesAdministrador(String idClasificacionBien, String idUsuario, Connection conn) {
        try {
            this.idClasificacionBien = idClasificacionBien;
            this.idUsuario = idUsuario;
            this.conn = conn;
            // Components and listeners must exist first, since LoadTable reads the filter fields
            // and sets the table's model.
            jbInit();
            // The sort combo is still empty at this point, so its selected index is -1 and this
            // first query has no ORDER BY clause.
            LoadTable();
            // Centering works here because jbInit has already set the frame size to 1006 by 609.
            Gt.centerFrame(this);
            jTable1.clearSelection();
            setIconImage(Gt.iconoAcowin);

            // Adding the first item to the empty combo box also selects it, which fires the action
            // listener from jbInit and reloads the table sorted by description; the next three
            // items leave the selection unchanged.
            ordenarPor.addItem("Descripcion del Bien");//0
            ordenarPor.addItem("Codigo del Bien");//1
            ordenarPor.addItem("Cuenta del Bien");//2
            ordenarPor.addItem("Fecha de Incorporacion");//3

        } catch (Exception e) {
            // Any failure during construction is only printed, so the caller still receives a
            // frame, which may be only partly set up.
            e.printStackTrace();
        }
    }

    /**
     * Builds the layout and wires every listener; the frame's content pane and the search panel
     * are positioned with absolute XYConstraints (x, y, width, height).
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Administrador de Bienes Muebles");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // Frame size matches the 1006 by 609 set on xYLayout1 further down, which the absolute
        // positions below rely on.
        this.setSize(new Dimension(1006, 609));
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
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton3.setText("Anular");
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(jLabel6, new XYConstraints(373, 3, 80, 15));
        jPanel1.add(ordenarPor, new XYConstraints(373, 18, 235, 20));
        jPanel1.add(jLabel4, new XYConstraints(83, 3, 80, 15));
        jPanel1.add(descripcion, new XYConstraints(83, 18, 285, 20));
        jPanel1.add(txtCodigo, new XYConstraints(3, 18, 75, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 3, 70, 15));
        jPanel1.add(jButton2, new XYConstraints(618, 18, 80, 20));
        // The table lives in the scroll pane's viewport, which also shows its header above the
        // rows.
        jScrollPane1.getViewport().add(jTable1, null);
        // The bottom button row sits at y 500, each button 65 wide on a 70-pixel step: New at 5,
        // Edit 75, Annul 145, Life sheet 215, Duplicate 285, Barcode 355, Purchases 425, Complete
        // 495, Depreciation 565, CSV 635, then the banner label from 705 with width 285.
        this.getContentPane().add(btnDuplicar, new XYConstraints(285, 500, 65, 70));
        this.getContentPane().add(btnCargaCSV, new XYConstraints(635, 500, 65, 70));
        this.getContentPane().add(btnTransacciones, new XYConstraints(425, 500, 65, 70));
        this.getContentPane().add(btnCompletar1, new XYConstraints(495, 500, 65, 70));
        this.getContentPane().add(btnDepresiacion, new XYConstraints(565, 500, 65, 70));
        this.getContentPane().add(btnCodigoBarra, new XYConstraints(355, 500, 65, 70));
        // Table area spans x 5 to 990 and y 60 to 495, between the search panel and the button
        // row.
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 60, 985, 435));
        baner.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        this.getContentPane().add(baner, new XYConstraints(705, 500, 285, 70));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 985, 50));
        this.getContentPane().add(jButton4, new XYConstraints(5, 500, 65, 70));
        this.getContentPane().add(jButton5, new XYConstraints(215, 500, 65, 70));
        this.getContentPane().add(jButton3, new XYConstraints(145, 500, 65, 70));
        this.getContentPane().add(jButton1, new XYConstraints(75, 500, 65, 70));
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        // Selection model saved now and given its listener further down, once the buttons it
        // changes have been set up.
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
        // Both filter fields share one key handler, so Enter in either field runs the same search.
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
        xYLayout1.setHeight(609);
        xYLayout1.setWidth(1006);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        txtCodigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Keeps IdEstado and the complete button in step with the selected row, and decides
        // whether completing and the purchases button are allowed for it.
        rowSM.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events fired while a mouse drag is still changing the
                // selection, so the database check below runs once per final selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();

                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    // With a multi-row selection the lowest index is used for the Estado value,
                    // while the bean further down comes from getSelectedRow.
                    int selectedRow = lsm.getMinSelectionIndex();
                    TableModel model = jTable1.getModel();
                    IdOperacion = model.getValueAt(selectedRow, 10).toString();
                    IdEstado = model.getValueAt(selectedRow, 4).toString();
                    beanMelmeTiaAdministrador bean = columns.get(jTable1.getSelectedRow());
                    // Completion flag "Si" turns the button into the uncomplete action; any other
                    // value, including "No", shows the complete action, matching the toggle in
                    // btnCompletar_actionPerformed.
                    if (bean.getCompletadoCompras().equals("Si")) {
                        btnCompletar1.setIcon(DescompletarCompra);
                        btnCompletar1.setText("<html><font><center><u>D</u>escomp<br>letar<br></center></font></html>");
                    } else {
                        btnCompletar1.setIcon(completarCompra);
                        btnCompletar1.setText("<html><font><center><u>C</u>omple<br>tar<br></center></font></html>");
                    }
                    // An asset with depreciation recorded and purchase type "A" gets both buttons
                    // disabled; otherwise they are re-enabled, so the state never carries over
                    // from a previously selected row.
                    if (At.tieneDepreciacion(conn, bean.getId()) && bean.getTipo_compra().equals("A")) {
                        btnCompletar1.setEnabled(false);
                        btnTransacciones.setEnabled(false);
                    } else {
                        btnCompletar1.setEnabled(true);
                        btnTransacciones.setEnabled(true);
                    }
                }
            }
        });
        btnDuplicar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDuplicar.setMargin(new Insets(2, 2, 2, 2));
        btnDuplicar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDuplicar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnDuplicar.setText("Anular");
        // underlineString is given the button text and index 1, and its result replaces the
        // "Anular" text set just before.
        btnDuplicar.setText(FrameMain.Gt.underlineString("Duplicar<br>Bien", 1));
        btnDuplicar.setMnemonic('N');
        btnDuplicar.setIcon(Nuevo);
        btnDuplicar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnDuplicar_actionPerformed(e);
            }
        });
        btnCargaCSV.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCargaCSV.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargaCSV.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargaCSV.setText("<html><font><center><u>C</u>arga<br> CSV.</center></font></html>");
        btnCargaCSV.setIcon(importar);
        btnCargaCSV.addActionListener(new java.awt.event.ActionListener() {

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
        btnDepresiacion.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnDepresiacion_actionPerformed(e);
            }
        });
        btnCompletar1.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCompletar1.setMargin(new Insets(2, 2, 2, 2));
        btnCompletar1.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCompletar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCompletar1.setText("<html><font><center><u>C</u>omple<br>tar<br></center></font></html>");
        btnCompletar1.setMnemonic('N');
        btnCompletar1.setActionCommand("<html><font><center><u>V</u>er<br></center></font></html>");
        btnCompletar1.setIcon(completarCompra);
        btnCompletar1.addActionListener(new java.awt.event.ActionListener() {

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
        btnTransacciones.addActionListener(new java.awt.event.ActionListener() {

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
        btnCodigoBarra.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnCodigoBarra_actionPerformed(e);
            }
        });
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Ordenar Por:");
        // Mnemonic H, so Alt+H triggers the life-sheet report.
        jButton5.setText(Gt.underlineString("Hoja<br>Vida", 1));
        jButton5.setMnemonic('H');
        jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(imprimir);
        jButton5.addActionListener(new java.awt.event.ActionListener() {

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
        // Any change of sort choice reruns the query at once; this is also what fires when the
        // constructor adds the first item.
        ordenarPor.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ordenarPor_actionPerformed(e);
            }
        });
    }

    /**
     * Rebuilds the list from the database using the current filter text and sort choice, then
     * reapplies the model, column widths, renderers and header style and clears the selection. It
     * is the single refresh path used after every change.
     */
    public void LoadTable() {
        try {
            // Company id and classification id are joined into the text directly, while user-typed
            // filters are bound as parameters below. Responsible person, unit, incorporation date
            // and last inventory date fall back to empty strings through ifnull, and depreciation
            // comes from the database function obtener_depreciacion from the incorporation date to
            // today.
            String sql = "SELECT id_activo_fijo,ifnull(nombre_empleado, '') nombre_empleado, ifnull(apellidos_empleado, '') apellidos_empleado,a.id_empresa,descripcion,id_cuenta, "
                    + "      valor_a_depreciar,porcentaje as vida_util, ifnull(date_format(fecha_incorporacion, '%d/%m/%y'), '') fecha_incorporacion, a.completado, "
                    + "       ifnull(b.nombre_clase_empleado, '') nombre_clase_empleado,d.nombre_clasificacion , e.ESTADO, a.codigo, "
                    + "      ifnull((select max(c.fecha_inicio) from af_inventarios c, af_inventarios_detalle d where c.id_inventario = d.id_inventario and d.tipo = 'E' and d.id_activo_fijo = a.id_activo_fijo),'') as fecha_inventario, "
                    + "      ROUND(`obtener_depreciacion`(id_activo_fijo, fecha_incorporacion, CURDATE()),2) AS depreciacion_actual, a.tipo_compra_bien FROM af_activos_fijos a LEFT JOIN per_clase_empleados b "
                    + "ON a.id_clase_empleado = b.id_clase_empleado LEFT JOIN per_empleados_admon c ON a.id_responsable = c.id_empleado LEFT JOIN af_clasificaciones d "
                    + "ON a.id_clasificacion = d.id_clasificacion LEFT JOIN af_activos_fijos_estados e ON a.id_estado = e.id_estado WHERE a.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "AND a.id_clasificacion = " + idClasificacionBien + " ";
            // Valores de los filtros escritos por el usuario, en el orden de sus parametros
            ArrayList<String> parametros = new ArrayList<String>();

            // An empty field adds no condition, so with both fields empty every asset of the
            // classification is listed.
            if (txtCodigo.getText().length() > 0) {
                sql += " and codigo LIKE ? ";
                // Input is uppercased and wrapped in wildcards, so typing ab becomes %AB% and
                // matches any code containing AB.
                parametros.add("%" + txtCodigo.getText().toUpperCase() + "%");
            }

            if (descripcion.getText().length() > 0) {
                sql += " and descripcion LIKE ? ";
                parametros.add("%" + descripcion.getText().toUpperCase() + "%");
            }

            // Index 0 to 3 follow the order the constructor adds the items; index -1, before any
            // item exists, adds no ORDER BY.
            if (ordenarPor.getSelectedIndex() == 0) {
                sql += " order by a.descripcion ";
            }
            if (ordenarPor.getSelectedIndex() == 1) {
                sql += " order by a.codigo ";
            }
            if (ordenarPor.getSelectedIndex() == 2) {
                sql += " order by a.id_cuenta ";
            }
            if (ordenarPor.getSelectedIndex() == 3) {
                // Ordering uses the table column a.fecha_incorporacion, which is the stored date,
                // not the dd/mm/yy text selected under the same name, so rows sort by real date
                // rather than by day number.
                sql += " order by a.fecha_incorporacion ";
            }
            System.out.println(sql);
            // The statement is built on FrameMain.conn, not on the conn field given to the
            // constructor.
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            // Placeholders are numbered from 1 in the same order they were appended, code filter
            // first and description second.
            for (int i = 0; i < parametros.size(); i++) {
                stmt.setString(i + 1, parametros.get(i));
            }
            ResultSet rs = stmt.executeQuery();

            // The list is cleared only after the query has run, so a failing query leaves the
            // previous rows on screen.
            columns.clear();
            while (rs.next()) {
                beanMelmeTiaAdministrador bean = new beanMelmeTiaAdministrador();
                bean.setId(rs.getString("id_activo_fijo"));
                bean.setCodigoBien(rs.getString("codigo"));
                bean.setDescripcion(rs.getString("descripcion"));
                bean.setUnidadOrganizativa(rs.getString("nombre_clase_empleado"));
                // Both name parts are coalesced to empty text in SQL, so an asset without a
                // responsible person shows a single space.
                bean.setResponsable((rs.getString("nombre_empleado") + " " + rs.getString("apellidos_empleado")));
                // JDBC matches column labels without regard to case, so "Estado" reads the ESTADO
                // column of the query.
                bean.setEstado(rs.getString("Estado"));
                bean.setFecha_incorporacion(rs.getString("fecha_incorporacion"));
                bean.setCompletadoCompras(rs.getString("Completado"));
                bean.setTipo_compra(rs.getString("tipo_compra_bien"));
                // getDouble gives 0.0 when the database value is NULL, so such rows show a zero
                // depreciation rather than a blank.
                bean.setDepreciacionActual(rs.getDouble("depreciacion_actual"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model again makes the table rebuild its columns from the model, so
            // widths and renderers have to be reapplied after it, as the following lines do.
            jTable1.setModel(dataModel);
            Gt.ajustarColumnasTablas(jTable1);
            // Column 6 is looked up by its header text, "Depreciacion Actual", and given the
            // currency renderer.
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            // Establecer Tamaño de Fila
            jTable1.setRowHeight(20);
            // Establecer Tipo de Letra en Tabla
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
            rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
            DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
            rendererC.setHorizontalAlignment(SwingConstants.CENTER);
            /*
             * Creando un Renderer para el encabezado de la tabla
             */
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            // Header cells use one shared renderer that is centered, bold Verdana 10 on a light
            // grey background.
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new java.awt.Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // Clearing the selection after the reload keeps a stale row index from pointing at a
            // different asset in the new list.
            jTable1.clearSelection(); // limpiando la seleccion
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // The search button reruns the query with whatever is typed in both filter fields.
        LoadTable();
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // The permission check comes before the selection check, so a user without the option is
        // stopped before any row test.
        if (!SeguridadClase.ValidarOpcion("CON425,CON427", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }

        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        // IdEstado holds the last value seen by the selection listener, so it must match the
        // selected row for this check to hold.
        if (IdEstado.equals("ANULADO")) {
            FrameMain.Ap.GetMessage("El Activo esta Anulado !", 3, "Mensaje");
            return;
        } else {
            // Passing the selected bean's id opens the form on that asset; the new-asset handler
            // passes an empty id instead.
            BienesMueblesNuevo bm = new BienesMueblesNuevo(this, FrameMain.conn, idClasificacionBien, columns.get(jTable1.getSelectedRow()).getId());
            bm.setVisible(true);
        }
        // Reloads the list after the edit form is shown, so changes saved in it appear in the
        // table.
        LoadTable();
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        // Checks run in this order: a row is selected, the asset has no movements, it is not
        // already annulled, the user has the option, then the user confirms; only then is Anular
        // called.
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }

        // validarMovimientosAF returning true blocks annulling, while the complete handler
        // requires the same call to return true.
        if (At.validarMovimientosAF(conn, columns.get(jTable1.getSelectedRow()).getId())) {
            FrameMain.Ap.GetMessage("El Activo tiene movimientos asociados", 3, "Mensaje");
            return;
        }

        if (IdEstado.equals("ANULADO")) {
            FrameMain.Ap.GetMessage("El Activo esta Anulado !", 3, "Mensaje");
            return;
        }

        if (!SeguridadClase.ValidarOpcion("CON425,CON428", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }

        // Message type 4 is used as a yes/no question whose answer is the returned boolean.
        if (FrameMain.Ap.GetMessage("Esta Seguro que desea anular este activo fijo ?", 4, "Pregunta")) {
            Anular();
        }
    }

    /**
     * Annuls by setting ACTIVO to 'N' on the selected asset's row, then reloads so the list
     * reflects the change; errors are shown in a message and printed.
     */
    private void Anular() {
        String sql
                = "UPDATE af_activos_fijos set ACTIVO = 'N' where id_activo_fijo = " + columns.get(jTable1.getSelectedRow()).getId();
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

    private void jButton4_actionPerformed(ActionEvent e) {

        // Unlike edit, no selection is needed here, only the permission.
        if (!SeguridadClase.ValidarOpcion("CON425,CON426", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }

        // An empty asset id opens the form for a new asset of this classification; the list is not
        // reloaded here, so a new record appears on the next search.
        BienesMueblesNuevo bm = new BienesMueblesNuevo(this, FrameMain.conn, idClasificacionBien, "");
        bm.setVisible(true);
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            jButton1_actionPerformed(null);
        }
    }

    /**
     * Handles key release in both filter fields.
     */
    private void Codigo_keyReleased(KeyEvent e) {
        // Pressing Enter in either filter field reloads the list, and any other
        // key does nothing.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable();
        }

    }

    private void jButton5_actionPerformed(ActionEvent e) {
        // The permission is checked first, then PrintForm checks the selection.
        if (!SeguridadClase.ValidarOpcion("CON425,CON429", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }
        PrintForm();
    }

    /**
     * Runs the life-sheet report for the selected asset, passing filters to the report as SQL
     * fragments plus the company id.
     */
    private void PrintForm() {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar un bien.", 1, "");
            return;
        }
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // The report receives ready-made SQL text limiting it to the selected asset's
            // ID_ACTIVO_FIJO, quoted as a string literal.
            map.put("IdMelmeTia", " AND b.ID_ACTIVO_FIJO = '" + columns.get(jTable1.getSelectedRow()).getId() + "'");
            // Second fragment limits the report to estado ids 'A' and 'V'.
            map.put("activo", " AND b.id_estado in ('A', 'V') ");
            map.put("IdEmpresa", FrameMain.IdEmpresa);
            ReportManager rm = new ReportManager();
            // Report errors are only printed, with no message to the user.
            rm.ExecuteReport("ReporteHojaVidaMelmeTia", "Vista", map, FrameMain.conn, 2);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void ordenarPor_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void btnDuplicar_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar un bien.", 1, "");
            return;
        }

        if (!SeguridadClase.ValidarOpcion("742", idUsuario, conn, true, false)) {
            return;
        }

    }

    /**
     * Opens the barcode report for the selected asset; the selection is checked before the
     * permission, and any failure is shown to the user as a message.
     */
    private void btnCodigoBarra_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar un bien.", 1, "");
            return;
        }
        if (!s.ValidarOpcion("743", idUsuario, conn, true, false)) {
            return;
        }
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // The asset id is passed to the report as text under the name idProducto.
            map.put("idProducto", "" + columns.get(jTable1.getSelectedRow()).getId() + "");
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("codigosBarraNuevo", "Vista", map, FrameMain.conn, 2);
        } catch (Exception e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    /**
     * Flips the selected asset's completion flag after a permission check, a selection check, a
     * check that the asset has associated records and a confirmation.
     */
    private void btnCompletar_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON425,CON430", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }

        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }

        // Toggle rule: "Si" becomes "No", and any other value, including null-safe "No", becomes
        // "Si"; for example a row showing "No" is confirmed with the text "Desea completar la
        // compra".
        String estado = "No";
        if (columns.get(jTable1.getSelectedRow()).getCompletadoCompras().equals("Si")) {
            estado = "No";
        } else {
            estado = "Si";
        }

        // When validarMovimientosAF returns false the asset counts as having no associated
        // purchases and nothing changes.
        if (!At.validarMovimientosAF(conn, columns.get(jTable1.getSelectedRow()).getId())) {
            Ap.GetMessage("Este activo no tiene compras asociadas", 3, "");
            return;
        }

        // A "No" answer returns before the update and before the reload.
        if (!FrameMain.Ap.GetMessage("Desea " + (estado.equals("Si") ? "completar" : "descompletar") + " la compra", 4, "Mensaje")) {
            return;
        }

        try {
            // The new flag is either "Si" or "No" and the id comes from the selected bean, both
            // joined into the statement text, which runs on the conn field.
            sql = "UPDATE AF_ACTIVOS_FIJOS SET COMPLETADO = '"
                    + estado + "' WHERE ID_ACTIVO_FIJO = " + columns.get(jTable1.getSelectedRow()).getId();

            PreparedStatement st = conn.prepareStatement(sql);
            st.executeUpdate();
        } catch (Exception ea) {
            ea.printStackTrace();
        }
        // Reloads even when the update threw, so the table always shows what the database actually
        // holds.
        LoadTable();
    }

    /**
     * Opens the depreciation adjustment window for the selected asset after the permission and
     * selection checks.
     */
    private void btnDepresiacion_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON425,CON434", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        // The window receives the asset's id and description taken from the bean at the selected
        // row.
        DepreciacionAdm da = new DepreciacionAdm("", false, columns.get(jTable1.getSelectedRow()).getId(), columns.get(jTable1.getSelectedRow()).getDescripcion());
        da.setVisible(true);
    }

    private void btnTransacciones_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista!", 3, "Mensaje");
            return;
        }
    }

    private void jButton6_actionPerformed(ActionEvent e) {
    }
}
