/*
 * Tests the account catalogue: creating an account under 411.01, renaming it, refusing to delete a
 * parent with children, deleting the child, printing, refusing a duplicate code, and importing
 * accounts from an .xls sheet. nueva opens the Nuevo dialog with parent and name already set and
 * leaves the save to each test. The import test keeps permitir_suma for every company account in a
 * temporary table and writes it back, with the imported rows removed, in finally.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Statement;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/** Ficheros - Cuentas: a new account under a chosen parent, its edit and delete, the printed catalogue, and the Excel import. */
class CuentasTest {

    /** Opens Ficheros - Cuentas and its Nuevo, picks 411.01 as the parent and fills the name; returns the catalogue and the dialog. */
    private static Window[] nueva(String name) throws Exception {
        App.menu("menuFicherosCuentas");
        Window w = App.window("Contabilidad.CatalogoCuentas");
        Ui.press(w, "jButton3");
        Window d = App.window("Contabilidad.IngresarCuenta");
        // jButton2 opens the ListaCuentas picker; choosing the 411.01 row there sets the parent in
        // the dialog.
        Ui.press(d, "jButton2");
        Window lista = App.window("Contabilidad.ListaCuentas");
        assertTrue(Ui.row(lista, "jTable1", 0, "411.01") >= 0);
        Ui.settle();
        Ui.type(d, "Campo2", name);
        // Campo5 and afectaRenta are set by index, so the choice depends on their item order.
        Ui.pick(d, "Campo5", 1);
        Ui.pick(d, "afectaRenta", 2);
        // Both windows are returned so the caller can save through the dialog and later act on the
        // catalogue.
        return new Window[] {w, d};
    }

    @Test
    void newAccountUnderParentIsEditedAndDeleted() throws Exception {
        String name = "CUENTA PRUEBA " + System.nanoTime();
        Window[] wd = nueva(name);
        Window w = wd[0], d = wd[1];
        Ui.press(d, "jButton1");
        for (int i = 0; i < 50 && d.isShowing(); i++) {
            Thread.sleep(100);
        }
        // id_codigo_cuenta 32 is 411.01, as the check further down shows; level 5 and type 'E' are
        // what the new child must get.
        String code = Forms.sql("select id_cuenta from aco_cuentas where id_empresa = 1 and nombre_cuenta = ? "
                + "and id_codigo_cuenta_padre = 32 and id_empresa_nivel = 5 and id_tipo_cuenta = 'E'", name);
        // The code is the parent's plus a three-digit suffix, such as 411.01.001.
        assertTrue(code != null && code.matches("411\\.01\\.\\d{3}"), "saved under 411.01: " + code);
        Thread.sleep(300);
        assertTrue(Ui.row(w, "jTable1", 0, code) >= 0);
        Ui.settle();
        Ui.press(w, "jButton5");
        Ui.settle();
        Ui.type(w, "Campo2", name + " B");
        // Edits in this catalogue are confirmed with btnConfirmar, not jButton1.
        Ui.press(w, "btnConfirmar");
        Ui.answered();
        assertEquals(code, Forms.sql("select id_cuenta from aco_cuentas where id_empresa = 1 and nombre_cuenta = ?", name + " B"));

        // a parent account with children is not deleted
        Ui.row(w, "jTable1", 0, "411.01");
        Ui.settle();
        Ui.press(w, "jButton4");
        Ui.settle();
        Ui.press(w, "btnConfirmar");
        // The refusal mentions dependencias, and 411.01 keeps its row under code 32.
        assertTrue(Ui.answered().contains("dependencias"));
        assertEquals("411.01", Forms.sql("select id_cuenta from aco_cuentas where id_codigo_cuenta = 32"));

        Ui.row(w, "jTable1", 0, code);
        Ui.settle();
        Ui.press(w, "jButton4");
        Ui.settle();
        Ui.press(w, "btnConfirmar");
        Ui.answered();
        // A null result proves the child row is gone.
        assertEquals(null, Forms.sql("select id_cuenta from aco_cuentas where id_empresa = 1 and id_cuenta = ?", code));

        Ui.press(w, "jButton6");
        // Forms.report gives the printed report as text with fields split by |; 411.01 and its
        // name must be in it.
        assertTrue(support.Forms.report("ReporteCatalogoCuentas").contains("411.01|GASTOS DE ADMINISTRACION|"));
        Ui.close(w);
    }

