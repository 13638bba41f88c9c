/*
 * Lists the bank accounts of one company and opens the forms that create, edit or delete them.
 * LoadTable queries the accounts joined with their bank names, refills the shared columns list and
 * puts dataModel on jTable1, whose methods read that list by model row. Nuevo and Editar open
 * cuentasBancariasNuevo with this window as parent, passing either an empty code or the selected
 * account's code. Anular asks for confirmation, deletes the account's child records and then the
 * account, and reloads the list. Every handler works on the one connection received by the
 * constructor.
 */
package CuentasBancarias;

import Beans.beanCuentasBancarias;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

public class cuentasBancariasAdministrador extends javax.swing.JFrame {
    /**
     * Connection received from the caller and handed on to each form opened from here. Nothing in
     * this class closes it.
     */
    private Connection      conn            = null;
    private String          idUsuario       = "";
    /**
     * Icons are resolved relative to this class's package, under Imagenes.
     */
    private Icon            actualizar      = new ImageIcon(getClass().getResource("Imagenes/bank_account_edit.png"));
    private Icon            add             = new ImageIcon(getClass().getResource("Imagenes/bank_account_add.png"));
    private Icon            anular          = new ImageIcon(getClass().getResource("Imagenes/bank_account_delete.png"));
    private Icon            delete          = new ImageIcon(getClass().getResource("Imagenes/bank_account_garbage.png"));
    private Icon            imprimir        = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    private String          idEmpresa;
    private int             rowIndex;
    /**
     * The rows in model order. LoadTable clears and refills this list in place, so dataModel
     * always reads the same list object.
     */
    ArrayList<beanCuentasBancarias> columns = new ArrayList<beanCuentasBancarias>();
    
