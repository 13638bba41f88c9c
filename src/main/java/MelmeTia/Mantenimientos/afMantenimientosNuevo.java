/*
 * Shows a window for creating or editing one maintenance record (provider, date, amount,
 * maintenance type, description) and the fixed assets attached to it. The constructor builds the
 * layout and fills both combos. When given a non-empty id, it loads the header row into the fields
 * and the detail rows into columnsAfMantenimientosDetalle, which the anonymous table model reads
 * directly. Agregar and Borrar change that list and refresh the table. Guardar validates the form
 * and calls guardar, which writes the header and every detail row inside one transaction, then
 * locks editing, enables preview and reloads the parent's list.
 */
package MelmeTia.Mantenimientos;

import MelmeTia.Beans.beanAfMantenimientos;
import MelmeTia.Beans.beanAfMantenimientosDetalle;
import MelmeTia.Beans.beansGenericoString;
import MelmeTia.Listas.ListaActivosFijos;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Opened by afMantenimientosAdministrador, which this frame calls back through parent.LoadTable
 * after a save and parent.vistaPrevia for the preview.
 */
public class afMantenimientosNuevo extends JFrame
{
	
	//PARAMETORS FORM
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JButton jButton1 = new JButton();
	private JLabel jLabel1 = new JLabel();
	/**
	 * This path has no leading slash, so it resolves against this class's package. The three icons
	 * below resolve from the classpath root.
	 */
	private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
	private Icon rowAdd = new ImageIcon(getClass().getResource("/Afiwin/Imagenes/row_add.png"));
	private Icon rowDelete = new ImageIcon(getClass().getResource("/Afiwin/Imagenes/row_delete.png"));
	private Icon printer = new ImageIcon(getClass().getResource("/Afiwin/Imagenes/printer.png"));
	private JLabel jLabel2 = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabel3 = new JLabel();
	private JTabbedPane childContainer = new JTabbedPane();
	/**
	 * Passed to insert and update on every save.
	 */
	private String idUsuario = "";
	private afMantenimientosAdministrador parent;
	/**
	 * An empty string means a new record; otherwise it holds the ID_MANTENIMIENTO being edited and
	 * is bound as a string in both SELECTs.
	 */
	private String id = "";
	private Connection conn;
	private JButton btnAgregar = new JButton();
	private JButton btnBorrar = new JButton();
	private JComboBox idProveeedor = new JComboBox();
	private JLabel lblidProveeedor = new JLabel();
	private JPanelDatePicker fecha = new JPanelDatePicker("yyyy/MM/dd");
	private JLabel lblfecha = new JLabel();
	private JTextField monto = new JTextField();
	private JLabel lblmonto = new JLabel();
	private JComboBox idTipoMantenimiento = new JComboBox();
	private JLabel lblidTipoMantenimiento = new JLabel();
	private JTextArea descripcion = new JTextArea();
	private JLabel lbldescripcion = new JLabel();
	/**
	 * Holds the id written by the last successful guardar and stays empty until then. btnImprimir
	 * is only enabled after key is set, so the preview always receives it.
	 */
	String key = "";
	private JScrollPane jscrolldescripcion = new JScrollPane();
	
	//TABLE DETALLE
	private JTable jTableAfMantenimientosDetalle = new JTable();
	private JScrollPane jScrollPaneAfMantenimientosDetalle = new JScrollPane();
	/**
	 * The single source of detail rows, both for the table and for the rows inserted on save.
	 * After changing it, call fireTableAfMantenimientosDetalle so the view matches.
	 */
	public ArrayList<beanAfMantenimientosDetalle> columnsAfMantenimientosDetalle = new ArrayList<beanAfMantenimientosDetalle>();
	TableModel dataModelAfMantenimientosDetalle = new AbstractTableModel()
	{
		public int getColumnCount(){return 2;}
		
		// The row count is read from the list on each call, so adding or removing beans changes
		// the table as soon as it repaints.
		public int getRowCount(){return columnsAfMantenimientosDetalle.size();}
		
		public String getColumnName(int column)
		{
			switch (column)
			{
				case 0: return "Codigo";
				case 1: return "Descripcion";
			}
			return "";
		}
		
		public Class getColumnClass(int c)
		{
			switch (c)
			{
				case 0: return String.class;
				case 1: return String.class;
				default: return Object.class;
			}
		}

		// No cell is editable, so JTable never calls setValueAt from user editing.
		public boolean isCellEditable(int row, int col){return false;}

		// Column 0 shows the asset code and column 1 its description, both taken from the bean at
		// the same index in the list.
		public Object getValueAt(int row, int column){
			int rowIndex = row;
		
			beanAfMantenimientosDetalle bean = columnsAfMantenimientosDetalle.get(rowIndex);
			
			switch (column)
			{
				case 0: return bean.getCodigo();
				case 1: return bean.getDescripcion();
				default: return new Object();
			}
		}

		// Values are parsed with Integer.parseInt, so a non-numeric value throws
		// NumberFormatException.
		public void setValueAt(Object aValue, int row, int column)
		{
		  beanAfMantenimientosDetalle bean = columnsAfMantenimientosDetalle.get(row);
		  
		  switch (column)
		  {
			case 0: bean.setIdMantenimientoDet(Integer.parseInt(aValue.toString()));
			case 1: bean.setIdMantenimiento(Integer.parseInt(aValue.toString()));
			case 2: bean.setIdMelmeTia(Integer.parseInt(aValue.toString()));
				
		  }
		  
		  super.setValueAt(aValue, row, column);
		}
	};

	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	private JButton btnImprimir = new JButton();
	private Activo_Tools At = new Activo_Tools();

