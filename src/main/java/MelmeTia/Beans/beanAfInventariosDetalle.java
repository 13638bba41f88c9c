/*
 * Keeps one row of af_inventarios_detalle in boxed fields and writes it through insert, update and
 * delete, each preparing one statement on the caller's connection and closing that statement but
 * never the connection. insert does not generate the key: it binds whatever setIdInventarioDet
 * stored, and LoadMaxId offers the next free value as a string the caller must parse. Every int
 * getter unboxes its field, so calling any of them, or any statement method that uses them, before
 * the matching setter throws NullPointerException.
 */
package MelmeTia.Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfInventariosDetalle {
    
    private Integer idInventarioDet=null;
    private Integer idInventario=null;
    /**
     * Stored in the ID_ACTIVO_FIJO column by insert and update.
     */
    private Integer idMelmeTia=null;
    private String tipo=null;
    
    public void setIdInventarioDet(int idInventarioDet){
        this.idInventarioDet=idInventarioDet;
    }
    
    public int getIdInventarioDet(){
        return idInventarioDet;
    }
    
    public void setIdInventario(int idInventario){
        this.idInventario=idInventario;
    }
    
    public int getIdInventario(){
        return idInventario;
    }
    
    public void setIdMelmeTia(int idMelmeTia){
        this.idMelmeTia=idMelmeTia;
    }
    
    public int getIdMelmeTia(){
        return idMelmeTia;
    }
    
    public void setTipo(String tipo){
        this.tipo=tipo;
    }
    
    public String getTipo(){
        return tipo;
    }
    
    public void insert(Connection conn,String idUsuario) throws Exception{
        String sql="INSERT INTO af_inventarios_detalle(ID_INVENTARIO_DET,ID_INVENTARIO,ID_ACTIVO_FIJO,TIPO)values(?,?,?,?)";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdInventarioDet());
        stmt.setInt(2,getIdInventario());
        stmt.setInt(3,getIdMelmeTia());
        stmt.setString(4,getTipo());
        stmt.execute();
        stmt.close();
    }
    
    public void update(Connection conn,String idUsuario) throws Exception{
        String sql="UPDATE af_inventarios_detalle sET ID_INVENTARIO = ?,ID_ACTIVO_FIJO = ?,TIPO = ? WHERE ID_INVENTARIO_DET = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        // Indices follow the placeholder order in the SQL, so the key in the WHERE clause is
        // parameter 4 even though it is bound first.
        stmt.setInt(4,getIdInventarioDet());
        stmt.setInt(1,getIdInventario());
        stmt.setInt(2,getIdMelmeTia());
        stmt.setString(3,getTipo());
        stmt.execute();
        stmt.close();
    }
    
    public void delete(Connection conn) throws Exception{
        String sql="DELETE FROM af_inventarios_detalle WHERE ID_INVENTARIO_DET = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdInventarioDet());
        stmt.execute();
        stmt.close();
    }
    
    public void deleteAllChilds(Connection conn,String id) throws Exception{
    }
    
   public String LoadMaxId(Connection conn){
       try{
           Statement stmt=conn.createStatement();
           // Adds one to the highest key, e.g. 41 gives "42"; on an empty table max is NULL, so
           // the sum is NULL and getString returns null, which the check below turns into "1".
           String sql="Select max(ID_INVENTARIO_DET)  + 1 as max from af_inventarios_detalle";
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

}
