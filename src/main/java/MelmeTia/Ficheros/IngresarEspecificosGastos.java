/*
 * Shows a small form for a name and an expense type, and adds one row to af_especificos_gastos
 * over the Connection passed to the constructor. Pressing Ingresar checks that the name is not
 * empty and that a real type is chosen. It then calls Insertar, which starts a transaction through
 * GeneralTools, takes the next id from LoadMaxId, runs a parameterized insert and commits. The
 * dialog closes only when that insert succeeds. Cancelar closes it without writing anything.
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
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarEspecificosGastos extends JDialog {
    private JTextField Campo2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTable jTable1 = null;
    private Connection conn = null;
    /**
     * Holds the INSERT text of the last successful commit, set at the end of Insertar.
     */
    private String sql2 = "";
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Flat cell storage for dataModel, two entries per row in row-major order.
     */
    Vector columns = new Vector();
    /**
     * Header names indexed by column, read by getColumnName.
     */
    Vector Nombrecolumns = new Vector();
    // Cell values are stored flat in "columns", two per row
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // Integer division drops a trailing odd value, e.g. 5 stored values give 2 rows and
            // the fifth is never shown.
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // Index reduces to 2*row+col, e.g. row 1, col 1 reads element 3.
            return columns.elementAt(2 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // Reads row 0, so at least one row must be stored before the table asks for a column
            // class.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // Ignores row and column and appends, so values land in the right cell only when
            // supplied in row-major order.
            columns.add(aValue);
        }

    };

    private JFrame Ventana = new JFrame();
    private JButton jButton2 = new JButton();
    private JButton jButton1 = new JButton();
    private GeneralTools Gt = new GeneralTools();
    private JLabel jLabel113 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private JLabel lblTipoGastoEspecifico = new JLabel();
    private JComboBox cbxTipoGastoEspecifico = new JComboBox();

    /**
     * If jbInit throws, the rest of the try is skipped, so conn stays null and a later Insertar
     * fails inside its own catch.
     */
    public IngresarEspecificosGastos(Frame parent, String title, boolean modal,
            Connection conn) {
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
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(325, 215));
        this.setTitle("Nuevo");
        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo2.setBackground(new Color(165, 198, 255));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(5, 5, 305, 115));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jButton2.setText("Cancelar");
        jButton2.setBounds(new Rectangle(155, 135, 105, 25));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton1.setText("Ingresar");
        jButton1.setBounds(new Rectangle(35, 135, 110, 25));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setBackground(new Color(165, 198, 255));
        lblTipoGastoEspecifico.setText("Tipo de Gasto:");
        lblTipoGastoEspecifico.setSize(new Dimension(85, 16));
        lblTipoGastoEspecifico.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(cbxTipoGastoEspecifico,
                new XYConstraints(128, 38, 165, 20));
        jPanel1.add(lblTipoGastoEspecifico, new XYConstraints(8, 43, 85, 15));
        jPanel1.add(jPanel2, new XYConstraints(8, 83, 25, 20));
        jPanel1.add(jLabel113, new XYConstraints(38, 88, 255, 15));
        jPanel1.add(Campo2, new XYConstraints(83, 8, 210, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 15, 50, 15));
        // The first item is a placeholder whose exact text, trailing space included, is matched in
        // jButton1_actionPerformed. Changing one without the other lets it through as a type.
        cbxTipoGastoEspecifico.addItem("- Elija un Tipo - ");
        // The spaces around each type are kept, because Insertar stores the selected text as is.
        cbxTipoGastoEspecifico.addItem(" Transporte ");
        cbxTipoGastoEspecifico.addItem(" Inmueble ");
        cbxTipoGastoEspecifico.addItem(" Otro ");
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jPanel1, null);
        // The window close button does nothing, so the dialog ends only through Cancelar or a
        // successful insert.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    }


    public boolean Insertar() {
        try {
            GeneralTools.START_TRANSACTION();
            // LoadMaxId runs here, inside the transaction just started, and its text is spliced in
            // as the id literal. For example, a max of 7 gives VALUES(8,?,?). If the lookup fails,
            // it gives VALUES(0,?,?).
            String sql =
                "INSERT INTO  af_especificos_gastos" +
                "(ID_ESPECIFICO_GASTO," +
                "NOMBRE_ESPECIFICO_GASTO," +
                "TIPO_GASTO)" +
                "VALUES(" + LoadMaxId() + ",?,?)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo2.getText());
            stmt.setString(2, cbxTipoGastoEspecifico.getSelectedItem().toString());
            stmt.executeUpdate();
            stmt.close();
            GeneralTools.COMMIT();
            sql2 = sql;
            return true;
        } catch (Exception e) {
            // Any exception, from prepare or execute, is rolled back and shown. Returning false
            // keeps the dialog open so the user can retry.
            GeneralTools.ROLLBACK();
            Ap.GetMessage("Se produjo un Error:\n" + e, 1,
                          "Error de Base de Datos");
            return false;
        }
    }


    private void jButton1_actionPerformed(ActionEvent e) {
        // Checks only for zero length, so a name of spaces passes.
        if (Campo2.getText().length() == 0) {
            Ap.GetMessage("El nombre no puede ser vacio !!!", 3,
                          "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if (cbxTipoGastoEspecifico.getSelectedItem().toString().equals("- Elija un Tipo - "))
        {
            Ap.GetMessage("Elija el tipo de Gasto !!!", 3,
                          "Mensaje de Sistema");
            cbxTipoGastoEspecifico.grabFocus();
            return;
        }
        // Dispose only on success; on failure Insertar has already shown the error.
        if (this.Insertar()) {
        this.dispose();
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // Re-enables this dialog's own Ventana frame before closing.
        this.Ventana.setEnabled(true);
        this.dispose();
    }

    /**
     * The database adds 1 to the maximum id, and the result is returned as text. On an empty table
     * MAX is NULL, getString gives null, and the id becomes "1". Any exception is printed and
     * gives "0".
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql =
                "SELECT max(ID_ESPECIFICO_GASTO)  + 1 AS max FROM af_especificos_gastos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate returns a single row; the loop keeps the last value read.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }
}
