/*
 * Shows active office-expense products with the account code each one posts to, and lets the user
 * change that code in a JTable the caller supplies. loadTable reads far_gastos_oficina rows marked
 * ACTIVO = 'A', joins aco_cuentas to turn the internal key into an ID_CUENTA code, fills the
 * shared columns vector and attaches dataModelGastosOficina. An accepted edit in the model goes to
 * actualizar, and the bean changes only after that database write succeeds.
 */
package Configuraciones.Lemus;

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

public class ConfiguracionesLemusGastosOficina {
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();    
    private Connection conn;
    private JTable tableGastosOficina;    
    private String idEmpresa;
    
    // <editor-fold defaultstate="collapsed" desc="Variables">
    Vector<beanDatos> columns = new Vector();    
    /**
     * Backing model for tableGastosOficina, with one row per beanDatos in columns, in the order
     * loadTable produced.
     */
    TableModel dataModelGastosOficina = new AbstractTableModel() {
        String[] columnsNames = {"Gasto Oficina", "Cuenta"};

        public int getColumnCount() {
            return columnsNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Column 0 gives the product name and column 1 the ID_CUENTA code. Other indexes are not
        // reached by the table, because getColumnCount is 2.
        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);
            if (col == 0)
                return bean.getNombreProducto();
            else if (col == 1)
                return bean.getIdCuenta();
            else
                return new Object();            
        }

        public String getColumnName(int column) {
            return columnsNames[column];
        }

        // Uses the first row's value to decide the column type.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // Only the account column can be edited.
        public boolean isCellEditable(int row, int col) {
            if (col >= 1)
                return true;
            else
                return false;            
        }

        // An empty entry, or a code that Gt.validarCuenta does not accept, shows "La cuenta no
        // existe." and leaves the row unchanged.
        public void setValueAt(Object aValue, int row, int column) {
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columns.get(row);                
                // Only column 1 is editable, so the new code is what gets sent. For example,
                // typing "5105" on a row calls actualizar(idProducto, "5105"). A true result means
                // the update threw an exception, and the bean keeps its code.
                if (actualizar(bean.getIdProducto(), column == 1? aValue.toString(): bean.getIdCuenta())) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                    return;
                }
                // The bean is changed after the database write, so the displayed code always
                // matches what was saved.
                if (column == 1) {
                    bean.setIdCuenta(aValue.toString());
                }                                
                fireTableCellUpdated(row, column);
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };   
    // </editor-fold>    
    
    public ConfiguracionesLemusGastosOficina(Connection conn, JTable tableGastosOficina, String idEmpresa) {
        this.conn = conn;
        this.tableGastosOficina = tableGastosOficina;
        this.idEmpresa = idEmpresa;
    }    
    
    /**
     * Returns true if the update throws an exception and false otherwise. The code passes through
     * obtenerIdCodigoCuenta with idEmpresa, and the row is matched on id_producto.
     */
    private boolean actualizar(String idGasto, String idCuenta) {
        String sql = "update far_gastos_oficina set id_codigo_cuenta = obtenerIdCodigoCuenta(?,?) where id_producto = ? ";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1,idEmpresa);
            stmt.setString(2,idCuenta);
            stmt.setString(3,idGasto);
            
            stmt.executeUpdate();
            stmt.close();            
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
            return true;
        }        
        return false;
    }
    
    /**
     * Inactive products, and products whose account key matches no aco_cuentas row, are left out.
     * The rows are sorted by product name.
     */
    public void loadTable() {
        String sql = "select gof.id_producto, cta.ID_CUENTA, gof.nombre_producto from  far_gastos_oficina gof, aco_cuentas cta " +
                     "WHERE gof.id_codigo_cuenta = cta.id_codigo_cuenta  and gof.ACTIVO = 'A'" +
                     "ORDER BY gof.nombre_producto ";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The old rows are cleared only after the query returns, so a failed query keeps the
            // previous list.
            columns.removeAllElements();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreProducto(rs.getString("nombre_producto"));
                bean.setIdCuenta(rs.getString("ID_CUENTA"));                
                bean.setIdProducto(rs.getString("id_producto"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // With the table creating its columns from the model, setting the model rebuilds them,
            // so the account column's renderer and editor are attached afterwards by header name.
            tableGastosOficina.setModel(dataModelGastosOficina);            
            tableGastosOficina.getColumn(tableGastosOficina.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableGastosOficina.getColumn(tableGastosOficina.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());            
            tableGastosOficina.setRowHeight(20);
            tableGastosOficina.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(tableGastosOficina);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
        }
    }
    
    /**
     * One row. idProducto is the key used in the update, and idCuenta is the shown ID_CUENTA code.
     */
    public class beanDatos {

        private String idProducto;
        private String nombreProducto;
        private String idCuenta;
	
        public String getIdProducto() {
            return idProducto;
        }
        
        public void setIdProducto(String idProducto) {
            this.idProducto = idProducto;
        }        

        public String getNombreProducto() {
            return nombreProducto;
        }

        public void setNombreProducto(String nombreProducto) {
            this.nombreProducto = nombreProducto;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }
        
    }
    
}
