/*
 * Shows a window that creates a new fixed-asset record or edits one in af_activos_fijos. The
 * constructor lays out the form with jbInit, fills the lookup combos, and, when given an asset id,
 * calls LoadMelmeTia to copy that row into the form before it locks or unlocks the purchase fields
 * by state and permission. The save button runs the checks in jButton1_actionPerformed, then
 * Guardar turns the form into a beanBienesMuebles that is inserted or updated, and the parent list
 * is asked to reload. The side buttons open the supplier and employee pickers, a barcode report
 * and a type-change dialog, all keyed by idMelmeTia.
 */
package MelmeTia.BienesMuebles;

import MelmeTia.BienesAdministrador;
import MelmeTia.Listas.CambiosTiposAdm;
import MelmeTia.Listas.ListaEmpleadosAdmon;
import MelmeTia.Listas.ListaProveedores;

import Beans.beanAfTiposBienes;
import Beans.beanBienesMuebles;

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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Keeps almost all of its state in Swing components. The plain fields idMelmeTia, Estado and
 * idDuplicado carry values from one method to another and change which path a method takes.
 */
public class BienesMueblesNuevo extends JFrame {
    
    /**
     * The three pickers share the yyyy/MM/dd pattern, and Guardar copies their text into the bean
     * unchanged.
     */
    private JPanelDatePicker fechaAdquisicion = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaIncorporacion = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * jbInit disables this picker's button and nothing here enables it again, so the field only
     * shows the date that LoadMelmeTia reads.
     */
    private JPanelDatePicker fechaBaja = new JPanelDatePicker("yyyy/MM/dd");
    
    /**
     * Although it is named for saving, its listener calls jButton1_actionPerformed, the handler
     * that runs every check and then saves.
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
    private JLabel jLabel110;
    private JLabel jLabel111 = new JLabel();
    private JComboBox cmbTipoBien = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    private JTextField txtValorAdquisicion = new JTextField();
    private JLabel jLabel114 = new JLabel();
    private JTextField porcentaje = new JTextField();
    private JLabel jLabel115 = new JLabel();
    private JTextField txtValorDepreciar = new JTextField();
    private JLabel jLabel116 = new JLabel();
    /**
     * An empty string puts the frame in new-asset mode. The constructor, Guardar's choice between
     * insert and update, the barcode report and jButton3 all read this value.
     */
    private String idMelmeTia = "";
    /**
     * Last generated id whose insert failed on a duplicate key.
     */
    private String idDuplicado = "";
    private JLabel jLabel117 = new JLabel();
    private JFrame Ventana = new JFrame();
    private JButton btnCancelar = new JButton();
    private JLabel jLabel10 = new JLabel();
    private JLabel imagenFoto = new JLabel();
    private JButton btnImagen = new JButton();
    private JPanel jPanel6 = new JPanel();
    private XYLayout xYLayout5 = new XYLayout();
    /**
     * Paths that start with a slash resolve from the classpath root. The ones without a slash
     * resolve relative to this class's package, MelmeTia.BienesMuebles.
     */
    Icon Ok = new ImageIcon(this.getClass().getResource("/MelmeTia/Ficheros/Imagenes/disk_blue.png"));
    Icon Cerrar = new ImageIcon(this.getClass().getResource("/MelmeTia/Ficheros/Imagenes/delete2.png"));
    private Icon camara = new ImageIcon(this.getClass().getResource("Imagenes/camera.png"));
    private Icon noImagen = new ImageIcon(this.getClass().getResource("Imagenes/sinImagen.png"));
    Icon codigobarra = new ImageIcon(this.getClass().getResource("Imagenes/barcode.png"));
    private GeneralTools Gt = new GeneralTools();
    private Activo_Tools At = new Activo_Tools();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Stays null when the constructor gets a null Frame. After a save it is used only to reload
     * the list.
     */
    private BienesAdministrador parent = null;
    private JButton btnCodigoBarra = new JButton();
    private JLabel jLabel20 = new JLabel();
    private JTextField nombreResponsable = new JTextField();
    /**
     * This field is never added to a panel. It only carries the responsible employee's id, which
     * LoadMelmeTia fills and Guardar reads.
     */
    private JTextField idResponsable = new JTextField();
    private JButton jButton1 = new JButton();
    private JLabel jLabel8 = new JLabel();
    private JComboBox<beanSucursal> nombreSucursal = new JComboBox<>();
    private JLabel jLabel21 = new JLabel();
    /**
     * The lookup loads, the permission checks, the insert and the supplier picker use this
     * connection. LoadMelmeTia, the updates, the id query and the employee picker use
     * FrameMain.conn instead.
     */
    private Connection conn;
    private String idClasificacionBien;
    private JLabel lblidLineaPresupuesto2 = new JLabel();
    private JComboBox idTipoDocumento = new JComboBox();
    private JLabel lblidCuenta1 = new JLabel();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JPanel jPanel5 = new JPanel();
    private XYLayout xYLayout4 = new XYLayout();
    private JTextField idUsuarioCreacion = new JTextField();
    private JTextField fechaCreacion = new JTextField();
    private JLabel lblfechaCreacion = new JLabel();
    private JLabel lblidUsuarioCreacion = new JLabel();
    private JTextField idUsuarioMod = new JTextField();
    private JTextField fechaModificacion = new JTextField();
    private JLabel lblfechaModificacion = new JLabel();
    private JLabel lblidUsuarioMod = new JLabel();
    private JTextField codigoAntiguo = new JTextField();
    private JTextField noPartida = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JLabel jLabel18 = new JLabel();
    private JTextField garantia = new JTextField();
    private JLabel jLabel22 = new JLabel();
    /**
     * This field is never added to a panel either. When it is empty, Guardar leaves the supplier
     * unset on the bean. When it holds digits, they become the supplier id.
     */
    private JTextField idProveedor = new JTextField();
    private JTextField nombreProveedor = new JTextField();
    private JButton jButton2 = new JButton();
    /**
     * It is read-only and filled only by LoadMelmeTia, so a new asset is saved with an empty
     * codigo.
     */
    private JTextField txtCodigo = new JTextField();
    private JLabel lblCodigo = new JLabel();
    private JButton jButton3 = new JButton();
    /**
     * Holds A for a new asset. LoadMelmeTia replaces it with id_estado. The value V disables the
     * four data panels and blocks the purchase-field unlock in the constructor.
     */
    private String Estado = "A";
    private JLabel jLabel1 = new JLabel();
    /**
     * Its entries depend on the selected tipo bien and are reloaded by
     * cmbTipoBien_actionPerformed. Guardar stores the selected entry's id as the account id.
     */
    private JComboBox cmbTipoDepreciacion = new JComboBox();
    
