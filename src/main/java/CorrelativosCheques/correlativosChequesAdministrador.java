/*
 * Shows, for one company, the cheque number ranges of its bank accounts and opens the create or
 * edit window for a range. The constructor builds the layout, centers the frame and calls
 * LoadTable, which reads the ranges into the columns list and then sets the anonymous
 * SortableTableModel on the table; that model answers every cell from the list through the sort
 * index. Nuevo and Editar open correlativosChequesNuevo with this frame as parent, and Borrar
 * deletes the selected range through beanCorrelativosCheques and reloads. The table is read-only,
 * so every change goes through those windows or the bean.
 */
package CorrelativosCheques;

import EllaVex.beanCorrelativosCheques;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Window that lists the cheque number ranges of one company's bank accounts, with buttons to
 * create, edit and delete a range.
 */
public class correlativosChequesAdministrador extends JFrame
{

	private JScrollPane jScrollPane1 = new JScrollPane();
	private JButton btnBorrar = new JButton();
	private JButton btnAgregar = new JButton();
	private JButton btnEditar = new JButton();
	private JLabel jLabel1 = new JLabel();
	private JTable jTable1 = new JTable();
	private Connection conn = null;
	private String idUsuario = "";
	private int SelectedRow = 0;
	DefaultTableModel dtm = new DefaultTableModel();
	Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
	private String idDescuento = "";
	public boolean SelectedItem = false;
	/**
	 * Scratch value written by every getValueAt call; it holds only the list index of the last
	 * cell read.
	 */
	private int rowIndex;

	private Icon actualizar = new javax.swing.ImageIcon(getClass()
			.getResource("Imagenes/folder_edit.png"));
	private Icon add = new javax.swing.ImageIcon(getClass().getResource(
			"Imagenes/folder_add.png"));
	private Icon anular = new javax.swing.ImageIcon(getClass().getResource(
			"Imagenes/folder_delete.png"));
	private Icon imprimir = new javax.swing.ImageIcon(getClass().getResource(
			"Imagenes/printer.png"));
	private Icon delete = new javax.swing.ImageIcon(getClass().getResource(
			"Imagenes/garbage.png"));

	/**
	 * Filled only by LoadTable, in the order the query returns; the sort indexes of the model
	 * point into this order.
	 */
	ArrayList<beanCorrelativosCheques> columns = new ArrayList<beanCorrelativosCheques>();

	/**
	 * The model reads straight from the columns list, so getRowCount follows its size and the list
	 * must be refilled before the table repaints.
	 */
	SortableTableModel dataModel = new SortableTableModel() {
		// Five columns, matching the five names and classes below; a new column needs a case in
		// each of getColumnName, getColumnClass and getValueAt.
		public int getColumnCount() {
			return 5;
		}

		public int getRowCount() {
			return columns.size();
		}

		// An index outside 0 to 4 gets an empty name.
		public String getColumnName(int column) {
			switch (column) {

			case 0:
				return "Codigo";
			case 1:
				return "Cuenta de Banco";
			case 2:
				return "No. Inicial";
			case 3:
				return "No. Final";
			case 4:
				return "Ultimo Impreso";

			}

			return "";
		}

		// Integer columns get JTable's default number renderer, which right-aligns them.
		public Class getColumnClass(int c) {
			switch (c) {

			case 0:
				return Integer.class;
			case 1:
				return String.class;
			case 2:
				return String.class;
			case 3:
				return Integer.class;
			case 4:
				return Integer.class;

			}
			return Object.class;
		}

		// Read-only: rows change only when LoadTable refills the list.
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public Object getValueAt(int row, int column) {

			rowIndex = row;

			// when sorted, map the view row to the underlying list index
			if (indexes != null)
				rowIndex = indexes[row];

			// The columns list is indexed by load order, so after a sort the view row on its own
			// would fetch the wrong bean.
			beanCorrelativosCheques bean = columns
					.get(rowIndex);

			switch (column) {

			// Case 0 is the range code that Editar and Borrar take from the selected row.
			case 0:
				return bean.getIdChequeCorrelativo();
			case 1:
				return bean.getNombreCuenta();
			case 2:
				return bean.getNoInicial();
			case 3:
				return bean.getNoFinal();
			case 4:
				return bean.getUltimoImpreso();

			}

			return new Object();
		}

		public void setValueAt(Object aValue, int row, int column) {
			beanCorrelativosCheques bean = columns
					.get(row);

			fireTableCellUpdated(row, column);
		}

	};

