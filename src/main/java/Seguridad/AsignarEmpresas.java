/*
 * Lets an administrator choose which companies each user may work in. The upper table lists users
 * from far_usuarios. Selecting one copies its code into a hidden field, loads that user's company
 * ids from aco_empresas_usuarios and rebuilds the lower table of all companies, with a box ticked
 * for each assigned one. Both tables are backed by flat vectors that anonymous models read row by
 * row, and the save handler reads the lower vector directly. loadOpcionesUsuario must run before
 * loadOpciones because the tick values come from the id list it fills. Saving deletes the user's
 * rows and inserts one row per ticked company inside a transaction.
 */
package Seguridad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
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

public class AsignarEmpresas extends JFrame {
    private JTable jTable1 = new JTable();
    Connection conn = null;
    DefaultTableModel dtm = new DefaultTableModel();
    DefaultTableModel dtm2 = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JTextField idUsuario = new JTextField();
    private JTextField NombreAplicacion = new JTextField();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();

    private Vector VOptionsId = new Vector();
    /**
     * Company ids assigned to the user whose code is in idUsuario; loadOpcionesUsuario replaces it
     * and validarOpcion searches it while the company table is built.
     */
    private Vector VOptionsUserId = new Vector();
    private Vector VOptionsUser = new Vector();
    private Vector VOptions = new Vector();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    Icon guardar = new ImageIcon(getClass().getResource("/Contabilidad/" +
                                                         Gt.IMAGEN_GUARDAR));

    /**
     * Row-major store for the user table: each user takes two consecutive slots, code then name.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();

    /**
     * Read-only model over columns: cell (row, col) is slot 2*row+col, so row 1 column 1 is slot
     * 3, and the row count is the slot count halved.
     */
    TableModel dataModel = new AbstractTableModel() {
            public int getColumnCount() {
                    return 2;
            }

            public int getRowCount() {
                    return columns.size() / 2;
            }

            public Object getValueAt(int row, int col) {
                    return columns.elementAt(2 * (row + 1 - 1) + col);
            }

            public String getColumnName(int column) {
                    return Nombrecolumns.elementAt(column).toString();
            }

            public Class getColumnClass(int c) {
                    return getValueAt(0, c).getClass();
            }

            public boolean isCellEditable(int row, int col) {

                    return false;
            }

            public void setValueAt(Object aValue, int row, int column) {
                    columns.setElementAt(aValue, row * 2 + column);
                    fireTableCellUpdated(row, column);
            }
    };

    /**
     * Store for the company table: three slots per company, holding an assigned flag, the name and
     * the id, so [true, "A", "01", false, "B", "02"] is two rows.
     */
    Vector columns2 = new Vector();
    Vector Nombrecolumns2 = new Vector();

