/*
 * Adds an entry in the open month that debits 600 to cash, credits 1000 to sales (511.01) and
 * debits 400 to an expense account (411.01). It then reads the whole year's net sales and expenses
 * from the database, since other tests add rows to the same accounts. Next it runs the closing of
 * type CIERRE from the administrator. The resulting CI entry must debit sales and credit expenses
 * by those year totals, balance to 0.00 and not be marked unbalanced. It must also credit 312.03
 * with 7% of the profit.
 */
package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/** Partida de cierre: closes the year's income and expense accounts into the result accounts. */
class PartidasCierreTest {

    @Test
    void closingEntryZeroesIncomeAndExpensesAndBalances() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        String id = "D8" + (System.nanoTime() % 100000);
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto)"
                    + " values(1,'" + id + "','" + mes + "','D','" + mes + "/05','" + id + "','VENTAS Y GASTOS')");
            st.executeUpdate("insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,linea,debe,haber)"
                    + " values(1,'" + id + "','" + mes + "','D','111.01',1,600,0),(1,'" + id + "','" + mes + "','D','511.01',2,0,1000),"
                    + "(1,'" + id + "','" + mes + "','D','411.01',3,400,0)");
        }
        // The year is the first four characters of the open month, so the range runs from
        // yyyy/01/01 to yyyy/12/31.
        String year = " from aco_partidas_detalle a join aco_partidas c using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where a.id_empresa = 1 and c.fecha_documento between '" + mes.substring(0, 4) + "/01/01' and '" + mes.substring(0, 4) + "/12/31'";
        // Sales are taken as credit minus debit and expenses as debit minus credit. Both come back
        // as text from Forms.sql and are compared with the closing sums, which are read the same
        // way.
        String ventas = Forms.sql("select sum(haber) - sum(debe)" + year + " and a.id_cuenta = '511.01'");
        String gastos = Forms.sql("select sum(debe) - sum(haber)" + year + " and a.id_cuenta like '411%'");

        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        Ui.press(adm, "jButton7");
        Window cierre = App.window("Contabilidad.PartidasCierre");
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(cierre, "tipoPartida")).setSelectedItem("CIERRE"));
        Ui.type(cierre, "Concepto", "CIERRE " + id);
        // The entry number is read from the closing window before it runs, and the closing's lines
        // are then looked up under that number.
        String noPartida = PartidasTest.text(cierre, "noPartida");
        Ui.press(cierre, "jButton1");
        Window nueva = App.window("Contabilidad.PartidasNueva");
        PartidasTest.close(nueva);
        // A fixed wait after closing the entry window gives the closing lines time to be saved
        // before they are queried.
        Thread.sleep(500);
        String where = " from aco_partidas_detalle where id_empresa = 1 and id_partida = '" + noPartida + "' and mes_contable = '" + mes + "' and id_tipo_partida = 'CI'";
        assertEquals(ventas, Forms.sql("select sum(debe)" + where + " and id_cuenta = '511.01'"));
        assertEquals(gastos, Forms.sql("select sum(haber)" + where + " and id_cuenta like '411%'"));
        // A debit-minus-credit sum of 0.00 over the CI entry means it balances.
        assertEquals("0.00", Forms.sql("select sum(debe) - sum(haber)" + where));
        assertEquals("N", Forms.sql("select descuadrada from aco_partidas where id_empresa = 1 and id_partida = '" + noPartida + "' and id_tipo_partida = 'CI'"));
        // The profit is rounded by SQL to two places. For example, with sales of 1000.00 and
        // expenses of 400.00 it is 600.00, and 312.03 must then be credited 42.00.
        String utilidad = Forms.sql("select round((" + ventas + ") - (" + gastos + "), 2)");
        assertEquals(String.format("%.2f", Double.parseDouble(utilidad) * 0.07), Forms.sql("select sum(haber)" + where + " and id_cuenta = '312.03'"));
        adm.dispose();
    }
}
