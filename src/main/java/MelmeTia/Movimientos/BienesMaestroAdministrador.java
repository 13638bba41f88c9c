/*
 * Shows a searchable list of active fixed assets for the current company in a Swing window, and
 * opens edit, create, deactivate, duplicate, report and electronic-file actions on the selected
 * row. LoadTable builds a SQL query from the filter fields, runs it on the shared FrameMain
 * connection, and appends each result value to the flat columns vector. The anonymous table model
 * reads that vector as 11 cells per row. The search button, Enter in the code or description
 * field, and changes in the branch, department or sort combo all rerun LoadTable. The esInicio
 * flag blocks those combo reloads until the constructor has filled the combos and done the first
 * load.
 */
package MelmeTia.Movimientos;

import MelmeTia.Beans.beansTipoBienes;

import Contabilidad.FrameMain;

import Tools.Combos;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window whose filter panel, result table and action buttons are placed at absolute XYLayout
 * coordinates set in jbInit.
 */
public class BienesMaestroAdministrador extends JFrame {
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
    Icon Editar = new ImageIcon(this.getClass().getResource("/Afiwin/Imagenes/workstation2_edit.png"));
    Icon Anular = new ImageIcon(this.getClass().getResource("/Afiwin/Imagenes/workstation2_delete.png"));
    Icon Nuevo = new ImageIcon(this.getClass().getResource("/Afiwin/Imagenes/workstation2_add.png"));
    Icon imprimir = new ImageIcon(this.getClass().getResource("/Afiwin/Imagenes/printer.png"));
    Icon codigobarra = new ImageIcon(this.getClass().getResource("/Movimientos/Imagenes/barcode.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private String sql = "";
    private JButton jButton5 = new JButton();
    private JButton jButton3 = new JButton();
    private JTextField descripcion = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton4 = new JButton();
    /**
     * Row-major flat store of table cells: LoadTable appends 11 strings per result row, so cell
     * (r, c) lives at index r*11+c.
     */
    Vector<String> columns = new Vector<>();
    /**
     * Header texts indexed by model column; LoadTable refills it with 11 entries before installing
     * the model, and getColumnName reads it directly, so it must hold at least as many entries as
     * getColumnCount.
     */
    Vector<String> Nombrecolumns = new Vector<>();
    TableModel dataModel = new AbstractTableModel() {

        // These methods always need to be implemented.
        public int getColumnCount() {
            // Fixed at 11 to match the 11 values LoadTable adds per row and the 11 headers it
            // adds; changing one of the three means changing the other two.
            return 11;
        }

        public int getRowCount() {
            // Integer division of the flat store, e.g. 33 cells give 3 rows.
            return columns.size() / 11;
        }

        public Object getValueAt(int row, int col) {
            // The +1-1 cancels, so the index is row*11+col; row 2, column 3 reads element 25.
            return columns.elementAt(row * 11 + col + 1 - 1);
        }

        // The default implementations of these methods in
        // AbstractTableModel would work, but we can refine them.
        @Override
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        @Override
        public Class getColumnClass(int c) {
            // Every cell is stored as a string, so the table treats each column as String.
            return String.class;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Every cell is read-only, so a double-click goes to the mouse listener's edit action
            // instead of starting an in-cell editor.
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue.toString());
        }
    };
    private JComboBox ordenarPor = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JButton btnDuplicar = new JButton();
    private JButton btnCodigoBarra = new JButton();
    private JComboBox departamento = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JComboBox sucursal = new JComboBox();
    private JLabel jLabel8 = new JLabel();
    /**
     * True until the constructor's first LoadTable is done; while true, combo action events do not
     * reload and LoadTable forces ordering by description.
     */
    private boolean esInicio = true;
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    /**
     * Holds beansTipoBienes entries after a placeholder at index 0; LoadTable casts the selected
     * item only when the index is 1 or more.
     */
    private JComboBox<beansTipoBienes> idTipoBien = new JComboBox();
    private JLabel jLabel11 = new JLabel();
    private JButton btnDuplicar1 = new JButton();
    private JButton btnExpedienteElectronico = new JButton();

    /**
     * Order matters: jbInit attaches the combo listeners first, so filling the combos afterwards
     * fires events that ordenarPor_actionPerformed ignores while esInicio is still true. The flag
     * is cleared only after the first LoadTable. If any step throws, the trace is printed and
     * esInicio stays true, so later combo changes do not reload the list.
     */
    public BienesMaestroAdministrador() {
        try {
            jbInit();
            // Gt is already set here although its declaration comes after the constructor, because
            // field initializers run before the constructor body.
            Gt.loadSucursales(FrameMain.conn, sucursal, "- Todas -");
            Combos.loadDepartamentos(FrameMain.conn, departamento, "- Todos -");
            FrameMain.Gt.centerFrame(this);
            jTable1.clearSelection();
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
            this.setTitle("Administrador de Bienes - " + FrameMain.getNombreEmpresa());
            // The item order sets the index LoadTable tests: 0 description, 1 code, 2 account, 3
            // incorporation date.
            ordenarPor.addItem("Descrip. del Bien");
            ordenarPor.addItem("Codigo del Bien");
            ordenarPor.addItem("Cuenta del Bien");
            ordenarPor.addItem("Fecha de Incorp.");
            Combos.loadTipoBienes(FrameMain.conn, idTipoBien, "- Todos -");
            // The first load runs with esInicio still true, so the list starts sorted by
            // description.
            LoadTable();
            esInicio = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    private transient GeneralTools Gt = new GeneralTools();

    /**
     * Does no data access: it sets fonts, texts, icons and mnemonics, places each component at
     * fixed coordinates in a 1157 by 609 frame, and connects the buttons, key listeners and combos
     * to the handlers below.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        this.getContentPane().setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(1157, 609);
        jButton1.setText("Editar");
        jButton1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jPanel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel4.setLayout(xYLayout3);
        jLabel3.setText("Codigo:");
        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // The date text cannot be typed in, so it comes from the picker in yyyy/MM/dd form, and
        // LoadTable puts that text straight into the date comparisons.
        fechaInicio.setTextFieldEditable(false);
        fechaInicio.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setTextFieldEditable(false);

        fechaFin.setTextFieldEditable(false);
        fechaFin.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jPanel1.add(jLabel11, new XYConstraints(3, 63, 80, 15));
        jPanel1.add(idTipoBien, new XYConstraints(83, 58, 305, 20));
        jPanel1.add(jLabel10, new XYConstraints(3, 38, 80, 15));
        jPanel1.add(jLabel9, new XYConstraints(203, 38, 80, 15));
        jPanel1.add(fechaInicio, new XYConstraints(83, 33, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(278, 33, 110, 20));
        jPanel1.add(jLabel8, new XYConstraints(398, 38, 80, 15));
        jPanel1.add(sucursal, new XYConstraints(458, 33, 210, 20));
        jPanel1.add(jLabel7, new XYConstraints(678, 13, 90, 15));
        jPanel1.add(departamento, new XYConstraints(763, 8, 275, 20));
        jPanel1.add(jLabel6, new XYConstraints(678, 38, 80, 15));
        jPanel1.add(ordenarPor, new XYConstraints(763, 33, 180, 20));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // With auto-resize off, columns keep the preferred widths LoadTable sets instead of being
        // fitted to the viewport width.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jButton3.setText("Anular");
        jButton3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(jLabel4, new XYConstraints(203, 13, 80, 15));
        jPanel1.add(descripcion, new XYConstraints(278, 8, 390, 20));
        jPanel1.add(txtCodigo, new XYConstraints(83, 8, 105, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 13, 70, 15));
        jPanel1.add(jButton2, new XYConstraints(1043, 8, 80, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(btnExpedienteElectronico, new XYConstraints(425, 500, 65, 65));
        getContentPane().add(btnDuplicar1, new XYConstraints(285, 500, 65, 65));
        getContentPane().add(jScrollPane1, new XYConstraints(5, 100, 1135, 395));
        getContentPane().add(jPanel4, new XYConstraints(515, 500, 625, 65));
        getContentPane().add(jPanel1, new XYConstraints(5, 5, 1135, 90));
        getContentPane().add(jButton4, new XYConstraints(5, 500, 65, 65));
        getContentPane().add(jButton5, new XYConstraints(215, 500, 65, 65));
        getContentPane().add(jButton3, new XYConstraints(145, 500, 65, 65));
        getContentPane().add(jButton1, new XYConstraints(75, 500, 65, 65));
        getContentPane().add(btnDuplicar, new XYConstraints(285, 500, 65, 65));
        getContentPane().add(btnCodigoBarra, new XYConstraints(355, 500, 65, 65));
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        ListSelectionModel rowSM = this.jTable1.getSelectionModel();
        jButton4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton4.setText("Anular");
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Descripcion:");
        descripcion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Both text filters share one key handler, so pressing Enter in either one runs the search
        // with all current filters.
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
        xYLayout1.setWidth(1157);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        txtCodigo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Logs only when the selection becomes empty, and skips the intermediate events sent while
        // a selection is still being adjusted.
        rowSM.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm
                        = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                }
            }
        });
        btnExpedienteElectronico.setText("Editar");
        btnExpedienteElectronico.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        btnExpedienteElectronico.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExpedienteElectronico.setMargin(new Insets(2, 2, 2, 2));
        btnExpedienteElectronico.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExpedienteElectronico.setText("<html><font><center><u>E</u>xpediente<br>"+"Electronico</center></font></html>" );
        btnExpedienteElectronico.setMnemonic('E');
        btnExpedienteElectronico.setIcon(imprimir);
        btnExpedienteElectronico.setSize(new Dimension(60,60));
        btnExpedienteElectronico.setAlignmentY(0.25f);
        // This button's handler is jButton6_actionPerformed, which opens the electronic file
        // window.
        btnExpedienteElectronico.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        btnDuplicar1.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDuplicar1.setMargin(new Insets(2, 2, 2, 2));
        btnDuplicar1.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDuplicar1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnDuplicar1.setText("Anular");
        btnDuplicar1.setText(FrameMain.Gt.underlineString( "Duplicar<br>Bien", 1 ) );
        btnDuplicar1.setMnemonic('N');
        btnDuplicar1.setIcon( Nuevo );
        // Shares the duplicate handler with btnDuplicar.
        btnDuplicar1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnDuplicar_actionPerformed(e);
            }
        });
        jLabel11.setText("Tipo Bien:");
        jLabel11.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Fecha Fin:");
        jLabel9.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Fecha Inicio:");
        jLabel10.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idTipoBien.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        sucursal.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Branch and department changes reuse the sort handler, so choosing either reloads the
        // list once construction is over; the asset-type combo has no listener and takes effect on
        // the next search.
        sucursal.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ordenarPor_actionPerformed(e);
            }
        });
        jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setText("Sucursal:");
        departamento.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        departamento.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ordenarPor_actionPerformed(e);
            }
        });
        jLabel7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel7.setText("Departamento:");
        btnCodigoBarra.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCodigoBarra.setMargin(new Insets(2, 2, 2, 2));
        btnCodigoBarra.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCodigoBarra.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnCodigoBarra.setText("Anular");
        btnCodigoBarra.setText( "<html><font><center><u>C</u>odigo<br>"+"Barra</center></font></html>" );
        btnCodigoBarra.setMnemonic('N');
        btnCodigoBarra.setIcon( codigobarra );
        btnCodigoBarra.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnCodigoBarra_actionPerformed(e);
            }
        });
        btnDuplicar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDuplicar.setMargin(new Insets(2, 2, 2, 2));
        btnDuplicar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDuplicar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnDuplicar.setText("Anular");
        btnDuplicar.setText(FrameMain.Gt.underlineString( "Duplicar<br>Bien", 1 ) );
        btnDuplicar.setMnemonic('N');
        btnDuplicar.setIcon( Nuevo );
        btnDuplicar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnDuplicar_actionPerformed(e);
            }
        });
        jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Ordenar Por:");
        // jButton5 prints the life-sheet report for the selected asset.
        jButton5.setText(Gt.underlineString("Hoja<br>Vida", 1));
        jButton5.setMnemonic('H');
        jButton5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(imprimir);
        jButton5.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        jButton1.setText( FrameMain.Gt.underlineString( "Editar<br>Bien", 1 ) );
        jButton1.setMnemonic('E');
        jButton1.setIcon( Editar );
        jButton3.setText( FrameMain.Gt.underlineString( "Anular<br>Bien", 1 ) );
        jButton3.setMnemonic('A');
        jButton3.setIcon( Anular );
        jButton2.setText( FrameMain.Gt.underlineString( "Buscar", 1 ) );
        jButton2.setMnemonic('B');
        jButton4.setText( FrameMain.Gt.underlineString( "Nuevo<br>Bien", 1 ) );
        jButton4.setMnemonic('N');
        jButton4.setIcon( Nuevo );
        ordenarPor.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        ordenarPor.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ordenarPor_actionPerformed(e);
            }
        });
    }

    /**
     * Rebuilds the query from every filter, binds the text and combo values as parameters, refills
     * both vectors, and reinstalls the model with its widths and renderers; a SQLException is only
     * printed to the console.
     */
    public void LoadTable() {
        try {
            // Inner joins keep only assets whose department and branch rows exist; the subquery
            // gives the latest inventory start date as dd/mm/yyyy among inventories whose detail
            // lists this asset with tipo 'E', or an empty string when there is none.
            String sql = "SELECT id_activo_fijo,codigo,a.id_empresa,descripcion,id_cuenta,c.nombre_sucursal," +
                  "       valor_a_depreciar,porcentaje as vida_util," + 
                  "       DATE_FORMAT(fecha_incorporacion,'%d/%m/%Y') AS fecha_incorporacion," + 
                  "       b.nombre_clase_empleado ," + 
                  "       ifnull((select date_format(max(c.fecha_inicio),'%d/%m/%Y') from af_inventarios c, af_inventarios_detalle d where c.id_inventario = d.id_inventario and d.tipo = 'E' and d.id_activo_fijo = a.id_activo_fijo),'') as fecha_inventario"+
                  " FROM af_activos_fijos a, per_clase_empleados b, far_sucursales c" +
                  " WHERE a.id_departamento = b.id_clase_empleado and" +
                  "   a.id_sucursal = c.id_sucursal and" +
                  "   a.id_empresa=" + FrameMain.IdEmpresa + " " +
                  "AND   a.activo='A' ";
            // Values bound to the "?" placeholders, in order
            List<String> parametros = new ArrayList<>();
            // Text filters match anywhere in the value after the input is upper-cased; typing ab
            // binds %AB%.
            if (txtCodigo.getText().length() > 0) {
                sql += "and codigo LIKE ? ";
                parametros.add("%" + txtCodigo.getText().toUpperCase() + "%");
            }
            if (descripcion.getText().length() > 0) {
                sql += "and descripcion LIKE ? ";
                parametros.add("%" + descripcion.getText().toUpperCase() + "%");
            }
            // Index 0 is the "- Todas -" placeholder, so branch filtering starts at index 1 and
            // compares by the displayed branch name.
            if (sucursal.getSelectedIndex() >= 1) {
                sql += "AND c.NOMBRE_SUCURSAL = ? ";
                parametros.add("" + sucursal.getSelectedItem());
            }
            if (departamento.getSelectedIndex() >= 1) {
                sql += "AND b.nombre_clase_empleado = ? ";
                parametros.add("" + departamento.getSelectedItem());
            }
            // The type id is written into the SQL text rather than bound, so this filter adds no
            // entry to parametros.
            if (idTipoBien.getSelectedIndex() >= 1) {
                sql += "AND a.id_tipo_bien = " + ((beansTipoBienes) idTipoBien.getSelectedItem()).getIdTipoBien() + " ";
            }
            // An empty picker adds no bound; otherwise its text is quoted into the SQL as a date
            // literal.
            if (fechaInicio.getText().length() > 0) {
                sql += "AND a.fecha_incorporacion >= '" + (fechaInicio.getText()) + "' ";
            }
            if (fechaFin.getText().length() > 0) {
                sql += "AND a.fecha_incorporacion <= '" + (fechaFin.getText()) + "' ";
            }
            // During the constructor's load esInicio forces description order; after that, only
            // the clause matching the combo index is added.
            if (ordenarPor.getSelectedIndex() == 0 || esInicio) {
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
            System.out.println( sql );
            PreparedStatement stmt = FrameMain.conn.prepareStatement( sql );
            // JDBC parameters are numbered from 1, hence i + 1.
            for (int i = 0; i < parametros.size(); i++) {
                stmt.setString( i + 1, parametros.get( i ) );
            }
            ResultSet rs = stmt.executeQuery();
            // Both vectors are cleared only after the query has run, so a failure in preparing or
            // running it leaves the previous rows in place.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add( "Código" );
            Nombrecolumns.add( "Cuenta Deprec." );
            Nombrecolumns.add( "Descripción" );
            Nombrecolumns.add( "Fec.Incorp." );
            Nombrecolumns.add( "Vida Util" );
            Nombrecolumns.add( "Valor Dep." );
            Nombrecolumns.add( "Sucursal" );
            Nombrecolumns.add("Departamento");
            Nombrecolumns.add("F.Inventario" );
            // The last two headers are blank; those columns hold the asset id and the company id,
            // and the row actions read the asset id from column 9.
            Nombrecolumns.add( "" );
            Nombrecolumns.add( "" );
            while( rs.next() )
            {
                // The add order fixes each value's column: code, account, description, date, life,
                // value, branch, department, inventory date, asset id, company id.
                columns.add( rs.getString( "codigo" ) );
                columns.add( rs.getString( "id_cuenta" ) );
                columns.add( rs.getString( "descripcion" ) );
                columns.add( rs.getString( "fecha_incorporacion" ) );
                // The life percentage gets a trailing %, so a stored 10 shows as 10%.
                columns.add( rs.getString( "vida_util" ) + "%" );
                columns.add( FrameMain.Gt.FormatValue( "#.##", rs.getDouble( "valor_a_depreciar" ) ) );
                columns.add( rs.getString( "nombre_sucursal" ) );
                columns.add(rs.getString( "nombre_clase_empleado" ) );
                columns.add(rs.getString( "fecha_inventario" ) );
                columns.add( rs.getString( "id_activo_fijo" ) );
                columns.add( rs.getString( "id_empresa" ) );
            }
            rs.close();
            stmt.close();
            // Setting the model rebuilds the table's columns, which drops earlier widths and
            // renderers, so they are applied again below on every load.
            jTable1.setModel( dataModel );
            // Columns are looked up by header text, which works for the nine named headers; the
            // two blank columns share one header and are not looked up.
            jTable1.getColumn( jTable1.getColumnName( 0 ) ).setPreferredWidth( 100 );
            jTable1.getColumn( jTable1.getColumnName( 1 ) ).setPreferredWidth( 75 );
            jTable1.getColumn( jTable1.getColumnName( 2 ) ).setPreferredWidth( 300 );
            jTable1.getColumn( jTable1.getColumnName( 3 ) ).setPreferredWidth( 75 );
            jTable1.getColumn( jTable1.getColumnName( 4 ) ).setPreferredWidth( 70 );
            jTable1.getColumn( jTable1.getColumnName( 5 ) ).setPreferredWidth( 70 );
            jTable1.getColumn( jTable1.getColumnName( 6 ) ).setPreferredWidth( 175 );
            jTable1.getColumn( jTable1.getColumnName( 7 ) ).setPreferredWidth( 175 );
            jTable1.getColumn( jTable1.getColumnName( 8 ) ).setPreferredWidth( 75 );
            jTable1.setRowHeight( 20 );
            jTable1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
            rendererRight.setHorizontalAlignment( SwingConstants.RIGHT );
            DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
            rendererC.setHorizontalAlignment( SwingConstants.CENTER );
            // The value and life columns are right-aligned and the date column is centered.
            jTable1.getColumn( jTable1.getColumnName( 5 ) ).setCellRenderer( rendererRight );
            jTable1.getColumn( jTable1.getColumnName( 4 ) ).setCellRenderer( rendererRight );
            jTable1.getColumn( jTable1.getColumnName( 3 ) ).setCellRenderer( rendererC );
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Opens the editor for the asset id in column 9 of the selected row, then reloads the list
     * once setVisible returns; the event is not read, so the double-click path passes null.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if ( jTable1.getSelectedRow() < 0 )
        {
            FrameMain.Ap.GetMessage( "Debe de Seleccionar un elemento de la lista !", 3, "Mensaje" );
            return;
        }
        BienesMaestro bm = new BienesMaestro( this, jTable1.getValueAt( jTable1.getSelectedRow(), 9 ).toString() );
        bm.setVisible( true );
        LoadTable();
    }

    private void jButton3_actionPerformed(ActionEvent e) 
    {
        if( jTable1.getSelectedRow() < 0 )
        {
            FrameMain.Ap.GetMessage( "Debe de Seleccionar un elemento de la lista !", 3, "Mensaje" );
            return;
        }
        // Deactivation runs only when the confirmation call returns true.
        if( FrameMain.Ap.GetMessage( "Esta Seguro que desea inactivar este activo fijo ?", 4, "Pregunta" ) )            
            Anular();        
    }
    
    /**
     * Marks the selected asset inactive by its id from column 9; because LoadTable keeps only
     * activo 'A', the reload right after drops the row from the list. Callers check first that a
     * row is selected.
     */
    private void Anular()
    {        
        String sql = "UPDATE af_activos_fijos sET activo = 'I' WHERE id_activo_fijo = " + jTable1.getValueAt( jTable1.getSelectedRow(), 9 ).toString() + "";
        try
        {
            Statement stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate( sql );
            stmt.close();
            LoadTable();
        }
        catch( SQLException e ){ System.out.println( e );}        
    }

    /**
     * Passes an empty id, unlike the edit action, and does not reload afterwards, so a saved new
     * asset shows on the next search.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        BienesMaestro bm = new BienesMaestro(this,"");
        bm.setVisible(true);
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        // A double-click runs the edit action, and the selection made by the first click supplies
        // the row.
        if (e.getClickCount()==2)
            jButton1_actionPerformed(null);
    }

    private void Codigo_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {
            LoadTable();
        }
    }

    private void jButton5_actionPerformed(ActionEvent e) {
        PrintForm();
    }
    
    /**
     * Passes SQL fragments as report parameters, one limiting the report to the selected asset id
     * and one to active assets, plus the company id; a failure is only printed to the console.
     */
    private void PrintForm()
    {
        if( jTable1.getSelectedRow() < 0 )
        {
            FrameMain.Ap.GetMessage( "Debe de seleccionar un bien.", 1, "" ); return;
        }
        try
        {
            Map<String, Object> map = new HashMap<>();
            map.put( "IdMelmeTia"," AND b.ID_ACTIVO_FIJO = '" + jTable1.getValueAt( jTable1.getSelectedRow(), 9 ) + "'" );
            map.put( "activo"," AND b.activo = 'A' " );
            map.put( "IdEmpresa",FrameMain.IdEmpresa );
            ReportManager rm = new ReportManager();
            rm.ExecuteReport( ConstantesContables.DIRECCION_REPORTES_MELMETIA + "ReporteHojaVidaMelmeTia", "Vista", map, FrameMain.conn, 0 );
        }
        catch(Exception e1)
        {
            System.out.println( e1 );
        }
    }

    /**
     * Shared by the branch, department and sort combos; skipped while esInicio is true, so filling
     * the combos during construction does not run repeated queries.
     */
    private void ordenarPor_actionPerformed(ActionEvent e) {
        if( !esInicio )
            LoadTable();
    }

    /**
     * Opens the duplicate window for the selected asset id; the list is not reloaded, so copies
     * show after the next search.
     */
    private void btnDuplicar_actionPerformed(ActionEvent e) {
        if( jTable1.getSelectedRow() < 0 )
        {
            FrameMain.Ap.GetMessage( "Debe de Seleccionar un elemento de la lista !", 3, "Mensaje" );
            return;
        }
        BienesDuplicar bd = new BienesDuplicar( FrameMain.conn, (this.jTable1.getValueAt(this.jTable1.getSelectedRow(), 9 )).toString() );
        bd.setVisible( true );
    }
    
    /**
     * Sends the selected asset id as a string parameter to the barcode report; unlike the
     * life-sheet print, an error's text is passed to the message call instead of the console.
     */
    private void btnCodigoBarra_actionPerformed( ActionEvent e )
    {
        if( jTable1.getSelectedRow() < 0 )
        {
            FrameMain.Ap.GetMessage( "Debe de seleccionar un bien.", 1, "" ); return;
        }
        try
        {
            Map<String, Object> map = new HashMap<>();
            map.put("idProducto",""+jTable1.getValueAt(jTable1.getSelectedRow(),9)+"");
            ReportManager rm = new ReportManager();
            rm.ExecuteReport(ConstantesContables.DIRECCION_REPORTES_MELMETIA + "codigosBarraNuevo", "Imprimir", map, FrameMain.conn, 0);
        }
        catch( Exception e1 )
        {
            FrameMain.Ap.GetMessage( e1.toString(), 1, "" );
        }
    }

    private void btnExpediente_actionPerformed(ActionEvent e) {
        
    }

    /**
     * Handler for the electronic file button: after the same selection check as the other row
     * actions, it opens the file window for the asset id in column 9.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if( jTable1.getSelectedRow() < 0 )
        {
            FrameMain.Ap.GetMessage( "Debe de Seleccionar un elemento de la lista !", 3, "Mensaje" );
            return;
        }
        String idMelmeTia = jTable1.getValueAt( jTable1.getSelectedRow(), 9 ).toString();
        CatalogoBienesExpedienteElectronico exp = 
        new CatalogoBienesExpedienteElectronico( FrameMain.conn , idMelmeTia );
        exp.setVisible( true );
    }

}
