/*
 * A supplier picker dialog that lists active rows of aco_proveedores, excluding id 0, ordered by
 * name. Typing in the name field re-runs the query with a case-insensitive substring filter. The
 * rows are held as beans that a read-only table model displays. Picking a row, by mouse click or
 * by Enter in the name field, copies its values into text fields the caller passed to the
 * constructor and then disposes the dialog. The Agregar button opens a supplier-entry dialog; when
 * that dialog returns a new id, the list is reloaded by that id, that supplier is copied out the
 * same way, and this dialog closes.
 */
package Documentos;

import Contabilidad.CatalogoProveedoresLemus;
import Contabilidad.IngresarProveedor;
import Contabilidad.IngresarProveedorLemus;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Results are never returned directly: the constructor replaces the public text-field defaults
 * with the caller's own components, so seleccionarProveedor writes straight into the caller's
 * form.
 */
public class ListaProveedores extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    public Object EncabezadosColumnas[] = { "Codigo", "Nombre" };
    public Object data[][];
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean SelectedItem = false;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    /**
     * These and the following public fields are the output targets; only the defaults exist until
     * the constructor swaps in the caller's fields.
     */
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    private JFrame Ventana = new JFrame();
    public JTextField Direccion = new JTextField();
    public JTextField Municipio = new JTextField();
    public JTextField Registro = new JTextField();
    public JTextField Nit = new JTextField();
    public JTextField Giro = new JTextField();
    public JTextField Departamento = new JTextField();
    
    /**
     * Rows from the last LoadTable, in the query's name order; dataModel reads this list directly
     * and seleccionarProveedor indexes it by model row.
     */
    ArrayList<beanDatos> columns = new ArrayList<beanDatos>();

    /**
     * Read-only view over the columns list; it must be refreshed after columns changes, which
     * LoadTable does by firing a data change, which also clears the selection.
     */
    TableModel dataModel = new AbstractTableModel() {
        // Only four values are shown; the bean also carries address, large-taxpayer flag and
        // account id, which are copied out only on selection.
        String[] colNames = {"Codigo", "Nombre", "NCR", "NIT"};
        public int getColumnCount() { return colNames.length; }
        public int getRowCount() { return columns.size(); }
        // Maps the column index to a bean getter. The final fallback returning the bean itself is
        // never reached, because getColumnCount reports four columns.
        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);
            if(col == 0)
                return bean.getIdProveedor();
            if(col == 1)
                return bean.getNombreProveedor();
            if(col == 2)
                return bean.getCreditoFiscal();
            if(col == 3)
                return bean.getNit();
            return bean;
        }
        public String getColumnName(int column) { return colNames[column]; }
        // Takes the column type from the first row's value, or String when that value is null;
        // every value comes from ResultSet.getString, so the class resolves to String.
        public Class getColumnClass(int c) { if( getValueAt(0,c)== null) return String.class;
        return getValueAt(0, c).getClass(); }
        // Cells are read-only, and setValueAt ignores edits, so the table can never change the
        // beans.
        public boolean isCellEditable(int row, int col) { return false; }
        public void setValueAt(Object aValue, int row, int column) { }
    };

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton1 = new JButton();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    private String IdEmpresa = "";
    private JTextField GranContribuyente = new JTextField();
    private JTextField IdCuentaContable = new JTextField();
    private boolean esPantallaCheques=false;


    /**
     * conn must already be open. jbInit builds the components first; the caller's fields are
     * stored next; then LoadTable("") runs with an empty name field, listing every active
     * supplier. Any exception is only printed, which can leave a partly built dialog.
     */
    public ListaProveedores(Frame parent, String title, boolean modal, Connection conn, JTextField idProveedor, JTextField NombreProveedor, JTextField Direccion,
                            JTextField Municipio, JTextField Departamento, JTextField Registro, JTextField Nit, JTextField Giro, String IdEmpresa, JTextField GranContribuyente,
                            JTextField IdCuentaContable) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            jbInit();
            this.idProveedor = idProveedor;
            this.NombreProveedor = NombreProveedor;
            this.Direccion = Direccion;
            this.Municipio = Municipio;
            this.Departamento = Departamento;
            this.IdCuentaContable=IdCuentaContable;
            this.Nit = Nit;
            this.Registro = Registro;
            this.Giro = Giro;
            this.IdEmpresa = IdEmpresa;
            this.GranContribuyente = GranContribuyente;
            LoadTable("");
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            // Registered with the global focus manager: an Escape release disposes this dialog
            // only while it is the active window. Returning false lets the key event continue to
            // its normal target.
            KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
                    public boolean dispatchKeyEvent(KeyEvent ke) {
                        if (ListaProveedores.this.isActive() && ke.getKeyCode() == KeyEvent.VK_ESCAPE && ke.getID() == KeyEvent.KEY_RELEASED) {
                            ListaProveedores.this.dispose();
                        }
                        return false;
                    }
            });
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The content pane uses absolute bounds, and the two top panels place their children with
     * XYLayout coordinates, so any resize of the dialog needs these rectangles adjusted by hand.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(765, 483));
        this.setTitle("Lista de Proveedores");
        jScrollPane1.setBounds(new Rectangle(10, 45, 745, 400));
        // Handles mouse clicks, which commit the clicked row and close the dialog; see
        // jTable1_mouseClicked.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Only the final event of a selection change gets past the adjusting check; the listener
        // itself changes no state.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    jTable1.getModel();
                    lsm.getMinSelectionIndex();
                }
            }
        });
        jButton2.setText("Agregar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel2.setBounds(new Rectangle(650, 5, 105, 35));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel1.setText("Nombre:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Nombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }
        });
        jPanel1.setBounds(new Rectangle(10, 5, 635, 35));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // The closing handler is empty, so closing the window only hides or disposes it according
        // to the default close operation.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel1.add(jButton1, new XYConstraints(548, 3, 75, 20));
        jPanel1.add(Nombre, new XYConstraints(58, 3, 485, 20));
        jPanel1.add(jLabel1, new XYConstraints(5, 10, 105, 15));
        jPanel2.add(jButton2, new XYConstraints(15, 5, 75, 20));
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jScrollPane1, null);
        // Unlike the constructor's dispatcher, this one has no active-window check, so any Escape
        // release while it is registered disposes this dialog.
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ESCAPE && ke.getID() == KeyEvent.KEY_RELEASED) {
                    ListaProveedores.this.dispose();
                }
                return false;
            }
        });
    }

    /**
     * Builds the query from two optional filters: a non-empty name field adds an uppercase LIKE
     * match, and a non-empty Codigo adds an exact id match. Placeholders are appended and bound in
     * the same order. For example, name "ab" with Codigo "7" binds "%AB%" as parameter 1 and "7"
     * as parameter 2; Codigo "7" alone binds "7" as parameter 1.
     */
    private void LoadTable(String Codigo) {
        try {
            String sql =  "select * from aco_proveedores where id_proveedor <> 0 and activo = 'A' ";
                if (Nombre.getText().length() > 0)
                    sql += "and Ucase(nombre_proveedor) like ? ";
                if (!Codigo.equals(""))
                    sql += "and id_proveedor = ? ";
                sql +=   " order by nombre_proveedor asc ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Advances only after the name parameter is bound, so the id lands at position 1 or 2
            // depending on whether a name was typed.
            int param = 1;
            if (Nombre.getText().length() > 0)
                stmt.setString(param++, "%" + Nombre.getText().toUpperCase() + "%");
            if (!Codigo.equals(""))
                stmt.setString(param, Codigo);
            ResultSet rs = stmt.executeQuery();
            // Cleared only after the query succeeds. If an SQLException is thrown before this
            // point, the table keeps the previous rows; if it is thrown while reading, it keeps
            // the rows read so far.
            columns.clear();
            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setIdProveedor(rs.getString("id_proveedor"));
                bean.setNombreProveedor(rs.getString("nombre_proveedor"));
                bean.setCreditoFiscal(rs.getString("credito_fiscal"));
                bean.setNit(rs.getString("nit"));
                bean.setDireccion(rs.getString("direccion"));
                bean.setGranContribuyente(rs.getString("gran_contribuyente"));
                bean.setIdCuenta(rs.getString("id_cuenta"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // The same model is set again on every load, which makes the table rebuild its
            // columns, so widths, row height and font are reapplied after it.
            jTable1.setModel(dataModel);
            ((AbstractTableModel) dataModel).fireTableDataChanged();
            Gt.ajustarColumnasTablas(jTable1);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(400);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // Preselects the top match so that Enter can pick it without using the arrow keys, and
            // so that Agregar's reload-by-id leaves the new supplier selected.
            if (jTable1.getRowCount() > 0)
                jTable1.setRowSelectionInterval(0, 0);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    private void this_windowClosing(WindowEvent e) {
    }

    /**
     * Buscar reloads with only the name filter, the same query that each key release in the name
     * field runs.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable("");
    }

    private String Nvl(String cadena) {
        if (cadena == null)
            return "";
        return cadena;
    }
    /**
     * A company configuration value of "20" chooses the Lemus entry dialog, owned by a new catalog
     * window; any other value uses the standard dialog with a new Frame as owner. Both dialogs
     * receive the empty id field.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        JTextField id = new JTextField();
        if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
            IngresarProveedorLemus IPL = new IngresarProveedorLemus(new CatalogoProveedoresLemus(conn, IdEmpresa), "", true, conn, IdEmpresa, id);
            IPL.setVisible(true);
        } else {
            IngresarProveedor IPV = new IngresarProveedor(new Frame(), "", true, conn, IdEmpresa, id);
            IPV.setVisible(true);
        }
        
        // The insertion dialog puts the new supplier's id in this field; it stays empty when
        // nothing was saved. The name filter is cleared before reloading by that id.
        if(id.getText().length()>0){
            Nombre.setText("");
            LoadTable(id.getText());
            // LoadTable selected the first row, which is the row matching the new id, so this
            // copies that supplier to the caller.
            seleccionarProveedor();
            this.dispose();
        }
        
    }

    /**
     * Every key release other than Up, Down and Enter re-runs the query, so the list filters as
     * the user types. Up and Down move the selection one row within bounds; for example, with 3
     * rows and row 2 selected, Down does nothing, and with row 0 selected, Up does nothing.
     */
    private void Nombre_keyReleased(KeyEvent e) {        
        if(e.getID()==(KeyEvent.KEY_RELEASED)){
            if(e.getKeyCode() == KeyEvent.VK_DOWN ||  e.getKeyCode() == KeyEvent.VK_UP){
                if(e.getKeyCode() == KeyEvent.VK_DOWN)
                { 
                    if (jTable1.getSelectedRow() < jTable1.getRowCount() - 1) {
                        jTable1.setRowSelectionInterval(jTable1.getSelectedRow() + 1, jTable1.getSelectedRow() + 1);
                    }
                }else if(jTable1.getSelectedRow()>0){
                    jTable1.setRowSelectionInterval(jTable1.getSelectedRow() - 1, jTable1.getSelectedRow() - 1);
                }
            }else if(e.getKeyCode() == KeyEvent.VK_ENTER && this.isActive()) {
                // Enter with no selection, for example after a filter that matched nothing, leaves
                // the dialog open.
                if (jTable1.getSelectedRow() < 0)
                    return;
                seleccionarProveedor();
                if(esPantallaCheques){
                    
                }
                this.dispose();
            }else {
                // Printable keys, Backspace and modifier keys all land here, each triggering a
                // fresh database query.
                LoadTable("");
            }
        }
    }
    
    /**
     * Needs a selected row. convertRowIndexToModel maps the view index to the index in columns;
     * both match unless a sorter is installed. Giro, Departamento and Municipio are always blanked
     * because the bean carries none of them.
     */
    public void seleccionarProveedor(){
        beanDatos bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        idProveedor.setText(bean.getIdProveedor());
        NombreProveedor.setText(bean.getNombreProveedor());
        Registro.setText(bean.getCreditoFiscal());
        Nit.setText(bean.getNit());
        Giro.setText("");
        Departamento.setText("");
        Municipio.setText("");
        Direccion.setText(bean.getDireccion());
        GranContribuyente.setText(bean.getGranContribuyente());
        IdCuentaContable.setText(bean.getIdCuenta());
    }

    /**
     * The mouse press has already moved the selection to the clicked row, so a single click
     * commits that row and closes the dialog.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        seleccionarProveedor();
        this.dispose();
    }
    
    /**
     * One query row, with each column held as the String returned by getString, or null where the
     * database value is null.
     */
    private class beanDatos {
        private String idProveedor;
        private String nombreProveedor;
        private String creditoFiscal;
        private String nit;
        private String direccion;
        private String granContribuyente;
        private String idCuenta;

        public void setIdProveedor(String idProveedor) {
            this.idProveedor = idProveedor;
        }

        public String getIdProveedor() {
            return idProveedor;
        }

        public void setNombreProveedor(String nombreProveedor) {
            this.nombreProveedor = nombreProveedor;
        }

        public String getNombreProveedor() {
            return nombreProveedor;
        }

        public void setCreditoFiscal(String creditoFiscal) {
            this.creditoFiscal = creditoFiscal;
        }

        public String getCreditoFiscal() {
            return creditoFiscal;
        }

        public void setNit(String nit) {
            this.nit = nit;
        }

        public String getNit() {
            return nit;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setGranContribuyente(String granContribuyente) {
            this.granContribuyente = granContribuyente;
        }

        public String getGranContribuyente() {
            return granContribuyente;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

        public String getIdCuenta() {
            return idCuenta;
        }
    }

    /**
     * This flag only changes state; the Enter handler tests it, but neither outcome of that test
     * changes what the dialog does.
     */
    public void setEsPantallaCheques(boolean esPantallaCheques) {
        this.esPantallaCheques = esPantallaCheques;
    }

    public boolean isEsPantallaCheques() {
        return esPantallaCheques;
    }
}
