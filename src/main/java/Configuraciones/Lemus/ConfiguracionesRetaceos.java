/*
 * Shows the active retention entries (TIPO 'R', ACTIVO 'A' in far_retaceos) in a two-column Swing
 * table and lets the user change the account linked to each one. loadRetaceos fills the shared
 * columnsRetaceos vector from a join with aco_cuentas and installs dataModelRetaceos on the table,
 * and the model reads its rows from that same vector. An edit to the account column is checked
 * with Gt.validarCuenta, written by actualizarRetaceo, and only then copied into the row bean.
 * loadRetaceos must therefore run before the table is shown or edited.
 */
package Configuraciones.Lemus;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesRetaceos {
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    private JTable tableRetaceos;
    private String idEmpresa;

     /**
      * Row cache shared by loadRetaceos and the table model; element i backs table row i.
      */
     Vector<beanDatos> columnsRetaceos = new Vector();
     Vector<String>      Nombrecolumns5 = new Vector();  

    /**
     * Column 0 holds the retention name and column 1 the visible account code; isCellEditable lets
     * only column 1 (col >= 1) be edited.
     */
    TableModel dataModelRetaceos = new AbstractTableModel() {
        String[] columnsNames = { "Tipo Retencion","Cuenta " };
        
        public int getColumnCount() { return columnsNames.length; }

        public int getRowCount() { return columnsRetaceos.size(); }

        public Object getValueAt(int row, int col) {
            Configuraciones.Lemus.ConfiguracionesRetaceos.beanDatos bean = columnsRetaceos.get(row);
            if(col == 0){
               return bean.getNombreRetaceo();
            }else if(col == 1){
                return bean.getIdCuenta();                
            }else{
               return new Object();
            }//fin if

        }//fin metodo

        public String getColumnName(int column) { return columnsNames[column]; }

        public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }

        public boolean isCellEditable(int row, int col) { if ((col >= 1)) {  return true;  } else { return false;} }

        public void setValueAt(  Object aValue, int row, int column) {           
                // Both empty text and a code rejected by validarCuenta lead to the "account does
                // not exist" message, and the row keeps its old value.
                if(!(aValue.toString().equals("")) && Gt.validarCuenta(conn,aValue.toString(),true)){                    
                    beanDatos bean = columnsRetaceos.get(row);
                    // actualizarRetaceo returns true on failure, so a true result returns here
                    // before the bean changes, and the table keeps showing what the database still
                    // holds. For any column other than 1, the ternary resends the current account.
                    if(actualizarRetaceo(bean.getNombreRetaceo(), (column == 1  ? aValue.toString() : bean.getIdCuenta()))){
                        Ap.GetMessage("Se produjo un error al actualizar.", 1, ""); 
                        return;
                    }//fin if
                    
                    if(column == 1  ){
                        bean.setIdCuenta(aValue.toString());
                    }//fin if
                    // Repaints only the edited cell, after the bean already holds the new code.
                    fireTableCellUpdated(row, column);                                                       
                    
                }else{
                    Ap.GetMessage("La cuenta no existe.", 1, "");                 
                }//fin if
        }//fin metodo
    };

    /**
     * Only stores the connection, the target table and the company id; nothing is read until
     * loadRetaceos is called.
     */
    public ConfiguracionesRetaceos(Connection conn, JTable tableRetaceos, String idEmpresa) {
        this.conn = conn;
        this.tableRetaceos = tableRetaceos;
        this.idEmpresa = idEmpresa;
    }

    /**
     * Returns false on success and true on any exception, after showing and printing the error.
     * The SQL function obtenerIdCodigoCuenta maps the company id and the visible account code to
     * id_codigo_cuenta, and every row with the given NOMBRE_RETACEO is updated.
     */
    private boolean actualizarRetaceo(String nombreRetaceo,  String idCuentaRetaceo){
        String sql = 
" update far_retaceos set  " +
" id_codigo_cuenta = obtenerIdCodigoCuenta(?,?)  " +
" where NOMBRE_RETACEO = ? ";
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, idCuentaRetaceo);            
            stmt.setString(3, nombreRetaceo);
            stmt.executeUpdate(); 
            stmt.close();
            
        }catch(Exception e){
            Ap.GetMessage(e.toString(), 1, "");            
            System.out.println(e);
            return true;        
        }
        //fin try
        return false;
    }
    
  

    /**
     * Because of the inner join, a retention whose id_codigo_cuenta has no matching account row is
     * not listed. Rows come back sorted by name.
     */
    public void loadRetaceos(){
        String sql = 
" select ftr.NOMBRE_RETACEO, cta.ID_CUENTA  " +
" from  far_retaceos ftr, aco_cuentas cta  " +
" WHERE ftr.id_codigo_cuenta = cta.id_codigo_cuenta  " +        
" AND   ftr.TIPO = 'R'  " +        
" and   ftr.ACTIVO = 'A'  " +          
" ORDER BY ftr.NOMBRE_RETACEO ";
        try{
            
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            
            // The cache is cleared only after executeQuery succeeds, so a query that throws leaves
            // the previous rows and the table as they were.
            columnsRetaceos.removeAllElements();     
            while (rs.next()) {       
                Configuraciones.Lemus.ConfiguracionesRetaceos.beanDatos bean = new Configuraciones.Lemus.ConfiguracionesRetaceos.beanDatos();               
                bean.setNombreRetaceo(rs.getString("NOMBRE_RETACEO"));                                
                bean.setIdCuenta(rs.getString("ID_CUENTA"));
                columnsRetaceos.add(bean);
            }//fin while        
            rs.close();
            stmt.close();
            
            // The model must be set first, because the renderer and editor are looked up by the
            // name of model column 1 ("Cuenta ").
            tableRetaceos.setModel(this.dataModelRetaceos);    
            tableRetaceos.getColumn(tableRetaceos.getColumnName(1)).setCellRenderer(new Tools.TextAreaRenderer3());   
            tableRetaceos.getColumn(tableRetaceos.getColumnName(1)).setCellEditor( new Tools.TextFieldEditorCuentaContable()); 
            tableRetaceos.setRowHeight(20); 
            tableRetaceos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(tableRetaceos);
        }catch(Exception e){
            Ap.GetMessage(e.toString(), 1, "");            
            System.out.println(e);
        }
        //fin try
    
    }



    /**
     * Row holder for the table. loadRetaceos fills only nombreRetaceo and idCuenta. As a
     * non-static inner class, each instance belongs to an enclosing ConfiguracionesRetaceos.
     */
    public class beanDatos{
            private String idRetaceo;
            private String nombreRetaceo;
            private String idCuenta;
            private String idCuentaAnticipo;

            public beanDatos() {
            }

            public String getIdRetaceo() {  return idRetaceo;  }
            public void setIdRetaceo(String idRetaceo) {  this.idRetaceo = idRetaceo;  }

            public String getNombreRetaceo() { return nombreRetaceo;  }
            public void setNombreRetaceo(String nombreRetaceo) {  this.nombreRetaceo = nombreRetaceo;  }

            public String getIdCuenta() {  return idCuenta;  }
            public void setIdCuenta(String idCuenta) {  this.idCuenta = idCuenta;  }

            public String getIdCuentaAnticipo() {  return idCuentaAnticipo;  }
            public void setIdCuentaAnticipo(String idCodigoCuentaAnticipo) {  this.idCuentaAnticipo = idCodigoCuentaAnticipo; }
        
    }//BeanDatos             
}
