/*
 * Shows in a table the rows joined to one asset id from active operations, with a checkbox column
 * marking the row whose transaction id matches the asset's own. LoadTable fills the shared columns
 * list from the database, and the anonymous dataModel reads and writes that list by row index. The
 * checkbox can be edited, and the button used, only while completado is false and the user holds
 * option CON475. The button asks for confirmation, then hands the selected row's transaction id to
 * At.asociarCompraOrigen.
 */
package MelmeTia;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class afTransacciones extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    /**
     * Bound as the query parameter in LoadTable and passed to asociarCompraOrigen.
     */
    private String idMelmeTia = "";
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean SelectedItem = false;
    /**
     * Backing list for dataModel, where table row n is columns.get(n). LoadTable clears and
     * refills it as a whole.
     */
    ArrayList<beanAfTransacciones> columns = new ArrayList<beanAfTransacciones>();
    /**
     * Has five fixed columns whose row count and values are read live from columns, so the table
     * reflects the list whenever it repaints or the model is reset.
     */
    TableModel dataModel = new DefaultTableModel() {


        public int getColumnCount() {
            return 5;
        }

        public int getRowCount() {
            return columns.size();
        }


        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "Num. Doc";
            case 1:
                return "Fecha Doc.";
            case 2:
                return "Compra Asociada";
            case 3:
                return "Monto";
            case 4:
                return "C. Origen";
            default:
                return "";
            }
        }


        // Boolean makes the table draw column 4 as a checkbox. Date and Double match the renderers
        // that LoadTable installs on columns 1 and 3.
        public Class getColumnClass(int c) {
            switch (c) {
            case 0:
                return String.class;
            case 1:
                return Date.class;
            case 2:
                return String.class;
            case 3:
                return Double.class;
            case 4:
                return Boolean.class;
            default:
                return Object.class;
            }
        }


        // Only column 4 may be edited, and the CON475 permission check runs again each time the
        // table asks.
        public boolean isCellEditable(int row, int col) {

            if ((col == 4)&& !completado && SeguridadClase.ValidarOpcion("CON475", FrameMain.IdUsuario, conn, false, false)) {
                return true;
            } else {
                return false;
            }
        }


        public Object getValueAt(int row, int column) {
            beanAfTransacciones bean = columns.get(row);
            switch (column) {
            case 0:
                return bean.getNumeroDoc();
            case 1:
                return bean.getFechaDoc();
            case 2:
                return bean.getTransaccion();
            case 3:
                return bean.getMonto();
            case 4:
                return bean.getEsTransaccionOrigen();
            default:
                return new Object();
            }
        }

        public void setValueAt(Object aValue, int row, int column) {
            beanAfTransacciones bean = columns.get(row);
            // cases 0 to 3 have no break and continue into the next case
            switch (column) {
            case 0:
                bean.setNumeroDoc(aValue.toString());
            case 1:
                bean.setFechaDoc(GeneralTools.convertStringToDate(aValue.toString()));
            case 2:
                bean.setTransaccion(aValue.toString());
            case 3:
                bean.setMonto(Double.parseDouble(aValue.toString()));
            case 4:
                // The change applies unless exactly one other row is already the origin. With A
                // checked and B not, clicking B calls tieneSeleccion(1) with a count of 1, so B
                // stays off. Unchecking A calls tieneSeleccion(0) with a count of 1, so A turns
                // off, and B can then be checked. Nothing is written to the database here.
                if (!tieneSeleccion(bean.getEsTransaccionOrigen() ? 0:1)) {
                    bean.setEsTransaccionOrigen(Boolean.valueOf(aValue.toString()));
                }
                break;
            default:
                break;
            }
            // Fires even when case 4 refused the change, so the cell redraws with its unchanged
            // value.
            fireTableCellUpdated(row, column);
        }
    };
    GeneralTools Gt = new GeneralTools();
    Activo_Tools At = new Activo_Tools();
    ApplicationMessages Ap = new ApplicationMessages();
    private JButton btnAsociarCompraOr = new JButton();
    Boolean completado = false;

    /**
     * Builds the layout, loads the rows, then settles the button state. Construction errors are
     * printed rather than thrown.
     */
    public afTransacciones(Connection conn, String idMelmeTia, Boolean completado) {
        try {
            this.conn = conn;
            this.idMelmeTia = idMelmeTia;
            this.completado = completado;
            jbInit();
            btnAsociarCompraOr.setEnabled(!completado);
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
            LoadTable();
            // Refines the completado setting above. The button ends up enabled exactly when the
            // user holds CON475 and the asset is not completado.
            if (!SeguridadClase.ValidarOpcion("CON475", FrameMain.IdUsuario, conn, false, false)) {
                btnAsociarCompraOr.setEnabled(false);
            }else{
                btnAsociarCompraOr.setEnabled(!completado);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void LoadTable() {
        try {
            // The document number is a prefix, a space and the supplier invoice. The prefix is the
            // branch initials when the operation type's GASTOS_OFICINA_GENERAR_CORRELATIVO flag is
            // set, and the type's SIGLAS otherwise. compra_origen is true when the detail row's
            // transaction id equals the asset's.
            String sql = "SELECT a.descripcion, CONCAT(IF(C.GASTOS_OFICINA_GENERAR_CORRELATIVO,SUC.INICIALES_CORTES,c.SIGLAS),' ',B.FACTURA_PROVEEDOR) AS FACTURA_PROVEEDOR, b.fecha_operacion, a.precio_compra\n"
                    + ", if(a.`ID_TRANSACCION` = af.`ID_TRANSACCION`, true, false) as compra_origen, a.ID_TRANSACCION \n"
                    + "FROM far_operaciones_gastos_oficina_detalle a\n"
                    + "INNER JOIN far_operaciones_gastos_oficina b ON a.id_operacion = b.id_operacion\n"
                    + "INNER JOIN far_tipo_operaciones c ON  b.id_tipo_operacion = c.id_tipo_operacion\n"
                    + "INNER JOIN far_sucursales suc ON b.id_sucursal = suc.id_sucursal\n"
                    + "INNER JOIN af_activos_fijos af ON a.`ID_ACTIVO_FIJO` = af.`ID_ACTIVO_FIJO`\n"
                    + "WHERE a.id_activo_fijo = ?";
            // Only operations with estado 'A' are listed.
            sql += " and b.estado = 'A'";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idMelmeTia);
            ResultSet rs = stmt.executeQuery();
            // Cleared before the loop so that a reload replaces rows rather than appending them.
            columns.clear();
            while (rs.next()) {
                beanAfTransacciones bean = new beanAfTransacciones();
                bean.setNumeroDoc(rs.getString("factura_proveedor"));
                bean.setFechaDoc(rs.getDate("fecha_operacion"));
                bean.setMonto(rs.getDouble("precio_compra"));
                bean.setTransaccion(rs.getString("descripcion"));
                bean.setEsTransaccionOrigen(rs.getBoolean("compra_origen"));
                bean.setIdTransaccion(rs.getString("ID_TRANSACCION"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model again makes the table re-read the row count and columns. Widths
            // and renderers are then reapplied.
            jTable1.setModel(dataModel);
            Gt.ajustarColumnasTablas(jTable1);
            jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new DateFormatRenderer());
            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            jTable1.getTableHeader();
            jTable1.clearSelection();
        } catch (SQLException e) {
            // SQL errors are only printed, and rows read before the failure stay in the list.
            System.out.println(e);
        }
    }

    private void jbInit() throws Exception {
        this.setTitle("Compras Asociadas");
        getContentPane().setLayout(null);
        this.setSize(new Dimension(614, 349));
        jScrollPane1.setBounds(new Rectangle(5, 5, 600, 285));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        btnAsociarCompraOr.setText("Asociar Compra Origen");
        btnAsociarCompraOr.setBounds(new Rectangle(415, 295, 190, 20));
        btnAsociarCompraOr.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Starts disabled; the constructor later enables it according to completado and CON475.
        btnAsociarCompraOr.setEnabled(false);
        btnAsociarCompraOr.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnAsociarCompraOr_actionPerformed(e);
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(btnAsociarCompraOr, null);
        getContentPane().add(jScrollPane1, null);
    }

    /**
     * Counts the rows flagged as origin and returns true only when that count equals contar. For
     * example, with the flag set on 2 rows, tieneSeleccion(1) is false and tieneSeleccion(2) is
     * true.
     */
    private Boolean tieneSeleccion(int contar) {
        Boolean val = false;
        int contador = 0;
        for (beanAfTransacciones arr : columns) {
            if (arr.getEsTransaccionOrigen()) {
                contador++;
            }
        }
        if (contador - contar == 0) {
            val = true;
        }
        return val;
    }

    private void btnAsociarCompraOr_actionPerformed(ActionEvent e) {
        // Uses the highlighted row, not the checkbox column, to choose the transaction. With no
        // selection, nothing happens.
        int fila = jTable1.getSelectedRow();
        if (fila < 0)
            return;

        // A false result from the confirmation prompt cancels the action.
        if(!Ap.GetMessage("¿Seguro desea cambiar la compra origen?", 4, "Mensaje Sistema"))
            return;
        
        // A false result from asociarCompraOrigen shows a generic error. The table is not reloaded
        // here in either case.
        if (!At.asociarCompraOrigen(conn, idMelmeTia, columns.get(fila).getIdTransaccion())) {
            Ap.getMensajeError("Error inesperado");
        }
    }
}
