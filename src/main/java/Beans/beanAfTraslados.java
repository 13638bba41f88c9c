/*
 * Models one transfer header row of table af_traslados and persists it over a caller-supplied JDBC
 * Connection, which none of the methods commit or close. insert, update and delete act on the row
 * whose key is idTraslado, while deleteAllChilds clears its rows in af_traslados_detalle. aprobar
 * marks a transfer with ACTIVO 'P' and then walks its detail rows, copying each responsible
 * employee's current clase and empresa onto the matching asset in af_activos_fijos. LoadMaxId
 * proposes the next header key from the table's current maximum.
 */
package Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfTraslados {

private Integer idTraslado = null;
private String fechaTraslado = null;
private Integer idClaseEmpleado = null;
private Integer idSucursal = null;
private String comentarios = null;
private String idUsuarioCreacion = null;
private String fechaCreacion = null;
private String idUsuarioMod = null;
private String fechaMod = null;


private String nombreClaseEmpleado;
private String nombreSucursal;

private String idEmpresa;
/**
 * Read and written through setEstado/getEstado; insert and update never write it to the table.
 */
private String Activo;
	
    
    public void setEstado(String estado) {
        this.Activo = estado;
    }    
    public String getEstado() {
        return this.Activo;
    }     
    public void setIdTraslado(int  idTraslado){
        this.idTraslado=idTraslado;
    }
    /**
     * Requires setIdTraslado to have been called first, because the field starts as null and is
     * unboxed to int here; the other int getters have the same precondition.
     */
    public int  getIdTraslado(){
         return this.idTraslado;
    }    
    public void setFechaTraslado(String fechaTraslado){
        this.fechaTraslado=fechaTraslado;
    }
    public String  getFechaTraslado(){
         return this.fechaTraslado;
    }    
    public void setIdClaseEmpleado(int  idClaseEmpleado){
        this.idClaseEmpleado=idClaseEmpleado;
    }
    public int  getIdClaseEmpleado(){
         return this.idClaseEmpleado;
    }    
    public void setIdSucursal(int  idSucursal){
        this.idSucursal=idSucursal;
    }
    public int  getIdSucursal(){
         return this.idSucursal;
    }    
    public void setComentarios(String comentarios){
        this.comentarios=comentarios;
    }
    public String  getComentarios(){
         return this.comentarios;
    }    
    public void setIdUsuarioCreacion(String idUsuarioCreacion){
        this.idUsuarioCreacion=idUsuarioCreacion;
    }
    public String  getIdUsuarioCreacion(){
         return this.idUsuarioCreacion;
    }    
    public void setFechaCreacion(String fechaCreacion){
        this.fechaCreacion=fechaCreacion;
    }
    public String  getFechaCreacion(){
         return this.fechaCreacion;
    }    
    public void setIdUsuarioMod(String idUsuarioMod){
        this.idUsuarioMod=idUsuarioMod;
    }
    public String  getIdUsuarioMod(){
         return this.idUsuarioMod;
    }    
    public void setFechaMod(String fechaMod){
        this.fechaMod=fechaMod;
    }
    public String  getFechaMod(){
         return this.fechaMod;
    }

    /**
     * The creation and modification audit columns both receive idUsuario and a timestamp taken
     * from the database through GeneralTools.getTimeStamp, so a new row starts with identical
     * creation and modification data.
     */
    public void insert(Connection conn,String idUsuario) throws Exception{ 
        String sql = "INSERT INTO af_traslados(ID_TRASLADO,FECHA_TRASLADO,ID_CLASE_EMPLEADO,ID_SUCURSAL,COMENTARIOS,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MOD,id_empresa)values(?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement stmt = conn.prepareStatement(sql);
	    stmt.setInt(1,this.getIdTraslado());
	    stmt.setString(2,this.getFechaTraslado());
	    stmt.setObject(3,this.getIdClaseEmpleado());
	    stmt.setInt(4,this.getIdSucursal());
	    stmt.setString(5,this.getComentarios());
	    stmt.setString(6,idUsuario);
	    stmt.setString(7,GeneralTools.getTimeStamp(conn));
	    stmt.setString(8,idUsuario);
	    stmt.setString(9,GeneralTools.getTimeStamp(conn));
            // id_empresa is written only here, so update never changes a transfer's company.
            stmt.setString(10,this.getIdEmpresa());
	    stmt.execute();
	    stmt.close();
    }
    /**
     * Leaves ID_USUARIO_CREACION, FECHA_CREACION and id_empresa untouched, refreshing only the
     * business fields and the modification audit pair.
     */
    public void update(Connection conn,String idUsuario) throws Exception{ 
        String sql = "UPDATE af_traslados SET FECHA_TRASLADO = ?,ID_CLASE_EMPLEADO = ?,ID_SUCURSAL = ?,COMENTARIOS = ?,ID_USUARIO_MOD = ?,FECHA_MOD = ? WHERE ID_TRASLADO = ?";
	PreparedStatement stmt = conn.prepareStatement(sql);
	// Index 7 is the WHERE key; the other parameters are bound in the same order as the SET list.
	stmt.setInt(7,this.getIdTraslado());
	stmt.setString(1,this.getFechaTraslado());
	stmt.setObject(2,this.getIdClaseEmpleado());
	stmt.setInt(3,this.getIdSucursal());
	stmt.setString(4,this.getComentarios());
	stmt.setString(5,idUsuario);
	stmt.setString(6,GeneralTools.getTimeStamp(conn));
	stmt.execute();
	stmt.close(); 
   } 
    /**
     * Removes only the header row; detail rows are cleared separately through deleteAllChilds.
     */
    public void delete(Connection conn) throws Exception{ 
        String sql = "DELETE FROM af_traslados WHERE ID_TRASLADO = ?";
	 PreparedStatement stmt = conn.prepareStatement(sql);
	 stmt.setInt(1,this.getIdTraslado());
	 stmt.execute();
	 stmt.close(); 
    } 
/**
 * Works on the idTraslado argument, not on this bean's field, so it can approve any transfer
 * without loading it first.
 */
public void aprobar(Connection conn,Integer idTraslado) throws Exception{    
    String sql = "update af_traslados set ACTIVO = 'P' WHERE ID_TRASLADO = ?";
	 PreparedStatement stmt = conn.prepareStatement(sql);
	 stmt.setInt(1,idTraslado);
         stmt.execute();
   
   
    // Each detail row names an asset and its responsible employee, and the asset takes over that
    // employee's placement.
    String sql2 = "select * from af_traslados_detalle where id_traslado = "+idTraslado; 
	ResultSet rsdetalle = stmt.executeQuery(sql2);  
        int i=0;
         while (rsdetalle.next()){ 

                    String idEmpleado =rsdetalle.getString("ID_RESPONSABLE");
                    String idActivo = rsdetalle.getString("ID_ACTIVO_FIJO");
     
                   
                    
             // Example: if employee E has clase 3 and id_empresa 2, then the asset on that detail
             // row is updated to ID_CLASE_EMPLEADO 3 and ID_SUCURSAL 2; the company id is the
             // value stored in the asset's ID_SUCURSAL column.
             String SqlSelect="SELECT a.id_clase_empleado,a.id_empresa FROM per_empleados_admon a WHERE a.ID_EMPLEADO =  ?";
             PreparedStatement stmt2 = conn.prepareStatement(SqlSelect);     
             stmt2.setString(1,idEmpleado);
             ResultSet rs = stmt2.executeQuery();
            
            Integer idDepartamentoActual = null;
            Integer idInstitucionActual = null;
              if (rs.next()) {
                 idDepartamentoActual = rs.getInt("ID_CLASE_EMPLEADO");
                 idInstitucionActual = rs.getInt("id_empresa");
              }
             String sqlUp ="Update af_activos_fijos set "
             + "ID_CLASE_EMPLEADO = ?,"
             + "ID_SUCURSAL = ?"              
             + " WHERE ID_ACTIVO_FIJO = "+idActivo; 
                 
                     
                      PreparedStatement stmtu = conn.prepareStatement(sqlUp);   
                     stmtu.setInt(1,idDepartamentoActual);  
                     stmtu.setInt(2,idInstitucionActual);  
                     stmtu.execute();
                     stmtu.close();
                     stmt2.close();
                    
              
         }
   
   stmt.close();
}

    /**
     * The header key is bound as a String, and every detail row of that transfer is removed in one
     * statement.
     */
    public void deleteAllChilds(Connection conn,String id) throws Exception {
        String sqlAfTrasladosDetalle = "delete from af_traslados_detalle where ID_TRASLADO = ?";
    	PreparedStatement stmt = conn.prepareStatement(sqlAfTrasladosDetalle);
    	stmt.setString(1,id);
    	stmt.executeUpdate();
    	stmt.close(); 
    	
    	  
    }
    public String LoadMaxId(Connection conn){
        
	try{
            Statement stmt = conn.createStatement();
            // Example: if the highest ID_TRASLADO is 41, the query yields "42"; on an empty table
            // MAX is NULL, getString returns null, and the method falls back to "1".
            String sql="Select max(ID_TRASLADO)  + 1 as max from af_traslados";
            System.out.println(sql);
	String MaxId="";
        ResultSet rs = stmt.executeQuery(sql);
         // The aggregate returns a single row, so the loop assigns MaxId at most once.
         while (rs.next())
            MaxId =rs.getString("max");

        if (MaxId == null)
            MaxId="1";
        if (MaxId.equals(""))
            MaxId="1";
        rs.close();
        stmt.close();
        return MaxId;
	}catch(Exception e){
	System.out.println(e);
        return "0";}
}	

	    /**
	     * Display name filled by callers; no SQL method in this class reads or writes it, nor
	     * nombreSucursal.
	     */
	    public String getNombreClaseEmpleado() {
        return nombreClaseEmpleado;
    }

    public void setNombreClaseEmpleado(String nombreClaseEmpleado) {
        this.nombreClaseEmpleado = nombreClaseEmpleado;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }
    public String getIdEmpresa() { return idEmpresa;} 
    public void setIdEmpresa(String idEmpresa) {this.idEmpresa = idEmpresa;}


}
