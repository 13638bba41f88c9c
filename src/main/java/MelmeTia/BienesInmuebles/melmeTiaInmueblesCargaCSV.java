/*
 * Imports real-estate assets from a delimited text file into the database through a modal dialog.
 * The start button checks that the separator is exactly "," or ";" and that a file was chosen,
 * then starts a thread that disables both buttons and calls cargarCSV. cargarCSV runs a
 * SwingWorker that reads the file line by line, skips the header, pads empty fields with
 * formatLine, and turns named columns into ids through database lookups. Each row fills a fresh
 * beanBienesInmuebles, which is inserted only when every required field is valid. Validation text
 * builds up in the log area, the parent table is reloaded after each line, and the worker's done()
 * enables the buttons again.
 */
package MelmeTia.BienesInmuebles;

import MelmeTia.Beans.beanMelmeTiaAdministrador;
import MelmeTia.BienesAdministrador;

import Beans.beanAfTiposBienes;
import Beans.beanBienesInmuebles;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal dialog owned by a new, never-shown Frame. Its components get fixed pixel bounds, so the
 * constructor turns resizing off.
 */
public class melmeTiaInmueblesCargaCSV extends JDialog {
	private JTextArea jTextArea1 = new JTextArea();
	private JLabel jLabel1 = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JTextField archivo = new JTextField();
	private JButton jButton1 = new JButton();
	boolean productoNoEncontrado = true;
	/**
	 * Every lookup in this dialog runs on this connection, while the insert in cargarCSV uses
	 * FrameMain.conn and FrameMain.IdUsuario instead.
	 */
	private Connection conn;
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	private Activo_Tools At = new Activo_Tools();
	/**
	 * Holds the asset types. The worker selects each row's type here and reads the depreciation
	 * years from the selected item, so this combo also carries state from one row to the next.
	 */
	private JComboBox cmbTipoBien = new JComboBox();
	private JButton jButton2 = new JButton();
	private JProgressBar jProgressBar1 = new JProgressBar();
	private JLabel jLabel2 = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private PaneLayout paneLayout1 = new PaneLayout();
	/**
	 * Only "," or ";" gets past the button handlers. Its first character drives formatLine, and
	 * the whole text is the regex for String.split; neither character is special in a regex.
	 */
	private JTextField txtSeparador = new JTextField();
	/**
	 * Its LoadTable is called once per file line while a load runs.
	 */
	private BienesAdministrador parent;
	private String idUsuario;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextArea log = new JTextArea();
	String idSucursal = "";
	String idCliente = "";
	public JTextField idFamilia = new JTextField();
	public JTextField idLinea = new JTextField();
	String IdOperacion = "";
	String TipoOperacion = "";
	public JTextField Existencia = new JTextField();
	public JTextField reservadas = new JTextField();
	private String validarExistencias = "Si";
	private String filtrosTiposProductos = "1,2,3,4";
	private JComboBox idSucursalDetalle = new JComboBox();
	private Double precioMaximo;
	private Double precioMinimo;
	private Double porcentajeAutomatico = 0.0;
	private JButton btnDescargarPlantilla = new JButton();
	private JLabel jLabel3 = new JLabel();

