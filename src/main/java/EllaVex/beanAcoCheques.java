/*
 * Holds one cheque record from the aco_cheques table as plain fields with getters and setters, and
 * writes it back through JDBC. insert and update read the fields through the getters and bind them
 * by position, so every Integer or Double field they read must be set first: the getters unbox to
 * int or double and throw NullPointerException on a null field. Callers typically get the next key
 * from LoadMaxId, set it with setIdCheque, then call insert. anular marks the row inactive, while
 * delete removes it.
 */
package EllaVex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.Icon;

public class beanAcoCheques {
	 //Variables DB
	private Integer idCheque = null;
	private Integer idEmpresa = null;
	private String nombreEmpresa = null;
	private Integer idTransaccionBancaria = null;
	private String nombreTransaccionBancaria = null;
	private String fechaCheque = null;
	private String idCuenta = null;
	private String nombreCuenta;
	/**
	 * Starts at 0 rather than null, as do idOperacion and idIva, so these three can be written
	 * without a setter call.
	 */
	private Integer idCliente = 0;
	private String idProveedor = null;
	private String nombreProveedor = null;
	private String numDocumento = null;
	private Integer idOperacion = 0;
	/**
	 * Read only through getTotalCheque, which unboxes, so it must be set before insert or update.
	 */
	private Double totalCheque = null;
	private String comentarioAnulacion = null;
	private String horaImpresion = null;
	private String fechaImpresion = null;
	private String horaCreacion = null;
	private String fechaCreacion = null;
	private String estado = null;
	/**
	 * Only held in memory for display; insert always writes the fixed text "No" to COBRADO, and
	 * update never changes that column.
	 */
	private Icon cobrado = null;
	private Integer idIva = 0;
	private String comentario = null;
	private String fechaAnulacion = null;
	private String usuarioCrea = null;
	private String fechaModifica = null;
	private String usuarioModifica;
	/**
	 * usuarioCrea, fechaModifica and usuarioModifica are only carried on the bean; no statement
	 * here writes them.
	 */
	public void setUsuarioCrea(String usuarioCrea){
	  this.usuarioCrea = usuarioCrea;
	}
	public String getUsuarioCrea(){
	 return usuarioCrea;
	}
	public void setFechaModifica(String fechaModifica){
	  this.fechaModifica = fechaModifica;
	}
	public String getFechaModifica(){
	 return fechaModifica;
	}
	public void setUsuarioModifica(String usuarioModifica){
	  this.usuarioModifica = usuarioModifica;
	}
	public String getUsuarioModifica(){
	 return usuarioModifica;
	}


