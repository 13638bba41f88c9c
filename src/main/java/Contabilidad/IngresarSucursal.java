/*
 * A modal dialog that takes a branch name and inserts one row into aco_sucursales for the company
 * id given to the constructor. Pressing Ingresar checks that the name is not empty, then Insertar
 * builds the INSERT. It gets the next id_sucursal from LoadMaxId, which reads the current maximum
 * plus one, and binds the name as the only parameter. The dialog closes only when Insertar returns
 * true; on a database error it shows a message, logs it and stays open.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarSucursal extends JDialog {
    private JTextField Campo2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JTable jTable1 = null;
    private Connection conn = null;
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);

    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
    /**
     * Cells are stored flat, row after row, two entries per row, so dataModel derives rows and
     * positions from this one vector.
     */
    Vector<Object> columns = new Vector<Object>(); // Data de los
    // registros
    Vector<String> Nombrecolumns = new Vector<String>(); // data del nombre
    // de las
    // columnas
    TableModel dataModel = new AbstractTableModel() {

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // Row r and column c map to index 2*r + c; for example, row 3, column 1 reads element
            // 7.
            return columns.elementAt(2 * (row + 1 - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // Reads row 0, so the vector must hold at least one full row whenever the column class
            // is asked for.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // Ignores row and column and appends the value to the end of the flat vector.
            columns.add(aValue);
        }
    };

    private JFrame Ventana = new JFrame();
    private String idEmpresa = "";

    /**
     * The components are built first; conn and idEmpresa are assigned only after jbInit succeeds,
     * and any exception is printed while the dialog is still returned.
     */
    public IngresarSucursal(Frame parent, String title, boolean modal, Connection conn, String idEmpresa) {
	super(parent, title, modal);
	try {
	    jbInit();
	    this.conn = conn;
	    this.idEmpresa = idEmpresa;
	    Gt.centerFrame(this);
	    this.setIconImage(GeneralTools.iconoAcowin);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception {
	this.getContentPane().setLayout(null);
	this.setSize(new Dimension(325, 126));
	// The title reads the company name from FrameMain's static nombreEmpresa field, so that field
	// must exist before this dialog is built.
	this.setTitle("Nuevo Concepto - " + FrameMain.nombreEmpresa.getText());
	this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));

	Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
	jLabel3.setText("Nombre:");
	jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
	jPanel1.setBounds(new Rectangle(10, 5, 295, 45));
	jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	jPanel1.setLayout(xYLayout1);
	jButton1.setText("Ingresar");
	jButton1.setBounds(new Rectangle(102, 60, 110, 25));
	jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
	jButton1.setIcon(Ok);
	jButton1.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButton1_actionPerformed(e);
	    }
	});

	jPanel1.add(Campo2, new XYConstraints(70, 10, 205, 20));
	jPanel1.add(jLabel3, new XYConstraints(10, 10, 50, 15));

	this.getContentPane().add(jButton1, null);
	this.getContentPane().add(jPanel1, null);

    }

    /** Metodo Insertar, para insertar un registro */
    public boolean Insertar() {

	try {
	    // The company id and the next id are placed into the SQL text as bare numbers, and
	    // LogIn.localConexion goes in as a quoted literal; only the name is bound. Example:
	    // idEmpresa 3 and a highest branch id of 7 give VALUES(3,8,?,...).
	    String sql = "INSERT INTO aco_sucursales("
		    + "id_empresa,"
		    + "id_sucursal,"
		    + "NOMBRE_sucursal,"
		    + "CONEXION)"
		    + "VALUES("
		    + idEmpresa + ","
		    + this.LoadMaxId() + ","
		    + "?,"
		    + "'" + LogIn.localConexion + "')";
	    PreparedStatement stmt = conn.prepareStatement(sql);
	    stmt.setString(1, Campo2.getText());
	    stmt.executeUpdate();
	    stmt.close();
	    return true;

	} catch (SQLException e) {
	    // On failure the error goes to a type-1 message and to the log through the same
	    // connection, and false keeps the dialog open.
	    Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
	    Gt.WriteLog(e.toString(), conn);
	    return false;
	}

    }

    private void jButton1_actionPerformed(ActionEvent e) {
	// Only a zero-length name is refused; a name of spaces passes and is inserted.
	if (Campo2.getText().length() == 0) {
	    Ap.GetMessage("El nombre no puede ser vacia !!!", 3, "Mensaje de Sistema");
	    Campo2.grabFocus();
	} else if (Insertar()) {
	    this.dispose();
	}
    }

    private void jButton2_actionPerformed(ActionEvent e) {
	Ventana.setEnabled(true);
	this.dispose();
    }

    private String LoadMaxId() {
	try {
	    Statement stmt = conn.createStatement();
	    // The maximum is taken over the whole table, not per company, so each new id is one above
	    // the highest id of any company. Example: highest 12 gives 13. An empty table yields NULL,
	    // which becomes "1" below.
	    String sql = "Select max(id_sucursal)  + 1 as max from aco_sucursales";

	    System.out.println(sql);
	    String MaxId = "";
	    ResultSet rs = stmt.executeQuery(sql);

	    while (rs.next()) {
		MaxId = rs.getString("max");
	    }

	    if (MaxId == null) {
		MaxId = "1";
	    }
	    if (MaxId.equals("")) {
		MaxId = "1";
	    }

	    rs.close();
	    stmt.close();
	    return MaxId;

	} catch (Exception e) {
	    System.out.println(e);
	    // On any error "0" is returned, and Insertar then uses it as the id_sucursal value.
	    return "0";
	}
    }

}
