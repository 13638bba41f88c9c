/*
 * Links a maintenance (ID_MANTENIMIENTO) to an asset (ID_ACTIVO_FIJO) as one row of
 * af_mantenimientos_detalle. update and delete key on idMantenimientoDet, but insert ignores that
 * field and takes its key from LoadMaxId on the same connection. equals compares only the asset
 * id, so two details for the same asset count as equal whatever their maintenance. codigo and
 * descripcion are held in memory and never written.
 */
package MelmeTia.Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfMantenimientosDetalle {
    
    private Integer idMantenimientoDet=null;
    private Integer idMantenimiento=null;
    private Integer idMelmeTia=null;
    private String codigo;
    private String descripcion;
    public void setIdMantenimientoDet(int idMantenimientoDet){
        this.idMantenimientoDet=idMantenimientoDet;
    }
    
    public int getIdMantenimientoDet(){
        return idMantenimientoDet;
    }
    
    public void setIdMantenimiento(int idMantenimiento){
        this.idMantenimiento=idMantenimiento;
    }
    
    public int getIdMantenimiento(){
        return idMantenimiento;
    }
    
    public void setIdMelmeTia(int idMelmeTia){
        this.idMelmeTia=idMelmeTia;
    }
    
    /**
     * Returns the boxed value, unlike the other getters, so equals can test it for null without
     * unboxing.
     */
    public Integer getIdMelmeTia(){
        return idMelmeTia;
    }
    
    public void insert(Connection conn,String idUsuario) throws Exception{
        String sql="INSERT INTO af_mantenimientos_detalle(ID_MANTENIMIENTO_DET,ID_MANTENIMIENTO,ID_ACTIVO_FIJO)values(?,?,?)";
        PreparedStatement stmt=conn.prepareStatement(sql);
        // The key computed here is not stored back into idMantenimientoDet, so the bean keeps its
        // old key after insert; if LoadMaxId fails it returns "0" and the row is inserted with key
        // 0.
        stmt.setInt(1,Integer.parseInt(LoadMaxId(conn)));
        stmt.setInt(2,getIdMantenimiento());
        stmt.setInt(3,getIdMelmeTia());
        stmt.execute();
        stmt.close();
    }
    
    public void update(Connection conn,String idUsuario) throws Exception{
        String sql="UPDATE af_mantenimientos_detalle sET ID_MANTENIMIENTO = ?,ID_ACTIVO_FIJO = ? WHERE ID_MANTENIMIENTO_DET = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        // The key is bound to placeholder 3 because the WHERE clause comes last in the SQL.
        stmt.setInt(3,getIdMantenimientoDet());
        stmt.setInt(1,getIdMantenimiento());
        stmt.setInt(2,getIdMelmeTia());
        stmt.execute();
        stmt.close();
    }
    
    public void delete(Connection conn) throws Exception{
        String sql="DELETE FROM af_mantenimientos_detalle WHERE ID_MANTENIMIENTO_DET = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdMantenimientoDet());
        stmt.execute();
        stmt.close();
    }
    
    public void deleteAllChilds(Connection conn,String id) throws Exception{
    }
    
   public String LoadMaxId(Connection conn){
       try{
           Statement stmt=conn.createStatement();
           // Highest key plus one, e.g. 14 gives "15"; NULL from an empty table becomes "1" below.
           String sql="Select max(ID_MANTENIMIENTO_DET)  + 1 as max from af_mantenimientos_detalle";
           System.out.println(sql);
           String MaxId="";
           ResultSet rs=stmt.executeQuery(sql);
           while(rs.next()){
                MaxId=rs.getString("max");
            }
            if(MaxId==null){
                MaxId="1";
            }
            if(MaxId.equals("")){
                MaxId="1";
            }
           rs.close();
           stmt.close();
            return MaxId;
       }catch(Exception e){
           System.out.println(e);
           return "0";
       }
   }
   public String getCodigo(){
        return codigo;
    }
    public void setCodigo(String codigo){
        this.codigo = codigo;
    }

    public String getDescripcion(){
        return descripcion;
    }
    public void setDescripcion(String descripcion){
        this.descripcion = descripcion;
    }
    
    /**
     * True only when b is not null, its asset id is not null and that id equals this bean's; if
     * only this bean's asset id is null the result is false. E.g. details (maintenance 3, asset 7)
     * and (maintenance 5, asset 7) are equal.
     */
    public boolean equals(Object b){
        if((b!=null &&((beanAfMantenimientosDetalle)b).getIdMelmeTia()!=null
                && ((beanAfMantenimientosDetalle)b).getIdMelmeTia().equals(this.getIdMelmeTia())))
            return true;
        else
            return false;
    }
}
