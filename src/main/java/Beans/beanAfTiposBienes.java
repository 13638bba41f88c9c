/*
 * Asset type record that maps onto the af_tipos_bienes table and carries its own JDBC operations.
 * Callers fill the fields through setters or the constructor, then pass an open Connection to
 * insert, update, anular or delete. Each of these binds the fields into one prepared statement,
 * runs it and closes the statement. LoadMaxId computes the next id to assign before an insert.
 * Committing and closing the connection are left to the caller.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfTiposBienes {

    /**
     * Boxed and initially null; the int getters unbox them, so reading idTipoBien or anosDepreciar
     * before it is set throws a NullPointerException.
     */
    private Integer idTipoBien = null;
    private String nombreTipoBien = null;
    private Integer anosDepreciar = null;
    /**
     * Defaults that insert writes when they are not set: an empty account id and status "A", which
     * anular later switches to "N".
     */
    private String idCuenta = "";
    private String activo = "A";

    public beanAfTiposBienes() {
    }

    /**
     * The Integer arguments are unboxed into the int setters, so passing null throws a
     * NullPointerException.
     */
    public beanAfTiposBienes(Integer idTipoBien, String nombreTipoBien, Integer anosDepreciar) {
        this.setIdTipoBien(idTipoBien);
        this.setNombreTipoBien(nombreTipoBien);
        this.setAnosDepreciar(anosDepreciar);
    }

    public void setIdTipoBien(int idTipoBien) {
        this.idTipoBien = idTipoBien;
    }

    public int getIdTipoBien() {
        return idTipoBien;
    }

    public void setNombreTipoBien(String nombreTipoBien) {
        this.nombreTipoBien = nombreTipoBien;
    }

    public String getNombreTipoBien() {
        return nombreTipoBien;
    }

    public void setAnosDepreciar(int anosDepreciar) {
        this.anosDepreciar = anosDepreciar;
    }

    public int getAnosDepreciar() {
        return anosDepreciar;
    }

    public void setIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
    }

    public String getIdCuenta() {
        return idCuenta;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    public String getActivo() {
        return activo;
    }

    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO af_tipos_bienes(ID_TIPO_BIEN,NOMBRE_TIPO_BIEN,ANOS_DEPRECIAR,ID_CUENTA,ACTIVO)values(?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdTipoBien());
        stmt.setString(2, getNombreTipoBien());
        stmt.setInt(3, getAnosDepreciar());
        stmt.setString(4, getIdCuenta());
        stmt.setString(5, getActivo());
        stmt.execute();
        stmt.close();
    }

    public void update(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE af_tipos_bienes SET NOMBRE_TIPO_BIEN = ?,ANOS_DEPRECIAR = ?,ID_CUENTA = ?,ACTIVO = ?"
                + " WHERE ID_TIPO_BIEN = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // Index 5 is the WHERE placeholder, while indexes 1 to 4 follow the SET column order.
        stmt.setInt(5, getIdTipoBien());
        stmt.setString(1, getNombreTipoBien());
        stmt.setInt(2, getAnosDepreciar());
        stmt.setString(3, getIdCuenta());
        stmt.setString(4, getActivo());
        stmt.execute();
        stmt.close();
    }

    public void anular(Connection conn) throws Exception {
        String sql = "update af_tipos_bienes set activo = 'N' WHERE ID_TIPO_BIEN = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdTipoBien());
        stmt.execute();
        stmt.close();
    }

    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM af_tipos_bienes WHERE ID_TIPO_BIEN = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdTipoBien());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception {
    }

    public String LoadMaxId(Connection conn) {
        try {

            Statement stmt = conn.createStatement();
            // Yields the highest id plus one, so a maximum of 7 gives 8; on an empty table MAX is
            // NULL, getString returns null, and the check below turns that into "1".
            String sql = "Select max(ID_TIPO_BIEN)  + 1 as max from af_tipos_bienes";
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
            System.out.println(e);
            // Any failure is printed and reported as "0" rather than rethrown.
            return "0";
        }
    }

    /**
     * Equality depends only on the id; the cast throws ClassCastException for other types, and an
     * unset id on either side throws NullPointerException.
     */
    public boolean equals(Object b) {
        if ((b != null) && (((beanAfTiposBienes) b).getIdTipoBien() == this.getIdTipoBien())) {
            return true;
        }
        return false;
    }

    public String toString() {
        return this.nombreTipoBien;
    }
}
