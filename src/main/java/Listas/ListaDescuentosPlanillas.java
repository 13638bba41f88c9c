/*
 * Lets the user pick employees' payroll discounts that still have a balance and adds them as
 * credit lines to the remittance being edited in priladexNuevo. LoadTable queries the company's
 * discounts whose employee name contains the search text. It fills two parallel lists, filas and
 * seleccion, which the table model reads. Agregar copies each ticked row into
 * parent.columnsCuentas, skipping ids already there, and writes the last added id into the
 * caller's text field. It then asks the parent to rebuild its entry with generarAsientoContable
 * and closes. The search runs from the Buscar button or on Enter in the name field.
 */
package Listas;

import Contabilidad.FrameMain;

import Priladex.beanPriladexNuevo;
import Priladex.priladexNuevo;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Lista de descuentos en planilla de los empleados con saldo pendiente. Los marcados se agregan a la
 * remesa como abonos (H) a la cuenta del descuento; al guardar la remesa, el descuento se cancela.
 */
public class ListaDescuentosPlanillas extends JDialog {
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * The caller's field; it receives the id of the last discount added.
     */
    private JTextField idDescuento;
    /**
     * Its columnsCuentas list is read for duplicates and appended to.
     */
    private priladexNuevo parent;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField nombreEmpleado = new JTextField();
    private JButton jButton1 = new JButton("Buscar");
    private JButton jButton2 = new JButton("Agregar");
    /**
     * Each row: id, employee, discount name, balance, id_cuenta, id_codigo_cuenta, nombre_cuenta.
     */
    private ArrayList<Object[]> filas = new ArrayList<Object[]>();
    /**
     * Parallel to filas: entry i is the tick of row i. Both lists are cleared and refilled
     * together, so their sizes stay equal.
     */
    private ArrayList<Boolean> seleccion = new ArrayList<Boolean>();

    /**
     * Shows the tick column and the first four values of each row; the account fields at indexes 4
     * to 6 stay hidden and are only used when adding.
     */
    private AbstractTableModel dataModel = new AbstractTableModel() {
        private String[] nombres = { "", "No.", "Empleado", "Descuento", "Saldo" };

        public int getColumnCount() {
            return 5;
        }

        public int getRowCount() {
            return filas.size();
        }

        public Object getValueAt(int row, int col) {
            // Column 0 maps to seleccion, and columns 1 to 4 map to filas indexes 0 to 3; for
            // example, column 4 shows the balance.
            return col == 0 ? seleccion.get(row) : filas.get(row)[col - 1];
        }

        public String getColumnName(int col) {
            return nombres[col];
        }

        public Class getColumnClass(int col) {
            // Boolean makes JTable draw column 0 as a checkbox, and Double matches the boxed
            // balance from getDouble.
            return col == 0 ? Boolean.class : col == 4 ? Double.class : String.class;
        }

        public boolean isCellEditable(int row, int col) {
            // Only the tick column is editable, so setValueAt only ever receives column 0 and
            // writes seleccion without checking col.
            return col == 0;
        }

        public void setValueAt(Object aValue, int row, int col) {
            // toString and parseBoolean turn the editor's value back into a plain flag.
            seleccion.set(row, Boolean.parseBoolean(aValue.toString()));
            fireTableCellUpdated(row, col);
        }
    };

