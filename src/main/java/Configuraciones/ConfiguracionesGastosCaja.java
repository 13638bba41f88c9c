/*
 * Shows one branch's cash-expense types in a JTable with four editable account columns and saves
 * each account change to the database. loadGastosCaja reads the branch's rows over connSucursales
 * into columnsGastosCaja, then installs dataModelGastosCaja and gives columns 1 to 4 the account
 * renderer and editor. An edit is checked against conn through Gt.validarCuenta, then
 * actualizarGastosCaja rewrites all four accounts of that row, and the bean changes only if the
 * write succeeded. loadGastosCaja has to be called before any edit, since it alone sets
 * connSucursales.
 */
package Configuraciones;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditorCuentaContable;

import java.awt.Font;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesGastosCaja {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Only used to validate edited accounts.
     */
    private Connection conn;
    /**
     * Assigned by loadGastosCaja; actualizarGastosCaja uses it, so it is null until the first
     * load.
     */
    private Connection connSucursales;
    private JTable tablaGastosCaja;
    /**
     * One bean per row, in query order, read directly by the table model.
     */
    ArrayList<beanDatos> columnsGastosCaja = new ArrayList<>();
    TableModel dataModelGastosCaja = new AbstractTableModel() {

        @Override
        public int getColumnCount() {
            // Fixed at five: the expense name followed by four account ids, matching the names in
            // getColumnName.
            return 5;
        }

        @Override
        public int getRowCount() {
            return columnsGastosCaja.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsGastosCaja.get(row);
            if (col == 0) {
                return bean.getNombreGasto();
            } else if (col == 1) {
                return bean.getIdCuentaGasto();
            } else if (col == 2) {
                return bean.getIdCuentaCotrans();
            } else if (col == 3) {
                return bean.getIdCuentaFovial();
            } else if (col == 4) {
                return bean.getIdCuentaCesc();
            } else {
                // Any column index beyond 4 yields an empty string.
                return "";
            }
        }

        @Override
        public String getColumnName(int column) {
            String colName[] = new String[]{"Nombre de Gastos de Caja", "C.Gastos", "C.Cotrans", "C.Fovial", "C.Cesc"};
            return colName[column];
        }

        @Override
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Every column except the name (index 0) is editable.
            if (col == 1 || col == 2 || col == 3 || col == 4) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Empty input and accounts that Gt.validarCuenta rejects against conn get the same
            // "account does not exist" message and no write.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsGastosCaja.get(row);
                // The update always sends all four account columns, using the new value for the
                // edited column and the bean's current values for the others. For example, editing
                // column 3 to account X passes the current gasto and cotrans accounts, X as the
                // fovial account and the current cesc account. A true result means the update
                // failed.
                if (actualizarGastosCaja(bean.getIdGasto(), (column == 1 ? aValue.toString() : bean.getIdCuentaGasto()),
                        (column == 2 ? aValue.toString() : bean.getIdCuentaCotrans()),
                        (column == 3 ? aValue.toString() : bean.getIdCuentaFovial()),
                        (column == 4 ? aValue.toString() : bean.getIdCuentaCesc()))) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                } else {
                    // Reached only after a successful write; just the bean field behind the edited
                    // column changes, so the in-memory row mirrors what was written.
                    if (column == 1) {
                        bean.setIdCuentaGasto(aValue.toString());
                    }
                    if (column == 2) {
                        bean.setIdCuentaCotrans(aValue.toString());
                    }
                    if (column == 3) {
                        bean.setIdCuentaFovial(aValue.toString());
                    }
                    if (column == 4) {
                        bean.setIdCuentaCesc(aValue.toString());
                    }
                    fireTableCellUpdated(row, column);
                }
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };

    public ConfiguracionesGastosCaja(Connection conn, JTable tablaGastosCaja) {
        this.conn = conn;
        this.tablaGastosCaja = tablaGastosCaja;
    }

    /**
     * Overwrites id_cuenta, id_cuenta_cotrans, id_cuenta_fovial and id_cuenta_cesc of the row
     * keyed by idGastoTipo; dato is the expense account. Returns false when the update ran and
     * true when an exception was caught and shown, the convention setValueAt relies on.
     */
    private boolean actualizarGastosCaja(String idGastoTipo, String dato, String idCuentaCotrans, String idCuentaFovial, String idCuentaCesc) {
        String sql = "update far_gastos_tipos_contabilidad set id_cuenta = ?, "
                + "id_cuenta_cotrans = ?, "
                + "id_cuenta_fovial = ?, "
                + "id_cuenta_cesc = ? "
                + "where id_tipo_gasto_contabilidad = ? ";
        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, dato);
            stmt.setString(2, idCuentaCotrans);
            stmt.setString(3, idCuentaFovial);
            stmt.setString(4, idCuentaCesc);
            stmt.setString(5, idGastoTipo);
            System.out.println(sql);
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
     * Clears and refills the rows for idSucursal, then re-binds the model and the four account
     * columns' renderers and editors on every call. Exceptions are reported and printed, not
     * rethrown.
     */
    public void loadGastosCaja(Connection connSucursales, String idSucursal) {
        this.connSucursales = connSucursales;
        // Pairs each expense type with its accounting row for the branch, sorted by expense name;
        // id_tipo_gasto_contabilidad becomes the bean's idGasto, the key for later updates.
        String sql = "select b.id_tipo_gasto_contabilidad, b.ID_CUENTA,a.ID_tipo_gasto, a.NOMBRE_TIPO_GASTO, b.id_cuenta_fovial, b.id_cuenta_cesc, b.id_cuenta_cotrans "
                + "from far_gastos_tipos a, far_gastos_tipos_contabilidad b "
                + "where a.id_tipo_gasto = b.id_tipo_gasto "
                + "and   b.id_sucursal = ? "
                + "ORDER BY a.NOMBRE_TIPO_gasto ";
        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only once the query has run, so a failing query keeps the old
            // rows.
            columnsGastosCaja.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreGasto(rs.getString("nombre_tipo_gasto"));
                bean.setIdCuentaGasto(rs.getString("id_cuenta"));
                bean.setIdCuentaCotrans(rs.getString("id_cuenta_cotrans"));
                bean.setIdCuentaFovial(rs.getString("id_cuenta_fovial"));
                bean.setIdCuentaCesc(rs.getString("id_cuenta_cesc"));
                bean.setIdGasto(rs.getString("id_tipo_gasto_contabilidad"));
                columnsGastosCaja.add(bean);
            }
            rs.close();
            stmt.close();

            tablaGastosCaja.setModel(dataModelGastosCaja);
            // Columns are looked up by header text, so these calls depend on the names in
            // getColumnName staying distinct.
            tablaGastosCaja.getColumn(tablaGastosCaja.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tablaGastosCaja.getColumn(tablaGastosCaja.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaGastosCaja.getColumn(tablaGastosCaja.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tablaGastosCaja.getColumn(tablaGastosCaja.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaGastosCaja.getColumn(tablaGastosCaja.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tablaGastosCaja.getColumn(tablaGastosCaja.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaGastosCaja.getColumn(tablaGastosCaja.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            tablaGastosCaja.getColumn(tablaGastosCaja.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaGastosCaja.setRowHeight(20);
            tablaGastosCaja.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // Drops any selection left from the previous load, since the row set may have changed.
            tablaGastosCaja.clearSelection();
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    /**
     * One table row; idGasto is only used as the update key and is not displayed.
     */
    public class beanDatos {

        private String idGasto;
        private String nombreGasto;
        private String idCuentaGasto;
        private String idCuentaFovial;
        private String idCuentaCotrans;
        private String idCuentaCesc;

        public String getIdGasto() {
            return idGasto;
        }

        public void setIdGasto(String idGasto) {
            this.idGasto = idGasto;
        }

        public String getNombreGasto() {
            return nombreGasto;
        }

        public void setNombreGasto(String nombreGasto) {
            this.nombreGasto = nombreGasto;
        }

        public String getIdCuentaGasto() {
            return idCuentaGasto;
        }

        public void setIdCuentaGasto(String idCuentaGasto) {
            this.idCuentaGasto = idCuentaGasto;
        }

        public String getIdCuentaFovial() {
            return idCuentaFovial;
        }

        public void setIdCuentaFovial(String idCuentaFovial) {
            this.idCuentaFovial = idCuentaFovial;
        }

        public String getIdCuentaCotrans() {
            return idCuentaCotrans;
        }

        public void setIdCuentaCotrans(String idCuentaCotrans) {
            this.idCuentaCotrans = idCuentaCotrans;
        }

        public String getIdCuentaCesc() {
            return idCuentaCesc;
        }

        public void setIdCuentaCesc(String idCuentaCesc) {
            this.idCuentaCesc = idCuentaCesc;
        }
    }

}
