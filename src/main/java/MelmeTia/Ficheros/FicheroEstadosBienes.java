/*
 * Shows the rows of af_estados_bienes in a two-column table and lets the user inspect, update or
 * delete one, or open another window to add one. LoadTable reads code/name pairs into the flat
 * columns vector that the anonymous table model serves; selecting a row calls SelectValue, which
 * fills the detail fields and sets SelectedItem. Editar and Eliminar switch the detail panel into
 * update or delete mode only while SelectedItem is true, and the matching OK button asks for
 * confirmation, runs Actualizar or Eliminar, then reloads the table and puts the panel back in
 * read-only mode. Every query goes through the shared connection FrameMain.conn.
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

public class FicheroEstadosBienes extends JFrame {

    private JScrollPane        jScrollPane1           = new JScrollPane();
    private JTable             jTable1                = new JTable();
    DefaultTableModel          dtm                    = new DefaultTableModel();
    Font                       Tahoma                 = new Font("Tahoma", Font.PLAIN, 13);
    /**
     * Set true when a row is picked and false after every LoadTable; Editar and Eliminar refuse to
     * act while it is false.
     */
    public boolean             SelectedItem           = false;
    private JLabel             jLabel2                = new JLabel();
    private JLabel             jLabel3                = new JLabel();
    private JTextField         txtNombre              = new JTextField();
    private JTextField         txtCodigo              = new JTextField();
    /**
     * btnOkEditar and btnOkEliminar sit at the same spot in jPanel3, so the mode methods decide
     * which one is visible.
     */
    private JButton            btnOkEditar            = new JButton();
    private JButton            btnOkEliminar          = new JButton();
    private JButton            btnNuevo               = new JButton();
    private JButton            btnEliminar            = new JButton();
    private JButton            btnEditar              = new JButton();
    private JPanel             jPanel1                = new JPanel();
    private XYLayout           xYLayout1              = new XYLayout();
    private JPanel             jPanel2                = new JPanel();
    private XYLayout           xYLayout2              = new XYLayout();
    private JPanel             jPanel3                = new JPanel();
    private XYLayout           xYLayout3              = new XYLayout();
    private JLabel             jLabel4                = new JLabel();
    private JComboBox<String>  cmbActivo              = new JComboBox<String>();
    private GeneralTools       Gt                     = new GeneralTools();
    
    //Variables para cargar las columnas
    Vector<String>             columns                = new Vector<String>();
    /**
     * Header texts, read by getColumnName by index 0 or 1.
     */
    Vector<String>             Nombrecolumns          = new Vector<String>();

    //Modelo para el JTable
    TableModel dataModel = new AbstractTableModel() {

        public int getColumnCount() { return 2; }
        // Integer division of the flat list size, e.g. 6 entries give 3 rows.
        public int getRowCount() { return columns.size()/2;}
        // The +1 and -1 cancel, so the index is row*2+col; row 2, column 1 reads element 5, the
        // name of the third row.
        public Object getValueAt(int row, int col) { return columns.elementAt(row*2 + 1 -1 + col);   }
        public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
        public Class getColumnClass(int c) { return getValueAt(0, c).getClass();	}
        public boolean isCellEditable(int row, int col){ return false; }
        public void setValueAt(Object aValue, int row, int column) {columns.add(aValue.toString());}
    };

    /**
     * jbInit must run before LoadTable because LoadTable sets the model on the table and styles
     * its header; any exception is only printed, so the frame can still open half built.
     */
    public FicheroEstadosBienes() {
        try {
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {

        // The frame has no layout manager, so each panel and the scroll pane is placed with
        // setBounds, while the panels themselves use XYLayout constraints.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(638, 248));
        this.setTitle("Fichero de Estados de Bienes" + " - " + FrameMain.nombreEmpresa.getText());

        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(330, 5, 295, 100));

        jScrollPane1.setBounds(new Rectangle(5, 5, 320, 205));
        jPanel2.setLayout(xYLayout2);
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
        jPanel2.add(btnEditar, new XYConstraints(130, 5, 40, 30));
        jPanel2.add(btnEliminar, new XYConstraints(185, 5, 40, 30));
        jPanel2.add(btnNuevo, new XYConstraints(75, 5, 40, 30));
        // Both OK buttons share the same constraint and overlap; SetEditableUpdate,
        // SetEditableDelete and SetNotEditable toggle which one is visible.
        jPanel3.add(btnOkEditar, new XYConstraints(125, 5, 40, 30));
        jPanel3.add(btnOkEliminar, new XYConstraints(125, 5, 40, 30));

        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);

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

        // Both fields start read-only; only SetEditableUpdate makes the name editable, and the
        // code never is, because it is the key used in the WHERE clauses.
        txtNombre.setEditable(false);
        txtCodigo.setEditable(false);

        rowSM.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {

                    // Skips the intermediate events of a drag so SelectValue queries the database
                    // once per finished selection.
                    if (e.getValueIsAdjusting())
                        return;

                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = jTable1.getModel();
                        // With several rows selected, only the one with the lowest index is loaded
                        // into the detail panel.
                        int selectedRow = lsm.getMinSelectionIndex();

                        // Column 0 holds the code, which SelectValue uses as the key for its
                        // query.
                        Object data = model.getValueAt(selectedRow, 0);
                        SelectValue(data.toString());
                        SelectedItem = true;
                        // Picking another row drops any pending update or delete mode.
                        SetNotEditable();
                    }
                }

            });

        Icon Delete = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit   = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New    = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok     = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_OK));
        
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        btnOkEditar.setIcon(Ok);
        btnOkEliminar.setIcon(Ok);
        cmbActivo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cmbActivo.setEnabled(false);
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Activo:");
        btnEditar.setToolTipText("Actualizar");
        btnNuevo.setToolTipText("Nuevo");
        txtNombre.setToolTipText("null");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(330, 110, 295, 45));
        txtCodigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtNombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(330, 160, 295, 50));
        btnEliminar.setIcon(Delete);
        btnEliminar.setToolTipText("Eliminar");
        btnEditar.setIcon(Edit);
        btnNuevo.setIcon(New);
        
        // The blank first item lets CleanDetail empty the combo; Actualizar refuses to save while
        // it is selected.
        cmbActivo.addItem("");
        cmbActivo.addItem("Activo");
        cmbActivo.addItem("Inactivo");

    }

    private void jTable1_mouseClicked(MouseEvent e) {

    }

    private void LoadTable(){
        try {

            Statement stmt = FrameMain.conn.createStatement();
            ResultSet rs = stmt.executeQuery
            (
                "SELECT * FROM af_estados_bienes oRDER BY id_estado_bien"
            );

            // Both vectors are emptied first so a reload after a delete or insert shows only the
            // current rows.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();

            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");

            // Each result row adds exactly two entries in code, name order, which is the layout
            // getValueAt relies on.
            while (rs.next()){
                columns.add(rs.getString("id_estado_bien"));
                columns.add(rs.getString("nombre_estado_bien"));
            }
            rs.close();
            stmt.close();

            // The same model instance is reused on every reload; the change event makes the table
            // pick up the refilled vectors.
            jTable1.setModel(dataModel);
            ((AbstractTableModel) dataModel).fireTableDataChanged();
            // Column widths are looked up by their header names, Código and Nombre, set just
            // above.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);
            jTable1.setRowHeight(20);

            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));

            // This renderer is installed on the header, not the cells, giving column titles a
            // centered bold look on a grey background.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(this.jTable1.getBorder());
            
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);

            // After a reload nothing is selected and SelectedItem is false, so Editar and Eliminar
            // need a fresh row pick.
            jTable1.clearSelection();

            SelectedItem = false;

        } catch (SQLException e) {
            // SQL errors are only printed, which leaves the table showing whatever the vectors
            // held when the error occurred.
            System.out.println(e);
        }
    }

    /**
     * Fills the detail fields from the row whose id_estado_bien equals code, which is placed into
     * the SQL text as given; if no row matches, the fields keep their previous values.
     */
    public void SelectValue(String code){
        try {

            Statement stmt = FrameMain.conn.createStatement();
            ResultSet rs = stmt.executeQuery
            (
                "SELECT * FROM af_estados_bienes wHERE id_estado_bien = " + code 
            );

            while (rs.next()) {
                txtCodigo.setText(rs.getString("id_estado_bien"));
                txtNombre.setText(rs.getString("nombre_estado_bien"));
                // Any activo value other than "A" is shown as Inactivo.
                if(rs.getString("activo").equals("A"))
                    cmbActivo.setSelectedItem("Activo");
                else
                    cmbActivo.setSelectedItem("Inactivo");
            }
            rs.close();
            stmt.close();
            
        } catch (SQLException e) {
            System.out.println(e);
        }
    }


    /**
     * Update mode: name and active flag become editable and only the confirm-update button is
     * shown and enabled.
     */
    private void SetEditableUpdate(){

        txtNombre.setEditable(true);
        cmbActivo.setEnabled(true);
        btnOkEditar.setEnabled(true);
        btnOkEliminar.setEnabled(false);

        btnOkEditar.setVisible(true);
        btnOkEliminar.setVisible(false);

    }

    /**
     * Delete mode: everything is read-only and only the confirm-delete button is shown and
     * enabled.
     */
    private void SetEditableDelete(){

        txtNombre.setEditable(false);
        cmbActivo.setEnabled(false);
        btnOkEditar.setEnabled(false);
        btnOkEliminar.setEnabled(true);

        btnOkEditar.setVisible(false);
        btnOkEliminar.setVisible(true);

    }

    /**
     * Read-only mode used after selection and after each action; it leaves btnOkEliminar visible
     * but disabled and hides btnOkEditar.
     */
    private void SetNotEditable(){

        txtNombre.setEditable(false);
        cmbActivo.setEnabled(false);
        btnOkEditar.setEnabled(false);
        btnOkEliminar.setEnabled(false);

        btnOkEditar.setVisible(false);
        btnOkEliminar.setVisible(true);

    }

    /**
     * Clears only the detail fields; SelectedItem is left as it is.
     */
    public void CleanDetail(){

        txtNombre.setText("");
        txtCodigo.setText("");
        cmbActivo.setSelectedItem("");

    }


    /**
     * Writes the name and active flag back to the row keyed by the code field, returning false
     * when nothing is chosen in the combo or the statement fails.
     */
    private boolean Actualizar(){

        try {

            // The blank combo item has length 0, so an unset active flag stops the update before
            // any SQL runs.
            if (cmbActivo.getSelectedItem().toString().length() == 0)
                return false;

            String sql =
            "UPDATE af_estados_bienes sET " +
            "nombre_estado_bien = ?, " +
            "activo = ? " +
            "WHERE id_estado_bien = " + txtCodigo.getText() + "";

            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, txtNombre.getText());
            // Stores the first letter of the combo text, so Activo becomes "A" and Inactivo
            // becomes "I", the values SelectValue reads back.
            stmt.setString(2, cmbActivo.getSelectedItem().toString().substring(0, 1));

            System.out.println(sql);

            stmt.executeUpdate();
            stmt.close();
            return true;

        } catch (SQLException e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "Error");
            return false;
        }

    }

    /**
     * Deletes the row whose id_estado_bien equals the code field and returns true once the
     * statement has run.
     */
    private boolean Eliminar(){

        try {

            Statement stmt = FrameMain.conn.createStatement();

            String sql =
            "DELETE FROM af_estados_bienes " +
            "WHERE id_estado_bien = " + txtCodigo.getText() + "";

            System.out.println(sql);

            stmt.executeUpdate(sql);
            stmt.close();
            return true;

        } catch (SQLException e) {
            // On failure the error is shown here and false is returned to the caller.
            FrameMain.Ap.GetMessage(e.toString(), 1, "Error");
            return false;
        }

    }
    
    /**
     * Only enters update mode when a row has been picked since the last reload; otherwise shows a
     * warning.
     */
    private void btnEditar_actionPerformed(ActionEvent e) {
        
        if (SelectedItem == true)
            SetEditableUpdate();
        else
            FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");

    }

    /**
     * Same gate as Editar, but enters delete mode.
     */
    private void btnEliminar_actionPerformed(ActionEvent e) {

        if (SelectedItem == true)
            SetEditableDelete();
        else
            FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");

    }

    /**
     * Asks for confirmation and, if given, runs Actualizar, reports a failure, then reloads and
     * returns to read-only mode; declining leaves update mode as it is.
     */
    private void btnOkEditar_actionPerformed(ActionEvent e) {

        boolean Check = false;

        Check = FrameMain.Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema");

        if (Check == true){

                Check = Actualizar();

                if (Check == false)
                    FrameMain.Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");

            // The table is reloaded whether the update worked or not, which also clears the
            // selection and SelectedItem.
            LoadTable();
            SetNotEditable();
        }

    }

    private void btnOkEliminar_actionPerformed(ActionEvent e) {

        boolean Check = false;

        Check = FrameMain.Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema");

        if (Check == true){

                Check = Eliminar();

                if (Check == false)
                    FrameMain.Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1, "Mensaje de Sistema");

            LoadTable();
            // The detail panel is cleared only after a successful delete; after a failure it still
            // shows the record.
            if (Check == true)
                CleanDetail();
            SetNotEditable();
        }

    }

    /**
     * Opens the IngresarEstadoBien window with this frame, an empty string and true, then clears
     * the detail panel and reloads the table once setVisible returns.
     */
    private void btnNuevo_actionPerformed(ActionEvent e) {

        IngresarEstadoBien Frame = new IngresarEstadoBien(this, "", true);

        Frame.setVisible(true);

        CleanDetail();
        txtCodigo.setText("");
        
        LoadTable();
        SetNotEditable();

    }

}
