/*
 * Implements a window for recording a sale of fixed assets as an af_bajas header row plus one
 * af_bajas_detalle row per asset, either new (empty id) or loaded for editing. The constructor
 * fills the payment and operation combos, builds the layout in jbInit, and for an existing id runs
 * LoadTable for the header and LoadTableAfBajasDetalle for the asset rows. All asset rows live in
 * columnsAfBajasDetalle, which backs the table model; each add or removal goes through
 * fireTableAfBajasDetalle, which rebuilds the table and recomputes the totals panel. guardar
 * writes header and rows inside one transaction and stores the record id in key, which the preview
 * button later hands to the parent window.
 */
package MelmeTia.Bajas;

import MelmeTia.Beans.beanAfBajas;
import MelmeTia.Beans.beanAfVentas;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Documentos.ListaClientes;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afVentasNuevo extends JFrame {
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private Icon save = new ImageIcon(getClass().getResource("Imagenes/guardar.png"));
    private Icon rowAdd = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    private Icon rowDelete = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    private Icon print = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTabbedPane childContainer= new JTabbedPane();
    private String idUsuario="";
    /**
     * Administrator window that opened this one; guardar calls its LoadTable after a successful
     * save, and the preview button delegates to its vistaPrevia.
     */
    private afVentasAdministrador parent;
     private String id ="";
    private Connection conn;
    private JButton btnAgregar = new JButton();
    private JButton btnBorrar = new JButton();
    private JPanelDatePicker fechaBaja = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel lblfechaBaja = new JLabel();
    private JTextArea comentarios  = new JTextArea();
    private JScrollPane jscrollcomentarios = new JScrollPane();
    /**
     * Id of the record last written by guardar, taken from LoadMaxId for a new sale or copied from
     * id when editing; stays empty until a save runs, which is why the preview button starts
     * disabled.
     */
    String key = "";
    private JTable jTableAfBajasDetalle = new JTable();
    private JScrollPane jScrollPaneAfBajasDetalle = new JScrollPane();
    /**
     * Single source of truth for the asset rows shown in the table and summed into the totals; the
     * table model reads it live, so every change must be followed by fireTableAfBajasDetalle for
     * the view and totals to match.
     */
    public ArrayList<beanAfVentas> columnsAfBajasDetalle = new ArrayList<>();
    /**
     * Read-only view over columnsAfBajasDetalle with four columns: code, description, sale value
     * and book value, the last two typed as Double so the table can render them as numbers.
     */
    TableModel dataModelAfBajasDetalle = new AbstractTableModel() {
        public int getColumnCount() { return 4; }
        public int getRowCount() { return columnsAfBajasDetalle.size();}
        public String getColumnName(int column) {
            switch(column){
                case 0: return "Codigo";
                case 1: return "Descripci\u00f3n";
                case 2: return "Valor Venta";
                case 3: return "Valor en Libros";
            }
            return "";
        }
        public Class getColumnClass(int c) {
            switch (c) {
                case 0: return String.class;
                case 1: return String.class;
                case 2: return Double.class;
                case 3: return Double.class;
            }
            return Object.class;
        }

        // No cell is editable, so the table never calls setValueAt from user input; rows change
        // only through addColumns, btnBorrar and the two load methods.
        public boolean isCellEditable(int row, int col) {
                return false;
        }
        // Row index is used directly on columnsAfBajasDetalle, so it must be a model index within
        // the list size; columns 0 to 3 map to the bean getters in header order.
        public Object getValueAt(int row, int column) {
                beanAfVentas bean = columnsAfBajasDetalle.get(row);
                switch (column ) {
                    case 0: return bean.getIdMelmeTia();
                    case 1: return bean.getDescripcion();
                    case 2: return bean.getValorVenta();
                    case 3: return bean.getValorLibros();
                    case 4: return bean.getMejoraAsoc();
                    default: return new Object();
                }
        }
        // Reached only if some code writes to the model directly, since isCellEditable returns
        // false for all cells.
        public void setValueAt(Object aValue, int row, int column) {
            beanAfVentas bean = columnsAfBajasDetalle.get(row);
            switch (column) {
                case 0: bean.setIdMelmeTia(aValue.toString());
                case 1: bean.setDescripcion(aValue.toString());
                case 2: bean.setValorLibros(Double.parseDouble(aValue.toString()));
                case 3: bean.setValorVenta(Double.parseDouble(aValue.toString()));
            }
            super.setValueAt(aValue, row, column);
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private String idEmpresa;
    private JButton btnImprimir = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JTextField jTextField3 = new JTextField();
    /**
     * Hidden holder of the selected client's id: it is never added to any panel, is filled by
     * LoadTable or handed to the client picker, and is parsed as an Integer by guardar.
     */
    private JTextField txtidCliente = new JTextField();
    private JButton jButton2 = new JButton();
    private JPanel jPanel2 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JTextField txtRecibo = new JTextField();
    private JComboBox cmbFormaPago = new JComboBox();
    private JComboBox cmbTipoDocumento = new JComboBox();
    private JLabel jLabel9 = new JLabel();
    private JLabel lblPerdidad_Ganancia = new JLabel();
    private JTextField jTextField4 = new JTextField();
    private JTextField jTextField5 = new JTextField();
    private JTextField txtValorLibros = new JTextField();
    private JTextField jTextField7 = new JTextField();
    private JLabel jLabel11 = new JLabel();
    private JTextField txtDui = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JTextField txtNit = new JTextField();
    Activo_Tools At = new Activo_Tools();
    /**
     * Large read-only field showing the total sale value; fireTableAfBajasDetalle overwrites it
     * with the sum of the rows, and guardar saves its text with commas stripped.
     */
    private JTextField totalMaximizado = new JTextField();
/**
 * id selects the mode: an empty string means a new sale, any other value is the ID_BAJA of a sale
 * to load and later update; idUsuario is passed to the header insert or update.
 */
public afVentasNuevo(afVentasAdministrador parent, Connection conn, String id, String idUsuario, String idEmpresa) {
    try {
        this.parent=parent;
        this.conn=conn;
        this.idEmpresa = idEmpresa;
        this.idUsuario=idUsuario;
        this.id = id;
        // Combos are filled before jbInit and before LoadTable, so the loaded ID_FORMA_PAGO and
        // ID_TIPO_OPERACION can be matched against entries that already exist.
        At.loadFormasPagosVentasAF(conn, cmbFormaPago, "Elija");
        At.loadTipoOperacionesVentasAF(conn, cmbTipoDocumento, "Elija");
        jbInit();
        // Header loading runs before the detail loading; the date picker button is locked here,
        // and fireTableAfBajasDetalle below sets it again from the row count.
        if(!id.equals("")){
            LoadTable();
            LoadTableAfBajasDetalle();
                    this.fechaBaja.setButtonEnabled(false);
        }
        // Runs in both modes: for a new sale it installs the empty model and shows zero totals;
        // for a loaded sale it replaces the TOTAL_VENTA text set by LoadTable with the sum of the
        // loaded rows' sale values.
        fireTableAfBajasDetalle();
        Gt.centerFrame(this);
        this.setIconImage(GeneralTools.iconoAcowin);
        this.setResizable(false);
        this.setTitle("Nueva venta de bien - "+FrameMain.nombreEmpresa.getText());
        // Gives the total field the table's selection colour, matching the same step at the end of
        // jbInit.
        totalMaximizado.setBackground(new Color(jTableAfBajasDetalle.getSelectionBackground().getRed(), jTableAfBajasDetalle.getSelectionBackground().getGreen(),jTableAfBajasDetalle.getSelectionBackground().getBlue()));
    }
    catch (Exception e) {        
        e.printStackTrace();
    }
}

    /**
     * Builds the layout with absolute positions: the content pane has no layout manager and every
     * component gets explicit bounds, while the header panel jPanel1 uses XYLayout constraints.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(813, 546));
        jPanel1.setBounds(new Rectangle(5, 5, 785, 115));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 440, 65, 70));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setIcon(save);
        btnAgregar.setText("Agregar");
        btnAgregar.setBounds(new Rectangle(75, 440, 65, 70));
        btnAgregar.setMargin(new Insets(2, 2, 2, 2));
        btnAgregar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setIcon(rowAdd);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnAgregar_actionPerformed(e);
            }
        });
        btnBorrar.setText("Borrar");
        btnBorrar.setBounds(new Rectangle(145, 440, 65, 70));
        btnBorrar.setMargin(new Insets(2, 2, 2, 2));
        btnBorrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setIcon(rowDelete);
        btnBorrar.addActionListener(new java.awt.event.ActionListener() {

                                    public void actionPerformed(ActionEvent e) {
                                        btnBorrar_actionPerformed(e);

                                    }
                                });

        childContainer.setBounds(new Rectangle(5, 125, 790, 215));
        childContainer.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblfechaBaja.setText("Fecha venta:");
        lblfechaBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaBaja.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        fechaBaja.setToolTipText("Formato (yyyy/mm/dd)");
        fechaBaja.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        fechaBaja.setTextFieldEditable(false);
        jPanel1.add(txtNit, new XYConstraints(503, 33, 265, 20));
        jPanel1.add(jLabel12, new XYConstraints(413, 33, 40, 20));
        jPanel1.add(txtDui, new XYConstraints(83, 33, 280, 20));
        jPanel1.add(jLabel11, new XYConstraints(8, 33, 40, 20));
        jPanel1.add(cmbFormaPago, new XYConstraints(83, 83, 280, 20));
        jPanel1.add(cmbTipoDocumento, new XYConstraints(83, 58, 280, 20));
        jPanel1.add(txtRecibo, new XYConstraints(503, 58, 265, 20));
        jPanel1.add(jLabel8, new XYConstraints(408, 58, 60, 20));
        jPanel1.add(jLabel7, new XYConstraints(8, 58, 60, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 83, 65, 20));
        jPanel1.add(jButton2, new XYConstraints(368, 8, 25, 20));
        jPanel1.add(jTextField3, new XYConstraints(83, 8, 280, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 8, 60, 20));
        jPanel1.add(fechaBaja, new XYConstraints(503, 8, 125, 20));
        jPanel1.add(lblfechaBaja, new XYConstraints(413, 8, 85, 20));
        comentarios.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jscrollcomentarios.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jscrollcomentarios.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        comentarios.setWrapStyleWord(true);
        comentarios.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        comentarios.setLineWrap(true);
        jScrollPaneAfBajasDetalle.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneAfBajasDetalle.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jTabbedPane2.setBounds(new Rectangle(5, 345, 570, 90));
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImprimir.setMargin(new Insets(2, 2, 2, 2));
        btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImprimir.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnImprimir.setText(Gt.underlineString("Vista<br>Previa", 1));
        btnImprimir.setMnemonic('N');
        btnImprimir.setBounds(new Rectangle(215, 440, 65, 70));
        // Preview stays disabled until guardar succeeds, because it needs the key that only a save
        // assigns.
        btnImprimir.setEnabled(false);
        btnImprimir.setIcon(print);
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnImprimir_actionPerformed(e);
            }
        });
        jLabel4.setText("Cliente: ");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTextField3.setEditable(false);
        jTextField3.setSize(new java.awt.Dimension(280, 21));
        jButton2.setText("...");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            jButton2_actionPerformed(e);
          }
        });
        // Totals panel: acquisition, depreciation, book value and profit or loss fields, all
        // read-only and starting at 0.00 until fireTableAfBajasDetalle fills them.
        jPanel2.setBounds(new Rectangle(580, 345, 210, 165));
        jPanel2.setLayout(null);
        jPanel2.setBorder(BorderFactory.createTitledBorder("Totales"));
        jLabel1.setText("Valor libros: ");
        jLabel1.setBounds(new Rectangle(10, 100, 80, 20));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("V. Adquisicion: ");
        jLabel5.setBounds(new Rectangle(10, 25, 105, 20));
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("For. Pago: ");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Tipo: ");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Recibo: ");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel9.setText("V. Depreciacion: ");
        jLabel9.setBounds(new Rectangle(10, 50, 105, 20));
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        lblPerdidad_Ganancia.setBounds(new Rectangle(10, 120, 100, 20));
        lblPerdidad_Ganancia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTextField4.setBounds(new Rectangle(110, 25, 90, 20));
        jTextField4.setEditable(false);
        jTextField4.setText("0.00");
        jTextField5.setBounds(new Rectangle(110, 50, 90, 20));
        jTextField5.setEditable(false);
        jTextField5.setText("0.00");
        txtValorLibros.setBounds(new Rectangle(110, 95, 90, 20));
        txtValorLibros.setEditable(false);
        txtValorLibros.setText("0.00");
        jTextField7.setBounds(new Rectangle(110, 120, 90, 20));
        jTextField7.setEditable(false);
        jTextField7.setText("0.00");
        jLabel11.setText("DUI: ");
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        txtDui.setEditable(false);
        jLabel12.setText("NIT: ");
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        txtNit.setEditable(false);
        totalMaximizado.setBounds(new Rectangle(285, 440, 285, 70));
        jPanel2.add(jTextField7, null);
        jPanel2.add(txtValorLibros, null);
        jPanel2.add(jTextField5, null);
        jPanel2.add(jTextField4, null);
        jPanel2.add(lblPerdidad_Ganancia, null);
        jPanel2.add(jLabel9, null);
        jPanel2.add(jLabel5, null);
        jPanel2.add(jLabel1, null);
        this.getContentPane().add(totalMaximizado, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(btnImprimir, null);
        jscrollcomentarios.getViewport().add(comentarios, null);
        jTabbedPane2.addTab("Comentarios", jscrollcomentarios);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(btnBorrar, null);
        this.getContentPane().add(btnAgregar, null);
        jScrollPaneAfBajasDetalle.getViewport().add(jTableAfBajasDetalle, null);
        childContainer.addTab("Detalle de Bienes", jScrollPaneAfBajasDetalle);
        this.getContentPane().add(childContainer, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton1_actionPerformed(e);
          }
        });
        totalMaximizado.setBackground(new Color(jTableAfBajasDetalle.getSelectionBackground().getRed(), jTableAfBajasDetalle.getSelectionBackground().getGreen(), jTableAfBajasDetalle.getSelectionBackground().getBlue()));
        totalMaximizado.setEditable(false);
        totalMaximizado.setFont(new Font("Tahoma", Font.BOLD, 40));
        totalMaximizado.setText("0.00");
        totalMaximizado.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Fills the header fields for the sale whose ID_BAJA equals id, joining af_bajas with
     * far_clientes on ID_CLIENTE to get the client's DUI and NIT; any failure is reported through
     * a message dialog and leaves the fields as they were.
     */
    public void LoadTable(){
            try{
                String sql = "SELECT a.*, b.`DUI`, b.`NIT`\n" +
                "FROM af_bajas a, far_clientes b\n" +
                "WHERE a.`ID_CLIENTE` = b.`ID_CLIENTE`\n" +
                "AND ID_BAJA = ? ";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, id);
                ResultSet rs = stmt.executeQuery();
                // If the query returned several rows, each one overwrites the fields and the last
                // row wins; with no row nothing is changed.
                while(rs.next()){
                    jTextField3.setText(rs.getString("NOMBRE_CLIENTE"));
                    fechaBaja.setText(Gt.ConvertirFecha(rs.getString("FECHA_BAJA"), "yyyy-MM-dd", "yyyy/MM/dd"));
                    comentarios.setText(rs.getString("COMENTARIOS"));
                    totalMaximizado.setText(rs.getString("TOTAL_VENTA"));
                    txtidCliente.setText(rs.getString("ID_CLIENTE"));
                    txtDui.setText(rs.getString("DUI"));
                    txtNit.setText(rs.getString("NIT"));
                    // JComboBox selects the model entry that equals this new object, so whether a
                    // match is found depends on how beansGenericoString defines equality; the
                    // empty second argument is only a placeholder text.
                    cmbFormaPago.setSelectedItem(new beansGenericoString(rs.getString("ID_FORMA_PAGO"), ""));
                    cmbTipoDocumento.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_OPERACION"), ""));
                    txtRecibo.setText(rs.getString("RECIBO"));
                }
                rs.close();
                stmt.close();
            }catch(Exception e){
                Ap.GetMessage(e.toString(),1,"");
            }
        }
    /**
     * Save button handler: blocks the save when the date or the comments are blank or no asset row
     * exists, showing a message and returning without touching the database.
     */
    private void jButton1_actionPerformed(ActionEvent e){
        if(fechaBaja.getText().trim().length()==0){Ap.GetMessage("El valor para Fecha no puede ser vacio.",1,"");return;}
        if(comentarios.getText().trim().length()==0){Ap.GetMessage("El valor para Comentarios no puede ser vacio.",1,"");return;}
        // An empty list is rejected here, so guardar never writes a header without at least one
        // detail row.
        if(columnsAfBajasDetalle.size()==0){Ap.GetMessage("Debe de agregar al menos un activo para dar de baja.",1,"");return;}
        guardar();
    }
/**
 * Writes the whole sale atomically: the header bean is filled from the form, inserted or updated,
 * and then every row in columnsAfBajasDetalle is inserted with the header's id before the commit.
 */
public void guardar(){
    try {
        // All inserts, the update and the child delete below belong to this one transaction; any
        // exception reaches the catch, which rolls it back.
        GeneralTools.START_TRANSACTION();
        beanAfBajas bean = new beanAfBajas();
        key="";
        // A new sale takes its id from LoadMaxId; an edited sale keeps id. Either way key must
        // parse as an int, or Integer.parseInt throws and the save is rolled back.
        if(id.equals("")){
          key = bean.LoadMaxId(conn);
        }
        else
          key = id;
        bean.setIdBaja(Integer.parseInt(key));
        bean.setFechaBaja(GeneralTools.convertStringToDate(fechaBaja.getText()));
        // Every sale saved from this window is stored with baja type 1.
        bean.setIdTipoBaja(1);

        bean.setComentarios(comentarios.getText());
        bean.setIdEmpresa(idEmpresa);
        bean.setActivo("A");
        bean.setCliente(jTextField3.getText());
        // The total field may carry thousands separators, for example 1,250.00 is stored as
        // 1250.00.
        bean.setValorVenta(totalMaximizado.getText().replace(",", ""));
        // An empty client id, when no client has been picked, makes Integer.valueOf throw; the
        // catch rolls back and shows the exception text.
        bean.setIdCliente(Integer.valueOf(txtidCliente.getText()));
        bean.setIdFormaPago(Integer.parseInt(((beansGenericoString)cmbFormaPago.getSelectedItem()).getId()));
        bean.setDocumento(Integer.parseInt(((beansGenericoString)cmbTipoDocumento.getSelectedItem()).getId()));
        bean.setUtilidad_perdida(jTextField7.getText());
        bean.setRecibo(txtRecibo.getText());

        // Editing replaces the detail rather than diffing it: after updating the header, all child
        // rows of key are deleted and the loop below inserts the current list again.
        if(id.equals("")){
          bean.insert(conn, idUsuario);
        }
        else{
          bean.update(conn, idUsuario);
          bean.deleteAllChilds(conn, key);
        }

        // Each row is stamped with the header id in key before insert, so rows loaded with an
        // older id, or added with none, all end up under this sale.
        for (int i = 0; i < columnsAfBajasDetalle.size(); i++) {
            beanAfVentas beandet = this.columnsAfBajasDetalle.get(i);
            beandet.setIdBaja(Integer.parseInt(key));
            beandet.setIdMelmeTia(this.columnsAfBajasDetalle.get(i).getIdMelmeTia());
            beandet.setValorLibros(this.columnsAfBajasDetalle.get(i).getValorLibros());
            beandet.setValorVenta(this.columnsAfBajasDetalle.get(i).getValorVenta());
            beandet.setAmortizacion(this.columnsAfBajasDetalle.get(i).getAmortizacion());
            beandet.setMejoraAsoc(this.columnsAfBajasDetalle.get(i).getMejoraAsoc());
            beandet.insert(conn);
        }

        // After commit the form is locked against further edits and only preview remains
        // available; the parent's list is reloaded so the new or changed sale shows there.
        GeneralTools.COMMIT();
        jButton1.setEnabled(false);
        btnAgregar.setEnabled(false);
        btnBorrar.setEnabled(false);
        btnImprimir.setEnabled(true);
        parent.LoadTable();
    }catch (Exception e) {
        // Undoes the header and any rows written before the failure, so a partial sale is never
        // left in the database.
        GeneralTools.ROLLBACK();
        Ap.GetMessage(e.toString(), 1, "");
        e.printStackTrace();
    }

}
        /**
         * Replaces columnsAfBajasDetalle with the saved rows of sale id, joining af_activos_fijos
         * to get each asset's description and acquisition value, then refreshes the table and
         * totals.
         */
        public void LoadTableAfBajasDetalle(){
            try{
                String sql = "select b.valor_adquisicion, A.ID_BAJA_DETALLE,A.ID_BAJA,A.ID_ACTIVO_FIJO,A.VALOR_LIBROS, b.descripcion, a.valor_venta, a.amortizacion, A.id_grupo_mejora from af_bajas_detalle A, af_activos_fijos b where A.ID_ACTIVO_fijo = b.id_activo_fijo and   A.ID_BAJA = ?";

                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, id);
                ResultSet rs = stmt.executeQuery();
                // The list is cleared only after the query succeeds, so a failing prepare or
                // execute leaves the current rows untouched.
                columnsAfBajasDetalle.clear();
                while (rs.next()) {
                    beanAfVentas bean = new beanAfVentas();
                    bean.setIdBajaDetalle(rs.getInt("ID_BAJA_DETALLE"));
                    bean.setIdBaja(rs.getInt("ID_BAJA"));
                    bean.setIdMelmeTia(rs.getString("ID_ACTIVO_FIJO"));
                    bean.setMejoraAsoc(rs.getInt("id_grupo_mejora"));
                    bean.setValorLibros(rs.getDouble("VALOR_LIBROS"));
                    bean.setDescripcion(rs.getString("descripcion"));
                    bean.setValorVenta(rs.getDouble("valor_venta"));
                    bean.setAmortizacion(rs.getDouble("amortizacion"));
                    bean.setValorAquisicion(rs.getDouble("valor_adquisicion"));
                    columnsAfBajasDetalle.add(bean);
                }
                rs.close();
                stmt.close();
                fireTableAfBajasDetalle();
            }catch(SQLException e){
                System.out.println(e);
                // A failed load disables saving, since saving would delete the stored rows and
                // reinsert an incomplete list.
                jButton1.setEnabled(false);
                Ap.GetMessage(e.toString(), 1, "");
            }
        }
    /**
     * Rebuilds the table view and all totals from columnsAfBajasDetalle; every code path that
     * changes the list calls it afterwards.
     */
    public void fireTableAfBajasDetalle(){
        // The sale date can be changed only while no asset is listed; once a row exists the picker
        // button is locked, and it unlocks again if all rows are removed.
        if(columnsAfBajasDetalle.size()==0)
            this.fechaBaja.setButtonEnabled(true);
        else
            this.fechaBaja.setButtonEnabled(false);
        // Setting the same model again forces the table to re-read the row count and all cells
        // from the list.
        jTableAfBajasDetalle.setModel(dataModelAfBajasDetalle);
        Gt.ajustarColumnasTablas(jTableAfBajasDetalle);
        jTableAfBajasDetalle.setRowHeight(18);
        jTableAfBajasDetalle.setFont(new Font("Tahoma", Font.PLAIN, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        // Only column 2, the sale value, uses the currency renderer; the book value column keeps
        // the default Double rendering.
        jTableAfBajasDetalle.getColumn(jTableAfBajasDetalle.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224,223,227));
        renderer.setFont(new Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTableAfBajasDetalle.getBorder());
        JTableHeader tj = jTableAfBajasDetalle.getTableHeader();
        tj.setDefaultRenderer(renderer);
        // Sums book value, acquisition value, depreciation and sale value over all rows; with an
        // empty list every total is 0.0.
        Double TotalLibros = 0.0;
        Double TotalAdquisicion = 0.0;
        Double TotalDepreciacion = 0.0;
        Double TotalVenta = 0.0;
        for(int i=0; i<columnsAfBajasDetalle.size(); i++)   {
            TotalLibros =  TotalLibros + columnsAfBajasDetalle.get(i).getValorLibros();
            TotalAdquisicion = TotalAdquisicion + columnsAfBajasDetalle.get(i).getValorAquisicion();
            TotalDepreciacion = TotalDepreciacion + columnsAfBajasDetalle.get(i).getAmortizacion();
            TotalVenta = TotalVenta + columnsAfBajasDetalle.get(i).getValorVenta();
        }
        txtValorLibros.setText(String.valueOf(Gt.round(TotalLibros, 2)));
        jTextField4.setText(String.valueOf(Gt.round(TotalAdquisicion, 2)));
        jTextField5.setText(String.valueOf(Gt.round(TotalDepreciacion, 2)));
        totalMaximizado.setText(String.valueOf(Gt.round(TotalVenta, 2)));

        // Profit or loss is the rounded total sale value minus the rounded book value, both read
        // back from the fields, for example a sale of 800.00 against a book value of 600.00 gives
        // 200.0.
        jTextField7.setText(String.valueOf(Gt.round(Double.parseDouble(totalMaximizado.getText())-Double.parseDouble(txtValorLibros.getText()),2)));
        // A positive difference is labelled as gain, a negative one as loss and exactly zero as
        // even; with the 200.0 example the label reads Ganancia.
        if(Double.parseDouble(jTextField7.getText()) > 0)
            lblPerdidad_Ganancia.setText("Ganancia: ");
        else if (Double.parseDouble(jTextField7.getText()) < 0)
            lblPerdidad_Ganancia.setText("Perdida: ");
        else
            lblPerdidad_Ganancia.setText ("Empate: ");

        jTableAfBajasDetalle.clearSelection();
    }

        /**
         * Add button handler: checks that a client and a date are present, then opens the asset
         * picker for this sale.
         */
        private void btnAgregar_actionPerformed(ActionEvent e) {
            // The client check looks only at the length of the displayed name: a name shorter than
            // 7 characters is treated as no client, and the client id field is not checked here.
            if(jTextField3.getText().length() < 7){
                Ap.GetMessage("Ingrese un cliente.", 3, "");
                return;
            }
            if(fechaBaja.getText().length() < 4){
                Ap.GetMessage("Ingrese una fecha.", 3, "");
                return;
            }
            // The picker gets this window, the chosen sale date and the current id; addColumns is
            // the public method here that appends a chosen asset row.
            ListaVentaMelmeTia lvaf = new ListaVentaMelmeTia(this, "", true, new JTextField(),fechaBaja.getText(), id);
            lvaf.setVisible(true);

        }

        /**
         * Appends one asset row unless another row already has the same asset code by String
         * equality, in which case a message is shown and the list is left unchanged; for example
         * adding code AF-01 twice keeps only the first.
         */
        public void addColumns(beanAfVentas bean){
            // Linear scan over all rows, so the duplicate check costs one comparison per listed
            // asset.
            for(int i=0; i<columnsAfBajasDetalle.size(); i++){
                if(bean.getIdMelmeTia().equals(columnsAfBajasDetalle.get(i).getIdMelmeTia())){
                    Ap.GetMessage("El bien ya fue ingresado", 3, "Error");
                    return;
                }
            }
            columnsAfBajasDetalle.add(bean);
            this.fireTableAfBajasDetalle();

        }

        /**
         * Delete button handler: removes the selected row, or its whole improvement group, from
         * the list and refreshes the totals; nothing is written to the database until the next
         * save.
         */
        private void btnBorrar_actionPerformed(ActionEvent e) {
            // Only tab index 0, the asset detail tab, supports deletion.
            if(childContainer.getSelectedIndex()==0){
                if(jTableAfBajasDetalle.getSelectedRow()<0){Ap.GetMessage("Debe seleccionar un registro", 1, "Error");return;}

                // No row sorter is set on this table, so the selected view row is also the index
                // into columnsAfBajasDetalle.
                int seleccion= columnsAfBajasDetalle.get(jTableAfBajasDetalle.getSelectedRow()).getMejoraAsoc();
                beanAfVentas seleccionado = columnsAfBajasDetalle.get(jTableAfBajasDetalle.getSelectedRow());

                java.util.Vector<beanAfVentas> vEliminar = new java.util.Vector<beanAfVentas>();

                // Removes every row that belongs to the same improvement group as the selected one
                for (beanAfVentas b : this.columnsAfBajasDetalle)
                    if(seleccion ==  b.getMejoraAsoc() && (seleccion != 0 || b == seleccionado))
                      vEliminar.add(b);

                // Deletion goes by improvement group, not by row. Selecting one grouped asset
                // therefore also drops every other row with the same getMejoraAsoc value; an
                // ungrouped asset (value 0) is removed alone. The totals are recomputed afterwards.
                columnsAfBajasDetalle.removeAll(vEliminar);

                fireTableAfBajasDetalle();
            }
        }


        /**
         * Hands the saved record's key to the parent for printing; this is reachable only after a
         * successful save has enabled the button and set key.
         */
        private void btnImprimir_actionPerformed(ActionEvent e) {
           this.parent.vistaPrevia(key);
        }

        /**
         * Opens the client picker, passing the hidden id field, the name field, the NIT field and
         * the DUI field that the header and guardar use; the remaining arguments are throwaway
         * fields.
         */
        private void jButton2_actionPerformed(ActionEvent e) {
            ListaClientes lc = new ListaClientes(this, "", true, FrameMain.conn, this.txtidCliente, jTextField3
                                                 , new JTextField(), new JTextField(), new JTextField(), new JTextField(),
                                                 this.txtNit, new JTextField(), "", new JTextField(), new JTextField(), txtDui);
            lc.setVisible(true);
       }
}
