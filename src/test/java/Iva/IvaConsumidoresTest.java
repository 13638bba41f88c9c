/*
 * Tests drive the consumer sales book through its Swing windows and then check the aco_libros_iva
 * table or the text of the book's reports. The helper save inserts a client by JDBC and opens the
 * list and a new invoice form through nuevo. It fills the form on the event thread, saves, and
 * asserts the stored amount and state 'A'. Most tests call save and then open a report window,
 * reading it with IvaTests.report for each layout. Document numbers come from the clock modulo
 * 100000000, so each saved invoice gets its own number and client. One test changes the shared
 * ConstantesContables company type and restores it in a finally block.
 */
package Iva;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import Tools.ConstantesContables;

import org.junit.jupiter.api.Test;

import support.App;

/** Libro de Ventas a Consumidores: invoices entered in the form show in Libro Iva Consumidores and, exports, in its Anexo Exportaciones. */
class IvaConsumidoresTest {

    @Test
    void consumerInvoiceIsSavedAndReported() throws Exception {
        // An internal sale at 13% of 113.00; in the expected row the number appears twice as the
        // from and to of the range, then come the exempt, taxed, export and total columns, as the
        // later export test's message spells out.
        String doc = save(2, "113.00");
        App.menu("menuReportesLibrosIvaConsumidores");
        Window rep = App.window("Reportes.ReporteIvaConsumidores");
        // Layouts 0 and 1 are both read, so each print format has to show the same row for the
        // invoice.
        for (int layout = 0; layout < 2; layout++) {
            String text = IvaTests.report(rep, "2026/04/01", "2026/04/30", layout);
            assertTrue(text.contains("|" + doc + "|" + doc + "|0.00|113.00|0.00|113.00|"), text);
        }
        rep.dispose();

        App.menu("menuIvaVentasConsumidores");
        Window list = App.window("Iva.IvaConsumidores");
        IvaTests.select(list, doc);
        App.click(list, "Editar");
        Window edit = App.window("Iva.IvaConsumidoresNuevo");
        // The new amount goes straight into the table model's first line, column 3, on the event
        // thread, so no key handling of the cell editor is involved.
        SwingUtilities.invokeAndWait(() -> ((JTable) App.get(edit, "jTable1")).getModel().setValueAt("226.00", 0, 3));
        App.click(edit, "uardar");
        // The filter monto > 113 makes the query match only once the edit has been written, so the
        // old 113.00 row can't satisfy it.
        assertEquals("226.00", IvaTests.poll("select monto from aco_libros_iva where num_documento = '" + doc + "' and monto > 113"));
        edit.dispose();
        IvaTests.select(list, doc);
        App.click(list, "Borrar");
        // Deleting asks for confirmation first; App.message returns that dialog's text, which must
        // contain ELIMINAR.
        assertTrue(App.message().contains("ELIMINAR"));
        // A count of "0" is a valid answer, so the pause gives the delete time to finish before
        // the count is read.
        Thread.sleep(500);
        assertEquals("0", IvaTests.poll("select count(*) from aco_libros_iva where num_documento = '" + doc + "'"));
        list.dispose();
    }

    @Test
    void exportNeedsItsBcrNumberAndShowsInTheExportsAnnex() throws Exception {
        String doc = save(3, "250.00");
        App.menu("menuReportesLibrosIvaExportaciones");
        Window rep = App.window("Reportes.ReporteIvaExportaciones");
        for (int layout = 0; layout < 2; layout++) {
            String text = IvaTests.report(rep, "2026/04/01", "2026/04/30", layout);
            // A line at 0% of an export invoice (column 3) lands in the export column, 250.00,
            // with the exempt column at 0.00.
            assertTrue(text.contains("|" + doc + "|" + doc + "|0.00|0.00|250.00|250.00|"), "the 0% export is an export sale, not exempt: " + text);
        }
        // Index 2 of the invoice-type filter is the option the assertion message calls
        // Exportaciones; layout 0 is read again with it selected.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(rep, "cbxTipoFacturas")).setSelectedIndex(2));
        assertTrue(IvaTests.report(rep, "2026/04/01", "2026/04/30", 0).contains("|" + doc + "|"), "a typed export counts under Exportaciones");
        rep.dispose();
    }

