/*
 * Shows every producer row whose ACTIVO is 'A' in a JTable, with the account code of each, and
 * writes edits of that code back to the database. loadProductores reads the producers over the
 * branch connection, fills the shared list columnsProveedores and installs the anonymous table
 * model, which reads that list for every cell. Only the account column can be edited. setValueAt
 * checks the entered code over the main connection, then actualizarProveedor updates the producer
 * over the branch connection, and the list and the cell change only after that update succeeds.
 * loadProductores must run before any edit, because it is what stores the branch connection.
 */
package Configuraciones.Borbollon;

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

public class ConfiguracionesCafProductores {

    /**
     * The table that loadProductores configures; its model is set again on every load.
     */
    private JTable tableProveedores;
    private Connection conn;
    /**
     * Set only by loadProductores. actualizarProveedor writes through this connection, while
     * setValueAt validates codes through conn.
     */
    private Connection connSucursales; 
    private String idEmpresa;
    
    /**
     * Row store shared by the table model and loadProductores; a table row index is the index in
     * this list.
     */
    ArrayList<beanDatos> columnsProveedores = new ArrayList<beanDatos>();
    
    TableModel dataModelProveedores = new AbstractTableModel(){
        String[] columnNames = { "Proveedor", "Codigo Cuenta" };        
        public int getColumnCount() { return 2; }
        public int getRowCount() { return columnsProveedores.size(); }
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsProveedores.get(row);            
            if (col == 0) return bean.getNombreProveedor();
            else if (col == 1) return bean.getCodigoCuenta();
            else return "";
        }
        public String getColumnName(int column) { return columnNames[column]; }
        public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
        // Only column 1, the account code, is editable; the producer name is read-only.
        public boolean isCellEditable(int row, int col) { if (col == 1) return true; else return false; }
        public void setValueAt(Object aValue, int row, int column) {
        	// An empty value is rejected the same way as a non-existent account
        	if (aValue.toString().equals("") || !Gt.validarCuenta(conn, aValue.toString(),true)) {
        		Ap.GetMessage("La cuenta no existe.", 1,"");
        		return;
        	}    
            beanDatos bean = columnsProveedores.get(row);
            // The database is written before the bean, so when actualizarProveedor reports failure
            // the bean keeps its old code and the table still shows it.
            if (actualizarProveedor(bean.getIdProveedorEmpresa(), aValue.toString())) {
            	Ap.GetMessage("Se produjo un error al actualizar.", 1,"");
                return;    
            }
            // Column is always 1 here, since isCellEditable allows no other column to reach
            // setValueAt.
            if (column == 1) bean.setCodigoCuenta(aValue.toString());            
            fireTableCellUpdated(row, column);       	             
        }                
    };      
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
        
    public ConfiguracionesCafProductores(Connection conn, JTable tableProveedores, String idEmpresa) {
        this.conn = conn;
        this.tableProveedores = tableProveedores;
        this.idEmpresa = idEmpresa;
    }
    
    /**
     * The join maps the internal id_codigo_cuenta to the visible ID_CUENTA code, and as an inner
     * join it drops any producer whose id has no matching account row. Any failure is shown in a
     * message and printed, and the steps after the failing one are skipped.
     */
    public void loadProductores(Connection connSucursales) {
    	this.connSucursales = connSucursales;
    	String sql = "select a.NOMBRE_PRODUCTOR, a.ID_PRODUCTOR,cta.ID_CUENTA as cuentaProductor from borbollonv2.caf_productores a , acowin.aco_cuentas cta "
    			+ "where a.id_codigo_cuenta = cta.id_codigo_cuenta "
    			+ " and a.ACTIVO = 'A'  ORDER BY a.NOMBRE_PRODUCTOR ";
        try {
            Statement stmt = connSucursales.createStatement();
            ResultSet rs = stmt.executeQuery(sql);                     
            // Cleared only after the query has run, so a failed query leaves the previous rows in
            // place.
            columnsProveedores.clear();
            while (rs.next()) {                
                beanDatos bean = new beanDatos();	
                bean.setNombreProveedor(rs.getString("NOMBRE_PRODUCTOR"));
                bean.setCodigoCuenta(rs.getString("cuentaProductor"));
                bean.setIdProveedorEmpresa(rs.getString("ID_PRODUCTOR"));                
                columnsProveedores.add(bean);
            }
            rs.close();
            stmt.close();
            // The list is filled before the model is set so the table reads the new rows. Widths,
            // renderer and editor come afterwards because setModel rebuilds the columns when
            // autoCreateColumnsFromModel is on, its default.
            tableProveedores.setModel(dataModelProveedores);
            // getColumn finds columns by header, so "Proveedor" gets 784 and "Codigo Cuenta" gets
            // 250.
            tableProveedores.getColumn(tableProveedores.getColumnName(0)).setPreferredWidth(784);
            tableProveedores.getColumn(tableProveedores.getColumnName(1)).setPreferredWidth(250);
            tableProveedores.getColumn(tableProveedores.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableProveedores.getColumn(tableProveedores.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tableProveedores.setRowHeight(20);
            tableProveedores.setFont(new Font("Tahoma", Font.PLAIN, 13));
            tableProveedores.clearSelection();
        }
        catch ( Exception e1 ) { 
        	Ap.GetMessage( e1.toString(), 1,"");
        	System.out.println(e1);
        }        
    }  
    
    // Returns true when the update failed
    private boolean actualizarProveedor(String idProveedor, String dato) {
    	// The column does not store the typed code itself: the database function
    	// obtenerIdCodigoCuenta gets the company id and the code, and its result is stored in
    	// id_codigo_cuenta.
    	String sql = "update  borbollonv2.caf_productores set  id_codigo_cuenta = obtenerIdCodigoCuenta(?,?) "
    			+ " where ID_PRODUCTOR = ? ";
        try {
        	PreparedStatement stmt = connSucursales.prepareStatement(sql);
            System.out.println(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, dato);
            stmt.setString(3, idProveedor);
            stmt.executeUpdate();
            stmt.close();
            // false signals success, matching the inverted result that setValueAt checks.
            return false;
        }
        catch ( Exception e1 ) { 
        	Ap.GetMessage( e1.toString(), 1,"");
        	System.out.println(e1);
        	return true;
        }
    }
    
    
    /**
     * One producer row: idProveedorEmpresa holds ID_PRODUCTOR, the key of the update, and
     * codigoCuenta is the code shown in column 1.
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

        public String getNombreProveedor() { return nombreProveedor; }
        public void setNombreProveedor(String nombreProveedor) { this.nombreProveedor = nombreProveedor; }

        public String getCodigoCuenta() { return codigoCuenta; }
        public void setCodigoCuenta(String codigoCuenta) { this.codigoCuenta = codigoCuenta; }
        
    }
}
