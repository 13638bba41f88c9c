/*
 * Tests walk the movement windows of fixed assets: transfers, maintenance, improvements,
 * write-offs, sales and inventories. Each test starts from an asset built by asset, which inserts
 * the row by SQL and calls the depreciation procedure. Saves finish after App.click returns, so
 * results are read with waitFor, waitForNull or printed, which poll the database or the PDF
 * folder. select picks list rows by their first column. asset, waitFor and select are also used
 * from BienesTest, and pick and text come from BienesTest.
 */
package MelmeTia;

import static MelmeTia.BienesTest.pick;
import static MelmeTia.BienesTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.Statement;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import MelmeTia.Beans.beanAfBajas;
import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.App;
import support.Forms;

/** Transfers, maintenance, improvements, write-offs, sales and inventories of a fixed asset. */
class MovimientosTest {

    /** A depreciating asset of company 1 at CASA MATRIZ, responsible employee 1; returns its id. */
    static String asset(String desc) throws Exception {
        BienesTest.catalogs();
        // The next id is the highest plus one, or 1 for an empty table; it is read before the
        // insert and used as the new row's key.
        String id = Forms.sql("select ifnull(max(id_activo_fijo), 0) + 1 from af_activos_fijos");
        try (Statement st = App.conn().createStatement()) {
            // The asset is worth 1000 and fully depreciable over 4 years at 25%, at company 1,
            // branch 1 and responsible 1.
            st.executeUpdate("insert into af_activos_fijos (id_activo_fijo, id_empresa, id_sucursal, descripcion, id_clase_empleado,"
                    + " id_responsable, id_clasificacion, id_estado, fecha_adquisicion, fecha_incorporacion, valor_adquisicion,"
                    + " valor_a_depreciar, vida_util, porcentaje, completado, id_tipo_bien) values (" + id + ", 1, 1, '" + desc
                    + "', 1, 1, 1, 'A', '2026-01-01', '2026-01-01', 1000, 1000, 4, 25, 'Si',"
                    + " (select min(id_tipo_bien) from af_tipos_bienes where nombre_tipo_bien = 'MOBILIARIO PRUEBA 1'))");
        }
        // MELMETIA_DEPRECIACIONES is called with the new id; the tests that follow count and edit
        // the monthly depreciation rows of the asset.
        try (CallableStatement cs = App.conn().prepareCall("{call MELMETIA_DEPRECIACIONES(?)}")) {
            cs.setString(1, id);
            cs.execute();
        }
        return id;
    }

    static void date(Object w, String field, String value) {
        ((JPanelDatePicker) App.get(w, field)).setText(value);
    }

    static String waitFor(String sql) throws Exception {
        // Tries up to 100 times, 100 ms apart, about 10 s. Both null and "0" count as no result,
        // so count queries carry a having clause or filter to return nothing until the wanted
        // state exists.
        for (int i = 0; i < 100; i++) {
            String v = Forms.sql(sql);
            if (v != null && !v.equals("0")) {
                return v;
            }
            Thread.sleep(100);
        }
        // After the last try the test fails with the SQL that never gave a value.
        throw new AssertionError("nothing for " + sql);
    }

