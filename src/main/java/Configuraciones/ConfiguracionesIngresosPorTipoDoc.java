/*
 * Shows and edits, for one branch, the income account set for each pair of product family and
 * operation type. loadIngresos runs a joined query for the branch on connSucursales and fills
 * columnsIngresos with one beanDatos per row. It then installs dataModelIngresos on the JTable,
 * with a custom renderer and editor on the account column. The model reads columnsIngresos
 * directly, and only column 3 can be edited. An edit is checked with Gt.validarCuenta on conn,
 * stored in its bean, and written through actualizarIngresos on connSucursales.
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

public class ConfiguracionesIngresosPorTipoDoc
{
    
 /**
  * Branch database connection. The constructor sets it and each loadIngresos call replaces it.
  * Both the load query and the update run on it.
  */
 private Connection connSucursales;
 /**
  * Used only to check typed accounts through Gt.validarCuenta. Neither the load nor the update
  * runs on it.
  */
 private Connection conn;
 private JTable tableIngresos;
 /**
  * Branch read by the last loadIngresos call. It is bound as the query's only parameter through
  * getIdSucursal.
  */
 private String idSucursal;
 private ApplicationMessages Ap = new ApplicationMessages();
 private GeneralTools Gt = new GeneralTools();
 /**
  * Company id, passed as the first argument of obtenerIdCodigoCuenta in the update.
  */
 private String idEmpresa;
 /**
  * Rows behind the table model. The model holds no copy, so clearing and refilling this list in
  * loadIngresos changes what the table shows.
  */
 ArrayList<beanDatos> columnsIngresos = new ArrayList<beanDatos>();
 
 /**
  * Columns 0 to 2 are read-only names. Column 3 is the income account, which is edited in place
  * and saved on each accepted edit.
  */
 TableModel dataModelIngresos = new AbstractTableModel(){
    String [] columnNames = {"Sucursal", "Familia de Productos",  "Tipo Documento",  "C.Ingreso"};
     public int getColumnCount() {
         return columnNames.length;
     }
     public int getRowCount() {
         return columnsIngresos.size();
     }
     // Maps the column index to a bean field. Any index past 3 yields an empty string.
     public Object getValueAt(int row, int col) {
         beanDatos bean = columnsIngresos.get(row);
         if(col==0){
             return  bean.getNombreSucursal();
         }else if(col==1){
             return bean.getNombreProductoFamilia();
         }else if(col==2){
             return bean.getNombreTipoOperacion();
         }else if(col==3){
             return bean.getIdCuentaIngreso();
         }else{
             return "";
         }
     }
     public String getColumnName(int column) {
         return columnNames[column];
     }
     // Takes each column's class from the value in row 0. The bean getters all return String.
     public Class getColumnClass(int c) {
         return getValueAt(0, c).getClass();
     }
     public boolean isCellEditable(int row, int col) {
         if(col == 3){
             return true;
         }else{
             return false;
         }
     }
     // Validation runs before anything changes. An empty value, or one that Gt.validarCuenta
     // rejects on conn, shows a message and leaves both bean and database as they were. Otherwise
     // the bean takes the new account and actualizarIngresos writes it.
     public void setValueAt(Object aValue, int row, int column) {

         if(aValue.toString().equals("") || !Gt.validarCuenta(conn, aValue.toString(), true)){
             Ap.GetMessage("La cuenta no existe.", 1, "");
             return;
         }
         beanDatos bean = columnsIngresos.get(row);
         if(column == 3){
             bean.setIdCuentaIngreso(aValue.toString());
          
         }
         // actualizarIngresos returns true on failure, so this branch reports the error. The else
         // branch fires the cell event so the table repaints the saved value.
         if(actualizarIngresos(bean)){
            Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
         }else{
            fireTableCellUpdated(row, column);
         }
     }
   };
 
 
 /**
  * Keeps both connections, the table to fill and the company id. Nothing is loaded until
  * loadIngresos is called.
  */
 public ConfiguracionesIngresosPorTipoDoc(Connection conn, Connection connSucursales, JTable tablaIngresos, String idEmpresa){
     this.connSucursales = connSucursales;
     this.conn = conn;
     this.tableIngresos = tablaIngresos;
     this.idEmpresa = idEmpresa;
 }
 
 /**
  * Records the branch and connection, then runs the query. It keeps only active families that have
  * a group and are not marked as expense, and only operation types whose suma flag is 'Si'. Rows
  * are ordered by branch, family and operation type. Any exception is shown in a message and
  * printed.
  */
 public void loadIngresos(Connection connSucursales, String idSucursal){
     this.idSucursal = idSucursal;
     this.connSucursales = connSucursales;
     String sql = "select a.ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC, " +
             "       cta1.id_cuenta as id_cuenta_ingreso, " +
             "       b.nombre_sucursal, c.nombre_producto_familia, top.nombre_tipo_operacion from far_productos_familias_contabilidad_tipo_doc a, far_sucursales b, far_productos_familias c, " +
             "     far_tipo_operaciones top, aco_cuentas cta1 where a.id_sucursal = b.id_sucursal and " +
             "  a.id_producto_familia = c.id_producto_familia and " +
             "  a.id_tipo_operacion = top.id_tipo_operacion and " +
             "  a.id_codigo_cuenta_ingreso = cta1.id_codigo_cuenta " +
             "AND   a.ID_SUCURSAL = ? " +
             "and   c.id_grupo is not null " +
             "AND   c.es_gasto = 'No' " +
             "and   top.suma = 'Si' " +
             "and   c.activo = 'A'  " +
             "ORDER BY b.nombre_sucursal, c.NOMBRE_PRODUCTO_FAMILIA, top.nombre_tipo_operacion ";
     
     try{
         PreparedStatement stmt = connSucursales.prepareStatement(sql);
         // getIdSucursal returns the value stored at the top of this method.
         stmt.setString(1, getIdSucursal());
         ResultSet rs = stmt.executeQuery();
         // The list is cleared only after the query has run. A failed prepare or execute therefore
         // leaves the previous rows in place.
         columnsIngresos.clear();
         while(rs.next()){
             beanDatos bean = new beanDatos();
             bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
             bean.setNombreProductoFamilia(rs.getString("NOMBRE_PRODUCTO_FAMILIA"));
             // The account comes from aco_cuentas through the join on the stored account code.
             // Rows whose code has no matching account do not appear.
             bean.setIdCuentaIngreso(rs.getString("iD_CUENTA_INGRESO"));
             bean.setNombreTipoOperacion(rs.getString("nombre_tipo_operacion"));
             // The row key kept here is what actualizarIngresos matches in its where clause.
             bean.setIdFamiliaContabilidadTipoDoc(rs.getString("ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC"));
             columnsIngresos.add(bean);
         }
         rs.close();
	 stmt.close();
	 // The model must be installed before the lookups below. They find column 3 by the name this
	 // model gives it, "C.Ingreso".
	 tableIngresos.setModel(dataModelIngresos);
	 tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
         tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
         tableIngresos.setRowHeight(20);
         tableIngresos.setFont(new Font("Tahoma", Font.PLAIN, 13));
         Gt.ajustarColumnasTablas(tableIngresos); 
     }catch(Exception e1){
	Ap.GetMessage(e1.toString(), 1, "");
        System.out.println(e1);
     }
 }
 
 // Devuelve true si la actualizacion falla.
 private boolean actualizarIngresos(beanDatos bean){
     // The stored value is a code, resolved in the database by obtenerIdCodigoCuenta from the
     // company id and the typed account. The row is matched by the key read in loadIngresos.
     String sql = "update far_productos_familias_contabilidad_tipo_doc set id_codigo_cuenta_ingreso = obtenerIdCodigoCuenta(?,?) " +
                  "where ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC = ?";
     try{
        System.out.println(sql);
        PreparedStatement stmt = connSucursales.prepareStatement(sql);
        stmt.setString(1, idEmpresa);
        stmt.setString(2, bean.getIdCuentaIngreso());
        stmt.setString(3, bean.getIdFamiliaContabilidadTipoDoc());
	stmt.executeUpdate();
        stmt.close();
        return false;
     }catch(Exception e1){
         Ap.GetMessage(e1.toString(), 1, "");
         System.out.println(e1);
         return true;
     }
 }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    /**
     * One table row: branch, family and operation names, the account shown in column 3, and the
     * row key used only by the update.
     */
    private class beanDatos{
        private String nombreSucursal;
        private String nombreProductoFamilia;
        private String idCuentaIngreso;
        private String nombreTipoOperacion;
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
}
