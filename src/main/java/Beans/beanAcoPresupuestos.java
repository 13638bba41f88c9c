package Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Holds one row of aco_presupuestos. nombreEmpresa is carried for display and is never stored by
 * insert or update. The audit fields on this bean are not written, because the audit columns are
 * filled from the method arguments instead.
 */
public class beanAcoPresupuestos {

    private Integer idPresupuesto = null;
    private Integer idEmpresa = null;
    private String nombreEmpresa = null;
    private Integer anio = null;
    private String idUsuarioCreacion = null;
    private String fechaCreacion = null;
    private String idUsuarioMod = null;
    private String fechaMod = null;

    /**
     * Constructor; the arguments are ignored
     *
     * @param id Ignored
     * @param descripcion Ignored
     */
    public beanAcoPresupuestos(String id, String descripcion) {
    }
    /**
     * Constructor
     *
     */
    public beanAcoPresupuestos() {
    }

    /**
     * Sets the idPresupuesto attribute of the beanAcoPresupuestos object
     *
     * @param idPresupuesto The new idPresupuesto value
     */
    public void setIdPresupuesto(Integer idPresupuesto) {
        this.idPresupuesto = idPresupuesto;
    }

    /**
     * Gets the idPresupuesto attribute of the beanAcoPresupuestos object
     *
     * @return The idPresupuesto value
     */
    public Integer getIdPresupuesto() {
        return idPresupuesto;
    }

    /**
     * Sets the idEmpresa attribute of the beanAcoPresupuestos object
     *
     * @param idEmpresa The new idEmpresa value
     */
    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * Gets the idEmpresa attribute of the beanAcoPresupuestos object
     *
     * @return The idEmpresa value
     */
    public Integer getIdEmpresa() {
        return idEmpresa;
    }
    
    /**
     * Sets the nombreEmpresa attribute of the beanAcoPresupuestos object
     *
     * @param nombreEmpresa The new nombreEmpresa value
     */
    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    /**
     * Gets the nombreEmpresa attribute of the beanAcoPresupuestos object
     *
     * @return The nombreEmpresa value
     */
    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    /**
     * Sets the anio attribute of the beanAcoPresupuestos object
     *
     * @param anio The new anio value
     */
    public void setAnio(Integer anio) {
        this.anio = anio;
    }

    /**
     * Gets the anio attribute of the beanAcoPresupuestos object
     *
     * @return The anio value
     */
    public Integer getAnio() {
        return anio;
    }

