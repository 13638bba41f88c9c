/*
 * Tests of the Herramientas windows: the O-R chart, the financial ratios, the cash-flow template
 * and the tax files written from the VAT books. libros runs once before all tests. It prepares the
 * accounting entries through ReportesTest.asientos, inserts five April VAT-book rows with catalog
 * rows for their documents, suppliers and client, and makes the temporary folder carpeta. The tax
 * windows write their CSV files into carpeta, and archivo waits for each file and reads it. The
 * other windows are checked through their Jasper previews, both as text and through the chart
 * datasets found in graficas.
 */
package Reportes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import Beans.beanAcoPeriodos;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.App;

/** The Herramientas menu: the O-R chart, the ratios and the tax forms written from the VAT books. */
class HerramientasTest {

    /**
     * carpeta is set once by libros and shared by every test; each window is told to write into
     * it.
     */
    static File carpeta;
    /**
     * libros guards the setup so the VAT rows and the folder are created only once; the method is
     * synchronized so two callers cannot both pass the check.
     */
    private static boolean libros;

    /** April 2026 in the VAT books: two purchases (a registered supplier, an excluded subject) and three sales. */
    @BeforeAll
    static synchronized void libros() throws Exception {
        // asientos runs on every call, before the guard, so the accounting entries are handled by
        // ReportesTest itself.
        ReportesTest.asientos();
        if (libros) {
            return;
        }
        libros = true;
        carpeta = Files.createTempDirectory("herramientas").toFile();
        // The DELETE clears the fixed ids 90001 to 90005 first, so a rerun inserts them again.
        // INSERT IGNORE keeps catalog rows that already exist. IVA is 13 percent of each amount:
        // 1000 gives 130, 500 gives 65, 250 gives 32.5 and 150 gives 19.5.
        String[] sql = {
            "DELETE FROM aco_libros_iva WHERE id_iva BETWEEN 90001 AND 90005",
            "INSERT IGNORE INTO aco_tipos_documentos (id_tipo_documento, nombre_tipo_documento, tipo, activo, iniciales) VALUES (9001,'CCF COMPRAS PRUEBA','1','A','CCF'),(9002,'CCF VENTAS PRUEBA','2','A','CCF'),(9003,'FCF PRUEBA','3','A','FCF')",
            "INSERT IGNORE INTO aco_proveedores (id_proveedor, nombre_proveedor, nit, credito_fiscal, activo) VALUES (9001,'PROVEEDOR INSCRITO PRUEBA','0614-010101-101-1','12345-6','A'),(9002,'SUJETO EXCLUIDO PRUEBA','0614-020202-102-2','','A')",
            "INSERT IGNORE INTO aco_clientes (id_cliente, nombre_cliente, nit, registro, activo) VALUES (9001,'CLIENTE CONTRIBUYENTE PRUEBA','0614-030303-103-3','777-7','A')",
            "INSERT INTO aco_libros_iva (id_iva, id_empresa, id_sucursal, id_tipo_documento, id_persona, nit_cliente, dui_cliente, nombre, num_documento, fecha_documento, fecha_iva, fecha_contable, monto, iva, isr, id_codigo_ingreso, retencion, tipo_retencion, estado) VALUES "
                + "(90001,1,1,9001,9001,'0614-010101-101-1','','PROVEEDOR INSCRITO PRUEBA','C1001','2026-04-10','2026-04-10','2026-04-10',1000,130,'100',11,0,NULL,'A'),"
                + "(90002,1,1,9001,9002,'0614-020202-102-2','','SUJETO EXCLUIDO PRUEBA','S2002','2026-04-11','2026-04-11','2026-04-11',300,0,'30',11,0,NULL,'A'),"
                + "(90003,1,1,9002,9001,'0614-030303-103-3','','CLIENTE CONTRIBUYENTE PRUEBA','V3003','2026-04-12','2026-04-12','2026-04-12',500,65,NULL,NULL,5,-1,'A'),"
                + "(90004,1,1,9003,0,'','01234567-8','CONSUMIDOR MAYOR PRUEBA','F4004','2026-04-13','2026-04-13','2026-04-13',250,32.5,NULL,NULL,0,NULL,'A'),"
                + "(90005,1,1,9003,0,'','','CONSUMIDOR MENOR PRUEBA','F5005','2026-04-14','2026-04-14','2026-04-14',150,19.5,NULL,NULL,0,NULL,'A')" };
        ReportesTest.ejecutar(sql);
    }

