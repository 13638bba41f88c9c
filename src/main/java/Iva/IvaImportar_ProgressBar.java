/*
 * Imports one branch's purchase or sales VAT book records for a date range, on its own thread. It
 * reads source operations through the branch connection, or through the main connection when both
 * name the same database. It then deletes earlier imported book rows and their detail and entry
 * rows for that period, company, branch and document type, and inserts one book row per source
 * operation through the main connection. The caller's button, progress bar, label and log area are
 * driven while it runs. Sales customers missing locally are copied from the branch, and purchase
 * suppliers are resolved through IvaImportarTools.
 */
package Iva;

import EllaVex.beanFarClientes;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;
import Contabilidad.PartidasTools;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Extends Thread, so all the import work happens in run once start is called, not on the caller's
 * thread; a Thread instance can only be started once, so each import needs a new object.
 */
public class IvaImportar_ProgressBar extends Thread {

    /**
     * Main connection: the deletes, the inserts, the local customer lookups and the building of
     * the source query all use it.
     */
    private Connection conn = null;
    private ResultSet rs = null;
    private JProgressBar barra = null;
    private String idSucursal = "";
    /**
     * Both dates are bound as strings into inclusive FECHA_IVA bounds of every delete.
     */
    private String fechaInicio = "";
    private String fechaFin = "";
    private String tipoDocumentosFacturacion = "";
    /**
     * Value "1" selects the purchase source query and any other value selects sales; the same
     * value is bound as the tipo of aco_tipos_documentos in the deletes.
     */
    private String idTipoLibro = "";
    /**
     * Compared with LogIn.getLocalConexion() to decide whether the main connection can be reused
     * for reading the source rows.
     */
    private String conexionSucursal = "";

    private JButton boton = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    private JTextArea log = new JTextArea();
    /**
     * Chooses supplier resolution (true) or customer resolution (false) per row; it is passed
     * separately from idTipoLibro and is not derived from it.
     */
    private boolean esLibroCompras;
    private JLabel labelProgreso = new JLabel();

    private String nombreSucursal;

    /**
     * Only stores the arguments; nothing touches the database until the thread runs.
     */
    public IvaImportar_ProgressBar(Connection conn, String conexionSucursal, JProgressBar barra,
            String idSucursal, String nombreSucursal, String fechaInicio, String fechaFin, String tipoDocumentosFacturacion, String idTipoLibro, JButton boton, JTextArea log, boolean esLibroCompras, JLabel labelProgreso) {

        this.conn = conn;    //asigno el parametro conn a mi param. global
        this.barra = barra;
        this.log = log;
        this.labelProgreso = labelProgreso;

        this.fechaFin = fechaFin;
        this.fechaInicio = fechaInicio;
        this.idSucursal = idSucursal;
        this.nombreSucursal = nombreSucursal;    //solo para mostrar mensaje
        this.conexionSucursal = conexionSucursal;
        this.tipoDocumentosFacturacion = tipoDocumentosFacturacion;
        this.boton = boton;
        this.idTipoLibro = idTipoLibro;
        this.esLibroCompras = esLibroCompras;
    }

    /**
     * The button is re-enabled only if loadCierreCaja returns normally; that method catches its
     * own exceptions, so the outer catch here covers failures in the widget calls.
     */
    @Override
    public void run() {
        try {
            boton.setEnabled(false);    //desabilito boton mientras se ejecuta
            barra.setValue(0);          //reseteo barra
            loadCierreCaja();                                           //ejecuto proceso de insercion
            boton.setEnabled(true);     //habilito boton nuevamente
        } catch (Exception e) {
            e.printStackTrace();    //mustro pila de error
        }
    }

