/*
 * Shows a window that lists a company's unpaid supplier purchase documents and instalments, so the
 * user can pick some of them and add them to a cheque voucher held by a ChequeVoucher parent.
 * LoadTable runs a query with the search text and start date as filters. The query comes from
 * QueryImportacion, or from a built-in fallback that binds its values as parameters, and the
 * results fill the row list behind an anonymous table model. Ticking rows or lowering their
 * amounts updates a large running total through sumatoria. The Agregar button copies each ticked
 * row that the parent does not already hold into the parent's document list, loads matching
 * journal lines into the parent's account list, has the parent regenerate its entry and closes the
 * window.
 */
package Listas;

import Bancos.ChequeVoucher;
import Bancos.ChequeVoucherBean;

import Beans.beanAcoChequesDocumentos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.QueryImportacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaComprasCheque extends JFrame{

private JPanelDatePicker fechaFiltro = new JPanelDatePicker("yyyy/MM/dd");
private JScrollPane jScrollPane1 = new JScrollPane();
private JTable jTable1 = new JTable();
private Connection conn = null;
/**
 * Header and data arrays kept as public fields; the visible table uses dataModel's own column
 * names instead.
 */
public Object [] EncabezadosColumnas = {"Codigo","Nombre"};
public Object [][] data;
DefaultTableModel dtm = new DefaultTableModel();
Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
/**
 * Public flag that starts false.
 */
public boolean SelectedItem = false;
ApplicationMessages Ap = new ApplicationMessages();
GeneralTools Gt = new GeneralTools();
/**
 * Public fields filled from the selected row by the selection listener set up in jbInit.
 */
public JTextField idProveedor = new JTextField();
public JTextField NombreProveedor = new JTextField();
private JFrame Ventana = new JFrame();
/**
 * Rows backing dataModel, one per document or instalment returned by LoadTable; cleared on reload
 * and when the window closes.
 */
ArrayList<beanDatos> columns = new ArrayList<beanDatos>();
/**
 * Table model that reads straight from the columns list, so any change to that list must be
 * followed by a model refresh to be seen.
 */
TableModel dataModel = new javax.swing.table.AbstractTableModel(){
    String[] colNames = {"","Fecha","No.Documento","Proveedor","Saldo"};
    public int getColumnCount() { return colNames.length; }
    public int getRowCount() { return columns.size();}
    public Object getValueAt(int row, int col) {
        beanDatos bean = columns.get(row) ; 
        if(col == 0){return bean.selected;}
        else if(col == 1){return bean.fecha;}
        else if(col == 2){return bean.noDocumento;}
        else if(col == 3){return bean.nombreProveedor;}
        else if(col == 4){return bean.Saldo;}
        else {return "";} 
    }
    public String getColumnName(int column) {return colNames[column];}
    // The class of each column is taken from the first row's value, so column 0 shows as a Boolean
    // check box and column 4 as a Double.
    public Class getColumnClass(int c) {return getValueAt(0, c) == null ? String.class : getValueAt(0, c).getClass();}
    // Only the check box and the amount can be edited; date, document and supplier are read only.
    public boolean isCellEditable(int row, int col) {if(col == 0 || col == 4 ){return true;}else{return false;}}
    public void setValueAt(Object aValue, int row, int column) {
        beanDatos bean = columns.get(row); 
        // An amount is rejected with a message, leaving the row unchanged, when it is not a
        // currency value or when it exceeds the current Saldo. So an amount can only be lowered:
        // with Saldo 500, entering 600 is refused and entering 300 is kept, after which 400 is
        // refused too.
        if(column == 4 && !Gt.isCurrencyByJava(aValue.toString())){Ap.GetMessage("El valor no es valido.", 1,"");return;}
        else if(column == 4 && Double.parseDouble(aValue.toString().replaceAll(",", "")) > bean.Saldo) {Ap.GetMessage("El valor digitado es mayor que el saldo.", 1,""); return;}        
        if(column == 0){ bean.selected = Boolean.parseBoolean(aValue.toString());}
        if(column == 4){ bean.Saldo = Double.parseDouble(aValue.toString());}
        // Repaints the cell and then recomputes the total so the large figure follows every tick
        // or amount change.
        fireTableCellUpdated(row, column);
        sumatoria();
    }
        
};
private JPanel jPanel1 = new JPanel();
private XYLayout xYLayout1 = new XYLayout();
private JLabel jLabel1 = new JLabel();
private JTextField nombreProveedor = new JTextField();
private JButton jButton1 = new JButton();
private JPanel jPanel2 = new JPanel();
private XYLayout xYLayout2 = new XYLayout();
private JButton jButton2 = new JButton();
private String IdEmpresa="";
/**
 * Icon shown on the Agregar button.
 */
private Icon delete = new javax.swing.ImageIcon(getClass().getResource("/Bancos/Imagenes/row_add.png"));
/**
 * Voucher window that receives the chosen documents and journal lines in jButton2_actionPerformed.
 */
private ChequeVoucher parent = null;
/**
 * Large read-only field showing the signed total of the ticked rows, kept up to date by sumatoria.
 */
private JTextField totalMaximizado = new JTextField();
    
/**
 * Stores the connection, company and parent before jbInit and LoadTable, because the first load
 * reads conn and IdEmpresa. Any exception during setup is printed, and the window is still built.
 */
public ListaComprasCheque(Connection conn,ChequeVoucher parent) {
    try {
        this.conn = conn;
        this.IdEmpresa = FrameMain.IdEmpresa;
        this.parent = parent;
        jbInit(); 
        LoadTable("");
        Gt.centerFrame(this);
        this.setIconImage(Tools.GeneralTools.iconoAcowin);
        // Copies the table's selection background so the total looks like a highlighted row.
        totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground().getRed(), jTable1.getSelectionBackground().getGreen(), jTable1.getSelectionBackground().getBlue()));
    } catch(Exception e) {
        e.printStackTrace();
    }
}
/**
 * Lays out the frame with absolute positions: a search bar on top, the table in the middle, and
 * the Agregar button, an empty bordered panel and the total along the bottom.
 */
