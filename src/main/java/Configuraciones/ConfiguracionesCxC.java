/*
 * Shows one company's clients that have a credit limit above zero in a Swing table, with their
 * receivables account and their advance-payments account, and saves edits to either account.
 * loadClientes stores the branch connection, fills columnsCxC from a join query, then installs
 * dataModelCxC on the table along with an account renderer and editor for both account columns. An
 * edited cell goes through setValueAt, which checks the account against conn, writes the row
 * through actualizarCliente on connSucursales, and only then changes the in-memory bean.
 * loadClientes is the only place connSucursales is set, so it must run before any edit is saved.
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

public class ConfiguracionesCxC {

    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    private Connection connSucursales;
    private JTable tableCxC;
    private String idEmpresa;

    public ConfiguracionesCxC(Connection conn, JTable tableCxC, String idEmpresa) {
        this.conn = conn;
        this.tableCxC = tableCxC;
        this.idEmpresa = idEmpresa;
    }

    /**
     * Holds the table rows, one bean per client-company record, in the query's client-name order;
     * loadClientes empties and refills it.
     */
    Vector<beanDatos> columnsCxC = new Vector<beanDatos>();
    Vector<String> Nombrecolumns5 = new Vector<String>();
    /**
     * The model reads columnsCxC on every call, so rows added to or removed from the vector show
     * up at the next repaint.
     */
    TableModel dataModelCxC = new AbstractTableModel() {
        String columnsNames[] = {"Cliente", "Cuenta CxC", "Cuenta Anticipos"};

        @Override

        public int getColumnCount() {
            return columnsNames.length; 
        }

        @Override
        public int getRowCount() {
            return columnsCxC.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsCxC.get(row);
            if (col == 0) {
                return bean.getNombreCliente();
            } else if (col == 1) {
                return bean.getIdCuenta();
            } else if (col == 2) {
                return bean.getIdCuentaAnticipo();
            }
            // Any column index other than 0, 1 or 2 yields a new placeholder object.
            return new Object();
        }

        @Override
        public String getColumnName(int column) {
            return columnsNames[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // The column class comes from the value in row 0 rather than a fixed type, so the
            // account codes report String.
            return getValueAt(0, c).getClass();
        }
       

        @Override
        public boolean isCellEditable(int row, int col) {
            // Column 0, the client name, is read-only, and both account columns can be edited.
            if (col >= 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {

            // An edit is kept only if the text is non-empty and GeneralTools.validarCuenta accepts
            // it on conn. Otherwise the bean is untouched and a message that the account does not
            // exist is shown.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsCxC.get(row);
                // Both accounts are always written together. The edited column takes the new text
                // and the other keeps the bean's current value, so editing column 2 to X sends
                // (idCuenta, X). A true result means the update failed.
                if (actualizarCliente(bean.getIdCliente(), column == 1 ? aValue.toString() : bean.getIdCuenta(),
                        column == 2 ? aValue.toString() : bean.getIdCuentaAnticipo())) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                    return;
                }
                // The bean changes only after the database write succeeded, so the table never
                // shows a value that was not saved.
                if (column == 1) {
                    bean.setIdCuenta(aValue.toString());
                }
                if (column == 2) {
                    bean.setIdCuentaAnticipo(aValue.toString());
                }
                fireTableCellUpdated(row, column);

            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();

    // Devuelve true si ocurrió un error al actualizar.
    private boolean actualizarCliente(String idCliente, String idCuentaCxC, String idCuentaAnticipo) {
        // The database function obtenerIdCodigoCuenta turns each typed account code plus the
        // company id into the stored account id. idCliente is the id_cliente_empresa key, not the
        // client's own id.
        String sql = "update far_clientes_empresas set "
                + "id_codigo_cuenta_cxc = obtenerIdCodigoCuenta(?,?), "
                + "id_codigo_cuenta_anticipos = obtenerIdCodigoCuenta(?,?) "
                + "where id_cliente_empresa = " + idCliente + " ";

        try {
            // The write uses connSucursales from loadClientes, while the account was validated on
            // conn.
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, idCuentaCxC);
            stmt.setString(3, idEmpresa);
            stmt.setString(4, idCuentaAnticipo);
            stmt.executeUpdate();
            stmt.close();
            return false;
        } catch (Exception e1) {
            // The exception text is shown and printed, and true is returned, so the caller then
            // also shows its generic update-error message.
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            return true;
        }
    }

    public void loadClientes(Connection connSucursales) {
        this.connSucursales = connSucursales;
        // Each inner join to aco_cuentas (cta for receivables, cta2 for advances) requires a
        // matching account, so a client appears only when both of its account ids resolve, its
        // credit limit is above zero and it belongs to idEmpresa.
        String sql = "select a.NOMBRE_CLIENTE, cta.ID_CUENTA, cta2.id_cuenta as id_cuenta_anticipo, "
                + "       cemp.id_cliente_empresa as ID_CLIENTE "
                + "from far_clientes a, far_clientes_empresas cemp, aco_cuentas cta, aco_cuentas cta2 "
                + "wHERE a.id_cliente = cemp.id_cliente and "
                + "  cemp.id_codigo_cuenta_cxc = cta.id_codigo_cuenta  and "
                + "  cemp.id_codigo_cuenta_anticipos = cta2.id_codigo_cuenta and "
                + "  a.LIMITE_CREDITO > 0 and "
                + "  cemp.id_empresa = " + idEmpresa + " "
                + "ORDER BY a.NOMBRE_cliente ";
        try {

            Statement stmt = connSucursales.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Old rows are cleared only after the query has run, so a failing query leaves the
            // previous rows in place.
            columnsCxC.removeAllElements();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreCliente(rs.getString("nombre_cliente"));
                bean.setIdCuenta(rs.getString("ID_CUENTA"));
                // The ID_CLIENTE alias holds id_cliente_empresa, which actualizarCliente later
                // uses as the update key.
                bean.setIdCliente(rs.getString("id_cliente"));
                bean.setIdCuentaAnticipo(rs.getString("id_cuenta_anticipo"));
                columnsCxC.add(bean);
            }
            rs.close();
            stmt.close();
            // The renderers and editors are set after setModel because the table rebuilds its
            // columns from the new model. Columns are found by header name, for example "Cuenta
            // CxC" for index 1.
            tableCxC.setModel(dataModelCxC);
            tableCxC.getColumn(tableCxC.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableCxC.getColumn(tableCxC.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCxC.getColumn(tableCxC.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableCxC.getColumn(tableCxC.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCxC.setRowHeight(20);
            tableCxC.setFont(new Font("Tahoma", Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(tableCxC);

        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }

    }

    /**
     * One table row. idCliente is the client-company key, and idCuenta and idCuentaAnticipo are
     * account codes as shown to the user.
     */
    public class beanDatos {

        private String idCliente;
        private String nombreCliente;
        private String idCuenta;
        private String idCuentaAnticipo;

        public String getIdCliente() {
            return idCliente;
        }

        public void setIdCliente(String idCliente) {
            this.idCliente = idCliente;
        }

        public String getNombreCliente() {
            return nombreCliente;
        }

        public void setNombreCliente(String nombreCliente) {
            this.nombreCliente = nombreCliente;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

        public String getIdCuentaAnticipo() {
            return idCuentaAnticipo;
        }

        public void setIdCuentaAnticipo(String idCodigoCuentaAnticipo) {
            this.idCuentaAnticipo = idCodigoCuentaAnticipo;
        }
    }
}
