/*
 * Tests the period screen PeriodosBloqueo: the accounting lock set from its grid, a per-user
 * permission that lifts the lock, and closing a month, which saves its balances and opens the next
 * month. Each test restores what it changed in a finally block. It clears the lock flag, deletes
 * the permission rows and removes every period, balance and detail row it seeded in the test year.
 * Months are compared as the YYYY/MM strings held in the grid's first column.
 */
package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;

import support.App;
import support.Forms;
import support.Ui;

/** Periodos Contables: locking a month's accounting refuses new entries; a user's permission lets them in. */
class PeriodosTest {

    @Test
    void lockedMonthRefusesEntriesUnlessPermitted() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        App.menu("menuProcesosPeriodos");
        Window periodos = App.window("Contabilidad.PeriodosBloqueo");
        JTable tabla = (JTable) App.get(periodos, "jTable1");
        // fila stays -1 if the session month is not listed, and the later setValueAt with row -1
        // then fails. If a month is listed twice, the last row wins.
        int fila = -1;
        for (int i = 0; i < tabla.getRowCount(); i++)
            if (mes.equals(tabla.getValueAt(i, 0)))
                fila = i;
        // An effectively final copy, so the event-thread lambdas can use it.
        int row = fila;
        // Stays null when a failure comes before the administrator opens, so finally only disposes
        // a window that exists.
        Window adm = null;
        try {
            // Column 3 is the accounting lock. Checking it stores bloqueo_conta = 1 for the month
            // right away.
            SwingUtilities.invokeAndWait(() -> tabla.setValueAt(Boolean.TRUE, row, 3));
            assertEquals("1", Forms.sql("select bloqueo_conta from aco_periodos where id_empresa = 1 and mes_contable = '" + mes + "'"));

            App.menu("menuProcesosPartidas");
            adm = App.window("Contabilidad.PartidasAdministrador");
            App.clearMessages();
            Ui.press(adm, "jButton5");
            // With the month locked, the new-entry button shows a message instead of opening
            // PartidasCrear.
            assertTrue(App.message().contains("bloqueado"));

            // The permission screen acts on the period selected in the grid.
            SwingUtilities.invokeAndWait(() -> tabla.setRowSelectionInterval(row, row));
            Ui.press(periodos, "btnPermisos");
            Window permisos = App.window("AcoPeriodosPermisos.acoPeriodosPermisosAdministrador");
            // Picks the item whose text contains App.USER. The permitted range runs from 40 days
            // back to 40 days ahead: 40L * 86400000 ms is 3,456,000,000, which is past
            // Integer.MAX_VALUE, hence the long literal.
            SwingUtilities.invokeAndWait(() -> {
                JComboBox<?> usuario = (JComboBox<?>) App.get(permisos, "usuario");
                for (int i = 0; i < usuario.getItemCount(); i++)
                    if (usuario.getItemAt(i).toString().contains(App.USER))
                        usuario.setSelectedIndex(i);
                Date hoy = new Date();
                ((JDateChooser) App.get(permisos, "fechaDesde")).setDate(new Date(hoy.getTime() - 40L * 86400000));
                ((JDateChooser) App.get(permisos, "fechaHasta")).setDate(new Date(hoy.getTime() + 40L * 86400000));
                ((JDateChooser) App.get(permisos, "vigenteHasta")).setDate(hoy);
                ((JCheckBox) App.get(permisos, "moduloConta")).setSelected(true);
            });
            Ui.press(permisos, "btnGuardar");
            Thread.sleep(500);
            // With the grant saved, the same button now opens PartidasCrear, and finding that
            // window is the check.
            Ui.press(adm, "jButton5");
            App.window("Contabilidad.PartidasCrear").dispose();
            permisos.dispose();
        } finally {
            // Runs even after a failure, so later tests do not meet a locked session month.
            SwingUtilities.invokeAndWait(() -> tabla.setValueAt(Boolean.FALSE, row, 3));
            // Deletes every permission row of the user 'admin', not only the one this test saved.
            App.conn().createStatement().executeUpdate("delete from aco_periodos_permisos where id_usuario = 'admin'");
            periodos.dispose();
            if (adm != null)
                adm.dispose();
        }
        // Checks after finally that the unlock reached the database.
        assertEquals("0", Forms.sql("select bloqueo_conta from aco_periodos where id_empresa = 1 and mes_contable = '" + mes + "'"));
    }

    @Test
    void creatingAPeriodLocksTheMonthSavesItsBalancesAndOpensTheNext() throws Exception {
        // Seeds an active period with one 50 debit line on 111.01, far from the session month, so
        // the close affects no other data.
        String where = " where id_empresa = 1 and ", mes = "2001/11";
        try (java.sql.Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert into aco_periodos(id_empresa,mes_contable,activo) values(1,'" + mes + "','A')");
            st.executeUpdate("insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,debe,haber) values(1,'D1','" + mes + "','D','111.01',50,0)");
        }
        App.menu("menuProcesosPeriodos");
        Window periodos = App.window("Contabilidad.PeriodosBloqueo");
        try {
            SwingUtilities.invokeAndWait(() -> {
                JTable tabla = (JTable) App.get(periodos, "jTable1");
                for (int i = 0; i < tabla.getRowCount(); i++)
                    if (mes.equals(tabla.getValueAt(i, 0)))
                        tabla.setRowSelectionInterval(i, i);
            });
            // Yes answers the close confirmation, whose text names the month.
            App.answer = javax.swing.JOptionPane.YES_OPTION;
            App.clearMessages();
            Ui.press(periodos, "jButton4");
            assertTrue(App.message().contains("bloquear el periodo " + mes));
            // The press does not wait for the close. This polls at most 50 times 200 ms (10 s)
            // until the next month's period row exists.
            for (int i = 0; i < 50 && Forms.sql("select count(*) from aco_periodos" + where + "mes_contable = '2001/12'").equals("0"); i++)
                Thread.sleep(200);
            // The closed month becomes 'B', its successor exists once, and the balance of 111.01
            // is its single 50 debit less 0 credit, 50.00.
            assertEquals("B", Forms.sql("select activo from aco_periodos" + where + "mes_contable = '" + mes + "'"));
            assertEquals("1", Forms.sql("select count(*) from aco_periodos" + where + "mes_contable = '2001/12'"));
            assertEquals("50.00", Forms.sql("select saldo from aco_periodos_saldos" + where + "id_periodo = '" + mes + "' and id_cuenta = '111.01'"));
        } finally {
            periodos.dispose();
            try (java.sql.Statement st = App.conn().createStatement()) {
                // The like patterns remove every row of the test year, including the next month
                // the close created.
                st.executeUpdate("delete from aco_periodos" + where + "mes_contable like '2001/%'");
                st.executeUpdate("delete from aco_periodos_saldos" + where + "id_periodo like '2001/%'");
                st.executeUpdate("delete from aco_partidas_detalle" + where + "mes_contable like '2001/%'");
            }
        }
    }

    @Test
    void blockingAMonthWhoseNextIsOpenListsThatNextMonthOnce() throws Exception {
        try (java.sql.Statement st = App.conn().createStatement()) {
            // Both the month and its successor are already active, so closing the first must not
            // add the second again.
            st.executeUpdate("insert into aco_periodos(id_empresa,mes_contable,activo) values(1,'2001/11','A'),(1,'2001/12','A')");
        }
        App.menu("menuProcesosPeriodos");
        Window periodos = App.window("Contabilidad.PeriodosBloqueo");
        JTable tabla = (JTable) App.get(periodos, "jTable1");
        try {
            Ui.row(periodos, "jTable1", 0, "2001/11");
            App.answer = javax.swing.JOptionPane.YES_OPTION;
            App.clearMessages();
            Ui.press(periodos, "jButton4");
            App.message();
            // The list is reloaded, and its selection cleared, once the next month has been created.
            Forms.until(() -> tabla.getSelectedRow() < 0 ? "" : null, null);
            // A one-element array lets the event-thread lambda count matches.
            int[] shown = {0};
            Forms.edt(() -> {
                for (int i = 0; i < tabla.getRowCount(); i++)
                    if ("2001/12".equals(tabla.getValueAt(i, 0)))
                        shown[0]++;
            });
            // Exactly one row of the next month means the reloaded list shows the existing month
            // once.
            assertEquals(1, shown[0]);
        } finally {
            periodos.dispose();
            try (java.sql.Statement st = App.conn().createStatement()) {
                st.executeUpdate("delete from aco_periodos where id_empresa = 1 and mes_contable like '2001/%'");
                st.executeUpdate("delete from aco_periodos_saldos where id_empresa = 1 and id_periodo like '2001/%'");
            }
        }
    }
}
