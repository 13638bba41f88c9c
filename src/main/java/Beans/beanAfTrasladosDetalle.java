/*
 * Models one detail row of af_traslados_detalle that links a transfer to an asset (the
 * ID_ACTIVO_FIJO value held in idMelmeTia) and a responsible employee. insert performs the actual
 * move. It reads the employee's clase and empresa, the asset's current clase and sucursal, and the
 * transfer's saved previous values. It then reassigns the asset to the employee, records the
 * asset's prior placement on the header if not yet stored, and finally inserts the detail row.
 * update, delete and LoadMaxId are plain single-table operations keyed by the detail id.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfTrasladosDetalle {
    private Integer idTrasladoDetalle=null;
    private Integer idTraslado=null;
    private Integer idMelmeTia=null;
    private String idResponsable=null;
    private String  descripcion;
    private String nombreResponable;
    private String codigoActivo=null;
    
    public void setIdTrasladoDetalle(int  idTrasladoDetalle){
        this.idTrasladoDetalle=idTrasladoDetalle;
    }
    public int  getIdTrasladoDetalle(){
         return this.idTrasladoDetalle;
    }    
    public void setIdTraslado(int  idTraslado){
        this.idTraslado=idTraslado;
    }
    public int  getIdTraslado(){
         return this.idTraslado;
    }    
    public void setIdMelmeTia(int  idMelmeTia){
        this.idMelmeTia=idMelmeTia;
    }
    public int  getIdMelmeTia(){
         return this.idMelmeTia;
    }    
    public void setIdResponsable(String idResponsable){
        this.idResponsable=idResponsable;
    }
    public String  getIdResponsable(){
         return this.idResponsable;
    }

    /**
     * The lookup uses the idresponsable argument, while the inserted detail row stores this bean's
     * idResponsable field.
     */
    public void insert(Connection conn, String idUsuario,String idresponsable,int opc) throws Exception {
        
    Statement stmta = conn.createStatement();     
            
    String SqlSelect="SELECT a.id_clase_empleado,a.id_empresa FROM per_empleados_admon a WHERE a.ID_EMPLEADO =  ?";
    PreparedStatement stmtr = conn.prepareStatement(SqlSelect);
    stmtr.setString(1,idresponsable);
    ResultSet rs = stmtr.executeQuery();

    Integer idDepartamentoActual = null;
    Integer idInstitucionActual = null;
    if (rs.next()) {
        idDepartamentoActual = rs.getInt("ID_CLASE_EMPLEADO");
        idInstitucionActual = rs.getInt("id_empresa");
    }
    rs.close();
    stmtr.close();
    // The asset's current placement must be read here, before the update further down overwrites
    // it, because these values become the transfer's previous clase and sucursal.
    SqlSelect="SELECT ID_CLASE_EMPLEADO,ID_SUCURSAL FROM af_activos_fijos WHERE ID_ACTIVO_FIJO = "+this.getIdMelmeTia();
    rs = stmta.executeQuery(SqlSelect);

    Integer idDepartamentoAnterior = null;
    Integer idInstitucionAnterior = null;
    if (rs.next()) {
        idDepartamentoAnterior = rs.getInt("ID_CLASE_EMPLEADO");
        idInstitucionAnterior = rs.getInt("ID_SUCURSAL");
    }

    // getInt returns 0 for a SQL NULL, so a header whose previous values were never saved reads as
    // 0 in both variables, which is what the test below relies on.
    SqlSelect="SELECT ID_CLASE_ANTERIOR,ID_SUCURSAL_ANTERIOR FROM af_traslados WHERE ID_TRASLADO = "+this.getIdTraslado();

    rs = stmta.executeQuery(SqlSelect);

    Integer idDepartamentoAnteriorT = null;
    Integer idInstitucionAnteriorT = null;
    if (rs.next()) {
        idDepartamentoAnteriorT = rs.getInt("ID_CLASE_ANTERIOR");
        idInstitucionAnteriorT = rs.getInt("ID_SUCURSAL_ANTERIOR");
    }
    rs.close();
    stmta.close();
    String sqlUp="";	
    sqlUp = "Update af_activos_fijos set "
            + "ID_CLASE_EMPLEADO = ?,"
            + "ID_SUCURSAL = ?"
            + " WHERE ID_ACTIVO_FIJO = "+this.getIdMelmeTia();
                 
                 
    // The asset takes the employee's clase in ID_CLASE_EMPLEADO and the employee's id_empresa in
    // ID_SUCURSAL.
    PreparedStatement stmtc = conn.prepareStatement(sqlUp);
    stmtc.setInt(1,idDepartamentoActual);
    stmtc.setInt(2,idInstitucionActual);
    stmtc.execute();
    stmtc.close();
    
    // Keep the asset's previous clase/sucursal on the traslado if not stored yet
    if (idDepartamentoAnteriorT==0||idInstitucionAnteriorT==0) {

        sqlUp = "Update af_traslados set ";
        if (idDepartamentoAnteriorT==0) { sqlUp = sqlUp + "ID_CLASE_ANTERIOR = ?"; }
        // Example for transfer 7: with both previous values 0 the statement becomes "Update
        // af_traslados set ID_CLASE_ANTERIOR = ?,ID_SUCURSAL_ANTERIOR = ? WHERE ID_TRASLADO = 7";
        // with only the sucursal missing no comma is added.
        if (idInstitucionAnteriorT==0) { sqlUp = sqlUp + (idDepartamentoAnteriorT==0 ? "," : "") + "ID_SUCURSAL_ANTERIOR = ?"; }

        sqlUp = sqlUp + " WHERE ID_TRASLADO = "+this.getIdTraslado();


        PreparedStatement stmtu = conn.prepareStatement(sqlUp);   
        // index advances only after the clase parameter is bound, so the sucursal value lands on
        // placeholder 2 when both columns are present and on 1 when it is alone.
        int index = 1;
        if (idDepartamentoAnteriorT==0) { stmtu.setInt(index++,idDepartamentoAnterior); }
        if (idInstitucionAnteriorT==0) { stmtu.setInt(index,idInstitucionAnterior); }
        stmtu.execute();
        stmtu.close();

    }
     
     // ID_TRASLADO_DETALLE is not in the column list; this runs only after the asset and header
     // updates have succeeded.
     String sql = "INSERT INTO af_traslados_detalle(ID_TRASLADO,ID_ACTIVO_FIJO,ID_RESPONSABLE)values(?,?,?)";
     PreparedStatement stmtu = conn.prepareStatement(sql);
     stmtu.setInt(1,this.getIdTraslado());
     stmtu.setInt(2,this.getIdMelmeTia());
     stmtu.setString(3,this.getIdResponsable());
     stmtu.execute();
     stmtu.close(); 
    }
    /**
     * Changes only the detail row; the asset's clase and sucursal in af_activos_fijos are not
     * moved again here.
     */
    public void update(Connection conn,String idUsuario) throws Exception{ 
        String sql = "UPDATE af_traslados_detalle SET ID_TRASLADO = ?,ID_ACTIVO_FIJO = ?,ID_RESPONSABLE = ? WHERE ID_TRASLADO_DETALLE = ?";
	PreparedStatement stmt = conn.prepareStatement(sql);
	stmt.setInt(4,this.getIdTrasladoDetalle());
	stmt.setInt(1,this.getIdTraslado());
	stmt.setInt(2,this.getIdMelmeTia());
	stmt.setString(3,this.getIdResponsable());
	stmt.execute();
	stmt.close(); 
    } 
