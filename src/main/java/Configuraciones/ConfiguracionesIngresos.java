/*
 * Loads the accounting rows of one branch's product families from the branch connection into an
 * in-memory list and shows them in the given JTable through an anonymous table model. Only
 * families that have a group and are not marked as expense are listed. Each edit to one of the six
 * account columns is checked against `conn`, copied into that row's bean and written back with an
 * UPDATE keyed by family and branch. `loadIngresos` must run first, because it sets `idSucursal`,
 * fills the list and installs the model that later edits go through.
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

public class ConfiguracionesIngresos {
    /**
     * Runs both the SELECT and the UPDATE, and is replaced on every `loadIngresos` call.
     */
    private Connection connSucursales;
    /**
     * Used only to validate typed account codes in `setValueAt`.
     */
    private Connection conn;
    private JTable tableIngresos;
    /**
     * Assigned by `loadIngresos` and read again by the UPDATE, so saves go to the branch that was
     * loaded last.
     */
    private String idSucursal;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Backing list of the table model: row index N of the table is element N here, and the list is
     * cleared and refilled on each load.
     */
    ArrayList<beanDatos> columnsIngresos = new ArrayList<beanDatos>();
    
    /**
     * Only stores the references; nothing is queried until `loadIngresos` is called.
     */
    public ConfiguracionesIngresos(Connection conn, Connection connSucursales, JTable tablaIngresos) {
        this.connSucursales = connSucursales;
        this.conn = conn;
        tableIngresos = tablaIngresos;
    }

    /**
     * Inner-joins the accounting rows to the branch and family tables, so a row with no matching
     * branch or family is not shown. Results are ordered by branch name, then family name.
     */
    public void loadIngresos(Connection connSucursales, String idSucursal) {
        this.idSucursal = idSucursal;

        this.connSucursales = connSucursales;
        String sql = "select a.*," +
        "b.nombre_sucursal, " +
        "c.nombre_producto_familia " +
        "from far_productos_familias_contabilidad a, far_sucursales b, far_productos_familias c where a.id_sucursal = b.id_sucursal " +
        "and a.id_producto_familia = c.id_producto_familia " +
        "AND a.ID_SUCURSAL = ? " +
        "and c.id_grupo is not null " +
        "AND c.es_gasto = 'No' " +
        "ORDER BY b.nombre_sucursal, c.NOMBRE_PRODUCTO_FAMILIA ";

        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, getIdSucursal());
            ResultSet rs = stmt.executeQuery();

             // Clearing before the loop makes a reload replace the rows instead of appending to
             // them. The clear happens after `executeQuery`, so if preparing or running the query
             // throws, the previous rows stay.
             columnsIngresos.clear();
             while (rs.next()) {
                 beanDatos bean = new beanDatos();
                 bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                 bean.setNombreProductoFamilia(rs.getString("NOMBRE_PRODUCTO_FAMILIA"));
                 // JDBC looks up column labels without regard to case, so the mixed-case labels
                 // still match.
                 bean.setIdCuentaIngreso(rs.getString("iD_CUENTA_INGRESO"));
                 bean.setIdCuentaIngresoExterior(rs.getString("iD_CUENTA_INGRESO_EXTERIOR"));
                 bean.setIdCuentaDescuentoIngreso(rs.getString("iD_CUENTA_DESCUENTO_INGRESO"));
                 // Holds the `id_cuenta_costo_ventas` value, which is shown in column 5.
                 bean.setIdCuentaCosotVenta(rs.getString("iD_CUENTA_COSTO_VENTAS"));
                 bean.setIdCuentaInventario(rs.getString("iD_CUENTA_INVENTARIO"));                 
                 bean.setIdCuentaCesc(rs.getString("id_cuenta_cesc"));
                 // The family id is not shown in the table; it is kept as the UPDATE key.
                 bean.setIdProductoFamilia(rs.getString("id_pRODUCTO_FAMILIA"));
                 columnsIngresos.add(bean);
            }
            rs.close();
            stmt.close();

            // The model must be set before the column setup below, because `setModel` rebuilds the
            // table's columns and would drop renderers or widths set earlier. `getColumn` looks up
            // columns by header text, which comes from this model's `getColumnName`.
            tableIngresos.setModel(dataModelIngresos);
            tableIngresos.getColumn(tableIngresos.getColumnName(0)).setPreferredWidth(220);
            tableIngresos.getColumn(tableIngresos.getColumnName(1)).setPreferredWidth(334);
            tableIngresos.getColumn(tableIngresos.getColumnName(2)).setPreferredWidth(80);
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setPreferredWidth(80);
            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setPreferredWidth(80);
            tableIngresos.getColumn(tableIngresos.getColumnName(5)).setPreferredWidth(80);
            tableIngresos.getColumn(tableIngresos.getColumnName(6)).setPreferredWidth(80);
            tableIngresos.getColumn(tableIngresos.getColumnName(7)).setPreferredWidth(80);            
            // Only the six account columns get the custom renderer and editor; columns 0 and 1
            // keep the defaults.
            tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(5)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(5)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(6)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(6)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(7)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(7)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableIngresos.setRowHeight(20);
            tableIngresos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        } catch (Exception e1) {
            // Any failure, SQL or otherwise, is shown through `Ap` and printed. The method then
            // returns without rethrowing.
            Ap.GetMessage(e1.toString(),1, "");
            System.out.println(e1);

        }
        
    }
    
    
    // Returns true when the update failed.
    private boolean actualizarIngresos(beanDatos bean) {
        // Writes all six account columns from the bean in one statement. Editing one cell
        // therefore also rewrites the other five with whatever the bean holds.
        String sql =
        "update far_productos_familias_contabilidad set id_cuenta_ingreso = ?, " +
        "id_cuenta_ingreso_exterior = ?, " +        
        "id_cuenta_descuento_ingreso = ?, " +
        "id_cuenta_costo_ventas = ?, " +
        "id_cuenta_cesc = ?, " +    
        "id_cuenta_inventario = ? " +
        "where id_producto_familia = ? " +
        "and   id_sucursal = ?";
        try {
            System.out.println(sql);
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, bean.getIdCuentaIngreso());
            stmt.setString(2, bean.getIdCuentaIngresoExterior());
            stmt.setString(3, bean.getIdCuentaDescuentoIngreso());
            stmt.setString(4, bean.getIdCuentaCosotVenta());
            stmt.setString(5, bean.getIdCuentaCesc());
            stmt.setString(6, bean.getIdCuentaInventario());
            stmt.setString(7, bean.getIdProductoFamilia());
            // The branch comes from the field, not from the bean.
            stmt.setString(8, getIdSucursal());
            // The affected-row count is not read, so an UPDATE that matches no row still returns
            // false.
            stmt.executeUpdate();
            stmt.close();
            
            return false;
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(),1, "");
            System.out.println(e1);

        }
        
        // Reached only through the catch block.
        return true;
    }
    
    /**
     * Reads cell values directly from `columnsIngresos`, so any change to the list shows up on the
     * next repaint.
     */
    TableModel dataModelIngresos = new AbstractTableModel() {
      String[] columnNames = {
        "Sucursal",
        "Familia de Productos",
        "v.Locales",
        "v.Exterior",        
        "c.Descuento",
        "Costo Venta",
        "Inventario",        
        "Cesc"
      };

        public int getColumnCount() {
            // This fixed 8 has to match `columnNames` and the branches in `getValueAt` and
            // `isCellEditable`.
            return 8;
        }

        public int getRowCount() {
            return columnsIngresos.size();
        }

        // Each column maps to one bean field, for example col 3 to the foreign-sales account. A
        // column outside 0 to 7 yields an empty string.
        public Object getValueAt(int row, int col){
            beanDatos bean = columnsIngresos.get(row);
            if(col == 0)
                return bean.getNombreSucursal();
            if(col == 1)
                return bean.getNombreProductoFamilia();
            if(col == 2)
                return bean.getIdCuentaIngreso();
            if(col == 3)
                return bean.getIdCuentaIngresoExterior();
            if(col == 4)
                return bean.getIdCuentaDescuentoIngreso();
            if(col == 5)
                return bean.getIdCuentaCosotVenta();
            if(col == 6)
                return bean.getIdCuentaInventario();
            if(col == 7)
                return bean.getIdCuentaCesc();
            return "";
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // Derives the class from row 0's value; every field is a String.
            return getValueAt(0, c).getClass();
        }

        // Columns 2 to 7 are editable, the same columns that got the account editor in
        // `loadIngresos`.
        @Override
        public boolean isCellEditable(int row, int col){
            if(col == 2 || col == 3 || col == 4 || col == 5 || col == 6 || col == 7)
                return true;

            return false;
        }


        // A non-empty value is validated with `Gt.validarCuenta` against `conn`. It is then stored
        // in the row's bean and saved by `actualizarIngresos`. Only after a successful save is the
        // cell update fired.
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            if(!aValue.toString().equals("")) {
                if(Gt.validarCuenta(conn, aValue.toString(), true)) {
                    beanDatos bean = columnsIngresos.get(row);

                    // Each column number matches at most one branch. Columns 0 and 1 never get
                    // here because `isCellEditable` rejects them.
                    if(column == 2) {
                        bean.setIdCuentaIngreso(aValue.toString());
                    } if(column == 3) {
                        bean.setIdCuentaIngresoExterior(aValue.toString());                        
                    } if(column == 4) {
                        bean.setIdCuentaDescuentoIngreso(aValue.toString());
                    } if(column == 5) {
                        bean.setIdCuentaCosotVenta(aValue.toString());
                    } if(column == 6) {
                        bean.setIdCuentaInventario(aValue.toString());
                    } if(column == 7) {
                        bean.setIdCuentaCesc(aValue.toString());
                    }

                    // The bean is changed before the write. When the write fails, the list already
                    // holds the new value but no cell update is fired.
                    if(actualizarIngresos(bean)) {
                        Ap.GetMessage("Se produjo un error al actualizar.",1, "");
                        return;
                    }
                    fireTableCellUpdated(row, column);
                    return;
                }
            }
            // Shown both for an empty value and for an account that fails validation.
            Ap.GetMessage("La cuenta no existe.",1, "");
        }
    };

     
    /**
     * One table row: display names, the six account codes and the family id used as the UPDATE
     * key.
     */
    private class beanDatos {
        private String nombreSucursal;
        private String nombreProductoFamilia;
        private String idCuentaIngreso;
        private String idCuentaIngresoExterior;        
        private String idCuentaDescuentoIngreso;
        private String idCuentaCosotVenta;
        private String idCuentaInventario;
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

        public String getIdCuentaIngreso() {
            return idCuentaIngreso;
        }

        public void setIdCuentaIngreso(String idCuentaIngreso) {
            this.idCuentaIngreso = idCuentaIngreso;
        }

        public String getIdCuentaIngresoExterior() {
            return idCuentaIngresoExterior;
        }

        public void setIdCuentaIngresoExterior(String idCuentaIngresoExterior) {
            this.idCuentaIngresoExterior = idCuentaIngresoExterior;
        }        

        public String getIdCuentaDescuentoIngreso() {
            return idCuentaDescuentoIngreso;
        }

        public void setIdCuentaDescuentoIngreso(String idCuentaDescuentoIngreso) {
            this.idCuentaDescuentoIngreso = idCuentaDescuentoIngreso;
        }

        public String getIdCuentaCosotVenta() {
            return idCuentaCosotVenta;
        }

        public void setIdCuentaCosotVenta(String idCuentaCosotVenta) {
            this.idCuentaCosotVenta = idCuentaCosotVenta;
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

    /**
     * Read by both the SELECT parameter and the UPDATE key.
     */
    public String getIdSucursal() {
        return idSucursal;
    }

    /**
     * Changing this after a load makes later saves target that branch's rows instead of the loaded
     * one.
     */
    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }
}