	public void setIdCheque(int idCheque){
	this.idCheque = idCheque;
	}
	/**
	 * Returns a primitive, so a cheque whose id was never set throws NullPointerException here.
	 */
	public int getIdCheque(){
	return idCheque;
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

	public void setIdTransaccionBancaria(int idTransaccionBancaria){
	this.idTransaccionBancaria = idTransaccionBancaria;
	}
	public int getIdTransaccionBancaria(){
	return idTransaccionBancaria;
	}

	public void setNombreTransaccionBancaria(String nombreTransaccionBancaria){
	this.nombreTransaccionBancaria = nombreTransaccionBancaria;
	}
	public String getNombreTransaccionBancaria(){
	return nombreTransaccionBancaria;
	}

	public void setFechaCheque(String fechaCheque){
	this.fechaCheque = fechaCheque;
	}
	public String getFechaCheque(){
	return fechaCheque;
	}

	public void setIdCuenta(String idCuenta){
	this.idCuenta = idCuenta;
	}
	public String getIdCuenta(){
	return idCuenta;
	}

	public void setIdCliente(int idCliente){
	this.idCliente = idCliente;
	}
	public int getIdCliente(){
	return idCliente;
	}


	public void setIdProveedor(String idProveedor){
	this.idProveedor = idProveedor;
	}
	public String getIdProveedor(){
	return idProveedor;
	}

	public void setNombreProveedor(String nombreProveedor){
	this.nombreProveedor = nombreProveedor;
	}
	public String getNombreProveedor(){
	return nombreProveedor;
	}

	public void setNumDocumento(String numDocumento){
	this.numDocumento = numDocumento;
	}
	public String getNumDocumento(){
	return numDocumento;
	}

	public void setIdOperacion(int idOperacion){
	this.idOperacion = idOperacion;
	}
	public int getIdOperacion(){
	return idOperacion;
	}

	public void setTotalCheque(double totalCheque){
	this.totalCheque = totalCheque;
	}
	public double getTotalCheque(){
	return totalCheque;
	}

	public void setComentarioAnulacion(String comentarioAnulacion){
	this.comentarioAnulacion = comentarioAnulacion;
	}
	public String getComentarioAnulacion(){
	return comentarioAnulacion;
	}

	public void setHoraImpresion(String horaImpresion){
	this.horaImpresion = horaImpresion;
	}
	public String getHoraImpresion(){
	return horaImpresion;
	}

	public void setFechaImpresion(String fechaImpresion){
	this.fechaImpresion = fechaImpresion;
	}
	public String getFechaImpresion(){
	return fechaImpresion;
	}

	public void setHoraCreacion(String horaCreacion){
	this.horaCreacion = horaCreacion;
	}
	public String getHoraCreacion(){
	return horaCreacion;
	}

	public void setFechaCreacion(String fechaCreacion){
	this.fechaCreacion = fechaCreacion;
	}
	public String getFechaCreacion(){
	return fechaCreacion;
	}

	public void setEstado(String estado){
	this.estado = estado;
	}
	public String getEstado(){
	return estado;
	}

	public void setCobrado(Icon cobrado){
	this.cobrado = cobrado;
	}
	public Icon getCobrado(){
	return cobrado;
	}

	public void setIdIva(int idIva){
	this.idIva = idIva;
	}
	public int getIdIva(){
	return idIva;
	}

	public void setComentario(String comentario){
	this.comentario = comentario;
	}
	public String getComentario(){
	return comentario;
	}

	public void setFechaAnulacion(String fechaAnulacion){
	this.fechaAnulacion = fechaAnulacion;
	}
	public String getFechaAnulacion(){
	return fechaAnulacion;
	}

	/**
	 * Binds the 21 placeholders in the same order as the column list. The display names
	 * nombreEmpresa, nombreTransaccionBancaria and nombreCuenta are never written. Any database
	 * error propagates to the caller.
	 */
	public void insert(Connection conn, String idUsuario) 
	throws Exception{
	String sql = "INSERT INTO aco_cheques"+
	"(ID_CHEQUE,ID_EMPRESA,ID_TRANSACCION_BANCARIA,FECHA_CHEQUE,ID_CUENTA,ID_CLIENTE,ID_PROVEEDOR,NOMBRE_PROVEEDOR,NUM_DOCUMENTO,ID_OPERACION,TOTAL_CHEQUE,COMENTARIO_ANULACION,HORA_IMPRESION,FECHA_IMPRESION,HORA_CREACION,FECHA_CREACION,ESTADO,COBRADO,ID_IVA,COMENTARIO,FECHA_ANULACION)"+
	    "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

											PreparedStatement stmt = conn.prepareStatement(sql);
											stmt.setInt(1, getIdCheque());
										stmt.setInt(2, getIdEmpresa());
										stmt.setInt(3, getIdTransaccionBancaria());
										stmt.setString(4, getFechaCheque());
										stmt.setString(5, getIdCuenta());
										stmt.setInt(6, getIdCliente());
										stmt.setString(7, getIdProveedor());
										stmt.setString(8, getNombreProveedor());
										stmt.setString(9, getNumDocumento());
										stmt.setInt(10, getIdOperacion());
										stmt.setDouble(11, getTotalCheque());
										stmt.setString(12, getComentarioAnulacion());
										stmt.setString(13, getHoraImpresion());
										stmt.setString(14, getFechaImpresion());
										stmt.setString(15, getHoraCreacion());
										stmt.setString(16, getFechaCreacion());
										stmt.setString(17, getEstado());
										// A new cheque is always stored as not cashed, whatever
										// the cobrado field holds.
										stmt.setString(18, "No");
										stmt.setInt(19, getIdIva());
										stmt.setString(20, getComentario());
										stmt.setString(21, getFechaAnulacion());
									stmt.execute();
								stmt.close();
							}

	/**
	 * Rewrites every column except ID_CHEQUE and FECHA_CREACION for the row whose key matches
	 * idCheque.
	 */
	public void update(Connection conn, String idUsuario)
	throws Exception{
	String sql = "UPDATE aco_cheques SET ID_EMPRESA = ?,ID_TRANSACCION_BANCARIA = ?,FECHA_CHEQUE = ?,ID_CUENTA = ?,ID_CLIENTE = ?,ID_PROVEEDOR = ?,NOMBRE_PROVEEDOR = ?,NUM_DOCUMENTO = ?,ID_OPERACION = ?,TOTAL_CHEQUE = ?,COMENTARIO_ANULACION = ?"+ 
	",HORA_IMPRESION = ?,FECHA_IMPRESION = ?,HORA_CREACION = ?,ESTADO = ?,COBRADO = COALESCE(?, COBRADO),ID_IVA = ?,COMENTARIO = ?,FECHA_ANULACION = ?"+
	" WHERE ID_CHEQUE = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
			// Placeholder 20 is the WHERE key; JDBC binds by index, so setting it first does not
			// affect the order of the SET list.
			stmt.setInt(20, getIdCheque());
		stmt.setInt(1, getIdEmpresa());
		stmt.setInt(2, getIdTransaccionBancaria());
		stmt.setString(3, getFechaCheque());
		stmt.setString(4, getIdCuenta());
		stmt.setInt(5, getIdCliente());
		stmt.setString(6, getIdProveedor());
		stmt.setString(7, getNombreProveedor());
		stmt.setString(8, getNumDocumento());
		stmt.setInt(9, getIdOperacion());
		stmt.setDouble(10, getTotalCheque());
		stmt.setString(11, getComentarioAnulacion());
		stmt.setString(12, getHoraImpresion());
		stmt.setString(13, getFechaImpresion());
		stmt.setString(14, getHoraCreacion());
		stmt.setString(15, getEstado());
		// A typed NULL makes COALESCE return the row's current COBRADO, so updating a cheque never
		// changes whether it is marked cashed.
		stmt.setNull(16, java.sql.Types.NULL);
		stmt.setInt(17, getIdIva());
		stmt.setString(18, getComentario());
		stmt.setString(19, getFechaAnulacion());
	stmt.execute();
	stmt.close();
	}

	/**
	 * Soft cancel: only activo becomes 'N'; the row and all its other columns stay unchanged.
	 */
	public void anular(Connection conn)
	throws Exception{
	String sql = "update aco_cheques set activo = 'N' WHERE ID_CHEQUE = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setInt(1, getIdCheque());
	stmt.execute();
	stmt.close();
	}

	/**
	 * Removes the row outright, unlike anular.
	 */
	public void delete(Connection conn)
	throws Exception{
	String sql = "DELETE FROM aco_cheques WHERE ID_CHEQUE = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setInt(1, getIdCheque());
	stmt.execute();
	stmt.close();
	}

	/**
	 * Empty body: calling it removes nothing.
	 */
	public void deleteAllChilds(Connection conn, String id) 
	throws Exception{
	
	}


	/**
	 * Computes the next key as MAX(ID_CHEQUE)+1 and returns it as text; for example, with a
	 * highest id of 41 it returns "42".
	 */
	public java.lang.String LoadMaxId(Connection conn){
		  try	{
			Statement stmt = conn.createStatement();
			// On an empty table MAX yields NULL, and NULL + 1 is still NULL, so getString returns
			// null.
			String sql = "Select max(ID_CHEQUE) + 1 as max from aco_cheques" ; 
			System.out.println(sql);
			String MaxId = "";
			ResultSet rs = stmt.executeQuery(sql);
      	      	while(rs.next()){
                  MaxId = rs.getString("max");
      	      	}
			// Both null and empty map to "1", so the first cheque gets id 1.
			if (MaxId==null) MaxId = "1";
			if (MaxId.equals("")) MaxId = "1";
			rs.close();
			stmt.close();
			return MaxId;
		  }
     		  catch (Exception e) { 
        		// Errors are printed, not thrown; the caller gets "0" and has to treat it as a
        		// failed lookup.
        		System.out.println(e);
				return "0";
			}
	}

	public String getNombreCuenta() {
		return nombreCuenta;
	}
	public void setNombreCuenta(String nombreCuenta) {
		this.nombreCuenta = nombreCuenta;
	}	
}
