/*
 * Shows and edits, for each client of one company, three ledger account codes in a Swing table:
 * receivables, advances and income. loadClientes fills the row list from a query on the branch
 * connection, installs the table model and sets renderers and editors on the three account
 * columns. An edit goes through setValueAt. The code is checked against conn with
 * GeneralTools.validarCuenta, written with actualizarCliente on connSucursales, and only then
 * copied into the row bean. loadClientes must run before any edit, since it stores the connection
 * the update uses.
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

public class ConfiguracionesClientes {

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Used only to validate account codes; client rows are read and written through
     * connSucursales.
     */
    private Connection conn;
    /**
     * Set by loadClientes, not by the constructor, and null until then, so actualizarCliente
     * depends on a prior load.
     */
    private Connection connSucursales;
    private JTable tableCxC;
    private String idEmpresa;

    /**
     * Rows behind dataModelCxC, one bean per client in the order the load query returns them;
     * cleared and refilled on each load.
     */
    Vector<beanDatos> columnsCxC = new Vector<beanDatos>();
    Vector<String> Nombrecolumns5 = new Vector<String>();

    /**
     * Column 0 is the client name and is read-only; columns 1 to 3 are account codes the user may
     * edit.
     */
    TableModel dataModelCxC = new AbstractTableModel() {
        String[] columnsNames = {"Cliente",
            "Cuenta CxC",
            "Cuenta Anticipos",
            "Cuenta Ingresos"};

        public int getColumnCount() {
            return columnsNames.length;
        }

        public int getRowCount() {
            return columnsCxC.size();
        }

        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsCxC.get(row);
            if (col == 0) {
                return bean.getNombreCliente();
            }
            if (col == 1) {
                return bean.getIdCuenta();
            }
            if (col == 2) {
                return bean.getIdCuentaAnticipo();
            }
            if (col == 3) {
                return bean.getIdCuentaIngresos();
            }
            // Any column past 3 yields a bare Object rather than null.
            return new Object();
        }

        public String getColumnName(int column) {
            return columnsNames[column];
        }

        // The class is taken from the value in row 0, so it reflects what the first bean holds for
        // that column.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            if (col >= 1) {
                return true;
            }
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // The edit goes ahead only when the text is non-empty and validarCuenta accepts it
            // against conn; otherwise the not-found message is shown and the bean keeps its old
            // value.
            if (!((aValue.toString().equals("")) || (!Gt.validarCuenta(conn, aValue.toString(), true)))) {
                beanDatos bean = columnsCxC.get(row);
                // All three accounts are rewritten at once: the edited column takes the new text
                // and the other two keep the bean's current values. For example, editing column 2
                // to X sends (cxc, X, ingresos).
                if (actualizarCliente(bean.getIdCliente(),
                        (column == 1 ? aValue.toString() : bean.getIdCuenta()),
                        (column == 2 ? aValue.toString() : bean.getIdCuentaAnticipo()),
                        (column == 3 ? aValue.toString() : bean.getIdCuentaIngresos()) )) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                } else {
                    if (column==1) bean.setIdCuenta(aValue.toString());
                    if (column==2) bean.setIdCuentaAnticipo(aValue.toString());
                    if (column==3) bean.setIdCuentaIngresos(aValue.toString());
                    fireTableCellUpdated(row, column);
                }
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
            
        }
    };
   
    /**
     * Stores the validation connection, the target table and the company id but loads nothing, so
     * loadClientes must be called to fill the table.
     */
    public ConfiguracionesClientes(Connection conn, JTable tableCxC, String idEmpresa) {
        this.conn = conn;
        this.tableCxC = tableCxC;
        this.idEmpresa = idEmpresa;
    }

    // Devuelve true si ocurrio un error al actualizar
    private boolean actualizarCliente(String idCliente, String idCuentaCxC, String idCuentaAnticipo, String idCuentaIngresos) {
        // The database function obtenerIdCodigoCuenta turns each account code into its stored id
        // and receives the company id along with the code; the row is picked by
        // id_cliente_empresa.
        String sql = "update far_clientes_empresas "
                + "set id_codigo_cuenta_cxc = obtenerIdCodigoCuenta(?,?), "
                + "id_codigo_cuenta_ingresos = obtenerIdCodigoCuenta(?,?), "
                + "id_codigo_cuenta_anticipos = obtenerIdCodigoCuenta(?,?) "
                + "where id_cliente_empresa = ? ";
        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            // Parameters follow the SET order (cxc, ingresos, anticipos), not the argument order,
            // so ingresos is bound at 4 and anticipo at 6.
            stmt.setString(1, idEmpresa);
            stmt.setString(2, idCuentaCxC);
            stmt.setString(3, idEmpresa);
            stmt.setString(4, idCuentaIngresos);
            stmt.setString(5, idEmpresa);
            stmt.setString(6, idCuentaAnticipo);
            stmt.setString(7, idCliente);
            stmt.executeUpdate();
            stmt.close();
            return false;
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            return true;
        }
    }

    public void loadClientes(Connection connSucursales) {
        this.connSucursales = connSucursales;

        // Joins aco_cuentas three times to turn each stored id_codigo_cuenta back into its visible
        // ID_CUENTA. These are inner joins, so a client lacking a match for any of the three
        // accounts is not listed.
        String sql = "select a.NOMBRE_CLIENTE, cta.ID_CUENTA, cta2.id_cuenta as id_cuenta_anticipo, cta3.id_cuenta as id_cuenta_ingreso, "
                + "      cemp.id_cliente_empresa as ID_CLIENTE "
                + "from far_clientes a, far_clientes_empresas cemp, aco_cuentas cta, aco_cuentas cta2, aco_cuentas cta3 "
                + "wHERE a.id_cliente = cemp.id_cliente and   cemp.id_codigo_cuenta_cxc = cta.id_codigo_cuenta "
                + " and   cemp.id_codigo_cuenta_anticipos = cta2.id_codigo_cuenta "
                + " and   cemp.id_codigo_cuenta_ingresos = cta3.id_codigo_cuenta "
                + "and   cemp.id_empresa = ? "
                + "ORDER BY a.NOMBRE_cliente ";

        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has run, so a failing query keeps the
            // previous rows.
            columnsCxC.removeAllElements();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreCliente(rs.getString("nombre_cliente"));
                bean.setIdCuenta(rs.getString("ID_CUENTA"));
                // ID_CLIENTE is the alias of id_cliente_empresa, so idCliente holds the key that
                // actualizarCliente matches on.
                bean.setIdCliente(rs.getString("id_cliente"));
                bean.setIdCuentaAnticipo(rs.getString("id_cuenta_anticipo"));
                bean.setIdCuentaIngresos(rs.getString("id_cuenta_ingreso"));
                columnsCxC.add(bean);
            }
            rs.close();
            stmt.close();
            tableCxC.setModel(dataModelCxC);
            // Columns are looked up by their header text, so the names in columnsNames must stay
            // distinct.
            tableCxC.getColumn(tableCxC.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableCxC.getColumn(tableCxC.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableCxC.getColumn(tableCxC.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableCxC.getColumn(tableCxC.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableCxC.getColumn(tableCxC.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tableCxC.getColumn(tableCxC.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());

            tableCxC.setRowHeight(20);
            tableCxC.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(tableCxC);
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    /**
     * One client row: display name, the key used for updates, and the three account codes as shown
     * in the table.
     */
    public class beanDatos {

        private String idCliente;
        private String nombreCliente;
        private String idCuenta;
        private String idCuentaAnticipo;
        private String idCuentaIngresos;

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

        public String getIdCuentaIngresos() {
            return idCuentaIngresos;
        }

        public void setIdCuentaIngresos(String idCuentaIngresos) {
            this.idCuentaIngresos = idCuentaIngresos;
        }

    }

}
