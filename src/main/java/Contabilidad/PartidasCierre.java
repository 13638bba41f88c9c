/*
 * Creates or edits the header of a year-end closing journal entry, then writes the detail lines
 * that close the year's expense ('E') and income ('I') accounts and book legal reserve, income tax
 * and the year's profit or loss. The constructor stores the company and user context and builds
 * the form. It then fills a combo box and the parallel vectorIdTipo with entry types, and for an
 * existing entry loads its values and locks the type and number. Picking a type on a new entry
 * proposes the next entry number. Guardar validates the form, then Insertar writes the header,
 * cargarCuentasEstadoResultado writes the details through insertarCuenta, and for a new entry
 * PartidasNueva is opened. Every detail line is keyed by the current noPartida, Periodo and
 * selected type, so these fields must not change between the header write and the detail writes.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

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
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasCierre extends JDialog {

	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JComboBox tipoPartida = new JComboBox();
	private JLabel jLabel12 = new JLabel();
	private JLabel jLabel6 = new JLabel();
	private JTextField Concepto = new JTextField();
	private JTextField noPartida = new JTextField();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel1 = new JLabel();
	/**
	 * The picker's text uses the yyyy/MM/dd pattern, the same slash-separated layout that the
	 * year-range strings built from Periodo follow.
	 */
	private JPanelDatePicker fechaPartida = new JPanelDatePicker("yyyy/MM/dd");

	private JTextField Periodo = new JTextField();
	private JLabel jLabel3 = new JLabel();
	private JButton jButton1 = new JButton();
	Icon guardar = new ImageIcon(this.getClass().getResource(
			"Imagenes/disk_blue.png"));
	private Connection conn = null;
	private String idUsuario = "";
	private String mesContable = "";
	private String idEmpresa = "";
	private String granContribuyente = "";
	private String idSucursal = "";
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	/**
	 * Chooses insert versus update in Insertar and gates both automatic numbering and the
	 * duplicate-date prompt.
	 */
	private boolean esNueva = false;
	/**
	 * Holds entry type ids at the same index as their names in tipoPartida, with a blank
	 * placeholder at index 0, so the selected combo index reads the id directly.
	 */
	private Vector<String> vectorIdTipo = new Vector();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	private JTextField fechaInicio = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JTextField fechaFin = new JTextField();
	private JLabel jLabel5 = new JLabel();
	/**
	 * Passed on to PartidasNueva as its owner after a new entry is saved.
	 */
	private PartidasAdministrador parent;

	/**
	 * Context fields and Periodo are set before jbInit and loadTiposPartidas, because the later
	 * steps read Periodo and esNueva. Any exception, such as a period shorter than five characters
	 * in the substring calls, is only printed, which leaves the dialog partly filled.
	 */
	public PartidasCierre(PartidasAdministrador parent, String title,
			boolean modal, Connection conn, String idUsuario,
			String mesContable, String idEmpresa, String granContribuyente,
			String idSucursal, String idPartida, String idTipoPartida,
			String fechaDocumento, String concepto, boolean esNueva) {
		super(parent, title, modal);
		try {

			this.parent = parent;
			this.conn = conn;
			this.esNueva = esNueva;
			this.granContribuyente = granContribuyente;
			this.idSucursal = idSucursal;
			this.idEmpresa = idEmpresa;
			Periodo.setText(mesContable);
			this.idUsuario = idUsuario;
			jbInit();
			loadTiposPartidas();
			Gt.centerFrame(this);
			if (esNueva) {
				this.setTitle("Nueva Partida");
				noPartida.setText("");
			} else {
				this.setTitle("Editar Partida");

				noPartida.setText(idPartida);
				Periodo.setText(mesContable);
				fechaPartida.setText(fechaDocumento);
				// indexOf returns -1 when the id is not among the loaded types, which leaves the
				// combo with no selection. Because esNueva is false here, the action listener this
				// triggers does not renumber.
				tipoPartida.setSelectedIndex(vectorIdTipo
						.indexOf(idTipoPartida));

				Concepto.setText(concepto);

				tipoPartida.setEnabled(false);
				noPartida.setEditable(false);

			}
			// The first five characters of the period (a "YYYY/" prefix) become the year bounds
			// "YYYY/01/01" and "YYYY/12/31". The fechaPartida line runs after both branches, so in
			// edit mode it replaces the fechaDocumento set above with the last day of the year.
			fechaInicio.setText(Periodo.getText().substring(0, 5) + "01/01");
			fechaFin.setText(Periodo.getText().substring(0, 5) + "12/31");
			fechaPartida.setText(Periodo.getText().substring(0, 5) + "12/31");
			this.setIconImage(Tools.GeneralTools.iconoAcowin);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses absolute bounds on the content pane and XYLayout inside the two panels. The top panel
	 * shows the read-only year range, and the lower panel holds the editable entry header.
	 */
	private void jbInit() throws Exception {
		jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(410, 306));
		this.setTitle("Partida de Cierre de Ejercicio - "
				+ FrameMain.nombreEmpresa.getText());
		jPanel1.setBounds(new Rectangle(5, 70, 390, 140));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		tipoPartida.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		tipoPartida.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				tipoPartida_actionPerformed(e);
			}
		});
		jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel12.setText("Tipo Partida:");
		jLabel6.setText("Fecha Partida:");
		jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		Concepto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField2_keyReleased(e);
			}
		});
		Concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		// Default text, so the concept check in the save handler passes unless the user clears it.
		Concepto.setText("PARTIDA DE CIERRE");
		noPartida.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField1_keyReleased(e);
			}
		});
		noPartida.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel2.setText("Concepto:");
		jLabel1.setText("No.Partida:");
		jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

		Periodo.setEditable(false);
		Periodo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		Periodo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField2_keyReleased(e);
			}
		});
		jLabel3.setText("Periodo Contable:");
		jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jButton1.setText("Guardar");
		jButton1.setBounds(new Rectangle(5, 215, 55, 50));
		jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton1.setIcon(guardar);
		jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton1.setMargin(new Insets(2, 2, 2, 2));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jPanel2.setBounds(new Rectangle(5, 5, 390, 60));
		jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel2.setLayout(xYLayout2);
		fechaInicio.setEditable(false);
		fechaInicio.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		fechaInicio.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField2_keyReleased(e);
			}
		});
		jLabel4.setText("Fecha de Inicio:");
		jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		fechaFin.setEditable(false);
		fechaFin.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		fechaFin.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextField2_keyReleased(e);
			}
		});
		jLabel5.setText("Fecha de Fin:");
		jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		fechaPartida.setLabelPreferedSize(new Dimension(0, 0));
		fechaPartida.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		fechaPartida.setTextFieldEditable(false);
		jPanel1.add(tipoPartida, 
				new XYConstraints(115, 30, 110, 20));
		jPanel1.add(jLabel12, 
				new XYConstraints(10, 35, 80, 15));
		jPanel1.add(jLabel6, 
				new XYConstraints(10, 85, 80, 15));
		jPanel1.add(Concepto, 
				new XYConstraints(115, 105, 260, 20));
		jPanel1.add(noPartida, 
				new XYConstraints(115, 55, 110, 20));
		jPanel1.add(jLabel2, 
				new XYConstraints(10, 110, 80, 15));
		jPanel1.add(jLabel1, 
				new XYConstraints(10, 60, 80, 15));
		jPanel1.add(fechaPartida, 
				new XYConstraints(115, 80, 110, 20));
		jPanel1.add(Periodo, 
				new XYConstraints(115, 5, 110, 20));
		jPanel1.add(jLabel3, 
				new XYConstraints(10, 10, 115, 15));
		jPanel2.add(jLabel5, 
				new XYConstraints(10, 35, 115, 15));
		jPanel2.add(fechaFin, 
				new XYConstraints(115, 30, 110, 20));
		jPanel2.add(jLabel4, 
				new XYConstraints(10, 10, 115, 15));
		jPanel2.add(fechaInicio, 
				new XYConstraints(115, 5, 110, 20));
		this.getContentPane().add(jPanel2, null);
		this.getContentPane().add(jButton1, null);
		this.getContentPane().add(jPanel1, null);
	}

	/**
	 * Empty handlers; the key listeners wired in jbInit do nothing on key release.
	 */
	private void jTextField1_keyReleased(KeyEvent e) {
	}

	private void jTextField2_keyReleased(KeyEvent e) {
	}

	/**
	 * The checks run in this order and stop at the first failure. Index 0 is the blank type
	 * placeholder. The blocked-date check returns without a message of its own here.
	 */
	private void jButton1_actionPerformed(ActionEvent e) {

		if (tipoPartida.getSelectedIndex() == 0) {
			Ap.GetMessage("Debe de seleccionar el tipo de la partida.", 1, "");
			return;
		}
		if (fechaPartida.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de la partida.", 1, "");
			return;
		}
		if (Gt.esFechaBloqueadaContabilidad(conn, idEmpresa,
				fechaPartida.getText(), "CONTA")) {
			return;
		}
		if (noPartida.getText().length() == 0) {
			Ap.GetMessage("Debe de digitar el no. de la partida", 1, "");
			return;
		}
		if (Concepto.getText().length() == 0) {
			Ap.GetMessage("Debe de digitar concepto de la partida", 1, "");
			return;
		}
		// validarFechaPartida is evaluated first, so its query runs even when editing, but the
		// confirmation prompt appears only for a new entry. A "no" answer cancels the save.
		if (validarFechaPartida() && esNueva) {
			boolean resp = Ap
					.GetMessage(
							"La fecha del documento esta repetida, para este periodo. Desea continuar ?",
							4, "");
			if (resp == false) {
				return;
			}
		}

		Insertar();
	}

	/**
	 * Finds the highest number used for this company, type and period month and adds one.
	 * mid(id_partida,2) drops the first character of each id before the unsigned conversion. When
	 * no entry matches, max is NULL and the result becomes "1". The value is then padded through
	 * RellenarCadena with width 3, side "I" and fill "0". Any exception returns "0".
	 */
	private String LoadMaxPartida() {
		try {
			String sql = "Select max(CONVERT(mid(id_partida,2),UNSIGNED)) + 1 as max from aco_partidas where id_empresa = ? "
					+ "and id_tipo_partida = ? "
					+ "and mid(mes_contable,1,7) = ?";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idEmpresa);
			stmt.setString(2,
					vectorIdTipo.elementAt(tipoPartida.getSelectedIndex()));
			// Compares only the first seven characters of the period with the same slice of
			// mes_contable.
			stmt.setString(3, Periodo.getText().substring(0, 7));
			System.out.println(sql);
			String MaxId = "";
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				MaxId = rs.getString("max");
			}
			if (MaxId == null) {
				MaxId = "1";
			}
			if (MaxId.equals("")) {
				MaxId = "1";
			}
			rs.close();
			stmt.close();
			return Gt.RellenarCadena(MaxId, 3, "I", "0");

		} catch (Exception e) {
			System.out.println(e);
			return "0";
		}
	}

	/**
	 * Both paths run cargarCuentasEstadoResultado after the header statement. On an edit, a second
	 * set of detail lines is therefore appended after the existing ones, numbered from the current
	 * maximum line. Errors inside the detail generation are handled there, so the dialog is still
	 * disposed. Only a SQLException from the header write keeps it open.
	 */
	private void Insertar() {

		String sql = "";
		String fechaIngreso = "";
		if (esNueva) {
			fechaIngreso = "" + Gt.ObtenerFecha(0, conn);
			// num_documento is always stored empty, and descuadrada starts as 'N'.
			sql = "insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,fecha_ingreso,concepto,descuadrada)values("
					+ "?,?,?,?,?,'',?,?,'N')";
		} else {
			// The update matches company, number, period and type, and changes only the date and
			// the concept.
			sql = "update aco_partidas set fecha_documento = ?, "
					+ "num_documento = '', "
					+ "CONCEPTO = ? "
					+ "where id_empresa = ? "
					+ "and id_partida = ? "
					+ "and mes_contable = ? "
					+ "and id_tipo_partida = ? ";

		}

		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			String idTipoPartida = vectorIdTipo.elementAt(tipoPartida
					.getSelectedIndex());
			if (esNueva) {
				stmt.setString(1, idEmpresa);
				stmt.setString(2, noPartida.getText());
				stmt.setString(3, Periodo.getText());
				stmt.setString(4, idTipoPartida);
				stmt.setString(5, fechaPartida.getText());
				stmt.setString(6, fechaIngreso);
				stmt.setString(7, Concepto.getText());
			} else {
				stmt.setString(1, fechaPartida.getText());
				stmt.setString(2, Concepto.getText());
				stmt.setString(3, idEmpresa);
				stmt.setString(4, noPartida.getText());
				stmt.setString(5, Periodo.getText());
				stmt.setString(6, idTipoPartida);
			}
			stmt.executeUpdate();
			stmt.close();
			cargarCuentasEstadoResultado();
			// Only a new entry is handed to PartidasNueva, which receives the same number, period
			// and type used for the detail lines.
			if (esNueva) {			
				PartidasNueva pn = new PartidasNueva(parent, "", true, conn,
						idUsuario, idEmpresa, "", Periodo.getText(), false,
						noPartida.getText(), vectorIdTipo.elementAt(
								tipoPartida.getSelectedIndex()).toString(),
						idSucursal, granContribuyente);
				pn.setVisible(true);
			}
			this.dispose();
		} catch (SQLException e) {
			Ap.GetMessage("Error en Bd:\n" + e.toString(), 1,
					"Error de Base de datos");
		}
	}

	/**
	 * For a new entry the number becomes the type id followed by LoadMaxPartida's result. That
	 * matches LoadMaxPartida stripping one leading character, provided the type id is a single
	 * character. Exceptions are ignored, and the field keeps its previous value.
	 */
	private void tipoPartida_actionPerformed(ActionEvent e) {

		try {

			if (esNueva) {
				noPartida.setText(vectorIdTipo.elementAt(tipoPartida
						.getSelectedIndex()) + LoadMaxPartida());
			}

		} catch (Exception e1) {

		}

	}

	/**
	 * Returns true when any entry of the company, of any type or period, has the same document
	 * date. On any database error it returns false, so no prompt is shown.
	 */
	private boolean validarFechaPartida() {
		String sql1 = "SELECT * FROM aco_partidas a WHERE a.ID_EMPRESA = ? "
				+ "AND a.FECHA_DOCUMENTO = ? ";
		boolean band = false;
		try {

			PreparedStatement stmtBusqueda = conn.prepareStatement(sql1);
			stmtBusqueda.setString(1, idEmpresa);
			stmtBusqueda.setString(2, fechaPartida.getText());
			ResultSet rs = stmtBusqueda.executeQuery();

			while (rs.next()) {
				System.out.println("partida repetida");
				band = true;
			}

			rs.close();
			stmtBusqueda.close();

		} catch (Exception e) {

		}

		return band;
	}

	/**
	 * The blank entry is added to both the vector and the combo before the query so the indexes
	 * stay aligned. If the query fails, only the placeholder remains.
	 */
	private void loadTiposPartidas() {
		String sql = "select * from aco_tipos_partidas";
		vectorIdTipo.add("");
		tipoPartida.addItem("");
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				vectorIdTipo.add(rs.getString("id_tipo_partida"));
				tipoPartida.addItem(rs.getString("nombre_tipo_partida"));
			}
			rs.close();
			stmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
		}
	}

	/**
	 * Sums debits and credits per expense and income account over entries dated within the
	 * period's year; the dates are compared as text in yyyy/MM/dd form. Each account is closed
	 * with an opposite line: an expense with debe 500 and haber 100 gets a 400 credit, and an
	 * income with haber 1400 and debe 0 gets a 1400 debit. That gives sumaEgresos 400 and
	 * sumaIngresos 1400, so utilidad is 1000.
	 */
	public void cargarCuentasEstadoResultado() {
		String sql = "SELECT b.ID_CUENTA,b.NOMBRE_CUENTA, b.ID_TIPO_CUENTA, "
				+ "IFNULL(SUM(a.DEBE),0) AS  D,  IFNULL(SUM(a.HABER),0)  AS H "
				+ "FROM aco_cuentas b, aco_partidas_detalle a, aco_partidas c "
				+ "WHERE a.ID_EMPRESA = c.ID_EMPRESA AND a.ID_PARTIDA = c.ID_PARTIDA "
				+ "AND a.MES_CONTABLE = c.MES_CONTABLE "
				+ "AND a.ID_TIPO_PARTIDA = c.ID_TIPO_PARTIDA "
				+ "AND a.ID_EMPRESA = ? "
				+ "AND b.ID_EMPRESA = ? "
				+ "AND c.FECHA_DOCUMENTO >= ? "
				+ "AND c.FECHA_DOCUMENTO <= ? "
				+ "and a.ID_CUENTA = b.ID_CUENTA  "
				+ "AND b.ID_TIPO_CUENTA IN ('E','I') "
				+ "GROUP BY b.ID_TIPO_CUENTA,b.ID_CUENTA,b.NOMBRE_CUENTA,b.SALDO_ANTERIOR,b.CUENTA_MAYOR";

		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idEmpresa);
			stmt.setString(2, idEmpresa);
			stmt.setString(3, Periodo.getText().substring(0, 5) + "01/01");
			stmt.setString(4, Periodo.getText().substring(0, 5) + "12/31");
			ResultSet rs = stmt.executeQuery();
			double sumaIngresos = 0;
			double sumaEgresos = 0;
			double saldo = 0;

			String idTipo = "";
			String idTipoTemp = "";
			boolean inicio = true;

			// The company's configured accounts are read from this array by fixed index. Indexes 5
			// through 11 receive lines below, while 7 and 36 are read as rates.
			String[] cuentas = Gt.loadCuentasEmpresa(conn, idEmpresa);

			// Rows must arrive grouped by id_tipo_cuenta with 'E' first. The expense total is
			// debited to cuentas[5] when the type changes, or after the loop when no 'I' row
			// follows.
			while (rs.next()) {

				idTipo = rs.getString("id_tipo_cuenta");

				if (!idTipo.equals(idTipoTemp)) {

					idTipoTemp = idTipo;

					if (!inicio) {
						insertarCuenta(cuentas[5], sumaEgresos, 0,
								"LIQUIDACION DE CUENTA CIERRE/"
										+ Periodo.getText().substring(0, 4),
								"No", "No");
					}
					inicio = false;
				}

				if (idTipo.equals("E")) {

					saldo = rs.getDouble("d") - rs.getDouble("h");
					sumaEgresos += saldo;
					insertarCuenta(rs.getString("id_cuenta"), 0, saldo,
							"LIQUIDACION DE CUENTA CIERRE/"
									+ Periodo.getText().substring(0, 4), "Si",
							"No");

				} else {

					saldo = rs.getDouble("h") - rs.getDouble("d");
					sumaIngresos += saldo;
					insertarCuenta(rs.getString("id_cuenta"), saldo, 0,
							"LIQUIDACION DE CUENTA CIERRE/"
									+ Periodo.getText().substring(0, 4), "Si",
							"No");

				}
			}
			if (idTipoTemp.equals("E")) {
				insertarCuenta(cuentas[5], sumaEgresos, 0,
						"LIQUIDACION DE CUENTA CIERRE/"
								+ Periodo.getText().substring(0, 4),
						"No", "No");
			}
			// Written unconditionally, so a zero credit line to cuentas[5] appears when there were
			// no income rows.
			insertarCuenta(cuentas[5], 0, sumaIngresos,
					"LIQUIDACION DE CUENTA CIERRE/"
							+ Periodo.getText().substring(0, 4), "No", "No");
			double utilidad = sumaIngresos - sumaEgresos;
			double reservaLegal = 0;
			double utilidadNeta = 0;
			double pagoRenta = 0;
			double pagoCuentaAcumulado = 0;

			// Example with utilidad 1000, cuentas[7] "0.07" and cuentas[36] "25": reservaLegal 70,
			// utilidadNeta 930, pagoRenta 930 × 0.25 = 232.50. Each result is formatted to two
			// decimals and stripped of commas before parsing. cuentas[7] is used as a fraction,
			// and cuentas[36] as a percentage.
			if (utilidad > 0) {
				reservaLegal = Double.parseDouble(Gt.FormatValue("#.##",
						utilidad * Float.parseFloat(cuentas[7])).replaceAll(
						",", ""));
				utilidadNeta = utilidad - reservaLegal;

				pagoRenta = Double
						.parseDouble(Gt.FormatValue("#.##",
								(utilidad - reservaLegal)
										* (Float.parseFloat(cuentas[36]) / 100))
								.replaceAll(",", ""));
				// The net debit balance of the account in cuentas[10] for the same year, for
				// example 100, is deducted from the tax: cuentas[11] is then credited 232.50 − 100
				// = 132.50.
				pagoCuentaAcumulado = Double
						.parseDouble(cargarPagoCuenta(cuentas[10]));
			} else {
				// A loss or zero profit books no reserve and no tax, and utilidadNeta keeps its
				// sign.
				utilidadNeta = utilidad;
			}

			// agregando partida de reserva legal <cuenta debe reserva legal>
			// monto resrva legal <cuenta haber reserva legal>
			if (reservaLegal > 0) {
				insertarCuenta(cuentas[5], reservaLegal, 0,
						"RESERVA LEGAL DE "
								+ Periodo.getText().substring(0, 4), "Si",
						"Si");
				insertarCuenta(cuentas[6], 0, reservaLegal,
						"RESERVA LEGAL DE "
								+ Periodo.getText().substring(0, 4), "No",
						"Si");
			}

			// agregando partida de i.s.r a la cuenta pago cuenta acumulado y a
			// impuesto a pagar

			// <cuenta debe i.s.r.> <monto i.s.r.> <cuenta haber pago a cuenta>
			// <monto pago a cuenta>
			// <cuenta haber impuesto a pagar sobre la renta> <monto i.s.r. -
			// monto pago a cuenta>
			if (utilidadNeta > 0) {
				insertarCuenta(cuentas[5], pagoRenta, 0,
						"IMPUESTO SOBRE LA RENTA "
								+ Periodo.getText().substring(0, 4), "Si",
						"Si");
				insertarCuenta(cuentas[10], 0, pagoCuentaAcumulado,
						"PAGO A CUENTA ACUMULADO EN "
								+ Periodo.getText().substring(0, 4), "No",
						"Si");
				insertarCuenta(cuentas[11], 0, pagoRenta - pagoCuentaAcumulado,
						"IMPUESTO A PAGAR SOBRE LA RENTA "
								+ Periodo.getText().substring(0, 4), "No",
						"Si");
			} else {
				pagoRenta = 0;
			}

			// agregando partida ganancia o perdida <cuenta haber resultado del
			// ejercicio> <monto utilidad neta> / <cuenta debe resultado del
			// ejercicio> <monto utilidad neta>
			if (utilidadNeta - pagoRenta > 0) {
				insertarCuenta(cuentas[5], utilidadNeta - pagoRenta, 0,
						"UTILIDAD " + Periodo.getText().substring(0, 4), "Si",
						"Si");
				insertarCuenta(cuentas[8], 0, utilidadNeta - pagoRenta,
						"UTILIDAD " + Periodo.getText().substring(0, 4), "No",
						"Si");
			} else {
				insertarCuenta(cuentas[5], 0, (utilidadNeta - pagoRenta) * -1,

				"UTILIDAD " + Periodo.getText().substring(0, 4), "Si", "Si");
				insertarCuenta(cuentas[9], (utilidadNeta - pagoRenta) * -1, 0,
						"UTILIDAD " + Periodo.getText().substring(0, 4), "No",
						"Si");
			}

			// The result set stays open through all the inserts above and is closed only here. An
			// exception skips these closes and shows the error, while lines already inserted
			// remain.
			rs.close();
			stmt.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			Ap.GetMessage("Error: \n" + ex.toString(), 1, "");
		} finally {
		}
	}

	/**
	 * Adds one detail line to the entry currently identified by the form, with id_iva fixed at 0.
	 * Each call first asks loadMaxLinea for the next line number, so the lines of one entry count
	 * up 1, 2, 3 in call order. A failure shows a message and returns, and the caller goes on with
	 * the next line.
	 */
	public void insertarCuenta(String idCuenta, double debe, double haber,
			String comentario, String esCierre, String esConversion) {

		try {
			String linea = loadMaxLinea();
			String sql1 = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,id_iva,es_cierre,conversion)values("
					+ "?,?,?,?,?,?,?,?,?,0,?,?)";
			PreparedStatement stmt = conn.prepareStatement(sql1);
			stmt.setString(1, idEmpresa);
			stmt.setString(2, noPartida.getText());
			stmt.setString(3, Periodo.getText());
			stmt.setString(4,
					vectorIdTipo.elementAt(tipoPartida.getSelectedIndex()));
			stmt.setString(5, idCuenta);
			stmt.setString(6, linea);
			stmt.setDouble(7, debe);
			stmt.setDouble(8, haber);
			stmt.setString(9, comentario);
			stmt.setString(10, esCierre);
			stmt.setString(11, esConversion);
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception e) {
			Ap.GetMessage("Error: \n" + e.toString(), 1, "");
		}

	}

	/**
	 * Returns the maximum line plus one for the company, number and period, without filtering on
	 * type. With no lines yet, max is NULL and the result is "1". On an exception it returns the
	 * empty string.
	 */
	private String loadMaxLinea() {
		String sql1 = "SELECT max(linea) + 1 as maximo FROM aco_partidas_detalle WHERE ID_EMPRESA = ? "
				+ "AND ID_pARTIDA = ? "
				+ "AND MES_CONTABLE = ? ";
		String cad = "";

		try {

			PreparedStatement stmtBusqueda = conn.prepareStatement(sql1);
			stmtBusqueda.setString(1, idEmpresa);
			stmtBusqueda.setString(2, noPartida.getText());
			stmtBusqueda.setString(3, Periodo.getText());
			ResultSet rs = stmtBusqueda.executeQuery();

			while (rs.next()) {
				cad = rs.getString("maximo");
			}

			rs.close();
			stmtBusqueda.close();
			if (cad == null) {
				cad = "1";
			}

		} catch (Exception e) {

		}

		return cad;

	}

	/**
	 * Returns the debit-minus-credit balance of one account for the period's year. The balance is
	 * formatted to two decimals with commas removed, so the caller can pass it to
	 * Double.parseDouble. It stays "0.0" when the account has no movements in the year or the
	 * query fails.
	 */
	public String cargarPagoCuenta(String id) {
		String sql = "SELECT b.ID_CUENTA,b.NOMBRE_CUENTA, b.ID_TIPO_CUENTA, "
				+ "IFNULL(SUM(a.DEBE),0) AS  D,  IFNULL(SUM(a.HABER),0)  AS H "
				+ "FROM aco_cuentas b, aco_partidas_detalle a, aco_partidas c "
				+ "WHERE a.ID_EMPRESA = c.ID_EMPRESA AND a.ID_PARTIDA = c.ID_PARTIDA "
				+ "AND a.MES_CONTABLE = c.MES_CONTABLE "
				+ "AND a.ID_TIPO_PARTIDA = c.ID_TIPO_PARTIDA "
				+ "AND a.ID_EMPRESA = ? "
				+ "AND b.ID_EMPRESA = ? "
				+ "AND c.FECHA_DOCUMENTO >= ? "
				+ "AND c.FECHA_DOCUMENTO <= ? "
				+ "and a.ID_CUENTA = b.ID_CUENTA  "
				+ "AND a.ID_CUENTA = ? "
				+ "GROUP BY b.ID_TIPO_CUENTA,b.ID_CUENTA,b.NOMBRE_CUENTA,b.SALDO_ANTERIOR,b.CUENTA_MAYOR";
		String dato = "0.0";
		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idEmpresa);
			stmt.setString(2, idEmpresa);
			stmt.setString(3, Periodo.getText().substring(0, 5) + "01/01");
			stmt.setString(4, Periodo.getText().substring(0, 5) + "12/31");
			stmt.setString(5, id);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				dato = Gt.FormatValue("#.##",
						rs.getDouble("d") - rs.getDouble("h")).replaceAll(",",
						"");
			}

			rs.close();
			stmt.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
		}
		return dato;
	}
}
