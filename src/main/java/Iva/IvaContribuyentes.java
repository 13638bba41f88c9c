/*
 * Swing window that lists the sales VAT book for taxpayers: it queries aco_libros_iva with joined
 * document type, client and branch rows, holds each row as a beanDatos in the shared columns
 * vector, and shows them through an in-place table model. A filter bar (date range, document
 * number, name, branch, document type) rebuilds the SQL and reloads the table, and the list
 * selection listener copies the selected row's id and details into fields. The buttons read those
 * fields or the current selection to create, edit, annul or delete an entry, import documents,
 * load a CSV, or assign resolution and series, with most actions calling LoadTable again
 * afterwards.
 */
package Iva;

import EllaVex.beanSucursal;
import EllaVex.beanTiposDocumentos;

import Contabilidad.FrameMain;
import Contabilidad.IvaContribuyentesCargaCSV;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.Seguridad_2;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IvaContribuyentes extends JFrame {
	/**
	 * Start-date picker; its text, in yyyy/MM/dd form, is bound as the lower FECHA_IVA limit in
	 * LoadTable when not empty.
	 */
	private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
	/**
	 * End-date picker; its text is bound as the upper FECHA_IVA limit, inclusive, when not empty.
	 */
	private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	/**
	 * Shared JDBC connection passed in by the caller; every query, update and child window in this
	 * class uses it.
	 */
	Connection conn = null;
	private JPanel jPanel4 = new JPanel();
	private XYLayout xYLayout3 = new XYLayout();
	/**
	 * Holds the branch id given to the constructor, and is overwritten by
	 * btnCargaCsv_actionPerformed with the branch chosen in the combo.
	 */
	private String IdSucursal = "";
	private JLabel jLabel3 = new JLabel();
	private JTextField Codigo = new JTextField();
	private JButton jButton2 = new JButton();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable jTable1 = new JTable();
	private ApplicationMessages Ap = new ApplicationMessages();
	private String IdUsuario = "";
	/**
	 * Id of the selected VAT entry, set by the selection listener; Anular, Eliminar and the
	 * imported-document checks build their work from this value.
	 */
	private String idIva = "";
	/**
	 * FechaOperacion, NumDocumento and IdEstado are filled from the selected bean by the selection
	 * listener and keep their last values when the selection is cleared.
	 */
	private String FechaOperacion = "";
	String NumDocumento = "";
	String IdEstado = "";
	String NombreSucursal = "";
	String DiasCredito = "";
	private Seguridad_2 s = new Seguridad_2();
	private GeneralTools Gt = new GeneralTools();
	/**
	 * Last selection model seen by the selection listener.
	 */
	ListSelectionModel lsm = null;
	/**
	 * Row store for the table: LoadTable clears and refills it, and the table model, the selection
	 * listener and the action handlers index it by model row.
	 */
	Vector<beanDatos> columns = new Vector<beanDatos>();

	/**
	 * Read-only model that maps each beanDatos in columns to ten display columns; the column order
	 * here must match the index checks in getValueAt and the column numbers used in LoadTable.
	 */
	TableModel dataModel = new AbstractTableModel() {
		String colNames[] = { "Fecha Doc.", 
				"No.Doc.", 
				"Sucursal", 
				"Nombre Cliente",
				"Monto",
				"Estado",
				"Fecha Anul.", 
				"Serie", 
				"",
				"Sello Recibido"};

		public int getColumnCount() {
			return colNames.length;
		}

		public int getRowCount() {
			return columns.size();
		}

		// Picks the bean by model row and returns one property per column index; column 8 has an
		// empty header and shows the resolution text, and any index above 9 yields an empty
		// string.
		public Object getValueAt(int row, int col) {
			beanDatos bean = columns.get(row);
			if (col == 0) {
				return bean.getFecha();
			} else if (col == 1) {
				return bean.getNoDocumento();
			} else if (col == 2) {
				return bean.getNombreSucursal();
			} else if (col == 3) {
				return bean.getNombreCliente();
			} else if (col == 4) {
				return bean.getMonto();
			} else if (col == 5) {
				return bean.getEstado();
			} else if (col == 6) {
				return bean.getFechaAnulacion();
			} else if (col == 7) {
				return bean.getIcvSerie();
			} else if (col == 8) {
				return bean.getIcvResolucion();
			} else if (col == 9) {
				return bean.getSelloRecibido();
			}
			return "";
		}

		public String getColumnName(int column) {
			return colNames[column];
		}

		// The column class comes from the value in row 0, so a Date or Double there drives the
		// renderer; when that value is null the column is treated as String.
		public Class getColumnClass(int c) {
			if (getValueAt(0, c) == null) {
				return String.class;
			}
			return getValueAt(0, c).getClass();
		}

		// No cell can be edited in place; changes go through the edit window opened by
		// jButton6_actionPerformed.
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		// Left empty because the table is read-only.
		public void setValueAt(Object aValue, int row, int column) {

		}

	};
	private JButton jButton4 = new JButton();
	private JLabel jLabel5 = new JLabel();
	private JTextField Nombre = new JTextField();
	private String IdEmpresa = "";
	private String GranContribuyente = "";
	private JButton jButton5 = new JButton();
	Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/form_red_add.png"));
	Icon editar = new ImageIcon(getClass().getResource("Imagenes/form_red_edit.png"));
	Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/form_red_forbidden.png"));
	Icon anular = new ImageIcon(getClass().getResource("Imagenes/form_red_delete.png"));
	Icon partida = new ImageIcon(getClass().getResource("Imagenes/note_edit.png"));
	Icon importar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
	Icon asignar = new ImageIcon(getClass().getResource("Imagenes/flash_edit.png"));
	private JButton jButton6 = new JButton();
	private JButton jButton7 = new JButton();
	private JButton jButton8;
	private JButton jButton9 = new JButton();
	private JButton jButton10 = new JButton();
	/**
	 * Book type compared with aco_tipos_documentos.tipo in LoadTable and passed to both import
	 * windows.
	 */
	private String idTipoLibro = "2";
	private JLabel jLabel6 = new JLabel();
	/**
	 * Branch filter; index 0 is the "- Todas -" entry added by loadSucursales, and LoadTable only
	 * filters when the index is above 0.
	 */
	private JComboBox nombreSucursal = new JComboBox<>();
	private JButton btnAsignarResolucionSerie = new JButton();
	private JComboBox idTipoDocumento = new JComboBox<>();
	private JLabel jLabel4 = new JLabel();
	private JButton btnCargaCsv = new JButton();

	/**
	 * Builds the window in a set order: jbInit creates and lays out the controls, the fields are
	 * then assigned, the date range and combos are filled, and only then is LoadTable called,
	 * since it needs conn and IdEmpresa. Any exception in these steps is only printed, so the
	 * frame can still open half set up.
	 */
	public IvaContribuyentes(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, String IdEmpresa, String GranContribuyente, String mesContable) {
		try {
			jbInit();
			this.IdSucursal = IdSucursal;
			this.IdUsuario = IdUsuario;
			this.NombreSucursal = NombreSucursal;
			this.conn = conn;
			this.IdEmpresa = IdEmpresa;
			this.GranContribuyente = GranContribuyente;
			// The picker uses yyyy/MM/dd, so appending "/01" to mesContable gives the first day of
			// the accounting month as the start date.
			calendarPanel.setText(mesContable + "/01");
			// The end date is taken from GeneralTools.ObtenerFechaUltimoMes for the same
			// first-of-month string and uses the connection.
			calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable + "/01", conn));
			// Filling the combos can fire their action listeners; those handlers only reload when
			// the combo holds more than one item.
			Gt.loadSucursales(conn, nombreSucursal, "- Todas -");
			Gt.loadTiposDocumentosParaContribuyentes(conn, idTipoDocumento, "- Todos -");
			LoadTable();
			Gt.centerFrame(this);
			setIconImage(GeneralTools.iconoAcowin);
			// Replaces the placeholder text "jButton1" given to this button in jbInit.
			btnAsignarResolucionSerie.setText(Gt.underlineString("Asignar<br>No.Res", 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates and places all controls with absolute XYConstraints and wires each listener to its
	 * handler method. The content pane and jPanel1 share the xYLayout1 instance. The row-selection
	 * listener registered here is the one that keeps idIva and the other selection fields in step
	 * with the table.
	 */
	private void jbInit() throws Exception {
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		getContentPane().setLayout(xYLayout1);
		// The title reads the company name from the static field FrameMain.nombreEmpresa, so the
		// main frame must already be built when this window is constructed.
		setTitle("Libro de Ventas (Contribuyentes) - " + Contabilidad.FrameMain.nombreEmpresa.getText());
		jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		this.setSize(new Dimension(1397, 599));
		jLabel1.setText("Fecha Inicio:");
		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel2.setText("Fecha Fin:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jPanel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
		jPanel4.setLayout(xYLayout3);
		jLabel3.setText("No. Doc.:");
		jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setText("Buscar");
		jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jTable1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTable1_mouseClicked(e);
			}
		});
		calendarPanel.setTextFieldEditable(false);
		calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
		calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
		calendarPanel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		calendarPanel2.setTextFieldEditable(false);
		calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
		calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
		calendarPanel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

		// Filter bar layout: the coordinates are fixed pixels inside the 1380-wide jPanel1, with
		// the search button at the right end (x 1288).
		jPanel1.add(jLabel4, new XYConstraints(958, 8, 60, 20));
		jPanel1.add(idTipoDocumento, new XYConstraints(1028, 8, 255, 20));
		jPanel1.add(nombreSucursal, new XYConstraints(673, 8, 255, 20));
		jPanel1.add(jLabel6, new XYConstraints(603, 8, 75, 20));
		jPanel1.add(Nombre, new XYConstraints(78, 33, 290, 20));
		jPanel1.add(jLabel5, new XYConstraints(3, 38, 75, 15));
		jPanel1.add(jButton2, new XYConstraints(1288, 8, 80, 20));
		jPanel1.add(Codigo, new XYConstraints(448, 8, 105, 20));
		jPanel1.add(jLabel3, new XYConstraints(378, 13, 60, 15));
		jPanel1.add(jLabel2, new XYConstraints(193, 13, 80, 15));
		jPanel1.add(jLabel1, new XYConstraints(5, 10, 75, 15));
		jPanel1.add(calendarPanel, new XYConstraints(78, 8, 110, 20));
		jPanel1.add(calendarPanel2, new XYConstraints(258, 8, 110, 20));
		jPanel4.add(jButton4, new XYConstraints(355, 5, 135, 25));
		jScrollPane1.getViewport().add(jTable1, null);
		this.getContentPane().add(btnCargaCsv, new XYConstraints(400, 500, 65, 70));
		this.getContentPane().add(btnAsignarResolucionSerie, new XYConstraints(330, 500, 65, 70));
		this.getContentPane().add(jScrollPane1, new XYConstraints(5, 80, 1380, 415));
		this.getContentPane().add(jPanel4, new XYConstraints(470, 500, 915, 70));
		this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 1380, 70));
		this.getContentPane().add(jButton5, new XYConstraints(5, 500, 60, 70));
		this.getContentPane().add(jButton10, new XYConstraints(265, 500, 60, 70));
		this.getContentPane().add(jButton7, new XYConstraints(200, 500, 60, 70));
		this.getContentPane().add(jButton9, new XYConstraints(135, 500, 60, 70));
		this.getContentPane().add(jButton6, new XYConstraints(70, 500, 60, 70));

		// The table's own selection model; the listener added below keeps the selection fields up
		// to date.
		ListSelectionModel rowSM = jTable1.getSelectionModel();

		Nombre.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Nombre_keyReleased(e);
			}
		});
		Codigo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Codigo_keyReleased(e);
			}
		});
		jButton7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton7_actionPerformed(e);
			}
		});
		jButton6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton6_actionPerformed(e);
			}
		});
		jButton7.setText(Gt.Underline("Borrar<br>Iva", 0));
		jButton7.setIcon(eliminar);
		jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton7.setMargin(new Insets(2, 2, 2, 2));
		jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton7.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton6.setText(Gt.Underline("Editar<br>Iva", 0));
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
		jButton5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton5_actionPerformed(e);
			}
		});
		jButton5.setText(Gt.Underline("Nuevo<br>Iva", 0));
		jScrollPane1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jScrollPane1_mouseClicked(e);
			}
		});
		Nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel5.setText("Nombre:");
		jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		xYLayout1.setHeight(601);
		xYLayout1.setWidth(1397);
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		Codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton4.setEnabled(false);
		jButton4.setFont(new Font("Tahoma", Font.PLAIN, 11));
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});
		jButton4.setText("Nota de Cr\u00e9dito");
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Ignore extra messages.
				if (e.getValueIsAdjusting())
					return;

				// The event source is kept in lsm so the selected index can be read from it.
				lsm = (ListSelectionModel) e.getSource();

				if (lsm.isSelectionEmpty()) {
					System.out.println("No rows are selected.");
				} else {
					TableModel mm = jTable1.getModel();
					// With several rows selected, only the lowest view index is used for idIva and
					// the other selection fields.
					int selectedRow = lsm.getMinSelectionIndex();
					// The view index is converted to the model index so the right bean is found
					// even when the table is sorted.
					beanDatos bean = columns.get(jTable1.convertRowIndexToModel(selectedRow));
					idIva = bean.getIdIva();
					// The document date is stored as the Date's toString text, not in the picker's
					// yyyy/MM/dd form.
					FechaOperacion = bean.getFecha().toString();
					NumDocumento = bean.getNoDocumento();
					IdEstado = bean.getEstado();
				}
			}
		});
		// The HTML underline marks the "C" in the label.
		btnCargaCsv.setText("<html><center><font><u>C</u>arga<br>CSV</font></center></html>");
		btnCargaCsv.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnCargaCsv.setHorizontalTextPosition(SwingConstants.CENTER);
		btnCargaCsv.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnCargaCsv.setIcon(importar);
		btnCargaCsv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCargaCsv_actionPerformed(e);
			}
		});
		jLabel4.setText("Tipo Doc.:");
		jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
		idTipoDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
		idTipoDocumento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				idTipoDocumento_actionPerformed(e);
			}
		});
		// Temporary text that the constructor replaces once the GeneralTools instance has built
		// the underlined label.
		btnAsignarResolucionSerie.setText("jButton1");
		btnAsignarResolucionSerie.setMargin(new Insets(1, 2, 1, 2));
		btnAsignarResolucionSerie.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnAsignarResolucionSerie.setHorizontalTextPosition(SwingConstants.CENTER);
		btnAsignarResolucionSerie.setIcon(asignar);
		btnAsignarResolucionSerie.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnAsignarResolucionSerie.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnAsignarResolucionSerie_actionPerformed(e);
			}
		});
		jLabel6.setText("Sucursal:");
		jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreSucursal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nombreSucursal_actionPerformed(e);
			}
		});
		jButton10.setText(Gt.Underline("Importar<br>WIFIN", 0));
		jButton10.setIcon(importar);
		jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton10.setMargin(new Insets(2, 2, 2, 2));
		jButton10.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton10.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton10_actionPerformed(e);
			}
		});
		jButton9.setText(Gt.Underline("Anular<br>Iva", 0));
		jButton9.setIcon(anular);
		jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton9.setMargin(new Insets(2, 2, 2, 2));
		jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton9.setFont(new Font("Tahoma", Font.PLAIN, 13));
		// The annul button (jButton9) is wired to jButton8_actionPerformed, which asks for
		// confirmation and calls Anular.
		jButton9.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton8_actionPerformed(e);
			}
		});
		// The credit-note button is placed in jPanel4 but is disabled and hidden, and its handler
		// is empty.
		jButton4.setVisible(false);
	}

	/**
	 * Rebuilds the VAT list from the database. The fixed part of the query joins the book to its
	 * document type, client and branch and places the book type, company, and the chosen branch
	 * and document type directly in the SQL text. The optional date, number and name filters add
	 * "?" placeholders and push their values into params in the same order. The result replaces
	 * the contents of columns, after which the model is set again and the column sizing and
	 * renderers are applied. SQL errors are printed and the table keeps its previous rows.
	 */
	public void LoadTable() {
		try {
			// Values typed by the user are bound as parameters
			ArrayList<String> params = new ArrayList<String>();
			// An empty FECHA_ANULACION is turned into NULL so getDate returns null for it. ESTADO
			// 'A' shows as "Activo" and any other value as "Anulado". Only the first 10 characters
			// of icv_resolucion are read. When ID_PERSONA is 0 the name comes from the book row
			// itself.
			String sql = "SELECT a.ID_IVA,a.MONTO as monto,a.ID_TIPO_DOCUMENTO,a.ID_PERSONA,a.NUM_DOCUMENTO as id, d.NOMBRE_SUCURSAL,a.FECHA_DOCUMENTO as fecha, if(a.FECHA_ANULACION='',NULL,a.fecha_anulacion) as fecha_anulacion,b.INICIALES,CASE a.ID_PERSONA WHEN 0 THEN a.NOMBRE ELSE c.NOMBRE_cliente END AS NOMBRE_CLIENTE,a.ID_TIPO_DOCUMENTO,a.FECHA_DOCUMENTO, CASE ESTADO WHEN 'A' THEN 'Activo' ELSE 'Anulado' END AS ESTADOFAC, a.RETENCION, a.TIPO_RETENCION,a.icv_serie, mid(a.icv_resolucion,1,10) as icv_resolucion, a.SELLO_RECIBIDO FROM aco_libros_iva a, aco_tipos_documentos b, aco_clientes c, aco_sucursales d WHERE " + "a.ID_TIPO_DOCUMENTO = b.ID_TIPO_DOCUMENTO AND a.ID_PERSONA = c.ID_CLIENTE AND a.ID_SUCURSAL = d.ID_SUCURSAL AND a.ID_EMPRESA = d.ID_EMPRESA " + "AND b.tipo = "+idTipoLibro+"  "
					+ "AND a.ID_EMPRESA = "+IdEmpresa+"   "
					+ (nombreSucursal.getSelectedIndex() > 0 ? "and a.id_sucursal = " + ((beanSucursal) nombreSucursal.getSelectedItem()).getIdSucursal() + " " : "")
					+ (idTipoDocumento.getSelectedIndex() > 0 ? "and a.id_tipo_documento = " + ((beanTiposDocumentos) idTipoDocumento.getSelectedItem()).getIdTipoDocumento() + " " : "");

			// The date filters use FECHA_IVA, while the display and ordering use FECHA_DOCUMENTO,
			// so a row can match the range by its book date even if its document date lies outside
			// it.
			if (calendarPanel.getText().length() > 0) {
				sql += "AND a.FECHA_IVA >= ? ";
				params.add(calendarPanel.getText());
			}
			if (calendarPanel2.getText().length() > 0) {
				sql += "AND a.FECHA_IVA <= ? ";
				params.add(calendarPanel2.getText());
			}
			// The typed number is upper-cased and wrapped in %, so "12" becomes "%12%" and matches
			// any document number containing it.
			if (Codigo.getText().length() > 0) {
				sql += "and a.num_documento like ? ";
				params.add("%" + Codigo.getText().toUpperCase() + "%");
			}
			if (Nombre.getText().length() > 0) {
				// This condition has two placeholders, one for each branch of the CASE, so the
				// same "%NAME%" value is added twice to keep params in step with the "?" count.
				sql += "and CASE a.ID_PERSONA WHEN 0 THEN (a.NOMBRE like ?)  ELSE (c.NOMBRE_cliente like ?) END ";
				params.add("%" + Nombre.getText().toUpperCase() + "%");
				params.add("%" + Nombre.getText().toUpperCase() + "%");
			}
			// Newest document date first, and within the same date the highest document number
			// first.
			sql += " order by a.fecha_DOCUMENTO desc,a.NUM_DOCUMENTO DESC";

			System.out.println(sql);

			PreparedStatement stmt = conn.prepareStatement(sql);
			// JDBC parameters start at 1, so params index i fills placeholder i+1; the order of
			// params must match the order in which the "?" marks were added above.
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, params.get(i));
			}
			ResultSet rs = stmt.executeQuery();
			// The old rows are dropped only after the query has run, so a failing query leaves the
			// previous list in place.
			columns.clear();
			while (rs.next()) {
				beanDatos bean = new beanDatos();
				bean.setFecha(rs.getDate("fecha"));
				bean.setFechaAnulacion(rs.getDate("fecha_anulacion"));
				// The displayed number combines the document type initials with the number,
				// separated by a space.
				bean.setNoDocumento(rs.getString("INICIALES") + " " + rs.getString("id"));
				bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
				bean.setNombreCliente(rs.getString("NOMBRE_cliente"));
				// The amount shown is monto plus retencion times tipo_retencion; for example monto
				// 100, retencion 13 and tipo_retencion -1 give 87, and tipo_retencion 1 gives 113.
				bean.setMonto(rs.getDouble("monto") + (rs.getDouble("retencion") * rs.getDouble("tipo_retencion")));
				bean.setEstado(rs.getString("ESTADOFAC"));
				bean.setIdTipoDocumento(rs.getString("id_tipo_documento"));
				bean.setFechaDocumento(rs.getString("fecha_documento"));
				bean.setIdIva(rs.getString("ID_IVA"));
				bean.setIcvResolucion(rs.getString("Icv_resolucion"));
				bean.setIcvSerie(rs.getString("Icv_serie"));
				bean.setSelloRecibido(rs.getString("SELLO_RECIBIDO"));
				columns.add(bean);
			}
			rs.close();
			stmt.close();
			// The same dataModel instance is set each time, which lets the table pick up the new
			// row count and column classes.
			jTable1.setModel(dataModel);
			jTable1.setRowHeight(20);
			jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

			Gt.ajustarColumnasTablas(jTable1);
			// Column 9 (Sello Recibido) is hidden unless ConstantesContables reports that
			// electronic invoicing applies.
			if (!ConstantesContables.getAPLICA_FACTURA_ELECTRONICA()) {
				Gt.ocultarColumna(jTable1, 9);
			}

			Gt.setRendererTablas(jTable1);

			// Columns are looked up by header name; these widths are set after
			// ajustarColumnasTablas and override it for the date, branch, client and seal columns.
			jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(45);
			jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(150);
			jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(260);
			jTable1.getColumn(jTable1.getColumnName(9)).setPreferredWidth(265);
			jTable1.clearSelection();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private void jButton2_actionPerformed(ActionEvent e) {
		LoadTable();
	}

	/**
	 * Annuls the entry named by idIva: it writes the given state and sets monto, retencion and
	 * porcentaje_retencion to 0, so the row stays in the book with a zero amount. It then removes
	 * the related accounting data through GeneralTools and reloads the list. On SQLException the
	 * error is printed and neither the accounting cleanup nor the reload runs.
	 */
	private void Anular(String Estado) {
		// The state value and idIva are placed directly into the SQL text;
		// jButton8_actionPerformed passes "N", which the list shows as "Anulado".
		String sql = "update aco_libros_iva set estado = '" + Estado + "', monto = 0, retencion = 0, porcentaje_retencion = 0 ";
		sql += "where id_iva =  " + idIva;
		try {
			System.out.println(sql);
			Statement stmt = conn.createStatement();
			stmt.executeUpdate(sql);
			stmt.close();
			Gt.eliminarDatosContabilidadLibrosIva(conn, idIva);
			LoadTable();
		} catch (SQLException e) {
			System.out.println(e);
		}
	}

	private void jButton4_actionPerformed(ActionEvent e) {
	}

	private void jScrollPane1_mouseClicked(MouseEvent e) {

	}

	/**
	 * Checks the option code with SeguridadClase first, then opens the entry window with id "0"
	 * for a new entry. The list is reloaded right after setVisible returns.
	 */
	private void jButton5_actionPerformed(ActionEvent e) {
		if (!SeguridadClase.ValidarOpcion("CON272", FrameMain.IdUsuario, conn, true, false)) {
			return;
		}
		IvaContribuyentesNuevo ig = new IvaContribuyentesNuevo(this, conn, IdUsuario, IdEmpresa, "0", GranContribuyente);
		ig.setVisible(true);
		LoadTable();
	}

	/**
	 * Edits the selected entry: it checks permission, requires a selected row, stops when the date
	 * check reports both the IVA and the CONTA period as locked, and asks for confirmation when
	 * the entry was imported. It then opens the entry window with idIva and reloads the list once
	 * setVisible returns.
	 */
	private void jButton6_actionPerformed(ActionEvent e) {
		if (!SeguridadClase.ValidarOpcion("CON273", FrameMain.IdUsuario, conn, true, false)) {
			return;
		}
		if (jTable1.getSelectedRow() < 0) {
			Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
			return;
		}
		beanDatos bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
		// Because the two checks are joined with &&, the CONTA lock is only checked when the IVA
		// lock reports true, and the action stops only when both report true.
		if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "IVA") && Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "CONTA")) {
			return;
		}
		// The imported-document check uses the idIva field set by the selection listener, not the
		// bean read just above.
		if (Gt.documentoIvaImportadoDeWifin(conn, idIva)) {
			if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.", 4, "")) {
				return;
			}
		}

		IvaContribuyentesNuevo ig = new IvaContribuyentesNuevo(this, conn, IdUsuario, IdEmpresa, idIva, GranContribuyente);
		ig.setVisible(true);
		LoadTable();
	}

	/**
	 * A double click edits the selected row; the edit handler does not use the event, so null is
	 * passed.
	 */
	private void jTable1_mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			jButton6_actionPerformed(null);
		}
	}

	/**
	 * Deletes the selected entry with the same permission, selection, locked-date and
	 * imported-document checks as editing, under its own option code, and then asks for a final
	 * confirmation before calling Eliminar.
	 */
	private void jButton7_actionPerformed(ActionEvent e) {
		if (!SeguridadClase.ValidarOpcion("CON275", FrameMain.IdUsuario, conn, true, false)) {
			return;
		}
		if (jTable1.getSelectedRow() < 0) {
			Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
			return;
		}
		beanDatos bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
		if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "IVA") && Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "CONTA")) {
			return;
		}
		if (Gt.documentoIvaImportadoDeWifin(conn, idIva)) {
			if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.", 4, "")) {
				return;
			}
		}
		if (Ap.GetMessage("Esta seguro de ELIMINAR este documento ?", 4, "")) {
			Eliminar();
		}
	}

	/**
	 * Removes the entry named by idIva from the book together with its detail and entry rows, then
	 * removes the related accounting data, clears the selection and reloads the list.
	 */
	private void Eliminar() {
		String sql = "delete from aco_libros_iva_detalle where ID_IVA = " + idIva + " ";
		String sql1 = "delete from aco_libros_iva_asiento where ID_IVA = " + idIva + " ";
		// The detail and entry rows are deleted before the book row. If any statement fails, the
		// later ones are skipped, the error is printed, and the rows already deleted stay deleted
		// unless the connection is in a transaction.
		String sql2 = "delete from aco_libros_iva where ID_IVA = " + idIva + " ";
		try {
			System.out.println(sql);
			Statement stmt = conn.createStatement();
			stmt.executeUpdate(sql);
			stmt.executeUpdate(sql1);
			stmt.executeUpdate(sql2);
			stmt.close();
			// The accounting cleanup runs only after all three deletes have succeeded.
			Gt.eliminarDatosContabilidadLibrosIva(conn, idIva);
			jTable1.clearSelection();
			LoadTable();
		} catch (SQLException e) {
			System.out.println(e);
		}
	}

	/**
	 * Handler behind the "Anular Iva" button: it runs the same checks as edit and delete under its
	 * own option code, and after confirmation annuls the entry with state "N".
	 */
	private void jButton8_actionPerformed(ActionEvent e) {
		if (!SeguridadClase.ValidarOpcion("CON274", FrameMain.IdUsuario, conn, true, false)) {
			return;
		}
		if (jTable1.getSelectedRow() < 0) {
			Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
			return;
		}
		beanDatos bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
		if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "IVA") && Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "CONTA")) {
			return;
		}
		if (Gt.documentoIvaImportadoDeWifin(conn, idIva)) {
			if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.", 4, "")) {
				return;
			}
		}
		if (Ap.GetMessage("Esta seguro de ANULAR este documento ?", 4, "")) {
			Anular("N");
		}
	}

	/**
	 * Enter in the document-number field runs the search; other keys do nothing, so typing alone
	 * does not reload.
	 */
	private void Codigo_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			LoadTable();
		}
	}

	/**
	 * Enter in the name field runs the search, like the number field.
	 */
	private void Nombre_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			LoadTable();
		}
	}

	/**
	 * Opens one of two import windows depending on the company configuration type, then reloads
	 * the list once setVisible returns.
	 */
	private void jButton10_actionPerformed(ActionEvent e) {
		// Configuration type "20" selects IvaImportacionLemus; every other value uses
		// IvaContribuyentesImportar with "3,4" and the book type.
		if(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
			new IvaImportacionLemus(this, conn, idTipoLibro).setVisible(true);
		} else {
		IvaContribuyentesImportar ic = new IvaContribuyentesImportar(this, conn, "3,4", idTipoLibro);
		ic.setVisible(true);
		}
		LoadTable();
	}

	/**
	 * Reloads when the branch choice changes, but only once the combo has more than its single "-
	 * Todas -" entry.
	 */
	private void nombreSucursal_actionPerformed(ActionEvent e) {
		if (nombreSucursal.getItemCount() > 1) LoadTable();
	}

	/**
	 * Passes the table and the ids of every selected row to the resolution and series window; the
	 * list is not reloaded here.
	 */
	private void btnAsignarResolucionSerie_actionPerformed(ActionEvent e) {
		new IvaAsignarResolucionSerie(conn, jTable1, getIdsIvasSeleccionados(), IdUsuario).setVisible(true);
	}

	/**
	 * Collects idIva for every selected view row, converting each to its model index so sorting
	 * does not mix up rows; with no selection it returns an empty list.
	 */
	private ArrayList<String> getIdsIvasSeleccionados() {
		ArrayList<String> list = new ArrayList<String>();
		int[] selRows = jTable1.getSelectedRows();
		for(int i=0; i<selRows.length; i++){
			list.add(columns.get(jTable1.convertRowIndexToModel(selRows[i])).getIdIva());
		}
		return list;
	}

	/**
	 * Reloads when the document-type choice changes, with the same more-than-one-item guard as the
	 * branch combo.
	 */
	private void idTipoDocumento_actionPerformed(ActionEvent e) {
		if (idTipoDocumento.getItemCount() > 1) LoadTable();
	}

	/**
	 * CSV loading needs a specific branch: index 0 ("- Todas -") or no selection shows a message
	 * and stops.
	 */
	private void btnCargaCsv_actionPerformed(ActionEvent e) {
		if(nombreSucursal.getSelectedIndex() <= 0){
			Ap.GetMessage("Debe de seleccionar una Sucursal.", 1, "");
			return;
		} 
		// The chosen branch replaces the IdSucursal given to the constructor, and the list is not
		// reloaded after the CSV window returns.
		IdSucursal = ((beanSucursal) nombreSucursal.getSelectedItem()).getIdSucursal();
		IvaContribuyentesCargaCSV mscc = new IvaContribuyentesCargaCSV(this, conn, "", IdUsuario, IdSucursal, IdEmpresa,  "");
		mscc.setVisible(true);
	}

	/**
	 * One table row as read in LoadTable. fecha and fechaDocumento both come from FECHA_DOCUMENTO,
	 * as a Date and as text; noDocumento already holds the initials prefix; and monto already
	 * includes the retention adjustment.
	 */
	public class beanDatos {
		private Date fecha;
		private String noDocumento;
		private String nombreSucursal;
		private String nombreCliente;
		private Double monto;
		private String estado;
		private Date fechaAnulacion;
		private String idTipoDocumento;
		private String fechaDocumento;
		private String idIva;
		private String icvSerie;
		private String icvResolucion;
		private String selloRecibido;

		public beanDatos() {

		}

		public String getNoDocumento() {
			return noDocumento;
		}

		public void setNoDocumento(String noDocumento) {
			this.noDocumento = noDocumento;
		}

		public String getNombreSucursal() {
			return nombreSucursal;
		}

		public void setNombreSucursal(String nombreSucursal) {
			this.nombreSucursal = nombreSucursal;
		}

		public String getNombreCliente() {
			return nombreCliente;
		}

		public void setNombreCliente(String nombreCliente) {
			this.nombreCliente = nombreCliente;
		}

		public Double getMonto() {
			return monto;
		}

		public void setMonto(Double monto) {
			this.monto = monto;
		}

		public String getEstado() {
			return estado;
		}

		public void setEstado(String estado) {
			this.estado = estado;
		}

		public Date getFechaAnulacion() {
			return fechaAnulacion;
		}

		public void setFechaAnulacion(Date fechaAnulacion) {
			this.fechaAnulacion = fechaAnulacion;
		}

		public String getIdTipoDocumento() {
			return idTipoDocumento;
		}

		public void setIdTipoDocumento(String idTipoDocumento) {
			this.idTipoDocumento = idTipoDocumento;
		}

		public String getFechaDocumento() {
			return fechaDocumento;
		}

		public void setFechaDocumento(String fechaDocumento) {
			this.fechaDocumento = fechaDocumento;
		}

		public String getIdIva() {
			return idIva;
		}

		public void setIdIva(String idIva) {
			this.idIva = idIva;
		}

		public String getIcvSerie() {
			return icvSerie;
		}

		public void setIcvSerie(String icvSerie) {
			this.icvSerie = icvSerie;
		}

		public String getIcvResolucion() {
			return icvResolucion;
		}

		public void setIcvResolucion(String icvResolucion) {
			this.icvResolucion = icvResolucion;
		}

		public Date getFecha() {
			return fecha;
		}

		public void setFecha(Date fecha) {
			this.fecha = fecha;
		}

		public void setSelloRecibido(String selloRecibido) {
			this.selloRecibido = selloRecibido;
		}

		public String getSelloRecibido() {
			return selloRecibido;
		}
	}
}
