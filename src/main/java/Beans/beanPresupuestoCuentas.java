/*
 * Holds one link between a budget, an account code and a cost centre in aco_presupuestos_cuentas,
 * and writes it through JDBC on a Connection the caller supplies. insert takes its key from
 * LoadMaxId, which reads the current maximum and adds one. The bean's own idPresupuestoCuenta is
 * used only by update, anular, delete, equals, hashCode and toString. Detail rows in
 * aco_presupuestos_cuentas_detalle share the same key. deleteAllChilds clears them by an id passed
 * in and delete removes only the parent, and neither calls the other, so removing both takes both
 * calls. No method commits or closes the connection.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Holds one row of aco_presupuestos_cuentas. Only the id, idPresupuesto, idCodigoCuenta,
 * idCentroCosto and esGlobal are written. The nombre fields and the two totals are carried for
 * display and are never stored here.
 */
public class beanPresupuestoCuentas {

    /**
     * Key of the row, null until set. update, anular and delete unbox it for setInt, and toString
     * dereferences it directly, so all of them need it set.
     */
    private Integer idPresupuestoCuenta = null;
    private Integer idPresupuesto = null;
    private String nombrePresupuesto = null;
    /**
     * idPresupuesto, idCodigoCuenta and idCentroCosto are written through setObject with
     * Types.INTEGER, so an unset value is stored as NULL rather than throwing.
     */
    private Integer idCodigoCuenta;
    private String nombreCodigoCuenta;
    private Integer idCentroCosto;
    private String nombreCentroCosto;
    /**
     * A boxed Boolean bound as Types.BOOLEAN, so null writes NULL rather than false.
     */
    private Boolean esGlobal = null;
    
    /**
     * Nothing in this class computes these totals; they stay null until their setters are called.
     */
    private Double totalDebe;
    private Double totalHaber;

    /**
     * Constructor; the arguments are ignored
     *
     * @param id Ignored
     * @param descripcion Ignored
     */
    public beanPresupuestoCuentas(String id, String descripcion) {
    }
    /**
     * Constructor
     *
     */
    public beanPresupuestoCuentas() {
    }

    /**
     * Sets the idPresupuestoCuenta attribute of the beanPresupuestoCuentas object
     *
     * @param idPresupuestoCuenta The new idPresupuestoCuenta value
     */
    public void setIdPresupuestoCuenta(Integer idPresupuestoCuenta) {
        this.idPresupuestoCuenta = idPresupuestoCuenta;
    }

    /**
     * Gets the idPresupuestoCuenta attribute of the beanPresupuestoCuentas object
     *
     * @return The idPresupuestoCuenta value
     */
    public Integer getIdPresupuestoCuenta() {
        return idPresupuestoCuenta;
    }

    /**
     * Sets the idPresupuesto attribute of the beanPresupuestoCuentas object
     *
     * @param idPresupuesto The new idPresupuesto value
     */
    public void setIdPresupuesto(Integer idPresupuesto) {
        this.idPresupuesto = idPresupuesto;
    }

    /**
     * Gets the idPresupuesto attribute of the beanPresupuestoCuentas object
     *
     * @return The idPresupuesto value
     */
    public Integer getIdPresupuesto() {
        return idPresupuesto;
    }
    
    /**
     * Sets the nombrePresupuesto attribute of the beanPresupuestoCuentas object
     *
     * @param nombrePresupuesto The new nombrePresupuesto value
     */
    public void setNombrePresupuesto(String nombrePresupuesto) {
        this.nombrePresupuesto = nombrePresupuesto;
    }

    /**
     * Gets the nombrePresupuesto attribute of the beanPresupuestoCuentas object
     *
     * @return The nombrePresupuesto value
     */
    public String getNombrePresupuesto() {
        return nombrePresupuesto;
    }

    /**
     * Sets the idCodigoCuenta attribute of the beanPresupuestoCuentas object
     *
     * @param idCodigoCuenta The new idCodigoCuenta value
     */
    public void setIdCodigoCuenta(Integer idCodigoCuenta) {
        this.idCodigoCuenta = idCodigoCuenta;
    }

    /**
     * Gets the idCodigoCuenta attribute of the beanPresupuestoCuentas object
     *
     * @return The idCodigoCuenta value
     */
    public Integer getIdCodigoCuenta() {
        return idCodigoCuenta;
    }

    /**
     * Sets the nombreCodigoCuenta attribute of the beanPresupuestoCuentas object
     *
     * @param nombreCodigoCuenta The new nombreCodigoCuenta value
     */
    public void setNombreCodigoCuenta(String nombreCodigoCuenta) {
        this.nombreCodigoCuenta = nombreCodigoCuenta;
    }

