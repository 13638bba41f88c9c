/*
 * Exercises cheques written by hand in the bank module. nuevo fills and saves one, and the main
 * test prints it twice through JasperReports: once after clearing the compiled formats and once
 * after moving fields in the print settings window. That test then annuls the cheque, and another
 * deletes one. Further tests check a save refused in a bank-locked month, a purchase that can join
 * a CxP cheque only once, and payroll cheques generated while a second session locks the cheque
 * numbers. pulsar, at and compra are helpers that other test classes also call.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import Contabilidad.LogIn;
import support.App;
import support.Forms;

/** Cheques: a manual voucher through BancosAdministrador and ChequeVoucher, printed from a new database's format and as Ajustes moves it, and annulled. */
class ChequesTest {

    /** Fills and saves a manual cheque of 125.50 to the given payee in the open BancosAdministrador; returns the voucher. */
    static Window nuevo(Window admin, String nombre) throws Exception {
        // The bank account at index 1 decides which cheque numbers are used. Agregar adds an empty
        // entry line, which Ui.line fills with account, concept and amount.
        Ui.press(admin, "menuNuevoChequeManual");
        Window voucher = App.window("Bancos.ChequeVoucher");
        Ui.pick(voucher, "idCuentaBancaria", 1);
        Ui.type(voucher, "nombreProveedor", nombre);
        Ui.type(voucher, "porCuentaDe", nombre);
        Ui.type(voucher, "concepto", "PAPELERIA");
        App.click(voucher, "Agregar");
        Ui.line(voucher, "jTable1", "411.01.038", "PAPELERIA", "125.50");
        App.click(voucher, "Guardar");
        // Waiting here for the saved row means callers get the voucher only after the save has
        // reached the database.
        Ui.row("select 1 from aco_cheques where nombre_proveedor = '" + nombre + "'");
        return voucher;
    }