    /**
     * Runs the whole import: opens or reuses the source connection, runs the source query, sizes
     * the progress bar, deletes the old book rows, then inserts one row per source row. A failing
     * row is logged and skipped, while a failure before the loop ends the import.
     */
    private void loadCierreCaja() {

        String insert = "";
        String idOperacion = "";

        // Supplier lookups through this helper run against the main connection, not the branch
        // one.
        IvaImportarTools tools = new IvaImportarTools(conn);

        int contadorFilas = 0;
        try {
            // True means the branch connection was opened here, so it is closed at the end; a
            // reused main connection must stay open for the caller.
            Boolean bandDesconectarConn = true;

            Connection connSucursal = null;

            // When the branch string equals the local one, conn serves as both source and target,
            // so no second connection is opened.
            if (LogIn.getLocalConexion().equals(conexionSucursal)) {
                connSucursal = conn;
                bandDesconectarConn = false;
            } else {
                connSucursal = LogIn.getcon(conexionSucursal);

            }

            Statement stmt = connSucursal.createStatement();

            String sql1 = "";
            String sql2 = "";
            String sql3 = "";

            // The query text is built with the main connection but executed on the branch
            // statement below.
            if (idTipoLibro.equals("1")) {
                sql1 = QueryImportacion.getQueryParaImportacionIvaCompras(conn, idSucursal, fechaInicio, fechaFin, tipoDocumentosFacturacion, idTipoLibro);
            } else {
                sql1 = QueryImportacion.getQueryParaImportacionIvaVentas(conn, idSucursal, fechaInicio, fechaFin, tipoDocumentosFacturacion, idTipoLibro);
            }

            ResultSet rs = stmt.executeQuery(sql1);

            Statement stmtInsert = conn.createStatement();


            //cargo el total y pinto la primera barra informativa. Operacion
            //sirve solo para pintar y mostrar lo q se esta insertando
            //logica: traigo el rs hasta el ultimo y luego cuento q rows trae.
            System.out.println(rs.getFetchSize());
            if (rs != null) {
                //cargo el total y pinto la primera barra de progreso (total)
                rs.beforeFirst();
                // Counting relies on moving to the last row and reading its number, so the result
                // set must allow moving back; with 250 rows getRow gives 250 and the bar's maximum
                // becomes 250, and on an empty result it is 0.
                rs.last();
                barra.setMaximum(rs.getRow());
                // Rewinds so the insert loop's first next() lands on the first row again.
                rs.beforeFirst();
            }


            // Only rows with ID_OPERACION different from 0 or null are removed, so book rows with
            // ID_OPERACION 0 survive every re-import of the same period.
            sql1 = "delete from aco_libros_iva where FECHA_IVA >= ? "
                    + "AND FECHA_IVA <= ? "
                    + "AND ID_EMPRESA = ? "
                    + "AND id_sucursal = ? "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = ?) "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL)"
                    + "";

            sql2 = "delete from aco_libros_iva_detalle where id_iva in (select id_iva from aco_libros_iva where FECHA_IVA >= ? "
                    + "AND FECHA_IVA <= ? "
                    + "AND ID_EMPRESA = ? "
                    + "AND id_sucursal = ? "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = ?) "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL)) "
                    + "";

