/*
 * Shows one company's cost centres from the aco_centros_costo table in a window where users can
 * browse, inspect, edit and delete them. The name and code filter fields re-run LoadTable on every
 * key release, and it refills a flat vector that backs a two-column read-only table model.
 * Selecting a row loads that record into a locked detail panel through SelectValue and sets
 * SelectedItem. The edit and delete buttons then unlock the panel and show the matching confirm
 * button, whose handler runs the UPDATE or DELETE and reloads the table. New records are entered
 * through IngresarCentrodeCosto, and the table is reloaded afterwards.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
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

/**
 * Every query and update built here splices the company id into its WHERE clause, so the window
 * only ever reads and changes rows of the company it was opened for.
 */
public class CatalogoCentrosdeCosto extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    /**
     * Names for table headers. The headers the table actually shows come from Nombrecolumns, which
     * LoadTable refills.
     */
    public Object[] EncabezadosColumnas = {"Codigo", "Nombre de Cliente"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    java.awt.Font Tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11);
    /**
     * Set to true by the table selection listener. The edit and delete buttons refuse to act until
     * it is true.
     */
    public boolean SelectedItem = false;
    private javax.swing.JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    ApplicationMessages Ap = new ApplicationMessages();
    Tools.GeneralTools Gt = new Tools.GeneralTools();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    java.awt.Image Logo = new ImageIcon(getClass().getResource("Imagenes/LogoWS.png")).getImage();
    /**
     * Filled by LoadEmpresas with a leading empty entry followed by the id_empresa of each active
     * company.
     */
    private Vector<String> VidEmpresas = new Vector<String>();
    /**
     * Holds the table cells flattened row by row, so each row is two consecutive elements: code,
     * then name. LoadTable clears and refills it, and dataModel reads from it directly.
     */
    Vector<Object> columns = new Vector();
    /**
     * Header texts for dataModel's two columns, indexed by column number and rebuilt on every
     * LoadTable call.
     */
    Vector<String> Nombrecolumns = new Vector();
    /**
     * A view over the columns vector rather than a copy, so the table shows whatever the vector
     * holds the next time it repaints.
     */
    TableModel dataModel =
        new AbstractTableModel() {
            @Override
                public int getColumnCount() {
                return 2;
            }

            @Override
                public int getRowCount() {
                // The flat vector holds two elements per row, so 6 elements give 3 rows.
                return columns.size() / 2;
            }

            @Override
                public Object getValueAt(int row, int col) {
                // Maps a cell to its place in the flat vector: the index is 2*row + col, so row 1,
                // column 1 reads element 3, which is the name of the second record.
                return columns.elementAt(2 * (row + 1 - 1) + col);
            }

            @Override
                public String getColumnName(int column) {
                return Nombrecolumns.elementAt(column).toString();
            }

            @Override
                public Class getColumnClass(int c) {
                // The class is taken from the first row, so column 0 reports whatever type the
                // code cell holds, here a String.
                return getValueAt(0, c).getClass();
            }

            @Override
                public boolean isCellEditable(int row, int col) { return false; }

            @Override
                public void setValueAt(Object aValue, int row,
                                       int column) {
                // Appends the value to the end of the flat vector rather than replacing the
                // element at row and column.
                columns.add(aValue);
            }
        };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    /**
     * Stays null until the first selection event arrives. Code that uses it either runs only after
     * a row was selected, or checks it for null first.
     */
    private ListSelectionModel lsm = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox Campo4 = new JComboBox();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea Campo2 = new JTextArea();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private JPanel jPanel5 = new JPanel();
    private XYLayout xYLayout5 = new XYLayout();
    private JTextField Codigo = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JTextField Nombre = new JTextField();
    private Vector<String> vectorFlujoEfectivo = new Vector<String>();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();

    /**
     * jbInit has to run before LoadTable, because LoadTable reads the filter fields and installs
     * the model on the table that jbInit wires up. Any exception is printed and the frame is still
     * built. The second setIconImage call replaces the logo set earlier.
     */
    public CatalogoCentrosdeCosto(Connection conn, String IdEmpresa,
                         String NombreEmpresa) {
        try {
            this.conn = conn;
            this.NombreEmpresa = NombreEmpresa;
            setIconImage(Logo);
            this.IdEmpresa = IdEmpresa;
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            setIconImage(Tools.GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the absolute-positioned layout and registers the listeners. The filter fields reload
     * the table, a row selection loads the detail panel, and the five buttons route to the
     * handlers below. The detail fields start read-only and both confirm buttons start disabled.
     */
    private void jbInit() throws Exception {
        Nombre.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    Nombre_keyReleased(e);
                }
            });
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(897, 340));
        this.setTitle("Fichero de Cuentas - " +
                      FrameMain.nombreEmpresa.getText());
        jPanel5.setLayout(xYLayout5);
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(495, 80, 385, 115));
        jScrollPane1.setBounds(new Rectangle(5, 80, 485, 220));
        jPanel2.setLayout(xYLayout2);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        jLabel2.setText("Código:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jButton1.setEnabled(false);
        jButton2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jButton2.setEnabled(false);
        jScrollPane2.getViewport().add(Campo2, null);
        jPanel1.add(jScrollPane2, new XYConstraints(108, 28, 260, 50));
        jPanel1.add(Campo4, new XYConstraints(108, 83, 110, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 88, 50, 15));
        jPanel1.add(Campo1, new XYConstraints(108, 3, 170, 20));
        jPanel1.add(jLabel3, new XYConstraints(5, 35, 50, 15));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));
        jPanel2.add(jButton5, new XYConstraints(170, 8, 40, 30));
        jPanel2.add(jButton4, new XYConstraints(223, 8, 40, 30));
        jPanel2.add(jButton3, new XYConstraints(113, 8, 40, 30));
        // Both confirm buttons share the same spot in jPanel3. The SetEditable methods keep only
        // one of them visible at a time: jButton1 confirms an update and jButton2 confirms a
        // delete.
        jPanel3.add(jButton1, new XYConstraints(173, 5, 35, 30));
        jPanel3.add(jButton2, new XYConstraints(173, 5, 35, 30));
        jPanel5.add(Nombre, new XYConstraints(303, 8, 500, 20));
        jPanel5.add(jLabel8, new XYConstraints(253, 13, 50, 15));
        jPanel5.add(jLabel7, new XYConstraints(8, 13, 50, 15));
        jPanel5.add(Codigo, new XYConstraints(63, 8, 180, 20));
        jTabbedPane1.addTab("Filtros de Busqueda", jPanel5);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton4.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton4_actionPerformed(e);
                }
            });
        jButton5.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton5_actionPerformed(e);
                }
            });
        Campo1.setEditable(false);
        // The selection listener is the only place that loads a record into the detail panel and
        // sets SelectedItem.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Skips the intermediate events fired while a selection is still being
                    // dragged, so each finished selection loads the record only once.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }

                    lsm = (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model1 = jTable1.getModel();
                        // With several rows selected, the topmost one is used. Its column 0 holds
                        // the cost centre code, which is passed to SelectValue.
                        int selectedRow = lsm.getMinSelectionIndex();
                        Object data = model1.getValueAt(selectedRow, 0);
                        SelectValue(data.toString());
                        SelectedItem = true;
                        // A fresh selection always returns the panel to read-only, which drops any
                        // half-started edit or delete on the previous record.
                        SetNotEditable();
                    }
                }
            });
        jTabbedPane1.setBounds(new Rectangle(5, 5, 875, 70));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Icon Delete =
            new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
        Icon Edit =
            new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
        Icon New =
            new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
        Icon Ok =
            new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
        Icon PrintIcon =
            new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
        Codigo.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        Codigo.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    Codigo_mouseReleased(e);
                }
            });
        Nombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Nombre:");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Código:");
        Codigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel5.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        Campo2.setEditable(false);
        Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo2.setLineWrap(true);
        Campo2.setWrapStyleWord(true);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.addMouseListener(new MouseAdapter() {
                @Override
                    public void mouseClicked(MouseEvent e) {
                    jScrollPane1_mouseClicked(e);
                }
            });
        jButton4.setToolTipText("Eliminar Registro");
        Campo4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo4.setEnabled(false);
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Estado:");
        jButton1.setIcon(Ok);
        jButton2.setIcon(Ok);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jButton5.setToolTipText("Actualizar Registro");
        jButton3.setToolTipText("Nuevo Registro");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(495, 200, 385, 45));
        Campo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(495, 250, 385, 50));
        jButton4.setIcon(Delete);
        jButton5.setIcon(Edit);
        jButton3.setIcon(New);
        // The empty first item is what CleanDetail selects, and it is the value jButton1's
        // validation rejects as a missing state.
        Campo4.addItem("");
        Campo4.addItem("Activo");
        Campo4.addItem("Inactivo");
    }

    /**
     * Rebuilds the listing from the database using the current contents of the two filter fields.
     * Centre '0' is always excluded, and rows come back ordered by code.
     */
    private void LoadTable() {
        try {
            String sql =
                "select * from aco_centros_costo " +
                "where ID_CENTRO_COSTO <> '0' AND id_empresa = " + IdEmpresa +
                " ";
            // A non-empty name filter matches anywhere in the upper-cased name. For example,
            // typing "caja" binds "%CAJA%" against ucase(nombre_centro_costo).
            if (Nombre.getText().length() > 0) {
                sql +=
                    "and ucase(nombre_centro_costo) " + "like ? ";
            }
            // A non-empty code filter is a prefix match: typing "01" binds "01%". When both
            // filters are empty, neither placeholder is added and none is bound.
            if (Codigo.getText().length() > 0)
                sql +=
                        "and id_centro_costo  like ? ";
            sql += " ORDER BY ID_CENTRO_COSTO";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Los filtros se enlazan en el mismo orden en que se agregaron
            int param = 1;
            if (Nombre.getText().length() > 0)
                stmt.setString(param++, "%" + Nombre.getText().toUpperCase() + "%");
            if (Codigo.getText().length() > 0)
                stmt.setString(param++, Codigo.getText() + "%");
            ResultSet rs = stmt.executeQuery();
            // Both vectors are cleared before refilling, so repeated calls from the key listeners
            // never pile up old rows or headers.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Cód.");
            Nombrecolumns.add("Nombre");
            while (rs.next()) {
                columns.add(rs.getString("ID_CENTRO_COSTO"));
                columns.add(rs.getString("nombre_centro_costo"));
            
            }
            rs.close();
            stmt.close();
            // Installing the same model instance again makes the table rebuild its columns. This
            // is why the widths, row height and font are set again after it on every reload.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(125);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(340);
            jTable1.setRowHeight(20);
            java.awt.Font Tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13);
            jTable1.setFont(Tahoma);
            DefaultTableCellRenderer renderer =
                new DefaultTableCellRenderer();
            // The renderer is used for header cells only: centred bold Verdana text on a grey
            // background.
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            java.awt.Font fuente = new java.awt.Font("Verdana", java.awt.Font.BOLD, 10);
            renderer.setFont(fuente);
            renderer.setBorder(jTable1.getBorder());
            // Obtenemos el encabezado de la tabla
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Fills the read-only detail panel with one cost centre of the current company. If no row
     * matches, the fields keep their previous values. If several rows matched, the last one would
     * win.
     */
    public void SelectValue(String code) {
        try {
            PreparedStatement stmt =
                conn.prepareStatement("select a.* ," +
                                  "b.nombre_empresa " +
                                  " FROM aco_centros_costo a , aco_empresas b " +
                                  " WHERE a.id_empresa = b.id_empresa " +
                                  " and a.ID_CENTRO_COSTO = ? " +
                                  " and a.id_empresa = " + IdEmpresa + " ");
            stmt.setString(1, code);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Campo1.setText(rs.getString("ID_CENTRO_COSTO"));
                Campo2.setText(rs.getString("nombre_centro_Costo"));
                // ACTIVO equal to "A" selects "Activo", and any other value selects "Inactivo".
                // Actualizar writes back the first letter of the chosen item, so the two methods
                // agree on this encoding.
                if ((rs.getString("ACTIVO")).equals("A"))
                    Campo4.setSelectedItem("Activo");
                else Campo4.setSelectedItem("Inactivo");
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Edit mode: the name and state become editable. The update confirm button is shown and
     * enabled, and the delete confirm button is hidden. The code field stays read-only, because it
     * identifies the row being updated.
     */
    private void SetEditableUpdate() {
        Campo2.setEditable(true);
        Campo4.setEnabled(true);
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
    }

    /**
     * Delete mode: the fields stay locked so the user sees exactly the record being removed. Only
     * the delete confirm button is shown.
     */
    private void SetEditableDelete() {
        Campo2.setEditable(false);
        Campo4.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
    }

    /**
     * Read-only state with neither action armed. jButton1 stays visible but disabled, so the
     * shared button spot is never empty.
     */
    private void SetNotEditable() {
        Campo2.setEditable(false);
        Campo4.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
    }

    /**
     * Blanks the detail panel and sets the state combo back to its empty first item.
     */
    public void CleanDetail() {
        Campo2.setText("");
        Campo1.setText("");
        Campo4.setSelectedItem("");
    }

    /**
     * Unlocks editing only after a row has been selected at some point, so the update always
     * targets the code that SelectValue loaded into Campo1.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (SelectedItem)
            SetEditableUpdate();
        else
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2,
                          "Mensaje");
    }

    /**
     * Arms deletion under the same selection rule as the edit button.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (SelectedItem)
            SetEditableDelete();
        else
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2,
                          "Mensaje");
    }

    /**
     * Writes the edited name and state of the record whose code is in Campo1, then returns true.
     * On SQLException it logs the error through Gt, shows the message and returns false, which
     * keeps the panel in edit mode.
     */
    private boolean Actualizar() {
        boolean band = false;
        try {
            String sql =
                "UPDATE aco_centros_costo " + "sET nombre_centro_costo " + "= ?, " +
                "ACTIVO " + "= ? " +
                "where id_centro_costo " + "= ? and id_empresa = " + IdEmpresa +
                "";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo2.getText());
            // The state is stored as the first letter of the combo item: "Activo" becomes "A" and
            // "Inactivo" becomes "I". jButton1 rejects the empty item first, so substring(0, 1)
            // always has a character to take here.
            stmt.setString(2, Campo4.getSelectedItem().toString().substring(0, 1));
            stmt.setString(3, Campo1.getText());
            stmt.executeUpdate();
            stmt.close();
            return true;
        } catch (SQLException e) {
            System.out.println(e);
            Gt.WriteLog(e.toString(), conn);
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        }
    }

    /**
     * Deletes the record in Campo1 inside a transaction managed by Gt. Success commits and clears
     * the table selection. Failure shows the error, rolls back and returns false.
     */
    private boolean Eliminar() {
        boolean band = false;
        try {
            Gt.START_TRANSACTION();
            String sql = "delete  from aco_centros_costo " + "" +
                "where id_centro_costo " + "= ? and id_empresa = " + IdEmpresa +
                "";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo1.getText());
            stmt.executeUpdate();
            stmt.close();
            Gt.COMMIT();
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println(e.getErrorCode());
            Ap.GetMessage(e.toString(), 1, "");
            Gt.ROLLBACK();
            return false;
        }
        // lsm is not null here, because the delete button is enabled only in delete mode. Delete
        // mode requires SelectedItem, which the selection listener sets right after assigning lsm.
        lsm.clearSelection();
        return true;
    }

    /**
     * Checks, in order, that the code, name and state are not empty. Each failed check shows its
     * own message, moves the focus and stops before the confirmation prompt.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (Campo1.getText().length() == 0) {
            Ap.GetMessage("El Codigo no puede ser vacio !!!", 3,
                          "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if (Campo2.getText().length() == 0) {
            Ap.GetMessage("El nombre no puede ser vacia !!!", 3,
                          "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if (Campo4.getSelectedItem().toString().length() == 0) {
            Ap.GetMessage("El estado no puede ser vacio !!!", 3,
                          "Mensaje de Sistema");
            Campo4.grabFocus();
            return;
        }
        // GetMessage with type 4 is used as a yes/no prompt. Only a positive answer saves, and a
        // successful save reloads the listing and locks the detail again.
        if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",
                          4, "Mensaje de Sistema")) {
            if (Actualizar()) {
                LoadTable();
                SetNotEditable();
            }
        }
    }

    /**
     * After a confirmed delete, the listing is reloaded and the panel is cleared and locked,
     * whether or not Eliminar succeeded, because its result is not checked.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4,
                          "Mensaje de Sistema")) {
            Eliminar();
            LoadTable();
            CleanDetail();
            SetNotEditable();
        }
    }

    /**
     * Opens the entry form with this frame, the connection and the company id. Once setVisible
     * returns, the detail panel is cleared and locked and the listing is reloaded. Any leftover
     * selection is cleared only if a selection model has been captured.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
       IngresarCentrodeCosto Frame = null;
       Frame =
              new IngresarCentrodeCosto(this, "", true, conn, IdEmpresa, new JTextField());
       Frame.setVisible(true);
       CleanDetail();
       Campo1.setText("");
       SetNotEditable();
       LoadTable();
       if(lsm != null) lsm.clearSelection();
    }

    private void jScrollPane1_mouseClicked(MouseEvent e) {
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
        {
        }
    }

    /**
     * Builds the report parameters and runs "ReporteCatalogoCuentas". HoraReporte takes the text
     * returned by ObtenerFechaHora from index 10 onward, with surrounding whitespace trimmed.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        new GeneralTools();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IdEmpresa", IdEmpresa);
        map.put("NombreEmpresa", NombreEmpresa);
        map.put("HoraReporte",
                GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
        ReportManager rm = new ReportManager();
        rm.ExecuteReport("ReporteCatalogoCuentas", "Vista", map, conn, 2);
    }

    /**
     * Appends rather than replaces, so each call adds another empty entry followed by every active
     * company id again. A query error is printed, and the entries added so far are kept.
     */
    private void LoadEmpresas() {
        VidEmpresas.add("");
        try {

            String sql = "select * from aco_empresas where activo = 'A'";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                VidEmpresas.add(rs.getString("id_empresa"));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }

    }

    private void clasificacion_actionPerformed(ActionEvent e) {


    }

    /**
     * Releasing the mouse over the code filter also reloads the listing.
     */
    private void Codigo_mouseReleased(MouseEvent e) {
        LoadTable();
    }

    /**
     * Each key release in either filter re-runs the whole query, so the table follows the filter
     * text as the user types.
     */
    private void Nombre_keyReleased(KeyEvent e) {
        LoadTable();
    }

    private void Codigo_keyReleased(KeyEvent e) {
        LoadTable();
    }
}