	/**
	 * The order matters. jbInit builds the components, the combos are filled next, and only then
	 * does LoadTable select entries. Its selection is done with a beansGenericoString built from
	 * the stored id, which can only match items already loaded in the combos.
	 */
	public afMantenimientosNuevo(afMantenimientosAdministrador parent,Connection conn,String id, String idUsuario)
	{
		try 
		{
			this.parent = parent;
			this.conn = conn;
			this.idUsuario = idUsuario;
			this.id = id;
			
			jbInit();
			
			Combos.loadIdProveeedorPorEmpresa(conn, idProveeedor, "-- Elija --", FrameMain.IdEmpresa);
Combos.loadIdTipoMantenimiento(conn, idTipoMantenimiento, "-- Elija --");


			
			// For a new record the fields stay blank and the detail list stays empty.
			if(!id.equals(""))
			{
				LoadTable();
				LoadTableAfMantenimientosDetalle();
			}
			
			// Runs in both cases, so the model, column widths and header renderer are installed
			// even when nothing was loaded.
			fireTableAfMantenimientosDetalle();
			Gt.centerFrame(this);
			setIconImage(GeneralTools.iconoAcowin);
			setResizable(false);
			
		}catch(Exception e){e.printStackTrace();}
	}

	private void jbInit() throws Exception
	{
		// A null layout means every component below is placed by the absolute bounds set on it.
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(809, 460));
		this.setTitle("Nuevo Registro - " + FrameMain.getNombreEmpresa());
		jPanel1.setBounds(new Rectangle(5, 5, 790, 170));
		jPanel1.setLayout(xYLayout1);
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

		jButton1.setText("Guardar");
		jButton1.setBounds(new Rectangle(5, 350, 65, 70));
		jButton1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jButton1.setMargin(new Insets(2, 2, 2, 2));
		jButton1.setIcon(imprimir);
		jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton1.setHorizontalTextPosition(SwingConstants.CENTER);

