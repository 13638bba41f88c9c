/*
 * Records audit rows in lab_auditoria and loads and checks the option codes granted to a user.
 * LoadOpciones builds the Vector that ValidarOpcion later scans. SQL failures are printed to
 * standard output and never thrown to the caller.
 */
package Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Seguridad_2 {
	
	GeneralTools Gt = new GeneralTools(); 
	
	public Seguridad_2() {
	}
	
	
	public void GuardarTransaccion(String Operacion,String IdLaboratorio,String IdSolicitud,String IdExamen,String IdUsuario, Connection conn)
	{
		// These three steps run before the try, so a null timestamp or one shorter than ten
		// characters throws out of the method. Otherwise the first ten characters become the date
		// and the trimmed rest becomes the time.
		String FechaHora = GeneralTools.ObtenerFechaHora(0,conn);
		String Fecha = FechaHora.substring(0,10);
		String Hora = FechaHora.substring(10).trim();
		String sql = "INSERT INTO lab_auditoria(FECHA,hora,operacion,id_laboratorio,id_solicitud,id_tipo_examen,ID_USUARIO)" +
						  "VALUES(?,?,?,?,?,?,?)";
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, Fecha);
			stmt.setString(2, Hora);
			stmt.setString(3, Operacion);
			stmt.setString(4, IdLaboratorio);
			stmt.setString(5, IdSolicitud);
			stmt.setString(6, IdExamen);
			stmt.setString(7, IdUsuario);
			stmt.executeUpdate();
			stmt.close();	
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
    	
	}

	
	/**
	 * Returns an empty vector when the user has no rows or when the query fails.
	 */
	public Vector<String> LoadOpciones(String IdUsuario,Connection conn)
	{
		String sql = "select cod_opcion from lab_usuario_opciones where cod_usuario = ?";
		Vector<String> vector = new Vector<String>();
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, IdUsuario);
	    	ResultSet rs = stmt.executeQuery();
	    	while(rs.next())
	    	{
	    		vector.add(rs.getString("cod_opcion"));
	    	}
	    	rs.close();
	    	stmt.close();
		}catch(SQLException e){System.out.println(e);}
    	return vector;
	}
	
	/**
	 * Checks whether IdOpcion is in Opciones, comparing decimal text. The whole vector is scanned
	 * and an empty one gives false. For example, 12 matches "12" but not "012".
	 */
	public boolean ValidarOpcion(int IdOpcion,Vector<String> Opciones)
	{
		boolean band = false;
		for(int i=0;i<Opciones.size();i++)
		{
			if(Opciones.elementAt(i).toString().equals(Integer.toString(IdOpcion)))
			{
				band = true;
			}
		}
		return band;
	}
	
	
}
