/*
 * Shows every retaceo linked to the company held in FrameMain.IdEmpresa that is flagged for
 * importing into purchase accounting, and lets the user edit its inventory and liability account
 * codes in place. loadRetaceos queries through conn, fills columnsRetaceos, and installs the
 * anonymous table model together with the column widths, renderers and editors. An edit goes
 * through setValueAt, which validates the code, writes it into the row bean and saves both account
 * codes with actualizar. If that save fails, setValueAt reloads all rows from the database.
 * Validation, loading and saving all share the single conn passed to the constructor.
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

public class ConfiguracionesRetaceosCompras {
    /**
     * Backing list for the table model, rebuilt by each loadRetaceos call in the query's name
     * order.
     */
    ArrayList<beanDatosRetaceos> columnsRetaceos = new ArrayList<>();
    TableModel dataModelRetaceos = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public int getRowCount() {
            return columnsRetaceos.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
            beanDatosRetaceos bean = columnsRetaceos.get(row);
            if (col == 0) {
                return bean.getNombreRetaceo();
            } else if (col == 1) {
                return bean.getIdCuentaInventario();
            } else if (col == 2) {
                return bean.getIdCuentaPasivo();
            }
            return "";
        }

        @Override
        public String getColumnName(int col) {
            if (col == 0) {
                return "Descripcion";
            } else if (col == 1) {
                return "Cta. Inventario";
            } else if (col == 2) {
                return "Cta. Pasivo";
            }
            return "";
        }

        // Fixed to String for every column, so the model does not depend on any row being present.
        @Override
        public Class getColumnClass(int c) {
            return String.class;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Columns 1 and 2 hold the two account codes and are editable, while the description
            // in column 0 is not.
            if (col == 1 || col == 2) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int col) {
            // Blank input, and codes that fail validation on conn, leave the bean untouched and
            // only show a message.
            if (!aValue.toString().equals("") && Gt.validarCuenta(conn, aValue.toString(), true)) {
                beanDatosRetaceos bean = columnsRetaceos.get(row);

                // The bean is changed before saving because actualizar sends both account fields
                // from it. For example, editing column 1 on a row with inventory A and liability B
                // saves the new inventory code with B unchanged.
                if (col == 2) {
                    bean.setIdCuentaPasivo(aValue.toString());
                }
                if (col == 1) {
                    bean.setIdCuentaInventario(aValue.toString());
                }
                // actualizar returns true on failure. The open editor, if any, is cancelled, and
                // the rows are reread with loadRetaceos, which replaces the bean just changed with
                // the stored values.
                if (actualizar(bean)) {
                    if (tablaRetaceo.getCellEditor() != null) {
                        tablaRetaceo.getCellEditor().cancelCellEditing();
                    }
                    Ap.GetMessage("Se produjo un error al actualizar.", 1, "");
                    loadRetaceos();
                } else {
                    fireTableCellUpdated(row, col);
                }

            } else {
                Ap.GetMessage("La cuenta no existe.", 1, "");
            }
        }
    };
    private Connection conn;
    private JTable tablaRetaceo;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    public ConfiguracionesRetaceosCompras(Connection conn, JTable tablaRetaceo) {
        this.conn = conn;
        this.tablaRetaceo = tablaRetaceo;
    }

    /**
     * Reads the retaceo rows of the current company, sorted by name, and then rebinds the model
     * and column setup. Any exception is shown in a message and printed, and it is not rethrown.
     */
    public void loadRetaceos() {
        String sql = "select b.ID_CUENTA_INVENTARIO,"
                + "b.ID_CUENTA_PASIVO,"
                + "b.id_retaceo_empresa, "
                + "a.nombre_retaceo from far_retaceos a, "
                + "far_retaceos_empresas b "
                + "where a.id_retaceo = b.id_retaceo and   "
                + "b.id_empresa = " + FrameMain.IdEmpresa + " "
                + "and   a.IMPORTAR_PARTIDA_CONTABLE_COMPRA = 1 "
                + "ORDER BY a.nombre_retaceo ";

        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The list is emptied only once the query has returned, so a failing query keeps the
            // old rows.
            columnsRetaceos.clear();
            beanDatosRetaceos bean = null;

            while (rs.next()) {
                bean = new beanDatosRetaceos();
                bean.setNombreRetaceo(rs.getString("nombre_retaceo"));
                bean.setIdCuentaPasivo(rs.getString("ID_CUENTA_PASIVO"));
                bean.setIdCuentaInventario(rs.getString("ID_CUENTA_INVENTARIO"));
                bean.setIdRetaceoEmpresa(rs.getString("id_retaceo_empresa"));
                columnsRetaceos.add(bean);
            }
            rs.close();
            stmt.close();
            // Reassigning the model rebuilds the table's columns, so widths, renderers and editors
            // are set after it on every load.
            tablaRetaceo.setModel(dataModelRetaceos);
            tablaRetaceo.getColumn(tablaRetaceo.getColumnName(0)).setPreferredWidth(734);
            tablaRetaceo.getColumn(tablaRetaceo.getColumnName(1)).setPreferredWidth(150);
            tablaRetaceo.getColumn(tablaRetaceo.getColumnName(2)).setPreferredWidth(150);
            tablaRetaceo.getColumn(tablaRetaceo.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
            tablaRetaceo.getColumn(tablaRetaceo.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
            tablaRetaceo.getColumn(tablaRetaceo.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
            tablaRetaceo.getColumn(tablaRetaceo.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());

            tablaRetaceo.setRowHeight(20);
            tablaRetaceo.setFont(new Font("Tahoma", Font.PLAIN, 13));
            tablaRetaceo.clearSelection();

        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
            System.out.println(e1);
        }
    }

    /**
     * Saves both account codes of one row in one UPDATE, binding them as parameters and appending
     * the row's id_retaceo_empresa to the WHERE. Returns false on success, and true after showing
     * the message of any exception.
     */
    private boolean actualizar(beanDatosRetaceos bean) {
        String sql = "update far_retaceos_empresas set "
                + "ID_CUENTA_PASIVO = ?, "
                + "ID_CUENTA_INVENTARIO = ? "
                + "where id_retaceo_empresa = " + bean.getIdRetaceoEmpresa() + " ";
        try {
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, bean.getIdCuentaPasivo());
            stmt.setString(2, bean.getIdCuentaInventario());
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
     * One table row: id_retaceo_empresa for updates, the name shown in column 0, and the inventory
     * and liability codes shown in columns 1 and 2.
     */
    public class beanDatosRetaceos {
        private String idRetaceoEmpresa;
        private String nombreRetaceo;
        private String idCuentaPasivo;
        private String idCuentaInventario;

        public String getIdRetaceoEmpresa() {
            return idRetaceoEmpresa;
        }

        public void setIdRetaceoEmpresa(String idAfp) {
            this.idRetaceoEmpresa = idAfp;
        }

        public String getNombreRetaceo() {
            return nombreRetaceo;
        }

        public void setNombreRetaceo(String nombreAfp) {
            this.nombreRetaceo = nombreAfp;
        }

        public String getIdCuentaPasivo() {
            return idCuentaPasivo;
        }

        public void setIdCuentaPasivo(String idCuentaPasivoLaboral) {
            this.idCuentaPasivo = idCuentaPasivoLaboral;
        }

        public String getIdCuentaInventario() {
            return idCuentaInventario;
        }

        public void setIdCuentaInventario(String idCuentaPasivoPatronal) {
            this.idCuentaInventario = idCuentaPasivoPatronal;
        }
    }
}
