/*
 * A Swing window that creates or edits one intangible asset row and writes it back in a single
 * transaction. The constructor stores the connection and id, builds the layout in jbInit, fills
 * every combo with a leading placeholder, and unlocks fields according to permission checks. For
 * an existing id it then runs LoadMelmeTia and may lock the purchase fields again. The Guardar
 * button runs the checks in jButton1_actionPerformed, then Guardar, then asks the parent window to
 * reload its table. The fields bytesImagen, Estado and idMelmeTia carry state between loading, the
 * image chooser and saving.
 */
package MelmeTia.BienesIntangibles;

import MelmeTia.BienesAdministrador;
import MelmeTia.Listas.CambiosTiposAdm;
import MelmeTia.Listas.ListaEmpleadosAdmon;
import MelmeTia.Listas.ListaProveedores;

import Beans.beanAfTiposBienes;
import Beans.beanBienesIntangibles;

import EllaVex.beanSucursal;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.ConstantesContables;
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
import java.nio.file.Files;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window for creating or editing one intangible fixed asset row in af_activos_fijos. An empty
 * idMelmeTia opens it in create mode, and any other value loads that row for editing. Every
 * combo gets a placeholder at index 0, and the save checks reject index 0 as "nothing chosen".
 */
public class BienesIntangiblesNuevo extends JFrame {
	/**
	 * Each date picker shows the "yyyy/MM/dd" pattern. Guardar sends their text to the bean
	 * unchanged, so whatever LoadMelmeTia put there from the database is written back as is.
	 */
	private JPanelDatePicker fechaAdquisicion  			= new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker fechaIncorporacion  		= new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker fechaBaja  				= new JPanelDatePicker("yyyy/MM/dd");
	/**
	 * LoadMelmeTia disables this button when loading fails. That way a half-filled form cannot be
	 * saved over the stored row.
	 */
	protected JButton btnIngresar  						= new  JButton();
	private JTabbedPane jTabbedPane1 					= new JTabbedPane();
	private XYLayout xYLayout1							= new XYLayout();
	private JScrollPane jScrollPane1 					= new JScrollPane();
	private JTextArea txtDescripcion  					= new JTextArea();
	private JLabel jLabel2								= new JLabel();
	private JTextField txtMarca  						= new JTextField();
	private JLabel jLabel3 								= new JLabel();
	private JTextField txtSerie  						= new JTextField();
	private JLabel jLabel4 								= new JLabel();
	private JTextField txtModelo  						= new JTextField();
	private JPanel jPanel3 								= new JPanel();
	private XYLayout xYLayout2							= new XYLayout();
	private JLabel jLabel7 								= new JLabel();
	private JComboBox cmbDepartamento  					= new JComboBox();
	private JLabel jLabel9 								= new JLabel();
	private JLabel jLabel11 							= new JLabel();
	private JLabel jLabel12 							= new JLabel();
	private JComboBox cmbFormaAdquisicion  				= new JComboBox();
	private JLabel jLabel15 							= new JLabel();
	private JComboBox cmbFormaPago  					= new JComboBox();
	private JComboBox cmbEstadoBien  					= new JComboBox();
	private JLabel jLabel16 							= new JLabel();
	private JLabel jLabel17 							= new JLabel();
	private JTextField txtFactura  						= new JTextField();
	private JLabel jLabel19 							= new JLabel();
	private JTextField txtCompra  						= new JTextField();
	private JPanel jPanel1 								= new JPanel();
	private JLabel jLabel110;   
	private JLabel jLabel111							= new JLabel();
	private JComboBox cmbTipoBien  						= new JComboBox();
	private JLabel jLabel112 							= new JLabel();
	private JTextField txtValorAdquisicion 				= new JTextField();
	private JLabel jLabel114 							= new JLabel();
	/**
	 * This field holds the annual depreciation percentage. jbInit makes it read-only and only a
	 * passing permission check in the constructor unlocks it. cmbTipoBien_actionPerformed rewrites
	 * it whenever the asset type changes. Guardar derives the useful life from it.
	 */
	private JTextField porcentaje						= new JTextField();
	private JLabel jLabel115 							= new JLabel();
	private JTextField txtValorDepreciar  				= new JTextField();
	private JLabel jLabel116						  	= new JLabel();
	/**
	 * An empty value means create mode and any other value is the row id to edit; it must not be
	 * null, because the constructor calls length() on it. After a successful insert, Guardar
	 * replaces it with the new id. The barcode report and the type change dialog also read it.
	 */
	private String idMelmeTia							= "";	
	private JLabel jLabel117 							= new JLabel();
	private JFrame Ventana								= new JFrame();
	private JButton btnCancelar 						= new JButton();
	private JLabel jLabel10 							= new JLabel();
	private JLabel imagenFoto  							= new JLabel();
	private JButton btnImagen  							= new JButton();
	private JPanel jPanel6 								= new JPanel();
	private XYLayout xYLayout5							= new XYLayout();
	Icon Ok = new ImageIcon(this.getClass().getResource("/MelmeTia/Ficheros/Imagenes/disk_blue.png"));
	Icon Cerrar = new ImageIcon(this.getClass().getResource("/MelmeTia/Ficheros/Imagenes/delete2.png"));
	Icon codigobarra = new ImageIcon(this.getClass().getResource("/MelmeTia/Ficheros/Imagenes/barcode.png"));
	private GeneralTools Gt				   				= new GeneralTools();
	private Activo_Tools At								= new Activo_Tools();
	private ApplicationMessages Ap 						= new ApplicationMessages();
	private BienesAdministrador parent 					= null;
	private JButton btnCodigoBarra 						= new JButton();
	private JLabel jLabel20								= new JLabel();
	/**
	 * The responsible employee's id lives in idResponsable, which is not placed on any panel. Only
	 * this name field is visible, and the employee picker receives both fields.
	 */
	private JTextField nombreResponsable  				= new JTextField();
	private JTextField idResponsable 					= new JTextField();
	private JButton jButton1 							= new JButton();
	private JLabel jLabel8								= new JLabel();
	private JComboBox<beanSucursal> nombreSucursal 		= new JComboBox<beanSucursal>();
	private JLabel jLabel21 							= new JLabel();
	private Connection conn;
	/**
	 * The image buffer starts as an empty array, so Guardar always has something to copy. The
	 * image chooser replaces it, and so does LoadMelmeTia when the stored image is not null.
	 */
	private byte[] bytesImagen = new byte[0];
	private String idClasificacionBien;		
	private JLabel lblidLineaPresupuesto2 				= new JLabel();
	private JComboBox idTipoDocumento 					= new JComboBox();
	private JLabel lblidCuenta1 						= new JLabel();
	private JTabbedPane jTabbedPane2 					= new JTabbedPane();
	private JPanel jPanel4 								= new JPanel();
	private XYLayout xYLayout3 							= new XYLayout();
	private JPanel jPanel5 								= new JPanel();
	private XYLayout xYLayout4 							= new XYLayout();
	private JTextField idUsuarioCreacion 				= new JTextField();
	private JTextField fechaCreacion 					= new JTextField();
	private JLabel lblfechaCreacion 					= new JLabel();
	private JLabel lblidUsuarioCreacion 				= new JLabel();
	private JTextField idUsuarioMod 					= new JTextField();
	private JTextField fechaModificacion 				= new JTextField();
	private JLabel lblfechaModificacion 				= new JLabel();
	private JLabel lblidUsuarioMod 						= new JLabel();
	private JTextField codigoAntiguo 					= new JTextField();
	private JLabel jLabel18 							= new JLabel();
	private JTextField garantia 						= new JTextField();
	private JLabel jLabel22 							= new JLabel();
	/**
	 * This id field is not placed on any panel either. Guardar sends a provider id only when the
	 * field is non-empty.
	 */
	private JTextField idProveedor 						= new JTextField();
	private JTextField nombreProveedor 					= new JTextField();
	private JButton jButton2 							= new JButton();
	private JTextField txtCodigo 						= new JTextField();
	private JLabel lblCodigo 							= new JLabel();
	private JButton jButton3 							= new JButton();
	/**
	 * Estado starts as "A" for new rows and LoadMelmeTia overwrites it with id_estado. The value
	 * "V" disables the four data panels and keeps the purchase fields locked. Guardar writes it
	 * back through setActivo.
	 */
	private String Estado								= "A";
	private JLabel jLabel1 								= new JLabel();
	private JComboBox cmbTipoDepreciacion 				= new JComboBox(); 
	
