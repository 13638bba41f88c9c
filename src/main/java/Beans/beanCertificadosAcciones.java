/*
 * Carries one row of aco_acciones_anotaciones and reads and writes it over the Connection each
 * method is handed; the bean keeps no connection of its own. insert asks LoadMaxId for the next
 * annotation id over the whole table and LoadMaxCertificado for the company's next certificate
 * number, then writes every column. update rewrites a subset of columns, anular sets estado to 'I'
 * and delete removes the row. All three match on idAnotacion, so they need the id of a row already
 * stored. Both max helpers return their number as text, with "1" for an empty set, and insert
 * parses it back with Integer.parseInt.
 */
package Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;

/*
 *
 * @Contenedora de datos de tabla aco_acciones_anotaciones
 */
public class beanCertificadosAcciones {

    /**
     * Holds one row of aco_acciones_anotaciones. The name fields (company, partner, share type and
     * both titles) are only carried for reading: insert and update never write them.
     */
    private Integer idEmpresa = null;
    private String nombreEmpresa = null;
    /**
     * Key used by update, anular, delete, equals and toString; insert never reads it.
     */
    private Integer idAnotacion = null;
    private Integer idSocio = null;
    private String nombreSocio = null;
    private Integer idTipoAccion = null;
    private String nombreTipoAccion = null;
    /**
     * A java.util.Date here; insert turns it into text with GeneralTools.getDateToString before
     * binding.
     */
    private Date fecha = null;
    /**
     * First share number of the range, paired with numeroFinalAcciones; both reach the table only
     * through insert.
     */
    private Integer numeroInicialAcciones = null;
    private Integer numeroFinalAcciones = null;
    private String anotaciones = null;
    private String gravamenes = null;
    private Integer tituloExpedido = null;
    /**
     * Read and written through setNombreTituloExpedido and getNombreTituloExpedido, despite the
     * field's own spelling.
     */
    private String nombretituloExpedo = null;
    private Integer tituloReexpedido = null;
    /**
     * Likewise reached through setNombreTituloReexpedido and getNombreTituloReexpedido.
     */
    private String nombretituloReexpedo = null;
    private String derechoVoto = null;
    /**
     * Neither audit user field is read by insert or update. Both methods take the user from their
     * userName parameter and the times from GeneralTools.getTimeStamp.
     */
    private String idUsuarioCreacion = null;
    private String idUsuarioMod = null;
    /**
     * Timestamps are kept as text; insert and update bind the result of getTimeStamp as VARCHAR.
     */
    private String fechaCreacion = null;
    private String fechaMod = null;
    /**
     * Not read by insert, which numbers the certificate itself; only the setter fills it.
     */
    private Integer numeroCertificado;
    /**
     * anular writes 'I' to the ESTADO column but leaves this field as it was.
     */
    private String estado;
    private String numeroFolio = null;
    /**
     * Starts at 0 instead of null, so insert and update write 0 to PORCENTAJE_PAGO when no
     * percentage was set.
     */
    private Double porcentajePagado = (double) 0;

    //constructor con parametros
    public beanCertificadosAcciones(String id, String descripcion) {
    }