	/**
	 * Setup exceptions are only printed, so the dialog can still open with empty combos if a load
	 * step fails.
	 */
	public melmeTiaInmueblesCargaCSV(BienesAdministrador parent, Connection conn, String IdOperacion, String idUsuario, String idSucursal,
			String idCliente, String TipoOperacion) {
		super(new Frame(), "", true);
		try {
			this.parent = parent;
			this.conn = conn;
			this.IdOperacion = IdOperacion;
			this.idUsuario = idUsuario;
			this.idSucursal = idSucursal;
			this.idCliente = idCliente;
			this.TipoOperacion = TipoOperacion;
			jbInit();
			this.setResizable(false);
			At.loadIdTipoBien(conn, cmbTipoBien, "-- Elija --", 2);
			Gt.loadSucursales(conn, idSucursalDetalle, " - Selecione Una -");
			// Fills map with id-to-name pairs for branches. The CSV loader resolves branches with
			// validarSucursal and does not use this map.
			this.cargarMap();
			Gt.centerFrame(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The content pane uses absolute positioning (null layout), and jPanel1 uses XYLayout, so
	 * every component depends on the bounds or constraints given here.
	 */
	private void jbInit() throws Exception {
		getContentPane().setLayout(null);
		this.setSize(new Dimension(713, 482));
		this.setTitle("Importación de Bienes Inmuebles");
		jTextArea1.setLineWrap(true);
		jTextArea1.setEditable(false);
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jLabel1.setText("Archivo:");
		jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jPanel1.setBounds(new Rectangle(330, 10, 370, 120));
		jPanel1.setLayout(xYLayout1);
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		archivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		archivo.setEditable(false);
		jButton1.setText("jButton1");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.setText("Iniciar Carga");
		jButton2.setBounds(new Rectangle(335, 140, 370, 30));
		jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jProgressBar1.setBounds(new Rectangle(335, 175, 370, 25));
		jProgressBar1.setStringPainted(true);
		jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jPanel1.add(jLabel3, new XYConstraints(8, 23, 45, 20));
		jPanel1.add(btnDescargarPlantilla, new XYConstraints(123, 23, 140, 20));
		jPanel1.add(jButton1, new XYConstraints(338, 48, 20, 20));
		jPanel1.add(archivo, new XYConstraints(123, 48, 210, 20));
		jPanel1.add(jLabel1, new XYConstraints(8, 48, 60, 20));
		jPanel1.add(txtSeparador, new XYConstraints(123, 73, 85, 20));
		jPanel1.add(jLabel2, new XYConstraints(8, 73, 95, 20));
		jPanel1.add(idSucursalDetalle, new XYConstraints(178, 73, 20, 20));
		// Borrows the look-and-feel's table selection colour so the bar matches selected table
		// rows.
		jProgressBar1.setForeground(new JTable().getSelectionBackground());
		jLabel2.setText("Separador:");
		jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jPanel2.setBounds(new Rectangle(5, 10, 320, 435));
		jPanel2.setLayout(paneLayout1);
		txtSeparador.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jScrollPane1.setBounds(new Rectangle(335, 210, 365, 235));
		btnDescargarPlantilla.setText("Descargar Plantilla");
		btnDescargarPlantilla.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		btnDescargarPlantilla.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnDescargarPlantilla_actionPerformed(e);
			}
		});
		jLabel3.setText("Plantilla");
		jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1", "jTextArea1", "Root", 1.0F));
		// The log area sits inside the scroll pane's viewport so long validation text can scroll.
		jScrollPane1.getViewport().add(log, null);
		this.getContentPane().add(jScrollPane1, null);
		this.getContentPane().add(jPanel2, null);
		this.getContentPane().add(jProgressBar1, null);
		this.getContentPane().add(jButton2, null);
		this.getContentPane().add(jPanel1, null);
		jTextArea1.setText("Generalidades de Cargas Masivas (Activo Fijo):\n"
				+ " - Validar que las fechas sigan el formato dd/mm/yyyy. \n"
				+ " - Los datos precargados solo son de muestra pueden variar (formatos) en base a la configuración de su editor de texto o en su defecto excel.");
		jTextArea1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
	}

	/**
	 * Only ever appended to, so it holds messages from every line and every load run in this
	 * dialog instance. Each log.setText shows the whole text so far.
	 */
	String logString = "";
	protected File file;
	/**
	 * Copied from txtSeparador when the worker starts, so edits made during a load do not affect
	 * it.
	 */
	String Separador = "";
	Map map = new HashMap();
	/**
	 * Replaced with a new instance for every line read, header included, so no field values carry
	 * over between rows.
	 */
	beanBienesInmuebles bean;
	private String bandGrupoLemus = "No";

	/**
	 * Counts every line, including the header and blank lines, to set the progress bar's maximum.
	 * The worker's counter counts the same lines, so a header plus three rows gives a maximum of
	 * 4, and the bar is set to 2, 3 and 4.
	 */
	private int getLineasArchivo() throws Exception {
		int lineas = 0;
		String line;
		BufferedReader fileReader = new BufferedReader(new FileReader(file));
		while ((line = fileReader.readLine()) != null) {
			lineas++;
		}
		return lineas;
	}

