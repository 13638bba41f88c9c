/*
 * Wraps App.get so tests reach components by the program's field names, and it does every read and
 * write on the event thread. press only queues the click and returns at once. Callers therefore
 * follow it with settle, answered or App.window before they check anything.
 */
package support;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Presses, fills, picks and closes the named fields and windows of the program, on the event thread. */
public class Ui {
    protected Ui() {
    }

    /** Clicks the button held in the field, later on the event thread (it may open a modal dialog). */
    public static void press(Object w, String field) {
        // The cast fails with ClassCastException if the field does not hold a button.
        AbstractButton b = (AbstractButton) App.get(w, field);
        SwingUtilities.invokeLater(b::doClick);
    }

    public static void type(Object w, String field, String text) throws Exception {
        // The call waits until the text has been set on the event thread.
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) App.get(w, field)).setText(text));
    }

    public static void pick(Object w, String field, int index) throws Exception {
        // An index out of range fails inside invokeAndWait and reaches the caller wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(w, field)).setSelectedIndex(index));
    }

    /** Selects the first item whose text contains the given text. */
    public static void pick(Object w, String field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> c = (JComboBox<?>) App.get(w, field);
            for (int i = 0; i < c.getItemCount(); i++) {
                // Matches on part of the item text and takes the first match. Forms.choose instead
                // uses a prefix and keeps the last match.
                if (String.valueOf(c.getItemAt(i)).contains(text)) {
                    c.setSelectedIndex(i);
                    return;
                }
            }
            throw new AssertionError("no item " + text + " in " + field);
        });
    }

    /** Selects the table row whose cell in the column equals the value; returns its index or -1. */
    public static int row(Object w, String field, int column, String value) throws Exception {
        // Carries the index out of the lambda. It stays -1 when nothing matches, and then the
        // table's selection is left as it was.
        AtomicReference<Integer> found = new AtomicReference<>(-1);
        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(w, field);
            for (int i = 0; i < t.getRowCount(); i++) {
                // Cells are compared through String.valueOf, so an empty cell matches only the
                // text "null".
                if (value.equals(String.valueOf(t.getValueAt(i, column)))) {
                    t.setRowSelectionInterval(i, i);
                    found.set(i);
                    return;
                }
            }
        });
        return found.get();
    }

    public static void close(Window... ws) throws Exception {
        for (Window w : ws) {
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }

    /** Reads the next message box's text once the watcher has closed it and its caller has gone on. */
    public static String answered() throws Exception {
        String m = App.message();
        // The 400 ms let the code that showed the box carry on after the box returns. settle then
        // runs whatever that code queued.
        Thread.sleep(400);
        settle();
        return m;
    }

    /** Waits until the event thread has run everything queued so far. */
    public static void settle() throws Exception {
        // The empty task returns only after every event queued before it has run. Events queued
        // later are not waited for.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