    @Test
    void exportHasItsOwnColumnBesideALocalExemptSale() throws Exception {
        String exempt = save(1, "80.00");
        String export = save(3, "1000.00");
        App.menu("menuReportesLibrosIvaConsumidores");
        Window rep = App.window("Reportes.ReporteIvaConsumidores");
        for (int layout = 0; layout < 2; layout++) {
            String text = IvaTests.report(rep, "2026/04/01", "2026/04/30", layout);
            // Both invoices fall in April 2026, so one report holds both rows: 80.00 only in the
            // exempt column and 1,000.00, with its thousands separator, only in the export column.
            assertTrue(text.contains("|" + exempt + "|" + exempt + "|80.00|0.00|0.00|80.00|")
                    && text.contains("|" + export + "|" + export + "|0.00|0.00|1,000.00|1,000.00|"), "the export in its own column, the exempt sale exempt: " + text);
        }
        rep.dispose();
    }

    @Test
    void csvLoadAddsInvoicesAndRefusesALargeSaleWithoutIdDocument() throws Exception {
        // The second data row uses "9" followed by this number, so the two CSV rows can't collide
        // with each other.
        String doc = String.valueOf(System.currentTimeMillis() % 100000000);
        App.menu("menuIvaVentasConsumidores");
        Window list = App.window("Iva.IvaConsumidores");
        // The header names the 17 semicolon-separated fields. The first row is a 113 taxed sale
        // with no id document type or number. After an empty line, the second row has the same
        // blank id fields but 20000 taxed. Only the small sale is expected to be stored.
        Window d = IvaTests.csv(list, "Contabilidad.IvaConsumidoresCargaCSV",
                "sucursal;fecha;fecha iva;tipo;del;al;nombre;tipo doc;documento;caja;propinas;exentas;gravadas;exportacion;retenido;serie;resolucion",
                "1;22/05/2026;22/05/2026;FCF;" + doc + ";" + doc + ";CONSUMIDOR;;;1;0;0;113;0;;S1;R1", "",
                "1;22/05/2026;22/05/2026;FCF;9" + doc + ";9" + doc + ";CONSUMIDOR;;;1;0;0;20000;0;0;S1;R1");
        assertEquals("113.00", IvaTests.poll("select monto from aco_libros_iva where num_documento = '" + doc + "'"));
        // The loader handles rows after the first one is stored, and the zero count below holds
        // from the start, so the pause lets the second row be processed first.
        Thread.sleep(500);
        assertEquals("0", IvaTests.poll("select count(*) from aco_libros_iva where num_documento = '9" + doc + "'"));
        // The refused row is reported in the loader dialog's log text area rather than in a
        // message box.
        assertTrue(((JTextArea) App.get(d, "log")).getText().contains("el tipo de documento no puede ser vacio"));
        d.dispose();
        list.dispose();
    }

    @Test
    void importTakesTheInvoicesOfTheInvoicingSystem() throws Exception {
        String doc = String.valueOf(System.currentTimeMillis() % 100000000);
        // IvaTests.operacion creates an operation in the invoicing data for this document number
        // and returns its id. The import for July 2026 must carry over the amount as 33.90,
        // document type 2 and that operation id.
        String op = IvaTests.operacion("2", "2026-07-12", doc, "1", 33.9);
        App.menu("menuIvaVentasConsumidores");
        Window list = App.window("Iva.IvaConsumidores");
        Window d = IvaTests.importa(list, "WIFIN", "Iva.IvaConsumidoresImportar", "2026/07/01", "2026/07/31");
        assertEquals("33.90 2 " + op, IvaTests.poll("select concat(monto, ' ', id_tipo_documento, ' ', id_operacion) from aco_libros_iva where num_documento = '" + doc + "'"));
        d.dispose();
        list.dispose();
    }

