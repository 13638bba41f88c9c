/*
 * Runs as a background thread that imports one branch's VAT book, either purchases or sales, for a
 * date range into the main accounting database. It reads the operations to import from the branch
 * connection and first deletes the VAT headers, details and entries already stored for the same
 * range, company, branch and book type. For each operation it calls the stored procedure named in
 * the row. That procedure returns an INSERT template plus customer data. Customer or supplier ids
 * are then resolved or created on the main connection. The placeholders are replaced and the
 * insert runs, advancing the progress bar. Failures for one operation are prepended to the log and
 * the loop moves on.
 */
package Iva;

import EllaVex.beanFarClientes;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Holds every input needed for one import run. Start it once with start() after construction,
 * because the constructor only copies references.
 */
public class IvaImportar_ProgressBar_Backup extends Thread {

    /**
     * Main database connection. All deletes, inserts and lookups go here, and it is also handed to
     * QueryImportacion and IvaImportarTools.
     */
    private Connection conn = null;
    private ResultSet rs = null;
    private JProgressBar barra = null;
    private String idSucursal = "";
    private String fechaInicio = "";
    private String fechaFin = "";
    private String tipoDocumentosFacturacion = "";
    private String idTipoLibro = "";
    /**
     * Key passed to LogIn.getcon to open the branch connection that supplies the source rows and
     * runs the procedures.
     */
    private String conexionSucursal = "";
    private JButton boton = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JTextArea log = new JTextArea();
    /**
     * Chooses supplier resolution (true) or customer resolution (false). The source query is
     * picked separately from idTipoLibro, so callers must keep the two consistent.
     */
    private boolean esLibroCompras;
    private JLabel labelProgreso = new JLabel();

