/*
 * Lists pending financial movements so the user can tick them and attach them to the cheque being
 * built in the parent ChequeVoucher window. The movements are loan disbursement requests with no
 * cheque issued and savings withdrawals with payment form 3 and no cheque. LoadTable fills the
 * shared columns list from a UNION query filtered by the search text, and the anonymous table
 * model reads that list. Ticking a row updates its bean and recomputes the large total field.
 * Agregar copies each ticked row not yet attached into the parent's documents list and loads its
 * accounting lines through a stored procedure into the parent's account list, then asks the parent
 * to rebuild its entry and closes.
 */
package Listas;

import Bancos.ChequeVoucher;
import Bancos.ChequeVoucherBean;

import Beans.beanAcoChequesDocumentos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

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
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The window lives until Agregar succeeds (dispose) or the user closes it. Every grid row is a
 * beanGrid kept in columns, and the parent window's lists are changed directly.
 */
public class ListaSolicitudFondosFinanciero extends JFrame{
    
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    ApplicationMessages                Ap = new ApplicationMessages();
    GeneralTools                       Gt = new GeneralTools();
    private JFrame                     Ventana = new JFrame();
    
    /**
     * Rows of the grid in display order. dataModel reads row i as columns.get(i), so LoadTable
     * refills this same list instead of replacing it.
     */
    ArrayList<beanGrid> columns =  new ArrayList<beanGrid>(); 
          
    /**
     * Six columns over columns, and only column 0 (the selection flag) can be edited. Column
     * classes come from row 0, so column 0 shows as Boolean check boxes and column 5 holds Double
     * amounts.
     */
    TableModel dataModel = new AbstractTableModel() {
      private String[] colNames = {"", "Fecha", "Operacion", "No.Documento", "Acreedor", "Monto"};
      public int getColumnCount() { return colNames.length; }
      public int getRowCount() { return columns.size();}
      public Object getValueAt(int row, int col) {
          beanGrid bean = columns.get(row);
          
          if(col == 0)
           return bean.getSeleccion();

          if(col == 1)
           return bean.getFecha();

          if(col == 2)
           return bean.getTipoOperacion();

          if(col == 3)
           return bean.getNoDocumento();

          if(col == 4)
           return bean.getNombreProveedor();

          if(col == 5)
           return bean.getMonto();

          // Any column index outside 0 to 5 shows an empty string.
          return "";
      }
      
      public String getColumnName(int column) {
          return colNames[column];
      }
      
      // Uses the class of the value in row 0. If that value is null, for example an unset field,
      // it falls back to String.
      public Class getColumnClass(int c) {
          if(getValueAt(0, c)==null)
              return String.class;
          return getValueAt(0, c).getClass();
      }
      
      public boolean isCellEditable(int row, int col) {
          if (col == 0) 
              return true;
          else
              return false;
      }
      
      // The check box editor in column 0 calls this. Its value goes through toString and
      // Boolean.parseBoolean, so only "true" (any case) ticks the row. After the bean is stored,
      // the table is notified and the total is recomputed over every ticked row.
      public void setValueAt(Object aValue, int row, int column) {
    
       if(column == 5 && !Gt.isCurrencyByJava(aValue.toString())){
          Ap.GetMessage("El valor no es valido.", 1, "");
          return;
       }
    
       else if(column == 5 && Double.parseDouble(aValue.toString().replaceAll(",","")) > Double.parseDouble(jTable1.getValueAt(row, column).toString().replaceAll(",",""))){
          Ap.GetMessage("El valor digitado es mayor que el saldo.", 1, "");
          return;
       }
        
       beanGrid bean = columns.get(row);
       
       if(column == 0)
          bean.setSeleccion(Boolean.parseBoolean(aValue.toString()));
       
       if(column == 5)
          bean.setMonto(Double.parseDouble(aValue.toString()));
          
       fireTableCellUpdated(row, column);
       sumatoria();
      }
    };
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField nombreAsociado = new JTextField();
    private JButton jButton1 = new JButton();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    private String IdEmpresa = "";
    