    @Test
    void bookConsolidatedBySeriesGivesTheRangeAndSumsOfTheSeries() throws Exception {
        // The current company type is kept, because layout 2 is exercised with the type set to "6"
        // and other tests run with the original value.
        String tipo = ConstantesContables.getID_EMPRESA_TIPO_CONFIG();
        ConstantesContables.setID_EMPRESA_TIPO_CONFIG("6");
        try {
            // Each run gets its own series, so the consolidated row holds only the two invoices
            // saved below.
            String serie = "T" + System.currentTimeMillis() % 100000000;
            // Both numbers come from the clock, so the later exempt invoice has the larger number
            // and closes the range: FCF, series, first to last, 80.00 exempt plus 113.00 taxed
            // giving 193.00.
            String first = save(2, "113.00", serie);
            String last = save(1, "80.00", serie);
            App.menu("menuReportesLibrosIvaConsumidores");
            Window rep = App.window("Reportes.ReporteIvaConsumidores");
            String porSerie = IvaTests.report(rep, "2026/04/01", "2026/04/30", 2);
            assertTrue(porSerie.contains("|FCF|" + serie + "|" + first + "|" + last + "|80.00|113.00|0.00|193.00|"), porSerie);
            String predeterminado = IvaTests.report(rep, "2026/04/01", "2026/04/30", 0);
            // Only the text from the first "Totales|" onwards is compared, because the body rows
            // differ between the per-series and default layouts.
            assertEquals(predeterminado.substring(predeterminado.indexOf("Totales|")), porSerie.substring(porSerie.indexOf("Totales|")), "same totals as the default book");
            rep.dispose();
        } finally {
            ConstantesContables.setID_EMPRESA_TIPO_CONFIG(tipo);
        }
    }

    @Test
    void accountListIsBrowsedWithTheArrowsAndTakesTheChosenAccount() throws Exception {
        Window[] w = nuevo();
        // jButton2 on the invoice form opens the account picker ListaCuentasIva.
        support.Ui.press(w[1], "jButton2");
        Window cuentas = App.window("Iva.ListaCuentasIva");
        // A down-arrow key in the Nombre field of the picker moves through the list; after a pause
        // the window must still be showing.
        SwingUtilities.invokeAndWait(() -> IvaTests.type(cuentas, "Nombre", "", KeyEvent.VK_DOWN));
        Thread.sleep(600);
        assertTrue(cuentas.isShowing(), "the list stays open while the user moves through it");
        // The first column of the list's second row is the account the next key in Nombre is
        // expected to hand back to idCuentaPagar.
        String segunda = String.valueOf(((JTable) App.get(cuentas, "jTable1")).getValueAt(1, 0));
        SwingUtilities.invokeAndWait(() -> IvaTests.type(cuentas, "Nombre", ""));
        assertEquals(segunda, ((javax.swing.JTextField) App.get(w[1], "idCuentaPagar")).getText());
        support.Ui.close(w);
    }

    @Test
    void lineRefusesAnAccountThatDoesNotPost() throws Exception {
        // Account 999 exists and is active but has permitir_suma 'N', so the line must refuse it.
        App.conn().createStatement().executeUpdate("insert into aco_cuentas (id_empresa, id_cuenta, nombre_cuenta, permitir_suma, activo) values (1, '999', 'GRUPO', 'N', 'A')");
        try {
            Window[] w = nuevo();
            App.clearMessages();
            // Setting the account cell of the first line triggers the check. Two messages come out
            // in this order: first that the account doesn't post, then that it doesn't exist.
            SwingUtilities.invokeAndWait(() -> ((JTable) App.get(w[1], "jTable1")).getModel().setValueAt("999", 0, 0));
            assertEquals("La cuenta no permite sumar.", App.message());
            assertEquals("La cuenta no existe.", App.message());
            support.Ui.close(w);
        } finally {
            // Group rows for the account are removed before the account itself, so nothing keeps
            // pointing at it.
            App.conn().createStatement().executeUpdate("delete from aco_cuentas_grupos where id_empresa = 1 and id_cuenta = '999'");
            App.conn().createStatement().executeUpdate("delete from aco_cuentas where id_empresa = 1 and id_cuenta = '999'");
        }
    }

