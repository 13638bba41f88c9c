/*
 * Shows a dialog that lists suppliers from the far_proveedores table and lets the user filter them
 * by name. When a row is selected, it copies that supplier's code, name, contact and first phone
 * number into text fields passed in by the caller, then closes. Each constructor builds the
 * controls in jbInit, stores the caller's fields and calls LoadTable. LoadTable queries the
 * database and refills four parallel vectors that back the table model. The choice is returned by
 * a row-selection event, not by the mouse-click handler, and the Buscar button and Enter in the
 * name box both rerun LoadTable with the current name text.
 */
package MelmeTia.Listas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaProveedores extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();

    private JTable jTable1 = new JTable();

    private Connection conn = null;
    public Object[] EncabezadosColumnas = { "Codigo", "Nombre" };
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean SelectedItem = false;

    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();

    private JFrame Ventana = new JFrame();

    public JTextField Contacto = new JTextField();
    public JTextField Telefono = new JTextField();

    /**
     * Holds two entries per supplier, code then name, so the table model reads it as a flat list
     * of pairs.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
    /**
     * contactos and telefonos hold one entry per supplier in the same order as the pairs in
     * columns, so a table row index reads them directly.
     */
    Vector contactos = new Vector();
    Vector telefonos = new Vector();

    /**
     * Table model that reads the column pairs straight from the vectors that LoadTable fills; it
     * is read-only because isCellEditable is always false.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // Each row uses two entries, so six entries give three rows.
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // The index reduces to 2*row+col; for example, row 1, column 1 reads entry 3, which is
            // the second supplier's name.
            return columns.elementAt(2 * ((row + 1) - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The column type is taken from the value in row 0 of that column.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    /**
     * With this constructor, the contact and phone text go into the dialog's own Contacto and
     * Telefono fields, which jbInit never adds to the screen; the dialog is also centered and made
     * non-resizable.
     */
    public ListaProveedores(Frame parent, String title, boolean modal,
                            Connection conn, JTextField idProveedor,
                            JTextField NombreProveedor) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            jbInit();
            // Assigning these after jbInit still works, because the selection listener reads the
            // fields when a row is selected, not when the listener is registered.
            this.idProveedor = idProveedor;
            this.NombreProveedor = NombreProveedor;
            // The name box is still empty here, so the first load lists every supplier.
            LoadTable("");
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the first constructor but also takes the caller's contact and phone fields; unlike
     * the first, it neither centers the dialog nor makes it non-resizable.
     */
    public ListaProveedores(Frame parent, String title, boolean modal,
                            Connection conn, JTextField idProveedor,
                            JTextField NombreProveedor, JTextField Contacto,
                            JTextField Telefono) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            jbInit();
            this.idProveedor = idProveedor;
            this.NombreProveedor = NombreProveedor;
            this.Contacto = Contacto;
            this.Telefono = Telefono;
            LoadTable("");
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With a null layout, every component below is placed by explicit bounds.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(457, 395));
        // The title reads the company name from FrameMain at construction time, so later changes
        // to that field do not update it.
        this.setTitle("Lista de Proveedores - " + FrameMain.nombreEmpresa.getText() );
        jScrollPane1.setBounds(new Rectangle(10, 45, 430, 305));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting())
                    return;

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    // The lowest selected index works for the model and for both parallel vectors,
                    // since LoadTable fills all of them in the same row order.
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model.getValueAt(selectedRow, 0);
                    idProveedor.setText(data.toString());
                    NombreProveedor.setText(model.getValueAt(selectedRow, 1).toString());
                    Contacto.setText((String) contactos.elementAt(selectedRow));
                    Telefono.setText((String) telefonos.elementAt(selectedRow));

                    try {
                        // Pauses 400 ms on the event thread before re-enabling Ventana and
                        // closing; an interruption is ignored.
                        Thread.sleep(400);
                    } catch (Exception e1) {
                    }

                    Ventana.setEnabled(true);
                    // Disposing the dialog hands control back to the caller, whose fields now hold
                    // the chosen supplier.
                    dispose();
                }
            }
        });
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
        Nombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }
        });
        jPanel1.setBounds(new Rectangle(10, 5, 430, 35));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel1.add(jButton1, new XYConstraints(338, 3, 75, 20));
        jPanel1.add(Nombre, new XYConstraints(58, 3, 275, 20));
        jPanel1.add(jLabel1, new XYConstraints(5, 10, 105, 15));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jScrollPane1, null);
    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }

    private void LoadTable(String codigo) {
        try {
            // The "1=1" condition lets each optional filter below be appended with a leading
            // "and".
            String sql = "select * from far_proveedores where 1=1 ";
                          
            if (Nombre.getText().length() > 0) {
                sql = sql +
                        "and Ucase(nombre_proveedor) like ? ";
            }
            // Every call shown passes an empty codigo, so only the name filter is ever added.
            if (codigo.length() > 0)
                sql = sql + "and id_proveedor  = ? ";
               // The order by clause is always appended, so rows, and therefore the parallel
               // vectors, come back sorted by supplier name.
               sql = sql + " order by nombre_proveedor ";                                  
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The parameter counter keeps the placeholder numbers in the order the clauses were
            // appended: name first, then code.
            int param = 1;
            if (Nombre.getText().length() > 0)
                stmt.setString(param++, "%" + Nombre.getText().toUpperCase() + "%");
            if (codigo.length() > 0)
                stmt.setString(param++, codigo);
            ResultSet rs = stmt.executeQuery();

            // The vectors are cleared only after the query has succeeded, so a failed search
            // leaves the previous list on screen; clearing them first lets a new search replace
            // the rows instead of adding to them.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            contactos.removeAllElements();
            telefonos.removeAllElements();

            // The header names are added again after clearing; getColumnName reads them by index.
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");
            while (rs.next()) {

                columns.add(rs.getString("id_proveedor"));
                columns.add(rs.getString("nombre_proveedor"));
                contactos.add(rs.getString("contacto"));
                telefonos.add(rs.getString("telefono1"));

            }
            rs.close();
            stmt.close();
            // Setting the model again makes the table rebuild its columns, which is why the widths
            // and header renderer are reapplied after it.
            jTable1.setModel(dataModel);
            // Columns are looked up by their header text, so these names must match the entries
            // added to Nombrecolumns.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(360);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new java.awt.Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);

        } catch (SQLException e) {
            // On a database error the message is only printed; if the query failed, the vectors
            // and table keep the previous results.
            System.out.println(e);
        }

    }

    private void this_windowClosing(WindowEvent e) {
        // Closing the window re-enables Ventana in the same way as a selection, but leaves the
        // caller's fields untouched.
        Ventana.setEnabled(true);
    }

    private void jButton1_actionPerformed(ActionEvent e) {

        // Reruns the query using whatever is currently typed in the name box.
        LoadTable("");

    }

    private void Nombre_keyReleased(KeyEvent e) {
        // Pressing Enter in the name box searches the same
        // way as the button.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable("");
        }
    }

}
