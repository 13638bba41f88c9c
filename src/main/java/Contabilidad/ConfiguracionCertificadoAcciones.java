/*
 * Lets the user pick one of the companies linked to the current user and edit two stock
 * certificate texts for it, a header and a reverse side, and then save them. The constructor
 * builds the window, and LoadTable fills the left-hand list from the database through the
 * flattened columns vector behind dataModel. Choosing a row calls SelectValue, which copies the
 * company id into Campo1 and the stored texts into the two tabs, and sets SelectedItem. The
 * Guardar button saves only once that flag is set; Actualizar writes the texts and LoadTable then
 * refreshes the list.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ConfiguracionCertificadoAcciones extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    public Object[] EncabezadosColumnas =
    {"Codigo", "Nombre de Cliente"
    };
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
    /**
     * Becomes true on the first finished row selection and is never set back to false here, so
     * once any company has been chosen the save button keeps working.
     */
    public boolean SelectedItem = false;
    private JButton jButton1 = new JButton();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    /**
     * Row data shared with dataModel: LoadTable refills it and the window-closing handler empties
     * it.
     */
    Vector<Object> columns = new Vector<Object>();
    /**
     * Header captions that dataModel's getColumnName reads by index; LoadTable sets them to the
     * two captions shown.
     */
    Vector<String> Nombrecolumns = new Vector<String>();
    // columns holds the cell values flattened, two per row
    TableModel dataModel =
        new AbstractTableModel() {
        public int getColumnCount() { return 2; }
        // Two cells per row, so 10 stored values give 5 rows; an odd trailing value would not form
        // a row.
        public int getRowCount() { return columns.size()
                                          / 2; }
        // Maps a cell to its flat index 2*row+col, since the +1-1 cancels out: row 3, column 1
        // reads element 7, the name of the fourth company.
        public Object getValueAt(int row, int col) { return columns.
                    elementAt(2 * (row + 1 - 1) + col) ; }
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString(); }
        // Reports the runtime class of the value in row 0 of that column, which is String for both
        // columns as LoadTable fills them.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass(); }
        public boolean isCellEditable(int row, int col) { return false; }
        // Appends aValue to the end of columns instead of writing at (row, column); since
        // isCellEditable returns false, the table itself never edits cells.
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
                }
            };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private ListSelectionModel lsm = null;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea txtEncabezado = new JTextArea();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTextArea txtReversoAcciones = new JTextArea();
    private JTextField Campo1 = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();

    /**
     * The connection is stored before jbInit and LoadTable because LoadTable queries through it.
     * Any exception during setup is only printed, so the frame may be left partly built.
     */
    public ConfiguracionCertificadoAcciones(Connection conn) {
        try {
            this.conn = conn;
            jbInit();

            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the frame with absolute bounds: the company table on the left, the two text tabs to
     * its right and the save button panel under the tabs. It also wires the selection, button and
     * window-closing handlers.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout( null );
        this.setSize(new Dimension(760, 497));
        this.setTitle("Fichero de Empresas - "+FrameMain.nombreEmpresa.getText());
        jPanel3.setLayout( xYLayout3 );
        jScrollPane1.setBounds(new Rectangle(5, 5, 285, 460));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

                    public void mouseClicked(MouseEvent e) {
                        jTable1_mouseClicked(e);
                    }
        });
        jButton1.setFont(new Font("Verdana", Font.PLAIN, 11));
        jButton1.setEnabled(true);
        jPanel3.add(jButton1,  new XYConstraints(143, 3, 180, 30));

        jScrollPane2.getViewport().add(txtEncabezado, null);
        jTabbedPane1.addTab("Encabezado", jScrollPane2);

        jScrollPane3.getViewport().add(txtReversoAcciones, null);
        jTabbedPane1.addTab("Reverso", jScrollPane3);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel3, null);
        jScrollPane1.getViewport().add(jTable1,  null);
        this.getContentPane().add(jScrollPane1, null);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton1_actionPerformed(e);
                    }
                });
        rowSM.addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Skips the intermediate events fired while a selection is still being
                        // dragged, so the database is queried once per finished selection.
                        if (!e.getValueIsAdjusting()) {
                            lsm = (ListSelectionModel) e.getSource();
                            if (lsm.isSelectionEmpty()) {
                                System.out.println("No rows are selected.");
                            } else {
                                TableModel model1 = jTable1.getModel();

                                // When several rows are selected only the topmost counts; column 0
                                // holds the company id that SelectValue looks up.
                                int selectedRow = lsm.getMinSelectionIndex();
                                Object data;

                                data = model1.getValueAt(selectedRow, 0);

                               SelectValue(data.toString());
                               SelectedItem = true;
                            }
                        }
                    }
                });
        jLabel1.setText("jLabel1");
        jTabbedPane1.setBounds(new Rectangle(295, 5, 460, 400));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        ImageIcon Borrar = new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
        ImageIcon Editar = new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
        ImageIcon Insertar = new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));

        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jButton1.setIcon(Ok);
        jButton1.setText("Guardar");
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(295, 410, 460, 45));
    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Reloads the company list for FrameMain.IdUsuario by joining companies to that user's company
     * links, sorted by company name, and then sets up the table's columns and header.
     */
    private void LoadTable() {
        try {
            String sql =
                "select a.id_empresa, a.nombre_empresa" +
                " from aco_empresas a, aco_empresas_usuarios b where a.id_empresa = b.id_empresa and " +
                "  b.id_usuario = ? " +
                "order by a.nombre_empresa ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The user id is bound as text, so the placeholder receives its string form.
            stmt.setString(1, String.valueOf(FrameMain.IdUsuario));
            ResultSet rs = stmt.executeQuery();
            // Both vectors are cleared first so that reloading after a save replaces the rows
            // instead of appending a second copy of them.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Cód.");
            Nombrecolumns.add("Nombre");

            while (rs.next()) {
                columns.add(rs.getString("id_empresa"));
                columns.add(rs.getString("nombre_empresa"));

            }
            rs.close();
            stmt.close();
            // Setting the model rebuilds the table's columns from it, so the widths below must be
            // applied afterwards; each column is looked up by the caption just added.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(40);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // This renderer replaces the header's default one, giving centred bold captions on a
            // grey background.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment( SwingConstants.CENTER );
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana",Font.BOLD,10));
            renderer.setBorder(jTable1.getBorder());


            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer( renderer );


        } catch (SQLException e) {
            // A query failure is only printed to standard output and is not shown to the user.
            System.out.println(e);
        }

    }
    /**
     * Loads the stored texts for one company id into Campo1 and the two tabs. The left join still
     * returns the company when it has no configuration row; the texts are then null, and
     * setText(null) empties the text areas, so the form starts blank. If several rows match, the
     * last row's values remain.
     */
    public void SelectValue(String code ){
       try {
           PreparedStatement stmt = conn.prepareStatement("select a.ID_EMPRESA, b.ENCABEZADO_ACCIONES, b.REVERSO_CERTIFICACION_ACCIONES,CANTIDAD_MINIMA_ACCION, VALOR_MINIMO_ACCION "+
                    " FROM aco_empresas a left join aco_acciones_configuraciones b on a.ID_EMPRESA = b.ID_EMPRESA wHERE a.id_empresa = ?");
           stmt.setString(1, code);

           ResultSet rs = stmt.executeQuery();
           while (rs.next()) {
               // Campo1 is never added to the window; it only carries the selected id through to
               // Actualizar.
               Campo1.setText(rs.getString("id_empresa"));
               txtEncabezado.setText(rs.getString("ENCABEZADO_ACCIONES"));
               txtReversoAcciones.setText(rs.getString("REVERSO_CERTIFICACION_ACCIONES"));

           }
           rs.close();
           stmt.close();

       } catch (SQLException e) {
           System.out.println(e);
       }
   }
   /**
    * Saves both texts for the id in Campo1 as an upsert: a new row is inserted, or, when that
    * company's key already exists, only the two text columns are overwritten. Returns true on
    * success; on a database error it shows the message, writes it to the log through GeneralTools
    * and returns false.
    */
   private boolean Actualizar()
   {
       boolean band = false;
       try {
           String sql = "INSERT INTO aco_acciones_configuraciones (ID_EMPRESA, ENCABEZADO_ACCIONES, REVERSO_CERTIFICACION_ACCIONES) " +
               "VALUES (?, ?, ?) " +
               "ON DUPLICATE KEY UPDATE " +
               "ENCABEZADO_ACCIONES = VALUES(ENCABEZADO_ACCIONES), " +
               "REVERSO_CERTIFICACION_ACCIONES = VALUES(REVERSO_CERTIFICACION_ACCIONES)";
           System.out.println(sql);
           PreparedStatement stmt = conn.prepareStatement(sql);
           stmt.setString(1, Campo1.getText());
           stmt.setString(2, txtEncabezado.getText());
           stmt.setString(3, txtReversoAcciones.getText());
           stmt.executeUpdate();
           stmt.close();

           return true;
       }catch (SQLException e) {
           Ap.GetMessage( e.toString(),1,"");
           Gt.WriteLog(e.toString(),conn);
           return false;
       }
   }
   private boolean Eliminar()
    {
        boolean band = false;

        try {

            Statement stmt = conn.createStatement();
            String sql =
                "delete  from aco_empresas where id_empresa = ";

            System.out.println(sql);

            stmt.executeUpdate(sql);
            stmt.close();

        } catch (SQLException e) {
            System.out.println(e + " " + e.getErrorCode());
            Gt.WriteLog(e.toString(),conn);
            Ap.GetBdMessage(e.getErrorCode());
            return false;
        }
        lsm.clearSelection();
        return true;
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // The confirmation dialog appears only after a company has been selected, because && stops
        // at a false SelectedItem; the list is reloaded whether or not Actualizar succeeds.
        if (SelectedItem && Ap.GetMessage("Esta Seguro que desea Guardar este Registro ?", 4,
                          "Mensaje de Sistema")) {
            Actualizar();
            LoadTable();
        }

    }

    /**
     * Empties the shared vectors while the window closes, so dataModel reports zero rows until
     * LoadTable runs again.
     */
    private void this_windowClosing(WindowEvent e) {
        columns.removeAllElements();
        Nombrecolumns.removeAllElements();
    }
}
