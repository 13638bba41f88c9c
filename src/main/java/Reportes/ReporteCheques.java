/*
 * Shows a Swing window that collects a date range, an output format, an optional bank account and
 * a set of bank transaction types, then runs the "ReporteChequesEmitidos" report with those
 * choices. The constructor builds the layout, stores the connection and company data, fills the
 * account combo and the transaction table from the database, and presets both dates from the
 * accounting month. The table reads and writes listTransaccionesBancarias through an anonymous
 * table model, so ticking a checkbox flips that bean's flag. On the button press the handler
 * validates the inputs, joins the ids of the ticked rows and passes everything to ReportManager as
 * report parameters.
 */
package Reportes;

import Beans.beanCuentasBancarias;
import Beans.beanAcoTransaccionesBancarias;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteCheques extends JFrame 
	{
		/**
		 * Both pickers use the yyyy/MM/dd pattern. The button handler checks that same pattern
		 * with esFechaValida, and their text goes unchanged into the report parameters.
		 */
		private JPanelDatePicker calendarPanel1 = new JPanelDatePicker("yyyy/MM/dd");
		 private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
		private JPanel jPanel1 = new JPanel();
		private XYLayout xYLayout1 = new XYLayout();
		private JLabel jLabel2 = new JLabel();
		private JButton jButton1 = new JButton();
		/**
		 * Set in the constructor after jbInit. Every query in this class and the report run use
		 * it, and this window never closes it.
		 */
		Connection conn = null;
		private JLabel jLabel4 = new JLabel();
		private JComboBox jComboBox1 = new JComboBox();
	    private Vector<String> VectorEmpresas = new Vector<String>();
	    private ApplicationMessages Ap = new ApplicationMessages();
	    private String IdEmpresa = "";
	    private String NombreEmpresa = "";
	    private String IdSucursal = "";
	    private JLabel jLabel22 = new JLabel();
	    private JComboBox cuentaBanco = new JComboBox();
	    private String mesContable = "";
	    private GeneralTools Gt = new GeneralTools();
	    private JLabel jLabel5 = new JLabel();
	    private JLabel jLabel3 = new JLabel();
	    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
	    private JCheckBox mostrarChequesIsr = new JCheckBox();
	    private JTabbedPane jTabbedPane1 = new JTabbedPane();
	    private JScrollPane jScrollPane1 = new JScrollPane();
	    /**
	     * Backing list for the table model, with one bean per distinct transaction name, filled
	     * once by loadTableTransacciones. A table row index equals the index in this list.
	     */
	    ArrayList<beanAcoTransaccionesBancarias> listTransaccionesBancarias = new ArrayList<beanAcoTransaccionesBancarias>();
	    /**
	     * Column 0 is the editable selection flag and column 1 the read-only name. All reads and
	     * writes go straight to the beans in listTransaccionesBancarias.
	     */
	    TableModel dataModelTransaccionesBancarias = new AbstractTableModel() {
	      String[] columnsName = { "", "Tipo Transacción" };
	      public int getColumnCount() {
	        return columnsName.length;
	      }
	      public int getRowCount() {
	        return listTransaccionesBancarias.size();
	      }
	      public Object getValueAt(int row, int col) {
	        beanAcoTransaccionesBancarias bean =
	          listTransaccionesBancarias.get(row);
	        if (col == 0) {
	          return bean.getSeleccionada();
	        }
	        else if (col == 1) {
	          return bean.getNombreTransaccionBancaria();
	        }
	        return "";
	      }
	      public String getColumnName(int column) {
	        return columnsName[column];
	      }
	      // Takes the class from row 0's value, so column 0 reports Boolean and JTable draws and
	      // edits it as a checkbox. It reads row 0, so it relies on the list holding at least one
	      // row.
	      public Class getColumnClass(int c) {
	        return getValueAt(0, c).getClass();
	      }
	      public boolean isCellEditable(int row, int col) {
	        if (col == 0) return true;
	        return false;
	      }
	      // The checkbox editor hands back a Boolean, whose toString is parsed back into the flag.
	      // Edits to other columns change nothing but still fire a cell update.
	      public void setValueAt(Object aValue, int row, int column) {
	        beanAcoTransaccionesBancarias bean =
	          listTransaccionesBancarias.get(row);
	        if (column == 0) {
	          bean.setSeleccionada(Boolean.parseBoolean(aValue.toString()));
	        }
	        fireTableCellUpdated(row, column);
	      }
	    };
	    private JTable jTableTransaccionesBancarias = new JTable();
	    
		/**
		 * Order matters here: jbInit builds the widgets, then conn must be set before the two
		 * loads that query with it. mesContable is expected as yyyy/MM, so appending "/01" gives
		 * the month's first day in the pickers' pattern. The end date comes from
		 * ObtenerFechaUltimoMes applied to that first day. Any exception only prints a stack trace
		 * and leaves a partly set up window.
		 */
		public ReporteCheques(Connection conn,String IdEmpresa, String NombreEmpresa, String IdSucursal,String mesContable) 
			{
				try
				{
		    
				jbInit();
				this.conn = conn;
				this.IdEmpresa =  IdEmpresa;
				this.NombreEmpresa = NombreEmpresa;
				this.IdSucursal = IdSucursal;
				// Puts "- Todas -" at index 0 ahead of the accounts. The button handler relies on
				// index 0 meaning no account filter.
				Gt.loadCuentaBancarias(conn, IdEmpresa, cuentaBanco, "- Todas -");
				loadTableTransacciones();
				this.mesContable = mesContable;
			    Gt.centerFrame(this);
				this.setIconImage(GeneralTools.iconoAcowin);
				calendarPanel1.setText(mesContable+"/01");
			    calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01", conn));
			    GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		 private void jbInit() throws Exception 
			{
			    getContentPane().setLayout(xYLayout1);
			    // Reads the company name from FrameMain's static label, not from the NombreEmpresa
			    // argument, which has not been stored yet at this point.
			    this.setTitle("Reporte de Transacciones Bancarias - " + FrameMain.nombreEmpresa.getText());
				jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			    jPanel1.setLayout(xYLayout1);
			    this.setSize(474, 440);
			    xYLayout1.setWidth(474);
				xYLayout1.setHeight(440);
				jLabel2.setText("Fecha Inicio:");
			    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    jButton1.setText("Generar Reporte");
			    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    jButton1.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							jButton1_actionPerformed(e);
						}
					});
				jLabel4.setText("Formato:");
			    jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    jLabel22.setText("Cuenta:");
			    jLabel22.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    cuentaBanco.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    jLabel5.setIcon(GeneralTools.imagenReportes);
			    jLabel3.setText("Fecha Fin:");
			    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
			    mostrarHoraFechaImpresion.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    mostrarHoraFechaImpresion.setSelected(true);
			    mostrarChequesIsr.setText("Cheques con Impuesto S/Renta");
			    mostrarChequesIsr.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    mostrarChequesIsr.setActionCommand("Cheques con Impuesto S/Renta");
			    jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
			    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			    jTableTransaccionesBancarias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			    calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
			    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
			    calendarPanel2.setFont(new Font("Arial", Font.PLAIN, 11));
			    calendarPanel1.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
			    calendarPanel1.setLabelPreferedSize(new Dimension(0, 0));
			    calendarPanel1.setFont(new Font("Arial", Font.PLAIN, 11));
			    jPanel1.add(mostrarChequesIsr, new XYConstraints(83, 103, 225, 20));
			    jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(83, 128, 225, 20));
			    jPanel1.add(jLabel3, new XYConstraints(8, 33, 85, 15));
			    jPanel1.add(cuentaBanco, new XYConstraints(83, 78, 255, 20));
			    jPanel1.add(jLabel22, new XYConstraints(8, 83, 55, 15));
			    jPanel1.add(jLabel2, new XYConstraints(8, 8, 85, 15));
			    jPanel1.add(calendarPanel2, new XYConstraints(83, 28, 110, 20));
			    jPanel1.add(calendarPanel1, new XYConstraints(83, 3, 110, 20));
			    jPanel1.add(jComboBox1, new XYConstraints(83, 53, 190, 20));
			    jPanel1.add(jLabel4, new XYConstraints(8, 58, 90, 15));
			    jScrollPane1.getViewport().add(jTableTransaccionesBancarias, null);
			    jTabbedPane1.addTab("Transacciones Bancarias", jScrollPane1);
			    // Absolute positions: the image column sits on the left at x 5, and the form
			    // panel, the transaction tab and the button are stacked at x 110.
			    getContentPane().add(jTabbedPane1, new XYConstraints(110, 170, 355, 200));
			    getContentPane().add(jPanel1, new XYConstraints(110, 5, 355, 160));
			    getContentPane().add(jButton1, new XYConstraints(110, 375, 355, 30));
			    getContentPane().add(jLabel5, new XYConstraints(5, 5, 100, 400));
			 }
		
		/**
		 * group_concat merges every id that shares a name, so each row stands for one name and its
		 * id can be a comma list such as "3,7". All rows start selected. On a database error the
		 * message is shown through ApplicationMessages.
		 */
		private void loadTableTransacciones() {
		    String sql = "select group_concat(id_transaccion_bancaria) as id_transaccion_bancaria, "+
		                 "      nombre_transaccion_bancaria from aco_transacciones_bancarias "+
		                 "group by nombre_transaccion_bancaria";
		    PreparedStatement stmt = null;
		    ResultSet rs = null;
		    try {
		      stmt = conn.prepareStatement(sql);
		      rs = stmt.executeQuery();
		      while (rs.next()) {
		        beanAcoTransaccionesBancarias bean = new beanAcoTransaccionesBancarias();
		        bean.setSeleccionada(true);
		        bean.setIdTransaccionBancaria(rs.getString("id_transaccion_bancaria"));
		        bean.setNombreTransaccionBancaria(rs.getString("nombre_transaccion_bancaria"));
		        listTransaccionesBancarias.add(bean);
		      }
		      // The model is attached only after the list is filled, so the table's first render
		      // already sees every row.
		      jTableTransaccionesBancarias.setModel(dataModelTransaccionesBancarias);
		      jTableTransaccionesBancarias.getColumn(jTableTransaccionesBancarias.getColumnName(0)).setPreferredWidth(30);
		      jTableTransaccionesBancarias.getColumn(jTableTransaccionesBancarias.getColumnName(1)).setPreferredWidth(300);
		      new JCheckBox();
		      jTableTransaccionesBancarias.setRowHeight(20);
		    } catch (Exception e) {
		      Ap.GetMessage(e.getMessage(), 1, "");
		    } finally {
		      if (stmt != null) {
		        try {
		          stmt.close();
		        } catch (Exception e) {
		          Ap.GetMessage(e.getMessage(), 1, "");
		        }
		      }
		      if (rs != null) {
		        try {
		          rs.close();
		        } catch (Exception e) {
		          Ap.GetMessage(e.getMessage(), 1, "");
		        }
		      }
		    }
		  }
		private void jButton1_actionPerformed(ActionEvent e)
			{
	    // Checks run in this order: end date present, start date present, start date valid, end
	    // date valid, at least one ticked type. The first failure shows a message and stops the
	    // handler.
	    if(calendarPanel2.getText().length()==0)
	    {
	      Ap.GetMessage("Debe de seleccionar la fecha de fin.", 1, "");
	      return;  
	    } 
	    if(calendarPanel1.getText().length()==0)
	    {
	      Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
	      return;  
	    }
	    if (!Gt.esFechaValida(calendarPanel1.getText(), "yyyy/MM/dd")) {
	      Ap.GetMessage("la fecha de inicio no es valida.", 1, "");
	      return;
	    }
	    if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")) {
	      Ap.GetMessage("la fecha de fin no es valida.", 1, "");
	      return;
	    }
	    
	    // An empty string means no row is ticked.
	    String transaccionesSeleccionadas = getTransaccionesSeleccionadas();
	    if (transaccionesSeleccionadas.equals("")) {
	      Ap.GetMessage("Debe de elegir por lo menos una transaccion.", 1, "");
	      return;
	    }
	    
			try{
			    GeneralTools gt = new GeneralTools();
			    // ObtenerFecha(0, conn) is expected to return a date laid out as yyyy?MM?dd.
			    // Characters 8-10, 5-7 and 0-4 are reordered below into dd/MM/yyyy.
			    String FechaImpresion = gt.ObtenerFecha(0,conn);
	      
	      
			    Map<String, Object> map = new HashMap<String, Object>();	  
				map.put("IdEmpresa",this.IdEmpresa);
				map.put("NombreEmpresa",this.NombreEmpresa);
	      // This is a SQL fragment, not a value. Index 0 is the "- Todas -" entry and gives an
	      // empty fragment, meaning no account filter. Any other index must hold a
	      // beanCuentasBancarias.
	      map.put("Cuenta", cuentaBanco.getSelectedIndex()>0?"AND a.ID_CUENTA_BANCARIA = '"+((beanCuentasBancarias)cuentaBanco.getSelectedItem()).getIdCuentaBancaria()+"' ":"");
				// Both dates are passed as the raw picker text in yyyy/MM/dd.
				map.put("fechaInicio", calendarPanel1.getText());
				map.put("fechaFin", calendarPanel2.getText());
	      // A comma list of the ids of every ticked row. For example, ticking rows "3,7" and "2"
	      // gives "3,7,2".
	      map.put("transacciones",transaccionesSeleccionadas);
	      map.put("FechaImpresion",FechaImpresion.substring(8, 10)+"/"+ 
				  FechaImpresion.substring(5, 7)+"/"+ 
				  FechaImpresion.substring(0, 4));
			    // The report receives the text flags "Si" or "No", not a boolean.
			    map.put("chequesIsr",mostrarChequesIsr.isSelected()?"Si":"No");
			    ReportManager rm = new ReportManager();
			    // Passes the format combo's text and the state of the print date/time checkbox
			    // through to ReportManager.
			    rm.ExecuteReport("ReporteChequesEmitidos",jComboBox1.getSelectedItem().toString(),map,conn,2,mostrarHoraFechaImpresion.isSelected());
			    }
			    catch(Exception e1)
			    {
			    // Failures while building the parameters or running the report are only printed to
			    // standard output, and the user sees no message.
			    System.out.println(e1);
			    }
			    
			}
	  
    /**
     * Walks the list in row order and joins the id of each selected bean with commas. Each id may
     * already be a comma list, so the result is one flat list of ids. Returns "" when nothing is
     * selected, which the handler treats as an error.
     */
    public String getTransaccionesSeleccionadas() {
      String text = "";
      for (int i = 0; i < listTransaccionesBancarias.size(); i++) {
        if (listTransaccionesBancarias.get(i).getSeleccionada()) {
          if (text.length() > 0) text += ",";
          text += listTransaccionesBancarias.get(i).getIdTransaccionBancaria();
        }
      }
      return text;
    }

	}
