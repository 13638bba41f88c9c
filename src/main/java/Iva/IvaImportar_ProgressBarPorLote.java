/*
 * Runs on its own thread to import one branch's sales or purchase VAT book for a date range. It
 * reads the operations from the branch database with a generated query. It then deletes the
 * matching imported rows from aco_libros_iva and its detail and asiento tables on the main
 * connection, and re-inserts the operations in multi-row INSERT batches. For sales, clients can be
 * looked up in far_clientes or copied in from the branch; for purchases, providers are resolved
 * through IvaImportarTools. The progress bar, the label and the log area are updated as rows are
 * processed, and the button stays disabled while the import runs.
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Meant to be started with start(), so the whole import runs off the caller's thread; each
 * instance handles a single branch and period.
 */
public class IvaImportar_ProgressBarPorLote extends Thread {

    /**
     * Main connection: every delete and insert and each far_clientes lookup runs here, while the
     * source query may run on a separate branch connection.
     */
    private Connection conn = null;
    private ResultSet rs = null;
    private JProgressBar barra = null;
    private String idSucursal = "";
    private String fechaInicio = "";
    private String fechaFin = "";
    /**
     * Passed unchanged to the QueryImportacion builders together with the dates and branch id.
     */
    private String tipoDocumentosFacturacion = "";
    /**
     * "1" selects the purchases query; the same value also fills the tipo = ? filter in the three
     * deletes.
     */
    private String idTipoLibro = "";
    private String conexionSucursal = "";
    private JButton boton = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JTextArea log = new JTextArea();
    /**
     * Chooses between client and provider resolution, independently of idTipoLibro, which chooses
     * the query, so the caller must set both consistently.
     */
    private boolean esLibroCompras;
    private JLabel labelProgreso = new JLabel();
    private String nombreSucursal;

    /**
     * Only stores the arguments; no connection is opened and no query is run until the thread is
     * started.
     */
    public IvaImportar_ProgressBarPorLote(Connection conn,
            String conexionSucursal,
            JProgressBar barra, String idSucursal,
            String nombreSucursal,
            String fechaInicio,
            String fechaFin,
            String tipoDocumentosFacturacion,
            String idTipoLibro, JButton boton,
            JTextArea log, boolean esLibroCompras, JLabel labelProgreso) {
        this.conn = conn;
        this.barra = barra;
        this.log = log;
        this.labelProgreso = labelProgreso;
        this.nombreSucursal = nombreSucursal;
        this.fechaFin = fechaFin;
        this.fechaInicio = fechaInicio;
        this.idSucursal = idSucursal;
        this.conexionSucursal = conexionSucursal;
        this.tipoDocumentosFacturacion = tipoDocumentosFacturacion;
        this.boton = boton;
        this.idTipoLibro = idTipoLibro;
        this.esLibroCompras = esLibroCompras;
    }

