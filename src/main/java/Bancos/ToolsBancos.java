/*
 * Static bank helpers that work on a connection supplied by the caller; neither method commits or
 * closes it.
 */
package Bancos;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class ToolsBancos 
{
    
    
    
    
    
    
    
    
    /**
     * Calls the stored procedure PLANILLAS_CANCELAR_DESCUENTOS with the given id and rethrows any
     * failure to the caller unchanged.
     */
    public static void cancelarDescuentoPlanilla(Connection conn,String idDescuentoPlanilla)throws Exception 
    {
          
        
        
		try
		{		  
                      CallableStatement cs = conn.prepareCall("{call PLANILLAS_CANCELAR_DESCUENTOS(?)}");
                      cs.setString(1,idDescuentoPlanilla);
                      cs.execute();
                      cs.close();		
                      
                      
		}
		catch(Exception e)
		{
			throw e;
		}     
    }

    
    /**
     * Returns one more than the highest abono id, as text. An empty table makes max NULL, so
     * getString returns null and the result becomes 1; any error is printed and also yields 1.
     */
    private static String LoadMaxIdAbonoManual(Connection conn)
    {
      
        try
        {

          Statement stmt = conn.createStatement();
          
      
          String sql = "Select max(id_abono) + 1 as max from per_descuentos_empleado_admon_abonos";
                  
          System.out.println(sql);
          String MaxId="";
          ResultSet rs = stmt.executeQuery(sql);
          while (rs.next()) {
              MaxId=rs.getString("max");
          }
          
          if(MaxId== null || MaxId.equals("")) MaxId="1"; 
          rs.close();
          stmt.close();
          return MaxId;
        } catch (Exception e) { 
          
          System.out.println(e);
          return "1";
        }
    }
  
}
