/*
 * Creates a charge note and a remittance with unique references through the NotaCargoTest and
 * PriladexTest helpers, then opens the cheques report. A blank start date must be refused with a
 * message. The report for December 2026 must show both documents as pipe-separated rows, each with
 * the account and its amount. With mostrarChequesIsr ticked, the same range must list neither
 * document.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Transacciones Bancarias: the report lists the month's notes and deposits with their totals, and with Impuesto S/Renta only those with it; missing dates are refused. */
class ReporteChequesTest {

    @Test
    void reportListsTheMonthsTransactions() throws Exception {
        // The modulo keeps the numeric part below 100000, so the reference is the prefix plus at
        // most five digits, e.g. NC4821.
        String referencia = "NC" + System.nanoTime() % 100000;
        NotaCargoTest.nueva("menuBancosNotasCargo", referencia);
        String remesa = "RE" + System.nanoTime() % 100000;
        // The remittance is dated 2026/12/14, so it falls inside the December range the report is
        // run on.
        PriladexTest.nueva("menuBancosPriladex", remesa, "2026/12/14");
        App.menu("menuChequesEmitidos");
        Window w = App.window("Reportes.ReporteCheques");
        App.clearMessages();
        // An empty text clears the start date; that is the case the first click must refuse.
        Ui.fecha(w, "calendarPanel1", "");
        App.click(w, "Generar Reporte");
        assertEquals("Debe de seleccionar la fecha de inicio.", App.message());

        Ui.fecha(w, "calendarPanel1", "2026/12/01");
        Ui.fecha(w, "calendarPanel2", "2026/12/31");
        App.click(w, "Generar Reporte");
        String text = Ui.report();
        assertTrue(text.contains("|NOTA DE CARGO|" + referencia + "||CUENTA CORRIENTE 0001|15.75|"), text);
        assertTrue(text.contains("|REMESA|" + remesa + "|"), text);
        assertTrue(text.contains(remesa + "||CUENTA CORRIENTE 0001|300.25|"), text);

        // Cheques con Impuesto S/Renta: only the documents with income tax withheld, none of these.
        SwingUtilities.invokeAndWait(() -> ((JCheckBox) App.get(w, "mostrarChequesIsr")).setSelected(true));
        App.click(w, "Generar Reporte");
        text = Ui.report();
        // One check covers both documents: the report fails if either reference appears.
        assertFalse(text.contains(referencia) || text.contains(remesa), text);
        Ui.close(w);
    }
}
