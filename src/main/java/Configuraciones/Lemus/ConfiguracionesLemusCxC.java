/*
 * Lists customer accounting groups with their receivables and advance-payment account codes in a
 * JTable the caller supplies, and writes cell edits straight back to the database. loadClientes
 * reads far_clientes_grupo_contable joined twice to aco_cuentas and fills the shared columnsCxC
 * vector with beanDatos rows. It then attaches dataModelCxC and sets up the two account columns.
 * The model reads that vector on every call. Its setValueAt checks an edited code, saves it
 * through actualizarCliente on the same connection and idEmpresa, and only then changes the bean.
 * loadClientes must run before the table shows any rows, because the model is attached there.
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

public class ConfiguracionesLemusCxC{
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();    
    /**
     * One connection is shared by the loading query, the update and the account check in
     * setValueAt.
     */
    private Connection conn;
    private JTable tableCxC;    
    /**
     * The company key is bound into every obtenerIdCodigoCuenta call, so each account code is
     * resolved within this company.
     */
    private String idEmpresa;
    
    // <editor-fold defaultstate="collapsed" desc="Variables">
    Vector<beanDatos> columnsCxC = new Vector();
    Vector<String> Nombrecolumns5 = new Vector(); 
    /**
     * Backing model for tableCxC, with one row per beanDatos in columnsCxC. Row order follows the
     * ORDER BY in loadClientes, and refilling the vector shows up through getRowCount and
     * getValueAt.
     */
    TableModel dataModelCxC = new AbstractTableModel() {
        String[] columnsNames = {"Cliente",
            "Cuenta CxC",
            "Cuenta Anticipos"};

        public int getColumnCount() {
            return columnsNames.length;
        }

        public int getRowCount() {
            return columnsCxC.size();
        }

        // Columns 1 and 2 return the ID_CUENTA codes, not the internal id_codigo_cuenta keys. The
        // last branch is not reached by the table, because getColumnCount is 3.
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsCxC.get(row);
            if (col == 0) {
                return bean.getNombreCliente();
            } else if (col == 1) {
                return bean.getIdCuenta();
            } else if (col == 2) {
                return bean.getIdCuentaAnticipo();
            } else {
                return new Object();
            }
        }

        public String getColumnName(int column) {
            return columnsNames[column];
        }

        // The class comes from the value in the first row, so String account codes make the
        // account columns report String.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // Only the name column is read-only, and both account columns accept edits.
        public boolean isCellEditable(int row, int col) {
            if (col >= 1) {
                return true;
            } else {
                return false;
            }
        }

        // Empty text, and any code for which Gt.validarCuenta returns false, only shows "La cuenta
        // no existe." and leaves the row as it was.
        public void setValueAt(Object aValue, int row, int column) {
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsCxC.get(row);                
                // Both codes are always written, so the column not being edited resends the bean's
                // current value. For example, editing column 2 to "1101" on a row whose CxC code
                // is "2105" calls actualizarCliente(id, "2105", "1101"). A true result means the
                // update threw an exception, and the bean keeps its old values.
                if (actualizarCliente(bean.getIdCliente(), column==1? aValue.toString(): bean.getIdCuenta(),column==2? aValue.toString(): bean.getIdCuentaAnticipo())) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                    return;
                }
                // The bean changes only after the database update has succeeded, so the shown row
                // matches the stored row.
                if (column == 1) {
                    bean.setIdCuenta(aValue.toString());                    
                }
                if (column == 2) {
                    bean.setIdCuentaAnticipo(aValue.toString());
                }
                // Repaints just this cell now that the bean holds the new code.
                fireTableCellUpdated(row, column);
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };   
    // </editor-fold>   
    
    public ConfiguracionesLemusCxC(Connection conn, JTable tableCxC, String idEmpresa) {
        this.conn = conn;
        this.tableCxC = tableCxC;
        this.idEmpresa = idEmpresa;
    }    
    
    
    /**
     * Returns true when preparing or running the update throws an exception, and false otherwise.
     * Both account codes pass through obtenerIdCodigoCuenta together with idEmpresa, and the row
     * is matched on ID_CLIENTES_GRUPO_CONTABLE.
     */
    private boolean actualizarCliente(String idCliente, String idCuentaCxC, String idCuentaAnticipo) {
        String sql = "update far_clientes_grupo_contable set id_codigo_cuenta = obtenerIdCodigoCuenta(?,?), " +
                     "id_codigo_cuenta_anticipo = obtenerIdCodigoCuenta(?,?) where ID_CLIENTES_GRUPO_CONTABLE = ? ";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1,idEmpresa);            
            stmt.setString(2,idCuentaCxC);
            stmt.setString(3,idEmpresa);            
            stmt.setString(4,idCuentaAnticipo);
            stmt.setString(5,idCliente);
            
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
     * The inner joins list only groups whose two account keys both match an aco_cuentas row.
     * ID_CLIENTES_GRUPO_CONTABLE is aliased ID_CLIENTE and becomes the bean key that updates use.
     */
    public void loadClientes() {
        String sql = "select cemp.NOMBRE_CLIENTES_GRUPO_CONTABLE, cta.ID_CUENTA, cta2.id_cuenta as id_cuenta_anticipo, " +
                     "       cemp.ID_CLIENTES_GRUPO_CONTABLE as ID_CLIENTE from  far_clientes_grupo_contable cemp, aco_cuentas cta, aco_cuentas cta2 " +
                     "wHERE    cemp.id_codigo_cuenta = cta.id_codigo_cuenta  and   cemp.id_codigo_cuenta_anticipo = cta2.id_codigo_cuenta " +                     
                     "ORDER BY cemp.NOMBRE_CLIENTES_GRUPO_CONTABLE ";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The vector is cleared only after the query succeeds, so a failed query leaves the
            // previous rows in place.
            columnsCxC.removeAllElements();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreCliente(rs.getString("NOMBRE_CLIENTES_GRUPO_CONTABLE"));
                bean.setIdCuenta(rs.getString("ID_CUENTA"));
                bean.setIdCliente(rs.getString("id_cliente"));
                bean.setIdCuentaAnticipo(rs.getString("id_cuenta_anticipo"));
                columnsCxC.add(bean);
            }
            rs.close();
            stmt.close();
            // With JTable's default of creating columns from the model, setting the model rebuilds
            // the columns, which is why renderers and editors are attached afterwards. getColumn
            // finds each column by its header name, "Cuenta CxC" or "Cuenta Anticipos".
            tableCxC.setModel(dataModelCxC);            
            tableCxC.getColumn(tableCxC.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableCxC.getColumn(tableCxC.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCxC.getColumn(tableCxC.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableCxC.getColumn(tableCxC.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCxC.setRowHeight(20);
            tableCxC.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(tableCxC);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
        }
    }
    
    /**
     * One table row. idCliente holds the group key, and the two account fields hold the ID_CUENTA
     * codes as shown and edited.
     */
    public class beanDatos {

        private String idCliente;
        private String nombreCliente;
        private String idCuenta;
        private String idCuentaAnticipo;
	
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
    }
    
}
