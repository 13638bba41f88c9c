/*
 * Drives the budget screens end to end through the support.App and support.Forms helpers and
 * checks each save in the database. A budget is created for a generated year, and one account gets
 * amounts in three months. A transfer then moves part of January to a cost center, and both budget
 * reports are generated for that year. Finally the account lines and the budget are deleted again.
 * Saved values are read with sql, wrapped in until with the value expected.
 */
package AcoPresupuestos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import support.App;
import static support.Forms.*;

/** Budgets: a year, its accounts with monthly amounts, a transfer edit, and the two budget reports. */
class PresupuestosTest {

    /** Leaves no answered question behind for the next test class to read. */
    @AfterEach
    void clear() {
        App.clearMessages();
    }

    /**
     * The year ranges from 3000 to 7999 and changes every second, so reruns rarely meet an earlier
     * budget for the same year; at 1,700,000,123 seconds it is 3000 + 123 = 3123.
     */
    private static final int ANIO = 3000 + (int) (System.currentTimeMillis() / 1000 % 5000);

    @Test
    void budgetWithMonthlyAmountsTransferAndReports() throws Exception {
        App.menu("jmiPresupuesto");
        Window admin = App.window("AcoPresupuestos.acoPresupuestosAdministrador");
        JTextField anio = (JTextField) App.get(admin, "anio");
        edt(() -> anio.setText("dos mil"));
        // Messages are cleared before the click so message returns this click's answer.
        App.clearMessages();
        App.click(admin, "Nuevo");
        assertEquals("El valor para Año no es valido.", App.message());

        edt(() -> anio.setText(String.valueOf(ANIO)));
        App.click(admin, "Nuevo");
        // The newest budget of company 1 for that year is the one just created.
        String idPresupuesto = until(() -> sql("select max(id_presupuesto) from aco_presupuestos where id_empresa = 1 and anio = ?", ANIO), null);
        select((JTable) App.get(admin, "jTable1"), 0, idPresupuesto);
        App.click(admin, "Cuentas");
        Window cuentas = App.window("PresupuestoCuentas.presupuestoCuentasAdministrador");

        App.click(cuentas, "Nuevo");
        Window nuevo = App.window("PresupuestoCuentas.presupuestoCuentasNuevo");
        App.clearMessages();
        App.click(nuevo, "Guardar");
        assertEquals("Debe de seleccionar la cuenta.", App.message());
        choose((JComboBox<?>) App.get(nuevo, "idCodigoCuenta"), "111.01 ");
        JTable meses = (JTable) App.get(nuevo, "jTablePresupuestoCuentasDetalle");
        edt(() -> {
            // Column 1 takes debits and column 2 credits, going by the sums checked below; rows 0,
            // 2 and 11 get 1000, 250.5 and a credit of 40.
            meses.setValueAt(1000.0, 0, 1);
            meses.setValueAt(250.5, 2, 1);
            meses.setValueAt(40.0, 11, 2);
        });
        App.click(nuevo, "Guardar");
        String cuenta = "select concat(count(*), ' ', sum(d.debe), ' ', sum(d.haber)) from aco_presupuestos_cuentas c join aco_presupuestos_cuentas_detalle d"
                + " on d.id_presupuesto_cuenta = c.id_presupuesto_cuenta where c.id_presupuesto = ? and c.es_global = ?";
        // All twelve monthly rows are saved, with debits 1000 + 250.5 = 1250.50 and credits 40.
        assertEquals("12 1250.50 40.00", until(() -> sql(cuenta, idPresupuesto, 1), "12 1250.50 40.00"));

        // Traslado moves 100 of January to the destination cost center as an entry of its own
        JTable lista = (JTable) App.get(cuentas, "jTable1");
        select(lista, 0, "111.01");
        App.click(cuentas, "Traslado");
        Window traslado = App.window("PresupuestoCuentas.presupuestoCuentasTraslado");
        JTable origen = (JTable) App.get(traslado, "jTablePresupuestoCuentasDetalle");
        JTable destino = (JTable) App.get(traslado, "jTableDestino");
        choose((JComboBox<?>) App.get(traslado, "jComboBox1"), "ADMINISTRACION");
        edt(() -> {
            origen.setValueAt(900.0, 0, 1);
            destino.setValueAt(100.0, 0, 1);
        });
        App.click(traslado, "Guardar");
        // The destination line is non-global, for cost center 1, with twelve rows holding only the
        // 100.
        assertEquals("12 100.00 0.00", until(() -> sql(cuenta + " and c.id_centro_costo = 1", idPresupuesto, 0), "12 100.00 0.00"));
        // The global line keeps 1250.50 - 100 = 1150.50.
        assertEquals("12 1150.50 40.00", sql(cuenta, idPresupuesto, 1));

        // Planned and executed reports read the budget (and the ledger for the executed one)
        App.menu("jMenuItemPresupuestoPlanificado");
        Window plan = App.window("Reportes.ReportePresupuestoPlanificado");
        edt(() -> ((JTextField) App.get(plan, "txtAnioPresupuesto")).setText(String.valueOf(ANIO)));
        App.click(plan, "Generar");
        String text = report("ReportedePresupuestoPlanificado");
        // The expected 1,250.50 total is the global 1,150.50 plus the center's 100.
        assertTrue(text.contains("CAJA GENERAL|") && text.contains("|1,000.00|") && text.contains("|1,250.50|40.00|"), text);
        plan.dispose();

        // The global line executes all the account's entries; the cost center's line only that center's
        App.conn().createStatement().executeUpdate("insert into aco_partidas_detalle (id_empresa, id_cuenta, mes_contable, debe, haber, id_centro_costo) values (1, '111.01', '"
                + ANIO + "/03', 300, 0, null), (1, '111.01', '" + ANIO + "/04', 50, 0, 1)");
        App.menu("jMenuItemReportePresupuestos");
        Window ejec = App.window("Reportes.ReportePresupuesto2");
        edt(() -> ((JTextField) App.get(ejec, "txtAnioPresupuesto")).setText(String.valueOf(ANIO)));
        App.click(ejec, "Generar");
        text = report("ReportedePresupuestoEjecutado");
        // The global line shows a budget of 1,150.50 - 40 = 1,110.50 against 300 + 50 = 350
        // executed; the center's line shows 100 against its 50.
        assertTrue(text.contains("|111.01|CAJA GENERAL|GLOBAL|1,110.50|350.00|") && text.contains("|111.01|CAJA GENERAL|ADMINISTRACION|100.00|50.00|"), text);
        ejec.dispose();

        // Each pass deletes the first listed account line, leaving the other one and then none.
        for (String quedan : new String[] {"1", "0"}) {
            select(lista, 0, "111.01");
            App.click(cuentas, "Borrar");
            assertEquals(quedan, until(() -> sql("select count(*) from aco_presupuestos_cuentas where id_presupuesto = ?", idPresupuesto), quedan));
        }
        cuentas.dispose();
        // With its account lines gone, the budget itself is deleted.
        select((JTable) App.get(admin, "jTable1"), 0, idPresupuesto);
        App.click(admin, "Borrar");
        assertEquals("0", until(() -> sql("select count(*) from aco_presupuestos where id_presupuesto = ?", idPresupuesto), "0"));
        admin.dispose();
    }
}
