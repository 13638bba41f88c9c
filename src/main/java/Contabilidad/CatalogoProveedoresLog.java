/*
 * Shows a read-only window listing the recorded field changes for one supplier. The constructor
 * lays out a scroll pane and then calls LoadTable. LoadTable reads the supplier's log rows into
 * the beans list and installs the anonymous table model, which serves each cell straight from that
 * list. The model maps a displayed row to a list position through the sortable model's indexes
 * array when that array exists. The connection is supplied by the caller and is only used here to
 * prepare a single query.
 */
package Contabilidad;

import Beans.beanFarProveedoresLog;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * The frame is created with a supplier id and loads its rows immediately. LoadTable can be called
 * again to show another supplier in the same window.
 */
public class CatalogoProveedoresLog extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Owned by the caller; this class prepares statements on it but never closes it.
     */
    private Connection conn = null;
    private String idUsuario = "";
    private int SelectedRow = 0;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    private String idDescuento = "";
    public boolean SelectedItem = false;
    private int rowIndex;
    /**
     * Holds one bean per log row in query order, newest first. The table model reads from this
     * list, so it must be refilled before the model is reinstalled.
     */
    ArrayList<beanFarProveedoresLog> columns = new ArrayList();
    /**
     * Six fixed columns are backed by the beans list. Every cell is non-editable.
     */
    SortableTableModel dataModel = new SortableTableModel() {
        public int getColumnCount() {
            return 6;
        }

        public int getRowCount() {
            return columns.size();
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "Cod.";
            case 1:
                return "Campo";
            case 2:
                return "Valor Anterior";
            case 3:
                return "Valor Nuevo";
            case 4:
                return "Usuario";
            case 5:
                return "Fecha";
            default:
                return "";
            }
        }

        // Declaring column 0 as Integer makes JTable use its number renderer and lets a sorter
        // compare the codes numerically instead of as text.
        public Class getColumnClass(int c) {
            switch (c) {
            case 0:
                return Integer.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            default:
                return Object.class;
            }
        }

        public boolean isCellEditable(int row, int col) { return false; }

        // When the sortable model has built indexes, view row r shows the bean at indexes[r]. For
        // example, with indexes {2,0,1}, view row 0 shows the third bean. The mapped position is
        // also left in the shared rowIndex field.
        public Object getValueAt(int row, int column) {
            rowIndex = row;
            if (indexes != null) {
                rowIndex = indexes[row];
            }
                beanFarProveedoresLog bean = columns.get(rowIndex);
                switch (column) {
                case 0:
                    return bean.getIdClienteLog();
                case 1:
                    return bean.getCampo();
                case 2:
                    return bean.getValorAnterior();
                case 3:
                    return bean.getValorNuevo();
                case 4:
                    return bean.getUsuario();
                case 5:
                    return bean.getFecha();
                default:
                    return new Object();
                }

        }

        public void setValueAt(Object aValue, int row, int column) {
            beanFarProveedoresLog bean = columns.get(row);
            switch (column) {
            case 0:
                bean.setIdClienteLog(Integer.parseInt(aValue.toString()));
            case 1:
                bean.setIdCliente(Integer.parseInt(aValue.toString()));
            case 2:
                bean.setCampo(aValue.toString());
            case 3:
                bean.setValorAnterior(aValue.toString());
            case 4:
                bean.setValorNuevo(aValue.toString());
            case 5:
                bean.setUsuario(aValue.toString());
            case 6:
                bean.setFecha(String.valueOf(aValue.toString()));
            }fireTableCellUpdated(row, column);
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
       GeneralTools Gt = new GeneralTools();
    /**
     * If jbInit or LoadTable throws, the stack trace is printed and the frame is still returned,
     * possibly with an empty table.
     */
    public CatalogoProveedoresLog(Connection conn, String idProveedor) {
        try {
            this.conn = conn;
            idUsuario = idUsuario;
            jbInit();
            Gt.centerFrame(this);            
            LoadTable(idProveedor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The supplier id is bound as a string parameter. The join with far_proveedores drops log rows
     * whose supplier no longer exists. Rows are sorted on the first selected column, the log id,
     * in descending order and capped at 3000. ifnull turns a missing user into an empty string,
     * while the other text columns may still come back null.
     */
    public void LoadTable(String idProveedor) {
        try {
            String sql =
                    "select a.ID_proveedor_LOG,a.ID_proveedor,c.NOMBRE_proveedor,a.CAMPO,a.VALOR_ANTERIOR,a.VALOR_NUEVO,ifnull(a.USUARIO,'') as usuario,a.FECHA from far_proveedores_log a , far_proveedores c "
                    + "where a.ID_proveedor = c.id_proveedor and   a.id_proveedor = ? " +
                    "order by 1 DESC limit 3000";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProveedor);
            ResultSet rs = stmt.executeQuery();
            // Clearing first makes a repeated call replace the rows instead of appending. If the
            // query fails part-way, the error is only printed and the rows read so far remain in
            // the list.
            columns.clear();
            while (rs.next()) {
                beanFarProveedoresLog bean = new beanFarProveedoresLog();
                bean.setIdClienteLog(rs.getInt("ID_PROVEEDOR_LOG"));
                bean.setIdCliente(rs.getInt("ID_PROVEEDOR"));
                bean.setNombreCliente(rs.getString("NOMBRE_PROVEEDOR"));
                bean.setCampo(rs.getString("CAMPO"));
                bean.setValorAnterior(rs.getString("VALOR_ANTERIOR"));
                bean.setValorNuevo(rs.getString("VALOR_NUEVO"));
                bean.setUsuario(rs.getString("USUARIO"));
                bean.setFecha(rs.getString("FECHA"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model again makes the table drop its cached row count and re-read the
            // list. It also recreates the columns, so the widths must be applied after this call.
            jTable1.setModel(dataModel);
            // The columns are looked up by header text, which works because all six names differ.
            // The widths add up to 50+150+200+200+100+140 = 840 pixels. With auto-resize off, they
            // are kept as set, and they fit inside the 860-pixel scroll pane, whose horizontal
            // scrollbar is disabled.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(150);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(200);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(200);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(140);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader th = jTable1.getTableHeader();
            // Makes sure no row appears selected after a reload.
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(879, 569));
        this.setTitle("Historial de Cambios");
        // With auto-resize off, the column widths set in LoadTable are kept instead of being
        // stretched to the viewport.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setBounds(new Rectangle(5, 5, 860, 530));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
    }
}