private void jbInit() throws Exception {
this.getContentPane().setLayout(null);
this.setSize(new Dimension(881, 603));
this.setTitle("Lista de Compras con Cheque - " + FrameMain.nombreEmpresa.getText());
    jScrollPane1.setBounds(new Rectangle(10, 50, 865, 455));
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            jTable1_mouseClicked(e);
        }
    });
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jScrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // Fires only once a selection change is final; copies the values in columns 0 and 1 of the
    // first selected row into the two public text fields.
    rowSM.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) {
                System.out.println("No rows are selected.");
            } else {
                TableModel model = jTable1.getModel();
                int selectedRow = lsm.getMinSelectionIndex();
                Object data = model.getValueAt(selectedRow,0);
                idProveedor.setText(data.toString());
                NombreProveedor.setText(model.getValueAt(selectedRow,1).toString());
            }
        }
    });
    totalMaximizado.setEditable(false);
    totalMaximizado.setText("0.00");
    totalMaximizado.setHorizontalAlignment(SwingConstants.RIGHT);
    totalMaximizado.setFont(new Font("Tahoma", Font.BOLD, 40));
    totalMaximizado.setBounds(new Rectangle(485, 510, 370, 60));
    jButton2.setText("Agregar");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton2.setIcon(delete);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.setBounds(new Rectangle(10, 510, 60, 60));
    // The date picker's text cannot be typed, so the date filter can only be set through the
    // picker.
    fechaFiltro.setTextFieldEditable(false);
    fechaFiltro.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    fechaFiltro.setLabelPreferedSize(new Dimension(0, 0));
    fechaFiltro.setToolTipText("Formato (yyyy/mm/dd)");
    fechaFiltro.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(ActionEvent e) {
            jButton2_actionPerformed(e);
        }
    });
    jPanel2.setBounds(new Rectangle(75, 510, 405, 60));
    jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
    jPanel2.setLayout(xYLayout2);
    jButton1.setText("Buscar");
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(ActionEvent e) {
            jButton1_actionPerformed(e);
        }
    });
    jLabel1.setText("Proveedor/No.Documento:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombreProveedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Pressing Enter in the search field reloads the table, as the Buscar button does.
    nombreProveedor.addKeyListener(new java.awt.event.KeyAdapter() {

        public void keyReleased(KeyEvent e) {
            Nombre_keyReleased(e);
        }
    });
    jPanel1.setBounds(new Rectangle(10, 5, 865, 40));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    // On close, re-enables Ventana and drops the loaded rows.
    this.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            this_windowClosing(e);
        }
    });
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel1.add(jButton1, new XYConstraints(773, 8, 80, 20));
    jPanel1.add(nombreProveedor, new XYConstraints(163, 8, 490, 20));
    jPanel1.add(fechaFiltro, new XYConstraints(658, 8, 110, 20));
    jPanel1.add(jLabel1, new XYConstraints(8, 13, 160, 15));
    this.getContentPane().add(totalMaximizado, null);
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jButton2, null);
    nombreProveedor.grabFocus();
}
private void jTable1_mouseClicked(MouseEvent e) {
}
/**
 * The codigo argument is not read; the filters come from the search field and the date picker.
 */
