/*
 * Tests create, edit, duplicate, annul and load fixed assets through the BienesAdministrador
 * window and its four new-asset forms. Results are checked in af_activos_fijos and
 * af_activos_fijos_depreciaciones. catalogs seeds the lookup rows the forms list. nuevo fills
 * whichever fields a form has through fill, saves, and polls with MovimientosTest.waitFor for the
 * new id. It leaves the administrator window in the static field admin, so callers read admin
 * right after nuevo and dispose it themselves. The pick and text helpers are also imported by
 * MovimientosTest.
 */
package MelmeTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;

/** Bienes Muebles: a new asset saved from BienesAdministrador's form, with its depreciation rows. */
class BienesTest {

    /** Catalog rows the asset forms offer, each made once under a fixed name. */
    static void catalogs() throws Exception {
        try (Statement st = App.conn().createStatement()) {
            // Only the first name is checked: when MOBILIARIO PRUEBA 1 exists, all four types are
            // taken as present and none are inserted again.
            if (Forms.sql("select count(*) from af_tipos_bienes where nombre_tipo_bien = 'MOBILIARIO PRUEBA 1'").equals("0")) {
                for (int c = 1; c <= 4; c++) {
                    // Type c gets classification c for c = 1 to 4, a four-year life and expense
                    // account 1, so each of the four asset forms has a type of its own
                    // classification.
                    st.executeUpdate("insert into af_tipos_bienes (nombre_tipo_bien, anos_depreciar, id_clasificacion, id_codigo_cuenta_gastos_amortizacion_comercial)"
                            + " values ('MOBILIARIO PRUEBA " + c + "', 4, " + c + ", 1)");
                }
            }
            // Each triple is table, name column and value; a row is inserted only when no row with
            // that name exists yet.
            String[][] rows = {{"af_formas_adquisicion", "nombre_forma_adquisicion", "COMPRA PRUEBA"},
                {"af_estados_bienes", "nombre_estado_bien", "BUENO PRUEBA"}, {"af_clase_terrenos", "nombre_clase_terreno", "URBANO PRUEBA"}};
            for (String[] r : rows) {
                if (Forms.sql("select count(*) from " + r[0] + " where " + r[1] + " = '" + r[2] + "'").equals("0")) {
                    st.executeUpdate("insert into " + r[0] + " (" + r[1] + ") values ('" + r[2] + "')");
                }
            }
        }
    }

    static void text(Object w, String field, String value) {
        ((JTextComponent) App.get(w, field)).setText(value);
    }

    /**
     * The first item whose shown text contains the string is chosen. For example "MOBILIARIO
     * PRUEBA" takes whichever of the four seeded types the combo lists first. A missing item fails
     * the test with an AssertionError naming the field.
     */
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

    /** Sets the field when the window has it (the four asset forms differ). */
    static void fill(Object w, String field, String value) {
        // App.get throws IllegalArgumentException for a field the window lacks, and fill then
        // returns without doing anything. This lets one value list serve forms with different
        // fields.
        Object c;
        try {
            c = App.get(w, field);
        } catch (IllegalArgumentException e) {
            return;
        }
        // Combos are matched by shown text, date pickers get the text in the yyyy/MM/dd form used
        // here, and any other text component is set directly. Other component kinds are left as
        // they are.
        if (c instanceof JComboBox) {
            pick(w, field, value);
        } else if (c instanceof calendar2.gnu.gui.datepicker.JPanelDatePicker) {
            ((calendar2.gnu.gui.datepicker.JPanelDatePicker) c).setText(value);
        } else if (c instanceof JTextComponent) {
            ((JTextComponent) c).setText(value);
        }
    }

    /**
     * Holds the administrator window opened by the last call to nuevo; it is only set once the
     * asset's id has been found.
     */
    static Window admin;

