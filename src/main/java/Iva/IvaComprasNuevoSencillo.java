/*
 * A Swing window for entering or editing one purchase document stored in aco_libros_iva. The
 * constructor builds the form, fills the document-type, income-code and branch combos, and loads
 * an existing row through LoadTable. Enter moves the cursor from field to field, and each amount
 * keystroke runs calcularMonto, which derives IVA, retention, subtotal and total. Choosing a
 * provider runs calcularRetencion, which sets the retention sign and rate. Guardar validates,
 * inserts or updates the row, then disposes the window and opens a blank one; closing the window
 * refreshes the parent IvaCompras list.
 */
package Iva;

import EllaVex.beanTiposDocumentos;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Documentos.ListaProveedores;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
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
import javax.swing.border.EtchedBorder;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Each instance handles one document; idIva tells Guardar whether to insert a new row (empty) or
 * update the row that was loaded.
 */
public class IvaComprasNuevoSencillo extends JFrame
{

    /**
     * idIva "0" skips loading; any other value, including the empty string used for a new
     * document, goes through LoadTable. granC is the company's large-taxpayer flag, which
     * calcularRetencion compares with "Si".
     */
    public IvaComprasNuevoSencillo(IvaCompras parent, boolean centerFrame, Connection conn, String IdUsuario, String IdEmpresa, String idIva, String granC)
    {
        try
        {
            this.parent = parent;
            this.IdEmpresa = IdEmpresa;
            this.idIva = idIva;
            this.conn = conn;
            GranContribuyente = granC;
            this.IdUsuario = IdUsuario;
            // The three date fields are built here, replacing the instances from their field
            // initializers, before jbInit adds them to the panel and attaches listeners. If they
            // were built after jbInit, the panel would keep showing the old instances. The
            // ##/##/#### mask with '_' placeholders matches the dd/MM/yyyy pattern used by
            // validation and conversion.
            MaskFormatter mfCC = new MaskFormatter("##/##/####");
            mfCC.setPlaceholderCharacter('_');

            fechaDocumento = new JFormattedTextField(mfCC);
            fechaContable = new JFormattedTextField(mfCC);
            fechaIva = new JFormattedTextField(mfCC);
            // jbInit must run first: it registers the combo listeners, and LoadTable needs the
            // combos filled so it can select the stored type, code and branch.
            jbInit();
            Gt.loadTiposDocumentosParaCompras(conn, idTipoDocumento);
            Gt.loadCodigosIngreso(conn, idCodigoIngreso, "- Elija -");
            // Branches are loaded before LoadTable because LoadTable selects the branch by its
            // name.
            loadSucursales();
            if (!idIva.equals("0"))
                LoadTable();
            cuentasIva = Gt.loadCuentasEmpresa(conn,this.IdEmpresa);
            
            if (centerFrame)
                Gt.centerFrame(this);
            
            // For companies that are not fuel companies the FOVIAL and COTRANS inputs are hidden.
            // They keep their 0.00 text unless LoadTable filled them, and calcularMonto still adds
            // them. montoExento's Enter handler checks fovial.isVisible() to skip past them.
            if(!Gt.esEmpresaCombustible(conn, IdEmpresa))
            {
                lblFovia.setVisible(false);
                lblCotrans.setVisible(false);
                fovial.setVisible(false);
                cotrans.setVisible(false);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the form with absolute positions: a null layout on the content pane with setBounds
     * for the two panels and two buttons, and XYLayout inside the panels, where XYConstraints give
     * x, y, width and height. Rows in jPanel1 sit 25 pixels apart. It also wires each field's
     * listener to its handler method.
     */
    private void jbInit() throws Exception
    {
        getContentPane().setLayout(null);
        setSize(new Dimension(593, 586));
        setTitle("Documento de Compra - " + FrameMain.nombreEmpresa.getText());
        setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(5, 5, 575, 465));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel2.setBounds(new Rectangle(135, 475, 445, 70));
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setLayout(xYLayout2);
        getContentPane().add(jPanel2, null);
        getContentPane().add(jPanel1, null);
        getContentPane().add(jButton4, null);
        getContentPane().add(jButton7, null);
        // Placement order inside jPanel1 only affects tab order and stacking, not position, since
        // every component gets explicit XY constraints.
        jPanel1.add(jLabel27, new XYConstraints(3, 233, 115, 15));
        jPanel1.add(idCodigoIngreso, new XYConstraints(113, 228, 450, 20));
        jPanel1.add(jLabel28, new XYConstraints(3, 258, 90, 15));
        jPanel1.add(montoSujeto, new XYConstraints(113, 253, 100, 20));
        jPanel1.add(icvNoSerie, new XYConstraints(113, 178, 170, 20));
        jPanel1.add(jLabel17, new XYConstraints(3, 183, 100, 15));
        jPanel1.add(jLabel18, new XYConstraints(3, 208, 100, 15));
        jPanel1.add(icvNoResolucion, new XYConstraints(113, 203, 170, 20));
        
        jPanel1.add(lblFovia, new XYConstraints(223, 283, 105, 15));
        jPanel1.add(fovial, new XYConstraints(293, 278, 100, 20));
        jPanel1.add(cotrans, new XYConstraints(293, 303, 100, 20));
        jPanel1.add(lblCotrans, new XYConstraints(223, 308, 85, 15));
        jPanel1.add(jLabel16, new XYConstraints(293, 58, 115, 15));
        jPanel1.add(fechaIva, new XYConstraints(403, 53, 100, 20));
        jPanel1.add(jLabel15, new XYConstraints(3, 408, 105, 15));
        jPanel1.add(montoRetencion2, new XYConstraints(113, 403, 100, 20));
        jPanel1.add(fechaContable, new XYConstraints(113, 53, 100, 20));
        jPanel1.add(jLabel6, new XYConstraints(3, 58, 115, 15));
        jPanel1.add(jLabel14, new XYConstraints(3, 433, 105, 15));
        jPanel1.add(montoAPagar, new XYConstraints(113, 428, 100, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 8, 115, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(113, 3, 170, 20));
        jPanel1.add(noRegistro, new XYConstraints(113, 103, 100, 20));
        jPanel1.add(idTipoDocumento, new XYConstraints(403, 3, 160, 20));
        jPanel1.add(jLabel26, new XYConstraints(293, 8, 105, 15));
        jPanel1.add(fechaDocumento, new XYConstraints(113, 28, 100, 20));
        jPanel1.add(jLabel12, new XYConstraints(3, 158, 100, 15));
        jPanel1.add(noDeclaracionAduanera, new XYConstraints(113, 153, 450, 20));
        jPanel1.add(jLabel8, new XYConstraints(303, 133, 90, 15));
        jPanel1.add(noComprobante, new XYConstraints(403, 128, 160, 20));
        jPanel1.add(jButton1, new XYConstraints(543, 103, 20, 20));
        jPanel1.add(jLabel7, new XYConstraints(3, 133, 90, 15));
        jPanel1.add(porcentajeRetencion, new XYConstraints(113, 128, 100, 20));
        jPanel1.add(columnaIva, new XYConstraints(403, 78, 160, 20));
        jPanel1.add(jLabel24, new XYConstraints(293, 83, 100, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 108, 75, 15));
        jPanel1.add(nombreProveedor, new XYConstraints(218, 103, 320, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 33, 115, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 83, 100, 15));
        jPanel1.add(noDocumento, new XYConstraints(113, 78, 100, 20));
        jPanel1.add(montoGravado, new XYConstraints(113, 278, 100, 20));
        jPanel1.add(jLabel11, new XYConstraints(3, 283, 105, 15));
        jPanel1.add(montoExento, new XYConstraints(113, 303, 100, 20));
        jPanel1.add(jLabel13, new XYConstraints(3, 308, 85, 15));
        jPanel1.add(montoIva, new XYConstraints(113, 328, 100, 20));
        jPanel1.add(jLabel9, new XYConstraints(3, 333, 30, 15));
        jPanel1.add(montoRetencion, new XYConstraints(113, 378, 100, 20));
        jPanel1.add(jLabel10, new XYConstraints(3, 383, 105, 15));
        jPanel1.add(montoDocumento, new XYConstraints(113, 353, 100, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 358, 85, 15));
        jLabel13.setText("Exento:");
        jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoExento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoExento.setText("0.00");
        montoExento.setHorizontalAlignment(SwingConstants.RIGHT);
        // Amount fields recalculate on every key release rather than on focus loss, so the totals
        // follow each keystroke.
        montoExento.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                montoExento_keyReleased(e);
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
        porcentajeRetencion.setText("0.00");
        // porcentajeRetencion has a focus listener that validates and reformats the text, and a
        // key listener that recalculates while the user types.
        porcentajeRetencion.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(FocusEvent e)
            {
                porcentajeRetencion_focusLost(e);
            }
        });
        columnaIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        columnaIva.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                columnaIva_keyReleased(e);
            }
        });
        // This listener is registered before the items are added at the end of jbInit. The first
        // addItem selects the blank entry and fires it, which runs the index-0 branch: amount
        // fields set to 0.00, gravado and exento editable, the 2% retention locked.
        columnaIva.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                columnaIva_actionPerformed(e);
            }
        });
        // The list button is the only way, besides the credit-fiscal lookup, to fill idProveedor,
        // nombreProveedor and proveedorGranC.
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setText("No.Decl.Aduan.:");
        noDeclaracionAduanera.setFont(new java.awt.Font("Tahoma",
                                                        java.awt.Font.PLAIN,
                                                        13));
        noDeclaracionAduanera.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                noDeclaracionAduanera_keyReleased(e);
            }
        });
        // The provider name is read-only here because it comes from the list or the lookup. Only
        // the Editar handler makes it editable.
        nombreProveedor.setEditable(false);
        montoIva.setHorizontalAlignment(SwingConstants.RIGHT);
        montoRetencion.setHorizontalAlignment(SwingConstants.RIGHT);
        montoDocumento.setHorizontalAlignment(SwingConstants.RIGHT);
        montoRetencion.setText("0.00");
        montoIva.setText("0.00");
        montoDocumento.setText("0.00");
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setText("Ret.:");
        montoRetencion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoRetencion.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                montoRetencion_keyReleased(e);
            }
        });
        jLabel9.setText("Iva:");
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // montoIva, montoDocumento and montoAPagar are written only by calcularMonto, so they are
        // not editable by hand.
        montoIva.setEditable(false);
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("No.Com.Ret.:");
        noComprobante.setFont(new java.awt.Font("Tahoma",
                                                 java.awt.Font.PLAIN,
                                                 13));
        noComprobante.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                noComprobante_keyReleased(e);
            }
        });
        jButton1.setText("jButton1");
        jLabel7.setFont(new java.awt.Font("Tahoma",
                                                   java.awt.Font.PLAIN,
                                                   13));
        jLabel7.setText("Retencion(%):");
        porcentajeRetencion.setFont(new java.awt.Font("Tahoma",
                                                        java.awt.Font.PLAIN,
                                                        13));
        porcentajeRetencion.setHorizontalAlignment(SwingConstants.RIGHT);
        porcentajeRetencion.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                porcentajeRetencion_keyReleased(e);
            }
        });
        jLabel24.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel24.setText("Columna de Iva:");
        montoDocumento.setEditable(false);
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Sub Total:");
        montoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Editar stays disabled until a save succeeds.
        jButton7.setEnabled(false);
        jButton7.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButton7_actionPerformed(e);
            }
        });
        jButton7.setText("Editar");
        jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setIcon(editar);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setBounds(new Rectangle(70, 475, 60, 70));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Proveedor:");
        nombreProveedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Documento:");
        jLabel4.setText("No.Documento:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noDocumento.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                noDocumento_keyReleased(e);
            }
        });
        // Closing goes through this_windowClosing, which picks the close operation for this event.
        this.addWindowListener(new java.awt.event.WindowAdapter()
        {

            public void windowClosing(WindowEvent e)
            {
                this_windowClosing(e);
            }
        });
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setIcon(guardar);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton4.setText("Guardar");
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel26.setText("Documento:");
        idTipoDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Enter on the document-type combo moves to the document date; the action listener below
        // reacts to the selection itself.
        idTipoDocumento.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                tipoDocumento_keyReleased(e);
            }
        });
        idTipoDocumento.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                idTipoDocumento_actionPerformed(e);
            }
        });
        montoGravado.setHorizontalAlignment(SwingConstants.RIGHT);
        montoGravado.setText("0.00");
        montoGravado.setFont(new java.awt.Font("Tahoma",
                                                          java.awt.Font.PLAIN,
                                                          13));
        montoGravado.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                montoGravado_keyReleased(e);
            }
        });
        jLabel11.setText("Gravado:");
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noRegistro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noRegistro.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                noRegistro_keyReleased(e);
            }
        });
        nombreSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                nombreSucursal_keyReleased(e);
            }
        });
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("Nombre Sucursal:");
        montoAPagar.setHorizontalAlignment(SwingConstants.RIGHT);
        montoAPagar.setText("0.00");
        montoAPagar.setEditable(false);
        montoAPagar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel14.setText("Total a Pagar:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Fecha Contable:");
        fechaContable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaContable.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                fechaContable_keyReleased(e);
            }
        });
        montoRetencion2.setHorizontalAlignment(SwingConstants.RIGHT);
        montoRetencion2.setText("0.00");
        // The 2% retention field is read-only by default. columnaIva_actionPerformed makes it
        // editable only for column 7.
        montoRetencion2.setEditable(false);
        montoRetencion2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoRetencion2.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                montoRetencion2_keyReleased(e);
            }
        });
        jLabel15.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel15.setText("Retencion (2%):");
        fechaIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaIva.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                fechaIva_keyReleased(e);
            }
        });
        jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel16.setText("Fecha Iva:");
        lblCotrans.setText("COTRANS:");
        lblCotrans.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        cotrans.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        cotrans.setText("0.00");
        cotrans.setHorizontalAlignment(SwingConstants.RIGHT);
        cotrans.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                cotrans_keyReleased(e);
            }
        });
        fovial.setHorizontalAlignment(SwingConstants.RIGHT);
        fovial.setText("0.00");
        fovial.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fovial.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                fovial_keyReleased(e);
            }
        });
        fovial.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusGained(FocusEvent e)
            {
                fovial_focusGained(e);
            }
        });
        lblFovia.setText("FOVIAL:");
        lblFovia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        icvNoResolucion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Both ICV fields reuse noDeclaracionAduanera_keyReleased, so Enter in either jumps to
        // montoGravado.
        icvNoResolucion.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                noDeclaracionAduanera_keyReleased(e);
            }
        });
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel18.setText("ICV No. Resoluc.:");
        jLabel17.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel17.setText("ICV No. Serie:");
        icvNoSerie.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        icvNoSerie.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                noDeclaracionAduanera_keyReleased(e);
            }
        });
        montoSujeto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        montoSujeto.setEditable(false);
        jLabel28.setText("Monto Sujeto:");
        jLabel28.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The income code and monto sujeto only display stored values: the combo is disabled, the
        // field is read-only, and Guardar writes neither.
        idCodigoIngreso.setEnabled(false);
        jLabel27.setText("Codigo Ingreso:");
        jLabel27.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Item positions double as the stored columna number. Guardar writes getSelectedIndex and
        // LoadTable selects by it, so inserting or reordering items changes the meaning of saved
        // rows. Index 0 is the blank entry that Guardar rejects, and
        // idTipoDocumento_actionPerformed and columnaIva_actionPerformed refer to indexes 6 and 7.
        columnaIva.addItem("");
        columnaIva.addItem("Exenta Interna");
        columnaIva.addItem("Exenta Importacion");
        columnaIva.addItem("Gravada Interna");
        columnaIva.addItem("Gravada Importacion");
        columnaIva.addItem("Gravada Exportacion");
        columnaIva.addItem("Sujetos Excluidos");
        columnaIva.addItem("Comprob. Liquidacion");
        // Gt.Underline replaces the plain "Guardar" text set earlier, and the G mnemonic triggers
        // the same save handler.
        jButton4.setText(Gt.Underline("Guardar",1));
        jButton4.setMnemonic('G');
        jButton4.setBounds(new Rectangle(5, 475, 60, 70));
        jButton4.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButton4_actionPerformed(e);
            }
        });
    }
        

    /**
     * Reads row idIva and fills every field, converting stored yyyy-MM-dd dates to dd/MM/yyyy and
     * formatting amounts with #.##. If several rows matched, the last one's values would remain.
     * The loop ends with calcularMonto(true), which rebuilds IVA, subtotal and total from the
     * loaded amounts.
     */
    private void LoadTable()
    {
        try
        {
            String sql = "";
            // A row loads when its branch and provider rows exist; the account of a_pagar_con,
            // which Guardar writes as '0', is optional.
            sql = "select a.*,b.nombre_cuenta,c.nombre_sucursal,d.GRAN_CONTRIBUYENTE,d.CREDITO_FISCAL"
                    + " from aco_libros_iva a left join aco_cuentas b on a.a_pagar_con = b.id_cuenta AND a.ID_EMPRESA = b.ID_EMPRESA, aco_sucursales c, aco_proveedores d "
                    + "where a.id_sucursal = c.id_sucursal and a.ID_PERSONA = d.ID_PROVEEDOR AND a.id_iva = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idIva);
            ResultSet rs = stmt.executeQuery();
            while (rs.next())
            {
                // Selecting the type fires idTipoDocumento_actionPerformed, which may force column
                // 6 or 7 and disable the column combo. The stored column set a few lines below
                // then overrides the index.
                idTipoDocumento.setSelectedItem(new beanTiposDocumentos(rs.getString("id_tipo_documento")));
                nombreProveedor.setText(rs.getString("nombre"));

                // noRegistro shows the provider's credit_fiscal from aco_proveedores, not a column
                // of the IVA row.
                noRegistro.setText(rs.getString("credito_fiscal"));
                fechaContable.setText(Gt.ConvertirFecha(rs.getString("fecha_contable"),
                                                         "yyyy-MM-dd",
                                                         "dd/MM/yyyy"));
                fechaIva.setText(Gt.ConvertirFecha(rs.getString("fecha_iva"),
                                                         "yyyy-MM-dd",
                                                         "dd/MM/yyyy"));

                fechaDocumento.setText(Gt.ConvertirFecha(rs.getString("fecha_documento"),
                                                         "yyyy-MM-dd",
                                                         "dd/MM/yyyy"));
                // This must run before the amounts are written. setSelectedIndex fires
                // columnaIva's action listener, and columnaIva_actionPerformed resets
                // montoGravado, montoExento and montoRetencion2 to 0.00.
                columnaIva.setSelectedIndex(rs.getInt("columna"));
                idProveedor.setText(rs.getString("id_persona"));
                // The stored retention sign is used as it is. calcularRetencion is not called
                // here, so the retention labels keep the texts set in jbInit.
                tipoRetencion = rs.getInt("tipo_retencion");

                icvNoSerie.setText(rs.getString("ICV_SERIE"));
                icvNoResolucion.setText(rs.getString("ICV_RESOLUCION"));
                montoRetencion2.setText(Gt.FormatValue("#.##", rs.getDouble("retencion_comprobante_liquidacion")
                        ).replaceAll(",", ""));
                noDocumento.setText(rs.getString("num_documento"));
                idCuentaPagar.setText(rs.getString("a_pagar_con"));
                noDeclaracionAduanera.setText(rs.getString("NUM_DECLARACION"));
                noComprobante.setText(rs.getString("num_retencion"));
                proveedorGranC.setText(rs.getString("gran_contribuyente"));
                porcentajeRetencion.setText(Gt.FormatValue("#.##", rs.
                        getDouble("PORCENTAJE_retencion")).
                                   replaceAll(",", ""));
                montoDocumento.setText(Gt.FormatValue("#.##", rs.getDouble("monto")
                    ).replaceAll(",", ""));
                montoExento.setText(Gt.FormatValue("#.##", rs.getDouble("monto_exento")
                    ).replaceAll(",", ""));
                // Gravado is not stored; it is derived back from the subtotal and the IVA rate
                // saved with the row. Example: monto 113.00, monto_exento 0.00 and iva 0.13 give
                // (113.00 - 0.00) / 1.13 = 100.00.
                montoGravado.setText(Gt.FormatValue("#.##", (rs.getDouble("monto") - rs.getDouble("monto_exento")) / (1+rs.getDouble("iva"))));
                fovial.setText(Gt.FormatValue("#.##", rs.getDouble("fovial"))
                    .replaceAll(",", ""));
                cotrans.setText(Gt.FormatValue("#.##", rs.getDouble("cotrans"))
                    .replaceAll(",", ""));


                // The branch is matched by name in a combo that holds only active branches. A name
                // that is not there leaves the current selection, because Swing ignores a missing
                // item on a non-editable combo.
                nombreSucursal.setSelectedItem(rs.getString("nombre_sucursal"));

                // This is the stored retention amount. calcularMonto(true) below keeps it instead
                // of recomputing it from the percentage.
                montoRetencion.setText(Gt.FormatValue("#.##", rs.
                                                      getDouble("retencion")));
                
                // Null codes and null subject amounts are skipped, so those widgets keep what the
                // constructor put in them.
                if (rs.getString("id_codigo_ingreso") != null)
                    idCodigoIngreso.setSelectedItem(new beansGenericoString(rs.getString("id_codigo_ingreso"),""));
                if (rs.getString("monto_sujeto") != null)
                    montoSujeto.setText(Gt.FormatValue("#.##", rs.getDouble("monto_sujeto"))); 
                calcularMonto(true);
            }
            rs.close();
            stmt.close();
        } catch (Exception e)
        {
            System.out.println(e);
        }
    }

    /**
     * Opens the provider list, passing idProveedor, nombreProveedor and proveedorGranC for it to
     * fill. The list is built with the true flag. calcularRetencion then sets the sign and rate
     * from proveedorGranC, and calcularMonto(false) recomputes the retention amount at that rate
     * before focus moves to the retention voucher number.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
        ListaProveedores lista = new ListaProveedores(new Frame(), "", true, conn, idProveedor, nombreProveedor,
                new JTextField(), new JTextField(), new JTextField(), new JTextField(), new JTextField(),
                new JTextField(), IdEmpresa, proveedorGranC, new JTextField());
        lista.setVisible(true);
        calcularRetencion();
        calcularMonto(false);
        noComprobante.grabFocus();
    }

    /**
     * Fills the parameters of the ChequeCuscaIva report (provider name, idCheque, company, date
     * parts, and the subtotal both in words and as text) and runs it through ReportManager. Errors
     * are printed only.
     */
    private void jButton5_actionPerformed(ActionEvent e)
    {
        try
        {
            Map<String, Object> map = new HashMap<>();
            map.put("NombreProveedor", nombreProveedor.getText());
            map.put("IdOperacion", idCheque);
            map.put("IdEmpresa", IdEmpresa);
            map.put("Dia", fechaDocumento.getText().substring(8, 10));
            map.put("Mes", Gt.ConvertirMesATextoCompleto(fechaDocumento.getText()));
            map.put("Ano", fechaDocumento.getText().substring(0, 4));
            map.put("CantidadLetras", Gt.ConvertirNumerosATexto(montoDocumento.getText().replaceAll(",", "")));
            map.put("Total", montoDocumento.getText());
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("ChequeCuscaIva", "VistaDialog", map, conn, 2);
        } catch (Exception e1)
        {
            System.out.println(e1);
        }
    }

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    /**
     * A single connection is used by every query in this window. It is passed in by the caller and
     * never closed here.
     */
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private String ServicioSeleccionado = "";
    /**
     * Helper used for formatting, date checks and conversion, currency checks, the IVA rate
     * (Gt.IVA) and the lookups that fill the combos.
     */
    private GeneralTools Gt = new GeneralTools();
    private String IdUsuario = "";
    int Linea = 1;
    private String TipoDescuento = "";
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/edit.png"));
    Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
    Icon descuadre = new ImageIcon(getClass().getResource(
            "Imagenes/led_red.png"));
    Icon add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon delete = new ImageIcon(getClass().getResource(
            "Imagenes/row_delete.png"));
    private ListSelectionModel lsm = null;
    private String IdEmpresa = "";
    private boolean es_nueva = true;
    private JTextField NombreCuenta = new JTextField();
    private String IdPartida = ""; //id de la partida
    private String IdTipo = "";
    private JButton jButton4 = new JButton();
    private Vector<String> VTipoPartida = new Vector<>();
    private String Descuadre = "";
    private String NombreEmpresa = "";
    private String GranContribuyente = "";
    /**
     * Stays true until a save succeeds and is set back by Editar. this_windowClosing asks for
     * confirmation only while it is true.
     */
    private boolean NoGuardado = true;
    private Vector<String> idCuentasIva = new Vector<>();
    private Vector<String> idCuentasBanco = new Vector<>();
    private JTextField noDocumento = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JTextField nombreProveedor = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private Vector<String> vectorCuentaBanco = new Vector<>();
    /**
     * An empty string marks a new document. Guardar takes this as the signal to insert, assigns
     * LoadMaxId's result, and restores the previous value if the statement fails.
     */
    private String idIva = "";
    private boolean inicio = false;
    private JButton jButton7 = new JButton();
    private JTextField montoDocumento = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private Vector<String> idTipoAsiento = new Vector<>();
    private JLabel jLabel24 = new JLabel();
    private JComboBox columnaIva = new JComboBox();
    private JTextField porcentajeRetencion = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JButton jButton1 = new JButton();
    private JTextField noComprobante = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField montoIva = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JTextField montoRetencion = new JTextField();
    private JLabel jLabel10 = new JLabel();
    private JTextField noDeclaracionAduanera = new JTextField();
    private JLabel jLabel12 = new JLabel();
    /**
     * Holds a_pagar_con as loaded; it is not on the form, and Guardar always writes '0' to that
     * column.
     */
    private JTextField idCuentaPagar = new JTextField();
    /**
     * Holds the provider id, written as id_persona. It is not placed on the form and is filled by
     * the list, the credit-fiscal lookup or LoadTable.
     */
    private JTextField idProveedor = new JTextField();
    private JTextField ivaNoCheque = new JTextField();
    private JFormattedTextField ivaFechaCheque = new JFormattedTextField();
    private String[] cuentasIva = new String[4];    
    private JFormattedTextField fechaDocumento = new JFormattedTextField();
    private String idCheque = "";
    /**
     * Runs parallel to nombreSucursal: index 0 is the "" placeholder next to "-- Elija una
     * Sucursal --", so idSucursal.elementAt(nombreSucursal.getSelectedIndex()) gives the selected
     * branch id.
     */
    private Vector<String> idSucursal = new Vector<>();
    private JTextField montoExento = new JTextField();
    private JLabel jLabel13 = new JLabel();
    /**
     * Holds the provider's gran_contribuyente flag; it is not on the form. calcularRetencion
     * compares it with "No".
     */
    private JTextField proveedorGranC = new JTextField();
    private String granC = "";
    private JTextField tipoCuentaPagarCon = new JTextField();
    private JLabel jLabel26 = new JLabel();
    private JComboBox idTipoDocumento = new JComboBox();
    /**
     * The list window refreshed by this_windowClosing, and passed on to the blank window Guardar
     * opens.
     */
    private IvaCompras parent = null;
    private JTextField montoGravado = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField noRegistro = new JTextField();
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel3 = new JLabel();
    private JTextField montoAPagar = new JTextField();
    private JLabel jLabel14 = new JLabel();
    /**
     * Sign used by calcularMonto: the retention amount is multiplied by it before being added to
     * the total. It is set by calcularRetencion or loaded from the row, and starts at 1.
     */
    private int tipoRetencion = 1;
    private JLabel jLabel6 = new JLabel();
    private JFormattedTextField fechaContable = new JFormattedTextField();
    private JTextField montoRetencion2 = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private JFormattedTextField fechaIva = new JFormattedTextField();
    private JLabel jLabel16 = new JLabel();
    private JLabel lblCotrans = new JLabel();
    private JTextField cotrans = new JTextField();
    private JTextField fovial = new JTextField();
    private JLabel lblFovia = new JLabel();
    private JTextField icvNoResolucion = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private JLabel jLabel17 = new JLabel();
    private JTextField icvNoSerie = new JTextField();
    private JTextField montoSujeto = new JTextField();
    private JLabel jLabel28 = new JLabel();
    private JComboBox idCodigoIngreso = new JComboBox();
    private JLabel jLabel27 = new JLabel();

    /*
     1 = Percibido
     -1 = Retenido
    */
    /**
     * Guardar el documento de compra
     */
      public void Guardar()
    {
        // The checks run in order, and the first failure shows its message and returns without
        // saving: branch chosen, the three dates valid, contable and IVA dates outside a locked
        // period, provider present, document number present, column chosen, then the amounts.
        String sql1 = "";
        if (nombreSucursal.getSelectedIndex() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la sucursal.",
                          1,"");
            return;
        }        
        if (!Gt.esFechaValida(fechaDocumento.getText(),"dd/MM/yyyy"))
        {
            Ap.GetMessage("La fecha del documento no es valida.",
                          1,"Error");
            return;
        }
        if (!Gt.esFechaValida(fechaContable.getText(),"dd/MM/yyyy"))
        {
            Ap.GetMessage("La fecha contable no es valida.",
                          1,"Error");
            return;
        }
        // A locked period makes Guardar return without a message from this method. The date is
        // passed as yyyy/MM/dd.
        if (Gt.esFechaBloqueadaContabilidad(conn, FrameMain.IdEmpresa, 
                                            Gt.ConvertirFecha(fechaContable.getText(),"dd/MM/yyyy","yyyy/MM/dd"),"CONTA"))
            return;
        if (!Gt.esFechaValida(fechaIva.getText(),"dd/MM/yyyy"))
        {
            Ap.GetMessage("La fecha iva no es valida.",
                          1,"Error");
            return;
        }
        if (Gt.esFechaBloqueadaContabilidad(conn, FrameMain.IdEmpresa, 
                                            Gt.ConvertirFecha(fechaIva.getText(),"dd/MM/yyyy","yyyy/MM/dd"),"CONTA"))
            return;
        if (nombreProveedor.getText().length() == 0)
        {
            Ap.GetMessage("Debe de digitar el Nombre del proveedor.",
                          1,"");
            return;
        }
        if (fechaDocumento.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha del cheque.",
                          1,"");
            return;
        }
        if (noDocumento.getText().length() == 0)
        {
            Ap.GetMessage("Debe de digitar el No. del Cheque.",
                          1,"");
            return;
        }
        if (columnaIva.getSelectedIndex() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la columna de iva.",
                          1,"");
            return;
        }
        
        // Amounts are checked after commas are stripped. montoRetencion and porcentajeRetencion
        // are not checked here; a bad value in them fails in Double.parseDouble inside the try
        // block below and is shown as the exception text.
        if (! Gt.IsCurrencyByJava(montoGravado.getText().replaceAll(",",""))) 
        {
            Ap.GetMessage("El Monto gravado no es valido.",
                          1,"");
            return;
        }
        if (! Gt.IsCurrencyByJava(montoExento.getText().replaceAll(",",""))) 
        {
            Ap.GetMessage("El Monto Exento no es valido.",
                          1,"");
            return;
        }
        if (! Gt.IsCurrencyByJava(fovial.getText().replaceAll(",",""))) 
        {
            Ap.GetMessage("El Monto de fovial no es valido.",
                          1,"");
            return;
        }
        if (! Gt.IsCurrencyByJava(cotrans.getText().replaceAll(",",""))) 
        {
            Ap.GetMessage("El Monto de cotrans no es valido.",
                          1,"");
            return;
        }
        if (! Gt.IsCurrencyByJava(montoDocumento.getText().replaceAll(",",""))) 
        {
            Ap.GetMessage("El Monto del cheque no es valido.",
                          1,"");
            return;
        }
        if (! Gt.IsCurrencyByJava(montoRetencion2.getText().replaceAll(",",""))) 
        {
            Ap.GetMessage("El Monto del 2% de retencion no es valido.",
                          1,"");
            return;
        }
        System.out.println(sql1);
        
        // The duplicate check runs only for a new document (empty idIva). A document type must be
        // selected, otherwise the call throws before any message.
        if (Gt.documentoRepetido(conn,IdEmpresa,idProveedor.getText(),fechaDocumento.getText(),noDocumento.getText(),((beanTiposDocumentos)
                                                                                                                idTipoDocumento.getSelectedItem()).getIdTipoDocumento()) &&
            idIva.equals(""))
        {
            Ap.GetMessage("El Documento esta repetido.",
                          1,"");
            return;    
        }    
        
      // Keeps the id before an insert overwrites it, so the catch block can restore "" and the
      // form stays in new-document mode when the insert fails.
      String idAnterior = idIva;
      try
        {
            PreparedStatement stmt;
            String sql = "";
            if (idIva.equals(""))
            {
                idIva = LoadMaxId();
                // There are 24 placeholders, bound in column order. detalle_factura '', cantidad
                // 0, precio_unitario 0, a_pagar_con '0' and iva_simple 'Si' are fixed literals.
                sql =
                       "insert into aco_libros_iva(id_iva,id_empresa,id_sucursal,fecha_documento,fecha_iva,num_documento," +
                       "id_tipo_documento,columna,id_persona,monto,retencion,porcentaje_retencion,num_retencion,detalle_factura,num_declaracion," +
                       "cantidad,precio_unitario,nombre,fecha_contable,a_pagar_con,monto_exento,iva_simple,tipo_retencion,iva,retencion_comprobante_liquidacion," +
                       "fovial,cotrans,icv_serie,icv_resolucion)values(" +
                       "?,?,?,?,?,?,?,?,?,?,?,?,?,'',?,0,0,?,?,'0',?,'Si',?,?,?,?,?,?,?)";
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, idIva);
                stmt.setString(2, IdEmpresa);
                // Index 0 is the placeholder, which the first check already rejected, so the
                // element here is a real branch id.
                stmt.setString(3, idSucursal.elementAt(nombreSucursal.getSelectedIndex()));
                stmt.setString(4, Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"));
                stmt.setString(5, Gt.ConvertirFecha(fechaIva.getText(),"dd/MM/yyyy","yyyy/MM/dd"));
                stmt.setString(6, noDocumento.getText());
                stmt.setString(7, ((beanTiposDocumentos)
                        idTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                // columna is stored as the combo index 1 to 7.
                stmt.setString(8, String.valueOf(columnaIva.getSelectedIndex()));
                stmt.setString(9, idProveedor.getText());
                stmt.setDouble(10, Double.parseDouble(montoDocumento.getText().replaceAll(",","")));
                stmt.setDouble(11, Double.parseDouble(montoRetencion.getText().replaceAll(",","")));
                stmt.setDouble(12, Double.parseDouble(porcentajeRetencion.getText().replaceAll(",","")));
                stmt.setString(13, noComprobante.getText());
                stmt.setString(14, noDeclaracionAduanera.getText());
                stmt.setString(15, nombreProveedor.getText());
                stmt.setString(16, Gt.ConvertirFecha(fechaContable.getText(),"dd/MM/yyyy","yyyy/MM/dd"));
                stmt.setDouble(17, Double.parseDouble(montoExento.getText().replaceAll(",","")));
                stmt.setInt(18, tipoRetencion);
                // The IVA rate in force at insert time is saved with the row. LoadTable divides by
                // this stored rate, and the update below leaves it unchanged.
                stmt.setDouble(19, Gt.IVA);
                stmt.setDouble(20, Double.parseDouble(montoRetencion2.getText()));
                stmt.setDouble(21, GeneralTools.stringToDouble(fovial));
                stmt.setDouble(22, GeneralTools.stringToDouble(cotrans));
                stmt.setString(23, icvNoSerie.getText());
                stmt.setString(24, icvNoResolucion.getText());
            } else
            {
                // The update rewrites the editable fields but not id_empresa, iva, iva_simple,
                // id_codigo_ingreso or monto_sujeto. It matches on ID_IVA alone.
                sql = "update aco_libros_iva set fecha_documento = ?, " +
                      "fecha_contable = ?, "+
                      "fecha_iva = ?, "+
                      "id_tipo_documento = ?, " +
                      "num_documento = ?, " +
                      "retencion_comprobante_liquidacion = ?, "+   
                      "id_SUCURSAL = ?,"+
                      "columna = ?, "+
                      "id_persona = ?, " +                      
                      "nombre = ?, " +
                      "tipo_retencion = ?, " +
                      "a_pagar_con = '0', " +
                      "monto = ?, " +
                      "monto_exento = ?, " +
                      "fovial = ?, " +
                      "cotrans = ?, " +
                      "porcentaje_retencion = ?, " +
                      "retencion = ?, " +
                      "num_retencion = ?, " +
                      "num_Declaracion = ?, "+
                      "icv_serie = ?, "+
                      "icv_resolucion = ? "+
                    "where ID_IVA = ? ";
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, Gt.ConvertirFecha(fechaDocumento.getText(),"dd/MM/yyyy","yyyy/MM/dd"));
                stmt.setString(2, Gt.ConvertirFecha(fechaContable.getText(),"dd/MM/yyyy","yyyy/MM/dd"));
                stmt.setString(3, Gt.ConvertirFecha(fechaIva.getText(),"dd/MM/yyyy","yyyy/MM/dd"));
                stmt.setString(4, ((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIdTipoDocumento());
                stmt.setString(5, noDocumento.getText());
                stmt.setDouble(6, Double.parseDouble(montoRetencion2.getText()));
                stmt.setString(7, idSucursal.elementAt(nombreSucursal.getSelectedIndex()));
                stmt.setInt(8, columnaIva.getSelectedIndex());
                stmt.setString(9, idProveedor.getText());
                stmt.setString(10, nombreProveedor.getText());
                stmt.setInt(11, tipoRetencion);
                stmt.setDouble(12, Double.parseDouble(montoDocumento.getText().replaceAll(",","")));
                stmt.setDouble(13, Double.parseDouble(montoExento.getText().replaceAll(",","")));
                stmt.setDouble(14, Double.parseDouble(fovial.getText().replaceAll(",","")));
                stmt.setDouble(15, Double.parseDouble(cotrans.getText().replaceAll(",","")));
                stmt.setDouble(16, Double.parseDouble(porcentajeRetencion.getText().replaceAll(",","")));
                stmt.setDouble(17, Double.parseDouble(montoRetencion.getText().replaceAll(",","")));
                stmt.setString(18, noComprobante.getText());
                stmt.setString(19, noDeclaracionAduanera.getText());
                stmt.setString(20, icvNoSerie.getText());
                stmt.setString(21, icvNoResolucion.getText());
                stmt.setString(22, idIva);
            }
            System.out.println(sql);
            stmt.executeUpdate();
            stmt.close();
            // After a successful statement the form is locked and marked as saved, then replaced
            // by a new window.
            jButton4.setEnabled(false);


            jButton1.setEnabled(false);
            jButton7.setEnabled(true);
            NoGuardado = false;
            nombreProveedor.setEditable(false);
            fechaDocumento.setEditable(false);
            fechaContable.setEditable(false);
            fechaIva.setEditable(false);
            noDocumento.setEditable(false);
            montoDocumento.setEditable(false);
            noDeclaracionAduanera.setEditable(false);
            porcentajeRetencion.setEditable(false);
            noComprobante.setEditable(false);
            columnaIva.setEnabled(false);
            icvNoResolucion.setEditable(false);
            icvNoSerie.setEditable(false);
            // dispose raises windowClosed, not windowClosing, so this_windowClosing and its parent
            // refresh do not run here. The blank window gets idIva "", which passes the
            // constructor's "0" check and goes through LoadTable.
            dispose();
            IvaComprasNuevoSencillo ivas = new IvaComprasNuevoSencillo(parent,true,conn, IdUsuario,
                                                         IdEmpresa,"",GranContribuyente);
            ivas.setVisible(true);
        } catch (Exception e)
        {
                            // Restoring the id keeps a failed insert from leaving a number that no
                            // row uses.
                            idIva = idAnterior;
                            Ap.GetMessage(e.toString(),
                                          1,"");
        }
    }

    /**
     * Generar identificador de iva consecutivo
     * @return String
     */
    private String LoadMaxId()
    {
        try
        {
            // Computes the next id as max(id_iva) + 1 over the whole table, not per company.
            // Example: a highest id of 41 gives "42"; an empty table gives null, which becomes
            // "1". Any SQL error returns "0".
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_iva) + 1 as max from aco_libros_iva";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
            {
                MaxId = rs.getString("max");
            }
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e)
        {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Habilitar la edicion del documento
     * @param e ActionEvent
     */
    private void jButton7_actionPerformed(ActionEvent e)
    {
        // Only when the confirmation returns true, save is re-enabled and the dates, number,
        // provider name, amount and ICV fields become editable again. Fields that are not listed
        // here stay as Guardar left them.
        if (Ap.GetMessage("Esta seguro de editar este documento ?",
                          4,""))
        {
            jButton4.setEnabled(true);

            jButton7.setEnabled(false);
            NoGuardado = true;
            nombreProveedor.setEditable(true);
            fechaDocumento.setEditable(true);
            fechaContable.setEditable(true);
            fechaIva.setEditable(true);
            noDocumento.setEditable(true);
            montoDocumento.setEditable(true);
            icvNoSerie.setEditable(true);
            icvNoResolucion.setEditable(true);
        }
    }

    /**
     * Meneja evento cuando se cierra la ventana
     * @param e WindowEvent
     */
    private void this_windowClosing(WindowEvent e)
    {
        try
        {
            // The close operation is set inside the listener because JFrame applies its default
            // close operation after the window listeners run, so the choice takes effect for this
            // same event. Declining keeps the window open; closing refreshes the parent list.
            if (NoGuardado)
                if (Ap.GetMessage("Aun no ha guardado los cambios realizados a este documento," +
                                  " Desea salir sin guardar los cambios ?",
                                  4,
                                  "Mensaje de Sistema"))
                {
                    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    parent.LoadTable();
                } else
                {
                    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                }
            else
            {
                setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                parent.LoadTable();
            }
        } catch (Exception e1)
        {
            System.out.println(e1);
        }
    }
   private void porcentajeRetencion_focusLost(FocusEvent e)
    {
        // An empty entry becomes 0.00. Invalid text is reported and reset to 0.00. Valid text is
        // reformatted with #.##, so later parses in calcularMonto and Guardar get a plain number.
        if (porcentajeRetencion.getText().length() == 0)
            porcentajeRetencion.setText("0.00");
        if (! Gt.IsCurrencyByJava(porcentajeRetencion.getText()))
        {
            Ap.GetMessage("El porcentaje de la retencion no es valido",
                          1,"");
            porcentajeRetencion.setText("0.00");
            return;
        }
        if (porcentajeRetencion.getText().length() > 0)
            porcentajeRetencion.setText(Gt.FormatValue("#.##",
                    Double.parseDouble(porcentajeRetencion.getText().
                                       replaceAll(",", "")
                                      )));
    }
    
    /**
     * With noModificarRetencion false, the retention amount is recomputed from the percentage.
     * With true, the amount already in montoRetencion is kept, as LoadTable and
     * montoRetencion_keyReleased need. IVA, subtotal and total are always refreshed.
     */
    private void calcularMonto(boolean noModificarRetencion)
    {
        double monto = 0,iva=0,retencion=0;
        if (Gt.isCurrencyByJava(montoGravado.getText().replaceAll(",",""))) 
        {
            montoIva.setText(Gt.FormatValue("#.##",
                                          Double.parseDouble(montoGravado.getText().replaceAll(",",""))*Gt.IVA));
            // Retention applies only above 100 of gravado, and only when the first document type
            // in the combo is selected. Example at 1%: gravado 150.00 gives 1.50, while gravado
            // 100.00 gives 0 because the comparison is strict.
            if (Double.parseDouble(montoGravado.getText().replaceAll(",","")) > 100 && 
                idTipoDocumento.getSelectedIndex() == 0)
                retencion = Double.parseDouble(montoGravado.getText().replaceAll(",","")) *
                        (Double.parseDouble(porcentajeRetencion.getText()) / 100);
            if (!noModificarRetencion)
                montoRetencion.setText(Gt.FormatValue("#.##", retencion));
        }
        montoDocumento.setText(Gt.FormatValue("#.##", Double.parseDouble(montoGravado.getText().replaceAll(",", "")) +
                                              Double.parseDouble(montoExento.getText().replaceAll(",",
                "")) +
                                              Double.parseDouble(montoIva.getText().replaceAll(",",
                "")) 
                                              ));        
            // The total adds a perceived retention (tipoRetencion 1) and subtracts a retained one
            // (-1), plus FOVIAL and COTRANS. With gravado 100.00 at a rate of 0.13, exento 0.00,
            // perceived retention 1.00 and no fuel charges: IVA 13.00, subtotal 113.00, total 114.00.
            montoAPagar.setText(
                    Gt.FormatValue("#.##",                                       
                                              Double.parseDouble(montoDocumento.getText().replaceAll(",","")) +
                                               tipoRetencion * Double.parseDouble(montoRetencion.getText().replaceAll(",","")) + 
                                               GeneralTools.stringToDouble(fovial) +
                                               GeneralTools.stringToDouble(cotrans) 
                                              ));
    }
    /**
     * Decides how the retention works from the two large-taxpayer flags. If the company is "Si",
     * the retention is withheld (-1), at 1% when the provider is "No" and 0% otherwise. If not, it
     * is perceived (+1), at 1% when the provider is anything but "No" and 0% when it is "No".
     * Totals are not updated here, so callers follow it with calcularMonto.
     */
    private void calcularRetencion()
    {
        if (GranContribuyente.equals("Si"))
        {
            if (proveedorGranC.getText().equals("No"))
            {
                porcentajeRetencion.setText("1.00");
                jLabel7.setText("IVA Retenido:");
                jLabel10.setText("Retención (1%):");
                tipoRetencion = -1;
            } else
            {
                porcentajeRetencion.setText("0.00");
                jLabel7.setText("IVA Retenido:");
                jLabel10.setText("Retención (1%):");
                tipoRetencion = -1;
            }
        } else
        {
            if (proveedorGranC.getText().equals("No"))
            {
                porcentajeRetencion.setText("0.00");
                jLabel7.setText("IVA Percibido:");
                jLabel10.setText("Percepción (1%):");
                tipoRetencion = 1;
            } else
            {
                porcentajeRetencion.setText("1.00");
                jLabel7.setText("IVA Percibido:");
                jLabel10.setText("Percepción (1%):");
                tipoRetencion = 1;
            }
        }
    }

    /**
     * The totals refresh on every key; Enter moves on to montoExento.
     */
    private void montoGravado_keyReleased(KeyEvent e) {
        calcularMonto(false);
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            montoExento.setSelectionStart(0);
            montoExento.grabFocus();            
        }
    }

    /**
     * Enter goes to FOVIAL when the constructor left it visible, otherwise straight to the 2%
     * retention.
     */
    private void montoExento_keyReleased(KeyEvent e) {
        calcularMonto(false);
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (fovial.isVisible())
            {
                fovial.grabFocus();
                fovial.setSelectionStart(0);
            }
            else
            {
                montoRetencion2.grabFocus();
                montoRetencion2.setSelectionStart(0);
            }
        }
    }

    private void jButton4_actionPerformed(ActionEvent e) {
        Guardar();
    }

    /**
     * Enter looks up the provider by credit-fiscal number. Any other key clears the id and name,
     * so an edited number cannot keep the previous provider. The recalculation runs after the
     * lookup because buscarProveedor changes the retention rate without refreshing the totals.
     */
    private void noRegistro_keyReleased(KeyEvent e)
    {
        System.out.println(e.getKeyCode());
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            buscarProveedor();
        else
        {
            idProveedor.setText("");
            nombreProveedor.setText("");
        }
        calcularMonto(false);
    }
    
     private void loadSucursales()
    {
        // Both lists get their placeholder first so their indexes stay aligned; only active
        // branches of this company are added.
        idSucursal.add("");
        nombreSucursal.addItem("-- Elija una Sucursal --");
        try
        {
            String sql =
                    "SELECT * " +
                    "FROM aco_sucursales wHERE id_empresa = ?" +            
                    " and ACTIVO = 'A'";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next())
            {
                idSucursal.add(rs.getString("id_sucursal"));
                nombreSucursal.addItem(rs.getString("nombre_sucursal"));
            }
            rs.close();
            stmt.close();
            // A size of 2 means the placeholder plus one branch, which is then selected
            // automatically.
            if (idSucursal.size() == 2)
                nombreSucursal.setSelectedIndex(1);
        } catch (SQLException e)
        {
            System.out.println(e);
        }
    }
     /**
      * Queries far_proveedores by credit_fiscal. Each row found overwrites the provider fields and
      * reruns calcularRetencion, so with several matches the last one wins. With none, the fields
      * stay as the caller cleared them.
      */
     private void buscarProveedor()
    {
        String sql =
                "select id_proveedor, nombre_proveedor, gran_contribuyente from far_proveedores where credito_fiscal = ?";
        try
        {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, noRegistro.getText());
            ResultSet rs = stmt.executeQuery();
            while (rs.next())
            {
                idProveedor.setText(rs.getString("id_proveedor"));
                nombreProveedor.setText(rs.getString("nombre_proveedor"));
                proveedorGranC.setText(rs.getString("gran_contribuyente"));
                noComprobante.grabFocus();
                calcularRetencion();
            }
            rs.close();
            stmt.close();
        } catch (Exception e)
        {
            Ap.GetMessage(e.toString(),
                          1,"");
        }

    }
    private void tipoDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            fechaDocumento.setSelectionStart(0);
            fechaDocumento.grabFocus();            
        }
    }

    /**
     * Enter moves from the document date to the contable date, then the IVA date and the document
     * number, following the order of the form.
     */
    private void fechaDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            fechaContable.setSelectionStart(0);
            fechaContable.grabFocus();            
        }
    }

    /**
     * The column combo is skipped when idTipoDocumento_actionPerformed has fixed and disabled it.
     */
    private void noDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (columnaIva.isEnabled())
                columnaIva.grabFocus();
            else
            {
                noRegistro.setSelectionStart(0);
                noRegistro.grabFocus();
            }
        }
    }

    private void columnaIva_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            noRegistro.setSelectionStart(0);
            noRegistro.grabFocus();
        }
    }

    private void noComprobante_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            noDeclaracionAduanera.setSelectionStart(0);
            noDeclaracionAduanera.grabFocus();            
        }
    }

    private void noDeclaracionAduanera_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            montoGravado.setSelectionStart(0);
            montoGravado.grabFocus();            
        }
    }

    private void nombreSucursal_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            idTipoDocumento.grabFocus();
    }

    /**
     * Totals are recomputed only when the text passes isCurrencyByJava, so an entry that does not
     * parse leaves them as they were.
     */
    private void porcentajeRetencion_keyReleased(KeyEvent e) {
        if (Gt.isCurrencyByJava(porcentajeRetencion.getText()))
            calcularMonto(false);
    }

    private void fechaContable_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            fechaIva.setSelectionStart(0);
            fechaIva.grabFocus();
        }
    }

    /**
     * Every selection, including re-selecting the same item and the programmatic ones from
     * LoadTable and idTipoDocumento_actionPerformed, clears gravado, exento and the 2% retention.
     * Choosing a column after typing amounts therefore wipes them.
     */
    private void columnaIva_actionPerformed(ActionEvent e) {
        if (columnaIva.getItemCount() > 0)
        {
            // 7 = Comprob. Liquidacion: solo se digita la retencion del 2%
            if (columnaIva.getSelectedIndex() != 7)
            {
                montoGravado.setText("0.00");
                montoGravado.setEditable(true);
                montoExento.setText("0.00");
                montoExento.setEditable(true);
                montoRetencion2.setText("0.00");
                montoRetencion2.setEditable(false);
            }
            else
            {
                montoGravado.setText("0.00");
                montoGravado.setEditable(false);
                montoExento.setText("0.00");
                montoExento.setEditable(false);
                montoRetencion2.setText("0.00");
                montoRetencion2.setEditable(true);
            }
        }
    }

    private void fechaIva_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            noDocumento.setSelectionStart(0);
            noDocumento.grabFocus();
        }
    }

    /**
     * Passing true keeps the amount the user is typing and refreshes only the subtotal and total.
     */
    private void montoRetencion_keyReleased(KeyEvent e)
    {
        calcularMonto(true);
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            montoRetencion2.grabFocus();
            montoRetencion2.setSelectionStart(0);            
        }
    }

    /**
     * FOVIAL and COTRANS feed straight into the total; Enter chains FOVIAL to COTRANS and COTRANS
     * to the retention amount.
     */
    private void fovial_keyReleased(KeyEvent e) {
        calcularMonto(false);        
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            cotrans.grabFocus();
            cotrans.setSelectionStart(0);
        } 
    }

    private void cotrans_keyReleased(KeyEvent e) {
        calcularMonto(false);            
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            montoRetencion.grabFocus();
            montoRetencion.setSelectionStart(0);
        }
    }

    private void fovial_focusGained(FocusEvent e) {
    }

    /**
     * The column combo is re-enabled first, so switching away from types 201 and 202 unlocks it,
     * although the forced index stays selected. Type 202 forces column 6 and type 201 forces
     * column 7, and each forced selection fires columnaIva_actionPerformed, which clears the
     * amounts.
     */
    private void idTipoDocumento_actionPerformed(ActionEvent e) {
        columnaIva.setEnabled(true);
        if (idTipoDocumento.getSelectedIndex() >= 0 && ((beanTiposDocumentos)
                idTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("202"))
        {
            columnaIva.setSelectedIndex(6);
            columnaIva.setEnabled(false);
        }
        if (idTipoDocumento.getSelectedIndex() >= 0 && ((beanTiposDocumentos)
                idTipoDocumento.getSelectedItem()).getIdTipoDocumento().equals("201"))
        {
            columnaIva.setSelectedIndex(7);
            columnaIva.setEnabled(false);
        }
    }

    /**
     * Enter jumps to the save button. Nothing is recalculated here because calcularMonto does not
     * read montoRetencion2.
     */
    private void montoRetencion2_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            jButton4.grabFocus();
        }
    }
}
