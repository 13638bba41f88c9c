/*
 * disponible opens the availability window, reads column 2 of the first row and of the last
 * (total) row, and closes the window again. The test takes one reading before a single deposit and
 * one after it.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Disponibilidad Bancaria: a new deposit raises the account's available balance and the total row by its amount. */
class DisponibilidadTest {

    static double[] disponible() throws Exception {
        App.menu("menuDisponibilidadBancaria");
        Window w = App.window("Bancos.DisponibilidadBancaria");
        // A two-slot array lets the lambda on the event thread hand back both values: slot 0 is
        // the first row, slot 1 the total row.
        double[] d = new double[2];
        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(w, "jTable");
            // Column 2 of the model must hold Double values for this cast to succeed.
            d[0] = (Double) t.getModel().getValueAt(0, 2);
            d[1] = (Double) t.getModel().getValueAt(t.getModel().getRowCount() - 1, 2);
        });
        Ui.close(w);
        return d;
    }

    @Test
    void depositRaisesAvailableBalance() throws Exception {
        double[] antes = disponible();
        PriladexTest.nueva("menuBancosPriladex", "RE-" + System.nanoTime(), "2026/12/14");
        double[] despues = disponible();
        // 300.25 is the amount PriladexTest.nueva always enters, so a reading of 1000.00 before
        // must become 1300.25 after.
        assertEquals(antes[0] + 300.25, despues[0], 0.001);
        assertEquals(antes[1] + 300.25, despues[1], 0.001);
    }
}
