package Tools;
import java.awt.Image;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GeneralTools {
    
    public String IMAGEN_BORRAR              = "Imagenes/index_delete.png";
    public String IMAGEN_AGREGAR             = "Imagenes/add.png";
    public String IMAGEN_EDITAR              = "Imagenes/index_edit.png";
    public String IMAGEN_NUEVO               = "Imagenes/index_add.png";
    public String IMAGEN_OK                  = "Imagenes/check2.png";
    public String IMAGEN_OK14                = "Imagenes/Ok14.gif";
    public String IMAGEN_OKNO                = "Imagenes/OkNo.gif";
    public String IMAGEN_BUSCAR              = "Imagenes/find.png";
    public String IMAGEN_RELOAD              = "Imagenes/refresh.png";
    public String IMAGEN_ALERTA              = "Imagenes/warning.png";
    public String IMAGEN_IMPRIMIR            = "Imagenes/printer.png";
    public String IMAGEN_GUARDAR             = "Imagenes/guardar.png";
    public String IMAGEN_CERRAR              = "Imagenes/delete.png";
    public String IMAGEN_PREVIEW             = "Imagenes/PrintPreview16.gif";
    public String IMAGEN_PEDIDOS             = "Imagenes/Alerta.gif";
    public String IMAGEN_NUEVAFACTURA        = "Imagenes/money2_add.png";
    public String IMAGEN_ALERTA_BLANCA       = "Imagenes/AlertaBlanca.png";
    public String IMAGEN_PREGUNTA            = "Imagenes/Pregunta.gif";
    public String IMAGEN_BUSQUEDA_RECIBOS    = "Imagenes/Save16.gif";
    public String IMAGEN_REPORTES             = "Imagenes/Reporte.jpg";
    public String IMAGEN_LOADING             = "Imagenes/Loading.jpg";
    public String IMAGEN_RESULTADOS          = "Imagenes/ExamenesResultados.jpg";
    public String IMAGEN_DERECHA             = "Imagenes/navigate_right.png";
    public String IMAGEN_DERECHA2            = "Imagenes/navigate_right2.png";
    public String IMAGEN_IZQUIERDA           = "Imagenes/navigate_left.png";
    public String IMAGEN_IZQUIERDA2          = "Imagenes/navigate_left2.png";
    
    
    public String logoAcowin = "/Contabilidad/Imagenes/logov2.ico";
    
    public double IVA       = 0.13;
    public double RETENCION = 0.01;
    public String IVA_CREDITO           = "144.01";
    public String FOVIAL_COMPRA         = "411.01.038";
    public String IVA_DEBITO_CONSUMIDORES = "144.01";
    public String IVA_DEBIDO_CONTRIBUYENTES = "144.01";
    
    
    public static Image iconoAcowin = new javax.swing.ImageIcon(GeneralTools.class.getResource("/Contabilidad/Imagenes/logoFrame.png")).getImage();
    
    public String FICHEROS_IMAGEN_NUEVO              = "/Contabilidad/Imagenes/index_add.png";
    public String FICHEROS_IMAGEN_EDITAR             = "/Contabilidad/Imagenes/index_edit.png";
    public String FICHEROS_IMAGEN_ELIMINAR           = "/Contabilidad/Imagenes/index_delete.png";
    public String FICHEROS_IMAGEN_BUSCAR             = "/Contabilidad/Imagenes/index_view.png";
    public String FICHEROS_IMAGEN_RELOAD             = "/Contabilidad/Imagenes/index_refresh.png";
    public String FICHEROS_IMAGEN_HISTORIAL          = "/Contabilidad/Imagenes/index_preferences.png";
    public String FICHEROS_IMAGEN_OK                 = "/Contabilidad/Imagenes/check2.png";
    public String FICHEROS_IMAGEN_OK_24x24           = "/Contabilidad/Imagenes/check2_24.png";
    
    
    
    public String imagenPrincipal         = "Imagenes/Untitled-4.png";
    public String imagenLogin             = "Imagenes/logIn.png";
    
    public static javax.swing.Icon imagenReportes       = new javax.swing.ImageIcon(GeneralTools.class.getResource("/Reportes/Imagenes/Reporte.jpg")); 
    
    public static String empresaMenu = "EMPRESA EJEMPLO";
    
    public static int CHEQUE_MANUAL                 = 1;
    public static int CHEQUE_CXP                    = 2;
    public static int CHEQUE_INDEMNIZACION          = 3;
    public static int CHEQUE_PLANILLAS              = 4;
    public static int CHEQUE_ANTICIPO_EMPLEADOS     = 5;
    public static int CHEQUE_CAJA_CHICA             = 6;
    public static int CHEQUE_CXP_QUEDAN             = 7;
    public static int CHEQUE_CXP_SOLICITUD_DESEMBOLSO = 8;
    public static int CHEQUE_ANTICIPO_PROVEEDORES   = 9;
    
    /**
     * Ends with "/" so file names can be appended directly.
     */
    public static String DIRECTORIO_REPORTES              = 
        new File(System.getProperty("java.io.tmpdir")).getAbsolutePath()+"/";
    
    private double PORCENTAJE_ISR = 0.10;
    //Formato de fecha 
    private static String formatoFechas = "yyyy/MM/dd";
    //Application messages object
    private static ApplicationMessages Ap = new ApplicationMessages();
    
    //Métodos
    public String ConvertirFecha(String Fecha,String FormatEntrada,String FormatSalida){
        // If Fecha does not match FormatEntrada, the ParseException is only printed and d stays
        // null. format(null) then throws IllegalArgumentException.
        Format f = new SimpleDateFormat(FormatSalida);
        SimpleDateFormat formato = new SimpleDateFormat(FormatEntrada);
        Date d = null;
        try {
            d = formato.parse(Fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String s = f.format(d);
        System.out.println(s); 
        return s;
    }
    
    /**
     * key is 1-based. Only the character at position key is wrapped in <u>; key 0 or a key past
     * the end underlines nothing. The result starts with <html>, so Swing renders it as HTML, for
     * example as a mnemonic hint on a label.
     */
    public String underlineString(String s, int key){
        String cad = "<html><center><font>";
        for (int i = 0; i < s.length(); i ++){
            if (i == key -1){
                cad += "<u>" + s.substring(i, i+1) + "</u>";
            }else{
                cad += s.substring(i, i+1) + "";
            }
        }
        return cad + "</font></center></html>";
    }
    
    // Verifica si la fecha es una fecha valida o no
    public boolean esFechaValida(String fecha, String format){
        
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        
        try {
            d = sdf.parse(fecha);
        } catch (ParseException ex) {
            
            return false;
            
        }
        
        // SimpleDateFormat is lenient by default, so parse rolls out-of-range fields over; with
        // "yyyy/MM/dd", month 13 parses into January of the next year. Reformatting and comparing
        // rejects those rollovers, missing leading zeros and trailing text.
        if ( !sdf.format(d).equals(fecha) ){
            
            return false;
            
        }
        
        return true ;
        
    }
    
    /**
     * Loads every IVA-flagged account of the company and compares in Java. The match is exact and
     * case-sensitive. Any exception, including a null codigo once a row is read, yields false.
     */
    public boolean validarCuentaIva(Connection conn, String idEmpresa, String codigo){
        
        try {
            
            boolean band = false;
            
            
            String sql = "select id_cuenta from aco_cuentas where id_empresa = ? and iva = 'Si'";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                
                if(codigo.equals(rs.getString("id_cuenta"))){
                    band = true;
                }
                
            }
            rs.close();
            stmt.close();
            return band;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
        
    }
    
    /**
     * Same rule as validarCuentaIva, filtered on bancos = 'Si'.
     */
    public boolean validarCuentaBanco(Connection conn, String idEmpresa, String codigo){
        
         try {
            
            boolean band = false;
            
            
            String sql = "select id_cuenta from aco_cuentas where id_empresa = ? and bancos = 'Si'";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                
                if(codigo.equals(rs.getString("id_cuenta"))){
                    band = true;
                }
                
            }
            rs.close();
            stmt.close();
            return band;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
        
    }
    
    
    /**
     * Same rule as validarCuentaIva, over all accounts of the company.
     */
    public boolean existeCuenta(Connection conn, String idEmpresa, String codigo){
        
         try {
            
            boolean band = false;
            
            
            String sql = "select id_cuenta from aco_cuentas where id_empresa = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                
                if(codigo.equals(rs.getString("id_cuenta"))){
                    band = true;
                }
                
            }
            rs.close();
            stmt.close();
            return band;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
        
    }
    
    /**
     * The size is clamped to the screen first, so the computed location is never negative.
     * Example: on a 1366x768 screen an 800x600 frame goes to (283, 84).
     */
    public void centerFrame(java.awt.Frame frame ){
        java.awt.Dimension dim  = java.awt.Toolkit.getDefaultToolkit().getScreenSize();//(Tamaño Pantalla)
        java.awt.Dimension frameSize    = frame.getSize();

        if (frameSize.height > dim.height) frameSize.height = dim.height;
        if (frameSize.width > dim.width) frameSize.width = dim.width;
        frame.setLocation((dim.width - frameSize.width) / 2, (dim.height - frameSize.height) / 2);        
    }
    
    /**
     * Same centering rule as the Frame overload.
     */
    public void centerFrame(javax.swing.JDialog frame){
        java.awt.Dimension dim  = java.awt.Toolkit.getDefaultToolkit().getScreenSize();//(Tamaño Pantalla)
        java.awt.Dimension frameSize    = frame.getSize();

        if (frameSize.height > dim.height) frameSize.height = dim.height;
        if (frameSize.width > dim.width) frameSize.width = dim.width;
        frame.setLocation((dim.width - frameSize.width) / 2, (dim.height - frameSize.height) / 2);        
    }
    
    
    /**
     * Only the ASCII digits 0-9 pass. Signs, the decimal point and control keys such as backspace
     * return false.
     */
    public boolean IsNumber(java.awt.event.KeyEvent e){
        
        if (e.getKeyChar() == '1' || e.getKeyChar() == '2' ||
            e.getKeyChar() == '3' || e.getKeyChar() == '4' ||
            e.getKeyChar() == '5' || e.getKeyChar() == '6' ||
            e.getKeyChar() == '7' || e.getKeyChar() == '8' ||
            e.getKeyChar() == '9' || e.getKeyChar() == '0')
            return true;
        
        return false;
    }
    
    
    /**
     * True only for a non-empty string made entirely of ASCII digits, with no sign or decimal
     * point. A null Cadena throws NullPointerException.
     */
    public boolean IsNumber(String Cadena){
        boolean band = false;
        int puntos = 0;
        
        if (Cadena.length() == 0)
            return false;
        
        for (int i = 0; i < Cadena.length(); i++){
            if ((Cadena.substring(i, i+1).equals("0")) ||
                (Cadena.substring(i, i+1).equals("1")) ||
                (Cadena.substring(i, i+1).equals("2")) ||
                (Cadena.substring(i, i+1).equals("3")) ||
                (Cadena.substring(i, i+1).equals("4")) ||
                (Cadena.substring(i, i+1).equals("5")) ||
                (Cadena.substring(i, i+1).equals("6")) ||
                (Cadena.substring(i, i+1).equals("7")) ||
                (Cadena.substring(i, i+1).equals("8")) ||
                (Cadena.substring(i, i+1).equals("9")))
            {
                band = true;
            }else{
                band = false;
                return band;
            }
        }
        return true;
    }
    
    public String myNvl(String cad)
    {
        if(cad == null)
            return "";
        return cad;
    }
    
    public String myNvl(String cad, String returnValue)
    {
        if(cad == null)
            return returnValue;
        return cad;
    }
    
    /**
     * Reads the month from characters 5-6, so it expects a yyyy?MM layout such as yyyy/MM/dd.
     * Strings shorter than 7 characters throw, and an unknown month returns "".
     */
    public String ConvertirMesATextoCompleto(String cadena){
        
        if(cadena.substring(5, 7).equals("01")){
            //Enero
            return "Enero";
        }else if(cadena.substring(5, 7).equals("02")){
            //Febrero
            return "Febrero";
        }else if(cadena.substring(5, 7).equals("03")){
            //Marzo
            return "Marzo";
        }else if(cadena.substring(5, 7).equals("04")){
            //Abril
           return "Abril";
        }else if(cadena.substring(5, 7).equals("05")){
            //Mayo
          return "Mayo";
        }else if(cadena.substring(5, 7).equals("06")){
            //Junio
          return "Junio";
        }else if(cadena.substring(5, 7).equals("07")){
            //Julio
          return "Julio";
        }else if(cadena.substring(5, 7).equals("08")){
            //Agosto
           return "Agosto";
        }else if(cadena.substring(5, 7).equals("09")){
            //Septiembre
           return "Septiembre";
        }else if(cadena.substring(5, 7).equals("10")){
            //Octubre
           return "Octubre";
        }else if(cadena.substring(5, 7).equals("11")){
            //Noviembre
            return "Noviembre";
        }else if(cadena.substring(5, 7).equals("12")){
            //Diciembre 
            return "Diciembre";
        }
        
        return "";
    }
    
    /**
     * Accepts anything Double.parseDouble accepts, including sign, exponent, surrounding
     * whitespace, "NaN" and "Infinity". null is caught and gives false.
     */
    public boolean IsCurrencyByJava(String Cadena){
        
        try {
            Double.parseDouble(Cadena);
            
            return true;
            
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Digits plus at most one '.', so "5." and "." pass while "-5" and "1,000" fail.
     */
    public boolean IsCurrency(String Cadena){
        boolean band = false;
        int puntos = 0;
        
        if (Cadena.length() == 0)
            return false;
        
        for (int i = 0; i < Cadena.length(); i++){
            if ((Cadena.substring(i, i+1).equals("0")) ||
                (Cadena.substring(i, i+1).equals("1")) ||
                (Cadena.substring(i, i+1).equals("2")) ||
                (Cadena.substring(i, i+1).equals("3")) ||
                (Cadena.substring(i, i+1).equals("4")) ||
                (Cadena.substring(i, i+1).equals("5")) ||
                (Cadena.substring(i, i+1).equals("6")) ||
                (Cadena.substring(i, i+1).equals("7")) ||
                (Cadena.substring(i, i+1).equals("8")) ||
                (Cadena.substring(i, i+1).equals("9")) ||
                (Cadena.substring(i, i+1).equals(".")))
            {
                band = true;
                
                /* Solo puede haber un punto*/
                if (Cadena.substring(i, i+1).equals("."))
                    puntos++;
                if (puntos > 1)
                   return false;
                
            }
            
            
            else{
                band = false;
                return band;
            }
        }
        return true;
    }
    
    /**
     * Commas are stripped first, so "1,234.50" passes. A null Cadena throws here, before the try
     * block.
     */
    public boolean isCurrencyByJava(String Cadena){
     
        Cadena = Cadena.replaceAll(",", "");
        
        try {
            Double.parseDouble(Cadena);
            
            return true;
            
        } catch (Exception e) {
            return false;
        }
        
    }
    
    /**
     * Adds whole days to the client machine's clock, not the database's. The result is formatted
     * with the given SimpleDateFormat pattern.
     */
    public String ObtenerHoraMaquima(int dias, String Formato)
    {
        Date hoy = new Date();
        // The L suffix keeps the multiplication in long arithmetic. For dias = 30, 30 * 86400000 =
        // 2,592,000,000, which is above the int maximum of 2,147,483,647.
        long a = (long)hoy.getTime() + ((dias)*86400000L);
        String FechaNew = new SimpleDateFormat(Formato).format(new Date(a));
        return FechaNew;
    }
    
    /**
     * Takes the date from the database server, not the client. The server's yyyy-MM-dd string is
     * rebuilt as yyyy/MM/dd by copying characters 0-3, 5-6 and 8-9. If the query fails, FechaNew
     * stays "" and substring throws StringIndexOutOfBoundsException.
     */
    public String ObtenerFecha(int dias, java.sql.Connection conn)
    {
        String FechaNew = "";
        String sql = "select date_add(curdate() , INTERVAL "+dias +" DAY) as fecha";
        
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
              FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        } 
        
        return FechaNew.substring(0, 4) + "/" + FechaNew.substring(5, 7) + "/" + FechaNew.substring(8, 10);
    } 
    
    /**
     * On any failure this returns the client's current date, the initial value, instead of
     * throwing.
     */
    public java.util.Date ObtenerFechaAsDate(int dias, java.sql.Connection conn)
    {
        java.util.Date FechaNew = new java.util.Date();
        String sql = "select date_add(curdate() , INTERVAL "+dias +" DAY) as fecha";
        
        try 
        {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) 
            {
                FechaNew = rs.getDate("fecha");
            }
            rs.close();
            stmt.close();
        } 
        catch (Exception e) 
        {
            System.out.println(e);
        } 
        
        return FechaNew;
    }
    
    /**
     * fecha goes to the server as a parameter, so it must be in a form the server's date_add
     * accepts. Output is yyyy/MM/dd, as in the overload above.
     */
    public String ObtenerFecha(String fecha, int dias, java.sql.Connection conn)
    {
        String FechaNew = "";
        String sql = "select date_add(? , INTERVAL "+dias +" DAY) as fecha";
        
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, fecha);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
              FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        } 
        
        return FechaNew.substring(0, 4) + "/" + FechaNew.substring(5, 7) + "/" + FechaNew.substring(8, 10);
    }
    
    public String ObtenerFecha(String fecha, int dias, String TYPE, java.sql.Connection conn)
    {
        String FechaNew = "";
        // TYPE is inserted into the SQL text as the interval unit, so it must be a unit keyword
        // the server accepts, such as DAY or MONTH.
        String sql = "select date_add(? , INTERVAL "+dias +" "+TYPE+") as fecha";
        
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, fecha);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
              FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        } 
        
        return FechaNew.substring(0, 4) + "/" + FechaNew.substring(5, 7) + "/" + FechaNew.substring(8, 10);
    }
    
    /**
     * Element 0 holds whole years read through getInt. Element 1 holds what is left of the same
     * value after subtracting element 0. Dividing by 365.25 averages leap years into the count. If
     * the query fails, both elements stay null.
     */
    public String[] ObtenerEdad(String FechaNac, java.sql.Connection conn)
    {
        String[] FechaNew = new String[2];
        String sql = "select (DateDiff('d', ?, Date()))/365.25  as fecha,(DateDiff('d', ?, Date()))/365.25  as fecha1";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, FechaNac);
            stmt.setString(2, FechaNac);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FechaNew[0]= Integer.toString(rs.getInt("fecha"));
                FechaNew[1]= Double.toString(rs.getDouble("fecha1")-Double.parseDouble(FechaNew[0]));//Calculo de quebrados
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        } 
 
        return FechaNew;
    }
    
    /**
     * DATEDIFF(a, b) is a minus b in days, so it is negative when FechaMayor is earlier. Errors
     * are swallowed here, but parseInt then throws NumberFormatException on "" or null.
     */
    public int obtenerDiferenciaEntreFechas(String FechaMayor, String FechaMenor, java.sql.Connection conn)
    {
        String FechaNew = "";
        String sql = "select DATEDIFF(?,?) as fecha";
        
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, FechaMayor);
            stmt.setString(2, FechaMenor);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
              FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            
        } 
        
        return Integer.parseInt(FechaNew);
    }
    
    /**
     * LAST_DAY returns the last day of the month containing Fecha, for example day 30 for a 30-day
     * month. The result is returned as yyyy/MM/dd.
     */
    public String ObtenerFechaUltimoMes(String Fecha, java.sql.Connection conn)
    {
        String FechaNew = "";
        String sql = "select LAST_DAY(?) as fecha";
        
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Fecha);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
              FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            
        } 
        
        return FechaNew.substring(0, 4) + "/" + FechaNew.substring(5, 7) + "/" + FechaNew.substring(8, 10);
    }
    
    /**
     * MySQL turns curdate() + dias in numeric context into a plain yyyyMMdd number with no dashes.
     * That is why this method slices at 0-4, 4-6 and 6-8, unlike the other date methods.
     * Everything from index 8 on (the space and the time) is appended unchanged.
     */
    public static String ObtenerFechaHora(int dias, java.sql.Connection conn)
    {
        String FechaNew = "";
        String sql = "select concat(curdate() + "+dias+",' ',curtime()) as fecha";
        
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
              FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            
        } 
        
        
        return FechaNew.substring(0, 4) + "/" + FechaNew.substring(4, 6) + "/" + FechaNew.substring(6, 8) + FechaNew.substring(8);
    }
    
    /**
     * Buckets the first two characters of the numeric curdate() + dias value: 1-7 gives "1", 8-15
     * gives "2", 16-23 gives "3", 24-31 gives "4". Any other value is returned as the raw string.
     * If the query fails, parseInt("") throws NumberFormatException.
     */
    public String GetWeek(int dias, java.sql.Connection conn)
    {
        String FechaNew = "";
        String sql = "select curdate() + "+dias+" as fecha";
        
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
              FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            
        } 
        
        if (Integer.parseInt(FechaNew.substring(0, 2)) >= 1 && Integer.parseInt(FechaNew.substring(0, 2)) <= 7)
            return "1";
        if (Integer.parseInt(FechaNew.substring(0, 2)) >= 8 && Integer.parseInt(FechaNew.substring(0, 2)) <= 15)
            return "2";
        if (Integer.parseInt(FechaNew.substring(0, 2)) >= 16 && Integer.parseInt(FechaNew.substring(0, 2)) <= 23)
            return "3";
        if (Integer.parseInt(FechaNew.substring(0, 2)) >= 24 && Integer.parseInt(FechaNew.substring(0, 2)) <= 31)
            return "4";
        
        return FechaNew;
    }
    
}
