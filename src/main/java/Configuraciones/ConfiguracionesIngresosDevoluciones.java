/*
 * Lists, for one branch, the product-family accounting rows per operation type and lets the user
 * edit two account codes on each row. The query resolves stored account-code ids to account ids by
 * joining the accounts table twice. Saves go the other way: a database function turns the typed
 * account id back into a code id for `idEmpresa`, and the row is updated by its own id. Rows live
 * in `columnsIngresos`, which the anonymous table model reads, and `loadIngresos` must run before
 * any edit.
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

public class ConfiguracionesIngresosDevoluciones {
    private Connection connSucursales;
    /**
     * Used only to validate typed account codes in `setValueAt`.
     */
    private Connection conn;
    private JTable tableIngresos;
    private String idSucursal;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Backing list of the model; row N of the table is element N, and the list is rebuilt on each
     * load.
     */
    ArrayList<beanDatos> columnsIngresos = new ArrayList<beanDatos>();
    /**
     * Passed as the first argument to each `obtenerIdCodigoCuenta` call in the UPDATE.
     */
    private String idEmpresa;

    public ConfiguracionesIngresosDevoluciones(Connection conn,
                                               Connection connSucursales,
                                               JTable tablaIngresos,
                                               String idEmpresa) {
        this.connSucursales = connSucursales;
        this.conn = conn;
        tableIngresos = tablaIngresos;
        this.idEmpresa = idEmpresa;
    }

    /**
     * Stores the branch and connection, then replaces the list with the query result and
     * reinstalls the model.
     */
    public void loadIngresos(Connection connSucursales, String idSucursal) {
        this.idSucursal = idSucursal;

        this.connSucursales = connSucursales;
        // `cta2` and `cta3` are separate aliases of the accounts table, one per account column.
        // Because they are inner joins, a row missing either account is not listed. Only operation
        // types with `suma = 'No'`, or type id 2, are included.
        String sql = "select a.ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC, " +
        "       cta2.id_cuenta as iD_CUENTA_DESCUENTO, " +
        "       cta3.id_cuenta as ID_CUENTA_REBAJAS_DEVOLUCIONES, " +
        "       b.nombre_sucursal, c.nombre_producto_familia, top.nombre_tipo_operacion " +
        "from far_productos_familias_contabilidad_tipo_doc a, far_sucursales b, far_productos_familias c, " +
        "     far_tipo_operaciones top, aco_cuentas cta2, aco_cuentas cta3 " +
        "where a.id_sucursal = b.id_sucursal " +
        "and   a.id_producto_familia = c.id_producto_familia " +
        "and   a.id_tipo_operacion = top.id_tipo_operacion " +
        "and   a.id_codigo_cuenta_descuento = cta2.id_codigo_cuenta " +
        "and   a.id_codigo_cuenta_rebajas_devoluciones = cta3.id_codigo_cuenta " +
        "AND   a.ID_SUCURSAL = ? " +
        "and   c.id_grupo is not null " +
        "AND   c.es_gasto = 'No' " +
        "and   (top.suma = 'No' or top.id_tipo_operacion = 2) " +
        "ORDER BY b.nombre_sucursal, c.NOMBRE_PRODUCTO_FAMILIA, top.nombre_tipo_operacion ";

        try {
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, getIdSucursal());
            ResultSet rs = stmt.executeQuery();

             // The clear follows `executeQuery`, so a failed query leaves the earlier rows in
             // place.
             columnsIngresos.clear();
             while (rs.next()) {
                 beanDatos bean = new beanDatos();
                 bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                 bean.setNombreProductoFamilia(rs.getString("NOMBRE_PRODUCTO_FAMILIA"));
                 bean.setIdCuentaRebajasDevoluciones(rs.getString("ID_CUENTA_REBAJAS_DEVOLUCIONES"));
                 bean.setIdCuentaDescuento(rs.getString("iD_CUENTA_DESCUENTO"));
                 bean.setNombreTipoOperacion(rs.getString( "nombre_tipo_operacion" ));
                 // The row's own id is kept because the UPDATE is keyed by it alone.
                 bean.setIdFamiliaContabilidadTipoDoc( rs.getString( "ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC" ) );
                 columnsIngresos.add(bean);
            }
            rs.close();
            stmt.close();

            // Set before the column setup, since `setModel` rebuilds the columns.
            tableIngresos.setModel(dataModelIngresos);

            // Only the two editable account columns get the custom renderer and editor.
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());

            tableIngresos.setRowHeight(20);
            tableIngresos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

            // Called after the model is installed and filled, so it sees the loaded rows.
            Gt.ajustarColumnasTablas(tableIngresos);
            
        } catch (Exception e1) {
            // Errors are shown through `Ap` and printed, then the method returns normally.
            Ap.GetMessage(e1.toString(),1, "");
            System.out.println(e1);

        }
        
    }
    
    
    // Returns true when the update failed.
    private boolean actualizarIngresos(beanDatos bean) {
        // Each account value goes through `obtenerIdCodigoCuenta(empresa, cuenta)`, so parameters
        // come in pairs. The WHERE uses only the row id, not the branch.
        String sql =
                "update far_productos_familias_contabilidad_tipo_doc set ID_CODIGO_CUENTA_REBAJAS_DEVOLUCIONES = obtenerIdCodigoCuenta(?,?), "+
                "id_codigo_cuenta_descuento = obtenerIdCodigoCuenta(?,?) "+                        
                "where ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC = ?";
        try {
            System.out.println(sql);
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            // Parameters 1 and 2 feed the returns account, 3 and 4 the discount account, and 5 is
            // the row key.
            stmt.setString(1, idEmpresa);
            stmt.setString(2, bean.getIdCuentaRebajasDevoluciones());
            stmt.setString(3, idEmpresa);
            stmt.setString(4, bean.getIdCuentaDescuento());
            stmt.setString(5, bean.getIdFamiliaContabilidadTipoDoc());
            // Both account columns are written on every edit.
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
    
    TableModel dataModelIngresos = new AbstractTableModel() {
      String[] columnNames = {
        "Sucursal",
        "Familia de Productos",
        "Tipo Documento",
        "C.Devoluciones",
        "C.Descuento"
    };

        public int getColumnCount() {
            // The column count follows the length of `columnNames`.
            return columnNames.length;
        }

        public int getRowCount() {
            return columnsIngresos.size();
        }

        // Col 2 shows the operation type name, and columns 3 and 4 show the two account ids. Any
        // other column yields an empty string.
        public Object getValueAt(int row, int col){
            beanDatos bean = columnsIngresos.get(row);
            if(col == 0)
                return bean.getNombreSucursal();
            if(col == 1)
                return bean.getNombreProductoFamilia();
            if(col == 2)
                return bean.getNombreTipoOperacion();
            if(col == 3)
                return bean.getIdCuentaRebajasDevoluciones();
            if(col == 4)
                return bean.getIdCuentaDescuento();
            
            return "";
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // Derives the class from row 0's value; every field read here is a String.
            return getValueAt(0, c).getClass();
        }

        // Only the two account columns can be edited.
        @Override
        public boolean isCellEditable(int row, int col){
            if(col == 3|| col == 4)
                return true;

            return false;
        }


        // A non-empty value is validated against `conn`, stored in the bean and saved. The cell
        // update is fired only after the save succeeds.
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            if(!aValue.toString().equals("")) {
                if(Gt.validarCuenta(conn, aValue.toString(), true)) {
                    beanDatos bean = columnsIngresos.get(row);

                    if(column == 3) {
                        bean.setIdCuentaRebajasDevoluciones(aValue.toString());
                    } if(column == 4) {
                        bean.setIdCuentaDescuento(aValue.toString());                        
                    } 

                    // The bean already holds the new value when the save fails, and no cell update
                    // is fired then.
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
     * One table row: names for display, the two account ids being edited and the row id used as
     * the UPDATE key.
     */
    private class beanDatos {
        private String nombreSucursal;
        private String nombreProductoFamilia;
        private String idCuentaIngreso;
        private String idCuentaRebajasDevoluciones;
        private String idCuentaDescuento;
        private String idCuentaCesc;
        private String nombreTipoOperacion;
        /**
         * Primary key of the row, sent as the last UPDATE parameter.
         */
        private String idFamiliaContabilidadTipoDoc;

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

        public String getIdCuentaRebajasDevoluciones() {
            return idCuentaRebajasDevoluciones;
        }

        public void setIdCuentaRebajasDevoluciones(String idCuentaIngresoExterior) {
            this.idCuentaRebajasDevoluciones = idCuentaIngresoExterior;
        }        

        public String getIdCuentaDescuento() {
            return idCuentaDescuento;
        }

        public void setIdCuentaDescuento(String idCuentaDescuentoIngreso) {
            this.idCuentaDescuento = idCuentaDescuentoIngreso;
        }

        public String getIdCuentaCesc() {
            return idCuentaCesc;
        }

        public void setIdCuentaCesc(String idCuentaCesc) {
            this.idCuentaCesc = idCuentaCesc;
        }

        public String getNombreTipoOperacion() {
            return nombreTipoOperacion;
        }

        public void setNombreTipoOperacion(String nombreTipoOperacion) {
            this.nombreTipoOperacion = nombreTipoOperacion;
        }

        public String getIdFamiliaContabilidadTipoDoc() {
            return idFamiliaContabilidadTipoDoc;
        }

        public void setIdFamiliaContabilidadTipoDoc(String idFamiliaContabilidadTipoDoc) {
            this.idFamiliaContabilidadTipoDoc = idFamiliaContabilidadTipoDoc;
        }

    }

    /**
     * Read by the SELECT parameter; the UPDATE does not use it.
     */
    public String getIdSucursal() {
        return idSucursal;
    }

    /**
     * Affects only the next query.
     */
    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }
}
