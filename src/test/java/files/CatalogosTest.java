/*
 * Drives four catalogue screens through the running app and checks each step against the database.
 * Each test hands addEditDelete a menu item, window names, a Fill hook for the extra fields that
 * catalogue's dialog needs, and a query that maps a name to the row's id, which find runs. Names
 * carry a nanoTime suffix so each run's rows differ from earlier ones. sucursalWithoutEstado
 * instead edits the existing branch 1 and checks that a refused save leaves it untouched.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import support.App;
import support.Ui;

/**
 * Ficheros - Sucursales, Centros de Costo, Conceptos and Bancos: each catalogue adds a row through its
 * Nuevo dialog, lists it, renames it through Editar and removes it through Eliminar.
 */
class CatalogosTest {

    /**
     * Extra input applied to the Nuevo dialog after the name; the empty lambdas below mean the
     * name alone is enough for that catalogue.
     */
    interface Fill {
        void into(Window dialog) throws Exception;
    }

    /**
     * Binds name as the only parameter and returns column 1 of the first row, or null when nothing
     * matches; the later assertions rely on that null to prove a delete.
     */
    private static String find(String sql, String name) throws Exception {
        PreparedStatement st = App.conn().prepareStatement(sql);
        st.setString(1, name);
        ResultSet rs = st.executeQuery();
        return rs.next() ? rs.getString(1) : null;
    }

    /** Nuevo, then Editar with a new name, then Eliminar; sql gives the row's id by its name. */
    private static void addEditDelete(String menu, String catalog, String dialog, Fill fill, String sql) throws Exception {
        String name = "PRUEBA " + System.nanoTime();
        App.menu(menu);
        Window w = App.window(catalog);
        Ui.press(w, "jButton3");
        Window d = App.window(dialog);
        Ui.type(d, "Campo2", name);
        fill.into(d);
        App.clearMessages();
        Ui.press(d, "jButton1");
        // Polls up to 50 times at 100 ms, about five seconds, for the dialog to close after the
        // save before the database is read.
        for (int i = 0; i < 50 && d.isShowing(); i++) {
            Thread.sleep(100);
        }
        String id = find(sql, name);
        assertTrue(id != null, "saved " + name);
        Thread.sleep(300);
        assertTrue(Ui.row(w, "jTable1", 0, id) >= 0, "listed " + id);
        Ui.settle();
        Ui.press(w, "jButton5");
        Ui.settle();
        Ui.type(w, "Campo2", name + " B");
        // Preset before Guardar so the question the edit raises is answered yes.
        App.answer = javax.swing.JOptionPane.YES_OPTION;
        Ui.press(w, "jButton1");
        Ui.answered();
        // The same id under the new name shows the edit updated the row rather than adding one.
        assertEquals(id, find(sql, name + " B"));
        // Chooses the row with that id again before Eliminar; afterwards the query under the
        // edited name must come back null.
        Ui.row(w, "jTable1", 0, id);
        Ui.settle();
        Ui.press(w, "jButton4");
        Ui.settle();
        Ui.press(w, "jButton2");
        Ui.answered();
        assertEquals(null, find(sql, name + " B"));
        Ui.close(w);
    }

    @Test
    void sucursal() throws Exception {
        addEditDelete("menuFicherosSucursales", "Contabilidad.CatalogoSucursales", "Contabilidad.IngresarSucursal", d -> {
        }, "select id_sucursal from aco_sucursales where id_empresa = 1 and nombre_sucursal = ?");
    }

    /** Editar with the blank estado is refused before the question, and the row stays as it was. */
    @Test
    void sucursalWithoutEstado() throws Exception {
        App.menu("menuFicherosSucursales");
        Window w = App.window("Contabilidad.CatalogoSucursales");
        Ui.row(w, "jTable1", 0, "1");
        Ui.settle();
        Ui.press(w, "jButton5");
        Ui.settle();
        // Index 0 is the blank estado entry of Campo4.
        Ui.pick(w, "Campo4", 0);
        App.clearMessages();
        Ui.press(w, "jButton1");
        assertEquals("El estado no puede ser vacio !!!", Ui.answered());
        // Branch 1 keeps estado 'A', so the refusal happened before any update.
        assertEquals("A", find("select activo from aco_sucursales where id_sucursal = ?", "1"));
        Ui.close(w);
    }

    /** A new centre is saved active ('A'), as the reports' list of centres reads it. */
    @Test
    void centroDeCosto() throws Exception {
        // The query filters on activo = 'A', so finding the row also proves it was saved active.
        addEditDelete("jMenuItemCentrosdeCosto", "Contabilidad.CatalogoCentrosdeCosto", "Contabilidad.IngresarCentrodeCosto", d -> {
        }, "select id_centro_costo from aco_centros_costo where id_empresa = 1 and activo = 'A' and nombre_centro_costo = ?");
    }

    @Test
    void concepto() throws Exception {
        addEditDelete("menuFicherosConceptos", "Contabilidad.CatalogoConceptos", "Contabilidad.IngresarConcepto", d -> {
        }, "select id_concepto from aco_conceptos where nombre_concepto = ?");
    }

    @Test
    void cuentaBancaria() throws Exception {
        addEditDelete("menuFicherosBancos", "Contabilidad.CatalogoBancosCuentas", "Contabilidad.IngresarBancoCuenta", d -> {
            // The account number gets its own nanoTime suffix so each run enters a different one.
            Ui.type(d, "Campo3", "001-" + System.nanoTime());
            Ui.type(d, "Campo5", "100");
        }, "select id_cuenta_banco from aco_cuentas_bancos where id_empresa = 1 and nombre_cuenta_banco = ?");
    }
}