    /**
     * Sets the idUsuarioCreacion attribute of the beanAcoPresupuestos object
     *
     * @param idUsuarioCreacion The new idUsuarioCreacion value
     */
    public void setIdUsuarioCreacion(String idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    /**
     * Gets the idUsuarioCreacion attribute of the beanAcoPresupuestos object
     *
     * @return The idUsuarioCreacion value
     */
    public String getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    /**
     * Sets the fechaCreacion attribute of the beanAcoPresupuestos object
     *
     * @param fechaCreacion The new fechaCreacion value
     */
    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    /**
     * Gets the fechaCreacion attribute of the beanAcoPresupuestos object
     *
     * @return The fechaCreacion value
     */
    public String getFechaCreacion() {
        return fechaCreacion;
    }

    /**
     * Sets the idUsuarioMod attribute of the beanAcoPresupuestos object
     *
     * @param idUsuarioMod The new idUsuarioMod value
     */
    public void setIdUsuarioMod(String idUsuarioMod) {
        this.idUsuarioMod = idUsuarioMod;
    }

    /**
     * Gets the idUsuarioMod attribute of the beanAcoPresupuestos object
     *
     * @return The idUsuarioMod value
     */
    public String getIdUsuarioMod() {
        return idUsuarioMod;
    }

    /**
     * Sets the fechaMod attribute of the beanAcoPresupuestos object
     *
     * @param fechaMod The new fechaMod value
     */
    public void setFechaMod(String fechaMod) {
        this.fechaMod = fechaMod;
    }

    /**
     * Gets the fechaMod attribute of the beanAcoPresupuestos object
     *
     * @return The fechaMod value
     */
    public String getFechaMod() {
        return fechaMod;
    }

    /**
     * Two instances are equal when their idPresupuesto values are equal
     *
     * @param  b              The object to compare with
     * @return true if both ids are equal
     */
    @Override
    public boolean equals(Object b) {
        // The argument must be an instance of this class with a non-null idPresupuesto, since it
        // is cast unchecked and equals is called on its id. A null argument returns false.
        if (b != null && ((beanAcoPresupuestos) b).getIdPresupuesto().equals(this.getIdPresupuesto())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the idPresupuesto as a string
     *
     * @return The idPresupuesto value as text
     */
    @Override
    public String toString() {
        // Requires idPresupuesto to be set, otherwise this throws NullPointerException.
        return this.idPresupuesto.toString();
    }

    /**
     * Method adds this Java Object
     *
     * @param  conn               Database connection which this record will be inserted
     * @exception  Exception      Exception is thrown by this method if the Record already  exists
     */
    public void insert(Connection conn, String idUsuario) throws Exception {

        // Both ID_USUARIO_CREACION and ID_USUARIO_MOD take the idUsuario argument; this class has
        // no idUsuario field.
        String sql = "INSERT INTO aco_presupuestos(ID_PRESUPUESTO,ID_EMPRESA,ANIO,ID_USUARIO_CREACION,FECHA_CREACION,"
                + "ID_USUARIO_MOD,FECHA_MOD)"
                + "values(?,?,?,?,?,?,?)";

        PreparedStatement stmt = conn.prepareStatement(sql);

        // The key comes from LoadMaxId, not from idPresupuesto, and is not stored back in this
        // bean. If the highest stored id is 7, the row gets 8, and an empty table gives 1. A
        // failed lookup gives "0", which is used as is.
        stmt.setObject(1, Integer.parseInt(this.LoadMaxId(conn)), java.sql.Types.INTEGER);
        stmt.setObject(2, this.getIdEmpresa(), java.sql.Types.INTEGER);
        stmt.setObject(3, this.getAnio(), java.sql.Types.INTEGER);
        stmt.setObject(4, idUsuario, java.sql.Types.VARCHAR);
        // Each audit timestamp is its own GeneralTools.getTimeStamp call, bound as text to match
        // the String audit fields.
        stmt.setObject(5, GeneralTools.getTimeStamp(conn), java.sql.Types.VARCHAR);
        stmt.setObject(6, idUsuario, java.sql.Types.VARCHAR);
        stmt.setObject(7, GeneralTools.getTimeStamp(conn), java.sql.Types.VARCHAR);
        stmt.execute();
        stmt.close();

    }

    /**
     * Method uploads this java object into the database
     *
     * @param  conn                   Database connection in which this record will be updated
     * @exception  Exception          Exception is thrown by this method if a Database error occurs
     */
    public void update(Connection conn, String idUsuario) throws Exception {

        // The creation audit columns are left as they were. Only ID_EMPRESA, ANIO and the
        // modification pair change, and a null field is written as NULL.
        String sql = "UPDATE aco_presupuestos SET ID_EMPRESA = ?,ANIO = ?,"
                + "ID_USUARIO_MOD = ?,FECHA_MOD = ? "
                + "WHERE ID_PRESUPUESTO = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);

        // Index 5 is the WHERE key, and JDBC allows binding in any order. setInt unboxes the id,
        // so a null idPresupuesto throws NullPointerException before execution.
        stmt.setInt(5, this.getIdPresupuesto());
        stmt.setObject(1, this.getIdEmpresa(), java.sql.Types.INTEGER);
        stmt.setObject(2, this.getAnio(), java.sql.Types.INTEGER);
        stmt.setObject(3, idUsuario, java.sql.Types.VARCHAR);
        stmt.setObject(4, GeneralTools.getTimeStamp(conn), java.sql.Types.VARCHAR);

        stmt.execute();
        stmt.close();

    }

    /**
     * Marks the row with activo = 'N' instead of deleting it. Only the id is read, and no audit
     * column changes.
     */
    public void anular(Connection conn) throws Exception {

        String sql = "update aco_presupuestos set activo = 'N' WHERE ID_PRESUPUESTO = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);

        stmt.setInt(1, this.getIdPresupuesto());

        stmt.execute();
        stmt.close();
    }

    /**
     * Method deletes this java object from the database
     *
     * @param  conn               Database connection which this record will be deleted
     * @exception  Exception      Exception is thrown by this method if a database error
     */
    public void delete(Connection conn) throws Exception {
        // Removes the row outright. The bean's id must be non-null because setInt unboxes it.
        String sql = "DELETE FROM aco_presupuestos WHERE ID_PRESUPUESTO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdPresupuesto());
        stmt.execute();
        stmt.close();
    }

    /**
     * Does nothing; no child records are deleted here
     *
     * @param  conn           Database connection
     * @param  id             Id of the parent record
     * @exception  Exception  Declared for callers, never thrown here
     */
    public void deleteAllChilds(Connection conn, String id) throws Exception {
    }

    /**
     * Method loads the next free id number from the database
     *
     * @param  conn             Database connection which this record will be inserted
     * @return                  Maximum ID number in the database plus one, "1" if the table is empty, "0" on error
     */
    public String LoadMaxId(Connection conn) {
        // Any exception inside is printed and turned into "0" rather than thrown.
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(ID_PRESUPUESTO) + 1 as max from aco_presupuestos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // max() over an empty table is NULL, and NULL + 1 stays NULL, so null here means no
            // rows yet and the first id is "1".
            if (MaxId == null) {
                MaxId = "1";
            }
            // MaxId keeps its initial "" only when the query returns no row at all, and that case
            // is treated like an empty table.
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
