/*
 * Loads the company's other-expense entries, each with the account id it is linked to, from the
 * branch connection into an in-memory list. It shows them in a two-column Swing table whose model
 * reads that list. The account column is editable. An edit is checked against the accounts through
 * the main connection, stored in the row's bean, and then written back through the branch
 * connection. loadGastosCaja must run before any edit, because it sets the branch connection that
 * the update uses and installs the model on the table.
 */
package Configuraciones.Asotra;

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

public class ConfiguracionesGastosCajaAsotra {

    private Connection connSucursales;
    private Connection conn;
    private JTable tableGastos;
    private String idEmpresa;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * One bean per table row, in query order; the model indexes this list directly by row number,
     * so list index and table row always match.
     */
    ArrayList<beanDatos> columnsGastos = new ArrayList<>();

    public ConfiguracionesGastosCajaAsotra(Connection conn, JTable tablaGastos, String idEmpresa) {
        this.conn = conn;
        this.tableGastos = tablaGastos;
        this.idEmpresa = idEmpresa;
    }

    public void loadGastosCaja(Connection connSucursales) {
        this.connSucursales = connSucursales;
        // Joins to aco_cuentas so the table shows the account's id_cuenta instead of the stored
        // id_codigo_cuenta; an expense whose code has no matching account is left out by the join.
        // The company id is placed into the text of the query.
        String sql = "select a.nombre_otro_gasto, b.id_cuenta, a.id_otro_gasto from sitco_otros_gastos a, aco_cuentas b "
                + "where a.id_codigo_cuenta = b.id_codigo_cuenta and   a.id_empresa = " + idEmpresa + " "
                + "ORDER BY a.nombre_otro_gasto ";
        Statement stmt;
        ResultSet rs;
        try {
            stmt = connSucursales.createStatement();
            rs = stmt.executeQuery(sql);
            // Cleared only once the query has returned, so a query that fails leaves the previous
            // rows in place.
            columnsGastos.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setIdGasto(rs.getString("id_otro_gasto"));
                bean.setNombreGasto(rs.getString("nombre_otro_gasto"));
                bean.setIdCuentaGasto(rs.getString("id_cuenta"));
                columnsGastos.add(bean);
            }
            rs.close();
            stmt.close();
            // The model is installed after the list is filled. The renderer and editor are
            // attached afterwards, looked up by the header name of column 1, "Codigo Cuenta".
            tableGastos.setModel(dataModelGastos);
            Gt.ajustarColumnasTablas(tableGastos);
            tableGastos.getColumn(tableGastos.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableGastos.getColumn(tableGastos.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());

            tableGastos.setRowHeight(20);
            tableGastos.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        } catch (Exception e1) {
            // Any failure while loading is shown to the user and printed, and the method returns
            // without rethrowing.
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }
    TableModel dataModelGastos = new AbstractTableModel() {
        String[] columnNames = {
            "Gasto",
            "Codigo Cuenta"
        };

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columnsGastos.size();
        }

        public Object getValueAt(int row, int col) {

            beanDatos bean = columnsGastos.get(row);

            if (col == 0) {
                return bean.getNombreGasto();
            } else if (col == 1) {
                return bean.getIdCuentaGasto();
            }


            return "";
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // Each column's type is taken from the value in row 0; both columns come from
            // getString, so they report String.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the account column can be edited; the expense name is read-only.
            if (col == 1) {
                return true;
            }
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // An edit is accepted only when it is non-empty and validarCuenta accepts it on the
            // main connection; otherwise the bean is not touched and "La cuenta no existe." is
            // shown.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsGastos.get(row);
                if (column == 1) {
                    bean.setIdCuentaGasto(aValue.toString());
                }
                // actualizarGastos returns true on failure, so this branch is the error path; only
                // on success is the cell repainted.
                if (actualizarGastos(bean)) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                } else {
                    fireTableCellUpdated(row, column);
                }
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };

    /**
     * Returns true if the update threw and false if it succeeded. obtenerIdCodigoCuenta is given
     * the company id and the account id the user typed, and its result is stored as the expense's
     * id_codigo_cuenta.
     */
    private boolean actualizarGastos(beanDatos bean) {
        boolean retorno = false;
        String sql = "update sitco_otros_gastos set id_codigo_cuenta = obtenerIdCodigoCuenta(?,?) where id_otro_gasto = " + bean.getIdGasto() + "";
        PreparedStatement stmt;
        try {
            System.out.println(sql);
            stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, bean.getIdCuentaGasto());
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e1) {
            retorno = true;
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
        return retorno;
    }

    /**
     * One table row: the expense name, the visible account id, and idGasto, the key that the
     * update's WHERE clause uses.
     */
    private class beanDatos {

        private String nombreGasto;
        private String idCuentaGasto;
        private String idGasto;

        public String getNombreGasto() {
            return nombreGasto;
        }

        public void setNombreGasto(String nombreProductoFamilia) {
            this.nombreGasto = nombreProductoFamilia;
        }

        public String getIdCuentaGasto() {
            return idCuentaGasto;
        }

        public void setIdCuentaGasto(String idCuentaGasto) {
            this.idCuentaGasto = idCuentaGasto;
        }

        public String getIdGasto() {
            return idGasto;
        }

        public void setIdGasto(String idGasto) {
            this.idGasto = idGasto;
        }
    }
}// end class
