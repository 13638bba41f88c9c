/*
 * Enters and edits one sales document of the IVA book, either a final-consumer invoice or a
 * return, and stores its header as one row of aco_libros_iva. The constructor loads the company's
 * active branches into a combo and, when idIva is not "0", fills the form from the stored row.
 * Guardar validates the form, then inserts a new row (id from LoadMaxId) or updates the row for
 * idIva, then locks the fields. The Edit button unlocks them and the New button clears the form
 * and sets idIva back to "0" so the next save inserts. The Enter key moves focus through the
 * fields, and closing the window reloads the parent list.
 */
package Iva;

import Contabilidad.FrameMain;

import Documentos.ListaClientes;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * A JFrame whose state lives in its Swing fields plus idIva, NoGuardado and the branch id list;
 * every handler reads those fields directly, so the order of events (load, save, edit, new)
 * decides which SQL path Guardar takes.
 */
public class IvaConsumidoresNuevoSimple extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    /**
     * Connection supplied by the caller and used for every query here; this class never closes it.
     */
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private String ServicioSeleccionado = "";
    private GeneralTools Gt = new GeneralTools();
    private String IdUsuario = "";
    /**
     * Flat list filled by LoadTable with five entries per detail row (account id, concept, type,
     * amount, tax), so row n starts at index 5*n; the New button empties it.
     */
    Vector<Object> columns = new Vector<Object>();
    int Linea = 1;
    private String TipoDescuento = "";
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/edit.png"));
    Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
    Icon descuadre = new ImageIcon(getClass().getResource("Imagenes/led_red.png"));
    Icon add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon delete = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    private ListSelectionModel lsm = null;
    private String IdEmpresa = "";
    private boolean es_nueva = true;
    private JTextField NombreCuenta = new JTextField();
    private String IdPartida = "";
    private String IdTipo = "";
    private Vector<String> VTipoPartida = new Vector<String>();
    private String Descuadre = "";
    private String NombreEmpresa = "";
    private String GranContribuyente ="";
    /**
     * True while the form may hold unsaved input; Guardar sets it false after a successful write,
     * Edit and New set it true, and the close handler asks for confirmation only while it is true.
     */
    private boolean NoGuardado = true;
    private Vector<String> idCuentasIva = new Vector<String>();
    private Vector<String> idCuentasBanco = new Vector<String>();
    private JTextField noDocumentoDesde = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private Vector<String> vectorCuentaBanco = new Vector<String>();
    /**
     * "0" means the form holds a new document, so Guardar inserts; any other value is the
     * aco_libros_iva key that Guardar updates and LoadTable reads.
     */
    private String idIva = "";
    private boolean inicio=false;
    private JTextField montoDocumento = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private Vector<String> idTipoAsiento = new Vector<String>();
    private JLabel jLabel24 = new JLabel();
    private JComboBox columnaIva = new JComboBox();
    private JTextField porcentajeRetencion = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JButton jButton1 = new JButton();
    private JTextField noComprobante = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JTextField montoIva = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JTextField montoRetencion = new JTextField();
    private JLabel jLabel10 = new JLabel();
    private JTextField noDeclaracionAduanera = new JTextField();
    private JLabel jLabel12 = new JLabel();
    /**
     * Never added to a panel, so it is invisible; it carries the client id written by the
     * ListaClientes dialog or by LoadTable, and Guardar sends it as id_persona.
     */
    private JTextField idProveedor = new JTextField();
    private JTextField ivaNoCheque = new JTextField();
    private JFormattedTextField ivaFechaCheque = new JFormattedTextField();
    /**
     * Four slots replaced in the constructor by whatever Gt.loadCuentasEmpresa returns for the
     * company.
     */
    private String[] cuentasIva = new String[4];
    private JFormattedTextField fechaDocumento = new JFormattedTextField();
    private String idCheque = "";
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel25 = new JLabel();
    /**
     * Parallel to the items of nombreSucursal: index 0 is the blank placeholder in both, so the
     * combo's selected index i maps to branch id idSucursal.elementAt(i), which Guardar writes as
     * id_sucursal.
     */
    private Vector<String> idSucursal = new Vector<String>();
    private JTextField clienteGranContribuyente = new JTextField();
    private JTextField tipoCuentaPagarCon = new JTextField ();
    /**
     * The list window that opened this form; the constructor casts the Frame argument to
     * IvaConsumidores, and a different Frame type throws there, which the constructor's catch only
     * prints.
     */
    private IvaConsumidores parent = null;
    private JComboBox nombreTipoDocumento = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JButton jButton7 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton8 = new JButton();
    private JTextField noDocumentoHasta = new JTextField();
    private JLabel jLabel13 = new JLabel();
    /**
     * Set from the stored tipo_retencion when an existing document is loaded.
     */
    private int tipoRetencion = 0;

    /**
     * Setup steps run in a fixed order inside one try; any exception is printed and the window
     * stays as far as it got, for example without the stored data or without centering.
     */
    public IvaConsumidoresNuevoSimple(Frame parent, Connection conn, String IdUsuario, String IdEmpresa, String idIva,String GranC) {
        try {

        this.IdEmpresa = IdEmpresa;
        this.idIva = idIva;
        this.parent=(IvaConsumidores)parent;
        this.GranContribuyente = GranC;
        this.conn = conn;
        this.IdUsuario = IdUsuario;
        // Mask of two digits, slash, two digits, slash, four digits, shown with '_' in the empty
        // positions, matching the dd/MM/yyyy text that Guardar parses.
        MaskFormatter mfCC = new MaskFormatter("##/##/####");
        mfCC.setPlaceholderCharacter('_');

        // Must run before jbInit, because jbInit adds this.fechaDocumento to the panel and
        // registers its listener; replacing the field afterwards would leave the unmasked field on
        // screen.
        this.fechaDocumento = new JFormattedTextField(mfCC);           
        jbInit();
        
        // Branches must be in the combo before LoadTable, because LoadTable selects the stored
        // branch by name and a name not yet in the list is not selected.
        loadSucursales();
            if (!idIva.equals("0")) {
                LoadTable();
            }
        // Loaded after the form so a failure in the earlier steps skips it as well.
        cuentasIva = Gt.loadCuentasEmpresa(conn,this.IdEmpresa);
        Gt.centerFrame(this);
        this.setIconImage(GeneralTools.iconoAcowin);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen with absolute positions: the content pane has no layout manager and uses
     * setBounds for the three buttons and the two panels, while jPanel1 places each label and
     * field with fixed XYConstraints.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        setSize(new Dimension(592, 298));
        setTitle("Documento de Venta - "+FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(5, 5, 575, 185));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel3.setLayout(xYLayout3);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(jPanel3, null);
        
        jPanel1.add(jLabel13, new XYConstraints(288, 83, 100, 15));
        jPanel1.add(noDocumentoHasta, new XYConstraints(398, 78, 100, 20));
        jPanel1.add(jLabel6, new XYConstraints(293, 8, 115, 15));
        jPanel1.add(nombreTipoDocumento, new XYConstraints(398, 3, 165, 20));
        jPanel1.add(jLabel25, new XYConstraints(3, 8, 55, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(113, 3, 170, 20));
        jPanel1.add(fechaDocumento, new XYConstraints(113, 53, 100, 20));
        jPanel1.add(jLabel12, new XYConstraints(3, 133, 100, 15));
        jPanel1.add(noDeclaracionAduanera, new XYConstraints(113, 128, 100, 20));
        jPanel1.add(jLabel8, new XYConstraints(288, 108, 90, 15));
        jPanel1.add(noComprobante, new XYConstraints(398, 103, 100, 20));
        jPanel1.add(jButton1, new XYConstraints(543, 28, 20, 20));
        jPanel1.add(jLabel7, new XYConstraints(3, 108, 90, 15));
        jPanel1.add(porcentajeRetencion, new XYConstraints(113, 103, 100, 20));
        jPanel1.add(columnaIva, new XYConstraints(398, 53, 170, 20));
        jPanel1.add(jLabel24, new XYConstraints(288, 58, 100, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 33, 75, 15));
        jPanel1.add(nombreCliente, new XYConstraints(113, 28, 425, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 58, 115, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 83, 100, 15));
        jPanel1.add(noDocumentoDesde, new XYConstraints(113, 78, 100, 20));
        jPanel1.add(montoDocumento, new XYConstraints(398, 128, 100, 20));
        jPanel1.add(jLabel5, new XYConstraints(288, 133, 85, 15));
        jPanel1.add(montoIva, new XYConstraints(113, 153, 100, 20));
        jPanel1.add(jLabel9, new XYConstraints(3, 158, 30, 15));
        jPanel1.add(montoRetencion, new XYConstraints(398, 153, 100, 20));
        jPanel1.add(jLabel10, new XYConstraints(288, 158, 85, 15));
        this.getContentPane().add(jPanel1, null);
        // Not editable at start; porcentajeRetencion_focusLost still normalises its text whenever
        // it loses focus.
        porcentajeRetencion.setEditable(false);
        nombreCliente.setEditable(false);
        jLabel25.setText("Sucursal:");
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                nombreSucursal_keyReleased(e);
            }
        });
        fechaDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaDocumento.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                fechaDocumento_keyReleased(e);
            }
        });
        // Start values are "0.00" so the BigDecimal conversions in Guardar have a number to parse
        // even when the user never touches these fields.
        porcentajeRetencion.setText("0.00");
        porcentajeRetencion.addFocusListener(new java.awt.event.FocusAdapter() 
        {
            public void focusLost(FocusEvent e) 
            {
                porcentajeRetencion_focusLost(e);
            }
        });
        columnaIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        columnaIva.addKeyListener(new KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                columnaIva_keyReleased(e);
            }
        });
        
        jButton1.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                jButton1_actionPerformed(e);
            }
        });
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setText("No.Decl.Aduan.:");
        noDeclaracionAduanera.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noDeclaracionAduanera.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                noDeclaracionAduanera_keyReleased(e);
            }
        });
        montoIva.setHorizontalAlignment(SwingConstants.RIGHT);
        montoRetencion.setHorizontalAlignment(SwingConstants.RIGHT);
        montoDocumento.setHorizontalAlignment(SwingConstants.RIGHT);
        montoRetencion.setText("0.00");
        montoIva.setText("0.00");
        montoDocumento.setText("0.00");
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setText("Ret.:");
        montoRetencion.setEditable(false);
        montoRetencion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel9.setText("Iva:");
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoIva.setEditable(false);
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(200, 195, 380, 65));
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("No.Com.Ret.:");
        noComprobante.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noComprobante.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                noComprobante_keyReleased(e);
            }
        });
        jButton1.setText("jButton1");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Retencion(%):");
        porcentajeRetencion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Key releases in the percentage field go to NoCheque_keyReleased, whose body is empty, so
        // Enter there does not move focus.
        porcentajeRetencion.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                NoCheque_keyReleased(e);
            }
        });
        jLabel24.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel24.setText("Columna de Iva:");
        nombreCliente.addKeyListener(new java.awt.event.KeyAdapter() 
                {
                    public void keyReleased(KeyEvent e) 
                    {
                        NombreProveedor_keyReleased(e);
                    }
                });
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Total:");
        montoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoDocumento.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                montoDocumento_keyReleased(e);
            }
        });
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Cliente:");
        nombreCliente.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Documento:");
        jLabel4.setText("Desde:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noDocumentoDesde.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noDocumentoDesde.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                noDocumento_keyReleased(e);
            }
        });
        this.addWindowListener(new java.awt.event.WindowAdapter() 
        {
            public void windowClosing(WindowEvent e) 
            {
                this_windowClosing(e);
            }
        });
        noDocumentoHasta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noDocumentoHasta.addKeyListener(new java.awt.event.KeyAdapter() 
        {
            public void keyReleased(KeyEvent e) 
            {
                noDocumentoHasta_keyReleased(e);
            }
        });
        jLabel13.setText("Hasta:");
        jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Edit starts disabled and is enabled only after Guardar writes a row.
        jButton7.setEnabled(false);
        jButton7.setText("<html><center><font><u>E</u>ditar<br>(F5)</font></center></html>");
        jButton7.setMnemonic('E');
        jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setIcon(editar);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setBounds(new Rectangle(135, 195, 60, 65));
