/*
 * Provides a dialog that takes one name and inserts it into af_linea_presupuestos using a
 * Connection handed in by the caller. Ingresar rejects an empty name. Insertar then runs the
 * next-id lookup and the insert between Gt.START_TRANSACTION and Gt.COMMIT, calls Gt.ROLLBACK on
 * any exception, and lets the dialog dispose itself only after success. The class also carries a
 * read-only two-column table model backed by flat Vectors.
 */
package MelmeTia.Ficheros;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarLineaPresupuestos extends JDialog {
    private JTextField Campo2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTable jTable1 = null;
    /**
     * Assigned in the constructor after jbInit and used by both Insertar and LoadMaxId, so it must
     * be non-null before Ingresar is pressed.
     */
    private Connection conn = null;
    private String sql2 = "";
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Holds cell values row-major in one flat list, two entries per row; Nombrecolumns holds the
     * two header strings by column index.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
    /**
     * Maps (row, col) to index 2*row + col of columns, so row 1, column 0 reads element 2. A
     * five-element vector reports 2 rows, which leaves the odd last value unreachable.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            return columns.elementAt(((2 * (row + 1 - 1)) + col));
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        // Takes the class from row 0, so at least one row must be present whenever the table asks
        // for column classes.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Ignores row and column and appends the value to the end of columns, so values must
        // arrive in row-major order to land in the intended cells.
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };
    private JFrame Ventana = new JFrame();
    private JButton jButton2 = new JButton();
    private JButton jButton1 = new JButton();
    private GeneralTools Gt = new GeneralTools();
    private JLabel jLabel113 = new JLabel();
    private JPanel jPanel2 = new JPanel();

    /**
     * If jbInit throws, the exception is printed and conn is never assigned, which leaves later
     * database calls without a connection.
     */
    public IngresarLineaPresupuestos(Frame parent, String title, boolean modal, Connection conn) {
        super(parent, title, modal);
        try {
            jbInit();
            this.conn = conn;
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Buttons sit at fixed bounds on the content pane, and the inner controls use
        // XYConstraints (x, y, width, height) inside jPanel1. The blue swatch next to Campos
        // Obligatorios matches Campo2's background.
        getContentPane().setLayout(null);
        setSize(new Dimension(325, 151));
        setTitle("Nuevo");
        setFont(new Font("Verdana", Font.PLAIN, 11));
        Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo2.setBackground(new Color(165, 198, 255));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(5, 5, 305, 70));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jButton2.setText("Cancelar");
        jButton2.setBounds(new Rectangle(160, 85, 105, 25));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton1.setText("Ingresar");
        jButton1.setBounds(new Rectangle(40, 85, 110, 25));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setBackground(new Color(165, 198, 255));
        jPanel1.add(jPanel2, new XYConstraints(5, 35, 25, 20));
        jPanel1.add(jLabel113, new XYConstraints(35, 40, 255, 15));
        jPanel1.add(Campo2, new XYConstraints(70, 10, 225, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 15, 50, 15));
        getContentPane().add(jButton1, null);
        getContentPane().add(jButton2, null);
        getContentPane().add(jPanel1, null);
        // The window's close box does nothing, so the dialog is closed through the Cancelar or
        // Ingresar handlers.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * LoadMaxId runs after START_TRANSACTION and before COMMIT, so its query and the insert share
     * that span. Any Exception, not only SQLException, triggers ROLLBACK and an Ap.GetMessage
     * call, and the method returns false.
     */
    public boolean Insertar() {
        try {
            Gt.START_TRANSACTION();
            String sql = "INSERT INTO  af_linea_presupuestos(ID_LINEA_PRESUPUESTO,NOMBRE_LINEA_PRESUPUESTO)VALUES(" + LoadMaxId() + ",?)";
            java.sql.PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo2.getText());
            stmt.executeUpdate();
            stmt.close();
            Gt.COMMIT();
            // sql2 keeps the text of the last successful insert, including the concatenated id.
            sql2 = sql;
            return true;
        } catch (Exception e) {
            Gt.ROLLBACK();
            Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
            return false;
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // Only an empty string is refused; whitespace is accepted unchanged.
        if (Campo2.getText().length() == 0) {
            Ap.GetMessage("El nombre no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if (Insertar()) {
            dispose();
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        dispose();
    }

    /**
     * Computes MAX plus one in SQL, so a highest id of 12 gives "13" and an empty table gives NULL
     * and so "1". An exception is printed and yields "0", which then becomes the inserted id.
     */
    private String LoadMaxId() {
        try {
            java.sql.Statement stmt = conn.createStatement();
            String sql = "SELECT max(ID_LINEA_PRESUPUESTO)  + 1 AS max FROM af_linea_presupuestos";
            System.out.println(sql);
            String MaxId="";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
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
            return "0";
        }
    }
}