    /**
     * Gets the nombreCodigoCuenta attribute of the beanPresupuestoCuentas object
     *
     * @return The nombreCodigoCuenta value
     */
    public String getNombreCodigoCuenta() {
        return nombreCodigoCuenta;
    }

    /**
     * Sets the idCentroCosto attribute of the beanPresupuestoCuentas object
     *
     * @param idCentroCosto The new idCentroCosto value
     */
    public void setIdCentroCosto(Integer idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    /**
     * Gets the idCentroCosto attribute of the beanPresupuestoCuentas object
     *
     * @return The idCentroCosto value
     */
    public Integer getIdCentroCosto() {
        return idCentroCosto;
    }

    /**
     * Sets the nombreCentroCosto attribute of the beanPresupuestoCuentas object
     *
     * @param nombreCentroCosto The new nombreCentroCosto value
     */
    public void setNombreCentroCosto(String nombreCentroCosto) {
        this.nombreCentroCosto = nombreCentroCosto;
    }

    /**
     * Gets the nombreCentroCosto attribute of the beanPresupuestoCuentas object
     *
     * @return The nombreCentroCosto value
     */
    public String getNombreCentroCosto() {
        return nombreCentroCosto;
    }

    /**
     * Sets the esGlobal attribute of the beanPresupuestoCuentas object
     *
     * @param esGlobal The new esGlobal value
     */
    public void setEsGlobal(Boolean esGlobal) {
        this.esGlobal = esGlobal;
    }

    /**
     * Gets the esGlobal attribute of the beanPresupuestoCuentas object
     *
     * @return The esGlobal value
     */
    public Boolean getEsGlobal() {
        return esGlobal;
    }

    /**
     * Two instances are equal when their idPresupuestoCuenta values are equal
     *
     * @param  b              The object to compare with
     * @return true if both ids are equal
     */
    @Override
    public boolean equals(Object b) {
        // A null argument, an object of another type, or a bean without idPresupuestoCuenta
        // returns false, unless it is this same instance.
        if (b == this || b instanceof beanPresupuestoCuentas && ((beanPresupuestoCuentas) b).getIdPresupuestoCuenta() != null
                && ((beanPresupuestoCuentas) b).getIdPresupuestoCuenta().equals(this.getIdPresupuestoCuenta())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hash code based on idPresupuestoCuenta, consistent with equals
     *
     * @return The hash code
     */
    @Override
    public int hashCode() {
        // An Integer hashes to its own value, so id 42 gives 42. A null id gives 0, the same as id
        // 0, which keeps hashCode consistent with equals.
        return idPresupuestoCuenta == null ? 0 : idPresupuestoCuenta.hashCode();
    }

    /**
     * Returns the idPresupuestoCuenta as a string
     *
     * @return The idPresupuestoCuenta value as text
     */
    @Override
    public String toString() {
        // Requires idPresupuestoCuenta to be set, otherwise this throws NullPointerException.
        return this.idPresupuestoCuenta.toString();
    }

    /**
     * Method adds this Java Object
     *
     * @param  conn               Database connection which this record will be inserted
     * @exception  Exception      Exception is thrown by this method if the Record already  exists
     */
    public void insert(Connection conn, String idUsuario) throws Exception {

        // Unlike the other aco tables, this insert writes no audit columns, and the idUsuario
        // argument is not used.
        String sql = "INSERT INTO aco_presupuestos_cuentas(ID_PRESUPUESTO_CUENTA,ID_PRESUPUESTO,"
                + "ID_CODIGO_CUENTA,ID_CENTRO_COSTO,ES_GLOBAL)"
                + "values(?,?,?,?,?)";

        // The five placeholders follow the column list in order, and each is bound with setObject
        // and an explicit type.
        PreparedStatement stmt = conn.prepareStatement(sql);

        // The key comes from LoadMaxId, not from idPresupuestoCuenta, and is not copied back to
        // this bean. If the highest stored id is 120, the row gets 121, and an empty table gives
        // 1. A failed lookup gives "0", which is used as is.
        stmt.setObject(1, Integer.parseInt(this.LoadMaxId(conn)), java.sql.Types.INTEGER);
        stmt.setObject(2, this.getIdPresupuesto(), java.sql.Types.INTEGER);
        stmt.setObject(3, this.getIdCodigoCuenta(), java.sql.Types.INTEGER);
        stmt.setObject(4, this.getIdCentroCosto(), java.sql.Types.INTEGER);
        // For example, esGlobal true binds the BOOLEAN value true, and an unset esGlobal binds
        // NULL.
        stmt.setObject(5, this.getEsGlobal(), java.sql.Types.BOOLEAN);
        stmt.execute();
        // Runs on the caller's connection, so when the row is committed depends on that
        // connection.
        stmt.close();

    }

    /**
     * Method uploads this java object into the database
     *
     * @param  conn                   Database connection in which this record will be updated
     * @exception  Exception          Exception is thrown by this method if a Database error occurs
     */
    public void update(Connection conn, String idUsuario) throws Exception {

        // The idUsuario argument is not used. Every listed column is overwritten, with NULL where
        // the field is unset.
        String sql = "UPDATE aco_presupuestos_cuentas SET ID_PRESUPUESTO = ?,"
                + "ID_CODIGO_CUENTA = ?,ID_CENTRO_COSTO = ?,ES_GLOBAL = ? "
                + "WHERE ID_PRESUPUESTO_CUENTA = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);

        // Index 5 is the WHERE key, bound first, which JDBC allows. setInt unboxes the id, so a
        // null idPresupuestoCuenta throws NullPointerException before execution.
        stmt.setInt(5, this.getIdPresupuestoCuenta());
        stmt.setObject(1, this.getIdPresupuesto(), java.sql.Types.INTEGER);
        stmt.setObject(2, this.getIdCodigoCuenta(), java.sql.Types.INTEGER);
        stmt.setObject(3, this.getIdCentroCosto(), java.sql.Types.INTEGER);
        stmt.setObject(4, this.getEsGlobal(), java.sql.Types.BOOLEAN);
        // A key that matches no row leaves the table unchanged and raises no error.
        stmt.execute();
        stmt.close();

    }

    /**
     * Marks the row with activo = 'N' instead of removing it. Only the id is read from this bean.
     */
    public void anular(Connection conn) throws Exception {

        String sql = "update aco_presupuestos_cuentas set activo = 'N' WHERE ID_PRESUPUESTO_CUENTA = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);

        // The same unboxing rule applies here: a null idPresupuestoCuenta throws before the
        // statement runs.
        stmt.setInt(1, this.getIdPresupuestoCuenta());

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
        // Only this row is removed. Rows in aco_presupuestos_cuentas_detalle are left alone here,
        // and removing them is the job of deleteAllChilds.
        String sql = "DELETE FROM aco_presupuestos_cuentas WHERE ID_PRESUPUESTO_CUENTA = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // This unboxing also requires a non-null id. The delete never runs when the id is missing.
        stmt.setInt(1, this.getIdPresupuestoCuenta());
        stmt.execute();
        stmt.close();
    }

    /**
     * Delete all the detail records that are dependent upon this record
     *
     * @param  conn           Database connection
     * @param  id             Id of the parent record
     * @exception  Exception  Exception is thrown if a database error occurs
     */
    public void deleteAllChilds(Connection conn, String id) throws Exception {
        // Removes every detail row of the given ID_PRESUPUESTO_CUENTA. The key comes from the id
        // argument, not from this bean, and is bound as text. An id that matches no row removes
        // nothing.
        String sqlPresupuestoCuentasDetalle = "delete from aco_presupuestos_cuentas_detalle where ID_PRESUPUESTO_CUENTA = ?";
        PreparedStatement stmt = conn.prepareStatement(sqlPresupuestoCuentasDetalle);
        stmt.setString(1, id);
        // executeUpdate returns the count of removed detail rows, and that count is discarded
        // here.
        stmt.executeUpdate();
        stmt.close();        
        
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
            // For example, stored ids 3, 8 and 120 give "121". The value comes back as text, so
            // the caller parses it, as insert does with Integer.parseInt.
            String sql = "Select max(ID_PRESUPUESTO_CUENTA) + 1 as max from aco_presupuestos_cuentas";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // An aggregate query without GROUP BY returns one row, so this loop normally runs once
            // and keeps that value.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // max() over an empty table is NULL, and NULL + 1 stays NULL, so a null result means
            // no rows yet and the first id is "1".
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
            // The error is printed to standard output and not rethrown, so callers cannot tell a
            // failure from a real "0" except by the printed text.
            System.out.println(e);
            return "0";
        }
    }

    /**
     * @return the totalDebe
     */
    public Double getTotalDebe() {
        return totalDebe;
    }

    /**
     * @param totalDebe the totalDebe to set
     */
    public void setTotalDebe(Double totalDebe) {
        this.totalDebe = totalDebe;
    }

    /**
     * @return the totalHaber
     */
    public Double getTotalHaber() {
        return totalHaber;
    }

    /**
     * @param totalHaber the totalHaber to set
     */
    public void setTotalHaber(Double totalHaber) {
        this.totalHaber = totalHaber;
    }
}
