/*
 * Seeds a payroll discount, an employee, a 250.00 debt and a 50.00 prior payment directly in the
 * database. It then imports that debt into a new deposit through the discount list. After saving,
 * it checks both the deposit line and the debt.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Notas de Abono: an employee's payroll discount is collected by a deposit (ListaDescuentosPlanillas) and, once saved, paid off. */
class PriladexDescuentosPlanillasTest {

    @Test
    void payrollDiscountIsCollectedAndPaidOff() throws Exception {
        // Keeps six digits of nanoTime, so the surname stays short but still varies per run; the
        // concept check below rebuilds it.
        String apellido = "PEREZ " + System.nanoTime() % 1000000;
        long descuento = LotesPagoTest.insert("insert into per_descuentos (nombre_descuento, id_cuenta_descuento) values ('PRESTAMO PERSONAL', '112.01.001')");
        LotesPagoTest.insert("insert into per_descuentos_empresas (id_cuenta_descuento, id_descuento, id_empresa) values ('112.01.001', " + descuento + ", 1)");
        long empleado = LotesPagoTest.insert("insert into per_empleados_admon (nombre_empleado, apellidos_empleado, id_empresa) values ('ANA', '" + apellido + "', 1)");
        // A debt of 250.00 in state A; with the 50.00 payment below, 200.00 remains to be
        // collected.
        long deuda = LotesPagoTest.insert("insert into per_descuentos_empleado_admon (id_empleado, cantidad, id_clase_descuento, id_empresa, estado) "
                + "values (" + empleado + ", 250.00, " + descuento + ", 1, 'A')");
        LotesPagoTest.insert("insert into per_descuentos_empleado_admon_abonos (id_descuento_empleado, monto) values (" + deuda + ", 50.00)");

        App.menu("menuBancosNotasAbono");
        Window admin = App.window("Priladex.priladexAdministrador");
        Ui.press(admin, "menuNuevoDescuentosPlanillas");
        Window nueva = App.window("Priladex.priladexNuevo");
        Ui.press(nueva, "menuImportarDctoPlanillas");
        Window lista = App.window("Listas.ListaDescuentosPlanillas");
        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(lista, "jTable1");
            for (int i = 0; i < t.getRowCount(); i++) {
                // Column 1 shows debt ids as text, hence String.valueOf; column 0 is the checkbox
                // that marks this debt for import.
                if (String.valueOf(deuda).equals(t.getValueAt(i, 1))) {
                    t.setValueAt(true, i, 0);
                }
            }
        });
        App.click(lista, "Agregar");
        String referencia = "DP-" + System.nanoTime();
        Ui.pick(nueva, "idCuentaBancaria", 1);
        Ui.fecha(nueva, "fechaRemesa", "2026/12/14");
        Ui.type(nueva, "NoRemesa", referencia);
        Ui.type(nueva, "concepto", "COBRO DE PRESTAMO");
        App.click(nueva, "Guardar");
        // Joined on id_descuento_planilla, so only the line imported for this debt is read.
        ResultSet rs = Ui.row("select d.monto, d.tipo, d.concepto, (select sum(debe) - sum(haber) from aco_priladex_asiento a where a.id_remesa = p.id_remesa) "
                + "from aco_priladex p join aco_priladex_detalle d on d.id_remesa = p.id_remesa where p.num_documento = '" + referencia + "' and d.id_descuento_planilla = " + deuda);
        // The line collects the remaining 200.00, that is 250.00 minus the earlier 50.00, as a
        // credit (H).
        assertEquals(200, rs.getDouble(1), 0.001);
        assertEquals("H", rs.getString(2));
        // The concept joins the discount name with the employee's first name and surname.
        assertEquals("PRESTAMO PERSONAL / ANA " + apellido, rs.getString(3));
        assertEquals(0, rs.getDouble(4), 0.001);
        rs = Ui.row("select a.estado, (select sum(monto) from per_descuentos_empleado_admon_abonos b where b.id_descuento_empleado = a.id_descuento_empleado) "
                + "from per_descuentos_empleado_admon a where a.id_descuento_empleado = " + deuda);
        // After saving, the debt is in state C and its payments total 250: the 50 seeded plus the
        // 200 from this deposit.
        assertEquals("C", rs.getString(1));
        assertEquals(250, rs.getDouble(2), 0.001);
        Ui.close(nueva, admin);
    }
}
