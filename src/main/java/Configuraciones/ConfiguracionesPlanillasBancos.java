/*
 * Lists the company's bank entries with their accounts and lets the account be changed.
 * loadBancosPlanillas joins far_bancos_empresas to the bank names and accounts for idEmpresa,
 * fills columnsBancosPlanillas, and installs a model in which only column 1 can be edited. An edit
 * is validated with Gt.validarCuenta, stored in its bean, and saved by actualizarBancosPlanillas.
 * Loading, validation and update all share the single conn. The table has this model only after
 * loadBancosPlanillas has run.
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
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesPlanillasBancos
{
    /**
     * The one connection used for loading, validating and updating.
     */
    private Connection conn;
    /**
     * Company whose bank entries are listed. It is bound as the query's only parameter.
     */
    private String idEmpresa;
    private JTable tablaBancosPlanillas;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    
    public ConfiguracionesPlanillasBancos(Connection conn, String idEmpresa, JTable tablaBancosPlanillas)
    {
        this.conn = conn;
        this.idEmpresa = idEmpresa;
        this.tablaBancosPlanillas = tablaBancosPlanillas;
    }

    /**
     * Rows behind the model. Instance field initializers run before the constructor body, so this
     * vector and the model exist once construction ends, even though they are declared after it.
     */
    Vector<dataGrid> columnsBancosPlanillas = new Vector<dataGrid>();
 
    /**
     * Column 0 is the bank name and cannot be edited. Column 1 is the account, edited and saved in
     * place.
     */
    TableModel dataModelBancosPlanillas = new AbstractTableModel(){
    String [] colNames = {"Banco", "Cuenta"};
	
	public int getColumnCount() { return colNames.length; }
	public int getRowCount() { return columnsBancosPlanillas.size();}
	public Object getValueAt(int row, int col)
        {
	    dataGrid bean = columnsBancosPlanillas.get(row);

            if (col == 0)
                return bean.getNombreBanco();
            else if (col == 1)
                return bean.getIdCuenta();
            else
                return "";
	}
	public String getColumnName(int column) { return colNames[column]; }
	// The class comes from the row 0 value. Both getters return String.
	public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
	public boolean isCellEditable(int row, int col){
	    if(col == 1)
                return true;
            else
                return false;
	}
	// An empty or unknown account shows a message and returns before the bean is touched.
	// Otherwise the bean takes the typed account and the database is updated.
	public void setValueAt(Object aValue, int row, int column)
        {
            if(aValue.toString().equals("") || !Gt.validarCuenta(conn, aValue.toString(), true))
            {
                Ap.GetMessage("La cuenta no existe.", 1, "");
                return;
            }

            dataGrid bean = columnsBancosPlanillas.get(row);

            bean.setIdCuenta(aValue.toString());

            // Here true means success, the reverse of the two ingresos classes. On failure
            // actualizarBancosPlanillas has already shown the error, so no event fires.
            if(actualizarBancosPlanillas(bean))
                fireTableCellUpdated(row, column);
	   }
    };

    /**
     * Runs the query, rebuilds the vector, then installs the model with the account column's
     * renderer and editor. Errors are shown in a message and printed.
     */
    public void loadBancosPlanillas()
    {
        // Inner joins keep only entries whose bank and account code both resolve. Rows are ordered
        // by bank name.
        String sql = "select c.ID_CUENTA,a.ID_BANCO_EMPRESA, a.id_empresa, b.NOMBRE_BANCO from far_bancos_empresas a, far_bancos b, aco_cuentas c where a.id_banco = b.id_banco and " +
                     "  a.id_codigo_cuenta = c.id_codigo_cuenta and   a.id_empresa = ? ORDER BY b.NOMBRE_BANCO ";
     
        try
        {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idEmpresa);
                ResultSet rs = stmt.executeQuery();

                // Emptied only after the query has run, so a failed query keeps the previous rows.
                columnsBancosPlanillas.removeAllElements();

                while(rs.next())
                {
                    dataGrid bean = new dataGrid();
                    bean.setNombreBanco(rs.getString("nombre_banco"));
                    bean.setIdCuenta(rs.getString("id_cuenta"));
                    // The row's company id feeds obtenerIdCodigoCuenta during the update.
                    bean.setIdEmpresa(rs.getString("id_empresa"));
                    // This key is what the update's where clause matches on.
                    bean.setIdBancoEmpresa(rs.getString("id_banco_empresa"));

                    columnsBancosPlanillas.add(bean);
                }
                rs.close();
                stmt.close();

                tablaBancosPlanillas.setModel(dataModelBancosPlanillas);
                tablaBancosPlanillas.getColumn(tablaBancosPlanillas.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
                tablaBancosPlanillas.getColumn(tablaBancosPlanillas.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());

                tablaBancosPlanillas.setRowHeight(20);
                tablaBancosPlanillas.setFont(new Font("Tahoma", Font.PLAIN, 13));
                // After a reload no row is left selected.
                tablaBancosPlanillas.clearSelection();
                Gt.ajustarColumnasTablas(tablaBancosPlanillas);
        }
        catch(Exception e1)
        {
                Ap.GetMessage(e1.toString(), 1, "");
                System.out.println(e1);
        }
    }
 
 // Devuelve true si la actualizacion se realizo correctamente.
 private boolean actualizarBancosPlanillas(dataGrid bean)
 {
     // The same typed account fills both id_cuenta and, through obtenerIdCodigoCuenta with the
     // row's company, id_codigo_cuenta. The row is matched by id_banco_empresa.
     String sql = "update far_bancos_empresas set id_cuenta = ?," +
                  "id_codigo_cuenta = obtenerIdCodigoCuenta(?,?) " +
                  "where id_banco_empresa = ? ";
     try{
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, bean.getIdCuenta());
        stmt.setString(2, bean.getIdEmpresa());
        stmt.setString(3, bean.getIdCuenta());
        stmt.setString(4, bean.getIdBancoEmpresa());
	stmt.executeUpdate();
        stmt.close();
        return true;
     }catch(Exception e1){
         Ap.GetMessage(e1.toString(), 1, "");
         System.out.println(e1);
         return false;
     }
 }
    
   /**
    * One table row: bank name and account shown, with the company id and row key kept for the
    * update.
    */
   public class dataGrid extends Object
   {
       private String nombreBanco;
       private String idCuenta;
       private String idEmpresa;
       private String idBancoEmpresa;

        public dataGrid()
        {

        }

        public String getNombreBanco()
        {
            return nombreBanco;
        }

        public void setNombreBanco(String nombreBanco)
        {
            this.nombreBanco = nombreBanco;
        }

        public String getIdCuenta()
        {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta)
        {
            this.idCuenta = idCuenta;
        }

        public String getIdEmpresa()
        {
            return idEmpresa;
        }

        public void setIdEmpresa(String idEmpresa)
        {
            this.idEmpresa = idEmpresa;
        }

        public String getIdBancoEmpresa()
        {
            return idBancoEmpresa;
        }

        public void setIdBancoEmpresa(String idBancoEmpresa)
        {
            this.idBancoEmpresa = idBancoEmpresa;
        }
   }
}
