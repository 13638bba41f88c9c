/*
 * Creates a cheque for a supplier with a unique name through ChequesTest.nuevo and reads its
 * document number from aco_cheques. It then opens the cheque-protection tool with today as both
 * start and end date and a fresh temporary directory. Generating the file with no bank account
 * chosen must show a refusal message. After the first account is picked, the tool must report the
 * cheques written and produce a CSV whose name holds both dates, with a semicolon-separated row of
 * number, date, supplier and amount.
 */
package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import support.App;

/** Protección de Cheques: the bank file lists the account's active cheques of the dates; no account is refused. */
class ProteccionChequesTest {

    @Test
    void protectionFileListsActiveCheques() throws Exception {
        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        // The nanoTime suffix makes the supplier name unique, so the lookup by nombre_proveedor
        // finds only this run's cheque.
        String nombre = "PROVEEDOR " + System.nanoTime();
        Ui.close(ChequesTest.nuevo(admin, nombre), admin);
        String numero = Ui.row("select num_documento from aco_cheques where nombre_proveedor = '" + nombre + "'").getString(1);

        App.menu("menuHerramientasProteccionCheques");
        Window w = App.window("Herramientas.ProteccionDeCheques");
        File dir = Files.createTempDirectory("proteccion").toFile();
        // Dates go into the pickers as yyyy/MM/dd; for the file name the slashes are stripped,
        // e.g. 2026/12/14 gives ProteccionCheques20261214-20261214.csv.
        String hoy = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        Ui.fecha(w, "fechaInicio", hoy);
        Ui.fecha(w, "fechaFin", hoy);
        Ui.type(w, "direccion", dir.getPath());
        App.clearMessages();
        App.click(w, "Archivo");
        assertEquals("Debe de seleccionar la cuenta bancaria.", App.message());

        Ui.pick(w, "idCuentaBancaria", 1);
        App.click(w, "Archivo");
        assertTrue(App.message().contains("cheque(s) escritos"));
        String text = new String(Files.readAllBytes(new File(dir, "ProteccionCheques" + hoy.replace("/", "") + "-" + hoy.replace("/", "") + ".csv").toPath()));
        // The row's date is written as dd/MM/yyyy and ends in CRLF; passing the text as the
        // failure message prints the whole file when the row is missing.
        assertTrue(text.contains(numero + ";" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + ";" + nombre + ";125.50\r\n"), text);
        Ui.close(w);
    }
}
