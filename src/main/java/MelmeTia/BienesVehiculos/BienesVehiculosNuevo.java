/*
 * Shows a window for creating or editing one vehicle fixed-asset row in af_activos_fijos. The
 * constructor stores the connection and id, builds the layout in jbInit and fills the combos
 * through the Activo_Tools and GeneralTools loaders. For a non-empty id it then calls
 * LoadMelmeTia, which fills every field and sets Estado. Estado and getTipoCompraAF then decide
 * which purchase inputs stay editable. Saving goes through jButton1_actionPerformed, which
 * validates and calls Guardar to insert or update through beanBienesVehiculos and dispose the
 * window, then asks the parent BienesAdministrador to reload. Load and save use FrameMain.conn,
 * while the combo loads, permission checks and provider picker use the conn passed in.
 */
package MelmeTia.BienesVehiculos;

import MelmeTia.BienesAdministrador;
import MelmeTia.Listas.CambiosTiposAdm;
import MelmeTia.Listas.ListaEmpleadosAdmon;
import MelmeTia.Listas.ListaProveedores;

import Beans.beanAfTiposBienes;
import Beans.beanBienesVehiculos;

import EllaVex.beanSucursal;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class BienesVehiculosNuevo
    extends JFrame {

    /**
     * The three pickers share the yyyy/MM/dd pattern, and their text is passed to the bean as
     * plain strings. The fechaBaja button is set disabled in jbInit and is not re-enabled in this
     * class, so it only shows the value LoadMelmeTia puts there.
     */
    private JPanelDatePicker fechaAdquisicion = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaIncorporacion = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaBaja = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * Disabled by LoadMelmeTia when the load fails, so a form that was only partly filled cannot
     * be saved over the existing row.
     */
    protected JButton btnIngresar = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private XYLayout xYLayout1 = new XYLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea txtDescripcion = new JTextArea();
    private JLabel jLabel2 = new JLabel();
    private JTextField txtMarca = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField txtSerie = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JTextField txtModelo = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JTextField txtColor = new JTextField();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JLabel jLabel7 = new JLabel();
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
    private JLabel jLabel111 = new JLabel();
    private JComboBox cmbTipoBien = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    private JTextField txtValorAdquisicion = new JTextField();
    private JLabel jLabel114 = new JLabel();
    /**
     * Holds the annual depreciation percentage. Guardar turns it into useful life as 100 divided
     * by this value, and cmbTipoBien_actionPerformed overwrites it whenever the asset type
     * changes.
     */
    private JTextField porcentaje = new JTextField();
    private JLabel jLabel115 = new JLabel();
    private JTextField txtValorDepreciar = new JTextField();
    private JLabel jLabel116 = new JLabel();
    /**
     * An empty string marks a new record. Guardar fills it with the generated id after a
     * successful insert, and the barcode report and the type-change dialog pass whatever value it
     * holds. A null here makes the constructor's length call throw, and that exception is only
     * printed.
     */
    private String idMelmeTia = "";

    private JLabel jLabel117 = new JLabel();
    private JFrame Ventana = new JFrame();
    private JButton btnCancelar = new JButton();
    private JLabel jLabel10 = new JLabel();
    private JLabel imagenFoto = new JLabel();
    private JButton btnImagen = new JButton();
    private JPanel jPanel6 = new JPanel();
    private XYLayout xYLayout5 = new XYLayout();
    /**
     * Paths starting with "/" resolve from the classpath root. The relative ones on the following
     * lines resolve under this class's package, MelmeTia/BienesVehiculos/Imagenes. A missing
     * resource makes field initialisation fail.
     */
    Icon Ok = new ImageIcon(getClass().getResource("/MelmeTia/Ficheros/Imagenes/disk_blue.png"));
    Icon Cerrar = new ImageIcon(getClass().getResource("/MelmeTia/Ficheros/Imagenes/delete2.png"));
    private Icon camara = new ImageIcon(getClass().getResource("Imagenes/camera.png"));
    private Icon noImagen = new ImageIcon(getClass().getResource("Imagenes/sinImagen.png"));
    Icon codigobarra = new ImageIcon(getClass().getResource("Imagenes/barcode.png"));

    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    /**
     * Stays null when the constructor receives a null frame. jButton1_actionPerformed still calls
     * LoadTable on it, and the NullPointerException that follows is caught and printed.
     */
    private BienesAdministrador parent = null;
    private JButton btnCodigoBarra = new JButton();
    private JLabel jLabel20 = new JLabel();
    private JTextField nombreResponsable = new JTextField();
    /**
     * Not added to any panel. It only carries the employee id that ListaEmpleadosAdmon writes next
     * to nombreResponsable, and Guardar sends that text as the responsible id.
     */
    private JTextField idResponsable = new JTextField();
    private JButton jButton1 = new JButton();
    private JLabel jLabel8 = new JLabel();
    /**
     * Typed to beanSucursal, unlike the other combos, so Guardar reads getIdSucursal rather than
     * getId from the selected item.
     */
    private JComboBox<beanSucursal> nombreSucursal = new JComboBox<beanSucursal>();
    private JLabel jLabel21 = new JLabel();
    /**
     * Used for the combo loads, the permission checks, the provider picker and the
     * depreciation-type reload. Reading, saving and reports go through FrameMain.conn instead.
     */
    private Connection conn;
    private Activo_Tools At = new Activo_Tools();
    private String idClasificacionBien;
    private JTabbedPane jTabbedPane5 = new JTabbedPane();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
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
    private JTextField enCalidad = new JTextField();
    private JLabel lblenCalidad = new JLabel();
    private JLabel lblcapacidad = new JLabel();
    private JTextField capacidad = new JTextField();
    private JComboBox idTipoCombustible = new JComboBox();
    private JLabel lblidTipoCombustible = new JLabel();
    private JPanel jPanel5 = new JPanel();
    private XYLayout xYLayout4 = new XYLayout();
    private JLabel lblidLineaPresupuesto1 = new JLabel();
    private JButton jButton2 = new JButton();
    private JTextField nombreProveedor = new JTextField();
    /**
     * Hidden like idResponsable. ListaProveedores fills it, and Guardar sends it only when it is
     * non-empty.
     */
    private JTextField idProveedor = new JTextField();
    private JPanel jPanel8 = new JPanel();
    private JLabel lblCodigoAnterior = new JLabel();
    private JTextField txtTonelaje = new JTextField();
    private JTextField txtCodigo = new JTextField();
    private JLabel lblCodigo = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JTextField txtPeso = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JTextField txtElevacion = new JTextField();
    private JButton jButton3 = new JButton();
    /**
     * Defaults to "A" for a new record. LoadMelmeTia replaces it with ID_ESTADO, Guardar writes it
     * back through setActivo, and the value "V" disables the four data panels and the purchase
     * inputs.
     */
    private String Estado = "A";
    private JLabel jLabel13 = new JLabel();
    private JComboBox cmbTipoDepreciacion = new JComboBox();
    private JComboBox idTipoDocumento = new JComboBox();
    private JLabel jLabel14 = new JLabel();

    /**
     * parent must be a BienesAdministrador or null. Any failure in the cast or the combo loads is
     * only printed, which can leave the window partly initialised; a failed record load is shown
     * and disables saving.
     */
    public BienesVehiculosNuevo(java.awt.Frame parent, Connection conn, String idClasificacionBien,
                                String idMelmeTia) {
        // Any exception below, including a failed cast of parent, is only printed. The caller can
        // still show a window that was only partly set up.
        try {
            if (parent != null) {
                this.parent = (BienesAdministrador)parent;
            }

            this.idMelmeTia = idMelmeTia;
            this.idClasificacionBien = idClasificacionBien;
            this.conn = conn;
            jbInit();
            // Each loader gets a placeholder text. jButton1_actionPerformed treats index 0 as that
            // placeholder and refuses to save while a required combo still selects it.
            At.loadIdEstadoBien(conn, cmbEstadoBien, "-- Elija --");
            At.loadIdFormaAdquisicion(conn, cmbFormaAdquisicion, "-- Elija --");
            At.loadIdFormaPago(conn, cmbFormaPago, "Sin compra asociada");
            // The listener that jbInit attaches to cmbTipoBien can fire while this loader fills
            // the combo. The item-count guard in cmbTipoBien_actionPerformed skips the call while
            // only one entry exists.
            At.loadIdTipoBien(conn, cmbTipoBien, "-- Elija --", 3);
            At.loadIdClaseEmpleado(conn, cmbDepartamento, "-- Elija --");
            Gt.loadSucursales(conn, nombreSucursal, "-- Elija --");
            At.loadIdTipoDocumento(conn, idTipoDocumento, "-- Elija --");
            At.loadIdTipoCombustible(conn, idTipoCombustible, "-- Elija --");
            // Runs only when the loader leaves a real type selected instead of the placeholder.
            // The depreciation-type combo is otherwise filled later, when the user or LoadMelmeTia
            // changes the type.
            if (cmbTipoBien.getSelectedIndex() != 0) {
                At.loadTipoDepreciacion(conn, cmbTipoDepreciacion,
                                        ((beansGenericoString)cmbTipoBien.getSelectedItem()).getId());
            }
            // Placed after jbInit, which sets the 884x557 size, so the centering uses the final
            // frame size.
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            // ValidarOpcion checks the listed option codes for the current user on conn. When it
            // passes, porcentaje is made editable.
            if (SeguridadClase.ValidarOpcion("CON447,CON453", FrameMain.IdUsuario, conn, true, false)) {
                porcentaje.setEditable(true);
            }

            // jbInit leaves these purchase controls locked, and this unlocks them for every
            // record. For an existing id the block further down can lock them again.
            fechaAdquisicion.setButtonEnabled(true);
            fechaIncorporacion.setButtonEnabled(true);
            cmbFormaPago.setEnabled(true);
            idTipoDocumento.setEnabled(true);
            txtCompra.setEditable(true);
            txtFactura.setEditable(true);
            txtValorAdquisicion.setEditable(true);
            txtValorDepreciar.setEditable(true);
            jButton2.setEnabled(true);

            if (idMelmeTia.length() > 0) {
                // An existing record keeps its asset type fixed here. The type is changed through
                // jButton3, which opens CambiosTiposAdm and is enabled only when its permission
                // check passes.
                cmbTipoBien.setEnabled(false);
                if (SeguridadClase.ValidarOpcion("CON447,CON455", FrameMain.IdUsuario, conn, true, false)) {
                    jButton3.setEnabled(true);
                }
                // Must run before the checks below, because they read the Estado and the
                // incorporation date that this load sets.
                LoadMelmeTia();
                // The incorporation-date button opens again only when three things hold: the
                // record is not "V", the user passes this permission check, and a date was already
                // loaded.
                if (!Estado.equals("V") &&
                        SeguridadClase.ValidarOpcion("CON447,CON454", FrameMain.IdUsuario, conn, true, false) &&
                        fechaIncorporacion.getText().length() > 0) {
                    fechaIncorporacion.setButtonEnabled(true);
                }
                // This runs after LoadMelmeTia because it reads the Estado that the load sets.
                // Acquisition fields stay editable only when getTipoCompraAF returns "A" and the
                // record is not "V". In every other case all purchase-related inputs and the
                // provider button are locked.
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
                    // Locking fechaIncorporacion here matters when saving, because Guardar then
                    // copies the acquisition date into the incorporation date instead of keeping
                    // the loaded one.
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
        } catch (Exception e) {
            // The window stays open after a failure here. Combos that were never filled can later
            // make Guardar fail on a null selection.
            e.printStackTrace();
        }
    }

    /**
     * The content pane uses a null layout, so each direct child needs setBounds. The panels inside
     * the tabs use XYLayout, where each XYConstraints gives x, y, width and height.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(884, 557));
        this.setTitle("Bienes Vehiculo");
        this.setFont(new Font("Verdana", Font.PLAIN, 11));
        this.setBackground(new Color(165, 198, 255));
        // The handler called here has an empty body. Because setDefaultCloseOperation is not
        // called, the JFrame default applies and closing the window hides it without disposing it.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        btnIngresar.setText("Guardar");

        btnIngresar.setBounds(new Rectangle(330, 455, 70, 70));
        btnIngresar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnIngresar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnIngresar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnIngresar.setMargin(new Insets(1, 2, 1, 2));
        btnIngresar.setIcon(Ok);
        // The save button goes through jButton1_actionPerformed, which runs the field checks
        // before Guardar. Calling Guardar directly would skip them.
        btnIngresar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        btnCancelar.setText("Cancelar");
        btnCancelar.setBounds(new Rectangle(405, 455, 70, 70));
        btnCancelar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnCancelar.setMargin(new Insets(1, 2, 1, 2));
        btnCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCancelar.setIcon(Cerrar);
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Descripcion:");
        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setIcon(noImagen);
        imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        imagenFoto.setBounds(new Rectangle(5, 5, 320, 295));
        btnImagen.setText("   Imagen");
        btnImagen.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImagen.setIcon(camara);
        btnImagen.setBounds(new Rectangle(5, 305, 320, 25));
        // Opens the file chooser in jButton6_actionPerformed, which only changes the preview
        // image.
        btnImagen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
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
        jLabel5.setText("Color:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtColor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel3.setLayout(xYLayout2);
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel7.setText("Unidad Organizativa:");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbDepartamento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("F.Adquisicion:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel11.setText("F. Incorporacion:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setText("F.Adquisicion:");
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbFormaAdquisicion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel15.setText("Forma Pago:");
        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbFormaPago.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbFormaPago.setBackground(SystemColor.window);
        // Locked at build time; the constructor unlocks it together with the other purchase
        // inputs.
        cmbFormaPago.setEnabled(false);
        cmbEstadoBien.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("Estado Bien:");
        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel17.setText("No. Documento:");
        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtFactura.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Starts read-only, like txtCompra below. The constructor decides the final state.
        txtFactura.setEditable(false);
        jLabel19.setText("O. Compra:");
        jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtCompra.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtCompra.setEditable(false);
        jLabel111.setText("Tipo Bien:");
        jLabel111.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbTipoBien.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbTipoBien.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbTipoBien_actionPerformed(e);
            }
        });
        jLabel112.setText("V. Adquisicion:");
        jLabel112.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtValorAdquisicion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The "0.00" defaults give Double.parseDouble in Guardar a number to read when the user
        // leaves the value fields untouched.
        txtValorAdquisicion.setText("0.00");
        txtValorAdquisicion.setEditable(false);
        jLabel114.setText("Deprec. Anual:");
        jLabel114.setFont(new Font("Tahoma", Font.PLAIN, 13));
        porcentaje.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel115.setText("v. a Depreciar:");
        jLabel115.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtValorDepreciar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtValorDepreciar.setText("0.00");
        txtValorDepreciar.setEditable(false);
        jLabel116.setText("Fecha Baja:");
        jLabel116.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel6.setLayout(xYLayout5);
        jPanel6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        btnCodigoBarra.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCodigoBarra.setMargin(new Insets(2, 2, 2, 2));
        btnCodigoBarra.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCodigoBarra.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnCodigoBarra.setText("Anular");
        // Replaces the "Anular" text set on the line above. Only this HTML label with a line break
        // is shown.
        btnCodigoBarra.setText("<html><font><center><u>C</u>odigo<br>Barra</center></font></html>");
        btnCodigoBarra.setMnemonic('N');
        btnCodigoBarra.setBounds(new Rectangle(480, 455, 70, 70));
        btnCodigoBarra.setIcon(codigobarra);
        btnCodigoBarra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCodigoBarra_actionPerformed(e);
            }
        });
        // An empty bordered label beside the action buttons, filling the bottom-right area of the
        // window.
        jLabel20.setBounds(new Rectangle(555, 455, 315, 70));
        jLabel20.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        nombreResponsable.setEditable(false);
        nombreResponsable.setBackground(SystemColor.window);
        // This small button opens the employee picker and is placed beside the read-only
        // responsible name.
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnListaEmpleados_actionPerformed(e);
            }
        });
        jLabel8.setText("Responsable:");
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel21.setText("Sucursal:");
        jLabel21.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Holds the code and description panel above the main tabs. The image label and its button
        // sit to the left at x=5.
        jTabbedPane5.setBounds(new Rectangle(330, 5, 540, 120));
        jTabbedPane5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        anoVehiculo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblanoVehiculo.setText("Año:");
        lblanoVehiculo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblnoMotor.setText("No.Motor:");
        lblnoMotor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noMotor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noChasis.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblnoPlaca.setText("No.Placa:");
        lblnoPlaca.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblnoChasis.setText("No.Chasis:");
        lblnoChasis.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel7.setBounds(new Rectangle(10, 335, 315, 120));
        jPanel7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        fechaModificacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaModificacion.setEditable(false);
        lblfechaModificacion.setText("Fecha Mod.:");
        lblfechaModificacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblidUsuarioMod.setText("Usuario Mod.:");
        lblidUsuarioMod.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idUsuarioMod.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idUsuarioMod.setEditable(false);
        fechaCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaCreacion.setEditable(false);
        lblfechaCreacion.setText("Fecha Creacion:");
        lblfechaCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblidUsuarioCreacion.setText("Usuario Creacion:");
        lblidUsuarioCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idUsuarioCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idUsuarioCreacion.setEditable(false);
        noPlaca.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noEquipo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblnoEquipo.setText("No.Equipo:");
        lblnoEquipo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        enCalidad.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblenCalidad.setText("En Calidad:");
        lblenCalidad.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblcapacidad.setText("Capacidad:");
        lblcapacidad.setFont(new Font("Tahoma", Font.PLAIN, 13));
        capacidad.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoCombustible.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoCombustible.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblidTipoCombustible.setText("Tipo Combustible:");
        lblidTipoCombustible.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Holds the read-only creation and modification user and date. Only LoadMelmeTia writes
        // these fields, so they stay empty for a new record.
        jPanel5.setBounds(new Rectangle(5, 335, 315, 135));
        jPanel5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel5.setLayout(xYLayout4);
        lblidLineaPresupuesto1.setText("Proveedor:");
        lblidLineaPresupuesto1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The provider picker button starts disabled, and the constructor's purchase-lock logic
        // decides whether it is enabled.
        jButton2.setText("jButton2");
        jButton2.setEnabled(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        nombreProveedor.setEditable(false);
        nombreProveedor.setBackground(SystemColor.window);
        jPanel8.setBounds(new Rectangle(5, 335, 320, 160));
        jPanel8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Despite its name, this label shows "Tonelaje:" and sits beside txtTonelaje on the
        // Generales tab.
        lblCodigoAnterior.setText("Tonelaje:");
        lblCodigoAnterior.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Read-only. It shows id_activo_fijo after a load and stays empty for a new record,
        // because Guardar assigns the id itself.
        txtCodigo.setEditable(false);
        lblCodigo.setText("Codigo:");
        lblCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("Peso: ");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtPeso.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Elevación: ");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtElevacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The button beside the asset-type combo that opens the type-change dialog. The
        // constructor enables it only for an existing id when its permission check passes.
        jButton3.setText("...");
        jButton3.setEnabled(false);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jLabel13.setText("Tipo Deprec:");
        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoDocumento.setEnabled(false);
        jLabel14.setText("Tipo Doc:");
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(330, 130, 540, 315));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel117.setText("%");
        jLabel117.setFont(new Font("Verdana", Font.PLAIN, 11));
        jLabel117.setHorizontalAlignment(SwingConstants.CENTER);
        // The Generales tab uses two label and field columns, with labels at x=3 and x=263 and
        // fields at x=108 and x=368. Rows step 25 pixels from y=8, so the fifth row sits at 8 + 4
        // × 25 = 108, where the acquisition date is placed.
        jPanel1.add(cmbTipoDepreciacion, new XYConstraints(108, 133, 145, 20));
        jPanel1.add(jLabel13, new XYConstraints(3, 133, 75, 20));
        jPanel1.add(jButton3, new XYConstraints(498, 58, 25, 20));
        jPanel1.add(txtElevacion, new XYConstraints(108, 258, 145, 20));
        jPanel1.add(jLabel6, new XYConstraints(3, 258, 95, 20));
        jPanel1.add(txtPeso, new XYConstraints(368, 258, 125, 20));
        jPanel1.add(jLabel1, new XYConstraints(263, 258, 85, 20));
        jPanel1.add(txtTonelaje, new XYConstraints(108, 233, 145, 20));
        jPanel1.add(lblCodigoAnterior, new XYConstraints(3, 233, 100, 20));
        jPanel1.add(lblidTipoCombustible, new XYConstraints(3, 188, 145, 15));
        jPanel1.add(idTipoCombustible, new XYConstraints(108, 183, 145, 20));
        jPanel1.add(capacidad, new XYConstraints(368, 208, 125, 20));
        jPanel1.add(lblcapacidad, new XYConstraints(263, 213, 80, 15));
        jPanel1.add(lblenCalidad, new XYConstraints(3, 213, 80, 15));
        jPanel1.add(enCalidad, new XYConstraints(108, 208, 145, 20));
        jPanel1.add(lblnoEquipo, new XYConstraints(263, 238, 80, 15));
        jPanel1.add(noEquipo, new XYConstraints(368, 233, 125, 20));
        jPanel1.add(noPlaca, new XYConstraints(368, 183, 125, 20));
        jPanel1.add(jLabel117, new XYConstraints(178, 88, 20, 15));
        jPanel1.add(txtColor, new XYConstraints(368, 33, 155, 20));
        jPanel1.add(jLabel5, new XYConstraints(263, 38, 45, 15));
        jPanel1.add(txtModelo, new XYConstraints(108, 33, 150, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 38, 75, 15));
        jPanel1.add(txtSerie, new XYConstraints(368, 8, 155, 20));
        jPanel1.add(jLabel3, new XYConstraints(263, 13, 45, 15));
        jPanel1.add(txtMarca, new XYConstraints(108, 8, 150, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 45, 15));
        jPanel1.add(cmbTipoBien, new XYConstraints(108, 58, 385, 20));
        jPanel1.add(jLabel111, new XYConstraints(3, 63, 65, 15));
        jPanel1.add(porcentaje, new XYConstraints(108, 83, 65, 20));
        jPanel1.add(jLabel114, new XYConstraints(3, 88, 90, 15));
        jPanel1.add(fechaAdquisicion, new XYConstraints(108, 108, 105, 20));
        jPanel1.add(fechaIncorporacion, new XYConstraints(368, 83, 105, 20));
        jPanel1.add(jLabel11, new XYConstraints(263, 83, 105, 25));
        jPanel1.add(fechaBaja, new XYConstraints(368, 108, 105, 20));
        jPanel1.add(jLabel116, new XYConstraints(263, 113, 90, 15));
        jPanel1.add(jLabel9, new XYConstraints(3, 113, 85, 15));
        jPanel1.add(lblnoChasis, new XYConstraints(263, 133, 80, 20));
        jPanel1.add(lblnoPlaca, new XYConstraints(263, 188, 80, 15));
        jPanel1.add(noChasis, new XYConstraints(348, 133, 145, 20));
        jPanel1.add(noMotor, new XYConstraints(368, 158, 125, 20));
        jPanel1.add(lblnoMotor, new XYConstraints(263, 163, 80, 15));
        jPanel1.add(lblanoVehiculo, new XYConstraints(3, 163, 80, 15));
        jPanel1.add(anoVehiculo, new XYConstraints(108, 158, 145, 20));
        // The Ubicacion tab holds branch, organisational unit and responsible, one row per 25
        // pixels from y=3.
        jPanel3.add(jLabel21, new XYConstraints(3, 8, 95, 15));
        jPanel3.add(nombreSucursal, new XYConstraints(93, 3, 265, 20));
        jPanel3.add(jLabel8, new XYConstraints(3, 58, 95, 15));
        jPanel3.add(jButton1, new XYConstraints(473, 53, 20, 20));
        jPanel3.add(nombreResponsable, new XYConstraints(93, 53, 375, 20));
        jPanel3.add(cmbDepartamento, new XYConstraints(140, 28, 350, 20));
        jPanel3.add(jLabel7, new XYConstraints(3, 33, 150, 15));
        // The Datos Adquisicion tab groups every input that the constructor locks or unlocks
        // together with the provider button.
        jPanel6.add(jLabel14, new XYConstraints(273, 28, 55, 20));
        jPanel6.add(idTipoDocumento, new XYConstraints(368, 28, 150, 20));
        jPanel6.add(lblidLineaPresupuesto1, new XYConstraints(13, 103, 100, 20));
        jPanel6.add(txtCompra, new XYConstraints(108, 53, 150, 20));
        jPanel6.add(jLabel19, new XYConstraints(13, 53, 80, 20));
        jPanel6.add(txtFactura, new XYConstraints(368, 53, 150, 20));
        jPanel6.add(jLabel17, new XYConstraints(273, 53, 95, 20));
        jPanel6.add(cmbFormaAdquisicion, new XYConstraints(108, 3, 150, 20));
        jPanel6.add(cmbFormaPago, new XYConstraints(108, 28, 150, 20));
        jPanel6.add(jLabel15, new XYConstraints(13, 33, 90, 15));
        jPanel6.add(cmbEstadoBien, new XYConstraints(368, 3, 150, 20));
        jPanel6.add(jLabel12, new XYConstraints(13, 3, 80, 20));
        jPanel6.add(jLabel16, new XYConstraints(273, 3, 75, 20));
        jPanel6.add(jLabel112, new XYConstraints(13, 78, 85, 20));
        jPanel6.add(txtValorDepreciar, new XYConstraints(368, 78, 150, 20));
        jPanel6.add(jLabel115, new XYConstraints(273, 78, 85, 20));
        jPanel6.add(txtValorAdquisicion, new XYConstraints(108, 78, 150, 20));
        jPanel6.add(nombreProveedor, new XYConstraints(108, 103, 385, 20));
        jPanel6.add(jButton2, new XYConstraints(498, 103, 20, 20));
        // The description area is placed in the scroll pane's viewport, so it scrolls inside the
        // 45-pixel-high slot on jPanel4.
        jScrollPane1.getViewport().add(txtDescripcion, null);
        jPanel4.add(lblCodigo, new XYConstraints(13, 8, 60, 15));
        jPanel4.add(txtCodigo, new XYConstraints(118, 8, 110, 20));
        jPanel4.add(jScrollPane1, new XYConstraints(118, 33, 405, 45));
        jPanel4.add(jLabel10, new XYConstraints(13, 48, 85, 15));
        jPanel5.add(idUsuarioCreacion, new XYConstraints(118, 8, 125, 20));
        jPanel5.add(fechaCreacion, new XYConstraints(118, 33, 180, 20));
        jPanel5.add(idUsuarioMod, new XYConstraints(118, 58, 125, 20));
        jPanel5.add(fechaModificacion, new XYConstraints(118, 83, 180, 20));
        jPanel5.add(lblfechaModificacion, new XYConstraints(8, 88, 80, 15));
        jPanel5.add(lblidUsuarioMod, new XYConstraints(8, 58, 80, 15));
        jPanel5.add(lblfechaCreacion, new XYConstraints(8, 33, 110, 15));
        jPanel5.add(lblidUsuarioCreacion, new XYConstraints(8, 8, 115, 15));
        // Only the panels added as tabs are shown. The tab order on jTabbedPane1 follows the
        // addTab calls: Generales, then Datos Adquisicion, then Ubicacion.
        jTabbedPane5.addTab("Datos del Bien", jPanel4);
        this.getContentPane().add(jPanel5, null);
        this.getContentPane().add(jTabbedPane5, null);
        this.getContentPane().add(jLabel20, null);
        this.getContentPane().add(btnCodigoBarra, null);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(btnCancelar, null);
        this.getContentPane().add(btnIngresar, null);
        jTabbedPane1.addTab(" Generales", jPanel1);
        jTabbedPane1.addTab("Datos Adquisicion", jPanel6);
        jTabbedPane1.addTab("Ubicacion", jPanel3);
        this.getContentPane().add(imagenFoto, null);
        this.getContentPane().add(btnImagen, null);
        // The picker text fields cannot be typed in, so a date can only change through the picker
        // button or through setText in LoadMelmeTia. A zero label size hides the picker's own
        // label.
        fechaAdquisicion.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaAdquisicion.setLabelPreferedSize(new Dimension(0, 0));
        fechaAdquisicion.setToolTipText("Formato (yyyy/mm/dd)");
        fechaAdquisicion.setTextFieldEditable(false);
        fechaAdquisicion.setBackground(SystemColor.window);
        fechaAdquisicion.setButtonEnabled(false);
        fechaIncorporacion.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaIncorporacion.setLabelPreferedSize(new Dimension(0, 0));
        fechaIncorporacion.setToolTipText("Formato (yyyy/mm/dd)");
        fechaIncorporacion.setTextFieldEditable(false);
        fechaIncorporacion.setBackground(SystemColor.window);
        fechaIncorporacion.setButtonEnabled(false);
        fechaBaja.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaBaja.setLabelPreferedSize(new Dimension(0, 0));
        fechaBaja.setToolTipText("Formato (yyyy/mm/dd)");
        fechaBaja.setTextFieldEditable(false);
        fechaBaja.setButtonEnabled(false);
    }

    /**
     * Builds the bean from the form fields and saves it, then disposes the window on success. It
     * returns false only for exceptions that are not SQLException, such as a failed number parse
     * or a null combo selection.
     */
    public boolean Guardar() {
        try {
            beanBienesVehiculos bean = new beanBienesVehiculos();
            // FrameMain.IdEmpresa must hold an integer string. A parse failure lands in the
            // generic catch, which shows the message and returns false.
            bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
            bean.setDescripcion(txtDescripcion.getText());
            bean.setMarca(txtMarca.getText());
            bean.setSerie(txtSerie.getText());
            bean.setModelo(txtModelo.getText());
            bean.setColor(txtColor.getText());
            bean.setIdDireccion(0);
            // These combos hold beansGenericoString items whose string ids are parsed to int. A
            // placeholder selection reaches this point only when Guardar is called without the
            // checks in jButton1_actionPerformed.
            bean.setIdClaseEmpleado(Integer.parseInt(((beansGenericoString)cmbDepartamento.getSelectedItem()).getId()));
            bean.setIdSeccion(0);
            bean.setIdResponsable(idResponsable.getText());
            bean.setFechaAdquisicion(fechaAdquisicion.getText());
            // The state of the picker button decides the date that is saved. When it is locked,
            // the acquisition date is stored as the incorporation date as well.
            if (fechaIncorporacion.getButtonEnabled()) {
                bean.setFechaIncorporacion(fechaIncorporacion.getText());
            } else {
                bean.setFechaIncorporacion(fechaAdquisicion.getText());
            }
            bean.setFechaBaja(fechaBaja.getText());
            bean.setIdFormaAdquisicion(Integer.parseInt(((beansGenericoString)cmbFormaAdquisicion.getSelectedItem()).getId()));
            // Unlike the other combos, the payment-form id is passed as a string, and the "Sin
            // compra asociada" placeholder is never rejected.
            bean.setIdFormaPago(((beansGenericoString)cmbFormaPago.getSelectedItem()).getId());
            bean.setIdEstadoBien(Integer.parseInt(((beansGenericoString)cmbEstadoBien.getSelectedItem()).getId()));
            bean.setNoOrdenCompra(txtCompra.getText());
            bean.setNumDocumento(txtFactura.getText());
            bean.setIdTipoBien(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getIdTipoBien());
            // Thousands separators are removed before parsing, so "1,250.50" becomes "1250.50" and
            // then 1250.5. The percentage below is parsed without this step.
            bean.setValorAdquisicion(Double.parseDouble(txtValorAdquisicion.getText().replaceAll(",", "")));
            bean.setValorADepreciar(Double.parseDouble(txtValorDepreciar.getText().replaceAll(",", "")));
            bean.setPorcentaje(Double.parseDouble(porcentaje.getText()));
            // Useful life in years is 1 / (porcentaje / 100). For example, 20 gives 1 / 0.2 = 5
            // years. A value of zero or less stores 0 instead of the infinity that dividing by 0.0
            // would produce.
            if (bean.getPorcentaje() > 0) {
                bean.setVidaUtil(1 / (Double.parseDouble(porcentaje.getText()) / 100));
            } else {
                bean.setVidaUtil(0);
            }
            // The image is always sent as null, so the picture chosen through btnImagen is never
            // written by this method.
            bean.setImagen(null);
            bean.setIdSucursal(Integer.parseInt(((beanSucursal)nombreSucursal.getSelectedItem()).getIdSucursal()));
            bean.setNoPlaca(noPlaca.getText());
            bean.setNoChasis(noChasis.getText());
            bean.setNoMotor(noMotor.getText());
            // The optional numeric fields are set only when they are non-empty and otherwise keep
            // the bean defaults. Text that is not a number throws, and Guardar returns false.
            if (anoVehiculo.getText().length() > 0) {
                bean.setAnoVehiculo(Integer.parseInt(anoVehiculo.getText()));
            }
            // Index 0 is the fuel-type placeholder, so the bean keeps its default in that case.
            if (idTipoCombustible.getSelectedIndex() != 0) {
                bean.setIdTipoCombustible(Integer.parseInt(((beansGenericoString)idTipoCombustible.getSelectedItem()).getId()));
            }
            if (capacidad.getText().length() > 0) {
                bean.setCapacidad(Integer.parseInt(capacidad.getText()));
            }
            if (txtTonelaje.getText().length() > 0) {
                bean.setTonelaje(txtTonelaje.getText());
            }
            bean.setEnCalidad(enCalidad.getText());
            bean.setNoEquipo(noEquipo.getText());
            // Parsed only when the provider picker has filled the hidden id. Without a provider
            // the bean keeps its default.
            if (idProveedor.getText().length() > 0) {
                bean.setIdProveedor(Integer.valueOf(idProveedor.getText()));
            }
            bean.setTonelaje(txtTonelaje.getText());
            bean.setPeso(txtPeso.getText());
            bean.setElevacion(txtElevacion.getText());
            bean.setActivo(Estado);
            // The selected depreciation type supplies the account id. If loadTipoDepreciacion left
            // the combo empty, getSelectedItem returns null, the call throws, and Guardar returns
            // false.
            bean.setIdCuenta(((beansGenericoString)cmbTipoDepreciacion.getSelectedItem()).getId());
            if (idTipoDocumento.getSelectedIndex() > 0) {
                bean.setIdTipoDocumento(Integer.valueOf(((beansGenericoString)idTipoDocumento.getSelectedItem()).getId()));
            }

            // An empty id means a new record, which gets the next id from loadMaxIdMelmeTia and
            // is inserted. Any other value updates the existing row with that id.
            if (idMelmeTia.equals("")) {
                // The id string from loadMaxIdMelmeTia is parsed to int. Two saves taking the
                // same id is what the duplicate-key retry below handles.
                String nuevoId = Gt.loadMaxIdMelmeTia();
                // A non-numeric value from loadMaxIdMelmeTia throws NumberFormatException, which
                // the generic catch turns into a false result.
                bean.setIdMelmeTia(Integer.parseInt(nuevoId));
                bean.insert(FrameMain.conn, FrameMain.IdUsuario);
                // Set only after the insert succeeds, so a failed insert leaves the id empty. The
                // retry in the SQLException handler depends on that.
                idMelmeTia = nuevoId;
            } else {
                bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));
                bean.update(FrameMain.conn, FrameMain.IdUsuario);
            }
            // Reached only when the insert or update succeeds. A failing save leaves the window
            // open, except when the recursive retry succeeds and disposes it.
            dispose();
        } catch (SQLException e) {
            e.printStackTrace();
            // Duplicate key: retry with a newly generated id
            if (e.getErrorCode() == 1062 && idMelmeTia.equals("")) {
                // Only a failed insert is retried; the id is still empty, so the recursive call
                // fetches a fresh one. For any other SQLException the message is shown and the
                // method still falls through to return true.
                Ap.GetMessage(e.toString(), 1, "");
                // The retry's own return value is ignored. After it returns, the line below shows
                // the same SQL message a second time, and this call returns true.
                Guardar();
            }
            Ap.GetMessage(e.toString(), 1, "");
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
            // Only this path reports failure. The caller in jButton1_actionPerformed ignores the
            // result in any case.
            return false;
        }
        return true;
    }

    public void LoadMelmeTia() {
        try {
            // Both joins are outer joins, so the asset row is still returned when it has no
            // responsible or no provider; the joined name columns then come back null.
            String sql =
                "SELECT a.id_activo_fijo,a.id_empresa,a.descripcion,a.id_cuenta,a.marca,a.serie,a.modelo,a.color,a.id_sucursal,\n" +
                "a.id_clase_empleado,a.id_responsable,a.fecha_adquisicion,a.fecha_incorporacion,a.fecha_baja,a.id_forma_adquisicion,\n" +
                "a.id_forma_pago,a.id_estado_bien,a.no_orden_compra,a.num_documento,a.id_tipo_bien,a.valor_adquisicion,\n" +
                "a.valor_a_depreciar,a.vida_util,a.imagen,CONCAT(b.nombre_empleado,' ',b.apellidos_empleado) AS nombre, a.porcentaje,\n" +
                "a.id_proveedor, c.nombre_proveedor, a.no_placa, a.no_chasis, a.no_motor, a.ano_vehiculo,\n" +
                "a.id_tipo_combustible, a.id_tipo_documento, a.capacidad, a.en_calidad,a.no_equipo, a.codigo_anterior,a.id_usuario_creacion, a.fecha_creacion, a.id_usuario_mod, a.fecha_modificacion, a.ID_CUENTA, a.tonelaje, a.peso, a.elevacion, a.id_estado \n" +
                "FROM af_activos_fijos a \n" +
                "LEFT OUTER JOIN per_empleados_admon b ON a.id_responsable = b.id_empleado\n" +
                "LEFT JOIN far_proveedores c ON a.id_proveedor = c.id_proveedor\n" +
                "WHERE a.id_activo_fijo =  ?";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            // The id is bound as a string parameter, so the text in idMelmeTia is passed to the
            // driver unchanged.
            stmt.setString(1, idMelmeTia);

            ResultSet rs = stmt.executeQuery();
            // Each row returned overwrites all the fields. When no row matches, the form keeps its
            // defaults and Estado stays "A".
            while (rs.next()) {
                txtCodigo.setText(rs.getString("id_activo_fijo"));
                txtColor.setText(rs.getString("color"));
                txtCompra.setText(rs.getString("no_orden_compra"));
                txtDescripcion.setText(rs.getString("descripcion"));
                txtFactura.setText(rs.getString("num_documento"));
                txtMarca.setText(rs.getString("marca"));
                txtModelo.setText(rs.getString("modelo"));
                txtSerie.setText(rs.getString("serie"));
                // Money and percentage columns are formatted with the pattern "#.##" before
                // display, and Guardar parses them back after removing commas.
                txtValorDepreciar.setText(Gt.FormatValue("#.##", rs.getDouble("valor_a_depreciar")));
                idResponsable.setText(rs.getString("id_responsable"));
                nombreResponsable.setText(rs.getString("nombre"));
                txtValorAdquisicion.setText(Gt.FormatValue("#.##", rs.getDouble("valor_adquisicion")));
                // JComboBox selects the first list item that equals this probe bean, which carries
                // only the id. When no item compares equal, the selection stays unchanged.
                cmbDepartamento.setSelectedItem(new beansGenericoString(rs.getString("id_clase_empleado"), ""));
                cmbEstadoBien.setSelectedItem(new beansGenericoString(rs.getString("id_estado_bien"), ""));
                cmbFormaAdquisicion.setSelectedItem(new beansGenericoString(rs.getString("id_forma_adquisicion"), ""));
                cmbFormaPago.setSelectedItem(new beansGenericoString(rs.getString("id_forma_pago"), ""));
                nombreSucursal.setSelectedItem(new beanSucursal(rs.getString("id_sucursal"), "", ""));
                // Changing the selection here fires cmbTipoBien_actionPerformed, which reloads
                // cmbTipoDepreciacion and overwrites porcentaje. That is why the stored percentage
                // and the ID_CUENTA selection are applied after this line.
                cmbTipoBien.setSelectedItem(new beanAfTiposBienes(Integer.valueOf(rs.getInt("id_Tipo_Bien")), "",
                                                                  Integer.valueOf(0)));
                porcentaje.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje")));
                fechaAdquisicion.setText(rs.getString("fecha_adquisicion"));
                fechaIncorporacion.setText(rs.getString("fecha_incorporacion"));
                fechaBaja.setText(rs.getString("fecha_baja"));
                noPlaca.setText(rs.getString("NO_PLACA"));
                noChasis.setText(rs.getString("NO_CHASIS"));
                noMotor.setText(rs.getString("NO_MOTOR"));
                anoVehiculo.setText(rs.getString("ANO_VEHICULO"));
                idTipoCombustible.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_COMBUSTIBLE"), ""));
                idTipoDocumento.setSelectedItem(new beansGenericoString(rs.getString("id_tipo_documento"), ""));
                capacidad.setText(rs.getString("CAPACIDAD"));
                enCalidad.setText(rs.getString("EN_CALIDAD"));
                noEquipo.setText(rs.getString("NO_EQUIPO"));
                idProveedor.setText(rs.getString("id_proveedor"));
                nombreProveedor.setText(rs.getString("nombre_proveedor"));
                txtTonelaje.setText(rs.getString("tonelaje"));
                txtPeso.setText(rs.getString("peso"));
                txtElevacion.setText(rs.getString("elevacion"));
                // A null ID_ESTADO makes the equals call below throw. The catch then disables
                // saving and shows the error.
                Estado = rs.getString("ID_ESTADO");
                cmbTipoDepreciacion.setSelectedItem(new beansGenericoString(rs.getString("ID_CUENTA"), ""));

                // The four data panels are disabled field by field. btnIngresar sits outside them,
                // so for a "V" record saving still writes back the values that were loaded.
                if (Estado.equals("V")) {
                    Gt.habilitarCamposFicheros(jPanel4, false);
                    Gt.habilitarCamposFicheros(jPanel1, false);
                    Gt.habilitarCamposFicheros(jPanel6, false);
                    Gt.habilitarCamposFicheros(jPanel3, false);
                }
                // LoadImage scales the blob to the label's current size, 320x295 as set in jbInit.
                // A null column shows the placeholder icon.
                if (rs.getBlob("imagen") != null) {
                    Gt.LoadImage(rs.getBlob("imagen"), imagenFoto, imagenFoto.getWidth(), imagenFoto.getHeight());
                } else {
                    imagenFoto.setIcon(noImagen);
                }
                idUsuarioCreacion.setText(rs.getString("id_usuario_creacion"));
                fechaCreacion.setText(rs.getString("fecha_creacion"));
                idUsuarioMod.setText(rs.getString("id_usuario_mod"));
                fechaModificacion.setText(rs.getString("fecha_modificacion"));

            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Disabling the save button keeps a form that was only partly filled from overwriting
            // the stored row.
            btnIngresar.setEnabled(false);
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * The checks run in order, and the first one that fails shows a message and returns without
     * saving. Several of them also move focus to the field that failed.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (txtDescripcion.getText().length() == 0) {
            FrameMain.Ap.GetMessage("La Descripción del vehiculo no puede ser vacio !!!", 3,
                                    "Mensaje de Sistema");
            txtDescripcion.grabFocus();
            return;
        }

        // isCurrencyByJava must accept the formatted values that LoadMelmeTia writes, because
        // Guardar parses these fields after removing commas.
        if (!Gt.isCurrencyByJava(txtValorAdquisicion.getText())) {
            FrameMain.Ap.GetMessage("El Valor de Adquisición no es valido.", 3,
                                    "Mensaje de Sistema");
            txtValorAdquisicion.grabFocus();
            return;
        }

        if (!Gt.isCurrencyByJava(txtValorDepreciar.getText())) {
            FrameMain.Ap.GetMessage("El Valor a Depreciar no es valido.", 3,
                                    "Mensaje de Sistema");
            txtValorDepreciar.grabFocus();
            return;
        }

        // Index 0 is the "-- Elija --" placeholder, and the same rule applies to the other combo
        // checks below.
        if (cmbTipoBien.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar el tipo de bien.", 1, "");
            return;
        }

        if (!Gt.isCurrencyByJava(porcentaje.getText())) {
            FrameMain.Ap.GetMessage("El Valor de vida util no es valido.", 3,
                                    "Mensaje de Sistema");
            porcentaje.grabFocus();
            return;
        }

        if (cmbFormaAdquisicion.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar la forma de adquisicion.", 1, "");
            return;
        }
        if (cmbEstadoBien.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar el estado del bien.", 1, "");
            return;
        }
        if (cmbDepartamento.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar el departamento.", 1, "");
            return;
        }
        if (nombreSucursal.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar la seccion.", 1, "");
            return;
        }

        // The year and capacity are required here, even though Guardar treats them as optional.
        // The check trims, but Guardar parses the untrimmed text.
        if (anoVehiculo.getText().trim().length() == 0) {
            FrameMain.Ap.GetMessage("Debe digitar el año del vehiculo", 1, "");
            return;
        }

        if (capacidad.getText().trim().length() == 0) {
            FrameMain.Ap.GetMessage("Debe digitar la capacidad del vehiculo", 1, "");
            return;
        }

        // Checks the name field, which only the employee picker can fill because it is not
        // editable.
        if (nombreResponsable.getText().trim().length() == 0) {
            FrameMain.Ap.GetMessage("Debe seleccionar un Responsable", 1, "");
            return;
        }

        // Guardar's result is ignored, so the parent table reloads even when the save failed.
        Guardar();
        try {
            parent.LoadTable();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * ListaProveedores is modal, so setVisible blocks until the user closes it. The picker writes
     * the chosen id and name straight into the two fields it receives.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        ListaProveedores lp = new ListaProveedores(new Frame(), "", true, conn, idProveedor,
                                                   nombreProveedor);
        lp.setVisible(true);
    }

    /**
     * The chosen file only updates the preview label. Cancelling the chooser leaves a null file
     * and returns without changes. The hint 0 passed to getScaledInstance names no algorithm, so the default one scales.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        try {
            JFileChooser jfc = new JFileChooser();
            // This local GeneralTools hides the field of the same name within this method.
            GeneralTools Gt = new GeneralTools();
            jfc.showOpenDialog(this);
            File f = jfc.getSelectedFile();

            byte[] ByteImagen = new byte[127];

            String RealPath = "";
            if (f == null) {
                return;
            } else {
                RealPath = f.getAbsolutePath();
                FileInputStream foto = new FileInputStream(f);
                InputStream is = new FileInputStream(f);
                is.read(ByteImagen);
                RealPath = f.getAbsolutePath();
                ImageIcon ImagenFigura = new ImageIcon(f.getAbsolutePath());
                imagenFoto.setIcon(new ImageIcon(ImagenFigura.getImage().getScaledInstance(imagenFoto.getWidth(),
                                                                                           imagenFoto.getHeight(),
                                                                                           0)));
            }
        } catch (Exception e1) {
            // Any failure reading the file is printed only to standard output, and the preview
            // keeps its previous image.
            System.out.println(e1);
        }
    }

    /**
     * The item-count guard skips calls made while the combo holds only the placeholder. Otherwise
     * the handler reloads the depreciation types for the new type and derives the percentage from
     * its years: for example, 4 years gives 100 / 4 = 25.
     */
    private void cmbTipoBien_actionPerformed(ActionEvent e) {
        if (cmbTipoBien.getItemCount() > 1) {
            At.loadTipoDepreciacion(conn, cmbTipoDepreciacion,
                                    String.valueOf(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getIdTipoBien()));
            if (((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar() > 0) {
                porcentaje.setText(Gt.FormatValue("#.##",
                                                  100 / ((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar()));
            } else {
                // A type with no depreciation years gets "0.00", and Guardar then stores a useful
                // life of 0.
                porcentaje.setText("0.00");
            }
        }
    }

    private void this_windowClosing(WindowEvent e) {

    }

    /**
     * Reads every asset row, since the condition 7 = 7 always holds, and computes a daily
     * depreciation for each one. The number of days is the gap between the incorporation date and
     * that date moved forward by vida_util years, plus one. For example, 364 days apart gives 365,
     * and a value of 730 gives 2 per day.
     */
    private void botonRecalcular_actionPerformed(ActionEvent e) {
        String sql, fechaDespuesAnos = "";
        sql = "select * from af_activos_fijos where 7 = 7";
        int diasDiff = 0;
        double depDiaria = 0;
        try {
            PreparedStatement stmt =
                FrameMain.conn.prepareStatement(sql);
            Statement stmtUpdate = FrameMain.conn.createStatement();
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                fechaDespuesAnos =
                        Gt.ObtenerFechaAnos(rs.getString("fecha_incorporacion"), rs.getDouble("vida_util"), FrameMain.conn);
                diasDiff =
                        Gt.ObtenerFechaMayor(fechaDespuesAnos, rs.getString("fecha_incorporacion"), FrameMain.conn) + 1;
                depDiaria = rs.getDouble("VALOR_A_DEPRECIAR") / diasDiff;
                // For each row, this calls the MELMETIA_DEPRECIACIONES procedure with this
                // window's idMelmeTia and commits before writing DEPRECIACION_DIARIA to that row.
                CallableStatement cs = FrameMain.conn.prepareCall("{call MELMETIA_DEPRECIACIONES(?)}");
                cs.setInt(1, Integer.parseInt(idMelmeTia));
                cs.execute();
                cs.close();
                GeneralTools.COMMIT();
                // The update text is built by string concatenation from the computed double and
                // the row id, and runs on a separate Statement so that the open ResultSet keeps
                // its position.
                sql = "update af_activos_fijos set DEPRECIACION_DIARIA = " + depDiaria + " where id_activo_fijo = " +
                rs.getString("id_activo_fijo");
                stmtUpdate.execute(sql);
                System.out.println(rs.getString("id_activo_fijo"));
            }
            rs.next();
            stmt.close();
            stmtUpdate.close();
        } catch (Exception e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    /**
     * Passes the current id as the idProducto report parameter on FrameMain.conn. For a record
     * that has not been saved yet, the parameter is an empty string.
     */
    private void btnCodigoBarra_actionPerformed(ActionEvent e) {
        try {
            java.util.Map<String, Object> map = new HashMap<String, Object>();
            map.put("idProducto", "" + idMelmeTia + "");
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("codigosBarraNuevo", "Imprimir", map, FrameMain.conn, 0);
        } catch (Exception e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    /**
     * Uses FrameMain.conn, unlike the provider picker. The modal list writes the chosen employee
     * id and name into the two fields it receives.
     */
    private void btnListaEmpleados_actionPerformed(ActionEvent e) {
        ListaEmpleadosAdmon listaEmpleados = new ListaEmpleadosAdmon(new Frame(), "", true, FrameMain.conn,
                                                                     idResponsable, nombreResponsable);
        listaEmpleados.setVisible(true);
    }

    /**
     * Disposes without saving or reloading the parent, so nothing typed into the form is kept.
     */
    private void btnCancelar_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Opens CambiosTiposAdm with this window as owner, passing the current id and description.
     * This window does not reload after the dialog closes.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        CambiosTiposAdm CTA = new CambiosTiposAdm(this, null, null, null, "", true, idMelmeTia, txtDescripcion.getText());
        CTA.setVisible(true);
    }
}
