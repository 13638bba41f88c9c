/*
 * Shows a window that lists client records from far_clientes and lets the user view, edit or
 * delete one, with creation handed to an IngresarCliente dialog. LoadTable fills a flat vector
 * behind a read-only two-column model. Picking a row calls SelectValue, which copies that record
 * into the detail form, and then SetNotEditable locks the form. The edit and delete buttons only
 * switch the form's mode and show a confirm button, which validates and then runs Actualizar or
 * Eliminar inside a transaction before the list is reloaded. Vendor, client type and country
 * combos are paired with id vectors that must be loaded before any row is selected.
 */
package Contabilidad;

import EllaVex.beanTipoContribuyente;
import EllaVex.beansGenericoString;
import EllaVex.beansSincronizacionCatalogos;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The form moves between three modes, set by SetNotEditable, SetEditableUpdate and
 * SetEditableDelete. SelectedItem gates the edit and delete buttons. jButton1 and jButton2 share
 * one spot, so only the current mode's confirm button is seen.
 */
public class CatalogoClientes extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * One connection serves every query here and is handed on to the helper calls, the permission
     * checks and the child windows; this class never closes it.
     */
    private Connection conn = null;
    public Object[] EncabezadosColumnas = {"Codigo",
        "Nombre de Cliente"

    };
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    /**
     * Becomes true once a table row has been picked through the selection listener; jButton5 and
     * jButton4 refuse to change mode while it is false. Nothing in this class sets it back to
     * false.
     */
    public boolean SelectedItem = false;
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField Campo2 = new JTextField();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    /**
     * Country ids in the same order as the entries of nombrePais, so a combo index maps to the id
     * at that index; SelectValue looks an id up with indexOf and Actualizar reads it back with
     * elementAt.
     */
    private Vector idPais = new Vector();

    /**
     * Flat storage for the table: each client adds two entries, id then name, so entry 2*row+col
     * holds a cell and the row count is half the size.
     */
    Vector columns = new Vector();
    /**
     * Header texts for the model's two columns, refilled by LoadTable before the model is
     * installed.
     */
    Vector Nombrecolumns = new Vector();
    /**
     * Read-only model over columns and Nombrecolumns; LoadTable installs it in jTable1, and it
     * reads whatever the vectors hold when the table asks, with no change events fired by this
     * code.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // Integer division of the flat size, so six entries give three rows.
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {

            // The index reduces to 2*row+col; row 3, column 1 reads entry 7, the name of the
            // fourth client.
            return columns.elementAt(2 * (((row + 1) - 1)) + col);
        }

        public String getColumnName(int column) {
            // Column names come from Nombrecolumns, so LoadTable must fill it before the model is
            // set, or elementAt has nothing to return.
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // No cell is editable, so changes go only through the detail form on the right.
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {

            columns.add(aValue);
        }
    };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea Campo3 = new JTextArea();
    private JTextField Campo4 = new JTextField();
    private JTextField Campo5 = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel11 = new JLabel();
    private JTextField dui = new JTextField();
    private JTextField Campo12 = new JTextField();
    private JTextField Campo13 = new JTextField();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTextArea Campo11 = new JTextArea();
    private JTextField Campo14 = new JTextField();
    private JLabel jLabel13 = new JLabel();
    private JTextField giro = new JTextField();
    private JLabel jLabel14 = new JLabel();
    private JTextField noRegistro = new JTextField();
    private JLabel jLabel15 = new JLabel();
    private JTextField nit = new JTextField();
    private JLabel jLabel16 = new JLabel();
    /**
     * Status combo with a blank, Activo and Inactivo; Actualizar stores the first letter, and
     * SelectValue maps a stored A to Activo and any other value to Inactivo.
     */
    private JComboBox Campo18 = new JComboBox();
    private JLabel jLabel17 = new JLabel();
    /**
     * Holds beanTipoContribuyente entries; the id of the chosen entry decides, in
     * idTipoContribuyente_actionPerformed, whether registro, giro and nit accept input.
     */
    private JComboBox idTipoContribuyente = new JComboBox();
    private JLabel jLabel18 = new JLabel();
    private JPanel jPanel4 = new JPanel();
    Icon Buscar = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_BUSCAR));
    Icon Reload = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_RELOAD));
    private XYLayout xYLayout4 = new XYLayout();
    private JButton jButton12 = new JButton();
    private JButton jButton11 = new JButton();
    /**
     * Client type ids aligned by index with nombreTipoCliente; index 0 is the blank placeholder
     * added by loadTiposClientes.
     */
    private Vector idTipoCliente = new Vector();
    private JLabel jLabel19 = new JLabel();
    private JComboBox nombreTipoCliente = new JComboBox();
    private JComboBox nombreVendedor = new JComboBox();
    private JLabel jLabel112 = new JLabel();
    /**
     * Vendor user ids aligned by index with nombreVendedor, with a blank at index 0 to match the
     * combo's empty first entry.
     */
    private Vector idVendedor = new Vector();
    private Vector idFormaPago = new Vector();
    private JTextField Campo9 = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField limiteCredito = new JTextField();
    private JLabel jLabel110 = new JLabel();
    private JLabel jLabel111 = new JLabel();
    private JTextField diasCredito = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * Only when this equals Si are the positioning and map tabs added, the map fetched on
     * selection and update, and longitud and latitud checked before saving.
     */
    private String opcionesGps = "No";
    private JLabel mapa = new JLabel();
    private JPanel jPanel5 = new JPanel();
    private XYLayout xYLayout5 = new XYLayout();
    /**
     * Coordinates start as 0 so a fresh form holds numeric text; CleanDetail later empties them.
     */
    private JTextField latitud = new JTextField("0");
    private JLabel jLabel113 = new JLabel();
    private JLabel jLabel114 = new JLabel();
    private JTextField longitud = new JTextField("0");
    private JComboBox geoZona = new JComboBox();
    private JLabel jLabel115 = new JLabel();
    private JLabel jLabel116 = new JLabel();
    private JComboBox ecVendedor = new JComboBox();
    private JComboBox depto = new JComboBox();
    private JComboBox municipio = new JComboBox();
    private JTextField licencia = new JTextField();
    private JLabel jLabel20 = new JLabel();
    private JComboBox personaJuridica = new JComboBox();
    private JLabel jLabel21 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JComboBox nombrePais = new JComboBox();

    /**
     * Builds the window, fills every lookup combo and then the client list; any exception along
     * the way is only printed and the window is still created.
     */
    public CatalogoClientes(Connection conn) {
        try {
            this.conn = conn;
            jbInit();
            setResizable(false);
            // A blank first entry makes the user choose Si or No explicitly, because jButton1
            // rejects index 0.
            personaJuridica.addItem("");
            personaJuridica.addItem("Si");
            personaJuridica.addItem("No");
            // Departments load before any selection; adding them fires depto's listener, which is
            // why depto_actionPerformed checks the item count.
            Gt.loadDepartamentos(conn, depto, "-- Departamento -- ");
            Gt.loadTipoContribuyente(conn, idTipoContribuyente, "- Elija -");
            // Client types, vendors and countries are loaded before LoadTable, since a row
            // selection maps stored ids to combo indices through their vectors.
            loadTiposClientes();
            LoadVendedores();
            Gt.loadPaises(conn, idPais, nombrePais);
            // Empty name and registro strings list every client, up to the 500-row cap.
            LoadTable("", "");
            // The positioning and map tabs are added only under the GPS option, after Datos
            // Generales was added in jbInit.
            if (opcionesGps.equals("Si")) {
                jTabbedPane1.addTab("Datos de Posicionamiento", jPanel5);
                jTabbedPane1.addTab("Ubicacion Mapa", mapa);
            }
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out a fixed-size window with absolute positions. The client table and its search and
     * reload buttons go on the left. The tabbed detail form, the confirm panel and the new, edit
     * and delete buttons go on the right.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        this.setSize(new Dimension(909, 619));
        this.setTitle("Fichero de Clientes");
        jPanel3.setLayout(xYLayout3);
        jPanel4.setLayout(xYLayout4);
        jPanel5.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel5.setLayout(xYLayout5);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jScrollPane1.setBounds(new Rectangle(5, 5, 435, 520));
        jPanel2.setLayout(xYLayout2);
        // Automatic resizing is off so the 80 and 335 pixel widths set in LoadTable stay as set.
        jTable1.setAutoResizeMode(jTable1.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jLabel2.setText("Código:");
        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Otros Datos:");
        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
        jButton1.setEnabled(false);
        jButton2.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
        jButton2.setEnabled(false);
        Campo18.addItem("");
        Campo18.addItem("Activo");
        Campo18.addItem("Inactivo");
        // Only Si and No exist here, so a stored value outside those leaves the combo's selection
        // unchanged.
        ecVendedor.addItem("Si");
        ecVendedor.addItem("No");
        jPanel1.add(nombrePais, new XYConstraints(273, 258, 165, 20));
        jPanel1.add(jLabel1, new XYConstraints(243, 263, 70, 15));
        jPanel1.add(jLabel21, new XYConstraints(243, 98, 105, 15));
        jPanel1.add(personaJuridica, new XYConstraints(373, 93, 65, 20));
        jPanel1.add(jLabel20, new XYConstraints(3, 198, 50, 15));
        jPanel1.add(licencia, new XYConstraints(308, 193, 130, 20));
        jPanel1.add(municipio, new XYConstraints(308, 168, 130, 20));
        jPanel1.add(depto, new XYConstraints(108, 168, 130, 20));
        jPanel1.add(ecVendedor, new XYConstraints(108, 408, 55, 20));
        jPanel1.add(jLabel116, new XYConstraints(3, 413, 100, 15));
        jPanel1.add(diasCredito, new XYConstraints(313, 333, 125, 20));
        jPanel1.add(jLabel111, new XYConstraints(238, 338, 80, 15));
        jPanel1.add(jLabel110, new XYConstraints(3, 338, 80, 15));
        jPanel1.add(limiteCredito, new XYConstraints(108, 333, 125, 20));
        jPanel1.add(jLabel12, new XYConstraints(243, 148, 35, 15));
        jPanel1.add(Campo9, new XYConstraints(308, 143, 130, 20));
        jPanel1.add(jLabel112, new XYConstraints(3, 388, 75, 15));
        jPanel1.add(nombreVendedor, new XYConstraints(108, 383, 330, 20));
        jPanel1.add(nombreTipoCliente, new XYConstraints(108, 358, 330, 20));
        jPanel1.add(jLabel19, new XYConstraints(3, 363, 85, 15));
        jPanel1.add(jLabel18, new XYConstraints(3, 98, 75, 15));
        jPanel1.add(idTipoContribuyente, new XYConstraints(108, 93, 130, 20));
        jPanel1.add(jLabel17, new XYConstraints(318, 413, 50, 15));
        jPanel1.add(Campo18, new XYConstraints(373, 408, 65, 20));
        jPanel1.add(jLabel16, new XYConstraints(3, 288, 80, 15));
        jPanel1.add(nit, new XYConstraints(108, 283, 330, 20));
        jPanel1.add(jLabel15, new XYConstraints(3, 258, 65, 15));
        jPanel1.add(noRegistro, new XYConstraints(108, 258, 130, 20));
        jPanel1.add(jLabel14, new XYConstraints(3, 313, 80, 15));
        jPanel1.add(giro, new XYConstraints(108, 308, 330, 20));
        jPanel1.add(jLabel13, new XYConstraints(243, 123, 50, 15));
        jPanel1.add(Campo14, new XYConstraints(308, 118, 130, 20));
        jScrollPane3.getViewport().add(Campo11, null);
        jPanel1.add(jScrollPane3, new XYConstraints(108, 218, 330, 35));
        jPanel1.add(dui, new XYConstraints(108, 193, 130, 20));
        jPanel1.add(jLabel11, new XYConstraints(243, 198, 70, 15));
        jPanel1.add(jLabel10, new XYConstraints(3, 33, 50, 15));
        jPanel1.add(jLabel9, new XYConstraints(243, 173, 65, 15));
        jPanel1.add(jLabel8, new XYConstraints(3, 173, 100, 15));
        jPanel1.add(jLabel6, new XYConstraints(3, 148, 75, 15));
        jPanel1.add(jLabel5, new XYConstraints(3, 123, 80, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 63, 60, 15));
        jPanel1.add(Campo5, new XYConstraints(108, 143, 130, 20));
        jPanel1.add(Campo4, new XYConstraints(108, 118, 130, 20));
        jScrollPane2.getViewport().add(Campo3, null);
        jPanel1.add(jScrollPane2, new XYConstraints(108, 53, 330, 35));
        jPanel1.add(Campo2, new XYConstraints(108, 28, 330, 20));
        jPanel1.add(Campo1, new XYConstraints(108, 3, 155, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 223, 80, 15));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));
        jPanel2.add(jButton5, new XYConstraints(208, 8, 40, 30));
        jPanel2.add(jButton4, new XYConstraints(263, 8, 40, 30));
        jPanel2.add(jButton3, new XYConstraints(153, 8, 40, 30));
        // jButton1 confirms an update and jButton2 confirms a delete, and both sit at the same
        // place; the mode methods show one and hide the other.
        jPanel3.add(jButton1, new XYConstraints(205, 3, 40, 30));
        jPanel3.add(jButton2, new XYConstraints(205, 3, 40, 30));
        jPanel4.add(jButton11, new XYConstraints(153, 8, 40, 30));
        jPanel4.add(jButton12, new XYConstraints(228, 8, 40, 30));
        jPanel5.add(jLabel115, new XYConstraints(3, 63, 70, 15));
        jPanel5.add(geoZona, new XYConstraints(83, 58, 305, 20));
        jPanel5.add(longitud, new XYConstraints(83, 33, 305, 20));
        jPanel5.add(jLabel114, new XYConstraints(3, 38, 70, 15));
        jPanel5.add(jLabel113, new XYConstraints(3, 13, 50, 15));
        jPanel5.add(latitud, new XYConstraints(83, 8, 305, 20));
        jTabbedPane1.addTab("Datos Generales", jPanel1);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(jPanel4, null);
        getContentPane().add(jPanel3, null);
        getContentPane().add(jPanel2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(jScrollPane1, null);

        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        Campo2.setEditable(false);
        Campo1.setEditable(false);


        // Fires on every selection change, including the clear at the end of LoadTable, which ends
        // in the empty-selection branch.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events while the user drags, so a record is loaded once
                // per final selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model = jTable1.getModel();
                    // With several rows picked, the lowest index wins; column 0 of the model is
                    // the client id text.
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model.getValueAt(selectedRow, 0);
                    // SetNotEditable must follow SelectValue, because filling the combos fires
                    // their listeners, which can make dui, registro, giro and nit editable again.
                    SelectValue(data.toString());
                    SelectedItem = true;
                    SetNotEditable();
                }
            }
        });
        jLabel1.setText("Pais:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Every combo in the form starts disabled and is enabled only by SetEditableUpdate.
        nombrePais.setEnabled(false);
        nombrePais.setFont(new Font("Tahoma", Font.PLAIN, 13));
        personaJuridica.setFont(new Font("Tahoma", Font.PLAIN, 13));
        personaJuridica.setBackground(SystemColor.window);
        personaJuridica.setEnabled(false);
        // Picking Si or No while editing toggles whether dui accepts input.
        personaJuridica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                personaNatural_actionPerformed(e);
            }
        });
        jLabel21.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel21.setText("Persona Juridica:");
        jLabel20.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel20.setText("DUI:");
        jLabel116.setText("E/C Vendedor:");
        jLabel116.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        ecVendedor.setEnabled(false);
        municipio.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        municipio.setEnabled(false);
        licencia.setEditable(false);
        depto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        depto.setEnabled(false);
        // Each department change reloads the municipality list, so a municipality can only be
        // chosen after its department.
        depto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                depto_actionPerformed(e);
            }
        });
        jLabel115.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel115.setText("Geo Zona:");
        jLabel114.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel114.setText("Longitud:");
        longitud.setEditable(false);
        longitud.setToolTipText("null");
        longitud.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        latitud.setEditable(false);
        latitud.setToolTipText("null");
        latitud.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel113.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel113.setText("Latitud:");
        mapa.setText("");
        // The detail tabs sit right of the 435-pixel-wide table, above the confirm panel at y 480
        // and the action panel at y 530.
        jTabbedPane1.setBounds(new Rectangle(445, 5, 455, 470));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        diasCredito.setEditable(false);
        diasCredito.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel111.setText("Dias Credito:");
        jLabel111.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        limiteCredito.setEditable(false);
        limiteCredito.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel110.setText("Limite Credito");
        jLabel110.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo9.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo9.setEditable(false);
        jLabel12.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setText("@:");
        jLabel112.setText("Vendedor:");
        jLabel112.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        nombreVendedor.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        nombreVendedor.setEnabled(false);
        jLabel19.setText("Clasificacion:");
        jLabel19.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        nombreTipoCliente.setEnabled(false);
        nombreTipoCliente.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Crea todos los iconos que se necesitan
        Icon Delete = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_OK));
        jButton11.setIcon(Buscar);
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }
        });
        jButton11.setToolTipText("Buscar Registro");
        jButton12.setIcon(Reload);
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton12_actionPerformed(e);
            }
        });
        jButton12.setToolTipText("Todos los Registros");
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel4.setBounds(new Rectangle(5, 530, 435, 50));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel18.setText("Tipo Contri.:");
        jLabel18.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idTipoContribuyente.setEnabled(false);
        idTipoContribuyente.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Re-applies the tax field rules each time the contributor type changes, including when
        // SelectValue sets it.
        idTipoContribuyente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idTipoContribuyente_actionPerformed(e);
            }
        });
        jButton4.setToolTipText("Eliminar Registro");
        jLabel17.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel17.setText("Activo:");
        Campo18.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo18.setEnabled(false);
        jButton2.setIcon(Ok);
        jButton1.setIcon(Ok);
        jLabel16.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("Nit:");
        nit.setEditable(false);
        nit.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel15.setText("Registro:");
        jLabel15.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        noRegistro.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        noRegistro.setEditable(false);
        jLabel14.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setText("Giro:");
        giro.setEditable(false);
        giro.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel13.setText("Fax:");
        jLabel13.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo14.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo14.setEditable(false);
        Campo11.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo11.setEditable(false);
        Campo11.setLineWrap(true);
        Campo11.setWrapStyleWord(true);
        jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jLabel3.setToolTipText("null");
        dui.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        dui.setEditable(false);
        jLabel11.setText("Licencia:");
        jLabel11.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo5.setEditable(false);
        Campo3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Nombre:");
        jLabel9.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Municipio:");
        jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setText("Departamento:");
        jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Celular:");
        jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Teléfono:");
        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Direccion:");
        Campo3.setLineWrap(true);
        Campo3.setWrapStyleWord(true);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton5.setToolTipText("Actualizar Registro");
        jButton3.setToolTipText("Ingresar Nuevo");
        Campo2.setToolTipText("null");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(445, 480, 455, 45));
        Campo1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(445, 530, 455, 50));
        jButton4.setIcon(Delete);
        jButton5.setIcon(Edit);
        jButton3.setIcon(New);
        Campo12.setText("");
        Campo13.setText("");
    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Reloads the client list, optionally filtered by a name fragment and a registro fragment; an
     * empty string skips that filter.
     */
    private void LoadTable(String nombre, String noRegistro) {
        try {
            // Rows with id_cliente of 1 or less never appear in the list.
            String sql = "select * "
                    + "from  far_clientes where id_cliente > 1 ";
            // Filters are appended as placeholders in the same order they are bound below, so each
            // parameter's position depends on which filters are present.
            if (nombre.length() > 0) {
                sql += "and nombre_cliente like ? ";
            }
            if (noRegistro.length() > 0) {
                sql += "and REGISTRO like ? ";

            }
            // Results are ordered by name and capped at 500 rows with the LIMIT offset,count form.
            sql += "ORDER BY nombre_cliente limit 0,500";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Counts placeholders as they are bound. With both filters, the name binds to 1 and
            // registro to 2; with only registro, it binds to 1.
            int parametro = 1;
            if (nombre.length() > 0) {
                // Wraps the fragment in percent signs so LIKE matches it anywhere; ana becomes
                // %ana%.
                stmt.setString(parametro++, "%" + nombre + "%");
            }
            if (noRegistro.length() > 0) {
                stmt.setString(parametro++, "%" + noRegistro + "%");
            }
            ResultSet rs = stmt.executeQuery();
            // Old rows and headers are dropped only after the query ran, so an SQLException leaves
            // the previous list in the vectors.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");
            while (rs.next()) {
                columns.add(rs.getString("ID_cliente"));
                columns.add(rs.getString("NOMBRE_cliente"));
            }
            rs.close();
            stmt.close();
            // The same dataModel instance is installed on every call; it reads the refilled
            // vectors.
            jTable1.setModel(dataModel);
            // Columns are looked up by header text, so widths can only be set after Nombrecolumns
            // holds Código and Nombre.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(80);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(335);

            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // On each load, a new centred, grey, bold renderer replaces the header's default
            // renderer.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // With the selection cleared, the next click on any row, even the one shown before,
            // raises a fresh selection event.
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e + "");
        }
    }

    /**
     * Copies one far_clientes row, found by id, into every form field; the id comes from column 0
     * of the table.
     */
    public void SelectValue(String code) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "select a.* "
                    + "from far_clientes a "
                    + "where a.id_cliente =" + code;
            ResultSet rs = stmt.executeQuery(sql);
            // The loop body runs once for an existing id; with no match, the form keeps its
            // previous contents.
            while (rs.next()) {
                Campo1.setText(rs.getString("ID_cliente"));
                Campo2.setText(rs.getString("NOMBRE_cliente"));
                Campo3.setText(rs.getString("direccion"));
                Campo4.setText(rs.getString("telefono"));
                Campo5.setText(rs.getString("celular"));
                // Bean-holding combos are selected through new beans that carry only the stored id
                // and an empty name.
                idTipoContribuyente.setSelectedItem(new beanTipoContribuyente(rs.getString("GRAN_CONTRIBUYENTE"), ""));
                // The department is set before the municipality: setting depto fires its listener
                // and reloads the list that municipio is then picked from.
                depto.setSelectedItem(new beansGenericoString(rs.getString("id_departamento"), ""));
                municipio.setSelectedItem(new beansGenericoString(rs.getString("ID_CIUDAD"), ""));
                dui.setText(rs.getString("dui"));
                Campo9.setText(rs.getString("email"));
                Campo11.setText(rs.getString("otros_datos"));
                Campo14.setText(rs.getString("fax"));
                giro.setText(rs.getString("giro"));
                noRegistro.setText(rs.getString("registro"));
                nit.setText(rs.getString("nit"));
                licencia.setText(rs.getString("LICENCIA"));
                latitud.setText(rs.getString("latitud"));
                longitud.setText(rs.getString("longitud"));
                // Plain stored strings are matched directly against the Si and No entries.
                ecVendedor.setSelectedItem(rs.getString("ESTADO_CUENTA_VENDEDOR"));
                // The credit limit is read as a double and formatted with the #.## pattern through
                // Gt.FormatValue.
                limiteCredito.setText(Gt.FormatValue("#.##", rs.getDouble("limite_credito")));
                diasCredito.setText(rs.getString("dias_credito"));
                System.out.println(idVendedor.indexOf(rs.getString("id_vendedor")));
                // The aligned vectors turn stored ids into combo positions; an id that is not
                // found gives -1, which leaves the combo with no selection.
                nombreVendedor.setSelectedIndex(idVendedor.indexOf(rs.getString("id_vendedor")));
                nombreTipoCliente.setSelectedIndex(idTipoCliente.indexOf(rs.getString("id_tipo_cliente")));
                personaJuridica.setSelectedItem(rs.getString("PERSONA_JURIDICA"));
                nombrePais.setSelectedIndex(idPais.indexOf(rs.getString("id_pais")));
                // Any stored value other than A shows as Inactivo.
                if (rs.getString("ACTIVO").equals("A")) {
                    Campo18.setSelectedItem("Activo");
                } else {
                    Campo18.setSelectedItem("Inactivo");
                }
                // Under the GPS option, the map is refreshed for this record's coordinates.
                if (opcionesGps.equals("Si")) {
                    loadMapa();
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Opens the form for editing. Tax fields follow the person and contributor rules instead of
     * all being opened.
     */
    private void SetEditableUpdate() {
        Campo2.setEditable(true);
        Campo3.setEditable(true);
        Campo4.setEditable(true);
        Campo5.setEditable(true);
        personaJuridica.setEnabled(true);
        municipio.setEnabled(true);
        depto.setEnabled(true);
        nombreTipoCliente.setEnabled(true);
        // DUI opens only when the person is not juridical, matching
        // personaNatural_actionPerformed.
        if (personaJuridica.getSelectedItem().equals("No")) {
            dui.setEditable(true);
        }
        latitud.setEditable(true);
        longitud.setEditable(true);
        Campo9.setEditable(true);
        // Credit limit and credit days open only when SeguridadClase.ValidarOpcion grants CON90
        // and CON91 to FrameMain.IdUsuario. Otherwise they keep their shown values, which
        // Actualizar still writes back.
        if (SeguridadClase.ValidarOpcion("CON90", FrameMain.IdUsuario, conn, false, false)) {
            limiteCredito.setEditable(true);
        }
        if (SeguridadClase.ValidarOpcion("CON91", FrameMain.IdUsuario, conn, false, false)) {
            diasCredito.setEditable(true);
        }
        nombreVendedor.setEnabled(true);
        Campo11.setEditable(true);
        Campo14.setEditable(true);
        giro.setEditable(true);
        noRegistro.setEditable(true);
        nit.setEditable(true);
        licencia.setEditable(true);
        nombrePais.setEnabled(true);
        Campo18.setEnabled(true);
        idTipoContribuyente.setEnabled(true);
        ecVendedor.setEnabled(true);
        jButton1.setEnabled(true);
        // Shows the update confirm button in the shared slot and hides the delete one.
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
        // Called last so the contributor rule can lock registro, giro or nit, which were set
        // editable just above.
        idTipoContribuyente_actionPerformed(null);
    }

    /**
     * Locks every field and shows only the delete confirm button, so the user confirms the delete
     * against the record exactly as shown.
     */
    private void SetEditableDelete() {
        Campo2.setEditable(false);
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo5.setEditable(false);
        municipio.setEnabled(false);
        personaJuridica.setEnabled(false);
        depto.setEnabled(false);
        dui.setEditable(false);
        Campo9.setEditable(false);
        Campo11.setEditable(false);
        Campo14.setEditable(false);
        giro.setEditable(false);
        noRegistro.setEditable(false);
        nit.setEditable(false);
        licencia.setEditable(false);
        latitud.setEditable(false);
        longitud.setEditable(false);
        nombreTipoCliente.setEnabled(false);
        limiteCredito.setEditable(false);
        diasCredito.setEditable(false);
        nombreVendedor.setEnabled(false);
        nombrePais.setEnabled(false);
        Campo18.setEnabled(false);
        idTipoContribuyente.setEnabled(false);
        ecVendedor.setEnabled(false);
        // jButton2 becomes the visible, enabled confirm button in the shared slot.
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
    }

    /**
     * Read-only mode used after a selection, a save or a delete; both confirm buttons end up
     * disabled, with jButton2 left visible in the slot.
     */
    private void SetNotEditable() {
        Campo2.setEditable(false);
        Campo3.setEditable(false);
        Campo4.setEditable(false);
        Campo5.setEditable(false);
        personaJuridica.setEnabled(false);
        municipio.setEnabled(false);
        depto.setEnabled(false);
        dui.setEditable(false);
        Campo9.setEditable(false);
        Campo11.setEditable(false);
        Campo14.setEditable(false);
        giro.setEditable(false);
        noRegistro.setEditable(false);
        nit.setEditable(false);
        licencia.setEditable(false);
        idTipoContribuyente.setEnabled(false);
        ecVendedor.setEnabled(false);
        Campo18.setEnabled(false);
        latitud.setEditable(false);
        longitud.setEditable(false);
        limiteCredito.setEditable(false);
        diasCredito.setEditable(false);
        nombreTipoCliente.setEnabled(false);
        nombreVendedor.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
        nombrePais.setEnabled(false);
    }

    /**
     * Empties the text fields and moves each combo back to its starting position.
     */
    public void CleanDetail() {
        Campo2.setText("");
        Campo1.setText("");
        Campo3.setText("");
        Campo4.setText("");
        Campo5.setText("");
        // Department and municipality are reset by passing beans with ids 0 and 269.
        depto.setSelectedItem(new beansGenericoString("0", ""));
        municipio.setSelectedItem(new beansGenericoString("269", ""));
        dui.setText("");
        Campo9.setText("");
        Campo11.setText("");
        Campo14.setText("");
        giro.setText("");
        noRegistro.setText("");
        latitud.setText("");
        longitud.setText("");
        nit.setText("");
        licencia.setText("");
        limiteCredito.setText("");
        diasCredito.setText("");
        // Index 0 of the vendor, client type, person and contributor combos is the blank entry
        // that is added first during loading.
        nombreVendedor.setSelectedIndex(0);
        nombreTipoCliente.setSelectedIndex(0);
        personaJuridica.setSelectedIndex(0);
        Campo18.setSelectedItem("");
        idTipoContribuyente.setSelectedIndex(0);
        ecVendedor.setSelectedItem("");
    }

    /**
     * Edit button: enters update mode only after a row has been selected.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (SelectedItem) {
            SetEditableUpdate();
        } else {
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
        }
    }

    /**
     * Delete button: enters delete mode only after a row has been selected.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (SelectedItem) {
            SetEditableDelete();
        } else {
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
        }
    }

    /**
     * Writes every form field back to the selected client inside a transaction and returns true on
     * success. Any exception rolls back, is passed to Ap.GetMessage and gives false.
     */
    private boolean Actualizar() {
        boolean band = false;
        try {
            // Numbers are converted after the transaction starts, so a value that BigDecimal
            // rejects ends in the catch and is rolled back.
            GeneralTools.START_TRANSACTION();
            // Thousands separators are removed first, so 1,250.50 becomes 1250.50; toPlainString
            // keeps the number out of exponent form in the SQL.
            String limite = new BigDecimal(limiteCredito.getText().replaceAll(",", "").trim()).toPlainString();
            // Credit days are parsed as typed, without removing commas.
            String dias = new BigDecimal(diasCredito.getText().trim()).toPlainString();
            Statement stmt = conn.createStatement();
            // Each single quote in text values is doubled so the text stays within its quoted
            // literal. dui, registro and nit are written as null whenever their field is locked,
            // so a contributor type that locks them clears the stored value.
            String sql = "UPDATE  far_clientes SET "
                    + "NOMBRE_cliente ='" + Campo2.getText().replaceAll("'", "''") + "', "
                    + "direccion ='" + Campo3.getText().replaceAll("'", "''") + "', "
                    + "telefono ='" + Campo4.getText().replaceAll("'", "''") + "', "
                    + "celular ='" + Campo5.getText().replaceAll("'", "''") + "', "
                    + "id_departamento ='" + ((beansGenericoString) depto.getSelectedItem()).getId() + "', "
                    + "ID_CIUDAD ='" + ((beansGenericoString) municipio.getSelectedItem()).getId() + "', "
                    + "departamento ='" + ((beansGenericoString) depto.getSelectedItem()).getNombre() + "', "
                    + "municipio ='" + ((beansGenericoString) municipio.getSelectedItem()).getNombre() + "', "
                    + "persona_juridica ='" + personaJuridica.getSelectedItem() + "', "
                    + "dui = " + (dui.isEditable() ? "'" + dui.getText().replaceAll("'", "''") + "'" : "null") + ", "
                    + "fax ='" + Campo14.getText().replaceAll("'", "''") + "', "
                    + "giro ='" + giro.getText().replaceAll("'", "''") + "', "
                    + "registro =" + (noRegistro.isEditable() ? "'" + noRegistro.getText().replaceAll("'", "''") + "'" : "null") + ", "
                    + "nit =" + (nit.isEditable() ? "'" + nit.getText().replaceAll("'", "''") + "'" : "null") + ", "
                    + "LICENCIA ='" + licencia.getText().replaceAll("'", "''") + "', "
                    + "email ='" + Campo9.getText().replaceAll("'", "''") + "', "
                    + "otros_datos ='" + Campo11.getText().replaceAll("'", "''") + "', "
                    + "gran_contribuyente ='" + ((beanTipoContribuyente) idTipoContribuyente.getSelectedItem()).getIdTipoContribuyente() + "', "
                    + "ESTADO_CUENTA_VENDEDOR ='" + ecVendedor.getSelectedItem().toString() + "', "
                    + "id_vendedor = '" + idVendedor.elementAt(nombreVendedor.getSelectedIndex()) + "', "
                    + "limite_credito = " + limite + ", "
                    + "dias_credito = " + dias + ", "
                    + "id_pais = " + idPais.elementAt(nombrePais.getSelectedIndex()) + ", "
                    + "id_tipo_cliente ='" + idTipoCliente.elementAt(nombreTipoCliente.getSelectedIndex()) + "', "
                    + "ACTIVO = '" + Campo18.getSelectedItem().toString().substring(0, 1) + "' "
                    + "where ID_cliente = " + Campo1.getText() + "";
            System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
            // The update is committed before the map refresh and the catalog sync run.
            GeneralTools.COMMIT();
            if (opcionesGps.equals("Si")) {
                loadMapa();
            }
            // When client catalogs are flagged as synchronized, the exact statement just run is
            // passed to TrasladoCatalogos.insertQueryTodasEmpresas and a TrasladoCatalogos window
            // is brought to the front.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
            if (bean.getClientes()) {
                TrasladoCatalogos.insertQueryTodasEmpresas(conn, sql, null, null);
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
            // Returns true whether or not the sync window opened; jButton1 uses the result only to
            // decide whether to add an error message.
            return true;
        } catch (Exception e) {
            // Rolls back and reports here; after a false return the caller adds its own generic
            // error message.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        }
    }

    /**
     * Deletes the client whose id is in Campo1, with the same transaction handling as Actualizar.
     */
    private boolean Eliminar() {
        boolean band = false;
        try {
            GeneralTools.START_TRANSACTION();
            Statement stmt = conn.createStatement();
            // The id is whatever text Campo1 holds, filled earlier by SelectValue.
            String sql = "delete from  far_clientes "
                    + "where id_cliente = " + Campo1.getText() + "";
            System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
            GeneralTools.COMMIT();
            // Same sync rule as in Actualizar, forwarding the delete statement instead.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
            if (bean.getClientes()) {
                TrasladoCatalogos.insertQueryTodasEmpresas(conn, sql, null, null);
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }
            return true;
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        }
    }

    /**
     * Confirm-update button. Checks run in a fixed order and stop at the first failure, with a
     * message and focus on that field. Confirmation is asked only after every check passes.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // Verificamos que el nombre del cliente no sea vacio
        if (Campo2.getText().length() == 0) {
            Ap.GetMessage("El nombre de el Cliente no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        // Giro, registro, dui and nit are checked only while editable, so fields locked by the
        // contributor or person rules may stay empty.
        if (giro.isEditable() && giro.getText().length() == 0) {
            Ap.GetMessage("El Giro no puede ser vacio !!!", 3, "Mensaje de Sistema");
            giro.grabFocus();
            return;
        }
        // The blank entry at index 0 of personaJuridica and idTipoContribuyente means nothing was
        // chosen.
        if (personaJuridica.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el cliente es persona natural o no.", 3, "Mensaje de Sistema");
            Campo3.grabFocus();
            return;
        }
        if (noRegistro.isEditable() && noRegistro.getText().length() == 0) {
            Ap.GetMessage("El Registro no puede ser vacio !!!", 3, "Mensaje de Sistema");
            noRegistro.grabFocus();
            return;
        }
        if (idTipoContribuyente.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si el cliente es gran contribuyente o no.", 3, "Mensaje de Sistema");
            idTipoContribuyente.grabFocus();
            return;
        }
        // Hyphens are removed before counting, so 01193551-9 becomes 011935519, nine characters.
        if (dui.isEditable() && dui.getText().replaceAll("-", "").length() != 9) {
            Ap.GetMessage("El dui de el Cliente debe de ser valido. (01193551-9) agregue todos los ceros.", 3, "Mensaje de Sistema");
            dui.grabFocus();
            return;
        }
        // NIT needs 14 characters once hyphens are removed; 1234-567890-123-4 gives 4+6+3+1.
        if (nit.isEditable() && nit.getText().replaceAll("-", "").length() != 14) {
            Ap.GetMessage("El NIT debe de ser valido.", 3, "Mensaje de Sistema");
            nit.grabFocus();
            return;
        }
        // Index 0 of the country, client type and vendor combos is the blank entry, so it counts
        // as no choice.
        if (nombrePais.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir el pais.", 3, "Mensaje de Sistema");
            nombrePais.grabFocus();
            return;
        }
        if (nombreTipoCliente.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de cliente.", 1, "");
            return;
        }
        if (nombreVendedor.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el vendedor.", 3, "Mensaje de Sistema");
            nombreVendedor.grabFocus();
            return;
        }
        // Commas are stripped before Gt.IsCurrency, matching the stripping done for the limit in
        // Actualizar.
        if (!Gt.IsCurrency(limiteCredito.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El limite de Credito no es valido.", 3, "Mensaje de Sistema");
            limiteCredito.setSelectionStart(0);
            limiteCredito.grabFocus();
            return;
        }
        // Credit days go through the same check as the limit, with commas stripped.
        if (!Gt.IsCurrency(diasCredito.getText().replaceAll(",", ""))) {
            Ap.GetMessage("Los Dias de Credito no es valido.", 3, "Mensaje de Sistema");
            diasCredito.setSelectionStart(0);
            diasCredito.grabFocus();
            return;
        }
        // Coordinates are checked only under the GPS option, through Gt.isCurrencyByJava.
        if (opcionesGps.equals("Si")) {
            if (!Gt.isCurrencyByJava(longitud.getText())) {
                Ap.GetMessage("El valor de longitug no es valido.", 1, "");
                longitud.setSelectionStart(0);
                longitud.grabFocus();
                return;
            }
            if (!Gt.isCurrencyByJava(latitud.getText())) {
                Ap.GetMessage("El valor de latitud no es valido.", 1, "");
                latitud.setSelectionStart(0);
                latitud.grabFocus();
                return;
            }
        }
        // Saves only when Ap.GetMessage with type 4 returns true. Success and failure alike reload
        // the full list and return the form to view mode.
        if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema")) {
            if (Actualizar()) {

            } else {
                Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");
            }
            LoadTable("", "");
            SetNotEditable();
        }
    }

    /**
     * Confirm-delete button. Once the type 4 prompt returns true, it deletes, reloads the list and
     * empties the form, whatever the outcome.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema")) {
            if (Eliminar()) {

            } else {
                Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1, "Mensaje de Sistema");
            }
            LoadTable("", "");
            CleanDetail();
            SetNotEditable();
        }
    }

    /**
     * New button: opens IngresarCliente with this frame and the connection, then resets the form
     * and reloads the list once setVisible returns.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        // A fresh JTextField is passed in; nothing here reads it afterwards.
        IngresarCliente Frame = new IngresarCliente(this, "", true, conn, new JTextField());
        Frame.setVisible(true);
        CleanDetail();
        Campo1.setText("");
        SetNotEditable();
        LoadTable("", "");
    }

    private void Campo8_actionPerformed(ActionEvent e) {
    }

    /**
     * Reload button: lists all clients again, dropping any search filter.
     */
    private void jButton12_actionPerformed(ActionEvent e) {
        LoadTable("", "");
    }

    /**
     * Search button. Two empty fields are handed to CatalogoClientesBusqueda and read as soon as
     * setVisible returns, so LoadTable gets whatever text the dialog left in them.
     */
    private void jButton11_actionPerformed(ActionEvent e) {
        JTextField nombre = new JTextField();
        JTextField noRegistro = new JTextField();
        // Inside this method the local noRegistro hides the form field of the same name.
        CatalogoClientesBusqueda p = new CatalogoClientesBusqueda(new Frame(), "", true, nombre, noRegistro);
        p.setVisible(true);
        LoadTable(nombre.getText(), noRegistro.getText());
    }

    /**
     * Fills nombreTipoCliente with active client types and idTipoCliente with their ids in the
     * same order, blank first; failures are only printed.
     */
    private void loadTiposClientes() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select * from far_clientes_tipos where activo = 'A' ";
            System.out.println(sql);
            // The combo is emptied but the id vector is only appended to, so the two stay aligned
            // only when this runs once, as it does from the constructor.
            nombreTipoCliente.removeAllItems();
            idTipoCliente.add("");
            nombreTipoCliente.addItem("");
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idTipoCliente.add(rs.getString("id_tipo_cliente"));
                nombreTipoCliente.addItem(rs.getString("nombre_tipo_cliente"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e + "");
        }
    }

    /**
     * Fills nombreVendedor with active users ordered by id, and idVendedor with the matching ids;
     * failures are only printed.
     */
    private void LoadVendedores() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select * from far_usuarios where activo = 'A' order by id_usuario";
            System.out.println(sql);
            // A blank entry in both the combo and the vector keeps index 0 aligned.
            nombreVendedor.addItem("");
            idVendedor.add("");
            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                codigo = rs.getString("id_usuario");
                // Entries read id - name, so id 7 named Norte shows as 7 - Norte, with 7 at the
                // same index in idVendedor; saving stores the id, not the label.
                nombreVendedor.addItem(codigo + " - " + rs.getString("nombre_usuario"));
                idVendedor.add(codigo);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e + "");
        }
    }

    /**
     * Downloads a static map image centred on the form's coordinates, with a marker there, saves
     * it to image.jpg and shows it scaled in mapa.
     */
    private void loadMapa() {
        try {

            String imageUrl;

            // Commas are removed from both coordinates. The image size is the label's current
            // width and height, so the label must already be laid out.
            imageUrl = "http://maps.googleapis.com/maps/api/staticmap?center="
                    + latitud.getText().replaceAll(",", "") + ",%20" + longitud.getText().replaceAll(",", "") + "&"
                    + "zoom=16&"
                    + "size=" + mapa.getWidth() + "x" + mapa.getHeight() + ""
                    + "&markers=color:red%7Clabel:S%7C" + latitud.getText().replaceAll(",", "") + ",%20"
                    + longitud.getText().replaceAll(",", "") + "&"
                    + "format=jpg";
            // A fixed relative file name, resolved against the working directory, so each refresh
            // overwrites the previous image.
            String destinationFile = "image.jpg";
            URL url = new URL(imageUrl);
            InputStream is = url.openStream();
            OutputStream os = new FileOutputStream(destinationFile);
            byte[] b = new byte[2048];
            int length;

            // Copies the response in chunks of up to 2048 bytes until read returns -1.
            while ((length = is.read(b)) != -1) {
                os.write(b, 0, length);
            }

            is.close();
            os.close();
        } catch (IOException e) {
            // A failed download is reported, but the icon below is still built from whatever
            // image.jpg exists on disk.
            Ap.GetMessage(e.toString(), 1, "");
        }
        // The icon is scaled smoothly to the label's current size.
        mapa.setIcon(new ImageIcon(new ImageIcon("image.jpg")
                .getImage().getScaledInstance(mapa.getWidth(), mapa.getHeight(), Image.SCALE_SMOOTH)));
    }

    private void formaPago_actionPerformed(ActionEvent e) {
    }

    private void nombreFormaPago_actionPerformed(ActionEvent e) {
    }

    /**
     * Runs on each department change, including those from loading and from SelectValue.
     */
    private void depto_actionPerformed(ActionEvent e) {
        // Skips events fired while the department list holds no items.
        if (depto.getItemCount() > 0) {
            Gt.loadMunicipio(conn, municipio, depto, "-- Municipio --");
        }
    }

    /**
     * Locks dui for a juridical person (Si) and opens it for any other choice, including the blank
     * one.
     */
    private void personaNatural_actionPerformed(ActionEvent e) {
        if (personaJuridica.getSelectedItem().equals("Si")) {
            dui.setEditable(false);
        } else {
            dui.setEditable(true);
        }
    }

    /**
     * Applies the contributor rule: type Na locks registro, giro and nit; type Gb locks registro
     * and giro but keeps nit open; any other type opens all three.
     */
    private void idTipoContribuyente_actionPerformed(ActionEvent e) {
        // An index of -1 means no selection, as while the list is being filled, and the casts
        // below would then fail.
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
}
