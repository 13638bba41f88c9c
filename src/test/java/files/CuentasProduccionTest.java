/*
 * Edits the account list of production group 5 in the table and checks the stored id_cuenta,
 * restoring the original value afterwards.
 */
package files;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;
import support.Ui;

/** Plantillas - Estado de Costo Produccion: a line's accounts are saved; an unknown account is refused. */
class CuentasProduccionTest {

    private static String cuentas() throws Exception {
        ResultSet rs = App.conn().createStatement().executeQuery("select id_cuenta from aco_cuentas_produccion where id_empresa = 1 and id_grupo = 5");
        rs.next();
        return rs.getString(1);
    }

    @Test
    void lineAccountsAreSavedAndUnknownOnesRefused() throws Exception {
        String antes = cuentas();
        App.menu("menuFicherosCuentasProduccion");
        Window w = App.window("Contabilidad.CatalogoCuentasProduccion");
        JTable t = (JTable) App.get(w, "jTable2");
        // Finds the row whose column 2 holds group 5; column 1 holds its comma-separated accounts.
        int row = Ui.row(w, "jTable2", 2, "5");
        try {
            // invokeLater keeps the test thread free to take the message, which names only 999.99,
            // the unknown entry, while the stored list stays as antes.
            SwingUtilities.invokeLater(() -> t.getModel().setValueAt("411.01,999.99", row, 1));
            assertEquals("La cuenta 999.99 no existe.", Ui.answered());
            assertEquals(antes, cuentas());
            SwingUtilities.invokeAndWait(() -> t.getModel().setValueAt("411.01,411.01.038", row, 1));
            assertEquals("411.01,411.01.038", cuentas());
            // The table cell keeps the accepted text as typed.
            assertEquals("411.01,411.01.038", t.getValueAt(row, 1));
        } finally {
            App.conn().createStatement().executeUpdate("update aco_cuentas_produccion set id_cuenta = '" + antes + "' where id_empresa = 1 and id_grupo = 5");
            Ui.close(w);
        }
    }
}