    /**
     * A non-null parent must be a BienesAdministrador. Every exception during setup, including a
     * failed lookup load, is only printed, and the constructor still returns with whatever was
     * built up to that point.
     */
    public BienesMueblesNuevo(Frame parent, Connection conn, String idClasificacionBien, String idMelmeTia) {
        try {
            if (parent != null) {
                this.parent = (BienesAdministrador) parent;
            }
            
            this.idMelmeTia = idMelmeTia;
            
            this.idClasificacionBien = idClasificacionBien;
            this.conn = conn;
            jbInit();
            // Each combo gets placeholder text. jButton1_actionPerformed treats index 0 as no
            // choice, so a save is rejected until a later entry is picked.
            At.loadIdEstadoBien(conn, cmbEstadoBien, "-- Elija --");
            At.loadIdFormaAdquisicion(conn, cmbFormaAdquisicion, "-- Elija --");
            // cmbFormaPago gets a different placeholder text, but the save handler still rejects
            // index 0 of this combo when it checks the payment form.
            At.loadIdFormaPago(conn, cmbFormaPago, "Sin compra asociada");
            // Filling cmbTipoBien can fire its action listener. The item-count guard in
            // cmbTipoBien_actionPerformed keeps that listener from doing anything while the list
            // has at most one entry.
            At.loadIdTipoBien(conn, cmbTipoBien, "-- Elija --", 1);
            At.loadIdClaseEmpleado(conn, cmbDepartamento, "-- Elija --");
            Gt.loadSucursales(conn, nombreSucursal, "-- Elija --");
            At.loadIdTipoDocumento(conn, idTipoDocumento, "-- Elija --");
            if(cmbTipoBien.getSelectedIndex() != 0)
                At.loadTipoDepreciacion(conn, cmbTipoDepreciacion, ((beansGenericoString)cmbTipoBien.getSelectedItem()).getId());
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            
            // The annual rate becomes typeable only for users who pass this option check. For
            // everyone else the rate comes from the tipo bien listener or from the loaded row.
            if (SeguridadClase.ValidarOpcion("CON425,CON431", FrameMain.IdUsuario, conn,true,false)){
                porcentaje.setEditable(true);
            }
            // jbInit starts the purchase inputs disabled. Here they are unlocked for the new-asset
            // case, and for an existing asset the block below decides again.
            fechaAdquisicion.setButtonEnabled(true);
            fechaIncorporacion.setButtonEnabled(true);
            cmbFormaPago.setEnabled(true);
            idTipoDocumento.setEnabled(true);
            txtCompra.setEditable(true);
            txtFactura.setEditable(true);
            txtValorAdquisicion.setEditable(true);
            txtValorDepreciar.setEditable(true);
            jButton2.setEnabled(true);

            // An empty idMelmeTia means a new asset. Any other value is the id of an existing
            // asset to load and edit.
            if (!idMelmeTia.isEmpty()){

                // For an existing asset the type combo is frozen. Changing it would fire the
                // listener that reloads the depreciation types and overwrites the loaded rate.
                cmbTipoBien.setEnabled(false);
                // The type-change button is enabled only when editing an existing asset and only
                // for users who pass this option check.
                if (SeguridadClase.ValidarOpcion("CON425,CON433", FrameMain.IdUsuario, conn,true,false)){
                    jButton3.setEnabled(true);
                }
                
                // LoadMelmeTia must run after every combo above has been filled. It selects
                // entries by building beans that carry only an id, and those need existing items
                // to match. It also sets Estado, which the checks below read.
                LoadMelmeTia();

                if(!Estado.equals("V") && SeguridadClase.ValidarOpcion("CON425,CON432", FrameMain.IdUsuario, conn,true,false) && fechaIncorporacion.getText().length() > 0)
                    fechaIncorporacion.setButtonEnabled(true);
                
                // For an existing asset, the purchase fields stay editable only when
                // getTipoCompraAF returns A and the state is not V. Otherwise they are all locked,
                // which overrides the unlocks made earlier in the constructor.
                if(At.getTipoCompraAF(FrameMain.conn, idMelmeTia).equals("A") && !Estado.equals("V")) {
                    fechaAdquisicion.setButtonEnabled(true);
                    fechaIncorporacion.setButtonEnabled(true);
                    cmbFormaPago.setEnabled(true);
                    idTipoDocumento.setEnabled(true);
                    txtCompra.setEditable(true);
                    txtFactura.setEditable(true);
                    txtValorAdquisicion.setEditable(true);
                    txtValorDepreciar.setEditable(true);
                    jButton2.setEnabled(true);
                }else{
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
            // Setup errors are only printed here. No message is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Component initialization.
     *
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {
        // With no layout manager, every direct child of the content pane is placed with setBounds.
        // The inner panels use XYLayout constraints instead.
        this.getContentPane().setLayout(null);
        // The size leaves room for the widest child: jTabbedPane1 starts at x 330 and is 550 wide,
        // so it ends at 880, and the bottom buttons end at y 500.
        this.setSize(new Dimension(895, 556));
        this.setTitle("Bienes Mueble");
        this.setFont(new Font("Verdana", Font.PLAIN, 11));
        this.setBackground(new Color(165, 198, 255));
        this.addWindowListener(new WindowAdapter() {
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
        btnIngresar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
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
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancelar_actionPerformed(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Descripcion:");
        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setIcon(noImagen);
        imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        imagenFoto.setBounds(new Rectangle(5, 5, 320, 295));
        // The picture button's listener is jButton6_actionPerformed, even though no field named
        // jButton6 exists.
        btnImagen.setText("   Imagen");
        btnImagen.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImagen.setIcon(camara);
        btnImagen.setBounds(new Rectangle(5, 305, 320, 25));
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
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jLabel7.setText("Departamento:");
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
        // Payment form, document fields, values, dates and the supplier button all start disabled.
        // The constructor is what unlocks them.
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
        // Every change of selection, whether made by the user or by code, runs
        // cmbTipoBien_actionPerformed.
        cmbTipoBien.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbTipoBien_actionPerformed(e);
            }
        });
        jLabel112.setText("v. Adquisicion:");
        jLabel112.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtValorAdquisicion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The default 0.00 passes the currency check. When the office-expenses flag is off, the
        // check for a value above zero still rejects it.
        txtValorAdquisicion.setText("0.00");
        txtValorAdquisicion.setEditable(false);
        jLabel114.setText("Deprec. Anual:");
        jLabel114.setFont(new Font("Tahoma", Font.PLAIN, 13));
        porcentaje.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The rate can only be typed in after the permission check in the constructor. Otherwise
        // the tipo bien listener writes it.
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
        btnCodigoBarra.setText("<html><font><center><u>C</u>odigo<br>Barra</center></font></html>");
        btnCodigoBarra.setMnemonic('N');
        btnCodigoBarra.setBounds(new Rectangle(480, 430, 70, 70));
        btnCodigoBarra.setIcon(codigobarra);
        btnCodigoBarra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCodigoBarra_actionPerformed(e);
            }
        });
        jLabel20.setBounds(new Rectangle(555, 430, 325, 70));
        jLabel20.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        // The name field is read-only, so a responsible can only be set through the employee
        // picker. The save check looks at this text, not at the hidden id.
        nombreResponsable.setEditable(false);
        nombreResponsable.setBackground(SystemColor.window);
        // This jButton1 opens the employee list. The save handler with the similar name is
        // attached to btnIngresar instead.
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                btnListaEmpleados_actionPerformed(e);
            }
        });
        jLabel8.setText("Responsable:");
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel21.setText("Sucursal:");
        jLabel21.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblidLineaPresupuesto2.setText("Proveedor:");
        lblidLineaPresupuesto2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoDocumento.setEnabled(false);
        lblidCuenta1.setText("Tipo Doc:");
        lblidCuenta1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The upper tab strip holds only the code and description panel. The data tabs are in
        // jTabbedPane1.
        jTabbedPane2.setBounds(new Rectangle(330, 5, 550, 120));
        jTabbedPane2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        // The audit panel sits below the picture, and its four fields are read-only and filled
        // only by LoadMelmeTia.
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
        noPartida.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("No Partida:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel18.setText("Código Anterior:");
        jLabel18.setFont(new Font("Tahoma", Font.PLAIN, 13));
        garantia.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel22.setText("Garantia (Meses):");
        jLabel22.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreProveedor.setEditable(false);
        nombreProveedor.setBackground(SystemColor.window);
        // The supplier picker stays disabled until the constructor unlocks it, and it is locked
        // again for an existing asset whose purchase fields are frozen.
        jButton2.setText("jButton2");
        jButton2.setEnabled(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                jButton2_actionPerformed(e);
            }
        });
        txtCodigo.setEditable(false);
        lblCodigo.setText("Codigo:");
        lblCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setText("...");
        // The type-change button starts disabled. Only the edit path in the constructor, after a
        // permission check, turns it on.
        jButton3.setEnabled(false);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){ 
                jButton3_actionPerformed(e);
            }
        });
        jLabel1.setText("Tipo Deprec.: ");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(330, 135, 550, 295));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel117.setText("%");
        jLabel117.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jLabel117.setHorizontalAlignment(SwingConstants.CENTER);
        // Rows in jPanel1 are 25 pixels apart, starting at y 3, 28 and 53. That is the spacing to
        // keep when adding a field.
        jPanel1.add(cmbTipoDepreciacion,  new XYConstraints(108, 128, 150, 20));
        jPanel1.add(jLabel1,  new XYConstraints(3, 128, 105, 20));
        jPanel1.add(jButton3,  new XYConstraints(493, 53, 30, 20));
        jPanel1.add(jLabel22,  new XYConstraints(263, 178, 110, 20));
        jPanel1.add(garantia,  new XYConstraints(368, 178, 65, 20));
        jPanel1.add(jLabel18,  new XYConstraints(3, 153, 105, 20));
        jPanel1.add(jLabel6, new XYConstraints(3, 178, 75, 20));
        jPanel1.add(noPartida,  new XYConstraints(108, 178, 150, 20));
        jPanel1.add(codigoAntiguo,  new XYConstraints(108, 153, 150, 20));
        jPanel1.add(jLabel117, new XYConstraints(178, 83, 20, 15));
        jPanel1.add(txtColor, new XYConstraints(368, 28, 155, 20));
        jPanel1.add(jLabel5, new XYConstraints(263, 33, 45, 15));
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
        jPanel3.add(jLabel21, new XYConstraints(3, 3, 85, 20));
        jPanel3.add(nombreSucursal, new XYConstraints(93, 3, 265, 20));
        jPanel3.add(jLabel8, new XYConstraints(3, 53, 95, 20));
        jPanel3.add(jButton1, new XYConstraints(473, 53, 20, 20));
        jPanel3.add(nombreResponsable, new XYConstraints(93, 53, 375, 20));
        jPanel3.add(cmbDepartamento, new XYConstraints(93, 28, 390, 20));
        jPanel3.add(jLabel7, new XYConstraints(3, 28, 125, 20));
        jPanel6.add(jButton2, new XYConstraints(498, 108, 20, 20));
        jPanel6.add(nombreProveedor, new XYConstraints(113, 108, 385, 20));
        jPanel6.add(lblidCuenta1, new XYConstraints(268, 33, 105, 20));
        jPanel6.add(idTipoDocumento, new XYConstraints(363, 33, 155, 20));
        jPanel6.add(lblidLineaPresupuesto2, new XYConstraints(13, 108, 80, 20));
        jPanel6.add(txtCompra, new XYConstraints(113, 58, 140, 20));
        jPanel6.add(jLabel19, new XYConstraints(13, 58, 70, 20));
        jPanel6.add(txtFactura, new XYConstraints(363, 58, 155, 20));
        jPanel6.add(jLabel17, new XYConstraints(268, 58, 95, 20));
        jPanel6.add(cmbFormaAdquisicion, new XYConstraints(113, 8, 140, 20));
        jPanel6.add(cmbFormaPago, new XYConstraints(113, 33, 140, 20));
        jPanel6.add(jLabel15, new XYConstraints(8, 33, 90, 20));
        jPanel6.add(cmbEstadoBien, new XYConstraints(363, 8, 155, 20));
        jPanel6.add(jLabel12, new XYConstraints(8, 8, 80, 20));
        jPanel6.add(jLabel16, new XYConstraints(268, 8, 75, 20));
        jPanel6.add(jLabel112, new XYConstraints(13, 88, 85, 15));
        jPanel6.add(txtValorDepreciar, new XYConstraints(363, 83, 155, 20));
        jPanel6.add(jLabel115, new XYConstraints(268, 83, 85, 20));
        jPanel6.add(txtValorAdquisicion, new XYConstraints(113, 83, 140, 20));
        // Adding the text area to the viewport makes it the scrolled view, and the vertical bar is
        // always shown.
        jScrollPane1.getViewport().add(txtDescripcion, null);
        jPanel4.add(lblCodigo,  new XYConstraints(13, 8, 60, 15));
        jPanel4.add(txtCodigo,  new XYConstraints(118, 8, 110, 20));
        jPanel4.add(jLabel10,  new XYConstraints(13, 53, 85, 15));
        jPanel4.add(jScrollPane1, new XYConstraints(118, 33, 415, 45));
        
        // The description tab is the only tab in jTabbedPane2.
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
        // The tab order fixes the indices the save handler switches to: 0 is Generales, 1 is Datos
        // de Compra and 2 is Ubicacion. Inserting or reordering tabs would send its error messages
        // to the wrong tab.
        jTabbedPane1.addTab(" Generales", jPanel1);
        jTabbedPane1.addTab("Datos de Compra", jPanel6);
        jTabbedPane1.addTab("Ubicacion", jPanel3);
        this.getContentPane().add(imagenFoto, null);
        this.getContentPane().add(btnImagen, null);
        
        fechaAdquisicion.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaAdquisicion.setLabelPreferedSize(new Dimension(0, 0));
        fechaAdquisicion.setToolTipText("Formato (yyyy/mm/dd)");
        // The text part cannot be typed in, so a date comes only from the picker button or from
        // LoadMelmeTia.
        fechaAdquisicion.setTextFieldEditable(false);
        fechaAdquisicion.setButtonEnabled(false);
        fechaAdquisicion.setForeground(SystemColor.window);
        fechaAdquisicion.setBackground(SystemColor.window);
        
        fechaIncorporacion.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaIncorporacion.setLabelPreferedSize(new Dimension(0, 0));
        fechaIncorporacion.setToolTipText("Formato (yyyy/mm/dd)");
        fechaIncorporacion.setTextFieldEditable(false);
        fechaIncorporacion.setForeground(SystemColor.window);
        fechaIncorporacion.setBackground(new java.awt.Color(148, 181, 255));
        // Like fechaAdquisicion, this button stays off until the constructor decides whether
        // purchase data may change.
        fechaIncorporacion.setButtonEnabled(false);
        
        fechaBaja.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaBaja.setLabelPreferedSize(new Dimension(0, 0));
        fechaBaja.setToolTipText("Formato (yyyy/mm/dd)");
        fechaBaja.setTextFieldEditable(false);
        fechaBaja.setButtonEnabled(false);
    }
    
    /**
     * Builds a beanBienesMuebles from the form. It inserts when idMelmeTia is empty and
     * otherwise updates the existing row. The frame is disposed only after the write succeeds. For
     * any failure other than a duplicate key, it shows the error and returns false. It expects the
     * save button handler to have already checked the combos and the numeric fields.
     */
    public boolean Guardar(){
        // This is declared outside the try so that the SQLException handler can tell an insert,
        // where it is set, from an update, where it stays null.
        String nuevoId = null;
        try {
            beanBienesMuebles bean = new beanBienesMuebles();
            
            bean.setCodigo(txtCodigo.getText());
            
            // The company id comes from the main frame as text. A non-numeric value throws, and
            // the last catch shows that error and returns false.
            bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
            bean.setDescripcion(txtDescripcion.getText());
            bean.setMarca(txtMarca.getText());
            bean.setSerie(txtSerie.getText());
            bean.setModelo(txtModelo.getText());
            bean.setColor(txtColor.getText());
            // The address and section ids are always sent as 0. Only the department, branch and
            // responsible carry the asset's location.
            bean.setIdDireccion(0);
            // The department entry's id is parsed as an int. A non-numeric id ends in the generic
            // catch, which shows the error and returns false.
            bean.setIdClaseEmpleado(Integer.parseInt(((beansGenericoString)cmbDepartamento.getSelectedItem()).getId()));
            bean.setIdSeccion(0);
            bean.setIdResponsable(idResponsable.getText());
            bean.setFechaAdquisicion(fechaAdquisicion.getText());
            bean.setFechaIncorporacion(fechaIncorporacion.getText());
            bean.setFechaBaja(fechaBaja.getText());
            bean.setIdFormaAdquisicion(Integer.parseInt(((beansGenericoString)cmbFormaAdquisicion.getSelectedItem()).getId()));
            // Sent as 0 unless a document type past index 0 is chosen, in which case the value
            // below replaces it.
            bean.setIdTipoDocumento(0);
            bean.setCodigoAntiguo(codigoAntiguo.getText());
            // An empty warranty leaves the bean's own default. A value of 12 is stored as 12,
            // while text such as "12 meses" throws and the save fails with a message.
            if(garantia.getText().length() > 0)
                bean.setGarantia(Integer.parseInt(garantia.getText()));
            bean.setCodigoPartida(noPartida.getText());
            bean.setIdEstadoBien(Integer.parseInt(((beansGenericoString)cmbEstadoBien.getSelectedItem()).getId()));
            bean.setNoOrdenCompra(txtCompra.getText());
            bean.setNumDocumento(txtFactura.getText());
            bean.setIdTipoBien(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getIdTipoBien());
            // Commas are stripped as thousands separators, so 1,250.50 becomes 1250.5. The rate on
            // the next lines is parsed without stripping.
            bean.setValorAdquisicion(Double.parseDouble(txtValorAdquisicion.getText().replaceAll(",", "")));
            bean.setValorADepreciar(Double.parseDouble(txtValorDepreciar.getText().replaceAll(",", "")));
            bean.setPorcentaje(Double.parseDouble(porcentaje.getText()));
            // Useful life in years is the inverse of the annual rate: 20 gives 1 / 0.2 = 5.0 and
            // 12.5 gives 8.0. A rate of 0 skips the division, which in double arithmetic would
            // give infinity, and stores 0.
            if(bean.getPorcentaje() > 0)
                bean.setVidaUtil(1 / (Double.parseDouble(porcentaje.getText()) / 100));
            else
                bean.setVidaUtil(0);
            bean.setImagen(null);
            
            if(idProveedor.getText().length() > 0)
                bean.setIdProveedor(Integer.valueOf(idProveedor.getText()));
            
            // The payment form id is passed as the raw string from the combo entry, with no
            // parsing.
            bean.setIdFormaPago(((beansGenericoString)cmbFormaPago.getSelectedItem()).getId());
            if(idTipoDocumento.getSelectedIndex() > 0)
                bean.setIdTipoDocumento(Integer.valueOf(((beansGenericoString)idTipoDocumento.getSelectedItem()).getId()));
            
            // The branch combo holds beanSucursal items, so its id is read through getIdSucursal
            // and parsed as an int.
            bean.setIdSucursal(Integer.parseInt(((beanSucursal)nombreSucursal.getSelectedItem()).getIdSucursal()));
            bean.setIdCuenta(((beansGenericoString)cmbTipoDepreciacion.getSelectedItem()).getId());
            // For a new asset, the id comes from Activo_Tools.LoadMaxId. It is kept in
            // idMelmeTia, which the barcode report and jButton3 also read.
            if (idMelmeTia.equals("")) {
                nuevoId = String.valueOf(Activo_Tools.LoadMaxId(FrameMain.conn));
                bean.setIdMelmeTia(Integer.parseInt(nuevoId));
                // LoadMaxId reads through FrameMain.conn while the insert uses the frame's conn.
                // Because idMelmeTia is assigned only after insert returns, a failed insert leaves
                // the frame in new mode, so a retry inserts again.
                bean.insert(conn, FrameMain.IdUsuario);
                idMelmeTia = nuevoId;
            } else {
                bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));
                // The same tipo-compra test that locks the purchase fields in the constructor
                // selects updateConf0 here. Any other value uses the plain update.
                if(At.getTipoCompraAF(FrameMain.conn, idMelmeTia).equals("A")) {
                    bean.updateConf0(FrameMain.conn, FrameMain.IdUsuario);
                }else {
                    bean.update(FrameMain.conn, FrameMain.IdUsuario);
                }
            }
            
            // The window closes only when the whole write succeeded. Every failure path returns
            // before this line.
            dispose();
        } catch (SQLException e) {
            e.printStackTrace();
            // Duplicate key: retry with a newly generated id
            if (e.getErrorCode() == 1062 && nuevoId != null && !nuevoId.equals(idDuplicado)) {              
                // Only a failed insert is retried, and a retry that loads the same id again
                // reports the error instead.
                idDuplicado = nuevoId;
                // The recursive call rebuilds the bean from the current form and asks for a fresh
                // id. Its result becomes this call's result.
                return Guardar();
            } else {                
                // Any other SQL error, an update failure, or a second duplicate on the same id
                // ends here with a message, and the window stays open.
                Ap.GetMessage(e.toString(),1,"");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ap.GetMessage(e.toString(),1,"");
            return false;
        }
        return true;
    }
    
    /**
     * Fills the form from af_activos_fijos for idMelmeTia. Left joins supply the responsible
     * employee's full name and the supplier name, so an asset without either still loads with
     * those fields empty. If no row matches, the form keeps its defaults. On an error the form may
     * be left partly filled, so the error is shown and saving is disabled.
     */
    public void LoadMelmeTia() {
        try {
            // The id is bound as a parameter rather than concatenated into the text. ID_CUENTA
            // appears twice in the column list, and the code reads it by name.
            String sql = "SELECT " +
                        "a.id_activo_fijo," +
                        "a.id_empresa," +
                        "a.descripcion," +
                        "a.id_cuenta," +
                        "a.marca," +
                        "a.serie," +
                        "a.modelo," +
                        "a.color," +
                        "a.id_sucursal," +
                        "a.id_clase_empleado," +
                        "a.id_responsable," +
                        "a.fecha_adquisicion," +
                        "a.fecha_incorporacion," +
                        "a.fecha_baja," +
                        "a.id_forma_adquisicion," +
                        "a.id_forma_pago," +
                        "a.id_estado_bien," +
                        "a.no_orden_compra," +
                        "a.num_documento," +
                        "a.id_tipo_bien," +
                        "a.valor_adquisicion," +
                        "a.valor_a_depreciar," +
                        "a.vida_util," +
                        "a.imagen," +
                        "concat(b.nombre_empleado,' ',b.apellidos_empleado) as nombre, a.porcentaje, " +
                        "a.DEPRECIACION_DIARIA, a.ID_TIPO_DOCUMENTO, a.NO_PARTIDA, a.GARANTIA, a.ID_PROVEEDOR, c.nombre_proveedor, a.id_estado, "
                        + "a.codigo_anterior,a.id_usuario_creacion, a.fecha_creacion, a.id_usuario_mod, a.fecha_modificacion, a.ID_CUENTA "
                            + "FROM af_activos_fijos a left outer join per_empleados_admon b on a.id_responsable = b.id_empleado"
                            + " left outer join far_proveedores c on a.id_proveedor = c.id_proveedor"
                    + " where  "
                        + " a.id_activo_fijo = ?";
            // The query uses the main frame's connection, not the one passed to the constructor.
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idMelmeTia);
            
            // The SQL text is printed before and after the read. Only the statement text with its
            // placeholder appears, not the bound id.
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            // Each matching row overwrites all fields. Since the filter is the asset id, the form
            // shows that single asset.
            while (rs.next()) {
                txtCodigo.setText(rs.getString("id_activo_fijo"));
                txtColor.setText(rs.getString("color"));
                txtCompra.setText(rs.getString("no_orden_compra"));
                txtDescripcion.setText(rs.getString("descripcion"));
                txtFactura.setText(rs.getString("num_documento"));
                txtMarca.setText(rs.getString("marca"));
                txtModelo.setText(rs.getString("modelo"));
                txtSerie.setText(rs.getString("serie"));
                // Money values and the rate go through Gt.FormatValue with the pattern #.##, and
                // the currency checks in the save handler must accept what it produces.
                txtValorDepreciar.setText(Gt.FormatValue("#.##", rs.getDouble("valor_a_depreciar")));
                idResponsable.setText(rs.getString("id_responsable"));
                nombreResponsable.setText(rs.getString("nombre"));
                txtValorAdquisicion.setText(Gt.FormatValue("#.##", rs.getDouble("valor_adquisicion")));
                
                // Each combo is selected with a bean that holds only the id and an empty label. It
                // selects something only when an existing entry matches, which is why the
                // constructor fills the combos first.
                cmbDepartamento.setSelectedItem(new beansGenericoString(rs.getString("id_clase_empleado"), ""));
                
                cmbEstadoBien.setSelectedItem(new beansGenericoString(rs.getString("id_estado_bien"), ""));
                cmbFormaAdquisicion.setSelectedItem(new beansGenericoString(rs.getString("id_forma_adquisicion"), ""));
                cmbFormaPago.setSelectedItem(new beansGenericoString(rs.getString("id_forma_pago"), ""));
                nombreSucursal.setSelectedItem(new beanSucursal(rs.getString("id_sucursal"), "", ""));
                // This must come before the rate and ID_CUENTA lines below. Selecting the type
                // fires cmbTipoBien_actionPerformed, which reloads cmbTipoDepreciacion and
                // overwrites porcentaje, so the stored values have to be applied after it.
                cmbTipoBien.setSelectedItem(new beanAfTiposBienes(rs.getInt("id_tipo_Bien"), "",0));
                idTipoDocumento.setSelectedItem(new beansGenericoString(rs.getString("id_tipo_documento"), ""));
                // Null columns are passed straight to setText, which empties the field. An asset
                // without a warranty or an old code loads with those fields blank.
                garantia.setText(rs.getString("garantia"));
                codigoAntiguo.setText(rs.getString("codigo_anterior"));
                porcentaje.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje")));
                
                fechaAdquisicion.setText(rs.getString("fecha_adquisicion"));
                fechaIncorporacion.setText(rs.getString("fecha_incorporacion"));
                fechaBaja.setText(rs.getString("fecha_baja"));
                
                idProveedor.setText(rs.getString("id_proveedor"));
                noPartida.setText(rs.getString("no_partida"));
                nombreProveedor.setText(rs.getString("nombre_proveedor"));
                // Estado is set here, and the constructor reads it after this method returns.
                Estado = rs.getString("id_estado");
                cmbTipoDepreciacion.setSelectedItem(new beansGenericoString(rs.getString("ID_CUENTA"), ""));
                
                // V turns off the controls of all four data panels through
                // habilitarCamposFicheros. The save button itself is not touched by this block.
                if(Estado.equals("V")){
                    Gt.habilitarCamposFicheros(jPanel4, false);
                    Gt.habilitarCamposFicheros(jPanel1, false);
                    Gt.habilitarCamposFicheros(jPanel6, false);
                    Gt.habilitarCamposFicheros(jPanel3, false);
                }

                // A stored picture is scaled to the label's current size, 320 by 295 from jbInit.
                // Without one, the no-image icon is shown.
                if(rs.getBlob("imagen") != null) {
                    Gt.LoadImage(rs.getBlob("imagen"), imagenFoto, imagenFoto.getWidth(), imagenFoto.getHeight());
                }else {
                    imagenFoto.setIcon(noImagen);
                }
                
                // The audit fields are shown as text straight from the row. They are not copied
                // back into the bean by Guardar.
                idUsuarioCreacion.setText(rs.getString("id_usuario_creacion"));
                fechaCreacion.setText(rs.getString("fecha_creacion"));
                idUsuarioMod.setText(rs.getString("id_usuario_mod"));
                fechaModificacion.setText(rs.getString("fecha_modificacion"));
            }
            rs.close();
            stmt.close();
            System.out.println(sql);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e);
            btnIngresar.setEnabled(false);
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    private void jButton1_actionPerformed(ActionEvent e) {
        // The checks run in a fixed order. The first one that fails shows its message, switches to
        // the tab holding the field, and returns without saving.
        if(txtDescripcion.getText().length() == 0) {
            FrameMain.Ap.GetMessage("La Descripción del bien no puede ser vacio.", 3, "Mensaje de Sistema");
            txtDescripcion.grabFocus();
            return;
        }

        // Values with thousands separators must pass isCurrencyByJava here, because Guardar strips
        // the commas only after this check.
        if(!Gt.isCurrencyByJava(txtValorAdquisicion.getText()) ){
            FrameMain.Ap.GetMessage("El Valor de Adquisición no es valido.", 3, "Mensaje de Sistema");
            jTabbedPane1.setSelectedIndex(1);
            txtValorAdquisicion.grabFocus();
            return;
        }
        
        if(!Gt.isCurrencyByJava(txtValorDepreciar.getText()) ){
            FrameMain.Ap.GetMessage("El Valor a Depreciar no es valido.", 3, "Mensaje de Sistema");
            jTabbedPane1.setSelectedIndex(1);
            txtValorDepreciar.grabFocus();
            return;
        }

        // Index 0 of cmbTipoBien counts as no choice. The type has to be known before the rate
        // check and the later check for a value to depreciate.
        if(cmbTipoBien.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe de seleccionar el tipo de bien.",1,"");
            jTabbedPane1.setSelectedIndex(0);
            cmbTipoBien.grabFocus();
            return;
        }        
        // The message speaks of useful life, but the field checked is the annual rate, from which
        // Guardar derives the useful life.
        if(!Gt.isCurrencyByJava(porcentaje.getText()) ){
            FrameMain.Ap.GetMessage("El Valor de vida util no es valido.", 3, "Mensaje de Sistema");
            porcentaje.grabFocus();
            return;
        }
        
        if(cmbFormaAdquisicion.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe de seleccionar la forma de adquisicion.",1,"");
            jTabbedPane1.setSelectedIndex(1);
            cmbFormaAdquisicion.grabFocus();
            return;
        }
        
        if(cmbFormaPago.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe de seleccionar la forma de pago.",1,"");
            jTabbedPane1.setSelectedIndex(1);
            cmbFormaPago.grabFocus();
            return;
        }
        
        if(cmbEstadoBien.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe de seleccionar el estado del bien.",1,"");
            jTabbedPane1.setSelectedIndex(1);
            cmbEstadoBien.grabFocus();
            return;
        }

        if(nombreSucursal.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe de seleccionar la Sucursal.",1,"");
            jTabbedPane1.setSelectedIndex(2);
            nombreSucursal.grabFocus();
            return;
        }
        if(cmbDepartamento.getSelectedIndex() == 0) {
            FrameMain.Ap.GetMessage("Debe de seleccionar el departamento.",1,"");
            jTabbedPane1.setSelectedIndex(2);
            cmbDepartamento.grabFocus();
            return;
        }

        // The check reads the visible name, which only the employee picker or LoadMelmeTia can
        // fill, since the field is read-only.
        if(nombreResponsable.getText().trim().length() == 0) {
            FrameMain.Ap.GetMessage("Seleccione un Responsable", 1, "");
            jTabbedPane1.setSelectedIndex(2);
            return;
        }
        
        // When the office-expenses flag is on, this whole block is skipped: dates, document type
        // and positive values are not required, and the values may stay at 0.00.
        if (!ConstantesContables.getCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA()) {
            if(fechaAdquisicion.getText().length() == 0) {
                FrameMain.Ap.GetMessage("Debe de seleccionar la fecha de adquisicion.",3,"Mensaje de Sistema");
                jTabbedPane1.setSelectedIndex(0);
                return;
            }
            
            if(fechaIncorporacion.getText().length() == 0) {
                FrameMain.Ap.GetMessage("Debe de seleccionar la fecha de incorporacion.",3,"Mensaje de Sistema");
                jTabbedPane1.setSelectedIndex(0);
                return;
            }
            
            if(idTipoDocumento.getSelectedIndex() == 0) {
                FrameMain.Ap.GetMessage("Debe de seleccionar el tipo de documento.",1,"");
                jTabbedPane1.setSelectedIndex(1);
                idTipoDocumento.grabFocus();
                idTipoDocumento.showPopup();
                return;
            }
            
            if(cmbFormaPago.getSelectedIndex() == 0) {
                FrameMain.Ap.GetMessage("Debe de seleccionar la forma de pago.",1,"");
                jTabbedPane1.setSelectedIndex(1);
                cmbFormaPago.grabFocus();
                return;
            }

            // With the default 0.00 this fails. The field is then cleared so the user types a new
            // amount, and only commas are removed before parsing.
            if(Double.parseDouble(txtValorAdquisicion.getText().replace(",", "")) <= 0) {
                FrameMain.Ap.GetMessage("Debe ingresar un valor de adquisición.",1,"");
                jTabbedPane1.setSelectedIndex(1);
                txtValorAdquisicion.grabFocus();
                txtValorAdquisicion.setText("");
                return;
            }
            
            
            // A value to depreciate is required only for types with years to depreciate. A type
            // with 0 years accepts 0.00.
            if(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar() > 0) {
                if(Double.parseDouble(txtValorDepreciar.getText().replace(",", "")) <= 0) {
                    FrameMain.Ap.GetMessage("Debe ingresar un valor a depreciar.",1,"");
                    jTabbedPane1.setSelectedIndex(1);
                    txtValorDepreciar.grabFocus();
                    txtValorDepreciar.setText("");
                    return;
                }
            }

        }
            
        // Guardar's true or false result is not checked. LoadTable runs after either outcome, and
        // the empty catch ignores any failure of the refresh, including the one raised when no
        // parent was passed.
        Guardar();
        try {
            parent.LoadTable();
        } catch (Exception ex) {
        }
    }
    
    
    
    private void jButton2_actionPerformed(ActionEvent e) {
        // The picker gets a new hidden Frame as its owner plus the two supplier fields. Guardar
        // later reads idProveedor.
        ListaProveedores lp = new ListaProveedores(new Frame(), "", true, conn, idProveedor, nombreProveedor);
        lp.setVisible(true);
    }
    
    private void jButton6_actionPerformed(ActionEvent e) {
        try {
            JFileChooser jfc = new JFileChooser();
            GeneralTools GT = new GeneralTools();
            // The dialog's return code is ignored. A cancelled dialog is detected by
            // getSelectedFile returning null on the next lines.
            jfc.showOpenDialog(this);
            File f = jfc.getSelectedFile();
            byte[] ByteImagen = new byte[127];
            String RealPath = "";
            if (f == null) {
                return;
            } else {
                RealPath = f.getAbsolutePath();
            }
            
            FileInputStream fIS = new FileInputStream(f);
            InputStream is = new FileInputStream(f);
            is.read(ByteImagen);
            String ruta = f.getAbsolutePath();
            
            ImageIcon ImagenFigura = new ImageIcon(f.getAbsolutePath());
            // The 0 hint is Image.SCALE_DEFAULT. The label already has its size from setBounds, so
            // scaling works even when the frame was never shown.
            imagenFoto.setIcon(new ImageIcon(ImagenFigura.getImage().getScaledInstance(imagenFoto.getWidth(), imagenFoto.getHeight(), 0)));
        } catch (Exception u) {
            System.out.println(u);
        }
    }
    
    /**
     * Runs on every change of tipo bien, including the selection made by LoadMelmeTia. It
     * reloads the depreciation types for the chosen type and resets the annual rate.
     */
    private void cmbTipoBien_actionPerformed(ActionEvent e) {
        // Skips when the combo holds at most one entry, such as while it is being filled.
        // Otherwise it reloads the depreciation types for the chosen type.
        if(cmbTipoBien.getItemCount() > 1){
            At.loadTipoDepreciacion(conn, cmbTipoDepreciacion, String.valueOf(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getIdTipoBien()));
            // The rate is 100 divided by the years to depreciate: 4 years gives 25 and 10 years
            // gives 10. A type with 0 years gets 0.00, which avoids dividing by zero.
            if(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar() > 0)
                porcentaje.setText(Gt.FormatValue("#.##", 100/((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar()));
            else
                porcentaje.setText("0.00");
        }
    }
    
    private void this_windowClosing(WindowEvent e) {
        
    }

    private void btnCodigoBarra_actionPerformed(ActionEvent e) {
        try {
            Map<String,Object> map = new HashMap<String,Object>();
            // The report receives the asset id under idProducto. For a new asset that was never
            // saved, idMelmeTia is still empty.
            map.put("idProducto", "" + idMelmeTia + "");

            ReportManager rm = new ReportManager();
            rm.ExecuteReport("codigosBarraNuevo","Vista",map,FrameMain.conn,2);
            
        } catch (Exception e1) {
            FrameMain.Ap.GetMessage(e1.toString(),1,"");
        }
    }

    private void btnListaEmpleados_actionPerformed(ActionEvent e) {
        // Unlike the supplier picker, this dialog gets FrameMain.conn together with the hidden id
        // field and the visible name field.
        ListaEmpleadosAdmon a = new ListaEmpleadosAdmon (new Frame(), "", true, FrameMain.conn, idResponsable, nombreResponsable);
        a.setVisible(true);
    }
    
    private void btnCancelar_actionPerformed(ActionEvent e) {
        // Closes without saving, and nothing typed into the form is kept.
        this.dispose();
    }
    
    private void jButton3_actionPerformed(ActionEvent e) {
        // An empty incorporation date stops the change. Guardar stores that date, so a saved asset
        // normally has one.
        if(fechaIncorporacion.getText().length() < 1){
            Ap.getMensajeError("Aún no ha asignado una compra a este bien");
            return;
        }
        // The dialog gets this frame, the asset id and the current description text, not the
        // stored one.
        CambiosTiposAdm CTA = new CambiosTiposAdm(null, null, this, null, "", true, idMelmeTia, txtDescripcion.getText());
        CTA.setVisible(true);
    }
}
