/*
 * Checks the purchase book's import under configuration type 20. It seeds a supplier and an
 * operation, imports the month, and reads the book row back from aco_libros_iva. The configuration
 * type is a shared static setting, so it is saved first and restored in a finally block. A second
 * run of the same dialog must add a new operation without writing the first one's row again.
 */
package Iva;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import Tools.ConstantesContables;
import support.App;

/** Libro de Compras under configuration type 20: its import runs the stored query 107 and the procedure each row names. */
class IvaImportacionLemusTest {

    @Test
    void importWritesTheBookRowOnceAndTakesNewDocumentsOnTheNextRun() throws Exception {
        // The millisecond clock modulo 1000000 gives a suffix of up to six digits, so each run's
        // document number and supplier are new and the queries match only this run's rows.
        String doc = "L" + System.currentTimeMillis() % 1000000;
        String proveedor = IvaTests.proveedor(doc);
        String op = IvaTests.operacion("10", "2026-08-10", doc, proveedor, 56.5);
        App.menu("menuIvaCompras");
        Window list = App.window("Iva.IvaCompras");
        String tipo = ConstantesContables.getID_EMPRESA_TIPO_CONFIG();
        ConstantesContables.setID_EMPRESA_TIPO_CONFIG("20");
        try {
            Window d = IvaTests.importa(list, "portar<br>Iva", "Iva.IvaImportacionLemus", "2026/08/01", "2026/08/31");
            String where = " from aco_libros_iva where id_operacion = " + op + " and num_documento = '" + doc + "'";
            // The operation of type 10 for 56.5 is expected as amount -56.50, state A, column 3
            // and the new supplier's id; poll waits for the import to write it.
            assertEquals("-56.50 A 3 " + proveedor, IvaTests.poll("select concat(monto, ' ', estado, ' ', columna, ' ', id_persona)" + where));
            JButton importar = (JButton) App.get(d, "jButton2");
            // Waits up to about 10 s (100 checks, 100 ms apart) for the button to be enabled again
            // before the second run; the loop ends without failing if it never is.
            for (int i = 0; i < 100 && !importar.isEnabled(); i++) {
                Thread.sleep(100);
            }
            String op2 = IvaTests.operacion("1", "2026-08-20", doc + "B", proveedor, 11.3);
            App.click(d, "Importar");
            assertEquals("11.30", IvaTests.poll("select monto from aco_libros_iva where id_operacion = " + op2 + " and num_documento = '" + doc + "B'"));
            // Exactly one row for the first document must remain, so the second run did not write
            // it again.
            assertEquals("1", IvaTests.poll("select count(*)" + where));
            d.dispose();
        } finally {
            ConstantesContables.setID_EMPRESA_TIPO_CONFIG(tipo);
        }
        list.dispose();
    }
}
