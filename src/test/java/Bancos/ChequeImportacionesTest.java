/*
 * Drives the bank module's cheque import screens end to end against the test database. Each test
 * inserts its source rows directly with LotesPagoTest.insert, opens BancosAdministrador from the
 * menu and presses one import entry. It then fills the import window and the ChequeVoucher that
 * opens beside it, saves, and polls the saved cheque with Ui.row to check totals and concept
 * texts. Values built from System.nanoTime keep names and numbers apart between runs, so each
 * query finds only its own rows. One test instead calls the provider check directly and then puts
 * far_proveedores back.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import support.App;

/** Cheque imports: a branch's closed petty cash box, a supplier's quedan, an employee's advance or indemnization becomes the cheque's lines. */
class ChequeImportacionesTest {

    @Test
    void pettyCashClosingIsImportedIntoCheque() throws Exception {
        // The box's account and branch 1 tie the closing to the branch picked at index 1 below.
        // The closing's id, not the box's, is what is typed as noCajaChica.
        long caja = LotesPagoTest.insert("insert into far_sucursales_caja_chica (id_cuenta, id_sucursal, nombre_caja_chica) values ('411.01.038', 1, 'CAJA CHICA')");
        long cierre = LotesPagoTest.insert("insert into far_cierres_caja_chica (id_caja_chica, total_reintegrar, fecha_cierre, id_sucursal) values (" + caja + ", 75.30, '2026-12-10', 1)");

        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        Ui.press(admin, "menuNuevoChequeCajaChica");
        // The import window and the voucher open together, so both are fetched before any field is
        // filled.
        Window importar = App.window("Bancos.ChequeImportarCajaChica");
        Window voucher = App.window("Bancos.ChequeVoucher");
        Ui.pick(importar, "idSucursal", 1);
        Ui.type(importar, "noCajaChica", Long.toString(cierre));
        App.click(importar, "Aceptar");
        // Accepting the closing also opens a supplier list, which is closed unchanged; the payee
        // is typed by hand instead.
        Ui.close(App.window("Documentos.ListaProveedores"));
        // The nanoTime suffix makes the payee unique, and the payee is the only key the check
        // query below uses to find this cheque.
        String nombre = "CAJERO " + System.nanoTime();
        Ui.pick(voucher, "idCuentaBancaria", 1);
        Ui.type(voucher, "nombreProveedor", nombre);
        Ui.type(voucher, "porCuentaDe", nombre);
        App.click(voucher, "Guardar");
        // Saving may still be running when the click returns, so Ui.row retries. The join yields
        // one row per detail line, and only the first is read.
        ResultSet rs = Ui.row("select c.total_cheque, d.concepto, d.monto from aco_cheques c join aco_cheques_detalle d on d.id_cheque = c.id_cheque "
                + "where c.nombre_proveedor = '" + nombre + "'");
        assertEquals(75.30, rs.getDouble(1), 0.001);
        // The concept is the name of branch 1, a slash, the fixed text and the closing id; a
        // closing id of 42 would end it with '#42'.
        assertEquals("CASA MATRIZ / Liquidacion de Caja Chica #" + cierre, rs.getString(2));
        assertEquals(75.30, rs.getDouble(3), 0.001);
        Ui.close(voucher, admin);
    }