    /** Waits up to 30 s for the named report printed as a PDF in the cups-pdf queue's folder, ~/PDF. */
    static void printed(String report, long since) throws Exception {
        File dir = new File(System.getProperty("user.home"), "PDF");
        // 300 tries 100 ms apart give the 30 s. listFiles returns null when the folder is missing,
        // which is treated as no files yet.
        for (int i = 0; i < 300; i++) {
            File[] pdfs = dir.listFiles((d, n) -> n.contains(report) && n.endsWith(".pdf"));
            for (File pdf : pdfs == null ? new File[0] : pdfs) {
                // Only a non-empty PDF written at or after since counts, so files left by earlier
                // runs don't satisfy the wait.
                if (pdf.lastModified() >= since && pdf.length() > 0) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(report + " not printed to " + dir);
    }

    @Test
    void trasladoMovesTheAssetToTheBranchAndResponsible() throws Exception {
        String id = asset("SILLA TRASLADO " + System.nanoTime());
        App.menu("menuMelmeTiaTraslados");
        Window adm = App.window("MelmeTia.Traslados.afTrasladosAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.Traslados.afTrasladosNuevo");
        App.click(f, "Agregar");
        Window d = App.window("MelmeTia.Traslados.afTrasladosDetalleNuevo");
        SwingUtilities.invokeAndWait(() -> {
            // The asset code and its internal id are both typed as the id, so no lookup is needed
            // to fill the detail line.
            text(d, "codigoActivo", id);
            text(d, "idMelmeTia", id);
            text(d, "idResponsable", "1");
            text(d, "nombreResponsable", "EMPLEADO DEMO");
        });
        App.click(d, "Guardar");
        String nota = "TRASLADO " + System.nanoTime();
        SwingUtilities.invokeAndWait(() -> {
            date(f, "fechaTraslado", "2026/02/01");
            pick(f, "idSucursal", "CASA MATRIZ");
            text(f, "comentarios", nota);
        });
        // The detail window's line has to reach the transfer form before it is saved.
        Thread.sleep(500);
        App.click(f, "Guardar");
        // The comment is unique per run and identifies the transfer just saved.
        String t = waitFor("select id_traslado from af_traslados where comentarios = '" + nota + "'");
        assertEquals(id, waitFor("select id_activo_fijo from af_traslados_detalle where id_traslado = " + t));
        assertEquals("1", Forms.sql("select id_responsable from af_traslados_detalle where id_traslado = " + t));
        // the transfer opened again from its list saves a changed comment and date, its line kept
        Thread.sleep(300);
        // The short pause lets the administrator's list pick up the new transfer before its row is
        // looked for.
        select(adm, t);
        App.click(adm, "ditar");
        Window e = App.window("MelmeTia.Traslados.afTrasladosNuevo");
        SwingUtilities.invokeAndWait(() -> {
            date(e, "fechaTraslado", "2026/02/15");
            text(e, "comentarios", nota + " EDITADO");
        });
        App.click(e, "Guardar");
        assertEquals("2026-02-15", waitFor("select fecha_traslado from af_traslados where comentarios = '" + nota + " EDITADO'"));
        // The saved line must still join to the transfer as asset, responsible 1 and branch 1.
        assertEquals(id + " 1 1", Forms.sql("select concat(d.id_activo_fijo, ' ', d.id_responsable, ' ', t.id_sucursal) from af_traslados_detalle d"
                + " join af_traslados t on t.id_traslado = d.id_traslado where t.id_traslado = " + t));
        // a user without the option to change transfers is asked for a password and, refused, approves nothing
        Window sin = new MelmeTia.Traslados.afTrasladosAdministrador(App.conn(), "SIN PERMISOS", "1");
        select(sin, t);
        App.click(sin, "probar");
        App.click(App.window("Permisos.ClaveSeguridad"), "Cerrar");
        Thread.sleep(500);
        assertEquals("A", Forms.sql("select activo from af_traslados where id_traslado = " + t));
        SwingUtilities.invokeAndWait(sin::dispose);
        // a line whose responsible is no employee stops the whole approval, shown, and leaves it open
        try (Statement st = App.conn().createStatement()) {
            // A line with responsible 999999 makes approval fail; App.message consumes the message
            // shown, and the state must stay 'A'.
            st.executeUpdate("insert into af_traslados_detalle (id_traslado, id_activo_fijo, id_responsable) values (" + t + ", " + id + ", 999999)");
        }
        Thread.sleep(300);
        select(adm, t);
        App.clearMessages();
        App.click(adm, "probar");
        App.message();
        assertEquals("A", Forms.sql("select activo from af_traslados where id_traslado = " + t));
        try (Statement st = App.conn().createStatement()) {
            // Once the bad line is removed, the same approval must move the transfer to 'P'.
            st.executeUpdate("delete from af_traslados_detalle where id_responsable = 999999 and id_traslado = " + t);
        }
        select(adm, t);
        App.click(adm, "probar");
        assertEquals("P", waitFor("select activo from af_traslados where activo = 'P' and id_traslado = " + t));
        // Imprimir prints the transfer straight to the default printer: the cups-pdf queue of stubs/printer-setup.
        long since = System.currentTimeMillis() - 1000;
        Thread.sleep(300);
        select(adm, t);
        App.click(adm, "mprimir");
        printed("ReporteTrasladosConsulta", since);
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    @Test
    void theSupplierPickerFillsTheContactAndPhoneItIsGiven() throws Exception {
        String nombre = "PROVEEDOR CONTACTO " + System.nanoTime();
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert into far_proveedores (nombre_proveedor, contacto, telefono1) values ('" + nombre + "', 'ANA PEREZ', '2222-0000')");
        }
        // ListaProveedores is built with four text fields that it fills: id, name, contact and
        // phone.
        JTextField id = new JTextField(), nom = new JTextField(), contacto = new JTextField(), telefono = new JTextField();
        Window l = new MelmeTia.Listas.ListaProveedores(null, "", false, App.conn(), id, nom, contacto, telefono);
        // Choosing the row whose column 1 holds the new supplier's name must copy its contact and
        // phone into the fields.
        Forms.select((javax.swing.JTable) App.get(l, "jTable1"), 1, nombre);
        assertEquals(nombre + "|ANA PEREZ|2222-0000", nom.getText() + "|" + contacto.getText() + "|" + telefono.getText());
    }

    @Test
    void mantenimientoIsSavedWithItsAsset() throws Exception {
        String id = asset("IMPRESORA MANTENIMIENTO " + System.nanoTime());
        try (Statement st = App.conn().createStatement()) {
            // The supplier, its link to company 1 and the maintenance type are inserted together,
            // only when the supplier is missing. The link takes the highest supplier id, which is
            // the row just inserted.
            if (Forms.sql("select count(*) from far_proveedores where nombre_proveedor = 'TALLER PRUEBA'").equals("0")) {
                st.executeUpdate("insert into far_proveedores (nombre_proveedor) values ('TALLER PRUEBA')");
                st.executeUpdate("insert into far_proveedores_empresas (id_proveedor, id_empresa) select max(id_proveedor), 1 from far_proveedores");
                st.executeUpdate("insert into af_mantenimientos_tipos (nombre_tipo_mantenimiento) values ('PREVENTIVO PRUEBA')");
            }
        }
        App.menu("menuMelmeTiaMantenimientos");
        Window adm = App.window("MelmeTia.Mantenimientos.afMantenimientosAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.Mantenimientos.afMantenimientosNuevo");
        App.click(f, "Agregar");
        Window l = App.window("MelmeTia.Listas.ListaActivosFijos");
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JTable t = (javax.swing.JTable) App.get(l, "jTable1");
            // Every row of the asset list whose first column is the new id is selected; if none
            // matches, nothing is selected and no error is raised here.
            for (int r = 0; r < t.getRowCount(); r++) {
                if (id.equals(String.valueOf(t.getValueAt(r, 0)))) {
                    t.setRowSelectionInterval(r, r);
                }
            }
        });
        String nota = "CAMBIO DE TONER " + System.nanoTime();
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> {
            // The field name idProveeedor is the form's own.
            pick(f, "idProveeedor", "TALLER PRUEBA");
            pick(f, "idTipoMantenimiento", "PREVENTIVO PRUEBA");
            date(f, "fecha", "2026/03/01");
            text(f, "monto", "150.00");
            text(f, "descripcion", nota);
        });
        App.click(f, "Guardar");
        String m = waitFor("select id_mantenimiento from af_mantenimientos where descripcion = '" + nota + "'");
        assertEquals(id, waitFor("select id_activo_fijo from af_mantenimientos_detalle where id_mantenimiento = " + m));
        SwingUtilities.invokeAndWait(f::dispose);
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    @Test
    void bajaWritesOffTheAssetAndEliminarRestoresIt() throws Exception {
        String id = asset("MONITOR BAJA " + System.nanoTime());
        try (Statement st = App.conn().createStatement()) {
            if (Forms.sql("select count(*) from af_bajas_tipos where nombre_tipo_baja = 'OBSOLETO PRUEBA'").equals("0")) {
                st.executeUpdate("insert into af_bajas_tipos (nombre_tipo_baja) values ('OBSOLETO PRUEBA')");
            }
        }
        App.menu("menuMelmeTiaBajas");
        Window adm = App.window("MelmeTia.Bajas.afBajasAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.Bajas.afBajasNuevo");
        App.click(f, "Agregar");
        Window d = App.window("MelmeTia.Bajas.afBajasDetalleNuevo");
        // A second asset is made while the detail window is open, to test a code typed after
        // another lookup.
        String otro = asset("MESA BAJA " + System.nanoTime());
        SwingUtilities.invokeAndWait(() -> {
            // a code typed after another one was looked up is saved with its own asset
            text(d, "codigoActivo", otro);
            ((MelmeTia.Bajas.afBajasDetalleNuevo) d).loadIdMelmeTia();
            text(d, "codigoActivo", id);
            text(d, "valorLibros", "500.00");
        });
        App.click(d, "Guardar");
        String nota = "BAJA " + System.nanoTime();
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> {
            date(f, "fechaBaja", "2026/06/30");
            pick(f, "idTipoBaja", "OBSOLETO PRUEBA");
            text(f, "comentarios", nota);
        });
        App.click(f, "Guardar");
        String b = waitFor("select id_baja from af_bajas where comentarios = '" + nota + "'");
        assertEquals(id, waitFor("select id_activo_fijo from af_bajas_detalle where id_baja = " + b));
        // The asset itself carries the write-off date and state B.
        assertEquals("2026/06/30|B", waitFor("select concat(fecha_baja, '|', id_estado) from af_activos_fijos where id_activo_fijo = " + id));
        // The list button's report of the write-off must name the asset.
        App.click(f, "ista");
        assertTrue(ReportesTest.report().contains("MONITOR BAJA"));
        SwingUtilities.invokeAndWait(f::dispose);
        // the write-off opened again from the list saves new comments and keeps its date and assets
        Window e = editar(adm, b, "2026/06/01", "2026/07/31", nota + " EDITADA");
        App.click(e, "Guardar");
        assertEquals("2026-06-30", waitFor("select fecha_baja from af_bajas where comentarios = '" + nota + " EDITADA'"));
        // A plain write-off edited and saved must leave every sale field null; coalesce gives null
        // only when all five are null.
        assertEquals("1", Forms.sql("select count(*) from af_bajas where id_baja = " + b
                + " and coalesce(nombre_cliente, total_venta, id_cliente, id_forma_pago, id_tipo_operacion) is null"));
        // Saving the edit must leave the asset's write-off date and state B as they were.
        assertEquals("2026/06/30|B", Forms.sql("select concat(fecha_baja, '|', id_estado) from af_activos_fijos where id_activo_fijo = " + id));
        SwingUtilities.invokeAndWait(e::dispose);
        select(adm, b);
        App.clearMessages();
        // Eliminar asks for confirmation, and then removes the lines and returns the asset to
        // state A with its write-off date part empty.
        App.click(adm, "inar");
        assertEquals("Esta seguro de eliminar este registro?", App.message());
        assertEquals("0", waitForNull("select count(*) from af_bajas_detalle where id_baja = " + b));
        assertEquals("|A", Forms.sql("select concat(fecha_baja, '|', id_estado) from af_activos_fijos where id_activo_fijo = " + id));
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    /** Finds af_bajas b in the Bajas list between the dates, opens it with Editar and types its comments. */
    static Window editar(Window adm, String b, String desde, String hasta, String comentarios) throws Exception {
        // The list's date filters are set on the event thread before Buscar, and the pause lets
        // the search fill the table before the row is selected. The caller still has to click
        // Guardar and dispose the window.
        SwingUtilities.invokeAndWait(() -> {
            date(adm, "fechaInicio", desde);
            date(adm, "fechaFin", hasta);
        });
        App.click(adm, "Buscar");
        Thread.sleep(500);
        select(adm, b);
        App.click(adm, "ditar");
        Window e = App.window("MelmeTia.Bajas.afBajasNuevo");
        SwingUtilities.invokeAndWait(() -> text(e, "comentarios", comentarios));
        return e;
    }

