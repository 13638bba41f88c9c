/*
 * End-to-end tests of the taxpayer sales book. The sale helper types a credit-fiscal invoice with
 * one taxed line into a new form and saves it; the tests then check the header, its detail lines
 * and its accounting entry in the database. Clients are inserted directly, and the newest
 * id_cliente is taken as theirs. The report is read in its default and consolidated layouts,
 * filtered by client, and compared on its totals. Import, CSV loading, assigning resolution and
 * series, deletion of an imported sale, and the form's VAT-column rule are covered as well.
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

import org.junit.jupiter.api.Test;

import support.App;

/** Libro de Ventas a Contribuyentes: a sale with one line is saved with its lines and entry and shows in Libro Iva Contribuyentes. */
class IvaContribuyentesTest {

    /**
     * A 100.00 taxed line saves as 113.00 with state A, one detail line, and an entry whose debits
     * minus credits come to 0.00.
     */
    @Test
    void saleToTaxpayerIsSavedAndReported() throws Exception {
        String doc = String.valueOf(System.currentTimeMillis() % 100000000);
        App.conn().createStatement().executeUpdate("insert into far_clientes (nombre_cliente, registro, gran_contribuyente, activo)"
                + " values ('CLIENTE " + doc + "', 'R" + doc + "', 'No', 'A')");
        ResultSet id = App.conn().createStatement().executeQuery("select max(id_cliente) from far_clientes");
        id.next();
        String idCliente = id.getString(1);
        App.menu("menuIvaVentasContribuyentes");
        Window list = App.window("Iva.IvaContribuyentes");
        sale(list, idCliente, "CLIENTE " + doc, "20/03/2026", doc, "S1", "100.00");
        ResultSet rs = App.conn().createStatement().executeQuery("select a.monto, a.estado, (select count(*) from aco_libros_iva_detalle d where d.id_iva = a.id_iva),"
                + " (select sum(debe) - sum(haber) from aco_libros_iva_asiento s where s.id_iva = a.id_iva) from aco_libros_iva a where a.num_documento = '" + doc + "'");
        assertTrue(rs.next(), "sale saved");
        assertEquals("113.00 A 1 0.00", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));

        App.menu("menuReportesLibrosIvaContribuyentes");
        Window rep = App.window("Reportes.ReporteIvaContribuyentes");
        // Layouts 0 and 2 are checked here; layout 1 is the series-consolidated one used further
        // down.
        for (int layout : new int[] {0, 2}) {
            String text = IvaTests.report(rep, "2026/03/01", "2026/03/31", layout);
            assertTrue(text.contains("CLIENTE " + doc + "||0.00|100.00|13.00|0.00|113.00|"), text);
        }
        // A second client with no sales is used as the report filter. The credit-fiscal section,
        // including its summary, must then be absent.
        App.conn().createStatement().executeUpdate("insert into far_clientes (nombre_cliente, gran_contribuyente, activo) values ('SIN VENTAS " + doc + "', 'No', 'A')");
        String otro = IvaTests.poll("select max(id_cliente) from far_clientes");
        SwingUtilities.invokeAndWait(() -> ((JTextField) App.get(rep, "idCliente")).setText(otro));
        String text = IvaTests.report(rep, "2026/03/01", "2026/03/31", 0);
        assertFalse(text.contains("COMPROBANTE CREDITO FISCAL|"), "a client without sales has none in the book or its summary: " + text);
        rep.dispose();

