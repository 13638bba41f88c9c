package Tools;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class GeneralTools {

    private static ApplicationMessages Ap = new ApplicationMessages();

    public void setConstantesSistemaNew(Connection conn, String idEmpresa) {
        String sql = "select `ID_EMPRESA_CONFIGURACION`, ACTIVO, VALOR FROM `far_empresas_configuraciones_constantes` WHERE ID_EMPRESA = ?;";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while(rs.next()) {
                // Only configuration ids 2, 3, 5 and 6 are read, and only rows marked active take
                // effect. The two flags are only ever set to true here. Running this for another
                // company does not reset them.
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

    public Boolean esFechaBloqueadaContabilidad(Connection conn, String idEmpresa, Date fecha, String vModulo) {
        return esFechaBloqueadaContabilidad(conn, idEmpresa, getDateToString(fecha), vModulo);
    }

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
            // The current user id is taken from FrameMain, not from a parameter.
            stmt.setString(4, FrameMain.IdUsuario);
            rs = stmt.executeQuery();
            while(rs.next()) {
                mensaje = rs.getString("mensaje");
                // Any non-empty message from the database function means the date is blocked for
                // this module and user. The message is shown to the user. On a query error the
                // method returns false.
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

    public String ObtenerFechaAnos(String Fecha,double anos,Connection conn) {
        String FechaNew="";
        String sql = "select date_add(?, INTERVAL ? YEAR) as fecha" ;
        try {
            PreparedStatement stmt = null;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, Fecha);
            // Years are truncated to a whole number before being bound, so 2.9 adds 2 years.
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

        // This assumes a MySQL date string of the form yyyy-MM-dd at least 10 characters long.
        // Characters 0-4, 5-7 and 8-10 are rejoined with "/" separators. An empty FechaNew makes
        // substring throw.
        return FechaNew.substring(0, 4)+"/"+FechaNew.substring(5, 7)+"/"+FechaNew.substring(8, 10);
    }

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

        // DATEDIFF(Fecha1, Fecha2) counts days from Fecha2 to Fecha1. It is positive when Fecha1
        // is later, for example 10 when Fecha1 is ten days after Fecha2. The value must parse as
        // an int, or parseInt throws.
        return Integer.parseInt(FechaNew);
    }

    public void loadIdCiudad(Connection conn, JComboBox combo, String etiquetaPredeterminada, String idDepartamento) {
        try {
            // The placeholder with an empty id is added before the query, so it is present even if
            // loading fails. The combo is not cleared first, and repeated calls append duplicates.
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            // Cities are limited to the given department and sorted by name.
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

    public String loadMaxIdMelmeTia() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            // CONVERT to UNSIGNED makes MAX compare ids as numbers rather than text. With ids "9"
            // and "10" the result is 11; a text comparison would pick "9" and give 10.
            String sql = "Select max(CONVERT(id_activo_fijo, UNSIGNED)) + 1 as max from af_activos_fijos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // MAX over an empty table returns SQL NULL, so the first id becomes "1". If the query
            // throws, the method returns "0" instead.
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
     * The ResultSet must be scrollable, because beforeFirst and last need scrolling. For a row
     * count of 3 it returns 3 and leaves the cursor before the first row, so the caller can still
     * loop with next() from the start. A null set gives 0.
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

    public void loadUltimaResolucion(Connection conn, String idEmpresa, String idProveedor, String idTipoDocumento, JTextField icvResolucion, JTextField icvSerie) {
        // Only the most recent document by fecha_documento is used.
        String sql = "select icv_resolucion, icv_serie from aco_libros_iva where id_empresa = ? and id_persona = ? and id_tipo_documento=? order by fecha_documento desc limit 1";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Both fields are cleared before the query, so no match or a query error leaves them
        // empty.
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

    public void loadIdClasificacion(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();

            // Only classifications with activo = 'A' are listed.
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

    public static Properties cargarConfiguracion(String urlWebConfig) {
        Properties prop = null;
        InputStream input = null;
        File f = null;
        try {
            String absolutePath = "";
            // A config URL takes precedence over the local file.
            if (urlWebConfig != null) {
                input = new URL(urlWebConfig).openStream();
            } else {
                // Without a URL, config.properties is looked for in the directory that holds the
                // code source of LogIn. Encoded spaces are restored in that path. Null is returned
                // when neither source yields a stream.
                absolutePath = LogIn.class.getProtectionDomain().getCodeSource().getLocation().getPath();
                absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf("/"));
                absolutePath = absolutePath.replaceAll("%20"," ");
                System.out.println(absolutePath);
                // The path uses a backslash separator.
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

    public boolean esDistribuidor(Connection conn) {
        boolean val = false;
        try {
            Statement stmt = conn.createStatement();

            ResultSet rs = stmt.executeQuery("SELECT ES_DISTRIBUIDOR from aco_empresas where id_empresa = " + FrameMain.IdEmpresa);
            // If the company row is not found, the result stays false.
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

    public String nombreTipoEstablecimiento(Connection conn, String idEmpresa) {
        String sql = "SELECT TIPO_ESTABLECIMIENTO FROM per_configuraciones WHERE ID_EMPRESA = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String tipoEstablecimiento = "";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            // If several rows match, the last one read wins; no rows returns "".
            while(rs.next()) {
                tipoEstablecimiento = rs.getString("TIPO_ESTABLECIMIENTO");
            }

        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1, "");
        }
        return tipoEstablecimiento;
    }

    /**
     * findColumn throws SQLException for an unknown label, and that exception is used here as the
     * "not present" answer.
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
     * Swing clamps a column's preferred width between its min and max. This first pass sets the
     * preferred width before the bounds reach 0. The second pass, through the header's column
     * model, sets the preferred width last, after both bounds are already 0, so the column ends
     * fully collapsed.
     */
    public void ocultarColumna(JTable tabla, int columna) {
        tabla.getColumn(tabla.getColumnName(columna)).setPreferredWidth(0);
        tabla.getColumn(tabla.getColumnName(columna)).setMaxWidth(0);
        tabla.getColumn(tabla.getColumnName(columna)).setMinWidth(0);
        tabla.getTableHeader().getColumnModel().getColumn(columna).setMaxWidth(0);
        tabla.getTableHeader().getColumnModel().getColumn(columna).setMinWidth(0);
        tabla.getTableHeader().getColumnModel().getColumn(columna).setPreferredWidth(0);
    }

    public void loadTipoCosto(Connection conn, JComboBox idCostos, String valorPredeterminado) {
        // Only rows with ESTADO = 'A' are loaded.
        String sql = "Select ID_TIPO_GASTO, DESCRIPCION From far_tipo_gasto_costo WHERE ESTADO = 'A';";
        // The empty-id placeholder is added outside the try, so it is always the first item.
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
