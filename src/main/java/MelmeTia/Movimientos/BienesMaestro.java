/*
 * Collects one fixed asset's description, purchase data, location, responsible employee, supplier
 * and photo, and stores them as one row through beanBienes inside a transaction. The constructor
 * builds the components in jbInit, fills the lookup combos from the database and, when given an
 * id, copies the stored row into the fields through LoadMelmeTia. The Guardar button runs the
 * checks in jButton1_actionPerformed. Only when every check passes does Guardar derive the useful
 * life and daily depreciation from the annual percentage and the incorporation date, then insert
 * or update, commit and close. The vectors idFormaPago, idEstadoBien and idFormaAdquisicion hold
 * database ids at the same indexes as the entries of their combos, with an empty id at index 0 for
 * the placeholder.
 */
package MelmeTia.Movimientos;

import MelmeTia.Beans.beanBienes;
import EllaVex.beanSucursal;
import MelmeTia.Beans.beansGenericoString;
import MelmeTia.Beans.beansTipoBienes;
import MelmeTia.Listas.ListaEmpleadosAdmon;
import MelmeTia.Listas.ListaProveedores;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.Combos;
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
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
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

/**
 * Form for creating or editing one fixed asset. An empty idMelmeTia means a new record; any
 * other value is the key of the row to load and later update.
 */
