/*
 * Shows a searchable list of checks from aco_cheques for one company, and drives their creation,
 * editing, voiding, deletion and printing. The constructor builds the Swing layout through jbInit,
 * stores the connection and session ids, presets the date range and fills the bank account combo.
 * After that, most filter fields rerun LoadTable as they change; LoadTable runs one parameterized
 * query, refills the shared columns list and refreshes the table model that reads from it. The
 * action handlers check an option code through SeguridadClase and use the selected row as an index
 * into columns. They then open ChequeVoucher or its import dialogs, call anular, or run the delete
 * statements inside a GeneralTools transaction, and reload the table after edits, voids and
 * deletes. Voiding depends on fechaAnulacion being filled while the ChequeAnulacion dialog is
 * open, and changes are replayed through TrasladoCatalogos when check synchronization is on.
 */
package Bancos;

import Beans.beanCuentasBancarias;

import EllaVex.beanAcoCheques;
import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Listas.ListaEmpleadosPlanillas;

import Permisos.SeguridadClase;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.Seguridad_2;

import Traslados.TrasladoCatalogos;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Every handler treats jTable1's selected row number as a direct index into columns, so the
 * visible row order must match the order of that list.
 */
public class BancosAdministrador extends JFrame {
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
	private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  /**
   * Assigned in the constructor only after jbInit has run, so it is still null while listeners are
   * being attached; the listeners read it later, when events fire.
   */
  Connection conn= null;
  private String IdSucursal = "";
  private JLabel jLabel3 = new JLabel();
  private JTextField Codigo = new JTextField();
  private JButton jButton2 = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private String IdUsuario = "";
  /**
   * Filled by the row selection listener with the text of model column 3 of the lowest selected
   * row.
   */
  String IdEstado = "";
  String NombreSucursal = "";
  String DiasCredito = "";
  private Seguridad_2 seguridad = new Seguridad_2();
  private Vector<String> Opciones = new Vector<String>();
  ListSelectionModel lsm = null;

  /**
   * Reset to an empty string by the void handler before the ChequeAnulacion dialog opens, and read
   * back after it closes; anular passes it to the stored procedure. The delete path does not reset
   * it, so anular gets whatever value the last void dialog left, or the initial empty string.
   */
  private String fechaAnulacion="";

  /**
   * Backing list for dataModel. LoadTable clears and refills it on each successful query, and the
   * model reads it live rather than keeping its own copy.
   */
  ArrayList<beanAcoCheques> columns = new ArrayList<beanAcoCheques>();
	/**
	 * JTable asks this model for columns 0 to 8 only, because getColumnCount returns 9; the cases
	 * for 9 and 10 in the switches below are not reached through the table.
	 */
	SortableTableModel dataModel =new SortableTableModel() {
			public int getColumnCount() {
				return 9;
			}
			public int getRowCount() {
				return columns.size();
			}
			public String getColumnName(int column) {
				switch (column) {
					case 0:
						return "Fecha";

					case 1:
						return "No.Cheque";

					case 2:
						return "Cuenta";
						
					case 3:
						return "A Nombre De";

					case 4:
						return "Total";

					case 5:
						return "Creó";

					case 6:
						return "Modifico";

					case 7:
						return "Estado";
						
					case 8:
						return "Cobrado";
					case 9:
						return "Fec.Anulacion";	
					case 10:
						return "Cod.Cheque";	
				}					
				return "";
			}
			// Column 4 is declared Double so the numeric DoubleCellRenderer set in LoadTable
			// applies. Column 8 is declared Icon so JTable's built-in icon renderer draws the
			// cobrado or noCobrado image stored in the bean.
			public Class getColumnClass(int c) {
				switch (c) {
				case 0:
					return String.class;
				case 1:
					return String.class;
				case 2:
					return String.class;
				case 3:
					return String.class;
				
				case 4:
					return Double.class;
				case 5:
					return String.class;
				case 6:
					return String.class;
				case 7:
					return String.class;
				case 8:
					return Icon.class;
				case 9:
					return String.class;
				case 10:
					return Integer.class;	
				}
				return Object.class;
			}
			// Every cell is read-only; changes go through the ChequeVoucher dialog and a reload,
			// never through in-place editing.
			public boolean isCellEditable(int row, int col) {
		   		return false;
			}
			// Reads straight from the bean at the same index in columns, so the table shows the
			// list exactly as LoadTable left it.
			public Object getValueAt(int row, int column) {
				beanAcoCheques bean = columns.get(row);
				switch (column) {
					case 0:
						return bean.getFechaCheque();
					case 1:
						return bean.getNumDocumento();
					case 2:
						return bean.getNombreCuenta();
					case 3:
						return bean.getNombreProveedor();
					case 4:
						return bean.getTotalCheque();
					case 5:
						return bean.getUsuarioCrea();
					case 6:
						return bean.getUsuarioModifica();
					case 7:
						return bean.getEstado();
					case 8:
						return bean.getCobrado();
					case 9:
						return bean.getIdCheque();
					case 10:
						return bean.getFechaAnulacion();
				}
				return new Object();
			}
			public void setValueAt(Object aValue, int row, int column) {
				beanAcoCheques bean = columns.get(row);
				switch (column) {
				}
				fireTableCellUpdated(row, column);
			}
		};
  private JLabel jLabel5 = new JLabel();
  private JTextField Nombre = new JTextField();
  private String IdEmpresa="";
  private String GranContribuyente="";
  private JButton jButton5 = new JButton();
  /**
   * Images are looked up relative to this class's package; a missing file makes getResource return
   * null, and ImageIcon then fails while the frame is being constructed.
   */
  Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_add.png"));
  Icon editar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_edit.png"));
  Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_delete.png"));
  Icon anular = new ImageIcon(getClass().getResource("Imagenes/wallet_closed.png"));
  /**
   * LoadTable picks cobrado when the COBRADO column equals "Si" and noCobrado for any other value.
   */
  Icon cobrado = new ImageIcon(getClass().getResource("Imagenes/check2.png"));
  Icon noCobrado = new ImageIcon(getClass().getResource("Imagenes/error.png"));
  Icon icono_cobrado = new ImageIcon(getClass().getResource("Imagenes/currency_dollar.png"));
  Icon print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
  private JButton jButton6 = new JButton();
  private JButton jButton8 = new JButton();
  private JComboBox idCuentaBancaria = new JComboBox();
  private JLabel jLabel6 = new JLabel();

  private Vector<String> IdCuenta = new Vector<String>();
  private Vector<String> IdCuentaContable = new Vector<String>();

  private JButton jButton10 = new JButton();

