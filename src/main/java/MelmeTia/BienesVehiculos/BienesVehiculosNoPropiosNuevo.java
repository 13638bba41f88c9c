/*
 * Swing window that creates or edits one vehicle asset and its picture. The constructor builds the
 * form, fills the fuel-type combo and, when idMelmeTia is not empty, copies the stored row into
 * the fields. A picture the user picks is kept in bytesImagen until the save button runs
 * jButton1_actionPerformed. That handler checks the required fields, then calls Guardar, which
 * writes a bean inside one GeneralTools transaction on the shared FrameMain connection, closes the
 * window and refreshes the parent list. idMelmeTia and bytesImagen are the state these steps
 * share, and Guardar changes idMelmeTia only after a commit succeeds.
 */
package MelmeTia.BienesVehiculos;

import Beans.beanBienesVehiculosNoPropios;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window for creating or editing one vehicle record of the "no propios" kind. An empty
 * idMelmeTia means a new record. Any other value loads that asset for update.
 */
public class BienesVehiculosNoPropiosNuevo extends JFrame
{
	/**
	 * Guardar stores the text exactly as the picker shows it, in the yyyy/MM/dd pattern given
	 * here, and LoadMelmeTia writes the database text back into it unchanged.
	 */
	private JPanelDatePicker fechaIncorporacion = new JPanelDatePicker("yyyy/MM/dd");
	protected JButton btnIngresar = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel11 = new JLabel();
	private JPanel jPanel1 = new JPanel();
	/**
	 * The empty string is the "new record" marker tested by Guardar and the constructor. After a
	 * successful insert it holds the generated id, so later uses of this window treat the record
	 * as existing.
	 */
	private String idMelmeTia = "";
	private JFrame Ventana = new JFrame();
	private JButton btnCancelar = new JButton();
	private JLabel jLabel113 = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private JLabel imagenFoto = new JLabel();
	/**
	 * Starts as an empty array, so a record saved without a picture sends an empty image stream.
	 * It is replaced by the bytes of a chosen file or of the stored blob. Every update resends it,
	 * so a loaded picture is kept when the user picks nothing new.
	 */
	private byte[] bytesImagen = new byte[0];
	private JButton btnImagen = new JButton();
	/**
	 * A leading slash makes Class.getResource search from the classpath root. A missing file makes
	 * getResource return null, and ImageIcon then throws during field initialisation, before the
	 * constructor's try block runs.
	 */
	Icon Ok = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/check2.png"));
	Icon Cerrar = new ImageIcon(getClass().getResource("/Ficheros/Imagenes/delete2.png"));
	/**
	 * Without a leading slash the path is resolved relative to this class's package, in an
	 * Imagenes folder beside the class.
	 */
	private Icon camara = new ImageIcon(getClass().getResource("Imagenes/camera.png"));
	private Icon noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.png"));
	Icon codigobarra = new ImageIcon(this.getClass().getResource("Imagenes/barcode.png"));
	private GeneralTools Gt = new GeneralTools();
	private Activo_Tools At = new Activo_Tools();
	private ApplicationMessages Ap = new ApplicationMessages();
	/**
	 * Stays null when the window was opened without an administrator frame. It is used only to
	 * reload that frame's table after saving.
	 */
	private BienesVehiculosNoPropiosAdministrador parent = null;
	private JLabel jLabel20 = new JLabel();
	private JTextField idResponsable = new JTextField();
	private Connection conn;
	private String idClasificacionBien;
	private JTextField anoVehiculo = new JTextField();
	private JLabel lblanoVehiculo = new JLabel();
	private JLabel lblnoMotor = new JLabel();
	private JTextField noMotor = new JTextField();
	private JTextField noChasis = new JTextField();
	private JLabel lblnoPlaca = new JLabel();
	private JLabel lblnoChasis = new JLabel();
	private JPanel jPanel7 = new JPanel();
	private JTextField fechaModificacion = new JTextField();
	private JLabel lblfechaModificacion = new JLabel();
	private JLabel lblidUsuarioMod = new JLabel();
	private JTextField idUsuarioMod = new JTextField();
	private JTextField fechaCreacion = new JTextField();
	private JLabel lblfechaCreacion = new JLabel();
	private JLabel lblidUsuarioCreacion = new JLabel();
	private JTextField idUsuarioCreacion = new JTextField();
	private JTextField noPlaca = new JTextField();
	private JTextField noEquipo = new JTextField();
	private JLabel lblnoEquipo = new JLabel();
	private JLabel lblcapacidad = new JLabel();
	private JTextField capacidad = new JTextField();
	/**
	 * Guardar casts the selected item to beansGenericoString and parses its id as an int, so every
	 * item except the rejected index 0 must be of that type with a numeric id.
	 */
	private JComboBox idTipoCombustible = new JComboBox();
	private JLabel lblidTipoCombustible = new JLabel();
	private JTextField txtSerie = new JTextField();
	private JTextField txtColor = new JTextField();
	private JLabel jLabel5 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JTextField txtMarca = new JTextField();
	private JTextField txtModelo = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JToolBar jToolBar1 = new JToolBar();
	
