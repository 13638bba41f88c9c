/*
 * Loads one branch's payment methods that feed accounting into a JTable and lets the user reassign
 * each row's account. loadFormasPago fills columnsFormasPago over connSucursales and installs
 * dataModelFormasPago on the table. When the account column is edited, the model checks the
 * account against conn and writes it through actualizarFormaPago. loadFormasPago must run before
 * any cell edit, because it is the only place connSucursales is set and the update uses it.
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

public class ConfiguracionesFormasPago {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Row store shared by the table model and loadFormasPago; each element is one row, in query
     * order.
     */
    ArrayList<beanDatos> columnsFormasPago = new ArrayList<>();
    /**
     * Reads rows straight from columnsFormasPago, so clearing or refilling that list changes what
     * the model reports.
     */
    TableModel dataModelFormasPago = new AbstractTableModel() {

        String[] columnNames = {
            "Sucursal", "Forma Pago", "Cuenta"
        };

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return columnsFormasPago.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsFormasPago.get(row);
            if (col == 0) {
                return bean.getNombreSucursal();
            } else if (col == 1) {
                return bean.getNombreFormaPago();
            } else if (col == 2) {
                return bean.getIdCuenta();
            } else {
                return new Object();
            }
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the account column (index 2) accepts edits; branch and payment-method names
            // stay fixed.
            if (col == 2) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Blank input and accounts rejected by Gt.validarCuenta against conn both end in the
            // same "account does not exist" message, with nothing written.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsFormasPago.get(row);
                // actualizarFormaPago returns true on failure, so the bean and cell change only
                // after the database write succeeds; otherwise the old account stays.
                if (actualizarFormaPago(bean.getIdFormaPagoSucursal(), aValue.toString())) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                } else {
                    bean.setIdCuenta(aValue.toString());
                    fireTableCellUpdated(row, column);
                }
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };
    private Connection conn;
    /**
     * Set by loadFormasPago and then used by actualizarFormaPago; null until the first load.
     */
    private Connection connSucursales;
    private JTable tableFormasPago;
    private String idEmpresa;

    public ConfiguracionesFormasPago(Connection conn, JTable tableFormasPago, String idEmpresa) {
        this.conn = conn;
        this.idEmpresa = idEmpresa;
        this.tableFormasPago = tableFormasPago;
    }

    /**
     * Replaces the row list for the branch, then re-binds the model and the account column's
     * renderer and editor on every call. Any exception is shown and printed, not rethrown.
     */
    public void loadFormasPago(Connection connSucursales, String idSucursal) {
        this.connSucursales = connSucursales;
        // Keeps only the given branch and payment methods with aplica_contabilidad = 1, no bank
        // account and activo = 'A'; sorted by branch name, then payment-method id.
        String sql = "select cta.id_cuenta, a.ID_FORMA_PAGO_sucursal, b.NOMBRE_FORMA_PAGO, c.NOMBRE_SUCURSAL "
                + "from far_formas_pago_contabilidad a, far_formas_pago b, far_sucursales c, aco_cuentas cta "
                + "WHERE a.ID_FORMA_PAGO = b.ID_FORMA_PAGO "
                + "AND   a.ID_SUCURSAL = c.ID_SUCURSAL "
                + "and   a.id_codigo_cuenta = cta.id_codigo_cuenta "
                + "AND   a.ID_SUCURSAL = ? "
                + "AND   b.aplica_contabilidad = 1 "
                + "AND   b.id_cuenta_bancaria is null "
                + "AND   b.activo = 'A' "
                + "ORDER BY c.NOMBRE_SUCURSAL, b.ID_FORMA_PAGO ";
        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();
            // Cleared only after the query succeeds, so a failing prepare or execute leaves the
            // previous rows in place.
            columnsFormasPago.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreSucursal(rs.getString("nombre_sucursal"));
                bean.setNombreFormaPago(rs.getString("nombre_forma_pago"));
                bean.setIdCuenta(rs.getString("id_cuenta"));
                bean.setIdFormaPagoSucursal(rs.getString("id_FORMA_PAGO_sucursal"));
                columnsFormasPago.add(bean);
            }
            rs.close();
            stmt.close();

            tableFormasPago.setModel(dataModelFormasPago);
            // The column is found by its header text, here "Cuenta".
            tableFormasPago.getColumn(tableFormasPago.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableFormasPago.getColumn(tableFormasPago.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tableFormasPago.setRowHeight(20);
            tableFormasPago.setFont(new Font("Tahoma", Font.PLAIN, 13));
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    /**
     * Writes dato as id_cuenta and recomputes id_codigo_cuenta through the database function
     * obtenerIdCodigoCuenta from idEmpresa and the same account. Returns false when the update
     * ran, true when an exception was caught and reported.
     */
    private boolean actualizarFormaPago(String idFormaPagoSucursal, String dato) {
        String sql = "update far_formas_pago_contabilidad set id_cuenta = ?,"
                + "id_codigo_cuenta = obtenerIdCodigoCuenta(?, ?)  "
                + "where id_forma_pago_sucursal = ? ";
        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, dato);
            stmt.setString(2, idEmpresa);
            stmt.setString(3, dato);
            stmt.setString(4, idFormaPagoSucursal);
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
     * One table row; idFormaPagoSucursal is the key used by the update and is never displayed.
     */
    public class beanDatos {

        private String idFormaPagoSucursal;
        private String nombreFormaPago;
        private String idCuenta;
        private String nombreSucursal;

        public String getIdFormaPagoSucursal() {
            return idFormaPagoSucursal;
        }

        public void setIdFormaPagoSucursal(String idFormaPagoSucursal) {
            this.idFormaPagoSucursal = idFormaPagoSucursal;
        }

        public String getNombreFormaPago() {
            return nombreFormaPago;
        }

        public void setNombreFormaPago(String nombreFormaPago) {
            this.nombreFormaPago = nombreFormaPago;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

        public String getNombreSucursal() {
            return nombreSucursal;
        }

        public void setNombreSucursal(String nombreSucursal) {
            this.nombreSucursal = nombreSucursal;
        }

    }

}
