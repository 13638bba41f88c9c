/*
 * Loads the company's points of sale, each with a cash account and an income account, from the
 * branch connection into an in-memory list. It shows them in a three-column Swing table whose
 * model reads that list. Both account columns are editable. An edit is checked through the main
 * connection, stored in the row's bean, and then saved by an update that rewrites both account
 * codes of that point of sale. loadIngresos must run first, because it sets the branch connection
 * the update uses and installs the model. It also records the branch id, which has its own getter
 * and setter.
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

public class ConfiguracionesIngresosAsotra
{

    private Connection connSucursales;
    private Connection conn;
    private JTable tableIngresos;
    private String idSucursal;
    private String idEmpresa;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * One bean per point of sale, in query order; the model reads it by row number, so list index
     * equals table row.
     */
    ArrayList<beanDatos> columnsIngresos = new ArrayList<>();

    public ConfiguracionesIngresosAsotra(Connection conn, JTable tablaIngresos, String idEmpresa)
    {
        this.conn = conn;
        this.tableIngresos = tablaIngresos;
        this.idEmpresa = idEmpresa;
    }

    public void loadIngresos(Connection connSucursales, String idSucursal)
    {
        // The branch id is only stored here; the query below filters by company alone.
        this.idSucursal = idSucursal;
        this.connSucursales = connSucursales;
        // Joins aco_cuentas twice, as b for the cash code and c for the income code, to get both
        // visible account ids. A point of sale appears only if both of its codes match an account.
        String sql = "select a.nombre_punto_venta, b.id_cuenta as id_cuenta_caja, c.id_cuenta as id_cuenta_ingreso, "
                + "       a.id_punto_venta from sitco_puntos_ventas a, aco_cuentas b, aco_cuentas c where a.id_codigo_cuenta_caja = b.id_codigo_cuenta and "
                + "   a.id_codigo_cuenta_ingreso = c.id_codigo_cuenta and   a.id_empresa = " + idEmpresa + " "
                + "ORDER BY a.nombre_punto_venta ";
        Statement stmt;
        ResultSet rs;
        try
        {
            stmt = connSucursales.createStatement();
            rs = stmt.executeQuery(sql);
            // Cleared only after the query has returned, so a query that fails keeps the rows
            // already loaded.
            columnsIngresos.clear();
            while(rs.next())
            {
                beanDatos bean = new beanDatos();
                bean.setIdIngreso(rs.getString("id_punto_venta"));
                bean.setNombreIngreso(rs.getString("nombre_punto_venta"));
                bean.setIdCuentaIngreso(rs.getString("id_cuenta_ingreso"));
                bean.setIdCuentaCaja(rs.getString("id_cuenta_caja"));
                columnsIngresos.add(bean);
            }
            rs.close();
            stmt.close();
            tableIngresos.setModel(dataModelIngresos);
            Gt.ajustarColumnasTablas(tableIngresos);
            // The renderer and editors are attached after setModel, looked up by header name:
            // column 1 is "Cuenta Caja" and column 2 is "Cuenta Ingreso".
            tableIngresos.getColumn(tableIngresos.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.setRowHeight(20);
            tableIngresos.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        }catch(Exception e1)
        {
            // Any load failure is shown to the user and printed, and the method returns without
            // rethrowing.
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }
    TableModel dataModelIngresos = new AbstractTableModel()
    {
        String[] columnNames =
        {
            "Tipo Ingreso", "Cuenta Caja", "Cuenta Ingreso"
        };

        public int getColumnCount()
        {
            // Three columns, driven by the header array, so a header added there must also be
            // handled in getValueAt.
            return columnNames.length;
        }

        public int getRowCount()
        {
            return columnsIngresos.size();
        }

        public Object getValueAt(int row, int col)
        {

            beanDatos bean = columnsIngresos.get(row);

            if(col == 0)
                return bean.getNombreIngreso();
            else if(col == 1)
                return bean.getIdCuentaCaja();
            else if(col == 2)
                return bean.getIdCuentaIngreso();

            return "";
        }

        @Override
        public String getColumnName(int column)
        {
            return columnNames[column];
        }

        @Override
        public Class getColumnClass(int c)
        {
            // Column types come from row 0's values; all three come from getString, so each column
            // reports String.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            // The name column is read-only; both account columns can be edited.
            if(col == 1 || col == 2)
                return true;
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column)
        {
            // Empty text, or an account that validarCuenta rejects on the main connection, leaves
            // the bean untouched and shows "La cuenta no existe.". The column number decides which
            // of the bean's two accounts is replaced.
            if(!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true))
            {
                beanDatos bean = columnsIngresos.get(row);
                if(column == 1)
                    bean.setIdCuentaCaja(aValue.toString());
                if(column == 2)
                    bean.setIdCuentaIngreso(aValue.toString());

                // A true result means the update failed; only success repaints the edited cell.
                if(actualizarIngresos(bean))
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                else
                    fireTableCellUpdated(row, column);
            }else
                Ap.GetMessage("La cuenta no existe.", 1, "");
        }
    };

    private boolean actualizarIngresos(beanDatos bean)
    {
        boolean retorno = false;
        // Both account codes are written on every edit, from the bean's current values. For
        // example, editing Cuenta Caja binds parameters 1 to 4 as the company, the new cash
        // account, the company, and the income account as it was loaded. This rewrites the column
        // that was not edited with the value the bean already holds.
        String sql = "update sitco_puntos_ventas set id_codigo_cuenta_caja = obtenerIdCodigoCuenta(?,?), id_codigo_cuenta_ingreso = obtenerIdCodigoCuenta(?,?) where id_punto_venta = " + bean.getIdIngreso() + "";
        PreparedStatement stmt;
        try
        {
            System.out.println(sql);
            stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, bean.getIdCuentaCaja());
            stmt.setString(3, idEmpresa);
            stmt.setString(4, bean.getIdCuentaIngreso());
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e1)
        {
            // The flag is inverted: true reports that the update threw, false that it succeeded.
            retorno = true;
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
        return retorno;
    }

    public String getIdSucursal()
    {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal)
    {
        this.idSucursal = idSucursal;
    }
    /**
     * One point of sale row: its name, cash and income account ids, and idIngreso, the key that
     * the update's WHERE clause uses.
     */
    private class beanDatos
    {

        private String nombreIngreso;
        private String idCuentaIngreso;
        private String idCuentaCaja;
        private String idIngreso;

        public String getNombreIngreso()
        {
            return nombreIngreso;
        }

        public void setNombreIngreso(String nombreProductoFamilia)
        {
            this.nombreIngreso = nombreProductoFamilia;
        }

        public String getIdCuentaIngreso()
        {
            return idCuentaIngreso;
        }

        public void setIdCuentaIngreso(String idCuentaIngreso)
        {
            this.idCuentaIngreso = idCuentaIngreso;
        }

        public String getIdIngreso()
        {
            return idIngreso;
        }

        public void setIdIngreso(String idIngreso)
        {
            this.idIngreso = idIngreso;
        }

        public String getIdCuentaCaja()
        {
            return idCuentaCaja;
        }

        public void setIdCuentaCaja(String idCuentaCaja)
        {
            this.idCuentaCaja = idCuentaCaja;
        }
    }
}// end class