	/**
	 * The parent must be a BienesAdministrador or null, since any other Frame fails the cast.
	 * jbInit runs first so the components exist before the combos are filled. The combos are
	 * filled before LoadMelmeTia so that its setSelectedItem calls have entries to match.
	 */
	public BienesIntangiblesNuevo(Frame parent,Connection conn,String idClasificacionBien,String idMelmeTia) {
	   try
	   {
		   if (parent!=null)
		   {
			   this.parent = (BienesAdministrador)parent;
		   } 
		   this.idMelmeTia = idMelmeTia;
		   this.idClasificacionBien = idClasificacionBien;
		   this.conn = conn;
		   jbInit();	   
		   // Each load call passes the text used for index 0. jButton1_actionPerformed treats
		   // index 0 as no choice, so even "Sin compra asociada" in the payment combo is rejected
		   // on save.
		   At.loadIdEstadoBien(conn,cmbEstadoBien, "-- Elija --");
		   At.loadIdFormaAdquisicion(conn,cmbFormaAdquisicion, "-- Elija --");
		   At.loadIdFormaPago(conn,cmbFormaPago, "Sin compra asociada");
		   At.loadIdTipoBien(conn,cmbTipoBien, "-- Elija --",4);
		   At.loadIdClaseEmpleado(conn,cmbDepartamento, "-- Elija --");
		   Gt.loadSucursales(conn, nombreSucursal, "-- Elija --");
		   At.loadIdTipoDocumento(conn,idTipoDocumento, "-- Elija --");
		   // The depreciation type combo is filled here only when a real asset type is already
		   // selected. Otherwise it stays empty until the cmbTipoBien listener fills it.
		   if (cmbTipoBien.getSelectedIndex() != 0) {
			   At.loadTipoDepreciacion(conn, cmbTipoDepreciacion, ((beansGenericoString)cmbTipoBien.getSelectedItem()).getId());
		   }
		   
		   Gt.centerFrame(this);
		   setIconImage(GeneralTools.iconoAcowin);
		   if (SeguridadClase.ValidarOpcion("CON458,CON464", FrameMain.IdUsuario, conn, true, false)) {
			   porcentaje.setEditable(true);
		   }
		   // These calls unlock the purchase fields in both modes. In edit mode the block below
		   // decides their final state again.
		   fechaAdquisicion.setButtonEnabled(true);
		   fechaIncorporacion.setButtonEnabled(true);
		   cmbFormaPago.setEnabled(true);
		   idTipoDocumento.setEnabled(true);
		   txtCompra.setEditable(true);
		   txtFactura.setEditable(true);
		   txtValorAdquisicion.setEditable(true);
		   txtValorDepreciar.setEditable(true);
		   jButton2.setEnabled(true);
		   // In edit mode the asset type is fixed, and the type change button opens only after its
		   // own permission check.
		   if(idMelmeTia.length()>0)
		   {
			   cmbTipoBien.setEnabled(false);
			   if (SeguridadClase.ValidarOpcion("CON458,CON466", FrameMain.IdUsuario, conn, true, false)) {
				   jButton3.setEnabled(true);
			   }
			   // LoadMelmeTia must run before the checks below, because they read Estado and the
			   // incorporation date that it sets.
			   LoadMelmeTia();
			   // Both branches of the following if set this date button again, so that block
			   // decides its final state.
			   if (!Estado.equals("V") && SeguridadClase.ValidarOpcion("CON458,CON465", FrameMain.IdUsuario, conn, true, false) && fechaIncorporacion.getText().length() > 0) {
				   fechaIncorporacion.setButtonEnabled(true);    
			   }
			   // The purchase fields stay editable only when getTipoCompraAF returns "A" for this
			   // id and the row is not "V". Any other result locks them, including the provider
			   // picker button.
			   if (At.getTipoCompraAF(FrameMain.conn, idMelmeTia).equals("A") && !Estado.equals("V")) {
				   fechaAdquisicion.setButtonEnabled(true);
				   fechaIncorporacion.setButtonEnabled(true);
				   cmbFormaPago.setEnabled(true);
				   idTipoDocumento.setEnabled(true);
				   txtCompra.setEditable(true);
				   txtFactura.setEditable(true);
				   txtValorAdquisicion.setEditable(true);
				   txtValorDepreciar.setEditable(true);
				   jButton2.setEnabled(true);
			   } else {
				   fechaAdquisicion.setButtonEnabled(false);
				   fechaIncorporacion.setButtonEnabled(false);
				   cmbFormaPago.setEnabled(false);
				   idTipoDocumento.setEnabled(false);
				   txtCompra.setEditable(false);
				   txtFactura.setEditable(false);
				   txtValorAdquisicion.setEditable(false);
				   txtValorDepreciar.setEditable(false);
				   jButton2.setEnabled(false);
			   }
		   } 
	   }
	   catch(Exception e)
	   {
		   // A failure anywhere in construction only prints the stack trace. The window can still
		   // be shown with some combos unfilled or fields in their jbInit state.
		   e.printStackTrace();  
	   }
	}
	  
