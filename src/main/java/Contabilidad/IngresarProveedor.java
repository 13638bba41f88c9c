/*
 * A modal Swing form that collects a supplier's identity, contact and tax details and inserts one
 * row into far_proveedores. The constructor lays out the form, then fills the taxpayer-type and
 * country combos from the database through GeneralTools. Listeners on the legal-entity and
 * taxpayer-type combos switch the DUI, NIT, registration and giro fields between editable and
 * read-only. Those editable flags decide both which checks the Ingresar handler runs and which
 * columns Insertar writes as null. Insertar chooses the supplier code, inserts inside a
 * transaction, may replay the same SQL for every company, and writes the code back into the
 * caller's text field. A search button can prefill the form from an employee record.
 */
package Contabilidad;

import EllaVex.beanTipoContribuyente;
import EllaVex.beansSincronizacionCatalogos;

import Listas.ListaEmpleadosAdmon;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Callers hand in a JTextField that receives the new supplier code after a committed insert.
 * getJButtonGuardar and setIniciarSincronizacion let them reach the save button and control
 * whether the catalog transfer window opens afterwards.
 */
public class IngresarProveedor extends JDialog {
    private JButton jButton1 = new JButton();

// JTable
    private JTable jTable1 = null;
    /**
     * Supplied by the caller and shared by the combo loading, the insert, the employee lookup and
     * TrasladoCatalogos; the dialog never closes it.
     */
    private Connection conn = null;
    private String sql2="";

// Fonts
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);

//Table Columns
    DefaultTableModel dtm = new DefaultTableModel();
