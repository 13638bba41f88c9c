package support;

import Contabilidad.JInitialFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

/**
 * Drives the program as a user does: JInitialFrame with the repository's config.properties, LogIn
 * with the seeded user, SeleccionarEmpresa, then FrameMain's menu items. Message boxes are read and
 * closed by a watcher; a yes/no question is answered with {@link #answer}.
 */
public final class App {
    public static final String USER = "admin", PASSWORD = "admin";
    private static final LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();
    public static volatile int answer = JOptionPane.YES_OPTION;
    private static Window main;
    private static int mailPort;

    private App() {
    }

    /** The FrameMain of the one session the tests share, logged in and with company and month chosen. */
    public static synchronized Window frameMain() throws Exception {
        if (main != null && main.isDisplayable()) {
            return main;
        }
        startWatcher();
        String config = new File(System.getProperty("config", "config.properties")).toURI().toURL().toString();
        SwingUtilities.invokeAndWait(() -> JInitialFrame.main(new String[] { config }));
        Window login = window("Contabilidad.LogIn");
        logIn(login, USER, PASSWORD);
        Window seleccion = window("Contabilidad.SeleccionarEmpresa");
        click(seleccion, "Aceptar");
        main = window("Contabilidad.FrameMain");
        messages.clear();
        return main;
    }

    /** Types the user and password into the LogIn window and presses Aceptar. */
    public static void logIn(Window login, String user, String password) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) get(login, "Usuario")).setText(user);
            ((JPasswordField) get(login, "Contrasena")).setText(password);
        });
        click(login, "Aceptar");
    }

    public static Connection conn() throws Exception {
        return (Connection) get(frameMain(), "conn");
    }

    /**
     * Starts the mail server stand-in and points aco_smtp_config at it, on one free port for the whole run:
     * the program's mail session keeps the settings of its first message.
     */
    public static synchronized Process mailServer() throws Exception {
        if (mailPort == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                mailPort = s.getLocalPort();
            }
        }
        try (PreparedStatement s = conn().prepareStatement("update aco_smtp_config set smtp = 'localhost', puerto = ?")) {
            s.setString(1, String.valueOf(mailPort));
            s.executeUpdate();
        }
        return new ProcessBuilder("python3", "stubs/bin/mailserver", String.valueOf(mailPort)).redirectErrorStream(true).start();
    }

    /** Clicks the FrameMain menu item held in the named field. */
    public static void menu(String field) throws Exception {
        AbstractButton item = (AbstractButton) get(frameMain(), field);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Clicks, later on the event thread, the first button in the window whose text contains the given text. */
    public static void click(Container c, String text) {
        AbstractButton b = find(c, AbstractButton.class, x -> x.getText() != null && x.getText().contains(text));
        if (b == null) {
            throw new AssertionError("no button " + text + " in " + c);
        }
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits up to 20 s for a visible window of the named class. */
    public static Window window(String className) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getName().equals(className)) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("window not shown: " + className + "; messages: " + messages);
    }

    /** The next message box's text, waiting up to 20 s. */
    public static String message() throws InterruptedException {
        String m = messages.poll(20, TimeUnit.SECONDS);
        if (m == null) {
            throw new AssertionError("no message shown");
        }
        return m;
    }

    public static void clearMessages() {
        messages.clear();
    }

    /** Clicks the button while the named table is renamed away, and checks that the error shown names it. */
    public static void clickWithoutTable(Container c, String text, String table) throws Exception {
        conn().createStatement().executeUpdate("rename table " + table + " to " + table + "_fuera");
        try {
            clearMessages();
            click(c, text);
            String m = message();
            if (!m.contains(table)) {
                throw new AssertionError("message: " + m);
            }
        } finally {
            conn().createStatement().executeUpdate("rename table " + table + "_fuera to " + table);
        }
    }

    /**
     * Waits up to 30 s for a report preview (a frame holding JasperReports' viewer) with the given
     * title (null: any), closes it and returns the filled report it showed.
     */
    public static JasperPrint preview(String title) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                JRViewer v = w.isShowing() && w instanceof JFrame && (title == null || title.equals(((JFrame) w).getTitle()))
                        ? find(w, JRViewer.class, x -> true) : null;
                if (v != null) {
                    SwingUtilities.invokeAndWait(w::dispose);
                    return ((JRViewerController) get(v, "viewerContext")).getJasperPrint();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("report not shown: " + title + "; messages: " + messages);
    }

    /** Every text of a filled report, frames included, each followed by "|". */
    public static String text(JasperPrint jp) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage p : jp.getPages()) {
            text(p.getElements(), sb);
        }
        return sb.toString();
    }

    private static void text(List<JRPrintElement> elements, StringBuilder sb) {
        for (JRPrintElement e : elements) {
            if (e instanceof JRPrintText) {
                sb.append(((JRPrintText) e).getFullText()).append('|');
            } else if (e instanceof JRPrintFrame) {
                text(((JRPrintFrame) e).getElements(), sb);
            }
        }
    }

    public static Object get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + o.getClass());
    }

    public interface Test<T> {
        boolean ok(T t);
    }

    public static <T extends Component> T find(Container c, Class<T> type, Test<T> test) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && test.ok(type.cast(k))) {
                return type.cast(k);
            }
            if (k instanceof Container) {
                T t = find((Container) k, type, test);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Closes every message box as soon as it shows, keeping its text. */
    private static void startWatcher() {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    List<JOptionPane> panes = new ArrayList<>();
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                JOptionPane p = find(w, JOptionPane.class, x -> true);
                                if (p != null) {
                                    panes.add(p);
                                }
                            }
                        }
                    });
                    for (JOptionPane p : panes) {
                        messages.add(String.valueOf(p.getMessage()));
                        SwingUtilities.invokeLater(() -> p.setValue(p.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : answer));
                        Thread.sleep(200);
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }, "message-watcher");
        t.setDaemon(true);
        t.start();
    }
}
