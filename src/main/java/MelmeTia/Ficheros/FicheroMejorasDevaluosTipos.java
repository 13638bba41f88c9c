/*
 * Shows the rows of the af_mejoras_devaluos_tipos table (code and name) in a window and fills a
 * detail panel for the selected row. From there the user can change the row's name and active
 * flag, delete the row, or open a separate window to add one. LoadTable reads every row into the
 * flat vector columns, and the anonymous dataModel reads that vector back in pairs. Selecting a
 * row calls SelectValue, which queries that code and fills the detail fields. Editar and Eliminar
 * only arm the panel once SelectedItem is true; the shared OK slot then runs Actualizar or
 * Eliminar, reloads the table and goes back to read-only. All queries use the shared connection
 * FrameMain.conn.
 */
package MelmeTia.Ficheros;

import Contabilidad.FrameMain;

import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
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

/**
 * The constructor builds the components, loads the table, then centres the window and sets its
 * icon. Any exception in these steps is only printed, and the steps after it are skipped.
 */
public class FicheroMejorasDevaluosTipos extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    DefaultTableModel dtm= new DefaultTableModel();
    Font Tahoma=new Font("Tahoma",Font.PLAIN,13);
    /**
     * Set to true by the selection listener and reset to false by LoadTable. The Editar and
     * Eliminar buttons check it before arming the panel.
     */
    public boolean SelectedItem=false;

    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField txtNombre = new JTextField();
    private JTextField txtCodigo = new JTextField();
    private JButton btnOkEditar = new JButton();
    private JButton btnOkEliminar = new JButton();

    private JButton btnNuevo = new JButton();
    private JButton btnEliminar = new JButton();
    private JButton btnEditar = new JButton();

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel4 = new JLabel();
    /**
     * Items are "", "Activo" and "Inactivo". Actualizar stores only the first letter of the chosen
     * item.
     */
    private JComboBox cmbActivo = new JComboBox<>();

    private  GeneralTools Gt = new GeneralTools();

    public FicheroMejorasDevaluosTipos() {
        try {
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            setIconImage(Gt.iconoAcowin);
            setResizable(false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // With a null layout, each panel and the scroll pane is placed by its own setBounds call
        // below. jPanel1 holds the details, jPanel3 the OK buttons and jPanel2 the action buttons.
        getContentPane().setLayout(null);
        setSize(new Dimension(638, 248));
        setTitle("Fichero de Tipo de Mejoras/Devaluos - "+FrameMain.nombreEmpresa.getText());
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(330, 5, 295, 100));
        jScrollPane1.setBounds(new Rectangle(5, 5, 320, 205));
        jPanel2.setLayout(xYLayout2);
        // Auto-resize is turned off so the preferred widths of 70 and 230 set in LoadTable are
        // kept as given.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jLabel2.setText("Código:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnOkEditar.setFont(new Font("Verdana", Font.PLAIN, 11));
        btnOkEditar.setEnabled(false);
        btnOkEliminar.setFont(new Font("Verdana", Font.PLAIN, 11));
        btnOkEliminar.setEnabled(false);
        jPanel1.add(cmbActivo, new XYConstraints(65, 55, 105, 20));
        jPanel1.add(jLabel4, new XYConstraints(10, 60, 50, 15));
        jPanel1.add(txtNombre, new XYConstraints(65, 30, 220, 20));
        jPanel1.add(txtCodigo, new XYConstraints(65, 5, 30, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 35, 50, 15));
        jPanel1.add(jLabel2, new XYConstraints(10, 10, 50, 15));
        jPanel2.add(btnEditar,   new XYConstraints(130, 5, 40, 30));
        jPanel2.add(btnEliminar, new XYConstraints(185, 5, 40, 30));
        jPanel2.add(btnNuevo,    new XYConstraints(75,  5, 40, 30));
        // Both OK buttons sit at the same spot in jPanel3. The SetEditable and SetNotEditable
        // methods toggle their visibility so that one shows at a time.
        jPanel3.add(btnOkEditar, new XYConstraints(125,5, 40, 30));
        jPanel3.add(btnOkEliminar, new XYConstraints(125,5, 40, 30));
        getContentPane().add(jPanel3, null);
        getContentPane().add(jPanel2, null);
        getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(jScrollPane1, null);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnNuevo_actionPerformed(e);
            }
        });
        btnOkEliminar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnOkEliminar_actionPerformed(e);
            }
        });
        btnOkEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnOkEditar_actionPerformed(e);
            }
        });
        btnEliminar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnEliminar_actionPerformed(e);
            }
        });
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnEditar_actionPerformed(e);
            }
        });
        // txtCodigo is never made editable in this class, because its text is the key that
        // Actualizar and Eliminar use in their WHERE clauses.
        txtNombre.setEditable(false);
        txtCodigo.setEditable(false);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events fired while the selection is still adjusting are skipped, so SelectValue
                // runs once for the final selection.
                if (e.getValueIsAdjusting())	  return;
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    TableModel model = jTable1.getModel();
                    // No selection mode is set, so several rows may be selected; only the topmost
                    // one is loaded. No sorter is installed, so the view row index equals the
                    // model row index.
                    int selectedRow  = lsm.getMinSelectionIndex();
                    Object data  = model.getValueAt(selectedRow,0);
                    // Column 0 is the code. SelectValue reads the row again from the database
                    // because the table holds only code and name, not the activo flag.
                    SelectValue(data.toString());
                    SelectedItem=true;
                    // Changing the selection cancels any pending edit or delete mode.
                    SetNotEditable();
                }
                else {
                    System.out.println("No rows are selected.");
                }
            }
        });

        // getResource returns null for a missing image, and ImageIcon then throws. The
        // constructor's catch prints that exception.
        Icon Delete = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_OK));

        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        btnOkEditar.setIcon(Ok);
        btnOkEliminar.setIcon(Ok);
        cmbActivo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        cmbActivo.setEnabled(false);
        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Activo:");
        btnEditar.setToolTipText("Actualizar");
        btnNuevo.setToolTipText("Nuevo");
        txtNombre.setToolTipText("null");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(330, 110, 295, 45));
        txtCodigo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        txtNombre.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(330, 160, 295, 50));
        btnEliminar.setIcon(Delete);
        btnEliminar.setToolTipText("Eliminar");
        btnEditar.setIcon(Edit);
        btnNuevo.setIcon(New);

        // The blank first item lets CleanDetail empty the combo. While it is selected, Actualizar
        // refuses to save.
        cmbActivo.addItem("");
        cmbActivo.addItem("Activo");
        cmbActivo.addItem("Inactivo");
    }

    private void jTable1_mouseClicked(MouseEvent e)
    {

    }

    /**
     * Holds the cells row by row, so row r, column c is at index r*2+c. For example, two rows
     * (1,"X") and (2,"Y") are stored as ["1","X","2","Y"].
     */
    Vector<String> columns = new Vector<>();
    /**
     * Header names, read by dataModel.getColumnName.
     */
    Vector<String> Nombrecolumns = new Vector();

    /**
     * Rebuilds both vectors from the database and reattaches dataModel. It then restyles the
     * header and clears the selection. A SQLException is only printed, which can leave the vectors
     * partly filled.
     */
    private void LoadTable()
    {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            ResultSet rs   = stmt.executeQuery("SELECT * FROM af_mejoras_devaluos_tipos ORDER BY ID_MEJORA_DEVALUO_TIPO");

            // Emptying the vectors first keeps rows from being duplicated on each reload.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");

            while (rs.next()) {
                columns.add(rs.getString("ID_MEJORA_DEVALUO_TIPO"));
                columns.add(rs.getString("NOMBRE_MEJORA_DEVALUO_TIPO"));
            }

            rs.close();
            stmt.close();

            // fireTableDataChanged makes the table ask dataModel again for its row count and cells
            // after the vectors change.
            jTable1.setModel(dataModel);
            ((AbstractTableModel) dataModel).fireTableDataChanged();
            // Columns are looked up by their header text ("Código", "Nombre") and given widths
            // that add up to about the scroll pane's 320 pixels.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));

            // The header renderer draws the titles centred in bold Verdana on a grey background.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new java.awt.Color(224,223,227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);

            // clearSelection makes the listener take its empty-selection branch. With SelectedItem
            // false, Editar and Eliminar refuse to act until a row is picked again.
            jTable1.clearSelection();
            SelectedItem=false;
        }
        catch(SQLException e) {
            System.out.println(e);
        }
    }
    /**
     * Loads the row with the given code into the detail fields. The code is placed into the query
     * unquoted. If no row matches, the loop does not run and the fields keep their previous
     * values.
     */
    public void SelectValue(String code)
    {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            ResultSet rs   = stmt.executeQuery("SELECT * FROM af_mejoras_devaluos_tipos WHERE ID_MEJORA_DEVALUO_TIPO = "+code+" ");

            while (rs.next()) {
                txtCodigo.setText(rs.getString("ID_MEJORA_DEVALUO_TIPO"));
                txtNombre.setText(rs.getString("NOMBRE_MEJORA_DEVALUO_TIPO"));

                // Any activo value other than "A" is shown as "Inactivo".
                if (rs.getString("activo").equals("A")){
                    cmbActivo.setSelectedItem("Activo");
                }
                else{
                    cmbActivo.setSelectedItem("Inactivo");
                }
            }

            rs.close();
            stmt.close();
        }
        catch(SQLException e) {
            System.out.println(e);
        }
    }
    /**
     * Edit mode: only the name and the activo flag become editable, and the edit OK button is
     * shown in the shared slot.
     */
    private void SetEditableUpdate()
    {
        txtNombre.setEditable(true);
        cmbActivo.setEnabled(true);
        btnOkEditar.setEnabled(true);
        btnOkEliminar.setEnabled(false);
        btnOkEditar.setVisible(true);
        btnOkEliminar.setVisible(false);
    }
    /**
     * Delete mode: the fields stay locked and only the delete OK button is shown and enabled.
     */
    private void SetEditableDelete()
    {
        txtNombre.setEditable(false);
        cmbActivo.setEnabled(false);
        btnOkEditar.setEnabled(false);
        btnOkEliminar.setEnabled(true);
        btnOkEditar.setVisible(false);
        btnOkEliminar.setVisible(true);
    }
    /**
     * Read-only mode: the delete OK button stays visible but disabled, so the shared slot is not
     * empty.
     */
    private void SetNotEditable()
    {
        txtNombre.setEditable(false);
        cmbActivo.setEnabled(false);
        btnOkEditar.setEnabled(false);
        btnOkEliminar.setEnabled(false);
        btnOkEditar.setVisible(false);
        btnOkEliminar.setVisible(true);
    }
    /**
     * Blanks the code, the name and the combo, using the combo's empty item.
     */
    public void CleanDetail()
    {
        txtNombre.setText("");
        txtCodigo.setText("");
        cmbActivo.setSelectedItem("");
    }
    /**
     * Returns false without touching the database when the combo is blank; the caller then shows
     * its own error message. substring(0,1) turns "Activo" into "A" and "Inactivo" into "I". On
     * SQLException it shows the exception text and also returns false, so the caller adds a second
     * message.
     */
    private boolean Actualizar()
    {
        try{
            String sql = "UPDATE af_mejoras_devaluos_tipos SET " +
                    "NOMBRE_MEJORA_DEVALUO_TIPO = ?, "+
                    "activo = ? "+
                    "WHERE ID_MEJORA_DEVALUO_TIPO = ?";
            if (cmbActivo.getSelectedItem().toString().isEmpty()) return false;
            PreparedStatement stmt=FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, txtNombre.getText());
            stmt.setString(2, cmbActivo.getSelectedItem().toString().substring(0,1));
            stmt.setString(3, txtCodigo.getText());
            System.out.println(sql);
            stmt.executeUpdate();
            stmt.close();
            return true;
        }
        catch(SQLException e){
            FrameMain.Ap.GetMessage(e.toString(),1,"Error");
            return false;
        }
    }
    /**
     * Deletes the row whose code is in txtCodigo. It returns true whenever no SQLException is
     * thrown, even if no row matched.
     */
    private boolean Eliminar()
    {
        try{
            Statement stmt=FrameMain.conn.createStatement();
            String sql = "DELETE FROM af_mejoras_devaluos_tipos WHERE ID_MEJORA_DEVALUO_TIPO = "+txtCodigo.getText()+" ";
            System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
            return true;
        }
        catch(SQLException e){
            FrameMain.Ap.GetMessage(e.toString(),1,"Error");
            return false;
        }
    }
    /**
     * Reads the table's cells from the columns vector. The row count is the vector size / 2. For
     * example, 6 entries give 3 rows.
     */
    TableModel dataModel = new  AbstractTableModel(){
        public int getColumnCount() { return 2; }
        public int getRowCount() {
            return columns.size()/2;
        }
        public Object getValueAt(int row, int col) {
            // (row+1-1)*2+col is the same as row*2+col. For example, row 1, column 1 reads index
            // 3.
            return columns.elementAt((row+1-1)*2+col);
        }
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }
        public Class getColumnClass(int c) {
            // Takes the class from row 0's value; rows are read with getString, so this is String.
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col) {
            // No cell can be edited in the table, so changes go only through the detail panel.
            return false;
        }
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue.toString());
        }
    };
    /**
     * Arms edit mode only after a row was selected; otherwise it shows a warning.
     */
    private void btnEditar_actionPerformed(ActionEvent e)
    {
        if (SelectedItem){
            SetEditableUpdate();
        }else{
            FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
        }
    }
    /**
     * Arms delete mode only after a row was selected; otherwise it shows a warning.
     */
    private void btnEliminar_actionPerformed(ActionEvent e)
    {
        if (SelectedItem){
            SetEditableDelete();
        }else{
            FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
        }
    }
    /**
     * After the user confirms, it updates the row, reloads the table and returns to read-only
     * mode. The reload clears the selection, so SelectedItem is false even though the fields still
     * show the edited row.
     */
    private void btnOkEditar_actionPerformed(ActionEvent e)
    {
        if (FrameMain.Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",4,"Mensaje de Sistema"))
        {
            if (!Actualizar()){
                FrameMain.Ap.GetMessage("Se produjo un Error en la Actualizacion !!!",1,"Mensaje de Sistema");
            }

            LoadTable();
            SetNotEditable();
        }
    }
    /**
     * The table is reloaded whether or not the delete succeeded, and the details are cleared only
     * on success.
     */
    private void btnOkEliminar_actionPerformed(ActionEvent e)
    {
        if (FrameMain.Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",4,"Mensaje de Sistema"))
        {
            boolean eliminado = Eliminar();
            LoadTable();
            if (eliminado) CleanDetail();
            SetNotEditable();
        }
    }
    /**
     * Opens the add window. After setVisible returns, the details are cleared, the table is
     * reloaded from the database and the panel goes back to read-only mode.
     */
    private void btnNuevo_actionPerformed(ActionEvent e)
    {
        IngresarMejorasDevaluosTipos Frame = new IngresarMejorasDevaluosTipos(this, "", true);
        Frame.setVisible(true);

        CleanDetail();
        txtCodigo.setText("");
        LoadTable();
        SetNotEditable();
    }
}
