/*
 * Shows, for one branch, which accounting accounts each credit line uses, and writes each edit
 * back to the database. loadIngresos runs a join on the branch connection, refills the shared
 * columnsIngresos list and then installs the table model and the per-column renderers and editors
 * on the JTable. The anonymous model reads rows from that list. Its setValueAt checks the typed
 * account against conn, updates the row's bean and calls actualizarIngresos, which rewrites the
 * row on connSucursales. loadIngresos has to run before any edit, because the rows, idSucursal and
 * the table's model all come from it.
 */
package Configuraciones.Financiero;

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

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Uses two connections: conn only for account validation during edits, and connSucursales for the
 * load query and the updates.
 */
public class ConfiguracionesLineasCreditos{
    /**
     * Replaced on every loadIngresos call, so updates go to the connection the rows were last
     * loaded from.
     */
    private Connection connSucursales;
    private Connection conn;
    private JTable jTable;
    private String idSucursal;
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    
    /**
     * Backs the table model, where row i of the table is element i of this list, in the query's
     * ORDER BY order; cleared and refilled by each load.
     */
    ArrayList<beanDatos> columnsIngresos = new ArrayList<beanDatos>();
    TableModel dataModelIngresos = new AbstractTableModel(){        
        // The order here must match the column indexes used in getValueAt, setValueAt and
        // loadIngresos: 0 and 1 are read-only names, and 2 to 7 are account columns.
        String[] columnNames = {
            "Sucursal",
            "Linea Credito",
            "C.Capital",
            "C.Seguro",
            "C.Interes",
            "C.Interes Mora",
            "C. Multa",
            "C.Comision"
        };              
        @Override
        public int getColumnCount() {return columnNames.length;}
        @Override
        public int getRowCount() {return columnsIngresos.size();}
        @Override
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsIngresos.get(row);
            if(col == 0)return bean.getNombreSucursal();
            if(col == 1)return bean.getNombreLineaCredito();
            if(col == 2)return bean.getIdCuentaCapital();
            if(col == 3)return bean.getIdCuentaSeguro();
            if(col == 4)return bean.getIdCuentaInteres();
            if(col == 5)return bean.getIdCuentaInteresMora();
            if(col == 6)return bean.getIdCuentaMulta();
            if(col == 7)return bean.getIdCuentaComision();
            // Any index outside 0 to 7 yields an empty string.
            return "";
        }
        @Override
        public String getColumnName(int column) {return columnNames[column];}
        @Override
        public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the six account columns (2 to 7) can be edited; the branch and credit line
            // names cannot.
            if (col >= 2) return true;
            else return false;
        }
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Blank text and accounts that fail Gt.validarCuenta both end in the same "La cuenta
            // no existe." message, and nothing is stored.
            if(!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(),true)){
                // The bean is changed before the database write, so if the write fails the
                // in-memory row still holds the new value and only the cell repaint is skipped.
                beanDatos bean = columnsIngresos.get(row);
                if(column == 2)bean.setIdCuentaCapital(aValue.toString());                    
                if(column == 3)bean.setIdCuentaSeguro(aValue.toString());                    
                if(column == 4)bean.setIdCuentaInteres(aValue.toString());                    
                if(column == 5)bean.setIdCuentaInteresMora(aValue.toString());                    
                if(column == 6)bean.setIdCuentaMulta(aValue.toString());                    
                if(column == 7)bean.setIdCuentaComision(aValue.toString());                    
                
                // actualizarIngresos returns true on failure, so the true branch is the error
                // path.
                if(actualizarIngresos(bean)){
                    Ap.GetMessage("Se produjo un error al actualizar.", JOptionPane.INFORMATION_MESSAGE, "");
                }else{
                    fireTableCellUpdated(row, column);
                }
            }else{
                Ap.GetMessage("La cuenta no existe.", JOptionPane.INFORMATION_MESSAGE, "");
            }
        }
    };
    /**
     * Passed as the first argument of every obtenerIdCodigoCuenta call in actualizarIngresos.
     */
    private String idEmpresa;
    
    public ConfiguracionesLineasCreditos(Connection conn, Connection connSucursales, JTable jTable, String idEmpresa) {
        this.connSucursales = connSucursales;
        this.conn = conn;
        this.jTable = jTable;
        this.idEmpresa = idEmpresa;    
    }
    
    /**
     * Stores the branch id and connection, so later edits update through the same connection the
     * rows came from.
     */
    public void loadIngresos(Connection connSucursales, String idSucursal){
        this.idSucursal = idSucursal;
        this.connSucursales = connSucursales;        
        // The beans get the readable account ids (the cta1 to cta6 id_cuenta aliases), not the
        // code keys; actualizarIngresos turns them back into codes through obtenerIdCodigoCuenta.
        String sql = "select ";
        sql += "a.id_codigo_cuenta_capital, a.id_codigo_cuenta_seguro, a.id_codigo_cuenta_interes, " +
                       "a.id_codigo_cuenta_interes_mora, a.id_codigo_cuenta_multa, " +
                       "cta1.id_cuenta as id_cuenta_capital, cta2.id_cuenta as id_cuenta_seguro, cta3.id_cuenta as id_cuenta_interes, " +
                       "cta4.id_cuenta as id_cuenta_mora, cta5.id_cuenta as id_cuenta_multa, cta6.id_cuenta as id_cuenta_comision, " +
                       "b.nombre_sucursal, c.nombre_linea, a.id_linea_credito_contabilidad ";
        sql += "from fin_lineas_credito_contabilidad a, far_sucursales b, fin_lineas_credito c, " +
                       "aco_cuentas cta1, aco_cuentas cta2, aco_cuentas cta3, aco_cuentas cta4, aco_cuentas cta5, " +
                       "aco_cuentas cta6 ";
        // These are inner joins, so a credit line whose six account codes do not all match a row
        // in aco_cuentas does not appear in the table.
        sql += "where a.id_sucursal = b.id_sucursal and " +
                       "a.id_linea_credito = c.id_linea and " +
                       "a.id_codigo_cuenta_capital = cta1.id_codigo_cuenta and " +
                       "a.id_codigo_cuenta_seguro = cta2.id_codigo_cuenta and " +
                       "a.id_codigo_cuenta_interes = cta3.id_codigo_cuenta and " +
                       "a.id_codigo_cuenta_interes_mora = cta4.id_codigo_cuenta and " +
                       "a.id_codigo_cuenta_multa = cta5.id_codigo_cuenta and " +
                       "a.id_codigo_cuenta_comision = cta6.id_codigo_cuenta ";                       
        // The branch filter is a bound parameter, filled from getIdSucursal, which was just set
        // from the argument.
        sql += "AND   a.ID_SUCURSAL = ? ";              
        sql += "ORDER BY b.nombre_sucursal, c.nombre_linea ";           
        try {                                        
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, getIdSucursal());
            ResultSet rs = stmt.executeQuery();                                                                        
            // The list is cleared only after the query has run, so if preparing or executing it
            // throws, the previous rows stay.
            columnsIngresos.clear();
            while(rs.next()){
                beanDatos bean = new beanDatos();
                bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                bean.setNombreLineaCredito(rs.getString("nombre_linea"));                
                // JDBC column labels are matched without regard to case, so the mixed spellings
                // here still find the aliases above.
                bean.setIdCuentaCapital(rs.getString("iD_CUENTA_capital"));
                bean.setIdCuentaSeguro(rs.getString("id_cuenta_seguro"));
                bean.setIdCuentaInteres(rs.getString("id_cuenta_interes"));
                bean.setIdCuentaInteresMora(rs.getString("id_cuenta_mora"));
                bean.setIdCuentaMulta(rs.getString("id_cuenta_multa"));
                bean.setIdCuentaComision(rs.getString("id_cuenta_comision"));
                // Not shown in any column; this is the key that actualizarIngresos uses in its
                // WHERE clause.
                bean.setIdLineaCreditoContabilidad(rs.getString("id_linea_credito_contabilidad"));
                columnsIngresos.add(bean);
            }
            rs.close();stmt.close();            
            // The model has to be set before the lookups below, because getColumn finds columns by
            // the model's header names. With JTable's default column creation, setting the model
            // rebuilds the columns, so the renderers and editors are set again on every load.
            jTable.setModel(dataModelIngresos);                                                
            // Each account column gets its own new renderer and editor instance; the lookup
            // depends on the headers being distinct.
            jTable.getColumn(jTable.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            jTable.getColumn(jTable.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            jTable.getColumn(jTable.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            jTable.getColumn(jTable.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
            jTable.getColumn(jTable.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            jTable.getColumn(jTable.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());
            jTable.getColumn(jTable.getColumnName(5)).setCellRenderer(new TextAreaRenderer3());
            jTable.getColumn(jTable.getColumnName(5)).setCellEditor(new TextFieldEditorCuentaContable());
            jTable.getColumn(jTable.getColumnName(6)).setCellRenderer(new TextAreaRenderer3());
            jTable.getColumn(jTable.getColumnName(6)).setCellEditor(new TextFieldEditorCuentaContable());
            jTable.getColumn(jTable.getColumnName(7)).setCellRenderer(new TextAreaRenderer3());
            jTable.getColumn(jTable.getColumnName(7)).setCellEditor(new TextFieldEditorCuentaContable());
            jTable.setRowHeight(20);  
            jTable.setFont(new Font("Tahoma",Font.PLAIN, 13));            
            Gt.ajustarColumnasTablas(jTable);
        }catch(Exception e1){
            Ap.GetMessage(e1.toString(), JOptionPane.INFORMATION_MESSAGE, "");
            System.out.println(e1);
        }
    }
        
    /** Returns true when the update failed. */
    private boolean actualizarIngresos(beanDatos bean){
        // Writes all six account columns from the bean, not just the edited one. Parameters 1, 3,
        // 5, 7, 9 and 11 are idEmpresa, 2, 4, 6, 8, 10 and 12 are the account ids in the order
        // capital, seguro, interes, mora, multa, comision, and 13 is the row key. For example,
        // editing C.Multa changes parameter 10, while the other accounts are rewritten with their
        // current values.
        String sql = "update fin_lineas_credito_contabilidad " +
                         "set id_codigo_cuenta_capital = obtenerIdCodigoCuenta(?, ?), " +
                         "id_codigo_cuenta_seguro = obtenerIdCodigoCuenta(?, ?), " +
                         "id_codigo_cuenta_interes = obtenerIdCodigoCuenta(?, ?), " +
                         "id_codigo_cuenta_interes_mora = obtenerIdCodigoCuenta(?, ?), " +
                         "id_codigo_cuenta_multa = obtenerIdCodigoCuenta(?, ?), " +
                         "id_codigo_cuenta_comision = obtenerIdCodigoCuenta(?, ?) " +
                     "where id_linea_credito_contabilidad = ?";                  
        try{                        
            System.out.println(sql);            
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, bean.getIdCuentaCapital());
            stmt.setString(3, idEmpresa);
            stmt.setString(4, bean.getIdCuentaSeguro());
            stmt.setString(5, idEmpresa);
            stmt.setString(6, bean.getIdCuentaInteres());
            stmt.setString(7, idEmpresa);
            stmt.setString(8, bean.getIdCuentaInteresMora());
            stmt.setString(9, idEmpresa);
            stmt.setString(10, bean.getIdCuentaMulta());
            stmt.setString(11, idEmpresa);
            stmt.setString(12, bean.getIdCuentaComision());
            stmt.setString(13, bean.getIdLineaCreditoContabilidad());
            // The affected row count is not checked, so an update that matches no row still
            // returns false.
            stmt.executeUpdate();                                 
            stmt.close();            
            return false;
        }catch(Exception e){
            Ap.GetMessage(e.toString(), JOptionPane.INFORMATION_MESSAGE, "");
            System.out.println(e);
        } 
        return true;
    }    

    /**
     * Used as the branch filter of the load query.
     */
    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    /**
     * Holds one table row: the two display names, the six account ids as shown in the table, and
     * the hidden key of the row in fin_lineas_credito_contabilidad.
     */
    private class beanDatos{
        private String nombreSucursal;
        private String nombreLineaCredito;
        private String idCuentaCapital;
        private String idCuentaSeguro;
        private String idCuentaMulta;
        private String idCuentaInteres;
        private String idCuentaInteresMora;
        private String idCuentaComision;
        private String idLineaCreditoContabilidad;
        
        public String getNombreSucursal() {return nombreSucursal;}
        public void setNombreSucursal(String nombreSucursal) {this.nombreSucursal = nombreSucursal;}
        public String getNombreLineaCredito() {return nombreLineaCredito;}
        public void setNombreLineaCredito(String nombreLineaCredito) {this.nombreLineaCredito = nombreLineaCredito;}
        public String getIdCuentaCapital() {return idCuentaCapital;}
        public void setIdCuentaCapital(String idCuentaCapital) {this.idCuentaCapital = idCuentaCapital;}
        public String getIdCuentaSeguro() {return idCuentaSeguro;}
        public void setIdCuentaSeguro(String idCuentaSeguro) {this.idCuentaSeguro = idCuentaSeguro;}
        public String getIdLineaCreditoContabilidad() {return idLineaCreditoContabilidad;}
        public void setIdLineaCreditoContabilidad(String idLineaCreditoContabilidad) {this.idLineaCreditoContabilidad = idLineaCreditoContabilidad;}
        public String getIdCuentaMulta() {return idCuentaMulta;}
        public void setIdCuentaMulta(String idCuentaMulta) {this.idCuentaMulta = idCuentaMulta;}
        public String getIdCuentaInteres() {return idCuentaInteres;}
        public void setIdCuentaInteres(String idCuentaInteres) {this.idCuentaInteres = idCuentaInteres;}
        public String getIdCuentaInteresMora() {return idCuentaInteresMora;}
        public void setIdCuentaInteresMora(String idCuentaInteresMora) {this.idCuentaInteresMora = idCuentaInteresMora;}
        public String getIdCuentaComision() {return idCuentaComision;}
        public void setIdCuentaComision(String idCuentaComision) {this.idCuentaComision = idCuentaComision;}        
    }   
}
