/*
 * Tries to add a company past the licence limit and checks that nothing is stored, then opens
 * company 1 to check two loaded fields and a refused edit with no department.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import support.App;
import support.Ui;

/** Ficheros - Empresas: a new company stops at the licence limit; an edit without a department is refused. */
class EmpresasTest {

    /**
     * Counts every company, so the check compares totals before and after the refused save.
     */
    private static int companies() throws Exception {
        ResultSet rs = App.conn().createStatement().executeQuery("select count(*) from aco_empresas");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    void newCompanyStopsAtLicenceLimit() throws Exception {
        App.menu("menuFicherosEmpresas");
        Window w = App.window("Contabilidad.CatalogoEmpresas");
        int before = companies();
        Ui.press(w, "jButton3");
        Window d = App.window("Contabilidad.IngresarEmpresa");
        Ui.type(d, "Campo2", "EMPRESA DE PRUEBA");
        Ui.pick(d, "Campo19", 2);
        Ui.pick(d, "Mes", 1);
        Ui.type(d, "Anio", "2026");
        Ui.pick(d, "personeria", 1);
        Ui.pick(d, "departamento", 1);
        Ui.type(d, "porcentajeIva", "13");
        Ui.type(d, "porcentajeRetencion", "1");
        Ui.type(d, "porcentajeIsr", "10");
        Ui.type(d, "textNumAcciones", "100");
        Ui.type(d, "textValorNominal", "1.00");
        App.clearMessages();
        // Ingresar is clicked through App.click, and App.message() then holds the refusal.
        App.click(d, "Ingresar");
        assertTrue(App.message().contains("Ha excedido el numero maximo de empresas de la licencia"));
        // The total is unchanged, so the refusal came before any insert.
        assertEquals(before, companies());
        Ui.close(d);

        assertTrue(Ui.row(w, "jTable1", 0, "1") >= 0);
        Ui.settle();
        // Company 1 loads Campo19 as No and the personeria item with id Si.
        assertEquals("No|Si", ((javax.swing.JComboBox<?>) App.get(w, "Campo19")).getSelectedItem() + "|"
                + ((EllaVex.beanGenerico) ((javax.swing.JComboBox<?>) App.get(w, "personeria")).getSelectedItem()).getId());
        Ui.press(w, "jButton5");
        Ui.settle();
        // Index 0 is the empty department, which the save below refuses.
        Ui.pick(w, "departamento", 0);
        Ui.press(w, "jButton1");
        assertEquals("Debe de seleccionar el departamento de domicilio de la empresa.", Ui.answered());
        Ui.close(w);
    }
}
