/*
 * Seeds the purchasing tables directly with a supplier, its accounting group, a credit purchase
 * and an authorized payment lot. It then generates the transfer from the lots window and follows
 * the lot detail to the saved cheque. A second test checks that closing the progress window leaves
 * both the lots window and the transfer form open. The seed rows are keyed by a nanoTime label, so
 * each run finds its own lot.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Lotes de Pago: an authorized lot (as the purchasing side leaves it) becomes a transfer paying its purchase. */
class LotesPagoTest {

    /**
     * Runs one insert and returns its first generated key, or 0 when no key comes back; later
     * inserts splice these ids into their SQL.
     */
    static long insert(String sql) throws Exception {
        Statement s = App.conn().createStatement();
        s.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
        ResultSet rs = s.getGeneratedKeys();
        return rs.next() ? rs.getLong(1) : 0;
    }

    @Test
    void lotBecomesTransfer() throws Exception {
        String det = "L" + System.nanoTime();
        // The group takes its ledger account from account 211.01 of company 1, so the supplier is
        // tied to that account.
        long grupo = insert("insert into far_proveedores_grupo_contable (id_codigo_cuenta, nombre_proveedores_grupo_contable) "
                + "select id_codigo_cuenta, 'LOCALES' from aco_cuentas where id_empresa = 1 and id_cuenta = '211.01'");
        long proveedor = insert("insert into far_proveedores (nombre_proveedor, id_proveedores_grupo_contable, activo) values ('DROGUERIA " + det + "', " + grupo + ", 'A')");
        long tipo = insert("insert into far_tipo_operaciones (nombre_tipo_operacion, suma, siglas) values ('COMPRA', 'Si', 'CCF')");
        long forma = insert("insert into far_formas_pago (nombre_forma_pago, aplicar_proveedor, activo) values ('CREDITO', 'Si', 'A')");
        // The 850.40 total matches the lot detail amount below, and both values reappear in the
        // assertions.
        long operacion = insert("insert into far_operaciones (fecha_operacion, id_tipo_operacion, factura_proveedor, id_proveedor, id_sucursal, estado, id_forma_pago, total_con_iva) "
                + "values ('2026-12-01', " + tipo + ", '4455', " + proveedor + ", 1, 'A', " + forma + ", 850.40)");
        // State A marks the lot as authorized, as the purchasing side leaves it.
        long lote = insert("insert into far_lotes_pagos_autorizacion (id_empresa, no_lote, fecha_pago, estado) values (1, '" + det + "', '2026-12-14', 'A')");
        insert("insert into far_lotes_pagos_autorizacion_det (id_lote_pago, no_lote_det, id_operacion, monto) values (" + lote + ", '" + det + "', " + operacion + ", 850.40)");

        App.menu("menuLotesPago");
        Window admin = App.window("LotesPago.lotesPagoAdministrador");
        SwingUtilities.invokeAndWait(() -> {
            JTable t = (JTable) App.get(admin, "jTable1");
            for (int i = 0; i < t.getRowCount(); i++) {
                // Column 2 holds the lot number; only the matching row is selected.
                if (det.equals(t.getValueAt(i, 2))) {
                    t.setRowSelectionInterval(i, i);
                }
            }
        });
        App.clearMessages();
        App.click(admin, "Generar");
        Window nota = App.window("Bancos.NotaCargoNuevo");
        Ui.fecha(nota, "fecha", "2026/12/14");
        Ui.pick(nota, "nombreCuentaBanco", 1);
        Ui.type(nota, "noReferencia", det);
        Ui.type(nota, "concepto", "PAGO LOTE");
        App.click(nota, "Guardar");
        // The join goes through d.id_cheque, so a row exists only if saving wrote the new cheque's
        // id back onto the lot detail.
        ResultSet rs = Ui.row("select c.total_cheque, c.id_transaccion_bancaria, (select sum(debe) from aco_cheques_asiento a where a.id_cheque = c.id_cheque) "
                + "from far_lotes_pagos_autorizacion_det d join aco_cheques c on c.id_cheque = d.id_cheque where d.no_lote_det = '" + det + "'");
        assertEquals(850.40, rs.getDouble(1), 0.001);
        // 6 is the transfer type, the same value NotaCargoTest expects for transfers.
        assertEquals(6, rs.getInt(2));
        // The debit sum must equal the paid amount, 850.40.
        assertEquals(850.40, rs.getDouble(3), 0.001);
        Ui.close(nota, admin);
    }

    @Test
    void closingTheProgressWindowClosesOnlyIt() throws Exception {
        String det = "L" + System.nanoTime();
        // This lot detail has no operation and only 10 as its amount, which is enough to open the
        // forms.
        long lote = insert("insert into far_lotes_pagos_autorizacion (id_empresa, no_lote, fecha_pago, estado) values (1, '" + det + "', '2026-12-14', 'A')");
        insert("insert into far_lotes_pagos_autorizacion_det (id_lote_pago, no_lote_det, monto) values (" + lote + ", '" + det + "', 10)");
        App.menu("menuLotesPago");
        Window admin = App.window("LotesPago.lotesPagoAdministrador");
        Ui.select(admin, "jTable1", det);
        App.click(admin, "Generar");
        Window nota = App.window("Bancos.NotaCargoNuevo");
        // Every open GenerarTransferencia window gets a closing event on the event thread, the
        // same event the window manager sends.
        for (Window w : Window.getWindows()) {
            if (w instanceof LotesPago.GenerarTransferencia) {
                SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
            }
        }
        // Both the lots window and the transfer form must still be showing after that close.
        org.junit.jupiter.api.Assertions.assertTrue(admin.isShowing() && nota.isShowing());
        Ui.close(nota, admin);
    }
}
