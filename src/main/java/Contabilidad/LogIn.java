/*
 * Shows a login window that reads connection settings from a configuration file and checks a user
 * name and password against the far_usuarios table. The constructor resolves server, database,
 * port, user list and password into static fields. It then opens a connection only to load the
 * branding images, and closes it again. Pressing Aceptar or Enter opens a fresh connection through
 * getcon and validates the user; on success the open connection goes to SeleccionarEmpresa and the
 * window is disposed. getcon and the static getters read the settings the constructor resolved, so
 * the constructor must run first.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.Seguridad_2;

import com.mysql.jdbc.Driver;

import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class LogIn extends JFrame 
{
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JPasswordField Contrasena = new JPasswordField();
    private JTextField Usuario = new JTextField();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private Vector <String> Sucursales = new Vector();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Default login picture from Gt.imagenLogin; it is replaced when the database supplies its own
     * image at imagenes[0].
     */
    Icon splashIcon = new ImageIcon(getClass().getResource(Gt.imagenLogin));
    private JLabel jLabel5 = new JLabel();
    /**
     * Host and database joined by a slash: getcon puts the part before "/" ahead of the port and
     * the part after it as the database. The constructor overwrites it from configuration.
     */
    public static String localConexion = "localhost/lafar";
    /**
     * User names tried in order by getcon until one connects; configuration may replace this with
     * a comma-separated list.
     */
    private static  String [] userDb = {"root"};
    private static String puertoDb="3306";
  
    /**
     * Shared by every getcon call and exposed through getPassDb, so the value resolved in the
     * constructor applies to later connections too.
     */
    private static String passDb = "DB_PASSWORD_PLACEHOLDER_1";
    /**
     * Click point of the custom hand cursor, at the image's top-left corner.
     */
    private Point hotspot = new Point(0, 0);
    private Image handImage = new ImageIcon(getClass().getResource("Imagenes/hand-pointer.png")).getImage();
    /**
     * Filled from the database in the constructor and passed on to SeleccionarEmpresa. Index 0 is
     * the login picture, 2 the window icon and 3 the report image.
     */
    private ImageIcon [] imagenes;
    private Connection conn;
    private Properties prop=null;
    public LogIn(String urlWebConfig) {
        try {
            // A missing key keeps the built-in value. For example, with no servidor key and
            // basedatos=conta, localConexion becomes "localhost/conta".
            prop = GeneralTools.cargarConfiguracion(urlWebConfig);
             if(prop!=null){
            	 System.out.println("Archivo Config...");
            	 String servidor=(prop.getProperty("servidor")!=null)?prop.getProperty("servidor"):localConexion.split("/")[0];
            	 String basedatos=(prop.getProperty("basedatos")!=null)?prop.getProperty("basedatos"):localConexion.split("/")[1];
            	 ConstantesContables.setID_EMPRESA_TIPO_CONFIG((prop.getProperty("idEmpresaConfig")!=null)?prop.getProperty("idEmpresaConfig"):"1");
            	 // Known aliases map to fixed passwords; anything else is used as the password itself
            	 if ((prop.getProperty("password")!=null)){
            		 if(prop.getProperty("password").equals("wings"))
            			 passDb="DB_PASSWORD_PLACEHOLDER_1";
            		 else if(prop.getProperty("password").equals("texaco"))
            			 passDb="DB_PASSWORD_PLACEHOLDER_2";
            		 else if(prop.getProperty("password").equals("wingserp"))
            			 passDb="DB_PASSWORD_PLACEHOLDER_3";
            		 else if(prop.getProperty("password").equals("contaclientea"))
							passDb="DB_PASSWORD_PLACEHOLDER_4";
            		 else if(prop.getProperty("password").equals("clienteb"))
            			 passDb="DB_PASSWORD_PLACEHOLDER_5";
            		 else
						passDb=prop.getProperty("password");
            	 }
            	 
				 // A property named after this host overrides the server
				 if((prop.getProperty(InetAddress.getLocalHost().getHostName())!=null)){
					 // Checked after servidor, so a key equal to this machine's host name wins and
					 // one shared file can point each workstation at its own server.
					 servidor=prop.getProperty(InetAddress.getLocalHost().getHostName());
				 }
				 
				
            	 localConexion=servidor+"/"+basedatos;
            	 // For example, user=a,b gives {"a","b"}, and getcon tries a before b.
            	 if(prop.getProperty("user")!=null)
                 	userDb=prop.getProperty("user").split(",");
            	 
            	 
                   	
                   
					if(prop.getProperty("puerto")!=null)
					{
						puertoDb=prop.getProperty("puerto");
					}				  
			
			}

             
			// This connection serves only the image lookup below and is closed at the end. getcon
			// returns null if every user fails.
			conn = getcon(localConexion);
           
            // jbInit sets splashIcon on jLabel1. The lines below replace it only when the database
            // returns a login picture.
            jbInit();
            Usuario.grabFocus();
            jLabel5.setCursor(getToolkit().createCustomCursor( handImage , hotspot, "My Cursor"));
            imagenes=Gt.obtenerImagenesAcowin(conn);
            if(imagenes[2]!=null)
            	GeneralTools.iconoAcowin=imagenes[2].getImage();
            if(imagenes[3]!=null)
            	GeneralTools.imagenReportes=imagenes[3];
            if(imagenes[0]==null)
            	jLabel1.setIcon(splashIcon);
            else
            	jLabel1.setIcon(imagenes[0]);
            setIconImage(GeneralTools.iconoAcowin);
            // If any earlier step throws, this close is skipped and the catch only prints the
            // trace, leaving the window with whatever had been set up.
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        getContentPane().setLayout( xYLayout1 );
        setTitle("Sistema de Contabilidad");

        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        // XYLayout places every component at absolute coordinates, so the frame size is fixed to
        // match.
        xYLayout1.setWidth(569);
        xYLayout1.setHeight(392);
        setSize(569,392);
      
        jLabel3.setText("Usuario:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Contrase\u00f1a:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Contrasena.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Usuario.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Usuario.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jTextField1_actionPerformed(e);
                }
            });
        jButton1.setText("Aceptar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jLabel1.setIcon(splashIcon);
        jLabel1.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
        getContentPane().add(jLabel5,  new XYConstraints(360, 300, 180, 15));
        getContentPane().add(Usuario,  new XYConstraints(360, 215, 180, 20));
        getContentPane().add(jLabel4,  new XYConstraints(285, 245, 95, 15));
        getContentPane().add(Contrasena,  new XYConstraints(360, 240, 180, 20));
        getContentPane().add(jLabel3,  new XYConstraints(285, 220, 95, 15));
        getContentPane().add(jButton1,  new XYConstraints(360, 265, 180, 25));
        // Added last, so Swing paints this large picture beneath the fields added before it, which
        // stay visible on top.
        getContentPane().add(jLabel1, new XYConstraints(5, 5, 550, 350));
        JRootPane rootPane = getRootPane();
        // Pressing Enter in either field triggers the same login handler as clicking Aceptar.
        rootPane.setDefaultButton(jButton1);
        jLabel5.setText("<html><font><u>Olvide mi Contrase\u00f1a</u></font></html>");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					jLabel5_mouseClicked(e);
				}
			});
    }
    
    

    private void jTextField1_actionPerformed(ActionEvent e) {
       
    }

    /**
     * Validates the typed credentials over a new connection. The connection is closed on
     * rejection, or kept open and handed to the company selection window on success.
     */
    private void jButton1_actionPerformed(ActionEvent e) 
    {
        // This local shadows the field of the same name.
        ApplicationMessages Ap = new ApplicationMessages();
        Seguridad_2 ww = new Seguridad_2();
        
   
        // A new connection is opened on each attempt, so a network failure at startup does not
        // block later tries.
        Connection conn=getcon(localConexion);
       
        if (conn!=null)
           {
           if (!ValidateUser(conn))
              {
               Ap.GetMessage("El usuario Ingresado no es Valido !!!",2,"Mensaje");
               try
                  {
                   // Closed only on rejection. On success SeleccionarEmpresa receives the
                   // still-open connection and takes it over.
                   conn.close();
                  } catch (Exception e1) {}
               return;
              } else {
                        SeleccionarEmpresa fs = new SeleccionarEmpresa(conn,"","","",true,Usuario.getText(),imagenes);
            	        fs.setVisible(true);
            	        // dispose does not fire windowClosing, so the application keeps running in
            	        // the new window.
            	        dispose();
                     }
           } else Ap.GetMessage("Error de Conexion, Posibles problemas:\n\n"+
                                "1) Revise que el cable de red este conectado, si la base no esta en su equipo.\n"+
                                "2) Revise las conexiones de unidad de red, esto se hace ingresando a la unidad donde esta la Base de datos.\n"+
                                "3) Revise que el servidor este encendido y con el cable de red conectado.\n"+
                                "4) Reinicie su equipo."
                ,1,"Error");
    }

    /**
     * Returns true when at least one active user ('A') matches both the id and the stored
     * password.
     */
    private boolean ValidateUser(Connection conn)
    {
        boolean band = false;
        String sql="";

        try
        {
            sql = "SELECT * FROM far_usuarios WHERE id_USUARIO = ? AND contrasena = ? and activo = 'A'";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Usuario.getText());
            // The password chars go through GeneralTools.ConvertPassword first, so the contrasena
            // column is compared in that converted form, not as typed.
            stmt.setString(2, GeneralTools.ConvertPassword(Contrasena.getPassword()));
            ResultSet rs = stmt.executeQuery();

            // Any number of matching rows gives true; duplicates make no difference.
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        }
        catch (SQLException e)
        {
            // An SQL error leaves band false, so the user sees the same "not valid" message as for
            // wrong credentials.
            System.out.println(e);
        }
        return band;
    }

    public static String getLocalConexion()
    {
        return localConexion;
    }

    public static String getPassDb()
    {
        return passDb;
    }
    
    // Tries each configured user in turn until a connection succeeds
    public static Connection getcon(String ip)
    {
    	// Stays null if every user fails or userDb is empty; callers test for null.
    	Connection conn=null;
    	// An ip without "/" makes ipConexion[1] throw ArrayIndexOutOfBoundsException, which the
    	// SQLException catch does not handle.
    	String ipConexion[]=ip.split("/");
    	for (int i = 0; i <userDb.length; i++) {
    		System.out.println("Conectando a...:"+ip+" usuario: "+userDb[i]+", Puerto: "+puertoDb);
            try {
                DriverManager.registerDriver(new Driver());
                // connectTimeout=2500 bounds each attempt in milliseconds. With two configured
                // users and the server down, about 5 seconds pass before null is returned.
                conn =DriverManager.getConnection("jdbc:mysql://"+ipConexion[0]+":"+puertoDb+"/"+ipConexion[1]+
                		"?connectTimeout=2500&"+
                		"autoReconnect=true&"+ 
                		"failOverReadOnly=false&"+ 
                		"maxReconnects=2&" +
                		"noAccessToProcedureBodies=true&" +
                		"interactiveTimeout=600000&"+
                		"useSSL=false",
                                                    userDb[i], passDb);
                // Applied to every new connection. If it throws SQLException, conn is already
                // assigned, so the loop still stops on that connection.
                GeneralTools.setSqlMode(conn);
            } catch (SQLException e) {
            	System.out.println(e.getErrorCode());
                System.out.println("error al tratar de conectarse"+e);

            }
            if(conn!=null)
            	break;
		}
    	return conn;

    }

    private void this_windowClosing(WindowEvent e) 
    {
       // Closing the login window ends the whole JVM.
       System.exit(0);
    }

	private void jLabel5_mouseClicked(MouseEvent e) {
		// Opens the password reset window and leaves the login window open behind it.
		ReestablecerContrasena rees=new ReestablecerContrasena();
		rees.setVisible(true);
	}
}
