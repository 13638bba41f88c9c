/*
 * Runs a modal dialog that imports IVA records for a date range, from one branch or from every
 * branch. The user picks start and end dates and a branch from a combo whose index 0 is the "-
 * Todas -" entry. Importar checks that both dates are set and not locked for IVA, then starts an
 * ejecutarProcesos thread. For each chosen branch, that thread builds an
 * IvaImportar_ProgressBarPorLote with the main connection and the branch's own connection, and
 * runs it in place. Two bars show progress, one counting branches and one for the current branch,
 * and errors go to the log text area. The date pickers, branch combo and button are disabled until
 * the thread ends.
 */
package Iva;

import EllaVex.beanSucursal;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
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

public class IvaComprasImportar extends JDialog {
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel1 = new JLabel();
	private JComboBox nombreSucursal = new JComboBox();
	private JLabel jLabel2 = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	private JButton jButton2 = new JButton();
	/**
	 * Flat, row-major cell store for dataModel: each row takes 10 consecutive elements.
	 */
	Vector<Object> columns = new Vector<Object>();
	/**
	 * Column headers, looked up by column index in getColumnName.
	 */
	Vector<String> Nombrecolumns = new Vector<String>();
	TableModel dataModel = new AbstractTableModel() {
		public int getColumnCount() {
			return 10;
		}

		public int getRowCount() {
			// Integer division keeps only complete rows: 25 cells give 2 rows, and the last 5 are
			// not shown.
			return columns.size() / 10;
		}

		public Object getValueAt(int row, int col) {
			// Works out to 10*row+col; row 1, column 4 reads element 14.
			return columns.elementAt(10 * (row + 1 - 1) + col);
		}

		public String getColumnName(int column) {
			return Nombrecolumns.elementAt(column).toString();
		}

		@SuppressWarnings("unchecked")
		public Class getColumnClass(int c) {
			// Takes the class from the value in row 0, so at least one row must exist; on an empty
			// vector, elementAt throws ArrayIndexOutOfBoundsException.
			return getValueAt(0, c).getClass();
		}

		// Only column 1, the date column that setValueAt checks, can be edited.
		public boolean isCellEditable(int row, int col) {
			if (col == 1) {
				return true;
			} else {
				return false;
			}
		}

		// For column 1 the value must be a valid yyyy/MM/dd date; a bad value shows an error and
		// returns before any update event is fired.
		public void setValueAt(Object aValue, int row, int column) {
			if (column == 1) {
				if (!Gt.esFechaValida(aValue.toString(), "yyyy/MM/dd")) {
					Ap.GetMessage("La fecha no es valida.", 1, "Error");
					return;
				}
			}
			fireTableCellUpdated(row, column);
		}
	};
	private Connection conn = null;
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	/**
	 * Loaded from the classpath, so the image must be packaged under /Contabilidad/Imagenes.
	 */
	private Icon importar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
	/**
	 * Both pickers give text in yyyy/MM/dd form, and that text is passed as-is to the lock check
	 * and to each importer.
	 */
	private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
	private JLabel jLabel3 = new JLabel();
	private String tipoDocumentosFacturacion = "";
	private JProgressBar barraProgreso = new JProgressBar();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextArea log = new JTextArea();
	private String idTipoLibro;
	private JLabel labelProgreso = new JLabel();
	private JProgressBar barraProgresoSucursal = new JProgressBar();
	private String idEmpresa;

	/**
	 * Opens modal on the parent; jbInit runs before the branch list is loaded because it sets up
	 * the combo that loadSucursales fills.
	 */
	public IvaComprasImportar(Frame parent, Connection conn, String idEmpresa, String tipoDocumentos,
			String idTipoLibro) {
		super(parent, "", true);
		try {
			this.conn = conn;
			this.idEmpresa = idEmpresa;
			this.idTipoLibro = idTipoLibro;
			this.tipoDocumentosFacturacion = tipoDocumentos;
			jbInit();
			// Puts "- Todas -" at index 0 ahead of the branches, which ejecutarProcesos reads as
			// the choice to import every branch.
			Gt.loadSucursales(conn, nombreSucursal, "- Todas -");
			this.setIconImage(GeneralTools.iconoAcowin);
		} catch (Exception e) {
			// Any failure during setup is only printed, so the dialog can still open with a partly
			// filled combo.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// A null layout places every component by the bounds given below: dates panel, button
		// panel, branch bar, batch bar, label, log tabs.
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(354, 540));
		this.setFont(new Font("Verdana", Font.PLAIN, 11));
		this.setTitle("Importacion de Iva");
		jPanel1.setBounds(new Rectangle(5, 5, 335, 90));
		jPanel1.setLayout(xYLayout1);
		fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
		fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		// The date text cannot be typed in, so dates come only from the picker buttons.
		fechaInicio.setTextFieldEditable(false);
		fechaFin.setLabelPreferedSize(new Dimension(0, 0));
		fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaFin.setTextFieldEditable(false);
		jLabel3.setText("Fecha Fin:");
		jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
		barraProgreso.setBounds(new Rectangle(5, 210, 335, 40));
		barraProgreso.setFont(new Font("Tahoma", Font.PLAIN, 13));
		barraProgreso.setStringPainted(true);
		barraProgreso.setForeground(new Color(130, 170, 70));
		jTabbedPane1.setBounds(new Rectangle(5, 210, 335, 245));
		jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jTabbedPane1.setBounds(new Rectangle(5, 275, 335, 230));
		jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		log.setEditable(false);
		log.setFont(new Font("Tahoma", Font.PLAIN, 13));
		log.setForeground(new Color(231, 0, 0));
		log.setLineWrap(true);
		log.setWrapStyleWord(true);
		labelProgreso.setBounds(new Rectangle(5, 255, 335, 15));
		barraProgresoSucursal.setBounds(new Rectangle(5, 165, 335, 40));
		barraProgresoSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
		barraProgresoSucursal.setStringPainted(true);
		barraProgresoSucursal.setForeground(new Color(130, 170, 70));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jLabel1.setText("Sucursal:");
		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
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
		// XYConstraints gives x, y, width and height inside the panel.
		jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
		jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
		jPanel1.add(fechaFin, new XYConstraints(78, 33, 110, 20));
		jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
		jPanel1.add(nombreSucursal, new XYConstraints(78, 58, 245, 20));
		jPanel1.add(jLabel1, new XYConstraints(3, 63, 75, 15));
		jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
		this.getContentPane().add(barraProgresoSucursal, null);
		this.getContentPane().add(labelProgreso, null);
		jScrollPane1.getViewport().add(log, null);
		jTabbedPane1.addTab("Log Errores", jScrollPane1);
		this.getContentPane().add(jTabbedPane1, null);
		this.getContentPane().add(barraProgreso, null);
		this.getContentPane().add(jPanel2, null);
		this.getContentPane().add(jPanel1, null);
		Gt.centerFrame(this);
	}

