/*
 * Shows a window listing the sale-type disposals of one company within a date range, optionally
 * narrowed to those that include a given asset code. The constructor stores the connection, user
 * and company, lays out the controls in jbInit, fills both date pickers and then calls LoadTable.
 * LoadTable refills the shared list columns, which the anonymous dataModel reads for every cell.
 * The new, edit, delete and preview handlers take the selected table row as an index into that
 * same list. Search, the asset picker and each key released in the code field all call LoadTable
 * again.
 */
package MelmeTia.Bajas;

import MelmeTia.Beans.beanAfBajas;
import MelmeTia.Listas.ListaActivosFijos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afVentasAdministrador extends JFrame  {

	private JScrollPane jScrollPane1 = new JScrollPane();
	private JButton btnAgregar = new JButton();
	private JButton btnEditar = new JButton();
	private JLabel jLabel1 = new JLabel();
	private JTable jTable1 = new JTable();
	private Connection conn = null;
	private String idUsuario = "";
	private int SelectedRow = 0;
	DefaultTableModel dtm = new DefaultTableModel();
	Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
	private String idDescuento = "";
	public boolean SelectedItem = false;
	private int rowIndex;
	private Icon actualizar = new ImageIcon(this.getClass().getResource(
			"Imagenes/sort_down_edit.png"));
	private Icon add = new ImageIcon(this.getClass().getResource(
			"Imagenes/sort_down_add.png"));
	private Icon delete = new ImageIcon(this.getClass().getResource(
			"Imagenes/sort_down_delete.png"));
	private Icon imprimir = new ImageIcon(this.getClass().getResource(
			"Imagenes/printer.png"));
	private JButton btnVista = new JButton();
	private JButton btnAnular = new JButton();
	private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
	/**
	 * Backing rows for dataModel. LoadTable clears and refills it, and the handlers read it by the
	 * table's selected row. That only lines up while no sorter or filter reorders the view.
	 */
	ArrayList<beanAfBajas> columns = new ArrayList<beanAfBajas>();

	/**
	 * Overrides DefaultTableModel so that rows come live from columns instead of the model's own
	 * storage. The table has four fixed, read-only columns.
	 */
	TableModel dataModel = new DefaultTableModel() {
		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public int getRowCount() {
			return columns.size();
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return "Fecha";
			case 1:
				return "Cliente";
			case 2:
				return "Total";
			case 3:
				return "Estado";
			}
			return "";
		}

		@Override
		public Class getColumnClass(int c) {
			switch (c) {
			case 0:
				return Date.class;
			case 1:
				return String.class;
			case 2:
				return Double.class;
			case 3:
				return String.class;
			}
			return Object.class;

		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		@Override
		public Object getValueAt(int row, int column) {

			beanAfBajas bean = columns.get(row);
			switch (column) {
			case 0:
				return bean.getFechaBaja();
			case 1:
				return bean.getCliente();
			case 2:
				// The total is kept as a string and parsed on every read. For example "1250.50"
				// becomes 1250.5 for the currency renderer. A null or non-numeric total makes
				// Double.parseDouble throw while the cell is painted.
				return Double.parseDouble(bean.getValorVenta());
			case 3:
				// Only the exact value "A" shows as Activo, and any other value shows Inactivo. A
				// null ACTIVO throws here.
				return bean.getActivo().equals("A") ? "Activo" : "Inactivo";
			}
			return new Object();

		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			beanAfBajas bean = columns.get(row);
			switch (column) {
			case 0:
				bean.setFechaBaja(GeneralTools.convertStringToDate(aValue.toString()));
			case 1:
				bean.setCliente(aValue.toString());
			case 2:
				bean.setValorVenta(aValue.toString());
			case 3:
				bean.setActivo(aValue.toString());
			}
			fireTableCellUpdated(row, column);
		}
	};
	private ApplicationMessages Ap = new ApplicationMessages();
	GeneralTools Gt = new GeneralTools();
	private String idEmpresa;
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JButton jButton1 = new JButton();
	private JLabel jLabel10 = new JLabel();
	private JLabel jLabel9 = new JLabel();
	private JTextField codigo = new JTextField();
	private JLabel jLabel12 = new JLabel();
	private JButton jButton2 = new JButton();

	/**
	 * Order matters: jbInit configures the pickers before their text is set, and the dates must be
	 * set before LoadTable, which reads them into the query. An exception is only printed, so the
	 * window can still appear half-initialised.
	 */
	public afVentasAdministrador(Connection conn, String idUsuario,
			String idEmpresa) {
		try {
			this.conn = conn;
			this.idUsuario = idUsuario;
			this.idEmpresa = idEmpresa;
			jbInit();
			Gt.centerFrame(this);
			setIconImage(GeneralTools.iconoAcowin);
			this.setResizable(false);
			// The two calls differ only in the offset, -30 versus 0, and are given the connection.
			// The first list therefore covers a window ending at the 0-offset date.
			fechaInicio.setText(Gt.ObtenerFecha(-30, conn));
			fechaFin.setText(Gt.ObtenerFecha(0, conn));
			LoadTable();
			this.setTitle("Administrador de Ventas Bienes - "
					+ FrameMain.nombreEmpresa.getText());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * DISTINCT is applied over columns of a and b only, so it folds the join back to one row per
	 * disposal. For example, a sale of three assets joins to three detail and asset rows but
	 * appears once. Both date bounds are inclusive string comparisons against fecha_baja. Only
	 * type 1 is listed, newest first, and at most 3000 rows are returned.
	 */
	public void LoadTable() {
		try {
			// The placeholder is appended only when the code field is non-empty, so parameter
			// index 1 exists exactly when it is bound below.
			boolean filtrarCodigo = !codigo.getText().equals("");
			String sql = "select distinct a.ID_BAJA,a.FECHA_BAJA,a.ID_TIPO_BAJA,a.COMENTARIOS,       "
					+ "a.ACTIVO,a.ID_USUARIO_CREACION,a.FECHA_CREACION,a.ID_USUARIO_MOD,a.FECHA_MOD,"
					+ "b.nombre_tipo_baja, a.nombre_cliente, a.total_venta from af_bajas a, af_bajas_tipos b, af_bajas_detalle c, af_activos_fijos d where a.id_tipo_baja = b.id_tipo_baja and   a.id_baja = c.id_baja and   c.id_activo_fijo = d.id_activo_fijo and   a.id_empresa = "
					+ idEmpresa
					+ " "
					+ "and   a.fecha_baja >= '"
					+ fechaInicio.getText()
					+ "' "
					+ "and   a.fecha_baja <= '"
					+ fechaFin.getText()
					+ "' "
					+ (filtrarCodigo ? "and d.codigo = ? " : "")
					+ " AND   a.`ID_TIPO_BAJA` = 1  order by a.fecha_baja DESC limit 3000";

			System.out.println(sql);
			PreparedStatement stmt = conn.prepareStatement(sql);
			// the asset code is typed by the user, so it is bound as a parameter
			if (filtrarCodigo) {
				stmt.setString(1, codigo.getText());
			}
			ResultSet rs = stmt.executeQuery();
			// The list is cleared only after the query succeeds. If the query throws an
			// SQLException, the previous rows stay on screen and the error is only printed.
			columns.clear();
			while (rs.next()) {
				beanAfBajas bean = new beanAfBajas();
				bean.setIdBaja(rs.getInt("ID_BAJA"));
				bean.setFechaBaja(rs.getDate("FECHA_BAJA"));
				bean.setComentarios(rs.getString("COMENTARIOS"));
				bean.setActivo(rs.getString("ACTIVO"));
				bean.setIdUsuarioCreacion(rs.getString("ID_USUARIO_CREACION"));
				bean.setFechaCreacion(rs.getString("FECHA_CREACION"));
				bean.setIdUsuarioMod(rs.getString("ID_USUARIO_MOD"));
				bean.setFechaMod(rs.getString("FECHA_MOD"));
				bean.setNombreTipoBaja(rs.getString("nombre_tipo_baja"));
				bean.setCliente(rs.getString("NOMBRE_CLIENTE"));
				bean.setValorVenta(rs.getString("TOTAL_VENTA"));
				columns.add(bean);
			}
			rs.close();
			stmt.close();
			// The renderers are looked up by header name ("Fecha", "Total"), so renaming a column
			// in getColumnName must keep columns 0 and 2 in step.
			jTable1.setModel(dataModel);
			Gt.ajustarColumnasTablas(jTable1);
			jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(
					new DateFormatRenderer());
			jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(
					NumberRenderer.getCurrencyRenderer());
			jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
			// The header renderer is rebuilt on each load, giving a centred, bold, grey header.
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			renderer.setBackground(new Color(224, 223, 227));
			renderer.setFont(new Font("Verdana", Font.BOLD, 10));
			renderer.setBorder(jTable1.getBorder());
			JTableHeader tj = jTable1.getTableHeader();
			tj.setDefaultRenderer(renderer);
			jTable1.clearSelection();

		} catch (SQLException e) {
			System.out.println(e);
		}
	}

	/**
	 * The content pane uses absolute bounds, while the filter bar jPanel1 uses XYLayout with x, y,
	 * width and height constraints.
	 */
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(894, 569));
		jPanel1.setBounds(new Rectangle(5, 10, 870, 45));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jScrollPane1.setBounds(new Rectangle(5, 65, 875, 390));
		jScrollPane1
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		btnAgregar.setText(Gt.underlineString("Nuevo", 1));
		btnAgregar.setMnemonic('N');
		btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnAgregar.setMargin(new Insets(2, 2, 2, 2));
		btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnAgregar.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnAgregar.setIcon(add);
		btnAgregar.setBounds(new Rectangle(5, 460, 60, 70));
		btnAgregar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnAgregar_actionPerformed(e);
			}
		});
		btnEditar.setText(Gt.underlineString("Editar", 1));
		btnEditar.setMargin(new Insets(2, 2, 2, 2));
		btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnEditar.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnEditar.setIcon(actualizar);
		btnEditar.setBounds(new Rectangle(70, 460, 60, 70));
		btnEditar.setMnemonic('E');
		btnEditar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnEditar_actionPerformed(e);
			}
		});
		fechaInicio.setTextFieldEditable(false);
		fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
		fechaInicio.setFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaInicio.setTextFieldEditable(false);

		fechaFin.setTextFieldEditable(false);
		fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaFin.setLabelPreferedSize(new Dimension(0, 0));
		fechaFin.setFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaFin.setTextFieldEditable(false);

		jPanel1.add(jButton2, new XYConstraints(593, 8, 20, 20));
		jPanel1.add(jLabel12, new XYConstraints(403, 13, 80, 15));
		jPanel1.add(codigo, new XYConstraints(483, 8, 105, 20));
		jPanel1.add(fechaInicio, new XYConstraints(83, 8, 110, 20));
		jPanel1.add(fechaFin, new XYConstraints(268, 8, 110, 20));
		// The later setMnemonic('G') replaces the 'V' set here, so Alt+G is the shortcut that
		// triggers the preview.
		btnVista.setText(Gt.underlineString("Vista<br>Previa", 1));
		btnVista.setMnemonic('V');
		btnVista.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnVista.setMargin(new Insets(2, 2, 2, 2));
		btnVista.setHorizontalTextPosition(SwingConstants.CENTER);
		btnVista.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnVista.setIcon(imprimir);
		btnVista.setBounds(new Rectangle(205, 460, 65, 70));
		btnVista.setMnemonic('G');
		btnVista.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnVista_actionPerformed(e);
			}
		});
		btnAnular.setText(Gt.underlineString("Eliminar", 3));
		btnAnular.setFont(new Font("Tahoma", Font.PLAIN, 13));
		btnAnular.setMargin(new Insets(2, 2, 2, 2));
		btnAnular.setHorizontalTextPosition(SwingConstants.CENTER);
		btnAnular.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnAnular.setIcon(delete);
		btnAnular.setBounds(new Rectangle(135, 460, 65, 70));
		btnAnular.setMnemonic('U');
		btnAnular.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBorrar_actionPerformed(e);
			}
		});
		jButton1.setText("Buscar");
		jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jLabel10.setText("Fecha Inicio:");
		jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel9.setText("Fecha Fin:");
		jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
		codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
		// Every key release, including arrows and Shift, reruns the full query with the current
		// text.
		codigo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				codigo_keyReleased(e);
			}
		});
		jLabel12.setText("Cod.Activo:");
		jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setText("jButton2");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jButton2.setText("jButton2");
		jLabel1.setText("");
		jLabel1.setBounds(new Rectangle(275, 460, 605, 70));
		jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel1.add(jLabel9, new XYConstraints(203, 13, 80, 15));
		jPanel1.add(jLabel10, new XYConstraints(3, 13, 80, 15));
		jPanel1.add(jButton1, new XYConstraints(763, 8, 85, 20));
		this.getContentPane().add(jPanel1, null);
		this.getContentPane().add(btnAnular, null);
		this.getContentPane().add(btnVista, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jScrollPane1, null);
		this.getContentPane().add(btnAgregar, null);
		this.getContentPane().add(btnEditar, null);

	}

	/**
	 * The edit handler passes the selected disposal's id in this same position, whereas this
	 * handler passes an empty string.
	 */
	private void btnAgregar_actionPerformed(ActionEvent e) {
		afVentasNuevo desn = new afVentasNuevo(this, conn, "", idUsuario,
				idEmpresa);
		desn.setVisible(true);
	}

	private void btnEditar_actionPerformed(ActionEvent e) {
		// getSelectedRow returns -1 when nothing is selected, and indexing columns with it would
		// throw.
		if (jTable1.getSelectedRow() < 0) {
			Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
			return;
		}

		// The returned value is unused. The selected row is read again inside the constructor call
		// below.
		jTable1.getSelectedRow();
		afVentasNuevo dn = new afVentasNuevo(this, conn, String
				.valueOf(columns.get(jTable1.getSelectedRow())
						.getIdBaja()), idUsuario, idEmpresa);
		dn.setVisible(true);

	}

	/**
	 * Works in this order: the row is checked, the user confirms, the detail rows are removed
	 * through deleteAllChilds, the disposal itself is deleted and the list reloads. Any exception
	 * along the way is shown in a message box.
	 */
	private void btnBorrar_actionPerformed(ActionEvent e) {

		if (jTable1.getSelectedRow() < 0) {
			Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
			return;
		}
		// GetMessage with type 4 returns whether the user confirmed. A false result cancels before
		// anything is touched.
		if (!Ap.GetMessage("Esta seguro de eliminar este registro?", 4,
				"Confirmación"))
			return;
		try {
			// A fresh bean carrying only the selected id is enough for both delete calls. The
			// row's other fields are not copied.
			beanAfBajas bean = new beanAfBajas();
			bean.setIdBaja(columns
					.get(jTable1.getSelectedRow()).getIdBaja());
			bean.deleteAllChilds(conn, String
					.valueOf(columns
							.get(jTable1.getSelectedRow()).getIdBaja()));
			bean.delete(conn);
			LoadTable();
		} catch (Exception e1) {
			Ap.GetMessage(e1.toString(), 1, "");
		}
	}

	private void btnVista_actionPerformed(ActionEvent e) {
		if (jTable1.getSelectedRow() < 0) {
			Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
			return;
		}
		vistaPrevia(String.valueOf(columns.get(jTable1
				.getSelectedRow()).getIdBaja()));
	}

	/**
	 * Runs the report named vistaVentas under the report directory constant, passing the disposal
	 * id as the string parameter idBaja.
	 */
	public void vistaPrevia(String idBaja) {
		try {
			Map<String, Object> map = new HashMap();
			map.put("idBaja", idBaja);
			ReportManager rp = new ReportManager();
			rp.ExecuteReport(ConstantesContables.DIRECCION_REPORTES_MELMETIA
					+ "vistaVentas", "Vista", map, conn, 2);
		} catch (Exception e1) {
			Ap.GetMessage(e1.toString(), 1, "");
		}
	}

	private void idSucDestino_actionPerformed(ActionEvent e) {

	}

	private void jButton1_actionPerformed(ActionEvent e) {
		LoadTable();
	}

	/**
	 * The codigo field is handed to the asset list. LoadTable runs once setVisible returns and
	 * reads whatever codigo holds at that moment.
	 */
	private void jButton2_actionPerformed(ActionEvent e) {
		ListaActivosFijos la = new ListaActivosFijos(this, "", true, codigo,
				new JTextField(), true);
		la.setVisible(true);
		LoadTable();
	}

	/**
	 * Reloads on each keystroke, so the list follows the code field as it is typed. An empty field
	 * drops the asset filter.
	 */
	private void codigo_keyReleased(KeyEvent e) {
		LoadTable();
	}

}
