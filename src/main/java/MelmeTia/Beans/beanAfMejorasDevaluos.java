/*
 * Persists one row of af_mejoras_devaluos tied to an asset through ID_ACTIVO_FIJO. insert writes
 * every column, stamping both the creation and modification user with the idUsuario argument and
 * both times with GeneralTools.getTimeStamp. update rewrites the same data columns but only the
 * modification stamp, leaving the creation columns and id_empresa as inserted. deleteAllChilds
 * removes the asset rows whose id_mejora is this record, together with their depreciation rows,
 * but not the record itself, which delete removes. The key is never generated here: callers set
 * it, and LoadMaxId proposes max plus one.
 */
package MelmeTia.Beans;

import Tools.Activo_Tools;
import Tools.GeneralTools;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * One row of af_mejoras_devaluos for a fixed asset; records with tipo "M" also drive the
 * MELMETIA_MEJORAS procedure.
 */
public class beanAfMejorasDevaluos {
    
    private Integer idMejoraDevaluo=null;
    private Integer idMejoraDevaluoTipo=null;
    private String tipo=null;
    private String fecha=null;
    private Integer idMelmeTia=null;
    private Double valor=null;
    private Integer vidaUtil=null;
    private String activo=null;
    /**
     * The four audit fields are not read by insert or update, which take the user from their
     * idUsuario argument and the time from GeneralTools.getTimeStamp.
     */
    private String idUsuarioCreacion=null;
    private String fechaCreacion=null;
    private String idUsuarioMod=null;
    private String fechaMod=null;
    /**
     * descripcion, nombreTipoMejoraDevaluo, codigoActivo and tipobien are never bound by any
     * statement in this class; they are only carried by the bean.
     */
    private String descripcion;
    private String nombreTipoMejoraDevaluo;
    private String codigoActivo;
    /**
     * A String, bound with setString into id_empresa by insert only.
     */
    private String idEmpresa;
    private String tipobien;
    Activo_Tools At=new Activo_Tools();
    
    public void setIdMejoraDevaluo(int idMejoraDevaluo){
        this.idMejoraDevaluo=idMejoraDevaluo;
    }
    
    public int getIdMejoraDevaluo(){
        return idMejoraDevaluo;
    }
    
    public void setIdMejoraDevaluoTipo(int idMejoraDevaluoTipo){
        this.idMejoraDevaluoTipo=idMejoraDevaluoTipo;
    }
    
    public int getIdMejoraDevaluoTipo(){
        return idMejoraDevaluoTipo;
    }
    
    public void setTipo(String tipo){
        this.tipo=tipo;
    }
    
    public String getTipo(){
        return tipo;
    }
    
    public void setFecha(String fecha){
        this.fecha=fecha;
    }
    
    public String getFecha(){
        return fecha;
    }
    
    public void setIdMelmeTia(int idMelmeTia){
        this.idMelmeTia=idMelmeTia;
    }
    
    /**
     * Unboxes the field, so this throws NullPointerException if setIdMelmeTia was never called.
     */
    public int getIdMelmeTia(){
        return idMelmeTia;
    }
    
    public void setValor(double valor){
        this.valor=valor;
    }
    
    public double getValor(){
        return valor;
    }
    
    public void setVidaUtil(int vidaUtil){
        this.vidaUtil=vidaUtil;
    }
    
    public int getVidaUtil(){
        return vidaUtil;
    }
    
    public void setActivo(String activo){
        this.activo=activo;
    }
    
    public String getActivo(){
        return activo;
    }
    
    public void setIdUsuarioCreacion(String idUsuarioCreacion){
        this.idUsuarioCreacion=idUsuarioCreacion;
    }
    
    public String getIdUsuarioCreacion(){
        return idUsuarioCreacion;
    }
    
    public void setFechaCreacion(String fechaCreacion){
        this.fechaCreacion=fechaCreacion;
    }
    
    public String getFechaCreacion(){
        return fechaCreacion;
    }
    
    public void setIdUsuarioMod(String idUsuarioMod){
        this.idUsuarioMod=idUsuarioMod;
    }
    
    public String getIdUsuarioMod(){
        return idUsuarioMod;
    }
    
    public void setFechaMod(String fechaMod){
        this.fechaMod=fechaMod;
    }
    
    public String getFechaMod(){
        return fechaMod;
    }

    public void setTipobien(String tipobien){
        this.tipobien=tipobien;
    }
    
    public String getTipobien(){
        return tipobien;
    }

