/*
 * End-to-end tests of the purchase VAT book: each test drives the Swing windows through App and
 * IvaTests helpers, then checks the outcome by querying aco_libros_iva directly. A purchase moves
 * from the list window into an entry form, is saved, and then appears as a row the report window
 * prints and the list can edit, annul and delete. Component changes run inside
 * SwingUtilities.invokeAndWait so they are applied before the next button click. Settings a test
 * changes in the database (locked month, large-taxpayer flag) are put back in a finally block so
 * later tests start from the usual state.
 */
package Iva;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import support.App;

/** Libro de Compras: a purchase entered in the simple form is listed, reported, edited, annulled and deleted. */
class IvaComprasTest {

    /**
     * Follows one purchase through its whole life. 200.00 taxed at 13% gives 26.00 VAT, so the
     * book holds 226.00 with state A. Saving the same NRC and number a second time must be refused
     * as a repeated document.
     */
    @Test
    void purchaseIsSavedReportedEditedAnnulledAndDeleted() throws Exception {
        // The modulus keeps the number at six digits or fewer while still changing between runs,
        // and the letter prefix keeps these documents apart from those of the other tests.
        String doc = "C" + System.currentTimeMillis() % 1000000;
        String nrc = "NRC" + doc;
        // The supplier must exist before the form can find it by NRC.
        IvaTests.proveedor(doc);
        App.menu("menuIvaCompras");
        Window list = App.window("Iva.IvaCompras");
        App.click(list, "Simp");
        Window form = App.window("Iva.IvaComprasNuevoSencillo");
        fill(form, nrc, doc, "200.00");
        App.click(form, "ardar");
        // Saving hands back a fresh form window, and that window is the one used for the duplicate
        // attempt.
        Window again = IvaTests.nextWindow("Iva.IvaComprasNuevoSencillo", form);
        assertEquals("226.00 A", row(doc));
        fill(again, nrc, doc, "200.00");
        App.click(again, "ardar");
        assertEquals("El Documento esta repetido.", App.message());
        again.dispose();

        App.menu("menuReportesLibrosIvaCompras");
        Window rep = App.window("Reportes.ReporteIvaCompras");
        // Both report layouts must print the same row: exempt 0.00, taxed 200.00, VAT 26.00, 0.00,
        // total 226.00.
        for (int layout = 0; layout < 2; layout++) {
            String text = IvaTests.report(rep, "2026/03/01", "2026/03/31", layout);
            assertTrue(text.contains("PROVEEDOR " + doc + "||0.00|200.00|26.00|0.00|226.00|"), text);
        }
        rep.dispose();

        IvaTests.select(list, doc);
        App.click(list, "itar<br>Iva");
        Window edit = App.window("Iva.IvaComprasNuevoSencillo");
        SwingUtilities.invokeAndWait(() -> {
            IvaTests.type(edit, "montoGravado", "300.00");
            IvaTests.type(edit, "montoExento", "20.00");
        });
        App.click(edit, "ardar");
        IvaTests.nextWindow("Iva.IvaComprasNuevoSencillo", edit).dispose();
        assertEquals("359.00 A", row(doc));

        IvaTests.select(list, doc);
        App.click(list, "ular<br>Iva");
        assertTrue(App.message().contains("ANULAR"));
        // Pauses so the annulment that follows the confirmation message is in the table before row
        // reads it.
        Thread.sleep(500);
        // An annulled purchase keeps its row but drops to 0.00 with state N, and the report then
        // prints zeros for it.
        assertEquals("0.00 N", row(doc));
        App.menu("menuReportesLibrosIvaCompras");
        rep = App.window("Reportes.ReporteIvaCompras");
        String annulled = IvaTests.report(rep, "2026/03/01", "2026/03/31", 0);
        assertTrue(annulled.contains("PROVEEDOR " + doc + "||0.00|0.00|0.00|0.00|0.00|"), "an annulled purchase shows zero: " + annulled);
        rep.dispose();

        IvaTests.select(list, doc);
        App.click(list, "rrar<br>Iva");
        assertTrue(App.message().contains("ELIMINAR"));
        // Same pause as for the annulment; after deletion row finds nothing and returns the empty
        // string.
        Thread.sleep(500);
        assertEquals("", row(doc));
        list.dispose();
    }

