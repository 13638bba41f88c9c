/*
 * Models a single line of a bank reconciliation and pushes its reconciled flag to the database.
 * update uses idCheque or idRemesa together with idConciliacionDetalle. It writes the cobrado text
 * first to the source document table and then to the reconciliation's link table, taking the
 * cheque tables whenever idCheque is non-null. insertAbono, insertCargo, deleteAbono and
 * deleteCargo work only from their arguments, adding or removing link rows, so any instance can
 * run them. Every statement runs on the caller's connection, and none commits or closes it.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * One reconciliation line, either a cheque (idCheque set) or a remesa (idRemesa set).
 * idConciliacionDetalle is the key of the matching link row.
 */
public class beanConciliacionBancariaDetalle {

     /**
      * Key of the link row in aco_conciliaciones_cheques or aco_conciliaciones_priladex. It is a
      * primitive, so an unset bean holds 0 rather than null.
      */
     private long idConciliacionDetalle;
     /**
      * A non-null idCheque makes update treat the line as a cheque, even when idRemesa is also
      * set.
      */
     private String idCheque;
     private String idRemesa;
     private java.util.Date fecha;
     private String concepto;
     /**
      * No statement in this class reads cargo, abono, fecha, concepto, tipo or numeroDocumento.
      * They are carried in memory for the caller.
      */
     private double cargo;
     private double abono;
     private String tipo;
     /**
      * Defaults to not reconciled, which update writes as "No".
      */
     private boolean conciliado=false;
     private String numeroDocumento;
     
    /**
     * Whichever of idCheque and idRemesa is non-null decides which tables update writes. If both
     * are null, update takes the remesa branch and binds null as the key.
     */
    public beanConciliacionBancariaDetalle(long id,String idCheque,String idRemesa) {
     idConciliacionDetalle = id;
     this.idCheque=idCheque;
     this.idRemesa=idRemesa;
    }

    /**
     * Leaves idConciliacionDetalle at 0 and both source ids null.
     */
    public beanConciliacionBancariaDetalle() {
        
        
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }
   
        
    @Override
    public boolean equals(Object b) {
       try{
         // Compares primitive ids, so two beans that both keep the default id 0 are equal. A null
         // or foreign argument gives false.
         return ((beanConciliacionBancariaDetalle)b).getIdConciliacionDetalle()==this.getIdConciliacionDetalle();
        }catch(Exception e){return false;}
    }

    @Override
    public String toString() {
       // Shows the numeric key as text and is never null. For example, key 15 gives "15".
       return ""+idConciliacionDetalle;
    } 
    /**
     * Writes cobrado in two places: first the cheque or remesa itself, then its link row in the
     * reconciliation. When both ids are set, idCheque wins.
     */
    public void update(Connection conn) throws Exception{
      String sql="";
      System.out.println("actualizando elemento");
      // For example, conciliado true with idCheque "7" sets cobrado to 'Si' on aco_cheques where
      // id_cheque is '7'.
      if(idCheque!=null )
        sql="update aco_cheques set cobrado='"+(isConciliado()?"Si":"No")+"' "+
             "where id_cheque=?";
      else
        sql="update aco_priladex set cobrado='"+(isConciliado()?"Si":"No")+"' "+
             "where id_remesa=?";
      System.out.println(sql);
        // Both statements run on the caller's connection. Whether they commit together depends on
        // its auto-commit setting.
        PreparedStatement stmt=conn.prepareStatement(sql);
        // The bound id follows the same null test as the table choice, so the table and its key
        // always match.
        stmt.setString(1,idCheque!=null?idCheque:idRemesa);
        stmt.execute();
        stmt.close();
        System.out.println("actualizando detalle");
        // idConciliacionDetalle is used as id_conciliacion_cheque or id_conciliacion_remesa,
        // following the same idCheque test as above.
        if(idCheque!=null )
        sql="update aco_conciliaciones_cheques set cobrado='"+(isConciliado()?"Si":"No")+"' "+
                     "where id_conciliacion_cheque="+idConciliacionDetalle;
        else
        sql="update aco_conciliaciones_priladex set cobrado='"+(isConciliado()?"Si":"No")+"' "+
                    "where id_conciliacion_remesa="+idConciliacionDetalle;
        System.out.println(sql);
        // This second statement has no placeholders, because the key is already part of the SQL
        // text.
        stmt=conn.prepareStatement(sql);
        stmt.execute();
        stmt.close();
    }
    public void anular(Connection conn) throws Exception{
    String sql="update FROM aco_conciliaciones set activo = 'N' WHERE ID_CONCILIACION = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
       stmt.execute();
       stmt.close();
     }
    
