/*
 * Shows the fixed assets of one classification for the current company in a read-only table and
 * runs the per-asset actions from the button bar. LoadTable builds a query from the code and
 * description search fields and the sort choice. It refills the shared list columns with one bean
 * per result row and reinstalls dataModel, which reads that list live. Every row action looks up
 * its asset as columns.get(jTable1.getSelectedRow()), so the table's row order must stay the list
 * order or actions would hit the wrong asset.
 */
package MelmeTia.BienesVehiculos;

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
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class BienesVehiculosAdministrador extends JFrame{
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
     * Paths without a leading slash resolve next to this class's package, the last icon from the
     * classpath root. A missing image makes getResource return null and the ImageIcon constructor
     * throw, so the frame cannot be built.
     */
    Icon Editar=new ImageIcon(getClass().getResource("Imagenes/workstation2_edit.png"));
    Icon Anular=new ImageIcon(getClass().getResource("Imagenes/workstation2_delete.png"));
    Icon Nuevo=new ImageIcon(getClass().getResource("Imagenes/workstation2_add.png"));
    Icon imprimir= new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon terminar= new ImageIcon(getClass().getResource("Imagenes/check2.png"));
    Icon transacciones= new ImageIcon(getClass().getResource("Imagenes/document_into.png"));
    Icon depreciacion= new ImageIcon(getClass().getResource("Imagenes/notebook_preferences.png"));
    Icon importar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    private String sql = "";
    private JButton jButton5 = new JButton();
    private JButton jButton3 = new JButton();
    private JTextField descripcion = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton4 = new JButton();
    /**
     * Backing list for the table: row i of dataModel is columns.get(i). LoadTable clears and
     * refills it, and the action handlers index it with the selected table row.
     */
    ArrayList <beanMelmeTiaAdministrador> columns = new ArrayList<>();
    /**
     * Reads columns on every call instead of copying it, so refilling the list and reinstalling
     * the model is enough to show new rows. Count, values and headers are kept in step by the
     * column indexes 0 to 6.
     */
    TableModel dataModel = new AbstractTableModel() {
            
            @Override
            public int getColumnCount() { return 7; }
            
            @Override
            public int getRowCount() { return columns.size();}
            
            @Override
            public Object getValueAt(int row, int column) {
                beanMelmeTiaAdministrador bean = columns.get(row);
                switch(column) {
                    case 0: return bean.getCodigoBien();
                    case 1: return bean.getDescripcion();
                    case 2: return bean.getUnidadOrganizativa();
                    case 3: return  bean.getResponsable();
                    case 4: return bean.getEstado();
                    case 5: return bean.getFecha_incorporacion();
                    case 6: return bean.getDepreciacionActual();
                }
                return new Object();
            }
            public String getColumnName(int column) {
                    switch (column) {
                    case 0: return "Codigo";
                    case 1: return "Descripcion";
                    case 2: return "Unidad Organizativa";
                    case 3: return "Responsable";
                    case 4: return "Estado";
                    case 5: return "Incorporacion";
                    case 6: return "Depreciacion Actual";
                } return "";
                
            }
            
            public Class getColumnClass(int c) {
                    // The column type is taken from the first row; a null cell gives Object. With
                    // an empty list, columns.get(0) throws.
                    Object valor = getValueAt(0, c);
                    return valor == null ? Object.class : valor.getClass();
            }
            // All cells are read-only, so the table never starts an editor on them.
            public boolean isCellEditable(int row, int col) {
                return false;
            }
            public void setValueAt(Object aValue, int row, int column) {
                beanMelmeTiaAdministrador bean = columns.get(row);
                if (column==0)
                    bean.setId(aValue.toString());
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
     * Appended to LoadTable's WHERE clause as is, without quotes, so it must be the text of a
     * numeric id; it is also handed to the new and edit windows.
     */
    private String idClasificacionBien;
    private String idUsuario;
    private SeguridadClase s = new SeguridadClase();
    /**
     * Used for the permission checks and the completion update; loading, voiding and printing go
     * through FrameMain.conn instead.
     */
    private Connection conn=null;
    String NombreProveedor ="";String NumDocumento ="";String IdProveedor ="";private String IdOperacion = "";
    private JButton btnCompletar = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JComboBox cmbEstadoBien = new JComboBox();
    private JButton btnDepresiacion = new JButton();
    private JButton jButton6 = new JButton();
    
    /**
     * The fields are assigned before jbInit because adding the first item to each combo box there
     * selects it and fires its action listener, which calls LoadTable while the frame is still
     * being built.
     */
    public BienesVehiculosAdministrador(String idClasificacionBien, String idUsuario, Connection conn){
        try {
            this.idClasificacionBien = idClasificacionBien;
            this.idUsuario = idUsuario;
        this.conn=conn;
            jbInit();
            // LoadTable runs again once the layout is complete, and clearSelection leaves no row
            // chosen, so the row actions first ask for a selection.
            LoadTable();
            Gt.centerFrame(this);
            jTable1.clearSelection();
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
    }
        
    /**
     * Places every control with absolute x, y, width and height constraints on a 1006 by 609 frame
     * and wires each button, search field and combo box to its handler. The combo items are added
     * last, and adding them triggers the first loads.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        this.getContentPane().setLayout( xYLayout1 );
        this.setTitle("Administrador de Bienes Vehiculos");
        jPanel1.setBorder( BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED) );
        jPanel1.setLayout( xYLayout1 );
        this.setSize(1006, 609);
        jButton1.setText("Editar");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        baner.setBorder( BorderFactory.createLineBorder(Color.black, 1) );
        jPanel4.setLayout( xYLayout3 );
        jLabel3.setText("Codigo:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The vertical bar is always shown, so its width is always taken from the 985-pixel pane.
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton3.setText("Anular");
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add( cmbEstadoBien, new XYConstraints(618, 18, 150, 20));
        jPanel1.add( jLabel1, new XYConstraints(618, 3, 100, 15));
        jPanel1.add( jLabel6, new XYConstraints(373, 3, 80, 15));
        jPanel1.add( ordenarPor, new XYConstraints(373, 18, 235, 20));
        jPanel1.add( jLabel4, new XYConstraints(83, 3, 80, 15));
        jPanel1.add( descripcion, new XYConstraints(83, 18, 285, 20));
        jPanel1.add( txtCodigo, new XYConstraints(3, 18, 75, 20));
        jPanel1.add( jLabel3, new XYConstraints(3, 3, 70, 15));
        jPanel1.add( jButton2, new XYConstraints(893, 18, 80, 20));
        jScrollPane1.getViewport().add( jTable1, null );
        // The bottom action buttons sit on a 70-pixel step (x = 5, 75, 145 up to 565), each 65
        // wide, and the banner fills the rest from x = 635 to 990.
        this.getContentPane().add( jButton6, new XYConstraints(565, 500, 65, 70));
        this.getContentPane().add( btnDepresiacion, new XYConstraints(495, 500, 65, 70));
        this.getContentPane().add( btnCompletar, new XYConstraints(425, 500, 65, 70));
        this.getContentPane().add( btnTransacciones, new XYConstraints(355, 500, 65, 70));
        this.getContentPane().add( jScrollPane1, new XYConstraints(5, 60, 985, 435));
        this.getContentPane().add( baner, new XYConstraints(635, 500, 355, 70));
        this.getContentPane().add( jPanel1, new XYConstraints(5, 5, 985, 50));
        this.getContentPane().add( jButton4, new XYConstraints(5, 500, 65, 70));
        this.getContentPane().add( jButton5, new XYConstraints(215, 500, 65, 70));
        this.getContentPane().add( jButton3, new XYConstraints(145, 500, 65, 70));
        this.getContentPane().add( jButton1, new XYConstraints(75, 500, 65, 70));
        this.getContentPane().add( btnDuplicar, new XYConstraints(285, 500, 65, 70));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jButton3_actionPerformed(e);
           }
        });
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
        descripcion.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        xYLayout1.setHeight(609);
        xYLayout1.setWidth(1006);
        // The columns have to fit the 985-pixel viewport.
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        txtCodigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
            ListSelectionModel lsm =
                                (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) {
                System.out.println("No rows are selected.");
            } else {
                TableModel model =jTable1.getModel();
                    int selectedRow =
                        lsm.getMinSelectionIndex();
            }
        }
        });
        jButton6.setText("Carga CSV");
        jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setIcon(importar);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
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
            btnDepresiacion.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btnDepresiacion_actionPerformed(e);
                }
            });
        jLabel1.setText("Estado de Bien:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        cmbEstadoBien.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cmbEstadoBien_actionPerformed(e);
            }
        });
        btnCompletar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCompletar.setMargin(new Insets(2, 2, 2, 2));
        btnCompletar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCompletar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCompletar.setText("Anular");
        btnCompletar.setText("<html><font><center><u>C</u>omple<br>tar<br></center></font></html>");
        btnCompletar.setMnemonic('N');
        btnCompletar.setActionCommand("<html><font><center><u>V</u>er<br></center></font></html>");
        btnCompletar.setIcon(terminar);
        btnCompletar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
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
        btnTransacciones.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnTransacciones_actionPerformed(e);
            }
        });
        btnDuplicar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDuplicar.setMargin(new Insets(2, 2, 2, 2));
        btnDuplicar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDuplicar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnDuplicar.setText("Anular");
        btnDuplicar.setText(FrameMain.Gt.underlineString("Duplicar<br>Bien", 1));
        btnDuplicar.setMnemonic('N');
        btnDuplicar.setIcon(Nuevo);
        btnDuplicar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnDuplicar_actionPerformed(e);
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
        ordenarPor.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ordenarPor_actionPerformed(e);
            }
        });
        // The first addItem on the empty combo box selects that item and fires
        // ordenarPor_actionPerformed, so LoadTable runs here with sort index 0; the three later
        // items leave the selection unchanged and fire nothing.
        ordenarPor.addItem("Descripcion del Bien");
        ordenarPor.addItem("Codigo del Bien");
        ordenarPor.addItem("Cuenta del Bien");
        ordenarPor.addItem("Fecha de Incorporacion");
        cmbEstadoBien.addItem("-- Todos --");
        cmbEstadoBien.addItem("Completado");
        cmbEstadoBien.addItem("En proceso");
        cmbEstadoBien.addItem("Anulado");
        cmbEstadoBien.addItem("Movimientos Anulados");
        cmbEstadoBien.addItem("Sin movimiento");
    }    

    /**
     * Rebuilds the whole list from the database on each call: it appends the optional LIKE filters
     * and one ORDER BY to a fixed query, binds the search texts, maps each row to a bean, then
     * reinstalls the model and renderers.
     */
    public void LoadTable(){
        try {
            // ifnull turns missing names, class names and dates into empty text, and the
            // incorporation date comes back as dd/mm/yy. obtener_depreciacion gives the
            // depreciation from incorporation to today, rounded to two decimals. fecha_inventario
            // is the latest fecha_inicio among inventories whose detail rows list this asset with
            // tipo 'E'. The company and classification ids are concatenated into the text.
            String sql = "SELECT id_activo_fijo,ifnull(nombre_empleado, '') nombre_empleado, ifnull(apellidos_empleado, '') apellidos_empleado," +
                    "a.id_empresa,descripcion,id_cuenta," +
                    "       valor_a_depreciar,porcentaje as vida_util, ifnull(date_format(fecha_incorporacion, '%d/%m/%y'), '') fecha_incorporacion, a.completado, " +
                    "       ifnull(b.nombre_clase_empleado, '') nombre_clase_empleado,d.nombre_clasificacion , e.ESTADO" +
                    ", a.codigo, " +
                    "       ifnull((select max(c.fecha_inicio) from " +
                    "af_inventarios c, af_inventarios_detalle d where c.id_inventario = d.id_inventario and d.tipo = 'E' and d.id_activo_fijo = a.id_activo_fijo),'') as " +
                    "fecha_inventario," +
                    "       ROUND(`obtener_depreciacion`(id_activo_fijo, fecha_incorporacion, CURDATE()),2) AS depreciacion_actual " +
                    "FROM af_activos_fijos a " +
                    "LEFT JOIN per_clase_empleados b ON a.id_clase_empleado = b.id_clase_empleado " +
                    "LEFT JOIN per_empleados_admon c ON a.id_responsable = c.id_empleado " +
                    "LEFT JOIN af_clasificaciones d ON a.id_clasificacion = d.id_clasificacion " +
                    "LEFT JOIN af_activos_fijos_estados e ON a.id_estado = e.id_estado " +
                    "WHERE a.id_empresa = " + FrameMain.IdEmpresa + " " +
                    "AND a.id_clasificacion = " + idClasificacionBien + " ";
            // search texts are bound as parameters
            ArrayList<String> params = new ArrayList<>();
            // Placeholders are appended in the same order as params, code before description, so
            // the binding loop can use position i + 1. The text is upper-cased and wrapped in %,
            // so typing "ab" binds "%AB%" and matches any code that contains AB.
            if(txtCodigo.getText().length() > 0) {
                sql += " and codigo LIKE ? ";
                params.add("%" + txtCodigo.getText().toUpperCase() + "%");
            }
            if(descripcion.getText().length() > 0) {
                sql += " and descripcion LIKE ? ";
                params.add("%" + descripcion.getText().toUpperCase() + "%");
            }
            // The four indexes exclude one another, so exactly one ORDER BY is added while one of
            // the four items is selected; index 0 sorts by description.
            if (ordenarPor.getSelectedIndex() == 0){
                sql += " order by a.descripcion ";
            } if (ordenarPor.getSelectedIndex() == 1) {
              sql += " order by a.codigo ";
            } if (ordenarPor.getSelectedIndex() == 2){
                sql += " order by a.id_cuenta ";
            } if (ordenarPor.getSelectedIndex() == 3){
                sql += " order by a.fecha_incorporacion ";
        }
            // The printed text still has its ? placeholders; the bound search texts do not appear
            // in it.
            System.out.println(sql);
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++)
                stmt.setString(i + 1, params.get(i));
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has run, so a failure in building or
            // executing it leaves the previous rows on screen.
            columns.clear(); 
            while (rs.next()){
                beanMelmeTiaAdministrador bean = new beanMelmeTiaAdministrador();
                bean.setId(rs.getString("id_activo_fijo"));
                bean.setCodigoBien(rs.getString("codigo"));
                bean.setDescripcion(rs.getString("descripcion"));
                bean.setUnidadOrganizativa(rs.getString("nombre_clase_empleado"));
                // A row without a responsible employee yields two empty strings here, so the cell
                // shows a single space.
                bean.setResponsable(rs.getString("nombre_empleado") + " " + rs.getString("apellidos_empleado"));
                bean.setEstado(rs.getString("Estado"));
                bean.setFecha_incorporacion(rs.getString("fecha_incorporacion"));
                // This flag is what btnCompletar_actionPerformed compares with "Si" to decide the
                // toggle direction.
                bean.setCompletadoCompras(rs.getString("Completado"));
                bean.setDepreciacionActual(rs.getDouble("depreciacion_actual"));
                
                columns.add(bean);
                
            }
            rs.close();
            stmt.close();
            
            // setModel rebuilds the table's columns from the model and drops earlier widths and
            // renderers, so the column sizing and the currency renderer below are applied again on
            // every reload.
            jTable1.setModel(dataModel);
            Gt.ajustarColumnasTablas(jTable1);
            // The column is looked up by its header text, so this depends on getColumnName(6)
            // returning "Depreciacion Actual".
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
            DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
            rendererRight.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
            DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
            rendererC.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
            // Only this centred, grey, bold renderer is installed, as the header's default, so
            // every header cell uses it.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana",Font.BOLD,10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            
            jTable1.clearSelection();
            
        } catch(SQLException e) {
            System.out.println(e);
        }        
    }

    /**
     * Search button: reloads with whatever the two fields hold, the same as pressing Enter in
     * either of them.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * The selection is tested before the permission check, so an empty selection never reaches
     * ValidarOpcion. Each action passes CON447 plus its own option code, and a false result from
     * ValidarOpcion ends the action.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0){
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !", 3,"Mensaje");
            return;
        }
        if(!SeguridadClase.ValidarOpcion("CON447, CON449",idUsuario,conn,true,false))
                return;
        // The edit window gets this frame as owner and the id of the bean under the selected row.
        BienesVehiculosNuevo bm = new BienesVehiculosNuevo(this, FrameMain.conn, idClasificacionBien, columns.get(jTable1.getSelectedRow()).getId());
        bm.setVisible(true);
        // This runs as soon as setVisible returns; the reloaded rows show the edit only if that
        // call blocks until the edit window closes.
        LoadTable();
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0){
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista", 3,"Mensaje");
            return;
        }
        // The state text is compared exactly, so only the upper-case value "ANULADO" stops the
        // action here.
        if (columns.get(jTable1.getSelectedRow()).getEstado().equals("ANULADO")){
            FrameMain.Ap.GetMessage("El Activo esta Anulado", 3,"Mensaje");
            return;
        }
        if(!SeguridadClase.ValidarOpcion("CON447, CON450",idUsuario,conn,true,false))
                return;
        // A true result from the question is taken as confirmation. Anular reads the selection
        // again, so the same row must still be selected when it runs.
        if(FrameMain.Ap.GetMessage("\u00bfEsta Seguro que desea anular este activo fijo?", 4,"Pregunta"))
            Anular();
    }

    /**
     * Sets activo to 'N' for the selected asset, with its id bound as a parameter, then reloads
     * the list.
     */
    private void Anular(){
        String sql = "UPDATE af_activos_fijos sET activo = 'N' " +
            "WHERE id_activo_fijo = ?";
        try {
            
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, columns.get(jTable1.getSelectedRow()).getId());
            stmt.executeUpdate();
            stmt.close();
            LoadTable();
        } catch (SQLException e) {
            System.out.println(e);
        }
        
    }

    private void jButton4_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("CON447, CON448",idUsuario,conn,true,false))
                return;
        // Passes an empty id where the edit action passes the selected one.
        BienesVehiculosNuevo bm = new BienesVehiculosNuevo(this, FrameMain.conn, idClasificacionBien,"");
        bm.setVisible(true);
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2){
            jButton1_actionPerformed(null);
        }
    }

    private void Codigo_keyReleased(KeyEvent e) {
        // Both search fields reload only on Enter, not on
        // every keystroke.
        if(e.getKeyCode() == KeyEvent.VK_ENTER){
            LoadTable();
        }
    }

    /**
     * Permission is checked before PrintForm tests the selection, the reverse of the edit action.
     */
    private void jButton5_actionPerformed(ActionEvent e) {

        if(!SeguridadClase.ValidarOpcion("CON447, CON451",idUsuario,conn,true,false))
                return;
        PrintForm();
    }

    private void PrintForm(){
        if (jTable1.getSelectedRow() < 0){
            FrameMain.Ap.GetMessage("Debe de seleccionar un bien.", 1, "");
            return;
        }
        try {
            Map<String,Object> map= new HashMap<String,Object>();
            // Two of the three parameters are WHERE-clause fragments rather than values: one
            // restricts the report to the selected asset's id in quotes, the other to id_estado
            // 'A'.
            map.put("IdMelmeTia"," AND b.ID_ACTIVO_FIJO = '" + columns.get(jTable1.getSelectedRow()).getId() + "'");
            map.put("activo", " AND b.id_estado = 'A' ");
            map.put("IdEmpresa", FrameMain.IdEmpresa);
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("ReporteHojaVidaMelmeTia","Vista",map,FrameMain.conn,2);
        } catch(Exception e1) {
            System.out.println(e1);
        }        
    }

    /**
     * Changing the sort choice reloads at once, while the search fields wait for Enter or the
     * search button.
     */
    private void ordenarPor_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void btnDuplicar_actionPerformed(ActionEvent e) {
    }

    private void btnTransacciones_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0){
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista!", 3,"Mensaje");
            return;
        }
    }

    /**
     * Permission comes first here, before the selection check, so a user without the option is
     * refused even with no row selected.
     */
    private void btnCompletar_actionPerformed(ActionEvent e) {
       
       if(!SeguridadClase.ValidarOpcion("CON447, CON452",idUsuario,conn,true,false))
                return;

        if(jTable1.getSelectedRow()<0){
            FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !",
            3,"Mensaje");
            return;
        }

        // The new value is the opposite of the current one: "Si" becomes "No", while "No" or any
        // other text becomes "Si". The initial "No" is always overwritten by one of the two
        // branches.
        String estado ="No";
        if(columns.get(jTable1.getSelectedRow()).getCompletadoCompras().equals("Si")){
            estado ="No";
        }else{
            estado ="Si";
        }
        
        // A false result from validarMovimientosAF stops with the "no associated purchases"
        // message before anything is asked or written.
        if(!At.validarMovimientosAF(conn,
                columns.get(jTable1.getSelectedRow()).getId()))
        {
            Ap.GetMessage("Este activo no tiene compras asociadas",3,"");
            return;
        }
        // The question says completar when the new value is "Si" and descompletar otherwise;
        // declining stops before the update.
        if(!FrameMain.Ap.GetMessage("Desea " +(estado.equals("Si")?"completar":"descompletar") + " la compra", 4,"Mensaje"))
            return;
        try{
            // Built in the sql field: the flag is quoted and the id is appended unquoted. It runs
            // on the constructor's conn, not FrameMain.conn.
            sql = "UPDATE AF_ACTIVOS_FIJOS SET COMPLETADO = '" + estado + "' WHERE ID_ACTIVO_FIJO = " + 
                    columns.get(jTable1.getSelectedRow()).getId();
            PreparedStatement st = conn.prepareStatement(sql);
            st.executeUpdate();
        }catch(Exception ea){
            ea.printStackTrace();
        }
        // The reload follows the catch, so it happens whether the update succeeded or threw.
        LoadTable();
    }

    /**
     * Opens the depreciation adjustment list for the selected asset, passing its id and
     * description; selection is checked before permission.
     */
    private void btnDepresiacion_actionPerformed(ActionEvent e) {
        if(jTable1.getSelectedRow()<0){
            Ap.GetMessage("Seleccione un activo fijo",3,"Advertencia");
            return;
        }
        if(!SeguridadClase.ValidarOpcion("CON447, CON456",idUsuario,conn,true,false))
                return;
        DepreciacionAdm da = new DepreciacionAdm("",
                false,columns.get(jTable1.getSelectedRow()).getId(),
                columns.get(jTable1.getSelectedRow()).getDescripcion());
        da.setVisible(true);
    }

    /**
     * Any change of the state choice reloads the list with the current search texts and sort
     * order.
     */
    private void cmbEstadoBien_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void jButton6_actionPerformed(ActionEvent e) {
    }
}
