/*
 * Holds one af_traslados_detalle row, linking a traslado to a fixed asset (ID_ACTIVO_FIJO, filled
 * from idMelmeTia) and a responsible person. insert adds the link, while update and delete find it
 * by ID_TRASLADO_DETALLE, and LoadMaxId proposes the next such id. The descriptive complements are
 * never written. equals compares details by asset id alone, so equals-based lookups such as
 * List.contains treat two details for the same asset as duplicates.
 */
package MelmeTia.Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfTrasladosDetalle {
	/**
	 * idTrasladoDetalle and idMelmeTia have Integer getters, but the SQL methods pass them to
	 * setInt, which unboxes them, so a null id throws NullPointerException before the statement
	 * runs.
	 */
	private Integer idTrasladoDetalle = null;
	private Integer idTraslado = null;
	private Integer idMelmeTia = null;
	private String idResponsable = null;
	//Complementos
	private String descripcion;
	private String nombreResponable;
	private String codigoActivo = null;
	
	public void setIdTrasladoDetalle(int idTrasladoDetalle) 
	{
		this.idTrasladoDetalle = idTrasladoDetalle;
	}
	public Integer getIdTrasladoDetalle() 
	{
		return this.idTrasladoDetalle;
	}
	public void setIdTraslado(int idTraslado) 
	{
		this.idTraslado = idTraslado;
	}
	public int getIdTraslado() 
	{
		return this.idTraslado;
	}
	public void setIdMelmeTia(int idMelmeTia) 
	{
		this.idMelmeTia = idMelmeTia;
	}
	public Integer getIdMelmeTia() 
	{
		return this.idMelmeTia;
	}
	public void setIdResponsable(String idResponsable) 
	{
		this.idResponsable = idResponsable;
	}
	public String getIdResponsable() 
	{
		return this.idResponsable;
	}
	
	/**
	 * ID_TRASLADO_DETALLE is not in the column list, so this insert never sends the detail id held
	 * in the bean.
	 */
	public void insert(Connection conn,String idUsuario) throws Exception{
		String sql = "INSERT INTO af_traslados_detalle("
		+ "ID_TRASLADO,"
		+ "ID_ACTIVO_FIJO,"
		+ "ID_RESPONSABLE)"
		+ "values(?,?,?)";
		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(1,getIdTraslado());
		stmt.setInt(2,getIdMelmeTia());
		stmt.setString(3,getIdResponsable());
		stmt.execute();
		stmt.close();
	}
	
	/**
	 * ID_TRASLADO is rewritten along with asset and responsible, so an update can move the detail
	 * to another traslado.
	 */
	public void update(Connection conn,String idUsuario) throws Exception{

		String sql = "UPDATE af_traslados_detalle SET ID_TRASLADO = ?,"
		+ "ID_ACTIVO_FIJO = ?,"
		+ "ID_RESPONSABLE = ? WHERE "
		+ "ID_TRASLADO_DETALLE = ?";
		PreparedStatement stmt = conn.prepareStatement(sql);
		// The WHERE key is placeholder 4 even though it is bound first.
		stmt.setInt(4,getIdTrasladoDetalle());
		stmt.setInt(1,getIdTraslado());
		stmt.setInt(2,getIdMelmeTia());
		stmt.setString(3,getIdResponsable());
		stmt.execute();
		stmt.close();

	}
	
	public void delete(Connection conn) throws Exception{

		String sql = "DELETE FROM af_traslados_detalle WHERE ID_TRASLADO_DETALLE = ?";
		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(1,getIdTrasladoDetalle());
		stmt.execute();
		stmt.close();

	}
	
	public void deleteAllChilds(Connection conn,String id) throws Exception{

	}
	
	/**
	 * Same scheme as for traslados: the highest ID_TRASLADO_DETALLE plus one, so 9 gives "10"; an
	 * empty table gives "1" and any exception gives "0".
	 */
	public String LoadMaxId( Connection conn ){
		try{
			Statement stmt = conn.createStatement();
			String sql = "Select max(ID_TRASLADO_DETALLE) " + " + 1 as max from af_traslados_detalle";
			System.out.println( sql );
			String MaxId = "";
			ResultSet rs = stmt.executeQuery( sql );

			while ( rs.next() )	{ MaxId = rs.getString("max"); }
			if(MaxId == null) MaxId = "1";
			if(MaxId.equals("")) MaxId = "1";
			rs.close(); //Cerramos el ResultSet
			stmt.close();
			return MaxId;
		}
		catch(Exception e){
			System.out.println( e );
			return "0";
		}
	}
	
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
	/**
	 * Two details are equal when they share idMelmeTia, whatever their other fields. A detail
	 * whose idMelmeTia is null equals nothing, not even itself.
	 */
	@Override
	public boolean equals(Object b){
		if(b !=null && 
				((beanAfTrasladosDetalle)b).getIdMelmeTia() != null && 
				((beanAfTrasladosDetalle)b).getIdMelmeTia().equals(getIdMelmeTia())){
			return true;
		}else{
			return false;
		}
	}
}
