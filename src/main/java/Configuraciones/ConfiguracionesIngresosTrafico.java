/*
 * Shows and edits the account assigned to each service class of a company. loadIngresos reads the
 * company's service classes with their accounts and fills columnsIngresos. It then installs a
 * two-column model in which only the account column can be edited. An edit is checked with
 * Gt.validarCuenta on conn, stored in its bean, and written to sitco_clase_servicios_empresas by
 * actualizarIngresos on connSucursales. connSucursales is set only by loadIngresos, which is also
 * what installs the model, so every edit comes after a load.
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

public class ConfiguracionesIngresosTrafico
{
    
 /**
  * Set only by loadIngresos. Both the load query and the update run on it.
  */
 private Connection connSucursales;
 /**
  * Used only to validate typed accounts through Gt.validarCuenta.
  */
 private Connection conn;
 private JTable tableIngresos;
 /**
  * Stored by loadIngresos but not bound into the query, which filters by idEmpresa alone.
  */
 private String idSucursal;
 private ApplicationMessages Ap = new ApplicationMessages();
 private GeneralTools Gt = new GeneralTools();
 /**
  * Company whose service classes are listed. It is the query's only parameter.
  */
 private String idEmpresa;
 ArrayList<ConfiguracionesIngresosTrafico.beanDatos> columnsIngresos = new ArrayList<ConfiguracionesIngresosTrafico.beanDatos>();
 
 /**
  * Column 0 is the service class name and cannot be edited. Column 1 is the account, edited in
  * place and saved on each accepted edit. The fixed count of 2 matches the two names in
  * columnNames.
  */
 TableModel dataModelIngresos = new AbstractTableModel(){
     String [] columnNames = {"Tipo Ingreso", "Codigo Cuenta"};
     public int getColumnCount() {
         return 2;
     }
     public int getRowCount() {
         return columnsIngresos.size();
     }
     public Object getValueAt(int row, int col) {
         ConfiguracionesIngresosTrafico.beanDatos bean = columnsIngresos.get(row);
         if(col==0){
             return  bean.getNombreIngreso();
         }else if(col==1){
             return bean.getIdCuentaIngreso();
         }else{
             return "";
         }
     }
     public String getColumnName(int column) {
         return columnNames[column];
     }
     public Class getColumnClass(int c) {
         // Each column's class comes from the row 0 value. Both bean getters return String.
         return getValueAt(0, c).getClass();
     }
     public boolean isCellEditable(int row, int col) {
         if(col == 1){
             return true;
         }else{
             return false;
         }
     }
     // An empty or unknown account shows a message and leaves the bean and table as they were.
     // Otherwise the bean takes the new account, which actualizarIngresos then writes.
     public void setValueAt(Object aValue, int row, int column) {

         if(aValue.toString().equals("") || !Gt.validarCuenta(conn, aValue.toString(), true)){
             Ap.GetMessage("La cuenta no existe.", 1, "");
             return;
         }
         ConfiguracionesIngresosTrafico.beanDatos bean = columnsIngresos.get(row);
         if(column == 1){
             bean.setIdCuentaIngreso(aValue.toString());
          
         }
         // true here means the update failed. The cell event fires only after a successful write.
         if(actualizarIngresos(bean)){
            Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
         }else{
            fireTableCellUpdated(row, column);
         }
     }
   };
 
 
 /**
  * Stores the validation connection, the table and the company. The branch connection arrives
  * later, through loadIngresos.
  */
 public ConfiguracionesIngresosTrafico(Connection conn, JTable tablaIngresos, String idEmpresa){
     this.conn = conn;
     this.tableIngresos = tablaIngresos;
     this.idEmpresa = idEmpresa;
 }
 
 /**
  * Records the branch and connection, reads the company's classes ordered by name, rebuilds the
  * list and configures the table. The rows depend only on idEmpresa, so any idSucursal passed
  * gives the same list. Errors are shown in a message and printed.
  */
 public void loadIngresos(Connection connSucursales, String idSucursal){
     this.idSucursal = idSucursal;
     this.connSucursales = connSucursales;
     String sql = "select a.nombre_clase_servicio, b.id_cuenta, b.id_clase_servicio_empresa from sitco_clase_servicios a, sitco_clase_servicios_empresas b where a.id_clase_servicio = b.id_clase_servicio and   b.id_empresa = ? " +
                  "ORDER BY a.nombre_clase_servicio ";
     
     try{
         PreparedStatement stmt = connSucursales.prepareStatement(sql);
         stmt.setString(1, idEmpresa);
         ResultSet rs = stmt.executeQuery();
         // Cleared only after the query has run, so a failed prepare or execute keeps the old
         // rows.
         columnsIngresos.clear();
         while(rs.next()){
             ConfiguracionesIngresosTrafico.beanDatos bean = new ConfiguracionesIngresosTrafico.beanDatos();
             // This id is the key the update matches on.
             bean.setIdIngreso(rs.getString("id_clase_servicio_empresa"));
             bean.setNombreIngreso(rs.getString("nombre_clase_servicio"));
             bean.setIdCuentaIngreso(rs.getString("id_cuenta"));
             columnsIngresos.add(bean);
         }
         rs.close();
	 stmt.close();
	 tableIngresos.setModel(dataModelIngresos);
         // The model is set first, so both columns can be found by name. Their preferred widths
         // become 700 and 334 pixels.
         tableIngresos.getColumn(tableIngresos.getColumnName(0)).setPreferredWidth(700);
         tableIngresos.getColumn(tableIngresos.getColumnName(1)).setPreferredWidth(334);
        // Column 1 gets the custom renderer and the account editor, as in the other configuration
        // tables.
        tableIngresos.getColumn(tableIngresos.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
         tableIngresos.getColumn(tableIngresos.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
         tableIngresos.setRowHeight(20);
         tableIngresos.setFont(new Font("Tahoma", Font.PLAIN, 13));
     }catch(Exception e1){
	Ap.GetMessage(e1.toString(), 1, "");
        System.out.println(e1);
     }
 }
 
 // Devuelve true si la actualizacion falla.
 private boolean actualizarIngresos(ConfiguracionesIngresosTrafico.beanDatos bean){
     // The typed account goes straight into id_cuenta, with no code lookup. The row is matched by
     // id_clase_servicio_empresa.
     String sql = "update sitco_clase_servicios_empresas set id_cuenta = ? " +
                  "where id_clase_servicio_empresa = ?";
     try{
        System.out.println(sql);
        PreparedStatement stmt = connSucursales.prepareStatement(sql);
        stmt.setString(1, bean.getIdCuentaIngreso());
        stmt.setString(2, bean.getIdIngreso());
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
     * One table row: the class name shown, the account shown and edited, and the hidden id used by
     * the update.
     */
    private class beanDatos{
        private String nombreIngreso;
        private String idCuentaIngreso;
        private String idIngreso;
       
        public String getNombreIngreso() {
            return nombreIngreso;
        }

        public void setNombreIngreso(String nombreProductoFamilia) {
            this.nombreIngreso = nombreProductoFamilia;
        }
        public String getIdCuentaIngreso() {
            return idCuentaIngreso;
        }

        public void setIdCuentaIngreso(String idCuentaIngreso) {
            this.idCuentaIngreso = idCuentaIngreso;
        }
        public String getIdIngreso() {
            return idIngreso;
        }

        public void setIdIngreso(String idIngreso) {
            this.idIngreso = idIngreso;
        }
    }
}