    @Test
    void manualChequeIsSavedPrintedAndAnnulled() throws Exception {
        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        String nombre = "PROVEEDOR " + System.nanoTime();
        Window voucher = nuevo(admin, nombre);
        // Column 4 is the entry's debits minus credits. Column 5 compares the cheque number with
        // ultimo_impreso of correlativo row 1 for the same bank account.
        ResultSet rs = App.conn().createStatement().executeQuery(
                "select c.id_cheque, c.total_cheque, c.estado, (select sum(debe) - sum(haber) from aco_cheques_asiento a where a.id_cheque = c.id_cheque), "
                + "c.num_documento = k.ultimo_impreso from aco_cheques c join aco_cheques_correlativos k on k.id_cuenta_bancaria = c.id_cuenta_bancaria and k.id_cheque_correlativo = 1 where c.nombre_proveedor = '" + nombre + "'");
        assertTrue(rs.next(), "cheque saved");
        assertEquals(125.50, rs.getDouble(2), 0.001);
        // A zero difference means the cheque's accounting entry is balanced.
        assertEquals(0, rs.getDouble(4), 0.001);
        assertTrue(rs.getBoolean(5), "the cheque number is the range's last printed one");
        String id = rs.getString(1);

        // A new database's format has no compiled report yet: the first print compiles it from the template and its field rows.
        App.conn().createStatement().executeUpdate("update aco_cheques_impresiones set jasper = null");
        App.click(voucher, "Imprimir");
        JasperPrint cheque = App.preview(null);
        String text = App.text(cheque);
        // App.text joins the printed texts with '|'. For 125.50, the amount in words spells out
        // the integer part and writes the cents as 50/100; the entry line shows the account,
        // 125.50 and 0.00 in turn.
        assertTrue(text.contains("La suma de: ciento veinticinco 50/100 dolares") && text.contains("|Paguese a la orden de: " + nombre + "|Cheque No. ")
                && text.contains("|US$ 125.50|") && text.contains("|411.01.038|125.50|0.00|"), text);
        // The payee's x and the total's y from this first print are the base for the offsets
        // checked after the format is moved.
        int x = at(cheque, nombre).getX(), y = at(cheque, "125.50").getY();

        // Ajustes de Impresion Cheques: moving the payee right and lowering the totals' height stores the format, and the cheque shows it.
        App.menu("menuHerramientosAjustesCheques");
        Window ajuste = App.window("Configuraciones.ajusteImpresionCheque");
        // Choosing format 1 and sending the field table a FOCUS_GAINED event both run on the event
        // thread, as a user's click would; the field row is selected only afterwards.
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox<?>) App.get(ajuste, "formatoImpresion")).setSelectedIndex(1);
            JTable campos = (JTable) App.get(ajuste, "jTable1");
            campos.dispatchEvent(new FocusEvent(campos, FocusEvent.FOCUS_GAINED));
        });
        Ui.select(ajuste, "jTable1", "NOMBRE_PROVEEDOR");
        App.click(ajuste, "cia<br>Derecha");
        App.click(ajuste, "jar<br>Totales");
        Ui.settle();
        App.click(voucher, "Imprimir");
        cheque = App.preview(null);
        // The payee moves 3 units right and the totals 5 units down. A payee first printed at x
        // 40, for example, is now at 43.
        assertEquals(x + 3, at(cheque, nombre).getX());
        assertEquals(y + 5, at(cheque, "125.50").getY());
        // The opposite buttons undo both moves in the stored format, so later prints start from
        // the same positions.
        App.click(ajuste, "cia<br>Izquier.");
        App.click(ajuste, "bir<br>Totales");
        Ui.settle();
        SwingUtilities.invokeAndWait(ajuste::dispose);
        SwingUtilities.invokeAndWait(voucher::dispose);

        // Annulling first shows a message that mentions ANULAR and then opens ChequeAnulacion. Its
        // save is given a second before estado is read.
        pulsar(admin, nombre, "ular<br>Cheque");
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
    void chequeIsDeleted() throws Exception {
        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        String nombre = "PROVEEDOR " + System.nanoTime();
        Window voucher = nuevo(admin, nombre);
        // The id is read before the deletion, because the payee's row is gone afterwards.
        String id = Ui.row("select id_cheque from aco_cheques where nombre_proveedor = '" + nombre + "'").getString(1);
        SwingUtilities.invokeAndWait(voucher::dispose);
        pulsar(admin, nombre, "rrar<br>Cheque");
        assertTrue(App.message().contains("ELIMINAR"));
        // This query yields a row only once the cheque is missing, so Ui.row's retries wait for
        // the deletion.
        Ui.row("select 1 from dual where not exists (select 1 from aco_cheques where id_cheque = " + id + ")");
        SwingUtilities.invokeAndWait(admin::dispose);
    }

    /** Lists the cheques of the payee, selects the first and presses the button. */
    static void pulsar(Window admin, String nombre, String boton) throws Exception {
        // Filtering, reloading and selecting run in one event-thread task, so row 0 comes from the
        // freshly loaded table filtered by payee.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) App.get(admin, "Nombre")).setText(nombre);
            ((BancosAdministrador) admin).LoadTable();
            ((JTable) App.get(admin, "jTable1")).setRowSelectionInterval(0, 0);
        });
        // Old messages are cleared, so that App.message after the click reads the one this button
        // raises.
        App.clearMessages();
        App.click(admin, boton);
    }

    /** The printed text that holds the given text; the last one on the page, which for an amount is the total. */
    static JRPrintElement at(JasperPrint jp, String text) {
        // Returns null when no text matches. Each match overwrites found, so the last element in
        // page order wins.
        JRPrintElement found = null;
        for (JRPrintElement e : jp.getPages().get(0).getElements()) {
            if (e instanceof JRPrintText && ((JRPrintText) e).getFullText().contains(text)) {
                found = e;
            }
        }
        return found;
    }

    @Test
    void chequeInBankLockedMonthIsRefused() throws Exception {
        // bloqueo_banco 1 locks the bank module for company 1 in the month of the cheque date
        // typed below. The finally block sets it back to 0 even when an assertion fails.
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
            // Read once, without retries: right after the refusal, no cheque with this payee may
            // exist.
            assertTrue(!App.conn().createStatement().executeQuery("select 1 from aco_cheques where nombre_proveedor = '" + nombre + "'").next());
            Ui.close(voucher, admin);
        } finally {
            App.conn().createStatement().executeUpdate("update aco_periodos set bloqueo_banco = 0 where id_empresa = 1 and mes_contable = '2026/11'");
        }
    }

    /** Inserts an unpaid credit purchase of 50 numbered doc, from a new supplier named after it. */
    static void compra(String doc) throws Exception {
        // The purchase takes max(id_proveedor) as its supplier, which is the row just inserted as
        // long as no later supplier is inserted in between. Type 101 and payment form 3 are fixed
        // ids, and pagado 'N' with a total of 50 leaves it still to pay.
        App.conn().createStatement().executeUpdate("insert into far_proveedores (nombre_proveedor, activo) values ('PROVEEDOR " + doc + "', 'A')");
        App.conn().createStatement().executeUpdate("insert into far_operaciones (id_sucursal, id_tipo_operacion, fecha_operacion, factura_proveedor, num_documento, id_proveedor,"
                + " total_con_iva, total_exento, estado, id_forma_pago, pagado) select 1, 101, '2026-12-01', '" + doc + "', '" + doc + "', max(id_proveedor), 50, 0, 'A', 3, 'N' from far_proveedores");
    }

    /** A purchase joins a CxP cheque once, and not while its accounting lines can't be read. */
    @Test
    void purchaseIsAddedToACxPChequeOnlyOnce() throws Exception {
        // doc is both the invoice and the document number, and the supplier's name holds it, so a
        // search by supplier name finds this purchase.
        String doc = "CXP" + System.nanoTime() % 1000000;
        compra(doc);
        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        Ui.press(admin, "menuNuevoChequeCxP");
        Window voucher = App.window("Bancos.ChequeVoucher");
        App.clearMessages();
        // The loop presses CxP twice, each time opening a fresh purchase list and ticking the same
        // purchase.
        for (int i = 0; i < 2; i++) {
            App.click(voucher, "CxP");
            Window lista = App.window("Listas.ListaComprasCheque");
            Ui.marcar(lista, "nombreProveedor", doc);
            if (i == 0) {
                // On the first pass only, Agregar is pressed while far_proveedores_empresas can't
                // be read, and nothing may be added. The normal Agregar that follows then adds the
                // purchase.
                App.clickWithoutTable(lista, "Agregar", "far_proveedores_empresas");
                assertEquals(0, ((java.util.List<?>) App.get(voucher, "columnsDocumentosPorPagar")).size());
            }
            App.click(lista, "Agregar");
            Ui.settle();
        }
        // The second pass offers the same purchase again, so the voucher answers that it is
        // already added and keeps one document.
        assertTrue(App.message().contains("ya esta agregado"));
        assertEquals(1, ((java.util.List<?>) App.get(voucher, "columnsDocumentosPorPagar")).size());
        Ui.close(voucher, admin);
    }

    /** Payroll cheques go to every employee listed when the run was confirmed, even when a search reloads the list while they are generated. */
    @Test
    void payrollChequesAreGeneratedForTheListAsConfirmed() throws Exception {
        String planilla = "PLANILLA " + System.nanoTime();
        // Each of the four employees gets a far_proveedores row with the same DUI and a payroll
        // line of 300. Their shared surname holds the planilla name.
        long id = LotesPagoTest.insert("insert into per_planillas (nombre_planilla, id_tipo_planilla, id_empresa, estado) values ('" + planilla + "', 1, 1, 'B')");
        for (int i = 0; i < 4; i++) {
            long empleado = LotesPagoTest.insert("insert into per_empleados_admon (nombre_empleado, apellidos_empleado, id_empresa, id_sucursal, dui, tipo_cuenta) values ('ANA', '" + planilla + "', 1, 1, '" + planilla + i + "', 'NA')");
            LotesPagoTest.insert("insert into far_proveedores (nombre_proveedor, dui, activo) values ('ANA " + planilla + "', '" + planilla + i + "', 'A')");
            LotesPagoTest.insert("insert into per_planillas_admon (id_planilla, id_empleado, liquido) values (" + id + ", " + empleado + ", 300)");
        }
        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        Ui.press(admin, "menuNuevoChequePlanillas");
        Window lista = App.window("Listas.ListaEmpleadosPlanillas");
        Ui.pick(lista, "idPlanilla", planilla);
        Ui.pick(lista, "idCuentaBancaria", 1);
        Ui.fecha(lista, "FechaCheque", "2026/12/15");
        // Another session holds the cheque numbers, so the run waits at its first cheque while a code is typed in the search.
        try (Connection otra = LogIn.getcon(LogIn.getLocalConexion())) {
            otra.setAutoCommit(false);
            otra.createStatement().executeQuery("select * from aco_cheques_correlativos where id_cuenta_bancaria = 1 for update");
            App.clearMessages();
            App.click(lista, "Generar Cheques");
            // The message raised by the click is read and discarded before the code is typed.
            App.message();
            Thread.sleep(1000);
            JTextField codigo = (JTextField) App.get(lista, "codigo");
            // invokeLater lets the test thread reach the rollback without waiting for the event
            // thread. The KEY_RELEASED event on codigo is what triggers the search.
            SwingUtilities.invokeLater(() -> {
                codigo.setText("0");
                codigo.dispatchEvent(new KeyEvent(codigo, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
            });
            Thread.sleep(500);
            // The rollback releases the lock, after which generation goes on.
            otra.rollback();
        }
        JButton generar = (JButton) App.get(lista, "btnGenerarCheques");
        // The generate button is enabled again once the run is over, and Forms.until waits for
        // that before counting.
        Forms.until(() -> String.valueOf(generar.isEnabled()), "true");
        // There must be four cheques, one per employee in the confirmed list, each with the
        // planilla name in its comentario.
        assertEquals("4", Forms.sql("select count(*) from aco_cheques where comentario like ?", "%" + planilla + "%"));
        Ui.close(lista, admin);
    }
}