    @Test
    void anAccountUnderAnExistingCodeIsRefused() throws Exception {
        Window[] wd = nueva("CUENTA REPETIDA");
        // Campo1 overrides the generated code with one that already exists.
        Ui.type(wd[1], "Campo1", "411.01.038");
        App.clearMessages();
        Ui.press(wd[1], "jButton1");
        // The database's Duplicate entry text reaches the user, and the count stays at 1.
        assertTrue(Ui.answered().contains("Duplicate entry"));
        assertEquals("1", Forms.sql("select count(*) from aco_cuentas where id_empresa = 1 and id_cuenta = '411.01.038'"));
        Ui.close(wd[1], wd[0]);
    }

    @Test
    void importFromExcelLinksParentsAndLevels() throws Exception {
        // Header row plus three rows: 59, then 591 under it, then 591.01 under 591.
        File xls = File.createTempFile("catalogo", ".xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet s = wb.createSheet();
            String[][] rows = { { "CODIGO", "NOMBRE" }, { "59", "OTROS INGRESOS" }, { "591", "INGRESOS FINANCIEROS" },
                    { "591.01", "INTERESES GANADOS" } };
            for (int i = 0; i < rows.length; i++) {
                s.createRow(i).createCell(0).setCellValue(rows[i][0]);
                s.getRow(i).createCell(1).setCellValue(rows[i][1]);
            }
            wb.write(out);
        }
        Statement st = App.conn().createStatement();
        // Saves permitir_suma for every company account so finally can put the values back after
        // the import.
        st.execute("create temporary table suma_antes select id_codigo_cuenta, permitir_suma from aco_cuentas where id_empresa = 1");
        try {
            App.menu("menuFicherosCuentas");
            Window w = App.window("Contabilidad.CatalogoCuentas");
            Ui.press(w, "btnImportarCatalogo");
            Window d = App.window("Contabilidad.CatalogoCuentasImportar");
            App.clearMessages();
            Ui.press(d, "btnProcesar");
            assertEquals("Debe de seleccionar el archivo.", Ui.answered());
            Ui.type(d, "archivo", xls.getPath());
            // Three, the number of account rows below the header.
            Ui.type(d, "cantidadLineas", "3");
            Ui.press(d, "btnProcesar");
            // Polls up to 100 times at 100 ms, about ten seconds, until 591.01 exists with
            // permitir_suma 'S', which the test takes as the end of the import.
            for (int i = 0; i < 100 && Forms.sql("select count(*) from aco_cuentas where id_cuenta = '591.01' and permitir_suma = 'S'").equals("0"); i++) {
                Thread.sleep(100);
            }
            assertEquals("591", Forms.sql("select p.id_cuenta from aco_cuentas a join aco_cuentas p on p.id_codigo_cuenta = a.id_codigo_cuenta_padre "
                    + "where a.id_empresa = 1 and a.id_cuenta = '591.01'"));
            assertEquals("59|I|N|2", Forms.sql("select concat(p.id_cuenta, '|', a.id_tipo_cuenta, '|', a.permitir_suma, '|', n.id_nivel) from aco_cuentas a "
                    + "join aco_cuentas p on p.id_codigo_cuenta = a.id_codigo_cuenta_padre join aco_empresas_niveles n on n.id_empresa_nivel = p.id_empresa_nivel "
                    + "where a.id_empresa = 1 and a.id_cuenta = '591'"));
            assertEquals("4", Forms.sql("select n.id_nivel from aco_cuentas a join aco_empresas_niveles n on n.id_empresa_nivel = a.id_empresa_nivel "
                    + "where a.id_empresa = 1 and a.id_cuenta = '591.01'"));
            Ui.close(d);
            Ui.close(w);
        } finally {
            st.execute("delete from aco_cuentas where id_empresa = 1 and id_cuenta in ('59', '591', '591.01')");
            // Also removes level rows left with a null id_nivel.
            st.execute("delete from aco_empresas_niveles where id_empresa = 1 and id_nivel is null");
            st.execute("update aco_cuentas a join suma_antes b on a.id_codigo_cuenta = b.id_codigo_cuenta set a.permitir_suma = b.permitir_suma");
            st.execute("drop temporary table suma_antes");
        }
    }
}