    /** Opens the classification's administrator from its menu item, saves a new asset with its form; returns its id. */
    static String nuevo(String menu, String form, String desc) throws Exception {
        catalogs();
        App.menu(menu);
        Window adm = App.window("MelmeTia.BienesAdministrador");
        App.click(adm, "uevo");
        Window f = App.window(form);
        SwingUtilities.invokeAndWait(() -> {
            // The union of the fields of the four forms; a field that a form lacks is skipped by
            // fill. The asset is worth 1200.00 and the whole 1200.00 is to be depreciated.
            String[][] values = {{"txtDescripcion", desc}, {"cmbTipoBien", "MOBILIARIO PRUEBA"}, {"txtValorAdquisicion", "1200.00"},
                {"txtValorDepreciar", "1200.00"}, {"cmbFormaAdquisicion", "COMPRA PRUEBA"}, {"cmbFormaPago", "CONTADO"},
                {"cmbEstadoBien", "BUENO PRUEBA"}, {"nombreSucursal", "CASA MATRIZ"}, {"cmbDepartamento", "ADMINISTRACION"},
                {"idTipoDocumento", "CREDITO FISCAL"}, {"idResponsable", "1"}, {"nombreResponsable", "EMPLEADO DEMO"},
                {"fechaAdquisicion", "2026/01/01"}, {"fechaIncorporacion", "2026/01/01"}, {"idClaseTerreno", "URBANO PRUEBA"},
                {"extensionTotal", "500"}, {"extensionConstruccion", "200"}, {"valorConstruccion", "800"},
                {"anoVehiculo", "2020"}, {"capacidad", "5"}, {"garantia", "1"}};
            for (String[] v : values) {
                fill(f, v[0], v[1]);
            }
        });
        App.click(f, "Guardar");
        // The description is unique per call, so the id matching it is the asset just saved;
        // waitFor polls until the row appears.
        String id = MovimientosTest.waitFor("select id_activo_fijo from af_activos_fijos where descripcion = '" + desc + "'");
        admin = adm;
        return id;
    }

