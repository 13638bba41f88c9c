/*
 * Shows and maintains the af_tipos_bienes rows of one classification, read and written over the
 * shared connection FrameMain.conn. LoadTable fills a two-column list. Picking a row calls
 * SelectValue, which loads that record into the read-only detail panel and sets SelectedItem.
 * Editar or Eliminar then opens a mode that the matching Ok button confirms, and either way the
 * code reloads the table, which clears the selection. Nuevo opens IngresarTipoBien and reloads
 * after it returns, and Enter in the search box filters the visible rows.
 */
package MelmeTia.Ficheros;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class FicheroTiposBienes extends JFrame 
{
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable jTable1= new JTable();
	DefaultTableModel dtm = new DefaultTableModel();
	
	Font Tahoma = new Font("Tahoma",Font.PLAIN,13);
	/**
	 * Set true by the row selection listener and false by every LoadTable, so Editar and Eliminar
	 * only act after a row has been picked since the last reload.
	 */
	public boolean SelectedItem=false;
	
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JTextField txtCodigo = new JTextField();
	private JButton btnOkEditar = new JButton();
	private JButton btnOkEliminar = new JButton();
	private JButton btnNuevo = new JButton();
	private JButton btnEliminar = new JButton();
	private JButton btnEditar = new JButton();
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	private JPanel jPanel3 = new JPanel();
	private XYLayout xYLayout3 = new XYLayout();
	private JLabel jLabel4 = new JLabel();
	private JComboBox cmbActivo = new JComboBox();
	
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	
	/**
	 * Flat store for the table: each database row adds two entries, code then name, so the entries
	 * always alternate code and name.
	 */
	Vector<String> columns = new Vector<String>();
	Vector<String> Nombrecolumns = new Vector<String>(); 
    
    /**
     * Reads cells straight out of the flat columns vector, so the table only shows new data after
     * LoadTable refills the vector and fires a change.
     */
    DefaultTableModel dataModel = new DefaultTableModel(){ // Datos que adherimos a la numero columns    
        public int getColumnCount() { return 2; }
        // Each row takes two entries; for example 6 entries give 3 rows.
        public int getRowCount() { return columns.size()/2;}
        // Row r, column c sits at index 2r+c; for example row 1, column 1 reads entry 3, which is
        // the second record's name.
        public Object getValueAt(int row, int col) { return columns.elementAt(row + row + col); }
        public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }

		@Override
        public Class getColumnClass(int c) { return getRowCount() == 0 ? Object.class : getValueAt(0,c).getClass(); }
        
        public boolean isCellEditable(int row, int col) { return false; }
        
        public void setValueAt(Object aValue, int row, int column) { columns.add(aValue.toString()); }
    };
    private JLabel jLabel5 = new JLabel();
    private JTextField txtAnosDepreciar = new JTextField();
    private JTextField txtCuenta = new JTextField();
    private JLabel jLabel7 = new JLabel();
    /**
     * Set from the constructor argument; it limits which rows LoadTable lists and is passed on to
     * the new-record dialog.
     */
    private int clasificacion = 0;
    private JLabel jLabel1 = new JLabel();
    private JComboBox cbClasBien = new JComboBox();
    private JTextArea txtNombre = new JTextArea();
    private JLabel jLabel6 = new JLabel();
    private JTextField txtBuscar = new JTextField();
    private JScrollPane jScrollPane2 = new JScrollPane();
	
	public FicheroTiposBienes(int clasificacion) 
	{
		try 
		{			
			jbInit();
			// Must be assigned before LoadTable, whose query filters on this value.
			this.clasificacion=clasificacion;
			LoadTable();			
			Gt.centerFrame(this);
			this.setIconImage(GeneralTools.iconoAcowin); 
			this.setResizable(false);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception 
	{
		// The content pane uses absolute bounds, while the three side panels place their children
		// with XYLayout coordinates.
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(809, 332));
		this.setTitle("Fichero de Tipos Bienes - " + FrameMain.nombreEmpresa.getText());
		jPanel3.setLayout(xYLayout3);
		jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jPanel1.setBounds(new Rectangle(435, 5, 365, 190));
		jScrollPane1.setBounds(new Rectangle(10, 30, 420, 270));
		jPanel2.setLayout(xYLayout2);
		jTable1.addMouseListener(new MouseAdapter(){public void mouseClicked(MouseEvent e){jTable1_mouseClicked(e);}});
		jLabel2.setText("Código:");jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel3.setText("Nombre:");jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		
		btnOkEditar.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));btnOkEditar.setEnabled(false);
		btnOkEliminar.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));btnOkEliminar.setEnabled(false);
		
		jScrollPane2.getViewport().add(txtNombre, null);
		jPanel1.add(jScrollPane2, new XYConstraints(98, 28, 260, 70));
		jPanel1.add(cbClasBien, new XYConstraints(98, 103, 105, 20));
		jPanel1.add(jLabel1, new XYConstraints(8, 103, 65, 20));
		jPanel1.add(jLabel7, new XYConstraints(218, 3, 60, 20));
		jPanel1.add(txtCuenta, new XYConstraints(273, 3, 85, 20));
		jPanel1.add(txtAnosDepreciar, new XYConstraints(98, 128, 105, 20));
		jPanel1.add(jLabel5, new XYConstraints(8, 128, 90, 20));
		jPanel1.add(cmbActivo, new XYConstraints(98, 153, 105, 20));
		jPanel1.add(jLabel4, new XYConstraints(8, 153, 50, 20));
		jPanel1.add(txtCodigo, new XYConstraints(98, 3, 110, 20));
		jPanel1.add(jLabel3, new XYConstraints(8, 33, 50, 15));
		jPanel1.add(jLabel2, new XYConstraints(8, 8, 50, 15));
		jPanel2.add(btnEditar, new XYConstraints(143, 3, 40, 30));
		jPanel2.add(btnEliminar, new XYConstraints(198, 3, 40, 30));
		jPanel2.add(btnNuevo, new XYConstraints(88, 3, 40, 30));
		jPanel3.add(btnOkEditar, new XYConstraints(143, 3, 40, 30));
		// Both Ok buttons share the same spot; the Set... mode methods toggle their visibility so
		// only one shows at a time.
		jPanel3.add(btnOkEliminar, new XYConstraints(143, 3, 40, 30));
		this.getContentPane().add(txtBuscar, null);
		this.getContentPane().add(jLabel6, null);
		this.getContentPane().add(jPanel3, null);
		this.getContentPane().add(jPanel2, null);
		this.getContentPane().add(jPanel1, null);
		jScrollPane1.getViewport().add(jTable1, null);
		this.getContentPane().add(jScrollPane1, null);
		
		ListSelectionModel rowSM = jTable1.getSelectionModel();
		
		btnNuevo.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){btnNuevo_actionPerformed(e);}});
		btnOkEliminar.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e) {btnOkEliminar_actionPerformed(e);}});
		btnOkEditar.addActionListener(new ActionListener()	{public void actionPerformed(ActionEvent e){btnOkEditar_actionPerformed(e);}});
		btnEliminar.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){btnEliminar_actionPerformed(e);}});
		btnEditar.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e) {btnEditar_actionPerformed(e);	}});
		
		txtCodigo.setEditable(false);
		
		rowSM.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)	
			{ 
				// Ignores intermediate events while a selection is still being dragged, so the
				// record is queried only once per choice.
				if (e.getValueIsAdjusting()) return;  
				
				ListSelectionModel lsm = (ListSelectionModel)e.getSource(); 
				
				if (lsm.isSelectionEmpty()) System.out.println("No rows are selected."); 
				else 
				{ 
					int selectedRow = lsm.getMinSelectionIndex();
					// JTable.getValueAt takes a view index, so the code read here stays correct
					// while a search filter hides or reorders rows.
					SelectValue(jTable1.getValueAt(selectedRow,0).toString());
					SelectedItem=true;
					// Picking another row also cancels any pending edit or delete mode.
					SetNotEditable();
				}
			}
		});
		jLabel6.setText("Buscar:");
		jLabel6.setBounds(new Rectangle(10, 5, 45, 20));
		jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		txtBuscar.setBounds(new Rectangle(60, 5, 370, 20));
		txtBuscar.addKeyListener(new KeyAdapter(){public void keyReleased(KeyEvent e){jTextField1_keyReleased(e);}});
		jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		cbClasBien.setEnabled(false);
		cbClasBien.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {cbClasBien_itemStateChanged(e);}});
		txtNombre.setEditable(false);
		txtNombre.setLineWrap(true);
		jLabel1.setText("Clase Bien:");jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		txtCuenta.setEditable(false);
		txtCuenta.setToolTipText("null");txtCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel7.setText("Iniciales:");jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		txtAnosDepreciar.setEditable(false);
		txtAnosDepreciar.setToolTipText("null");txtAnosDepreciar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel5.setText("% a Depreciar:");jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		
		//----------------------- Imagenes ---------------------------//
	    Icon Delete = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_ELIMINAR));
	    Icon Edit = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_EDITAR));
	    Icon New = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_NUEVO));
	    Icon Ok = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_OK));
	    //-------------------------- End -----------------------------//
		
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		btnOkEditar.setIcon(Ok);
		btnOkEliminar.setIcon(Ok);
		cmbActivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		cmbActivo.setEnabled(false);
		jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel4.setText("Activo:");
		btnEditar.setToolTipText("Actualizar");
		btnNuevo.setToolTipText("Nuevo");

		jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel3.setBounds(new Rectangle(435, 200, 365, 45));
        txtCodigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel2.setBounds(new Rectangle(435, 250, 365, 50));
		btnEliminar.setIcon(Delete);
		btnEliminar.setToolTipText("Eliminar");
		btnEditar.setIcon(Edit);
		btnNuevo.setIcon(New);
        // The empty first entry means no choice; CleanDetail selects it, and Actualizar refuses to
        // save while it is selected.
        cmbActivo.addItem("");
        cmbActivo.addItem("Activo");
        cmbActivo.addItem("Inactivo"); 
        // The id of the chosen item is what gets stored in CLAS_BIEN; id "00" also forces the
        // depreciation percentage to 0 through the item listener.
        cbClasBien.addItem(new beansGenericoString("01","Activo Fijo"));
        cbClasBien.addItem(new beansGenericoString("00","Gasto"));
	}
	
	private void jTable1_mouseClicked(MouseEvent e) {
	}
	
	private void LoadTable()
	{
		try 
		{
			Statement stmt = FrameMain.conn.createStatement();			
			// The classification is an int, so it is joined into the SQL text as a plain number.
			ResultSet rs = stmt.executeQuery("SELECT * FROM af_tipos_bienes where " +
			                                 "id_clasificacion = "+clasificacion+""+
			                                 " oRDER BY id_tipo_bien");
	    	
	    	// Both vectors are emptied first, so a reload replaces the list instead of appending
	    	// to it.
	    	columns.removeAllElements();
	    	Nombrecolumns.removeAllElements();
	    	
	    	Nombrecolumns.add("Código");
	    	Nombrecolumns.add("Nombre");	    		    
	    	
	    	while(rs.next())
			{
	    		columns.add(rs.getString("id_tipo_bien"));	    				    	    	
	    		columns.add(rs.getString("nombre_tipo_bien"));	    		
	    		
	    	}
	    	rs.close();
	    	stmt.close();   
	    	
			// The same model is set again on every reload and the table is told that the rows of
			// columns changed.
			jTable1.setModel(dataModel);
			dataModel.fireTableDataChanged();
			jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);      
			Gt.ajustarColumnasTablas(jTable1);	
			jTable1.setRowHeight(20);
			jTable1.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			renderer.setBackground(new Color(224,223,227)); 			
			renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
			renderer.setBorder(jTable1.getBorder());
			JTableHeader tj = jTable1.getTableHeader();
			tj.setDefaultRenderer(renderer);
			// Clearing the selection here means each reload requires the user to pick a row again
			// before editing or deleting.
			jTable1.clearSelection();
			SelectedItem=false;												
		}
		catch (SQLException e) {System.out.println(e);}
	}
	
	/**
	 * Looks the record up by code alone, not by classification, and copies its fields into the
	 * detail controls; if no row matches, the controls keep their previous values.
	 */
	public void SelectValue(String code)
	{		
		try 
		{
			PreparedStatement stmt = FrameMain.conn.prepareStatement("SELECT * FROM af_tipos_bienes wHERE id_tipo_bien = ?");
			stmt.setString(1, code);
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next())
			{				
				txtCodigo.setText(rs.getString("id_tipo_bien"));				
				txtNombre.setText(rs.getString("nombre_tipo_bien"));
				txtCuenta.setText(rs.getString("iniciales"));				
				// The database stores years of depreciation, but the field shows a yearly
				// percentage, 100/years; for example 5 years shows as 20, and 0 is shown as 0 to
				// avoid dividing by zero.
				if (rs.getDouble("anos_depreciar")==0){txtAnosDepreciar.setText("0");}
				else { txtAnosDepreciar.setText(FrameMain.Gt.FormatValue("#.##",100*(1/rs.getDouble("anos_depreciar")))); }																
				// Any stored value other than "A" is shown as Inactivo.
				if (rs.getString("activo").equals("A")) cmbActivo.setSelectedItem("Activo"); else cmbActivo.setSelectedItem("Inactivo");
				// JComboBox only selects an item equal to this probe, so the match depends on how
				// beansGenericoString compares an id against the list entries.
				cbClasBien.setSelectedItem(new beansGenericoString(rs.getString("CLAS_BIEN"),""));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {e.printStackTrace();}
	}
	
	/**
	 * Edit mode: unlocks the editable fields and shows the Ok button that saves changes.
	 */
	private void SetEditableUpdate()
	{
		txtNombre.setEditable(true);				
		txtCuenta.setEditable(true);	
		txtAnosDepreciar.setEditable(true);		
		cmbActivo.setEnabled(true);
        btnOkEditar.setEnabled(true);
        btnOkEliminar.setEnabled(false);
        btnOkEditar.setVisible(true);
        btnOkEliminar.setVisible(false);
        
        // The class combo can only be changed when the code-generation version constant is 2.
        if (2 == ConstantesContables.getVERSION_GENERAR_CODIGO())
            { cbClasBien.setEnabled(true); }
        else 
            { cbClasBien.setEnabled(false); }
        
	}	

	/**
	 * Delete mode: every field stays locked, and only the Ok button that deletes is shown and
	 * enabled.
	 */
	private void SetEditableDelete()
	{
		txtNombre.setEditable(false);				
		txtCuenta.setEditable(false);	
		txtAnosDepreciar.setEditable(false);		
		cmbActivo.setEnabled(false);
        btnOkEditar.setEnabled(false);
        btnOkEliminar.setEnabled(true);
        btnOkEditar.setVisible(false);
        btnOkEliminar.setVisible(true);
        cbClasBien.setEnabled(false);
	}
	
	/**
	 * View mode: all inputs are locked and both Ok buttons are disabled; the delete Ok button
	 * stays visible but cannot be pressed.
	 */
	private void SetNotEditable()
	{
		txtNombre.setEditable(false);				
		txtCuenta.setEditable(false);	
		txtAnosDepreciar.setEditable(false);		
		cmbActivo.setEnabled(false);
        btnOkEditar.setEnabled(false);
        btnOkEliminar.setEnabled(false);
        btnOkEditar.setVisible(false);
        btnOkEliminar.setVisible(true);        
        cbClasBien.setEnabled(false);
	}
	
	/**
	 * Blanks the detail panel; the code field is cleared too, and it is the key that Actualizar
	 * and Eliminar use.
	 */
	public void CleanDetail()
	{		
		txtNombre.setText("");				
		txtCuenta.setText("");	
		txtCodigo.setText("");
		txtAnosDepreciar.setText("");		
		cmbActivo.setSelectedItem("");        
        // Index 0 is the "01" Activo Fijo entry, so a cleared form defaults to that class.
        cbClasBien.setSelectedIndex(0);
	}
	
	/**
	 * Writes the detail panel back to the row whose code is in txtCodigo, and returns false
	 * without writing when Activo is left blank, the percentage does not parse, or the database
	 * rejects the statement.
	 */
	private boolean Actualizar()
	{
		try 
		{
			// Rejects the blank first entry of the Activo combo before anything is sent.
			if (cmbActivo.getSelectedItem().toString().length() == 0) return false;
			// Commas are removed before parsing, and the percentage is turned back into years with
			// the same 100/x formula used for display; for example 20 becomes 5, and 0 stays 0.
			double anosDepreciar = Double.parseDouble(txtAnosDepreciar.getText().replaceAll(",", ""));
			
			// nombre e iniciales van como parámetros para no romper la sentencia con comillas
			String sql="UPDATE af_tipos_bienes sET nombre_tipo_bien = ?, "+
			            "iniciales = ?, "+
			            "anos_depreciar = "+ (anosDepreciar==0?"0":FrameMain.Gt.FormatValue("#.##",100*(1/anosDepreciar))) +", "+			            
					    "activo = '"+cmbActivo.getSelectedItem().toString().substring(0,1)+"'," +
					        "CLAS_BIEN = '"+ ((beansGenericoString)cbClasBien.getSelectedItem()).getId() +"' "+
					    "WHERE id_tipo_bien = ?"; 
			System.out.println(sql);
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			stmt.setString(1, txtNombre.getText());
			stmt.setString(2, txtCuenta.getText());
			// Parameter order follows the placeholders: name, initials, then the code in the WHERE
			// clause.
			stmt.setString(3, txtCodigo.getText());
			stmt.executeUpdate();
	        stmt.close();			
			return true;
		} 
		catch (SQLException e) {System.out.println(e);}
		catch (NumberFormatException e) {System.out.println(e);}
		return false;
	}
	
	/**
	 * Deletes the row whose code is in txtCodigo and returns true whenever the statement runs,
	 * since the affected-row count is not checked.
	 */
	private boolean Eliminar()
	{
		try 
		{
			String sql="DELETE FROM af_tipos_bienes WHERE id_tipo_bien = ?";
			System.out.println(sql);
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			stmt.setString(1, txtCodigo.getText());
			stmt.executeUpdate();
	        stmt.close();
			return true;
		} 
		catch (SQLException e) {return false;}						
	}
	
	/**
	 * Only switches the panel into edit mode; nothing is saved until the Ok button is pressed.
	 */
	private void btnEditar_actionPerformed(ActionEvent e) 
	{				
		if (SelectedItem) {SetEditableUpdate();}
		else {FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");}		
	}

	private void btnEliminar_actionPerformed(ActionEvent e) 
	{
		if (SelectedItem) {SetEditableDelete();} 
		else {FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");}				
	}

	/**
	 * GetMessage with type 4 asks for confirmation and returns the answer; the save happens only
	 * on a yes.
	 */
	private void btnOkEditar_actionPerformed(ActionEvent e) 
	{
		if (FrameMain.Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4,"Mensaje de Sistema"))
		{
			if (!Actualizar()) FrameMain.Ap.GetMessage("Se produjo un Error en la Actualizacion !!!",1,"Mensaje de Sistema");
			// The list is reloaded even after a failed save, which also clears the selection and
			// SelectedItem.
			LoadTable();
			SetNotEditable();
		}	
	}

	/**
	 * Confirms and then deletes the shown record; on a yes the form is cleared and locked whatever
	 * the outcome.
	 */
	private void btnOkEliminar_actionPerformed(ActionEvent e) 
	{
		if (FrameMain.Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4,"Mensaje de Sistema"))
		{
			if (!Eliminar()) FrameMain.Ap.GetMessage("Se produjo un Error en la Eliminacion !!!",1,"Mensaje de Sistema");
			LoadTable();
			CleanDetail();
			SetNotEditable();
		}	
	}

	/**
	 * Opens the dialog for a new record in the current classification, and reloads the list once
	 * setVisible returns.
	 */
	private void btnNuevo_actionPerformed(ActionEvent e) 
	{
		IngresarTipoBien Frame = new IngresarTipoBien(this,"",true,clasificacion);
		Frame.setVisible(true);
		CleanDetail();			
		txtCodigo.setText("");
		LoadTable();
		SetNotEditable();
	}

	/**
	 * Choosing the "00" Gasto class forces the percentage to 0 and locks it; the listener also
	 * runs when SelectValue or CleanDetail change the selection in code.
	 */
	private void cbClasBien_itemStateChanged(ItemEvent e)
	{
		if ("00".equals(((beansGenericoString)cbClasBien.getSelectedItem()).getId()))
		{
		    txtAnosDepreciar.setText("0");
		    txtAnosDepreciar.setEditable(false);
		} else { txtAnosDepreciar.setEditable(true); }
	}
	
	/**
	 * Filters the table from the search box when Enter is pressed.
	 */
	private void jTextField1_keyReleased(KeyEvent e)
	{	
		
		if (e != null)
		{
			// The filter is applied only when Enter is pressed, not on
			// every keystroke.
			if(e.getKeyCode()==KeyEvent.VK_ENTER)
			{		
		    // uso la variable modeloOrdenado que es del tipo TableRowSorted
		    // tomamos el modelo establecido en la tabla		    
		    TableRowSorter modeloOrdenado = new TableRowSorter (jTable1.getModel());
		    // A new sorter is installed over the current model on each Enter, replacing the
		    // previous filter.
		    jTable1.setRowSorter(modeloOrdenado);
		    
		    //si recibimos algún parámetro aplicamos el filtro, si no lo limpiamos
		    if ( !txtBuscar.getText().trim().equals("") )
		    {
		    	//creamos una lista de los filtros que queremos aplicar
			        LinkedList<RowFilter<Object,Object>> listaOr = new LinkedList<RowFilter<Object, Object>>();	
					// Commas separate search terms, and the resulting filters are OR-ed, so
					// "ca,mu" keeps a row that contains either term.
					for (String filtro : txtBuscar.getText().split(",")) 
					{
						// The (?i) flag makes the match ignore case, and the term may appear
						// anywhere inside a cell.
						String regex = "(?i)[\\w]*"+filtro+"[\\w]*";
						RowFilter<Object,Object> orFilter = RowFilter.regexFilter(regex,0,1,2,3,4,5,6);
						listaOr.add(orFilter);
					}
			        RowFilter<Object,Object> filtroMaestro = RowFilter.orFilter(listaOr);
			        modeloOrdenado.setSortsOnUpdates(true);
			        modeloOrdenado.setRowFilter(filtroMaestro);
			        jTable1.repaint();
		    }
		    else
		    {
		        // An empty or blank search box removes the filter, so every loaded row shows
		        // again.
		        modeloOrdenado.setRowFilter(null);
		    }
		}
		}
	}
}
