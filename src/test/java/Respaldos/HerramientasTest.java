package Respaldos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Contabilidad.LogIn;
import Traslados.TrasladoCatalogos;
import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.App;

/** Tools around the session: database backup, branch synchronisation, the manual, the Fox import's checks. */
class HerramientasTest {

    static void waitFor(java.util.function.BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 300 && !ok.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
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
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    chooser[0] = App.find((JDialog) w, JFileChooser.class, c -> true);
                }
            }
            return chooser[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            chooser[0].setSelectedFile(dir);
            chooser[0].approveSelection();
        });
        App.click(respaldo, "Ejecutar Respaldo");
        String db = LogIn.getLocalConexion().split("/")[1];
        AbstractButton ejecutar = (AbstractButton) App.get(respaldo, "jButton2");
        waitFor(() -> dir.listFiles((d, n) -> n.startsWith(db) && n.endsWith(".sql")).length == 1 && ejecutar.isEnabled());
        File dump = dir.listFiles()[0];
        String text = new String(Files.readAllBytes(dump.toPath()));
        assertTrue(text.contains("CREATE TABLE `far_usuarios`"));
        assertTrue(text.contains("INSERT INTO `aco_empresas`"));
        SwingUtilities.invokeAndWait(respaldo::dispose);
    }

    @Test
    void branchesReceiveTheirQueuedStatements() throws Exception {
        String marca = "SUC" + System.currentTimeMillis() % 100000000;
        String local = LogIn.getLocalConexion();
        String remota = (local.startsWith("localhost/") ? "127.0.0.1" : "localhost") + local.substring(local.indexOf('/'));
        String id;
        try (PreparedStatement s = App.conn().prepareStatement(
                "insert into aco_sucursales (id_empresa, nombre_sucursal, activo, conexion) values (1, ?, 'A', ?)", Statement.RETURN_GENERATED_KEYS)) {
            s.setString(1, marca);
            s.setString(2, remota);
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();
            rs.next();
            id = rs.getString(1);
        }
        try {
            TrasladoCatalogos.insertQueryPorSucursal(App.conn(),
                    "update aco_sucursales set dirfox = 'sincronizada' where id_sucursal = " + id, null, null, id);
            App.menu("menuSincronizarSucursales");
            Window traslado = App.window("Traslados.TrasladoCatalogos");
            waitFor(() -> !traslado.isDisplayable());
            try (Statement s = App.conn().createStatement()) {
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
    void manualIsCopiedOutAndHandedToTheViewer() throws Exception {
        File manual = new File(System.getProperty("java.io.tmpdir"), "Manual.pdf");
        manual.delete();
        App.menu("jMenuItem1");
        waitFor(() -> manual.length() > 4);
        assertEquals("%PDF", new String(Files.readAllBytes(manual.toPath()), 0, 4));
    }

    @Test
    void foxImportChecksItsRangeAndBranch() throws Exception {
        try (Statement s = App.conn().createStatement()) {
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
                s.executeUpdate("delete from aco_sucursales where nombre_sucursal = 'FOX' and dirfox = '/tmp'");
            }
        }
    }
}
