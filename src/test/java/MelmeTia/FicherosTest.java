/*
 * Opens each fixed-asset catalog window from its menu item and presses the window's new-row
 * button, which opens that catalog's entry dialog. It fills the name, years and initials fields in
 * the dialog, submits it, and checks the database for exactly one row with that name in the
 * catalog's table. The catalogs differ only in the names held in the string table, so one loop
 * body drives all of them. Each window is disposed before the next menu item opens the following
 * one.
 */
package MelmeTia;

import static MelmeTia.BienesTest.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** The fixed-asset files: each window's Nuevo adds a row through its entry dialog (a class of employee with no internal code). */
class FicherosTest {

    @Test
    void eachFileAddsANamedRow() throws Exception {
        // menu item, window, new button, entry dialog, name field, table, name column
        String[][] files = {
            {"jMenuItem3", "FicheroTiposBienes", "btnNuevo", "IngresarTipoBien", "txtNombre", "af_tipos_bienes", "nombre_tipo_bien"},
            {"jMenuItem5", "CatalogoClaseTerrenos", "jButton3", "IngresarClaseTerrenos", "Campo2", "af_clase_terrenos", "nombre_clase_terreno"},
            {"jMenuItem7", "CatalogoTiposDocumentos", "jButton3", "IngresarTiposDocumentos", "Campo2", "af_tipos_documentos", "nombre_tipo_documento"},
            {"jMenuItem8", "CatalogoTiposCombustibles", "jButton3", "IngresarTiposCombustibles", "Campo2", "af_tipos_combustibles", "nombre_tipo_combustible"},
            {"jMenuItem9", "FicheroEstadosBienes", "btnNuevo", "IngresarEstadoBien", "txtNombre", "af_estados_bienes", "nombre_estado_bien"},
            {"jMenuItem10", "FicheroBajasTipos", "btnNuevo", "IngresarBajasTipos", "txtNombre", "af_bajas_tipos", "nombre_tipo_baja"},
            {"jMenuItem11", "FicheroMantenimientosTipos", "btnNuevo", "IngresarMantenimientoTipos", "txtNombre", "af_mantenimientos_tipos", "nombre_tipo_mantenimiento"},
            {"jMenuItem12", "FicheroFormasAdquisicion", "btnNuevo", "IngresarFormaAdquisicion", "txtNombre", "af_formas_adquisicion", "nombre_forma_adquisicion"},
            {"jMenuItem13", "FicheroFormasPago", "btnNuevo", "IngresarFormaPago", "txtNombre", "far_formas_pago", "nombre_forma_pago"},
            {"jMenuItem15", "FicheroMejorasDevaluosTipos", "btnNuevo", "IngresarMejorasDevaluosTipos", "txtNombre", "af_mejoras_devaluos_tipos", "nombre_mejora_devaluo_tipo"},
            {"jMenuAFClaseEmpleado", "FicheroClaseEmpleados", "btnNuevo", "IngresarClaseEmpleado", "txtNombre", "per_clase_empleados", "nombre_clase_empleado"}};
        // Each row is read by position, in the order given by the comment above the table; a row
        // with fewer than seven entries would fail at the missing index.
        for (String[] f : files) {
            // The nanoTime suffix makes the name new on every pass, so the count query matches
            // only this iteration's row even when the database already holds rows from earlier
            // runs. Its last four characters become the initials.
            String name = "F" + System.nanoTime();
            App.menu(f[0]);
            Window w = App.window("MelmeTia.Ficheros." + f[1]);
            // The click is queued with invokeLater and not waited for, so this thread moves
            // straight on to App.window to find the dialog the click opens.
            SwingUtilities.invokeLater(((AbstractButton) App.get(w, f[2]))::doClick);
            Window d = App.window("MelmeTia.Ficheros." + f[3]);
            // All three fields are set in one event-thread task, so the dialog sees them together
            // before Ingresar is pressed.
            SwingUtilities.invokeAndWait(() -> {
                fill(d, f[4], name);
                fill(d, "txtAnosDepreciar", "5");
                fill(d, "txtIniciales", name.substring(name.length() - 4));
            });
            App.click(d, "Ingresar");
            // waitFor returns the first count that is not 0, so a duplicate insert would show as 2
            // and fail here. The window's class name is the failure message, which tells which
            // catalog broke.
            assertEquals("1", MovimientosTest.waitFor("select count(*) from " + f[5] + " where " + f[6] + " = '" + name + "'"), f[1]);
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }
}