    /** Opens the book's window and a new invoice form with one empty line; returns both. */
    static Window[] nuevo() throws Exception {
        App.menu("menuIvaVentasConsumidores");
        Window list = App.window("Iva.IvaConsumidores");
        App.click(list, "Nuevo");
        Window form = App.window("Iva.IvaConsumidoresNuevo");
        // Agregar adds the single empty line that save and the account tests write into.
        App.click(form, "gregar");
        Thread.sleep(300);
        return new Window[] {list, form};
    }

    /**
     * The default series S1 matches the series written in the CSV test's rows.
     */
    static String save(int columna, String monto) throws Exception {
        return save(columna, monto, "S1");
    }

    /** Enters an invoice of April 2026 of the series in column 1 (exempt, line at 0%), 2 (internal, line at 13%) or 3 (export, line at 0%) with one line of the given amount; returns its number. */
    static String save(int columna, String monto, String serie) throws Exception {
        // The same number names the client, so each invoice is entered for its own new client.
        String doc = String.valueOf(System.currentTimeMillis() % 100000000);
        App.conn().createStatement().executeUpdate("insert into far_clientes (nombre_cliente, gran_contribuyente, activo) values ('CONSUMIDOR " + doc + "', 'No', 'A')");
        // The highest id is the client just inserted, as long as nothing else inserts between the
        // two statements.
        ResultSet id = App.conn().createStatement().executeQuery("select max(id_cliente) from far_clientes");
        id.next();
        String idCliente = id.getString(1);
        Window[] w = nuevo();
        Window list = w[0], form = w[1];
        SwingUtilities.invokeAndWait(() -> {
            IvaTests.type(form, "idCliente", idCliente);
            IvaTests.type(form, "nombreCliente", "CONSUMIDOR " + doc);
            IvaTests.type(form, "fechaDocumento", "10/04/2026");
            IvaTests.type(form, "noDocumentoDesde", doc);
            IvaTests.type(form, "noDocumentoHasta", doc);
            // Typing the account code also fires key 1 in the field, which the form's key handling
            // is given to react to.
            IvaTests.type(form, "idCuentaPagar", "111.01", KeyEvent.VK_1);
            IvaTests.type(form, "icvSerie", serie);
            IvaTests.type(form, "icvResolucion", "RES1");
            ((JComboBox<?>) App.get(form, "columnaIva")).setSelectedIndex(columna);
            // The tax rate of the line follows the column: 13 for an internal sale, 0 for an
            // exempt sale or an export.
            IvaTests.line(form, monto, columna == 2 ? "13" : "0");
        });
        // An export needs a preprinted BCR number. The first save must be refused with that
        // message; then the BCR number, destination and settlement date are filled in before the
        // real save.
        if (columna == 3) {
            App.click(form, "uardar");
            assertEquals("Debe de digitar el Numero Preimpreso BCR.", App.message());
            SwingUtilities.invokeAndWait(() -> {
                IvaTests.type(form, "noBcr", "BCR" + doc);
                IvaTests.type(form, "direccionDestino", "GUATEMALA");
                ((JPanelDatePicker) App.get(form, "fechaLiquidacion")).setText("2026/04/12");
            });
        }
        App.click(form, "uardar");
        // The row is read once, after a fixed pause rather than by polling, and must hold the
        // typed amount and state A.
        Thread.sleep(1000);
        ResultSet rs = App.conn().createStatement().executeQuery("select monto, estado from aco_libros_iva where num_documento = '" + doc + "'");
        assertTrue(rs.next(), "invoice saved");
        assertEquals(monto + " A", rs.getString(1) + " " + rs.getString(2));
        form.dispose();
        list.dispose();
        return doc;
    }
}
