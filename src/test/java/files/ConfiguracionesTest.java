/*
 * Opens Configuraciones Generales for branch CASA MATRIZ and checks the tabs it builds, plus two
 * table edits that write straight to the database. open collects the tab titles into the caller's
 * list and returns the window. The first test also swaps which configuration type owns four tabs
 * and reopens to see the tab set follow the database. Every change to shared rows is undone in a
 * finally block.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/**
 * Ficheros - Configuraciones Generales: choosing the branch loads every tab the company's configuration
 * type lists; the cost centre tab saves a centre's account and refuses an unknown one.
 */
class ConfiguracionesTest {

    private static Window open(List<String> tabs) throws Exception {
        App.menu("menuFicherosConfiguraciones");
        Window w = App.window("Contabilidad.CatalogoConfiguraciones2");
        App.clearMessages();
        Ui.pick(w, "nombreSucursal", "CASA MATRIZ");
        // Fixed pause for the branch choice to rebuild the tabs before their titles are read.
        Thread.sleep(800);
        // Titles are read on the event thread; invokeAndWait keeps the list filled before open
        // returns.
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane p = (JTabbedPane) App.get(w, "jTabbedPane1");
            for (int i = 0; i < p.getTabCount(); i++) {
                tabs.add(p.getTitleAt(i).trim());
            }
        });
        return w;
    }

    private static String cuentaCentro() throws Exception {
        ResultSet rs = App.conn().createStatement().executeQuery("select id_codigo_cuenta from aco_centros_costo where id_centro_costo = 1");
        rs.next();
        return rs.getString(1);
    }

    @Test
    void branchLoadsTheConfiguredTabsAndCostCentreAccountIsSaved() throws Exception {
        List<String> tabs = new ArrayList<>();
        Window w = open(tabs);
        assertEquals(20, tabs.size(), tabs.toString());
        assertEquals("Indices - Generales", tabs.get(0));
        assertEquals("Centros Costo", tabs.get(19));
        JTable t = (JTable) App.get(w, "tblCentrosCosto");
        int row = Ui.row(w, "tblCentrosCosto", 1, "ADMINISTRACION");
        String antes = cuentaCentro();
        try {
            // invokeLater leaves the test thread free to collect the message the refused edit
            // raises; the valid edit below uses invokeAndWait so the save is done before the row
            // is read.
            SwingUtilities.invokeLater(() -> t.getModel().setValueAt("999.99", row, 2));
            assertEquals("La cuenta no existe.", Ui.answered());
            assertEquals(antes, cuentaCentro());
            SwingUtilities.invokeAndWait(() -> t.getModel().setValueAt("411.01.038", row, 2));
            // The centre stores the account's internal code, 33, not the typed 411.01.038.
            assertEquals("33", cuentaCentro());
        } finally {
            App.conn().createStatement().executeUpdate("update aco_centros_costo set id_codigo_cuenta = " + antes + " where id_centro_costo = 1");
            Ui.close(w);
        }

        // the tabs the other configuration type lists in place of Ingresos and Devoluciones
        Statement st = App.conn().createStatement();
        // 3 - x turns type 1 into 2 and 2 into 1, so running the same update again in finally
        // restores the rows.
        String swap = "update aco_empresas_tipo_config_tabs set id_empresa_tipo_config = 3 - id_empresa_tipo_config where id_empresa_config_tab in (11, 12, 21, 22)";
        try {
            st.executeUpdate(swap);
            tabs.clear();
            Ui.close(open(tabs));
            assertEquals(20, tabs.size(), tabs.toString());
            assertTrue(tabs.containsAll(List.of("Ingresos", "Devoluciones s/Ventas")), tabs.toString());
        } finally {
            st.executeUpdate(swap);
        }
    }

    @Test
    void newPartnerSavesOneAccountAndLeavesTheOthersEmpty() throws Exception {
        Statement st = App.conn().createStatement();
        // The new client appears as a row in tableSocios, whose column 14 is then edited.
        st.executeUpdate("insert into far_clientes (nombre_cliente, limite_credito) values ('SOCIO NUEVO', 1)");
        Window w = open(new ArrayList<>());
        try {
            JTable t = (JTable) App.get(w, "tableSocios");
            int row = Ui.row(w, "tableSocios", 0, "SOCIO NUEVO");
            SwingUtilities.invokeAndWait(() -> t.getModel().setValueAt("111.01", row, 14));
            // Only id_cuenta_caja_unica takes 111.01; ifnull turns the untouched id_cuenta into
            // '-'.
            assertEquals("111.01|-", Forms.sql("select concat(id_cuenta_caja_unica, '|', ifnull(id_cuenta, '-')) from far_clientes where nombre_cliente = 'SOCIO NUEVO'"));
        } finally {
            st.executeUpdate("delete from far_clientes where nombre_cliente = 'SOCIO NUEVO'");
            Ui.close(w);
        }
    }
}
