/*
 * Checks whether a user holds one or more options, granted either directly or through the user's
 * profile, using an IN list built from a comma-separated id string. ValidarOpcion looks the user
 * up by id only and, when nothing matches and a prompt is requested, opens ClaveSeguridad so
 * someone can authorise with a password; ValidarOpcionUsuario is the password-checked query that
 * dialog runs. Both build placeholders with marcadores and bind values with asignar, so the
 * placeholder count and the bind order must stay in step. SQL errors are printed and leave the
 * result false.
 */
package Permisos;

import Tools.ApplicationMessages;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTextField;

public class SeguridadClase {
  private ApplicationMessages Ap= new ApplicationMessages();

  public static boolean ValidarOpcion(String IdOpcion,String idUsuario, Connection conn,boolean pedirContrasena,boolean showMessage){
    return ValidarOpcion(IdOpcion,idUsuario,conn,pedirContrasena,showMessage,"Ingrese la contraseña del Administrador");
  }
  
  /**
   * Any one matching option is enough. Example: "12,15" splits into two values, giving "?,?", and
   * the main query's six parameters are bound as user, 12, 15, user, 12, 15. The limit -1 keeps
   * trailing empty strings, so "12," yields two values, the second empty.
   */
  public static boolean ValidarOpcion(String IdOpcion,String idUsuario, Connection conn,boolean pedirContrasena,boolean showMessage,String mensaje){

    String[] opciones=IdOpcion.split(",",-1);
    String enOpciones=marcadores(opciones);
    
    String sql="SELECT ID_OPCION FROM (select b.id_opcion from far_usuario_opciones b where b.id_usuario = ? " +
    "and b.id_opcion in (" + enOpciones + ") " + "UNION " + "SELECT b.ID_OPCION " +
    "FROM far_usuarios_perfiles_opciones b, far_usuarios c " + "WHERE b.ID_PERFIL_USUARIO = c.ID_PERFIL_USUARIO " +
    "AND c.ID_USUARIO = ? " + "and b.id_opcion in (" +
      enOpciones + ") " + ") AS TABLA" ;
    // Fetches option names for the prompt text; with several ids the loop keeps only the last
    // row's name.
    String sqlP=" select nombre_opcion from far_opciones where id_opcion in( " + enOpciones + ")";
    String descripcionPermiso="";
    boolean band=false;
    try {
      PreparedStatement stmt = conn.prepareStatement(sql);
      PreparedStatement stmt2 = conn.prepareStatement(sqlP);
      int indice=1;
      stmt.setString(indice++, idUsuario);
      indice=asignar(stmt, indice, opciones);
      stmt.setString(indice++, idUsuario);
      asignar(stmt, indice, opciones);
      asignar(stmt2, 1, opciones);
      ResultSet rs = stmt.executeQuery();  
      ResultSet rs2 = stmt2.executeQuery();
      
      // Only whether any row exists matters; the row contents are ignored.
      while (rs.next()) {
         band=true;        
      }
      while (rs2.next()) {
         descripcionPermiso=rs2.getString(1);        
      }

      rs2.close();     
      stmt2.close();
      rs.close();
      stmt.close();

      // setVisible blocks until the modal dialog closes, and only the exact text "Si" counts as
      // granted.
      if(pedirContrasena&&!band){ 
        JTextField permiso=new JTextField();
        ClaveSeguridad cs=new ClaveSeguridad(new Frame(),"",true,permiso,IdOpcion,conn,mensaje + "  para el permiso "+IdOpcion+"\n"+descripcionPermiso);  
        cs.setVisible(true);
        if(permiso.getText().equals("Si"))band=true;
      }

      // Also shown after a password prompt that failed or was cancelled.
      if(showMessage&&!band){ 
        ApplicationMessages Ap= new ApplicationMessages();
        Ap.GetMessage("Acceso Denegado.... Consulte al administrador del sistema", 1,"");
      }  
      
    } catch (SQLException e) {
      System.out.println(e);      
    }

    
    return  band;
  }

  /**
   * Same union as ValidarOpcion, but each branch also requires the stored password to equal Pass;
   * for two ids the eight parameters are user, pass, id, id, user, pass, id, id.
   */
  public boolean ValidarOpcionUsuario(String IdUsuario,String Pass,String Opcion, Connection conn){
    String[] opciones=Opcion.split(",",-1);
    String enOpciones=marcadores(opciones);
    String sql="select b.id_opcion from far_usuarios a, far_usuario_opciones b where a.id_usuario = b.id_usuario and a.id_usuario = ? "+
               "and a.contrasena = ? "+
               "and b.id_opcion in ("+enOpciones+") "+
               "UNION "+
               "SELECT b.ID_OPCION "+
               "FROM far_usuarios_perfiles_opciones b, far_usuarios c "+
               "WHERE b.ID_PERFIL_USUARIO = c.ID_PERFIL_USUARIO "+
               "AND c.ID_USUARIO = ? "+
               "and c.CONTRASENA = ? "+
               "and b.id_opcion in ("+enOpciones+") ";
     boolean band=false;
     try {
       PreparedStatement stmt = conn.prepareStatement(sql);
       int indice=1;
       stmt.setString(indice++, IdUsuario);
       stmt.setString(indice++, Pass);
       indice=asignar(stmt, indice, opciones);
       stmt.setString(indice++, IdUsuario);
       stmt.setString(indice++, Pass);
       asignar(stmt, indice, opciones);
       ResultSet rs = stmt.executeQuery();
       while (rs.next()) {
          band=true;        
       }

       rs.close();

       stmt.close();  
     } catch (SQLException e) {
       System.out.println(e);      
     }
     return  band;
  }

  // Builds "?,?,..." with one placeholder per value for an IN list
  private static String marcadores(String[] valores){
    StringBuilder sb=new StringBuilder();
    for(int i=0;i<valores.length;i++){
      if(i>0) sb.append(",");
      sb.append("?");
    }
    return sb.toString();
  }

  // Binds the values starting at the given index and returns the next free index
  private static int asignar(PreparedStatement ps,int indice,String[] valores) throws SQLException {
    for(int i=0;i<valores.length;i++){
      ps.setString(indice++, valores[i]);
    }
    return indice;
  }
  
}
