/*
 * Opens the cheque-number range form and first saves with a non-numeric start to get the
 * validation message. It then saves a real range and reads it back from aco_cheques_correlativos
 * by its starting number.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import support.App;

/** Correlativos de Cheques: a new cheque number range through correlativosChequesAdministrador and correlativosChequesNuevo. */
class CorrelativosTest {

    @Test
    void newRangeIsSavedAndBadNumbersRefused() throws Exception {
        App.menu("menuCorrelativosCheques");
        Window admin = App.window("CorrelativosCheques.correlativosChequesAdministrador");
        Ui.press(admin, "btnAgregar");
        Window nuevo = App.window("CorrelativosCheques.correlativosChequesNuevo");
        // Varies with each run, so the lookup by no_inicial finds this run's range and not one
        // saved by an earlier run.
        int inicial = 100000 + (int) (System.nanoTime() % 800000);
        Ui.pick(nuevo, "idCuentaBancaria", 1);
        Ui.type(nuevo, "noInicial", "ABC");
        App.clearMessages();
        App.click(nuevo, "Guardar");
        assertEquals("El numero inicial no es valido.", App.message());

        Ui.type(nuevo, "noInicial", Integer.toString(inicial));
        // The range spans 100 numbers, inicial to inicial + 99, and the last printed value sits
        // one below the first; all three are checked as stored.
        Ui.type(nuevo, "noFinal", Integer.toString(inicial + 99));
        Ui.type(nuevo, "ultimoImpreso", Integer.toString(inicial - 1));
        App.click(nuevo, "Guardar");
        ResultSet rs = Ui.row("select no_final, ultimo_impreso, id_cuenta_bancaria, id_usuario_creacion from aco_cheques_correlativos where no_inicial = '" + inicial + "'");
        assertEquals(inicial + 99, rs.getInt(1));
        assertEquals(inicial - 1, rs.getInt(2));
        assertEquals(1, rs.getInt(3));
        // The creating user is recorded as admin.
        assertEquals("admin", rs.getString(4));
        Ui.close(admin);
    }
}
