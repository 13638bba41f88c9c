/*
 * Creates a 500.00 transfer dated 2026/12/14 between the first entries of the origin and
 * destination account pickers, with a unique reference. It then checks that one query finds both
 * sides: the outgoing row in aco_cheques with that reference, and the incoming row in aco_priladex
 * that points back to it. Each side must carry 500 and its own transaction type, 7 for the cheque
 * and 8 for the deposit.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import support.App;

/** Traspasos entre Cuentas: the outgoing cheque row and the incoming deposit row of one transfer. */
class TraspasosTest {

    @Test
    void transferWritesBothSides() throws Exception {
        App.menu("menuBancosTraspasos");
        Window admin = App.window("Bancos.TraspasosAdministrador");
        App.click(admin, "evo");
        Window nuevo = App.window("Bancos.TraspasosNuevo");
        String referencia = "TS-" + System.nanoTime();
        Ui.fecha(nuevo, "fecha", "2026/12/14");
        Ui.pick(nuevo, "cuentaBancoOrigen", 1);
        Ui.pick(nuevo, "cuentaBancoDestino", 1);
        Ui.type(nuevo, "noReferencia", referencia);
        Ui.type(nuevo, "montoTraspaso", "500.00");
        Ui.type(nuevo, "concepto", "TRASPASO DE FONDOS");
        App.click(nuevo, "Guardar");
        // The join on id_traspaso_origen = id_cheque yields a row only once both sides are saved,
        // and Ui.row keeps polling until it does.
        ResultSet rs = Ui.row("select c.total_cheque, c.id_transaccion_bancaria, p.total, p.id_transaccion_bancaria "
                + "from aco_cheques c join aco_priladex p on p.id_traspaso_origen = c.id_cheque where c.num_documento = '" + referencia + "'");
        assertEquals(500, rs.getDouble(1), 0.001);
        assertEquals(7, rs.getInt(2));
        assertEquals(500, rs.getDouble(3), 0.001);
        assertEquals(8, rs.getInt(4));
        Ui.close(nuevo, admin);
    }
}