	private String idEmpresa;

	private ApplicationMessages Ap = new ApplicationMessages();
	GeneralTools Gt = new GeneralTools();

	/**
	 * The frame is built, centered and filled in that order; any exception is printed and the
	 * frame is still returned.
	 */
	public correlativosChequesAdministrador(String idEmpresa,
			Connection conn, String idUsuario) {
		try {

			// The fields are set before jbInit and LoadTable because LoadTable's query needs conn
			// and idEmpresa.
			this.conn = conn;
			this.idUsuario = idUsuario;
			this.idEmpresa = idEmpresa;
			jbInit();
			// Centered after jbInit, when the 763 x 569 size is already set.
			Gt.centerFrame(this);
			setIconImage(GeneralTools.iconoAcowin);
			LoadTable();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void LoadTable() {
		// Only SQLException is caught here; any other exception during the first load reaches the
		// constructor's catch, and during a reload after Borrar it reaches that button's catch.
		try {

			// Inner joins with account, bank and company, so a range whose account, bank or
			// company row is missing is not listed. "order by 1" sorts on id_cuenta_bancaria, the
			// first selected column, newest first, and at most 3000 rows are shown.
			String sql = "select a.id_cuenta_bancaria, a.ID_CHEQUE_CORRELATIVO,a.ID_EMPRESA,d.NOMBRE_EMPRESA,a.ID_CUENTA_OLD, "
					+

					" concat(banc.nombre_banco,'-',c.descripcion) as NOMBRE_CUENTA, a.NO_INICIAL,a.NO_FINAL,a.ULTIMO_IMPRESO, "
					+

					" a.ID_USUARIO_CREACION,a.FECHA_CREACION,a.ID_USUARIO_MOD,a.FECHA_MOD "
					+

					" from aco_cheques_correlativos a, aco_cuentas_bancarias c, "
					+ " aco_empresas d, far_bancos banc "
					+ " where a.ID_cuenta_bancaria = c.id_cuenta_bancaria and "
					+ "   c.id_banco = banc.id_banco and "
					+ "   a.id_empresa = d.id_empresa and " + "   a.id_empresa = "
					+ "? " + "order by 1 DESC limit 3000";

			// The company id fills the only parameter.
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, idEmpresa);
			ResultSet rs = stmt.executeQuery();

			// Emptied before refilling so a reload after a delete does not duplicate rows.
			columns.clear();

			while (rs.next()) {

				beanCorrelativosCheques bean = new beanCorrelativosCheques();
				// getInt returns 0 for an SQL NULL, so a range with no last printed number shows 0
				// under Ultimo Impreso.
				bean.setIdChequeCorrelativo(rs.getInt("ID_CHEQUE_CORRELATIVO"));
				bean.setIdEmpresa(rs.getInt("ID_EMPRESA"));
				bean.setNombreEmpresa(rs.getString("NOMBRE_EMPRESA"));
				bean.setIdCuentaBancaria(rs.getInt("ID_CUENTA_BANCARIA"));
				bean.setNombreCuenta(rs.getString("NOMBRE_CUENTA"));
				bean.setNoInicial(rs.getInt("NO_INICIAL"));
				bean.setNoFinal(rs.getInt("NO_FINAL"));
				bean.setUltimoImpreso(rs.getInt("ULTIMO_IMPRESO"));
				// The audit columns are kept in the bean but getValueAt never returns them, so
				// they are not shown.
				bean.setIdUsuarioCreacion(rs.getString("ID_USUARIO_CREACION"));
				bean.setFechaCreacion(rs.getString("FECHA_CREACION"));
				bean.setIdUsuarioMod(rs.getString("ID_USUARIO_MOD"));
				bean.setFechaMod(rs.getString("FECHA_MOD"));
				columns.add(bean);
			}

			rs.close();

			stmt.close();

			// Setting the model recreates the table columns, so the preferred widths below must be
			// applied again after every setModel.
			jTable1.setModel(dataModel);
			// Columns are looked up by header text, so the five names in getColumnName must stay
			// distinct.
			jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
			jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(350);
			jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(100);
			jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(100);
			jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);

			// Row height and font are applied again on every reload, together with the model and
			// the widths.
			jTable1.setRowHeight(20);
			jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));

			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			renderer.setBackground(new Color(224, 223, 227));
			renderer.setFont(new Font("Verdana", Font.BOLD, 10));
			renderer.setBorder(jTable1.getBorder());
			jTable1.getTableHeader();

