/*
 * Keeps a database connection from going idle by running a trivial query every 30 seconds on a
 * background thread. A static lookup separately reports whether a server address has a row in
 * xservidores_conexion_activa.
 */
package Contabilidad;

import Tools.ApplicationMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class mantenerConexionActiva extends Thread {
	private Connection conn;
	private static ApplicationMessages Ap = new ApplicationMessages();
	public mantenerConexionActiva(Connection conn) {
		this.conn=conn;
	}
	// Keeps the connection alive by running a trivial query every 30 seconds
	public void run(){
		try {
			// The loop ends only when the sleep is interrupted or the query throws; the exception
			// is printed and the thread stops.
			while(true){
				Thread.sleep(30000);
				PreparedStatement stmt = conn.prepareStatement("select now() as tiempo");
				stmt.executeQuery();
				stmt.close();
				System.out.println("** Ejecucion **");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean mantenerConexionActiva(Connection conn, String ipConexion){
		String sql="select * from xservidores_conexion_activa where id_servidor = ?";
		PreparedStatement stmt=null;
		ResultSet rs=null;
		boolean band=false;
		try {
			stmt=conn.prepareStatement(sql);
			// Port suffixes are stripped before matching, e.g. "host:3306" becomes "host".
			stmt.setString(1, ipConexion.replace(":3306","").replace(":3307",""));
			rs=stmt.executeQuery();
			// True when at least one row matches; errors are shown and leave the result false.
			while(rs.next())
				band=true;
		} catch (Exception e) {
			Ap.GetMessage(e.getMessage(),1,"");
		}
		finally{
			if(stmt!=null)
				try {
					stmt.close();
				} catch (Exception e) {
					Ap.GetMessage(e.getMessage(),1,"");
				}
			if(rs!=null)
				try {
					rs.close();
				} catch (Exception e) {
					Ap.GetMessage(e.getMessage(),1,"");
				}
		}
		return band;
	}
}
