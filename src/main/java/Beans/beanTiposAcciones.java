/*
 * Maps one row of aco_acciones_tipo_acciones, a share type with its state, voting flag and
 * editable flag, and writes it through JDBC. insert takes the next ID_TIPO_ACCIONES from
 * LoadMaxId, then binds tipo, estado, voto and editable. update writes the same columns for the
 * row keyed by idTipoAcciones, and it puts EDITABLE into the SQL text instead of a placeholder.
 * anular sets ESTADO to 'N' while delete removes the row, and both need the id set. Each method
 * opens and closes its own statement, and commits belong to the caller.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Objects;

/*
 *
 * @Contenedora de datos de tabla aco_acciones_tipo_acciones
 */
public class beanTiposAcciones {

    /**
     * Holds one row of aco_acciones_tipo_acciones. The defaults estado "A", voto "S" and editable
     * false are what insert writes when the caller sets nothing.
     */
    private Integer idTipoAcciones = null;
    private String tipo = null;
    /**
     * anular writes 'N' to the database but does not change this field, so the bean keeps its old
     * estado until it is reloaded.
     */
    private String estado = "A";
    private boolean editable = false;
    private String voto="S";

    //constructor con parametros
    public beanTiposAcciones(String id, String tipo) {
        // A null or non-numeric id leaves idTipoAcciones null, but tipo is still set.
        try {
            idTipoAcciones = Integer.parseInt(id);
        } catch (Exception ex) {
        }
        this.tipo = tipo;
    }

    //constructor por defecto
    public beanTiposAcciones() {
    }

    public void setIdTipoAcciones(Integer idTipoAcciones) {
        this.idTipoAcciones = idTipoAcciones;
    }

    public Integer getIdTipoAcciones() {
        return idTipoAcciones;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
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
            // Equal when the ids match. Objects.equals treats two null ids as equal. A null
            // argument or another class ends in an exception that is caught, so the result is
            // false.
            if (Objects.equals(((beanTiposAcciones) b).getIdTipoAcciones(), this.getIdTipoAcciones())) {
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
        // The type name is the text shown for this object. It is null when tipo was never set.
        return tipo;
    }

    /**
     * Inserta un registro nuevo en la tabla aco_acciones_tipo_acciones <br>
     *
     * @param conn Es el objeto de coneccion a la base de datos.
     * @param userName El usuario que realiza la accion.
     */
    public void insert(Connection conn, String userName) throws Exception {
        // Any id already set on the bean is not written. The row gets the LoadMaxId value, and
        // this object keeps its old idTipoAcciones afterwards.
        String sql = "INSERT INTO aco_acciones_tipo_acciones"
                + "(ID_TIPO_ACCIONES,TIPO,ESTADO,VOTO,EDITABLE)"
                + "values(?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The new id is the table maximum plus one, or 1 for an empty table. It is 0 when
        // LoadMaxId fails.
        stmt.setObject(1, Integer.parseInt(LoadMaxId(conn)), Types.INTEGER);
        stmt.setObject(2, this.getTipo(), Types.VARCHAR);
        stmt.setObject(3, this.getEstado(), Types.VARCHAR);
        stmt.setObject(4, this.getVoto(), Types.VARCHAR);
        // The boolean is sent with target type TINYINT.
        stmt.setObject(5, isEditable(), Types.TINYINT);
        stmt.execute();
        stmt.close();
    }

    /**
     * actualiza un registro en la tabla aco_acciones_tipo_acciones<br>
     *
     * @param conn Objeto de conneccion a la base de datos
     * @param userName El usuario que realiza la transaccion.
     */
    public void update(Connection conn, String userName) throws Exception {
        // isEditable() is joined into the text, so the SQL holds the literal true or false. Only
        // placeholders 1 to 4 are bound, and 4 is the key.
        String sql = "UPDATE aco_acciones_tipo_acciones SET "
                + "TIPO = ?,ESTADO = ?,VOTO = ?, EDITABLE="+isEditable()+" "
                + "WHERE "
                + "ID_TIPO_ACCIONES = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // A null idTipoAcciones throws NullPointerException on unboxing.
        stmt.setInt(4, this.getIdTipoAcciones());
        // A null tipo, estado or voto is written as SQL NULL over the stored value.
        stmt.setObject(1, this.getTipo(), Types.VARCHAR);
        stmt.setObject(2, this.getEstado(), Types.VARCHAR);
        stmt.setObject(3, this.getVoto(), Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }

    public void anular(Connection conn) throws Exception {
        // Deactivates the type by setting ESTADO to 'N'. The row is kept.
        String sql = "update aco_acciones_tipo_acciones set ESTADO = 'N' WHERE "
                + "ID_TIPO_ACCIONES = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // A null idTipoAcciones throws NullPointerException on unboxing before the update runs.
        stmt.setInt(1, this.getIdTipoAcciones());
        stmt.execute();
        stmt.close();
    }

    /**
     * Elimina un registro en la tabla aco_acciones_tipo_acciones<br>
     *
     * @param conn Objeto de conneccion a la base de datos
     */
    public void delete(Connection conn) throws Exception {
        // Removes the row for good, unlike anular, which only changes ESTADO.
        String sql = "DELETE FROM aco_acciones_tipo_acciones WHERE "
                + "ID_TIPO_ACCIONES = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdTipoAcciones());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String idTipoAcciones) throws Exception {
    }

    /**
     * Obtiene el codigo maximo de la tabla de aco_acciones_tipo_acciones<br>
     *
     * @param Objeto de conneccion a la base de datos.
     * @return Retorn el valor del codigo maximo+1 de la tabla
     * aco_acciones_tipo_acciones.
     */
    public String LoadMaxId(Connection Conn) {
        try {

            Statement stmt = Conn.createStatement();
            // An empty table gives NULL, which becomes "1". A highest id of 9 gives "10".
            String sql = "Select max(ID_TIPO_ACCIONES) + 1 as max from aco_acciones_tipo_acciones";
            // Prints the SQL to standard output on every call.
            System.out.println(sql);
            String MaxId = "";

            ResultSet rs = stmt.executeQuery(sql);

            while (rs.next()) {
                // The aggregate gives one row. getString turns a NULL maximum into null, which is
                // handled just below.
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }

            // A blank value also becomes "1", so Integer.parseInt in insert gets a number instead
            // of an empty string.
            if (MaxId.equals("")) {
                MaxId = "1";
            }

            rs.close();
            stmt.close();

            return MaxId;

        } catch (Exception e) {
            // Failures are printed and "0" is returned. insert then uses id 0.
            System.out.println(e);
            return "0";

        }

    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setVoto(String voto) {
        this.voto = voto;
    }

    public String getVoto() {
        return voto;
    }
}
