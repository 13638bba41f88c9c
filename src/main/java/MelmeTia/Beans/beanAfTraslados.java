/*
 * Holds one row of af_traslados and writes it with JDBC on a connection the caller supplies.
 * insert writes ID_TRASLADO from the bean, so the id must be set first, for example from the value
 * LoadMaxId proposes. update and delete then find the row by that same key, and deleteAllChilds
 * removes the af_traslados_detalle rows of a given traslado. No method commits or rolls back, so
 * transaction control rests with the caller.
 */
package MelmeTia.Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAfTraslados {
	/**
	 * The numeric ids are boxed and start null, but their getters return int, so reading one
	 * before its setter has run throws NullPointerException on unboxing; insert, update and delete
	 * all read them.
	 */
	private Integer idTraslado = null;
	private String fechaTraslado = null;
	private Integer idClaseEmpleado = null;
	private Integer idSucursal = null;
	private String comentarios = null;
	private String idUsuarioCreacion = null;
	private String fechaCreacion = null;
	private String idUsuarioMod = null;
	private String fechaMod = null;
	
	// Campos adicionales
	private String nombreClaseEmpleado;
	/**
	 * Like nombreClaseEmpleado, this is never read or written by the SQL in this class.
	 */
	private String nombreSucursal;
	/**
	 * Written to ID_EMPRESA by insert only; update leaves the stored company id as it was.
	 */
	private String idEmpresa;

	public void setIdTraslado(int idTraslado) 
	{
		this.idTraslado = idTraslado;
	}
	public int getIdTraslado() 
	{
		return this.idTraslado;
	}
	public void setFechaTraslado(String fechaTraslado) 
	{
		this.fechaTraslado = fechaTraslado;
	}
	public String getFechaTraslado() 
	{
		return this.fechaTraslado;
	}
	public void setIdClaseEmpleado(int idClaseEmpleado) 
	{
		this.idClaseEmpleado = idClaseEmpleado;
	}
	public int getIdClaseEmpleado() 
	{
		return this.idClaseEmpleado;
	}
	public void setIdSucursal(int idSucursal) 
	{
		this.idSucursal = idSucursal;
	}
	public int getIdSucursal() 
	{
		return this.idSucursal;
	}
	public void setComentarios(String comentarios) 
	{
		this.comentarios = comentarios;
	}
	public String getComentarios() 
	{
		return this.comentarios;
	}
	public void setIdUsuarioCreacion(String idUsuarioCreacion) 
	{
		this.idUsuarioCreacion = idUsuarioCreacion;
	}
	public String getIdUsuarioCreacion() 
	{
		return this.idUsuarioCreacion;
	}
	public void setFechaCreacion(String fechaCreacion) 
	{
		this.fechaCreacion = fechaCreacion;
	}
	public String getFechaCreacion() 
	{
		return this.fechaCreacion;
	}
	public void setIdUsuarioMod(String idUsuarioMod) 
	{
		this.idUsuarioMod = idUsuarioMod;
	}
	public String getIdUsuarioMod() 
	{
		return this.idUsuarioMod;
	}
	public void setFechaMod(String fechaMod) 
	{
		this.fechaMod = fechaMod;
	}
	public String getFechaMod() 
	{
		return this.fechaMod;
	}

	/**
	 * Both user columns get idUsuario and both date columns get GeneralTools.getTimeStamp(conn),
	 * called once per column, so a new row names the same user as creator and last modifier.
	 */
	public void insert(Connection conn,String idUsuario) throws Exception{
		String sql = "INSERT INTO af_traslados("
		+ "ID_TRASLADO," 
		+ "FECHA_TRASLADO,"
		+ "ID_CLASE_EMPLEADO,"
		+ "ID_SUCURSAL,"
		+ "COMENTARIOS,"
		+ "ID_USUARIO_CREACION,"
		+ "FECHA_CREACION,"
		+ "ID_USUARIO_MOD,"
		+ "FECHA_MOD,"
		+ "ID_EMPRESA)"
		+ "values(?,?,?,?,?,?,?,?,?,?)";

		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(1,getIdTraslado());
		stmt.setString(2,getFechaTraslado());
		stmt.setInt(3,getIdClaseEmpleado());
		stmt.setInt(4,getIdSucursal());
		stmt.setString(5,getComentarios());
		stmt.setString(6,idUsuario);
		stmt.setString(7,GeneralTools.getTimeStamp(conn));
		stmt.setString(8,idUsuario);
		stmt.setString(9,GeneralTools.getTimeStamp(conn));
		stmt.setString(10,getIdEmpresa());

		stmt.execute();
		stmt.close();
	}
	
	/**
	 * Rewrites the editable columns plus the modification user and date; the creation user,
	 * creation date and ID_EMPRESA keep their stored values.
	 */
	public void update(Connection conn,String idUsuario) throws Exception{

		String sql = "UPDATE af_traslados SET FECHA_TRASLADO = ?,"
		+ "ID_CLASE_EMPLEADO = ?,"
		+ "ID_SUCURSAL = ?,"
		+ "COMENTARIOS = ?,"
		+ "ID_USUARIO_MOD = ?,"
		+ "FECHA_MOD = ? WHERE "
		+ "ID_TRASLADO = ?";
		
		PreparedStatement stmt = conn.prepareStatement(sql);
		// Parameters are bound by position, not in text order: index 7 is the WHERE key, the last
		// placeholder in the SQL.
		stmt.setInt(7,getIdTraslado());
		stmt.setString(1,getFechaTraslado());
		stmt.setInt(2,getIdClaseEmpleado());
		stmt.setInt(3,getIdSucursal());
		stmt.setString(4,getComentarios());
		stmt.setString(5,idUsuario);
		stmt.setString(6,GeneralTools.getTimeStamp(conn));
		stmt.execute();
		stmt.close();

	}
	
	public void delete(Connection conn) throws Exception{

		String sql = "DELETE FROM af_traslados WHERE ID_TRASLADO = ?";
		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(1,getIdTraslado());
		stmt.execute();
		stmt.close();

	}
	
	/**
	 * Binds the id argument as a string rather than using this bean's idTraslado, so any instance
	 * can clear the detail rows of any traslado.
	 */
	public void deleteAllChilds(Connection conn,String id) throws Exception{

		String sqlAfTrasladosDetalle = "delete from af_traslados_detalle where ID_TRASLADO = ?";
		PreparedStatement stmt = conn.prepareStatement(sqlAfTrasladosDetalle);
		stmt.setString(1, id);
		stmt.executeUpdate();
		stmt.close();
	}
	
	/**
	 * The database adds one to the highest ID_TRASLADO, so 41 yields "42"; on an empty table max
	 * is NULL, getString gives null and the result becomes "1"; any exception is printed and "0"
	 * returned. The value is only read, not reserved.
	 */
	public String LoadMaxId( Connection conn ){
		try{
			Statement stmt = conn.createStatement();
			String sql = "Select max(ID_TRASLADO) " + " + 1 as max from af_traslados";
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
	public String getIdEmpresa() {
		return idEmpresa;
	}
	public void setIdEmpresa(String idEmpresa) {
		this.idEmpresa = idEmpresa;
	}
}
