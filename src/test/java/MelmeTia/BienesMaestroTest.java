/*
 * Drives an inventory down to the asset form it can open. An asset is made with
 * MovimientosTest.asset, given the catalog references the form needs, and placed in a new
 * inventory through a detail row. The test opens the inventory administrator, its editor, the
 * asset loader and then BienesMaestro, checks the loaded description, picks a PNG through the
 * form's file chooser and saves. The stored row must carry the new description and a non-null
 * image, and its branch must still be 1.
 */
package MelmeTia;

import static MelmeTia.MovimientosTest.asset;
import static MelmeTia.MovimientosTest.select;
import static MelmeTia.MovimientosTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Statement;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;

/** BienesMaestro, the asset form that an inventory's "Editar Activo" opens. */
class BienesMaestroTest {

    @Test
    void anInventoriedAssetIsEditedWithAPhotoLoadedFromAFile() throws Exception {
        String desc = "MUEBLE MAESTRO " + System.nanoTime();
        String id = asset(desc);
        String inv;
        try (Statement st = App.conn().createStatement()) {
            // Each catalog reference gets the lowest id in its table, and payment form, department
            // and supplier get fixed ids, so every reference is set before the form loads the
            // asset.
            st.executeUpdate("update af_activos_fijos set id_forma_adquisicion = (select min(id_forma_adquisicion) from af_formas_adquisicion),"
                    + " id_forma_pago = 1, id_estado_bien = (select min(id_estado_bien) from af_estados_bienes), id_departamento = 1,"
                    + " id_proveedor = 0 where id_activo_fijo = " + id);
            st.executeUpdate("insert into af_inventarios (fecha_inicio, id_empresa, fecha_programada, fecha_fin, responsable, id_clase_empleado)"
                    + " values ('2026-12-01', 1, '2026-12-01', '2026-12-05', '" + desc + "', 1)");
            inv = Forms.sql("select max(id_inventario) from af_inventarios");
            // a detail id that is no asset's id
            st.executeUpdate("insert into af_inventarios_detalle (id_inventario_det, id_inventario, tipo, id_activo_fijo, id_clase_empleado) values ("
                    + (Integer.parseInt(id) + 1000000) + ", " + inv + ", 'E', " + id + ", 1)");
        }
        App.menu("menuMelmeTiaInventario");
        Window adm = App.window("MelmeTia.Inventarios.afInventariosAdministrador");
        select(adm, inv);
        App.click(adm, "ditar");
        Window e = App.window("MelmeTia.Inventarios.afInventariosNuevo");
        App.click(e, "omar");
        Window c = App.window("MelmeTia.Inventarios.afInventariosCargarActivo");
        SwingUtilities.invokeAndWait(() -> ((JTable) App.get(c, "jTable1")).setRowSelectionInterval(0, 0));
        App.click(c, "ditar<br>");
        Window m = App.window("MelmeTia.Movimientos.BienesMaestro");
        SwingUtilities.invokeAndWait(() -> assertEquals(desc, ((JTextComponent) App.get(m, "txtDescripcion")).getText()));

        // A 40x30 RGB image written as PNG gives a small, real picture file to load.
        File png = File.createTempFile("foto", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        App.click(m, "Imagen");
        // An array holds the chooser because the lambda run on the event thread can only write
        // through an effectively final reference.
        JFileChooser[] fc = {null};
        // Showing JDialogs are searched every 100 ms for up to about 10 s; if none holds a
        // chooser, fc[0] stays null and the next step throws NullPointerException.
        for (int i = 0; i < 100 && fc[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        fc[0] = App.find(w, JFileChooser.class, x -> true);
                    }
                }
            });
        }
        SwingUtilities.invokeAndWait(() -> {
            fc[0].setSelectedFile(png);
            // approveSelection accepts the file as Open would and closes the chooser before the
            // description is changed.
            fc[0].approveSelection();
            ((JTextComponent) App.get(m, "txtDescripcion")).setText(desc + " EDITADO");
        });
        App.click(m, "Guardar");
        waitFor("select count(*) from af_activos_fijos where descripcion = '" + desc + " EDITADO' and imagen is not null");
        // Saving the edit must keep the asset in branch 1.
        assertEquals("1", Forms.sql("select id_sucursal from af_activos_fijos where id_activo_fijo = " + id));
        // The windows opened on the way are disposed on the event thread.
        for (Window w : new Window[] {c, e, adm}) {
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }
}