private void LoadTable(String codigo){
    try {
    /*ESCAPAR EL TEXTO DE BUSQUEDA ANTES DE INCLUIRLO EN EL SQL*/
    String textoBusqueda = nombreProveedor.getText().replace("\\", "\\\\").replace("'", "''");
    // Filter text for the query from QueryImportacion: the supplier name is compared in upper case
    // and the document number as typed, and both use the escaped text.
    String vFiltros = nombreProveedor.getText().length()>0 ? "and (ucase(b.nombre_proveedor) like '%"+textoBusqueda.toUpperCase()+"%' or a.factura_proveedor like '%"+textoBusqueda+"%') " : "";
    // With a date chosen, only documents on or after it are kept; otherwise a blank is appended.
    vFiltros+= (fechaFiltro.getText().equals("")) ? " " : " AND   a.fecha_operacion >= '"+fechaFiltro.getText()+"'";
    String sql = QueryImportacion.getQueryListaCheques(conn, IdEmpresa, vFiltros);
    ArrayList<String> parametros = new ArrayList<String>();
    // An empty string from QueryImportacion means no configured query, so a fallback is built. Its
    // first branch lists whole unpaid operations paid with form 2 or 3, and its second lists the
    // unpaid instalments of operations whose form of payment has n_cuotas set.
    if("".equals(sql)){
    boolean filtrarFecha = !fechaFiltro.getText().equals(" ");
    boolean filtrarNombre = nombreProveedor.getText().length()>0;
    String nombreBuscado = "%"+nombreProveedor.getText().toUpperCase()+"%";
    String documentoBuscado = "%"+nombreProveedor.getText()+"%";
    // In both branches, factor is +1 when the operation type adds (suma = 'Si') and -1 otherwise;
    // sumatoria uses it to sign each amount.
    sql = "select " +
    "a.ID_OPERACION,a.FACTURA_PROVEEDOR,a.FECHA_OPERACION,b.id_proveedor, " +
    "  b.NOMBRE_PROVEEDOR, c.SIGLAS, " +
    "obtenerSaldoDocumento(a.ID_OPERACION) AS SALDO, " +
    "   null as id_operacion_cuota, 'N/A' AS CODIGO_QUERY, if(c.suma='Si',1,-1) as factor, " +
    "  null as id_gasto_oficina " +
    "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_sucursales d " +
    "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR " +
    "AND   a.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION " +
    "AND   a.ID_SUCURSAL = d.ID_SUCURSAL " +
    "AND   d.ID_EMPRESA = ? " +
    "AND   a.id_operacion_devolucion is null " +
    "AND   c.mostrar_reportes = 'C' " +
    "AND   a.ID_FORMA_PAGO in (2,3) " +
    "AND   a.ESTADO = 'A' " +
    "AND   a.PAGADO = 'N' " +                        
    (filtrarFecha ? " AND   a.fecha_operacion >= ?" : " ") +
    (filtrarNombre ? "and (ucase(b.nombre_proveedor) like ? or a.factura_proveedor like ?) " : "") +
    "union all " +
    "select " +
    "a.ID_OPERACION," +
    "       concat(a.FACTURA_PROVEEDOR, ' #',f.no_cuota) as FACTURA_PROVEEDOR,a.FECHA_OPERACION,b.id_proveedor," +
    "       b.NOMBRE_PROVEEDOR, c.SIGLAS, round(obtenerSaldoDocumentoCuota(a.ID_OPERACION, f.no_cuota),2) AS SALDO, " +
    "       f.id_operacion_cuota, 'N/A' AS CODIGO_QUERY, if(c.suma='Si',1,-1) as factor," +
    "       null as id_gasto_oficina " +
    "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, " +
    "far_sucursales d, far_formas_pago e, far_operaciones_cuotas f " +
    "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR " +
    "AND   a.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION " +
    "AND   a.ID_SUCURSAL = d.ID_SUCURSAL " +
    "and   a.id_operacion = f.id_operacion " +
    "and   a.id_forma_pago = e.id_forma_pago " +
    "AND   d.ID_EMPRESA = ? " +
    "AND   a.id_operacion_devolucion is null " +
    "AND   c.mostrar_reportes = 'C' " +
    "AND   e.n_cuotas is not null " +
    "AND   a.ESTADO = 'A' " +
    "AND   f.PAGADA = 'N' " +                        
    (filtrarFecha ? " AND   a.fecha_operacion >= ?" : " ") +
    (filtrarNombre ? "and (ucase(b.nombre_proveedor) like ? or a.factura_proveedor like ?) " : "");
    // Orders by date, document and instalment and caps the result at 500 rows.
    sql+=        "order by FECHA_OPERACION, FACTURA_PROVEEDOR, ID_OPERACION_CUOTA limit 0,500";
    // The placeholders must be filled in the order they appear, once for each branch of the union.
    // With both filters on, that is company, date, name and document twice, for 8 values; with
    // neither, just the company twice.
    parametros.add(IdEmpresa);
    if(filtrarFecha){parametros.add(fechaFiltro.getText());}
    if(filtrarNombre){parametros.add(nombreBuscado); parametros.add(documentoBuscado);}
    parametros.add(IdEmpresa);
    if(filtrarFecha){parametros.add(fechaFiltro.getText());}
    if(filtrarNombre){parametros.add(nombreBuscado); parametros.add(documentoBuscado);}
    }
    // With a configured query the list is empty, so nothing is bound and the filters travel inside
    // the SQL text.
    PreparedStatement stmt = conn.prepareStatement(sql);
    for(int i=0;i<parametros.size();i++){
        stmt.setString(i+1, parametros.get(i));
    }
    ResultSet rs = stmt.executeQuery();
    // Clears the rows only after the query succeeds, so a failed search leaves the previous rows
    // in place.
    columns.clear();
    while(rs.next()){
        beanDatos bean = new beanDatos();
            bean.selected = new Boolean(false);
            bean.fecha = rs.getString("fecha_operacion");
            // The shown document number is the operation type's initials plus the supplier
            // invoice; for instalments the fallback query appends ' #' and the instalment number.
            bean.noDocumento = rs.getString("siglas")+" "+rs.getString("factura_proveedor") ;
            bean.nombreProveedor = rs.getString("nombre_proveedor");
            bean.Saldo = rs.getDouble("SALDO");
            bean.idProveedor = rs.getString("id_proveedor");
            bean.idOperacion = rs.getString("id_operacion");
            bean.idOperacionCuota = rs.getString("id_operacion_cuota");
            bean.codigoQuery = rs.getString("codigo_query");
            bean.factorSuma = rs.getDouble("factor");
            bean.idGastoOficina = rs.getString("id_gasto_oficina");
        columns.add(bean);
    }
    rs.close();
    stmt.close();
    // Sets the model again after every load so the table rebuilds its columns, then applies the
    // widths, the currency renderer for Saldo and the font.
    jTable1.setModel(dataModel);
    Gt.ajustarColumnasTablas(jTable1);
    jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(150);
    jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(360);
    jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
    jTable1.setRowHeight(20);
    jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
    jTable1.clearSelection();
    } catch (SQLException  e) {
    System.out.println(e);
    }
}

