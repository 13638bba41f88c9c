/*
 * Builds and runs a Swing window for entering or editing one real-estate fixed asset: land class,
 * areas, construction value, deed data, purchase data, location and responsible employee. The
 * constructor lays out the window and fills the lookup combos from the database. For an existing
 * id it also loads the row, then enables or locks fields by permissions, sold state and how the
 * asset was acquired. The Guardar button validates the tabs in order, then Guardar copies the
 * fields into a beanBienesInmuebles and inserts or updates it inside a transaction before the
 * parent list is reloaded. Selecting a type of good drives the shared porcentaje value and the
 * depreciation account combo that Guardar later reads.
 */
package MelmeTia.BienesInmuebles;

import MelmeTia.BienesAdministrador;
import MelmeTia.Listas.CambiosTiposAdm;
import MelmeTia.Listas.ListaEmpleadosAdmon;

import Beans.beanAfTiposBienes;
import Beans.beanBienesInmuebles;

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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Form for creating or editing one real-estate fixed asset. An empty idMelmeTia opens a blank
 * record; a non-empty one loads that record and saving updates it.
 */
public class BienesInmueblesNuevo extends JFrame {
  /**
   * Dates are held as text in the yyyy/MM/dd pattern, and Guardar passes each picker's getText()
   * straight to the bean without reparsing it.
   */
  private JPanelDatePicker fechaAdquisicion = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker fechaIncorporacion = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker fechaBaja = new JPanelDatePicker("yyyy/MM/dd");
  /**
   * LoadMelmeTia disables this button when loading fails, so a form whose record could not be read
   * cannot be saved over it.
   */
  protected JButton btnIngresar = new JButton();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JTabbedPane jTabbedPane3 = new JTabbedPane();
  private XYLayout xYLayout1 = new XYLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea txtDescripcion = new JTextArea();
  private JComboBox cmbDepartamento = new JComboBox();
  private JLabel jLabel9 = new JLabel();
  private JLabel jLabel11 = new JLabel();
  private JLabel jLabel12 = new JLabel();
  private JComboBox cmbFormaAdquisicion = new JComboBox();
  private JLabel jLabel15 = new JLabel();
  private JComboBox cmbFormaPago = new JComboBox();
  private JComboBox cmbEstadoBien = new JComboBox();
  private JLabel jLabel16 = new JLabel();
  private JLabel jLabel17 = new JLabel();
  private JTextField txtFactura = new JTextField();
  private JLabel jLabel19 = new JLabel();
  private JTextField txtCompra = new JTextField();
  private JPanel jPanel1 = new JPanel();
  private JLabel jLabel110;
  private JLabel jLabel111 = new JLabel();
  /**
   * Holds beanAfTiposBienes items. Validation, Guardar and the type listener all cast the
   * selection to that class, and its years-to-depreciate value is what feeds porcentaje.
   */
  private JComboBox cmbTipoBien = new JComboBox();
  private JLabel jLabel112 = new JLabel();
  private JTextField txtValorAdquisicion = new JTextField();
  private JLabel jLabel115 = new JLabel();
  private JTextField txtValorDepreciar = new JTextField();
  private JLabel jLabel116 = new JLabel();
  /**
   * Empty means "not saved yet". Guardar fills it with a generated id before inserting and restores
   * its previous value on any save error.
   */
  private String idMelmeTia = "";
  private JFrame Ventana = new JFrame();
  private JButton btnCancelar = new JButton();
  private JLabel jLabel10 = new JLabel();
  private JLabel imagenFoto = new JLabel();
  private JButton btnImagen = new JButton();
  /**
   * The absolute resource paths resolve from the classpath root, while the two relative ones below
   * resolve against this class's package. A missing resource gives a null URL, and the ImageIcon
   * constructor then throws during field setup, before the constructor's try block is reached.
   */
  Icon Ok = new ImageIcon(getClass().getResource("/MelmeTia/Ficheros/Imagenes/disk_blue.png"));
  Icon Cerrar = new ImageIcon(getClass().getResource("/MelmeTia/Ficheros/Imagenes/delete2.png"));
  private Icon camara = new ImageIcon(getClass().getResource("Imagenes/camera.png"));
  private Icon noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.png"));
  Icon codigobarra = new ImageIcon(getClass().getResource("/MelmeTia/Ficheros/Imagenes/barcode.png"));
  private GeneralTools Gt = new GeneralTools();
  private Activo_Tools At = new Activo_Tools();
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Only used after a save, to reload the list; it stays null when the constructor receives no
   * parent.
   */
  private BienesAdministrador parent = null;
  private JButton btnCodigoBarra = new JButton();
  private JLabel jLabel20 = new JLabel();
  private JTextField nombreResponsable = new JTextField();
  /**
   * Never added to any container, so it is an invisible holder for the responsible employee's id.
   * LoadMelmeTia and the employee list dialog fill it, and Guardar reads it.
   */
  private JTextField idResponsable = new JTextField();
  private JLabel jLabel8 = new JLabel();
  private JComboBox<beanSucursal> nombreSucursal = new JComboBox();
  private JLabel jLabel21 = new JLabel();
  /**
   * Used for combo loading, the permission checks and the acquisition-date check. Loading the row,
   * inserting and updating go through FrameMain.conn instead.
   */
  private Connection conn;
  private String idClasificacionBien;
  private JLabel lblusoInmueble = new JLabel();
  private JLabel lblvendedorDonante = new JLabel();
  private JTextField vendedorDonante = new JTextField();
  private JTextField valorConstruccion = new JTextField();
  private JLabel lblvalorConstruccion = new JLabel();
  private JLabel lblextensionConstruccion = new JLabel();
  private JTextField extensionConstruccion = new JTextField();
  private JTextField extensionTotal = new JTextField();
  private JLabel lblextensionTotal = new JLabel();
  private JLabel lblidDepartamento = new JLabel();
  private JComboBox idClaseTerreno = new JComboBox();
  private JLabel lblidClaseTerreno = new JLabel();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTextArea usoInmueble = new JTextArea();
  private JButton jButton1 = new JButton();
  private JPanel panelUbicacion = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JPanel jPanel3 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout4 = new XYLayout();
  private JComboBox idTipoGravamen = new JComboBox();
  private JLabel lblidTipoGravamen = new JLabel();
  private JTextField notario = new JTextField();
  private JLabel lblnotario = new JLabel();
  private JLabel lblfechaEscritura = new JLabel();
  private JTextField noEscritura = new JTextField();
  private JTextField noRegistro = new JTextField();
  private JLabel lblnoRegistro = new JLabel();
  private JLabel lblnoEscritura = new JLabel();
  private JPanelDatePicker fechaEscritura = new JPanelDatePicker("yyyy/MM/dd");
  private JTabbedPane jTabbedPane2 = new JTabbedPane();
  private JPanel jPanel5 = new JPanel();
  private XYLayout xYLayout5 = new XYLayout();
  private JPanel jPanel6 = new JPanel();
  private XYLayout xYLayout6 = new XYLayout();
  private JLabel lblfechaCreacion = new JLabel();
  private JTextField fechaCreacion = new JTextField();
  private JTextField idUsuarioCreacion = new JTextField();
  private JLabel lblidUsuarioCreacion = new JLabel();
  private JTextField idUsuarioMod = new JTextField();
  private JTextField fechaModificacion = new JTextField();
  private JLabel lblfechaModificacion = new JLabel();
  private JLabel lblidUsuarioMod = new JLabel();
  private JLabel lblCodigo = new JLabel();
  /**
   * Read-only, and only LoadMelmeTia writes to it, with the row's id_activo_fijo. Guardar copies
   * its text as the code, so a new record sends an empty code.
   */
  private JTextField txtCodigo = new JTextField();
  /**
   * Yearly depreciation percent as text. Only cmbTipoBien_actionPerformed sets it, and only when
   * the combo holds more than one item. Until then it stays empty, Double.parseDouble on it
   * throws, and Guardar ends in its generic catch.
   */
  private String porcentaje = "";
  private JButton jButton2 = new JButton();
  /**
   * Overwritten from ID_ESTADO by LoadMelmeTia. "V" locks the form against editing.
   */
  private String Estado = "A"; //V: Vendido;  A. Activo
  /**
   * At.loadTipoDepreciacion refills this combo each time the type changes, and Guardar stores the
   * selected item's id as the asset's account id.
   */
  private JComboBox cmbTipoDepreciacion = new JComboBox();
  private JLabel jLabel1 = new JLabel();
  
