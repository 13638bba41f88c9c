/*
 * Shows a supplier catalogue window. A left-hand table lists supplier ids and names from
 * FAR_proveedores, and selecting a row loads that supplier's full record into read-only detail
 * tabs. Editar and Borrar first pass a permission check and need a selected row; they then unlock
 * the form and reveal one of two overlapping confirm buttons, which runs the UPDATE built in
 * Actualizar or the DELETE in Eliminar, and afterwards the table is reloaded and the form locked
 * again. Five shared JTextFields hold the current search filters, and every reload passes them to
 * LoadTable, which refills the alternating id/name Vector that the table model reads. Combo
 * listeners chain state (country locks or opens tax fields, contribuyente controls registration
 * and giro, department reloads municipio), so the order in which values are set matters.
 */
package Contabilidad;

import Beans.beansTipoProveedor;

import EllaVex.beanTipoContribuyente;
import EllaVex.beansGenericoString;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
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
 * One frame holds both the list and the detail form; all state lives in its fields, and every
 * database call goes through conn.
 */
public class CatalogoProveedoresLemus extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Connection handed in by the caller and used by every query in the class; nothing here closes
     * it.
     */
    private Connection conn=null;
    public Object[] EncabezadosColumnas = {"Codigo","Nombre de Cliente"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma =  new Font("Tahoma", Font.PLAIN, 11);
    /**
     * Read by the Editar and Borrar handlers to refuse work when no supplier has been loaded; only
     * the row-selection listener sets it.
     */
    public boolean SelectedItem = false;
    private JLabel jLabel2 = new JLabel();
    private JTextField nombreProveedor = new JTextField();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton btnNuevo = new JButton();
    private JButton btnBorrar = new JButton();
    private JButton btnEditar = new JButton();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField IdCuenta = new JTextField();

    Icon Buscar = new ImageIcon( this.getClass().getResource(Gt.FICHEROS_IMAGEN_BUSCAR));
    Icon Reload = new ImageIcon( this.getClass().getResource(Gt.FICHEROS_IMAGEN_RELOAD));
    Icon Historial = new ImageIcon( this.getClass().getResource(Gt.FICHEROS_IMAGEN_HISTORIAL));
    /**
     * Cleared and refilled by LoadTable on every reload; dataModel reads straight from it, so the
     * Vector must always hold complete id/name pairs.
     */
    Vector columns = new Vector();
    /**
     * Header texts for dataModel, indexed by column number and rebuilt by LoadTable together with
     * columns.
     */
    Vector Nombrecolumns = new Vector();
    // columns guarda codigo y nombre alternados, dos elementos por fila
    TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 2; }
      // Integer division would drop an odd trailing element, but LoadTable always adds values in
      // pairs, so the size stays even and every row is complete.
      public int getRowCount() { return columns.size()/2;}
      // (row+1-1)*2 reduces to row*2, so row 3, column 1 reads element 7, which is the name of the
      // fourth supplier loaded.
      public Object getValueAt(int row, int col) {return columns.elementAt((row+1-1)*2 +col);}
      public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}
      public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
      // No cell is editable, so the table's editor never calls the setValueAt below.
      public boolean isCellEditable(int row, int col) {return false;}
      public void setValueAt(Object aValue, int row, int column) {columns.add(aValue);}
    };
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea direccion = new JTextArea();
    private JTextField contacto = new JTextField();
    private JTextField Campo7 = new JTextField();
    private JTextField Campo9 = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel11 = new JLabel();
    private JTextField Campo8 = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField Campo10 = new JTextField();
    private JTextField noRegistro = new JTextField();
    private JLabel jLabel16 = new JLabel();
    private JComboBox Campo16 = new JComboBox();
    private JLabel jLabel17 = new JLabel();
    private JComboBox granContribuyente = new JComboBox();
    private JLabel jLabel110 = new JLabel();
    private String IdEmpresa="";
    private JTextField giro = new JTextField();
    private JLabel jLabel111 = new JLabel();
    private JLabel jLabel112 = new JLabel();
    private JTextField dui = new JTextField();
    private JTextField nit = new JTextField();
    private JLabel jLabel19 = new JLabel();
    private JLabel jLabel18 = new JLabel();
    private JButton jButton11 = new JButton();
    private JButton jButton12 = new JButton();
    private JComboBox idPais = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    private JTextField diasCredito = new JTextField();
    private JLabel jLabel113 = new JLabel();
    private JLabel jLabel114 = new JLabel();
    private JComboBox personaNatural = new JComboBox();
    private JComboBox idTipoProveedor = new JComboBox();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel13 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    private JTextField cuentaAhorros = new JTextField();
    private JComboBox banco = new JComboBox();
    Vector IdBanco = new Vector();
    private JLabel jLabel15 = new JLabel();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTextArea otrosDatos = new JTextArea();
    private JButton btnHistorial = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JLabel jLabel116 = new JLabel();
    private JComboBox tipoCuenta = new JComboBox();
    private JLabel jLabel117 = new JLabel();
    private JTextField cantItems = new JTextField();
    private JLabel jLabel118 = new JLabel();
    private JComboBox moduloImportadores = new JComboBox();
    private JComboBox mostrarCodigoProveedor = new JComboBox();
    private JLabel jLabel119 = new JLabel();
    private JComboBox proveedoresGrupoCont = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox cmbContribuyente = new JComboBox();
    private JLabel jLabel9 = new JLabel();
    private Label label1 = new Label();
    private JTextField limiteCredito = new JTextField();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JComboBox depto = new JComboBox();
    private JLabel jLabel20 = new JLabel();
    private JComboBox municipio = new JComboBox();
    private JLabel jLabel21 = new JLabel();
    private JTextField otrosDoc = new JTextField();
    JTextField busquedaPorNombre = new JTextField();
    JTextField busquedaPorRegistro = new JTextField();
    JTextField busquedaPorNit = new JTextField();
    JTextField busquedaPorDui = new JTextField();
    /**
     * Starting at "A" makes the first load list only rows with activo = 'A'. These five fields are
     * handed to the search dialog and to every LoadTable call, so they carry the current filter
     * from one reload to the next.
     */
    JTextField busquedaPorEstado = new JTextField("A");
    private SeguridadClase s = new SeguridadClase();

    /**
     * The caller supplies an open connection. The constructor builds the widgets, shows the first
     * filtered list, and fills every lookup combo from the database or from fixed entries.
     */
    public CatalogoProveedoresLemus(Connection conn, String IdEmpresa) {
        try {
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            // jbInit must run first because it attaches the listeners and the table; the combo
            // loads that follow then fire those listeners as items arrive.
            jbInit();
            setIconImage(Gt.iconoAcowin);
            // The table is filled before the lookup combos. Selecting a row later depends on the
            // combos holding entries that SelectValue can match.
            LoadTable(busquedaPorNombre.getText(),busquedaPorRegistro.getText(),busquedaPorDui.getText(),busquedaPorNit.getText(),busquedaPorEstado.getText());
            Gt.centerFrame(this);
            Gt.loadPaises(conn,idPais,"- Elija -");
            Gt.loadTipoProveedor(conn,idTipoProveedor,"- Elija -");
            Gt.loadDepartamentos(conn,depto,"- Elija -");
            loadBancosProveedor(conn,banco,"- Elija -");
            loadProveedoresGrupoContable(conn,proveedoresGrupoCont,"- Elija -");
            // Index 0 is the blank entry that jButton1 rejects. Actualizar keeps only the first
            // letter, so "Activo" is stored as "A" and "Inactivo" as "I".
            Campo16.addItem("");
            Campo16.addItem("Activo");
            Campo16.addItem("Inactivo");
            Gt.loadTipoContribuyente(conn,granContribuyente,"- Elija -");
            personaNatural.addItem("");
            personaNatural.addItem("Si");
            personaNatural.addItem("No");
            // Each entry pairs an id with a label. Actualizar writes the id, so "Ahorro" is stored
            // as tipo_cuenta 'A' and "Corriente" as 'C'.
            tipoCuenta.addItem(new beansGenericoString("",""));
            tipoCuenta.addItem(new beansGenericoString("A","Ahorro"));
            tipoCuenta.addItem(new beansGenericoString("C","Corriente"));
            // Actualizar stores the id, for example "Nr" for "Nacional Retaceo". SelectValue
            // matches the stored value back to an entry through a bean with an empty label.
            moduloImportadores.addItem(new beansGenericoString("","-Elija-"));
            moduloImportadores.addItem(new beansGenericoString("No","Nacional"));
            moduloImportadores.addItem(new beansGenericoString("Nr","Nacional Retaceo"));
            moduloImportadores.addItem(new beansGenericoString("Si","Imp.Maritimo"));
            moduloImportadores.addItem(new beansGenericoString("Tr","Imp.Terrestre"));
            // Unlike the bean-based combos, Actualizar stores the selected text itself here, and
            // SelectValue selects it back by the same string.
            mostrarCodigoProveedor.addItem("-Elija-");
            mostrarCodigoProveedor.addItem("Si");
            mostrarCodigoProveedor.addItem("No");
            // JComboBox matches this new bean against its entries with equals, so whether an entry
            // is chosen depends on how beansGenericoString compares ids. Selecting on depto also
            // fires depto_actionPerformed, which reloads municipio.
            depto.setSelectedItem(new beansGenericoString("0",""));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the frame and wires every listener. The content pane and jPanel3 use absolute
     * bounds, while jPanel1 places its fields through XYConstraints. Almost every input starts
     * read-only or disabled; the SetEditable methods toggle them later.
     */
    private void jbInit() throws Exception {
        Icon Delete = new ImageIcon( this.getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon( this.getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New = new ImageIcon( this.getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon( this.getClass().getResource(Gt.FICHEROS_IMAGEN_OK));
        jButton1.setIcon(Ok);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(1, 1, 1, 1));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setText("Confirm");
        jButton2.setIcon(Ok);
        jButton2.setBounds(new Rectangle(570, 595, 65, 60));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 1, 1, 1));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setText("Confirmar");
        // With a null layout every component needs explicit bounds. Anything added to the content
        // pane without setBounds keeps a zero size and does not show.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(863, 690));
        this.setTitle("Fichero de Proveedores");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jScrollPane1.setBounds(new Rectangle(5, 5, 360, 650));
        // Auto-resize is off so that the preferred widths LoadTable sets (40 and 305) are kept
        // rather than stretched to the viewport.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        jLabel2.setText("C\u00f3digo:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setEnabled(false);
        // jButton1 and jButton2 share the same rectangle. Only one is made visible at a time:
        // jButton1 confirms an update and jButton2 confirms a delete.
        jButton1.setBounds(new Rectangle(570, 595, 65, 60));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setEnabled(false);
        jPanel1.add(otrosDoc, new XYConstraints(88, 318, 365, 20));
        jPanel1.add(jLabel21, new XYConstraints(3, 323, -1, -1));
        jPanel1.add(municipio, new XYConstraints(338, 118, 115, 20));
        jPanel1.add(jLabel20, new XYConstraints(243, 123, 58, 16));
        jPanel1.add(depto, new XYConstraints(88, 118, 145, 20));
        jPanel1.add(limiteCredito, new XYConstraints(88, 368, 145, 20));
        jPanel1.add(label1, new XYConstraints(3, 373, 95, 15));
        jPanel1.add(jLabel9, new XYConstraints(238, 368, 84, 16));
        jPanel1.add(cmbContribuyente, new XYConstraints(333, 368, 120, 20));
        jPanel1.add(jLabel6, new XYConstraints(238, 448, 93, 16));
        jPanel1.add(proveedoresGrupoCont, new XYConstraints(333, 443, 120, 20));
        jPanel1.add(jLabel119, new XYConstraints(3, 448, 105, 15));
        jPanel1.add(mostrarCodigoProveedor, new XYConstraints(88, 443, 95, 20));
        jPanel1.add(moduloImportadores, new XYConstraints(88, 418, 95, 20));
        jPanel1.add(jLabel118, new XYConstraints(238, 423, 80, 15));
        jPanel1.add(cantItems, new XYConstraints(333, 418, 120, 20));
        jPanel1.add(jLabel117, new XYConstraints(3, 423, 105, 15));
        jScrollPane3.getViewport().add(otrosDatos, null);
        jPanel1.add(jScrollPane3, new XYConstraints(88, 493, 345, 50));
        jPanel1.add(jLabel15, new XYConstraints(3, 493, 90, 15));
        jPanel1.add(jLabel3, new XYConstraints(3, 398, 85, 15));
        jPanel1.add(idTipoProveedor, new XYConstraints(88, 393, 145, 20));
        jPanel1.add(personaNatural, new XYConstraints(333, 343, 120, 20));
        jPanel1.add(jLabel114, new XYConstraints(238, 348, 110, 15));
        jPanel1.add(jLabel113, new XYConstraints(3, 348, 80, 15));
        jPanel1.add(diasCredito, new XYConstraints(88, 343, 55, 20));
        jPanel1.add(jLabel18, new XYConstraints(3, 273, 80, 15));
        jPanel1.add(jLabel19, new XYConstraints(3, 298, 80, 15));
        jPanel1.add(nit, new XYConstraints(88, 268, 365, 20));
        jPanel1.add(dui, new XYConstraints(88, 293, 365, 20));
        jPanel1.add(jLabel112, new XYConstraints(3, 123, 80, 15));
        jPanel1.add(jLabel111, new XYConstraints(3, 248, 80, 15));
        jPanel1.add(giro, new XYConstraints(88, 243, 365, 20));
        jPanel1.add(jLabel110, new XYConstraints(238, 398, 85, 15));
        jPanel1.add(granContribuyente, new XYConstraints(333, 393, 120, 20));
        jPanel1.add(jLabel17, new XYConstraints(3, 473, 50, 15));
        jPanel1.add(Campo16, new XYConstraints(88, 468, 95, 20));
        jPanel1.add(jLabel16, new XYConstraints(3, 223, 80, 15));
        jPanel1.add(noRegistro, new XYConstraints(88, 218, 150, 20));
        jPanel1.add(Campo10, new XYConstraints(338, 193, 115, 20));
        jPanel1.add(jLabel12, new XYConstraints(243, 193, 35, 15));
        jPanel1.add(Campo8, new XYConstraints(338, 168, 115, 20));
        jPanel1.add(jLabel11, new XYConstraints(243, 173, 75, 15));
        jPanel1.add(jLabel10, new XYConstraints(3, 33, 50, 15));
        jPanel1.add(jLabel8, new XYConstraints(3, 173, 100, 15));
        jPanel1.add(jLabel7, new XYConstraints(3, 198, 50, 15));
        jPanel1.add(jLabel5, new XYConstraints(3, 148, 80, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 88, 60, 15));
        jPanel1.add(Campo9, new XYConstraints(88, 193, 150, 20));
        jPanel1.add(Campo7, new XYConstraints(88, 168, 150, 20));
        jPanel1.add(contacto, new XYConstraints(88, 143, 365, 20));
        jScrollPane2.getViewport().add(direccion, null);
        jPanel1.add(jScrollPane2, new XYConstraints(88, 78, 365, 35));
        jPanel1.add(nombreProveedor, new XYConstraints(88, 28, 365, 20));
        jPanel1.add(Campo1, new XYConstraints(88, 3, 75, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));
        jPanel1.add(idPais, new XYConstraints(88, 53, 175, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 58, 70, 15));
        // The three items go in before the action listener is attached further down, so filling
        // this combo triggers no contribuyente handling.
        cmbContribuyente.addItem("");
        cmbContribuyente.addItem("Si");
        cmbContribuyente.addItem("No");
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("General", jPanel1);
        jTabbedPane1.addTab("Datos Banco", jPanel3);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(btnNuevo, null);
        getContentPane().add(btnHistorial, null);
        getContentPane().add(jButton12, null);
        getContentPane().add(jButton11, null);
        getContentPane().add(jButton1, null);
        getContentPane().add(btnBorrar, null);
        getContentPane().add(btnEditar, null);
        getContentPane().add(jButton2, null);
        jPanel3.add(jLabel14, null);
        jPanel3.add(cuentaAhorros, null);
        jPanel3.add(jLabel13, null);
        jPanel3.add(banco, null);
        jPanel3.add(tipoCuenta, null);
        jPanel3.add(jLabel116, null);
        // The listener goes on the table's selection model, which setModel in LoadTable does not
        // replace, so it keeps working after every reload.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton12.setToolTipText("Todos los Registros");
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton12_actionPerformed(e);
            }
        });
        jButton12.setIcon(Reload);
        jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton12.setMargin(new Insets(1, 2, 1, 2));
        jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton12.setBounds(new Rectangle(705, 595, 65, 60));
        jButton12.setText("Limpiar");
        jButton11.setToolTipText("Buscar Registro");
        jButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }
        });
        jButton11.setIcon(Buscar);
        jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton11.setMargin(new Insets(1, 2, 1, 2));
        jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton11.setBounds(new Rectangle(640, 595, 60, 60));
        jButton11.setText("Buscar");
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jLabel18.setToolTipText("null");
        jLabel18.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel18.setText("N.I.T.:");
        jLabel19.setToolTipText("null");
        jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel19.setText("D.U.I.:");
        nit.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nit.setEditable(false);
        dui.setFont(new Font("Tahoma", Font.PLAIN, 13));
        dui.setEditable(false);
        jLabel112.setText("Depto:");
        jLabel112.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel112.setToolTipText("null");
        jLabel111.setToolTipText("null");
        jLabel111.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel111.setText("Giro:");
        giro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        giro.setEditable(false);
        jLabel110.setText("Tipo Contrib.:");
        jLabel110.setFont(new Font("Tahoma", Font.PLAIN, 13));
        granContribuyente.setEnabled(false);
        granContribuyente.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setToolTipText("Eliminar Registro");
        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel17.setText("Estado:");
        Campo16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo16.setEnabled(false);
        // Handler mapping: btnNuevo goes to jButton3_actionPerformed, btnBorrar to
        // jButton4_actionPerformed and btnEditar to jButton5_actionPerformed.
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        btnBorrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        nombreProveedor.setEditable(false);
        Campo1.setEditable(false);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events sent while a drag selection is still changing are skipped, so a supplier
                // is loaded once, when the selection settles.
                if (e.getValueIsAdjusting())
                  return;
                String val = new String();
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                  System.out.println("No rows are selected.");
                } else {
                  TableModel model = jTable1.getModel();
                  // The table has no sorter, so the view row index equals the model row. The
                  // lowest selected row wins when several are selected.
                  int selectedRow = lsm.getMinSelectionIndex();
                  Object data = model.getValueAt(selectedRow,0);
                  // Column 0 holds ID_PROVEEDOR as text, and SelectValue uses it to fetch the
                  // whole record.
                  val = data.toString();
                  SelectValue(val);
                  SelectedItem = true;
                  // Whatever mode Editar or Borrar had opened, picking another row loads new data
                  // and locks the form again, which hides the update button.
                  SetNotEditable();
                }
            }
        });
        jLabel21.setText("Otros Docs:");
        jLabel21.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel20.setText("Municipio:");
        jLabel20.setFont(new Font("Tahoma", Font.PLAIN, 13));
        label1.setText("Limite Credito:");
        label1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Contribuyente:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Grupo Contable:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel119.setText("Mos.Cod.Prov.:");
        jLabel119.setFont(new Font("Tahoma", Font.PLAIN, 13));
        mostrarCodigoProveedor.setEnabled(false);
        mostrarCodigoProveedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        moduloImportadores.setEnabled(false);
        moduloImportadores.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel118.setText("Cant.Items:");
        jLabel118.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel117.setText("Mod.Import.:");
        jLabel117.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cantItems.setEditable(false);
        tipoCuenta.setEnabled(false);
        tipoCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
        tipoCuenta.setBounds(new Rectangle(360, 30, 90, 20));
        jLabel116.setText("Tipo Cuenta:");
        jLabel116.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel116.setBounds(new Rectangle(275, 35, 105, 15));
        jTabbedPane1.setBounds(new Rectangle(375, 5, 475, 585));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setSelectedIndex(0);
        btnHistorial.setIcon(Historial);
        btnHistorial.setToolTipText("Todos los Registros");
        btnHistorial.setHorizontalTextPosition(SwingConstants.CENTER);
        btnHistorial.setMargin(new Insets(1, 2, 1, 2));
        btnHistorial.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnHistorial.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnHistorial.setBounds(new Rectangle(775, 595, 65, 60));
        btnHistorial.setText("Historial");
        btnHistorial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnHistorial_actionPerformed(e);
            }
        });
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jLabel15.setText("Otros datos:");
        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setText("No.Cuen.Banc:");
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel14.setBounds(new Rectangle(5, 10, 100, 15));
        jLabel13.setText("Banco Prov.:");
        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel13.setBounds(new Rectangle(5, 35, 85, 15));
        idTipoProveedor.setEnabled(false);
        idTipoProveedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        limiteCredito.setEditable(false);
        limiteCredito.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel3.setLayout(null);
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        jPanel3.setFont(new Font("Dialog", Font.PLAIN, 13));
        // Every selection change on depto, including programmatic setSelectedItem calls, reloads
        // the municipio list.
        depto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                depto_actionPerformed(e);
            }
        });
        jLabel3.setText("Tipo Provee.:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cuentaAhorros.setEditable(false);
        cuentaAhorros.setBounds(new Rectangle(90, 5, 165, 20));
        otrosDatos.setEditable(false);
        banco.setEnabled(false);
        banco.setFont(new Font("Tahoma", Font.PLAIN, 13));
        banco.setBounds(new Rectangle(90, 30, 165, 20));
        jLabel114.setText("Persona Natural:");
        jLabel114.setFont(new Font("Tahoma", Font.PLAIN, 13));
        personaNatural.setEnabled(false);
        personaNatural.setFont(new Font("Tahoma", Font.PLAIN, 13));
        personaNatural.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                personaNatural_actionPerformed(e);
            }
        });
        jLabel113.setToolTipText("null");
        jLabel113.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel113.setText("Dias Credito:");
        diasCredito.setFont(new Font("Tahoma", Font.PLAIN, 13));
        diasCredito.setEditable(false);
        jLabel1.setText("Pais:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idPais.setEnabled(false);
        idPais.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Changing the country applies the country-dependent enable rules. JComboBox fires this
        // for programmatic selections too, so SelectValue and the combo loading also trigger it.
        idPais.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombrePais_actionPerformed(e);
            }
        });
        jLabel16.setToolTipText("null");
        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel16.setText("No. Registro:");
        noRegistro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noRegistro.setEditable(false);
        Campo10.setEditable(false);
        Campo10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel12.setText("@:");
        Campo9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Campo8_actionPerformed(e);
            }
        });
        Campo8.setFont(new Font("Verdana", Font.PLAIN, 11));
        Campo8.setEditable(false);
        jLabel11.setText("Telefono #2:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        direccion.setEditable(false);
        contacto.setEditable(false);
        Campo7.setEditable(false);
        Campo9.setEditable(false);
        direccion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        contacto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Nombre:");
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setText("Telefono#1:");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel7.setText("Fax:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Contacto:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Direccion:");
        direccion.setLineWrap(true);
        direccion.setWrapStyleWord(true);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        btnEditar.setText("Editar");
        btnEditar.setToolTipText("Actualizar Registro");
        btnNuevo.setText("Nuevo");
        btnNuevo.setToolTipText("Ingresar Nuevo");
        nombreProveedor.setToolTipText("null");
        Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreProveedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setIcon(Delete);
        btnBorrar.setText("Borrar");
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setMargin(new Insets(1, 2, 1, 2));
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setBounds(new Rectangle(505, 595, 60, 60));
        btnEditar.setIcon(Edit);
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setMargin(new Insets(1, 2, 1, 2));
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnEditar.setBounds(new Rectangle(440, 595, 60, 60));
        btnNuevo.setIcon(New);
        btnNuevo.setBounds(new Rectangle(375, 595, 60, 60));
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setMargin(new Insets(1, 2, 1, 2));
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNuevo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbContribuyente.setEnabled(false);
        proveedoresGrupoCont.setEnabled(false);
        depto.setEnabled(false);
        municipio.setEnabled(false);
        otrosDoc.setEnabled(false);
        personaNatural.setEnabled(false);
        // Set before the listener below is attached, so this default does not yet run
        // cmbContribuyente_actionPerformed.
        cmbContribuyente.setSelectedItem("No");
        cmbContribuyente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cmbContribuyente_actionPerformed(e);
            }
        });
        personaNatural.setSelectedItem("No");
        // otrosDoc was disabled a few lines above and is enabled again here. It ends up editable
        // until a row selection calls SetNotEditable.
        otrosDoc.setEnabled(true);
    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Builds a filtered SELECT, refills columns and Nombrecolumns, and re-applies table widths and
     * header styling. An empty string disables a filter. Callers pass (nombre, registro, dui, nit,
     * estado) in that order.
     */
    private void LoadTable(String nombre, String registroFiltro, String duiFiltro, String nitFiltro, String estado) {
        try {
              // Each fragment ends with a space so that the next "and" clause or the final ORDER
              // BY joins cleanly. The "<> 0" base condition lets every optional clause start with
              // "and".
              String sql = "select ID_PROVEEDOR,NOMBRE_PROVEEDOR from FAR_proveedores where id_proveedor <> 0 " +
                              (estado.equals("") ? "" : "and activo = ? " );
              // Values are added in the same order as their placeholders are appended, which is
              // what keeps the i+1 binding below correct.
              Vector<String> parametros = new Vector<String>();
              if (!estado.equals("")) {
                  parametros.add(estado);
              }
              if (nombre.length() > 0) {
                  sql = sql + "and nombre_proveedor like ? ";
                  // Wrapped in % for a substring match. With estado "A" and nombre "SA", the
                  // parameters become ["A", "%SA%"] for "and activo = ? and nombre_proveedor like
                  // ?".
                  parametros.add("%" + nombre + "%");
              }
              if (registroFiltro.length() > 0) {
                  sql = sql + "and CREDITO_FISCAL LIKE ? ";
                  parametros.add("%" + registroFiltro + "%");
              }
              if (nitFiltro.length() > 0) {
                  sql = sql + "and NIT LIKE ? ";
                  parametros.add("%" + nitFiltro + "%");
              }
              if (duiFiltro.length() > 0) {
                  sql = sql + "and DUI LIKE ? ";
                  parametros.add("%" + duiFiltro + "%");
              }
              // Rows come back sorted by name, so row indexes follow alphabetical order, not id
              // order.
              sql = sql + "ORDER BY nombre_proveedor";
              PreparedStatement stmt= conn.prepareStatement(sql);
              // JDBC parameter indexes start at 1, so element 0 binds to placeholder 1.
              for (int i = 0; i < parametros.size(); i++) {
                  stmt.setString(i + 1, parametros.elementAt(i));
              }
              ResultSet rs = stmt.executeQuery();
              // Both Vectors are emptied only after the query succeeds, so a failed prepare or
              // execute leaves the previous list in place.
              columns.removeAllElements();
              Nombrecolumns.removeAllElements();
              Nombrecolumns.add("C\u00f3digo");
              Nombrecolumns.add("Nombre");
              while(rs.next()) {
                  columns.add(rs.getString("ID_proveedor"));
                  columns.add(rs.getString("NOMBRE_proveedor"));
              }
              rs.close();
              stmt.close();
              // The same dataModel instance is set on every call. The table keeps reading through
              // it into the refilled columns.
              jTable1.setModel(dataModel);
              // 40 plus 305 pixels fits inside the 360-pixel scroll pane next to its
              // always-visible vertical scrollbar, and horizontal scrolling is turned off.
              jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(40);
              jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(305);
              jTable1.setRowHeight(20);
              jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
              // A new header renderer is built on each reload and installed as the header default,
              // giving centred bold headers on a grey background.
              DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
              renderer.setHorizontalAlignment(JLabel.CENTER);
              renderer.setBackground(new Color(224,223,227));
              renderer.setFont(new Font("Verdana", Font.BOLD, 10));
              renderer.setBorder(jTable1.getBorder());
              JTableHeader cabecera = jTable1.getTableHeader();
              cabecera.setDefaultRenderer(renderer);
              // Clears the selection after the reload so that a stale index does not point at a
              // different supplier now that rows may have shifted.
              jTable1.clearSelection();
        } catch(SQLException e) {
            System.out.println(e);
        }
    }

      /**
       * Loads one supplier by id into every detail field. Several combos are set by building a
       * bean with an empty label, so matching relies on id equality. The order of steps matters
       * because setting some combos fires listeners that change other fields.
       */
      public void SelectValue(String code) {
          try {
              Statement stmt= conn.createStatement();
              String sql = "select A.* FROM far_PROVEEDORES A where A.ID_proveedor = "+code+" ";
              ResultSet rs = stmt.executeQuery(sql);
              // Each row overwrites the same fields, so only the last row returned stays on
              // screen. When nothing matches, the form keeps the previous supplier's values.
              while(rs.next()) {
                    Campo1.setText(rs.getString("ID_proveedor"));
                    nombreProveedor.setText(rs.getString("NOMBRE_proveedor"));
                    direccion.setText(rs.getString("direccion"));
                    contacto.setText(rs.getString("CONTACTO"));
                    // This selection fires nombrePais_actionPerformed, which forces
                    // personaNatural, cmbContribuyente and proveedoresGrupoCont to country
                    // defaults. Those fields are therefore loaded from the row further down, after
                    // this call.
                    idPais.setSelectedItem(new beansGenericoString(rs.getString("id_pais"),""));
                    diasCredito.setText(rs.getString("DIAS_CREDITO"));
                    Campo7.setText(rs.getString("telefono1"));
                    Campo8.setText(rs.getString("telefono2"));
                    Campo9.setText(rs.getString("fax"));
                    Campo10.setText(rs.getString("email"));
                    // Setting depto reloads municipio through depto_actionPerformed, so the
                    // municipio selection on the next line has to come after it.
                    depto.setSelectedItem(new beansGenericoString(rs.getString("id_departamento"),""));
                    municipio.setSelectedItem(new beansGenericoString(rs.getString("id_ciudad"),""));
                    giro.setText(rs.getString("giro"));
                    noRegistro.setText(rs.getString("credito_fiscal"));
                    nit.setText(rs.getString("NIT"));
                    dui.setText(rs.getString("DUI"));
                    // Selected by plain string. A stored value other than "", "Si" or "No" finds
                    // no entry, and a non-editable JComboBox then keeps its current selection.
                    personaNatural.setSelectedItem(rs.getString("persona_natural"));
                    granContribuyente.setSelectedItem(
                        new beanTipoContribuyente(rs.getString("gran_contribuyente"),""));
                    cantItems.setText(rs.getString("PRODUCTOS_POR_FACTURA"));
                    moduloImportadores.setSelectedItem(new beansGenericoString(rs.getString("MODULO_IMPORTACIONES"),""));
                    mostrarCodigoProveedor.setSelectedItem(rs.getString("mostrar_codigo_proveedor"));
                    // A NULL id_banco falls back to index 0, the "- Elija -" placeholder with id
                    // "0" that loadBancosProveedor always adds first.
                    if(rs.getString("id_banco") != null)
                        banco.setSelectedItem(new beansGenericoString(rs.getString("id_banco"),""));
                    else
                        banco.setSelectedIndex(0);
                    if(rs.getString("tipo_cuenta") != null)
                        tipoCuenta.setSelectedItem(new beansGenericoString(rs.getString("tipo_cuenta"),""));
                    else
                        tipoCuenta.setSelectedIndex(0);      
                    // With no else branch, a NULL id_tipo_proveedor leaves whatever type was
                    // selected before, for example from the previously viewed supplier.
                    if(rs.getString("id_tipo_proveedor") != null)
                        idTipoProveedor.setSelectedItem(new beansTipoProveedor(rs.getString("id_tipo_proveedor"),""));      
                    cuentaAhorros.setText(rs.getString("CUENTA_AHORRO"));        
                    otrosDatos.setText(rs.getString("OTROS_DATOS"));
                    otrosDoc.setText(rs.getString("OTROS_DOCUMENTOS"));
                    // NULL becomes "", the blank first entry, which jButton1 later refuses at save
                    // time.
                    cmbContribuyente.setSelectedItem(rs.getString("CONTRIBUYENTE") == null ? "" : rs.getString("CONTRIBUYENTE"));
                    // The stored accounting group replaces the default that the country listener
                    // set earlier. A group id missing from the combo, such as a group whose ESTADO
                    // is not 'A', is not matched, and the earlier selection stays.
                    proveedoresGrupoCont.setSelectedItem(
                        new beansGenericoString(rs.getString("ID_PROVEEDORES_GRUPO_CONTABLE"),""));
                    // getDouble returns 0 for SQL NULL, so a supplier with no limit shows the
                    // formatted form of 0.
                    limiteCredito.setText(Gt.FormatValue("#.##", rs.getDouble("limite_credito")));
                    // Only "A" maps to Activo; any other stored letter shows as Inactivo.
                    if(rs.getString("ACTIVO").equals("A"))
                          Campo16.setSelectedItem("Activo");
                    else
                          Campo16.setSelectedItem("Inactivo");     
                   
              }              
              rs.close();
              stmt.close();
          } catch(SQLException e) {
              System.out.println(e);
          }
      }

      /**
       * Opens the form for an update. It unlocks both panels, then re-locks fields the user lacks
       * permission for, and finally re-applies the country and contribuyente rules. The last two
       * calls run after the panel-wide calls so that their per-field settings are the ones left in
       * place.
       */
      private void SetEditableUpdate() {
            Gt.habilitarCamposFicheros(jPanel1,true);
            otrosDoc.setEnabled(true);
            Gt.habilitarCamposFicheros(jPanel3,true);
            // limite de credito, cuenta contable
            if(!SeguridadClase.ValidarOpcion("818",FrameMain.IdUsuario, conn,false,false)) 
                proveedoresGrupoCont.setEnabled(false);
            // Permission 820 governs editing of the credit limit.
            if(!SeguridadClase.ValidarOpcion("820",FrameMain.IdUsuario, conn,false,false)) 
                limiteCredito.setEditable(false);
            if(!SeguridadClase.ValidarOpcion("820",FrameMain.IdUsuario, conn,false,false)) 
                limiteCredito.setEditable(false);
            // datos financieros: proveedores
            if(!SeguridadClase.ValidarOpcion("393",FrameMain.IdUsuario, conn,false,false)) {
                // Disabling these also changes the UPDATE, because Actualizar only writes ID_BANCO
                // and tipo_cuenta while their combos are enabled. Users without 393 therefore
                // leave the stored bank data unchanged.
                banco.setEnabled(false);
                cuentaAhorros.setEditable(false);
                tipoCuenta.setEnabled(false);
            }
            // Shows the update confirm button and hides the delete one, which sits in the same
            // spot.
            jButton1.setEnabled(true);
            jButton2.setEnabled(false);
            jButton1.setVisible(true);
            jButton2.setVisible(false);
            // Passing null is fine because neither handler reads its event. The country call also
            // resets proveedoresGrupoCont to its country default ("1" or "2"), replacing the value
            // SelectValue loaded.
            nombrePais_actionPerformed(null);
            cmbContribuyente_actionPerformed(null);
       }

       /**
        * Locks the fields so the loaded record can only be looked at, and exposes the enabled
        * delete confirm button in the shared slot.
        */
       private void SetEditableDelete() {
            Gt.habilitarCamposFicheros(jPanel1,false);
            jButton1.setEnabled(false);
            jButton2.setEnabled(true);
            jButton1.setVisible(false);
            jButton2.setVisible(true);
            Gt.habilitarCamposFicheros(jPanel3,false);
       }

       /**
        * Read-only mode. jButton2 stays visible but disabled, so the confirm slot never shows an
        * active button until Editar or Borrar is used.
        */
       private void SetNotEditable() {
            Gt.habilitarCamposFicheros(jPanel1,false);
            jButton1.setEnabled(false);
            jButton2.setEnabled(false);
            jButton1.setVisible(false);
            jButton2.setVisible(true);
            proveedoresGrupoCont.setEnabled(false);
            Gt.habilitarCamposFicheros(jPanel3,false);
            otrosDoc.setEnabled(false);
       }

       /**
        * Blanks the detail form after a delete or a new-supplier dialog. The combos go back to
        * index 0 or to fixed ids.
        */
       public void CleanDetail() {
            nombreProveedor.setText("");
            Campo1.setText("");
            direccion.setText("");
            contacto.setText("");
            diasCredito.setText("");
            personaNatural.setSelectedItem("");
            Campo7.setText("");
            Campo8.setText("");
            Campo9.setText("");
            Campo10.setText("");
            // depto is reset first because its listener reloads municipio; selecting municipio
            // before that would be undone by the reload.
            depto.setSelectedItem(new beansGenericoString("0",""));
            municipio.setSelectedItem(new beansGenericoString("269",""));
            giro.setText("");
            noRegistro.setText("");
            nit.setText("");
            dui.setText("");
            Campo16.setSelectedItem("");
            idPais.setSelectedIndex(0);
            granContribuyente.setSelectedIndex(0);
            idTipoProveedor.setSelectedIndex(0);
            banco.setSelectedIndex(0);
            tipoCuenta.setSelectedIndex(0);
            cuentaAhorros.setText("");
            otrosDatos.setText("");
            cmbContribuyente.setSelectedIndex(0); 
      }

      /**
       * Editar: permission 391 must pass, and a supplier must have been loaded by a row selection.
       */
      private void jButton5_actionPerformed(ActionEvent e) {
          if(!SeguridadClase.ValidarOpcion("391",FrameMain.IdUsuario, conn,true,false))
               return;
          if(SelectedItem) {
              SetEditableUpdate();
          } else {
              Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
          }
       }

       /**
        * Borrar: permission 392 must pass. It only arms jButton2; the delete itself runs when that
        * button is confirmed.
        */
       private void jButton4_actionPerformed(ActionEvent e) {
          if(!SeguridadClase.ValidarOpcion("392",FrameMain.IdUsuario, conn,true,false))
               return;
          if(SelectedItem) {
              SetEditableDelete();
          } else {
              Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
          }
       }

       /**
        * Writes the form back to FAR_PROVEEDORES for the id in Campo1 and returns true when
        * executeUpdate completes. Free-text fields go through placeholders, while combo ids are
        * spliced into the SQL text. It relies on jButton1 having validated that the combos hold
        * real selections.
        */
       private boolean Actualizar() {
            boolean band = false;
            try {
                // Contains 19 placeholders, which the binding sequence below fills in the same
                // order. Adding or moving a "?" column means moving its setString call too.
                // DIAS_CREDITO appears twice, and both occurrences are bound from diasCredito.
                String sql = "UPDATE far_PROVEEDORES SET " +
                                  "NOMBRE_proveedor = ?, "+
                                  "direccion = ?, "+
                                  "id_pais = "+((beansGenericoString)idPais.getSelectedItem()).getId()+", "+
                                  "contacto = ?, "+
                                  "dias_credito = ?, "+
                                  "telefono1 = ?, "+
                                  "telefono2 = ?, "+
                                  "fax = ?, "+
                                  "persona_natural ='"+personaNatural.getSelectedItem()+"', "+
                                  "email = ?, "+
                                  "nit = ?, "+
                                  "dui = ?, "+
                                  "gran_contribuyente ='"+((beanTipoContribuyente)granContribuyente.getSelectedItem()).getIdTipoContribuyente()+"', "+
                                  "mostrar_codigo_proveedor ='"+mostrarCodigoProveedor.getSelectedItem().toString()+"', "+
                                  "PRODUCTOS_POR_FACTURA = ?, "+
                                  "modulo_importaciones ='"+((beansGenericoString)moduloImportadores.getSelectedItem()).getId()+"', "+
                                  "id_tipo_proveedor = "+((beansTipoProveedor)idTipoProveedor.getSelectedItem()).getId()+", "+
                                  "id_departamento ='"+((beansGenericoString)depto.getSelectedItem()).getId()+"', "+
                                  "id_ciudad ='"+((beansGenericoString)municipio.getSelectedItem()).getId()+"', "+
                                  "giro = ?, "+
                                  "credito_fiscal = ?, "+
                                  "id_usuario_mod = '"+FrameMain.IdUsuario+"', "+
                                  "fecha_mod = current_timestamp, "+
                                  (banco.isEnabled() ? "ID_BANCO = " + ((beansGenericoString)banco.getSelectedItem()).getId()+"," : "" ) + " "+ 
                                  (tipoCuenta.isEnabled() ? "tipo_cuenta = '" + ((beansGenericoString)tipoCuenta.getSelectedItem()).getId() + "'," : "" ) + " " +
                                  "DIAS_CREDITO = ?, "+
                                  "CUENTA_AHORRO = ?, "+
                                  "OTROS_DATOS = ?, "+
                                  "CONTRIBUYENTE = '"+cmbContribuyente.getSelectedItem().toString()+"', "+
                                  "limite_credito = ?, "+
                                  "OTROS_DOCUMENTOS = ?, "+
                                  "ID_PROVEEDORES_GRUPO_CONTABLE = '"+((beansGenericoString)proveedoresGrupoCont.getSelectedItem()).getId()+"', "+
                                  "ACTIVO = '"+Campo16.getSelectedItem().toString().substring(0,1)+"' "+
                              "where ID_proveedor = ?";
                System.out.println(sql);
                // The statement is prepared only after the whole text is built, because the
                // presence of the ID_BANCO and tipo_cuenta parts depends on the enabled state of
                // those combos at save time.
                PreparedStatement stmt= conn.prepareStatement(sql);
                // One running counter, so the order of the setString calls alone decides which
                // value reaches which placeholder.
                int i = 1;
                stmt.setString(i++, nombreProveedor.getText());
                stmt.setString(i++, direccion.getText());
                stmt.setString(i++, contacto.getText());
                stmt.setString(i++, diasCredito.getText());
                stmt.setString(i++, Campo7.getText());
                stmt.setString(i++, Campo8.getText());
                stmt.setString(i++, Campo9.getText());
                stmt.setString(i++, Campo10.getText());
                // Blank NIT and DUI, and blank registration below, are stored as SQL NULL rather
                // than as empty strings.
                stmt.setString(i++, !nit.getText().equals("") ? nit.getText() : null);
                stmt.setString(i++, !dui.getText().equals("") ? dui.getText() : null);
                stmt.setString(i++, cantItems.getText());
                stmt.setString(i++, giro.getText());
                stmt.setString(i++, !noRegistro.getText().equals("") ? noRegistro.getText() : null);
                stmt.setString(i++, diasCredito.getText());
                stmt.setString(i++, cuentaAhorros.getText());
                stmt.setString(i++, otrosDatos.getText());
                // Thousands separators are stripped, so "1,250.50" is sent as "1250.50", the same
                // form jButton1 validated.
                stmt.setString(i++, limiteCredito.getText().replaceAll(",", ""));
                stmt.setString(i++, otrosDoc.getText());
                // The final placeholder is the WHERE ID_proveedor, bound from the code field that
                // SelectValue filled.
                stmt.setString(i++, Campo1.getText());
                stmt.executeUpdate();
                stmt.close();
                // An update that matches no row still returns true, since the affected row count
                // is not checked.
                return true;
            } catch(SQLException e) {
                System.out.println(e);
                return false;
            }
      }

       /**
        * Deletes the supplier whose id is in Campo1 and clears the table selection. It returns
        * false only on SQLException; the caller reloads either way.
        */
       private boolean Eliminar() {
            boolean band = false;
            try {
                Statement stmt= conn.createStatement();
                String sql = "delete from far_PROVEEDORES where id_proveedor = "+Campo1.getText()+"";
                System.out.println(sql);
                stmt.executeUpdate(sql);
                stmt.close();
                // Clearing the selection makes the listener see an empty selection, so no row is
                // reloaded into the form after the delete.
                jTable1.clearSelection();
                return true;
            } catch(SQLException e) {
                System.out.println(e);
                return false;
            }
      }

      /**
       * Confirm handler for an update. Checks run top to bottom, and the first failure shows a
       * message, moves the focus and returns without saving. Only after every check passes and the
       * user confirms does Actualizar run.
       */
      private void jButton1_actionPerformed(ActionEvent e) {
          if (nombreProveedor.getText().length() == 0) {
              Ap.GetMessage("El nombre de el Proveedor no puede ser vacio !!!", 3, "Mensaje de Sistema");
              nombreProveedor.grabFocus();
              return;
          }
          if (direccion.getText().length() == 0) {
              Ap.GetMessage("La direccion no puede ser vacio !!!", 3, "Mensaje de Sistema");
              direccion.grabFocus();
              return;
          }
          if (contacto.getText().length() == 0) {
              Ap.GetMessage("El contacto no puede ser vacio.", 3, "Mensaje de Sistema");
              contacto.grabFocus();
              return;
          }
          // Index 0 is the "- Elija -" placeholder, so a country must actually be chosen.
          if (idPais.getSelectedIndex() == 0) {
              Ap.GetMessage("Debe de elegir el pais.", 3, "Mensaje de Sistema");
              idPais.grabFocus();
              return;
          }
          if(!Gt.isCurrencyByJava(diasCredito.getText())) {
              Ap.GetMessage("Los dias de credito no son validos.",
                                      3, "Mensaje de Sistema");
              diasCredito.grabFocus();
              return;
          }
          // Commas are removed before checking so that a formatted value such as "1,250.50" is
          // accepted.
          if(!Gt.IsCurrency(limiteCredito.getText().replaceAll(",", ""))) {
                  Ap.GetMessage("El limite de Credito no es valido.",3,
                                "Mensaje de Sistema");
                  limiteCredito.setSelectionStart(0);
                  limiteCredito.grabFocus();
                  return;
          }
          
          // Extra fields are required only for the country whose id is "2", matching the fields
          // that nombrePais_actionPerformed enables for that id.
          if(((beansGenericoString)idPais.getSelectedItem()).getId().equals("2")) {
              // Registration and giro are required only while editable, which
              // cmbContribuyente_actionPerformed allows only when contribuyente is "Si".
              if (noRegistro.isEditable() && noRegistro.getText().length() == 0) {
                  Ap.GetMessage("El Registro no puede ser vacio !!!", 3, "Mensaje de Sistema");
                  nombreProveedor.grabFocus();
                  return;
              }
              if (giro.isEditable() && giro.getText().length() == 0) {
                  Ap.GetMessage("El giro no puede ser vacio.", 3, "Mensaje de Sistema");
                  giro.grabFocus();
                  return;
              }
              if (nit.getText().length() == 0) {
                  Ap.GetMessage("El nit no puede ser vacio.", 3, "Mensaje de Sistema");
                  nombreProveedor.grabFocus();
                  return;
              }
              if (depto.getSelectedIndex() == 0) {
                  Ap.GetMessage("El Departamento no puede ser vacio.", 3, "Mensaje de Sistema");
                  depto.grabFocus();
                  return;
              }
              if (municipio.getSelectedIndex() == 0) {
                  Ap.GetMessage("El Departamento no puede ser vacio.", 3, "Mensaje de Sistema");
                  municipio.grabFocus();
                  return;
              }
              // Checked only while the combo is enabled, which also follows contribuyente "Si".
              if (granContribuyente.isEnabled() && granContribuyente.getSelectedIndex() == 0) {
                  Ap.GetMessage("Debe de elegir si el proveedor es GRAN COTRIBUYENTE !!!", 3, "Mensaje de Sistema");
                  granContribuyente.grabFocus();
                  return;
              }
              if (personaNatural.getSelectedIndex() == 0) {
                  Ap.GetMessage("Debe de elegir si el proveedor es persona natural.", 3, "Mensaje de Sistema");
                  granContribuyente.grabFocus();
                  return;
              }
          }
          // Required for every country. Opening the popup points the user at the missing choice.
          if (idTipoProveedor.getSelectedIndex() == 0) {
              Ap.GetMessage("Debe de elegir el tipo de proveedor.", 3, "Mensaje de Sistema");
              idTipoProveedor.showPopup();
              return;
          }
          if(cmbContribuyente.getSelectedIndex() == 0) {
              Ap.getMensajeError("Debe seleccionar si el cliente es contribuyente");
              return;
          }
          if (Campo16.getSelectedIndex() == 0) {
              Ap.GetMessage("El estado no puede ser vacio.", 3, "Mensaje de Sistema");
              Campo16.grabFocus();
              return;
          }
          // The update runs only when the type-4 message call returns true. Either way, after the
          // attempt the table is reloaded with the current filters and the form is locked.
          if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema")) {
              if (Actualizar() == false) {
                  Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");
              }
              LoadTable(busquedaPorNombre.getText(),busquedaPorRegistro.getText(),busquedaPorDui.getText(),busquedaPorNit.getText(),busquedaPorEstado.getText());
              SetNotEditable();
          }
      }

      /**
       * Confirm handler for a delete armed by Borrar.
       */
      private void jButton2_actionPerformed(ActionEvent e) {
          if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema")) {
              if (Eliminar() == false) {
                  Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1, "Mensaje de Sistema");
              }
              // The reload clears the selection before the form is blanked and locked, so the
              // deleted supplier's data does not linger in the fields.
              LoadTable(busquedaPorNombre.getText(),busquedaPorRegistro.getText(),busquedaPorDui.getText(),busquedaPorNit.getText(),busquedaPorEstado.getText());
              CleanDetail();
              SetNotEditable();
          }
      }

      /**
       * Nuevo: permission 37 must pass. Once the entry dialog's setVisible returns, the form is
       * blanked and locked and the table reloaded.
       */
      private void jButton3_actionPerformed(ActionEvent e) {
          if(!SeguridadClase.ValidarOpcion("37",FrameMain.IdUsuario, conn,true,false))
                return;
          IngresarProveedorLemus Frame = new IngresarProveedorLemus(this, "", true, conn, "", new JTextField());
          Frame.setVisible(true);
          CleanDetail();
          Campo1.setText("");
          SetNotEditable();
          // This reload ignores the saved search fields, so all suppliers are listed whatever the
          // state. The fields keep their text, and later reloads use them again.
          LoadTable("","","","","");
          jTable1.clearSelection();
      }

      private void Campo8_actionPerformed(ActionEvent e) {
      }

      /**
       * The five search fields are passed into the dialog, and LoadTable reads whatever text they
       * hold once setVisible returns.
       */
      private void jButton11_actionPerformed(ActionEvent e) {
                CatalogoProveedoresLemusBusqueda busqueda = new
                                CatalogoProveedoresLemusBusqueda(new Frame(),"",true,
                        busquedaPorNombre,busquedaPorRegistro,busquedaPorDui,busquedaPorNit,busquedaPorEstado);
                busqueda.setVisible(true);
                LoadTable(busquedaPorNombre.getText(),busquedaPorRegistro.getText(),busquedaPorDui.getText(),busquedaPorNit.getText(),busquedaPorEstado.getText());
      }

      /**
       * Clearing estado as well removes the activo filter, so both active and inactive suppliers
       * are listed.
       */
      private void jButton12_actionPerformed(ActionEvent e) {
            busquedaPorNombre.setText("");
            busquedaPorRegistro.setText("");
            busquedaPorDui.setText("");
            busquedaPorNit.setText("");
            busquedaPorEstado.setText("");
            LoadTable(busquedaPorNombre.getText(),busquedaPorRegistro.getText(),busquedaPorDui.getText(),busquedaPorNit.getText(),busquedaPorEstado.getText());
      }

      /**
       * Applies the rules that depend on the country. For id "2" it opens the tax and location
       * fields and locks otrosDoc. For any other country it locks them, forces contribuyente and
       * persona natural to "No", and opens otrosDoc. It also sets the default accounting group.
       */
      private void nombrePais_actionPerformed(ActionEvent e) {
           if(((beansGenericoString)idPais.getSelectedItem()).getId().equals("2")) {
                nit.setEnabled(true);
                dui.setEnabled(true);
                depto.setEnabled(true);
                if(depto.isEnabled())
                    municipio.setEnabled(true);
                cmbContribuyente.setEnabled(true);
                personaNatural.setEnabled(true);
                otrosDoc.setEnabled(false);
                // Default group "1" for country "2" and "2" otherwise. SelectValue overwrites it
                // afterwards with the stored group; SetEditableUpdate does not.
                proveedoresGrupoCont.setSelectedItem(new beansGenericoString("1",""));
           }
           else {
               nit.setEnabled(false);
               dui.setEnabled(false);
               depto.setEnabled(false);
               cmbContribuyente.setEnabled(false);
               personaNatural.setEnabled(false);
               // Selecting "No" fires cmbContribuyente_actionPerformed, which in turn makes
               // registration and giro read-only and disables granContribuyente.
               cmbContribuyente.setSelectedItem("No");
               personaNatural.setSelectedItem("No");
               proveedoresGrupoCont.setSelectedItem(new beansGenericoString("2",""));
               otrosDoc.setEnabled(true);
           }
      }

      /**
       * Historial: permission 395 must pass. It checks the table's selected row instead of
       * SelectedItem and opens the log for the id currently shown in Campo1.
       */
      private void btnHistorial_actionPerformed(ActionEvent e) {
          if(!SeguridadClase.ValidarOpcion("395",FrameMain.IdUsuario, conn,true,false))
                return;
          if(jTable1.getSelectedRow() >= 0){
              CatalogoProveedoresLog log = new CatalogoProveedoresLog(conn,Campo1.getText());
              log.setVisible(true);
          }
          else
              Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
      }

      private void personaNatural_actionPerformed(ActionEvent e) {

      }

      /**
       * The item-count check skips the reload while depto is empty; the municipio list always
       * follows the selected department.
       */
      private void depto_actionPerformed(ActionEvent e) {
          if(depto.getItemCount() > 0)
                Gt.loadMunicipio(conn,municipio,depto,"-Seleccionar-");     
      }

      /**
       * Only "Si" opens registration, giro and contributor type. Both "No" and the blank entry
       * lock them.
       */
      private void cmbContribuyente_actionPerformed(ActionEvent e) {
            if(cmbContribuyente.getSelectedItem().equals("Si")) {
                noRegistro.setEditable(true);
                giro.setEditable(true);
                granContribuyente.setEnabled(true);
            }
            else {
                noRegistro.setEditable(false);
                giro.setEditable(false);
                granContribuyente.setEnabled(false);
            }
      }
      
      
    /**
     * Fills the bank combo. It always puts id "0" with the given label first, so index 0 is the
     * placeholder that SelectValue falls back to and that CleanDetail selects. The rest are sorted
     * by name.
     */
    public void loadBancosProveedor(Connection conn, JComboBox banco, String valorPredeterminado){
        
        try {
            Statement stmt= conn.createStatement();
            String sql = "Select * from far_bancos where id_banco <> 0 order by nombre_banco";
            System.out.println(sql);
            // The placeholder is added before the query runs, so it is present even when the query
            // fails. The "<> 0" filter keeps a real bank from repeating its id.
            banco.addItem(new beansGenericoString("0",valorPredeterminado));
            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()) {                
                banco.addItem(
                    new beansGenericoString(rs.getString("id_banco"),
                                      rs.getString("nombre_banco")));
            }           
            rs.close();
            stmt.close();
        } catch(Exception e) {
            System.out.println(e);
        }        
    }
    
    /**
     * Fills the accounting group combo with a placeholder of id "0" followed by the groups whose
     * ESTADO is 'A', in the order the database returns them. Errors are printed, and the combo
     * keeps whatever was added before the failure.
     */
    public void loadProveedoresGrupoContable(Connection conn, JComboBox proveedoresGrupoCont, String valorPredeterminado){
        
        try {
            Statement stmt= conn.createStatement();
            // Only groups with ESTADO 'A' are listed, so a supplier linked to any other group
            // finds no match when SelectValue selects it.
            String sql = "Select ID_PROVEEDORES_GRUPO_CONTABLE, NOMBRE_PROVEEDORES_GRUPO_CONTABLE from far_proveedores_grupo_contable where ESTADO = 'A'";
            System.out.println(sql);
            proveedoresGrupoCont.addItem(new beansGenericoString("0",valorPredeterminado));
            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()) {                
                proveedoresGrupoCont.addItem(
                    new beansGenericoString(rs.getString("ID_PROVEEDORES_GRUPO_CONTABLE"),
                                      rs.getString("NOMBRE_PROVEEDORES_GRUPO_CONTABLE")));
            }           
            rs.close();
            stmt.close();
        } catch(Exception e) {
            System.out.println(e);
        }        
    }
}