public class BienesMaestro extends JFrame {
    /**
     * Both pickers return their text in the yyyy/MM/dd pattern. Guardar passes that text unchanged
     * to the bean and to the Activo_Tools date helpers.
     */
    private JPanelDatePicker fechaAdquisicion = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaIncorporacion = new JPanelDatePicker("yyyy/MM/dd");
    protected JButton btnIngresar = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JTabbedPane jTabbedPane3 = new JTabbedPane();
    private JTabbedPane jTabbedPane4 = new JTabbedPane();
    private XYLayout xYLayout1 = new XYLayout();
    private Vector depMelmeTia = new Vector();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea txtDescripcion = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JTextField txtCuenta = new JTextField();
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
    private JLabel jLabel13 = new JLabel();
    private JTextField txtSiget = new JTextField();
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
     * Holds beansTipoBienes entries. JComboBox.setSelectedItem matches with equals, so the fresh
     * bean that LoadMelmeTia builds from the id alone selects an entry only if beansTipoBienes
     * equality depends on that id.
     */
    private JComboBox<beansTipoBienes> cmbTipoBien = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    private JTextField txtValorAdquisicion = new JTextField();
    private JLabel jLabel114 = new JLabel();
    /**
     * Annual depreciation percentage. The tipo-bien handler fills it as 100 divided by the type's
     * years, and Guardar turns it back into a useful life in years.
     */
    private JTextField porcentaje = new JTextField();
    private JLabel jLabel115 = new JLabel();
    private JTextField txtValorDepreciar = new JTextField();
    private JLabel jLabel116 = new JLabel();
    /**
     * An empty string marks a new record. Guardar replaces it with the generated id, and restores
     * the previous value if the save fails, so a retry inserts again instead of updating a row
     * that was rolled back.
     */
    private String idMelmeTia = "";
    private JLabel jLabel18 = new JLabel();
    private JLabel jLabel117 = new JLabel();
    private JButton botonRecalcular = new JButton();
    private JFrame Ventana = new JFrame();
    private JButton btnCancelar = new JButton();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    private JTextField txtCodigo = new JTextField();
    private Vector<String> idDireccion = new Vector<String>();
    private Vector<String> idDepartamento = new Vector<String>();
    private Vector<String> idSeccion = new Vector<String>();
    /**
     * Each of these three vectors grows in step with its combo: element i is the database id for
     * combo entry i. Guardar reads it by the selected index, and LoadMelmeTia finds the index with
     * indexOf.
     */
    private Vector<String> idFormaAdquisicion = new Vector<String>();
    private Vector<String> idFormaPago = new Vector<String>();
    private Vector<String> idEstadoBien = new Vector<String>();
    private JLabel jLabel113 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private JLabel imagenFoto = new JLabel();
    private JButton btnImagen = new JButton();
    private JPanel jPanel6 = new JPanel();
    private XYLayout xYLayout5 = new XYLayout();
    private JButton btnCodigoBarra = new JButton();
    private JLabel jLabel20 = new JLabel();
    private JTextField nombreResponsable = new JTextField();
    /**
     * Never added to any panel. It only carries the employee id written by the employee list
     * dialog, which Guardar reads.
     */
    private JTextField idResponsable = new JTextField();
    private JButton jButton1 = new JButton();
    private JLabel jLabel8 = new JLabel();
    private JComboBox<Object> nombreSucursal = new JComboBox<>();
    private JLabel jLabel21 = new JLabel();
    private JTextField fechaBaja = new JTextField();
    private JButton btnProveedor = new JButton();
    private JTextField nombreProveedor = new JTextField();
    /**
     * Not placed on screen. The supplier dialog writes the id here, and an empty value is what the
     * save checks treat as no supplier chosen.
     */
    private JTextField idProveedor = new JTextField();
    private JLabel jLabel118 = new JLabel();
    /**
     * Supplies the date arithmetic used by Guardar and the recalculation: a date a number of
     * months after another, and the count between two dates.
     */
    private Activo_Tools At = new Activo_Tools();
    /**
     * A non-null parent must be a BienesMaestroAdministrador, otherwise the cast throws and the
     * catch below only prints it. With a null parent, the table reload after saving fails inside a
     * swallowed exception.
     */
    public BienesMaestro(Frame parent,String idMelmeTia) {
        try {
        	if(parent!=null)
        		this.parent = (BienesMaestroAdministrador)parent;
        	this.idMelmeTia = idMelmeTia;
        	// Components must exist before the combos are filled, and all combos must be filled
        	// before LoadMelmeTia selects entries in them by id.
        	jbInit();
            LoadEstadoBien();
            LoadFormaAdquisicion();
            LoadFormaPago();
            Combos.loadTipoBienes(FrameMain.conn,cmbTipoBien,"- Elija -");
            Combos.loadDepartamentos(FrameMain.conn,cmbDepartamento,"- Elija -");
            Gt.loadSucursales(FrameMain.conn,nombreSucursal,"-- Elija --");
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
            setTitle("Bienes Maestro - "+FrameMain.getNombreEmpresa());
            // Only an existing record is loaded. A new one keeps the placeholders selected and
            // empty text fields.
            if(!idMelmeTia.equals(""))
            	LoadMelmeTia();
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * These are declared after the constructor, but field initializers run before any constructor
     * body, so Gt, Ap and a null parent are already set when the constructor uses them.
     */
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private BienesMaestroAdministrador parent = null;
    /**
     * The content pane has no layout manager, so each direct child is placed with setBounds. The
     * three tab panels use XYLayout, where XYConstraints gives x, y, width and height in pixels
     * inside the panel.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout( null );
        this.setSize( new Dimension(749, 627) );
        this.setFont( new Font("Verdana", Font.PLAIN, 11) );
        this.setBackground(new Color(165, 198, 255));
        // The handler does nothing, so closing with the window button keeps JFrame's default
        // HIDE_ON_CLOSE: the frame is hidden, not disposed, and nothing is saved.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        btnIngresar.setText("Guardar");
        btnIngresar.setBounds(new Rectangle(225, 530, 70, 65));
        btnIngresar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnIngresar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnIngresar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnIngresar.setMargin(new Insets(1, 2, 1, 2));
        // Guardar is reached only through the validation handler, never directly from the button.
        btnIngresar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        btnCancelar.setText("Cancelar");
        btnCancelar.setBounds(new Rectangle(300, 530, 70, 65));
        btnCancelar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnCancelar.setMargin(new Insets(1, 2, 1, 2));
        btnCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Descripcion:");
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setText("Codigo:");
        txtCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtCodigo.setSelectionColor(SystemColor.window);
        txtCodigo.setEditable(false);
        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
        jLabel113.setBounds(new Rectangle(35, 535, 285, 15));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setBackground(new Color(165, 198, 255));
        jPanel2.setBounds(new Rectangle(5, 530, 25, 20));
        imagenFoto.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        imagenFoto.setHorizontalAlignment(SwingConstants.CENTER);
        imagenFoto.setBounds(new Rectangle(5, 5, 215, 195));
        btnImagen.setText("   Imagen");
        btnImagen.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImagen.setBounds(new Rectangle(5, 205, 215, 25));
        btnImagen.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6_actionPerformed(e);
                }
            });
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        txtDescripcion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtDescripcion.setBackground(new Color(165, 198, 255));
        txtDescripcion.setLineWrap(true);
        txtDescripcion.setWrapStyleWord(true);
        jLabel1.setText("Cuenta Depreciacion:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtCuenta.setBackground(new Color(165, 198, 255));
        txtCuenta.setSize(new Dimension(265, 20));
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
        jLabel7.setText("Uni.Organizat.:");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbDepartamento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("f.Adquisicion:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel11.setText("f. Incorporacion:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setText("f.Adquisicion:");
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbFormaAdquisicion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel13.setText("Cod.SIGET:");
        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtSiget.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel15.setText("Forma Pago:");
        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbFormaPago.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbEstadoBien.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("Estado Bien:");
        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel17.setText("No. Documento:");
        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtFactura.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel19.setText("o. Compra:");
        jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtCompra.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel111.setText("Tipo Bien:");
        jLabel111.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbTipoBien.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Fires on user choices and also when LoadMelmeTia or the combo loader changes the
        // selection, so porcentaje is rewritten each time.
        cmbTipoBien.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cmbTipoBien_actionPerformed(e);
                }
            });
        jLabel112.setText("v. Adquisicion:");
        jLabel112.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtValorAdquisicion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel114.setText("Deprec. Anual:");
        jLabel114.setFont(new Font("Tahoma", Font.PLAIN, 13));
        porcentaje.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel115.setText("v. a Depreciar:");
        jLabel115.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtValorDepreciar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel116.setText("Fecha Baja:");
        jLabel116.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel6.setLayout(xYLayout5);
        jPanel6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        btnCodigoBarra.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCodigoBarra.setMargin(new Insets(2, 2, 2, 2));
        btnCodigoBarra.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCodigoBarra.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnCodigoBarra.setText("Anular");
        // This HTML text replaces the plain text set just above, and shows the caption centered on
        // two lines with the C underlined.
        btnCodigoBarra.setText("<html><font><center><u>C</u>odigo<br>Barra</center></font></html>");
        btnCodigoBarra.setMnemonic('N');
        btnCodigoBarra.setBounds(new Rectangle(375, 530, 70, 65));
        btnCodigoBarra.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnCodigoBarra_actionPerformed(e);
                }
            });
        jLabel20.setBounds(new Rectangle(450, 530, 285, 65));
        jLabel20.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        nombreResponsable.setEditable(false);
        jButton1.setText("jButton1");
        // Opens the employee list that fills idResponsable and nombreResponsable.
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
        // Read-only. Its text comes only from the stored row in LoadMelmeTia and is saved back
        // unchanged.
        fechaBaja.setEditable(false);
        fechaBaja.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnProveedor.setText("jButton1");
        // Opens the supplier list that fills idProveedor and nombreProveedor.
        btnProveedor.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnProveedor_actionPerformed(e);
                }
            });
        nombreProveedor.setEditable(false);
        jLabel118.setText("Proveedor:");
        jLabel118.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(225, 5, 510, 240));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane2.setBounds(new Rectangle(225, 410, 510, 115));
        jTabbedPane2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane3.setBounds(new Rectangle(435, 375, 5, 5));
        jTabbedPane4.setBounds(new Rectangle(225, 245, 510, 165));
        jTabbedPane4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel18.setBounds(new Rectangle(5, 235, 215, 290));
        jLabel18.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 1));
        jLabel117.setText("%");
        jLabel117.setFont(new Font("Verdana", Font.PLAIN, 11));
        jLabel117.setHorizontalAlignment(SwingConstants.CENTER);
        botonRecalcular.setText("jButton1");
        botonRecalcular.setBounds(new Rectangle(5, 565, 40, 20));
        // Starts disabled, and this class never enables it.
        botonRecalcular.setEnabled(false);
        botonRecalcular.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    botonRecalcular_actionPerformed(e);
                }
            });
        jPanel1.add(fechaBaja, new XYConstraints(348, 178, 105, 20));
        jPanel1.add(jLabel117, new XYConstraints(158, 158, 20, 15));
        jPanel1.add(txtColor, new XYConstraints(338, 103, 155, 20));
        jPanel1.add(jLabel5, new XYConstraints(243, 108, 45, 15));
        jPanel1.add(txtModelo, new XYConstraints(88, 103, 150, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 108, 75, 15));
        jPanel1.add(txtSerie, new XYConstraints(338, 78, 155, 20));
        jPanel1.add(jLabel3, new XYConstraints(243, 83, 45, 15));
        jPanel1.add(txtMarca, new XYConstraints(88, 78, 150, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 83, 45, 15));
        // The description area is placed in the scroll pane's viewport. Line wrap by words means
        // only the vertical scroll bar is needed.
        jScrollPane1.getViewport().add(txtDescripcion, null);
        jPanel1.add(jScrollPane1, new XYConstraints(88, 28, 405, 45));
        jPanel1.add(txtCodigo, new XYConstraints(88, 3, 125, 20));
        jPanel1.add(jLabel14, new XYConstraints(3, 8, 85, 15));
        jPanel1.add(jLabel10, new XYConstraints(3, 33, 85, 15));
        jPanel1.add(txtCuenta, new XYConstraints(348, 3, 145, 20));
        jPanel1.add(jLabel1, new XYConstraints(223, 8, 130, 15));
        jPanel1.add(cmbTipoBien, new XYConstraints(88, 128, 405, 20));
        jPanel1.add(jLabel111, new XYConstraints(3, 133, 65, 15));
        jPanel1.add(porcentaje, new XYConstraints(88, 153, 65, 20));
        jPanel1.add(jLabel114, new XYConstraints(3, 158, 90, 15));
        jPanel1.add(fechaAdquisicion, new XYConstraints(88, 178, 105, 20));
        jPanel1.add(fechaIncorporacion, new XYConstraints(348, 153, 105, 20));
        jPanel1.add(jLabel11, new XYConstraints(248, 153, 105, 25));
        jPanel1.add(jLabel116, new XYConstraints(248, 183, 90, 15));
        jPanel1.add(jLabel9, new XYConstraints(3, 183, 85, 15));
        jPanel3.add(jLabel21, new XYConstraints(3, 8, 95, 15));
        jPanel3.add(nombreSucursal, new XYConstraints(93, 3, 265, 20));
        jPanel3.add(jLabel8, new XYConstraints(3, 58, 95, 15));
        jPanel3.add(jButton1, new XYConstraints(473, 53, 20, 20));
        jPanel3.add(nombreResponsable, new XYConstraints(93, 53, 375, 20));
        jPanel3.add(cmbDepartamento, new XYConstraints(93, 28, 400, 20));
        jPanel3.add(jLabel7, new XYConstraints(3, 33, 95, 15));
        jPanel6.add(jLabel118, new XYConstraints(3, 108, 75, 15));
        jPanel6.add(nombreProveedor, new XYConstraints(88, 103, 380, 20));
        jPanel6.add(btnProveedor, new XYConstraints(473, 103, 20, 20));
        jPanel6.add(txtCompra, new XYConstraints(88, 3, 150, 20));
        jPanel6.add(jLabel19, new XYConstraints(3, 8, 70, 15));
        jPanel6.add(txtFactura, new XYConstraints(338, 3, 155, 20));
        jPanel6.add(jLabel17, new XYConstraints(243, 8, 95, 15));
        jPanel6.add(txtSiget, new XYConstraints(338, 78, 155, 20));
        jPanel6.add(jLabel13, new XYConstraints(243, 83, 95, 15));
        jPanel6.add(cmbFormaAdquisicion, new XYConstraints(88, 28, 150, 20));
        jPanel6.add(cmbFormaPago, new XYConstraints(338, 28, 155, 20));
        jPanel6.add(jLabel15, new XYConstraints(243, 33, 90, 15));
        jPanel6.add(cmbEstadoBien, new XYConstraints(88, 78, 150, 20));
        jPanel6.add(jLabel12, new XYConstraints(3, 33, 80, 15));
        jPanel6.add(jLabel16, new XYConstraints(3, 83, 75, 15));
        jPanel6.add(jLabel112, new XYConstraints(3, 58, 85, 15));
        jPanel6.add(txtValorDepreciar, new XYConstraints(338, 53, 155, 20));
        jPanel6.add(jLabel115, new XYConstraints(243, 58, 85, 15));
        jPanel6.add(txtValorAdquisicion, new XYConstraints(88, 53, 150, 20));
        getContentPane().add(jLabel20, null);
        getContentPane().add(btnCodigoBarra, null);
        getContentPane().add(botonRecalcular, null);
        getContentPane().add(jLabel18, null);
        jTabbedPane4.addTab(" Datos de Compra", jPanel6);
        getContentPane().add(jTabbedPane4, null);
        getContentPane().add(jTabbedPane3, null);
        jTabbedPane2.addTab(" Ubicacion", jPanel3);
        getContentPane().add(jTabbedPane2, null);
        jTabbedPane1.addTab(" Generales", jPanel1);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(btnCancelar, null);
        getContentPane().add(btnIngresar, null);
        getContentPane().add(jLabel113, null);
        getContentPane().add(jPanel2, null);
        getContentPane().add(imagenFoto, null);
        getContentPane().add(btnImagen, null);
        // The date pickers use the yyyy/MM/dd pattern given in their constructors. With the text
        // field not editable, dates arrive only through the picker or LoadMelmeTia.
        fechaAdquisicion.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaAdquisicion.setLabelPreferedSize(new Dimension(0, 0));
        fechaAdquisicion.setToolTipText("Formato (yyyy/mm/dd)");
        fechaAdquisicion.setTextFieldEditable(false);
        fechaIncorporacion.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaIncorporacion.setLabelPreferedSize(new Dimension(0, 0));
        fechaIncorporacion.setToolTipText("Formato (yyyy/mm/dd)");
        fechaIncorporacion.setTextFieldEditable(false);
    }
    /**
     * Assumes jButton1_actionPerformed has already checked the fields: an empty numeric field or a
     * placeholder selection makes a parse throw, which lands in the rollback branch. Returns true
     * after commit and dispose, and false with the form still open after a rollback and an error
     * message.
     */
    public boolean Guardar() {
        String idPrevio = idMelmeTia;
        try {
        	GeneralTools.START_TRANSACTION();
        	// The life in months is 100 / percentage * 12, so 20 percent gives 100 / 20 = 5 years,
        	// or 60 months, after the incorporation date. A zero percentage passes 0 months.
        	String  fechaDespuesAnos = At.ObtenerFechaAnos(fechaIncorporacion.getText().toString(),Double.parseDouble(porcentaje.getText())>0?(((double)100/Double.parseDouble(porcentaje.getText())*(double)12)):0,FrameMain.conn);
        	// The int that ObtenerFechaMayor returns for the end date and the incorporation date
        	// is the divisor for the daily amount.
        	int diasDiff = At.ObtenerFechaMayor(fechaDespuesAnos,fechaIncorporacion.getText().toString(),FrameMain.conn);
        	// Thousands separators are removed before parsing, so "3,650.00" becomes 3650.0. With
        	// a divisor of 1825 that gives 2.00 per day, and a divisor of 0 gives 0.00 instead of
        	// dividing.
        	double depDiaria = diasDiff==0?0.00:Double.parseDouble(txtValorDepreciar.getText().replaceAll(",", ""))/diasDiff;
        	// The photo is re-encoded from the label's icon as JPEG into memory. What gets stored
        	// is the scaled picture shown on screen, not the bytes of the chosen file.
        	BufferedImage image = Gt.iconToImage(imagenFoto.getIcon());
        	ByteArrayOutputStream buffer_img = new ByteArrayOutputStream();
        	ImageIO.write(image,"jpg",buffer_img);
        	byte[] bytes = buffer_img.toByteArray();
        	InputStream in = new ByteArrayInputStream(bytes);
        	beanBienes bean = new beanBienes();
        	bean.setCodigo(txtCodigo.getText());
        	bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
        	bean.setDescripcion(txtDescripcion.getText());
        	bean.setIdCuenta(txtCuenta.getText());
        	bean.setMarca(txtMarca.getText());
        	bean.setSerie(txtSerie.getText());
        	bean.setModelo(txtModelo.getText());
        	bean.setColor(txtColor.getText());
        	bean.setIdDireccion(0);
        	bean.setIdSeccion(0);
        	bean.setIdResponsable(idResponsable.getText());
        	bean.setFechaAdquisicion(fechaAdquisicion.getText());
        	bean.setFechaIncorporacion(fechaIncorporacion.getText());
        	bean.setFechaBaja(fechaBaja.getText());
        	// The selected index picks the matching id from the parallel vector. Index 0 holds "",
        	// which Integer.parseInt rejects, so a placeholder here aborts the save.
        	bean.setIdFormaAdquisicion(Integer.parseInt(idFormaAdquisicion.elementAt(cmbFormaAdquisicion.getSelectedIndex()).toString()));
        	bean.setIdFormaPago(Integer.parseInt(idFormaPago.elementAt(cmbFormaPago.getSelectedIndex()).toString()));
        	bean.setCodigoSiget(txtSiget.getText());
        	bean.setFolio("");
        	bean.setIdEstadoBien(Integer.parseInt(idEstadoBien.elementAt(cmbEstadoBien.getSelectedIndex()).toString()));
        	bean.setNoOrdenCompra(txtCompra.getText());
        	bean.setNumDocumento(txtFactura.getText());
        	// These three combos hold bean objects, so the id is read from the selected item
        	// itself rather than from a vector.
        	bean.setIdTipoBien(Integer.parseInt(((beansTipoBienes)cmbTipoBien.getSelectedItem()).getIdTipoBien()));
        	bean.setValorAdquisicion(Double.parseDouble(txtValorAdquisicion.getText().replaceAll(",", "")));
        	bean.setValorADepreciar(Double.parseDouble(txtValorDepreciar.getText().replaceAll(",", "")));
        	bean.setPorcentaje(Double.parseDouble(porcentaje.getText()));
        	bean.setIdDepartamento(Integer.parseInt(((beansGenericoString)cmbDepartamento.getSelectedItem()).getId()));
        	// The useful life in years is the inverse of the annual rate: 20 percent gives 1 /
        	// 0.20 = 5.0. A zero rate stores 0.00 to avoid dividing by zero.
        	if(bean.getPorcentaje() > 0)
        		bean.setVidaUtil(1/(Double.parseDouble(porcentaje.getText())/100));
        	else
        		bean.setVidaUtil(0.00);
        	bean.setImagen(in);
        	bean.setDepreciacionDiaria(depDiaria);
        	bean.setIdSucursal(Integer.parseInt(((beanSucursal)nombreSucursal.getSelectedItem()).getIdSucursal()));
        	bean.setIdProveedor(idProveedor.getText());
            
            // For a new record the id comes from Activo_Tools.LoadMaxId inside the same
            // transaction. It is kept in idMelmeTia, so later actions on this form use it.
            if(idMelmeTia.equals("")){
            	// LoadMaxId runs after START_TRANSACTION, so obtaining the id and inserting the
            	// row happen in the same transaction.
            	idMelmeTia = String.valueOf(Activo_Tools.LoadMaxId(FrameMain.conn));
            	bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));
            	bean.insert(FrameMain.conn, FrameMain.IdUsuario);
            }else{
            	bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));
            	bean.update(FrameMain.conn, FrameMain.IdUsuario);
            }            	
                
