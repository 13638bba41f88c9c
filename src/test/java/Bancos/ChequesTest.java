package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Cheques: a manual voucher through BancosAdministrador and ChequeVoucher, printed and annulled. */
class ChequesTest {

    /** Fills and saves a manual cheque of 125.50 to the given payee in the open BancosAdministrador; returns the voucher. */
    static Window nuevo(Window admin, String nombre) throws Exception {
        Ui.press(admin, "menuNuevoChequeManual");
        Window voucher = App.window("Bancos.ChequeVoucher");
        Ui.pick(voucher, "idCuentaBancaria", 1);
        Ui.type(voucher, "nombreProveedor", nombre);
        Ui.type(voucher, "porCuentaDe", nombre);
        Ui.type(voucher, "concepto", "PAPELERIA");
        App.click(voucher, "Agregar");
        Ui.line(voucher, "jTable1", "411.01.038", "PAPELERIA", "125.50");
        App.click(voucher, "Guardar");
        Ui.row("select 1 from aco_cheques where nombre_proveedor = '" + nombre + "'");
        return voucher;
    }

    @Test
    void manualChequeIsSavedPrintedAndAnnulled() throws Exception {
        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        String nombre = "PROVEEDOR " + System.nanoTime();
        Window voucher = nuevo(admin, nombre);
        ResultSet rs = App.conn().createStatement().executeQuery(
                "select c.id_cheque, c.total_cheque, c.estado, (select sum(debe) - sum(haber) from aco_cheques_asiento a where a.id_cheque = c.id_cheque), "
                + "c.num_documento = k.ultimo_impreso from aco_cheques c join aco_cheques_correlativos k on k.id_cuenta_bancaria = c.id_cuenta_bancaria and k.id_cheque_correlativo = 1 where c.nombre_proveedor = '" + nombre + "'");
        assertTrue(rs.next(), "cheque saved");
        assertEquals(125.50, rs.getDouble(2), 0.001);
        assertEquals(0, rs.getDouble(4), 0.001);
        assertTrue(rs.getBoolean(5), "the cheque number is the range's last printed one");
        String id = rs.getString(1);

        // Ajustes de Impresion Cheques: choosing the seeded format and moving the totals compiles it and stores it.
        App.menu("menuHerramientosAjustesCheques");
        Window ajuste = App.window("Configuraciones.ajusteImpresionCheque");
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(ajuste, "formatoImpresion")).setSelectedIndex(1));
        App.click(ajuste, "jar<br>Totales");
        Thread.sleep(1500);
        rs = App.conn().createStatement().executeQuery("select pie_value, jasper is not null from aco_cheques_impresiones where id_tipo_operacion = 1");
        rs.next();
        assertEquals(95, rs.getInt(1));
        assertTrue(rs.getBoolean(2));
        App.click(ajuste, "bir<br>Totales");
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(ajuste::dispose);

        App.click(voucher, "Imprimir");
        assertTrue(Ui.report().contains(nombre));
        SwingUtilities.invokeAndWait(voucher::dispose);

        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) App.get(admin, "Nombre")).setText(nombre);
            ((BancosAdministrador) admin).LoadTable();
            ((JTable) App.get(admin, "jTable1")).setRowSelectionInterval(0, 0);
        });
        App.clearMessages();
        App.click(admin, "ular<br>Cheque");
        assertTrue(App.message().contains("ANULAR"));
        Window anulacion = App.window("Bancos.ChequeAnulacion");
        App.click(anulacion, "Guardar");
        Thread.sleep(1000);
        rs = App.conn().createStatement().executeQuery("select estado, fecha_anulacion from aco_cheques where id_cheque = " + id);
        rs.next();
        assertEquals("N", rs.getString(1));
        SwingUtilities.invokeAndWait(admin::dispose);
    }

    @Test
    void chequeInBankLockedMonthIsRefused() throws Exception {
        App.conn().createStatement().executeUpdate("update aco_periodos set bloqueo_banco = 1 where id_empresa = 1 and mes_contable = '2026/11'");
        try {
            App.menu("menuBancosAdministrador");
            Window admin = App.window("Bancos.BancosAdministrador");
            Ui.press(admin, "menuNuevoChequeManual");
            Window voucher = App.window("Bancos.ChequeVoucher");
            String nombre = "PROVEEDOR " + System.nanoTime();
            Ui.fecha(voucher, "FechaCheque", "2026/11/20");
            Ui.pick(voucher, "idCuentaBancaria", 1);
            Ui.type(voucher, "nombreProveedor", nombre);
            Ui.type(voucher, "porCuentaDe", nombre);
            App.clearMessages();
            App.click(voucher, "Guardar");
            assertTrue(App.message().contains("2026/11 se encuentra bloqueado para el modulo BANCO"));
            assertTrue(!App.conn().createStatement().executeQuery("select 1 from aco_cheques where nombre_proveedor = '" + nombre + "'").next());
            Ui.close(voucher, admin);
        } finally {
            App.conn().createStatement().executeUpdate("update aco_periodos set bloqueo_banco = 0 where id_empresa = 1 and mes_contable = '2026/11'");
        }
    }
}
