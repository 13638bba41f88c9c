/*
 * Drives the cash-flow template windows through the support helpers and checks each step in the
 * database. A template is created in the administrator window. A detail line is first saved with
 * an account list holding an unknown code, to get the validation message, and then with two valid
 * accounts. The saved rows are found again by the template's name. The template is then renamed
 * through the same new-template window, its two account rows must survive, and it is deleted with
 * both tables left empty for its id.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/** Plantillas - Flujo Efectivo: a template with a line over two accounts is saved, renamed with its lines kept, and deleted. */
class FlujoEfectivoTest {

    @Test
    void templateIsSavedEditedAndDeleted() throws Exception {
        // The nanoTime suffix keeps the name unique per run, so the later lookup by name finds
        // only this template.
        String name = "FLUJO " + System.nanoTime();
        App.menu("menuPlantillaFlujoEfectivo");
        Window w = App.window("FlujoEfectivo.acoModelosFlujoEfectivoAdministrador");
        Ui.press(w, "btnAgregar");
        Window n = App.window("FlujoEfectivo.acoModelosFlujoEfectivoNuevo");
        Ui.type(n, "nombreModelo", name);
        Ui.press(n, "btnAgregar");
        Window det = App.window("FlujoEfectivo.acoModelosFlujoEfectivoDetNuevo");
        Ui.pick(det, "idModeloGrupo", "OPERACION");
        Ui.type(det, "nombreModeloDet", "COBROS A CLIENTES");
        Ui.pick(det, "impacto", 1);
        Ui.type(det, "cuentas", "111.01,999.99");
        // Drops older message texts, so the answered() below reads the message of this save.
        App.clearMessages();
        Ui.press(det, "jButton1");
        assertEquals("El codigo de cuenta 999.99 no existe.", Ui.answered());
        Ui.type(det, "cuentas", "111.01, 111.02");
        Ui.press(det, "jButton1");
        // press only queues the click, so these pauses and the settle let the queued saves finish
        // before the database is read.
        Thread.sleep(300);
        Ui.press(n, "jButton1");
        Thread.sleep(500);
        Ui.settle();
        String id = Forms.sql("select id_modelo from aco_modelos_flujo_efectivo where id_empresa = 1 and nombre_modelo = '" + name + "'");
        // Group 1 and impact 1 come from the picks above, and the accounts are joined in id order.
        // The assertion expects the space typed after the comma to be gone from the stored code.
        assertEquals("1|1|111.01,111.02", Forms.sql("select concat(d.id_modelo_grupo, '|', d.impacto, '|', group_concat(c.id_cuenta order by c.id_cuenta)) "
                + "from aco_modelos_flujo_efectivo_det d join aco_modelos_flujo_efectivo_det_cuentas c on c.id_modelo_det = d.id_modelo_det "
                + "where d.id_modelo = " + id + " group by d.id_modelo_det"));

        // row gives -1 when the id is not listed; a match is also left selected, which btnEditar
        // acts on.
        assertTrue(Ui.row(w, "jTable1", 0, id) >= 0);
        Ui.press(w, "btnEditar");
        n = App.window("FlujoEfectivo.acoModelosFlujoEfectivoNuevo");
        Ui.type(n, "nombreModelo", name + " B");
        Ui.press(n, "jButton1");
        Thread.sleep(500);
        Ui.settle();
        // count(*) over the join counts account rows, so 2 means both accounts were kept through
        // the rename.
        assertEquals(name + " B|2", Forms.sql("select concat(m.nombre_modelo, '|', count(*)) from aco_modelos_flujo_efectivo m "
                + "join aco_modelos_flujo_efectivo_det d on d.id_modelo = m.id_modelo join aco_modelos_flujo_efectivo_det_cuentas c "
                + "on c.id_modelo_det = d.id_modelo_det where m.id_modelo = " + id + " group by m.nombre_modelo"));

        Ui.row(w, "jTable1", 0, id);
        Ui.press(w, "btnBorrar");
        // Waits for the delete's message (its text unchecked) so the counts below are read after
        // the delete has gone on.
        Ui.answered();
        assertEquals("0", Forms.sql("select count(*) from aco_modelos_flujo_efectivo_det where id_modelo = " + id));
        assertEquals("0", Forms.sql("select count(*) from aco_modelos_flujo_efectivo where id_modelo = " + id));
        Ui.close(w);
    }
}
