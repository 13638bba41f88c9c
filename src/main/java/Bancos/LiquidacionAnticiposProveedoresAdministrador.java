/*
 * Shows a searchable list of one kind of bank transaction (rows of aco_cheques) for one company,
 * and lets the user create, edit, annul or preview them. LoadTable queries the database with the
 * filter fields and refills the shared columns list, which the read-only dataModel exposes to the
 * JTable. The action handlers read the selected row's bean through convertRowIndexToModel and
 * check a permission code, then accounting status and locked dates. They then open
 * LiquidacionAnticiposProveedoresNuevo or run the annul updates, and afterwards call LoadTable
 * again so the list reflects the change.
 */
package Bancos;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;
import Tools.Seguridad_2;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Frame that lists the transactions. It owns the connection reference, the filter widgets and the
 * row list for the lifetime of the window.
 */
public class LiquidacionAnticiposProveedoresAdministrador extends JFrame
{
	/**
	 * Start-date filter. Its text is pasted into the query as a lower bound on FECHA_CHEQUE, so it
	 * must keep the yyyy/MM/dd form.
	 */
	private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
	/**
	 * End-date filter, used the same way as the start date but as an inclusive upper bound.
	 */
	private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	/**
	 * Connection supplied by the caller. It is used for every query, permission check, report and
	 * child dialog opened from here.
	 */
	Connection conn=null;
	private JLabel jLabel3 = new JLabel();
	private JTextField Codigo = new JTextField();
	private JButton jButton2 = new JButton();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable tablaAdministrador =  new JTable();
	private ApplicationMessages Ap = new ApplicationMessages();
	/**
	 * Both the constructor and the New/Edit dialogs use this user id. The permission checks use
	 * FrameMain.IdUsuario instead.
	 */
	private String IdUsuario="";
	private String IdTipoOperacion="";
	private String IdOperacion="";
	private String FechaOperacion="";
	String NombreProveedor="";
	String NumDocumento="";
	String IdProveedor="";
	String IdEstado="";
	String DiasCredito="";
	private Seguridad_2 s = new Seguridad_2();
	private GeneralTools Gt = new GeneralTools();
	ListSelectionModel lsm=null;
	/**
	 * Rows currently displayed. LoadTable clears and refills it. Handlers index it with the model
	 * row of the selection.
	 */
	ArrayList<beanDatos> columns = new ArrayList<beanDatos>();
	/**
	 * Read-only table model over columns. It has eight fixed headers, and each row is one
	 * beanDatos.
	 */
	TableModel dataModel = new AbstractTableModel()
	{
		String[] colName={"Fecha","Proveedor","No.Refer.","Concepto","Monto","Estado" ,"Creo","Modifico"};
        public int getColumnCount() { return colName.length; }
        public int getRowCount() { return columns.size();}

        public Object getValueAt(int row, int col)
        {
        	// The bean for this row. Column numbers below follow the order of colName.
        	beanDatos bean = columns.get(row);

        	if (col==0){
        		return bean.getFechaOperacion();
        	}else if (col==1){
        		return bean.getNombreProveedor();
        	}else if (col==2){
        		return bean.getNumDocumento();
        	}else if (col==3){
        		return bean.getComentario();
        	}else if (col==4){
        		return bean.getTotal();
        	}else if (col==5){
        		return bean.getEstado();
        	}else if (col==6){
        		return bean.getUsuarioCrea();
        	}else if (col==7){
        		return bean.getUsuarioMod();
        	}

        	// Any column index outside 0 to 7 yields an empty string.
        	return "";
        }

        public String getColumnName(int column) { return colName[column]; }
        // The class of the value in row 0 decides the column type. This lets JTable pick
        // renderers, for example Date for column 0 and Double for column 4.
        public Class getColumnClass(int c) { return getValueAt(0,c).getClass(); }
        // Cells are never editable, and setValueAt discards input, so the list can only change
        // through LoadTable.
        public boolean isCellEditable(int row, int col) { return false; }
        public void setValueAt(Object aValue, int row, int column) {}
	};

