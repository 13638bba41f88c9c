package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import org.junit.jupiter.api.Test;

import support.App;

/** Transacciones Bancarias: the report lists the month's notes with their totals; missing dates are refused. */
class ReporteChequesTest {

    @Test
    void reportListsTheMonthsTransactions() throws Exception {
        String referencia = "NC" + System.nanoTime() % 100000;
        NotaCargoTest.nueva("menuBancosNotasCargo", referencia);
        App.menu("menuChequesEmitidos");
        Window w = App.window("Reportes.ReporteCheques");
        App.clearMessages();
        Ui.fecha(w, "calendarPanel1", "");
        App.click(w, "Generar Reporte");
        assertEquals("Debe de seleccionar la fecha de inicio.", App.message());

        Ui.fecha(w, "calendarPanel1", "2026/12/01");
        Ui.fecha(w, "calendarPanel2", "2026/12/31");
        App.click(w, "Generar Reporte");
        String text = Ui.report();
        assertTrue(text.contains("|NOTA DE CARGO|" + referencia + "||CUENTA CORRIENTE 0001|15.75|"), text);
        Ui.close(w);
    }
}