    @Override
    public void run() {
        try {
            // The button is re-enabled only if loadCierreCaja returns normally, and that method
            // catches its own exceptions.
            boton.setEnabled(
                    false);
            barra.setValue(0);
            loadCierreCaja();
            boton.setEnabled(
                    true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCierreCaja() {
        log.setText("");
        String insert = "";
        String idOperacion = "";
        String insertDet = "";
        List<Object> parametrosDet = new ArrayList<Object>();
        IvaImportarTools tools = new IvaImportarTools(conn);

        try {
            Boolean bandDesconectarConn = false;
            Connection connSucursal = null;
            // When the branch connection string matches the local one, the main connection is
            // reused and left open; otherwise a separate connection is opened and closed after
            // reading.
            if (LogIn.getLocalConexion().equals(conexionSucursal)) {
                connSucursal = conn;
                bandDesconectarConn = false;
            } else {
                bandDesconectarConn = true;
                connSucursal = LogIn.getcon(conexionSucursal);
            }

            Statement stmt = connSucursal.createStatement();
            String sql1 = "";
            String sql2 = "";
            String sql3 = "";
            // The query text comes from QueryImportacion; the loop below expects it to return
            // every column read by name, such as id_operacion, tipo_estado, crear_persona and
            // icv_serie.
            if (idTipoLibro.equals("1")) {
                /*Libro Compras*/
                sql1 = QueryImportacion.getQueryParaImportacionIvaCompras(conn, idSucursal, fechaInicio, fechaFin, tipoDocumentosFacturacion, idTipoLibro);
            } else {
                /*Libro Ventas*/
                sql1 = QueryImportacion.getQueryParaImportacionIvaVentas(conn, idSucursal, fechaInicio, fechaFin, tipoDocumentosFacturacion, idTipoLibro);
            }

            System.out.println(sql1);

            ResultSet rs = stmt.executeQuery(sql1);
            Statement stmtInsert = conn.createStatement();
            System.out.println(rs.getFetchSize());
            if (rs != null) {
                rs.beforeFirst();
                // Jumping to the last row gives the row count for the bar maximum, and rewinding
                // before the first row lets the while loop start at row one.
                rs.last();
                barra.setMaximum(Integer.valueOf(rs.getRow()));
                rs.beforeFirst();
            }
            //Delete de los datos existentes
            sql1 = "delete from aco_libros_iva "
                    + "where FECHA_IVA >= ? "
                    + "AND FECHA_IVA <= ? "
                    + "AND ID_EMPRESA = ? "
                    + "AND id_sucursal = ? "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = ?) "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL)"
                    + "";

            sql2 = "delete from aco_libros_iva_detalle "
                    + "where id_iva in (select id_iva from aco_libros_iva "
                    + "where FECHA_IVA >= ? "
                    + "AND FECHA_IVA <= ? "
                    + "AND ID_EMPRESA = ? "
                    + "AND id_sucursal = ? "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = ?) "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL)) "
                    + "";

            sql3 = "delete from aco_libros_iva_asiento "
                    + "where id_iva in (select id_iva from aco_libros_iva "
                    + "where FECHA_IVA >= ? "
                    + "AND FECHA_IVA <= ? "
                    + "AND ID_EMPRESA = ? "
                    + "AND id_sucursal = ? "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = ?) "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL)) "
                    + "";

            // Children go first: sql3 and sql2 find their rows through a subquery on
            // aco_libros_iva, so deleting the header rows first would leave the detail and asiento
            // rows unmatched. The five parameters fill the date range, company, branch and type
            // placeholders in order.
            ejecutarActualizacion(sql3, fechaInicio, fechaFin, FrameMain.IdEmpresa, idSucursal, idTipoLibro);
            ejecutarActualizacion(sql2, fechaInicio, fechaFin, FrameMain.IdEmpresa, idSucursal, idTipoLibro);
            ejecutarActualizacion(sql1, fechaInicio, fechaFin, FrameMain.IdEmpresa, idSucursal, idTipoLibro);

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
            // Incremented before each row, so it reaches 1000 at the 999th row and the first batch
            // holds 999 rows; the flush resets it to 0, and each later batch then holds 1000 rows.
            int cont = 1;
            labelProgreso.setText("Sucursal: " + nombreSucursal + " - Procesando ... " + idOperacion);
            // Each row is turned into one VALUES group and its 37 parameters, and these build up
            // in insertDet and parametrosDet until a flush.
            while (rs.next()) {
                cont++;
                try {
                    boolean band = true;
                    // A SQLException with error code 1062 is only printed and the loop ends. Any other
                    // SQL error leaves the loop and is rethrown to the row's catch.
                    while (band) {
                        try {
                            //Informacion del registro.

                            idOperacion = rs.getString("id_operacion");
                            if (rs.getString("id_operacion").equals("422148")) {
                                System.out.println(rs.getString("id_operacion") + ", " + rs.getString("tipo_estado"));
                            }
                            labelProgreso.setText("Sucursal: " + nombreSucursal + " - Procesando ... " + idOperacion);
                            idTipoOperacion = rs.getString("id_tipo_operacion");
                            fechaOperacion = rs.getString("fecha_operacion");
                            fechaAnulacion = rs.getString("fecha_anulacion");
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
                            // These five columns are optional in the source query; when a column
                            // is absent the value stays null and is bound as SQL NULL.
                            noComprobanteRetencionSerie = PartidasTools.existeColumna(rs, "NUM_RETENCION_SERIE") ? rs.getString("NUM_RETENCION_SERIE") : null;
                            noComprobanteRetencionResolucion = PartidasTools.existeColumna(rs, "NUM_RETENCION_RESOLUCION") ? rs.getString("NUM_RETENCION_RESOLUCION") : null;
                            IdTipoGasto = PartidasTools.existeColumna(rs, "ID_TIPO_GASTO") ? rs.getString("ID_TIPO_GASTO") : null;
                            IdClasificacion = PartidasTools.existeColumna(rs, "ID_CLASIFICACION") ? rs.getString("ID_CLASIFICACION") : null;
                            IdSector = PartidasTools.existeColumna(rs, "ID_SECTOR") ? rs.getString("ID_SECTOR") : null;
                            totalRetencionCompLiq = 0.00;
                            granContribuyente = rs.getString("gran_contribuyente");
                            // With a rate of 0.10, a gravado of 100, CIF others of 5 and import
                            // costs of 2, the gravado becomes 100 × 1.10 + 5 + 2 = 117.
                            if (idTipoOperacion.equals("33") && porcentajeIva == 0) { //-- Si el tipo de operacion es 33 y el iva es 0.
                                porcentajeIva = Gt.IVA;
                                totalGravado = (totalGravado * (1 + porcentajeIva)) + rs.getDouble("total_otros_cif") + rs.getDouble("total_gastos_importacion");
                            }

                            // TOTAL_IVA is passed through only when the column exists and is not
                            // null; otherwise the null makes ejecutarActualizacion bind SQL NULL.
                            if (PartidasTools.existeColumna(rs, "TOTAL_IVA") && rs.getString("total_iva") != null) {
                                totalIva = rs.getDouble("TOTAL_IVA");
                            } else {
                                totalIva = null;
                            }
                            /*Calcular el exento y subtotal*/
                            totalExento = totalExento - totalFovial - totalCotrans;
                            total = totalGravado + totalExento + totalNoSujeto;
                            porcentajeRetencion = retencion > 0 ? 1.00 : 0.00;
                            // An annulment whose first eight characters match those of the
                            // operation date zeroes the amounts but keeps the query's estado,
                            // while every other row is stored with estado "A". Both dates need at
                            // least eight characters here, or the row fails and is logged.
                            if (fechaAnulacion.length() > 0 && fechaAnulacion.substring(0, 8).equals(fechaOperacion.substring(0, 8))) {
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

                            // Type 201 moves the already adjusted exempt amount into
                            // RETENCION_COMPROBANTE_LIQUIDACION before zeroing the other amounts;
                            // after a same-day annulment that amount is already 0.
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
                            // idCliente must parse as a long; ids 0 and 1, operation type "2", and
                            // rows without crear_persona keep the id from the query.
                            if (Long.parseLong(idCliente) > 1 && !idTipoOperacion.equals("2") && !esLibroCompras && rs.getBoolean("crear_persona")) {
                                idCliente = validarCliente(connSucursal, rs.getString("id_persona"), rs.getString("dui"), rs.getString("registro"), rs.getString("nit"), nombreCliente);
                            }
                            if (esLibroCompras && rs.getBoolean("crear_persona")) {
                                //-- Validar proveedor
                                idCliente = tools.validarProveedor(rs.getString("id_persona"), rs.getString("dui"), rs.getString("registro"), rs.getString("nit"), rs.getString("nombre_persona"), rs.getString("giro"), granContribuyente);
                            }
                            insert = "INSERT INTO aco_libros_iva(ID_EMPRESA,ID_SUCURSAL,FECHA_DOCUMENTO,FECHA_CONTABLE,FECHA_IVA,"
                                    + "NUM_DOCUMENTO,NUM_DOCUMENTO_HASTA,ID_TIPO_DOCUMENTO,COLUMNA,ID_PERSONA,DUI_CLIENTE,NIT_CLIENTE,NOMBRE,MONTO,MONTO_EXENTO,MONTO_NO_SUJETO,RETENCION,"
                                    + "PORCENTAJE_RETENCION,NUM_RETENCION,TIPO_RETENCION,ISR,ESTADO,FORZAR_PERCEPCION,IVA,PROPINAS,ID_OPERACION,IVA_SIMPLE,"
                                    + "FECHA_ANULACION,NO_CAJA,FOVIAL,COTRANS,RETENCION_COMPROBANTE_LIQUIDACION,ICV_RESOLUCION,ICV_SERIE,NUM_DECLARACION,"
                                    + "TOTAL_IVA,NUM_RETENCION_SERIE, NUM_RETENCION_RESOLUCION,ID_TIPO_GASTO,ID_CLASIFICACION,ID_SECTOR)values";
                            // String.valueOf turns a null column into the text "null" instead of
                            // SQL NULL, unlike the trimmed ICV and declaration fields, where a
                            // null value makes the row fail.
                            String fechaContable = String.valueOf(rs.getString("fecha_contable"));
                            String fechaIva = String.valueOf(rs.getString("fecha_iva"));
                            String numDocumento = String.valueOf(rs.getString("num_documento"));
                            String columna = String.valueOf(rs.getString("columna"));
                            String dui = String.valueOf(rs.getString("dui"));
                            String nit = String.valueOf(rs.getString("nit"));
                            String numComRetencion = String.valueOf(rs.getString("NUM_COM_RETENCION"));
                            int tipoRetencion = rs.getInt("tipo_retencion");
                            String noCajaRegistro = String.valueOf(rs.getString("no_caja"));
                            String icvResolucion = rs.getString("ICV_RESOLUCION").trim();
                            String icvSerie = rs.getString("icv_serie").trim();
                            String numDeclaracion = rs.getString("num_declaracion").trim();
                            // A tipo_estado other than "A" negates the total, exempt, no sujeto
                            // and retention amounts; the rates, FOVIAL, COTRANS and TOTAL_IVA keep
                            // their sign.
                            double signo = tipoEstado.equals("A") ? 1.00 : -1.00;
                            parametrosDet.add(String.valueOf(FrameMain.IdEmpresa));
                            parametrosDet.add(String.valueOf(idSucursal));
                            parametrosDet.add(String.valueOf(fechaOperacion));
                            parametrosDet.add(fechaContable);
                            parametrosDet.add(fechaIva);
                            parametrosDet.add(numDocumento);
                            // The same document number fills both NUM_DOCUMENTO and
                            // NUM_DOCUMENTO_HASTA.
                            parametrosDet.add(numDocumento);
                            parametrosDet.add(String.valueOf(idTipoOperacion));
                            parametrosDet.add(columna);
                            parametrosDet.add(String.valueOf(idCliente));
                            parametrosDet.add(dui);
                            parametrosDet.add(nit);
                            parametrosDet.add(String.valueOf(nombreCliente));
                            parametrosDet.add(total * signo);
                            parametrosDet.add(totalExento * signo);
                            parametrosDet.add(totalNoSujeto * signo);
                            parametrosDet.add(retencion * signo);
                            parametrosDet.add(porcentajeRetencion);
                            parametrosDet.add(numComRetencion);
                            parametrosDet.add(tipoRetencion);
                            parametrosDet.add(String.valueOf(estado));
                            parametrosDet.add(porcentajeIva);
                            parametrosDet.add(String.valueOf(idOperacion));
                            parametrosDet.add(String.valueOf(fechaAnulacion));
                            parametrosDet.add(noCajaRegistro);
                            parametrosDet.add(totalFovial);
                            parametrosDet.add(totalCotrans);
                            parametrosDet.add(totalRetencionCompLiq);
                            parametrosDet.add(icvResolucion);
                            parametrosDet.add(icvSerie);
                            parametrosDet.add(numDeclaracion);
                            parametrosDet.add(totalIva);
                            parametrosDet.add(noComprobanteRetencionSerie);
                            parametrosDet.add(noComprobanteRetencionResolucion);
                            parametrosDet.add(IdTipoGasto);
                            parametrosDet.add(IdClasificacion);
                            parametrosDet.add(IdSector);
                            // Each row adds 37 placeholders plus fixed values for ISR,
                            // FORZAR_PERCEPCION, PROPINAS and IVA_SIMPLE. The parameters added
                            // above must follow this exact order.
                            insertDet = insertDet + "("
                                    + "?,?,?,?,?,?,?,?,?,?,"
                                    + "?,?,?,?,?,?,?,?,?,?,"
                                    + "0.00,?,'No',?,0.00,?,'Si',"
                                    + "?,?,?,?,?,?,?,?,?,?,"
                                    + "?,?,?,?),";
                            // A batch is also flushed on the final row, so the last partial batch
                            // is written without waiting for the counter.
                            if ((cont % 1000) == 0 || rs.isLast()) {
                                if (insertDet.length() > 0) {
                                    // Drops the trailing comma left by the last appended VALUES
                                    // group.
                                    insertDet = insertDet.substring(0, insertDet.length() - 1);
                                }
                                System.out.println(insert + insertDet);
                                try {
                                    ejecutarActualizacion(insert + insertDet, parametrosDet.toArray());
                                } finally {
                                    cont = 0;
                                    insertDet = "";
                                    parametrosDet.clear();
                                }
                            }
                            band = false;
                        } catch (SQLException ex) {
                            ex.printStackTrace();
                            band = false;
                            if (ex.getErrorCode() != 1062) {
                                throw ex;
                            }

                        }
                    }
                    // A rethrown error skips this step, so the bar counts only rows that finished
                    // without an escaping exception.
                    barra.setValue(barra.getValue() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // New errors are placed in front of the existing log text, so the most recent
                    // failure shows first.
                    log.setText("Error:" + e.toString() + "\n" + "Operacion:" + idOperacion + "\n" + "SQL: " + insert + "" + "\n\n" + log.getText());
                }
            }
            rs.close();
            stmt.close();
            stmtInsert.close();
            if (bandDesconectarConn) {
                connSucursal.close();
            }
            // Catches a batch left unflushed when the final row failed before reaching the isLast
            // check; it runs on the main connection, which is still open here.
            if (insertDet.length() > 0) {
                insertDet = insertDet.substring(0, insertDet.length() - 1);
                ejecutarActualizacion(insert + insertDet, parametrosDet.toArray());
            }
            Thread.sleep(500);
        } catch (Exception e) {
            log.setText("Error:" + e.toString() + "\n" + "Operacion:" + idOperacion + "\n" + insert + "" + "\n\n" + log.getText());
        }
    }

    /**
     * Binds the parameters by 1-based position on the main connection, with nulls sent through
     * setNull. It returns the update count and closes the statement even when execution fails.
     */
    private int ejecutarActualizacion(String sql, Object... parametros) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            for (int i = 0; i < parametros.length; i++) {
                if (parametros[i] == null) {
                    ps.setNull(i + 1, Types.NULL);
                } else {
                    ps.setObject(i + 1, parametros[i]);
                }
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Tries registro, then nit when it is not blank, then dui, then name against far_clientes on
     * the main connection, and stops at the first match. If none matches, the branch client with
     * this id is copied in; if that copy finds no row or fails, the result is an empty string.
     */
    private String validarCliente(Connection connSucursal, String idCliente, String duiCliente, String registroCliente, String nitCliente, String nombreCliente) {
        String idNuevoCliente = "";
        //-- Verificar el cliente por numero de registro.
        idNuevoCliente = buscarCliente("registro", registroCliente);

        //-- Verificar el cliente por numero de nit.
        if (idNuevoCliente.equals("") && !Gt.myNvl(nitCliente).trim().equals("")) {
            // myNvl is applied before the blank check, so a null nit is skipped instead of being
            // searched.
            idNuevoCliente = buscarCliente("nit", Gt.myNvl(nitCliente));
        }

        //-- Verificar el cliente por numero de dui.
        if (idNuevoCliente.equals("")) {
            idNuevoCliente = buscarCliente("dui", duiCliente);
        }

        //-- Verificar el cliente por nombre
        if (idNuevoCliente.equals("")) {
            idNuevoCliente = buscarCliente("nombre_cliente", nombreCliente);
        }

        //-- Insertar el cliente
        if (idNuevoCliente.equals("")) {

            // idCliente here is the branch's own id, used to read the full client record from the
            // branch connection.
            idNuevoCliente = insertarCliente(connSucursal, idCliente);
        }

        return idNuevoCliente;
    }

    private String buscarCliente(String campoBusqueda, String valorBusqueda) {
        // The field name is concatenated into the SQL, so only the fixed column names passed by
        // validarCliente belong here; the value itself is bound. A blank value matches clients
        // whose field is also blank after trimming.
        String sql = "select id_cliente from far_clientes where trim(" + campoBusqueda + ") = trim(?)";
        System.out.println(sql);
        String idCliente = "";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, valorBusqueda);
            ResultSet rs = stmt.executeQuery();
            // When several clients match, the id from the last row returned is kept.
            while (rs.next()) {
                idCliente = rs.getString("id_cliente");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // Errors are shown through ApplicationMessages and the method returns "", which makes
            // validarCliente try the next field.
            Ap.GetMessage("Error:\n" + e, 1, "");
            e.printStackTrace();
        }
        return idCliente;
    }

    private String insertarCliente(Connection connSucursal, String idCliente) {

        // A missing department or city yields 0 rather than null for its name.
        String sql = "select a.*, "
                + "      ifnull((select b.nombre_departamento from far_departamentos b where b.id_departamento = a.id_departamento),0) as nombre_departamento, "
                + "       ifnull((select b.nombre_ciudad from far_departamentos_ciudades b where b.id_ciudad = a.id_ciudad),0) as nombre_ciudad "
                + "from far_clientes a where a.id_cliente = ?";

        String codigo = "";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            // The record is read from the branch connection but inserted through the main
            // connection, and the new id returned by insertCliente becomes the row's ID_PERSONA.
            stmt = connSucursal.prepareStatement(sql);
            stmt.setString(1, idCliente);
            rs = stmt.executeQuery();
            beanFarClientes bean = new beanFarClientes();
            while (rs.next()) {
                codigo = bean.insertCliente(
                        conn,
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

        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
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

    /**
     * Returns the highest id_cliente plus one as text: ids up to 41 give "42", and an empty table
     * yields null, which becomes "1". A failure prints the error and returns "0".
     */
    private String LoadMaxCliente() {
        try {
            Statement stmt = conn.createStatement();
            String sql2 = "Select max(id_cliente)  + 1 as max from far_clientes";
            System.out.println(sql2);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql2);
            while (rs.next()) {
                MaxId = rs.getString(
                        "max");
            }

            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals(
                    "")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();

            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
        }
        return "0";
    }

    /**
     * Same scheme as LoadMaxCliente, applied to id_iva in aco_libros_iva.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_iva) + 1 as max from aco_libros_iva";
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString(
                        "max");
            }

            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals(
                    "")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();

            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
        }
        return "0";
    }
}