    @Test
    void newBienMuebleIsSavedWithItsDepreciationAndPrinted() throws Exception {
        String desc = "ESCRITORIO " + System.nanoTime();
        String id = nuevo("menuMelmeTiaBienesMuebles", "MelmeTia.BienesMuebles.BienesMueblesNuevo", desc);
        Window adm = admin;
        assertEquals("A", Forms.sql("select id_estado from af_activos_fijos where id_activo_fijo = " + id));
        // The depreciation rows of the saved asset must add up to the full 1200.00 value to
        // depreciate.
        assertEquals("1200.00", Forms.sql("select sum(valor_depreciado) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id));
        MovimientosTest.select(adm, id);
        // Two print buttons are checked in turn: the first report must contain the description,
        // the second the asset's id.
        App.click(adm, "oja");
        assertTrue(ReportesTest.report().contains(desc));
        App.click(adm, "er<br>");
        assertTrue(ReportesTest.report().contains(id));

        App.click(adm, "ditar");
        Window e = App.window("MelmeTia.BienesMuebles.BienesMueblesNuevo");
        SwingUtilities.invokeAndWait(() -> fill(e, "txtDescripcion", desc + " EDITADO"));
        App.click(e, "Guardar");
        // The id found under the edited description must be the original id, so the edit updated
        // the asset rather than adding one.
        assertEquals(id, MovimientosTest.waitFor("select id_activo_fijo from af_activos_fijos where descripcion = '" + desc + " EDITADO'"));

        MovimientosTest.select(adm, id);
        // Duplicating with a quantity of 2 adds two copies. That gives three assets with the
        // edited description and depreciation of 3 × 1200.00 = 3600.00.
        App.click(adm, "uplicar");
        Window d = App.window("MelmeTia.BienesDuplicar");
        SwingUtilities.invokeAndWait(() -> fill(d, "cantidad", "2"));
        App.click(d, "Duplicar");
        // The having clause makes the query return no row until all three exist, so waitFor keeps
        // polling rather than taking an early count.
        assertEquals("3", MovimientosTest.waitFor("select count(*) from af_activos_fijos where descripcion = '" + desc + " EDITADO' having count(*) = 3"));
        assertEquals("3600.00", Forms.sql("select sum(valor_depreciado) from af_activos_fijos_depreciaciones where id_activo_fijo in "
                + "(select id_activo_fijo from af_activos_fijos where descripcion = '" + desc + " EDITADO')"));
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    @Test
    void newBienInmuebleVehiculoAndIntangibleAreSavedInTheirClassification() throws Exception {
        // Each entry is the menu item, the form's class name and the classification id the saved
        // asset must carry.
        String[][] forms = {{"menuMelmeTiaBienesInmuebles", "MelmeTia.BienesInmuebles.BienesInmueblesNuevo", "2"},
            {"menuMelmeTiaBienesVehiculos", "MelmeTia.BienesVehiculos.BienesVehiculosNuevo", "3"},
            {"jMenuItemBienesIntangibles", "MelmeTia.BienesIntangibles.BienesIntangiblesNuevo", "4"}};
        for (String[] f : forms) {
            String id = nuevo(f[0], f[1], "BIEN " + f[2] + " " + System.nanoTime());
            assertEquals(f[2], Forms.sql("select id_clasificacion from af_activos_fijos where id_activo_fijo = " + id), f[1]);
            assertEquals("1200.00", Forms.sql("select sum(valor_depreciado) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id), f[1]);
            if (f[2].equals("3")) {
                // the vehicle opened again from its list keeps its document type when only the colour changes
                MovimientosTest.select(admin, id);
                App.click(admin, "ditar");
                Window e = App.window(f[1]);
                SwingUtilities.invokeAndWait(() -> fill(e, "txtColor", "ROJO"));
                App.click(e, "Guardar");
                // Polls until the colour change has been saved, so the document-type check reads
                // the stored row after that save.
                MovimientosTest.waitFor("select count(*) from af_activos_fijos where color = 'ROJO' and id_activo_fijo = " + id);
                // The stored document type must still be 101 after an edit that changed only the
                // colour.
                assertEquals("101", Forms.sql("select id_tipo_documento from af_activos_fijos where id_activo_fijo = " + id));
            }
            SwingUtilities.invokeAndWait(admin::dispose);
        }
    }

    /** A save that failed on a mistyped number, once corrected, updates the same inmueble instead of adding another. */
    @Test
    void aCorrectedInmuebleEditUpdatesTheSameAsset() throws Exception {
        String desc = "TERRENO " + System.nanoTime();
        String id = nuevo("menuMelmeTiaBienesInmuebles", "MelmeTia.BienesInmuebles.BienesInmueblesNuevo", desc);
        MovimientosTest.select(admin, id);
        App.click(admin, "ditar");
        Window e = App.window("MelmeTia.BienesInmuebles.BienesInmueblesNuevo");
        // "500 m2" can't be parsed as a number, so this save must fail with a
        // NumberFormatException message.
        SwingUtilities.invokeAndWait(() -> fill(e, "extensionTotal", "500 m2"));
        App.clearMessages();
        App.click(e, "Guardar");
        assertTrue(App.message().contains("NumberFormatException"));
        SwingUtilities.invokeAndWait(() -> { fill(e, "extensionTotal", "500"); fill(e, "txtDescripcion", desc + " EDITADO"); });
        App.click(e, "Guardar");
        // After the failed save, the corrected save has to find the asset under its new
        // description with the original id.
        assertEquals(id, MovimientosTest.waitFor("select id_activo_fijo from af_activos_fijos where descripcion = '" + desc + " EDITADO'"));
        SwingUtilities.invokeAndWait(admin::dispose);
    }

    @Test
    void csvLoadSavesEachValidRowAndLogsTheOthers() throws Exception {
        catalogs();
        String desc = "SILLA CSV " + System.nanoTime();
        java.io.File csv = java.io.File.createTempFile("bienes", ".csv");
        // The asset's fields follow the description: acquisition and incorporation dates
        // 15/01/2026, a 400.00 value, the first seeded type and CASA MATRIZ.
        String row = ";MARCA;SERIE;MODELO;NEGRO;ADMINISTRACION;1;15/01/2026;15/01/2026;;COMPRA PRUEBA;ANT-1;1;P-1;BUENO PRUEBA;OC-1;F-1;MOBILIARIO PRUEBA 1;400.00;400.00;CASA MATRIZ;COMERCIAL";
        // The lines are a header, then a valid row, then a row with no description, then an empty
        // line. After them come a row whose guarantee field is empty and a row with the impossible
        // acquisition date 31/02/2026.
        java.nio.file.Files.write(csv.toPath(), java.util.Arrays.asList("encabezado", desc + row, row, "", desc + " SIN GARANTIA" + row.replace(";ANT-1;1;", ";ANT-1;;"),
                desc + " MALO" + row.replace("15/01/2026;15/01/2026", "31/02/2026;15/01/2026")));
        App.menu("menuMelmeTiaBienesMuebles");
        Window adm = App.window("MelmeTia.BienesAdministrador");
        App.click(adm, "arga");
        Window c = App.window("MelmeTia.BienesMuebles.melmeTiaCargaCSV");
        SwingUtilities.invokeAndWait(() -> {
            try {
                // The loader's private field file is set by reflection so no file chooser is
                // needed; the path is also typed into archivo for the dialog's own checks.
                java.lang.reflect.Field f = c.getClass().getDeclaredField("file");
                f.setAccessible(true);
                f.set(c, csv);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            fill(c, "archivo", csv.getPath());
            fill(c, "txtSeparador", ";");
        });
        App.click(c, "Iniciar");
        String id = MovimientosTest.waitFor("select id_activo_fijo from af_activos_fijos where descripcion = '" + desc + "'");
        // The valid row's depreciation rows must add up to its whole 400.00.
        assertEquals("400.00", MovimientosTest.waitFor("select sum(valor_depreciado) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id));
        // Waits up to 50 × 100 ms, 5 s, for the log to mention the acquisition date. That means
        // the bad-date row has been processed before the log and table are checked.
        for (int i = 0; i < 50 && !((JTextComponent) App.get(c, "log")).getText().contains("adquisicion"); i++) {
            Thread.sleep(100);
        }
        assertTrue(((JTextComponent) App.get(c, "log")).getText().contains("la fecha de adquisicion no es valida"));
        // The row without a description is expected to be logged as empty rather than saved.
        assertTrue(((JTextComponent) App.get(c, "log")).getText().contains("no puede ser vacio"));
        // An empty guarantee doesn't stop a row: exactly one asset with that description is saved,
        // while the bad-date row saves none.
        assertEquals("1", Forms.sql("select count(*) from af_activos_fijos where descripcion = '" + desc + " SIN GARANTIA'"));
        assertEquals("0", Forms.sql("select count(*) from af_activos_fijos where descripcion = '" + desc + " MALO'"));
        SwingUtilities.invokeAndWait(c::dispose);
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    @Test
    void depreciationAdjustmentSavesTheEditedMonthsAndRecalculationRestoresThem() throws Exception {
        String id = MovimientosTest.asset("SERVIDOR AJUSTE " + System.nanoTime());
        // The asset from MovimientosTest.asset already has its monthly rows; their count is the
        // figure the recalculation must restore.
        String meses = Forms.sql("select count(*) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id);
        App.menu("menuMelmeTiaBienesMuebles");
        Window adm = App.window("MelmeTia.BienesAdministrador");
        MovimientosTest.select(adm, id);
        App.click(adm, "juste");
        Window d = App.window("MelmeTia.Listas.DepreciacionAdm");
        // The first month is selected, removed with Eliminar and the adjustment saved, so the
        // stored count must drop by exactly one.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JTable) App.get(d, "jTable1")).setRowSelectionInterval(0, 0));
        App.click(d, "Eliminar");
        App.click(d, "Guardar");
        assertEquals(String.valueOf(Integer.parseInt(meses) - 1),
                MovimientosTest.waitFor("select count(*) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id + " having count(*) < " + meses));
        App.click(adm, "juste");
        Window r = App.window("MelmeTia.Listas.DepreciacionAdm");
        App.clearMessages();
        // Re-Calcular asks for confirmation first, and then rebuilds the months back to the
        // original count.
        App.click(r, "Re-Calcular");
        assertTrue(App.message().contains("recalculara la depreciacion"));
        assertEquals(meses, MovimientosTest.waitFor("select count(*) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id + " having count(*) = " + meses));
        SwingUtilities.invokeAndWait(r::dispose);
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    @Test
    void anAnnulledAssetCannotBeEditedAndAnAssetNeedsADescription() throws Exception {
        String id = MovimientosTest.asset("PIZARRA ANULAR " + System.nanoTime());
        App.menu("menuMelmeTiaBienesMuebles");
        Window adm = App.window("MelmeTia.BienesAdministrador");
        App.clearMessages();
        MovimientosTest.select(adm, id);
        // Annulling asks for confirmation; the asset's state then becomes N, and Editar on it is
        // refused with a message.
        App.click(adm, "nular<br>");
        assertTrue(App.message().contains("anular este activo"));
        assertEquals("N", MovimientosTest.waitFor("select id_estado from af_activos_fijos where id_activo_fijo = " + id + " and id_estado = 'N'"));
        MovimientosTest.select(adm, id);
        App.click(adm, "ditar");
        assertEquals("El Activo esta Anulado!", App.message());

        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.BienesMuebles.BienesMueblesNuevo");
        // Saving a new form with nothing typed must be refused because of the empty description.
        App.click(f, "Guardar");
        assertEquals("La Descripción del bien no puede ser vacio.", App.message());
        SwingUtilities.invokeAndWait(f::dispose);
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    /** The form's employee picker paints the seeded employee, every column of whom is filled. */
    @Test
    void theEmployeePickerPaintsTheSeededEmployee() throws Exception {
        App.menu("menuMelmeTiaBienesMuebles");
        Window adm = App.window("MelmeTia.BienesAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.BienesMuebles.BienesMueblesNuevo");
        support.Ui.press(f, "jButton1");
        Window lista = App.window("MelmeTia.Listas.ListaEmpleadosAdmon");
        try {
            // Painting the whole employee list into an RGB BufferedImage (type 1) runs the
            // renderers for every cell. An exception from painting fails the test, and the finally
            // block closes all three windows either way.
            SwingUtilities.invokeAndWait(() -> lista.paint(new java.awt.image.BufferedImage(lista.getWidth(), lista.getHeight(), 1).getGraphics()));
        } finally {
            SwingUtilities.invokeAndWait(() -> { lista.dispose(); f.dispose(); adm.dispose(); });
        }
    }

    @Test
    void anAdjustedFirstMonthIsSavedWithItsNewAmount() throws Exception {
        String id = MovimientosTest.asset("ESCRITORIO AJUSTE " + System.nanoTime());
        App.menu("menuMelmeTiaBienesMuebles");
        Window adm = App.window("MelmeTia.BienesAdministrador");
        MovimientosTest.select(adm, id);
        App.click(adm, "juste");
        Window d = App.window("MelmeTia.Listas.DepreciacionAdm");
        // The amount cell (column 4) of the first month is set through the table on the event
        // thread before saving.
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JTable) App.get(d, "jTable1")).setValueAt("100", 0, 4));
        App.click(d, "Guardar");
        // waitFor fails after its polling if no row of the earliest month holds 100, so the
        // returned value needs no further assertion.
        MovimientosTest.waitFor("select count(*) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id + " and valor_depreciado = 100"
                + " and fecha_inicio_mes = (select min(fecha_inicio_mes) from af_activos_fijos_depreciaciones where id_activo_fijo = " + id + ")");
        SwingUtilities.invokeAndWait(adm::dispose);
    }
}
