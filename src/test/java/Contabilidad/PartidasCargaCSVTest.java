/*
 * Writes a semicolon-separated file: a header, two balanced rows of 75.25 on 111.01 and 211.01, a
 * blank line, and a row on account 999.99, all dated the 27th of the open month and tagged with a
 * unique comment. The file is handed straight to the CSV-load window, the load is started, and the
 * test waits for the log. The unknown account must be reported there. Only the two good rows may
 * become lines, both in one entry that is not marked unbalanced.
 */
package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;
import support.Forms;
import support.Ui;

/** Carga CSV: each row of the file becomes a line of the entry of its date and type; bad rows are logged. */
class PartidasCargaCSVTest {

    @Test
    void csvRowsBecomeEntryLinesAndBadRowsAreLogged() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        // The open month yyyy/MM is rewritten as dd/MM/yyyy for the file, e.g. 2026/12 gives
        // 27/12/2026.
        String fecha = "27/" + mes.substring(5) + "/" + mes.substring(0, 4), tag = "CSV" + System.nanoTime();
        File csv = File.createTempFile("partidas", ".csv");
        Files.write(csv.toPath(), Arrays.asList("Fecha;Tipo;Concepto;Cuenta;Detalle;Debe;Haber;Banco;Ref;CC",
                fecha + ";AC;CARGA " + tag + ";111.01;" + tag + ";75.25;0; ; ;1",
                "",
                fecha + ";AC;CARGA " + tag + ";211.01;" + tag + ";0;75.25; ; ;1",
                fecha + ";AC;CARGA " + tag + ";999.99;" + tag + ";0;1; ; ;1"));
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        Ui.press(adm, "btnCargaPartidas");
        Window carga = App.window("Contabilidad.partidasCargaCSV");
        SwingUtilities.invokeAndWait(() -> {
            ((partidasCargaCSV) carga).file = csv;
            ((JTextField) App.get(carga, "archivo")).setText(csv.getName());
            ((JTextField) App.get(carga, "txtSeparador")).setText(";");
        });
        Ui.press(carga, "jButton2");
        JTextArea log = (JTextArea) App.get(carga, "log");
        // Polls every 100 ms for up to 10 seconds and stops as soon as the log has any text.
        for (int i = 0; i < 100 && log.getText().isEmpty(); i++)
            Thread.sleep(100);
        assertTrue(log.getText().contains("la cuenta (999.99) no existe"), log.getText());
        String where = " from aco_partidas_detalle where id_empresa = 1 and comentario = '" + tag + "'";
        // Two distinct lines means neither the blank line nor the rejected row added a line.
        assertEquals("2", Forms.sql("select count(distinct linea)" + where));
        assertEquals("1", Forms.sql("select count(distinct id_partida)" + where));
        assertEquals("N", Forms.sql("select p.descuadrada from aco_partidas p join aco_partidas_detalle d using (id_empresa,id_partida,mes_contable,id_tipo_partida) where d.comentario = '" + tag + "' limit 1"));
        carga.dispose();
        adm.dispose();
    }
}
