/*
 * Each test seeds source rows with SQL, tagged with nanoTime values so its lines can be told
 * apart. It opens one import window from the administrator's import popup through importar and
 * fills dates, branch and concept on the event thread. It then presses jButton2 and polls
 * aco_partidas_detalle through Forms.sql until the expected number of lines appears. Lines are
 * checked as joined "account:debit:credit" strings, so both amounts and order count. The static
 * helpers create keys (id), spreadsheets (xls), configured import rows (configurada) and sales
 * with their stored queries (venta, ventas), and several tests reuse them. Where an import may
 * close its own window, the window is disposed through invokeAndWait.
 */
package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import support.App;
import support.Forms;
import support.Ui;

/** The import windows of Partidas Contables, started from the administrator's import menu. */
class PartidasImportarTest {

    /** Opens the administrator's import menu and clicks the item whose text starts with the given text. */
    static Window importar(String item, String window) throws Exception {
        // Opens a fresh administrator from the menu and passes it to the overload that takes a
        // window.
        App.menu("menuProcesosPartidas");
        return importar(App.window("Contabilidad.PartidasAdministrador"), item, window);
    }

    /** Presses the Import button of the administrator or of an open entry and clicks the item whose text starts with the given text. */
    static Window importar(Window adm, String item, String window) throws Exception {
        // Pressing the Import button shows the popup. The loop waits up to 5 seconds for it to be
        // showing before its items are read.
        Ui.press(adm, "btnImportar");
        JPopupMenu menu = (JPopupMenu) App.get(adm, "opcionesImportacion");
        for (int i = 0; i < 50 && !menu.isShowing(); i++)
            Thread.sleep(100);
        // Every item whose text starts with the given text is clicked, so the prefix must match a
        // single item.
        for (Component c : menu.getComponents())
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().startsWith(item))
                SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
        return App.window(window);
    }

    /** Runs the insert and returns the key it generated. */
    static String id(Statement st, String insert) throws Exception {
        // Only the first generated key is read, as text, e.g. the new id_cheque; later inserts
        // then link to it.
        st.executeUpdate(insert, Statement.RETURN_GENERATED_KEYS);
        java.sql.ResultSet k = st.getGeneratedKeys();
        k.next();
        return k.getString(1);
    }

    @Test
    void chequesOfTheMonthBecomeOneEntryEach() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        String num = "CHQ" + (System.nanoTime() % 1000000);
        try (Statement st = App.conn().createStatement()) {
            // insert ignore leaves an existing transaction type 901 in place, so the test can be
            // rerun on the same database.
            st.executeUpdate("insert ignore into aco_transacciones_bancarias values (901,'CHEQUE','CH','CH')");
            String id = id(st, "insert into aco_cheques(id_empresa,id_transaccion_bancaria,fecha_cheque,nombre_proveedor,num_documento,total_cheque,estado,comentario)"
                    + " values(1,901,'" + mes + "/09','PROVEEDOR DEMO','" + num + "',300,'A','PAGO')");
            // Two accounting lines of 300 each, one debit and one credit, are linked to the new
            // cheque through its generated id.
            st.executeUpdate("insert into aco_cheques_asiento values(" + id + ",20,'PAGO A PROVEEDOR',300,0),(" + id + ",6,'BANCO',0,300)");
        }
        Window imp = importar("Importar Cheques/Transf./No.Cargo - Partida por Cheque", "Contabilidad.PartidasImportarChequesPorFecha");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(mes + "/01");
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(mes + "/28");
            ((JTextField) App.get(imp, "noCheque")).setText(num);
        });
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida) join aco_cheques c on c.id_cheque = p.id_cheque"
                + " where c.num_documento = '" + num + "' and d.id_tipo_partida = 'CH'";
        // Polls up to 50 times, 100 ms apart, until the cheque's entry has its two lines.
        for (int i = 0; i < 50 && !"2".equals(Forms.sql("select count(*)" + where)); i++)
            Thread.sleep(100);
        assertEquals("2", Forms.sql("select count(*)" + where));
        // The cheque's 300 must be debited to 211.01 and credited to 111.02.001.
        assertEquals("300.00", Forms.sql("select sum(d.debe)" + where + " and d.id_cuenta = '211.01'"));
        assertEquals("300.00", Forms.sql("select sum(d.haber)" + where + " and d.id_cuenta = '111.02.001'"));
        SwingUtilities.invokeAndWait(imp::dispose); // on the event thread: the import closes it too, and a dispose() queued from here that loses that race waits forever
    }

    @Test
    void remesasOfTheMonthBecomeOneEntryEach() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        String num = "REM" + (System.nanoTime() % 1000000);
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert ignore into aco_transacciones_bancarias values (902,'REMESA','R','RM')");
            String id = id(st, "insert into aco_priladex(id_empresa,id_transaccion_bancaria,fecha,num_documento,estado,comentario)"
                    + " values(1,902,'" + mes + "/08','" + num + "','A','DEPOSITO')");
            st.executeUpdate("insert into aco_priladex_asiento values(" + id + ",6,'BANCO',80,0,'1'),(" + id + ",9,'CLIENTE',0,80,'2')");
        }
        Window imp = importar("Importar Priladex", "Contabilidad.PartidasImportarPriladexPorFecha");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(mes + "/01");
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(mes + "/28");
            ((JTextField) App.get(imp, "noCheque")).setText(num);
        });
        Ui.press(imp, "jButton2");
        // The remittance's lines are found through referencia, which must carry the remittance
        // number, in entries of type 'R'.
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where d.id_empresa = 1 and d.referencia = '" + num + "' and d.id_tipo_partida = 'R'";
        for (int i = 0; i < 50 && !"2".equals(Forms.sql("select count(*)" + where)); i++)
            Thread.sleep(100);
        // Ordered by linea, the bank line comes first with the 80 debit and the client line second
        // with nothing debited.
        assertEquals("80.00,0.00", Forms.sql("select group_concat(d.debe order by d.linea)" + where));
        assertEquals("111.02.001,112.01.001", Forms.sql("select group_concat(d.id_cuenta order by d.linea)" + where));
        imp.dispose();
    }

    @Test
    void depreciationOfTheRangeIsPostedPerAssetAndTypeAccount() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        // n is three digits, from 100 to 999, and is used to make the expense and accumulated
        // accounts new to this run, so the sums below count only this asset.
        String n = String.valueOf(100 + System.nanoTime() % 900), gasto = "411.01.040." + n, acumulada = "121.02." + n;
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert into aco_cuentas(id_empresa,id_cuenta,nombre_cuenta,id_tipo_cuenta,permitir_suma,activo) values"
                    + "(1,'" + gasto + "','DEPRECIACION PRUEBA','E','S','A'),(1,'" + acumulada + "','ACUMULADA PRUEBA','A','S','A')");
            // The asset type points at the accumulated account and the asset itself at the expense
            // account. The import must debit the expense and credit the accumulated account.
            String tipo = id(st, "insert into af_tipos_bienes(nombre_tipo_bien,id_cuenta) values('TIPO " + n + "','" + acumulada + "')");
            // With a daily depreciation of 1.50, the range from the 1st to the 10th is ten days,
            // so 10 × 1.50 = 15.00 is posted on each side.
            st.executeUpdate("insert into af_activos_fijos(id_empresa,fecha_incorporacion,id_cuenta,id_tipo_bien,vida_util,depreciacion_diaria)"
                    + " values(1,'2020-01-01','" + gasto + "'," + tipo + ",10,1.50)");
        }
        Window imp = importar("Importar Depreciaciones", "Contabilidad.PartidasImportarDepreciacionesPorFecha");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(mes + "/01");
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(mes + "/10");
        });
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle where id_empresa = 1 and id_tipo_partida = 'DP' and id_cuenta = ";
        // Waits until the credit line on the accumulated account exists before the two sums are
        // read.
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where + "'" + acumulada + "'").equals("0"); i++)
            Thread.sleep(100);
        assertEquals("15.00", Forms.sql("select sum(debe)" + where + "'" + gasto + "'"));
        assertEquals("15.00", Forms.sql("select sum(haber)" + where + "'" + acumulada + "'"));
    }

    @Test
    void manualPurchasesOfTheBranchBecomeTheDaysEntry() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        String tag = "COMPRA " + System.nanoTime();
        try (Statement st = App.conn().createStatement()) {
            String iva = id(st, "insert into aco_libros_iva(id_empresa,id_sucursal,id_tipo_documento,estado,fecha_contable,id_operacion)"
                    + " values(1,1,1,'A','" + mes + "/06',0)");
            st.executeUpdate("insert into aco_libros_iva_asiento(id_iva,id_cuenta,concepto,debe,haber) values"
                    + "(" + iva + ",'411.01','" + tag + "',50,0),(" + iva + ",'211.01','" + tag + "',0,50)");
        }
        Window imp = importar("Importar Compras", "Contabilidad.PartidasImportarCompras");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(mes + "/06");
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(mes + "/06");
            ((javax.swing.JComboBox<?>) App.get(imp, "nombreSucursal")).setSelectedIndex(1);
            ((JTextField) App.get(imp, "concepto")).setText("COMPRAS DEL DIA");
        });
        Ui.press(imp, "jButton2");
        // The tag is copied into each line's comment, which keeps this import's two lines apart
        // from the rest of type 'G'.
        String where = " from aco_partidas_detalle where id_empresa = 1 and id_tipo_partida = 'G' and comentario = '" + tag + "'";
        for (int i = 0; i < 50 && !"2".equals(Forms.sql("select count(*)" + where)); i++)
            Thread.sleep(100);
        // Ordered by linea, the lines must keep the seed's order: expense 411.01 first, then
        // payable 211.01.
        assertEquals("411.01,211.01", Forms.sql("select group_concat(id_cuenta order by linea)" + where));
        imp.dispose();
    }

    @Test
    void paymentsToSuppliersOfTheBranchDayBecomeTheCxPEntry() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/25";
        String recibo = "P" + (System.nanoTime() % 1000000);
        try (Statement st = App.conn().createStatement()) {
            // The supplier's payable account is 211.01, and the payment line is posted to it.
            String proveedor = id(st, "insert into far_proveedores(nombre_proveedor,id_cuenta) values('PROVEEDOR " + recibo + "','211.01')");
            String operacion = id(st, "insert into far_operaciones(fecha_operacion,id_tipo_operacion,id_sucursal,estado,id_forma_pago,id_proveedor,factura_proveedor)"
                    + " values('" + mes + "/03',101,1,'A',3," + proveedor + ",'900')");
            // es_compra 'Si' puts this receipt among payments to suppliers; the customer test
            // below uses 'No'.
            String abono = id(st, "insert into far_operaciones_abonos_maestro(no_recibo,id_forma_pago,id_sucursal,estado,es_compra,fecha_abono,id_proveedor)"
                    + " values('" + recibo + "',1,1,'A','Si','" + dia + "'," + proveedor + ")");
            st.executeUpdate("insert into far_operaciones_abonos(id_abono,id_operacion,monto) values(" + abono + "," + operacion + ",70)");
        }
        Window imp = importar("Importar Abonos a Cuentas x Pagar", "Contabilidad.PartidasImportarCompras");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
            ((javax.swing.JComboBox<?>) App.get(imp, "nombreSucursal")).setSelectedIndex(1);
            ((JTextField) App.get(imp, "concepto")).setText("ABONOS A PROVEEDORES");
        });
        Ui.press(imp, "jButton2");
        // The pattern requires a space after the receipt number, so receipt P12 does not also
        // match lines of P123.
        String where = " from aco_partidas_detalle where id_empresa = 1 and id_tipo_partida = 'AC' and comentario like 'ABONO PROVEEDORES No." + recibo + " %'";
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("2") < 0; i++)
            Thread.sleep(100);
        // Ordered by account: cash 111.01 is credited 70 and the supplier's 211.01 is debited 70.
        assertEquals("111.01:0.00:70.00,211.01:70.00:0.00",
                Forms.sql("select group_concat(concat(id_cuenta,':',debe,':',haber) order by id_cuenta)" + where));
        imp.dispose();
    }

    @Test
    void salesOfTheBranchDayBecomeTheIncomeEntry() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/23";
        try (Statement st = App.conn().createStatement()) {
            // insert ignore and the not-exists select add the shared reference rows only when they
            // are missing, so reruns and other tests that seed the same rows do not clash.
            st.executeUpdate("insert ignore into far_tipo_operaciones(id_tipo_operacion,nombre_tipo_operacion,suma,mostrar_reportes,siglas) values(2,'FACTURA','Si','V','FCF')");
            st.executeUpdate("insert ignore into far_formas_pago(id_forma_pago,nombre_forma_pago,aplicar_cliente) values(1,'EFECTIVO','No')");
            st.executeUpdate("insert into far_formas_pago_contabilidad(id_forma_pago,id_sucursal,id_cuenta)"
                    + " select 1,1,'111.01' from dual where not exists (select 1 from far_formas_pago_contabilidad where id_forma_pago = 1 and id_sucursal = 1)");
            String familia = id(st, "insert into far_productos_familias(nombre_producto_familia) values('FAMILIA PRUEBA')");
            st.executeUpdate("insert into far_productos_familias_contabilidad(id_sucursal,id_producto_familia,id_cuenta_ingreso) values(1," + familia + ",'511.01')");
            // A cash sale of 113 including tax. The expected entry splits it as 100 net to 511.01
            // and 13 tax to 214.01, against a 113 cash debit, so 100 + 13 = 113.
            String operacion = id(st, "insert into far_operaciones(fecha_operacion,fecha_contable,id_tipo_operacion,id_sucursal,estado,id_forma_pago,id_cliente,total_con_iva,iva)"
                    + " values('" + dia + "','" + dia + "',2,1,'A',1,1,113,0.13)");
            st.executeUpdate("insert into far_operaciones_detalle(id_operacion,id_producto_familia,gravada,iva,exenta) values(" + operacion + "," + familia + ",113,0.13,0)");
        }
        Window imp = importar("Importar Ingresos", "Contabilidad.PartidasImportarIngresosPorFecha");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
            ((javax.swing.JComboBox<?>) App.get(imp, "nombreSucursal")).setSelectedIndex(1);
            ((javax.swing.JComboBox<?>) App.get(imp, "tipoImportacion")).setSelectedIndex(1);
            ((javax.swing.JComboBox<?>) App.get(imp, "agrupacionCreditos")).setSelectedIndex(2);
            ((JTextField) App.get(imp, "concepto")).setText("INGRESOS DEL DIA");
        });
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where d.id_empresa = 1 and p.fecha_documento = '" + dia + "' and p.id_tipo_partida = 'D' and p.concepto like 'INGRESOS DEL DIA%'";
        // Waits for the three lines: cash, tax and income.
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("3") < 0; i++)
            Thread.sleep(100);
        assertEquals("111.01:113.00:0.00,214.01:0.00:13.00,511.01:0.00:100.00",
                Forms.sql("select group_concat(concat(d.id_cuenta,':',d.debe,':',d.haber) order by d.id_cuenta)" + where));
        imp.dispose();
    }

    @Test
    void paymentsOnCreditsOfTheBranchDayBecomeTheCxCEntry() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/24";
        String recibo = "R" + (System.nanoTime() % 1000000);
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert ignore into far_tipo_operaciones(id_tipo_operacion,nombre_tipo_operacion,suma,mostrar_reportes,siglas) values(2,'FACTURA','Si','V','FCF')");
            st.executeUpdate("insert into far_formas_pago_contabilidad(id_forma_pago,id_sucursal,id_cuenta)"
                    + " select 1,1,'111.01' from dual where not exists (select 1 from far_formas_pago_contabilidad where id_forma_pago = 1 and id_sucursal = 1)");
            String cliente = id(st, "insert into far_clientes(nombre_cliente,id_cuenta) values('CLIENTE " + recibo + "','112.01.001')");
            String operacion = id(st, "insert into far_operaciones(fecha_operacion,id_tipo_operacion,id_sucursal,estado,id_forma_pago,id_cliente,num_documento)"
                    + " values('" + mes + "/02',2,1,'A',2," + cliente + ",'77')");
            String abono = id(st, "insert into far_operaciones_abonos_maestro(no_recibo,id_forma_pago,id_sucursal,estado,es_compra,fecha_abono,id_cliente)"
                    + " values('" + recibo + "',1,1,'A','No','" + dia + "'," + cliente + ")");
            st.executeUpdate("insert into far_operaciones_abonos(id_abono,id_operacion,monto) values(" + abono + "," + operacion + ",45)");
        }
        Window imp = importar("Importar Abonos a Cuentas x Cobrar", "Contabilidad.PartidasImportarIngresosPorFecha");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
            ((javax.swing.JComboBox<?>) App.get(imp, "nombreSucursal")).setSelectedIndex(1);
            ((javax.swing.JComboBox<?>) App.get(imp, "tipoImportacion")).setSelectedIndex(1);
            ((javax.swing.JComboBox<?>) App.get(imp, "agrupacionCreditos")).setSelectedIndex(1);
            ((JTextField) App.get(imp, "concepto")).setText("ABONOS");
        });
        Ui.press(imp, "jButton2");
        // The receipt number appears after "No." and is followed by a space, so only this
        // receipt's lines match.
        String where = " from aco_partidas_detalle where id_empresa = 1 and comentario like '%No." + recibo + " %'";
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("2") < 0; i++)
            Thread.sleep(100);
        // Cash 111.01 is debited 45 and the customer's account 112.01.001 is credited 45.
        assertEquals("111.01:45.00:0.00,112.01.001:0.00:45.00",
                Forms.sql("select group_concat(concat(id_cuenta,':',debe,':',haber) order by id_cuenta)" + where));
        imp.dispose();
    }

    @Test
    void payrollOfTheDayIsPostedBySalaryAndBankAccount() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/26";
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert ignore into per_tipo_planillas(id_tipo_planilla,nombre_tipo_planilla,activo) values(901,'PLANILLA PRUEBA','A')");
            st.executeUpdate("insert ignore into far_bancos(id_banco,nombre_banco,activo,id_cuenta) values(901,'BANCO PLANILLA','A','111.02.001')");
            // The employee class supplies the accrued-pay account 411.01. The employee's bank 901
            // is tied to 111.02.001, and that account is credited.
            String clase = id(st, "insert into per_clase_empleados(id_cuenta_devengado) values('411.01')");
            String empleado = id(st, "insert into per_empleados_admon(id_clase_empleado,id_banco,id_tipo_descuento_ley) values(" + clase + ",901,1)");
            String planilla = id(st, "insert into per_planillas(id_tipo_planilla,fecha_fin,id_empresa,estado) values(901,'" + dia + "',1,'A')");
            // Accrued and net pay are both 500, so the payroll entry has one debit and one credit
            // of 500.
            st.executeUpdate("insert into per_planillas_admon(id_planilla,id_empleado,id_clase_empleado,devengado,liquido) values("
                    + planilla + "," + empleado + "," + clase + ",500,500)");
        }
        Window imp = importar("Importar Planillas", "Contabilidad.PartidasImportarPlanillas");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
        });
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where d.id_empresa = 1 and p.fecha_documento = '" + dia + "' and p.id_tipo_partida = 'PL' and p.id_tipo_planilla = '901'";
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("2") < 0; i++)
            Thread.sleep(100);
        // Ordered by account: bank 111.02.001 is credited 500 and salaries 411.01 are debited 500.
        assertEquals("111.02.001:0.00:500.00,411.01:500.00:0.00",
                Forms.sql("select group_concat(concat(d.id_cuenta,':',d.debe,':',d.haber) order by d.id_cuenta)" + where));
        // The payroll import window is disposed on the event thread and is gone before the
        // vacation import opens another one.
        SwingUtilities.invokeAndWait(imp::dispose);

        Window vacaciones = importar("Importar Vacaciones", "Contabilidad.PartidasImportarPlanillas");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(vacaciones, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(vacaciones, "fechaFin")).setText(dia);
        });
        Ui.press(vacaciones, "jButton2");
        // The vacation import reads the same seeded payroll, so the same filter is used with entry
        // type 'VC' in place of 'PL'.
        String enVacaciones = where.replace("'PL'", "'VC'");
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + enVacaciones).compareTo("2") < 0; i++)
            Thread.sleep(100);
        assertEquals("111.02.001:0.00:500.00,411.01:500.00:0.00",
                Forms.sql("select group_concat(concat(d.id_cuenta,':',d.debe,':',d.haber) order by d.id_cuenta)" + enVacaciones));
        SwingUtilities.invokeAndWait(vacaciones::dispose);
    }

    @Test
    void christmasBonusIsPostedOnItsPayDayAndBalances() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/12", clase = "CLASE " + System.nanoTime();
        try (Statement st = App.conn().createStatement()) {
            // dia.substring(4) keeps everything after the year, e.g. 2026/12/12 gives "/12/12".
            // This changes every row of per_configuraciones, so it also applies to later tests.
            st.executeUpdate("update per_configuraciones set fecha_aguinaldo = '" + dia.substring(4) + "'");
            st.executeUpdate("insert ignore into far_bancos(id_banco,nombre_banco,activo,id_cuenta) values(901,'BANCO PLANILLA','A','111.02.001')");
            String idClase = id(st, "insert into per_clase_empleados(nombre_clase_empleado,id_cuenta_aguinaldo,id_cuenta_renta) values('" + clase + "','411.01','214.02')");
            String empleado = id(st, "insert into per_empleados_admon(id_clase_empleado,id_banco) values(" + idClase + ",901)");
            // The bonus payroll row has type 5 and ends on the 1st. The import over the 11th to
            // the 12th must date its entry on the bonus day, the 12th.
            String planilla = id(st, "insert into per_planillas(id_tipo_planilla,fecha_fin,id_empresa,estado) values(5,'" + mes + "/01',1,'A')");
            st.executeUpdate("insert into per_planillas_admon(id_planilla,id_empleado,id_clase_empleado,aguinaldo,renta_aguinaldo) values("
                    + planilla + "," + empleado + "," + idClase + ",300,30)");
        }
        Window imp = importar("Importar Aguinaldos", "Contabilidad.PartidasImportarPlanillas");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(mes + "/11");
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
        });
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where d.id_empresa = 1 and p.fecha_documento = '" + dia + "' and p.id_tipo_partida = 'AG'";
        // Polls every 500 ms, up to 25 seconds, for the line whose comment ends with this run's
        // class name.
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where + " and d.comentario like '%" + clase + "'").equals("0"); i++)
            Thread.sleep(500);
        assertEquals("411.01:300.00", Forms.sql("select concat(d.id_cuenta,':',d.debe)" + where + " and d.comentario like '%" + clase + "'"));
        // Nothing may be dated the 11th, even though the range starts there.
        assertEquals("0", Forms.sql("select count(*)" + where.replace("'" + dia + "'", "'" + mes + "/11'")));
        // The query returns 1 when the whole AG entry of the day balances and credits at least
        // 300; other classes' lines may be in the same entry.
        assertEquals("1", Forms.sql("select sum(d.debe) = sum(d.haber) and sum(d.haber) >= 300" + where));
        SwingUtilities.invokeAndWait(imp::dispose);
    }

    @Test
    void closedPettyCashIsPostedIntoTheOpenEntry() throws Exception {
        // cierre is assigned inside the try block and used after it to type the petty-cash closing
        // number.
        String mes = (String) App.get(App.frameMain(), "MesContable"), partida = "CC" + (System.nanoTime() % 100000), cierre;
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert ignore into far_tipo_operaciones(id_tipo_operacion,nombre_tipo_operacion,suma,mostrar_reportes,siglas) values(1,'CREDITO FISCAL','Si','C','CCF')");
            st.executeUpdate("insert into far_formas_pago_contabilidad(id_forma_pago,id_sucursal,id_cuenta)"
                    + " select 10,1,'111.01' from dual where not exists (select 1 from far_formas_pago_contabilidad where id_forma_pago = 10 and id_sucursal = 1)");
            // A petty-cash closing of 113 in branch 1. The purchase below belongs to it through
            // id_cierre_caja.
            cierre = id(st, "insert into far_cierres_caja_chica(id_caja_chica,total_reintegrar,fecha_cierre,id_sucursal) values(1,113,'" + mes + "/15',1)");
            String familia = id(st, "insert into far_productos_familias(nombre_producto_familia) values('PAPELERIA')");
            st.executeUpdate("insert into far_productos_familias_contabilidad(id_sucursal,id_producto_familia,id_cuenta_gasto) values(1," + familia + ",'411.01')");
            String operacion = id(st, "insert into far_operaciones(fecha_operacion,id_tipo_operacion,id_sucursal,estado,id_forma_pago,id_proveedor,factura_proveedor,total_con_iva,id_cierre_caja)"
                    + " values('" + mes + "/14',1,1,'A',10,0,'55',113," + cierre + ")");
            st.executeUpdate("insert into far_operaciones_detalle(id_operacion,id_producto_familia,gravada,iva,exenta) values(" + operacion + "," + familia + ",113,0.13,0)");
            // An empty entry of type CC. The import is run from inside it and must add its lines
            // there.
            st.executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto)"
                    + " values(1,'" + partida + "','" + mes + "','CC','" + mes + "/15','" + partida + "','CAJA CHICA')");
        }
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        PartidasTest.select(adm, partida);
        Ui.press(adm, "jButton2");
        Window nueva = App.window("Contabilidad.PartidasNueva");
        // Here the import is started from the open entry's Import button, not from the
        // administrator's.
        Window imp = importar(nueva, "Importar Caja Chica", "Contabilidad.PartidasImportarCajaChica");
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JComboBox<?>) App.get(imp, "idSucursal")).setSelectedIndex(1));
        Ui.type(imp, "noCaja", cierre);
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle where id_empresa = 1 and id_partida = '" + partida + "' and id_caja_chica = " + cierre;
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("3") < 0; i++)
            Thread.sleep(100);
        // The 113 purchase is split as 100 expense on 411.01 and 13 tax on 144.01, against a 113
        // credit to cash 111.01.
        assertEquals("111.01:0.00:113.00,144.01:13.00:0.00,411.01:100.00:0.00",
                Forms.sql("select group_concat(concat(id_cuenta,':',debe,':',haber) order by id_cuenta)" + where));
        SwingUtilities.invokeAndWait(imp::dispose);
        PartidasTest.close(nueva);
        adm.dispose();
    }

    @Test
    void salesOfAClosedCashRegisterBecomeItsBalancedEntry() throws Exception {
        // The register-closing number is 900000 plus up to five more digits, different in each
        // run.
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/19", cierre = String.valueOf(900000 + System.nanoTime() % 100000);
        try (Statement st = App.conn().createStatement()) {
            st.executeUpdate("insert ignore into far_tipo_operaciones(id_tipo_operacion,nombre_tipo_operacion,suma,mostrar_reportes,siglas) values(2,'FACTURA','Si','V','FCF')");
            st.executeUpdate("insert into far_formas_pago_contabilidad(id_forma_pago,id_sucursal,id_cuenta)"
                    + " select 1,1,'111.01' from dual where not exists (select 1 from far_formas_pago_contabilidad where id_forma_pago = 1 and id_sucursal = 1)");
            String familia = id(st, "insert into far_productos_familias(nombre_producto_familia) values('FAMILIA CIERRE')");
            st.executeUpdate("insert into far_productos_familias_contabilidad(id_sucursal,id_producto_familia,id_cuenta_ingreso) values(1," + familia + ",'511.01')");
            // The register's opening row for the day, from 08:00 to 18:00, with the closing number
            // as its second value.
            st.executeUpdate("insert into far_cierres_caja_aperturas values(1," + cierre + ",'" + dia + "','08:00','" + dia + "','18:00')");
            String operacion = id(st, "insert into far_operaciones(fecha_operacion,id_tipo_operacion,id_sucursal,estado,id_forma_pago,id_cliente,total_con_iva,id_cierre_caja)"
                    + " values('" + dia + "',2,1,'A',1,1,113," + cierre + ")");
            st.executeUpdate("insert into far_operaciones_detalle(id_operacion,id_producto_familia,gravada,iva,exenta) values(" + operacion + "," + familia + ",113,0.13,0)");
        }
        Window imp = importar("Cierres de Caja", "Contabilidad.PartidasImportarCorteDiarioPorFecha");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
            ((javax.swing.JComboBox<?>) App.get(imp, "nombreSucursal")).setSelectedIndex(1);
        });
        Ui.press(imp, "jButton1");
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida) where d.id_cierre = " + cierre;
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("3") < 0; i++)
            Thread.sleep(100);
        assertEquals("111.01:113.00:0.00,214.01:0.00:13.00,511.01:0.00:100.00",
                Forms.sql("select group_concat(concat(d.id_cuenta,':',d.debe,':',d.haber) order by d.id_cuenta)" + where));
        // The unbalanced flag is polled on its own because it may be set after the lines are
        // saved.
        for (int i = 0; i < 50 && !"N".equals(Forms.sql("select p.descuadrada" + where)); i++)
            Thread.sleep(100);
        // The entry must be of type C, dated the day, balanced, and named after the closing number
        // and the branch, e.g. "CIERRE DE CAJA #912345 - CASA MATRIZ".
        assertEquals("C:" + dia + ":N:CIERRE DE CAJA #" + cierre + " - CASA MATRIZ",
                Forms.sql("select concat(p.id_tipo_partida,':',date_format(p.fecha_documento,'%Y/%m/%d'),':',p.descuadrada,':',p.concepto)" + where));
        imp.dispose();
    }

    /**
     * Builds an .xls file with a header cell "Cuenta" and one row for each
     * "account;concept;debit;credit" string. The debit stays text, so formatted amounts can be
     * tried. The credit is parsed as a number and must be plain, e.g. 1250.5. A string with fewer
     * than four fields throws.
     */
    static File xls(String... filas) throws Exception {
        File f = File.createTempFile("partida", ".xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            HSSFSheet hoja = wb.createSheet();
            hoja.createRow(0).createCell(0).setCellValue("Cuenta");
            for (int i = 0; i < filas.length; i++) {
                String[] c = filas[i].split(";");
                HSSFRow row = hoja.createRow(i + 1);
                row.createCell(0).setCellValue(c[0]);
                row.createCell(1).setCellValue(c[1]);
                row.createCell(2).setCellValue(c[2]); // text, as a user may type "1,250.50"
                row.createCell(3).setCellValue(Double.parseDouble(c[3]));
            }
            wb.write(out);
        }
        return f;
    }

    @Test
    void excelLinesAreAddedToTheOpenEntryAllOrNone() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable");
        String id = "D6" + (System.nanoTime() % 100000);
        // An entry header with no lines; the Excel import must fill it.
        App.conn().createStatement().executeUpdate("insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,concepto)"
                + " values(1,'" + id + "','" + mes + "','D','" + mes + "/11','" + id + "','EXCEL')");
        App.menu("menuProcesosPartidas");
        Window adm = App.window("Contabilidad.PartidasAdministrador");
        PartidasTest.select(adm, id);
        Ui.press(adm, "jButton2");
        Window nueva = App.window("Contabilidad.PartidasNueva");
        Ui.press(nueva, "btnImportarExcel");
        Window excel = App.window("Contabilidad.PartidasImportarExcel");
        String where = " from aco_partidas_detalle where id_empresa = 1 and id_partida = '" + id + "' and id_tipo_partida = 'D'";

        // The first file has one good line and one on the unknown account 999.99. The message and
        // a count of zero show that no line of a bad file is saved.
        Ui.type(excel, "archivo", xls("111.01;CAJA;10;0", "999.99;NO EXISTE;0;10").getPath());
        App.clearMessages();
        Ui.press(excel, "btnProcesar");
        assertTrue(App.message().contains("La cuenta 999.99 no existe"));
        assertEquals("0", Forms.sql("select count(*)" + where));

        // The debit "1,250.50" is text with a thousands comma and must be read as 1250.50 to
        // balance the numeric credit 1250.5.
        Ui.type(excel, "archivo", xls("111.01;CAJA;1,250.50;0", "511.01;VENTA;0;1250.5").getPath());
        Ui.press(excel, "btnProcesar");
        for (int i = 0; i < 50 && !"2".equals(Forms.sql("select count(*)" + where)); i++)
            Thread.sleep(100);
        assertEquals("1250.50", Forms.sql("select sum(debe)" + where));
        SwingUtilities.invokeAndWait(() -> { }); // the rows show in the database before the press's event has reloaded the table
        assertEquals(2, ((javax.swing.JTable) App.get(nueva, "jTable1")).getRowCount());
        excel.dispose();
        PartidasTest.close(nueva);
        // The unbalanced flag is read after a pause once the entry window is closed, and must be
        // 'N'.
        Thread.sleep(500);
        assertEquals("N", Forms.sql("select descuadrada from aco_partidas where id_empresa = 1 and id_partida = '" + id + "' and id_tipo_partida = 'D'"));
        adm.dispose();
    }

    /**
     * Stores the query, adds an import row for the company's configuration (its other columns and
     * values given) and clicks the row's item in a new administrator, whose menu holds the row.
     */
    static Window configurada(String columnas, String valores, String query, String window) throws Exception {
        // The label is unique, so the menu item is found by this text alone.
        String etiqueta = "Importar Prueba " + System.nanoTime();
        try (Statement st = App.conn().createStatement()) {
            // Single quotes in the query are doubled so that the whole query can be stored inside
            // one SQL string literal.
            String idQuery = id(st, "insert into aco_querys(query) values('" + query.replace("'", "''") + "')");
            String fila = id(st, "insert into aco_empresas_importaciones(etiqueta,id_query,orden," + columnas + ") values('"
                    + etiqueta + "'," + idQuery + ",'99'," + valores + ")");
            st.executeUpdate("insert into aco_empresas_importaciones_tipo_config values(" + fila + ",1)");
        }
        // Every open administrator is disposed, so the one importar opens next builds its menu
        // with the new row.
        for (Window w : Window.getWindows())
            if (w instanceof PartidasAdministrador)
                SwingUtilities.invokeAndWait(w::dispose);
        return importar(etiqueta, window);
    }

    /** A stored query: the sale with the given document number as two lines; the program replaces the branch and date names. */
    static String ventas(String tag, String columnas, String sucursal, String fecha) {
        // The branch is placed without quotes and the date inside quotes. For example, ventas(tag,
        // "", "idSucursal", "fechaInicio") gives "id_sucursal = idSucursal and fecha_operacion =
        // 'fechaInicio'", and the program replaces both names.
        String from = " from far_operaciones where id_sucursal = " + sucursal + " and fecha_operacion = '" + fecha + "' and num_documento = '" + tag + "'";
        // Both halves of the union take the leading columns. In the second, "1 orden" becomes "2",
        // so "1 orden, id_operacion," gives "2, id_operacion," and the credit line gets order 2.
        return "select " + columnas + " '111.01' id_cuenta, total_con_iva debe, 0 haber, concat('VENTA ', num_documento) comentario" + from
                + " union all select " + columnas.replace("1 orden", "2") + " '511.01', 0, total_con_iva, concat('VENTA ', num_documento)" + from;
    }

    /** Records a sale of 226 at branch 1 on the day and returns its document number. */
    static String venta(String dia) throws Exception {
        String tag = "V" + (System.nanoTime() % 1000000);
        // The sale total of 226 is the amount each imported line must carry.
        App.conn().createStatement().executeUpdate("insert into far_operaciones(fecha_operacion,id_tipo_operacion,id_sucursal,estado,num_documento,total_con_iva)"
                + " values('" + dia + "',2,1,'A','" + tag + "',226)");
        return tag;
    }

    @Test
    void gcaRowImportsTheBranchDayThroughItsOwnQuery() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/27", tag = venta(dia);
        // The row gets code GCA and entry type C; the query filters on the idSucursal and
        // fechaInicio names.
        Window imp = configurada("codigo,id_tipo_partida", "'GCA','C'", ventas(tag, "", "idSucursal", "fechaInicio"),
                "Contabilidad.PartidasImportarIngresosGca");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
            ((javax.swing.JComboBox<?>) App.get(imp, "nombreSucursal")).setSelectedIndex(1);
            ((JTextField) App.get(imp, "concepto")).setText("INGRESOS GCA");
        });
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where d.id_empresa = 1 and d.comentario = 'VENTA " + tag + "'";
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("2") < 0; i++)
            Thread.sleep(100);
        assertEquals("C:INGRESOS GCA:111.01:226.00:0.00,C:INGRESOS GCA:511.01:0.00:226.00", Forms.sql(
                "select group_concat(concat(p.id_tipo_partida,':',p.concepto,':',d.id_cuenta,':',d.debe,':',d.haber) order by d.id_cuenta)" + where));

        // Importing the branch and day again replaces the lines of the earlier import (tagged "date-branch").
        App.conn().createStatement().executeUpdate("update aco_partidas_detalle set debe = 999 where comentario = 'VENTA " + tag + "' and debe > 0");
        // The same branch and day are imported again in the same window; the debit was set to 999
        // beforehand, so only a replacement brings back 226.
        Ui.press(imp, "jButton2");
        // Waits until the lines read exactly "2:226.00": still two lines, with the debit back to
        // the sale total.
        for (int i = 0; i < 50 && !"2:226.00".equals(Forms.sql("select concat(count(*),':',sum(d.debe))" + where)); i++)
            Thread.sleep(100);
        assertEquals("2:226.00", Forms.sql("select concat(count(*),':',sum(d.debe))" + where));
        imp.dispose();
    }

    @Test
    void genericRowByBranchPostsEachBranchDayIntoItsEntry() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/19", tag = venta(dia);
        // A generic import row filtered by branch, whose key goes into codigo_ingreso; the query
        // names the date field fechaOperacion.
        Window imp = configurada("codigo,id_tipo_partida,concepto,es_importacion_generica,nombre_campo,filtro_sucursales",
                "'OTROS','D','OTROS INGRESOS',1,'codigo_ingreso',1", ventas(tag, "1 orden, id_operacion,", "idSucursal", "fechaOperacion"),
                "Contabilidad.PartidasImportarOtrosPorSucursal");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
            ((javax.swing.JComboBox<?>) App.get(imp, "nombreSucursal")).setSelectedIndex(1);
        });
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where d.id_empresa = 1 and d.comentario = 'VENTA " + tag + "' and d.codigo_ingreso = '1-" + dia + "'";
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("2") < 0; i++)
            Thread.sleep(100);
        // The entry's concept is the configured text followed by the branch name, and the entry
        // carries branch 1.
        assertEquals("OTROS INGRESOS CASA MATRIZ:1:111.01:226.00:0.00,OTROS INGRESOS CASA MATRIZ:1:511.01:0.00:226.00", Forms.sql(
                "select group_concat(concat(p.concepto,':',p.id_sucursal,':',d.id_cuenta,':',d.debe,':',d.haber) order by d.id_cuenta)" + where));
        imp.dispose();
    }

    @Test
    void genericRowByDocumentPostsTheTypedDocument() throws Exception {
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/20", tag = venta(dia);
        Window imp = configurada("codigo,id_tipo_partida,concepto,es_importacion_generica,nombre_campo,filtro_documento",
                "'OTROS','D','VENTAS POR DOCUMENTO',1,'codigo_ingreso',1",
                ventas("vNoDocumento", "1 orden, id_operacion, num_documento referencia,", "1", "fechaOperacion"),
                "Contabilidad.PartidasImportarOtrosGeneral");
        SwingUtilities.invokeAndWait(() -> {
            ((JPanelDatePicker) App.get(imp, "fechaInicio")).setText(dia);
            ((JPanelDatePicker) App.get(imp, "fechaFin")).setText(dia);
        });
        Ui.type(imp, "noDocumento", tag);
        Ui.press(imp, "jButton2");
        String where = " from aco_partidas_detalle d join aco_partidas p using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where d.id_empresa = 1 and d.referencia = '" + tag + "' and d.codigo_ingreso = '" + dia + "'";
        for (int i = 0; i < 50 && Forms.sql("select count(*)" + where).compareTo("2") < 0; i++)
            Thread.sleep(100);
        assertEquals("VENTAS POR DOCUMENTO:111.01:226.00:0.00,VENTAS POR DOCUMENTO:511.01:0.00:226.00", Forms.sql(
                "select group_concat(concat(p.concepto,':',d.id_cuenta,':',d.debe,':',d.haber) order by d.id_cuenta)" + where));
        // The same document again is imported only when the user confirms.
        for (int i = 0; i < 50 && !((JButton) App.get(imp, "jButton2")).isEnabled(); i++)
            Thread.sleep(100);
        App.clearMessages();
        // App.answer makes the confirmation dialog return NO. The finally block sets it back to
        // YES, so later tests are not affected.
        App.answer = JOptionPane.NO_OPTION;
        try {
            Ui.press(imp, "jButton2");
            // The program must ask before importing a document number it has already imported.
            assertTrue(App.message().startsWith("Se ha encontrado 1 documentos con el mismo numero de referencia"));
            Thread.sleep(500);
        } finally {
            App.answer = JOptionPane.YES_OPTION;
        }
        imp.dispose();
    }

    @Test
    void partnersLiquidationOfTheFortnightBecomesOneBalancedEntryThatAReimportReplaces() throws Exception {
        // ref is stored with its quotes so it can go straight into the SQL, e.g. 'LS-20261215'.
        String mes = (String) App.get(App.frameMain(), "MesContable"), dia = mes + "/15", ref = "'LS-" + dia.replace("/", "") + "'";
        try (Statement st = App.conn().createStatement()) {
            // Each partner's single-cash amount is debited and split into credits. For SOCIO A,
            // 1000 = 300 diesel + 50 savings + 650 net; for SOCIO B, 800 = 100 loan + 700 net.
            String a = id(st, "insert into far_clientes(nombre_cliente,limite_credito,id_cuenta_caja_unica,id_cuenta_ahorro,id_cuenta_anticipo_diesel,id_cuenta_liquido)"
                    + " values('SOCIO A',1,'211.01','214.02','112.01.001','111.01')");
            String b = id(st, "insert into far_clientes(nombre_cliente,limite_credito,id_cuenta_caja_unica,id_cuenta_prestamo,id_cuenta_liquido)"
                    + " values('SOCIO B',1,'214.01','112.01','111.02.001')");
            // The day's liquidation rows and any LS lines with this reference are deleted first,
            // so the import sees only this run's rows.
            st.executeUpdate("delete from liquidacion_socios where fecha_planilla = '" + dia + "'");
            st.executeUpdate("insert into liquidacion_socios values('" + dia + "'," + a + ",'ANTICIPO DIESEL',300),('" + dia + "'," + a + ",'CAJA UNICA',1000),"
                    + "('" + dia + "'," + a + ",'AHORRO',50),('" + dia + "'," + a + ",'LIQUIDO',650),('" + dia + "'," + b + ",'CAJA UNICA',800),"
                    + "('" + dia + "'," + b + ",'PRESTAMO',100),('" + dia + "'," + b + ",'LIQUIDO',700)");
            st.executeUpdate("delete from aco_partidas_detalle where id_tipo_partida = 'LS' and referencia = " + ref);
        }
        String where = " from aco_partidas p left join aco_partidas_detalle d using (id_empresa,id_partida,mes_contable,id_tipo_partida)"
                + " where p.id_empresa = 1 and p.id_tipo_partida = 'LS' and p.fecha_documento = '" + dia + "'";
        Window adm = null;
        // The same import runs twice, and the second pass must give the same result as the first.
        for (int vez = 0; vez < 2; vez++) {
            // The first pass opens the administrator from the menu; the second reuses it through
            // the overload that takes a window.
            Window imp = adm == null ? importar("Importar Liquidacion Socios", "Contabilidad.PartidasImportarLiqSocios42b")
                    : importar(adm, "Importar Liquidacion Socios", "Contabilidad.PartidasImportarLiqSocios42b");
            adm = App.window("Contabilidad.PartidasAdministrador");
            SwingUtilities.invokeAndWait(() -> ((JPanelDatePicker) App.get(imp, "fechaPlanilla")).setText(dia));
            Ui.press(imp, "jButton2");
            // The import closes its own window when it is done; the loop waits up to 10 seconds
            // for that.
            for (int i = 0; i < 100 && imp.isShowing(); i++) // the import closes its window when it is done
                Thread.sleep(100);
            // One entry, not unbalanced, with seven lines in order of linea: SOCIO A's four lines,
            // then SOCIO B's three.
            assertEquals("1:N:211.01:1000.00:0.00,214.02:0.00:50.00,112.01.001:0.00:300.00,111.01:0.00:650.00,214.01:800.00:0.00,112.01:0.00:100.00,111.02.001:0.00:700.00",
                    Forms.sql("select concat(count(distinct p.id_partida),':',max(p.descuadrada),':',group_concat(concat(d.id_cuenta,':',d.debe,':',d.haber) order by d.linea))" + where));
            // The second import must replace the first one's lines, one of which is changed here.
            App.conn().createStatement().executeUpdate("update aco_partidas_detalle set haber = 1 where id_tipo_partida = 'LS' and id_cuenta = '111.01' and referencia = " + ref);
        }
        adm.dispose();
    }
}
