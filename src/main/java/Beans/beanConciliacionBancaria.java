/*
 * Represents one reconciliation header row of aco_conciliaciones and writes it through JDBC on a
 * Connection the caller supplies. Callers fill the fields with setters or the two-argument
 * constructor. Then insert, update, anular, delete or reactivarUltimaConciliacionCerrada each send
 * one statement, and none of them commits or closes the connection. insert takes its key from
 * LoadMaxId and never copies it back, so a later update or delete on the same bean needs
 * idConciliacion set separately. Equality follows idConciliacion, and the display text is
 * nombrePeriodo.
 */
package Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

/**
 * Header row of aco_conciliaciones for one bank account and period. Its cheque and remesa lines
 * are handled by beanConciliacionBancariaDetalle.
 */
public class beanConciliacionBancaria {
    /**
     * Primary key, null until set. update, anular and delete unbox it for setInt, so they need it
     * non-null.
     */
    private Integer idConciliacion = null;
     private Integer idPeriodo = null;
     private String nombrePeriodo = null;
     private String idUsuarioCreacion = null;
     private Integer idEmpresa = null;
     private Integer idCuentaBancaria = null;
     /**
      * Held as text only. insert and update write fresh GeneralTools.getTimeStamp values instead
      * of reading fechaCreacion or fechaMod.
      */
     private String fechaCreacion = null;
     private String idUsuarioMod = null;
     private String fechaMod = null;
     /**
      * Held in memory only. No statement in this class reads or writes it.
      */
     private boolean activo;
     /**
      * Kept for display. No statement in this class reads or writes nombreCuenta.
      */
     private String nombreCuenta;
     
    /**
     * Builds a light bean with only the key and the period name, which is enough for equals and
     * toString.
     */
    public beanConciliacionBancaria(String id,String nombre) {
        // A null or non-numeric id leaves idConciliacion null instead of throwing. For example,
        // "12a" gives null.
        try{ idConciliacion = Integer.parseInt(id); }
        catch(NumberFormatException ex) { idConciliacion = null; }
        nombrePeriodo = nombre;

    }
    
    /**
     * Leaves every reference field null and activo false. Callers fill it through setters before
     * any database call.
     */
    public beanConciliacionBancaria() {
        
        
    }
    
