/*
 * Shows one editable table row per active employee class of the current company, mapping each
 * class to the ledger accounts its payroll items post to, and saves each accepted cell edit
 * straight back to the database. loadClasesEmpleados queries per_clase_empleados into the shared
 * columns list, installs dataModel6 on the table and attaches renderers and editors. dataModel6
 * reads and writes beans in that list. Its setValueAt checks the entered account, changes the
 * bean, and calls actualizarClaseEmpleados to store the whole row. A failed save reloads
 * everything from the database. loadClasesEmpleados must run once before the table shows any rows.
 */
package Configuraciones;

import Contabilidad.FrameMain;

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

public class ConfiguracionesClaseEmpleados {
    
    /**
     * Shows the error and validation dialogs, always called with type 1 and an empty third
     * argument.
     */
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Supplies the account check used before a cell edit is accepted and the column auto-sizing
     * applied after each load.
     */
    private GeneralTools Gt = new GeneralTools();
    
    /**
     * Table that receives dataModel6. It is reconfigured on every load.
     */
    private JTable tablaEmpleadosDepartamentos;
    /**
     * One connection shared by the load query, the per-cell update and the account check in
     * setValueAt.
     */
    private Connection conn;
    
    /**
     * Only stores both references. Nothing is queried until loadClasesEmpleados is called.
     */
    public ConfiguracionesClaseEmpleados(Connection conn, 
            JTable tablaEmpleadosDepartamentos){
        this.conn = conn;
        this.tablaEmpleadosDepartamentos = tablaEmpleadosDepartamentos;
    }
    /**
     * Rows behind the table model. Row index in the JTable equals the index in this list, so the
     * order set by the load query's ORDER BY is the order on screen. It is cleared and refilled on
     * every load.
     */
    ArrayList<beanDatos> columns = new ArrayList<ConfiguracionesClaseEmpleados.beanDatos>();
    
