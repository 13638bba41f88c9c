/*
 * Builds sample CSV templates for IVA book imports, and looks up or checks values from import rows
 * against database tables. The template method joins the given header fields with the separator
 * and adds a fixed sample row chosen by the classification id. It writes the text to a .csv file
 * under the template folder and can then open that folder through the Windows shell. Most lookup
 * methods run one query on the caller's connection and return the id from the last matching row,
 * or an empty string when nothing matches or the query throws. None of them closes the connection,
 * and the company-scoped queries read the company id from FrameMain.IdEmpresa.
 */
package Tools;

import Contabilidad.FrameMain;
import Contabilidad.IvaConsumidoresCargaCSV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Iva_Csv_Tools {     
    /**
     * Used only for the currency checks in validarCaja and validarMontos.
     */
    GeneralTools Gt = new GeneralTools();
   /**
    * Shows query and close errors from validarCuenta to the user.
    */
   ApplicationMessages Ap = new ApplicationMessages();
    
    /**
     * Base folder for generated templates; it is created if missing and is also the folder opened
     * in the shell when VerCarpeta is true.
     */
    public String DIRECCION_ARCHIVO_PLANTILLA_CONSUMIDORES = "C:/LIBROSIVA/";
  

  
  /**
   * Writes NombreArchivo.csv into the template folder, overwriting any existing file. For fields
   * {"A","B"} and separator ";", the text becomes "A;B*1;01/01/2024;..." and is written as "A;B",
   * CRLF, then the sample row. For an IdClasificacion other than "1", "2" or "3" no branch runs,
   * so the file is empty. Exceptions are printed and swallowed, so the caller gets no failure
   * signal.
   */
  public void generarPlantillaIva(String IdClasificacion, String NombreArchivo,boolean VerCarpeta,String separador, String[] camposplantilla) {
    String Cadena = "";
    File f = new File(this.DIRECCION_ARCHIVO_PLANTILLA_CONSUMIDORES);
    try {
      int i = 0;
      if (IdClasificacion.equals("1")) {
        for (String obj : camposplantilla) {
          Cadena = Cadena + obj;
          // The last header field gets the '*' line end instead of a separator, so the header has
          // no trailing separator.
          if (i == camposplantilla.length - 1) {
            Cadena = Cadena + "*";
          } else {
            Cadena = Cadena + separador;
          } 
          i++;
        } 
        i = 0;
        // The sample row has no '*', so the file ends without a line break.
        Cadena = Cadena + "1" + separador + "01/01/2024" + separador + "01/01/2024" + separador + "FC" + separador + 
          "00012" + separador + "00054" + separador + "Juan Perez" + separador + "1" + separador + 
          "12" + separador + "0" + separador + "100.50" + separador + "0" + separador + 
          "0" + separador + "SD0012" + separador + 
          "SDI0012";
      } else if (IdClasificacion.equals("2")) {
        for (String obj : camposplantilla) {
          Cadena = Cadena + obj;
          if (i == camposplantilla.length - 1) {
            Cadena = Cadena + "*";
          } else {
            Cadena = Cadena + separador;
          } 
          i++;
        } 
        i = 0;
        Cadena = Cadena + "1" + separador + "01/01/2024" + separador + "01/01/2024" + separador + "CCF" + separador + 
          "00012" + separador + "1232-6" + separador + "01" + separador + "100.00" + separador + 
          "0.00" + separador + "0.00" + separador + "SD0012" + separador + "RES-001";
      } else if (IdClasificacion.equals("3")) {
        for (String obj : camposplantilla) {
          Cadena = Cadena + obj;
          if (i == camposplantilla.length - 1) {
            Cadena = Cadena + "*";
          } else {
            Cadena = Cadena + separador;
          } 
          i++;
        } 
        i = 0;
        Cadena = Cadena + "1" + separador + "01/01/2024" + separador + "01/01/2024" + separador + "CCF" + separador + 
          "00012" + separador + "1232-6" + separador + "12.00" + separador + "1.00" + separador + 
          "0.00" + separador + "1.3" + separador + "SD0012" + separador + 
          "SDI0012";
      } 
      // The folder chain must exist before the stream is opened, or FileOutputStream throws
      // FileNotFoundException.
      if (!f.exists())
        f.mkdirs(); 
      OutputStream salida = new FileOutputStream(f.getAbsolutePath() + "/" + 
          NombreArchivo + ".csv");
      // '*' marks the end of a line and is written as CRLF
      for (i = 0; i < Cadena.length(); i++) {
        // Each char goes out as a single byte holding its low eight bits, so only characters up to
        // 255 are written unchanged.
        int caracter = Cadena.charAt(i);
        if (caracter == 42) {
          salida.write(13);
          salida.write(10);
        } else {
          salida.write(caracter);
        } 
      } 
      salida.close();
      if (VerCarpeta == true) {
        // "cmd /C Start <folder>" opens the folder in a window, so this step works only on
        // Windows; waitFor waits for cmd, which returns once Start has launched.
        String[] command = { "cmd.exe", "/C", "Start",  this.DIRECCION_ARCHIVO_PLANTILLA_CONSUMIDORES };
        Process child = Runtime.getRuntime().exec(command);
        child.waitFor();
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
    /**
     * The query selects the same column it filters on, so the result is the given value when that
     * row type exists and an empty string otherwise, which makes this an existence check.
     */
    public String obtenerTipoPartidas(Connection conn,String siglas) {
        try {
            String sql = "Select id_tipo_partida  as id from aco_tipos_partidas where id_tipo_partida = ?  ";
            PreparedStatement stmt2 = conn.prepareStatement(sql);
            stmt2.setString(1, siglas);
            System.out.println(sql);
            String Id = "";
            ResultSet rs = stmt2.executeQuery();
            // When several rows match, only the last one's id is kept.
            while (rs.next()) {
                Id = rs.getString("id");
               
            }
            rs.close();
            stmt2.close();

            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }

    }
    
      /**
       * Same pattern as obtenerTipoPartidas: it returns siglas back if that cost centre id exists,
       * otherwise an empty string.
       */
      public String obtenerCentroCosto(Connection conn,String siglas) {
        try {
            String sql = "Select id_centro_costo  as id from aco_centros_costo where id_centro_costo = ? ";
            PreparedStatement stmt2 = conn.prepareStatement(sql);
            stmt2.setString(1, siglas);
            System.out.println(sql);
            String Id = "";
            ResultSet rs = stmt2.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
              
            }
            rs.close();
            stmt2.close();

            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }

    }
    
     public Boolean ComprobarExistePartida(Connection conn, IvaConsumidoresCargaCSV.beanEncabezado encabezado,String idEmpresa) {
        Boolean band=false;
     
            return band;

    }
     
       /**
        * Joins bank accounts to accounts on the account code, filters by the given account id, and
        * returns the bank account id of the last matching row, or an empty string.
        */
       public String obtenercodigoCuentaBancaria(Connection conn,String id_cuenta) {
        try {
            String sql = "SELECT ID_CUENTA_BANCARIA  AS id FROM aco_cuentas_bancarias a, aco_cuentas b \n"
                    + "WHERE a.ID_CODIGO_CUENTA = b.ID_CODIGO_CUENTA AND  b.ID_CUENTA = ? ";
            PreparedStatement stmt2 = conn.prepareStatement(sql);
            stmt2.setString(1, id_cuenta);
            System.out.println(sql);
            String Id = "";
            ResultSet rs = stmt2.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
              
            }
            rs.close();
            stmt2.close();

            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }

    }
    /**
     * Asks the database function obtenerIdCodigoCuenta for the account code, using the current
     * company id and the given account. It returns that result, or an empty string after showing a
     * message if the call fails.
     */
    public String validarCuenta(Connection conn,String idCuenta){
         String sql  = "select obtenerIdCodigoCuenta(?,?) as codigocuenta";
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String  vCodigo = "";        
                 
        
        try{
             stmt = conn.prepareStatement(sql);
             // setObject with Types.INTEGER sends the company id as an integer parameter, whatever
             // its Java type.
             stmt.setObject(1, FrameMain.IdEmpresa, java.sql.Types.INTEGER);
             stmt.setObject(2, idCuenta, java.sql.Types.VARCHAR);
             rs = stmt.executeQuery();
            while(rs.next()){
              vCodigo = rs.getString("codigocuenta");
            }
             
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(),1,"");
        }finally{
            if(stmt!=null)
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(),1,"");
            }
            if(rs!=null)
                try{
                    rs.close();
                }catch(Exception e){
                 Ap.GetMessage(e.getMessage(),1,"");
                } 
        }
      return vCodigo;
    }
    
     /**
      * Returns the next IVA book id as text. With a current maximum of 41 it returns "42", an
      * empty table gives "1", and a query error gives "0".
      */
     public String LoadMaxIva(Connection conn) {
        try {
            Statement stmt2 = conn.createStatement();
            String sql = "Select max(id_iva) + 1 as max from aco_libros_iva";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt2.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
                
            }
            // max() over no rows yields SQL NULL, which getString returns as null; this test must
            // come before equals, or that call throws NullPointerException.
            if(MaxId==null){
            MaxId = "1";
            }
            if(MaxId.equals("")){
                MaxId = "1";
            }
            rs.close();
            stmt2.close();

            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }

    }
    public boolean validarSucursal(String sucursal,Connection conn){
        try {
            String sql = "SELECT ID_SUCURSAL  AS id FROM far_sucursales where ID_SUCURSAL =? ";
            PreparedStatement stmt2 = conn.prepareStatement(sql);
            stmt2.setString(1, sucursal);
            System.out.println(sql);
            String Id = "";
            ResultSet rs = stmt2.executeQuery();
            // A branch exists when the query returns at least one row; the row's value is not
            // read.
            boolean existe = rs.next();
            rs.close();
            stmt2.close();

            return existe;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }

    
    }
    
    /**
     * Returns the document type id whose initials and type both match, or an empty string.
     */
    public String validarSiglas(String siglas,Connection conn,String tipo){
        String Id = "";
         try {
            String sql = "SELECT ID_TIPO_DOCUMENTO  AS id FROM aco_tipos_documentos where INICIALES = ? and TIPO = ? ";
            PreparedStatement stmt2 = conn.prepareStatement(sql);
            stmt2.setString(1, siglas);
            stmt2.setString(2, tipo);
            System.out.println(sql);
            
            ResultSet rs = stmt2.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
                
            }
            rs.close();
            stmt2.close();

            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }

    }
    
    /**
     * Keeps only ASCII letters and digits, so "A-12 b" becomes "A12b" and "Peña" becomes "Pea";
     * null is returned unchanged.
     */
    public String validarNombre(String valor){
        if (valor == null) {
            return null;
        } 
        return valor.replaceAll("[^A-Za-z0-9]", "");
    }
     /**
      * Returns the text unchanged when GeneralTools accepts it as currency, otherwise null.
      */
     public String validarCaja(String caja){
          if(Gt.IsCurrencyByJava(caja)){
              return caja;
          }
        return null;
    
    }
      /**
       * A rejected amount comes back as "0", so it counts as zero instead of failing.
       */
      public String validarMontos(String propina){
          if(Gt.IsCurrencyByJava(propina)){
              return propina;
          }
        return "0";
    
    }
    
    /**
     * Same filter as validarNombre: non-alphanumeric ASCII characters are removed and null passes
     * through.
     */
    public String validarSerie(String valor){
         if (valor == null) {
            return null;
        } 
        return valor.replaceAll("[^A-Za-z0-9]", "");
    }
    /**
     * Returns the client id whose REGISTRO equals the value, or an empty string.
     */
    public String validarRegistro(String registro,Connection conn){
        String Id = "";
         try {
            String sql = "SELECT ID_CLIENTE  AS id FROM far_clientes where REGISTRO = ? ";
            PreparedStatement stmt2 = conn.prepareStatement(sql);
            stmt2.setString(1, registro);
            System.out.println(sql);
            
            ResultSet rs = stmt2.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
                
            }
            rs.close();
            stmt2.close();

            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }    
    }
    
      /**
       * Matches suppliers by the CREDITO_FISCAL column and returns the last matching supplier id,
       * or an empty string.
       */
      public String validarRegistroProveedor(String registro,Connection conn){
        String Id = "";
         try {
            String sql = "SELECT ID_PROVEEDOR  AS id FROM far_proveedores where CREDITO_FISCAL = ? ";
            PreparedStatement stmt2 = conn.prepareStatement(sql);
            stmt2.setString(1, registro);
            System.out.println(sql);
            
            ResultSet rs = stmt2.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
                
            }
            rs.close();
            stmt2.close();

            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }    
    }
      /**
       * Returns the GRAN_CONTRIBUYENTE column of the current company as text, or an empty string
       * when no row matches or the query fails.
       */
      public String validartipoEmpresa(Connection conn){
        String tipo = "";
         try {
            Statement stmt2 = conn.createStatement();
            String sql = "SELECT GRAN_CONTRIBUYENTE  AS id FROM far_empresas where ID_EMPRESA = '"+FrameMain.IdEmpresa+"' ";
            System.out.println(sql);
            
            ResultSet rs = stmt2.executeQuery(sql);
            while (rs.next()) {
                tipo = rs.getString("id");
                
            }
            rs.close();
            stmt2.close();

            return tipo;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }    
    }
    
}