	private String IdEmpresa="";
	private JButton jButton5 = new JButton();
	/**
	 * Icons are resources resolved relative to this class's package. The print icon's path comes
	 * from GeneralTools.
	 */
	Icon nuevo = new ImageIcon(this.getClass().getResource("Imagenes/wallet_closed_add.png"));
	Icon editar = new ImageIcon(this.getClass().getResource("Imagenes/wallet_closed_edit.png"));
	Icon eliminar = new ImageIcon(this.getClass().getResource("Imagenes/wallet_closed_delete.png"));
	Icon anular = new ImageIcon(this.getClass().getResource("Imagenes/wallet_closed.png"));
	Icon cobrado = new ImageIcon(this.getClass().getResource("Imagenes/check2.png"));
	Icon noCobrado = new ImageIcon(this.getClass().getResource("Imagenes/error.png"));
	Icon icono_cobrado = new ImageIcon(this.getClass().getResource("Imagenes/currency_dollar.png"));
	Icon print = new ImageIcon(this.getClass().getResource(Gt.IMAGEN_IMPRIMIR));
	private JButton jButton6 = new JButton();
	private JButton jButton8 = new JButton();
	private Vector<String>IdCuenta=new Vector<String>();
	private Vector<String>IdCuentaContable=new Vector<String>();
	private JLabel jLabel4 = new JLabel();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private String idTransaccionBancaria;
	private String nombreTransaccionBancaria;
	private JButton btnImprimir = new JButton();
	private Icon menuNuevo = new ImageIcon(this.getClass().getResource("/Bancos/Imagenes/wallet_closed_add_16.png"));
	/**
	 * Starts as null and changes only through setChequeAbierto.
	 */
	private NotaCargoNuevo chequeAbierto =null;
	private JTextField concepto = new JTextField();
	private JLabel jLabel5 = new JLabel();

