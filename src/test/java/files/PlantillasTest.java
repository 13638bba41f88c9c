/*
 * Exercises the journal-template windows that several menu items open
 * (Asientos.AsientosAdministrador and Asientos.AsientosNuevo). The helper nueva first saves a
 * template with no lines to check the empty-template message, then fills a detail row through the
 * table model, saves it and reads the new id by name. The first test checks the stored kind and
 * line values, renames the template and deletes it. The second test loops over the other menu
 * items, checks that each stores its own id_tipo_asiento, and removes each template through
 * borrar.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/** Ficheros - Plantillas (Partidas Manuales, Cheques, Iva Ventas, Iva Compras, Priladex): a template is saved with its kind, edited and deleted. */
class PlantillasTest {

    /** Opens the template window of the menu item, saves a one-line template and returns its id. */
    private static String nueva(String menu, String name) throws Exception {
        App.menu(menu);
        Window w = App.window("Asientos.AsientosAdministrador");
        Ui.press(w, "jButton1");
        Window d = App.window("Asientos.AsientosNuevo");
        Ui.type(d, "nombreAsiento", name);
        App.clearMessages();
        Ui.press(d, "jButton1");
        // Only the start of the message is pinned; the rest of its text is not checked.
        assertTrue(Ui.answered().startsWith("Debe de ingresar por lo menos una cuenta"));
        Ui.press(d, "jButton2");
        // Lets the jButton2 click run before the detail table is touched, since the block below
        // writes to row 0.
        Ui.settle();
        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(d, "tableAsientosDetalle");
            // An editor still open would write its own value back into the cell when editing
            // stops; cancelling it first keeps the values set below.
            if (t.getCellEditor() != null) {
                t.getCellEditor().cancelCellEditing();
            }
            // The values go straight to the model, so 0, 2 and 4 are model column indexes. Columns
            // 1 and 3 are never set here, yet the stored row is expected to read D and Si.
            t.getModel().setValueAt("411.01", 0, 0);
            t.getModel().setValueAt("GASTO", 0, 2);
            t.getModel().setValueAt("25.50", 0, 4);
        });
        Ui.press(d, "jButton1");
        // Waits up to 5 s (50 × 100 ms) for the dialog to close after saving. It does not fail if
        // the dialog stays open; the later asserts catch that.
        for (int i = 0; i < 50 && d.isShowing(); i++) {
            Thread.sleep(100);
        }
        Ui.settle();
        // An exact match on the name is enough because the name carries a nanoTime suffix.
        String id = Forms.sql("select id_asiento from aco_asientos where nombre_asiento = '" + name + "'");
        assertTrue(Ui.row(w, "jTable1", 1, name) >= 0, "listed " + name);
        return id;
    }

    /**
     * Selects the row by its name in column 1, deletes it with jButton3 and waits for the message.
     * A question is answered with App.answer, which is yes unless a test changes it. Then the
     * window is closed.
     */
    private static void borrar(Window w, String name) throws Exception {
        Ui.row(w, "jTable1", 1, name);
        Ui.press(w, "jButton3");
        Ui.answered();
        Ui.close(w);
    }

    @Test
    void partidasManualesTemplateIsSavedEditedAndDeleted() throws Exception {
        String name = "PLANTILLA " + System.nanoTime();
        String id = nueva("menuFicherosPlantillas", name);
        // Kind 4 belongs to this menu item. The typed cells give 411.01, GASTO and 25.50, while D
        // and Si are not typed by the test.
        assertEquals("4|411.01|GASTO|D|25.50|Si", Forms.sql("select concat(a.id_tipo_asiento, '|', d.cuenta, '|', d.concepto, '|', d.debe_haber, '|', d.monto, '|', d.impuesto) "
                + "from aco_asientos a join aco_asientos_detalle d on d.id_asiento = a.id_asiento where a.id_empresa = 1 and a.id_asiento = " + id));
        Window w = App.window("Asientos.AsientosAdministrador");
        Ui.row(w, "jTable1", 1, name);
        Ui.press(w, "jButton2");
        Window d = App.window("Asientos.AsientosNuevo");
        Ui.type(d, "nombreAsiento", name + " B");
        Ui.press(d, "jButton1");
        for (int i = 0; i < 50 && d.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertEquals(name + " B|1", Forms.sql("select concat(a.nombre_asiento, '|', count(*)) from aco_asientos a join aco_asientos_detalle d "
                + "on d.id_asiento = a.id_asiento where a.id_asiento = " + id + " group by a.nombre_asiento"));
        // The template now carries the new name, so borrar must look for name + " B".
        borrar(w, name + " B");
        assertEquals("0", Forms.sql("select count(*) from aco_asientos where id_asiento = " + id));
        assertEquals("0", Forms.sql("select count(*) from aco_asientos_detalle where id_asiento = " + id));
    }

    @Test
    void eachTemplateMenuSavesItsKind() throws Exception {
        // Each pair holds a menu field of FrameMain and the id_tipo_asiento it is expected to
        // store.
        String[][] kinds = { { "ficherosPlantillaCheques", "3" }, { "ficherosPlantillaVentas", "2" }, { "ficherosPlantillaCompras", "1" },
                { "menuFicherosPlantillasPriladex", "5" } };
        for (String[] k : kinds) {
            String name = "PLANTILLA " + k[1] + " " + System.nanoTime();
            String id = nueva(k[0], name);
            assertEquals(k[1], Forms.sql("select id_tipo_asiento from aco_asientos where id_asiento = " + id), k[0]);
            // Closing each window matters: App.window returns the first showing window of that
            // class, so an old window left open could be picked in the next pass.
            borrar(App.window("Asientos.AsientosAdministrador"), name);
        }
    }
}