  /**
   * parent must be a BienesAdministrador or null; any other Frame fails the cast, and the catch
   * below only prints the error. idMelmeTia must not be null, because its length is read to
   * choose between new and edit.
   */
  public BienesInmueblesNuevo( Frame parent, Connection conn, String idClasificacionBien, String idMelmeTia ) {
    // Every failure below, including SQL errors from the loaders, is only printed, so the window
    // can still be shown half-filled.
    try {
      if( parent != null ) {
        this.parent = (BienesAdministrador)parent;
      }
      this.idMelmeTia = idMelmeTia;
      this.idClasificacionBien = idClasificacionBien;
      this.conn = conn;
      // jbInit must run first because it attaches the type listener that LoadMelmeTia later
      // triggers by selecting the stored type.
      jbInit();
      // The combos are filled before LoadMelmeTia runs. Otherwise its setSelectedItem calls
      // would find no matching item, and a non-editable JComboBox then keeps its old selection.
      At.loadIdEstadoBien( conn, cmbEstadoBien, "-- Elija --" );
      At.loadIdFormaAdquisicion( conn, cmbFormaAdquisicion, "-- Elija --" );
      At.loadIdFormaPago( conn, cmbFormaPago, "Sin compra asociada" );
      At.loadIdTipoBien( conn, cmbTipoBien, "-- Elija --", 2 );
      At.loadIdClaseEmpleado( conn, cmbDepartamento, "-- Elija --" );
      Gt.loadSucursales( conn, nombreSucursal, "-- Elija --" );
      At.loadIdClaseTerreno( conn, idClaseTerreno, "-- Elija --" );
      At.loadIdTipoGravamen( conn, idTipoGravamen, "-- Elija --" );
      // When index 0 is selected, the depreciation combo stays empty here and is left for
      // cmbTipoBien_actionPerformed to fill once a type is picked.
      if( cmbTipoBien.getSelectedIndex() != 0 )
        At.loadTipoDepreciacion( conn, cmbTipoDepreciacion, ( (beansGenericoString)cmbTipoBien.getSelectedItem() ).getId() );
      Gt.centerFrame( this );
      this.setIconImage( GeneralTools.iconoAcowin );
      //Valida si trae id para cargar
      if( idMelmeTia.length() > 0 ) {
        cmbTipoBien.setEnabled( false ); //No se podra cambiar el tipo de bien, solo en la clase 'Cambiar Tipo'
        // Both permission checks pass a comma-separated pair of option codes with the current
        // user. This result decides whether the change-type button, the only way to alter the
        // disabled type combo, becomes usable.
        boolean puedeCambiarTipo = SeguridadClase.ValidarOpcion( "CON436,CON444", FrameMain.IdUsuario, conn, true, false );
        if( puedeCambiarTipo )
          jButton2.setEnabled( true );
        // LoadMelmeTia must run before the Estado tests below, because Estado only holds the
        // stored state after it; before that it still has its "A" default.
        LoadMelmeTia();
        if( !Estado.equals( "V" ) )
          if( SeguridadClase.ValidarOpcion( "CON436,CON443", FrameMain.IdUsuario, conn, true, false ) )
            if( fechaIncorporacion.getText().length() > 0 )
              fechaIncorporacion.setButtonEnabled( true );
        //Si es por conversion de cuentas, deshabilita cambiar fechas y valores financieros
        if( At.getTipoCompraAF( FrameMain.conn, idMelmeTia ).equals( "A" ) && !Estado.equals( "V" ) ) { //Por compra
          fechaAdquisicion.setButtonEnabled( true );
          fechaIncorporacion.setButtonEnabled( true );
          cmbFormaPago.setEnabled( true );
          txtCompra.setEditable( true );
          txtFactura.setEditable( true );
          txtValorAdquisicion.setEditable( true );
          txtValorDepreciar.setEditable( true );
          jButton2.setEnabled( puedeCambiarTipo );
        }
        else { //Por conversion
          fechaAdquisicion.setButtonEnabled( false );
          fechaIncorporacion.setButtonEnabled( false );
          cmbFormaPago.setEnabled( false );
          txtCompra.setEditable( false );
          txtFactura.setEditable( false );
          txtValorAdquisicion.setEditable( false );
          txtValorDepreciar.setEditable( false );
          jButton2.setEnabled( false );
        }
      }
    } catch( Exception e ) {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the whole widget tree. Content-pane children get absolute bounds, and the four tab
   * panels plus the audit panel use XYLayout with x, y, width and height constraints. It only
   * configures components and wires listeners: no database access happens here, so every combo is
   * still empty when it returns.
   */
  private void jbInit() throws Exception {
    // Null layout: every direct child needs explicit bounds. imagenFoto's 320x295 bounds are also
    // the size LoadMelmeTia and jButton6 scale pictures to.
    getContentPane().setLayout( null );
    this.setSize( new Dimension( 960, 511 ) );
    this.setTitle( "Bienes Inmuebles" );
    this.setFont( new Font( "Verdana", Font.PLAIN, 11 ) );
    this.setBackground( new Color( 165, 198, 255 ) );
    // The handler is empty. Closing the window therefore just applies the JFrame default close
    // operation, which this class never changes from hiding the window.
    this.addWindowListener( new WindowAdapter() {
        public void windowClosing( WindowEvent e ) {
          this_windowClosing( e );
        }
      } );
    btnIngresar.setText( "Guardar" );
    btnIngresar.setBounds( new Rectangle( 330, 385, 70, 70 ) );
    btnIngresar.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    btnIngresar.setHorizontalTextPosition( SwingConstants.CENTER );
    btnIngresar.setVerticalTextPosition( SwingConstants.BOTTOM );
    btnIngresar.setMargin( new Insets( 1, 2, 1, 2 ) );
    btnIngresar.setIcon( Ok );
    // Guardar is reached only through this handler, which runs every validation check before
    // calling it.
    btnIngresar.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          jButton1_actionPerformed( e );
        }
      } );
    btnCancelar.setText( "Cancelar" );
    btnCancelar.setBounds( new Rectangle( 410, 385, 70, 70 ) );
    btnCancelar.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    btnCancelar.setMargin( new Insets( 1, 2, 1, 2 ) );
    btnCancelar.setHorizontalTextPosition( SwingConstants.CENTER );
    btnCancelar.setVerticalTextPosition( SwingConstants.BOTTOM );
    btnCancelar.setIcon( Cerrar );
    btnCancelar.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          jButton4_actionPerformed( e );
        }
      } );
    jPanel1.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
    jPanel4.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
    jPanel4.setLayout( xYLayout4 );
    jPanel1.setLayout( xYLayout1 );
    jLabel10.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel10.setText( "Descripcion:" );
    imagenFoto.setBorder( BorderFactory.createLineBorder( Color.black, 1 ) );
    imagenFoto.setIcon( noImagen );
    imagenFoto.setHorizontalAlignment( SwingConstants.CENTER );
    imagenFoto.setBounds( new Rectangle( 5, 5, 320, 295 ) );
    btnImagen.setText( "   Imagen" );
    btnImagen.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    btnImagen.setIcon( camara );
    btnImagen.setBounds( new Rectangle( 5, 305, 320, 25 ) );
    btnImagen.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          jButton6_actionPerformed( e );
        }
      } );
    jScrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
    txtDescripcion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    txtDescripcion.setLineWrap( true );
    txtDescripcion.setWrapStyleWord( true );
    cmbDepartamento.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel9.setText( "F.Adquisicion:" );
    jLabel9.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel11.setText( "F. Incorpo:" );
    jLabel11.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel12.setText( "f.Adquisicion:" );
    jLabel12.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    cmbFormaAdquisicion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel15.setText( "Forma Pago:" );
    jLabel15.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    cmbFormaPago.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    // A heavyweight popup draws the list as its own window instead of inside the frame's layered
    // pane.
    cmbFormaPago.setLightWeightPopupEnabled( false );
    cmbEstadoBien.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel16.setText( "Estado Bien:" );
    jLabel16.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel17.setText( "No. Documento:" );
    jLabel17.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    txtFactura.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel19.setText( "Orden Compra:" );
    jLabel19.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    txtCompra.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel111.setText( "Tipo Bien:" );
    jLabel111.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    cmbTipoBien.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    // The listener is attached before the constructor fills the combo. It also fires when
    // LoadMelmeTia selects the stored type, which is what sets porcentaje for an existing
    // record.
    cmbTipoBien.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          cmbTipoBien_actionPerformed( e );
        }
      } );
    jLabel112.setText( "v. Adquisicion:" );
    jLabel112.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    txtValorAdquisicion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    // Both amount fields start at 0.00, so the numeric parses in validation and Guardar always
    // have a number on a new form. The purchase checks then reject the zero unless configuration
    // skips them.
    txtValorAdquisicion.setText( "0.00" );
    jLabel115.setText( "v. a Amortizar:" );
    jLabel115.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    txtValorDepreciar.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    txtValorDepreciar.setText( "0.00" );
    jLabel116.setText( "Fecha Baja:" );
    jLabel116.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    btnCodigoBarra.setHorizontalTextPosition( SwingConstants.CENTER );
    btnCodigoBarra.setMargin( new Insets( 2, 2, 2, 2 ) );
    btnCodigoBarra.setVerticalTextPosition( SwingConstants.BOTTOM );
    btnCodigoBarra.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    btnCodigoBarra.setText( "Anular" );
    btnCodigoBarra.setText( "<html><font><center><u>C</u>odigo<br>Barra</center></font></html>" );
    btnCodigoBarra.setMnemonic( 'N' );
    btnCodigoBarra.setBounds( new Rectangle( 485, 385, 70, 70 ) );
    btnCodigoBarra.setIcon( codigobarra );
    btnCodigoBarra.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          btnCodigoBarra_actionPerformed( e );
        }
      } );
    jLabel20.setBounds( new Rectangle( 565, 385, 380, 70 ) );
    jLabel20.setBorder( BorderFactory.createLineBorder( SystemColor.windowText, 1 ) );
    // Not editable. LoadMelmeTia and the employee list button are the only writers, and the list
    // button also sets the hidden id, so name and id are filled together.
    nombreResponsable.setEditable( false );
    nombreResponsable.setBackground( SystemColor.window );
    jLabel8.setText( "Responsable:" );
    jLabel8.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    nombreSucursal.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jLabel21.setText( "Sucursal:" );
    jLabel21.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblusoInmueble.setText( "Uso Inmueble:" );
    lblusoInmueble.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblvendedorDonante.setText( "Vendedor/Donante:" );
    lblvendedorDonante.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    vendedorDonante.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    valorConstruccion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblvalorConstruccion.setText( "Valor Construc.:" );
    lblvalorConstruccion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblextensionConstruccion.setText( "Extension Construccion:" );
    lblextensionConstruccion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    extensionConstruccion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    extensionTotal.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblextensionTotal.setText( "Extension Total:" );
    lblextensionTotal.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblidDepartamento.setText( "Unidad Organizativa:" );
    lblidDepartamento.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    idClaseTerreno.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    idClaseTerreno.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblidClaseTerreno.setText( "Clase Terreno:" );
    lblidClaseTerreno.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    fechaEscritura.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    fechaEscritura.setLabelPreferedSize( new Dimension( 0, 0 ) );
    fechaEscritura.setToolTipText( "Formato (yyyy/mm/dd)" );
    fechaEscritura.setFont( new java.awt.Font( "Verdana", java.awt.Font.PLAIN, 11 ) );
    // Typing is blocked, so the deed date can only come from the picker or from LoadMelmeTia,
    // which keeps it in yyyy/MM/dd form.
    fechaEscritura.setTextFieldEditable( false );
    fechaEscritura.setBackground( new Color( 165, 198, 255 ) );
    jTabbedPane2.setBounds( new Rectangle( 330, 5, 615, 120 ) );
    jTabbedPane2.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jPanel5.setLayout( xYLayout5 );
    jPanel5.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
    jPanel6.setBounds( new Rectangle( 5, 335, 320, 120 ) );
    jPanel6.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
    jPanel6.setLayout( xYLayout6 );
    lblfechaCreacion.setText( "Fecha Creacion:" );
    lblfechaCreacion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    fechaCreacion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    fechaCreacion.setEditable( false );
    idUsuarioCreacion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    idUsuarioCreacion.setEditable( false );
    lblidUsuarioCreacion.setText( "Usuario Creacion:" );
    lblidUsuarioCreacion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    idUsuarioMod.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    idUsuarioMod.setEditable( false );
    fechaModificacion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    fechaModificacion.setEditable( false );
    lblfechaModificacion.setText( "Fecha Mod.:" );
    lblfechaModificacion.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblidUsuarioMod.setText( "Usuario Mod.:" );
    lblidUsuarioMod.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblCodigo.setText( "Codigo:" );
    lblCodigo.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    txtCodigo.setEditable( false );
    jButton2.setText( "..." );
    jButton2.setActionCommand( "" );
    // Starts disabled. Only the constructor's edit path can turn it on, and only after a
    // permission check.
    jButton2.setEnabled( false );
    jButton2.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          jButton2_actionPerformed( e );
        }
      } );
    jLabel1.setText( "Tipo  Deprec: " );
    jLabel1.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jPanel4.add( fechaEscritura, new XYConstraints( 133, 58, 125, 20 ) );
    jPanel4.add( noEscritura, new XYConstraints( 133, 8, 125, 20 ) );
    jPanel4.add( noRegistro, new XYConstraints( 133, 33, 125, 20 ) );
    jPanel4.add( notario, new XYConstraints( 133, 83, 320, 20 ) );
    jPanel4.add( idTipoGravamen, new XYConstraints( 133, 108, 215, 20 ) );
    jPanel4.add( lblidTipoGravamen, new XYConstraints( 8, 113, 120, 15 ) );
    jPanel4.add( lblnotario, new XYConstraints( 8, 88, 80, 15 ) );
    jPanel4.add( lblfechaEscritura, new XYConstraints( 8, 63, 115, 15 ) );
    jPanel4.add( lblnoRegistro, new XYConstraints( 8, 38, 80, 15 ) );
    jPanel4.add( lblnoEscritura, new XYConstraints( 8, 13, 80, 15 ) );
    jScrollPane2.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    jScrollPane2.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
    usoInmueble.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    usoInmueble.setWrapStyleWord( true );
    usoInmueble.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    usoInmueble.setLineWrap( true );
    jButton1.setText( "jButton1" );
    // Labelled "jButton1" by its text. It sits beside the responsible name on the Ubicacion tab
    // and opens the employee list.
    jButton1.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          btnListaEmpleados_actionPerformed( e );
        }
      } );
    panelUbicacion.setLayout( xYLayout2 );
    panelUbicacion.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
    jPanel3.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
    jPanel3.setLayout( xYLayout3 );
    idTipoGravamen.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    idTipoGravamen.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblidTipoGravamen.setText( "Tipo Gravamen:" );
    lblidTipoGravamen.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    notario.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblnotario.setText( "Notario:" );
    lblnotario.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblfechaEscritura.setText( "Fecha Escritura:" );
    lblfechaEscritura.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    noEscritura.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    noRegistro.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblnoRegistro.setText( "No.Registro:" );
    lblnoRegistro.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    lblnoEscritura.setText( "No.Escritura:" );
    lblnoEscritura.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jTabbedPane1.setBounds( new Rectangle( 330, 130, 615, 250 ) );
    jTabbedPane1.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    jTabbedPane3.setBounds( new Rectangle( 435, 375, 5, 5 ) );
    jScrollPane2.getViewport().add( usoInmueble, null );
    jPanel1.add( jLabel1, new XYConstraints( 8, 108, 115, 20 ) );
    jPanel1.add( cmbTipoDepreciacion, new XYConstraints( 113, 108, 140, 20 ) );
    jPanel1.add( jButton2, new XYConstraints( 568, 83, 30, 20 ) );
    jPanel1.add( jScrollPane2, new XYConstraints( 113, 158, 485, 50 ) );
    jPanel1.add( cmbTipoBien, new XYConstraints( 113, 83, 445, 20 ) );
    jPanel1.add( jLabel111, new XYConstraints( 8, 88, 65, 15 ) );
    jPanel1.add( fechaAdquisicion, new XYConstraints( 113, 133, 105, 20 ) );
    jPanel1.add( fechaIncorporacion, new XYConstraints( 313, 133, 105, 20 ) );
    jPanel1.add( jLabel11, new XYConstraints( 233, 133, 80, 20 ) );
    jPanel1.add( fechaBaja, new XYConstraints( 493, 133, 105, 20 ) );
    jPanel1.add( jLabel116, new XYConstraints( 423, 133, 70, 20 ) );
    jPanel1.add( jLabel9, new XYConstraints( 8, 133, 85, 20 ) );
    jPanel1.add( idClaseTerreno, new XYConstraints( 113, 8, 485, 20 ) );
    jPanel1.add( lblvalorConstruccion, new XYConstraints( 8, 63, 125, 15 ) );
    jPanel1.add( lblextensionConstruccion, new XYConstraints( 283, 38, 145, 15 ) );
    jPanel1.add( lblextensionTotal, new XYConstraints( 8, 38, 120, 15 ) );
    jPanel1.add( lblidClaseTerreno, new XYConstraints( 8, 13, 115, 15 ) );
    jPanel1.add( extensionTotal, new XYConstraints( 113, 33, 160, 20 ) );
    jPanel1.add( extensionConstruccion, new XYConstraints( 423, 33, 175, 20 ) );
    jPanel1.add( valorConstruccion, new XYConstraints( 113, 58, 160, 20 ) );
    jPanel1.add( vendedorDonante, new XYConstraints( 423, 58, 175, 20 ) );
    jPanel1.add( lblvendedorDonante, new XYConstraints( 283, 63, 130, 15 ) );
    jPanel1.add( lblusoInmueble, new XYConstraints( 8, 163, 100, 15 ) );
    panelUbicacion.add( lblidDepartamento, new XYConstraints( 3, 13, 130, 15 ) );
    panelUbicacion.add( jLabel21, new XYConstraints( 3, 38, 95, 15 ) );
    panelUbicacion.add( cmbDepartamento, new XYConstraints( 133, 8, 425, 20 ) );
    panelUbicacion.add( nombreSucursal, new XYConstraints( 133, 33, 205, 20 ) );
    panelUbicacion.add( nombreResponsable, new XYConstraints( 133, 58, 425, 20 ) );
    panelUbicacion.add( jLabel8, new XYConstraints( 3, 63, 90, 15 ) );
    panelUbicacion.add( jButton1, new XYConstraints( 563, 58, 20, 20 ) );
    jPanel3.add( jLabel19, new XYConstraints( 13, 63, 95, 15 ) );
    jPanel3.add( jLabel115, new XYConstraints( 323, 83, 95, 20 ) );
    jPanel3.add( txtValorDepreciar, new XYConstraints( 428, 83, 165, 20 ) );
    jPanel3.add( cmbEstadoBien, new XYConstraints( 428, 8, 165, 20 ) );
    jPanel3.add( jLabel16, new XYConstraints( 323, 8, 75, 20 ) );
    jPanel3.add( txtValorAdquisicion, new XYConstraints( 108, 83, 185, 20 ) );
    jPanel3.add( jLabel112, new XYConstraints( 13, 83, 85, 20 ) );
    jPanel3.add( jLabel12, new XYConstraints( 13, 8, 80, 20 ) );
    jPanel3.add( cmbFormaAdquisicion, new XYConstraints( 108, 8, 185, 20 ) );
    jPanel3.add( jLabel15, new XYConstraints( 13, 33, 90, 20 ) );
    jPanel3.add( cmbFormaPago, new XYConstraints( 108, 33, 185, 20 ) );
    jPanel3.add( txtFactura, new XYConstraints( 428, 58, 165, 20 ) );
    jPanel3.add( jLabel17, new XYConstraints( 323, 58, 95, 20 ) );
    jPanel3.add( txtCompra, new XYConstraints( 108, 58, 185, 20 ) );
    jScrollPane1.getViewport().add( txtDescripcion, null );
    jPanel5.add( txtCodigo, new XYConstraints( 118, 3, 110, 20 ) );
    jPanel5.add( lblCodigo, new XYConstraints( 13, 8, 60, 15 ) );
    jPanel5.add( jScrollPane1, new XYConstraints( 118, 28, 480, 50 ) );
    jPanel5.add( jLabel10, new XYConstraints( 8, 48, 85, 15 ) );
    jPanel6.add( lblidUsuarioMod, new XYConstraints( 8, 58, 80, 15 ) );
    jPanel6.add( lblfechaModificacion, new XYConstraints( 8, 88, 80, 15 ) );
    jPanel6.add( fechaModificacion, new XYConstraints( 118, 83, 180, 20 ) );
    jPanel6.add( idUsuarioMod, new XYConstraints( 118, 58, 125, 20 ) );
    jPanel6.add( lblidUsuarioCreacion, new XYConstraints( 8, 8, 115, 15 ) );
    jPanel6.add( idUsuarioCreacion, new XYConstraints( 118, 8, 125, 20 ) );
    jPanel6.add( fechaCreacion, new XYConstraints( 118, 33, 180, 20 ) );
    jPanel6.add( lblfechaCreacion, new XYConstraints( 8, 33, 110, 15 ) );
    this.getContentPane().add( jPanel6, null );
    jTabbedPane2.addTab( "Activo ", jPanel5 );
    this.getContentPane().add( jTabbedPane2, null );
    getContentPane().add( btnCodigoBarra, null );
    getContentPane().add( jTabbedPane3, null );
    getContentPane().add( jTabbedPane1, null );
    getContentPane().add( btnCancelar, null );
    getContentPane().add( btnIngresar, null );
    // Validation selects tabs by index, and the indices follow this add order: 0 Generales, 1
    // Datos de Compra, 2 Ubicacion, 3 Datos Escritura. Inserting a tab earlier would send the user
    // to the wrong page.
    jTabbedPane1.addTab( " Generales", jPanel1 );
    jTabbedPane1.addTab( "Datos de Compra", jPanel3 );
    jTabbedPane1.addTab( "Ubicacion", panelUbicacion );
    jTabbedPane1.addTab( "Datos Escritura", jPanel4 );
    getContentPane().add( btnImagen, null );
    getContentPane().add( imagenFoto, null );
    getContentPane().add( jLabel20, null );
    fechaAdquisicion.setTextFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    fechaAdquisicion.setLabelPreferedSize( new Dimension( 0, 0 ) );
    fechaAdquisicion.setToolTipText( "Formato (yyyy/mm/dd)" );
    fechaAdquisicion.setBackground( new Color( 165, 198, 255 ) );
    fechaAdquisicion.setForeground( new Color( 165, 231, 255 ) );
    fechaIncorporacion.setTextFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    fechaIncorporacion.setLabelPreferedSize( new Dimension( 0, 0 ) );
    fechaIncorporacion.setToolTipText( "Formato (yyyy/mm/dd)" );
    // The incorporation date can only be set through its picker button, which the constructor
    // enables or disables for existing records.
    fechaIncorporacion.setTextFieldEditable( false );
    fechaIncorporacion.setBackground( new Color( 165, 198, 255 ) );
    fechaIncorporacion.setForeground( new Color( 165, 231, 255 ) );
    fechaBaja.setTextFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
    fechaBaja.setLabelPreferedSize( new Dimension( 0, 0 ) );
    fechaBaja.setToolTipText( "Formato (yyyy/mm/dd)" );
    fechaBaja.setTextFieldEditable( false );
    // Display only: both typing and the picker button are off, so the write-off date only shows
    // what LoadMelmeTia read.
    fechaBaja.setButtonEnabled( false );
  }

  /**
   * Copies every field into a new bean and writes it inside one transaction. It returns true after
   * commit and dispose, and false when the user declines the date prompt or an error is reported.
   * Numbers are parsed after removing commas, so "1,250.50" becomes 1250.5. A non-numeric entry
   * throws and takes the generic catch, which rolls back, restores the id and shows the error.
   */
  public boolean Guardar() {
    // Kept so every failure path can put the id back. For a new record this restores the empty
    // string, so the form stays in insert mode.
    String idOriginal = idMelmeTia;
    try {
      beanBienesInmuebles bean;
      // The transaction starts before any parsing, so a parse failure still reaches a ROLLBACK in
      // the catch blocks.
      GeneralTools.START_TRANSACTION();
      bean = new beanBienesInmuebles();
      bean.setCodigo( txtCodigo.getText() );
      bean.setIdEmpresa( Integer.parseInt( FrameMain.IdEmpresa ) ); //Id Empresa
      bean.setDescripcion( txtDescripcion.getText() ); //Descripcion del Activo
      // The combos parsed here were already checked for index 0 during validation, so their
      // placeholders don't reach Integer.parseInt by way of the Guardar button.
      bean.setIdClaseEmpleado( Integer.parseInt( ( (beansGenericoString)cmbDepartamento.getSelectedItem() ).getId() ) ); //Id Clase de Empleado
      bean.setIdClaseTerreno( Integer.parseInt( ( (beansGenericoString)idClaseTerreno.getSelectedItem() ).getId() ) ); //Id Clase de Terreno
      bean.setExtensionTotal( Double.parseDouble( extensionTotal.getText().replaceAll( ",", "" ) ) ); //Extension Total del Terreno
      bean.setExtensionConstruccion( Double.parseDouble( extensionConstruccion.getText().replaceAll( ",", "" ) ) ); //Extension de Construccion
      bean.setValorConstruccion( Double.parseDouble( valorConstruccion.getText().replaceAll( ",", "" ) ) ); //Valor de Construccion
      bean.setVendedorDonante( vendedorDonante.getText() ); //Vendedor del Inmueble
      bean.setUsoInmueble( usoInmueble.getText() ); //Uso Inmueble
      bean.setNoEscritura( noEscritura.getText() ); //No. Escritura
      bean.setNoRegistro( noRegistro.getText() ); //No.Registro
      bean.setFechaEscritura( fechaEscritura.getText() ); //Fecha Escritura
      bean.setNotario( notario.getText() ); //Notario
      // The lien type is optional: index 0 stores 0 instead of parsing the placeholder's id.
      bean.setIdTipoGravamen( idTipoGravamen.getSelectedIndex() == 0 ? 0 : Integer.parseInt(( (beansGenericoString)idTipoGravamen.getSelectedItem() ).getId()) ); //Tipo Gravamen
      bean.setIdResponsable( idResponsable.getText() ); //Id Responsable
      bean.setFechaAdquisicion( fechaAdquisicion.getText() ); //Fecha de Adquisicion
      bean.setFechaIncorporacion( fechaIncorporacion.getText() ); //Fecha de Incorporacion
      bean.setFechaBaja( fechaBaja.getText() ); //Fecha de Baja
      bean.setIdFormaAdquisicion( Integer.parseInt( ( (beansGenericoString)cmbFormaAdquisicion.getSelectedItem() ).getId() ) ); //Forma de Adquisicion
      // The payment form id is passed as a string without parsing. Its placeholder is accepted
      // when the purchase checks are skipped, and is then stored with whatever id that item
      // carries.
      bean.setIdFormaPago( ( (beansGenericoString)cmbFormaPago.getSelectedItem() ).getId() ); //Id Forma de Pago
      bean.setIdEstadoBien( Integer.parseInt( ( (beansGenericoString)cmbEstadoBien.getSelectedItem() ).getId() ) ); //Estado del Bien
      bean.setNoOrdenCompra( txtCompra.getText() ); //No. Orden de Compra
      bean.setNumDocumento( txtFactura.getText() ); //No. Factura
      // Unlike the other combos, the type id comes from the beanAfTiposBienes accessor, not from a
      // parsed string id.
      bean.setIdTipoBien( ( (beanAfTiposBienes )cmbTipoBien.getSelectedItem() ).getIdTipoBien() );
      bean.setValorAdquisicion( Double.parseDouble( txtValorAdquisicion.getText().replaceAll( ",", "" ) ) ); //Valor de Adquisicion
      bean.setValorADepreciar( Double.parseDouble( txtValorDepreciar.getText().replaceAll( ",", "" ) ) ); //Valor a Depreciar
      bean.setPorcentaje( Double.parseDouble( porcentaje ) ); //Porcentaje de depreciacion
      // Useful life in years is the reciprocal of the yearly fraction: porcentaje "5" gives 1 /
      // 0.05 = 20, and "25" gives 4. A zero percent would divide by zero, so 0 is stored instead.
      if( bean.getPorcentaje() > 0 ){
        bean.setVidaUtil( 1 / ( Double.parseDouble( porcentaje ) / 100 ) ); //Vida util
      } else {
        bean.setVidaUtil( 0 ); //Vida util
      }
      // The image is always null here; this method does not put the picture chosen with the Imagen
      // button into the bean.
      bean.setImagen( null ); //Imagen del Activo Fijo
      bean.setIdSucursal( Integer.parseInt( ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() ) ); //Id Sucursal
      // Carries the loaded ID_ESTADO back unchanged, or "A" for a new record.
      bean.setActivo( Estado ); //Estado Activo
      bean.setIdCuenta( ((beansGenericoString)cmbTipoDepreciacion.getSelectedItem()).getId() ); //Id Cuenta que identifica el tipo de depreciacion
      //Guarda el registro
      if( idMelmeTia.equals( "" ) ) {
        idMelmeTia = Gt.loadMaxIdMelmeTia(); //Id Activo Fijo
        bean.setIdMelmeTia( Integer.parseInt( idMelmeTia ) );
        bean.insert( FrameMain.conn, FrameMain.IdUsuario );
      }
      else {
        bean.setIdMelmeTia( Integer.parseInt( idMelmeTia ) );
        /* Verifica si se modifica la fecha de adquisicion del activo y se va a volver a hacer el calendario de depreciaciones/amortizaciones */
        if( !At.cambioFechaAdquisicion( conn, idMelmeTia, bean.getFechaAdquisicion() ) ) {
          if( Ap.GetMessage( "Al cambiar la fecha de incorporaci\u00f3n tambien se recalculara la depreciacion de este bien \n \u00bfDesea continuar?", 3, "Cambiar fecha  de Incorporaci\u00f3n" ) ) {
            bean.update( FrameMain.conn, FrameMain.IdUsuario );
          }
          else return false; //No acepta el cambio de fecha de incorporacion de activo fijo, no hace modificaciones
        }
        else bean.update( FrameMain.conn, FrameMain.IdUsuario );
      }
      // This is the only place the window closes after a save: commit and dispose run only after a
      // successful insert or update.
      GeneralTools.COMMIT();
      this.dispose();
    } catch( SQLException e ) {
      e.printStackTrace();
      idMelmeTia = idOriginal; //restaura id
      // 1062 is MySQL's duplicate-key error. Only a new record is retried: its id is empty again,
      // so the recursive call generates a new one and tries the insert again. Its result is not
      // returned.
      if( e.getErrorCode() != 1062 || !idOriginal.equals( "" ) ) {
        GeneralTools.ROLLBACK();
        Ap.GetMessage( e.toString(), 1, "" );
        return false;
      }
      else { //Codigo repetido, lo vuelve a generar
        Guardar();
      }
    } catch( Exception e ) {
      e.printStackTrace();
      GeneralTools.ROLLBACK();
      idMelmeTia = idOriginal; //restaura id
      Ap.GetMessage( e.toString(), 1, "" );
      return false;
    }
    return true;
  }

  /* Elimina la depreciacion de un bien para volver a generarla */
  private void EliminarDepreciacionMelmeTia( String idMelmeTia ) {
    String sql;
    Statement stmt;
    try {
      // The id is concatenated into the SQL text, so it must be a plain numeric string. An empty
      // id produces an incomplete WHERE clause that the database rejects, and that error is shown
      // in a message box here rather than thrown.
      sql = "DELETE FROM af_activos_fijos_depreciaciones WHERE ID_ACTIVO_FIJO=" + idMelmeTia;
      stmt = FrameMain.conn.createStatement();
      stmt.executeUpdate( sql );
      // The method issues no commit or rollback itself, so the delete is part of whatever
      // transaction state the shared connection is in.
      stmt.close();
    } catch( SQLException e ) {
      FrameMain.Ap.GetMessage( "Se produjo un Error:\n" + e, 1, "Error de Base de Datos" );
    }
  }
  /* Carga Activos */
  public void LoadMelmeTia(){
    // The left outer join to the employee table keeps the asset row even when its responsible is
    // missing or unknown; in that case nombre comes back null.
    try{
      Statement stmt                   = FrameMain.conn.createStatement();
      String sql                       = "SELECT a.*, concat(b.nombre_empleado,' ',b.apellidos_empleado) as nombre, a.porcentaje FROM af_activos_fijos a " +
                                         "left outer join per_empleados_admon b on a.id_responsable = b.id_empleado " +
                                         "WHERE a.id_activo_fijo = "+idMelmeTia;
      System.out.println( sql );
      ResultSet rs = stmt.executeQuery( sql );
      // The id is the key, so the loop body runs once for an existing asset and not at all for an
      // unknown id. In the second case every field keeps what the constructor set.
      while(rs.next()){
        txtCodigo.setText( rs.getString( "id_activo_fijo" ) );
        txtCompra.setText( rs.getString( "no_orden_compra" ) );
        txtDescripcion.setText( rs.getString( "descripcion" ) );
        txtFactura.setText( rs.getString( "num_documento" ) );
        // Amounts use the "#.##" pattern, which in DecimalFormat terms shows at most two decimals
        // and no trailing zeros. For example, 1500.0 shows as 1500 and 12.5 as 12.5.
        txtValorDepreciar.setText( Gt.FormatValue( "#.##", rs.getDouble( "valor_a_depreciar" ) ) );
        idResponsable.setText( rs.getString( "id_responsable" ) );
        nombreResponsable.setText( rs.getString( "nombre" ) );
        txtValorAdquisicion.setText( Gt.FormatValue( "#.##", rs.getDouble( "valor_adquisicion" ) ) );
        // JComboBox.setSelectedItem selects an item that equals its argument. These freshly built
        // beans with empty names therefore only select an existing item through their own equals;
        // with no match, the previous selection stays.
        cmbDepartamento.setSelectedItem( new beansGenericoString( rs.getString( "id_clase_empleado" ), "" ) );
        cmbEstadoBien.setSelectedItem( new beansGenericoString( rs.getString( "id_estado_bien" ), "" ) );
        cmbFormaAdquisicion.setSelectedItem( new beansGenericoString( rs.getString( "id_forma_adquisicion" ), "" ) );
        cmbFormaPago.setSelectedItem( new beansGenericoString( rs.getString( "id_forma_pago" ), "" ) );
        nombreSucursal.setSelectedItem( new beanSucursal( rs.getString( "id_sucursal" ), "", "" ) );
        // Selecting the stored type fires cmbTipoBien_actionPerformed, which reloads the
        // depreciation combo and sets porcentaje. That is why the account selection comes later in
        // this loop.
        cmbTipoBien.setSelectedItem( new beanAfTiposBienes( rs.getInt( "id_Tipo_Bien" ), "", 0 ) );
        fechaAdquisicion.setText( rs.getString( "fecha_adquisicion" ) );
        fechaIncorporacion.setText( rs.getString( "fecha_incorporacion" ) );
        //Bienes Inmuebles
        idClaseTerreno.setSelectedItem( new beansGenericoString( rs.getString( "ID_CLASE_TERRENO" ), "" ) );
        extensionTotal.setText( Gt.FormatValue( "#.##", rs.getDouble( "EXTENSION_TOTAL" ) ) );
        extensionConstruccion.setText( Gt.FormatValue( "#.##", rs.getDouble( "EXTENSION_CONSTRUCCION" ) ) );
        valorConstruccion.setText( Gt.FormatValue( "#.##", rs.getDouble( "VALOR_CONSTRUCCION" ) ) );
        vendedorDonante.setText( rs.getString( "VENDEDOR_DONANTE" ) );
        usoInmueble.setText( rs.getString( "USO_INMUEBLE" ) );
        noEscritura.setText( rs.getString( "NO_ESCRITURA" ) );
        noRegistro.setText( rs.getString( "NO_REGISTRO" ) );
        fechaEscritura.setText( rs.getString( "FECHA_ESCRITURA" ) );
        notario.setText( rs.getString( "NOTARIO" ) );
        idTipoGravamen.setSelectedItem( new beansGenericoString( rs.getString( "ID_TIPO_GRAVAMEN" ), "" ) );
        fechaBaja.setText( rs.getString( "fecha_baja" ) );
        // A null ID_ESTADO makes the equals call below throw, and the catch then disables saving.
        Estado = rs.getString( "ID_ESTADO" );
        // Must follow the type selection, because selecting the type refills this combo and would
        // drop any earlier choice.
        cmbTipoDepreciacion.setSelectedItem( new beansGenericoString( rs.getString( "ID_CUENTA" ), "" ) );
        // Disables the fields inside all six panels. Buttons placed directly on the content pane,
        // such as Guardar and Imagen, are not part of those panels and are not touched here.
        if(Estado.equals( "V" )){
            Gt.habilitarCamposFicheros( jPanel4, false );
            Gt.habilitarCamposFicheros( jPanel1, false );
            Gt.habilitarCamposFicheros( jPanel6, false );
            Gt.habilitarCamposFicheros( jPanel3, false );
            Gt.habilitarCamposFicheros( jPanel5, false );
            Gt.habilitarCamposFicheros( panelUbicacion, false );
        }
        // The blob is fetched twice, once to test for null and once to load it. A row without a
        // picture gets the placeholder icon.
        if( rs.getBlob( "imagen" ) != null ) {
          Gt.LoadImage( rs.getBlob( "imagen" ), imagenFoto, imagenFoto.getWidth(), imagenFoto.getHeight() );
        }else
          imagenFoto.setIcon( noImagen );
      }
      rs.close();
      stmt.close();
    } catch( Exception e ){
        System.out.println(e);
        btnIngresar.setEnabled( false );
        FrameMain.Ap.GetMessage( e.toString(), 1, "" );
    }
    
  }
  /* Guardar */
  private void jButton1_actionPerformed( ActionEvent e ) {
    // Checks run in tab order and stop at the first failure: the message is shown, the matching
    // tab is selected and focus moves to the field. Each combo check treats index 0 as nothing
    // chosen.
    if( txtDescripcion.getText().length() == 0 ) {
      FrameMain.Ap.GetMessage( "La Descripci\u00f3n del bien no puede ser vacia.", 3, "Mensaje de Sistema" );
      txtDescripcion.grabFocus();
      return;
    }
    else if( cmbTipoBien.getSelectedIndex() == 0 ) {
      FrameMain.Ap.GetMessage( "Debe de seleccionar el tipo de bien.", 1, "" );
      jTabbedPane1.setSelectedIndex( 0 );
      cmbTipoBien.grabFocus();
      return;
    }
    else if( idClaseTerreno.getSelectedIndex() == 0 ) {
      FrameMain.Ap.GetMessage( "Debe de seleccionar la clase de terreno.", 1, "" );
      jTabbedPane1.setSelectedIndex( 0 );
      idClaseTerreno.grabFocus();
      return;
    }
    else if( extensionTotal.getText().length() == 0 ) {
      FrameMain.Ap.GetMessage( "Debe ingresar la extencion del terreno.", 3, "Mensaje de Sistema" );
      jTabbedPane1.setSelectedIndex( 0 );
      extensionTotal.grabFocus();
      return;
    }
    else if( extensionConstruccion.getText().length() == 0 ) {
      FrameMain.Ap.GetMessage( "Debe ingresar la extencion de la construccion.", 3, "Mensaje de Sistema" );
      jTabbedPane1.setSelectedIndex( 0 );
      extensionConstruccion.grabFocus();
      return;
    }
    else if( valorConstruccion.getText().length() == 0 ) {
      FrameMain.Ap.GetMessage( "Debe ingresar el monto de la construccion.", 3, "Mensaje de Sistema" );
      jTabbedPane1.setSelectedIndex( 0 );
      valorConstruccion.grabFocus();
      return;
    }
    else if( cmbFormaAdquisicion.getSelectedIndex() == 0 ) {
      FrameMain.Ap.GetMessage( "Debe de seleccionar la forma de adquisicion.", 1, "" );
      jTabbedPane1.setSelectedIndex( 1 );
      cmbFormaAdquisicion.grabFocus();
      return;
    }
    else if( cmbEstadoBien.getSelectedIndex() == 0 ) {
      FrameMain.Ap.GetMessage( "Debe de seleccionar el estado del bien.", 1, "" );
      jTabbedPane1.setSelectedIndex( 1 );
      cmbEstadoBien.grabFocus();
      return;
    }
    else if( nombreSucursal.getSelectedIndex() == 0 ) {
      jTabbedPane1.setSelectedIndex( 2 );
      FrameMain.Ap.GetMessage( "Debe de seleccionar la sucursal.", 1, "" );
      nombreSucursal.grabFocus();
      return;
    }
    else if( cmbDepartamento.getSelectedIndex() == 0 ) {
      FrameMain.Ap.GetMessage( "Seleccione el departamento.", 1, "" );
      jTabbedPane1.setSelectedIndex( 2 );
      cmbDepartamento.grabFocus();
      return;
    }
    else if( nombreResponsable.getText().length() == 0 ) {
      FrameMain.Ap.GetMessage( "Debe seleccionar un responsable.", 3, "Mensaje de Sistema" );
      jTabbedPane1.setSelectedIndex( 2 );
      nombreResponsable.grabFocus();
      return;
    }
    // When this configuration flag is on, the whole block is skipped, so the dates, payment form
    // and amounts may stay empty or zero.
    if(!ConstantesContables.getCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA())//si no esta activa la opcion de cargar activos fijos desde la compra en gastos
    {
        if( fechaAdquisicion.getText().length() == 0 ) { //Fecha de adquisicion vacia
            FrameMain.Ap.GetMessage( "Debe de seleccionar la fecha de adquisicion.", 3, "Mensaje de Sistema" );
            jTabbedPane1.setSelectedIndex( 0 );
            return;
        }
        else if( fechaIncorporacion.getText().length() == 0 ) { //Fecha de incorporacion vacia
            FrameMain.Ap.GetMessage( "Debe de seleccionar la fecha de incorporacion.", 3, "Mensaje de Sistema" );
            jTabbedPane1.setSelectedIndex( 0 );
            return;
        }
        else if( cmbFormaPago.getSelectedIndex() == 0 ) { //Forma de pago vacia
            FrameMain.Ap.GetMessage( "Debe de seleccionar la forma de pago.", 1, "" );
            jTabbedPane1.setSelectedIndex( 1 );
            cmbFormaPago.grabFocus();
            return;
        }
        else if( Double.parseDouble( txtValorAdquisicion.getText().replace( ",", "" ) ) <= 0 ) { //VALOR DE ADQUISICION CON PROBLEMAS
            FrameMain.Ap.GetMessage( "Debe ingresar un valor de adquisici\u00f3n.", 1, "" );
            jTabbedPane1.setSelectedIndex( 1 );
            txtValorAdquisicion.grabFocus();
            txtValorAdquisicion.setText( "" );
            return;
        }
        else if( ( (beanAfTiposBienes)cmbTipoBien.getSelectedItem() ).getAnosDepreciar() > 0 && Double.parseDouble( txtValorDepreciar.getText().replace( ",", "" ) ) <= 0 ) { //VALOR A DEPRECIAR CON PROBLEMAS
            FrameMain.Ap.GetMessage( "Debe ingresar un valor a depreciar.", 1, "" );
            jTabbedPane1.setSelectedIndex( 1 );
            txtValorDepreciar.grabFocus();
            txtValorDepreciar.setText( "" );
            return;
        }
    }
    // The list reload runs after every Guardar call, whether it saved or returned false. With a
    // null parent the call throws, and the exception is only printed.
    Guardar();
    try {
      parent.LoadTable();
    } catch( Exception e1 ) {
      e1.printStackTrace();
    }
  }
  /* Cambiar Tipo de Bien */
  private void jButton2_actionPerformed( ActionEvent e ) {
    // Opens the change-type window for the current id and description; this form keeps the type
    // combo disabled once a record exists.
    CambiosTiposAdm CTA = new CambiosTiposAdm( null, this, null, null, "", true, idMelmeTia, txtDescripcion.getText() );
    CTA.setVisible( true );
  }

  /**
   * Shows the chosen picture scaled to imagenFoto's size by the default algorithm (hint 0). Cancelling the
   * chooser leaves the current picture.
   */
  private void jButton6_actionPerformed( ActionEvent e ) {
    try{
      JFileChooser jfc = new JFileChooser();
      GeneralTools G = new GeneralTools();
      jfc.showOpenDialog( this );
      File f = jfc.getSelectedFile();
      byte[] ByteImagen = new byte[127];
      String RealPath = "";
      if( f != null )
        RealPath = f.getAbsolutePath();
      else
        return;
      FileInputStream stream = new FileInputStream( f );
      InputStream is = new FileInputStream( f );
      is.read( ByteImagen );
      String s = f.getAbsolutePath();
      // Only the label's icon changes; nothing here writes the chosen picture to the record.
      ImageIcon ImagenFigura = new ImageIcon( f.getAbsolutePath() );
      imagenFoto.setIcon( new ImageIcon( ImagenFigura.getImage().getScaledInstance( imagenFoto.getWidth(), imagenFoto.getHeight(), 0 ) ) );
    } catch( Exception e1 ) {
      System.out.println( e1 );
    }
  }

  /**
   * Walks every row of af_activos_fijos, since the 7 = 7 condition always holds. For each row it
   * computes a daily depreciation amount from the incorporation date, useful life and value to
   * depreciate, calls the MELMETIA_DEPRECIACIONES procedure, commits, and writes
   * DEPRECIACION_DIARIA back.
   */
  private void botonRecalcular_actionPerformed( ActionEvent e ) {
    String sql                     = "select * from af_activos_fijos where 7 = 7";
    ResultSet rs;
    PreparedStatement stmt;
    Statement stmtUpdate;
    String fechaDespuesAnos        = "";
    int diasDiff                   = 0;
    double depDiaria               = 0;
    try {
      stmt = FrameMain.conn.prepareStatement( sql );
      stmtUpdate = FrameMain.conn.createStatement();
      rs = stmt.executeQuery();
      while( rs.next() ) {
        fechaDespuesAnos = Gt.ObtenerFechaAnos( rs.getString( "fecha_incorporacion" ), rs.getDouble( "vida_util" ), FrameMain.conn );
        // Adding 1 makes the day count inclusive. If ObtenerFechaMayor returns 3649, diasDiff is
        // 3650, and a value to depreciate of 36500 gives 10.0 per day.
        diasDiff = Gt.ObtenerFechaMayor( fechaDespuesAnos, rs.getString( "fecha_incorporacion" ), FrameMain.conn ) + 1;
        depDiaria = rs.getDouble( "VALOR_A_DEPRECIAR" ) / diasDiff;
        //LLamar el procedimiento
        CallableStatement cs = FrameMain.conn.prepareCall( "{call MELMETIA_DEPRECIACIONES(?)}" );
        cs.setInt( 1, Integer.parseInt( idMelmeTia ) );
        cs.execute();
        cs.close();
        // Each row's procedure call is committed before that row's daily amount is written.
        GeneralTools.COMMIT();
        //Actualiza la depreciacion diaria
        sql = "update af_activos_fijos set DEPRECIACION_DIARIA = " + depDiaria + " where id_activo_fijo = " + rs.getString( "id_activo_fijo" );
        stmtUpdate.execute( sql );
        System.out.println( rs.getString( "id_activo_fijo" ) );
      }
      rs.next();
      stmt.close();
      stmtUpdate.close();
    } catch( Exception e1 ) {
      FrameMain.Ap.GetMessage( e1.toString(), 1, "" );
    }
  }

  /**
   * Runs the codigosBarraNuevo report with the current id as its idProducto parameter; any failure
   * is shown in a message box.
   */
  private void btnCodigoBarra_actionPerformed( ActionEvent e ) {
    // On an unsaved record idMelmeTia is still empty, so the report receives an empty
    // idProducto.
    try {
      Map <String, Object> map = new HashMap<String, Object> ();
      map.put( "idProducto", idMelmeTia + "" );
      ReportManager rm = new ReportManager();
      
      rm.ExecuteReport( "codigosBarraNuevo", "Imprimir", map, FrameMain.conn, 0 );
    } catch( Exception e1 ) {
      FrameMain.Ap.GetMessage( e1.toString(), 1, "" );
    }
  }

  /**
   * Hands the employee list both responsible fields and the live connection, so a pick there fills
   * the hidden id and the shown name that validation and Guardar read.
   */
  private void btnListaEmpleados_actionPerformed( ActionEvent e ) {
    ListaEmpleadosAdmon a = new ListaEmpleadosAdmon( new Frame(), "", true, FrameMain.conn, idResponsable, nombreResponsable );
    a.setVisible( true );
  }

  private void this_windowClosing( WindowEvent e ) {

  }

  /**
   * Cancel only disposes the window. Nothing is written, and no transaction has been started at
   * this point.
   */
  private void jButton4_actionPerformed( ActionEvent e ) {
  this.dispose();
  }

  /**
   * Handles the type combo's action events, which LoadMelmeTia also triggers by selecting the
   * stored type. It reloads the depreciation accounts for the selected type and sets porcentaje to
   * 100 divided by its years to depreciate: 20 years gives "5" and 4 gives "25". Zero years gives
   * "0.00", which Guardar turns into a useful life of 0.
   */
  private void cmbTipoBien_actionPerformed( ActionEvent e ) {
    // With one item or none in the combo, the guard leaves both porcentaje and the account combo
    // as they were.
    if( cmbTipoBien.getItemCount()>1 ){
        At.loadTipoDepreciacion( conn, cmbTipoDepreciacion, String.valueOf( ( (beanAfTiposBienes)cmbTipoBien.getSelectedItem() ).getIdTipoBien() ) );
        if( ( (beanAfTiposBienes)cmbTipoBien.getSelectedItem() ).getAnosDepreciar() > 0 ) {
            porcentaje = Gt.FormatValue( "#.##", 100 / ( (beanAfTiposBienes)cmbTipoBien.getSelectedItem() ).getAnosDepreciar() );
        } else porcentaje = "0.00";
    }
  }

}