    public IvaImportar_ProgressBar_Backup(Connection conn,
            String conexionSucursal,
            JProgressBar barra,
            String idSucursal,
            String fechaInicio,
            String fechaFin,
            String tipoDocumentosFacturacion,
            String idTipoLibro,
            JButton boton,
            JTextArea log,
            boolean esLibroCompras,
            JLabel labelProgreso) {
        this.conn = conn;
        this.barra = barra;
        this.log = log;
        this.labelProgreso = labelProgreso;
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

            // The button stays disabled for the whole import so a second thread for the same range
            // cannot start while this one is deleting and inserting.
            boton.setEnabled(false);
            barra.setValue(0);
            loadCierreCaja();
            boton.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCierreCaja() {


        // The log is cleared once per run. Later errors are prepended, so the newest error appears
        // at the top.
        log.setText("");
        String insert = "";
        String idOperacion = "";
        IvaImportarTools tools = new IvaImportarTools(conn);
        try {

            // Branch connection used for the source query, the per-row procedures and customer
            // copies. Inserts never go through it.
            Connection connSucursal = LogIn.getcon(conexionSucursal);
            Statement stmt = connSucursal.createStatement();
            String sql1 = "";
            String sql2 = "";
            String sql3 = "";


            //<editor-fold defaultstate="collapsed" desc="CONSULTA DE LIBRO DE IVA DESDE SUCURSAL">
            if (idTipoLibro.equals("1")) {
                // An idTipoLibro of exactly "1" selects the purchases query. Any other value,
                // including an empty string, selects the sales query.
                sql1 = QueryImportacion.getQueryParaImportacionIvaCompras(conn, idSucursal, fechaInicio, fechaFin,
                        tipoDocumentosFacturacion, idTipoLibro);
            } else {
                sql1 = QueryImportacion.getQueryParaImportacionIvaVentas(conn, idSucursal, fechaInicio, fechaFin,
                        tipoDocumentosFacturacion, idTipoLibro);
            }
            System.out.println(sql1);


            //</editor-fold>
            ResultSet rs = stmt.executeQuery(sql1); //Informacion desde sucursal
            Statement stmtInsert = conn.createStatement();
            System.out.println(rs.getFetchSize());
            // Moves to the last row to read the row count, then rewinds so the loop below starts
            // at the first row. This relies on the cursor being able to move backwards. For
            // example, 250 source rows set the maximum to 250, and each operation that imports
            // successfully adds 1.
            if (rs != null) {
                rs.beforeFirst();
                rs.last();
                barra.setMaximum(rs.getRow());
                rs.beforeFirst();
            }


            //<editor-fold defaultstate="collapsed" desc="BORRAR IVA ANTERIORES">

            sql1 = "delete from aco_libros_iva where FECHA_IVA >= '" + fechaInicio + "' "
                    + "AND FECHA_IVA <= '" + fechaFin + "' "
                    + "AND ID_EMPRESA = " + FrameMain.IdEmpresa + " "
                    + "AND id_sucursal = " + idSucursal + " "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = " + idTipoLibro + ") "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL) "
                    + "";

            sql2 = "delete from aco_libros_iva_detalle where id_iva in (select id_iva from aco_libros_iva where FECHA_IVA >= '" + fechaInicio + "' "
                    + "AND FECHA_IVA <= '" + fechaFin + "' "
                    + "AND ID_EMPRESA = " + FrameMain.IdEmpresa + " "
                    + "AND id_sucursal = " + idSucursal + " "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = " + idTipoLibro + ") "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL)) "
                    + "";

            sql3 = "delete from aco_libros_iva_asiento where id_iva in (select id_iva from aco_libros_iva where FECHA_IVA >= '" + fechaInicio + "' "
                    + "AND FECHA_IVA <= '" + fechaFin + "' "
                    + "AND ID_EMPRESA = " + FrameMain.IdEmpresa + " "
                    + "AND id_sucursal = " + idSucursal + " "
                    + "AND ID_TIPO_DOCUMENTO IN (select id_tipo_documento from aco_tipos_documentos where tipo = " + idTipoLibro + ") "
                    + "AND (ID_OPERACION <> 0 or ID_OPERACION IS NULL)) "
                    + "";

            // Details and entries are deleted before headers because their subqueries read id_iva
            // from aco_libros_iva. Deleting the headers first would make those subqueries empty
            // and leave the child rows behind.
            stmtInsert.executeUpdate(sql3);
            stmtInsert.executeUpdate(sql2);
            stmtInsert.executeUpdate(sql1);




            //</editor-fold>
            
            //<editor-fold defaultstate="collapsed" desc="VARIABLES">
            String duiCliente = "";
            // These variables are reused for every row and overwritten by the procedure's output
            // parameters on each call.
            String idCliente = "";
            String nombreCliente = "";
            String idTipoOperacion = "";
            String registroCliente = "";
            String nitCliente = "";
            String giroCliente = "";
            String granContribuyente = "";
            //</editor-fold>

            //<editor-fold defaultstate="collapsed" desc="PROCEDURES INFORMACION">

            while (rs.next()) {
                // Each operation has its own try, so an exception is written to the log and the
                // loop continues with the next row without advancing the progress bar.
                try {
                    boolean band = true;
                    String idIva = "";
                    String idIvaAnterior = "";
                    // Repeats the whole procedure call and insert when a duplicate-key error
                    // occurs with a new id, as decided in the catch below.
                    while (band) {
                        try {
                            // Kept outside the inner try so the error log can name the operation
                            // that failed.
                            idOperacion = rs.getString("id_operacion");

                            System.out.println(rs.getString("id_operacion"));
                            if (rs.getString("id_operacion").equals("3090")) {
                                System.out.println(rs.getString("id_operacion") + ", " + rs.getString("tipo_estado"));
                            }

                            labelProgreso.setText("Procesando ... " + idOperacion);
                            System.out.println(rs.getString("id_operacion") + ", " + rs.getString("tipo_estado"));
                            // The procedure name comes from the row's procedimiento column.
                            // Parameters 1 to 8 are VARCHAR outputs, and 9 to 11 take the
                            // operation id, the company id and tipo_estado.
                            CallableStatement cs = connSucursal.prepareCall("CALL " + rs.getString("procedimiento") + "(?,?,?,?,?,?,?,?,?,?,?)");
                            cs.registerOutParameter(1, Types.VARCHAR);
                            cs.registerOutParameter(2, Types.VARCHAR);
                            cs.registerOutParameter(3, Types.VARCHAR);
                            cs.registerOutParameter(4, Types.VARCHAR);
                            cs.registerOutParameter(5, Types.VARCHAR);
                            cs.registerOutParameter(6, Types.VARCHAR);
                            cs.registerOutParameter(7, Types.VARCHAR);
                            cs.registerOutParameter(8, Types.VARCHAR);
                            cs.setInt(9, rs.getInt("id_operacion"));
                            // A company id that is not numeric throws NumberFormatException, which
                            // the per-row catch logs.
                            cs.setInt(10, Integer.parseInt(FrameMain.IdEmpresa));
                            cs.setString(11, rs.getString("tipo_estado"));
                            cs.execute();
                            insert = cs.getString(1);

                            //<editor-fold defaultstate="collapsed" desc="GENERAR INSERT">

                            insert = cs.getString(1);
                            // Output 1 is the INSERT template, 2 the person id, 3 to 7 the
                            // customer name, registration, NIT, line of business and
                            // large-taxpayer flag, and 8 the operation type.
                            idCliente = cs.getString(2);
                            nombreCliente = cs.getString(3);
                            registroCliente = cs.getString(4);
                            nitCliente = cs.getString(5);
                            giroCliente = cs.getString(6);
                            granContribuyente = cs.getString(7);
                            idTipoOperacion = cs.getString(8);
                            cs.close();


                            // A null or non-numeric id from the procedure throws here and the row
                            // is logged. For sales, ids of 1 or less are kept unchanged. For
                            // example, 1 stays 1, while 57 is looked up or created when the row
                            // has crear_persona set. Note that the lookup uses the row's own
                            // id_cliente, not the procedure's output.
                            if (Long.parseLong(idCliente) > 1 && !esLibroCompras && rs.getBoolean("crear_persona")) {

                                idCliente = validarCliente(connSucursal, rs.getString("id_cliente"), rs.getString("dui"), rs.getString("registro"), rs.getString("nit"), nombreCliente);
                            }
                            // For purchases there is no id threshold. Any row with crear_persona
                            // replaces the id with the one returned by tools.validarProveedor.
                            if (esLibroCompras && rs.getBoolean("crear_persona")) {
                                idCliente = tools.validarProveedor(rs.getString("id_cliente"),
                                        rs.getString("dui"), rs.getString("registro"),
                                        rs.getString("nit"), rs.getString("nombre"),
                                        rs.getString("giro"), granContribuyente);
                            }

                            // replaceAll treats the first argument as a regular expression. The
                            // literal words idPersona and idIva therefore replace every occurrence
                            // in the template.
                            insert = insert.replaceAll("idPersona", idCliente);
                            // The new id is max(id_iva)+1 read from the main table just before the
                            // insert. If another insert has already taken that id, the
                            // duplicate-key handler below retries.
                            idIva = LoadMaxId();
                            insert = insert.replaceAll("idIva", idIva);
                            System.out.println(insert);
                            stmtInsert.executeUpdate(insert);


                            //</editor-fold>

                            band = false;
                            //<editor-fold defaultstate="collapsed" desc="Validadcion de ID Duplicado">
                        } catch (SQLException ex) {
                            ex.printStackTrace();
                            // 1062 is the MySQL duplicate-entry code. The retry happens only if
                            // the failing idIva differs from the one that failed last time. For
                            // example, if 500 collides, the code retries; if 500 is returned and
                            // collides again, the exception is rethrown to the per-row catch. Any
                            // other SQL error is rethrown at once.
                            if (ex.getErrorCode() == 1062 && !idIva.equals(idIvaAnterior)) {
                                idIvaAnterior = idIva;
                                band = true;
                            } else {
                                band = false;
                                throw ex;
                            }
                        }
                        // </editor-fold>
                    }

                    // The progress bar is advanced only after the insert succeeds.
                    barra.setValue(barra.getValue() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Prepends the exception, the operation id and the last INSERT text, so
                    // earlier errors remain below.
                    log.setText("Error:" + e.toString() + "\n"
                            + "Operacion:" + idOperacion + "\n"
                            + "SQL: " + insert + ""
                            + "" + "\n\n" + log.getText());
                }
            }

            //</editor-fold>
            rs.close();
            // These closes are reached only when no SQLException escapes the loop.
            stmt.close();
            stmtInsert.close();

            connSucursal.close();

        } catch (SQLException e) {
            // Catches SQL errors from opening the branch connection, running the source query or
            // running the deletes. Such errors end the whole import after writing the log. Other
            // exception types propagate to run().
            log.setText("Error:" + e.toString() + "\n"
                    + "Operacion:" + idOperacion + "\n"
                    + insert + ""
                    + "" + "\n\n" + log.getText());
        }
    }

