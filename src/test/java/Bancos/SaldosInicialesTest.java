/*
 * Opens the opening-balance window, expects ledger account 111.02.001 in the first row, and
 * selects it before editing. The amount "X1" must be refused with a message. "2,500.75" must be
 * accepted with its thousands comma and stored as 2500.75 in aco_cuentas.saldo_bancos.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Saldos Iniciales: the opening balance of the bank's ledger account; a bad amount is refused. */
class SaldosInicialesTest {

    @Test
    void openingBalanceIsStoredAndBadAmountRefused() throws Exception {
        App.menu("menuBancosSaldosIniciales");
        Window w = App.window("Bancos.BancosSaldosIniciales");
        // The table is read and its row selected on the event thread, so the check runs against
        // the table's loaded state.
        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(w, "jTable1");
            assertEquals("111.02.001", t.getValueAt(0, 0));
            t.setRowSelectionInterval(0, 0);
        });
        Ui.press(w, "jButton5");
        Ui.type(w, "saldoInicial", "X1");
        App.clearMessages();
        Ui.press(w, "jButton1");
        assertEquals("El Saldo no es valido.", App.message());

        Ui.type(w, "saldoInicial", "2,500.75");
        Ui.press(w, "jButton1");
        assertTrue(App.message().contains("Actualizar"));
        // The query asks for a nonzero saldo_bancos and Ui.row polls until such a row exists, so
        // the check waits for the save instead of racing it.
        assertEquals(2500.75, Ui.row("select saldo_bancos from aco_cuentas where id_empresa = 1 and id_cuenta = '111.02.001' and saldo_bancos <> 0").getDouble(1), 0.001);
        Ui.close(w);
    }
}
