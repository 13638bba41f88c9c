/*
 * A modal picker that lists aco_conceptos rows as code and name, filtered by the typed name.
 * Selecting a row copies its code and name into the two JTextFields the caller passed in and
 * disposes the dialog; this is how the caller receives the choice. Buscar reloads with the name
 * filter. Nueva opens IngresarConcepto modally and then reloads only the row with the highest
 * id_concepto. Each LoadTable call clears and refills the shared columns vector, which dataModel
 * reads.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaConceptos extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    public Object EncabezadosColumnas[] = {
    "Codigo",
    "Nombre" };

    public Object data[][];
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);

    public boolean SelectedItem = false;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    /**
     * These fields are replaced in the constructor by the caller's own fields, so writes on
     * selection reach the caller.
     */
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    private JFrame Ventana = new JFrame();

    /**
     * Cells are stored flat, two per row: even indexes hold codes and odd indexes hold names.
     */
    Vector<Object> columns = new Vector<Object>(); // Data de los
    // registros
    Vector<String> Nombrecolumns = new Vector<String>(); // data del nombre
    // de las
    // columnas
    TableModel dataModel = new AbstractTableModel() {

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // Row r and column c map to index 2*r + c; for example, row 2, column 1 is element 5.
            return columns.elementAt(2 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // Reads row 0, so it needs at least one loaded row when called.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Ignores row and column and appends to the flat vector.
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();

    /**
     * conn is set before jbInit, and the caller's fields are swapped in before LoadTable, which
     * runs unfiltered because the name box is still empty.
     */
    public ListaConceptos(Frame parent, String title, boolean modal, Connection conn, JTextField idProveedor,
            JTextField NombreProveedor) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            jbInit();

            this.idProveedor = idProveedor;
            this.NombreProveedor = NombreProveedor;
            LoadTable("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(350, 395));
        this.setTitle("Lista de Conceptos");
        jScrollPane1.setBounds(new Rectangle(10, 45, 320, 260));
        // With auto-resize off, the preferred widths of 60 and 240 set in LoadTable are used as
        // given, and the scroll pane can scroll.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });

        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.

                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {

                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    // The first selected view row is used directly as a model row; no sorter is
                    // installed, so the two match.
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model.getValueAt(selectedRow, 0);
                    idProveedor.setText(data.toString());
                    NombreProveedor.setText(model.getValueAt(selectedRow, 1).toString());

                    try {
                        // Delays closing by 400 ms. The sleep runs on the event dispatch thread,
                        // so the dialog does not respond while it waits.
                        Thread.sleep(400);
                    } catch (Exception exception) {
                    }
                    Ventana.setEnabled(true);
                    dispose();
                }
            }
        });

        jButton2.setText("Nueva");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });

        jPanel2.setBounds(new Rectangle(10, 310, 320, 45));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton1.setText("Buscar");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel1.setText("Nombre:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Nombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(10, 5, 320, 35));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });

        jScrollPane1.getViewport().add(jTable1, null);

        jPanel1.add(jButton1, new XYConstraints(235, 5, 75, 20));
        jPanel1.add(Nombre, new XYConstraints(60, 5, 170, 20));
        jPanel1.add(jLabel1, new XYConstraints(5, 5, 105, 15));
        jPanel2.add(jButton2, new XYConstraints(105, 10, 105, 25));
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jScrollPane1, null);
        Nombre.grabFocus();

    }

    private void jTable1_mouseClicked(MouseEvent e) {

    }

    private void LoadTable(String codigo) {
        try {
            // The constant 1=1 clause lets each optional filter be appended with a leading "and".
            String sql = "select * from aco_conceptos where 1=1 ";
            if (Nombre.getText().length() > 0) {
                // The match is case-insensitive because both sides are upper-cased; typing "caja"
                // binds "%CAJA%", a substring match.
                sql += "and ucase(nombre_concepto) like ? ";
            }
            if (codigo.length() > 0) {
                // The code is spliced in as a bare number. Parameter 1 is always the name, because
                // that is the only placeholder.
                sql += "and id_concepto  = " + codigo + " ";
            }
            sql += " order by nombre_concepto ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            if (Nombre.getText().length() > 0) {
                stmt.setString(1, "%" + Nombre.getText().toUpperCase() + "%");
            }
            ResultSet rs = stmt.executeQuery();

            // Both vectors are cleared first so rows from an earlier load do not remain. The
            // headers are rebuilt each time because closing the window empties them.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");

            while (rs.next()) {

                columns.add(rs.getString("id_concepto"));
                columns.add(rs.getString("nombre_concepto"));

            }

            rs.close();
            stmt.close();
            // The model is set after the vectors are filled; the widths are applied afterwards
            // because setting the model rebuilds the columns.
            jTable1.setModel(dataModel);

            // getColumn looks columns up by header text, so the two header names must differ.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(60);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(240);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // This renderer styles only the header cells: centered, grey, bold.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            final JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        } catch (SQLException e) {
            // SQL errors are only printed, and the table keeps whatever model it had.
            System.out.println(e);
        }

    }

    private void this_windowClosing(WindowEvent e) {
        Ventana.setEnabled(true);
        // Clearing here is why LoadTable re-adds the header names.
        columns.removeAllElements();
        Nombrecolumns.removeAllElements();
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable("");
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // setVisible blocks until the modal IngresarConcepto closes, so the max-id query runs
        // afterwards.
        IngresarConcepto a = new IngresarConcepto(new Frame(), "", true, conn);
        a.setVisible(true);
        // If nothing was entered, the current highest code is shown instead. Any text in the name
        // box still narrows the result. Example: max 15 gives LoadTable("15").
        String Codigo = LoadMaxId();
        LoadTable(Codigo);
    }

    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            // No +1 here: the current maximum is read, which is the highest code present after the
            // insert.
            String sql = "Select max(id_concepto) as max from aco_conceptos";

            System.out.println(sql);
            String MaxId = "";

            ResultSet rs = stmt.executeQuery(sql);

            while (rs.next()) {
                MaxId = rs.getString("max");
            }

            // An empty table gives NULL, which is turned into "1".
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }

            rs.close();
            stmt.close();
            return MaxId;

        } catch (Exception e) {
            System.out.println(e);
            // On error "0" is returned, and it is then used as the code filter.
            return "0";
        }
    }

}
