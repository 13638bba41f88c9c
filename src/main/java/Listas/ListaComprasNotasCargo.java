/*
 * Lists a company's unpaid supplier documents so the user can tick them, optionally lower their
 * amounts, and add them to a NotaCargoNuevo or LiquidacionAnticiposProveedoresNuevo parent.
 * LoadTable builds filtered SQL and fills the shared columns list, which the anonymous dataModel
 * reads and edits, calling sumatoria to refresh the signed total. The Agregar handler copies each
 * ticked row that is not yet added into the parents' document lists and runs one load* query per
 * row to append its accounting lines. Only after all rows does it tell each parent to refresh and
 * regenerate entries. Either parent may be null, and each is checked separately.
 */
package Listas;

import Bancos.LiquidacionAnticiposProveedoresNuevo;
import Bancos.NotaCargoCuentasBean;
import Bancos.NotaCargoNuevo;

import Beans.beanAcoChequesDocumentos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.DateFormatRenderer;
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
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The frame stays open across searches and Agregar clicks. The columns list is the single state
 * shared by the table model, LoadTable, sumatoria and the Agregar handler, so row index i in the
 * table is always element i of columns.
 */
public class ListaComprasNotasCargo extends JFrame {
    /**
     * The picker text, in yyyy/MM/dd form, is pasted directly into the SQL as a lower bound on the
     * operation date (and on a.fecha for advances). An empty text means no date bound is added by
     * the filter fragments.
     */
    private JPanelDatePicker fechaFiltro = new JPanelDatePicker("yyyy/MM/dd");    
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    public Object[] EncabezadosColumnas = {"Codigo","Nombre"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean SelectedItem = false;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private JFrame Ventana = new JFrame();
    /**
     * Rows currently shown in the table. LoadTable replaces its contents only after a query
     * succeeds, and closing the window empties it.
     */
    ArrayList <beanDatos> columns = new ArrayList < beanDatos > ();
    /**
     * The model reads straight from columns, so any change to the list shows after
     * fireTableCellUpdated or a new setModel. Column 0 is the tick box and column 6 the payable
     * amount.
     */
    TableModel dataModel = new AbstractTableModel() {      
        String[] colNames = {"", "Fecha Doc.", "Fecha Cont.", "No.Doc.", "Proveedor", "Concepto", "Monto"};

        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Maps the seven header positions to bean getters. Any other column index yields an empty
        // string.
        public Object getValueAt(int row, int col) {
            //Cada fila de la tabla corresponde a un elemento de columns
            beanDatos ColumnsFila = columns.get(row);
            if(col == 0){
                return ColumnsFila.getSeleccionado();
            }else if(col == 1){              
                return ColumnsFila.getFechaOperacion();
            }else if(col == 2){              
                return ColumnsFila.getFechaContable();
            }else if(col == 3){
                return ColumnsFila.getNumDocumento();
            }else if(col == 4){
                return ColumnsFila.getNombreProveedor();
            }else if(col == 5){
                return ColumnsFila.getComentarios();
            }else if(col == 6){
                return ColumnsFila.getMonto();
            }else{
                return "";
            }
        }

        public String getColumnName(int column) {
            return colNames[column];
        }
  
        // The column class is taken from the value in the first row, so the Boolean tick column
        // renders as a check box and the Double amount column as a number. A null in that first
        // row falls back to String.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            }
            return getValueAt(0, c).getClass();
        }

        // Only the tick box and the amount can be edited. Editing the amount lets the user pay
        // less than the full balance.
        public boolean isCellEditable(int row, int col) {
            if(col == 0 || col == 6){
                return true;
            }else{
                return false;
            }
        }

        // Amount edits are validated before anything is stored; a rejected value shows a message
        // and leaves the row unchanged. After storing, the cell is repainted and the total is
        // recomputed.
        public void setValueAt(Object aValue, int row, int column) {
          beanDatos ColumnsFila = columns.get(row);         
          if(column == 6){
            if (!Gt.isCurrencyByJava(aValue.toString())){
                Ap.GetMessage("El valor no es valido.",1,"");
                return;
            }else if(Double.parseDouble(aValue.toString().replaceAll(",", "")) > ColumnsFila.getMonto()){
                Ap.GetMessage("El valor digitado es mayor que el saldo.",1,"");
                return;
            }
          }         
          if(column == 0){
              ColumnsFila.setSeleccionado(Boolean.parseBoolean(aValue.toString()));
          }
          if(column == 6){
              ColumnsFila.setMonto(Double.parseDouble(aValue.toString()));
          } 
          // Notifying the table first repaints the edited cell. sumatoria then makes the large
          // total reflect the new tick or amount right away.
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
    /**
     * Copied once from FrameMain at construction. Every query here restricts branches or accounts
     * to this company id.
     */
    private String IdEmpresa = "";
    private Icon delete = new ImageIcon(getClass().getResource("/Bancos/Imagenes/row_add.png"));
    /**
     * Target of Agregar when opened from a charge note. It may be null.
     */
    private NotaCargoNuevo parent = null;
    /**
     * Target of Agregar when opened from an advance liquidation. It may be null, and if both
     * parents are set, rows go to both.
     */
    private LiquidacionAnticiposProveedoresNuevo parentLiqAnt = null;
    private JTextField totalMaximizado = new JTextField();
    /**
     * Concatenated as-is into the queries to limit rows to one supplier. Null means all suppliers
     * are listed.
     */
    private String idProveedor;
    private JLabel jLabel2 = new JLabel();
    
    /**
     * Steps run in a fixed order: fields are stored first because jbInit and LoadTable read conn,
     * IdEmpresa and idProveedor; then the UI is built, the first load runs with the current
     * filters, and the frame is centred. Any exception is only printed, so the frame may appear
     * partly built.
     */
    public ListaComprasNotasCargo(Connection conn,NotaCargoNuevo parent, LiquidacionAnticiposProveedoresNuevo parentLiqAnt, String idProveedor) {
        try {            
            this.conn = conn;           
            IdEmpresa = FrameMain.IdEmpresa;
            this.parent = parent;
            this.parentLiqAnt = parentLiqAnt;
            this.idProveedor = idProveedor;
            jbInit();           
            LoadTable("");           
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);            
            // The total field takes the RGB of the table's selection background so the highlighted
            // total matches selected rows.
            totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground().getRed(),jTable1.getSelectionBackground().getGreen(),jTable1.getSelectionBackground().getBlue()));
        } catch (Exception e) {
            e.printStackTrace();           
        }        
    }

    private void jbInit() throws Exception {
        // A null content-pane layout means every component is placed by its setBounds rectangle.
        // The two inner panels instead use XYLayout with XYConstraints.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(943, 591));
        this.setTitle("Lista de Compras - " +FrameMain.nombreEmpresa.getText());
        jScrollPane1.setBounds(new Rectangle(10, 45, 925, 445));
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });      
        final ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events fired while the selection is still changing are ignored, so
                // only the final selection is handled.
                if (e.getValueIsAdjusting())
                    return;
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel tm = jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();
                }
            }
        });
        jLabel2.setText("Desde:");
        totalMaximizado.setBounds(new Rectangle(605, 495, 330, 60));
        totalMaximizado.setEditable(false);
        totalMaximizado.setText("0.00");
        totalMaximizado.setHorizontalAlignment(JTextField.RIGHT);
        totalMaximizado.setFont(new Font("Tahoma", Font.BOLD, 40));
        jButton2.setText("Agregar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setIcon(delete);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setBounds(new Rectangle(10, 495, 60, 60));
        // The Agregar button sends the ticked rows to the parent forms.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel2.setBounds(new Rectangle(75, 495, 525, 60));
        jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jPanel2.setLayout(xYLayout2);
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel1.setText("Proveedor/No.Documento:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreProveedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Only the Enter key reruns the search; other keys just edit the filter text.
        nombreProveedor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }
        });
        // The date can only be set through the picker, not typed, so its text is either empty or a
        // picker-formatted date.
        fechaFiltro.setTextFieldEditable(false);
        fechaFiltro.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFiltro.setLabelPreferedSize(new Dimension(0,0));
        fechaFiltro.setToolTipText("Formato (yyyy/mm/dd)");
        fechaFiltro.setFont(new Font("Tahoma", Font.PLAIN, 13));       
        jPanel1.setBounds(new Rectangle(10, 5, 925, 35));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // Closing the window clears the loaded rows.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });        
        jScrollPane1.getViewport().add(jTable1, null);      
        jPanel1.add(fechaFiltro, new XYConstraints(708, 3, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(643, 8, 60, 15));
        jPanel1.add(jButton1, new XYConstraints(828, 3, 75, 20));
        jPanel1.add(fechaFiltro, new XYConstraints(683, 3, 110, 20));
        jPanel1.add(nombreProveedor, new XYConstraints(158, 3, 475, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 155, 15));
        getContentPane().add(totalMaximizado, null);
        getContentPane().add(jPanel2, null);
        getContentPane().add(jPanel1, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jButton2, null);
        nombreProveedor.grabFocus();       
    }  

    // Escapa barras invertidas y comillas simples para usar el texto dentro de un literal SQL
    private static String escaparSql(String valor) {
        // A null value stays null. For example, O'Brien becomes O''Brien and a\b becomes a\\b, so
        // user text cannot end the SQL literal early.
        return valor == null ? null : valor.replace("\\", "\\\\").replace("'", "''");
    }
   
    /**
     * Builds three filter fragments and asks QueryImportacion for the list SQL. If it returns an
     * empty string, an inline union query is used instead. Each result row becomes an unticked
     * beanDatos, and fireTableUpdate rebinds the model. A SQLException is only printed, leaving
     * the previous rows in place.
     */
    private void LoadTable(String codigo) { 
        try {
            Statement stmt = conn.createStatement();           
            String filtroNombre = escaparSql(nombreProveedor.getText());
            // For the text "acme" with idProveedor 15 and no date, the fragment is "and
            // (ucase(b.nombre_proveedor) like '%ACME%' or a.factura_proveedor like '%acme%') and
            // a.id_proveedor = 15 " followed by a blank. With empty text, only the supplier id and
            // date parts remain.
            String vFiltros = (nombreProveedor.getText().length() > 0 ?
                  "and (ucase(b.nombre_proveedor) like '%" + filtroNombre.toUpperCase() + "%' or a.factura_proveedor like '%" + filtroNombre +"%') " +
                   (idProveedor != null ? "and a.id_proveedor = " + idProveedor + " " : "") :
                   (idProveedor != null ? "and a.id_proveedor = " + idProveedor + " " : "") + "") +
                   (fechaFiltro.getText().equals("") ? " " : " AND   a.fecha_operacion >= '" + fechaFiltro.getText() + "' ");
            // The advances fragment uses only the search text, matching the supplier name or the
            // advance id with LIKE. The supplier id and date are not part of it.
            String vFiltrosAnticipos = nombreProveedor.getText().length() > 0 ? "and (ucase(b.nombre_proveedor) like '%" + filtroNombre.toUpperCase() + "%' or a.id_proveedor_anticipo like '%" + filtroNombre +"%') " : ""; 
            // Advances carry their date in a.fecha rather than fecha_operacion, so they get their
            // own date fragment.
            String vfechaFiltro = (fechaFiltro.getText().equals("") ? " " : " AND   a.fecha >= '"+fechaFiltro.getText()+"' ");
            String sql = QueryImportacion.getQueryListaNotaCargo(conn, IdEmpresa, vFiltros, vFiltrosAnticipos,vfechaFiltro);                   
            // The inline query is a UNION ALL of unpaid credit purchases and unpaid installments,
            // each balance coming from a database function. Under configuration type 20 it also
            // adds unpaid office expenses and open, unliquidated advances. Every branch returns
            // the same columns in the same order, with null placeholders for ids that do not
            // apply, because UNION ALL matches columns by position. factor is 1 when the operation
            // type's suma is 'Si' and -1 otherwise; advances always get -1.
            if("".equals(sql)){
              sql = "select a.id_sucursal, a.fecha_contable, a.ID_OPERACION,a.FACTURA_PROVEEDOR,a.FECHA_OPERACION," +
                    "b.id_proveedor,   b.NOMBRE_PROVEEDOR,"+                   
                    "    top.SIGLAS,"+                 
                    "    obtenerSaldoDocumento(a.ID_OPERACION) AS SALDO,"+
                    "    null as id_operacion_cuota, null as id_gasto_oficina, null as id_proveedor_anticipo," +                   
                    "    if((SELECT c.suma FROM far_tipo_operaciones c WHERE a.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION)='Si',1,-1) as factor," +                
                    "    a.comentarios "+                 
                    "FROM far_operaciones a FORCE INDEX(NewIndex2) INNER JOIN far_tipo_operaciones top on top.id_tipo_operacion = a.id_tipo_operacion, far_proveedores b, far_sucursales d " +
                    "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR " +              
                    "AND   a.ID_SUCURSAL = d.ID_SUCURSAL " +
                    "AND   d.ID_EMPRESA = " + IdEmpresa + " " +
                    "AND   a.id_operacion_devolucion is null " +                   
                    "AND   top.mostrar_reportes = 'C' " +
                    "AND   a.ID_FORMA_PAGO in (2,3) " +
                    "AND   a.ESTADO = 'A' " +
                    "AND   a.PAGADO = 'N' " +
                    (idProveedor != null ? "and a.id_proveedor = " + idProveedor + " " : "") +
                    (fechaFiltro.getText().equals("") ? (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20") ? "AND   a.fecha_operacion >= '2021/11/01' " : "") : " AND   a.fecha_operacion >= '"+fechaFiltro.getText()+"' ") +
                    (nombreProveedor.getText().length() > 0 ? "and (ucase(b.nombre_proveedor) like '%" + filtroNombre.toUpperCase() + "%' or a.factura_proveedor = '" + filtroNombre +"') " : "") + 
                    "union all "+                   
                    "select a.id_sucursal, a.fecha_contable, a.ID_OPERACION," +
                    "       concat(a.FACTURA_PROVEEDOR, ' #',f.no_cuota) as FACTURA_PROVEEDOR," +
                    "a.FECHA_OPERACION,b.id_proveedor," +
                    "       b.NOMBRE_PROVEEDOR, c.SIGLAS, round(obtenerSaldoDocumentoCuota(a.ID_OPERACION, f.no_cuota),2) AS SALDO, " +
                    "       f.id_operacion_cuota, null as id_gasto_oficina, null as id_proveedor_anticipo, " +                  
                    "       if(c.suma='Si',1,-1) as factor, " +
                    "       a.comentarios " +                   
                    "FROM far_operaciones a , far_proveedores b, far_tipo_operaciones c, " +
                    "far_sucursales d, far_formas_pago e, far_operaciones_cuotas f "+                  
                    "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR "+
                    "AND   a.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION "+
                    "AND   a.ID_SUCURSAL = d.ID_SUCURSAL "+
                    "and   a.id_operacion = f.id_operacion " +
                    "and   a.id_forma_pago = e.id_forma_pago " +
                    "AND   d.ID_EMPRESA = " + IdEmpresa + " " +
                    "AND   a.id_operacion_devolucion is null " +                   
                    "AND   c.mostrar_reportes = 'C' " +
                    "AND   e.n_cuotas is not null " +
                    "AND   a.ESTADO = 'A' " +
                    "AND   f.PAGADA = 'N' " +
                    (fechaFiltro.getText().equals(" ") ? " " : " AND   a.fecha_operacion >= '"+fechaFiltro.getText()+"' ") +
                    (idProveedor != null ? "and a.id_proveedor = " + idProveedor + " " : "") +
                    (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20") ? "AND   a.fecha_operacion >= '2021/12/01' " : "") +
                    (nombreProveedor.getText().length() > 0 ? "and (ucase(b.nombre_proveedor) like '%" + filtroNombre.toUpperCase() + "%' or a.factura_proveedor = '" + filtroNombre +"') " : "") +
                   
                   (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20") ? 
                      "union all " +
                      "select a.id_sucursal, a.fecha_contable, null as ID_OPERACION," +
                      "a.FACTURA_PROVEEDOR," +
                      "a.FECHA_OPERACION,b.id_proveedor,"+
                      "   b.NOMBRE_PROVEEDOR,"+                   
                      "top.SIGLAS,"+                 
                      "    obtenerSaldoGastos(a.ID_OPERACION) AS SALDO,"+
                      "    null as id_operacion_cuota, a.id_operacion as id_gasto_oficina, null as id_proveedor_anticipo," +                   
                      "    if(top.suma='Si',1,-1) as factor," +                
                      "   a.comentarios "+                 
                      "FROM far_operaciones_gastos_oficina a INNER JOIN far_tipo_operaciones top on top.id_tipo_operacion = a.id_tipo_operacion, " +
                      "     far_proveedores b, far_sucursales d, far_proveedores e " +
                      "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR " +                              
                      "AND   a.ID_PROVEEDOR_POR_CUENTA_DE = e.ID_PROVEEDOR " +
                      "AND   a.ID_SUCURSAL = d.ID_SUCURSAL " +
                      "AND   d.ID_EMPRESA = " + IdEmpresa + " " +
                      "AND   a.id_operacion_devolucion is null " +                   
                      "AND   top.gasto_oficina = true " +
                      "AND   a.ID_FORMA_PAGO in (2,3) " +
                      "AND   a.ESTADO = 'A' " +
                      "AND   a.PAGADO = 'N' " + 
                      (fechaFiltro.getText().equals(" ") ? " " : " AND   a.fecha_operacion >= '"+fechaFiltro.getText()+"' ") +
                      (idProveedor != null ? "and (a.id_proveedor = " + idProveedor + " or a.id_proveedor_por_cuenta_de = " + idProveedor + ") " : "") +
                      (nombreProveedor.getText().length() > 0 ? "and (ucase(b.nombre_proveedor) like '%" + filtroNombre.toUpperCase() + "%' or ucase(e.nombre_proveedor) like '%" + filtroNombre.toUpperCase() + "%' or a.factura_proveedor = '" + filtroNombre +"') " : "") +
                      "union all "+                   
                      "SELECT 16 AS id_sucursal, a.fecha as fecha_contable, NULL AS ID_OPERACION, a.`ID_PROVEEDOR_ANTICIPO` AS FACTURA_PROVEEDOR, a.FECHA, b.id_proveedor, " +
                      "       b.NOMBRE_PROVEEDOR, 'ANT' AS SIGLAS, obtenerSaldoAnticipoProveedorPorId(A.`ID_PROVEEDOR_ANTICIPO`, REPLACE(CURDATE(),'-','/')) AS SALDO, \n" +
                      "       NULL AS id_operacion_cuota, NULL AS id_gasto_oficina, a.id_proveedor_anticipo, " +                   
                      "       -1 AS factor,"+  
                      "       (select ch.comentario from aco_cheques ch where ch.id_cheque = a.id_cheque) as comentario \n" +
                      "FROM far_proveedores_anticipos a, far_proveedores b\n" +
                      "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR \n" +               
                      "AND   a.ESTADO = 'A' \n" +
                      "AND   a.FECHA_LIQUIDADO IS NULL " +
                      (idProveedor != null ? "and a.id_proveedor = " + idProveedor + " " : "") +
                      (nombreProveedor.getText().length() > 0 ? "and (ucase(b.nombre_proveedor) like '%" + filtroNombre.toUpperCase() + "%' or a.ID_PROVEEDOR_ANTICIPO = '" + filtroNombre +"') " : "") : "");                    
            // Ordering and the 500-row cap apply only to the inline query. SQL returned by
            // QueryImportacion is run as returned.
            sql = sql  + " order by FECHA_OPERACION, FACTURA_PROVEEDOR, ID_OPERACION_CUOTA  limit 0,500" ;          
            }
            System.out.println(sql);           
            ResultSet rs = stmt.executeQuery(sql);
            // The list is cleared only after executeQuery succeeds, so a failed query keeps the
            // rows already shown.
            columns.clear();              
            while(rs.next()){
                  beanDatos bean = new beanDatos();
                  // Every loaded row starts unticked, which keeps getSeleccionado non-null for
                  // sumatoria and the Agregar loop.
                  bean.setSeleccionado(false);                 
                  bean.setFechaOperacion(rs.getDate("fecha_operacion"));                  
                  // The document number is the type's siglas, a space, and the invoice text. For
                  // example, "FAC 1234" becomes "FAC 1234 #2" for an installment and "ANT 57" for
                  // an advance.
                  bean.setNumDocumento(rs.getString("siglas") + " " + rs.getString("factura_proveedor"));
                  bean.setNombreProveedor(rs.getString("nombre_proveedor"));                  
                  // The database balance becomes monto, the value shown in the amount column and
                  // the first cap for edits in setValueAt.
                  bean.setMonto(rs.getDouble("SALDO"));
                  bean.setIdProveedor(rs.getString("id_proveedor"));                 
                  // For SQL NULL, getString returns null. So idOperacion is null for office
                  // expenses and advances, and idGastoOficina and idProveedorAnticipo are null for
                  // purchases. The Agregar handler picks the accounting query from which of these
                  // ids is set.
                  bean.setIdOperacion(rs.getString("id_operacion"));
                  bean.setIdOperacionCuota(rs.getString("id_operacion_cuota"));
                  bean.setIdGastoOficina(rs.getString("id_gasto_oficina"));
                  // getLong returns 0 when id_sucursal is SQL NULL.
                  bean.setIdSucursal(rs.getLong("id_sucursal"));
                  bean.setFactorSuma(rs.getDouble("factor"));
                  bean.setIdProveedorAnticipo(rs.getString("id_proveedor_anticipo"));
                  bean.setComentarios(rs.getString("comentarios"));                
                  bean.setFechaContable(rs.getDate("fecha_contable"));               
                  columns.add(bean);
            }           
            rs.close();
            stmt.close();
            fireTableUpdate();
        } catch (SQLException e) { System.out.println(e); }
    }
    
    /**
     * setModel is called each time so the JTable rebuilds its columns from dataModel. Widths and
     * renderers must therefore be reapplied here after every load or add. Columns are looked up by
     * header name. Under configuration type 20 the supplier column is narrower and the concept
     * column is 200 wide; otherwise the concept column's preferred width is 0.
     */
    public void fireTableUpdate(){
        jTable1.setModel(dataModel);
        Gt.ajustarColumnasTablas(jTable1);
        jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(125); //No. DOCUMENTO
        jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")? 250 : 450); //PROVEEDOR 
        jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")? 200 : 0); //Concepto 
        jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new DateFormatRenderer());
        jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new DateFormatRenderer());
        jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Clears any highlighted row so that a reload or add leaves nothing selected.
        jTable1.clearSelection();
    } 
    
    /**
     * Emptying columns when the window closes makes the model report zero rows.
     */
    private void this_windowClosing(WindowEvent e) {
        Ventana.setEnabled(true);
        columns.clear();
    }

    /**
     * The Buscar button reloads with the current text, date and supplier filters.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable("");
    }

    /**
     * Commits any pending cell edit, then processes each ticked row in table order. It notifies
     * the parents only after the loop. A SQLException from a load* query stops the handler: rows
     * handled before it stay in the parent lists, and later rows plus the refresh and regenerate
     * calls are skipped.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        try{
          // Stopping the editor stores an amount still being typed, so the loop reads it. When no
          // cell is being edited, getCellEditor returns null and the resulting exception is
          // swallowed.
          jTable1.getCellEditor().stopCellEditing();
        }catch(Exception ex){}
        try{
        // The liquidation's reference and date are rebuilt from scratch from the advances ticked
        // in this click.
        if(this.parentLiqAnt!= null){
            parentLiqAnt.setNoReferencia("");
            parentLiqAnt.setFecha("");
        }
       for (int i = 0; i < jTable1.getModel().getRowCount(); i++){
            //Cada fila de la tabla corresponde a un elemento de columns
            if(columns.get(i).getSeleccionado()){
                // A row counts as already added when the parent's list holds the same operation id
                // with the same installment id. Rows without an operation id (office expenses,
                // advances) never match, so they are not blocked here.
                if((parent !=null && documentoAgregado(parent.columnsDocumentosPorPagar, columns.get(i).getIdOperacion(), columns.get(i).getIdOperacionCuota())) ||
                    (parentLiqAnt !=null && documentoAgregado(parentLiqAnt.columnsDocumentosPorPagar, columns.get(i).getIdOperacion(), columns.get(i).getIdOperacionCuota()))){
                    Ap.GetMessage("El " + columns.get(i).getNumDocumento() + " ya esta agregado al cheque.", 1, "");
                }else{
                    // The copied amount is the row's current monto, so a user-lowered amount is
                    // what gets paid.
                    beanAcoChequesDocumentos beanDocumentos = new beanAcoChequesDocumentos();
                    beanDocumentos.setFechaDocumento(GeneralTools.getDateToString(columns.get(i).getFechaOperacion()));
                    beanDocumentos.setNoDocumento(columns.get(i).getNumDocumento());
                    beanDocumentos.setNombreProveedor(columns.get(i).getNombreProveedor());
                    beanDocumentos.setMonto(columns.get(i).getMonto());                    
                    beanDocumentos.setIdOperacion(columns.get(i).getIdOperacion());                  
                    beanDocumentos.setIdSucursal(columns.get(i).getIdSucursal());
                    beanDocumentos.setIdOperacionCuota(columns.get(i).getIdOperacionCuota() == null ? null : columns.get(i).getIdOperacionCuota());
                    beanDocumentos.setIdGastoOficina(columns.get(i).getIdGastoOficina());
                     
                    // Under configuration type 20, the loader is chosen by which id the row
                    // carries. In the inline query, each branch fills only one of operation,
                    // office-expense or advance id. Other configurations always go through
                    // loadCierreCaja with the operation id.
                    if(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
                        if(columns.get(i).getIdGastoOficina() != null){
                            loadGastoOficinaLemus(columns.get(i).getIdGastoOficina(), columns.get(i).getMonto().toString(), columns.get(i).getNumDocumento());
                        }
                        if(columns.get(i).getIdOperacion() != null){
                            loadCompraInventarioLemus(columns.get(i).getIdOperacion().toString(), columns.get(i).getMonto().toString(),columns.get(i).getNumDocumento());
                        }
                        if(columns.get(i).getIdProveedorAnticipo() != null){
                            loadProveedorAnticipo(columns.get(i).getIdProveedorAnticipo().toString(), columns.get(i).getMonto().toString());
                            if(parentLiqAnt != null){
                                // The liquidation date becomes the largest formatted accounting
                                // date among the ticked advances, starting from the empty string
                                // cleared above. The first advance always sets it, and a later one
                                // replaces it only if its string compares greater.
                                if(parentLiqAnt.getFecha().equals("") || GeneralTools.getDateToString(columns.get(i).getFechaContable()).compareTo(parentLiqAnt.getFecha()) > 0){
                                    parentLiqAnt.setFecha(GeneralTools.getDateToString(columns.get(i).getFechaContable()));
                                }
                                // Advance ids accumulate with a trailing slash, so advances 57 and
                                // 60 give the reference "57/60/".
                                parentLiqAnt.setNoReferencia(parentLiqAnt.getNoReferencia() + columns.get(i).getIdProveedorAnticipo().toString() + "/");
                            }
                        }
                    }else{
                        loadCierreCaja(columns.get(i).getIdOperacion().toString(), columns.get(i).getMonto().toString(), columns.get(i).getNumDocumento()); 
                    }
                    // Advances get only their accounting line; they are not added to the parents'
                    // document lists.
                    if(columns.get(i).getIdProveedorAnticipo() == null){
                        if(parent != null){
                            parent.columnsDocumentosPorPagar.add(beanDocumentos);
                        }
                        if(parentLiqAnt != null){
                            parentLiqAnt.columnsDocumentosPorPagar.add(beanDocumentos);
                        }
                    }
                }                
            }
        }     
       
    // Refreshing the parents' tables and regenerating their entries once, after all rows, means
    // each parent sees the complete set of new documents and accounting lines.
    if(parent != null){
        parent.fireTableUpdateDocumentosPorPagar();
    }
    
    if(parentLiqAnt != null){
        parentLiqAnt.fireTableUpdateDocumentosPorPagar();
    }
     
    if(parent != null){
        parent.generarAsientosContables();
    }
    
    if(parentLiqAnt != null){
        parentLiqAnt.generarAsientosContables();
    }  
    
    // Unticking every row prevents the next Agregar from re-adding the same documents. The total
    // is reset to match.
    for (int i = 0; i < columns.size(); i++){        
        columns.get(i).setSeleccionado(false);        
    }
    Ap.GetMessage("Documentos Agregados", 3, "");
    fireTableUpdate();
    totalMaximizado.setText("0.00"); 
    nombreProveedor.setSelectionStart(0);
    nombreProveedor.grabFocus();
        }catch(SQLException ex){
            Ap.GetMessage(ex.toString(), 1, "");
        }
    }

    /**
     * One table row. seleccionado and monto are boxed, and they are unboxed in sumatoria and the
     * Agregar loop, so LoadTable always sets both.
     */
    private class beanDatos {
        private Boolean seleccionado;
        private Date fechaOperacion;
        private String numDocumento;
        private String nombreProveedor;
        private String idOperacion;
        /**
         * Starts as the database balance and is replaced by any accepted edit in setValueAt.
         */
        private Double monto;
        private String idOperacionCuota;
        private String idProveedor;
        private Long idSucursal;
        private String idGastoOficina;
        /**
         * Either 1 or -1 from the query's factor column. sumatoria multiplies monto by it, so
         * advances and non-suma types lower the total.
         */
        private Double factorSuma;
        private String idProveedorAnticipo;
        private Date fechaContable;
        private String comentarios;

        public Boolean getSeleccionado() {
            return seleccionado;
        }

        public void setSeleccionado(Boolean seleccionado) {
            this.seleccionado = seleccionado;
        }

        public Date getFechaOperacion() {
            return fechaOperacion;
        }

        public void setFechaOperacion(Date fechaOperacion) {
            this.fechaOperacion = fechaOperacion;
        }

        public String getNumDocumento() {
            return numDocumento;
        }

        public void setNumDocumento(String numDocumento) {
            this.numDocumento = numDocumento;
        }

        public String getNombreProveedor() {
            return nombreProveedor;
        }

        public void setNombreProveedor(String nombreProveedor) {
            this.nombreProveedor = nombreProveedor;
        }

        public String getIdOperacion() {
            return idOperacion;
        }

        public void setIdOperacion(String idOperacion) {
            this.idOperacion = idOperacion;
        }

        public Double getMonto() {
            return monto;
        }

        public void setMonto(Double monto) {
            this.monto = monto;
        }

        public String getIdOperacionCuota() {
            return idOperacionCuota;
        }

        public void setIdOperacionCuota(String idOperacionCuota) {
            this.idOperacionCuota = idOperacionCuota;
        }

        public String getIdProveedor() {
            return idProveedor;
        }

        public void setIdProveedor(String idProveedor) {
            this.idProveedor = idProveedor;
        }

        public Long getIdSucursal() {
            return idSucursal;
        }

        public void setIdSucursal(Long idSucursal) {
            this.idSucursal = idSucursal;
        }

        public String getIdGastoOficina() {
            return idGastoOficina;
        }

        public void setIdGastoOficina(String idGastoOficina) {
            this.idGastoOficina = idGastoOficina;
        }

        public Double getFactorSuma() {
            return factorSuma;
        }

        public void setFactorSuma(Double factorSuma) {
            this.factorSuma = factorSuma;
        }

        public String getIdProveedorAnticipo() {
            return idProveedorAnticipo;
        }

        public void setIdProveedorAnticipo(String idProveedorAnticipo) {
            this.idProveedorAnticipo = idProveedorAnticipo;
        }

        public Date getFechaContable() {
            return fechaContable;
        }

        public void setFechaContable(Date fechaContable) {
            this.fechaContable = fechaContable;
        }

        public String getComentarios() {
            return comentarios;
        }

        public void setComentarios(String comentarios) {
            this.comentarios = comentarios;
        }
    }
    
    private void Nombre_keyReleased(KeyEvent e) {
        // Enter in the supplier or document field reruns the search, the same as Buscar.
        if(e.getKeyCode() == KeyEvent.VK_ENTER){
            LoadTable("");
        }
    }
    
    /**
     * Returns false for a null operation id. Installment ids are compared with Objects.equals, so
     * two null installment ids count as the same whole document. An existing entry with
     * installment "12" does not match a row with installment null, and vice versa.
     */
    private static boolean documentoAgregado(java.util.List<beanAcoChequesDocumentos> lista, String idOperacion, String idOperacionCuota) {
        if (idOperacion == null) {
            return false;
        }
        for (beanAcoChequesDocumentos documento : lista) {
            if (idOperacion.equals(documento.getIdOperacion())
                && java.util.Objects.equals(idOperacionCuota, documento.getIdOperacionCuota())) {
                return true;
            }
        }
        return false;
    }
    
    private void Nombre1_keyReleased(KeyEvent e) {
        
    }
    
    /**
     * Produces the accounting line for a purchase outside configuration type 20. The account is
     * the supplier's per-company account when the payment form's aplicar_proveedor is 'Si', and
     * otherwise the branch's account for that payment form. The amount goes to DEBE when the
     * operation type's suma is 'Si' and to HABER otherwise, rounded to 2 decimals. Zero amounts
     * and accounts of other companies are filtered out.
     */
    private void loadCierreCaja(String idOperacion, String monto, String concepto) throws SQLException {        
        try {           
                Statement stmt = conn.createStatement();
                String sql1 = "SELECT a.ORDEN,a.ID_OPERACION,a.ID_CUENTA, b.id_codigo_cuenta, b.NOMBRE_CUENTA,a.COMENTARIO, a.DEBE, a.HABER FROM ("+
                              "SELECT 0 AS ORDEN, a.ID_OPERACION, " +
                              "       case fp.aplicar_proveedor when 'Si' then d.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta, "+
                              "       CONCAT('ABONO A CUENTA / ','" + escaparSql(concepto) +"') AS COMENTARIO, "+
                              "       case c.suma when 'Si' then ROUND("+ monto +",2) else 0 end as DEBE, "+
                              "       case c.suma when 'No' then ROUND("+ monto +",2) else 0 end AS HABER "+
                              "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_sucursales suc, "+
                              "     far_proveedores_empresas d, far_formas_pago fp "+
                              "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR "+
                              "and   a.id_tipo_operacion = c.id_tipo_operacion "+
                              "and   a.id_sucursal = suc.id_sucursal "+
                              "and   b.id_proveedor = d.id_proveedor "+
                              "and   suc.id_empresa = d.id_empresa "+
                              "and   a.id_forma_pago = fp.id_forma_pago "+
                              "AND   a.ID_OPERACION = " + idOperacion + " "+
                              "AND   a.ESTADO = 'A' "+
                              "GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR "+                      
                              ") AS a, aco_cuentas b "+
                              "WHERE a.ID_CUENTA = b.ID_CUENTA "+
                              "AND a.DEBE + a.HABER > 0 "+
                              "AND b.ID_EMPRESA = " + IdEmpresa + " "+
                              "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";
                  System.out.println(sql1);
                  ResultSet rs = stmt.executeQuery(sql1);                  
                  while (rs.next()) {
                      NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                      bean.setIdCuenta(rs.getString("id_cuenta"));
                      // The concept has commas removed and single quotes doubled. For example,
                      // "ABONO A CUENTA / FAC 1,234" is stored as "ABONO A CUENTA / FAC 1234".
                      bean.setConcepto(rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''"));
                      // With monto 250.00 and suma 'Si', DEBE is 250 and HABER 0, giving type D
                      // with amount 250. With suma 'No', the same monto gives type H with amount
                      // 250.
                      if(rs.getDouble("debe") > 0){
                        bean.setTipo("D");
                      }else{
                        bean.setTipo("H");
                      }
                      bean.setMonto(rs.getDouble("debe") + rs.getDouble("haber"));
                      bean.setIdOperacion(rs.getString("id_operacion"));                     
                      bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                      bean.setNombreCuenta(rs.getString("nombre_cuenta"));                     
                      // The same bean instance is added to every non-null parent's
                      // columnsNotaCargo.
                      if(parent != null){
                        parent.columnsNotaCargo.add(bean);
                      }
                    if(parentLiqAnt != null){
                            parentLiqAnt.columnsNotaCargo.add(bean);
                    }
                  }                      
               rs.close();
               stmt.close();
          
            } catch (SQLException e) { throw e; }
      
    }
    
    /**
     * Same shape as loadCierreCaja, but the account comes from the supplier's accounting group
     * (far_proveedores_grupo_contable), matched to aco_cuentas by account code. A payment form
     * whose aplicar_proveedor is not 'Si' still uses the branch's payment-form account.
     */
    private void loadCompraInventarioLemus(String idOperacion, String monto,String concepto) throws SQLException {
        try {
            Statement stmt = conn.createStatement();
            String sql1 = "SELECT a.ORDEN,a.ID_OPERACION,a.ID_CUENTA, b.id_codigo_cuenta, b.NOMBRE_CUENTA,a.COMENTARIO, a.DEBE, a.HABER FROM (" +
                "SELECT 0 AS ORDEN, a.ID_OPERACION, " +
                "       case fp.aplicar_proveedor when 'Si' then cta.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta, " +
                "       CONCAT('ABONO A CUENTA / ','" + escaparSql(concepto) +"') AS COMENTARIO, " +
                "       case c.suma when 'Si' then ROUND(" + monto + ",2) else 0 end as DEBE, " +
                "       case c.suma when 'No' then ROUND(" + monto + ",2) else 0 end AS HABER " +
                "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_sucursales suc, " +
                "     far_proveedores_grupo_contable d, far_formas_pago fp, aco_cuentas cta " +
                "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR " +
                "and   a.id_tipo_operacion = c.id_tipo_operacion " +
                "and   a.id_sucursal = suc.id_sucursal " +
                "and   b.id_proveedores_grupo_contable = d.id_proveedores_grupo_contable " +
                "and   a.id_forma_pago = fp.id_forma_pago " +
                "and   d.id_codigo_cuenta = cta.id_codigo_cuenta " +
                "AND   a.ID_OPERACION = " + idOperacion + " " +
                "AND   a.ESTADO = 'A' " +
                "GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR " +
                ") AS a, aco_cuentas b " +
                "WHERE a.ID_CUENTA = b.ID_CUENTA " +
                "AND a.DEBE + a.HABER > 0 " +
                "AND b.ID_EMPRESA = " + IdEmpresa + " " +
                "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";            
                System.out.println(sql1);
            ResultSet rs = stmt.executeQuery(sql1);
                 while (rs.next()) {
                     NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                     bean.setIdCuenta(rs.getString("id_cuenta"));
                     bean.setConcepto(rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''"));
                     if(rs.getDouble("debe") > 0){
                         bean.setTipo("D");
                     }else{
                         bean.setTipo("H");
                     }
                     bean.setMonto(rs.getDouble("debe") + rs.getDouble("haber"));
                     bean.setIdOperacion(rs.getString("id_operacion"));
                     bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                     bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                     // The gasto id is set to null so the parent can tell this line belongs to an
                     // operation rather than an office expense.
                     bean.setIdGastoOficina(null);
                     if(parent != null){
                        parent.columnsNotaCargo.add(bean);
                     }
                     if(parentLiqAnt != null){
                        parentLiqAnt.columnsNotaCargo.add(bean);
                     }
                }
             rs.close();
             stmt.close();
        } catch (SQLException e) { throw e; }
    }
    
    /**
     * Same query shape as loadCompraInventarioLemus, but it reads far_operaciones_gastos_oficina,
     * so the id parameter is an office-expense id.
     */
    private void loadGastoOficinaLemus(String idOperacion, String monto, String concepto) throws SQLException {        
        try {           
                Statement stmt = conn.createStatement();
                String sql1 = "SELECT a.ORDEN,a.ID_OPERACION,a.ID_CUENTA, b.id_codigo_cuenta, b.NOMBRE_CUENTA,a.COMENTARIO, a.DEBE, a.HABER FROM (" +
                  "SELECT 0 AS ORDEN, a.ID_OPERACION, " +
                  "       case fp.aplicar_proveedor when 'Si' then cta.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta, " +
                  "       CONCAT('ABONO A CUENTA / ','" + escaparSql(concepto) +"') AS COMENTARIO, " +
                  "       case c.suma when 'Si' then ROUND("+ monto +",2) else 0 end as DEBE, " +
                  "       case c.suma when 'No' then ROUND("+ monto +",2) else 0 end AS HABER " +
                  "FROM far_operaciones_gastos_oficina a, far_proveedores b, far_tipo_operaciones c, far_sucursales suc, " +
                  "     far_proveedores_grupo_contable d, far_formas_pago fp, aco_cuentas cta " +
                  "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR " +
                  "and   a.id_tipo_operacion = c.id_tipo_operacion " +
                  "and   a.id_sucursal = suc.id_sucursal " +
                  "and   b.id_proveedores_grupo_contable = d.id_proveedores_grupo_contable " +
                  "and   a.id_forma_pago = fp.id_forma_pago " +
                  "and   d.id_codigo_cuenta = cta.id_codigo_cuenta " +                 
                  "AND   a.ID_OPERACION = " + idOperacion + " " +
                  "AND   a.ESTADO = 'A' " +
                  "GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR " +
                  ") AS a, aco_cuentas b " +
                  "WHERE a.ID_CUENTA = b.ID_CUENTA " +
                  "AND a.DEBE + a.HABER > 0 " +
                  "AND b.ID_EMPRESA = " + IdEmpresa + " " +
                  "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";           
                  System.out.println(sql1);
                  ResultSet rs = stmt.executeQuery(sql1);                  
                  while (rs.next()) {
                      NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                      bean.setIdCuenta(rs.getString("id_cuenta"));
                      bean.setConcepto(rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''"));
                      if(rs.getDouble("debe") > 0){
                        bean.setTipo("D");
                      }else{
                        bean.setTipo("H");
                      }
                      bean.setMonto(rs.getDouble("debe") + rs.getDouble("haber"));
                      // The expense id is stored in idGastoOficina and idOperacion stays null.
                      // This lets the parent tell office-expense lines from purchase lines.
                      bean.setIdOperacion(null);                     
                      bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                      bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                      bean.setIdGastoOficina(rs.getString("id_operacion"));                      
                      if(parent != null){
                        parent.columnsNotaCargo.add(bean);
                        }
                      if(parentLiqAnt != null){
                        parentLiqAnt.columnsNotaCargo.add(bean);
                      }                    
                  }                      
               rs.close();
               stmt.close();
          
            } catch (SQLException e) { throw e; }
      
    }
    
    /**
     * Builds a single credit line against the advance account of the supplier's accounting group.
     * Its concept is "LIQ. ANTICIPO PROVEEDORES / " followed by the supplier name and " #" plus
     * the advance id. The monto text is placed directly as the haber value, and debe is always 0.
     */
    private void loadProveedorAnticipo(String idProveedorAnticipo, String monto) throws SQLException {
        try {
            Statement stmt = conn.createStatement();
            String sql1 = "SELECT 0 AS orden, a.fecha, a.`ID_PROVEEDOR_ANTICIPO`, \n" +
                "       cta.`ID_CUENTA`, cta.`ID_CODIGO_CUENTA`, cta.`NOMBRE_CUENTA`, \n" +
                "       CONCAT('LIQ. ANTICIPO PROVEEDORES / ', b.`NOMBRE_PROVEEDOR`, ' #', a.id_proveedor_anticipo) AS comentario,\n" +
                "       0.00 AS debe,\n" +
                "       " + monto + " AS haber\n" +
                "FROM far_proveedores_anticipos a, far_proveedores b, far_proveedores_grupo_contable pgc, aco_cuentas cta\n" +
                "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR \n" +
                "AND   b.`ID_PROVEEDORES_GRUPO_CONTABLE` = pgc.`ID_PROVEEDORES_GRUPO_CONTABLE`\n" +
                "AND   pgc.`ID_CODIGO_CUENTA_ANTICIPO` = cta.`ID_CODIGO_CUENTA`\n" +
                "AND   a.`ID_PROVEEDOR_ANTICIPO` = " + idProveedorAnticipo;            
                System.out.println(sql1);
            ResultSet rs = stmt.executeQuery(sql1);
                 while (rs.next()) {
                     System.out.println(rs.isFirst());
                     NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                     bean.setIdCuenta(rs.getString("id_cuenta"));
                     bean.setConcepto(rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''"));
                     // Because debe is fixed at 0, this always yields type H. A monto of 300 gives
                     // an H line of 300.
                     if(rs.getDouble("debe") > 0){
                         bean.setTipo("D");
                     }else{
                         bean.setTipo("H");
                     }
                     bean.setMonto(rs.getDouble("debe") + rs.getDouble("haber"));
                     bean.setIdOperacion(null);
                     bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                     bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                     bean.setIdGastoOficina(null);
                     // Recording the advance id on the line lets the parent link the accounting
                     // entry back to the liquidated advance.
                     bean.setIdProveedorAnticipo(rs.getString("ID_PROVEEDOR_ANTICIPO"));
                     if(parent != null){
                        parent.columnsNotaCargo.add(bean);
                     }
                     if(parentLiqAnt != null){
                        parentLiqAnt.columnsNotaCargo.add(bean);
                     }
                }
             rs.close();
             stmt.close();
        } catch (SQLException e) { throw e; }
    }
    
    /**
     * Adds up monto times factorSuma over ticked rows and shows the result in the large total
     * field using the "#.##" pattern. For example, a ticked purchase of 1000 (factor 1) and a
     * ticked advance of 300 (factor -1) give 700.
     */
    private void sumatoria(){
        double suma = 0;
        for(int i = 0; i < columns.size(); i++){
            if(columns.get(i).getSeleccionado()){
                suma += (columns.get(i).getMonto() * columns.get(i).factorSuma);
            }
        }
        totalMaximizado.setText(Gt.FormatValue("#.##", suma));
    }
    
    private void jTable1_mouseClicked(MouseEvent e) {
    } 
}