	/**
	 * parent may be null. If it is not null it must be a BienesVehiculosNoPropiosAdministrador, or
	 * the cast throws and the catch only prints it. idMelmeTia must not be null, because equals
	 * is called on it. The combo is filled before LoadMelmeTia so that the stored fuel type can
	 * be selected from it.
	 */
	public BienesVehiculosNoPropiosNuevo(Frame parent, Connection conn, String idClasificacionBien, String idMelmeTia)
	{
		try
		{
			if ( parent != null )
				this.parent = (BienesVehiculosNoPropiosAdministrador)parent;
			this.idMelmeTia = idMelmeTia;
			this.idClasificacionBien = idClasificacionBien;
			this.conn = conn;
			jbInit();
			At.loadIdTipoCombustible(conn,idTipoCombustible,"-- Elija --");
			// Runs after jbInit has set the 884x442 size, so the centring works with the real
			// dimensions.
			Gt.centerFrame(this);
			this.setIconImage(Gt.iconoAcowin);
			if ( !idMelmeTia.equals("") )
				LoadMelmeTia();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception
	{
		// With no layout manager, each component on the content pane appears only where its
		// setBounds places it. A component added without bounds has zero size and stays invisible.
		this.getContentPane().setLayout( null );
		this.setSize(new Dimension(884, 442));
		this.setTitle( "Vehiculos no propios" );
		this.setFont( new Font( "Verdana", Font.PLAIN, 11 ) );
		this.setBackground(new Color(165,198,255));
		this.addWindowListener( 		
			new WindowAdapter() 
			{
				public void windowClosing(WindowEvent e) 
				{
					this_windowClosing(e);
				}            
			} 
		);
		btnIngresar.setText( "Guardar" );
		btnIngresar.setBounds( new Rectangle( 330, 335, 70, 65 ) );
		btnIngresar.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		btnIngresar.setIcon( Ok );
		btnIngresar.setHorizontalTextPosition( SwingConstants.CENTER );
		btnIngresar.setVerticalTextPosition( SwingConstants.BOTTOM );
		btnIngresar.setMargin( new Insets( 1, 2, 1, 2 ) );
		btnIngresar.addActionListener( 
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					jButton1_actionPerformed( e );
				}
			}
		);
		btnCancelar.setText( "Cancelar" );
		btnCancelar.setBounds( new Rectangle( 405, 335, 70, 65 ) );
		btnCancelar.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		btnCancelar.setIcon( Cerrar );
		btnCancelar.setMargin( new Insets( 1, 2, 1, 2 ) );
		btnCancelar.setHorizontalTextPosition( SwingConstants.CENTER );
		btnCancelar.setVerticalTextPosition( SwingConstants.BOTTOM );
		btnCancelar.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					jButton2_actionPerformed( e );
				}
			}
		);
		jPanel1.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
		// Components in this tab are positioned by the XYConstraints passed to add below, which
		// give x, y, width and height inside the panel.
		jPanel1.setLayout( xYLayout1 );
		jLabel113.setText( "Campos Obligatorios" );
		jLabel113.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
		jLabel113.setBounds( new Rectangle( 35, 340, 285, 15 ) );
		jPanel2.setBorder( BorderFactory.createLineBorder( Color.black, 1 ) );
		// The small panel uses the same light blue as the mandatory inputs and sits next to the
		// "Campos Obligatorios" label. It works as the legend for that colour.
		jPanel2.setBackground( new Color( 165, 198, 255 ) );
		jPanel2.setBounds( new Rectangle( 5, 335, 25, 20 ) );
		imagenFoto.setBorder( BorderFactory.createLineBorder( Color.black, 1 ) );
		imagenFoto.setIcon( noImagen );
		imagenFoto.setHorizontalAlignment( SwingConstants.CENTER );
		// These fixed 320x295 bounds give the label its width and height before the window is
		// shown. jButton6_actionPerformed and LoadMelmeTia scale pictures to that size.
		imagenFoto.setBounds( new Rectangle( 5, 5, 320, 295 ) );
		btnImagen.setText( "   Imagen" );
		btnImagen.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		btnImagen.setIcon( camara );
		btnImagen.setBounds( new Rectangle( 5, 305, 320, 25 ) );
		btnImagen.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					jButton6_actionPerformed( e );
				}
			}
		);
		jLabel11.setText( "F. Incorporacion:" );
		jLabel11.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jLabel20.setBounds( new Rectangle( 480, 335, 390, 65 ) );
		jLabel20.setBorder( BorderFactory.createLineBorder( SystemColor.windowText, 1 ) );
		anoVehiculo.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		// The light-blue background marks an input that jButton1_actionPerformed requires. Year,
		// engine, chassis, plate, capacity, fuel and incorporation date all use it.
		anoVehiculo.setBackground( new Color( 165, 198, 255 ) );
		lblanoVehiculo.setText( "A\u00f1o:" );
		lblanoVehiculo.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		lblnoMotor.setText( "No.Motor:" );
		lblnoMotor.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		noMotor.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		noMotor.setBackground( new Color( 165, 198, 255 ) );
		noChasis.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		noChasis.setBackground( new Color( 165, 198, 255 ) );
		lblnoPlaca.setText( "No.Placa:" );
		lblnoPlaca.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		lblnoChasis.setText( "No.Chasis:" );
		lblnoChasis.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jPanel7.setBounds( new Rectangle( 10, 335, 315, 120 ) );
		jPanel7.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
		fechaModificacion.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		// The four audit fields are read-only here and are not sent by Guardar.
		fechaModificacion.setEditable( false );
		lblfechaModificacion.setText( "Fecha Mod.:" );
		lblfechaModificacion.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		lblidUsuarioMod.setText( "Usuario Mod.:" );
		lblidUsuarioMod.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		idUsuarioMod.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		idUsuarioMod.setEditable( false );
		fechaCreacion.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		fechaCreacion.setEditable( false );
		lblfechaCreacion.setText( "Fecha Creacion:" );
		lblfechaCreacion.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		lblidUsuarioCreacion.setText( "Usuario Creacion:" );
		lblidUsuarioCreacion.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		idUsuarioCreacion.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		idUsuarioCreacion.setEditable( false );
		noPlaca.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		noPlaca.setBackground( new Color( 165, 198, 255 ) );
		// The equipment number keeps the default background and is not checked before saving, so
		// it may be stored empty.
		noEquipo.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		lblnoEquipo.setText( "No.Equipo:" );
		lblnoEquipo.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		lblcapacidad.setText( "Capacidad:" );
		lblcapacidad.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		capacidad.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		capacidad.setBackground( new Color( 165, 198, 255 ) );
		idTipoCombustible.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		idTipoCombustible.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		idTipoCombustible.setBackground( new Color( 165, 198, 255 ) );
		lblidTipoCombustible.setText( "Tipo Combustible:" );
		lblidTipoCombustible.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		txtSerie.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		txtColor.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jLabel5.setText( "Color:" );
		jLabel5.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jLabel3.setText( "Serie:" );
		jLabel3.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		txtMarca.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		txtModelo.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jLabel4.setText( "Modelo:" );
		jLabel4.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jLabel2.setText( "Marca:" );
		jLabel2.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jTabbedPane1.setBounds( new Rectangle( 330, 5, 540, 325 ) );
		jTabbedPane1.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jPanel1.add( jToolBar1, new XYConstraints( 388, 118, -1, -1 ) );
		jPanel1.add( jLabel2, new XYConstraints( 3, 13, 45, 15 ) );
		jPanel1.add( jLabel4, new XYConstraints( 3, 38, 75, 15 ) );
		jPanel1.add( txtModelo, new XYConstraints( 108, 33, 150, 20 ) );
		jPanel1.add( txtMarca, new XYConstraints( 108, 8, 150, 20 ) );
		jPanel1.add( jLabel3, new XYConstraints( 263, 13, 45, 15 ) );
		jPanel1.add( jLabel5, new XYConstraints( 263, 38, 45, 15 ) );
		jPanel1.add( txtColor, new XYConstraints( 368, 33, 155, 20 ) );
		jPanel1.add( txtSerie, new XYConstraints( 368, 8, 155, 20 ) );
		jPanel1.add( lblidTipoCombustible, new XYConstraints( 263, 113, 145, 15 ) );
		jPanel1.add( idTipoCombustible, new XYConstraints( 368, 108, 125, 20 ) );
		jPanel1.add( capacidad, new XYConstraints( 108, 133, 125, 20 ) );
		jPanel1.add( lblcapacidad, new XYConstraints( 3, 138, 80, 15 ) );
		jPanel1.add( lblnoEquipo, new XYConstraints( 263, 138, 80, 15 ) );
		jPanel1.add( noEquipo, new XYConstraints( 368, 133, 125, 20 ) );
		jPanel1.add( noPlaca, new XYConstraints( 368, 58, 125, 20 ) );
		jPanel1.add( fechaIncorporacion, new XYConstraints( 108, 58, 105, 20 ) );
		jPanel1.add( jLabel11, new XYConstraints( 3, 58, 105, 25 ) );
		jPanel1.add( lblnoChasis, new XYConstraints( 3, 88, 95, 15 ) );
		jPanel1.add( lblnoPlaca, new XYConstraints( 263, 63, 80, 15 ) );
		jPanel1.add( noChasis, new XYConstraints( 108, 83, 145, 20 ) );
		jPanel1.add( noMotor, new XYConstraints( 368, 83, 125, 20 ) );
		jPanel1.add( lblnoMotor, new XYConstraints( 263, 88, 80, 15 ) );
		jPanel1.add( lblanoVehiculo, new XYConstraints( 3, 113, 80, 15 ) );
		jPanel1.add( anoVehiculo, new XYConstraints( 108, 108, 105, 20 ) );
		jPanel1.add( idUsuarioCreacion, new XYConstraints( 108, 158, 125, 20 ) );
		jPanel1.add( lblfechaModificacion, new XYConstraints( 3, 243, 80, 15 ) );
		jPanel1.add( fechaModificacion, new XYConstraints( 108, 233, 180, 20 ) );
		jPanel1.add( idUsuarioMod, new XYConstraints( 108, 208, 125, 20 ) );
		jPanel1.add( lblidUsuarioMod, new XYConstraints( 3, 213, 80, 15 ) );
		jPanel1.add( lblfechaCreacion, new XYConstraints( 3, 188, 110, 15 ) );
		jPanel1.add( fechaCreacion, new XYConstraints( 108, 183, 180, 20 ) );
		jPanel1.add( lblidUsuarioCreacion, new XYConstraints( 3, 163, 115, 15 ) );
		this.getContentPane().add( jLabel20, null );
		this.getContentPane().add( jTabbedPane1, null );
		this.getContentPane().add( btnCancelar, null );
		this.getContentPane().add( btnIngresar, null );
		this.getContentPane().add( jLabel113, null );
		this.getContentPane().add( jPanel2, null );
		jTabbedPane1.addTab( " Generales", jPanel1 );
		this.getContentPane().add( imagenFoto, null );
		this.getContentPane().add( btnImagen, null );
		fechaIncorporacion.setTextFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		fechaIncorporacion.setLabelPreferedSize( new Dimension( 0, 0 ) );
		fechaIncorporacion.setToolTipText( "Formato (yyyy/mm/dd)" );
		// Because the text cannot be typed, the date can only come from the picker or from
		// LoadMelmeTia. That keeps it in the picker's format.
		fechaIncorporacion.setTextFieldEditable( false );
		fechaIncorporacion.setBackground( new Color( 165, 198, 255 ) );
	}
	/*SE GUARDAN LOS DATOS*/
	public boolean Guardar()
	{
		// For an existing record this stays idMelmeTia. For a new one it is replaced by the
		// generated id before the insert.
		String nuevoId = idMelmeTia;
		try
        {
			// Every path out of the try either reaches COMMIT or passes through a catch that calls
			// ROLLBACK, so the transaction is never left open.
			GeneralTools.START_TRANSACTION();
			// Copies the current picture bytes into a fresh stream for the bean. An empty
			// bytesImagen gives a stream that reads nothing.
			ByteArrayOutputStream buffer_img = new ByteArrayOutputStream();
			buffer_img.write(bytesImagen);
			byte[] bytes = buffer_img.toByteArray();
		    InputStream in = new ByteArrayInputStream( bytes );
			beanBienesVehiculosNoPropios bean = new beanBienesVehiculosNoPropios();
			bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
			bean.setMarca(txtMarca.getText());
			bean.setSerie(txtSerie.getText());
			bean.setModelo(txtModelo.getText());
			bean.setColor(txtColor.getText());
			bean.setFechaIncorporacion(fechaIncorporacion.getText());
			bean.setImagen(in);
			bean.setNoPlaca(noPlaca.getText());
			bean.setNoChasis(noChasis.getText());
			bean.setNoMotor(noMotor.getText());
			// Year and capacity must be plain integers. "2015" parses, but "20l5" throws
			// NumberFormatException, which the last catch turns into a rollback, a message and a
			// false result.
			bean.setAnoVehiculo(Integer.parseInt(anoVehiculo.getText()));
			bean.setIdTipoCombustible(Integer.parseInt(((beansGenericoString)idTipoCombustible.getSelectedItem()).getId()));
			bean.setCapacidad(Integer.parseInt(capacidad.getText()));
			bean.setNoEquipo(noEquipo.getText());
			if ( idMelmeTia.equals("") ) 
			{
				// The new id comes from Gt.loadMaxIdMelmeTia. If another record takes the same id
				// before the insert, the database raises the duplicate-key error handled below.
				nuevoId = Gt.loadMaxIdMelmeTia();
				bean.setIdMelmeTia(Integer.parseInt(nuevoId));
				bean.insert(FrameMain.conn, FrameMain.IdUsuario);
			} 
			else 
			{
				bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));
				bean.update(FrameMain.conn, FrameMain.IdUsuario);
			}
			GeneralTools.COMMIT();
			// Assigned only after the commit. A failed insert therefore leaves idMelmeTia empty,
			// and the retry below still takes the insert branch.
			idMelmeTia = nuevoId;
			// On success the window closes itself. On any failure it stays open with the entered
			// data so the user can correct it.
			dispose();
		}
		catch ( SQLException e )
		{
			// 1062 is MySQL's duplicate-entry code. Any other SQL error rolls back, shows the
			// message and ends the save.
			if ( e.getErrorCode() != 1062 )
		    {
				GeneralTools.ROLLBACK();
				Ap.GetMessage(e.toString(),1,"");
				return false;
		    }
			/*CLAVE DUPLICADA (1062): SE REINTENTA CON UN NUEVO ID*/
			GeneralTools.ROLLBACK();
			Ap.GetMessage(e.toString(), 1, "");
			// A duplicate key on an update is not retried, because the id cannot change there.
			if ( !idMelmeTia.equals("") )
				return false;
			// For a new record the whole save runs again. That call requests a fresh id and
			// rebuilds the bean from the current fields.
			return Guardar();
        } 
		catch ( Exception e ) 
		{
			GeneralTools.ROLLBACK();
			Ap.GetMessage(e.toString(), 1, "");
			return false; 
        }
		return true;
	}
	private void EliminarDepreciacionMelmeTia(String idMelmeTia)
	{
		try
		{
			// Removes every depreciation row of the given asset. The id is joined into the SQL
			// text, so it must be numeric text.
			String sql = "DELETE FROM af_activos_fijos_depreciaciones WHERE ID_ACTIVO_FIJO=" + idMelmeTia;
			Statement stmt = FrameMain.conn.createStatement();
			stmt.executeUpdate(sql);
			stmt.close();
		}
		catch( SQLException e )
		{
			// Errors are only reported. No transaction call is made here, so the caller's
			// transaction state is unchanged.
			FrameMain.Ap.GetMessage( "Se produjo un Error:\n" + e, 1, "Error de Base de Datos" );
		}
	}
	/**
	 * Fills the form from af_activos_fijos. idMelmeTia is pasted into the SQL, so it must be
	 * numeric text. If several rows match, the values of the last one remain. If none match, the
	 * fields stay as jbInit left them. Errors are only printed to the console.
	 */
	private void LoadMelmeTia()
	{
		try
		{
			Statement stmt = FrameMain.conn.createStatement();
			String sql = "SELECT a.codigo,a.id_empresa,a.descripcion,a.id_cuenta,a.marca,a.serie," + 
                         "a.modelo,a.color,a.id_sucursal,a.id_clase_empleado,a.id_responsable,a.fecha_adquisicion," + 
                         "a.fecha_incorporacion,a.fecha_baja,a.id_forma_adquisicion," + 
                         "a.id_forma_pago,a.folio,a.id_estado_bien,a.no_orden_compra,a.num_documento,a.id_tipo_bien," + 
                         "a.valor_adquisicion,a.valor_a_depreciar,a.vida_util,a.imagen,a.porcentaje, a.id_proveedor, a.id_especifico_gasto, " + 
                         "a.no_placa, a.no_chasis, a.no_motor, a.ano_vehiculo, a.id_tipo_combustible, a.capacidad, a.en_calidad," + 
                         "a.no_equipo, a.id_fuente_financiamiento, a.id_linea_presupuesto " + 
                         "FROM af_activos_fijos a " + 
                         "WHERE a.id_activo_fijo = " + idMelmeTia;
            System.out.println(sql);
			ResultSet rs = stmt.executeQuery( sql );
			// Each row overwrites the fields, so with several matches the values of the last row
			// remain visible.
			while (rs.next())
			{
				txtColor.setText(rs.getString("color"));
				txtMarca.setText(rs.getString("marca"));
				txtModelo.setText(rs.getString("modelo"));
				txtSerie.setText(rs.getString("serie"));
				fechaIncorporacion.setText(rs.getString("fecha_incorporacion"));
				noPlaca.setText(rs.getString("NO_PLACA"));
				noChasis.setText(rs.getString("NO_CHASIS"));
				noMotor.setText(rs.getString("NO_MOTOR"));
				anoVehiculo.setText(rs.getString("ANO_VEHICULO"));
				// JComboBox selects an item only when one in its list equals this new object.
				// Otherwise the current selection, normally the placeholder, stays.
				idTipoCombustible.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_COMBUSTIBLE"),""));
				capacidad.setText(rs.getString("CAPACIDAD"));
				noEquipo.setText(rs.getString("NO_EQUIPO"));
				if (rs.getBlob("imagen") != null)
				{
					// Blob positions start at 1, so getBytes(1, length) reads the whole picture.
					// The length is cast to int, which limits the blob to the int range.
					bytesImagen = rs.getBlob("imagen").getBytes(1, (int)rs.getBlob("imagen").length());
					// The stored picture is drawn at the label's fixed 320x295 size through
					// Gt.LoadImage.
					Gt.LoadImage(rs.getBlob("imagen"), imagenFoto, imagenFoto.getWidth(), imagenFoto.getHeight());
				}
				else
					imagenFoto.setIcon(noImagen);
			}
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
			System.out.println(e);
			// Disabling the save button after a failed load keeps a half-filled form from being
			// written over the stored record.
			btnIngresar.setEnabled(false);
			FrameMain.Ap.GetMessage(e.toString(), 1, "");
		}
	}
	private void jButton1_actionPerformed(ActionEvent e)
	{
		// Checks run in a fixed order and only the first missing value is reported. Only empty
		// text is rejected, so a field holding just spaces passes and reaches the integer parsing
		// in Guardar.
		if ( fechaIncorporacion.getText().length() == 0 )
		{
			FrameMain.Ap.GetMessage( "Debe seleccionar la fecha de incorporacion.", 3, "Mensaje de Sistema" );
			return;
		}
		else if ( noPlaca.getText().length() == 0 )
		{
			FrameMain.Ap.GetMessage( "Debe digitar el no. de placa.", 3, "Mensaje de Sistema" );
			return;
		}
		else if ( anoVehiculo.getText().length() == 0 )
		{
			FrameMain.Ap.GetMessage( "Debe digitar el a\u00f1o de vehiculo", 3, "Mensaje de Sistema" );
			return;
		}
		else if ( idTipoCombustible.getSelectedIndex() == 0 )
		{
			FrameMain.Ap.GetMessage( "Debe seleccionar el tipo de combustible.", 3, "Mensaje de Sistema" );
			return;
		}
		else if ( capacidad.getText().length() == 0 )
		{
			FrameMain.Ap.GetMessage( "Debe digitar la capacidad.", 3, "Mensaje de Sistema" );
			return;
		}
		else if ( noMotor.getText().length() == 0 )
		{
			FrameMain.Ap.GetMessage( "Debe digitar el numero de motor.", 3, "Mensaje de Sistema" );
			return;
		}
		else if ( noMotor.getText().length() == 0 )
		{
			FrameMain.Ap.GetMessage( "Debe digitar el numero de motor.", 3, "Mensaje de Sistema" );
			return;
		}
		else if ( noChasis.getText().length() == 0 )
		{
			FrameMain.Ap.GetMessage( "Debe digitar el numero de chasis.", 3, "Mensaje de Sistema" );
			return;
		}
		// Guardar reports its own errors. Its boolean result is not checked here, so the parent
		// reload below runs whether or not the save worked.
		Guardar();
		try
		{
			// With no administrator frame, parent is null. The NullPointerException this raises is
			// absorbed by the empty catch.
			parent.LoadTable();
		}
		catch ( Exception error )
		{        		
		}
	}
	private void jButton2_actionPerformed(ActionEvent e)
	{
		// Closes the window without saving. Any picture chosen but not yet saved is discarded with
		// it.
		this.dispose();
	}
	private void jButton6_actionPerformed(ActionEvent e)
	{
		try
		{
		    JFileChooser jfc = new JFileChooser();  
		    GeneralTools Gtools = new GeneralTools();
		    int seleccion = jfc.showOpenDialog(this);
		    File f = jfc.getSelectedFile();
		    // The file is read in 127-byte chunks until read returns -1. For example, a 300-byte
		    // file arrives as 127, 127 and 46 bytes.
		    byte[] ByteImagen = new byte[127];
		    String RealPath = "";
		    // Cancelling the chooser normally leaves no selected file, so the method returns and
		    // the previous picture and bytes stay.
		    if ( f == null )
		    	return;
		    RealPath = f.getAbsolutePath();
		    FileInputStream tipoArchivo = new FileInputStream(f);
		    InputStream is = new FileInputStream(f);
		    ByteArrayOutputStream leido = new ByteArrayOutputStream();
		    int leidos;
		    while ( (leidos = is.read( ByteImagen )) != -1 )
		    	leido.write( ByteImagen, 0, leidos );
		    is.close();
		    // The new bytes replace the previous picture in memory only. They reach the database
		    // on the next Guardar.
		    bytesImagen = leido.toByteArray();
		    String azDato = f.getAbsolutePath();
		    ImageIcon ImagenFigura = new ImageIcon(f.getAbsolutePath());		    
		    // Hint 0 names no algorithm, so the default one scales. The picture is stretched to the label's fixed size
		    // without keeping its aspect ratio.
		    imagenFoto.setIcon(new ImageIcon(ImagenFigura.getImage().getScaledInstance(imagenFoto.getWidth(), imagenFoto.getHeight(), 0)));
		}
		catch ( Exception ex ) 
		{
		 	System.out.println( ex );
		}
	}
	private void this_windowClosing(WindowEvent e)
	{
	}
	private void botonRecalcular_actionPerformed(ActionEvent e)
	{
		// The condition 7 = 7 is always true, so the query returns every asset row.
		String sql = "select * from af_activos_fijos where 7 = 7";
		String fechaDespuesAnos = "";
		int diasDiff = 0;
		double depDiaria = 0.0;
		try
		{
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			Statement stmtUpdate = FrameMain.conn.createStatement();
			ResultSet rs = stmt.executeQuery();
			while ( rs.next() )
			{
				fechaDespuesAnos = Gt.ObtenerFechaAnos(rs.getString("fecha_incorporacion"), rs.getDouble("vida_util"), FrameMain.conn);
				// Adding 1 counts both end dates. For example, if ObtenerFechaMayor returns 3649
				// days between incorporation and the end of the useful life, diasDiff is 3650.
				diasDiff = Gt.ObtenerFechaMayor(fechaDespuesAnos, rs.getString("fecha_incorporacion"), FrameMain.conn) + 1;
				// The amount to depreciate is spread evenly over those days. For example, 36500.0
				// / 3650 gives 10.0 per day.
				depDiaria = rs.getDouble("VALOR_A_DEPRECIAR") / diasDiff;
				// The procedure receives idMelmeTia parsed as an int. An empty id throws
				// NumberFormatException, and the catch at the end reports it.
				CallableStatement cs = FrameMain.conn.prepareCall("{call MELMETIA_DEPRECIACIONES(?)}");
				cs.setInt(1, Integer.parseInt(idMelmeTia));
				cs.execute();
				cs.close();
				// Each procedure call is committed on its own, before the daily-rate update for
				// the same row.
				GeneralTools.COMMIT();
				// The rate is joined into the SQL as Java's double text and written to the row
				// currently read from rs, identified by its own id_activo_fijo.
				sql = "update af_activos_fijos set DEPRECIACION_DIARIA = " + depDiaria + " where id_activo_fijo = " + rs.getString("id_activo_fijo");
				stmtUpdate.execute(sql);
				System.out.println(rs.getString("id_activo_fijo"));
			}
			rs.next();
			stmt.close();
			stmtUpdate.close();
		}
		catch (Exception ex)
		{
			FrameMain.Ap.GetMessage(ex.toString(), 1, "");
		}
	}
	private void btnCodigoBarra_actionPerformed(ActionEvent e)
	{
		try
		{
	        Map<String,Object> map = new HashMap<String,Object>();
	        // The report receives the id as a String under the key idProducto. For a new, unsaved
	        // record that value is the empty string.
	        map.put("idProducto", "" + idMelmeTia + "" );
	        ReportManager rm = new ReportManager();
	        // Runs the codigosBarraNuevo report on the shared connection with the fixed "Imprimir"
	        // action and 0 as its last argument. Any failure is shown through the application's
	        // message dialog.
	        rm.ExecuteReport( "codigosBarraNuevo", "Imprimir", map, FrameMain.conn, 0 );
		}
		catch ( Exception error )
		{
			FrameMain.Ap.GetMessage(error.toString(), 1, "");
		}
	}
}
