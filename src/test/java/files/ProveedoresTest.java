/*
 * Two tests of the supplier catalogue. The first fills the new-supplier dialog and checks the
 * stored row. It then edits the name in the catalogue window, checks the change log, searches for
 * the new name and deletes the supplier. The second inserts a supplier directly and switches the
 * program's shared configuration constant to 20, so that the menu opens the
 * CatalogoProveedoresLemus windows. It then edits the name, credit limit and location, and checks
 * the stored values and the history rows. In its finally block it restores the constant and
 * deletes the row.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/**
 * Ficheros - Proveedores: a new supplier is saved under its registration, listed, edited and deleted; for
 * a company of configuration 20 the supplier window of that configuration edits it and shows its history.
 */
class ProveedoresTest {

    @Test
    void newSupplierIsListedEditedAndDeleted() throws Exception {
        // The number is typed as the registration and then used as id_proveedor in every query
        // below, so the test expects the registration to become the supplier's key.
        String registro = String.valueOf(100000 + System.nanoTime() % 800000);
        String name = "PROVEEDOR PRUEBA " + registro;
        App.menu("ficherosProveedores");
        Window w = App.window("Contabilidad.CatalogoProveedores");
        Ui.press(w, "jButton3");
        Window d = App.window("Contabilidad.IngresarProveedor");
        Ui.type(d, "Campo2", name);
        Ui.pick(d, "personaJuridica", "Si");
        Ui.pick(d, "idTipoContribuyente", "OTROS");
        Ui.type(d, "noRegistro", registro);
        Ui.type(d, "nit", "0614-010190-101-1");
        Ui.type(d, "giro", "SERVICIOS");
        Ui.pick(d, "nombrePais", "EL SALVADOR");
        App.clearMessages();
        Ui.press(d, "jButton1");
        for (int i = 0; i < 50 && d.isShowing(); i++) {
            Thread.sleep(100);
        }
        // Expected: the id equals the registration, gran_contribuyente is Ot for the OTROS pick,
        // and country 1 and company 1 are stored.
        assertEquals(registro + "|Ot|1|1", Forms.sql("select concat(id_proveedor, '|', gran_contribuyente, '|', id_pais, '|', id_empresa) "
                + "from far_proveedores where nombre_proveedor = '" + name + "'"));
        // Gives the catalogue time to list the new row before it is looked for.
        Thread.sleep(300);
        assertTrue(Ui.row(w, "jTable1", 0, registro) >= 0);
        Ui.settle();
        // After jButton5 the edit happens in the catalogue window itself: Campo2 and jButton1 are
        // those of w, not of the dialog.
        Ui.press(w, "jButton5");
        Ui.settle();
        // The apostrophe checks that a quote in the name is stored exactly as typed.
        Ui.type(w, "Campo2", name + " B'S");
        Ui.press(w, "jButton1");
        Ui.answered();
        assertEquals(name + " B'S", Forms.sql("select nombre_proveedor from far_proveedores where id_proveedor = " + registro));
        // Forms.sql keeps only the first row, and the descending order makes that the newest log
        // entry. It should record the NOMBRE field changed by admin.
        assertEquals("NOMBRE|admin", Forms.sql("select concat(campo, '|', usuario) from far_proveedores_log where id_proveedor = " + registro
                + " order by id_proveedor_log desc"));
        Ui.press(w, "jButton11");
        Window b = App.window("Contabilidad.CatalogoProveedoresBusqueda");
        // The search text is part of the new name ("PROVEEDOR PRUEBA <registro> B'S"), and exactly
        // one row is expected to match it.
        Ui.type(b, "Nombre", registro + " B");
        Ui.press(b, "jButton1");
        Thread.sleep(300);
        Ui.settle();
        assertEquals(1, ((javax.swing.JTable) App.get(w, "jTable1")).getRowCount());
        Ui.row(w, "jTable1", 0, registro);
        Ui.settle();
        Ui.press(w, "jButton4");
        Ui.settle();
        // The delete's message is answered by the watcher with App.answer, yes by default.
        Ui.press(w, "jButton2");
        Ui.answered();
        assertEquals("0", Forms.sql("select count(*) from far_proveedores where id_proveedor = " + registro));
        Ui.close(w);
    }

    @Test
    void configuration20EditsSupplierAndShowsItsHistory() throws Exception {
        String id = String.valueOf(100000 + System.nanoTime() % 800000);
        // The row is inserted straight into the table, so this test does not depend on the first
        // one.
        App.conn().createStatement().executeUpdate("insert into far_proveedores (id_proveedor, nombre_proveedor, id_empresa, id_pais, "
                + "direccion, contacto, dias_credito, limite_credito, id_tipo_proveedor, contribuyente, gran_contribuyente, activo) "
                + "values (" + id + ", 'PROVEEDOR " + id + "', 1, 1, 'SAN SALVADOR', 'VENTAS', '30', 100, 1, 'No', 'Ot', 'A')");
        // ID_EMPRESA_TIPO_CONFIG is static state of the running program. It is saved here and put
        // back in finally, so the tests that follow see the original configuration.
        String before = Tools.ConstantesContables.getID_EMPRESA_TIPO_CONFIG();
        Tools.ConstantesContables.setID_EMPRESA_TIPO_CONFIG("20");
        try {
            App.menu("ficherosProveedores");
            Window w = App.window("Contabilidad.CatalogoProveedoresLemus");
            Ui.press(w, "jButton11");
            Window b = App.window("Contabilidad.CatalogoProveedoresLemusBusqueda");
            Ui.type(b, "Nombre", "PROVEEDOR " + id);
            Ui.press(b, "jButton1");
            Thread.sleep(300);
            Ui.settle();
            assertEquals(1, ((javax.swing.JTable) App.get(w, "jTable1")).getRowCount());
            assertTrue(Ui.row(w, "jTable1", 0, id) >= 0);
            Ui.settle();
            Ui.press(w, "btnEditar");
            Ui.settle();
            Ui.type(w, "nombreProveedor", "PROVEEDOR " + id + " B");
            Ui.type(w, "limiteCredito", "250.00");
            Ui.pick(w, "depto", "SAN SALVADOR");
            Ui.pick(w, "municipio", 1);
            App.clearMessages();
            Ui.press(w, "jButton1");
            Ui.answered();
            // id_usuario_mod is expected to hold the logged-in user, admin.
            assertEquals("PROVEEDOR " + id + " B|250.00|admin", Forms.sql("select concat(nombre_proveedor, '|', limite_credito, '|', id_usuario_mod) "
                    + "from far_proveedores where id_proveedor = " + id));
            Ui.row(w, "jTable1", 0, id);
            Ui.press(w, "btnHistorial");
            Window log = App.window("Contabilidad.CatalogoProveedoresLog");
            javax.swing.JTable t = (javax.swing.JTable) App.get(log, "jTable1");
            // After one save through this window, the history is expected to list two rows for the
            // supplier.
            assertEquals(2, t.getRowCount());
            Ui.close(log);
            Ui.close(w);
        } finally {
            Tools.ConstantesContables.setID_EMPRESA_TIPO_CONFIG(before);
            // Runs even when an assert fails, so the inserted id does not stay behind for later
            // runs.
            App.conn().createStatement().executeUpdate("delete from far_proveedores where id_proveedor = " + id);
        }
    }
}
