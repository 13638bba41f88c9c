/*
 * Loads one branch's product-family accounting rows, each holding a cost-of-sale, an inventory and
 * a production-cost account number, into a list that backs an editable Swing table, and writes
 * user edits back to the database. loadIngresos must run before any edit: it records the branch
 * id, fills columnsIngresos from connSucursales, installs the model on the table and sets the
 * account-column renderers and editors. When a user edits an account cell, the model checks the
 * number with Gt.validarCuenta on conn, stores it in the row bean and calls actualizarIngresos.
 * That method runs one UPDATE on connSucursales and then on conn, binding its parameters through
 * asignarCuentas.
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
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesCostoVenta_Inventarios {
    /**
     * Branch-side connection: replaced on every loadIngresos call, and used for the SELECT and for
     * the first of the two UPDATEs.
     */
    private Connection connSucursales;
    /**
     * Used for account validation and for the second UPDATE.
     */
    private Connection conn;
    private JTable tableIngresos; 
    private String idSucursal;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * One bean per table row, in display order; a row index in the table is an index into this
     * list, and the list is replaced on each load.
     */
    ArrayList<beanDatos> columnsIngresos = new ArrayList<beanDatos>();
    private String idEmpresa;
     /**
      * Reads columnsIngresos live; column indexes 0 to 4 here must stay in step with
      * isCellEditable, setValueAt and the renderer setup in loadIngresos.
      */
     TableModel dataModelIngresos = new AbstractTableModel()
     {
         String[] columnNames = {
            "Sucursal", 
            "Familia de Productos", 
            "Costo Venta", 
            "Inventario",
              "Costo Produccción"
         };
         public int getColumnCount() {
                 return columnNames.length;
               }

               public int getRowCount() {
                 return columnsIngresos.size();
               }

               public Object getValueAt(int row, int col) {
                    beanDatos bean = columnsIngresos.get(row);
                    if(col==0) return bean.getNombreSucursal();
                    else if(col==1) return bean.getNombreProductoFamilia();
                    else if(col==2) return bean.getIdCuentaCosotVenta();
                    else if(col==3) return bean.getIdCuentaInventario();
                    else if(col==4) return bean.getIdCuentaCostoProduccion();
                    else return "";
               }

               public String getColumnName(int column) {
                 return columnNames[column];
               }
               // The class comes from the value in row 0, so it is whatever type the loaded data
               // holds in that column.
               public Class getColumnClass(int c) {
                 return getValueAt(0, c).getClass();
               }

               public boolean isCellEditable(int row, int col) {
                    // Only the three account columns are editable; branch and family names are
                    // read-only.
                    if(col==2||col==3|| col==4) return true;
                 else return false;
               }

               public void setValueAt(Object aValue, int row, int column) 
               {                   
                    // Empty text is rejected before any database lookup; otherwise the number is
                    // checked against conn.
                    if(!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true))
                    {
                        beanDatos bean = columnsIngresos.get(row);
                        // The bean changes before the database write, so the UPDATE carries all
                        // three current accounts of the row. For example, editing column 3 writes
                        // the new inventory account together with the row's existing cost-of-sale
                        // and production accounts.
                        if(column==2) bean.setIdCuentaCosotVenta(aValue.toString());
                        if(column==3) bean.setIdCuentaInventario(aValue.toString());
                         if(column==4) bean.setIdCuentaCostoProduccion(aValue.toString());
                        // actualizarIngresos returns true on failure; in that case no cell-updated
                        // event is fired.
                        if(actualizarIngresos(bean)){
                            Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                            return;
                        }else
                            this.fireTableCellUpdated(row, column);

                    }else
                    {
                        // Also shown for empty input.
                        Ap.GetMessage("La cuenta no existe.", 1, "");
                    }
                    }
     };
    

    public ConfiguracionesCostoVenta_Inventarios(Connection conn, 
            Connection connSucursales, JTable tablaIngresos, 
            String idEmpresa) {
        this.connSucursales = connSucursales;
        this.conn = conn;
        this.tableIngresos = tablaIngresos;
        this.idEmpresa = idEmpresa;
    }

    /**
     * Stores the branch id read by both SQL statements through getIdSucursal, and swaps in the
     * given connection for later updates.
     */
    public void loadIngresos(Connection connSucursales, String idSucursal) {
        this.idSucursal = idSucursal;
        this.connSucursales = connSucursales;
        // Inner joins to three account lookups drop any family row whose inventory, cost-of-sale
        // or production code has no matching account. Only active families that have a group and
        // es_gasto 'No' are kept, sorted by branch name and then by family name. The branch id is
        // pasted into the SQL text, so it must be a numeric string.
        String sql=
        "select cta1.id_cuenta as iD_CUENTA_INVENTARIO, cta2.id_cuenta as iD_CUENTA_COSTO_VENTAS,cta3.id_cuenta as iD_CUENTA_COSTO_PRODUCCION, "+
        "       b.nombre_sucursal, c.nombre_producto_familia, a.id_producto_Familia from far_productos_familias_contabilidad a, far_sucursales b, far_productos_familias c, "+ 
        "    aco_cuentas cta1, aco_cuentas cta2,aco_cuentas cta3 where a.id_sucursal = b.id_sucursal and "+
        "   a.id_producto_familia = c.id_producto_familia and "+
        "   a.id_codigo_cuenta_inventario = cta1.id_codigo_cuenta and "+
        "   a.id_codigo_cuenta_costo_venta = cta2.id_codigo_cuenta and "+
        "   a.ID_CODIGO_CUENTA_COSTO_PRODUCCION = cta3.id_codigo_cuenta and "+
        "   a.id_sucursal not in (0,500) and "+
        "   c.activo = 'A' AND   a.ID_SUCURSAL = "+ getIdSucursal()+" "+ 
        "and   c.id_grupo is not null "+
        "AND   c.es_gasto = 'No' " +
        "ORDER BY b.nombre_sucursal, c.NOMBRE_PRODUCTO_FAMILIA ";  
      
          try
          {  
               System.out.println(sql);
               Statement stmt = connSucursales.createStatement();
               ResultSet rs = stmt.executeQuery(sql);
               // Cleared only after the query has succeeded, so a failing query leaves the
               // previous rows in place.
               columnsIngresos.clear();
               while(rs.next()){
                    beanDatos bean = new beanDatos();
                    bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                    bean.setNombreProductoFamilia(rs.getString("NOMBRE_PRODUCTO_FAMILIA"));
                    bean.setIdCuentaCosotVenta(rs.getString("iD_CUENTA_COSTO_VENTAS"));
                    bean.setIdCuentaInventario(rs.getString("iD_CUENTA_INVENTARIO"));
                    // Not shown in the table; it keys the UPDATE's WHERE clause.
                    bean.setIdProductoFamilia(rs.getString("id_pRODUCTO_FAMILIA"));
                    bean.setIdCuentaCostoProduccion(rs.getString("ID_CUENTA_COSTO_PRODUCCION"));

                    columnsIngresos.add(bean);
               }
               rs.close();stmt.close();
               // setModel rebuilds the table's columns by default, so the renderers and editors
               // below must be reinstalled on every load.
               tableIngresos.setModel(dataModelIngresos);
               // Columns are looked up by header text, so each header in columnNames must be
               // unique.
               tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
               tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
               tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
               tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
               tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
               tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());
               tableIngresos.setRowHeight(20);
               tableIngresos.setFont(new Font("Tahoma", Font.PLAIN, 13));
               Gt.ajustarColumnasTablas(tableIngresos);
               
          }catch(Exception e1){
            // Any SQL or table-setup error is only reported; the method returns normally.
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
          }
     }
    
    /**
     * Returns true on failure and false on success. The branch connection is updated first; if the
     * second UPDATE throws, this method does not undo the first one.
     */
    private boolean actualizarIngresos(beanDatos bean)
     {
        // Each account is written twice: once as the typed number and once as the internal code
        // that obtenerIdCodigoCuenta resolves for this company. Placeholders 1 to 6 follow the
        // order that asignarCuentas binds. The company, family and branch ids are concatenated
        // into the text.
        String sql = 
        "update far_productos_familias_contabilidad set id_cuenta_costo_ventas = ?, "+
        "id_codigo_cuenta_costo_venta = obtenerIdCodigoCuenta("+ this.idEmpresa +",?), "+
        "id_cuenta_inventario = ?, "+
        "id_codigo_cuenta_inventario = obtenerIdCodigoCuenta("+ this.idEmpresa +",?), "+

        "id_cuenta_costo_produccion = ?, "+
        "id_codigo_cuenta_costo_produccion = obtenerIdCodigoCuenta("+ this.idEmpresa +",?) "+

        "where id_producto_familia = "+bean.getIdProductoFamilia()+" "+
        "and   id_sucursal = "+ getIdSucursal()+"";
          try
          {
            System.out.println(sql);
            PreparedStatement stmt = null;  
            stmt = connSucursales.prepareStatement(sql);
            asignarCuentas(stmt, bean);
            stmt.executeUpdate();
            stmt.close();
               
              
            // A new statement is prepared on conn, so the parameters must be bound again.
            stmt = conn.prepareStatement(sql);
            asignarCuentas(stmt, bean);
            stmt.executeUpdate();
            stmt.close();
            
            return false;
          }catch(Exception e1){
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            return true;
          }
     }

    // Binds the account numbers typed by the user to the update's placeholders
    private void asignarCuentas(PreparedStatement stmt, beanDatos bean) throws SQLException
     {
        stmt.setString(1, bean.getIdCuentaCosotVenta());
        stmt.setString(2, bean.getIdCuentaCosotVenta());
        stmt.setString(3, bean.getIdCuentaInventario());
        stmt.setString(4, bean.getIdCuentaInventario());
        stmt.setString(5, bean.getIdCuentaCostoProduccion());
        stmt.setString(6, bean.getIdCuentaCostoProduccion());
     }
    
    /**
     * Row holder: display names, the family id used as the update key, and the three editable
     * account numbers.
     */
    private class beanDatos
     {
         private String nombreSucursal;
      
         private String nombreProductoFamilia;
         private String idCuentaIngreso;
         private String idCuentaIngresoExterior;
         private String idCuentaDescuentoIngreso;
         private String idCuentaCosotVenta; 
         private String idCuentaInventario;
         private String idCuentaCesc;
         private String idProductoFamilia;
         private String idCuentaCostoProduccion;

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

        public void setIdCuentaCostoProduccion(String idCuentaCostoProduccion) {
            this.idCuentaCostoProduccion = idCuentaCostoProduccion;
        }

        public String getIdCuentaCostoProduccion() {
            return idCuentaCostoProduccion;
        }
     }

    /**
     * Read when both SQL strings are built; loadIngresos overwrites it.
     */
    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }
}
