/*
 * Drives the desktop application's tool menus end to end through the `App` helper and checks the
 * files and database rows they produce. Before each test the main frame is shown and pending
 * messages are cleared; each test then opens a window from a menu item, works its controls on the
 * Swing thread and waits for background work with `waitFor`. Tests that add branches or other rows
 * delete them again in `finally`, reusing the connection from `App.conn()`. `sucursalRemota`,
 * `dbf` and `day` build the fixtures: a branch that connects back to this database, and dBase
 * tables for the Fox import.
 */
package Respaldos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import Contabilidad.LogIn;
import Traslados.TrasladoCatalogos;
import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.App;

/** Tools around the session: database backup, branch synchronisation, the manual, the Fox import. */
class HerramientasTest {

    /**
     * Polls the condition up to 300 times with 100 ms sleeps, about 30 seconds in all, so
     * background threads and windows get time to finish.
     */
    static void waitFor(java.util.function.BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 300 && !ok.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // Checks once more after the loop, so a timeout fails the test here instead of letting
        // later assertions run on unfinished work.
        assertTrue(ok.getAsBoolean());
    }

    @BeforeEach
    void session() throws Exception {
        App.frameMain();
        App.clearMessages();
    }

    @Test
    void backupWritesADumpIntoTheChosenFolder() throws Exception {
        App.menu("herramientasRespados");
        Window respaldo = App.window("Respaldos.respaldoBaseDatos");
        App.click(respaldo, "Ejecutar Respaldo");
        assertEquals("Debe de seleccionar un directorio valido.", App.message());

        File dir = Files.createTempDirectory("respaldo").toFile();
        App.click(respaldo, "jButton1");
        // One-element array because the lambda below cannot assign a local variable; it carries
        // the chooser out of the polling loop.
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // The chooser opens in its own dialog, so every showing dialog is searched until
                // one holds a `JFileChooser`.
                if (w instanceof JDialog && w.isShowing()) {
                    chooser[0] = App.find(w, JFileChooser.class, c -> true);
                }
            }
            return chooser[0] != null;
        });
        // Selection and approval touch Swing components, so they run on the event thread, and
        // `invokeAndWait` makes the folder choice finish before the next click.
        SwingUtilities.invokeAndWait(() -> {
            chooser[0].setSelectedFile(dir);
            chooser[0].approveSelection();
        });
        App.click(respaldo, "Ejecutar Respaldo");
        // The database name is the part after the first slash of the local connection, e.g.
        // "host/db" gives "db"; the dump file is expected to start with it.
        String db = LogIn.getLocalConexion().split("/")[1];
        AbstractButton ejecutar = (AbstractButton) App.get(respaldo, "jButton2");
        // Waits for exactly one matching .sql file and for `jButton2` to be enabled again, which
        // marks the backup as finished, not just started.
        waitFor(() -> dir.listFiles((d, n) -> n.startsWith(db) && n.endsWith(".sql")).length == 1 && ejecutar.isEnabled());
        // Taking the first entry relies on the fresh temporary folder holding only the dump.
        File dump = dir.listFiles()[0];
        String text = new String(Files.readAllBytes(dump.toPath()));
        assertTrue(text.contains("CREATE TABLE `far_usuarios`"));
        assertTrue(text.contains("INSERT INTO `aco_empresas`"));
        // the batch names the account the program connects with, and gives no password
        Properties config = new Properties();
        // The configuration file path comes from the "config" system property and falls back to
        // config.properties in the working directory.
        config.load(new FileInputStream(System.getProperty("config", "config.properties")));
        // backup.bat is read from the working directory, where the backup step leaves it.
        String bat = new String(Files.readAllBytes(new File("backup.bat").toPath()));
        assertTrue(bat.contains(" -u" + config.getProperty("user") + " "), bat);
        assertFalse(bat.contains(" -p"), bat);
        SwingUtilities.invokeAndWait(respaldo::dispose);
    }

    /** Adds an active branch of company 1 whose connection reaches this database under its other host name; returns its id. */
    static String sucursalRemota(String nombre) throws Exception {
        String local = LogIn.getLocalConexion();
        try (PreparedStatement s = App.conn().prepareStatement(
                "insert into aco_sucursales (id_empresa, nombre_sucursal, activo, conexion) values (1, ?, 'A', ?)", Statement.RETURN_GENERATED_KEYS)) {
            s.setString(1, nombre);
            s.setString(2, (local.startsWith("localhost/") ? "127.0.0.1" : "localhost") + local.substring(local.indexOf('/')));
            s.executeUpdate();
            // The generated key is the new branch id, returned as text because callers join it
            // into SQL strings.
            ResultSet rs = s.getGeneratedKeys();
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    void branchesReceiveTheirQueuedStatements() throws Exception {
        // Taking the clock modulo 100000000 keeps the name short while making it differ between
        // runs.
        String id = sucursalRemota("SUC" + System.currentTimeMillis() % 100000000);
        try {
            TrasladoCatalogos.insertQueryPorSucursal(App.conn(),
                    "update aco_sucursales set dirfox = 'sincronizada' where id_sucursal = " + id, null, null, id);
            App.menu("menuSincronizarSucursales");
            Window traslado = App.window("Traslados.TrasladoCatalogos");
            // The synchronisation window closes itself when it is done, so losing its displayable
            // state marks the end of the run.
            waitFor(() -> !traslado.isDisplayable());
            try (Statement s = App.conn().createStatement()) {
                // A single query reads the branch's dirfox and, in a subquery, how many queued
                // statements it still has.
                ResultSet rs = s.executeQuery("select dirfox, (select count(*) from far_querys_sincronizacion where id_sucursal = " + id
                        + ") from aco_sucursales where id_sucursal = " + id);
                rs.next();
                assertEquals("sincronizada", rs.getString(1));
                assertEquals(0, rs.getInt(2));
            }
        } finally {
            try (Statement s = App.conn().createStatement()) {
                s.executeUpdate("delete from aco_sucursales where id_sucursal = " + id);
            }
        }
    }

    @Test
    void eachBranchRowShowsItsOwnProgress() throws Exception {
        // the portal row (500) opens no connection, so it counts its one statement first and its
        // failure keeps the dialog open; a reachable branch then counts and runs two
        App.conn().createStatement().executeUpdate("insert into aco_sucursales (id_sucursal, id_empresa, nombre_sucursal, activo, conexion) values (500, 1, 'PORTAL', 'A', '500/portal')");
        String id = sucursalRemota("AVANCE");
        try {
            TrasladoCatalogos.insertQueryPortal(App.conn(), "update aco_sucursales set dirfox = 'portal' where id_sucursal = 500", "portal", null, null);
            for (int i = 0; i < 2; i++) {
                TrasladoCatalogos.insertQueryPorSucursal(App.conn(),
                        "update aco_sucursales set dirfox = 'sincronizada' where id_sucursal = " + id, null, null, id);
            }
            App.menu("menuSincronizarSucursales");
            Window traslado = App.window("Traslados.TrasladoCatalogos");
            // `listHilos` holds the window's worker threads, one per branch row, so two terminated
            // threads mean both rows are done.
            List<?> hilos = (List<?>) App.get(traslado, "listHilos");
            waitFor(() -> hilos.size() == 2 && hilos.stream().allMatch(h -> ((Thread) h).getState() == Thread.State.TERMINATED));
            JTable tabla = App.find(traslado, JTable.class, t -> true);
            double[] avance = new double[2];
            SwingUtilities.invokeAndWait(() -> {
                for (int fila = 0; fila < 2; fila++) {
                    // Renders column 2 of each row to get its progress bar; 1.0 means the row ran
                    // everything it had counted.
                    avance[fila] = ((JProgressBar) tabla.prepareRenderer(tabla.getCellRenderer(fila, 2), fila, 2)).getPercentComplete();
                }
                traslado.dispose();
            });
            // The portal failure leaves messages behind, so they are cleared before the assertion
            // ends the test.
            App.clearMessages();
            // Both values are joined into one string so a failure shows the progress of both rows
            // at once.
            assertEquals("1.0 1.0", avance[0] + " " + avance[1]);
        } finally {
            try (Statement s = App.conn().createStatement()) {
                s.executeUpdate("delete from far_querys_sincronizacion where id_sucursal in (500, " + id + ")");
                s.executeUpdate("delete from aco_sucursales where id_sucursal in (500, " + id + ")");
            }
        }
    }

    @Test
    void syncWithNoRemoteBranchClosesItself() throws Exception {
        App.menu("menuSincronizarSucursales");
        Window traslado = App.window("Traslados.TrasladoCatalogos");
        waitFor(() -> !traslado.isDisplayable());
    }

    @Test
    void manualIsCopiedOutAndHandedToTheViewer() throws Exception {
        File manual = new File(System.getProperty("java.io.tmpdir"), "Manual.pdf");
        // Deleting any older copy first makes the wait below see only a fresh copy.
        manual.delete();
        App.menu("jMenuItem1");
        // Waits for more than 4 bytes so the "%PDF" header check reads a complete signature.
        waitFor(() -> manual.length() > 4);
        assertEquals("%PDF", new String(Files.readAllBytes(manual.toPath()), 0, 4));
    }

    @Test
    void foxImportChecksItsRangeAndBranch() throws Exception {
        try (Statement s = App.conn().createStatement()) {
            // A branch with dirfox set is added so the branch list has a real entry at index 1.
            s.executeUpdate("insert into aco_sucursales (id_empresa, nombre_sucursal, activo, dirfox) values (1, 'FOX', 'A', '/tmp')");
        }
        try {
            App.menu("menuImportarLibrosFox");
            Window fox = App.window("calbenia.importarLibrosFox");
            App.click(fox, "Iniciar");
            assertEquals("Debe de seleccionar la fecha de inicio.", App.message());
            SwingUtilities.invokeAndWait(() -> {
                ((JPanelDatePicker) App.get(fox, "fechaInicio")).setText("2026/03/01");
                ((JPanelDatePicker) App.get(fox, "fechaFin")).setText("2026/02/01");
            });
            App.click(fox, "Iniciar");
            assertEquals("La fecha de inicio no puede ser mayor a la fecha de fin.", App.message());
            SwingUtilities.invokeAndWait(() -> {
                ((JPanelDatePicker) App.get(fox, "fechaFin")).setText("2026/03/31");
                ((JComboBox<?>) App.get(fox, "sucursal")).setSelectedIndex(0);
            });
            App.click(fox, "Iniciar");
            assertEquals("Debe de seleccionar la sucursal.", App.message());
            SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(fox, "sucursal")).setSelectedIndex(1));
            App.click(fox, "Iniciar");
            assertEquals("Debe de seleccionar si importar ventas y compras.", App.message());
            SwingUtilities.invokeAndWait(fox::dispose);
        } finally {
            try (Statement s = App.conn().createStatement()) {
                // Deletes by both name and dirfox so only this test's row is removed.
                s.executeUpdate("delete from aco_sucursales where nombre_sucursal = 'FOX' and dirfox = '/tmp'");
            }
        }
    }

    @Test
    void foxImportWritesTheBranchVatBooks() throws Exception {
        File dir = Files.createTempDirectory("fox").toFile();
        // The REGISTRO "97531-8" without its dash becomes the customer id 975318 checked below;
        // the supplier's "86420-1" becomes 864201 in the same way.
        dbf(dir, "CLIENTES", "CODICLI N GRANCONTRI L REGISTRO C EMPRESA C DIRECCION C NIT C TELEFONOS C CELULAR C DOCUID C GIRO C EMAIL C DEPTO C CIUDAD C",
                new Object[] {5, true, "97531-8", "CLIENTE FOX", "San Salvador", "", "2222", "", "", "Comercio", "", "", ""});
        // fiscal invoice, exempt ticket with fuel charges, annulled invoice, and one outside the range
        dbf(dir, "CXC", "FECHA D EMPRESA C FISCAL L TICKET L NULA L FACTURA N FOVIALVAL N COTRANSVAL N VALOREXENT N VALORLIBRO N IVA N TRANSAC N CODICAJ N CODICLI N EXENTA N",
                new Object[] {day("2026-03-05"), "CLIENTE FOX", true, false, false, 101, 0, 0, 0, 100, 13, 9001, 2, 5, 0},
                new Object[] {day("2026-03-06"), "CONTADO", false, true, false, 102, 20, 5, 100, 0, 0, 9002, 2, 5, 2},
                new Object[] {day("2026-03-07"), "CONTADO", false, false, true, 103, 0, 0, 0, 50, 6.5, 9003, 2, 5, 0},
                new Object[] {day("2026-04-01"), "CONTADO", false, false, false, 104, 0, 0, 0, 50, 6.5, 9004, 2, 5, 0});
        dbf(dir, "PROVEE", "CODIPROV N GRANCONTRI L REGISTRO C EMPRESA C DIRECCION C NIT C TELEFONOS C FAX C GIRO C CONTACTO C EMAIL C DEPTO C",
                new Object[] {7, false, "86420-1", "PROVEEDOR FOX S.A.", "Santa Ana", "", "", "", "Comercio", "", "", ""});
        // an import booked in March, an annulled purchase, and one booked in April
        dbf(dir, "COMPRAS", "FECHADIA D FECHA D EMPRESA C REGISTRO C NULA L LOCALIMP N COMPROB N FOVIALVAL N COTRANSVAL N VALOREXENT N VALOR N IVA N VALORRET N CODIPROV N",
                new Object[] {day("2026-03-10"), day("2026-02-27"), "PROVEEDOR FOX S.A.", "86420-1", false, 6, 501, 0, 0, 5, 100, 13, -1, 7},
                new Object[] {day("2026-03-11"), day("2026-03-11"), "PROVEEDOR FOX S.A.", "86420-1", true, 0, 502, 0, 0, 0, 100, 13, 0, 7},
                new Object[] {day("2026-04-02"), day("2026-03-30"), "PROVEEDOR FOX S.A.", "86420-1", false, 0, 503, 0, 0, 0, 100, 13, 0, 7});
        String id;
        try (PreparedStatement s = App.conn().prepareStatement(
                "insert into aco_sucursales (id_empresa, nombre_sucursal, activo, dirfox) values (1, 'FOXDBF', 'A', ?)", Statement.RETURN_GENERATED_KEYS)) {
            s.setString(1, dir.getPath());
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();
            rs.next();
            id = rs.getString(1);
        }
        try {
            App.menu("menuImportarLibrosFox");
            Window fox = App.window("calbenia.importarLibrosFox");
            SwingUtilities.invokeAndWait(() -> {
                ((JPanelDatePicker) App.get(fox, "fechaInicio")).setText("2026/03/01");
                ((JPanelDatePicker) App.get(fox, "fechaFin")).setText("2026/03/31");
                JComboBox<?> sucursal = (JComboBox<?>) App.get(fox, "sucursal");
                for (int i = 0; i < sucursal.getItemCount(); i++) {
                    if (sucursal.getItemAt(i).toString().equals("FOXDBF")) {
                        sucursal.setSelectedIndex(i);
                    }
                }
                ((AbstractButton) App.get(fox, "importarVentas")).setSelected(true);
                ((AbstractButton) App.get(fox, "importarCompras")).setSelected(true);
            });
            App.click(fox, "Iniciar");
            // Starting the import opens a `TrasladoCatalogos` window, and both windows are closed
            // before the rows are read.
            Window traslado = App.window("Traslados.TrasladoCatalogos");
            SwingUtilities.invokeAndWait(() -> {
                traslado.dispose();
                fox.dispose();
            });
            try (Statement s = App.conn().createStatement()) {
                ResultSet rs = s.executeQuery("select num_documento, id_tipo_documento, columna, id_persona, fecha_documento, fecha_iva, monto, monto_exento, "
                        + "fovial, cotrans, retencion, estado, fecha_anulacion, no_caja, id_fox from aco_libros_iva where id_sucursal = " + id + " order by num_documento");
                // Each row becomes its 15 columns joined by spaces and ended by a newline, so the
                // whole book is compared in one assertion.
                String rows = "";
                while (rs.next()) {
                    for (int i = 1; i <= 15; i++) {
                        rows += rs.getString(i) + (i < 15 ? " " : "\n");
                    }
                }
                assertEquals("101 2 2 975318 2026-03-05 2026-03-05 113.00 0.00 0.00 0.00 0.00 A  2 9001\n"
                        + "102 11 2 1 2026-03-06 2026-03-06 75.00 75.00 20.00 5.00 0.00 A  2 9002\n"
                        + "103 3 2 1 2026-03-07 2026-03-07 0.00 0.00 0.00 0.00 0.00 N 2026/03/07 2 9003\n"
                        + "501 1 6 864201 2026-02-27 2026-03-10 118.00 5.00 0.00 0.00 1.00 A   1\n", rows);
                rs = s.executeQuery("select nombre_cliente, gran_contribuyente from far_clientes where id_cliente = 975318");
                assertTrue(rs.next());
                assertEquals("CLIENTE FOX Si", rs.getString(1) + " " + rs.getString(2));
                rs = s.executeQuery("select nombre_proveedor, persona_juridica from far_proveedores where id_proveedor = 864201");
                assertTrue(rs.next());
                assertEquals("PROVEEDOR FOX S.A. Si", rs.getString(1) + " " + rs.getString(2));
            }
        } finally {
            try (Statement s = App.conn().createStatement()) {
                s.executeUpdate("delete from aco_libros_iva where id_sucursal = " + id);
                s.executeUpdate("delete from far_clientes where id_cliente = 975318");
                s.executeUpdate("delete from far_proveedores where id_proveedor = 864201");
                // Queued synchronisation rows for the branch are deleted too, before the branch
                // row itself.
                s.executeUpdate("delete from far_querys_sincronizacion where id_sucursal = " + id);
                s.executeUpdate("delete from aco_sucursales where id_sucursal = " + id);
            }
        }
    }

    /** Writes dir/NAME.DBF; columns are "NAME TYPE ...", with C text, N number, D date, L logical. */
    static void dbf(File dir, String name, String columns, Object[]... rows) throws Exception {
        // Columns come in name/type pairs, so "CODICLI N GRANCONTRI L" gives two fields; each
        // row's values must follow that order.
        String[] words = columns.split(" ");
        DBFField[] fields = new DBFField[words.length / 2];
        for (int i = 0; i < fields.length; i++) {
            String type = words[2 * i + 1];
            // Text fields are 40 characters and numbers are 12 wide with 2 decimals; D gives a
            // date field, and any other code gives a logical field.
            fields[i] = type.equals("C") ? new DBFField(words[2 * i], DBFDataType.CHARACTER, 40)
                    : type.equals("N") ? new DBFField(words[2 * i], DBFDataType.NUMERIC, 12, 2)
                    : new DBFField(words[2 * i], type.equals("D") ? DBFDataType.DATE : DBFDataType.LOGICAL);
        }
        try (DBFWriter w = new DBFWriter(new FileOutputStream(new File(dir, name + ".DBF")))) {
            w.setFields(fields);
            for (Object[] row : rows) {
                w.addRecord(row);
            }
        }
    }

    static Date day(String text) {
        // Parses yyyy-mm-dd text into a `java.sql.Date`, which is a `java.util.Date` and so can go
        // straight into a dBase date column; any other format throws `IllegalArgumentException`.
        return java.sql.Date.valueOf(text);
    }
}
