/*
 * Shows a company's general accounting settings in a two-column Swing table and writes each edit
 * back to that company's aco_empresas row. loadDatosGenerales reads the row from the branches
 * connection and then from the main connection. It turns chosen columns into beanDatos rows in
 * columnsGenerales and installs dataModelGenerales on the table with its renderer and editor. An
 * edit to the second column goes through setValueAt, which validates the account, calls
 * actualizarGenerales to run the update, and only then changes the bean. The list and both
 * connections are shared state, and the table has no model until loadDatosGenerales runs.
 */
package Configuraciones;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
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

public class ConfiguracionesGenerales {
    /**
     * Branches database: source of the first block of rows and target of updates whose tipo is
     * "S"; loadDatosGenerales replaces it with its argument.
     */
    private  Connection connSucursales;
    /**
     * Main database: source of the second block of rows, target of every update and the connection
     * used for account validation.
     */
    private  Connection conn;
    private  JTable tableGenerales;
    /**
     * Inserted as literal text into the WHERE clause of the select and of every update.
     */
    private  String idEmpresa;

    private ApplicationMessages Ap = new ApplicationMessages();
     private GeneralTools Gt = new GeneralTools();

    public ConfiguracionesGenerales(Connection conn, String idEmpresa, Connection connSucursales, JTable tableGenerales) {
        this.connSucursales = connSucursales;
        this.conn = conn;
        this.idEmpresa = idEmpresa;
        this.tableGenerales = tableGenerales;
    }

