/*
 * Tests notas de cargo and transfers made by hand. nueva opens the administrator from the given
 * menu, fills and saves a NotaCargoNuevo with one 15.75 line, and returns the saved row found by
 * its reference. The tests check the amount, the type id each menu stores, the state and the
 * balanced entry, and they print a preview. The last test adds a purchase through the CxP list.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import support.App;

/** Notas de Cargo and Transferencias: a manual one through NotaCargoAdministrador and NotaCargoNuevo. */
class NotaCargoTest {

    /**
     * The returned ResultSet comes from its own statement, so it can still be read after both
     * windows are closed.
     */
    static ResultSet nueva(String menu, String referencia) throws Exception {
        App.menu(menu);
        Window admin = App.window("Bancos.NotaCargoAdministrador");
        Ui.press(admin, "menuNuevoChequeManual");
        Window nueva = App.window("Bancos.NotaCargoNuevo");
        Ui.fecha(nueva, "fecha", "2026/12/14");
        Ui.pick(nueva, "nombreCuentaBanco", 1);
        Ui.type(nueva, "noReferencia", referencia);
        // The concept holds a single quote, and the save must still produce the row read below.
        Ui.type(nueva, "concepto", "COMISION D'BANCO");
        App.click(nueva, "Agregar");
        Ui.line(nueva, "jTable1", "411.01.038", "COMISION", "15.75");
        App.click(nueva, "Guardar");
        ResultSet rs = Ui.row("select c.total_cheque, c.id_transaccion_bancaria, c.estado, "
                + "(select sum(debe) - sum(haber) from aco_cheques_asiento a where a.id_cheque = c.id_cheque) from aco_cheques c where c.num_documento = '" + referencia + "'");
        Ui.close(nueva, admin);
        return rs;
    }

    @Test
    void debitNoteIsSavedBalancedAndPrinted() throws Exception {
        String referencia = "NC-" + System.nanoTime();
        ResultSet rs = nueva("menuBancosNotasCargo", referencia);
        assertEquals(15.75, rs.getDouble(1), 0.001);
        // Notas de cargo are stored with transaction type 5; the transfer test below expects 6.
        assertEquals(5, rs.getInt(2));
        assertEquals("A", rs.getString(3));
        assertEquals(0, rs.getDouble(4), 0.001);

        App.menu("menuBancosNotasCargo");
        Window admin = App.window("Bancos.NotaCargoAdministrador");
        // The saved note is picked in the administrator's table by its reference before the
        // preview is asked for.
        Ui.select(admin, "tablaAdministrador", referencia);
        App.click(admin, "Previa");
        String text = Ui.report();
        assertTrue(text.contains("COMISION") && text.contains("15.75"), text);
        Ui.close(admin);
    }

    @Test
    void transferIsSavedAsItsOwnType() throws Exception {
        ResultSet rs = nueva("menuBancosTransferencias", "TR-" + System.nanoTime());
        assertEquals(6, rs.getInt(2));
    }

    /** A purchase whose accounting lines can't be read is refused with the error, not added as if all went well; once they can, it is added. */
    @Test
    void purchaseJoinsDebitNoteOnlyWithItsLines() throws Exception {
        String doc = "NCP" + System.nanoTime() % 1000000;
        ChequesTest.compra(doc);
        App.menu("menuBancosNotasCargo");
        Window admin = App.window("Bancos.NotaCargoAdministrador");
        Ui.press(admin, "menuNuevoChequeManual");
        Window nueva = App.window("Bancos.NotaCargoNuevo");
        Ui.press(nueva, "menuNuevoChequeCxP");
        Window lista = App.window("Listas.ListaComprasNotasCargo");
        Ui.marcar(lista, "nombreProveedor", doc);
        // The first Agregar runs while far_proveedores_empresas can't be read, and the note's
        // document list must stay empty. The second Agregar, with the table readable, adds the
        // purchase and confirms it.
        App.clickWithoutTable(lista, "Agregar", "far_proveedores_empresas");
        List<?> documentos = (List<?>) App.get(nueva, "columnsDocumentosPorPagar");
        assertEquals(0, documentos.size());
        App.click(lista, "Agregar");
        assertEquals("Documentos Agregados", App.message());
        assertEquals(1, documentos.size());
        Ui.close(lista, nueva, admin);
    }
}
