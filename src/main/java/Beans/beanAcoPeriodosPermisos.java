package Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

/**
 * Holds one row of aco_periodos_permisos. Insert and update write only the id, period, user, date,
 * module and vigenteHasta fields. nombrePeriodo and nombreUsuario are carried for display and are
 * never stored here. The four audit fields on this bean are ignored when writing, because the
 * audit columns are filled from the method arguments.
 */
public class beanAcoPeriodosPermisos {

    private Integer idPeriodoPermiso = null;
    private Integer idPeriodo = null;
    private String nombrePeriodo = null;
    private String idUsuario = null;
    private String nombreUsuario = null;
    private java.util.Date fechaDesde = null;
    private java.util.Date fechaHasta = null;
    private Boolean moduloConta = null;
    private Boolean moduloIva = null;
    private Boolean moduloBanco = null;
    private java.util.Date vigenteHasta = null;
    private String idUsuarioCreacion = null;
    private String fechaCreacion = null;
    private String idUsuarioMod = null;
    private String fechaMod = null;

    /**
     * Both arguments are ignored, so every field starts null, as with the no-argument constructor.
     */
    public beanAcoPeriodosPermisos(String id, String descripcion) {
    }

    public beanAcoPeriodosPermisos() {
    }

    /**
     * Sets the idPeriodoPermiso attribute of the beanAcoPeriodosPermisos
     * object
     *
     * @param idPeriodoPermiso The new idPeriodoPermiso value
     */
    public void setIdPeriodoPermiso(Integer idPeriodoPermiso) {
        this.idPeriodoPermiso = idPeriodoPermiso;
    }

    /**
     * Gets the idPeriodoPermiso attribute of the beanAcoPeriodosPermisos
     * object
     *
     * @return The idPeriodoPermiso value
     */
    public Integer getIdPeriodoPermiso() {
        return idPeriodoPermiso;
    }

    /**
     * Sets the idPeriodo attribute of the beanAcoPeriodosPermisos object
     *
     * @param idPeriodo The new idPeriodo value
     */
    public void setIdPeriodo(Integer idPeriodo) {
        this.idPeriodo = idPeriodo;
    }

    /**
     * Gets the idPeriodo attribute of the beanAcoPeriodosPermisos object
     *
     * @return The idPeriodo value
     */
    public Integer getIdPeriodo() {
        return idPeriodo;
    }
    
    /**
     * Sets the nombrePeriodo attribute of the beanAcoPeriodosPermisos object
     *
     * @param nombrePeriodo The new nombrePeriodo value
     */
    public void setNombrePeriodo(String nombrePeriodo) {
        this.nombrePeriodo = nombrePeriodo;
    }

    /**
     * Gets the nombrePeriodo attribute of the beanAcoPeriodosPermisos object
     *
     * @return The nombrePeriodo value
     */
    public String getNombrePeriodo() {
        return nombrePeriodo;
    }

    /**
     * Sets the idUsuario attribute of the beanAcoPeriodosPermisos object
     *
     * @param idUsuario The new idUsuario value
     */
    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    /**
     * Gets the idUsuario attribute of the beanAcoPeriodosPermisos object
     *
     * @return The idUsuario value
     */
    public String getIdUsuario() {
        return idUsuario;
    }

    /**
     * Sets the nombreUsuario attribute of the beanAcoPeriodosPermisos object
     *
     * @param nombreUsuario The new nombreUsuario value
     */
    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    /**
     * Gets the nombreUsuario attribute of the beanAcoPeriodosPermisos object
     *
     * @return The nombreUsuario value
     */
    public String getNombreUsuario() {
        return nombreUsuario;
    }

    /**
     * Sets the fechaDesde attribute of the beanAcoPeriodosPermisos object
     *
     * @param fechaDesde The new fechaDesde value
     */
    public void setFechaDesde(java.util.Date fechaDesde) {
        this.fechaDesde = fechaDesde;
    }

    /**
     * Gets the fechaDesde attribute of the beanAcoPeriodosPermisos object
     *
     * @return The fechaDesde value
     */
    public java.util.Date getFechaDesde() {
        return fechaDesde;
    }