    /** The file's text once the window has written it (up to 20 s). */
    static String archivo(String nombre) throws Exception {
        // File names are fixed by each window, so the test waits for the exact name.
        File f = new File(carpeta, nombre);
        // The loop waits up to 200 times at 100 ms, about 20 seconds, for the file to appear.
        for (int i = 0; i < 200 && !f.exists(); i++) {
            Thread.sleep(100);
        }
        // The extra 300 ms lets the writer finish, because a file can exist before all of it is
        // written.
        Thread.sleep(300);
        // On failure the message lists the folder, which shows a file saved under a different
        // name.
        assertTrue(f.exists(), nombre + " not written; files: " + String.join(", ", carpeta.list()));
        return new String(Files.readAllBytes(f.toPath()));
    }

    static void cerrar(Window w) throws Exception {
        SwingUtilities.invokeAndWait(w::dispose);
    }

    @Test
    void f930EscribeRetencionesYPercepciones() throws Exception {
        // These fields leave out the delimiter, so the first Archivo click must stop with the
        // delimiter message.
        String[] campos = { "fechaInicio", "2026/04/01", "fechaFin", "2026/04/30", "direccion", carpeta.getPath() + "/" };
        assertEquals("Debe de seleccionar el delimitador.", ReportesTest.mensaje("herramientasF930", "Herramientas.reporteF930", "Archivo", campos));
        Window w = ReportesTest.abrir("herramientasF930", "Herramientas.reporteF930", "Archivo", "fechaInicio", "2026/04/01", "fechaFin", "2026/04/30", "direccion", carpeta.getPath() + "/", "delimitador", "#2");
        // The name is built from the start and end months of the range.
        String f = archivo("202604-202604-F930EnLinea.csv");
        cerrar(w);
        // Row 90003 gives 500.00 with a retention of 5.00, written as zero-padded amounts and
        // followed by the month and year of the period.
        assertTrue(f.contains("CLIENTE CONTRIBUYENTE PRUEBA") && f.contains(";00000500.00;00000005.00;042026"), f);
        // The purchase row has a retention of 0 and must not appear in the file.
        assertFalse(f.contains("PROVEEDOR INSCRITO PRUEBA"), f);
        // The same fields with the Reporte button produce a preview instead of a file.
        String t = ReportesTest.generar("herramientasF930", "Herramientas.reporteF930", "Reporte", campos);
        assertTrue(t.contains("CLIENTE CONTRIBUYENTE PRUEBA"), t);
    }

    @Test
    void f910EscribeLasRentasDelAno() throws Exception {
        // A year that is not a number must be refused before any file is written.
        assertEquals("El a\u00f1o no es valido.", ReportesTest.mensaje("herramientasDetF910", "Herramientas.reporteF910", "Archivo", "ano", "dos mil"));
        Window w = ReportesTest.abrir("herramientasDetF910", "Herramientas.reporteF910", "Archivo", "ano", "2026", "direccion", carpeta.getPath() + "/");
        String f = archivo("2026-F910.csv");
        cerrar(w);
        String linea = f.substring(f.indexOf("PROVEEDOR INSCRITO PRUEBA"));
        // The name is padded to a fixed width, and the dashes are removed from the tax id. The
        // income code is 11. Amounts are written in cents without decimals: monto 1000 becomes
        // 100000 and isr 100 becomes 10000.
        assertTrue(linea.startsWith("PROVEEDOR INSCRITO PRUEBA               ;06140101011011;11;         100000;            000;          10000;"), linea);
        assertTrue(f.contains("SUJETO EXCLUIDO PRUEBA"), f);
    }