	/**
	 * Stores every argument before jbInit, because jbInit builds the title from
	 * nombreTransaccionBancaria. It then sets the default date range and runs the first query.
	 * Exceptions are printed and swallowed, so the window is still returned even if a step fails.
	 */
	public LiquidacionAnticiposProveedoresAdministrador(Connection conn,String IdUsuario,String IdEmpresa,String idTransaccionBancaria, String nombreTransaccionBancaria)
  	{
    	try
    	{

    		this.IdUsuario = IdUsuario;
    		this.nombreTransaccionBancaria=nombreTransaccionBancaria;
    		this.conn=conn;
    		this.idTransaccionBancaria=idTransaccionBancaria;
    		this.IdEmpresa = IdEmpresa;
      		jbInit();
      		// The pickers must hold their dates before LoadTable runs, because the query reads
      		// their text.
      		calendarPanel.setText(Gt.ObtenerFecha(-30,conn));//Resta 30 en una fecha especifica
      		calendarPanel2.setText(Gt.ObtenerFecha(0,conn));//envio 0 en vez de fecha para que tome la fecha actual
      		LoadTable();
      		Gt.centerFrame(this);
      		setIconImage(Gt.iconoAcowin);

    	} catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Builds the widgets with absolute XYLayout positions and wires every listener to the handler
	 * methods below.
	 */
	private void jbInit() throws Exception
	{

		jButton2.addActionListener( new ActionListener(){ public void actionPerformed(ActionEvent e){ jButton2_actionPerformed(e);	}});

		getContentPane().setLayout( xYLayout1 );

		// The company name comes from the static label on FrameMain.
		setTitle("Administrador de "+nombreTransaccionBancaria+" - "+FrameMain.nombreEmpresa.getText());

		addKeyListener( new KeyAdapter()
	  	{
	    	public void keyReleased(KeyEvent e)
		    {

	    	}
	  	});

	 	jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jPanel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		this.setSize(new Dimension(1004, 588));
		jLabel1.setText("Fecha Inicio:");
		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel2.setText("Fecha Fin:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel3.setText("No. Refere.:");
		jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setText("Buscar");
		jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		// A double click on a row runs the Edit handler.
		tablaAdministrador.addMouseListener( new MouseAdapter()
	  	{
	    	public void mouseClicked( MouseEvent e ) { jTable1_mouseClicked( e );}
	  	});
		// Date text cannot be typed, so it always comes from the picker in its fixed format, which
		// the query compares as a string literal.
		calendarPanel.setTextFieldEditable(false);
		calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
		calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
		calendarPanel.setFont(new Font("Tahoma", Font.PLAIN, 13));
		calendarPanel2.setTextFieldEditable(false);
		calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
		calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
		calendarPanel2.setFont(new Font("Verdana", Font.PLAIN, 11));
		jPanel1.add(jLabel5, new XYConstraints(608, 13, 75, 15));
		jPanel1.add(concepto, new XYConstraints(683, 8, 200, 20));
		jPanel1.add(jButton2, new XYConstraints(888, 8, 75, 20));
		jPanel1.add(Codigo, new XYConstraints(463, 8, 140, 20));
		jPanel1.add(jLabel3, new XYConstraints(388, 13, 75, 15));
		jPanel1.add(jLabel2, new XYConstraints(198, 13, 120, 15));
		jPanel1.add(jLabel1, new XYConstraints(3, 13, 75, 15));
		jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
		jPanel1.add(calendarPanel2, new XYConstraints(263, 8, 110, 20));
		// The filter panel sits in the single tab. The table fills the middle, and the four action
		// buttons plus the message label run along the bottom.
		jTabbedPane1.addTab("Filtros de Busqueda", jPanel1);
		this.getContentPane().add(btnImprimir, new XYConstraints(200, 490, 60, 65));
		this.getContentPane().add(jTabbedPane1, new XYConstraints( 5, 5,985, 95));
		this.getContentPane().add(jLabel4, new XYConstraints(265, 490, 725, 65));
		jScrollPane1.getViewport().add(tablaAdministrador, null);
		this.getContentPane().add(jScrollPane1, new XYConstraints(5, 105, 985,380));
		this.getContentPane().add(jButton5, new XYConstraints(5, 490, 60, 65));
		this.getContentPane().add(jButton6, new XYConstraints(70, 490, 60, 65));
		this.getContentPane().add(jButton8, new XYConstraints(135, 490, 60, 65));

		ListSelectionModel rowSM = tablaAdministrador.getSelectionModel();
		// Every key release in the reference field reruns the full query.
		Codigo.addKeyListener( new KeyAdapter()
	  	{
	    	public void keyReleased(KeyEvent e)
		    {
		      Codigo_keyReleased(e);
	    	}
	  	});
		jButton8.addActionListener( new ActionListener(){ public void actionPerformed(ActionEvent e){ jButton8_actionPerformed(e);}});
		jButton6.addActionListener( new ActionListener(){ public void actionPerformed(ActionEvent e){ jButton6_actionPerformed(e); }});
		jButton8.setText("<html><center><font>A<u>n</u>ular</font></center></html>");
		jButton8.setIcon(anular);
		jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton8.setMargin(new Insets(2, 2, 2, 2));
		jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton8.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton6.setText("<html><center><font>E<u>d</u>itar</font></center></html>");
		jButton6.setIcon(editar);
		jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton6.setMargin(new Insets(2, 2, 2, 2));
		jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton6.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton5.setMargin(new Insets(2, 2, 2, 2));
		jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton5.setIcon(nuevo);
		jButton5.addActionListener( new ActionListener(){ public void actionPerformed(ActionEvent e){ jButton5_actionPerformed(e); }});
		jButton5.setText("<html><center><font>N<u>u</u>evo</font></center></html>");
		jScrollPane1.addMouseListener( new MouseAdapter()
	  	{
	    	public void mouseClicked( MouseEvent e ) { jScrollPane1_mouseClicked( e );}
	  	});

		xYLayout1.setHeight(588);
		xYLayout1.setWidth(1005);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		Codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));

		// Keeps the fields from IdOperacion to IdEstado in step with the selection, copying the
		// string form of several cells of the first selected row.
		rowSM.addListSelectionListener
		(
			new ListSelectionListener()
			{
	        	public void valueChanged(ListSelectionEvent e)
	        	{
	            //Ignore extra messages.
		            if (!e.getValueIsAdjusting())
		            {
		            		lsm = (ListSelectionModel)e.getSource();

			                if (lsm.isSelectionEmpty())
			                {
			                    System.out.println("No rows are selected.");
			                }
			                else
			                {
			                		TableModel model = tablaAdministrador.getModel();
			                		// The lowest selected index is used, so with a multi-row
			                		// selection only the topmost row is copied.
			                		int selectedRow = lsm.getMinSelectionIndex();

			                		IdOperacion= model.getValueAt( selectedRow,6 ).toString();
			                		IdTipoOperacion= model.getValueAt( selectedRow,7 ).toString();
			                		FechaOperacion= model.getValueAt( selectedRow,0 ).toString();
			                		NumDocumento= model.getValueAt( selectedRow,1 ).toString();
			                		NombreProveedor= model.getValueAt( selectedRow,4 ).toString();
			                		IdProveedor= model.getValueAt( selectedRow,7 ).toString();
			                		IdEstado= model.getValueAt( selectedRow,3 ).toString();
			                }
		            }
	        	}
      		}
	    );
		concepto.setFont(new Font("Tahoma", Font.PLAIN, 13));
		// The concept field shares the reference field's handler, so typing in either one
		// refreshes the list.
		concepto.addKeyListener( new KeyAdapter()
	  	{
	    	public void keyReleased(KeyEvent e)
		    {
		      Codigo_keyReleased(e);
	    	}
	  	});
		jLabel5.setText("Concepto:");
		jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		// The label text has two lines, and its first letter is underlined by Gt.Underline.
		btnImprimir.setText(Gt.Underline("Vista<br>Previa", 1));
		btnImprimir.setIcon(print);
		btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
		btnImprimir.setMargin(new Insets(2, 2, 2, 2));
		btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnImprimir.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnImprimir.addActionListener( new ActionListener(){ public void actionPerformed(ActionEvent e){ btnImprimir_actionPerformed(e); }});
		jLabel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
	}


