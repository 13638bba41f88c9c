/*
 * Records fixed assets into one inventory count and lists the assets already counted. A scanned or
 * typed barcode is checked against the inventory, and a new asset gets an 'E' detail row. When the
 * checkbox is ticked, the asset's department is then set to the one given at construction.
 * LoadTable rebuilds the list from a join filtered by the three combos and two text fields,
 * filling a flat string vector that the table model reads eight cells per row. The constructor
 * builds the widgets, fills the state and type combos, loads the table, then fills the department
 * combo. The buttons edit the selected asset, remove its detail row, or run the inventory report.
 */
package MelmeTia.Inventarios;

import MelmeTia.Beans.beanMelmeTia;
import MelmeTia.Movimientos.BienesMaestro;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window for one inventory; the connection, inventory id and department id it gets stay fixed for
 * its lifetime.
 */
public class afInventariosCargarActivo extends JFrame {
    /**
     * Barcode field: Enter adds the asset it names to the inventory.
     */
    private JTextField codigo = new JTextField();
    private Connection conn;
    private String idInventario;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    /**
     * Holds no value set anywhere in this class.
     */
    private int rowIndex;
    /**
     * Table cells stored row by row, eight strings per row, in the order of Nombrecolumns;
     * LoadTable clears and refills it.
     */
    Vector<String> columns = new Vector<String>();
    /**
     * Header texts for the eight table columns, rebuilt by each LoadTable call.
     */
    Vector<String> Nombrecolumns = new Vector<String>();

