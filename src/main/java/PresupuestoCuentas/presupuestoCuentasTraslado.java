/*
 * Edits one account budget: a header (account, cost center, global flag) plus monthly Debe/Haber
 * amounts in an origin grid and a twelve-month destination grid, all written back in one
 * transaction. The constructor fills the three combos first. In edit mode it then calls LoadTable
 * to set the header controls and LoadTablePresupuestoCuentasDetalle to fill the origin list, and
 * cargarRegistroNuevo always builds zeroed destination months. Two AbstractTableModels read and
 * write the two ArrayLists of detail beans directly, so those lists are the state the grids and
 * guardar share. Saving starts in btnGuardarActionPerformed, which checks the combos and calls
 * guardar. guardar inserts or updates the header, replaces the origin months, and, when a
 * destination center is picked, writes a second header with the destination months. After a commit
 * the frame closes and the parent list reloads.
 */
package PresupuestoCuentas;

import Beans.beanAcoCentrosCosto;
import Beans.beanPresupuestoCuentas;
import Beans.beanPresupuestoCuentasDetalle;

import EllaVex.beanCuentasContables;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Window that edits one budget account: its header (account, cost center, global flag) and a
 * monthly Debe/Haber grid. An empty id means a new record. Any other id is the
 * ID_PRESUPUESTO_CUENTA whose header and detail rows are loaded and rewritten on save.
 */
public class presupuestoCuentasTraslado extends JFrame {
    
    private static final long serialVersionUID = 6299963359436387827L;
    /**
     * Save button icon, looked up relative to this class's package. It is transient, so it is left
     * out if the frame is serialized.
     */
    private transient Icon guardar = new ImageIcon(this.getClass().getResource("Imagenes/disk_blue.png"));
    /**
     * User id handed to every insert and update call in guardar.
     */
    private String idUsuario = "";
    /**
     * List window whose LoadTable runs after a successful save, so it shows the new or changed
     * record.
     */
    private presupuestoCuentasAdministrador parent;
    /**
     * Set once in the constructor and never changed. The constructor, both load queries and
     * guardar all compare it or bind it, so they always see the same mode.
     */
    private String id = "";
    /**
     * The one connection used by the combo loaders, both load queries and every bean insert,
     * update and delete.
     */
    private Connection conn;    
    
    /**
     * Shows the error and validation messages, always with type 1.
     */
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Instance helpers for combo loading, month padding, month text and centering the frame.
     */
    private GeneralTools Gt = new GeneralTools();
    
    /**
     * Budget key put on the header bean in guardar. LoadTable does not read ID_PRESUPUESTO, so the
     * caller's value is always the one saved.
     */
    private Integer idPresupuesto;
    /**
     * Rows of the detail grid. guardar saves exactly this list, in list order.
     */
    public ArrayList<beanPresupuestoCuentasDetalle> columnsPresupuestoCuentasOrigen = new ArrayList<>();    
    /**
     * Origin grid model. It holds no data of its own: each call reads or writes the bean at that
     * row index in columnsPresupuestoCuentasOrigen.
     */
    TableModel dataModelPresupuestoCuentasDetalle = new AbstractTableModel() {
        
        @Override
        public int getColumnCount(){
            return 3;
        }
        
        @Override
        public int getRowCount(){
            // Read from the list on every call. The model fires no change events itself, so the
            // table only picks up list changes when it queries again, for example after setModel.
            return columnsPresupuestoCuentasOrigen.size();
        }
        
        @Override
        public String getColumnName(int column){
            switch(column)
            {
                case 0:
                    return "Mes";
                case 1:
                    return "Debe";
                case 2:
                    return "Haber";
                default:
                    return "";
            }
        }
        
        @Override
        public Class getColumnClass(int c){
             switch(c)
            {
 
                case 0:
                    return String.class;
                case 1:
                    return Double.class;
                case 2:
                    return Double.class;
                default:
                    return Object.class;
            }
        }
        
        @Override
        public boolean isCellEditable(int row, int col){
            
            // Mes is fixed; only the amounts can be edited.
            if (col == 1 || col == 2){
                return true;
            }else{
                return false;
            }
        }        
        
        @Override
        public Object getValueAt(int row,int column){
            
            // The table bounds row by getRowCount, so the index is always inside the list it
            // reads.
            beanPresupuestoCuentasDetalle bean =columnsPresupuestoCuentasOrigen.get(row);
            switch(column)
            {
 
                case 0:
                    
                    return bean.getMesTexto();                    
                    
                case 1:
                    
                    return bean.getDebe();
                    
                case 2:
                    
                    return bean.getHaber();                   
                    
                default:
                    
                    // Only three columns exist, so this branch is not reached by the table.
                    return new Object();
                    
            }
        }
                
        @Override
        public void setValueAt(Object aValue,int row,int column){
            
            // The edit goes straight into the bean held in the list, so guardar sees it without
            // any copy step.
            beanPresupuestoCuentasDetalle bean = columnsPresupuestoCuentasOrigen.get(row);
            
            switch(column)
            {                
                case 1:
                    
                    // A null or non-numeric value throws here. JTable's editor for Double columns
                    // normally hands over a Double, whose toString parses back to the same number.
                    bean.setDebe(Double.parseDouble(aValue.toString()));
                    break;
                    
                case 2:
                    
                    bean.setHaber(Double.parseDouble(aValue.toString()));
                    break;
                    
                // Column 0 is never editable, so a write aimed at it is ignored.
                default:
                    
                    break;
                    
            }
            // AbstractTableModel's own setValueAt does nothing, so no change event is fired from
            // here. The bean field set above is what the grid shows and what gets saved.
            super.setValueAt(aValue, row, column);
        }
    };
   