	/**
	 * Builds and runs the list query and then reinstalls the model and renderers. Fixed criteria
	 * (transaction type and company) are concatenated into the text. The optional date bounds are
	 * appended as quoted literals. The reference and concept filters are bound as LIKE parameters.
	 */
	public void LoadTable()
    {
	 try
		{
		 	String sql = "";

		 	// total_cheque sums debe over the cheque's asiento rows and is 0 when there are none.
		 	// comentario is cut to 60 characters. PROVEEDOR takes the cheque's own name when
		 	// ID_PROVEEDOR is 0, otherwise the supplier table's name. ESTADOFAC shows 'A' as
		 	// Activo and any other state as Anulado.
		 	String sql1="SELECT a.fecha_cheque, a.num_documento, " +
		 			"        mid(a.comentario,1,60) as comentario, " +
		 			"       ifnull((select sum(chdet.debe) from aco_cheques_asiento chdet where chdet.id_cheque = a.id_cheque),0) as total_cheque, a.id_cheque, " +
		 			"       a.fecha_cheque as fecha_op,ifnull(a.ID_USUARIO_CREACION,'') as ID_USUARIO_CREACION,ifnull(a.ID_USUARIO_MOD,'') as ID_USUARIO_MOD, CASE a.ID_PROVEEDOR WHEN 0 THEN a.NOMBRE_PROVEEDOR " +
		 			"ELSE c.NOMBRE_PROVEEDOR END AS PROVEEDOR, CASE ESTADO WHEN 'A' THEN 'Activo' ELSE 'Anulado' END AS ESTADOFAC " +
		 			"FROM aco_cheques a, far_proveedores c " +
		 			"WHERE a.ID_PROVEEDOR = c.ID_PROVEEDOR and  "+
		 			" a.id_transaccion_bancaria = "+this.idTransaccionBancaria+" "+

		 			"AND   a.ID_EMPRESA = "+IdEmpresa+"  "+
		 			"";


			System.out.println(sql1);
			//Fechas

			String codigo = Codigo.getText();
			String textoConcepto = concepto.getText();

	 		// A blank picker drops that bound, which leaves the range open on that side.
	 		if (calendarPanel.getText().length()>0) sql1+="AND a.FECHA_CHEQUE >= '"+calendarPanel.getText() +"' ";
		 	if (calendarPanel2.getText().length()>0) sql1+="AND a.FECHA_CHEQUE <= '"+calendarPanel2.getText() +"' ";
		 	// Placeholders are added in the same order the parameters are bound below. The concept
		 	// comparison upper-cases the column so it matches the upper-cased pattern.
		 	if (codigo.length()>0) sql1+="and a.num_DOCUMENTO like ? ";
		 	if (textoConcepto.length()>0) sql1+="and upper(a.comentario) like ? ";


	 		// Newest cheques come first, and cheques on the same date are ordered by document
	 		// number descending.
	 		sql1+=" order by a.fecha_cheque desc,a.NUM_documento DESC";

	 		sql=sql1;


	 		System.out.println(sql);
	 		PreparedStatement stmt = conn.prepareStatement( sql );
	 		// idx advances only for filters that are present. For example, with an empty reference
	 		// and the concept "pago", the concept becomes parameter 1 with the value %PAGO%.
	 		int idx=1;
	 		if (codigo.length()>0) stmt.setString(idx++, "%"+codigo.toUpperCase()+"%");
	 		if (textoConcepto.length()>0) stmt.setString(idx++, "%"+textoConcepto.toUpperCase()+"%");
	 		ResultSet rs = stmt.executeQuery();
	 		// The old rows are cleared only after the query succeeded, so a failing query leaves
	 		// the previous list on screen.
	 		columns.clear();

	 		String chequeCobrado="";

		 while (rs.next())
		 {
		 	beanDatos bean = new beanDatos();

		 		bean.setFechaOperacion(rs.getDate("fecha_op"));
		 		bean.setNumDocumento(rs.getString("num_documento"));
		 		bean.setComentario(Gt.myNvl(rs.getString("comentario")));
		 		bean.setNombreProveedor(rs.getString("proveedor"));

		 		bean.setTotal(rs.getDouble("total_cheque"));
		 		bean.setEstado(rs.getString("ESTADOFAC"));
		 		bean.setCobrado(chequeCobrado.equals("Si")?cobrado:noCobrado);
		 		// The cheque id is stored here. Edit, Annul and Preview use it as the record's
		 		// key.
		 		bean.setIdNotaCargo(rs.getString("ID_cheque"));
		 		bean.setUsuarioCrea(rs.getString("ID_USUARIO_CREACION"));
		 		bean.setUsuarioMod(rs.getString("ID_USUARIO_MOD"));

		 		columns.add(bean);
		 }

		 rs.close();
		 stmt.close();



		 // Setting the model again rebuilds the table columns, so the renderers and widths below
		 // must be applied after this call each time.
		 tablaAdministrador.setModel(dataModel);

		 // Columns are looked up by their header text. Column 4 gets a currency renderer and
		 // column 0 a date renderer.
		 tablaAdministrador.getColumn(tablaAdministrador.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());//Monto
		 tablaAdministrador.getColumn(tablaAdministrador.getColumnName(0)).setCellRenderer(new DateFormatRenderer()); //fecha
		 tablaAdministrador.setRowHeight(20);
		 tablaAdministrador.setFont(new Font("Tahoma", Font.PLAIN, 13));
		 tablaAdministrador.clearSelection();
		 // The general auto-sizing runs first, and the fixed widths for supplier, reference and
		 // concept then override it.
		 Gt.ajustarColumnasTablas(tablaAdministrador);
		 tablaAdministrador.getColumn(tablaAdministrador.getColumnName(1)).setPreferredWidth(250);
		 tablaAdministrador.getColumn(tablaAdministrador.getColumnName(2)).setPreferredWidth(100);
		 tablaAdministrador.getColumn(tablaAdministrador.getColumnName(3)).setPreferredWidth(200);

		} catch( SQLException e )
			 	{
			 		// Only SQL errors are caught and shown to the user. Any other exception
			 		// propagates to the caller.
			 		Ap.GetMessage( e.toString(),1,"" );
			 	}
	}


