/*
 * nueva drives the deposit forms from a given menu and saves a manual deposit with one 300.25
 * line. It returns the deposit's total, transaction type, state and debit-minus-credit difference;
 * ConciliacionTest and DisponibilidadTest reuse it to create deposits. The last test turns on
 * branch sync for company 1, against a branch whose database can't be reached, and checks which
 * stored-procedure calls are queued for that branch. It restores the config and removes its rows
 * in a finally block.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import Tools.ConstantesContables;
import support.App;

/** Priladex (deposits) and Notas de Abono: a manual one through priladexAdministrador and priladexNuevo. */
class PriladexTest {

    /**
     * fecha is typed into the date field in yyyy/MM/dd form; callers pass dates inside or outside
     * a locked month.
     */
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
        // 2 is the deposit type; the credit-note menu gives 4.
        assertEquals(2, rs.getInt(2));
        assertEquals("A", rs.getString(3));
        // A zero difference means the saved entry balances, even though only the 511.01 line was
        // typed.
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

    @Test
    void everyProcedureOfADepositIsQueuedForTheBranches() throws Exception {
        // App.frameMain is called before the config changes and before the deposit is made.
        App.frameMain();
        // The current value is kept so that the finally block can put it back.
        String tipo = ConstantesContables.getID_EMPRESA_TIPO_CONFIG();
        ConstantesContables.setID_EMPRESA_TIPO_CONFIG("20");
        Statement s = App.conn().createStatement();
        s.executeUpdate("insert into aco_empresas_sincronizacion_config (id_empresa, sincronizar_priladex) values (1, 1)");
        // The branch's connection points at a database that doesn't exist; its generated id keys
        // both the queued rows and the cleanup.
        s.executeUpdate("insert into aco_sucursales (id_empresa, nombre_sucursal, activo, conexion) values (1, 'SIN BASE', 'A', '127.0.0.1/sin_base')",
                Statement.RETURN_GENERATED_KEYS);
        ResultSet k = s.getGeneratedKeys();
        k.next();
        String sucursal = k.getString(1);
        try {
            String referencia = "RS-" + System.nanoTime();
            nueva("menuBancosPriladex", referencia, "2026/12/14");
            Window traslado = App.window("Traslados.TrasladoCatalogos");
            // the branch's database cannot be reached, so its sync gives up and the calls stay queued
            for (Object hilo : (java.util.List<?>) App.get(traslado, "listHilos")) {
                ((Thread) hilo).join(30000);
            }
            String id = Ui.row("select id_remesa from aco_priladex where num_documento = '" + referencia + "'").getString(1);
            ResultSet rs = Ui.row("select group_concat(query order by id_query separator ' ') from far_querys_sincronizacion where tipo = 'SP' and id_sucursal = " + sucursal);
            // The calls are concatenated in id_query order, so this also checks that the
            // cancelling call comes before the advance liquidation call, both carrying the
            // deposit's id.
            assertEquals("{call CXC_CANCELAR_DOCUMENTOS_PRILADEX(" + id + ")} {call CXC_ANTICIPO_PROVEEDORES_LIQUIDACION(" + id + ")}", rs.getString(1));
            App.clearMessages();
            Ui.close(traslado);
        } finally {
            // Cleanup runs in this order: company type, sync config, queued calls, then the branch
            // row.
            ConstantesContables.setID_EMPRESA_TIPO_CONFIG(tipo);
            s.executeUpdate("delete from aco_empresas_sincronizacion_config where id_empresa = 1");
            s.executeUpdate("delete from far_querys_sincronizacion where id_sucursal = " + sucursal);
            s.executeUpdate("delete from aco_sucursales where id_sucursal = " + sucursal);
        }
    }
}