    /**
     * Rows of the destination grid; filled only by cargarRegistroNuevo.
     */
    public ArrayList<beanPresupuestoCuentasDetalle> columnsPresupuestoCuentasDestino = new ArrayList<>();    
    /**
     * Destination grid model. It has the same three columns and editing rules as the origin model,
     * but is backed by columnsPresupuestoCuentasDestino. The amounts edited here are the ones
     * guardar writes under the destination cost center.
     */
    TableModel dataModelPresupuestoCuentasDestino = new AbstractTableModel() {
        
        @Override
        public int getColumnCount(){
            return 3;
        }
        
        @Override
        public int getRowCount(){
            // After one cargarRegistroNuevo call the list holds twelve rows, one per month.
            return columnsPresupuestoCuentasDestino.size();
        }
        
        @Override
        public String getColumnName(int column){
            switch(column)
            {
                case 0:
                    return "Mes";
                case 1:
                    return "Debe";
                case 2:
                    return "Haber";
                default:
                    return "";
            }
        }
        
        @Override
        public Class getColumnClass(int c){
            
             switch(c)
            {
                case 0:
                    return String.class;
                case 1:
                    return Double.class;
                case 2:
                    return Double.class;
                default:
                    return Object.class;
            }
        }
        
        
        @Override
        public boolean isCellEditable(int row, int col){
            
            if (col == 1 || col == 2){
                return true;
            }else{
                return false;
            }
        }        
        
        @Override
        public Object getValueAt(int row,int column){
            
            beanPresupuestoCuentasDetalle bean =columnsPresupuestoCuentasDestino.get(row);
            switch(column)
            {
 
                case 0:
                    
                    return bean.getMesTexto();                    
                    
                case 1:
                    
                    return bean.getDebe();
                    
                case 2:
                    
                    return bean.getHaber();                   
                    
                default:
                    
                    return new Object();
                    
            }
        }
                
        @Override
        public void setValueAt(Object aValue,int row,int column){
            
            // As in the origin model, the value lands in the list's bean, which is the object
            // guardar later inserts.
            beanPresupuestoCuentasDetalle bean = columnsPresupuestoCuentasDestino.get(row);
            
            switch(column)
            {                
                case 1:
                    
                    // Same parsing rule as the origin grid: a null or non-numeric value throws
                    // before anything is stored.
                    bean.setDebe(Double.parseDouble(aValue.toString()));
                    break;
                    
                case 2:
                    
                    bean.setHaber(Double.parseDouble(aValue.toString()));
                    break;
                    
                default:
                    
                    break;
                    
            }
            // As in the origin model, this super call fires no event.
            super.setValueAt(aValue, row, column);
        }
    };
        
    
    /**
     * The id string picks edit or new mode. conn must already be open, because the combos and
     * loads query it before the window is shown.
     */
    public presupuestoCuentasTraslado(presupuestoCuentasAdministrador parent, Connection conn,String id,String idUsuario,Integer idPresupuesto) {

        this.parent=parent;
        this.conn=conn;
        this.idUsuario = idUsuario;
        this.idPresupuesto=idPresupuesto;
        this.id = id;
        initComponents();        
        // The combos must be filled before LoadTable. It selects by value, and a non-editable
        // JComboBox ignores setSelectedItem when no item in its list equals the given object.
        Gt.loadAcoCuentasPorLlaveUnica(conn, idCodigoCuenta,"-- Elija --",FrameMain.IdEmpresa);
        Gt.loadAcoCentrosCosto(conn, idCentroCosto,"-- Elija --",FrameMain.IdEmpresa);
        // The destination combo is filled from the same cost center list as idCentroCosto, so its
        // index 0 is also the "-- Elija --" entry.
        Gt.loadAcoCentrosCosto(conn, jComboBox1,"-- Elija --",FrameMain.IdEmpresa);
        
        if (!id.equals(""))
        {
            // In the edit path this order matters: the detail load installs the detail model
            // before cargarRegistroNuevo builds the destination grid, whose column lookup uses the
            // detail table's column names.
            LoadTable();
            LoadTablePresupuestoCuentasDetalle();            
            cargarRegistroNuevo();
            
        }    
      else
        {
            // A new record has no stored months, so the origin list stays empty and only its model
            // is installed. It runs before cargarRegistroNuevo for the same column-name reason as
            // the edit path.
            fireTablePresupuestoCuentasDetalle();
            cargarRegistroNuevo();
        }
        
        // Runs in both paths. The detail model is already installed by now, so this repeats the
        // renderer, row height and font setup.
        fireTablePresupuestoCuentasDetalle();
        // Centers the frame at the size pack gave it in initComponents.
        Gt.centerFrame(this);        
        // The same title is set in both new and edit mode.
        this.setTitle( FrameMain.nombreEmpresa.getText() + " - " + "Nuevo Presupuesta de Cuenta");
        this.setIconImage(GeneralTools.iconoAcowin);
    }
  
