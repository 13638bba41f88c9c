package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import support.App;

/** Ficheros - Proveedores: a new supplier is saved under its registration, listed, edited and deleted. */
class ProveedoresTest {

    private static String one(String sql) throws Exception {
        ResultSet rs = App.conn().createStatement().executeQuery(sql);
        return rs.next() ? rs.getString(1) : null;
    }

    @Test
    void newSupplierIsListedEditedAndDeleted() throws Exception {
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
        assertEquals(registro + "|Ot|1|1", one("select concat(id_proveedor, '|', gran_contribuyente, '|', id_pais, '|', id_empresa) "
                + "from far_proveedores where nombre_proveedor = '" + name + "'"));
        Thread.sleep(300);
        assertTrue(Ui.row(w, "jTable1", 0, registro) >= 0);
        Ui.settle();
        Ui.press(w, "jButton5");
        Ui.settle();
        Ui.type(w, "Campo2", name + " B");
        Ui.press(w, "jButton1");
        Ui.answered();
        assertEquals(name + " B", one("select nombre_proveedor from far_proveedores where id_proveedor = " + registro));
        Ui.row(w, "jTable1", 0, registro);
        Ui.settle();
        Ui.press(w, "jButton4");
        Ui.settle();
        Ui.press(w, "jButton2");
        Ui.answered();
        assertEquals("0", one("select count(*) from far_proveedores where id_proveedor = " + registro));
        Ui.close(w);
    }
}
