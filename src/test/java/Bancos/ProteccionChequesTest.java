package Bancos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import support.App;

/** Protección de Cheques: the bank file lists the account's active cheques of the dates; no account is refused. */
class ProteccionChequesTest {

    @Test
    void protectionFileListsActiveCheques() throws Exception {
        App.menu("menuBancosAdministrador");
        Window admin = App.window("Bancos.BancosAdministrador");
        String nombre = "PROVEEDOR " + System.nanoTime();
        Ui.close(ChequesTest.nuevo(admin, nombre), admin);
        String numero = Ui.row("select num_documento from aco_cheques where nombre_proveedor = '" + nombre + "'").getString(1);

        App.menu("menuHerramientasProteccionCheques");
        Window w = App.window("Herramientas.ProteccionDeCheques");
        File dir = Files.createTempDirectory("proteccion").toFile();
        Ui.fecha(w, "fechaInicio", "2026/12/01");
        Ui.fecha(w, "fechaFin", "2026/12/31");
        Ui.type(w, "direccion", dir.getPath());
        App.clearMessages();
        App.click(w, "Archivo");
        assertEquals("Debe de seleccionar la cuenta bancaria.", App.message());

        Ui.pick(w, "idCuentaBancaria", 1);
        App.click(w, "Archivo");
        assertTrue(App.message().contains("cheque(s) escritos"));
        String text = new String(Files.readAllBytes(new File(dir, "ProteccionCheques20261201-20261231.csv").toPath()));
        assertTrue(text.contains(numero + ";14/12/2026;" + nombre + ";125.50\r\n"), text);
        Ui.close(w);
    }
}
