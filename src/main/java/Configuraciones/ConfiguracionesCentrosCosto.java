/*
 * Lists the current company's cost centres in a caller-supplied JTable, each with the accounting
 * account linked to it, and saves account changes straight back to the database. loadCentrosCosto
 * joins aco_centros_costo with aco_cuentas into columnsCentrosCosto and installs the anonymous
 * dataModelCentrosCosto on the table. When the account cell is edited, the model checks the
 * account with Gt.validarCuenta, stores it in the bean and calls actualizarCentrosCosto; if that
 * fails, the table is reloaded. The constructor's connection and table are shared by the model and
 * the loader, and loadCentrosCosto must run before the table shows this model.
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

public class ConfiguracionesCentrosCosto{

	/**
	 * Backing rows for the table, in the same order as the table rows. loadCentrosCosto replaces
	 * the contents and setValueAt changes beans in place.
	 */
	ArrayList<beanDatosCentroCosto> columnsCentrosCosto = new ArrayList();
	TableModel dataModelCentrosCosto = new AbstractTableModel() {
		public int getColumnCount() {
			return 3;
		}

		public int getRowCount() {
			return columnsCentrosCosto.size();
		}

		// Column 0 is the cost centre code, column 1 its name and column 2 its account number; any
		// other index returns an empty string.
		public Object getValueAt(int row, int col) {
			beanDatosCentroCosto bean = columnsCentrosCosto.get(row);
			if(col == 0)
				return bean.getCodigoCentroCosto();
			if(col == 1)
				return bean.getNombreCentroCosto();
			if(col == 2)
				return bean.getIdCuentaCentroCosto();

			return "";
		}

		public String getColumnName(int col) {
			if(col == 0)
				return "Codigo";
			
			if(col == 1)
				return "Descripcion";

			if(col == 2)
				return "Cta. Centro de Costo";

			return "";
		}

		public Class getColumnClass(int c) {
			return String.class;
		}

		// Only the account column can be edited, so the table calls setValueAt only for column 2.
		public boolean isCellEditable(int row, int col) {
			if(col == 2)
				return true;

			return false;
		}

		// Any value is first checked as an account number: an empty or unknown account shows a
		// message and leaves both the bean and the database unchanged.
		public void setValueAt(Object aValue, int row, int col) {
			if(aValue.toString().equals("") || !Gt.validarCuenta(conn, aValue.toString(),true)){
				Ap.GetMessage("La cuenta no existe.", 1,"");
				return;
			}
			beanDatosCentroCosto bean = columnsCentrosCosto.get(row);

			if(col == 0)
				bean.setCodigoCentroCosto(aValue.toString());

			if(col == 1)
				bean.setNombreCentroCosto(aValue.toString());
			
			if(col == 2)
				bean.setIdCuentaCentroCosto(aValue.toString());

			// actualizarCentrosCosto returns true when the update failed
			if(actualizarCentrosCosto(bean)){
				// The bean already holds the rejected account, so the editor is discarded and the
				// list is reloaded from the database to put the stored value back.
				JTable aux = tablaCentrosCosto;
				if(aux.getCellEditor() != null)
					tablaCentrosCosto.getCellEditor().cancelCellEditing();

				Ap.GetMessage("Se produjo un error al actualizar.",1, "");
				loadCentrosCosto();
			}else{
				fireTableCellUpdated(row, col);
			}
		}
	};
	private Connection conn;
	private JTable tablaCentrosCosto;

	public ConfiguracionesCentrosCosto(Connection conn, JTable tablaCentrosCosto) {
		this.conn = conn;
		this.tablaCentrosCosto = tablaCentrosCosto;
	}

	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();


	/**
	 * The inner join keeps only cost centres whose account code exists in aco_cuentas. Rows are
	 * sorted by name, and the code column is returned as "codigo".
	 */
	public void loadCentrosCosto(){
		String sql = "select a.id_centro_costo codigo," +
				"a.nombre_centro_costo, b.id_cuenta as ID_CUENTA_CENTRO " +
				"from aco_centros_costo a, aco_cuentas b " +
				"where  a.id_codigo_cuenta = b.id_codigo_cuenta and " +
				"  a.id_empresa = " + FrameMain.IdEmpresa + " " +
				"ORDER BY a.nombre_centro_costo ";

		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// The list is cleared only after the query succeeds, so a failed query leaves the old
			// rows.
			columnsCentrosCosto.clear();
			beanDatosCentroCosto bean = null;

			while (rs.next()) {
				// Only code, name and account are filled in; idEmpresa stays null for beans built
				// here.
				bean = new beanDatosCentroCosto();
				bean.setNombreCentroCosto(rs.getString("nombre_centro_costo"));
				bean.setCodigoCentroCosto(rs.getString("codigo"));
				bean.setIdCuentaCentroCosto(rs.getString("ID_CUENTA_CENTRO"));

				columnsCentrosCosto.add(bean);
			}

			rs.close();
			stmt.close();

			// setModel rebuilds the columns, so the renderers and editors set below must come
			// after it. Each column is found by its header text.
			tablaCentrosCosto.setModel(dataModelCentrosCosto);

			tablaCentrosCosto.getColumn(tablaCentrosCosto.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
			tablaCentrosCosto.getColumn(tablaCentrosCosto.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());

			tablaCentrosCosto.getColumn(tablaCentrosCosto.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
			tablaCentrosCosto.getColumn(tablaCentrosCosto.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());

			tablaCentrosCosto.setRowHeight( 20 );
			tablaCentrosCosto.setFont(new Font("Tahoma", Font.PLAIN, 13));
			tablaCentrosCosto.clearSelection();

			Gt.ajustarColumnasTablas(tablaCentrosCosto);
		} catch (Exception e1) {
			Ap.GetMessage(e1.toString(),1, "");
			System.out.println(e1);
		}
	}


	// Returns true when the update failed
	private boolean actualizarCentrosCosto(beanDatosCentroCosto bean){
		// Only the account code is changed, resolved by obtenerIdCodigoCuenta for the company in
		// FrameMain.IdEmpresa. The row is found by the cost centre code joined into the SQL text.
		String sql = "update aco_centros_costo set id_codigo_cuenta = obtenerIdCodigoCuenta(" + FrameMain.IdEmpresa + ",?)  " +
				"where id_centro_costo = " + bean.getCodigoCentroCosto() + " ";

		try {
			System.out.println(sql);

			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, bean.getIdCuentaCentroCosto());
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
	 * Holds one cost-centre row as strings. It is an inner class tied to its
	 * ConfiguracionesCentrosCosto instance.
	 */
	public class beanDatosCentroCosto{
		private String codigoCentroCosto;
		private String nombreCentroCosto;
		private String idCuentaCentroCosto;
		private String idEmpresa;
		public void setCodigoCentroCosto(String codigoCentroCosto) {
			this.codigoCentroCosto = codigoCentroCosto;
		}
		public String getCodigoCentroCosto() {
			return codigoCentroCosto;
		}
		public void setNombreCentroCosto(String nombreCentroCosto) {
			this.nombreCentroCosto = nombreCentroCosto;
		}
		public String getNombreCentroCosto() {
			return nombreCentroCosto;
		}
		public void setIdCuentaCentroCosto(String idCuentaCentroCosto) {
			this.idCuentaCentroCosto = idCuentaCentroCosto;
		}
		public String getIdCuentaCentroCosto() {
			return idCuentaCentroCosto;
		}
		public String getIdEmpresa() {
			return idEmpresa;
		}
		public void setIdEmpresa(String idEmpresa) {
			this.idEmpresa = idEmpresa;
		}

	}

}