	private void jButton2_actionPerformed(ActionEvent e)
	{
		LoadTable();
	}


	private void jScrollPane1_mouseClicked(MouseEvent e)
	{

	}

	private void jButton5_actionPerformed(ActionEvent e)
	{
		// Requires option CON276 for the global current user. If the check fails, nothing opens.
		if (!SeguridadClase.ValidarOpcion("CON276", FrameMain.IdUsuario,conn,true,false)) return;

		// Opens the entry dialog with an empty id, where Edit passes the selected record's id. The
		// other arguments are the same as for Edit.
		LiquidacionAnticiposProveedoresNuevo a = new LiquidacionAnticiposProveedoresNuevo(this,"",false,conn,IdUsuario,IdEmpresa,"","100","Liquidacion de Anticipos a Proveedores",false);
		a.loadListaProveedores();
		a.setVisible(true);

	}

	private void jButton6_actionPerformed( ActionEvent e )
  	{
		// Edit requires option CON277 and a selected row.
		if (!SeguridadClase.ValidarOpcion("CON277", FrameMain.IdUsuario,conn,true,false)) return;

		if(tablaAdministrador.getSelectedRow()<0)
		{
			Ap.GetMessage( "Debe de seleccionar un documento.",1,"" );
			return;
		}
		boolean esSoloConsulta=false;
		// View and model indexes are converted in case the table is sorted.
		beanDatos bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()) );

		// An accounted record is not refused. Instead, after the message, it is opened read-only
		// through esSoloConsulta.
		if(Gt.estaContabilidazaEncabezado(conn, bean.getIdNotaCargo(),false))
		{
			Ap.GetMessage( "Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede editar. Para editarla debe de eliminar la partida.",1,"Error" );
			esSoloConsulta=true;
		}
		//Bloqueado por contabilidad
		if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaOperacion(), "BANCO")){
			return;
		}

		LiquidacionAnticiposProveedoresNuevo a = new LiquidacionAnticiposProveedoresNuevo(this,"",false,conn,IdUsuario,IdEmpresa,bean.getIdNotaCargo(),"100","Liquidacion de Anticipos a Proveedores",esSoloConsulta);
		a.setVisible(true);

		// Runs as soon as setVisible returns, to show any changes made in the dialog.
		LoadTable();
  	}

	private void jTable1_mouseClicked( MouseEvent e )
	{
		if(e.getClickCount()==2)
		{
			// Passes null because the Edit handler never reads its event.
			jButton6_actionPerformed(null);
		}
	}

	/**
	 * Annuls the selected transaction, which is refused when the record is already accounted or
	 * its date is locked. After the user confirms, it marks the cheque annulled, clears the
	 * advance-to-supplier link on its detail rows and cancels the related documents, all between
	 * START_TRANSACTION and COMMIT. Any failure rolls the whole set back.
	 */
	private void jButton8_actionPerformed( ActionEvent e )
  	{
		// Requires option CON279.
		if (!SeguridadClase.ValidarOpcion("CON279", FrameMain.IdUsuario,conn,true,false)) return;

		if(tablaAdministrador.getSelectedRow()<0)
		{
			Ap.GetMessage( "Debe de seleccionar un documento.",1,"" );
			return;
		}

		beanDatos bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()) );

		if(Gt.estaContabilidazaEncabezado(conn, bean.getIdNotaCargo(),false))
		{
			Ap.GetMessage( "Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede anular. Debe de eliminar la partida",1,"Error" );
			return;
		}

		//Bloqueado por contabilidad
		if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaOperacion(), "BANCO")){
			return;
		}




		// Message type 4 is a yes/no question, and its boolean answer decides whether anything
		// changes.
		if(Ap.GetMessage("Esta seguro de ANULAR este documento y sus transacciones ?",4,"") )
		{
			try
			{

				GeneralTools.START_TRANSACTION();
				String sql2="";
				// The state becomes 'N', which LoadTable then shows as Anulado. The annulment date
				// is set to the cheque's own date.
				sql2="update aco_cheques set ESTADO = 'N', FECHA_ANULACION = fecha_cheque where id_cheque = "+bean.getIdNotaCargo()+"";


				// Detach every detail row of this cheque from its supplier advance.
				String sql="update aco_cheques_detalle set id_proveedor_anticipo = null where id_cheque = "+bean.getIdNotaCargo()+"";

				Statement stmt = conn.createStatement();

				stmt.executeUpdate(sql2);

				int cont = stmt.executeUpdate(sql);
				System.out.println("Datos Actualizados:"+cont);
				stmt.close();

				// Runs inside the same transaction, so its changes commit or roll back together
				// with the two updates.
				Gt.cancelarDocumentosPorCheques(conn, bean.getIdNotaCargo());

				GeneralTools.COMMIT();

			} catch (Exception e1)
			{
				// Any exception from the updates or the cancel call undoes the transaction and is
				// shown to the user.
				GeneralTools.ROLLBACK();
				Ap.GetMessage( e1.toString(),1,"" );
			}
			// The list reloads whether the annulment committed or rolled back.
			LoadTable();
		}

  	}

	private void Cuenta_actionPerformed(ActionEvent e)
	{
		LoadTable();
	}

	/**
	 * Shared by both text filters. Each key release runs a new database query.
	 */
	private void Codigo_keyReleased(KeyEvent e)
	{
		LoadTable();
	}

	private void btnImprimir_actionPerformed(ActionEvent e)

	{
		// Preview also requires a selected row, converted to its model index below.
		if(tablaAdministrador.getSelectedRow()<0)
		{
			Ap.GetMessage( "Debe de elegir un registro.",1,"" );
			return;
		}
		beanDatos bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()) );

		vistaPrevia(bean.getIdNotaCargo());
	}

	//Llama al reporte de la nota de cargo
	public void vistaPrevia(String idNotaCargo)
	{
		try{
			// The report receives the cheque id under the parameter name IdOperacion.
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("IdOperacion",idNotaCargo);

			ReportManager rm = new ReportManager();
			// Errors from the report are only printed to the console, so the user sees no message
			// when it fails.
			rm.ExecuteReport("notacargo","Vista", map, conn, 2);
		}catch (Exception e1){System.out.println(e1);}
	}

	//Cheque que se esta editando
	public NotaCargoNuevo getChequeAbierto()
	{
		return chequeAbierto;
	}

	public void setChequeAbierto(NotaCargoNuevo chuequeAbierto)
	{
		this.chequeAbierto = chuequeAbierto;
	}

	/**
	 * One list row. LoadTable fills it from the query and the table model reads it. As an inner
	 * class, each instance is tied to an enclosing window.
	 */
	public class beanDatos

	{
		private Date fechaOperacion;
		private String numDocumento;
		private String idCuenta;
		private String comentario;
		/**
		 * A boxed Double, so the table model reports column 4 as Double and the currency renderer
		 * applies.
		 */
		private Double total;
		private String estado;
	 	private Icon cobrado;
		private String cobradoTexto;
		/**
		 * Holds aco_cheques.id_cheque as text. It is concatenated into the annul updates and
		 * passed to the dialogs and the report.
		 */
		private String idNotaCargo;
		private String usuarioCrea;
		private String usuarioMod;
		/**
		 * Already resolved by the query, so the table shows this name directly.
		 */
		private String nombreProveedor;
		public void setUsuarioCrea(String usuarioCrea)
		{
			this.usuarioCrea = usuarioCrea;
		}

		public String getUsuarioCrea()
		{

			return usuarioCrea;
		}

		public void setUsuarioMod(String usuarioMod)
		{
			this.usuarioMod = usuarioMod;
		}

		public String getUsuarioMod()
		{

			return usuarioMod;
		}

		public beanDatos()
		{
		}

		public Date getFechaOperacion()
		{

			return fechaOperacion;
		}

		public void setFechaOperacion(Date fechaOperacion)
		{
			this.fechaOperacion = fechaOperacion;
		}

		public String getNumDocumento()
		{

			return numDocumento;
		}

		public void setNumDocumento(String numDocumento)
		{
			this.numDocumento = numDocumento;
		}

		public String getIdCuenta()
		{

			return idCuenta;
		}

		public void setIdCuenta(String idCuenta)
		{
			this.idCuenta = idCuenta;
		}

		public String getComentario()
		{

			return comentario;
		}

		public void setComentario(String comentario)
		{
			this.comentario = comentario;
		}

		public Double getTotal()
		{

			return total;
		}

		public void setTotal(Double total)
		{
			this.total = total;
		}

		public String getEstado()
		{

			return estado;
		}

		public void setEstado(String estado)
		{
			this.estado = estado;
		}

		public Icon getCobrado()
		{

			return cobrado;
		}

		public void setCobrado(Icon cobrado)
		{
			this.cobrado = cobrado;
		}

		public String getCobradoTexto()
		{

			return cobradoTexto;
		}

		public void setCobradoTexto(String cobradoTexto)
		{
			this.cobradoTexto = cobradoTexto;
		}

		public String getIdNotaCargo()
		{

			return idNotaCargo;
		}

		public void setIdNotaCargo(String idNotaCargo)
		{
			this.idNotaCargo = idNotaCargo;
		}

		public String getNombreProveedor() {
			return nombreProveedor;
		}

		public void setNombreProveedor(String nombreProveedor) {
			this.nombreProveedor = nombreProveedor;
		}

	}
}