    @Test
    void f987v2EscribeVentasYComprasPorTipo() throws Exception {
        // One click writes the four files checked below: two for sales and two for purchases.
        Window w = ReportesTest.abrir("menuHerramientasF987v2", "Herramientas.reporteF987v2", "Archivo", "fechaInicio", "2026/04/01", "fechaFin", "2026/04/30", "direccion", carpeta.getPath() + "/");
        String mayores = archivo("202604-202604VentasMayores200US_Detalle.csv");
        String menores = archivo("202604-202604VentasMenores200USD.csv");
        String compras = archivo("202604-202604Compras_ProveedoresInscritos_Detalle.csv");
        String excluidos = archivo("202604-202604Compras_ProveedoresSujetosExcluidos_Detalle.csv");
        // The 250 sale goes to the larger-sales file and the 150 sale to the smaller one, so the
        // split falls between those amounts.
        assertTrue(mayores.contains("CONSUMIDOR MAYOR PRUEBA") && mayores.contains("00000250.00") && !mayores.contains("CONSUMIDOR MENOR"), mayores);
        assertTrue(menores.contains("00000150.00"), menores);
        // Purchases are split by supplier: the registered supplier's 1000 and the excluded
        // subject's 300 each appear only in their own file.
        assertTrue(compras.contains("PROVEEDOR INSCRITO PRUEBA") && compras.contains("00001000.00") && !compras.contains("SUJETO EXCLUIDO"), compras);
        assertTrue(excluidos.contains("SUJETO EXCLUIDO PRUEBA") && excluidos.contains("00000300.00"), excluidos);
        // The window's reports menu item is clicked to show the purchases preview, read through
        // App.preview.
        SwingUtilities.invokeAndWait(((AbstractButton) App.get(w, "menuReportesCompras"))::doClick);
        String t = App.text(App.preview(null));
        cerrar(w);
        assertTrue(t.contains("PROVEEDOR INSCRITO PRUEBA"), t);
    }

