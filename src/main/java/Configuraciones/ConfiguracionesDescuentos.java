/*
 * Lists the active discounts configured for a company in a two-column Swing table, each with its
 * accounting account, and saves account changes to per_descuentos_empresas. loadDescuentos fills
 * columnsDescuentos and installs dataModel7. Rows whose aplicar_empleado flag is set show a fixed
 * label and cannot be edited. Reading, validating and updating all use the single conn given to
 * the constructor. An edited account is checked with validarCuenta, written by
 * actualizarDescuentos, and copied into the bean only when the write succeeds.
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

public class ConfiguracionesDescuentos {

    private JTable tablaDescuentos;
    private Connection conn;
    private String idEmpresa;

    public ConfiguracionesDescuentos(Connection conn, JTable tablaDescuentos, String idEmpresa) {
        this.conn = conn;
        this.tablaDescuentos = tablaDescuentos;
        this.idEmpresa = idEmpresa;
    }

    /**
     * Table rows in discount-name order, replaced on each loadDescuentos.
     */
    ArrayList<beanDatos> columnsDescuentos = new ArrayList<>();
    TableModel dataModel7 = new AbstractTableModel() {
        String columnsName[] = {"Descuento", "Cuenta Contable"};

        @Override

        public int getColumnCount() {
            return 2;
        }

        @Override
        public int getRowCount() {
            return columnsDescuentos.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsDescuentos.get(row);
            if (col == 0) {
                return bean.getNombreDescuento();
            } else if (col == 1) {
                // Discounts flagged for employee-level accounts show the label "Configurar al
                // Empleado" instead of their stored account code.
                return bean.getAplicarCuentaContableEmpleado() ? "Configurar al Empleado" : bean.getCodigoCuenta();
            }
            // Any column index other than 0 or 1 yields an empty string.
            return "";
        }

        @Override
        public String getColumnName(int column) {
            return columnsName[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // The column class is read from the value in row 0.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Whether a cell can be edited depends on its row. Only column 1 is editable, and only
            // when the flag is false, so a discount loaded with aplicar_empleado "Si" stays
            // read-only.
            beanDatos bean = columnsDescuentos.get(row);
            if (col == 1 && !bean.getAplicarCuentaContableEmpleado()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // A non-empty account that validarCuenta accepts on conn is saved. Anything else
            // leaves the row unchanged and shows that the account does not exist.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatos bean = columnsDescuentos.get(row);
                // A true result means the update failed, and the bean then keeps its previous
                // code.
                if (actualizarDescuentos(bean.getIdDescuento(), aValue.toString())) {
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                    return;
                }
                // Only column 1 can be edited, so this is the path every accepted edit takes
                // before the cell is repainted.
                if (column == 1) {
                    bean.setCodigoCuenta(aValue.toString());
                }
                fireTableCellUpdated(row, column);
            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public void loadDescuentos() {
        // The company filter reads FrameMain.IdEmpresa, not the idEmpresa passed to the
        // constructor. Only active discounts linked to that company are returned, ordered by name.
        String sql = "select a.NOMBRE_DESCUENTO, b.ID_CUENTA_DESCUENTO, b.id_descuento_empresa as ID_DESCUENTO, "
                + "       a.aplicar_empleado from per_descuentos a, per_descuentos_empresas b "
                + "where a.id_descuento = b.id_descuento and "
                + "  a.ACTIVO = 'A' and "
                + "  b.id_empresa = " + FrameMain.IdEmpresa + " "
                + "ORDER BY a.nombre_DESCUENTO ";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The list is cleared after the query succeeds, so a failure keeps the old rows.
            columnsDescuentos.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setNombreDescuento(rs.getString("NOMBRE_DESCUENTO"));
                bean.setCodigoCuenta(rs.getString("ID_CUENTA_DESCUENTO"));
                bean.setIdDescuento(rs.getString("ID_DESCUENTO"));
                // The flag is true only for the exact text "Si". A null or any other value gives
                // false, so the flag is never null after loading.
                bean.setAplicarCuentaContableEmpleado("Si".equals(rs.getString("aplicar_empleado")));
                columnsDescuentos.add(bean);
            }
            rs.close();
            stmt.close();
            tablaDescuentos.setModel(dataModel7);
            // Widths, the renderer and the editor are set after setModel because the table
            // rebuilds its columns from the model. Columns are found by header name.
            tablaDescuentos.getColumn(tablaDescuentos.getColumnName(0)).setPreferredWidth(784);
            tablaDescuentos.getColumn(tablaDescuentos.getColumnName(1)).setPreferredWidth(250);
            tablaDescuentos.getColumn(tablaDescuentos.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tablaDescuentos.getColumn(tablaDescuentos.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaDescuentos.setRowHeight(20);
            tablaDescuentos.setFont(new Font("Tahoma", Font.PLAIN, 13));
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    // Devuelve true si ocurrió un error al actualizar.
    private boolean actualizarDescuentos(String id, String dato) {

        // The update is keyed by id_descuento_empresa, which loadDescuentos stored as the bean's
        // idDescuento.
        String sql = "update per_descuentos_empresas set "
                + "id_cuenta_descuento = ? "
                + "where id_descuento_empresa = " + id + " ";

        try {
            // The statement text is printed before it is run, with the account still shown as a
            // placeholder.
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, dato);
            stmt.executeUpdate();
            stmt.close();
            return false;
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            return true;
        }
    }

    /**
     * One discount row. idDescuento is the per-company discount key, and codigoCuenta is the
     * account code.
     */
    public class beanDatos {

        private String idDescuento;
        private String nombreDescuento;
        private String codigoCuenta;
        /**
         * Stored as a Boolean object. getValueAt and isCellEditable unbox it, and loadDescuentos
         * always sets it to true or false.
         */
        private Boolean aplicarCuentaContableEmpleado;

        public String getIdDescuento() {
            return idDescuento;
        }

        public void setIdDescuento(String idDescuento) {
            this.idDescuento = idDescuento;
        }

        public String getNombreDescuento() {
            return nombreDescuento;
        }

        public void setNombreDescuento(String nombreDescuento) {
            this.nombreDescuento = nombreDescuento;
        }

        public String getCodigoCuenta() {
            return codigoCuenta;
        }

        public void setCodigoCuenta(String codigoCuenta) {
            this.codigoCuenta = codigoCuenta;
        }

        public Boolean getAplicarCuentaContableEmpleado() {
            return aplicarCuentaContableEmpleado;
        }

        public void setAplicarCuentaContableEmpleado(Boolean aplicarCuentaContableEmpleado) {
            this.aplicarCuentaContableEmpleado = aplicarCuentaContableEmpleado;
        }
    }
}
