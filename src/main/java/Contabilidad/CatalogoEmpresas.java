/*
 * Shows the companies linked to the current user in a list and displays the selected company's
 * full record from aco_empresas in read-only fields. LoadTable fills a flat vector of alternating
 * id and name values, which an anonymous table model reads back as two-column rows. Selecting a
 * row calls SelectValue and sets SelectedItem. The edit and delete buttons act only once
 * SelectedItem is true: they reveal a confirm button, which validates (for edits), runs the SQL,
 * reloads the list and returns the form to read-only. The new-record button opens a separate
 * IngresarEmpresa window. Every query uses the single connection passed to the constructor.
 */
package Contabilidad;

import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoEmpresas extends JFrame 
{
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable jTable1 = new JTable();
	/**
	 * Supplied by the constructor and shared by every query in the class; nothing here closes it.
	 */
	private Connection conn = null;
	public Object EncabezadosColumnas[] = 
	{ 
		"Codigo",
		"Nombre de Cliente" 
	};
	public Object data[][];
	DefaultTableModel dtm = new DefaultTableModel();
	Font Tahoma = new Font( "Tahoma", Font.PLAIN, 11 );
	/**
	 * Set to true by the row-selection listener; nothing in this class sets it back to false, so
	 * after the first selection the edit and delete buttons no longer show the warning.
	 */
	public boolean SelectedItem = false;
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JTextField Campo1 = new JTextField();
	private JButton jButton1 = new JButton();
	private JButton jButton2 = new JButton();
	private JButton jButton3 = new JButton();
	private JButton jButton4 = new JButton();
	private JButton jButton5 = new JButton();
	ApplicationMessages Ap = new ApplicationMessages();
	GeneralTools Gt = new GeneralTools();
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	/**
	 * Flat storage for the list: row r's code is at index 2r and its name at 2r+1, so the name of
	 * the second row (r = 1) is at index 3.
	 */
	Vector<Object> columns = new Vector<Object>();
	/**
	 * Header texts read by getColumnName, refilled by LoadTable on every load.
	 */
	Vector<String> Nombrecolumns = new Vector<String>();
	TableModel dataModel = new AbstractTableModel()
	{
		public int getColumnCount() { return 2; }
		public int getRowCount()
		{
			// Two vector elements make one row; LoadTable always adds values in pairs, so the
			// division is exact (for example, 6 elements give 3 rows).
			return columns.size() / 2;
		}
		public Object getValueAt(int row, int col)
		{
			// Reduces to 2*row + col; for row 2, column 1 the element read is 2*2 + 1 = 5.
			return columns.elementAt( (2 * (row + 1 - 1) + col) );
		}
		public String getColumnName(int column) 
		{
			return Nombrecolumns.elementAt(column).toString();
		}
		public Class getColumnClass(int c) 
		{
			// Picks the column class from row 0's value, so this needs at least one loaded row.
			return getValueAt(0, c).getClass();
		}
		public boolean isCellEditable(int row, int col)
		{
			// Cells are never editable, so the table serves only as a picker that drives the
			// selection listener.
			return false;
		}
		public void setValueAt(Object aValue, int row, int column)
		{
			// Appends the value to the end of the flat list; the row and column arguments are not
			// used.
			columns.add(aValue);
		}
	};
	private JPanel jPanel3 = new JPanel();
	private XYLayout xYLayout3 = new XYLayout();
	/**
	 * Stays null until the first selection event stores the table's selection model here;
	 * jButton3's handler checks for null, and Eliminar uses it to clear the selection.
	 */
	private ListSelectionModel lsm = null;
	private JLabel jLabel4 = new JLabel();
	private JTextField Campo2 = new JTextField();
	private JComboBox Campo4 = new JComboBox();
	private JTextField Campo3 = new JTextField();
	private JLabel jLabel5 = new JLabel();
	private JTextField Campo5 = new JTextField();
	private JLabel jLabel6 = new JLabel();
	private JTextField Campo6 = new JTextField();
	private JLabel jLabel7 = new JLabel();
	private JTextField Campo7 = new JTextField();
	private JLabel jLabel8 = new JLabel();
	private JComboBox Campo19 = new JComboBox();
	private JLabel jLabel18 = new JLabel();
	private JTextField Campo9 = new JTextField();
	private JLabel jLabel10 = new JLabel();
	private JLabel jLabel13 = new JLabel();
	private JLabel jLabel14 = new JLabel();
	private JLabel jLabel15 = new JLabel();
	private JTextField textNumAcciones = new JTextField();
	private JTextField textValorNominal = new JTextField();
	private JComboBox<String> departamento = new JComboBox<String>();
	private JComboBox<beansGenericoString> personeria = new JComboBox<beansGenericoString>();
	private JLabel jLabel19 = new JLabel();
	private JTextField porcentajeIva = new JTextField();
	private JLabel jLabel16 = new JLabel();
	private JTextField porcentajeRetencion = new JTextField();
	private JLabel jLabel17 = new JLabel();
	private JTextField porcentajeIsr = new JTextField();
	private JLabel jLabel110 = new JLabel();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JLabel jLabel111 = new JLabel();
	private JTextField giro = new JTextField();   
	/**
	 * Order matters: jbInit builds the table and registers the listeners before LoadTable fills
	 * the table. The first addItem on the empty personeria combo selects that item and fires its
	 * action listener, so the label starts as "Propietario:", because the placeholder's id "" is
	 * not "Si". Any exception is only printed, which can leave the window partly set up.
	 */
	public CatalogoEmpresas(Connection conexion) 
	{
		try
		{	this.conn = conexion;
			jbInit();
			LoadTable();
			Gt.centerFrame(this);
			// jButton1's validation treats index 0 of this combo as "no department chosen", which
			// matches the placeholder text passed here.
			Gt.loadDepartamentosPorNombre(this.conn, departamento, "- Elija -");
			this.setIconImage(GeneralTools.iconoAcowin);
			// The ids "", "Si" and "No" are the values read from and written to persona_juridica;
			// the second argument is only the displayed text.
			personeria.addItem(new beansGenericoString("",    "- Elija -"));
			personeria.addItem(new beansGenericoString("Si",  "Jurídica"));
			personeria.addItem(new beansGenericoString("No",  "Natural"));
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception  
	{
		// With a null layout, each top-level panel is placed by the setBounds calls further down.
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(702, 618));
		this.setTitle( "Fichero de Empresas - " + FrameMain.nombreEmpresa.getText() );
		jPanel3.setLayout(xYLayout3);
		jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jScrollPane1.setBounds(new Rectangle(5, 5, 320, 580));
		jPanel2.setLayout(xYLayout2);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The click handler is empty; loading a record happens in the selection listener
		// registered below instead.
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				jTable1_mouseClicked(e);
			}
		});
		jLabel2.setText("Código:");
		jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel3.setText("Nombre:");
		jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jButton1.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
		jButton1.setEnabled(false);
		jButton2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
		jButton2.setEnabled(false);
		// These strings match the stored gran_contribuyente values, so SelectValue can select an
		// item directly by the column text.
		Campo19.addItem("");
		Campo19.addItem("Si");
		Campo19.addItem("No");
		jPanel1.add(giro,          new XYConstraints(128, 253, 210, 20));
		jPanel1.add(jLabel111,     new XYConstraints(3, 258, 125, 15));
		jPanel1.add(jLabel110,     new XYConstraints(3, 383, 125, 15));
		jPanel1.add(porcentajeIsr,     new XYConstraints(128, 378, 90, 20));
		jPanel1.add(jLabel17,     new XYConstraints(3, 358, 125, 15));
		jPanel1.add(porcentajeRetencion,     new XYConstraints(128, 353, 90, 20));
		jPanel1.add(jLabel16,     new XYConstraints(3, 333, 125, 15));
		jPanel1.add(porcentajeIva,     new XYConstraints(128, 328, 90, 20));
		jPanel1.add(jLabel19,     new XYConstraints(3, 58, 125, 15));
		jPanel1.add(personeria,    new XYConstraints(128, 53,  140, 20));
		jPanel1.add(departamento,    new XYConstraints(128, 228, 210, 20));
		jPanel1.add(jLabel13,    new XYConstraints(3, 233, 125, 15));
		jPanel1.add(jLabel14,    new XYConstraints(3, 283, 125, 15));
		jPanel1.add(jLabel15,    new XYConstraints(3, 308, 125, 15));
		jPanel1.add(textNumAcciones,  new XYConstraints(128, 278, 90, 20));
		jPanel1.add(textValorNominal, new XYConstraints(128, 303, 90, 20));
		jPanel1.add(jLabel10,    new XYConstraints(3, 108, 60, 15));
		jPanel1.add(Campo9,        new XYConstraints(128, 103, 210, 20));
		jPanel1.add(jLabel18,    new XYConstraints(3, 208, 125, 15));
		jPanel1.add(Campo19,     new XYConstraints(128, 203, 55, 20));
		jPanel1.add(jLabel8,    new XYConstraints(3, 183, 65, 15));
		jPanel1.add(Campo7,       new XYConstraints(128, 178, 210, 20));
		jPanel1.add(jLabel7,    new XYConstraints(3, 158, 110, 15));
		jPanel1.add(Campo6,       new XYConstraints(128, 153, 210, 20));
		jPanel1.add(jLabel6,    new XYConstraints(3, 133, 130, 15));
		jPanel1.add(Campo5,        new XYConstraints(128, 128, 210, 20));
		jPanel1.add(jLabel5,    new XYConstraints(3, 83, 60, 15));
		jPanel1.add(Campo3,  new XYConstraints(128, 78, 210, 20));
		jPanel1.add(Campo4,  new XYConstraints(128, 403, 110, 20));
		jPanel1.add(Campo2,     new XYConstraints(128, 28, 210, 20));
		jPanel1.add(jLabel4,      new XYConstraints(3, 408, 50, 15));
		jPanel1.add(Campo1,      new XYConstraints(128, 3, 45, 20));
		jPanel1.add(jLabel3,   new XYConstraints(3, 33, 50, 15));
		jPanel1.add(jLabel2,       new XYConstraints(3, 8, 50, 15));
		jPanel2.add(jButton5,     new XYConstraints(155, 10, 40, 30));
		jPanel2.add(jButton4,   new XYConstraints(210, 10, 40, 30));
		jPanel2.add(jButton3,   new XYConstraints(100, 10, 40, 30));
		// jButton1 (confirm update) and jButton2 (confirm delete) share the same position; the
		// SetEditable and SetNotEditable methods keep only one of them visible at a time.
		jPanel3.add(jButton1,        new XYConstraints(156, 5, 35, 30));
		jPanel3.add(jButton2,    new XYConstraints(156, 5, 35, 30));
		jTabbedPane1.addTab("Datos Generales", jPanel1);
		this.getContentPane().add(jTabbedPane1, null);
		this.getContentPane().add(jPanel3, null);
		this.getContentPane().add(jPanel2, null);
		jScrollPane1.getViewport().add(jTable1, null);
		this.getContentPane().add(jScrollPane1, null);
		ListSelectionModel rowSM = jTable1.getSelectionModel();
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				jButton3_actionPerformed(e);
			}
		});
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				jButton2_actionPerformed(e);
			}
		});
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				jButton1_actionPerformed(e);
			}
		});
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				jButton4_actionPerformed(e);
			}
		});
		jButton5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				jButton5_actionPerformed(e);
			}
		});
		Campo1.setEditable(false);
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				//Ignore extra messages.
				if (e.getValueIsAdjusting()) return;
				lsm = (ListSelectionModel)e.getSource();
				if (lsm.isSelectionEmpty()) 
				{
					System.out.println("No rows are selected.");
				} 
				else 
				{
					TableModel model1 = jTable1.getModel();
					// With several rows selected, the lowest index wins; no sorter is installed,
					// so this view index is also the model row.
					int selectedRow = lsm.getMinSelectionIndex();
					Object value = model1.getValueAt(selectedRow, 0);
					// Loads the record by its code from column 0, marks that a record is chosen,
					// and forces read-only mode, cancelling any edit or delete that was in
					// progress.
					SelectValue(value.toString());
					SelectedItem = true;
					SetNotEditable();
				}
			}
		});
		giro.setEditable(false);
		giro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel111.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel111.setText("Giro:");
		jTabbedPane1.setBounds(new Rectangle(330, 5, 360, 475));
		jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		porcentajeIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		porcentajeIva.setEditable(false);
		jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel16.setText("Porcentaje Iva:");
		porcentajeRetencion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		porcentajeRetencion.setEditable(false);
		jLabel17.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel17.setText("Porcentaje Ret. Iva:");
		porcentajeIsr.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		porcentajeIsr.setEditable(false);
		jLabel110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel110.setText("Porcentaje I.S.R.:");
		personeria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		personeria.setEnabled(false);
		personeria.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				personeria_actionPerformed(e);
			}
		});
		jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel19.setText("Personeria:");
		departamento.setEnabled(false);
		textNumAcciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		textNumAcciones.setEditable(false);
		textValorNominal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		textValorNominal.setEditable(false);
		jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel13.setText("Departamento:");
		jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel14.setText("Num.de Acciones:");
		jLabel15.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel15.setText("Valor Nominal:");
		Icon Delete = new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
		Icon Edit   = new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
		Icon New    = new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
		Icon Ok     = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
		jLabel10.setText("NIT:");
		jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		Campo9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		Campo9.setEditable(false);
		jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel18.setText("Gran Contribuyente:");
		Campo19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		Campo19.setEnabled(false);
		jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel8.setText("Contador:");
		Campo7.setEditable(false);
		Campo7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel7.setText("Auditor Externo:");
		Campo6.setEditable(false);
		Campo6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel6.setText("Representante Legal:");
		Campo5.setEditable(false);
		Campo5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel5.setText("Registro:");
		Campo3.setEditable(false);
		Campo3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) 
			{
				this_windowClosing(e);
			}
		});
		jButton4.setToolTipText("Eliminar Registro");
		Campo4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		Campo4.setEnabled(false);
		Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		Campo2.setEditable(false);
		jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel4.setText("Estado:");
		jButton1.setIcon(Ok);
		jButton2.setIcon(Ok);
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jButton5.setToolTipText("Actualizar Registro");
		jButton3.setToolTipText("Nuevo Registro");
		jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel3.setBounds(new Rectangle(330, 485, 355, 45));
		Campo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel2.setBounds(new Rectangle(330, 535, 355, 50));
		jButton4.setIcon(Delete);
		jButton5.setIcon(Edit);
		jButton3.setIcon(New);
		// SelectValue maps ACTIVO "A" to "Activo" and any other value to "Inactivo"; Actualizar
		// stores the first letter of the chosen text.
		Campo4.addItem("");
		Campo4.addItem("Activo");
		Campo4.addItem("Inactivo");
	}
	private void jTable1_mouseClicked(MouseEvent e)
	{

	}
	/**
	 * Rebuilds the list from scratch: it queries the companies joined to the logged-in user
	 * through aco_empresas_usuarios, sorted by name, and refills the shared vectors. It then sets
	 * the model again, column widths and the header look. A SQLException is only printed, which
	 * can leave the vectors already cleared and the list empty.
	 */
	private void LoadTable()
	{
		try
		{
			String sql = "select a.id_empresa, a.nombre_empresa from aco_empresas a, aco_empresas_usuarios b where a.id_empresa = b.id_empresa and   b.id_usuario = ? " + 
			             "order by a.nombre_empresa ";
			PreparedStatement stmt = this.conn.prepareStatement(sql);
			// The user id is bound as a string, whatever its numeric type in FrameMain.
			stmt.setString(1, String.valueOf(FrameMain.IdUsuario));
			ResultSet rs = stmt.executeQuery();
			// Clearing first keeps repeated reloads, after an update, delete or insert, from
			// appending duplicate rows to the flat list.
			columns.removeAllElements();
			Nombrecolumns.removeAllElements();
			Nombrecolumns.add("Cód.");
			Nombrecolumns.add("Nombre");
			while(rs.next())
			{
				columns.add(rs.getString("id_empresa"));
				columns.add(rs.getString("nombre_empresa"));
			}
			rs.close();
			stmt.close();
			// Re-setting the model makes the table rebuild its columns and rows from the refilled
			// vectors; the widths below look the columns up by their header names, "Cód." and
			// "Nombre".
			jTable1.setModel(dataModel);
			jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(40);
			jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);
			jTable1.setRowHeight(20);
			jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			renderer.setBackground(new Color(224, 223, 227));
			renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
			renderer.setBorder( jTable1.getBorder() );
			JTableHeader tj = jTable1.getTableHeader();
			tj.setDefaultRenderer(renderer);
		}
		catch(SQLException e)
		{System.out.println(e);}
	}  

	/**
	 * Fills every detail field from the aco_empresas row whose id matches code. If no row matches,
	 * the fields keep their previous values; if several matched, the last one read would win. A
	 * SQLException is only printed.
	 */
	public void SelectValue(String code)
	{
		try
		{
			PreparedStatement stmt = this.conn.prepareStatement("select * FROM aco_empresas wHERE id_empresa = ?");
			stmt.setString(1, code);
			ResultSet rs = stmt.executeQuery();
			while(rs.next())
			{
				Campo1.setText(rs.getString("id_empresa"));
				Campo2.setText(rs.getString("nombre_empresa"));
				Campo3.setText(rs.getString("registro"));
				Campo5.setText(rs.getString("representante_legal"));
				Campo6.setText(rs.getString("auditor_externo"));
				Campo7.setText(rs.getString("contador"));
				Campo9.setText(rs.getString("Nit"));
				giro.setText(rs.getString("giro"));
				// The department is selected by its stored name; if that name is not in the combo,
				// the combo keeps its current selection.
				departamento.setSelectedItem(rs.getString("departamento"));
				// Selects by a new bean that carries only the stored id, so whether it matches an
				// existing item is decided by beansGenericoString's equals method.
				personeria.setSelectedItem(new beansGenericoString(rs.getString("persona_juridica"),""));
				// Percentages are stored as fractions and shown multiplied by 100, so a stored
				// 0.13 is displayed as 13; Actualizar divides by 100 again when saving.
				porcentajeIva.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_iva") * 100));
				porcentajeRetencion.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_retencion") * 100));
				porcentajeIsr.setText(Gt.FormatValue("#.##", rs.getDouble("porcentaje_isr") * 100));
				// getInt and getDouble return 0 for SQL NULL, so an empty value shows as "0" or
				// "0.0".
				textNumAcciones.setText("" + rs.getInt("CANTIDAD_ACCIONES"));
				textValorNominal.setText("" + rs.getDouble("VALOR_ACCIONES"));  
				Campo19.setSelectedItem(rs.getString("gran_contribuyente"));
				if (rs.getString("ACTIVO").equals("A"))
					Campo4.setSelectedItem("Activo");
				else 
					Campo4.setSelectedItem("Inactivo");
			}
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{System.out.println(e); }
	}  

	/**
	 * Edit mode: the form's fields are enabled through the helper, and only the update-confirm
	 * button is shown and active.
	 */
	private void SetEditableUpdate()
	{
		Gt.habilitarCamposFicheros(jPanel1, true);
		jButton1.setEnabled(true);
		jButton2.setEnabled(false);
		jButton1.setVisible(true);
		jButton2.setVisible(false);
	}

	/**
	 * Delete mode: the fields stay locked, and only the delete-confirm button is shown and active.
	 */
	private void SetEditableDelete()
	{
		Gt.habilitarCamposFicheros(jPanel1, false);
		jButton1.setEnabled(false);
		jButton2.setEnabled(true);
		jButton1.setVisible(false);
		jButton2.setVisible(true);
	}

	/**
	 * Read-only mode: all fields are locked, and both confirm buttons are disabled, with jButton1
	 * left visible but inactive.
	 */
	private void SetNotEditable()
	{
		Gt.habilitarCamposFicheros(jPanel1, false);
		jButton1.setEnabled(false);
		jButton2.setEnabled(false);
		jButton1.setVisible(true);
		jButton2.setVisible(false);
	}

	/**
	 * Resets the detail panel's fields to their default values through the shared helper.
	 */
	public void CleanDetail() 
	{
		Gt.setDefaultValueCamposFicheros(jPanel1);
	}

	/**
	 * Edit button: enters edit mode only after a row has been selected; otherwise it shows a
	 * warning.
	 */
	private void jButton5_actionPerformed(ActionEvent e)
	{
		if(SelectedItem)
			SetEditableUpdate();
		else 
		{
			Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
		}
	}

	/**
	 * Delete button: enters delete mode only after a row has been selected; otherwise it shows a
	 * warning.
	 */
	private void jButton4_actionPerformed(ActionEvent e)
	{
		if(SelectedItem)
			SetEditableDelete();
		else 
		{
			Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
		}
	}

	/**
	 * Writes every editable field back to the row identified by Campo1 and returns true on
	 * success. On a SQLException it shows and logs the error and returns false. It expects
	 * jButton1's checks to have passed already, because the number parsing below is not guarded
	 * here.
	 */
	private boolean Actualizar() 
	{
		boolean band = false;
		try 
		{
			String sql = "UPDATE aco_empresas sET nombre_empresa=?, " +
			             "registro=?, " +
			             "representante_legal=?, " +
			             "auditor_externo=?, " +
			             "departamento=?, " +
			             "persona_juridica=?, " +
			             "porcentaje_iva = ?, " + 
			             "porcentaje_retencion = ?, " + 
			             "porcentaje_isr = ?, " + 
			             "CANTIDAD_ACCIONES=?, " +
			             "VALOR_ACCIONES=?, " +
			             "contador=?, " +
			             "giro=?, " +
			             "nit = ?, " +
			             "gran_contribuyente = ?, " +
			             "ACTIVO = ? " +
			             "where id_empresa = ?";
			PreparedStatement stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, Campo2.getText());
			stmt.setString(2, Campo3.getText());
			stmt.setString(3, Campo5.getText());
			stmt.setString(4, Campo6.getText());
			stmt.setString(5, String.valueOf(departamento.getSelectedItem()));
			stmt.setString(6, String.valueOf(((beansGenericoString)personeria.getSelectedItem()).getId()));
			// Converts the displayed percentages back to fractions: an entry of "13" is stored as
			// 0.13.
			stmt.setDouble(7, GeneralTools.stringToDouble(porcentajeIva) / 100);
			stmt.setDouble(8, GeneralTools.stringToDouble(porcentajeRetencion) / 100);
			stmt.setDouble(9, GeneralTools.stringToDouble(porcentajeIsr) / 100);
			stmt.setInt(10, Integer.parseInt(textNumAcciones.getText()));
			stmt.setDouble(11, Double.parseDouble(textValorNominal.getText()));
			stmt.setString(12, Campo7.getText());
			stmt.setString(13, giro.getText());
			stmt.setString(14, Campo9.getText());
			stmt.setString(15, Campo19.getSelectedItem().toString());
			// Stores only the first letter of the chosen state: "Activo" gives "A" and "Inactivo"
			// gives "I"; jButton1 rejects the empty placeholder beforehand.
			stmt.setString(16, Campo4.getSelectedItem().toString().substring(0,1));
			stmt.setString(17, Campo1.getText());
			System.out.println( sql );
			stmt.executeUpdate();
			stmt.close();
			band = true;
		}
		catch(SQLException e) 
		{
			Ap.GetMessage(e.toString(), 1, "");
			Gt.WriteLog(e.toString(), this.conn);
			band = false;
		}
		return band;
	}

	/**
	 * Deletes the row whose code is in Campo1. On success it clears the table selection and
	 * returns true. On failure it prints and logs the error, shows a database message chosen by
	 * the error code, and returns false without touching the selection. lsm is set here, because
	 * delete mode is reachable only after a selection event.
	 */
	private boolean Eliminar()
	{
		boolean band = false;
		try 
		{
			String sql = "delete  from aco_empresas where id_empresa = ?";
			PreparedStatement stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, Campo1.getText());
			System.out.println( sql );
			stmt.executeUpdate();
			stmt.close();
			band = true;
		}
		catch(SQLException e) 
		{
			System.out.println(e + " " + e.getErrorCode());
			Gt.WriteLog(e.toString(), this.conn);
			Ap.GetBdMessage(e.getErrorCode());
			band = false;
			return band;
		}
		lsm.clearSelection();
		return band;
	}

	/**
	 * Update-confirm button: checks the department, share count, nominal value, personeria, state,
	 * the three percentages and the name, in that order, and stops at the first failure. Only
	 * after the user confirms does it save, reload the list and return to read-only mode.
	 */
	private void jButton1_actionPerformed(ActionEvent e)
	{
		if (departamento.getSelectedIndex() == 0)
		{
			Ap.GetMessage("Debe de seleccionar el departamento de domicilio de la empresa.", 1, "Error");
			return;
		}
		else if (!Gt.isIntegerByJava(textNumAcciones.getText()))
		{
			Ap.GetMessage("Debe de ingresar el numero de acciones suscritas.", 1, "Error");
			return;
		}
		else if (!Gt.isCurrencyByJava(textValorNominal.getText()))
		{
			Ap.GetMessage("Debe de ingresar valor unitario de las acciones.", 1, "Error");
			return;
		}
		else if (personeria.getSelectedIndex() == 0)
		{
			Ap.GetMessage("Debe de elegir el tipo de personeria.", 1, "Error");
			return;
		}
		else if (Campo4.getSelectedIndex() == 0)
		{
			Ap.GetMessage("Debe de elegir el estado de la empresa.", 1, "Error");
			return;
		}
		else if (!Gt.isCurrencyByJava(porcentajeIva.getText()))
		{
			Ap.GetMessage("El porcentaje de IVA no es valido.", 1, "Error");
			return;
		}
		else if (!Gt.isCurrencyByJava(porcentajeRetencion.getText()))
		{
			Ap.GetMessage("El porcentaje de Retencion de Iva no es valido.", 1, "Error");
			return;
		}
		else if (!Gt.isCurrencyByJava(porcentajeIsr.getText()))
		{
			Ap.GetMessage("El porcentaje de I.S.R. no es valido.", 1, "Error");
			return;
		}
		else if( Campo2.getText().length() == 0 )
		{
			// An empty name focuses the name field; since this is the last branch before the
			// confirmation, nothing is saved.
			Ap.GetMessage("El nombre no puede ser vacia !!!", 3, "Mensaje de Sistema");
			Campo2.grabFocus();
		}
		else if(Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema"))
		{
			Actualizar();  
			LoadTable();
			SetNotEditable();
		}
	}

	/**
	 * Delete-confirm button: after confirmation, it deletes, reloads the list, blanks the detail
	 * fields and locks the form, whether or not the delete succeeded.
	 */
	private void jButton2_actionPerformed(ActionEvent e)
	{
		if(Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema"))
		{
			Eliminar();
			LoadTable();
			CleanDetail();
			SetNotEditable();
		}
	}

	/**
	 * New-record button: opens the IngresarEmpresa window with this frame and the shared
	 * connection. It then blanks the detail fields, including the code field explicitly, locks the
	 * form, reloads the list and clears any selection.
	 */
	private void jButton3_actionPerformed(ActionEvent e)
	{
		IngresarEmpresa Frame = new IngresarEmpresa(this, "Nuevo Estado", true, this.conn);
		Frame.setVisible(true);  
		CleanDetail();
		Campo1.setText("");
		SetNotEditable();
		LoadTable();
		if(lsm != null)
			lsm.clearSelection();
	}

	/**
	 * Empties the shared vectors when the window closes; if the same frame were shown again, the
	 * list would stay empty until LoadTable ran again.
	 */
	private void this_windowClosing(WindowEvent e)
	{
		columns.removeAllElements();
		Nombrecolumns.removeAllElements();
	}

	/**
	 * Switches the label of Campo5 to match the personeria: id "Si" shows "Representante Legal:",
	 * and any other id, including the "" placeholder, shows "Propietario:".
	 */
	private void personeria_actionPerformed(ActionEvent e)
	{
		if("Si".equals(((beansGenericoString)personeria.getSelectedItem()).getId()))
			jLabel6.setText("Representante Legal:");
		else 
			jLabel6.setText("Propietario:");
	}     

}
