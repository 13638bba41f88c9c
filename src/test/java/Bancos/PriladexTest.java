package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import support.App;

/** Priladex (deposits) and Notas de Abono: a manual one through priladexAdministrador and priladexNuevo. */
class PriladexTest {

    static ResultSet nueva(String menu, String referencia, String fecha) throws Exception {
        App.menu(menu);
        Window admin = App.window("Priladex.priladexAdministrador");
        Ui.press(admin, "menuNuevoManual");
        Window nueva = App.window("Priladex.priladexNuevo");
        Ui.pick(nueva, "idCuentaBancaria", 1);
        Ui.fecha(nueva, "fechaRemesa", fecha);
        Ui.type(nueva, "NoRemesa", referencia);
        Ui.type(nueva, "concepto", "VENTAS DEL DIA");
        App.click(nueva, "Agregar");
        Ui.line(nueva, "tableCuentas", "511.01", "VENTAS", "300.25");
        App.click(nueva, "Guardar");
        ResultSet rs = Ui.row("select p.total, p.id_transaccion_bancaria, p.estado, "
                + "(select sum(debe) - sum(haber) from aco_priladex_asiento a where a.id_remesa = p.id_remesa) from aco_priladex p where p.num_documento = '" + referencia + "'");
        Ui.close(nueva, admin);
        return rs;
    }

    @Test
    void depositIsSavedBalancedAndPrinted() throws Exception {
        String referencia = "RE-" + System.nanoTime();
        ResultSet rs = nueva("menuBancosPriladex", referencia, "2026/12/14");
        assertEquals(300.25, rs.getDouble(1), 0.001);
        assertEquals(2, rs.getInt(2));
        assertEquals("A", rs.getString(3));
        assertEquals(0, rs.getDouble(4), 0.001);

        App.menu("menuBancosPriladex");
        Window admin = App.window("Priladex.priladexAdministrador");
        Ui.select(admin, "tablaAdministrador", referencia);
        App.click(admin, "Previa");
        String text = Ui.report();
        assertTrue(text.contains("VENTAS DEL DIA") && text.contains("300.25"), text);
        Ui.close(admin);
    }

    @Test
    void creditNoteIsSavedAsItsOwnType() throws Exception {
        ResultSet rs = nueva("menuBancosNotasAbono", "NA-" + System.nanoTime(), "2026/12/14");
        assertEquals(4, rs.getInt(2));
    }
}
