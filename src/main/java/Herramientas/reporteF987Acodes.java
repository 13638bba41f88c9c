/*
 * Builds a Swing window that exports sales and purchase ledger rows from a JDBC connection into
 * fixed-layout text files, and launches preset reports, all limited by a date range and a branch.
 * The constructor stores the connection and company values, lays out the controls, then fills the
 * branch combo, whose parallel vector idSucursal supplies the value every export query splices
 * into its WHERE clause. The F987 button writes four .txt files under the folder typed in the
 * save-to field, the COA button writes two .DAT files under a fixed folder, and the Reporte button
 * opens a popup whose items hand filter fragments to ReportManager. Every action first checks that
 * both dates were picked. Each export builds its SQL by string concatenation, walks the result set
 * appending one CRLF-terminated line per row, then passes the whole text to construirArchivo.
 */
package Herramientas;

import Bancos.BancosAdministrador;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class reporteF987Acodes extends JFrame {
	
	/**
	 * Both pickers use the yyyy/MM/dd pattern, and the file names depend on it: they take the
	 * first seven characters of each date and drop the slash, so yyyy/MM becomes yyyyMM.
	 */
	private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel2 = new JLabel();
	private JButton jButton1 = new JButton();
	/**
	 * Shared by every export query, by the report calls and by the DUI/NIT check thread; it is set
	 * once in the constructor and never closed in this class.
	 */
	Connection conn				=	null;
	private JPanel jPanel4 = new JPanel();
	private XYLayout xYLayout3 = new XYLayout();
	private Vector<String> VectorEmpresas = new Vector<String>();
	private JButton jButton2 = new JButton();
	private ApplicationMessages Ap = new ApplicationMessages();
	/**
	 * Concatenated unquoted into the ID_EMPRESA condition of the aco_ queries and into the branch
	 * lookup.
	 */
	private String IdEmpresa = "";
	/**
	 * Used only to build the default save folder, with its spaces removed.
	 */
	private String NombreEmpresa = "";
	private String IdSucursal = "";
	private GeneralTools Gt = new GeneralTools();
	private JLabel jLabel3 = new JLabel();
	/**
	 * Icons load from classpath resources while the fields initialize; a missing resource gives a
	 * null URL and the frame cannot be constructed.
	 */
	private Icon coa 	=	new javax.swing.ImageIcon(getClass().getResource("Imagenes/coa.png"));
	private Icon det 	=	new javax.swing.ImageIcon(getClass().getResource("Imagenes/det.png"));
	private Icon detImpresion 	=	new javax.swing.ImageIcon(getClass().getResource("/Contabilidad/Imagenes/Menu/det.png"));
	private JTextField direccion = new JTextField();
	private JLabel jLabel5 = new JLabel();
	private JComboBox nombreSucursal = new JComboBox();
	private JLabel jLabel4 = new JLabel();
	private JButton jButton3 = new JButton();
	private JPopupMenu menuReportesF987 = new JPopupMenu();
	private BancosAdministrador  parent = null;
	private JMenuItem menuReportesVentasMayores = new JMenuItem("Ventas Mayores a 200USD",detImpresion);
	private JMenuItem menuReportesVentasMenores = new JMenuItem("Ventas Menores a 200USD",detImpresion);
	private JMenuItem menuReportesCompras = new JMenuItem("Compras",detImpresion);
	private JMenuItem menuReportesComprasSujetosExcluidos = new JMenuItem("Compras Sujetos Excluidos",detImpresion);
	/**
	 * Kept parallel to the items of nombreSucursal: element i is the SQL value for combo index i.
	 * Index 0 holds the text A.ID_SUCURSAL, so the all-branches choice produces A.ID_SUCURSAL =
	 * A.ID_SUCURSAL, which matches every branch in both the aco_ and far_ queries.
	 */
	private Vector<String> idSucursal = new Vector<String>();
	private JComboBox filtroNit = new JComboBox();
	private JLabel jLabel6 = new JLabel();
	private JComboBox filtroDui = new JComboBox();
	private JLabel jLabel7 = new JLabel();
	
	
	/**
	 * jbInit must run before loadSucursales because the latter adds items to the combo and may
	 * select one. Any exception from either is only printed, which leaves a partly built window.
	 */
	public reporteF987Acodes(Connection conn, String IdEmpresa, String NombreEmpresa, String IdSucursal) {
		try{
			this.conn				=	conn;
			this.IdEmpresa			=	IdEmpresa;
			this.NombreEmpresa		=	NombreEmpresa;
			this.IdSucursal			=	IdSucursal;
			jbInit();
			loadSucursales();
			Gt.centerFrame(this);
		} catch (Exception ex)  {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Places everything with absolute XY positions in a 419 by 266 frame: the upper panel holds
	 * the date pickers, branch combo, save folder and NIT/DUI filters, the lower one the three
	 * action buttons. It also wires the popup items to imprimir with option numbers 1 to 4.
	 */
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(xYLayout1);
		this.setTitle("Reporte F-987");
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		this.setSize(419, 266);
		xYLayout1.setWidth(419);
		xYLayout1.setHeight(266);
		jLabel2.setText("Fecha Inicio:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton1.setText("F987");
		jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton1.setMargin(new Insets(1, 2, 1, 2));
		jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton1.setIcon(det);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel4.setLayout(xYLayout3);
		jButton2.setText("COA");
		jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton2.setMargin(new Insets(1, 2, 1, 2));
		jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton2.setIcon(coa);
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jLabel3.setText("Fecha Fin:");
		jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		// Default target folder: for a company named "A B" the field reads C:/F987-AB/. The
		// trailing slash matters because construirArchivo appends the file name directly to this
		// text.
		direccion.setText("C:/F987-"+NombreEmpresa.replaceAll(" ","") + "/");
		direccion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel5.setText("Guardar en:");
		jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel4.setText("Sucursal:");
		jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton3.setText("Reporte");
		jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton3.setMargin(new Insets(1, 2, 1, 2));
		jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton3.setIcon(det);
		// The popup opens on mouse press at the click point rather than through the action
		// listener, and only while the button is enabled.
		jButton3.addMouseListener(new java.awt.event.MouseAdapter() { //generar reporte
			public void mousePressed(MouseEvent e)
					{
						if (jButton3.isEnabled()){
							menuReportesF987.show(e.getComponent(), e.getX(), e.getY());
						}
					}

			});

		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		
		fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaFin.setLabelPreferedSize(new Dimension(0,0));
		fechaFin.setFont(new Font("Arial", Font.PLAIN, 11));
		fechaFin.setTextFieldEditable(false);
		fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaInicio.setLabelPreferedSize(new Dimension(0,0));
		fechaInicio.setFont(new Font("Arial", Font.PLAIN, 11));
		fechaInicio.setTextFieldEditable(false);
		jPanel1.add(jLabel7, new XYConstraints(8, 133, 120, 15));
		jPanel1.add(filtroDui, new XYConstraints(108, 128, 275, 20));
		jPanel1.add(jLabel6, new XYConstraints(8, 108, 120, 15));
		jPanel1.add(filtroNit, new XYConstraints(108, 103, 275, 20));
		jPanel1.add(jLabel4, new XYConstraints(8, 58, 120, 15));
		jPanel1.add(nombreSucursal, new XYConstraints(108, 53, 275, 20));
		jPanel1.add(jLabel5, new XYConstraints(8, 83, 120, 15));
		jPanel1.add(direccion, new XYConstraints(108, 78, 275, 20));
		jPanel1.add(jLabel3, new XYConstraints(8, 33, 120, 15));
		jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
		jPanel1.add(fechaFin, new XYConstraints(108, 28, 110, 20));
		jPanel1.add(fechaInicio, new XYConstraints(108, 3, 110, 20));
		jPanel4.add(jButton3, new XYConstraints(123, 3, 55, 50));
		jPanel4.add(jButton1, new XYConstraints(63, 3, 55, 50));
		jPanel4.add(jButton2, new XYConstraints(3, 3, 55, 50));
		getContentPane().add(jPanel4, new XYConstraints(5, 170, 400, 60));
		getContentPane().add(jPanel1, new XYConstraints(5, 5, 400, 160));

		// Each popup entry passes a fixed option to imprimir: 1 for sales over 200, 2 for sales
		// under 200, 3 for purchases, 4 for excluded-subject purchases. The two purchase items are
		// added to the menu further down, after the sales items, which keeps that order on screen.
		ActionListener actionV1 = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				imprimir(1);
			}
		};
		menuReportesVentasMayores.addActionListener(actionV1);
		menuReportesVentasMayores.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		menuReportesF987.add(menuReportesVentasMayores);
		ActionListener actionV2 = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				imprimir(2);
			}
		};
		menuReportesVentasMenores.addActionListener(actionV2);
		menuReportesVentasMenores.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		menuReportesF987.add(menuReportesVentasMenores);
		ActionListener actionCompras = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				imprimir(3);
			}
		};
		menuReportesCompras.addActionListener(actionCompras);
		menuReportesCompras.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		ActionListener actionComprasSujetosExcluidos = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				imprimir(4);
			}
		};
		menuReportesComprasSujetosExcluidos.addActionListener(actionComprasSujetosExcluidos);
		menuReportesComprasSujetosExcluidos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		filtroNit.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel6.setText("N.I.T.:");
		jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
		filtroDui.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel7.setText("Dui:");
		jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));

		menuReportesF987.add(menuReportesCompras);
		menuReportesF987.add(menuReportesComprasSujetosExcluidos);

		// Index 0 of both filter combos adds no filter in imprimir. Indexes 1 and 2 select the
		// complete or incomplete SQL fragment, so the item order here must match the index checks
		// there.
		filtroNit.addItem("-- Todos --");
		filtroNit.addItem("Nit Completo");
		filtroNit.addItem("Nit Incompleto");
		filtroDui.addItem("-- Todos --");
		filtroDui.addItem("Dui Completo");
		filtroDui.addItem("Dui Incompleto");
	}

	/**
	 * Writes the four F987 files in turn. Each writer catches its own errors, so a failure in one
	 * still lets the rest run.
	 */
	private void jButton1_actionPerformed(ActionEvent e) {
		if (fechaInicio.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
			return;
		}
		if (fechaFin.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
			return;
		}
		ejecturReporteVentasMayores200USD();
		ejecturReporteVentasMenores200USD();
		ejecturReporteCompras();
		ejecturReporteComprasSujetosExcluidos();
		try {
			// cmd.exe /C Start with a folder path asks the Windows shell to open that folder; any
			// failure of this launch is caught and ignored.
			String [] command = {"cmd.exe","/C","Start",  direccion.getText()}; 
			Runtime.getRuntime().exec(command);  
		} catch (Exception e1) {}
	}

	/**
	 * Writes the two COA files to c:/COA/, ignoring the save-to field. The confirmation is shown
	 * even if a writer already reported an error.
	 */
	private void jButton2_actionPerformed(ActionEvent e) {
		if (fechaInicio.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
			return;
		}
		if (fechaFin.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
			return;
		}
		ejecturReporteCOAVentas();
		ejecturReporteCOACompras();
		Ap.GetMessage("Los archivos han sido creados en la carpeta c:/COA/",3,"");
	}
	
	/**
	 * Builds one record per document, with field widths 2, 1, 14, 8, 1, 20, 11, 11 and 4 (72
	 * characters). The rows come from three UNION ALL branches over aco_libros_iva joined to
	 * aco_clientes, sorted by emission date and then by the numeric value of the document number.
	 */
	private void ejecturReporteVentasMayores200USD() {
		StringBuffer cadena = new StringBuffer();
		// First branch: document types 2 and 4 at any amount, outside COLUMNA 1 and 3, identity
		// from REGISTRO or from NIT when REGISTRO is empty. Second branch: type 3 whose net amount
		// MONTO/(1+IVA), rounded to cents, exceeds 200, identity from DUI or NIT. Third branch:
		// type 3 in COLUMNA 3, at gross amount with a fixed identity and zero tax. Amounts become
		// whole cents: MONTO 113 with IVA 0.13 gives net 100.00, written as 10000, and tax
		// ROUND(100.00*0.13,2) = 13.00, written as 1300.
		String sql =  "SELECT 1 AS CORRELATIVO," +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%m') AS MES,  " +
					"CASE B.REGISTRO WHEN '' THEN '1' ELSE '2' END AS DOCUMENTO_IDENTIFICACION, " +
					"CASE B.REGISTRO WHEN '' THEN B.NIT ELSE B.REGISTRO END AS NUMERO_IDENTIFICACION, " +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y%m%d') AS FECHA_EMISION,  " +
					"CASE A.ID_TIPO_DOCUMENTO WHEN 2 THEN 1 WHEN 3 THEN 6 ELSE 5 END AS TIPO_DOCUMENTO, " +
					"A.NUM_DOCUMENTO, " +
					"round((A.MONTO/(1+A.IVA)) + A.MONTO_EXENTO,2)  * 100    AS MONTO_OPERACION, " +
					"ROUND(ROUND(A.MONTO/(1+A.IVA),2) *  A.IVA,2)  * 100 AS IVA, " +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y') as ANO " +
					"FROM aco_libros_iva A, aco_clientes B " +
					"WHERE A.ID_PERSONA = B.ID_CLIENTE " +
					"AND A.ID_TIPO_DOCUMENTO in (2,4) " +
					"AND A.ID_EMPRESA = " + IdEmpresa + " " +
					"AND A.FECHA_CONTABLE >= '" + fechaInicio.getText() + "' " +
					"AND A.FECHA_CONTABLE <= '" + fechaFin.getText() + "' " +
					"AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " +
					"AND A.ESTADO = 'A' " +
					"AND A.COLUMNA NOT IN ('1','3') " +
					" " +
					"UNION ALL " +
					" " +
					"SELECT 1 AS CORRELATIVO," +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%m') AS MES,  " +
					"CASE B.DUI WHEN '' THEN '1' ELSE '3' END AS DOCUMENTO_IDENTIFICACION, " +
					"CASE B.DUI WHEN '' THEN B.NIT ELSE B.DUI END AS NUMERO_IDENTIFICACION, " +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y%m%d') AS FECHA_EMISION,  " +
					"CASE A.COLUMNA WHEN 3 THEN 7 ELSE (CASE A.ID_TIPO_DOCUMENTO WHEN 2 THEN 1 WHEN 3 THEN 6 ELSE 5 END) END AS TIPO_DOCUMENTO, " +
					"A.NUM_DOCUMENTO, " +
					"round((A.MONTO/(1+A.IVA)),2)  * 100    AS MONTO_OPERACION, " +
					"ROUND(ROUND(A.MONTO/(1+A.IVA),2) *  A.IVA,2)  * 100 AS IVA, " +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y') as ANO " +
					"FROM aco_libros_iva A, aco_clientes B " +
					"WHERE A.ID_PERSONA = B.ID_CLIENTE " +
					"AND A.ID_TIPO_DOCUMENTO = 3 " +
					"AND ROUND(A.MONTO/(1+A.IVA),2) > 200 " +
					"AND A.ID_EMPRESA = " + IdEmpresa + " " +
					"AND A.FECHA_CONTABLE >= '" + fechaInicio.getText() + "' " +
					"AND A.FECHA_CONTABLE <= '" + fechaFin.getText() + "' " +
					"AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " +
					"AND A.ESTADO = 'A' " +
					"AND A.COLUMNA NOT IN ('3') "  +
					" " +
					"UNION ALL " +
					" " +
					"SELECT 1 AS CORRELATIVO," +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%m') AS MES,  " +
					"'6' AS DOCUMENTO_IDENTIFICACION, " +
					"'00000000' AS NUMERO_IDENTIFICACION, " +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y%m%d') AS FECHA_EMISION,  " +
					"CASE A.COLUMNA WHEN 3 THEN 7 ELSE (CASE A.ID_TIPO_DOCUMENTO WHEN 2 THEN 1 WHEN 3 THEN 6 ELSE 5 END) END AS TIPO_DOCUMENTO, " +
					"A.NUM_DOCUMENTO, " +
					"ROUND(A.MONTO,2)  * 100    AS MONTO_OPERACION, " +
					"ROUND(0,2) * 100 AS IVA, " +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y') as ANO " +
					"FROM aco_libros_iva A, aco_clientes B " +
					"WHERE A.ID_PERSONA = B.ID_CLIENTE " +
					"AND A.ID_TIPO_DOCUMENTO = 3 " +
					"AND A.ID_EMPRESA = " + IdEmpresa + " " +
					"AND A.FECHA_CONTABLE >= '" + fechaInicio.getText() + "' " +
					"AND A.FECHA_CONTABLE <= '" + fechaFin.getText() + "' " +
					"AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " +
					"AND A.ESTADO = 'A' " +
					"AND A.COLUMNA = 3 " +
					"ORDER BY FECHA_EMISION,CONVERT(NUM_DOCUMENTO, UNSIGNED)";
		try{
			Statement stmt = conn.createStatement();
			ResultSet rs   = stmt.executeQuery(sql);
			while(rs.next()) {
				// Field order in each line: month, identity type, identity number with hyphens
				// removed, emission date, document type, document number, amount in cents, tax in
				// cents, year. Numeric columns are passed with fill character 0 and text columns
				// with a space.
				cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("documento_identificacion"), 1, "I", " "));
				cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""), 14, "D", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"), 1, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("num_documento"), 20, "D", " "));
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("monto_operacion")), 11, "I", "0"));
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva")), 11, "I", "0"));
				cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " "));
				cadena.append("\r\n");
			}
			// The file name comes from the first seven characters of each date with the slash
			// removed, so a yyyy/MM/dd start and end give yyyyMM-yyyyMMVentasMayores200US.txt.
			construirArchivo(direccion.getText(),fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + 
					fechaFin.getText().substring(0, 7).replaceAll("/", "") + "VentasMayores200US.txt", cadena.toString());
			stmt.close();
			rs.close();
		}catch(Exception e) {Ap.GetMessage(e.toString(),1,"");}
	}
	
	/**
	 * Summarizes small sales per emission date. The inner query picks active type-3 documents
	 * whose net amount, rounded to cents, is at most 200 or that carry any exempt amount. The
	 * outer query groups them by date and year, counting rows and summing amount and tax.
	 */
	private void ejecturReporteVentasMenores200USD() {
		StringBuffer cadena = new StringBuffer();
		// Unlike the over-200 query, the per-row amounts stay unrounded, and rounding happens once
		// on each daily sum before the ×100. For example, three rows each worth 100/3 sum to
		// 99.999…, which rounds to 100.00 and is written as 10000.
		String sql =  "SELECT FECHA_EMISION, COUNT(1) AS REGISTROS, round(SUM(MONTO_OPERACION),2) * 100 AS MONTO_TOTAL, round(SUM(IVA),2)*100 AS IVA_TOTAL, ANO FROM ( " +
					  "SELECT 1 AS CORRELATIVO," +
			    "DATE_FORMAT(A.FECHA_DOCUMENTO,'%m') AS MES,  " +
			    "CASE B.REGISTRO WHEN '' THEN '1' ELSE '2' END AS DOCUMENTO_IDENTIFICACION, " +
			    "CASE B.REGISTRO WHEN '' THEN B.NIT ELSE B.REGISTRO END AS NUMERO_IDENTIFICACION, " +
			    "DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y%m%d') AS FECHA_EMISION,  " +
			    "CASE A.ID_TIPO_DOCUMENTO WHEN 2 THEN 1 WHEN 3 THEN 6 ELSE 5 END AS TIPO_DOCUMENTO, " +
			    "A.NUM_DOCUMENTO, " +
			    "(A.MONTO/(1+A.IVA)) + A.MONTO_EXENTO    AS MONTO_OPERACION, " +
			    "(A.MONTO/(1+A.IVA)) *  A.IVA AS IVA, " +
			    "DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y') as ANO " +
			    "FROM aco_libros_iva A, aco_clientes B " +
			    "WHERE A.ID_PERSONA = B.ID_CLIENTE " +
			    "AND A.ID_TIPO_DOCUMENTO = 3 " +
			    "AND ((ROUND(A.MONTO/(1+A.IVA),2) <= 200) OR A.MONTO_EXENTO > 0)" +
			    "AND A.ID_EMPRESA = " + IdEmpresa + " " +
			    "AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " +
			    "AND A.FECHA_CONTABLE >= '" + fechaInicio.getText() + "' " +
			    "AND A.FECHA_CONTABLE <= '" + fechaFin.getText() + "' " +
			    "AND A.ESTADO = 'A' " +
			    "AND A.COLUMNA NOT IN ('3') "  +
					") AS TABLA " +
					"GROUP BY FECHA_EMISION, ANO " ;
		try{
			Statement stmt = conn.createStatement();
			ResultSet rs   = stmt.executeQuery(sql);
			int total = 0;
			while(rs.next()) {
				// Each line holds date, row count, amount total, tax total and year, with widths
				// 8, 8, 11, 11 and 4 (42 characters).
				cadena.append(Gt.RellenarCadena(rs.getString("FECHA_EMISION"), 8, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("REGISTROS"), 8, "I", "0"));
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("monto_TOTAL")), 11, "I", "0"));
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva_TOTAL")), 11, "I", "0"));
				cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " "));
				cadena.append("\r\n");
				// The running total of cents goes only to standard output after the file is
				// written; it never reaches the file.
				total+=rs.getInt("monto_total");
			}
			construirArchivo(direccion.getText(),fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + 
					fechaFin.getText().substring(0, 7).replaceAll("/", "") + "VentasMenores200US.txt", cadena.toString());
			stmt.close();
			rs.close();
			System.out.println(total);
		}catch(Exception e) {Ap.GetMessage(e.toString(),1,"");}
	}
	
	/**
	 * Exports purchases from far_operaciones joined to far_proveedores and far_tipo_operaciones.
	 * It keeps only operation types flagged mostrar_reportes = 'C' and excludes type 20, which the
	 * excluded-subjects export takes, so the two purchase files never share a row.
	 */
	private void ejecturReporteCompras() {
		StringBuffer cadena = new StringBuffer();
		// Identity comes from NIT, falling back to CREDITO_FISCAL when NIT is empty. Operation
		// types 1, 19 and 10 map to 1, 6 and 5, and any other type writes 0. TOTAL_GRAVADO is
		// treated as gross: 226 at rate 0.13 gives net 200.00 and tax 26.00, written as 20000 and
		// 2600.
		String sql =  "SELECT 1 AS CORRELATIVO," +
					  "DATE_FORMAT(A.FECHA_operacion,'%m') AS MES,  " +
					  "CASE B.NIT WHEN '' THEN '2' ELSE '1' END AS DOCUMENTO_IDENTIFICACION, " +
					  "CASE B.NIT WHEN '' THEN B.CREDITO_FISCAL ELSE B.NIT END AS NUMERO_IDENTIFICACION, " +
					  "DATE_FORMAT(A.FECHA_operacion,'%Y%m%d') AS FECHA_EMISION,  " +
					  "CASE A.ID_TIPO_OPERACION WHEN 1 THEN 1 WHEN 19 THEN 6 WHEN 10 THEN 5 ELSE 0 END AS TIPO_DOCUMENTO, " +
					  "A.factura_proveedor, " +
					  "round((A.TOTAL_GRAVADO/(1+A.IVA)) + A.TOTAL_EXENTO,2)  * 100    AS MONTO_OPERACION , " +
					  "ROUND(ROUND(A.TOTAL_GRAVADO/(1+A.IVA),2) *  A.IVA,2)  * 100   AS IVA , " +
					  "DATE_FORMAT(A.FECHA_OPERACION,'%Y') as ANO  " +
					  "FROM far_operaciones A, far_proveedores B, far_tipo_operaciones c  "+
					  "WHERE A.ID_PROVEEDOR = B.ID_PROVEEDOR and a.id_tipo_operacion = c.id_tipo_operacion AND c.mostrar_reportes = 'C' and a.id_tipo_operacion <> 20 " +
					  "AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " +
					  "AND A.FECHA_OPERACION >= '" + fechaInicio.getText() + "' " +
					  "AND A.FECHA_OPERACION <= '" + fechaFin.getText() + "' " +
					  "AND A.ESTADO = 'A'" +
					  "ORDER BY A.FECHA_OPERACION,CONVERT(A.FACTURA_PROVEEDOR, UNSIGNED)";
		try{
			Statement stmt = conn.createStatement();
			ResultSet rs   = stmt.executeQuery(sql);
			while(rs.next()) {
				cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " "));//mes
				cadena.append(Gt.RellenarCadena(rs.getString("documento_identificacion"), 1, "I", " "));//DOCUMENTO_IDENTIFICACION
				// A NULL identity makes replaceAll throw, which lands in the catch, so no file is
				// written for this run.
				cadena.append(Gt.RellenarCadena(rs.getString("numero_identificacion").replaceAll("-", ""), 14, "D", " "));//NUMERO_IDENTIFICACION
				cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " ")); //fecha_emision
				cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"), 1, "I", " "));//tipo_documento
				cadena.append(Gt.RellenarCadena(rs.getString("factura_proveedor"), 20, "D", " "));//num_documento
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("monto_operacion")), 11, "I", "0"));//monto_operacion
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva")), 11, "I", "0"));//iva
				cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " "));//ano
				cadena.append("\r\n");
			}
			construirArchivo(direccion.getText(),fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + 
					fechaFin.getText().substring(0, 7).replaceAll("/", "") + "Compras.txt", cadena.toString());
			stmt.close();
			rs.close();
		}catch(Exception e) {Ap.GetMessage(e.toString(),1,"");}
	}
	
	/**
	 * Exports excluded-subject purchases (operation type 20), ordered by numeric document number.
	 * TOTAL_GRAVADO is taken as already net, so the amount is gravado plus exempt in cents, with
	 * no division by (1+IVA).
	 */
	private void ejecturReporteComprasSujetosExcluidos() {
		StringBuffer cadena = new StringBuffer();
		String sql =  "SELECT 1 AS CORRELATIVO," +
					  "DATE_FORMAT(A.FECHA_operacion,'%m') AS MES," +
					  "b.direccion,  " + 
					  "CASE B.NIT WHEN '' THEN '2' ELSE '1' END AS DOCUMENTO_IDENTIFICACION, " +
					  "CASE B.NIT WHEN '' THEN B.CREDITO_FISCAL ELSE B.NIT END AS NUMERO_IDENTIFICACION, " +
					  "DATE_FORMAT(A.FECHA_operacion,'%Y%m%d') AS FECHA_EMISION,  " +
					  "2 AS TIPO_DOCUMENTO, " +
					  "A.num_documento, " +
					  "round((A.TOTAL_GRAVADO) + A.TOTAL_EXENTO,2)  * 100    AS MONTO_OPERACION , " +
					  "ROUND(ROUND(A.TOTAL_GRAVADO,2) *  A.IVA,2)  * 100   AS IVA , " +
					  "DATE_FORMAT(A.FECHA_OPERACION,'%Y') as ANO  " +
					  "FROM far_operaciones A, far_proveedores B, far_tipo_operaciones c  "+
					  "WHERE A.ID_PROVEEDOR = B.ID_PROVEEDOR and a.id_tipo_operacion = c.id_tipo_operacion AND c.mostrar_reportes = 'C' and a.id_tipo_operacion = 20 " +
					  "AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " +
					  "AND A.FECHA_OPERACION >= '" + fechaInicio.getText() + "' " +
					  "AND A.FECHA_OPERACION <= '" + fechaFin.getText() + "' " +
					  "AND A.ESTADO = 'A' " +
					  "ORDER BY CONVERT(A.NUM_DOCUMENTO, UNSIGNED)";
		try{
			Statement stmt = conn.createStatement();
			ResultSet rs   = stmt.executeQuery(sql);
			while(rs.next()) {
				cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " "));//mes
				cadena.append(Gt.RellenarCadena(rs.getString("documento_identificacion"), 1, "I", " "));//DOCUMENTO_IDENTIFICACION
				cadena.append(Gt.RellenarCadena(rs.getString("numero_identificacion").replaceAll("-", ""), 14, "D", " "));//NUMERO_IDENTIFICACION
				cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " ")); //fecha_emision
				cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"), 1, "I", " "));//tipo_documento
				cadena.append(Gt.RellenarCadena(rs.getString("num_documento"), 20, "D", " "));//num_documento
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("monto_operacion")), 11, "I", "0"));//monto_operacion
				// The supplier address fills a 150-wide field between amount and year, so each
				// line here uses widths 2, 1, 14, 8, 1, 20, 11, 150 and 4, with no tax field.
				cadena.append(Gt.RellenarCadena(rs.getString("direccion"), 150, "D", " "));//direccion
				cadena.append(Gt.RellenarCadena(rs.getString("ano"), 4, "I", " "));//ano
				cadena.append("\r\n");
			}
			construirArchivo(direccion.getText(),fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + 
					fechaFin.getText().substring(0, 7).replaceAll("/", "") + "ComprasSujetosExcluidos.txt", cadena.toString());
			stmt.close();
			rs.close();
		}catch(Exception e) {Ap.GetMessage(e.toString(),1,"");}
	}
	
	/**
	 * COA sales include only document type 2 outside COLUMNA 1 and 3, for the chosen company,
	 * branch and accounting dates. The query has no ORDER BY, so the row order is whatever the
	 * database returns.
	 */
	private void ejecturReporteCOAVentas() {
		StringBuffer cadena = new StringBuffer();
		String sql =  "SELECT 1 AS CORRELATIVO," +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%m') AS MES,  " +
					"CASE B.REGISTRO WHEN '' THEN '1' ELSE '2' END AS DOCUMENTO_IDENTIFICACION, " +
					"CASE B.REGISTRO WHEN '' THEN B.NIT ELSE B.REGISTRO END AS NUMERO_IDENTIFICACION, " +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y%m%d') AS FECHA_EMISION,  " +
					"CASE A.ID_TIPO_DOCUMENTO WHEN 2 THEN 1 WHEN 3 THEN 6 ELSE 5 END AS TIPO_DOCUMENTO, " +
					"A.NUM_DOCUMENTO, " +
					"round((A.MONTO/(1+A.IVA)),2)  * 100    AS MONTO_OPERACION, " +
					"ROUND(ROUND(A.MONTO/(1+A.IVA),2) * A.IVA,2)  * 100 AS IVA, " +
					"DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y') as ANO " +
					"FROM aco_libros_iva A, aco_clientes B " +
					"WHERE A.ID_PERSONA = B.ID_CLIENTE " +
					"AND A.ID_TIPO_DOCUMENTO = 2 " +
					"AND A.ID_EMPRESA = " + IdEmpresa + " " +
					"AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " +
					"AND A.FECHA_CONTABLE >= '" + fechaInicio.getText() + "' " +
					"AND A.FECHA_CONTABLE <= '" + fechaFin.getText() + "' " +
					"AND A.ESTADO = 'A' " +
					"AND A.COLUMNA NOT IN ('1','3') ";
		try{
			Statement stmt = conn.createStatement();
			ResultSet rs   = stmt.executeQuery(sql);
			while(rs.next()) {
				// COA line layout: identity 14, month 2, date 8, type 1, document number 25 and
				// tax in cents 11, which totals 61 characters per line before the CRLF.
				cadena.append(Gt.RellenarCadena(rs.getString("numero_identificacion").replaceAll("-", ""), 14, "D", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"), 1, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("num_documento"), 25, "D", " "));
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva")), 11, "I", "0"));
				cadena.append("\r\n");
			}
			// The destination is fixed to c:/COA/ regardless of the save-to field. The .DAT name
			// is built from the dates the same way as the F987 file names.
			construirArchivo("c:/COA/",fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + 
					fechaFin.getText().substring(0, 7).replaceAll("/", "") + "COAVentas.DAT", cadena.toString());
			stmt.close();
			rs.close();
		}catch(Exception e) {Ap.GetMessage(e.toString(),1,"");}
	}
	
	/**
	 * COA purchases take type-1 documents in COLUMNA 3, 4 or 5, joined to aco_proveedores. An
	 * empty CREDITO_FISCAL gives identity type 1 with the NIT; otherwise the record uses type 2
	 * with CREDITO_FISCAL. The document type is always written as 1.
	 */
	private void ejecturReporteCOACompras() {
		StringBuffer cadena = new StringBuffer();
		String sql =  "SELECT 1 AS CORRELATIVO,DATE_FORMAT(A.FECHA_DOCUMENTO,'%m') AS MES,  CASE B.CREDITO_FISCAL WHEN '' THEN '1' ELSE '2' END AS DOCUMENTO_IDENTIFICACION, CASE B.CREDITO_FISCAL WHEN '' THEN B.NIT ELSE B.CREDITO_FISCAL END AS NUMERO_IDENTIFICACION, DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y%m%d') AS FECHA_EMISION,  1 AS TIPO_DOCUMENTO, A.NUM_DOCUMENTO, round((A.MONTO),2)  * 100    AS MONTO_OPERACION , ROUND(ROUND(A.MONTO/(1+A.IVA),2) *  A.IVA,2)  * 100   AS IVA , DATE_FORMAT(A.FECHA_DOCUMENTO,'%Y') as ANO  " +
					  "FROM aco_libros_iva A, aco_proveedores B  " +
					  "WHERE A.ID_PERSONA = B.ID_PROVEEDOR " +
					  "AND A.ID_TIPO_DOCUMENTO  = 1 " +
					  "AND A.COLUMNA IN ('3','4','5') " +
					  "AND A.ID_EMPRESA = " + IdEmpresa + " " +
					  "AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " +
					  "AND A.FECHA_CONTABLE >= '" + fechaInicio.getText() + "' " +
					  "AND A.FECHA_CONTABLE <= '" + fechaFin.getText() + "' " +
					  "AND A.ESTADO = 'A'";
		try{
			Statement stmt = conn.createStatement();
			ResultSet rs   = stmt.executeQuery(sql);
			while(rs.next()) {
				cadena.append(Gt.RellenarCadena(rs.getString("numero_identificacion").replaceAll("-", ""), 14, "D", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("mes"), 2, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"), 8, "I", " ")); 
				cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"), 1, "I", " "));
				cadena.append(Gt.RellenarCadena(rs.getString("num_documento"), 25, "D", " "));
				cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva")), 11, "I", "0"));
				cadena.append("\r\n");
			}
			construirArchivo("c:/COA/",fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + 
					fechaFin.getText().substring(0, 7).replaceAll("/", "") + "COACompras.DAT", cadena.toString());
			stmt.close();
			rs.close();
		}catch(Exception e) {Ap.GetMessage(e.toString(),1,"");}
	}
	
	/**
	 * Writes the text as one file, creating the folder tree when it is missing. The path is
	 * directorio followed directly by nombreArchivo, so directorio must end with a slash. An
	 * existing file is overwritten, an empty text still leaves an empty file, and errors go to
	 * GetMessage rather than to the caller.
	 */
	private void construirArchivo(String directorio, String nombreArchivo, String Cadena) {
		try {
			File f = new File(directorio + "/");
			if( !f.exists()) {
				f.mkdirs();
			}
			FileWriter ryt=new FileWriter(directorio + nombreArchivo);
		    BufferedWriter out = new BufferedWriter(ryt);
		    out.write(Cadena);
		    out.close();
		} catch (Exception e) {	Ap.GetMessage(e.toString(), 1, ""); }
	}

	private void jButton3_actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Checks the dates, turns the combo choices into SQL fragments in the parameter map, and runs
	 * the report chosen by opcion. Values other than 1 to 4 build the map but run nothing.
	 */
	private void imprimir(int opcion) {
		if (fechaInicio.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
			return;
		}
		if (fechaFin.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
			return;
		}
		
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("FechaInicio", fechaInicio.getText());
		map.put("FechaFin", fechaFin.getText());
		// Complete NIT means 14 characters once hyphens are removed and an empty DUI; complete DUI
		// means 9 characters without hyphens and an empty NIT. The fragments are passed as raw SQL
		// text under the filtroNit and filtroDui keys.
		if(filtroNit.getSelectedIndex() == 1)
			map.put("filtroNit","AND LENGTH(REPLACE(B.NIT,'-','')) = 14 AND B.DUI = '' ");
		if(filtroNit.getSelectedIndex() == 2)
			map.put("filtroNit","AND LENGTH(REPLACE(B.NIT,'-','')) <> 14  AND B.DUI = '' ");
		if(filtroDui.getSelectedIndex() == 1)
			map.put("filtroDui","AND LENGTH(REPLACE(B.DUI,'-','')) = 9 AND B.NIT = '' ");
		if(filtroDui.getSelectedIndex() == 2)
			map.put("filtroDui","AND LENGTH(REPLACE(B.DUI,'-','')) <> 9  AND B.NIT = '' ");
		// Unlike the export queries, the report receives no branch key at all when the
		// all-branches entry (index 0) is chosen, instead of the A.ID_SUCURSAL self-comparison.
		if(nombreSucursal.getSelectedIndex() > 0)
			map.put("filtroSucursal","AND A.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " ");
		
		ReportManager rm = new ReportManager();
		if (opcion == 1)
			rm.ExecuteReport("reporteF987_VentasMayores200","Vista",map,conn,2);
		if (opcion == 2)
		rm.ExecuteReport("reporteF987_VentasMenores200","Vista",map,conn,2);
		if (opcion == 3)
		rm.ExecuteReport("reporteF987_Compras","Vista",map,conn,2);
		if (opcion == 4)
		rm.ExecuteReport("reporteF987_Compras_SujetosExcluidos","Vista",map,conn,2);
	}

	/**
	 * Index 0 of both the combo and idSucursal is the all-branches entry. It is added before the
	 * query so the two stay aligned even if the query fails, in which case the error is only
	 * printed and the placeholder is the sole choice.
	 */
	private void loadSucursales() {
		idSucursal.add("A.ID_SUCURSAL");
		nombreSucursal.addItem("-- Todas -- ");
		try{
			Statement stmt = conn.createStatement();
			String sql     = "SELECT * FROM aco_sucursales WHERE id_empresa = " + IdEmpresa + " and ACTIVO = 'A'";
			System.out.println(sql);
			ResultSet rs   = stmt.executeQuery(sql);
			while(rs.next()) {
				idSucursal.add(rs.getString("id_sucursal"));
				nombreSucursal.addItem(rs.getString("nombre_sucursal"));
			}
			rs.close();
			stmt.close();
			// Size 2 means the placeholder plus exactly one active branch, so that branch is
			// preselected and exports target it rather than all branches.
			if(idSucursal.size() == 2)
				nombreSucursal.setSelectedIndex(1);
		} catch(SQLException e)	{ System.out.println(e); }
	}

	/**
	 * Runs the check on its own thread, so the query and updates happen off the event thread that
	 * called this handler.
	 */
	private void jButton4_actionPerformed(ActionEvent e) {
		validarDiuNit v = new validarDiuNit();
		v.start();
	}
	
	/**
	 * Thread wrapper whose run only calls validarDatosDuiNit; the work reads the date pickers and
	 * the shared connection from the enclosing frame.
	 */
	public class validarDiuNit extends Thread {
		public validarDiuNit() {
			super();
		}
		
		public void run() {
			validarDatosDuiNit();
		}
		
		/**
		 * Blanks NIT_CLIENTE or DUI_CLIENTE on aco_libros_iva rows within the accounting dates
		 * whose values fail the checks below, issuing one UPDATE per field per row. The updates
		 * run through a second Statement because running them on the querying one would close the
		 * open result set.
		 */
		public void validarDatosDuiNit() {
			// NIT check: after hyphens are removed, characters 9–10, 7–8 and 5–6 are joined in
			// that order and passed to DATE_FORMAT with %Y%m%d, and the row is selected when that
			// yields NULL. DUI check: a non-empty DUI whose length without hyphens is not 9, or
			// the specific value 00000000-0. The three conditions share one pair of parentheses,
			// so the date range applies to all of them.
			String sql =  "SELECT ID_IVA,DATE_FORMAT(CONCAT(MID(REPLACE(NIT_CLIENTE,'-',''),9,2), MID(REPLACE(NIT_CLIENTE,'-',''),7,2), MID(REPLACE(NIT_CLIENTE,'-',''),5,2)),'%Y%m%d') AS NIT_CLIENTE, DUI_CLIENTE " +
	                  "FROM aco_libros_iva " +
	                  "WHERE ((NIT_CLIENTE <> '' AND DATE_FORMAT(CONCAT(MID(REPLACE(NIT_CLIENTE,'-',''),9,2), MID(REPLACE(NIT_CLIENTE,'-',''),7,2), MID(REPLACE(NIT_CLIENTE,'-',''),5,2)),'%Y%m%d') IS NULL) " +
	                  "OR (DUI_CLIENTE <> '' AND LENGTH(REPLACE(DUI_CLIENTE,'-','')) <> 9) " +
	                  "OR DUI_CLIENTE = '00000000-0') " +
	                  "AND FECHA_CONTABLE >= '" + fechaInicio.getText() + "' " +
	                  "AND FECHA_CONTABLE <= '" + fechaFin.getText() + "' " +
	                  "ORDER BY DUI_CLIENTE";
			try{
				Statement stmt = conn.createStatement();
				Statement stmtUpdate = conn.createStatement();
				ResultSet rs   = stmt.executeQuery(sql);
				// Moves to the last row only to print the row count, then rewinds to before the
				// first row so the loop below sees every row.
				if(rs != null) {
					rs.beforeFirst();
					rs.last();
					System.out.println("Tamano rs: " + rs.getRow());
					rs.beforeFirst();
				}
				int contador = 0;
				while(rs.next()) {
					// The selected NIT_CLIENTE column is the DATE_FORMAT result, so NULL here
					// means the NIT failed the date check and the stored NIT is cleared.
					if(rs.getString("nit_cliente") == null) {
						sql = "update aco_libros_iva set nit_cliente = '' where id_iva = " + rs.getString("id_iva");
						stmtUpdate.executeUpdate(sql);
					}
					// Runs for every selected row, including rows picked only for the NIT. An
					// empty DUI has length 0, so it is set to empty again, which changes nothing.
					if(rs.getString("dui_cliente").replaceAll("-", "").length() != 9 || rs.getString("dui_cliente").replaceAll("-", "").equals("000000000")) {
						//Aqui va el update
						sql = "update aco_libros_iva set dui_cliente = '' where id_iva = " + rs.getString("id_iva");
						stmtUpdate.executeUpdate(sql);
					}
					// The counter exists only for the progress output and counts rows visited, not
					// rows changed.
					System.out.println("Contador: " + ++contador);
				}
				rs.close();
				stmt.close();
				stmtUpdate.close();
			}catch (Exception e) {Ap.GetMessage(e.toString(),1,"");}
		}
		
	}
}