    /**
     * One entry per setting in the order loadDatosGenerales adds them; a table row index is the
     * index into this list.
     */
    ArrayList<beanDatos> columnsGenerales = new ArrayList<>();
    /**
     * Adapter from columnsGenerales to the JTable; it reads beans for display and saves edits
     * through actualizarGenerales.
     */
    TableModel dataModelGenerales = new AbstractTableModel() {

        @Override
        public int getColumnCount() {
            // With two columns the table only asks getColumnName for indexes 0 and 1.
            return 2;
        }


        @Override
        public int getRowCount() {
            return columnsGenerales.size();
        }


        @Override
        public Object getValueAt(int row, int col) {
            beanDatos bean = columnsGenerales.get(row);
            // Column 0 is the setting's label and column 1 its stored value; any other index
            // yields an empty string.
            if (col == 0) {
                return bean.getNombreIndice();
            }
          
            if (col == 1) {
                return bean.getIdCuenta() ;
            }

            return "";
        }

        @Override
        public String getColumnName(int column) {
            String[] Nombrecolumns = {"Indice/Transaccion", "Cuenta", "Nombre Columna", "", ""};
            return Nombrecolumns[column];
        }


        @Override
        public Class getColumnClass(int c) {
            // The type comes from whatever row 0 holds in that column; both bean fields are
            // Strings, so a set value reports String.
            return getValueAt(0, c).getClass();
        }


        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the value column accepts input; labels stay fixed.
            if (col == 1) {
                return true;
            }
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            beanDatos bean = columnsGenerales.get(row);

            // Percentage rows hold plain values, not account codes
            if (!bean.getNombreIndice().equals("RESERVA LEGAL(%)") && !bean.getNombreIndice().equals("PORCENTAJE RENTA(%)")) {

                // Checks the typed code against the accounts on the main connection, passing the
                // bean's flag, which index rows set to false. On failure a message is shown and
                // neither the database nor the bean changes.
                if (!Gt.validarCuenta(conn, aValue.toString(), bean.isPermitirSoloCuentasConMovimiento())) {
                    Ap.GetMessage("La cuenta no existe o no permite movimiento.", 1, "");
                    return;
                }
            }


            // The database is written before the bean, so when the update fails the cell keeps
            // showing the old value.
            if (actualizarGenerales(bean.getNombreCampo(), aValue.toString(), bean.getTipoActualizacion())) {
                Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                return;
            }
            // Reached only after a successful update; fireTableCellUpdated then repaints just this
            // cell.
            bean.setIdCuenta(aValue.toString());
            fireTableCellUpdated(row, column);
        }

    };

    // Returns true on error; tipo "S" also applies the update to the branches connection
    private boolean actualizarGenerales(String columna, String dato, String tipo) {
        String sql;

        // The bean's column name is spliced into the text while the new value is bound as
        // parameter 1. Example: columna "cuenta_cesc" with idEmpresa "5" gives "update
        // aco_empresas set cuenta_cesc = ? where id_empresa = 5 ".
        sql = "update aco_empresas set " + columna + " = ? "
                + "where id_empresa = " + idEmpresa + " ";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, dato);
            System.out.println(sql);
            stmt.executeUpdate();
            stmt.close();
            // The same text and value are reused on connSucursales; rows loaded with tipo "" skip
            // this step. An exception from either statement reaches the catch below.
            if(tipo.equals("S"))
            {
                stmt = connSucursales.prepareStatement(sql);
                stmt.setString(1, dato);
                System.out.println(sql);
                stmt.executeUpdate();
                stmt.close();
            }
            return false;
        } catch (Exception e) {
            // Shows the exception text and returns true, which makes setValueAt stop before
            // touching the bean.
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
            return true;
        }
    }


    public void loadDatosGenerales(Connection connSucursales) {

        // The same select runs on both connections, each returning the company's row from its own
        // database.
        String sql = "select * from aco_empresas where id_empresa = " + idEmpresa + " ";
        try {
            // Clearing first lets a reload replace the rows instead of appending duplicates.
            columnsGenerales.clear();
            // Later "S" updates go to the connection passed to the most recent load.
            this.connSucursales = connSucursales;

            Statement stmt = connSucursales.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Every row built from the branches database gets tipo "S", so its edits are written
            // to both databases.
            while (rs.next()) {

                columnsGenerales.add(new beanDatos("CUENTA IVA COMPRAS", rs.getString("cuenta_iva_compras"), "CUENTA_IVA_COMPRAS", "S", true));

                columnsGenerales.add(new beanDatos("CUENTA IVA IMPORTACIONES", rs.getString("CUENTA_IVA_IMPORTACIONES"), "CUENTA_IVA_IMPORTACIONES", "S", true));
                columnsGenerales.add(new beanDatos("CUENTA DGT IMPORTACIONES", rs.getString("cuenta_dgt"), "CUENTA_DGT", "S", true));


                columnsGenerales.add(new beanDatos("CUENTA IVA VENTAS (CCF)", rs.getString("cuenta_iva_cf"), "cuenta_iva_cf", "S", true));
                columnsGenerales.add(new beanDatos("CUENTA IVA VENTAS (FC)", rs.getString("cuenta_iva_fc"), "cuenta_iva_fc", "S", true));
                columnsGenerales.add(new beanDatos("CUENTA ISR.", rs.getString("cuenta_ISR"), "cuenta_iSR", "S", true));
                // Extra rows depend on the configured company type. With one matching row per
                // query there are 9 base rows here. Type "20" adds 9 (18 in all), type "10" adds 4
                // (13 in all), and any other type keeps 9.
                if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20") || ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("10")) {
                    columnsGenerales.add(new beanDatos("CUENTA IVA RETENIDO COMPRAS", rs.getString("cuenta_IVA_RETENCION_COMPRA"), "cuenta_IVA_RETENCION_COMPRA", "S", true));
                }

                if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
                    columnsGenerales.add(new beanDatos("CUENTA FOVIAL", rs.getString("cuenta_FOVIAL"), "cuenta_FOVIAL", "S", true));
                    columnsGenerales.add(new beanDatos("CUENTA COTRANS", rs.getString("cuenta_COTRANS"), "cuenta_COTRANS", "S", true));

                    //Compras
                    columnsGenerales.add(new beanDatos("CUENTA COMPRAS DEVOLUCIONES/LOCALES", rs.getString("CUENTA_COMPRAS_LOCALES_DEVOLUCIONES"), "CUENTA_COMPRAS_LOCALES_DEVOLUCIONES ", "S", true));
                    columnsGenerales.add(new beanDatos("CUENTA COMPRAS REBAJAS/LOCALES", rs.getString("CUENTA_COMPRAS_LOCALES_REBAJAS"), "CUENTA_COMPRAS_LOCALES_REBAJAS", "S", true));
                    columnsGenerales.add(new beanDatos("CUENTA COMPRAS DEVOLUCIONES/IMPORTACION", rs.getString("CUENTA_COMPRAS_IMPORTACION_DEVOLUCIONES"), "CUENTA_COMPRAS_IMPORTACION_DEVOLUCIONES", "S", true));
                    columnsGenerales.add(new beanDatos("CUENTA COMPRAS REBAJAS/IMPORTACION", rs.getString("CUENTA_COMPRAS_IMPORTACION_REBAJAS"), "CUENTA_COMPRAS_IMPORTACION_REBAJAS", "S", true));
                    columnsGenerales.add(new beanDatos("CUENTA COMPRAS DEVOLUCIONES/M.PRIMA", rs.getString("CUENTA_COMPRAS_MP_DEVOLUCIONES"), "CUENTA_COMPRAS_MP_DEVOLUCIONES", "S", true));
                    columnsGenerales.add(new beanDatos("CUENTA COMPRAS REBAJAS/M.PRIMA", rs.getString("CUENTA_COMPRAS_MP_REBAJAS"), "CUENTA_COMPRAS_MP_REBAJAS", "S", true));

                    //Fin Compras
                }
                if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("10")) {
                    columnsGenerales.add(new beanDatos("CUENTA RET. 1.5%", rs.getString("cuenta_retencion2"), "cuenta_retencion2", "S", true));
                    columnsGenerales.add(new beanDatos("CUENTA FONDO EMERGENCIA", rs.getString("cuenta_fondo_emergencia"), "cuenta_fondo_emergencia", "S", true));
                    columnsGenerales.add(new beanDatos("CUENTA PROCAFE", rs.getString("cuenta_procafe"), "cuenta_procafe", "S", true));
                }

                columnsGenerales.add(new beanDatos("CUENTA IVA RETENIDO", rs.getString("cuenta_IVA_RETENCION"), "cuenta_IVA_RETENCION", "S", true));
                columnsGenerales.add(new beanDatos("CUENTA IVA_PERCIBIDO", rs.getString("cuenta_IVA_PERCIBIDO"), "cuenta_IVA_PERCIBIDO", "S", true));
                columnsGenerales.add(new beanDatos("CUENTA CESC", rs.getString("cuenta_cesc"), "cuenta_cesc", "S", true));


            }
            rs.close();
            stmt.close();
            // The second block comes from the main connection. Most of its rows use tipo "" and
            // are saved only there, but propinas and anulaciones use "S" and are also written to
            // the branches database.
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {

                columnsGenerales.add(new beanDatos("CUENTA CHEQUES RECHAZADOS", rs.getString("cuenta_cheques_rechazados"), "cuenta_cheques_rechazados", "", true));
                columnsGenerales.add(new beanDatos("CUENTA ISSS PATRONAL", rs.getString("CUENTA_ISSS_PATRONAL"), "CUENTA_ISSS_PATRONAL", "", true));
                columnsGenerales.add(new beanDatos("CUENTA INSAFORP", rs.getString("cuenta_INSAFORP"), "cuenta_INSAFORP", "", true));
                columnsGenerales.add(new beanDatos("CUENTA FIANZA", rs.getString("cuenta_fianza"), "cuenta_fianza", "", true));
                columnsGenerales.add(new beanDatos("CUENTA PROPINAS", rs.getString("CUENTA_PROPINAS"), "CUENTA_PROPINAS", "S", true));
                columnsGenerales.add(new beanDatos("CUENTA DE ANULACIONES", rs.getString("cuenta_ANULACIONES"), "cuenta_ANULACIONES", "S", true));
                columnsGenerales.add(new beanDatos("CUENTA IVA A COBRAR", rs.getString("cuenta_iva_COBRAR"), "cuenta_iva_cobrar", "", true));
                columnsGenerales.add(new beanDatos("CUENTA DE RESULTADOS", rs.getString("CUENTA_RESULTADOS"), "CUENTA_RESULTADOS", "", true));
                columnsGenerales.add(new beanDatos("CUENTA DE RESERVA LEGAL", rs.getString("CUENTA_RESERVA_LEGAL"), "CUENTA_RESERVA_LEGAL", "", true));

                // This row and PORCENTAJE RENTA(%) hold percentages. setValueAt skips account
                // validation for them by matching these exact labels, so renaming either label
                // would put it through account checks.
                columnsGenerales.add(new beanDatos("RESERVA LEGAL(%)", rs.getString("RESERVA_LEGAL"), "RESERVA_LEGAL", "", true));
                columnsGenerales.add(new beanDatos("CUENTA DE UTILIDADES", rs.getString("CUENTA_UTILIDADES"), "CUENTA_UTILIDADES", "", true));
                columnsGenerales.add(new beanDatos("CUENTA DE DEFICIT", rs.getString("CUENTA_DEFICIT"), "CUENTA_DEFICIT", "", true));
                // Renta is read as a double and formatted with the pattern "#.##" through
                // Gt.FormatValue instead of being taken as raw text.
                columnsGenerales.add(new beanDatos("PORCENTAJE RENTA(%)", Gt.FormatValue("#.##", rs.getDouble("PORCENTAJE_RENTA_EMPRESA")), "PORCENTAJE_RENTA_EMPRESA", "", true));
                columnsGenerales.add(new beanDatos("IMPUESTOS POR PAGAR", rs.getString("IMPUESTO_POR_PAGAR"), "IMPUESTO_POR_PAGAR", "", true));
                columnsGenerales.add(new beanDatos("PAGO A CUENTA", rs.getString("pago_cuenta"), "pago_cuenta", "", true));

                //indices
                columnsGenerales.add(new beanDatos("ACTIVO CORRIENTE", rs.getString("ACTIVO_CORRIENTE"), "ACTIVO_CORRIENTE", "", false));
                columnsGenerales.add(new beanDatos("PASIVO CORRIENTE", rs.getString("PASIVO_CORRIENTE"), "PASIVO_CORRIENTE", "", false));
                columnsGenerales.add(new beanDatos("INVENTARIOS", rs.getString("INVENTARIOS"), "INVENTARIOS", "", false));
                columnsGenerales.add(new beanDatos("CAJA", rs.getString("CAJA"), "CAJA", "", false));
                columnsGenerales.add(new beanDatos("CAJA CHICA", rs.getString("CAJA_CHICA"), "CAJA_CHICA", "", false));
                columnsGenerales.add(new beanDatos("BANCOS", rs.getString("BANCOS"), "BANCOS", "", false));
                columnsGenerales.add(new beanDatos("CUENTAS POR COBRAR", rs.getString("CUENTAS_COBRAR"), "CUENTAS_COBRAR", "", false));
                columnsGenerales.add(new beanDatos("VENTAS AL CREDITO", rs.getString("VENTAS_CREDITO"), "VENTAS_CREDITO", "", false));
                columnsGenerales.add(new beanDatos("VENTAS GENERAL", rs.getString("VENTAS"), "VENTAS", "", false));
                columnsGenerales.add(new beanDatos("COSTO DE VENTA", rs.getString("COSTO_VENTAS"), "COSTO_VENTAS", "", false));
                columnsGenerales.add(new beanDatos("CUENTAS POR PAGAR", rs.getString("CUENTAS_PAGAR"), "CUENTAS_PAGAR", "", false));
                columnsGenerales.add(new beanDatos("COMPRAS A PROVEEDORES", rs.getString("COMPRAS_PROVEEDORES"), "COMPRAS_PROVEEDORES", "", false));
                columnsGenerales.add(new beanDatos("ACTIVO TOTAL", rs.getString("ACTIVO_TOTAL"), "ACTIVO_TOTAL", "", false));
                columnsGenerales.add(new beanDatos("ACTIVO FIJO", rs.getString("ACTIVO_FIJO"), "ACTIVO_FIJO", "", false));
                columnsGenerales.add(new beanDatos("PASIVO TOTAL", rs.getString("PASIVO_TOTAL"), "PASIVO_TOTAL", "", false));
                columnsGenerales.add(new beanDatos("PATRIMONIO", rs.getString("PATRIMONIO"), "PATRIMONIO", "", false));

                columnsGenerales.add(new beanDatos("UTILIDAD_NETA", rs.getString("UTILIDAD_NETA"), "UTILIDAD_NETA", "", false));
            }
            rs.close();
            stmt.close();

            // The model is set only after both blocks are filled. With JTable's default
            // auto-created columns, setModel rebuilds the columns, so the widths, renderer and
            // editor must be applied after it.
            tableGenerales.setModel(dataModelGenerales);
            //FORMATO
            tableGenerales.getColumn(tableGenerales.getColumnName(0)).setPreferredWidth(784);
            tableGenerales.getColumn(tableGenerales.getColumnName(1)).setPreferredWidth(250);
            // The custom renderer and editor go on the value column only, the one isCellEditable
            // opens.
            tableGenerales.getColumn(tableGenerales.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableGenerales.getColumn(tableGenerales.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());

            tableGenerales.setRowHeight(20);
            tableGenerales.setFont(new Font("Tahoma", Font.PLAIN, 13));

        } catch (Exception e) {
            // A failure in either query or in the table setup is only reported; rows already added
            // stay in columnsGenerales.
            Ap.GetMessage(e.toString(), 1, "");
            System.out.println(e);
        }
    }

    /**
     * One table row: the label for column 0, the current value for column 1, the aco_empresas
     * column that stores it, the update mode ("S" writes to both connections, "" to the main one
     * only) and the flag passed to validarCuenta. As a non-static inner class, each instance
     * belongs to a ConfiguracionesGenerales object.
     */
    public class beanDatos {

        private String nombreIndice;
        private String idCuenta;
        private String nombreCampo;
        private String tipoActualizacion;
        private boolean permitirSoloCuentasConMovimiento;

        /**
         * Each field is filled through its setter, in parameter order.
         */
        public beanDatos(String nombreIndice, String idCuenta, String nombreCampo, String tipoActualizacion, boolean permitirSoloCuentasConMovimiento) {
            setNombreIndice(nombreIndice);
            setIdCuenta(idCuenta);
            setNombreCampo(nombreCampo);
            setTipoActualizacion(tipoActualizacion);
            setPermitirSoloCuentasConMovimiento(permitirSoloCuentasConMovimiento);
        }

        public String getNombreIndice() {
            return nombreIndice;
        }

        public void setNombreIndice(String nombreIndice) {
            this.nombreIndice = nombreIndice;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

        public String getNombreCampo() {
            return nombreCampo;
        }

        public void setNombreCampo(String nombreCampo) {
            this.nombreCampo = nombreCampo;
        }

        public String getTipoActualizacion() {
            return tipoActualizacion;
        }

        public void setTipoActualizacion(String tipoActualizacion) {
            this.tipoActualizacion = tipoActualizacion;
        }

        public boolean isPermitirSoloCuentasConMovimiento() {
            return permitirSoloCuentasConMovimiento;
        }

        public void setPermitirSoloCuentasConMovimiento(boolean permitirSoloCuentasConMovimiento) {
            this.permitirSoloCuentasConMovimiento = permitirSoloCuentasConMovimiento;
        }


    }
}