    /**
     * Sets the fechaHasta attribute of the beanAcoPeriodosPermisos object
     *
     * @param fechaHasta The new fechaHasta value
     */
    public void setFechaHasta(java.util.Date fechaHasta) {
        this.fechaHasta = fechaHasta;
    }

    /**
     * Gets the fechaHasta attribute of the beanAcoPeriodosPermisos object
     *
     * @return The fechaHasta value
     */
    public java.util.Date getFechaHasta() {
        return fechaHasta;
    }

    /**
     * Sets the moduloConta attribute of the beanAcoPeriodosPermisos object
     *
     * @param moduloConta The new moduloConta value
     */
    public void setModuloConta(Boolean moduloConta) {
        this.moduloConta = moduloConta;
    }

    /**
     * Gets the moduloConta attribute of the beanAcoPeriodosPermisos object
     *
     * @return The moduloConta value
     */
    public Boolean getModuloConta() {
        return moduloConta;
    }

    /**
     * Sets the moduloIva attribute of the beanAcoPeriodosPermisos object
     *
     * @param moduloIva The new moduloIva value
     */
    public void setModuloIva(Boolean moduloIva) {
        this.moduloIva = moduloIva;
    }

    /**
     * Gets the moduloIva attribute of the beanAcoPeriodosPermisos object
     *
     * @return The moduloIva value
     */
    public Boolean getModuloIva() {
        return moduloIva;
    }

    /**
     * Sets the moduloBanco attribute of the beanAcoPeriodosPermisos object
     *
     * @param moduloBanco The new moduloBanco value
     */
    public void setModuloBanco(Boolean moduloBanco) {
        this.moduloBanco = moduloBanco;
    }

    /**
     * Gets the moduloBanco attribute of the beanAcoPeriodosPermisos object
     *
     * @return The moduloBanco value
     */
    public Boolean getModuloBanco() {
        return moduloBanco;
    }

    /**
     * Sets the vigenteHasta attribute of the beanAcoPeriodosPermisos object
     *
     * @param vigenteHasta The new vigenteHasta value
     */
    public void setVigenteHasta(java.util.Date vigenteHasta) {
        this.vigenteHasta = vigenteHasta;
    }

    /**
     * Gets the vigenteHasta attribute of the beanAcoPeriodosPermisos object
     *
     * @return The vigenteHasta value
     */
    public java.util.Date getVigenteHasta() {
        return vigenteHasta;
    }

