/*
 * Runs the security screens end to end in one test. It creates a profile and a user through their
 * forms, then grants options to the profile and to the user, and a company to the user. Next it
 * logs in again through JInitialFrame and works inside the second main frame that this login
 * opens. SeguridadClase.ValidarOpcion is called directly to check what the saved grants mean, and
 * Forms.sql reads the stored rows. The finally block puts back FrameMain's static connection and
 * user, so later tests run under the original session.
 */
package Seguridad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Permisos.SeguridadClase;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import Contabilidad.JInitialFrame;
import support.App;
import support.Forms;
import support.Ui;

/**
 * Seguridad: a profile and a user made in the catalogues, their options and companies given in the
 * access windows; the user then logs in through LogIn and SeleccionarEmpresa, and an option taken
 * away is refused.
 */
class SeguridadTest {

    /** Ticks or clears the check box of the row whose column col holds value. */
    static void tick(Object w, String table, int col, String value, boolean on) throws Exception {
        // Edits the table on the event thread and stops at the first matching row. The cell is
        // compared through String.valueOf so that a numeric id such as 1 matches its text, and
        // column 0 takes the check box value. A missing row throws AssertionError inside
        // invokeAndWait, which reaches the caller wrapped in InvocationTargetException and fails
        // the test.
        JTable t = (JTable) App.get(w, table);
        SwingUtilities.invokeAndWait(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                if (value.equals(String.valueOf(t.getValueAt(r, col)))) {
                    t.setValueAt(on, r, 0);
                    return;
                }
            }
            throw new AssertionError("no row " + value);
        });
    }

    @Test
    void profileAndUserMadeHereLogInAndLoseAnOption() throws Exception {
        App.frameMain();
        // The user id is unique per run (clock modulo 10^8) and also names the profile, so rows
        // left by earlier runs are not matched.
        String user = "u" + System.currentTimeMillis() % 100000000;
        Connection conn = App.conn();

        App.menu("menuSeguridadPerfiles");
        Window perfiles = App.window("Seguridad.CatalogoPerfiles");
        Ui.press(perfiles, "jButton3");
        Window nuevoPerfil = App.window("Seguridad.IngresarPerfil");
        Ui.type(nuevoPerfil, "Campo3", "PERFIL " + user);
        App.click(nuevoPerfil, "Ingresar");
        // No message confirms this save, so a fixed pause comes before the new profile id is
        // looked up.
        Thread.sleep(1000);
        String perfil = Forms.sql("select id_perfil_usuario from far_usuarios_perfiles where nombre_perfil_usuario = 'PERFIL " + user + "'");
        assertTrue(perfil != null);
        SwingUtilities.invokeAndWait(perfiles::dispose);

        App.menu("menuSeguridadAccesoPerfiles");
        Window accesoPerfil = App.window("Seguridad.AsignarOpcionesPerfil");
        // The new profile must be found in jTable1 by its id in column 0. Its options are then
        // ticked in jTable2 by the option id in column 2.
        assertTrue(Ui.row(accesoPerfil, "jTable1", 0, perfil) >= 0);
        tick(accesoPerfil, "jTable2", 2, "CON185", true);
        App.click(accesoPerfil, "Guardar");
        App.message();
        assertEquals("CON185", Forms.sql("select id_opcion from far_usuarios_perfiles_opciones where id_perfil_usuario = " + perfil));
        SwingUtilities.invokeAndWait(accesoPerfil::dispose);

        App.menu("seguridadUsuarios");
        Window usuarios = App.window("Seguridad.CatalogoUsuarios");
        Ui.press(usuarios, "jButton3");
        Window nuevo = App.window("Seguridad.IngresarUsuario");
        Ui.type(nuevo, "Campo1", user);
        Ui.type(nuevo, "Campo2", "clave1");
        Ui.type(nuevo, "Campo6", "clave1");
        Ui.type(nuevo, "Campo3", "USUARIO " + user);
        Ui.type(nuevo, "Campo5", user + "@example.com");
        App.click(nuevo, "Ingresar");
        // Saving without a profile must be refused. The profile is then chosen in the combo by its
        // display name.
        assertEquals("Debe de seleccionar un perfil.", App.message());
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(nuevo, "nombrePerfil")).setSelectedItem("PERFIL " + user));
        App.click(nuevo, "Ingresar");
        Thread.sleep(1000);
        assertEquals(perfil, Forms.sql("select id_perfil_usuario from far_usuarios where id_usuario = '" + user + "'"));
        SwingUtilities.invokeAndWait(usuarios::dispose);

        App.menu("menuSeguridadAccesoUsuarios");
        Window acceso = App.window("Seguridad.AsignarOpciones");
        // Guardar with no user selected stores nothing.
        tick(acceso, "jTable2", 2, "CON312", true);
        App.click(acceso, "Guardar");
        // Ui.settle lets the event queue finish the save before the count is taken.
        Ui.settle();
        assertEquals("0", Forms.sql("select count(*) from far_usuario_opciones where id_usuario = ''"));
        assertTrue(Ui.row(acceso, "jTable1", 0, user) >= 0);
        // CON312 is ticked again once the user is chosen, so it is saved together with CON311.
        tick(acceso, "jTable2", 2, "CON312", true);
        tick(acceso, "jTable2", 2, "CON311", true);
        App.click(acceso, "Guardar");
        App.message();
        // A true result after the save shows that the user grant took effect.
        assertTrue(SeguridadClase.ValidarOpcion("CON311", user, conn, false, false));
        assertTrue(Ui.row(acceso, "jTable1", 0, user) >= 0);
        // Clearing CON311 and saving must revoke only that option. CON312 stays granted to the
        // user, and CON185 still holds through the profile.
        tick(acceso, "jTable2", 2, "CON311", false);
        App.click(acceso, "Guardar");
        App.message();
        SwingUtilities.invokeAndWait(acceso::dispose);
        assertFalse(SeguridadClase.ValidarOpcion("CON311", user, conn, false, false));
        assertTrue(SeguridadClase.ValidarOpcion("CON312", user, conn, false, false));
        assertTrue(SeguridadClase.ValidarOpcion("CON185", user, conn, false, false));

        App.menu("menuAccesosEmpresas");
        Window empresas = App.window("Seguridad.AsignarEmpresas");
        // Same pattern for companies: a tick made before any user is chosen must store nothing.
        // Company 1 is then ticked for the user and saved with jButton1.
        tick(empresas, "jTable2", 2, "1", true);
        Ui.press(empresas, "jButton1");
        Ui.settle();
        assertEquals("0", Forms.sql("select count(*) from aco_empresas_usuarios where id_usuario = ''"));
        assertTrue(Ui.row(empresas, "jTable1", 0, user) >= 0);
        tick(empresas, "jTable2", 2, "1", true);
        Ui.press(empresas, "jButton1");
        App.message();
        SwingUtilities.invokeAndWait(empresas::dispose);
        assertEquals("1", Forms.sql("select id_empresa from aco_empresas_usuarios where id_usuario = '" + user + "'"));

        // The session user is kept so the finally block can restore FrameMain.IdUsuario after the
        // second login.
        String usuarioSesion = Contabilidad.FrameMain.IdUsuario;
        // The config file is passed as a URL string, taken from the config system property or else
        // from config.properties in the working directory.
        String config = new File(System.getProperty("config", "config.properties")).toURI().toURL().toString();
        SwingUtilities.invokeAndWait(() -> JInitialFrame.main(new String[] { config }));
        Window login = App.window("Contabilidad.LogIn");
        // A wrong password must be refused before the right one leads to company selection.
        App.logIn(login, user, "clave2");
        assertEquals("El usuario Ingresado no es Valido !!!", App.message());
        App.logIn(login, user, "clave1");
        Window seleccion = App.window("Contabilidad.SeleccionarEmpresa");
        App.click(seleccion, "Aceptar");
        Window second = null;
        // Polls for about 10 seconds for a showing FrameMain other than the test's own; that frame
        // is the session opened by this login.
        for (int i = 0; i < 100 && second == null; i++, Thread.sleep(100)) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w != App.frameMain() && w.getClass() == Contabilidad.FrameMain.class) {
                    second = w;
                }
            }
        }
        try {
            assertEquals(user, App.get(second, "IdUsuario"));
            AbstractButton usuariosItem = (AbstractButton) App.get(second, "seguridadUsuarios");
            // invokeLater keeps the test thread free while the click handler runs, because it
            // raises the ClaveSeguridad window that the test then closes.
            SwingUtilities.invokeLater(usuariosItem::doClick);
            App.click(App.window("Permisos.ClaveSeguridad"), "Cerrar");
            AbstractButton perfilesItem = (AbstractButton) App.get(second, "menuSeguridadPerfiles");
            // The Perfiles item opens its catalogue, which is closed again. The loop then confirms
            // that no CatalogoUsuarios window appeared after the Usuarios prompt was closed.
            SwingUtilities.invokeLater(perfilesItem::doClick);
            SwingUtilities.invokeAndWait(App.window("Seguridad.CatalogoPerfiles")::dispose);
            for (Window w : Window.getWindows()) {
                assertFalse(w.isShowing() && w instanceof CatalogoUsuarios);
            }

            // An option the user lacks is granted by another user's password that holds it, a list of options too.
            java.util.concurrent.CompletableFuture<Boolean> concedida = java.util.concurrent.CompletableFuture.supplyAsync(
                    () -> SeguridadClase.ValidarOpcion("CON311,CON313", user, conn, true, false));
            // With true as the fourth argument, ValidarOpcion runs on a pool thread and waits on
            // the ClaveSeguridad window. Entering the session's credentials there must make it
            // return true within 20 seconds.
            Window clave = App.window("Permisos.ClaveSeguridad");
            Ui.type(clave, "txtUsuario", App.USER);
            Ui.type(clave, "txtContrasena", App.PASSWORD);
            App.click(clave, "Aceptar");
            assertTrue(concedida.get(20, java.util.concurrent.TimeUnit.SECONDS));

            AbstractButton cambioItem = (AbstractButton) App.get(second, "menuSeguridadCambioContrasena");
            SwingUtilities.invokeLater(cambioItem::doClick);
            Window cambio = App.window("Contabilidad.CambiarPassword");
            Ui.type(cambio, "PassAnterior", "clave1");
            Ui.type(cambio, "PassNuevo", "clave3");
            Ui.type(cambio, "PassConfirmar", "clave4");
            // Three attempts walk the checks in order: new passwords that differ, then a wrong old
            // password, then success. After that the stored password must be the new one.
            Ui.press(cambio, "jButton1");
            assertEquals("Los Nuevos Passwords no coinciden !!!", App.message());
            Ui.type(cambio, "PassAnterior", "clave9");
            Ui.type(cambio, "PassConfirmar", "clave3");
            Ui.press(cambio, "jButton1");
            assertEquals("El password del Usuario no es valido !!!", App.message());
            Ui.type(cambio, "PassAnterior", "clave1");
            Ui.press(cambio, "jButton1");
            assertEquals("Cambio Realizado !!!", App.message());
            assertEquals("clave3", Forms.sql("select contrasena from far_usuarios where id_usuario = '" + user + "'"));
        } finally {
            Window w = second;
            // second is copied into a local that is not reassigned, so it can be used in the
            // method reference.
            SwingUtilities.invokeAndWait(w::dispose);
            // The connection left on FrameMain after the second login is closed, and the test's
            // own connection is put back along with the user id.
            Contabilidad.FrameMain.conn.close();
            Contabilidad.FrameMain.conn = conn;
            Contabilidad.FrameMain.IdUsuario = usuarioSesion;
        }
    }
}
