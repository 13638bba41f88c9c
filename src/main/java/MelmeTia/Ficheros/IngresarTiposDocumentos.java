/*
 * A dialog that adds one row to af_tipos_documentos from the name typed in its single text field.
 * Ingresar checks that the name is not empty, then Insertar asks LoadMaxId for the next id and
 * inserts the row inside a GeneralTools transaction; the dialog closes only when that insert
 * commits. Cancelar closes it without writing. The connection is stored only after jbInit has
 * built the layout, so if jbInit throws, the exception is printed and conn stays null.
 */
package MelmeTia.Ficheros;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarTiposDocumentos extends JDialog
{

    /**
     * Every field is created here before jbInit runs, because jbInit configures these components
     * and adds them to the panels.
     */
    public IngresarTiposDocumentos(Frame parent, String title, boolean modal, Connection conn)
    {
        super(parent, title, modal);
        Campo2 = new JTextField();
        jLabel3 = new JLabel();
        jPanel1 = new JPanel();
        xYLayout1 = new XYLayout();
        jTable1 = null;
        this.conn = null;
        sql2 = "";
        Tahoma = new Font("Tahoma", Font.PLAIN, 11);
        dtm = new DefaultTableModel();
        Ap = new ApplicationMessages();
        columns = new Vector();
        Nombrecolumns = new Vector();
        // Reads the flat columns vector as rows of two cells: cell (row, col) is element
        // row*2+col, so six elements give three rows, and a seventh is not shown until an eighth
        // completes its row. setValueAt ignores row and column and appends the value at the end.
        dataModel = new AbstractTableModel() {

            public int getColumnCount()
            {
                return 2;
            }

            public int getRowCount()
            {
                return columns.size() / getColumnCount();
            }

            public Object getValueAt(int row, int col)
            {
                return columns.elementAt(row * getColumnCount() + col);
            }

            public String getColumnName(int column)
            {
                return Nombrecolumns.elementAt(column).toString();
            }

            public Class getColumnClass(int c)
            {
                return getValueAt(0, c).getClass();
            }

            public boolean isCellEditable(int row, int col)
            {
                return false;
            }

            public void setValueAt(Object aValue, int row, int column)
            {
                columns.add(aValue);
            }

        };
        Ventana = new JFrame();
        jButton2 = new JButton();
        jButton1 = new JButton();
        Gt = new GeneralTools();
        jLabel113 = new JLabel();
        jPanel2 = new JPanel();
        try {
            jbInit();
            this.conn = conn;
            Gt.centerFrame(this);
             setIconImage(GeneralTools.iconoAcowin);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane has no layout manager, so the buttons and the outer panel are placed by
     * explicit bounds, while components inside jPanel1 are placed with XYLayout constraints.
     */
    private void jbInit()
        throws Exception {
        getContentPane().setLayout(null);
        setSize(new Dimension(325, 151));
        setTitle("Nuevo");
        setFont(new Font("Verdana", Font.PLAIN, 11));
        Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo2.setBackground(new Color(165, 198, 255));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(5, 5, 305, 70));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jButton2.setText("Cancelar");
        jButton2.setBounds(new Rectangle(160, 85, 105, 25));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }

        });
        jButton1.setText("Ingresar");
        jButton1.setBounds(new Rectangle(40, 85, 110, 25));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }

        });
        jLabel113.setText("Campos Obligatorios");
        jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
        // The small box shares Campo2's blue background and sits beside the "Campos Obligatorios"
        // label, so it acts as a legend marking that field as required.
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel2.setBackground(new Color(165, 198, 255));
        jPanel1.add(jPanel2, new XYConstraints(5, 35, 25, 20));
        jPanel1.add(jLabel113, new XYConstraints(35, 40, 255, 15));
        jPanel1.add(Campo2, new XYConstraints(70, 10, 225, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 15, 50, 15));
        getContentPane().add(jButton1, null);
        getContentPane().add(jButton2, null);
        getContentPane().add(jPanel1, null);
        // The dialog closes only through Ingresar or Cancelar.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Returns true only when the insert commits. LoadMaxId is called while the SQL text is built,
     * after START_TRANSACTION, and its result is concatenated into the statement, while the name
     * is bound as parameter 1. Any exception rolls back, shows the error and returns false. sql2
     * keeps the statement text only after a commit.
     */
    public boolean Insertar()
    {
        try {
            GeneralTools.START_TRANSACTION();
            String sql = "INSERT INTO  af_tipos_documentos(ID_TIPO_DOCUMENTO,NOMBRE_TIPO_DOCUMENTO)VALUES(" + LoadMaxId() + ",?)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo2.getText());
            stmt.executeUpdate();
            stmt.close();
            GeneralTools.COMMIT();
            sql2 = sql;
            return true;
        }
        catch(Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
            return false;
        }
    }

    /**
     * An empty name is rejected before any database call and focus returns to the field; a name
     * made only of spaces has a length above zero and passes. The dialog closes only if Insertar
     * returns true, so after a failed insert the typed name stays for another try.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
        if(Campo2.getText().length() == 0)
        {
            Ap.GetMessage("El nombre no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if(Insertar())
        {
            dispose();
        }
    }

    /**
     * Returns the next id as text. If the largest ID_TIPO_DOCUMENTO is 7, the query yields 8. On
     * an empty table max() is NULL, NULL + 1 stays NULL, getString returns null, and the id
     * becomes "1". If the query throws, the exception is printed and "0" is returned.
     */
    private String LoadMaxId()
    {
        try
        {
            Statement stmt = conn.createStatement();
            String sql = "SELECT max(ID_TIPO_DOCUMENTO)  + 1 AS max FROM af_tipos_documentos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate query yields one row, so this loop reads a single value.
            while(rs.next())
            {
                MaxId = rs.getString("max");
            }
            if(MaxId == null)
            {
                MaxId = "1";
            }
            if(MaxId.equals(""))
            {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        return "0";
    }

    /**
     * Re-enables Ventana before closing the dialog, without touching the database.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
        Ventana.setEnabled(true);
        dispose();
    }

    private JTextField Campo2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private XYLayout xYLayout1;
    private JTable jTable1;
    private Connection conn;
    private String sql2;
    Font Tahoma;
    DefaultTableModel dtm;
    ApplicationMessages Ap;
    Vector columns;
    Vector Nombrecolumns;
    TableModel dataModel;
    private JFrame Ventana;
    private JButton jButton2;
    private JButton jButton1;
    private GeneralTools Gt;
    private JLabel jLabel113;
    private JPanel jPanel2;

}
