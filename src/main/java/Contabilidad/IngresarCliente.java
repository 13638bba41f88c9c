/*
 * Shows a modal form for entering a new customer, checks the input and inserts it in one database
 * transaction, then writes the returned customer code into a text field supplied by the caller.
 * The constructor builds the fixed layout through jbInit, fills the combos from the database
 * (taxpayer types, customer classifications, active users as sellers, countries and departments)
 * and locks fields the user has no permission to change. Combo listeners keep dependent fields in
 * step: the department reloads the municipalities, the legal-person choice locks or unlocks the
 * DUI, and the taxpayer type locks or unlocks registro, giro and NIT. Pressing Ingresar runs the
 * checks in a fixed order, rejects a duplicate registro, calls Insertar and, on success, closes
 * the dialog and may open the catalog transfer window. The vectors idTipoCliente, idVendedor and
 * idPais are read by the selected index of their combos, so each must stay in the same order as
 * its combo's items.
 */
package Contabilidad;

import EllaVex.beanFarClientes;
import EllaVex.beanTipoContribuyente;
import EllaVex.beansGenericoString;
import EllaVex.beansSincronizacionCatalogos;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarCliente extends JDialog {

    /**
     * The Ingresar button; its listener runs every check in jButton1_actionPerformed before
     * anything is written.
     */
    private JButton jButton1 = new JButton();
    private JTable jTable1 = null;
    /**
     * Assigned in the constructor after jbInit. Every query in the dialog and every Gt loader uses
     * this connection.
     */
    private Connection conn = null;
    Font Tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11);
    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Filled by Gt.loadPaises in the constructor. Insertar reads it at nombrePais's selected
     * index, so its order must match that combo's items.
     */
    private java.util.Vector idPais = new java.util.Vector();

    /**
     * Flat row-major cell store behind dataModel, two cells per row: a size of 6 gives 3 rows, and
     * row 1, column 1 is element 3.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();

    /**
     * Read-only two-column model over columns, with headers taken from Nombrecolumns by column
     * index.
     */
    TableModel dataModel = new AbstractTableModel() {

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // Integer division: an odd number of cells drops the last, unpaired cell from the row
            // count.
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // 2*((row+1)-1)+col reduces to 2*row+col, so row 2, column 0 reads element 4.
            return columns.elementAt(2 * ((row + 1) - 1) + col);
        }

        @Override
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        @Override
        public Class getColumnClass(int c) {
            // The column type comes from row 0. With columns empty, elementAt(0) throws
            // ArrayIndexOutOfBoundsException.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        @Override
        @SuppressWarnings("empty-statement")
        public void setValueAt(Object aValue, int row, int column) {
            ;
            // Row and column are ignored: each call appends one cell at the end, so every two
            // calls add one row.
            columns.add(aValue);
        }
    };
    /**
     * setEnabled(true) is called on this frame before the dialog disposes itself.
     */
    private JFrame Ventana = new JFrame();

    private JTextField Campo12 = new JTextField();

    private JTextField Campo13 = new JTextField();

    private JPanel jPanel1 = new JPanel();

    private XYLayout xYLayout1 = new XYLayout();

    private JLabel jLabel15 = new JLabel();

    private JTextField noRegistro = new JTextField();

    private JLabel jLabel14 = new JLabel();

    private JTextField giro = new JTextField();

    private JLabel jLabel13 = new JLabel();

    private JTextField Campo14 = new JTextField();

    private JScrollPane jScrollPane3 = new JScrollPane();

    private JTextArea Campo11 = new JTextArea();

    private JTextField dui = new JTextField();

    private JLabel jLabel11 = new JLabel();

    private JLabel jLabel10 = new JLabel();

    private JLabel jLabel9 = new JLabel();

    private JLabel jLabel8 = new JLabel();

    private JLabel jLabel6 = new JLabel();

    private JLabel jLabel5 = new JLabel();

    private JLabel jLabel4 = new JLabel();

    private JTextField Campo5 = new JTextField();

    private JTextField Campo4 = new JTextField();

    private JScrollPane jScrollPane2 = new JScrollPane();

    private JTextArea Campo3 = new JTextArea();

    private JTextField Campo2 = new JTextField();

    private JLabel jLabel3 = new JLabel();

    private JLabel jLabel16 = new JLabel();

    private JTextField nit = new JTextField();

    /**
     * Both icons are loaded from the classpath when the dialog is built, so getResource has to
     * find the image files at that point.
     */
    Icon Ok = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/check2.png"));

    Icon Cerrar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/delete2.png"));

    private String IdSucursal = "";

    private JLabel jLabel18 = new JLabel();

    /**
     * Holds beanTipoContribuyente items. Insertar and idTipoContribuyente_actionPerformed cast the
     * selected item to that type.
     */
    private JComboBox idTipoContribuyente = new JComboBox<>();

    /**
     * The constructor replaces this with the caller's field. Insertar writes the new code into it,
     * and that is how the caller receives the result.
     */
    private JTextField idCliente = new JTextField();
    
    private GeneralTools Gt = new GeneralTools();
    
    private JLabel jLabel19 = new JLabel();
    
    /**
     * Ids of customer classifications. Index 0 holds "" to match the blank first item of
     * nombreTipoCliente.
     */
    private Vector idTipoCliente = new Vector();
    
    private JComboBox nombreTipoCliente = new JComboBox<>();
    
    private JLabel jLabel110 = new JLabel();
    
    /**
     * idVendedor holds user ids, with "" at index 0, in the same order as nombreVendedor's items.
     */
    private Vector idVendedor = new Vector();
    private Vector idFormaPago = new Vector();
    
    private JComboBox nombreVendedor = new JComboBox<>();
    
    private JLabel jLabel112 = new JLabel();
    
    private JTextField Campo9 = new JTextField();
    
    private JLabel jLabel12 = new JLabel();
    
    private JLabel jLabel111 = new JLabel();
    
    private JTextField limiteCredito = new JTextField();
    
    private JLabel jLabel113 = new JLabel();
    
    private JTextField diasCredito = new JTextField();
    
    /**
     * Both combos hold beansGenericoString items, and Insertar sends each one's id and name. Index
     * 0 is the placeholder that validation rejects.
     */
    private JComboBox depto = new JComboBox<>();
    private JComboBox municipio = new JComboBox<>();
    
    private JTextField licencia = new JTextField();
    
    private JLabel jLabel17 = new JLabel();
    
    private JLabel jLabel21 = new JLabel();
    
    /**
     * Filled in the constructor with "", "Si" and "No". Index 0 means no choice has been made.
     */
    private JComboBox personaJuridica = new JComboBox<>();
    
    private JLabel jLabel114 = new JLabel();

    private JComboBox nombrePais = new JComboBox<>();

    public IngresarCliente(Frame parent, String title, boolean modal, Connection conn, JTextField idCliente) {
        super(parent, title, modal);
        try {
            // jbInit runs first so the listeners are attached before items are added. Adding "" to
            // the empty personaJuridica combo selects it and fires personaNatural_actionPerformed,
            // which leaves dui editable.
            jbInit();
            setResizable(false);
            personaJuridica.addItem("");
            personaJuridica.addItem("Si");
            personaJuridica.addItem("No");

            // From here on, setText on idCliente updates the caller's field and not a private one.
            this.idCliente = idCliente;
            this.conn = conn;
            Gt.loadTipoContribuyente(conn, idTipoContribuyente, "- Elija -");
            loadTiposClientes();
            LoadVendedores();
            Gt.loadPaises(conn, idPais, nombrePais);

            Gt.centerFrame(this);
            // Without option CON90 the credit limit keeps its default "0.00" and cannot be edited.
            // Without CON91 the credit days stay at "0" and also cannot be edited.
            if(!SeguridadClase.ValidarOpcion("CON90", FrameMain.IdUsuario, conn, false, false))
                limiteCredito.setEditable(false);
            if(!SeguridadClase.ValidarOpcion("CON91", FrameMain.IdUsuario, conn, false, false)) 
                diasCredito.setEditable(false);
            // Without CON132 the classification is forced to the entry with id "0" and the combo
            // is locked. If no such id was loaded, indexOf gives -1 and the selection clears, so
            // the "<= 0" check on Ingresar blocks the insert.
            if(!SeguridadClase.ValidarOpcion("CON132", FrameMain.IdUsuario, conn, false, false)) {
                nombreTipoCliente.setSelectedIndex(idTipoCliente.indexOf("0"));
                nombreTipoCliente.setEnabled(false);
            }
            this.setIconImage(GeneralTools.iconoAcowin);
            // Departments are loaded last. Selecting one fires depto_actionPerformed, which fills
            // municipio.
            Gt.loadDepartamentos(conn, depto, "-- Departamento --");
        } catch (Exception e) {
            // A setup failure is only printed. The dialog still opens, but some combos may be only
            // partly filled.
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        // The content pane uses absolute bounds. Inside jPanel1, XYLayout places each child at the
        // XYConstraints x, y, width and height given when it is added.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(501, 537));
        this.setTitle("Nuevo Cliente");
        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jButton1.setText("Ingresar");
        jButton1.setBounds(new Rectangle(175, 470, 110, 25));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setIcon(Ok);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });

        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(5, 5, 480, 455));
        jLabel15.setText("Registro(*):");
        jLabel15.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noRegistro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel14.setText("Giro(*):");
        giro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel13.setText("Fax:");
        jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo14.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        Campo11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo11.setLineWrap(true);
        Campo11.setWrapStyleWord(true);
        dui.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel11.setText("Dui:");
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setText("Nombre(*):");
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel9.setText("Muncp:");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Departamento:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Celular:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Teléfono:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Direccion:");
        Campo5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        Campo3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo3.setLineWrap(true);
        Campo3.setWrapStyleWord(true);
        // The tooltip is the literal four-letter text "null", not a missing tooltip.
        Campo2.setToolTipText("null");
        Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("Otros Datos:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setToolTipText("null");
        jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel16.setText("Nit(*):");
        nit.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel18.setText("Tipo Contri.:(*)");
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoContribuyente.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoContribuyente.setBackground(SystemColor.window);
        idTipoContribuyente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idTipoContribuyente_actionPerformed(e);
            }
        });
        jLabel19.setText("(*)Campos Obligatorios");
        jLabel19.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
        nombreTipoCliente.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreTipoCliente.setBackground(SystemColor.window);
        jLabel110.setText("Clasificacion(*):");
        jLabel110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreVendedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreVendedor.setBackground(SystemColor.window);
        jLabel112.setText("Vendedor(*):");
        jLabel112.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setText("@:");
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel111.setText("Limite Credito(*):");
        jLabel111.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        limiteCredito.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Defaults that pass the IsCurrency checks, so the form can still be submitted when these
        // fields are read-only because of missing permissions.
        limiteCredito.setText("0.00");
        jLabel113.setText("Dias Credito(*):");
        jLabel113.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        diasCredito.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        diasCredito.setText("0");
        depto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        depto.setBackground(SystemColor.window);
        depto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                depto_actionPerformed(e);
            }
        });
        municipio.setBackground(SystemColor.window);
        jLabel17.setText("Licencia:");
        jLabel17.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel21.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel21.setText("Persona Juridica:");
        personaJuridica.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        personaJuridica.setBackground(SystemColor.window);
        personaJuridica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                personaNatural_actionPerformed(e);
            }
        });
        jLabel114.setText("Pais (*):");
        jLabel114.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombrePais.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombrePais.setBackground(SystemColor.window);
        // Each component's position comes from its own constraints, so the order of these add
        // calls does not change the layout.
        jPanel1.add(nombrePais, new XYConstraints(123, 143, 140, 20));
        jPanel1.add(jLabel114, new XYConstraints(3, 148, 85, 15));
        jPanel1.add(personaJuridica, new XYConstraints(398, 68, 65, 20));
        jPanel1.add(jLabel21, new XYConstraints(278, 73, 105, 15));
        jPanel1.add(jLabel17, new XYConstraints(278, 198, 55, 15));
        jPanel1.add(licencia, new XYConstraints(328, 193, 135, 20));
        jPanel1.add(municipio, new XYConstraints(323, 168, 140, 20));
        jPanel1.add(depto, new XYConstraints(123, 168, 150, 20));
        jPanel1.add(diasCredito, new XYConstraints(348, 393, 115, 20));
        jPanel1.add(jLabel113, new XYConstraints(253, 398, 95, 15));
        jPanel1.add(limiteCredito, new XYConstraints(123, 393, 115, 20));
        jPanel1.add(jLabel111, new XYConstraints(3, 398, 110, 15));
        jPanel1.add(jLabel12, new XYConstraints(278, 123, 25, 15));
        jPanel1.add(Campo9, new XYConstraints(323, 118, 140, 20));
        jPanel1.add(jLabel112, new XYConstraints(3, 373, 75, 15));
        jPanel1.add(nombreVendedor, new XYConstraints(123, 368, 340, 20));
        jPanel1.add(jLabel110, new XYConstraints(3, 348, 95, 15));
        jPanel1.add(nombreTipoCliente, new XYConstraints(123, 343, 340, 20));
        jPanel1.add(jLabel19, new XYConstraints(33, 423, 285, 15));
        jPanel1.add(idTipoContribuyente, new XYConstraints(123, 68, 150, 20));
        jPanel1.add(jLabel18, new XYConstraints(3, 73, 110, 15));
        jPanel1.add(nit, new XYConstraints(123, 318, 340, 20));
        jPanel1.add(jLabel16, new XYConstraints(3, 323, 80, 15));
        jPanel1.add(jLabel15, new XYConstraints(3, 273, 80, 15));
        jPanel1.add(noRegistro, new XYConstraints(123, 268, 125, 20));
        jPanel1.add(jLabel14, new XYConstraints(3, 298, 50, 15));
        jPanel1.add(giro, new XYConstraints(123, 293, 340, 20));
        jPanel1.add(jLabel13, new XYConstraints(278, 98, 35, 15));
        jPanel1.add(Campo14, new XYConstraints(323, 93, 140, 20));
        jScrollPane3.getViewport().add(Campo11, null);
        jPanel1.add(jScrollPane3, new XYConstraints(123, 218, 340, 40));
        jPanel1.add(dui, new XYConstraints(123, 193, 150, 20));
        jPanel1.add(jLabel11, new XYConstraints(3, 198, 35, 15));
        jPanel1.add(jLabel10, new XYConstraints(3, 8, 80, 15));
        jPanel1.add(jLabel9, new XYConstraints(278, 173, 65, 15));
        jPanel1.add(jLabel8, new XYConstraints(3, 173, 100, 15));
        jPanel1.add(jLabel6, new XYConstraints(3, 123, 75, 15));
        jPanel1.add(jLabel5, new XYConstraints(3, 98, 80, 15));
        jPanel1.add(jLabel4, new XYConstraints(5, 40, 60, 15));
        jPanel1.add(Campo5, new XYConstraints(123, 118, 150, 20));
        jPanel1.add(Campo4, new XYConstraints(123, 93, 150, 20));
        jScrollPane2.getViewport().add(Campo3, null);
        jPanel1.add(jScrollPane2, new XYConstraints(123, 28, 340, 35));
        jPanel1.add(Campo2, new XYConstraints(123, 3, 340, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 243, 80, 15));
        jScrollPane3.getViewport();
        jScrollPane2.getViewport();
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton1, null);

        Campo12.setText("");
        Campo13.setText("");
    }

    public boolean Insertar() {//agregar a la base de datos al cliente
        try {
            // Starts a transaction through GeneralTools. Success ends in COMMIT, any exception
            // ends in ROLLBACK, and the new code reaches idCliente only after the commit.
            GeneralTools.START_TRANSACTION();
            beanFarClientes bean = new beanFarClientes();
            // Only the name has its single quotes doubled. Read-only fields are sent as null (dui,
            // registro, nit) or "" (giro). Department and municipality send both id and name.
            // Commas are stripped from the credit limit, so "1,250.00" goes as "1250.00".
            // Classification, seller and country ids are read from their vectors at each combo's
            // selected index.
            String codigo = bean.insertCliente(conn, Campo2.getText().replaceAll("'","''"), Campo3.getText(),
                    Campo4.getText(), Campo5.getText(), ((beansGenericoString)depto.getSelectedItem()).getId(), ((beansGenericoString)municipio.getSelectedItem()).getId(),
                    dui.isEditable()?dui.getText():null, Campo11.getText(), Campo14.getText(), (giro.isEditable()?giro.getText():""), (noRegistro.isEditable()?noRegistro.getText():null),
                    (nit.isEditable()?nit.getText():null), ((beanTipoContribuyente)idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente(), null, FrameMain.IdEmpresa,
                    idTipoCliente.elementAt(nombreTipoCliente.getSelectedIndex()).toString(), idVendedor.elementAt(nombreVendedor.getSelectedIndex()).toString(), limiteCredito.getText().replaceAll(",",""), diasCredito.getText(), Campo9.getText(),
                    ((beansGenericoString)depto.getSelectedItem()).getNombre(), ((beansGenericoString)municipio.getSelectedItem()).getNombre(), licencia.getText(), 
                    idPais.elementAt(nombrePais.getSelectedIndex()).toString(), personaJuridica.getSelectedItem().toString());
            
            GeneralTools.COMMIT();
            idCliente.setText(codigo);
            return true;
        } catch (Exception e) {
            // Any failure, including a failed cast of a selected item, rolls back, shows the
            // exception text and returns false, so the dialog stays open.
            GeneralTools.ROLLBACK();
            Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
            return false;
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        //este evento funciona para ingresar el cliente
        if (depto.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe seleccionar un departamento", 3, "Mensaje de Sistema");
            depto.grabFocus();
            return;
        }
        if (municipio.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe seleccionar un municipio", 3, "Mensaje de Sistema");
            municipio.grabFocus();
            return;
        }
        if (Campo2.getText().length() == 0) {
            Ap.GetMessage("El nombre de el Cliente no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if (personaJuridica.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el cliente es persona natural o no.", 3, "Mensaje de Sistema");
            Campo3.grabFocus();
            return;
        }
        // Checked only while dui is editable, which means personaJuridica is not "Si". With dashes
        // removed it must be exactly 9 characters: "01234567-8" becomes "012345678".
        if (dui.isEditable() && dui.getText().replaceAll("-", "").length() != 9) {
            Ap.GetMessage("El dui de el Cliente debe de ser valido. (01234567-8) agregue todos los ceros.", 3, "Mensaje de Sistema");
            dui.grabFocus();
            return;
        }
        // registro and giro are required only while editable, which depends on the taxpayer type
        // chosen.
        if (noRegistro.isEditable() && noRegistro.getText().length() == 0) {
            Ap.GetMessage("El Registro no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if (giro.isEditable() && giro.getText().length() == 0) {
            Ap.GetMessage("El Giro no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        // With dashes removed the NIT must be 14 characters: "0614-010190-101-1" becomes 4+6+3+1 =
        // 14.
        if (nit.isEditable() && nit.getText().replaceAll("-", "").length() != 14) {
            Ap.GetMessage("El NIT debe de ser valido.", 3, "Mensaje de Sistema");
            nit.grabFocus();
            return;
        }
        // "<= 0" also catches -1, when no classification is selected at all.
        if (nombreTipoCliente.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar Clasificación del Cliente.", 3, "Mensaje de Sistema");
            nombreTipoCliente.grabFocus();
            return;
        }
        if (nombreVendedor.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el vendedor.", 3, "Mensaje de Sistema");
            nombreVendedor.grabFocus();
            return;
        }
        if (nombrePais.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir el pais.", 3, "Mensaje de Sistema");
            nombrePais.grabFocus();
            return;
        }
        // Both credit fields have their commas removed and must pass Gt.IsCurrency. The days field
        // goes through the same currency test.
        if (!Gt.IsCurrency(limiteCredito.getText().replaceAll(",","")) ) {
                Ap.GetMessage("El limite de Credito no es valido.", 3, "Mensaje de Sistema");
                limiteCredito.setSelectionStart(0);
                limiteCredito.grabFocus();
                return;
            }
        if (!Gt.IsCurrency(diasCredito.getText().replaceAll(",","")) ) {
            Ap.GetMessage("Los Dias de Credito no es valido.", 3, "Mensaje de Sistema");
            diasCredito.setSelectionStart(0);
            diasCredito.grabFocus();
            return;
        }
        // Runs a query, so it comes after the cheaper checks. It applies only when registro is
        // editable and not empty.
        if(noRegistro.isEditable() && !noRegistro.getText().equals("") && existeElCliente()) {
            Ap.GetMessage("El registro del cliente ya existe.", 3, "Mensaje de Sistema");
            noRegistro.grabFocus();
            return;
        }
        if(idTipoContribuyente.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el cliente es gran contribuyente o no.", 3, "Mensaje de Sistema");
            idTipoContribuyente.grabFocus();
            return;
        }
        // On success the dialog is disposed first. The sync settings are then read on the same
        // connection, and the catalog transfer window opens only when they flag clients.
        if (Insertar()) {
            Ventana.setEnabled(true);
            this.dispose();
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
            if (bean.getClientes()) {
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        this.dispose();
    }

    private void Campo8_actionPerformed(ActionEvent e) {
    }

    private String LoadMaxId() {//max id cliente
        try {
            Statement stmt = conn.createStatement();
            String sql2 = "Select max(id_cliente)  + 1 as max from far_clientes";
            System.out.println(sql2);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql2);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }

            rs.close();
            stmt.close();
            return MaxId;

        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }
     
     private void loadTiposClientes() {//cargar los diferentes tipos de cliente
        // A blank entry goes first in both the combo and idTipoCliente, so row ids and names land
        // at the same index. On a query error only the blank remains, and the classification check
        // rejects it.
        try{
                 Statement stmt = conn.createStatement();
                 String sql ="Select * from far_clientes_tipos where activo = 'A' ";
                 System.out.println(sql);
                 nombreTipoCliente.removeAllItems();
                 idTipoCliente.add("");
                 nombreTipoCliente.addItem("");
                 ResultSet  rs = stmt.executeQuery(sql);
                 while(rs.next()){
                     idTipoCliente.add(rs.getString("id_tipo_cliente"));
                     nombreTipoCliente.addItem(rs.getString("nombre_tipo_cliente"));
                     
                 }
                 rs.close();
                 stmt.close();  
        }catch(Exception e){
            System.out.println(e);
        }    
    }
    
    private void LoadVendedores() {//cargar todos los vendedores activos
        try{
                 Statement stmt = conn.createStatement();    
                 String sql ="Select * from far_usuarios where activo = 'A' order by id_usuario";
                 System.out.println(sql);
                 // The combo shows "id - name" (for example "7 - nombre") while idVendedor stores
                 // only "7", and that bare id is what Insertar sends. Users come in id order.
                 nombreVendedor.addItem("");
                 idVendedor.add("");
                 String codigo = "";
                 ResultSet  rs = stmt.executeQuery(sql);
                 while(rs.next()){
                     codigo = rs.getString("id_usuario");
                     nombreVendedor.addItem(codigo + " - " + rs.getString("nombre_usuario"));
                     idVendedor.add(codigo);
                 }
                 rs.close();
                 stmt.close();  
        }catch(Exception e){
            System.out.println(e);
        }
    }


    private void formaPago_actionPerformed(ActionEvent e) {
        JComboBox c = (JComboBox) e.getSource();
    }

    private boolean existeElCliente() {
        // Parameterized lookup on registro. Any returned row sets band to true.
        String sql = "select * from far_clientes where registro = ?";
        boolean band = false;
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, noRegistro.getText());
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return band;
    }

    private void depto_actionPerformed(ActionEvent e) {
        // Rebuilds municipio through Gt.loadMunicipio from the department currently selected, with
        // "-- Municipio --" as placeholder text.
        Gt.loadMunicipio(conn, municipio, depto, "-- Municipio --");
    }

    private void personaNatural_actionPerformed(ActionEvent e) {
        // "Si" makes dui read-only, so its check is skipped and Insertar sends null. "" or "No"
        // makes it editable.
        if (personaJuridica.getSelectedItem().equals("Si")) {
            dui.setEditable(false);
        } else {
            dui.setEditable(true);
        }
    }

    private void idTipoContribuyente_actionPerformed(ActionEvent e) {
        // The guard skips the case where nothing is selected (index -1). "Na" locks registro, giro
        // and NIT. "Gb" locks registro and giro but keeps NIT editable. Any other type unlocks all
        // three, which then become required on Ingresar.
        if (idTipoContribuyente.getSelectedIndex() >= 0) {
            if (((beanTipoContribuyente) idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")
                    || ((beanTipoContribuyente) idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Gb")) {
                noRegistro.setEditable(false);
                giro.setEditable(false);
                if (((beanTipoContribuyente) idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")) {
                    nit.setEditable(false);
                } else {
                    nit.setEditable(true);
                }
            } else {
                noRegistro.setEditable(true);
                giro.setEditable(true);
                nit.setEditable(true);
            }
        }
    }
    
    private void loadPaises() {//carga los paises desde la base de datos
        try{
                 Statement stmt = conn.createStatement();
                 String sql ="Select * from far_paises where activo = 'A' ORDER BY NOMBRE_pais";
                 System.out.println(sql);
                 idPais.add("");
                 nombrePais.addItem("--- Elija un Pais ---");
                 ResultSet  rs = stmt.executeQuery(sql);
                 while(rs.next()){
                     idPais.add(rs.getString("id_pais"));
                     nombrePais.addItem(rs.getString("nombre_pais"));
                     
                 }
                 rs.close();
                 stmt.close();  
        }catch(Exception e){
            System.out.println(e);
        }    
    }
}
