/*
 * Shows the accounting account assigned to each active customer type of a branch and lets a user
 * change it in a two-column JTable. loadTable stores the branch connection, fills columnsCxC from
 * the query and installs dataModelCxC with an account renderer and editor on column 1. An edit is
 * checked through GeneralTools on conn, then actualizar writes it through connSucursales, which
 * only loadTable sets, so loadTable must run before any edit. The bean and the displayed cell
 * change only once the database write has succeeded.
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

public class ConfiguracionesIngresosPorTipoCliente
{
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    
    /**
     * Only passed to validarCuenta when checking typed accounts.
     */
    private Connection conn;
    /**
     * Set by loadTable rather than the constructor; actualizar depends on it.
     */
    private Connection connSucursales;
    
    private JTable table;
    
    /**
     * Rows behind dataModelCxC, kept in the order the query returns them since it has no ORDER BY.
     */
    Vector<beanDatos> columnsCxC = new Vector<beanDatos>();    
    TableModel dataModelCxC = new AbstractTableModel()
    {
        String[] columnsNames = 
        {
            "Tipo de Cliente",
            "Cuenta"
        };

        @Override
        public int getColumnCount()
        {
            return columnsNames.length;
        }

        @Override
        public int getRowCount()
        {
            return columnsCxC.size();
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            beanDatos bean = columnsCxC.get(row);
            if(col==0)
                return bean.getNombreTipoCliente();
            else if(col==1)
                return bean.getIdCuenta(); 

            return new Object();
        }

        @Override
        public String getColumnName(int column)
        {
            return columnsNames[column];
        }

        @Override
        public Class getColumnClass(int c)
        {
            // The column type is taken from the value in row 0 of that column.
            return (getValueAt(0, c).getClass());
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            if (col == 1)
                return true;
            else
                return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column)
        {
            // Empty text and accounts rejected by validarCuenta give the same message and change
            // nothing.
            if(! aValue.toString().equals(""))
            {
                if(Gt.validarCuenta(conn, aValue.toString(), true))
                {
                    beanDatos bean = columnsCxC.get(row);
                
                    // actualizar returns true on failure, so on error the bean keeps its old
                    // account and the cell is not refreshed.
                    if(actualizar(bean.getIdTipoCliente(), aValue.toString()))
                    {
                        Ap.GetMessage("Se produjo un error al actualizar." ,1, "");
                        return;
                    }                
                    
                    bean.setIdCuenta(aValue.toString());
                    fireTableCellUpdated(row, column);
                }
                else
                    Ap.GetMessage("La cuenta no existe." ,1, "");                  
            }
            else
                Ap.GetMessage("La cuenta no existe." ,1, "");
        }

    };
    
    private String idEmpresa;
    
    
    /**
     * Stores the validation connection, target table and company id; the branch connection arrives
     * later with loadTable.
     */
    public ConfiguracionesIngresosPorTipoCliente(Connection conn, JTable tableCxC, String idEmpresa)
    {
        this.conn = conn;
        
        table = tableCxC;
        this.idEmpresa=idEmpresa;
    }
    
    /**
     * Sets one customer type's account code to obtenerIdCodigoCuenta(idEmpresa, dato), matched by
     * id_tipo_cliente_contabilidad; returns false on success and true after showing any exception.
     */
    private boolean actualizar(String idTipoCliente, String dato)
    {
        String sql = "update far_clientes_tipos_contabilidad set id_codigo_cuenta = obtenerIdCodigoCuenta(?,?) "
                   + "where id_tipo_cliente_contabilidad = ? ";

        PreparedStatement stmt;
        try
        {
            stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, dato);
            stmt.setString(3, idTipoCliente);
            stmt.executeUpdate();
            stmt.close();

            return false;
                    
        }
        catch (Exception e)
        {
            Ap.GetMessage(e.toString() ,1,"");
            System.out.println(e);
            return true;
        }        
    }    
    
    /**
     * The branch id is only bound into the query, never stored on the instance.
     */
    public void loadTable(Connection connSucursales, String idSucursal)
    {
        this.connSucursales = connSucursales;
        
        // The join to aco_cuentas drops customer types whose code has no matching account; only
        // types with ACTIVO = 'A' for the given branch are listed.
        String sql = "select b.ID_TIPO_CLIENTE_CONTABILIDAD, a.nombre_tipo_cliente, cta.id_cuenta "
                    + "from far_clientes_tipos a, far_clientes_tipos_contabilidad b, aco_cuentas cta "
                    + "wHERE a.id_tipo_cliente = b.id_tipo_cliente "
                    + "and   b.id_codigo_cuenta = cta.id_codigo_cuenta "
                    + "and   b.id_sucursal = ? "
                    + "and   a.ACTIVO = 'A' ";                

        PreparedStatement stmt;
        try
        {
            stmt = this.connSucursales.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            ResultSet rs = stmt.executeQuery();                    
            
            // Emptied only after the query has run, so the previous rows stay when it fails.
            columnsCxC.removeAllElements();
            
            while (rs.next())
            {
                beanDatos bean = new beanDatos();
                bean.setNombreTipoCliente(rs.getString("nombre_tipo_cliente"));
                bean.setIdCuenta(rs.getString("id_cuenta"));
                bean.setIdTipoCliente(rs.getString("ID_TIPO_CLIENTE_contabilidad"));
                columnsCxC.add(bean);
            }
            rs.close();
            stmt.close();

            // The renderer and editor are attached after setModel because setting a model
            // recreates the columns by default.
            table.setModel(dataModelCxC);
            table.getColumn(table.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            table.getColumn(table.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            table.setRowHeight(20);
            table.setFont(new Font("Tahoma", Font.PLAIN, 13));
            
            // Drops any selection left over from before the reload.
            table.clearSelection();
            
            Gt.ajustarColumnasTablas(table);                        
        }
        catch (Exception e)
        {
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
        }           
    }
        
    /**
     * One customer type row: the contabilidad key used by actualizar, the display name and the
     * account id.
     */
    public class beanDatos
    {
        private String idTipoCliente;
        private String nombreTipoCliente;
        private String idCuenta;

        public beanDatos()
        {
        }

        public String getIdTipoCliente()
        {
            return idTipoCliente;
        }

        public void setIdTipoCliente(String idCliente)
        {
            this.idTipoCliente = idCliente;
        }
        
        public String getNombreTipoCliente()
        {
            return nombreTipoCliente;
        }

        public void setNombreTipoCliente(String nombreCliente)
        {
            this.nombreTipoCliente = nombreCliente;
        }

        public String getIdCuenta()
        {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta)
        {
            this.idCuenta = idCuenta;
        }
    }    
}
