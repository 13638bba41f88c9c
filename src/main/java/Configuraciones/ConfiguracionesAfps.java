/*
 * Lists the current company's AFP entries, each with three linked accounting accounts, in a
 * caller-supplied JTable, and saves account edits straight back to the database. loadAfps fills
 * columnsAfps from a join over per_afps, per_afps_empresas and aco_cuentas, then installs the
 * anonymous dataModelAfps on the table. When a cell is edited, the model checks the account with
 * Gt.validarCuenta, stores it in the row's bean and calls actualizarAfps; if that fails, the table
 * is reloaded from the database. The connection and table given to the constructor are shared by
 * the model and the loader, and loadAfps must run before the table shows this model.
 */
package Configuraciones;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditorCuentaContable;

import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesAfps{

    /**
     * Backing rows for the table: row index n is element n. loadAfps clears and refills the list,
     * and setValueAt changes its beans in place.
     */
    ArrayList<beanDatosAfps> columnsAfps = new ArrayList();
    /**
     * The model reads columnsAfps on every call, so a reload shows up without building a new
     * model.
     */
    TableModel dataModelAfps = new AbstractTableModel() {
			public int getColumnCount() {
				return 4;
			}

			public int getRowCount() {
				return columnsAfps.size();
			}

			// Columns 0 to 3 map to the name, labour liability, employer liability and employer
			// expense accounts; any other index returns an empty string.
			public Object getValueAt(int row, int col) {
				beanDatosAfps bean = columnsAfps.get(row);
				if(col == 0)
					return bean.getNombreAfp();
				if(col == 1)
					return bean.getIdCuentaPasivoLaboral();
				if(col == 2)
					return bean.getIdCuentaPasivoPatronal();
				if(col == 3)
					return bean.getIdCuentaGastoPatronal();
				
				return "";
			}

		public String getColumnName(int col) {
			if(col == 0)
				return "Nombre Afp";
			
			
			if(col == 1)
				return "Cta. Pasivo Laboral";
			
			if(col == 2)
				return "Cta. Pasivo Patronal";
			
			
			if(col == 3)
				return "Cta. Gastos Patronal";
			return "";
		}
		
		// Every column reports String, so cells show the account number text as stored in the
		// bean.
		public Class getColumnClass(int c) {
			return String.class;
		}
		
		// Only the three account columns are editable; the AFP name in column 0 is read-only.
		public boolean isCellEditable(int row, int col) {
			if(col == 1)
				return true;
			if(col == 2)
				return true;
			if(col == 3)
				return true;
			
			return false;
		}
		
		// An empty or unknown account is rejected with a message before the bean is touched, so no
		// database write happens. For example, a valid account typed in column 2 sets only the
		// employer liability field, but actualizarAfps then writes all three accounts of that row.
		public void setValueAt(Object aValue, int row, int col) {
			if(aValue.toString().equals("") || !Gt.validarCuenta(conn, aValue.toString(),true)){
				Ap.GetMessage("La cuenta no existe.", 1,"");
				return;
			}
			beanDatosAfps bean = columnsAfps.get(row);
			
			if(col == 1)
				bean.setIdCuentaPasivoLaboral(aValue.toString());

			if(col == 2)
				bean.setIdCuentaPasivoPatronal(aValue.toString());
			
			if(col == 3)
				bean.setIdCuentaGastoPatronal(aValue.toString());
			
			// actualizarAfps returns true when the update failed
			if(actualizarAfps(bean)){
				// The bean already holds the rejected value, so the open editor is discarded and
				// loadAfps refills the list from the database, putting the stored accounts back in
				// the table.
				JTable aux = tablaAfps;
				if(aux.getCellEditor() != null)
					tablaAfps.getCellEditor().cancelCellEditing();
				
				Ap.GetMessage("Se produjo un error al actualizar.",1, "");
				loadAfps();
			}else{
				// On success only the edited cell is repainted; the bean already holds the new
				// value.
				fireTableCellUpdated(row, col);
			}
		}
	};
	private Connection conn;
	private JTable tablaAfps;

	public ConfiguracionesAfps(Connection conn, JTable tablaAfps) {
		this.conn = conn;
		this.tablaAfps = tablaAfps;
	}

	/**
	 * Field initialisers run before the constructor body, so Ap and Gt exist before any model or
	 * load method can use them.
	 */
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	
	
	/**
	 * The joins are inner joins, so an AFP appears only if all three of its account codes match a
	 * row in aco_cuentas. Rows are sorted by AFP name.
	 */
	public void loadAfps(){
		String sql = "select c.ID_CUENTA, d.id_cuenta as ID_CUENTA_PATRONAL, b.id_afp_empresa, e.id_cuenta as ID_CUENTA_PATRONAL_GASTO, " +
				"a.NOMBRE_AFP, b.id_empresa " +
				"from per_afps a, per_afps_empresas b, aco_cuentas c, aco_cuentas d, aco_cuentas e " +
				"where a.id_afp = b.id_afp and " +
				"  b.id_codigo_cuenta = c.id_codigo_cuenta and " +
				"  b.id_codigo_cuenta_patronal = d.id_codigo_cuenta and " +
				"  b.id_codigo_cuenta_patronal_gasto = e.id_codigo_cuenta and " +
				"  b.id_empresa = " + FrameMain.IdEmpresa + " " +
				"ORDER BY a.NOMBRE_afp ";
		
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// The list is cleared only after the query runs, so a failed query leaves the previous
			// rows in place.
			columnsAfps.clear();
			beanDatosAfps bean = null;

			while (rs.next()) {
				bean = new beanDatosAfps();
				bean.setNombreAfp(rs.getString("nombre_afp"));
				bean.setIdCuentaPasivoLaboral(rs.getString("id_cuenta"));
				bean.setIdCuentaPasivoPatronal(rs.getString("id_cuenta_patronal"));
				bean.setIdCuentaGastoPatronal(rs.getString("ID_CUENTA_PATRONAL_GASTO"));
				// idAfpEmpresa and idEmpresa are not shown, but actualizarAfps needs them to find
				// the row and to resolve account codes.
				bean.setIdAfpEmpresa(rs.getString("id_afp_empresa"));
				bean.setIdEmpresa(rs.getString("id_empresa"));

				columnsAfps.add(bean);
			}

			rs.close();
			stmt.close();
			
			// setModel rebuilds the table columns, so the renderers and editors below must be set
			// after it on every load. Each column is found by the header text that getColumnName
			// returns.
			tablaAfps.setModel(dataModelAfps);
			
			tablaAfps.getColumn(tablaAfps.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
			tablaAfps.getColumn(tablaAfps.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
			
			tablaAfps.getColumn(tablaAfps.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
			tablaAfps.getColumn(tablaAfps.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
			
			tablaAfps.getColumn(tablaAfps.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
			tablaAfps.getColumn(tablaAfps.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
			
			tablaAfps.setRowHeight( 20 );
			tablaAfps.setFont(new Font("Tahoma", Font.PLAIN, 13));
			tablaAfps.clearSelection();
			
			Gt.ajustarColumnasTablas(tablaAfps);
		} catch (Exception e1) {
			Ap.GetMessage(e1.toString(),1, "");
			System.out.println(e1);
		}
	}
	
	
	// Returns true when the update failed
	private boolean actualizarAfps(beanDatosAfps bean){
		// Each of the three columns is written twice: once as the account number and once as the
		// code that obtenerIdCodigoCuenta returns for the bean's company. Placeholders 1–3 and 4–6
		// take the same three accounts in the same order.
		String sql = "update per_afps_empresas set id_cuenta = ?, " +
				"id_cuenta_patronal = ?, " +
				"ID_CUENTA_PATRONAL_GASTO = ?," +
				"id_codigo_cuenta = obtenerIdCodigoCuenta(" + bean.getIdEmpresa() + ",?), " +
				"id_codigo_cuenta_patronal = obtenerIdCodigoCuenta(" + bean.getIdEmpresa() + ",?), " +
				"ID_codigo_CUENTA_PATRONAL_GASTO = obtenerIdCodigoCuenta(" + bean.getIdEmpresa() + ",?) " +
				"where id_afp_empresa = " + bean.getIdAfpEmpresa() + " ";
		
		try {
			System.out.println(sql);
			
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, bean.getIdCuentaPasivoLaboral());
			stmt.setString(2, bean.getIdCuentaPasivoPatronal());
			stmt.setString(3, bean.getIdCuentaGastoPatronal());
			stmt.setString(4, bean.getIdCuentaPasivoLaboral());
			stmt.setString(5, bean.getIdCuentaPasivoPatronal());
			stmt.setString(6, bean.getIdCuentaGastoPatronal());
			// The method returns false whenever executeUpdate does not throw, whatever the number
			// of rows updated.
			stmt.executeUpdate();
			stmt.close();
			return false;
		}catch(Exception e){
			Ap.GetMessage(e.toString(),1, "");
			System.out.println(e);
			return true;
		}
	}

	/**
	 * Holds one table row, with all values kept as strings. It is an inner class, so each instance
	 * belongs to a ConfiguracionesAfps.
	 */
	public class beanDatosAfps{
		private String idAfpEmpresa;
		private String nombreAfp;
		private String idCuentaPasivoLaboral;
		private String idCuentaPasivoPatronal;
		private String idCuentaGastoPatronal;
		private String idEmpresa;
		
		
		public String getIdAfpEmpresa() {
			return idAfpEmpresa;
		}
		public void setIdAfpEmpresa(String idAfp) {
			this.idAfpEmpresa = idAfp;
		}
		public String getNombreAfp() {
			return nombreAfp;
		}
		public void setNombreAfp(String nombreAfp) {
			this.nombreAfp = nombreAfp;
		}
		public String getIdCuentaPasivoLaboral() {
			return idCuentaPasivoLaboral;
		}
		public void setIdCuentaPasivoLaboral(String idCuentaPasivoLaboral) {
			this.idCuentaPasivoLaboral = idCuentaPasivoLaboral;
		}
		public String getIdCuentaPasivoPatronal() {
			return idCuentaPasivoPatronal;
		}
		public void setIdCuentaPasivoPatronal(String idCuentaPasivoPatronal) {
			this.idCuentaPasivoPatronal = idCuentaPasivoPatronal;
		}
		public String getIdCuentaGastoPatronal() {
			return idCuentaGastoPatronal;
		}
		public void setIdCuentaGastoPatronal(String idCuentaGastoPatronal) {
			this.idCuentaGastoPatronal = idCuentaGastoPatronal;
		}
		public String getIdEmpresa() {
			return idEmpresa;
		}
		public void setIdEmpresa(String idEmpresa) {
			this.idEmpresa = idEmpresa;
		}
		
	}
	
}
