/*
 * Builds two income statement templates through the editor windows and checks their group and
 * account rows, then deletes both and checks nothing of them is left. template runs the whole
 * chain, Nuevo, then the edit window, a group and an account in it, and returns the new id_modelo
 * read by name.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/** Plantillas - Estados de Resultado: a new template gets a group and an account, then is deleted with them. */
class EstadosResultadosTest {

    private static String template(String name) throws Exception {
        Window w = App.window("EstadoResultados.estadoResultadosAdministrador");
        Ui.press(w, "jButton1");
        Window n = App.window("EstadoResultados.estadoResultadosNuevo");
        Ui.type(n, "nombreModelo", name);
        Ui.press(n, "jButton1");
        Window editar = App.window("EstadoResultados.estadoResultadosEditar");
        Ui.press(editar, "jButton3");
        Window grupo = App.window("EstadoResultados.estadoResultadosNuevoGrupo");
        Ui.type(grupo, "nombreGrupo", "INGRESOS");
        Ui.type(grupo, "orden", "1");
        Ui.pick(grupo, "sumaResta", "Si");
        Ui.pick(grupo, "mostrarSumatoria", "No");
        Ui.press(grupo, "jButton2");
        // Pauses after saving the group, before the account dialog that picks it is opened.
        Thread.sleep(300);
        Ui.press(editar, "jButton5");
        Window cuenta = App.window("EstadoResultados.estadoResultadosNuevoCuenta");
        Ui.pick(cuenta, "nombreGrupo", "INGRESOS");
        // setText fires no key event, so a KEY_RELEASED is dispatched on the event thread for any
        // key listener on idCuenta to see the typed code.
        SwingUtilities.invokeAndWait(() -> {
            JTextField id = (JTextField) App.get(cuenta, "idCuenta");
            id.setText("511.01");
            id.dispatchEvent(new KeyEvent(id, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_1, '1'));
        });
        Ui.press(cuenta, "jButton2");
        Thread.sleep(300);
        Ui.settle();
        Ui.close(editar);
        // Returns null when no template with that name was saved.
        return Forms.sql("select id_modelo from aco_modelos_estados_resultados where id_empresa = 1 and nombre_modelo = '" + name + "'");
    }

    @Test
    void templateWithGroupAndAccountIsSavedAndDeleted() throws Exception {
        String name = "ESTADO " + System.nanoTime();
        App.menu("ficherosPlantillasEstadoResultados");
        Window w = App.window("EstadoResultados.estadoResultadosAdministrador");
        String id = template(name);
        // a second template may hold the same group number and account
        String otro = template(name + " B");
        assertEquals("INGRESOS|1|Si|511.01", Forms.sql("select concat(g.nombre_grupo, '|', g.id_grupo, '|', g.suma, '|', c.id_cuenta) "
                + "from aco_modelos_estados_resultados_grupos g join aco_modelos_estados_resultados_cuentas c "
                + "on c.id_modelo = g.id_modelo and c.id_grupo = g.id_grupo where g.id_modelo = " + id));
        // One account row under the second template shows the repeat was stored, not refused.
        assertEquals("1", Forms.sql("select count(*) from aco_modelos_estados_resultados_cuentas where id_modelo = " + otro));
        // Each template is found by name in column 0, deleted with jButton3 and its answer taken.
        for (String n : new String[] { name, name + " B" }) {
            assertTrue(Ui.row(w, "jTable1", 0, n) >= 0);
            Ui.press(w, "jButton3");
            Ui.answered();
        }
        // Both counts at 0 show that deleting a template also removes its groups and accounts.
        assertEquals("0", Forms.sql("select count(*) from aco_modelos_estados_resultados_grupos where id_modelo in (" + id + "," + otro + ")"));
        assertEquals("0", Forms.sql("select count(*) from aco_modelos_estados_resultados_cuentas where id_modelo in (" + id + "," + otro + ")"));
        Ui.close(w);
    }
}
