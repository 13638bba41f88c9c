package Bancos;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.App;

/** Small steps the bank tests share beside support.Ui: set dates, add entry lines, read rows and reports. */
final class Ui extends support.Ui {
    private Ui() {
    }

    static void fecha(Window w, String field, String value) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((JPanelDatePicker) App.get(w, field)).setText(value));
    }

    /** Selects the first row of the window's table that shows the value in any column. */
    static void select(Window w, String table, String value) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(w, table);
            for (int i = 0; i < t.getRowCount(); i++) {
                for (int j = 0; j < t.getColumnCount(); j++) {
                    if (value.equals(String.valueOf(t.getValueAt(i, j)))) {
                        t.setRowSelectionInterval(i, i);
                        return;
                    }
                }
            }
            throw new AssertionError("no row shows " + value);
        });
    }

    /** Searches the list for the text typed into the field and ticks the first row found. */
    static void marcar(Window lista, String field, String text) throws Exception {
        type(lista, field, text);
        App.click(lista, "Buscar");
        settle();
        SwingUtilities.invokeAndWait(() -> ((JTable) App.get(lista, "jTable1")).getModel().setValueAt(true, 0, 0));
    }

    /** Types account, concept and amount into the last line of an entry table (columns 0, 2 and 4). */
    static void line(Window w, String table, String cuenta, String concepto, String monto) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(w, table);
            if (t.isEditing()) {
                t.getCellEditor().cancelCellEditing();
            }
            int row = t.getRowCount() - 1;
            t.getModel().setValueAt(cuenta, row, 0);
            t.getModel().setValueAt(concepto, row, 2);
            t.getModel().setValueAt(monto, row, 4);
        });
    }

    /** The first row of a query, waiting up to 10 s for it to appear. */
    static ResultSet row(String sql) throws Exception {
        for (int i = 0; i < 50; i++) {
            ResultSet rs = App.conn().createStatement().executeQuery(sql);
            if (rs.next()) {
                return rs;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no row: " + sql);
    }

    /** Waits for the report preview (a frame holding a JRViewer), reads the text of its filled report and closes it. */
    static String report() throws Exception {
        return App.text(App.preview(null));
    }
}
