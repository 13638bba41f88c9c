/*
 * Holds one af_bajas_detalle row that links a baja to the asset in idMelmeTia along with its book
 * value, and writes it with prepared statements on the caller's Connection. updateFechaBaja stamps
 * a disposal date onto that asset's af_activos_fijos row. LoadMaxId proposes the next detail id.
 */
package MelmeTia.Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfBajasDetalle {
    /**
     * getIdBajaDetalle, getIdBaja and getValorLibros return primitives, so reading one while its
     * field is still null throws NullPointerException. getIdMelmeTia returns the Integer itself
     * and can yield null.
     */
    private Integer idBajaDetalle = null;
    private Integer idBaja = null;
    private Integer idMelmeTia = null;
    private Double valorLibros = null;
    private String nombreActivo;
    private String codigoActivo;

    public void setIdBajaDetalle(int idBajaDetalle) {
        this.idBajaDetalle = idBajaDetalle;
    }

    public int getIdBajaDetalle() {
        return this.idBajaDetalle;
    }

    public void setIdBaja(int idBaja) {
        this.idBaja = idBaja;
    }

    public int getIdBaja() {
        return this.idBaja;
    }

    public void setIdMelmeTia(int idMelmeTia) {
        this.idMelmeTia = idMelmeTia;
    }

    public Integer getIdMelmeTia() {
        return this.idMelmeTia;
    }

    public void setValorLibros(double valorLibros) {
        this.valorLibros = valorLibros;
    }

    public double getValorLibros() {
        return this.valorLibros;
    }

    /**
     * ID_BAJA_DETALLE is left out of the column list, so this bean's idBajaDetalle is not written.
     * idMelmeTia goes into ID_ACTIVO_FIJO.
     */
    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO af_bajas_detalle(ID_BAJA,ID_ACTIVO_FIJO,VALOR_LIBROS)values(?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdBaja());
        stmt.setInt(2, getIdMelmeTia());
        stmt.setDouble(3, getValorLibros());
        stmt.execute();
        stmt.close();
    }

    /**
     * Writes fechaBaja exactly as given into fecha_baja of this detail's asset; the
     * af_bajas_detalle row itself is not touched. beanAfBajas.deleteAllChilds later resets this
     * column to ''.
     */
    public void updateFechaBaja(Connection conn, String fechaBaja) throws Exception {
        String sql = "update af_activos_fijos set fecha_baja = ? where ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, fechaBaja);
        stmt.setInt(2, getIdMelmeTia());
        stmt.execute();
        stmt.close();
    }

    /**
     * The WHERE placeholder, 4, is bound first. Both ID_BAJA and ID_ACTIVO_FIJO are in the SET
     * list, so an update can move a detail to another baja or another asset.
     */
    public void update(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE af_bajas_detalle SET ID_BAJA = ?,ID_ACTIVO_FIJO = ?,VALOR_LIBROS = ? WHERE ID_BAJA_DETALLE = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(4, getIdBajaDetalle());
        stmt.setInt(1, getIdBaja());
        stmt.setInt(2, getIdMelmeTia());
        stmt.setDouble(3, getValorLibros());
        stmt.execute();
        stmt.close();
    }

    /**
     * Deletes by detail id, not by asset, so the asset's fecha_baja set by updateFechaBaja stays
     * in place.
     */
    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM af_bajas_detalle WHERE ID_BAJA_DETALLE = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdBajaDetalle());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception {


    }

    /**
     * Same scheme as beanAfBajas.LoadMaxId, applied to ID_BAJA_DETALLE: max plus one as text, "1"
     * on an empty table, and "0" after any exception.
     */
    public String LoadMaxId(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(ID_BAJA_DETALLE)  + 1 as max from af_bajas_detalle";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
                MaxId = rs.getString("max");
            if (MaxId == null)
                MaxId = "1";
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
     * nombreActivo and codigoActivo are not written by any of the SQL methods here.
     */
    public String getNombreActivo() {
        return nombreActivo;
    }

    public void setNombreActivo(String nombreActivo) {
        this.nombreActivo = nombreActivo;
    }

    public String getCodigoActivo() {
        return codigoActivo;
    }

    public void setCodigoActivo(String codigoActivo) {
        this.codigoActivo = codigoActivo;
    }

    /**
     * Two details are equal when they point at the same idMelmeTia, whatever their baja or
     * detail ids, so list lookups treat one asset as one entry. A detail with no asset id equals
     * nothing, not even itself. The argument is cast without a type check.
     */
    @Override
    public boolean equals(Object b) {
        if (b != null && ((beanAfBajasDetalle) b).getIdMelmeTia() != null &&
                ((beanAfBajasDetalle) b).getIdMelmeTia().equals(this.getIdMelmeTia())) {
            return true;
        }
        return false;
    }
}
