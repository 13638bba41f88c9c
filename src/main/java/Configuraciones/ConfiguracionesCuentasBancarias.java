/*
 * Shows a company's active bank accounts in a two-column Swing table, each with the ledger account
 * number it maps to, and lets the user change that ledger account. loadCuentasBancairas queries by
 * idEmpresa through conn, fills columns, and installs dataModel with a custom renderer and editor
 * on column 1. An edit to column 1 is checked with Gt.validarCuenta and written by actualizar.
 * Only after that write succeeds is the value copied into the row bean and the cell repainted.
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

public class ConfiguracionesCuentasBancarias 
{
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Rows in table order; a table row index is an index into this list.
     */
    ArrayList<beanDatos> columns = new ArrayList<beanDatos>();
    private Connection conn;
    private JTable tableCuentasBancarias;
    private String idEmpresa;
    
    /**
     * Column 0 is the read-only bank description; column 1 is the editable ledger account number.
     */
    TableModel dataModel = new AbstractTableModel() {
                String[] columnNames = {
                       "Cuenta Bancaria",
                       "Cuenta",
                    };
                    @Override
                    public int getColumnCount() {
                          return columnNames.length;
                        }

                        public int getRowCount() {
                          return columns.size();
                        }

                        public Object getValueAt(int row, int col) {
                            beanDatos bean = columns.get(row);
                            if(col==0) return bean.getDescripcion();
                            else if(col==1) return bean.getIdCuenta();
                            else return new Object();
                        }

                        public String getColumnName(int column) {
                          return columnNames[column];
                        }
                        // The class comes from the value in row 0.
                        public Class getColumnClass(int c) {
                          return getValueAt(0, c).getClass();
                        }

                        public boolean isCellEditable(int row, int col) {
                             if(col==1) return true;
                          else return false;
                        }

                        public void setValueAt(Object aValue, int row, int column) 
                        {
                            // Empty text is rejected before any database lookup.
                            if(!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true))
                            {
                                beanDatos bean = columns.get(row);
                                // actualizar returns true on failure; the early return leaves the
                                // bean untouched, so the cell keeps the old account.
                                if(actualizar(bean.getIdCuentaBancarias(), aValue.toString())){
                                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                                    return;
                                }
                                // Set only after a successful write, so the table never shows an
                                // account the database did not accept.
                                bean.setIdCuenta(aValue.toString());

                                this.fireTableCellUpdated(row, column);
                            }else
                            {
                                Ap.GetMessage("La cuenta no existe.", 1, "");
                            }
                        }
    };

       
    public ConfiguracionesCuentasBancarias(Connection conn, JTable tableCuentasBancarias, String idEmpresa) {
        this.conn = conn;
        this.idEmpresa = idEmpresa;
        this.tableCuentasBancarias = tableCuentasBancarias;
    }
    
    public void loadCuentasBancairas()
    {
        // The description is the bank name, a space and the account description. Inner joins drop
        // bank accounts with no matching ledger account or bank, and only active ones for this
        // company are kept. idEmpresa is pasted into the SQL as text.
        String sql = 
            "select a.id_cuenta_bancaria, concat(ban.nombre_banco, ' ', a.descripcion) as descripcion, a.id_codigo_cuenta, cta.id_cuenta from aco_cuentas_bancarias a, aco_cuentas cta, far_bancos ban where a.id_codigo_cuenta = cta.id_codigo_cuenta and "+
            "   a.id_banco = ban.id_banco and   a.id_empresa = "+idEmpresa+" "+
            "and   a.activo = 'A' ";
        
        try
	{  
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Cleared only after the query has succeeded, so a failing query leaves the old rows
            // in place.
            columns.clear();
            while(rs.next())
            {
                beanDatos bean = new beanDatos();
                bean.setIdCodigoCuenta(rs.getString("id_codigo_cuenta"));
                bean.setDescripcion(rs.getString("descripcion"));
                bean.setIdCuenta(rs.getString("id_cuenta"));
                bean.setIdCuentaBancarias(rs.getString("id_cuenta_bancaria"));
                columns.add(bean);
            }
            rs.close();stmt.close();
            // setModel rebuilds the columns by default, so column 1's renderer and editor must be
            // set again after it.
            tableCuentasBancarias.setModel(dataModel);
            tableCuentasBancarias.getColumn(tableCuentasBancarias.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableCuentasBancarias.getColumn(tableCuentasBancarias.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tableCuentasBancarias.setRowHeight(20);
            tableCuentasBancarias.setFont(new Font("Tahoma", Font.PLAIN, 13));
        }catch(Exception e1){
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
	}
    }
    
    private boolean actualizar(String idCuentaBancaria, String dato)
    {
        // Only the internal code is stored: the typed number is resolved to that code by
        // obtenerIdCodigoCuenta for this company. The bank account id is concatenated into the
        // text.
        String sql = 
            "update aco_cuentas_bancarias set id_codigo_cuenta = obtenerIdCodigoCuenta("+idEmpresa+",?)  "+
            "where id_cuenta_bancaria = "+idCuentaBancaria+" ";

            
        try
	{
            PreparedStatement stmt = conn.prepareStatement(sql);    
            stmt.setString(1, dato);
            System.out.println(sql);
            stmt.executeUpdate();   
            stmt.close();
            
            return false;
	}catch(Exception e1){
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            return true;
	}
    }
    
    /**
     * Setter parameter names differ from the fields; each setter stores into the field named in
     * the setter's own name.
     */
    public class beanDatos
    {
        private String idCuentaBancarias;
        private String descripcion;
        private String idCuenta;
        private String idCodigoCuenta;

        public String getIdCuentaBancarias() {
            return idCuentaBancarias;
        }

        public void setIdCuentaBancarias(String idFormaPagoSucursal) {
            this.idCuentaBancarias = idFormaPagoSucursal;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String nombreFormaPago) {
            this.descripcion = nombreFormaPago;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

        public String getIdCodigoCuenta() {
            return idCodigoCuenta;
        }

        public void setIdCodigoCuenta(String nombreSucursal) {
            this.idCodigoCuenta = nombreSucursal;
        }
    }
    
    
}
