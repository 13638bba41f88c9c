/*
 * Row bean and data access for aco_cheques_correlativos, the cheque number range of one bank
 * account. Callers fill the fields through the setters, then call insert, update,
 * updateUltimoImpreso, anular or delete with an open Connection. Each method prepares one
 * statement, runs it and closes it. None of them commits or closes the connection, so that is left
 * to the caller's connection settings. LoadMaxId supplies the next key to set before insert. The
 * int getters unbox Integer fields that start null, so calling one before its setter throws
 * NullPointerException.
 */
package EllaVex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Holds the range noInicial..noFinal and the counter ultimoImpreso for one bank account of one
 * company.
 */
public class beanCorrelativosCheques {
	 //Variables DB
	private Integer idChequeCorrelativo = null;
	private Integer idEmpresa = null;
	private String nombreEmpresa = null;
	/**
	 * idCuentaBancaria is the only field with an Integer getter. insert and update unbox it
	 * through setInt, so a null there throws NullPointerException.
	 */
	private Integer idCuentaBancaria = null;
	private String nombreCuenta = null;
	/**
	 * noInicial..noFinal is the range and ultimoImpreso is the counter. Nothing in this class
	 * checks that noInicial <= noFinal or that the counter stays inside the range, and
	 * updateUltimoImpreso doesn't check it either.
	 */
	private Integer noInicial = null;
	private Integer noFinal = null;
	private Integer ultimoImpreso = null;
	/**
	 * None of the four audit fields is written by insert or update. Those methods use their
	 * idUsuario argument and CURRENT_TIMESTAMP instead, so these fields only carry values that a
	 * caller sets.
	 */
	private String idUsuarioCreacion = null;
	private String fechaCreacion = null;
	private String idUsuarioMod = null;
	private String fechaMod = null;

	public void setIdChequeCorrelativo(int idChequeCorrelativo){
	this.idChequeCorrelativo = idChequeCorrelativo;
	}
	public int getIdChequeCorrelativo(){
	return idChequeCorrelativo;
	}

	public void setIdEmpresa(int idEmpresa){
	this.idEmpresa = idEmpresa;
	}
	public int getIdEmpresa(){
	return idEmpresa;
	}

	public void setNombreEmpresa(String nombreEmpresa){
	this.nombreEmpresa = nombreEmpresa;
	}
	public String getNombreEmpresa(){
	return nombreEmpresa;
	}

	public void setIdCuentaBancaria(Integer idCuenta){
	this.idCuentaBancaria = idCuenta;
	}
	public Integer getIdCuentaBancaria(){
	return idCuentaBancaria;
	}

	public void setNombreCuenta(String nombreCuenta){
	this.nombreCuenta = nombreCuenta;
	}
	public String getNombreCuenta(){
	return nombreCuenta;
	}

	public void setNoInicial(int noInicial){
	this.noInicial = noInicial;
	}
	public int getNoInicial(){
	return noInicial;
	}

	public void setNoFinal(int noFinal){
	this.noFinal = noFinal;
	}
	public int getNoFinal(){
	return noFinal;
	}

	public void setUltimoImpreso(int ultimoImpreso){
	this.ultimoImpreso = ultimoImpreso;
	}
	public int getUltimoImpreso(){
	return ultimoImpreso;
	}

	public void setIdUsuarioCreacion(String idUsuarioCreacion){
	this.idUsuarioCreacion = idUsuarioCreacion;
	}
	public String getIdUsuarioCreacion(){
	return idUsuarioCreacion;
	}

	public void setFechaCreacion(String fechaCreacion){
	this.fechaCreacion = fechaCreacion;
	}
	public String getFechaCreacion(){
	return fechaCreacion;
	}

	public void setIdUsuarioMod(String idUsuarioMod){
	this.idUsuarioMod = idUsuarioMod;
	}
	public String getIdUsuarioMod(){
	return idUsuarioMod;
	}

	public void setFechaMod(String fechaMod){
	this.fechaMod = fechaMod;
	}
	public String getFechaMod(){
	return fechaMod;
	}