jButton7.addActionListener(new java.awt.event.ActionListener() 
{
    public void actionPerformed(ActionEvent e) 
    {
        jButton7_actionPerformed(e);
    }
});
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setIcon(guardar);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton4.setText("<html><center><font><u>G</u>uardar<br>(F2)</font></center></html>");
        jButton4.setMnemonic('G');
        jButton4.setMnemonic('G');
        jButton4.setBounds(new Rectangle(70, 195, 60, 65));
jButton4.addActionListener(new java.awt.event.ActionListener() 
{
    public void actionPerformed(ActionEvent e) 
    {
        jButton4_actionPerformed(e);
    }
});
        // The New button; mnemonic 'N' triggers it with Alt+N, just as 'G' triggers Guardar and
        // 'E' triggers Edit.
        jButton8.setText("<html><center><font><u>N</u>uevo<br>(F1)</font></center></html>");
        jButton8.setMnemonic('N');
        jButton8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setIcon(imprimir);
        jButton8.setBounds(new Rectangle(5, 195, 60, 65));
jButton8.addActionListener(new java.awt.event.ActionListener() 
{
    public void actionPerformed(ActionEvent e) 
    {
        jButton8_actionPerformed(e);
    }
});
        nombreTipoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreTipoDocumento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tipoDocumento_actionPerformed(e);
            }
        });
        nombreTipoDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                nombreTipoDocumento_keyReleased(e);
            }
        });
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Tipo Documento:");
        // The item order is the stored code: Guardar writes the selected index into columna and
        // LoadTable restores it with setSelectedIndex, so 0 is blank, 1 Exenta, 2 Gravada
        // Internas, 3 Gravada Exportacion and 4 Cuenta de Terceros; reordering or inserting items
        // changes the meaning of existing rows.
        columnaIva.addItem("");
        columnaIva.addItem("Exenta");
        columnaIva.addItem("Gravada Internas");
        columnaIva.addItem("Gravada Exportacion");
        columnaIva.addItem("Cuenta de Terceros");
        // Index 0 is written as id_tipo_documento 3 and index 1 as 15; LoadTable maps 3 back to
        // index 0 and any other value to index 1.
        nombreTipoDocumento.addItem("Factura Consumidor Final");
        nombreTipoDocumento.addItem("Devolucion");

            KeyboardFocusManager.getCurrentKeyboardFocusManager();

    }

    /**
     * Reads a stored document in two queries: first its detail lines into columns, then its header
     * into the form fields; the id is concatenated into both statements.
     */
    private void LoadTable()
    {
        try
        {
            // Detail lines come in CORRELATIVO order, so the five-entry groups in columns follow
            // that order.
            String sql = "select a.*  from aco_libros_iva_detalle a where a.id_iva = " + this.idIva + " "
                + "order by a.CORRELATIVO ASC";
            
            Statement stmt = this.conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            String idCuenta = "", concepto = "", Tipo = "";
            double debe = 0, haber = 0;
            int gastos = 0, desc = 30;
            
            while (rs.next()) 
            {
                idCuenta = rs.getString("id_cuenta");
                concepto = rs.getString("concepto");
                debe = rs.getDouble("MONTO");
                columns.add(idCuenta);
                columns.add(concepto);
                columns.add(rs.getString("Tipo"));
                // Both amount and tax are formatted with the "#.####" pattern before being stored
                // as text in columns.
                columns.add(Gt.FormatValueCustom("#.####", debe));
                columns.add(Gt.FormatValueCustom("#.####", rs.getDouble("impuesto")));
            }
            rs.close();
            stmt.close();
            
            // Inner joins with the account named by a_pagar_con, the branch and the client: the
            // header is shown only when all three matches exist, otherwise the loop body never
            // runs and the fields keep their defaults.
            sql = "select a.*,b.nombre_cuenta,c.nombre_sucursal,d.GRAN_CONTRIBUYENTE from aco_libros_iva a, aco_cuentas b,  "
                + "aco_sucursales c, aco_clientes d where a.a_pagar_con = b.id_cuenta and a.id_sucursal = c.id_sucursal AND a.ID_EMPRESA = b.ID_EMPRESA AND a.ID_PERSONA = d.ID_CLIENTE and a.id_iva = " + this.idIva;
            stmt = this.conn.createStatement();
            rs = stmt.executeQuery(sql);
            
            while (rs.next()) 
            {
                nombreCliente.setText(rs.getString("nombre"));
                fechaDocumento.setText(Gt.ConvertirFecha(rs.getString("fecha_documento"), "yyyy-MM-dd","dd/MM/yyyy"));
                // The stored integer is used directly as the combo index; a value outside 0 to 4
                // makes setSelectedIndex throw IllegalArgumentException, which jumps to the catch
                // and leaves the later fields unfilled.
                columnaIva.setSelectedIndex(rs.getInt("columna"));
                idProveedor.setText(rs.getString("id_persona"));
                noDocumentoDesde.setText(rs.getString("num_documento"));
                noDocumentoHasta.setText(rs.getString("num_documento_hasta"));
                clienteGranContribuyente.setText(rs.getString("gran_contribuyente"));
                noDeclaracionAduanera.setText(rs.getString("NUM_DECLARACION"));
                noComprobante.setText(rs.getString("num_retencion"));
                
                
                // Any commas the formatter emits are stripped so the text can be parsed again by
                // BigDecimal in Guardar; the same applies to the total and the retention amount
                // below.
                porcentajeRetencion.setText(Gt.FormatValue("#.##", rs.getDouble("PORCENTAJE_retencion")).replaceAll(",", ""));
                this.tipoRetencion = rs.getInt("tipo_retencion");
                
                montoDocumento.setText(Gt.FormatValue("#.##", rs.getDouble("monto")).replaceAll(",", ""));
                montoRetencion.setText(Gt.FormatValue("#.##", rs.getDouble("retencion")).replaceAll(",", ""));
                // Selected by name; the combo is not editable, so a branch name not among the
                // loaded active branches leaves the selection unchanged.
                nombreSucursal.setSelectedItem(rs.getString("nombre_sucursal"));
                // Type 3 selects the invoice entry and any other value, such as 15, selects the
                // return entry; a null type throws here and ends the load through the catch.
                if (rs.getString("id_tipo_documento").equals("3")) 
                {
                    nombreTipoDocumento.setSelectedIndex(0);
                } 
                else 
                {
                    nombreTipoDocumento.setSelectedIndex(1);
                }
            }
            rs.close();
            stmt.close();
            
        }
        catch (Exception e) 
        {
            System.out.println(e);
        }
    }
    /**
     * Opens the client search, passing idProveedor, nombreCliente and clienteGranContribuyente as
     * the fields it fills; the other new JTextFields receive values nothing here reads.
     */
    private void jButton1_actionPerformed(ActionEvent e) 
    {
        ListaClientes a = new ListaClientes(new Frame(), "", true, conn,idProveedor, nombreCliente, new JTextField(), new JTextField(), 
                new JTextField(), new JTextField(), new JTextField(), new JTextField(),this.IdEmpresa,clienteGranContribuyente, 
                new JTextField(),new JTextField());
        a.setVisible(true);
        // Sends focus to the date so the Enter chain continues after the client is chosen.
        fechaDocumento.grabFocus();
    }

    private void jButton2_actionPerformed(ActionEvent e) {
    }

    private void jTextField1_keyReleased(KeyEvent e) {
    }

    private void jTextField2_keyReleased(KeyEvent e) {
    }

    private void Estado_actionPerformed(ActionEvent e) {
    }

    private void jButton4_actionPerformed(ActionEvent e) 
    {
        Guardar();
    }
    /**
     * Validation steps run in order and the first failure shows a message and returns before any
     * database work; only when all pass does it choose insert or update by idIva, write one row
     * and switch the form to read-only.
     */
    public void Guardar(){
        String sql1 = "";

        // Checks length only, so a name of just spaces passes.
        if (nombreCliente.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el Nombre del cliente.", 1, "");
            return;
        }
        if (!Gt.esFechaValida(fechaDocumento.getText(),"dd/MM/YYYY")) {
            Ap.GetMessage("La fecha del documento no es valida.", 1, "");
            return;
        }
        if (noDocumentoDesde.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el No. del documento de Inicio.", 1, "");
            return;
        }
        if (noDocumentoHasta.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el No. del documento de Fin.", 1, "");
            return;
        }
        // Commas are removed before the check, so "1,250.00" is tested as "1250.00", the same text
        // that is later parsed for the monto parameter.
        if (!Gt.IsCurrencyByJava(montoDocumento.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El Monto del documento no es valido.", 1, "");
            return;
        }
        // Index 0 is the blank placeholder added by loadSucursales, so an index of 0 or less means
        // no branch is chosen.
        if (nombreSucursal.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar la Sucursal.", 1, "");
            return;
        }
        String Partida = "";

        System.out.println(sql1);
        // Kept so the catch can restore it: if the insert fails, idIva returns to "0" and the next
        // save tries an insert again instead of updating a row that does not exist.
        String idAnterior = this.idIva;
        try {
            PreparedStatement stmt = null;
            String sql = "";
            if (idIva.equals("0")) 
            {
                // From this point idIva holds the new key, so after a successful insert later
                // saves take the update path for the same row.
                this.idIva = this.LoadMaxId();
                // Parameters in order are 1 fecha_documento, 2 num_documento, 3
                // num_documento_hasta, 4 id_persona, 5 monto, 6 porcentaje_retencion, 7 retencion,
                // 8 num_retencion, 9 num_declaracion, 10 nombre and 11 fecha_contable.
                // detalle_factura is written as '', cantidad and precio_unitario as 0, id_persona
                // as 0 when no client was chosen and a_pagar_con as '0'. Adding a column means
                // renumbering the setters below.
                sql = "insert into aco_libros_iva(id_iva,id_empresa,id_sucursal,fecha_documento,num_documento,"
                      + "num_documento_hasta,id_tipo_documento,columna,id_persona,monto,PORCENTAJE_RETENCION,retencion,"
                      + "num_retencion,detalle_factura,num_declaracion,cantidad,precio_unitario,nombre,fecha_contable,a_pagar_con)"
                      + "values("
                      + this.idIva + ","
                      + this.IdEmpresa + ","
                      + this.idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + ","
                      + "?," +
                      "?," + "?," + // no documento desde hasta
                      (nombreTipoDocumento.getSelectedIndex()==0 ? "3" : "15") + "," + // tipo documento
                      "" + this.columnaIva.getSelectedIndex() + "," + // columna
                      "?," + // id persona
                      "(?)," + // monto
                      "?," + // porcentaje retencion
                      "?," + // retencion
                      "?," + "''," + "?," + "0,0,?,"
                      + "?,'0')";
                // Reorders the date from day/month/year text to year/month/day text before it is
                // bound; the same string fills fecha_documento and fecha_contable.
                String fecha = Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy",
                            "yyyy/MM/dd");
                stmt = this.conn.prepareStatement(sql);
                stmt.setString(1, fecha);
                stmt.setString(2, this.noDocumentoDesde.getText());
                stmt.setString(3, this.noDocumentoHasta.getText());
                // An empty client id is stored as "0", so an insert without a chosen client still
                // succeeds.
                stmt.setString(4, this.idProveedor.getText().trim().length() == 0 ? "0" : this.idProveedor.getText().trim());
                // Parsing happens after prepareStatement, so text that BigDecimal rejects throws
                // NumberFormatException, the catch restores idIva and the statement is never
                // executed.
                stmt.setBigDecimal(5, new BigDecimal(this.montoDocumento.getText().replaceAll(",", "").trim()));
                stmt.setBigDecimal(6, new BigDecimal(this.porcentajeRetencion.getText().replaceAll(",", "").trim()));
                stmt.setBigDecimal(7, new BigDecimal(this.montoRetencion.getText().replaceAll(",", "").trim()));
                stmt.setString(8, this.noComprobante.getText());
                stmt.setString(9, this.noDeclaracionAduanera.getText());
                stmt.setString(10, this.nombreCliente.getText());
                stmt.setString(11, fecha);
                
            } else {

                // This path writes id_persona from idProveedor as parameter 4.
                // The same converted date goes into both fecha_documento and FECHA_CONTABLE.
                sql = "update aco_libros_iva set "
                      + "fecha_documento = ?, "
                      + "num_documento = ?, "
                      + "num_documento_hasta = ?, "
                      + "id_SUCURSAL = " + this.idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + ", "
                      + "columna = " + "" + columnaIva.getSelectedIndex() + ", "
                      + "id_persona = ?, "
                      + "nombre = ?, "
                      + "a_pagar_con = '0', "
                      + "FECHA_CONTABLE = ?, "
                      + "id_tipo_documento = " + (nombreTipoDocumento.getSelectedIndex()==0 ? "3" : "15") + ", "
                      + "monto = ?, "
                      + "porcentaje_retencion = ?, "
                      + "retencion = ?, "
                      + "num_retencion = ?, "
                      + "num_Declaracion = ? "
                      + "where ID_IVA = " + this.idIva + " ";
                String fecha = Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy",
                            "yyyy/MM/dd");
                stmt = this.conn.prepareStatement(sql);
                stmt.setString(1, fecha);
                stmt.setString(2, this.noDocumentoDesde.getText());
                stmt.setString(3, this.noDocumentoHasta.getText());
                // Unlike the insert, an empty idProveedor is not replaced by "0": new
                // BigDecimal("") throws, the catch restores idIva and nothing is written.
                stmt.setBigDecimal(4, new BigDecimal(this.idProveedor.getText().trim()));
                stmt.setString(5, this.nombreCliente.getText());
                stmt.setString(6, fecha);
                stmt.setBigDecimal(7, new BigDecimal(this.montoDocumento.getText().replaceAll(",", "").trim()));
                stmt.setBigDecimal(8, new BigDecimal(this.porcentajeRetencion.getText().replaceAll(",", "").trim()));
                stmt.setBigDecimal(9, new BigDecimal(this.montoRetencion.getText().replaceAll(",", "").trim()));
                stmt.setString(10, this.noComprobante.getText());
                stmt.setString(11, this.noDeclaracionAduanera.getText());
            }
            // One statement, with no explicit commit here, so whether the row is persisted at once
            // depends on the connection's auto-commit setting.
            stmt.executeUpdate();
            stmt.close();

            // Reached only after a successful write: saving and client search are disabled, Edit
            // is enabled, and NoGuardado false lets the window close without asking.
            jButton4.setEnabled(false);
            jButton1.setEnabled(false);
            jButton7.setEnabled(true);
            NoGuardado = false;
            
            // Locks the input fields; the Edit handler unlocks them again.
            this.nombreCliente.setEditable(false);
            this.fechaDocumento.setEditable(false);
            this.noDocumentoDesde.setEditable(false);
            this.noDocumentoHasta.setEditable(false);
            this.montoDocumento.setEditable(false);
            this.noDeclaracionAduanera.setEditable(false);
            this.porcentajeRetencion.setEditable(false);
            this.noComprobante.setEditable(false);
            this.columnaIva.setEnabled(false);

            } catch (Exception e) {
            // Restores the id saved before the try, so a failure on the insert path leaves idIva
            // at "0".
            this.idIva = idAnterior;
            System.out.println(e);
        }
    }
    /**
     * Returns the next document key as text: one more than the highest id_iva across the whole
     * table, for example "42" when the highest stored id is 41.
     */
    private String LoadMaxId() {
        try {

            Statement stmt = this.conn.createStatement();
            String sql = "Select max(id_iva) + 1 as max from aco_libros_iva";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // max() over an empty table gives SQL NULL, which getString returns as null, so the
            // first document gets "1".
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    private void Comentario_keyReleased(KeyEvent e) {

    }

    /**
     * Asks for confirmation with message type 4, which here yields a boolean answer; on yes it
     * reopens the fields for change and sets NoGuardado so closing asks again.
     */
    private void jButton7_actionPerformed(ActionEvent e) {

        if (Ap.GetMessage("Esta seguro de editar este documento ?",
                          4,
                          "")) {
            // nombreCliente stays read-only; the client is changed through the search button
            // enabled below.
            nombreSucursal.setEnabled(true);
            nombreTipoDocumento.setEnabled(true);
            fechaDocumento.setEditable(true);
            noDocumentoDesde.setEditable(true);
            noDocumentoHasta.setEditable(true);
            columnaIva.setEnabled(true);
            noComprobante.setEditable(true);
            noDeclaracionAduanera.setEditable(true);
            montoDocumento.setEditable(true);
            
            // Mirror of the end of Guardar: saving and client search come back, Edit goes away
            // until the next save.
            jButton4.setEnabled(true);
            jButton1.setEnabled(true);
            jButton7.setEnabled(false);
            NoGuardado = true;
            nombreSucursal.grabFocus();
        }
    }

    /**
     * Runs inside JFrame's window-closing processing, which applies the default close operation
     * after notifying listeners, so the value set here decides whether this close attempt disposes
     * the window or is ignored.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            // While NoGuardado is true the user must confirm losing changes; answering no sets
            // DO_NOTHING_ON_CLOSE and the window stays open.
            if (NoGuardado) {
                if (Ap.GetMessage("Aun no ha guardado los cambios realizados a este documento, Desea salir sin guardar los cambios ?",
                                  4, "Mensaje de Sistema"))
                {
                    // The close operation is set before the parent reload, so an exception thrown
                    // by parent.LoadTable is caught below while the window still closes.
                    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

                    this.parent.LoadTable();

                } else {
                    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                // Already saved: the window closes without asking and the parent list is reloaded
                // to show the saved row.
                this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

                this.parent.LoadTable();

            }
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    private void cuentaBanco_actionPerformed(ActionEvent e) {

    }

    private void NombreProveedor_keyReleased(KeyEvent e) {
       
    }

    private void NoCheque_keyReleased(KeyEvent e) {
    }

    /**
     * Normalises the retention percentage on focus loss: empty text becomes "0.00", text that
     * fails Gt.IsCurrencyByJava shows a message and is reset to "0.00", and valid text is
     * reformatted with the "#.##" pattern after removing commas.
     */
    private void porcentajeRetencion_focusLost(FocusEvent e) {
            if (porcentajeRetencion.getText().length() == 0)
            {
                porcentajeRetencion.setText("0.00");
            }
            // Runs after the empty check, so a field cleared by the user never reaches this
            // message.
            if (!Gt.IsCurrencyByJava(porcentajeRetencion.getText())) 
            {
                Ap.GetMessage("El porcentaje de la retencion no es valido",
                    1, "");
                porcentajeRetencion.setText("0.00");
                return;
            }
            if (porcentajeRetencion.getText().length() > 0) 
            {
                porcentajeRetencion.setText(Gt.FormatValue("#.##",
                        Double.
                        parseDouble(porcentajeRetencion.
                                    getText().
                                    replaceAll(",", ""))));
            }
    }
    /**
     * Fills the branch combo and idSucursal in step, both starting with a blank entry at index 0
     * so the two stay index-aligned.
     */
    private void loadSucursales(){
        this.idSucursal.add("");
        this.nombreSucursal.addItem("");
        try{
            Statement stmt = this.conn.createStatement();
            // Only branches of this company whose ACTIVO value is 'A' are offered.
            String sql = "SELECT * FROM aco_sucursales wHERE id_empresa = " + this.IdEmpresa + " and ACTIVO = 'A'";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()){
            this.idSucursal.add(rs.getString("id_sucursal"));
                this.nombreSucursal.addItem(rs.getString("nombre_sucursal"));
            }
            rs.close();
            stmt.close();

            // Size 2 means the placeholder plus exactly one branch, which is then selected so the
            // user need not pick it.
            if(idSucursal.size() == 2){
                this.nombreSucursal.setSelectedIndex(1);
            }
            

        }
        catch(SQLException e){
            // On a query error only the placeholder remains, so Guardar refuses every save with
            // the branch message.
            System.out.println(e);
        }

    }

    private void tipoDocumento_actionPerformed(ActionEvent e) {
        
    }

    /**
     * Starts a new document after clearing the form; when Guardar is already disabled the current
     * document has been saved and no confirmation is asked, otherwise the user must confirm
     * discarding the unsaved input.
     */
    private void jButton8_actionPerformed(ActionEvent e) 
    {
        if (!this.jButton4.isEnabled() ||  
              Ap.GetMessage("Esta seguro de generar un documento nuevo ?",
                          4,
                          "")) 
        {
            // a new document must be inserted, not update the previous one
            this.idIva = "0";
            // Index 0 selects the blank branch and the invoice type; an invalid branch is then
            // rejected by Guardar until one is chosen.
            nombreSucursal.setSelectedIndex(0);
              nombreSucursal.setEnabled(true);
            nombreTipoDocumento.setSelectedIndex(0);
            nombreTipoDocumento.setEnabled(true);

              fechaDocumento.setText("");
              fechaDocumento.setEditable(true);
              this.noDocumentoDesde.setText("");
              this.noDocumentoHasta.setText("");
            noDocumentoDesde.setEditable(true);
            noDocumentoHasta.setEditable(true);
            this.columnaIva.setSelectedIndex(0);
            this.columnaIva.setEnabled(true);
            this.porcentajeRetencion.setText("0.00");
            this.noComprobante.setText("");
              noComprobante.setEditable(true);
            this.nombreCliente.setText("");
            this.idProveedor.setText("");
            this.noDeclaracionAduanera.setText("");
            this.noDeclaracionAduanera.setEditable(true);
            this.montoDocumento.setText("0.00");
            this.montoDocumento.setEditable(true);
            this.montoRetencion.setText("0.00");
            
            
            // Drops the detail lines loaded for the previous document so they are not kept with
            // the new one.
            columns.removeAllElements();
            
            // Same button state as before a first save: Guardar and client search enabled, Edit
            // disabled.
            jButton4.setEnabled(true);
            jButton1.setEnabled(true);
            jButton7.setEnabled(false);
            NoGuardado = true;
            nombreSucursal.grabFocus();
        }
    }

    private void nombreSucursal_keyReleased(KeyEvent e) {
        // Enter moves through the form in this order: branch, document type,
        // client search, date, IVA column, from, to, receipt number, customs declaration, amount.
        // Enter on the amount saves.
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            nombreTipoDocumento.grabFocus();
        }
    }

    private void nombreTipoDocumento_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // doClick opens the client search as if clicked; that handler then sends focus to the
            // date, continuing the chain.
            jButton1.doClick();
        }
    }

    /**
     * After the date the chain goes to the IVA column and then to the from number, not to the from
     * number directly.
     */
    private void fechaDocumento_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            columnaIva.grabFocus();
        }
    }

    private void noDocumento_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            this.noDocumentoHasta.grabFocus();
        }
    }

    private void noComprobante_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            this.noDeclaracionAduanera.grabFocus();
        }
    }

    private void columnaIva_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            this.noDocumentoDesde.grabFocus();
        }
    }

    private void noDeclaracionAduanera_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            this.montoDocumento.grabFocus();
        }
    }

    /**
     * Continues the chain to the retention receipt number.
     */
    private void noDocumentoHasta_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            this.noComprobante.grabFocus();
        }
    }

    /**
     * Last link of the Enter chain; it triggers Guardar through the button.
     */
    private void montoDocumento_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // doClick does not fire the action when the button is disabled, so Enter on the amount
            // after a save does not write the row again.
            this.jButton4.doClick();
        }
    }
}