    /**
     * Sets the idUsuarioCreacion attribute of the beanAcoPeriodosPermisos
     * object
     *
     * @param idUsuarioCreacion The new idUsuarioCreacion value
     */
    public void setIdUsuarioCreacion(String idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    /**
     * Gets the idUsuarioCreacion attribute of the beanAcoPeriodosPermisos
     * object
     *
     * @return The idUsuarioCreacion value
     */
    public String getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    /**
     * Sets the fechaCreacion attribute of the beanAcoPeriodosPermisos object
     *
     * @param fechaCreacion The new fechaCreacion value
     */
    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    /**
     * Gets the fechaCreacion attribute of the beanAcoPeriodosPermisos object
     *
     * @return The fechaCreacion value
     */
    public String getFechaCreacion() {
        return fechaCreacion;
    }

    /**
     * Sets the idUsuarioMod attribute of the beanAcoPeriodosPermisos object
     *
     * @param idUsuarioMod The new idUsuarioMod value
     */
    public void setIdUsuarioMod(String idUsuarioMod) {
        this.idUsuarioMod = idUsuarioMod;
    }

    /**
     * Gets the idUsuarioMod attribute of the beanAcoPeriodosPermisos object
     *
     * @return The idUsuarioMod value
     */
    public String getIdUsuarioMod() {
        return idUsuarioMod;
    }

    /**
     * Sets the fechaMod attribute of the beanAcoPeriodosPermisos object
     *
     * @param fechaMod The new fechaMod value
     */
    public void setFechaMod(String fechaMod) {
        this.fechaMod = fechaMod;
    }

    /**
     * Gets the fechaMod attribute of the beanAcoPeriodosPermisos object
     *
     * @return The fechaMod value
     */
    public String getFechaMod() {
        return fechaMod;
    }

    /**
     * Two instances are equal when their idPeriodoPermiso values are equal
     *
     * @param b The object to compare with
     * @return true if both ids are equal
     */
    @Override
    public boolean equals(Object b) {
        // An argument of another type, a null argument, or a null id on either side returns false.
        if (b instanceof beanAcoPeriodosPermisos && ((beanAcoPeriodosPermisos) b).getIdPeriodoPermiso() != null
                && ((beanAcoPeriodosPermisos) b).getIdPeriodoPermiso().equals(this.getIdPeriodoPermiso())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return idPeriodoPermiso == null ? 0 : idPeriodoPermiso.hashCode();
    }

    /**
     * Returns the idPeriodoPermiso as a string
     *
     * @return The idPeriodoPermiso value as text
     */
    @Override
    public String toString() {
        // Requires idPeriodoPermiso to be set, otherwise this throws NullPointerException.
        return this.idPeriodoPermiso.toString();
    }

    /**
     * Method adds this Java Object
     *
     * @param conn Database connection which this record will be inserted
     * @exception Exception Exception is thrown by this method if the Record
     * already exists
     */
    public void insert(Connection conn, String idUsuario) throws Exception {

        // The idUsuario parameter shadows the field of the same name. The field fills ID_USUARIO,
        // while the parameter fills both ID_USUARIO_CREACION and ID_USUARIO_MOD.
        String sql = "INSERT INTO aco_periodos_permisos(ID_PERIODO_PERMISO,ID_PERIODO,ID_USUARIO,FECHA_DESDE,"
                + "FECHA_HASTA,MODULO_CONTA,MODULO_IVA,MODULO_BANCO,VIGENTE_HASTA,ID_USUARIO_CREACION,FECHA_CREACION,"
                + "ID_USUARIO_MOD,FECHA_MOD)"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

        PreparedStatement stmt = conn.prepareStatement(sql);

        // The key comes from LoadMaxId, not from idPeriodoPermiso, and is not copied back, so this
        // bean keeps its old id after the insert. If the highest stored id is 41, the row gets 42,
        // and an empty table gives 1. A failed lookup gives "0", which is used as the key as is.
        stmt.setObject(1, Integer.parseInt(this.LoadMaxId(conn)), java.sql.Types.INTEGER);
        stmt.setObject(2, this.getIdPeriodo(), java.sql.Types.INTEGER);
        // This is the field idUsuario, the user the permission belongs to. The method's idUsuario
        // parameter is bound at 10 and 12.
        stmt.setObject(3, this.getIdUsuario(), java.sql.Types.VARCHAR);
        stmt.setObject(4, this.getFechaDesde(), java.sql.Types.DATE);
        stmt.setObject(5, this.getFechaHasta(), java.sql.Types.DATE);
        stmt.setObject(6, this.getModuloConta(), java.sql.Types.BOOLEAN);
        stmt.setObject(7, this.getModuloIva(), java.sql.Types.BOOLEAN);
        stmt.setObject(8, this.getModuloBanco(), java.sql.Types.BOOLEAN);
        stmt.setObject(9, this.getVigenteHasta(), java.sql.Types.DATE);
        stmt.setObject(10, idUsuario, java.sql.Types.VARCHAR);
        // Each audit timestamp comes from its own call to GeneralTools.getTimeStamp and is bound
        // as text, matching the String type of fechaCreacion and fechaMod.
        stmt.setObject(11, GeneralTools.getTimeStamp(conn), java.sql.Types.VARCHAR);
        stmt.setObject(12, idUsuario, java.sql.Types.VARCHAR);
        stmt.setObject(13, GeneralTools.getTimeStamp(conn), java.sql.Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }

    /**
     * Method uploads this java object into the database
     *
     * @param conn Database connection in which this record will be updated
     * @exception Exception Exception is thrown by this method if a Database
     * error occurs
     */
    public void update(Connection conn, String idUsuario) throws Exception {

        // Rewrites every stored column except the key and the creation audit pair, so fields left
        // null on this bean are written as NULL.
        String sql = "UPDATE aco_periodos_permisos SET ID_PERIODO = ?,ID_USUARIO = ?,"
                + "FECHA_DESDE = ?,FECHA_HASTA = ?,MODULO_CONTA = ?,MODULO_IVA = ?,"
                + "MODULO_BANCO = ?,VIGENTE_HASTA = ?,ID_USUARIO_MOD = ?,FECHA_MOD = ? "
                + "WHERE ID_PERIODO_PERMISO = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);

        // JDBC accepts parameters in any order, and index 11 is the WHERE key, the last
        // placeholder. setInt unboxes the id, so a null idPeriodoPermiso throws
        // NullPointerException before anything is sent.
        stmt.setInt(11, this.getIdPeriodoPermiso());
        stmt.setObject(1, this.getIdPeriodo(), java.sql.Types.INTEGER);
        stmt.setObject(2, this.getIdUsuario(), java.sql.Types.VARCHAR);
        stmt.setObject(3, this.getFechaDesde(), java.sql.Types.DATE);
        stmt.setObject(4, this.getFechaHasta(), java.sql.Types.DATE);
        stmt.setObject(5, this.getModuloConta(), java.sql.Types.BOOLEAN);
        stmt.setObject(6, this.getModuloIva(), java.sql.Types.BOOLEAN);
        stmt.setObject(7, this.getModuloBanco(), java.sql.Types.BOOLEAN);
        stmt.setObject(8, this.getVigenteHasta(), java.sql.Types.DATE);
        // The parameter, not the field, goes into ID_USUARIO_MOD; the field went into ID_USUARIO
        // at index 2.
        stmt.setObject(9, idUsuario, java.sql.Types.VARCHAR);
        stmt.setObject(10, GeneralTools.getTimeStamp(conn), java.sql.Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }
    /**
     * Marks the row with activo = 'N' instead of removing it. Only the id is read from this bean,
     * and no audit column is touched.
     */
    public void anular(Connection conn) throws Exception {

        String sql = "update aco_periodos_permisos set activo = 'N' WHERE ID_PERIODO_PERMISO = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);

        stmt.setInt(1, this.getIdPeriodoPermiso());

        stmt.execute();
        stmt.close();
    }

    /**
     * Method deletes this java object from the database
     *
     * @param conn Database connection which this record will be deleted
     * @exception Exception Exception is thrown by this method if a database
     * error
     */
    public void delete(Connection conn) throws Exception {
        // Removes the row outright. The id must be non-null, since setInt unboxes it.
        String sql = "DELETE FROM aco_periodos_permisos WHERE ID_PERIODO_PERMISO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdPeriodoPermiso());
        stmt.execute();
        stmt.close();
    }

    /**
     * Does nothing; this record has no child records to delete
     *
     * @param conn Database connection
     * @param id Id of the parent record
     * @exception Exception Declared for callers, never thrown here
     */
    public void deleteAllChilds(Connection conn, String id) throws Exception {
    }

    /**
     * Method loads the next free id number from the database
     *
     * @param conn Database connection which this record will be inserted
     * @return Maximum ID number in the database plus one, "1" if the table is
     * empty, "0" on error
     */
    public String LoadMaxId(Connection conn) {
        // Any exception inside, including a failed query, is printed and turned into "0" rather
        // than thrown.
        try {
            Statement stmt = conn.createStatement();
            // The aggregate returns a single row. On an empty table max() is NULL, and NULL + 1
            // stays NULL, so it is read back as a null String.
            String sql = "Select max(ID_PERIODO_PERMISO) + 1 as max from aco_periodos_permisos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The loop keeps the value of the last row, which for this query is the only row.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // Covers the empty table, where a null result becomes "1", the first id.
            if (MaxId == null) {
                MaxId = "1";
            }
            // Covers a result with no rows at all, where MaxId keeps its initial "".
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