    /**
     * Abonos are stored as cheques in aco_conciliaciones_cheques. deleteAbono removes them by the
     * same conciliation and id pair.
     */
    public void insertAbono(Connection conn,String idConciliacion,String id,String cobrado)throws Exception{
    String sql="insert into aco_conciliaciones_cheques(id_conciliacion, id_cheque, cobrado)"+"values(?,?,?)";
      PreparedStatement stmt=conn.prepareStatement(sql);
       // All three values are bound as text. cobrado is stored exactly as passed, whereas update
       // only ever writes "Si" or "No".
       stmt.setString(1,idConciliacion);
       stmt.setString(2,id);
       stmt.setString(3,cobrado);
       stmt.execute();
       stmt.close();          
    }
    
    /**
     * Cargos are stored as priladex in aco_conciliaciones_priladex. deleteCargo removes them by the
     * same conciliation and id pair.
     */
    public void insertCargo(Connection conn,String idConciliacion,String id,String cobrado)throws Exception{
    String sql="insert into aco_conciliaciones_priladex(id_conciliacion, id_remesa, cobrado)"+"values(?,?,?)";
      PreparedStatement stmt=conn.prepareStatement(sql);
       // Binds the same way as insertAbono, except that id goes into id_remesa on the priladex
       // link table.
       stmt.setString(1,idConciliacion);
       stmt.setString(2,id);
       stmt.setString(3,cobrado);
       stmt.execute();
       stmt.close();          
    }
    public void delete(Connection conn) throws Exception{
    String sql="DELETE FROM aco_conciliaciones WHERE ID_CONCILIACION = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
       stmt.execute();
       stmt.close();
     }

    /**
     * Removes the priladex link whose conciliation id and remesa id both match. A pair that
     * matches no row deletes nothing and raises no error.
     */
    public void deleteCargo(Connection conn,Integer idConciliacion,String idCargo) throws Exception{
    String sql="DELETE FROM aco_conciliaciones_priladex WHERE ID_CONCILIACION = ? and   id_remesa = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
       // A null idConciliacion throws NullPointerException on unboxing, before any row is deleted.
       stmt.setInt(1,idConciliacion);
        stmt.setString(2,idCargo);
       stmt.execute();
       stmt.close();
     }
    public void deleteAbono(Connection conn,Integer idConciliacion,String idAbono) throws Exception{
    String sql="DELETE FROM aco_conciliaciones_cheques WHERE ID_CONCILIACION = ? and   id_cheque = ?";
    PreparedStatement stmt=conn.prepareStatement(sql);
       // Mirrors deleteCargo on the cheque link table, so a null idConciliacion likewise throws
       // before anything is deleted.
       stmt.setInt(1,idConciliacion);
        stmt.setString(2,idAbono);
       stmt.execute();
       stmt.close();
     }
 

    /**
     * Empty body, so nothing is removed.
     */
    public void deleteAllChilds(Connection conn, String id) throws Exception{
      
    }

    /**
     * @param idConciliacionDetalle the idConciliacionDetalle to set
     */
    public void setIdConciliacionDetalle(long idConciliacionDetalle) {
        this.idConciliacionDetalle = idConciliacionDetalle;
    }

    /**
     * @return the idConciliacionDetalle
     */
    public long getIdConciliacionDetalle() {
        return idConciliacionDetalle;
    }

    /**
     * @param idCheque the idCheque to set
     */
    public void setIdCheque(String idCheque) {
        this.idCheque = idCheque;
    }

    /**
     * @return the idCheque
     */
    public String getIdCheque() {
        return idCheque;
    }

    /**
     * @param idRemesa the idRemesa to set
     */
    public void setIdRemesa(String idRemesa) {
        this.idRemesa = idRemesa;
    }

    /**
     * @return the idRemesa
     */
    public String getIdRemesa() {
        return idRemesa;
    }

    /**
     * @param fecha the fecha to set
     */
    public void setFecha(java.util.Date fecha) {
        this.fecha = fecha;
    }

    /**
     * @return the fecha
     */
    public java.util.Date getFecha() {
        return fecha;
    }

    /**
     * @param concepto the concepto to set
     */
    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    /**
     * @return the concepto
     */
    public String getConcepto() {
        return concepto;
    }

    /**
     * @param cargo the cargo to set
     */
    public void setCargo(double cargo) {
        this.cargo = cargo;
    }

    /**
     * @return the cargo
     */
    public double getCargo() {
        return cargo;
    }

    /**
     * @param abono the abono to set
     */
    public void setAbono(double abono) {
        this.abono = abono;
    }

    /**
     * @return the abono
     */
    public double getAbono() {
        return abono;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @param conciliado the conciliado to set
     */
    public void setConciliado(boolean conciliado) {
        this.conciliado = conciliado;
    }

    /**
     * @return the conciliado
     */
    public boolean isConciliado() {
        // update turns true into "Si" and false into "No" in both tables it writes.
        return conciliado;
    }

    
}
