/*
 * Shows one fixed asset's depreciation schedule in a Swing window and lets the user edit, add,
 * remove, recalculate and save its periods. The constructor builds the layout, stores the asset id
 * and then calls LoadTable, which reads the stored periods into the columns list; the anonymous
 * dataModel shows that list as six table columns. Each row holds its period amount (Valor), the
 * running total up to that row (Depreciacion) and the balance still left (Amortizacion), all as
 * strings. After an edit or a removal, llenarArreglo rebuilds the totals and balances in list
 * order. Guardar replaces every stored period of the asset in one transaction, and Re-Calcular
 * runs database routines before reloading.
 */
package MelmeTia.Listas;

import MelmeTia.Beans.beanDepreciacion;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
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

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class DepreciacionAdm extends JFrame {

	private static final long serialVersionUID = 1L;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel jPanel1 = new JPanel();
	/**
	 * Asset id bound into every query here; it stays null until the constructor assigns it after
	 * jbInit, so LoadTable must run after that assignment.
	 */
	private String idMelmeTia = null;
	@SuppressWarnings("unused")
	private JFrame Ventana = new JFrame();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel1 = new JLabel();
	private JTextField txtAnterior = new JTextField();
	private JTable jTable1 = new JTable();
	DefaultTableModel dtm = new DefaultTableModel();
	Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
	public boolean SelectedItem = false;
	ApplicationMessages Ap = new ApplicationMessages();
	private transient GeneralTools Gt = new GeneralTools();
	private JButton jButton1 = new JButton();
	@SuppressWarnings("unused")
	private String nombre = null;
	private Double valorDep = null;
	private JButton jButton2 = new JButton();
	private JButton jButton3 = new JButton();
	private JButton jButton4 = new JButton();
	private Activo_Tools At = new Activo_Tools();
	private JLabel jLabel2 = new JLabel();
	private JTextField txtDepDiaria = new JTextField();

	public DepreciacionAdm(String title, boolean modal, String idActivo,
			String nombre) {
		super();
		try {
			// Assigned before jbInit because jbInit builds the window title from nombre.
			this.nombre = nombre;
			jbInit();
			this.idMelmeTia = idActivo;
			LoadTable();
			Gt.centerFrame(this);
			this.setIconImage(Gt.iconoAcowin);
			this.setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows behind dataModel, shared by the model, LoadTable, llenarArreglo and the button
	 * handlers; running totals and balances follow the order of this list.
	 */
	ArrayList<beanDepreciacion> columns = new ArrayList<beanDepreciacion>();
	/**
	 * Reads and writes the columns list directly instead of DefaultTableModel's own storage, so
	 * any change to the list must be followed by a table refresh or change event.
	 */
	DefaultTableModel dataModel = new DefaultTableModel() {

		public int getColumnCount() {
			return 6;
		}

		public int getRowCount() {
			return columns.size();
		}

		public Object getValueAt(int row, int column) {
			beanDepreciacion bean = columns.get(row);
			switch (column) {
			case 0:
				return bean.getFinicio();
			case 1:
				return bean.getFfin();
			case 2:
				return bean.getDias();
			case 3:
				return bean.getValor();
			case 4:
				return bean.getDepreciacion();
			case 5:
				return bean.getAmortizacion();
			default:
				// INVALID COLUMN
				return new Object();
			}
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return "Inicio";
			case 1:
				return "Fin";
			case 2:
				return "Dias";
			case 3:
				return "Valor";
			case 4:
				return "Depreciacion";
			case 5:
				return "Amortizacion";
			default:
				return "";
			}
		}

		@SuppressWarnings({ "unused", "unchecked", "rawtypes" })
		public Class getColumnClass(int c) {
			// The column class comes from row 0's value, so the table picks date or number
			// renderers from the first period; this reads columns.get(0) whenever the table asks.
			if (getValueAt(0, c).getClass() == null)
				return String.class;
			return getValueAt(0, c).getClass();
		}

		// Only the running total (Depreciacion) can be typed into; every other value is derived or
		// loaded.
		public boolean isCellEditable(int row, int col) {
			if (col == 4)
				return true;
			else
				return false;
		}

		// Columns 0-3 and 5 just store the new text, while column 4 also redistributes the
		// remaining value over the later rows.
		public void setValueAt(Object aValue, int row, int column) {
			beanDepreciacion bean = columns.get(row);
			if (column == 0)
				bean.setFinicio(Gt.convertStringToDate(aValue.toString()));
			if (column == 1)
				bean.setFfin(Gt.convertStringToDate(aValue.toString()));
			if (column == 2)
				bean.setDias(aValue.toString());
			if (column == 3)
				bean.setValor(aValue.toString());
			if (column == 4) {
				bean.setDepreciacion(aValue.toString());
				// Example with 1000 to depreciate and rows of 30, 30 and 40 days worth 300, 300
				// and 400: setting row 1's total to 500 gives dep 300, so row 1's amount becomes
				// 200; diasrest is 40, ndep = (1000-500)/40 = 12.5, and row 2 becomes 500.
				int diasrest = 0;
				double ndep = 0;
				double dep = 0;
				if (row != 0) {
					// The edited value is a running total, so this row's own amount becomes the
					// new total minus the previous row's total. Row 0 has no previous row, so its
					// amount is the new total itself.
					dep = Double.valueOf(columns.get(row - 1).getDepreciacion()).doubleValue();
				}
				bean.setValor(String.valueOf(Double.valueOf(
						bean.getDepreciacion()).doubleValue()
						- dep));
				// For the last row there are no later days, so diasrest stays 0, and the ndep it
				// yields is never applied because llenarArreglo has no rows after it to rewrite.
				if (row != columns.size()) {
					for (int j = (row + 1); j < columns.size(); j++)
						diasrest += Integer.valueOf(
								columns.get(j).getDias()).intValue();
					// The value not yet covered by the new running total, divided by the days
					// left, gives the per-day rate applied to each later row.
					ndep = (((Double.valueOf(txtAnterior.getText())
							- Double.valueOf(bean.getDepreciacion())) / diasrest));
				}
				llenarArreglo(row, ndep);
				refrescarTabla();
			}
			if (column == 5) {
				bean.setAmortizacion(aValue.toString());
			}
			// Tells the table about the edited cell; the column 4 path has already rebuilt the
			// whole list.
			fireTableCellUpdated(row, column);
		}
	};

	/**
	 * The frame uses absolute bounds with a null layout, while the top panel places its fields
	 * with XYLayout.
	 */
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(545, 480));
		this.setTitle("Depreciacion - " + nombre);
		jScrollPane1.setBounds(new Rectangle(10, 65, 525, 355));
		jPanel1.setBounds(new Rectangle(10, 5, 525, 55));
		jButton4.setText("Agregar");
		jButton4.setBounds(new Rectangle(10, 425, 73, 23));
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});
		jLabel2.setText("Dep. Diaria:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtDepDiaria.setEditable(false);
		jButton3.setText("Eliminar");
		jButton3.setBounds(new Rectangle(90, 425, 73, 23));
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		jButton2.setText("Re-Calcular");
		jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jButton1.setText("Guardar");
		jButton1.setBounds(new Rectangle(460, 425, 73, 23));
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jLabel1.setText("Val. a depreciar:");
		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtAnterior.setPreferredSize(new Dimension(6, 21));
		txtAnterior.setEditable(false);
		jTable1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
			}
		});
		jPanel1.setBorder(BorderFactory.createTitledBorder("Depreciacion"));
		jPanel1.setLayout(xYLayout1);
		jPanel1.add(txtDepDiaria, new XYConstraints(295, 4, 110, 20));
		jPanel1.add(jLabel2, new XYConstraints(225, 4, 70, 20));
		jPanel1.add(jButton2, new XYConstraints(410, -1, 100, 30));
		jPanel1.add(txtAnterior, new XYConstraints(105, 4, 115, 20));
		jPanel1.add(jLabel1, new XYConstraints(5, 4, 105, 20));
		jScrollPane1.getViewport().add(jTable1, null);
		this.getContentPane().add(jButton4, null);
		this.getContentPane().add(jButton3, null);
		this.getContentPane().add(jButton1, null);
		this.getContentPane().add(jScrollPane1, null);
		this.getContentPane().add(jPanel1, null);
	}

	/**
	 * Fills the two read-only fields from Activo_Tools, rounded to six decimals, then rebuilds
	 * columns from the stored periods and sets up the table.
	 */
	private void LoadTable() {
		txtAnterior.setText(String.valueOf(Gt.round(
				At.obtenerValorDepreciar(
				FrameMain.conn, idMelmeTia), 6)));
		txtDepDiaria.setText(String.valueOf(Gt.round(
				At.obtenerDepreciacionDiaria(
				FrameMain.conn, idMelmeTia), 6)));
		ResultSet rs;
		try {
			String sql = "SELECT * "
					+ "\nFROM af_activos_fijos_depreciaciones"
					+ "\nWHERE id_activo_fijo= ?";
			PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
			stmt.setString(1, idMelmeTia);
			rs = stmt.executeQuery();
			// The balance starts at the value to depreciate, with commas removed from the field
			// text so it can be parsed.
			Double amortizacion = Double.parseDouble(txtAnterior.getText().replace(
							",", ""));
			columns.clear();
			double valordep = 0;
			while (rs.next()) {
				beanDepreciacion bean = new beanDepreciacion();
				bean.setFinicio(rs.getDate("fecha_inicio_mes"));
				bean.setFfin(rs.getDate("fecha_fin_mes"));
				bean.setDias(rs.getString("dias_depreciado"));
				bean.setValor(rs.getString("valor_depreciado"));
				// Running total and balance move in opposite directions: with 1000 to depreciate
				// and stored amounts 300 and 300, the totals are 300 and 600 and the balances 700
				// and 400.
				bean.setDepreciacion(String.valueOf(valordep += rs.getDouble("valor_depreciado")));
				bean.setAmortizacion(String.valueOf(amortizacion = (amortizacion - rs.getDouble("valor_depreciado"))));
				columns.add(bean);
			}
			rs.close();
			stmt.close();
			// The model is attached only after the list is filled, because getColumnClass reads
			// row 0.
			jTable1.setModel(dataModel);
			Gt.ajustarColumnasTablas(jTable1);
			jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(90);
			jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
			jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(90);
			jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new DateFormatRenderer());
			jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(40);
			// Amount, total and balance are shown with six decimals, matching the rounding of the
			// header fields.
			jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".000000"));
			jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(new DoubleCellRenderer(".000000"));
			jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(new DoubleCellRenderer(".000000"));
			jTable1.setRowHeight(20);
			jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
			// Header cells get a centered, bold, grey renderer; refrescarTabla applies the same
			// styling again.
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			renderer.setBackground(new Color(224, 223, 227));
			renderer.setFont(new Font("Verdana", Font.BOLD, 10));
			renderer.setBorder(jTable1.getBorder());
			JTableHeader tj = jTable1.getTableHeader();
			tj.setDefaultRenderer(renderer);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reattaches the same model and reapplies row height, font and header styling after the list
	 * has changed.
	 */
	private void refrescarTabla() {
		jTable1.setModel(dataModel);
		jTable1.setRowHeight(20);
		jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		renderer.setBackground(new Color(224, 223, 227));
		renderer.setFont(new Font("Verdana", Font.BOLD, 10));
		renderer.setBorder(jTable1.getBorder());
		JTableHeader tj = jTable1.getTableHeader();
		tj.setDefaultRenderer(renderer);
	}

	/**
	 * Deletes every stored period of the asset, then inserts one row per list entry, all inside
	 * the transaction opened by Gt.START_TRANSACTION.
	 */
	private void jButton1_actionPerformed(ActionEvent e) {
		try {
			String sqla = "delete from af_activos_fijos_depreciaciones where id_activo_fijo = ?";
			PreparedStatement st = FrameMain.conn.prepareStatement(sqla);
			Gt.START_TRANSACTION();
			st.setString(1, idMelmeTia);
			st.executeUpdate();
			for (beanDepreciacion depreciacion : columns) {
				String sql = "INSERT INTO AF_ACTIVOS_FIJOS_DEPRECIACIONES (ID_ACTIVO_FIJO, FECHA_INICIO_MES, "
						+ "FECHA_FIN_MES, DIAS_DEPRECIADO, VALOR_DEPRECIADO)"
						+ "VALUES(?, ?, ?, ?, ?)";
				PreparedStatement ins = FrameMain.conn.prepareStatement(sql);
				ins.setString(1, idMelmeTia);
				// Only dates, days and the period amount are stored; running totals and balances
				// are rebuilt from the amounts when LoadTable reads them back.
				ins.setString(2, Gt.getDateToString(depreciacion.getFinicio()));
				ins.setString(3, Gt.getDateToString(depreciacion.getFfin()));
				ins.setString(4, depreciacion.getDias());
				ins.setString(5, depreciacion.getValor());
				ins.executeUpdate();
				ins.close();
			}
			st.close();
			Gt.COMMIT();
			// The window is closed only after a successful commit. LoadTable runs only after a
			// successful commit.
			this.dispose();
		} catch (Exception ex) {
			// On any failure the transaction is rolled back and an error is shown, and the window
			// stays open with the unsaved edits still in the list.
			ex.printStackTrace();
			Gt.ROLLBACK();
			Ap.getMensajeError("No se pudo guardar la depreciacion.");
			return;
		}
		LoadTable();
	}

	/**
	 * Appends a period that runs from the day after the last row's end to the date
	 * Gt.ObtenerFechaUltimoMes returns for that start.
	 */
	private void jButton4_actionPerformed(ActionEvent e) {
		beanDepreciacion bean = new beanDepreciacion();
		// Each pass overwrites the start date, so only the last row in the list decides where the
		// new period begins.
		for (beanDepreciacion depreciacion : columns) {
			String nfecfin = Gt.getDateToString(depreciacion.getFfin());
			bean.setFinicio(Gt.convertStringToDate(Gt.ObtenerFechaSiguiente(nfecfin, 1, FrameMain.conn)));
		}
		bean.setFfin(Gt.convertStringToDate(Gt.ObtenerFechaUltimoMes(
				Gt.getDateToString(bean.getFinicio()), FrameMain.conn)));
		// The day count is the date difference plus one, so both the start and the end day are
		// counted.
		bean.setDias(String.valueOf(
				Gt.obtenerDiferenciaEntreFechas(Gt
						.getDateToString(bean.getFfin()), Gt
						.getDateToString(bean.getFinicio()), FrameMain.conn) + 1));
		int valorAnterior = columns.size() - 1;
		// A positive balance after the last row moves into the new period: with total 600 and
		// balance 400, the new row gets amount 400, total 1000 and balance 0; otherwise the new
		// row is all zeros.
		if (Double.parseDouble(columns.get(valorAnterior).getAmortizacion()) > 0) {
			bean.setValor(columns.get(valorAnterior).getAmortizacion());
			bean.setDepreciacion(String.valueOf((Double.parseDouble(columns
					.get(valorAnterior).getDepreciacion()) + Double
					.parseDouble(columns.get(valorAnterior).getAmortizacion()))));
		} else {
			bean.setValor("0.00");
			bean.setDepreciacion("0.00");
		}
		bean.setAmortizacion("0.00");
		columns.add(bean);
		((DefaultTableModel) jTable1.getModel()).fireTableDataChanged();

	}

	private void jButton2_actionPerformed(ActionEvent e) {
		// Recalculation is refused when the value-to-depreciate field reads exactly "0.00".
		if (txtAnterior.getText().equals("0.00")) {
			Ap.getMensajeError("El bien no posee un valor a depreciar.");
			return;
		}
		if (Ap
				.GetMessage(
						"Estos eliminara todas las modificaciones hechas y recalculara la depreciacion, esta seguro de continuar?",
						4, "Reestablecer depreciacion"))
			recalculoDepreciacion();
		// Runs whether or not the user confirms, so unsaved edits in the list are always replaced
		// by the stored periods.
		LoadTable();
	}

	/**
	 * Both branches walk the whole list from the first row, starting the balance at the value to
	 * depreciate and the running total at zero.
	 */
	private void llenarArreglo(int i, double nValor) {
		double amortiza = 0;
		double depre = 0;
		amortiza = Double.parseDouble(txtAnterior.getText());
		// A negative index only recomputes the balance and the running totals from the existing
		// amounts. A non-negative index first rewrites the amounts of the rows
		// after it using nValor as a per-day rate.
		if (i < 0)
			for (beanDepreciacion depreciacion : columns) {
				depreciacion.setAmortizacion(String.valueOf(amortiza = (amortiza - Double
						.parseDouble(depreciacion.getValor()))));
				depreciacion.setDepreciacion(String.valueOf(depre += Double.parseDouble(depreciacion.getValor())));
			}
		else {
			// Rows up to and including i keep their amounts; each later row's amount becomes its
			// day count times nValor.
			for (int j = (i + 1); j < columns.size(); j++)
				columns.get(j).setValor(String.valueOf(nValor * Double.parseDouble(columns.get(j).getDias())));
			for (beanDepreciacion depreciacion : columns) {
				depreciacion.setAmortizacion(String.valueOf(amortiza = (amortiza - Double
						.parseDouble(depreciacion.getValor()))));
				depreciacion.setDepreciacion(String.valueOf(depre += Double.parseDouble(depreciacion .getValor())));
			}
		}
	}

	private void jButton3_actionPerformed(ActionEvent e) {
		// A row must be selected, because its index is used to remove the matching list entry.
		if (jTable1.getSelectedRow() < 0) {
			Ap.getMensajeError("Debe Seleccionar una fila.");
			return;
		}
		// After the row is removed the balances and the running totals are rebuilt from the
		// remaining amounts.
		columns.remove(jTable1.getSelectedRow());
		((DefaultTableModel) jTable1.getModel()).fireTableDataChanged();
		// The negative index makes llenarArreglo keep every remaining amount and only recompute
		// totals and balances.
		llenarArreglo(-1, 0);
		refrescarTabla();
	}

	// ///////////Recalcula la depreciacion de acuerdo a los datos existentes
	// en el sistema, ELIMINA TODOS LOS AJUSTES.
	public void recalculoDepreciacion() {
		PreparedStatement st;
		try {
			// Refreshes the asset's stored daily depreciation from the database function
			// obtener_depreciacion_diaria, then calls MELMETIA_DEPRECIACIONES for the same asset,
			// both in one transaction.
			st = FrameMain.conn.prepareStatement("update af_activos_fijos set depreciacion_diaria = (select obtener_depreciacion_diaria (?)) where id_activo_fijo = ?");
			Gt.START_TRANSACTION();
			st.setString(1, idMelmeTia);
			st.setString(2, idMelmeTia);
			st.execute();
			st.close();
			st = FrameMain.conn.prepareStatement("call MELMETIA_DEPRECIACIONES (?)");
			st.setString(1, idMelmeTia);
			st.execute();
			st.close();
			Gt.COMMIT();
		} catch (Exception ex) {
			// A failure rolls back both statements and only prints the trace; the caller still
			// reloads the table afterwards.
			Gt.ROLLBACK();
			ex.printStackTrace();
		}
	}
}