    /** Picks April 2026 in the window's period combo. */
    static void abril(Window w) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> c = (JComboBox<?>) App.get(w, "comboPeriodos");
            // The loop starts at index 1 and does not stop at a match, so the last item with that
            // month is the one left selected.
            for (int i = 1; i < c.getItemCount(); i++) {
                if ("2026/04".equals(((beanAcoPeriodos) c.getItemAt(i)).getMesContable())) {
                    c.setSelectedIndex(i);
                }
            }
        });
    }

    /**
     * The window is left open, and the file is waited for later with archivo; the test closes
     * these windows at the end.
     */
    static void anexos(String menu, String clase, String boton) throws Exception {
        App.menu(menu);
        Window w = App.window(clase);
        abril(w);
        ReportesTest.poner(w, "txtRutaArchivo", carpeta.getPath());
        App.click(w, boton);
    }

    @Test
    void f14F07YF987v3EscribenLasConsultasGuardadas() throws Exception {
        App.clearMessages();
        anexos("menuHerramientasF14", "Herramientas.reporteF14", "Guardar");
        String f14 = archivo("F14_Retenciones_Renta.csv");
        // The F14 line joins the supplier's tax id, name, income code 11, the amount 1000.00 and
        // the isr as stored, 100.
        assertTrue(f14.contains("0614-010101-101-1;PROVEEDOR INSCRITO PRUEBA;11;1000.00;100"), f14);
        anexos("menuHerramientasF07", "Herramientas.reporteF07", "Guardar");
        assertEquals("3 archivo(s) generado(s) en " + carpeta.getPath(), App.message());
        String compras = archivo("F07_Anexo_Compras.csv");
        String contribuyentes = archivo("F07_Anexo_Ventas_Contribuyentes.csv");
        // The total 1130.00 is the amount 1000.00 plus IVA 130.00; 9001 is the row's document type
        // id.
        assertTrue(compras.contains("10/04/2026;9001;C1001;0614-010101-101-1;PROVEEDOR INSCRITO PRUEBA;0.00;1000.00;130.00;1130.00"), compras);
        assertTrue(contribuyentes.contains("CLIENTE CONTRIBUYENTE PRUEBA") && !contribuyentes.contains("PROVEEDOR"), contribuyentes);
        assertTrue(archivo("F07_Anexo_Ventas_Consumidores.csv").contains("F4004"));
        anexos("menuHerramientasF987v3", "Herramientas.reporteF987v3", "Guardar");
        assertEquals("2 archivo(s) generado(s) en " + carpeta.getPath(), App.message());
        assertTrue(archivo("F987_Ventas.csv").contains("CONSUMIDOR MENOR PRUEBA"));
        assertTrue(archivo("F987_Compras.csv").contains("SUJETO EXCLUIDO PRUEBA"));
        App.menu("menuHerramientasF07");
        Window w = App.window("Herramientas.reporteF07");
        // The period combo is set back to item 0, so Guardar must refuse with the period message.
        ReportesTest.poner(w, "comboPeriodos", "#0");
        App.click(w, "Guardar");
        assertEquals("Debe selecccionar un periodo", App.message());
        // Windows opened by anexos were never closed; every open Herramientas.reporteF window is
        // disposed here.
        for (Window v : Window.getWindows()) {
            if (v.getClass().getName().startsWith("Herramientas.reporteF")) {
                cerrar(v);
            }
        }
    }

    /** The data of every chart drawn in the filled report, in the order they were placed. */
    static List<CategoryDataset> graficas(JasperPrint jp) {
        List<CategoryDataset> l = new ArrayList<>();
        for (JRPrintPage p : jp.getPages()) {
            for (JRPrintElement e : p.getElements()) {
                if (e instanceof JRPrintImage) {
                    // Every image on every page is treated as a chart: the renderer's chart field
                    // is read and its plot cast to CategoryPlot. Any other image would make the
                    // cast fail.
                    l.add(((CategoryPlot) ((JFreeChart) App.get(((JRPrintImage) e).getRenderer(), "chart")).getPlot()).getDataset());
                }
            }
        }
        return l;
    }

    static JasperPrint vista(String menu, String clase) throws Exception {
        // Only the end date is set before Generar; the preview is read and the window is then
        // closed.
        Window w = ReportesTest.abrir(menu, clase, "Generar", "calendarPanel2", "2026/03/31");
        JasperPrint jp = App.preview(null);
        cerrar(w);
        return jp;
    }

    @Test
    void graficaOrMuestraIngresosYEgresosDelMes() throws Exception {
        JasperPrint jp = vista("menuHerramientasGraficaOr", "Herramientas.GraficaOr");
        String t = App.text(jp);
        BigDecimal ingresos = ReportesTest.sql("SELECT SUM(d.haber - d.debe) FROM aco_partidas_detalle d JOIN aco_cuentas c ON c.id_cuenta = d.id_cuenta WHERE d.id_empresa = 1 AND d.mes_contable = '2026/03' AND c.id_tipo_cuenta = 'I'");
        BigDecimal egresos = ReportesTest.sql("SELECT SUM(d.debe - d.haber) FROM aco_partidas_detalle d JOIN aco_cuentas c ON c.id_cuenta = d.id_cuenta WHERE d.id_empresa = 1 AND d.mes_contable = '2026/03' AND c.id_tipo_cuenta = 'E'");
        // BigDecimal.equals also compares scale, so the figure read from the text must have the
        // same number of decimals as the SQL sum.
        assertEquals(ingresos, ReportesTest.cifra(t, "Ingresos"));
        assertEquals(egresos, ReportesTest.cifra(t, "Egresos"));
        CategoryDataset g = graficas(jp).get(0);
        // In the chart, the series are Ingresos and Egresos and the month is the column key.
        assertEquals(ingresos, g.getValue("Ingresos", "2026/03"));
        assertEquals(egresos, g.getValue("Egresos", "2026/03"));
    }

    @Test
    void ratiosDesdeLasCuentasDeLaEmpresa() throws Exception {
        // MOVIMIENTO is filled with the signed expression and an account prefix to get each
        // balance.
        BigDecimal activo = ReportesTest.sql(String.format(ReportesTest.MOVIMIENTO, "debe - haber", "11"));
        BigDecimal pasivo = ReportesTest.sql(String.format(ReportesTest.MOVIMIENTO, "haber - debe", "21"));
        JasperPrint jp = vista("menuHerramientasRatioLiquidez", "Herramientas.IndicesLiquidez");
        String t = App.text(jp);
        // The printed ratio is rounded to 2 decimals, half up; for example, 1500 / 1000 gives
        // 1.50.
        assertEquals(activo.divide(pasivo, 2, RoundingMode.HALF_UP), ReportesTest.cifra(t, "Razon corriente"));
        // "Mostrar graficas comparativas" (ticked by default) draws the ratios against the previous year and the last six months
        List<CategoryDataset> g = graficas(jp);
        assertEquals(2, g.size());
        // The chart keeps the unrounded double ratio, so it is compared within 1e-9 instead of to
        // the printed value.
        assertEquals(activo.doubleValue() / pasivo.doubleValue(), g.get(0).getValue("2026/03", "Razon corriente").doubleValue(), 1e-9);
        // The first chart compares years: its rows are the same month a year apart.
        assertEquals(Arrays.asList("2025/03", "2026/03"), g.get(0).getRowKeys());
        // The second chart has six monthly columns that end at the report's month.
        assertEquals(Arrays.asList("2025/10", "2025/11", "2025/12", "2026/01", "2026/02", "2026/03"), g.get(1).getColumnKeys());
        assertEquals(activo.doubleValue() / pasivo.doubleValue(), g.get(1).getValue("Razon corriente", "2026/03").doubleValue(), 1e-9);
        assertEquals(activo.subtract(pasivo), ReportesTest.cifra(t, "Capital de trabajo"));
        String[][] otros = { { "menuHerramientasRatioRentabilidad", "Herramientas.IndicesRentabilidad", "Rentabilidad sobre activos" },
            { "menuHerramientasRatioActivo", "Herramientas.IndicesGestion", "Rotacion de cartera" },
            { "menuHerramientasRatioPasivo", "Herramientas.IndicesSolvencia", "Endeudamiento del activo" } };
        // For the other three windows, the test only checks that each one prints its main ratio's
        // label followed by the field separator.
        for (String[] o : otros) {
            String r = ReportesTest.generar(o[0], o[1], "Generar", "calendarPanel2", "2026/03/31");
            assertTrue(r.contains(o[2] + "|"), r);
        }
        String s = ReportesTest.generar("menuHerramientasRatioPasivo", "Herramientas.IndicesSolvencia", "Generar", "calendarPanel2", "2026/03/31");
        BigDecimal total = ReportesTest.sql(String.format(ReportesTest.MOVIMIENTO, "debe - haber", "1"));
        BigDecimal deuda = ReportesTest.sql(String.format(ReportesTest.MOVIMIENTO, "haber - debe", "2"));
        // Debt ratio is the balance under prefix 2 over the balance under prefix 1, rounded to 2
        // decimals, half up.
        assertEquals(deuda.divide(total, 2, RoundingMode.HALF_UP), ReportesTest.cifra(s, "Endeudamiento del activo"));
    }

    @Test
    void flujoDeEfectivoExpresadoEnMiles() throws Exception {
        String modelo = "FLUJO MILES " + System.currentTimeMillis();
        // Each insert takes MAX of the id inserted just before, so the detail line and its account
        // attach to the model created here.
        String[] sql = { "INSERT INTO aco_modelos_flujo_efectivo (id_empresa, nombre_modelo) VALUES (1, '" + modelo + "')",
            "INSERT INTO aco_modelos_flujo_efectivo_det (id_modelo, id_modelo_grupo, nombre_modelo_det, impacto) SELECT MAX(id_modelo), 1, 'EFECTIVO PRUEBA', 1 FROM aco_modelos_flujo_efectivo",
            "INSERT INTO aco_modelos_flujo_efectivo_det_cuentas (id_modelo_det, id_empresa, id_cuenta) SELECT MAX(id_modelo_det), 1, '111' FROM aco_modelos_flujo_efectivo_det" };
        ReportesTest.ejecutar(sql);
        // Besides the end date, the template is chosen by the new model's name and expresadoEn is
        // set to "#1".
        String t = ReportesTest.generar("menuReportesFlujoEfectivo", "Reportes.ReporteFlujoEfectivo", "Generar", "calendarPanel2", "2026/03/31", "nombrePlantilla", modelo, "expresadoEn", "#1");
        BigDecimal efectivo = ReportesTest.sql(String.format(ReportesTest.MOVIMIENTO, "debe - haber", "111"));
        // The line is shown in thousands at 2 decimals; for example, 12345.67 becomes 12.35.
        assertEquals(efectivo.divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP), ReportesTest.cifra(t, "EFECTIVO PRUEBA"));
        assertTrue(t.contains("Expresado en miles") && t.contains("Al 31 de Marzo de 2026"), t);
    }
}
