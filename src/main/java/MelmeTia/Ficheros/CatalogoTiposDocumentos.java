/*
 * Shows the rows of table af_tipos_documentos in a read-only grid, fills a detail panel for the
 * selected row, and lets the user change its name and active flag or delete it. It can also open a
 * separate entry window for new types. LoadTable copies the rows into the flat vector columns,
 * which the anonymous table model reads directly. Selecting a row calls SelectValue, which
 * re-reads that code from the database, sets SelectedItem and returns the form to view mode. The
 * edit and delete buttons then reveal a confirm button whose handler writes inside a transaction,
 * reloads the grid and goes back to view mode.
 */
package MelmeTia.Ficheros;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoTiposDocumentos extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Connection supplied by the caller and used for every query and update here; no method in
     * this class closes it.
     */
    private Connection conn = null;
    public Object EncabezadosColumnas[] = {"Codigo", "Nombre de Cliente"};
    public Object data[][];
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    /**
     * Set true by the row selection listener; the edit and delete handlers only switch modes once
     * it is set.
     */
    public boolean SelectedItem = false;
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    /**
     * Campo2 holds the type name and becomes editable in edit mode. Campo1 holds the code, stays
     * read-only, and its text is the key for UPDATE and DELETE.
     */
    private JTextField Campo2 = new JTextField();
    private JTextField Campo1 = new JTextField();
    /**
     * jButton1 confirms an update and jButton2 confirms a delete. jButton3 opens the entry window,
     * jButton4 enters delete mode and jButton5 enters edit mode.
     */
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
    /**
     * Grid cells stored flat, code then name for each row, so row r uses indexes 2r and 2r+1;
     * three document types give six elements.
     */
    Vector columns = new Vector();
    /**
     * Header texts for the two grid columns, refilled by LoadTable before the model is attached.
     */
    Vector Nombrecolumns = new Vector();
    /**
     * Reads the vectors on every call, so LoadTable only has to refill them and fire a change for
     * the grid to redraw.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // LoadTable always adds values in pairs, so six elements give three rows.
            return columns.size() / 2;
        }

        // values are stored flat, two per row
        public Object getValueAt(int row, int col) {
            // Row 1, column 1 maps to 2*(1+1-1)+1 = 3, the second row's name.
            return columns.elementAt(2 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // The grid is never edited in place; changes go through the detail fields and the confirm
        // buttons.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel4 = new JLabel();
    /**
     * Active-status chooser with the items "", "Activo" and "Inactivo", added at the end of
     * jbInit.
     */
    private JComboBox Campo4 = new JComboBox();

    /**
     * jbInit runs before LoadTable because LoadTable sets widths and the header renderer on the
     * table it builds. Any exception is only printed, so the frame can still be created without
     * data. The branch code is not used here.
     */
    public CatalogoTiposDocumentos(Connection conn, String IdSucursal) {
        try {
            this.conn = conn;
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Null layout, so each panel and the scroll pane are placed by absolute bounds. The
        // 638-pixel width fits the right panels, which end at x = 625.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(638, 248));
        this.setTitle("Catalogo de Tipos de Documentos");
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(330, 5, 295, 100));
        jScrollPane1.setBounds(new Rectangle(5, 5, 320, 205));
        jPanel2.setLayout(xYLayout2);
        // Auto-resize is off so the 70 and 230 pixel widths set in LoadTable stay fixed, together
        // 300 pixels inside the 320-pixel scroll pane.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jLabel2.setText("Código:");
        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
        jButton1.setEnabled(false);
        jButton2.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
        jButton2.setEnabled(false);
        // XYConstraints give x, y, width and height in pixels inside jPanel1.
        jPanel1.add(Campo4, new XYConstraints(65, 55, 105, 20));
        jPanel1.add(jLabel4, new XYConstraints(10, 60, 50, 15));
        jPanel1.add(Campo2, new XYConstraints(65, 30, 220, 20));
        jPanel1.add(Campo1, new XYConstraints(63, 3, 40, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 35, 50, 15));
        jPanel1.add(jLabel2, new XYConstraints(10, 10, 50, 15));
        jPanel2.add(jButton5, new XYConstraints(130, 5, 40, 30));
        jPanel2.add(jButton4, new XYConstraints(185, 5, 40, 30));
        jPanel2.add(jButton3, new XYConstraints(75, 5, 40, 30));
        // Both confirm buttons share one spot; the Set* mode methods keep only one of them visible
        // at a time.
        jPanel3.add(jButton1, new XYConstraints(125, 5, 40, 30));
        jPanel3.add(jButton2, new XYConstraints(125, 5, 40, 30));
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);

        ListSelectionModel rowSM = jTable1.getSelectionModel();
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
        // Code and name start read-only; only SetEditableUpdate makes the name editable.
        Campo2.setEditable(false);
        Campo1.setEditable(false);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events fired while the selection is still changing are skipped, so the database
                // lookup runs once per finished selection.
                if (e.getValueIsAdjusting()) {
                } else {
                    ListSelectionModel lsm =
                            (ListSelectionModel) e.getSource();
                    // The selection can become empty, for example once LoadTable refreshes the
                    // grid; the detail fields then keep their last values.
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = jTable1.getModel();
                        // The lowest selected index is used, so with several rows selected the
                        // topmost one fills the form.
                        int selectedRow = lsm.getMinSelectionIndex();
                        // Only the code is read from the grid; SelectValue fetches name and status
                        // again from the database.
                        Object data = model.getValueAt(selectedRow, 0);
                        SelectValue(data.toString());
                        SelectedItem = true;
                        // Choosing another row cancels any pending edit or delete mode.
                        SetNotEditable();
                    }
                }
            }
        });

        // Icons are loaded from the classpath using paths held in GeneralTools; jbInit fails if a
        // resource cannot be found.
        Icon Delete = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_OK));

        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jButton1.setIcon(Ok);
        jButton2.setIcon(Ok);
        Campo4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo4.setEnabled(false);
        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Activo:");
        jButton5.setToolTipText("Eliminar");
        jButton3.setToolTipText("Ingresar Nuevo");
        Campo2.setToolTipText("null");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(330, 110, 295, 45));
        Campo1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(330, 160, 295, 50));
        jButton4.setIcon(Delete);
        jButton5.setIcon(Edit);
        jButton3.setIcon(New);

        // The empty first item lets CleanDetail blank the status chooser.
        Campo4.addItem("");
        Campo4.addItem("Activo");
        Campo4.addItem("Inactivo");
    }

    private void jTable1_mouseClicked(MouseEvent e) {

    }

    /**
     * Reloads every row sorted by name. The vectors are cleared only after the query succeeds, so
     * a failed query leaves the previous rows on screen. SQL errors are only printed.
     */
    private void LoadTable() {
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT * FROM  af_tipos_documentos ORDER BY NOMBRE_TIPO_DOCUMENTO");
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");

            while (rs.next()) {
                columns.add(rs.getString("ID_TIPO_DOCUMENTO"));
                columns.add(rs.getString("NOMBRE_TIPO_DOCUMENTO"));
            }
            rs.close();
            stmt.close();
            // The same model instance is set on each reload; setting it rebuilds the table
            // columns, which is why widths and the header renderer are applied again after this.
            jTable1.setModel(dataModel);
            ((AbstractTableModel) dataModel).fireTableDataChanged();
            // Columns are looked up by their header text, taken here from Nombrecolumns.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // This renderer is used only for the header: centered bold text on a grey background.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Fills the detail fields from the row with the given code. If several rows match, the last
     * one wins. If none match, the fields keep their old text. An ACTIVO value of "A" selects
     * "Activo" and any other value selects "Inactivo".
     */
    public void SelectValue(String code) {
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT * FROM  af_tipos_documentos WHERE ID_TIPO_DOCUMENTO = ?");
            stmt.setString(1, code);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Campo1.setText(rs.getString("ID_TIPO_DOCUMENTO"));
                Campo2.setText(rs.getString("NOMBRE_TIPO_DOCUMENTO"));
                if (rs.getString("ACTIVO").equals("A")) {
                    Campo4.setSelectedItem("Activo");

                } else {
                    Campo4.setSelectedItem("Inactivo");

                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Edit mode: the name and status can be changed, and only the update confirm button is shown
     * and enabled.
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
     * Delete mode: the fields are locked and only the delete confirm button is shown and enabled.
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
     * View mode: both confirm buttons are disabled and jButton2 stays visible in the shared spot.
     */
    private void SetNotEditable() {
        Campo2.setEditable(false);
        Campo4.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);

        jButton1.setVisible(false);
        jButton2.setVisible(true);
    }

    /**
     * Selecting "" puts the status chooser back on its blank first item.
     */
    public void CleanDetail() {
        Campo2.setText("");
        Campo1.setText("");
        Campo4.setSelectedItem("");
    }

    private void jButton5_actionPerformed(ActionEvent e) {
        if (SelectedItem) {
            SetEditableUpdate();
        } else {
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
        }
    }

    private void jButton4_actionPerformed(ActionEvent e) {
        if (SelectedItem) {
            SetEditableDelete();
        } else {
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
        }
    }

    /**
     * Writes the name and the first letter of the chosen status, so "Activo" is stored as "A" and
     * "Inactivo" as "I", matching the "A" test in SelectValue. On any exception it rolls back
     * through GeneralTools, shows the exception text and returns false.
     */
    private boolean Actualizar() {
        boolean band = false;
        try {
            GeneralTools.START_TRANSACTION();
            String sql = "UPDATE  af_tipos_documentos SET NOMBRE_TIPO_DOCUMENTO = ?, "
                    + "ACTIVO = ? "
                    + "WHERE ID_TIPO_DOCUMENTO = ?";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo2.getText());
            stmt.setString(2, Campo4.getSelectedItem().toString().substring(0, 1));
            stmt.setString(3, Campo1.getText());
            stmt.executeUpdate();
            stmt.close();
            GeneralTools.COMMIT();
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
            return false;
        }
    }

    /**
     * Deletes by the code shown in Campo1 inside a GeneralTools transaction. A code that matches
     * no row still commits and returns true.
     */
    private boolean Eliminar() {
        boolean band = false;
        try {
            GeneralTools.START_TRANSACTION();
            String sql = "DELETE FROM  af_tipos_documentos WHERE ID_TIPO_DOCUMENTO = ?";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo1.getText());
            stmt.executeUpdate();
            stmt.close();
            GeneralTools.COMMIT();
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage("Error: " + e.toString(), 1, "");
            System.out.println(e);
            return false;
        }
    }

    /**
     * GetMessage with type 4 asks for confirmation and returns the answer. On failure the user
     * first sees the exception from Actualizar, then this general message. The grid is reloaded
     * and view mode restored either way.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema")) {
            if (!Actualizar()) {
                Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");
            }
            LoadTable();
            SetNotEditable();
        }
    }

    /**
     * After a confirmed delete the detail fields are also cleared, since the record they showed
     * may no longer exist.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema")) {
            if (!Eliminar()) {
                Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1, "Mensaje de Sistema");
            }
            LoadTable();
            CleanDetail();
            SetNotEditable();
        }
    }

    /**
     * The entry window gets this frame, an empty string, true and the shared connection. The
     * clearing, reload and view-mode reset run as soon as setVisible returns.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        IngresarTiposDocumentos Frame = new IngresarTiposDocumentos(this, "", true, conn);
        Frame.setVisible(true);
        CleanDetail();
        Campo1.setText("");
        LoadTable();
        SetNotEditable();
    }
}
