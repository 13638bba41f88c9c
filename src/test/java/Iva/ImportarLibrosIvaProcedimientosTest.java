/*
 * Calls the VAT import and voucher stored procedures over JDBC and compares their output, joined
 * with pipes, against strings built from the same unique suffix. Each test seeds linked source
 * rows with insert, whose returned generated keys tie them together. importar fills the out
 * parameters, puts a fresh id and the person id into the returned INSERT, runs it, reads the row
 * back and deletes it, so aco_libros_iva keeps no test rows. lines does the joining for the
 * voucher procedures, which return a result set.
 */
package Iva;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import Contabilidad.FrameMain;
import support.App;

/**
 * The procedures IvaImportar_ProgressBar_Old calls per document: each returns the INSERT of the VAT book row
 * (idIva and idPersona left for the importer) and the person's data. Rows are dated 2031 so no report of
 * another test sees them; the import's delete of a period relies on ID_OPERACION being the source document.
 */
class ImportarLibrosIvaProcedimientosTest {

    @Test
    void purchaseAndSaleDocumentsBecomeBookRows() throws Exception {
        // The suffix, up to six clock digits, keeps the names, tax numbers and document numbers of
        // this run apart from earlier runs.
        String doc = "R" + System.currentTimeMillis() % 1000000;
        long prov = insert("insert into far_proveedores (nombre_proveedor, credito_fiscal, nit, giro, gran_contribuyente, dui, activo)"
                + " values ('PROV " + doc + "', 'NRC" + doc + "', 'NIT" + doc + "', 'COMERCIO', 'No', '', 'A')");
        long compra = insert("insert into far_operaciones (fecha_operacion, id_tipo_operacion, factura_proveedor, num_documento, total_exento,"
                + " total_con_iva, id_proveedor, id_sucursal, estado, id_cliente) values ('2031-01-10', 1, 'F" + doc + "', 'N" + doc + "', 10, 123, "
                + prov + ", 1, 'A', 0)");
        // With "A" the amounts are positive; with "N" the same document gives the same row with
        // both amounts negated.
        String[] out = importar("IMPORTAR_LIBROS_IVA", compra, "A");
        // Person data is out parameters 2 to 8: id, name, NRC, NIT, giro, the gran contribuyente
        // flag and the last value.
        assertEquals(prov + "|PROV " + doc + "|NRC" + doc + "|NIT" + doc + "|COMERCIO|No|1", out[1]);
        // Field order follows the concat_ws in importar. Here num_documento holds
        // factura_proveedor, and the last field is the source operation id.
        assertEquals("2031-01-10|F" + doc + "|1|3|" + prov + "|PROV " + doc + "|123.00|10.00|0.13|A|" + compra, out[0]);
        assertEquals("2031-01-10|F" + doc + "|1|3|" + prov + "|PROV " + doc + "|-123.00|-10.00|0.13|A|" + compra,
                importar("IMPORTAR_LIBROS_IVA", compra, "N")[0]);

        long venta = insert("insert into far_operaciones (fecha_operacion, id_tipo_operacion, num_documento, total_exento, total_con_iva,"
                + " id_sucursal, estado, id_cliente, fecha_anulacion) values ('2031-01-11', 2, 'V" + doc + "', 0, 50, 1, 'N', 1, '2031-01-11 10:00:00')");
        // The sale is annulled ('N', with fecha_anulacion), so it becomes a row with 0.00 amounts
        // for customer 1 even when imported with "A".
        assertEquals("2031-01-11|V" + doc + "|2|2|1|CLIENTES VARIOS|0.00|0.00|0.13|N|" + venta, importar("IMPORTAR_LIBROS_IVA", venta, "A")[0]);
    }

