package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import support.App;

/** Cheque imports: a closed petty cash box of a branch becomes the cheque's expense line. */
class ChequeImportacionesTest {

    @Test
    void pettyCashClosingIsImportedIntoCheque() throws Exception {
        long caja = LotesPagoTest.insert("insert into far_sucursales_caja_chica (id_cuenta, id_sucursal, nombre_caja_chica) values ('411.01.038', 1, 'CAJA CHICA')");
        long cierre = LotesPagoTest.insert("insert into far_cierres_caja_chica (id_caja_chica, total_reintegrar, fecha_cierre, id_sucursal) values (" + caja + ", 75.30, '2026-12-10', 1)");

        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        Ui.press(admin, "menuNuevoChequeCajaChica");
        Window importar = App.window("Bancos.ChequeImportarCajaChica");
        Window voucher = App.window("Bancos.ChequeVoucher");
        Ui.combo(importar, "idSucursal", 1);
        Ui.text(importar, "noCajaChica", Long.toString(cierre));
        App.click(importar, "Aceptar");
        Ui.close(App.window("Documentos.ListaProveedores"));
        String nombre = "CAJERO " + System.nanoTime();
        Ui.combo(voucher, "idCuentaBancaria", 1);
        Ui.text(voucher, "nombreProveedor", nombre);
        Ui.text(voucher, "porCuentaDe", nombre);
        App.click(voucher, "Guardar");
        ResultSet rs = Ui.row("select c.total_cheque, d.concepto, d.monto from aco_cheques c join aco_cheques_detalle d on d.id_cheque = c.id_cheque "
                + "where c.nombre_proveedor = '" + nombre + "'");
        assertEquals(75.30, rs.getDouble(1), 0.001);
        assertEquals("CASA MATRIZ / Liquidacion de Caja Chica #" + cierre, rs.getString(2));
        assertEquals(75.30, rs.getDouble(3), 0.001);
        Ui.close(voucher, admin);
    }
}