	/**
	 * Puts a space in every empty field so String.split keeps its position: "a,,b," becomes "a,
	 * ,b, " and ",a" becomes " ,a". Without this, split drops trailing empty fields and shifts
	 * nothing, so a short last field would throw when indexed. An empty line makes charAt(-1)
	 * throw, so the loader skips blank lines before calling it.
	 */
	public String formatLine(String linea, char separador) {
		String buffer = "";
		String arregloLinea = "";
		// buffer holds the characters since the last separator. A separator met while buffer is
		// still empty means the field before it was empty, so a space goes in before that
		// separator. Trace with ';' on ";;a": " ;", then " ; ;", then " ; ;a".
		for (int i = 0; i < linea.length(); i++) {
			if (linea.charAt(i) == separador) {
				if (buffer.equals("")) {
					arregloLinea += " ";
				}
				buffer = "";
			} else

				buffer += linea.charAt(i);
			arregloLinea += linea.charAt(i);
		}
		if (arregloLinea.charAt(arregloLinea.length() - 1) == separador)
			arregloLinea += " ";
		return arregloLinea;
	}

	/**
	 * Returns as soon as the worker is scheduled; all reading, validation and inserting happen in
	 * doInBackground on a worker thread.
	 */
	public void cargarCSV() {
		String nombreFamilia = "";
		String nombreGrupo = "";
		String nombreCategoria = "";
		String nombreMarca = "";
		SwingWorker worker = new SwingWorker() {
			ArrayList<beanMelmeTiaAdministrador> beansActivosListado = null;

			protected Object doInBackground() throws InterruptedException {
				int tam = 0;
				String line;
				int lineas = 0;
				CallableStatement cs = null;
				ByteArrayOutputStream buffer_img = new ByteArrayOutputStream();
				byte[] bytes = buffer_img.toByteArray();
				new ByteArrayInputStream(bytes);
				try {
					Separador = txtSeparador.getText();
					jProgressBar1.setMinimum(0);
					// Reads the whole file once here just to count lines, before the second pass
					// below does the real work.
					jProgressBar1.setMaximum(getLineasArchivo());
					jProgressBar1.setStringPainted(true);

					BufferedReader fileReader = new BufferedReader(new FileReader(file));
					while ((line = fileReader.readLine()) != null) {
						bean = new beanBienesInmuebles();
						lineas++;
						// the first line is the header
						if (lineas > 1) {
							boolean cargar = true;

							// The bar moves forward before the blank check, so blank lines still
							// count toward the maximum.
							jProgressBar1.setValue(lineas);
							// trim makes a line of only spaces count as blank too.
							if (line.trim().length() == 0) continue;
							// After padding, every field has at least one character. A row still
							// needs 27 fields (indexes 0 to 26); a shorter row throws when
							// indexed, and the catch below ends the whole load there.
							line = formatLine(line, Separador.charAt(0));
							tam = line.split(Separador).length;
							String valor = line.split(Separador)[0];

							// Obtener información de la empresa
							bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));

							// validar datos

							valor = line.split(Separador)[0];
							// Padding turns an empty description into " ", which is why the check
							// trims before testing the length.
							if (valor.trim().length() == 0) {
								logString += "La Descripción del bien no puede ser vacio !!!";
								cargar = false;
							} else
								bean.setDescripcion(valor);

							// An employee class name with no match gets id 1 instead of rejecting
							// the row.
							valor = validarClaseEmpleado(line.split(Separador)[1]);
							if (!valor.equals("")) {
								bean.setIdClaseEmpleado(Integer.parseInt(valor));
								logString += "";
							} else {
								logString += "";
								bean.setIdClaseEmpleado(1);
							}

							// A land class name with no match gets id 0.
							valor = validarClaseTerreno(line.split(Separador)[2]);
							if (!valor.equals("")) {
								bean.setIdClaseTerreno(Integer.parseInt(valor));
								logString += "";
							} else {
								bean.setIdClaseTerreno(0);
								logString += "";
							}

							// Thousands separators are stripped before parsing, so "1,250.50" is
							// stored as 1250.5. If Gt.isCurrencyByJava rejects the text, the bean
							// field is left unset and the row is still accepted.
							if (Gt.isCurrencyByJava(line.split(Separador)[3])) {
								bean.setExtensionTotal(Double.parseDouble(line.split(Separador)[3].replaceAll(",", "")));
								logString += "";
							} else {
								logString += "";
							}

							if (line.split(Separador)[4].length() > 0)
								if (Gt.isCurrencyByJava(line.split(Separador)[4])) {
									bean.setExtensionConstruccion(Double.parseDouble(line.split(Separador)[4].replaceAll(",", "")));
									logString += "";
								} else {
									logString += "";
								}

							if (Gt.isCurrencyByJava(line.split(Separador)[5])) {
								bean.setValorConstruccion(Double.parseDouble(line.split(Separador)[5].replaceAll(",", "")));
								logString += "";
							} else {
								logString += "";
							}

							// Columns 6 to 9 are copied as they are, so an empty cell arrives as
							// the single padding space.
							bean.setVendedorDonante(line.split(Separador)[6]);

							bean.setUsoInmueble(line.split(Separador)[7]);

							bean.setNoEscritura(line.split(Separador)[8]);

							bean.setNoRegistro(line.split(Separador)[9]);

							// Dates are read as day/month/year and stored as year/month/day text.
							// An invalid deed date is stored as an empty string and does not
							// reject the row.
							if (Gt.esFechaValida(line.split(Separador)[10], "dd/MM/yyyy"))
								bean.setFechaEscritura(Gt.ConvertirFecha(line.split(Separador)[10], "dd/MM/yyyy", "yyyy/MM/dd"));
							else {
								logString += "";
								bean.setFechaEscritura("");
							}

							bean.setNotario(line.split(Separador)[11]);

							// An encumbrance type with no match falls back to id 0.
							valor = validartipoGrabamen(line.split(Separador)[12]);
							if (!valor.equals("")) {
								bean.setIdTipoGravamen(Integer.parseInt(valor));
								logString += "";
							} else {
								logString += "";
								bean.setIdTipoGravamen(0);
							}

							// An unknown responsible person leaves the bean's responsible id
							// unset, and the row can still load.
							valor = validarResponsable(line.split(Separador)[13]);
							if (!valor.equals("")) {
								bean.setIdResponsable(valor);
								logString += "";
							} else {
								logString += "";
							}

							// The acquisition date is required: an invalid value rejects the row.
							if (Gt.esFechaValida(line.split(Separador)[14], "dd/MM/yyyy"))
								bean.setFechaAdquisicion(Gt.ConvertirFecha(line.split(Separador)[14], "dd/MM/yyyy", "yyyy/MM/dd"));
							else {
								logString += "la fecha de adquisicion no es valida";
								cargar = false;
							}

							// The incorporation date is required just like the acquisition date.
							if (Gt.esFechaValida(line.split(Separador)[15], "dd/MM/yyyy"))
								bean.setFechaIncorporacion(Gt.ConvertirFecha(line.split(Separador)[15], "dd/MM/yyyy", "yyyy/MM/dd"));
							else {
								logString += "la fecha de incorporacion no es valida";
								cargar = false;
							}

							// The disposal date is optional; an invalid value leaves it unset.
							if (Gt.esFechaValida(line.split(Separador)[16], "dd/MM/yyyy"))
								bean.setFechaBaja(Gt.ConvertirFecha(line.split(Separador)[16], "dd/MM/yyyy", "yyyy/MM/dd"));
							else {
								logString += "";
							}

							// The acquisition-form column is resolved against payment forms,
							// limited to the id list in validarFormaPago; a name with no match
							// gets id 1.
							valor = validarFormaPago(line.split(Separador)[17]);
							if (!valor.equals("")) {
								bean.setIdFormaAdquisicion(Integer.parseInt(valor));
								logString += "";
							} else {
								logString += "";
								bean.setIdFormaAdquisicion(1);
							}

							// A condition name with no match gets id 1.
							valor = validarEstadoBien(line.split(Separador)[18]);
							if (!valor.equals("")) {
								bean.setIdEstadoBien(Integer.parseInt(valor));
								logString += "";
							} else {
								logString += "";
								bean.setIdEstadoBien(1);
							}

							bean.setNoOrdenCompra(line.split(Separador)[19]);

							bean.setNumDocumento(line.split(Separador)[20]);

							// The asset type is required. Selecting it in cmbTipoBien is what lets
							// the depreciation percentage below use that type's years.
							valor = validarTipoBien(line.split(Separador)[21]);
							if (!valor.equals("")) {
								bean.setIdTipoBien(Integer.parseInt(valor));
								// JComboBox only changes the selection if one of its items equals
								// this new bean. If none does, the item selected before stays, and
								// its years are used below.
								cmbTipoBien.setSelectedItem(new beanAfTiposBienes(Integer.parseInt(valor), "", 0));
								logString += "";
							} else {
								logString += " el tipo " + line.split(Separador)[21] + " no existe";
								cargar = false;
							}

							if (Gt.isCurrencyByJava(line.split(Separador)[22])) {
								bean.setValorAdquisicion(Double.parseDouble(line.split(Separador)[22].replaceAll(",", "")));
								logString += "";
							} else {
								logString += "\n valor de Adquisicion es incorrecto : " + line.split(Separador)[22];
								cargar = false;
							}

							if (Gt.isCurrencyByJava(line.split(Separador)[23])) {
								bean.setValorADepreciar(Double.parseDouble(line.split(Separador)[23].replaceAll(",", "")));
								logString += "";
							} else {
								logString += "\n valor a Depreciar es incorrecto : " + line.split(Separador)[23];
								cargar = false;
							}

							// The yearly percentage is 100 divided by the type's depreciation
							// years, formatted to at most two decimals: 5 years gives 20. Zero
							// years gives a percentage of 0.
							if (((beanAfTiposBienes) cmbTipoBien.getSelectedItem()).getAnosDepreciar() > 0) {
								bean.setPorcentaje(Double.parseDouble(Gt.FormatValue("#.##",
										(100 / ((beanAfTiposBienes) cmbTipoBien.getSelectedItem()).getAnosDepreciar()))));
							} else {
								bean.setPorcentaje(0.0);
							}

							if (bean.getPorcentaje() > 0) {
								// Useful life is the inverse of the yearly rate: 20 percent gives
								// 1 / 0.2 = 5.0 years. A zero percentage gives 0.0, which avoids
								// dividing by zero.
								bean.setVidaUtil(1 / (bean.getPorcentaje() / 100));
							} else {
								bean.setVidaUtil(0.0);
							}

							bean.setImagen(null);

							// obtener id de sucursal sel.
							valor = validarSucursal(line.split(Separador)[24]);
							if (!valor.equals("")) {
								bean.setIdSucursal(Integer.parseInt(valor));
								logString += "";
							} else {
								logString += " la sucursal " + line.split(Separador)[24] + " no existe";
								cargar = false;
							}

							// The account is found from column 25 together with the type id set
							// above. An empty result rejects the row.
							valor = At.obtenerTipoCuenta(conn, line.split(Separador)[25], bean.getIdTipoBien());
							if (!valor.equals("")) {
								bean.setIdCuenta(valor);
								logString += "";
							} else {
								logString += "Error al cargar cuenta";
								cargar = false;
							}

							bean.setCodigoAntiguo(line.split(Separador)[26]);

							// A new id is fetched for every data row, including rows that will not
							// be inserted.
							String idMelmeTia = Gt.loadMaxIdMelmeTia();
							bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));

							// Rows that fail any required check are skipped without an insert, and
							// their messages stay in logString.
							if (cargar)
								bean.insert(FrameMain.conn, FrameMain.IdUsuario);
							cargar = true;
						}

						// Runs for the header line as well, so the log and the parent table
						// refresh once per line read.
						if (!logString.isEmpty()) {
							log.setText(logString);
						}
						parent.LoadTable();
					}
				} catch (Exception e1) {
					log.append(e1.toString());
					if (e1.getMessage().contains("ARCHIVO_REPETIDO")) {
						Ap.GetMessage("Este archivo ya fue cargado", 1, "Error");
						e1.printStackTrace();
					} else
						e1.printStackTrace();
				}
				return null;
			}

			// Like the other lookups, this returns the id from the last matching row, or "" when
			// nothing matches or any exception occurs. The caller cannot tell a database error
			// from an unknown name, so both lead to the same default or rejection.
			private String validarClaseEmpleado(String nombreClase) {
				try {
					String idClase = "";
					String sql = "SELECT ID_CLASE_EMPLEADO FROM per_clase_empleados WHERE nombre_CLASE_EMPLEADO = ?";
					PreparedStatement stmt = conn.prepareStatement(sql);
					stmt.setString(1, nombreClase);
					ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
						idClase = rs.getString("ID_CLASE_EMPLEADO");
					}
					rs.close();
					stmt.close();
					return idClase;
				} catch (Exception e) {
					return "";
				}
			}

			// Matches the employee name exactly as written in the cell, padding space included.
			private String validarResponsable(String nombreResponsable) {
				try {
					String idResponsable = "";
					String sql = "select id_empleado from per_empleados_admon WHERE nombre_empleado = ?";
					PreparedStatement stmt = conn.prepareStatement(sql);
					stmt.setString(1, nombreResponsable);
					ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
						idResponsable = rs.getString("id_empleado");
					}
					rs.close();
					stmt.close();
					return idResponsable;
				} catch (Exception e) {
					return "";
				}
			}

			private String validarFormaAdquisicion(String nombre) {
				try {
					String idFormaAdquisicion = "";
					String sql = " SELECT ID_FORMA_ADQUISICION from af_formas_adquisicion WHERE nombre_FORMA_ADQUISICION = ?";
					PreparedStatement stmt = conn.prepareStatement(sql);
					stmt.setString(1, nombre);
					ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
						idFormaAdquisicion = rs.getString("ID_FORMA_ADQUISICION");
					}
					rs.close();
					stmt.close();
					return idFormaAdquisicion;
				} catch (Exception e) {
					return "";
				}
			}

			// Condition names must match exactly; the caller falls back to id 1 on "".
			private String validarEstadoBien(String nombre) {
				try {
					String idEstadoBien = "";
					String sql = " SELECT ID_ESTADO_BIEN from af_estados_bienes WHERE nombre_estado_bien = ?";
					PreparedStatement stmt = conn.prepareStatement(sql);
					stmt.setString(1, nombre);
					ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
						idEstadoBien = rs.getString("ID_ESTADO_BIEN");
					}
					rs.close();
					stmt.close();
					return idEstadoBien;
				} catch (Exception e) {
					return "";
				}
			}

			// The id returned here is used for the bean, the combo selection and the account
			// lookup.
			private String validarTipoBien(String nombre) {
				try {
					String idTipoBien = "";
					String sql = " SELECT ID_TIPO_BIEN from af_tipos_bienes WHERE NOMBRE_TIPO_BIEN = ?";
					PreparedStatement stmt = conn.prepareStatement(sql);
					stmt.setString(1, nombre);
					ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
						idTipoBien = rs.getString("ID_TIPO_BIEN");
					}
					rs.close();
					stmt.close();
					return idTipoBien;
				} catch (Exception e) {
					return "";
				}
			}

			// Land classes are matched by exact name; the caller uses 0 when nothing matches.
			private String validarClaseTerreno(String nombre) {
				try {
					String idClase = "";
					String sql = " SELECT ID_CLASE_TERRENO from af_clase_terrenos WHERE nombre_CLASE_TERRENO = ?";
					PreparedStatement stmt = conn.prepareStatement(sql);
					stmt.setString(1, nombre);
					ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
						idClase = rs.getString("ID_CLASE_TERRENO");
					}
					rs.close();
					stmt.close();
					return idClase;
				} catch (Exception e) {
					return "";
				}
			}
			
			
			// Encumbrance types are matched by exact name against the types table.
			private String validartipoGrabamen(String nombre) {
				try {
					String idTipoGravamen = "";
					String sql = " SELECT ID_TIPO_GRAVAMEN  from af_tipos_gravamenes WHERE nombre_TIPO_GRAVAMEN = ?";
					PreparedStatement stmt = conn.prepareStatement(sql);
					stmt.setString(1, nombre);
					ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
						idTipoGravamen = rs.getString("ID_TIPO_GRAVAMEN");
					}
					rs.close();
					stmt.close();
					return idTipoGravamen;
				} catch (Exception e) {
					return "";
				}
			}
			
			
			// Only payment forms whose id is in the fixed IN list can match, so a valid name
			// outside that list still returns "".
			private String validarFormaPago(String nombre) {
				try {
					String idFormaPago = "";
					String sql = " SELECT ID_FORMA_PAGO  FROM FAR_FORMAS_PAGO WHERE ID_FORMA_PAGO IN (1,3, 10, 11, 12, 13, 14, 15) and  NOMBRE_FORMA_PAGO = ?";
					PreparedStatement stmt = conn.prepareStatement(sql);
					stmt.setString(1, nombre);
					ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
						idFormaPago = rs.getString("ID_FORMA_PAGO");
					}
					rs.close();
					stmt.close();
					return idFormaPago;
				} catch (Exception e) {
					return "";
				}
			}
			
			

			// Runs on the event thread after doInBackground returns. Because doInBackground
			// catches every exception, the buttons come back even when a load fails partway.
			protected void done() {
				jButton2.setEnabled(true);
				jButton1.setEnabled(true);
			}

		};
		worker.execute();
	}

	private String maxIdMetaSucursal() {
		try {
			String maxid = "";
			String sql = "select ifnull(max(ID_SUCURSAL_META_CATEGORIA),0)+ 1 max from far_sucursales_metas_categorias  ";
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				maxid = rs.getString("max");
			}
			rs.close();
			stmt.close();
			return maxid;
		} catch (SQLException e) {
			System.out.println(e);
			return "";
		}
	}

	/**
	 * Matches any branch name in the table; it does not apply the id and bodega filter that
	 * cargarMap uses.
	 */
	private String validarSucursal(String nombreSucursal) {
		try {
			String idSucursal = "";
			String sql = "select id_sucursal from far_sucursales where NOMBRE_SUCURSAL = ? ";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, nombreSucursal);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				idSucursal = rs.getString("id_sucursal");
			}
			rs.close();
			stmt.close();
			return idSucursal;
		} catch (SQLException e) {
			System.out.println(e);
			return "";
		}
	}

	private String validarMaca(String Categoria) {
		try {
			String idCategoria = "";
			String sql = "select ID_PRODUCTO_CATEGORIA from far_productos_categorias where NOMBRE_PRODUCTO_CATEGORIA = ? ";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, Categoria);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				idCategoria = rs.getString("ID_PRODUCTO_CATEGORIA");
			}
			rs.close();
			stmt.close();
			return idCategoria;
		} catch (SQLException e) {
			System.out.println(e);
			return "";
		}
	}

	private String validarUbicacion(String Ubicacion) {
		try {
			String idUbicacion = "";
			String sql = "select id_sucursal_ubicacion from far_sucursales_ubicaciones where ubicacion = ? ";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, Ubicacion);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				idUbicacion = rs.getString("id_sucursal_ubicacion");
			}
			rs.close();
			stmt.close();
			return idUbicacion;
		} catch (SQLException e) {
			System.out.println(e);
			return "";
		}
	}

	/**
	 * Cancelling keeps the file chosen before. The text field shows only the file name, while file
	 * keeps the full path that the loader opens.
	 */
	private void jButton1_actionPerformed(ActionEvent e) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)", "csv"));

		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		file = fileChooser.getSelectedFile();
		if (file != null) {
			archivo.setText(file.getName());
		}
	}

	private void loadStock(String IdProducto, String idSucursal) {
	}

	/**
	 * The separator must be exactly "," or ";" before the file check runs. The start button checks
	 * the name shown in archivo rather than the file field.
	 */
	private void jButton2_actionPerformed(ActionEvent e) {
		if (txtSeparador.getText().equals(",") || txtSeparador.getText().equals(";")) {
			if (archivo.getText().length() == 0) {
				Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
			} else {
				iniciarCarga ic = new iniciarCarga();
				ic.start();
			}
		} else {
			Ap.GetMessage("El separador es incorrecto.", 1, "");
		}
	}

	/**
	 * cargarCSV only schedules the SwingWorker and returns. The worker enables the buttons again
	 * when the file has been processed.
	 */
	public class iniciarCarga extends Thread {
		public void run() {
			jButton2.setEnabled(false);
			jButton1.setEnabled(false);
			cargarCSV();
		}
	}

	/**
	 * Only branches with a nonzero id and no id_sucursal_bodega are included. The query's ORDER BY
	 * is lost because a HashMap keeps no order.
	 */
	private void cargarMap() {
		try {
			String sql = "SELECT id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and "
					+ "  id_sucursal_bodega is null order by nombre_sucursal ";
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				map.put(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			System.out.println(e);
		}
	}

	/**
	 * An empty separator gets its own message. Any value other than "," or ";" is cleared and
	 * focus goes back to the field, so the template is built only with a separator the loader
	 * accepts.
	 */
	private void btnDescargarPlantilla_actionPerformed(ActionEvent e) {
		if (txtSeparador.getText().length() < 1) {
			Ap.getMensajeError("Ingrese el separador");
			txtSeparador.grabFocus();
			return;
		}
		if (txtSeparador.getText().equals(",") || txtSeparador.getText().equals(";")) {

			At.generarPlantillaMelmeTia("2", "PlantillaBienInmueble", true, txtSeparador.getText());

		} else {
			Ap.GetMessage("El separador es incorrecto.", 1, "");
			txtSeparador.setText("");
			txtSeparador.grabFocus();
		}
	}
}