        IvaTests.select(list, doc);
        App.click(list, "ditar<br>Iva");
        Window edit = App.window("Iva.IvaContribuyentesNuevo");
        // Raising the line to 200.00 must give 200 × 1.13 = 226.00; the query waits for an amount
        // above the old 113.
        SwingUtilities.invokeAndWait(() -> ((JTable) App.get(edit, "jTable1")).getModel().setValueAt("200.00", 0, 3));
        App.click(edit, "uardar");
        assertEquals("226.00", IvaTests.poll("select monto from aco_libros_iva where num_documento = '" + doc + "' and monto > 113"));
        edit.dispose();
        list.dispose();
    }

    @Test
    void csvLoadAddsSalesOfKnownCustomersAndLogsTheRest() throws Exception {
        String doc = String.valueOf(System.currentTimeMillis() % 100000000);
        App.conn().createStatement().executeUpdate("insert into far_clientes (nombre_cliente, registro, gran_contribuyente, activo)"
                + " values ('CLIENTE " + doc + "', 'R" + doc + "', 'No', 'A')");
        App.menu("menuIvaVentasContribuyentes");
        Window list = App.window("Iva.IvaContribuyentes");
        // The known registry R+doc is saved at 113.00 from 100 taxed. The NOEXISTE line is only
        // logged, as a client that does not exist.
        Window d = IvaTests.csv(list, "Contabilidad.IvaContribuyentesCargaCSV", "sucursal;fecha;fecha iva;tipo;numero;registro;caja;exentas;gravadas;retenido;resolucion;serie",
                "1;21/05/2026;21/05/2026;CCF;" + doc + ";R" + doc + ";1;0;100;0;R1;S1",
                "1;21/05/2026;21/05/2026;CCF;9" + doc + ";NOEXISTE;1;0;50;0;R1;S1");
        assertEquals("113.00", IvaTests.poll("select monto from aco_libros_iva where num_documento = '" + doc + "'"));
        Thread.sleep(500);
        assertEquals("0", IvaTests.poll("select count(*) from aco_libros_iva where num_documento = '9" + doc + "'"));
        assertTrue(((JTextArea) App.get(d, "log")).getText().contains("El cliente no existe"));
        d.dispose();
        list.dispose();
    }

    @Test
    void importTakesTheSalesOfTheInvoicingSystem() throws Exception {
        String doc = String.valueOf(System.currentTimeMillis() % 100000000);
        App.conn().createStatement().executeUpdate("insert into far_clientes (nombre_cliente, registro, gran_contribuyente, activo)"
                + " values ('CLIENTE " + doc + "', 'R" + doc + "', 'No', 'A')");
        // Operation type 3 for the newest client at 226 must be imported as 226.00 with document
        // type 3.
        String op = IvaTests.operacion("3", "2026-07-10", doc, IvaTests.poll("select max(id_cliente) from far_clientes"), 226);
        App.menu("menuIvaVentasContribuyentes");
        Window list = App.window("Iva.IvaContribuyentes");
        Window d = IvaTests.importa(list, "WIFIN", "Iva.IvaContribuyentesImportar", "2026/07/01", "2026/07/31");
        assertEquals("226.00 3 " + op, IvaTests.poll("select concat(monto, ' ', id_tipo_documento, ' ', id_operacion) from aco_libros_iva where num_documento = '" + doc + "'"));
        d.dispose();
        IvaTests.select(list, doc);
        App.click(list, "No.Res");
        Window res = App.window("Iva.IvaAsignarResolucionSerie");
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) App.get(res, "noResolucion")).setText("RES-" + doc);
            ((JTextField) App.get(res, "noSerie")).setText("SER-" + doc);
        });
        App.click(res, "Guardar");
        // The icv_serie <> '' condition makes the query match only once the new resolution and
        // series are stored.
        assertEquals("RES-" + doc + " SER-" + doc, IvaTests.poll("select concat(icv_resolucion, ' ', icv_serie) from aco_libros_iva where num_documento = '" + doc + "' and icv_serie <> ''"));
        res.dispose();
        IvaTests.select(list, doc);
        // Answers yes to the confirmation. Deleting an imported sale first warns that it came from
        // the invoicing system, then asks to delete, and only after that is the row gone.
        App.answer = javax.swing.JOptionPane.YES_OPTION;
        App.click(list, "orrar<br>Iva");
        assertTrue(App.message().contains("importado desde el sistema de facturacion"));
        assertTrue(App.message().contains("ELIMINAR"));
        Thread.sleep(500);
        assertEquals("0", IvaTests.poll("select count(*) from aco_libros_iva where num_documento = '" + doc + "'"));
        list.dispose();
    }

    @Test
    void bookConsolidatedBySeriesGivesOneRowPerSeries() throws Exception {
        // Fixed series and document numbers are used, so earlier rows with these series are
        // removed first to keep the per-series sums fixed on reruns.
        App.conn().createStatement().executeUpdate("delete from aco_libros_iva where icv_serie in ('21SC000A', '21SC000B')");
        App.conn().createStatement().executeUpdate("insert into far_clientes (nombre_cliente, registro, gran_contribuyente, activo) values ('CLIENTE SERIES', 'RSERIES', 'No', 'A')");
        String idCliente = IvaTests.poll("select max(id_cliente) from far_clientes");
        App.menu("menuIvaVentasContribuyentes");
        Window list = App.window("Iva.IvaContribuyentes");
        sale(list, idCliente, "CLIENTE SERIES", "05/10/2026", "3001", "21SC000A", "100.00");
        sale(list, idCliente, "CLIENTE SERIES", "06/10/2026", "3002", "21SC000A", "200.00");
        sale(list, idCliente, "CLIENTE SERIES", "07/10/2026", "3003", "21SC000B", "50.00");
        list.dispose();
        App.menu("menuReportesLibrosIvaContribuyentes");
        Window rep = App.window("Reportes.ReporteIvaContribuyentes");
        String porSerie = IvaTests.report(rep, "2026/10/01", "2026/10/31", 1);
        // One row per series. Series A spans 3001–3002 with 300.00 taxed, 39.00 VAT, 2.00 in the
        // next column, and 339.00 in all. Series B is 3003 alone: 50.00, 6.50, 56.50. The Totales
        // follow directly.
        assertTrue(porSerie.contains("|CCF|21SC000A|3001|3002|0.00|300.00|39.00|2.00|339.00|CCF|21SC000B|3003|3003|0.00|50.00|6.50|0.00|56.50|Totales|"), porSerie);
        String predeterminado = IvaTests.report(rep, "2026/10/01", "2026/10/31", 0);
        assertEquals(predeterminado.substring(predeterminado.indexOf("Totales|")), porSerie.substring(porSerie.indexOf("Totales|")), "same totals as the default book");
        rep.dispose();
    }

    /**
     * Choosing the retention voucher and then going back to credit fiscal must leave the VAT
     * column combo enabled.
     */
    @Test
    void ivaColumnCanBeChosenAgainAfterLeavingTheRetentionVoucher() throws Exception {
        App.menu("menuIvaVentasContribuyentes");
        Window list = App.window("Iva.IvaContribuyentes");
        App.click(list, "uevo<br>Iva");
        Window form = App.window("Iva.IvaContribuyentesNuevo");
        support.Ui.pick(form, "idTipoDocumento", "RETENCION");
        support.Ui.pick(form, "idTipoDocumento", "CREDITO FISCAL");
        assertTrue(((JComboBox<?>) App.get(form, "columnaIva")).isEnabled());
        form.dispose();
        list.dispose();
    }

    /** Types a CCF of one taxed line (amount before VAT) for the client in the book's window and saves it. */
    private static void sale(Window list, String idCliente, String nombre, String fecha, String doc, String serie, String monto) throws Exception {
        // The empty line is added first and waited for, so the line helper has a row to fill.
        App.click(list, "uevo<br>Iva");
        Window form = App.window("Iva.IvaContribuyentesNuevo");
        App.click(form, "gregar");
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            IvaTests.type(form, "idCliente", idCliente);
            IvaTests.type(form, "nombreCliente", nombre);
            IvaTests.type(form, "fechaDocumento", fecha);
            IvaTests.type(form, "fechaContable", fecha);
            IvaTests.type(form, "fechaIva", fecha);
            IvaTests.type(form, "noDocumento", doc);
            IvaTests.type(form, "idCuentaPagar", "112.01.001");
            IvaTests.type(form, "icvSerie", serie);
            IvaTests.type(form, "icvResolucion", "RES1");
            ((JComboBox<?>) App.get(form, "columnaIva")).setSelectedIndex(2);
            IvaTests.line(form, monto, "13");
        });
        App.click(form, "uardar");
        // Waits for the save to finish before the form is closed and the caller opens the next
        // one.
        Thread.sleep(1000);
        form.dispose();
    }
}
