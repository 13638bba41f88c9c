/*
 * Collects a new supplier's data in a modal dialog and inserts it as one row into far_proveedores.
 * The constructor builds the form in jbInit, stores the connection, fills the lookup combo boxes
 * and locks some fields behind permission checks. Combo listeners then switch fields on and off as
 * the user picks the country, the contributor flag and the department. The Ingresar button
 * validates the form, checks for a duplicate registry number or DUI, and calls Insertar, which
 * takes the next id from LoadMaxId and writes it into the caller's text field. A small side button
 * can fill the form from an administrative employee record through cargarDatosEmpleado.
 */
package Contabilidad;

import Beans.beansTipoProveedor;

import EllaVex.beanTipoContribuyente;
import EllaVex.beansGenericoString;

import Listas.ListaEmpleadosAdmon;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Opened from CatalogoProveedoresLemus. That parent must also supply the bank and accounting-group
 * loaders the constructor calls.
 */
public class IngresarProveedorLemus extends JDialog {
    private JButton jButton1 = new JButton();
    private JTable jTable1 = null;
    /**
     * Shared by every query in the dialog. It stays null until the constructor assigns it after
     * jbInit, so listeners that fire before that point would run with no connection.
     */
    private Connection conn = null;
    Font Tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11);
    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Flat storage for dataModel: each pair of consecutive elements is one two-column row.
     */
    Vector columns = new Vector();
    /**
     * Header names for dataModel, looked up by column index.
     */
    Vector Nombrecolumns = new Vector();
    /**
     * Read-only two-column table model backed by the flat columns vector, so row r, column c lives
     * at index r*2+c.
     */
    TableModel dataModel = new AbstractTableModel() {

        @Override
        public int getColumnCount() {
            return 2; // cantidad de columnas

        }

        @Override
        public int getRowCount() {
            // Integer division drops an unpaired trailing element, so five stored values give two
            // rows.
            return columns.size() / 2; // longitud del arreglo simple


        }

        @Override
        public Object getValueAt(int row, int col) {
            // The expression reduces to row*2+col, so row 1, column 1 reads element 3.
            return columns.elementAt(( (row + 1) - 1) * 2 + col);
        }

        @Override
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }


        @Override
        public Class getColumnClass(int c) {
            // Takes the class from row 0, so it needs the vector to hold at least one pair first.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Ignores row and column and appends, so values fill the vector in call order.
            columns.add(aValue);

        }

    };
    private JFrame Ventana = new JFrame();
    private JButton jButton2 = new JButton();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel16 = new JLabel();
    private JTextField noRegistro = new JTextField();
    private JTextField Campo10 = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField Campo8 = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JTextField Campo9 = new JTextField();
    private JTextField Campo7 = new JTextField();
    private JTextField contacto = new JTextField();
    private JTextField IdCuenta = new JTextField();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea direccion = new JTextArea();
    private JTextField nombreProveedor = new JTextField();
    Icon Ok = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/check2.png"));
    Icon Cerrar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/delete2.png"));
    private JComboBox granContribuyente = new JComboBox();
    private JLabel jLabel110 = new JLabel();
    private JTextField dui = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JTextField nit = new JTextField();
    private JLabel jLabel18 = new JLabel();
    /**
     * Company id passed in by the caller. The insert itself takes the company from
     * FrameMain.IdEmpresa.
     */
    private String IdEmpresa = "";
    private JLabel jLabel111 = new JLabel();
    private JLabel jLabel112 = new JLabel();
    private JTextField giro = new JTextField();
    /**
     * Replaced in the constructor by the caller's field, so the generated id written by Insertar
     * shows up in the parent window.
     */
    private JTextField idProveedor = new JTextField();
    private GeneralTools Gt = new GeneralTools();

    private JLabel jLabel113 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private JComboBox idPais = new JComboBox();
    private JLabel jLabel114 = new JLabel();
    private JTextField diasCredito = new JTextField();
    private JLabel jLabel115 = new JLabel();
    private JComboBox personaNatural = new JComboBox();
    private JLabel jLabel116 = new JLabel();
    private JComboBox idTipoProveedor = new JComboBox();
    private JLabel jLabel117 = new JLabel();
    private JLabel jLabel119 = new JLabel();
    private JComboBox banco = new JComboBox();
    private JLabel jLabel1110 = new JLabel();
    private JTextField cuentaAhorros = new JTextField();
    private JLabel jLabel1111 = new JLabel();
    Vector IdBanco = new Vector();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea otrosDatos = new JTextArea();
    private JComboBox tipoCuenta = new JComboBox();
    private JLabel jLabel1112 = new JLabel();
    private JComboBox cmbContribuyente = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    private Label label1 = new Label();
    private JTextField limiteCredito = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JComboBox moduloImportadores = new JComboBox();
    private JComboBox proveedoresGrupoCont = new JComboBox();
    private JLabel jLabel3 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel3 = new JPanel();
    private JComboBox depto = new JComboBox();
    private JComboBox municipio = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JTextField otrosDoc = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private SeguridadClase s = new SeguridadClase();
    private JButton jButton3 = new JButton();

    /**
     * Builds and fills the form. Failures are only printed, so the dialog can still open with
     * partly filled combos.
     */
    public IngresarProveedorLemus(CatalogoProveedoresLemus parent, String title, boolean modal, Connection conn, String
            IdEmpresa, JTextField idProveedor) {
        super(parent, title, modal);
        try {
            jbInit();
            setIconImage(GeneralTools.iconoAcowin);
            // Swaps in the caller's text field so that idProveedor.setText in Insertar reaches the
            // parent.
            this.idProveedor = idProveedor;
            // Assigned before any combo is filled, because filling a combo can fire the listeners
            // wired in jbInit, and depto's listener queries through conn.
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;

            Gt.loadPaises(conn, idPais, "- Elija -");
            Gt.loadTipoProveedor(conn, idTipoProveedor, "- Elija -");
            parent.loadBancosProveedor(conn, banco, "- Elija -");
            Gt.centerFrame(this);
            parent.loadProveedoresGrupoContable(conn, proveedoresGrupoCont, "- Elija -");
            Gt.loadDepartamentos(conn, depto, "- Elija -");
            // Without option 820 the credit limit stays at its default "0.00" from jbInit and
            // cannot be edited.
            if (!SeguridadClase.ValidarOpcion("820", FrameMain.IdUsuario, conn, false, false)) {
                limiteCredito.setEditable(false);
            }

            // Without option 818 the accounting group cannot be changed by hand, but the country
            // listener still sets it.
            if (!SeguridadClase.ValidarOpcion("818", FrameMain.IdUsuario, conn, false, false)) {
                proveedoresGrupoCont.setEnabled(false);
            }

            // Must be filled before cmbContribuyente gets items. Adding "No" as that combo's first
            // item selects it and fires its listener, which resets granContribuyente to the "Na"
            // entry.
            Gt.loadTipoContribuyente(conn, granContribuyente, "- Elija -");
            // The empty first entry keeps index 0 as "not chosen", which the validation for
            // persona natural relies on.
            personaNatural.addItem("");
            personaNatural.addItem("Si");
            personaNatural.addItem("No");

            // The ids "A" and "C" are what Insertar stores in tipo_cuenta; the empty entry stores
            // an empty id.
            tipoCuenta.addItem(new beansGenericoString("", ""));
            tipoCuenta.addItem(new beansGenericoString("A", "Ahorro"));
            tipoCuenta.addItem(new beansGenericoString("C", "Corriente"));

            //modulo nacional/indnac
            moduloImportadores.addItem(new beansGenericoString("", "-Elija-"));
            // The id of each entry, not its label, goes to MODULO_IMPORTACIONES.
            moduloImportadores.addItem(new beansGenericoString("No", "Nacional"));
            moduloImportadores.addItem(new beansGenericoString("Nr", "Nacional Retaceo"));
            moduloImportadores.addItem(new beansGenericoString("Si", "Imp.Maritimo"));
            moduloImportadores.addItem(new beansGenericoString("Tr", "Imp.Terrestre"));

            // "No" is added first so it becomes the initial selection; the insert stores the
            // chosen text as CONTRIBUYENTE.
            cmbContribuyente.addItem("No");
            cmbContribuyente.addItem("Si");
            // Option 393 unlocks the bank fields, which jbInit creates disabled. Without it,
            // Insertar stores null for ID_BANCO and tipo_cuenta.
            if (SeguridadClase.ValidarOpcion("393", FrameMain.IdUsuario, conn, false, false)) {
                banco.setEnabled(true);
                cuentaAhorros.setEditable(true);
                tipoCuenta.setEnabled(true);
                // Selects the department entry equal to a bean with id "0". Because a non-editable
                // JComboBox only selects a matching entry, nothing changes if none matches.
                depto.setSelectedItem(new beansGenericoString("0", ""));
                if (!SeguridadClase.ValidarOpcion("393", FrameMain.IdUsuario, conn, false, false)) {
                    jTabbedPane1.setEnabledAt(2, false);
                }
            }



        } catch (Exception e) {

            // Errors are printed to the console only, and construction carries on.
            e.printStackTrace();

        }
    }

    /**
     * Lays out the whole form: absolute bounds for the content pane and the bank tab, and XYLayout
     * constraints inside the general-data tab.
     */
    private void jbInit() throws Exception {
        // A null layout means every direct child needs explicit bounds, so the tabbed pane and
        // both buttons get setBounds calls.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(481, 667));
        this.setTitle("Nuevo Proveedor");
        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jButton1.setText("Ingresar");
        jButton1.setBounds(new Rectangle(110, 605, 110, 25));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setIcon(Ok);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Cancelar");
        jButton2.setBounds(new Rectangle(255, 605, 105, 25));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(Cerrar);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });

        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel16.setToolTipText("null");
        jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel16.setText("No. Registro:");
        noRegistro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noRegistro.setBackground(new Color(148, 181, 255));
        Campo10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setText("@:");

        Campo8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel11.setText("Telefono #2:");
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setText("Nombre:");
        limiteCredito.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Default that satisfies the currency check in jButton1_actionPerformed when the limit is
        // left untouched.
        limiteCredito.setText("0.00");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Mod Imp:");
        // The accounting-group listener leads to an empty handler, so changing the group has no
        // side effects.
        proveedoresGrupoCont.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jComboBox1_actionPerformed(e);
            }
        });
        jLabel3.setText("Grupo Cont:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 10, 460, 580));

        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jPanel3.setLayout(null);

        // Changing the department reloads the municipality list from the database.
        depto.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                depto_actionPerformed(e);
            }
        });

        jLabel6.setText("Municipio:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel9.setText("Otros Doc.");
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setText("jButton3");
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Telefono#1:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Fax:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Contacto:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Direccion:");
        Campo9.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Campo8_actionPerformed(e);
            }
        });
        Campo9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        contacto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        contacto.setBackground(new Color(165, 198, 255));
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        direccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        direccion.setLineWrap(true);
        direccion.setWrapStyleWord(true);
        direccion.setBackground(new Color(165, 198, 255));
        nombreProveedor.setToolTipText("null");
        nombreProveedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreProveedor.setBackground(new Color(148, 181, 255));
        granContribuyente.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        granContribuyente.setBackground(new Color(148, 181, 255));
        granContribuyente.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                granContribuyente_actionPerformed(e);
            }
        });
        jLabel110.setText("Tipo Contrib.:");
        jLabel110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        dui.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel19.setText("D.U.I.:");
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel19.setToolTipText("null");
        nit.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nit.setBackground(new Color(165, 198, 255));
        jLabel18.setText("N.I.T.:");
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel18.setToolTipText("null");
        jLabel111.setToolTipText("null");
        jLabel111.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel111.setText("Giro:");
        jLabel112.setText("Depto:");
        jLabel112.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel112.setToolTipText("null");
        giro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        giro.setBackground(new Color(165, 198, 255));

        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
        // Colour swatch beside the "Campos Obligatorios" label. It uses the same light blue as
        // contacto, direccion, nit and giro.
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setBackground(new Color(165, 198, 255));
        idPais.setBackground(new Color(148, 181, 255));
        idPais.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idPais.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                nombrePais_actionPerformed(e);
            }
        });
        jLabel114.setText("Pais:");
        jLabel114.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        diasCredito.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        diasCredito.setBackground(new Color(148, 181, 255));
        // Default of zero days, which passes the isCurrencyByJava check unless the user edits it.
        diasCredito.setText("0");
        jLabel115.setText("Dias Credito:");
        jLabel115.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel115.setToolTipText("null");
        personaNatural.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        personaNatural.setBackground(new Color(148, 181, 255));
        jLabel116.setText("Persona Natural:");
        jLabel116.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoProveedor.setBackground(new Color(148, 181, 255));
        idTipoProveedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoProveedor.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                idTipoProveedor_actionPerformed(e);
            }
        });
        jLabel117.setText("Tipo Provee.:");
        jLabel117.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        jLabel119.setText("Banco Prov:");
        jLabel119.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel119.setBounds(new Rectangle(5, 50, 85, 15));
        // The bank tab fields start locked. Only the constructor's option-393 branch unlocks them.
        banco.setEnabled(false);
        banco.setBounds(new Rectangle(90, 40, 150, 20));
        jLabel1110.setText("No.Cuen.Banc:");
        jLabel1110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1110.setBounds(new Rectangle(5, 20, 85, 15));
        cuentaAhorros.setEditable(false);
        cuentaAhorros.setBounds(new Rectangle(90, 15, 150, 20));
        jLabel1111.setText("Otros datos:");
        jLabel1111.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tipoCuenta.setEnabled(false);
        tipoCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        tipoCuenta.setBounds(new Rectangle(325, 35, 120, 20));
        jLabel1112.setText("Tipo Cuenta:");
        jLabel1112.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1112.setBounds(new Rectangle(245, 40, 105, 15));
        cmbContribuyente.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                cmbContribuyente_actionPerformed(e);
            }
        });
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Contribuyente:");
        label1.setText("Limite Credito:");
        label1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Small button in the top-right corner that opens the employee picker and copies the
        // chosen employee into the form.
        jPanel1.add(jButton3, new XYConstraints(428, 3, 20, 20));

        jPanel1.add(jLabel9, new XYConstraints(3, 298, 60, 16));

        jPanel1.add(otrosDoc, new XYConstraints(88, 293, 355, 20));

        jPanel1.add(jLabel6, new XYConstraints(223, 93, 58, 16));

        jPanel1.add(municipio, new XYConstraints(323, 93, 120, 20));

        jPanel1.add(depto, new XYConstraints(88, 93, 125, 20));

        jPanel1.add(jLabel3, new XYConstraints(3, 398, 105, 15));

        jPanel1.add(proveedoresGrupoCont, new XYConstraints(88, 393, 130, 20));

        jPanel1.add(moduloImportadores, new XYConstraints(323, 368, 120, 20));

        jPanel1.add(jLabel2, new XYConstraints(223, 373, 60, 15));

        jPanel1.add(limiteCredito, new XYConstraints(88, 343, 130, 20));

        jPanel1.add(label1, new XYConstraints(3, 348, 90, 15));

        jPanel1.add(jLabel1, new XYConstraints(228, 198, 84, 16));

        jPanel1.add(cmbContribuyente, new XYConstraints(323, 193, 120, 20));

        jScrollPane1.getViewport().add(otrosDatos, null);
        jPanel1.add(jScrollPane1, new XYConstraints(88, 418, 355, 90));
        jPanel1.add(jLabel1111, new XYConstraints(3, 423, 85, 15));


        jPanel1.add(jLabel117, new XYConstraints(3, 373, 85, 15));


        jPanel1.add(idTipoProveedor, new XYConstraints(88, 368, 130, 20));


        jPanel1.add(jLabel116, new XYConstraints(223, 323, 105, 15));

        jPanel1.add(personaNatural, new XYConstraints(323, 318, 120, 20));

        jPanel1.add(jLabel115, new XYConstraints(3, 323, 80, 15));

        jPanel1.add(diasCredito, new XYConstraints(88, 318, 55, 20));

        jPanel1.add(jPanel2, new XYConstraints(8, 518, 25, 20));

        jPanel1.add(jLabel113, new XYConstraints(43, 518, 285, 15));

        jPanel1.add(giro, new XYConstraints(88, 218, 355, 20));

        jPanel1.add(jLabel112, new XYConstraints(3, 98, 80, 15));


        jPanel1.add(jLabel111, new XYConstraints(3, 223, 80, 15));


        jPanel1.add(jLabel18, new XYConstraints(3, 248, 80, 15));

        jPanel1.add(nit, new XYConstraints(88, 243, 355, 20));

        jPanel1.add(jLabel19, new XYConstraints(3, 273, 80, 15));


        jPanel1.add(dui, new XYConstraints(88, 268, 355, 20));


        jPanel1.add(jLabel110, new XYConstraints(223, 348, 85, 15));


        jPanel1.add(granContribuyente, new XYConstraints(323, 343, 120, 20));

        jPanel1.add(jLabel16, new XYConstraints(3, 198, 80, 15));

        jPanel1.add(noRegistro, new XYConstraints(88, 193, 125, 20));

        jPanel1.add(Campo10, new XYConstraints(323, 168, 120, 20));

        jPanel1.add(jLabel12, new XYConstraints(228, 173, 80, 15));

        jPanel1.add(Campo8, new XYConstraints(323, 143, 120, 20));

        jPanel1.add(jLabel11, new XYConstraints(228, 148, 100, 15));

        jPanel1.add(jLabel10, new XYConstraints(3, 8, 50, 15));

        jPanel1.add(jLabel8, new XYConstraints(3, 148, 100, 15));

        jPanel1.add(jLabel7, new XYConstraints(3, 173, 50, 15));

        jPanel1.add(jLabel5, new XYConstraints(3, 123, 80, 15));

        jPanel1.add(jLabel4, new XYConstraints(3, 63, 60, 15));


        jPanel1.add(Campo9, new XYConstraints(88, 168, 125, 20));

        jPanel1.add(Campo7, new XYConstraints(88, 143, 125, 20));

        jPanel1.add(contacto, new XYConstraints(88, 118, 355, 20));


        jScrollPane2.getViewport().add(direccion, null);
        jPanel1.add(jScrollPane2, new XYConstraints(88, 53, 355, 35));

        jPanel1.add(nombreProveedor, new XYConstraints(88, 3, 335, 20));
        jPanel1.add(idPais, new XYConstraints(88, 28, 160, 20));
        jPanel1.add(jLabel114, new XYConstraints(3, 33, 85, 15));

        jScrollPane2.getViewport();
        // Tab order fixes the indices: 0 is general data, 1 is bank data.
        jTabbedPane1.addTab("Datos Generales", jPanel1);
        jTabbedPane1.addTab("Datos Banco", jPanel3);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jButton1, null);
        jPanel3.add(jLabel119, null);
        jPanel3.add(banco, null);
        jPanel3.add(jLabel1110, null);

        jPanel3.add(cuentaAhorros, null);

        jPanel3.add(jLabel1112, null);
        jPanel3.add(tipoCuenta, null);

    }

    /**
     * Inserts the form as a new far_proveedores row under an id from LoadMaxId. It returns true on
     * success and false after showing the database error, leaving the dialog open.
     */
    public boolean Insertar() {
        // A registry number is kept only when the supplier is marked as a contributor. Otherwise
        // it is blanked, and the null-for-empty rule below stores null.
        if (!cmbContribuyente.getSelectedItem().equals("Si")) {
            noRegistro.setText("");
        }
        // The id is computed before the insert and placed straight into the SQL text, so two
        // dialogs saving at once can compute the same id.
        String codigo = this.LoadMaxId();

        // The table gets a lemusdb. prefix unless esDistribuidor reports true. The id, company,
        // country, bank and supplier type are concatenated into the SQL, and the other 25 values
        // are bound as parameters, with the timestamp taken from the database.
        try {

            // Los textos capturados se envian como parametros
            String sql = "INSERT INTO " + (Gt.esDistribuidor(conn) ? "" : "lemusdb.") +
                    "far_proveedores(id_proveedor,NOMBRE_proveedor,direccion,contacto," +
                         "telefono1,telefono2,fax,email,credito_fiscal,nit,dui,gran_contribuyente," +
                         "id_ciudad,id_departamento,giro,id_empresa, id_pais, dias_credito,persona_natural," +
                         "id_usuario_crea,ID_BANCO,CUENTA_AHORRO,OTROS_DATOS,fecha_crea,id_tipo_proveedor, " +
                         "CONTRIBUYENTE,LIMITE_CREDITO,OTROS_DOCUMENTOS,MODULO_IMPORTACIONES,ID_PROVEEDORES_GRUPO_CONTABLE,tipo_cuenta)" +
                         "VALUES(" + codigo + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?," + FrameMain.IdEmpresa + "," +
                    ((beansGenericoString) idPais.getSelectedItem()).getId() + "," +
                    "?,?,?," +
                    (banco.isEnabled() ? ((beansGenericoString) banco.getSelectedItem()).getId() : "null") +
                    ",?,?,CURRENT_TIMESTAMP," +
                    "" + ((beansTipoProveedor) idTipoProveedor.getSelectedItem()).getId() + ",?," +
                    "?,?,?,?,?)";
                    
                    System.out.println(sql);
            // Parameters 1 to 14 fill nombre through giro, 15 to 17 fill dias_credito,
            // persona_natural and id_usuario_crea, 18 and 19 fill the bank account and otros
            // datos, and 20 to 25 fill the remaining columns in the order of the list.
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombreProveedor.getText());
            stmt.setString(2, direccion.getText());
            stmt.setString(3, contacto.getText());
            stmt.setString(4, Campo7.getText());
            stmt.setString(5, Campo8.getText());
            stmt.setString(6, Campo9.getText());
            stmt.setString(7, Campo10.getText());
            // Blank registry, NIT and DUI are stored as SQL null instead of empty strings, so the
            // duplicate checks never match a blank.
            stmt.setString(8, !noRegistro.getText().equals("") ? noRegistro.getText() : null);
            stmt.setString(9, !nit.getText().equals("") ? nit.getText() : null);
            stmt.setString(10, !dui.getText().equals("") ? dui.getText() : null);
            // Stores the contributor-type id from the bean; when the contributor flag is "No" this
            // is the "Na" entry set by cmbContribuyente's listener.
            stmt.setString(11, String.valueOf(
                    ((beanTipoContribuyente) granContribuyente.getSelectedItem()).getIdTipoContribuyente()));
            stmt.setString(12, String.valueOf(((beansGenericoString) municipio.getSelectedItem()).getId()));
            stmt.setString(13, String.valueOf(((beansGenericoString) depto.getSelectedItem()).getId()));
            stmt.setString(14, giro.getText());
            stmt.setString(15, diasCredito.getText());
            // Stores the visible text "Si", "No" or the empty first entry.
            stmt.setString(16, String.valueOf(personaNatural.getSelectedItem()));
            stmt.setString(17, String.valueOf(FrameMain.IdUsuario));
            stmt.setString(18, cuentaAhorros.getText());
            stmt.setString(19, otrosDatos.getText());
            stmt.setString(20, cmbContribuyente.getSelectedItem().toString());
            // Thousands separators are stripped, so "1,250.00" is sent as "1250.00".
            stmt.setString(21, limiteCredito.getText().replaceAll(",", ""));
            stmt.setString(22, otrosDoc.getText());
            stmt.setString(23, String.valueOf(((beansGenericoString) moduloImportadores.getSelectedItem()).getId()));
            stmt.setString(24, String.valueOf(((beansGenericoString) proveedoresGrupoCont.getSelectedItem()).getId()));
            // A locked account-type combo means the user lacks option 393, so null is stored.
            stmt.setString(25, tipoCuenta.isEnabled()
                    ? String.valueOf(((beansGenericoString) tipoCuenta.getSelectedItem()).getId()) : null);
            stmt.executeUpdate();
            stmt.close();
            // Runs only after executeUpdate succeeds, so the caller sees the new id only for a
            // saved row.
            idProveedor.setText(codigo);

            return true;
        } catch (Exception e) {
            // Any failure, including a cast on an unexpected combo entry, is shown to the user,
            // and the method returns false.
            Ap.GetMessage("Se produjo un Error:\n" + e.toString(), 1,
                    "Error de Base de Datos");

            return false;
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a message. The
     * duplicate checks and then Insertar run only when everything passes, and the dialog closes
     * only on a successful insert.
     */
    private void jButton1_actionPerformed(ActionEvent e) {

        // Name, address and contact are required for every country.
        if (this.nombreProveedor.getText().length() == 0) {
            Ap.GetMessage("El nombre de el Proveedor no puede ser vacio !!!",
                    3, "Mensaje de Sistema");
            this.nombreProveedor.grabFocus();
            return;
        }
        if (this.direccion.getText().length() == 0) {
            Ap.GetMessage("La direccion no puede ser vacio !!!",
                    3, "Mensaje de Sistema");
            this.direccion.grabFocus();
            return;
        }
        if (this.contacto.getText().length() == 0) {
            Ap.GetMessage("El contacto no puede ser vacio.",
                    3, "Mensaje de Sistema");
            this.contacto.grabFocus();
            return;
        }

        // Giro is required only when it is editable, which happens when the contributor flag is
        // "Si", and the country id is "2".
        if (giro.isEditable() && ((beansGenericoString) idPais.getSelectedItem()).getId().equals("2") &&
                this.giro.getText().length() == 0) {
            Ap.GetMessage("El giro no puede ser vacio.",
                    3, "Mensaje de Sistema");
            this.giro.grabFocus();
            return;
        }

        // Index 0 is the "- Elija -" placeholder added by loadPaises.
        if (idPais.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir el pais.",
                    3, "Mensaje de Sistema");
            this.idPais.grabFocus();
            return;
        }

        // Credit days must pass isCurrencyByJava; the default "0" does.
        if (!Gt.isCurrencyByJava(diasCredito.getText())) {
            Ap.GetMessage("Los dias de credito no son validos.",
                    3, "Mensaje de Sistema");
            this.diasCredito.grabFocus();
            return;
        }

        // The extra rules in this block apply only to country id "2", where the country listener
        // also keeps these fields enabled.
        if (((beansGenericoString) idPais.getSelectedItem()).getId().equals("2")) {

            // Registry number is required only while editable, that is, when the contributor flag
            // is "Si".
            if (this.noRegistro.isEditable() && this.noRegistro.getText().length() == 0) {
                Ap.GetMessage("El Registro no puede ser vacio !!!",
                        3, "Mensaje de Sistema");
                this.nombreProveedor.grabFocus();
                return;
            }

            if (this.nit.getText().length() == 0) {
                Ap.GetMessage("El nit no puede ser vacio.",
                        3, "Mensaje de Sistema");
                this.nombreProveedor.grabFocus();
                return;
            }

            // Id "0" marks the unselected department entry.
            if (((beansGenericoString) depto.getSelectedItem()).getId().toString().equals("0")) {
                Ap.GetMessage("Debe de seleccionar el departamento", 1, "");
                return;
            }


            if (((beansGenericoString) municipio.getSelectedItem()).getId().toString().equals("0")) {
                Ap.GetMessage("Debe de seleccionar el municipio", 1, "");
                return;
            }


            if (this.granContribuyente.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de elegir si el proveedor es GRAN COTRIBUYENTE !!!",
                        3, "Mensaje de Sistema");
                this.granContribuyente.grabFocus();
                return;
            }

            // Commas are removed first, matching what Insertar sends.
            if (!Gt.IsCurrency(limiteCredito.getText().replaceAll(",", ""))) {
                Ap.GetMessage("El limite de Credito no es valido.",
                        3, "Mensaje de Sistema");
                this.limiteCredito.setSelectionStart(0);
                this.limiteCredito.grabFocus();
                return;
            }

            // Index 0 is the empty entry added in the constructor.
            if (this.personaNatural.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de elegir si el proveedor es persona natural.",
                        3, "Mensaje de Sistema");
                this.granContribuyente.grabFocus();
                return;
            }

        }

        // Opens the list so the user can pick right away instead of only getting focus.
        if (this.idTipoProveedor.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir el tipo de proveedor.",
                    3, "Mensaje de Sistema");
            this.idTipoProveedor.showPopup();
            return;
        }


        // Looks up the registry number only for contributors in country "2" with a non-blank
        // number, so the database is not queried for blanks.
        if (cmbContribuyente.getSelectedItem().equals("Si") &&
                ((beansGenericoString) idPais.getSelectedItem()).getId().equals("2") &&
                !noRegistro.getText().equals("") && existeElProveedor()) {
            Ap.GetMessage("El proveedor ya existe.",
                    3, "Mensaje de Sistema");
            this.noRegistro.grabFocus();
            return;
        }

        // Same duplicate rule keyed on the DUI for natural persons.
        if (personaNatural.getSelectedItem().equals("Si") &&
                ((beansGenericoString) idPais.getSelectedItem()).getId().equals("2") &&
                !dui.getText().equals("") && existeNaturalElProveedor()) {
            Ap.GetMessage("El proveedor ya existe.",
                    3, "Mensaje de Sistema");
            this.noRegistro.grabFocus();
            return;
        }


        // On failure Insertar has already shown the error, and the dialog stays open with the data
        // intact.
        if (this.Insertar()) {
            this.dispose();
        }

    }

    /**
     * Closes without saving; idProveedor in the caller stays unchanged.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);

        this.dispose();
    }

    private void Campo8_actionPerformed(ActionEvent e) {

    }

    /**
     * Returns one more than the highest id_proveedor as text, for example "58" when the highest id
     * is 57.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_proveedor)  + 1 as max from far_proveedores";
            System.out.println(sql);

            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);

            while (rs.next()) {
                MaxId = rs.getString("max");

            }
            // An empty table makes max() return null, so numbering starts at "1".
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
            // On any query error it returns "0", and Insertar still tries to insert with that id.
            return "0";
        }

    }


    private void jButton6_actionPerformed(ActionEvent e) {
    }

    /**
     * Country id "2" enables the tax-id fields and sets accounting group "1". Any other country
     * disables them, forces both Si/No combos to "No", sets group "2" and enables otrosDoc
     * instead.
     */
    private void nombrePais_actionPerformed(ActionEvent e) {
        if (((beansGenericoString) idPais.getSelectedItem()).getId().equals("2")) {
            nit.setEnabled(true);
            depto.setEnabled(true);
            cmbContribuyente.setEnabled(true);
            personaNatural.setEnabled(true);
            // Selects the group entry equal to a bean with id "1"; if no entry matches, the
            // selection stays as it was.
            proveedoresGrupoCont.setSelectedItem(new beansGenericoString("1", ""));
            otrosDoc.setEnabled(false);
            dui.setEnabled(true);
        } else {
            nit.setEnabled(false);
            depto.setEnabled(false);
            cmbContribuyente.setEnabled(false);
            personaNatural.setEnabled(false);
            // setSelectedItem fires cmbContribuyente's listener, which also locks noRegistro and
            // giro and resets granContribuyente.
            cmbContribuyente.setSelectedItem("No");
            personaNatural.setSelectedItem("No");
            proveedoresGrupoCont.setSelectedItem(new beansGenericoString("2", ""));
            otrosDoc.setEnabled(true);
            dui.setEnabled(false);

        }
    }

    /**
     * True when any far_proveedores row has the typed registry number in credito_fiscal; on a
     * query error it prints the trace and returns false.
     */
    private boolean existeElProveedor() {
        String sql =
                "select * from far_proveedores where credito_fiscal = ?";
        PreparedStatement stmt;
        boolean band = false;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, noRegistro.getText());
            ResultSet rs = stmt.executeQuery();

            // The loop only marks that at least one row exists; the column values are not read.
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

    /**
     * True when any far_proveedores row has the typed DUI; on a query error it returns false.
     */
    private boolean existeNaturalElProveedor() {
        String sql = "select * from far_proveedores where dui = ?";
        PreparedStatement stmt;
        boolean band = false;
        System.out.println(sql);
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, dui.getText());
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

    private void granContribuyente_actionPerformed(ActionEvent e) {

    }

    /**
     * Contributor "Si" unlocks the registry number, giro and contributor type. "No" locks them and
     * selects the "Na" contributor type, which Insertar then stores.
     */
    private void cmbContribuyente_actionPerformed(ActionEvent e) {
        if (cmbContribuyente.getSelectedItem().equals("Si")) {
            noRegistro.setEditable(true);
            giro.setEditable(true);
            granContribuyente.setEnabled(true);
        } else {
            noRegistro.setEditable(false);
            giro.setEditable(false);
            granContribuyente.setEnabled(false);
            granContribuyente.setSelectedItem(new beanTipoContribuyente("Na", ""));


        }
    }

    private void idTipoProveedor_actionPerformed(ActionEvent e) {

    }

    private void jComboBox1_actionPerformed(ActionEvent e) {

    }

    /**
     * Refills municipio for the selected department, so a department must be chosen before its
     * municipality.
     */
    private void depto_actionPerformed(ActionEvent e) {
        Gt.loadMunicipio(conn, municipio, depto, "-Seleccione-");
    }

    /**
     * The picker writes the chosen employee id into the local text field. Because the dialog is
     * modal, setVisible blocks until it closes, and only then is the id read.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        JTextField id = new JTextField();
        ListaEmpleadosAdmon lemp = new ListaEmpleadosAdmon(new JFrame(), "",
                                                           true, conn, id, new JTextField());
        lemp.setVisible(true);
        cargarDatosEmpleado(id.getText());
    }
    
    /**
     * Fills the form from one employee joined to its department name. Employees without a matching
     * department row return no row, and then nothing is changed.
     */
    public void cargarDatosEmpleado(String idEmpleado){
        String sql = "select concat(a.nombre_empleado, ' ', a.apellidos_empleado) as nombre_proveedor, " 
                    + "      a.direccion, a.telefono, a.email, b.nombre_departamento, a.nit, a.dui, a.id_departamento, a.id_ciudad " 
                    + "from per_empleados_admon a, far_departamentos b " 
                    + "where a.id_departamento = b.id_departamento " 
                    + "and   a.id_empleado = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try{          
          stmt = this.conn.prepareStatement(sql);
          stmt.setString(1, idEmpleado);
          rs = stmt.executeQuery();
          // Each returned row overwrites the fields, so with several rows the last one wins.
          while (rs.next()) {
            personaNatural.setSelectedItem("Si");
            granContribuyente.setSelectedItem(new beanTipoContribuyente("Na", ""));
            /** Ambientación en combos **/
            nombreProveedor.setText(rs.getString("NOMBRE_proveedor"));            
            direccion.setText(rs.getString("direccion"));            
            // Setting the country fires its listener, which enables depto, nit and dui before they
            // are filled below.
            idPais.setSelectedItem(new beansGenericoString("2", ""));            
            Campo7.setText(rs.getString("telefono"));            
            Campo10.setText(rs.getString("email"));            
            // Department is set before the municipality because its listener reloads the
            // municipality list the next line selects from.
            depto.setSelectedItem(new beansGenericoString(rs.getString("id_departamento"), ""));            
            municipio.setSelectedItem(new beansGenericoString(rs.getString("id_ciudad"), ""));            
            giro.setText("");            
            noRegistro.setText("");            
            nit.setText(rs.getString("NIT"));            
            dui.setText(rs.getString("DUI"));
            moduloImportadores.setSelectedItem(new beansGenericoString("No", ""));            
            // The contact is filled with the employee's full name, so the required-contact check
            // passes.
            contacto.setText(nombreProveedor.getText());
            idTipoProveedor.setSelectedItem(new beansTipoProveedor("4", ""));
          }
        }catch (Exception e) {
                // Query errors are shown in a message, and any fields already filled stay as they
                // are.
                Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
      
    }
}
