/*
 * Shows the far_proveedores table as a two-column list on the left and the selected provider's
 * full record in a read-only detail panel on the right, and lets the user search, add, edit and
 * delete providers. LoadTable fills a flat Vector that a custom table model reads. Selecting a row
 * calls SelectValue to load the record and then locks the fields. The edit and delete buttons only
 * switch the panel into an editable or confirm mode. The OK buttons then validate, call Actualizar
 * or Eliminar inside a GeneralTools transaction, and may replay the SQL for every company through
 * TrasladoCatalogos.
 */
package Contabilidad;

import EllaVex.beanTipoContribuyente;
import EllaVex.beansSincronizacionCatalogos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Every query and update in this frame runs on the single Connection passed to the constructor,
 * and no method here closes it.
 */
public class CatalogoProveedores extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    public Object[] EncabezadosColumnas = {"Codigo", "Nombre de Cliente"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11);
    /**
     * Set to true by the row-selection listener, and no code in this class sets it back to false,
     * so it records that some row has been selected since the frame opened; the edit and delete
     * buttons check only this flag.
     */
    public boolean SelectedItem = false;
    private JLabel jLabel2 = new JLabel();
    /**
     * Holds the provider name; Campo1 below holds its numeric id, which Actualizar and Eliminar
     * use in their WHERE clauses.
     */
    private JTextField Campo2 = new JTextField();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    Icon Buscar = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_BUSCAR));
    Icon Reload = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_RELOAD));
    /**
     * Flat backing store for the list: each provider takes two consecutive entries, id then name,
     * so row r lives at indices 2r and 2r+1.
     */
    Vector columns = new Vector();
    /**
     * Header names for the two list columns, cleared and rebuilt on every LoadTable call.
     */
    Vector Nombrecolumns = new Vector();
    /**
     * Read-only model that reads the columns and Nombrecolumns vectors directly instead of keeping
     * its own copy, so refilling those vectors changes what the table reports.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // Integer division over the flat vector: 6 entries give 3 rows, and an odd count would
            // leave the last entry unshown.
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // 2*((row+1)-1)+col reduces to 2*row+col; for row 2, column 1 it reads index 5, the
            // name of the third provider.
            return columns.elementAt(2 * ((row + 1) - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The column type comes from the first row's value, and LoadTable stores only the
            // strings returned by getString.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // List cells are never edited in place; all changes go through the detail panel and
            // the OK buttons.
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // Appends instead of writing at (row, column); because isCellEditable always returns
            // false, table editing never calls this.
            columns.add(aValue);
        }
    };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea Campo3 = new JTextArea();
    private JTextField Campo4 = new JTextField();
    private JTextField Campo7 = new JTextField();
    private JTextField Campo9 = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel11 = new JLabel();
    private JTextField Campo8 = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField Campo10 = new JTextField();
    private JTextField noRegistro = new JTextField();
    private JLabel jLabel16 = new JLabel();
    /**
     * Status combo whose entries are blank, Activo and Inactivo; Actualizar stores its first
     * letter in ACTIVO.
     */
    private JComboBox Campo16 = new JComboBox();
    private JLabel jLabel17 = new JLabel();
    private JComboBox idTipoContribuyente = new JComboBox();
    private JLabel jLabel110 = new JLabel();
    private String IdEmpresa = "";
    private JTextField giro = new JTextField();
    private JLabel jLabel111 = new JLabel();
    private JTextField Campo110 = new JTextField();
    private JLabel jLabel112 = new JLabel();
    private JTextField dui = new JTextField();
    private JTextField nit = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JLabel jLabel18 = new JLabel();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout4 = new XYLayout();
    private JButton jButton11 = new JButton();
    private JButton jButton12 = new JButton();
    private JComboBox nombrePais = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    /**
     * Parallel to nombrePais: entry i holds the id of the country shown at combo index i.
     * SelectValue maps an id to an index with indexOf, and Actualizar maps the selected index back
     * to an id with elementAt.
     */
    private Vector idPais = new Vector();
    private JLabel jLabel3 = new JLabel();
    private JComboBox personaJuridica = new JComboBox();

    /**
     * jbInit must build the components before the combos and the list are filled. Any exception
     * from setup or loading is only printed, so the frame can still open with empty lists.
     */
    public CatalogoProveedores(Connection conn, String IdEmpresa) {
        try {
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            jbInit();
            this.setResizable(false);
            // Passes "- Elija -" as the placeholder text; the save handler treats index 0 of this
            // combo as "no type chosen".
            Gt.loadTipoContribuyente(conn, idTipoContribuyente, "- Elija -");
            this.LoadTable("");
            Gt.centerFrame(this);
            // Fills idPais and nombrePais together so their indices line up; they are first used
            // when a row is selected.
            Gt.loadPaises(conn, idPais, nombrePais);
            this.setIconImage(Gt.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fixed-size window. The content pane has no layout manager and each panel uses
     * XYLayout with pixel constraints. It also wires every button and combo to its handler and
     * installs the row-selection listener that drives the detail panel. All detail fields start
     * read-only and both OK buttons start disabled.
     */
    private void jbInit() throws Exception {
        Icon Delete = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_OK));
        jPanel4.setLayout(xYLayout4);
        jButton1.setIcon(Ok);
        jButton2.setIcon(Ok);
        // With no layout manager, each panel and the list's scroll pane are placed only by the
        // setBounds calls here.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(789, 550));
        this.setTitle("Fichero de Proveedores");
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(415, 5, 360, 405));
        jScrollPane1.setBounds(new Rectangle(5, 5, 405, 455));
        jPanel2.setLayout(xYLayout2);
        // Auto-resize is off so the 80 and 305 pixel widths that LoadTable sets are kept instead
        // of being stretched to the viewport.
        jTable1.setAutoResizeMode(jTable1.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jLabel2.setText("C\u00f3digo:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jButton1.setEnabled(false);
        jButton2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jButton2.setEnabled(false);
        // The blank first entry lets CleanDetail reset the status to empty; SelectValue only ever
        // picks Activo or Inactivo.
        Campo16.addItem("");
        Campo16.addItem("Activo");
        Campo16.addItem("Inactivo");
        jPanel4.add(jButton11, new XYConstraints(143, 8, 40, 30));
        jPanel4.add(jButton12, new XYConstraints(218, 8, 40, 30));
        jPanel1.add(personaJuridica, new XYConstraints(108, 93, 60, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 98, 140, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 348, 70, 15));
        jPanel1.add(nombrePais, new XYConstraints(108, 343, 175, 20));
        jPanel1.add(jLabel18, new XYConstraints(3, 298, 80, 15));
        jPanel1.add(jLabel19, new XYConstraints(3, 323, 80, 15));
        jPanel1.add(nit, new XYConstraints(108, 293, 235, 20));
        jPanel1.add(dui, new XYConstraints(108, 318, 235, 20));
        jPanel1.add(jLabel112, new XYConstraints(3, 148, 80, 15));
        jPanel1.add(Campo110, new XYConstraints(108, 143, 235, 20));
        jPanel1.add(jLabel111, new XYConstraints(3, 273, 80, 15));
        jPanel1.add(giro, new XYConstraints(108, 268, 235, 20));
        jPanel1.add(jLabel110, new XYConstraints(3, 123, 85, 15));
        jPanel1.add(idTipoContribuyente, new XYConstraints(108, 118, 175, 20));
        jPanel1.add(jLabel17, new XYConstraints(3, 373, 50, 15));
        jPanel1.add(Campo16, new XYConstraints(108, 368, 95, 20));
        jPanel1.add(jLabel16, new XYConstraints(3, 248, 80, 15));
        jPanel1.add(noRegistro, new XYConstraints(108, 243, 100, 20));
        jPanel1.add(Campo10, new XYConstraints(243, 218, 100, 20));
        jPanel1.add(jLabel12, new XYConstraints(213, 223, 35, 15));
        jPanel1.add(Campo8, new XYConstraints(243, 193, 100, 20));
        jPanel1.add(jLabel11, new XYConstraints(218, 198, 35, 15));
        jPanel1.add(jLabel10, new XYConstraints(3, 33, 50, 15));
        jPanel1.add(jLabel8, new XYConstraints(3, 198, 100, 15));
        jPanel1.add(jLabel7, new XYConstraints(3, 223, 50, 15));
        jPanel1.add(jLabel5, new XYConstraints(3, 173, 80, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 63, 60, 15));
        jPanel1.add(Campo9, new XYConstraints(108, 218, 100, 20));
        jPanel1.add(Campo7, new XYConstraints(108, 193, 100, 20));
        jPanel1.add(Campo4, new XYConstraints(108, 168, 235, 20));
        jScrollPane2.getViewport().add(Campo3, null);
        jPanel1.add(jScrollPane2, new XYConstraints(108, 53, 235, 35));
        jPanel1.add(Campo2, new XYConstraints(108, 28, 235, 20));
        jPanel1.add(Campo1, new XYConstraints(108, 3, 170, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));
        jPanel2.add(jButton5, new XYConstraints(158, 3, 40, 30));
        jPanel2.add(jButton4, new XYConstraints(213, 3, 40, 30));
        jPanel2.add(jButton3, new XYConstraints(103, 3, 40, 30));
        // Both OK buttons sit at the same position. The Set* methods make one visible and hide the
        // other, so the slot shows either the update confirm or the delete confirm.
        jPanel3.add(jButton1, new XYConstraints(158, 5, 40, 30));
        jPanel3.add(jButton2, new XYConstraints(158, 5, 40, 30));
        this.getContentPane().add(jPanel4, null);
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        // The listener added to this selection model, not the mouse listener, is what loads the
        // detail panel.
        final ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton12.setToolTipText("Todos los Registros");
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton12_actionPerformed(e);
            }
        });
        jButton12.setIcon(Reload);
        jButton11.setToolTipText("Buscar Registro");
        jButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }
        });
        jButton11.setIcon(Buscar);
        jPanel4.setBounds(new Rectangle(5, 465, 405, 50));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel18.setToolTipText("null");
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel18.setText("N.I.T.:");
        jLabel19.setToolTipText("null");
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel19.setText("D.U.I.:");
        nit.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nit.setEditable(false);
        dui.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        dui.setEditable(false);
        jLabel112.setText("Depto:");
        jLabel112.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel112.setToolTipText("null");
        Campo110.setEditable(false);
        Campo110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel111.setToolTipText("null");
        jLabel111.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel111.setText("Giro:");
        giro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        giro.setEditable(false);
        jLabel110.setText("Tipo Contrib.:");
        jLabel110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoContribuyente.setEnabled(false);
        idTipoContribuyente.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Changing the contributor type unlocks or locks the tax fields; see
        // idTipoContribuyente_actionPerformed.
        idTipoContribuyente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idTipoContribuyente_actionPerformed(e);
            }
        });
        personaJuridica.setEnabled(false);
        personaJuridica.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Changing the legal-person choice unlocks or locks the DUI field.
        personaJuridica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                perJuridica_actionPerformed(e);
            }
        });
        jButton4.setToolTipText("Eliminar Registro");
        jLabel17.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel17.setText("Activo:");
        Campo16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo16.setEnabled(false);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        Campo2.setEditable(false);
        Campo1.setEditable(false);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //ignore extra messages
                if (e.getValueIsAdjusting()) return;

                ListSelectionModel lsm =
                    (ListSelectionModel)e.getSource();
                // Clearing the selection, which LoadTable, Eliminar and the new-provider handler
                // all do, ends up here and only prints; the detail fields keep their last values.
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    // If several rows are selected, the lowest index decides which record is
                    // shown.
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model.getValueAt(selectedRow, 0);
                    // Column 0 holds the ID_proveedor text that LoadTable stored, which
                    // SelectValue uses as the key.
                    SelectValue(data.toString());
                    SelectedItem = true;
                    // Runs after SelectValue on purpose: loading the record can fire the combo
                    // listeners, which make some fields editable, and this call locks them again.
                    // It also cancels any pending edit or delete mode.
                    SetNotEditable();
                }
            }
        });
        jLabel3.setText("Persona Jur\u00eddica:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Pais:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombrePais.setEnabled(false);
        nombrePais.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel16.setToolTipText("null");
        jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel16.setText("No. Registro:");
        noRegistro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noRegistro.setEditable(false);
        Campo10.setEditable(false);
        Campo10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setText("@:");
        Campo9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Campo8_actionPerformed(e);
            }
        });
        Campo8.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        Campo8.setEditable(false);
        jLabel11.setText("#2:");
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo7.setEditable(false);
        Campo9.setEditable(false);
        Campo3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setText("Nombre:");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Telefono#1:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Fax:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Contacto:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Direccion:");
        // Word wrap keeps long addresses inside the narrow scrolling text area.
        Campo3.setLineWrap(true);
        Campo3.setWrapStyleWord(true);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton5.setToolTipText("Actualizar Registro");
        jButton3.setToolTipText("Ingresar Nuevo");
        Campo2.setToolTipText("null");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(415, 415, 360, 45));
        Campo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(415, 465, 360, 50));
        jButton4.setIcon(Delete);
        jButton5.setIcon(Edit);
        jButton3.setIcon(New);
        // The blank first entry is index 0, which the save handler rejects as "no choice made".
        personaJuridica.addItem("");
        personaJuridica.addItem("Si");
        personaJuridica.addItem("No");

    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Reloads the list from far_proveedores, ordered by name and optionally filtered to names that
     * contain nombre. It rebuilds the flat vectors and the headers, installs dataModel, and
     * reapplies column widths and header style each time. On an SQLException the message is
     * printed and the rest of the refresh is skipped.
     */
    private void LoadTable(String nombre) {
        try {
            // id_proveedor 0 is always left out of the list, whether or not a filter is given.
            String sql = "select * from  far_proveedores where id_proveedor <> 0 ";
            if (nombre.length() > 0)
                sql = sql + "and nombre_proveedor like ? ";
            sql = sql + "ORDER BY nombre_proveedor";
            PreparedStatement stmt = conn.prepareStatement(sql);
            if (nombre.length() > 0)
                stmt.setString(1, "%" + nombre + "%");
            ResultSet rs = stmt.executeQuery();
            // The vectors are cleared only after the query has succeeded, so a failed query leaves
            // the previous list contents in place.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("C\u00f3digo");
            Nombrecolumns.add("Nombre");
            while (rs.next()) 
            {
                columns.add(rs.getString("ID_proveedor"));
                columns.add(rs.getString("NOMBRE_proveedor"));
            }
            rs.close();
            stmt.close();
            jTable1.setModel(dataModel);
            // Columns are looked up by header name, so the two names added to Nombrecolumns above
            // must differ.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(80);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(305);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // Header cells get a centered, grey, bold Verdana renderer that reuses the table's
            // border.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // Any previous selection is dropped; the listener then sees an empty selection and
            // does not reload the detail panel.
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Reads the provider with the given id and copies each column into its detail field. The id is
     * placed in the query unquoted, so it must be the numeric text taken from column 0. If no row
     * matches, the panel is left unchanged; SQL errors are printed.
     */
    public void SelectValue(String code) {
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs =
                stmt.executeQuery("select a.* FROM far_proveedores a where a.ID_proveedor = " +
                                  code);
            while (rs.next()) {
                Campo1.setText(rs.getString("ID_proveedor"));
                Campo2.setText(rs.getString("NOMBRE_proveedor"));
                Campo3.setText(rs.getString("direccion"));
                Campo4.setText(rs.getString("CONTACTO"));
                // Turns the stored country id into a combo index through idPais; an id not found
                // gives -1, which leaves the country combo with no selection.
                nombrePais.setSelectedIndex(idPais.indexOf(rs.getString("id_pais")));
                Campo7.setText(rs.getString("telefono1"));
                Campo8.setText(rs.getString("telefono2"));
                Campo9.setText(rs.getString("fax"));
                Campo10.setText(rs.getString("email"));
                Campo110.setText(rs.getString("departamento"));
                giro.setText(rs.getString("giro"));
                noRegistro.setText(rs.getString("credito_fiscal"));
                nit.setText(rs.getString("NIT"));
                dui.setText(rs.getString("DUI"));
                // Selects the contributor type by a new bean that carries only the id. This, and
                // the legal-person selection below, can fire their combo listeners and unlock
                // fields until the selection listener calls SetNotEditable.
                idTipoContribuyente.setSelectedItem(new beanTipoContribuyente(rs.getString("GRAN_CONTRIBUYENTE"),
                                                  ""));
                personaJuridica.setSelectedItem(rs.getString("PERSONA_JURIDICA"));
                // Any ACTIVO value other than A is shown as Inactivo.
                if (rs.getString("ACTIVO").equals("A"))
                    Campo16.setSelectedItem("Activo");
                else
                    Campo16.setSelectedItem("Inactivo");
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Edit mode: unlocks every detail field except the id in Campo1, enables and shows the update
     * OK button, and hides the delete one.
     */
    private void SetEditableUpdate() {
        Campo2.setEditable(true);
        Campo3.setEditable(true);
        Campo4.setEditable(true);
        Campo7.setEditable(true);
        Campo9.setEditable(true);
        Campo8.setEditable(true);
        Campo10.setEditable(true);
        Campo110.setEditable(true);
        giro.setEditable(true);
        noRegistro.setEditable(true);
        personaJuridica.setEnabled(true);
        nit.setEditable(true);
        // Only "No" unlocks the DUI, the same rule perJuridica_actionPerformed applies; "Si" or a
        // blank choice keeps it locked.
        if (personaJuridica.getSelectedItem().equals("No"))
            dui.setEditable(true);
        idTipoContribuyente.setEnabled(true);
        personaJuridica.setEnabled(true);
        nombrePais.setEnabled(true);
        Campo16.setEnabled(true);
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
    }

    /**
     * Delete mode: locks every field so the record shown cannot change before removal, and shows
     * only the enabled delete OK button.
     */
    private void SetEditableDelete() {
        Campo2.setEditable(false);
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo7.setEditable(false);
        Campo8.setEditable(false);
        Campo9.setEditable(false);
        Campo10.setEditable(false);
        Campo110.setEditable(false);
        giro.setEditable(false);
        personaJuridica.setEnabled(false);
        nit.setEditable(false);
        dui.setEditable(false);
        idTipoContribuyente.setEnabled(false);
        personaJuridica.setEnabled(false);
        noRegistro.setEditable(false);
        nombrePais.setEnabled(false);
        Campo16.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
    }

    /**
     * Browse mode: locks all fields and disables both OK buttons. The delete button stays visible
     * but greyed out, so the OK slot is never empty.
     */
    private void SetNotEditable() {
        Campo2.setEditable(false);
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo7.setEditable(false);
        Campo8.setEditable(false);
        Campo9.setEditable(false);
        Campo10.setEditable(false);
        Campo110.setEditable(false);
        giro.setEditable(false);
        nit.setEditable(false);
        dui.setEditable(false);
        personaJuridica.setEnabled(false);
        idTipoContribuyente.setEnabled(false);
        personaJuridica.setEnabled(false);
        noRegistro.setEditable(false);
        nombrePais.setEnabled(false);
        Campo16.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
    }

    /**
     * Blanks the detail panel without touching the list selection or SelectedItem. The country
     * goes to index 0, which the save handler treats as "no country chosen".
     */
    public void CleanDetail() {
        Campo2.setText("");
        Campo1.setText("");
        Campo3.setText("");
        Campo4.setText("");
        Campo7.setText("");
        Campo8.setText("");
        Campo9.setText("");
        Campo10.setText("");
        Campo110.setText("");
        giro.setText("");
        noRegistro.setText("");
        nit.setText("");
        dui.setText("");
        Campo16.setSelectedItem("");
        nombrePais.setSelectedIndex(0);
        personaJuridica.setSelectedItem("");
        personaJuridica.setSelectedIndex(0);
    }

    /**
     * Editing is allowed once any row has been selected since the frame opened.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (SelectedItem)
            SetEditableUpdate();
        else
            Ap.GetMessage("No ha seleccionado ningun Registro !!!",
                          2, "Mensaje");
    }

    /**
     * Only enters delete mode; nothing is removed until the delete OK button is pressed and
     * confirmed.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (SelectedItem)
            SetEditableDelete();
        else
            Ap.GetMessage("No ha seleccionado ningun Registro !!!",
                          2, "Mensaje");
    }

    /**
     * Saves the detail panel to the provider whose id is in Campo1 between
     * GeneralTools.START_TRANSACTION and COMMIT: first a prepared statement stamps the user and
     * time, then one built UPDATE writes every field. If the provider catalog is marked for
     * synchronisation, the UPDATE text is queued for all companies and the TrasladoCatalogos
     * window is shown. Any exception rolls back, is shown to the user, and returns false.
     */
    private boolean Actualizar() {
        boolean band = false;
        try {
            GeneralTools.START_TRANSACTION();
            // The change history's trigger records the user the row is stamped with, as the
            // configuration-20 form stamps it.
            PreparedStatement sello = conn.prepareStatement("UPDATE far_proveedores SET id_usuario_mod = ?, fecha_mod = current_timestamp WHERE id_proveedor = ?");
            // FrameMain.IdUsuario is stamped as the modifying user; the provider id comes from
            // Campo1, as in the main UPDATE.
            sello.setString(1, FrameMain.IdUsuario);
            sello.setString(2, Campo1.getText());
            sello.executeUpdate();
            sello.close();
            Statement stmt = conn.createStatement();
            // Text values pass through escaparTexto before being quoted. A locked NIT or DUI makes
            // the ternary yield null, which string concatenation writes as the word null, so the
            // column is set to SQL NULL, for example "nit =null,". An empty registration number is
            // also written as null. ACTIVO takes the first letter of the status, A or I. A blank
            // status makes substring throw, which goes to the catch and rolls back.
            String sql = "UPDATE far_proveedores sET NOMBRE_proveedor ='" +
                escaparTexto(Campo2.getText()) + "', " + "direccion ='" + escaparTexto(Campo3.getText()) +
                "', " + "id_pais = " +
                idPais.elementAt(nombrePais.getSelectedIndex()) + ", " +
                "contacto ='" + escaparTexto(Campo4.getText()) + "', " + "telefono1 ='" +
                escaparTexto(Campo7.getText()) + "', " + "telefono2 = '" + escaparTexto(Campo8.getText()) +
                "', " + "fax ='" + escaparTexto(Campo9.getText()) + "', " + "email ='" +
                escaparTexto(Campo10.getText()) + "', " + "nit =" +
                (nit.isEditable() ? "'" + escaparTexto(nit.getText()) + "'" : null) + "," +
                "dui =" +
                (dui.isEditable() ? "'" + escaparTexto(dui.getText()) + "'" : null) + "," +
                "gran_contribuyente ='" +
                ((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente() + "', " +
                "PERSONA_JURIDICA ='" +
                personaJuridica.getSelectedItem().toString() + "', " +
                "departamento ='" + escaparTexto(Campo110.getText()) + "', " +
                "giro ='" + escaparTexto(giro.getText()) + "', " + "credito_fiscal =" +
                (!noRegistro.getText().equals("") ? "'" + escaparTexto(noRegistro.getText()) +
                 "'" : "null") + ", " + "ACTIVO = '" +
                Campo16.getSelectedItem().toString().substring(0, 1) +
                "' " + "where ID_proveedor = " + Campo1.getText() + "";
            System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
            GeneralTools.COMMIT();
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
            if(bean.getProveedores()){
                // Only the main UPDATE text is queued for the other companies; the stamping
                // statement is not.
                TrasladoCatalogos.insertQueryTodasEmpresas(conn,sql,null,null);
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        }
    }

    /**
     * Doubles each backslash and each single quote so the text can sit inside a single-quoted SQL
     * literal: a'b\c becomes a''b\\c. A null input is returned as null.
     */
    private static String escaparTexto(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Deletes the provider whose id is in Campo1 and queues the same DELETE for all companies,
     * both before COMMIT. Unlike Actualizar, the queueing does not depend on the catalog flag;
     * only showing the TrasladoCatalogos window does. Failures roll back, are shown, and return
     * false.
     */
    private boolean Eliminar() {
        boolean band = false;
        try {
            GeneralTools.START_TRANSACTION();
            Statement stmt = conn.createStatement();
            String sql =
                "delete from far_proveedores where id_proveedor = " +
                Campo1.getText() + "";
            System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
            TrasladoCatalogos.insertQueryTodasEmpresas(conn, sql, null, null);
            // Clears the selection before commit so the deleted row is no longer marked; the
            // listener then sees an empty selection and only prints.
            jTable1.clearSelection();
            GeneralTools.COMMIT();
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
            if(bean.getProveedores()){
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        }
    }

    /**
     * Update confirm. It checks, in order, the contributor type, country, DUI, NIT and legal
     * person, stops at the first failure and focuses that field. Then it asks for confirmation and
     * saves. After a confirmed save, the list is reloaded and the fields locked whether the save
     * worked or not.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (idTipoContribuyente.getSelectedIndex() == 0) 
        {
            Ap.GetMessage("Debe de elegir si el proveedor es GRAN COTRIBUYENTe.", 
                          3, "Mensaje de Sistema");
            idTipoContribuyente.grabFocus();
            return;
        }
        if (nombrePais.getSelectedIndex() == 0) 
        {
            Ap.GetMessage("Debe de elegir el pais.", 3, 
                          "Mensaje de Sistema");
            nombrePais.grabFocus();
            return;
        }
        // The DUI is checked only while editable and must have 9 characters once dashes are
        // removed: 01234567-8 gives 012345678.
        if (dui.isEditable() &&
            dui.getText().replaceAll("-", "").length() != 9) {
            Ap.GetMessage("El dui de el Cliente debe de ser valido. (01234567-8) agregue todos los ceros.", 
                          3, "Mensaje de Sistema");
            dui.grabFocus();
            return;
        }
        // The NIT, when editable, must have 14 characters without dashes: 0614-010190-101-1 gives
        // 06140101901011.
        if (nit.isEditable() &&
            nit.getText().replaceAll("-", "").length() != 14) {
            Ap.GetMessage("El NIT debe de ser valido.", 3, 
                          "Mensaje de Sistema");
            nit.grabFocus();
            return;
        }
        if (personaJuridica.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir si es Persona Jurídica", 3, 
                          "Mensaje de Sistema");
            personaJuridica.grabFocus();
            return;
        }
        if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",
                          4, "Mensaje de Sistema")) {
            if (!Actualizar())
                Ap.GetMessage("Se produjo un Error en la Actualizacion !!!",
                              1, "Mensaje de Sistema");
            // Reloading clears the list selection, but the panel keeps showing the values just
            // saved.
            LoadTable("");
            SetNotEditable();
        }
    }

    /**
     * Delete confirm: after confirmation it removes the record, reloads the list, blanks the panel
     * and locks it; SelectedItem stays true.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",
                          4, "Mensaje de Sistema")) {
            if (!Eliminar())
                Ap.GetMessage("Se produjo un Error en la Eliminacion !!!",
                              1, "Mensaje de Sistema");
            LoadTable("");
            CleanDetail();
            SetNotEditable();
        }
    }

    /**
     * Opens IngresarProveedor with this frame as owner and an empty text field, then blanks the
     * panel, locks it and reloads the list so a newly added provider can appear.
     */
    private void jButton3_actionPerformed(ActionEvent e) {

        IngresarProveedor Frame =
            new IngresarProveedor(this, "", true, conn, "", new JTextField());
        Frame.setVisible(true);
        CleanDetail();
        Campo1.setText("");
        SetNotEditable();
        this.LoadTable("");
        jTable1.clearSelection();
    }

    private void Campo8_actionPerformed(ActionEvent e) {

    }

    private void jButton6_actionPerformed(ActionEvent e) {
    }

    /**
     * Passes an empty JTextField to CatalogoProveedoresBusqueda and, after setVisible returns,
     * filters the list by its text; if the text is still empty, LoadTable lists every provider.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        JTextField nombre = new JTextField();
        CatalogoProveedoresBusqueda p =
            new CatalogoProveedoresBusqueda(new Frame(), "", true, nombre);
        p.setVisible(true);
        LoadTable(nombre.getText());
    }

    /**
     * Drops any search filter by reloading all providers.
     */
    private void jButton12_actionPerformed(ActionEvent e) {
        LoadTable("");
    }

    /**
     * "Si" locks the DUI; any other entry, including the blank one, unlocks it. It also fires when
     * SelectValue or CleanDetail change the selection, so callers that want a locked panel call
     * SetNotEditable afterwards.
     */
    private void perJuridica_actionPerformed(ActionEvent e) {
        if (personaJuridica.getSelectedItem().equals("Si")) {
            dui.setEditable(false);
        } else {
            dui.setEditable(true);
        }
    }

    /**
     * Sets which tax fields can be edited from the contributor type code. Codes other than Na and
     * Gb unlock the registration number, giro and NIT. Na and Gb lock the registration number and
     * giro; Na also locks the NIT, while Gb leaves it editable. For example, choosing Gb gives an
     * editable NIT and a locked giro.
     */
    private void idTipoContribuyente_actionPerformed(ActionEvent e) {
        // getSelectedIndex returns -1 when nothing is selected, which skips the cast to
        // beanTipoContribuyente.
        if (idTipoContribuyente.getSelectedIndex() >= 0) {
            if (!((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na") &&
                !((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Gb")) {
                noRegistro.setEditable(true);
                giro.setEditable(true);
                nit.setEditable(true);
            } else {
                noRegistro.setEditable(false);
                giro.setEditable(false);
                if (((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")) {
                    nit.setEditable(false);
                } else {
                    nit.setEditable(true);
                }
            }
        }
    }

}
