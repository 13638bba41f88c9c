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
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import EllaVex.beanGenerico;
import EllaVex.beanPartida;
import EllaVex.beanSucursal;
import EllaVex.beanTiposDocumentos;
import Contabilidad.FrameMain;
import java.math.BigDecimal;
import java.sql.SQLException;
import javax.swing.JComboBox;
import EllaVex.beanModulos;
import EllaVex.beansGenericoString;
import Configuraciones.ajusteImpresionCheque;
import java.awt.Color;
import java.io.IOException;
import java.sql.Blob;
import java.util.Calendar;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import Beans.beanAcoAsientos;
import EllaVex.beanEmpresas;
import Contabilidad.LogIn;
import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import Beans.beanCuentasBancarias;
import Beans.beansTipoProveedor;
import EllaVex.beanCorrelativosCheques;
import EllaVex.beanTipoContribuyente;
import EllaVex.beansSincronizacionCatalogos;
import Traslados.TrasladoCatalogos;
import java.sql.CallableStatement;
import Beans.beanAcoCentrosCosto;
import Beans.beanAcoPeriodos;
import EllaVex.beanCuentasContables;
import EllaVex.beansConfigTabs;
import Contabilidad.IngresarProveedor;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import Beans.beanReportesEmpresas;
import java.sql.Types;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Properties;

public class GeneralTools {
    
    /**
     * Image paths written without a leading slash, unlike the FICHEROS_ paths below, which start
     * at the classpath root; how these relative ones resolve depends on the code that loads them.
     */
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
    
    
    /**
     * Classpath-absolute resource path, because it starts with a slash, so it resolves the same
     * from any package.
     */
    public String logoAcowin = "/Contabilidad/Imagenes/logov2.ico";
    
    /**
     * Rates kept as fractions rather than percentages: a base of 100.00 times IVA gives 13.00, and
     * times RETENCION gives 1.00.
     */
    public double IVA       = 0.13;
    public double RETENCION = 0.01;
    /**
     * Account codes kept as dotted strings so they compare directly with id_cuenta values; the
     * three IVA account constants here share the same code.
     */
    public String IVA_CREDITO           = "144.01";
    public String FOVIAL_COMPRA         = "411.01.038";
    public String IVA_DEBITO_CONSUMIDORES = "144.01";
    public String IVA_DEBIDO_CONTRIBUYENTES = "144.01";
    
    
    /**
     * Loaded once, when the class initialises, from the classpath root, and shared by every
     * instance because it is static.
     */
    public static Image iconoAcowin = new javax.swing.ImageIcon(GeneralTools.class.getResource("/Contabilidad/Imagenes/logoFrame.png")).getImage();
    
    /**
     * Classpath-absolute icon paths; the leading slash makes Class.getResource resolve them from
     * the root rather than from the calling class's package.
     */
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
    
    /**
     * Static, so the report icon is read once at class initialisation and shared by every caller.
     */
    public static javax.swing.Icon imagenReportes       = new javax.swing.ImageIcon(GeneralTools.class.getResource("/Reportes/Imagenes/Reporte.jpg")); 
    
    /**
     * Static default company label; a change made through any instance is seen everywhere.
     */
    public static String empresaMenu = "EMPRESA EJEMPLO";
    
    /**
     * Integer codes for cheque origins, one value from 1 to 9 per constant; callers compare stored
     * cheque types against these numbers, so the values must match what is saved in the database.
     */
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
     * Temporary directory as an absolute path with a trailing slash, so a file name can be
     * appended directly; a temp directory of /tmp yields "/tmp/".
     */
    public static String DIRECTORIO_REPORTES              = 
        new File(System.getProperty("java.io.tmpdir")).getAbsolutePath()+"/";
    
    /**
     * Default income tax rate as a fraction, read and changed through getPORCENTAJE_ISR and
     * setPORCENTAJE_ISR; on a base of 500.00 it gives 50.00.
     */
    private double PORCENTAJE_ISR = 0.10;
    //Formato de fecha 
    private static String formatoFechas = "yyyy/MM/dd";
    //Application messages object
    private static ApplicationMessages Ap = new ApplicationMessages();
    
    //Métodos
    public String ConvertirFecha(String Fecha,String FormatEntrada,String FormatSalida){
        // Parses Fecha with FormatEntrada and rewrites it with FormatSalida; for example
        // "dd/MM/yyyy" to "yyyy/MM/dd" moves the year to the front and swaps the separators.
        // documentoRepetido uses it to turn screen dates into the stored form.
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
     * key is 1-based: the character at index key - 1 is wrapped in <u> tags, so ("Save", 1) gives
     * "<html><center><font><u>S</u>ave</font></center></html>". A key of 0 or beyond the length
     * underlines nothing. Underline below takes a 0-based position instead.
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
        
        // Validity is checked by a round trip: the text is parsed and then formatted back, and the
        // two must match exactly. A lenient parse rolls month 13 into January of the next year,
        // and extra or missing zero padding changes the text, so both cases return false even
        // though parse succeeded.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        
        try {
            d = sdf.parse(fecha);
        } catch (ParseException ex) {
            
            return false;
            
        }
        
        if ( !sdf.format(d).equals(fecha) ){
            
            return false;
            
        }
        
        return true ;
        
    }
    
    /**
     * Loads every IVA-flagged account of the company and compares each id with codigo in Java, so
     * the match is exact and case-sensitive. Any exception, including a null codigo, is printed
     * and gives false.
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
     * Same scan as validarCuentaIva but over accounts flagged bancos = 'Si'; true only when codigo
     * equals one of them exactly.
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
     * Scans every account of the company and returns true on an exact id match; a failed query or
     * null codigo yields false.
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
     * Clamps the frame size to the screen before centring, so an oversized frame lands at 0,0
     * instead of a negative position. getSize returns a new Dimension, so the clamping never
     * resizes the frame itself. A 1920x1080 screen and an 800x600 frame give location (560, 240).
     */
    public void centerFrame(java.awt.Frame frame ){
        java.awt.Dimension dim  = java.awt.Toolkit.getDefaultToolkit().getScreenSize();//(Tamaño Pantalla)
        java.awt.Dimension frameSize    = frame.getSize();

        if (frameSize.height > dim.height) frameSize.height = dim.height;
        if (frameSize.width > dim.width) frameSize.width = dim.width;
        frame.setLocation((dim.width - frameSize.width) / 2, (dim.height - frameSize.height) / 2);        
    }
    
    /**
     * Same centring as the Frame version, for dialogs.
     */
    public void centerFrame(javax.swing.JDialog frame){
        java.awt.Dimension dim  = java.awt.Toolkit.getDefaultToolkit().getScreenSize();//(Tamaño Pantalla)
        java.awt.Dimension frameSize    = frame.getSize();

        if (frameSize.height > dim.height) frameSize.height = dim.height;
        if (frameSize.width > dim.width) frameSize.width = dim.width;
        frame.setLocation((dim.width - frameSize.width) / 2, (dim.height - frameSize.height) / 2);        
    }
    
    
    /**
     * Accepts only the ten ASCII digit characters; backspace, minus, dot and comma all return
     * false, so a key listener using it filters everything else.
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
     * Digits only: an empty string is false, the first non-digit returns false at once, so "007"
     * is true while "-5", "1.5" and "1,000" are false.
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
    
    /**
     * Null becomes "", anything else is returned unchanged, which lets callers chain String
     * methods on database values safely from nulls.
     */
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
     * Reads the month from characters 5 and 6, so the input must start with a four-character year
     * and one separator, as in "yyyy/MM/dd" or "yyyy-MM"; strings shorter than seven characters
     * throw StringIndexOutOfBoundsException. Any other month text returns "".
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
     * Relies on Double.parseDouble, which accepts more than plain amounts: "1e3", "-5", "NaN" and
     * text with surrounding spaces pass, while "1,000" fails. A null argument throws
     * NullPointerException inside the try and yields false.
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
     * Digits plus at most one dot: "12.50" is true, "1.2.3" returns false as soon as the second
     * dot is counted, "-1" and "1,000" are false, and a lone "." is true.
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
     * Unlike IsCurrencyByJava, commas are removed first, so "1,234.56" is accepted as 1234.56.
     * replaceAll runs before the try, so a null argument throws NullPointerException to the
     * caller.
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
     * Uses the local machine clock, not the database. The L suffix keeps the product in long
     * arithmetic: 30 days is 2,592,000,000 ms, which would overflow int.
     */
    public String ObtenerHoraMaquima(int dias, String Formato)
    {
        Date hoy = new Date();
        long a = hoy.getTime() + ((dias)*86400000L);
        return new SimpleDateFormat(Formato).format(new Date(a));
    }
    
    /**
     * Asks the database for today plus dias and rebuilds its "yyyy-MM-dd" text as "yyyy/MM/dd" by
     * slicing characters 0-4, 5-7 and 8-10. dias is concatenated as a number, so negative values
     * move backwards. The query must return a date; if nothing comes back, FechaNew stays empty
     * and the slicing throws.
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
     * Starts from the client clock's current moment and replaces it with the database result, so a
     * failed query returns the local now rather than null. A successful read yields a
     * java.sql.Date, which has no time-of-day part.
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
     * Like ObtenerFecha(int, Connection) but counts from a given date, which is bound as a
     * parameter and parsed by the database; the result is reshaped to "yyyy/MM/dd" the same way.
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
    
    /**
     * TYPE is written straight into the INTERVAL clause, so it must be a unit keyword such as DAY,
     * MONTH or YEAR. Only the date part of the result is kept, because the return value is cut to
     * year, month and day.
     */
    public String ObtenerFecha(String fecha, int dias, String TYPE, java.sql.Connection conn)
    {
        String FechaNew = "";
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
     * Element 0 holds the day difference divided by 365.25 as read through getInt, and element 1
     * holds the same value minus element 0. If the value is 30.4 and element 0 reads 30, element 1
     * is about 0.4. Both elements stay null if the query fails.
     */
    public String[] ObtenerEdad(String FechaNac, java.sql.Connection conn)
    {
        String[] FechaNew = new String[2];
        String sql = "select (DATEDIFF(curdate(), ?))/365.25  as fecha,(DATEDIFF(curdate(), ?))/365.25  as fecha1";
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
     * DATEDIFF returns the first date minus the second in days, so a FechaMayor ten days after
     * FechaMenor gives 10 and the reverse gives -10. Query errors are swallowed; parseInt of the
     * empty string then throws NumberFormatException to the caller.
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
     * LAST_DAY returns the last day of the month containing Fecha, for example day 30 in a
     * thirty-day month or day 29 in a leap-year February; the result is reshaped to "yyyy/MM/dd".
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
     * curdate() + dias is numeric addition, which the database returns as eight digits with no
     * separators followed by a space and the time. That is why the slices here are 0-4, 4-6 and
     * 6-8 instead of the dashed positions used elsewhere. WriteLog builds its file name from this
     * value.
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
     * Buckets the day digits (characters 6-7) of the numeric curdate() + dias value: 1-7 gives "1", 8-15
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
        
        if (Integer.parseInt(FechaNew.substring(6, 8)) >= 1 && Integer.parseInt(FechaNew.substring(6, 8)) <= 7)
            return "1";
        if (Integer.parseInt(FechaNew.substring(6, 8)) >= 8 && Integer.parseInt(FechaNew.substring(6, 8)) <= 15)
            return "2";
        if (Integer.parseInt(FechaNew.substring(6, 8)) >= 16 && Integer.parseInt(FechaNew.substring(6, 8)) <= 23)
            return "3";
        if (Integer.parseInt(FechaNew.substring(6, 8)) >= 24 && Integer.parseInt(FechaNew.substring(6, 8)) <= 31)
            return "4";
        
        return FechaNew;
    }
    

           
         /**
          * date_format with %a gives the abbreviated weekday, whose language follows the
          * database's locale setting, so English and Spanish abbreviations are both checked after
          * upper-casing. Monday maps to "1" and Sunday to "7"; anything unmatched, including an
          * empty result after a failed query, returns "0".
          */
         public String obtener_dia_semana(int dias,Connection conn){
         String FechaNew = "";
        String sql = "select date_format(curdate() + " + dias  + ",'%a') as fecha";
        try{
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);                             
                while(rs.next()){
                    FechaNew = rs.getString("fecha");
                }
                rs.close();
                stmt.close();
            }catch(Exception e){

            }
            
            if(FechaNew.toUpperCase().equals("MON") || FechaNew.toUpperCase().equals("LUN"))
                return "1";
            if(FechaNew.toUpperCase().equals("TUE") || FechaNew.toUpperCase().equals("MAR"))
                return "2";
            if(FechaNew.toUpperCase().equals("WED") || FechaNew.toUpperCase().equals("MIE"))
                return "3";
            if(FechaNew.toUpperCase().equals("THU") || FechaNew.toUpperCase().equals("JUE"))
                return "4";
            if(FechaNew.toUpperCase().equals("FRI") || FechaNew.toUpperCase().equals("VIE"))
                return "5";
            if(FechaNew.toUpperCase().equals("SAT") || FechaNew.toUpperCase().equals("SAB"))
                return "6";
            if(FechaNew.toUpperCase().equals("SUN") || FechaNew.toUpperCase().equals("DOM"))
                return "7";
        return "0";

        }
        /**
         * Same month lookup as ConvertirMesATextoCompleto: characters 5 and 6 must be the month,
         * and an unmatched value returns "".
         */
        public String ConvertirMesATexto(String cadena){
        String cad = "";
        if(cadena.substring(5, 7).equals("01"))
            return "Enero";
        if(cadena.substring(5, 7).equals("02"))
           return "Febrero";
        if(cadena.substring(5, 7).equals("03"))
           return "Marzo";
        if(cadena.substring(5, 7).equals("04"))
           return "Abril";
        if(cadena.substring(5, 7).equals("05"))
           return "Mayo";
        if(cadena.substring(5, 7).equals("06"))
           return "Junio";
        if(cadena.substring(5, 7).equals("07"))
           return "Julio";
        if(cadena.substring(5, 7).equals("08"))
           return "Agosto";
        if(cadena.substring(5, 7).equals("09"))
           return "Septiembre";
        if(cadena.substring(5, 7).equals("10"))
           return "Octubre";
        if(cadena.substring(5, 7).equals("11"))
           return "Noviembre";
        if(cadena.substring(5, 7).equals("12"))
           return "Diciembre";
        return cad;
    }


        /**
         * The pattern argument is not read; the format is fixed to at most two decimals with
         * grouping, using the default locale's symbols. Missing decimals are padded, so 1234 gives
         * "1,234.00" and 1234.5 gives "1,234.50". Where the locale groups with another symbol,
         * commas and dots are swapped through the placeholder 'c' so that "1.234,5" becomes
         * "1,234.50"; the placeholder is needed because two direct replacements would leave only
         * one symbol. obtenerDisponibilidadCuenta relies on this comma-grouped output.
         */
        public String FormatValue(String pattern, double value ) {
         DecimalFormat myFormatter = new DecimalFormat("###,###,###,###.##");
         String output = myFormatter.format(value);
         if(myFormatter.getDecimalFormatSymbols().getGroupingSeparator()  == ','){
           if(output.indexOf(".") <0 )
             output += ".00";
           else{
               if(output.substring(output.indexOf("."), output.length()).length() ==2)
                   output += "0";
           }
         }
         else{
           if(output.indexOf(",") <0 )
             output += ",00";
           else{
               if(output.substring(output.indexOf(","), output.length()).length() ==2)
                   output += "0";
           }
           output = output.replace(',', 'c');
           output = output.replace('.', ',');
           output = output.replace('c', '.');
         }
         return output;
        }
        /**
         * The pattern is appended to "###,###,###,##", so "#.##" reproduces FormatValue and
         * "0.0000" keeps four decimals. The padding afterwards only fills a single trailing
         * decimal, so "5.0000" is left as it is, while "5.5" still becomes "5.50".
         */
        public String FormatValueCustom(String pattern, double value ) {
         DecimalFormat myFormatter = new DecimalFormat("###,###,###,##" + pattern);
         String output = myFormatter.format(value);
         if(myFormatter.getDecimalFormatSymbols().getGroupingSeparator()  == ','){
           if(output.indexOf(".") <0 )
             output += ".00";
           else{
               if(output.substring(output.indexOf("."), output.length()).length() ==2)
                   output += "0";
           }
         }
         else{
           if(output.indexOf(",") <0 )
             output += ",00";
           else{
               if(output.substring(output.indexOf(","), output.length()).length() ==2)
                   output += "0";
           }
           output = output.replace(',', 'c');
           output = output.replace('.', ',');
           output = output.replace('c', '.');
         }
         return output;
        }

