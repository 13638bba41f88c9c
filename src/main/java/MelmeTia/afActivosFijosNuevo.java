/*
 * Builds a tall, fixed-position Swing form for one row of the af_activos_fijos table and, when it
 * is given a non-empty id, fills the form from that row. The constructor stores the connection, id
 * and user id, then lays out every control in jbInit. It next fills each lookup combo box through
 * its own load method, one per combo, and only after that calls LoadTable, so the combos already
 * hold the items that LoadTable tries to select. The connection field is shared by the constructor
 * and LoadTable. The Guardar button checks that the Id field holds an integer before it calls
 * guardar, and the Agregar and Borrar buttons forward to their own handler methods.
 */
package MelmeTia;

import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
 * A JFrame whose content pane uses absolute bounds. jPanel1 holds all the labelled fields in one
 * tall column, and the three buttons and a bordered label sit in a strip directly below it.
 */
public class afActivosFijosNuevo extends JFrame {
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JLabel jLabel1 = new JLabel();
  /**
   * The image is resolved relative to the MelmeTia package during field initialization, before
   * the constructor's try block. If the resource is missing, new ImageIcon receives null and
   * throws, and the frame cannot be created.
   */
  private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
  private JLabel jLabel2 = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private JTextField jTextField2 = new JTextField();
  private JLabel jLabel3 = new JLabel();
  /********* DECLARE VARIABLES *********/
  private String idUsuario="";
  /**
   * Key of the row to edit. The constructor calls LoadTable only when this is non-empty, and
   * LoadTable binds it as the single query parameter, so an empty value gives a blank form.
   */
  private String id="";
  /**
   * Connection supplied by the caller. LoadTable reads this field, while each load method receives
   * the same connection as a parameter. No code in this class closes it, so the caller keeps
   * ownership.
   */
  private Connection conn;  
  /********** DECLARE BUTTONS ***********/
  private JButton btnAgregar = new JButton();
  private JButton btnBorrar = new JButton();
  /********* DECLARE GUI -> JAVA COMPONENTS ********/
  private JTextField idMelmeTia = new JTextField();
  private JLabel lblidMelmeTia = new JLabel();
  private JTextField codigo = new JTextField();
  private JLabel lblcodigo = new JLabel();
  private JTextField idClasificacion = new JTextField();
  private JLabel lblidClasificacion = new JLabel();
  private JTextField codigoAntiguo = new JTextField();
  private JLabel lblcodigoAntiguo = new JLabel();
  /**
   * Each combo box below except activo is filled by its matching load method. The first item is a
   * placeholder with an empty id, followed by beansGenericoString items built from a lookup table.
   * LoadTable selects an entry by building a fresh item from the stored key.
   */
  private JComboBox idEmpresa = new JComboBox();
  private JLabel lblidEmpresa = new JLabel();
  private JComboBox idSucursal = new JComboBox();
  private JLabel lblidSucursal = new JLabel();
  /**
   * The multi-line areas (descripcion, usoInmueble, observaciones) each sit inside their own
   * JScrollPane. jPanel1 lays out the scroll pane, not the area itself.
   */
  private JTextArea descripcion = new JTextArea();
  private JLabel lbldescripcion = new JLabel();
  private JScrollPane jscrolldescripcion = new JScrollPane();
  private JComboBox idCuenta = new JComboBox();
  private JLabel lblidCuenta = new JLabel();
  private JComboBox idEspecificoGasto = new JComboBox();
  private JLabel lblidEspecificoGasto = new JLabel();
  private JComboBox idTipoDocumento = new JComboBox();
  private JLabel lblidTipoDocumento = new JLabel();
  private JComboBox idFuenteFinanciamiento = new JComboBox();
  private JLabel lblidFuenteFinanciamiento = new JLabel();
  private JComboBox idLineaPresupuesto = new JComboBox();
  private JLabel lblidLineaPresupuesto = new JLabel();
  private JComboBox idClaseTerreno = new JComboBox();
  private JLabel lblidClaseTerreno = new JLabel();
  private JComboBox idDepartamento = new JComboBox();
  private JLabel lblidDepartamento = new JLabel();
  private JComboBox idCiudad = new JComboBox();
  private JLabel lblidCiudad = new JLabel();
  private JTextField extensionTotal = new JTextField();
  private JLabel lblextensionTotal = new JLabel();
  private JTextField extensionConstruccion = new JTextField();
  private JLabel lblextensionConstruccion = new JLabel();
  private JTextField valorConstruccion = new JTextField();
  private JLabel lblvalorConstruccion = new JLabel();
  private JTextField vendedorDonante = new JTextField();
  private JLabel lblvendedorDonante = new JLabel();
  private JTextArea usoInmueble = new JTextArea();
  private JLabel lblusoInmueble = new JLabel();
  private JScrollPane jscrollusoInmueble = new JScrollPane();
  private JTextField noEscritura = new JTextField();
  private JLabel lblnoEscritura = new JLabel();
  private JTextField noRegistro = new JTextField();
  private JLabel lblnoRegistro = new JLabel();
  /**
   * Date pickers are built with the yyyy/MM/dd pattern. LoadTable hands them the raw column string
   * through setText, so what they show depends on how the database renders the date.
   */
  private JPanelDatePicker fechaEscritura=new JPanelDatePicker("yyyy/MM/dd");
  private JLabel lblfechaEscritura = new JLabel();
  private JTextField notario = new JTextField();
  private JLabel lblnotario = new JLabel();
  private JTextField folio = new JTextField();
  private JLabel lblfolio = new JLabel();
  private JComboBox idTipoGravamen = new JComboBox();
  private JLabel lblidTipoGravamen = new JLabel();
  private JTextField noDecreto = new JTextField();
  private JLabel lblnoDecreto = new JLabel();
  private JPanelDatePicker fechaDecreto=new JPanelDatePicker("yyyy/MM/dd");
  private JLabel lblfechaDecreto = new JLabel();
  private JTextField noPartida = new JTextField();
  private JLabel lblnoPartida = new JLabel();
  private JTextField garantia = new JTextField();
  private JLabel lblgarantia = new JLabel();
  private JPanelDatePicker noPlaca=new JPanelDatePicker("yyyy/MM/dd");
  private JLabel lblnoPlaca = new JLabel();
  private JTextField noChasis = new JTextField();
  private JLabel lblnoChasis = new JLabel();
  private JTextField noMotor = new JTextField();
  private JLabel lblnoMotor = new JLabel();
  private JTextField anoVehiculo = new JTextField();
  private JLabel lblanoVehiculo = new JLabel();
  private JComboBox idTipoCombustible = new JComboBox();
  private JLabel lblidTipoCombustible = new JLabel();
  private JTextField capacidad = new JTextField();
  private JLabel lblcapacidad = new JLabel();
  private JTextField enCalidad = new JTextField();
  private JLabel lblenCalidad = new JLabel();
  private JTextField noEquipo = new JTextField();
  private JLabel lblnoEquipo = new JLabel();
  private JTextField marca = new JTextField();
  private JLabel lblmarca = new JLabel();
  private JTextField serie = new JTextField();
  private JLabel lblserie = new JLabel();
  private JTextField modelo = new JTextField();
  private JLabel lblmodelo = new JLabel();
  private JTextField color = new JTextField();
  private JLabel lblcolor = new JLabel();
  private JComboBox idClaseEmpleado = new JComboBox();
  private JLabel lblidClaseEmpleado = new JLabel();
  private JComboBox idResponsable = new JComboBox();
  private JLabel lblidResponsable = new JLabel();
  private JPanelDatePicker fechaAdquisicion=new JPanelDatePicker("yyyy/MM/dd");
  private JLabel lblfechaAdquisicion = new JLabel();
  private JPanelDatePicker fechaIncorporacion=new JPanelDatePicker("yyyy/MM/dd");
  private JLabel lblfechaIncorporacion = new JLabel();
  private JPanelDatePicker fechaBaja=new JPanelDatePicker("yyyy/MM/dd");
  private JLabel lblfechaBaja = new JLabel();
  private JComboBox idProveedor = new JComboBox();
  private JLabel lblidProveedor = new JLabel();
  private JComboBox idFormaAdquisicion = new JComboBox();
  private JLabel lblidFormaAdquisicion = new JLabel();
  private JComboBox idFormaPago = new JComboBox();
  private JLabel lblidFormaPago = new JLabel();
  private JComboBox idEstadoBien = new JComboBox();
  private JLabel lblidEstadoBien = new JLabel();
  private JTextField noOrdenCompra = new JTextField();
  private JLabel lblnoOrdenCompra = new JLabel();
  private JTextField numDocumento = new JTextField();
  private JLabel lblnumDocumento = new JLabel();
  private JComboBox idTipoBien = new JComboBox();
  private JLabel lblidTipoBien = new JLabel();
  private JTextField valorAdquisicion = new JTextField();
  private JLabel lblvalorAdquisicion = new JLabel();
  private JTextField valorADepreciar = new JTextField();
  private JLabel lblvalorADepreciar = new JLabel();
  private JTextField vidaUtil = new JTextField();
  private JLabel lblvidaUtil = new JLabel();
  private JTextField porcentaje = new JTextField();
  private JLabel lblporcentaje = new JLabel();
  /**
   * Fixed three-item list filled in jbInit: index 0 is the placeholder, index 1 is Activo and
   * index 2 is Inactivo. LoadTable chooses the index from the ACTIVO column, so reordering or
   * inserting items here changes what a stored value shows.
   */
  private JComboBox activo = new JComboBox();
  private JLabel lblactivo = new JLabel();
  private JComboBox idMejora = new JComboBox();
  private JLabel lblidMejora = new JLabel();
  private JTextArea observaciones = new JTextArea();
  private JLabel lblobservaciones = new JLabel();
  private JScrollPane jscrollobservaciones = new JScrollPane();
  /**
   * Depreciation and the creation and modification audit fields are ordinary editable text fields.
   * LoadTable copies them straight from the row, and the depreciation value goes through the same
   * #.## formatting call as the other amounts.
   */
  private JTextField depreciacionDiaria = new JTextField();
  private JLabel lbldepreciacionDiaria = new JLabel();
  private JTextField idUsuarioCreacion = new JTextField();
  private JLabel lblidUsuarioCreacion = new JLabel();
  private JTextField fechaCreacion = new JTextField();
  private JLabel lblfechaCreacion = new JLabel();
  private JTextField idUsuarioMod = new JTextField();
  private JLabel lblidUsuarioMod = new JLabel();
  private JTextField fechaModificacion = new JTextField();
  private JLabel lblfechaModificacion = new JLabel();
    