    public void setIdConciliacion(Integer idConciliacion) {
        this.idConciliacion =idConciliacion;
    }
    public Integer getIdConciliacion() {
        return this.idConciliacion;
    }
    public void setIdPeriodo(Integer idPeriodo) {
        this.idPeriodo =idPeriodo;
    }
    public Integer getIdPeriodo() {
        return this.idPeriodo;
    }
    public void setNombrePeriodo(String nombrePeriodo) {
        this.nombrePeriodo =nombrePeriodo;
    }
    public String getNombrePeriodo() {
        return this.nombrePeriodo;
    }
    public void setIdUsuarioCreacion(String idUsuario) {
        idUsuarioCreacion=idUsuario;
    }
    public String getIdUsuarioCreacion() {
        return this.idUsuarioCreacion;
    }
    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa=idEmpresa;
    }
    public Integer getIdEmpresa() {
        return this.idEmpresa;
    }
    public void setIdCuentaBancaria(Integer idCuenta) {
        this.idCuentaBancaria=idCuenta;
    }
    public Integer getIdCuentaBancaria() {
        return this.idCuentaBancaria;
    }
    public void setFechaCreacion(String fecha) {
        fechaCreacion=fecha;
    }
    public String getFechaCreacion() {
        return this.fechaCreacion;
    }
    public void setIdUsuarioMod(String usuario) {
        this.idUsuarioMod=usuario;
    }
    public String getIdUsuarioMod() {
        return this.idUsuarioMod;
    }
    public void setFechaMod(String fecha) {
        this.fechaMod=fecha;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public boolean isActivo() {
        return activo;
    }
    
    public String getFechaMod() {
        return this.fechaMod;
    }
    
    @Override
    public boolean equals(Object b) {
       // Any exception counts as not equal. That covers a null argument, another type, or a null
       // id on the argument.
       try{
         return ((beanConciliacionBancaria)b).getIdConciliacion().equals(this.getIdConciliacion());
        }catch(Exception e){return false;}
    }
    
    @Override
    public String toString() {
       // Returns null when the period name was never set, rather than throwing.
       return nombrePeriodo;
    }
    
    /**
     * Adds a new header row. Both user columns come from the idUsuario argument, not from the
     * bean's own user fields, and the ESTADO column is not written here.
     */
    public void insert(Connection conn, String idUsuario) throws Exception{
    String sql="INSERT INTO aco_conciliaciones(ID_CONCILIACION,ID_PERIODO,ID_USUARIO_CREACION,ID_EMPRESA,ID_CUENTA_BANCARIA,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MOD)values(?,?,?,?,?,?,?,?)";
      PreparedStatement stmt=conn.prepareStatement(sql);
       // The key comes from LoadMaxId, and idConciliacion is not updated. Creator and modifier
       // both start as idUsuario, each stamped through GeneralTools.getTimeStamp.
       stmt.setObject(1,Integer.parseInt(LoadMaxId(conn)),Types.INTEGER);
       stmt.setObject(2,getIdPeriodo(),Types.INTEGER);
       stmt.setObject(3,idUsuario,Types.VARCHAR);
       stmt.setObject(4,getIdEmpresa(),Types.INTEGER);
       stmt.setObject(5,getIdCuentaBancaria(),Types.INTEGER);
       stmt.setObject(6,GeneralTools.getTimeStamp(conn),Types.VARCHAR);
       stmt.setObject(7,idUsuario,Types.VARCHAR);
       stmt.setObject(8,GeneralTools.getTimeStamp(conn),Types.VARCHAR);
       // Runs on the caller's connection, so when the row is committed depends on that
       // connection's auto-commit setting.
       stmt.execute();
       stmt.close();
     }

    /**
     * Rewrites the period, company, account and modifier audit pair of the row keyed by
     * idConciliacion. A key that matches no row changes nothing and raises no error.
     */
    public void update(Connection conn, String idUsuario) throws Exception{
    String sql="UPDATE aco_conciliaciones SET ID_PERIODO = ?,ID_EMPRESA = ?,ID_CUENTA_BANCARIA = ?,ID_USUARIO_MOD = ?,FECHA_MOD = ? WHERE ID_CONCILIACION = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
       // A null idConciliacion throws NullPointerException on unboxing. ID_USUARIO_CREACION and
       // FECHA_CREACION keep their inserted values.
       stmt.setInt(6,getIdConciliacion());
       stmt.setObject(1,getIdPeriodo(),Types.INTEGER);
       stmt.setObject(2,getIdEmpresa(),Types.INTEGER);
       stmt.setObject(3,getIdCuentaBancaria(),Types.VARCHAR);
       stmt.setObject(4,idUsuario,Types.VARCHAR);
       stmt.setObject(5,GeneralTools.getTimeStamp(conn),Types.VARCHAR);
       stmt.execute();
       stmt.close();
     }

    public void anular(Connection conn) throws Exception{
    // Closing sets ESTADO to 'C'. reactivarUltimaConciliacionCerrada sets it back to 'A'.
    String sql="update aco_conciliaciones set ESTADO = 'C' WHERE ID_CONCILIACION = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
       // A null idConciliacion throws NullPointerException here, before the update runs.
       stmt.setInt(1,getIdConciliacion());
       stmt.execute();
       stmt.close();
     }

    /**
     * Removes only the header row. Lines in aco_conciliaciones_cheques and
     * aco_conciliaciones_priladex are not touched here, and deleteAllChilds has an empty body.
     */
    public void delete(Connection conn) throws Exception{
    String sql="DELETE FROM aco_conciliaciones WHERE ID_CONCILIACION = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
       stmt.setInt(1,getIdConciliacion());
       stmt.execute();
       stmt.close();
     }
    
     /**
      * Reads only idCuentaBancaria from this bean and ignores idConciliacion, so the row it
      * reopens can differ from the one this bean holds.
      */
     public void reactivarUltimaConciliacionCerrada(Connection conn) throws Exception{
    // Reopens only the newest closed reconciliation of this account, ordered by FECHA_CREACION.
    // UPDATE with ORDER BY and LIMIT is MySQL syntax.
    String sql="UPDATE aco_conciliaciones SET ESTADO='A' where ESTADO='C' and ID_CUENTA_BANCARIA='"+getIdCuentaBancaria()+"' order by FECHA_CREACION desc limit 1";
    PreparedStatement stmt=conn.prepareStatement(sql);
       stmt.execute();
       stmt.close();
     }

    /**
     * Empty body, so calling it removes nothing.
     */
    public void deleteAllChilds(Connection conn, String id) throws Exception{
      
    }

    /**
     * Same rule as the insert key: max plus one, "1" on an empty table, and "0" if the query
     * throws.
     */
    public String LoadMaxId(Connection conn){
        try{
         Statement stmt=conn.createStatement();
         // If the table has no rows, max() yields NULL and adding one keeps it NULL. The checks
         // below turn that into "1".
         String sql="Select max(ID_CONCILIACION) + 1 as max from aco_conciliaciones";
          System.out.println(sql);
          String MaxId="";
          ResultSet rs=stmt.executeQuery(sql);
         // The aggregate returns a single row, so the loop keeps that one value.
         while(rs.next())
             MaxId=rs.getString("max");
         if(MaxId==null)MaxId="1";
         if(MaxId.equals(""))MaxId="1";
        rs.close();
        stmt.close();
        return MaxId;
        }catch(Exception e){System.out.println(e);return "0";}
    }

    public String getNombreCuenta() {
        return nombreCuenta;
    }

    public void setNombreCuenta(String nombreCuenta) {
                this.nombreCuenta = nombreCuenta;
    }
    
}