    public ListaDescuentosPlanillas(Frame frame, boolean modal, Connection conn, JTextField idDescuento, priladexNuevo parent) {
        // The title is set later, in jbInit.
        super(frame, "", modal);
        try {
            this.conn = conn;
            this.idDescuento = idDescuento;
            this.parent = parent;
            jbInit();
            // Loads every row at once, since the empty name filter becomes "%%".
            LoadTable();
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(700, 480));
        // Reads the company name from FrameMain, just as LoadTable reads the company id from
        // there.
        this.setTitle("Lista de Descuentos en Planilla - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(10, 5, 670, 35));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        JLabel jLabel1 = new JLabel("Empleado:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreEmpleado.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreEmpleado.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Enter reruns the search, the same as Buscar.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    LoadTable();
            }
        });
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoadTable();
            }
        });
        jButton2.setBounds(new Rectangle(10, 405, 100, 30));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jScrollPane1.setBounds(new Rectangle(10, 45, 670, 355));
        jScrollPane1.getViewport().add(jTable1, null);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 80, 15));
        jPanel1.add(nombreEmpleado, new XYConstraints(83, 3, 490, 20));
        jPanel1.add(jButton1, new XYConstraints(583, 3, 80, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jButton2, null);
    }

    /**
     * The balance is the discount amount less its payments in per_descuentos_empleado_admon_abonos.
     */
    private void LoadTable() {
        // The inner query computes SALDO, and the SALDO > 0 filter sits in the outer query because
        // a column alias cannot be used in the WHERE of the query that defines it. Example:
        // CANTIDAD 100 with payments of 30 and 20 gives SALDO 50 and is listed. With no payments,
        // IFNULL gives 0 and SALDO is 100. A fully paid discount gives 0 and is dropped.
        String sql = "SELECT * FROM (SELECT a.ID_DESCUENTO_EMPLEADO, "
                + "       concat(emp.nombre_empleado, ' ', emp.apellidos_empleado) as nombre_empleado, b.NOMBRE_DESCUENTO, "
                + "       a.CANTIDAD - IFNULL((SELECT SUM(ab.MONTO) FROM per_descuentos_empleado_admon_abonos ab "
                + "                            WHERE ab.ID_DESCUENTO_EMPLEADO = a.ID_DESCUENTO_EMPLEADO),0) AS SALDO, "
                + "       cta.id_cuenta, cta.id_codigo_cuenta, cta.nombre_cuenta "
                + "FROM per_descuentos_empleado_admon a, per_descuentos b, per_descuentos_empresas c, per_empleados_admon emp, aco_cuentas cta "
                + "WHERE a.ID_CLASE_DESCUENTO = b.ID_DESCUENTO AND b.ID_DESCUENTO = c.ID_DESCUENTO AND a.ID_EMPRESA = c.ID_EMPRESA "
                + "AND a.id_empleado = emp.id_empleado AND a.id_empresa = cta.id_empresa AND c.id_cuenta_descuento = cta.id_cuenta "
                + "AND a.id_empresa = ? AND ucase(concat(emp.nombre_empleado, ' ', emp.apellidos_empleado)) like ?) AS d "
                + "WHERE d.SALDO > 0 ORDER BY d.nombre_empleado";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, FrameMain.IdEmpresa);
            // The search text is upper-cased in Java and the name with ucase, so the match ignores
            // case; an empty text gives "%%" and matches everyone.
            stmt.setString(2, "%" + nombreEmpleado.getText().toUpperCase() + "%");
            ResultSet rs = stmt.executeQuery();
            // Cleared only after the query has run, so a failing query leaves the previous rows
            // and ticks in place; any new search drops earlier ticks.
            filas.clear();
            seleccion.clear();
            while (rs.next()) {
                // Index 3 is boxed as Double and index 5 as Integer; jButton2_actionPerformed
                // casts them back to exactly these types.
                filas.add(new Object[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getDouble(4),
                                         rs.getString(5), rs.getInt(6), rs.getString(7) });
                seleccion.add(false);
            }
            rs.close();
            stmt.close();
            // Setting the model again rebuilds the table's columns, so the widths below are
            // applied after every load.
            jTable1.setModel(dataModel);
            jTable1.getColumnModel().getColumn(0).setPreferredWidth(25);
            jTable1.getColumnModel().getColumn(2).setPreferredWidth(260);
            jTable1.getColumnModel().getColumn(3).setPreferredWidth(200);
        } catch (SQLException e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // Commits a checkbox still in its editor, so the last click is counted.
        if (jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
        for (int i = 0; i < filas.size(); i++) {
            if (!seleccion.get(i))
                continue;
            Object[] fila = filas.get(i);
            boolean agregado = false;
            // A discount counts as added when any existing line carries the same
            // IdDescuentoPlanilla; such rows are reported and skipped, and the other ticked rows
            // still go in.
            for (beanPriladexNuevo linea : parent.columnsCuentas) {
                agregado = agregado || fila[0].toString().equals(linea.getIdDescuentoPlanilla());
            }
            if (agregado) {
                Ap.GetMessage("El descuento " + fila[0] + " ya esta agregado a la remesa.", 1, "");
                continue;
            }
            beanPriladexNuevo bean = new beanPriladexNuevo();
            bean.setIdCuenta(fila[4].toString());
            // Concepto is the discount name, " / " and the employee name, with commas removed; for
            // example, discount X for employee Y gives "X / Y".
            bean.setConcepto((fila[2] + " / " + fila[1]).replaceAll(",", ""));
            bean.setTipo("H");
            // The full pending balance is credited, not the original amount.
            bean.setMonto((Double) fila[3]);
            bean.setIdCodigoCuenta((Integer) fila[5]);
            bean.setNombreCuenta(fila[6].toString());
            bean.setIdDescuentoPlanilla(fila[0].toString());
            parent.columnsCuentas.add(bean);
            // Overwritten for each added row, so the field ends up holding the last added id.
            idDescuento.setText(fila[0].toString());
        }
        // Runs even when nothing new was added; the dialog then closes.
        parent.generarAsientoContable();
        dispose();
    }
}