	public void insert(Connection conn, String idUsuario) 
	throws Exception{
	// FECHA_CREACION and FECHA_MOD take the database clock, so the bean's fechaCreacion and
	// fechaMod are never written. idUsuario fills both ID_USUARIO_CREACION and ID_USUARIO_MOD.
	String sql = "INSERT INTO aco_cheques_correlativos"+
	"(ID_CHEQUE_CORRELATIVO,ID_EMPRESA,ID_CUENTA_BANCARIA,NO_INICIAL,NO_FINAL,ULTIMO_IMPRESO"+
	",ID_USUARIO_CREACION"+
	",FECHA_CREACION"+
	",ID_USUARIO_MOD"+
	",FECHA_MOD"+
	")values(?,?,?,?,?,?,?,CURRENT_TIMESTAMP,?,CURRENT_TIMESTAMP)";

											PreparedStatement stmt = conn.prepareStatement(sql);
											// The key is supplied explicitly rather than generated
											// in this SQL, so idChequeCorrelativo must be set
											// first, for example from LoadMaxId. Otherwise the
											// getter's unboxing throws.
											stmt.setInt(1, getIdChequeCorrelativo());
										stmt.setInt(2, getIdEmpresa());
										stmt.setInt(3, getIdCuentaBancaria());
										stmt.setInt(4, getNoInicial());
										stmt.setInt(5, getNoFinal());
										stmt.setInt(6, getUltimoImpreso());
									// Placeholders 7 and 8 are the two user columns. The two
									// CURRENT_TIMESTAMP values in the SQL take no parameter.
									stmt.setString(7,  idUsuario );
								stmt.setString(8,  idUsuario );
							stmt.execute();
						stmt.close();
					}

	public void update(Connection conn, String idUsuario)
	throws Exception{
	// Creation user and date are left as they are; only the modifier and FECHA_MOD change. The key
	// is placeholder 7.
	String sql = "UPDATE aco_cheques_correlativos SET ID_EMPRESA = ?,ID_CUENTA_BANCARIA = ?,NO_INICIAL = ?,NO_FINAL = ?,ULTIMO_IMPRESO = ?,ID_USUARIO_MOD = ?,FECHA_MOD = CURRENT_TIMESTAMP WHERE ID_CHEQUE_CORRELATIVO = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
			// Parameters may be bound in any order. Binding the key first doesn't change which
			// column it fills.
			stmt.setInt(7, getIdChequeCorrelativo());
		stmt.setInt(1, getIdEmpresa());
		stmt.setInt(2, getIdCuentaBancaria());
		stmt.setInt(3, getNoInicial());
		stmt.setInt(4, getNoFinal());
		stmt.setInt(5, getUltimoImpreso());
				stmt.setString(6,  idUsuario );
	stmt.execute();
	stmt.close();
	}

	public void updateUltimoImpreso(Connection conn)
	throws Exception{
	// Increments the counter inside the database in one statement, e.g. 105 becomes 106. The
	// bean's ultimoImpreso is neither read nor refreshed, so reload the row to see the new value.
	String sql = "UPDATE aco_cheques_correlativos SET ULTIMO_IMPRESO = ULTIMO_IMPRESO + 1 WHERE ID_CHEQUE_CORRELATIVO = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
    // Only the key is read from the bean. An id that matches no row updates nothing and raises no
    // error.
    stmt.setInt(1, getIdChequeCorrelativo());
	stmt.execute();
	stmt.close();
	}
	
	public void anular(Connection conn)
	throws Exception{
	// Sets activo to 'N' and keeps the row; delete removes it.
	String sql = "update aco_cheques_correlativos set activo = 'N' WHERE ID_CHEQUE_CORRELATIVO = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
    // Running this on a row already set to 'N' simply sets it again, with no error.
    stmt.setInt(1, getIdChequeCorrelativo());
	stmt.execute();
	stmt.close();
	}

	public void delete(Connection conn)
	throws Exception{
	String sql = "DELETE FROM aco_cheques_correlativos WHERE ID_CHEQUE_CORRELATIVO = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
    // The row is removed by key alone, whatever its activo value.
    stmt.setInt(1, getIdChequeCorrelativo());
	stmt.execute();
	stmt.close();
	}

	public void deleteAllChilds(Connection conn, String id) 
	throws Exception{
	
	}


	/**
	 * The SQL is printed to standard output on every call.
	 */
	public java.lang.String LoadMaxId(Connection conn){
		  try	{
			Statement stmt = conn.createStatement();
			// Next id as text, MAX + 1. An empty table gives "1"; any failure gives "0".
			String sql = "Select max(ID_CHEQUE_CORRELATIVO) + 1 as max from aco_cheques_correlativos" ; 
			System.out.println(sql);
			String MaxId = "";
			ResultSet rs = stmt.executeQuery(sql);
      	      	// An aggregate query returns exactly one row, so the loop reads max once. On an
      	      	// empty table, max is SQL NULL and getString returns null, which the next line
      	      	// turns into "1".
      	      	while(rs.next()){
                  MaxId = rs.getString("max");
      	      	}
			if (MaxId==null) MaxId = "1";
			if (MaxId.equals("")) MaxId = "1";
			rs.close();
			stmt.close();
			return MaxId;
		  }
     		  catch (Exception e) { 
        		// On any failure the exception is printed and "0" is returned instead of throwing.
        		System.out.println(e);
				return "0";
			}
	}

}