        /**
         * position is 0-based here, unlike underlineString: ("Save", 1) underlines the "a". A
         * position outside the string underlines nothing.
         */
        public String Underline(String Cadena, int posicion) {
           String cad = "<html><center><font>";
           for(int i = 0;i <Cadena.length(); i++){
               if (i == posicion){
                   cad +=  "<u>" + Cadena.substring(i,i+1) + "</u>";
               }else
                   cad +=  Cadena.substring(i,i+1);
           }
           cad += "</font></center></html>";
           return cad;
        }
        /**
         * Pads until the length reaches Longitud; "I" pads on the left and any other value on the
         * right. Longer strings are never cut, so ("12345", 3, ...) is unchanged. ("7", 3, "I",
         * "0") gives "007", and a multi-character Relleno is added once per missing character, so
         * ("7", 3, "I", "ab") gives "abab7".
         */
        public String RellenarCadena(String Cadena, int Longitud, String Lado, String Relleno){
            Longitud -= Cadena.length();
            for(int i = 0; i < Longitud;i++){
                if(Lado.equals("I"))
                    Cadena = Relleno + Cadena;
                else
                    Cadena += Relleno;
            }
            return Cadena;
        }
        /**
         * Removes the decimal point and forces at least two decimal digits before padding: "12.5"
         * becomes "1250" and "12" becomes "1200", so ("12.5", 8, "I", "0") gives "00001250". Three
         * or more decimals are kept unrounded, so "12.345" becomes "12345".
         */
        public String RellenarCadenaCantidad(String Cadena, int Longitud, String Lado, String Relleno){
            String CadModificada = Cadena;
            Cadena = "";
            int contador = 0;
            boolean band = false;
            for(int i = 0;i < CadModificada.length(); i++){
                if(!CadModificada.substring(i,i+1).equals("."))
                Cadena += CadModificada.substring(i,i+1);
                if(band)
                    contador +=1;
                if(CadModificada.substring(i,i+1).equals("."))
                    band = true;
            }
            if(contador == 0)
                Cadena += "00";
            if(contador == 1)
                Cadena += "0";
            Longitud -= Cadena.length();
            for(int i = 0; i < Longitud;i++){
                if(Lado.equals("I"))
                    Cadena = Relleno + Cadena;
                else
                    Cadena += Relleno;
            }
            return Cadena;

        }
        /**
         * The file name is the server date and time from ObtenerFechaHora with '/', ' ' and ':'
         * replaced so that it is a legal file name; two calls within the same second write to the
         * same file, and FileWriter replaces its contents. The directory must already exist; any
         * IOException is only printed.
         */
        public void WriteLog(String Error,Connection conn){
        try{
            File f = new File("c://Construccion/" + ObtenerFechaHora(0,conn).replace('/', '-').replace(' ', '_').replace(':', '-')  + ".txt");
            if(!f.exists())
                f.createNewFile();
            java.io.FileWriter file = new FileWriter(f);
            file.write(Error);
            file.close();
        }catch(Exception e){
            System.out.println(e);
        }
        
        }
        //devuelve el monto en letras, con los centavos como fraccion de 100.
        public String ConvertirNumerosATexto(String Cadena){
            // Pads the whole-dollar part to nine digits and reads it in three groups (millions,
            // thousands, units), building the Spanish words for hundreds, tens and units in each
            // group. "1250.5" becomes "000001250": the first group adds nothing, the second adds
            // "Un", then " Mil " is inserted because that group produced words, and the third adds
            // "Doscientos Cincuenta y ". The trailing " y " is removed and the cents are appended,
            // giving "un mil doscientos cincuenta 50/100 dolares (us).". The input must be plain
            // digits with an optional dot.
            Vector<String> CadenaVector = new Vector<String>();
            String Elemento = "";
            String CadenaValue = "";
            String CadenaDolares = "";
            boolean band = true;
            try{
                 // Only the part before the dot becomes words; padding to nine digits lets the
                 // loop below always step through exactly three three-digit groups.
                 if (Cadena.indexOf(".")>=0) 
                     CadenaDolares = RellenarCadena(Cadena.substring(0, Cadena.indexOf(".")),9,"I","0"); //Tomo solo la Cantidad de Dolares sin incluir los centavos.
                 else
                     CadenaDolares = RellenarCadena(Cadena,9,"I","0"); //Tomo solo la Cantidad de Dolares sin incluir los centavos.
                 String CadenaCentavos = "";
                 if (Cadena.indexOf(".")>=0) 
                    CadenaCentavos = Cadena.substring(Cadena.indexOf(".") + 1 ,Cadena.length()); //Tomo solo la Cantidad de Centavos
                 // A single cents digit is a tenth, so "5" becomes "50"; with no dot the cents
                 // stay empty, and more than two digits are kept as they are.
                 if(CadenaCentavos.length() == 1)
                     CadenaCentavos += "0";
                 
                 for(int i = 0;i < CadenaDolares.length();i++){
                    CadenaVector.add(CadenaDolares.substring(i,i+1));
                 }
                 String All = "";
                 for(int i = 0; i < CadenaVector.size();i+=3){ 
                     // The label for a group is added when the next group starts, and only if the
                     // group just finished produced words, so a thousands group of "000" gets no "
                     // Mil ", as in 1,000,500.
                     if(!CadenaValue.equals("") && i ==3){
                         All+= " Millones ";}
                     if(!CadenaValue.equals("") && i ==6 ){
                        All+= " Mil ";}
                     CadenaValue = "";
                     band = true;
                     Elemento = CadenaVector.elementAt(i).toString();
                     // A hundreds digit of 1 reads "Cien" only for exactly 100 in the group; 101
                     // to 199 read "Ciento ".
                     if(Elemento.equals("1")){
                         if(CadenaVector.elementAt(i + 1).toString().equals("0") &&
                            CadenaVector.elementAt(i + 2).toString().equals("0")){
                         CadenaValue = "Cien " + CadenaValue;}
                     else{
                         CadenaValue = "Ciento " + CadenaValue;}
                     }
                     if(Elemento.equals("2"))
                         CadenaValue = "Doscientos " + CadenaValue;
                     if(Elemento.equals("3"))
                         CadenaValue = "Trecientos " + CadenaValue;
                     if(Elemento.equals("4"))
                         CadenaValue = "Cuatrocientos " + CadenaValue;
                     if(Elemento.equals("5"))
                         CadenaValue = "Quinientos " + CadenaValue;
                     if(Elemento.equals("6"))
                         CadenaValue = "Seiscientos " + CadenaValue;
                     if(Elemento.equals("7"))
                         CadenaValue = "Setecientos " + CadenaValue;
                     if(Elemento.equals("8"))
                         CadenaValue = "Ochocientos " + CadenaValue;
                     if(Elemento.equals("9"))
                         CadenaValue = "Novecientos " + CadenaValue;
                    //Aqui van las decenas
                     Elemento = CadenaVector.elementAt(i + 1).toString();
                     // A tens digit of 1 needs its own words: 10 to 15 are whole words and clear
                     // band so that no unit word follows, while 16 to 19 write "dieci" and set
                     // band again so the unit word is appended, giving "dieciSeis".
                     if(Elemento.equals("1")){
                      band = false;
                      if(CadenaVector.elementAt(i + 2).toString().equals("0"))
                            CadenaValue += "Diez ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("1"))
                            CadenaValue += "Once ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("2"))
                            CadenaValue += "Doce ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("3"))
                            CadenaValue += "Trece ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("4"))
                            CadenaValue += "Catorce ";
                      if(CadenaVector.elementAt(i + 2).toString().equals("5"))
                            CadenaValue += "Quince ";
                      if(Integer.parseInt(CadenaVector.elementAt(i + 2).toString())> 5){
                            CadenaValue += "dieci";
                            band = true;
                        }
                     }
                     // 20 reads "Veinte"; 21 to 29 write "Veinti" and the unit word is joined to
                     // it, giving "VeintiTres".
                     if(Elemento.equals("2"))
                    {
                       if(CadenaVector.elementAt(i + 2).toString().equals("0"))
                          CadenaValue += "Veinte ";
                       else
                          CadenaValue += "Veinti";
                    }
                         
                     // From 30 upward the tens word ends with " y " so the unit word follows it;
                     // when the unit is 0 that " y " is left dangling and removed after the loop.
                     if(Elemento.equals("3"))
                         CadenaValue += "Treinta y ";
                     if(Elemento.equals("4"))
                         CadenaValue += "Cuarenta y ";
                     if(Elemento.equals("5"))
                         CadenaValue += "Cincuenta y ";
                     if(Elemento.equals("6"))
                         CadenaValue += "Sesenta y ";
                     if(Elemento.equals("7"))
                         CadenaValue += "Setenta y ";
                     if(Elemento.equals("8"))
                         CadenaValue += "Ochenta y ";
                     if(Elemento.equals("9"))
                         CadenaValue += "Noventa y ";
                     //Para los numero del 1 al 9
                     Elemento = CadenaVector.elementAt(i + 2).toString();
                     // band is false only for 10 to 15, whose words already include the unit.
                     if(band){
                      if(Elemento.equals("1"))
                         CadenaValue += "Un";
                      if(Elemento.equals("2"))
                         CadenaValue += "Dos";
                      if(Elemento.equals("3"))
                         CadenaValue += "Tres";
                      if(Elemento.equals("4"))
                         CadenaValue += "Cuatro";
                      if(Elemento.equals("5"))
                          CadenaValue += "Cinco";
                      if(Elemento.equals("6"))
                         CadenaValue += "Seis";
                      if(Elemento.equals("7"))
                         CadenaValue += "Siete";
                      if(Elemento.equals("8"))
                         CadenaValue += "Ocho";
                      if(Elemento.equals("9"))
                         CadenaValue += "Nueve";
                     }
                    All +=CadenaValue;
                 }
                 System.out.println(CadenaValue);
                 CadenaValue = All;
                 // Removes a final " y " left by round tens such as 250.
                 if (CadenaValue.substring(CadenaValue.length() -3,CadenaValue.length()).equals(" y "))
                     CadenaValue = CadenaValue.substring(0, CadenaValue.length() -3);
                CadenaValue += " " +CadenaCentavos + "/100 Dolares (US).";
                    String CadenaValueCentavos = "";
                 System.out.println(CadenaValue);
                 // The first letter is upper-cased here, but the value returned afterwards is
                 // fully lower-cased.
                 CadenaValue = CadenaValue.substring(0, 1).toUpperCase() + CadenaValue.substring(1);
            }catch(Exception e){System.out.println(e
                   );}
            return CadenaValue.toLowerCase();
        }
        /**
         * Builds "dd de <Mes> de yyyy" from a "yyyy?MM?dd" string, reading the year from
         * characters 0-3, the month from 5-6 and the day from 8-9, so the day keeps any leading
         * zero. An unmatched month returns "".
         */
        public String ConvertirFechaATexto(String cadena){
            String cad = "";
        if(cadena.substring(5, 7).equals("01"))
            return cadena.substring(8, 10) + " de Enero de " + cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("02"))
           return cadena.substring(8, 10) + " de Febrero de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("03"))
           return cadena.substring(8, 10) + " de Marzo de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("04"))
           return cadena.substring(8, 10) + " de Abril de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("05"))
           return cadena.substring(8, 10) + " de Mayo de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("06"))
           return cadena.substring(8, 10) + " de Junio de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("07"))
           return cadena.substring(8, 10) + " de Julio de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("08"))
           return cadena.substring(8, 10) + " de Agosto de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("09"))
           return cadena.substring(8, 10) + " de Septiembre de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("10"))
           return cadena.substring(8, 10) + " de Octubre de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("11"))
           return cadena.substring(8, 10) + " de Noviembre de " +  cadena.substring(0, 4);
        if(cadena.substring(5, 7).equals("12"))
           return cadena.substring(8, 10) + " de Diciembre de " +  cadena.substring(0, 4);
    return cad;

        }
        /**
         * Inserts the period after IdPeriodo, always written "yyyy/MM" whatever separator the
         * input used. Month 12 rolls over to January of the next year. A period that already exists
         * is refused by the key on (id_empresa, mes_contable); failures are only printed.
         */
        public void crearSiguienteMes(Connection conn, String IdPeriodo,String IdEmpresa, String idUsuario){
           String mesSiguiente = "";

           // The year is read from the first four characters and the month from characters 5 and
           // 6, so any single separator works on input.
           int ano = Integer.parseInt(IdPeriodo.substring(0,4));
           int mes = Integer.parseInt(IdPeriodo.substring(5,7)) + 1 ;
           if(mes > 12){
               mesSiguiente = Integer.toString(ano + 1) + "/01";
           }else{
               // Month 3 becomes "03" through RellenarCadena, keeping the "yyyy/MM" form that
               // sorts in calendar order.
               mesSiguiente = Integer.toString(ano) + "/" + RellenarCadena(Integer.toString(mes),2,"I","0");
           }
           String sql = "";
          try{
           sql = "insert into aco_periodos(Id_empresa,MES_CONTABLE,id_usuario_creacion,fecha_creacion)values(?,?,?,CURRENT_TIMESTAMP)";
           System.out.println(sql);
           PreparedStatement stmt = conn.prepareStatement(sql);
           stmt.setString(1, IdEmpresa);
           stmt.setString(2, mesSiguiente);
           stmt.setString(3, idUsuario);
           stmt.executeUpdate();
           stmt.close();
          }catch(Exception e1){System.out.println(e1);}
           
       }
       /**
        * Inverse of the step used by crearSiguienteMes: "yyyy/10" gives "yyyy/09" and January
        * gives December of the year before. The output always uses '/', so the previous period
        * looked up with it by guardarSaldosMesNuevo and cargarSaldoCuenta must have been saved in
        * that same form.
        */
       public String obtenerMesAnterior(String idPeriodo){
           String mesSiguiente = "";

           int ano = Integer.parseInt(idPeriodo.substring(0,4));
           int mes = Integer.parseInt(idPeriodo.substring(5,7)) - 1 ;
           if(mes <= 0){
               mesSiguiente = Integer.toString(ano - 1) + "/12";
           }else{
               mesSiguiente = Integer.toString(ano) + "/" + RellenarCadena(Integer.toString(mes),2,"I","0");
           }
           return mesSiguiente;
       }
       public String[] loadCuentasEmpresa(Connection conn,String idEmpresa){
           // Callers read the accounts by position, so each index is fixed to one column; slot 12
           // and slots 37 to 39 are never set and stay null, as every slot does when the company
           // has no row or the query fails.
           String[] cuentas = new String[40];
           String sql = "";
            try{
           
           sql = "select * from aco_empresas where id_empresa = ?";
           PreparedStatement stmt = conn.prepareStatement(sql);
           stmt.setString(1, idEmpresa);
           ResultSet res = stmt.executeQuery();
           if(res.next()){
               cuentas[0] = res.getString("cuenta_iva_compras"); //de acuerdo a su nombre.
               cuentas[1] = res.getString("cuenta_iva_cf");
               cuentas[2] = res.getString("cuenta_iva_fc");
               cuentas[3] = res.getString("cuenta_iva_retencion");
               cuentas[4] = res.getString("cuenta_IVA_COBRAR");
               cuentas[5] = res.getString("CUENTA_RESULTADOS");
               cuentas[6] = res.getString("CUENTA_RESERVA_LEGAL");
               cuentas[7] = res.getString("RESERVA_LEGAL");
               cuentas[8] = res.getString("cuenta_UTILIDADES");
               cuentas[9] = res.getString("cuenta_DEFICIT");
               cuentas[10] = res.getString("pago_cuenta");
               cuentas[11] = res.getString("impuesto_por_pagar");
               cuentas[13] = res.getString("ACTIVO_CORRIENTE");
               cuentas[14] = res.getString("PASIVO_CORRIENTE");
               cuentas[15] = res.getString("INVENTARIOS");
               cuentas[16] = res.getString("CAJA");
               cuentas[17] = res.getString("BANCOS");
               cuentas[18] = res.getString("CUENTAS_COBRAR");
               cuentas[19] = res.getString("VENTAS_CREDITO");
               cuentas[20] = res.getString("VENTAS");
               cuentas[21] = res.getString("COSTO_VENTAS");
               cuentas[22] = res.getString("CUENTAS_PAGAR");
               cuentas[23] = res.getString("COMPRAS_PROVEEDORES");
               cuentas[24] = res.getString("ACTIVO_TOTAL"); 
               cuentas[25] = res.getString("ACTIVO_FIJO"); 
               cuentas[26] = res.getString("PASIVO_TOTAL"); 
               cuentas[27] = res.getString("PATRIMONIO"); 
               cuentas[28] = res.getString("UTILIDAD_NETA");
               cuentas[29] = res.getString("CUENTA_IVA_PERCIBIDO");
               cuentas[30] = res.getString("CUENTA_ISR");
               cuentas[31] = res.getString("CUENTA_ISSS_PATRONAL");
               cuentas[32] = res.getString("CUENTA_INSAFORP");
               cuentas[33] = res.getString("CUENTA_PROPINAS");
               cuentas[34] = res.getString("CUENTA_FIANZA");
               cuentas[35] = res.getString("CUENTA_IVA_IMPORTACIONES");
               cuentas[36] = res.getString("PORCENTAJE_RENTA_EMPRESA");
           }
           res.close();
           stmt.close();
            }catch(Exception e){
               System.out.println(e);
           }
           return cuentas;
        }
      /**
       * Returns true only when the period's activo column is "A"; with several matching rows the
       * last one read decides, and a missing period leaves activo empty, which gives false.
       */
      public boolean mesBloqueado(Connection conn,String IdPeriodo, String IdEmpresa) {
        String activo = "";
        String sql = "SELECT * from aco_periodos where id_empresa = ? and mes_contable = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            stmt.setString(2, IdPeriodo);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                activo = rs.getString("activo");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        if(activo.equals("A")){
            return true;
        }        
        return false;
    }
      public boolean existePeriodo(Connection conn,String IdPeriodo, String IdEmpresa) {
        // True when at least one aco_periodos row matches the company and month; a failed query
        // also gives false.
        boolean band = false;
        String sql = "SELECT * from aco_periodos where id_empresa = ? and mes_contable = ?";
        System.out.println(sql);
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            stmt.setString(2, IdPeriodo);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return band;
    }
       
    


    /**
     * Atributos y constantes
     */

    /**
     * Metodos
     */

    public void guardarSaldosMesNuevo(java.sql.Connection conn, String IdEmpresa, String MesContable,
                boolean ejecutarDelete) {
        // Rebuilds one month of balances in aco_periodos_saldos. The inner union has two parts:
        // the month's debe and haber totalled per group account through aco_cuentas_grupos, with a
        // previous balance of zero, and every account of the company with its saved balance from
        // the previous month, or 0 when none exists. The outer query totals both parts per
        // account: A and E accounts take previous balance plus debe minus haber, others previous
        // balance plus haber minus debe. An A account with 100 brought forward, debe 40 and haber
        // 15 ends at 125; a liability with the same figures ends at 75.
        String sql = "";
        long tiempo = System.currentTimeMillis();
        System.out.println("Empresa: " + IdEmpresa + " MesContable:" + MesContable);
        PreparedStatement stmtUpdate = null;
        try {

            // Pass false only when the caller has already cleared the month, as Sumarizar does for
            // the whole range.
            if (ejecutarDelete) {
                // Borramos los datos existentes en la tabla aco_periodos_saldos para el
                // periodo a recalcular
                sql = "delete from aco_periodos_saldos where id_empresa = ? and id_periodo = ?";
                stmtUpdate = conn.prepareStatement(sql);
                stmtUpdate.setString(1, IdEmpresa);
                stmtUpdate.setString(2, MesContable);
                stmtUpdate.executeUpdate();
            }

            // Saldo del periodo = movimientos del mes por cuenta de grupo + saldo del mes anterior
            sql = "INSERT INTO aco_periodos_saldos (ID_EMPRESA,ID_PERIODO,ID_CODIGO_CUENTA,ID_CUENTA,SALDO)"
                    + "SELECT ?,?,ID_CODIGO_CUENTA, ID_CUENTA, SUM(SALDO_ANTERIOR) + "
                    + "CASE ID_TIPO_CUENTA IN ('A','E') WHEN TRUE THEN SUM(DEBE) - SUM(HABER) ELSE SUM(HABER) - SUM(DEBE) END "
                    + "FROM (" + "SELECT b.id_codigo_cuenta_grupo as id_codigo_cuenta"
                    + ", b.ID_CUENTA_GRUPO AS ID_CUENTA, c.ID_TIPO_CUENTA, "
                    + "       0.00 as SALDO_ANTERIOR, "
                    + "       SUM(a.DEBE) AS Debe, SUM(a.HABER) AS Haber " + "FROM aco_partidas_detalle a"
                    + ", aco_cuentas_grupos b, " + "aco_cuentas c " + "WHERE a.ID_EMPRESA = b.ID_EMPRESA "
                    + "AND   a.ID_CUENTA  = b.ID_CUENTA "

                    + "AND   b.ID_EMPRESA = c.ID_EMPRESA "
                    + "AND   b.ID_CUENTA_GRUPO = c.ID_CUENTA "

                    + "AND   a.ID_EMPRESA =  ? " + "AND   a.MES_CONTABLE = ? "
                    + "GROUP BY b.ID_CODIGO_CUENTA_GRUPO " +

            		"UNION ALL " +
					"SELECT a.id_codigo_cuenta, a.ID_CUENTA, a.ID_TIPO_CUENTA, " +
					"       ifnull(aps.`SALDO`,0) AS SALDO_ANTERIOR,\n" +
					"\t\t0 AS DEBE, 0 AS HABER \n" +
					"\tFROM aco_cuentas a LEFT JOIN aco_periodos_saldos aps FORCE INDEX(INDEX_BUSQUEDA) ON aps.ID_EMPRESA = ? AND " +
					"aps.ID_PERIODO = ? AND aps.ID_CODIGO_CUENTA = a.ID_CODIGO_CUENTA\n" +
					"\tWHERE a.ID_EMPRESA = ? " +
            		")" +

                    " AS a GROUP BY a.ID_CUENTA, a.ID_TIPO_CUENTA";

            // The outer SELECT returns ID_CODIGO_CUENTA without grouping by it, which the database
            // accepts only when ONLY_FULL_GROUP_BY is off, as setSqlMode arranges.
            System.out.println(sql);
            stmtUpdate = conn.prepareStatement(sql);
            // Placeholders in text order: the literal company and period written into each row,
            // the company and month used to filter movements, the company and previous month used
            // to join saved balances, and the company whose accounts are listed.
            stmtUpdate.setString(1, IdEmpresa);
            stmtUpdate.setString(2, MesContable);
            stmtUpdate.setString(3, IdEmpresa);
            stmtUpdate.setString(4, MesContable);
            stmtUpdate.setString(5, IdEmpresa);
            // The previous month's rows must already exist in aco_periodos_saldos for its balance
            // to carry forward; a missing month contributes 0.
            stmtUpdate.setString(6, obtenerMesAnterior(MesContable));
            stmtUpdate.setString(7, IdEmpresa);
            stmtUpdate.executeUpdate();
            stmtUpdate.close();
            System.out.println("Segundos en el proceso: " + (System.currentTimeMillis() - tiempo));
        } catch (Exception ex) {
            Ap.GetMessage("" + ex, 1, "");

        } finally {
            if (stmtUpdate != null) {
			    try {
			        stmtUpdate.close();
			    } catch (Exception e) {
			        e.printStackTrace();
			    }
			}
        }
    }

    /**
     * Metodo para sumarizar cuentas
     *
     * @param conn       Conexion
     * @param IdEmpresa  Id_empresa
     * @param MesContable Mes contable
     */

    public void Sumarizar(java.sql.Connection conn, String IdEmpresa, String MesContable, JProgressBar barra,
                JLabel label) {
        // Recalculates saved balances for MesContable and every later period of the company. One
        // delete clears all those months first, and then each month is rebuilt in ascending order
        // with guardarSaldosMesNuevo, because each month reads the balance just written for the
        // month before it. The >= comparisons on "yyyy/MM" text work because zero-padded year and
        // month strings sort in calendar order.
        String sql = "";
        System.out.println("Empresa: " + IdEmpresa + " MesContable:" + MesContable);

        String IdTipoCuenta = "";
        try {
            // The period count becomes the progress bar maximum, so the bar reaches it after the
            // last month is processed.
            sql = "select count(*) as cantidad from aco_periodos where id_empresa = ?"
                    + " and mes_contable >= ?";
            PreparedStatement stmtCount = conn.prepareStatement(sql);
            stmtCount.setString(1, IdEmpresa);
            stmtCount.setString(2, MesContable);
            ResultSet rsCount = stmtCount.executeQuery();
            if (rsCount.next()) {
                barra.setMaximum(rsCount.getInt("cantidad"));
            }
            rsCount.close();
            stmtCount.close();
            sql = "select * from aco_periodos where id_empresa = ? and mes_contable >= ?"
                    + " order by mes_contable asc";
            java.sql.PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            stmt.setString(2, MesContable);
            java.sql.Statement stmtUpdate = conn.createStatement();
            java.sql.Statement stmt2 = conn.createStatement();
            java.sql.ResultSet rs = stmt.executeQuery();
            java.sql.ResultSet rs2 = null;
            String IdCuenta = "";
            String periodo = "";
            int cont = 0;
            // Clearing the whole range here is why guardarSaldosMesNuevo is called with
            // ejecutarDelete false inside the loop.
            String sqlDelete = "delete from aco_periodos_saldos where id_empresa = ? and id_periodo >= ?";
            PreparedStatement stmtDelete = conn.prepareStatement(sqlDelete);
            stmtDelete.setString(1, IdEmpresa);
            stmtDelete.setString(2, MesContable);
            stmtDelete.executeUpdate();
            stmtDelete.close();
            while (rs.next()) {
                periodo = rs.getString("mes_contable");
                label.setText("Trasladando saldos del periodo " + periodo);
                // The company id is read from the period row, which equals IdEmpresa because of
                // the query filter.
                guardarSaldosMesNuevo(conn, rs.getString("id_empresa"), periodo,false);
                cont++;
                barra.setValue(cont);

            }
            rs.close();
            stmt.close();
            stmt2.close();
            stmtUpdate.close();
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Metodo para calcular el saldo anterior
     *
     * @param    conn       Conexion
     * @param    IdEmpresa   Empresa
     * @param    MesContable Mes contable
     */
    
    public void CalcularSaldosAnterior(java.sql.Connection conn, String IdEmpresa, String MesContable,
                JProgressBar barra, JLabel label) {
        // For each account of the company, totals debe and haber of every detail line before
        // MesContable whose account code starts with that account's code, so a parent such as
        // "112" includes "112.01.001". The total is signed as in the saved balances (debe minus
        // haber for A and E, the reverse otherwise) and written to SALDO_ANTERIOR. An aggregate
        // without GROUP BY returns one row even when nothing matches, and a NULL sum reads as 0,
        // so every account is updated, accounts without movements to 0.
        String sql = "";
        System.out.println(sql);
        long inicio = System.currentTimeMillis();
        String IdTipoCuenta = "";
        try {
            sql = "select count(*) as cantidad from aco_cuentas where id_empresa = ?";
            PreparedStatement stmtCount = conn.prepareStatement(sql);
            stmtCount.setString(1, IdEmpresa);
            ResultSet rsCount = stmtCount.executeQuery();
            if (rsCount.next()) {
                barra.setMaximum(rsCount.getInt("cantidad"));
            }
            rsCount.close();
            stmtCount.close();

            sql = "select * from aco_cuentas where id_empresa = ? order by id_cuenta";
            java.sql.PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            java.sql.PreparedStatement stmtUpdate = conn.prepareStatement(
                    "UPDATE aco_cuentas sET SALDO_ANTERIOR = ? WHERE ID_CUENTA = ? and Id_empresa = ?");
            java.sql.PreparedStatement stmt2 = conn.prepareStatement(
                    "SELECT SUM(a.DEBE) AS Debe, SUM(a.HABER) AS Haber " + " FROM aco_partidas_detalle a "
                    + " WHERE a.ID_CUENTA like ?  " + "AND a.ID_EMPRESA = ? "
                    + "AND a.MES_CONTABLE < ? ");
            java.sql.ResultSet rs = stmt.executeQuery();
            java.sql.ResultSet rs2 = null;
            String IdCuenta = "";
            int cont = 0;
            // The bar moves only twice: to 1 before the account loop and to its maximum after it,
            // not once per account.
            label.setText("Calculando saldos para el periodo: " + MesContable);
            cont++;
            barra.setValue(cont);
            while (rs.next()) {
                IdCuenta = rs.getString("id_cuenta");

                stmt2.setString(1, IdCuenta + "%");
                stmt2.setString(2, IdEmpresa);
                stmt2.setString(3, MesContable);

                rs2 = stmt2.executeQuery();
                while (rs2.next()) {
                    // The account type comes from the outer account row; the inner row only
                    // carries the two sums.
                    IdTipoCuenta = rs.getString("id_tipo_cuenta");
                    if (IdTipoCuenta.equals("A") || IdTipoCuenta.equals("E")) {
                        stmtUpdate.setDouble(1, rs2.getDouble("Debe") - rs2.getDouble("Haber"));
                    } else {
                        stmtUpdate.setDouble(1, rs2.getDouble("Haber") - rs2.getDouble("Debe"));
                    }
                    stmtUpdate.setString(2, IdCuenta);
                    stmtUpdate.setString(3, IdEmpresa);
                    stmtUpdate.executeUpdate();
                }
                rs2.close();
            }
            rs.close();
            stmt.close();
            stmt2.close();
            stmtUpdate.close();
            barra.setValue(barra.getMaximum());
            System.out.println("Fin: " + (System.currentTimeMillis() - inicio));
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Metodo para calcular los saldos
     *
     * @param    conn       Conexion
     * @param    IdEmpresa   Empresa
     * @param    MesContable Mes contable
     */

    public void CalcularSaldosConciliacion(java.sql.Connection conn, String IdEmpresa, String MesContable) {
        // Recomputes SALDO_ANTERIOR for every account of the company as the signed total of detail
        // lines up to and including MesContable, matching child accounts by code prefix. It
        // differs from CalcularSaldosAnterior by including MesContable itself (<= rather than <)
        // and by driving no progress bar.
        String sql = "SELECT ID_CUENTA,ID_TIPO_CUENTA,SUM(D) AS DEBE,SUM(H) AS HABER " + "FROM ["
                + " SELECT b.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H "
                + " FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c "
                + " WHERE a.ID_EMPRESA = b.ID_EMPRESA " + " AND MID(a.ID_CUENTA,1,1) = b.ID_CUENTA "
                + " AND a.MES_CONTABLE = c.MES_CONTABLE " + " AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY b.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT b.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H  "
                + "FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c  "
                + "WHERE a.ID_EMPRESA = b.ID_EMPRESA  " + "AND MID(a.ID_CUENTA,1,2) = b.ID_CUENTA  "
                + "AND a.MES_CONTABLE = c.MES_CONTABLE  " + "AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY b.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT b.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H  "
                + "FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c  "
                + "WHERE a.ID_EMPRESA = b.ID_EMPRESA  " + "AND MID(a.ID_CUENTA,1,5) = b.ID_CUENTA  "
                + "AND a.MES_CONTABLE = c.MES_CONTABLE  " + "AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY b.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT b.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H  "
                + "FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c  "
                + "WHERE a.ID_EMPRESA = b.ID_EMPRESA  " + "AND MID(a.ID_CUENTA,1,3) = b.ID_CUENTA  "
                + "AND a.MES_CONTABLE = c.MES_CONTABLE  " + "AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY b.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT a.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H  "
                + "FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c  "
                + "WHERE a.ID_EMPRESA = b.ID_EMPRESA  " + "AND a.ID_CUENTA = b.ID_CUENTA  "
                + "AND a.MES_CONTABLE = c.MES_CONTABLE  " + "AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY a.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT a.ID_CUENTA,a.ID_TIPO_CUENTA,0 AS D,0 AS H " + "FROM aco_cuentas a " + "]. AS TABLA "
                + "GROUP BY ID_CUENTA,ID_TIPO_CUENTA";
        System.out.println(sql);
        String IdTipoCuenta = "";
        try {
            // Work is done by the account loop below: one prefix sum per account, and one update
            // per account.
            sql = "select * from aco_cuentas where id_empresa = ?";
            java.sql.PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            java.sql.PreparedStatement stmtUpdate = conn.prepareStatement("UPDATE aco_cuentas "
                    + "sET SALDO_ANTERIOR = ? WHERE ID_CUENTA = ? and Id_empresa = ?");
            java.sql.PreparedStatement stmt2 = conn.prepareStatement(
                    "SELECT SUM(a.DEBE) AS Debe, SUM(a.HABER) AS Haber "
                    + " FROM aco_partidas_detalle a "
                    + " WHERE a.ID_CUENTA like ?  " + "AND a.ID_EMPRESA = ? "
                    + "AND a.MES_CONTABLE <= ? ");
            java.sql.ResultSet rs = stmt.executeQuery();
            java.sql.ResultSet rs2 = null;
            String IdCuenta = "";
            while (rs.next()) {
                IdCuenta = rs.getString("id_cuenta");

                stmt2.setString(1, IdCuenta + "%");
                stmt2.setString(2, IdEmpresa);
                stmt2.setString(3, MesContable);
                rs2 = stmt2.executeQuery();
                while (rs2.next()) {
                    if (IdCuenta.equals("112.01.001"))
                        System.out.println("ll");
                    IdTipoCuenta = rs.getString("id_tipo_cuenta");
                    if (IdTipoCuenta.equals("A") || IdTipoCuenta.equals("E")) {
                        stmtUpdate.setDouble(1, rs2.getDouble("Debe") - rs2.getDouble("Haber"));
                    } else {
                        stmtUpdate.setDouble(1, rs2.getDouble("Haber") - rs2.getDouble("Debe"));
                    }
                    stmtUpdate.setString(2, IdCuenta);
                    stmtUpdate.setString(3, IdEmpresa);
                    stmtUpdate.executeUpdate();
                }
                rs2.close();
            }
            rs.close();
            stmt.close();
            stmt2.close();
            stmtUpdate.close();
        } catch (Exception ex) {
            System.out.println(ex);
        }

    }

    /**
     * Metodo para obtener el saldo de una cuente contable
     *
     * @param conn                   Conexion
     * @param idEmpresa               Empresa
     * @param idCuenta                Cuenta contable
     * @param fecha                   Fecha a la que se quiere obtener el saldo
     * @param sinPartidaCierre       obtener el saldo sin las partidas de cierre
     * @return Devuelve el saldo
     */

    public double cargarSaldoCuenta(java.sql.Connection conn, String idEmpresa, String idCuenta, String fecha,
            boolean sinPartidaCierre) {
        // The balance is the month's signed movements for the group account idCuenta, reached
        // through aco_cuentas_grupos, plus the previous month's saved balance from
        // aco_periodos_saldos. The period is the first seven characters of fecha, so "yyyy/MM/dd"
        // gives "yyyy/MM", and obtenerMesAnterior gives the month whose saved balance is added.
        // sinPartidaCierre adds a filter that leaves out lines flagged ES_CIERRE = 'Si' while
        // keeping those with no flag.
        String pcierre = "";
        if (sinPartidaCierre)
            pcierre = "AND (a.ES_CIERRE <> 'Si'  OR a.ES_CIERRE IS NULL) ";
        String mesAnterior = obtenerMesAnterior(fecha.substring(0,7));
        String sql = "SELECT CASE e.id_tipo_cuenta = 'A' OR e.id_tipo_cuenta = 'E' WHEN TRUE THEN SUM(a.DEBE) - SUM(a.HABER) ELSE SUM(a.haber) - SUM(a.debe) END +\n" +
                "       ifnull((SELECT SALDO \n" +
				"               FROM aco_periodos_saldos c \n" +
				"               WHERE d.ID_CODIGO_CUENTA_grupo = c.ID_CODIGO_CUENTA \n" +
				"               AND c.ID_EMPRESA = ? \n" +
				"               AND c.ID_PERIODO = ?),0) AS SALDO,\n" +
				"d.id_cuenta_grupo AS ID_CUENTA,\n" +
				"e.ID_TIPO_CUENTA,\n" +
				"e.NOMBRE_CUENTA,\n" +
				"a.mes_contable\n" +
				"FROM aco_partidas_detalle a, aco_partidas c, aco_cuentas_grupos d, aco_cuentas e\n" +
				"WHERE a.ID_EMPRESA = c.ID_EMPRESA\n" +
				"AND   a.ID_PARTIDA = c.ID_PARTIDA\n" +
				"AND   a.MES_CONTABLE = c.MES_CONTABLE\n" +
				"AND   a.ID_TIPO_PARTIDA = c.ID_TIPO_PARTIDA\n" +
				"AND   a.id_empresa = d.id_empresa\n" +
				"AND   a.id_cuenta = d.id_cuenta\n" +
				"AND   d.`ID_EMPRESA` = e.`ID_EMPRESA`\n" +
				"AND   d.`ID_CUENTA_grupo` = e.`ID_CUENTA`\n" +
				"AND   a.mes_contable = ?\n" +
				"AND   a.id_empresa = d.id_empresa\n" + (sinPartidaCierre ? "AND (a.ES_CIERRE <> 'Si'  OR a.ES_CIERRE IS NULL) " : "") +
				"AND   d.ID_EMPRESA = ?\n" +
				"AND   d.`ID_CUENTA_GRUPO` = ? \n" +
				"GROUP BY e.ID_CUENTA,e.NOMBRE_CUENTA,e.ID_TIPO_CUENTA,a.mes_contable";

        double dato = 0;
        PreparedStatement stmt;
        ResultSet rs;

        try {
            stmt = conn.prepareStatement(sql);
            // Placeholders in text order: company and previous period for the saved-balance
            // subquery, then the month, company and group account used to filter movements.
            stmt.setString(1, idEmpresa);
            stmt.setString(2, mesAnterior);
            stmt.setString(3, fecha.substring(0,7));
            stmt.setString(4, idEmpresa);
            stmt.setString(5, idCuenta);
            rs = stmt.executeQuery();
            while (rs.next()) {
                dato = rs.getDouble("SALDO");
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Rounded half up to two decimals through round(double, int), so 10.005 becomes 10.01.
        return round(dato, 2);
    }



    /**
     * Metodo que devuelve si un documento de iva fue importado de Wifin
     *
     * @param conn        Conexion
     * @param idIva     Id Libro iva
     * @return true/false
     */
    public boolean documentoIvaImportadoDeWifin(java.sql.Connection conn, String idIva) {
        // True when the book entry's id_operacion is above zero; a NULL id_operacion reads as 0
        // through getInt and gives false, as does a missing entry.
        String sql = "select id_operacion from aco_libros_iva where id_iva = ?";
        PreparedStatement stmt;
        ResultSet rs;
        boolean band = false;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idIva);
            rs = stmt.executeQuery();
            while (rs.next()) {
                if (rs.getInt("id_operacion") > 0) {
                    band = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return band;
    }

    /**
     * Metodo para eliminar los datos en contabilidad cuando se elimina un cheque
     *
     * @param conn          Conexion
     * @param idCheque      Id del cheque
     */
    public void eliminarDatosContabilidadCheques(java.sql.Connection conn, String idCheque) {
        String sql = "select * from aco_partidas_detalle where id_banco = ? " +
                		"order by linea DESC ";
        PreparedStatement stmt;
        ResultSet rs;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCheque);
            rs = stmt.executeQuery();
            while (rs.next()) {
                actualizarNumeroFila(conn, rs);
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Metodo para eliminar los datos en contabilidad cuando se elimina un documento del libro de iva
     *
     * @param conn          Conexion
     * @param idIva         Id libro iva
     */
    public void eliminarDatosContabilidadLibrosIva(java.sql.Connection conn, String idIva) {
        // Same descending delete-and-renumber pass as eliminarDatosContabilidadCheques, selecting
        // lines by id_libro_iva.
        String sql = "select * from aco_partidas_detalle where id_libro_iva = ? " +
                		"order by linea DESC ";
        PreparedStatement stmt;
        ResultSet rs;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idIva);
            rs = stmt.executeQuery();
            while (rs.next()) {
                actualizarNumeroFila(conn, rs);
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }





    /**
     * Returns only the first entry found for the document date, across all companies, as a
     * five-element vector: company, entry id, month, entry type, and lock flag. The first four
     * positions are the order loadMaxLinea(Connection, Vector) reads. No match gives an empty
     * vector.
     */
    public Vector<String> buscarPartida(Connection conn, String fecha) {
        String sql = "select * from aco_partidas where fecha_documento = ?";
        Vector<String> idPartida = new Vector<String>();
        try {
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, fecha);
                ResultSet rs = stmt.executeQuery();
                if (rs.next()) {
                    idPartida.add(rs.getString("id_empresa"));
                    idPartida.add(rs.getString("id_partida"));
                    idPartida.add(rs.getString("mes_contable"));
                    idPartida.add(rs.getString("id_tipo_partida"));
                    idPartida.add(rs.getString("bloqueo_actualizacion"));
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return idPartida;
        } finally {
        }
    }

    /**
     * Método que genera una clave Primaria valida para la Partida Contable
     */
    public String LoadMaxPartida(Connection conn, String idEmpresa, String fecha, String idTipoPartida) {
        // Entry ids are the entry type followed by a number. mid(id_partida, LENGTH(type) + 1)
        // drops the prefix, CONVERT turns the rest into a number, and the highest plus one is
        // padded to three digits. For type "D" with "D001" to "D014" the next id is "D015"; with
        // none in the month, MAX is NULL and the id is "D001". Numbers past 999 are not cut, so
        // "D1000" follows "D999". Any error returns "0".
        try {
            String sql = "Select max(CONVERT(mid(id_partida,LENGTH(?)+1),UNSIGNED)) + 1 as max from aco_partidas "
                    + "where id_empresa = ? "
                    + "and id_tipo_partida = ? "
                    + "and mid(mes_contable,1,7) = ?";
            System.out.println(sql);
            String MaxId = "";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idTipoPartida);
            stmt.setString(2, idEmpresa);
            stmt.setString(3, idTipoPartida);
            stmt.setString(4, fecha.substring(0, 7));
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return idTipoPartida + RellenarCadena(MaxId, 3, "I", "0");
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Packs the four key values in the same order as buscarPartida returns them, so both overloads
     * read one vector layout.
     */
    public String loadMaxLinea(Connection conn, String idEmpresa, String idPartida, String mesContable, String idTipoPartida) {
        Vector<String> v = new Vector<String>();
        v.add(idEmpresa);
        v.add(idPartida);
        v.add(mesContable);
        v.add(idTipoPartida);
        return loadMaxLinea(conn, v);
    }

    /**
     * The next line number is the highest existing linea plus one; an entry with no lines gets
     * NULL from MAX, turned into "1". A failed query returns "". The values are written into the
     * SQL text, ID_EMPRESA without quotes, so the company id must be numeric.
     */
    public String loadMaxLinea(Connection conn, Vector<String> datosPartida) {
        String sql1 = "SELECT max(linea) + 1 as maximo FROM aco_partidas_detalle WHERE ID_EMPRESA = "
                + datosPartida.elementAt(0) + " "
                + "AND ID_pARTIDA = '" + datosPartida.elementAt(1) + "' "
                + "AND MES_CONTABLE = '" + datosPartida.elementAt(2) + "' "
                + "AND ID_TIPO_PARTIDA = '" + datosPartida.elementAt(3) + "' ";
        String cad = "";
        try {
            Statement stmtBusqueda = conn.createStatement();
            ResultSet rs = stmtBusqueda.executeQuery(sql1);
            while (rs.next()) {
                cad = rs.getString("maximo");
            }
            rs.close();
            stmtBusqueda.close();
            if (cad == null) {
                cad = "1";
            }
        } catch (Exception e) {
        }
        return cad;
    }

    public static void actualizarNumeroFila(Connection conn, ResultSet rs) {
        try {
            String sql = "UPDATE aco_partidas_detalle sET LINEA = LINEA - 1 WHERE ID_EMPRESA = " + rs.getString("id_empresa") + " "
                    + "AND ID_pARTIDA = '" + rs.getString("id_partida") + "' "
                    + "AND MES_CONTABLE = '" + rs.getString("mes_contable") + "' "
                    + "AND id_tipo_partida = '" + rs.getString("id_tipo_partida") + "' "
                    + "and linea >= " + rs.getString("linea") + "";
            String sql1 = "DELETE FROM aco_partidas_detalle WHERE ID_EMPRESA = " + rs.getString("id_empresa") + " "
                    + "AND ID_pARTIDA = '" + rs.getString("id_partida") + "' "
                    + "AND MES_CONTABLE = '" + rs.getString("mes_contable") + "' "
                    + "AND id_tipo_partida = '" + rs.getString("id_tipo_partida") + "' "
                    + "and linea = " + rs.getString("linea") + "";
            Statement stmtBusqueda = conn.createStatement();
            stmtBusqueda.executeUpdate(sql1);
            stmtBusqueda.executeUpdate(sql);
            stmtBusqueda.close();
        } catch (Exception e) {
            System.out.println("Error:\n" + e.toString());
        }
    }

    /**
     * Reuses an existing entry when partidaRepetida finds one with the same company, type, month,
     * date and every non-null filter; otherwise it creates one with an id from LoadMaxPartida. The
     * new entry starts with DESCUADRADA 'Si', BLOQUEO_ACTUALIZACION 'No' and ACTIVO 'A', uses the
     * id also as NUM_DOCUMENTO, and takes FECHA_INGRESO from the server date. The inserted
     * ID_EMPRESA and user come from FrameMain, while the idEmpresa argument drives the lookup, the
     * id generation and the returned bean.
     */
    public beanPartida ingresarPartidaContable(Connection conn, String idEmpresa, String fecha, String idTipoPartida, String idSucursal, String idCheque, String idTipoPlanilla, String idCajaChica, String campoPartida, String campoPartidaValor, String descripcion) {
        beanPartida partida = partidaRepetida(conn, idEmpresa, fecha, idTipoPartida, idSucursal, idCheque, idTipoPlanilla, idCajaChica, campoPartida, campoPartidaValor);
        //Sino hay partidas repetidas, ingresamos una nueva Partida
        if (partida.getIdPartida().equals("")) {
            //Generamos un codigo para la Partida
            String idPartida = LoadMaxPartida(conn, idEmpresa, fecha, idTipoPartida);
            // campoPartida names one extra column, added to both the column list and the values
            // only when not null; its value is bound as a parameter.
            String sql = "insert into aco_partidas(ID_EMPRESA,ID_PARTIDA,MES_CONTABLE,ID_TIPO_PARTIDA, FECHA_DOCUMENTO,FECHA_INGRESO,CONCEPTO,NUM_DOCUMENTO,DESCUADRADA,BLOQUEO_ACTUALIZACION,ACTIVO,id_sucursal,id_Cheque,id_tipo_planilla,id_caja_chica,"
                    + (campoPartida != null ? campoPartida + "," : "") + "ID_USUARIO_CREACION)"
                    + "values"
                    + "("
                    + FrameMain.IdEmpresa + ","
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "'" + ObtenerFecha(0, conn) + "',"
                    + "?,"
                    + "?,"
                    + "'Si','No','A',?,?,?,?,"
                    + (campoPartida != null ? "?," : "")
                    + "'" + FrameMain.IdUsuario + "')";
            try {
                System.out.println(sql);
                PreparedStatement stmt = conn.prepareStatement(sql);
                // p advances with each bind so that the optional last placeholder lands in the
                // right position whether or not campoPartida is present.
                int p = 1;
                stmt.setString(p++, idPartida);
                stmt.setString(p++, fecha.substring(0, 7));
                stmt.setString(p++, idTipoPartida);
                stmt.setString(p++, fecha);
                stmt.setString(p++, descripcion);
                stmt.setString(p++, idPartida);
                // setObject with VARCHAR binds a null argument as SQL NULL instead of failing, so
                // optional links such as the cheque or petty-cash id can be left empty.
                stmt.setObject(p++, idSucursal, java.sql.Types.VARCHAR);
                stmt.setObject(p++, idCheque, java.sql.Types.VARCHAR);
                stmt.setObject(p++, idTipoPlanilla, java.sql.Types.VARCHAR);
                stmt.setObject(p++, idCajaChica,    java.sql.Types.VARCHAR);
                if (campoPartida != null) stmt.setString(p++, campoPartidaValor);
                stmt.executeUpdate();
                stmt.close();
                partida.setIdEmpresa(idEmpresa);
                partida.setIdTipoPartida(idTipoPartida);
                partida.setMesContable(fecha.substring(0, 7));
                partida.setIdPartida(idPartida);
            } catch (SQLException e1) {
                // On failure the bean is returned as partidaRepetida left it, without an id set
                // here.
                Ap.GetMessage(e1.toString(), 1, "");
            }
        }
        return partida;
    }

    /**
     * Adds one condition per non-null optional argument; the placeholders and the binds below are
     * added in the same order and must stay aligned. If several entries match, the last one read
     * is returned; with none the bean stays as newly built.
     */
    public beanPartida partidaRepetida(Connection conn, String idEmpresa, String fecha, String idTipoPartida, String idSucursal, String idCheque, String idTipoPlanilla, String idCajaChica, String campoPartida, String campoPartidaValor) {
        beanPartida partida = new beanPartida();
        try {
            String sql = "Select id_partida from aco_partidas where id_empresa = ? "
                    + "and   id_tipo_partida = ? "
                    + "and   mes_contable = ? "
                    + "and   fecha_documento = ? "
                    + (idSucursal != null ? "and id_sucursal = ? " : "")
                    + (idCheque != null ? "and id_cheque = ? " : "")
                    + (idTipoPlanilla != null ? "and id_tipo_planilla = ? " : "")
                    + (idCajaChica != null ? "and id_caja_chica = ? " : "")
                    + (campoPartida != null ? "and " + campoPartida + " = ? " : "");
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            int p = 1;
            stmt.setString(p++, idEmpresa);
            stmt.setString(p++, idTipoPartida);
            stmt.setString(p++, fecha.substring(0, 7));
            stmt.setString(p++, fecha);
            if (idSucursal != null) stmt.setString(p++, idSucursal);
            if (idCheque != null) stmt.setString(p++, idCheque);
            if (idTipoPlanilla != null) stmt.setString(p++, idTipoPlanilla);
            if (idCajaChica != null) stmt.setString(p++, idCajaChica);
            if (campoPartida != null) stmt.setString(p++, campoPartidaValor);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                partida.setIdEmpresa(idEmpresa);
                partida.setIdTipoPartida(idTipoPartida);
                partida.setMesContable(fecha.substring(0, 7));
                partida.setIdPartida(rs.getString("id_partida"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return partida;
    }

    /**
     * Each side is rounded to cents before subtracting, so debe totalling 100.004 and haber
     * 100.001 both become 100.00 and the entry is marked 'N'. An entry with no lines gets a NULL
     * total, which getDouble reads as 0, so it is also marked 'N'; any other difference marks it
     * 'S'.
     */
    public void validarPartidaCuadrada(Connection conn, String idEmpresa, String idPartida, String mesContable, String idTipoPartida) {
        String sql = "select round(sum(debe),2) - round(sum(haber),2) as total from aco_partidas_detalle where id_empresa = " + idEmpresa + " "
                + "and id_partida = '" + idPartida + "' "
                + "and mes_contable = '" + mesContable + "' "
                + "and id_Tipo_Partida = '" + idTipoPartida + "' ";
        try {
            Statement stmt = conn.createStatement();
            Statement stmtInsert = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                if (rs.getDouble("total") != 0) {
                    sql = "update aco_partidas set descuadrada = 'S' where id_empresa = " + idEmpresa + " "
                            + "and id_partida = '" + idPartida + "' "
                            + "and mes_contable = '" + mesContable + "' "
                            + "and id_Tipo_Partida = '" + idTipoPartida + "' ";
                    stmtInsert.executeUpdate(sql);
                } else {
                    sql = "update aco_partidas set descuadrada = 'N' where id_empresa = " + idEmpresa + " "
                            + "and id_partida = '" + idPartida + "' "
                            + "and mes_contable = '" + mesContable + "' "
                            + "and id_Tipo_Partida = '" + idTipoPartida + "' ";
                    stmtInsert.executeUpdate(sql);
                }
            }
            rs.close();
            stmt.close();
            stmtInsert.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through Double.toString, so 2.675, stored in binary just below that, is seen as "2.675"
     * and rounds half up to 2.68, where new BigDecimal(2.675) would give 2.67. Half up moves away
     * from zero: -2.345 becomes -2.35.
     */
    public double round(double d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Float.toString keeps the short decimal form, so 0.1f is rounded from "0.1" instead of the
     * widened 0.10000000149.
     */
    public double round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Builds four parallel lists in which combo item i matches element i of each vector, index 0
     * being the placeholder with id "0". Only the id vector and the combo are cleared here; the
     * iniciales and simbolo vectors are appended to as passed in. tipo is written into the SQL
     * between quotes.
     */
    public void loadTipoDocumentos(Connection conn, Vector<String> idTipoDocumento, JComboBox nombreTipoDocumento, Vector<String> inicialesTipoDocumento, Vector<String> simboloTipoDocumento, String tipo) {
        idTipoDocumento.removeAllElements();
        nombreTipoDocumento.removeAllItems();
        idTipoDocumento.add("0");
        nombreTipoDocumento.addItem("-- Seleccione un Documento --");
        inicialesTipoDocumento.add("0");
        simboloTipoDocumento.add("0");
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT * FROM aco_tipos_documentos wHERE TIPO = '" + tipo + "' ORDER BY NOMBRE_TIPO_DOCUMENTO";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idTipoDocumento.add(rs.getString("id_tipo_documento"));
                nombreTipoDocumento.addItem(rs.getString("nombre_tipo_documento"));
                inicialesTipoDocumento.add(rs.getString("iniciales"));
                simboloTipoDocumento.add(rs.getString("simbolo"));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * fechaOperacion must be "dd/MM/yyyy"; it is converted to "yyyy/MM/dd" through ConvertirFecha
     * and written into the SQL text, while the other values are bound. True when any book entry
     * has the same person, date, number, company and document type.
     */
    public boolean documentoRepetido(Connection conn, String idEmpresa, String idPersona, String fechaOperacion, String numDocumento, String idTipoOperacion) {
        boolean band = false;
        try {
            String sql = "SELECT a.ID_IVA FROM aco_libros_iva a WHERE a.ID_PERSONA = ? "
                    + "AND a.FECHA_DOCUMENTO = '" + ConvertirFecha(fechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd") + "' "
                    + "AND a.NUM_DOCUMENTO = ? "
                    + "and a.id_empresa = ? "
                    + "AND a.ID_TIPO_DOCUMENTO = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idPersona);
            stmt.setString(2, numDocumento);
            stmt.setString(3, idEmpresa);
            stmt.setString(4, idTipoOperacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return band;
    }

    public void loadTiposDocumentosParaCompras(Connection conn, JComboBox idTipoDocumento, String textoPredeterminado) {
        // The three families of wrappers differ only in the book code passed on: Compras uses "1",
        // Contribuyentes "2" and Consumidores "3". The overloads without a text add no placeholder
        // item.
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "1", textoPredeterminado);
    }

    public void loadTiposDocumentosParaCompras(Connection conn, JComboBox idTipoDocumento) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "1", null);
    }

    public void loadTiposDocumentosParaConsumidores(Connection conn, JComboBox idTipoDocumento) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "3", null);
    }

    public void loadTiposDocumentosParaConsumidores(Connection conn, JComboBox idTipoDocumento, String textoPredeterminado) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "3", textoPredeterminado);
    }

    public void loadTiposDocumentosParaContribuyentes(Connection conn, JComboBox idTipoDocumento) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "2", null);
    }

    public void loadTiposDocumentosParaContribuyentes(Connection conn, JComboBox idTipoDocumento, String textoPredeterminado) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "2", textoPredeterminado);
    }

    /**
     * Adds only active types of the given book as beanTiposDocumentos items; a placeholder with id
     * "0" comes first only when textoPredeterminado is not null. The combo is not cleared, so a
     * reload needs removeAllItems first. idTipoLibro is written unquoted into the SQL, so it must
     * be numeric text.
     */
    public void loadTiposDocumentosParaIva(Connection conn, JComboBox combo, String idTipoLibro, String textoPredeterminado) {
        String sql = "select * from aco_tipos_documentos where tipo = " + idTipoLibro + " and activo = 'A'";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            if (textoPredeterminado != null) {
                beanTiposDocumentos dto = new beanTiposDocumentos();
                dto.setIdTipoDocumento("0");
                dto.setNombreTipoDocumento(textoPredeterminado);
                combo.addItem(dto);
            }
            while (rs.next()) {
                beanTiposDocumentos dto = new beanTiposDocumentos();
                dto.setIdTipoDocumento(rs.getString("id_tipo_documento"));
                dto.setNombreTipoDocumento(rs.getString("nombre_tipo_documento"));
                dto.setIniciales(rs.getString("iniciales"));
                dto.setSimbolo(rs.getString("simbolo"));
                combo.addItem(dto);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    /**
     * The conn argument is not used; rows are read through FrameMain.conn. The placeholder goes in
     * first with an empty id, followed by the active companies as beanGenerico items.
     */
    public void loadEmpresas(Connection conn, JComboBox combo, String etiquetapredeterminada) {
        String sql = "select * from aco_empresas where activo = 'A'";
        combo.addItem(new beanGenerico("", etiquetapredeterminada));
        try {
            Statement stmt = FrameMain.conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                combo.addItem(new beanGenerico(rs.getString("id_empresa"), rs.getString("nombre_empresa")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    /**
     * Fills three parallel lists, the vectors and the combo, starting with a placeholder whose id
     * is "0". Branches with id 0 or 500 and branches linked to a bodega are left out, and a
     * missing CONEXION becomes "". When exactly one branch is found the count is 2, and that
     * branch is selected instead of the placeholder.
     */
    public void loadSucursales(Connection conn, Vector<String> idSucursal, JComboBox nombreSucursal, Vector<String> ipConexion) {
        idSucursal.add("0");
        ipConexion.add("");
        nombreSucursal.addItem("-- Todas --");
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT a.ID_SUCURSAL, a.NOMBRE_SUCURSAL, "
                    + "      IFNULL(CONEXION,'') AS PING_EQUIPO "
                    + "         FROM aco_sucursales a WHERE a.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "and   a.id_sucursal not in(0,500) "
                    + "and   a.id_sucursal_bodega is null "
                    + "order by a.nombre_sucursal";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idSucursal.add(rs.getString("id_sucursal"));
                nombreSucursal.addItem(rs.getString("nombre_sucursal"));
                ipConexion.add(rs.getString("ping_equipo"));
            }
            rs.close();
            stmt.close();
            if (nombreSucursal.getItemCount() == 2) {
                nombreSucursal.setSelectedIndex(1);
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Bean-based version of the parallel-list loader: only active branches, the same exclusions,
     * and the same auto-selection when a single branch is found.
     */
    public void loadSucursales(Connection conn, JComboBox idSucursal, String texto) {
        idSucursal.addItem(new beanSucursal("", texto, ""));
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT a.ID_SUCURSAL, a.NOMBRE_SUCURSAL, "
                    + "      IFNULL(CONEXION,'') AS PING_EQUIPO "
                    + "         FROM aco_sucursales a WHERE a.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "and   a.id_sucursal not in (0,500) "
                    + "and   a.id_sucursal_bodega is null "
                    + "and   a.activo = 'A' "
                    + "order by a.nombre_sucursal";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idSucursal.addItem(new beanSucursal(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), rs.getString("ping_equipo")));
            }
            rs.close();
            stmt.close();
            if (idSucursal.getItemCount() == 2) {
                idSucursal.setSelectedIndex(1);
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Lists branches that have a DIRFOX value, excluding only id 0 and including inactive ones;
     * each beanSucursal also carries DIRFOX. A single result is selected automatically, as in
     * loadSucursales.
     */
    public void loadSucursalesFox(Connection conn, JComboBox idSucursal, String texto) {
        idSucursal.addItem(new beanSucursal("", texto, "", ""));
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT a.ID_SUCURSAL, a.NOMBRE_SUCURSAL, "
                    + "      IFNULL(CONEXION,'') AS PING_EQUIPO, ifnull(DIRFOX,'') AS DIRFOX "
                    + "         FROM aco_sucursales a WHERE a.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "and   a.id_sucursal <> 0 "
                    + "and   a.dirfox is not null "
                    + "order by a.nombre_sucursal";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idSucursal.addItem(new beanSucursal(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), rs.getString("ping_equipo"), rs.getString("dirfox")));
            }
            rs.close();
            stmt.close();
            if (idSucursal.getItemCount() == 2) {
                idSucursal.setSelectedIndex(1);
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
    }


    /**
     * Issued as SQL on the shared FrameMain.conn rather than through the JDBC autocommit switch,
     * so work joins the transaction only when it runs on that same connection. Each
     * START_TRANSACTION call is to be followed by COMMIT or ROLLBACK.
     */
    public static void START_TRANSACTION() {
        String sql = "start transaction";
        try {
            Statement statement = FrameMain.conn.createStatement();
            statement.executeUpdate(sql);
            statement.close();
        } catch (SQLException ex) {
            FrameMain.Ap.GetMessage(ex.toString(), 1, "");
        }
    }

    /**
     * Ends the transaction opened on FrameMain.conn; failures are passed to FrameMain.Ap instead
     * of being thrown.
     */
    public static void COMMIT() {
        String sql = "COMMIT";
        try {
            Statement statement = FrameMain.conn.createStatement();
            statement.executeUpdate(sql);
            statement.close();
        } catch (SQLException ex) {
            FrameMain.Ap.GetMessage(ex.toString(), 1, "");

        }
    }

    /**
     * Discards the changes made on FrameMain.conn since START_TRANSACTION.
     */
    public static void ROLLBACK() {
        String sql = "ROLLBACK";
        try {
            Statement statement = FrameMain.conn.createStatement();
            statement.executeUpdate(sql);
            statement.close();
        } catch (SQLException ex) {
            FrameMain.Ap.GetMessage(ex.toString(), 1, "");
        }
    }

    /**
     * Every row of aco_modulos overwrites the flags, so with several rows the last one wins. The
     * modulo_activo column feeds setModuloMelmeTia. Errors are ignored and the bean keeps its
     * defaults.
     */
    public beanModulos loadBeanModulos(Connection conn) {
        String sql = "select * from aco_modulos";
        beanModulos bean = new beanModulos();

        try {
            java.sql.PreparedStatement pStmt = conn.prepareStatement(sql);
            ResultSet rs = pStmt.executeQuery();

            while (rs.next()) {
                bean.setModuloBancos(rs.getBoolean("modulo_bancos"));
                bean.setModuloContabilidad(rs.getBoolean("modulo_contabilidad"));
                bean.setModuloIva(rs.getBoolean("modulo_iva"));
                bean.setModuloMelmeTia(rs.getBoolean("modulo_activo"));
                bean.setModuloPresupuestos(rs.getBoolean("MODULO_PRESUPUESTOS"));
                bean.setModuloF07F14(rs.getBoolean("MODULO_F07_F14"));
                bean.setModuloF987v3(rs.getBoolean("modulo_f987v3"));
            }
            rs.next();
            pStmt.close();
        } catch (Exception ex) {
        }

        return bean;
    }

    /**
     * Clears the id and name fields first so that a miss leaves them empty; the third field is
     * only written on a match. Rows with an empty CREDITO_FISCAL are excluded, so an empty
     * registry number finds nothing, and with several matches the last one is shown.
     */
    public void buscarProveedor(Connection conn, String noRegistro, JTextField id, JTextField nombre, JTextField proveedorGranC) {
        String sql = "select id_proveedor, nombre_proveedor,gran_contribuyente from far_proveedores where CREDITO_FISCAL = ? and CREDITO_FISCAL <> ''";
        id.setText("");
        nombre.setText("");
        java.sql.PreparedStatement pStmt;

        try {
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, noRegistro);

            ResultSet rs = pStmt.executeQuery();

            while (rs.next()) {
                id.setText(rs.getString("id_proveedor"));
                nombre.setText(rs.getString("nombre_proveedor"));
                proveedorGranC.setText(rs.getString("gran_contribuyente"));
            }
            rs.next();
            pStmt.close();
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
        }
    }

    /**
     * True only when the account's afecta_isr is exactly "Si"; a missing account or a failed query
     * gives false.
     */
    public boolean validarCuentaRenta(Connection conn, String idEmpresa, String codigo) {
        java.sql.PreparedStatement stmt;
        ResultSet res;
        try {
            boolean band = false;
            String sql = "select afecta_isr from aco_cuentas where id_empresa = ? and id_cuenta = ? ";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, codigo);
            res = stmt.executeQuery();
            while (res.next()) {
                if ("Si".equals(res.getString("afecta_isr"))) {
                    band = true;
                }
            }
            res.close();
            stmt.close();

            return band;
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    /**
     * After removing dashes the NIT must have 14 characters, and characters 4 to 9 must form a
     * real date in ddMMyy. The digits are set into a lenient Calendar and formatted back, so an
     * impossible date shows up as a mismatch: day 31 in month 02 rolls into March and formats as a
     * different string. Year "00" is set as 2000 and other years as the raw two-digit number,
     * which the two-digit format still prints correctly. Characters 4 to 9 must be digits, because
     * the print below parses them outside the try.
     */
    public static boolean esNitValido(String nit) {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");

        Calendar cal = Calendar.getInstance();

        if (nit.replaceAll("-", "").length() != 14) {
            return false;
        }
        System.out.println(Integer.parseInt(nit.replaceAll("-", "").substring(4, 6)) + "," + (Integer.parseInt(nit.replaceAll("-", "").substring(6, 8)) - 1) + "," + Integer.parseInt(nit.replaceAll("-", "").substring(8, 10)));
        try {
            if (nit.replaceAll("-", "").substring(8, 10).equals("00")) {
                cal.set(2000 + Integer.parseInt(nit.replaceAll("-", "").substring(8, 10)),
                        Integer.parseInt(nit.replaceAll("-", "").substring(6, 8)) - 1,
                        Integer.parseInt(nit.replaceAll("-", "").substring(4, 6)));
            } else {
                cal.set(Integer.parseInt(nit.replaceAll("-", "").substring(8, 10)),
                        Integer.parseInt(nit.replaceAll("-", "").substring(6, 8)) - 1,
                        Integer.parseInt(nit.replaceAll("-", "").substring(4, 6)));
            }
            System.out.println(nit.replaceAll("-", "").substring(4, 10) + ", " + sdf.format(cal.getTime()));
            if (sdf.format(cal.getTime()).equals(nit.replaceAll("-", "").substring(4, 10))) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            return false;
        }
    }

    /**
     * The MIME decoder skips line breaks and characters outside the Base64 alphabet, and the bytes
     * are read as UTF-8. Only IOException is caught, returning null; malformed padding throws
     * IllegalArgumentException to the caller.
     */
    public static String base64decode(String text) {
        String DEFAULT_ENCODING = "UTF-8";
        java.util.Base64.Decoder dec = java.util.Base64.getMimeDecoder();
        try {
            return new String(dec.decode(text), DEFAULT_ENCODING);
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Adds one menu item per print format of an active bank, labelled "bank - document", each with
     * its own ChequeAjustesAction holding that format's id. Items are appended to the menu without
     * clearing it.
     */
    public static void cargarAjustesDeCheques(JMenuItem menuHerramientasAjustesCheques, Connection conn, String idUsuario, ImageIcon cheques) {
        String sql = "select a.id_tipo_operacion, a.documento_impresion, b.nombre_banco from aco_cheques_impresiones a, far_bancos b where a.id_banco = b.id_banco AND   b.activo = 'A' ";
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt = conn.prepareStatement(sql);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                JMenuItem menuChequesAjustes = new JMenuItem();
                menuChequesAjustes.setText("   " + rs.getString("nombre_banco") + " - " + rs.getString("documento_impresion"));
                menuChequesAjustes.setIcon(cheques);
                menuChequesAjustes.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13)); // NOI18N
                menuChequesAjustes.addActionListener(new ChequeAjustesAction(rs.getString("id_tipo_operacion"), "328", conn, idUsuario));

                menuHerramientasAjustesCheques.add(menuChequesAjustes);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same list as cargarAjustesDeCheques, placed into a combo as beansGenericoString items after
     * a placeholder with an empty id.
     */
    public void loadChequesFormatosImpresion(Connection conn, JComboBox combo, String textoPredeterminado) {
        String sql = "select a.id_tipo_operacion, a.documento_impresion, b.nombre_banco from aco_cheques_impresiones a, far_bancos b where a.id_banco = b.id_banco AND   b.activo = 'A' ";
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        combo.addItem(new beansGenericoString("", textoPredeterminado));
        try {
            pStmt = conn.prepareStatement(sql);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id_tipo_operacion"), rs.getString("nombre_banco") + " - " + rs.getString("documento_impresion")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * True when the cheque's bank account has a print format assigned, that is, a non-null
     * id_tipo_operacion.
     */
    public boolean cuentaBancariaTieneFormatoImpresion(Connection conn, String idCheque) {
        String sql = "select a.id_cuenta_bancaria from aco_cuentas_bancarias a , aco_cheques b where a.id_cuenta_bancaria = b.id_cuenta_bancaria and   b.id_cheque = ? and   a.id_tipo_operacion is not null ";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean band = false;
        try {
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, idCheque);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                band = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return band;
    }

    public Blob obtenerFormatoImpresionCuentaBancaria(Connection conn, String idCheque) {
        // idCheque may hold several ids separated by commas; one placeholder is built per id and
        // each id is trimmed before binding, so "10, 11,12" binds three values.
        String[] idsCheque = idCheque.split(",");
        StringBuilder marcadores = new StringBuilder();
        for (int j = 0; j < idsCheque.length; j++) {
            marcadores.append(j == 0 ? "?" : ", ?");
        }
        String sql = "select distinct c.jasper, c.id_tipo_operacion from aco_cuentas_bancarias a , aco_cheques b, aco_cheques_impresiones c where a.id_cuenta_bancaria = b.id_cuenta_bancaria and   a.id_tipo_operacion = c.id_tipo_operacion and   b.id_cheque in (" + marcadores + ") " + "";
        System.out.println(sql);
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Blob band = null;
        int i = 0;

        try {
            pStmt = conn.prepareStatement(sql);
            for (int j = 0; j < idsCheque.length; j++) {
                pStmt.setString(j + 1, idsCheque[j].trim());
            }
            rs = pStmt.executeQuery();

            String idTipoOperacion = null;
            // When the cheques use different formats, the last row read supplies both the report
            // and its id.
            while (rs.next()) {
                band = rs.getBlob("jasper");
                idTipoOperacion = rs.getString("id_tipo_operacion");
            }
            // A format never saved from Ajustes de Impresion Cheques (as on a new database) has no
            // compiled report yet: that window compiles and stores it, as
            // ajusteImpresionCheques_CompilarTodos does for every format, and it is read again.
            if (band == null && idTipoOperacion != null) {
                ajusteImpresionCheque ajuste = new ajusteImpresionCheque(conn);
                ajuste.getComboTiposImpresion().setSelectedItem(new beansGenericoString(idTipoOperacion, ""));
                ajuste.presionarBotones();
                ajuste.dispose();
                // The statement still holds its bound ids, so running it again reads the report
                // just stored.
                rs = pStmt.executeQuery();
                while (rs.next()) {
                    band = rs.getBlob("jasper");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return band;
    }

    /**
     * Placeholder first with id "0", then every bank transaction type with no filter.
     */
    public void loadTipoTransaccionesBancarias(Connection conn, JComboBox tipoTransaccion, String textoPredeterminado) {
        String sql = "select * from aco_transacciones_bancarias";
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        tipoTransaccion.addItem(new beansGenericoString("0", textoPredeterminado));

        try {
            pStmt = conn.prepareStatement(sql);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                tipoTransaccion.addItem(new beansGenericoString(rs.getString("id_transaccion_bancaria"), rs.getString("nombre_transaccion_bancaria")));
            }
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }
        }
    }

    /**
     * The balance comes from the database function obtenerDisponibilidadCuentaBancaria. A null
     * idCuentaBancaria fails when setInt unboxes it; the exception is passed on and 0.00 is
     * returned.
     */
    public double obtenerDisponibilidadCuenta(Connection conn, Integer idCuentaBancaria) {
        String sql = "select obtenerDisponibilidadCuentaBancaria(?) as saldo";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        double saldo = 0.00d;

        try {
            pStmt = conn.prepareStatement(sql);
            pStmt.setInt(1, idCuentaBancaria);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                saldo = rs.getDouble("saldo");
            }
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }
        }

        return saldo;
    }

    /**
     * FormatValue always groups with commas and uses a dot for decimals, so removing commas makes
     * the text parseable again. A negative balance turns the field light red, and a null
     * background returns it to the inherited colour.
     */
    public void obtenerDisponibilidadCuenta(Connection conn, Integer idCuentaBancaria, JTextField disponibilidad) {
        disponibilidad.setText(FormatValue("#.##", obtenerDisponibilidadCuenta(conn, idCuentaBancaria)));

        if (Double.parseDouble(disponibilidad.getText().replaceAll(",", "")) < 0) {
            disponibilidad.setBackground(new Color(255, 132, 132));
        } else {
            disponibilidad.setBackground(null);
        }
    }

    /**
     * Placeholder with an empty id, then every cash-flow model group.
     */
    public void loadIdModeloGrupo(Connection con, javax.swing.JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_MODELO_GRUPO as id, NOMBRE_MODELO_GRUPO as nombre from ACO_MODELOS_FLUJO_EFECTIVO_GRUPOS");

            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException sqlex) {
            System.out.println(sqlex);
        }
    }

    /**
     * SHOW TABLES checks the current schema only. In LIKE, '_' matches any single character, so a
     * table with another character in that position would also count.
     */
    public boolean existeTablaRecibosPrestamo(Connection conn) {
        String sql = "SHOW TABLES LIKE 'fin_recibos'";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean band = false;
        try {
            pStmt = conn.prepareStatement(sql);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                band = true;
            }
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }
        }

        return band;
    }


    /**
     * Returns the user's email in element 0 and a new password in element 1. Each of the 16 random
     * bytes prints as two lowercase hex digits, so a byte of 10 gives "0a" and -1 gives "ff". The
     * password is not stored here. With no matching user both elements stay null.
     */
    public String[] obtenerCorreoUsuario(Connection conn,String idUsuario) {       
        String sql= "SELECT email FROM far_usuarios where id_usuario = ?";
        PreparedStatement stmt= null;
        ResultSet rs= null;
        String[] dat = new String[2];
        
        try {            
            stmt= conn.prepareStatement(sql);
            stmt.setString(1,idUsuario);           
            rs= stmt.executeQuery();            
            while(rs.next())
            {
              dat[0] = rs.getString("email");
              // new password: 32 hex characters from a secure random source
              byte[] aleatorio = new byte[16];
              new SecureRandom().nextBytes(aleatorio);
              StringBuilder nuevaClave = new StringBuilder();
              for (byte b : aleatorio) {
                  nuevaClave.append(String.format("%02x", b));
              }
              dat[1] = nuevaClave.toString();
            }            
        } catch(Exception e)  {
            Ap.GetMessage(e.getMessage(), 1,"");
        } finally  {
            if(stmt!= null)  {
                try {
                    stmt.close();
                } catch(Exception e)  {
                    Ap.GetMessage(e.getMessage(), 1,"");
                }
            }
            if(rs!= null)  {
                try  {
                    rs.close();
                } catch(Exception e)  {
                    Ap.GetMessage(e.getMessage(), 1,"");
                }
            }
        }
        return dat;
    }
    
    /**
     * Each row overwrites the same keys, so the last configuration row wins; the "ssl" and "ttls"
     * keys come from the P_ssl and P_ttls columns. With no row the map is empty.
     */
    public Map loadStmp(Connection conn) {
        
        Map map = new HashMap();       
        String sql = "select * from aco_smtp_config";        
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);         
            
            while (rs.next()) {             
                map.put("smtp", rs.getString("smtp"));
                map.put("puerto", rs.getString("puerto"));
                map.put("correo", rs.getString("correo"));
                map.put("contrasena", rs.getString("contrasena"));
                map.put("ssl", rs.getString("P_ssl"));
                map.put("ttls", rs.getString("P_ttls"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1,"");
        }     
      return map;
    }
    
    /**
     * Indexes follow the placeholders' order in the text: 1 is the new value for contrasena and 2
     * is the user id in the WHERE clause. The value is stored exactly as passed.
     */
    public void udpateContrasenaUsuario(Connection conn,String idUsuario,String pass) {
        String sql= "update far_usuarios set contrasena = ? where id_usuario = ?";
        PreparedStatement stmt= null;
        try {
            stmt= conn.prepareStatement(sql);
            stmt.setString(2,idUsuario);
            stmt.setString(1,pass);
            stmt.executeUpdate();
        } catch(Exception e)  {
            Ap.GetMessage(e.getMessage(), 1,"");
        } finally  {
            if(stmt!= null)  {
                try {
                    stmt.close();
                } catch(Exception e)  {
                    Ap.GetMessage(e.getMessage(), 1,"");
                }
            }
        }
    }


    /**
     * The local part allows letters, digits, '_', '-' and '+' in dot-separated segments; the
     * domain needs labels separated by dots and a final label of at least two letters. A domain
     * with no dot, or two dots in a row anywhere, fails.
     */
    public static boolean validarEmail(String email) {
       
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern;      
        pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
        
    }     

    
    /**
     * Clears the combo and adds a blank placeholder with id 0 and editing allowed, then the
     * company's active entry templates of the given type by name. idTipoPlantilla is written into
     * the SQL as a number.
     */
    public void loadTiposAsientos(Connection conn,JComboBox<beanAcoAsientos>  combo,int idTipoPlantilla,String idEmpresa) {
        String sql = "SELECT id_asiento as id, nombre_asiento as nombre, permitir_edicion from aco_asientos " +
                    "WHERE id_empresa = ? " + 
                    "and   id_TIPO_asiento = " + idTipoPlantilla + " " + 
                    "and   ACTIVO = 'A' " +
                    "order by nombre_asiento";
         beanAcoAsientos bean;
         try {
            combo.removeAllItems();
            
             bean = new beanAcoAsientos();
             bean.setIdAsiento(0l);
             bean.setNombreAsiento("");
             bean.setPermitirEdicion(true);
             combo.addItem(bean);
            
            PreparedStatement stmt= conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet rs= stmt.executeQuery();
            while(rs.next())
            {
                
                bean = new beanAcoAsientos();
                bean.setIdAsiento( rs.getLong("id"));
                bean.setNombreAsiento( rs.getString("nombre"));
                bean.setPermitirEdicion( rs.getBoolean("permitir_edicion"));
                combo.addItem(bean);
            }  
            rs.close();
            stmt.close();
         } catch (SQLException e) {
             System.out.println(e);
         }
    }
    
    /**
     * Placeholder with an empty id, then active income codes labelled "id - name" and ordered by
     * id.
     */
    public void loadCodigosIngreso(Connection conn,JComboBox  combo,String textoPredeterminado) {    
      
   try {
         combo.addItem(new beansGenericoString("",textoPredeterminado));
            Statement stmt= conn.createStatement();
            ResultSet rs= stmt.executeQuery("SELECT id_codigo_ingreso as id, nombre_codigo_ingreso as nombre from  "+ " aco_codigos_ingreso_renta wHERE ACTIVO = 'A' order by id_codigo_ingreso");

            while(rs.next())
            {
               combo.addItem( new beansGenericoString(rs.getString("id"),rs.getString("id") + " - " +rs.getString("nombre")));
            }     

            rs.close();
            stmt.close();

   } catch (SQLException e) {
       System.out.println(e);
   }  
   
    }
    
     /**
      * Copies the company's identifying fields into a bean and sets a fixed currency text on each
      * row read; with no row the bean keeps its defaults.
      */
     public beanEmpresas LoadEmpresas(Connection conn,String idEmpresa) {      
   beanEmpresas empresa = new beanEmpresas();
   
   try {
            PreparedStatement stmt= conn.prepareStatement("SELECT registro, nombre_empresa, REPRESENTANTE_LEGAL, AUDITOR_EXTERNO, CONTADOR, NIT FROM "
                    + "aco_empresas wHERE id_empresa = ? ORDER BY nombre_empresa");
            stmt.setString(1, idEmpresa);
            ResultSet rs= stmt.executeQuery();

            while(rs.next())
            {              
                empresa.setRegistro(rs.getString("registro"));
                empresa.setNombreEmpresa(rs.getString("nombre_empresa"));
                empresa.setRepresentanteLegal(rs.getString("REPRESENTANTE_LEGAL"));
                empresa.setAuditor(rs.getString("AUDITOR_EXTERNO"));
                empresa.setContador(rs.getString("CONTADOR"));
                empresa.setNit(rs.getString("NIT"));
                empresa.setMoneda("DOLARES DE LOS ESTADOS UNIDOS DE AMERICA");   
                
            }     

            rs.close();
            stmt.close();
   } catch (SQLException e) {
       System.out.println(e);
   }   
 return empresa;
}
      
     /**
      * The four slots always hold, in order, the login, main, frame and report logos; with several
      * rows the last one wins, and with none or on error the slots stay null.
      */
     public ImageIcon[] obtenerImagenesAcowin(Connection conn) {
         
        ImageIcon[] dat = new ImageIcon[4];
        
        String sql= "SELECT * from aco_logos";
        
        PreparedStatement stmt= null;
        ResultSet rs= null;       
        
        try {            
            stmt= conn.prepareStatement(sql);
            rs= stmt.executeQuery();            
            while(rs.next())
            {              
                dat[0] = LoadImage((rs.getBlob("logo_login")));               
                dat[1] = LoadImage(rs.getBlob("logo_principal"));
                dat[2] = LoadImage(rs.getBlob("logo_frames"));
                dat[3] = LoadImage(rs.getBlob("logo_reportes"));
            }            
        } catch(Exception e)  {
            System.out.println(e.getMessage());
        } finally  {
            if(stmt!= null)  {
                try {
                    stmt.close();
                } catch(Exception e)  {
                    Ap.GetMessage(e.getMessage(), 1,"");
                }
            }
            
             if(rs!= null)  {
                try  {
                    rs.close();
                } catch(Exception e)  {
                    Ap.GetMessage(e.getMessage(), 1,"");
                }
            }
            
        }
        return dat;
    }
     
     /**
      * Copies the blob into a byte array through a 100000-byte buffer until read returns -1, then
      * decodes it as an image. A null blob throws inside the try and returns null.
      */
     public ImageIcon LoadImage(Blob blob) {

        ImageIcon ByteImage = null;

        try {
            InputStream input = blob.getBinaryStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[100000];    //reading from the blob 
            int ch = 0;
            while ((ch = input.read(rb)) > 0) {     //writing to byte array 
                output.write(rb, 0, ch);
            }
            byte[] b = output.toByteArray();
            input.close();
            output.close();
            ByteImage = new ImageIcon(b);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ByteImage;
    }  

  /**
   * Lists the different names printed on cheques of the transaction type coded 3 for a supplier,
   * keeping only names that differ from that supplier's catalogue name.
   */
  public List<String> getAutocompleteCheques(Connection conn,String idProveedor) {

        String sql = "SELECT DISTINCT a.`NOMBRE_PROVEEDOR` \n"
                + "FROM aco_cheques a, aco_proveedores b \n"
                + "WHERE a.`ID_PROVEEDOR` = b.`ID_PROVEEDOR`\n"
                + "AND   a.`NOMBRE_PROVEEDOR` <> b.`NOMBRE_PROVEEDOR`\n"
                + "AND   a.`ID_TRANSACCION_BANCARIA` = 3 and   a.id_proveedor = ? ";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> list = new ArrayList();       
        
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idProveedor);
            rs = stmt.executeQuery();
            while (rs.next()) {
                 list.add(rs.getString("nombre_proveedor"));
            }
            
        } catch (Exception e)
        {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally
        {
            if (stmt != null) {
                try
                {
                    stmt.close();
                } catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try
                {
                    rs.close();
                } catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return list;
    }  
     
    /**
     * Commas are stripped before parsing, so "1,234.5" gives 1234.5; text that still does not
     * parse throws NumberFormatException to the caller.
     */
    public static double stringToDouble(JTextField jt)
    {
        return new Double(jt.getText().replaceAll(",", ""));
    }
    
    /**
     * For a deposit, only detail lines with that id_remesa count. Otherwise detail lines with
     * id_banco and entry headers with id_cheque are both checked through UNION ALL, so a match in
     * either table returns true.
     */
    public boolean estaContabilidazaEncabezado(Connection conn,String idTransaccion,boolean esRemesa) {

        String sql = "";
        
        if(esRemesa) {
            sql = "SELECT a.id_banco\n" +
                "FROM aco_partidas_detalle a\n" +
                "WHERE a.id_remesa = ?";
    
        } else {
             sql = "SELECT a.id_banco\n" +
                "FROM aco_partidas_detalle a\n" +
                "WHERE a.id_banco = ?\n" +
                "UNION ALL\n" +
                "SELECT b.id_cheque\n" +
                "FROM aco_partidas b\n" +
                "WHERE b.id_cheque = ?";
        }
       

        PreparedStatement stmt = null;
        ResultSet rs = null;        
        
        boolean band = false;  
        System.out.println(sql);
        
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idTransaccion);
            
            if(!esRemesa) {
                stmt.setString(2, idTransaccion);
            }
          
            rs = stmt.executeQuery();
            while (rs.next()) {
               band = true;
            }
            
        } catch (Exception e)
        {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally
        {
            if (stmt != null) {
                try
                {
                    stmt.close();
                } catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try
                {
                    rs.close();
                } catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }  
 
      /**
       * True when the cheque has at least one linked document in aco_cheques_documentos.
       */
      public boolean tieneDocumentosCuentasPorPagar(Connection conn,String idCheque) {

        String sql = "SELECT a.id_cheque FROM aco_cheques_documentos a \n" +
                    "WHERE a.id_cheque = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;        
      
        boolean band = false;       
        
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCheque);           
          
            rs = stmt.executeQuery();
            while (rs.next()) {
               band = true;
            }      
            
        } catch (Exception e)
        {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally
        {
            if (stmt != null) {
                try
                {
                    stmt.close();
                } catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try
                {
                    rs.close();
                } catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }  
      
      public String obtenerCampoIva(Connection conn) {

        // defaults to fecha_contable when far_operaciones has no fecha_iva column
        String val = "fecha_contable";        
        // The schema name is the second '/'-separated part of LogIn.localConexion, so "x/y" gives
        // "y". Without a '/' the index is out of range, and since this runs before the try, the
        // exception reaches the caller.
        String[] baseDatos = LogIn.localConexion.split("/");
        
        String sql = "SELECT DISTINCT COLUMN_NAME\n" +
            "  FROM INFORMATION_SCHEMA.COLUMNS\n" +               
            " WHERE table_name = 'far_operaciones'\n" + 
            " and   table_schema = '" +baseDatos[1] + "' " +
           " AND   column_name = 'fecha_iva' " +     
            "";

        PreparedStatement stmt = null;
        ResultSet rs = null;        
       
        
        try
        {
            stmt = conn.prepareStatement(sql);
          
            rs = stmt.executeQuery();
            while (rs.next()) {
               val = rs.getString("column_name").toLowerCase();              
            }      
            
        } catch (Exception e)
        {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally
        {
            if (stmt != null) {
                try
                {
                    stmt.close();
                } catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try
                {
                    rs.close();
                } catch (Exception e)
                {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return val;
    }  
      
       /**
        * Walks only the panel's direct children and compares exact classes, so subclasses of these
        * components and components inside nested panels are left alone; JFormattedTextField needs
        * its own branch for the same reason, although it extends JTextField. Text components
        * change editability while buttons, combos, check boxes and date-picker buttons change
        * enabled state. A JTextArea inside a JScrollPane is reached through the scroll pane's
        * JViewport child.
        */
       public void habilitarCamposFicheros(JPanel panel,boolean val) {
           
          	Component[] components=panel.getComponents();

            for(Component component : components)
            {	
                if(component.getClass().equals(JTextField.class))
                {
                    ((JTextField)component).setEditable(val);                    
                }
                
                if(component.getClass().equals(JPanelDatePicker.class))
                {
                    ((JPanelDatePicker)component).setButtonEnabled(val);
                   
                }
                
                if(component.getClass().equals(JButton.class))
                {
                    ((JButton)component).setEnabled(val);                   
                }
                
                if(component.getClass().equals(JFormattedTextField.class))
                {
                    ((JFormattedTextField)component).setEditable(val);                    
                }
                if(component.getClass().equals(JTextArea.class))
                {
                    ((JTextArea)component).setEditable(val);                   
                }
                
                if(component.getClass().equals(JComboBox.class))
                {
                    ((JComboBox)component).setEnabled(val);                    
                }
                if(component.getClass().equals(JCheckBox.class))
                {
                    ((JCheckBox)component).setEnabled(val);                    
                }
                if(component.getClass().equals(JPasswordField.class))
                {
                    ((JPasswordField)component).setEditable(val);                    
                }
                
                 if(component.getClass().equals(JScrollPane.class)) {  
			Component cmp[]=((JScrollPane)component).getComponents();						
						
			for(Component objetos : cmp) {
                            
                            if(objetos.getClass().equals(JViewport.class)){ 
				Component cmp2[] = ((JViewport)objetos).getComponents();	
                                                
                               for(Component objetos2 : cmp2) {
                                    if(objetos2.getClass().equals(JTextArea.class)){
                                        ((JTextArea)objetos2).setEditable(val);
                                    }
                                }
                            
                            }                             
			}
                     }
               
            }           
           
      }





    /**
     * Uses the same direct-child, exact-class traversal as habilitarCamposFicheros. Text is
     * emptied, check boxes cleared and combos set to their first item, which throws
     * IllegalArgumentException on an empty combo. Formatted fields and date pickers keep their
     * values.
     */
    public void setDefaultValueCamposFicheros(JPanel panel) {
        Component[] components = panel.getComponents();
        for (Component component : components) {
            if (component.getClass().equals(JTextField.class)) {
                ((JTextField) component).setText("");
            }
            if (component.getClass().equals(JTextArea.class)) {
                ((JTextArea) component).setText("");
            }
            if (component.getClass().equals(JComboBox.class)) {
                ((JComboBox) component).setSelectedIndex(0);
            }
            if (component.getClass().equals(JCheckBox.class)) {
                ((JCheckBox) component).setSelected(false);
            }
            if (component.getClass().equals(JPasswordField.class)) {
                ((JPasswordField) component).setText("");
            }

            if (component.getClass().equals(JScrollPane.class)) {
                Component[] cmp = ((JScrollPane) component).getComponents();
                for (Component objetos : cmp) {
                    if (objetos.getClass().equals(JViewport.class)) {
                        Component[] cmp2 = ((JViewport) objetos).getComponents();
                        for (Component objetos2 : cmp2) {
                            if (objetos2.getClass().equals(JTextArea.class)) {
                                ((JTextArea) objetos2).setText("");
                            }
                        }

                    }
                }

            }
        }

    }

    /**
     * Placeholder with id 0, then the company's active bank accounts labelled "bank-description".
     * The inner join with aco_cuentas leaves out any bank account whose id_codigo_cuenta has no
     * matching account.
     */
    public void loadCuentaBancarias(Connection conn, String idEmpresa, JComboBox<beanCuentasBancarias> idCuentaBanco, String textoPredeterminado) {
        try {
            String sql = "Select a.id_cuenta_bancaria, a.descripcion, b.nombre_banco, a.id_codigo_cuenta, "
                    + "      ct.id_cuenta, ct.nombre_cuenta "
                    + "from aco_cuentas_bancarias a, far_bancos b, aco_cuentas ct where a.id_banco = b.id_banco and "
                    + "  a.id_codigo_cuenta = ct.id_codigo_cuenta and a.activo = 'A' and a.id_empresa = ? "
                    + "order by b.nombre_banco, a.descripcion";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);

            idCuentaBanco.addItem(new beanCuentasBancarias(0, textoPredeterminado));

            String codigo = "";
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                beanCuentasBancarias bean = new beanCuentasBancarias();
                bean.setIdCuentaBancaria(rs.getInt("id_cuenta_bancaria"));
                bean.setDescripcion(rs.getString("nombre_banco") + "-" + rs.getString("descripcion"));
                bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                bean.setIdCuentaContable(rs.getString("id_cuenta"));
                bean.setNombreCuentaContable(rs.getString("nombre_cuenta"));
                idCuentaBanco.addItem(bean);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Same existence check as existeTablaRecibosPrestamo, including the '_' wildcard in LIKE; an
     * error gives false.
     */
    public boolean existeTablaCorrelativoCheques(Connection conn) {
        String sql = "SHOW TABLES LIKE 'aco_cheques_correlativos'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
            return band;
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    
    /**
     * True when empresa_combustible reads 1; NULL reads as 0 and gives false.
     */
    public boolean esEmpresaCombustible(Connection conn, String idEmpresa) {
        String sql = "select empresa_combustible from aco_empresas where id_empresa = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while (rs.next()) {
                if(rs.getInt("empresa_combustible")==1 ){
                   band = true;
                }
            }
            return band;
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    /**
     * Takes the highest numeric num_documento among the account's cheques of the transaction type
     * coded 3 and adds one, so a stored "000123" gives "124". With no cheques, ifnull yields "",
     * which the method returns unchanged; an error returns "0".
     */
    public String LoadMaxCheque(Connection conn, Integer idCuentaBancaria) {
        try {
            String MaxId;
            Statement stmt = conn.createStatement();

            String sql = "Select "
                    + "ifnull(max(CONVERT(num_documento,unsigned)) + 1,'') as max "
                    + "from aco_cheques where "
                    + "id_transaccion_bancaria = 3 and "
                    + "  id_cuenta_bancaria = '" + idCuentaBancaria + "' "
                    + "";
            System.out.println(sql);
            MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "";
            }
            if (MaxId.equals("")) {
                MaxId = "";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }


    /**
     * Picks the lowest-id range of the account whose last printed number is not yet its final
     * number and returns its next number and its id, so a range last printed at 250 gives "251".
     * With no open range both elements stay "".
     */
    public String[] LoadMaxChequePorCorrelativo(Connection conn, Integer idCuentaBancaria) {
        String[] correlativo = {"", ""};
        try {
            Statement stmt = conn.createStatement();

            String sql = "Select id_cheque_correlativo, ifnull(ultimo_impreso + 1,'1') as max "
                    + "from aco_cheques_correlativos where id_cuenta_bancaria = '" + idCuentaBancaria + "' "
                    + "and   ultimo_impreso <> no_final "
                    + "order by id_cheque_correlativo asc limit 1 "
                    + "";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                correlativo[0] = rs.getString("max");
                correlativo[1] = rs.getString("id_cheque_correlativo");
            }

            rs.close();
            stmt.close();
            return correlativo;
        } catch (Exception e) {
            System.out.println(e);
            return correlativo;
        }
    }

    /**
     * idChequeCorrelativo must be numeric; a parse error or a failure in the bean's update is
     * passed to Ap.GetMessage.
     */
    public void updateCorrelativo(Connection conn, String idChequeCorrelativo) {
        try {
            beanCorrelativosCheques bean = new beanCorrelativosCheques();
            bean.setIdChequeCorrelativo(Integer.parseInt(idChequeCorrelativo));
            bean.updateUltimoImpreso(conn);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public void cancelarDocumentosPorCheques(Connection conn, String idCheque) throws Exception {
        String sp = null;
        CallableStatement cs = null;

        // The id is trimmed and parsed before any procedure runs, so non-numeric text throws
        // NumberFormatException with nothing executed. Exceptions from the calls are not caught,
        // so when a later procedure fails the earlier ones have already run unless the caller
        // wraps them in a transaction.
        long numeroCheque = Long.parseLong(idCheque.trim());

        // sps keeps the literal text of each procedure run, in order, for synchronisation below.
        // The calls themselves go through bound parameters.
        ArrayList<String> sps = new ArrayList<String>();
        sp = "{call CXC_CANCELAR_DOCUMENTOS_CHEQUES(" + numeroCheque + ")}";
        sps.add(sp);
        cs = conn.prepareCall("{call CXC_CANCELAR_DOCUMENTOS_CHEQUES(?)}");
        cs.setLong(1, numeroCheque);
        cs.execute();
        cs.close();
        
        // For configuration "20", three more procedures run after the cheque cancellation, in this
        // order, and each is queued after it.
        if(  ConstantesContables.getID_EMPRESA_TIPO_CONFIG()
                .equals("20")){
            sp = "{call CXC_CANCELAR_DOCUMENTOS_CHEQUES_GASTOS(" + numeroCheque + ")}";
            sps.add(sp);
            cs = conn.prepareCall("{call CXC_CANCELAR_DOCUMENTOS_CHEQUES_GASTOS(?)}");
            cs.setLong(1, numeroCheque);
            cs.execute();
            cs.close();
            
            sp = "{call CXP_ANTICIPO_PROVEEDORES_ABONOS(" + numeroCheque + ")}";
            sps.add(sp);
            cs = conn.prepareCall("{call CXP_ANTICIPO_PROVEEDORES_ABONOS(?)}");
            cs.setLong(1, numeroCheque);
            cs.execute();
            cs.close();
            
             sp = "{call CXP_ANTICIPO_PROVEEDORES_LIQUIDACION(" + numeroCheque + ")}";
            sps.add(sp);
            cs = conn.prepareCall("{call CXP_ANTICIPO_PROVEEDORES_LIQUIDACION(?)}");
            cs.setLong(1, numeroCheque);
            cs.execute();
            cs.close();

        }
         
        
        beansSincronizacionCatalogos bean = obtenerCatalogosSincronizados(conn);
        // SI NO PERMITE LA SINCRONIZACION NO HACE NADA
        if(bean.getCheques()){
            for (String llamada : sps)
                TrasladoCatalogos.insertStoredProcedurePorEmpresa(conn, llamada, null, null);
        }
        

    }

    /**
     * Placeholder with an empty id, then active departments by name as beansGenericoString items.
     */
    public void loadDepartamentos(Connection conn, JComboBox depto, String predeterminada) {
        depto.addItem(new beansGenericoString("", predeterminada));
        String sql = "select * from far_departamentos where activo = 'A' order by nombre_departamento";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                depto.addItem(new beansGenericoString(rs.getString("id_departamento"), rs.getString("nombre_departamento")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    
    /**
     * Same active departments, added as plain names after the placeholder text.
     */
    public void loadDepartamentosPorNombre(Connection conn, JComboBox<String> depto, String predeterminada) {
        depto.addItem(predeterminada);
        String sql = "select * from far_departamentos where activo = 'A' order by nombre_departamento";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                depto.addItem(rs.getString("nombre_departamento"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * The selected department item must be a beansGenericoString; with nothing selected, getId
     * throws while the SQL is being built, before the try, so the exception reaches the caller.
     * The municipality combo is cleared and refilled with a placeholder followed by the
     * department's active cities.
     */
    public void loadMunicipio(Connection conn, JComboBox municipio, JComboBox depto, String predeterminado) {
        String sql = "select * from far_departamentos_ciudades where id_departamento =\'"
                + ((beansGenericoString) depto.getSelectedItem()).getId()
                + "\'  and activo = \'A\' order by nombre_ciudad";
        try {
            municipio.removeAllItems();
            municipio.addItem(new beansGenericoString("", predeterminado));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                municipio.addItem(new beansGenericoString(rs.getString("id_ciudad"), rs.getString("nombre_ciudad")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Checks whether a string holds only letters and digits, ignoring dashes.
     */
    public boolean isAlphaNumeric(String s) {
        // The pattern is ASCII only and allows zero characters, so "" is true and an accented
        // letter or 'ñ' is false.
        String pattern = "^[a-zA-Z0-9]*$";

        return s.replaceAll("-", "").matches(pattern);
    }

    /**
     * Placeholder with id "0", then active taxpayer types.
     */
    public void loadTipoContribuyente(Connection conn, JComboBox tipoContribuyente, String valorPredeterminado) {
        try {
            Statement stmt = conn.createStatement();

            String sql = "Select id_tipo_contribuyente, nombre_tipo_contribuyente from far_tipos_contribuyentes where activo = 'A'";

            System.out.println(sql);
            tipoContribuyente.addItem(new beanTipoContribuyente("0", valorPredeterminado));

            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                tipoContribuyente.addItem(new beanTipoContribuyente(rs.getString("id_tipo_contribuyente"), rs.getString("nombre_tipo_contribuyente")));
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Fills a parallel vector and combo, index 0 being the placeholder with an empty id, followed
     * by active countries by name.
     */
    public void loadPaises(Connection conn, Vector idPais, JComboBox nombrePais) {
        try {
            Statement stmt = conn.createStatement();

            String sql = "Select * from far_paises where activo = 'A' ORDER BY NOMBRE_pais";

            System.out.println(sql);
            idPais.add("");
            nombrePais.addItem("--- Elija un Pais ---");
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idPais.add(rs.getString("id_pais"));
                nombrePais.addItem(rs.getString("nombre_pais"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    /**
     * Bean version with an empty-id placeholder; it lists every country, active or not, in the
     * order the query returns them.
     */
    public void loadPaises(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT id_pais as id, nombre_pais as nombre from far_paises");
            while (rs.next()) {
                combo.addItem(
                        new beansGenericoString(rs.getString("id"), 
                                rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);

        }
    }

    /**
     * Placeholder with id "0", then active supplier types.
     */
    public void loadTipoProveedor(Connection conn, JComboBox idTipoProveedor, String valorPredeterminado) {
        try {
            Statement stmt = conn.createStatement();

            String sql = "Select id_tipo_proveedor, nombre_tipo_proveedor from far_proveedores_tipos where activo = 'A'";

            System.out.println(sql);
            idTipoProveedor.addItem(new beansTipoProveedor("0", valorPredeterminado));

            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idTipoProveedor.addItem(new beansTipoProveedor(rs.getString("id_tipo_proveedor"), rs.getString("nombre_tipo_proveedor")));
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * Reads the settings of the company in FrameMain.IdEmpresa, not a parameter;
     * cancelarDocumentosPorCheques uses getCheques from this bean to decide on synchronisation.
     * Without a row the bean keeps its defaults.
     */
    public beansSincronizacionCatalogos obtenerCatalogosSincronizados(Connection conn) {
        String sql = "select * FROM aco_empresas_sincronizacion_config WHERE id_empresa = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        beansSincronizacionCatalogos bean = new beansSincronizacionCatalogos();
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, FrameMain.IdEmpresa);
            rs = stmt.executeQuery();
            while (rs.next()) {
                bean.setClientes(rs.getBoolean("SINCRONIZAR_CLIENTES"));
                bean.setCuentasContables(rs.getBoolean("SINCRONIZAR_CUENTAS_CONTABLES"));
                bean.setCheques(rs.getBoolean("SINCRONIZAR_CHEQUES"));
                bean.setProveedores(rs.getBoolean("SINCRONIZAR_PROVEEDORES"));
                bean.setPlantillas(rs.getBoolean("SINCRONIZAR_PLANTILLAS"));
                bean.setPriladex(rs.getBoolean("SINCRONIZAR_PRILADEX"));
            }
            return bean;
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return bean;
    }
    
    /**
     * Adds the company's payrolls with estado 'B', newest id first, labelled "payroll - type",
     * with no placeholder. Query errors are ignored and the combo keeps whatever was added.
     */
    public void loadPlanillasCerradas(Connection conn, JComboBox combo, String idEmpresa){
        
        String sql = "SELECT  p.id_planilla, p.nombre_planilla,tp.NOMBRE_TIPO_PLANILLA FROM per_planillas p JOIN per_tipo_planillas tp ON tp.ID_TIPO_PLANILLA = p.ID_TIPO_PLANILLA \n" +
"WHERE  id_empresa = ? AND estado = 'B' ORDER BY id_planilla DESC";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while(rs.next()){
                beansGenericoString bean = new beansGenericoString();
                bean.setId(rs.getString("id_planilla"));
                bean.setNombre(rs.getString("nombre_planilla") + " - " + rs.getString("NOMBRE_TIPO_PLANILLA"));
                combo.addItem(bean);
            }
        } catch (Exception e) {
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }



    
    //Variable con el formato para las fechas en la presentacio
    
    
    
    public String obtenerCodigoProveedorEmpleado(Connection conn, String idEmpleado, String dui, String nit){
        // Looks the employee up as a supplier by DUI or NIT and returns the last match. When none
        // is found, a supplier is created by driving the IngresarProveedor window without showing
        // it: it loads the employee, turns on synchronisation and clicks save, and the new id
        // comes back through the JTextField passed to it. If that field is still empty, a message
        // is shown and "" is returned. A NULL dui and nit match no row, so they always lead to
        // creation.
        String sql = "select id_proveedor from far_proveedores where dui = ? or nit = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;    
        String idProveedor = "";
        try{
            stmt = conn.prepareStatement(sql);
            
            stmt.setString(1, dui);
            stmt.setString(2, nit);
            rs = stmt.executeQuery();
            while(rs.next()){
                idProveedor = rs.getString("id_proveedor");
            }
            
           if(idProveedor.equals("")){
                JTextField codigo = new JTextField();
               IngresarProveedor prov = new IngresarProveedor(new Frame(), "", false, conn, FrameMain.IdEmpresa,     codigo);
               prov.cargarDatosEmpleado(idEmpleado);
               prov.setIniciarSincronizacion(true);
               prov.getJButtonGuardar().doClick();
               if(codigo.getText().equals("")){
                   Ap.GetMessage("No se pudo crear el empleado con codigo "+ idEmpleado +", como proveedor.", 1, "");
               }else{
                  idProveedor = codigo.getText(); 
               }
           }
           
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return idProveedor;
    }
    
    /**
     * Prepares a value for SQL text: null stays null, which concatenates as the word null, and
     * anything else is wrapped in single quotes, so abc becomes 'abc'.
     */
    public String ifNullParaQuerys(String campo){
        if(campo == null){
            return campo;
        }else{
            return "'" + campo + "'";
        }
    }
    
     /**
     * Funcion que se encarga de validar si la cuenta es valida para agregar
     * un registro al libro de compras o ventas
     * @param conn
     * @param idCuenta
     * @param validarSiPermiteMovimiento si es false no valida si la cuenta permite movimiento on no.
     * @return true la cuenta es valida, false la cuenta no es valida
     */
    public boolean validarCuenta(Connection conn, String idCuenta, boolean validarSiPermiteMovimiento)
    {
        // Only active accounts of FrameMain.IdEmpresa count; when validarSiPermiteMovimiento is
        // true the account must also have permitir_suma = 'S'. A database error gives false.
        boolean band = false;
        
        try{
            String sql1 = "SELECT id_cuenta from aco_cuentas where id_empresa = "+FrameMain.IdEmpresa+" " +
                    "and id_cuenta = ? "+
                    "AND ACTIVO = 'A' " +
                    (validarSiPermiteMovimiento ? "and permitir_suma = 'S'" : "");
            PreparedStatement stmt = conn.prepareStatement(sql1);
            stmt.setString(1, idCuenta);
            ResultSet rs = stmt.executeQuery();
            while(rs.next())
            {
                band = true;
            }

            rs.close();
            stmt.close();
        }
        catch (SQLException e){
            System.out.println(e);
            band = false;
        }
        
        return band;
    }

    public double getPORCENTAJE_ISR() {
        return PORCENTAJE_ISR;
    }

    public void setPORCENTAJE_ISR(double PORCENTAJE_ISR) {
        this.PORCENTAJE_ISR = PORCENTAJE_ISR;
    }

    /**
     * Commas are removed first, so "1,000" is true; "1.5" and values beyond int range such as
     * "3000000000" are false.
     */
    public boolean isIntegerByJava(String Cadena) {
       Cadena = Cadena.replaceAll(",", "");
       try {
           Integer.parseInt(Cadena);
           return true;
       } catch (Exception e) {
           return false;
       }
    }

    /**
     * Returns the database server's current date and time as text, or "" when the query fails.
     */
    public static String getTimeStamp(Connection conn){
        String sql = "SELECT TIMESTAMP(NOW()) as t";
        PreparedStatement stmt;
        String t = "";
        try{
            stmt = conn.prepareStatement(sql);
       
            ResultSet rs = stmt.executeQuery();

            while(rs.next()){
                
                t = rs.getString("t");
            }
            
            rs.next();
           
            stmt.close();
        

        }catch(Exception e){
            e.printStackTrace();

        }
        
        return t;        
    }

   /**
    * Returns the tabs configured for the company's configuration type, ordered by their orden
    * column and then by id; the list is empty when nothing matches.
    */
   public ArrayList<beansConfigTabs> getConfigTabs(Connection conn, String idEmpresa){
        String sql = "SELECT c.`ID_EMPRESA_CONFIG_TAB`, c.`CODIGO_TAB`, c.`NOMBRE_TAB`\n" +
                        "FROM aco_empresas a, aco_empresas_tipo_config_tabs b, aco_empresas_confg_tabs c\n" +
                        "WHERE a.`ID_EMPRESA_TIPO_CONFIG` = b.`ID_EMPRESA_TIPO_CONFIG`\n" +
                        "AND   b.`ID_EMPRESA_CONFIG_TAB` = c.`ID_EMPRESA_CONFIG_TAB`\n" +
                        "AND   a.`ID_EMPRESA` = ? ORDER BY c.orden, c.id_empresa_config_tab \n";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList<beansConfigTabs> list  = new ArrayList<beansConfigTabs>();
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();            
            while(rs.next()){
                beansConfigTabs beanConfig = new beansConfigTabs();
                beanConfig.setIdConfigTab(rs.getString("ID_EMPRESA_CONFIG_TAB"));
                beanConfig.setCodigoTab(rs.getString("CODIGO_TAB"));
                beanConfig.setNombreTab(rs.getString("NOMBRE_TAB"));
                list.add(beanConfig);
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return list;
    }
    
    /**
     * convertirMesATexto in this query is a database function, not the Java method of the same
     * name. Index 2 is bound only when filtering, matching the optional placeholder. The combo is
     * cleared and starts with a placeholder whose id is 0 and whose month is empty.
     */
    public static void loadPeriodo(Connection conn, JComboBox combo, String etiquetaPredeterminada, String idEmpresa, String estado){
        try{
                boolean filtrarEstado = estado != null && !"".equals(estado);
                // Sin estado, la condicion compara la columna consigo misma y no filtra
                String sql = "SELECT id_periodo, mes_contable, "+
                             "       concat(convertirMesATexto(mes_contable), ' ', mid(mes_contable,1,4)) as mes_texto "+
                             "FROM aco_periodos WHERE id_empresa=? " +
                             "and   activo = "+(filtrarEstado ? "?" : "activo ")+" " +
                             "ORDER BY mes_contable DESC";
            
            combo.removeAllItems();
            System.out.println(sql);
            beanAcoPeriodos bean = new beanAcoPeriodos();
            bean.setIdPeriodo(0);
            bean.setMesContable("");
            bean.setMesContableTexto(etiquetaPredeterminada);
            combo.addItem(bean);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            if(filtrarEstado){
                stmt.setString(2, estado);
            }
            ResultSet rs = stmt.executeQuery();

            while(rs.next())
            {
                bean = new beanAcoPeriodos();
                bean.setIdPeriodo(rs.getInt("ID_PERIODO"));
                bean.setMesContable(rs.getString("mes_contable"));
                bean.setMesContableTexto(rs.getString("mes_texto"));
                combo.addItem(bean);
            }
            

            rs.close();
            stmt.close();


        }catch (SQLException e){
            System.out.println(e);                
        }
    }
    
    /**
     * Uses FrameMain.IdEmpresa for the company; returns null when the month has no period, and the
     * last row read when there are several.
     */
    public static Integer getIdPeriodoPorMesContable(Connection conn, String mesContable) {
        Integer idPeriodo = null;
        try{
            PreparedStatement stmt = conn.prepareStatement("SELECT id_periodo, mes_contable, " +
                "concat(convertirMesATexto(mes_contable), ' ', mid(mes_contable,1,4)) as mes_texto " +
                "FROM aco_periodos WHERE id_empresa=" + FrameMain.IdEmpresa + " " +
                "and mes_contable = ? ORDER BY mes_contable DESC;");
            stmt.setString(1, mesContable);
            ResultSet rs  = stmt.executeQuery();
            while(rs.next()){
                idPeriodo = rs.getInt("id_periodo");
            }
            rs.close();
            stmt.close();
        }catch (SQLException e){
            System.out.println(e);
        }
        return idPeriodo;
    } 
    
    /**
     * Formats with the shared formatoFechas pattern; any exception, such as a null date, gives "".
     */
    public static String getDateToString(Date fecha) {
        SimpleDateFormat formato = new SimpleDateFormat(getFormatoFechas());
        String fechaFormat = "";
        try{
            fechaFormat = formato.format(fecha);
        }catch(Exception ex){
            
        }
        
        return fechaFormat;
    } 
    
    /**
     * Same as the single-argument version but with the given pattern.
     */
    public static String getDateToString(Date fecha, String dateFormat) {
        SimpleDateFormat formato = new SimpleDateFormat(dateFormat);
        String fechaFormat = "";
        try{
            fechaFormat = formato.format(fecha);
        }catch(Exception ex){
            
        }
        
        return fechaFormat;
    }   

    public static String getFormatoFechas() {
        return formatoFechas;
    }

    /**
     * Static and shared: changing it changes getDateToString(Date) and convertStringToDate for
     * every caller.
     */
    public static void setFormatoFechas(String formatoFechas) {
        GeneralTools.formatoFechas = formatoFechas;
    }
    
     /**
      * true means one more company would exceed the limit: 5 companies with a limit of 5 gives 6 >
      * 5 and true, while a limit of 6 gives false. The count includes every company, active or
      * not.
      */
     public boolean validarLimiteEmpresas(Connection conn){
        String sql = "select limite_empresas, (select count(1) from aco_empresas) as total from aco_configuraciones";
        PreparedStatement stmt = null;
        ResultSet rs = null;    
        boolean band = false;
        try{
            stmt = conn.prepareStatement(sql);
            
            rs = stmt.executeQuery();
            while(rs.next()){
                if(rs.getInt("TOTAL") + 1 > rs.getInt("limite_empresas")){
                    band = true;
                }
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return band;
    }
     
    /**
     * Placeholder with id 0, then every cost centre of the company.
     */
    public void loadAcoCentrosCosto(Connection conn, JComboBox IdCentroCosto, String etiquetaPredeterminada, 
    String idEmpresa){
        try{
            IdCentroCosto.addItem(new beanAcoCentrosCosto(0, etiquetaPredeterminada));
            String sql = "SELECT ID_CENTRO_COSTO as id, NOMBRE_CENTRO_COSTO as nombre from aco_centros_costo where id_empresa = ?";            
            PreparedStatement stmt = conn.prepareStatement(sql); 
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();

            while(rs.next())
            {
                IdCentroCosto.addItem(new beanAcoCentrosCosto(rs.getInt("id"),rs.getString("nombre")));
            }

            rs.close();
            stmt.close();

        }catch (SQLException e){
            System.out.println(e);                
        }
    }
    
     /**
      * Uses id_codigo_cuenta as the key and "code name" as the label, after a placeholder with an
      * empty id.
      */
     public void loadAcoCuentasPorLlaveUnica(Connection conn, JComboBox IdCodigoCuenta, String etiquetaPredeterminada, 
    String idEmpresa){
        try{
            IdCodigoCuenta.addItem(new beanCuentasContables("",etiquetaPredeterminada));
            String sql = "SELECT ID_CODIGO_CUENTA as id, concat(id_cuenta, ' ', nombre_cuenta) as nombre from aco_cuentas where id_empresa = ?";            
            PreparedStatement stmt = conn.prepareStatement(sql); 
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();

            while(rs.next())
            {
                IdCodigoCuenta.addItem(new beanCuentasContables(rs.getString("id"),rs.getString("nombre")));
            }


            rs.close();
            stmt.close();

        }catch (SQLException e){
            System.out.println(e);                
        }
    }

    /**
     * Maps the account's flags to booleans: permitir_suma "S" means it accepts movements and
     * afecta_isr "Si" means it applies ISR. A missing account returns the bean with its defaults.
     */
    public beanCuentasContables getCuentaContable(Connection conn, String idEmpresa, String idCuenta){
        String sql = "select * from aco_cuentas where id_empresa = ? and id_cuenta = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        beanCuentasContables cuentacontable = new beanCuentasContables();
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, idCuenta);
            rs = stmt.executeQuery();
            while(rs.next()){
                cuentacontable.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                cuentacontable.setIdCuenta(rs.getString("id_cuenta"));
                cuentacontable.setNombreCuenta(rs.getString("nombre_cuenta"));
                cuentacontable.setTieneMovimiento("S".equals(rs.getString("permitir_suma")));
                cuentacontable.setAplicaIsr("Si".equals(rs.getString("afecta_isr")));
            }
        }catch(Exception e){
            Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            if(stmt != null){
                try{
                    stmt.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs != null){
                try{
                    rs.close();
                }catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        
        return cuentacontable;
    }
    
    /**
     * True when the account appears, with detail rows, in any budget of the company for the given
     * year.
     */
    public Boolean esCuentaPresupuestariaPorCentroCosto(Connection conn, String idEmpresa, String idCuenta, String annio) {
        String sql = "SELECT a.id_presupuesto FROM `aco_presupuestos` a, `aco_presupuestos_cuentas` b, `aco_presupuestos_cuentas_detalle` c, aco_cuentas cta \n" +
                "WHERE a.`ID_PRESUPUESTO` = b.`ID_PRESUPUESTO`\n" +
                "AND   b.`ID_PRESUPUESTO_CUENTA` = c.`ID_PRESUPUESTO_CUENTA` and   b.id_codigo_cuenta = cta.id_codigo_cuenta \n" +
                "AND   a.`ID_EMPRESA` = ? and   a.anio = ? and   cta.id_cuenta = ? ";
        boolean band = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, annio);
            stmt.setString(3, idCuenta);
            rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
        return band;
    }
    
    
    /**
     * An ImageIcon is converted from its image; any other Icon is painted at 0,0 onto a
     * screen-compatible image of its size. That path needs a screen device, so it throws
     * HeadlessException without a display.
     */
    public BufferedImage iconToImage(Icon icon) {
    if (icon instanceof ImageIcon) {
        return BufferedImageBuilder.toBufferedImage(((ImageIcon)icon).getImage());
    }
    int w = icon.getIconWidth();
    int h = icon.getIconHeight();
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice gd = ge.getDefaultScreenDevice();
    GraphicsConfiguration gc = gd.getDefaultConfiguration();
    BufferedImage image = gc.createCompatibleImage(w, h);
    Graphics2D g = image.createGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return BufferedImageBuilder.toBufferedImage(image);
}
    
     /**
      * Copies the blob through a small buffer until read returns -1, decodes it and sets a copy
      * scaled to ancho by alto on the label. Any failure, including a null blob, clears the
      * label's icon.
      */
     public void LoadImage(Blob blob, JLabel imagen, int ancho, int alto) {
        try {
            InputStream input = blob.getBinaryStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[127];
            int ch = 0;
            while ((ch = input.read(rb)) != -1) {
                output.write(rb, 0, ch);
            }
            byte[] b = output.toByteArray();
            input.close();
            output.close();
            ImageIcon ByteImage = new ImageIcon(b);
            imagen.setIcon(new ImageIcon(ByteImage.getImage().getScaledInstance(ancho,
                                alto, 0)));
        } catch (Exception e) {
            imagen.setIcon(null);
        }
    }

     /**
      * Each column's preferred width becomes the largest rendered cell width plus the intercell
      * gap, never below the column's minimum and capped at its maximum, after which the remaining
      * rows are skipped. With a minimum of 15, cells of 40 and 120 and a gap of 1, the width is
      * 121. Header text is not measured.
      */
     public void ajustarColumnasTablas(JTable tabla) {
        for (int column = 0; column < tabla.getColumnCount(); column++)
        {
            TableColumn tableColumn = tabla.getColumnModel().getColumn(column);
            int preferredWidth = tableColumn.getMinWidth();
            int maxWidth = tableColumn.getMaxWidth();
           
            for (int row = 0; row < tabla.getRowCount(); row++)
            {
                TableCellRenderer cellRenderer = tabla.getCellRenderer(row, column);
                Component c = tabla.prepareRenderer(cellRenderer, row, column);
                int width = c.getPreferredSize().width + tabla.getIntercellSpacing().width;
                preferredWidth = Math.max(preferredWidth, width);
           
                //  We've exceeded the maximum width, no need to check other rows
           
                if (preferredWidth >= maxWidth)
                {
                    preferredWidth = maxWidth;
                    break;
                }
            }
           
            tableColumn.setPreferredWidth( preferredWidth );
        }
    }



    
    /**
     * The renderer is chosen from the value in row 0 of each column: Date values get
     * DateFormatRenderer and Double values the currency renderer. A null or another type in row 0
     * leaves the column as it is, and an empty table is not changed.
     */
    public void setRendererTablas(JTable tabla) {
        
        if (tabla.getRowCount()>0){
            
            for (int column = 0; column < tabla.getColumnCount(); column++) {

                if (tabla.getValueAt(0,column) instanceof Date){

                    tabla.getColumn(tabla.getColumnName(column)).setCellRenderer(new DateFormatRenderer());

                }

                if (tabla.getValueAt(0,column) instanceof Double){

                    tabla.getColumn(tabla.getColumnName(column)).setCellRenderer(NumberRenderer.getCurrencyRenderer());

                }


            }
            
        }
        
    }    
    
    /**
     * Returns null when the company has no row for that level number.
     */
    public Integer getIdNivelEmpresa(Connection conn, String idEmpresa, Integer noNivel){

        String sql = 
            "select id_empresa_nivel from aco_empresas_niveles where id_empresa = ? and id_nivel = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Integer idNivelEmpresa = null;
                
        try{
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setInt(2, noNivel);                        
            rs = stmt.executeQuery();
                
            while(rs.next()){
                
                idNivelEmpresa = rs.getInt("id_empresa_nivel");
             
            }
        
        } catch (Exception e) {
            
            Ap.GetMessage(e.getMessage(), 1, "");
            
        } finally {
        
           if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }               
            
           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }                           
            
        }        
        
        return idNivelEmpresa;
        
    }

    /**
     * The code is produced by the database function contabilidadGenerarCodigoCuenta; setObject
     * with Types.INTEGER converts the parent id text and binds a null as SQL NULL.
     */
    public String generarCodigoCuentaFichero(Connection conn, String idCodigoCuentaPadre, Integer nivelCuenta){

        String sql = 
            "select contabilidadGenerarCodigoCuenta(?,?) as codigocuenta"; 

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String vCodigo = null;
        
        
        
        try{
            
            stmt = conn.prepareStatement(sql);
            stmt.setObject(1, idCodigoCuentaPadre, Types.INTEGER);
            stmt.setObject(2, nivelCuenta, Types.INTEGER);                        
            
            rs = stmt.executeQuery();

            while(rs.next()){
                vCodigo = rs.getString("codigocuenta");
            }

        } catch (Exception e) {

            Ap.GetMessage(e.getMessage(), 1, "");

        } finally {

           if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

        }        

        return vCodigo;

    }    
    
    /**
     * Returns the signing text of the company's legal-person type, or "" when there is none.
     */
    public String getTextoFirmaRepresentanteLegalPropietario(Connection conn, String idEmpresa){

        String sql = 
            "select per.texto_contable as texto from aco_empresas_personerias per, aco_empresas emp where per.id_personeria = emp.persona_juridica and "
                + "  emp.id_empresa = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String texto = "";
        
        try{
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);

            rs = stmt.executeQuery();

            while(rs.next()){

                texto = rs.getString("texto");
            
            }

        } catch (Exception e) {
           
            Ap.GetMessage(e.getMessage(), 1, "");

        } finally {

           if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

        }        

        return texto;

    }    

    /**
     * Uses the shared formatoFechas pattern with lenient parsing, so month 13 rolls into the next
     * year instead of failing. Unparseable text is passed to Ap.GetMessage and gives null.
     */
    public static Date convertStringToDate(String fecha) {
        
        try{
            SimpleDateFormat formatter = new SimpleDateFormat(formatoFechas);

            Date date = formatter.parse(fecha);            
        
            return date;
            
        } catch(Exception e){
            
         Ap.GetMessage(e.toString(), 1, "");
        
        }
        
        return null;
    
    }    
    
    /**
     * The query has no entry-type filter, so entries of different types sharing an id and month
     * all match and the last one read decides. true only when bloqueo_actualizacion is exactly
     * "Si".
     */
    public boolean esPartidaBloqueada(Connection conn, String idEmpresa, String mesContable, String idPartida){
        
        String sql = 
            "select bloqueo_actualizacion from aco_partidas where id_empresa = ? and mes_contable = ? and id_partida = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        boolean band = false;
        
        try{
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, mesContable);            
            stmt.setString(3, idPartida);

            rs = stmt.executeQuery();

            while(rs.next()){
                
                band = "Si".equals(rs.getString("bloqueo_actualizacion"));
             
            }
        
        } catch (Exception e) {
            
            Ap.GetMessage(e.getMessage(), 1, "");
            
        } finally {
        
           if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }               
            
           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }                           
            
        }        
        
        return band;
        
    }
    
    /**
     * Joins the characters in order, as from JPasswordField.getPassword; an empty array gives "".
     */
    public static String ConvertPassword(char[] c){
        
        String s = "";
        
        for (int i = 0; i < c.length ; i++){
            
            s = s + String.valueOf(c[i]);
        
        }

        return s;
    
    }

    /**
     * Adds the four output formats in a fixed order and sets the renderer that draws them.
     */
    public static void setRendererFormatosSalidasReportes(JComboBox<String> jComboSalidasReportes) {

        jComboSalidasReportes.addItem(ConstantesContables.FORMATO_SALIDA_PREDETERMINADA);
        jComboSalidasReportes.addItem(ConstantesContables.FORMATO_SALIDA_EXCEL);
        jComboSalidasReportes.addItem(ConstantesContables.FORMATO_SALIDA_PDF);
        jComboSalidasReportes.addItem(ConstantesContables.FORMATO_SALIDA_EMAIL);

        jComboSalidasReportes.setRenderer(new ComboBoxRendererFormatosSalidasReportes());        
        
    }    

    /**
     * Returns the branch's conexion value, "" when the branch is not found, or null when the
     * column is NULL.
     */
    public String obtenerPingEquipo(Connection conn, String idSucursal){

        String sql = 
            "select conexion as ping_equipo from aco_sucursales where id_sucursal = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String pingEquipo = "";
        
        try{
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            rs = stmt.executeQuery();

            while(rs.next()){
                
                pingEquipo = rs.getString("ping_equipo");
                
            }

        } catch (Exception e) {
            
            Ap.GetMessage(e.getMessage(), 1, "");

        } finally {

           if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

        }        

        return pingEquipo;

    }

    /**
     * True when any account has this one as its id_codigo_cuenta_padre.
     */
    public boolean tieneDependencias(Connection conn, String idCodigoCuenta){

        String sql = 
            "select id_codigo_cuenta from aco_cuentas where id_codigo_cuenta_padre = ?"; 

        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        
        
        try{
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCodigoCuenta);

            rs = stmt.executeQuery();

            while(rs.next()){
            
                band = true;
            
            }

        } catch (Exception e) {
        
            Ap.GetMessage(e.getMessage(), 1, "");

        } finally {

           if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

        }        

        return band;

    }

    /**
     * The version text is searched for "5.7" or "8.0" anywhere, so "5.7.x" and "8.0.x" servers
     * match and others are left untouched. The new list leaves out ONLY_FULL_GROUP_BY, which
     * queries such as guardarSaldosMesNuevo rely on because they select columns they do not group
     * by. SET GLOBAL applies to connections opened afterwards and needs the matching server
     * privilege; a failure is passed to Ap.GetMessage.
     */
    public static void setSqlMode(Connection conn){

        PreparedStatement stmtVersion = null;
        ResultSet rs = null;

        try{

            String version = "";
            String sqlVersion = "SHOW VARIABLES LIKE 'version'";

            stmtVersion = conn.prepareStatement(sqlVersion);
            rs = stmtVersion.executeQuery();
            
            while(rs.next()){

                version = rs.getString("value");

            }
            
            System.out.println(version);
            
            if(version.indexOf("5.7")>=0 || version.indexOf("8.0")>=0){
                
                String sql = "";

                // Desactivar el modo ONLY_FULL_GROUP_BY
                sql = "set global sql_mode = 'STRICT_TRANS_TABLES,NO_ZERO_IN_DATE,NO_ZERO_DATE,ERROR_FOR_DIVISION_BY_ZERO,NO_ENGINE_SUBSTITUTION'";

                Statement stmt = conn.createStatement();
                stmt.executeUpdate(sql);
                stmt.close();
                
                System.out.println(sql);

                // log_bin_trust_function_creators = 1 lets stored functions be created while
                // binary logging is on without the stricter checks.
                sql = "SET GLOBAL log_bin_trust_function_creators = 1";

                Statement stmt1 = conn.createStatement();
                stmt1.executeUpdate(sql);
                stmt1.close();

                System.out.println(sql);
                
            }            

        } catch (Exception e) {

            Ap.GetMessage(e.toString(), 1, "");

        }finally {

           if (stmtVersion != null) {
                try {
                    stmtVersion.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

        }

    } 

    /**
     * Returns the company's report name and title for the code, or a bean with its defaults when
     * none is set.
     */
    public beanReportesEmpresas getReporteEmpresa(Connection conn, String idEmpresa, String codigoReporte){

        String sql = 
            "select nombre_reporte, titulo_reporte from aco_empresas_reportes where id_empresa = ? and codigo_reporte = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        beanReportesEmpresas bean = new beanReportesEmpresas();
        
        try{
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, codigoReporte);            
            
            rs = stmt.executeQuery();

            while(rs.next()){
                
                bean.setNombreReporte(rs.getString("nombre_reporte"));
                bean.setTituloReporte(rs.getString("titulo_reporte"));
             
            }
        
        } catch (Exception e) {
            
            Ap.GetMessage(e.getMessage(), 1, "");
            
        } finally {
        
           if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }               
            
           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }                           
            
        }        
        
        return bean;
        
    }
    
    /**
     * Copies the company's settings into the static ConstantesContables and then loads the extra
     * flags with setConstantesSistemaNew. This must run before code that reads them, such as
     * cancelarDocumentosPorCheques with ID_EMPRESA_TIPO_CONFIG. If the first query fails,
     * setConstantesSistemaNew is skipped, because it is called inside the same try.
     */
    public void setConstantesSistema(Connection conn, String idEmpresa){

        String sql = 
            "select PERMITIR_CERRAR_PARTIDA_DESCUADRADA, VALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO, VALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO,CREAR_EMPLEADO_ANTICIPOS, BASE_CENTRALIZADA, ID_EMPRESA_TIPO_CONFIG from aco_empresas where id_empresa = ?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try{
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();

            while(rs.next()){
                
                ConstantesContables.setPERMITIR_CERRAR_PARTIDA_DESCUADRADA(rs.getBoolean("PERMITIR_CERRAR_PARTIDA_DESCUADRADA"));
                ConstantesContables.setVALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO(rs.getDouble("VALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO"));
                ConstantesContables.setVALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO(rs.getDouble("VALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO"));
                ConstantesContables.setCREAR_EMPLEADO_ANTICIPOS(rs.getBoolean("CREAR_EMPLEADO_ANTICIPOS"));
                ConstantesContables.setES_BASE_CENTRALIZADA(rs.getBoolean("BASE_CENTRALIZADA"));
                ConstantesContables.setID_EMPRESA_TIPO_CONFIG(rs.getString("ID_EMPRESA_TIPO_CONFIG"));
            
            }
            
            setConstantesSistemaNew(conn, idEmpresa);
                
        } catch (Exception e) {
           
           Ap.GetMessage(e.getMessage(), 1, "");

        } finally {

           if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                   Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

           if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                   Ap.GetMessage(e.getMessage(), 1, "");                    
                }
           }

        }        

    }




    /**
     * Reads the company's configuration rows and, for active ones, sets the matching constant: id
     * 2 the electronic invoice flag, id 3 asset purchases from office expenses, and ids 5 and 6
     * the code and depreciation versions from VALOR. Inactive or missing rows leave the constants
     * as they were, so a value set by an earlier call stays.
     */
    public void setConstantesSistemaNew(Connection conn, String idEmpresa) {
        String sql = "select `ID_EMPRESA_CONFIGURACION`, ACTIVO, VALOR FROM `far_empresas_configuraciones_constantes` WHERE ID_EMPRESA = ?;";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while(rs.next()) {
                if(2 ==  rs.getInt("ID_EMPRESA_CONFIGURACION") && rs.getBoolean("Activo")){
                    ConstantesContables.setAPLICA_FACTURA_ELECTRONICA(true);
                }
                if(3 == rs.getInt("ID_EMPRESA_CONFIGURACION") && rs.getBoolean("Activo")){
                    ConstantesContables.setCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA(true);
                }
                if(5 == rs.getInt("ID_EMPRESA_CONFIGURACION") && rs.getBoolean("Activo")){
                    ConstantesContables.setVERSION_GENERAR_CODIGO(rs.getInt("VALOR"));
                }
                if(6 == rs.getInt("ID_EMPRESA_CONFIGURACION") && rs.getBoolean("Activo")){
                    ConstantesContables.setVERSION_GENERAR_DEPRECIACION(rs.getInt("VALOR"));
                }
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1, "");
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (Exception e1) {
                Ap.GetMessage(e1.getMessage(),1, "");
            }
            try {
                if(rs != null) rs.close();
            } catch (Exception e1) {
                Ap.GetMessage(e1.getMessage(),1, "");
            }
        }
    }

    /**
     * The Date is formatted with the shared formatoFechas pattern before the string version is
     * called.
     */
    public Boolean esFechaBloqueadaContabilidad(Connection conn, String idEmpresa, Date fecha, String vModulo) {
        return esFechaBloqueadaContabilidad(conn, idEmpresa, getDateToString(fecha), vModulo);
    }

    /**
     * The database function contabilidadEsFechaBloqueda returns a message, and any non-empty one
     * means the date is blocked for that module and user; the message is shown through
     * Ap.getMensajeError. The user is taken from FrameMain.IdUsuario.
     */
    public Boolean esFechaBloqueadaContabilidad(Connection conn, String idEmpresa, String fecha, String vModulo) {
        String sql = "select contabilidadEsFechaBloqueda(?,?,?,?) as mensaje ";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String mensaje = "";
        Boolean band = false;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, fecha);
            stmt.setString(3, vModulo);
            stmt.setString(4, FrameMain.IdUsuario);
            rs = stmt.executeQuery();
            while(rs.next()) {
                mensaje = rs.getString("mensaje");
                if(!"".equals(mensaje)) {
                    band = true;
                    Ap.getMensajeError(mensaje);
                }
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1, "");
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (Exception e1) {
                Ap.GetMessage(e1.getMessage(),1, "");
            }
            try {
                if(rs != null) rs.close();
            } catch (Exception e1) {
                Ap.GetMessage(e1.getMessage(),1, "");
            }
        }

        return band;
    }

    /**
     * anos is cast to int, so 2.9 adds two years and -1.5 subtracts one; the result is reshaped to
     * "yyyy/MM/dd".
     */
    public String ObtenerFechaAnos(String Fecha,double anos,Connection conn) {
        String FechaNew="";
        String sql = "select date_add(?, INTERVAL ? YEAR) as fecha" ;
        try {
            PreparedStatement stmt = null;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, Fecha);
            stmt.setInt(2, (int)anos);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()) {
                FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }

        return FechaNew.substring(0, 4)+"/"+FechaNew.substring(5, 7)+"/"+FechaNew.substring(8, 10);
    }

    /**
     * Positive when Fecha1 is later than Fecha2, as with obtenerDiferenciaEntreFechas; a failed
     * query leaves "" and parseInt throws NumberFormatException.
     */
    public int ObtenerFechaMayor(String Fecha1, String Fecha2, Connection conn) {
        String FechaNew="";
        String sql = "select DATEDIFF(?,?) as fecha" ;

        try {
            PreparedStatement stmt = null;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, Fecha1);
            stmt.setString(2, Fecha2);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()) {
                FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception exception) {
        }

        return Integer.parseInt(FechaNew);
    }

    /**
     * Placeholder with an empty id, then every city of the department by name, active or not.
     */
    public void loadIdCiudad(Connection conn, JComboBox combo, String etiquetaPredeterminada, String idDepartamento) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            PreparedStatement stmt = conn.prepareStatement("SELECT ID_CIUDAD as id, nombre_CIUDAD as nombre from far_departamentos_ciudades where id_departamento = ? order by nombre_ciudad");
            stmt.setString(1, idDepartamento);

            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Uses FrameMain.conn; the next fixed-asset id is the highest numeric id plus one, "1" for an
     * empty table, and "0" on error.
     */
    public String loadMaxIdMelmeTia() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql = "Select max(CONVERT(id_activo_fijo, UNSIGNED)) + 1 as max from af_activos_fijos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
        }
        return "0";
    }

    /**
     * Needs a scrollable result set: it jumps to the last row to read its number and then rewinds,
     * so the caller can iterate afterwards. A forward-only result set throws SQLException to the
     * caller; an empty one gives 0.
     */
    public Integer getSizeResultSet(ResultSet rs) throws Exception {
        Integer size = 0;
        if (rs != null) {
            rs.beforeFirst();
            rs.last();
            size = rs.getRow();
            rs.beforeFirst();
        }
        return size;
    }

    /**
     * Clears both fields first, then fills them from the supplier's most recent document of that
     * type, so with no previous document they stay empty.
     */
    public void loadUltimaResolucion(Connection conn, String idEmpresa, String idProveedor, String idTipoDocumento, JTextField icvResolucion, JTextField icvSerie) {
        String sql = "select icv_resolucion, icv_serie from aco_libros_iva where id_empresa = ? and id_persona = ? and id_tipo_documento=? order by fecha_documento desc limit 1";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        icvResolucion.setText("");
        icvSerie.setText("");
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, idProveedor);
            stmt.setString(3, idTipoDocumento);
            rs = stmt.executeQuery();
            while(rs.next()) {
                icvResolucion.setText(rs.getString("icv_resolucion"));
                icvSerie.setText(rs.getString("icv_serie"));
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1, "");
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (Exception e1) {
                Ap.GetMessage(e1.getMessage(),1, "");
            }
            try {
                if(rs != null) rs.close();
            } catch (Exception e1) {
                Ap.GetMessage(e1.getMessage(),1, "");
            }
        }
    }

    /**
     * Same as ObtenerFecha(String, int, Connection) but with dias bound as a parameter; the result
     * is reshaped to "yyyy/MM/dd".
     */
    public String ObtenerFechaSiguiente(String Fecha, int dias,Connection conn) {
        String FechaNew="";
        String sql = "select date_add(? , INTERVAL ? DAY) as fecha" ;
        try {
            PreparedStatement stmt = null;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, Fecha);
            stmt.setInt(2, dias);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()) {
                FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }

        return FechaNew.substring(0, 4)+"/"+FechaNew.substring(5, 7)+"/"+FechaNew.substring(8, 10);
    }

    /**
     * Placeholder with an empty id, then active asset classifications.
     */
    public void loadIdClasificacion(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();

            ResultSet rs = stmt.executeQuery("SELECT ID_CLASIFICACION as id, NOMBRE_CLASIFICACION as nombre from af_clasificaciones where activo = 'A'");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * With a URL the properties are read from it. Otherwise config.properties is looked for in the
     * folder holding the code of LogIn: a location of "/x/app/sistema.jar" gives the folder
     * "/x/app", and only "%20" is decoded. The file name is joined with a backslash. null is
     * returned when there is no source or loading fails.
     */
    public static Properties cargarConfiguracion(String urlWebConfig) {
        Properties prop = null;
        InputStream input = null;
        File f = null;
        try {
            String absolutePath = "";
            if (urlWebConfig != null) {
                input = new URL(urlWebConfig).openStream();
            } else {
                absolutePath = LogIn.class.getProtectionDomain().getCodeSource().getLocation().getPath();
                absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf("/"));
                absolutePath = absolutePath.replaceAll("%20"," ");
                System.out.println(absolutePath);
                f = new File(absolutePath + "\\config.properties");

                if (f.exists()) {
                    input = new FileInputStream(absolutePath + "\\config.properties");
                }
            }

            if (input != null) {
                // load a properties file
                prop = new Properties();
                prop.load(input);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return prop;
    }

    /**
     * Reads the flag for FrameMain.IdEmpresa; a missing company or a query error gives false.
     */
    public boolean esDistribuidor(Connection conn) {
        boolean val = false;
        try {
            Statement stmt = conn.createStatement();

            ResultSet rs = stmt.executeQuery("SELECT ES_DISTRIBUIDOR from aco_empresas where id_empresa = " + FrameMain.IdEmpresa);
            if (rs.next()) {
                val = rs.getBoolean("ES_DISTRIBUIDOR");
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }

        return val;
    }

    /**
     * Returns the company's establishment type, or "" when there is no row or the query fails.
     */
    public String nombreTipoEstablecimiento(Connection conn, String idEmpresa) {
        String sql = "SELECT TIPO_ESTABLECIMIENTO FROM per_configuraciones WHERE ID_EMPRESA = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String tipoEstablecimiento = "";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while(rs.next()) {
                tipoEstablecimiento = rs.getString("TIPO_ESTABLECIMIENTO");
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1, "");
        }
        return tipoEstablecimiento;
    }

    /**
     * findColumn throws SQLException when the label is not in the result set, which is read here
     * as false.
     */
    public boolean existeColumna(ResultSet rs, String column){
        try {
            rs.findColumn(column);
            return true;
        } catch (SQLException sqlex) {
            return false;
        }
    }

    /**
     * Hides the column only on screen by setting its widths to zero; the column keeps its index
     * and its values can still be read through the model.
     */
    public void ocultarColumna(JTable tabla, int columna) {
        tabla.getColumn(tabla.getColumnName(columna)).setPreferredWidth(0);
        tabla.getColumn(tabla.getColumnName(columna)).setMaxWidth(0);
        tabla.getColumn(tabla.getColumnName(columna)).setMinWidth(0);
        tabla.getTableHeader().getColumnModel().getColumn(columna).setMaxWidth(0);
        tabla.getTableHeader().getColumnModel().getColumn(columna).setMinWidth(0);
        tabla.getTableHeader().getColumnModel().getColumn(columna).setPreferredWidth(0);
    }

    /**
     * Placeholder with an empty id, then active cost types; the try-with-resources closes the
     * ResultSet even when reading fails.
     */
    public void loadTipoCosto(Connection conn, JComboBox idCostos, String valorPredeterminado) {
        String sql = "Select ID_TIPO_GASTO, DESCRIPCION From far_tipo_gasto_costo WHERE ESTADO = 'A';";
        idCostos.addItem(new beansGenericoString("", valorPredeterminado));
        try {
            try(ResultSet rs = conn.createStatement().executeQuery(sql)) {

                while (rs.next()) {
                    idCostos.addItem(new beansGenericoString(rs.getString("ID_TIPO_GASTO"), rs.getString("DESCRIPCION")));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Placeholder with an empty id, then active sectors.
     */
    public void loadSector(Connection conn, JComboBox idSector, String valorPredeterminado) {
        String sql = "Select ID_SECTOR, DESCRIPCION From far_sectores WHERE ESTADO = 'A';";
        idSector.addItem(new beansGenericoString("", valorPredeterminado));
        try {
            try(ResultSet rs = conn.createStatement().executeQuery(sql)) {

                while (rs.next()) {
                    idSector.addItem(new beansGenericoString(rs.getString("ID_SECTOR"), rs.getString("DESCRIPCION")));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Placeholder with an empty id, then active classifications from far_clasificacion.
     */
    public void loadClasificacion(Connection conn, JComboBox idClasificacion, String valorPredeterminado) {
        String sql = "Select ID_CLASIFICACION, DESCRIPCION From far_clasificacion WHERE ESTADO = 'A';";
        idClasificacion.addItem(new beansGenericoString("", valorPredeterminado));
        try {
            try(ResultSet rs = conn.createStatement().executeQuery(sql)) {

                while (rs.next()) {
                    idClasificacion.addItem(new beansGenericoString(rs.getString("ID_CLASIFICACION"), rs.getString("DESCRIPCION")));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
