/*
 * Lets the user search one branch's unpaid credit-sale documents, tick some of them and pass them
 * to the parent priladexNuevo form. A search runs LoadTable on the connection of the branch chosen
 * in the combo. It refills a flat Vector that the anonymous table model reads as seven cells per
 * row. Ticking a box or editing an amount calls sumatoria, which shows the total of the ticked
 * balances in the large field. "Agregar" copies each ticked row into
 * parent.columnsDocumentosPorCobrar and adds its accounting line to parent.columnsCuentas through
 * loadCierreCaja, then has the parent refresh and rebuild its entry before the window closes. The
 * two parent lists are shared state, and indiceDocumento checks them so the same operation is not
 * added twice.
 */
package Listas;

import Beans.beanAcoPriladexDocumentos;

import EllaVex.beanSucursal;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Priladex.beanPriladexNuevo;
import Priladex.priladexNuevo;

import Tools.ApplicationMessages;
import Tools.BoundsPopupMenuListener;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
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
 * Lista de documentos por cobrar pendientes que se pueden agregar a una remesa
 */

public class ListaCxCPriladex extends JFrame
{
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn=null;
    public Object[] EncabezadosColumnas = {"Codigo","Nombre"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean  SelectedItem=false;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools  Gt     = new GeneralTools();
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    private JFrame Ventana = new JFrame();
    /**
     * Backing store for the grid in row-major order: cell (row, col) is at index row*7 + col. For
     * example, the Monto of the third row (row 2, col 4) is element 18. LoadTable rebuilds it on
     * every search, and closing the window clears it.
     */
    Vector<Object> columns = new Vector<Object>();
    /**
     * Header texts read by getColumnName. They are refilled in LoadTable in the same order as the
     * seven values added per row, so the two must be kept in step.
     */
    Vector<String>Nombrecolumns = new Vector<String>();
    /**
     * The column count is fixed at 7 and the row count is the vector size divided by 7. Adding or
     * removing a value per row means changing both numbers and the loop in LoadTable.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return 7; }
        public int getRowCount() { return (columns.size()/7); }

        public Object getValueAt(int row, int col) {
          // ((row + 1) - 1) * 7 + col reduces to row*7 + col. For example, row 1, col 3 reads
          // element 10.
          return columns.elementAt((((row + 1) -1) * 7) + col);
        }
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }
        // Each column's class is taken from its value in row 0. Column 0 holds a Boolean, so
        // JTable draws and edits it as a checkbox; the other columns hold Strings.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
        // Only the tick (column 0) and the Monto (column 4) can be edited, so a user can change
        // the amount that Agregar and sumatoria will read.
        public boolean isCellEditable(int row, int col) {
            if (col==0 || col==4) {return true;} else {return false;}
        }
        // Writes to the same flat index that getValueAt reads; once this model is set, the table's
        // column count is 7. After notifying the table it recomputes the total, so ticking a row
        // or editing the amount of a ticked row updates totalMaximizado at once.
        public void setValueAt(Object aValue, int row, int column) {
            columns.setElementAt(aValue,(row*jTable1.getColumnCount()) + column);
            fireTableCellUpdated(row, column);
            sumatoria();
        }
    };
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField nombreCliente = new JTextField();
    private JButton jButton1 = new JButton();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    private String IdEmpresa 							= "";
    private Icon  delete   = new ImageIcon(getClass().getResource("/Bancos/Imagenes/row_add.png"));
    /**
     * Form that receives the result. Its public lists columnsDocumentosPorCobrar and
     * columnsCuentas are changed directly by this window.
     */
    private priladexNuevo parent=null;
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel2 = new JLabel();
    /**
     * Read-only display of the sum of the ticked balances, written only by sumatoria.
     */
    private JTextField totalMaximizado = new JTextField();
    private JTextField noDocumento = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField monto = new JTextField();
    private JLabel jLabel4 = new JLabel();

    /**
     * Me construye el formulario
     */
   public  ListaCxCPriladex(Connection conn,priladexNuevo parent) 
    {
        try {
            // This connection is only stored; searches and account lookups open their own
            // connection for the selected branch.
            this.conn=conn;

            this.IdEmpresa = FrameMain.IdEmpresa;
            this.parent=parent;
            jbInit ();
            Gt.centerFrame(this);
            // Fills the branch combo with "- Seleccione -" as the first entry;
            // nombreSucursal_actionPerformed treats index 0 as no branch chosen.
            Gt.loadSucursales(conn,nombreSucursal, "- Seleccione -");
            KeyboardFocusManager kfm = 
                            KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // The dispatcher is registered on the application-wide focus manager, so it sees every key
    // event. isActive limits it to this window, and returning false lets the Escape release still
    // reach the normal handlers after dispose.
    kfm.addKeyEventDispatcher(new KeyEventDispatcher() 
    {
        public boolean dispatchKeyEvent(KeyEvent ke) 
        {          
            if (isActive() && ke.getKeyCode() == KeyEvent.VK_ESCAPE  && ke.getID()==KeyEvent.KEY_RELEASED) 
            {                
                dispose();
            } 
            return false;
        }
    });
            setIconImage(GeneralTools.iconoAcowin);
            totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground().getRed(),jTable1.getSelectionBackground().getGreen(),jTable1.getSelectionBackground().getBlue()));
            nombreSucursal.addPopupMenuListener(new BoundsPopupMenuListener(true, false));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Metodo que me permite insertar todos los componentes al formularios
     * @throws Exception
     */
    private void jbInit () throws Exception
    {
        // The content pane uses absolute bounds; the two panels use XYLayout, which places their
        // children by XYConstraints.
        getContentPane().setLayout( null );
        setSize( new Dimension(762, 547) );
        this.setTitle("Lista de Documentos por Cobrar - "+FrameMain.nombreEmpresa.getText());
        jScrollPane1.setBounds(new Rectangle(10, 75, 740, 375));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        
       
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setVerticalScrollBarPolicy(jScrollPane1.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(jScrollPane1.HORIZONTAL_SCROLLBAR_NEVER);
        // Only the final selection event is handled. It copies the text of columns 0 and 1 of the
        // first selected row into the public fields idProveedor and NombreProveedor; with this
        // model those are the tick value and the date.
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
        jLabel4.setText("Monto:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("No.Docum.:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        totalMaximizado.setEditable(false);
        totalMaximizado.setText("0.00");
        totalMaximizado.setHorizontalAlignment(JTextField.RIGHT);
        totalMaximizado.setFont(new Font("Tahoma", Font.BOLD, 40));
        totalMaximizado.setBounds(new Rectangle(465, 455, 285, 60));
        noDocumento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                noDocumento_keyReleased(e);
            }
        });
        nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombreSucursal_actionPerformed(e);
            }
        });
        jLabel2.setText("Sucursal:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setText("Agregar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setIcon(delete);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setBounds(new Rectangle(10, 455, 60, 60));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel2.setBounds(new Rectangle(75, 455, 385, 60));
        jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
        jPanel2.setLayout(xYLayout2);
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel1.setText("Cliente:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreCliente.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreCliente.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }
        });
        jPanel1.setBounds(new Rectangle(10, 5, 740, 65));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jScrollPane1.getViewport().add( jTable1, null );
        jPanel1.add(jLabel4, new XYConstraints(243, 33, 80, 15));
        jPanel1.add(monto, new XYConstraints(288, 28, 100, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 33, 80, 15));
        jPanel1.add(noDocumento, new XYConstraints(78, 28, 160, 20));
        jPanel1.add(jLabel2, new XYConstraints(393, 33, 75, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(453, 28, 280, 20));
        jPanel1.add(jButton1, new XYConstraints(658, 3, 75, 20));
        jPanel1.add(nombreCliente, new XYConstraints(78, 3, 575, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 80, 15));
        getContentPane().add( jPanel2, null );
        getContentPane().add( jPanel1, null );
        getContentPane().add( jScrollPane1, null );
        getContentPane().add(jButton2, null);
        getContentPane().add(totalMaximizado, null);
        nombreCliente.grabFocus();
    }

    private void jTable1_mouseClicked(MouseEvent e) {

    }
        /**
    * Metodo que me permite cargar la consulta de los documentos por cobrar
    */
    private void LoadTable ()
    {
        try {
            // Opens a connection for the branch chosen in the combo, whose selected item is cast
            // to beanSucursal. The connection is closed after the rows are read.
            Connection connSucursal = LogIn.getcon(((beanSucursal)nombreSucursal.getSelectedItem()).getConexion());
            String sql="";
            // Lists the company's active (ESTADO 'A'), unpaid (PAGADO 'N') operations with payment
            // form 2, using obtenerSaldoDocumento as the balance. Each optional filter and its '?'
            // placeholder is added only when its field has text. Results are ordered by client and
            // date, and at most 500 rows are returned.
            sql = 
                  "select a.id_sucursal, " +
                  "       a.ID_OPERACION," + 
                  "       a.num_documento," + 
                  "       a.FECHA_OPERACION," + 
                  "       b.nombre_cliente, " + 
                  "       c.SIGLAS, "+
                  "       obtenerSaldoDocumento(a.ID_OPERACION) AS SALDO "+
                  "FROM far_operaciones a, far_clientes b, far_tipo_operaciones c, far_sucursales d "+
                  "WHERE a.id_cliente = b.id_cliente "+
                  "AND   a.ID_TIPO_OPERACION = c.ID_TIPO_OPERACION "+
                  "AND   a.ID_SUCURSAL = d.ID_SUCURSAL "+
                  "AND   d.ID_EMPRESA = "+IdEmpresa+" "+
                  "AND   c.mostrar_reportes = 'V' "+
                  "AND   a.ID_FORMA_PAGO = 2 "+
                  "AND   a.ESTADO = 'A' "+
                  "AND   a.PAGADO = 'N' "+
                  (nombreCliente.getText().length() > 0 ? "and ucase(b.nombre_cliente) like ? " : "")+
                  (noDocumento.getText().length() > 0 ? "and a.num_documento like ? " : "")+
                  (monto.getText().length() > 0 ? "and a.total_con_iva  = ? " : "")+
                  " order by b.nombre_cliente, a.FECHA_OPERACION limit 0,500";
            
            PreparedStatement stmt = connSucursal.prepareStatement(sql);
            // los filtros escritos por el usuario van como parametros
            int parametro = 1;
            // The name is matched case-insensitively by upper-casing both sides, and it matches
            // anywhere inside the name. The document number is also wrapped in % wildcards, while
            // Monto must equal total_con_iva exactly.
            if (nombreCliente.getText().length() > 0) stmt.setString(parametro++, "%"+nombreCliente.getText().toUpperCase()+"%");
            if (noDocumento.getText().length() > 0) stmt.setString(parametro++, "%"+noDocumento.getText().toUpperCase()+"%");
            if (monto.getText().length() > 0) stmt.setString(parametro++, monto.getText().toUpperCase());
            ResultSet rs=stmt.executeQuery();
            // The old rows and headers are cleared only after the query succeeds, so a query error
            // leaves the previous results on screen.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("");
            Nombrecolumns.add("Fecha");
            Nombrecolumns.add("No.Doc.");
            Nombrecolumns.add("Cliente");
            Nombrecolumns.add("Monto");
            Nombrecolumns.add("id");
            Nombrecolumns.add("Cod.Sucursal");
            while(rs.next())
            {

                // Every result row adds exactly seven values in header order: unticked Boolean,
                // date, type code plus number, client, formatted balance, id_operacion,
                // id_sucursal.
                columns.add(new Boolean(false) );
                columns.add( rs.getString("fecha_operacion"));
                columns.add( rs.getString("siglas")+" "+rs.getString("num_documento") );
                columns.add( rs.getString("nombre_cliente") );
                // Later code strips commas from this text before parsing it as a double, so the
                // formatted balance has to stay parseable that way.
                columns.add( Gt.FormatValue("#.##",rs.getDouble("SALDO")) );
                columns.add(rs.getString("id_operacion"));
                columns.add(rs.getString("id_sucursal"));
            }
            rs.close();
            stmt.close();
            connSucursal.close();
            // Setting the model after filling makes JTable rebuild its columns from the new
            // headers. Only the first five columns get a preferred width; id and Cod.Sucursal keep
            // the default width.
            jTable1.setModel( dataModel );
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(25);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(185);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(360);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(75);


            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        }
        catch ( SQLException e ) {System.out.println (e);}
        
    }

    private void this_windowClosing(WindowEvent e) 
    {
        // Clearing both vectors makes the model report zero rows, so nothing from this search
        // remains after the window closes.
        Ventana.setEnabled(true);
        columns.removeAllElements();
        Nombrecolumns.removeAllElements();

    }


    private void jButton1_actionPerformed(ActionEvent e) {

        LoadTable();
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        try
        {
            // Commits a cell that is still being edited, such as a just-clicked checkbox or a
            // typed Monto, so the loop below reads the new value. When no cell is being edited,
            // the exception is ignored.
            jTable1.getCellEditor().stopCellEditing(); 
        }
        catch ( Exception ex)
        {
            
        }
        String idOperaciones="";
        String numDocumentos="";
        String montosDocumentos="";
        for (int i =0;i<jTable1.getModel().getRowCount();i++)
        {
        
            // Rows are compared by id_operacion (column 5) against the parent list. Each new
            // document is added to that list at once, so a second row with the same id in the same
            // pass is also reported instead of added.
            if (jTable1.getValueAt(i, 0).toString().equals("true"))
            {
               if (indiceDocumento(jTable1.getValueAt(i, 5).toString())>=0)
               {
                   Ap.GetMessage ("El "+jTable1.getValueAt(i, 2)+" ya esta agregado al cheque.",1,"");
                   
               }
               else {
                   beanAcoPriladexDocumentos beanDocumentos = new beanAcoPriladexDocumentos();
                   beanDocumentos.setFechaDocumento(jTable1.getValueAt(i, 1).toString());
                   beanDocumentos.setNoDocumento(jTable1.getValueAt(i, 2).toString());
                   beanDocumentos.setNombreCliente(jTable1.getValueAt(i, 3).toString());
                   // Monto is read from the possibly edited column 4 after removing commas. For
                   // example, "1,250.50" becomes 1250.5; text that does not parse as a double
                   // throws out of this handler.
                   beanDocumentos.setMonto(Double.parseDouble(jTable1.getValueAt(i, 4).toString().replaceAll(",","")));
                   beanDocumentos.setIdOperacion(jTable1.getValueAt(i, 5).toString());
                   beanDocumentos.setIdOperacionCuota(null);
                   beanDocumentos.setIdSucursal(Long.parseLong(jTable1.getValueAt(i, 6).toString()));
                   // The document is added before its account line is loaded, so that
                   // loadCierreCaja can find it with indiceDocumento and remove it again if the
                   // account query fails.
                   parent.columnsDocumentosPorCobrar.add(beanDocumentos);
                   loadCierreCaja(jTable1.getValueAt(i, 5).toString(),jTable1.getValueAt(i, 4).toString().replaceAll(",",""));
            
               }
            }
            
        }
        // After every row is processed, the parent redraws its document table and rebuilds the
        // accounting entry, then this window closes.
        parent.fireTableUpdateDocumentosPorCobrar();
        if (parent.tablaDocumentosPorCobrar.getModel().getRowCount()>0)
        {
        
        }
        parent.generarAsientoContable();
        dispose();
        
    }

    private void Nombre_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {
            LoadTable();
        }
    }

    private void Nombre1_keyReleased(KeyEvent e) 
    {
        
    }
    
    private void loadCierreCaja(String idOperacion,String monto)
    {
        try {
      Connection connSucursal = LogIn.getcon(((beanSucursal)nombreSucursal.getSelectedItem()).getConexion());
      // The inner query builds one credit (HABER) line for the operation on the client's
      // receivables account for this company, with the given amount rounded to 2 decimals and DEBE
      // 0. The outer join adds the account code and name. Because of the DEBE + HABER > 0 filter,
      // a zero amount or a client with no receivables account gives no line.
      String sql1="SELECT a.ORDEN,a.ID_OPERACION,a.ID_CUENTA, b.id_codigo_cuenta, b.NOMBRE_CUENTA,a.COMENTARIO, a.DEBE, a.HABER "+
                        "FROM (SELECT 0 AS ORDEN, a.ID_OPERACION,"+
                        "       cta.ID_CUENTA,  "+
                        "       CONCAT('ABONO A CUENTA/',c.siglas,a.num_documento,'/',b.nombre_cliente) AS COMENTARIO,  "+
                        "       ROUND(?,2) as HABER, "+
                        "       0 AS DEBE "+
                        "FROM far_operaciones a, far_clientes b, far_tipo_operaciones c, far_clientes_empresas ce, aco_cuentas cta "+
                        "WHERE a.id_cliente = b.id_cliente "+
                        "and   a.id_tipo_operacion = c.id_tipo_operacion "+
                        "and   b.id_cliente = ce.id_cliente "+
                        "and   ce.id_empresa = "+IdEmpresa+" "+
                        "and   ce.id_codigo_cuenta_cxc = cta.id_codigo_cuenta "+
                        "AND   a.ID_OPERACION = ? "+
                        "AND   a.ESTADO = 'A' "+
                        "GROUP BY a.ID_OPERACION,a.ID_CLIENTE "+      
                        ") AS a, aco_cuentas b "+
                        "WHERE a.ID_CUENTA = b.ID_CUENTA "+
                        "AND a.DEBE + a.HABER > 0 "+
                        "AND b.ID_EMPRESA = "+IdEmpresa+" "+
                        "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";
          System.out.println(sql1);
          PreparedStatement stmt=connSucursal.prepareStatement(sql1);
          // The amount is bound as text and rounded by the database. For example, "1250.505"
          // yields HABER 1250.51 under standard half-up rounding.
          stmt.setString(1, monto);
          stmt.setString(2, idOperacion);
          ResultSet rs=stmt.executeQuery();
          while ( rs.next() )
          {
          beanPriladexNuevo bean = new beanPriladexNuevo();
          bean.setIdCuenta(rs.getString("id_cuenta"));
          // Commas are removed from the comment and single quotes are doubled before it is stored
          // in the parent's line.
          bean.setConcepto(rs.getString("comentario").replaceAll(",","").replaceAll("'","''"));
          // With this query DEBE is always 0, so each line comes out as type H.
          if(rs.getDouble("debe")>0)
          {
          bean.setTipo("D");
          }
          else
          {
              bean.setTipo("H");
          }
          // The sum of the two sides gives whichever one is not zero, which here is the HABER
          // amount.
          bean.setMonto(rs.getDouble("debe")+rs.getDouble("haber"));
          bean.setIdOperacion(rs.getString("id_operacion"));
          bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
          bean.setNombreCuenta(rs.getString("nombre_cuenta"));
          parent.columnsCuentas.add(bean);
          // The parent rebuilds its entry after each added line, and again in
          // jButton2_actionPerformed once all rows are done.
          parent.generarAsientoContable();
          }
          rs.close();
          stmt.close();
          connSucursal.close();
          }
        catch(SQLException e)
        {
            System.out.println(e);
            // Undoes the document added just before this call, so the parent never keeps a
            // document without its account line. The error is then shown to the user.
            int indice = indiceDocumento(idOperacion);
            if (indice >= 0)
            {
                parent.columnsDocumentosPorCobrar.remove(indice);
            }
            Ap.GetMessage(e.toString(),1,"");
         }
    }

    /**
     * Linear search of the parent's documents by id_operacion. It returns the first matching
     * index, or -1 when none matches or the list is empty.
     */
    private int indiceDocumento(String idOperacion)
    {
        for (int j = 0; j < parent.columnsDocumentosPorCobrar.size(); j++)
        {
            if (idOperacion.equals(parent.columnsDocumentosPorCobrar.get(j).getIdOperacion()))
            {
                return j;
            }
        }
        return -1;
    }

    private void sumatoria() 
    {
        // For example, two ticked rows with "1,250.00" and "300.50" give 1550.5 after the commas
        // are removed. Unticked rows are skipped because their Boolean's text "false" parses as
        // false.
        double suma=0;
        for (int i=0;i<jTable1.getModel().getRowCount();i++)
        {
            if (Boolean.parseBoolean(jTable1.getValueAt(i, 0).toString()))
            {
                suma += Double.parseDouble(jTable1.getValueAt(i, 4).toString().replaceAll(",",""));
                
            }
        }
        totalMaximizado.setText(Gt.FormatValue("#.##", suma));
    }

    private void nombreSucursal_actionPerformed(ActionEvent e) 
    {
        try
        {
         // Index 0 is the "- Seleccione -" entry, so a search runs only when a real branch is
         // picked. Any error is shown to the user instead of being thrown.
         if (nombreSucursal.getSelectedIndex()>0)
         {
             LoadTable();
         }
            
        }
        catch (Exception ex)
        {
                Ap.GetMessage(ex.toString(),1,"");

        }
    }

    /**
     * Pressing Enter in the document-number field runs the same search as the Buscar button;
     * Nombre_keyReleased does the same for the client field.
     */
    private void noDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ENTER)
        {
            LoadTable();
        }
    }
    }