		btnAgregar.setText("Agregar");
		btnAgregar.setBounds(new Rectangle(75, 350, 65, 70));
		btnAgregar.setMargin(new Insets(2, 2, 2, 2));
		btnAgregar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnAgregar.setIcon(rowAdd);
		btnAgregar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnAgregar_actionPerformed(e);
			}
		});
		btnBorrar.setText("Borrar");
		btnBorrar.setBounds(new Rectangle(145, 350, 65, 70));
		btnBorrar.setMargin(new Insets(2, 2, 2, 2));
		btnBorrar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnBorrar.setIcon(rowDelete);
		btnBorrar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnBorrar_actionPerformed(e);
			}
		});
		jLabel1.setBounds(new Rectangle(285, 350, 510, 70));
		jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		
		childContainer.setBounds(new Rectangle(5, 180, 790, 165));
		childContainer.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		
		lblidProveeedor.setText("Proveedor:");
		lblidProveeedor.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		idProveeedor.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		idProveeedor.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jPanel1.add(idProveeedor, new XYConstraints(133, 8, 365, 20));
		jPanel1.add(lblidProveeedor, new XYConstraints(8, 13, 80, 15));
		jPanel1.add(fecha, new XYConstraints(133, 33, 125, 20));
		jPanel1.add(lblfecha, new XYConstraints(8, 38, 80, 15));
		lblfecha.setText("Fecha:");
		lblfecha.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		fecha.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		fecha.setLabelPreferedSize(new Dimension(0, 0));
		fecha.setToolTipText("Formato (yyyy/mm/dd)");
		fecha.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
		// The date text can only be set through the picker, so its format follows the yyyy/MM/dd
		// pattern given in the field declaration.
		fecha.setTextFieldEditable(false);
		jPanel1.add(monto, new XYConstraints(133, 58, 125, 20));
		jPanel1.add(lblmonto, new XYConstraints(8, 63, 80, 15));
		lblmonto.setText("Monto:");
		lblmonto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		monto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jPanel1.add(idTipoMantenimiento, new XYConstraints(133, 83, 360, 20));
		jPanel1.add(lblidTipoMantenimiento, new XYConstraints(8, 88, 130, 15));
		lblidTipoMantenimiento.setText("Tipo Mantenimiento:");
		lblidTipoMantenimiento.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		idTipoMantenimiento.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		idTipoMantenimiento.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jscrolldescripcion.getViewport().add(descripcion, null);
		jPanel1.add(jscrolldescripcion, new XYConstraints(133, 108, 360, 45));
		jPanel1.add(lbldescripcion, new XYConstraints(8, 113, 80, 15));
		lbldescripcion.setText("Descripcion:");
		lbldescripcion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		descripcion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jscrolldescripcion.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jscrolldescripcion.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		descripcion.setWrapStyleWord(true);
		descripcion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		descripcion.setLineWrap(true);

		//Table DEtalle
		jTableAfMantenimientosDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPaneAfMantenimientosDetalle.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPaneAfMantenimientosDetalle.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
		btnImprimir.setMargin(new Insets(2, 2, 2, 2));
		btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnImprimir.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		btnImprimir.setText(Gt.underlineString("Vista<br>Previa",1));
		btnImprimir.setMnemonic('N');
		btnImprimir.setIcon(printer);
		btnImprimir.setBounds(new Rectangle(215, 350, 65, 70));
		// Stays disabled until guardar commits, because preview needs the saved key.
		btnImprimir.setEnabled(false);
		btnImprimir.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnImprimir_actionPerformed(e);
			}
		});
		this.getContentPane().add(btnImprimir, null);
		this.getContentPane().add(btnBorrar, null);
		this.getContentPane().add(btnAgregar, null);
		jScrollPaneAfMantenimientosDetalle.getViewport().add(jTableAfMantenimientosDetalle, null);
		childContainer.addTab("Detalle de Bienes", jScrollPaneAfMantenimientosDetalle);
		this.getContentPane().add(childContainer, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jButton1, null);
		this.getContentPane().add(jPanel1, null);
		jButton1.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){jButton1_actionPerformed(e);}});

	}
	/**
	 * Reads the header row for id into the form. If no row matches, the fields keep their current
	 * values. If several rows matched, the last one would win. Errors are shown in a message and
	 * not rethrown.
	 */
	public void LoadTable(){
	
		try{
			String sql = "select a.ID_MANTENIMIENTO,a.ID_EMPRESA,a.ID_PROVEEEDOR,a.FECHA,a.MONTO,a.ID_TIPO_MANTENIMIENTO,a.DESCRIPCION " +
						"from af_mantenimientos a " +
						"where " +
						"      " +
						" a.ID_MANTENIMIENTO = ? ";
					
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			ResultSet rs = stmt.executeQuery();

			while(rs.next())
			{
				
// Only the id inside the bean identifies the entry, since the description is passed empty.
idProveeedor.setSelectedItem(new beansGenericoString(rs.getString("ID_PROVEEEDOR"),""));
fecha.setText(rs.getString("FECHA"));
// The amount is shown exactly as the driver returns it as a string, with no formatting.
monto.setText(rs.getString("MONTO"));
idTipoMantenimiento.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_MANTENIMIENTO"),""));
descripcion.setText(rs.getString("DESCRIPCION"));

				
			}
			rs.close();
			stmt.close();
			
		}catch(Exception e){Ap.GetMessage(e.toString(),1,"");}

		
	}
	/**
	 * Checks run in order and the first failure shows its message and returns. Index 0 of each
	 * combo is the "-- Elija --" placeholder added when the combos were filled, so index 0 means
	 * nothing was chosen.
	 */
	private void jButton1_actionPerformed(ActionEvent e) 
	{	
		
		
		if(idProveeedor.getSelectedIndex() == 0)
		{
			Ap.GetMessage("Debe seleccionar el valor de Proveedor.",1,"");
			idProveeedor.showPopup();
			return;
		}

		if(fecha.getText().trim().length() == 0)
		{
			Ap.GetMessage("El valor para Fecha no puede ser vacio.",1,"");
			return;
		}

		// Commas are stripped before the check, so "1,250.50" is tested as "1250.50". guardar
		// strips them the same way before Double.parseDouble.
		if(!Gt.isCurrencyByJava(monto.getText().replaceAll(",", "")))
		{
			Ap.GetMessage("El valor para Monto no es valido.",1,"");
			return;
		}

		if(idTipoMantenimiento.getSelectedIndex() == 0)
		{
			Ap.GetMessage("Debe seleccionar el valor de Tipo Mantenimiento.",1,"");
			idTipoMantenimiento.showPopup();
			return;
		}



		// A maintenance record is never saved without at least one asset row.
		if(columnsAfMantenimientosDetalle.size() == 0)
		{
			Ap.GetMessage("Debe de agregar al menos un activo para guardar el mantenimiento.",1,"");
			return;
		}
		
		guardar();

	}
	
	/**
	 * Writes the record inside one transaction. The key comes from bean.LoadMaxId for a new record
	 * and is the existing id otherwise. An existing record is updated and all of its detail rows
	 * are deleted; then every row in the list is inserted with the key as its parent id. Any
	 * exception rolls back and shows the message, leaving the buttons enabled so the user can
	 * retry.
	 */
	public void guardar()
	{
		
		try
		{
			GeneralTools.START_TRANSACTION();
			beanAfMantenimientos bean = new beanAfMantenimientos();
			
			
			key = "";

			if(id.equals("")) key = bean.LoadMaxId(conn);
			else key = id;
			
// A key that is not numeric throws NumberFormatException here. It is caught below, and the
// transaction is rolled back.
bean.setIdMantenimineto(Integer.parseInt(key));
bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
bean.setIdProveeedor(Integer.parseInt(((beansGenericoString)idProveeedor.getSelectedItem()).getId()));
bean.setFecha(fecha.getText());
bean.setMonto(Double.parseDouble(monto.getText().replaceAll(",", "")));
bean.setIdTipoMantenimiento(Integer.parseInt(((beansGenericoString)idTipoMantenimiento.getSelectedItem()).getId()));
bean.setDescripcion(descripcion.getText());

			
			if(id.equals("")) bean.insert(conn,idUsuario);
			else
			{
				bean.update(conn,idUsuario);
				// The detail set is replaced wholesale. Rows first loaded from the database are
				// inserted again, along with the ones added in this session.
				bean.deleteAllChilds(conn, key);
			}
			
			
			for(int i=0;i<columnsAfMantenimientosDetalle.size();i++)
			{
				beanAfMantenimientosDetalle valAfMantenimientosDetalle = columnsAfMantenimientosDetalle.get(i);
				// Rows added through Agregar have no parent id yet, so each row gets its parent id
				// here.
				valAfMantenimientosDetalle.setIdMantenimiento(Integer.parseInt(key));
				valAfMantenimientosDetalle.insert(conn,idUsuario);
			}			
			
			
	// Field id is not updated to key, so a further guardar on a new record would take the insert
	// branch again. Saving and list editing are therefore disabled once the commit succeeds.
	GeneralTools.COMMIT();
	// DEFINIR LOS CAMBIO DE ACUERDO A LO GENERADO
	jButton1.setEnabled(false);
	btnAgregar.setEnabled(false);
	btnBorrar.setEnabled(false);	
	btnImprimir.setEnabled(true);
	parent.LoadTable();
		}catch(Exception e){
		// Undoes the header write and any detail inserts already made in this attempt.
		GeneralTools.ROLLBACK();
		Ap.GetMessage(e.toString(),1,"");
		}
	}
	//HIJO DE afMantenimientosDetalle
	public void LoadTableAfMantenimientosDetalle(){
		
		try {
				
			String sql = "select a.ID_MANTENIMIENTO_DET,a.ID_MANTENIMIENTO,a.ID_ACTIVO_FIJO, b.codigo, b.descripcion " +
					"from af_mantenimientos_detalle a, af_activos_fijos b " +
					"where  a.id_activo_fijo = b.id_activo_fijo and " + 
					"		" +
					" a.ID_MANTENIMIENTO = ?";
			
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			ResultSet rs = stmt.executeQuery();
			// Cleared only after the query succeeds. If it throws, the previous list is kept, the
			// error is shown and saving is disabled.
			columnsAfMantenimientosDetalle.clear();
			
			while(rs.next())
			{
				beanAfMantenimientosDetalle bean = new beanAfMantenimientosDetalle();
bean.setIdMantenimientoDet(rs.getInt("ID_MANTENIMIENTO_DET"));
bean.setIdMantenimiento(rs.getInt("ID_MANTENIMIENTO"));
// ID_ACTIVO_FIJO is kept in idMelmeTia, the same field Agregar fills from the asset code.
bean.setIdMelmeTia(rs.getInt("ID_ACTIVO_FIJO"));
bean.setCodigo(rs.getString("codigo"));
bean.setDescripcion(rs.getString("descripcion"));
columnsAfMantenimientosDetalle.add(bean);
				
			}
			rs.close();
			stmt.close();
			// Refreshes the table once the whole list has been rebuilt from the result set.
			fireTableAfMantenimientosDetalle();
			
		}catch (SQLException e){System.out.println(e); Ap.GetMessage(e.toString(),1,""); jButton1.setEnabled(false);}
		
		
	}
	
	/**
	 * Installs the model on every call. With JTable's default column auto-creation, this rebuilds
	 * the columns, so widths and the header renderer are applied again each time. Clearing the
	 * selection stops Borrar from using a row index from before the refresh.
	 */
	public void fireTableAfMantenimientosDetalle()
	{
		
		jTableAfMantenimientosDetalle.setModel(dataModelAfMantenimientosDetalle);

		// Columns are looked up by their header names, Codigo and Descripcion. With auto-resize
		// off, the widths 154 + 620 = 774 px fit inside the 790 px tab area, leaving room for the
		// vertical scrollbar.
		jTableAfMantenimientosDetalle.getColumn(jTableAfMantenimientosDetalle.getColumnName(0)).setPreferredWidth(154);
		jTableAfMantenimientosDetalle.getColumn(jTableAfMantenimientosDetalle.getColumnName(1)).setPreferredWidth(620);

		jTableAfMantenimientosDetalle.setRowHeight(20);
		jTableAfMantenimientosDetalle.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.CENTER);
		renderer.setBackground(new Color(224,223,227));
		renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
		renderer.setBorder(jTableAfMantenimientosDetalle.getBorder());
		JTableHeader tj = jTableAfMantenimientosDetalle.getTableHeader();
		tj.setDefaultRenderer(renderer);
		jTableAfMantenimientosDetalle.clearSelection();
		
	}
	/**
	 * Hands two scratch text fields to ListaActivosFijos and reads them once setVisible returns.
	 * An empty code means no asset was chosen, so nothing is added.
	 */
	private void btnAgregar_actionPerformed(ActionEvent e) 
	{
		
		
		
 /** SELECCCION DE ACTIVO **/		

		 JTextField codigo = new JTextField();
		 JTextField descripcion = new JTextField();
				  
		 ListaActivosFijos l = new ListaActivosFijos(this,"",true,codigo,descripcion,true);
		 l.setVisible(true);
		 if(codigo.getText().trim().length() == 0) return;
		 beanAfMantenimientosDetalle bean = new beanAfMantenimientosDetalle();
		 // The asset id is looked up from the chosen code, not returned by the selection list.
		 bean.setIdMelmeTia(At.getIdMelmeTiaByCodigo(conn, codigo.getText()));
		 bean.setCodigo(codigo.getText());
		 bean.setDescripcion(descripcion.getText());
		 

		// The duplicate test uses indexOf, so it depends on beanAfMantenimientosDetalle's equals.
		// Only idMelmeTia, codigo and descripcion are set on the new bean.
		if(columnsAfMantenimientosDetalle.indexOf(bean)>=0)
		{
			Ap.GetMessage("El activo ya esta ingresado.",1,"");
			return;
		}	
		 // A LA LISTA
		 columnsAfMantenimientosDetalle.add(bean);
		 fireTableAfMantenimientosDetalle();		
		
	}
	/**
	 * Deletes the selected row from the list, not from the database. The removal is only persisted
	 * when guardar deletes and reinserts the details. No sorter is installed, so the selected view
	 * row is the list index.
	 */
	private void btnBorrar_actionPerformed(ActionEvent e) 
	{		 
		 // the detail table is the only (first) tab
		 if(childContainer.getSelectedIndex() == 0) {
			 	if(jTableAfMantenimientosDetalle.getSelectedRow() < 0)
				{
					Ap.GetMessage("Debe seleccionar un registro",1,"Error");
					return;
				}
		 columnsAfMantenimientosDetalle.remove(jTableAfMantenimientosDetalle.getSelectedRow());
		 fireTableAfMantenimientosDetalle();
		 return;			 
		 }		 
	}
	/**
	 * Passes the key of the last successful save, which is set before this button can be enabled.
	 */
	private void btnImprimir_actionPerformed(ActionEvent e) 
	{
		parent.vistaPrevia(key);
	}
	
}
