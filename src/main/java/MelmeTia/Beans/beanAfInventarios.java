/*
 * Holds one af_inventarios header row, a scheduled inventory for one company and one
 * id_clase_empleado, and writes it and its af_inventarios_detalle items with prepared statements
 * on the caller's Connection. insert writes only the header, whose id a caller may take from
 * LoadMaxId. insertItemsPorSeccion then needs idInventario, fechaProgramada and idClaseEmpleado
 * set, and copies matching assets in as items under that id. delete and deleteAllChilds both
 * remove items by inventory id, but only delete also removes the header.
 */
package MelmeTia.Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfInventarios {

    /**
     * idInventario must be set before insert, update, delete and insertItemsPorSeccion, and
     * idEmpresa before insert and update. Their int getters unbox the field and throw
     * NullPointerException on null.
     */
    private Integer idInventario = null;
    private Integer idEmpresa = null;
    /**
     * The three dates are plain strings passed to the database as given. fechaProgramada is also
     * the cutoff compared with fecha_incorporacion in insertItemsPorSeccion.
     */
    private String fechaProgramada = null;
    private String fechaInicio = null;
    private String fechaFin = null;
    private String responsable = null;
    /**
     * idClaseEmpleado is written by insert and used to select assets. idSeccion,
     * nombreDepartamento and nombreSeccion are not written by any method here.
     */
    private String idClaseEmpleado = null;
    private String idSeccion = null;
    private String nombreDepartamento = null;
    private String nombreSeccion = null;
    //Este bean tiene insert, update, delete y loadMaxId

    public beanAfInventarios() {

    }

    public void setIdInventario(int idInventario) {
        this.idInventario = idInventario;
    }

    public int getIdInventario() {
        return this.idInventario;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public int getIdEmpresa() {
        return this.idEmpresa;
    }

    public void setFechaProgramada(String fechaProgramada) {
        this.fechaProgramada = fechaProgramada;
    }

    public String getFechaProgramada() {
        return this.fechaProgramada;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaInicio() {
        return this.fechaInicio;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getFechaFin() {
        return this.fechaFin;
    }

    public void setResponsable(String responsable) {
        this.responsable = responsable;
    }

    public String getResponsable() {
        return this.responsable;
    }


    /**
     * Writes ID_CLASE_EMPLEADO, which update never changes, so an inventory's employee class is
     * fixed once inserted. No items are created here.
     */
    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO af_inventarios(ID_INVENTARIO,ID_EMPRESA,FECHA_PROGRAMADA,FECHA_INICIO,FECHA_FIN,RESPONSABLE,ID_CLASE_EMPLEADO)values(?,?,?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdInventario());
        stmt.setInt(2, getIdEmpresa());
        stmt.setString(3, getFechaProgramada());
        stmt.setString(4, getFechaInicio());
        stmt.setString(5, getFechaFin());
        stmt.setString(6, getResponsable());
        stmt.setString(7, getIdClaseEmpleado());

        stmt.execute();
        stmt.close();
    }

    /**
     * Copies one item per asset of this inventory's id_clase_empleado that was incorporated on or
     * before fechaProgramada and has no fecha_baja: NULL as a new asset is saved, or '' as an edit
     * and beanAfBajas.deleteAllChilds leave it. Every item gets tipo 'I'. Assets with a null
     * fecha_incorporacion are skipped. Each call copies again, with no check for items already
     * present.
     */
    public void insertItemsPorSeccion(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO af_inventarios_detalle(ID_INVENTARIO,id_activo_fijo,tipo,id_clase_empleado) select ?,id_activo_fijo,'I',id_clase_empleado from af_activos_fijos where fecha_incorporacion <= ? and id_clase_empleado = ? and ifnull(fecha_baja, '') = '' ";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdInventario());
        // Placeholder 1 is the inventory id copied into every inserted row; 2 and 3 filter the
        // source assets. Because of that filter, the id_clase_empleado copied from each asset
        // always equals this inventory's value.
        stmt.setString(2, getFechaProgramada());
        stmt.setString(3, getIdClaseEmpleado());

        stmt.execute();
        stmt.close();
    }

    /**
     * Rewrites the company, the three dates and responsable by inventory id, binding WHERE
     * placeholder 6 first. Existing items are not recopied, so a changed fechaProgramada leaves
     * them as they were until deleteAllChilds and insertItemsPorSeccion run again.
     */
    public void update(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE af_inventarios sET ID_EMPRESA = ?,FECHA_PROGRAMADA = ?,FECHA_INICIO = ?,FECHA_FIN = ?,RESPONSABLE = ? WHERE " +
                "ID_INVENTARIO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(6, getIdInventario());
        stmt.setInt(1, getIdEmpresa());
        stmt.setString(2, getFechaProgramada());
        stmt.setString(3, getFechaInicio());
        stmt.setString(4, getFechaFin());
        stmt.setString(5, getResponsable());
        stmt.execute();
        stmt.close();

    }

    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM af_inventarios WHERE ID_INVENTARIO = ?";
        String sql1 = "DELETE FROM af_inventarios_detalle WHERE ID_INVENTARIO = ?";

        // Items are deleted first. If the header delete then fails, the header survives without
        // items rather than items surviving without a header.
        PreparedStatement stmt = conn.prepareStatement(sql1);
        stmt.setInt(1, getIdInventario());
        stmt.execute();
        stmt.close();

        stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdInventario());
        stmt.execute();
        stmt.close();

    }

    /**
     * Clears the items of the given inventory id, which is bound as a String and not taken from
     * idInventario, but keeps the header. This is the step needed before insertItemsPorSeccion can
     * recopy without duplicating rows.
     */
    public void deleteAllChilds(Connection conn, String id) throws Exception {
        String sqlAfInventariosDetalle = "delete from af_inventarios_detalle where ID_INVENTARIO = ?";
        PreparedStatement stmt = conn.prepareStatement(sqlAfInventariosDetalle);
        stmt.setString(1, id);
        stmt.executeUpdate();
        stmt.close();


    }


    /**
     * Returns the next inventory id as text by the same max-plus-one rule: "1" for an empty table
     * and "0" if the query throws.
     */
    public String LoadMaxId(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(ID_INVENTARIO)  + 1 as max from af_inventarios";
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

    public String getIdClaseEmpleado() {
        return idClaseEmpleado;
    }

    public void setIdClaseEmpleado(String idClaseEmpleado) {
        this.idClaseEmpleado = idClaseEmpleado;
    }

    public String getIdSeccion() {
        return idSeccion;
    }

    public void setIdSeccion(String idSeccion) {
        this.idSeccion = idSeccion;
    }

    public String getNombreDepartamento() {
        return nombreDepartamento;
    }

    public void setNombreDepartamento(String nombreDepartamento) {
        this.nombreDepartamento = nombreDepartamento;
    }

    public String getNombreSeccion() {
        return nombreSeccion;
    }

    public void setNombreSeccion(String nombreSeccion) {
        this.nombreSeccion = nombreSeccion;
    }
}