  Icon industrial = new ImageIcon(getClass().getResource("Imagenes/industrial.png"));
  Icon cuscatlan = new ImageIcon(getClass().getResource("Imagenes/cuscatlan.png"));
  Icon agricola = new ImageIcon(getClass().getResource("Imagenes/agricola.png"));
  Icon promerica = new ImageIcon(getClass().getResource("Imagenes/promerica.png"));
  Icon scotia = new ImageIcon(getClass().getResource("Imagenes/scotia.png"));
  Icon citi = new ImageIcon(getClass().getResource("Imagenes/citi.png"));
  Icon davivienda = new ImageIcon(getClass().getResource("Imagenes/davivienda2.png"));
  Icon menuNuevo = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_add_16.png"));
  Icon bac = new ImageIcon(getClass().getResource("Imagenes/bac.png"));

  /**
   * Each of these items is added to the chequesDisponibles popup in jbInit and prints the selected
   * check with one fixed report name.
   */
  private JMenuItem bancoIndustrial = new JMenuItem("Banco Industrial",industrial);
  private JMenuItem bancoAgricola = new JMenuItem("Banco Agricola",agricola);
  private JMenuItem bancoCuscatlan = new JMenuItem("Banco Cuscatlan", cuscatlan);
  private JMenuItem bancoPromerica = new JMenuItem("Banco Promerica",promerica);
  private JMenuItem bancoScotia = new JMenuItem("Banco Scotiabank",scotia);
  private JMenuItem bancoCiti = new JMenuItem("Banco Citi",citi);
  private JMenuItem bancoDavivienda = new JMenuItem("Banco Davivienda",davivienda);
  private JMenuItem bancoBac = new JMenuItem("Banco America Central",bac);
  /**
   * Shown under the cursor when a print button is pressed and the selected check's bank account
   * has no stored print format, so the user can choose a report by hand.
   */
  private JPopupMenu chequesDisponibles = new JPopupMenu();
  private JLabel jLabel4 = new JLabel();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();

  private String idTransaccionBancaria;
  private JButton btnBorrar = new JButton();
  private JButton btnImprimir = new JButton();
  private JTextField concepto = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private JTextField monto = new JTextField();
  private JLabel jLabel8 = new JLabel();
  
	/**
	 * abrirNuevoCheque disposes whatever dialog this references before opening a new one. Only
	 * setChequeAbierto stores a value here; abrirNuevoCheque itself does not.
	 */
	private ChequeVoucher chequeAbierto = null;  

  /**
   * These items are grouped into menuNuevoCheque at the end of jbInit, and the Nuevo Cheque button
   * shows that menu. Each item maps to a GeneralTools type constant through abrirNuevoCheque,
   * except the payroll item, which opens ListaEmpleadosPlanillas.
   */
  private JMenuItem menuNuevoChequeManual = new JMenuItem("Nuevo Cheque - Manual", menuNuevo);
	private JMenuItem menuNuevoChequeCxP = new JMenuItem("Nuevo Cheque - Liq. de CxP", menuNuevo);
	private JMenuItem menuNuevoChequeCajaChica = new JMenuItem("Nuevo Cheque - Liq. Caja Chica", menuNuevo);
  private JMenuItem menuNuevoChequeIndemnizacion = new JMenuItem("Nuevo Cheque - Indemnización", menuNuevo);
	private JMenuItem menuNuevoChequeAnticipoEmpleados = new JMenuItem("Nuevo Cheque - Anticipos Empleados", menuNuevo);
	private JMenuItem menuNuevoChequePlanillas = new JMenuItem("Nuevo Cheque - Planillas", menuNuevo);
	private JMenuItem menuNuevoChequeQuedans = new JMenuItem("Nuevo Cheque - Liq. de Quedan", menuNuevo);
  
	private JPopupMenu menuNuevoCheque = new JPopupMenu();  
  
  private JMenuItem menuNuevoChequeSolicitudDesembolsos = new JMenuItem();
  private JLabel jLabel9 = new JLabel();
  private JTextField txtCuenta = new JTextField();

