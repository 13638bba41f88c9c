/*
 * Lists the active branches other than ID 0 with their receivables account in a two-column Swing
 * table, and saves account edits to far_sucursales. loadSucursalesCxC stores the branch
 * connection, rebuilds columnsCxC from the query and installs dataModelCxC with an account
 * renderer and editor on column 1. setValueAt checks a typed account on conn, writes it through
 * actualizarCliente on connSucursales, and updates the bean only on success. Edits can be saved
 * only after loadSucursalesCxC has set connSucursales.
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
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesCxC_Sucursal {

    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    private Connection connSucursales;
    private JTable tableCxC;

    public ConfiguracionesCxC_Sucursal(Connection conn, JTable tableCxC) {
        this.conn = conn;
        this.tableCxC = tableCxC;
    }

    /**
     * One bean per branch row, refilled by loadSucursalesCxC.
     */
    Vector<beanDatos> columnsCxC = new Vector<beanDatos>();
    Vector<String> Nombrecolumns5 = new Vector<String>();
    TableModel dataModelCxC = new AbstractTableModel() {
        String columnsNames[] = {"Cliente", "Cuenta"};

        @Override
        public int getColumnCount() {
            // The fixed count of 2 matches the two entries in columnsNames.
            return 2;
        }

        @Override
        public int getRowCount() {
            return columnsCxC.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsCxC.get(row);
            if (col == 0) {
                return bean.getNombreSucursal();
            } else if (col == 1) {
                return bean.getIdCuenta();
            }
            // Any column index other than 0 or 1 yields a new placeholder object.
            return new Object();
        }

        @Override
        public String getColumnName(int column) {
            return columnsNames[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // The column class is taken from the value in row 0.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the account column can be edited, and the branch name stays read-only.
            if (col == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {

            // An empty text, or one that validarCuenta rejects, leaves the row unchanged and shows
            // that the account does not exist.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsCxC.get(row);
                // Despite the method name, the key passed is the branch id. A true result means
                // the write failed, so the bean keeps its old account.
                if (actualizarCliente(bean.getIdSucursal(), aValue.toString())) {

                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                    return;
                }
                // The bean changes only after a successful update, keeping the table in step with
                // the database.
                bean.setIdCuenta(aValue.toString());
                fireTableCellUpdated(row, column);

            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();

    // Devuelve true si ocurrió un error al actualizar.
    private boolean actualizarCliente(String idCliente, String dato) {
        // The typed account code is stored directly in id_cuenta_cxc, with no conversion to an
        // internal id.
        String sql = "update far_sucursales set "
                + "id_cuenta_cxc = ? "
                + "where id_sucursal = " + idCliente + " ";

        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, dato);
            stmt.executeUpdate();
            stmt.close();
            return false;
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            return true;
        }
    }

    public void loadSucursalesCxC(Connection connSucursales) {
        this.connSucursales = connSucursales;
        // The query has no ORDER BY, so branch order is whatever the database returns.
        String sql = "select ID_SUCURSAL, NOMBRE_SUCURSAL, ID_CUENTA_CXC "
                + "from far_sucursales "
                + "wHERE ID_SUCURSAL <> 0 "
                + "AND ACTIVO = 'A' ";
        try {

            Statement stmt = connSucursales.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Rows are cleared only once the query has succeeded, so on failure the previous rows
            // stay.
            columnsCxC.removeAllElements();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                bean.setIdCuenta(rs.getString("ID_CUENTA_CXC"));
                // JDBC matches column labels case-insensitively, so "id_SUCURSAL" reads
                // ID_SUCURSAL.
                bean.setIdSucursal(rs.getString("id_SUCURSAL"));
                columnsCxC.add(bean);
            }
            rs.close();
            stmt.close();
            // The editor and renderer are attached after setModel because the table's columns are
            // rebuilt from the model. Column 1 is found by its header, "Cuenta".
            tableCxC.setModel(dataModelCxC);
            tableCxC.getColumn(tableCxC.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableCxC.getColumn(tableCxC.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCxC.setRowHeight(20);
            tableCxC.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // Clears the row selection left over from before the reload.
            tableCxC.clearSelection();
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }

    }

    /**
     * One branch row. The account is kept as the code shown in the table.
     */
    public class beanDatos {

        private String idSucursal;
        private String nombreSucursal;
        private String idCuenta;

        public String getIdSucursal() {
            return idSucursal;
        }

        public void setIdSucursal(String idCliente) {
            this.idSucursal = idCliente;
        }

        public String getNombreSucursal() {
            return nombreSucursal;
        }

        public void setNombreSucursal(String nombreCliente) {
            this.nombreSucursal = nombreCliente;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

    }
}
