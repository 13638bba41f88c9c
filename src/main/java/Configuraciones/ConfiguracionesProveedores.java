/*
 * Shows the supplier rows linked to one company in a two-column JTable and writes an edited
 * account code straight back to the database. loaProveedores fills the shared columnsProveedores
 * list from the branch connection and installs the table model, renderer and editor, and the
 * anonymous model then reads that list for display. When a user edits the account cell, setValueAt
 * checks the code through Gt.validarCuenta on conn and then calls actualizarProveedor, which
 * updates through connSucursales. Because of that, loaProveedores has to run once before any edit
 * can be saved.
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

public class ConfiguracionesProveedores {

    private JTable tableProveedores;
    private Connection conn;
    private Connection connSucursales;
    private String idEmpresa;
    /**
     * Row store shared by the table model and loaProveedores. It is cleared and refilled on each
     * load, and row indexes from the JTable index straight into it.
     */
    ArrayList<beanDatos> columnsProveedores = new ArrayList<beanDatos>();
    TableModel dataModelProveedores = new AbstractTableModel() {
        String[] columnNames = {"Proveedor",
                "Codigo Cuenta"};

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columnsProveedores.size();
        }

        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsProveedores.get(row);
            if (col == 0) {
                return bean.getNombreProveedor();
            } else if (col == 1) {
                return bean.getCodigoCuenta();
            }
            return "";
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        // Takes the class from row 0's value, so it relies on at least one row being loaded and on
        // that cell not being null.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // Only the account code column (index 1) can be edited, and the supplier name stays
        // read-only.
        @Override
        public boolean isCellEditable(int row, int col) {
            if (col == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Empty text is turned down before validation is tried. Validation runs on conn, while
            // the update below runs on connSucursales.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsProveedores.get(row);
                // actualizarProveedor returns true on failure, so this branch is the error path.
                // The exception text has already been shown there, and the cached bean keeps its
                // old code.
                if (actualizarProveedor(bean.getIdProveedorEmpresa(), aValue.toString())) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                } else {
                    // This is always true here, since isCellEditable lets only column 1 through.
                    if (column == 1) {
                        bean.setCodigoCuenta(aValue.toString());
                    }
                    fireTableCellUpdated(row, column);
                }
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ConfiguracionesProveedores(Connection conn, JTable tableProveedores, String idEmpresa) {
        this.conn = conn;
        this.tableProveedores = tableProveedores;
        this.idEmpresa = idEmpresa;
    }

    /**
     * Keeps the given connection for later updates, reloads every active link of the company's
     * suppliers ordered by name, and then rebinds the model and column setup. Any exception is
     * shown in a message and printed, and nothing is rethrown.
     */
    public void loaProveedores(Connection connSucursales) {
        this.connSucursales = connSucursales;
        String sql = "select a.NOMBRE_PROVEEDOR, "
                + "b.ID_CUENTA, "
                + "b.ID_PROVEEDOR_EMPRESA "
                + "from far_proveedores a, "
                + "far_proveedores_empresas b "
                + "where a.id_proveedor = b.id_proveedor and   "
                + "b.id_empresa = " + idEmpresa + " "
                + "and   activo = 'A' "
                + "oRDER BY a.NOMBRE_PROVEEDOR ";

        try {
            Statement stmt = connSucursales.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The list is cleared only after the query has returned, so a failing query leaves the
            // old rows in place.
            columnsProveedores.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreProveedor(rs.getString("nombre_proveedor"));
                bean.setCodigoCuenta(rs.getString("ID_CUENTA"));
                bean.setIdProveedorEmpresa(rs.getString("ID_PROVEEDOR_EMPRESA"));
                columnsProveedores.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model again on each load rebuilds the table's columns, which is why
            // widths, renderer and editor are reapplied after it.
            tableProveedores.setModel(dataModelProveedores);
            tableProveedores.getColumn(tableProveedores.getColumnName(0)).setPreferredWidth(784);
            tableProveedores.getColumn(tableProveedores.getColumnName(1)).setPreferredWidth(250);

            tableProveedores.getColumn(tableProveedores.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableProveedores.getColumn(tableProveedores.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());

            tableProveedores.setRowHeight(20);
            tableProveedores.setFont(new Font("Tahoma", Font.PLAIN, 13));
            tableProveedores.clearSelection();

        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    /**
     * Writes the new account code for one supplier-company link, binding the code as a parameter
     * and concatenating the link id into the WHERE. Returns false on success, and true on any
     * exception after showing its message.
     */
    private boolean actualizarProveedor(String idProveedor, String dato) {
        String sql = "update far_proveedores_empresas set id_cuenta = ? "
                + "where id_proveedor_empresa = " + idProveedor + " ";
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

    /**
     * Holds one table row: the link id used for updates, the supplier name shown in column 0, and
     * the account code shown and edited in column 1.
     */
    public class beanDatos {

        private String idProveedorEmpresa;
        private String nombreProveedor;
        private String codigoCuenta;

        public String getIdProveedorEmpresa() {
            return idProveedorEmpresa;
        }

        public void setIdProveedorEmpresa(String idProveedorEmpresa) {
            this.idProveedorEmpresa = idProveedorEmpresa;
        }

        public beanDatos() {
        }

        public String getNombreProveedor() {
            return nombreProveedor;
        }

        public void setNombreProveedor(String nombreProveedor) {
            this.nombreProveedor = nombreProveedor;
        }

        public String getCodigoCuenta() {
            return codigoCuenta;
        }

        public void setCodigoCuenta(String codigoCuenta) {
            this.codigoCuenta = codigoCuenta;
        }
    }
}