	/**
	 * jbInit runs first so every component exists before the fields are assigned. The start date
	 * is set from Gt.ObtenerFecha with offset -30 and the end date with offset 0, both computed
	 * through the connection. Any exception is only printed, so the frame can still appear partly
	 * set up.
	 */
	public BancosAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, Vector<String> Opciones,String IdEmpresa,String GranContribuyente,String idTransaccionBancaria) {
		try {
			jbInit();
			this.IdSucursal = IdSucursal;
			this.IdUsuario = IdUsuario;
			this.NombreSucursal = NombreSucursal;
			this.conn=conn;
			this.Opciones = Opciones;
			this.idTransaccionBancaria=idTransaccionBancaria;
			this.IdEmpresa=IdEmpresa;
			this.GranContribuyente=GranContribuyente;
			calendarPanel.setText(Gt.ObtenerFecha(-30, conn));
			calendarPanel2.setText(Gt.ObtenerFecha(0, conn));
      Gt.loadCuentaBancarias(conn, IdEmpresa, idCuentaBancaria,"- Todas -");
			Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Places every component at a fixed XYLayout position and attaches all listeners and menus.
	 * Handlers that use conn read it at event time, not while this method runs.
	 */
	private void jbInit() throws Exception {
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		getContentPane().setLayout( xYLayout1 );
		setTitle( "Administrador de Cheques - " + FrameMain.nombreEmpresa.getText());
		jPanel1.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
		jPanel1.setLayout( xYLayout1 );
		jPanel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		setSize( new Dimension( 1049, 588 ) );

		jLabel1.setText( "Fecha Inicio:" );
		jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jLabel2.setText( "Fecha Fin:" );
		jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jLabel3.setText( "No. Cheque.:" );
		jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jButton2.setText( "Buscar" );
		jButton2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jScrollPane1.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		// Auto-resize is off because LoadTable sets explicit preferred widths for each column
		// after every reload.
		jTable1.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jTable1.addMouseListener( new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTable1_mouseClicked(e);
			}
		} );
    // The date text fields cannot be typed into, so their values only come from the picker in
    // yyyy/MM/dd form; LoadTable sends that text as the bound value for its FECHA_CHEQUE range.
    calendarPanel.setTextFieldEditable(false);
		calendarPanel.setTextFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		calendarPanel.setLabelPreferedSize(new Dimension(0,0));
		calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
		calendarPanel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		calendarPanel2.setTextFieldEditable(false);
		calendarPanel2.setTextFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		calendarPanel2.setLabelPreferedSize(new Dimension(0,0));
		calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
		calendarPanel2.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
		jPanel1.add(txtCuenta, new XYConstraints(808, 58, 120, 20));
		jPanel1.add(jLabel9, new XYConstraints(763, 63, 45, 15));
		jPanel1.add(jLabel8, new XYConstraints(763, 38, 75, 15));
		jPanel1.add(monto, new XYConstraints(808, 33, 120, 20));
		jPanel1.add(jLabel7, new XYConstraints(3, 63, 75, 15));
		jPanel1.add(concepto, new XYConstraints(78, 58, 675, 20));
		jPanel1.add(Nombre, new XYConstraints(258, 33, 495, 20));
		jPanel1.add(jLabel5, new XYConstraints(193, 38, 75, 15));
		jPanel1.add(jButton2, new XYConstraints(933, 8, 75, 20));
		jPanel1.add( Codigo, new XYConstraints( 78, 33, 90, 20 ) );
		jPanel1.add( jLabel3, new XYConstraints( 3, 38, 75, 15 ) );
		jPanel1.add( jLabel2, new XYConstraints( 193, 13, 120, 15 ) );
		jPanel1.add( jLabel1, new XYConstraints( 3, 13, 75, 15 ) );
		jPanel1.add( calendarPanel, new XYConstraints( 78, 8, 110, 20 ) );
		jPanel1.add( calendarPanel2, new XYConstraints( 258, 8, 110, 20 ) );
		jPanel1.add(idCuentaBancaria, new XYConstraints(428, 8, 500, 20));
		jPanel1.add(jLabel6, new XYConstraints(383, 13, 75, 15));
		jTabbedPane1.addTab("Filtros de Busqueda", jPanel1);
		getContentPane().add(btnImprimir, new XYConstraints(200, 490, 60, 65));
		getContentPane().add(btnBorrar, new XYConstraints(975, 490, 60, 65));
		getContentPane().add( jTabbedPane1, new XYConstraints( 5, 5, 1030, 125 ) );
		getContentPane().add(jLabel4, new XYConstraints(330, 490, 640, 65));
		jScrollPane1.getViewport().add( jTable1, null );
		getContentPane().add( jScrollPane1, new XYConstraints( 5, 135, 1030, 350 ) );
		getContentPane().add( jButton5, new XYConstraints( 5, 490, 60, 65 ) );
		getContentPane().add(jButton6, new XYConstraints(70, 490, 60, 65));
		getContentPane().add(jButton8, new XYConstraints(135, 490, 60, 65));
		getContentPane().add(jButton10, new XYConstraints(265, 490, 60, 65));
		ListSelectionModel rowSM = jTable1.getSelectionModel();


		jButton10.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton10_actionPerformed(e);
			}
		});
		jButton10.setText( Gt.Underline("Vista<br>Previa",1) );
		jButton10.setIcon(print);
		jButton10.setHorizontalTextPosition( SwingConstants.CENTER );
		jButton10.setMargin(new Insets(2, 2, 2, 2));
		jButton10.setVerticalTextPosition( SwingConstants.BOTTOM );
		jButton10.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		Nombre.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Nombre_keyReleased(e);
			}
		});
		Codigo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Codigo_keyReleased(e);
			}
		});
		idCuentaBancaria.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Cuenta_actionPerformed(e);
			}
		});
		idCuentaBancaria.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jLabel6.setText("Banco:");
		jButton8.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton8_actionPerformed(e);
			}
		});
		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton6_actionPerformed(e);
			}
		});
		jButton8.setText( Gt.Underline("Anular<br>Cheque",1) );
		jButton8.setIcon(anular);
		jButton8.setHorizontalTextPosition( SwingConstants.CENTER );
		jButton8.setMargin(new Insets(2, 2, 2, 2));
		jButton8.setVerticalTextPosition( SwingConstants.BOTTOM );
		jButton8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jButton6.setText( Gt.Underline("Editar<br>Cheque",1) );
		jButton6.setIcon(editar);
		jButton6.setHorizontalTextPosition( SwingConstants.CENTER );
		jButton6.setMargin(new Insets(2, 2, 2, 2));
		jButton6.setVerticalTextPosition( SwingConstants.BOTTOM );
		jButton6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jButton5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jButton5.setVerticalTextPosition( SwingConstants.BOTTOM );
		jButton5.setMargin(new Insets(2, 2, 2, 2));
		jButton5.setHorizontalTextPosition( SwingConstants.CENTER );
		jButton5.setIcon(nuevo);
		jButton5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton5_actionPerformed(e);
			}
		});
		jButton5.setText( Gt.Underline("Nuevo<br>Cheque",1) );
		jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jScrollPane1_mouseClicked(e);
			}
		});
		Nombre.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		jLabel5.setText( "Proveedor:" );
		jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		xYLayout1.setHeight( 588 );
		xYLayout1.setWidth( 1049 );
		jScrollPane1.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		Codigo.setFont( new java.awt.Font( "Tahoma", Font.PLAIN, 13 ) );

		// Ignores the events fired while a selection is still being dragged, and reacts once it
		// settles.
		rowSM.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged( ListSelectionEvent e ) {
				//Ignore extra messages.
				if( e.getValueIsAdjusting() ) return;
				lsm =( ListSelectionModel ) e.getSource();
				if( lsm.isSelectionEmpty() ) System.out.println( "No rows are selected." );
				else {
					TableModel model = jTable1.getModel();
					// getMinSelectionIndex gives the topmost row when several rows are selected.
					int selectedRow = lsm.getMinSelectionIndex();
					IdEstado = model.getValueAt( selectedRow, 3 ) .toString();
				}
			}
		} );
		jLabel9.setText("Cuenta:");
		jLabel9.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		txtCuenta.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				txtCuenta_keyReleased(e);
			}
		});
		menuNuevoChequeSolicitudDesembolsos.setText("Nuevo Cheque - Desembolsos, Retiros");
		menuNuevoChequeSolicitudDesembolsos.setIcon(menuNuevo);
		menuNuevoChequeSolicitudDesembolsos.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		menuNuevoChequeSolicitudDesembolsos.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
			    menuNuevoChequeSolicitudDesembolsos_actionPerformed(e);
			  }
			});
		concepto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		// Concepto and Monto reuse the Nombre and Codigo handlers, so a key release in any of
		// these four fields reruns the whole LoadTable query.
		concepto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Nombre_keyReleased(e);
			}
		});
		jLabel7.setText("Concepto:");
		jLabel7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		monto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		// Each released key, including edits that leave the text unparseable, triggers a reload;
		// LoadTable skips the amount filter when the text is not a valid currency value.
		monto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Codigo_keyReleased(e);
			}
		});
		jLabel8.setText("Monto:");
		jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		menuNuevoChequeManual.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuNuevoChequeManual_actionPerformed(e);
			}
		});
		menuNuevoChequeCxP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuNuevoChequeCxP_actionPerformed(e);
			}
		});
		menuNuevoChequeCajaChica.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuNuevoChequeCajaChica_actionPerformed(e);
			}
		});
    menuNuevoChequeIndemnizacion.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
			    menuNuevoChequeIndemnizacion_actionPerformed(e);
			  }
			});
    menuNuevoChequeAnticipoEmpleados.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuNuevoChequeAnticipoEmpleados_actionPerformed(e);
			}
		});
		menuNuevoChequePlanillas.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuNuevoChequePlanillas_actionPerformed(e);
			}
		});
		menuNuevoChequeQuedans.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuNuevoChequeQuedans_actionPerformed(e);
			}
		});
		btnImprimir.setText(Gt.Underline("Imprim.<br>Cheque",1));
		btnImprimir.setIcon(print);
		btnImprimir.setHorizontalTextPosition( SwingConstants.CENTER );
		btnImprimir.setMargin(new Insets(2, 2, 2, 2));
		btnImprimir.setVerticalTextPosition( SwingConstants.BOTTOM );
		btnImprimir.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		// A mouse press comes before the button's action event. This listener opens the manual
		// report popup only when the account has no stored print format, and the action listener
		// then calls imprimirCheque(false), which prints only when a format exists. So exactly one
		// of the two paths produces output for a selected row.
		btnImprimir.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
         if(!SeguridadClase.ValidarOpcion("CON281",FrameMain.IdUsuario, conn,true,false))
         return;
          if(jTable1.getSelectedRow() < 0)
          return;
          // The format check uses the id of the first selected check only.
          if(!Gt.cuentaBancariaTieneFormatoImpresion(conn,Integer.toString(columns.get(jTable1.getSelectedRow()).getIdCheque() )))
          chequesDisponibles.show(e.getComponent(), e.getX(), e.getY());

 
			}
		});
		btnImprimir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnImprimir_actionPerformed(e);
			}
		});
		btnBorrar.setText(Gt.Underline("Borrar<br>Cheque",1));
		btnBorrar.setIcon(anular);
		btnBorrar.setHorizontalTextPosition( SwingConstants.CENTER );
		btnBorrar.setMargin(new Insets(2, 2, 2, 2));
		btnBorrar.setVerticalTextPosition( SwingConstants.BOTTOM );
		btnBorrar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		btnBorrar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBorrar_actionPerformed(e);
			}
		});
		jLabel4.setBorder(BorderFactory.createLineBorder(Color.black,1));
		jTabbedPane1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		//agregamos los manejadores al menu de cheques disponibles


    ActionListener actionSalvadoreno = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
				imprimirCheque("ChequeIndustrial");
      }
    };
		

    bancoIndustrial.addActionListener(actionSalvadoreno);
		bancoIndustrial.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));

    chequesDisponibles.add(bancoIndustrial);
		
		
    ActionListener actionAgricola = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
				imprimirCheque("ChequeAgricolaVoucher");
      }
    };
    bancoAgricola.addActionListener(actionAgricola);
		bancoAgricola.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    chequesDisponibles.add(bancoAgricola);


    ActionListener actionPromerica = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
				imprimirCheque("ChequePromericaVoucher");
      }
    };
    bancoPromerica.addActionListener(actionPromerica);
		bancoPromerica.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		chequesDisponibles.add(bancoPromerica);


    ActionListener actionCuscatlan = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
				imprimirCheque("ChequeCusca");
      }
    };
    bancoCuscatlan.addActionListener(actionCuscatlan);	
		bancoCuscatlan.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		chequesDisponibles.add(bancoCuscatlan);


    ActionListener actionScotia = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
				imprimirCheque("ChequeScotia");	
      }
    };
	
		
    bancoScotia.addActionListener(actionScotia);
		bancoScotia.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		chequesDisponibles.add(bancoScotia);

    ActionListener actionCiti = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
				imprimirCheque("ChequeCiti");
      }
    };
		
    bancoCiti.addActionListener(actionCiti);
		bancoCiti.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		chequesDisponibles.add(bancoCiti);

    ActionListener actionHsbc = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
				imprimirCheque("ChequeDavivienda");	
      }
    };
		
    bancoDavivienda.addActionListener(actionHsbc);
		bancoDavivienda.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		chequesDisponibles.add(bancoDavivienda);
		
		   ActionListener actionBacc = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
					imprimirCheque("ChequeAmericaCentralVoucher");
				}
			};
			
		bancoBac.addActionListener(actionBacc);
		bancoBac.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
		chequesDisponibles.add(bancoBac);

		
		// Works the same way as the listener on btnImprimir: the press opens the report popup when
		// the account has no format, and the action event goes through imprimirCheque(true), which
		// previews only when a format exists.
		jButton10.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
         if(!SeguridadClase.ValidarOpcion("CON281",FrameMain.IdUsuario, conn,true,false))
         return;
          if(jTable1.getSelectedRow() < 0)
          return;
          if(!Gt.cuentaBancariaTieneFormatoImpresion(conn,Integer.toString(columns.get(jTable1.getSelectedRow()).getIdCheque() )))
          chequesDisponibles.show(e.getComponent(), e.getX(), e.getY());

 
			}
		});

		// Separators group the menu into a manual entry, payable-based imports, petty cash,
		// employee-related checks and disbursements.
		menuNuevoCheque.add(menuNuevoChequeManual);
    menuNuevoCheque.addSeparator();
		menuNuevoCheque.add(menuNuevoChequeCxP);
		menuNuevoCheque.add(menuNuevoChequeQuedans);
		menuNuevoCheque.addSeparator();
		menuNuevoCheque.add(menuNuevoChequeCajaChica);
		menuNuevoCheque.addSeparator();
		menuNuevoCheque.add(menuNuevoChequeAnticipoEmpleados);		
		menuNuevoCheque.add(menuNuevoChequeIndemnizacion);
		menuNuevoCheque.add(menuNuevoChequePlanillas);
		menuNuevoCheque.addSeparator();
    menuNuevoCheque.add(menuNuevoChequeSolicitudDesembolsos);

  }

  /**
   * Rebuilds the check list from the database using every filled-in filter. It is also called
   * after edits, voids and deletes so the table shows stored state. A SQLException is only
   * printed; if it is raised before or by executeQuery, columns still holds the previous rows.
   */
  public void LoadTable() {
  	try {
			//valores de los filtros, en el orden de los parametros de la consulta
			ArrayList<String> parametros = new ArrayList<String>();
			// The amount filter is applied only when Gt.isCurrencyByJava accepts the text;
			// otherwise neither its SQL clause nor its parameter is added.
			boolean filtrarMonto = Gt.isCurrencyByJava(monto.getText());

			// Totals of checks whose ESTADO is not 'A' are reported as 0 and labelled Anulado. The
			// inner join with aco_cheques_asiento and aco_cuentas yields one row per entry line,
			// so distinct folds these back to one row per check, and checks with no entry lines
			// are left out. The transaction type is fixed to 3 in the text.
			String sql1 =
					"select distinct a.ID_CHEQUE,a.ID_EMPRESA,a.ID_TRANSACCION_BANCARIA,d.NOMBRE_TRANSACCION_BANCARIA,a.FECHA_CHEQUE," 
					+
					"       a.ID_CLIENTE,a.ID_PROVEEDOR,a.NOMBRE_PROVEEDOR,a.NUM_DOCUMENTO,a.ID_OPERACION," +
					"       CASE ESTADO WHEN 'A' THEN a.total_cheque ELSE 0 END as TOTAL_CHEQUE," +
					"       a.COMENTARIO_ANULACION,a.HORA_IMPRESION,a.FECHA_IMPRESION,a.HORA_CREACION,a.FECHA_CREACION," 
					+
					"       CASE ESTADO WHEN 'A' THEN 'Activo' ELSE 'Anulado' END as estado," 
					+
					"       a.COBRADO,a.ID_IVA,a.COMENTARIO,a.FECHA_ANULACION, e.nombre_proveedor,a.ID_USUARIO_CREACION," +
					"a.ID_USUARIO_MOD," +
					"        concat(banc.nombre_banco,'-',ctab.descripcion) as descripcion_cuenta " +
					"from aco_cheques a, aco_empresas c, aco_transacciones_bancarias d, far_proveedores e," +
					"     aco_cuentas_bancarias ctab, far_bancos banc , aco_cheques_asiento asi, aco_cuentas cue "+
					"where a.ID_EMPRESA = c.ID_EMPRESA and " +
					"  a.id_proveedor = e.id_proveedor and " +
					"  a.id_cuenta_bancaria = ctab.id_cuenta_bancaria and " +
					"  ctab.id_banco = banc.id_banco and " +
					"  a.id_empresa = "
					+ IdEmpresa + " " +
					"and   a.id_transaccion_bancaria = "
					+ 3 + " "+
					" AND asi.ID_CHEQUE = a.ID_CHEQUE " +
					" AND asi.ID_CODIGO_CUENTA = cue.ID_CODIGO_CUENTA " +
					(filtrarMonto ? "and a.total_cheque like ? " : "")+
					(concepto.getText().length() > 0 ? "and a.comentario like  ? " : "")+
					"and   a.ID_TRANSACCION_BANCARIA = d.ID_TRANSACCION_BANCARIA ";

			if (filtrarMonto) {
				// Commas are stripped before the pattern is built, so "1,250.50" becomes
				// "%1250.50%" and is matched with like against total_cheque.
				parametros.add("%" + monto.getText().replaceAll(",","") + "%");
			}
			if (concepto.getText().length() > 0) {
				parametros.add("%" + concepto.getText().replaceAll(",","") + "%");
			}
			// The account filter is an exact match on cue.ID_CUENTA, not a pattern.
			if (!txtCuenta.getText().equals("")) {
	      sql1 += " AND cue.ID_CUENTA = ? ";
	      parametros.add(txtCuenta.getText());
	    }
			if (calendarPanel.getText().length() > 0) {
				sql1 += "AND a.FECHA_CHEQUE >= ? ";
				parametros.add(calendarPanel.getText());
			}
			if (calendarPanel2.getText().length() > 0) {
				sql1 += "AND a.FECHA_CHEQUE <= ? ";
				parametros.add(calendarPanel2.getText());
			}
			// The check number is upper-cased and wrapped in wildcards, so "ab12" becomes "%AB12%"
			// and matches any number containing AB12.
			if(Codigo.getText().length()>0){
				sql1 += "and a.num_DOCUMENTO like ? ";
				parametros.add("%"+Codigo.getText().toUpperCase()+"%");
			}
			if(Nombre.getText().length()>0){
				sql1 += "and a.nombre_PROVEEDOR like ? ";
				parametros.add("%"+Nombre.getText().toUpperCase()+"%");
			}
			// Index 0 holds the "- Todas -" entry added by loadCuentaBancarias, so only a real
			// account narrows the search. The selected item is cast to beanCuentasBancarias to
			// read its id.
			if(idCuentaBancaria.getSelectedIndex()>0){
				sql1 += "and a.ID_CUENTA_BANCARIA = '"+((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria()+"' ";
			}

			// Newest checks come first, and checks on the same date are ordered by descending
			// document number.
			sql1+=" order by a.fecha_cheque desc,a.NUM_documento DESC";
			System.out.println("----------"+sql1);

			PreparedStatement stmt = conn.prepareStatement(sql1);
			// JDBC parameter indexes start at 1, so list entry i binds to placeholder i + 1.
			for (int i = 0; i < parametros.size(); i++) {
				stmt.setString(i + 1, parametros.get(i));
			}
			ResultSet rs = stmt.executeQuery();
			// The list is cleared only after the query has succeeded, so a failing query leaves
			// the earlier rows on screen.
			columns.clear();
			String CobradoChequeProveedores = "";
			while (rs.next()) {
			  beanAcoCheques bean = new beanAcoCheques();

				bean.setIdCheque(rs.getInt("ID_CHEQUE"));
				bean.setIdEmpresa(rs.getInt("ID_EMPRESA"));
				bean.setIdTransaccionBancaria(rs.getInt("ID_TRANSACCION_BANCARIA"));
				bean.setNombreTransaccionBancaria(rs.getString("NOMBRE_TRANSACCION_BANCARIA"));
				bean.setFechaCheque(rs.getString("FECHA_CHEQUE"));
				bean.setUsuarioCrea(rs.getString("ID_USUARIO_CREACION"));
				bean.setUsuarioModifica(rs.getString("ID_USUARIO_MOD"));
				bean.setIdCliente(rs.getInt("ID_CLIENTE"));
				bean.setIdProveedor(rs.getString("ID_PROVEEDOR"));
				bean.setNombreProveedor(rs.getString("NOMBRE_PROVEEDOR"));
				bean.setNumDocumento(rs.getString("NUM_DOCUMENTO"));
				bean.setIdOperacion(rs.getInt("ID_OPERACION"));
				// TOTAL_CHEQUE is already zeroed by the SQL for voided checks, so the table's
				// Total column shows 0 for them.
				bean.setTotalCheque(rs.getDouble("TOTAL_CHEQUE"));
				bean.setComentarioAnulacion(rs.getString("COMENTARIO_ANULACION"));
				bean.setHoraImpresion(rs.getString("HORA_IMPRESION"));
				bean.setFechaImpresion(rs.getString("FECHA_IMPRESION"));
				bean.setHoraCreacion(rs.getString("HORA_CREACION"));
				bean.setFechaCreacion(rs.getString("FECHA_CREACION"));
				bean.setNombreCuenta(rs.getString("descripcion_cuenta"));
				bean.setEstado(rs.getString("ESTADO"));
				bean.setCobrado(rs.getString("COBRADO").equals("Si") ? cobrado : noCobrado);
				bean.setIdIva(rs.getInt("ID_IVA"));
				bean.setComentario(rs.getString("COMENTARIO"));
				bean.setFechaAnulacion(rs.getString("FECHA_ANULACION"));
				

				columns.add(bean);
			}
			rs.close();
			stmt.close();
			// Signalling a structure change on every load refreshes the table from the refilled list,
			// and it also resets column widths and renderers, so they are set again below.
			jTable1.setModel(dataModel);
			dataModel.fireTableStructureChanged();
      jTable1.getColumn( jTable1.getColumnName( 0 ) ).setPreferredWidth( 70 );
      jTable1.getColumn( jTable1.getColumnName( 1 ) ).setPreferredWidth( 80 );
      jTable1.getColumn( jTable1.getColumnName( 2 ) ).setPreferredWidth( 275 );			
			jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(295);
			jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(80);
			jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(65);
      jTable1.getColumn( jTable1.getColumnName( 6 ) ).setPreferredWidth( 45 );
      jTable1.getColumn( jTable1.getColumnName( 7 ) ).setPreferredWidth( 100 );
			// Column 4 gets a two-decimal renderer again, because the structure change above
			// discarded the previous one.
			jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(new DoubleCellRenderer(".00"));
			jTable1.setRowHeight(20);
			jTable1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
      // Clears the selection so no row index from the previous list stays selected against the new
      // one.
      jTable1.clearSelection();  
	}  catch(SQLException e) {
		System.out.println( e );
	}
}
	private void jButton2_actionPerformed(ActionEvent e) {

		LoadTable();
	}

	private void jScrollPane1_mouseClicked(MouseEvent e) {

	}


	/**
	 * Checks the option before showing the creation menu, and drops the menu just below the button
	 * by using the button's height as the y offset.
	 */
	private void jButton5_actionPerformed(ActionEvent e) {  
		if(!SeguridadClase.ValidarOpcion("CON276",FrameMain.IdUsuario, conn,true,false))
			return; 
		menuNuevoCheque.show(((JButton) e.getSource()),0,((JButton)e.getSource()).getBounds().height);
	}

	/**
	 * Editing is refused for checks that came from the IVA books; those are shown in print preview
	 * instead. A check that is already posted to accounting opens in read-only mode. The handler
	 * stops without opening anything when Gt reports that the check's date is locked for BANCO.
	 */
	private void jButton6_actionPerformed(ActionEvent e) {
    if(!SeguridadClase.ValidarOpcion("CON277",FrameMain.IdUsuario, conn,true,false))
      return;
   	if (jTable1.getSelectedRow() < 0) {
     	Ap.GetMessage("Debe de seleccionar un documento.", 1,"");
			return;
		}
		//SOLO PARA LIBROS DE IVA
		//SI ESTE CAMPO ES DIFERENTE DE CERO SIGNIFICA QUE ESTE CHEQUE SE EMITIO DESDE LIBROS DE IVA Y NO DEBE DE EDITARSE DESDE ADMINISTRADOR DE CHEQUES.
		if (columns.get(jTable1.getSelectedRow()).getIdIva() != 0){
     	Ap.GetMessage("El cheque no se podra editar ya que fue emitido desde los libros de IVA, solo se puede consultar.", 1, "");
			// Runs the preview path with the current selection, so the user still sees the check.
			jButton10_actionPerformed(null);
			return;
    }
    boolean esSoloConsulta = false;
    beanAcoCheques bean = columns.get(jTable1.getSelectedRow());
    if(Gt.estaContabilidazaEncabezado(conn, Integer.toString(bean.getIdCheque()),false)){
     	Ap.GetMessage("Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede editar. Para editarla debe de eliminar la partida.", 1, "Error");
      esSoloConsulta = true;
    }
    //VERIFICAMOS SI LA FECHA DE ESTE CHEQUE ESTA BLOQUEADA PARA LA CONTABILIDAD
    if(Gt.esFechaBloqueadaContabilidad(conn,IdEmpresa,bean.getFechaCheque(),"BANCO"))
    	return;
		// The table is reloaded once setVisible returns, to pick up whatever the dialog saved.
		ChequeVoucher cheque = new ChequeVoucher(this, "", true, conn, IdUsuario, IdEmpresa, Integer.toString(columns.get(jTable1.getSelectedRow()).getIdCheque()),esSoloConsulta, 100);
		cheque.setVisible(true);
		LoadTable();
	}


	/**
	 * A double click reuses the edit handler; it passes null because that handler never reads its
	 * event.
	 */
	private void jTable1_mouseClicked(MouseEvent e) {
		if (e.getClickCount()==2) {    
			jButton6_actionPerformed(null);
		}
	}

	/**
	 * Deletion is refused for posted checks and for dates locked for BANCO. After confirmation,
	 * everything runs in one GeneralTools transaction: the check is voided through anular, its
	 * entry, detail and document rows are removed, then the header row and its accounting data.
	 * Any failure, including one rethrown by anular, rolls back the transaction and is shown to
	 * the user.
	 */
	private void btnBorrar_actionPerformed(ActionEvent e) {
    if(!SeguridadClase.ValidarOpcion("CON278",FrameMain.IdUsuario, conn,true,false))
       	return;
    if (jTable1.getSelectedRow() < 0) {
     	Ap.GetMessage("Debe de seleccionar un documento.", 1,"");
			return;
		}
    beanAcoCheques bean = columns.get(jTable1.getSelectedRow()); 
    if(Gt.estaContabilidazaEncabezado(conn, Integer.toString(bean.getIdCheque()),false)){
     	Ap.GetMessage("Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede eliminar. Debe de eliminar la partida", 1, "Error");
      return;
    }
    //VERIFICAMOS SI LA FECHA DE ESTE CHEQUE ESTA BLOQUEADA PARA LA CONTABILIDAD
    if(Gt.esFechaBloqueadaContabilidad(conn,IdEmpresa,bean.getFechaCheque(),"BANCO"))
    	return;
    
		if (Ap.GetMessage("Esta seguro de ELIMINAR este cheque y sus transacciones ?", 4, "")) {
			try 
      {
				String idCheque =   Integer.toString(columns.get(jTable1.getSelectedRow()).getIdCheque());

        GeneralTools.START_TRANSACTION();
        
        // Passing true makes anular rethrow instead of showing its own message, so the catch below
        // can roll back the deletes too. It also stops anular from opening the synchronization
        // window.
        anular(idCheque,true);
        
        String sql = "delete from aco_cheques "+
					 "where id_cheque = "+idCheque+"";		
        
        String sql3 = "delete from aco_cheques_detalle where id_cheque = "+idCheque+"";        
				String sql4 = "delete from aco_cheques_asiento where id_cheque = "+idCheque+"";    
				String sql5 = "delete from aco_cheques_documentos where id_cheque = "+idCheque+"";				   			
				Statement stmt = conn.createStatement();
				// Child rows in aco_cheques_asiento, aco_cheques_detalle and
				// aco_cheques_documentos are deleted before the aco_cheques header row.
				stmt.executeUpdate(sql4);
				stmt.executeUpdate(sql3);
				stmt.executeUpdate(sql5);
				stmt.executeUpdate(sql);

				stmt.close();	
        
        //LIMPIAR DATOS DE CONTABILIDAD DEL CHEQUE
        Gt.eliminarDatosContabilidadCheques(conn, idCheque); 

				GeneralTools.COMMIT();

       //CATALOGOS COMPARTIDOS
       beansSincronizacionCatalogos beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn);				
	   if(beanSincronizacion.getCheques()){

	        // Replays the same four delete statements, in the same order, for the synchronized
	        // companies, and only after the local commit. The TrasladoCatalogos window is then
	        // shown.
	        TrasladoCatalogos.insertQueryPorEmpresa(conn, sql4, null, null);
	        TrasladoCatalogos.insertQueryPorEmpresa(conn, sql3, null, null);
	        TrasladoCatalogos.insertQueryPorEmpresa(conn, sql5, null, null);
	        TrasladoCatalogos.insertQueryPorEmpresa(conn, sql, null, null);
	        
	            TrasladoCatalogos tc = new TrasladoCatalogos(conn);
	            tc.setVisible(true);
	            tc.toFront();
				}
				}
				catch (Exception e1) {
					GeneralTools.ROLLBACK();
					Ap.GetMessage(e1.toString(),1,"");
				}
			// Runs whether the delete succeeded or was rolled back, so the table always shows the
			// stored state.
			LoadTable();
		}
	}

	/**
	 * The void is applied only after the user confirms and the ChequeAnulacion dialog leaves a
	 * non-empty fechaAnulacion. The lock check uses that void date, not the check's own date.
	 */
	private void jButton8_actionPerformed(ActionEvent e) {
    if(!SeguridadClase.ValidarOpcion("CON279",FrameMain.IdUsuario, conn,true,false))
      return;
		if (jTable1.getSelectedRow() < 0) {
     	Ap.GetMessage("Debe de seleccionar un documento.", 1,"");
			return;
		}
		fechaAnulacion="";
		if (Ap.GetMessage("Esta seguro de ANULAR este documento y sus transacciones ?", 4, "")) {

			//solicitamos la fecha de anulacion
			ChequeAnulacion frameAnulacion = new ChequeAnulacion(this, conn,columns.get(jTable1.getSelectedRow()).getFechaCheque());
			frameAnulacion.setVisible(true);

			//solamente si la fecha es diferente de vacio se continua con el proceso
			if(!fechaAnulacion.equals("")){
	      if(Gt.esFechaBloqueadaContabilidad(conn,IdEmpresa,fechaAnulacion,"BANCO"))
	      	return;

	      anular(Integer.toString(columns.get(jTable1.getSelectedRow()).getIdCheque()),false);
				// The table is reloaded only when a void date was given; a cancelled dialog leaves
				// the list as it was.
				LoadTable();				
			}
		}
	}


	/**
	 * Rolls back on any failure, including an idCheque that is not a number, which Long.parseLong
	 * rejects. The error is shown, or passed on to the caller when deleting.
	 */
	private void anular(String idCheque,boolean esBorrar){
		try 
    {


      //APLICAR LA ANULACION
     GeneralTools.START_TRANSACTION();
     // The id goes through Long.parseLong before it is put into the call text, so "15" becomes 15;
     // the date and user id are inserted as quoted strings, and an empty date gives ''.
     String sp = "{call CONTABILIDAD_CHEQUE_ANULAR("+Long.parseLong(idCheque)+",'"+fechaAnulacion+"','"+IdUsuario+"')}";
     CallableStatement cs = conn.prepareCall(sp);
     cs.execute();
     cs.close();
     
     //SINCRONIZACION DE CATALOGOS
     beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
     if(bean.getCheques()){
       // The same call text is queued for the synchronized companies inside the transaction,
       // before Gt.cancelarDocumentosPorCheques runs.
       TrasladoCatalogos.insertStoredProcedurePorEmpresa(conn, sp, null, null);
     }
     Gt.cancelarDocumentosPorCheques(conn,idCheque);
    
     GeneralTools.COMMIT();
     //SINCRONIZACION DE CATALOGOS
     if(bean.getCheques() && !esBorrar){
         TrasladoCatalogos tc = new TrasladoCatalogos(conn);
         tc.setVisible(true);
         tc.toFront();
     }
     
		}
		catch (Exception e1) {
			GeneralTools.ROLLBACK();
			if(esBorrar)
				throw new RuntimeException(e1);
			Ap.GetMessage(e1.toString(),1,"");
		}
	}

	/**
	 * Any change of bank account selection, including a programmatic one, reruns the query.
	 */
	private void Cuenta_actionPerformed(ActionEvent e) {
		LoadTable();
	}

	private void Codigo_keyReleased(KeyEvent e) {
		LoadTable();
	}

	private void Nombre_keyReleased(KeyEvent e) {
		LoadTable();
	}

	private void jButton10_actionPerformed(ActionEvent e) {
		imprimirCheque(true);
	}


	/**
	 * Runs a named report for the first selected row only, in "Vista" mode. It is reached from the
	 * bank popup, which appears only when a row is selected; errors are only printed.
	 */
	private void imprimirCheque(String nombreCheque) {
		try
    {             

      Map<String, Object> map = new HashMap<String, Object>();
		 
      // The check id is sent as a string under the key IdOperacion.
      map.put("IdOperacion",Integer.toString(columns.get(jTable1.getSelectedRow()).getIdCheque()));
      map.put("IdEmpresa",IdEmpresa);
      
      ReportManager rm = new ReportManager();     
      rm.ExecuteReport(nombreCheque, "Vista",map,conn,2);
		}
		catch (Exception e1) {
			System.out.println(e1);
		}  
	}
  
	/**
	 * Prints or previews through the bank account's stored format; when the first selected check's
	 * account has no format, this method does nothing and the popup path takes over. Several
	 * selected rows are joined into one list; rows holding ids 12, 15 and 20 give "12,15,20".
	 */
	private void imprimirCheque(boolean vistaPrevia) {
		if(!SeguridadClase.ValidarOpcion("CON281",FrameMain.IdUsuario, conn,true,false))
			return;
		if (jTable1.getSelectedRow() < 0) {
			Ap.GetMessage("Debe de seleccionar un documento.", 1,"");
			return;
		}
		if(Gt.cuentaBancariaTieneFormatoImpresion(conn, Integer.toString(columns.get(jTable1.getSelectedRow()).getIdCheque())))
			try{             
				int[] rows = jTable1.getSelectedRows();
				String idCheques = "";
				for(int i =0;i<rows.length;i++){
					idCheques += (i==0?"":",")+columns.get(rows[i]).getIdCheque();
				}
				
				Map<String, Object> map = new HashMap<String, Object>();
	      // The no-negotiable prompt is asked only when the local connection string contains that
	      // fixed marker; other connections send no mostrarNoNegociable value at all.
	      if(LogIn.getLocalConexion().indexOf("dilacsa")>=0){
	            	boolean si = Ap.GetMessage("Desea imprimir la etiqueta no negociable?", 4, "");
	              if(si) {
	          				map.put("mostrarNoNegociable", "Si");
	              }
	              else {
	                map.put("mostrarNoNegociable", "No");
	                }
	      }
				map.put("IdOperacion",idCheques);
				map.put("IdEmpresa",IdEmpresa);
				ReportManager rm = new ReportManager();    
				// The print format is looked up from the whole id list, and the same list is
				// passed to the report as IdOperacion.
				rm.imprimirChequeBlob(conn,Gt.obtenerFormatoImpresionCuentaBancaria(conn,idCheques),map,vistaPrevia);
			}
			catch (Exception e1) {
				Ap.GetMessage(e1.toString(),1 ,"");
			}
	}


	/**
	 * Sends the checks straight to print, where the preview button passes true.
	 */
	private void btnImprimir_actionPerformed(ActionEvent e) {
		imprimirCheque(false); 
	}

  /**
   * Repeats the option check already made before the creation menu was shown.
   */
  void menuNuevoChequeManual_actionPerformed(ActionEvent e) {
    if(!SeguridadClase.ValidarOpcion("CON276",FrameMain.IdUsuario, conn,true,false))
      return; 
    abrirNuevoCheque(GeneralTools.CHEQUE_MANUAL);
	  }
	
	void menuNuevoChequeCxP_actionPerformed(ActionEvent e) {
		if(!SeguridadClase.ValidarOpcion("CON276",FrameMain.IdUsuario, conn,true,false))
			return;
		abrirNuevoCheque(GeneralTools.CHEQUE_CXP);
	}
	

	
	/**
	 * Disposes any tracked open voucher and opens a blank ChequeVoucher with the given type. For
	 * the import-based types it then clicks btnImportar, or opens the petty cash, severance or
	 * employee advance importer with the new voucher. Unlike the edit path, no LoadTable follows.
	 */
	private void abrirNuevoCheque(int opcion) {
		if(chequeAbierto!=null){
			chequeAbierto.dispose();
			chequeAbierto = null;
		}		  	
		ChequeVoucher cheque = new ChequeVoucher(this, "", true, conn, IdUsuario, IdEmpresa, "", false, opcion);
		cheque.setVisible(true);
		if(opcion == GeneralTools.CHEQUE_CXP){
			// These clicks run only after setVisible returns on the voucher.
			cheque.btnImportar.doClick();
		}
		if(opcion == GeneralTools.CHEQUE_CXP_SOLICITUD_DESEMBOLSO){
			cheque.btnImportar.doClick();
		}
		if(opcion == GeneralTools.CHEQUE_CXP_QUEDAN){
			cheque.btnImportar.doClick();
		}
		if(opcion == GeneralTools.CHEQUE_CAJA_CHICA){
			ChequeImportarCajaChica cajachica = new ChequeImportarCajaChica(conn, cheque, null);
			cajachica.setVisible(true);
			}
      	if (opcion == GeneralTools.CHEQUE_INDEMNIZACION) {
        		ChequeVoucherIndemnizacion imp = new ChequeVoucherIndemnizacion(conn, cheque, null);
        		imp.setVisible(true);
      	}
		if(opcion == GeneralTools.CHEQUE_ANTICIPO_EMPLEADOS){
			ChequeImportarAnticipoEmpleados cajachica = new ChequeImportarAnticipoEmpleados(conn, cheque, null);
			cajachica.setVisible(true);
		}		
	}
	
	
	/**
	 * Gives other windows the same creation menu that the Nuevo Cheque button shows.
	 */
	public JPopupMenu getMenuChequeNuevo(){
		return menuNuevoCheque;  	
	}
	
	public ChequeVoucher getChequeAbierto()
	{
		return chequeAbierto;
	}
	/**
	 * abrirNuevoCheque disposes and clears whatever dialog is stored here before it opens a new
	 * voucher.
	 */
	public void setChequeAbierto(ChequeVoucher chequeAbierto)
	{
		this.chequeAbierto = chequeAbierto;
	}

	/**
	 * Opens the payroll employee list with this frame as parent and the transaction type id
	 * received by the constructor; unlike the other menu items it does not go through
	 * abrirNuevoCheque.
	 */
	private void menuNuevoChequePlanillas_actionPerformed(ActionEvent e) {
		ListaEmpleadosPlanillas lplanilla = new ListaEmpleadosPlanillas(this,null, conn, idTransaccionBancaria);
		lplanilla.setVisible(true);
	}

	private void menuNuevoChequeAnticipoEmpleados_actionPerformed(ActionEvent e) {
		abrirNuevoCheque(GeneralTools.CHEQUE_ANTICIPO_EMPLEADOS);
	}
	private void menuNuevoChequeCajaChica_actionPerformed(ActionEvent e) {
		abrirNuevoCheque(GeneralTools.CHEQUE_CAJA_CHICA);
	}
	private void menuNuevoChequeQuedans_actionPerformed(ActionEvent e) {
		abrirNuevoCheque(GeneralTools.CHEQUE_CXP_QUEDAN);
	}

	public String getFechaAnulacion() {
		return fechaAnulacion;
	}
	/**
	 * The void handler reads this field as soon as ChequeAnulacion closes, so the date has to be
	 * stored here before then; an empty value cancels the void.
	 */
	public void setFechaAnulacion(String fechaAnulacion) {
		this.fechaAnulacion = fechaAnulacion;
	}

  private void menuNuevoChequeSolicitudDesembolsos_actionPerformed(ActionEvent e) {
    abrirNuevoCheque(GeneralTools.CHEQUE_CXP_SOLICITUD_DESEMBOLSO);
  }
  private void menuNuevoChequeIndemnizacion_actionPerformed(ActionEvent e) {
    abrirNuevoCheque(GeneralTools.CHEQUE_INDEMNIZACION);
  }

	/**
	 * Unlike the other text filters, the account field reloads only on Enter, because it is
	 * matched exactly rather than as a pattern.
	 */
	private void txtCuenta_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
     LoadTable();
    }
	}
}
