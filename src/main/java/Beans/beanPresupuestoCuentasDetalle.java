/*
 * Maps one row of aco_presupuestos_cuentas_detalle to a bean and writes it back through JDBC.
 * insert gets the new key from LoadMaxId on the same connection before it binds the other columns.
 * update, anular and delete all key on idPresupuestoCuentaDetalle, so that id must be set first or
 * setInt throws on unboxing. Each write method prepares, executes and closes its own statement,
 * and commit and connection handling stay with the caller. None of the shown methods reads the
 * idUsuario parameter.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

/**
 * Row of aco_presupuestos_cuentas_detalle. nombrePresupuestoCuenta and mesTexto live only in the
 * bean; insert and update never write them.
 */
public class beanPresupuestoCuentasDetalle {

    /**
     * The id fields and amounts are boxed so an unset value can stay null, and the write methods
     * then bind it as SQL NULL.
     */
    private Integer idPresupuestoCuentaDetalle = null;
    private Integer idPresupuestoCuenta = null;
    private String nombrePresupuestoCuenta = null;
    /**
     * The month is kept and bound as VARCHAR exactly as held, and no format is checked here.
     */
    private String mes = null;
    private Double debe = null;
    private Double haber = null;
    private String mesTexto = null;

    public beanPresupuestoCuentasDetalle(String id, String descripcion) {
    }

    public beanPresupuestoCuentasDetalle() {
    }

    public void setIdPresupuestoCuentaDetalle(Integer idPresupuestoCuentaDetalle) {
        this.idPresupuestoCuentaDetalle = idPresupuestoCuentaDetalle;
    }

    public Integer getIdPresupuestoCuentaDetalle() {
        return idPresupuestoCuentaDetalle;
    }

    public void setIdPresupuestoCuenta(Integer idPresupuestoCuenta) {
        this.idPresupuestoCuenta = idPresupuestoCuenta;
    }

    public Integer getIdPresupuestoCuenta() {
        return idPresupuestoCuenta;
    }

    public void setNombrePresupuestoCuenta(String nombrePresupuestoCuenta) {
        this.nombrePresupuestoCuenta = nombrePresupuestoCuenta;
    }

    public String getNombrePresupuestoCuenta() {
        return nombrePresupuestoCuenta;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getMes() {
        return mes;
    }

    public void setDebe(Double debe) {
        this.debe = debe;
    }

    public Double getDebe() {
        return debe;
    }

    public void setHaber(Double haber) {
        this.haber = haber;
    }

    public Double getHaber() {
        return haber;
    }

    /**
     * Equality goes by idPresupuestoCuentaDetalle alone, so two beans for the same row match even
     * when mes, debe or haber differ. Both ids must be set.
     */
    public boolean equals(Object b) {
        // A non-null argument of another class fails the cast with ClassCastException instead of
        // returning false.
        if ((b != null) && (((beanPresupuestoCuentasDetalle) b).getIdPresupuestoCuentaDetalle().equals(this.getIdPresupuestoCuentaDetalle()))) {
            return true;
        }
        return false;
    }

    /**
     * Returns the id, not a name, and the id must be set before the bean is shown.
     */
    public String toString() {
        return idPresupuestoCuentaDetalle.toString();
    }

    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO aco_presupuestos_cuentas_detalle(ID_PRESUPUESTO_CUENTA_DETALLE,ID_PRESUPUESTO_CUENTA,MES,DEBE,HABER)values(?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The new key comes from LoadMaxId just before the insert, so any
        // idPresupuestoCuentaDetalle already set on this bean is not written.
        stmt.setObject(1, Integer.parseInt(LoadMaxId(conn)), Types.INTEGER);
        // setObject with an explicit SQL type sends a null Integer, String or Double as SQL NULL
        // of that type.
        stmt.setObject(2, getIdPresupuestoCuenta(), Types.INTEGER);
        stmt.setObject(3, getMes(), Types.VARCHAR);
        stmt.setObject(4, getDebe(), Types.DOUBLE);
        stmt.setObject(5, getHaber(), Types.DOUBLE);
        stmt.execute();
        stmt.close();
    }

    public void update(Connection conn, String idUsuario) throws Exception {
        // Every mapped column is overwritten, so a field left null on the bean writes NULL over
        // the stored value.
        String sql = "UPDATE aco_presupuestos_cuentas_detalle SET ID_PRESUPUESTO_CUENTA = ?,MES = ?,DEBE = ?,HABER = ? WHERE ID_PRESUPUESTO_CUENTA_DETALLE = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // JDBC binds by placeholder index, so setting the WHERE key (5) first doesn't change the
        // statement.
        stmt.setInt(5, getIdPresupuestoCuentaDetalle());
        stmt.setObject(1, getIdPresupuestoCuenta(), Types.INTEGER);
        stmt.setObject(2, getMes(), Types.VARCHAR);
        stmt.setObject(3, getDebe(), Types.DOUBLE);
        stmt.setObject(4, getHaber(), Types.DOUBLE);
        stmt.execute();
        stmt.close();
    }

    public void anular(Connection conn) throws Exception {
        // A null id throws on unboxing at setInt before the statement runs.
        String sql = "update aco_presupuestos_cuentas_detalle set activo = 'N' WHERE ID_PRESUPUESTO_CUENTA_DETALLE = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdPresupuestoCuentaDetalle());
        stmt.execute();
        stmt.close();
    }

    public void delete(Connection conn) throws Exception {
        // Removes the row for this bean's id only, and the bean keeps its field values afterwards.
        String sql = "DELETE FROM aco_presupuestos_cuentas_detalle WHERE ID_PRESUPUESTO_CUENTA_DETALLE = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdPresupuestoCuentaDetalle());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception {
    }

    /**
     * Returns the next key as text. A max of 41 gives "42", and an empty table yields SQL NULL and
     * so "1". Any error is printed and "0" is returned.
     */
    public String LoadMaxId(Connection conn) {
        try {

            Statement stmt = conn.createStatement();
            String sql = "Select max(ID_PRESUPUESTO_CUENTA_DETALLE) + 1 as max from aco_presupuestos_cuentas_detalle";
            // The SQL is printed to standard output on every call.
            System.out.println(sql);
            String MaxId = "";

            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate returns one row, and the loop keeps its value.
            while (rs.next()) {
                // getString returns null when the aggregate is NULL, which is the empty-table case
                // handled just below.
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            // A blank value is also turned into "1", so Integer.parseInt in insert never gets an
            // empty string from this method.
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            // insert parses this "0" and writes key 0 instead of stopping.
            return "0";
        }
    }

    public String getMesTexto() {
        return this.mesTexto;
    }

    public void setMesTexto(String mesTexto) {
        this.mesTexto = mesTexto;
    }

}
