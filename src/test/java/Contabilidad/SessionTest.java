/*
 * Tests the session around the main frame. A user is created and fails to log in, then has a new
 * password mailed through a local mail server process, whose output a daemon thread drains into a
 * queue the test polls with timeouts. The company and month are chosen again in
 * SeleccionarEmpresa, which replaces the main frame. changeMonth then points App's private static
 * main field at the new frame by reflection so later App calls reach it, and the original month is
 * restored in finally. About must close on its button.
 */
package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Beans.beanAcoPeriodos;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** The session around FrameMain: a forgotten password mailed, company and month chosen again, About. */
class SessionTest {

    static Window newLogIn() throws Exception {
        // The config path comes from the system property config, defaulting to config.properties,
        // and is passed as a file URL string.
        String config = new File(System.getProperty("config", "config.properties")).toURI().toURL().toString();
        SwingUtilities.invokeAndWait(() -> JInitialFrame.main(new String[] { config }));
        return App.window("Contabilidad.LogIn");
    }

    static String password(String user) throws Exception {
        try (PreparedStatement s = App.conn().prepareStatement("select contrasena from far_usuarios where id_usuario = ?")) {
            s.setString(1, user);
            ResultSet rs = s.executeQuery();
            // Returns null when no user has that id.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void forgottenPasswordIsMailedThroughTheConfiguredServer() throws Exception {
        App.frameMain();
        // r plus up to eight digits of the clock gives a new user id on each run; the stored
        // password is vieja.
        String user = "r" + System.currentTimeMillis() % 100000000;
        try (PreparedStatement s = App.conn().prepareStatement(
                "insert into far_usuarios (id_usuario, nombre_usuario, contrasena, email, activo, id_perfil_usuario) values (?, 'OLVIDO', 'vieja', ?, 'A', 1)")) {
            s.setString(1, user);
            s.setString(2, user + "@example.com");
            s.executeUpdate();
        }
        Process server = App.mailServer();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // Daemon, so a reader blocked on the stream does not keep the JVM alive after the test.
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(server.getInputStream())).lines().forEach(lines::add));
        reader.setDaemon(true);
        reader.start();
        try {
            // poll returns null after 10 s of silence, and startsWith on null then fails the test
            // with a NullPointerException.
            assertTrue(lines.poll(10, TimeUnit.SECONDS).startsWith("mailserver:"));
            Window login = newLogIn();
            App.logIn(login, user, "otra");
            assertEquals("El usuario Ingresado no es Valido !!!", App.message());

            // A JLabel has no doClick, so a synthetic one-click event is passed straight to each
            // of its mouse listeners on the event thread.
            JLabel link = (JLabel) App.get(login, "jLabel5");
            SwingUtilities.invokeAndWait(() -> {
                for (MouseListener l : link.getMouseListeners()) {
                    l.mouseClicked(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                }
            });
            Window reestablecer = App.window("Contabilidad.ReestablecerContrasena");
            App.click(reestablecer, "Reestablecer");
            // With no user id typed, the reset is refused before any mail is sent.
            assertEquals("Debe de digitar su codigo de usuario.", App.message());
            SwingUtilities.invokeAndWait(() -> ((JTextField) App.get(reestablecer, "idUsuario")).setText(user));
            App.click(reestablecer, "Reestablecer");
            assertTrue(App.message().contains(user + "@example.com"));

            StringBuilder mail = new StringBuilder();
            // Collects the mailed text until a line starting with "--- appended" or until 10 s
            // pass with no new line.
            for (String l = lines.poll(10, TimeUnit.SECONDS); l != null && !l.startsWith("--- appended"); l = lines.poll(10, TimeUnit.SECONDS)) {
                mail.append(l).append('\n');
            }
            assertTrue(mail.toString().contains("to " + user + "@example.com"), mail.toString());
            // The new password is ten word characters after the label. It must equal what
            // far_usuarios now stores, and it must log in.
            Matcher m = Pattern.compile("Nueva Contrasena: (\\w{10})").matcher(mail);
            assertTrue(m.find(), mail.toString());
            assertEquals(m.group(1), password(user));
            SwingUtilities.invokeAndWait(reestablecer::dispose);

            App.logIn(login, user, m.group(1));
            SwingUtilities.invokeAndWait(App.window("Contabilidad.SeleccionarEmpresa")::dispose);
        } finally {
            server.destroy();
        }
    }

    /** Picks the period of the given month in SeleccionarEmpresa and presses Aceptar. */
    static void choose(Window seleccion, String mes) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> periodos = (JComboBox<?>) App.get(seleccion, "idPeriodo");
            for (int i = 0; i < periodos.getItemCount(); i++) {
                Object p = periodos.getItemAt(i);
                // Items that are not beanAcoPeriodos are skipped. If several periods share the
                // month, the last one is selected.
                if (p instanceof beanAcoPeriodos && mes.equals(((beanAcoPeriodos) p).getMesContable())) {
                    periodos.setSelectedIndex(i);
                }
            }
        });
        App.click(seleccion, "Aceptar");
    }

    /** Cambiar Empresa o Periodo: the new FrameMain replaces every open frame; the session goes on in it. */
    static Window changeMonth(String mes) throws Exception {
        Window old = App.frameMain();
        App.menu("menuProcesosSeleccionarEmpresa");
        choose(App.window("Contabilidad.SeleccionarEmpresa"), mes);
        // Waits at most 100 times 100 ms for the old frame to stop being displayable, that is, to
        // be disposed by the switch.
        for (int i = 0; i < 100 && old.isDisplayable(); i++) {
            Thread.sleep(100);
        }
        Window main = App.window("Contabilidad.FrameMain");
        // App has no setter for its main frame, so the private static field is replaced so later
        // calls use the new frame.
        Field f = App.class.getDeclaredField("main");
        f.setAccessible(true);
        f.set(null, main);
        return main;
    }

    @Test
    void companyAndMonthAreChosenAgain() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        App.menu("menuProcesosSeleccionarEmpresa");
        Window seleccion = App.window("Contabilidad.SeleccionarEmpresa");
        // Index 0 of each combo is a choice that is refused. The period is checked before the
        // company.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(seleccion, "idPeriodo")).setSelectedIndex(0));
        App.click(seleccion, "Aceptar");
        assertEquals("El periodo no existe.", App.message());
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(seleccion, "nombreEmpresa")).setSelectedIndex(0));
        App.click(seleccion, "Aceptar");
        assertEquals("Debe de seleccionar una empresa.", App.message());
        SwingUtilities.invokeAndWait(seleccion::dispose);

        // substring(0, 5) keeps the year and slash, so YYYY/MM becomes YYYY/03, a month of the
        // same year.
        String otro = mes.substring(0, 5) + "03";
        try {
            Window main = changeMonth(otro);
            assertEquals(otro, App.get(main, "MesContable"));
            assertEquals("1", App.get(main, "IdEmpresa"));
        } finally {
            // Switches back even after a failure, so other tests keep the session month.
            assertEquals(mes, App.get(changeMonth(mes), "MesContable"));
        }
    }

    @Test
    void aboutShows() throws Exception {
        App.menu("menuHelpAbout");
        Window about = App.window("Contabilidad.About");
        App.click(about, "Cerrar");
        // Polls up to 50 times 100 ms for the dialog to hide after Cerrar.
        for (int i = 0; i < 50 && about.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(!about.isShowing());
    }
}
