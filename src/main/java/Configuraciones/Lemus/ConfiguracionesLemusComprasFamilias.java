/*
 * Lists product families whose group row has category 30, with MOSTRAR_CONTABILIDAD true and
 * ACTIVO 'A', in a JTable showing their local and import purchase account ids, and writes each
 * accepted edit back to far_productos_familias. loadTable has to run first: it fills the shared
 * columnsIngresos list and installs dataModelIngresos, which reads that list for every cell. An
 * edit goes through setValueAt, the Gt.validarCuenta check and the bean, then actualizarIngresos
 * rewrites both accounts of the family in one UPDATE. Errors are shown through Ap.GetMessage and
 * printed, not thrown.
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

public class ConfiguracionesLemusComprasFamilias {
    private Connection conn;
    private JTable tableIngresos;
    private String idSucursal;
    private ApplicationMessages Ap=new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Rows shared by the model and loadTable; table row i is element i, in family-name order from
     * the query.
     */
    ArrayList<beanDatos> columnsIngresos = new ArrayList<beanDatos>();
    private String idEmpresa;

    /**
     * Column 0 is the read-only family name; columns 1 and 2 show and edit id_cuenta values, not
     * the code ids stored in the family row.
     */
    TableModel dataModelIngresos = new AbstractTableModel() {
        String[] columnNames = {"Familia",
                                "Compras/Local",
                                "Compras/Importacion"};
        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return columnsIngresos.size();
        }

        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsIngresos.get(row);

            if (col == 0)
                return bean.nombreFamilia;

            else if (col == 1)
                return bean.idCuentaGasto;
            else if (col == 2)
                return bean.idCuentaGastoImportacion;

            return "";
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }


        // Column classes come from the values in row 0, which are the bean's String fields.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }


        public boolean isCellEditable(int row, int col) {
            if (col > 0)
                return true;
            else
                return false;
        }


        // An empty value, or one Gt.validarCuenta does not accept, leaves the bean untouched and
        // shows "La cuenta no existe.". An accepted value is stored in the bean before the write,
        // so if the write fails the bean keeps it and only the cell update event is skipped.
        public void setValueAt(Object aValue, int row, int column) {
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsIngresos.get(row);
                if (column == 1) {
                    bean.idCuentaGasto = aValue.toString();

                }
                if (column == 2) {
                    bean.idCuentaGastoImportacion = aValue.toString();

                }
                // actualizarIngresos returns true on failure, so false is the success path.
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

    public ConfiguracionesLemusComprasFamilias(Connection conn, JTable tablaIngresos,String idEmpresa) {
        this.conn = conn;
        this.tableIngresos = tablaIngresos;
        this.idEmpresa = idEmpresa;

    }

    /**
     * Replaces every row with current database values and rebinds the table, so calling it again
     * refreshes the grid.
     */
    public void loadTable() {
        // Because these are inner joins, a family is listed only when its group row exists and
        // both its gasto and importacion code ids match rows in aco_cuentas.
        String sql = "SELECT a.`ID_PRODUCTO_FAMILIA`, cta.`ID_CUENTA`,cta2.id_cuenta as cuenta_importacion, "+
            "a.`NOMBRE_PRODUCTO_FAMILIA`, a.`MOSTRAR_CONTABILIDAD`"+ 
                "FROM far_productos_familias a, far_productos_familias grp, aco_cuentas cta , aco_cuentas cta2 "+
                "WHERE a.`ID_GRUPO` = grp.`ID_PRODUCTO_FAMILIA` "+
                "AND   a.`ID_CODIGO_CUENTA_GASTO` = cta.`ID_CODIGO_CUENTA`  "+
                "and a.ID_CODIGO_CUENTA_GASTO_IMPORTACION = cta2.id_codigo_cuenta "+
                "AND   grp.`ID_PRODUCTO_CATEGORIA` = 30 "+
                "AND   a.`MOSTRAR_CONTABILIDAD` = TRUE "+
                "AND   a.`ACTIVO` = 'A' "+
                "ORDER BY a.`NOMBRE_PRODUCTO_FAMILIA`";

        try {
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The list is cleared only after the query has returned, so a query that throws leaves
            // the previous rows in place.
            columnsIngresos.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.nombreFamilia = rs.getString("NOMBRE_PRODUCTO_FAMILIA");
                bean.idCuentaGasto = rs.getString("ID_CUENTA");
                bean.idCuentaGastoImportacion = rs.getString("cuenta_importacion");
                bean.idFamilia  = rs.getString("ID_PRODUCTO_familia");

                columnsIngresos.add(bean);
            }
            rs.close();
            stmt.close();
            // By default setModel recreates the table's columns, so renderers and editors must be
            // attached after it; getColumn finds each column by its header text.
            tableIngresos.setModel(dataModelIngresos);

            tableIngresos.getColumn(tableIngresos.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableIngresos.getColumn(tableIngresos.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());

            tableIngresos.setRowHeight(20);
            tableIngresos.setFont(new Font("Tahoma",Font.PLAIN, 13));
            Gt.ajustarColumnasTablas(tableIngresos);
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    /**
     * Binds both account ids of the bean, each paired with idEmpresa for the database function
     * obtenerIdCodigoCuenta, whose results are stored, and keys the row by idFamilia. Returns true
     * if anything throws, false once the update has run.
     */
    private boolean actualizarIngresos(beanDatos bean) {
        String sql = "update far_productos_familias set " + "id_codigo_cuenta_gasto = obtenerIdCodigoCuenta(" +
                         "?,?), " +
                         "ID_CODIGO_CUENTA_GASTO_IMPORTACION = "+
                         "obtenerIdCodigoCuenta(?,?) " +
                         "where id_producto_familia = ? ";
        try {
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, bean.idCuentaGasto);
            stmt.setString(3, idEmpresa);
            stmt.setString(4, bean.idCuentaGastoImportacion);
            stmt.setString(5, bean.idFamilia);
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
     * One table row: the family name shown, the two account ids as displayed and edited, and
     * idFamilia, used only in the UPDATE's WHERE clause.
     */
    private class beanDatos {
        private String nombreFamilia;
        private String idCuentaGasto;
        private String idCuentaGastoImportacion;

        private String idFamilia;
        
    }
}