	/**
	 * Checks run in order: the start date is set, the end date is set, then neither date is locked
	 * for IVA; any failure returns before the thread starts.
	 */
	private void jButton2_actionPerformed(ActionEvent e) {
		if (fechaInicio.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
			return;
		}
		if (fechaFin.getText().length() == 0) {
			Ap.GetMessage("Debe de seleccionar la fecha de Fin.", 1, "");
			return;
		}
		// Only the two end dates of the range are checked against the accounting lock.
		if (Gt.esFechaBloqueadaContabilidad(conn, FrameMain.IdEmpresa, fechaInicio.getText(), "IVA")) {
			return;
		}
		if (Gt.esFechaBloqueadaContabilidad(conn, FrameMain.IdEmpresa, fechaFin.getText(), "IVA")) {
			return;
		}
		log.setText("");
		ejecutarProcesos proc = new ejecutarProcesos();
		proc.start();
	}

	/**
	 * Runs the imports off the click handler and locks the inputs so the dates and branch cannot
	 * change in the middle of a run.
	 */
	private class ejecutarProcesos extends Thread {
		public void run() {
			fechaInicio.setButtonEnabled(false);
			fechaFin.setButtonEnabled(false);
			jButton2.setEnabled(false);
			nombreSucursal.setEnabled(false);
			barraProgresoSucursal.setValue(0);
			// Leaves out the "- Todas -" entry: a combo with 5 items gives a maximum of 4, one
			// step per real branch.
			barraProgresoSucursal.setMaximum(nombreSucursal.getItemCount() - 1);
			log.setText("");

			if (nombreSucursal.getSelectedIndex() == 0) {// seleccionaron todas las sucursales!
				for (int i = 1; i < nombreSucursal.getItemCount(); i++) {
					// Every item after index 0 must be a beanSucursal for this cast to work; each
					// bean supplies its own connection, id and name.
					beanSucursal bean = (beanSucursal) nombreSucursal.getItemAt(i);
					barraProgreso.setValue(0);
					// Each importer shares the batch bar, the log, the label and the button with
					// this dialog, and the batch bar is reset to 0 before each branch.
					IvaImportar_ProgressBarPorLote ip = new IvaImportar_ProgressBarPorLote(conn, bean.getConexion(),
							barraProgreso, bean.getIdSucursal(), bean.getNombreSucursal(), fechaInicio.getText(),
							fechaFin.getText(), tipoDocumentosFacturacion, idTipoLibro, jButton2, log, true,
							labelProgreso);
					// run() is called directly rather than start(), so branches are imported one
					// after another inside this thread.
					ip.run();
					barraProgresoSucursal.setValue(barraProgresoSucursal.getValue() + 1);
				}
			} else {// NO seleccionaron todas las sucursales, solo una!
				beanSucursal bean = (beanSucursal) nombreSucursal.getSelectedItem();
				// With one branch, the maximum of 1 makes the branch bar go straight from 0% to
				// 100% when the import ends.
				barraProgresoSucursal.setMaximum(1);
				barraProgreso.setValue(0);
				IvaImportar_ProgressBarPorLote ip = new IvaImportar_ProgressBarPorLote(conn, bean.getConexion(),
						barraProgreso, bean.getIdSucursal(), bean.getNombreSucursal(), fechaInicio.getText(),
						fechaFin.getText(), tipoDocumentosFacturacion, idTipoLibro, jButton2, log, true, labelProgreso);
				ip.run();
				barraProgresoSucursal.setValue(barraProgresoSucursal.getValue() + 1);
			}
			// Turns the inputs back on only after every chosen branch has finished.
			fechaInicio.setButtonEnabled(true);
			fechaFin.setButtonEnabled(true);
			jButton2.setEnabled(true);
			nombreSucursal.setEnabled(true);
		}
	}
}
