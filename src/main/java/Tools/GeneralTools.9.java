package Tools;
import Beans.beanReportesEmpresas;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Helpers for table rendering, account lookups and per-company settings. Database errors are
 * reported through Ap and swallowed, so callers only see the fallback value each method starts
 * with.
 */
public class GeneralTools {

    /**
     * Pattern used by convertStringToDate: four-digit year, two-digit month and two-digit day,
     * separated by slashes.
     */
    private static String formatoFechas = "yyyy/MM/dd";    
    private static ApplicationMessages Ap = new ApplicationMessages();
    
    /**
     * Only row 0 decides a column's type, so an empty table keeps its default renderers and a
     * column whose first cell is null is left unchanged.
     */
    public void setRendererTablas(JTable tabla) {
        
        if (tabla.getRowCount()>0){
            
            for (int column = 0; column < tabla.getColumnCount(); column++) {

                if (tabla.getValueAt(0,column) instanceof Date){

                    // The column is looked up by its header name, so two columns with the same
                    // name both resolve to the first one.
                    tabla.getColumn(tabla.getColumnName(column)).setCellRenderer(new DateFormatRenderer());

                }

                if (tabla.getValueAt(0,column) instanceof Double){

                    tabla.getColumn(tabla.getColumnName(column)).setCellRenderer(NumberRenderer.getCurrencyRenderer());

                }


            }
            
        }
        
    }    
    
    /**
     * Returns null when no row matches or the query fails. If several rows match, the last one
     * read wins.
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
        
           // Closing the statement also closes its result set under JDBC, and closing an already
           // closed result set does nothing, so this order is harmless.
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
     * The code is built by the database function, not here. Returns null when the call fails or
     * yields no row.
     */
    public String generarCodigoCuentaFichero(Connection conn, String idCodigoCuentaPadre, Integer nivelCuenta){

        String sql = 
            "select contabilidadGenerarCodigoCuenta(?,?) as codigocuenta"; 

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String vCodigo = null;
        
        
        
        try{
            
            stmt = conn.prepareStatement(sql);
            // The parent id arrives as a String but is bound as an INTEGER, so the driver must
            // convert it. A null binds as SQL NULL.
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
     * Returns "" when the company has no matching legal-entity row, but null when the row's
     * texto_contable is NULL.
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
     * Returns null, after showing the error, for null or unparseable input. The default lenient
     * parsing rolls over out-of-range fields, so month 13 becomes January of the next year.
     */
    public static Date convertStringToDate(String fecha) {
        
        try{
            // A new formatter is made on each call because SimpleDateFormat keeps mutable state
            // and is not thread-safe.
            SimpleDateFormat formatter = new SimpleDateFormat(formatoFechas);

            Date date = formatter.parse(fecha);            
        
            return date;
            
        } catch(Exception e){
            
         Ap.GetMessage(e.toString(), 1, "");
        
        }
        
        return null;
    
    }    
    
    /**
     * A query error, a missing row or any value other than exactly "Si" all report the entry as
     * not locked.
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
                
                // The comparison is case-sensitive, so "SI" or "si" count as unlocked.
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
     * A null array throws here; the exception is not caught.
     */
    public static String ConvertPassword(char[] c){
        
        String s = "";
        
        for (int i = 0; i < c.length ; i++){
            
            s = s + String.valueOf(c[i]);
        
        }

        return s;
    
    }

    /**
     * Items are appended in this order and any existing items are kept, so calling this twice
     * duplicates the list.
     */
    public static void setRendererFormatosSalidasReportes(JComboBox<String> jComboSalidasReportes) {

        jComboSalidasReportes.addItem(ConstantesContables.FORMATO_SALIDA_PREDETERMINADA);
        jComboSalidasReportes.addItem(ConstantesContables.FORMATO_SALIDA_EXCEL);
        jComboSalidasReportes.addItem(ConstantesContables.FORMATO_SALIDA_PDF);
        jComboSalidasReportes.addItem(ConstantesContables.FORMATO_SALIDA_EMAIL);

        jComboSalidasReportes.setRenderer(new ComboBoxRendererFormatosSalidasReportes());        
        
    }    

    /**
     * Returns "" when the branch is not found and null when its conexion column is NULL.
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
     * True as soon as any account names this one as its parent. A query error also returns false,
     * the same as having no children.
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
     * Changes server-wide settings, so it needs the matching privilege and applies to every
     * session. A failure is only reported.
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
            
            // Matches the substring anywhere in the version text. Servers that match neither are
            // left unchanged.
            if(version.indexOf("5.7")>=0 || version.indexOf("8.0")>=0){
                
                String sql = "";

                // Desactivar el modo ONLY_FULL_GROUP_BY
                sql = "set global sql_mode = 'STRICT_TRANS_TABLES,NO_ZERO_IN_DATE,NO_ZERO_DATE,ERROR_FOR_DIVISION_BY_ZERO,NO_ENGINE_SUBSTITUTION'";

                // SET GLOBAL sql_mode reaches sessions opened afterwards, not ones already open,
                // including this connection.
                Statement stmt = conn.createStatement();
                stmt.executeUpdate(sql);
                stmt.close();
                
                System.out.println(sql);

                // Lets stored functions be created while binary logging is on without declaring
                // them deterministic. It is skipped if the sql_mode update throws.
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
     * Always returns a bean. When no report matches or the query fails, its name and title are
     * left as the bean's defaults.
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
     * Writes process-wide static settings. If the company has no row, the previous values stay in
     * place.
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
                
                // getBoolean and getDouble turn SQL NULL into false and 0.0, so a NULL column
                // clears the setting instead of keeping it.
                ConstantesContables.setPERMITIR_CERRAR_PARTIDA_DESCUADRADA(rs.getBoolean("PERMITIR_CERRAR_PARTIDA_DESCUADRADA"));
                ConstantesContables.setVALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO(rs.getDouble("VALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO"));
                ConstantesContables.setVALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO(rs.getDouble("VALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO"));
                ConstantesContables.setCREAR_EMPLEADO_ANTICIPOS(rs.getBoolean("CREAR_EMPLEADO_ANTICIPOS"));
                ConstantesContables.setES_BASE_CENTRALIZADA(rs.getBoolean("BASE_CENTRALIZADA"));
                ConstantesContables.setID_EMPRESA_TIPO_CONFIG(rs.getString("ID_EMPRESA_TIPO_CONFIG"));
            
            }
            
            // Runs only after the first query succeeds and after these values are set. If the
            // query throws, it is skipped.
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

}
