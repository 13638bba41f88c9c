/*
 * Holds one maintenance record of af_mantenimientos, with company, provider, date, amount, type
 * and description, and writes it with insert, update and delete keyed on ID_MANTENIMIENTO.
 * deleteAllChilds clears the rows of af_mantenimientos_detalle that point to a given maintenance
 * id, which it takes as an argument rather than from the bean. LoadMaxId proposes the next key,
 * while insert itself uses whatever key was set. The provider and type names are held only in
 * memory: no statement here reads or writes them.
 */
package MelmeTia.Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfMantenimientos {
    
    /**
     * Read and written through setIdMantenimineto and getIdMantenimineto, whose spelling differs
     * from the field's.
     */
    private Integer idMantenimiento=null;
    private Integer idEmpresa=null;
    private Integer idProveeedor=null;
    private String nombreProveeedor=null;
    /**
     * Passed to the database as text with setString, so its format must be one the database
     * accepts for the FECHA column.
     */
    private String fecha=null;
    /**
     * Boxed and null until setMonto runs; getMonto unboxes it, so insert or update before that
     * throws NullPointerException.
     */
    private Double monto=null;
    private Integer idTipoMantenimiento=null;
    private String nombreTipoMantenimiento=null;

    private String descripcion=null;
    
    public void setIdMantenimineto(int idMantenimineto){
        this.idMantenimiento=idMantenimineto;
    }
    
    public int getIdMantenimineto(){
        return idMantenimiento;
    }
    
    public void setIdEmpresa(int idEmpresa){
        this.idEmpresa=idEmpresa;
    }
    
    public int getIdEmpresa(){
        return idEmpresa;
    }
    
    public void setIdProveeedor(int idProveeedor){
        this.idProveeedor=idProveeedor;
    }
    
    public int getIdProveeedor(){
        return idProveeedor;
    }
    
    public void setFecha(String fecha){
        this.fecha=fecha;
    }
    
    public String getFecha(){
        return fecha;
    }
    
    public void setMonto(double monto){
        this.monto=monto;
    }
    
    public double getMonto(){
        return monto;
    }
    
    public void setIdTipoMantenimiento(int idTipoMantenimiento){
        this.idTipoMantenimiento=idTipoMantenimiento;
    }
    
    public int getIdTipoMantenimiento(){
        return idTipoMantenimiento;
    }
    
    public void setDescripcion(String descripcion){
        this.descripcion=descripcion;
    }
    
    public String getDescripcion(){
        return descripcion;
    }
    
    /**
     * Every int and double getter unboxes, so idMantenimiento, idEmpresa, idProveeedor, monto and
     * idTipoMantenimiento must all be set before calling this.
     */
    public void insert(Connection conn,String idUsuario) throws Exception{
        String sql="INSERT INTO af_mantenimientos(ID_MANTENIMIENTO,ID_EMPRESA,ID_PROVEEEDOR,FECHA,MONTO,ID_TIPO_MANTENIMIENTO,DESCRIPCION)values(?,?,?,?,?,?,?)";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdMantenimineto());
        stmt.setInt(2,getIdEmpresa());
        stmt.setInt(3,getIdProveeedor());
        stmt.setString(4,getFecha());
        stmt.setDouble(5,getMonto());
        stmt.setInt(6,getIdTipoMantenimiento());
        stmt.setString(7,getDescripcion());
        stmt.execute();
        stmt.close();
    }
    
    public void update(Connection conn,String idUsuario) throws Exception{
        String sql="UPDATE af_mantenimientos sET ID_EMPRESA = ?,ID_PROVEEEDOR = ?,FECHA = ?,MONTO = ?,ID_TIPO_MANTENIMIENTO = ?,DESCRIPCION = ? WHERE ID_MANTENIMIENTO = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        // The key goes to placeholder 7, the last one in the SQL, because it belongs to the WHERE
        // clause.
        stmt.setInt(7,getIdMantenimineto());
        stmt.setInt(1,getIdEmpresa());
        stmt.setInt(2,getIdProveeedor());
        stmt.setString(3,getFecha());
        stmt.setDouble(4,getMonto());
        stmt.setInt(5,getIdTipoMantenimiento());
        stmt.setString(6,getDescripcion());
        stmt.execute();
        stmt.close();
    }
    
    public void delete(Connection conn) throws Exception{
        String sql="DELETE FROM af_mantenimientos WHERE ID_MANTENIMIENTO = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdMantenimineto());
        stmt.execute();
        stmt.close();
    }
    
    public void deleteAllChilds(Connection conn,String id) throws Exception{
        String sqlAfMantenimientosDetalle=
            "delete from af_mantenimientos_detalle where ID_MANTENIMIENTO = ?";
        PreparedStatement stmt = conn.prepareStatement(sqlAfMantenimientosDetalle);
        // The id string is bound as text, leaving its conversion to the database; the row count
        // from executeUpdate is discarded, so deleting zero rows is not an error.
        stmt.setString(1,id);
        stmt.executeUpdate();
        stmt.close();
    }
    
   public String LoadMaxId(Connection conn){
       try{
           Statement stmt=conn.createStatement();
           // The next key is the highest plus one, e.g. 9 becomes "10"; an empty table yields
           // NULL, which is replaced by "1" below.
           String sql="Select max(ID_MANTENIMIENTO)  + 1 as max from af_mantenimientos";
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
   public String getNombreProveeedor(){
        return nombreProveeedor;
    }
    public void setNombreProveeedor(String nombreProveeedor){
        this.nombreProveeedor = nombreProveeedor;
    }

    public String getNombreTipoMantenimiento(){
        return nombreTipoMantenimiento;
    }
    public void setNombreTipoMantenimiento(String nombreTipoMantenimiento){
        this.nombreTipoMantenimiento = nombreTipoMantenimiento;
    }
}
