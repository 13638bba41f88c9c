/*
 * Exercises the financial reports of the Reportes menu end to end. A one-time seeding step writes
 * balanced journal entries for March 2026 straight into aco_partidas and aco_partidas_detalle.
 * Each test then opens a report window from its menu item, fills its fields on the Swing event
 * thread, presses a button, and reads either the preview text or the message shown. Expected
 * figures come from SQL sums over the same tables and are compared with figures cut out of the
 * pipe-separated report text by cifra, fila and comprobacion. Calls chain as generar or mensaje,
 * then abrir, then poner, and every window is disposed in a finally block.
 */
package Reportes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.App;
import Tools.ReportesListasSeleccion;

/** The financial reports of the Reportes menu, filled through their windows and ReportManager. */
class ReportesTest {

    static final String MES = "2026/03";
    /**
     * Static flag that makes seeding happen at most once per JVM, even if asientos() is called
     * again from elsewhere; synchronized on the method keeps two concurrent callers from both
     * seeding.
     */
    private static boolean asientos;

    /** Balanced entries in MES: a cash sale, a cash expense, equipment on credit, a deposit from a client. */
    @BeforeAll
    static synchronized void asientos() throws Exception {
        // Runs before the flag check, so every call still ensures the main frame exists even when
        // the rows are already seeded.
        App.frameMain();
        if (asientos) {
            return;
        }
        asientos = true;
        // The id range 91001 to 91005 also covers the entries inserted by the two-month test, so a
        // new run starts from the same rows; details are deleted before headers so no detail row
        // outlives its header.
        App.conn().createStatement().executeUpdate("DELETE FROM aco_partidas_detalle WHERE id_empresa = 1 AND id_partida BETWEEN 91001 AND 91005");
        App.conn().createStatement().executeUpdate("DELETE FROM aco_partidas WHERE id_empresa = 1 AND id_partida BETWEEN 91001 AND 91005");
        partida(91001, "2026-03-15", "111.01", "511.01", "1500.25");
        partida(91002, "2026-03-15", "411.01", "111.01", "320.10");
        partida(91003, "2026-03-15", "121.01", "211.01", "800.00");
        partida(91004, "2026-03-15", "111.02.001", "112.01.001", "275.40");
    }

    /** Runs the statements in order. */
    static void ejecutar(String... sentencias) throws Exception {
        // Each statement runs in the given order, so later statements can select ids that earlier
        // inserts created, as the template tests do with MAX(...).
        for (String s : sentencias) {
            App.conn().createStatement().executeUpdate(s);
        }
    }

    /**
     * Inserts one header and two detail lines that debit one account and credit another by the
     * same amount, so each entry balances.
     */
    static void partida(int id, String fecha, String debe, String haber, String monto) throws Exception {
        // The type is taken as MIN(id_tipo_partida) from aco_tipos_partidas, so no type id is
        // written into the test.
        PreparedStatement ps = App.conn().prepareStatement("INSERT INTO aco_partidas (id_partida, fecha_documento, id_empresa, mes_contable, id_tipo_partida, concepto, descuadrada, activo, id_sucursal) SELECT ?, ?, 1, ?, MIN(id_tipo_partida), 'PRUEBA REPORTES', 'No', 'A', 1 FROM aco_tipos_partidas");
        ps.setInt(1, id);
        ps.setString(2, fecha);
        // Derives the accounting month from the document date: "2026-03-15" gives "2026-03", then
        // "2026/03", the same form the report queries filter on.
        ps.setString(3, fecha.substring(0, 7).replace('-', '/'));
        ps.executeUpdate();
        // Each row holds an account, a debit and a credit: the debe account gets the amount as
        // debit, and the haber account gets it as credit.
        String[][] lineas = { { debe, monto, "0" }, { haber, "0", monto } };
        for (String[] l : lineas) {
            // Joining on both id_partida and fecha_documento lets two headers share an id in
            // different months, with each detail attached to its own header. An account missing
            // from aco_cuentas makes the SELECT empty, so no row is inserted.
            PreparedStatement d = App.conn().prepareStatement("INSERT INTO aco_partidas_detalle (id_partida, id_empresa, mes_contable, id_tipo_partida, id_cuenta, id_codigo_cuenta, debe, haber, fecha_ingreso, correlativo) SELECT p.id_partida, 1, p.mes_contable, p.id_tipo_partida, c.id_cuenta, c.id_codigo_cuenta, ?, ?, p.fecha_documento, '1' FROM aco_partidas p, aco_cuentas c WHERE p.id_empresa = 1 AND p.id_partida = ? AND p.fecha_documento = ? AND c.id_empresa = 1 AND c.id_cuenta = ?");
            d.setBigDecimal(1, new BigDecimal(l[1]));
            d.setBigDecimal(2, new BigDecimal(l[2]));
            d.setInt(3, id);
            d.setString(4, fecha);
            d.setString(5, l[0]);
            d.executeUpdate();
        }
    }