            sql3 = "delete from aco_libros_iva_asiento where id_iva in (select id_iva from aco_libros_iva where FECHA_IVA >= ? "
                    + "AND FECHA_IVA <= ? "
                    + "AND ID_EMPRESA = ? "
                    + "AND id_sucursal = ? "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = ?) "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL)) "
                    + "";


            // Child tables are emptied first because their subqueries look up id_iva in
            // aco_libros_iva; deleting the headers first would leave those subqueries matching
            // nothing and the child rows in place.
            ejecutarBorrado(sql3);
            ejecutarBorrado(sql2);
            ejecutarBorrado(sql1);


            //preparo los insert a laventa
            insert = "INSERT INTO aco_libros_iva(ID_EMPRESA,ID_SUCURSAL,FECHA_DOCUMENTO,FECHA_CONTABLE,FECHA_IVA,NUM_DOCUMENTO,NUM_DOCUMENTO_HASTA,ID_TIPO_DOCUMENTO,COLUMNA,ID_PERSONA,DUI_CLIENTE,NIT_CLIENTE,NOMBRE,MONTO,MONTO_EXENTO,MONTO_NO_SUJETO,RETENCION,PORCENTAJE_RETENCION,NUM_RETENCION,TIPO_RETENCION,ISR,ESTADO,FORZAR_PERCEPCION,IVA,PROPINAS,ID_OPERACION,IVA_SIMPLE,FECHA_ANULACION,NO_CAJA,FOVIAL,COTRANS,RETENCION_COMPROBANTE_LIQUIDACION,ICV_RESOLUCION,ICV_SERIE,NUM_DECLARACION,TOTAL_IVA, NUM_RETENCION_SERIE, NUM_RETENCION_RESOLUCION,ID_TIPO_GASTO,ID_CLASIFICACION,ID_SECTOR)"
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Prepared once and reused for every source row, with parameters cleared before each
            // binding.
            PreparedStatement stmtInsertIva = conn.prepareStatement(insert);

            // These holders are declared outside the loop and each is reassigned for every row
            // before it is bound, so no value leaks from one row into the next.
            String idCliente = "";
            String nombreCliente = "";
            String granContribuyente = "";
            String idTipoOperacion = "";
            String tipoEstado = "A";
            String fechaOperacion = "";
            String fechaAnulacion = "";
            String estado = "";
            String noCaja = "";
            Double totalGravado = 0.00;
            Double porcentajeIva = 0.00;
            Double pruebaTenet = 0.00;
            Double totalIva = 0.00;
            Double totalFovial = 0.00;
            Double totalCotrans = 0.00;
            Double totalExento = 0.00;
            Double total = 0.00;
            Double retencion = 0.00;
            Double totalNoSujeto = 0.00;
            Double porcentajeRetencion = 0.00;
            Double totalRetencionCompLiq = 0.00;
            String noComprobanteRetencionSerie = "";
            String noComprobanteRetencionResolucion = "";
            String IdTipoGasto = "";
            String IdClasificacion = "";
            String IdSector = "";

            //Inserto el detalle... Tambien sirve para mostrar los registros q se estan insertando.
            while (rs.next()) {

                contadorFilas++;

                try {

                    // The inner loop runs at most once: success and failure both set band to
                    // false.
                    boolean band = true;
                    // Any SQL error, including a duplicate-key error (code 1062), ends the loop and
                    // is rethrown to the per-row catch below, which logs it and moves on to the
                    // next row.
                    while (band) {
                        try {
                            //extraigo los datos a variables. se hace para poder manipular
                            //y tener tods los datos recuperados y verificar si estos seran utiles.

                            idOperacion = rs.getString("id_operacion");

                            if (rs.getString("id_operacion").equals("422148")) {
                                System.out.println(rs.getString("id_operacion") + ", " + rs.getString("tipo_estado"));
                            }

                            labelProgreso.setText("Sucursal: " + nombreSucursal + " - " + "Procesando ... " + idOperacion);
                            idTipoOperacion = rs.getString("id_tipo_operacion");
                            fechaOperacion = rs.getString("fecha_operacion");
                            fechaAnulacion = rs.getString("fecha_anulacion");;
                            nombreCliente = rs.getString("nombre_PERSONA");
                            estado = rs.getString("estado");
                            idCliente = rs.getString("ID_PERSONA");
                            porcentajeIva = rs.getDouble("iva");
                            totalFovial = rs.getDouble("fovial");
                            totalCotrans = rs.getDouble("cotrans");

                            totalGravado = rs.getDouble("total_gravado");

                            totalExento = rs.getDouble("total_exento");
                            totalNoSujeto = rs.getDouble("total_no_sujeto");
                            retencion = rs.getDouble("retencion");
                            tipoEstado = rs.getString("tipo_estado");
                            noCaja = rs.getString("no_caja");

                            // Optional source columns are read only when the query returns them;
                            // otherwise null is inserted, so the same code serves queries with and
                            // without these columns.
                            noComprobanteRetencionSerie = PartidasTools.existeColumna(rs, "NUM_RETENCION_SERIE") ? rs.getString("NUM_RETENCION_SERIE") : null;
                            noComprobanteRetencionResolucion = PartidasTools.existeColumna(rs, "NUM_RETENCION_RESOLUCION") ? rs.getString("NUM_RETENCION_RESOLUCION") : null;

                            IdTipoGasto = PartidasTools.existeColumna(rs, "ID_TIPO_GASTO") ? rs.getString("ID_TIPO_GASTO") : null;
                            IdClasificacion = PartidasTools.existeColumna(rs, "ID_CLASIFICACION") ? rs.getString("ID_CLASIFICACION") : null;
                            IdSector = PartidasTools.existeColumna(rs, "ID_SECTOR") ? rs.getString("ID_SECTOR") : null;

                            // Reset per row because only type 201 below sets it.
                            totalRetencionCompLiq = 0.00;
                            granContribuyente = rs.getString("gran_contribuyente");

                            // Type 33 rows with a zero rate take the global rate and gross up the
                            // taxed amount; with taxed 100, a rate of 0.10, other CIF 5 and import
                            // costs 3 the result is 100 × 1.10 + 5 + 3 = 118.
                            if (idTipoOperacion.equals("33") && porcentajeIva == 0) {
                                porcentajeIva = Gt.IVA;
                                totalGravado = ((totalGravado * (1 + porcentajeIva)) + rs.getDouble("total_otros_cif") + rs.getDouble("total_gastos_importacion"));
                            }

                            // TOTAL_IVA stays null when the column is absent or its value is null,
                            // and the null is inserted as is.
                            if (PartidasTools.existeColumna(rs, "TOTAL_IVA") && rs.getString("total_iva") != null) {
                                totalIva = rs.getDouble("TOTAL_IVA");
                            } else {
                                totalIva = null;
                            }

                            // Fovial and cotrans have their own columns, so they are removed from
                            // the exempt amount; exempt 50, fovial 10 and cotrans 5 give 35, and
                            // total becomes taxed + 35 + not-subject.
                            totalExento = totalExento - totalFovial - totalCotrans;
                            total = (totalGravado + totalExento + totalNoSujeto);
                            // Stored as a flag: 1.00 when any retention exists, otherwise 0.00.
                            porcentajeRetencion = retencion > 0 ? 1.00 : 0.00;

                            //regla, si el mes de operacion corresponde al mes de la anulacion, entonces los montos se colocan en 0
                            if ((fechaAnulacion.length() > 0) && (fechaAnulacion.substring(0, 8).equals(fechaOperacion.substring(0, 8)))) {
                                total = 0.00;
                                retencion = 0.00;
                                porcentajeRetencion = 0.00;
                                totalExento = 0.00;
                                totalNoSujeto = 0.00;
                                totalCotrans = 0.00;
                                totalFovial = 0.00;
                            } else {
                                estado = "A";
                            }

                            // Type 201 moves the exempt amount into
                            // RETENCION_COMPROBANTE_LIQUIDACION and zeroes the rest; because this
                            // runs after the annulment rule, an annulment in the same month has
                            // already made that amount 0.
                            if (idTipoOperacion.equals("201")) {
                                totalRetencionCompLiq = totalExento;
                                total = 0.00;
                                retencion = 0.00;
                                porcentajeRetencion = 0.00;
                                totalExento = 0.00;
                                totalNoSujeto = 0.00;
                                totalCotrans = 0.00;
                                totalFovial = 0.00;
                            }

                            //Si el cliente viene con registro en 'no' se supone q ya viene agregado,
                            //por lo que quiere decir que si no va a realizar el proceso 
                            if (Long.parseLong(idCliente) > 1 && (!idTipoOperacion.equals("2") && !esLibroCompras && rs.getBoolean("crear_persona"))) {
                                idCliente = validarCliente(connSucursal, rs.getString("id_persona"), rs.getString("dui"), rs.getString("registro"), rs.getString("nit"), nombreCliente);
                            }

                            // In the purchase book the supplier id always comes from the helper
                            // when crear_persona is set, whatever the id value.
                            if (esLibroCompras && rs.getBoolean("crear_persona")) {
                                idCliente = tools.validarProveedor(rs.getString("id_persona"), rs.getString("dui"), rs.getString("registro"), rs.getString("nit"), rs.getString("nombre_persona"), rs.getString("giro"), granContribuyente);
                            }

                            //preparo el string SQL
                            int cont = 1;

                            // Needed because the statement is reused; stale values from the
                            // previous row must not survive.
                            stmtInsertIva.clearParameters();
                            stmtInsertIva.setObject(cont++, FrameMain.IdEmpresa, java.sql.Types.BIGINT);        //id_empresa
                            stmtInsertIva.setObject(cont++, idSucursal, java.sql.Types.BIGINT);  //idsucursal 
                            stmtInsertIva.setObject(cont++, fechaOperacion, java.sql.Types.VARCHAR);        //FECHA_DOCUMENTO,
                            stmtInsertIva.setObject(cont++, rs.getString("fecha_contable"), java.sql.Types.VARCHAR);  //FECHA_CONTABLE 
                            stmtInsertIva.setObject(cont++, rs.getString("fecha_iva"), java.sql.Types.VARCHAR);       //FECHA_IVA
                            stmtInsertIva.setObject(cont++, rs.getString("num_documento"), java.sql.Types.VARCHAR);  //NUM_DOCUMENTO,
                            // The range end equals the document number, so every imported row
                            // covers a single document.
                            stmtInsertIva.setObject(cont++, rs.getString("num_documento"), java.sql.Types.VARCHAR);     //NUM_DOCUMENTO_HASTA
                            stmtInsertIva.setObject(cont++, idTipoOperacion, java.sql.Types.BIGINT);        //ID_TIPO_DOCUMENTO,
                            stmtInsertIva.setObject(cont++, rs.getString("columna"), java.sql.Types.BIGINT);        ///COLUMNA
                            stmtInsertIva.setObject(cont++, idCliente, java.sql.Types.BIGINT);        //ID_PERSONA,
                            stmtInsertIva.setObject(cont++, rs.getString("dui"), java.sql.Types.VARCHAR);        //DUI_CLIENTE,
                            stmtInsertIva.setObject(cont++, rs.getString("nit"), java.sql.Types.VARCHAR);        //NIT_CLIENTE
                            stmtInsertIva.setObject(cont++, nombreCliente, java.sql.Types.VARCHAR);  //NOMBRE                      
                            // Non-"A" tipo_estado rows are stored negated: a total of 113 becomes
                            // -113. The same sign applies to exempt, not-subject and retention,
                            // but not to the percentage, fovial or cotrans.
                            stmtInsertIva.setObject(cont++, (total * (tipoEstado.equals("A") ? 1 : -1)), java.sql.Types.DOUBLE);        //MONTO,    
                            stmtInsertIva.setObject(cont++, (totalExento * (tipoEstado.equals("A") ? 1 : -1)), java.sql.Types.DOUBLE);  //MONTO_EXENTO
                            stmtInsertIva.setObject(cont++, (totalNoSujeto * (tipoEstado.equals("A") ? 1 : -1)), java.sql.Types.DOUBLE); //MONTO_NO_SUJETO,
                            stmtInsertIva.setObject(cont++, (retencion * (tipoEstado.equals("A") ? 1 : -1)), java.sql.Types.DOUBLE);  //RETENCION,
                            stmtInsertIva.setObject(cont++, porcentajeRetencion, java.sql.Types.DOUBLE);        //PORCENTAJE_RETENCION,        
                            stmtInsertIva.setObject(cont++, rs.getString("NUM_COM_RETENCION"), java.sql.Types.VARCHAR);  //NUM_RETENCION
                            stmtInsertIva.setObject(cont++, rs.getInt("tipo_retencion"), java.sql.Types.BIGINT);        //TIPO_RETENCION,
                            // ISR is always stored as zero by this import.
                            stmtInsertIva.setObject(cont++, 0.00, java.sql.Types.BIGINT);        //ISR,            
                            stmtInsertIva.setObject(cont++, estado, java.sql.Types.VARCHAR);        //ESTADO,  
                            stmtInsertIva.setObject(cont++, "No", java.sql.Types.VARCHAR);        //FORZAR_PERCEPCION,        
                            stmtInsertIva.setObject(cont++, porcentajeIva, java.sql.Types.DOUBLE);        //IVA,              
                            stmtInsertIva.setObject(cont++, 0.00, java.sql.Types.DOUBLE);        //PROPINAS,        
                            stmtInsertIva.setObject(cont++, idOperacion, java.sql.Types.BIGINT);        //ID_OPERACION
                            stmtInsertIva.setObject(cont++, "Si", java.sql.Types.VARCHAR);        //IVA_SIMPLE  
                            stmtInsertIva.setObject(cont++, fechaAnulacion, java.sql.Types.VARCHAR);        //FECHA_ANULACION,
                            stmtInsertIva.setObject(cont++, rs.getString("no_caja"), java.sql.Types.VARCHAR);        //no_caja
                            stmtInsertIva.setObject(cont++, totalFovial, java.sql.Types.DOUBLE);        //fovial
                            stmtInsertIva.setObject(cont++, totalCotrans, java.sql.Types.DOUBLE);        //cotrans
                            stmtInsertIva.setObject(cont++, totalRetencionCompLiq, java.sql.Types.DOUBLE);        //RETENCION_COMPROBANTE_LIQUIDACION
                            // trim needs these three source values to be present; a null one
                            // raises an exception that the per-row catch logs, and the row is not
                            // inserted.
                            stmtInsertIva.setObject(cont++, rs.getString("ICV_RESOLUCION").trim(), java.sql.Types.VARCHAR);        //ICV_RESOLUCION
                            stmtInsertIva.setObject(cont++, rs.getString("icv_serie").trim(), java.sql.Types.VARCHAR);        //ICV_SERIE
                            stmtInsertIva.setObject(cont++, rs.getString("num_declaracion").trim(), java.sql.Types.VARCHAR);        //num_declaracion
                            stmtInsertIva.setObject(cont++, totalIva, java.sql.Types.VARCHAR);  //TOTAL_IVA
                            stmtInsertIva.setObject(cont++, noComprobanteRetencionSerie, java.sql.Types.VARCHAR);  //NUM_RETENCION_SERIE
                            stmtInsertIva.setObject(cont++, noComprobanteRetencionResolucion, java.sql.Types.VARCHAR);  //NUM_RETENCION_RESOLUCION

                            stmtInsertIva.setObject(cont++, IdTipoGasto, java.sql.Types.VARCHAR);
                            stmtInsertIva.setObject(cont++, IdClasificacion, java.sql.Types.VARCHAR);
                            stmtInsertIva.setObject(cont++, IdSector, java.sql.Types.VARCHAR);
                            stmtInsertIva.executeUpdate();
                            band = false;

                        } catch (SQLException ex) {
                            ex.printStackTrace();
                            //el error sql se relanza y se registra en el log.
                            band = false;
                            throw ex;
                        }
                    }

                    // Advanced only after a successful insert, so skipped rows leave the bar short
                    // of its maximum.
                    barra.setValue(barra.getValue() + 1);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Each error is put in front of the earlier log text, so the newest appears
                    // first; the SQL shown is the insert template, not the bound values.
                    log.setText("Error:" + e.toString() + "\n" + "Operacion:" + idOperacion + "\n" + "SQL: " + insert + "" + "\n\n" + log.getText());
                }

            }

            rs.close();
            stmt.close();
            stmtInsert.close();

            // Only a connection opened by this method is closed; a reused main connection is left
            // to its owner.
            if (bandDesconectarConn) {
                connSucursal.close();
            }

            // Half-second pause before the thread ends, after all rows are done.
            Thread.sleep(500);

        } catch (Exception e) {
            log.setText("Error:" + e.toString() + "\n" + "Operacion:" + idOperacion + "\n" + insert + "" + "\n\n" + log.getText());
        }
    }

    /**
     * Binds the same five values in a fixed order (start date, end date, company, branch, book
     * type), so every delete passed in must declare its placeholders in that order. An error
     * propagates to the caller after the statement is closed.
     */
    private void ejecutarBorrado(String sql) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            int i = 1;
            ps.setString(i++, fechaInicio);
            ps.setString(i++, fechaFin);
            ps.setObject(i++, FrameMain.IdEmpresa, java.sql.Types.BIGINT);
            ps.setObject(i++, idSucursal, java.sql.Types.BIGINT);
            ps.setObject(i++, idTipoLibro, java.sql.Types.BIGINT);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Looks for a local customer by registro, then by NIT (only when it is not blank), then by
     * DUI, then by name, and stops at the first hit. With no hit it copies the branch customer
     * whose id was given, and the returned id is what gets inserted as ID_PERSONA.
     */
    private String validarCliente(Connection connSucursal, String idCliente, String duiCliente, String registroCliente, String nitCliente, String nombreCliente) {
        String idNuevoCliente = "";

        idNuevoCliente = buscarCliente("registro", registroCliente);

        if (idNuevoCliente.equals("") && !Gt.myNvl(nitCliente).trim().equals("")) {
            idNuevoCliente = buscarCliente("nit", Gt.myNvl(nitCliente));
        }

        if (idNuevoCliente.equals("")) {
            idNuevoCliente = buscarCliente("dui", duiCliente);
        }

        if (idNuevoCliente.equals("")) {
            idNuevoCliente = buscarCliente("nombre_cliente", nombreCliente);
        }

        if (idNuevoCliente.equals("")) {
            idNuevoCliente = insertarCliente(connSucursal, idCliente);
        }

        return idNuevoCliente;
    }

    /**
     * The column name is placed directly in the SQL and both sides are trimmed. When several
     * customers match, the id of the last row read is returned; with no match or an error the
     * result is the empty string, which callers treat as not found.
     */
    private String buscarCliente(String campoBusqueda, String valorBusqueda) {
        String sql = "select id_cliente from far_clientes where trim(" + campoBusqueda + ") = trim(?)";
        System.out.println(sql);

        String idCliente = "";
        try {

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, valorBusqueda);
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {

                idCliente = rs.getString("id_cliente");

            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            Ap.GetMessage("Error:\n" + e, 1, "");
            e.printStackTrace();
        }

        return idCliente;


    };

    /**
     * Reads the branch customer by id, including its department and city names, where a missing
     * name gives 0, and inserts a copy through beanFarClientes on the main connection. It returns
     * whatever insertCliente returns; if no row exists or an error occurs it returns the empty
     * string.
     */
    private String insertarCliente(Connection connSucursal, String idCliente) {

        String sql = "select a.*, "
                + "      ifnull((select b.nombre_departamento from far_departamentos b where b.id_departamento = a.id_departamento),0) as nombre_departamento, "
                + "       ifnull((select b.nombre_ciudad from far_departamentos_ciudades b where b.id_ciudad = a.id_ciudad),0) as nombre_ciudad from far_clientes a where a.id_cliente = ?";

        String codigo = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = connSucursal.prepareStatement(sql);
            stmt.setString(1, idCliente);
            rs = stmt.executeQuery();

            beanFarClientes bean = new beanFarClientes();

            while (rs.next()) {
                // Single quotes in the name are doubled before insertCliente receives it, while
                // department and city ids default to "0" when null.
                codigo = bean.insertCliente(conn,
                        rs.getString("nombre_Cliente").replaceAll("'", "''"),
                        rs.getString("direccion"),
                        rs.getString("telefono"),
                        rs.getString("celular"),
                        Gt.myNvl(rs.getString("id_departamento"), "0"),
                        Gt.myNvl(rs.getString("id_ciudad"), "0"),
                        rs.getString("dui"),
                        rs.getString("otros_datos"),
                        rs.getString("fax"),
                        rs.getString("giro"),
                        rs.getString("registro"),
                        rs.getString("nit"),
                        rs.getString("gran_contribuyente"),
                        rs.getString("id_sucursal"),
                        rs.getString("id_empresa"),
                        rs.getString("id_tipo_cliente"),
                        rs.getString("id_vendedor"),
                        rs.getString("limite_credito"),
                        rs.getString("dias_credito"),
                        rs.getString("email"),
                        rs.getString("nombre_departamento"),
                        rs.getString("nombre_ciudad"),
                        rs.getString("licencia"),
                        rs.getString("id_pais"),
                        rs.getString("persona_juridica"));
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        return codigo;

    }

    //Ultimo id
    private String LoadMaxCliente() {
        try {

            Statement stmt = conn.createStatement();
            String sql2 = "Select max(id_cliente)  + 1 as max " +
                    "from far_clientes";
            System.out.println(sql2);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql2);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }

            rs.close();
            stmt.close();

            return MaxId;


        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }
}
