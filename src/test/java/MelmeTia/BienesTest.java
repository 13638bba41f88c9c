package MelmeTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import support.App;

/** Bienes Muebles: a new asset saved from BienesAdministrador's form, with its depreciation rows. */
class BienesTest {

    static String one(String sql) throws Exception {
        try (Statement st = App.conn().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Catalog rows the asset form offers, made once under a fixed name. */
    static void catalogs() throws Exception {
        try (Statement st = App.conn().createStatement()) {
            if (one("select count(*) from af_tipos_bienes where nombre_tipo_bien = 'MOBILIARIO PRUEBA'").equals("0")) {
                for (int c = 1; c <= 4; c++) {
                    st.executeUpdate("insert into af_tipos_bienes (nombre_tipo_bien, anos_depreciar, id_clasificacion) values ('MOBILIARIO PRUEBA', 4, " + c + ")");
                }
                st.executeUpdate("insert into af_formas_adquisicion (nombre_forma_adquisicion) values ('COMPRA PRUEBA')");
                st.executeUpdate("insert into af_estados_bienes (nombre_estado_bien) values ('BUENO PRUEBA')");
            }
        }
    }

    static void text(Object w, String field, String value) {
        ((JTextComponent) App.get(w, field)).setText(value);
    }

    static void pick(Object w, String field, String shown) {
        JComboBox<?> c = (JComboBox<?>) App.get(w, field);
        for (int i = 0; i < c.getItemCount(); i++) {
            if (String.valueOf(c.getItemAt(i)).contains(shown)) {
                c.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError(shown + " not in " + field);
    }

    @Test
    void newBienMuebleIsSavedWithItsDepreciation() throws Exception {
        catalogs();
        App.menu("menuMelmeTiaBienesMuebles");
        Window adm = App.window("MelmeTia.BienesAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.BienesMuebles.BienesMueblesNuevo");
        String desc = "ESCRITORIO " + System.nanoTime();
        SwingUtilities.invokeAndWait(() -> {
            text(f, "txtDescripcion", desc);
            pick(f, "cmbTipoBien", "MOBILIARIO PRUEBA");
            text(f, "txtValorAdquisicion", "1200.00");
            text(f, "txtValorDepreciar", "1200.00");
            pick(f, "cmbFormaAdquisicion", "COMPRA PRUEBA");
            pick(f, "cmbFormaPago", "CONTADO");
            pick(f, "cmbEstadoBien", "BUENO PRUEBA");
            pick(f, "nombreSucursal", "CASA MATRIZ");
            pick(f, "cmbDepartamento", "ADMINISTRACION");
            pick(f, "idTipoDocumento", "CREDITO FISCAL");
            ((JTextField) App.get(f, "idResponsable")).setText("1");
            ((JTextField) App.get(f, "nombreResponsable")).setText("EMPLEADO DEMO");
            ((calendar2.gnu.gui.datepicker.JPanelDatePicker) App.get(f, "fechaAdquisicion")).setText("2026/01/01");
            ((calendar2.gnu.gui.datepicker.JPanelDatePicker) App.get(f, "fechaIncorporacion")).setText("2026/01/01");
        });
        App.click(f, "Guardar");
        String id = null;
        for (int i = 0; i < 100 && id == null; i++) {
            Thread.sleep(100);
            id = one("select id_activo_fijo from af_activos_fijos where descripcion = '" + desc + "'");
        }
        assertTrue(id != null, "asset not saved");
        assertEquals("A", one("select id_estado from af_activos_fijos where id_activo_fijo = " + id));
        assertEquals("1200.00", one("select sum(valor_depreciado) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id));
        MovimientosTest.select(adm, id);
        App.click(adm, "oja");
        assertTrue(ReportesTest.report().contains(desc));
        App.click(adm, "er<br>");
        assertTrue(ReportesTest.report().contains(id));
        SwingUtilities.invokeAndWait(adm::dispose);
    }
}
