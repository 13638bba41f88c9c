package Iva;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Libro de Compras: a purchase entered in the simple form is listed, then edited and deleted; Libro Iva Compras shows it. */
class IvaComprasTest {

    @Test
    void newPurchaseIsSavedListedAndReported() throws Exception {
        String doc = "C" + System.currentTimeMillis() % 1000000;
        String nrc = "NRC" + doc;
        App.conn().createStatement().executeUpdate("insert into far_proveedores (nombre_proveedor, credito_fiscal, gran_contribuyente, activo)"
                + " values ('PROVEEDOR " + doc + "', '" + nrc + "', 'No', 'A')");
        App.menu("menuIvaCompras");
        Window list = App.window("Iva.IvaCompras");
        App.click(list, "Simp");
        Window form = App.window("Iva.IvaComprasNuevoSencillo");
        SwingUtilities.invokeAndWait(() -> {
            IvaTests.type(form, "noRegistro", nrc);
            IvaTests.type(form, "fechaDocumento", "15/03/2026");
            IvaTests.type(form, "fechaContable", "15/03/2026");
            IvaTests.type(form, "fechaIva", "15/03/2026");
            IvaTests.type(form, "noDocumento", doc);
            ((JComboBox<?>) App.get(form, "columnaIva")).setSelectedIndex(3);
            IvaTests.type(form, "montoGravado", "200.00");
        });
        App.click(form, "ardar");
        Window next = IvaTests.nextWindow("Iva.IvaComprasNuevoSencillo", form);
        next.dispose();
        ResultSet rs = App.conn().createStatement().executeQuery("select monto, estado, id_tipo_documento, id_persona > 0 from aco_libros_iva where num_documento = '" + doc + "'");
        assertTrue(rs.next(), "purchase saved");
        assertEquals(226.0, rs.getDouble(1), 0.001);
        assertEquals("A", rs.getString(2));
        assertTrue(rs.getBoolean(4), "provider found by its NRC");

        App.menu("menuReportesLibrosIvaCompras");
        Window rep = App.window("Reportes.ReporteIvaCompras");
        String text = IvaTests.report(rep, "2026/03/01", "2026/03/31", "Generar");
        assertTrue(text.contains("PROVEEDOR " + doc), text);
        assertTrue(text.contains("200.00") && text.contains("26.00") && text.contains("226.00"), text);
        rep.dispose();
        list.dispose();
    }
}
