/*
 * Holds one change-log entry for a client id, made of a field name, its previous and new values, a
 * user and a date, and maps it to the far_clientes_log table with JDBC. Every column value comes
 * from the bean's own fields, including USUARIO and FECHA, which the caller must set. LoadMaxId
 * proposes the next ID_CLIENTE_LOG, which must be stored with setIdClienteLog before insert.
 * Update, anular and delete then find the row by that key on a caller-supplied Connection that is
 * never committed or closed here.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanFarProveedoresLog {

    /**
     * Both ids start null, and their getters unbox to int, so insert and update throw
     * NullPointerException until both are set.
     */
    private Integer idClienteLog = null;
    private Integer idCliente = null;
    /**
     * Never bound by any statement here.
     */
    private String nombreCliente = null;
    private String campo = null;
    private String valorAnterior = null;
    private String valorNuevo = null;
    private String usuario = null;
    /**
     * FECHA is stored exactly as the caller's string.
     */
    private String fecha = null;

    public void setIdClienteLog(int idClienteLog){
        this.idClienteLog=  idClienteLog;
    }

    public int getIdClienteLog(){
        return idClienteLog;
    }

    public void setIdCliente(int idCliente){
        this.idCliente=  idCliente;
    }

    public int getIdCliente(){
        return idCliente;
    }

    public void setNombreCliente(String nombreCliente){
        this.nombreCliente=  nombreCliente;
    }

    public String getNombreCliente(){
        return nombreCliente;
    }

    public void setCampo(String campo){
        this.campo=  campo;
    }

    public String getCampo(){
        return campo;
    }

    public void setValorAnterior(String valorAnterior){
        this.valorAnterior=  valorAnterior;
    }

    public String getValorAnterior(){
        return valorAnterior;
    }

    public void setValorNuevo(String valorNuevo){
        this.valorNuevo=  valorNuevo;
    }

    public String getValorNuevo(){
        return valorNuevo;
    }

    public void setUsuario(String usuario){
        this.usuario=  usuario;
    }

    public String getUsuario(){
        return usuario;
    }

    public void setFecha(String fecha){
        this.fecha=  fecha;
    }

    public String getFecha(){
        return fecha;
    }

    /**
     * Writes the seven fields in column order, with USUARIO and FECHA taken from the bean.
     */
    public void insert(Connection conn,String idUsuario)throws Exception {
        String sql = "INSERT INTO far_clientes_log("
                + "ID_CLIENTE_LOG,"
                + "ID_CLIENTE,"
                + "CAMPO,"
                + "VALOR_ANTERIOR,"
                + "VALOR_NUEVO,"
                + "USUARIO,"
                + "FECHA"
                + ")"
                + "values"
                + "("
                + "?,?,?,?,?,?,?"
                + ")";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdClienteLog());
        stmt.setInt(2,getIdCliente());
        stmt.setString(3,getCampo());
        stmt.setString(4,getValorAnterior());
        stmt.setString(5,getValorNuevo());
        stmt.setString(6,getUsuario());
        stmt.setString(7,getFecha());
        stmt.execute();
        stmt.close();
    }

    public void update(Connection conn,String idUsuario)throws Exception{
        String sql="UPDATE far_clientes_log SET "
                + "ID_CLIENTE = ?,"
                + "CAMPO = ?,"
                + "VALOR_ANTERIOR = ?,"
                + "VALOR_NUEVO = ?,"
                + "USUARIO = ?,"
                + "FECHA = ? WHERE ID_CLIENTE_LOG = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        // Index 7 is the WHERE key; indexes 1 to 6 follow the SET list.
        stmt.setInt(7,getIdClienteLog());
        stmt.setInt(1,getIdCliente());
        stmt.setString(2,getCampo());
        stmt.setString(3,getValorAnterior());
        stmt.setString(4,getValorNuevo());
        stmt.setString(5,getUsuario());
        stmt.setString(6,getFecha());
        stmt.execute();
        stmt.close();
    }
    /**
     * Sets activo to 'N' on the single entry with this log key.
     */
    public void anular(Connection conn)throws Exception{
        String sql="update far_clientes_log set activo = 'N' WHERE ID_CLIENTE_LOG = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdClienteLog());

        stmt.execute();
        stmt.close();
    }

    /**
     * Permanently removes the entry with this log key.
     */
    public void delete(Connection conn)throws Exception{
        String sql="DELETE FROM far_clientes_log WHERE ID_CLIENTE_LOG = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdClienteLog());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn,String id)throws Exception{

    }

    /**
     * Works like the vehicle bean's version. A highest ID_CLIENTE_LOG of 9 gives "10", an empty
     * log gives "1", and any exception gives "0".
     */
    public String LoadMaxId(Connection conn){
        try	{
            Statement stmt=conn.createStatement();
            String sql = "Select max(ID_CLIENTE_LOG) + 1 as max from far_clientes_log";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
                MaxId = rs.getString("max");

            if(MaxId==null) MaxId="1";
            if(MaxId.equals("")) MaxId="1";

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
}
