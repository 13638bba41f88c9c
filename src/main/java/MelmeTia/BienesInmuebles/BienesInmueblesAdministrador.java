/*
 * Lists the fixed assets of one classification for the current company in a read-only Swing table
 * and runs actions on the selected row. The constructor lays out the window in jbInit, and
 * LoadTable then fills the columns list from the database. The AbstractTableModel reads that list
 * directly, so each action that changes data reloads it afterwards. The code and description
 * filters and the sort combo all feed LoadTable, which runs on the Buscar button, on Enter in
 * either text field and on a change of sort order. Action handlers check the selected row and the
 * user's permission through SeguridadClase.ValidarOpcion, then open an editor, run an update,
 * print a report or open the depreciation window.
 */
package MelmeTia.BienesInmuebles;

import MelmeTia.Beans.beanMelmeTiaAdministrador;
import MelmeTia.Listas.DepreciacionAdm;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class BienesInmueblesAdministrador extends JFrame {
	private JLabel baner = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JButton jButton1 = new JButton();
	private JPanel jPanel4 = new JPanel();
	private XYLayout xYLayout3 = new XYLayout();
	private JLabel jLabel3 = new JLabel();
	private JTextField txtCodigo = new JTextField();
	private JButton jButton2 = new JButton();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable jTable1 = new JTable();
	private ApplicationMessages Ap = new ApplicationMessages();
	private String IdTipoOperacion = "";
	private String IdOperacion = "";
	private String FechaOperacion = "";
	String NombreProveedor = "";
	String NumDocumento = "";
	String IdProveedor = "";
	String IdEstado = "";
	/**
	 * Paths without a leading slash resolve next to this class's package, while the ones starting
	 * with a slash resolve from the classpath root. A missing image makes getResource return null,
	 * and new ImageIcon(null) then throws, so construction of the frame fails.
	 */
	Icon Editar = new ImageIcon(getClass().getResource("Imagenes/workstation2_edit.png"));
	Icon Anular = new ImageIcon(getClass().getResource("Imagenes/workstation2_delete.png"));
	Icon Nuevo = new ImageIcon(getClass().getResource("Imagenes/workstation2_add.png"));
	Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
	Icon codigobarra = new ImageIcon(getClass().getResource("Imagenes/barcode.png"));
	Icon completarCompra = new ImageIcon(getClass().getResource("/MelmeTia/Imagenes/replace2.png"));
	Icon transacciones = new ImageIcon(getClass().getResource("Imagenes/document_into.png"));
	Icon depreciacion = new ImageIcon(getClass().getResource("Imagenes/notebook_preferences.png"));
	Icon importar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
	private String sql = "";
	private JButton jButton5 = new JButton();
	private JButton jButton3 = new JButton();
	private JTextField descripcion = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JButton jButton4 = new JButton();
	/**
	 * Backing list for the table, one bean per row in query order. JTable row indexes are used
	 * directly as indexes into this list, which holds because no row sorter is set here and the
	 * model is rebuilt from this same list.
	 */
	ArrayList<beanMelmeTiaAdministrador> columns = new ArrayList<beanMelmeTiaAdministrador>();
	/**
	 * Fixed seven-column model with no storage of its own. Every call reads the current contents
	 * of columns, so clearing and refilling the list followed by setModel is all a reload needs.
	 */
	TableModel dataModel = new AbstractTableModel() {
		public int getColumnCount() {
			return 7;
		}

		public int getRowCount() {
			return columns.size();
		}

		// Maps a column index to one bean getter. Any index outside 0 to 6 returns a fresh Object
		// instead of throwing.
		public Object getValueAt(int row, int column) {
			beanMelmeTiaAdministrador bean = columns.get(row);
			switch (column) {
			case 0:
				return bean.getCodigoBien();
			case 1:
				return bean.getDescripcion();
			case 2:
				return bean.getUnidadOrganizativa();
			case 3:
				return bean.getResponsable();
			case 4:
				return bean.getEstado();
			case 5:
				return bean.getFecha_incorporacion();
			case 6:
				return bean.getDepreciacionActual();
			}
			return new Object();
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return "Codigo";
			case 1:
				return "Descripcion";
			case 2:
				return "Unidad Organizativa";
			case 3:
				return "Responsable";
			case 4:
				return "Estado";
			case 5:
				return "Incorporacion";
			case 6:
				return "Depreciacion Actual";
			}
			return "";
		}

		// Column type is taken from the runtime class of row 0's value, and JTable picks a default
		// renderer from it. The depreciation column, filled from getDouble, reports a numeric
		// class.
		public Class getColumnClass(int c) {

			Object valor = getValueAt(0, c);
			return valor == null ? Object.class : valor.getClass();
		}

		// Every cell is read-only, so JTable's own editors never call setValueAt.
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public void setValueAt(Object aValue, int row, int column) {
			beanMelmeTiaAdministrador bean = columns.get(row);
			if (column == 0) {
				bean.setId(aValue.toString());
			}
			fireTableCellUpdated(row, column);
		}

	};
	/**
	 * Item order matters: LoadTable maps selected index 0 to 3 onto four ORDER BY clauses, in the
	 * order the constructor adds the items.
	 */
	private JComboBox ordenarPor = new JComboBox();
	private JLabel jLabel6 = new JLabel();
	private JButton btnCodigoBarra = new JButton();
	private String idClasificacionBien;
	private String idUsuario;
	/**
	 * Connection handed in by the caller. Permission checks and the completar update use it, while
	 * LoadTable, Anular and the editor windows use FrameMain.conn.
	 */
	private Connection conn = null;
	private transient GeneralTools Gt = new GeneralTools();
	private SeguridadClase s = new SeguridadClase();
	private JButton btnCompletar = new JButton();
	private JButton btnDepresiacion = new JButton();
	private JButton btnTransacciones = new JButton();
	Activo_Tools At = new Activo_Tools();
	private JButton jButton6 = new JButton();

	/**
	 * Order matters here. LoadTable runs while ordenarPor is still empty, so its selected index is
	 * -1 and no ORDER BY is added. The first addItem then selects "Descripcion del Bien" and fires
	 * the combo's action listener wired in jbInit, which reloads sorted by description. Any
	 * exception is only printed, which can leave a half-built window.
	 */
	public BienesInmueblesAdministrador(String idClasificacionBien, String idUsuario, Connection conn) {
		try {
			this.idClasificacionBien = idClasificacionBien;
			this.idUsuario = idUsuario;
			this.conn = conn;
			jbInit();
			LoadTable();
			Gt.centerFrame(this);
			jTable1.clearSelection();
			setIconImage(GeneralTools.iconoAcowin);
			ordenarPor.addItem("Descripcion del Bien");
			ordenarPor.addItem("Codigo del Bien");
			ordenarPor.addItem("Cuenta del Bien");
			ordenarPor.addItem("Fecha de Incorporacion");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places every component at absolute XYLayout coordinates and wires the listeners. Handlers
	 * only read the filter fields and combo when fired, so the order of the setup calls inside
	 * this method does not affect the data.
	 */
	private void jbInit() throws Exception {
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		this.getContentPane().setLayout(xYLayout1);
		this.setTitle("Administrador de Bienes Inmuebles");
		jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		this.setSize(new Dimension(1006, 609));
		jButton1.setText("Editar");
		jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jPanel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jPanel4.setLayout(xYLayout3);
		jLabel3.setText("Codigo:");
		jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setText("Buscar");
		jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jButton3.setText("Anular");
		jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnCodigoBarra.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCodigoBarra_actionPerformed(e);
			}
		});
		// Filter strip: code field at x=3, description at x=83, sort combo at x=373 and Buscar at
		// x=618. Each label sits 15 px above its field.
		jPanel1.add(jLabel6, new XYConstraints(373, 3, 80, 15));
		jPanel1.add(ordenarPor, new XYConstraints(373, 18, 235, 20));
		jPanel1.add(jLabel4, new XYConstraints(83, 3, 80, 15));
		jPanel1.add(descripcion, new XYConstraints(83, 18, 285, 20));
		jPanel1.add(txtCodigo, new XYConstraints(3, 18, 75, 20));
		jPanel1.add(jLabel3, new XYConstraints(3, 3, 70, 15));
		jPanel1.add(jButton2, new XYConstraints(618, 18, 80, 20));
		jScrollPane1.getViewport().add(jTable1, null);
		// Bottom button row at y=500, each button 65x70 and 70 px apart: x=5, 75, 145, 215, 285,
		// 355, 425, 495, 565, with the banner label starting at x=635.
		this.getContentPane().add(jButton6, new XYConstraints(565, 500, 65, 70));
		this.getContentPane().add(btnTransacciones, new XYConstraints(355, 500, 65, 70));
		this.getContentPane().add(btnDepresiacion, new XYConstraints(495, 500, 65, 70));
		this.getContentPane().add(btnCompletar, new XYConstraints(425, 500, 65, 70));
		this.getContentPane().add(btnCodigoBarra, new XYConstraints(285, 500, 65, 70));
		this.getContentPane().add(jScrollPane1, new XYConstraints(5, 60, 985, 435));
		baner.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
		this.getContentPane().add(baner, new XYConstraints(635, 500, 355, 70));
		this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 985, 50));
		this.getContentPane().add(jButton4, new XYConstraints(5, 500, 65, 70));
		this.getContentPane().add(jButton5, new XYConstraints(215, 500, 65, 70));
		this.getContentPane().add(jButton3, new XYConstraints(145, 500, 65, 70));
		this.getContentPane().add(jButton1, new XYConstraints(75, 500, 65, 70));
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		final ListSelectionModel rowSM = jTable1.getSelectionModel();
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});
		jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton4.setMargin(new Insets(2, 2, 2, 2));
		jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton4.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton4.setText("Anular");
		jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton3.setMargin(new Insets(2, 2, 2, 2));
		jButton1.setMargin(new Insets(2, 2, 2, 2));
		jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel4.setText("Descripcion:");
		descripcion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		// Both filter fields share one key handler, so Enter in either reloads with both filters
		// applied together.
		descripcion.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Codigo_keyReleased(e);
			}
		});
		txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Codigo_keyReleased(e);
			}
		});
		xYLayout1.setHeight(609);
		xYLayout1.setWidth(1006);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		txtCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Swing fires interim events while a drag selection is in progress. Only the final
				// one is handled.
				if (e.getValueIsAdjusting())
					return;

				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (lsm.isSelectionEmpty()) {
					System.out.println("No rows are selected.");
				} else {
					TableModel model = jTable1.getModel();
					int selectedRow = lsm.getMinSelectionIndex();
					IdOperacion = model.getValueAt(selectedRow, 10).toString();
					IdEstado = model.getValueAt(selectedRow, 5).toString();
				}
			}
		});
		// The HTML label underlines the first letter to mark it as the shortcut, centers the text
		// and puts it under the icon.
		jButton6.setText("<html><font><center><u>C</u>arga<br> CSV.</center></font></html>");
		jButton6.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton6.setIcon(importar);
		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton6_actionPerformed(e);
			}
		});
		btnDepresiacion.setHorizontalTextPosition(SwingConstants.CENTER);
		btnDepresiacion.setMargin(new Insets(2, 2, 2, 2));
		btnDepresiacion.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnDepresiacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnDepresiacion.setText("Anular");
		btnDepresiacion.setText("<html><font><center><u>A</u>juste<br> deprec.</center></font></html>");
		btnDepresiacion.setMnemonic('N');
		btnDepresiacion.setActionCommand("<html><font><center><u>V</u>er<br></center></font></html>");
		btnDepresiacion.setIcon(depreciacion);
		btnDepresiacion.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnDepresiacion_actionPerformed(e);
			}
		});
		btnTransacciones.setHorizontalTextPosition(SwingConstants.CENTER);
		btnTransacciones.setMargin(new Insets(2, 2, 2, 2));
		btnTransacciones.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnTransacciones.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnTransacciones.setText("Anular");
		btnTransacciones.setText("<html><font><center><u>C</u>ompras<br> Asoc.</center></font></html>");
		btnTransacciones.setMnemonic('N');
		btnTransacciones.setIcon(transacciones);
		btnTransacciones.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnTransacciones_actionPerformed(e);
			}
		});
		btnCompletar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnCompletar.setMargin(new Insets(2, 2, 2, 2));
		btnCompletar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnCompletar.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnCompletar.setText("Anular");
		btnCompletar.setText("<html><font><center><u>C</u>ompletar<br></center></font></html>");
		btnCompletar.setMnemonic('N');
		btnCompletar.setIcon(completarCompra);
		btnCompletar.setActionCommand("<html><font><center><u>V</u>er<br></center></font></html>");
		btnCompletar.setDisabledIcon(completarCompra);
		btnCompletar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCompletar_actionPerformed(e);
			}
		});
		btnCodigoBarra.setHorizontalTextPosition(SwingConstants.CENTER);
		btnCodigoBarra.setMargin(new Insets(2, 2, 2, 2));
		btnCodigoBarra.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnCodigoBarra.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnCodigoBarra.setText("Anular");
		btnCodigoBarra.setText("<html><font><center><u>V</u>er<br></center></font></html>");
		btnCodigoBarra.setMnemonic('N');
		btnCodigoBarra.setIcon(codigobarra);
		btnCodigoBarra.setActionCommand("<html><font><center><u>V</u>er<br></center></font></html>");
		btnCodigoBarra.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCodigoBarra_actionPerformed(e);
			}
		});
		jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel6.setText("Ordenar Por:");
		jButton5.setText(Gt.underlineString("Hoja<br>Vida",1));
		// Mnemonics bind Alt plus the letter to a click on the button.
		jButton5.setMnemonic('H');
		jButton5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton5.setMargin(new Insets(2, 2, 2, 2));
		jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton5.setIcon(imprimir);
		jButton5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton5_actionPerformed(e);
			}
		});
		// Labels built with the shared underline helper get a line break from the <br> inside the
		// text.
		jButton1.setText(FrameMain.Gt.underlineString("Editar<br>Bien", 1));
		jButton1.setMnemonic('E');
		jButton1.setIcon(Editar);
		jButton3.setText(FrameMain.Gt.underlineString("Anular<br>Bien", 1));
		jButton3.setMnemonic('A');
		jButton3.setIcon(Anular);
		jButton2.setText(FrameMain.Gt.underlineString("Buscar", 1));
		jButton2.setMnemonic('B');
		jButton4.setText(FrameMain.Gt.underlineString("Nuevo<br>Bien", 1));
		jButton4.setMnemonic('N');
		jButton4.setIcon(Nuevo);
		ordenarPor.setFont(new Font("Tahoma", Font.PLAIN, 13));
		ordenarPor.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ordenarPor_actionPerformed(e);
			}
		});
	}
	/**
	 * Rebuilds the table from the database. The company id and classification come from fields,
	 * while the code and description filters are bound as parameters. Rows are loaded into columns
	 * and the model and renderers are then reapplied.
	 */
	public void LoadTable() {
		try {
			// depreciacion_actual comes from the database function obtener_depreciacion, run from
			// the incorporation date up to today and rounded to 2 decimals. Name columns are
			// wrapped in ifnull so an asset with no responsible employee yields empty strings
			// instead of null.
			String sql = "SELECT id_activo_fijo,"+
							"ifnull(nombre_empleado, '') nombre_empleado, "+
							"ifnull(apellidos_empleado, '') apellidos_empleado,"+
							"a.id_empresa,"+
							"descripcion,"+
							"id_cuenta,"+
					       "       valor_a_depreciar,"+
					       "porcentaje as vida_util,"+
					       " ifnull(date_format(fecha_incorporacion, '%d/%m/%y'), '') fecha_incorporacion,"+
					       " a.completado,"+  
					       "        ifnull(b.nombre_clase_empleado, '') nombre_clase_empleado,"+ 
					       "d.nombre_clasificacion , e.ESTADO, a.codigo,"+	
				       "       ifnull((select max(c.fecha_inicio) from af_inventarios c, af_inventarios_detalle d where c.id_inventario = d.id_inventario and d.tipo = 'E' and d.id_activo_fijo = a.id_activo_fijo),'') as fecha_inventario,"+
				       "       ROUND(`obtener_depreciacion`(id_activo_fijo, fecha_incorporacion, CURDATE()),2) AS depreciacion_actual "+
						"FROM af_activos_fijos a "+
					    "LEFT JOIN per_clase_empleados b ON a.id_clase_empleado = b.id_clase_empleado "+
						"LEFT JOIN per_empleados_admon c ON a.id_responsable = c.id_empleado "+
						"LEFT JOIN af_clasificaciones d ON a.id_clasificacion = d.id_clasificacion "+
					    "LEFT JOIN af_activos_fijos_estados e ON a.id_estado = e.id_estado "+
					"WHERE a.id_empresa = "+FrameMain.IdEmpresa+" " +
					"AND a.id_clasificacion = "+this.idClasificacionBien+" ";
			// valores de los filtros escritos por el usuario, enlazados como parametros
			ArrayList<String> parametros = new ArrayList<String>();
			
			// Filter text is upper-cased and wrapped in wildcards. For example "ab" becomes
			// "%AB%", matching any code that contains AB anywhere.
			if (txtCodigo.getText().length() > 0) {
				sql += " and codigo LIKE ? ";
				parametros.add("%" + txtCodigo.getText().toUpperCase() + "%");
			}
			if (descripcion.getText().length() > 0) {
				sql += " and descripcion LIKE ? ";
				parametros.add("%" + descripcion.getText().toUpperCase() + "%");
			}
			// Index -1, which only happens before the combo has items, matches none of the four
			// branches and leaves the rows unsorted.
			if (ordenarPor.getSelectedIndex() == 0)
				sql += " order by a.descripcion ";
			if (ordenarPor.getSelectedIndex() == 1)
				sql += " order by a.codigo ";
			if (ordenarPor.getSelectedIndex() == 2)
				sql += " order by a.id_cuenta ";
			if (ordenarPor.getSelectedIndex() == 3)
				sql += " order by a.fecha_incorporacion ";
			System.out.println(sql);
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			// JDBC parameter indexes start at 1, hence i + 1.
			for (int i = 0; i < parametros.size(); i++)
				stmt.setString(i + 1, parametros.get(i));
			ResultSet rs = stmt.executeQuery();
			// The list is cleared only after the query succeeds. A failure in prepare or execute
			// leaves the previous rows on screen.
			columns.clear();
			while (rs.next()) {
				beanMelmeTiaAdministrador bean = new beanMelmeTiaAdministrador();
				bean.setId(rs.getString("id_activo_fijo"));
				bean.setCodigoBien(rs.getString("CODIGO"));
				bean.setDescripcion(rs.getString("descripcion"));
				bean.setUnidadOrganizativa(rs.getString("nombre_clase_empleado"));
				// With both name parts empty the cell shows a single space.
				bean.setResponsable(rs.getString("nombre_empleado") + " " + rs.getString("apellidos_empleado"));
				bean.setEstado(rs.getString("Estado"));
				bean.setFecha_incorporacion(rs.getString("fecha_incorporacion"));
				// Stored as the raw text of the completado column. btnCompletar compares it with
				// "Si" to decide which way to toggle.
				bean.setCompletadoCompras(rs.getString("Completado"));
				bean.setDepreciacionActual(rs.getDouble("depreciacion_actual"));
				columns.add(bean);
			}
			rs.close();
			stmt.close();
			// Setting the model makes JTable rebuild its columns, so the widths and the currency
			// renderer for column 6 below must be applied after every reload, not once.
			jTable1.setModel(dataModel);
			Gt.ajustarColumnasTablas(jTable1);
			jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
			jTable1.setRowHeight(20);
			jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
			DefaultTableCellRenderer rendererRight = new DefaultTableCellRenderer();
			rendererRight.setHorizontalAlignment( SwingConstants.RIGHT );
		   DefaultTableCellRenderer rendererC = new DefaultTableCellRenderer();
		   rendererC.setHorizontalAlignment( SwingConstants.CENTER );
		   // Header renderer: centered bold Verdana 10 on a light grey background, reusing the
		   // table's border.
		   DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		   renderer.setHorizontalAlignment(SwingConstants.CENTER);
		   renderer.setBackground(new Color(224,223,227));
		   renderer.setFont(new Font("Verdana",Font.BOLD,10));
		   renderer.setBorder(jTable1.getBorder());
		   JTableHeader tj=jTable1.getTableHeader();
		   tj.setDefaultRenderer(renderer);
		   jTable1.clearSelection();
		} catch (SQLException e) {
			System.out.println(e);
		}
	}
	private void jButton2_actionPerformed(ActionEvent e) {
		LoadTable();
	}

	/**
	 * Edit flow: selection check, then permission codes CON436 and CON438, then the editor opens
	 * with the selected bean's database id rather than its display code. setVisible returns at
	 * once for a non-modal window, so the reload after it picks up edits only when that window
	 * blocks until closed.
	 */
	private void jButton1_actionPerformed(ActionEvent e) {
		if(jTable1.getSelectedRow() < 0){
			FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !",3,"Mensaje");
			return;
		}		
		if (!SeguridadClase.ValidarOpcion("CON436,CON438", idUsuario,this.conn,true, false)) {
			return;
		}
		BienesInmueblesNuevo bm = new BienesInmueblesNuevo(this, FrameMain.conn, this.idClasificacionBien, columns.get(jTable1.getSelectedRow()).getId());
		bm.setVisible(true);
		LoadTable();
	}

	/**
	 * Annul flow: the selection check comes first, then permission CON436 and CON439, then the
	 * displayed state is checked. Annulling an asset already shown as ANULADO stops with a
	 * message, and the update runs only if the user confirms the question dialog.
	 */
	private void jButton3_actionPerformed(ActionEvent e) {
		if(jTable1.getSelectedRow()<0){
			FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista",3,"Mensaje");
			return;
		}
		if (!SeguridadClase.ValidarOpcion("CON436,CON439", idUsuario,this.conn,true, false)) {
			return;
		}
		if (columns.get(jTable1.getSelectedRow()).getEstado().equals("ANULADO")) {
			FrameMain.Ap.GetMessage("El Activo esta Anulado", 3, "Mensaje");
			return;
		}		
		if(FrameMain.Ap.GetMessage("Esta Seguro que desea anular este activo fijo ?",4,"Pregunta"))
			Anular();
	}

	/**
	 * Marks the selected asset inactive by setting ACTIVO to 'N', then reloads. Any failure is
	 * shown in a message dialog and printed.
	 */
	private void Anular() {
		String sql = "UPDATE af_activos_fijos set ACTIVO = 'N' where id_activo_fijo = "
				+ columns.get(jTable1.getSelectedRow()).getId();
		try {
			JTextArea resultado = new JTextArea();
			Statement st = FrameMain.conn.createStatement();
			st.executeUpdate(sql);
			st.close();
			LoadTable();
		} catch (Exception e) {
			Ap.GetMessage(e.toString(), 1, "");
			e.printStackTrace();
		}
	}

	/**
	 * New asset: requires only permission CON436 and CON437, not a selection, and passes an empty
	 * id to the editor in place of a selected one.
	 */
	private void jButton4_actionPerformed(ActionEvent e) {
		if (!SeguridadClase.ValidarOpcion("CON436,CON437", idUsuario,this.conn,true, false)) {
			return;
		}
		BienesInmueblesNuevo bm = new BienesInmueblesNuevo(this, FrameMain.conn, this.idClasificacionBien, "");
		bm.setVisible(true);
	}

	private void jTable1_mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2)
			jButton1_actionPerformed(null);
	}

	/**
	 * Keys other than Enter are ignored, so typing alone never queries the database.
	 */
	private void Codigo_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == e.VK_ENTER)
			LoadTable();
	}

	/**
	 * Prints the asset's life sheet after permission CON436 and CON440. PrintForm does its own
	 * selection check.
	 */
	private void jButton5_actionPerformed(ActionEvent e) {
		if (!SeguridadClase.ValidarOpcion("CON436,CON440", idUsuario,this.conn,true, false)) {
			return;
		}
		PrintForm();
	}

	/**
	 * The report receives SQL fragments as parameters. IdMelmeTia restricts the report to the
	 * selected asset, and activo restricts it to assets with id_estado 'A'.
	 */
	private void PrintForm() {
		if(jTable1.getSelectedRow()<0){
			FrameMain.Ap.GetMessage("Debe seleccionar un bien.",1,"");
			return;
		}
		try {
			// Keys must match the parameter names the report expects. IdEmpresa is passed as the
			// raw company value, not as an SQL fragment.
			Map<String, Object> map = new HashMap<String, Object>(); // LISTA
																		// PARAMENTROS
																		// DE
																		// ENTRDA
																		// AL
																		// REPORTE
			map.put("IdMelmeTia", " AND b.ID_ACTIVO_FIJO = '"+columns.get(jTable1.getSelectedRow()).getId()+"'");
			map.put("activo", " AND b.id_estado = 'A' ");
			map.put("IdEmpresa", FrameMain.IdEmpresa);
			ReportManager rm = new ReportManager();
			rm.ExecuteReport("ReporteHojaVidaMelmeTia", "Vista",map, FrameMain.conn,2);
		} catch (Exception e1) {
			System.out.println(e1);
		}
	}

	/**
	 * Also fires when the constructor adds the first item, which is what triggers the second,
	 * sorted load.
	 */
	private void ordenarPor_actionPerformed(ActionEvent e) {
		LoadTable();
	}

	private void btnDuplicar_actionPerformed(ActionEvent e) {
		if(jTable1.getSelectedRow()<0){
			FrameMain.Ap.GetMessage("Debe seleccionar un bien.",1,"");
			return;
		}
		if (!SeguridadClase.ValidarOpcion("742", idUsuario,this.conn,true, false)) {
			return;
		}
		BienesInmueblesDuplicar bd = new BienesInmueblesDuplicar(this, FrameMain.conn,columns.get(jTable1.getSelectedRow()).getId());
		bd.setVisible(true);
	}

	private void btnCodigoBarra_actionPerformed(ActionEvent e) {
		if(jTable1.getSelectedRow()<0){
			FrameMain.Ap.GetMessage("Debe seleccionar un bien.",1,"");
			return;
		}
	}

	/**
	 * Toggles the purchases-complete flag of the selected asset. Unlike edit and annul, permission
	 * CON436 and CON441 is checked before the selection. The asset must have associated purchase
	 * movements according to Activo_Tools, and the user must confirm the action.
	 */
	private void btnCompletar_actionPerformed(ActionEvent e) {
		if (!SeguridadClase.ValidarOpcion("CON436,CON441", idUsuario,this.conn,true, false)) {
			return;
		}
		if(jTable1.getSelectedRow()<0){
			FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !",3,"Mensaje");
			return;
		}
		// The new value is the opposite of the current one. For example, a row read as "Si" gets
		// "No" and the question asks to descompletar, while "No" or any other text gets "Si" and
		// the question asks to completar.
		String estado = "No";
		if(columns.get(jTable1.getSelectedRow()).getCompletadoCompras().equals("Si")){
			 estado = "No";
		}else{
		 estado = "Si";
		}
		if (!At.validarMovimientosAF(this.conn,columns.get(jTable1.getSelectedRow()).getId())) {
			this.Ap.GetMessage("Este activo no tiene compras asociadas",3,"");
			return;
		}
		if(!FrameMain.Ap.GetMessage("Desea " + (estado.equals("Si") ? "completar" : "descompletar") + " la compra",4,"Mensaje")){
			return;
		}
		try {
			// Runs on the frame's own connection. Errors are only printed, and the table reloads
			// whether or not the update succeeded.
			this.sql = "UPDATE AF_ACTIVOS_FIJOS SET COMPLETADO = '"+ estado +"' WHERE ID_ACTIVO_FIJO = "+ columns.get(jTable1.getSelectedRow()).getId();
			PreparedStatement st = this.conn.prepareStatement(this.sql);
			st.executeUpdate();
		} catch (Exception ea) {
			ea.printStackTrace();
		}
		LoadTable();
	}

	/**
	 * Opens the depreciation adjustment window for the selected asset, passing its id and
	 * description. Permission CON436 and CON445 is checked before the selection.
	 */
	private void btnDepresiacion_actionPerformed(ActionEvent e) {
		if (!SeguridadClase.ValidarOpcion("CON436,CON445", idUsuario,this.conn,true, false)) {
			return;
		}
		if(jTable1.getSelectedRow()<0){
			FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista !",3,"Mensaje");
			return;
		}
		DepreciacionAdm da = new DepreciacionAdm("",false,columns.get(jTable1.getSelectedRow()).getId(),columns.get(jTable1.getSelectedRow()).getDescripcion());
		da.setVisible(true);
	}

	private void btnTransacciones_actionPerformed(ActionEvent e) {
		if(jTable1.getSelectedRow() < 0){
			FrameMain.Ap.GetMessage("Debe Seleccionar un elemento de la lista!", 3, "Mensaje");
			return;
		}
	}

	private void jButton6_actionPerformed(ActionEvent e) {
	}
}
