/*
 * Shows the intangible assets of one classification for the current company (rows of
 * af_activos_fijos) in a read-only Swing table, and runs the actions the user picks for the
 * selected row. LoadTable builds the query from the code and description search boxes and the sort
 * combo, refills the shared columns list, and installs dataModel, which reads straight from that
 * list. Each action handler turns the table's selected row index into an index into columns. It
 * checks a permission through SeguridadClase.ValidarOpcion, then opens an edit, report or
 * depreciation window or runs an UPDATE. Handlers that change data reload the table, which also
 * clears the selection.
 */
package MelmeTia.BienesIntangibles;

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
 * Frame that both hosts the asset list and dispatches every toolbar action. The constructor's
 * arguments fix the classification and user for the frame's whole life.
 */
public class BienesIntangiblesAdministrador extends JFrame {
    private Activo_Tools At = new Activo_Tools();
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
    private JLabel baner = new JLabel();
    /**
     * Icons with a relative path are resolved against this class's package on the classpath; the
     * two with a leading slash are resolved from the classpath root.
     */
    Icon Editar = new ImageIcon(this.getClass().getResource("Imagenes/workstation2_edit.png"));
    Icon Anular = new ImageIcon(this.getClass().getResource("Imagenes/workstation2_delete.png"));
    Icon Nuevo = new ImageIcon(this.getClass().getResource("Imagenes/workstation2_add.png"));
    Icon imprimir = new ImageIcon(this.getClass().getResource("Imagenes/printer.png"));
    Icon terminar = new ImageIcon(this.getClass().getResource("Imagenes/check2.png"));
    Icon completarCompra = new ImageIcon(this.getClass().getResource("/MelmeTia/Imagenes/replace2.png"));
    Icon transacciones = new ImageIcon(this.getClass().getResource("Imagenes/document_into.png"));
    Icon depreciacion = new ImageIcon(this.getClass().getResource("Imagenes/notebook_preferences.png"));
    Icon importar = new ImageIcon(this.getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    private String sql = "";
    private JButton jButton5 = new JButton();
    private JButton jButton3 = new JButton();
    private JTextField descripcion = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton4 = new JButton();
    /**
     * Backing rows for dataModel, in the order the query returned them. No row sorter is
     * installed, so a table row index is also the index into this list, and every handler relies
     * on that to find the selected asset.
     */
    ArrayList<beanMelmeTiaAdministrador> columns = new ArrayList();
    /**
     * Table model over columns. Column count, values and header names are three parallel switches
     * over the same seven indexes, so adding a column means changing all three together.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 7;
        }

        public int getRowCount() {
            return columns.size();
        }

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
                return bean.getDepreciacionActual();
            }
            // Only reached for a column outside 0 to 6, which the fixed count of 7 keeps JTable
            // from asking for.
            return new Object();
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "Codigo";
            case 1:
                return "Descripcion";
            case 2:
                return "Unidad Organizativa";
            case 3:
                return "Responsable";
            case 4:
                return "Estado";
            case 5:
                return "Incorporacion";
            case 6:
                return "Depreciacion Actual";
            }
            return "";
        }

        public Class getColumnClass(int c) {
            // The class is taken from the value in row 0. A null there makes the column Object,
            // otherwise the runtime class of that value is used, and JTable picks its default
            // renderer from it.
            Object valor = getValueAt(0, c);
            return valor == null ? Object.class : valor.getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // No cell is editable, so the table never calls setValueAt from user input.
            return false;
        }

        // Only column 0 stores anything, and it writes aValue into the bean's id. Other columns
        // store nothing but still fire the update event.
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
    private transient GeneralTools Gt = new GeneralTools();
    private JButton btnDuplicar = new JButton();
    private JButton btnTransacciones = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Concatenated directly into the WHERE clause of LoadTable, so it must be a bare value the
     * database accepts as a literal.
     */
    private String idClasificacionBien;
    /**
     * Passed to every permission check together with conn.
     */
    private String idUsuario;
    private SeguridadClase s = new SeguridadClase();
    /**
     * Used for the permission checks, validarMovimientosAF and the completion UPDATE. The list
     * query, edit window, annulment and report use FrameMain.conn instead.
     */
    private Connection conn = null;
    String NombreProveedor = "";
    String NumDocumento = "";
    String IdProveedor = "";
    private String IdOperacion = "";
    private JButton btnCompletar = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JComboBox cmbEstadoBien = new JComboBox();
    private JButton btnDepresiacion = new JButton();
    private JButton jButton6 = new JButton();

    /**
     * The order matters here. The classification is stored before jbInit because adding the first
     * items to the two combos inside jbInit already fires their listeners, which call LoadTable.
     * The table is therefore filled twice during jbInit and once more here. Any exception is only
     * printed, and the frame is still returned.
     */
    public BienesIntangiblesAdministrador(String idClasificacionBien,
            String idUsuario, Connection conn) {
        try {
            this.idClasificacionBien = idClasificacionBien;
            this.idUsuario = idUsuario;
            this.conn = conn;
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            jTable1.clearSelection();
            setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Component initialization.
     *
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        // XYLayout places each component at the absolute x, y, width and height given in its
        // XYConstraints, so moving or resizing a control means editing these numbers.
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Administrador de Bienes Intangibles");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(1006, 609));
        jButton1.setText("Editar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        baner.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel4.setLayout(xYLayout3);
        jLabel3.setText("Codigo:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jButton3.setText("Anular");
        jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Filter strip inside jPanel1: labels sit at y 3 and the fields under them at y 18, left
        // to right code, description, sort order and state, with the search button at the far
        // right.
        jPanel1.add(cmbEstadoBien, new XYConstraints(618, 18, 150, 20));
        jPanel1.add(jLabel1, new XYConstraints(618, 3, 100, 15));
        jPanel1.add(jLabel6, new XYConstraints(373, 3, 80, 15));
        jPanel1.add(ordenarPor, new XYConstraints(373, 18, 235, 20));
        jPanel1.add(jLabel4, new XYConstraints(83, 3, 80, 15));
        jPanel1.add(descripcion, new XYConstraints(83, 18, 285, 20));
        jPanel1.add(txtCodigo, new XYConstraints(3, 18, 75, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 3, 70, 15));
        jPanel1.add(jButton2, new XYConstraints(893, 18, 80, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        // Bottom toolbar of 65 by 70 buttons at y 500, spaced 70 pixels apart from x 5 to x 565
        // (new, edit, annul, life sheet, duplicate, purchases, complete, depreciation, CSV). The
        // banner fills the rest, from 635 to 990.
        this.getContentPane().add(jButton6,
                new XYConstraints(565, 500, 65, 70));
        this.getContentPane().add(btnDepresiacion,
                new XYConstraints(495, 500, 65, 70));
        this.getContentPane().add(btnCompletar,
                new XYConstraints(425, 500, 65, 70));
        this.getContentPane().add(btnTransacciones,
                new XYConstraints(355, 500, 65, 70));
        this.getContentPane().add(jScrollPane1,
                new XYConstraints(5, 60, 985, 435));
        this.getContentPane().add(baner, new XYConstraints(635, 500, 355, 70));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 985, 50));
        this.getContentPane().add(jButton4, new XYConstraints(5, 500, 65, 70));
        this.getContentPane().add(jButton5,
                new XYConstraints(215, 500, 65, 70));
        this.getContentPane().add(jButton3,
                new XYConstraints(145, 500, 65, 70));
        this.getContentPane().add(jButton1, new XYConstraints(75, 500, 65, 70));
        this.getContentPane().add(btnDuplicar,
                new XYConstraints(285, 500, 65, 70));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        final ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton4.setText("Anular");
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Descripcion:");
        descripcion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Both search boxes share one key handler, so pressing Enter in either one reruns the
        // query with both texts.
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
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        txtCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Listens on the table's selection model. It ignores intermediate events while a selection
        // is still changing.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel tm = jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();
                }
            }
        });
        // HTML labels let the text wrap under the icon. The u tag only underlines a letter; the
        // keyboard shortcut is whatever setMnemonic sets.
        jButton6.setText("<html><font><center><u>C</u>arga<br> CSV.</center></font></html>");
        jButton6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setIcon(importar);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        btnDepresiacion.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDepresiacion.setMargin(new Insets(2, 2, 2, 2));
        btnDepresiacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDepresiacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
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
        jLabel1.setText("Estado de Bien:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbEstadoBien.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbEstadoBien_actionPerformed(e);
            }
        });
        btnCompletar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCompletar.setMargin(new Insets(2, 2, 2, 2));
        btnCompletar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCompletar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnCompletar.setText("Anular");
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
        btnTransacciones.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnTransacciones.setText("Anular");
        btnTransacciones.setText("<html><font><center><u>C</u>ompras<br> Asoc.</center></font></html>");
        btnTransacciones.setMnemonic('N');
        btnTransacciones.setIcon(transacciones);
        btnTransacciones.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnTransacciones_actionPerformed(e);
            }
        });
        btnDuplicar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDuplicar.setMargin(new Insets(2, 2, 2, 2));
        btnDuplicar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDuplicar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnDuplicar.setText("Anular");
        btnDuplicar.setText(FrameMain.Gt.underlineString("Duplicar<br>Bien",
                1));
        btnDuplicar.setMnemonic('N');
        btnDuplicar.setIcon(Nuevo);
        btnDuplicar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnDuplicar_actionPerformed(e);
            }
        });
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Ordenar Por:");
        jButton5.setText(Gt.underlineString("Hoja<br>Vida", 1));
        jButton5.setMnemonic('H');
        jButton5.setFont(new Font("Tahoma", Font.PLAIN, 13));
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
        ordenarPor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The listener is registered before the items are added. Adding the first item to the
        // empty combo selects it and fires this listener, which is one of the reloads that happen
        // during construction.
        ordenarPor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ordenarPor_actionPerformed(e);
            }
        });
        // The item positions map to ORDER BY clauses in LoadTable: 0 description, 1 code, 2
        // account, 3 incorporation date. Reordering these items changes the sort without any
        // error.
        ordenarPor.addItem("Descripcion del Bien");
        ordenarPor.addItem("Codigo del Bien");
        ordenarPor.addItem("Cuenta del Bien");
        ordenarPor.addItem("Fecha de Incorporacion");
        // Also filled after its listener is attached, so the first addItem here triggers another
        // reload during jbInit.
        cmbEstadoBien.addItem("-- Todos --");
        cmbEstadoBien.addItem("Completado");
        cmbEstadoBien.addItem("En proceso");
        cmbEstadoBien.addItem("Anulado");
        cmbEstadoBien.addItem("Movimientos Anulados");
        cmbEstadoBien.addItem("Sin movimiento");
    }

    /**
     * Rebuilds the whole list from the database and reconfigures the table. It is called on
     * construction, on search, on any combo change and after edit, annul and complete. An
     * SQLException is only printed. Because columns is cleared only after the query succeeds, a
     * failed reload leaves the previous rows on screen.
     */
    public void LoadTable() {
        try {
            // Left joins keep an asset in the list even when it has no employee class, responsible
            // person, classification or state row. Those ifnull columns then come back as empty
            // text. The incorporation date is returned as text formatted day/month/two-digit-year.
            // depreciacion_actual comes from the database function obtener_depreciacion, evaluated
            // from the incorporation date to the current date and rounded to two decimals. The
            // fecha_inventario column is computed but not read into the bean.
            String sql = "SELECT id_activo_fijo,"
                    + "ifnull(nombre_empleado, '') nombre_empleado, ifnull(apellidos_empleado, '') apellidos_empleado,"
                    + "a.id_empresa,"
                    + "descripcion,"
                    + "id_cuenta,"
                    + "       valor_a_depreciar,"
                    + "porcentaje as vida_util, ifnull(date_format(fecha_incorporacion, '%d/%m/%y'), '') fecha_incorporacion, a.completado,"
                    + "        ifnull(b.nombre_clase_empleado, '') nombre_clase_empleado,"
                    + "d.nombre_clasificacion , e.ESTADO,"
                    + " a.codigo,"
                    + "       ifnull((select max(c.fecha_inicio) from af_inventarios c, af_inventarios_detalle d where c.id_inventario = d.id_inventario and d.tipo = 'E' and d.id_activo_fijo = a.id_activo_fijo),'') as fecha_inventario,"
                    + "       ROUND(`obtener_depreciacion`(id_activo_fijo, fecha_incorporacion, CURDATE()),2) AS depreciacion_actual "
                    + "FROM af_activos_fijos a "
                    + "LEFT JOIN per_clase_empleados b ON a.id_clase_empleado = b.id_clase_empleado "
                    + "LEFT JOIN per_empleados_admon c ON a.id_responsable = c.id_empleado "
                    + "LEFT JOIN af_clasificaciones d ON a.id_clasificacion = d.id_clasificacion "
                    + "LEFT JOIN af_activos_fijos_estados e ON a.id_estado = e.id_estado "
                    + "WHERE a.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "AND a.id_clasificacion = " + idClasificacionBien + " ";

            // search texts are bound as parameters
            ArrayList<String> params = new ArrayList<>();
            // Placeholders are appended in the same order their values go into params, code first
            // and then description, so parameter i + 1 always lines up. Typing ab in the code box
            // binds %AB%, a match on codes containing that text.
            if (txtCodigo.getText().length() > 0) {
                sql += " and codigo LIKE ? ";
                params.add("%" + txtCodigo.getText().toUpperCase() + "%");
            }
            if (descripcion.getText().length() > 0) {
                sql += " and descripcion LIKE ? ";
                params.add("%" + descripcion.getText().toUpperCase() + "%");
            }
            // The selected index is 0 to 3 after construction, so exactly one ORDER BY is
            // appended. With no selection, index -1, the rows come back unsorted.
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
                sql += " order by a.fecha_incorporacion ";
            }
            System.out.println(sql);
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, params.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            columns.clear();
            // Each result row becomes one bean. The id kept here is what the edit, annul, report,
            // complete and depreciation actions later send back to the database.
            while (rs.next()) {
                beanMelmeTiaAdministrador bean = new beanMelmeTiaAdministrador();
                bean.setId(rs.getString("id_activo_fijo"));
                bean.setCodigoBien(rs.getString("codigo"));
                bean.setDescripcion(rs.getString("descripcion"));
                bean.setUnidadOrganizativa(rs.getString("nombre_clase_empleado"));
                // The two name parts are wrapped in ifnull in the query, so an asset without a
                // responsible person shows a single space rather than the word null.
                bean.setResponsable(rs.getString("nombre_empleado") + " "
                        + rs.getString("apellidos_empleado"));
                // JDBC column labels match without regard to case, so Estado finds the ESTADO
                // column and Completado finds a.completado.
                bean.setEstado(rs.getString("Estado"));
                bean.setFecha_incorporacion(rs.getString("fecha_incorporacion"));
                bean.setCompletadoCompras(rs.getString("Completado"));
                // getDouble returns 0 when the database function yields NULL, so such assets show
                // a zero depreciation.
                bean.setDepreciacionActual(rs.getDouble("depreciacion_actual"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model again recreates the table columns from it, which discards earlier
            // renderers. That is why the currency renderer and header renderer are applied again
            // after this line on every reload.
            jTable1.setModel(dataModel);

            Gt.ajustarColumnasTablas(jTable1);

            // Column 6 is found by its header text, Depreciacion Actual, and given the shared
            // currency renderer.
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(
                    NumberRenderer.getCurrencyRenderer());

            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
            rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
            DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
            rendererC.setHorizontalAlignment(SwingConstants.CENTER);

            // Header cells: centered bold Verdana 10 on a light grey background, using the table's
            // own border.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana",
                    java.awt.Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());

            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // After every reload getSelectedRow is -1, so an action clicked right after a refresh
            // asks the user to pick a row again.
            jTable1.clearSelection();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Checks run in this order: a row must be selected, the user must pass the permission check,
     * and the asset's state text must not be exactly ANULADO. The edit window gets the selected
     * asset's id, and the list is reloaded once setVisible returns.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage(
                    "Debe Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }

        if (!SeguridadClase.ValidarOpcion("CON458, CON460", idUsuario, conn,
                true, false)) {
            return;
        }

        if (columns.get(jTable1.getSelectedRow()).getEstado().equals("ANULADO")) {
            FrameMain.Ap.GetMessage("El Activo esta Anulado !", 3, "Mensaje");
            return;
        }
        BienesIntangiblesNuevo bm = new BienesIntangiblesNuevo(this,
                FrameMain.conn, idClasificacionBien, columns.get(
                        jTable1.getSelectedRow()).getId());
        bm.setVisible(true);
        LoadTable();
    }

    /**
     * Annulment is refused, in this order, when the permission check fails, no row is selected,
     * validarMovimientosAF reports movements for the asset, or the asset is already ANULADO. Only
     * then is the user asked to confirm.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON458, CON459", idUsuario, conn,
                true, false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista",
                    3, "Mensaje");
            return;
        }
        if (At.validarMovimientosAF(conn, columns.get(jTable1.getSelectedRow()).getId())) {
            FrameMain.Ap.GetMessage("El Activo tiene movimientos asociados", 3,
                    "Mensaje");
            return;
        }
        if (columns.get(jTable1.getSelectedRow()).getEstado().equals("ANULADO")) {
            FrameMain.Ap.GetMessage("El Activo esta Anulado", 3, "Mensaje");
            return;
        }
        if (FrameMain.Ap.GetMessage(
                "¿Esta Seguro que desea anular este activo fijo?", 4,
                "Pregunta")) {
            Anular();
        }
    }

    /**
     * Sets state N for the selected asset, with the id quoted in the statement. The row is read
     * from the current selection, which is still the one the user confirmed because the table has
     * not been reloaded yet. The reload afterwards shows the new state and clears the selection.
     */
    private void Anular() {
        String sql = "UPDATE af_activos_fijos SET id_estado = 'N' WHERE id_activo_fijo = '"
                + columns.get(jTable1.getSelectedRow()).getId() + "'";
        Statement stmt;
        try {
            stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();

            LoadTable();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Passes an empty id, so the window receives no existing asset. No reload follows here, so a
     * new asset appears only after the next search or combo change.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON458, CON459", idUsuario, conn,
                true, false)) {
            return;
        }
        BienesIntangiblesNuevo bm = new BienesIntangiblesNuevo(this,
                FrameMain.conn, idClasificacionBien, "");
        bm.setVisible(true);

    }

    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            jButton1_actionPerformed(null);
        }
    }

    /**
     * Only Enter triggers the query; other keys do nothing, so the list does not update while
     * typing.
     */
    private void Codigo_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == e.VK_ENTER) {
            LoadTable();
        }
    }

    /**
     * Unlike edit, the permission is checked before the selection here, so a user without the
     * right is refused even with no row selected.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON458, CON462", idUsuario, conn,
                true, false)) {
            return;
        }
        PrintForm();
    }

    /**
     * The report parameters are SQL fragments. IdMelmeTia limits the report to the selected
     * asset's id and activo limits it to assets with state A, so an asset in any other state
     * produces a report without that asset. Any failure in building or running the report is only
     * printed.
     */
    private void PrintForm() {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe de seleccionar un bien.", 1, "");
            return;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("IdMelmeTia", " AND b.ID_ACTIVO_FIJO = '"
                    + columns.get(jTable1.getSelectedRow()).getId() + "'");
            map.put("activo", " AND b.id_estado = 'A' ");
            map.put("IdEmpresa", FrameMain.IdEmpresa);
            
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("ReporteHojaVidaMelmeTia", "Vista", map, FrameMain.conn, 2);
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    private void ordenarPor_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void btnDuplicar_actionPerformed(ActionEvent e) {
    }

    private void btnTransacciones_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage(
                    "Debe Seleccionar un elemento de la lista!", 3, "Mensaje");
            return;
        }
    }

    /**
     * Toggles the completed-purchase flag. A current value of Si becomes No, and anything else
     * becomes Si. So a row showing No is asked "Desea completar la compra" and is set to Si.
     */
    private void btnCompletar_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON458, CON463", idUsuario, conn,
                true, false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage(
                    "Debe Seleccionar un elemento de la lista !", 3, "Mensaje");
            return;
        }
        String estado = "No";
        if (columns.get(jTable1.getSelectedRow()).getCompletadoCompras().equals(
                "Si")) {
            estado = "No";
        } else {
            estado = "Si";
        }
        // Here validarMovimientosAF must return true to continue, the opposite of the annul
        // action, which refuses when it returns true. The same call is read as "has associated
        // purchases" here and as "has movements" there.
        if (!At.validarMovimientosAF(conn, columns.get(jTable1.getSelectedRow()).getId())) {
            Ap.GetMessage("Este activo no tiene compras asociadas", 3, "");
            return;
        }
        if (!FrameMain.Ap.GetMessage(
                "Desea "
                        + ((estado.equals("Si")) ? "completar" : "descompletar")
                        + " la compra", 4, "Mensaje")) {
            return;
        }
        try {
            // The id is concatenated without quotes, unlike Anular, and the statement runs on the
            // constructor's connection. Errors are printed, and the table reloads either way, so
            // the flag shown after a failure is whatever the database still holds.
            sql = "UPDATE AF_ACTIVOS_FIJOS SET COMPLETADO = '"
                    + estado
                    + "' WHERE ID_ACTIVO_FIJO = "
                    + columns.get(jTable1.getSelectedRow()).getId();
            PreparedStatement st = conn.prepareStatement(sql);
            st.executeUpdate();
        } catch (Exception ea) {
            ea.printStackTrace();
        }
        LoadTable();
    }

    /**
     * Selection is checked before permission here. The depreciation window receives the selected
     * asset's id and description, and no reload follows, so the Depreciacion Actual column
     * refreshes only on the next search.
     */
    private void btnDepresiacion_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Seleccione un activo fijo", 3, "Advertencia");
            return;
        }
        if (!SeguridadClase.ValidarOpcion("CON458, CON467", idUsuario, conn,
                true, false)) {
            return;
        }
        DepreciacionAdm da = new DepreciacionAdm("", false, columns.get(
                jTable1.getSelectedRow()).getId(), columns.get(
                jTable1.getSelectedRow()).getDescripcion());
        da.setVisible(true);
    }

    /**
     * Any change of the state combo simply reruns LoadTable with the current search texts and sort
     * order.
     */
    private void cmbEstadoBien_actionPerformed(ActionEvent e) {
        LoadTable();
    }
    private void jButton6_actionPerformed(ActionEvent e) {
    }
}