private void this_windowClosing(WindowEvent e) {
    Ventana.setEnabled(true);
    columns.clear();
}

private void jButton1_actionPerformed(ActionEvent e) {
    LoadTable("");
}

/**
 * Ends any open cell edit first, so an amount still being typed is stored in Saldo before it is
 * read.
 */
private void jButton2_actionPerformed(ActionEvent e) {
try{
    try{jTable1.getCellEditor().stopCellEditing();}catch(Exception e1){}
    String idOperaciones = "";    
    String numDocumentos = "";
    String montosDocumentos = "";
    
    // Handles ticked rows in table order. A row is skipped with a message when the parent already
    // holds the same operation and instalment.
    for(int i=0;i<columns.size();i++){
        if(columns.get(i).selected){
            if(existeDocumento(columns.get(i).idOperacion, columns.get(i).idOperacionCuota))
            {Ap.GetMessage("El "+columns.get(i).noDocumento+" ya esta agregado al cheque.", 1, "");}
            else {        
            beanAcoChequesDocumentos beanDocumentos = new beanAcoChequesDocumentos();
            // Sets the cheque payee each time a row is added, so when several suppliers are ticked
            // the last added row's supplier is kept.
            parent.setNombreCheque(columns.get(i).idProveedor, columns.get(i).nombreProveedor);
                beanDocumentos.setFechaDocumento(columns.get(i).fecha);
                beanDocumentos.setNoDocumento(columns.get(i).noDocumento); 
                beanDocumentos.setNombreProveedor(columns.get(i).nombreProveedor);
                beanDocumentos.setMonto(columns.get(i).Saldo);
                beanDocumentos.setIdOperacion(columns.get(i).idOperacion);
                beanDocumentos.setIdOperacionCuota(columns.get(i).idOperacionCuota==null?null:columns.get(i).idOperacionCuota);
                beanDocumentos.setIdGastoOficina(columns.get(i).idGastoOficina);
                
                /*AGREGAR LOS MONTOS AL CIERRE DE CAJA*/            
                loadCierreCaja("LTA_CHE_GO".equals(columns.get(i).codigoQuery)?columns.get(i).idGastoOficina:columns.get(i).idOperacion,columns.get(i).Saldo.toString(),columns.get(i).noDocumento,columns.get(i).codigoQuery);
                parent.columnsDocumentosPorPagar.add(beanDocumentos);
            }
    }    
}    
        
/*TRASLADAR A MODELO*/
    parent.fireTableUpdateDocumentosPorPagar();
    if(parent.tablaDocumentosPorPagar.getModel().getRowCount()>0){
    
    }


    parent.generarAsientoContable();
    this.dispose();
} catch(Exception ex) {
    Ap.GetMessage(ex.toString(), 1, "");
}
}

