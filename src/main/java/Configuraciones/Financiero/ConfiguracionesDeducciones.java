/*
 * Shows the active fund-request deduction types configured for one branch in a two-column JTable,
 * with the deduction name and its account code, and saves account edits to
 * fin_sol_fondos_deducciones_tipos_contabillidad. loadTable receives the branch connection and
 * branch id, keeps the connection in connSucursales, fills the columns vector with one beanDatos
 * per row and binds dataModel with the renderer and editor for the account column. Edits flow from
 * dataModel.setValueAt, which checks the value on the constructor's connection, into the bean and
 * then actualizarRegistro on connSucursales. loadTable has to run first, since it is the only
 * place connSucursales gets a value.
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
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesDeducciones {
    private ApplicationMessages Ap=new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();
    /**
     * conn serves only the account check in setValueAt; connSucursales is set by loadTable and
     * serves both the query and the updates.
     */
    private Connection conn, connSucursales;
    private JTable jTable;
    private String idEmpresa;

    /**
     * Rows behind dataModel in display order; loadTable clears and refills them.
     */
    Vector<beanDatos> columns = new Vector<beanDatos>();



    public ConfiguracionesDeducciones(Connection conn, String idEmpresa, JTable jTable) {
        this.conn = conn;
        this.jTable=jTable;
        this.idEmpresa=idEmpresa;

    }



    TableModel dataModel = new AbstractTableModel() {
        String[] columnsNames = {"Tipo de Cuenta de Ahorro","Cuenta"};

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size();
        }

        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);
            if (col == 0)
                return bean.getNombreSucursal();
            if (col == 1)
                return bean.getIdCuenta();

            return new Object();
        }

        //Devuelve la cabecera de las columnas
        public String getColumnName(int column) {
            return columnsNames[column];
        }

        //Devuelve la clase base de la celda
        public Class getColumnClass(int c) {
            // Uses row 0's value, so a loaded table reports String for the deduction name column.
            return getValueAt(0, c).getClass();
        }

        // Only the account column at index 1 is editable; the deduction name is not.
        public boolean isCellEditable(int row, int col) {
            if((col==1))
                return true;
            return false;
        }

        // Valida la cuenta ingresada y la guarda en la base de datos
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // An empty value, or a false result from Gt.validarCuenta, ends the edit here with the
            // bean and the stored row unchanged.
            if (aValue.toString().equals("") || !Gt.validarCuenta(conn,aValue.toString(),true))
            {
                Ap.GetMessage("La cuenta no existe.",1,"");
                return;
            }
            beanDatos bean= columns.get(row);
            bean.setIdCuenta(aValue.toString());
            // actualizarRegistro returns true when it failed, so on that path the error is
            // reported and the cell is not refreshed.
            if(actualizarRegistro(bean))
            {
                Ap.GetMessage("Se produjo un error al actualizar.",1,"");
                return;
            }

            // Fired only after a successful update, so that the JTable repaints just this cell.
            fireTableCellUpdated(row,column);

        }
    };

    /**
     * Updates id_codigo_cuenta by passing the typed code as the single bound parameter to the
     * database function obtenerIdCodigoCuenta, with idEmpresa, for the row whose id comes from
     * getIdDeduccionTipoContabilidad. Returns true only on an exception; an update that affects no
     * rows returns false.
     */
    private boolean actualizarRegistro(ConfiguracionesDeducciones.beanDatos bean) {
        String sql="update fin_sol_fondos_deducciones_tipos_contabillidad set id_codigo_cuenta = obtenerIdCodigoCuenta("+idEmpresa+",?) " +
                "where ID_TIPO_DEDUCCION_CONTABILIDAD = "+bean.getIdDeduccionTipoContabilidad()+" ";
        PreparedStatement stmt=null;
        boolean mensaje=false;
        try {
            // Prints the statement text, with the ? placeholder still unfilled, before it is
            // prepared.
            System.out.println(sql);
            stmt=connSucursales.prepareStatement(sql);
            stmt.setString(1, bean.getIdCuenta());
            stmt.executeUpdate();
            stmt.close();
        }
        catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
            System.out.println(e);
            mensaje=true;
        }
        return mensaje;
    }

    public void loadTable(Connection connSucursales, String idSucursal) {
        // Kept for actualizarRegistro, so that edits are written through the same branch
        // connection the rows came from.
        this.connSucursales=connSucursales;
        Statement stmt=null;
        ResultSet rs=null;
        // The branch filter comes from idSucursal placed directly into the text; the joins keep
        // only deduction types with ESTADO 'A' whose account code matches aco_cuentas.
        String sql="select a.ID_TIPO_DEDUCCION_CONTABILIDAD, b.nombre_tipo_deduccion, " +
                "      cta.id_cuenta from fin_sol_fondos_deducciones_tipos_contabillidad a, fin_sol_fondos_deducciones_tipos b, aco_cuentas cta wHERE a.id_tipo_deduccion = b.id_tipo_deduccion and   a.id_codigo_cuenta = cta.id_codigo_cuenta and   a.ID_SUCURSAL = "+idSucursal+" "+
                "AND   b.ESTADO = 'A' ";

        try {

            stmt=connSucursales.createStatement();
            rs=stmt.executeQuery(sql);
            // Emptied after the query succeeds but before refilling, so a failed query leaves the
            // old rows, and a reload does not stack duplicates.
            columns.removeAllElements();
            while(rs.next()){
                beanDatos bean = new beanDatos();
                bean.setNombreSucursal(rs.getString("nombre_tipo_deduccion"));
                bean.setIdCuenta(rs.getString("id_cuenta"));
                bean.setIdDeduccionTipoContabilidad(rs.getString("ID_TIPO_DEDUCCION_CONTABILIDAD"));
                columns.add(bean);
            }

            rs.close();
            stmt.close();

            // Installed before the column lookups, because getColumn finds the account column by
            // the header text this model returns for index 1.
            jTable.setModel(dataModel);

            jTable.getColumn(jTable.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            jTable.getColumn(jTable.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());

            jTable.setRowHeight(20);
            jTable.setFont(new Font("Tahoma", Font.PLAIN, 13));
            jTable.clearSelection();


        }
        catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
            System.out.println(e);
        }
    }

    public String getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * One row: the deduction accounting record id used in the update's where clause, the deduction
     * name shown in column 0 and the account code shown and edited in column 1.
     */
    public class beanDatos {

        private String idDeduccionTipoContabilidad;
        private String nombreCuentaAhorroTipoContabilidad;
        private String idCuenta;

        public String getIdDeduccionTipoContabilidad() {
            return idDeduccionTipoContabilidad;
        }

        public void setIdDeduccionTipoContabilidad(String idCliente) {
            this.idDeduccionTipoContabilidad = idCliente;
        }

        public String getNombreSucursal() {
            return nombreCuentaAhorroTipoContabilidad;
        }

        public void setNombreSucursal(String nombreCliente) {
            this.nombreCuentaAhorroTipoContabilidad = nombreCliente;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }
    }
}
