/*
 * A Swing window for browsing and maintaining rows of the af_especificos_gastos table over a JDBC
 * connection passed in by the caller. The left table lists code and name for every row. Selecting
 * a row queries that row and fills the read-only detail fields on the right. The edit and delete
 * buttons unlock the matching confirm button, which runs an UPDATE or a DELETE between
 * GeneralTools transaction calls and then rebuilds the list. Shared state is the flat columns
 * vector that backs the table model and the SelectedItem flag that gates the edit and delete
 * buttons.
 */
package MelmeTia.Ficheros;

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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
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
 * Uses absolute positioning: the content pane has a null layout and each panel is placed with
 * setBounds, while components inside panels use XYConstraints.
 */
public class CatalogoEspecificosGastos extends JFrame{
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();

    //DATOS DE CONEXION
    private Connection conn = null;
    public Object[] EncabezadosColumnas = {"Codigo", "Nombre de Cliente"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
    /**
     * Set to true by the selection listener once a row has been loaded into the detail fields;
     * jButton5 and jButton4 refuse to switch modes while it is false.
     */
    public boolean SelectedItem=false;
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    /**
     * Campo2 shows NOMBRE_ESPECIFICO_GASTO and is the only text field the edit mode unlocks.
     */
    private JTextField Campo2 = new JTextField();
    /**
     * Campo1 shows ID_ESPECIFICO_GASTO and stays read-only; Actualizar and Eliminar use its text
     * as the WHERE key.
     */
    private JTextField Campo1 = new JTextField();
    /**
     * jButton1 confirms an update and jButton2 confirms a delete. Both sit at the same spot in
     * jPanel3, and the SetEditable methods switch which one is visible.
     */
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();

    //------------MENSAJES-------//
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();

    /**
     * Holds every cell of the list in row-major order, two entries per row (code, then name), so
     * its size is always twice the row count while LoadTable alone fills it.
     */
    Vector columns = new Vector();
    /**
     * Header captions read by getColumnName, refilled on every LoadTable call.
     */
    Vector Nombrecolumns = new Vector();

    /**
     * Table model that reads straight from the columns vector instead of copying data. Changes
     * become visible only after fireTableDataChanged.
     */
    TableModel dataModel =new AbstractTableModel() {
        public int getColumnCount() { return 2; }
        public int getRowCount() { return columns.size()/2;}
        public Object getValueAt(int row, int col) {
           // The index reduces to 2*row+col; for example, row 1, column 1 reads element 3, the
           // name of the second record.
           return columns.elementAt(2*((row+1)-1)+col);
        }
        public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}
        // The column class is taken from the first row's value, which is a String for both columns
        // as LoadTable stores them.
        public Class getColumnClass(int c) {return getValueAt(0,c).getClass();}
        public boolean isCellEditable(int row, int col) { return false;}

        // Appends the value to the end of columns instead of replacing a cell. Since
        // isCellEditable returns false, the JTable itself does not call this.
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel4 = new JLabel();
    private JComboBox Campo4 = new JComboBox();
    private JLabel lblTipoGastoEspecifico = new JLabel();
    private JComboBox cbxTipoGastoEspecifico = new JComboBox();

    /**
     * jbInit must run before LoadTable, because LoadTable sizes the columns and styles the header
     * of the jTable1 built there. Any exception is only printed, so the frame can still appear
     * half built.
     */
    public CatalogoEspecificosGastos(Connection conn, String IdSucursal) {
        try {
            this.conn = conn;
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and places every component, wires the button and selection listeners, and sets the
     * starting state: detail fields locked and both confirm buttons disabled.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(681, 280));
        this.setTitle("Catalogo de Gastos Especificos");
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(330, 5, 340, 125));
        jScrollPane1.setBounds(new Rectangle(5, 5, 320, 240));
        jPanel2.setLayout(xYLayout2);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jLabel2.setText("Código:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jButton1.setEnabled(false);
        jButton2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jButton2.setEnabled(false);
        jPanel1.add(cbxTipoGastoEspecifico, new XYConstraints(98, 88, 135, 20));
        jPanel1.add(lblTipoGastoEspecifico, new XYConstraints(8, 93, 100, 15));
        jPanel1.add(Campo4, new XYConstraints(98, 58, 105, 20));
        jPanel1.add(jLabel4, new XYConstraints(10, 60, 50, 15));
        jPanel1.add(Campo2, new XYConstraints(98, 28, 220, 20));
        jPanel1.add(Campo1, new XYConstraints(98, 3, 60, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 35, 50, 15));
        jPanel1.add(jLabel2, new XYConstraints(10, 10, 50, 15));
        jPanel2.add(jButton5, new XYConstraints(148, 8, 40, 30));
        jPanel2.add(jButton4, new XYConstraints(203, 8, 40, 30));
        jPanel2.add(jButton3, new XYConstraints(93, 8, 40, 30));
        // jButton1 and jButton2 share the same XYConstraints, so they overlap; only the visibility
        // set by SetEditableUpdate, SetEditableDelete or SetNotEditable decides which one the user
        // sees.
        jPanel3.add(jButton1, new XYConstraints(148, 8, 40, 30));
        jPanel3.add(jButton2, new XYConstraints(148, 8, 40, 30));
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        cbxTipoGastoEspecifico.setEnabled(false);
        Campo2.setEditable(false);
        Campo1.setEditable(false);
        // Reacts to a row selection by loading that record into the detail panel and returning the
        // panel to read-only mode, which drops any pending edit or delete mode.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting()) return;

                    ListSelectionModel lsm =
                        (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = jTable1.getModel();

                            // For a multi-row selection, the lowest selected index is used. Column
                            // 0 holds the code, which is the key SelectValue looks up.
                            int selectedRow = lsm.getMinSelectionIndex();
                            Object data = model.getValueAt(selectedRow, 0);
                                SelectValue(data.toString());
                                SelectedItem=true;
                                SetNotEditable();


                    }
                }
            });
        lblTipoGastoEspecifico.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblTipoGastoEspecifico.setText("Tipo de Gasto:");
        //Imagenes para todos los botones del Formulario
        Icon Delete = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_ELIMINAR));
        Icon Edit = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_EDITAR));
        Icon New = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(this.getClass().getResource(Gt.FICHEROS_IMAGEN_OK));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jButton1.setIcon(Ok);
        jButton2.setIcon(Ok);
        Campo4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo4.setEnabled(false);
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Activo:");
        jButton5.setToolTipText("Eliminar");
        jButton3.setToolTipText("Ingresar Nuevo");
        Campo2.setToolTipText("null");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(330, 140, 340, 45));
        Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(330, 195, 340, 50));
        jButton4.setIcon(Delete);
        jButton5.setIcon(Edit);
        jButton3.setIcon(New);
        Campo4.addItem("");
        Campo4.addItem("Activo");
        Campo4.addItem("Inactivo");
        // The placeholder text must match the literal checked in jButton1_actionPerformed exactly,
        // including its spaces. The type items keep their surrounding spaces, and those spaces are
        // written to TIPO_GASTO as they stand.
        cbxTipoGastoEspecifico.addItem("- Elija un Tipo - ");
        cbxTipoGastoEspecifico.addItem(" Transporte ");
        cbxTipoGastoEspecifico.addItem(" Inmueble ");
        cbxTipoGastoEspecifico.addItem(" Otro ");
    }


    private void jTable1_mouseClicked(MouseEvent e) {

    }
    /**
     * Reloads every row ordered by name, refills columns and Nombrecolumns, then reattaches the
     * model and restyles the table. A SQLException is only printed, which leaves the old contents
     * in place or only partly refilled.
     */
    private void LoadTable(){
        try {
            java.sql.Statement stmt = conn.createStatement();
            ResultSet rs =  stmt.executeQuery("SELECT * FROM  af_especificos_gastos ORDER BY NOMBRE_ESPECIFICO_GASTO");
                //limpiamos los datos de la grilla
                columns.removeAllElements();
                Nombrecolumns.removeAllElements();
                Nombrecolumns.add("Código");
                Nombrecolumns.add("Nombre");
                //Agregamos los datos obtenidos de la base de datos
                while (rs.next()) {
                   columns.add(rs.getString("ID_ESPECIFICO_GASTO"));
                   columns.add(rs.getString("NOMBRE_ESPECIFICO_GASTO"));

                }
            rs.close();
            stmt.close();
            // Setting the model again and firing a data change makes the JTable re-query the row
            // count and header names after the vectors were rebuilt.
            jTable1.setModel(dataModel);
            ((AbstractTableModel)dataModel).fireTableDataChanged();
            // Columns are looked up by their current caption, so these widths depend on
            // Nombrecolumns having been filled just above.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);

              } catch (SQLException e) {
            System.out.println(e);
        }
    } //Fin LoadTable

    /**
     * Queries the row whose ID_ESPECIFICO_GASTO equals the code and copies it into the detail
     * fields. If no row matches, the fields keep their previous values.
     */
    public void SelectValue(String code){
        //Conexion con la base de datos
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT * FROM  af_especificos_gastos"+
                                                                " WHERE ID_ESPECIFICO_GASTO = ?");
            stmt.setString(1, code);
            ResultSet rs = stmt.executeQuery();
           while(rs.next()){
                Campo1.setText(rs.getString("ID_ESPECIFICO_GASTO"));
                Campo2.setText(rs.getString("NOMBRE_ESPECIFICO_GASTO"));
                // Any ACTIVO value other than "A" is shown as Inactivo.
                if (rs.getString("ACTIVO").equals("A"))
                        Campo4.setSelectedItem("Activo");
                else
                        Campo4.setSelectedItem("Inactivo");
                // On this non-editable combo, a stored TIPO_GASTO that matches no item exactly,
                // spaces included, leaves the current selection unchanged.
                cbxTipoGastoEspecifico.setSelectedItem(rs.getString("TIPO_GASTO"));
           }
           rs.close();
           stmt.close();
            } catch(SQLException e) {
                System.out.println(e);
        }
    } //FIn Select Value
    /**
     * Edit mode: name, status and type are unlocked and only the update confirm button is shown
     * and enabled.
     */
    private void SetEditableUpdate(){
        Campo2.setEditable(true);
        cbxTipoGastoEspecifico.setEnabled(true);
        Campo4.setEnabled(true);
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
    }
    /**
     * Delete mode: all detail fields stay locked and only the delete confirm button is shown and
     * enabled.
     */
    private void SetEditableDelete(){
        Campo2.setEditable(false);
        Campo4.setEnabled(false);
        cbxTipoGastoEspecifico.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
    }
    /**
     * Read-only mode: everything is locked. jButton2 stays visible but disabled, so the shared
     * button spot is never empty.
     */
    private void SetNotEditable(){
        Campo2.setEditable(false);
        cbxTipoGastoEspecifico.setEnabled(false);
        Campo4.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
    }

    /**
     * Empties the code, name and status but leaves the type combo on its current item.
     */
    public void CleanDetail(){
        Campo2.setText("");
        Campo1.setText("");
        Campo4.setSelectedItem("");
    }
    /**
     * Enters edit mode only after a row has been selected; otherwise it shows a warning.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (SelectedItem){
           SetEditableUpdate();
        } else {
           Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
        }
    }
    /**
     * Enters delete mode only after a row has been selected; otherwise it shows a warning.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (SelectedItem){
           SetEditableDelete();
        } else {
            Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
        }
    }
    /**
     * Writes the detail fields back to the row keyed by Campo1 inside a transaction. It returns
     * true after COMMIT; any exception triggers ROLLBACK, shows the error and returns false.
     */
    private boolean Actualizar(){
         boolean band = false;
        //Conexion con la base de datos
        try {
            GeneralTools.START_TRANSACTION();
            String sql = "UPDATE  af_especificos_gastos SET "+
                         "NOMBRE_ESPECIFICO_GASTO = ?, " +
                         " ACTIVO = ?,"+
                         " TIPO_GASTO = ?"+
                         " WHERE ID_ESPECIFICO_GASTO = ?";
            System.out.println (sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo2.getText());
            // Stores only the first letter of the status item: "Activo" becomes A and "Inactivo"
            // becomes I. The empty item has no first letter, so substring throws, and the catch
            // turns that into a rollback and false.
            stmt.setString(2, Campo4.getSelectedItem().toString().substring(0,1));
            stmt.setString(3, cbxTipoGastoEspecifico.getSelectedItem().toString());
            stmt.setString(4, Campo1.getText());
            stmt.executeUpdate();
            stmt.close();
             GeneralTools.COMMIT();
           return true;
            } catch(Exception e) {
                GeneralTools.ROLLBACK();
                Ap.GetMessage(e.toString(),1,"");
                System.out.println(e) ;
                return false;
        }
    } //FIn Updaet Value
     /**
      * Before deleting, counts rows in far_productos_familias whose id_grupo equals the code in
      * Campo1. A nonzero count returns false without running the DELETE.
      */
     private boolean Eliminar(){
        boolean band = false;
       //Conexion con la base de datos
        try {
            GeneralTools.START_TRANSACTION();

            //Verificando que NO tenga registros Relacionados

             String sqlv = "select count(a.ID_PRODUCTO_FAMILIA) as cantidad from far_productos_familias a where a.id_grupo = ?";

             PreparedStatement stmtv = conn.prepareStatement(sqlv);
             stmtv.setString(1, Campo1.getText());
	     ResultSet rs = stmtv.executeQuery();
                // A COUNT query yields exactly one row, so a single next() is enough to read it.
                rs.next();
                //Optenemos la cantidad de los Registros Relacionados
                int cant = rs.getInt("cantidad");
            
           // This early return leaves without calling COMMIT or ROLLBACK, and the caller reports
           // it with the same message as a database error.
           if (cant!=0)
               return false;
          //Sino continua eliminando !!
            String sql = "DELETE FROM  af_especificos_gastos"+
                         " WHERE ID_ESPECIFICO_GASTO = ?";
	    System.out.println (sql);
	    PreparedStatement stmt = conn.prepareStatement(sql);
	    stmt.setString(1, Campo1.getText());
	    stmt.executeUpdate();
	    stmt.close();
             GeneralTools.COMMIT();
           return true;
            } catch(Exception e) {
            GeneralTools.ROLLBACK();
                Ap.GetMessage("Error: "+e.toString(),1,"");
                System.out.println(e) ;
                return false;
        }
    } //fIN DELETEVALUE

    /**
     * The user confirms first, then the placeholder type is rejected. Whether the update succeeds
     * or fails, the list is reloaded and the panel goes back to read-only.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",4,"Mensaje de Sistema")){
            if (cbxTipoGastoEspecifico.getSelectedItem().toString().equals("- Elija un Tipo - "))
            {
                Ap.GetMessage("Elija el tipo de Gasto !!!",3,"Mensaje de Sistema");
                cbxTipoGastoEspecifico.grabFocus();
                return;
            }
            if (! Actualizar()){
                Ap.GetMessage("Se produjo un Error en la Actualizacion !!!",1,"Mensaje de Sistema");
            }
            // Reloading after the update shows a renamed row at its new position in the name
            // ordering.
            LoadTable();
            SetNotEditable();
        }
    }

    /**
     * After the user confirms, the list is reloaded and the detail fields are cleared even if
     * Eliminar returned false, so a blocked delete also empties the panel.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",4,"Mensaje de Sistema")){
            if (! Eliminar()){
                Ap.GetMessage("Se produjo un Error en la Eliminacion !!!",1,"Mensaje de Sistema");
            }
            LoadTable();
            CleanDetail();
            SetNotEditable();
        }
    }

    /**
     * Opens the entry window with this frame and the shared connection. When setVisible returns,
     * the detail panel is cleared and the list is reloaded so any inserted row appears.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
       IngresarEspecificosGastos Frame = new IngresarEspecificosGastos(this,"",true,conn);
       Frame.setVisible(true);
       CleanDetail();
       Campo1.setText("");
       LoadTable();
       SetNotEditable();
    }

}