private void Nombre_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER){
        LoadTable("");
    }
}

/**
 * Compares the operation id with equals and the instalment id with Objects.equals, so a whole
 * document (null instalment) matches only another whole document, and each instalment matches only
 * itself.
 */
private boolean existeDocumento(String idOperacion, String idOperacionCuota){
    
    for(int i=0;i<parent.columnsDocumentosPorPagar.size();i++){
        if(idOperacion.equals(parent.columnsDocumentosPorPagar.get(i).getIdOperacion())
           && java.util.Objects.equals(idOperacionCuota, parent.columnsDocumentosPorPagar.get(i).getIdOperacionCuota()))
        {return true;}
    }
    return false;
}

/**
 * Turns one chosen document into journal lines on the parent's account list. The amount arrives as
 * Saldo's text, for example "1250.5", and is bound as a string into ROUND(?,2).
 */
private void loadCierreCaja(String idOperacion, String monto, String concepto, String codigoQuery) throws SQLException {
    try {
    String sql = QueryImportacion.getQueryListaChequesLoadTable(conn, IdEmpresa, idOperacion, monto, concepto, codigoQuery);
    ArrayList<String> parametros = new ArrayList<String>();
    // Fallback query: the line goes to the supplier's account for this company when the form of
    // payment has aplicar_proveedor 'Si', and otherwise to the form of payment's account for the
    // operation's branch. The amount falls on the debit side when the operation type adds and on
    // the credit side when it does not.
    if("".equals(sql)){
    sql = "SELECT a.ORDEN,a.ID_OPERACION,a.ID_CUENTA, b.id_codigo_cuenta, b.NOMBRE_CUENTA,a.COMENTARIO, a.DEBE, a.HABER " +
    "FROM (SELECT 0 AS ORDEN, a.ID_OPERACION, null as id_gasto_oficina, " +
    "       case fp.aplicar_proveedor when 'Si' then d.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta, " +
    "       CONCAT('ABONO A CUENTA / ',?) AS COMENTARIO, " +
    "       case c.suma when 'Si' then ROUND(?,2) else 0 end as DEBE, " +
    "       case c.suma when 'No' then ROUND(?,2) else 0 end AS HABER " +
    "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_sucursales suc, " +
    "     far_proveedores_empresas d, far_formas_pago fp " +
    "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR " +
    "and   a.id_tipo_operacion = c.id_tipo_operacion " +
    "and   a.id_sucursal = suc.id_sucursal " +
    "and   b.id_proveedor = d.id_proveedor " +
    "and   suc.id_empresa = d.id_empresa " +
    "and   a.id_forma_pago = fp.id_forma_pago " +
    "AND   a.ID_OPERACION = ? " +
    "AND   a.ESTADO = 'A' " +
    "GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR " +
    ") AS a, aco_cuentas b " +
    "WHERE a.ID_CUENTA = b.ID_CUENTA " +
    "AND a.DEBE + a.HABER > 0 " +
    "AND b.ID_EMPRESA = ? "+
    "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";
    // Values bound in placeholder order: comment text, amount for the debit, amount for the
    // credit, operation, company.
    parametros.add(concepto);
    parametros.add(monto);
    parametros.add(monto);
    parametros.add(idOperacion);
    parametros.add(IdEmpresa);
    }
    System.out.println(sql);
    PreparedStatement stmt = conn.prepareStatement(sql);
    for(int i=0;i<parametros.size();i++){
        stmt.setString(i+1, parametros.get(i));
    }
    ResultSet rs = stmt.executeQuery();
    while(rs.next()){
        ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("id_cuenta"));
            // Commas are removed from the comment and single quotes are doubled.
            bean.setConcepto(rs.getString("comentario").replaceAll(",","").replaceAll("'", "''"));
            // A line with a positive debit is marked D; every other line is H. Its amount is debit
            // plus credit, so rows with only one side filled carry that side's value.
            if(rs.getDouble("debe")>0){
                bean.setTipo("D");
            }else {  bean.setTipo("H");  }
            bean.setMonto(rs.getDouble("debe") + rs.getDouble("haber"));
            bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
            bean.setNombreCuenta(rs.getString("nombre_cuenta"));
            // Under company configuration "20", the id read for an LTA_CHE_GO row is stored as the
            // office expense and the operation is left null; under any other configuration it is
            // always stored as the operation.
            if(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
               bean.setIdOperacion("LTA_CHE_GO".equals(codigoQuery)?null:rs.getString("id_operacion"));
               bean.setIdGastoOficina("LTA_CHE_GO".equals(codigoQuery)?rs.getString("id_operacion"):null);
            }
            else {/*NORMAL*/
               bean.setIdOperacion(rs.getString("id_operacion"));
               bean.setIdGastoOficina(null);
            }
        parent.columnsCuentas.add(bean);
        // The parent's entry is regenerated after each line is added.
        parent.generarAsientoContable();
    }
    rs.close();
    stmt.close();
    } catch (SQLException  e) {
    throw e;
    }
}
/**
 * Adds Saldo times factorSuma over the ticked rows. For example, a ticked purchase of 100 with
 * factor 1 and a ticked return of 30 with factor -1 give 70, which is formatted into the total.
 */
private void sumatoria(){
    double suma = 0;
    for(int i =0;i<columns.size();i++){
        if(columns.get(i).selected){
        suma+= columns.get(i).Saldo * columns.get(i).factorSuma;}
    }
    totalMaximizado.setText(Gt.FormatValue("#.##",suma));
}
/**
 * One table row. selected and Saldo are changed by editing; the ids and codigoQuery say which
 * operation, instalment or office expense the row is for when it is added to the cheque.
 */
private class beanDatos{ 
    private Boolean selected;
    private String fecha;
    private String noDocumento;
    private String nombreProveedor;
    private String idProveedor;
    private Double Saldo;
    private String idOperacion;
    private String idOperacionCuota;
    private String codigoQuery;
    private Double factorSuma;
    private String idGastoOficina;
}
}