    /**
     * A single model instance reused on every reload. Only LoadTable changes the data it exposes.
     */
    SortableTableModel dataModel = new SortableTableModel()
    {
        // Five column titles. The switch in getValueAt must return values for the same five
        // indexes in the same order.
        String[] colNames = new String[] {"Codigo", "Banco", "Descripcion", "F.Apertura", "Usuario Crea."};
        public int getColumnCount() { return colNames.length; }
        // The row count reads the shared list directly, so the table reflects changes to it only
        // after LoadTable runs or the model fires an event.
        public int getRowCount() { return columns.size(); }
        public String getColumnName(int column) { return colNames[column];}
        
        // Each column's type is taken from the value in row 0, so the sorter compares the code as
        // Integer and the opening date as java.sql.Date, not as text. With no rows or a null
        // value in row 0 the column falls back to Object.
        public Class getColumnClass(int c) {
            // Worked case: with rows loaded, column 0 holds the account code boxed as an Integer,
            // so the sorter places 10 after 9 rather than between 1 and 2 as text sorting would.
            Object v = getRowCount() > 0 ? getValueAt(0, c) : null;
            return v == null ? Object.class : v.getClass();
        }
        // No cell can be edited, so user actions never reach setValueAt.
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        public Object getValueAt(int row, int column)
        {
            beanCuentasBancarias bean = columns.get(row);
            switch (column)
            {
                case 0:
                    return bean.getIdCuentaBancaria();
                case 1:
                    return bean.getNombreBanco();
                case 2:
                    return bean.getDescripcion();
                case 3:
                    return bean.getFechaApertura();
                case 4:
                    return bean.getIdUsuarioCreacion();
                default:
                    // Any column index past 4 yields a plain Object instead of null.
                    return new Object();
            }
        }
        
        public void setValueAt(Object aValue, int row, int column)
        {
            beanCuentasBancarias bean = columns.get(row);
            this.fireTableCellUpdated(row, column);
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Creates new form cuentasBancariasAdministrador
     */
    public cuentasBancariasAdministrador(Connection conn, String idEmpresa, String idUsuario) {
                                                
        // The connection and company id must be set before LoadTable, which uses both.
        // initComponents must run before LoadTable because LoadTable configures jTable1.
        this.conn = conn;
        this.idUsuario = idUsuario;
        this.idEmpresa = idEmpresa;
        initComponents();
        Gt.centerFrame(this);
        LoadTable();
    }

    /**
     * Creates the components, connects each button to its handler and arranges them with
     * GroupLayout. jTable1 gets a placeholder model here.
     */
    private void initComponents() {

        scrollPanelAdmon = new JScrollPane();
        jTable1 = new JTable();
        btnNuevo = new JButton();
        btnEditar = new JButton();
        btnAnular = new JButton();
        btnBorrar = new JButton();
        jLabel1 = new JLabel();

        // Closing this window disposes only this frame and does not end the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Administrador de Cuentas Bancarias");

        // Both scroll bars always show, even when every row and column fits.
        scrollPanelAdmon.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPanelAdmon.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // These four empty rows are placeholders only. LoadTable replaces the model on first load.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollPanelAdmon.setViewportView(jTable1);

        // Each button shows its icon above its text.
        btnNuevo.setIcon(add);
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNuevo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });

        btnEditar.setIcon(actualizar);
        btnEditar.setText("Editar");
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnEditar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });

        btnAnular.setIcon(anular);
        btnAnular.setText("Anular");
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAnular.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAnular.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });

        btnBorrar.setIcon(delete);
        btnBorrar.setText("Borrar");
        btnBorrar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnBorrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });

        // The bordered label only fills the stretchable gap between Anular and Borrar, which keeps
        // Borrar at the right edge.
        jLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons keep a fixed width of 60 pixels. The label takes the remaining width of the
        // row, and the scroll pane starts at 760 pixels wide and grows with the window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnNuevo, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnEditar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnAnular, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnBorrar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                    .addComponent(scrollPanelAdmon, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The scroll pane takes all extra height. The button row stays 65 pixels tall at the
        // bottom, with its buttons and label aligned to the trailing edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPanelAdmon, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btnNuevo, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnEditar, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnAnular, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnBorrar, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // pack sizes the frame from the preferred sizes above: roughly the 760-pixel-wide table
        // over the 65-pixel button row, plus gaps and borders.
        pack();
    }

    public void LoadTable()
    {
        try {
            //Recuperar datos de la tabla
            String sql = "select a.ID_CUENTA_BANCARIA, a.DESCRIPCION," +	
            "a.FECHA_APERTURA, d.NOMBRE_BANCO," +
            " a.ID_USUARIO_CREACION from" +
            " aco_cuentas_bancarias a, far_bancos d " +
            "where a.ID_BANCO = d.ID_BANCO and   a.id_empresa = ? " +
            "order by d.nombre_banco ";         

            PreparedStatement stmt = this.conn.prepareStatement( sql );
            // The company id is bound as text, so only accounts of the company given to the
            // constructor are listed.
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has run. If prepareStatement or
            // executeQuery throws, the table keeps showing the previous rows.
            columns.clear();

            while (rs.next()) 
            {
                // A new bean is created for each row, so no values carry over from one account to
                // the next.
                beanCuentasBancarias bean = new beanCuentasBancarias();

                bean.setIdCuentaBancaria(rs.getInt("ID_CUENTA_BANCARIA"));
                bean.setDescripcion(rs.getString("DESCRIPCION"));
                // getDate returns null for a NULL date. If that null lands in row 0, column 3
                // reports Object and sorts by that fallback.
                bean.setFechaApertura(rs.getDate("FECHA_APERTURA"));
                bean.setNombreBanco(rs.getString("NOMBRE_BANCO"));
                bean.setIdUsuarioCreacion(rs.getString("ID_USUARIO_CREACION"));
                //Añadiendo objeto al arreglo dinamico
                columns.add(bean);
            }
            rs.close();
            stmt.close(); 

            // This replaces the placeholder model from initComponents. Setting a model again with
            // auto row sorting on gives the table a fresh sorter, so an earlier sort order does
            // not carry over.
            jTable1.setModel(dataModel);
            // The table's look is set again on every reload, along with the model.
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            jTable1.setAutoCreateRowSorter( true );
            Gt.ajustarColumnasTablas(jTable1);
            // A reload can shift rows, so an old selection would point at a different account.
            jTable1.clearSelection();
        
        } catch (SQLException e) {
            // SQL errors are only printed to standard output. The user sees no message, and the
            // table keeps its last contents.
            System.out.println(e);
        }
    }
    private void btnBorrarActionPerformed(ActionEvent evt) {                                          

    }                                         

    private void btnNuevoActionPerformed(ActionEvent evt) {                                         
        // An empty string is passed where Editar passes the selected account's code.
        cuentasBancariasNuevo nuevo = new cuentasBancariasNuevo(this,idEmpresa, conn, "",idUsuario);
        nuevo.setVisible(true);
    }                                        

    private void btnEditarActionPerformed(ActionEvent evt) {                                          
        // getSelectedRow returns -1 when no row is selected. The check stops the handler before
        // any row index is used.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        
        // rowSel is a view index, and convertRowIndexToModel maps it to the model row. For
        // example, if sorting shows model row 3 first, view row 0 maps to model row 3, so the code
        // comes from the account the user picked.
        int rowSel = jTable1.getSelectedRow();
        // The account code is passed as text. An empty string in this position means a new
        // account.
        cuentasBancariasNuevo edit = new cuentasBancariasNuevo(this, idEmpresa, conn, 
                    jTable1.getModel().getValueAt(jTable1.convertRowIndexToModel(rowSel),0).toString(),idUsuario);  
                edit.setVisible(true);
    }                                         

    private void btnAnularActionPerformed(ActionEvent evt) {                                          
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        
        // Nothing is deleted unless the confirmation dialog returns true.
        if (!Ap.GetMessage("Esta seguro de eliminar este registro?", 4, "Confirmación")) return;
        
        // If the code does not parse or either delete throws, the error is shown and LoadTable is
        // skipped. The table then keeps showing the row until the next reload.
        try 
        {
            beanCuentasBancarias bean = new beanCuentasBancarias();
            // JTable.getValueAt takes view indexes, so after sorting this still reads the code of
            // the row the user sees as selected.
            bean.setIdCuentaBancaria(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
            // Child records are removed before the account row, so the account is not deleted
            // while records tied to its code remain.
            bean.deleteAllChilds(conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
            bean.delete(conn);
            // Reloads from the database so the deleted account disappears and the selection is
            // cleared.
            LoadTable();
            
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }                                         
                
    // Variables declaration - do not modify                     
    private JButton     btnAnular;
    private JButton     btnBorrar;
    private JButton     btnEditar;
    private JButton     btnNuevo;
    private JLabel      jLabel1;
    private JTable      jTable1;
    private JScrollPane scrollPanelAdmon;
    // End of variables declaration                   
}