    static String waitForNull(String sql) throws Exception {
        // The reverse of waitFor: up to 50 tries 100 ms apart, about 5 s, until the result is null
        // or "0".
        for (int i = 0; i < 50; i++) {
            String v = Forms.sql(sql);
            if (v == null || v.equals("0")) {
                return v;
            }
            Thread.sleep(100);
        }
        // Instead of failing, the last value is returned so the caller's assertion reports it.
        return Forms.sql(sql);
    }

    @Test
    void mejoraBecomesAnAssetWithItsOwnDepreciation() throws Exception {
        String id = asset("LOCAL MEJORA " + System.nanoTime());
        try (Statement st = App.conn().createStatement()) {
            if (Forms.sql("select count(*) from af_mejoras_devaluos_tipos where nombre_mejora_devaluo_tipo = 'AMPLIACION PRUEBA'").equals("0")) {
                st.executeUpdate("insert into af_mejoras_devaluos_tipos (nombre_mejora_devaluo_tipo) values ('AMPLIACION PRUEBA')");
            }
        }
        App.menu("menuMelmeTiaMejoras");
        Window adm = App.window("MelmeTia.MejorasDevaluos.afMejorasDevaluosAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.MejorasDevaluos.afMejorasDevaluosNuevo");
        SwingUtilities.invokeAndWait(() -> {
            pick(f, "idMejoraDevaluoTipo", "AMPLIACION PRUEBA");
            date(f, "fecha", "2026/12/01");
            text(f, "codigoActivo", id);
            ((MelmeTia.MejorasDevaluos.afMejorasDevaluosNuevo) f).loadIdMelmeTia();
            text(f, "valor", "360.00");
            text(f, "vidaUtil", "3");
        });
        App.click(f, "Guardar");
        String m = waitFor("select id_mejora_devaluo from af_mejoras_devaluos where id_activo_fijo = " + id);
        // The improvement becomes an asset of its own whose id_mejora points at it; its code must
        // equal its own id.
        String nuevo = waitFor("select id_activo_fijo from af_activos_fijos where id_mejora = " + m);
        assertEquals(nuevo, Forms.sql("select codigo from af_activos_fijos where id_activo_fijo = " + nuevo));
        // The new asset's depreciation rows add up to the 360.00 value and start in the
        // improvement's month, 2026-12-01.
        assertEquals("360.00", Forms.sql("select sum(valor_depreciado) from af_activos_fijos_depreciaciones where id_activo_fijo = " + nuevo));
        assertEquals("2026-12-01", Forms.sql("select min(fecha_inicio_mes) from af_activos_fijos_depreciaciones where id_activo_fijo = " + nuevo));
        select(adm, m);
        App.click(adm, "oja");
        assertTrue(ReportesTest.report().contains("LOCAL MEJORA"));

        // opened again from the list and saved with a new value, it keeps one asset, rebuilt
        select(adm, m);
        App.click(adm, "ditar");
        Window e = App.window("MelmeTia.MejorasDevaluos.afMejorasDevaluosNuevo");
        // The value is typed with a thousands separator and must be stored as 5500.
        SwingUtilities.invokeAndWait(() -> text(e, "valor", "5,500.00"));
        App.click(e, "Guardar");
        waitFor("select id_mejora_devaluo from af_mejoras_devaluos where valor = 5500 and id_mejora_devaluo = " + m);
        String rebuilt = waitFor("select id_activo_fijo from af_activos_fijos where valor_adquisicion = 5500 and id_mejora = " + m);
        // After the edit there is still exactly one asset for the improvement, now worth 5500 with
        // its depreciation rows summing to 5500.00, while the useful life stays 3.
        assertEquals("1", Forms.sql("select count(*) from af_activos_fijos where id_mejora = " + m));
        assertEquals("5500.00", Forms.sql("select sum(valor_depreciado) from af_activos_fijos_depreciaciones where id_activo_fijo = " + rebuilt));
        assertEquals("3", Forms.sql("select vida_util from af_mejoras_devaluos where id_mejora_devaluo = " + m));
        // the list filtered by the improvement's type still shows it
        SwingUtilities.invokeAndWait(() -> pick(adm, "idMejoraDevaluo", "AMPLIACION PRUEBA"));
        select(adm, m);
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    @Test
    void ventaSellsTheAsset() throws Exception {
        String desc = "VEHICULO VENTA " + System.nanoTime();
        String id = asset(desc);
        App.menu("jMenuItemBienesVentas");
        Window adm = App.window("MelmeTia.Bajas.afVentasAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.Bajas.afVentasNuevo");
        String nota = "VENTA " + System.nanoTime();
        SwingUtilities.invokeAndWait(() -> {
            // jTextField3 and txtidCliente take the client's name and id 1; the saved sale must
            // keep client 1.
            text(f, "jTextField3", "CLIENTE DE PRUEBA");
            text(f, "txtidCliente", "1");
            date(f, "fechaBaja", "2026/07/15");
            text(f, "comentarios", nota);
            text(f, "txtRecibo", "R-2001");
            pick(f, "cmbFormaPago", "CONTADO");
            pick(f, "cmbTipoDocumento", "CONSUMIDOR FINAL");
        });
        App.click(f, "Agregar");
        Window l = App.window("MelmeTia.Bajas.ListaVentaMelmeTia");
        SwingUtilities.invokeAndWait(() -> {
            // The chosen asset is selected in the sale picker and given a sale value of 800.00;
            // its Agregar adds it as a line.
            javax.swing.JTable t = (javax.swing.JTable) App.get(l, "jTable1");
            for (int r = 0; r < t.getRowCount(); r++) {
                if (id.equals(String.valueOf(t.getValueAt(r, 0)))) {
                    t.setRowSelectionInterval(r, r);
                }
            }
            text(l, "txtValorVenta", "800.00");
        });
        App.click(l, "Agregar");
        Thread.sleep(500);
        // a sale whose lines can't be written is not kept
        App.clickWithoutTable(f, "Guardar", "af_bajas_detalle");
        assertEquals("0", Forms.sql("select count(*) from af_bajas where comentarios = '" + nota + "'"));
        App.click(f, "Guardar");
        String b = waitFor("select id_baja from af_bajas where comentarios = '" + nota + "'");
        // A sale is stored as write-off type 1, with the line's sale value, receipt R-2001 and the
        // asset in state V.
        assertEquals("1", Forms.sql("select id_tipo_baja from af_bajas where id_baja = " + b));
        assertEquals("800.00", Forms.sql("select valor_venta from af_bajas_detalle where id_baja = " + b + " and id_activo_fijo = " + id));
        assertEquals("V", Forms.sql("select id_estado from af_activos_fijos where id_activo_fijo = " + id));
        assertEquals("R-2001", Forms.sql("select recibo from af_bajas where id_baja = " + b));
        App.click(f, "ista");
        assertTrue(ReportesTest.report().contains(desc));
        SwingUtilities.invokeAndWait(f::dispose);

        // the sale opened again from the list shows its receipt
        SwingUtilities.invokeAndWait(() -> {
            date(adm, "fechaInicio", "2026/07/15");
            date(adm, "fechaFin", "2026/07/15");
        });
        App.click(adm, "Buscar");
        // The row is found through the beanAfBajas objects of the list's columns field by
        // getIdBaja, not by the table's first column, and then selected on the event thread.
        Forms.edt(() -> {
            List<?> rows = (List<?>) App.get(adm, "columns");
            for (int r = 0; r < rows.size(); r++) {
                if (b.equals(String.valueOf(((beanAfBajas) rows.get(r)).getIdBaja()))) {
                    ((javax.swing.JTable) App.get(adm, "jTable1")).setRowSelectionInterval(r, r);
                }
            }
        });
        App.click(adm, "ditar");
        Window e = App.window("MelmeTia.Bajas.afVentasNuevo");
        assertEquals("R-2001", ((JTextField) App.get(e, "txtRecibo")).getText());
        SwingUtilities.invokeAndWait(() -> text(e, "txtRecibo", "R-2002"));
        App.click(e, "Guardar");
        // Changing only the receipt must keep the date, client 1, comments and the asset's state
        // V.
        assertEquals("2026-07-15|1|" + nota + "|V", waitFor("select concat(a.fecha_baja, '|', a.id_cliente, '|', a.comentarios, '|', f.id_estado)"
                + " from af_bajas a, af_activos_fijos f where a.recibo = 'R-2002' and a.id_baja = " + b + " and f.id_activo_fijo = " + id));
        SwingUtilities.invokeAndWait(e::dispose);

        // the Bajas list shows the sale too; saved from there, which sets no client, it stays as it was
        String venta = "select concat_ws('|', a.nombre_cliente, a.total_venta, a.id_cliente, a.id_forma_pago, a.id_tipo_operacion,"
                + " a.comentarios, d.valor_venta, d.id_activo_fijo) from af_bajas a, af_bajas_detalle d where d.id_baja = a.id_baja and a.id_baja = " + b;
        String antes = Forms.sql(venta);
        App.menu("menuMelmeTiaBajas");
        Window bajas = App.window("MelmeTia.Bajas.afBajasAdministrador");
        // The sale is opened from the Bajas administrator with new comments; whatever message the
        // save shows is consumed, and the snapshot must then be unchanged, comments included.
        Window g = editar(bajas, b, "2026/07/15", "2026/07/15", nota + " DESDE BAJAS");
        App.clearMessages();
        App.click(g, "Guardar");
        App.message();
        assertEquals(antes, Forms.sql(venta));
        SwingUtilities.invokeAndWait(g::dispose);
        SwingUtilities.invokeAndWait(bajas::dispose);
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    @Test
    void inventarioListsTheDepartmentsAssetsAndTakesAScannedOne() throws Exception {
        String id = asset("ARCHIVERO INVENTARIO " + System.nanoTime());
        App.menu("menuMelmeTiaInventario");
        Window adm = App.window("MelmeTia.Inventarios.afInventariosAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.Inventarios.afInventariosNuevo");
        String quien = "RESPONSABLE " + System.nanoTime();
        SwingUtilities.invokeAndWait(() -> {
            date(f, "fechaProgramada", "2026/12/01");
            date(f, "fechaInicio", "2026/12/01");
            date(f, "fechaFin", "2026/12/05");
            pick(f, "departamento", "ADMINISTRACION");
            text(f, "responsable", quien);
        });
        App.click(f, "Guardar");
        String inv = waitFor("select id_inventario from af_inventarios where responsable = '" + quien + "'");
        assertEquals("I", waitFor("select tipo from af_inventarios_detalle where id_inventario = " + inv + " and id_activo_fijo = " + id));
        select(adm, inv);
        App.click(adm, "ditar");
        Window e = App.window("MelmeTia.Inventarios.afInventariosNuevo");
        // The scan window is opened from the edit form; scanning the asset adds one line of type E
        // for it.
        App.click(e, "omar");
        Window c = App.window("MelmeTia.Inventarios.afInventariosCargarActivo");
        scan(c, id);
        String counted = "select count(*) from af_inventarios_detalle where tipo = 'E' and id_inventario = " + inv + " and id_activo_fijo = " + id;
        assertEquals("1", waitFor(counted));
        App.clearMessages();
        // A second scan of the same code is refused with a message naming the earlier location,
        // and the count stays 1.
        scan(c, id);
        assertTrue(App.message().startsWith("El activo ya fue ingresado al inventario previamente - Ubicacion: ADMINISTRACION"));
        assertEquals("1", Forms.sql(counted));
        App.click(e, "ista");
        assertTrue(ReportesTest.report().contains("ARCHIVERO INVENTARIO"));
        SwingUtilities.invokeAndWait(c::dispose);

        // a line opened by its id shows its type, and saved it joins the inventory's lines
        List<?> enMemoria = (List<?>) App.get(e, "columnsAfInventariosDetalle");
        int n = enMemoria.size();
        // The detail window is opened on the inventory's lowest line id, which must show its type
        // as Inactivo.
        Window d = new MelmeTia.Inventarios.afInventariosDetalleNuevo((MelmeTia.Inventarios.afInventariosNuevo) e, App.conn(),
                Forms.sql("select min(id_inventario_det) from af_inventarios_detalle where id_inventario = " + inv));
        assertEquals("Inactivo", String.valueOf(((javax.swing.JComboBox<?>) App.get(d, "tipo")).getSelectedItem()));
        App.click(d, "Guardar");
        // Forms.until waits until the in-memory list has grown by one.
        assertEquals(String.valueOf(n + 1), Forms.until(() -> String.valueOf(enMemoria.size()), String.valueOf(n + 1)));

        // its responsible and end date changed and saved, it keeps its lines, the scanned one too, once each
        String lines = "select count(*) from af_inventarios_detalle where id_inventario = " + inv;
        String before = Forms.sql(lines);
        SwingUtilities.invokeAndWait(() -> {
            date(e, "fechaFin", "2026/12/09");
            text(e, "responsable", quien + " B");
        });
        App.click(e, "Guardar");
        assertEquals("2026-12-09", waitFor("select fecha_fin from af_inventarios where responsable = '" + quien + " B'"));
        // Saving the changed end date and responsible must not add or drop lines: the count is the
        // same, the scanned line is there once and the scheduled date is still 2026-12-01.
        assertEquals(before, Forms.sql(lines));
        assertEquals("1", Forms.sql(counted));
        assertEquals("2026-12-01", Forms.sql("select fecha_programada from af_inventarios where id_inventario = " + inv));
        SwingUtilities.invokeAndWait(adm::dispose);
    }

    /** Types the code into the inventory's scan field and presses Enter there. */
    static void scan(Window c, String code) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JTextField codigo = (javax.swing.JTextField) App.get(c, "codigo");
            codigo.setText(code);
            // Each key listener of the field is called directly with a released Enter key, so the
            // scan runs without real input events.
            for (java.awt.event.KeyListener k : codigo.getKeyListeners()) {
                k.keyReleased(new java.awt.event.KeyEvent(codigo, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
                        java.awt.event.KeyEvent.VK_ENTER, '\n'));
            }
        });
    }

    /** Selects the row of the window's jTable1 whose first column holds the value. */
    static void select(Window w, String value) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JTable t = (javax.swing.JTable) App.get(w, "jTable1");
            // Only the first matching row is selected.
            for (int r = 0; r < t.getRowCount(); r++) {
                if (value.equals(String.valueOf(t.getValueAt(r, 0)))) {
                    t.setRowSelectionInterval(r, r);
                    return;
                }
            }
            // The AssertionError is thrown inside invokeAndWait, so it reaches the caller wrapped
            // in an InvocationTargetException.
            throw new AssertionError(value + " not listed");
        });
    }

    @Test
    void aWriteOffNeedsAnAssetAndAnInventoryScanAKnownCode() throws Exception {
        App.menu("menuMelmeTiaBajas");
        Window adm = App.window("MelmeTia.Bajas.afBajasAdministrador");
        App.click(adm, "uevo");
        Window f = App.window("MelmeTia.Bajas.afBajasNuevo");
        SwingUtilities.invokeAndWait(() -> {
            date(f, "fechaBaja", "2026/06/30");
            // A write-off with its header filled in but no asset line must be refused with a
            // message.
            pick(f, "idTipoBaja", "VENTA");
            text(f, "comentarios", "SIN ACTIVOS");
        });
        App.clearMessages();
        App.click(f, "Guardar");
        assertEquals("Debe de agregar al menos un activo para dar de baja.", App.message());
        SwingUtilities.invokeAndWait(f::dispose);
        SwingUtilities.invokeAndWait(adm::dispose);

        // The scan window is built directly for inventory "0"; a code that matches no asset is
        // answered with the not-found message.
        Window c = new MelmeTia.Inventarios.afInventariosCargarActivo(App.conn(), "0", "1");
        scan(c, "NO-EXISTE-" + System.nanoTime());
        assertEquals("El activo fijo no fue encontrado", App.message());
        SwingUtilities.invokeAndWait(c::dispose);
    }
}
