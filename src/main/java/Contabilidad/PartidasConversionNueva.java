/*
 * Shows one accounting entry, found by company, entry number, accounting month and entry type, as
 * a read-only header above a table of its detail lines, and lets the user tick lines for
 * conversion. The constructor builds the widgets, fills the header, loads the lines into a flat
 * vector behind the table model, and then totals them. Ticking a box writes that line's conversion
 * flag to aco_partidas_detalle at once. It then reruns the totaling, which sums debe and haber
 * over unticked lines only and shows their difference with a green or red indicator. Every query
 * and the update use the same four keys, held in fields and in the Periodo text box.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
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
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasConversionNueva extends JDialog
{
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  /**
   * Connection supplied by the caller; every query and the flag update run on it.
   */
  private Connection conn = null;
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Account id (column 1) of the row most recently selected, set by the selection listener.
   */
  private String ServicioSeleccionado = "";
  private GeneralTools Gt = new GeneralTools();
  private String IdUsuario = "";
  /**
   * Flat backing store for the table, six cells per row in this order: conversion flag (Boolean),
   * account id, account name, formatted debe, formatted haber and line number. Cell (r, c) is at
   * index r*6+c.
   */
  Vector columns=new Vector();
  
  int Linea = 1;
  /**
   * Column headers; only indices 0 to 5 are read. LoadTableAdd appends six more names each time it
   * runs, so the first six set the headers until LoadTableDetalle empties the vector.
   */
  Vector Nombrecolumns=new Vector();
  
  TableModel dataModel = new AbstractTableModel() {
    public int getColumnCount() { return 6; }
    public int getRowCount() { return columns.size()/6;}
    // ((row+1)-1)*6 reduces to row*6, which matches the layout of columns.
    public Object getValueAt(int row, int col) { return columns.elementAt((((row+1)-1)*6)+col); }
    public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
    // The column class comes from row 0, so column 0 reports Boolean and JTable draws it as a
    // checkbox.
    public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
    // Only the conversion checkbox can be edited, so setValueAt is reached only for column 0.
    public boolean isCellEditable(int row, int col) { 
      if(col == 0) return true; else return false; }
    
    public void setValueAt(Object aValue, int row, int column) { 
      // The database row is updated before the vector, keyed by the line number in the row's sixth
      // cell; aValue is the editor's Boolean, so its text is true or false. If the update fails an
      // error is shown, but the cell below still changes.
      cambiarEstado(columns.elementAt(row*6+5).toString(), aValue.toString());
      columns.setElementAt(aValue, row*6+column);
      fireTableCellUpdated(row, column);
      // Recomputes the balance so the indicator matches the new set of unticked lines.
      LoadTableAdd();
    }
  };
  private JTable jTable1 = new JTable();
  private JLabel jLabel2 = new JLabel();
  private JTextField CodigoPartida = new JTextField();
  private JTextField Concepto = new JTextField();
  /**
   * Account name (column 2) of the row most recently selected.
   */
  private String TipoDescuento = "";
  /**
   * Relative resource paths resolve against this class's package, Contabilidad; if an image is
   * missing, getResource returns null and the ImageIcon constructor fails while the dialog is
   * being built.
   */
  Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
  Icon banco = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
  Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
  Icon alerta = new ImageIcon(getClass().getResource("Imagenes/warning_48.png"));
  Icon ok = new ImageIcon(getClass().getResource("Imagenes/check_48.png"));
  
  Icon borrar = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
  Icon editar = new ImageIcon(getClass().getResource("Imagenes/row_edit.png"));
  Icon insertar = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
  Icon venta = new ImageIcon(getClass().getResource("Imagenes/money_envelope_add.png"));
  Icon compra = new ImageIcon(getClass().getResource("Imagenes/money_envelope_delete.png"));
  
  Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
  Icon descuadre = new ImageIcon(getClass().getResource("Imagenes/led_red.png"));
  Icon iva = new ImageIcon(getClass().getResource("Imagenes/paperclip.png"));
  
  /**
   * Selection model taken from the first selection event; once it is set, LoadTableAdd clears the
   * selection through it.
   */
  private ListSelectionModel lsm =null;
  private JTextField Periodo = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private String IdEmpresa = "";
  private boolean es_nueva = true;
  private JTextField FechaIngreso = new JTextField();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JTextField NumDocumento = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private JTextField NombreCuenta = new JTextField();
  private String IdPartida = "";
  private String IdTipo = "";
  private JLabel jLabel12 = new JLabel();
  private JComboBox TipoPartida = new JComboBox();
  private Vector VTipoPartida = new Vector();
  /**
   * S when unticked debe and haber differ and N when they match; set by LoadTableAdd.
   */
  private String Descuadre = "";
  private JLabel jLabel13 = new JLabel();
  private String NombreEmpresa = "";
  private String IdSucursal = "";
  private String GranContribuyente = "";
  private boolean NoGuardado = true;
  private Vector<String> idCuentasIva = new Vector<String>();  
  private Vector<String> idCuentasBanco = new Vector<String>();
  private JTextField FechaDocumento = new JTextField();

  /**
   * The keys used by all queries are stored before jbInit runs. Periodo goes into its text box
   * because the queries read the month back from that field.
   */
  public PartidasConversionNueva(Frame parent, String title, boolean modal,Connection conn,String IdUsuario,String IdEmpresa,String NombreEmpresa,String Periodo,boolean es_nueva, String IdPartida, String IdTipo, String IdSucursal, String GranContribuyente )
  {
    super(parent, title, modal);
    try
    {
      this.IdEmpresa = IdEmpresa;
      this.Periodo.setText(Periodo);
      this.NombreEmpresa = NombreEmpresa;
      this.conn = conn;
      this.IdUsuario = IdUsuario;
      this.es_nueva = es_nueva;
      this.IdTipo = IdTipo;
      this.IdPartida = IdPartida;
      this.IdSucursal = IdSucursal;
      this.GranContribuyente = GranContribuyente;
      // jbInit must run before LoadTable because it adds the type labels to TipoPartida, and
      // setSelectedItem on a non-editable combo box ignores a value that is not yet in its list.
      jbInit();
      LoadTable();
      LoadTableDetalle();
      // LoadTableDetalle has already called LoadTableAdd, so this second call repeats the same
      // model setup and totals on unchanged data.
      LoadTableAdd();
      // Replaces the title set in jbInit, which came from FrameMain, with the company name passed
      // in.
      this.setTitle("Partida Contable - "+NombreEmpresa);
      Gt.centerFrame(this);
      this.setIconImage(Gt.iconoAcowin); 
    }
    catch (Exception e)
    {
      // A failure while building or loading is only printed; the dialog is still created with
      // whatever was filled in.
      e.printStackTrace();
      
    }
  }

  /**
   * Lays out the dialog with absolute positions: the content pane has a null layout and fixed
   * bounds, while the two panels place their children by XYLayout coordinates.
   */
  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout( null );
    this.setSize(new Dimension(728, 478));
    this.setTitle("Partida Contable - "+FrameMain.nombreEmpresa.getText());
    jPanel1.setBounds(new Rectangle(5, 5, 710, 65));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setFont(new Font("Arial", Font.PLAIN, 11));
    jLabel1.setText("No.Partida:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jScrollPane1.setBounds(new Rectangle(5, 75, 710, 290));
    jPanel2.setBounds(new Rectangle(5, 370, 710, 65));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel2.setLayout(xYLayout2);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jPanel1.add(FechaDocumento, new XYConstraints(250, 30, 110, 20));
    jPanel1.add(TipoPartida, new XYConstraints(435, 5, 70, 20));
    jPanel1.add(jLabel12, new XYConstraints(365, 10, 80, 15));
    jPanel1.add(jLabel7, new XYConstraints(10, 35, 80, 15));
    jPanel1.add(NumDocumento, new XYConstraints(80, 30, 95, 20));
    jPanel1.add(jLabel6, new XYConstraints(180, 35, 80, 15));
    jPanel1.add(jLabel5, new XYConstraints(515, 10, 105, 15));
    jPanel1.add(FechaIngreso, new XYConstraints(600, 5, 95, 20));
    jPanel1.add(Concepto, new XYConstraints(435, 30, 260, 20));
    jPanel1.add(CodigoPartida, new XYConstraints(250, 5, 110, 20));
    jPanel1.add(jLabel2, new XYConstraints(365, 35, 80, 15));
    jPanel1.add(jLabel1, new XYConstraints(180, 10, 80, 15));
    jPanel1.add(Periodo, new XYConstraints(80, 5, 95, 20));
    jPanel1.add(jLabel3, new XYConstraints(10, 10, 80, 15));
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel2.add(jLabel13, new XYConstraints(620, 5, 80, 55));
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jPanel1, null);    
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    // Header fields are for display only; TipoPartida is disabled here and again after each load.
    TipoPartida.setEnabled(false);
    Concepto.setEditable(false);
    FechaDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
    FechaDocumento.setEditable(false);
    NumDocumento.setEditable(false);
    jLabel13.setVerticalTextPosition(SwingConstants.BOTTOM);
    // The indicator starts in the balanced state until LoadTableAdd computes the real totals.
    jLabel13.setIcon(cuadre);
    jTable1.setToolTipText("N/A");
    // Closing the window calls an empty handler, so the dialog's default close operation decides
    // what happens.
    this.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
    jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel13.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel13.setFont(new Font("Verdana", Font.BOLD, 10));
    jLabel13.setText("0.00");
    TipoPartida.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel12.setText("Tipo:");
    jLabel7.setToolTipText("null");
    CodigoPartida.setEditable(false);
    FechaIngreso.setEditable(false);
    jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel7.setText("No.Doc:");
    NumDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel6.setText("Fecha Doc.:");
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel5.setText("f. de Ingreso:");
    FechaIngreso.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Periodo.setEditable(false);
    jLabel3.setText("Periodo:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Periodo.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Concepto.setFont(new Font("Tahoma", Font.PLAIN, 13));
    CodigoPartida.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel2.setText("Concepto:");
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    rowSM.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting()) return;

                    lsm = (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        
                        TableModel model1 = jTable1.getModel();
                        // When several rows are selected, only the lowest selected index is used.
                        int selectedRow = lsm.getMinSelectionIndex();
                        Object data = model1.getValueAt(selectedRow,1);
                        ServicioSeleccionado = data.toString();
                        TipoDescuento = model1.getValueAt(selectedRow,2).toString();
                        System.out.println("Row " + selectedRow + " is now selected. " + "value = " + data);
                        
                    }
                }
            });
    // These labels must match the tipo_partida text built by the header query's CASE so that
    // setSelectedItem can find them; the empty first item stays selected when no header row is
    // found.
    TipoPartida.addItem("");
    TipoPartida.addItem("D - Diario");
    TipoPartida.addItem("C - Caja");
    TipoPartida.addItem("R - Remesa");
    TipoPartida.addItem("CH - Cheque");
  }
  
  /**
   * Fills the header fields from aco_partidas for the current keys. If several rows match, the
   * last one's values remain; if none match, the fields keep their earlier text.
   */
  private void LoadTable(){        
	  try{
		  String   sql="";
		  // The CASE turns the type code into the label the combo box holds; any code other than
		  // C, D or R is shown as CH - Cheque.
		  sql = "SELECT b.ID_PARTIDA,b.CONCEPTO,b.NUM_DOCUMENTO as documento,b.FECHA_DOCUMENTO as fecha,b.FECHA_INGRESO, CASE b.ID_TIPO_PARTIDA WHEN 'C' THEN 'C - Caja' WHEN 'D' THEN 'D - Diario' WHEN 'R' THEN 'R - Remesa' ELSE 'CH - Cheque' END as tipo_partida "
                  + "FROM aco_partidas b  WHERE b.id_empresa = ?"
				  + " " + "and b.id_partida = ? "
				  + "and b.mes_contable = ? "
                  + "and b.id_tipo_partida = ? ";
		  PreparedStatement stmt =  conn.prepareStatement(sql);
		  stmt.setString(1, IdEmpresa);
		  stmt.setString(2, this.IdPartida);
		  stmt.setString(3, this.Periodo.getText());
		  stmt.setString(4, this.IdTipo);
		
		 System.out.println(sql);
		 ResultSet rs  = stmt.executeQuery();
	      while(rs.next()) {	    	 	      	 
	    	  CodigoPartida.setText(rs.getString("id_partida"));
	    	  
	    	  TipoPartida.setSelectedItem(rs.getString("tipo_partida"));
	    	  FechaDocumento.setText(rs.getString("fecha"));
	    	  NumDocumento.setText(rs.getString("documento"));
	    	  FechaIngreso.setText(rs.getString("fecha_ingreso"));
	    	  Concepto.setText(rs.getString("concepto"));
	    	  
	      }//fin del while
      
	      rs.close();
	      stmt.close();	      
	      TipoPartida.setEnabled(false);
	      
	     }catch(java.sql.SQLException e){System.out.println(e);}  
	  
  }//fin del metodo load table
  
  
  /**
   * Rebuilds columns from the entry's detail lines, joined with the header and with aco_cuentas
   * for account names, ordered by line number, and then totals them through LoadTableAdd.
   */
  private void LoadTableDetalle(){
	  try{
		  String   sql="", sql1 = "";
		
		  sql1  =  "SELECT a.*,b.CONCEPTO,b.NUM_DOCUMENTO as documento,b.FECHA_DOCUMENTO as fecha,b.FECHA_INGRESO,c.NOMBRE_CUENTA, "; 
		  // DOCUMENTO_ASIGNADO takes ID_BANCO when ID_IVA is 0 and ID_IVA otherwise.
		  sql1 +=  "CASE a.ID_IVA WHEN 0 THEN a.ID_BANCO ELSE a.ID_IVA END AS DOCUMENTO_ASIGNADO ";
          sql1 += "FROM aco_partidas b, aco_partidas_detalle a, aco_cuentas c WHERE a.ID_EMPRESA = b.ID_EMPRESA ";
          sql1 += "AND a.ID_EMPRESA = c.ID_EMPRESA AND a.ID_PARTIDA = b.ID_PARTIDA AND a.MES_CONTABLE = b.MES_CONTABLE ";
          sql1 += "AND a.ID_TIPO_PARTIDA = b.ID_TIPO_PARTIDA AND a.ID_CUENTA = c.ID_CUENTA ";
          // The company id is bound twice, once for the detail table and once for aco_cuentas.
          sql1 += "AND a.id_empresa = ? "
				  + "AND c.id_empresa = ? "
				  + "and a.id_partida = ? "
				  + "and a.mes_contable = ? "
                  + "and a.id_tipo_partida = ? " 
                  +	"ORDER BY a.LINEA ASC";
                    sql = sql1;
		  PreparedStatement stmt =  conn.prepareStatement(sql);
		  stmt.setString(1, IdEmpresa);
		  stmt.setString(2, IdEmpresa);
		  stmt.setString(3, this.IdPartida);
		  stmt.setString(4, this.Periodo.getText());
		  stmt.setString(5, this.IdTipo);
		  System.out.println(sql);  
		  ResultSet rs  = stmt.executeQuery();
		  // Both vectors are emptied only after the query has run, so a query that throws leaves
		  // the previous rows in place.
		  columns.removeAllElements();
		  Nombrecolumns.removeAllElements();
	      String id = "";
	      String fecha = "";
	      String Iva = "";
	      String colorIva = "";
	      while(rs.next()) {	    	 
	    	  
	    	  // Only the exact text Si ticks the box; any other stored value loads as unticked and
	    	  // so counts toward the balance.
	    	  if(Gt.myNvl(rs.getString("conversion")).equals("Si")){
	    	    this.columns.add(new Boolean(true));
	    	  }else{
	    	    this.columns.add(new Boolean(false));
	    	  }
	    	  this.columns.add(rs.getString("id_cuenta"));
	    	  this.columns.add(rs.getString("nombre_cuenta"));	    	    	  	    	  	    	  	    	  
                  // Amounts are kept as formatted strings. LoadTableAdd removes commas before
                  // parsing them back, so the format must stay parseable once commas are gone.
                  this.columns.add(Gt.FormatValue("#.##",rs.getDouble("debe")));
                  this.columns.add(Gt.FormatValue("#.##",rs.getDouble("haber")));
                  // The line number is the key cambiarEstado uses to update this row in the
                  // database.
                  this.columns.add(rs.getString("linea"));                          
	    	           
	      }//fin del while
      
	      rs.close();
	      stmt.close();	      
	      TipoPartida.setEnabled(false);
	      this.LoadTableAdd();
	      
	     }catch(java.sql.SQLException e){System.out.println(e);}  
	  
  }//fin del metodo load table detalle
  
  /**
   * Reattaches the model, resets column widths, header style and the checkbox editor, and
   * recomputes the balance from columns. It runs after each load and after each checkbox edit.
   */
  private void LoadTableAdd(){
    try{            
      Nombrecolumns.add(" ");   
      Nombrecolumns.add("Cuenta");          
      Nombrecolumns.add("Nombre");
      Nombrecolumns.add("Debe");
      Nombrecolumns.add("Haber");
      Nombrecolumns.add("I/B");
      // With JTable's default automatic column creation, setModel rebuilds the columns, which is
      // why widths and the editor are applied again after it.
      jTable1.setModel(dataModel);
      
      jTable1.getColumn( jTable1.getColumnName(0) ).setPreferredWidth(30);
      jTable1.getColumn( jTable1.getColumnName(1) ).setPreferredWidth(120);
      jTable1.getColumn( jTable1.getColumnName(2) ).setPreferredWidth(310);
      jTable1.getColumn( jTable1.getColumnName(3) ).setPreferredWidth(100);
      jTable1.getColumn( jTable1.getColumnName(4) ).setPreferredWidth(100);
      jTable1.getColumn( jTable1.getColumnName(5) ).setPreferredWidth(30);
      
      JCheckBox checkBox = new JCheckBox();
      
      jTable1.setRowHeight(20);
      jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      DefaultTableCellRenderer renderer =
      new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(new java.awt.Color(224,223,227));   
      renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj = jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);
      
      if(lsm != null)
        lsm.clearSelection();
      
      double debe = 0, haber = 0; 
      int line=0;
      
      System.out.println("lonigitud: "+columns.size());
      // Only lines not marked for conversion count toward the balance
      for (int i=0; i<columns.size(); i+=6)
      {   
          // The flag cell's text is false for unticked lines, since Boolean.toString gives true or
          // false. Example: lines with debe 100.00, haber 60.00 and haber 40.00 balance at zero;
          // ticking the 40.00 line leaves debe 100 against haber 60.
          if(columns.elementAt(i).toString().equals("false")){
            
          debe += Double.parseDouble((columns.elementAt(i+3).toString()).replaceAll(",",""));
          haber += Double.parseDouble((columns.elementAt(i+4).toString()).replaceAll(",",""));
            
          }    

          jTable1.setModel(dataModel);
          
      }
      // Both totals pass through Gt.FormatValue and back to double, so the exact comparison below
      // works on the formatted values, not on the raw sums.
      debe = Double.parseDouble(Gt.FormatValue("",debe).replaceAll(",",""));
      haber = Double.parseDouble(Gt.FormatValue("",haber).replaceAll(",",""));
       
      if(debe != haber){
          // In the example above, the label shows 40, computed as debe minus haber; the value is
          // negative when haber is the larger total.
          jLabel13.setText("$"+ Gt.FormatValue("#.##",(debe-haber))+"");
          jLabel13.setForeground(Color.RED);
          jLabel13.setIcon(descuadre);
          Descuadre = "S";
      }else{
          jLabel13.setText("$0.00");
          jLabel13.setForeground(Color.BLACK);
          jLabel13.setIcon(cuadre);
          Descuadre = "N";
      }
      
      JCheckBox box = new JCheckBox();
      // The editor is set after the model is attached because rebuilding the columns drops it.
      jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor(new DefaultCellEditor(box));
      
    }          
    catch (Exception e) {
      System.out.println(e);
    }

  }//fin del metodo LOAD TABLE ADD
  
  private void jButton1_actionPerformed(ActionEvent e)
  {


  }

  
  /**
   * Writes the conversion flag for one detail line, storing true as Si and anything else as No, on
   * the row that matches the entry's four keys and the given line number.
   */
  private void cambiarEstado(String idLinea, String estado)
  {
      
    if(estado.equals("true")){
      estado = "Si";
    }else{
      estado = "No";
    }
    // Updates the conversion flag of the given detail line
     String sql = "UPDATE aco_partidas_detalle sET conversion = ? " +                
                 "WHERE id_empresa = ? " +
                 "and id_partida = ? " +
                 "and mes_contable = ? "+
                 "and id_tipo_partida = ? " +
                 "and linea = ?";
                 
     try{      
        
        PreparedStatement stmt =  conn.prepareStatement(sql);                
        stmt.setString(1, estado);
        stmt.setString(2, IdEmpresa);
        stmt.setString(3, this.IdPartida);
        stmt.setString(4, this.Periodo.getText());
        stmt.setString(5, this.IdTipo);
        stmt.setString(6, idLinea);
        // The change is sent at once through the shared connection; nothing here commits, so it
        // follows the connection's own commit mode.
        stmt.executeUpdate();                   
        stmt.close();
        
        
     }catch(Exception e)
     {System.out.println(e);Ap.GetMessage("Se produjo un error.",1,"Error");}
  }   
  
  /**
   * Called from the window listener registered in jbInit; its body is empty, so closing does no
   * extra work.
   */
  private void this_windowClosing(WindowEvent e)
  {  
  }//fin del metodo this_windowClosing

  private void jTable1_mouseEntered(MouseEvent e)
  {
  
  }


}
