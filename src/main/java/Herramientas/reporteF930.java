/*
 * Swing window that collects a date range, a branch, NIT, document-type and modality filters and a
 * delimiter, then either shows the "reporteF930" report or writes the rows of that report's query
 * to a delimited file. The constructor builds the widgets, stores the connection and company data,
 * loads the active branches and fills the filter combos. Both buttons check the dates;
 * setParameters then turns the combo selections into SQL fragments in a map. That map goes either
 * to ReportManager.ExecuteReport for on-screen viewing or to ReportManager.loadQuery, whose
 * returned SQL is run here and written through construirArchivo. The filter indices tested in
 * setParameters depend on the order in which the constructor adds the combo items.
 */
package Herramientas;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class reporteF930 extends JFrame{
	private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel2 = new JLabel();
	private JButton jButton1 = new JButton();
	/**
	 * Package-private connection, set in the constructor and used by every query and report call
	 * in this class.
	 */
	Connection  conn = null;
	private JPanel jPanel4 = new JPanel();
	private XYLayout xYLayout3 = new XYLayout();
	private Vector<String> VectorEmpresas = new Vector<String>();
	private ApplicationMessages Ap = new ApplicationMessages();
	private String IdEmpresa = "";
	private String NombreEmpresa = "";
	private String IdSucursal = "";
	private GeneralTools Gt = new GeneralTools();
	private JLabel jLabel3 = new JLabel();
	private Icon det = new ImageIcon(getClass().getResource("Imagenes/det.png"));
	private JComboBox nombreSucursal = new JComboBox();
	private JTextField direccion = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	/**
	 * Runs parallel to nombreSucursal: combo index i maps to element i, and element 0 is the empty
	 * id behind "-- Todas --".
	 */
	private Vector<String> idSucursal = new Vector<String>();
	private JLabel jLabel6 = new JLabel();
	private JComboBox filtroNit = new JComboBox();
	private JLabel jLabel8 = new JLabel();
	private JComboBox filtroTipoDocumento = new JComboBox();
	private JButton jButton2 = new JButton();
	private JComboBox filtroModalidad = new JComboBox();
	private JLabel jLabel9 = new JLabel();
	private JLabel jLabel7 = new JLabel();
	private JComboBox delimitador = new JComboBox();
	/**
	 * jbInit runs first so the widgets exist before the combos are filled and the frame is
	 * centered.
	 */
	public reporteF930(Connection conn,String IdEmpresa,String NombreEmpresa,String IdSucursal)
	{
		try 
		{
			jbInit();
			this.conn = conn;
			this.IdEmpresa = IdEmpresa;
			this.NombreEmpresa = NombreEmpresa;
			this.IdSucursal = IdSucursal;
			Gt.centerFrame(this);
			this.setIconImage(GeneralTools.iconoAcowin);
			// Must follow the assignments above, because loadSucursales reads this.conn and
			// IdEmpresa.
			loadSucursales();
			// The order of the items added below fixes the indices that setParameters compares, so
			// inserting or reordering items shifts which SQL filter is applied.
			filtroNit.addItem("-- Todos --");
			filtroNit.addItem("Nit Completo");
			filtroNit.addItem("Nit Incompleto");
			filtroTipoDocumento.addItem("-- Todos --");
			filtroTipoDocumento.addItem("Solo Creditos Fiscales");
			filtroTipoDocumento.addItem("Solo Notas de Credito");
			filtroTipoDocumento.addItem("Solo Comprobantes de Retencion");
			filtroModalidad.addItem("-- Todos --");
			filtroModalidad.addItem("Percepciones");
			filtroModalidad.addItem("Retenciones");
			filtroModalidad.addItem("Retenciones (2%)");
			// Replaces the default folder set in jbInit with one built from the company name with
			// everything but ASCII letters removed, so "Acme S.A." gives "C:/F930/AcmeSA/". The
			// trailing slash is needed because construirArchivo joins folder and file name with no
			// separator.
			direccion.setText("C:/F930/" + FrameMain.nombreEmpresa.getText().replaceAll("[^A-Za-z]+","") + "/");
			// The placeholder has an empty id at index 0; jButton1 refuses index 0, so the
			// delimited file is only written with "," or ";".
			delimitador.addItem(new beansGenericoString("","- Seleccione -"));
			delimitador.addItem(new beansGenericoString(",","Coma (,)"));
			delimitador.addItem(new beansGenericoString(";","Punto y Coma (;)"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Uses absolute XYLayout positions, so every widget's place and size comes from the
	 * XYConstraints given below.
	 */
	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(xYLayout1);
		this.setTitle("Herramientas - F930 - " + FrameMain.nombreEmpresa.getText());
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		this.setSize(new Dimension(350, 336));
		xYLayout1.setWidth(350);
		xYLayout1.setHeight(336);
		jLabel2.setText("Fecha Inicio:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton1.setText("Archivo");
		jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton1.setMargin(new Insets(1, 2, 1, 2));
		jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton1.setIcon(det);
		jButton1.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
		    	jButton1_actionPerformed(e);
		    }
		});
		jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel4.setLayout(xYLayout3);
		jLabel3.setText("Fecha Fin:");
		jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
		direccion.setText("C:/F930/");
		direccion.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel4.setText("Sucursal:");
		jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel5.setText("Guardar en:");
		jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel6.setText("N.I.T..:");
		jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
		filtroNit.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel8.setText("Tipo Documento:");
		jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
		filtroTipoDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setText("Reporte");
		jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton2.setMargin(new Insets(1, 2, 1, 2));
		jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton2.setIcon(det);
		jButton2.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
		    	jButton2_actionPerformed(e);
		    }
		});
		filtroModalidad.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel9.setText("Modalidad:");
		jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel7.setText("Delimitador:");
		jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaFin.setLabelPreferedSize(new Dimension(0, 0));
		fechaFin.setFont(new Font("Arial", Font.PLAIN, 11));
		// The date fields are not editable, so their text only comes from the picker in yyyy/MM/dd
		// form, which the file-name code relies on when it takes the first 7 characters.
		fechaFin.setTextFieldEditable(false);
		fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
		fechaInicio.setFont(new Font("Arial", Font.PLAIN, 11));
		fechaInicio.setTextFieldEditable(false);
		jPanel1.add(delimitador, new XYConstraints(108, 103, 110, 20));
		jPanel1.add(jLabel7, new XYConstraints(8, 108, 85, 15));
		jPanel1.add(jLabel9, new XYConstraints(8, 183, 120, 15));
		jPanel1.add(filtroModalidad, new XYConstraints(108, 178, 110, 20));
		jPanel1.add(filtroTipoDocumento, new XYConstraints(108, 153, 215, 20));
		jPanel1.add(jLabel8, new XYConstraints(8, 158, 120, 15));
		jPanel1.add(filtroNit, new XYConstraints(108, 128, 110, 20));
		jPanel1.add(jLabel6, new XYConstraints(8, 133, 120, 15));
		jPanel1.add(jLabel5, new XYConstraints(8, 83, 120, 15));
		jPanel1.add(jLabel4, new XYConstraints(8, 58, 120, 15));
		jPanel1.add(direccion, new XYConstraints(108, 78, 215, 20));
		jPanel1.add(nombreSucursal, new XYConstraints(108, 53, 215, 20));
		jPanel1.add(jLabel3, new XYConstraints(8, 33, 120, 15));
		jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
		jPanel1.add(fechaFin, new XYConstraints(108, 28, 110, 20));
		jPanel1.add(fechaInicio, new XYConstraints(108, 3, 110, 20));
		jPanel4.add(jButton2, new XYConstraints(68, 3, 60, 50));
		jPanel4.add(jButton1, new XYConstraints(3, 3, 60, 50));
		this.getContentPane().add(jPanel4, new XYConstraints(5, 230, 335, 65));
		this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 335, 220));
	}
	/**
	 * Requires both dates and a delimiter before writing the delimited file; branch, NIT, type and
	 * modality need no check because index 0 means "no filter".
	 */
	private void jButton1_actionPerformed(ActionEvent e)
	{
		if(fechaInicio.getText().length() == 0)
		{
			Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
			return;
		}
		if(fechaFin.getText().length() == 0)
		{
			Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
			return;
		}
		if(delimitador.getSelectedIndex() == 0)
		{
			Ap.GetMessage("Debe de seleccionar el delimitador.",1,"");
			return;
		}
		ejecutarArchivoFormatoEnLinea();
	}
	/**
	 * Checks only the dates, since the on-screen report does not use the delimiter; it sends the
	 * same parameter map that the file export uses.
	 */
	private void jButton2_actionPerformed(ActionEvent e)
	{
		if(fechaInicio.getText().length() == 0)
		{
			Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
			return;
		}
		if(fechaFin.getText().length() == 0)
		{
			Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
			return;
		}
		Map<String,Object> map = new HashMap<String,Object>();
		setParameters(map);
		ReportManager rm = new ReportManager();
		rm.ExecuteReport("reporteF930", "Vista", map, conn, 2);
	}
	/**
	 * Builds a fixed-width text file from the same query: each field is padded through
	 * RellenarCadena to a set width (40+14+1+1+1+16+11+11+6, adding up to 101), and each row ends
	 * with CRLF.
	 */
	private void ejecutarArchivo()
	{
		StringBuffer cadena = new StringBuffer();
		try 
		{
			ReportManager rm = new ReportManager();
			Map<String,Object> map = new HashMap<String,Object>();
			setParameters(map);
			String sql = rm.loadQuery("reporteF930", map);
			Statement stmt = this.conn.createStatement();
	  		ResultSet rs = stmt.executeQuery(sql);
	  		String nombre = "";
	  		double monto = 0;
	  		double retencion = 0;
	  		while(rs.next())
	  		{
	  			nombre = rs.getString("nombre");
	  			// Long names are cut here to the 40-character column; shorter names are left to
	  			// RellenarCadena to pad.
	  			if(nombre.length()>40)
	  			{
	  				nombre = nombre.substring(0, 40);
	  			}
	  			cadena.append(Gt.RellenarCadena(nombre, 40, "D"," "));
	  			cadena.append(Gt.RellenarCadena(rs.getString("NIT"), 14, "I"," "));
	  			cadena.append(Gt.RellenarCadena(rs.getString("CALIDAD"), 1, "I"," "));
	  			cadena.append(Gt.RellenarCadena(rs.getString("MODALIDAD"), 1, "I"," "));
	  			cadena.append(Gt.RellenarCadena(rs.getString("CODIGO_DOCUMENTO"), 1, "I"," "));
	  			cadena.append(Gt.RellenarCadena(rs.getString("NUM_DOCUMENTO"), 16, "I"," "));
	  			// Amount columns use "0" as fill, unlike the space used for the text columns.
	  			cadena.append(Gt.RellenarCadena(rs.getString("MONTO_TEXTO"), 11, "I","0"));
	  			cadena.append(Gt.RellenarCadena(rs.getString("RETENCION_TEXTO"), 11, "I","0"));
	  			cadena.append(Gt.RellenarCadena(rs.getString("PERIODO"), 6, "I",""));
	  			cadena.append("\r\n");
	  		}
	  		// The file name comes from the year and month of each date: "YYYY/MM/DD" becomes
	  		// "YYYY/MM", then "YYYYMM", giving "YYYYMM-YYYYMM-F930.txt".
	  		construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-"+ fechaFin.getText().substring(0, 7).replaceAll("/", "") + "-F930.txt",cadena.toString());
	  		stmt.close();
	  		rs.close();
		} catch (Exception e) {
			Ap.GetMessage(e.toString(),1,"Error");
			e.printStackTrace();
		}
	}
	
	/**
	 * Delimited variant of the export: eleven columns per row, each padded and followed by the
	 * chosen delimiter except the last (PERIODO), so each row has ten delimiters.
	 */
	private void ejecutarArchivoFormatoEnLinea()
	{
		StringBuffer cadena = new StringBuffer();
		try 
		{
			ReportManager rm = new ReportManager();
			Map<String,Object> map = new HashMap<String,Object>();
			setParameters(map);
			String sql = rm.loadQuery("reporteF930", map);
			Statement stmt = this.conn.createStatement();
	  		ResultSet rs = stmt.executeQuery(sql);
	  		// Reads the id of the selected bean, "," or ";"; jButton1 has already rejected the
	  		// empty placeholder.
	  		String deliminadorVal = ((beansGenericoString)delimitador.getSelectedItem()).getId();
	  		while(rs.next())
	  		{
	  			cadena.append(Gt.RellenarCadena(rs.getString("NIT"), 14, "I"," ") + deliminadorVal);
	  			// Unlike the fixed-width export, the name is not cut first and gets a
	  			// 100-character column.
	  			cadena.append(Gt.RellenarCadena(rs.getString("nombre"), 100, "D"," ") + deliminadorVal);
	  			cadena.append(Gt.RellenarCadena(rs.getString("CALIDAD"), 1, "I"," ") + deliminadorVal);
	  			cadena.append(Gt.RellenarCadena(rs.getString("MODALIDAD"), 1, "I"," ") + deliminadorVal);
	  			cadena.append(Gt.RellenarCadena(rs.getString("CODIGO_DOCUMENTO"), 1, "I"," ") + deliminadorVal);
	  			cadena.append(Gt.RellenarCadena(rs.getString("FECHA_ARCHIVO"), 10, "I"," ") + deliminadorVal);
	  			// A SQL NULL serie makes getString return null and trim throw; the catch below
	  			// shows the error and no file is written.
	  			cadena.append(Gt.RellenarCadena(rs.getString("ICV_SERIE").trim(), 16, "D"," ") + deliminadorVal);
	  			cadena.append(Gt.RellenarCadena(rs.getString("NUM_DOCUMENTO"), 8, "D"," ") + deliminadorVal);
	  			cadena.append(Gt.RellenarCadena(rs.getString("MONTO"), 11, "I","0") + deliminadorVal);
	  			cadena.append(Gt.RellenarCadena(rs.getString("RETENCION"), 11, "I","0") + deliminadorVal);
	  			cadena.append(Gt.RellenarCadena(rs.getString("PERIODO"), 6, "I",""));
	  			// A line break is added only between rows, so the file has no trailing CRLF after
	  			// the last record.
	  			if(!rs.isLast()) cadena.append("\r\n");
	  		}
	  		// Same year-month naming as the fixed-width file, with the suffix "-F930EnLinea.csv".
	  		construirArchivo(direccion.getText(), fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-"+ fechaFin.getText().substring(0, 7).replaceAll("/", "") + "-F930EnLinea.csv",cadena.toString());
	  		stmt.close();
	  		rs.close();
		} catch (Exception e) {
			Ap.GetMessage(e.toString(),1,"Error");
			e.printStackTrace();
		}
	}
	
	/**
	 * Puts the raw date text and company id into the map, plus SQL fragments in which an empty
	 * string means "no filter". For every index the filter combos can hold, each filter key gets a
	 * value.
	 */
	private void setParameters(Map<String,Object> map)
	{
		map.put("FechaInicio", fechaInicio.getText());
  		map.put("FechaFin", fechaFin.getText());
  		map.put("idEmpresa", IdEmpresa);
  		// Index 0 adds no branch filter; any other index puts that branch's id from the parallel
  		// vector straight into the SQL, for example index 2 with id 5 gives "AND a.ID_SUCURSAL = 5
  		// ".
  		map.put("filtroSucursal", (nombreSucursal.getSelectedIndex() > 0 ? "AND a.ID_SUCURSAL = " + idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " " : ""));
  		if(filtroNit.getSelectedIndex() == 0) map.put("filtroNit", "");
  		// Dashes are removed before counting, so a NIT whose digits number 14 counts as complete
  		// whatever its dash layout.
  		if(filtroNit.getSelectedIndex() == 1) map.put("filtroNit", "AND LENGTH(REPLACE(b.NIT,'-','')) = 14 ");
  		if(filtroNit.getSelectedIndex() == 2) map.put("filtroNit", "AND LENGTH(REPLACE(b.NIT,'-','')) <> 14 ");
  		if(filtroTipoDocumento.getSelectedIndex() == 0) map.put("filtroTipoDocumento", "");
  		if(filtroTipoDocumento.getSelectedIndex() == 1) map.put("filtroTipoDocumento", "AND a.id_tipo_documento = 1 "); //CCF
  		if(filtroTipoDocumento.getSelectedIndex() == 2) map.put("filtroTipoDocumento", "AND a.id_tipo_documento = 10 "); //Nota de credito
  		if(filtroTipoDocumento.getSelectedIndex() == 3) map.put("filtroTipoDocumento", "AND a.id_tipo_documento = 201 "); //Comprobante de retencion / de liquidacion
  		if(filtroModalidad.getSelectedIndex() == 0) map.put("filtroModalidad", "");												
  		if(filtroModalidad.getSelectedIndex() == 1) map.put("filtroModalidad", "AND a.TIPO_RETENCION = 1 "); //Percepcion
  		if(filtroModalidad.getSelectedIndex() == 2) map.put("filtroModalidad", "AND a.TIPO_RETENCION = -1 "); //Retencion
  		// The 2% option filters on a different column than the other two modalities, which both
  		// test TIPO_RETENCION.
  		if(filtroModalidad.getSelectedIndex() == 3) map.put("filtroModalidad", "AND a.retencion_comprobante_liquidacion > 0 "); //Retencion 2%
	}
	
	/**
	 * Creates the folder if it is missing, writes the whole string in one go with FileWriter,
	 * which overwrites any file of the same name, then asks Windows to open it. Any failure is
	 * shown to the user as a message.
	 */
	private void construirArchivo(String directorio,String nombreArchivo,String Cadena)
	{
		try 
		{
			File f = new File(directorio + "");
			if(!f.exists()) f.mkdirs();
			FileWriter ryt = new FileWriter(directorio + nombreArchivo);
			BufferedWriter out = new BufferedWriter(ryt);
			out.write(Cadena);
			out.close();
			System.out.println(directorio + nombreArchivo);
			// "cmd.exe /C Start" opens the file with the program Windows has linked to its
			// extension, so this step needs a Windows host.
			String[] command = {"cmd.exe", "/C", "Start", directorio + nombreArchivo};
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			Ap.GetMessage(e.toString(),1,"Error");
			System.err.println("Error: " + e.getMessage());
		}
	}
	/**
	 * The placeholder entries are added first so that combo and vector indices stay aligned, with
	 * index 0 meaning every branch.
	 */
	private void loadSucursales()
	{
    	idSucursal.add("");
    	nombreSucursal.addItem("-- Todas -- ");
    	
    	try
    	{
			//Buscar las sucursales activas de la empresa
			String sql = "SELECT * FROM aco_sucursales wHERE id_empresa = ? and ACTIVO = 'A'";
			System.out.println(sql);
			PreparedStatement stmt = this.conn.prepareStatement(sql);
			stmt.setString(1, IdEmpresa);
			ResultSet rs = stmt.executeQuery();
			while(rs.next())
			{
				idSucursal.add(rs.getString("id_sucursal"));
				nombreSucursal.addItem(rs.getString("nombre_sucursal"));
			}
			rs.close();
			stmt.close();
			// A size of 2 means exactly one active branch besides the placeholder, and that branch
			// is preselected.
			if(idSucursal.size() == 2) nombreSucursal.setSelectedIndex(1);
		}
		catch (SQLException e)
		{
      		// On a SQL error the message is only printed, and the combo keeps whatever was added
      		// before the failure, at least "-- Todas --".
      		System.out.println(e);
		}
    }
}
