/*
 * A Swing window where account codes are assigned to a company's records for one branch at a time.
 * At the top are the company name, a branch combo and two arrow buttons; below is a tabbed pane
 * with one JTable per tab. The constructor builds the fixed layout, creates the Configuraciones
 * helper objects (each handed the table it fills) and reads the tab codes for the company. Every
 * branch selection runs recargarTablas, which reopens connSucursales when needed, clears all tabs
 * and adds back, in list order, the tabs whose codes it recognises, loading each one. Six of the
 * tables are handled here: each keeps its cells in a flat Vector behind an anonymous
 * AbstractTableModel, and an edited account is checked with validarCuenta, written by an
 * actualizar method, and only then stored in the vector.
 */
package Contabilidad;

import EllaVex.beanSucursal;
import EllaVex.beansConfigTabs;

import Configuraciones.Asotra.ConfiguracionesGastosCajaAsotra;
import Configuraciones.Asotra.ConfiguracionesIngresosAsotra;
import Configuraciones.Borbollon.ConfiguracionesCafProductores;
import Configuraciones.Borbollon.ConfiguracionesTiposCafe;
import Configuraciones.ConfiguracionesAfps;
import Configuraciones.ConfiguracionesCentrosCosto;
import Configuraciones.ConfiguracionesClaseEmpleados;
import Configuraciones.ConfiguracionesClientes;
import Configuraciones.ConfiguracionesCompras;
import Configuraciones.ConfiguracionesCostoVenta_Inventarios;
import Configuraciones.ConfiguracionesCuentasBancarias;
import Configuraciones.ConfiguracionesCxC;
import Configuraciones.ConfiguracionesCxC_Sucursal;
import Configuraciones.ConfiguracionesDescuentos;
import Configuraciones.ConfiguracionesFormasPago;
import Configuraciones.ConfiguracionesGastosCaja;
import Configuraciones.ConfiguracionesGenerales;
import Configuraciones.ConfiguracionesIngresos;
import Configuraciones.ConfiguracionesIngresosDevoluciones;
import Configuraciones.ConfiguracionesIngresosDevoluciones_May90Dias;
import Configuraciones.ConfiguracionesIngresosPorTipoCliente;
import Configuraciones.ConfiguracionesIngresosPorTipoDoc;
import Configuraciones.ConfiguracionesIngresosTrafico;
import Configuraciones.ConfiguracionesPlanillasBancos;
import Configuraciones.ConfiguracionesProveedores;
import Configuraciones.ConfiguracionesRetaceosCompras;
import Configuraciones.ConfiguracionesSocios42b;
import Configuraciones.Financiero.ConfiguracionesAportaciones;
import Configuraciones.Financiero.ConfiguracionesCuentasAhorroTipos;
import Configuraciones.Financiero.ConfiguracionesDeducciones;
import Configuraciones.Financiero.ConfiguracionesLineasCreditos;
import Configuraciones.Lemus.ConfiguracionesMelmeTia;
import Configuraciones.Lemus.ConfiguracionesISR;
import Configuraciones.Lemus.ConfiguracionesLemusComprasFamilias;
import Configuraciones.Lemus.ConfiguracionesLemusCostoVenta_Inventarios;
import Configuraciones.Lemus.ConfiguracionesLemusCxC;
import Configuraciones.Lemus.ConfiguracionesLemusCxP;
import Configuraciones.Lemus.ConfiguracionesLemusGastosOficina;
import Configuraciones.Lemus.ConfiguracionesRetaceos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditorCuentaContable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Titulo: CatalogoConfiguraciones2.java<br>
 * Descripcion: Clase principal donde se muestran las tablas para
 * configurar las cuentas contables de la empresa por sucursal.
 */
