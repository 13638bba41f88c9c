package Tools;

import Beans.beanAcoCentrosCosto;
import Beans.beanAcoPeriodos;
import EllaVex.beanCuentasContables;
import EllaVex.beansConfigTabs;

import Contabilidad.FrameMain;
import Contabilidad.IngresarProveedor;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class GeneralTools {

    /**
     * The default ISR rate is 10%. It is per instance, so the setter changes only this object.
     */
    private double PORCENTAJE_ISR  = 0.10;
    
    //Variable con el formato para las fechas en la presentacio
    private static String formatoFechas = "yyyy/MM/dd";
    
    private static ApplicationMessages Ap = new ApplicationMessages();
    
    
    /**
     * Finds the provider whose dui or nit matches. When several rows match, the last one read
     * wins. When none matches, the employee is created as a provider. Returns "" if that creation
     * fails or on any exception.
     */
    public String obtenerCodigoProveedorEmpleado(Connection conn, String idEmpleado, String dui, String nit){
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
                // The dialog writes the new provider code into this field. It is read back once
                // the save has run.
                JTextField codigo = new JTextField();
               IngresarProveedor prov = new IngresarProveedor(new Frame(), "", false, conn, FrameMain.IdEmpresa,     codigo);
               prov.cargarDatosEmpleado(idEmpleado);
               prov.setIniciarSincronizacion(true);
               // doClick runs the save listeners on the calling thread before it returns, so the
               // code field is already filled or still empty on the next line.
               prov.getJButtonGuardar().doClick();
               // An empty field after saving means the provider was not created. The method then
               // returns "".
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
     * Null comes back unchanged, so string concatenation writes the bare word null into the SQL.
     * Any other value is wrapped in single quotes: abc becomes 'abc'.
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
        boolean band = false;
        
        try{
            // The account must belong to the current FrameMain.IdEmpresa and be active. The
            // permitir_suma check is added only when validarSiPermiteMovimiento is true.
            String sql1 = "SELECT id_cuenta from aco_cuentas where id_empresa = "+FrameMain.IdEmpresa+" " +
                    "and id_cuenta = ? "+
                    "AND ACTIVO = 'A' " +
                    (validarSiPermiteMovimiento ? "and permitir_suma = 'S'" : "");
            PreparedStatement stmt = conn.prepareStatement(sql1);
            stmt.setString(1, idCuenta);
            ResultSet rs = stmt.executeQuery();
            while(rs.next())
            {
                // Any matching row makes the account valid.
                band = true;
            }

            rs.close();
            stmt.close();
        }
        catch (SQLException e){
            System.out.println(e);
            // An SQL error is reported as an invalid account.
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
     * Commas are stripped first, so "1,234" counts as an integer. "1.5" and values outside the int
     * range return false. A null argument throws before the try.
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
     * Reads the database server's clock, not the client's. Returns "" if the query fails.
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
    * Tabs come back ordered by orden, with ties broken by id. The list is empty when nothing
    * matches or the query fails.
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
    
    public static void loadPeriodo(Connection conn, JComboBox combo, String etiquetaPredeterminada, String idEmpresa, String estado){
        try{
                boolean filtrarEstado = estado != null && !"".equals(estado);
                // Sin estado, la condicion compara la columna consigo misma y no filtra
                String sql = "SELECT id_periodo, mes_contable, "+
                             "       concat(convertirMesATexto(mes_contable), ' ', mid(mes_contable,1,4)) as mes_texto "+
                             "FROM aco_periodos WHERE id_empresa=? " +
                             "and   activo = "+(filtrarEstado ? "?" : "activo ")+" " +
                             "ORDER BY mes_contable DESC";
            
            // The combo is cleared first. A placeholder with id 0 and an empty mes_contable then
            // always sits at index 0, ahead of the periods.
            combo.removeAllItems();
            System.out.println(sql);
            beanAcoPeriodos bean = new beanAcoPeriodos();
            bean.setIdPeriodo(0);
            bean.setMesContable("");
            bean.setMesContableTexto(etiquetaPredeterminada);
            combo.addItem(bean);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            // The second parameter exists only when the query was built with the placeholder.
            // Binding it otherwise would fail.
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
     * Looks up the period in the current FrameMain.IdEmpresa only. Returns null when no row
     * matches or on an SQL error.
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
     * Uses the shared pattern from getFormatoFechas. Any formatting error, including a null date,
     * returns "".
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
     * An invalid pattern makes the SimpleDateFormat constructor throw outside the try, so that
     * exception reaches the caller. Formatting errors, including a null date, return "".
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
     * The pattern is static, so changing it affects every later call to the one-argument
     * getDateToString.
     */
    public static void setFormatoFechas(String formatoFechas) {
        GeneralTools.formatoFechas = formatoFechas;
    }
    
     /**
      * True when adding one more company would pass the limit. With limit_empresas 5, a total of 5
      * gives 6 > 5, true; a total of 4 gives false. No configuration row leaves it false, and any
      * row over the limit makes it true.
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
     
    public void loadAcoCentrosCosto(Connection conn, JComboBox IdCentroCosto, String etiquetaPredeterminada, 
    String idEmpresa){
        try{
            // The combo is not cleared, so repeated calls append a second placeholder and a second
            // copy of the list.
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
    
     public void loadAcoCuentasPorLlaveUnica(Connection conn, JComboBox IdCodigoCuenta, String etiquetaPredeterminada, 
    String idEmpresa){
        try{
            // The combo is not cleared here either. The placeholder carries an empty id. Each
            // entry shows id_cuenta and nombre_cuenta separated by a space.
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
     * Always returns a bean. It stays empty when no account matches or the query fails.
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
                // Only an exact "S" counts as allowing movement, and only an exact "Si" counts as
                // affecting ISR. Any other value, including null, gives false.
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
     * True when the account has at least one budget detail row for that company and year. False
     * when it has none or the query fails.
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
     * An ImageIcon converts directly. Any other icon is painted onto an image compatible with the
     * default screen. That call throws HeadlessException where no display exists.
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
      * Reads the whole blob into memory, then scales it to ancho by alto. Any failure, including a
      * null blob, leaves the label without an icon.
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
      * Widens each column to fit its widest rendered cell. The width never drops below the
      * column's minimum and never rises above its maximum. With no rows, every column gets its
      * minimum width.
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
                // Includes the intercell spacing. A cell preferring 60 with spacing 1 needs 61.
                int width = c.getPreferredSize().width + tabla.getIntercellSpacing().width;
                preferredWidth = Math.max(preferredWidth, width);
           
                //  We've exceeded the maximum width, no need to check other rows
           
                if (preferredWidth >= maxWidth)
                {
                    // Once capped at the maximum, later rows cannot change the result, so the scan
                    // stops.
                    preferredWidth = maxWidth;
                    break;
                }
            }
           
            tableColumn.setPreferredWidth( preferredWidth );
        }
    }

}