    /**
     * Finds a customer in the main far_clientes whose registration, DUI, NIT or name matches. If
     * several match, the last one read wins. When none matches, the customer is copied from the
     * branch by its branch id. On an exception a message is shown and the id found so far,
     * possibly empty, is returned.
     */
    private String validarCliente(Connection connSucursal, String idCliente, String duiCliente, String registroCliente, String nitCliente, String nombreCliente) {

        String sql = "select id_cliente from far_clientes where (registro = ? "
                + "or dui = ? or nit = ? or nombre_cliente = ?)";
        String idNuevoCliente = "";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, vacioANull(registroCliente));
            stmt.setString(2, vacioANull(duiCliente));
            stmt.setString(3, vacioANull(nitCliente));
            stmt.setString(4, vacioANull(nombreCliente));
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                idNuevoCliente = rs.getString("id_cliente");
            }
            if (idNuevoCliente.equals("")) {
                idNuevoCliente = insertarCliente(connSucursal, idCliente);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage("Error:\n" + e, 1, "");
            e.printStackTrace();
        }

        return idNuevoCliente;
    }

    /**
     * Turns blank values into SQL NULL, so an empty field cannot match anything because a
     * comparison with NULL is never true.
     */
    private String vacioANull(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return null;
        }
        return valor;
    }

    /**
     * Reads the branch customer with the given id, along with its department and city names, which
     * fall back to 0 when no match exists. It creates that customer on the main connection through
     * beanFarClientes.insertCliente and returns the value that call produces. If the branch has no
     * such customer, it returns an empty string.
     */
    private String insertarCliente(Connection connSucursal, String idCliente) {

        String sql = "select a.*, "
                + "      ifnull((select b.nombre_departamento from far_departamentos b where b.id_departamento = a.id_departamento),0) as nombre_departamento, "
                + "       ifnull((select b.nombre_ciudad from far_departamentos_ciudades b where b.id_ciudad = a.id_ciudad),0) as nombre_ciudad "
                + "from far_clientes a where a.id_cliente = ?";
        String codigo = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = connSucursal.prepareStatement(sql);

            stmt.setString(1, idCliente);
            rs = stmt.executeQuery();

            beanFarClientes bean = new beanFarClientes();
            while (rs.next()) {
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
            // The statement and the result set are each closed in their own try, so a failure
            // closing one still lets the other close. Any failure is shown as a message.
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
     * Returns max(id_cliente)+1 from the main far_clientes. It returns "1" when the table is empty
     * and "0" on any error.
     */
    private String LoadMaxCliente() {
        try {
            Statement stmt = conn.createStatement();
            String sql2 = "Select max(id_cliente)  + 1 as max from far_clientes";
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

    /**
     * Returns max(id_iva)+1 from the main aco_libros_iva as text. It returns "1" for an empty
     * table and "0" on error, and that "0" would then be substituted into the insert as the id.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_iva) + 1 as max from aco_libros_iva";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // MAX over an empty table yields NULL, which getString returns as null, so the first
            // imported header gets id 1.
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