  /********** DECLARE TOOLS **********/
  private ApplicationMessages Ap=new ApplicationMessages();   
  private GeneralTools Gt=new GeneralTools();  
  
  /********** START CONSTRUCTOR ************/
  public afActivosFijosNuevo(Frame parent, Connection conn,String id,String idUsuario) {
    try {
      this.conn=conn;
      this.idUsuario=idUsuario;
      this.id=id;
      // Lays out every control and puts the three fixed items into activo, which LoadTable later
      // selects by index. If this throws, no combo is filled and the catch below reports it.
      jbInit();
      /******* FILL COMBOBOXES ********/
      loadIdEmpresa(conn,idEmpresa,"-- Elija --");
      loadIdSucursal(conn,idSucursal,"-- Elija --");
      loadIdCuenta(conn,idCuenta,"-- Elija --");
      loadIdEspecificoGasto(conn,idEspecificoGasto,"-- Elija --");
      loadIdTipoDocumento(conn,idTipoDocumento,"-- Elija --");
      loadIdFuenteFinanciamiento(conn,idFuenteFinanciamiento,"-- Elija --");
      loadIdLineaPresupuesto(conn,idLineaPresupuesto,"-- Elija --");
      loadIdClaseTerreno(conn,idClaseTerreno,"-- Elija --");
      loadIdDepartamento(conn,idDepartamento,"-- Elija --");
      loadIdCiudad(conn,idCiudad,"-- Elija --");
      loadIdTipoGravamen(conn,idTipoGravamen,"-- Elija --");
      loadIdTipoCombustible(conn,idTipoCombustible,"-- Elija --");
      loadIdClaseEmpleado(conn,idClaseEmpleado,"-- Elija --");
      loadIdResponsable(conn,idResponsable,"-- Elija --");
      loadIdProveedor(conn,idProveedor,"-- Elija --");
      loadIdFormaAdquisicion(conn,idFormaAdquisicion,"-- Elija --");
      loadIdFormaPago(conn,idFormaPago,"-- Elija --");
      loadIdEstadoBien(conn,idEstadoBien,"-- Elija --");
      loadIdTipoBien(conn,idTipoBien,"-- Elija --");
      loadIdMejora(conn,idMejora,"-- Elija --");

      
      
      // An empty id means a new, blank record, and any other value loads that row. This step must
      // come after the combo loads, because selecting by value succeeds only when a matching item
      // is already in the list.
      if(!id.equals("")){
         LoadTable();         
         }
      // Reached only when nothing above threw, so a failure during setup leaves the frame at its
      // default position.
      Gt.centerFrame(this);         
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*********** DESIGN FORM ********/
 
  private void jbInit() throws Exception {
    // A null layout makes the content pane honour each child's setBounds exactly. That is what
    // positions jPanel1, the three buttons and the bordered label.
    getContentPane().setLayout(null);
    // The frame and panel have fixed sizes, and jPanel1 is not inside a scroll pane. Every row
    // must therefore fit inside these dimensions; adding rows means enlarging both sizes and
    // moving the button strip.
    setSize(new Dimension(923, 1882));
    setTitle("Nuevo Registro");
    // The panel occupies y 5 to 1825 (5 + 1820), and the button strip starts at y 1825, directly
    // under it.
    jPanel1.setBounds(new Rectangle(5, 5, 900, 1820));
    // XYLayout places each child at its XYConstraints (x, y, width, height). Rows step by 25
    // pixels. Fields sit at x 133 with height 20, and labels sit at x 8 with height 15, shifted 5
    // pixels lower to line up with the field. For example, the Id field is at y 8 and its label at
    // y 13, and Codigo follows at y 33 and 38.
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jButton1.setText("Guardar");
    // The buttons are 65 by 70 and step 70 pixels along x (5, 75, 145), which leaves 5-pixel gaps.
    // BOTTOM vertical text position with CENTER horizontal position puts the caption under any
    // icon the button carries.
    jButton1.setBounds(new Rectangle(5, 1825, 65, 70));
    jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAgregar.setText("Agregar");
    btnAgregar.setBounds(new Rectangle(75, 1825, 65, 70));
    btnAgregar.setMargin(new Insets(2, 2, 2, 2));
    btnAgregar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
    // Anonymous listener that forwards the Agregar click to a private handler, so the handler's
    // body can change without touching the layout code.
    btnAgregar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnAgregar_actionPerformed(e);
        }
      });
    btnBorrar.setText("Borrar");
    btnBorrar.setBounds(new Rectangle(145, 1825, 65, 70));
    btnBorrar.setMargin(new Insets(2, 2, 2, 2));
    btnBorrar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnBorrar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnBorrar_actionPerformed(e);
        }
      });
    // Bordered label to the right of the button strip. It starts at x 220, which is 10 pixels past
    // the third button's right edge (145 + 65 = 210).
    jLabel1.setBounds(new Rectangle(220, 1830, 720, 70));
    jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    lblidMelmeTia.setText("Id:");
    lblidMelmeTia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idMelmeTia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Each field is added before its label. With XYLayout, the order of add calls does not move
    // anything; positions come only from the constraints.
    jPanel1.add(idMelmeTia, new XYConstraints(133, 8, 125, 20));
    jPanel1.add(lblidMelmeTia, new XYConstraints(8, 13, 80, 15));
    lblcodigo.setText("Codigo:");
    lblcodigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    codigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(codigo, new XYConstraints(133, 33, 125, 20));
    jPanel1.add(lblcodigo, new XYConstraints(8, 38, 80, 15));
    lblidClasificacion.setText("Clasificacion:");
    lblidClasificacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idClasificacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idClasificacion, new XYConstraints(133, 58, 125, 20));
    jPanel1.add(lblidClasificacion, new XYConstraints(8, 63, 80, 15));
    lblcodigoAntiguo.setText("Codigo Antiguo:");
    lblcodigoAntiguo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    codigoAntiguo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(codigoAntiguo, new XYConstraints(133, 83, 125, 20));
    jPanel1.add(lblcodigoAntiguo, new XYConstraints(8, 88, 80, 15));
    lblidEmpresa.setText("Empresa:");
    lblidEmpresa.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idEmpresa.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idEmpresa.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idEmpresa, new XYConstraints(133, 108, 125, 20));
    jPanel1.add(lblidEmpresa, new XYConstraints(8, 113, 80, 15));
    lblidSucursal.setText("Sucursal:");
    lblidSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idSucursal, new XYConstraints(133, 133, 125, 20));
    jPanel1.add(lblidSucursal, new XYConstraints(8, 138, 80, 15));
    lbldescripcion.setText("Descripcion:");
    // Adding the area to the viewport makes it the scroll pane's view. From here on the scroll
    // pane stands in for the area in the panel layout.
    jscrolldescripcion.getViewport().add(descripcion, null);
    lbldescripcion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    descripcion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // With no horizontal bar and with line and word wrapping enabled, long text breaks at word
    // boundaries and grows downward. The vertical bar is shown even when the text fits.
    jscrolldescripcion.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jscrolldescripcion.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    descripcion.setWrapStyleWord(true);
    descripcion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    descripcion.setLineWrap(true);
    // Text areas take a 360 by 45 box, so the next row moves to y 208 (158 + 50) instead of the
    // usual 25-pixel step. Changing the height here means shifting every row below it.
    jPanel1.add(jscrolldescripcion, new XYConstraints(133, 158, 360, 45));
    jPanel1.add(lbldescripcion, new XYConstraints(8, 163, 80, 15));
    lblidCuenta.setText("Cuenta Contable:");
    lblidCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // The account combo is 365 wide, unlike the 125-pixel combos around it, so it lines up with
    // the 360-pixel text areas.
    jPanel1.add(idCuenta, new XYConstraints(133, 208, 365, 20));
    jPanel1.add(lblidCuenta, new XYConstraints(8, 213, 80, 15));
    lblidEspecificoGasto.setText("Especifico Gasto:");
    lblidEspecificoGasto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idEspecificoGasto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idEspecificoGasto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idEspecificoGasto, new XYConstraints(133, 233, 125, 20));
    jPanel1.add(lblidEspecificoGasto, new XYConstraints(8, 238, 80, 15));
    lblidTipoDocumento.setText("Tipo de Documento:");
    lblidTipoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idTipoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idTipoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idTipoDocumento, new XYConstraints(133, 258, 125, 20));
    jPanel1.add(lblidTipoDocumento, new XYConstraints(8, 263, 80, 15));
    lblidFuenteFinanciamiento.setText("Fuente Financiamiento:");
    lblidFuenteFinanciamiento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idFuenteFinanciamiento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idFuenteFinanciamiento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idFuenteFinanciamiento, new XYConstraints(133, 283, 125, 20));
    jPanel1.add(lblidFuenteFinanciamiento, new XYConstraints(8, 288, 80, 15));
    lblidLineaPresupuesto.setText("Linea Presupuestaria:");
    lblidLineaPresupuesto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idLineaPresupuesto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idLineaPresupuesto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idLineaPresupuesto, new XYConstraints(133, 308, 125, 20));
    jPanel1.add(lblidLineaPresupuesto, new XYConstraints(8, 313, 80, 15));
    lblidClaseTerreno.setText("Clase Terreno:");
    lblidClaseTerreno.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idClaseTerreno.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idClaseTerreno.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idClaseTerreno, new XYConstraints(133, 333, 125, 20));
    // This label is 115 wide instead of 80, the same width used for the Garantia label further
    // down.
    jPanel1.add(lblidClaseTerreno, new XYConstraints(8, 338, 115, 15));
    lblidDepartamento.setText("Unidad Organizativa:");
    lblidDepartamento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idDepartamento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idDepartamento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idDepartamento, new XYConstraints(133, 358, 125, 20));
    jPanel1.add(lblidDepartamento, new XYConstraints(8, 363, 80, 15));
    lblidCiudad.setText("Municipio:");
    lblidCiudad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idCiudad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idCiudad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idCiudad, new XYConstraints(133, 383, 125, 20));
    jPanel1.add(lblidCiudad, new XYConstraints(8, 388, 80, 15));
    lblextensionTotal.setText("Extension Total:");
    lblextensionTotal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    extensionTotal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(extensionTotal, new XYConstraints(133, 408, 125, 20));
    jPanel1.add(lblextensionTotal, new XYConstraints(8, 413, 80, 15));
    lblextensionConstruccion.setText("Extension Construccion:");
    lblextensionConstruccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    extensionConstruccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(extensionConstruccion, new XYConstraints(133, 433, 125, 20));
    jPanel1.add(lblextensionConstruccion, new XYConstraints(8, 438, 80, 15));
    lblvalorConstruccion.setText("Valor Construccion:");
    lblvalorConstruccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    valorConstruccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(valorConstruccion, new XYConstraints(133, 458, 125, 20));
    jPanel1.add(lblvalorConstruccion, new XYConstraints(8, 463, 80, 15));
    lblvendedorDonante.setText("Vendedor/Donante:");
    lblvendedorDonante.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    vendedorDonante.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(vendedorDonante, new XYConstraints(133, 483, 125, 20));
    jPanel1.add(lblvendedorDonante, new XYConstraints(8, 488, 80, 15));
    lblusoInmueble.setText("Uso Inmueble:");
    jscrollusoInmueble.getViewport().add(usoInmueble, null);
    lblusoInmueble.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    usoInmueble.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jscrollusoInmueble.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jscrollusoInmueble.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    usoInmueble.setWrapStyleWord(true);
    usoInmueble.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    usoInmueble.setLineWrap(true);
    // This box ends at y 553 (508 + 45), and the next row starts at 583, leaving a 30-pixel gap
    // instead of the 5-pixel gap after the other text areas.
    jPanel1.add(jscrollusoInmueble, new XYConstraints(133, 508, 360, 45));
    jPanel1.add(lblusoInmueble, new XYConstraints(8, 513, 80, 15));
    lblnoEscritura.setText("No.Escritura:");
    lblnoEscritura.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noEscritura.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(noEscritura, new XYConstraints(133, 583, 125, 20));
    jPanel1.add(lblnoEscritura, new XYConstraints(8, 588, 80, 15));
    lblnoRegistro.setText("No.Registro:");
    lblnoRegistro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noRegistro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(noRegistro, new XYConstraints(133, 608, 125, 20));
    jPanel1.add(lblnoRegistro, new XYConstraints(8, 613, 80, 15));
    lblfechaEscritura.setText("Fecha Escritura:");
    lblfechaEscritura.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaEscritura.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaEscritura.setLabelPreferedSize(new Dimension(0, 0));
    fechaEscritura.setToolTipText("Formato (yyyy/mm/dd)");
    fechaEscritura.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    fechaEscritura.setTextFieldEditable(false);
    // The Fecha Escritura picker takes the normal 125 by 20 field slot, so it fits the 25-pixel
    // row step like a text field.
    jPanel1.add(fechaEscritura, new XYConstraints(133, 633, 125, 20));
    jPanel1.add(lblfechaEscritura, new XYConstraints(8, 638, 80, 15));
    lblnotario.setText("Notario:");
    lblnotario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    notario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(notario, new XYConstraints(133, 658, 125, 20));
    jPanel1.add(lblnotario, new XYConstraints(8, 663, 80, 15));
    lblfolio.setText("Folio:");
    lblfolio.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    folio.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(folio, new XYConstraints(133, 683, 125, 20));
    jPanel1.add(lblfolio, new XYConstraints(8, 688, 80, 15));
    lblidTipoGravamen.setText("Tipo Gravamen:");
    lblidTipoGravamen.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idTipoGravamen.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idTipoGravamen.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idTipoGravamen, new XYConstraints(133, 708, 125, 20));
    jPanel1.add(lblidTipoGravamen, new XYConstraints(8, 713, 80, 15));
    lblnoDecreto.setText("No.Decreto:");
    lblnoDecreto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noDecreto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(noDecreto, new XYConstraints(133, 733, 125, 20));
    jPanel1.add(lblnoDecreto, new XYConstraints(8, 738, 80, 15));
    lblfechaDecreto.setText("Fecha Decreto:");
    lblfechaDecreto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaDecreto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaDecreto.setLabelPreferedSize(new Dimension(0, 0));
    fechaDecreto.setToolTipText("Formato (yyyy/mm/dd)");
    fechaDecreto.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    fechaDecreto.setTextFieldEditable(false);
    jPanel1.add(fechaDecreto, new XYConstraints(133, 758, 125, 20));
    jPanel1.add(lblfechaDecreto, new XYConstraints(8, 763, 80, 15));
    lblnoPartida.setText("No.Partida:");
    lblnoPartida.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noPartida.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(noPartida, new XYConstraints(133, 783, 125, 20));
    jPanel1.add(lblnoPartida, new XYConstraints(8, 788, 80, 15));
    lblgarantia.setText("Garantia(Meses):");
    lblgarantia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    garantia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(garantia, new XYConstraints(133, 808, 125, 20));
    // Wider 115-pixel label, matching the Clase Terreno label.
    jPanel1.add(lblgarantia, new XYConstraints(8, 813, 115, 15));
    lblnoPlaca.setText("No.Placa:");
    lblnoPlaca.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noPlaca.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noPlaca.setLabelPreferedSize(new Dimension(0, 0));
    noPlaca.setToolTipText("No.Placa");
    noPlaca.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    noPlaca.setTextFieldEditable(true);
    jPanel1.add(noPlaca, new XYConstraints(133, 833, 125, 20));
    jPanel1.add(lblnoPlaca, new XYConstraints(8, 838, 80, 15));
    lblnoChasis.setText("No.Chasis:");
    lblnoChasis.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noChasis.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(noChasis, new XYConstraints(133, 858, 125, 20));
    jPanel1.add(lblnoChasis, new XYConstraints(8, 863, 80, 15));
    lblnoMotor.setText("No.Motor:");
    lblnoMotor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noMotor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(noMotor, new XYConstraints(133, 883, 125, 20));
    jPanel1.add(lblnoMotor, new XYConstraints(8, 888, 80, 15));
    lblanoVehiculo.setText("Año:");
    lblanoVehiculo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    anoVehiculo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(anoVehiculo, new XYConstraints(133, 908, 125, 20));
    jPanel1.add(lblanoVehiculo, new XYConstraints(8, 913, 80, 15));
    lblidTipoCombustible.setText("Tipo Combustible:");
    lblidTipoCombustible.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idTipoCombustible.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idTipoCombustible.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idTipoCombustible, new XYConstraints(133, 933, 125, 20));
    jPanel1.add(lblidTipoCombustible, new XYConstraints(8, 938, 80, 15));
    lblcapacidad.setText("Capacidad:");
    lblcapacidad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    capacidad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(capacidad, new XYConstraints(133, 958, 125, 20));
    jPanel1.add(lblcapacidad, new XYConstraints(8, 963, 80, 15));
    lblenCalidad.setText("En Calidad:");
    lblenCalidad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    enCalidad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(enCalidad, new XYConstraints(133, 983, 125, 20));
    jPanel1.add(lblenCalidad, new XYConstraints(8, 988, 80, 15));
    lblnoEquipo.setText("No.Equipo:");
    lblnoEquipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noEquipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(noEquipo, new XYConstraints(133, 1008, 125, 20));
    jPanel1.add(lblnoEquipo, new XYConstraints(8, 1013, 80, 15));
    lblmarca.setText("Marca:");
    lblmarca.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    marca.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(marca, new XYConstraints(133, 1033, 125, 20));
    jPanel1.add(lblmarca, new XYConstraints(8, 1038, 80, 15));
    lblserie.setText("Serie:");
    lblserie.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    serie.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(serie, new XYConstraints(133, 1058, 125, 20));
    jPanel1.add(lblserie, new XYConstraints(8, 1063, 80, 15));
    lblmodelo.setText("Modelo:");
    lblmodelo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    modelo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(modelo, new XYConstraints(133, 1083, 125, 20));
    jPanel1.add(lblmodelo, new XYConstraints(8, 1088, 80, 15));
    lblcolor.setText("Color:");
    lblcolor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    color.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(color, new XYConstraints(133, 1108, 125, 20));
    jPanel1.add(lblcolor, new XYConstraints(8, 1113, 80, 15));
    lblidClaseEmpleado.setText("Ubicación:");
    lblidClaseEmpleado.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idClaseEmpleado.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idClaseEmpleado.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idClaseEmpleado, new XYConstraints(133, 1133, 125, 20));
    jPanel1.add(lblidClaseEmpleado, new XYConstraints(8, 1138, 80, 15));
    lblidResponsable.setText("Reponsable:");
    lblidResponsable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idResponsable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idResponsable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idResponsable, new XYConstraints(133, 1158, 125, 20));
    jPanel1.add(lblidResponsable, new XYConstraints(8, 1163, 80, 15));
    lblfechaAdquisicion.setText("Fecha Adquisicion:");
    lblfechaAdquisicion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaAdquisicion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaAdquisicion.setLabelPreferedSize(new Dimension(0, 0));
    fechaAdquisicion.setToolTipText("Formato (yyyy/mm/dd)");
    fechaAdquisicion.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    fechaAdquisicion.setTextFieldEditable(false);
    jPanel1.add(fechaAdquisicion, new XYConstraints(133, 1183, 125, 20));
    jPanel1.add(lblfechaAdquisicion, new XYConstraints(8, 1188, 80, 15));
    lblfechaIncorporacion.setText("Fecha Incorporacion:");
    lblfechaIncorporacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaIncorporacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaIncorporacion.setLabelPreferedSize(new Dimension(0, 0));
    fechaIncorporacion.setToolTipText("Formato (yyyy/mm/dd)");
    fechaIncorporacion.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    fechaIncorporacion.setTextFieldEditable(false);
    jPanel1.add(fechaIncorporacion, new XYConstraints(133, 1208, 125, 20));
    jPanel1.add(lblfechaIncorporacion, new XYConstraints(8, 1213, 80, 15));
    lblfechaBaja.setText("Fecha Baja:");
    lblfechaBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaBaja.setLabelPreferedSize(new Dimension(0, 0));
    fechaBaja.setToolTipText("Formato (yyyy/mm/dd)");
    fechaBaja.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    fechaBaja.setTextFieldEditable(false);
    jPanel1.add(fechaBaja, new XYConstraints(133, 1233, 125, 20));
    jPanel1.add(lblfechaBaja, new XYConstraints(8, 1238, 80, 15));
    lblidProveedor.setText("Proveedor:");
    lblidProveedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idProveedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idProveedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idProveedor, new XYConstraints(133, 1258, 125, 20));
    jPanel1.add(lblidProveedor, new XYConstraints(8, 1263, 80, 15));
    lblidFormaAdquisicion.setText("Forma Adquisicion:");
    lblidFormaAdquisicion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idFormaAdquisicion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idFormaAdquisicion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idFormaAdquisicion, new XYConstraints(133, 1283, 125, 20));
    jPanel1.add(lblidFormaAdquisicion, new XYConstraints(8, 1288, 80, 15));
    lblidFormaPago.setText("Forma Pago:");
    lblidFormaPago.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idFormaPago.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idFormaPago.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idFormaPago, new XYConstraints(133, 1308, 125, 20));
    jPanel1.add(lblidFormaPago, new XYConstraints(8, 1313, 80, 15));
    lblidEstadoBien.setText("Estado:");
    lblidEstadoBien.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idEstadoBien.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idEstadoBien.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idEstadoBien, new XYConstraints(133, 1333, 125, 20));
    jPanel1.add(lblidEstadoBien, new XYConstraints(8, 1338, 80, 15));
    lblnoOrdenCompra.setText("No.Orden:");
    lblnoOrdenCompra.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    noOrdenCompra.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(noOrdenCompra, new XYConstraints(133, 1358, 125, 20));
    jPanel1.add(lblnoOrdenCompra, new XYConstraints(8, 1363, 80, 15));
    lblnumDocumento.setText("No.Documento:");
    lblnumDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    numDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(numDocumento, new XYConstraints(133, 1383, 125, 20));
    jPanel1.add(lblnumDocumento, new XYConstraints(8, 1388, 80, 15));
    lblidTipoBien.setText("Tipo de Bien:");
    lblidTipoBien.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idTipoBien.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idTipoBien.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idTipoBien, new XYConstraints(133, 1408, 125, 20));
    jPanel1.add(lblidTipoBien, new XYConstraints(8, 1413, 80, 15));
    lblvalorAdquisicion.setText("Valor Adquisicion:");
    lblvalorAdquisicion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    valorAdquisicion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(valorAdquisicion, new XYConstraints(133, 1433, 125, 20));
    jPanel1.add(lblvalorAdquisicion, new XYConstraints(8, 1438, 80, 15));
    lblvalorADepreciar.setText("Valor a Depreciar:");
    lblvalorADepreciar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    valorADepreciar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(valorADepreciar, new XYConstraints(133, 1458, 125, 20));
    jPanel1.add(lblvalorADepreciar, new XYConstraints(8, 1463, 80, 15));
    lblvidaUtil.setText("Vida Util:");
    lblvidaUtil.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    vidaUtil.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(vidaUtil, new XYConstraints(133, 1483, 125, 20));
    jPanel1.add(lblvidaUtil, new XYConstraints(8, 1488, 80, 15));
    lblporcentaje.setText("Porcentaje:");
    lblporcentaje.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    porcentaje.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(porcentaje, new XYConstraints(133, 1508, 125, 20));
    jPanel1.add(lblporcentaje, new XYConstraints(8, 1513, 80, 15));
    lblactivo.setText("En Uso:");
    lblactivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    activo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Items here are plain strings, not beansGenericoString objects like in the other combos,
    // which is why LoadTable selects by index rather than by value for this one.
    activo.addItem("-- Elija --");
    activo.addItem("Activo");
    activo.addItem("Inactivo");
    activo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(activo, new XYConstraints(133, 1533, 125, 20));
    jPanel1.add(lblactivo, new XYConstraints(8, 1538, 80, 15));
    lblidMejora.setText("Mejora:");
    lblidMejora.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idMejora.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idMejora.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idMejora, new XYConstraints(133, 1558, 125, 20));
    jPanel1.add(lblidMejora, new XYConstraints(8, 1563, 80, 15));
    lblobservaciones.setText("Observaciones:");
    jscrollobservaciones.getViewport().add(observaciones, null);
    lblobservaciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    observaciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jscrollobservaciones.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jscrollobservaciones.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    observaciones.setWrapStyleWord(true);
    observaciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    observaciones.setLineWrap(true);
    // Same 45-pixel text area pattern. The next row follows at 1658, 75 pixels below this box's
    // top.
    jPanel1.add(jscrollobservaciones, new XYConstraints(133, 1583, 360, 45));
    jPanel1.add(lblobservaciones, new XYConstraints(8, 1588, 80, 15));
    lbldepreciacionDiaria.setText("Depreciacion Diaria:");
    lbldepreciacionDiaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    depreciacionDiaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(depreciacionDiaria, new XYConstraints(133, 1658, 125, 20));
    jPanel1.add(lbldepreciacionDiaria, new XYConstraints(8, 1663, 80, 15));
    lblidUsuarioCreacion.setText("Usuario Creacion:");
    lblidUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idUsuarioCreacion, new XYConstraints(133, 1683, 125, 20));
    jPanel1.add(lblidUsuarioCreacion, new XYConstraints(8, 1688, 80, 15));
    lblfechaCreacion.setText("Fecha Creacion:");
    lblfechaCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // The creation and modification date fields are 150 wide instead of 125, giving room for a
    // longer date-time string.
    jPanel1.add(fechaCreacion, new XYConstraints(133, 1708, 150, 20));
    jPanel1.add(lblfechaCreacion, new XYConstraints(8, 1713, 80, 15));
    lblidUsuarioMod.setText("Usuario Mod.:");
    lblidUsuarioMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idUsuarioMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idUsuarioMod, new XYConstraints(133, 1733, 125, 20));
    jPanel1.add(lblidUsuarioMod, new XYConstraints(8, 1738, 80, 15));
    lblfechaModificacion.setText("Fecha Mod.:");
    lblfechaModificacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaModificacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(fechaModificacion, new XYConstraints(133, 1758, 150, 20));
    jPanel1.add(lblfechaModificacion, new XYConstraints(8, 1763, 80, 15));
    // The buttons, the bordered label and jPanel1 go straight onto the null-layout content pane,
    // each at the bounds set earlier in this method.
    getContentPane().add(btnBorrar, null);
    getContentPane().add(btnAgregar, null);
    getContentPane().add(jLabel1, null);
    getContentPane().add(jButton1, null);
    getContentPane().add(jPanel1, null);
    // Guardar's listener is attached last. Like the other two, it only forwards the event to a
    // private handler.
    jButton1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton1_actionPerformed(e);
        }
      });
  }

  /********* LOAD DATA FROM TABLE TO APPLICATION *******/  
  public void LoadTable(){    
  // Reads one row by id and copies each column into its control. Text columns go into text fields
  // and date pickers, key columns go into combos by selection, and numeric columns pass through
  // Gt.FormatValue with the #.## pattern. If no row matches, the form keeps the blank values it
  // had. Any exception stops the copying at that column, leaves the earlier fields set, and sends
  // its text to Ap.GetMessage.
  String sql=""; 
  try{ 
        // The ? placeholder is later bound to id with setString, so the key travels as a value and
        // is never spliced into the SQL text. Column names read below must match the names listed
        // here.
        sql="select A.ID_ACTIVO_FIJO,A.CODIGO,A.ID_CLASIFICACION,A.CODIGO_ANTIGUO,A.id_institucion,A.ID_SUCURSAL,A.DESCRIPCION,A.ID_CUENTA,A.ID_ESPECIFICO_GASTO,A.ID_TIPO_DOCUMENTO,A.ID_FUENTE_FINANCIAMIENTO,A.ID_LINEA_PRESUPUESTO,A.ID_CLASE_TERRENO,A.ID_DEPARTAMENTO,A.ID_CIUDAD,A.EXTENSION_TOTAL,A.EXTENSION_CONSTRUCCION,A.VALOR_CONSTRUCCION,A.VENDEDOR_DONANTE,A.USO_INMUEBLE,A.ESCRITURA,A.NO_ESCRITURA,A.NO_REGISTRO,A.FECHA_ESCRITURA,A.NOTARIO,A.FOLIO,A.ID_TIPO_GRAVAMEN,A.NO_DECRETO,A.FECHA_DECRETO,A.NO_PARTIDA,A.GARANTIA,A.NO_PLACA,A.NO_CHASIS,A.NO_MOTOR,A.ANO_VEHICULO,A.ID_TIPO_COMBUSTIBLE,A.CAPACIDAD,A.EN_CALIDAD,A.NO_EQUIPO,A.MARCA,A.SERIE,A.MODELO,A.COLOR,A.ID_CLASE_EMPLEADO,A.ID_RESPONSABLE,A.FECHA_ADQUISICION,A.FECHA_INCORPORACION,A.FECHA_BAJA,A.ID_PROVEEDOR,A.ID_FORMA_ADQUISICION,A.ID_FORMA_PAGO,A.ID_ESTADO_BIEN,A.NO_ORDEN_COMPRA,A.NUM_DOCUMENTO,A.ID_TIPO_BIEN,A.VALOR_ADQUISICION,A.VALOR_A_DEPRECIAR,A.VIDA_UTIL,A.PORCENTAJE,A.ACTIVO,A.ID_MEJORA,A.OBSERVACIONES,A.IMAGEN,A.DEPRECIACION_DIARIA,A.ID_USUARIO_CREACION,A.FECHA_CREACION,A.ID_USUARIO_MOD,A.FECHA_MODIFICACION from af_activos_fijos A where "+
                  "      A.ID_ACTIVO_FIJO = ? ";
         PreparedStatement stmt = conn.prepareStatement(sql);
         stmt.setString(1,id);
         ResultSet rs=stmt.executeQuery();
         // A while loop rather than a single next call. If several rows match, each one overwrites
         // the fields and the last one wins. If none match, the fields keep the values left by
         // jbInit and the combo loads.
         while(rs.next()){
            // JTextField.setText with a null column value clears the field, so NULL columns show
            // as blank text.
            idMelmeTia.setText(rs.getString("ID_ACTIVO_FIJO"));
            codigo.setText(rs.getString("CODIGO"));
            idClasificacion.setText(rs.getString("ID_CLASIFICACION"));
            codigoAntiguo.setText(rs.getString("CODIGO_ANTIGUO"));
            // setSelectedItem on a non-editable JComboBox selects only a list item equal to the
            // given object. This line works only if beansGenericoString equality matches a listed
            // item built from the same id. When nothing matches, the selection stays on the
            // placeholder, which became the selected item when it was added first.
            idEmpresa.setSelectedItem(new beansGenericoString(rs.getString("id_institucion"),""));
            idSucursal.setSelectedItem(new beansGenericoString(rs.getString("ID_SUCURSAL"),""));
            descripcion.setText(rs.getString("DESCRIPCION"));
            idCuenta.setSelectedItem(new beansGenericoString(rs.getString("ID_CUENTA"),""));
            idEspecificoGasto.setSelectedItem(new beansGenericoString(rs.getString("ID_ESPECIFICO_GASTO"),""));
            idTipoDocumento.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_DOCUMENTO"),""));
            idFuenteFinanciamiento.setSelectedItem(new beansGenericoString(rs.getString("ID_FUENTE_FINANCIAMIENTO"),""));
            idLineaPresupuesto.setSelectedItem(new beansGenericoString(rs.getString("ID_LINEA_PRESUPUESTO"),""));
            idClaseTerreno.setSelectedItem(new beansGenericoString(rs.getString("ID_CLASE_TERRENO"),""));
            idDepartamento.setSelectedItem(new beansGenericoString(rs.getString("ID_DEPARTAMENTO"),""));
            idCiudad.setSelectedItem(new beansGenericoString(rs.getString("ID_CIUDAD"),""));
            // getDouble returns 0 for SQL NULL, so an empty column and a stored zero reach
            // FormatValue in the same way and cannot be told apart afterwards.
            extensionTotal.setText(Gt.FormatValue("#.##",rs.getDouble("EXTENSION_TOTAL")));
            extensionConstruccion.setText(Gt.FormatValue("#.##",rs.getDouble("EXTENSION_CONSTRUCCION")));
            valorConstruccion.setText(Gt.FormatValue("#.##",rs.getDouble("VALOR_CONSTRUCCION")));
            vendedorDonante.setText(rs.getString("VENDEDOR_DONANTE"));
            usoInmueble.setText(rs.getString("USO_INMUEBLE"));
            noEscritura.setText(rs.getString("NO_ESCRITURA"));
            noRegistro.setText(rs.getString("NO_REGISTRO"));
            // The date column arrives as a driver-rendered string. Whether it matches the picker's
            // yyyy/MM/dd pattern depends on the column type and the driver.
            fechaEscritura.setText(rs.getString("FECHA_ESCRITURA"));
            notario.setText(rs.getString("NOTARIO"));
            folio.setText(rs.getString("FOLIO"));
            // Same selection-by-value rule as the other combos. The row's key must already be
            // among the items loaded from AF_TIPOS_GRAVAMENES.
            idTipoGravamen.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_GRAVAMEN"),""));
            noDecreto.setText(rs.getString("NO_DECRETO"));
            fechaDecreto.setText(rs.getString("FECHA_DECRETO"));
            noPartida.setText(rs.getString("NO_PARTIDA"));
            garantia.setText(rs.getString("GARANTIA"));
            noPlaca.setText(rs.getString("NO_PLACA"));
            noChasis.setText(rs.getString("NO_CHASIS"));
            noMotor.setText(rs.getString("NO_MOTOR"));
            anoVehiculo.setText(rs.getString("ANO_VEHICULO"));
            idTipoCombustible.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_COMBUSTIBLE"),""));
            capacidad.setText(rs.getString("CAPACIDAD"));
            enCalidad.setText(rs.getString("EN_CALIDAD"));
            noEquipo.setText(rs.getString("NO_EQUIPO"));
            marca.setText(rs.getString("MARCA"));
            serie.setText(rs.getString("SERIE"));
            modelo.setText(rs.getString("MODELO"));
            color.setText(rs.getString("COLOR"));
            // Fills the combo labelled Ubicación from the ID_CLASE_EMPLEADO column, matched
            // against items loaded from PER_CLASE_EMPLEADOS.
            idClaseEmpleado.setSelectedItem(new beansGenericoString(rs.getString("ID_CLASE_EMPLEADO"),""));
            idResponsable.setSelectedItem(new beansGenericoString(rs.getString("ID_RESPONSABLE"),""));
            fechaAdquisicion.setText(rs.getString("FECHA_ADQUISICION"));
            fechaIncorporacion.setText(rs.getString("FECHA_INCORPORACION"));
            fechaBaja.setText(rs.getString("FECHA_BAJA"));
            idProveedor.setSelectedItem(new beansGenericoString(rs.getString("ID_PROVEEDOR"),""));
            idFormaAdquisicion.setSelectedItem(new beansGenericoString(rs.getString("ID_FORMA_ADQUISICION"),""));
            idFormaPago.setSelectedItem(new beansGenericoString(rs.getString("ID_FORMA_PAGO"),""));
            idEstadoBien.setSelectedItem(new beansGenericoString(rs.getString("ID_ESTADO_BIEN"),""));
            noOrdenCompra.setText(rs.getString("NO_ORDEN_COMPRA"));
            numDocumento.setText(rs.getString("NUM_DOCUMENTO"));
            idTipoBien.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_BIEN"),""));
            // The acquisition value, the depreciable value, the useful life and the percentage all
            // go through the same #.## formatting, so they share the NULL-as-zero behaviour
            // described above.
            valorAdquisicion.setText(Gt.FormatValue("#.##",rs.getDouble("VALOR_ADQUISICION")));
            valorADepreciar.setText(Gt.FormatValue("#.##",rs.getDouble("VALOR_A_DEPRECIAR")));
            vidaUtil.setText(Gt.FormatValue("#.##",rs.getDouble("VIDA_UTIL")));
            porcentaje.setText(Gt.FormatValue("#.##",rs.getDouble("PORCENTAJE")));
            // Index 1 (Activo) is chosen only for the exact string A; any other value, including a
            // lowercase a, selects index 2 (Inactivo). A NULL ACTIVO makes equals throw a
            // NullPointerException, which the catch reports, and every field after this line stays
            // unset.
            activo.setSelectedIndex((rs.getString("ACTIVO").equals("A")?1:2));
            // Placed after the ACTIVO line, so a NULL ACTIVO also leaves Mejora, Observaciones,
            // depreciation and the audit fields unfilled.
            idMejora.setSelectedItem(new beansGenericoString(rs.getString("ID_MEJORA"),""));
            observaciones.setText(rs.getString("OBSERVACIONES"));
            depreciacionDiaria.setText(Gt.FormatValue("#.##",rs.getDouble("DEPRECIACION_DIARIA")));
            idUsuarioCreacion.setText(rs.getString("ID_USUARIO_CREACION"));
            fechaCreacion.setText(rs.getString("FECHA_CREACION"));
            idUsuarioMod.setText(rs.getString("ID_USUARIO_MOD"));
            fechaModificacion.setText(rs.getString("FECHA_MODIFICACION"));
           }
        rs.close();
        stmt.close(); 
       }
  catch(Exception e)
   { Ap.GetMessage(e.toString(),1,"");
   }      
  }

  /**
   * Guardar handler. It removes every comma from the Id text and then asks Gt.isIntegerByJava
   * about the result, so 1,234 is checked as 1234. If the check fails, a message is shown and
   * guardar is not called.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    if(!Gt.isIntegerByJava(idMelmeTia.getText().replaceAll(",","")))
       {Ap.GetMessage("El valor para Id no es valido.",1,"");
        return;}
    
    // Reached only after the Id text passes the integer check.
    guardar();
  }
  /**
   * Called by the Guardar handler once the Id field passes its check; it takes no arguments and
   * reads the form's own fields.
   */
  public void guardar() {   
  }

	/****************
	* LOAD COMBOBOX id_institucion 
	****************/
	public void loadIdEmpresa(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                // Every load method has this shape: add a placeholder with an empty id and the
                // given label, run one query, then append one beansGenericoString per row. Items
                // are only ever appended, so calling a load method twice on the same combo lists
                // every row twice. An SQLException is printed, and any items already added stay in
                // the list.
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                // The conn parameter shadows the field of the same name. The constructor passes
                // the field, so both refer to the same connection.
                Statement stmt = conn.createStatement();
                // The query aliases the same column as both id and nombre, so each item carries
                // the key in both places. There is no ORDER BY, so the list follows whatever order
                // the database returns. LoadTable matches these items against the row's
                // id_institucion.
                ResultSet rs=stmt.executeQuery("SELECT id_institucion as id, id_institucion as nombre from aco_instituciones");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              // Printing instead of rethrowing keeps the constructor going, so the
                              // next combo is still filled even when this table cannot be read.
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_SUCURSAL 
	****************/
	public void loadIdSucursal(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                // Same pattern for the Sucursal combo. The placeholder goes in first, so it sits
                // at index 0 and becomes the default selection.
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Branch keys from FAR_SUCURSALES, matched later against the row's ID_SUCURSAL.
                ResultSet rs=stmt.executeQuery("SELECT ID_SUCURSAL as id, ID_SUCURSAL as nombre from FAR_SUCURSALES");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_CUENTA 
	****************/
	public void loadIdCuenta(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Account keys from ACO_CUENTAS fill the wide Cuenta Contable combo. Both fields
                // of each item hold the same key.
                ResultSet rs=stmt.executeQuery("SELECT ID_CUENTA as id, ID_CUENTA as nombre from ACO_CUENTAS");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_ESPECIFICO_GASTO 
	****************/
	public void loadIdEspecificoGasto(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Keys from AF_ESPECIFICOS_GASTOS feed the Especifico Gasto combo, selected later
                // from the row's ID_ESPECIFICO_GASTO.
                ResultSet rs=stmt.executeQuery("SELECT ID_ESPECIFICO_GASTO as id, ID_ESPECIFICO_GASTO as nombre from AF_ESPECIFICOS_GASTOS");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_TIPO_DOCUMENTO 
	****************/
	public void loadIdTipoDocumento(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Document type keys from AF_TIPOS_DOCUMENTOS, matched later against the row's
                // ID_TIPO_DOCUMENTO.
                ResultSet rs=stmt.executeQuery("SELECT ID_TIPO_DOCUMENTO as id, ID_TIPO_DOCUMENTO as nombre from AF_TIPOS_DOCUMENTOS");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_FUENTE_FINANCIAMIENTO 
	****************/
	public void loadIdFuenteFinanciamiento(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Funding source keys from AF_FUENTES_FINANCIAMIENTO, matched later against the
                // row's ID_FUENTE_FINANCIAMIENTO.
                ResultSet rs=stmt.executeQuery("SELECT ID_FUENTE_FINANCIAMIENTO as id, ID_FUENTE_FINANCIAMIENTO as nombre from AF_FUENTES_FINANCIAMIENTO");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_LINEA_PRESUPUESTO 
	****************/
	public void loadIdLineaPresupuesto(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Budget line keys from AF_LINEA_PRESUPUESTOS, matched later against the row's
                // ID_LINEA_PRESUPUESTO.
                ResultSet rs=stmt.executeQuery("SELECT ID_LINEA_PRESUPUESTO as id, ID_LINEA_PRESUPUESTO as nombre from AF_LINEA_PRESUPUESTOS");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_CLASE_TERRENO 
	****************/
	public void loadIdClaseTerreno(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Land class keys from AF_CLASE_TERRENOS for the Clase Terreno combo.
                ResultSet rs=stmt.executeQuery("SELECT ID_CLASE_TERRENO as id, ID_CLASE_TERRENO as nombre from AF_CLASE_TERRENOS");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_DEPARTAMENTO 
	****************/
	public void loadIdDepartamento(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Keys from FAR_DEPARTAMENTOS fill the combo labelled Unidad Organizativa.
                ResultSet rs=stmt.executeQuery("SELECT ID_DEPARTAMENTO as id, ID_DEPARTAMENTO as nombre from FAR_DEPARTAMENTOS");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_CIUDAD 
	****************/
	public void loadIdCiudad(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Every row of FAR_DEPARTAMENTOS_CIUDADES is listed with no WHERE clause, so the
                // Municipio list does not depend on the department chosen in the combo above. If
                // the table holds the same ID_CIUDAD more than once, the combo shows it more than
                // once.
                ResultSet rs=stmt.executeQuery("SELECT ID_CIUDAD as id, ID_CIUDAD as nombre from FAR_DEPARTAMENTOS_CIUDADES");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_TIPO_GRAVAMEN 
	****************/
	public void loadIdTipoGravamen(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Encumbrance type keys from AF_TIPOS_GRAVAMENES for the Tipo Gravamen combo.
                ResultSet rs=stmt.executeQuery("SELECT ID_TIPO_GRAVAMEN as id, ID_TIPO_GRAVAMEN as nombre from AF_TIPOS_GRAVAMENES");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_TIPO_COMBUSTIBLE 
	****************/
	public void loadIdTipoCombustible(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Fuel type keys from AF_TIPOS_COMBUSTIBLES, matched later against the row's
                // ID_TIPO_COMBUSTIBLE.
                ResultSet rs=stmt.executeQuery("SELECT ID_TIPO_COMBUSTIBLE as id, ID_TIPO_COMBUSTIBLE as nombre from AF_TIPOS_COMBUSTIBLES");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_CLASE_EMPLEADO 
	****************/
	public void loadIdClaseEmpleado(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Keys from PER_CLASE_EMPLEADOS fill the combo that the form labels Ubicación.
                ResultSet rs=stmt.executeQuery("SELECT ID_CLASE_EMPLEADO as id, ID_CLASE_EMPLEADO as nombre from PER_CLASE_EMPLEADOS");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_RESPONSABLE 
	****************/
	public void loadIdResponsable(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Keys from PER_EMPLEADOS_ADMON fill the Responsable combo. Only the key is shown,
                // because the same column is aliased as nombre.
                ResultSet rs=stmt.executeQuery("SELECT ID_RESPONSABLE as id, ID_RESPONSABLE as nombre from PER_EMPLEADOS_ADMON");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_PROVEEDOR 
	****************/
	public void loadIdProveedor(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Supplier keys from FAR_PROVEEDORES, matched later against the row's
                // ID_PROVEEDOR.
                ResultSet rs=stmt.executeQuery("SELECT ID_PROVEEDOR as id, ID_PROVEEDOR as nombre from FAR_PROVEEDORES");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_FORMA_ADQUISICION 
	****************/
	public void loadIdFormaAdquisicion(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Acquisition method keys from AF_FORMAS_ADQUISICION for the Forma Adquisicion
                // combo.
                ResultSet rs=stmt.executeQuery("SELECT ID_FORMA_ADQUISICION as id, ID_FORMA_ADQUISICION as nombre from AF_FORMAS_ADQUISICION");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_FORMA_PAGO 
	****************/
	public void loadIdFormaPago(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Payment method keys from FAR_FORMAS_PAGO, matched later against the row's
                // ID_FORMA_PAGO.
                ResultSet rs=stmt.executeQuery("SELECT ID_FORMA_PAGO as id, ID_FORMA_PAGO as nombre from FAR_FORMAS_PAGO");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_ESTADO_BIEN 
	****************/
	public void loadIdEstadoBien(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Asset condition keys from AF_ESTADOS_BIENES for the combo labelled Estado.
                ResultSet rs=stmt.executeQuery("SELECT ID_ESTADO_BIEN as id, ID_ESTADO_BIEN as nombre from AF_ESTADOS_BIENES");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_TIPO_BIEN 
	****************/
	public void loadIdTipoBien(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Asset type keys from AF_TIPOS_BIENES, matched later against the row's
                // ID_TIPO_BIEN.
                ResultSet rs=stmt.executeQuery("SELECT ID_TIPO_BIEN as id, ID_TIPO_BIEN as nombre from AF_TIPOS_BIENES");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        
        /****************
	* LOAD COMBOBOX ID_MEJORA 
	****************/
	public void loadIdMejora(Connection conn,JComboBox combo,String etiquetaPredeterminada)
	{ try {
                combo.addItem(new beansGenericoString("",etiquetaPredeterminada));
                Statement stmt = conn.createStatement();
                // Keys from AF_MEJORAS_DEVALUOS fill the Mejora combo. This is the last combo the
                // constructor fills before it decides whether to call LoadTable.
                ResultSet rs=stmt.executeQuery("SELECT ID_MEJORA as id, ID_MEJORA as nombre from AF_MEJORAS_DEVALUOS");
                while(rs.next())
                 {combo.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
                 }
                rs.close();
                stmt.close(); 
               }
        catch(SQLException e){
                              System.out.println(e);
                             } 
	}
        /**
         * Receives every Agregar click through the listener added in jbInit; the event object is
         * passed along unchanged.
         */
        private void btnAgregar_actionPerformed(ActionEvent e) {
        }

        /**
         * Receives every Borrar click through the listener added in jbInit; the event object is
         * passed along unchanged.
         */
        private void btnBorrar_actionPerformed(ActionEvent e) {
        }
}
