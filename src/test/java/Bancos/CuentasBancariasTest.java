/*
 * Saves an empty form to get the description rule's message. It then fills every field and reads
 * the new account back by its description, checking bank, operation type, executive, creator and
 * opening balance.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;

import support.App;

/** Cuentas Bancarias: a new account through cuentasBancariasAdministrador and cuentasBancariasNuevo keeps its opening balance; an empty description is refused. */
class CuentasBancariasTest {

    @Test
    void newBankAccountIsSavedAndEmptyDescriptionRefused() throws Exception {
        App.menu("menuCuentasBancarias");
        Window admin = App.window("CuentasBancarias.cuentasBancariasAdministrador");
        App.click(admin, "Nuevo");
        Window nueva = App.window("CuentasBancarias.cuentasBancariasNuevo");
        // Cleared first so that App.message returns the refusal from this save and not an older
        // message.
        App.clearMessages();
        App.click(nueva, "Guardar");
        assertEquals("El valor para Descripcion no puede ser vacio.", App.message());

        // The nanoTime suffix makes the description unique, since it is the only key the final
        // query uses.
        String descripcion = "CUENTA AHORRO " + System.nanoTime();
        Ui.type(nueva, "descripcion", descripcion);
        // The date chooser is set on the Swing event thread through invokeAndWait, so the value is
        // in place before the next field is filled.
        SwingUtilities.invokeAndWait(() -> ((JDateChooser) App.get(nueva, "fechaApertura")).setDate(new java.util.Date()));
        Ui.pick(nueva, "idBanco", 1);
        Ui.pick(nueva, "idTipoOperacion", 1);
        Ui.type(nueva, "saldoInicial", "1500.00");
        Ui.type(nueva, "ejecutivoBanco", "ANA PEREZ");
        App.click(nueva, "Guardar");
        ResultSet rs = Ui.row("select id_banco, id_tipo_operacion, ejecutivo_banco, id_usuario_creacion, saldo_inicial from aco_cuentas_bancarias where descripcion = '" + descripcion + "'");
        assertEquals(1, rs.getInt(1));
        assertEquals(1, rs.getInt(2));
        assertEquals("ANA PEREZ", rs.getString(3));
        assertEquals("admin", rs.getString(4));
        // Compared with a 0.001 tolerance because the balance is read back as a double.
        assertEquals(1500.00, rs.getDouble(5), 0.001);
        Ui.close(admin);
    }
}
