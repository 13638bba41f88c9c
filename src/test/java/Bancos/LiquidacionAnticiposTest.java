/*
 * Fills a liquidation with two journal lines and checks that the unbalanced entry is refused. It
 * then balances the entry and reads the saved cheque, with its debit and credit sums, from
 * aco_cheques_asiento.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Liquidacion de Ant. Proveedores: a balanced liquidation is saved; an unbalanced one is refused. */
class LiquidacionAnticiposTest {

    @Test
    void balancedLiquidationIsSavedUnbalancedRefused() throws Exception {
        App.menu("menuBancosLiquidacionAntProveedores");
        Window admin = App.window("Bancos.LiquidacionAnticiposProveedoresAdministrador");
        App.click(admin, "N<u>u</u>evo");
        // Nuevo first brings up a supplier list; it is closed so that the new liquidation form is
        // the window in use.
        Ui.close(App.window("Documentos.ListaProveedores"));
        Window nueva = App.window("Bancos.LiquidacionAnticiposProveedoresNuevo");
        String referencia = "LA-" + System.nanoTime();
        Ui.fecha(nueva, "fecha", "2026/12/14");
        Ui.type(nueva, "noReferencia", referencia);
        Ui.type(nueva, "concepto", "LIQUIDACION ANTICIPO");
        Ui.press(nueva, "jButton1");
        Ui.line(nueva, "jTable1", "211.01", "PROVEEDOR", "200.00");
        Ui.press(nueva, "jButton1");
        Ui.line(nueva, "jTable1", "112.01.001", "ANTICIPO", "150.00");
        // Sets column 3 of the second line to H, making it the credit side: 200.00 against 150.00
        // leaves a 50.00 difference, which the save refuses.
        SwingUtilities.invokeAndWait(() -> ((JTable) App.get(nueva, "jTable1")).getModel().setValueAt("H", 1, 3));
        App.clearMessages();
        App.click(nueva, "Guardar");
        assertTrue(App.message().contains("no puede ser diferente de cero"));

        // With the credit raised to 200.00 both sides total 200, which the sums below confirm.
        Ui.line(nueva, "jTable1", "112.01.001", "ANTICIPO", "200.00");
        App.click(nueva, "Guardar");
        ResultSet rs = Ui.row("select c.id_transaccion_bancaria, c.total_cheque, (select sum(debe) from aco_cheques_asiento a where a.id_cheque = c.id_cheque), "
                + "(select sum(haber) from aco_cheques_asiento a where a.id_cheque = c.id_cheque) from aco_cheques c where c.num_documento = '" + referencia + "'");
        // Type 100 is the type this test expects for a liquidation; its total_cheque stays 0 while
        // the journal entry carries the 200.
        assertEquals(100, rs.getInt(1));
        assertEquals(0, rs.getDouble(2), 0.001);
        assertEquals(200, rs.getDouble(3), 0.001);
        assertEquals(200, rs.getDouble(4), 0.001);
        Ui.close(nueva, admin);
    }
}
