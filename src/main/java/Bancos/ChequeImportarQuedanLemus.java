/*
 * Looks up a quedan by its document number in either office expenses or inventory, shows its
 * supplier, date, amount and documents, and then loads its open operations into the form that
 * opened this window. The Buscar button, or Enter in any of the four fields, validates the input
 * and calls LoadTable, which fills the read-only fields and sets idQuedan. Agregar then passes
 * idQuedan to buscarDocumentos, which adds account lines and payable documents to the parent,
 * tells the parent to refresh and rebuild its entries, and clears the form. The module chosen in
 * the combo box decides which tables both queries read.
 */
package Bancos;

import Beans.beanAcoChequesDocumentos;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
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
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ChequeImportarQuedanLemus extends JFrame {
    private Connection conn = null;    
    public Object[] EncabezadosColumnas = {"Codigo", "Nombre"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11);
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
     * Copied from FrameMain when the window is built and concatenated into the documents query, so
     * that only accounts of this company survive the outer join.
     */
    private String IdEmpresa = "";    
    /**
     * Icon shown on the Agregar button.
     */
    private Icon delete = new ImageIcon(getClass().getResource("/Bancos/Imagenes/row_add.png"));    
    /**
     * When non-null, this parent receives the account lines, the payable documents and the
     * supplier name for the cheque.
     */
    private ChequeVoucher parentCheque = null;
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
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
     * Null until the first search; LoadTable sets it from an accepted row and limpiarCampos resets
     * it to "". buscarDocumentos concatenates it straight into its SQL.
     */
    private String idQuedan;
    /**
     * Receives account lines only when parentCheque is null, but receives the payable documents
     * whenever it is non-null.
     */
    private NotaCargoNuevo parentNotaCargo = null;
    /**
     * Item 0 has id "" and is the placeholder; every validation rejects index 0, so queries run
     * only with "G" or "I".
     */
    private JComboBox idModulo = new JComboBox();

    /**
     * Exceptions during setup are printed rather than thrown, so a failure leaves a partly built
     * window that is still returned to the caller.
     */
    public ChequeImportarQuedanLemus(Connection conn, ChequeVoucher parentCheque, NotaCargoNuevo parentNotaCargo) {
        try {                        
            this.conn = conn;
            IdEmpresa = FrameMain.IdEmpresa;     
            this.parentCheque = parentCheque;
            this.parentNotaCargo = parentNotaCargo;
            jbInit();
            Gt.centerFrame(this);   
            setIconImage(Gt.iconoAcowin);
            // Close the window when Escape is released while it is active
            KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            // The dispatcher sees key events for every window of the application, so isActive
            // limits it to this frame; returning false lets the event continue to normal handling.
            kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
                public boolean dispatchKeyEvent(KeyEvent ke) {
                  if(isActive() && ke.getKeyCode() == KeyEvent.VK_ESCAPE && ke.getID() == KeyEvent.KEY_RELEASED)
                    dispose();                    
                 return false;
                }
              });  
            // Order matters: the checks treat index 0 as "no module chosen".
            idModulo.addItem(new beansGenericoString("","- Seleccione -"));
            idModulo.addItem(new beansGenericoString("G","Gastos de Oficina"));
            idModulo.addItem(new beansGenericoString("I","Inventario"));
            
        } catch (Exception e) {            
            e.printStackTrace();
        }
    }

    /**
     * The content pane uses absolute bounds, while each panel places its children with XYLayout
     * constraints.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(557, 309));
        this.setTitle("Importacion de Quedans");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setLayout(xYLayout3);
        jButton2.setText("Agregar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setIcon(delete);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setBounds(new Rectangle(10, 210, 60, 60));
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }

        });
        jPanel2.setBounds(new Rectangle(75, 210, 465, 60));
        jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                                                               1));
        jPanel2.setLayout(xYLayout2);
        jButton1.setText("Buscar");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }

        });
        jLabel1.setText("No.Quedan:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        noQuedan.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		// Enter released in the number field starts a search through the same handler as the
		// Buscar button's checks.
		noQuedan.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Nombre_keyReleased(e);
			}
		});
        jPanel1.setBounds(new Rectangle(10, 5, 530, 40));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}

		});
        jPanel1.add(idModulo, new XYConstraints(198, 8, 230, 20));
        jPanel1.add(jButton1, new XYConstraints(433, 8, 75, 20));
        jPanel1.add(noQuedan, new XYConstraints(88, 8, 105, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 80, 15));
        jPanel3.add(jLabel6, new XYConstraints(8, 83, 80, 15));
        jScrollPane1.getViewport().add(documentos, null);
        jPanel3.add(jScrollPane1, new XYConstraints(88, 78, 425, 65));
        jPanel3.add(jLabel5, new XYConstraints(8, 58, 80, 15));
        jPanel3.add(monto, new XYConstraints(88, 53, 105, 20));
        jPanel3.add(jLabel4, new XYConstraints(8, 33, 80, 15));
        jPanel3.add(fecha, new XYConstraints(88, 28, 105, 20));
        jPanel3.add(jLabel3, new XYConstraints(8, 8, 80, 15));
        jPanel3.add(nombreProveedor, new XYConstraints(88, 3, 425, 20));
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton2, null);
        noQuedan.grabFocus();
        jPanel3.setBounds(new Rectangle(10, 50, 530, 155));
        nombreProveedor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreProveedor.setEditable(false);
        // The read-only fields also route Enter to the search, so pressing Enter after focus moves
        // there repeats the lookup.
        nombreProveedor.addKeyListener(new KeyAdapter() {

                                           public void keyReleased(KeyEvent e) {
                                               Nombre_keyReleased(e);
                                           }

                                       });
        jLabel3.setText("Proveedor:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fecha.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fecha.setEditable(false);
        fecha.addKeyListener(new KeyAdapter() {

                                 public void keyReleased(KeyEvent e) {
                                     Nombre_keyReleased(e);
                                 }

                             });
        jLabel4.setText("Fecha:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        monto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        monto.setEditable(false);
        monto.addKeyListener(new KeyAdapter() {

                                 public void keyReleased(KeyEvent e) {
                                     Nombre_keyReleased(e);
                                 }

                             });
        jLabel5.setText("Monto:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        documentos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        documentos.setLineWrap(true);
        documentos.setWrapStyleWord(true);
        documentos.setEditable(false);
        jLabel6.setText("Documentos:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreProveedor.grabFocus();
		fecha.grabFocus();
		monto.grabFocus();        
    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Runs one of two queries, both filtered by num_documento and grouped per quedan, with
     * group_concat joining each operation's siglas and supplier invoice into one documents string.
     */
    private void LoadTable()
    {
        try {
          String sql = "";
          // Any id other than "G" selects the inventory tables; in practice that is "I" because
          // callers reject the placeholder.
          if(((beansGenericoString)idModulo.getSelectedItem()).getId().equals("G"))
            sql = "select a.id_quedan, date_format(a.fecha_quedan,'%d/%m/%Y') as fecha, a.monto, obtenerEstadoQuedanGastos(a.id_quedan) as pagado, a.estado, "+
                  "      e.nombre_proveedor, group_concat(d.siglas,c.factura_proveedor) as documentos "+ 
                  "from far_quedans_gastos a, far_quedans_gastos_detalle b, far_operaciones_gastos_oficina c, far_tipo_operaciones d, far_proveedores e "+ 
                  "where a.id_quedan = b.id_quedan and b.id_operacion = c.id_operacion and c.id_tipo_operacion = d.id_tipo_operacion and a.id_proveedor = e.id_proveedor "+
                  "and a.num_documento = ? "+
                  "group by a.id_quedan, a.fecha_quedan, a.monto, a.estado, e.nombre_proveedor";
          else
            sql = "select a.id_quedan, date_format(a.fecha_quedan,'%d/%m/%Y') as fecha, a.monto, obtenerEstadoQuedan(a.id_quedan) as pagado, a.estado, "+
                  "      e.nombre_proveedor, group_concat(d.siglas,c.factura_proveedor) as documentos "+ 
                  "from far_quedans a, far_quedans_detalle b, far_operaciones c, far_tipo_operaciones d, far_proveedores e "+ 
                  "where a.id_quedan = b.id_quedan and b.id_operacion = c.id_operacion and c.id_tipo_operacion = d.id_tipo_operacion and a.id_proveedor = e.id_proveedor "+
                  "and a.num_documento = ? "+
                  "group by a.id_quedan, a.fecha_quedan, a.monto, a.estado, e.nombre_proveedor";
            
          PreparedStatement stmt = conn.prepareStatement(sql);
          // Non-numeric text such as "12a" makes parseInt throw NumberFormatException, which the
          // SQLException catch below does not handle, so it goes back to the calling handler.
          stmt.setInt(1,Integer.parseInt(noQuedan.getText()));
          ResultSet rs = stmt.executeQuery();  
          // Clearing first keeps data from an earlier search from showing alongside a failed one,
          // and empties fecha so Agregar refuses until a row is accepted.
          limpiarCampos();
          boolean bandFound = false;
          // If several quedans share the number, the fields end up holding the last accepted row;
          // a voided or paid row stops the loop, leaving whatever an earlier row had filled
          // (nothing if it was the first).
          while(rs.next())
          {
            bandFound = true;
            // Estado "N" is reported as voided and the row is not loaded.
            if(rs.getString("estado").equals("N"))
            {
              Ap.GetMessage("El quedan se encuentra anulado.", 1, "");    
              break;               
            }
            // The "pagado" column comes from the database function chosen for the module; "Si" is
            // reported as already paid.
            if(rs.getString("pagado").equals("Si"))
            {
              Ap.GetMessage("El quedan ya se encuentra pagado.", 1, "");    
              break;               
            }
            fecha.setText(rs.getString("fecha"));
            documentos.setText(rs.getString("documentos"));
            nombreProveedor.setText(rs.getString("nombre_proveedor"));
            monto.setText(Gt.FormatValue("#.##", rs.getDouble("monto")));    
            // Set together with fecha, so a non-empty fecha implies idQuedan belongs to a loaded
            // quedan.
            idQuedan = rs.getString("id_quedan");
            jButton2.grabFocus();            
          }     
          // bandFound becomes true even for rejected rows, so this message appears only when the
          // query returns no rows at all.
          if(!bandFound)
            Ap.GetMessage("El quedan no se encuentra.", 1, "");          
          rs.close();
          stmt.close();
        } catch (SQLException e) {         
          Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Empty fecha acts as the "nothing loaded" flag checked by Agregar; idQuedan is reset with it.
     */
    private void limpiarCampos() {
      fecha.setText("");
      documentos.setText("");
      nombreProveedor.setText("");
      monto.setText("");    
      noQuedan.grabFocus();
      idQuedan = "";
    }

    private void this_windowClosing(WindowEvent e) {
    }

    /**
     * Same two checks as the Enter path, run before any database access.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
      if(idModulo.getSelectedIndex() == 0)
      {
        Ap.GetMessage("Debe de seleccionar el modulo.", 1, "");    
        return;                 
      }     
      if(noQuedan.getText().length()==0)
      {
        Ap.GetMessage("Debe de digitar el no. de quedan.", 1, "");    
        return;                 
      }          
      LoadTable();
    }

    /**
     * Refuses when no quedan has been accepted, since LoadTable fills fecha only for rows that
     * pass the voided and paid checks.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
      if(fecha.getText().equals(""))
      {
        Ap.GetMessage("No ha Elegido ningun quedan.", 1, "");
        return;
      }
      try
      {
        buscarDocumentos(idQuedan);                
      }catch(Exception ex)
      {
        Ap.GetMessage(e.toString(), 1, "");     
      }     
    }

		/**
		 * Reacts only to the release of Enter; other keys do nothing.
		 */
		private void Nombre_keyReleased(KeyEvent e) {
			if(e.getKeyCode()==KeyEvent.VK_ENTER) {
              if(idModulo.getSelectedIndex() == 0)
              {
                Ap.GetMessage("Debe de seleccionar el modulo.", 1, "");    
                return;                 
              }     
              if(noQuedan.getText().length()==0)
              {
                Ap.GetMessage("Debe de digitar el no. de quedan.", 1, "");    
                return;                 
              }     
              LoadTable();				
			}
		}

		private void Nombre1_keyReleased(KeyEvent e) {
		}
    /**
     * Reads the module again here, so the tables queried follow the current combo selection, which
     * may differ from the one used in the search that produced idQuedan.
     */
    private void buscarDocumentos(String idQuedan)
    {
        try
        {
          if(idModulo.getSelectedIndex() == 0)
          {
            Ap.GetMessage("Debe de seleccionar el modulo.", 1, "");    
            return;                 
          } 
          if(noQuedan.getText().length()==0)
          {
            Ap.GetMessage("Debe de digitar el no. de quedan.", 1, "");    
            return;                 
          }             
          Statement stmt = conn.createStatement();
          String sql1 = "";
          // The inner query returns one row per active operation of the quedan. Payment form 2
          // takes the account linked to the supplier's accounting group; other forms look up the
          // account by branch and payment form. The balance goes to DEBE when the operation type's
          // suma is 'Si' and to HABER when it is 'No'. The outer query keeps accounts of this
          // company, drops zero totals and orders debit rows before credit rows within each
          // operation. Its aco_cuentas join supplies nombre_cuenta and id_codigo_cuenta read
          // below.
          if(((beansGenericoString)idModulo.getSelectedItem()).getId().equals("G"))
            sql1 = "SELECT * FROM ("+
                   "SELECT a.fecha_operacion, b.nombre_proveedor, null as id_operacion_cuota, "+
                   "       CONCAT(c.siglas,a.FACTURA_PROVEEDOR) as num_documento, a.id_sucursal, 0 AS ORDEN, a.ID_OPERACION, "+
                   "       case a.id_forma_pago when 2 then cta.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta,  "+
                   "       CONCAT('ABONO A CUENTA/',c.siglas,a.FACTURA_PROVEEDOR,'/',b.NOMBRE_PROVEEDOR) AS COMENTARIO,  "+
                   "       if(c.suma='Si', obtenerSaldoGastos(a.ID_OPERACION), 0.00) as DEBE,  "+
                   "       if(c.suma='No', obtenerSaldoGastos(a.ID_OPERACION), 0.00) AS HABER,"+
                   "      b.id_proveedor, b.CREDITO_FISCAL, b.nit, b.giro, b.gran_contribuyente "+
                   "FROM far_operaciones_gastos_oficina a, far_proveedores b, far_tipo_operaciones c, far_quedans_gastos_detalle d, far_sucursales suc, "+
                   "     far_proveedores_grupo_contable provemp, aco_cuentas cta "+
                   "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR and "+
                   "  a.id_tipo_operacion = c.id_tipo_operacion and "+
                   "  a.id_operacion = d.id_operacion and "+
                   "  a.id_sucursal = suc.id_sucursal and "+
                   "  b.id_proveedores_grupo_contable = provemp.id_proveedores_grupo_contable and "+
                   "  provemp.id_codigo_cuenta = cta.id_codigo_cuenta AND "+
                   "  a.id_quedan = "+idQuedan+" "+
                   "AND   a.ESTADO = 'A' "+                   
                   "GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR "+
                   ") AS a, aco_cuentas b "+
                   "WHERE a.ID_CUENTA = b.ID_CUENTA "+
                   "AND a.DEBE + a.HABER > 0 "+
                   "AND b.ID_EMPRESA = "+IdEmpresa+" "+
                   "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";
          else
            sql1 = "SELECT * FROM ("+
                   "SELECT a.fecha_operacion, b.nombre_proveedor, null as id_operacion_cuota, "+
                   "       CONCAT(c.siglas,a.FACTURA_PROVEEDOR) as num_documento, a.id_sucursal, 0 AS ORDEN, a.ID_OPERACION, "+
                   "       case a.id_forma_pago when 2 then cta.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta,  "+
                   "       CONCAT('ABONO A CUENTA/',c.siglas,a.FACTURA_PROVEEDOR,'/',b.NOMBRE_PROVEEDOR) AS COMENTARIO,  "+
                   "       if(c.suma='Si', obtenerSaldoDocumento(a.ID_OPERACION), 0.00) as DEBE,  "+
                   "       if(c.suma='No', obtenerSaldoDocumento(a.ID_OPERACION), 0.00) AS HABER,"+
                   "      b.id_proveedor, b.CREDITO_FISCAL, b.nit, b.giro, b.gran_contribuyente "+
                   "FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_quedans_detalle d, far_sucursales suc, "+
                   "     far_proveedores_grupo_contable provemp, aco_cuentas cta "+
                   "WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR and "+
                   "  a.id_tipo_operacion = c.id_tipo_operacion and "+
                   "  a.id_operacion = d.id_operacion and "+
                   "  a.id_sucursal = suc.id_sucursal and "+
                   "  b.id_proveedores_grupo_contable = provemp.id_proveedores_grupo_contable and "+
                   "  provemp.id_codigo_cuenta = cta.id_codigo_cuenta AND "+
                   "  a.id_quedan = "+idQuedan+" "+
                   "AND   a.ESTADO = 'A' "+                   
                   "GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR "+
                   ") AS a, aco_cuentas b "+
                   "WHERE a.ID_CUENTA = b.ID_CUENTA "+
                   "AND a.DEBE + a.HABER > 0 "+
                   "AND b.ID_EMPRESA = "+IdEmpresa+" "+
                   "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";                   
          // Prints the full statement to standard output on every import.
          System.out.println(sql1);
          ResultSet rs = stmt.executeQuery(sql1);
          // Used after the loop to resolve the supplier for the cheque.
          IvaImportarTools tools = new IvaImportarTools(conn);
          String idProveedor = "";
          String nombreProveedor = "";
          String registroProveedor = "";
          String nitProveedor = "";
          String giroProveedor = "";
          String granContribuyente = "";          
          // Each row yields one account line for a parent and one payable document, both with the
          // same amount.
          while(rs.next())
          {
            // Account lines go to the cheque when it exists; only otherwise do they go to the
            // debit note.
            if(parentCheque != null)
            {
              ChequeVoucherBean bean = new ChequeVoucherBean();
              bean.setIdCuenta(rs.getString("id_cuenta"));
              // Commas are stripped and single quotes doubled, e.g. "ABONO A CUENTA/FC12/O'Neil,
              // SA" becomes "ABONO A CUENTA/FC12/O''Neil SA".
              bean.setConcepto(rs.getString("comentario").replaceAll(",","").replaceAll("'","''"));
              // Only one of debe and haber is non-zero per row, so a row with HABER 250.00 becomes
              // tipo "H" with monto 250.00.
              if(rs.getDouble("debe")>0)
                bean.setTipo("D");
              else
                bean.setTipo("H");
              bean.setMonto((rs.getDouble("debe")+rs.getDouble("haber")));
              bean.setNombreCuenta(rs.getString("nombre_cuenta"));
              bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
              // The operation id lands in the operation slot for inventory and in the
              // office-expense slot for "G"; the other slot stays null.
              bean.setIdOperacion(((beansGenericoString)idModulo.getSelectedItem()).getId().equals("I")?rs.getString("id_operacion"):null);    
              bean.setIdGastoOficina(((beansGenericoString)idModulo.getSelectedItem()).getId().equals("G")?rs.getString("id_operacion"):null);    
              parentCheque.columnsCuentas.add(bean);
            }
            else
            {
              // Reached whenever parentCheque is null; if parentNotaCargo is also null the add
              // below throws and the catch shows the message.
              NotaCargoCuentasBean beanNotaCargo = new NotaCargoCuentasBean();
              beanNotaCargo.setIdCuenta(rs.getString("id_cuenta"));
              beanNotaCargo.setConcepto(rs.getString("comentario").replaceAll(",","").replaceAll("'","''"));
              if(rs.getDouble("debe")>0)
                beanNotaCargo.setTipo("D");
              else
                beanNotaCargo.setTipo("H");
              beanNotaCargo.setMonto((rs.getDouble("debe")+rs.getDouble("haber")));
              beanNotaCargo.setNombreCuenta(rs.getString("nombre_cuenta"));
              beanNotaCargo.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
              beanNotaCargo.setIdOperacion(((beansGenericoString)idModulo.getSelectedItem()).getId().equals("I")?rs.getString("id_operacion"):null);
              beanNotaCargo.setIdGastoOficina(((beansGenericoString)idModulo.getSelectedItem()).getId().equals("G")?rs.getString("id_operacion"):null);
              parentNotaCargo.columnsNotaCargo.add(beanNotaCargo);
            }              
            // Built for every row and added to each parent that is non-null.
            beanAcoChequesDocumentos beanDocumentos = new beanAcoChequesDocumentos();
            beanDocumentos.setFechaDocumento(rs.getString("fecha_operacion"));
            beanDocumentos.setNoDocumento(rs.getString("num_documento"));
            beanDocumentos.setNombreProveedor(rs.getString("nombre_proveedor"));
            beanDocumentos.setMonto((rs.getDouble("debe")+rs.getDouble("haber")));
            beanDocumentos.setIdSucursal(rs.getLong("id_sucursal"));
            beanDocumentos.setIdOperacion(((beansGenericoString)idModulo.getSelectedItem()).getId().equals("I")?rs.getString("id_operacion"):null);
            beanDocumentos.setIdGastoOficina(((beansGenericoString)idModulo.getSelectedItem()).getId().equals("G")?rs.getString("id_operacion"):null);
            beanDocumentos.setIdOperacionCuota(rs.getString("id_operacion_cuota"));  
            
            // With both parents set, the same bean object is added to both lists.
            if(parentCheque != null)
              parentCheque.columnsDocumentosPorPagar.add(beanDocumentos);                          
            if(parentNotaCargo != null)
              parentNotaCargo.columnsDocumentosPorPagar.add(beanDocumentos);                
            // Overwritten on every row, so after the loop these hold the last row's supplier; with
            // no rows they stay "".
            idProveedor = rs.getString("id_proveedor");
            nombreProveedor = rs.getString("nombre_proveedor");
            nitProveedor = rs.getString("nit");
            registroProveedor = rs.getString("credito_fiscal");    
            giroProveedor = rs.getString("giro");
            granContribuyente = rs.getString("gran_contribuyente");
          }
          rs.close();
          stmt.close();          
          // Only the cheque parent gets the resolved supplier: validarProveedor returns the id
          // passed to setNombreCheque along with the name. The table is refreshed, entries
          // generated, then refreshed again.
          if(parentCheque != null)
          {
            idProveedor = tools.validarProveedor("","",registroProveedor,nitProveedor,nombreProveedor,giroProveedor,granContribuyente);
            parentCheque.setNombreCheque(idProveedor,nombreProveedor);                
            parentCheque.fireTableUpdateDocumentosPorPagar();                       
            parentCheque.generarAsientoContable();
            parentCheque.fireTableUpdateDocumentosPorPagar();                        
          }                  
          // The debit note gets the same refresh, generate, refresh sequence but no supplier name.
          if(parentNotaCargo != null)
          {
            parentNotaCargo.fireTableUpdateDocumentosPorPagar();         
            parentNotaCargo.generarAsientosContables();
            parentNotaCargo.fireTableUpdateDocumentosPorPagar();
          }         
          // Clearing the number and fields after the import means Agregar refuses a second time
          // until the quedan is searched again.
          noQuedan.setText("");
          limpiarCampos();
        }catch(Exception e)
        {
            // Any failure, including one midway through the rows, is shown as a message; lines
            // already added to the parent stay there.
            Ap.GetMessage(e.toString(), 1, "");     
        }
    }

    private void nombreSucursal_actionPerformed(ActionEvent e) {
    }
}
