/*
 * Shows supplier accounting groups with their payables and advance-payment account codes in a
 * JTable the caller supplies, and saves cell edits to the database. loadProveedores reads
 * far_proveedores_grupo_contable, translates both internal account keys to ID_CUENTA codes through
 * two joins with aco_cuentas, and refills the shared columnsCxP vector. It then attaches
 * dataModelCxP and gives the account columns their renderer and editor. An accepted edit goes from
 * the model's setValueAt to actualizarProveedor, and the bean in columnsCxP is updated only after
 * the database write succeeds. loadProveedores has to be called first, since it is what attaches
 * the model to the table.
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

public class ConfiguracionesLemusCxP{
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();    
    /**
     * Used both for the SQL here and for Gt.validarCuenta when a cell is edited.
     */
    private Connection conn;
    private JTable tableCxP;    
    /**
     * Passed into obtenerIdCodigoCuenta on every update.
     */
    private String idEmpresa;
    
    // <editor-fold defaultstate="collapsed" desc="Variables">
    Vector<beanDatos> columnsCxP = new Vector();
    Vector<String> Nombrecolumns5 = new Vector(); 
    /**
     * Rows come from columnsCxP, which holds supplier groups. Column 0 is the name; columns 1
     * and 2 are ID_CUENTA codes.
     */
    TableModel dataModelCxP = new AbstractTableModel() {
        // These header names are also the identifiers loadProveedores uses to find columns 1 and
        // 2.
        String[] columnsNames = {"Proveedores",
            "Cuenta CxP",
            "Cuenta Anticipos"};

        public int getColumnCount() {
            return columnsNames.length;
        }

        public int getRowCount() {
            return columnsCxP.size();
        }

        // The last branch is never hit by the table, because getColumnCount returns 3.
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsCxP.get(row);
            if (col == 0) {
                return bean.getNombreProveedor();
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

        // The type is read from the first row's value, so with String codes the account columns
        // report String.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // Columns 1 and 2 can be edited, and the supplier name cannot.
        public boolean isCellEditable(int row, int col) {
            if (col >= 1) {
                return true;
            } else {
                return false;
            }
        }

        // A blank entry, or a code that Gt.validarCuenta does not accept, shows "La cuenta no
        // existe." and changes nothing.
        public void setValueAt(Object aValue, int row, int column) {
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsCxP.get(row);                
                // The update always carries both codes: the edited column sends the new text and
                // the other sends the bean's stored code. Editing column 1 to "2201" while the
                // advance code is "1150" sends ("2201", "1150"). If the update fails, a message
                // appears and the bean is left unchanged.
                if (actualizarProveedor(bean.getIdProveedor(), column==1? aValue.toString(): bean.getIdCuenta(),column==2? aValue.toString(): bean.getIdCuentaAnticipo())) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                    return;
                }
                // Updating the bean after a successful write keeps the displayed value equal to
                // the stored one.
                if (column == 1) {
                    bean.setIdCuenta(aValue.toString());                    
                }
                if (column == 2) {
                    bean.setIdCuentaAnticipo(aValue.toString());
                }
                // Only the edited cell is repainted.
                fireTableCellUpdated(row, column);
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };   
    // </editor-fold>   
    
    public ConfiguracionesLemusCxP(Connection conn, JTable tableCxP, String idEmpresa) {
        this.conn = conn;
        this.tableCxP = tableCxP;
        this.idEmpresa = idEmpresa;
    }    
    
    
    /**
     * Returns true on failure. idProveedor carries ID_PROVEEDORES_GRUPO_CONTABLE, and idEmpresa is
     * bound at parameters 1 and 3 so each code is resolved for the company.
     */
    private boolean actualizarProveedor(String idProveedor, String idCuentaCxP, String idCuentaAnticipo) {
        // Both account columns are written in one statement, so neither can change without the
        // other being rewritten.
        String sql = "update far_proveedores_grupo_contable set id_codigo_cuenta = obtenerIdCodigoCuenta(?,?), " +
                     "id_codigo_cuenta_anticipo = obtenerIdCodigoCuenta(?,?) where ID_PROVEEDORES_GRUPO_CONTABLE = ? ";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1,idEmpresa);            
            stmt.setString(2,idCuentaCxP);
            stmt.setString(3,idEmpresa);            
            stmt.setString(4,idCuentaAnticipo);
            stmt.setString(5,idProveedor);
            
            // Any exception from preparing or running the statement is caught below, where the
            // method returns true.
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
     * Only groups whose two account keys both match rows in aco_cuentas are returned, in order of
     * group name. ID_PROVEEDORES_GRUPO_CONTABLE comes back as ID_proveedor and becomes the bean
     * key for updates.
     */
    public void loadProveedores() {
        String sql = "select cemp.NOMBRE_PROVEEDORES_GRUPO_CONTABLE, cta.ID_CUENTA, cta2.id_cuenta as id_cuenta_anticipo, " +
                     "       cemp.ID_PROVEEDORES_GRUPO_CONTABLE as ID_proveedor from  far_proveedores_grupo_contable cemp, aco_cuentas cta, aco_cuentas cta2 " +
                     "wHERE    cemp.id_codigo_cuenta = cta.id_codigo_cuenta  and   cemp.id_codigo_cuenta_anticipo = cta2.id_codigo_cuenta " +                     
                     "ORDER BY cemp.NOMBRE_PROVEEDORES_GRUPO_CONTABLE ";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The vector is cleared after the query runs, so a query error keeps the rows from the
            // previous load.
            columnsCxP.removeAllElements();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreProveedor(rs.getString("NOMBRE_PROVEEDORES_GRUPO_CONTABLE"));
                bean.setIdCuenta(rs.getString("ID_CUENTA"));
                bean.setIdProveedor(rs.getString("ID_proveedor"));
                bean.setIdCuentaAnticipo(rs.getString("id_cuenta_anticipo"));
                columnsCxP.add(bean);
            }
            rs.close();
            stmt.close();
            // By JTable's default, setting the model recreates the table's columns, which is why
            // renderers and editors are installed right after it.
            tableCxP.setModel(dataModelCxP);            
            tableCxP.getColumn(tableCxP.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableCxP.getColumn(tableCxP.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCxP.getColumn(tableCxP.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableCxP.getColumn(tableCxP.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCxP.setRowHeight(20);
            tableCxP.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(tableCxP);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
        }
    }
    
    /**
     * idProveedor is the supplier group key and nombreProveedor is the supplier group name.
     */
    public class beanDatos {

        /**
         * Holds the key passed to actualizarProveedor as the WHERE value.
         */
        private String idProveedor;
        private String nombreProveedor;
        private String idCuenta;
        private String idCuentaAnticipo;
	
        public String getIdProveedor() {
            return idProveedor;
        }
        
        public void setIdProveedor(String idProveedor) {
            this.idProveedor = idProveedor;
        }        

        public String getNombreProveedor() {
            return nombreProveedor;
        }

        public void setNombreProveedor(String nombreProveedor) {
            this.nombreProveedor = nombreProveedor;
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