	/**
	 * The content pane uses absolute bounds because its layout is null, while the inner panels
	 * place components through XYConstraints. Purchase fields, dates and porcentaje start locked
	 * here, and the constructor decides which to unlock.
	 */
	private void jbInit() throws Exception {
		getContentPane().setLayout(null);
		this.setSize(new Dimension(895, 556));
		this.setTitle("Bienes Intangibles");
		this.setFont(new Font("Verdana", Font.PLAIN, 11));
		this.setBackground(new Color(165, 198, 255));
		// The closing handler does nothing, so closing the window follows the frame's default
		// close operation, which for a JFrame hides it unless changed.
		this.addWindowListener(
		new WindowAdapter() {                                                                         
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
	    });                                                   
		btnIngresar.setText("Guardar");
		btnIngresar.setBounds(new Rectangle(330, 430, 70, 70));
		btnIngresar.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnIngresar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnIngresar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnIngresar.setMargin(new Insets(1, 2, 1, 2));
		btnIngresar.setIcon(Ok);
		btnIngresar.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The Guardar button is routed to jButton1_actionPerformed, which validates the
                // form before saving.
                jButton1_actionPerformed(e);
                    }
                });
		btnCancelar.setText("Cancelar");
		btnCancelar.setBounds(new Rectangle(405, 430, 70, 70));
		btnCancelar.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnCancelar.setMargin(new Insets(1, 2, 1, 2));
		btnCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnCancelar.setIcon(Cerrar);
		btnCancelar.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
                    }
                });
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel10.setText("Descripcion:");
		imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
		imagenFoto.setBounds(new Rectangle(5, 5, 320, 295));
		btnImagen.setText("   Imagen");
		btnImagen.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnImagen.setBounds(new Rectangle(5, 305, 320, 25));
		btnImagen.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The image button is routed to jButton6_actionPerformed, which loads a file into
                // bytesImagen.
                jButton6_actionPerformed(e);
                    } });
		
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		txtDescripcion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtDescripcion.setLineWrap(true);
		txtDescripcion.setWrapStyleWord(true);
		jLabel2.setText("Marca:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtMarca.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel3.setText("Serie:");
		jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtSerie.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel4.setText("Modelo:");
		jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtModelo.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jPanel3.setLayout(xYLayout2);
		jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jLabel7.setText("Unidad Organizativa:");
		jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
		cmbDepartamento.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel9.setText("F.Adquisicion:");
		jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel11.setText("F. Incorporacion:");
		jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel12.setText("f.Adquisicion:");
		jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
		cmbFormaAdquisicion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel15.setText("Forma Pago:");
		jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 13));
		cmbFormaPago.setFont(new Font("Tahoma", Font.PLAIN, 13));
		cmbFormaPago.setEnabled(false); 
		cmbEstadoBien.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel16.setText("Estado Bien:");
		jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel17.setText("No. Documento:");
		jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtFactura.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtFactura.setEditable(false); 
		jLabel19.setText("o. Compra:");
		jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtCompra.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtCompra.setEditable(false); 
		jLabel111.setText("Tipo Bien:");
		jLabel111.setFont(new Font("Tahoma", Font.PLAIN, 13));
		cmbTipoBien.setFont(new Font("Tahoma", Font.PLAIN, 13));
		cmbTipoBien.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cmbTipoBien_actionPerformed(e);
                        } });
		jLabel112.setText("v. Adquisicion:");
		jLabel112.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtValorAdquisicion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtValorAdquisicion.setText("0.00");
		txtValorAdquisicion.setEditable(false); 
		jLabel114.setText("Deprec. Anual:");
		jLabel114.setFont(new Font("Tahoma", Font.PLAIN, 13));
		porcentaje.setFont(new Font("Tahoma", Font.PLAIN, 13));
		porcentaje.setEditable(false); 
		jLabel115.setText("v. a Depreciar:");
		jLabel115.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtValorDepreciar.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtValorDepreciar.setEditable(false); 
		txtValorDepreciar.setText("0.00");
		jLabel116.setText("Fecha Baja:");
		jLabel116.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jPanel6.setLayout(xYLayout5);
		jPanel6.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		btnCodigoBarra.setHorizontalTextPosition(SwingConstants.CENTER);
		btnCodigoBarra.setMargin(new Insets(2, 2, 2, 2));
		btnCodigoBarra.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnCodigoBarra.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnCodigoBarra.setText("Anular");
		// This HTML text replaces the plain label set just before it and shows the caption on two
		// centred lines.
		btnCodigoBarra.setText("<html><font><center><u>C</u>odigo<br>Barra</center></font></html>");
		btnCodigoBarra.setMnemonic('N');
		btnCodigoBarra.setIcon(codigobarra);
		btnCodigoBarra.setBounds(new Rectangle(480, 430, 70, 70));
		btnCodigoBarra.addActionListener(
			  new ActionListener() {
		            public void actionPerformed(ActionEvent e) {
		                btnCodigoBarra_actionPerformed(e);
		                    }
		                });
		// This bordered label has no text and only frames an empty area beside the buttons.
		jLabel20.setBounds(new Rectangle(555, 430, 325, 70));
		jLabel20.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
		nombreResponsable.setEditable(false); 
		nombreResponsable.setBackground(SystemColor.window);
		// jButton1 opens the employee picker for the Ubicacion tab.
		jButton1.setText("jButton1");
		jButton1.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnListaEmpleados_actionPerformed(e);
                        } });
		jLabel8.setText("Responsable:");
		jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel21.setText("Instituci\u00f3n:");
		jLabel21.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lblidLineaPresupuesto2.setText("Proveedor:");
		lblidLineaPresupuesto2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		idTipoDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
		idTipoDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lblidCuenta1.setText("Tipo Doc:");
		lblidCuenta1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jTabbedPane2.setBounds(new Rectangle(330, 5, 550, 120));
		jTabbedPane2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel4.setLayout(xYLayout3);
		jPanel5.setBounds(new Rectangle(5, 335, 320, 160));
		jPanel5.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jPanel5.setLayout(xYLayout4);
		idUsuarioCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		idUsuarioCreacion.setEditable(false); 
		fechaCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaCreacion.setEditable(false); 
		lblfechaCreacion.setText("Fecha Creacion:");
		lblfechaCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lblidUsuarioCreacion.setText("Usuario Creacion:");
		lblidUsuarioCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		idUsuarioMod.setFont(new Font("Tahoma", Font.PLAIN, 13));
		idUsuarioMod.setEditable(false); 
		fechaModificacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaModificacion.setEditable(false); 
		lblfechaModificacion.setText("Fecha Mod.:");
		lblfechaModificacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		lblidUsuarioMod.setText("Usuario Mod.:");
		lblidUsuarioMod.setFont(new Font("Tahoma", Font.PLAIN, 13));
		codigoAntiguo.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel18.setText("C\u00f3digo Anterior:");
		jLabel18.setFont(new Font("Tahoma", Font.PLAIN, 13));
		garantia.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel22.setText("Garantia (Meses):");
		jLabel22.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreProveedor.setEditable(false); 
		nombreProveedor.setBackground(SystemColor.window);
		// jButton2 opens the provider picker. It starts disabled and the constructor enables or
		// disables it along with the other purchase fields.
		jButton2.setText("jButton2");
		jButton2.setEnabled(false);
		jButton2.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                        } });
		txtCodigo.setEditable(false);
		lblCodigo.setText("Codigo:");
		lblCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton3.setText("...");
		jButton3.setEnabled(false);
		jButton3.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                        } });
		jLabel1.setText("Tipo Deprec:");
		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		// The tabs added to jTabbedPane1 further down give the indexes used by the save checks: 0
		// is Generales, 1 is Datos de Compra and 2 is Ubicacion.
		jTabbedPane1.setBounds(new Rectangle(330, 135, 550, 295));
		jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel117.setText("%");
		jLabel117.setFont(new Font("Verdana", Font.PLAIN, 11));
		jLabel117.setHorizontalAlignment(SwingConstants.CENTER);
		jPanel1.add(cmbTipoDepreciacion, new XYConstraints(108, 128, 150, 20));
		jPanel1.add(jLabel1, new XYConstraints(3, 128, 75, 20));
		jPanel1.add(jButton3, new XYConstraints(493, 53, 30, 20));
		jPanel1.add(jLabel22, new XYConstraints(3, 183, 110, 15));
		jPanel1.add(garantia, new XYConstraints(108, 178, 65, 20));
		jPanel1.add(jLabel18, new XYConstraints(3, 158, 105, 15));
		jPanel1.add(codigoAntiguo, new XYConstraints(108, 153, 150, 20));
		jPanel1.add(jLabel117, new XYConstraints(178, 83, 20, 15));
		jPanel1.add(txtModelo, new XYConstraints(108, 28, 150, 20));
		jPanel1.add(jLabel4, new XYConstraints(3, 33, 75, 15));
		jPanel1.add(txtSerie, new XYConstraints(368, 3, 155, 20));
		jPanel1.add(jLabel3, new XYConstraints(263, 8, 45, 15));
		jPanel1.add(txtMarca, new XYConstraints(108, 3, 150, 20));
		jPanel1.add(jLabel2, new XYConstraints(3, 8, 45, 15));
		jPanel1.add(cmbTipoBien, new XYConstraints(108, 53, 380, 20));
		jPanel1.add(jLabel111, new XYConstraints(3, 58, 65, 15));
		jPanel1.add(porcentaje, new XYConstraints(108, 78, 65, 20));
		jPanel1.add(jLabel114, new XYConstraints(3, 83, 90, 15));
		jPanel1.add(fechaAdquisicion, new XYConstraints(108, 103, 105, 20));
		jPanel1.add(fechaIncorporacion, new XYConstraints(368, 78, 105, 20));
		jPanel1.add(jLabel11, new XYConstraints(263, 78, 105, 25));
		jPanel1.add(fechaBaja, new XYConstraints(368, 103, 105, 20));
		jPanel1.add(jLabel116, new XYConstraints(263, 108, 90, 15));
		jPanel1.add(jLabel9, new XYConstraints(3, 108, 85, 15));
		jPanel3.add(jLabel21, new XYConstraints(3, 8, 95, 15));
		jPanel3.add(nombreSucursal, new XYConstraints(93, 3, 265, 20));
		jPanel3.add(jLabel8, new XYConstraints(3, 58, 95, 15));
		jPanel3.add(jButton1, new XYConstraints(473, 53, 20, 20));
		jPanel3.add(nombreResponsable, new XYConstraints(93, 53, 375, 20));
		jPanel3.add(cmbDepartamento, new XYConstraints(133, 28, 350, 20));
		jPanel3.add(jLabel7, new XYConstraints(3, 33, 150, 15));
		jPanel6.add(jButton2, new XYConstraints(498, 108, 20, 20));
		jPanel6.add(nombreProveedor, new XYConstraints(113, 108, 385, 20));
		jPanel6.add(lblidCuenta1, new XYConstraints(13, 133, 105, 20));
		jPanel6.add(idTipoDocumento, new XYConstraints(113, 133, 385, 20));
		jPanel6.add(lblidLineaPresupuesto2, new XYConstraints(13, 108, 80, 20));
		jPanel6.add(txtCompra, new XYConstraints(113, 58, 140, 20));
		jPanel6.add(jLabel19, new XYConstraints(13, 58, 70, 20));
		jPanel6.add(txtFactura, new XYConstraints(363, 58, 155, 20));
		jPanel6.add(jLabel17, new XYConstraints(268, 58, 95, 20));
		jPanel6.add(cmbFormaAdquisicion, new XYConstraints(113, 8, 140, 20));
		jPanel6.add(cmbFormaPago, new XYConstraints(113, 33, 140, 20));
		jPanel6.add(jLabel15, new XYConstraints(8, 38, 90, 15));
		jPanel6.add(cmbEstadoBien, new XYConstraints(368, 3, 150, 20));
		jPanel6.add(jLabel12, new XYConstraints(8, 3, 80, 20));
		jPanel6.add(jLabel16, new XYConstraints(268, 8, 75, 15));
		jPanel6.add(jLabel112, new XYConstraints(13, 88, 85, 15));
		jPanel6.add(txtValorDepreciar, new XYConstraints(363, 83, 155, 20));
		jPanel6.add(jLabel115, new XYConstraints(268, 83, 85, 20));
		jPanel6.add(txtValorAdquisicion, new XYConstraints(113, 83, 140, 20));
		jScrollPane1.getViewport().add(txtDescripcion, null);
		jPanel4.add(lblCodigo, new XYConstraints(13, 8, 60, 15));
		jPanel4.add(txtCodigo, new XYConstraints(118, 8, 110, 20));
		jPanel4.add(jLabel10, new XYConstraints(13, 53, 85, 15));
		jPanel4.add(jScrollPane1, new XYConstraints(118, 33, 415, 45));
		// The top tab pane holds only the code and description. txtCodigo is read-only and is
		// filled only by LoadMelmeTia.
		jTabbedPane2.addTab("Datos del Bien", jPanel4);
		jPanel5.add(lblidUsuarioMod, new XYConstraints(8, 58, 80, 15));
		jPanel5.add(lblfechaModificacion, new XYConstraints(8, 88, 80, 15));
		jPanel5.add(fechaModificacion, new XYConstraints(118, 83, 180, 20));
		jPanel5.add(idUsuarioMod, new XYConstraints(118, 58, 125, 20));
		jPanel5.add(lblidUsuarioCreacion, new XYConstraints(8, 8, 115, 15));
		jPanel5.add(lblfechaCreacion, new XYConstraints(8, 33, 110, 15));
		jPanel5.add(fechaCreacion, new XYConstraints(118, 33, 180, 20));
		jPanel5.add(idUsuarioCreacion, new XYConstraints(118, 8, 125, 20));
		this.getContentPane().add(jPanel5, null);
		this.getContentPane().add(jTabbedPane2, null);
		this.getContentPane().add(jLabel20, null);
		this.getContentPane().add(btnCodigoBarra, null);
		this.getContentPane().add(jTabbedPane1, null);
		this.getContentPane().add(btnCancelar, null);
		this.getContentPane().add(btnIngresar, null);
		// The order of these addTab calls fixes the indexes passed to setSelectedIndex in
		// jButton1_actionPerformed. Reordering them would send validation messages to the wrong
		// tab.
		jTabbedPane1.addTab(" Generales", jPanel1);
		jTabbedPane1.addTab("Datos de Compra", jPanel6);
		jTabbedPane1.addTab("Ubicacion", jPanel3);
		this.getContentPane().add(imagenFoto, null);
		this.getContentPane().add(btnImagen, null);
		fechaAdquisicion.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaAdquisicion.setLabelPreferedSize(new Dimension(0, 0));
		fechaAdquisicion.setToolTipText("Formato (yyyy/mm/dd)");
		fechaAdquisicion.setTextFieldEditable(false);
		fechaAdquisicion.setButtonEnabled(false);
		fechaAdquisicion.setForeground(SystemColor.window);
		fechaAdquisicion.setBackground(SystemColor.window);
		fechaIncorporacion.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaIncorporacion.setLabelPreferedSize(new Dimension(0, 0));
		fechaIncorporacion.setToolTipText("Formato (yyyy/mm/dd)");
		fechaIncorporacion.setTextFieldEditable(false);
		fechaIncorporacion.setForeground(SystemColor.window);
		fechaIncorporacion.setBackground(new Color(148, 181, 255));
		fechaIncorporacion.setButtonEnabled(false);
		fechaBaja.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaBaja.setLabelPreferedSize(new Dimension(0, 0));
		fechaBaja.setToolTipText("Formato (yyyy/mm/dd)");
		fechaBaja.setTextFieldEditable(false);
		fechaBaja.setButtonEnabled(false);
	}
	  
	/**
	 * Guardar builds a beanBienesIntangibles from the form and inserts or updates it between
	 * START_TRANSACTION and COMMIT. On success it disposes the window and returns true. Any parse
	 * or database error rolls back, shows the message and returns false, except a duplicate-key
	 * insert, which is retried. It expects the jButton1_actionPerformed checks to have passed,
	 * because the combo ids, garantia and porcentaje are parsed without their own checks.
	 */
	public boolean Guardar(){	 
		boolean Activar = true; 	   
		try
		{
		   GeneralTools.START_TRANSACTION();	
		   // The image bytes are copied into a new array and wrapped in a stream for the bean. An
		   // empty buffer gives an empty stream.
		   ByteArrayOutputStream buffer_img = new ByteArrayOutputStream();
		   buffer_img.write(bytesImagen, 0, bytesImagen.length);
		   byte[] bytes = buffer_img.toByteArray();
		   InputStream in = new ByteArrayInputStream(bytes);		 
		   beanBienesIntangibles bean = new beanBienesIntangibles();
		   bean.setCodigo(txtCodigo.getText());
		   bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
		   bean.setDescripcion(txtDescripcion.getText());
		   bean.setMarca(txtMarca.getText());
		   bean.setSerie(txtSerie.getText());
		   bean.setModelo(txtModelo.getText());
		   // The direction and section ids are always sent as 0 from this window.
		   bean.setIdDireccion(0);
		   bean.setIdClaseEmpleado(Integer.parseInt(((beansGenericoString)cmbDepartamento.getSelectedItem()).getId()));
		   bean.setIdSeccion(0);
		   bean.setIdResponsable(idResponsable.getText());
		   bean.setFechaAdquisicion(fechaAdquisicion.getText());
		   bean.setFechaIncorporacion(fechaIncorporacion.getText());
		   bean.setFechaBaja(fechaBaja.getText());
		   bean.setIdFormaAdquisicion(Integer.parseInt(((beansGenericoString)cmbFormaAdquisicion.getSelectedItem()).getId()));
		   // The document type and the provider are optional. They stay unset when the placeholder
		   // is selected or the id field is empty.
		   if(idTipoDocumento.getSelectedIndex() > 0)
			   bean.setIdTipoDocumento(Integer.valueOf(((beansGenericoString)idTipoDocumento.getSelectedItem()).getId()));
		   if(idProveedor.getText().length() > 0)
			   bean.setIdProveedor(Integer.valueOf(idProveedor.getText()));
		   bean.setGarantia(Integer.parseInt(garantia.getText()));
		   bean.setIdEstadoBien(Integer.parseInt(((beansGenericoString)cmbEstadoBien.getSelectedItem()).getId()));
		   bean.setNoOrdenCompra(txtCompra.getText());
		   bean.setNumDocumento(txtFactura.getText());
		   bean.setIdTipoBien(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getIdTipoBien());
		   // Thousands separators are stripped before parsing, so "1,250.50" is stored as 1250.5.
		   bean.setValorAdquisicion(Double.parseDouble(txtValorAdquisicion.getText().replaceAll(",", "")));
		   bean.setValorADepreciar(Double.parseDouble(txtValorDepreciar.getText().replaceAll(",", "")));
		   bean.setPorcentaje(Double.parseDouble(porcentaje.getText()));
		   // The useful life in years is 100 divided by the percentage. For example, 20 gives
		   // 1/(20/100) = 5 years. A zero or negative percentage stores 0 instead of dividing by
		   // it.
		   if (bean.getPorcentaje() > 0) {
			   bean.setVidaUtil(1 / (Double.parseDouble(porcentaje.getText())/100));  
		   } else {
			   bean.setVidaUtil(0);
		   }
		   bean.setImagen(in);
		   // The branch id comes from the beanSucursal item itself, since this combo holds that
		   // bean type rather than beansGenericoString.
		   bean.setIdSucursal(Integer.parseInt(((beanSucursal)nombreSucursal.getSelectedItem()).getIdSucursal()));
		   bean.setActivo(Estado);
		   bean.setCodigoAntiguo(codigoAntiguo.getText());
		   bean.setIdCuenta(((beansGenericoString)cmbTipoDepreciacion.getSelectedItem()).getId());
		   
		   // An empty id means insert: a new id is taken from loadMaxIdMelmeTia and kept in
		   // idMelmeTia once the commit succeeds. Any other value updates the existing row.
		   String idGuardado = idMelmeTia;
		   if (idMelmeTia.equals("")){
				  idGuardado = Gt.loadMaxIdMelmeTia();
				  bean.setIdMelmeTia(Integer.parseInt(idGuardado));
				  bean.insert(FrameMain.conn,FrameMain.IdUsuario);
		   } else {
			   bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));
			   bean.update(FrameMain.conn,FrameMain.IdUsuario);
		   }	
		   // idMelmeTia changes only after the commit. If the insert fails, the window stays in
		   // create mode and the next attempt inserts again.
		   GeneralTools.COMMIT();
		   idMelmeTia = idGuardado;
		   Activar=true;
		   dispose();  
		}
		catch (SQLException e)
		{   
			e.printStackTrace();
			// 1062: duplicate key, retry with a new id
		  	if (e.getErrorCode()==1062 && idMelmeTia.equals(""))
		    {
				// Only an insert is retried; the id is still empty, so a fresh id is fetched.
				Guardar();
		    }
		     else 			    	
			{ 
			 // Any SQL error other than a duplicate key on insert rolls back the whole transaction
			 // before the message is shown.
			 GeneralTools.ROLLBACK();		
			 Ap.GetMessage(e.toString(),1,"");
			 return false;
			}
		    }
		catch (Exception e)
		{
		  e.printStackTrace();
		  GeneralTools.ROLLBACK();	
		  Ap.GetMessage(e.toString(),1,"");
	      return false;
	    }
		return Activar;
	}
	
	
	/**
	 * This method deletes every depreciation row of the given asset. A database error is shown in
	 * a message box and not passed on to the caller.
	 */
	private void EliminarDepreciacionMelmeTia(String idMelmeTia){
		try {
			String sql = "DELETE FROM af_activos_fijos_depreciaciones WHERE ID_ACTIVO_FIJO=?";
			
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			stmt.setString(1, idMelmeTia);
			stmt.executeUpdate();
			stmt.close();
			
		} catch (SQLException e) {
			FrameMain.Ap.GetMessage("Se produjo un Error:\n"+e,1,"Error de Base de Datos");
		}
	}//FIN EliminarDepreciacionMelmeTia - (String idMelmeTia)
	
	
	/**
	 * Fills the form from the row matching idMelmeTia, together with the responsible employee's
	 * name and the provider name. Both come through outer joins, so they may be null. If no row
	 * matches, the fields keep their defaults and Estado stays "A".
	 */
	public void LoadMelmeTia(){
		try
		{	
			// The outer joins keep the asset row when it has no responsible employee or provider.
			// In that case nombre and nombre_proveedor come back null.
			String sql = "SELECT a.id_activo_fijo,a.id_empresa,a.descripcion,a.id_cuenta,a.marca,a.serie,a.modelo,a.color,a.id_sucursal,a.id_clase_empleado,a.id_responsable,a.fecha_adquisicion,a.fecha_incorporacion,a.fecha_baja,a.id_forma_adquisicion,a.id_forma_pago," +
	                  "a.id_estado_bien,a.no_orden_compra,a.num_documento,a.id_tipo_bien,a.valor_adquisicion,a.valor_a_depreciar,a.vida_util,a.imagen,concat(b.nombre_empleado,' ',b.apellidos_empleado) as nombre, a.porcentaje, "+
	                  " a.ID_TIPO_DOCUMENTO, a.NO_PARTIDA, a.GARANTIA, a.ID_PROVEEDOR, c.nombre_proveedor, id_estado "+ 
	                  " FROM af_activos_fijos a left outer join per_empleados_admon b on a.id_responsable = b.id_empleado " +
	                  " left outer join far_proveedores c on a.id_proveedor = c.id_proveedor " +
		              " where   a.id_activo_fijo = ?";
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			stmt.setString(1, idMelmeTia);
			ResultSet rs = stmt.executeQuery();
			// Each matching row overwrites the form fields, so the last row read decides what is
			// shown.
			while (rs.next())
			{  
				txtCodigo.setText(rs.getString("id_activo_fijo"));
				txtCompra.setText(rs.getString("no_orden_compra"));
				txtDescripcion.setText(rs.getString("descripcion"));
				txtFactura.setText(rs.getString("num_documento"));
				txtMarca.setText(rs.getString("marca"));
				txtModelo.setText(rs.getString("modelo"));
				txtSerie.setText(rs.getString("serie"));
				txtValorDepreciar.setText(Gt.FormatValue("#.##", rs.getDouble("valor_a_depreciar")));
				idResponsable.setText(rs.getString("id_responsable"));
				nombreResponsable.setText(rs.getString("nombre"));
				txtValorAdquisicion.setText(Gt.FormatValue("#.##", rs.getDouble("valor_adquisicion")));
				// Each combo is selected by passing a new bean that holds only the id. JComboBox
				// selects an entry only if one equals it, so matching depends on that bean's
				// equals, and a non-matching id leaves the current selection in place.
				cmbDepartamento.setSelectedItem(new beansGenericoString(rs.getString("id_clase_empleado"),""));
				cmbEstadoBien.setSelectedItem(new beansGenericoString(rs.getString("id_estado_bien"),""));
				cmbFormaAdquisicion.setSelectedItem(new beansGenericoString(rs.getString("id_forma_adquisicion"),""));
				cmbFormaPago.setSelectedItem(new beansGenericoString(rs.getString("id_forma_pago"),""));
				nombreSucursal.setSelectedItem(new beanSucursal(rs.getString("id_sucursal"),"",""));
				// Selecting the type fires cmbTipoBien's listener, which reloads the depreciation
				// types and rewrites porcentaje. That is why cmbTipoDepreciacion and porcentaje
				// are set after this line and not before.
				cmbTipoBien.setSelectedItem(new beanAfTiposBienes(rs.getInt("id_tipo_Bien"),"",0)); 
				idTipoDocumento.setSelectedItem(new beansGenericoString(rs.getString("id_tipo_documento"),"")); 
				cmbTipoDepreciacion.setSelectedItem(new beansGenericoString(rs.getString("id_cuenta"),""));
				garantia.setText(rs.getString("garantia"));
				porcentaje.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje")));
				fechaAdquisicion.setText(rs.getString("fecha_adquisicion"));
				fechaIncorporacion.setText(rs.getString("fecha_incorporacion"));
				fechaBaja.setText(rs.getString("fecha_baja"));
				idProveedor.setText(rs.getString("id_proveedor"));
				nombreProveedor.setText(rs.getString("nombre_proveedor"));
				// A null image leaves bytesImagen empty. In that case Guardar writes an empty
				// stream when the form is saved again.
				byte[] imagenGuardada = rs.getBytes("imagen");
				if (imagenGuardada != null) {
					bytesImagen = imagenGuardada;
				}
				// A null id_estado would throw on equals. The catch below then disables saving.
				Estado = rs.getString("id_estado");
				if (Estado.equals("V")) {
					Gt.habilitarCamposFicheros(jPanel4, false);
					Gt.habilitarCamposFicheros(jPanel1, false);
					Gt.habilitarCamposFicheros(jPanel6, false);
					Gt.habilitarCamposFicheros(jPanel3, false);
				}
			} 
			rs.close();
			stmt.close();
			System.out.println(sql);
		}
		catch (Exception e)
		{
		e.printStackTrace();
		System.out.println(e);
		// Any load failure disables saving, so defaults can never be written over the stored row.
		btnIngresar.setEnabled(false);
		FrameMain.Ap.GetMessage(e.toString(), 1, "");
		}
	}
	
	   /**
	    * The checks run in order, and the first one that fails shows its message, switches to the
	    * tab holding the field, and returns without saving. Once all pass, Guardar runs and the
	    * parent table is reloaded even if Guardar returned false. A null parent is ignored by the
	    * empty catch.
	    */
	   private void jButton1_actionPerformed(ActionEvent e) {
		    if (txtDescripcion.getText().length() == 0) {
		    	FrameMain.Ap.GetMessage("La Descripci\u00f3n del bien no puede ser vacio.",3,"Mensaje de Sistema");
		    	txtDescripcion.grabFocus();
		    	return;
		    }
		    if (!Gt.isCurrencyByJava(txtValorAdquisicion.getText())) {
		    	FrameMain.Ap.GetMessage("El Valor de Adquisici\u00f3n no es valido.",3,"Mensaje de Sistema");
		    	jTabbedPane1.setSelectedIndex(0);
		    	txtValorAdquisicion.grabFocus();
		    	return;
		    }
		    if (!Gt.isCurrencyByJava(txtValorDepreciar.getText())) {
		    	FrameMain.Ap.GetMessage("El Valor a Depreciar no es valido.",3,"Mensaje de Sistema");
		    	jTabbedPane1.setSelectedIndex(0);
		    	txtValorDepreciar.grabFocus();
		    	return;
		    }
		    // Index 0 is the placeholder added in the constructor, so this rejects a form with no
		    // asset type chosen.
		    if(cmbTipoBien.getSelectedIndex()==0){
			   	FrameMain.Ap.GetMessage("Debe de seleccionar el tipo de bien.",1,"");
			   	jTabbedPane1.setSelectedIndex(0);
				cmbTipoBien.grabFocus();
				return;
		    }
		    if (!Gt.isCurrencyByJava(porcentaje.getText())) {
		    	FrameMain.Ap.GetMessage("El Valor de vida util no es valido.",3,"Mensaje de Sistema");
		    	porcentaje.grabFocus();
		    	return;
		    }
		    if (!Gt.isCurrencyByJava(garantia.getText())) {
		    	FrameMain.Ap.GetMessage("El Valor de garantia no es valido.",3,"Mensaje de Sistema");
		    	porcentaje.grabFocus();
		    	return;
		    }
		    if(cmbFormaAdquisicion.getSelectedIndex()==0){
			   	FrameMain.Ap.GetMessage("Debe de seleccionar la forma de adquisicion.",1,"");
				jTabbedPane1.setSelectedIndex(1);
				cmbFormaAdquisicion.grabFocus();
				return;
		    }
		    if(cmbFormaPago.getSelectedIndex()==0){
			   	FrameMain.Ap.GetMessage("Debe de seleccionar la forma de pago.",1,"");
				jTabbedPane1.setSelectedIndex(1);
				cmbFormaPago.grabFocus();
				return;
		    }

		    if(cmbEstadoBien.getSelectedIndex()==0){
			   	FrameMain.Ap.GetMessage("Debe de seleccionar el estado del bien.",1,"");
				jTabbedPane1.setSelectedIndex(1);
				cmbEstadoBien.grabFocus();
				return;
		    }

		    if(cmbDepartamento.getSelectedIndex()==0){
			   	FrameMain.Ap.GetMessage("Debe de seleccionar el departamento.",1,"");
				jTabbedPane1.setSelectedIndex(2);
				cmbDepartamento.grabFocus();
				return;
		    }

		    
		    // The branch combo is checked by index, just like the generic combos, because its
		    // first entry is also the placeholder.
		    if(nombreSucursal.getSelectedIndex()==0){
		    	FrameMain.Ap.GetMessage("Debe de seleccionar la Institucion.",1,"");
		    	jTabbedPane1.setSelectedIndex(2);
		    	nombreSucursal.grabFocus();
		    	return;
		    }
		    // Only the visible name is checked. The employee id is set by the picker together with
		    // the name.
		    if(nombreResponsable.getText().trim().length()==0){
		    	FrameMain.Ap.GetMessage("Seleccione un Responsable",1,"");
		    	jTabbedPane1.setSelectedIndex(2);
		    	nombreResponsable.grabFocus();
		    	return;
		    }
		    // When getCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA is true, the date, payment and amount
		    // checks below are skipped and the form can be saved without them.
		    if (!ConstantesContables.getCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA()) {
			    if(fechaAdquisicion.getText().length()==0){
				   	FrameMain.Ap.GetMessage("Debe de seleccionar la fecha de adquisicion.",3,"Mensaje de Sistema");
				   	jTabbedPane1.setSelectedIndex(0);
					return;
			    }
			    if(fechaIncorporacion.getText().length()==0){
				   	FrameMain.Ap.GetMessage("Debe de seleccionar la fecha de incorporacion.",3,"Mensaje de Sistema");
				   	jTabbedPane1.setSelectedIndex(0);
					return;
			    }
			    if(cmbFormaPago.getSelectedIndex()==0){
				   	FrameMain.Ap.GetMessage("Debe de seleccionar la forma de pago.",1,"");
				   	jTabbedPane1.setSelectedIndex(1);
					cmbFormaPago.grabFocus();
					return;
			    }
			    
			    // Commas are removed before parsing, so "0.00" or "0" fails here and the field is
			    // cleared for a new entry.
			    if (Double.parseDouble(txtValorAdquisicion.getText().replace(",", "")) <= 0){
					  FrameMain.Ap.GetMessage("Debe ingresar un valor de adquisici\u00f3n.",1,"");
					  jTabbedPane1.setSelectedIndex(1);
					  txtValorAdquisicion.grabFocus();
					  txtValorAdquisicion.setText("");
					  return;
		      	    }
			    
			    // A positive amount to depreciate is required only for asset types whose
			    // getAnosDepreciar is above zero.
			    if (((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar() > 0) {
			    	if (Double.parseDouble(txtValorDepreciar.getText().replace(",", "")) <= 0){
						  FrameMain.Ap.GetMessage("Debe ingresar un valor a depreciar.",1,"");
						  jTabbedPane1.setSelectedIndex(1);
						  txtValorDepreciar.grabFocus();
						  txtValorDepreciar.setText("");
						  return;
			      	    }
			    }
		    }
			Guardar();
			try {
				parent.LoadTable();
			} catch (Exception e1) {
			}
		   }	  
	   
	   private void jButton2_actionPerformed(ActionEvent e) {
		   // The provider picker receives both the hidden id field and the visible name field.
		   ListaProveedores lp = new ListaProveedores(new Frame(), "", true,conn,idProveedor,nombreProveedor);
		   lp.setVisible(true);
	   }

	   /**
	    * A cancelled file chooser returns a null file and leaves the current image untouched.
	    * Otherwise the whole file replaces bytesImagen and a copy scaled to the label's size is
	    * shown. Errors are only printed.
	    */
	   private void jButton6_actionPerformed(ActionEvent e) {
		   try
		   {
		   JFileChooser jfc = new JFileChooser();
		   new GeneralTools();
		   jfc.showOpenDialog(this);
		   File f = jfc.getSelectedFile();
		   byte[] ByteImagen = new byte[127];
	       String RealPath = "";
		   if (f==null) {
			  return;  
		   } else {
		   RealPath = f.getAbsolutePath();
		   new FileInputStream(f);
		   InputStream is = new FileInputStream(f);
		   is.read(ByteImagen);
		   bytesImagen = Files.readAllBytes(f.toPath());
		   String strImagen = f.getAbsolutePath();
		   ImageIcon ImagenFigura = new ImageIcon(f.getAbsolutePath());
		   imagenFoto.setIcon(new ImageIcon(ImagenFigura.getImage().getScaledInstance(imagenFoto.getWidth(), imagenFoto.getHeight(), 0)));	
		   }
	   }
	   catch( Exception e1){ System.out.println(e1); }
	}
	   private void jButton3_actionPerformed(ActionEvent e) {
			// The type change dialog receives this window, the current id and the description
			// text. In create mode the id is empty, but the button stays disabled there.
			CambiosTiposAdm CTA = new CambiosTiposAdm(null,null,null,this,"",true,idMelmeTia,txtDescripcion.getText());
			CTA.setVisible(true);
		}

	   /**
	    * The guard on the item count skips work while the combo holds only the placeholder.
	    * Otherwise the depreciation types are reloaded for the selected type and the percentage
	    * becomes 100 divided by its years to depreciate. For example, 5 years gives 20, and a type
	    * with 0 years gives "0.00".
	    */
	   private void cmbTipoBien_actionPerformed(ActionEvent e) {
		   if (cmbTipoBien.getItemCount() > 1) {
			   At.loadTipoDepreciacion(conn, cmbTipoDepreciacion, String.valueOf(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getIdTipoBien()));
			   if (((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar() > 0) {
				   porcentaje.setText(Gt.FormatValue("#.##", 100/((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar()));  
			   } else {
				   porcentaje.setText("0.00");   
			   }
		   }
	   }
	   
	   /**
	    * The closing handler is empty, so closing neither saves nor asks for confirmation.
	    */
	   private void this_windowClosing(WindowEvent e) {
	   }
	   
	   /**
	    * This method reads every asset row and finds the date vida_util years after
	    * fecha_incorporacion. The day count is that span plus one, and the daily depreciation is
	    * VALOR_A_DEPRECIAR divided by it. For example, 1000 over a 99-day span plus one gives 10
	    * per day.
	    */
	   private void botonRecalcular_actionPerformed(ActionEvent e) {
		    String sql = "select * from af_activos_fijos where 7 = 7";
		    String fechaDespuesAnos = "";
		    int diasDiff = 0;
		    double depDiaria = 0;
		   
		    try { 
		    	PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
		    	Statement stmtUpdate = FrameMain.conn.createStatement();
		    	ResultSet rs = stmt.executeQuery();
		    	while (rs.next()) {
		    		fechaDespuesAnos = Gt.ObtenerFechaAnos(rs.getString("fecha_incorporacion"),rs.getDouble("vida_util"),FrameMain.conn);
		    		diasDiff = Gt.ObtenerFechaMayor(fechaDespuesAnos,rs.getString("fecha_incorporacion"),FrameMain.conn)+1;
		    		depDiaria = rs.getDouble("VALOR_A_DEPRECIAR") / diasDiff;
		    		
		    		// The procedure is called with this window's idMelmeTia and committed, and
		    		// then the current row's DEPRECIACION_DIARIA is updated with an SQL string
		    		// built by concatenation.
		    		String InsertDepreciacion = "{call MELMETIA_DEPRECIACIONES(?)}";
		    		CallableStatement cs = FrameMain.conn.prepareCall(InsertDepreciacion);
		    		cs.setInt(1, Integer.parseInt(idMelmeTia));
		    		cs.execute();
		    		cs.close();
		    		GeneralTools.COMMIT();
		    		sql = "update af_activos_fijos set DEPRECIACION_DIARIA = "+depDiaria+" where id_activo_fijo = "+rs.getString("id_activo_fijo");
		    		stmtUpdate.execute(sql);
		    		System.out.println(rs.getString("id_activo_fijo"));
		    	}
		    	rs.next();
		    	stmt.close();
		    	stmtUpdate.close();
		    } catch (Exception e1) {
		    	FrameMain.Ap.GetMessage(e1.toString(),1,"");
		    }//FIN CATCH
		  }//FIN botonRecalcular_actionPerformed(ActionEvent evt)
	   
	   /**
	    * The barcode report receives idMelmeTia as idProducto. Before the first save that is the
	    * empty string.
	    */
	   private void btnCodigoBarra_actionPerformed(ActionEvent e) {
		    try {  
		     Map<String, Object> map = new HashMap<String, Object>();
		     map.put("idProducto", ""+idMelmeTia+"");
		     ReportManager rm = new ReportManager();
		     rm.ExecuteReport("codigosBarraNuevo", "Imprimir", map, FrameMain.conn, 0);
		    } catch (Exception e1) {
		    	FrameMain.Ap.GetMessage(e1.toString(),1,"");
		    }//FIN CATCH
		}
	   
	   /**
	    * The employee picker receives the hidden id field and the visible name field that the save
	    * checks read.
	    */
	   private void btnListaEmpleados_actionPerformed(ActionEvent e) {
		   ListaEmpleadosAdmon a = new ListaEmpleadosAdmon(new Frame(), "", true, FrameMain.conn, idResponsable, nombreResponsable);
		   a.setVisible(true);
		}

	   /**
	    * Cancel only disposes the window. No transaction is open at that point, so nothing needs
	    * rolling back.
	    */
	   private void btnCancelar_actionPerformed(ActionEvent e) {
		   dispose();
		}

	   
}
