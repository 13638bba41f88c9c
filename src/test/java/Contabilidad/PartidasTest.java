/*
 * Drives the accounting entry screens through the Swing UI and checks the results directly in the
 * aco_partidas and aco_partidas_detalle tables. The helpers hold the steps the tests repeat: crear
 * opens the header dialog and returns the detail window, linea adds one debit or credit line,
 * close posts a window-closing event, and select narrows the grid to one entry. Tests that seed
 * rows with SQL use the session month read from the main frame. Concepts and ids get a
 * System.nanoTime suffix so repeated runs do not collide. Closing is only posted to the event
 * queue, so tests sleep before they query what the close saved.
 */
package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import net.sf.jasperreports.engine.JasperPrint;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.App;
import support.Forms;
import support.Ui;

/** Partidas Contables: new entry through PartidasCrear, PartidasNueva and PartidasNuevaAgregar. */
class PartidasTest {

    /**
     * Throws ClassCastException if the named component is not a JTextField.
     */
    static String text(Object w, String field) {
        return ((JTextField) App.get(w, field)).getText();
    }

    /** Opens PartidasCrear from the administrator and saves a header of type D; returns PartidasNueva. */
    static Window crear(Window adm, String concepto) throws Exception {
        // jButton5 is the button whose press is followed by the PartidasCrear lookup, so it is the
        // administrator's new-entry button.
        Ui.press(adm, "jButton5");
        Window crear = App.window("Contabilidad.PartidasCrear");
        // Runs on the event thread and finishes before typing starts. DIARIO is the choice whose
        // rows the tests later query with id_tipo_partida 'D'.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(crear, "tipoPartida")).setSelectedItem("DIARIO"));
        // Periodo is expected in the form YYYY/MM. substring(5) takes the month and substring(0,
        // 4) the year, so YYYY/MM becomes 15/MM/YYYY. This keeps the document inside the period,
        // so the month check tested below passes.
        String mes = ((JTextField) App.get(adm, "Periodo")).getText();
        Ui.type(crear, "fechaPartida", "15/" + mes.substring(5) + "/" + mes.substring(0, 4));
        Ui.type(crear, "Concepto", concepto);
        App.answer = JOptionPane.YES_OPTION; // the date may repeat another entry's
        Ui.press(crear, "jButton1");
        Window nueva = App.window("Contabilidad.PartidasNueva");
        // Clears the messages left by saving the header so the caller's assertions only see
        // messages from its own steps.
        App.clearMessages();
        return nueva;
    }

    /**
     * Comentario carries the account code, so each line can be told apart. doClick inside
     * invokeAndWait means the add handler has returned before linea does, and the caller can read
     * its message at once.
     */
    static void linea(Window agregar, String cuenta, String debe, String haber) throws Exception {
        Ui.type(agregar, "CodigoCuenta", cuenta);
        Ui.type(agregar, "debe", debe);
        Ui.type(agregar, "haber", haber);
        Ui.type(agregar, "Comentario", "linea " + cuenta);
        SwingUtilities.invokeAndWait(((AbstractButton) App.get(agregar, "jButton1"))::doClick);
    }

    static void close(Window w) throws Exception {
        // A WINDOW_CLOSING event, unlike dispose, runs the window's closing handling, which the
        // descuadrada checks depend on. invokeLater returns at once, so callers sleep before
        // querying.
        SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    }

