/*
 * Shows and edits five purchase accounts for the product families of one branch in a Swing table:
 * local, foreign, inventory, discount and Cesc. loadGastos stores the branch id and connection,
 * reads the family rows into columnsCompras, installs dataModelCompras and sets renderers and
 * editors on the five account columns. An edit runs through setValueAt. It validates the code
 * against conn, writes all five accounts for the stored branch with actualizarGastosInventario on
 * connSucursales, and only then updates the row bean. Every update reads the branch id and branch
 * connection that loadGastos set.
 */
package Configuraciones;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditorCuentaContable;

import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesCompras {

    /**
     * Branch connection used to read and write family rows; the constructor sets it, but
     * loadGastos replaces it with the one it receives.
     */
    private Connection connSucursales;
    /**
     * Used only for account validation in setValueAt.
     */
    private Connection conn;
    private JTable tableCompras;
    /**
     * Branch whose rows are shown; set by loadGastos or setIdSucursal and used as the branch
     * filter of each update.
     */
    private String idSucursal;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Rows behind dataModelCompras in query order, cleared and refilled by each load.
     */
    ArrayList<beanDatos> columnsCompras = new ArrayList<beanDatos>();
    TableModel dataModelCompras = new AbstractTableModel() {

        public int getColumnCount() {
            // Fixed at 7 to match the header array in getColumnName and the branches in
            // getValueAt; all three must change together.
            return 7;
        }

        public int getRowCount() {
            return columnsCompras.size();
        }

        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsCompras.get(row);
            if (col == 0) {
                return bean.getNombreSucursal();
            }
            if (col == 1) {
                return bean.getNombreProductoFamilia();
            }
            if (col == 2) {
                return bean.getIdCuentaCompraLocal();
            }
            if (col == 3) {
                return bean.getIdCuentaCompraExterior();
            }
            if (col == 4) {
                return bean.getIdCuentaInventario();
            }
            if (col == 5) {
                return bean.getIdCuentaDescuento();
            }
            if (col == 6) {
                return bean.getIdCuentaCesc();
            }
            // Columns past 6 read as an empty string.
            return "";
        }

        public String getColumnName(int column) {
            String columnName[] = {"Sucursal", "Familia de Productos", "C.Local", "C.Exterior", "C.Inventario", "C.Descuento", "C.Cesc"};
            return columnName[column];
        }

        public Class getColumnClass(int c) {
            // The class is taken from row 0's value for the column.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // Branch and family name are read-only; only the five account columns, 2 to 6, are
            // editable.
            if (col == 2 || col == 3 || col == 4 || col == 5 || col == 6) {
                return true;
            }
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // Empty text, or a code that validarCuenta rejects on conn, is refused with a message
            // and nothing is written.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsCompras.get(row);
                // Every account is sent: the edited column takes the new text and the other four
                // keep the bean values. For example, editing column 4 to X passes (local,
                // exterior, X, descuento, cesc).
                if (actualizarGastosInventario(bean.getIdProductoFamilia(),
                        (column == 2 ? aValue.toString() : bean.getIdCuentaCompraLocal()),
                        (column == 3 ? aValue.toString() : bean.getIdCuentaCompraExterior()),
                        (column == 4 ? aValue.toString() : bean.getIdCuentaInventario()),
                        (column == 5 ? aValue.toString() : bean.getIdCuentaDescuento()),
                        (column == 6 ? aValue.toString() : bean.getIdCuentaCesc()))) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                } else {
                    if (column==2) bean.setIdCuentaCompraLocal(aValue.toString());
                    if (column==3) bean.setIdCuentaCompraExterior(aValue.toString());
                    if (column==4) bean.setIdCuentaInventario(aValue.toString());
                    if (column==5) bean.setIdCuentaDescuento(aValue.toString());
                    if (column==6) bean.setIdCuentaCesc(aValue.toString());
                    fireTableCellUpdated(row, column);
                }
            } else {
                Ap.GetMessage("La cuenta no existe o no permite movimiento.", 1, "");
            }
        }
    };

    /**
     * Only stores the connections and the table; idSucursal stays null until loadGastos or
     * setIdSucursal sets it.
     */
    public ConfiguracionesCompras(Connection conn, Connection connSucursales, JTable tableCompras) {
        this.connSucursales = connSucursales;
        this.conn = conn;
        this.tableCompras = tableCompras;
    }

    public void loadGastos(Connection connSucursales, String idSucursal) {
        this.idSucursal = idSucursal;

        this.connSucursales = connSucursales;
        // Takes the branch's families that have a group and are marked es_gasto = 'No', ordered by
        // branch and family name; a.* brings in the account columns read below.
        String sql = "select a.*,b.nombre_sucursal, c.nombre_producto_familia "
                + "from far_productos_familias_contabilidad a, far_sucursales b, far_productos_familias c "
                + "where a.id_sucursal = b.id_sucursal "
                + "and a.id_producto_familia = c.id_producto_familia "
                + "AND a.ID_SUCURSAL = ? "
                + "and c.id_grupo is not null "
                + "AND c.es_gasto = 'No' "
                + "ORDER BY b.nombre_sucursal, c.NOMBRE_PRODUCTO_FAMILIA ";

        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            // Cleared only after the query has succeeded, so a failing query leaves the old rows
            // in place.
            columnsCompras.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                bean.setNombreProductoFamilia(rs.getString("NOMBRE_PRODUCTO_FAMILIA"));
                bean.setIdCuentaCompraLocal(rs.getString("iD_CUENTA_gasto"));
                bean.setIdCuentaCompraExterior(rs.getString("iD_CUENTA_gasto_exterior"));
                bean.setIdCuentaInventario(rs.getString("iD_CUENTA_gasto_INVENTARIO"));
                bean.setIdCuentaDescuento(rs.getString("iD_CUENTA_DESCUENTO_eGRESO"));
                bean.setIdCuentaCesc(rs.getString("id_cuenta_cesc_gasto"));
                // The family id is kept for the update, which matches on it together with the
                // branch id.
                bean.setIdProductoFamilia(rs.getString("id_pRODUCTO_FAMILIA"));
                columnsCompras.add(bean);
            }
            rs.close();
            stmt.close();
            tableCompras.setModel(dataModelCompras);
            // Each account column is found by its header text, so headers must stay unique; all
            // five get the same renderer and editor.
            tableCompras.getColumn(tableCompras.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableCompras.getColumn(tableCompras.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());

            tableCompras.getColumn(tableCompras.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tableCompras.getColumn(tableCompras.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());

            tableCompras.getColumn(tableCompras.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            tableCompras.getColumn(tableCompras.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());

            tableCompras.getColumn(tableCompras.getColumnName(5)).setCellRenderer(new TextAreaRenderer3());
            tableCompras.getColumn(tableCompras.getColumnName(5)).setCellEditor(new TextFieldEditorCuentaContable());

            tableCompras.getColumn(tableCompras.getColumnName(6)).setCellRenderer(new TextAreaRenderer3());
            tableCompras.getColumn(tableCompras.getColumnName(6)).setCellEditor(new TextFieldEditorCuentaContable());

            tableCompras.setRowHeight(20);
            tableCompras.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // Drops any selection left over from earlier rows.
            tableCompras.clearSelection();
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    // Devuelve true si ocurrio un error al actualizar
    private boolean actualizarGastosInventario(String idFamilia,
            String idGasto,
            String idGastoExterior,
            String idGastoInventario,
            String idDescuento,
            String idCuentaCesc) {
        // The SET clause puts Cesc before discount while the method takes discount before Cesc, so
        // binds 4 and 5 are swapped relative to the arguments.
        String sql = "update far_productos_familias_contabilidad "
                + "set id_cuenta_gasto = ?, "
                + "id_cuenta_gasto_exterior = ?, "
                + "id_cuenta_gasto_inventario = ?, "
                + "id_cuenta_cesc_gasto = ?, "
                + "id_cuenta_descuento_egreso = ? "
                + "where id_producto_familia = ? "
                + "and   id_sucursal = ?";
        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idGasto);
            stmt.setString(2, idGastoExterior);
            stmt.setString(3, idGastoInventario);
            stmt.setString(4, idCuentaCesc);
            stmt.setString(5, idDescuento);
            stmt.setString(6, idFamilia);
            // The branch comes from the idSucursal field, not from the row, so the update targets
            // the branch last set through loadGastos or setIdSucursal.
            stmt.setString(7, idSucursal);
            stmt.executeUpdate();
            stmt.close();
            return false;
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            return true;
        }
    }

    /**
     * @return the idSucursal
     */
    public String getIdSucursal() {
        return idSucursal;
    }

    /**
     * @param idSucursal the idSucursal to set
     */
    public void setIdSucursal(String idSucursal) {
        // Changing the branch here affects the filter of later updates but does not reload the
        // rows shown.
        this.idSucursal = idSucursal;
    }

    /**
     * One family row: display names for branch and family, the family id used as the update key,
     * and the five account codes shown in columns 2 to 6.
     */
    private class beanDatos {

        private String nombreSucursal;
        private String nombreProductoFamilia;
        private String idCuentaCompraLocal;
        private String idCuentaCompraExterior;
        private String idCuentaInventario;
        private String idCuentaDescuento;
        private String idCuentaCesc;
        private String idProductoFamilia;

        public String getNombreSucursal() {
            return nombreSucursal;
        }

        public void setNombreSucursal(String nombreSucursal) {
            this.nombreSucursal = nombreSucursal;
        }

        public String getNombreProductoFamilia() {
            return nombreProductoFamilia;
        }

        public void setNombreProductoFamilia(String nombreProductoFamilia) {
            this.nombreProductoFamilia = nombreProductoFamilia;
        }

        public String getIdCuentaCompraLocal() {
            return idCuentaCompraLocal;
        }

        public void setIdCuentaCompraLocal(String idCuentaIngreso) {
            this.idCuentaCompraLocal = idCuentaIngreso;
        }

        public String getIdCuentaCompraExterior() {
            return idCuentaCompraExterior;
        }

        public void setIdCuentaCompraExterior(String idCuentaIngresoExterior) {
            this.idCuentaCompraExterior = idCuentaIngresoExterior;
        }

        public String getIdCuentaDescuento() {
            return idCuentaDescuento;
        }

        public void setIdCuentaDescuento(String idCuentaDescuentoIngreso) {
            this.idCuentaDescuento = idCuentaDescuentoIngreso;
        }

        public String getIdCuentaInventario() {
            return idCuentaInventario;
        }

        public void setIdCuentaInventario(String idCuentaInventario) {
            this.idCuentaInventario = idCuentaInventario;
        }

        public String getIdCuentaCesc() {
            return idCuentaCesc;
        }

        public void setIdCuentaCesc(String idCuentaCesc) {
            this.idCuentaCesc = idCuentaCesc;
        }

        public String getIdProductoFamilia() {
            return idProductoFamilia;
        }

        public void setIdProductoFamilia(String idProductoFamilia) {
            this.idProductoFamilia = idProductoFamilia;
        }

    }
}