    /**
     * Builds and lays out every control. Both tables start with four-column placeholder models, so
     * nothing that looks columns up by name may run until the real models are installed.
     */
    private void initComponents() {

        panelDatos = new JPanel();
        lblidCodigoCuenta = new JLabel();
        idCodigoCuenta = new JComboBox<>();
        lblidCentroCosto = new JLabel();
        idCentroCosto = new JComboBox<>();
        lblesGlobal = new JLabel();
        esGlobal = new JCheckBox();
        lblidCodigoCuenta1 = new JLabel();
        jComboBox1 = new JComboBox<>();
        lblidCodigoCuenta2 = new JLabel();
        childContainer = new JTabbedPane();
        jScrollPanePresupuestoCuentasDetalle = new JScrollPane();
        jTablePresupuestoCuentasDetalle = new JTable();
        btnGuardar = new JButton();
        labelImagen = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jTableDestino = new JTable();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        panelDatos.setBorder(BorderFactory.createEtchedBorder());

        lblidCodigoCuenta.setText("Cuenta:");

        // Starts disabled to match esGlobal, which starts checked.
        idCentroCosto.setEnabled(false);

        esGlobal.setSelected(true);
        esGlobal.setText("Es Global");
        // A user click on the checkbox fires this listener. Code in LoadTable has to call the
        // handler itself.
        esGlobal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                esGlobalActionPerformed(evt);
            }
        });

        lblidCodigoCuenta1.setText("Centro de Costo:");

        lblidCodigoCuenta2.setText("Centro de Destino:");

        GroupLayout panelDatosLayout = new GroupLayout(panelDatos);
        panelDatos.setLayout(panelDatosLayout);
        // All labels share one 130-pixel column. The checkbox sits on the same row as the cost
        // center combo, just to its left.
        panelDatosLayout.setHorizontalGroup(
            panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelDatosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblidCodigoCuenta, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblidCentroCosto, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblesGlobal, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblidCodigoCuenta1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblidCodigoCuenta2, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelDatosLayout.createSequentialGroup()
                        .addComponent(esGlobal, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(idCentroCosto, 0, 696, Short.MAX_VALUE))
                    .addComponent(idCodigoCuenta, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // lblidCentroCosto and lblesGlobal never get any text, so below the three visible rows
        // they only add empty height, including a fixed 48-pixel gap.
        panelDatosLayout.setVerticalGroup(
            panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelDatosLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblidCodigoCuenta)
                    .addComponent(idCodigoCuenta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(idCentroCosto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblidCodigoCuenta1)
                    .addComponent(esGlobal))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblidCodigoCuenta2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblidCentroCosto)
                .addGap(48, 48, 48)
                .addComponent(lblesGlobal))
        );

        // Screen readers announce this label by the accessible name set here, not by its visible
        // text.
        lblidCodigoCuenta2.getAccessibleContext().setAccessibleName("Cuenta Destino:");

        jScrollPanePresupuestoCuentasDetalle.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPanePresupuestoCuentasDetalle.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // Placeholder model; fireTablePresupuestoCuentasDetalle replaces it with
        // dataModelPresupuestoCuentasDetalle.
        jTablePresupuestoCuentasDetalle.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPanePresupuestoCuentasDetalle.setViewportView(jTablePresupuestoCuentasDetalle);

        // This tab holds the origin grid, which is fed from columnsPresupuestoCuentasOrigen.
        childContainer.addTab("Cuenta Presupuestaria Destino", jScrollPanePresupuestoCuentasDetalle);

        btnGuardar.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        btnGuardar.setIcon(guardar);
        btnGuardar.setText("Guardar");
        btnGuardar.setBorderPainted(false);
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setMargin(new Insets(1, 2, 1, 2));
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });

        // labelImagen only gets a border here. This code sets no image or text on it.
        labelImagen.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // Placeholder model; fireTableDestino replaces it with
        // dataModelPresupuestoCuentasDestino.
        jTableDestino.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTableDestino);

        // This tab holds the destination grid, which is fed from columnsPresupuestoCuentasDestino.
        jTabbedPane1.addTab("Cuentas Presupuestaria Destino", jScrollPane1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The two tab panes sit side by side under the header panel. The save button and the image
        // label share the row below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panelDatos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(labelImagen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(childContainer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelDatos, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(childContainer)
                    .addComponent(jTabbedPane1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelImagen, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Reads the header row for id and copies it into the account combo, the global checkbox and
     * the cost center combo. It leaves the grids and idPresupuesto alone.
     */
    public void LoadTable(){
        
        try{

            String sql =  "select A.ID_PRESUPUESTO_CUENTA,A.ID_PRESUPUESTO,A.ID_CODIGO_CUENTA,A.ID_CENTRO_COSTO,A.ES_GLOBAL from aco_presupuestos_cuentas A where " + 
                "       A.ID_PRESUPUESTO_CUENTA = ? ";
            
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The id is bound as a string even though guardar parses it as an int, so it must hold
            // the numeric key.
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            
            // The key is unique, so at most one row is expected. If none matches, the controls
            // keep their start state: global checked, cost center disabled, combos unchanged.
            while (rs.next()){
                
                 // Selection only takes effect if an item in the combo equals a bean built from
                 // just the id and an empty name. If none matches, the combo keeps its current
                 // choice.
                 idCodigoCuenta.setSelectedItem(new beanCuentasContables(rs.getString("ID_CODIGO_CUENTA"), ""));   
                 esGlobal.setSelected(rs.getBoolean("ES_GLOBAL"));
                 // Setting the checkbox in code fires no ActionEvent. The handler is called by
                 // hand so the cost center combo's enabled state follows the loaded ES_GLOBAL
                 // flag.
                 esGlobalActionPerformed(null);
                 // Runs after the enable toggle, so a global record still gets its stored cost
                 // center selected even though the combo stays disabled.
                 idCentroCosto.setSelectedItem(new beanAcoCentrosCosto(rs.getInt("ID_CENTRO_COSTO"), ""));                    
            }
            
            rs.close();
            stmt.close();
            
        }catch (Exception e){
        Ap.GetMessage(e.toString(),1,"");
        }
        
    }
        
    /**
     * Writes the header, the origin months and an optional destination copy in one transaction.
     * GeneralTools.START_TRANSACTION opens it, and COMMIT or ROLLBACK ends it.
     */
    public void guardar(){
        
         // Commits a cell still being edited into its bean. Without this, the last typed value
         // would not reach the list that is saved.
         if (jTablePresupuestoCuentasDetalle.getCellEditor() != null){
             jTablePresupuestoCuentasDetalle.getCellEditor().stopCellEditing();
         }
         if (jTableDestino.getCellEditor() != null){
             jTableDestino.getCellEditor().stopCellEditing();
         }
         
         try
         {
            // Everything up to COMMIT belongs to this transaction, including both LoadMaxId calls.
            GeneralTools.START_TRANSACTION();           
           
            beanPresupuestoCuentas bean = new beanPresupuestoCuentas();
            String key="";
            
            if (id.equals("")){                
               // The new key comes from LoadMaxId as a string and must parse as an int. A
               // non-numeric value throws NumberFormatException, which rolls the transaction back.
               key =  bean.LoadMaxId(conn);                
            }
            else{                
               key=id;
            }
            
            // Both paths parse the key the same way. For example, editing with id "42" stores
            // header key 42 and stamps 42 on every origin month.
            bean.setIdPresupuestoCuenta(Integer.parseInt(key));
            bean.setIdPresupuesto(idPresupuesto);
            // Assumes the selected item is a beanCuentasContables with a numeric id.
            // btnGuardarActionPerformed rejects index 0 before this point.
            bean.setIdCodigoCuenta(Integer.parseInt(((beanCuentasContables)idCodigoCuenta.getSelectedItem()).getIdCuenta()));
            // when the cost center combo is disabled (global budget), cost center 1 is stored
            bean.setIdCentroCosto(idCentroCosto.isEnabled() ? ((beanAcoCentrosCosto)idCentroCosto.getSelectedItem()).getIdCentroCosto() :1);
            bean.setEsGlobal(esGlobal.isSelected());
                        
            // A new record is inserted with the key just set. An edit updates the row with that
            // key.
            if (id.equals(""))
             bean.insert(conn,idUsuario);
            else{
             bean.update(conn,idUsuario);
             // Edits replace the children wholesale: every detail row for this key is deleted here
             // and all rows of the origin grid are inserted again below, inside the same
             // transaction.
             bean.deleteAllChilds(conn,key);
            }
                        
            // Rows are inserted in list order. For a new record the origin list is empty, so this
            // loop writes nothing and only the header is saved.
            for(int i=0;i<columnsPresupuestoCuentasOrigen.size();i++){
                
               beanPresupuestoCuentasDetalle valPresupuestoCuentasDetalle = columnsPresupuestoCuentasOrigen.get(i);
               // The key is written onto each bean before its insert, so every row saved here
               // points at this header.
               valPresupuestoCuentasDetalle.setIdPresupuestoCuenta(Integer.parseInt(key));         
               valPresupuestoCuentasDetalle.insert(conn,idUsuario);
            }
            // With a destination cost center chosen, the destination months become a new entry of
            // the same account under that center.
            if (jComboBox1.getSelectedIndex() > 0) {
               // The destination key is fetched before this insert and then used as the parent key
               // of every destination month.
               String keyDestino = bean.LoadMaxId(conn);
               // Only the cost center and the global flag change. The account and budget already
               // set on this bean for the origin header carry over.
               bean.setIdCentroCosto(((beanAcoCentrosCosto)jComboBox1.getSelectedItem()).getIdCentroCosto());
               bean.setEsGlobal(false);
               bean.insert(conn,idUsuario);
               // Every row of the destination list is written, including months left at 0.0.
               for (beanPresupuestoCuentasDetalle mes : columnsPresupuestoCuentasDestino) {
                  mes.setIdPresupuestoCuenta(Integer.parseInt(keyDestino));
                  mes.insert(conn,idUsuario);
               }
            }
            
            // On success the window closes first and then the parent list is reloaded. On any
            // exception the transaction is rolled back, the window stays open and the grids keep
            // their edited values.
            GeneralTools.COMMIT();
            dispose();
            // Runs after dispose, so the parent reload happens while this window is already gone.
            parent.LoadTable();
            
         }catch(Exception e){
            
            // Undoes the header and detail writes made so far in this call, so a failure in the
            // destination part also discards the origin changes.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(),1,"");
         }        
        
    }
    
    /**
     * Replaces the origin list with the stored detail rows for id, then installs the origin model.
     * Only SQLException is caught here, so other exceptions reach the constructor.
     */
    public void LoadTablePresupuestoCuentasDetalle(){
        
        try{

            String sql =  "select a.ID_PRESUPUESTO_CUENTA_DETALLE,a.ID_PRESUPUESTO_CUENTA,a.MES,a.DEBE,a.HABER from aco_presupuestos_cuentas_detalle a where " + 
                "       a.ID_PRESUPUESTO_CUENTA = ?";
            
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Bound the same way as in LoadTable; with an empty id the query returns no rows and
            // the origin grid ends up empty.
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            
            // Cleared first so a reload replaces the rows instead of appending duplicates.
            columnsPresupuestoCuentasOrigen.clear();
            
            // The query has no ORDER BY, so rows appear in the order the database returns them.
            while (rs.next()){
                
                 beanPresupuestoCuentasDetalle bean = new beanPresupuestoCuentasDetalle();
                 
                 bean.setIdPresupuestoCuentaDetalle(rs.getInt("ID_PRESUPUESTO_CUENTA_DETALLE"));
                 bean.setIdPresupuestoCuenta(rs.getInt("ID_PRESUPUESTO_CUENTA"));
                 // JDBC column labels match without regard to case, so reading "mes" below gets
                 // the same MES column as this line.
                 bean.setMes(rs.getString("MES"));
                 bean.setDebe(rs.getDouble("DEBE"));
                 bean.setHaber(rs.getDouble("HABER"));
                 // The stored MES is placed between "0000/" and "/00", the same shape
                 // cargarRegistroNuevo builds, e.g. "03" gives "0000/03/00".
                 bean.setMesTexto(Gt.ConvertirMesATexto("0000/" + rs.getString("mes") + "/00"));
                 columnsPresupuestoCuentasOrigen.add(bean);
            }
            
            rs.close();
            stmt.close();
            // The model is installed only after the list is complete, so the first paint already
            // shows every row.
            fireTablePresupuestoCuentasDetalle();
            
        }catch (SQLException e){
            // The error goes to standard output as well as to the message box.
            System.out.println(e);
            // An incomplete origin grid must never be written back over the stored months.
            btnGuardar.setEnabled(false);
            Ap.GetMessage(e.toString(),1,"");
        }
        
    }
    
    /**
     * Installs the origin model and sets its currency renderers, row height and font. The
     * constructor calls this before the destination grid is built.
     */
    public void fireTablePresupuestoCuentasDetalle() {

        jTablePresupuestoCuentasDetalle.setModel(dataModelPresupuestoCuentasDetalle);
        // Both amount columns are found by header name, so the renderers depend on the model's
        // "Debe"/"Haber" names staying as they are.
        jTablePresupuestoCuentasDetalle.getColumn(jTablePresupuestoCuentasDetalle.getColumnName(1)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        jTablePresupuestoCuentasDetalle.getColumn(jTablePresupuestoCuentasDetalle.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        
        jTablePresupuestoCuentasDetalle.setRowHeight(20);
        jTablePresupuestoCuentasDetalle.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Called again after every reload; setModel rebuilds the columns, so the renderers are set
        // anew each time.
        jTablePresupuestoCuentasDetalle.clearSelection();

    }
    
    /**
     * Does for the destination grid what fireTablePresupuestoCuentasDetalle does for the origin
     * grid.
     */
    public void fireTableDestino() {

        jTableDestino.setModel(dataModelPresupuestoCuentasDestino);
        // Columns are looked up by the names the detail table reports, not by this table's own
        // model. So the detail table must already carry dataModelPresupuestoCuentasDetalle
        // ("Debe"/"Haber") when this runs, or getColumn finds no such column and throws.
        jTableDestino.getColumn(jTablePresupuestoCuentasDetalle.getColumnName(1)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        jTableDestino.getColumn(jTablePresupuestoCuentasDetalle.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());

        jTableDestino.setRowHeight(20);
        jTableDestino.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTableDestino.clearSelection();

    }
    
    /**
     * Fills the destination grid with blank months. It runs in both constructor paths, so an
     * edited record also starts with zero destination amounts.
     */
    private void cargarRegistroNuevo() {
        
        // Builds exactly twelve month rows, 1 through 12, all with zero amounts. Each call appends
        // another twelve to the destination list, which is never cleared here.
        for (int i = 1; i <= 12; i++) {

            beanPresupuestoCuentasDetalle bean =new beanPresupuestoCuentasDetalle();
            
            // The month number goes through RellenarCadena with width 2 and filler "0", the same
            // form used for the month text below, e.g. 3 gives "03".
            bean.setMes(Gt.RellenarCadena(Integer.toString(i), 2, "I", "0"));
            bean.setDebe(0.0);
            bean.setHaber(0.0);
            bean.setMesTexto(Gt.ConvertirMesATexto("0000/" + Gt.RellenarCadena(Integer.toString(i), 2, "I", "0") + "/00"));
            
            columnsPresupuestoCuentasDestino.add(bean);
        }

        // The model is installed only after the loop, so the table gets all twelve rows at once.
        fireTableDestino();
    }
    

    /**
     * Checks the combos before calling guardar, and never reads evt. The destination combo is not
     * checked, because its index 0 just means no destination copy is written.
     */
    private void btnGuardarActionPerformed(ActionEvent evt) {
        
        // Index 0 is treated as no choice; the combos are loaded with "-- Elija --" as their empty
        // entry.
        if (idCodigoCuenta.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la cuenta.", 1, "");
            return;
        }
       
        // A cost center is required only when the budget is not global; a disabled combo is
        // skipped and guardar stores 1 instead.
        if (idCentroCosto.isEnabled() && idCentroCosto.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el centro de costo.", 1, "");
            return;
        }
        
        guardar();
    }

    /**
     * Keeps the cost center combo enabled exactly when "Es Global" is unchecked. guardar and the
     * validation both read isEnabled() rather than the checkbox.
     */
    private void esGlobalActionPerformed(ActionEvent evt) {
        
        // evt is never read, which is why LoadTable can call this handler with null.
        if (esGlobal.isSelected()){
            
            idCentroCosto.setEnabled(false);
        }
        else{

            idCentroCosto.setEnabled(true);
        }
    }
    

    
    private JButton btnGuardar;
    private JTabbedPane childContainer;
    private JCheckBox esGlobal;
    /**
     * Its enabled state stands for "not global". It is disabled while esGlobal is checked.
     */
    private JComboBox idCentroCosto;
    private JComboBox idCodigoCuenta;
    /**
     * Destination cost center combo. Any index above 0 makes guardar write a second header
     * together with the destination months.
     */
    private JComboBox jComboBox1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPanePresupuestoCuentasDetalle;
    private JTabbedPane jTabbedPane1;
    /**
     * Shows the origin list. fireTableDestino also reads this table's column names to find the
     * destination columns.
     */
    private JTable jTablePresupuestoCuentasDetalle;
    /**
     * Shows columnsPresupuestoCuentasDestino once fireTableDestino installs its model.
     */
    private JTable jTableDestino;
    private JLabel labelImagen;
    private JLabel lblesGlobal;
    private JLabel lblidCentroCosto;
    private JLabel lblidCodigoCuenta;
    private JLabel lblidCodigoCuenta1;
    private JLabel lblidCodigoCuenta2;
    private JPanel panelDatos;
   
}