    @Test
    void quedanIsImportedAndPaidByCheque() throws Exception {
        // When nanoTime is positive, factura has at most eight digits and numero at most six;
        // numero is the quedan number the search looks for.
        String factura = Long.toString(System.nanoTime() % 100000000);
        int numero = (int) (System.nanoTime() % 1000000);
        // The supplier goes into both far_proveedores and aco_proveedores with the same name and
        // NIT. far_proveedores_empresas then gives it account 211.01 in company 1.
        long proveedor = LotesPagoTest.insert("insert into far_proveedores (nombre_proveedor, nit, activo) values ('LABORATORIO " + factura + "', '0614-" + factura + "', 'A')");
        LotesPagoTest.insert("insert into aco_proveedores (nombre_proveedor, nit, activo) values ('LABORATORIO " + factura + "', '0614-" + factura + "', 'A')");
        LotesPagoTest.insert("insert into far_proveedores_empresas (id_cuenta, id_proveedor, id_empresa) values ('211.01', " + proveedor + ", 1)");
        long tipo = LotesPagoTest.insert("insert into far_tipo_operaciones (nombre_tipo_operacion, suma, siglas) values ('COMPRA', 'Si', 'CCF')");
        // The quedan, the purchase and the quedan detail all carry 410.20. They point at one
        // another through id_quedan and far_quedans_detalle.
        long quedan = LotesPagoTest.insert("insert into far_quedans (fecha_quedan, monto, estado, id_proveedor, num_documento, id_sucursal) values ('2026-12-05', 410.20, 'A', " + proveedor + ", " + numero + ", 1)");
        long operacion = LotesPagoTest.insert("insert into far_operaciones (fecha_operacion, id_tipo_operacion, factura_proveedor, id_proveedor, id_sucursal, estado, id_forma_pago, total_con_iva, id_quedan) "
                + "values ('2026-12-01', " + tipo + ", '" + factura + "', " + proveedor + ", 1, 'A', 2, 410.20, " + quedan + ")");
        LotesPagoTest.insert("insert into far_quedans_detalle (id_quedan, id_operacion) values (" + quedan + ", " + operacion + ")");

        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        Ui.press(admin, "menuNuevoChequeQuedans");
        Window importar = App.window("Bancos.ChequeImportarQuedan");
        Window voucher = App.window("Bancos.ChequeVoucher");
        Ui.pick(importar, "nombreSucursal", 1);
        Ui.type(importar, "noQuedan", Integer.toString(numero));
        // Buscar loads the quedan's documents and Agregar moves them into the voucher. The
        // one-second pause lets the voucher fill before the bank account is picked.
        App.click(importar, "Buscar");
        App.click(importar, "Agregar");
        Thread.sleep(1000);
        Ui.pick(voucher, "idCuentaBancaria", 1);
        Ui.type(voucher, "porCuentaDe", "LABORATORIO");
        App.click(voucher, "Guardar");
        // The row is found through aco_cheques_documentos, keyed by the purchase id.
        // obtenerEstadoQuedan is a database function that must report 'Si' once the cheque pays
        // the quedan's only document.
        ResultSet rs = Ui.row("select c.total_cheque, d.monto, obtenerEstadoQuedan(" + quedan + ") from aco_cheques c join aco_cheques_documentos d on d.id_cheque = c.id_cheque "
                + "where d.id_operacion = " + operacion);
        assertEquals(410.20, rs.getDouble(1), 0.001);
        assertEquals(410.20, rs.getDouble(2), 0.001);
        assertEquals("Si", rs.getString(3));
        Ui.close(importar, voucher, admin);
    }

    /** A quedan's provider not yet registered here is registered by the import under an id built from its NIT (11 digits). */
    @Test
    void unregisteredQuedanProviderIsRegisteredUnderItsNit() throws Exception {
        // With a positive nanoTime the middle group has six digits, for example 0614-123456-101-1.
        String nit = "0614-" + (100000 + System.nanoTime() % 900000) + "-101-1";
        String id = new Iva.IvaImportarTools(App.conn()).validarProveedor("", "", null, nit, "DISTRIBUIDORA " + nit, "COMERCIO", "N");
        // The expected id is the NIT without dashes, cut to 11 characters: 0614-123456-101-1
        // becomes 06141234561011, then 06141234561.
        assertEquals(nit.replaceAll("-", "").substring(0, 11), id);
        // The provider must also exist in aco_proveedores under that id, with the name that was
        // passed in.
        assertEquals("DISTRIBUIDORA " + nit, Ui.row("select nombre_proveedor from aco_proveedores where id_proveedor = " + id).getString(1));
        // Later tests' providers keep their small ids.
        App.conn().createStatement().executeUpdate("delete from far_proveedores where id_proveedor = " + id);
        // MySQL raises an auto_increment set below the largest remaining id to that id plus one,
        // so 1 drops the counter back below the deleted NIT-sized id.
        App.conn().createStatement().executeUpdate("alter table far_proveedores auto_increment = 1");
    }