    /**
     * Covers the full form, where detail lines are entered along with the header. One 100.00 line
     * plus 13.00 VAT makes a header amount of 113.00.
     */
    @Test
    void fullFormSavesHeaderAndLines() throws Exception {
        String doc = "F" + System.currentTimeMillis() % 1000000;
        IvaTests.proveedor(doc);
        App.menu("menuIvaCompras");
        Window list = App.window("Iva.IvaCompras");
        App.click(list, "Comp.");
        Window form = App.window("Iva.IvaComprasNuevo");
        fill(form, "NRC" + doc, doc, "100.00");
        // The line is added straight to the form's table model instead of being typed into the
        // grid cells.
        SwingUtilities.invokeAndWait(() -> ((DefaultTableModel) App.get(form, "modeloDetalle")).addRow(new Object[] {"411.01", "PAPELERIA", "D", "100.00", "13.00"}));
        App.click(form, "ardar");
        IvaTests.nextWindow("Iva.IvaComprasNuevoSencillo", form).dispose();
        assertEquals("113.00 A", row(doc));
        // The join by id_iva shows that the line was stored under the id of the header just saved.
        // The third column is expected to hold 32 for account 411.01.
        ResultSet rs = App.conn().createStatement().executeQuery("select d.id_cuenta, d.monto, d.id_codigo_cuenta from aco_libros_iva_detalle d"
                + " join aco_libros_iva a on a.id_iva = d.id_iva where a.num_documento = '" + doc + "'");
        assertTrue(rs.next(), "detail line saved under the header's id");
        assertEquals("411.01 100.00 32", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
        IvaTests.select(list, doc);
        App.click(list, "itar<br>Iva");
        Window edit = App.window("Iva.IvaComprasNuevo");
        // Reopening a document that has detail lines must open the full form, not the simple one,
        // with its single line loaded.
        assertEquals(1, ((DefaultTableModel) App.get(edit, "modeloDetalle")).getRowCount(), "a document with lines opens in the full form with them");
        edit.dispose();
        list.dispose();
    }

    /**
     * Two refusals on one form. Index 0 of the VAT column combo means no column was chosen. After
     * that, a date in a month whose period has bloqueo_conta = 1 must also be refused.
     */
    @Test
    void saveRefusesMissingColumnAndLockedMonth() throws Exception {
        String doc = "R" + System.currentTimeMillis() % 1000000;
        App.menu("menuIvaCompras");
        Window list = App.window("Iva.IvaCompras");
        App.click(list, "Simp");
        Window form = App.window("Iva.IvaComprasNuevoSencillo");
        // An empty NRC with the name typed by hand skips the supplier lookup, so this test needs
        // no supplier row.
        fill(form, "", doc, "50.00");
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) App.get(form, "nombreProveedor")).setText("SIN REGISTRO");
            ((JComboBox<?>) App.get(form, "columnaIva")).setSelectedIndex(0);
        });
        App.click(form, "ardar");
        assertEquals("Debe de seleccionar la columna de iva.", App.message());
        // Locks the period so the second save hits the locked-month check; the finally block
        // unlocks it again even if an assertion fails.
        App.conn().createStatement().executeUpdate("update aco_periodos set bloqueo_conta = 1 where id_empresa = 1 and mes_contable = '2026/02'");
        try {
            SwingUtilities.invokeAndWait(() -> {
                IvaTests.type(form, "fechaContable", "10/02/2026");
                ((JComboBox<?>) App.get(form, "columnaIva")).setSelectedIndex(3);
            });
            App.click(form, "ardar");
            assertTrue(App.message().contains("bloquead"));
        } finally {
            App.conn().createStatement().executeUpdate("update aco_periodos set bloqueo_conta = 0 where id_empresa = 1 and mes_contable = '2026/02'");
        }
        // Neither refused save may leave a row behind.
        assertEquals("", row(doc));
        form.dispose();
        list.dispose();
    }

    /**
     * A report-spacing value that is not a number must give a user message, not silent failure.
     */
    @Test
    void reportTellsTheUserWhenTheSpacesAreNotANumber() throws Exception {
        App.menu("menuReportesLibrosIvaCompras");
        Window rep = App.window("Reportes.ReporteIvaCompras");
        // Clears older messages so the message read next belongs to this click.
        App.clearMessages();
        SwingUtilities.invokeAndWait(() -> ((JTextField) App.get(rep, "espacios")).setText("x"));
        App.click(rep, "Generar");
        assertTrue(App.message().startsWith("No se pudo generar el reporte"));
        rep.dispose();
    }

    /** Fills a purchase form's header: provider by NRC, dates in March 2026, number, Gravada Interna and the taxable amount. */
    static void fill(Window form, String nrc, String doc, String gravado) throws Exception {
        // Every field is set inside one invokeAndWait, so the whole header is filled on the event
        // thread before the caller clicks save. Combo index 3 is the column the other tests treat
        // as taxed.
        SwingUtilities.invokeAndWait(() -> {
            IvaTests.type(form, "noRegistro", nrc);
            IvaTests.type(form, "fechaDocumento", "15/03/2026");
            IvaTests.type(form, "fechaContable", "15/03/2026");
            IvaTests.type(form, "fechaIva", "15/03/2026");
            IvaTests.type(form, "noDocumento", doc);
            ((JComboBox<?>) App.get(form, "columnaIva")).setSelectedIndex(3);
            IvaTests.type(form, "montoGravado", gravado);
        });
    }

    /**
     * Loads three CSV lines. The first, from a known supplier, is saved, and its VAT is worked out
     * from the 100 taxed amount even though the file's VAT column is 0, giving 113.00. The second
     * has an unknown NRC and the third an unknown branch 99; both are only written to the dialog's
     * log.
     */
    @Test
    void csvLoadAddsPurchasesOfKnownSuppliersAndLogsTheRest() throws Exception {
        String doc = "V" + System.currentTimeMillis() % 1000000;
        IvaTests.proveedor(doc);
        App.menu("menuIvaCompras");
        Window list = App.window("Iva.IvaCompras");
        Window d = IvaTests.csv(list, "Contabilidad.IvaComprasCargaCSV", "sucursal;fecha;fecha iva;tipo;numero;registro;exentas;gravadas;importacion;iva;serie;resolucion",
                "1;20/05/2026;20/05/2026;CCF;" + doc + ";NRC" + doc + ";0;100;0;0;S1;R1",
                "1;20/05/2026;20/05/2026;CCF;X" + doc + ";NOEXISTE;0;50;0;0;S1;R1",
                "99;20/05/2026;20/05/2026;CCF;Y" + doc + ";NRC" + doc + ";0;70;0;0;S1;R1");
        assertEquals("113.00", IvaTests.poll("select monto from aco_libros_iva where num_documento = '" + doc + "'"));
        // Gives the rejected lines time to be handled, so their absence is not read too early.
        Thread.sleep(500);
        assertEquals("", row("X" + doc));
        assertEquals("", row("Y" + doc));
        assertTrue(((JTextArea) App.get(d, "log")).getText().contains("persona no puede ser vacio"));
        assertTrue(((JTextArea) App.get(d, "log")).getText().contains("La Sucursal  (99) no existe"));
        d.dispose();
        list.dispose();
    }

    /**
     * With the company flagged as gran_contribuyente = 'Si', field 9 of the CSV template must be
     * named Iva Retenido. The flag is set back to 'No' afterwards.
     */
    @Test
    void csvTemplateNamesTheRetainedVatOfALargeTaxpayer() throws Exception {
        App.conn().createStatement().executeUpdate("update far_empresas set gran_contribuyente = 'Si' where id_empresa = 1");
        try {
            App.menu("menuIvaCompras");
            Window list = App.window("Iva.IvaCompras");
            App.click(list, "rga<br>CSV");
            Window d = App.window("Contabilidad.IvaComprasCargaCSV");
            assertEquals("Iva Retenido", ((String[]) App.get(d, "camposplantilla"))[9]);
            d.dispose();
            list.dispose();
        } finally {
            App.conn().createStatement().executeUpdate("update far_empresas set gran_contribuyente = 'No' where id_empresa = 1");
        }
    }

    /**
     * Importing from the invoicing system brings in the operation of 56.50 with state A and its
     * id_operacion. A purchase typed by hand in the same month, 10.00 → 11.30, must still be there
     * afterwards.
     */
    @Test
    void importTakesThePurchasesOfTheInvoicingSystemAndKeepsManualOnes() throws Exception {
        String doc = "I" + System.currentTimeMillis() % 1000000;
        String proveedor = IvaTests.proveedor(doc);
        String op = IvaTests.operacion("1", "2026-06-10", doc, proveedor, 56.5);
        App.menu("menuIvaCompras");
        Window list = App.window("Iva.IvaCompras");
        App.click(list, "Simp");
        Window form = App.window("Iva.IvaComprasNuevoSencillo");
        // The manual document uses the prefix M so it differs from the imported number. Its IVA
        // and accounting dates are moved into the month the import covers.
        fill(form, "NRC" + doc, "M" + doc, "10.00");
        SwingUtilities.invokeAndWait(() -> {
            IvaTests.type(form, "fechaIva", "11/06/2026");
            IvaTests.type(form, "fechaContable", "11/06/2026");
        });
        App.click(form, "ardar");
        IvaTests.nextWindow("Iva.IvaComprasNuevoSencillo", form).dispose();
        Window d = IvaTests.importa(list, "portar<br>Iva", "Iva.IvaComprasImportar", "2026/06/01", "2026/06/30");
        assertEquals("56.50 A " + op, IvaTests.poll("select concat(monto, ' ', estado, ' ', id_operacion) from aco_libros_iva where num_documento = '" + doc + "'"));
        assertEquals("11.30 A", row("M" + doc));
        d.dispose();
        list.dispose();
    }

    /**
     * Returns "monto estado" for the first row with that document number, or the empty string when
     * there is none; the tests use the empty string to show a row was refused or deleted.
     */
    static String row(String doc) throws Exception {
        ResultSet rs = App.conn().createStatement().executeQuery("select monto, estado from aco_libros_iva where num_documento = '" + doc + "'");
        return rs.next() ? rs.getString(1) + " " + rs.getString(2) : "";
    }
}