     private Icon delete = new ImageIcon(this.getClass().getResource("/Bancos/Imagenes/row_add.png"));
    
    private ChequeVoucher parent = null;
    private JTextField totalMaximizado = new JTextField();

    /**
     * Order matters here: jbInit must build the search field and jTable1 before LoadTable reads
     * the field and fills the table. Any exception is printed, and the frame is still constructed.
     */
    public ListaSolicitudFondosFinanciero(Connection conn, ChequeVoucher parent) {
        


        try {
           this.conn = conn; 
           // The company id is copied from FrameMain once, at construction.
           this.IdEmpresa = FrameMain.IdEmpresa;
           this.parent = parent;
           jbInit();
           // The search field is still empty at this point, so neither SELECT is filtered and
           // every pending movement is listed.
           LoadTable("");
           
           Gt.centerFrame(this);
           this.setIconImage(GeneralTools.iconoAcowin);
           // Gives the total box the same color as the table's selection highlight.
           totalMaximizado.setBackground(new Color(jTable1.getSelectionBackground().getRed(), jTable1.getSelectionBackground().getGreen(), jTable1.getSelectionBackground().getBlue()));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * Places everything with absolute bounds (null layout on the content pane, XYLayout inside the
   * panels). The search bar sits on top, the table in the middle, and the Agregar button, a
   * bordered panel and the total field along the bottom.
   */
  private void jbInit() throws Exception {
      
       getContentPane().setLayout(null);
       this.setSize(new Dimension(827, 603));
       this.setTitle("Lista de Documentos Financieros - "+FrameMain.nombreEmpresa.getText());

    jScrollPane1.setBounds(new Rectangle(10, 50, 800, 455));
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

          public void mouseClicked(MouseEvent e) {
              jTable1_mouseClicked(e);
          }
      });
    
      ListSelectionModel rowSM = jTable1.getSelectionModel();
      jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      
      rowSM.addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
          // Acts only once the selection has stopped changing, so a drag across rows is handled
          // once.
          if (!e.getValueIsAdjusting()) {
            ListSelectionModel lsm =
              (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) {
              System.out.println("No rows are selected.");
            } else {
              TableModel tm = jTable1.getModel();
            
              int selectedRow = lsm.getMinSelectionIndex();
            }
          }
        }
      });
      
      totalMaximizado.setEditable(false);
      totalMaximizado.setText("0.00");
      totalMaximizado.setHorizontalAlignment(SwingConstants.RIGHT);
      totalMaximizado.setFont(new Font("Tahoma", Font.BOLD, 40));
      totalMaximizado.setBounds(new Rectangle(525, 510, 285, 60));
      jButton2.setText("Agregar");
      jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jButton2.setMargin(new Insets(2, 2, 2, 2));
      jButton2.setIcon(delete);
      jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
      jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
      jButton2.setBounds(new Rectangle(10, 510, 60, 60));
      jButton2.addActionListener(new java.awt.event.ActionListener() {

          public void actionPerformed(ActionEvent e) {
              jButton2_actionPerformed(e);
          }
      });
      
      jPanel2.setBounds(new Rectangle(75, 510, 445, 60));
      jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
      jPanel2.setLayout(xYLayout2);
      jButton1.setText("Buscar");
      jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jButton1.addActionListener(new java.awt.event.ActionListener() {

          public void actionPerformed(ActionEvent e) {
              jButton1_actionPerformed(e);
          }
      });
      jLabel1.setText("Acreedor/No.Documento:");
      jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
      nombreAsociado.setFont(new Font("Tahoma", Font.PLAIN, 13));
      // Pressing Enter in the search field reruns the query, the same as Buscar.
      nombreAsociado.addKeyListener(new java.awt.event.KeyAdapter() {

          public void keyReleased(KeyEvent e) {
              Nombre_keyReleased(e);
          }
      });

      jPanel1.setBounds(new Rectangle(10, 5, 800, 40));
       jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
       jPanel1.setLayout(xYLayout1);
    this.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            this_windowClosing(e);
        }
      });
      jScrollPane1.getViewport().add(jTable1, null);

      jPanel1.add(jButton1,  new XYConstraints(708, 8, 75, 20));
       jPanel1.add(nombreAsociado, new XYConstraints(163, 8, 535, 20));
       jPanel1.add(jLabel1, new XYConstraints(8, 13, 160, 15));
      getContentPane().add(totalMaximizado, null);
      getContentPane().add(jPanel2, null);
      getContentPane().add(jPanel1, null);
      getContentPane().add(jScrollPane1, null);
      getContentPane().add(jButton2, null);

       // Puts the cursor in the search field so the user can type a filter at once.
       nombreAsociado.grabFocus();
  }

    private void jTable1_mouseClicked(MouseEvent e) {
       
     }
    
    /**
     * Rebuilds the grid from two SELECTs joined by UNION ALL and ordered together by date, then
     * name. Result column names come from the first SELECT, so the NO_DESEMBOLSO column also
     * carries a withdrawal's NO_COMPROBANTE. The filter is the text of nombreAsociado. An
     * SQLException is only printed.
     */
    private void LoadTable(String codigo) {

  try {
      //Solicitudes de desembolsos
      
      String sql =  "SELECT 'DES' AS CODIGO_OP, a.`ID_SOL_FONDO` as ID_MOVIMIENTO, 'Desembolsos' as TIPO_OPERACION, CONCAT(a.num_prestamo, ' #',a.`NO_DESEMBOLSO`) as NO_DESEMBOLSO, a.FECHA, "+
      "       CONCAT(d.`nombres`, ' ', d.`apellidos`) AS NOMBRE, "+
      "       DATE_FORMAT(a.`FECHA`,'%d/%m/%Y') AS FECHA_DOCUMENTO, "+
      "       a.`MONTO_ENTREGADO` AS MONTO, d.id_asociado \n"+
      "FROM `fin_sol_fondos` a, fin_solicitudes b, fin_prestamos c, fin_asociados d\n"+
      "WHERE a.`ID_SOLICITUD` = b.`ID_SOLICITUD`\n"+
      "AND   b.`ID_SOLICITUD` = c.`ID_SOLICITUD`\n"+
      "AND   b.`ID_ASOCIADO` = d.`ID_ASOCIADO`\n"+
      "AND   a.`CHEQUE_EMITIDO` = 'No' "
      + (nombreAsociado.getText().length() > 0 ? "and (ucase(d.apellidos) like ? or "+
      "                                            ucase(d.NOMBRES) like ? or "+
      "                                            a.no_desembolso like ?) " : "")+
      "union all "+
      
      //Retiros de ahorros
      
      "SELECT 'RETAHO' AS CODIGO_OP, a.ID_RETIRO_CUENTA AS ID_MOVIMIENTO, 'Retiro de Cuentas' as TIPO_OPERACION, a.`NO_COMPROBANTE`, a.FECHA_RETIRO AS FECHA, "+
      "       CONCAT(d.`nombres`, ' ', d.`apellidos`) AS NOMBRE, "+
      "       DATE_FORMAT(a.`FECHA_RETIRO`,'%d/%m/%Y') AS FECHA_DOCUMENTO, "+
      "       a.`TOTAL` AS MONTO, d.id_asociado \n"+
      "FROM `fin_retiros` a, fin_cuentas_ahorro b, fin_asociados d\n"+
      "WHERE a.id_cuenta_ahorro = b.id_cuenta_ahorro \n"+
      "AND   b.`ID_ASOCIADO` = d.`ID_ASOCIADO` "
      + "and   a.id_forma_pago = 3 \n"+
      "AND   a.`CHEQUE_EMITIDO` = false "
      + (nombreAsociado.getText().length() > 0 ? "and (ucase(d.apellidos) like ? or "+
      "                                            ucase(d.NOMBRES) like ? or "+
      "                                            b.no_cuenta like ?) " : "")+
      "order by FECHA, NOMBRE"; 

      // The name filter is appended to both SELECTs or to neither. The statement therefore has
      // either zero or six placeholders, and the binding below must use the same length test.
      PreparedStatement stmt = conn.prepareStatement(sql);
      
      // Each of the two queries takes: apellidos, nombres, document/account number
      if (nombreAsociado.getText().length() > 0) {
          // For the text "lopez", names are matched against "%LOPEZ%" because the query
          // upper-cases them with ucase. The document or account number gets "%lopez%" unchanged.
          String filtroMayusculas = "%" + nombreAsociado.getText().toUpperCase() + "%";
          String filtro = "%" + nombreAsociado.getText() + "%";
          // With i = 0 the loop binds placeholders 1 to 3 of the disbursement SELECT, and with i =
          // 1 it binds 4 to 6 of the withdrawal SELECT.
          for (int i = 0; i < 2; i++) {
              stmt.setString(i * 3 + 1, filtroMayusculas);
              stmt.setString(i * 3 + 2, filtroMayusculas);
              stmt.setString(i * 3 + 3, filtro);
          }
      }
      
      ResultSet rs = stmt.executeQuery();
    
      // The list is cleared only after executeQuery succeeds, so a failing query leaves the
      // previous rows in the grid.
      columns.clear();
      
      while (rs.next()) {

          beanGrid bean = new beanGrid();
          bean.setSeleccion(false);
          bean.setFecha                (rs.getString("FECHA_DOCUMENTO"));
          bean.setNoDocumento          (rs.getString("NO_DESEMBOLSO"));
          bean.setNombreProveedor      (rs.getString("NOMBRE"));
          bean.setMonto                (rs.getDouble("MONTO"));
          bean.setTipoOperacion        (rs.getString("TIPO_OPERACION"));
          bean.setIdAsociado           (rs.getString("id_asociado"));
          // codigo_op decides which id gets ID_MOVIMIENTO. A 'DES' row fills idSolicitudDesembolso
          // and leaves idRetiro null, and a 'RETAHO' row does the reverse. documentoAgregado and
          // loadCierreCaja depend on exactly one of the two being set.
          bean.setIdSolicitudDesembolso(rs.getString("codigo_op").equals("DES") ?  rs.getString("ID_MOVIMIENTO") : null);
          bean.setIdRetiro             (rs.getString("codigo_op").equals("RETAHO") ?  rs.getString("ID_MOVIMIENTO") : null);
          bean.setCodigoMovimiento     (rs.getString("codigo_op"));
          columns.add(bean);
      }

      rs.close();
      stmt.close();

      jTable1.setModel(dataModel);
      // Looks up column 5 by its header name, "Monto", to give it the currency renderer.
      jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
      jTable1.clearSelection();
      Gt.ajustarColumnasTablas(jTable1);
  }
  catch (SQLException e) {
      System.out.println(e);
  }
}
 
    
    /**
     * When the user closes the window, Ventana is re-enabled and the grid list is emptied.
     */
    private void this_windowClosing(WindowEvent e) {

        Ventana.setEnabled(true);
        columns.clear();
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        
        LoadTable("");
    }

    /**
     * Attaches every ticked row to the parent cheque, skipping rows already attached. It then
     * refreshes the parent's document table, rebuilds the parent's accounting entry and closes
     * this window.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        
        try{
        
        // Commits an edit still in progress, such as a check box being clicked, into its bean
        // before the loop reads seleccion. When no cell is being edited, getCellEditor returns
        // null, and the resulting exception is ignored.
        try{ jTable1.getCellEditor().stopCellEditing();}catch(Exception e1){}
        
        for(beanGrid bean : columns) {
        
          if(bean.getSeleccion()) {
          
            // A duplicate only shows a message, and the loop goes on with the next ticked row.
            if(documentoAgregado(bean)) {
               Ap.GetMessage("El ya esta agregado al cheque.",1, "");
            }
            else {

             beanAcoChequesDocumentos beanDocumentos = new beanAcoChequesDocumentos();
             
             parent.setNombreCheque("0", bean.getNombreProveedor());
             beanDocumentos.setFechaDocumento(bean.getFecha());
             beanDocumentos.setNoDocumento   (bean.getNoDocumento());
             beanDocumentos.setNombreProveedor(bean.getNombreProveedor());

             beanDocumentos.setMonto   (bean.getMonto());
             // Only the fund-request id or the withdrawal id is carried over, matching the id that
             // LoadTable filled. The other one stays null.
             beanDocumentos.setIdOperacion(null);
             beanDocumentos.setIdOperacionCuota(null);
             beanDocumentos.setIdSolicitudFondos(bean.getIdSolicitudDesembolso());
             beanDocumentos.setIdRetiro(bean.getIdRetiro());
             
             // Adds this movement's accounting lines to the parent's account list. The document
             // joins the cheque only once they are read.
             loadCierreCaja(bean);
             
             parent.columnsDocumentosPorPagar.add(beanDocumentos);
            }
          }
        }
        
        // Runs after the loop. If any step above throws, the message is shown instead, the window
        // stays open, and documents already added to the parent in this pass remain there.
        parent.fireTableUpdateDocumentosPorPagar();
           
            if(parent.tablaDocumentosPorPagar.getModel().getRowCount() > 0) {
            }
            
         
         
         parent.generarAsientoContable();
         dispose();
        }
        catch(Exception ex) {
          Ap.GetMessage(ex.toString(), 1,"");
        }   
    }
    
    private void Nombre_keyReleased(KeyEvent e) {
        
        if ( e.getKeyCode() == KeyEvent.VK_ENTER){
           LoadTable("");
        }
    }
    
    private boolean existeDocumento(String idOperacion) {
    
      for(int i = 0; i < parent.columnsDocumentosPorPagar.size(); i++) {
            if(parent.columnsDocumentosPorPagar.get(i).getIdOperacion().equals(idOperacion))
              return true;
       }  
      
      return false;
    }   

    /**
     * True when a parent document already has the same non-null disbursement id or withdrawal id
     * as the row. A null id on the row never matches, so a row is checked only against its own
     * kind of movement.
     */
    private boolean documentoAgregado(beanGrid bean) {
      for(int i = 0; i < parent.columnsDocumentosPorPagar.size(); i++) {
            beanAcoChequesDocumentos doc = parent.columnsDocumentosPorPagar.get(i);
            if(bean.getIdSolicitudDesembolso() != null && bean.getIdSolicitudDesembolso().equals(doc.getIdSolicitudFondos()))
              return true;
            if(bean.getIdRetiro() != null && bean.getIdRetiro().equals(doc.getIdRetiro()))
              return true;
       }
      return false;
    }

  /**
   * Calls one stored procedure per movement kind, passing the movement id. Each returned row
   * becomes one ChequeVoucherBean that is appended to parent.columnsCuentas. The parent's entry is
   * regenerated after every line, and SQL errors go back to jButton2_actionPerformed.
   */
  private void loadCierreCaja(beanGrid beanMov) throws SQLException {
      
      try {
          Statement stmt = conn.createStatement();
          String sql1 = "";
          
          // codigoMovimiento, 'DES' or 'RETAHO', chooses the procedure. The id is written straight
          // into the call text.
          if(beanMov.getCodigoMovimiento().equals("DES"))
            sql1 = "{call QUERYS_SOLICITUD_DESEMBOLSOS("+beanMov.getIdSolicitudDesembolso()+")}"; 
          
          if(beanMov.getCodigoMovimiento().equals("RETAHO"))
            sql1 = "{call QUERYS_RETIRO_AHORROS_PARA_CHEQUE("+beanMov.getIdRetiro()+")}";
          
          System.out.println(sql1);
          ResultSet rs = stmt.executeQuery(sql1);
        
          while (rs.next()) {
              
              ChequeVoucherBean bean = new ChequeVoucherBean();
              bean.setIdCuenta                (rs.getString("id_cuenta"));
              // Commas are removed and single quotes doubled, the SQL form for a quote inside a
              // literal. For example, "Pago, O'Ruiz" becomes "Pago O''Ruiz".
              bean.setConcepto                (rs.getString("concepto").replaceAll(",","").replaceAll("'","''"));
              
              // Each line has its amount in debe or in haber. debe 100 and haber 0 gives type D
              // and amount 100. debe 0 and haber 250 gives type H and amount 250, because the sum
              // keeps whichever side is filled.
              if(rs.getDouble("debe") > 0)
                 bean.setTipo                 ("D");
              else
                 bean.setTipo                 ("H");
              
                 bean.setMonto                (rs.getDouble("debe") + rs.getDouble("haber"));
                 // Both ids are copied, so the line is linked to its movement, and one of the two
                 // is null.
                 bean.setIdSolicitudFondos    (beanMov.getIdSolicitudDesembolso());
                 bean.setIdRetiroAhorro       (beanMov.getIdRetiro());
                 bean.setIdCodigoCuenta       (rs.getInt("id_codigo_cuenta"));
                 bean.setNombreCuenta         (rs.getString("nombre_cuenta"));                 
                 
                parent.columnsCuentas.add(bean);
                parent.generarAsientoContable();
          }
          rs.close();
          stmt.close();
      }
      catch (SQLException e) {
        throw e;
      }
  }
  
  /**
   * Adds column 5 over the ticked rows only. If rows of 1500.0 and 250.5 are ticked, the sum is
   * 1750.5, which is then formatted with "#.##". Commas are removed before parsing in case the
   * value text holds group separators.
   */
  private void sumatoria() {
    
   double suma = 0.00; 
    
   for(int i = 0; i < jTable1.getModel().getRowCount(); i++) {
       if(Boolean.parseBoolean(jTable1.getValueAt(i, 0).toString()))
           suma += Double.parseDouble(jTable1.getValueAt(i, 5).toString().replaceAll(",", ""));
   }
   
   totalMaximizado.setText(Gt.FormatValue("#.##", suma));
  }

    private void nombreSucursal_actionPerformed(ActionEvent e) {
    
  }
  
  
      /**
       * One grid row. seleccion starts false, and codigoMovimiento tells which of
       * idSolicitudDesembolso and idRetiro is filled.
       */
      class beanGrid {
       private Boolean seleccion;     
       private String fecha;
       private String noDocumento;
       private String tipoOperacion;
       private String nombreProveedor;
       private Double monto;
       private String idSolicitudDesembolso;
       private String idAsociado;
       private String codigoMovimiento;
       private String idRetiro;

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getNoDocumento() {
        return noDocumento;
    }

    public void setNoDocumento(String noDocumento) {
        this.noDocumento = noDocumento;
    }

    public String getTipoOperacion() {
        return tipoOperacion;
    }

    public void setTipoOperacion(String tipoOperacion) {
        this.tipoOperacion = tipoOperacion;
    }

    public String getNombreProveedor() {
        return nombreProveedor;
    }

    public void setNombreProveedor(String nombreProveedor) {
        this.nombreProveedor = nombreProveedor;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public String getIdSolicitudDesembolso() {
        return idSolicitudDesembolso;
    }

    public void setIdSolicitudDesembolso(String idSolicitudDesembolso) {
        this.idSolicitudDesembolso = idSolicitudDesembolso;
    }

    public String getIdAsociado() {
        return idAsociado;
    }

    public void setIdAsociado(String idAsociado) {
        this.idAsociado = idAsociado;
    }

    public Boolean getSeleccion() {
        return seleccion;
    }

    public void setSeleccion(Boolean seleccion) {
        this.seleccion = seleccion;
    }

    public String getCodigoMovimiento() {
        return codigoMovimiento;
    }

    public void setCodigoMovimiento(String codigoMovimiento) {
        this.codigoMovimiento = codigoMovimiento;
    }

    public String getIdRetiro() {
        return idRetiro;
    }

    public void setIdRetiro(String idRetiro) {
        this.idRetiro = idRetiro;
    }

       

  }
}
