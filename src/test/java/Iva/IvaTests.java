/*
 * Static helpers that drive the VAT book windows and the database the tests share. Data goes in by
 * direct SQL inserts (proveedor, operacion) whose new ids are read back with poll. Windows are
 * driven by setting fields on the event thread and pressing buttons through App. The program
 * writes in the background, so every result is read through poll or nextWindow, which retry every
 * 100 ms instead of reading once.
 */
package Iva;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

import support.App;

/** Helpers shared by the VAT book tests: typing into a field, and reading a report the program previews. */
final class IvaTests {

    private IvaTests() {
    }

    /** Sets the field's text and releases Enter on it, as a user typing it does (on the event thread). */
    static void type(Object window, String field, String text) {
        type(window, field, text, KeyEvent.VK_ENTER);
    }

    /** Sets the field's text and releases the given key on it. */
    static void type(Object window, String field, String text, int key) {
        Component c = (Component) App.get(window, field);
        ((JTextComponent) c).setText(text);
        // setText alone fires no key listener, so a KEY_RELEASED event with no character is
        // dispatched to run the handlers that react to the key.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    /** Writes the form's first line as a sale on account 511.01 of the amount and VAT rate (on the event thread). */
    static void line(Window form, String monto, String iva) {
        javax.swing.JTable lines = (javax.swing.JTable) App.get(form, "jTable1");
        // An edit in progress would write its own value back into the model when it stops, so it
        // is cancelled before the cells are set.
        if (lines.getCellEditor() != null) {
            lines.getCellEditor().cancelCellEditing();
        }
        // Columns 0, 1, 3 and 4 receive account, description, amount and VAT rate; column 2 is
        // left as it is.
        lines.getModel().setValueAt("511.01", 0, 0);
        lines.getModel().setValueAt("VENTA", 0, 1);
        lines.getModel().setValueAt(monto, 0, 3);
        lines.getModel().setValueAt(iva, 0, 4);
    }

    /** Opens the book's CSV load from its list window, loads the given lines (separator ';') and returns the load dialog. */
    static Window csv(Window list, String dialogClass, String... lines) throws Exception {
        // A new temporary file per call, deleted when the JVM exits; Files.write puts each given
        // line followed by the line separator.
        java.io.File f = java.io.File.createTempFile("iva", ".csv");
        f.deleteOnExit();
        java.nio.file.Files.write(f.toPath(), java.util.Arrays.asList(lines));
        App.click(list, "rga<br>CSV");
        Window d = App.window(dialogClass);
        // invokeAndWait touches the Swing components only on the event thread, and the fields are
        // set before the click below.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ((JTextComponent) App.get(d, "archivo")).setText(f.getName());
            ((JTextComponent) App.get(d, "txtSeparador")).setText(";");
            try {
                // The archivo text gets only the file name, so the File itself is put into the
                // dialog's private file field by reflection; if the field is absent,
                // IllegalStateException is thrown.
                java.lang.reflect.Field file = d.getClass().getDeclaredField("file");
                file.setAccessible(true);
                file.set(d, f);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        App.click(d, "Iniciar Carga");
        return d;
    }

    /** Opens the book's import from its list window and imports the operations of the invoicing system of the given days, all branches. */
    static Window importa(Window list, String button, String dialogClass, String from, String to) throws Exception {
        App.click(list, button);
        Window d = App.window(dialogClass);
        // Dates are given as yyyy/MM/dd text, the form these tests set every date picker with.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ((calendar2.gnu.gui.datepicker.JPanelDatePicker) App.get(d, "fechaInicio")).setText(from);
            ((calendar2.gnu.gui.datepicker.JPanelDatePicker) App.get(d, "fechaFin")).setText(to);
        });
        App.click(d, "Importar");
        return d;
    }

    /** Adds the supplier "PROVEEDOR doc" with register "NRCdoc" and returns its id. */
    static String proveedor(String doc) throws Exception {
        // The name and the credit register both come from doc, so a unique doc gives a unique
        // supplier.
        App.conn().createStatement().executeUpdate("insert into far_proveedores (nombre_proveedor, credito_fiscal, gran_contribuyente, activo)"
                + " values ('PROVEEDOR " + doc + "', 'NRC" + doc + "', 'No', 'A')");
        // max(id_proveedor) is taken as the new row's id, which holds while no other insert
        // reaches the table in between.
        return poll("select max(id_proveedor) from far_proveedores");
    }

    /** Adds an operation of the invoicing system (branch 1) and returns its id. */
    static String operacion(String tipo, String fecha, String doc, String persona, double totalConIva) throws Exception {
        // persona goes into both id_proveedor and id_cliente, so one id serves purchase and sale
        // types alike; values are joined into the SQL text, so doc must hold no quote.
        App.conn().createStatement().executeUpdate("insert into far_operaciones (id_sucursal, id_tipo_operacion, fecha_operacion, factura_proveedor, num_documento,"
                + " id_proveedor, id_cliente, total_con_iva, total_exento, estado) values (1, " + tipo + ", '" + fecha + "', '" + doc + "', '" + doc + "', "
                + persona + ", " + persona + ", " + totalConIva + ", 0, 'A')");
        return poll("select max(id_operacion) from far_operaciones");
    }

    /** The first column of the first row of the query, waiting up to 10 s for a row; "" if none comes. */
    static String poll(String sql) throws Exception {
        // 100 tries, 100 ms apart, about 10 s in all. Each try reads only the first row; a null
        // first column returns null, not "".
        for (int i = 0; i < 100; i++) {
            java.sql.ResultSet rs = App.conn().createStatement().executeQuery(sql);
            if (rs.next()) {
                return rs.getString(1);
            }
            Thread.sleep(100);
        }
        // "" means no row came in time, so an assertEquals on the result fails showing an empty
        // value.
        return "";
    }

    /** Searches the list by document number and selects the first row. */
    static void select(Window list, String doc) throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ((calendar2.gnu.gui.datepicker.JPanelDatePicker) App.get(list, "calendarPanel")).setText("2026/01/01");
            IvaTests.type(list, "Codigo", doc);
            ((javax.swing.JTable) App.get(list, "jTable1")).setRowSelectionInterval(0, 0);
        });
    }

    /** Waits for a showing window of the class other than the given one. */
    static Window nextWindow(String className, Window old) throws InterruptedException {
        // Up to 200 checks, 100 ms apart, about 20 s. Skipping old lets a second window of the
        // same class be told apart from one already open.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w != old && w.isShowing() && w.getClass().getName().equals(className)) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no new " + className);
    }

    /** Sets the report window's dates and layout (index in its "reporte" combo), presses Generar and returns the text of the report it previews. */
    static String report(Window w, String from, String to, int layout) throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ((javax.swing.JComboBox<?>) App.get(w, "reporte")).setSelectedIndex(layout);
            ((calendar2.gnu.gui.datepicker.JPanelDatePicker) App.get(w, "calendarPanel")).setText(from);
            ((calendar2.gnu.gui.datepicker.JPanelDatePicker) App.get(w, "calendarPanel2")).setText(to);
        });
        App.click(w, "Generar");
        return App.text(App.preview(null));
    }
}
