package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import support.App;

/** Partidas Contables: new entry through PartidasCrear, PartidasNueva and PartidasNuevaAgregar. */
class PartidasTest {

    static void press(Object w, String field) {
        SwingUtilities.invokeLater(((AbstractButton) App.get(w, field))::doClick);
    }

    static void set(Object w, String field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((JTextField) App.get(w, field)).setText(text));
    }

    static String one(String sql) throws Exception {
        try (Statement st = App.conn().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Opens PartidasCrear from the administrator and saves a header of type D; returns PartidasNueva. */
    static Window crear(Window adm, String concepto) throws Exception {
        press(adm, "jButton5");
        Window crear = App.window("Contabilidad.PartidasCrear");
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) App.get(crear, "tipoPartida")).setSelectedItem("DIARIO"));
        String mes = ((JTextField) App.get(adm, "Periodo")).getText();
        set(crear, "fechaPartida", "15/" + mes.substring(5) + "/" + mes.substring(0, 4));
        set(crear, "Concepto", concepto);
        App.clearMessages();
        press(crear, "jButton1");
        return App.window("Contabilidad.PartidasNueva");
    }

    static void linea(Window agregar, String cuenta, String debe, String haber) throws Exception {
        set(agregar, "CodigoCuenta", cuenta);
        set(agregar, "debe", debe);
        set(agregar, "haber", haber);
        set(agregar, "Comentario", "linea " + cuenta);
        SwingUtilities.invokeAndWait(((AbstractButton) App.get(agregar, "jButton1"))::doClick);
    }

    static void close(Window w) throws Exception {
        SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    void newEntryIsSavedBalancedOrMarkedUnbalanced() throws Exception {
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        String concepto = "PRUEBA " + System.nanoTime();
        Window nueva = crear(adm, concepto);
        String id = one("select id_partida from aco_partidas where concepto = '" + concepto + "'");
        press(nueva, "btnAgregarCuentas");
        Window agregar = App.window("Contabilidad.PartidasNuevaAgregar");
        linea(agregar, "111.01", "100.00", "0.00");
        linea(agregar, "511.01", "0.00", "100.00");
        agregar.dispose();
        App.answer = JOptionPane.NO_OPTION;
        close(nueva);
        App.message();
        Thread.sleep(500);
        assertEquals("N", one("select descuadrada from aco_partidas where id_partida = '" + id + "' and concepto = '" + concepto + "'"));
        assertEquals("2", one("select count(*) from aco_partidas_detalle where id_partida = '" + id + "' and id_tipo_partida = 'D'"));
        adm.dispose();
    }
}
