/*
 * Lists active product categories with seven linked account ids each (ingreso, exportacion, tasa
 * cero, gasto local, gasto importacion, costo de venta, inventario) in a JTable and saves every
 * accepted edit back to far_productos_categorias. loadIngresos has to run first: it fills the
 * shared columnsIngresos list and binds dataModelIngresos, whose cell methods read that list by
 * row index. An edited cell is checked with Gt.validarCuenta and written into the row's bean, then
 * actualizarIngresos rewrites all seven accounts of that category in a single UPDATE. Failures are
 * shown through Ap.GetMessage and printed, never thrown to the caller.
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
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesLemusCostoVenta_Inventarios  {
    private Connection conn;
    private JTable tableIngresos;
    private String idSucursal;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Rows shared by the model and loadIngresos; table row i is element i, in category-name order.
     */
    ArrayList<beanDatos> columnsIngresos = new ArrayList<beanDatos>();
    private String idEmpresa;

    /**
     * Column index mapping: 0 category name, 1 ingreso, 2 exportacion, 3 tasa cero, 4 gasto, 5
     * importacion, 6 costo venta, 7 inventario. getValueAt and setValueAt must keep the same
     * mapping as columnNames.
     */
    TableModel dataModelIngresos = new AbstractTableModel() {
        String[] columnNames = {
            "Categoria",
            "Ingreso",
            "Exportacion",
            "Vta. Tasa Cero",
            "Gasto Local",
            "Gasto Importacion",
            "Costo Venta",
            "Inventario"            
                                           };

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return columnsIngresos.size();
        }

        // Picks the bean field by column index. For example, column 5 ("Gasto Importacion")
        // returns getIdCuentaImportacion, and an index outside 0..7 yields an empty string.
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsIngresos.get(row);

            if (col == 0)
                return bean.getNombreCategoria();
            else if (col == 1)
                return bean.getIdCuentaIngreso();
            else if (col==2)
                return bean.getIdCuentaExportacion();      
            else if (col==3)
                return bean.getIdCuentaTasaCero();
            else if (col==4)
                return bean.getIdCuentaGasto();
            else if (col==5)
                return bean.getIdCuentaImportacion();
            else if (col==6)
                return bean.getIdCuentaCosotVenta();
            else if (col==7)
                return bean.getIdCuentaInventario();                                               

            return "";
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        // Column classes come from the values in row 0, which are the bean's String fields.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // Only the category name in column 0 is read-only; every account column can be edited.
        public boolean isCellEditable(int row, int col) {
            if (col > 0)
                return true;
            else
                return false;
        }

        // An empty value, or one Gt.validarCuenta does not accept, changes nothing and shows "La
        // cuenta no existe.". Otherwise exactly one bean field, chosen by the column, is replaced
        // before the database write.
        public void setValueAt(Object aValue, int row, int column) {
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsIngresos.get(row);
                if (column == 1) {
                    bean.setIdCuentaIngreso(aValue.toString());

                }
                if (column==2){
                    bean.setIdCuentaExportacion(aValue.toString());
                
                }
                if (column==3){
                    bean.setIdCuentaTasaCero(aValue.toString());
                }
                if (column==4){
                    bean.setIdCuentaGasto(aValue.toString());
                
                }
                if (column ==5){
                    bean.setIdCuentaImportacion(aValue.toString());
                }
                if (column==6){
                    bean.setIdCuentaCosotVenta(aValue.toString());
                }
                if (column==7){
                    bean.setIdCuentaInventario(aValue.toString());
                }
                // The whole bean is written, so the other six accounts are sent again with their
                // current values; true means the write failed. On failure the bean already holds
                // the new value, and only the cell update event is skipped.
                boolean error = actualizarIngresos(bean);
                if (error) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                } else {
                    fireTableCellUpdated(row, column);
                }
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };
       
    public ConfiguracionesLemusCostoVenta_Inventarios(Connection conn,
                                              JTable tablaIngresos,
                                              String idEmpresa) {
        this.conn = conn;
        this.tableIngresos = tablaIngresos;
        this.idEmpresa = idEmpresa;

    }

    /**
     * Replaces all rows with current database values and rebinds the table, so it can be called
     * again to refresh the grid.
     */
    public void loadIngresos() {
        // With seven inner joins against aco_cuentas, a category is listed only when all seven of
        // its account code ids match an account. The grid shows id_cuenta values, while the
        // category row stores id_codigo_cuenta values.
        String sql = "select a.ID_PRODUCTO_CATEGORIA, a.NOMBRE_PRODUCTO_CATEGORIA, " +
                       "       cta1.id_cuenta as iD_CUENTA_INVENTARIO, " +
                       "       cta2.id_cuenta as iD_CUENTA_COSTO_VENTAS, " +
                       "       cta3.id_cuenta as iD_CUENTA_INGRESO, " +
                       "       cta4.id_cuenta as iD_CUENTA_GASTO,  " +
                       "       cta7.id_cuenta as id_CUENTA_IMPORTACION," +
                       "       cta5.id_cuenta as iD_CUENTA_INGRESO_exportacion, " +
                       "       cta6.id_cuenta as id_cuenta_ingreso_tasa_cero " +
                       "from far_productos_categorias a, aco_cuentas cta1, aco_cuentas cta2, aco_cuentas cta3, aco_cuentas cta4, " +
                       "    aco_cuentas cta5, aco_cuentas cta6 , aco_cuentas cta7 " +
                       "where a.id_cuenta_inventario = cta1.id_codigo_cuenta " +
                       "and   a.id_cuenta_costo_venta = cta2.id_codigo_cuenta " +
                       "and   a.id_cuenta_ingreso = cta3.id_codigo_cuenta " +
                       "and   a.id_cuenta_gasto = cta4.id_codigo_cuenta " +
                       "and   a.ID_CUENTA_GASTO_IMPORTACION = cta7.id_codigo_cuenta " +
                       "and   a.id_cuenta_ingreso_exportacion = cta5.id_codigo_cuenta " +
                       "and   a.id_cuenta_ingreso_tasa_cero = cta6.id_codigo_cuenta " +
                       "and   a.activo = 'A' " +
                       "ORDER BY a.NOMBRE_PRODUCTO_CATEGORIA ";
        try {
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Cleared only after the query has returned, so if the query throws, the previous rows
            // stay.
            columnsIngresos.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreCategoria(rs.getString("NOMBRE_PRODUCTO_CATEGORIA"));
                bean.setIdCuentaCosotVenta(rs.getString("iD_CUENTA_COSTO_VENTAS"));
                bean.setIdCuentaInventario(rs.getString("iD_CUENTA_INVENTARIO"));
                bean.setIdCuentaIngreso(rs.getString("iD_CUENTA_INGRESO"));
                bean.setIdCuentaExportacion(rs.getString("iD_CUENTA_INGRESO_exportacion"));                
                // The label's case differs from the alias in the query, but JDBC matches column
                // labels without regard to case, so this reads id_cuenta_ingreso_tasa_cero.
                bean.setIdCuentaTasaCero(rs.getString("iD_CUENTA_INGRESO_tasa_cero"));
                bean.setIdCuentaGasto(rs.getString("iD_CUENTA_GASTO"));
                bean.setIdCuentaImportacion(rs.getString("id_CUENTA_IMPORTACION"));
                bean.setIdCategoria(rs.getString("ID_PRODUCTO_CATEGORIA"));

                columnsIngresos.add(bean);
            }
            rs.close();
            stmt.close();
            // By default setModel recreates the table's columns, which drops earlier renderers and
            // editors, so all seven account columns get theirs again after it while column 0 keeps
            // the default. The order of the steps below does not matter, because each column is
            // found by its header text.
            tableIngresos.setModel(dataModelIngresos);
            tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());

            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());

            tableIngresos.getColumn(tableIngresos.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableIngresos.getColumn(tableIngresos.getColumnName(5)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(5)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableIngresos.getColumn(tableIngresos.getColumnName(6)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(6)).setCellEditor(new TextFieldEditorCuentaContable());
            
            tableIngresos.getColumn(tableIngresos.getColumnName(7)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(7)).setCellEditor(new TextFieldEditorCuentaContable());            
            // Row height, font and column adjustment run after the model and all column editors
            // are in place.
            tableIngresos.setRowHeight(20);
            tableIngresos.setFont(new Font("Tahoma",Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(tableIngresos);
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    /**
     * Updates all seven account columns of the category keyed by idCategoria. Each account id goes
     * through the database function obtenerIdCodigoCuenta together with idEmpresa, and its result
     * is what gets stored. Returns true if preparing or running the update throws, false
     * otherwise.
     */
    private boolean actualizarIngresos(beanDatos bean) {
        String sql = "update far_productos_categorias set " + "id_cuenta_costo_venta = obtenerIdCodigoCuenta(" +
                         "?,?), " +
                         "id_cuenta_inventario = obtenerIdCodigoCuenta(" +
                         "?,?), " +
                         "id_cuenta_ingreso = obtenerIdCodigoCuenta(" +
                         "?,?), " +
                         "id_cuenta_gasto = obtenerIdCodigoCuenta(" +
                         "?,?), " +
                         "ID_CUENTA_GASTO_IMPORTACION  = obtenerIdCodigoCuenta("+
                         "?,?), " +
                         "id_cuenta_ingreso_exportacion = obtenerIdCodigoCuenta(" +
                         "?,?), " + 
                         "id_cuenta_ingreso_tasa_cero = obtenerIdCodigoCuenta(" +
                         "?,?) "+
                         "where id_producto_categoria = ? ";
        try {
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            // each account is passed together with the company id
            String[] cuentas = {bean.getIdCuentaCosotVenta(), bean.getIdCuentaInventario(),
                    bean.getIdCuentaIngreso(), bean.getIdCuentaGasto(), bean.getIdCuentaImportacion(),
                    bean.getIdCuentaExportacion(), bean.getIdCuentaTasaCero()};
            // Each pass binds two parameters, so account k (counting from 0) fills positions 2k+1
            // and 2k+2, and after seven accounts index is 15, the WHERE placeholder. The array
            // order must follow the SET clause: costo venta, inventario, ingreso, gasto,
            // importacion, exportacion, tasa cero.
            int index = 1;
            for (String cuenta : cuentas) {
                stmt.setString(index++, idEmpresa);
                stmt.setString(index++, cuenta);
            }
            stmt.setString(index, bean.getIdCategoria());
            stmt.executeUpdate();
            stmt.close();
            return false;
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            return true;

        }
    }


 
    public String getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    /**
     * One table row: the category name shown, seven account ids as displayed and edited, and
     * idCategoria, used only as the UPDATE's key.
     */
    private class beanDatos {
        private String nombreCategoria;
        private String idCuentaIngreso;
        private String idCuentaGasto;
        private String idCategoria;
        private String idCuentaCosotVenta;
        private String idCuentaInventario;
        private String idCuentaExportacion;
        private String idCuentaImportacion;
        private String idCuentaTasaCero;                 


        public void setIdCuentaImportacion(String idCuentaImportacion) {
            this.idCuentaImportacion = idCuentaImportacion;
        }

        public String getIdCuentaImportacion() {
            return idCuentaImportacion;
        }

        public String getNombreCategoria() {
            return nombreCategoria;
        }

        /**
         * Stores into nombreCategoria whatever the parameter is called; setIdCuentaGasto and
         * setIdCategoria below likewise write their own fields despite their parameter names.
         */
        public void setNombreCategoria(String nombreSucursal) {
            this.nombreCategoria = nombreSucursal;
        }

  
        public String getIdCuentaIngreso() {
            return idCuentaIngreso;
        }

        public void setIdCuentaIngreso(String idCuentaIngreso) {
            this.idCuentaIngreso = idCuentaIngreso;
        }

  
        public String getIdCuentaGasto() {
            return idCuentaGasto;
        }

        public void setIdCuentaGasto(String idCuentaIngresoExterior) {
            this.idCuentaGasto = idCuentaIngresoExterior;
        }


        public String getIdCategoria() {
            return idCategoria;
        }

        /**
         * Sets the key that actualizarIngresos binds to the WHERE placeholder, position 15.
         */
        public void setIdCategoria(String idCuentaDescuentoIngreso) {
            this.idCategoria = idCuentaDescuentoIngreso;
        }


        /**
         * Backs column 6 and is the first account bound in the update, at positions 1 and 2.
         */
        public String getIdCuentaCosotVenta() {
            return idCuentaCosotVenta;
        }

        public void setIdCuentaCosotVenta(String idCuentaCosotVenta) {
            this.idCuentaCosotVenta = idCuentaCosotVenta;
        }


        public String getIdCuentaInventario() {
            return idCuentaInventario;
        }

        public void setIdCuentaInventario(String idCuentaInventario) {
            this.idCuentaInventario = idCuentaInventario;
        }


        public String getIdCuentaExportacion() {
            return idCuentaExportacion;
        }

        public void setIdCuentaExportacion(String idCuentaExportacion) {
            this.idCuentaExportacion = idCuentaExportacion;
        }


        /**
         * Backs column 3 and is the last account bound in the update, at positions 13 and 14.
         */
        public String getIdCuentaTasaCero() {
            return idCuentaTasaCero;
        }

        public void setIdCuentaTasaCero(String idCuentaTasaCero) {
            this.idCuentaTasaCero = idCuentaTasaCero;
        }
    }
    }
