/*
 * Wraps a JTable supplied by the caller. loadTableEmpresasDependientes queries the companies
 * linked as dependents of idEmpresa, fills the empresas list and installs a two-column model over
 * it: a checkbox and a name. Ticking a box writes straight into the list's beans, and
 * getEmpresasSeleccionadas reads them back later, so the load must run before any selection is
 * read.
 */
package Reportes;

import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Fills a report window's "Empresas a Consolidar" table with the companies that depend on the open
 * company (aco_empresas_dependientes) and returns the ticked ones.
 */
public class gridEmpresasDependientes {
    private ApplicationMessages Ap = new ApplicationMessages();
    private Connection conn;
    private JTable table;
    private String idEmpresa;
    /**
     * The list is the model's only data; each load clears it and refills it, which drops earlier
     * ticks.
     */
    private ArrayList<beansGenericoString> empresas = new ArrayList<beansGenericoString>();

    private AbstractTableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return empresas.size();
        }

        public Object getValueAt(int row, int col) {
            // Column 0 returns the bean's boolean, which the Boolean column class below makes the
            // table draw as a checkbox.
            return col == 0 ? empresas.get(row).isSeleccion() : empresas.get(row).getNombre();
        }

        public String getColumnName(int col) {
            return col == 0 ? "" : "Empresa";
        }

        public Class getColumnClass(int col) {
            return col == 0 ? Boolean.class : String.class;
        }

        public boolean isCellEditable(int row, int col) {
            return col == 0;
        }

        public void setValueAt(Object aValue, int row, int col) {
            // Only column 0 is editable, so any write is a tick; parseBoolean turns "true" in any
            // letter case into true and every other text into false.
            empresas.get(row).setSeleccion(Boolean.parseBoolean(aValue.toString()));
            fireTableCellUpdated(row, col);
        }
    };

    public gridEmpresasDependientes(Connection conn, JTable table, String idEmpresa) {
        this.conn = conn;
        this.table = table;
        this.idEmpresa = idEmpresa;
    }

    public void loadTableEmpresasDependientes() {
        String sql = "SELECT b.ID_EMPRESA, b.NOMBRE_EMPRESA FROM aco_empresas_dependientes a, aco_empresas b "
                + "WHERE a.ID_EMPRESA_DEPENDIENTE = b.ID_EMPRESA AND a.ID_EMPRESA = ? ORDER BY b.NOMBRE_EMPRESA";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after executeQuery succeeds, so a failing prepare or query
            // leaves the previous companies in place.
            empresas.clear();
            while (rs.next()) {
                empresas.add(new beansGenericoString(rs.getString(1), rs.getString(2)));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // After an error the model is still installed below, so the table shows whatever the
            // list holds at that point.
            Ap.GetMessage(e.toString(), 1, "");
        }
        // Setting the model rebuilds the table's columns, so the widths have to be applied again
        // after every load.
        table.setModel(dataModel);
        table.getColumnModel().getColumn(0).setPreferredWidth(25);
        table.getColumnModel().getColumn(1).setPreferredWidth(280);
    }

    /**
     * The ids of the ticked companies, each preceded by a comma (",3,5"), so the text can follow
     * the open company's id in an IN list. Empty when none is ticked.
     */
    public String getEmpresasSeleccionadas() {
        // A checkbox still being edited has not yet reached its bean; stopping the edit first
        // makes sure the last click is counted.
        if (table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }
        StringBuilder ids = new StringBuilder();
        for (beansGenericoString empresa : empresas) {
            if (empresa.isSeleccion()) {
                ids.append(",").append(empresa.getId());
            }
        }
        return ids.toString();
    }
}
