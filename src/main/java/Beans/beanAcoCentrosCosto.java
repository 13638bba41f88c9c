/*
 * Holds one row of the aco_centros_costo table and writes it back through a JDBC Connection that
 * the caller supplies. Insert, update, soft cancel and delete each prepare one parameterized
 * statement, run it and close it, and none of them commits or closes the connection. insert takes
 * its key from LoadMaxId instead of from the bean, and it does not store that key in
 * idCentroCosto.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

public class beanAcoCentrosCosto {
    private Integer idCentroCosto = null;
private Integer idEmpresa = null;
private String nombreEmpresa = null;
private String nombreCentroCosto = null;
/**
 * New records start with activo "A"; anular writes 'N' to the table but leaves this field
 * unchanged.
 */
private String activo = "A";


    /**
     * Sets only the id and the name, so idEmpresa stays null and activo stays "A".
     */
    public beanAcoCentrosCosto(Integer id,String nombre) {
    setIdCentroCosto(id);
    setNombreCentroCosto(nombre);    
    }


    public beanAcoCentrosCosto() {

    }

   public void setIdCentroCosto(Integer idCentroCosto) {
        this.idCentroCosto=idCentroCosto;
    }
    public Integer getIdCentroCosto() {
        return this.idCentroCosto;
    }
    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa=idEmpresa;
    }
    public Integer getIdEmpresa() {
        return this.idEmpresa;
    }
    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa=nombreEmpresa;
    }
    public String getNombreEmpresa() {
        return this.nombreEmpresa;
    }
    public void setNombreCentroCosto(String nombreCentroCosto) {
        this.nombreCentroCosto=nombreCentroCosto;
    }
    public String getNombreCentroCosto() {
        return this.nombreCentroCosto;
    }
    public void setActivo(String activo) {
        this.activo=activo;
    }
    public String getActivo() {
        return this.activo;
    }

    @Override
    public boolean equals(Object b) {
        // Equality depends only on idCentroCosto: the argument's id must be non-null and match
        // this one's, so an argument with a null id is never equal, even to a bean whose id is
        // also null.
        if(b!=null && ((beanAcoCentrosCosto)b).getIdCentroCosto()!=null &&
                ((beanAcoCentrosCosto)b).getIdCentroCosto().equals(this.getIdCentroCosto()))
            return true;
        return false;
    }

    @Override
    public String toString() {
        // The text form is the name alone, without the id.
        return this.nombreCentroCosto.toString();
    }

    public void insert(Connection conn, String idUsuario) throws Exception{
    String sql="INSERT INTO aco_centros_costo(ID_CENTRO_COSTO,ID_EMPRESA,NOMBRE_CENTRO_COSTO,ACTIVO)values(?,?,?,?)";
  PreparedStatement stmt=conn.prepareStatement(sql);
    // The key is the current maximum plus one, read just before the insert: a table whose highest
    // id is 7 gets 8, and an empty table gets 1.
    stmt.setObject(1,Integer.parseInt(LoadMaxId(conn)),Types.INTEGER);
    stmt.setObject(2,getIdEmpresa(),Types.INTEGER);
    stmt.setObject(3,getNombreCentroCosto(),Types.VARCHAR);
    stmt.setObject(4,getActivo(),Types.VARCHAR);
    stmt.execute();
    stmt.close();
    }

    public void update(Connection conn, String idUsuario) throws Exception{
    String sql="UPDATE aco_centros_costo SET ID_EMPRESA = ?,NOMBRE_CENTRO_COSTO = ?,ACTIVO = ? WHERE ID_CENTRO_COSTO = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
    // setInt unboxes getIdCentroCosto, so the id must be set before update, anular or delete;
    // parameter 4 is the WHERE key and 1 to 3 are the new values.
    stmt.setInt(4,getIdCentroCosto());
    stmt.setObject(1,getIdEmpresa(),Types.INTEGER);
    stmt.setObject(2,getNombreCentroCosto(),Types.VARCHAR);
    stmt.setObject(3,getActivo(),Types.VARCHAR);
    stmt.execute();
    stmt.close();
    }
    public void anular(Connection conn) throws Exception{
    // This is a soft cancel: the row stays in the table with activo set to 'N'.
    String sql="update aco_centros_costo set activo = 'N' WHERE ID_CENTRO_COSTO = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
    stmt.setInt(1,getIdCentroCosto());
    stmt.execute();
    stmt.close();
    }
    public void delete(Connection conn) throws Exception{
    String sql="DELETE FROM aco_centros_costo WHERE ID_CENTRO_COSTO = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
    stmt.setInt(1,getIdCentroCosto());
    stmt.execute();
    stmt.close();
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception{

    }

    public String LoadMaxId(Connection conn){
        // Errors from the query are printed and returned as "0" instead of thrown.
        try{
         Statement stmt=conn.createStatement();
         String sql="Select max(ID_CENTRO_COSTO) + 1 as max from aco_centros_costo";
          System.out.println(sql);
          String MaxId="";
          ResultSet rs=stmt.executeQuery(sql);
         // The aggregate yields one row, and max is SQL NULL on an empty table; getString returns
         // that as null, and the next check turns it into 1.
         while(rs.next())
             MaxId=rs.getString("max");
         if(MaxId==null)MaxId="1";
         if(MaxId.equals(""))MaxId="1";
        rs.close();
        stmt.close();
        return MaxId;
        }catch(Exception e){System.out.println(e);return "0";}
    }
}