public class CatalogoConfiguraciones2
	extends JFrame
{
	/**
	 * Top strip laid out with XYLayout at fixed pixel positions; it holds the company label and
	 * name, the branch label and combo, and the two arrow buttons added at the end of jbInit.
	 */
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	/**
	 * Read-only field showing the nombreEmpresa given to the constructor; the window title reads
	 * its company name from FrameMain.nombreEmpresa instead.
	 */
	private JTextField Campo1 = new JTextField();
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();

	/**
	 * Tab icons loaded from the Imagenes folder beside this class while the fields are
	 * initialised. jbInit uses the specific icons for the initial tabs, while recargarTablas puts
	 * iconoTab on every tab it adds. A missing image makes getResource return null, and the
	 * ImageIcon constructor then throws before the frame is built.
	 */
	private Icon familias = new ImageIcon(getClass().getResource("Imagenes/branch.png"));
	private Icon proveedores = new ImageIcon(getClass().getResource("Imagenes/proveedores.png"));
	private Icon conf = new ImageIcon(getClass().getResource("Imagenes/configuracion.png"));
	private Icon gastos = new ImageIcon(getClass().getResource("Imagenes/gastos.png"));
	private Icon ingresos = new ImageIcon(getClass().getResource("Imagenes/ingresos.png"));
	private Icon otrosIngresos = new ImageIcon(getClass().getResource("Imagenes/chest.png"));
	private Icon formasPago = new ImageIcon(getClass().getResource("Imagenes/creditcards.png"));
	private Icon clientes = new ImageIcon(getClass().getResource("Imagenes/clientes.png"));
	private Icon bancos = new ImageIcon(getClass().getResource("Imagenes/bancos.png"));
	private Icon empleados = new ImageIcon(getClass().getResource("Imagenes/empleados.png"));
	private Icon departamentos = new ImageIcon(getClass().getResource("Imagenes/branch.png"));
	private Icon bonos = new ImageIcon(getClass().getResource("Imagenes/bonos.png"));
	private Icon afps = new ImageIcon(getClass().getResource("Imagenes/afps.png"));
	private Icon descuentos = new ImageIcon(getClass().getResource("Imagenes/descuentos.png"));
	private Icon informacion = new ImageIcon(getClass().getResource("Imagenes/information.png"));
	private Icon iconoTab = new ImageIcon(getClass().getResource("Imagenes/window_gear.png"));
	private Icon menuIconoCuentasBancarias = new ImageIcon(FrameMain.class.getResource("/Contabilidad/Imagenes/Menu/bank_account.png"));
	/**
	 * Company id handed to most helper objects in the constructor; loadBonos and loadEmpleados
	 * filter by the static FrameMain.IdEmpresa rather than by this field.
	 */
	private String idEmpresa = "";
	/**
	 * Connection to the selected branch's database. It starts null and is assigned only in
	 * recargarTablas, which closes and reopens it when the branch connection changes; the
	 * branch-level load and actualizar methods use it, and windowClosing closes it.
	 */
	private Connection connSucursales = null;
	/**
	 * Main tab container; its tab set is rebuilt on every reload, so a panel is visible only while
	 * its code appears in listConfigTabs and is matched in recargarTablas.
	 */
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel panelGenerales = new JPanel();
	private JPanel panelCierre = new JPanel();
	private JPanel panelIngresos = new JPanel();
	private JPanel panelClientes = new JPanel();
	private JPanel liquidez = new JPanel();
	private JPanel gestion = new JPanel();
	private JPanel endeudamiento = new JPanel();
	private JPanel rentabilidad = new JPanel();
	private String granContribuyente = "";
	private JScrollPane jScrollPane1 = new JScrollPane();

	private JTable tableGenerales = new JTable();
	// Los datos de cada tabla se guardan en un vector plano, una fila cada getColumnCount() elementos
	Vector<Object> columnsGastosOficina = new Vector<Object>();
	/**
	 * Header titles for the office-expense table, rebuilt together with the data in
	 * loadGastosOficina; entry k names model column k.
	 */
	Vector<String> NombrecolumnsGastosOficina = new Vector<String>();
	/**
	 * Model for the office-expense tab. It reads and writes columnsGastosOficina in place, so
	 * loadGastosOficina can refill that vector and set this same model again to refresh the table.
	 */
	TableModel dataModelGastosOficina = new AbstractTableModel()
	{
		// Stride of the flat vector: each row takes exactly seven slots, in the order branch name,
		// description, local expense, foreign expense, discount, Cesc account and the record key.
		public int getColumnCount()
		{
			return 7;
		}
		// Integer division by the stride; 21 elements give 3 rows, and any leftover elements short
		// of a full row are not counted.
		public int getRowCount()
		{
			return ( columnsGastosOficina.size() / 7 );
		}
		// The index reduces to row * 7 + col; for row 2, column 3 it reads slot 17, the
		// foreign-expense account of the third row.
		public Object getValueAt( int row, int col )
		{
			return columnsGastosOficina.elementAt( ( ( row + 1 ) - 1 ) * 7 + col );
		}
		public String getColumnName( int column )
		{
			return NombrecolumnsGastosOficina.elementAt( column ).toString();
		}
		// Takes each column's class from the value in row 0, so it needs at least one row and a
		// non-null value in that cell whenever Swing asks for it.
		public Class getColumnClass( int c )
		{
			return getValueAt( 0, c ).getClass();
		}
		// Only the four account columns, 2 to 5, are editable; branch name, description and the
		// key in column 6 stay fixed, the key being what locates the database row.
		public boolean isCellEditable( int row, int col )
		{

			if( col == 2 || col == 3 || col == 4 || col == 5 )
			{
				return true;
			}
			return false;
		}
		// Saves an edited account: the value must be non-empty and pass validarCuenta on conn,
		// then actualizarGastosOficina updates the branch database, and only on success is the
		// vector changed and the cell repainted. aValue is read with toString, so it must not be
		// null.
		public void setValueAt( Object aValue, int row, int column )
		{

			// An empty entry gets the same message as an unknown account, and neither the database
			// nor the cell changes.
			if( !aValue.toString().equals( "" ) )
			{
				if( Gt.validarCuenta( conn, aValue.toString(), true ) )
				{
					// The UPDATE writes all four account columns at once, so the edited column
					// takes aValue and the other three are read back from the table through texto;
					// the key is slot 6 of the row. A true result means the write failed, hence
					// the error branch comes first.
					if( actualizarGastosOficina( columnsGastosOficina.elementAt( row * tableGastosOficina.getColumnCount() + 6 ).toString(), column == 2 ? aValue.toString() : texto( tableGastosOficina.getValueAt( row, 2 ) ), column == 3 ? aValue.toString() : texto( tableGastosOficina.getValueAt( row, 3 ) ), column == 4 ? aValue.toString() : texto( tableGastosOficina.getValueAt( row, 4 ) ), column == 5 ? aValue.toString() : texto( tableGastosOficina.getValueAt( row, 5 ) ) ) )
					{
						Ap.GetMessage( "Se produjo un error al actualizar.", 1, "" );
					}
					else
					{
						// Stored only after the database accepted it, so the grid never shows an
						// account the row does not hold. The table's column count equals the
						// model's stride of 7 while every model column is shown.
						columnsGastosOficina.setElementAt( aValue, row * tableGastosOficina.getColumnCount() + column );
						fireTableCellUpdated( row, column );
					}
				}
				else
				{
					Ap.GetMessage( "La cuenta no existe.", 1, "" );
				}
			}
			else
			{
				Ap.GetMessage( "La cuenta no existe.", 1, "" );
			}
		}
	};
	/**
	 * Flat data for the other-income tab, five slots per row: income type name, account, two empty
	 * padding slots, and the type id in slot 4.
	 */
	Vector<Object> columns9 = new Vector<Object>();
	Vector<String> Nombrecolumns9 = new Vector<String>();
	/**
	 * Same flat-vector scheme with a stride of 5; row 1, column 4 reads slot 9, that row's
	 * income-type id.
	 */
	TableModel dataModel9 = new AbstractTableModel()
	{
		public int getColumnCount()
		{
			return 5;
		}
		public int getRowCount()
		{
			return ( columns9.size() / 5 );
		}
		public Object getValueAt( int row, int col )
		{
			return columns9.elementAt( ( ( row + 1 ) - 1 ) * 5 + col );
		}
		public String getColumnName( int column )
		{
			return Nombrecolumns9.elementAt( column ).toString();
		}
		public Class getColumnClass( int c )
		{
			return getValueAt( 0, c ).getClass();
		}
		// Only the account column can be edited; the padding columns hold empty strings and the id
		// must stay intact to key updates.
		public boolean isCellEditable( int row, int col )
		{
			if( col == 1 )
				return true;
			return false;
		}
		// Follows the office-expense path: non-empty, validarCuenta on conn, then
		// actualizarOtrosIngresos on the branch connection, and the vector changes only when that
		// returns false.
		public void setValueAt( Object aValue, int row, int column )
		{

			if( !aValue.toString().equals( "" ) )
			{
				if( Gt.validarCuenta( conn, aValue.toString(), true ) )
				{
					// The key comes from slot 4 of the edited row; for row 2 that is slot 14.
					if( actualizarOtrosIngresos( columns9.elementAt( row * jTable9.getColumnCount() + 4 ).toString(), aValue.toString() ) )
					{
						Ap.GetMessage( "Se produjo un error al actualizar.", 1, "" );
					}
					else
					{
						columns9.setElementAt( aValue, row * jTable9.getColumnCount() + column );
						fireTableCellUpdated( row, column );
					}
				}
				else
				{
					Ap.GetMessage( "La cuenta no existe.", 1, "" );
				}
			}
			else
			{
				Ap.GetMessage( "La cuenta no existe.", 1, "" );
			}
		}
	};
	/**
	 * Flat data for the payroll-employee tab, six slots per row: full name, savings, discount, FAP
	 * savings and FAP discount accounts, then the employee id in slot 5. Both loadEmpleados and
	 * loadISR refill it.
	 */
	Vector<Object> columnsEmpleados = new Vector<Object>();
	Vector<String> NombrecolumnsEmpleados = new Vector<String>();
	/**
	 * Stride 6; row 3, column 2 is slot 20, the discount account of the fourth row.
	 */
	TableModel dataModelEmpleados = new AbstractTableModel()
	{
		public int getColumnCount()
		{
			return 6;
		}
		public int getRowCount()
		{
			return ( columnsEmpleados.size() / 6 );
		}
		public Object getValueAt( int row, int col )
		{
			return columnsEmpleados.elementAt( ( ( row + 1 ) - 1 ) * 6 + col );
		}
		public String getColumnName( int column )
		{
			return NombrecolumnsEmpleados.elementAt( column ).toString();
		}
		public Class getColumnClass( int c )
		{
			return getValueAt( 0, c ).getClass();
		}
		// Columns 1 to 4 are the four account fields; the name and the id in column 5 stay
		// read-only.
		public boolean isCellEditable( int row, int col )
		{
			if( col >= 1 && col <= 4 )
				return true;
			return false;
		}
		// actualizarEmpleados rewrites all four accounts, so the edited one takes aValue and the
		// rest are read straight from columnsEmpleados, not through the table as in the
		// office-expense model. The write goes to conn, the company connection.
		public void setValueAt( Object aValue, int row, int column )
		{

			if( !aValue.toString().equals( "" ) )
			{
				if( Gt.validarCuenta( conn, aValue.toString(), true ) )
				{
					String idCuentaAhorro = "";
					String idCuentaDescuento = "";
					String idCuentaAhorroFap = "";
					String idCuentaDescuentoFap = "";
					// For an edit in column 3 of row 0, idCuentaAhorroFap becomes aValue while the
					// other three come from slots 1, 2 and 4, and the employee id from slot 5.
					idCuentaAhorro = column == 1 ? aValue.toString() : texto( columnsEmpleados.elementAt( row * tablaEmpleados.getColumnCount() + 1 ) );
					idCuentaDescuento = column == 2 ? aValue.toString() : texto( columnsEmpleados.elementAt( row * tablaEmpleados.getColumnCount() + 2 ) );
					idCuentaAhorroFap = column == 3 ? aValue.toString() : texto( columnsEmpleados.elementAt( row * tablaEmpleados.getColumnCount() + 3 ) );
					idCuentaDescuentoFap = column == 4 ? aValue.toString() : texto( columnsEmpleados.elementAt( row * tablaEmpleados.getColumnCount() + 4 ) );

					if( actualizarEmpleados( columnsEmpleados.elementAt( row * tablaEmpleados.getColumnCount() + 5 ).toString(), idCuentaAhorro, idCuentaDescuento, idCuentaAhorroFap, idCuentaDescuentoFap ) )
					{
						Ap.GetMessage( "Se produjo un error al actualizar.", 1, "" );
					}
					else
					{
						columnsEmpleados.setElementAt( aValue, row * tablaEmpleados.getColumnCount() + column );
						fireTableCellUpdated( row, column );
					}
				}
				else
				{
					Ap.GetMessage( "La cuenta no existe.", 1, "" );
				}
			}
			else
			{
				Ap.GetMessage( "La cuenta no existe.", 1, "" );
			}
		}
	};
	/**
	 * Flat data for the bonus tab, five slots per row: bonus name, account, two empty slots and,
	 * in slot 4, the per-company bonus id that loadBonos reads through the ID_TIPO_BONO alias.
	 */
	Vector<Object> columnsBonos = new Vector<Object>();
	Vector<String> NombrecolumnsBonos = new Vector<String>();
	TableModel dataModelBonos = new AbstractTableModel()
	{
		public int getColumnCount()
		{
			return 5;
		}
		public int getRowCount()
		{
			return ( columnsBonos.size() / 5 );
		}
		public Object getValueAt( int row, int col )
		{
			return columnsBonos.elementAt( ( ( row + 1 ) - 1 ) * 5 + col );
		}
		public String getColumnName( int column )
		{
			return NombrecolumnsBonos.elementAt( column ).toString();
		}
		public Class getColumnClass( int c )
		{
			return getValueAt( 0, c ).getClass();
		}
		public boolean isCellEditable( int row, int col )
		{
			if( col == 1 )
				return true;
			return false;
		}
		// Same check-then-write-then-store order; actualizarBonos runs on conn, keyed by the
		// per-company id in slot 4.
		public void setValueAt( Object aValue, int row, int column )
		{

			if( !aValue.toString().equals( "" ) )
			{
				if( Gt.validarCuenta( conn, aValue.toString(), true ) )
				{
					// The key index is row * 5 + 4; for row 1 that is slot 9.
					if( actualizarBonos( columnsBonos.elementAt( row * tablaBonos.getColumnCount() + 4 ).toString(), aValue.toString() ) )
					{
						Ap.GetMessage( "Se produjo un error al actualizar.", 1, "" );
					}
					else
					{
						columnsBonos.setElementAt( aValue, row * tablaBonos.getColumnCount() + column );
						fireTableCellUpdated( row, column );
					}
				}
				else
				{
					Ap.GetMessage( "La cuenta no existe.", 1, "" );
				}
			}
			else
			{
				Ap.GetMessage( "La cuenta no existe.", 1, "" );
			}
		}
	};
	/**
	 * Flat data for the billing-bank tab: bank name, account, two empty slots and the bank id in
	 * slot 4.
	 */
	Vector<Object> columnsBancos = new Vector<Object>();
	Vector<String> NombrecolumnsBancos = new Vector<String>();
	TableModel dataModelBancos = new AbstractTableModel()
	{
		public int getColumnCount()
		{
			return 5;
		}
		public int getRowCount()
		{
			return ( columnsBancos.size() / 5 );
		}
		public Object getValueAt( int row, int col )
		{
			return columnsBancos.elementAt( ( ( row + 1 ) - 1 ) * 5 + col );
		}
		public String getColumnName( int column )
		{
			return NombrecolumnsBancos.elementAt( column ).toString();
		}
		public Class getColumnClass( int c )
		{
			return getValueAt( 0, c ).getClass();
		}
		public boolean isCellEditable( int row, int col )
		{
			if( col == 1 )
				return true;
			return false;
		}
		// Bank accounts are saved through actualizarBancos on conn, matching loadBancos, which
		// also reads from conn, so these rows are shared by all branches.
		public void setValueAt( Object aValue, int row, int column )
		{

			if( !aValue.toString().equals( "" ) )
			{
				if( Gt.validarCuenta( conn, aValue.toString(), true ) )
				{
					if( actualizarBancos( columnsBancos.elementAt( row * tablaBancos.getColumnCount() + 4 ).toString(), aValue.toString() ) )
					{
						Ap.GetMessage( "Se produjo un error al actualizar.", 1, "" );
					}
					else
					{
						columnsBancos.setElementAt( aValue, row * tablaBancos.getColumnCount() + column );
						fireTableCellUpdated( row, column );
					}
				}
				else
				{
					Ap.GetMessage( "La cuenta no existe.", 1, "" );
				}
			}
			else
			{
				Ap.GetMessage( "La cuenta no existe.", 1, "" );
			}
		}
	};
	/**
	 * Flat data for the petty-cash tab of the selected branch: cash box name, account, two empty
	 * slots and the box id in slot 4.
	 */
	Vector<Object> columnsCajaChica = new Vector<Object>();
	Vector<String> NombrecolumnsCajaChica = new Vector<String>();
	TableModel dataModelCajaChica = new AbstractTableModel()
	{
		public int getColumnCount()
		{
			return 5;
		}
		public int getRowCount()
		{
			return ( columnsCajaChica.size() / 5 );
		}
		public Object getValueAt( int row, int col )
		{
			return columnsCajaChica.elementAt( ( ( row + 1 ) - 1 ) * 5 + col );
		}
		public String getColumnName( int column )
		{
			return NombrecolumnsCajaChica.elementAt( column ).toString();
		}
		public Class getColumnClass( int c )
		{
			return getValueAt( 0, c ).getClass();
		}
		public boolean isCellEditable( int row, int col )
		{

			if( col == 1 )
			{
				return true;
			}
			return false;
		}
		// Saved through actualizarCajaChica on connSucursales; when the update throws it returns
		// true, the message is shown and the cell keeps its old account.
		public void setValueAt( Object aValue, int row, int column )
		{

			if( !aValue.toString().equals( "" ) )
			{
				if( Gt.validarCuenta( conn, aValue.toString(), true ) )
				{
					if( actualizarCajaChica( columnsCajaChica.elementAt( row * tablaCajaChica.getColumnCount() + 4 ).toString(), aValue.toString() ) )
					{
						Ap.GetMessage( "Se produjo un error al actualizar.", 1, "" );
					}
					else
					{
						columnsCajaChica.setElementAt( aValue, row * tablaCajaChica.getColumnCount() + column );
						fireTableCellUpdated( row, column );
					}
				}
				else
				{
					Ap.GetMessage( "La cuenta no existe.", 1, "" );
				}
			}
			else
			{
				Ap.GetMessage( "La cuenta no existe.", 1, "" );
			}
		}
	};
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTable tableProveedores = new JTable();
	private JScrollPane jScrollPane3 = new JScrollPane();
	private JTable tableGastos = new JTable();
	private JScrollPane jScrollPane4 = new JScrollPane();
	private JTable tableIngresos = new JTable();
	private JScrollPane jScrollPane5 = new JScrollPane();
	private JTable tableCxC = new JTable();
	private PaneLayout paneLayout1 = new PaneLayout();
	private PaneLayout paneLayout2 = new PaneLayout();
	private PaneLayout paneLayout3 = new PaneLayout();
	private PaneLayout paneLayout4 = new PaneLayout();
	private PaneLayout paneLayout5 = new PaneLayout();
	private JScrollPane jScrollPane6 = new JScrollPane();
	private JTable tablaEmpleados = new JTable();
	private JScrollPane jScrollPane7 = new JScrollPane();
	private JTable tablaDescuentos = new JTable();
	private JScrollPane jScrollPane8 = new JScrollPane();
	private JTable tableFormasPago = new JTable();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	private JScrollPane jScrollPane9 = new JScrollPane();
	private PaneLayout paneLayout6 = new PaneLayout();
	private JTable jTable9 = new JTable();
	/**
	 * Branch selector; its items are cast to beanSucursal everywhere, for the branch id and the
	 * connection string, so everything placed in it must be of that type. Any selection change
	 * triggers a full reload.
	 */
	private JComboBox nombreSucursal = new JComboBox<>();
	private Vector<String> idSucursal = new Vector<String>();
	private Vector<String> ipConexion = new Vector<String>();
	/**
	 * Company-level connection from the constructor: used for account validation, the employee,
	 * bonus and bank tables, and given to every helper object.
	 */
	private Connection conn = null;
	private JScrollPane jScrollPane10 = new JScrollPane();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JScrollPane jScrollPane11 = new JScrollPane();
	private PaneLayout paneLayout7 = new PaneLayout();
	private JScrollPane jScrollPane12 = new JScrollPane();
	private PaneLayout paneLayout8 = new PaneLayout();
	private JScrollPane jScrollPane13 = new JScrollPane();
	private PaneLayout paneLayout9 = new PaneLayout();
	private JScrollPane jScrollPane14 = new JScrollPane();
	private JTable tablaBancos = new JTable();
	private JTable tablaEmpleadosDepartamentos = new JTable();
	private JTable tablaBonos = new JTable();
	private JTable tablaAfps = new JTable();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JScrollPane jScrollPane15 = new JScrollPane();
	private JTable tablaCajaChica = new JTable();
	private JScrollPane jScrollPane16 = new JScrollPane();
	private JTable tableGastosCaja = new JTable();
	private JScrollPane jScrollPane17 = new JScrollPane();
	private JTable tableGastosOficina = new JTable();
	private JScrollPane jScrollPane18 = new JScrollPane();
	private JTable tablaBancosPlanillas = new JTable();
	/**
	 * Helper objects, each handed a JTable in the constructor and loaded by recargarTablas; some
	 * share one table, as the income helpers all fill tableIngresos.
	 */
	private ConfiguracionesClaseEmpleados confClaseEmpleados = null;
	private ConfiguracionesIngresosPorTipoDoc confIngresosPorFamiliaPorTipoDoc = null;
	private ConfiguracionesIngresos confIngresosPorFamilia = null;
	private ConfiguracionesGastosCaja confGastosCaja = null;
	private ConfiguracionesCompras confCompras = null;
	private ConfiguracionesSocios42b confSocios42b = null;
	private ConfiguracionesIngresosTrafico confIngresosTrafico = null;
	private ConfiguracionesIngresosAsotra confIngresosAsotra = null;
	private ConfiguracionesAfps confAfps = null;
	private ConfiguracionesProveedores confProveedores = null;
	private ConfiguracionesDescuentos confDescuentos = null;
	/**
	 * Tab codes returned by getConfigTabs for this company, read once in the constructor; their
	 * order sets the tab order after every reload.
	 */
	private ArrayList<beansConfigTabs> listConfigTabs;
	private ConfiguracionesFormasPago confFormasPago = null;
	private ConfiguracionesRetaceosCompras confRetaceos = null;
	private ConfiguracionesGenerales confGenerales = null;
	private ConfiguracionesCostoVenta_Inventarios confCostoVenta_Inventarios = null;
	private ConfiguracionesIngresosDevoluciones confIngresosDevoluciones = null;
	private ConfiguracionesLineasCreditos confLineasCreditos = null;
	private ConfiguracionesCuentasAhorroTipos confCuentasAhorroTipos = null;
	private ConfiguracionesDeducciones confDeduccionesTipos = null;
	private ConfiguracionesIngresosDevoluciones_May90Dias confIngresosDevoluciones_May90Dias = null;
	private ConfiguracionesGastosCajaAsotra confGastosCajaAsotra = null;
	private ConfiguracionesCuentasBancarias confCuentasBancarias = null;
	private ConfiguracionesIngresosPorTipoCliente confIngresosPorTipoCliente = null;
	private ConfiguracionesAportaciones confAportacionesSocios = null;
	private ConfiguracionesCxC confCxC = null;
	private ConfiguracionesCxC_Sucursal confCxC_Sucursal = null;
	private ConfiguracionesClientes confClientes = null;
	private ConfiguracionesCafProductores confProductoresCaf = null;
	private JScrollPane jScrollPane19 = new JScrollPane();
	private JTable tableCxC_Sucursales = new JTable();
	private JScrollPane jScrollPane20 = new JScrollPane();
	private JTable tableRetaceos = new JTable();
	private JScrollPane panelSocios42b = new JScrollPane();
	private JTable tableSocios = new JTable();
	/**
	 * Connection string of the branch connection last opened; recargarTablas compares against it
	 * to decide whether connSucursales must be reopened. It starts empty.
	 */
	private String ipConexionAnterior = "";
	private ConfiguracionesPlanillasBancos confPlanillasBancos;
	private JScrollPane panelDevolucionesSobreVentas = new JScrollPane();
	private JTable tableIngresosDevoluciones = new JTable();
	private JScrollPane panelCostoVentaInventarios = new JScrollPane();
	private JTable tableInventariosCostoVenta = new JTable();
	private JScrollPane jScrollPane21 = new JScrollPane();
	private JTable tableCuentasBancarias = new JTable();
	private ScrollPane scrollPane1 = new ScrollPane();
	private JScrollPane jScrollPane22 = new JScrollPane();
	private JTable tableLineasCreditos = new JTable();
	private JScrollPane tabCuentasAhorro = new JScrollPane();
	private JTable tableCuentasAhorro = new JTable();
	private JScrollPane tabDeduccionesTipos = new JScrollPane();
	private JTable tableDeduccionesTipos = new JTable();
	private JScrollPane tabIngresosPorTipoCliente = new JScrollPane();
	private JTable jTableIngresosTiposClientes = new JTable();
	private JScrollPane tabAportacionesSocios = new JScrollPane();
	private JTable tableAportacionesSocios = new JTable();
	private JScrollPane tabClientes = new JScrollPane();
	private JTable jTableClientes = new JTable();
	private JScrollPane tabCategoriasLemus = new JScrollPane();
	private JTable jTableCategoriasLemus = new JTable();
	private ConfiguracionesLemusCostoVenta_Inventarios confCategoriasLemus = null;
	private JScrollPane tabCuentasPorCobrarLemus = new JScrollPane();
	private JTable jTableCuentasPorCobrarLemus = new JTable();
	private ConfiguracionesLemusCxC confCxCLemus = null;
	private JButton anterior = new JButton();
	private JButton siguiente = new JButton();
	private JScrollPane tabCuentasPorPagarLemus = new JScrollPane();
	private JTable jTableCXPLemus = new JTable();
	private ConfiguracionesLemusCxP confCxPLemus = null;
	private ConfiguracionesISR confISR = null;
	private JScrollPane tabISRLemus = new JScrollPane();
	private JTable tablaISR = new JTable();
	private JScrollPane tabTiposCafe = new JScrollPane();
	private JTable tablaCafe = new JTable();
	private ConfiguracionesTiposCafe conftipoCAFE = null;
	private JScrollPane tabGastosOficinaLemus = new JScrollPane();
	private JTable tableGastosOficinaLemus = new JTable();
	private ConfiguracionesLemusGastosOficina confGastosOficinaLemus;
	private JScrollPane tabGastosFamiliasLemus = new JScrollPane();
	private JTable tableGastosFamiliasLemus = new JTable();
	private ConfiguracionesLemusComprasFamilias confGastosFamiliasLemus;
	private JScrollPane tabCafProductores = new JScrollPane();
	private JTable tblCafProductores = new JTable();
	private JScrollPane jspRetaceos = new JScrollPane();
	private JTable jTable1 = new JTable();
	private JTable tblRetaceos = new JTable();
	private ConfiguracionesRetaceos confRetaceosLemus;
	private ConfiguracionesMelmeTia confMelmeTia;
	private JScrollPane jspMelmeTia = new JScrollPane();
	private JTable jTable2 = new JTable();
	private JTable tblMelmeTia = new JTable();
	ConfiguracionesCentrosCosto confCentrosCosto;
	private JScrollPane jspCentrosCosto = new JScrollPane();
	private JTable tblCentrosCosto = new JTable();
	private JScrollPane tabGastosCajaAsotra = new JScrollPane();
	private JTable tableGastosCajaAsotra = new JTable();

	/**
	 * Stores the company data and connection, builds the layout, creates the helpers and fills the
	 * branch combo. Helpers given connSucursales here receive null, since only recargarTablas
	 * assigns it; the load calls in recargarTablas pass the current connection. Any exception is
	 * printed and the frame is still created with whatever was built.
	 */
	public CatalogoConfiguraciones2( Connection conn, String idEmpresa, String nombreEmpresa, String granContribuyente )
	{
		try
		{
			this.granContribuyente = granContribuyente;
			this.idEmpresa = idEmpresa;
			this.conn = conn;
			// jbInit must come first: it places the tables the helpers below receive and attaches
			// the combo listener that drives reloads.
			jbInit();
			Campo1.setText( nombreEmpresa );
			confClaseEmpleados = new ConfiguracionesClaseEmpleados( conn, tablaEmpleadosDepartamentos );
			confIngresosPorFamiliaPorTipoDoc = new ConfiguracionesIngresosPorTipoDoc( conn, connSucursales, tableIngresos, this.idEmpresa );
			confIngresosPorFamilia = new ConfiguracionesIngresos( conn, connSucursales, tableIngresos );
			confCostoVenta_Inventarios = new ConfiguracionesCostoVenta_Inventarios( conn, connSucursales, tableInventariosCostoVenta, this.idEmpresa );
			confIngresosDevoluciones = new ConfiguracionesIngresosDevoluciones( conn, connSucursales, tableIngresosDevoluciones, this.idEmpresa );
			confIngresosDevoluciones_May90Dias = new ConfiguracionesIngresosDevoluciones_May90Dias( conn, connSucursales, tableIngresosDevoluciones, this.idEmpresa );
			confGastosCaja = new ConfiguracionesGastosCaja( conn, tableGastosCaja );
			confSocios42b = new ConfiguracionesSocios42b( conn, tableSocios );
			confCompras = new ConfiguracionesCompras( conn, connSucursales, tableGastos );
			confGenerales = new ConfiguracionesGenerales( conn, this.idEmpresa, connSucursales, tableGenerales );
			confAfps = new ConfiguracionesAfps( conn, tablaAfps );
			confDescuentos = new ConfiguracionesDescuentos( conn, tablaDescuentos, this.idEmpresa );
			confProveedores = new ConfiguracionesProveedores( conn, tableProveedores, this.idEmpresa );
			confIngresosTrafico = new ConfiguracionesIngresosTrafico( conn, tableIngresos, this.idEmpresa );
			confIngresosAsotra = new ConfiguracionesIngresosAsotra( conn, tableIngresos, this.idEmpresa );
			confGastosCajaAsotra = new ConfiguracionesGastosCajaAsotra( conn, tableGastosCajaAsotra, this.idEmpresa );
			confFormasPago = new ConfiguracionesFormasPago( conn, tableFormasPago, this.idEmpresa );
			confCxC = new ConfiguracionesCxC( conn, tableCxC, this.idEmpresa );
			confCxC_Sucursal = new ConfiguracionesCxC_Sucursal( conn, tableCxC_Sucursales );
			confRetaceos = new ConfiguracionesRetaceosCompras( conn, tableRetaceos );
			confPlanillasBancos = new ConfiguracionesPlanillasBancos( conn, this.idEmpresa, tablaBancosPlanillas );
			confCuentasBancarias = new ConfiguracionesCuentasBancarias( conn, tableCuentasBancarias, this.idEmpresa );
			confLineasCreditos = new ConfiguracionesLineasCreditos( conn, connSucursales, tableLineasCreditos, this.idEmpresa );
			confCuentasAhorroTipos = new ConfiguracionesCuentasAhorroTipos( conn, this.idEmpresa, tableCuentasAhorro );
			confDeduccionesTipos = new ConfiguracionesDeducciones( conn, this.idEmpresa, tableDeduccionesTipos );
			confIngresosPorTipoCliente = new ConfiguracionesIngresosPorTipoCliente( conn, jTableIngresosTiposClientes, this.idEmpresa );
			confAportacionesSocios = new ConfiguracionesAportaciones( conn, this.idEmpresa, tableAportacionesSocios );
			confClientes = new ConfiguracionesClientes( conn, jTableClientes, this.idEmpresa );

			confCategoriasLemus = new ConfiguracionesLemusCostoVenta_Inventarios( conn, jTableCategoriasLemus, this.idEmpresa );
			confCxCLemus = new ConfiguracionesLemusCxC( conn, jTableCuentasPorCobrarLemus, this.idEmpresa );
			confCxPLemus = new ConfiguracionesLemusCxP( conn, jTableCXPLemus, this.idEmpresa );
			confISR = new ConfiguracionesISR( conn, tablaISR, this.idEmpresa );
			conftipoCAFE = new ConfiguracionesTiposCafe( conn, tablaCafe, this.idEmpresa );
			confGastosOficinaLemus = new ConfiguracionesLemusGastosOficina( conn, tableGastosOficinaLemus, this.idEmpresa );
			confGastosFamiliasLemus = new ConfiguracionesLemusComprasFamilias( conn, tableGastosFamiliasLemus, this.idEmpresa );
			confProductoresCaf = new ConfiguracionesCafProductores( conn, tblCafProductores, this.idEmpresa );
			confRetaceosLemus = new ConfiguracionesRetaceos( conn, tblRetaceos, this.idEmpresa );
			confMelmeTia = new ConfiguracionesMelmeTia( conn, tblMelmeTia, this.idEmpresa );
			// Must be set before any reload, since recargarTablas walks this list to decide which
			// tabs to add.
			listConfigTabs = Gt.getConfigTabs( conn, this.idEmpresa );
			confCentrosCosto = new ConfiguracionesCentrosCosto( conn, tblCentrosCosto );
			// Drops every tab jbInit added, so the window shows only the tabs recargarTablas adds
			// for recognised codes.
			jTabbedPane1.removeAll();
			Gt.loadSucursales( conn, nombreSucursal, "- Seleccione -" );
			setIconImage( GeneralTools.iconoAcowin );
			// connSucursales is assigned only inside recargarTablas, so this load runs only if
			// filling the combo already caused a reload through its listener; otherwise the tab
			// pane stays empty until a branch is chosen.
			if( connSucursales != null )
			{
				recargarTablas();
			}
			Gt.centerFrame( this );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Builds the fixed layout: absolute bounds on a null-layout content pane, the top strip, the
	 * tabbed pane and the hint label, plus the listeners for closing, branch selection and the
	 * arrow buttons. Every scroll pane and table is placed in a tab here, although the constructor
	 * removes these tabs again.
	 */
	private void jbInit()
		throws Exception
	{
		getContentPane().setLayout( null );
		setSize( new Dimension( 1125, 655 ) );
		// The title takes the company name from FrameMain.nombreEmpresa, not from the
		// constructor's nombreEmpresa parameter.
		setTitle( "Configuraciones Generales - " + FrameMain.nombreEmpresa.getText() );
		addWindowListener( new WindowAdapter()
			{
				public void windowClosing( WindowEvent e )
				{
					this_windowClosing( e );
				}
			} );
		jPanel1.setBounds( new Rectangle( 5, 5, 1105, 35 ) );
		jPanel1.setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
		jPanel1.setLayout( xYLayout1 );
		Campo1.setEditable( false );
		Campo1.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		// Bounds fit the 1125 by 655 frame: strip at y 5, tab pane at y 45 with height 545, hint
		// label at y 605.
		jTabbedPane1.setBounds( new Rectangle( 5, 45, 1105, 545 ) );
		jTabbedPane1.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		panelGenerales.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		panelGenerales.setLayout( paneLayout2 );
		panelCierre.setLayout( paneLayout4 );
		panelCierre.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		panelIngresos.setLayout( paneLayout5 );
		panelIngresos.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		panelClientes.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		panelClientes.setLayout( paneLayout3 );
		liquidez.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		liquidez.setLayout( paneLayout1 );
		// Vertical scroll bars always show and horizontal ones never; with AUTO_RESIZE_OFF the
		// tables keep the preferred widths their load methods set.
		jScrollPane1.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane1.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		tableGenerales.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jScrollPane2.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane2.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tableProveedores.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jScrollPane3.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane3.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane4.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane4.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane5.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane5.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane6.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane6.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tablaEmpleados.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jScrollPane7.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane7.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tablaDescuentos.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jScrollPane8.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane8.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jPanel2.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jPanel2.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		jPanel2.setLayout( paneLayout6 );
		jScrollPane9.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane9.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jTable9.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		nombreSucursal.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		// Every selection change, including those made by the arrow buttons, runs
		// nombreSucursal_actionPerformed and with it a full reload.
		nombreSucursal.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					nombreSucursal_actionPerformed( e );
				}
			} );
		jScrollPane10.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane10.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel3.setLayout( paneLayout7 );
		jPanel4.setLayout( paneLayout8 );
		jPanel5.setLayout( paneLayout9 );
		jScrollPane12.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane13.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane13.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane14.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane14.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tablaBancos.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		tablaBonos.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jLabel1.setText( "  Presione F12 para buscar una cuenta del catalogo" );
		jLabel1.setBounds( new Rectangle( 5, 605, 970, 15 ) );
		jLabel1.setIcon( informacion );
		jLabel1.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jLabel2.setText( "Empresa:" );
		jLabel2.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jLabel3.setText( "Sucursal:" );
		jLabel3.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		jScrollPane15.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane15.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tablaCajaChica.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jScrollPane16.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane16.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane17.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane17.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tableGastosOficina.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		jScrollPane18.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane18.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane19.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane19.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane20.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane20.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		panelSocios42b.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tableSocios.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		panelDevolucionesSobreVentas.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		panelDevolucionesSobreVentas.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane21.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane21.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jScrollPane22.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jScrollPane22.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tabCuentasAhorro.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		tabCuentasAhorro.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tabDeduccionesTipos.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		tabDeduccionesTipos.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tabClientes.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		tabClientes.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tabCategoriasLemus.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		tabCategoriasLemus.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tabCuentasPorCobrarLemus.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		tabCuentasPorCobrarLemus.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		anterior.setText( "<" );
		anterior.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		anterior.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					anterior_actionPerformed( e );
				}
			} );
		siguiente.setText( ">" );
		siguiente.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
		siguiente.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					siguiente_actionPerformed( e );
				}
			} );
		tabISRLemus.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
		tabISRLemus.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tabTiposCafe.setFont( new java.awt.Font( "Tahoma", java.awt.Font.PLAIN, 13 ) );
		tabTiposCafe.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tabCafProductores.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		tabCafProductores.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jspRetaceos.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jspRetaceos.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jspMelmeTia.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jspMelmeTia.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		jspCentrosCosto.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		jspCentrosCosto.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		// The content pane has a null layout, so each component added here relies on the bounds
		// set above.
		getContentPane().add( jLabel1, null );
		getContentPane().add( jTabbedPane1, null );
		jPanel1.add( siguiente, new XYConstraints( 1048, 3, 45, 20 ) );
		jPanel1.add( anterior, new XYConstraints( 998, 3, 45, 20 ) );
		jPanel1.add( jLabel3, new XYConstraints( 538, 8, 60, 15 ) );
		jPanel1.add( jLabel2, new XYConstraints( 8, 8, 60, 15 ) );
		jPanel1.add( nombreSucursal, new XYConstraints( 598, 3, 395, 20 ) );
		jPanel1.add( Campo1, new XYConstraints( 68, 3, 465, 20 ) );
		getContentPane().add( jPanel1, null );
		jScrollPane2.getViewport().add( tableProveedores, null );
		panelGenerales.add( jScrollPane2, new PaneConstraints( "jScrollPane2", "jScrollPane2", "Root", 1.0f ) );
		jScrollPane1.getViewport().add( tableGenerales, null );
		liquidez.add( jScrollPane1, new PaneConstraints( "jScrollPane1", "jScrollPane1", "Root", 1.0f ) );
		// These initial tabs carry the titles and icons designed for each panel; the constructor
		// clears them and recargarTablas re-adds the panels with iconoTab.
		jTabbedPane1.addTab( " Indices - Generales", liquidez );
		jTabbedPane1.addTab( " Proveedores", panelGenerales );
		jScrollPane5.getViewport().add( tableCxC, null );
		panelClientes.add( jScrollPane5, new PaneConstraints( "jScrollPane5", "jScrollPane5", "Root", 1.0f ) );
		jTabbedPane1.addTab( " Clientes", clientes, panelClientes );
		jScrollPane3.getViewport().add( tableGastos, null );
		panelCierre.add( jScrollPane3, new PaneConstraints( "jScrollPane3", "jScrollPane3", "Root", 1.0f ) );
		jTabbedPane1.addTab( " Compras", gastos, panelCierre );
		jScrollPane17.getViewport().add( tableGastosOficina, null );
		jTabbedPane1.addTab( "Gastos de Oficina", jScrollPane17 );
		jScrollPane16.getViewport().add( tableGastosCaja, null );
		jTabbedPane1.addTab( "Gastos de Caja", jScrollPane16 );
		jScrollPane4.getViewport().add( tableIngresos, null );
		panelIngresos.add( jScrollPane4, new PaneConstraints( "jScrollPane4", "jScrollPane4", "Root", 1.0f ) );
		jTabbedPane1.addTab( " Ingresos", ingresos, panelIngresos );
		jScrollPane6.getViewport().add( tablaEmpleados, null );
		jScrollPane8.getViewport().add( tableFormasPago, null );
		jTabbedPane1.addTab( " Formas de Pago", formasPago, jScrollPane8 );
		jScrollPane15.getViewport().add( tablaCajaChica, null );
		jTabbedPane1.addTab( "Caja Chica", jScrollPane15 );
		jTabbedPane1.addTab( " Otros Ingresos", otrosIngresos, jPanel2 );
		jScrollPane10.getViewport().add( tablaBancos, null );
		jTabbedPane1.addTab( " Facturacion - Bancos", bancos, jScrollPane10 );
		jTabbedPane1.addTab( " Planillas - Empleados", empleados, jScrollPane6 );
		jScrollPane7.getViewport().add( tablaDescuentos, null );
		jTabbedPane1.addTab( " Planillas - Descuentos", descuentos, jScrollPane7 );
		jScrollPane12.getViewport().add( tablaEmpleadosDepartamentos, null );
		jPanel3.add( jScrollPane12, new PaneConstraints( "jScrollPane12", "jScrollPane12", "Root", 1.0f ) );
		jTabbedPane1.addTab( " Planillas - Departamentos", departamentos, jPanel3 );
		jScrollPane13.getViewport().add( tablaBonos, null );
		jPanel4.add( jScrollPane13, new PaneConstraints( "jScrollPane13", "jScrollPane13", "Root", 1.0f ) );
		jTabbedPane1.addTab( " Planillas - Bonos", bonos, jPanel4 );
		jScrollPane14.getViewport().add( tablaAfps, null );
		jPanel5.add( jScrollPane14, new PaneConstraints( "jScrollPane14", "jScrollPane14", "Root", 1.0f ) );
		jTabbedPane1.addTab( " Planillas - Afp's", afps, jPanel5 );
		jScrollPane18.getViewport().add( tablaBancosPlanillas, null );
		jTabbedPane1.addTab( "Planillas - Bancos", jScrollPane18 );
		jScrollPane19.getViewport().add( tableCxC_Sucursales, null );
		jTabbedPane1.addTab( "CxC Sucursales", jScrollPane19 );
		jScrollPane20.getViewport().add( tableRetaceos, null );
		jTabbedPane1.addTab( "Retaceos - Importaciones", jScrollPane20 );
		panelSocios42b.getViewport().add( tableSocios, null );
		jTabbedPane1.addTab( "panelSocios42b", panelSocios42b );
		panelDevolucionesSobreVentas.getViewport().add( tableIngresosDevoluciones, null );
		jTabbedPane1.addTab( "Devoluciones s/Venta", panelDevolucionesSobreVentas );
		panelCostoVentaInventarios.getViewport().add( tableInventariosCostoVenta, null );
		jTabbedPane1.addTab( "Inventarios/Costo Venta", panelCostoVentaInventarios );
		jScrollPane21.getViewport().add( tableCuentasBancarias, null );
		jTabbedPane1.addTab( "Cuentas Bancarias", jScrollPane21 );
		jScrollPane22.getViewport().add( tableLineasCreditos, null );
		jTabbedPane1.addTab( "Lineas de Credito", jScrollPane22 );
		tabCuentasAhorro.getViewport().add( tableCuentasAhorro, null );
		jTabbedPane1.addTab( "Cuentas Ahorro", tabCuentasAhorro );
		tabDeduccionesTipos.getViewport().add( tableDeduccionesTipos, null );
		jTabbedPane1.addTab( "jScrollPane23", tabDeduccionesTipos );
		tabIngresosPorTipoCliente.getViewport().add( jTableIngresosTiposClientes, null );
		jTabbedPane1.addTab( "Ingresos Por Tipo Cliente", tabIngresosPorTipoCliente );
		tabAportacionesSocios.getViewport().add( tableAportacionesSocios, null );
		jTabbedPane1.addTab( "Aportaciones", tabAportacionesSocios );
		tabClientes.getViewport().add( jTableClientes, null );
		jTabbedPane1.addTab( "Clientes", tabClientes );
		tabCategoriasLemus.getViewport().add( jTableCategoriasLemus, null );
		jTabbedPane1.addTab( "Categorias", tabCategoriasLemus );
		tabCuentasPorCobrarLemus.getViewport().add( jTableCuentasPorCobrarLemus, null );
		jTabbedPane1.addTab( "Cuentas x Cobrar", tabCuentasPorCobrarLemus );
		tabCuentasPorPagarLemus.getViewport().add( jTableCXPLemus, null );
		jTabbedPane1.addTab( "Cuenta x Pagar", tabCuentasPorPagarLemus );
		tabISRLemus.getViewport().add( tablaISR, null );
		jTabbedPane1.addTab( "Retenciones de Renta", tabISRLemus );
		tabTiposCafe.getViewport().add( tablaCafe, null );
		jTabbedPane1.addTab( "Tipos de Cafe", tabTiposCafe );
		tabGastosOficinaLemus.getViewport().add( tableGastosOficinaLemus, null );
		jTabbedPane1.addTab( "Gastos de Oficina Lemus", tabGastosOficinaLemus );
		tabGastosFamiliasLemus.getViewport().add( tableGastosFamiliasLemus, null );
		jTabbedPane1.addTab( "GastosFamiliasLemus", tabGastosFamiliasLemus );
		tabCafProductores.getViewport().add( tblCafProductores, null );
		jTabbedPane1.addTab( "CafProductores", tabCafProductores );
		jspRetaceos.getViewport().add( tblRetaceos, null );
		jTabbedPane1.addTab( "Retaceos", jspRetaceos );
		jspMelmeTia.getViewport().add( tblMelmeTia, null );
		jTabbedPane1.addTab( "Activo Fijo", jspMelmeTia );
		jspCentrosCosto.getViewport().add( tblCentrosCosto, null );
		jTabbedPane1.addTab( "Centros de Costo.", jspCentrosCosto );
		tabGastosCajaAsotra.getViewport().add( tableGastosCajaAsotra, null );
		jTabbedPane1.addTab( "Gastos Caja Asotra", tabGastosCajaAsotra );
		// The other-income table goes into jPanel2 after that panel is already in a tab; its
		// PaneLayout makes the scroll pane fill the panel.
		jScrollPane9.getViewport().add( jTable9, null );
		jPanel2.add( jScrollPane9, new PaneConstraints( "jScrollPane9", "jScrollPane9", "Root", 1.0f ) );
		// setIconAt addresses tabs by position, so 0 and 1 are the first two tabs added above, the
		// general and supplier panels.
		jTabbedPane1.setIconAt( 0, conf );
		jTabbedPane1.setIconAt( 1, proveedores );
	}
	/**
	 * Null-safe toString, used when copying neighbouring account cells so a blank account stays
	 * null in the UPDATE instead of throwing.
	 */
	private static String texto( Object valor )
	{
		return valor == null ? null : valor.toString();
	}
	/**
	 * Sets the account of one income type on the branch connection. Like every actualizar method
	 * here it returns false on success and true after showing the error, which is why callers
	 * treat true as failure.
	 */
	private boolean actualizarOtrosIngresos( String idOtroIngreso, String dato )
	{
		String sql = "";
		sql = "update far_ingresos_tipos set id_cuenta = ? " + "where id_tipo_ingreso = ? ";
		try
		{
			PreparedStatement stmt = connSucursales.prepareStatement( sql );
			stmt.setString( 1, dato );
			stmt.setString( 2, idOtroIngreso );
			stmt.executeUpdate();
			stmt.close();
			return false;
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
			return true;
		}
	}
	/**
	 * Rewrites all four expense accounts of one product-accounting row on the branch connection.
	 * Binding is by position: idGasto to id_cuenta_gasto, idGastoExterior to
	 * id_cuenta_gasto_exterior, idCuentaCesc to id_cuenta_cesc_gasto and idDescuento to
	 * id_cuenta_descuento_egreso, so the argument order (discount before Cesc) differs from the
	 * SQL order.
	 */
	private boolean actualizarGastosOficina( String idProductoContabilidad, String idGasto, String idGastoExterior, String idDescuento, String idCuentaCesc )
	{
		String sql = "";
		sql = "update far_productos_contabilidad set id_cuenta_gasto = ?, " + "id_cuenta_gasto_exterior = ?, " + "id_cuenta_cesc_gasto = ?, " + "id_cuenta_descuento_egreso = ? " + "where id_producto_contabilidad = ?";
		try
		{
			PreparedStatement stmt = connSucursales.prepareStatement( sql );
			stmt.setString( 1, idGasto );
			stmt.setString( 2, idGastoExterior );
			stmt.setString( 3, idCuentaCesc );
			stmt.setString( 4, idDescuento );
			stmt.setString( 5, idProductoContabilidad );
			stmt.executeUpdate();
			stmt.close();
			return false;
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
			return true;
		}
	}
	/**
	 * Sets the account of one per-company bonus on conn, keyed by id_tipo_bono_empresa; the SQL
	 * text is printed before it runs.
	 */
	private boolean actualizarBonos( String id, String dato )
	{
		String sql = "";
		sql = "update per_tipos_bonos_empresas set id_cuenta = ? " + "where id_tipo_bono_empresa = ? ";
		try
		{

			System.out.println( sql );
			PreparedStatement stmt = conn.prepareStatement( sql );
			stmt.setString( 1, dato );
			stmt.setString( 2, id );
			stmt.executeUpdate();
			stmt.close();
			return false;
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
			return true;
		}
	}
	/**
	 * Writes all four employee accounts at once on conn, keyed by id_empleado, so callers pass the
	 * unchanged accounts along with the edited one.
	 */
	private boolean actualizarEmpleados( String idEmpleado, String idCuentaAhorro, String idCuentaDescuento, String idCuentaAhorroFap, String idCuentaDescuentoFap )
	{
		String sql = "";
		sql = "update per_empleados_admon set id_cuenta_ahorro = ?, " + "id_cuenta_descuento = ?, " + "id_cuenta_ahorro_fap = ?, " + "id_cuenta_descuento_fap = ? " + "where id_empleado = ? ";
		try
		{
			PreparedStatement stmt = conn.prepareStatement( sql );
			stmt.setString( 1, idCuentaAhorro );
			stmt.setString( 2, idCuentaDescuento );
			stmt.setString( 3, idCuentaAhorroFap );
			stmt.setString( 4, idCuentaDescuentoFap );
			stmt.setString( 5, idEmpleado );
			stmt.executeUpdate();
			stmt.close();
			return false;
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
			return true;
		}
	}
	/**
	 * Updates six accounts of one product family for the branch selected in the combo, on
	 * connSucursales. The values are placed into the SQL text, account ids inside single quotes
	 * and the family and branch ids unquoted; the statement is printed first and the result
	 * follows the true-on-failure rule.
	 */
	private boolean actualizarIngresos( String idFamilia, String idIngreso, String idIngresoExterior, String idDescuento, String costoVenta, String inventario, String cesc )
	{
		String sql = "";
		sql = "update far_productos_familias_contabilidad set id_cuenta_ingreso = '" + idIngreso + "', " + "id_cuenta_ingreso_exterior = '" + idIngresoExterior + "', " + "id_cuenta_descuento_ingreso = '" + idDescuento + "', " + "id_cuenta_costo_ventas = '" + costoVenta + "', " + "id_cuenta_cesc = '" + cesc + "', " + "id_cuenta_inventario = '" + inventario + "' " + "where id_producto_familia = " + idFamilia + " " + "and   id_sucursal = " + ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() + "";
		try
		{
			System.out.println( sql );
			Statement stmt = connSucursales.createStatement();
			stmt.executeUpdate( sql );
			stmt.close();
			return false;
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
			return true;
		}
	}
	/**
	 * Sets one bank's account on the company connection, keyed by id_banco.
	 */
	private boolean actualizarBancos( String id, String dato )
	{
		String sql = "";
		sql = "update far_bancos set id_cuenta = ? " + "where id_banco = ? ";
		try
		{
			PreparedStatement stmt = conn.prepareStatement( sql );
			stmt.setString( 1, dato );
			stmt.setString( 2, id );
			stmt.executeUpdate();
			stmt.close();
			return false;
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
			return true;
		}
	}
	/**
	 * Sets one petty-cash box's account on the branch connection, keyed by id_caja_chica.
	 */
	private boolean actualizarCajaChica( String id, String dato )
	{
		String sql = "";
		sql = "update far_sucursales_caja_chica set id_cuenta = ? " + "where id_caja_chica = ? ";
		try
		{
			PreparedStatement stmt = connSucursales.prepareStatement( sql );
			stmt.setString( 1, dato );
			stmt.setString( 2, id );
			stmt.executeUpdate();
			stmt.close();
			return false;
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
			return true;
		}
	}
	/**
	 * Rebuilds the other-income table from the branch connection, keeping only types with activo =
	 * 'A', sorted by name. Data and titles are cleared right after the query returns and then
	 * refilled row by row in the five-slot layout.
	 */
	private void loadOtrosIngresos()
	{
		String sql = "";
		sql = "select a.ID_CUENTA,a.ID_TIPO_INGRESO, a.NOMBRE_TIPO_INGRESO " + "from far_ingresos_tipos a where activo = 'A' " + "ORDER BY a.NOMBRE_TIPO_INGRESO ";
		try
		{
			Statement stmt = connSucursales.createStatement();
			ResultSet rs = stmt.executeQuery( sql );
			columns9.removeAllElements();
			Nombrecolumns9.removeAllElements();
			Nombrecolumns9.add( "Nombre de Otros Ingresos" );
			Nombrecolumns9.add( "Cuenta" );
			Nombrecolumns9.add( "" );
			Nombrecolumns9.add( "" );
			Nombrecolumns9.add( "idOtroIngreso" );
			while( rs.next() )
			{
				columns9.add( rs.getString( "nombre_tipo_ingreso" ) );
				columns9.add( rs.getString( "id_cuenta" ) );
				columns9.add( "" );
				columns9.add( "" );
				columns9.add( rs.getString( "id_tipo_ingreso" ) );
			}
			rs.close();
			stmt.close();
			// setModel makes the table recreate its columns from the model, discarding earlier
			// widths, renderers and editors, which is why they are applied again after every load.
			jTable9.setModel( dataModel9 );
			jTable9.getColumn( jTable9.getColumnName( 0 ) ).setPreferredWidth( 884 );
			jTable9.getColumn( jTable9.getColumnName( 1 ) ).setPreferredWidth( 150 );
			// The account column gets the TextAreaRenderer3 renderer and the
			// TextFieldEditorCuentaContable editor; a value committed there reaches
			// dataModel9.setValueAt.
			jTable9.getColumn( jTable9.getColumnName( 1 ) ).setCellRenderer( new TextAreaRenderer3() );
			jTable9.getColumn( jTable9.getColumnName( 1 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			jTable9.setRowHeight( 20 );
			jTable9.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
			// Header renderer with centred bold text on a grey background; each load method in
			// this class builds the same one.
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( JLabel.CENTER );
			renderer.setBackground( new Color( 224, 223, 227 ) );
			renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
			renderer.setBorder( jTable9.getBorder() );
			JTableHeader tj = jTable9.getTableHeader();
			tj.setDefaultRenderer( renderer );
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
		}
	}
	/**
	 * Loads the expense products (es_gasto = 'Si') of the selected branch with their accounts,
	 * joining the product-accounting rows to branch and product names. Runs on connSucursales,
	 * with the branch id from the combo placed in the SQL text; rows are ordered by branch, then
	 * product name.
	 */
	private void loadGastosOficina()
	{
		String sql = "";
		sql = "select a.*,b.nombre_sucursal, c.nombre_producto from far_productos_contabilidad a, far_sucursales b, far_productos c " + "where a.id_sucursal = b.id_sucursal " + "and a.id_producto = c.id_producto " + "AND a.ID_SUCURSAL = " + ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() + " " + "and c.es_gasto = 'Si'  " + "ORDER BY b.nombre_sucursal, c.NOMBRE_PRODUCTO ";
		try
		{
			Statement stmt = connSucursales.createStatement();
			ResultSet rs = stmt.executeQuery( sql );
			columnsGastosOficina.removeAllElements();
			NombrecolumnsGastosOficina.removeAllElements();
			NombrecolumnsGastosOficina.add( "Sucursal" );
			NombrecolumnsGastosOficina.add( "Descripcion del Gasto" );
			NombrecolumnsGastosOficina.add( "g.Local" );
			NombrecolumnsGastosOficina.add( "g.Exterior" );
			NombrecolumnsGastosOficina.add( "c.Descuento" );
			NombrecolumnsGastosOficina.add( "c.Cesc" );
			NombrecolumnsGastosOficina.add( "Codigo" );
			while( rs.next() )
			{
				columnsGastosOficina.add( rs.getString( "NOMBRE_SUCURSAL" ) );
				columnsGastosOficina.add( rs.getString( "NOMBRE_PRODUCTO" ) );
				columnsGastosOficina.add( rs.getString( "iD_CUENTA_gasto" ) );
				columnsGastosOficina.add( rs.getString( "iD_CUENTA_gasto_exterior" ) );
				columnsGastosOficina.add( rs.getString( "iD_CUENTA_DESCUENTO_eGRESO" ) );
				columnsGastosOficina.add( rs.getString( "id_cuenta_cesc_gasto" ) );
				columnsGastosOficina.add( rs.getString( "id_pRODUCTO_contabilidad" ) );
			}
			rs.close();
			stmt.close();
			// Each column gets a fixed width; columns 2 to 5, the accounts, get the account
			// renderer and editor, matching the editable range of the model.
			tableGastosOficina.setModel( dataModelGastosOficina );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 0 ) ).setPreferredWidth( 250 );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 1 ) ).setPreferredWidth( 334 );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 2 ) ).setPreferredWidth( 90 );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 3 ) ).setPreferredWidth( 90 );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 4 ) ).setPreferredWidth( 90 );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 5 ) ).setPreferredWidth( 90 );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 6 ) ).setPreferredWidth( 90 );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 2 ) ).setCellRenderer( new TextAreaRenderer3() );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 2 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 3 ) ).setCellRenderer( new TextAreaRenderer3() );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 3 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 4 ) ).setCellRenderer( new TextAreaRenderer3() );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 4 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 5 ) ).setCellRenderer( new TextAreaRenderer3() );
			tableGastosOficina.getColumn( tableGastosOficina.getColumnName( 5 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tableGastosOficina.setRowHeight( 20 );
			tableGastosOficina.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( JLabel.CENTER );
			renderer.setBackground( new Color( 224, 223, 227 ) );
			renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
			renderer.setBorder( tableGastosOficina.getBorder() );
			JTableHeader tj = tableGastosOficina.getTableHeader();
			tj.setDefaultRenderer( renderer );
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
		}
	}
	/**
	 * The bank list comes from the company connection and is not filtered by branch, so it shows
	 * the same rows whichever branch is selected.
	 */
	private void loadBancos()
	{
		String sql = "";
		sql = "select a.ID_CUENTA,a.ID_BANCO, a.NOMBRE_BANCO " + "from far_bancos a " + "ORDER BY a.NOMBRE_BANCO ";
		try
		{
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery( sql );
			columnsBancos.removeAllElements();
			NombrecolumnsBancos.removeAllElements();
			NombrecolumnsBancos.add( "Nombre de Banco" );
			NombrecolumnsBancos.add( "Cuenta" );
			NombrecolumnsBancos.add( "" );
			NombrecolumnsBancos.add( "" );
			NombrecolumnsBancos.add( "id" );
			while( rs.next() )
			{
				columnsBancos.add( rs.getString( "nombre_banco" ) );
				columnsBancos.add( rs.getString( "id_cuenta" ) );
				columnsBancos.add( "" );
				columnsBancos.add( "" );
				columnsBancos.add( rs.getString( "id_banco" ) );
			}
			rs.close();
			stmt.close();
			tablaBancos.setModel( dataModelBancos );
			tablaBancos.getColumn( tablaBancos.getColumnName( 0 ) ).setPreferredWidth( 884 );
			tablaBancos.getColumn( tablaBancos.getColumnName( 1 ) ).setPreferredWidth( 150 );
			tablaBancos.getColumn( tablaBancos.getColumnName( 1 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaBancos.getColumn( tablaBancos.getColumnName( 1 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaBancos.setRowHeight( 20 );
			tablaBancos.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( JLabel.CENTER );
			renderer.setBackground( new Color( 224, 223, 227 ) );
			renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
			renderer.setBorder( tablaBancos.getBorder() );
			JTableHeader tj = tablaBancos.getTableHeader();
			tj.setDefaultRenderer( renderer );
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
		}
	}
	/**
	 * Petty-cash boxes of the selected branch only, read from connSucursales; the branch id is
	 * taken from the combo when the method runs.
	 */
	private void loadCajaChica()
	{
		String sql = "";
		sql = "select a.ID_CUENTA,a.ID_caja_chica, a.NOMBRE_caja_chica " + "from far_sucursales_caja_chica a where a.ID_SUCURSAL = " + ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() + " " + "ORDER BY a.NOMBRE_caja_chica ";
		try
		{
			Statement stmt = connSucursales.createStatement();
			ResultSet rs = stmt.executeQuery( sql );
			columnsCajaChica.removeAllElements();
			NombrecolumnsCajaChica.removeAllElements();
			NombrecolumnsCajaChica.add( "Nombre de Caja Chica" );
			NombrecolumnsCajaChica.add( "Cuenta" );
			NombrecolumnsCajaChica.add( "" );
			NombrecolumnsCajaChica.add( "" );
			NombrecolumnsCajaChica.add( "id" );
			while( rs.next() )
			{
				columnsCajaChica.add( rs.getString( "NOMBRE_caja_chica" ) );
				columnsCajaChica.add( rs.getString( "id_cuenta" ) );
				columnsCajaChica.add( "" );
				columnsCajaChica.add( "" );
				columnsCajaChica.add( rs.getString( "ID_caja_chica" ) );
			}
			rs.close();
			stmt.close();
			tablaCajaChica.setModel( dataModelCajaChica );
			tablaCajaChica.getColumn( tablaCajaChica.getColumnName( 0 ) ).setPreferredWidth( 884 );
			tablaCajaChica.getColumn( tablaCajaChica.getColumnName( 1 ) ).setPreferredWidth( 150 );
			tablaCajaChica.getColumn( tablaCajaChica.getColumnName( 1 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaCajaChica.getColumn( tablaCajaChica.getColumnName( 1 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaCajaChica.setRowHeight( 20 );
			tablaCajaChica.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( JLabel.CENTER );
			renderer.setBackground( new Color( 224, 223, 227 ) );
			renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
			renderer.setBorder( tablaCajaChica.getBorder() );
			JTableHeader tj = tablaCajaChica.getTableHeader();
			tj.setDefaultRenderer( renderer );
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
		}
	}
	/**
	 * Lists the bonuses linked to the company in FrameMain.IdEmpresa, read from conn. The alias
	 * turns id_tipo_bono_empresa into ID_TIPO_BONO, so slot 4 receives the per-company id that
	 * actualizarBonos filters on, not the general bonus type id.
	 */
	private void loadBonos()
	{
		String sql = "";
		sql = "select b.ID_CUENTA,b.id_tipo_bono_empresa as ID_TIPO_BONO, a.NOMBRE_TIPO_BONO " + "from per_tipos_bonos a, per_tipos_bonos_empresas b " + "where a.id_tipo_bono = b.id_tipo_bono " + "and   b.id_empresa = " + FrameMain.IdEmpresa + " " + "ORDER BY a.NOMBRE_TIPO_BONO ";
		try
		{
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery( sql );
			columnsBonos.removeAllElements();
			NombrecolumnsBonos.removeAllElements();
			NombrecolumnsBonos.add( "Nombre Bono" );
			NombrecolumnsBonos.add( "Cuenta" );
			NombrecolumnsBonos.add( "" );
			NombrecolumnsBonos.add( "" );
			NombrecolumnsBonos.add( "id" );
			while( rs.next() )
			{
				columnsBonos.add( rs.getString( "nombre_tipo_bono" ) );
				columnsBonos.add( rs.getString( "id_cuenta" ) );
				columnsBonos.add( "" );
				columnsBonos.add( "" );
				columnsBonos.add( rs.getString( "id_tipo_bono" ) );
			}
			rs.close();
			stmt.close();
			tablaBonos.setModel( dataModelBonos );
			tablaBonos.getColumn( tablaBonos.getColumnName( 0 ) ).setPreferredWidth( 884 );
			tablaBonos.getColumn( tablaBonos.getColumnName( 1 ) ).setPreferredWidth( 150 );
			tablaBonos.getColumn( tablaBonos.getColumnName( 1 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaBonos.getColumn( tablaBonos.getColumnName( 1 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaBonos.setRowHeight( 20 );
			tablaBonos.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( JLabel.CENTER );
			renderer.setBackground( new Color( 224, 223, 227 ) );
			renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
			renderer.setBorder( tablaBonos.getBorder() );
			JTableHeader tj = tablaBonos.getTableHeader();
			tj.setDefaultRenderer( renderer );
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
		}
	}
	/**
	 * Lists the company's employees from conn, sorted by surname, with the display name built by
	 * CONCAT as surname, comma, first name. Account columns that are null in the database stay
	 * null in the vector.
	 */
	private void loadEmpleados()
	{
		String sql = "";
		sql = "select a.ID_CUENTA_AHORRO, a.ID_CUENTA_DESCUENTO,a.ID_CUENTA_AHORRO_FAP, " + "a.ID_CUENTA_DESCUENTO_FAP, a.ID_EMPLEADO, " + "CONCAT(a.APELLIDOS_EMPLEADO, ', ', a.NOMBRE_EMPLEADO) AS EMPLEADO " + "from per_empleados_admon a " + "where a.id_empresa = " + FrameMain.IdEmpresa + " " + "ORDER BY a.APELLIDOS_EMPLEADO ";
		try
		{
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery( sql );
			columnsEmpleados.removeAllElements();
			NombrecolumnsEmpleados.removeAllElements();
			NombrecolumnsEmpleados.add( "Empleado" );
			NombrecolumnsEmpleados.add( "Ahorro" );
			NombrecolumnsEmpleados.add( "Descuento" );
			NombrecolumnsEmpleados.add( "Ahorro FAP" );
			NombrecolumnsEmpleados.add( "Descuento FAP" );
			NombrecolumnsEmpleados.add( "idEmpleado" );
			while( rs.next() )
			{
				columnsEmpleados.add( rs.getString( "empleado" ) );
				columnsEmpleados.add( rs.getString( "id_cuenta_ahorro" ) );
				columnsEmpleados.add( rs.getString( "id_cuenta_descuento" ) );
				columnsEmpleados.add( rs.getString( "id_cuenta_ahorro_fap" ) );
				columnsEmpleados.add( rs.getString( "id_cuenta_descuento_fap" ) );
				columnsEmpleados.add( rs.getString( "id_empleado" ) );
			}
			rs.close();
			stmt.close();
			tablaEmpleados.setModel( dataModelEmpleados );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 0 ) ).setPreferredWidth( 634 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 1 ) ).setPreferredWidth( 100 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 2 ) ).setPreferredWidth( 100 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 3 ) ).setPreferredWidth( 100 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 4 ) ).setPreferredWidth( 100 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 1 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 1 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 2 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 2 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 3 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 3 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 4 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 4 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaEmpleados.setRowHeight( 20 );
			tablaEmpleados.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( JLabel.CENTER );
			renderer.setBackground( new Color( 224, 223, 227 ) );
			renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
			renderer.setBorder( tablaEmpleados.getBorder() );
			JTableHeader tj = tablaEmpleados.getTableHeader();
			tj.setDefaultRenderer( renderer );
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
		}
	}

	/**
	 * Runs the same query and builds the same columnsEmpleados data and tablaEmpleados layout as
	 * loadEmpleados, so either call leaves the employee tab in the same state.
	 */
	private void loadISR()
	{
		String sql = "";
		sql = "select a.ID_CUENTA_AHORRO, a.ID_CUENTA_DESCUENTO,a.ID_CUENTA_AHORRO_FAP, " + "a.ID_CUENTA_DESCUENTO_FAP, a.ID_EMPLEADO, " + "CONCAT(a.APELLIDOS_EMPLEADO, ', ', a.NOMBRE_EMPLEADO) AS EMPLEADO " + "from per_empleados_admon a " + "where a.id_empresa = " + FrameMain.IdEmpresa + " " + "ORDER BY a.APELLIDOS_EMPLEADO ";
		try
		{
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery( sql );
			columnsEmpleados.removeAllElements();
			NombrecolumnsEmpleados.removeAllElements();
			NombrecolumnsEmpleados.add( "Empleado" );
			NombrecolumnsEmpleados.add( "Ahorro" );
			NombrecolumnsEmpleados.add( "Descuento" );
			NombrecolumnsEmpleados.add( "Ahorro FAP" );
			NombrecolumnsEmpleados.add( "Descuento FAP" );
			NombrecolumnsEmpleados.add( "idEmpleado" );
			while( rs.next() )
			{
				columnsEmpleados.add( rs.getString( "empleado" ) );
				columnsEmpleados.add( rs.getString( "id_cuenta_ahorro" ) );
				columnsEmpleados.add( rs.getString( "id_cuenta_descuento" ) );
				columnsEmpleados.add( rs.getString( "id_cuenta_ahorro_fap" ) );
				columnsEmpleados.add( rs.getString( "id_cuenta_descuento_fap" ) );
				columnsEmpleados.add( rs.getString( "id_empleado" ) );
			}
			rs.close();
			stmt.close();
			tablaEmpleados.setModel( dataModelEmpleados );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 0 ) ).setPreferredWidth( 634 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 1 ) ).setPreferredWidth( 100 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 2 ) ).setPreferredWidth( 100 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 3 ) ).setPreferredWidth( 100 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 4 ) ).setPreferredWidth( 100 );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 1 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 1 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 2 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 2 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 3 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 3 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 4 ) ).setCellRenderer( new TextAreaRenderer3() );
			tablaEmpleados.getColumn( tablaEmpleados.getColumnName( 4 ) ).setCellEditor( new TextFieldEditorCuentaContable() );
			tablaEmpleados.setRowHeight( 20 );
			tablaEmpleados.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( JLabel.CENTER );
			renderer.setBackground( new Color( 224, 223, 227 ) );
			renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
			renderer.setBorder( tablaEmpleados.getBorder() );
			JTableHeader tj = tablaEmpleados.getTableHeader();
			tj.setDefaultRenderer( renderer );
		}
		catch( Exception e1 )
		{
			Ap.GetMessage( e1.toString(), 1, "" );
			System.out.println( e1 );
		}
	}

	/**
	 * Commits any open cell edit first, which saves it through the owning model, and only then
	 * closes the branch connection. A close failure, including connSucursales still being null, is
	 * ignored.
	 */
	private void this_windowClosing( WindowEvent e )
	{
		stopCellEditingTabs();
		try
		{
			connSucursales.close();
		}
		catch( Exception e2 )
		{
		}
	}
	/**
	 * Ends editing in the listed tables so a typed value is handed to setValueAt, and saved,
	 * before the data behind it is replaced or the connection closes.
	 */
	private void stopCellEditingTabs()
	{
		if( tableGenerales.getCellEditor() != null )
			tableGenerales.getCellEditor().stopCellEditing();
		if( tableProveedores.getCellEditor() != null )
			tableProveedores.getCellEditor().stopCellEditing();
		if( tableGastos.getCellEditor() != null )
			tableGastos.getCellEditor().stopCellEditing();
		if( tableIngresos.getCellEditor() != null )
			tableIngresos.getCellEditor().stopCellEditing();
		if( tableCxC.getCellEditor() != null )
			tableCxC.getCellEditor().stopCellEditing();
		if( tableFormasPago.getCellEditor() != null )
			tableFormasPago.getCellEditor().stopCellEditing();
		if( jTable9.getCellEditor() != null )
			jTable9.getCellEditor().stopCellEditing();
		if( tablaCajaChica.getCellEditor() != null )
			tablaCajaChica.getCellEditor().stopCellEditing();
		if( tablaAfps.getCellEditor() != null )
			tablaAfps.getCellEditor().stopCellEditing();
		if( tablaBancos.getCellEditor() != null )
			tablaBancos.getCellEditor().stopCellEditing();
		if( tablaBonos.getCellEditor() != null )
			tablaBonos.getCellEditor().stopCellEditing();
		if( tablaEmpleados.getCellEditor() != null )
			tablaEmpleados.getCellEditor().stopCellEditing();
		if( tablaEmpleadosDepartamentos.getCellEditor() != null )
			tablaEmpleadosDepartamentos.getCellEditor().stopCellEditing();
		if( tablaDescuentos.getCellEditor() != null )
			tablaDescuentos.getCellEditor().stopCellEditing();
		if( tablaBancos.getCellEditor() != null )
			tablaBancos.getCellEditor().stopCellEditing();
		if( tablaBancosPlanillas.getCellEditor() != null )
			tablaBancosPlanillas.getCellEditor().stopCellEditing();
		if( tableRetaceos.getCellEditor() != null )
			tableRetaceos.getCellEditor().stopCellEditing();
		if( tableSocios.getCellEditor() != null )
			tableSocios.getCellEditor().stopCellEditing();
	}
	private void jButton4_actionPerformed( ActionEvent e )
	{

	}
	/**
	 * Reloads the tabs for the newly selected branch and then tries to return to the tab that was
	 * open.
	 */
	private void nombreSucursal_actionPerformed( ActionEvent e )
	{
		// Terminar la edicion de celdas antes de recargar las tablas
		stopCellEditingTabs();
		// guardar pestana que esta seleccionada al recargar la tabla
		Component prueba = jTabbedPane1.getSelectedComponent();

		// Rebuilds every tab; the component saved above is the same panel object re-added by the
		// reload when its code is still matched.
		recargarTablas();

		try
		{
			// setSelectedComponent throws IllegalArgumentException when that panel was not
			// re-added; the exception is ignored and the tab pane keeps its default selection.
			jTabbedPane1.setSelectedComponent( prueba );
		}
		catch( Exception e1 )
		{
		}
	}
	/**
	 * Rebuilds the tabs for the selected branch. It needs more than one item in the combo and a
	 * non-empty connection string on the selected beanSucursal, otherwise nothing changes. Each
	 * code in listConfigTabs is compared with fixed strings; a match loads its table and adds its
	 * panel with iconoTab, so tabs follow the list order and unknown codes add nothing.
	 */
	private void recargarTablas()
	{
		if( nombreSucursal.getItemCount() > 0 )
		{
			if( ( (beanSucursal)nombreSucursal.getSelectedItem() ).getConexion().length() > 0 && nombreSucursal.getItemCount() > 1 )
			{
				try
				{
					// All tabs are removed before loading, so only the panels matched below come
					// back.
					jTabbedPane1.removeAll();
					// Preguntar si es necesario abrir una nueva conexion a
					// la sucursal
					if( !ipConexionAnterior.equals( Gt.obtenerPingEquipo( conn, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() ) ) )
					{
						// Cerrar conexion anterior si es diferente
						try
						{
							// Close errors are ignored, which also covers the first reload, when
							// connSucursales is still null.
							connSucursales.close();
						}
						catch( Exception e2 )
						{
						}
						// abrir la conexion de la sucursal seleccionada
						connSucursales = LogIn.getcon( ( (beanSucursal)nombreSucursal.getSelectedItem() ).getConexion() );
						// setear la conexion anterior
						ipConexionAnterior = ( (beanSucursal)nombreSucursal.getSelectedItem() ).getConexion();
					}
					// Independent ifs test each code, so one code can match only its own block and
					// the tab order is the order of listConfigTabs.
					for( int i = 0; i < listConfigTabs.size(); i++ )
					{
						if( listConfigTabs.get( i ).getCodigoTab().equals( "CTA_BAN" ) )
						{
							confCuentasBancarias.loadCuentasBancairas();
							jTabbedPane1.addTab( " Cuentas Bancarias", iconoTab, jScrollPane21 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "IND_GEN" ) )
						{
							confGenerales.loadDatosGenerales( connSucursales );
							jTabbedPane1.addTab( " Indices - Generales", iconoTab, liquidez );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_PAGOS" ) )
						{
							confFormasPago.loadFormasPago( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Formas de Pago", iconoTab, jScrollPane8 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "PRO_CXP" ) )
						{
							confProveedores.loaProveedores( connSucursales );
							jTabbedPane1.addTab( " Proveedores", iconoTab, panelGenerales );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "COM_INV" ) )
						{
							confCompras.loadGastos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Compras", iconoTab, panelCierre );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "COM_RET" ) )
						{
							confRetaceos.loadRetaceos();
							jTabbedPane1.addTab( "Retaceos - Importaciones", iconoTab, jScrollPane20 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "COM_GAS" ) )
						{
							loadGastosOficina();
							jTabbedPane1.addTab( "Gastos de Oficina", iconoTab, jScrollPane17 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "COM_CAJ" ) )
						{
							confGastosCaja.loadGastosCaja( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( "Gastos de Caja", iconoTab, jScrollPane16 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "CAJ_CHI" ) )
						{
							loadCajaChica();
							jTabbedPane1.addTab( "Caja Chica", iconoTab, jScrollPane15 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "CLI_CXC" ) )
						{
							confCxC.loadClientes( connSucursales );
							jTabbedPane1.addTab( " Clientes", iconoTab, panelClientes );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "SUC_CXC" ) )
						{
							confCxC_Sucursal.loadSucursalesCxC( connSucursales );
							jTabbedPane1.addTab( "CxC Sucursales", iconoTab, jScrollPane19 );
						}
						// VTA_ING, VTA_FAM, VTA_ING_TR and VTA_ING_AS all add panelIngresos, whose
						// tableIngresos every income helper received. JTabbedPane keeps one tab
						// per component, so with several of these codes configured the tab appears
						// once, at the position of the last one added.
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_ING" ) )
						{
							confIngresosPorFamiliaPorTipoDoc.loadIngresos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Ingresos", iconoTab, panelIngresos );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_FAM" ) )
						{
							confIngresosPorFamilia.loadIngresos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Ingresos", iconoTab, panelIngresos );
						}
						// VTA_DEV_90 and VTA_ING_DE share panelDevolucionesSobreVentas in the same
						// way, so only one tab results if both are configured.
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_DEV_90" ) )
						{
							confIngresosDevoluciones_May90Dias.loadIngresos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Devoluciones s/Ventas", iconoTab, panelDevolucionesSobreVentas );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_ING_DE" ) )
						{
							confIngresosDevoluciones.loadIngresos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Devoluciones s/Ventas", iconoTab, panelDevolucionesSobreVentas );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_ING_CO" ) )
						{
							confCostoVenta_Inventarios.loadIngresos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Inventarios/Costo Venta", iconoTab, panelCostoVentaInventarios );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "SOCIOS_42B" ) )
						{
							confSocios42b.loadSocios( connSucursales );
							jTabbedPane1.addTab( "Socios", iconoTab, panelSocios42b );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_ING_TR" ) )
						{
							confIngresosTrafico.loadIngresos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Ingresos", iconoTab, panelIngresos );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_ING_AS" ) )
						{
							confIngresosAsotra.loadIngresos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Ingresos", iconoTab, panelIngresos );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "OTR_ING" ) )
						{
							loadOtrosIngresos();
							jTabbedPane1.addTab( " Otros Ingresos", iconoTab, jPanel2 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_BANCOS" ) )
						{
							loadBancos();
							jTabbedPane1.addTab( " Facturacion - Bancos", iconoTab, jScrollPane10 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "PLA_DEPTO" ) )
						{
							confClaseEmpleados.loadClasesEmpleados();
							jTabbedPane1.addTab( " Planillas - Departamentos", iconoTab, jPanel3 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "PLA_EMPLE" ) )
						{
							loadEmpleados();
							jTabbedPane1.addTab( " Planillas - Empleados", iconoTab, jScrollPane6 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "PLA_DCTO" ) )
						{
							confDescuentos.loadDescuentos();
							jTabbedPane1.addTab( " Planillas - Descuentos", iconoTab, jScrollPane7 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "PLA_BONOS" ) )
						{
							loadBonos();
							jTabbedPane1.addTab( " Planillas - Bonos", iconoTab, jPanel4 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "PLA_AFP" ) )
						{
							confAfps.loadAfps();
							jTabbedPane1.addTab( " Planillas - Afp's", iconoTab, jPanel5 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "PLA_BANCOS" ) )
						{
							confPlanillasBancos.loadBancosPlanillas();
							jTabbedPane1.addTab( "Planillas - Formas Pago", iconoTab, jScrollPane18 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "FIN_LINCRE" ) )
						{
							confLineasCreditos.loadIngresos( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Lineas de Creditos", iconoTab, jScrollPane22 );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "FIN_CTAAHO" ) )
						{
							confCuentasAhorroTipos.loadTable( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Cuentas de Ahorro", iconoTab, tabCuentasAhorro );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "FIN_DEDUC" ) )
						{
							confDeduccionesTipos.loadTable( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Otras Deducciones", iconoTab, tabDeduccionesTipos );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "FIN_APORT" ) )
						{
							confAportacionesSocios.loadTable();
							jTabbedPane1.addTab( " Aportaciones", iconoTab, tabAportacionesSocios );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_TIP_CL" ) )
						{
							confIngresosPorTipoCliente.loadTable( connSucursales, ( (beanSucursal)nombreSucursal.getSelectedItem() ).getIdSucursal() );
							jTabbedPane1.addTab( " Ingresos Por Tipo Cliente", iconoTab, tabIngresosPorTipoCliente );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "CLI_CXC_IN" ) )
						{
							confClientes.loadClientes( connSucursales );
							jTabbedPane1.addTab( " Clientes", iconoTab, tabClientes );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_LEMUS" ) )
						{
							confCategoriasLemus.loadIngresos();
							jTabbedPane1.addTab( " Categorias", iconoTab, tabCategoriasLemus );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "CXC_LEMUS" ) )
						{
							confCxCLemus.loadClientes();
							jTabbedPane1.addTab( " Cuentas x Cobrar", iconoTab, tabCuentasPorCobrarLemus );
						}
						// Called on every pass of the loop whatever the current code, so the
						// employee table data is rebuilt once per code in the list.
						loadISR();
						if( listConfigTabs.get( i ).getCodigoTab().equals( "CXP_LEMUS" ) )
						{
							confCxPLemus.loadProveedores();
							jTabbedPane1.addTab( " Cuentas x Pagar", iconoTab, tabCuentasPorPagarLemus );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "VTA_ISR" ) )
						{
							confISR.loadISR();
							jTabbedPane1.addTab( " Impuesto s/Renta", iconoTab, tabISRLemus );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "BOR_CAF" ) )
						{
							conftipoCAFE.loadCafe();
							jTabbedPane1.addTab( " Tipos de Cafe", iconoTab, tabTiposCafe );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "LEM_GTO_OF" ) )
						{
							confGastosOficinaLemus.loadTable();
							jTabbedPane1.addTab( " Gastos de Oficina", iconoTab, tabGastosOficinaLemus );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "COM_LEMUS" ) )
						{
							confGastosFamiliasLemus.loadTable();
							jTabbedPane1.addTab( " Gastos por Familia", iconoTab, tabGastosFamiliasLemus );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "BOR_PROD" ) )
						{
							// The producer helper is loaded from conn, not from the branch
							// connection.
							confProductoresCaf.loadProductores( conn );
							jTabbedPane1.addTab( " Caf Productores", iconoTab, tabCafProductores );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "CTA_RET" ) )
						{
							confRetaceosLemus.loadRetaceos();
							jTabbedPane1.addTab( " Retaceos ", iconoTab, jspRetaceos );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "AF_CTA" ) )
						{
							confMelmeTia.loadMelmeTia();
							jTabbedPane1.addTab( " Activos Fijos ", iconoTab, jspMelmeTia );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "CT_COS" ) )
						{
							confCentrosCosto.loadCentrosCosto();
							jTabbedPane1.addTab( " Centros Costo ", iconoTab, jspCentrosCosto );
						}
						if( listConfigTabs.get( i ).getCodigoTab().equals( "GS_CAJ_AS" ) )
						{
							confGastosCajaAsotra.loadGastosCaja( connSucursales );
							jTabbedPane1.addTab( " Gastos de Caja", iconoTab, tabGastosCajaAsotra );
						}
					}
					// Closes any cell editor still open in the listed tables once all loads are
					// done.
					stopCellEditingTabs();
				}
				catch( Exception e1 )
				{
					// A failure in any load leaves the loop, so tabs for later codes are not
					// added; the message text goes to getMensajeError.
					Ap.getMensajeError( e1.toString() );
				}
			}
		}
	}
	/**
	 * Moves the combo one branch back; at index 0 it selects the same item again, and with nothing
	 * selected (-1) it passes -1, which clears the selection. setSelectedIndex notifies the
	 * combo's listeners even when the index does not change, so the branch reloads either way.
	 */
	private void anterior_actionPerformed( ActionEvent e )
	{
		int index = nombreSucursal.getSelectedIndex();
		if( index > 0 )
		{
			nombreSucursal.setSelectedIndex( --index );
		}
		else
		{
			nombreSucursal.setSelectedIndex( index );
		}
	}
	/**
	 * Moves one branch forward; at the last index it selects the same branch again. With 3 items,
	 * index 1 moves to 2 and index 2 stays at 2; with nothing selected (-1) it selects item 0.
	 */
	private void siguiente_actionPerformed( ActionEvent e )
	{
		int index = nombreSucursal.getSelectedIndex();
		if( index < ( nombreSucursal.getItemCount() - 1 ) )
		{
			nombreSucursal.setSelectedIndex( ++index );
		}
		else
		{
			nombreSucursal.setSelectedIndex( index );
		}
	}
}
