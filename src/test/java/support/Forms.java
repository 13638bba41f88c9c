/*
 * Helpers built on App. sql runs a query on the program's own connection and returns the first
 * column of the first row. until polls for a value, select and choose act on tables and combo
 * boxes on the event thread, and report returns the text of a shown preview.
 */
package support;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Small form and database helpers for the budget and partner tests. */
public final class Forms {

    private Forms() {
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Parameters are bound in order from index 1. Only the first row's first column is read, and
     * an empty result gives null.
     */
    public static String sql(String q, Object... p) throws Exception {
        PreparedStatement s = App.conn().prepareStatement(q);
        for (int i = 0; i < p.length; i++) {
            s.setObject(i + 1, p[i]);
        }
        ResultSet rs = s.executeQuery();
        String v = rs.next() ? rs.getString(1) : null;
        s.close();
        return v;
    }

    /** Polls c until it gives expected (any value but null when expected is null), for up to 10 s. */
    public static String until(Callable<String> c, String expected) throws Exception {
        String v = null;
        for (int i = 0; i < 100; i++) {
            v = c.call();
            // With expected null any value but null ends the wait. The last value is returned even
            // after a timeout, so callers must check it, as select does.
            if (expected == null ? v != null : expected.equals(v)) {
                break;
            }
            Thread.sleep(100);
        }
        return v;
    }

    /** Selects, waiting up to 10 s for it, the first row whose cell in the column shows value. */
    public static void select(JTable t, int column, String value) throws Exception {
        String found = until(() -> {
            // A one-element array lets the lambda write the result. The scan runs backward, so the
            // last assignment is the lowest matching index, that is, the first matching row.
            int[] row = {-1};
            edt(() -> {
                for (int r = t.getRowCount() - 1; r >= 0; r--) {
                    if (String.valueOf(t.getValueAt(r, column)).equals(value)) {
                        row[0] = r;
                    }
                }
                if (row[0] >= 0) {
                    t.setRowSelectionInterval(row[0], row[0]);
                }
            });
            // An empty string marks success, because null would make until keep polling.
            return row[0] >= 0 ? "" : null;
        }, null);
        if (found == null) {
            throw new AssertionError("no row " + value);
        }
    }

    public static void choose(JComboBox<?> c, String text) throws Exception {
        edt(() -> {
            for (int i = 0; i < c.getItemCount(); i++) {
                // There is no break, so the last item that starts with the text ends up selected.
                // When no item matches, the selection is left unchanged and no error is raised.
                if (String.valueOf(c.getItemAt(i)).startsWith(text)) {
                    c.setSelectedIndex(i);
                }
            }
        });
    }

    /** Text of every element of the report shown in the preview window with the given title. */
    public static String report(String name) throws Exception {
        return App.text(App.preview(name));
    }

}