    /**
     * The header dialog validates in order: first a missing concept, then a document month that
     * differs from the period.
     */
    @Test
    void unbalancedOrIncompleteEntriesAreRefusedOrMarked() throws Exception {
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        Ui.press(adm, "jButton5");
        Window crear = App.window("Contabilidad.PartidasCrear");
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(crear, "tipoPartida")).setSelectedItem("DIARIO"));
        // This fixed date is expected to fall outside the session's month, which triggers the
        // second message once a concept is present.
        Ui.type(crear, "fechaPartida", "15/01/2020");
        // Clears old messages so App.message returns the one from this press.
        App.clearMessages();
        Ui.press(crear, "jButton1");
        assertEquals("Debe de digitar concepto de la partida", App.message());
        Ui.type(crear, "Concepto", "FUERA DEL MES");
        Ui.press(crear, "jButton1");
        assertEquals("El mes del documento no es igual a la del periodo.", App.message());
        // The refused dialog is closed so that crear can open a new one.
        crear.dispose();

        String concepto = "DESCUADRE " + System.nanoTime();
        Window nueva = crear(adm, concepto);
        // The entry is found by its concept, which the nanoTime suffix makes unique, because this
        // test never reads its id.
        String where = " where id_empresa = 1 and concepto = '" + concepto + "'";
        Ui.press(nueva, "btnAgregarCuentas");
        Window agregar = App.window("Contabilidad.PartidasNuevaAgregar");
        App.clearMessages();
        // An account code missing from the catalogue is refused.
        linea(agregar, "999.99", "1.00", "0.00");
        assertTrue(App.message().contains("no existe"));
        App.message();
        // Debit and credit on the same line are refused. The message is passed to assertTrue so a
        // failure shows its text.
        linea(agregar, "111.01", "5.00", "5.00");
        { String m = App.message(); assertTrue(m.contains("debe y haber en una misma linea"), m); }
        // A single 50.00 debit with no matching credit leaves a difference of 50.00. Closing then
        // marks the entry descuadrada = 'S'.
        linea(agregar, "111.01", "50.00", "0.00");
        agregar.dispose();
        close(nueva);
        Thread.sleep(500);
        assertEquals("S", Forms.sql("select descuadrada from aco_partidas" + where));
        adm.dispose();
    }

    /** Shows only the given entry in the administrator's grid and selects it. */
    static void select(Window adm, String id) throws Exception {
        // All three steps run in one event-thread task, so LoadTable has refilled the grid before
        // row 0 is selected. If the filter leaves no rows, setRowSelectionInterval throws
        // IllegalArgumentException.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) App.get(adm, "Codigo")).setText(id);
            ((PartidasAdministrador) adm).LoadTable();
            ((JTable) App.get(adm, "jTable1")).setRowSelectionInterval(0, 0);
        });
    }

    @Test
    void entryIsCreatedEditedPreviewedAndDeleted() throws Exception {
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        String concepto = "PRUEBA " + System.nanoTime();
        Window nueva = crear(adm, concepto);
        // The id is read back through the unique concept. The where clause then narrows to company
        // 1, this id and type D.
        String id = Forms.sql("select id_partida from aco_partidas where concepto = '" + concepto + "'");
        String where = " where id_empresa = 1 and id_partida = '" + id + "' and id_tipo_partida = 'D'";
        Ui.press(nueva, "btnAgregarCuentas");
        Window agregar = App.window("Contabilidad.PartidasNuevaAgregar");
        // 100.00 debit on 111.01 against 100.00 credit on 511.01 balances, so the close is
        // expected to store 'N' and two detail rows.
        linea(agregar, "111.01", "100.00", "0.00");
        linea(agregar, "511.01", "0.00", "100.00");
        agregar.dispose();
        close(nueva);
        Thread.sleep(500);
        assertEquals("N", Forms.sql("select descuadrada from aco_partidas" + where));
        assertEquals("2", Forms.sql("select count(*) from aco_partidas_detalle" + where));

        // The entry is selected again before each button, whatever the grid showed after the
        // previous step.
        select(adm, id);
        // jButton4 reopens the header in PartidasCrear for the selected entry; saving it with
        // jButton1 updates the concept in place.
        Ui.press(adm, "jButton4");
        Window editar = App.window("Contabilidad.PartidasCrear");
        Ui.type(editar, "Concepto", concepto + " EDITADA");
        Ui.press(editar, "jButton1");
        Thread.sleep(1000);
        assertEquals(concepto + " EDITADA", Forms.sql("select concepto from aco_partidas" + where));

        select(adm, id);
        // jButton6 produces a report that App.preview returns as a JasperPrint; at least one page
        // means the entry was filled in.
        Ui.press(adm, "jButton6");
        JasperPrint jp = App.preview(null);
        assertTrue(jp.getPages().size() > 0);

        select(adm, id);
        // Answers the delete confirmation with yes before the press shows it.
        App.answer = JOptionPane.YES_OPTION;
        Ui.press(adm, "jButton3");
        { String m = App.message(); assertTrue(m.contains("ELIMINAR"), m); }
        Thread.sleep(1000);
        // Both the header and its two lines must be gone, so deleting an entry also removes its
        // detail rows.
        assertEquals("0", Forms.sql("select count(*) from aco_partidas" + where));
        assertEquals("0", Forms.sql("select count(*) from aco_partidas_detalle" + where));
        adm.dispose();
    }

    @Test
    void templateLinesAreAddedToTheOpenEntry() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        // The id is D4 followed by up to five digits of nanoTime. The template name reuses it, so
        // the combo search below finds only this template.
        String id = "D4" + (System.nanoTime() % 100000), nombre = "PLANTILLA " + id;
        try (Statement st = App.conn().createStatement()) {
            // The header is seeded directly, dated day 04 of the session month in YYYY/MM/DD form,
            // with no detail lines.
            st.executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto)"
                    + " values(1,'" + id + "','" + mes + "','D','" + mes + "/04','" + id + "','CON PLANTILLA')");
            // The template's generated id_asiento is read back and links its two detail lines.
            st.executeUpdate("insert into aco_asientos(id_tipo_asiento,activo,nombre_asiento,permitir_edicion,id_empresa) values(4,'A','" + nombre + "',1,1)",
                    Statement.RETURN_GENERATED_KEYS);
            ResultSet k = st.getGeneratedKeys();
            k.next();
            st.executeUpdate("insert into aco_asientos_detalle(id_asiento,id_linea,concepto,debe_haber,monto,cuenta) values"
                    + "(" + k.getString(1) + ",1,'ALQUILER','D',300,'411.01'),(" + k.getString(1) + ",2,'PAGO','H',300,'111.01')");
        }
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        select(adm, id);
        // jButton2 opens the selected existing entry in PartidasNueva; jButton9 there opens the
        // template picker.
        Ui.press(adm, "jButton2");
        Window nueva = App.window("Contabilidad.PartidasNueva");
        Ui.press(nueva, "jButton9");
        Window plantilla = App.window("Contabilidad.PartidasPlantilla");
        // Items are matched by substring because the item text may hold more than the name. Later
        // matches override earlier ones.
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> combo = (JComboBox<?>) App.get(plantilla, "idPlantilla");
            for (int i = 0; i < combo.getItemCount(); i++)
                if (String.valueOf(combo.getItemAt(i)).contains(nombre))
                    combo.setSelectedIndex(i);
        });
        Ui.press(plantilla, "jButton1");
        Thread.sleep(1000);
        // group_concat ordered by linea shows the template copied in its own order: 'D' becomes
        // debe 300.00 and haber 0.00, 'H' the reverse.
        assertEquals("411.01:300.00:0.00,111.01:0.00:300.00", Forms.sql("select group_concat(concat(id_cuenta,':',debe,':',haber) order by linea)"
                + " from aco_partidas_detalle where id_empresa = 1 and id_partida = '" + id + "' and id_tipo_partida = 'D'"));
        // The open entry's grid must show the two copied lines without being reopened.
        assertEquals(2, ((JTable) App.get(nueva, "jTable1")).getRowCount());
        close(nueva);
        adm.dispose();
    }

    @Test
    void lockedEntryCannotBeEditedOrDeleted() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        // where starts at "from", so it can follow any select list.
        String id = "D3" + (System.nanoTime() % 100000), where = " from aco_partidas where id_empresa = 1 and id_partida = '" + id + "'";
        App.conn().createStatement().executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto)"
                + " values(1,'" + id + "','" + mes + "','D','" + mes + "/02','" + id + "','PARA BLOQUEAR')");
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        select(adm, id);
        JTable tabla = (JTable) App.get(adm, "jTable1");
        // Column 5 of the grid is the lock flag. Setting it saves bloqueo_actualizacion at once,
        // since the next line asserts without sleeping.
        SwingUtilities.invokeAndWait(() -> tabla.setValueAt(Boolean.TRUE, 0, 5));
        assertEquals("Si", Forms.sql("select bloqueo_actualizacion" + where));
        select(adm, id);
        App.clearMessages();
        Ui.press(adm, "jButton4");
        // Edit and delete are both refused with the same text, and the row count below proves the
        // delete did not run.
        assertEquals("La partida se encuentra bloqueda.", App.message());
        Ui.press(adm, "jButton3");
        assertEquals("La partida se encuentra bloqueda.", App.message());
        assertEquals("1", Forms.sql("select count(*)" + where));
        select(adm, id);
        // Unlocks again so the seeded entry is not left locked.
        SwingUtilities.invokeAndWait(() -> tabla.setValueAt(Boolean.FALSE, 0, 5));
        assertEquals("No", Forms.sql("select bloqueo_actualizacion" + where));
        adm.dispose();
    }

    /** Every text the filled report shows, joined. */
    @Test
    void entriesOfARangeArePrinted() throws Exception {
        // The document is day 03 of the session month, so the day 01 to day 28 range below
        // includes it.
        String mes = (String) App.get(App.frameMain(), "MesContable");
        String id = "D7" + (System.nanoTime() % 100000);
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto)"
                    + " values(1,'" + id + "','" + mes + "','D','" + mes + "/03','" + id + "','IMPRIMIR')");
            // Both lines carry 1234.5, one as debit and one as credit, so the entry is balanced.
            st.executeUpdate("insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,linea,debe,haber)"
                    + " values(1,'" + id + "','" + mes + "','D','111.01',1,1234.5,0),(1,'" + id + "','" + mes + "','D','511.01',2,0,1234.5)");
        }
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        // jButton10 opens the range-print dialog, where desde and hasta both set to the id limit
        // the report to this entry.
        Ui.press(adm, "jButton10");
        Window imprimir = App.window("Contabilidad.PartidasAdministradorImprimir");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imprimir, "calendarPanel")).setText(mes + "/01");
            ((JPanelDatePicker) App.get(imprimir, "calendarPanel2")).setText(mes + "/28");
            ((JTextField) App.get(imprimir, "desde")).setText(id);
            ((JTextField) App.get(imprimir, "hasta")).setText(id);
        });
        Ui.press(imprimir, "jButton1");
        String shown = App.text(App.preview(null));
        // The pipes around the id show it as a whole cell, and 1234.5 must print with grouping and
        // two decimals as 1,234.50.
        assertTrue(shown.contains("|" + id + "|") && shown.contains("1,234.50") && shown.contains("VENTAS LOCALES"), shown);
        imprimir.dispose();
        adm.dispose();
    }
}
