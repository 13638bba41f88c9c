/*
 * Inserts one depreciation type into af_tipos_depreciacion. The row takes the typed description,
 * status 'A', and afecta_contabilidad 1 or 0 from the checkbox. The Ingresar button rejects an
 * empty name, then calls Insertar. On success the dialog closes; on a database error it shows the
 * message, writes it to the log and stays open.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 *
 * <p>Clase para insertar tipo de depreciacion</p>
 */
public class IngresarDepreciacion extends JDialog {
	private JTextField Campo2 = new JTextField();
	private JLabel jLabel3 = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private JButton jButton1 = new JButton();
	private JTable jTable1 = null;
	private Connection conn = null;
	Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
	DefaultTableModel dtm = new DefaultTableModel();
	ApplicationMessages Ap = new ApplicationMessages();
	GeneralTools Gt = new GeneralTools();
	Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
	Vector<Object> columns = new Vector<Object>();
	Vector<String> Nombrecolumns = new Vector<String>();
	/**
	 * Two-column model over the flat columns vector: cell (row, col) is element row*2+col, and the
	 * row count is size/2. getColumnClass reads row 0, so it needs at least one row, and
	 * setValueAt appends without using row or column.
	 */
	TableModel dataModel =	new AbstractTableModel() {
		@Override
		public int getColumnCount() { return 2; }
		@Override
		public int getRowCount() { return columns.size()/2;	}
		@Override
		public Object getValueAt(int row, int col){
			return columns.elementAt(((row+1)-1)*2+col);
		}
		@Override
		public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
		@Override
		public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
		//Ves si las celdas estan habilitadas para ser editadas o no
		@Override
		public boolean isCellEditable(int row, int col){ return false; }
		//Cuando editas un celda este evento se ejecuta
		@Override
		public void setValueAt(Object aValue, int row, int column) { columns.add(aValue); }
	};
	private JFrame Ventana = new JFrame();
	private String IdEmpresa = "";
	private JLabel jLabel1 = new JLabel();
	private JCheckBox cbAfecta = new JCheckBox();


	/**
	 * jbInit runs before conn is stored, which works because building the form does not touch the
	 * connection. Exceptions are only printed.
	 */
	public IngresarDepreciacion(Frame parent, String title, boolean modal, Connection conn,String IdEmpresa) {
		super(parent, title, modal);
		try {
			jbInit();
			this.IdEmpresa = IdEmpresa;
			this.conn = conn;
		    this.setIconImage(GeneralTools.iconoAcowin);
		}
		catch (Exception e) { e.printStackTrace(); }
	}

        //Init del JDialog
        private void jbInit() throws Exception {
          this.getContentPane().setLayout( null );
          this.setSize(new Dimension(325, 156));
          this.setTitle("Nueva Depreciacion - " + FrameMain.nombreEmpresa.getText());
          this.setFont(new Font("Verdana", Font.PLAIN, 11));
          Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
          jLabel3.setText("Nombre:");
          jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
          jPanel1.setBounds(new Rectangle(10, 5, 295, 80));
          jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
          jPanel1.setLayout(xYLayout1);
          jButton1.setText("Ingresar");
          jButton1.setBounds(new Rectangle(100, 95, 110, 25));
          jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
          jButton1.setIcon(Ok);
          jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              jButton1_actionPerformed(e);
            }
          });
          jLabel1.setText("Afecta Contabilidad: ");
          jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
          cbAfecta.setFont(new Font("Tahoma", Font.PLAIN, 13));
          jPanel1.add(cbAfecta, new XYConstraints(133, 43, 25, 20));
          jPanel1.add(jLabel1, new XYConstraints(8, 43, 125, 20));
          jPanel1.add(Campo2, new XYConstraints(70, 10, 205, 20));
          jPanel1.add(jLabel3, new XYConstraints(10, 10, 50, 15));
          this.getContentPane().add(jButton1, null);
          this.getContentPane().add(jPanel1, null);
        }

	public boolean Insertar() {
		try {
			String sql;
			// Only the description is bound. The checkbox becomes a constant 1 or 0 in the SQL
			// text, and "VALUES(" follows the column list with no space.
			sql = "INSERT INTO af_tipos_depreciacion"
                          + "(descripcion, estado, afecta_contabilidad)"
                          +"VALUES(?, 'A', "
                          + (cbAfecta.isSelected() ? "1" : "0") + ")";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, Campo2.getText());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (SQLException e) {
			Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
			Gt.WriteLog(e.toString(), conn);
			return false;
		}
	}

	//Action del Boton Ingresar
	private void jButton1_actionPerformed(ActionEvent e) {
		// Only length is checked, so a name of spaces passes; on success the dialog is disposed.
		if (Campo2.getText().length() == 0){
			Ap.GetMessage("El nombre no puede ser vacio !!!", 3, "Mensaje de Sistema");
			Campo2.grabFocus();
		}
		else{ if (this.Insertar()) this.dispose(); }
	}

	private void jButton2_actionPerformed(ActionEvent e) {
		Ventana.setEnabled(true);
		this.dispose();
	}
}