    //constructor por defecto
    public beanCertificadosAcciones() {
    }

    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Integer getIdEmpresa() {
        return idEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public void setIdAnotacion(Integer idAnotacion) {
        this.idAnotacion = idAnotacion;
    }

    public Integer getIdAnotacion() {
        return idAnotacion;
    }

    public void setIdSocio(Integer idSocio) {
        this.idSocio = idSocio;
    }

    public Integer getIdSocio() {
        return idSocio;
    }

    public void setNombreSocio(String nombreSocio) {
        this.nombreSocio = nombreSocio;
    }

    public String getNombreSocio() {
        return nombreSocio;
    }

    public void setIdTipoAccion(Integer idTipoAccion) {
        this.idTipoAccion = idTipoAccion;
    }

    public Integer getIdTipoAccion() {
        return idTipoAccion;
    }

    public void setNombreTipoAccion(String nombreTipoAccion) {
        this.nombreTipoAccion = nombreTipoAccion;
    }

    public String getNombreTipoAccion() {
        return nombreTipoAccion;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setNumeroInicialAcciones(Integer numeroInicialAcciones) {
        this.numeroInicialAcciones = numeroInicialAcciones;
    }

    public Integer getNumeroInicialAcciones() {
        return numeroInicialAcciones;
    }

    public void setNumeroFinalAcciones(Integer numeroFinalAcciones) {
        this.numeroFinalAcciones = numeroFinalAcciones;
    }

    public Integer getNumeroFinalAcciones() {
        return numeroFinalAcciones;
    }

    public void setAnotaciones(String anotaciones) {
        this.anotaciones = anotaciones;
    }

    public String getAnotaciones() {
        return anotaciones;
    }

    public void setGravamenes(String gravamenes) {
        this.gravamenes = gravamenes;
    }

    public String getGravamenes() {
        return gravamenes;
    }

    public void setTituloExpedido(Integer tituloExpedido) {
        this.tituloExpedido = tituloExpedido;
    }

    public Integer getTituloExpedido() {
        return tituloExpedido;
    }

    public void setNombreTituloExpedido(String nombretituloExpedo) {
        this.nombretituloExpedo = nombretituloExpedo;
    }

    public String getNombreTituloExpedido() {
        return nombretituloExpedo;
    }

    public void setTituloReexpedido(Integer tituloReexpedido) {
        this.tituloReexpedido = tituloReexpedido;
    }

    public Integer getTituloReexpedido() {
        return tituloReexpedido;
    }

    public void setNombreTituloReexpedido(String nombretituloReexpedo) {
        this.nombretituloReexpedo = nombretituloReexpedo;
    }

    public String getNombreTituloReexpedido() {
        return nombretituloReexpedo;
    }

    public void setDerechoVoto(String derechoVoto) {
        this.derechoVoto = derechoVoto;
    }

    public String getDerechoVoto() {
        return derechoVoto;
    }

    public void setNumeroFolio(String numeroFolio) {
        this.numeroFolio = numeroFolio;
    }

    public String getNumeroFolio() {
        return numeroFolio;
    }

    public void setPorcentajePagado(Double porcentajePagado) {
        this.porcentajePagado = porcentajePagado;
    }

    /**
     * Can return null if a caller set it so. setObject with Types.DOUBLE then writes SQL NULL
     * instead of the default 0.
     */
    public Double getPorcentajePagado() {
        return porcentajePagado;
    }

    public void setIdUsuarioCreacion(String idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    public String getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    public void setIdUsuarioMod(String idUsuarioMod) {
        this.idUsuarioMod = idUsuarioMod;
    }

    public String getIdUsuarioMod() {
        return idUsuarioMod;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaMod(String fechaMod) {
        this.fechaMod = fechaMod;
    }

    public String getFechaMod() {
        return fechaMod;
    }

    @Override
    public boolean equals(Object b) {
        // A null argument is never equal.
        if (b == null) {
            return false;
        }
        // Annotations are equal when idAnotacion matches. Company, partner and share range are not
        // compared.
        if (!((beanCertificadosAcciones) b).getIdAnotacion().equals(this.getIdAnotacion())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The id's decimal text, for example "57" for annotation 57.
        return idAnotacion.toString();

    }

    /**
     * Inserta un registro nuevo en la tabla aco_acciones_anotaciones <br>
     *
     * @param conn Es el objeto de coneccion a la base de datos.
     * @param userName El usuario que realiza la accion.
     */
    public void insert(Connection conn, String userName) throws Exception {
        // ID_ANOTACION and NUM_CERTIFICADO are computed here, not read from the bean. The bean's
        // idAnotacion and numeroCertificado stay as they were, so the new ids are not returned to
        // the caller.
        String sql = "INSERT INTO aco_acciones_anotaciones"
                + "(ID_EMPRESA,ID_ANOTACION,ID_SOCIO,ID_TIPO_ACCION,FECHA,NUMERO_INICIAL_ACCIONES,NUMERO_FINAL_ACCIONES,ANOTACIONES,GRAVAMENES,TITULO_EXPEDIDO,TITULO_REEXPEDIDO,DERECHO_VOTO,NUM_FOLIO,PORCENTAJE_PAGO,ID_USUARIO_CREACION,ID_USUARIO_MOD,FECHA_CREACION,FECHA_MOD,NUM_CERTIFICADO)"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // setObject with a null Integer and Types.INTEGER writes SQL NULL, so unset numeric fields
        // are stored as NULL rather than 0.
        stmt.setObject(1, this.getIdEmpresa(), Types.INTEGER);
        // The id is the maximum over the whole table plus one, not per company. LoadMaxId returns
        // "0" when its query fails, and that value is used as the id.
        stmt.setObject(2, Integer.parseInt(LoadMaxId(conn)), Types.INTEGER);
        stmt.setObject(3, this.getIdSocio(), Types.INTEGER);
        stmt.setObject(4, this.getIdTipoAccion(), Types.INTEGER);
        // FECHA is stored as text. Its format is whatever GeneralTools.getDateToString produces.
        stmt.setObject(5, GeneralTools.getDateToString(this.getFecha()), Types.VARCHAR);
        stmt.setObject(6, this.getNumeroInicialAcciones(), Types.INTEGER);
        stmt.setObject(7, this.getNumeroFinalAcciones(), Types.INTEGER);
        stmt.setObject(8, this.getAnotaciones(), Types.VARCHAR);
        stmt.setObject(9, this.getGravamenes(), Types.VARCHAR);
        stmt.setObject(10, this.getTituloExpedido(), Types.INTEGER);
        stmt.setObject(11, this.getTituloReexpedido(), Types.INTEGER);
        stmt.setObject(12, this.getDerechoVoto(), Types.VARCHAR);
        stmt.setObject(13, this.getNumeroFolio(), Types.VARCHAR);
        // Written as 0 unless a caller set another value, because the field starts at 0.
        stmt.setObject(14, this.getPorcentajePagado(), Types.DOUBLE);
        // On insert, the creating user and the last modifying user are both the caller.
        stmt.setObject(15, userName, Types.VARCHAR);
        stmt.setObject(16, userName, Types.VARCHAR);
        // Both audit timestamps come from the database connection, one call for each column.
        stmt.setObject(17, GeneralTools.getTimeStamp(conn), Types.VARCHAR);
        stmt.setObject(18, GeneralTools.getTimeStamp(conn), Types.VARCHAR);
        // Certificates are numbered per company. For example, if company 3 has a highest
        // certificate of 41, the new row gets 42, and a company's first row gets 1.
        stmt.setObject(19, Integer.parseInt(LoadMaxCertificado(conn, getIdEmpresa() + "")), Types.INTEGER);
        // Both max queries have already run, each separately, before this insert executes on the
        // same connection.
        stmt.execute();
        stmt.close();
    }

    /**
     * actualiza un registro en la tabla aco_acciones_anotaciones<br>
     *
     * @param conn Objeto de conneccion a la base de datos
     * @param userName El usuario que realiza la transaccion.
     */
    private void updateOld(Connection conn, String userName) throws Exception {
        String sql = "UPDATE aco_acciones_anotaciones SET "
                + "ID_SOCIO = ?,ID_TIPO_ACCION = ?,FECHA = ?,NUMERO_INICIAL_ACCIONES = ?,NUMERO_FINAL_ACCIONES = ?,ANOTACIONES = ?,GRAVAMENES = ?,TITULO_EXPEDIDO = ?,TITULO_REEXPEDIDO = ?,DERECHO_VOTO = ?,NUM_FOLIO = ?, PORCENTAJE_PAGO = ?,ID_USUARIO_MOD = ?,FECHA_MOD = ? "
                + "WHERE "
                + "ID_EMPRESA = ?"
                + "AND "
                + "ID_ANOTACION = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(14, this.getIdEmpresa());
        stmt.setInt(14, this.getIdAnotacion());
        stmt.setObject(2, this.getIdSocio(), Types.INTEGER);
        stmt.setObject(3, this.getIdTipoAccion(), Types.INTEGER);
        stmt.setObject(4, GeneralTools.getDateToString(this.getFecha()), Types.VARCHAR);
        stmt.setObject(5, this.getNumeroInicialAcciones(), Types.INTEGER);
        stmt.setObject(6, this.getNumeroFinalAcciones(), Types.INTEGER);
        stmt.setObject(7, this.getAnotaciones(), Types.VARCHAR);
        stmt.setObject(8, this.getGravamenes(), Types.VARCHAR);
        stmt.setObject(9, this.getTituloExpedido(), Types.INTEGER);
        stmt.setObject(10, this.getTituloReexpedido(), Types.INTEGER);
        stmt.setObject(11, this.getDerechoVoto(), Types.VARCHAR);
        stmt.setObject(12, this.getNumeroFolio(), Types.VARCHAR);
        stmt.setObject(13, this.getPorcentajePagado(), Types.DOUBLE);
        stmt.setObject(12, userName, Types.VARCHAR);
        stmt.setObject(13, GeneralTools.getTimeStamp(conn), Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }

    public void update(Connection conn, String userName) throws Exception {
        // Only notes, liens, titles, folio, paid percentage and the audit fields change. Partner,
        // share type, date and the share range keep their inserted values. The row is matched by
        // ID_ANOTACION alone, which LoadMaxId numbers across all companies.
        String sql = "UPDATE aco_acciones_anotaciones SET "
                + "ANOTACIONES = ?,GRAVAMENES = ?,ID_USUARIO_MOD = ?, FECHA_MOD = ?, TITULO_EXPEDIDO = ?,TITULO_REEXPEDIDO = ?, NUM_FOLIO = ?, PORCENTAJE_PAGO = ? "
                + "WHERE "
                + "ID_ANOTACION = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // setInt unboxes idAnotacion, so a null id throws NullPointerException before anything is
        // sent.
        stmt.setInt(9, this.getIdAnotacion());
        stmt.setObject(1, this.getAnotaciones(), Types.VARCHAR);
        stmt.setObject(2, this.getGravamenes(), Types.VARCHAR);
        // The caller replaces ID_USUARIO_MOD, while ID_USUARIO_CREACION is not in the SET list and
        // keeps its inserted value.
        stmt.setObject(3, userName, Types.VARCHAR);
        // FECHA_MOD takes a fresh timestamp from the connection. FECHA_CREACION is left as
        // inserted.
        stmt.setObject(4, GeneralTools.getTimeStamp(conn), Types.VARCHAR);
        stmt.setObject(5, this.getTituloExpedido(), Types.INTEGER);
        stmt.setObject(6, this.getTituloReexpedido(), Types.INTEGER);
        stmt.setObject(7, this.getNumeroFolio(), Types.VARCHAR);
        stmt.setObject(8, this.getPorcentajePagado(), Types.DOUBLE);
        // Prints the prepared statement to standard output before it runs; what the text shows
        // depends on the JDBC driver's toString.
        System.out.println(stmt);
        stmt.execute();
        stmt.close();
    }

    public void anular(Connection conn) throws Exception {
        // Soft delete: the row stays and estado becomes 'I'. The share-type and transaction-type
        // tables use 'N' instead.
        String sql = "update aco_acciones_anotaciones set estado = 'I' WHERE "
                + "ID_ANOTACION = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // setInt unboxes here too, so a null idAnotacion throws NullPointerException before the
        // statement runs.
        stmt.setInt(1, this.getIdAnotacion());
        stmt.execute();
        stmt.close();
    }

    /**
     * Elimina un registro en la tabla aco_acciones_anotaciones<br>
     *
     * @param conn Objeto de conneccion a la base de datos
     */
    public void delete(Connection conn) throws Exception {
        // Removes the row for good, matched by ID_ANOTACION only.
        String sql = "DELETE FROM aco_acciones_anotaciones WHERE "
                + "ID_ANOTACION = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdEmpresa());
        stmt.setInt(1, this.getIdAnotacion());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String idAnotacion) throws Exception {
    }

    /**
     * Obtiene el codigo maximo de la tabla de aco_acciones_anotaciones<br>
     *
     * @param Objeto de conneccion a la base de datos.
     * @return Retorn el valor del codigo maximo+1 de la tabla
     * aco_acciones_anotaciones.
     */
    public String LoadMaxId(Connection Conn) {
        try {

            // A plain Statement is enough here, because the query has no parameters.
            Statement stmt = Conn.createStatement();
            // MAX over an empty table is NULL, and NULL + 1 is NULL, so getString gives null and
            // the code below turns it into "1". If the highest id is 57, this returns "58".
            String sql = "Select max(ID_ANOTACION) + 1 as max from aco_acciones_anotaciones";
            // Starts empty, so a result with no rows also ends as "1" below.
            String MaxId = "";

            ResultSet rs = stmt.executeQuery(sql);

            // An aggregate without GROUP BY yields exactly one row, so the loop runs once.
            while (rs.next()) {
                // getString returns the sum as decimal text, which insert then parses with
                // Integer.parseInt.
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }

            // Reached when the loop did not run and MaxId kept its starting value.
            if (MaxId.equals("")) {
                MaxId = "1";
            }

            rs.close();
            stmt.close();

            return MaxId;

        } catch (Exception e) {
            System.out.println(e);
            // The caller gets "0" instead of an exception, and insert parses it like any other id.
            return "0";

        }

    }

    /**
     * Works like LoadMaxId but over one company's rows only. For example, NUM_CERTIFICADO values 5
     * and 9 for that company give "10", and rows of other companies do not count.
     */
    public String LoadMaxCertificado(Connection Conn, String idEmpresa) {
        try {

            // The inner select limits the rows to one company. The derived table carries the alias
            // ANOTACION because MySQL rejects a derived table without one. A company with no rows
            // gets "1".
            String sql = "Select max(NUM_CERTIFICADO) + 1 as max from (SELECT NUM_CERTIFICADO FROM aco_acciones_anotaciones WHERE ID_EMPRESA=?) AS ANOTACION";
            PreparedStatement stmt = Conn.prepareStatement(sql);
            // Bound as a string; insert builds it with getIdEmpresa() + "".
            stmt.setString(1, idEmpresa);
            String MaxId = "";

            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                // As in LoadMaxId, the aggregate yields a single row, so the loop runs once.
                MaxId = rs.getString("max");
            }
            // max returns SQL NULL when the company has no certificates, and that becomes "1".
            if (MaxId == null) {
                MaxId = "1";
            }

            // An empty value only remains if no row came back.
            if (MaxId.equals("")) {
                MaxId = "1";
            }

            rs.close();
            stmt.close();

            return MaxId;

        } catch (Exception e) {
            // Failures are printed and "0" is returned. insert then stores certificate 0.
            System.out.println(e);
            return "0";

        }

    }

    public void setNumeroCertificado(Integer numeroCertificado) {
        this.numeroCertificado = numeroCertificado;
    }

    public Integer getNumeroCertificado() {
        return numeroCertificado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstado() {
        return estado;
    }
}