    /**
     * Model that reads the flat columns vector instead of holding its own rows, so refilling the
     * vector and setting the model again is enough to show new data.
     */
    TableModel dataModel = new AbstractTableModel() {

        public int getColumnCount() {
            return 8;
        }

        public int getRowCount() {
            // Integer division by the row width, e.g. 24 stored strings give 3 rows.
            return columns.size() / 8;
        }

        public Object getValueAt(int row, int col) {
            // The index works out to 8 * row + col, e.g. row 2, column 3 reads element 19.
            return columns.elementAt(8 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {

            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // Takes the class from the first row, so every column reports the class of its first
            // value.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // Keeps the table read-only; changes go through the buttons and the barcode field.
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {

            columns.add(aValue.toString());
        }


    };

    private JButton jButton2 = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox<Object> cmbDepartamento = new JComboBox<>();
    private JLabel jLabel2 = new JLabel();
    private JComboBox cmbEstadoBien = new JComboBox();
    private JLabel jLabel3 = new JLabel();
    private JComboBox cmbTipoBien = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JTextField codigo2 = new JTextField();
    private JTextField nombre = new JTextField();
    /**
     * Department id written onto an asset when it is added with the checkbox ticked.
     */
    private String idDep;
    private Vector<String> idDepartamento = new Vector<String>();
    /**
     * Ids parallel to the asset-type combo, with "" at index 0 for the "all" entry.
     */
    private Vector<String> idTipoBien = new Vector<String>();
    /**
     * Depreciation years per asset type, in the same positions as idTipoBien.
     */
    private Vector<String> anosTipoBien = new Vector<String>();
    /**
     * Ids parallel to the asset-state combo, with "" at index 0 for the "all" entry.
     */
    private Vector<String> idEstadoBien = new Vector<String>();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JLabel jLabel6 = new JLabel();
    private JButton jButton3 = new JButton();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private Activo_Tools At = new Activo_Tools();

    /**
     * Errors during setup are only printed, so the window may open with empty combos or an empty
     * table.
     */
    public afInventariosCargarActivo(Connection conn, String idInventario, String idDep) {
        try {
            this.conn = conn;
            this.idInventario = idInventario;
            this.idDep = idDep;
            jbInit();
            // The state and type combos are filled before the first LoadTable, so their "all"
            // entries exist when it reads their selected indexes.
            LoadTipoBien();
            LoadEstadoBien();
            LoadTable();
            // The department combo is filled after the table's first load.
            LoadDepartamento();



            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
            setTitle("Toma de Inventarios de Activos" + " - " + FrameMain.getNombreEmpresa());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out every component at fixed pixel bounds on a null-layout content pane and wires each
     * listener to its handler method.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(1067, 710));
        codigo.setFont(new Font("Tahoma", Font.PLAIN, 24));
        // Listens on key release so each key, Enter included, reaches the handler after the field
        // text has changed.
        codigo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField1_keyReleased(e);
            }
        });
        jScrollPane1.setBounds(new Rectangle(5, 215, 1045, 390));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Button labels are built by Gt.underlineString from HTML with a line break.
        jButton1.setText(Gt.underlineString("Editar<br>Activo", 1));
        jButton1.setBounds(new Rectangle(5, 610, 65, 65));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setMargin(new Insets(1, 1, 1, 1));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText(Gt.underlineString("Borrar<br>Linea", 1));
        jButton2.setBounds(new Rectangle(75, 610, 65, 65));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setMargin(new Insets(1, 1, 1, 1));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jTabbedPane1.setBounds(new Rectangle(10, 5, 1045, 105));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel1.setText("Departamento:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The combo listeners are attached here, before the combos are filled, so they also fire
        // while LoadTipoBien, LoadEstadoBien and LoadDepartamento add items.
        cmbDepartamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbDepartamento_actionPerformed(e);
            }
        });
        jLabel2.setText("Estado:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbEstadoBien.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbEstadoBien_actionPerformed(e);
            }
        });
        jLabel3.setText("Tipo de Bien:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbTipoBien.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbTipoBien_actionPerformed(e);
            }
        });
        jLabel4.setText("C\u00f3digo:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Descripcion:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        codigo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Both search fields reload the table on every key release, so the filter follows the
        // typing.
        codigo2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                codigo2_keyReleased(e);
            }
        });
        nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombre.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                nombre_keyReleased(e);
            }
        });
        jCheckBox1.setText("Actualizar la ubicacion del activo fijo Al agregarlo al Inventario");
        jCheckBox1.setBounds(new Rectangle(10, 190, 900, 20));
        jCheckBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Ticked by default, so scanned assets are moved to idDep unless the user clears it.
        jCheckBox1.setSelected(true);
        jLabel6.setBounds(new Rectangle(145, 610, 835, 65));
        jLabel6.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jButton3.setText(Gt.underlineString("Vista<br>Previa", 1));
        jButton3.setBounds(new Rectangle(985, 610, 65, 65));
        jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jTabbedPane2.setBounds(new Rectangle(10, 115, 1045, 70));
        jTabbedPane2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(cmbTipoBien, new XYConstraints(308, 38, 200, 20));
        jPanel1.add(jLabel3, new XYConstraints(228, 43, 85, 15));
        jPanel1.add(cmbEstadoBien, new XYConstraints(98, 38, 125, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 43, 85, 15));
        jPanel1.add(cmbDepartamento, new XYConstraints(98, 13, 410, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 18, 95, 15));
        jPanel1.add(jLabel4, new XYConstraints(528, 18, 85, 15));
        jPanel1.add(jLabel5, new XYConstraints(528, 43, 85, 15));
        jPanel1.add(codigo2, new XYConstraints(608, 13, 120, 20));
        jPanel1.add(nombre, new XYConstraints(608, 38, 410, 20));
        jTabbedPane1.addTab("Buscadores", jPanel1);
        // The barcode field is the only content of this tab.
        jTabbedPane2.addTab("Scanear o Digitar Codigo", codigo);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jLabel6, null);
        this.getContentPane().add(jCheckBox1, null);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jButton1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    /**
     * Runs on every key release in the barcode field. The empty check comes before the Enter
     * check, so releasing any key, such as Backspace, on an empty field shows the message.
     */
    private void jTextField1_keyReleased(KeyEvent e) {
        if (codigo.getText().length() == 0) {
            Ap.GetMessage("El codigo del bien no puede ser vacio.", 1, "");
            return;
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            try {

                // Asks whether this barcode already has a row in this inventory; a non-empty bean
                // id means it does, and its department and section are reported instead of
                // inserting again.
                beanMelmeTia bean = At.loadMelmeTiaRepetidoEnInventario(conn,idInventario,codigo.getText());
                if(!bean.getId().equals("")){
                    Ap.GetMessage("El activo ya fue ingresado al inventario previamente - Ubicacion: "+bean.getNombreDepartamento()+"/"+bean.getNombreSeccion(), 1, "");
                    return;
                }

                // Only codes that exist as assets are inserted; any other code gets the "not
                // found" message.
                if (At.existeMelmeTia(conn, codigo.getText())) {

                    // Type 'E' is the same detail type that LoadTable filters on, so inserted rows
                    // show up in the list.
                    String sql = "insert into af_inventarios_detalle(id_inventario,id_activo_fijo,tipo,id_clase_empleado)values(?,?,'E',?)";

                    bean = At.loadMelmeTiaByCodigoBarra(conn, codigo.getText());

                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1,idInventario);
                    stmt.setString(2,bean.getId());
                    // Stores the department the asset had when it was scanned; the location update
                    // comes after the insert, so this value is not affected by it.
                    stmt.setString(3,bean.getIdDepartamento());
                    stmt.executeUpdate();
                    stmt.close();

                    codigo.setText("");

                    if (jCheckBox1.isSelected()) {
                        // Moves the asset to this window's department; that method also clears the
                        // field and reloads, so the table is loaded twice in this path.
                        actualizarUbicacion(bean.getId());
                    }

                    LoadTable();
                } else {
                    Ap.GetMessage("El activo fijo no fue encontrado", 1, "");
                }

            } catch (Exception e1) {
                // Any failure in lookup or insert is shown to the user and printed; the barcode
                // text is kept, because it is cleared only after a successful insert.
                Ap.GetMessage(e1.toString(), 1, "");
                e1.printStackTrace();
            }

        }
    }


    /**
     * Sets the asset's department to idDep, the department given to the constructor, and does not
     * use a combo selection.
     */
    private void actualizarUbicacion(String id) {
        String sql = "update af_activos_fijos set id_clase_empleado = ? where id_activo_fijo = ?";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idDep);
            stmt.setString(2, id);
            stmt.executeUpdate();
            stmt.close();

            codigo.setText("");
            LoadTable();


        } catch (Exception e1) {
            // Errors are shown but not printed, unlike in the barcode handler.
            Ap.GetMessage(e1.toString(), 1, "");
        }

    }


    public void LoadTable() {
        try {
            // ifnull turns missing code, brand, model and serial into empty strings, so those
            // cells show blank rather than null.
            String sql = "SELECT c.ID_ACTIVO_FIJO, c.DESCRIPCION, ifnull(c.CODIGO,'') as CODIGO, d.NOMBRE_EMPRESA, ifnull(c.MARCA,'') as marca, ifnull(c.MODELO,'') " +
                         "as modelo, ifnull(c.SERIE,'') as serie,e.NOMBRE_CLASE_EMPLEADO,b.ID_INVENTARIO_DET " +
                         " FROM af_inventarios a, af_inventarios_detalle b, af_activos_fijos c, aco_empresas d, per_clase_empleados e " +
                         "WHERE a.ID_INVENTARIO = b.id_inventario  AND" + "   b.id_activo_fijo = c.id_activo_fijo and" +
                         "   a.id_empresa = d.id_empresa and" + "   c.id_clase_empleado = e.id_clase_empleado and" +
                         "   b.tipo = 'E' ";
            // values typed by the user are bound as parameters
            Vector<String> params = new Vector<String>();

            // Index 0 means all departments, so no condition is added; e.g. index 3 adds the id
            // stored at idDepartamento position 3.
            if (cmbDepartamento.getSelectedIndex() > 0) {
                sql += " AND c.id_clase_empleado = " + idDepartamento.elementAt(cmbDepartamento.getSelectedIndex()) +
                       " ";
            }

            if (cmbEstadoBien.getSelectedIndex() > 0) {
                sql += " AND c.ID_ESTADO_BIEN = " + idEstadoBien.elementAt(cmbEstadoBien.getSelectedIndex()) + " ";
            }
            if (cmbTipoBien.getSelectedIndex() > 0) {
                sql += " AND c.ID_TIPO_BIEN = " + idTipoBien.elementAt(cmbTipoBien.getSelectedIndex()) + " ";
            }
            // Code and description are matched as substrings: typing 12 binds %12%. The parameters
            // are added in the same order as their placeholders, code before description, which
            // the binding loop below depends on.
            if (codigo2.getText().length() > 0) {
                sql += "AND c.CODIGO like ? ";
                params.add("%" + codigo2.getText() + "%");
            }
            if (nombre.getText().length() > 0) {
                sql += "AND c.DESCRIPCiON like ? ";
                params.add("%" + nombre.getText() + "%");
            }

            // Grouping by asset gives one row per asset even if it has several detail rows. The
            // newest detail rows come first, so the last scan appears at the top.
            sql +=
                    " and   a.id_inventario = " + idInventario + " " + " group by c.id_activo_fijo " + " ORDER BY b.`ID_INVENTARIO_DET` DESC,c.DESCRIPCION;";
            System.out.println(sql);
            // Runs on the application's shared connection, FrameMain.conn, not the conn field.
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, params.elementAt(i));
            }
            ResultSet rs = stmt.executeQuery();
            // Both vectors are cleared before refilling, so repeated calls do not pile up old rows
            // or headers.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Descripción");
            Nombrecolumns.add("Marca");
            Nombrecolumns.add("Modelo");
            Nombrecolumns.add("Serie.");
            Nombrecolumns.add("Departamento");
            Nombrecolumns.add("ID");
            Nombrecolumns.add("ID/DETALLE");

            int cont = 1;
            while (rs.next()) {
                // Adds exactly eight values per result row, in header order, which keeps the 8 *
                // row + col indexing in the model aligned.
                columns.add(rs.getString("CODIGO"));
                columns.add(rs.getString("DESCRIPCION"));
                columns.add(rs.getString("MARCA"));
                columns.add(rs.getString("MODELO"));
                columns.add(rs.getString("SERIE"));
                columns.add(rs.getString("NOMBRE_CLASE_EMPLEADO"));
                columns.add(rs.getString("ID_ACTIVO_FIJO"));
                columns.add(rs.getString("ID_INVENTARIO_DET"));
            }

            rs.close();
            stmt.close();
            // Setting the model again makes the table read the new row count and header names from
            // the refilled vectors.
            jTable1.setModel(dataModel);
            // Widths are set for the first seven columns only; the eighth keeps the default width.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(130);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(300);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(145);
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(200);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
            rendererRight.setHorizontalAlignment(SwingConstants.RIGHT);
            DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
            rendererC.setHorizontalAlignment(SwingConstants.CENTER);

            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            // The custom header renderer replaces the default one on every reload.
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();

            tj.setDefaultRenderer(renderer);

            // The selection is cleared after each reload, so the edit and delete buttons need a
            // new selection.
            jTable1.clearSelection();


        } catch (SQLException e) {
            // SQL errors are only printed, and the table keeps whatever state it had.
            System.out.println(e);
        }
    }


    /**
     * Opens the asset editor for the selected row. Column 6 is ID_ACTIVO_FIJO, in the order
     * LoadTable fills it.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {

            FrameMain.Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3,
                                    "Mensaje");
            return;
        } else {
            // Passes the value in column 6, the asset id, and reloads the table right after
            // setVisible returns.
            BienesMaestro bm = new BienesMaestro(null, jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString());

            bm.setVisible(true);
            LoadTable();
        }

    }

    /**
     * Removes the selected asset from this inventory only after a selection and a yes on the
     * confirmation (message type 4, which returns the answer).
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {

            FrameMain.Ap.GetMessage("Debe de Seleccionar un elemento de la lista !", 3,
                                    "Mensaje");
            return;
        }
        boolean opt =
            FrameMain.Ap.GetMessage("Esta Seguro de eliminar del listado este activo fijo?", 4,
                                    "Pregunta");

        if (opt) {
            Anular();
        }


    }

    /**
     * Deletes only the detail row, whose id is in column 7, so the asset itself and its department
     * stay unchanged. The selected row is read before the selection is cleared and the table
     * reloaded.
     */
    private void Anular() {
        try {
            String idInventarioDetalle = jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString();
            Statement stmt = FrameMain.conn.createStatement();
            String sql = "DELETE FROM af_inventarios_detalle wHERE id_INVENTARIO_DET = " + idInventarioDetalle + "";
            System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();

            this.jTable1.clearSelection();
            stmt.close();
            LoadTable();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    private void LoadEstadoBien() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql =
                "SELECT id_estado_bien,nombre_estado_bien FROM af_estados_bienes where activo = 'A' ORDER BY nombre_estado_bien";
            System.out.println(sql);
            // Clears the combo but not idEstadoBien, so a second call adds a new "" and ids after
            // the earlier entries.
            cmbEstadoBien.removeAllItems();
            idEstadoBien.add("");
            cmbEstadoBien.addItem("-- Todos --");
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idEstadoBien.add(rs.getString("id_estado_bien"));
                cmbEstadoBien.addItem(rs.getString("nombre_estado_bien"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * Fills the type combo and two parallel vectors, the ids and the depreciation years, from
     * active asset types. Position 0 of each is the "all" entry.
     */
    private void LoadTipoBien() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql =
                "SELECT id_tipo_bien,nombre_tipo_bien,anos_depreciar FROM af_tipos_bienes where activo = 'A' ORDER BY nombre_tipo_bien";
            System.out.println(sql);
            cmbTipoBien.removeAllItems();
            idTipoBien.add("");
            anosTipoBien.add("");
            cmbTipoBien.addItem("-- Todos --");
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idTipoBien.add(rs.getString("id_tipo_bien"));
                anosTipoBien.add(rs.getString("anos_depreciar"));
                cmbTipoBien.addItem(rs.getString("nombre_tipo_bien"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Fills the department combo from active departments. Unlike the other loaders it does not
     * clear the combo first, so it relies on being called once, from the constructor.
     */
    private void LoadDepartamento() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql =
                "SELECT id_clase_empleado,nombre_clase_empleado FROM per_clase_empleados where activo = 'A' ORDER BY nombre_clase_empleado";
            System.out.println(sql);
            idDepartamento.add("");
            cmbDepartamento.addItem("-- Todos --");
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idDepartamento.add(rs.getString("id_clase_empleado"));
                cmbDepartamento.addItem(rs.getString("nombre_clase_empleado"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * The item count check skips reloads while the combo is empty, for example while it is being
     * cleared.
     */
    private void cmbDepartamento_actionPerformed(ActionEvent e) {
        if (cmbDepartamento.getItemCount() > 0)
            LoadTable();
    }

    private void cmbEstadoBien_actionPerformed(ActionEvent e) {
        if (cmbEstadoBien.getItemCount() > 0)
            LoadTable();
    }

    private void cmbTipoBien_actionPerformed(ActionEvent e) {
        if (cmbTipoBien.getItemCount() > 0)
            LoadTable();
    }

    /**
     * Reloads on every key, so the list narrows while the code is typed.
     */
    private void codigo2_keyReleased(KeyEvent e) {
        LoadTable();
    }

    private void nombre_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * Runs the inventory-count report, passing this window's inventory id as the report parameter
     * idInventario and using this window's connection.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("idInventario", idInventario);
            ReportManager rp = new ReportManager();
            rp.ExecuteReport(ConstantesContables.DIRECCION_REPORTES_MELMETIA + "ReporteTomaInventario",
                             ConstantesContables.FORMATO_SALIDA_PREDETERMINADA, map, conn, 2);

        } catch (Exception e1) {
            // Report failures are shown as the exception text.
            Ap.GetMessage(e1.toString(), 1, "");
        }


    }
}
