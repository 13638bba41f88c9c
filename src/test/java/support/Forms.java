package support;

import java.awt.Window;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/** Small form and database helpers for the budget and partner tests. */
public final class Forms {

    private Forms() {
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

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
            return row[0] >= 0 ? "" : null;
        }, null);
        if (found == null) {
            throw new AssertionError("no row " + value);
        }
    }

    public static void choose(JComboBox<?> c, String text) throws Exception {
        edt(() -> {
            for (int i = 0; i < c.getItemCount(); i++) {
                if (String.valueOf(c.getItemAt(i)).startsWith(text)) {
                    c.setSelectedIndex(i);
                }
            }
        });
    }

    /** Text of every element of the report shown in the preview window with the given title. */
    public static String report(String name) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JFrame && name.equals(((JFrame) w).getTitle())) {
                    JRViewer v = App.find(((JFrame) w).getContentPane(), JRViewer.class, x -> true);
                    Object ctx = App.get(v, "viewerContext");
                    Method m = ctx.getClass().getMethod("getJasperPrint");
                    JasperPrint jp = (JasperPrint) m.invoke(ctx);
                    StringBuilder sb = new StringBuilder();
                    for (JRPrintPage p : jp.getPages()) {
                        for (JRPrintElement e : p.getElements()) {
                            if (e instanceof JRPrintText) {
                                sb.append(((JRPrintText) e).getFullText()).append('|');
                            }
                        }
                    }
                    w.dispose();
                    return sb.toString();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("report not shown: " + name + " " + App.message());
    }

}