			// A reload can remove the selected record, so the selection is cleared rather than
			// left on a different row.
			jTable1.clearSelection();

		} catch (SQLException e) {

			// On a database error the message is only printed and the window stays open with
			// whatever the list held at that point.
			System.out.println(e);
		}

	}

	private void jbInit() throws Exception {
		// Null layout: every component below is placed by absolute bounds that fit the 763 x 569
		// frame.
		this.getContentPane().setLayout(null);
		// The bounds below fit this size: the 450-pixel pane starts at y 5 and the 70-pixel
		// buttons at y 460, ending at 530 within the 569-pixel frame height, which also holds the
		// title bar.
		this.setSize(new Dimension(763, 569));
		this.setTitle("Administrador de ");

		// With auto-resize off and no horizontal scrollbar, the widths 75+350+100+100+100 = 725
		// must fit in the 745 pixel pane, minus the vertical scrollbar.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jScrollPane1.setBounds(new Rectangle(5, 5, 745, 450));

		// Always showing the vertical bar keeps the visible width the same for a short and a long
		// list.
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// setMnemonic('B') below lets Alt+B press Borrar; Nuevo and Editar use Alt+N and Alt+E the
		// same way.
		btnBorrar.setText(Gt.Underline("Borrar", 1));
		btnBorrar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		btnBorrar.setMargin(new Insets(2, 2, 2, 2));
		btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnBorrar.setIcon(delete);
		// Borrar sits at the right edge, apart from Nuevo and Editar on the left, with the
		// bordered label filling the gap between them.
		btnBorrar.setBounds(new Rectangle(685, 460, 65, 70));
		btnBorrar.setMnemonic('B');
		btnBorrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBorrar_actionPerformed(e);
			}
		});
		btnAgregar.setText(Gt.Underline("Nuevo", 1));
		btnAgregar.setMnemonic('N');
		btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnAgregar.setMargin(new Insets(2, 2, 2, 2));
		btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnAgregar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		btnAgregar.setIcon(add);
		btnAgregar.setBounds(new Rectangle(5, 460, 60, 70));
		btnAgregar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnAgregar_actionPerformed(e);
			}
		});
		btnEditar.setText(Gt.Underline("Editar", 1));
		btnEditar.setMargin(new Insets(2, 2, 2, 2));
		btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
		btnEditar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
		btnEditar.setIcon(actualizar);
		btnEditar.setBounds(new Rectangle(70, 460, 60, 70));
		btnEditar.setMnemonic('E');
		btnEditar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnEditar_actionPerformed(e);
			}
		});

		jLabel1.setText("");
		// The label has a line border and empty text; it spans from just right of Editar, which
		// ends at x 130, to just left of Borrar, which starts at x 685.
		jLabel1.setBounds(new Rectangle(135, 460, 545, 70));
		jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));

		// The table goes into the scroll pane's viewport, so its header appears as the pane's
		// column header.
		jScrollPane1.getViewport().add(jTable1, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jScrollPane1, null);
		this.getContentPane().add(btnAgregar, null);
		this.getContentPane().add(btnEditar, null);
		this.getContentPane().add(btnBorrar, null);

	}

	private void btnAgregar_actionPerformed(ActionEvent e) {
		// An empty id is passed here, whereas Edit passes the code of the selected row.
		correlativosChequesNuevo desn = new correlativosChequesNuevo(this, conn, idEmpresa,"",idUsuario);
		// This frame and the connection are handed to the new window; what it saves reaches this
		// list only through a later LoadTable.
		desn.setVisible(true);
	}

	private void btnEditar_actionPerformed(ActionEvent e) {

		// getSelectedRow is -1 when nothing is selected.
		if (jTable1.getSelectedRow() < 0) {

			Ap.GetMessage("Debe seleccionar un registro", JOptionPane.INFORMATION_MESSAGE,"Error");
			return;

		}

		int row = jTable1.getSelectedRow();
		// JTable has no RowSorter here, so the selected view row reaches the model unchanged and
		// the model maps it through indexes; column 0 gives the code of the row as displayed.
		correlativosChequesNuevo dn = new correlativosChequesNuevo(this, conn, idEmpresa, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), idUsuario);
		dn.setVisible(true);
	}

	private void btnBorrar_actionPerformed(ActionEvent e) {
		// Checked before the confirmation, so the user is never asked to delete when no row is
		// selected.
		if (jTable1.getSelectedRow() < 0) {

			Ap.GetMessage("Debe seleccionar un registro", JOptionPane.INFORMATION_MESSAGE,"Error");

			return;
		}
		
		// The delete goes ahead only when the confirmation returns true.
		if (! Ap.GetMessage("Esta seguro de eliminar este registro?", 4, "Confirmación")) {

			return;
		}
		
		try {
			
			beanCorrelativosCheques bean = new beanCorrelativosCheques();
			// Column 0 holds the Integer code, so its toString parses back to the same int; the
			// same text is passed to deleteAllChilds.
			bean.setIdChequeCorrelativo(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
			// Dependent rows of this range are removed before the range itself, so the parent row
			// is never deleted while children still point at it.
			bean.deleteAllChilds(conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
			// Only the code has been set on this bean before the delete.
			bean.delete(conn);
			// Reload so the deleted range disappears; on any exception the message is shown and
			// the table is left unchanged.
			LoadTable();
		} catch (Exception e1) {
			Ap.GetMessage(e1.toString(), JOptionPane.INFORMATION_MESSAGE,"");
		}
	}

	private void btnAnular_actionPerformed(ActionEvent e) {
		
		if (jTable1.getSelectedRow() < 0) {

			Ap.GetMessage("Debe seleccionar un registro", JOptionPane.INFORMATION_MESSAGE,"Error");

			return;
		}
		
		if (! Ap.GetMessage("Esta seguro de anular este registro?", 4, "Confirmación")) {

			return;
		}
			
		try {
			
			beanCorrelativosCheques bean = new beanCorrelativosCheques();
			bean.setIdChequeCorrelativo(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
			bean.anular(conn);
			LoadTable();
		} catch (Exception e1) {
			Ap.GetMessage(e1.toString(), JOptionPane.INFORMATION_MESSAGE,"");
		}

	}

	private void btnVista_actionPerformed(ActionEvent e) {
		
		
	try
		{
		

		HashMap<String, String> parameterMap = new HashMap<String, String>();
		
		}catch(Exception e1)
		{
			
		Ap.GetMessage(e1.toString(), JOptionPane.INFORMATION_MESSAGE,"");
		
		} 	
	}

}
