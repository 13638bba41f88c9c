/*
 * Builds a month's reconciliation end to end. Two deposits are made through PriladexTest.nueva,
 * one inside the month and one later, and the month is locked directly in aco_periodos. reconcile
 * then drives the administrator, new, editor and add-record windows and checks each step against
 * the reconciliation tables. The lock is lifted in a finally block, so a failed assertion never
 * leaves the month closed for the tests that run after it.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import Beans.beanAcoPeriodos;
import support.App;

/**
 * Conciliacion Bancaria: a new reconciliation of a closed month (aco_periodos.activo 'B', as the period lock
 * leaves it) lists the account's open deposits up to that month, takes a later one added by hand, cashes
 * them, prints them and is deleted again.
 */
class ConciliacionTest {

    @Test
    void reconciliationCashesTheMonthsDeposits() throws Exception {
        // The nanoTime suffix keeps the document number unique across runs, since later queries
        // find the deposits by num_documento alone.
        String referencia = "RE-" + System.nanoTime();
        PriladexTest.nueva("menuBancosPriladex", referencia, "2026/01/15");
        // Same reference plus "B", dated after the locked month, so it must stay out of the new
        // reconciliation until it is added by hand.
        PriladexTest.nueva("menuBancosPriladex", referencia + "B", "2026/12/14");
        App.conn().createStatement().executeUpdate("update aco_periodos set activo = 'B' where id_empresa = 1 and mes_contable = '2026/01'");
        try {
            reconcile(referencia);
        } finally {
            App.conn().createStatement().executeUpdate("update aco_periodos set activo = 'A' where id_empresa = 1 and mes_contable = '2026/01'");
        }
    }

    private void reconcile(String referencia) throws Exception {
        // Ui.row's result is read without calling next(), so it comes back already on its first
        // row; both ids are spliced as numbers into later SQL.
        String remesa = Ui.row("select id_remesa from aco_priladex where num_documento = '" + referencia + "'").getString(1);
        String posterior = Ui.row("select id_remesa from aco_priladex where num_documento = '" + referencia + "B'").getString(1);

        App.menu("menuBancosConciliacionBancaria");
        Window admin = App.window("ConciliacionBancaria.conciliacionBancariaAdministrador");
        Ui.press(admin, "btnAgregar");
        Window nueva = App.window("ConciliacionBancaria.conciliacionBancariaNuevo");
        Ui.pick(nueva, "idCuentaBancaria", 1);
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> periodo = (JComboBox<?>) App.get(nueva, "comboPeriodo");
            // Starts at index 1, skipping the combo's first entry, and casts each item to
            // beanAcoPeriodos to compare its month.
            for (int i = 1; i < periodo.getItemCount(); i++) {
                if ("2026/01".equals(((beanAcoPeriodos) periodo.getItemAt(i)).getMesContable())) {
                    periodo.setSelectedIndex(i);
                }
            }
        });
        App.click(nueva, "Guardar");
        Window editar = App.window("ConciliacionBancaria.conciliacionBancariaEditar");
        // The join carries the first deposit's id in its condition, so the count is 1 only when
        // that deposit was linked to the saved reconciliation.
        ResultSet rs = Ui.row("select c.id_conciliacion, c.estado, count(p.id_remesa) from aco_conciliaciones c "
                + "join aco_conciliaciones_priladex p on p.id_conciliacion = c.id_conciliacion and p.id_remesa = " + remesa + " group by c.id_conciliacion, c.estado");
        assertEquals("A", rs.getString(2));
        assertEquals(1, rs.getInt(3));
        String id = rs.getString(1);
        // The later deposit must not be linked yet, because it falls after the reconciled month.
        assertTrue(!App.conn().createStatement().executeQuery("select 1 from aco_conciliaciones_priladex where id_conciliacion = " + id + " and id_remesa = " + posterior).next());
        // the new reconciliation's editor shows the deposit's number, as it does when opened with Editar
        JTable lista = (JTable) App.get(editar, "jTable1");
        assertTrue(IntStream.range(0, lista.getRowCount()).anyMatch(r -> referencia.equals(lista.getValueAt(r, 1))));

        Ui.press(editar, "btnAgregarRegistro");
        Window agregar = App.window("ConciliacionBancaria.conciliacionBancariaNuevoAgregar");
        SwingUtilities.invokeAndWait(() -> {
            DefaultTableModel m = (DefaultTableModel) App.get(agregar, "dataModel");
            for (int i = 0; i < m.getRowCount(); i++) {
                // Every row is rewritten: column 0 becomes true only where column 2 holds the
                // later deposit's number and false elsewhere, so exactly that one deposit is
                // added.
                m.setValueAt((referencia + "B").equals(m.getValueAt(i, 2)), i, 0);
            }
        });
        Ui.press(agregar, "btnAgregar");
        // The result is not read; this lookup sits between adding the later deposit and cashing
        // all lines.
        Ui.row("select 1 from aco_conciliaciones_priladex where id_conciliacion = " + id + " and id_remesa = " + posterior);
        Ui.press(editar, "btnSeleccionarTodo");
        // The pause comes before cobrado is read, so the cashing update can reach the database
        // first.
        Thread.sleep(1000);
        assertEquals("Si", Ui.row("select cobrado from aco_priladex where id_remesa = " + remesa).getString(1));
        Ui.press(editar, "btnImprimir");
        String text = Ui.report();
        // Printed lines are pipe-separated; this one expects the deposit marked Si as cashed, then
        // 0.00 and its 300.25 amount.
        assertTrue(text.contains(referencia + " VENTAS DEL DIA|Si|0.00|300.25|"), text);
        Ui.close(editar);

        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(admin, "jTable1");
            // Row 0 is taken as the reconciliation just made; the deletion is then checked by that
            // reconciliation's id.
            t.setRowSelectionInterval(0, 0);
        });
        App.clearMessages();
        Ui.press(admin, "jButton1");
        assertTrue(App.message().contains("eliminar"));
        Thread.sleep(1000);
        assertTrue(!App.conn().createStatement().executeQuery("select 1 from aco_conciliaciones where id_conciliacion = " + id).next());
        Ui.close(admin);
    }
}