/**
 * Removes the single detail row without restoring the asset's earlier placement.
 */
public void delete(Connection conn) throws Exception{ 
        String sql = "DELETE FROM af_traslados_detalle WHERE ID_TRASLADO_DETALLE = ?";
	PreparedStatement stmt = conn.prepareStatement(sql);
	stmt.setInt(1,this.getIdTrasladoDetalle());
	stmt.execute();
	stmt.close(); 
}

    public void deleteAllChilds(Connection conn,String id) throws Exception {
}

    /**
     * Same max+1 scheme as the header bean, applied to ID_TRASLADO_DETALLE: an empty table gives
     * "1" and any failure is printed and returns "0".
     */
    public String LoadMaxId(Connection conn) {  
	try{
            Statement stmt = conn.createStatement();
            String sql="Select max(ID_TRASLADO_DETALLE)  + 1 as max from af_traslados_detalle";
            System.out.println(sql);
    	String MaxId="";
            ResultSet rs = stmt.executeQuery(sql);
             while (rs.next())
                MaxId =rs.getString("max");
            if (MaxId == null) {
                MaxId="1";
            }
            if (MaxId.equals("")) {
                MaxId="1";
            }
            rs.close();
            stmt.close();

            return MaxId;
	  }
          catch(Exception e)
          {
            System.out.println(e);
            return "0";
          }
    }	

    /**
     * Display fields descripcion, nombreResponable and codigoActivo are set by callers and are not
     * touched by any SQL method here.
     */
    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getNombreResponable() {
        return nombreResponable;
    }

    public void setNombreResponable(String responssable) {
        this.nombreResponable = responssable;
    }

    public String getCodigoActivo() {
        return codigoActivo;
    }

    public void setCodigoActivo(String codigoActivo) {
        this.codigoActivo = codigoActivo;
    }

}
