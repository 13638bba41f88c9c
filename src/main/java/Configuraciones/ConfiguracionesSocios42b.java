/*
 * Lists the clients whose credit limit is above zero in a Swing table, one row per client with its
 * name and 18 accounting account codes, and writes each edited code back to far_clientes.
 * loadSocios reads the rows into the columnsSocios list of beans, installs the table model and
 * sets each column's width, renderer and editor. When a cell edit is committed, the model checks
 * the typed code over conn, stores it in the bean and then rewrites all 18 codes of that client
 * over the connection loadSocios last received. loadSocios must therefore run before any edit,
 * since it installs the model and sets the connection that the update and the reload use.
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

public class ConfiguracionesSocios42b {

    /**
     * Assigned on every loadSocios call and reused by actualizarCliente and by the reload after a
     * failed update; it stays null until loadSocios first runs.
     */
    private Connection connSucursales;
    /**
     * Used only to check typed account codes through Gt.validarCuenta; reads and updates of
     * far_clientes go through connSucursales instead.
     */
    private Connection conn;
    /**
     * Receives the model on each load, and its getValueAt is how setValueAt collects a row's 18
     * codes for the update.
     */
    private JTable tableSocios;
    private String idSucursal;
    /**
     * Shows the error and validation messages; every call here passes 1 and an empty string as the
     * other two arguments.
     */
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    /**
     * Constructor
     *
     * @param conn
     * @param tableSocios
     */
    public ConfiguracionesSocios42b(Connection conn, JTable tableSocios ) {
        // Only stores the references; the table is left as it is until loadSocios installs the
        // model.
        this.conn = conn;
        this.tableSocios = tableSocios;
    }

    /**
     * ArrayList de object
     */
    ArrayList<beanDatos> columnsSocios = new ArrayList<>();
    /**
     * Configuracion de la tabla
     */
    TableModel dataModelSocios = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            // Fixed at 19: the client name in column 0, then 18 account columns. getValueAt,
            // getColumnName, isCellEditable, setValueAt and the column setup in loadSocios all use
            // the same indices 0 to 18, so adding a column means changing each of them.
            return 19;
        }

        @Override
        public int getRowCount() {
            // The row count follows the list, so a reload that clears and refills columnsSocios
            // changes the rows shown without a new model object.
            return columnsSocios.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Rows map one to one onto the list in load order, which is the query's order by
            // client name.
            beanDatos bean = columnsSocios.get(row);
            // Column 0 is the name; columns 1 to 18 follow the same order as the header array and
            // the setters in setValueAt, so column 9, for example, is CxC in all three places.
            if (col == 0) {
                return bean.getNombreCliente();
            } else if (col == 1) {
                return bean.getIdCuentaRepuestos();
            } else if (col == 2) {
                return bean.getIdCuentaGastosAdmon();
            } else if (col == 3) {
                return bean.getIdCuentaAhorro();
            } else if (col == 4) {
                return bean.getIdCuentaFondoEspecial();
            } else if (col == 5) {
                return bean.getIdCuentaAntFactura();
            } else if (col == 6) {
                return bean.getIdCuentaAlquileres();
            } else if (col == 7) {
                return bean.getIdCuentaLibretas();
            } else if (col == 8) {
                return bean.getIdCuentaPrestamo();
            } else if (col == 9) {
                return bean.getIdCuentaCxC();
            } else if (col == 10) {
                return bean.getIdCuentaOtros();
            } else if (col == 11) {
                return bean.getIdCuentaAntDiesel();
            } else if (col == 12) {
                return bean.getIdCuentaLavadoVehiculo();
            } else if (col == 13) {
                return bean.getIdCuentaAlimentacionMotoristas();
            } else if (col == 14) {
                return bean.getIdCuentaCajaUnica();
            } else if (col == 15) {
                return bean.getIdCuentaMtoTaller();
            } else if (col == 16) {
                return bean.getIdCuentaFianza();
            } else if (col == 17) {
                return bean.getIdCuentaAportaciones();
            } else if (col == 18) {
                return bean.getIdCuentaLiquido();
            }
            // Reached only for an index outside 0 to 18.
            return "";
        }

        @Override
        public String getColumnName(int column) {
            // These header texts also serve as the column identifiers that loadSocios passes to
            // getColumn, so the 19 texts must stay distinct, or two lookups would land on the same
            // column.
            String[] colName = {"Socio", "Respuestos", "G.Admon", "Ahorro", "F.Especial", "Ant.Factu", "Alquileres", "Libretas", "Prestamo", "CxC", "Otros", "Ant.Diesel", "Lav.Vehic.", "Alim.Motor.", "Caja Unica", "Mto.Taller", "Fianza", "Aprotaciones", "Liquido"};
            return colName[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // The reported type is the runtime class of the value that the first row holds in that
            // column.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the client name in column 0 is read-only; every account column from 1 to 18
            // accepts edits, which then go through setValueAt.
            if (col >= 1 && col <= 18) {
                return true;
            } else {
                return false;
            }
        }

        // Called by the table when an edit is committed. A value is kept only if it is non-empty
        // and Gt.validarCuenta accepts it against conn; otherwise a message is shown and the bean
        // keeps its old code. For example, clearing the Ahorro cell to "" shows "La cuenta no
        // existe." and column 3 keeps the code loaded from the database.
        @Override
        public void setValueAt(Object aValue, int row, int col) {

            //Si la celda tiene algun valor...
            if (!aValue.toString().equals("")) {
                //... se validara la cuenta.
                if (Gt.validarCuenta(conn, aValue.toString(), true)) {
                    // The bean is changed before the database is written, so the table shows the
                    // new code even if the update then fails.
                    beanDatos bean = columnsSocios.get(row);
                    // The tests are separate rather than chained, but at most one matches because
                    // col is a single index.
                    if (col == 1) {
                        bean.setIdCuentaRepuestos(aValue.toString());
                    }
                    if (col == 2) {
                        bean.setIdCuentaGastosAdmon(aValue.toString());
                    }
                    if (col == 3) {
                        bean.setIdCuentaAhorro(aValue.toString());
                    }
                    if (col == 4) {
                        bean.setIdCuentaFondoEspecial(aValue.toString());
                    }
                    if (col == 5) {
                        bean.setIdCuentaAntFactura(aValue.toString());
                    }
                    if (col == 6) {
                        bean.setIdCuentaAlquileres(aValue.toString());
                    }
                    if (col == 7) {
                        bean.setIdCuentaLibretas(aValue.toString());
                    }
                    if (col == 8) {
                        bean.setIdCuentaPrestamo(aValue.toString());
                    }
                    if (col == 9) {
                        bean.setIdCuentaCxC(aValue.toString());
                    }

                    if (col == 10) {
                        bean.setIdCuentaOtros(aValue.toString());
                    }
                    if (col == 11) {
                        bean.setIdCuentaAntDiesel(aValue.toString());
                    }
                    if (col == 12) {
                        bean.setIdCuentaLavadoVehiculo(aValue.toString());
                    }
                    if (col == 13) {
                        bean.setIdCuentaAlimentacionMotoristas(aValue.toString());
                    }
                    if (col == 14) {
                        bean.setIdCuentaCajaUnica(aValue.toString());
                    }
                    if (col == 15) {
                        bean.setIdCuentaMtoTaller(aValue.toString());
                    }
                    if (col == 16) {
                        bean.setIdCuentaFianza(aValue.toString());
                    }
                    if (col == 17) {
                        bean.setIdCuentaAportaciones(aValue.toString());
                    }
                    if (col == 18) {
                        bean.setIdCuentaLiquido(aValue.toString());
                    }

                    // Repaints only the edited cell. The row is then read back through the table,
                    // so the new code reaches the update together with the 17 codes already held
                    // in the bean.
                    fireTableCellUpdated(row, col);

                    //Si la actualizacion fallo.
                    if (actualizarCliente(bean.getIdSocio(),
                            (String) tableSocios.getValueAt(row, 1),
                            (String) tableSocios.getValueAt(row, 2),
                            (String) tableSocios.getValueAt(row, 3),
                            (String) tableSocios.getValueAt(row, 4),
                            (String) tableSocios.getValueAt(row, 5),
                            (String) tableSocios.getValueAt(row, 6),
                            (String) tableSocios.getValueAt(row, 7),
                            (String) tableSocios.getValueAt(row, 8),
                            (String) tableSocios.getValueAt(row, 9),
                            (String) tableSocios.getValueAt(row, 10),
                            (String) tableSocios.getValueAt(row, 11),
                            (String) tableSocios.getValueAt(row, 12),
                            (String) tableSocios.getValueAt(row, 13),
                            (String) tableSocios.getValueAt(row, 14),
                            (String) tableSocios.getValueAt(row, 15),
                            (String) tableSocios.getValueAt(row, 16),
                            (String) tableSocios.getValueAt(row, 17),
                            (String) tableSocios.getValueAt(row, 18)
                    )) {
                       //Se refresca informacion.
                       Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                       // After a failed update the bean still holds a code the database did not
                       // take. Reloading from connSucursales replaces the whole list with the
                       // stored values, which drops the new code and installs the model again.
                       loadSocios(connSucursales);
                    }

                }
                //... y la cuenta no fue validada
                else {
                    // Validation failed, so nothing is stored and the database is not touched; the
                    // cell goes back to its previous code.
                    Ap.GetMessage("La cuenta no existe.", 1, "");
                }
            }
            //... o la celda quedo vacia
            else {
                // An empty entry gets the same message as an unknown code, so an account column
                // cannot be cleared from this table.
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }

        }
    }; // Fin de data model

    /**
     * Cargar informacion
     */
    public void loadSocios(Connection connSucursales) {
        //Variables locales
        this.connSucursales = connSucursales;
        // Only clients with LIMITE_CREDITO above zero are listed, sorted by name. select * is read
        // by column name below, so the result must contain every column named in the rs.getString
        // calls, including id_cliente.
        String sql = "select * from far_clientes WHERE LIMITE_CREDITO > 0 ORDER BY NOMBRE_cliente ";

        //Query
        try {
            // The query runs before the list is cleared, so if it throws, the previous rows stay
            // both in the list and on screen.
            Statement stmt = connSucursales.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // Clearing instead of appending keeps one bean per client when loadSocios runs again,
            // as it does after a failed update.
            columnsSocios.clear();

            while (rs.next()) {
                // One bean per result row; rs.getString gives null for a NULL column, and that
                // null is what the bean and its cell then hold.
                beanDatos bean = new beanDatos();
                bean.setNombreCliente(rs.getString("nombre_cliente"));
                // Table column 1, headed Respuestos, comes from the plain ID_CUENTA column, the
                // same column that actualizarCliente writes through its first placeholder.
                bean.setIdCuentaRepuestos(rs.getString("ID_CUENTA"));

                bean.setIdCuentaGastosAdmon(rs.getString("ID_CUENTA_GASTOS_ADMON"));
                bean.setIdCuentaAhorro(rs.getString("ID_CUENTA_AHORRO"));
                bean.setIdCuentaFondoEspecial(rs.getString("ID_CUENTA_FONDO_ESPECIAL"));
                bean.setIdCuentaAntFactura(rs.getString("ID_CUENTA_ANTICIPO_FACTURAS"));
                bean.setIdCuentaAlquileres(rs.getString("ID_CUENTA_ALQUILERES"));
                bean.setIdCuentaLibretas(rs.getString("ID_CUENTA_LIBRETAS"));                
                bean.setIdCuentaPrestamo(rs.getString("ID_CUENTA_prestamo"));
                bean.setIdCuentaCxC(rs.getString("ID_CUENTA_CXC"));

                bean.setIdCuentaOtros(rs.getString("ID_CUENTA_OTROS"));
                bean.setIdCuentaAntDiesel(rs.getString("ID_CUENTA_ANTICIPO_DIESEL"));
                bean.setIdCuentaLavadoVehiculo(rs.getString("ID_CUENTA_LAVADO_VEHICULO"));
                bean.setIdCuentaAlimentacionMotoristas(rs.getString("ID_CUENTA_ALIMENTACION_MOTORISTA"));
                bean.setIdCuentaCajaUnica(rs.getString("ID_CUENTA_CAJA_UNICA"));
                bean.setIdCuentaMtoTaller(rs.getString("ID_CUENTA_MANTO_TALLER"));
                bean.setIdCuentaFianza(rs.getString("ID_CUENTA_FIANZA"));
                bean.setIdCuentaAportaciones(rs.getString("ID_CUENTA_APORTACION"));
                bean.setIdCuentaLiquido(rs.getString("ID_CUENTA_LIQUIDO"));
                // The client id appears in no column; it is kept only as the key for the update's
                // WHERE clause.
                bean.setIdSocio(rs.getString("id_cliente"));

                //Agregando al array
                columnsSocios.add(bean);
            }
            //Cerrando
            rs.close();
            stmt.close();
            //Cargando los datos en la tabla.
            tableSocios.setModel(dataModelSocios);
            // Columns are looked up by their header text. With JTable's default
            // autoCreateColumnsFromModel, setting the model rebuilds the columns, so widths,
            // renderers and editors are applied again after every load, not once.
            tableSocios.getColumn(tableSocios.getColumnName(0)).setPreferredWidth(200);//Nombre cliente
            tableSocios.getColumn(tableSocios.getColumnName(1)).setPreferredWidth(80);
            // Each account column from 1 to 18 gets the same pair: TextAreaRenderer3 for display
            // and TextFieldEditorCuentaContable for input, whose committed value reaches the
            // model's setValueAt.
            tableSocios.getColumn(tableSocios.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable()); //ENTRADA DE DATOS PERSONALIZADO
            tableSocios.getColumn(tableSocios.getColumnName(2)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable()); //ENTRADA DE DATOS PERSONALIZADO
            tableSocios.getColumn(tableSocios.getColumnName(3)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable()); //ENTRADA DE DATOS PERSONALIZADO
            tableSocios.getColumn(tableSocios.getColumnName(4)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(4)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(4)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(5)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(5)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(5)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(6)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(6)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(6)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(7)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(7)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(7)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(8)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(8)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(8)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(9)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(9)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(9)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(10)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(10)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(10)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(11)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(11)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(11)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(12)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(12)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(12)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(13)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(13)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(13)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(14)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(14)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(14)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(15)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(15)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(15)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(16)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(16)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(16)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(17)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(17)).setCellRenderer(new TextAreaRenderer3());
            tableSocios.getColumn(tableSocios.getColumnName(17)).setCellEditor(new TextFieldEditorCuentaContable());
            tableSocios.getColumn(tableSocios.getColumnName(18)).setPreferredWidth(80);
            tableSocios.getColumn(tableSocios.getColumnName(18)).setCellRenderer(new TextAreaRenderer3());
            // This is the last account column. Column 0 keeps the default renderer and gets no
            // editor, since isCellEditable refuses it.
            tableSocios.getColumn(tableSocios.getColumnName(18)).setCellEditor(new TextFieldEditorCuentaContable());            

            // Row height and font apply to the whole table, not to single columns.
            tableSocios.setRowHeight(20);
            tableSocios.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // Drops any selection kept from before the reload, since the refilled list may place a
            // different client at that row index.
            tableSocios.clearSelection();
        } catch (Exception e1) {
            // Any failure while reading or while setting up the columns lands here. The message is
            // shown and printed, and the table keeps whatever model and rows it had at that point.
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    /**
     * Actualizar cliente. Devuelve true si la actualizacion fallo.
     */
    private boolean actualizarCliente(String idCliente, String idCuentaRespuestos,
            String idCuentaGastosAdmon, String idCuentaAhorro,
            String idCuentaFondoEspecial, String idCuentaAntFacturas,
            String idCuentaAlquileres, String idCuentaLibretas,
            String idCuentaPrestamo, String idCuentaCxC, String idCuentaOtros,
            String idCuentaAntDiesel, String idCuentaLavVehiculo,
            String idCuentaAlimMotorista, String idCuentaCajaUnica,
            String idCuentaMtoTaller, String idCuentaFianza,
            String idCuentaAportacion, String idCuentaLiquido
    ) {
        //Variables locales
        String sql = "update far_clientes set id_cuenta = ?, "
                + "ID_CUENTA_GASTOS_ADMON = ?, "
                + "ID_CUENTA_AHORRO = ?, "
                + "ID_CUENTA_FONDO_ESPECIAL = ?, "
                + "ID_CUENTA_ANTICIPO_FACTURAS = ?, "
                + "ID_CUENTA_ALQUILERES = ?, "
                + "ID_CUENTA_LIBRETAS = ?, "
                + "ID_CUENTA_PRESTAMO = ?, "
                + "ID_CUENTA_CXC = ?, "
                + "ID_CUENTA_OTROS = ?, "
                + "ID_CUENTA_ANTICIPO_DIESEL = ?, "
                + "ID_CUENTA_LAVADO_VEHICULO = ?, "
                + "ID_CUENTA_ALIMENTACION_MOTORISTA = ?, "
                + "ID_CUENTA_CAJA_UNICA = ?, "
                + "ID_CUENTA_MANTO_TALLER = ?, "
                + "ID_CUENTA_aportacion = ?, "
                + "ID_CUENTA_liquido = ?, "
                + "ID_CUENTA_FIANZA = ? "
                + "where id_cliente = " + idCliente + " ";
        //Query
        try {
            // The statement text is printed before it runs. The 18 account codes are bound as
            // parameters, while the client id is joined directly into the WHERE text, so idCliente
            // is expected to be the plain id read from id_cliente.
            System.out.println(sql);
            // Runs on connSucursales, the connection loadSocios stored, not on conn, which only
            // validates codes.
            PreparedStatement stmt = connSucursales.prepareStatement(sql);
            // Placeholders 1 to 15 take the parameters in their declared order. The first writes
            // id_cuenta, the column that loadSocios shows as Respuestos.
            stmt.setString(1, idCuentaRespuestos);
            stmt.setString(2, idCuentaGastosAdmon);
            stmt.setString(3, idCuentaAhorro);
            stmt.setString(4, idCuentaFondoEspecial);
            stmt.setString(5, idCuentaAntFacturas);
            stmt.setString(6, idCuentaAlquileres);
            stmt.setString(7, idCuentaLibretas);
            stmt.setString(8, idCuentaPrestamo);
            stmt.setString(9, idCuentaCxC);
            stmt.setString(10, idCuentaOtros);
            stmt.setString(11, idCuentaAntDiesel);
            stmt.setString(12, idCuentaLavVehiculo);
            stmt.setString(13, idCuentaAlimMotorista);
            stmt.setString(14, idCuentaCajaUnica);
            stmt.setString(15, idCuentaMtoTaller);
            // From here on, the SET clause order differs from the table's column order. The Fianza
            // code from column 16 is bound to placeholder 18, and Aportaciones and Liquido from
            // columns 17 and 18 go to placeholders 16 and 17.
            stmt.setString(16, idCuentaAportacion);
            stmt.setString(17, idCuentaLiquido);
            stmt.setString(18, idCuentaFianza);
            // All 18 codes are written on every edit, not just the changed one, so the row must
            // hold every current code when this runs. The affected-row count is not read; success
            // here means only that no exception was thrown.
            stmt.executeUpdate();
            stmt.close();
            // false means success, the reverse of the usual flag; setValueAt reloads the list only
            // when this returns true.
            return false;
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
            // Any exception, including one from prepareStatement, is shown, printed and reported
            // to setValueAt as a failure.
            return true;
        }
    }//End update

    /**
     * @return the idSucursal
     */
    public String getIdSucursal() {
        return idSucursal;
    }

    /**
     * @param idSucursal the idSucursal to set
     */
    public void setIdSucursal(String idSucursal) {
        // Only stores the value; loading and updating do not depend on it.
        this.idSucursal = idSucursal;
    }

    /**
     * Cres la clase que almacenara los datos a visualizar en la tabla
     */
    private class beanDatos {

        /**
         * Variables
         */
        private String nombreCliente;
        /**
         * Value for table column 1, loaded from ID_CUENTA.
         */
        private String idCuentaRepuestos;
        private String idCuentaGastosAdmon;
        private String idCuentaAhorro;
        private String idCuentaFondoEspecial;
        private String idCuentaAntFactura;
        private String idCuentaAlquileres;
        private String idCuentaLibretas;
        private String idCuentaPrestamo;
        private String idCuentaCxC;

        private String idCuentaOtros;
        private String idCuentaAntDiesel;

        private String idCuentaLavadoVehiculo;
        private String idCuentaAlimentacionMotoristas;
        private String idCuentaCajaUnica;
        private String idCuentaMtoTaller;

        /**
         * Declared in the order Fianza, Aportaciones, Liquido, which matches table columns 16 to
         * 18 but not the order of the update statement.
         */
        private String idCuentaFianza;
        private String idCuentaAportaciones;
        private String idCuentaLiquido;
        
        /**
         * Key for the update, loaded from id_cliente; it is never displayed.
         */
        private String idSocio;

        /**
         * @return the nombreCliente
         */
        public String getNombreCliente() {
            // Shown read-only in column 0.
            return nombreCliente;
        }

        /**
         * @param nombreSucursal the nombreCliente to set
         */
        public void setNombreCliente(String nombreSucursal) {
            // Set once per load from nombre_cliente; setValueAt never changes it, because column 0
            // is not editable.
            this.nombreCliente = nombreSucursal;
        }

        /**
         * @return the idCuentaRepuestos
         */
        public String getIdCuentaRepuestos() {
            return idCuentaRepuestos;
        }

        /**
         * @param nombreProductoFamilia the idCuentaRepuestos to set
         */
        public void setIdCuentaRepuestos(String nombreProductoFamilia) {
            // Called by the load and also by setValueAt, after validation, for column 1.
            this.idCuentaRepuestos = nombreProductoFamilia;
        }

        /**
         * @return the idCuentaGastosAdmon
         */
        public String getIdCuentaGastosAdmon() {
            return idCuentaGastosAdmon;
        }

        /**
         * @param idCuentaIngreso the idCuentaGastosAdmon to set
         */
        public void setIdCuentaGastosAdmon(String idCuentaIngreso) {
            // Column 2 value; both the load and the update use ID_CUENTA_GASTOS_ADMON.
            this.idCuentaGastosAdmon = idCuentaIngreso;
        }

        /**
         * @return the idCuentaAhorro
         */
        public String getIdCuentaAhorro() {
            return idCuentaAhorro;
        }

        /**
         * @param idCuentaIngresoExterior the idCuentaAhorro to set
         */
        public void setIdCuentaAhorro(String idCuentaIngresoExterior) {
            // Column 3 value, stored in ID_CUENTA_AHORRO.
            this.idCuentaAhorro = idCuentaIngresoExterior;
        }

        /**
         * @return the idCuentaFondoEspecial
         */
        public String getIdCuentaFondoEspecial() {
            return idCuentaFondoEspecial;
        }

        /**
         * @param idCuentaDescuentoIngreso the idCuentaFondoEspecial to set
         */
        public void setIdCuentaFondoEspecial(String idCuentaDescuentoIngreso) {
            // Column 4 value, stored in ID_CUENTA_FONDO_ESPECIAL.
            this.idCuentaFondoEspecial = idCuentaDescuentoIngreso;
        }

        /**
         * @return the idCuentaAntFactura
         */
        public String getIdCuentaAntFactura() {
            return idCuentaAntFactura;
        }

        /**
         * @param idCuentaCosotVenta the idCuentaAntFactura to set
         */
        public void setIdCuentaAntFactura(String idCuentaCosotVenta) {
            // Column 5 value, stored in ID_CUENTA_ANTICIPO_FACTURAS.
            this.idCuentaAntFactura = idCuentaCosotVenta;
        }

        /**
         * @return the idCuentaAlquileres
         */
        public String getIdCuentaAlquileres() {
            return idCuentaAlquileres;
        }

        /**
         * @param idCuentaInventario the idCuentaAlquileres to set
         */
        public void setIdCuentaAlquileres(String idCuentaInventario) {
            // Column 6 value, stored in ID_CUENTA_ALQUILERES.
            this.idCuentaAlquileres = idCuentaInventario;
        }

        /**
         * @return the idCuentaLibretas
         */
        public String getIdCuentaLibretas() {
            return idCuentaLibretas;
        }

        /**
         * @param idCuentaCesc the idCuentaLibretas to set
         */
        public void setIdCuentaLibretas(String idCuentaCesc) {
            // Column 7 value, stored in ID_CUENTA_LIBRETAS.
            this.idCuentaLibretas = idCuentaCesc;
        }

        /**
         * @return the idCuentaPrestamo
         */
        public String getIdCuentaPrestamo() {
            return idCuentaPrestamo;
        }

        /**
         * @param idProductoFamilia the idCuentaPrestamo to set
         */
        public void setIdCuentaPrestamo(String idProductoFamilia) {
            // Column 8 value; the load reads ID_CUENTA_prestamo and the update writes
            // ID_CUENTA_PRESTAMO.
            this.idCuentaPrestamo = idProductoFamilia;
        }

        /**
         * Column 9, read from and written to ID_CUENTA_CXC.
         */
        public String getIdCuentaCxC() {
            return idCuentaCxC;
        }

        public void setIdCuentaCxC(String idCuentaCxC) {
            this.idCuentaCxC = idCuentaCxC;
        }
        
        public String getIdCuentaOtros() {
            return idCuentaOtros;
        }

        /**
         * Column 10, ID_CUENTA_OTROS, bound to placeholder 10.
         */
        public void setIdCuentaOtros(String idCuentaOtros) {
            this.idCuentaOtros = idCuentaOtros;
        }

        public String getIdCuentaAntDiesel() {
            return idCuentaAntDiesel;
        }

        /**
         * Column 11, ID_CUENTA_ANTICIPO_DIESEL, bound to placeholder 11.
         */
        public void setIdCuentaAntDiesel(String idCuentaAntDiesel) {
            this.idCuentaAntDiesel = idCuentaAntDiesel;
        }

        public String getIdCuentaLavadoVehiculo() {
            return idCuentaLavadoVehiculo;
        }

        /**
         * Column 12, ID_CUENTA_LAVADO_VEHICULO, bound to placeholder 12.
         */
        public void setIdCuentaLavadoVehiculo(String idCuentaLavadoVehiculo) {
            this.idCuentaLavadoVehiculo = idCuentaLavadoVehiculo;
        }

        public String getIdCuentaAlimentacionMotoristas() {
            return idCuentaAlimentacionMotoristas;
        }

        /**
         * Column 13, ID_CUENTA_ALIMENTACION_MOTORISTA, bound to placeholder 13.
         */
        public void setIdCuentaAlimentacionMotoristas(String idCuentaAlimentacionMotoristas) {
            this.idCuentaAlimentacionMotoristas = idCuentaAlimentacionMotoristas;
        }

        public String getIdCuentaCajaUnica() {
            return idCuentaCajaUnica;
        }

        /**
         * Column 14, ID_CUENTA_CAJA_UNICA, bound to placeholder 14.
         */
        public void setIdCuentaCajaUnica(String idCuentaCajaUnica) {
            this.idCuentaCajaUnica = idCuentaCajaUnica;
        }

        public String getIdCuentaMtoTaller() {
            return idCuentaMtoTaller;
        }

        /**
         * Column 15, ID_CUENTA_MANTO_TALLER, bound to placeholder 15.
         */
        public void setIdCuentaMtoTaller(String idCuentaMtoTaller) {
            this.idCuentaMtoTaller = idCuentaMtoTaller;
        }

        /**
         * Column 16 value; in the update it goes to the last placeholder, 18.
         */
        public String getIdCuentaFianza() {
            return idCuentaFianza;
        }

        public void setIdCuentaFianza(String idCuentaFianza) {
            this.idCuentaFianza = idCuentaFianza;
        }

        /**
         * Column 17 value; in the update it goes to placeholder 16, ID_CUENTA_aportacion.
         */
        public String getIdCuentaAportaciones() {
            return idCuentaAportaciones;
        }

        public void setIdCuentaAportaciones(String idCuentaAportaciones) {
            this.idCuentaAportaciones = idCuentaAportaciones;
        }

        /**
         * Column 18 value; in the update it goes to placeholder 17, ID_CUENTA_liquido.
         */
        public String getIdCuentaLiquido() {
            return idCuentaLiquido;
        }

        public void setIdCuentaLiquido(String idCuentaLiquido) {
            this.idCuentaLiquido = idCuentaLiquido;
        }

        /**
         * Read by setValueAt as the WHERE key passed to actualizarCliente.
         */
        public String getIdSocio() {
            return idSocio;
        }

        public void setIdSocio(String idSocio) {
            // Filled from id_cliente during the load; no cell edit changes it.
            this.idSocio = idSocio;
        }
    }
}