    @Test
    void employeeAdvanceIsImportedIntoCheque() throws Exception {
        // correlativo is typed as the advance number, and it also makes the employee's surname and
        // DUI unique.
        int correlativo = (int) (System.nanoTime() % 1000000);
        // The discount class and its company link give the advance account 112.01.001 in company
        // 1.
        long descuento = LotesPagoTest.insert("insert into per_descuentos (nombre_descuento, id_cuenta_descuento) values ('ANTICIPO DE SALARIO', '112.01.001')");
        LotesPagoTest.insert("insert into per_descuentos_empresas (id_cuenta_descuento, id_descuento, id_empresa) values ('112.01.001', " + descuento + ", 1)");
        long empleado = LotesPagoTest.insert("insert into per_empleados_admon (nombre_empleado, apellidos_empleado, id_empresa, dui) values ('MARIA', 'LOPEZ " + correlativo + "', 1, 'D" + correlativo + "')");
        // This supplier row shares the employee's full name and DUI; the cheque's id_proveedor
        // must point to it, as checked at the end.
        long proveedor = LotesPagoTest.insert("insert into far_proveedores (nombre_proveedor, dui, activo) values ('MARIA LOPEZ " + correlativo + "', 'D" + correlativo + "', 'A')");
        LotesPagoTest.insert("insert into per_descuentos_empleado_admon (id_empleado, comentario, cantidad, id_clase_descuento, id_empresa, correlativo, estado) "
                + "values (" + empleado + ", 'ANTICIPO DICIEMBRE', 120.00, " + descuento + ", 1, '" + correlativo + "', 'A')");

        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        Ui.press(admin, "menuNuevoChequeAnticipoEmpleados");
        Window importar = App.window("Bancos.ChequeImportarAnticipoEmpleados");
        Window voucher = App.window("Bancos.ChequeVoucher");
        // Aceptar loads the advance with that correlativo into the voucher, and the pause gives it
        // time to fill. No payee is typed, since it comes from the advance.
        Ui.type(importar, "noAnticipo", Integer.toString(correlativo));
        App.click(importar, "Aceptar");
        Thread.sleep(1000);
        Ui.pick(voucher, "idCuentaBancaria", 1);
        App.click(voucher, "Guardar");
        ResultSet rs = Ui.row("select c.total_cheque, c.comentario, d.concepto, c.id_proveedor from aco_cheques c join aco_cheques_detalle d on d.id_cheque = c.id_cheque "
                + "where c.nombre_proveedor = 'MARIA LOPEZ " + correlativo + "'");
        // The total is the advance's cantidad and the comentario is the advance's comentario. The
        // line concept is the discount name, a slash, then the employee's name and surname.
        assertEquals(120, rs.getDouble(1), 0.001);
        assertEquals("ANTICIPO DICIEMBRE", rs.getString(2));
        assertEquals("ANTICIPO DE SALARIO / MARIA LOPEZ " + correlativo, rs.getString(3));
        assertEquals(proveedor, rs.getLong(4));
        Ui.close(importar, voucher, admin);
    }