    /**
     * Cell (row, col) is slot 3*row+col, so row 1 column 2 is slot 5 and the row count is the slot
     * count divided by three.
     */
    TableModel dataModel2 = new AbstractTableModel() {
            public int getColumnCount() {
                    return 3;
            }

            public int getRowCount() {
                    return columns2.size() / 3;
            }

            public Object getValueAt(int row, int col) {
                    return columns2.elementAt(3 * (row + 1 - 1) + col);
            }

            public String getColumnName(int column) {
                    return Nombrecolumns2.elementAt(column).toString();
            }

            // Column 0 holds Boolean values, so its class is Boolean and JTable draws that column
            // as checkboxes.
            public Class getColumnClass(int c) {
                    return getValueAt(0, c).getClass();
            }

            // Only the checkbox column accepts edits; name and id stay fixed.
            public boolean isCellEditable(int row, int col) {
                    if (col == 0)
                            return true;
                    else
                            return false;
            }

            // Edits are written straight back into columns2, which is how the save handler sees
            // the user's ticks without reading the table.
            public void setValueAt(Object aValue, int row, int column) {
                    columns2.setElementAt(aValue, row * 3 + column);
                    fireTableCellUpdated(row, column);
            }
    };
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable jTable2 = new JTable();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout4 = new XYLayout();
    private JButton jButton1 = new JButton();
    private String idAplicacion = "";
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane3 = new JScrollPane();
    /**
     * jbInit runs before conn is stored, which works because it issues no queries. idUsuario is
     * still empty at this point, so the first load looks up the empty code, and the real user
     * comes later from the row listener.
     */
    public AsignarEmpresas(Connection conn, String idAplicacion) {
            try {
                    jbInit();
                    this.conn = conn;
                    this.idAplicacion = idAplicacion;
                    LoadTable();
                    loadOpcionesUsuario();
                    loadOpciones();
                    Gt.centerFrame(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(511, 596));
        jPanel2.setLayout(xYLayout4);
        this.setTitle("Agregando Opciones");
        jLabel1.setText("CodUsuario:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Nombre:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idUsuario.setEditable(false);
        NombreAplicacion.setEditable(false);
        jPanel1.setBounds(new Rectangle(265, 10, 325, 140));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

        jPanel1.setLayout(xYLayout2);
        jPanel1.add(NombreAplicacion, new XYConstraints(75, 40, 240, 20));
        jPanel1.add(idUsuario, new XYConstraints(75, 15, 105, 20));
        jPanel1.add(jLabel2, new XYConstraints(5, 45, 70, 15));
        jPanel1.add(jLabel1, new XYConstraints(5, 20, 100, 15));
        jPanel2.add(jButton1, new XYConstraints(3, 468, 60, 55));
        jTabbedPane1.addTab("Usuarios", jScrollPane3);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel2, null);
        jScrollPane2.getViewport().add(jTable2, null);
        jTabbedPane2.addTab("Opciones del Sistema", jScrollPane2);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane3.getViewport().add(jTable1, new XYConstraints(30, 20, 330,
                65));
        // Selection on the user table drives the company reloads through the listener added below.
        ListSelectionModel rowSM = jTable1.getSelectionModel();

        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });

        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setIcon(guardar);
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setText("Guardar");
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(425, 25, 70, 535));
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTabbedPane2.setBounds(new Rectangle(5, 235, 410, 325));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        idUsuario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        NombreAplicacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.setResizable(false);

        rowSM.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            //Ignore extra messages.
            if (e.getValueIsAdjusting())
                return;

            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) {
                System.out.println("No rows are selected.");
            } else {
                TableModel model = jTable1.getModel();
                // With several rows selected the lowest index is used; model columns 0 and 1 are
                // the code and the name.
                int selectedRow = lsm.getMinSelectionIndex();
                // The code must be in idUsuario before the reloads below, because
                // loadOpcionesUsuario binds that field's text as its query parameter.
                idUsuario.setText(model.getValueAt(selectedRow, 0).toString());
                NombreAplicacion.setText(model.getValueAt(selectedRow, 1).
                                         toString());
                // Reload the companies assigned to the selected user
                loadOpcionesUsuario();
                loadOpciones();
            }
        }
        });

        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.
                VERTICAL_SCROLLBAR_ALWAYS);
        jTabbedPane1.setBounds(new Rectangle(5, 5, 410, 225));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The panel with the code and name fields stays hidden; the fields are still filled, and
        // idUsuario is the user that every query and the save act on.
        jPanel1.setVisible(false);
    }

    /**
     * Refills columns from every row of far_usuarios ordered by ID_USUARIO, then installs the
     * model, the column widths and a centred grey header renderer. On SQLException the error is
     * only printed and this call does not set the model.
     */
    private void LoadTable() {
            try {
                    Statement stmt = conn.createStatement();
                    ResultSet rs = stmt.executeQuery("select * from far_usuarios oRDER BY ID_USUARIO");
                    // Both vectors are emptied first so that a reload replaces rows instead of
                    // appending them.
                    columns.removeAllElements();
                    Nombrecolumns.removeAllElements();

                    Nombrecolumns.add("C\u00f3digo");
                    Nombrecolumns.add("Nombre");

                    while (rs.next()) {
                            columns.add(rs.getString("ID_usuario"));
                            columns.add(rs.getString("NOMBRE_USUARIO"));
                    }

                    rs.close();
                    stmt.close();
                    jTable1.setModel(dataModel);
                    jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
                    jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(285);
                    jTable1.setRowHeight(20);
                    jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

                    DefaultTableCellRenderer renderer =
                                            new DefaultTableCellRenderer();
                    renderer.setHorizontalAlignment(SwingConstants.CENTER);
                    renderer.setBackground(new java.awt.Color(224, 223, 227));
                    renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
                    renderer.setBorder(jTable1.getBorder());
                    JTableHeader tj = jTable1.getTableHeader();
                    tj.setDefaultRenderer(renderer);
            } catch (SQLException e) {
                    System.out.println(e);
            }

    }

    /**
     * Rebuilds columns2 from every company ordered by name. Each row's flag comes from
     * validarOpcion, checked against the ids loadOpcionesUsuario gathered, and then the model is
     * installed with a checkbox editor on column 0.
     */
    private void loadOpciones() {
            try {
                    Statement stmt = conn.createStatement();
                    ResultSet rs = stmt.executeQuery("select * from aco_empresas order BY nombre_empresa");
                    columns2.removeAllElements();
                    Nombrecolumns2.removeAllElements();

                    Nombrecolumns2.add(" ");
                    Nombrecolumns2.add("Empresa");
                    Nombrecolumns2.add("Codigo");

                    JCheckBox cb = new JCheckBox();
                    String idOpcion = "";
                    while (rs.next()) {
                            idOpcion = rs.getString("id_empresa");
                            // validarOpcion's boolean is boxed into the vector, so slot 0 of each
                            // row holds a Boolean, not a string.
                            columns2.add ( validarOpcion(idOpcion) ) ;
                            columns2.add(rs.getString("NOMBRE_empresa"));
                            columns2.add(idOpcion);
                    }

                    rs.close();
                    stmt.close();
                    jTable2.setModel(dataModel2);
                    jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(30);
                    jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(355);
                    // The checkbox editor toggles the Boolean in column 0 and passes it to
                    // setValueAt, which stores it in columns2.
                    jTable2.getColumn(jTable2.getColumnName(0)).setCellEditor(new DefaultCellEditor(cb));
                    jTable2.setRowHeight(20);
                    jTable2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

                    DefaultTableCellRenderer renderer =
                            new DefaultTableCellRenderer();
                    renderer.setHorizontalAlignment(SwingConstants.CENTER);
                    renderer.setBackground(new java.awt.Color(224, 223, 227));
                    renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
                    renderer.setBorder(jTable2.getBorder());
                    JTableHeader tj = jTable2.getTableHeader();
                    tj.setDefaultRenderer(renderer);
            } catch (SQLException e) {
                    System.out.println(e);
            }
    }

    /**
     * Linear search of VOptionsUserId comparing string forms. It returns true on the first match,
     * and false when the list is empty or holds no match; with ids ["01", "03"], "03" gives true
     * and "02" false.
     */
    private boolean validarOpcion(String idOpcion) {
            boolean band = false;
            for (int i = 0; i < VOptionsUserId.size(); i++) {
                    if (VOptionsUserId.elementAt(i).toString().equals(idOpcion)) {
                            band = true;
                            break;
                    }
            }
            return band;
    }

    /**
     * Fills VOptionsUserId with the company ids linked to the code in idUsuario. The vector is
     * replaced before the query, so after an SQLException it stays empty and no company shows as
     * assigned.
     */
    private void loadOpcionesUsuario() {
            VOptionsUserId = new Vector();
            try {
                    String sql= "select b.ID_empresa,b.NOMBRE_empresa from aco_empresas b, aco_empresas_usuarios a WHERE b.id_empresa = a.id_empresa AND   a.ID_USUARIO = ? "+
                                "ORDER BY b.nombre_empresa";
                    System.out.println(sql);
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, idUsuario.getText());
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                            VOptionsUserId.add(rs.getString("id_empresa"));
                    }
                    rs.close();
                    stmt.close();
            } catch (SQLException e) {
                    System.out.println(e);
            }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
            // Saving needs a selected user; with an empty code it returns without touching the
            // database.
            if (idUsuario.getText().equals("")) return;
            String sql = "";
            try {
                    // The delete and the inserts run as one transaction.
                    GeneralTools.START_TRANSACTION();
                    // All of the user's existing assignments are removed first, so that after the
                    // inserts below the user has exactly the ticked companies.
                    sql = "delete from aco_empresas_usuarios where id_usuario = ?";
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, idUsuario.getText());
                    try {
                            stmt.executeUpdate();
                    } catch (Exception ex) {
                            System.out.println(ex);
                            throw ex;
                    }
                    stmt.close();
                    sql = "insert into aco_empresas_usuarios(ID_usuario,id_empresa)values(?,?)";
                    stmt = conn.prepareStatement(sql);
                    // Steps three slots per row: i is the flag slot and i+2 the id slot, and a
                    // Boolean true prints as "true". For [true, "A", "01", false, "B", "02"], only
                    // id "01" is inserted.
                    for (int i = 0; i < columns2.size(); i++, i++, i++) {
                            if (columns2.elementAt(i).toString().equals("true")) {
                                    stmt.setString(1, idUsuario.getText());
                                    stmt.setString(2, (String) columns2.elementAt(i + 2));
                                    try {
                                            // A failed insert is printed and ends the save, which
                                            // is then rolled back.
                                            stmt.executeUpdate();
                                    } catch (Exception ex) {
                                            System.out.println(ex);
                                            throw ex;
                                    }

                            }
                    }
                    stmt.close();
                    // The commit comes only after the delete and every insert succeed. A failed
                    // delete is rethrown the same way as a failed insert, so the rollback below
                    // undoes it along with any inserts.
                    GeneralTools.COMMIT();
                    // Shown only after the delete and all inserts were committed.
                    Ap.GetMessage("Configuracion de usuario guardada.",3,"");
            } catch (Exception ex) {
                    System.out.println(ex);
                    GeneralTools.ROLLBACK();
                    Ap.GetMessage(ex.toString(),1,"");
            }
    }
}