    @Test
    void officeExpenseCreditNoteIsANegativePurchase() throws Exception {
        String doc = "G" + System.currentTimeMillis() % 1000000;
        long prov = insert("insert into far_proveedores (nombre_proveedor, credito_fiscal, gran_contribuyente, activo) values ('PROV " + doc
                + "', 'NRC" + doc + "', 'No', 'A')");
        // The id is given explicitly: 900000000 plus up to eight clock digits.
        long gasto = 900000000L + System.currentTimeMillis() % 100000000L;
        insert("insert into far_operaciones_gastos_oficina (id_operacion, id_tipo_operacion, fecha_operacion, id_sucursal, id_proveedor, estado,"
                + " factura_proveedor, total_con_iva) values (" + gasto + ", 10, '2031-01-12', 1, " + prov + ", 'A', '" + doc + "', 22.60)");
        // null tipoEstado leaves out the eleventh parameter, which this procedure does not take.
        String[] out = importar("IMPORTAR_LIBROS_IVA_GASTOS", gasto, null);
        // Operation type 10 comes out as a negative purchase of the full 22.60.
        assertEquals("2031-01-12|" + doc + "|10|3|" + prov + "|PROV " + doc + "|-22.60|0.00|0.13|A|" + gasto, out[0]);
    }

    @Test
    void loanDisbursementDeductionsAreBilledToTheAssociate() throws Exception {
        String doc = "P" + System.currentTimeMillis() % 1000000;
        long asociado = insert("insert into fin_asociados (nombres, apellidos) values ('ANA', '" + doc + "')");
        long solicitud = insert("insert into fin_solicitudes (id_asociado, id_sucursal) values (" + asociado + ", 1)");
        long fondo = insert("insert into fin_sol_fondos (id_sucursal, fecha, no_desembolso, id_solicitud, num_prestamo, monto_entregado, cheque_emitido)"
                + " values (1, '2031-01-05', '1', " + solicitud + ", '" + doc + "', 900, 'No')");
        // The two deductions, 100 + 13, make the 113.00 row amount billed to the associate.
        insert("insert into fin_sol_fondos_deducciones (monto, id_sol_fondo, id_tipo_deduccion) values (100, " + fondo + ", 1), (13, " + fondo + ", 2)");
        String[] out = importar("IMPORTAR_LIBROS_IVA_PRESTAMOS", fondo, "A");
        // The associate has no NRC or NIT, so those fields are empty and the person id is 0.
        assertEquals("0|ANA " + doc + "||||No|2", out[1]);
        // The document number is num_prestamo, then " #", then no_desembolso.
        assertEquals("2031-01-05|" + doc + " #1|2|2|0|ANA " + doc + "|113.00|0.00|0.13|A|" + fondo, out[0]);
    }

    /** The voucher lines that Listas.ListaSolicitudFondosFinanciero reads for a disbursement cheque and a savings withdrawal cheque. */
    @Test
    void disbursementAndWithdrawalVoucherLines() throws Exception {
        String doc = "D" + System.currentTimeMillis() % 1000000;
        long asociado = insert("insert into fin_asociados (nombres, apellidos) values ('LUIS', '" + doc + "')");
        long linea = insert("insert into fin_lineas_credito (nombre_linea) values ('" + doc + "')");
        insert("insert into fin_lineas_credito_contabilidad (id_codigo_cuenta_capital, id_sucursal, id_linea_credito) values (2, 1, " + linea + ")");
        long solicitud = insert("insert into fin_solicitudes (id_asociado, id_linea_credito, id_sucursal) values (" + asociado + ", " + linea + ", 1)");
        long fondo = insert("insert into fin_sol_fondos (id_sucursal, fecha, no_desembolso, id_solicitud, num_prestamo, monto_entregado, cheque_emitido)"
                + " values (1, '2031-01-05', '2', " + solicitud + ", '" + doc + "', 900, 'No')");
        long tipo = insert("insert into fin_sol_fondos_deducciones_tipos (nombre_tipo_deduccion, estado) values ('COMISION " + doc + "', 'A')");
        insert("insert into fin_sol_fondos_deducciones_tipos_contabillidad (id_codigo_cuenta, id_tipo_deduccion, id_sucursal) values (3, " + tipo + ", 1)");
        insert("insert into fin_sol_fondos_deducciones (monto, id_sol_fondo, id_tipo_deduccion) values (100, " + fondo + ", " + tipo + ")");
        // The debit is the 900 delivered plus the 100 deduction, 1000.00. The deduction is
        // credited 100.00 on its type's account, with a concept that names the type and the loan.
        assertEquals("11|DESEMBOLSO PRESTAMO " + doc + " #2 / LUIS " + doc + "|1000.00|0.00;111|COMISION " + doc + " / PRESTAMO " + doc + "|0.00|100.00;",
                lines("{call QUERYS_SOLICITUD_DESEMBOLSOS(" + fondo + ")}"));

        // No column list, so the values follow the table's column order.
        insert("insert into fin_cuentas_ahorro_tipos_contabilidad values ('" + doc + "', 3, '" + doc + "', 1)");
        long cuenta = insert("insert into fin_cuentas_ahorro (id_asociado, no_cuenta, id_tipo_cuenta, id_sucursal) values (" + asociado + ", 'A" + doc + "', '" + doc + "', 1)");
        long retiro = 900000000L + System.currentTimeMillis() % 100000000L;
        insert("insert into fin_retiros values (1, '2031-01-06', 'R1', " + cuenta + ", " + retiro + ", 50, 3, 'No')");
        // The withdrawal's 50 is a single debit, and haber comes back unformatted as 0.
        assertEquals("111|RETIRO DE AHORROS A" + doc + " #R1 / LUIS " + doc + "|50.00|0;", lines("{call QUERYS_RETIRO_AHORROS_PARA_CHEQUE(" + retiro + ")}"));
    }