            GeneralTools.COMMIT();
            // The form closes only after a successful commit. A failed save leaves it open with
            // the user's data.
            this.dispose();
            return true;
        } catch (Exception e) {
        	GeneralTools.ROLLBACK();
        	idMelmeTia = idPrevio;
        	Ap.GetMessage(e.toString(), 1,"");
        	return false;
        }
    }
    /**
     * Deletes every depreciation row of the given asset. The id is joined into the SQL text, so it
     * must be plain numeric text. A database error is shown in a dialog, not thrown.
     */
    private void EliminarDepreciacionMelmeTia(String idMelmeTia)
    {
        try
        {
            String sql = "DELETE FROM af_activos_fijos_depreciaciones WHERE ID_ACTIVO_FIJO="+idMelmeTia;
            Statement stmt = FrameMain.conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();            
        }catch (SQLException e){
            FrameMain.Ap.GetMessage("Se produjo un Error:\n"+e,1,"Error de Base de Datos");
        }
    }
    /**
     * Adds an empty id and the placeholder text first, then the active payment forms ordered by
     * name, keeping vector index and combo index equal. The vector is only appended to, so this
     * alignment holds for the single call the constructor makes. On a query error the combo keeps
     * just the placeholder.
     */
    private void LoadFormaPago() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql = "SELECT id_forma_pago,nombre_forma_pago FROM far_formas_pago where activo = 'A' ORDER BY nombre_forma_pago";
            System.out.println(sql);
            cmbFormaPago.removeAllItems();
            String v = "";
            idFormaPago.add(v);
            v = "-- Elija Forma Pago --";
            cmbFormaPago.addItem(v);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idFormaPago.add(rs.getString("id_forma_pago"));
                cmbFormaPago.addItem(rs.getString("nombre_forma_pago"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            System.out.println(e);
        }
    }
    /**
     * Same pattern as LoadFormaPago for the asset states: placeholder at index 0, then the active
     * rows by name, with the ids added to idEstadoBien in the same order.
     */
    private void LoadEstadoBien() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql =
                "SELECT id_estado_bien,nombre_estado_bien FROM af_estados_bienes where activo = 'A' ORDER BY nombre_estado_bien";
            System.out.println(sql);
            cmbEstadoBien.removeAllItems();
            String v = "";
            idEstadoBien.add(v);
            v = "-- Elija Estado --";
            cmbEstadoBien.addItem(v);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idEstadoBien.add(rs.getString("id_estado_bien"));
                cmbEstadoBien.addItem(rs.getString("nombre_estado_bien"));
            }
            rs.close();
            stmt.close();
        } catch(Exception e){
            System.out.println(e);
        }
    }
    /**
     * Same pattern for the acquisition forms, filling idFormaAdquisicion alongside the combo.
     */
    private void LoadFormaAdquisicion() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql =
                "SELECT id_forma_adquisicion,nombre_forma_adquisicion FROM af_formas_adquisicion where activo = 'A' ORDER BY nombre_forma_adquisicion";
            System.out.println(sql);
            cmbFormaAdquisicion.removeAllItems();
            String v = "";
            idFormaAdquisicion.add(v);
            v = "-- Elija Forma Adqui. --";
            cmbFormaAdquisicion.addItem(v);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idFormaAdquisicion.add(rs.getString("id_forma_adquisicion"));
                cmbFormaAdquisicion.addItem(rs.getString("nombre_forma_adquisicion"));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            System.out.println(e);
        }
    }
    /**
     * Returns the next depreciation sequence number as text. On an empty table, where the max is
     * null, it returns "1", and after any error it returns "0".
     */
    private String LoadMaxIdDepreciaciones() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            // The numeric conversion makes "10" rank above "9". Compared as text, "9" would be the
            // max and the result would repeat an existing number.
            String sql = "Select max(CONVERT(correlativo, UNSIGNED)) + 1 as max from af_activos_fijos_depreciaciones";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()){
              MaxId = rs.getString("max");
            }
            if (MaxId == null){
                MaxId = "1";
            }
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        }catch(Exception e){
            System.out.println(e);
            return "0";
        }
    }
    /**
     * Fills the form from the row whose id is idMelmeTia. It must run after the combos are
     * loaded because it selects entries by id.
     */
    private void LoadMelmeTia(){
    	try{
    		Statement stmt = FrameMain.conn.createStatement();
    		// The left outer join keeps the asset when its responsible employee has no row, and
    		// the subquery yields the supplier name or null. The id is joined into the text, so it
    		// must be numeric.
    		String sql = "SELECT a.codigo,a.id_empresa,a.descripcion,a.id_cuenta,a.marca,a.serie,a.modelo,a.color,a.id_direccion,a.id_sucursal,a.id_departamento,a.id_seccion,a.id_responsable,a.fecha_adquisicion,a.fecha_incorporacion,a.fecha_baja,a.id_forma_adquisicion,a.id_forma_pago,a.folio,a.id_estado_bien,a.no_orden_compra,a.num_documento,a.id_tipo_bien,a.valor_adquisicion,a.valor_a_depreciar,a.vida_util,a.imagen,concat(b.nombre_empleado,' ',b.apellidos_empleado) as nombre, a.porcentaje,a.codigo_siget,a.id_proveedor,(select c.nombre_proveedor from far_proveedores c where c.id_proveedor = a.id_proveedor) as nombre_proveedor FROM af_activos_fijos a left outer join per_empleados_admon b on a.id_responsable = b.id_empleado WHERE a.id_activo_fijo = "+idMelmeTia;
    		System.out.println(sql);
    		ResultSet rs = stmt.executeQuery(sql);
    		// The id is the table key, so at most one row is read. With no match, the fields keep
    		// their empty defaults.
    		while(rs.next()){
    			txtCodigo.setText(rs.getString("codigo"));
    			txtColor.setText(rs.getString("color"));
    			txtCompra.setText(rs.getString("no_orden_compra"));
    			txtCuenta.setText(rs.getString("id_cuenta"));
    			txtDescripcion.setText(rs.getString("descripcion"));
    			txtFactura.setText(rs.getString("num_documento"));
    			txtSiget.setText(rs.getString("codigo_siget"));
    			txtMarca.setText(rs.getString("marca"));
    			txtModelo.setText(rs.getString("modelo"));
    			txtSerie.setText(rs.getString("serie"));
    			txtValorDepreciar.setText(Gt.FormatValue("#.##",rs.getDouble("valor_a_depreciar")));
    			idResponsable.setText(rs.getString("id_responsable"));
    			nombreResponsable.setText(rs.getString("nombre"));
    			txtValorAdquisicion.setText(Gt.FormatValue("#.##",rs.getDouble("valor_adquisicion")));
    			// Selecting the department and the sucursal by freshly built beans works only if
    			// those beans compare equal by id, because setSelectedItem uses equals.
    			cmbDepartamento.setSelectedItem(new beansGenericoString(rs.getString("id_departamento"), ""));
    			// An id absent from the vector, for example a state no longer marked active, gives
    			// indexOf -1. setSelectedIndex(-1) then leaves the combo with no selection instead
    			// of throwing.
    			cmbEstadoBien.setSelectedIndex(idEstadoBien.indexOf(rs.getString("id_estado_bien")));
    			cmbFormaAdquisicion.setSelectedIndex(idFormaAdquisicion.indexOf(rs.getString("id_forma_adquisicion")));
    			cmbFormaPago.setSelectedIndex(idFormaPago.indexOf(rs.getString("id_forma_pago")));
    			nombreSucursal.setSelectedItem(new beanSucursal(rs.getString("id_sucursal"), "", ""));
    			// Changing the type fires cmbTipoBien_actionPerformed, which overwrites porcentaje
    			// from the type's years. The stored percentage is set on the next line so that it
    			// wins.
    			cmbTipoBien.setSelectedItem(new beansTipoBienes(rs.getString("id_tipo_bien"), "", 0.00));
    			porcentaje.setText(Gt.FormatValue("#.##",rs.getDouble("porcentaje")));
    			fechaAdquisicion.setText(rs.getString("fecha_adquisicion"));
    			fechaIncorporacion.setText(rs.getString("fecha_incorporacion"));
    			fechaBaja.setText(rs.getString("fecha_baja"));
    			idProveedor.setText(rs.getString("id_proveedor"));
    			nombreProveedor.setText(rs.getString("nombre_proveedor"));
    			// A null blob clears the photo. Otherwise it is drawn scaled to the label's
    			// current size.
    			if (rs.getBlob("imagen") != null) {
                    Gt.LoadImage(rs.getBlob("imagen"), imagenFoto, imagenFoto.getWidth(),
                                 imagenFoto.getHeight());
                }else{
                	imagenFoto.setIcon(null);
                }
    		}
    		rs.close();
    		stmt.close();
    	}catch(Exception e){
    		System.out.println(e);
    	}
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its message and,
     * for text fields, moving focus there. For the combos, index 0 counts as no choice. Only when
     * all checks pass does it call Guardar and then the parent's LoadTable.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (txtDescripcion.getText().length() == 0) {
            FrameMain.Ap.GetMessage("El Nombre de el Producto no puede ser vacio !!!",3,"Mensaje de Sistema");
            txtDescripcion.grabFocus();
        }
      
        else if (!Gt.isCurrencyByJava(txtValorAdquisicion.getText())) {
            FrameMain.Ap.GetMessage("El Valor de Adquisición no es valido.",3,"Mensaje de Sistema");
            txtValorAdquisicion.grabFocus();
        }
        else if (!Gt.isCurrencyByJava(txtValorDepreciar.getText())) {
            FrameMain.Ap.GetMessage("El Valor a Depreciar no es valido.",3,"Mensaje de Sistema");
            txtValorDepreciar.grabFocus();
        }
        else if(cmbTipoBien.getSelectedIndex()==0){
            FrameMain.Ap.GetMessage("Debe de seleccionar el tipo de bien.", 1,"");
            return;
        }
        else if (!Gt.isCurrencyByJava(porcentaje.getText())) {
            FrameMain.Ap.GetMessage("El Valor de vida util no es valido.",3,"Mensaje de Sistema");
            porcentaje.grabFocus();
        }
        else if(fechaAdquisicion.getText().length()==0){
        	FrameMain.Ap.GetMessage("Debe de seleccionar la fecha de adquisicion.", 3,"Mensaje de Sistema");
            return;
        }
        else if(fechaIncorporacion.getText().length()==0){
        	FrameMain.Ap.GetMessage("Debe de seleccionar la fecha de incorporacion.", 3,"Mensaje de Sistema");
            return;
        }
        else if(cmbFormaAdquisicion.getSelectedIndex()==0){
            FrameMain.Ap.GetMessage("Debe de seleccionar la forma de adquisicion.", 1,"");
            return;
        }
        else if(cmbFormaPago.getSelectedIndex()==0){
            FrameMain.Ap.GetMessage("Debe de seleccionar la forma de pago.", 1,"");
            return;
        }
        else if(cmbEstadoBien.getSelectedIndex()==0){
            FrameMain.Ap.GetMessage("Debe de seleccionar el estado del bien.", 1,"");
            return;
        }else if(cmbDepartamento.getSelectedIndex()==0){
            FrameMain.Ap.GetMessage("Debe de seleccionar el departamento.", 1,"");
            return;
        }
        else if(nombreSucursal.getSelectedIndex()==0){
            FrameMain.Ap.GetMessage("Debe de seleccionar la sucursal.", 1,"");
            return;
        }else if(idProveedor.getText().equals("")){
        	FrameMain.Ap.GetMessage("Debe de seleccionar el proveedor.", 1,"");
            return;
        }
        else {
        	Guardar();
        	try{
        		// Runs whether or not Guardar succeeded. Any exception, including one from a null
        		// parent, is ignored.
        		parent.LoadTable();
        	}catch(Exception e1){}
        }
    }
    /**
     * Discards all edits: nothing is written, and the form is disposed.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        this.dispose();
    }
    /**
     * Lets the user pick a file and shows it in imagenFoto, scaled to the label's width and height
     * with the default scaling hint. Cancelling the chooser returns at the null check without
     * changing the photo.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
    	try{
    		JFileChooser jfc = new JFileChooser();
            GeneralTools ft = new GeneralTools();
            jfc.showOpenDialog(this);
            File f = jfc.getSelectedFile();
            byte[] ByteImagen = new byte[127];
            String RealPath = "";
            if (f == null) {
                return;
            }
            RealPath = f.getAbsolutePath();
            FileInputStream fis = new FileInputStream(f);
            InputStream is = new FileInputStream(f);
            is.read(ByteImagen);
            String RealPath2 = f.getAbsolutePath();
            ImageIcon ImagenFigura = new ImageIcon(f.getAbsolutePath());
            imagenFoto.setIcon(new ImageIcon(ImagenFigura.getImage().getScaledInstance(
                              imagenFoto.getWidth(),
                              imagenFoto.getHeight(), 0)));
    	}catch(Exception e1){
    		System.out.println(e1);
    	}
    }

    /**
     * Sets the annual percentage from the chosen type's depreciation years, for example 5 years
     * gives 100 / 5 = 20 and 3 years gives 33.333…, written with the #.## pattern. A type with no
     * years gets 0.00. The item-count guard skips events fired while the combo holds only its
     * first entry during loading.
     */
    private void cmbTipoBien_actionPerformed(ActionEvent e) {
        if(cmbTipoBien.getItemCount() > 1){
            if(((beansTipoBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciacion() > 0)
                porcentaje.setText(Gt.FormatValue("#.##",((double)100/((beansTipoBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciacion())));
            else
                porcentaje.setText("0.00");
        }
    }

    private void this_windowClosing(WindowEvent e) {}

    /**
     * Recomputes the daily depreciation for every asset in the table, since 7 = 7 is always true.
     * Each row's life is vida_util in years times 12 months, and one is added to the day count,
     * which Guardar does not do. The procedure receives this form's idMelmeTia on every pass.
     * The commit runs per row, so rows handled before an error stay committed.
     */
    private void botonRecalcular_actionPerformed(ActionEvent e) {
        String sql ="select * from af_activos_fijos where 7 = 7";
        String fechaDespuesAnos="";
        int diasDiff=0;
        double depDiaria=0.00;
        try{
        	PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
        	Statement stmtUpdate = FrameMain.conn.createStatement();
        	ResultSet rs = stmt.executeQuery();
        	while(rs.next()){
        		// The stored useful life in years times 12 gives months, so a vida_util of 5 adds
        		// 60 months to the incorporation date.
        		fechaDespuesAnos = At.ObtenerFechaAnos(rs.getString("fecha_incorporacion"),rs.getDouble("vida_util")*12,FrameMain.conn);
        		diasDiff = At.ObtenerFechaMayor(fechaDespuesAnos,rs.getString("fecha_incorporacion"),FrameMain.conn)+1;
        		// With the extra day, an asset worth 3,652.00 over a count of 1825 days divides by
        		// 1826, giving 2.00 per day.
        		depDiaria = rs.getDouble("VALOR_A_DEPRECIAR")/diasDiff;
        		// The stored procedure is called and committed for each row before that row's
        		// daily amount is updated.
        		CallableStatement cs = FrameMain.conn.prepareCall("{call MELMETIA_DEPRECIACIONES(?)}");
        		cs.setInt(1, Integer.parseInt(idMelmeTia));
        		cs.execute();
        		cs.close();
        		GeneralTools.COMMIT();
        		// The value is written straight into the SQL text. This update is made permanent
        		// by the COMMIT of the following iteration.
        		sql = "update af_activos_fijos set DEPRECIACION_DIARIA = "+depDiaria+" where id_activo_fijo = "+rs.getString("id_activo_fijo");
        		stmtUpdate.execute(sql);
        		System.out.println(rs.getString("id_activo_fijo"));
        	}
        	rs.next();
        	stmt.close();
        	stmtUpdate.close();
        }catch(Exception e1){
        	FrameMain.Ap.GetMessage(e1.toString(), 1,"");
        }
    }

    /**
     * Prints the barcode report for this asset, passing idMelmeTia as the idProducto parameter.
     */
    private void btnCodigoBarra_actionPerformed(ActionEvent e) {
        try{
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("idProducto", ""+idMelmeTia+"");
            ReportManager rm = new ReportManager();
            rm.ExecuteReport(ConstantesContables.DIRECCION_REPORTES_MELMETIA+"codigosBarraNuevo", "Imprimir", map, FrameMain.conn, 0);
        }catch(Exception e1){
            FrameMain.Ap.GetMessage(e1.toString(),1,"");
        }
    }
    /**
     * The dialog receives the two text fields and writes the chosen employee's id and name into
     * them directly.
     */
    private void btnListaEmpleados_actionPerformed(ActionEvent e) {
        ListaEmpleadosAdmon a = new ListaEmpleadosAdmon(new Frame(),"",true,FrameMain.conn,idResponsable,nombreResponsable);
        a.setVisible(true);
    }
    /**
     * Same as the employee list, with this frame as owner, writing the supplier id and name into
     * the two fields.
     */
    private void btnProveedor_actionPerformed(ActionEvent e) {
    	ListaProveedores lp = new ListaProveedores(this, "", true, FrameMain.conn, idProveedor, nombreProveedor);
        lp.setVisible(true);
    }
}
