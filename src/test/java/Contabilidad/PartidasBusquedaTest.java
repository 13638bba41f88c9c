/*
 * Three tests insert entries straight into aco_partidas and aco_partidas_detalle, keyed by random
 * ids and unique comments, and then drive the search windows from the UI. The first searches by
 * comment, expects the single matching line, and opens its entry, which must show both of its
 * lines. The second uses the conversion search: both lines match, and ticking the second line in
 * the conversion window must set that line's conversion flag to 'Si' in the database. The third
 * puts a locked entry in the month before the open one and expects opening it to be refused with a
 * message.
 */
package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.Statement;
import java.time.YearMonth;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.App;
import support.Forms;
import support.Ui;

/** Busqueda: finds entry lines of the month by their comment and opens their entry. */
class PartidasBusquedaTest {

    @Test
    void findsLinesByCommentAndOpensTheirEntry() throws Exception {
        // MesContable on the main frame holds the open month as yyyy/MM, e.g. 2026/12. It is used
        // both as mes_contable and, with a day appended, as fecha_documento.
        String mes = (String) App.get(App.frameMain(), "MesContable");
        // The id is a letter prefix plus at most five digits. The comment carries nanoTime, so the
        // search matches only this test's line.
        String id = "D9" + (System.nanoTime() % 100000), comentario = "BUSCAR " + System.nanoTime();
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto)"
                    + " values(1,'" + id + "','" + mes + "','D','" + mes + "/10','" + id + "','PARA BUSCAR')");
            // The entry balances at 25 on each side, but only the first line carries the searched
            // comment; that is why exactly one row is expected.
            st.executeUpdate("insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,linea,debe,haber,comentario)"
                    + " values(1,'" + id + "','" + mes + "','D','111.01',1,25,0,'" + comentario + "'),"
                    + "(1,'" + id + "','" + mes + "','D','511.01',2,0,25,'OTRA')");
        }
        App.menu("menuBusqueda");
        Window busqueda = App.window("Contabilidad.PartidasBusqueda");
        JTable tabla = (JTable) App.get(busqueda, "jTable1");
        SwingUtilities.invokeAndWait(() -> ((JTextField) App.get(busqueda, "Concepto")).setText(comentario));
        Ui.press(busqueda, "jButton1");
        // A fixed half-second wait lets the search fill the table before its rows are counted.
        Thread.sleep(500);
        assertEquals(1, tabla.getRowCount());
        // Column 4 of the results shows the line's account, and it must be the first line's
        // account.
        assertEquals("111.01", tabla.getValueAt(0, 4));
        SwingUtilities.invokeAndWait(() -> tabla.setRowSelectionInterval(0, 0));
        Ui.press(busqueda, "jButton2");
        Window nueva = App.window("Contabilidad.PartidasNueva");
        // The opened entry shows all of its lines, not just the one the search found.
        assertEquals(2, ((JTable) App.get(nueva, "jTable1")).getRowCount());
        nueva.dispose();
        busqueda.dispose();
    }

    @Test
    void conversionMarksTheChosenLinesOfAnEntry() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        String id = "D5" + (System.nanoTime() % 100000), comentario = "CONVERTIR " + System.nanoTime();
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto)"
                    + " values(1,'" + id + "','" + mes + "','D','" + mes + "/12','" + id + "','PARA CONVERTIR')");
            // Both lines carry the comment and start with conversion 'No', so both are listed and
            // only the ticked one may change.
            st.executeUpdate("insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,linea,debe,haber,comentario,conversion)"
                    + " values(1,'" + id + "','" + mes + "','D','111.01',1,40,0,'" + comentario + "','No'),"
                    + "(1,'" + id + "','" + mes + "','D','511.01',2,0,40,'" + comentario + "','No')");
        }
        App.menu("menuProcesosConversion");
        Window busqueda = App.window("Contabilidad.PartidasConversionBusqueda");
        JTable tabla = (JTable) App.get(busqueda, "jTable1");
        SwingUtilities.invokeAndWait(() -> ((JTextField) App.get(busqueda, "Concepto")).setText(comentario));
        Ui.press(busqueda, "jButton1");
        Thread.sleep(500);
        assertEquals(2, tabla.getRowCount());
        SwingUtilities.invokeAndWait(() -> tabla.setRowSelectionInterval(0, 0));
        Ui.press(busqueda, "jButton2");
        Window nueva = App.window("Contabilidad.PartidasConversionNueva");
        JTable lineas = (JTable) App.get(nueva, "jTable1");
        SwingUtilities.invokeAndWait(() -> lineas.setValueAt(Boolean.TRUE, 1, 0));
        assertEquals("No,Si", Forms.sql("select group_concat(conversion order by linea) from aco_partidas_detalle where id_empresa = 1 and id_partida = '" + id + "'"));
        nueva.dispose();
        busqueda.dispose();
    }

    @Test
    void lockedEntryOfAnotherMonthIsNotOpened() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        // The month goes through YearMonth to step back one, e.g. 2026/12 becomes 2026-12, then
        // 2026-11, then 2026/11; in January it rolls back to the previous December.
        String antes = YearMonth.parse(mes.replace('/', '-')).minusMonths(1).toString().replace('-', '/');
        String id = "D7" + (System.nanoTime() % 100000), comentario = "BLOQUEADA " + System.nanoTime();
        try (Statement st = App.conn().createStatement()) {
            // bloqueo_actualizacion = 'Si' is what makes this entry locked.
            st.executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto,bloqueo_actualizacion)"
                    + " values(1,'" + id + "','" + antes + "','D','" + antes + "/10','" + id + "','BLOQUEADA','Si')");
            st.executeUpdate("insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,linea,debe,haber,comentario)"
                    + " values(1,'" + id + "','" + antes + "','D','111.01',1,25,0,'" + comentario + "')");
        }
        App.menu("menuBusqueda");
        Window busqueda = App.window("Contabilidad.PartidasBusqueda");
        JTable tabla = (JTable) App.get(busqueda, "jTable1");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(busqueda, "calendarPanel")).setText(antes + "/01");
            ((JTextField) App.get(busqueda, "Concepto")).setText(comentario);
        });
        Ui.press(busqueda, "jButton1");
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> tabla.setRowSelectionInterval(0, 0));
        App.clearMessages();
        Ui.press(busqueda, "jButton2");
        // The expected text, its spelling and its trailing space are compared exactly as the
        // program shows them.
        assertEquals("La partida se encuentra bloqueda. ", App.message());
        busqueda.dispose();
    }
}
