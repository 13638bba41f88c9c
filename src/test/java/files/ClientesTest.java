/*
 * Walks one client through the catalogue: create with a registration number that also becomes its
 * id, check the stored fields, rename, search, try a duplicate registration, then delete. Each
 * check reads far_clientes directly through Forms.sql.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/** Ficheros - Clientes (both menu items): a new client is saved, listed, edited and deleted; a repeated registration is refused. */
class ClientesTest {

    private static void fill(Window d, String name, String registro) throws Exception {
        Ui.type(d, "Campo2", name);
        Ui.pick(d, "depto", "SAN SALVADOR");
        Ui.pick(d, "municipio", 1);
        Ui.pick(d, "personaJuridica", "Si");
        Ui.pick(d, "idTipoContribuyente", "OTROS");
        Ui.type(d, "noRegistro", registro);
        Ui.type(d, "giro", "COMERCIO");
        Ui.type(d, "nit", "0614-010190-101-1");
        Ui.pick(d, "nombreTipoCliente", "GENERAL");
        Ui.pick(d, "nombreVendedor", "admin");
        Ui.pick(d, "nombrePais", "EL SALVADOR");
    }

    @Test
    void newClientIsListedEditedAndDeleted() throws Exception {
        App.menu("ficherosClientes");
        // Opens and closes the catalogue from its other menu item so both entries are exercised.
        Ui.close(App.window("Contabilidad.CatalogoClientes"));
        // nanoTime modulo 800000 plus 100000 keeps the registration at six digits, 100000 to
        // 899999 for a non-negative nanoTime; for example 1234567890 gives 167890 + 100000 =
        // 267890.
        String registro = String.valueOf(100000 + System.nanoTime() % 800000);
        String name = "CLIENTE PRUEBA " + registro;
        App.menu("menuFicherosClientes");
        Window w = App.window("Contabilidad.CatalogoClientes");
        Ui.press(w, "jButton3");
        Window d = App.window("Contabilidad.IngresarCliente");
        fill(d, name, registro);
        App.clearMessages();
        Ui.press(d, "jButton1");
        for (int i = 0; i < 50 && d.isShowing(); i++) {
            Thread.sleep(100);
        }
        // The saved id equals registro, and the joined fields show department, gran_contribuyente,
        // vendor and country as stored from the form.
        assertEquals(registro + "|SAN SALVADOR|Ot|admin|1", Forms.sql("select concat(id_cliente, '|', departamento, '|', gran_contribuyente, '|', id_vendedor, '|', id_pais) "
                + "from far_clientes where nombre_cliente = '" + name + "'"));
        Thread.sleep(300);
        assertTrue(Ui.row(w, "jTable1", 0, registro) >= 0);
        Ui.settle();
        Ui.press(w, "jButton5");
        Ui.settle();
        Ui.type(w, "Campo2", name + " B");
        Ui.press(w, "jButton1");
        Ui.answered();
        assertEquals(name + " B", Forms.sql("select nombre_cliente from far_clientes where id_cliente = " + registro));

        // Buscar lists the clients whose name holds the text
        Ui.press(w, "jButton11");
        Window b = App.window("Contabilidad.CatalogoClientesBusqueda");
        // registro + " B" occurs only in the renamed client's name, so the search must leave
        // exactly one row.
        Ui.type(b, "Nombre", registro + " B");
        Ui.press(b, "jButton1");
        Thread.sleep(300);
        Ui.settle();
        assertEquals(1, ((javax.swing.JTable) App.get(w, "jTable1")).getRowCount());
        assertTrue(Ui.row(w, "jTable1", 0, registro) >= 0);

        // the same registration is refused for a second client
        Ui.press(w, "jButton3");
        d = App.window("Contabilidad.IngresarCliente");
        // Same registration under another name; the save must be refused with the message below,
        // and the dialog is then closed by hand.
        fill(d, name + " C", registro);
        Ui.press(d, "jButton1");
        assertEquals("El registro del cliente ya existe.", Ui.answered());
        Ui.close(d);

        Ui.row(w, "jTable1", 0, registro);
        Ui.settle();
        Ui.press(w, "jButton4");
        Ui.settle();
        Ui.press(w, "jButton2");
        Ui.answered();
        // Counts instead of reading a column, so a deleted client gives "0" rather than null.
        assertEquals("0", Forms.sql("select count(*) from far_clientes where id_cliente = " + registro));
        Ui.close(w);
    }
}