    /** Sets a date picker, check box ("true"/"false"), text field or combo of the window; "#n" picks the combo's n-th item. */
    static void poner(Window w, String campo, String valor) throws Exception {
        // invokeAndWait blocks until the change is applied on the event thread, so the field holds
        // the value before abrir presses the button.
        SwingUtilities.invokeAndWait(() -> {
            // Any component that is not a date picker, check box or text field is treated as a
            // combo box. A value such as "#3" selects index 3; any other value is selected as an
            // item.
            Object c = App.get(w, campo);
            if (c instanceof JPanelDatePicker) {
                ((JPanelDatePicker) c).setText(valor);
            } else if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(Boolean.parseBoolean(valor));
            } else if (c instanceof JTextField) {
                ((JTextField) c).setText(valor);
            } else if (valor.startsWith("#")) {
                ((JComboBox<?>) c).setSelectedIndex(Integer.parseInt(valor.substring(1)));
            } else {
                ((JComboBox<?>) c).setSelectedItem(valor);
            }
        });
    }

    /** Opens the window from its menu item, fills the fields (name, value, ...) and presses the button. */
    static Window abrir(String menu, String clase, String boton, String... campos) throws Exception {
        App.menu(menu);
        Window w = App.window(clase);
        // Fields come in name/value pairs; an odd count makes campos[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < campos.length; i += 2) {
            poner(w, campos[i], campos[i + 1]);
        }
        // The button is clicked only after every field has been set, since each poner call waits
        // for the event thread.
        App.click(w, boton);
        return w;
    }

    /** The preview's text after pressing the button; the window is closed. */
    static String generar(String menu, String clase, String boton, String... campos) throws Exception {
        Window w = abrir(menu, clase, boton, campos);
        try {
            // Reads the preview text for the report just generated; the finally block disposes the
            // window even when reading fails.
            return App.text(App.preview(null));
        } finally {
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }

    /** The message shown after pressing the button; the window is closed. */
    static String mensaje(String menu, String clase, String boton, String... campos) throws Exception {
        // Messages are cleared before opening, so the message read afterwards belongs to this
        // click.
        App.clearMessages();
        Window w = abrir(menu, clase, boton, campos);
        try {
            return App.message();
        } finally {
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }

    /** The figure printed right after the given label in the report text. */
    static BigDecimal cifra(String texto, String etiqueta) {
        // Looks for the label followed by a pipe. For a text containing "Total Activo|1,234.50|",
        // the remainder after the label starts "1,234.50|", the part up to the pipe is "1,234.50",
        // and dropping the comma gives 1234.50. A missing label fails the test and prints the
        // text.
        int i = texto.indexOf(etiqueta + "|");
        assertTrue(i >= 0, etiqueta + " not in " + texto);
        String resto = texto.substring(i + etiqueta.length() + 1);
        return new BigDecimal(resto.substring(0, resto.indexOf('|')).replace(",", ""));
    }

    /**
     * Returns the first column of the first row at scale 2. A SUM over no rows is SQL NULL, so
     * setScale would throw; a value with more than two decimals also throws, because no rounding
     * mode is given.
     */
    static BigDecimal sql(String consulta) throws Exception {
        ResultSet rs = App.conn().createStatement().executeQuery(consulta);
        rs.next();
        return rs.getBigDecimal(1).setScale(2);
    }

    /**
     * Builds the expected row text: fila("111.01", 1500.25, 320.10, 1180.15) gives
     * "111.01||1,500.25|320.10|1,180.15|". The empty cell stands where comprobacion removes the
     * account name.
     */
    static String fila(String cuenta, BigDecimal... cifras) {
        StringBuilder sb = new StringBuilder(cuenta + "|");
        for (BigDecimal c : cifras) {
            sb.append(String.format("|%,.2f", c));
        }
        return sb.append('|').toString();
    }

    /**
     * The first %s is the summed expression and the second is the account prefix; %% turns into a
     * literal % for LIKE. With "111.02" the filter becomes LIKE '111.02%', which also sums
     * subaccount 111.02.001.
     */
    static final String MOVIMIENTO = "SELECT SUM(%s) FROM aco_partidas_detalle WHERE id_empresa = 1 AND mes_contable = '2026/03' AND id_cuenta LIKE '%s%%'";

    /** The month's debit, credit and balance of a major account (its subaccounts included) and equal totals. */
    static void comprobacion(String t) throws Exception {
        // For each major account, the regex removes the name cell and an optional 0.00 cell right
        // after it, so the row can be matched against fila's form whatever the name is.
        for (String cuenta : new String[] { "111.01", "111.02" }) {
            BigDecimal debe = sql(String.format(MOVIMIENTO, "debe", cuenta));
            BigDecimal haber = sql(String.format(MOVIMIENTO, "haber", cuenta));
            assertTrue(t.replaceAll(cuenta + "\\|[A-Z ]*\\|(0\\.00\\|)?", cuenta + "||").contains(fila(cuenta, debe, haber, debe.subtract(haber))), cuenta + ": " + t);
        }
        // The text from "Totales|" is split on pipes: index 1 and index 2 are the two figures
        // after the label, and they must be equal.
        String[] totales = t.substring(t.indexOf("Totales|")).split("\\|");
        assertEquals(totales[1], totales[2]);
    }

    @Test
    void balanceComprobacionMuestraLosMovimientosYCuadra() throws Exception {
        // The same check runs on the Tipo Reporte and Tipo Cuenta layouts, the annex, and the
        // yearly consolidated report.
        comprobacion(generar("menuReportesBalanceComprobacion", "Reportes.ReporteBalanceComprobacion", "Tipo Reporte", "calendarPanel2", "2026/03/31"));
        String tipo = generar("menuReportesBalanceComprobacion", "Reportes.ReporteBalanceComprobacion", "Tipo Cuenta", "calendarPanel2", "2026/03/31");
        comprobacion(tipo);
        // In the Tipo Cuenta layout, the second cell after "Total ACTIVO|" must equal the month's
        // debit sum of all accounts whose code starts with 1, formatted with grouping and two
        // decimals.
        assertEquals(String.format("%,.2f", sql(String.format(MOVIMIENTO, "debe", "1"))), tipo.split("Total ACTIVO\\|")[1].split("\\|")[1]);
        comprobacion(generar("menuReportesBalanceComprobacionAnexo", "Reportes.ReporteBalanceComprobacionAnexo", "Generar", "calendarPanel2", "2026/03/31"));
        comprobacion(generar("reportesBalanceComprobacionConsolidado", "Reportes.ReporteBalanceComprobacionConsolidado", "Generar", "ano", "2026"));
        // Index 1 of tipoReporte selects a layout with one figure per month. The difference
        // between the fourth and third cells after the BANCOS label must equal the March net
        // movement of 111.02.
        String[] meses = generar("reportesBalanceComprobacionConsolidado", "Reportes.ReporteBalanceComprobacionConsolidado", "Generar", "ano", "2026", "tipoReporte", "#1").split("111.02\\|BANCOS\\|")[1].split("\\|");
        assertEquals(sql(String.format(MOVIMIENTO, "debe - haber", "111.02")), new BigDecimal(meses[3].replace(",", "")).subtract(new BigDecimal(meses[2].replace(",", ""))));
    }

    @Test
    void balanceComprobacionRechazaUnaFechaInvalida() throws Exception {
        // A date typed with dashes instead of slashes must be rejected with this exact message.
        assertEquals("la fecha no es valida.", mensaje("menuReportesBalanceComprobacion", "Reportes.ReporteBalanceComprobacion", "Tipo Cuenta", "calendarPanel2", "2026-03-31"));
    }

    @Test
    void salidasPdfExcelYCorreo() throws Exception {
        String dir = System.getProperty("java.io.tmpdir") + "/";
        for (String[] salida : new String[][] { { "Pdf", "pdf" }, { "Excel", "xlsx" } }) {
            File f = new File(dir + "ReporteBalanceComprobacion." + salida[1]);
            // The old file is deleted first, so a file left over from an earlier run cannot
            // satisfy the size check.
            f.delete();
            Window w = abrir("menuReportesBalanceComprobacion", "Reportes.ReporteBalanceComprobacion", "Tipo Reporte", "calendarPanel2", "2026/03/31", "jComboBox1", salida[0]);
            // Polls every 100 ms, for up to 200 rounds or about 20 seconds, until the file is
            // written.
            for (int i = 0; i < 200 && f.length() == 0; i++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(w::dispose);
            assertTrue(f.length() > 0, f + " not written");
        }
        // The server's first output line must start with "mailserver:". Reading it before opening
        // the report makes the send happen only after the server has spoken.
        Process server = App.mailServer();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
            assertTrue(out.readLine().startsWith("mailserver:"));
            Window w = abrir("menuReportesBalanceComprobacion", "Reportes.ReporteBalanceComprobacion", "Tipo Reporte", "calendarPanel2", "2026/03/31", "jComboBox1", "Email");
            // The Email output opens a second window, where the recipient is typed and Enviar is
            // pressed.
            Window correo = App.window("Email.envioReportes");
            SwingUtilities.invokeAndWait(() -> ((JTextField) App.get(correo, "para")).setText("contador@example.com"));
            App.clearMessages();
            App.click(correo, "Enviar");
            assertEquals("El reporte ha sido enviado a contador@example.com", App.message());
            StringBuilder mail = new StringBuilder();
            // Collects the server's output lines for one message, up to the "--- end" marker or
            // end of stream. The output must show the recipient and the PDF attachment name.
            for (String l = out.readLine(); l != null && !l.equals("--- end"); l = out.readLine()) {
                mail.append(l).append('\n');
            }
            assertTrue(mail.toString().contains("to contador@example.com") && mail.toString().contains("ReporteBalanceComprobacion.pdf"), mail.toString());
            SwingUtilities.invokeAndWait(w::dispose);
        } finally {
            // The server process is destroyed even when an assertion fails, so no process is left
            // running.
            server.destroy();
        }
    }

    @Test
    void balanceGeneralCuadraConElResultadoDelEjercicio() throws Exception {
        BigDecimal resultado = sql("SELECT SUM(d.haber - d.debe) FROM aco_partidas_detalle d JOIN aco_cuentas c ON c.id_cuenta = d.id_cuenta WHERE d.id_empresa = 1 AND d.mes_contable = '2026/03' AND c.id_tipo_cuenta IN ('I','E')");
        // Each case is a menu item, a window class and a button; all three layouts must agree on
        // the same figures.
        String[][] casos = { { "menuReportesBalanceGeneral", "Reportes.ReporteBalanceGeneral", "Tipo Cuenta" },
            { "menuReportesBalanceGeneral", "Reportes.ReporteBalanceGeneral", "Tipo Reporte" },
            { "menuReportesBalanceGeneralAnexo", "Reportes.ReporteBalanceGeneralAnexo", "Generar" } };
        for (String[] c : casos) {
            String t = generar(c[0], c[1], c[2], "calendarPanel2", "2026/03/31");
            assertEquals(resultado, cifra(t, "Resultado del Ejercicio"));
            // Total Activo must equal the net debit of accounts starting with 1, and must equal
            // Total Pasivo y Patrimonio.
            assertEquals(sql(String.format(MOVIMIENTO, "debe - haber", "1")), cifra(t, "Total Activo"));
            assertEquals(cifra(t, "Total Activo"), cifra(t, "Total Pasivo y Patrimonio"));
        }
    }

    @Test
    void estadoResultadosDaLaUtilidad() throws Exception {
        // Filters by the header's document date, not mes_contable, matching the from and to dates
        // typed into the window.
        BigDecimal resultado = sql("SELECT SUM(d.haber - d.debe) FROM aco_partidas_detalle d JOIN aco_cuentas c ON c.id_cuenta = d.id_cuenta JOIN aco_partidas p ON p.id_partida = d.id_partida WHERE d.id_empresa = 1 AND p.fecha_documento BETWEEN '2026-03-01' AND '2026-03-31' AND c.id_tipo_cuenta IN ('I','E')");
        for (String[] c : new String[][] { { "menuReportesEstadoResultados", "Reportes.ReporteEstadoResultados" }, { "menuReportesEstadoResultadosAnexo", "Reportes.ReporteEstadoResultadosAnexo" } }) {
            String t = generar(c[0], c[1], "Generar", "calendarPanel", "2026/03/01", "calendarPanel2", "2026/03/31");
            assertEquals(resultado, cifra(t, "Utilidad (Perdida) del Ejercicio"));
        }
    }

    @Test
    void diarioMayorYAuxiliarListanLasLineas() throws Exception {
        // Format index 3 lists the detail lines. The account name is followed by a space before
        // its pipe, and the check expects exactly that.
        String t = generar("menuReportesDiarioMayor", "Reportes.ReporteDiarioMayor", "Generar", "calendarPanel", "2026/03/01", "calendarPanel2", "2026/03/31", "formato", "#3");
        assertTrue(t.contains("111.02.001|BANCO DEMO CUENTA |2026-03-15|"), t);
        String[] totales = t.substring(t.indexOf("Totales|")).split("\\|");
        assertEquals(totales[1], totales[2]);
        // An account range of 111 to 111 must take in both 111 subaccounts of the seeded entries.
        // It must leave out 511.01 and 112.01.001, the other sides of those same entries.
        String a = generar("menuReportesDiarioMayorAnexo", "Reportes.ReporteDiarioMayorAnexo", "Generar", "calendarPanel", "2026/03/01", "calendarPanel2", "2026/03/31", "idCuentaDesde", "111", "idCuentaHasta", "111");
        assertTrue(a.contains("111.02.001|") && a.contains("111.01|"), a);
        assertFalse(a.contains("511.01|") || a.contains("112.01.001|"), a);
        // Without a chosen format, the report refuses with this message.
        assertEquals("Debe de elegir el tipo de reporte.", mensaje("menuReportesDiarioMayor", "Reportes.ReporteDiarioMayor", "Generar", "calendarPanel", "2026/03/01", "calendarPanel2", "2026/03/31"));
    }

    @Test
    void conciliacionListaSoloLoPendiente() throws Exception {
        String t = generar("menuReportesConciliacionBancaria", "Reportes.ReporteConciliacionBancaria", "Generar", "calendarPanel2", "2026/03/31");
        assertTrue(t.contains("111.02.001|2026-03-15|"), t);
        // Marking the bank lines as reconciled must drop them from the report. The finally block
        // resets conciliado to NULL, so later tests and runs see them pending again.
        App.conn().createStatement().executeUpdate("UPDATE aco_partidas_detalle SET conciliado = 'Si' WHERE id_empresa = 1 AND mes_contable = '2026/03' AND id_cuenta = '111.02.001'");
        try {
            t = generar("menuReportesConciliacionBancaria", "Reportes.ReporteConciliacionBancaria", "Generar", "calendarPanel2", "2026/03/31");
            assertFalse(t.contains("111.02.001|2026-03-15|"), t);
        } finally {
            App.conn().createStatement().executeUpdate("UPDATE aco_partidas_detalle SET conciliado = NULL WHERE id_empresa = 1 AND mes_contable = '2026/03' AND id_cuenta = '111.02.001'");
        }
    }

    @Test
    void flujoDeEfectivoPorPlantilla() throws Exception {
        // Before any template is chosen, the window must ask for one.
        assertEquals("Debe de seleccionar el modelo de plantilla", mensaje("menuReportesFlujoEfectivo", "Reportes.ReporteFlujoEfectivo", "Generar", "calendarPanel2", "2026/03/31"));
        // A timestamp makes the template name unique, so repeated runs do not collide on the name
        // selected in the combo.
        String modelo = "FLUJO PRUEBA " + System.currentTimeMillis();
        // INSERT IGNORE keeps an existing group 1. The DELETE removes earlier links of account 211
        // to details with this name. The last two inserts take MAX ids, which here are the rows
        // just inserted by the statements before them.
        String[] sql = { "INSERT IGNORE INTO aco_modelos_flujo_efectivo_grupos (id_modelo_grupo, nombre_modelo_grupo) VALUES (1, 'ACTIVIDADES DE OPERACION')",
            "DELETE FROM aco_modelos_flujo_efectivo_det_cuentas WHERE id_cuenta = '211' AND id_modelo_det IN (SELECT id_modelo_det FROM aco_modelos_flujo_efectivo_det WHERE nombre_modelo_det = 'AUMENTO DE PROVEEDORES')",
            "INSERT INTO aco_modelos_flujo_efectivo (id_empresa, nombre_modelo) VALUES (1, '" + modelo + "')",
            "INSERT INTO aco_modelos_flujo_efectivo_det (id_modelo, id_modelo_grupo, nombre_modelo_det, impacto) SELECT MAX(id_modelo), 1, 'AUMENTO DE PROVEEDORES', -1 FROM aco_modelos_flujo_efectivo",
            "INSERT INTO aco_modelos_flujo_efectivo_det_cuentas (id_modelo_det, id_empresa, id_cuenta) SELECT MAX(id_modelo_det), 1, '211' FROM aco_modelos_flujo_efectivo_det" };
        ejecutar(sql);
        String t = generar("menuReportesFlujoEfectivo", "Reportes.ReporteFlujoEfectivo", "Generar", "calendarPanel2", "2026/03/31", "nombrePlantilla", modelo);
        // cifra matches the group and detail cells together; the figure must equal the month's net
        // credit movement of accounts starting with 211.
        assertEquals(sql(String.format(MOVIMIENTO, "haber - debe", "211")), cifra(t, "ACTIVIDADES DE OPERACION|AUMENTO DE PROVEEDORES"));
    }

    @Test
    void comparativosDeIngresosPorDocumentoYPorAno() throws Exception {
        // Relies on HerramientasTest.libros() for the rows of aco_libros_iva that both comparisons
        // read.
        HerramientasTest.libros();
        String t = generar("reportesComparativosIngresosPorSucursal", "Reportes.ReporteComparativosPorSucursal", "Generar", "ano", "2026", "sucursal", "#1");
        assertTrue(t.contains("|4|CCF VENTAS PRUEBA|500.00|") && t.contains("|4|FCF PRUEBA|400.00|"), t);
        String a = generar("reportesComparativosIngresosPorAno", "Reportes.ReporteComparativosPorAno", "Generar", "anoInicio", "2025", "anoFin", "2026");
        BigDecimal ventas = sql("SELECT SUM(a.monto + a.monto_exento) FROM aco_libros_iva a JOIN aco_tipos_documentos b ON b.id_tipo_documento = a.id_tipo_documento WHERE a.id_empresa = 1 AND a.id_sucursal = 1 AND b.tipo IN ('2','3') AND YEAR(a.fecha_iva) = 2026");
        // The branch row shows 0.00 for 2025, then the 2026 sum of monto plus monto_exento for
        // documents of tipo 2 or 3.
        assertTrue(a.contains(String.format("CASA MATRIZ|0.00|%,.2f|", ventas)), a);
    }

    @Test
    void estadoCostoProduccionSumaLasCuentasDeLaPlantilla() throws Exception {
        // Links account 411.01 to a production group, so its debits appear under that group's row
        // in the statement.
        App.conn().createStatement().executeUpdate("INSERT INTO aco_cuentas_produccion (id_cuenta, id_grupo, nombre_grupo, id_empresa, tipo_saldo, nombre_suma, tipo_grupo) VALUES ('411.01', 1, 'GASTOS INDIRECTOS PRUEBA', 1, 'D', 'CARGOS DEL PERIODO', 'S')");
        String t = generar("menuReportesEstadoCostoProduccion", "Reportes.ReporteEstadoCostosProduccion", "Generar", "calendarPanel", "2026/03/01", "calendarPanel2", "2026/03/31");
        // The row shows the group name, nombre_suma, tipo_grupo and the account's March debit sum.
        assertTrue(t.contains("GASTOS INDIRECTOS PRUEBA|CARGOS DEL PERIODO|S|" + String.format("%,.2f|", sql(String.format(MOVIMIENTO, "debe", "411.01")))), t);
    }

    @Test
    void estadoResultadosPorPlantillaYCentroDeCosto() throws Exception {
        // A template containing only 511.01 must give a subtotal and a final result equal to that
        // account's net credit, and must leave 411.01 out.
        String modelo = "SOLO VENTAS " + System.currentTimeMillis();
        String[] sql = { "INSERT INTO aco_modelos_estados_resultados (id_empresa, nombre_modelo) VALUES (1, '" + modelo + "')",
            "INSERT INTO aco_modelos_estados_resultados_grupos (id_grupo, id_modelo, nombre_grupo, orden, suma, mostrar_sumatoria, nombre_sumatoria) SELECT 1, MAX(id_modelo), 'VENTAS', '1', 'Si', 'Si', 'UTILIDAD BRUTA' FROM aco_modelos_estados_resultados",
            "INSERT INTO aco_modelos_estados_resultados_cuentas (id_cuenta, id_modelo, id_grupo, id_empresa) SELECT '511.01', MAX(id_modelo), 1, 1 FROM aco_modelos_estados_resultados" };
        ejecutar(sql);
        String t = generar("menuReportesEstadoResultados", "Reportes.ReporteEstadoResultados", "Generar", "calendarPanel", "2026/03/01", "calendarPanel2", "2026/03/31", "nombrePlantilla", modelo);
        BigDecimal ventas = sql("SELECT SUM(d.haber - d.debe) FROM aco_partidas_detalle d JOIN aco_partidas p ON p.id_partida = d.id_partida AND p.id_empresa = d.id_empresa WHERE d.id_empresa = 1 AND p.fecha_documento BETWEEN '2026-03-01' AND '2026-03-31' AND d.id_cuenta LIKE '511.01%'");
        assertEquals(ventas, cifra(t, "UTILIDAD BRUTA"));
        assertEquals(ventas, cifra(t, "Utilidad (Perdida) del Ejercicio"));
        assertFalse(t.contains("411.01|"), t);
        // Assigns cost center 1 to the lines of entry 91002. The fields are set by hand here,
        // because the list entry must be unselected before the click, which abrir cannot do.
        App.conn().createStatement().executeUpdate("UPDATE aco_partidas_detalle SET id_centro_costo = 1 WHERE id_empresa = 1 AND id_partida = 91002");
        App.menu("menuReportesEstadoResultados");
        Window w = App.window("Reportes.ReporteEstadoResultados");
        poner(w, "calendarPanel", "2026/03/01");
        poner(w, "calendarPanel2", "2026/03/31");
        SwingUtilities.invokeAndWait(() -> ((ReportesListasSeleccion.gridListaSeleccion) ((JList<?>) App.get(w, "listCentrosCosto")).getModel().getElementAt(0)).setSeleccion(false));
        App.click(w, "Generar");
        try {
            assertEquals(sql("SELECT SUM(d.haber - d.debe) FROM aco_partidas_detalle d JOIN aco_cuentas c ON c.id_cuenta = d.id_cuenta JOIN aco_partidas p ON p.id_partida = d.id_partida WHERE d.id_empresa = 1 AND d.id_centro_costo = 1 AND p.fecha_documento BETWEEN '2026-03-01' AND '2026-03-31' AND c.id_tipo_cuenta IN ('I','E')"), cifra(App.text(App.preview(null)), "Utilidad (Perdida) del Ejercicio"));
        } finally {
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }

    @Test
    void balanceGeneralExpresadoEnMiles() throws Exception {
        // Index 1 of expresadoEn scales figures to thousands. A net of 12,345.67 would show as
        // 12.35, since the check divides by 1000 and rounds half up to two decimals.
        String t = generar("menuReportesBalanceGeneral", "Reportes.ReporteBalanceGeneral", "Tipo Cuenta", "calendarPanel2", "2026/03/31", "expresadoEn", "#1");
        assertTrue(t.contains("EXPRESADO EN MILES DE"), t);
        assertEquals(sql(String.format(MOVIMIENTO, "debe - haber", "1")).divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP), cifra(t, "Total Activo"));
    }

    @Test
    void balanceComprobacionAnexoDetallaLasSubcuentasYFirma() throws Exception {
        String t = generar("menuReportesBalanceComprobacionAnexo", "Reportes.ReporteBalanceComprobacionAnexo", "Generar", "calendarPanel2", "2026/03/31");
        BigDecimal debe = sql(String.format(MOVIMIENTO, "debe", "111.02.001"));
        BigDecimal haber = sql(String.format(MOVIMIENTO, "haber", "111.02.001"));
        String fila = fila("111.02.001", debe, haber, debe.subtract(haber));
        // Same name-removing regex as comprobacion, applied to the subaccount row. The signature
        // line must also be printed.
        assertTrue(t.replaceAll("111.02.001\\|[A-Z ]*\\|(0\\.00\\|)?", "111.02.001||").contains(fila), t);
        assertTrue(t.contains("CONTADOR|Contador|"), t);
        String m = generar("menuReportesBalanceComprobacion", "Reportes.ReporteBalanceComprobacion", "Tipo Cuenta", "calendarPanel2", "2026/03/31", "mostrarCodigos", "false", "mostrarCeros", "false");
        // Finds a major account with no March movement and no nonzero February saldo; MIN picks
        // one by name. That account must be hidden once zeros are switched off.
        ResultSet cero = App.conn().createStatement().executeQuery("SELECT MIN(c.nombre_cuenta) FROM aco_cuentas c WHERE c.id_empresa = 1 AND c.cuenta_mayor = 'Si' AND NOT EXISTS (SELECT 1 FROM aco_partidas_detalle d WHERE d.id_empresa = 1 AND d.mes_contable = '2026/03' AND d.id_cuenta LIKE CONCAT(c.id_cuenta, '%')) AND NOT EXISTS (SELECT 1 FROM aco_periodos_saldos s WHERE s.id_empresa = 1 AND s.id_periodo = '2026/02' AND s.id_cuenta = c.id_cuenta AND s.saldo <> 0)");
        cero.next();
        // With codes off, the CAJA GENERAL name stays but the code 111.01 is gone.
        assertTrue(m.contains("|CAJA GENERAL|") && !m.contains("111.01|") && !m.contains("|" + cero.getString(1) + "|"), m);
    }

    @Test
    void diarioMayorConsolidadoConFolioYAuxiliarSinEncabezados() throws Exception {
        // Format index 2 with folio shown and a starting number of 10 must print Folio 11, either
        // at the very start or as a cell.
        String t = generar("menuReportesDiarioMayor", "Reportes.ReporteDiarioMayor", "Generar", "calendarPanel", "2026/03/01", "calendarPanel2", "2026/03/31", "formato", "#2", "btnMostrarNoFolio", "true", "noPagina", "10");
        assertTrue(t.startsWith("Folio 11|") || t.contains("|Folio 11|"), t);
        // Three empty cells follow the name in this layout, so the label includes them before the
        // figure is read.
        assertEquals(sql(String.format(MOVIMIENTO, "debe", "111.02.001")), cifra(t, "111.02.001|BANCO DEMO CUENTA |||"));
        String a = generar("menuReportesDiarioMayorAnexo", "Reportes.ReporteDiarioMayorAnexo", "Generar", "calendarPanel", "2026/03/01", "calendarPanel2", "2026/03/31", "mostrarEncabezados", "false", "mostrarNoPagina", "false");
        // With headers and page numbers off, the text must begin at the column header "Cuenta|"
        // and contain no page or folio marks.
        assertTrue(a.startsWith("Cuenta|") && !a.contains("Pagina") && !a.contains("Folio"), a);
    }

    @Test
    void diarioMayorConsolidadoSeparaPartidasDeIgualNumeroEnDosMeses() throws Exception {
        // Two entries share id 91005 in different months, outside MES, so the March reports are
        // unaffected. The fecha condition in partida keeps each entry's details with its own
        // header.
        partida(91005, "2027-11-10", "111.02.001", "511.01", "2000.00");
        partida(91005, "2027-12-10", "111.02.001", "511.01", "5000.00");
        String t = generar("menuReportesDiarioMayor", "Reportes.ReporteDiarioMayor", "Generar", "calendarPanel", "2027/11/01", "calendarPanel2", "2027/12/31", "formato", "#1");
        // Each entry must be listed on its own with its own amount, rather than merged under one
        // id.
        assertTrue(t.contains("|2027-11-10|91005|PRUEBA REPORTES|2,000.00|") && t.contains("|2027-12-10|91005|PRUEBA REPORTES|5,000.00|"), t);
    }
}
