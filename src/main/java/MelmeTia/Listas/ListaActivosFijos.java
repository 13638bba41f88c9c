/*
 * Dialog that lists fixed assets (code and description) from af_activos_fijos and writes the
 * chosen row into two text fields owned by the caller. Typing in the name box or pressing Buscar
 * re-runs LoadTable, which rebuilds a flat vector of cells that the anonymous table model reads
 * two at a time. Selecting a row fills the caller's fields, pauses briefly and closes the dialog.
 * The caller's fields and the improvements flag must be in place before LoadTable runs, and the
 * constructor stores them first.
 */
package MelmeTia.Listas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaActivosFijos extends JDialog {

    private static final long serialVersionUID = 1L;
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    /**
     * Placeholders that the constructor replaces with the caller's fields; the selection listener
     * writes into whatever these refer to when the event fires.
     */
    private JTextField idMelmeTia = new JTextField();
    private JTextField nombreMelmeTia = new JTextField();
    private JFrame Ventana = new JFrame();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JTable jTable1= new JTable();
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
    public boolean SelectedItem = false;
    ApplicationMessages Ap = new ApplicationMessages();
    private transient GeneralTools Gt = new GeneralTools();
	/**
	 * When false, LoadTable leaves out every row whose id_mejora is not null.
	 */
	private boolean mostrarMejoras = true;


    /**
     * jbInit runs first so the components exist. The caller's fields and the flag are stored
     * before LoadTable because the query and the selection listener depend on them. Any exception
     * is only printed, which leaves a partly built dialog.
     */
    public ListaActivosFijos(Frame parent, String title, boolean modal, JTextField idActivo, JTextField descripcion, Boolean mostrarMejoras) {
        super(parent, title, modal);
        try {
            jbInit();
            idMelmeTia = idActivo;
            nombreMelmeTia = descripcion;
            this.mostrarMejoras = mostrarMejoras;
            LoadTable();
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Table cells stored flat in row-major order, two per row: the code, then the description.
     * LoadTable fills them.
     */
    Vector<String> columns = new Vector<String>();
    Vector<String> Nombrecolumns = new Vector<String>();
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return 2; }
        // Uses integer division, so an odd trailing cell would not form a row.
        public int getRowCount() { return columns.size()/2;}
        public Object getValueAt(int row, int col) {

            // Cell (row, col) sits at index 2*row + col. For example, row 3, column 1 reads index
            // 7, the description of the fourth asset.
            return columns.elementAt(((2*(row+1-1))+col));

        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
           columns.add(aValue.toString());
        }
    };

    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        this.setSize(new Dimension(507, 539));
        this.setTitle("Lista de Productos - " + FrameMain.nombreEmpresa.getText());
        jScrollPane1.setBounds(new Rectangle(10, 45, 475, 460));
        jPanel1.setBounds(new Rectangle(10, 5, 475, 35));
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {

          public void valueChanged(ListSelectionEvent e) {
              // Skips intermediate events while a click or drag is still changing the selection,
              // so the caller's fields are written once per choice.
              if (e.getValueIsAdjusting())
                  return;

              ListSelectionModel lsm =
              (ListSelectionModel)e.getSource();
              if (lsm.isSelectionEmpty()) {
                  System.out.println("No rows are selected.");
              } else {
                  TableModel model = jTable1.getModel();
                  // When several rows are selected, only the first one is used.
                  int selectedRow = lsm.getMinSelectionIndex();
                  Object data = model.getValueAt(selectedRow,0);
                  idMelmeTia.setText(data.toString());
                  nombreMelmeTia.setText(model.getValueAt(selectedRow,1).toString());

                  try {
                        // Pauses 400 ms on the event thread before closing the dialog.
                        Thread.sleep(400);
                        dispose();

                 } catch(Exception ee) {
                   // do nothing for now
                 }
                  Ventana.setEnabled(true);
                  dispose();
              }

          }
        });

        jButton1.setText("Buscar");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jLabel1.setText("Nombre:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Nombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Nombre.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Nombre_keyReleased(e);
                }
            });
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel1.add(jButton1, new XYConstraints(388, 3, 75, 20));
        jPanel1.add(Nombre, new XYConstraints(58, 3, 325, 20));
        jPanel1.add(jLabel1, new XYConstraints(5, 10, 105, 15));
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jPanel1, null);

    }

    private void LoadTable() {

        try {
            // The always-true condition lets each optional filter be appended starting with "and".
            String sql = "select codigo,descripcion from af_activos_fijos where 1=1 ";
            if (Nombre.getText().length()>0)
                sql = sql + "and Ucase(descripcion) like ? ";
            if(!mostrarMejoras) 
            	sql = sql + " and id_mejora is null ";
            // Sorts results by description and keeps only the first 100 rows.
            sql = sql + " order by descripcion limit 0,100";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            if (Nombre.getText().length()>0)
                stmt.setString(1, "%"+Nombre.getText().toUpperCase()+"%");
            // Both vectors are cleared before refilling, so each reload replaces the previous rows
            // instead of adding to them.
            ResultSet rs = stmt.executeQuery();            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Descripción");

            while(rs.next()) {
                  columns.add(rs.getString("codigo"));
                  columns.add(rs.getString("descripcion"));
            }
            rs.close();
            stmt.close();
            // Setting the same model again makes the table re-read the row count and headers after
            // the vectors have changed.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(325);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(renderer.CENTER);
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            javax.swing.table.JTableHeader tj =   jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        } catch(SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Re-enables the frame held in Ventana when the user closes the dialog without choosing a row.
     */
    private void this_windowClosing(WindowEvent e) {
        Ventana.setEnabled(true);
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Every key release, arrows included, re-runs the query with the current text.
     */
    private void Nombre_keyReleased(KeyEvent e) {
        LoadTable();
        System.out.println("*** Ok ***");
    }
}
