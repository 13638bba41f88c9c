/*
 * Shows the payment methods stored in far_formas_pago in a two-column table and lets the user
 * view, rename, activate or deactivate, delete and add them. LoadTable reads the table into the
 * flat vector columns, which the anonymous dataModel exposes as rows. Selecting a row calls
 * SelectValue to fill the detail fields and sets SelectedItem. Editar and Eliminar then switch the
 * panel into update or delete mode, and the shared OK slot runs Actualizar or Eliminar after a
 * confirmation dialog. Each change ends by reloading the table and returning to the read-only
 * state.
 */
package MelmeTia.Ficheros;

import Contabilidad.FrameMain;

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
 * A frame whose detail fields stay read-only until an edit or delete mode is chosen for the row
 * selected in jTable1.
 */
public class FicheroFormasPago extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
    /**
     * Set to true by the row-selection listener; the Editar and Eliminar buttons refuse to change
     * mode while it is false.
     */
    public boolean SelectedItem = false;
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
    private JComboBox cmbActivo = new JComboBox();
    /**
     * Holds the table data flattened row by row, two strings per row (code, then name), so index
     * 2*row+col addresses a cell.
     */
    Vector<String> columns = new Vector<String>();
    /**
     * Column headings used by dataModel.getColumnName; LoadTable refills it with the two headings
     * on every load.
     */
    Vector<String> Nombrecolumns = new Vector<String>();
    /**
     * Reads cells straight from columns, so refilling that vector and firing a change event is all
     * it takes to refresh jTable1.
     */
    TableModel dataModel = new AbstractTableModel() {

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // Integer division pairs the entries, e.g. six entries in columns give three rows.
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // The expression reduces to 2*row+col; for row 1, column 1 it reads index 3, the name
            // of the second payment method.
            return columns.elementAt((2 * (row + 1 - 1)) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The column type is taken from the value in row 0.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // Cells are never edited in the table; changes go through the detail fields and the OK
            // buttons.
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // Appends the value to columns instead of replacing the cell.
            columns.add(aValue.toString());
        }
    };


    public FicheroFormasPago() {
        try {
            // jbInit must run before LoadTable so the table and its listeners exist when the model
            // is installed.
            jbInit();
            LoadTable();
            // Gt is declared below the constructor, but field initializers run before the
            // constructor body, so it is already set here.
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ApplicationMessages Ap =  new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Lays out the frame with absolute bounds, the list on the left and three stacked panels on
     * the right: details, the OK slot and the action buttons.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(638, 248));
        // The title includes the company name read from FrameMain.nombreEmpresa at construction
        // time, so a later change there does not update it.
        this.setTitle("Fichero de Formas de Pago - " + FrameMain.nombreEmpresa.getText());
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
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
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnOkEditar.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        btnOkEditar.setEnabled(false);
        btnOkEliminar.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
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
        // Both OK buttons occupy the same spot; the SetEditable methods toggle their visibility so
        // only the one for the current mode is seen.
        jPanel3.add(btnOkEditar, new XYConstraints(125, 5, 40, 30));
        jPanel3.add(btnOkEliminar, new XYConstraints(125, 5, 40, 30));
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnNuevo_actionPerformed(e);
                }
            });
        btnOkEliminar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnOkEliminar_actionPerformed(e);
                }
            });
        btnOkEditar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnOkEditar_actionPerformed(e);
                }
            });
        btnEliminar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnEliminar_actionPerformed(e);
                }
            });
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnEditar_actionPerformed(e);
                }
            });
        // The code field is never made editable; it only receives values from the database.
        txtNombre.setEditable(false);
        txtCodigo.setEditable(false);

        //Ignore extra messages.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                // Adjusting events are skipped, so the database is queried once per finished
                // selection rather than on every intermediate drag step.
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting())
                        return;
                    ListSelectionModel lsm =
                        (ListSelectionModel)e.getSource();
                    // This empty branch is also reached when LoadTable clears the selection, so a
                    // reload prints a line but does not touch the detail fields.
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {

                        TableModel model = jTable1.getModel();
                        // With a multi-row selection only the lowest selected row is used.
                        int selectedRow = lsm.getMinSelectionIndex();
                        Object data = model.getValueAt(selectedRow, 0);
                        // Column 0 holds id_forma_pago, which SelectValue uses as the lookup key.
                        SelectValue(data.toString());
                        SelectedItem = true;
                        // Any new selection drops an edit or delete mode that was in progress,
                        // discarding unsaved edits in the fields.
                        SetNotEditable();
                    }
                }
            });

        // The icon paths come from constants on FrameMain.Gt and are resolved as class-path
        // resources.
        Icon Delete = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_OK));

        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        btnOkEditar.setIcon(Ok);
        btnOkEliminar.setIcon(Ok);
        cmbActivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        cmbActivo.setEnabled(false);
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Activo:");
        btnEditar.setToolTipText("Actualizar");
        btnNuevo.setToolTipText("Nuevo");
        txtNombre.setToolTipText("null");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(330, 110, 295, 45));
        txtCodigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        txtNombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(330, 160, 295, 50));
        btnEliminar.setIcon(Delete);
        btnEliminar.setToolTipText("Eliminar");
        btnEditar.setIcon(Edit);
        btnNuevo.setIcon(New);
        // The empty first item is what CleanDetail selects to show that no record is loaded;
        // Actualizar refuses to save while it is chosen.
        cmbActivo.addItem("");
        cmbActivo.addItem("Activo");
        cmbActivo.addItem("Inactivo");

    }


    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Rebuilds the table from the database: it clears and refills columns and the headings,
     * installs dataModel, sets column widths and the header look, and clears the selection.
     */
    private void LoadTable() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            // The activo column is selected but not copied into columns, so the list shows only
            // code and name.
            ResultSet rs = stmt.executeQuery("SELECT id_forma_pago,nombre_forma_pago,activo FROM far_formas_pago oRDER BY id_forma_pago");
            // Clearing both vectors first keeps repeated reloads from appending duplicate rows.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");
            while (rs.next()) {

                columns.add(rs.getString("id_forma_pago"));
                columns.add(rs.getString("nombre_forma_pago"));


            }
            rs.close();
            stmt.close();
            // setModel is repeated on every reload; the structure-changed event that follows
            // rebuilds the columns so the heading names are read again.
            jTable1.setModel(dataModel);
            ((AbstractTableModel)dataModel).fireTableStructureChanged();
            // Widths are set after the structure change, because rebuilding the columns would
            // reset them.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());

            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            jTable1.clearSelection();


        } catch (SQLException e) {
            // A query failure is only printed to the console; the table keeps whatever rows were
            // read before the error.
            System.out.println(e);
        }
    }


    /**
     * Loads one payment method by code into txtCodigo, txtNombre and cmbActivo.
     */
    public void SelectValue(String code) {
        try {
            // The code is bound as a parameter, so the value taken from the table cell is passed
            // to the driver as is.
            PreparedStatement stmt = FrameMain.conn.prepareStatement("SELECT id_forma_pago,nombre_forma_pago,activo FROM far_formas_pago wHERE id_forma_pago = ?");
            stmt.setString(1, code);
            ResultSet rs = stmt.executeQuery();

            // If no row matches, the fields keep their previous contents.
            while (rs.next()) {

                txtCodigo.setText(rs.getString("id_forma_pago"));
                txtNombre.setText(rs.getString("nombre_forma_pago"));
                // Only the stored value "A" selects Activo; any other stored value shows Inactivo.
                if (rs.getString("activo").equals("A")) {
                 cmbActivo.setSelectedItem("Activo");
                } else {
                 cmbActivo.setSelectedItem("Inactivo");
                }

            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            System.out.println(e);
        }
    }



   /**
    * Update mode: the name and status become editable and only the update OK button is shown and
    * enabled.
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
    * Delete mode: the fields stay read-only and only the delete OK button is shown and enabled.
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
      * Idle state: nothing is editable and both OK buttons are disabled, with the delete one left
      * visible so the OK slot is not empty.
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
     * Selecting the empty combo item blanks the status.
     */
    public void CleanDetail(){
     txtNombre.setText("");
     txtCodigo.setText("");
     cmbActivo.setSelectedItem("");
    }

    /**
     * Writes the name and status in the detail fields back to the row with the shown code,
     * returning false when no status is chosen or the update throws.
     */
    private boolean Actualizar() {

       try {
           // the name is user input, so it is bound as a parameter
           if (this.cmbActivo.getSelectedItem().toString().length() == 0)
               return false;
           String sql = "UPDATE far_formas_pago sET nombre_forma_pago = ?" + ", " +
               "activo = ?" + " " +
               "WHERE id_forma_pago = ?"  ;
           System.out.println(sql);
           PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
           stmt.setString(1, this.txtNombre.getText());
           // Stores the first letter of the chosen item, "A" for Activo and "I" for Inactivo,
           // matching the "A" test in SelectValue.
           stmt.setString(2, this.cmbActivo.getSelectedItem().toString().substring(0, 1));
           stmt.setString(3, this.txtCodigo.getText());
           // An update that matches no row still returns true, since the affected count is not
           // checked.
           stmt.executeUpdate();
           stmt.close();
           return true;
       } catch (SQLException e) {
           Ap.GetMessage(e.toString(), 1, "Error");

           return false;
       }

    }

/**
 * Deletes the payment method with the shown code, first its rows in far_formas_pago_contabilidad
 * and then the row itself, between GeneralTools.START_TRANSACTION and COMMIT.
 */
private boolean Eliminar(){

 try {
                String sql1= "DELETE FROM far_formas_pago_contabilidad WHERE id_forma_pago = ?";
                String sql2= "DELETE FROM far_formas_pago WHERE id_forma_pago = ?";

                // Both deletes sit after the transaction start, so a failure in either reaches the
                // ROLLBACK in the catch.
                GeneralTools.START_TRANSACTION();
                PreparedStatement stmt = FrameMain.conn.prepareStatement(sql1);
                stmt.setString(1, this.txtCodigo.getText());
                stmt.executeUpdate();
                stmt.close();
                System.out.println(sql2);
                stmt = FrameMain.conn.prepareStatement(sql2);
                stmt.setString(1, this.txtCodigo.getText());
                stmt.executeUpdate();
                stmt.close();
                GeneralTools.COMMIT();
                return true;
            } catch (SQLException e) {
                // ROLLBACK is called before the message so the error dialog does not hold the
                // transaction open.
                GeneralTools.ROLLBACK();
                Ap.GetMessage(e.toString(), 1, "");

                return false;
            }
}
    /**
     * Switches to update mode only when a row has been selected; otherwise it shows a message and
     * the state does not change.
     */
    private void btnEditar_actionPerformed(ActionEvent e) {
    if(SelectedItem)
     SetEditableUpdate();
    else
     FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",
             2,"Mensaje");
    }
    private void btnEliminar_actionPerformed(ActionEvent e) {
     if(SelectedItem)
      SetEditableDelete();
     else
        FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");
     }

    private void btnOkEditar_actionPerformed(ActionEvent e) {
     // GetMessage with type 4 serves as a yes/no question; its boolean result decides whether
     // anything is written.
     if (FrameMain.Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema")) {
      if(!Actualizar())
       FrameMain.Ap.GetMessage("Se produjo un Error en la Actualizacion !!!", 1, "Mensaje de Sistema");
      // The table is reloaded even when the update failed, so the list always shows what the
      // database holds.
      LoadTable();
      // The detail fields keep the values just typed; they are not re-read from the database.
      SetNotEditable();
     }
    }
    /**
     * Confirms, deletes, then reloads and blanks the details, since the shown record no longer
     * exists.
     */
    private void btnOkEliminar_actionPerformed(ActionEvent e) {
     if (FrameMain.Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema")) {
                 // A failed delete still runs the reload and clearing below.
                 if(!Eliminar())
                  FrameMain.Ap.GetMessage("Se produjo un Error en la Eliminacion !!!", 1, "Mensaje de Sistema");
                 LoadTable();
                 CleanDetail();
                 SetNotEditable();
     }
    }
    private void btnNuevo_actionPerformed(ActionEvent e) {
     // The new record is entered in a separate IngresarFormaPago window, created with this frame
     // as its first argument.
     IngresarFormaPago Frame = new IngresarFormaPago(this,"",true);
                  Frame.setVisible(true);
                  // The clearing and reload below run after setVisible returns.
                  CleanDetail();
                  txtCodigo.setText("");
                  LoadTable();
                  SetNotEditable();
    }




}
