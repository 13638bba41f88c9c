package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Objects;

/*
 *
 * @Contenedora de datos de tabla aco_acciones_tipo_transaccion
 */
public class beanAcoAccionesTipoTransaccion {

    /**
     * Holds one row of aco_acciones_tipo_transaccion. estado defaults to "A", and insert writes
     * that value when the caller sets nothing.
     */
    private Integer idTipoTransaccion = null;
    private String transaccion = null;
    private String estado = "A";

    //constructor con parametros
    public beanAcoAccionesTipoTransaccion(String id, String descripcion) {
        // A null or non-numeric id leaves idTipoTransaccion null, but the description is still
        // stored.
        try {
            idTipoTransaccion = Integer.parseInt(id);
        } catch (Exception ex) {
        }
        transaccion = descripcion;
    }

    //constructor por defecto
    public beanAcoAccionesTipoTransaccion() {
    }

    public void setIdTipoTransaccion(Integer idTipoTransaccion) {
        this.idTipoTransaccion = idTipoTransaccion;
    }

    public Integer getIdTipoTransaccion() {
        return idTipoTransaccion;
    }

    public void setTransaccion(String transaccion) {
        this.transaccion = transaccion;
    }

    public String getTransaccion() {
        return transaccion;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstado() {
        return estado;
    }

    @Override
    public boolean equals(Object b) {

        try {
            // Equal when the ids match, including when both are null. A null argument or another
            // class is caught and gives false.
            if (Objects.equals(((beanAcoAccionesTipoTransaccion) b).getIdTipoTransaccion(), this.getIdTipoTransaccion())) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public String toString() {
        // The transaction name is the text shown for this object. It is null when never set.
        return transaccion;
    }

    /**
     * Inserta un registro nuevo en la tabla aco_acciones_tipo_transaccion <br>
     *
     * @param conn Es el objeto de coneccion a la base de datos.
     * @param userName El usuario que realiza la accion.
     */
    public void insert(Connection conn, String userName) throws Exception {
        String sql = "INSERT INTO aco_acciones_tipo_transaccion"
                + "(ID_TIPO_TRANSACCION,TRANSACCION,ESTADO)"
                + "values(?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The new id is the table maximum plus one, or 1 for an empty table. It is 0 when
        // LoadMaxId fails.
        stmt.setObject(1, Integer.parseInt(LoadMaxId(conn)), Types.INTEGER);
        stmt.setObject(2, this.getTransaccion(), Types.VARCHAR);
        stmt.setObject(3, this.getEstado(), Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }

    /**
     * actualiza un registro en la tabla aco_acciones_tipo_transaccion<br>
     *
     * @param conn Objeto de conneccion a la base de datos
     * @param userName El usuario que realiza la transaccion.
     */
    public void update(Connection conn, String userName) throws Exception {
        String sql = "UPDATE aco_acciones_tipo_transaccion SET "
                + "TRANSACCION = ?,ESTADO = ? "
                + "WHERE "
                + "ID_TIPO_TRANSACCION = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The id fills the third placeholder, after TRANSACCION and ESTADO. A null id throws
        // NullPointerException on unboxing.
        stmt.setInt(3, this.getIdTipoTransaccion());
        stmt.setObject(1, this.getTransaccion(), Types.VARCHAR);
        stmt.setObject(2, this.getEstado(), Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }

    public void anular(Connection conn) throws Exception {
        // Deactivates the type by setting ESTADO to 'N'. The row is kept.
        String sql = "update aco_acciones_tipo_transaccion set ESTADO = 'N' WHERE "
                + "ID_TIPO_TRANSACCION = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdTipoTransaccion());
        stmt.execute();
        stmt.close();
    }

    /**
     * Elimina un registro en la tabla aco_acciones_tipo_transaccion<br>
     *
     * @param conn Objeto de conneccion a la base de datos
     */
    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM aco_acciones_tipo_transaccion WHERE "
                + "ID_TIPO_TRANSACCION = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdTipoTransaccion());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String idTipoTransaccion) throws Exception {
    }

    /**
     * Obtiene el codigo maximo de la tabla de
     * aco_acciones_tipo_transaccion<br>
     *
     * @param Objeto de conneccion a la base de datos.
     * @return Retorn el valor del codigo maximo+1 de la tabla
     * aco_acciones_tipo_transaccion.
     */
    public String LoadMaxId(Connection Conn) {
        try {

            Statement stmt = Conn.createStatement();
            // An empty table gives NULL, which becomes "1". A highest id of 4 gives "5".
            String sql = "Select max(ID_TIPO_TRANSACCION) + 1 as max from aco_acciones_tipo_transaccion";
            System.out.println(sql);
            String MaxId = "";

            ResultSet rs = stmt.executeQuery(sql);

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
            // Failures are printed and "0" is returned instead of throwing.
            System.out.println(e);
            return "0";

        }

    }
}
