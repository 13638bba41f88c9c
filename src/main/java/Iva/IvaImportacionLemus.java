/*
 * Lets the user pick a start date, an end date and a branch, then imports VAT operations on a
 * background thread when "Importar" is pressed. The thread builds a query through QueryImportacion
 * and reads the rows it returns. For each row it calls the stored procedure named in the row's
 * "sp" column, passing the row's "id_operacion" and the constant 1. The progress bar advances once
 * per row, and each error message is put at the top of the log text area. The date pickers, branch
 * combo and button are disabled while the thread runs and enabled again afterwards.
 */
package Iva;

import EllaVex.beanSucursal;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IvaImportacionLemus extends JDialog {	
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel1 = new JLabel();
	private JComboBox nombreSucursal = new JComboBox();
	private JLabel jLabel2 = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	private JButton jButton2 = new JButton();
	Vector columns = new Vector();
	Vector Nombrecolumns = new Vector();
	/**
	 * Cells are kept row by row in the flat vector columns, ten per row, so cell (row, col) is
	 * element 10*row+col, because the index expression reduces to that. For example, with 25
	 * elements getRowCount gives 25/10 = 2 rows, the last five elements are not shown, and cell
	 * (1,3) is element 13.
	 */
	TableModel dataModel = new AbstractTableModel() {
		public int getColumnCount() {
			return 10;
		}
		public int getRowCount() {
			return (columns.size()/10);
		}
		public Object getValueAt(int row, int col) {
			return columns.elementAt(10 * (((row+1) - 1)) + col);
		}
		public String getColumnName(int column) {
			return Nombrecolumns.elementAt(column).toString();
		}
		// Reads row 0 to choose each column's class, so columns must hold at least one full row;
		// with an empty vector elementAt throws ArrayIndexOutOfBoundsException.
		public Class getColumnClass(int c) { 
			return getValueAt(0, c).getClass();
		}
		public boolean isCellEditable(int row, int col) {
			if(col==1) {
				return true;
			} else {
				return false;
			}
		}
		// Only column 1 is checked, against the yyyy/MM/dd pattern; an invalid date shows a
		// message and returns before the update is fired.
		public void setValueAt( Object aValue, int row, int column ) { 			
			if(column==1) {
				if(!Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd")) {
	        		Ap.GetMessage("La fecha no es valida.",JOptionPane.INFORMATION_MESSAGE,"Error");
	        		return;
	        	}
			}
			fireTableCellUpdated(row, column);			
		}
	}; 	
	private Connection conn = null;
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	private Icon importar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
	private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
	private JLabel jLabel3 = new JLabel();
	private JProgressBar barraProgreso = new JProgressBar();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextArea log = new JTextArea();
	private String idTipoLibro;
	private JLabel labelProgreso = new JLabel();
		
	/**
	 * Modal dialog. The connection and book type are stored before jbInit runs. The branch combo
	 * is then filled with an extra "- Todas -" entry. Any exception is only printed, so the dialog
	 * can still open partly set up.
	 */
	public IvaImportacionLemus(Frame parent,Connection conn, String idTipoLibro ) {
		super(parent,"",true);
		try {
			this.idTipoLibro = idTipoLibro;		
			this.conn = conn;
			jbInit();
			Gt.loadSucursales(conn,nombreSucursal,"- Todas -");
			setIconImage(GeneralTools.iconoAcowin);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void jbInit() throws Exception {
		// With a null layout each top-level component is placed by its own setBounds rectangle, so
		// moving one means editing those coordinates.
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(351, 529));
		this.setFont(new Font("Verdana", Font.PLAIN, 11));
		this.setTitle("Importacion de Iva");
		jPanel1.setBounds(new Rectangle(5, 5, 335, 90));
		jPanel1.setLayout(xYLayout1);
		// A zero label size hides the picker's own label, because the dialog uses jLabel2 and
		// jLabel3 instead. The text fields are not editable, so dates can only come from the
		// picker button, already in yyyy/MM/dd.
		fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
		fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaInicio.setTextFieldEditable(false);
		fechaFin.setLabelPreferedSize(new Dimension(0, 0));
		fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaFin.setTextFieldEditable(false);		
		jLabel3.setText("Fecha Fin:");
		jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		barraProgreso.setBounds(new Rectangle(5, 165, 335, 40));
		barraProgreso.setFont(new Font("Tahoma", Font.PLAIN, 13));
		barraProgreso.setStringPainted(true);
		barraProgreso.setForeground(new Color(130,170,70));
		jTabbedPane1.setBounds(new Rectangle(5, 210, 335, 285));
		jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		log.setEditable(false);
		log.setFont(new Font("Tahoma", Font.PLAIN, 13));
		log.setForeground(new Color(231,0,0));
		log.setLineWrap(true);
		log.setWrapStyleWord(true);
		labelProgreso.setBounds(new Rectangle(5, 255, 335, 15));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jLabel1.setText("Sucursal:");
		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreSucursal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nombreSucursal_actionPerformed(e);
			}
		});
		jLabel2.setText("Fecha Inicio:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jPanel2.setBounds(new Rectangle(5, 100, 335, 60));
		jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel2.setLayout(xYLayout2);
		jButton2.setText("Importar");
		jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setIcon(importar);
		jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton2.setMargin(new Insets(1, 2, 1, 2));
		jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
		jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
		jPanel1.add(fechaFin, new XYConstraints(78, 33, 110, 20));
		jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
		jPanel1.add(nombreSucursal, new XYConstraints(78, 58, 245, 20));
		jPanel1.add(jLabel1, new XYConstraints(3, 63, 75, 15));
		jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
		jScrollPane1.getViewport().add(log, null);
		jTabbedPane1.addTab("Log de Errores", jScrollPane1);
		this.getContentPane().add(labelProgreso, null);
		this.getContentPane().add(jTabbedPane1, null);
		this.getContentPane().add(barraProgreso, null);
		this.getContentPane().add(jPanel2, null);
		this.getContentPane().add(jPanel1, null);
		Gt.centerFrame(this);
	}
	
	private void nombreSucursal_actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Both dates must be chosen before a run can start; their order is not compared here. The log
	 * is cleared so it only holds errors from the new run.
	 */
	private void jButton2_actionPerformed(ActionEvent e) {
		if(fechaInicio.getText().length()==0) {
			Ap.GetMessage("Debe de seleccionar la fecha de inicio.", JOptionPane.INFORMATION_MESSAGE, "");
			return;
		}
		if(fechaFin.getText().length()==0) {
			Ap.GetMessage("Debe de seleccionar la fecha de Fin.", JOptionPane.INFORMATION_MESSAGE, "");
			return;
		}	
		log.setText("");
		ejecutarProcesos proc = new ejecutarProcesos(); 
		proc.start();
	}
	
	private class ejecutarProcesos extends Thread {
		
		public ejecutarProcesos() {
			super();
		}

		/**
		 * Controls are disabled before procesarLibros and enabled after it returns, which keeps
		 * the user from starting a second import while this one is still running.
		 */
		public void run() {
			fechaInicio.setButtonEnabled(false);
			fechaFin.setButtonEnabled(false);
			jButton2.setEnabled(false);
			nombreSucursal.setEnabled(false);
			procesarLibros();
			fechaInicio.setButtonEnabled(true);
			fechaFin.setButtonEnabled(true);
			jButton2.setEnabled(true);
			nombreSucursal.setEnabled(true);
		}
		
		public void procesarLibros() {
		    // The book type is mapped to a query code: "1" gives "107", "2" gives "112", and any
		    // other value gives "111". The selected combo item must be a beanSucursal, since its
		    // id is read through a cast.
		    String sql = QueryImportacion.getQueryParaImportacionIvaLemus(conn, idTipoLibro.equals("1")?"107":idTipoLibro.equals("2")?"112":"111", ((beanSucursal)nombreSucursal.getSelectedItem()).getIdSucursal(), fechaInicio.getText(), fechaFin.getText());
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = conn.prepareStatement(sql);
				rs = stmt.executeQuery();
				barraProgreso.setMinimum(0);
				// The progress maximum is the row count reported by the helper, so a full run ends
				// with the bar at its maximum.
				barraProgreso.setMaximum(Gt.getSizeResultSet(rs));
				barraProgreso.setValue(0);
				while(rs.next()){
					try {
						// The procedure name and operation id are joined straight into JDBC escape
						// syntax, not bound as parameters. For example, sp "p_iva" and id 42 give
						// "{call p_iva(42,1)}".
						String sp = "{call " + rs.getString("sp") + "(" + rs.getString("id_operacion") + ",1)}";
						System.out.println(sp);
						CallableStatement cs = conn.prepareCall(sp);
						cs.execute();
						cs.close();
					}
					catch(Exception ex) {
						log.setText(ex.toString()+"\n"+log.getText());
					}
					barraProgreso.setValue(barraProgreso.getValue()+1);		
				}				
			} catch(Exception e) { 
				log.setText(e.toString()+"\n"+log.getText());
			} finally { 
				// Each close is wrapped in its own try, so a failure closing the statement still
				// lets the result set be closed, and either failure is shown in a message box.
				try {
				if (stmt!=null) stmt.close();
				} catch(Exception e) {
					Ap.GetMessage(e.getMessage(),JOptionPane.INFORMATION_MESSAGE,"");
				}
				try {
				if (rs!=null) rs.close();
				} catch(Exception e) {
					Ap.GetMessage(e.getMessage(),JOptionPane.INFORMATION_MESSAGE,"");
				}
			}
		}
	}
}
