/*
 * Lists, for one branch, the accounting rows that tie a product family and an operation type to
 * four account codes, and lets a user edit those codes in a Swing JTable. loadIngresos queries the
 * branch connection, fills columnsIngresos and installs dataModelIngresos with a renderer and an
 * editor on each of the four account columns. An edit reaches setValueAt, which checks the typed
 * account through GeneralTools on conn, stores it in the row's beanDatos and calls
 * actualizarIngresos to write all four accounts of that row through connSucursales. The row list,
 * the model and both connections are shared instance state, so loadIngresos has to run before any
 * edit can happen.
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

public class ConfiguracionesIngresosDevoluciones_May90Dias {

    /**
     * Branch-side connection used by both the load query and the update; the constructor sets it
     * and each loadIngresos call replaces it.
     */
    private Connection connSucursales;
    
    /**
     * Only passed to validarCuenta when checking typed accounts; it never runs the load or update
     * statements.
     */
    private Connection conn;
    private JTable tableIngresos;

    /**
     * Branch whose rows are shown; set by loadIngresos and read back through getIdSucursal when
     * binding the query parameter.
     */
    private String idSucursal;
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    
    /**
     * Backing rows for dataModelIngresos, one beanDatos per query row in query order; the model
     * reads this list live, so clearing or refilling it changes what the table shows.
     */
    ArrayList<beanDatos> columnsIngresos = new ArrayList<>();    
    /**
     * Seven-column model: three read-only name columns followed by the four editable account
     * columns at indexes 3 to 6.
     */
    TableModel dataModelIngresos = new AbstractTableModel()
    {
        String[] columnNames = 
        {
            "Sucursal",
            "Familia de Productos",
            "Tipo Documento",
            "C.Devoluciones",
            "C.Descuento",
            "C.Devoluciones > 90",
            "C.Descuento > 90"
            
        };

        @Override
        public int getColumnCount()
        {
            return columnNames.length;
        }

        @Override
        public int getRowCount()
        {
            return columnsIngresos.size();
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            // The row index maps straight into columnsIngresos; columns 3 to 6 return the two
            // plain accounts first and then the two _May90Dias accounts, matching the header
            // order.
            beanDatos bean = columnsIngresos.get(row);
            
            if(col==0)
                return bean.getNombreSucursal();
            else if(col==1)
                return bean.getNombreProductoFamilia();
            else if(col==2)
                return bean.getNombreTipoOperacion();
            else if(col==3)
                return bean.getIdCuentaRebajasDevoluciones();
            else if(col==4)
                return bean.getIdCuentaDescuento();
            else if(col==5)
                return bean.getIdCuentaRebajasDevoluciones_May90Dias();
            else if(col==6)
                return bean.getIdCuentaDescuento_May90Dias();
            else
                return "";
        }

        @Override
        public String getColumnName(int column)
        {
            return columnNames[column];
        }

        @Override
        public Class getColumnClass(int c)
        {
            // The column type is taken from the value in row 0 of that column.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            // Only the four account columns accept edits; the name columns come from lookup tables
            // and are never written back.
            if (col==3 || col==4 || col==5 || col==6)
                return true;
            else
                return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column)
        {    
            // Empty input and accounts rejected by validarCuenta both end in the same message and
            // leave the row's fields and the database untouched.
            if(! aValue.toString().equals(""))
            {
                if(Gt.validarCuenta(conn,aValue.toString(),true))
                {
                    beanDatos bean = columnsIngresos.get(row);
                    // The column picks which of the four bean fields receives the typed account;
                    // for example an edit in column 4 sets idCuentaDescuento, which
                    // actualizarIngresos then binds as parameter 4.
                    if(column == 3)
                        bean.setIdCuentaRebajasDevoluciones(aValue.toString());
                    if(column == 4)
                        bean.setIdCuentaDescuento(aValue.toString());
                    if(column == 5)
                        bean.setIdCuentaRebajasDevoluciones_May90Dias(aValue.toString());
                    if(column == 6)
                        bean.setIdCuentaDescuento_May90Dias(aValue.toString());
                    
                    // actualizarIngresos returns true on failure, so this branch is the error
                    // path; it rewrites all four accounts from the bean, and the cell is repainted
                    // only after a successful write.
                    if(actualizarIngresos(bean))
                    {
                        Ap.GetMessage("Se produjo un error al actualizar." ,1, "");
                        return;
                    }
                    else                    
                        fireTableCellUpdated(row, column);
                }
                else
                    Ap.GetMessage("La cuenta no existe.", 1, "");                  
            }
            else
                Ap.GetMessage("La cuenta no existe.", 1, "");
           
        }

    };
    
    private String idEmpresa;

    /**
     * Stores the connections, the target table and the company id paired with every account in the
     * update; nothing is queried until loadIngresos is called.
     */
    public ConfiguracionesIngresosDevoluciones_May90Dias(Connection conn,Connection connSucursales,
                                          JTable tablaIngresos, String idEmpresa)
    {
        this.connSucursales=connSucursales;
        
        this.conn = conn;        
        
        this.tableIngresos = tablaIngresos;
        this.idEmpresa=idEmpresa;
    }

    /**
     * Replaces the branch connection and branch id, then rebuilds the rows and reinstalls the
     * model; this must run before any edit.
     */
    public void loadIngresos(Connection connSucursales,String idSucursal)
    {
        this.idSucursal=idSucursal;
        this.connSucursales=connSucursales;
        
        // Joins aco_cuentas four times, once per account code, so a row appears only when all four
        // codes match an account; rows are further limited to families with a group that are not
        // expenses and to operation types with suma = 'No' or id 2, sorted by branch, family and
        // operation type.
        String sql = "select a.ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC, "
                + "       cta2.id_cuenta as iD_CUENTA_DESCUENTO, "
                + "       cta3.id_cuenta as ID_CUENTA_REBAJAS_DEVOLUCIONES, "    
                + "       cta4.id_cuenta as iD_CUENTA_DESCUENTO_may90dias, "
                + "       cta5.id_cuenta as ID_CUENTA_REBAJAS_DEVOLUCIONES_may90dias, "    
                + "       b.nombre_sucursal, c.nombre_producto_familia, top.nombre_tipo_operacion "
                + "from far_productos_familias_contabilidad_tipo_doc a, far_sucursales b, far_productos_familias c, "    
                + "     far_tipo_operaciones top, aco_cuentas cta2, aco_cuentas cta3, aco_cuentas cta4, aco_cuentas cta5 "
                + "where a.id_sucursal = b.id_sucursal and   "
                + "a.id_producto_familia = c.id_producto_familia and   "
                + "a.id_tipo_operacion = top.id_tipo_operacion and   "
                + "a.id_codigo_cuenta_descuento = cta2.id_codigo_cuenta and   "
                + "a.id_codigo_cuenta_rebajas_devoluciones = cta3.id_codigo_cuenta and   "
                + "a.id_codigo_cuenta_descuento_may90dias = cta4.id_codigo_cuenta and   "
                + "a.id_codigo_cuenta_rebajas_devoluciones_may90dias = cta5.id_codigo_cuenta AND   "        
                + "a.ID_SUCURSAL = ? "
                + "and   c.id_grupo is not null "
                +"AND   c.es_gasto = 'No' "
                + "and   (top.suma = 'No' or top.id_tipo_operacion = 2) "                
                + "ORDER BY b.nombre_sucursal, c.NOMBRE_PRODUCTO_FAMILIA, top.nombre_tipo_operacion ";

        PreparedStatement stmt;
        try
        {
            stmt = connSucursales.prepareStatement(sql);
            stmt.setString(1, getIdSucursal());
            ResultSet rs = stmt.executeQuery();                    
            
            // Cleared only after the query has run, so a failing query keeps the previous rows in
            // the list.
            columnsIngresos.clear();
            
            while (rs.next())
            {
                beanDatos bean = new beanDatos();
                // JDBC matches column labels case-insensitively, so the mixed-case aliases in the
                // query still resolve here.
                bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                bean.setNombreProductoFamilia(rs.getString("NOMBRE_PRODUCTO_FAMILIA"));
                bean.setIdCuentaRebajasDevoluciones(rs.getString("ID_CUENTA_REBAJAS_DEVOLUCIONES"));
                bean.setIdCuentaDescuento(rs.getString("iD_CUENTA_DESCUENTO"));
                bean.setIdCuentaRebajasDevoluciones_May90Dias(rs.getString("ID_CUENTA_REBAJAS_DEVOLUCIONES_May90Dias"));
                bean.setIdCuentaDescuento_May90Dias(rs.getString("iD_CUENTA_DESCUENTO_May90Dias"));
                bean.setNombreTipoOperacion(rs.getString("nombre_tipo_operacion"));
                // Row key that actualizarIngresos binds in its WHERE clause.
                bean.setIdFamiliaContabilidadTipoDoc(rs.getString("ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC"));
                columnsIngresos.add(bean);
            }
            rs.close();
            stmt.close();

            // setModel rebuilds the table's columns by default, so the renderers and editors have
            // to be attached after it on every load; each column is looked up by its header name.
            tableIngresos.setModel(dataModelIngresos);
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableIngresos.getColumn(tableIngresos.getColumnName(5)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(5)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableIngresos.getColumn(tableIngresos.getColumnName(6)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(6)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableIngresos.setRowHeight(20);            
            tableIngresos.setFont(new Font("Tahoma", Font.PLAIN, 13)); 

            // Column widths are fitted after the font and row height are set.
            Gt.ajustarColumnasTablas(tableIngresos);                        
        }
        catch (Exception e)
        {
            // Any failure, including SQL errors, is shown in a message and printed; the table then
            // keeps whatever model it had before.
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
        }                        
    }
    
    /**
     * Writes all four account columns of one row from the bean, each through obtenerIdCodigoCuenta
     * with the company id placed before the account id; returns false on success and true after
     * showing any exception.
     */
    private boolean actualizarIngresos(beanDatos bean)
    {
        String sql = "update far_productos_familias_contabilidad_tipo_doc set "
                    + "ID_CODIGO_CUENTA_REBAJAS_DEVOLUCIONES = obtenerIdCodigoCuenta(?,?), "
                    + "id_codigo_cuenta_descuento = obtenerIdCodigoCuenta(?,?), "
                    + "ID_CODIGO_CUENTA_REBAJAS_DEVOLUCIONES_may90dias = obtenerIdCodigoCuenta(?,?), "
                    + "id_codigo_cuenta_descuento_may90dias = obtenerIdCodigoCuenta(?,?) "
                    + "where ID_PRODUCTO_FAMILIA_CONTABILIDAD_TIPO_DOC = ?";

        PreparedStatement stmt;
        try
        {
            System.out.println(sql);
            stmt = connSucursales.prepareStatement(sql);
            // Parameters come in pairs, company id then account, in the same order as the SET
            // list; the row key is parameter 9.
            stmt.setString(1, idEmpresa);
            stmt.setString(2, bean.getIdCuentaRebajasDevoluciones());
            stmt.setString(3, idEmpresa);
            stmt.setString(4, bean.getIdCuentaDescuento());
            stmt.setString(5, idEmpresa);
            stmt.setString(6, bean.getIdCuentaRebajasDevoluciones_May90Dias());
            stmt.setString(7, idEmpresa);
            stmt.setString(8, bean.getIdCuentaDescuento_May90Dias());
            stmt.setString(9, bean.getIdFamiliaContabilidadTipoDoc());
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
     * One table row: the three display names, the four account ids as loaded or typed, and the key
     * of its far_productos_familias_contabilidad_tipo_doc row.
     */
    private class beanDatos
    {
        private String nombreSucursal;
        private String nombreProductoFamilia;
        private String idCuentaRebajasDevoluciones;
        private String idCuentaDescuento;
        private String idCuentaRebajasDevoluciones_May90Dias;
        private String idCuentaDescuento_May90Dias;
        private String nombreTipoOperacion;
        private String idFamiliaContabilidadTipoDoc;

        public beanDatos()
        {
        }
        
        public String getNombreSucursal()
        {
            return nombreSucursal;
        }

        public void setNombreSucursal(String nombreSucursal)
        {
            this.nombreSucursal = nombreSucursal;
        }

        public String getNombreProductoFamilia()
        {
            return nombreProductoFamilia;
        }

        public void setNombreProductoFamilia(String nombreProductoFamilia)
        {
            this.nombreProductoFamilia = nombreProductoFamilia;
        }

        public String getIdCuentaRebajasDevoluciones()
        {
            return idCuentaRebajasDevoluciones;
        }

        public void setIdCuentaRebajasDevoluciones(String idCuentaIngresoExterior)
        {
            this.idCuentaRebajasDevoluciones = idCuentaIngresoExterior;
        }

        public String getIdCuentaDescuento()
        {
            return idCuentaDescuento;
        }

        public void setIdCuentaDescuento(String idCuentaDescuentoIngreso)
        {
            this.idCuentaDescuento = idCuentaDescuentoIngreso;
        }

        public String getNombreTipoOperacion()
        {
            return nombreTipoOperacion;
        }

        public void setNombreTipoOperacion(String nombreTipoOperacion)
        {
            this.nombreTipoOperacion = nombreTipoOperacion;
        }

        public String getIdFamiliaContabilidadTipoDoc()
        {
            return idFamiliaContabilidadTipoDoc;
        }

        public void setIdFamiliaContabilidadTipoDoc(String idFamiliaContabilidadTipoDoc)
        {
            this.idFamiliaContabilidadTipoDoc = idFamiliaContabilidadTipoDoc;
        }

        public String getIdCuentaRebajasDevoluciones_May90Dias()
        {
            return idCuentaRebajasDevoluciones_May90Dias;
        }

        public void setIdCuentaRebajasDevoluciones_May90Dias(String idCuentaRebajasDevoluciones_May90Dias)
        {
            this.idCuentaRebajasDevoluciones_May90Dias = idCuentaRebajasDevoluciones_May90Dias;
        }

        public String getIdCuentaDescuento_May90Dias()
        {
            return idCuentaDescuento_May90Dias;
        }

        public void setIdCuentaDescuento_May90Dias(String idCuentaDescuento_May90Dias)
        {
            this.idCuentaDescuento_May90Dias = idCuentaDescuento_May90Dias;
        }
    }

    public String getIdSucursal()
    {
        return idSucursal;
    }

    /**
     * A value set here is replaced by the next loadIngresos call.
     */
    public void setIdSucursal(String idSucursal)
    {
        this.idSucursal = idSucursal;
    }
}
