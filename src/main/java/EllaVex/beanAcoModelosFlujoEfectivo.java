/*
 * Holds one cash-flow model row from aco_modelos_flujo_efectivo and writes it through JDBC.
 * LoadMaxId supplies the next ID_MODELO, which insert then writes. deleteAllChilds clears the
 * model's detail rows and their account rows, which delete does not touch. The two Integer fields
 * are read through unboxing getters, so they must be set before insert, update or delete.
 */
package EllaVex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanAcoModelosFlujoEfectivo {
	 //Variables DB
	private Integer idModelo = null;
	private Integer idEmpresa = null;
	private String nombreModelo = null;
	/**
	 * Only carried for display; no statement in this class writes it.
	 */
	private String nombreEmpresa = null;

	public void setIdModelo(int idModelo){
	this.idModelo = idModelo;
	}
	public int getIdModelo(){
	return idModelo;
	}

	public void setIdEmpresa(int idEmpresa){
	this.idEmpresa = idEmpresa;
	}
	public int getIdEmpresa(){
	return idEmpresa;
	}

	public void setNombreModelo(String nombreModelo){
	this.nombreModelo = nombreModelo;
	}
	public String getNombreModelo(){
	return nombreModelo;
	}

	/**
	 * Writes the key, company and name; the caller must set idModelo beforehand, usually from
	 * LoadMaxId.
	 */
	public void insert(Connection conn, String idUsuario) 
	throws Exception{
	String sql = "INSERT INTO aco_modelos_flujo_efectivo"+
	"(ID_MODELO,ID_EMPRESA,NOMBRE_MODELO)"+
	"values(?,?,?)";

											PreparedStatement stmt = conn.prepareStatement(sql);
											stmt.setInt(1, getIdModelo());
										stmt.setInt(2, getIdEmpresa());
										stmt.setString(3, getNombreModelo());
									stmt.execute();
								stmt.close();
							}

	public void update(Connection conn, String idUsuario)
	throws Exception{
	String sql = "UPDATE aco_modelos_flujo_efectivo SET ID_EMPRESA = ?,NOMBRE_MODELO = ? WHERE ID_MODELO = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
			// Placeholder 3 is the WHERE key, so only the company and name change on the matching
			// row.
			stmt.setInt(3, getIdModelo());
		stmt.setInt(1, getIdEmpresa());
		stmt.setString(2, getNombreModelo());
	stmt.execute();
	stmt.close();
	}

	public void delete(Connection conn)
	throws Exception{
	String sql = "DELETE FROM aco_modelos_flujo_efectivo WHERE ID_MODELO = ?";

	PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setInt(1, getIdModelo());
	stmt.execute();
	stmt.close();
	}

	/**
	 * Takes the model id as a string and binds it with setString. It runs two deletes in order, on
	 * the caller's connection, without committing.
	 */
	public void deleteAllChilds(Connection conn, String id) 
	throws Exception{
	 	 
  // This has to run first because it finds the account rows through
  // aco_modelos_flujo_efectivo_det; if the detail rows went first, the subquery would match
  // nothing and the account rows would remain.
  String sqlAcoModelosFlujoEfectivoDetCuentas = "delete from aco_modelos_flujo_efectivo_det_cuentas where ID_MODELO_det in (select id_modelo_det from aco_modelos_flujo_efectivo_det where id_modelo = ?)";
  PreparedStatement stmt = conn.prepareStatement(sqlAcoModelosFlujoEfectivoDetCuentas);
  stmt.setString(1, id);
  stmt.executeUpdate();
  stmt.close();
  
  // Removes the detail rows themselves once nothing else is reached through them.
  String sqlAcoModelosFlujoEfectivoDet = "delete from aco_modelos_flujo_efectivo_det where ID_MODELO = ?";
  stmt = conn.prepareStatement(sqlAcoModelosFlujoEfectivoDet);
  stmt.setString(1, id);
  stmt.executeUpdate();
  stmt.close();
  
	}


	/**
	 * Returns MAX(ID_MODELO)+1 as text, with "1" for an empty table; for example, ids 1 to 5 give
	 * "6".
	 */
	public java.lang.String LoadMaxId(Connection conn){
		  try	{
			Statement stmt = conn.createStatement();
			String sql = "Select max(ID_MODELO)  + 1 as max from aco_modelos_flujo_efectivo" ; 
			System.out.println(sql);
			String MaxId = "";
			ResultSet rs = stmt.executeQuery(sql);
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
        		// Errors are only printed, and "0" is returned instead of an exception.
        		System.out.println(e);
				return "0";
			}
	}
	public String getNombreEmpresa() {
		return nombreEmpresa;
	}
	public void setNombreEmpresa(String nombreEmpresa) {
		this.nombreEmpresa = nombreEmpresa;
	}

}
