/*
 * Holds one af_bajas header row (the disposal date, its tipo, comments, audit columns, company id
 * and, for tipo 1, the sale data) and writes it with JDBC prepared statements on a Connection the
 * caller supplies. insert and update share setVenta, which binds either the five sale columns or
 * NULLs depending on getIdTipoBaja. Both methods stamp the modification user and time from the
 * idUsuario argument and GeneralTools.getTimeStamp. The statements do not generate the header id:
 * a caller sets it, for instance from LoadMaxId, before insert. deleteAllChilds resets the assets
 * listed in af_bajas_detalle and removes those detail rows, while delete removes only the header
 * row.
 */
package MelmeTia.Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class beanAfBajas {

    /**
     * Integer fields stay null until their setter runs. getIdBaja and getIdTipoBaja return int, so
     * reading either while it is null throws NullPointerException. That makes idBaja a
     * precondition for insert, update and delete, and idTipoBaja a precondition for insert and
     * update.
     */
    private Integer idBaja = null;
    private Date fechaBaja = null;
    private Integer idTipoBaja = null;
    private String comentarios = null;
    private String activo = null;
    private String idUsuarioCreacion = null;
    private String fechaCreacion = null;
    private String idUsuarioMod = null;
    private String fechaMod = null;
    /**
     * nombreTipoBaja is not written by insert or update.
     */
    private String nombreTipoBaja;
    private String idEmpresa;

    /**
     * Sale defaults: an unset cliente binds as an empty string, and unset valorVenta and
     * utilidad_perdida bind as the text 0.00. idCliente, idFormaPago and documento start null and
     * must be set before a tipo 1 row is bound.
     */
    private String cliente = "";
    private String valorVenta = "0.00";
    private Integer idCliente = null;
    private String recibo = null;
    private Integer idFormaPago = null;
    /**
     * documento is bound into the ID_TIPO_OPERACION column, the fifth of the sale columns that
     * setVenta fills.
     */
    private Integer documento = null;
    private String utilidad_perdida = "0.00";
    //Este bean tiene insert, update, delete y loadMaxId

    public void setRecibo(String recibo) {
        this.recibo = recibo;
    }

    public String getRecibo() {
        return this.recibo;
    }

    public void setIdFormaPago(Integer idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    public Integer getIdFormaPago() {
        return this.idFormaPago;
    }

    public void setDocumento(Integer documento) {
        this.documento = documento;
    }

    public Integer getDocumento() {
        return this.documento;
    }

    public void setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
    }

    public Integer getIdCliente() {
        return this.idCliente;
    }

    public void setValorVenta(String valorVenta) {
        this.valorVenta = valorVenta;
    }

    public String getValorVenta() {
        return this.valorVenta;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getCliente() {
        return this.cliente;
    }

    public void setIdBaja(int idBaja) {
        this.idBaja = idBaja;
    }

    public int getIdBaja() {
        return this.idBaja;
    }

    public void setFechaBaja(Date fechaBaja) {
        this.fechaBaja = fechaBaja;
    }

    public Date getFechaBaja() {
        return this.fechaBaja;
    }

    public void setIdTipoBaja(int idTipoBaja) {
        this.idTipoBaja = idTipoBaja;
    }

    public int getIdTipoBaja() {
        return this.idTipoBaja;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public String getComentarios() {
        return this.comentarios;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    public String getActivo() {
        return this.activo;
    }

    public void setIdUsuarioCreacion(String idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    public String getIdUsuarioCreacion() {
        return this.idUsuarioCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public String getFechaCreacion() {
        return this.fechaCreacion;
    }

    public void setIdUsuarioMod(String idUsuarioMod) {
        this.idUsuarioMod = idUsuarioMod;
    }

    public String getIdUsuarioMod() {
        return this.idUsuarioMod;
    }

    public void setFechaMod(String fechaMod) {
        this.fechaMod = fechaMod;
    }

    public String getFechaMod() {
        return this.fechaMod;
    }

    public void setUtilidad_perdida(String utilidad_perdida) {
        this.utilidad_perdida = utilidad_perdida;
    }

    public String getUtilidad_perdida() {
        return this.utilidad_perdida;
    }

    /**
     * Binds all 17 placeholders in column order: 1 to 10 from the header fields and arguments, 11
     * to 15 through setVenta, and 16 and 17 from utilidad_perdida and recibo. The same idUsuario
     * goes into both the creation and the modification user columns, and fechaBaja is turned into
     * text by GeneralTools.getDateToString.
     */
    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO af_bajas(ID_BAJA,FECHA_BAJA,ID_TIPO_BAJA,COMENTARIOS,ACTIVO,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MOD,id_Empresa, NOMBRE_CLIENTE, TOTAL_VENTA, ID_CLIENTE, ID_FORMA_PAGO, ID_TIPO_OPERACION, UTILIDAD_PERDIDA, RECIBO)" +
                " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdBaja());
        stmt.setString(2, GeneralTools.getDateToString(getFechaBaja()));
        stmt.setInt(3, getIdTipoBaja());
        stmt.setString(4, getComentarios());
        stmt.setString(5, getActivo());
        stmt.setString(6, idUsuario);

        // Placeholders 7 and 9 each make their own GeneralTools.getTimeStamp call on the same
        // connection, so FECHA_CREACION and FECHA_MOD come from two separate calls.
        stmt.setString(7, GeneralTools.getTimeStamp(conn));
        stmt.setString(8, idUsuario);
        stmt.setString(9, GeneralTools.getTimeStamp(conn));
        stmt.setString(10, getIdEmpresa());

        // Fills placeholders 11 to 15 and leaves 16 and 17 for the trailing columns. Moving a
        // column in the SQL means changing this start index as well.
        setVenta(stmt, 11);
        stmt.setString(16, getUtilidad_perdida());
        stmt.setString(17, getRecibo());

        stmt.execute();
        stmt.close();
    }

    /**
     * Binds NOMBRE_CLIENTE, TOTAL_VENTA, ID_CLIENTE, ID_FORMA_PAGO and ID_TIPO_OPERACION from the
     * placeholder first on, for insert and update alike.
     */
    private void setVenta(PreparedStatement stmt, int first) throws Exception {
        // Only tipo 1 carries sale data. For example, tipo 1 with idCliente 7, idFormaPago 2 and
        // documento 3 binds those three as ints after cliente and valorVenta as text, and a null
        // among the three throws NullPointerException when unboxed for setInt. With any other tipo
        // all five columns are written as NULL, so switching a row away from tipo 1 and updating
        // it clears its sale columns.
        if (getIdTipoBaja() == 1){
            stmt.setString(first, getCliente());
            stmt.setString(first + 1,getValorVenta());
            stmt.setInt(first + 2, getIdCliente());
            stmt.setInt(first + 3, getIdFormaPago());
            stmt.setInt(first + 4, getDocumento());
        } else{
            // The SQL types given to setNull match what the tipo 1 branch binds: VARCHAR for the
            // two text columns and INTEGER for the three ids.
            stmt.setNull(first, java.sql.Types.VARCHAR);
            stmt.setNull(first + 1, java.sql.Types.VARCHAR);
            stmt.setNull(first + 2, java.sql.Types.INTEGER);
            stmt.setNull(first + 3, java.sql.Types.INTEGER);
            stmt.setNull(first + 4, java.sql.Types.INTEGER);
        }
    }

    /**
     * The five sale columns are written as insert writes them. A sale saved from the Bajas window,
     * which sets none of its Integer ones, stops there and is rolled back, so the sale stays as it
     * was. The creation columns are left untouched.
     */
    public void update(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE af_bajas SET FECHA_BAJA = ?, " +
                "ID_TIPO_BAJA = ?, " +
                "COMENTARIOS = ?, " +
                "ACTIVO = ?, " +
                "ID_USUARIO_MOD = ?, " +
                "FECHA_MOD = ? ," +
                "NOMBRE_CLIENTE = ?, " +
                "TOTAL_VENTA = ?, " +
                "ID_CLIENTE = ?, " +
                "ID_FORMA_PAGO = ?, " +
                "ID_TIPO_OPERACION = ? ," +
                "UTILIDAD_PERDIDA = ?, " +
                "RECIBO = ? " +
                "WHERE " + "ID_BAJA = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // ID_BAJA is the 14th placeholder, the one in the WHERE clause.
        stmt.setInt(14, getIdBaja());
        stmt.setString(1, GeneralTools.getDateToString(getFechaBaja()));
        stmt.setInt(2, getIdTipoBaja());
        stmt.setString(3, getComentarios());
        stmt.setString(4, getActivo());
        stmt.setString(5, idUsuario);
        stmt.setString(6, GeneralTools.getTimeStamp(conn));

        // Same sale binding as insert, but starting at 7. The five sale columns land at 7 to 11,
        // and utilidad and recibo at 12 and 13.
        setVenta(stmt, 7);
        stmt.setString(12, getUtilidad_perdida());
        stmt.setString(13, getRecibo());

        // The result of execute is ignored, so an ID_BAJA that matches no row updates nothing and
        // raises no error.
        stmt.execute();
        stmt.close();
    }

    /**
     * Removes only the header row with this idBaja. Its af_bajas_detalle rows and the asset
     * changes they stand for stay as they are unless deleteAllChilds runs for the same id.
     */
    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM af_bajas WHERE ID_BAJA = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdBaja());
        stmt.execute();
        stmt.close();
    }

    /**
     * The baja id is passed as a String and bound with setString; it does not come from this
     * bean's idBaja field.
     */
    public void deleteAllChilds(Connection conn, String id) throws Exception {

        // This must run before the detail delete below. The subquery finds the assets through
        // af_bajas_detalle, so once those rows are gone no asset would be reset. Each listed asset
        // gets fecha_baja '' and id_estado 'A'.
        String sqlAfBajasDetalle = "update af_activos_fijos set fecha_baja = '', id_estado = 'A' where id_activo_fijo in (select id_activo_fijo from af_bajas_detalle where ID_BAJA = ?)";
        PreparedStatement stmt = conn.prepareStatement(sqlAfBajasDetalle);
        stmt.setString(1, id);
        stmt.executeUpdate();
        stmt.close();

        // Then drops the detail rows themselves; the af_bajas header row stays.
        sqlAfBajasDetalle = "delete from af_bajas_detalle where ID_BAJA = ?";
        stmt = conn.prepareStatement(sqlAfBajasDetalle);
        stmt.setString(1, id);
        stmt.executeUpdate();
        stmt.close();
    }

    /**
     * Returns the next header id as text, one above the current maximum: with ids up to 41 it
     * returns "42". On an empty table max is NULL, NULL + 1 stays NULL, getString yields null, and
     * the result becomes "1". Any exception is printed and "0" is returned instead of being
     * thrown, so callers must treat "0" as failure.
     */
    public String LoadMaxId(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(ID_BAJA)  + 1 as max from af_bajas";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate query yields one row; the loop keeps the value of the last row read.
            while (rs.next())
                MaxId = rs.getString("max");
            if (MaxId == null)
                MaxId = "1";
            // The initial empty string is also mapped to "1", which covers the case where no row
            // is read at all.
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

    public String getNombreTipoBaja() {
        return nombreTipoBaja;
    }

    public void setNombreTipoBaja(String nombreTipoBaja) {
        this.nombreTipoBaja = nombreTipoBaja;
    }

    public String getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * idEmpresa is a String here and is bound with setString as column 10 of insert; update never
     * changes it.
     */
    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }
}
