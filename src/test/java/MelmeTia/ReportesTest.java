/*
 * Fixed-asset report tests that open the report window from its menu, set the date range and
 * generate a preview. They then check the preview text, where fields are separated by "|". The
 * assets come from MovimientosTest.asset, so each test sees its own depreciation rows next to any
 * already in the database. The expected amounts are read from af_activos_fijos_depreciaciones with
 * the same range split as the report.
 */
package MelmeTia;

import static MelmeTia.BienesTest.text;
import static MelmeTia.MovimientosTest.asset;
import static MelmeTia.MovimientosTest.date;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;

/** Fixed-asset reports, filled from the windows that print them. */
class ReportesTest {

    /** The text of the next report preview shown (closed afterwards). */
    static String report() throws Exception {
        // The preview is read and closed by App.preview with a null argument, and App.text returns
        // its contents.
        return App.text(App.preview(null));
    }

    /** The Activo fijo report from its menu over the range desde to hasta (yyyy/MM/dd). */
    static String activoFijo(String desde, String hasta) throws Exception {
        // The report window is opened from its menu and found by its class name; its two calendars
        // are set below.
        App.menu("jMenuItem16");
        Window w = App.window("Reportes.ReporteMelmeTia");
        SwingUtilities.invokeAndWait(() -> {
            date(w, "calendarPanel", desde);
            date(w, "calendarPanel2", hasta);
        });
        App.click(w, "Generar");
        String r = report();
        SwingUtilities.invokeAndWait(w::dispose);
        return r;
    }

    @Test
    void activoFijoListsTheCompanysAssetsOnlyWithTheDepreciationBeforeAndInTheRange() throws Exception {
        String mine = "MESA REPORTE " + System.nanoTime();
        // The asset is created while this query prefix is built. format with 2 decimals gives the
        // thousands commas the report prints.
        String depreciado = "select format(sum(valor_depreciado), 2) from af_activos_fijos_depreciaciones where id_activo_fijo = " + asset(mine) + " and fecha_fin_mes ";
        // The expected figures are split as the report splits them: depreciation up to the day
        // before the range, and depreciation inside it.
        String anterior = Forms.sql(depreciado + "<= '2026-11-30'"), periodo = Forms.sql(depreciado + "between '2026-12-01' and '2026-12-31'");
        String other = "SILLA OTRA EMPRESA " + System.nanoTime();
        String id = asset(other);
        try (Statement st = App.conn().createStatement()) {
            // The second asset is moved to company 2, so the assertFalse below shows the report
            // lists only company 1.
            st.executeUpdate("update af_activos_fijos set id_empresa = 2 where id_activo_fijo = " + id);
        }
        String r = activoFijo("2026/12/01", "2026/12/31");
        assertTrue(r.contains("|Del 01/12/2026 al 31/12/2026|") && r.contains("|Dep. al 30/11/2026|"), r);
        assertTrue(r.contains(mine + "|") && r.contains("|1,000.00|" + anterior + "|" + periodo + "|"), r);
        assertFalse(r.contains(other), r);
    }

    @Test
    void activoFijoProratesTheDepreciationToTheDaysOfAMidMonthRange() throws Exception {
        String mine = "MESA QUINCENA " + System.nanoTime();
        asset(mine);
        String r = activoFijo("2026/07/15", "2026/09/15");
        // A range that starts mid-month prorates by days. For example, 133.36 before the range
        // plus 43.09 within it is 176.45 in total, and 1,000.00 minus 176.45 leaves 823.55.
        assertTrue(r.contains("|Dep. al 14/07/2026|") && r.contains(mine + "|") && r.contains("|1,000.00|133.36|43.09|176.45|823.55|"), r);
    }
}