    /**
     * Rows are joined as cuenta|concepto|debe|haber, each followed by ';'. No rows gives "".
     */
    private static String lines(String call) throws Exception {
        ResultSet rs = App.conn().createStatement().executeQuery(call);
        String lines = "";
        while (rs.next()) {
            lines += rs.getString("id_cuenta") + "|" + rs.getString("concepto") + "|" + rs.getString("debe") + "|" + rs.getString("haber") + ";";
        }
        return lines;
    }

    /** Calls the procedure as the old importer does, runs its INSERT and returns the row written and the person's data. */
    private static String[] importar(String procedure, long operacion, String tipoEstado) throws Exception {
        Connection conn = App.conn();
        // Ten placeholders when tipoEstado is null, eleven otherwise.
        CallableStatement cs = conn.prepareCall("CALL " + procedure + "(?,?,?,?,?,?,?,?,?,?" + (tipoEstado == null ? ")" : ",?)"));
        // Out parameter 1 is the INSERT text and 2 to 8 are the person's data, all read as
        // strings.
        for (int i = 1; i <= 8; i++) {
            cs.registerOutParameter(i, java.sql.Types.VARCHAR);
        }
        cs.setLong(9, operacion);
        // The company comes from FrameMain's static IdEmpresa. Integer.parseInt fails if the field
        // is not numeric.
        cs.setInt(10, Integer.parseInt(FrameMain.IdEmpresa));
        if (tipoEstado != null) {
            cs.setString(11, tipoEstado);
        }
        cs.execute();
        String persona = String.join("|", cs.getString(2), cs.getString(3), cs.getString(4), cs.getString(5), cs.getString(6), cs.getString(7), cs.getString(8));
        // ifnull makes the first id 1 on an empty table; otherwise it is one above the current
        // maximum.
        ResultSet max = conn.createStatement().executeQuery("select ifnull(max(id_iva), 0) + 1 from aco_libros_iva");
        max.next();
        long idIva = max.getLong(1);
        // The procedure leaves the literal tokens idIva and idPersona in its INSERT; they are
        // replaced before it runs.
        conn.createStatement().executeUpdate(cs.getString(1).replaceAll("idIva", String.valueOf(idIva)).replaceAll("idPersona", cs.getString(2)));
        ResultSet rs = conn.createStatement().executeQuery("select concat_ws('|', fecha_documento, num_documento, id_tipo_documento, columna, id_persona,"
                + " nombre, monto, monto_exento, round(iva, 2), estado, id_operacion) from aco_libros_iva where id_iva = " + idIva);
        rs.next();
        String row = rs.getString(1);
        // The row is removed once read, so nothing written by this helper stays in aco_libros_iva.
        conn.createStatement().executeUpdate("delete from aco_libros_iva where id_iva = " + idIva);
        return new String[] {row, persona};
    }

    private static long insert(String sql) throws Exception {
        Statement stmt = App.conn().createStatement();
        stmt.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
        ResultSet keys = stmt.getGeneratedKeys();
        // Returns 0 when the statement yields no generated key.
        return keys.next() ? keys.getLong(1) : 0;
    }
}
