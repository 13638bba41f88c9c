/*
 * Lets the user review and edit the history of property types held by one fixed asset, then writes
 * that history back. The constructor fills the current-type fields and their start date through
 * LoadActual. It loads the stored history rows into the in-memory list columns through LoadTable,
 * and dataModel shows that list in the table. Agregar closes the current type into a new history
 * row and makes the combo choice current, while Eliminar Actual pops the last row back into the
 * current-type fields. Nothing reaches the database until Guardar, which replaces all history rows
 * and updates the asset's type in one transaction, then reloads whichever parent frames were
 * given.
 */
package MelmeTia.Listas;

import MelmeTia.Beans.beanCambiosTipos;
import MelmeTia.BienesInmuebles.BienesInmueblesNuevo;
import MelmeTia.BienesIntangibles.BienesIntangiblesNuevo;
import MelmeTia.BienesMuebles.BienesMueblesNuevo;
import MelmeTia.BienesVehiculos.BienesVehiculosNuevo;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class CambiosTiposAdm extends JFrame {
	
	/**
	 * Frame para manejar los cambios de tipos de bienes
	 */
	private static final long serialVersionUID = 1L;
	private JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Id of the fixed asset whose type history is edited; every query, delete, insert and update
	 * here filters by it or writes it.
	 */
	private String idMelmeTia = null;
	private javax.swing.JFrame Ventana = new javax.swing.JFrame();
	private JTable jTable1 = new JTable();
	DefaultTableModel dtm = new DefaultTableModel();
	Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
	public boolean SelectedItem = false;
	ApplicationMessages Ap = new ApplicationMessages();
	private transient GeneralTools Gt = new GeneralTools();
	private JButton jButton1 = new JButton();
	private String nombre = null;
	private Double valorDep = null;
	private BienesVehiculosNuevo parentbv;
	private BienesInmueblesNuevo parentbi;
	private BienesMueblesNuevo parentbm;
	private BienesIntangiblesNuevo parentbit;
	private JButton jButton3 = new JButton();
	private JButton jButton4 = new JButton();
	private Activo_Tools At = new Activo_Tools();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabel2 = new JLabel();
	/**
	 * Both pickers use yyyy/MM/dd, the same pattern LoadActual's DATE_FORMAT produces, so that
	 * text can be set directly.
	 */
	private JPanelDatePicker fechaActual = new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker fechaNueva = new JPanelDatePicker("yyyy/MM/dd");
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JComboBox jComboBox1 = new JComboBox();
	/**
	 * Never added to a panel; its text holds the id of the current type, read by Agregar, Guardar
	 * and refrescarTabla.
	 */
	private JTextField idTipo = new JTextField();

	/**
	 * Each non-null parent is kept so Guardar can tell it to reload; nombre is stored before
	 * jbInit because jbInit builds the window title from it.
	 */
	public CambiosTiposAdm(BienesVehiculosNuevo parent,
			BienesInmueblesNuevo parenti, BienesMueblesNuevo parentm,
			BienesIntangiblesNuevo parentbit, String title, boolean modal,
			String idActivo, String nombre) {
		super();

		try {

			if (parent != null) {
				this.parentbv = parent;
			}

			if (parenti != null) {
				this.parentbi = parenti;
			}

			if (parentm != null) {
				this.parentbm = parentm;
			}

			if (parentbit != null) {
				this.parentbit = parentbit;
			}

			this.nombre = nombre;

			this.jbInit();

			// idMelmeTia is set before LoadActual and LoadTable, which both query by it.
			this.idMelmeTia = idActivo;
			this.LoadActual();
			this.LoadTable();

			Gt.centerFrame(this);
			this.setIconImage(GeneralTools.iconoAcowin);
			this.setResizable(false);

		} catch (Exception e) {
			// A failure during setup is only printed, so the frame may be left partly loaded.
			e.printStackTrace();
		}
	}

	// Crea un ArrayList en el que se guardan las filas de la tabla
	ArrayList<beanCambiosTipos> columns = new ArrayList<beanCambiosTipos>();

	/**
	 * Row count and cells are read live from columns, so the table always reflects that list
	 * rather than a copy.
	 */
	DefaultTableModel dataModel = new DefaultTableModel() {
		public int getColumnCount() {
			return 3;
		}

		public int getRowCount() {
			return columns.size();
		}

		public Object getValueAt(int row, int column) {
			beanCambiosTipos bean = columns.get(row);
			switch (column) {
			case 0:
				return bean.getNombreTipo();
			case 1:
				return bean.getFinicio();
			case 2:
				return bean.getFfin();
			default:
				return new Object();
			}
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return "Tipo";
			case 1:
				return "Inicio";
			case 2:
				return "Fin";
			default:
				return "";
			}
		}

		// Takes each column's class from the value in row 0, so it follows the type of the first
		// bean's field.
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		// Cells are not editable, so this runs only when called from code; the date columns parse
		// the given text with convertStringToDate.
		public void setValueAt(Object aValue, int row, int column) {
			beanCambiosTipos bean = columns.get(row);
			if (column == 0) {
				bean.setNombreTipo(aValue.toString());
			}
			if (column == 1) {
				bean.setFinicio(GeneralTools
						.convertStringToDate(aValue.toString()));
			}
			if (column == 2) {
				bean.setFfin(GeneralTools.convertStringToDate(aValue
						.toString()));
			}

			fireTableCellUpdated(row, column);
		}
	};

	/**
	 * Lays out both panels, the table and the buttons with null layouts and fixed pixel bounds.
	 */
	private void jbInit() throws Exception {
		fechaActual.setTextFont(Tahoma);
		fechaActual.setLabelPreferedSize(new java.awt.Dimension(0, 0));
		fechaActual.setFont(Tahoma);
		fechaActual.setTextFieldEditable(false);
		// The current start date can't be changed by hand; it comes only from LoadActual, Agregar
		// or Eliminar Actual.
		fechaActual.setButtonEnabled(false);
		fechaActual.setBounds(new java.awt.Rectangle(95, 55, 125, 20));

		fechaNueva.setTextFont(Tahoma);
		fechaNueva.setLabelPreferedSize(new java.awt.Dimension(0, 0));
		fechaNueva.setFont(Tahoma);
		// The new date's text field is read-only but its picker button stays enabled, so a date
		// can only be entered through the picker.
		fechaNueva.setTextFieldEditable(false);
		// Same bounds as fechaActual, but this picker sits in jPanel2, so the two don't overlap.
		fechaNueva.setBounds(new java.awt.Rectangle(95, 55, 125, 20));

		jLabel3.setText("Activo desde: ");
		jLabel3.setBounds(new java.awt.Rectangle(10, 55, 120, 20));
		jLabel3.setFont(Tahoma);

		jLabel4.setText("Tipo Bien: ");
		jLabel4.setBounds(new java.awt.Rectangle(10, 25, 75, 20));
		jLabel4.setFont(Tahoma);

		jComboBox1.setBounds(new java.awt.Rectangle(80, 25, 140, 20));

		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(507, 364));
		this.setTitle("Cambio de tipos para - " + this.nombre);
		this.setVisible(false);

		jScrollPane1.setBounds(new Rectangle(10, 105, 470, 195));
		jScrollPane1.setViewportBorder(BorderFactory
				.createTitledBorder("Historico Cambios"));

		jTable1.setBorder(BorderFactory.createTitledBorder(""));
		jTable1.getSelectionModel();

		jButton4.setText("Agregar");
		jButton4.setBounds(new Rectangle(385, 305, 95, 25));

		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});

		jPanel1.setBounds(new Rectangle(10, 10, 230, 90));
		jPanel1.setLayout(null);
		jPanel1.setBorder(BorderFactory.createTitledBorder("Tipo Actual"));
		jPanel2.setBounds(new Rectangle(250, 10, 230, 90));
		jPanel2.setLayout(null);
		jPanel2.setBorder(BorderFactory.createTitledBorder("Nuevo Tipo"));
		jLabel1.setText("Tipo Bien: ");
		jLabel1.setBounds(new Rectangle(10, 25, 75, 20));
		jLabel1.setFont(Tahoma);

		jTextField1.setBounds(new Rectangle(80, 25, 140, 20));
		jTextField1.setEditable(false);

		jLabel2.setText("Activo desde: ");
		jLabel2.setBounds(new Rectangle(10, 55, 120, 20));
		jLabel2.setFont(Tahoma);

		jButton3.setText("Eliminar Actual");
		jButton3.setBounds(new Rectangle(265, 305, 115, 25));

		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});

		jButton1.setText("Guardar");
		jButton1.setBounds(new Rectangle(10, 305, 95, 25));

		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});

		jPanel1.add(jLabel2, null);
		jPanel1.add(jTextField1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(fechaActual, null);
		this.getContentPane().add(jPanel1, null);
		this.getContentPane().add(jButton4, null);
		this.getContentPane().add(jButton3, null);
		this.getContentPane().add(jButton1, null);
		jScrollPane1.getViewport().add(jTable1, null);
		this.getContentPane().add(jScrollPane1, null);
		jPanel2.add(jLabel4, null);
		jPanel2.add(jLabel3, null);
		jPanel2.add(fechaNueva, null);
		jPanel2.add(jComboBox1, null);
		this.getContentPane().add(jPanel2, null);
	}

	/**
	 * Replaces columns with the asset's stored history rows joined to their type names, then
	 * redraws the table and combo.
	 */
	private void LoadTable() {
		try {
			String sql = "SELECT a.*, b.nombre_tipo_bien\nFROM af_historico_tipos_bien a \nINNER JOIN AF_TIPOS_BIENES b ON a.`ID_TIPO_BIEN` = b.`ID_TIPO_BIEN`\nWHERE a.id_activo_fijo = ?";
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			stmt.setString(1, this.idMelmeTia);
			ResultSet rs = stmt.executeQuery();
			// Cleared only after executeQuery succeeds, so a failing query leaves the previous
			// list in place.
			this.columns.clear();
			// Rows are appended in result-set order; the query has no ORDER BY, and Eliminar
			// Actual treats the last element as the most recent.
			while (rs.next()) {
				beanCambiosTipos bean = new beanCambiosTipos();
				bean.setId(rs.getString("id_historico_tipos_bien"));
				bean.setIdactivoFijo(rs.getString("id_activo_fijo"));
				bean.setIdTipo(rs.getString("id_tipo_bien"));
				bean.setFinicio(rs.getDate("vigente_desde"));
				bean.setFfin(rs.getDate("vigente_hasta"));
				bean.setNombreTipo(rs.getString("nombre_tipo_bien"));
				columns.add(bean);
			}
			rs.close();
			stmt.close();

			this.refrescarTabla();

		} catch (SQLException e) {
			System.out.println(e);
		}
	}

	/**
	 * The delete, the re-insert of every bean in columns and the update of the asset's type run
	 * between START_TRANSACTION and COMMIT, so a failure rolls all of them back.
	 */
	private void jButton1_actionPerformed(ActionEvent e) {

		try {
			
			String sqla = "update af_activos_fijos set id_tipo_bien = ? where id_activo_fijo = ?";

			String sqld = "delete from af_historico_tipos_bien where id_activo_fijo = ?";

			String sql = "insert into af_historico_tipos_bien (id_activo_fijo, id_tipo_bien, vigente_desde, vigente_hasta) values (?, ?, ?, ?)";

			PreparedStatement st = FrameMain.conn.prepareStatement(sqla);
			PreparedStatement std = FrameMain.conn.prepareStatement(sql);
			PreparedStatement stdl = FrameMain.conn.prepareStatement(sqld);
			
			GeneralTools.START_TRANSACTION();

			// All stored history for the asset is dropped first, so the inserts leave exactly the
			// rows in columns; bean ids are not inserted.
			stdl.setString(1, this.idMelmeTia);
			stdl.executeUpdate();

			for(int i=0; i < this.columns.size(); i++){
				std.setString(1, this.idMelmeTia);
				std.setString(2, this.columns.get(i).getIdTipo());
				std.setString(3, GeneralTools.getDateToString(this.columns.get(i).getFinicio()));
				std.setString(4, GeneralTools.getDateToString(this.columns.get(i).getFfin()));
				
				std.executeUpdate();
			}
			
			// The asset's type becomes the current type in idTipo, which differs from the stored
			// one after Agregar or Eliminar Actual.
			st.setString(1, this.idTipo.getText());
			st.setString(2, this.idMelmeTia);
			st.executeUpdate();
			std.close();
			st.close();
			stdl.close();
			GeneralTools.COMMIT();
			
			// Only parents passed to the constructor are told to reload.
			if (this.parentbv != null) {
				this.parentbv.LoadMelmeTia();
			}

			if (this.parentbi != null) {
				this.parentbi.LoadMelmeTia();
			}

			if (this.parentbm != null) {
				this.parentbm.LoadMelmeTia();
			}

			if (this.parentbit != null) {
				this.parentbit.LoadMelmeTia();
			}

			this.dispose();
		} catch (Exception ex) {
			ex.printStackTrace();
			GeneralTools.ROLLBACK();
			this.Ap.getMensajeError("No se pudieron guardar los cambios.");
		}
		
		// Runs on both paths and reloads columns from the database; after a rollback this discards
		// the unsaved edits.
		this.LoadTable();
	}

	/**
	 * Moves the current type into history and makes the combo choice current, in memory only.
	 */
	private void jButton4_actionPerformed(ActionEvent e) {
		
		// Index 0 counts as no choice made.
		if (this.jComboBox1.getSelectedIndex() == 0) {
			this.Ap.getMensajeError("Debe elegir un nuevo tipo de bien.");
			return;
		}
		
		if (this.fechaNueva.getText().length() < 1) {
			
			this.Ap.getMensajeError("Debe elegir una fecha.");
			return;
		}
		
		// Cierra el tipo actual el dia anterior a la nueva fecha
		beanCambiosTipos bean = new beanCambiosTipos();
		bean.setIdactivoFijo(this.idMelmeTia);
		bean.setIdTipo(this.idTipo.getText());
		bean.setNombreTipo(this.jTextField1.getText());
		bean.setFinicio(GeneralTools.convertStringToDate(this.fechaActual
				.getText()));
		// ObtenerFechaSiguiente with offset -1 returns, as text, the day before the new date,
		// which is then parsed into the end date.
		bean.setFfin(GeneralTools
				.convertStringToDate(this.Gt.ObtenerFechaSiguiente(this.fechaNueva
						.getText(), -1, FrameMain.conn)));
		
		// Appended last, so Eliminar Actual can undo this step by removing the last element.
		this.columns.add(bean);
		
		this.idTipo.setText(((beansGenericoString)jComboBox1.getSelectedItem()).getId());
		this.jTextField1.setText(((beansGenericoString)jComboBox1.getSelectedItem()).getNombre());
		// The new type starts on the chosen date, the day after the closed row ends, so
		// consecutive history rows meet without a gap.
		this.fechaActual.setText(this.fechaNueva.getText());
		// Reset before refrescarTabla, which clears and reloads the combo using the new current
		// type id.
		this.jComboBox1.setSelectedIndex(0);
		this.fechaNueva.setText("");
		
		this.refrescarTabla();
	}
	
	/**
	 * Rebuilds the combo from the database for this asset and the current type id, then reattaches
	 * dataModel and restyles the table; called after every change to columns or to the current
	 * type.
	 */
	private void refrescarTabla(){
		this.jComboBox1.removeAllItems();
		this.At.loadCambiosTipos(FrameMain.conn, this.jComboBox1, "Elija", this.idMelmeTia, this.idTipo.getText());
		this.jTable1.setModel(this.dataModel);
		Gt.ajustarColumnasTablas(this.jTable1);
		// Columns 1 and 2 hold the bean dates and are drawn through DateFormatRenderer.
		this.jTable1.getColumn(this.jTable1.getColumnName(1))
		.setCellRenderer(new DateFormatRenderer());
		this.jTable1.getColumn(this.jTable1.getColumnName(2))
		.setCellRenderer(new DateFormatRenderer());
		jTable1.setRowHeight(20);
		jTable1.setFont(Tahoma);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		renderer.setBackground(new Color(224, 223, 227));
		renderer.setFont(new Font("Verdana", Font.BOLD, 10));
		renderer.setBorder(jTable1.getBorder());
		JTableHeader tj = jTable1.getTableHeader();
		tj.setDefaultRenderer(renderer);
	}

	/**
	 * Fills the current-type name, id and start date from the asset row.
	 */
	private void LoadActual() {
		try {
			
			// The current start date is the day after the latest vigente_hasta in the history, or
			// the incorporation date when the LEFT JOIN finds no history; MAX without GROUP BY
			// yields a single result row.
			String sql = "SELECT a.*, b.nombre_tipo_bien, DATE_FORMAT(IFNULL (MAX(DATE_ADD(c.`VIGENTE_HASTA` , INTERVAL 1 DAY)), a.`FECHA_INCORPORACION`), '%Y/%m/%d') fecha_actual\nFROM af_activos_fijos a \nINNER JOIN AF_TIPOS_BIENES b ON a.`ID_TIPO_BIEN` = b.`ID_TIPO_BIEN`\nLEFT JOIN `af_historico_tipos_bien` c ON a.`ID_ACTIVO_FIJO` = c.`ID_ACTIVO_FIJO` WHERE a.id_activo_fijo = ?";
			PreparedStatement stmt = FrameMain.conn
			.prepareStatement(sql);
			stmt.setString(1, this.idMelmeTia);
		System.out.println(sql);
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			this.jTextField1.setText(rs.getString("nombre_tipo_bien"));
			this.idTipo.setText(rs.getString("id_tipo_bien"));
			this.fechaActual.setText(rs.getString("fecha_actual"));
			System.out.println(rs.getString("fecha_actual"));
		}
		rs.close();
		stmt.close();

		this.refrescarTabla();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Undoes the most recent history row in memory: its type id, name and start date become
	 * current again and the row is removed; with an empty list nothing happens.
	 */
	private void jButton3_actionPerformed(ActionEvent e) {
		if (this.columns.isEmpty()) {
			return;
		}
		 this.idTipo.setText(this.columns.get(this.columns.size() - 1).getIdTipo());
		 this.jTextField1.setText(this.columns.get(this.columns.size() - 1).getNombreTipo());
		 // The removed row's end date is dropped, so the restored type is open again from its own
		 // start date.
		 this.fechaActual.setText(GeneralTools.getDateToString(this.columns.get(this.columns.size() - 1).getFinicio()));
		this.columns.remove(this.columns.size() - 1);
		
		this.refrescarTabla();
	}
	

}