    /**
     * tipo must be non-null, because the check after the INSERT would otherwise throw
     * NullPointerException with the row already written. Each numeric getter unboxes, so every
     * numeric field must be set first.
     */
    public void insert(Connection conn,String idUsuario) throws Exception{
        String sql="INSERT INTO af_mejoras_devaluos(ID_MEJORA_DEVALUO,ID_MEJORA_DEVALUO_TIPO,TIPO,FECHA,ID_ACTIVO_FIJO,"
                + "VALOR,VIDA_UTIL,ACTIVO,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MOD,id_empresa)"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdMejoraDevaluo());
        stmt.setInt(2,getIdMejoraDevaluoTipo());
        stmt.setString(3,getTipo());
        stmt.setString(4,getFecha());
        stmt.setInt(5,getIdMelmeTia());
        stmt.setDouble(6,getValor());
        stmt.setInt(7,getVidaUtil());
        stmt.setString(8,getActivo());
        stmt.setString(9,idUsuario);
        // getTimeStamp is called separately for the creation and modification columns, so the two
        // stamps come from two calls.
        stmt.setString(10,GeneralTools.getTimeStamp(conn));
        stmt.setString(11,idUsuario);
        stmt.setString(12,GeneralTools.getTimeStamp(conn));
        stmt.setString(13,getIdEmpresa());
        stmt.execute();
        stmt.close();
        if(getTipo().equals("M")){
            // Runs only after the row has been written, on the same connection, and receives just
            // the record id.
            CallableStatement cs=conn.prepareCall("{call MELMETIA_MEJORAS(?)}");
            cs.setInt(1,getIdMejoraDevaluo());
            cs.execute();
            cs.close();
        }
    }
    
    public void update(Connection conn,String idUsuario) throws Exception{
        String sql="UPDATE af_mejoras_devaluos SET ID_MEJORA_DEVALUO_TIPO = ?,TIPO = ?,FECHA = ?,ID_ACTIVO_FIJO = ?,"
                + "VALOR = ?,VIDA_UTIL = ?,ACTIVO = ?,ID_USUARIO_MOD = ?,FECHA_MOD = ? WHERE ID_MEJORA_DEVALUO = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        // The key is placeholder 10, the last one, since it belongs to the WHERE clause.
        stmt.setInt(10,getIdMejoraDevaluo());
        stmt.setInt(1,getIdMejoraDevaluoTipo());
        stmt.setString(2,getTipo());
        stmt.setString(3,getFecha());
        stmt.setInt(4,getIdMelmeTia());
        stmt.setDouble(5,getValor());
        stmt.setInt(6,getVidaUtil());
        stmt.setString(7,getActivo());
        stmt.setString(8,idUsuario);
        stmt.setString(9,GeneralTools.getTimeStamp(conn));
        stmt.execute();
        stmt.close();
        // The procedure runs again on every update of an "M" record, not only when the type
        // changes to "M".
        if(getTipo().equals("M")){
            CallableStatement cs=conn.prepareCall("{call MELMETIA_MEJORAS(?)}");
            cs.setInt(1,getIdMejoraDevaluo());
            cs.execute();
            cs.close();
        }
    }
    
    public void delete(Connection conn) throws Exception{
        String sql="DELETE FROM af_mejoras_devaluos WHERE ID_MEJORA_DEVALUO = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdMejoraDevaluo());
        stmt.execute();
        stmt.close();
    }
    
    public void deleteAllChilds(Connection conn,String id) throws Exception{
        //Borrar depreciaciones
        String sql="DELETE FROM "
                + "af_activos_fijos_depreciaciones "
                + "WHERE id_activo_fijo = (select id_activo_fijo from af_activos_fijos where ID_MEJORA = ?)";
        // Depreciations go first because their WHERE finds the asset through
        // af_activos_fijos.ID_MEJORA. Once the second statement removes that asset row, the
        // subquery would match nothing and the depreciation rows would stay. The subquery uses =,
        // so it expects at most one asset per record; if there is more than one, the database
        // rejects the statement.
        PreparedStatement stmt=conn.prepareStatement(sql);
        // Both deletes bind getIdMejoraDevaluo, so the bean's own id must be set before calling.
        stmt.setInt(1,getIdMejoraDevaluo());
        stmt.execute();
        stmt.close();
        
        //Borrar Activos
        sql="DELETE FROM "
                + "af_activos_fijos WHERE id_mejora = ?";
        stmt=conn.prepareStatement(sql);
        // Removes every asset row linked to this record, after its depreciations are gone.
        stmt.setInt(1,getIdMejoraDevaluo());
        stmt.execute();
        stmt.close();
    }
    
   public String LoadMaxId(Connection conn){
       try{
           Statement stmt=conn.createStatement();
           // Highest key plus one as text, e.g. 20 gives "21"; NULL from an empty table becomes
           // "1" below.
           String sql="Select max(ID_MEJORA_DEVALUO)  + 1 as max from af_mejoras_devaluos";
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
           // Failures are printed and reported as "0".
           System.out.println(e);
           return "0";
       }
   }
   public String getDescripcion(){
        return descripcion;
    }
    public void setDescripcion(String descripcion){
        this.descripcion = descripcion;
    }

    public String getNombreTipoMejoraDevaluo(){
        return nombreTipoMejoraDevaluo;
    }
    public void setNombreTipoMejoraDevaluo(String nombreTipoMejoraDevaluo){
        this.nombreTipoMejoraDevaluo = nombreTipoMejoraDevaluo;
    }
    public String getCodigoActivo(){
        return codigoActivo;
    }
    public void setCodigoActivo(String codigoActivo){
        this.codigoActivo = codigoActivo;
    }

    public String getIdEmpresa(){
        return idEmpresa;
    }
    public void setIdEmpresa(String idEmpresa){
        this.idEmpresa = idEmpresa;
    }


}
