package Tools;

import Beans.beanAcoAsientos;
import EllaVex.beanEmpresas;
import EllaVex.beansGenericoString;
import Contabilidad.LogIn;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;

public class GeneralTools {
    /**
     * One shared message helper is used by every instance, and by the static methods too.
     */
    private static ApplicationMessages Ap= new ApplicationMessages();

    /**
     * Returns {email, new password}. Both entries stay null when no user row exists or the query
     * fails. If several rows match, the last one wins and gets a freshly generated password.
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
                  // Formatter treats a Byte as an unsigned 8-bit value, so a negative byte such as
                  // -1 becomes "ff" rather than a longer string. This keeps every byte at exactly
                  // two characters.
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
     * Keys are smtp, puerto, correo, contrasena, ssl and ttls, with ssl and ttls read from the
     * P_ssl and P_ttls columns. If the table has several rows the last one overwrites the earlier
     * ones. No rows or an error give an empty map.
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
    
    public void udpateContrasenaUsuario(Connection conn,String idUsuario,String pass) {
        String sql= "update far_usuarios set contrasena = ? where id_usuario = ?";
        PreparedStatement stmt= null;
        try {
            stmt= conn.prepareStatement(sql);
            // Indexes follow the placeholder order in the SQL (1 is contrasena, 2 is id_usuario),
            // so setting them out of order is harmless.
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


    public static boolean validarEmail(String email) {
       
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern;      
        pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
        
    }     

    
    public void loadTiposAsientos(Connection conn,JComboBox<beanAcoAsientos>  combo,int idTipoPlantilla,String idEmpresa) {
        String sql = "SELECT id_asiento as id, nombre_asiento as nombre, permitir_edicion from aco_asientos " +
                    "WHERE id_empresa = ? " + 
                    "and   id_TIPO_asiento = " + idTipoPlantilla + " " + 
                    "and   ACTIVO = 'A' " +
                    "order by nombre_asiento";
         beanAcoAsientos bean;
         try {
            // The combo is rebuilt from scratch. Index 0 is always a blank entry with id 0 that
            // allows editing, so callers can treat it as "nothing selected".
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
    
    public void loadCodigosIngreso(Connection conn,JComboBox  combo,String textoPredeterminado) {    
      
   try {
         // The combo is not cleared first, so calling this twice appends a second placeholder and
         // a second copy of every code. The placeholder's id is the empty string.
         combo.addItem(new beansGenericoString("",textoPredeterminado));
            Statement stmt= conn.createStatement();
            ResultSet rs= stmt.executeQuery("SELECT id_codigo_ingreso as id, nombre_codigo_ingreso as nombre from  "+ " aco_codigos_ingreso_renta wHERE ACTIVO = 'A' order by id_codigo_ingreso");

            while(rs.next())
            {
               // Items show "id - nombre", e.g. "101 - Salarios", but keep the bare id as their
               // key.
               combo.addItem( new beansGenericoString(rs.getString("id"),rs.getString("id") + " - " +rs.getString("nombre")));
            }     

            rs.close();
            stmt.close();

   } catch (SQLException e) {
       System.out.println(e);
   }  
   
    }
    
     public beanEmpresas LoadEmpresas(Connection conn,String idEmpresa) {      
   // With no matching company, the returned bean is empty and moneda is also left unset, because
   // it is filled only inside the loop.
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
      
     public ImageIcon[] obtenerImagenesAcowin(Connection conn) {
         
        // Slot order is 0 login, 1 principal, 2 frames, 3 reportes. Slots stay null when aco_logos
        // is empty, and only the last row's images are kept.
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
      * Returns null on any failure, including a null blob, since the resulting exception is caught
      * here.
      */
     public ImageIcon LoadImage(Blob blob) {

        ImageIcon ByteImage = null;

        try {
            InputStream input = blob.getBinaryStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] rb = new byte[100000];    //reading from the blob 
            int ch = 0;
            // read returns -1 at end of stream. The loop also stops on 0, which only a zero-length
            // buffer would produce.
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

  public List<String> getAutocompleteCheques(Connection conn,String idProveedor) {

        // Lists names typed on cheques of transaction type 3 that differ from the supplier's
        // registered name. DISTINCT keeps each alternative name once.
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
                 // JDBC column labels are case-insensitive, so the lowercase label matches
                 // NOMBRE_PROVEEDOR.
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
     
    public static double stringToDouble(JTextField jt)
    {
        // Commas are removed as thousands separators, e.g. "1,234.50" becomes 1234.5. Empty or
        // non-numeric text throws NumberFormatException.
        return new Double(jt.getText().replaceAll(",", ""));
    }
    
    /**
     * Returns true if at least one row is found. A query error is reported and yields false.
     */
    public boolean estaContabilidazaEncabezado(Connection conn,String idTransaccion,boolean esRemesa) {

        String sql = "";
        
        if(esRemesa) {
            sql = "SELECT a.id_banco\n" +
                "FROM aco_partidas_detalle a\n" +
                "WHERE a.id_remesa = ?";
    
        } else {
             // The same id is bound to both placeholders. The header counts as posted if it
             // appears either as a bank id in the detail table or as a cheque id in the header
             // table.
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
       * True as soon as the cheque has any linked document row. Errors are reported and give
       * false.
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
        // The schema name is the text after the first '/' in LogIn.localConexion, e.g.
        // "host:3306/contab" gives "contab". This split runs outside the try block, so a value
        // without '/' throws ArrayIndexOutOfBoundsException to the caller.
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
               // The query can only return fecha_iva, so the result is either "fecha_iva" or the
               // "fecha_contable" default. A failed lookup also keeps the default.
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
      
       public void habilitarCamposFicheros(JPanel panel,boolean val) {
           
          	Component[] components=panel.getComponents();

            for(Component component : components)
            {	
                // Classes are matched exactly with getClass().equals, so subclasses of these Swing
                // types are left untouched. That is why JFormattedTextField, a subclass of
                // JTextField, needs its own branch. Only direct children of the panel are visited,
                // plus text areas inside a scroll pane's viewport; nested panels are not searched.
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

}
