/*
 * Lists each active associate category (rows of fin_categoria_asociado with ESTADO 'A') in a
 * two-column JTable, with its name and contribution account code, and saves edits to the account
 * column back to the database. loadTable runs the query, fills the shared columns vector with one
 * beanDatos per row, then installs dataModel and the account column's renderer and editor. Editing
 * an account cell goes through dataModel.setValueAt, which checks the text, stores it in the row's
 * bean and calls actualizarRegistro. The constructor only stores its arguments, so the table stays
 * empty until loadTable runs.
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

public class ConfiguracionesAportaciones {
    private ApplicationMessages Ap=new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();
    private Connection conn;
    private JTable jTable;
    private String idEmpresa;

    /**
     * Backing rows of dataModel: JTable row i is element i, and loadTable replaces the whole
     * contents on each call.
     */
    Vector<beanDatos> columns = new Vector<beanDatos>();



    public ConfiguracionesAportaciones(Connection conn, String idEmpresa, JTable jTable) {
        this.conn = conn;
        this.jTable=jTable;
        this.idEmpresa=idEmpresa;

    }



    TableModel dataModel = new AbstractTableModel() {
        String[] columnsNames = {"Tipo de Asociado","Cuenta"};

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

            // Not reached through the JTable, because getColumnCount reports only columns 0 and 1.
            return new Object();
        }

        //Devuelve la cabecera de las columnas
        public String getColumnName(int column) {
            return columnsNames[column];
        }

        //Devuelve la clase base de la celda
        public Class getColumnClass(int c) {
            // The class comes from the value in row 0; for a loaded row, column 0 holds the String
            // read from nombre_categoria.
            return getValueAt(0, c).getClass();
        }

        // Only the account column (index 1) can be edited; the category name stays read-only.
        public boolean isCellEditable(int row, int col) {
            if((col==1))
                return true;
            return false;
        }

        // Valida la cuenta ingresada y la guarda en la base de datos
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // An empty value, or one for which Gt.validarCuenta returns false, leaves both the
            // bean and the database unchanged.
            if (aValue.toString().equals("") || !Gt.validarCuenta(conn,aValue.toString(),true))
            {
                Ap.GetMessage("La cuenta no existe.",1,"");
                return;
            }
            beanDatos bean= columns.get(row);
            bean.setIdCuenta(aValue.toString());
            // actualizarRegistro returns true on failure, so this is the error branch, and the
            // cell-updated event is skipped.
            if(actualizarRegistro(bean))
            {
                Ap.GetMessage("Se produjo un error al actualizar.",1,"");
                return;
            }

            fireTableCellUpdated(row,column);

        }
    };

    /**
     * Binds the typed account code as the only parameter of the database function
     * obtenerIdCodigoCuenta, alongside idEmpresa, and picks the row by the id from getIdSucursal.
     * Returns true only if an exception was thrown; an update that matches no rows still returns
     * false.
     */
    private boolean actualizarRegistro(ConfiguracionesAportaciones.beanDatos bean) {
        String sql="update fin_categoria_asociado set id_codigo_cuenta_aportacion = obtenerIdCodigoCuenta("+idEmpresa+",?) " +
                "where id_categoria_asociado = "+bean.getIdSucursal()+" ";
        PreparedStatement stmt=null;
        boolean mensaje=false;
        try {
            stmt=conn.prepareStatement(sql);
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

    /**
     * Any exception is reported via Ap.GetMessage and printed, and the steps after it are skipped.
     */
    public void loadTable() {
        Statement stmt=null;
        ResultSet rs=null;
        // The inner join with aco_cuentas keeps only categories whose account code has a match
        // there; id_cuenta supplies the code shown in column 1.
        String sql="select a.id_categoria_asociado, a.nombre_categoria, " +
                "      cta.id_cuenta from fin_categoria_asociado a, aco_cuentas cta wHERE a.id_codigo_cuenta_aportacion = cta.id_codigo_cuenta AND   a.ESTADO = 'A' ";

        try {

            stmt=conn.createStatement();
            rs=stmt.executeQuery(sql);
            // Cleared only after the query has succeeded, so a failed query keeps the previous
            // rows, and a reload never duplicates them.
            columns.removeAllElements();
            while(rs.next()){
                beanDatos bean = new beanDatos();
                bean.setNombreSucursal(rs.getString("nombre_categoria"));
                bean.setIdCuenta(rs.getString("id_cuenta"));
                bean.setIdSucursal(rs.getString("id_categoria_asociado"));
                columns.add(bean);
            }

            rs.close();
            stmt.close();

            // Must come before the lookups below, because getColumn finds the column by the header
            // "Cuenta" that this model supplies.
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
     * One table row: the category id (through getIdSucursal/setIdSucursal), its display name, and
     * the account code that column 1 shows and edits.
     */
    public class beanDatos {

        private String idCategoriaAsociado;
        private String nombreCategoria;
        private String idCuenta;

        public String getIdSucursal() {
            return idCategoriaAsociado;
        }

        public void setIdSucursal(String idCliente) {
            this.idCategoriaAsociado = idCliente;
        }

        public String getNombreSucursal() {
            return nombreCategoria;
        }

        public void setNombreSucursal(String nombreCliente) {
            this.nombreCategoria = nombreCliente;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }
    }
}