//Mensajes de Error
    ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Flat list of table cells stored row after row, two per row, read by dataModel; Nombrecolumns
     * holds the two header names.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
    /**
     * Treats columns as a two-column grid, so cell (row, col) sits at index 2*row + col; for
     * example, row 1, column 0 is index 2.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // Integer division drops an odd trailing element, so five stored cells give two rows.
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            return columns.elementAt(2 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // Takes the type from row 0, so it needs at least one stored row.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Ignores row and column and appends aValue to the end of columns.
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };
// Frames
    private JFrame Ventana = new JFrame();

// Botones
    private JButton jButton2 = new JButton();

// Paneles
    private JPanel jPanel1 = new JPanel();

// Layouts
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
    private JTextField Campo4 = new JTextField();
    private JTextField IdCuenta = new JTextField();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea Campo3 = new JTextArea();
    private JTextField Campo2 = new JTextField();
    /**
     * The leading slash resolves these images from the classpath root, so the files must be
     * packaged under /Contabilidad/Imagenes.
     */
    Icon Ok = new ImageIcon(this.getClass().getResource("/Contabilidad/Imagenes/check2.png"));
    Icon Cerrar = new ImageIcon(this.getClass().getResource("/Contabilidad/Imagenes/delete2.png"));
    private JComboBox idTipoContribuyente = new JComboBox();
    private JLabel jLabel110 = new JLabel();
    private JTextField dui = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JTextField nit = new JTextField();
    private JLabel jLabel18 = new JLabel();
    private String IdEmpresa = "";
    private JLabel jLabel111 = new JLabel();
    private JTextField Campo110 = new JTextField();
    private JLabel jLabel112 = new JLabel();
    private JTextField giro = new JTextField();
    /**
     * Placeholder only: the constructor replaces it with the caller's field, and Insertar writes
     * the new code there.
     */
    private JTextField idProveedor = new JTextField();
    private GeneralTools Gt = new GeneralTools();
    private JComboBox nombrePais = new JComboBox();
    private JLabel jLabel114 = new JLabel();
    /**
     * Kept parallel to the nombrePais items: the element at index i is the country id for combo
     * item i. Insertar and cargarDatosEmpleado both rely on this index match.
     */
    private Vector idPais = new Vector();
    private JComboBox personaJuridica = new JComboBox();
    private JLabel jLabel115 = new JLabel();
    private JButton jButton3 = new JButton();
    /**
     * True by default. When true, a successful save opens the catalog transfer window, but only if
     * supplier catalogs are synchronized.
     */
    private boolean iniciarSincronizacion = true;

    /**
     * jbInit runs first so the form exists before the combos are filled. Any exception during
     * setup is only printed, so the dialog can still open with empty combos.
     */
    public IngresarProveedor(Frame parent, String title, boolean modal, Connection conn, String IdEmpresa, JTextField idProveedor) {
        super(parent, title, modal);
        try {
            jbInit();
            this.setResizable(false);
            // Swapping in the caller's field lets the caller read the generated code after this
            // modal dialog closes.
            this.idProveedor = idProveedor;
            this.conn = conn;
            // The validation treats index 0 of this combo as no choice, matching the "- Elija -"
            // prompt passed here.
            this.Gt.loadTipoContribuyente(conn, this.idTipoContribuyente, "- Elija -");
            this.IdEmpresa = IdEmpresa;
            this.Gt.loadPaises(conn, idPais, nombrePais);
            this.Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        // The content pane uses absolute bounds for the panel and the two buttons. Inside jPanel1,
        // XYLayout places each component by XYConstraints(x, y, width, height).
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(409, 436));
        this.setTitle("Nuevo Proveedor");
        this.setFont(new Font("Verdana", Font.PLAIN, 11));
        jButton1.setText("Ingresar");
        jButton1.setBounds(new Rectangle(70, 370, 110, 25));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setIcon(Ok);
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Cancelar");
        jButton2.setBounds(new Rectangle(190, 370, 105, 25));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(Cerrar);
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(5, 5, 395, 355));
        jLabel16.setToolTipText("null");
        jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel16.setText("No. Registro(*):");
        noRegistro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setText("@:");
        Campo8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel11.setText("#2:");
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel10.setText("Nombre (*):");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Telefono#1:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Fax:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Contacto:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Direccion:");
        Campo9.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Campo8_actionPerformed(e);
            }
        });
        Campo9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        Campo3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo3.setLineWrap(true);
        Campo3.setWrapStyleWord(true);
        Campo2.setToolTipText("null");
        Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoContribuyente.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoContribuyente.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                idTipoContribuyente_actionPerformed(e);
            }
        });
        jLabel110.setText("Tipo Contrib. (*):");
        jLabel110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        dui.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel19.setText("D.U.I.(*):");
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel19.setToolTipText("null");
        nit.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel18.setText("N.I.T. (*):");
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel18.setToolTipText("null");
        jLabel111.setToolTipText("null");
        jLabel111.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel111.setText("Giro(*):");
        Campo110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel112.setText("Departamento:");
        jLabel112.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel112.setToolTipText("null");
        giro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombrePais.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel114.setText("Pais (*):");
        jLabel114.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        personaJuridica.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Picking "Si" here makes the DUI read-only, which in turn skips the DUI check and stores
        // dui as null.
        personaJuridica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                perJuridica_actionPerformed(e);
            }
        });
        jLabel115.setText("Persona Juridica (*):");
        jLabel115.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel115.setToolTipText("null");
        jButton3.setText("jButton3");
        jButton3.setToolTipText("Buscar Empleado");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        // Each label sits 5 pixels below its field's y (for example, jLabel10 at 8 beside Campo2
        // at 3). From these positions, Campo2 is the name and Campo3 the address. Campo4 is the
        // contact, Campo7 and Campo8 are phones 1 and 2, Campo9 is the fax, Campo10 the email and
        // Campo110 the department. The INSERT uses the same order.
        jPanel1.add(jButton3, new XYConstraints(363, 3, 20, 20));
        jPanel1.add(jLabel115, new XYConstraints(3, 73, 125, 15));
        jPanel1.add(personaJuridica, new XYConstraints(123, 68, 60, 20));
        jPanel1.add(jLabel114, new XYConstraints(3, 323, 85, 15));
        jPanel1.add(nombrePais, new XYConstraints(123, 318, 140, 20));
        jPanel1.add(giro, new XYConstraints(123, 243, 235, 20));
        jPanel1.add(jLabel112, new XYConstraints(3, 123, 95, 15));
        jPanel1.add(Campo110, new XYConstraints(123, 118, 235, 20));
        jPanel1.add(jLabel111, new XYConstraints(3, 248, 80, 15));
        jPanel1.add(jLabel18, new XYConstraints(3, 273, 80, 15));
        jPanel1.add(nit, new XYConstraints(123, 268, 235, 20));
        jPanel1.add(jLabel19, new XYConstraints(3, 298, 80, 15));
        jPanel1.add(jLabel110, new XYConstraints(3, 98, 115, 15));
        jPanel1.add(idTipoContribuyente, new XYConstraints(123, 93, 140, 20));
        jPanel1.add(jLabel16, new XYConstraints(3, 223, 115, 15));
        jPanel1.add(noRegistro, new XYConstraints(123, 218, 100, 20));
        jPanel1.add(Campo10, new XYConstraints(258, 193, 100, 20));
        jPanel1.add(jLabel12, new XYConstraints(228, 198, 35, 15));
        jPanel1.add(Campo8, new XYConstraints(258, 168, 100, 20));
        jPanel1.add(jLabel11, new XYConstraints(228, 173, 35, 15));
        jPanel1.add(jLabel10, new XYConstraints(3, 8, 110, 15));
        jPanel1.add(jLabel8, new XYConstraints(3, 173, 100, 15));
        jPanel1.add(jLabel7, new XYConstraints(3, 198, 50, 15));
        jPanel1.add(jLabel5, new XYConstraints(3, 148, 80, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 38, 60, 15));
        jPanel1.add(Campo9, new XYConstraints(123, 193, 100, 20));
        jPanel1.add(Campo7, new XYConstraints(123, 168, 100, 20));
        jPanel1.add(Campo4, new XYConstraints(123, 143, 235, 20));
        // Campo3 wraps by word inside the 35-pixel-high scroll pane, so longer addresses scroll
        // instead of widening the form.
        jScrollPane2.getViewport().add(Campo3, null);
        jPanel1.add(jScrollPane2, new XYConstraints(123, 28, 235, 35));
        jPanel1.add(Campo2, new XYConstraints(123, 3, 235, 20));
        jPanel1.add(dui, new XYConstraints(123, 293, 235, 20));
        jScrollPane2.getViewport();
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jButton1, null);
        // The empty first item means no choice; jButton1_actionPerformed rejects index 0.
        this.personaJuridica.addItem("");
        this.personaJuridica.addItem("Si");
        this.personaJuridica.addItem("No");

    }

    /**
     * Returns true after a commit and false after a rollback plus an error message. The code comes
     * from the first non-blank source: the registration number, then the DUI, then the NIT, with
     * dashes removed and the NIT cut to 11 characters. Otherwise LoadMaxId supplies it. For
     * example, registration "" and DUI "01193551-9" give "011935519". LoadMaxId runs before the
     * transaction starts.
     */
    public boolean Insertar() {
        String codigo = "";
        if (!noRegistro.getText().trim().equals("")) {
            codigo = noRegistro.getText().replaceAll("-", "");
        } else {
            if (!dui.getText().trim().equals("")) {
                codigo = dui.getText().replaceAll("-", "");
            } else {
                if (!nit.getText().trim().equals("")) {
                    // For the NIT only dashes are stripped and at most the first 11 characters kept:
                    // "0614-010190-101-1" becomes "06140101901011", stored as "06140101901".
                    String nitSinGuiones = nit.getText().replaceAll("-", "");
                    codigo = nitSinGuiones.substring(0, Math.min(11, nitSinGuiones.length()));
                } else {
                    //Obtengo el codigo que se asignara al proveedor.
                    codigo = LoadMaxId();
                }
            }
        }
        try {
            // The insert and its replication to other companies share one transaction. An
            // exception from either, or from building the SQL, rolls back both.
            GeneralTools.START_TRANSACTION();
            // Build the insert statement
            String sql = "INSERT INTO far_proveedores(" +
                         "id_proveedor,"+
                         "NOMBRE_proveedor,"+
                         "direccion,"+
                         "contacto,"+
                         "telefono1,"+
                         "telefono2,"+
                         "fax,"+
                         "email,"+
                         "credito_fiscal," +
                         "nit," +
                         "dui," +
                         "gran_contribuyente," +
                         "departamento," +
                         "giro," +
                         "id_empresa, " +
                         "id_pais," +
                         "persona_juridica)" +
                    "VALUES(" +
                         "'" + escapeSqlLiteral(codigo) + "'," +
                         "'" + escapeSqlLiteral(Campo2.getText()) + "'," +
                         "'" + escapeSqlLiteral(Campo3.getText()) + "'," +
                         "'" + escapeSqlLiteral(Campo4.getText()) + "',"+
                         "'" + escapeSqlLiteral(Campo7.getText()) + "'," +
                         "'" + escapeSqlLiteral(Campo8.getText()) + "',"+
                         "'" + escapeSqlLiteral(Campo9.getText()) + "',"+
                         "'" + escapeSqlLiteral(Campo10.getText()) + "'," +
                         (!noRegistro.getText().equals("")?("'"+escapeSqlLiteral(noRegistro.getText())+"'"):"null") + "," +
                         "" +
                         (!nit.isEditable() && nit.getText().length() <= 0 ? "null": "'"+escapeSqlLiteral(nit.getText())+"'") + "," +
                         (dui.isEditable() ? "'"+escapeSqlLiteral(dui.getText())+"'": "null") + "," +
                         "'" + escapeSqlLiteral(((beanTipoContribuyente) idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente()) + "'," +
                         "'" + escapeSqlLiteral(Campo110.getText()) + "'," +
                         "'" + escapeSqlLiteral(giro.getText()) + "'," +
                         FrameMain.IdEmpresa + "," +
                         idPais.elementAt(nombrePais.getSelectedIndex()) + "," +
                         "'" + escapeSqlLiteral(personaJuridica.getSelectedItem().toString()) + "')";
            // Execute the statement
            Statement stmt = conn.createStatement();
            // Editable flags shape the values. dui is null whenever the DUI field is read-only,
            // even if it holds text. nit is null only when the field is read-only and empty.
            // credito_fiscal is null when the registration text is empty. id_empresa comes from
            // FrameMain.IdEmpresa, not the field set in the constructor.
            stmt.executeUpdate(sql);
            stmt.close();

            // If the supplier catalog is flagged as synchronized, the exact SQL text just executed
            // is replayed for all companies before the commit.
            beansSincronizacionCatalogos bean = this.Gt.obtenerCatalogosSincronizados(conn);
            if (bean.getProveedores()) {
                // Trasladar cambios de Catalogos.
                TrasladoCatalogos.insertQueryTodasEmpresas(this.conn, sql, null, null);
            }
            GeneralTools.COMMIT();
            // Set only after COMMIT succeeds, so a failed save leaves the caller's field
            // unchanged.
            this.idProveedor.setText(codigo);
            this.sql2=sql;
            return true;
        } catch (Exception e1) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e1.toString(), 1, "");
            return false;
        }
    }


    /**
     * Turns null into an empty string, doubles each backslash, then doubles each single quote. For
     * example, O'Brien\ becomes O''Brien\\. Insertar wraps every result in single quotes.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * The checks run in the order shown. The first one that fails shows a message, moves focus to
     * that field and stops, so nothing is inserted. Combos at index 0 count as unchosen. The DUI
     * must have 9 characters once dashes are removed ("01193551-9" gives 9). The NIT needs 14
     * ("0614-010190-101-1" gives 14). Registration and giro are checked only while editable, which
     * depends on the taxpayer type.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (Campo2.getText().length() == 0) {
            Ap.GetMessage("El nombre de el Proveedor no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if(personaJuridica.getSelectedIndex()==0){
            Ap.GetMessage("Debe de elegir si es Persona Jurídica", 3, "Mensaje de Sistema");
            personaJuridica.grabFocus();
            return;
        }
        if (idTipoContribuyente.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir si el proveedor es GRAN COTRIBUYENTE !!!", 3, "Mensaje de Sistema");
            idTipoContribuyente.grabFocus();
            return;
        }
        if (dui.isEditable() && dui.getText().replaceAll("-", "").length() != 9) {
            Ap.GetMessage("El dui de el Cliente debe de ser valido. (01193551-9) agregue todos los ceros.", 3, "Mensaje de Sistema");
            dui.grabFocus();
            return;
        }
        if (nit.isEditable() && nit.getText().replaceAll("-", "").length() != 14) {
            Ap.GetMessage("El NIT debe de ser valido.", 3, "Mensaje de Sistema");
            nit.grabFocus();
            return;
        }
        if(noRegistro.isEditable()){
            if (noRegistro.getText().length() == 0) {
                Ap.GetMessage("El Registro no puede ser vacio !!!", 3, "Mensaje de Sistema");
                noRegistro.grabFocus();
                return;
            }
        }
        if(nombrePais.getSelectedIndex()==0){
            Ap.GetMessage("Debe de elegir el pais.", 3, "Mensaje de Sistema");
            nombrePais.grabFocus();
            return;
        }
        if(giro.isEditable()){
            if (giro.getText().length() == 0) {
                Ap.GetMessage("El giro no puede ser vacio !!!", 3, "Mensaje de Sistema");
                giro.grabFocus();
                return;
            }
        }
        // The form is disposed first. The sync flag is then read again, and the transfer window
        // opens only if supplier catalogs are synchronized and the caller has not turned
        // iniciarSincronizacion off.
        if (Insertar()) {
            this.dispose();
            beansSincronizacionCatalogos bean = this.Gt.obtenerCatalogosSincronizados(conn);
            if (bean.getProveedores() && this.iniciarSincronizacion) {
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
        }
    }

    /**
     * Closes without inserting, so the caller's idProveedor field keeps its previous text.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        dispose();
    }

    private void Campo8_actionPerformed(ActionEvent e) {

    }

    /**
     * Asks the database for the largest id_proveedor plus one; for example, a largest id of 41
     * yields "42". An empty table gives a null max, which becomes "1". Any exception is printed
     * and yields "0".
     */
    private String LoadMaxId() {
        try {
            Statement stmt = this.conn.createStatement();
            String sql = "Select max(id_proveedor)  + 1 as max from far_proveedores";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate query returns a single row; the loop keeps the last value read.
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

    private void jButton6_actionPerformed(ActionEvent e) {}

    /**
     * "Si" makes the DUI read-only. Any other item, including the empty first one, makes it
     * editable again.
     */
    private void perJuridica_actionPerformed(ActionEvent e) {
        if(this.personaJuridica.getSelectedItem().equals("Si")){
            dui.setEditable(false);
        }else{
            dui.setEditable(true);
        }
    }

    /**
     * The id of the selected taxpayer type sets which fields are editable. "Na" makes
     * registration, giro and NIT read-only. "Gb" makes registration and giro read-only but keeps
     * the NIT editable. Any other id makes all three editable. The index check skips the case
     * where nothing is selected.
     */
    private void idTipoContribuyente_actionPerformed(ActionEvent e) {
        if(this.idTipoContribuyente.getSelectedIndex()>=0){
            if(!((beanTipoContribuyente)this.idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na") &&
               !((beanTipoContribuyente)this.idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Gb")){
                this.noRegistro.setEditable(true);
                this.giro.setEditable(true);
                this.nit.setEditable(true);
            }else{
                this.noRegistro.setEditable(false);
                this.giro.setEditable(false);
                if(((beanTipoContribuyente) this.idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente().equals("Na")){
                    this.nit.setEditable(false);
                }else{
                    this.nit.setEditable(true);
                }
            }
        }
    }

    /**
     * ListaEmpleadosAdmon is modal, so setVisible blocks until it closes. The lookup then runs
     * with whatever id it left in the scratch field, which may be empty.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        JTextField id = new JTextField();
        ListaEmpleadosAdmon lemp = new ListaEmpleadosAdmon(new JFrame(), "", true,this.conn,id,new JTextField());
        lemp.setVisible(true);
        this.cargarDatosEmpleado(id.getText());
    }

    /**
     * Looks up one employee by id with a prepared statement, joined to its department. An employee
     * with no matching department returns no rows and leaves the form untouched. JDBC matches
     * column labels without regard to case, so "NOMBRE_proveedor" reads the nombre_proveedor
     * alias.
     */
    public void cargarDatosEmpleado(String idEmpleado){
        String sql = "select concat(a.nombre_empleado, ' ', a.apellidos_empleado) as nombre_proveedor, " +
                "      a.direccion, a.telefono, a.email, b.nombre_departamento, a.nit, a.dui " +
                "from per_empleados_admon a, far_departamentos b " +
                "where a.id_departamento = b.id_departamento and   a.id_empleado = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try{
            stmt = this.conn.prepareStatement(sql);
            stmt.setString(1, idEmpleado);
            rs = stmt.executeQuery();
            while(rs.next()){
                // Setting these two combos fires their listeners. "No" keeps the DUI editable, and
                // type "Na" makes registration, giro and NIT read-only before their values are
                // filled below.
                this.personaJuridica.setSelectedItem("No");
                this.idTipoContribuyente.setSelectedItem(new beanTipoContribuyente("Na",""));
                this.Campo2.setText(rs.getString("NOMBRE_proveedor"));
                this.Campo3.setText(rs.getString("direccion"));
                // Picks the combo item whose country id is "2". If idPais lacks "2", indexOf
                // returns -1, and setSelectedIndex(-1) clears the selection.
                this.nombrePais.setSelectedIndex(this.idPais.indexOf("2"));
                this.Campo7.setText(rs.getString("telefono"));
                this.Campo10.setText(rs.getString("email"));
                this.Campo110.setText(rs.getString("nombre_departamento"));
                this.giro.setText("");
                this.noRegistro.setText("");
                this.nit.setText(rs.getString("NIT"));
                this.dui.setText(rs.getString("DUI"));
            }
        }catch(Exception e){
            this.Ap.GetMessage(e.getMessage(), 1, "");
        }finally{
            // Both resources are closed even when the query fails. A failure while closing is
            // shown as a message rather than thrown.
            if(stmt!=null){
                try{
                    stmt.close();
                }catch(Exception e){
                    this.Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    this.Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    /**
     * Returns the Ingresar button itself, so a caller can add listeners to it or change it
     * directly.
     */
    public JButton getJButtonGuardar(){
        return this.jButton1;
    }

    public boolean isIniciarSincronizacion() {
        return this.iniciarSincronizacion;
    }

    /**
     * Passing false only keeps the transfer window from opening after a save. Insertar still
     * replicates the insert when supplier catalogs are synchronized.
     */
    public void setIniciarSincronizacion(boolean sincronizar) {
        this.iniciarSincronizacion = sincronizar;
    }
}