    @Test
    void indemnizationIsImportedIntoCheque() throws Exception {
        String apellido = "RIVAS " + System.nanoTime() % 1000000;
        // The AFP's accounts and the class's indemnization accounts are copied by insert ...
        // select from existing aco_cuentas rows of company 1. That way they hold real account ids
        // rather than literals.
        long afp = LotesPagoTest.insert("insert into per_afps (nombre_afp) values ('AFP DEMO')");
        LotesPagoTest.insert("insert into per_afps_empresas (id_empresa, id_afp, id_codigo_cuenta, id_codigo_cuenta_patronal) "
                + "select 1, " + afp + ", id_codigo_cuenta, id_codigo_cuenta from aco_cuentas where id_empresa = 1 and id_cuenta = '211.01'");
        long clase = LotesPagoTest.insert("insert into per_clase_empleados (nombre_clase_empleado, id_empresa, id_cuenta_indemnizacion, id_cuenta_indemnizacion_ret_vol) "
                + "select 'ADMINISTRATIVO', 1, id_codigo_cuenta, id_codigo_cuenta from aco_cuentas where id_empresa = 1 and id_cuenta = '411.01.040'");
        long empleado = LotesPagoTest.insert("insert into per_empleados_admon (nombre_empleado, apellidos_empleado, id_empresa, id_clase_empleado, id_afp) "
                + "values ('JUAN', '" + apellido + "', 1, " + clase + ", " + afp + ")");
        // The voucher must turn this 900 indemnization into a 900 cheque.
        long indemnizacion = LotesPagoTest.insert("insert into per_indemnizaciones (id_empleado, id_empresa, fecha_inicio, fecha_fin, monto, por_despido) "
                + "values (" + empleado + ", 1, '2025-01-01', '2025-12-31', 900.00, 'Ds')");

        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        Ui.press(admin, "menuNuevoChequeIndemnizacion");
        Window importar = App.window("Bancos.ChequeVoucherIndemnizacion");
        Window voucher = App.window("Bancos.ChequeVoucher");
        // The indemnization id is typed into jTextField1 of ChequeVoucherIndemnizacion, which here
        // plays the import window's part.
        Ui.type(importar, "jTextField1", Long.toString(indemnizacion));
        App.click(importar, "Agregar");
        Thread.sleep(1000);
        Ui.pick(voucher, "idCuentaBancaria", 1);
        Ui.type(voucher, "porCuentaDe", "JUAN " + apellido);
        App.click(voucher, "Guardar");
        ResultSet rs = Ui.row("select c.total_cheque, c.comentario, d.concepto from aco_cheques c join aco_cheques_detalle d on d.id_cheque = c.id_cheque "
                + "where c.nombre_proveedor = 'JUAN " + apellido + "'");
        assertEquals(900, rs.getDouble(1), 0.001);
        // The comentario repeats the period's start and end as day/month/year. The line concept
        // begins with a space before INDEMNIZACION, and both texts are compared exactly.
        assertEquals("INDEMNIZACION PERIODO DESDE 01/01/2025 AL 31/12/2025", rs.getString(2));
        assertEquals(" INDEMNIZACION", rs.getString(3));
        Ui.close(voucher, admin);
    }

    /** A loan disbursement whose voucher lines can't be read is refused with the error; once they can, it joins the cheque with them. */
    @Test
    void disbursementJoinsChequeOnlyWithItsLines() throws Exception {
        // doc is both the associate's surname and the loan number, and the list is searched by it.
        String doc = "D" + System.nanoTime() % 1000000;
        long asociado = LotesPagoTest.insert("insert into fin_asociados (nombres, apellidos) values ('LUIS', '" + doc + "')");
        long linea = LotesPagoTest.insert("insert into fin_lineas_credito (nombre_linea) values ('" + doc + "')");
        // This accounting row names capital account id 2 for branch 1. Its table is the one made
        // unreadable for the first Agregar below.
        LotesPagoTest.insert("insert into fin_lineas_credito_contabilidad (id_codigo_cuenta_capital, id_sucursal, id_linea_credito) values (2, 1, " + linea + ")");
        long solicitud = LotesPagoTest.insert("insert into fin_solicitudes (id_asociado, id_linea_credito, id_sucursal) values (" + asociado + ", " + linea + ", 1)");
        LotesPagoTest.insert("insert into fin_prestamos (id_solicitud) values (" + solicitud + ")");
        // cheque_emitido 'No' and an amount of 900 describe a disbursement still waiting for its
        // cheque.
        LotesPagoTest.insert("insert into fin_sol_fondos (id_sucursal, fecha, no_desembolso, id_solicitud, num_prestamo, monto_entregado, cheque_emitido)"
                + " values (1, '2026-12-05', '1', " + solicitud + ", '" + doc + "', 900, 'No')");

        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        Ui.press(admin, "menuNuevoChequeSolicitudDesembolsos");
        Window lista = App.window("Listas.ListaSolicitudFondosFinanciero");
        Window voucher = App.window("Bancos.ChequeVoucher");
        Ui.marcar(lista, "nombreAsociado", doc);
        // clickWithoutTable presses Agregar while fin_lineas_credito_contabilidad can't be read,
        // so no document may reach the voucher.
        App.clickWithoutTable(lista, "Agregar", "fin_lineas_credito_contabilidad");
        List<?> documentos = (List<?>) App.get(voucher, "columnsDocumentosPorPagar");
        assertEquals(0, documentos.size());
        // Pressed again with the table readable, Agregar adds the one disbursement and one account
        // line. Ui.settle lets the voucher finish before the sizes are read.
        App.click(lista, "Agregar");
        Ui.settle();
        assertEquals(1, documentos.size());
        assertEquals(1, ((List<?>) App.get(voucher, "columnsCuentas")).size());
        Ui.close(voucher, admin);
    }
}
