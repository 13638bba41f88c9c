/*
 * Lists coffee types with three account codes each (income, purchases/expenses, export) in a
 * JTable and saves edits to any of the three. loadCafe reads the types into the shared vector
 * columnsCafe and installs the anonymous table model, giving columns 1 to 3 an account-code
 * renderer and editor. An edit goes through setValueAt, which checks the code, then calls
 * actualizarCafe with all three codes, the edited one replaced by the new value. The bean and the
 * cell change only if that update succeeds. Reading, validating and writing all use the one
 * connection given to the constructor.
 */
package Configuraciones.Borbollon;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditorCuentaContable;

import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ConfiguracionesTiposCafe {
	
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
	private Connection conn;
	private JTable tableCafe;
	private String idEmpresa;
		
	/**
	 * Row store shared by the model and loadCafe; a table row index is the index in this vector.
	 */
	Vector<beanDatos> columnsCafe = new Vector<beanDatos>();
	Vector<String> Nombrecolumns5 = new Vector<String>();
	
	TableModel dataModelCafe = new AbstractTableModel() {
		String[] columnsNames = {"Tipo de Cafe", "Cuenta Ingresos",  "Cuenta Compras/Gastos", "Cuenta Exportacion" };		
		public int getColumnCount() { return columnsNames.length; }
		public int getRowCount() { return columnsCafe.size(); }
		public Object getValueAt(int row, int col) {
			beanDatos bean = columnsCafe.get(row);
			if (col == 0) return bean.getNombreTipoCafe();
			else if (col == 1) return bean.getIdCuenta();
			else if (col == 2) return bean.getIdCuentaCompra();
			else if (col == 3) return bean.getIdCuentaExportacion();
			else return new Object();
		}
		public String getColumnName(int column) { return columnsNames[column]; }
		public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
		// Every column except the type name is editable.
		public boolean isCellEditable(int row, int col) { if (col >= 1) return  true; else return false; }
		public void setValueAt(Object aValue, int row, int column) {
			// An empty value is rejected the same way as a non-existent account
			if (aValue.toString().equals("") || !Gt.validarCuenta(conn, aValue.toString(),true)) {
				Ap.GetMessage("La cuenta no existe.", 1,"");
				return;
			}                                                                           
			beanDatos bean = columnsCafe.get(row);
			// All three accounts are written in one update, so the two columns not being edited
			// are sent with their current values. For example, typing "X" into column 2 calls
			// actualizarCafe(name, idCuenta, "X", idCuentaExportacion), sending income and export
			// back unchanged.
			if (actualizarCafe(bean.getNombreTipoCafe(), column == 1 ? aValue.toString() : bean.getIdCuenta(), column == 2 ? aValue.toString() : bean.getIdCuentaCompra(), column == 3 ? aValue.toString() : bean.getIdCuentaExportacion())) {
				Ap.GetMessage("Se produjo un error al actualizar.", 1,"");
				return;    
			}
			// Only the field of the edited column changes, and only once the database update has
			// succeeded.
			if (column == 1) bean.setIdCuenta(aValue.toString());
			if (column == 2) bean.setIdCuentaCompra(aValue.toString());
			if (column == 3) bean.setIdCuentaExportacion(aValue.toString());
			fireTableCellUpdated(row, column);
		}
	};
	public ConfiguracionesTiposCafe(Connection conn, JTable tableCafe, String idEmpresa) {
		this.conn = conn;
		this.tableCafe = tableCafe;
		this.idEmpresa = idEmpresa;
	}
	
	// Returns true when the update failed
	private boolean actualizarCafe(String nombreTipoCafe, String idCuentaIngreso,String idCuentaCompra, String idCuentaExp) {
		// Each account code is passed to obtenerIdCodigoCuenta together with the company id, so
		// the parameters alternate company id and code: 1 and 2 for income, 3 and 4 for purchases,
		// 5 and 6 for export, 7 for the type name. The WHERE matches on NOMBRE_TIPO_CAFE, so every
		// row with that name is changed.
		String sql = "update borbollonv2.caf_tipos_cafes set id_codigo_cuenta_ingreso = obtenerIdCodigoCuenta(?,?), id_codigo_cuenta_compra = obtenerIdCodigoCuenta(?,?),id_codigo_cuenta_exportacion = obtenerIdCodigoCuenta(?,?)  where NOMBRE_TIPO_CAFE = ? ";
		try {
			System.out.println(sql);
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idEmpresa);
			stmt.setString(2, idCuentaIngreso);
			stmt.setString(3, idEmpresa);
			stmt.setString(4, idCuentaCompra);
			stmt.setString(5, idEmpresa);
			stmt.setString(6, idCuentaExp);
			stmt.setString(7, nombreTipoCafe);
			stmt.executeUpdate();
			stmt.close();
			// false signals success; setValueAt treats true as a failure.
			return false;
		}
		catch ( Exception e1 ) { 
			Ap.GetMessage( e1.toString(), 1,"");
			System.out.println(e1);
			return true;
		}
	}
	
	public void loadCafe() {
		// Three joins to acowin.aco_cuentas, one per account, map each id_codigo_cuenta to its
		// visible ID_CUENTA. As inner joins they leave out any type that lacks a match for any one
		// of the three.
		String sql = " select caf.NOMBRE_TIPO_CAFE, cta.ID_CUENTA as cuentaingreso,ctaExp.ID_CUENTA cuentaExportacion,ctaComp.ID_CUENTA cuentaCompras         from  borbollonv2.caf_tipos_cafes caf, acowin.aco_cuentas cta , acowin.aco_cuentas ctaExp, acowin.aco_cuentas ctaComp "
				+ "wHERE    caf.id_codigo_cuenta_ingreso = cta.id_codigo_cuenta   and caf.id_codigo_cuenta_exportacion = ctaExp.id_codigo_cuenta  and caf.id_codigo_cuenta_compra = ctaComp.id_codigo_cuenta   ORDER BY caf.NOMBRE_TIPO_CAFE ";
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);                     
			// Emptied only after the query has run, so a failed query keeps the old rows.
			columnsCafe.removeAllElements();
			while (rs.next()) {                
				beanDatos bean = new beanDatos();
				bean.setNombreTipoCafe(rs.getString("NOMBRE_TIPO_CAFE"));
				// Values are read by alias, so the SELECT order, which lists export before
				// purchases, does not matter.
				bean.setIdCuenta(rs.getString("cuentaingreso"));
				bean.setIdCuentaExportacion(rs.getString("cuentaExportacion"));
				bean.setIdCuentaCompra(rs.getString("cuentaCompras"));
				columnsCafe.add(bean);
			}
			rs.close();
			stmt.close();
			// Renderers and editors are attached after setModel, because setModel rebuilds the
			// columns; getColumn finds each one by its header name.
			tableCafe.setModel(dataModelCafe);
			tableCafe.getColumn(tableCafe.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
			tableCafe.getColumn(tableCafe.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());
			tableCafe.getColumn(tableCafe.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
			tableCafe.getColumn(tableCafe.getColumnName(2)).setCellEditor(new TextFieldEditorCuentaContable());
			tableCafe.getColumn(tableCafe.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
			tableCafe.getColumn(tableCafe.getColumnName(3)).setCellEditor(new TextFieldEditorCuentaContable());
			tableCafe.setRowHeight(20);
			tableCafe.setFont(new Font("Tahoma", Font.PLAIN, 13));
			Gt.ajustarColumnasTablas(tableCafe);
		}
		catch ( Exception e1 ) { 
			Ap.GetMessage( e1.toString(), 1,"");
			System.out.println(e1);
		}    
	}

	/**
	 * nombreTipoCafe is NOMBRE_TIPO_CAFE, which also serves as the update key.
	 */
	public class beanDatos {
		private String idTipoCafe;
		private String nombreTipoCafe;
		private String idCuenta;
		private String idCuentaCompra;
	    private String idCuentaExportacion;

	    public void setIdCuentaCompra(String idCuentaCompra) {
			this.idCuentaCompra = idCuentaCompra;
		}

		public String getIdCuentaCompra() {
			return idCuentaCompra;
		}

		public void setIdCuentaExportacion(String idCuentaExportacion) {
			this.idCuentaExportacion = idCuentaExportacion;
		}

		public String getIdCuentaExportacion() {
			return idCuentaExportacion;
		}

		public String getIdTipoCafe() { return idTipoCafe; }
		public void setIdTipoCafe(String idTipoCafe) { this.idTipoCafe = idTipoCafe; }
		public String getNombreTipoCafe() { return nombreTipoCafe; }
		public void setNombreTipoCafe(String nombreTipoCafe) { this.nombreTipoCafe = nombreTipoCafe; }
		public String getIdCuenta() { return idCuenta; }
		public void setIdCuenta(String idCuenta) { this.idCuenta = idCuenta; }
	}
	
	
	
}