    /**
     * Fourteen columns: column 0 is the class name and columns 1 to 13 each hold one account id of
     * the row's bean.
     */
    TableModel dataModel6 = new AbstractTableModel() {
        
        // Header texts double as column identifiers, because loadClasesEmpleados looks columns up
        // by these names to attach renderers and editors.
        String colNames[] = {"Departamento", "Sueldos", "Enventual", "Horas Ex.", "ISSS", "ISR",
            "ISR Serv.", "Gasto AFP Patro.", "ISSS Patro.",
        "INSAFORP", "Vacaciones", "Aguinaldo", "Indemniz.", "Indemn.Ret.Vol."};

        @Override
        public int getColumnCount() {return colNames.length;}

        @Override
        public int getRowCount() {return columns.size();}

        @Override
        public Object getValueAt(int row, int col) {
            
            // The column-to-field mapping here must match the one in setValueAt. For example,
            // column 3, "Horas Ex.", reads idCuentaHorasExtras, which is loaded from
            // ID_CUENTA_DEVENGADO_HE.
            beanDatos bean = columns.get(row);
            if (col == 0) return bean.getNombreClaseEmpleado();
            if (col == 1) return bean.getIdCuentaDevengado();
            if (col == 2) return bean.getIdCuentaEventuales();
            if (col == 3) return bean.getIdCuentaHorasExtras();
            if (col == 4) return bean.getIdCuentaIsss();
            if (col == 5) return bean.getIdCuentaRenta();
            if (col == 6) return bean.getIdCuentaRentaServProfesionales();
            if (col == 7) return bean.getIdCuentaAfpPatronal();
            if (col == 8) return bean.getIdCuentaIsssPatronal();
            if (col == 9) return bean.getIdCuentaInsaforp();
            if (col == 10) return bean.getIdCuentaVacaciones();
            if (col == 11) return bean.getIdCuentaAguinaldo();
            if (col == 12) return bean.getIdCuentaIndemnizacion();
            if (col == 13) return bean.getIdCuentaIndemnizacionRetVol();

            // Fallback for column indexes outside 0 to 13.
            return "";
        }

        @Override
        public String getColumnName(int column) {return colNames[column];}

        @Override
        public Class getColumnClass(int c) {
            // Derives the type from the first row's value, falling back to String when that value
            // is null, which happens when a database column is NULL.
            if (getValueAt(0, c) == null) return String.class;             
            return getValueAt(0, c).getClass();}

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the class name in column 0 is read-only. Every account column can be edited.
            if (col >= 1) return true;
            else return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // An empty entry gets the same "account does not exist" message as one rejected by
            // Gt.validarCuenta, and in both cases the bean is left unchanged.
            if(!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true) == true){
                // The bean is changed in place before saving, so the list already holds the new
                // value when the update runs.
                beanDatos bean = columns.get(row);
                if(column == 1) bean.setIdCuentaDevengado(aValue.toString());
                if(column == 2) bean.setIdCuentaEventuales(aValue.toString());
                if(column == 3) bean.setIdCuentaHorasExtras(aValue.toString());
                if(column == 4) bean.setIdCuentaIsss(aValue.toString());
                if(column == 5) bean.setIdCuentaRenta(aValue.toString());
                if(column == 6) bean.setIdCuentaRentaServProfesionales(aValue.toString());
                if(column == 7) bean.setIdCuentaAfpPatronal(aValue.toString());
                if(column == 8) bean.setIdCuentaIsssPatronal(aValue.toString());
                if(column == 9) bean.setIdCuentaInsaforp(aValue.toString());
                if(column == 10) bean.setIdCuentaVacaciones(aValue.toString());
                if(column == 11) bean.setIdCuentaAguinaldo(aValue.toString());
                if(column == 12) bean.setIdCuentaIndemnizacion(aValue.toString());
                if(column == 13) bean.setIdCuentaIndemnizacionRetVol(aValue.toString());

                // actualizarClaseEmpleados returns true on failure. In that case the table is
                // reloaded from the database, which drops the in-memory change just made. On
                // success only the edited cell is repainted.
                if(actualizarClaseEmpleados(bean) == true){
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                    loadClasesEmpleados();
                }else fireTableCellUpdated(row, column);
            }else Ap.GetMessage("La cuenta no existe.", 1, "");
        }
    };
    
    /**
     * Rebuilds the list from the database and reinstalls the model, renderers, editors and sizing
     * on the table. It is called at start-up and after a failed save.
     */
    public void loadClasesEmpleados(){
        // Indemnification accounts are stored as id_codigo_cuenta and turned back into id_cuenta
        // by the subqueries. A class with no matching account shows '0'. All other account columns
        // are read as stored. Only rows with ACTIVO = 'A' for the current company are returned,
        // sorted by class name.
        String sql = "select a.NOMBRE_CLASE_EMPLEADO, ID_CUENTA_DEVENGADO, ID_CUENTA_EVENTUALES, ID_CUENTA_DEVENGADO_HE, ID_CUENTA_ISSS, "
                + "      ID_CUENTA_RENTA, ID_CUENTA_RENTA_SERVICIOS, ID_CUENTA_AFP_PATRONAL, ID_CUENTA_ISSS_PATRONAL, ID_CUENTA_INSAFORP, "
                + "      ID_CUENTA_VACACIONES, ID_CUENTA_AGUINALDO, "
                + "       ifnull((select cta.id_cuenta from aco_cuentas cta where cta.id_codigo_cuenta = a.ID_CUENTA_INDEMNIZACION),'0') as ID_CUENTA_INDEMNIZACION, "
                + "       ifnull((select cta.id_cuenta from aco_cuentas cta where cta.id_codigo_cuenta = a.ID_CUENTA_INDEMNIZACION_RET_VOL),'0') as ID_CUENTA_INDEMNIZACION_RET_VOL, "
                + "       ID_CLASE_EMPLEADO from per_clase_empleados a where a.ACTIVO = 'A' and   a.id_empresa = ? "
                + "ORDER BY a.nombre_clase_empleado ";
        
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The company id is bound as a string whatever the type of FrameMain.IdEmpresa.
            stmt.setString(1, String.valueOf(FrameMain.IdEmpresa));
            ResultSet rs = stmt.executeQuery();
            // Cleared only after the query succeeds, so a failure while preparing or running the
            // query leaves the previous rows in place.
            columns.clear();
            while (rs.next()) {                
                beanDatos bean = new beanDatos();
                bean.setNombreClaseEmpleado(rs.getString("NOMBRE_CLASE_EMPLEADO"));
                bean.setIdCuentaDevengado(rs.getString("ID_CUENTA_DEVENGADO"));
                bean.setIdCuentaEventuales(rs.getString("ID_CUENTA_EVENTUALES"));
                bean.setIdCuentaHorasExtras(rs.getString("ID_CUENTA_DEVENGADO_HE"));
                bean.setIdCuentaIsss(rs.getString("ID_CUENTA_ISSS"));
                bean.setIdCuentaRenta(rs.getString("ID_CUENTA_RENTA"));
                bean.setIdCuentaRentaServProfesionales(rs.getString("ID_CUENTA_RENTA_SERVICIOS"));
                bean.setIdCuentaAfpPatronal(rs.getString("ID_CUENTA_AFP_PATRONAL"));
                bean.setIdCuentaIsssPatronal(rs.getString("ID_CUENTA_ISSS_PATRONAL"));
                bean.setIdCuentaInsaforp(rs.getString("ID_CUENTA_INSAFORP"));
                bean.setIdCuentaVacaciones(rs.getString("ID_CUENTA_VACACIONES"));
                bean.setIdCuentaAguinaldo(rs.getString("ID_CUENTA_AGUINALDO"));
                bean.setIdCuentaIndemnizacion(rs.getString("ID_CUENTA_INDEMNIZACION"));
                bean.setIdCuentaIndemnizacionRetVol(rs.getString("ID_CUENTA_INDEMNIZACION_RET_VOL"));
                // The class id is not shown in any column. It is kept only as the key for the
                // WHERE clause of the update.
                bean.setIdClaseEmpleado(rs.getString("ID_CLASE_EMPLEADO"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // setModel rebuilds the table's columns from the model by default, so the renderers
            // and editors below must be attached again after every call.
            tablaEmpleadosDepartamentos.setModel(dataModel6);
            // Columns 1 to 13 each get the same renderer and account editor. Column 0 keeps the
            // defaults because it is not editable.
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(5)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(5)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(6)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(6)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(7)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(7)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(8)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(8)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(9)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(9)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(10)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(10)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(11)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(11)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(12)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(12)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(13)).setCellRenderer(new TextAreaRenderer3());
            tablaEmpleadosDepartamentos.getColumn(tablaEmpleadosDepartamentos.getColumnName(13)).setCellEditor(new TextFieldEditorCuentaContable());
            
            // Sizing and fonts run after the model is set, so they apply to the columns just
            // created.
            Gt.ajustarColumnasTablas(tablaEmpleadosDepartamentos);
            tablaEmpleadosDepartamentos.setRowHeight(20);
            tablaEmpleadosDepartamentos.setFont(new Font("Tahoma", Font.PLAIN, 13));
            tablaEmpleadosDepartamentos.clearSelection();
        } catch (Exception e) {
            // Any failure, whether SQL or table setup, is shown to the user and printed. The rest
            // of the setup after the failing step is skipped.
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
        }
    }
    
    
    /**
     * Writes all thirteen account columns of one class, not only the edited one, keyed by
     * idClaseEmpleado. Returns false when the update ran and true when an exception occurred,
     * after showing it.
     */
    private boolean actualizarClaseEmpleados(beanDatos bean){
        // Placeholder order differs from the table's column order. For example, parameter 1 is the
        // ISSS account, which appears in table column 4. The two indemnification values go through
        // obtenerIdCodigoCuenta with the row's own id_empresa, which reverses the
        // id_codigo_cuenta-to-id_cuenta lookup done in the load query.
        String sql = "update per_clase_empleados set id_cuenta_isss = ?, "
                + "id_cuenta_isss_patronal = ?, "
                + "id_cuenta_afp_patronal = ?, "
                + "id_cuenta_insaforp = ?, "
                + "id_cuenta_renta = ?, "
                + "id_cuenta_renta_servicios = ?, "
                + "id_cuenta_devengado = ?, "
                + "id_cuenta_devengado_HE = ?, "
                + "id_cuenta_vacaciones = ?, "
                + "id_cuenta_aguinaldo = ?, "
                + "id_cuenta_eventuales = ?,"
                + "id_cuenta_indemnizacion = obtenerIdCodigoCuenta(id_empresa,?), "
                + "id_cuenta_indemnizacion_ret_vol = obtenerIdCodigoCuenta(id_empresa,?) "
                + "where id_clase_empleado = ? ";
        try {
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Each binding must follow the SET clause order above. Reordering one without the
            // other writes an account into the wrong column.
            stmt.setString(1, bean.getIdCuentaIsss());
            stmt.setString(2, bean.getIdCuentaIsssPatronal());
            stmt.setString(3, bean.getIdCuentaAfpPatronal());
            stmt.setString(4, bean.getIdCuentaInsaforp());
            stmt.setString(5, bean.getIdCuentaRenta());
            stmt.setString(6, bean.getIdCuentaRentaServProfesionales());
            stmt.setString(7, bean.getIdCuentaDevengado());
            stmt.setString(8, bean.getIdCuentaHorasExtras());
            stmt.setString(9, bean.getIdCuentaVacaciones());
            stmt.setString(10, bean.getIdCuentaAguinaldo());
            stmt.setString(11, bean.getIdCuentaEventuales());
            stmt.setString(12, bean.getIdCuentaIndemnizacion());
            stmt.setString(13, bean.getIdCuentaIndemnizacionRetVol());
            stmt.setString(14, bean.getIdClaseEmpleado());
            // The update's row count is not checked, so an id that matches no row still counts as
            // success.
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
            return true;
        }
        // Reached only when no exception was thrown.
        return false;
    }
    
    /**
     * Holds one employee class row: its hidden id, its displayed name, and thirteen account ids
     * kept as strings exactly as read or entered. An inner class, so instances need an enclosing
     * ConfiguracionesClaseEmpleados, which the load loop provides.
     */
    public class beanDatos {
        private String idClaseEmpleado;
        private String nombreClaseEmpleado;
        private String idCuentaIsss;
        private String idCuentaIsssPatronal;
        private String idCuentaInsaforp;
        private String idCuentaRenta;
        private String idCuentaRentaServProfesionales;
        private String idCuentaDevengado;
        private String idCuentaHorasExtras;
        private String idCuentaVacaciones;
        private String idCuentaAguinaldo;
        private String idCuentaEventuales;
        private String idCuentaAfpPatronal;
        /**
         * Holds an id_cuenta on load, or '0' when no account matched. On save it is converted back
         * through obtenerIdCodigoCuenta.
         */
        private String idCuentaIndemnizacion;
        private String idCuentaIndemnizacionRetVol;

        public String getIdClaseEmpleado() {
            return idClaseEmpleado;
        }

        public void setIdClaseEmpleado(String idClaseEmpleado) {
            this.idClaseEmpleado = idClaseEmpleado;
        }

        public String getIdCuentaIsss() {
            return idCuentaIsss;
        }

        public void setIdCuentaIsss(String idCuentaIsss) {
            this.idCuentaIsss = idCuentaIsss;
        }

        public String getIdCuentaIsssPatronal() {
            return idCuentaIsssPatronal;
        }

        public void setIdCuentaIsssPatronal(String idCuentaIsssPatronal) {
            this.idCuentaIsssPatronal = idCuentaIsssPatronal;
        }

        public String getIdCuentaInsaforp() {
            return idCuentaInsaforp;
        }

        public void setIdCuentaInsaforp(String idCuentaInsaforp) {
            this.idCuentaInsaforp = idCuentaInsaforp;
        }

        public String getIdCuentaRenta() {
            return idCuentaRenta;
        }

        public void setIdCuentaRenta(String idCuentaRenta) {
            this.idCuentaRenta = idCuentaRenta;
        }

        public String getIdCuentaRentaServProfesionales() {
            return idCuentaRentaServProfesionales;
        }

        public void setIdCuentaRentaServProfesionales(String idCuentaRentaServProfesionales) {
            this.idCuentaRentaServProfesionales = idCuentaRentaServProfesionales;
        }

        public String getIdCuentaDevengado() {
            return idCuentaDevengado;
        }

        public void setIdCuentaDevengado(String idCuentaDevengado) {
            this.idCuentaDevengado = idCuentaDevengado;
        }

        public String getIdCuentaHorasExtras() {
            return idCuentaHorasExtras;
        }

        public void setIdCuentaHorasExtras(String idCuentaHorasExtras) {
            this.idCuentaHorasExtras = idCuentaHorasExtras;
        }

        public String getIdCuentaVacaciones() {
            return idCuentaVacaciones;
        }

        public void setIdCuentaVacaciones(String idCuentaVacaciones) {
            this.idCuentaVacaciones = idCuentaVacaciones;
        }

        public String getIdCuentaAguinaldo() {
            return idCuentaAguinaldo;
        }

        public void setIdCuentaAguinaldo(String idCuentaAguinaldo) {
            this.idCuentaAguinaldo = idCuentaAguinaldo;
        }

        public String getIdCuentaEventuales() {
            return idCuentaEventuales;
        }

        public void setIdCuentaEventuales(String idCuentaEventuales) {
            this.idCuentaEventuales = idCuentaEventuales;
        }

        public String getIdCuentaAfpPatronal() {
            return idCuentaAfpPatronal;
        }

        public void setIdCuentaAfpPatronal(String idCuentaAfpPatronal) {
            this.idCuentaAfpPatronal = idCuentaAfpPatronal;
        }

        public String getIdCuentaIndemnizacion() {
            return idCuentaIndemnizacion;
        }

        public void setIdCuentaIndemnizacion(String idCuentaIndemnizacion) {
            this.idCuentaIndemnizacion = idCuentaIndemnizacion;
        }

        /**
         * Shown in column 0 and never written by the table model, only by the load loop.
         */
        public String getNombreClaseEmpleado() {
            return nombreClaseEmpleado;
        }

        public void setNombreClaseEmpleado(String nombreClaseEmpleado) {
            this.nombreClaseEmpleado = nombreClaseEmpleado;
        }

        /**
         * Converted in the same way as idCuentaIndemnizacion, in both the load query and the
         * update.
         */
        public String getIdCuentaIndemnizacionRetVol() {
            return idCuentaIndemnizacionRetVol;
        }

        public void setIdCuentaIndemnizacionRetVol(String idCuentaIndemnizacionRetVol) {
            this.idCuentaIndemnizacionRetVol = idCuentaIndemnizacionRetVol;
        }
    }
}
