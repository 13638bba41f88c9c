/*
 * A Swing window that finds a quedan by branch and number in that branch's database and shows its
 * supplier, date, amount and document list. It then imports the quedan's operations into the
 * parent cheque voucher, or into the debit note when no cheque is given, as accounting lines and
 * documents to pay. Buscar, or Enter in a field, validates the inputs and calls LoadTable, which
 * fills the read-only fields and sets idQuedan. Agregar runs buscarDocumentos only when the date
 * field is non-empty. buscarDocumentos appends beans to the parent's lists, has the parent refresh
 * and build its entry, then clears the form. The date field's text and idQuedan together act as
 * the "quedan selected" state between the two steps.
 */
package Bancos;

import Beans.beanAcoChequesDocumentos;

import EllaVex.beanSucursal;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Iva.IvaImportarTools;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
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

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Gets its data through two connections: the main one passed in, and a per-branch one opened for
 * each query from the selected branch bean.
 */
public class ChequeImportarQuedan extends JFrame {
    /**
     * Main connection, used only to build IvaImportarTools; branch queries never use it and open
     * their own connection through LogIn.getcon.
     */
    private Connection conn = null;
    
    public Object[] EncabezadosColumnas = {
        "Codigo","Nombre"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
    public boolean SelectedItem = false;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField noQuedan = new JTextField();
    private JButton jButton1 = new JButton();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    /**
     * Company key copied from FrameMain.IdEmpresa when the window is built and concatenated into
     * the account query, so only this company's rows of aco_cuentas match.
     */
    private String IdEmpresa = "";
    /**
     * Icon shown above the Agregar button's text, loaded from the classpath.
     */
    private Icon delete = new ImageIcon(getClass().getResource("/Bancos/Imagenes/row_add.png"));
    /**
     * When non-null, imported account lines go to this cheque and the supplier becomes the
     * cheque's payee; otherwise lines go to parentNotaCargo.
     */
    private ChequeVoucher parentCheque = null;
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    /**
     * Read-only display of the supplier name; a different field from the public NombreProveedor,
     * which differs only by case.
     */
    private JTextField nombreProveedor = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField fecha = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JTextField monto = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea documentos = new JTextArea();
    private JLabel jLabel6 = new JLabel();
    /**
     * Key of the quedan accepted by the last search; LoadTable sets it, limpiarCampos resets it to
     * "", and Agregar passes it to buscarDocumentos.
     */
    private String idQuedan;
    /**
     * Debit-note destination; used for account lines only when parentCheque is null, but documents
     * are added to it whenever it is non-null.
     */
    private NotaCargoNuevo parentNotaCargo;
    
    //Construir  el frame de busqueda
    public ChequeImportarQuedan(Connection conn, ChequeVoucher parentCheque,NotaCargoNuevo parentNotaCargo) {
        // Any exception while building the window is only printed, so the frame can open partly
        // set up.
        try{
            this.conn = conn;
            this.IdEmpresa = FrameMain.IdEmpresa;
            this.parentCheque = parentCheque;
            this.parentNotaCargo = parentNotaCargo;
            jbInit();
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);            
            // The combo starts with the placeholder "- Seleccione -", which is why the Buscar
            // handler treats index 0 as no branch chosen.
            Gt.loadSucursales(conn,nombreSucursal,"- Seleccione -");            
            // Cerrar la ventana con Escape
                KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                // The dispatcher sees every key event in the application; the isActive check
                // limits it to times when this frame has focus, and it disposes on the release of
                // Escape, not the press.
                kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
                    public boolean dispatchKeyEvent(KeyEvent ke) {                
                        if (ChequeImportarQuedan.this.isActive()){
                            if ((ke.getKeyCode() == KeyEvent.VK_ESCAPE)&&(ke.getID() == KeyEvent.KEY_RELEASED)) {
                                dispose();
                            }
                        }
                        // Devolver false deja que el evento siga despachandose
                        return false;
                    }
                });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    //Componentes
    private void jbInit() throws Exception {
        // The content pane uses absolute bounds set with setBounds, while the three panels place
        // children with XYLayout constraints given as x, y, width, height.
        this.getContentPane().setLayout( null );
        this.setSize(new Dimension(557, 334));
        this.setTitle("Importacion de Quedans");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setLayout(xYLayout3);
        nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.addActionListener(
                new java.awt.event.ActionListener() {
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
        // The button is 60x60 at the left of the bottom strip, with its text centred under the
        // icon.
        jButton2.setBounds(new Rectangle(10, 235, 60, 60));
        jButton2.addActionListener(
                new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }

        });
        jPanel2.setBounds(new Rectangle(75, 235, 465, 60));
        jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jPanel2.setLayout(xYLayout2);
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(
                new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }

        });
        jLabel1.setText("No.Quedan:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noQuedan.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Enter in the number field runs the same validation and search as the Buscar button.
        noQuedan.addKeyListener(
                new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }

        });
        jPanel1.setBounds(new Rectangle(10, 5, 530, 65));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.addWindowListener(
                new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }

        });
        jPanel1.add(jLabel2,  new XYConstraints(3, 13, 75, 15));
        jPanel1.add(nombreSucursal,  new XYConstraints(88, 8, 425, 20));
        jPanel1.add(jButton1,  new XYConstraints(198, 33, 75, 20));
        jPanel1.add(noQuedan,  new XYConstraints(88, 33, 105, 20));
        jPanel1.add(jLabel1,  new XYConstraints(8, 38, 80, 15));
        jScrollPane1.getViewport().add(documentos, null);
        jPanel3.add(jLabel6,  new XYConstraints(8, 83, 80, 15));
        jPanel3.add(jScrollPane1,  new XYConstraints(88, 78, 425, 65));
        jPanel3.add(jLabel5,  new XYConstraints(8, 58, 80, 15));
        jPanel3.add(monto,  new XYConstraints(88, 53, 105, 20));
        jPanel3.add(jLabel4,  new XYConstraints(8, 33, 80, 15));
        jPanel3.add(fecha,  new XYConstraints(88, 28, 105, 20));
        jPanel3.add(jLabel3,  new XYConstraints(8, 8, 80, 15));
        jPanel3.add(nombreProveedor,  new XYConstraints(88, 3, 425, 20));
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton2, null);                
        noQuedan.grabFocus();
        jPanel3.setBounds(new Rectangle(10, 75, 530, 155));
        nombreProveedor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreProveedor.setEditable(false);
        // The read-only fields get the same key listener, so Enter pressed in any of them also
        // re-runs the search.
        nombreProveedor.addKeyListener(
                new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }

        });
        jLabel3.setText("Proveedor:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fecha.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fecha.setEditable(false);
        fecha.addKeyListener(
                new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }

        });
        jLabel4.setText("Fecha:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        monto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        monto.setEditable(false);
        monto.addKeyListener(
                new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }

        });
        jLabel5.setText("Monto:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // With word wrap on and no horizontal bar, a long document list grows downward and scrolls
        // vertically only.
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        documentos.setFont(new Font("Tahoma", Font.PLAIN, 13));
        documentos.setLineWrap(true);
        documentos.setWrapStyleWord(true);        
        documentos.setEditable(false);
        jLabel6.setText("Documentos:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));

        nombreProveedor.grabFocus();
        fecha.grabFocus();
        monto.grabFocus();
    }
//Evento del mouse
    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Parses the number before opening any connection, so text such as "12a" stops with the "must
     * be numeric" message and no query runs. The query joins header, detail, operations, operation
     * types and suppliers for the selected branch and number. It returns the date as dd/mm/yyyy
     * and uses MySQL group_concat to join type initials and invoice numbers, for example
     * "FC123,FC456".
     */
    private void LoadTable(){
        try{
            int numQuedan = Integer.parseInt(noQuedan.getText());
            // The selected combo item must be a beanSucursal; its connection value picks the
            // database, and its branch id is bound as the first parameter.
            Connection connSucursal = LogIn.getcon(((beanSucursal)nombreSucursal.getSelectedItem()).getConexion());
            // Because every join is an inner join, a quedan with no detail rows or no matching
            // operation returns no row and is reported as not found.
            String sql="select a.id_quedan, date_format(a.fecha_quedan,'%d/%m/%Y') as fecha, a.monto, " +
                "obtenerEstadoQuedan(a.id_quedan) as pagado, a.estado, "+
                      "e.nombre_proveedor, group_concat(d.siglas,c.factura_proveedor) as documentos "+
                   "from far_quedans a, far_quedans_detalle b, far_operaciones c, "+
                   "far_tipo_operaciones d, far_proveedores e "+
                  "where a.id_quedan = b.id_quedan "+
                    "and b.id_operacion = c.id_operacion "+
                    "and c.id_tipo_operacion = d.id_tipo_operacion "+
                     "and a.id_proveedor = e.id_proveedor "+
                     "and a.id_sucursal = ? "+
                     "and a.num_documento = ? "+
                   "group by a.id_quedan, a.fecha_quedan, a.monto, a.estado, e.nombre_proveedor";
             PreparedStatement stmt = connSucursal.prepareStatement(sql);
             stmt.setString(1,((beanSucursal)nombreSucursal.getSelectedItem()).getIdSucursal());
             stmt.setInt(2,numQuedan);
             ResultSet rs = stmt.executeQuery();
           // Fields are cleared before reading, so an annulled, paid or missing quedan leaves the
           // date empty and idQuedan "", which Agregar treats as nothing selected.
           limpiarCampos();
           boolean bandFound = false;
           // Several quedans can share a number in one branch, so each row overwrites the fields.
           // A row that is annulled or paid stops the loop, and fields filled from an earlier good
           // row stay on screen.
           while (rs.next()){
               bandFound = true;
               // Estado "N" is reported as annulled and checked before the paid test, so an
               // annulled quedan never reaches the "already paid" message.
               if(rs.getString("estado").equals("N")){
                   Ap.GetMessage("El quedan se encuentra anulado.",1,"");
                   break;
               }else
               if(rs.getString("pagado").equals("Si")){
                   Ap.GetMessage("El quedan ya se encuentra pagado.",1,"");
                   break;
               }else{
                    fecha.setText(rs.getString("fecha"));
                    documentos.setText(rs.getString("documentos"));        
                    nombreProveedor.setText(rs.getString("nombre_proveedor"));
                    // The amount is only for display, formatted by Gt.FormatValue with the "#.##"
                    // pattern; the imported amounts come from the operations, not from this field.
                    monto.setText(Gt.FormatValue("#.##", rs.getDouble("monto")));
                    idQuedan = rs.getString("id_quedan");
                    jButton2.grabFocus();
                   }
           }      
           // Reached after a clean loop only; when the query fails, the SQLException handler shows
           // the driver's message instead.
           if(bandFound==false){
               Ap.GetMessage("El quedan no se encuentra.",1,"");
           }
          rs.close();
          stmt.close();
          connSucursal.close();
        }catch(NumberFormatException e){
            Ap.GetMessage("El no. de quedan debe ser numerico.",1,"");
        }catch(SQLException e){
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    /**
     * Does not clear the number field, so a failed search keeps the typed number for correction;
     * buscarDocumentos clears it itself before calling this.
     */
    private void limpiarCampos(){
        fecha.setText("");
        documentos.setText("");
        nombreProveedor.setText("");
        monto.setText("");
        noQuedan.grabFocus();
        idQuedan = "";
    }
    //Evento al cerrar la ventana
    private void this_windowClosing(WindowEvent e) {        
    }
    //Evento del boton buscar
    private void jButton1_actionPerformed(ActionEvent e) {
           // Checks run in order: branch first, then an empty number; a non-numeric number is
           // caught later, inside LoadTable.
           if(nombreSucursal.getSelectedIndex() == 0){
               Ap.GetMessage("Debe de seleccionar la sucursal.", 1, "");
           }else
           if(noQuedan.getText().length() == 0){
               Ap.GetMessage("Debe de digitar el no. de quedan.", 1, "");
           }else{
            LoadTable();
           }
    }
    //Evento del boton
    private void jButton2_actionPerformed(ActionEvent e) {
        // A non-empty date is the only sign that LoadTable accepted a quedan, because it fills the
        // date together with idQuedan.
        if(fecha.getText().equals("")){
            Ap.GetMessage("No ha Elegido ningun quedan.", 1, "");        
            return;
        }
        try{                        
            buscarDocumentos(idQuedan);
        }catch(Exception ex){
            Ap.GetMessage(ex.toString(),1,"");
        }
    }
    //Evento del campo de Codigo    
    private void Nombre_keyReleased(KeyEvent e) {
        // Enter runs the search with the same branch and empty-number checks as the Buscar
        // button.
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
            // Passes null as the event; the Buscar handler never reads its argument.
            jButton1_actionPerformed(null);
        }
    }

    private void Nombre1_keyReleased(KeyEvent e) {
    }
    
    /**
     * Builds one inner row per active (estado 'A') operation of the quedan, with DEBE as
     * total_con_iva, HABER 0 and ORDEN 0. For payment form 2 the account is the supplier's account
     * for the branch's company; for other forms it is the account configured for that branch and
     * payment form. The outer query joins aco_cuentas for the company, which supplies
     * nombre_cuenta and id_codigo_cuenta through SELECT *. It drops zero-amount rows and rows
     * whose account is not in that company's chart.
     */
    private void buscarDocumentos(String idQuedan){
        try{
            Connection connSucursal = LogIn.getcon(((beanSucursal)nombreSucursal.getSelectedItem()).getConexion());
            Statement stmt = connSucursal.createStatement();
            String sql = "";
            sql = "SELECT *   FROM (";
            //Consultar el total de la operacion con TODO INCLUIDO
            sql+=
            "SELECT a.fecha_operacion, b.nombre_proveedor, null as id_operacion_cuota, " +
                "CONCAT(c.siglas,a.FACTURA_PROVEEDOR) as num_documento, " +
                "a.id_sucursal, " +
                "0 AS ORDEN, " +
                "a.ID_OPERACION, " +
                "case a.id_forma_pago when 2 then provemp.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta, " +
                " CONCAT('ABONO A CUENTA/',c.siglas,a.FACTURA_PROVEEDOR,'/',b.NOMBRE_PROVEEDOR) AS COMENTARIO, " +
                "a.total_con_iva as DEBE, " +
                "0 AS HABER, " +
                "b.id_proveedor, b.CREDITO_FISCAL, b.nit, b.giro, b.gran_contribuyente " +
                    "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_quedans_detalle d, far_sucursales suc, far_proveedores_empresas provemp " +
                    "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR " +
                    "and   a.id_tipo_operacion = c.id_tipo_operacion " +
                    "and   a.id_operacion = d.id_operacion " +
                    "and   a.id_sucursal = suc.id_sucursal "+
                    "and   b.id_proveedor = provemp.id_proveedor "+
                    "and   suc.id_empresa = provemp.id_empresa "+                    
                    "AND   a.id_quedan = "+idQuedan+" "+
                    "AND   a.ESTADO = 'A' "+
                    "GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR ";            
            // The account table is read over the branch connection, so aco_cuentas must be
            // reachable from each branch's database.
            sql += ") AS a, aco_cuentas b "+
                   "WHERE a.ID_CUENTA = b.ID_CUENTA "+
                   "AND a.DEBE + a.HABER > 0 "+
                   "AND b.ID_EMPRESA = "+IdEmpresa+" "+
                   "ORDER BY a.ORDEN,a.ID_OPERACION,"+
                   "CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END," +
                   "a.ID_CUENTA";
        
            // The full SQL is printed to standard output before it runs.
            System.out.println(sql);
           ResultSet rs = stmt.executeQuery(sql);
           // The supplier check runs over the main connection, not the branch one.
           IvaImportarTools tools = new IvaImportarTools(conn);
           
           // These locals are overwritten on each row, so after the loop they hold the last row's
           // supplier; with no rows they stay empty strings.
           String idProveedor = "";
           String nombreProveedor = "";
           String registroProveedor = "";
           String nitProveedor = "";
           String giroProveedor = "";
           String granContribuyente = "";
          while(rs.next()){
              // The cheque takes priority: if both parents were given, account lines go only to
              // the cheque, while document beans go to both.
              if(parentCheque != null){
                  ChequeVoucherBean bean = new ChequeVoucherBean();
                  bean.setIdCuenta(rs.getString("id_cuenta"));
                  // The concept has commas removed and apostrophes doubled, so "ABONO A
                  // CUENTA/FC12/X'Y, SA" becomes "ABONO A CUENTA/FC12/X''Y SA".
                  bean.setConcepto(rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''"));
                  // The type is D when DEBE is positive, else H, and the amount is DEBE plus
                  // HABER; a row with DEBE 150 and HABER 0 gives D 150.
                  if(rs.getDouble("debe") > 0){
                      bean.setTipo("D");
                  }else
                      bean.setTipo("H");
                  bean.setMonto(rs.getDouble("debe")+rs.getDouble("haber"));
                  bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                  bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));                  
                  parentCheque.columnsCuentas.add(bean);
              }else{
                  NotaCargoCuentasBean beanNotaCargo = new NotaCargoCuentasBean();
                  beanNotaCargo.setIdCuenta(rs.getString("id_cuenta"));
                  beanNotaCargo.setConcepto(rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''"));
                  if(rs.getDouble("debe") > 0){
                      beanNotaCargo.setTipo("D");
                  }else
                      beanNotaCargo.setTipo("H");
                  beanNotaCargo.setMonto(rs.getDouble("debe")+rs.getDouble("haber"));
                  beanNotaCargo.setNombreCuenta(rs.getString("nombre_cuenta"));
                  beanNotaCargo.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));                  
                  parentNotaCargo.columnsNotaCargo.add(beanNotaCargo);
              }
              //Cargar la matriz de los documentos por pagar si esta seleccionado uno
              beanAcoChequesDocumentos beanDocumentos = new beanAcoChequesDocumentos();
              beanDocumentos.setFechaDocumento(rs.getString("fecha_operacion"));
              beanDocumentos.setNoDocumento(rs.getString("num_documento"));
              beanDocumentos.setNombreProveedor(rs.getString("nombre_proveedor"));
              beanDocumentos.setMonto(rs.getDouble("debe"));
              beanDocumentos.setIdSucursal(rs.getLong("id_sucursal"));
              beanDocumentos.setIdOperacion(rs.getString("id_operacion")); 
              beanDocumentos.setIdOperacionCuota(rs.getString("id_operacion_cuota")); 
              if(parentCheque != null)
              parentCheque.columnsDocumentosPorPagar.add(beanDocumentos);
              if(parentNotaCargo != null)
              parentNotaCargo.columnsDocumentosPorPagar.add(beanDocumentos);
              idProveedor = rs.getString("id_proveedor");
              nombreProveedor = rs.getString("nombre_proveedor");
              nitProveedor = rs.getString("nit");
              registroProveedor = rs.getString("credito_fiscal");  
              giroProveedor = rs.getString("giro");
              granContribuyente = rs.getString("gran_contribuyente");
           }
           
           rs.close();
           stmt.close();
           connSucursal.close();
           if(parentCheque != null){
               // The supplier id is replaced by the one returned from validarProveedor, built from
               // the last row's fiscal data. It runs even when no rows were read, with empty
               // strings, and the cheque payee is then set from that id and name.
               idProveedor = tools.validarProveedor("","",registroProveedor,nitProveedor,nombreProveedor,giroProveedor,granContribuyente);
               parentCheque.setNombreCheque(idProveedor, nombreProveedor);
            
               // The documents table is refreshed both before and after the parent builds its
               // accounting entry.
               parentCheque.fireTableUpdateDocumentosPorPagar();
               parentCheque.generarAsientoContable();
               parentCheque.fireTableUpdateDocumentosPorPagar();
           }
           if(parentNotaCargo != null){
               parentNotaCargo.fireTableUpdateDocumentosPorPagar();
               parentNotaCargo.generarAsientosContables();
               parentNotaCargo.fireTableUpdateDocumentosPorPagar();
           }
           // The form is cleared, leaving the date empty, so pressing Agregar again without a new
           // search is rejected instead of importing the same lines twice.
           noQuedan.setText("");
           limpiarCampos();
          }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
          }    	
    }

    private void nombreSucursal_actionPerformed(ActionEvent e) {
    }
}
