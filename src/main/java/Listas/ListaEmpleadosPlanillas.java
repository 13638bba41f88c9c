/*
 * Shows the employees that have a positive net amount on a chosen payroll, filtered by branch,
 * employee code and name, each with a checkbox. For each checked row it calls the stored procedure
 * PLANILLAS_GENERAR_CHEQUES. The constructor stores the connection and the two optional parent
 * windows, builds the layout in jbInit, then fills the payroll, branch and bank account combos.
 * Changes to the combos and key releases in the search fields call LoadTable, which refills the
 * shared columns list that the table model reads. The Generar Cheques button validates the form
 * and starts a background thread. That thread works on a copy of the list inside one transaction,
 * then refreshes the parent windows.
 */
package Listas;

import Bancos.BancosAdministrador;
import Bancos.NotaCargoAdministrador;

import Beans.beanCuentasBancarias;

import EllaVex.beanSucursal;
import EllaVex.beansGenericoString;
import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaEmpleadosPlanillas extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Supplied by the caller and shared by LoadTable, the generation thread and the window opened
     * after a commit.
     */
    private Connection conn = null;
    /**
     * The text is passed unchanged as the date parameter of the stored procedure; empty text
     * blocks generation in btnGenerarCheques_actionPerformed.
     */
    private JPanelDatePicker FechaCheque = new JPanelDatePicker("yyyy/MM/dd");
    public Object data[][];
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean SelectedItem = false;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();    
    private JFrame Ventana= new JFrame();
    /**
     * Rows behind the table, read by the model by row index. LoadTable clears and refills it, and
     * each generarCheques thread copies it when created.
     */
    ArrayList <beanDatos> columns = new ArrayList<beanDatos>();
    
    /**
     * Reads columns live, so the rows shown always match the list. LoadTable reinstalls this same
     * model after every reload so the table rebuilds its columns.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            // Fixed at four, matching the cases handled in getValueAt, getColumnName and
            // getColumnClass.
            return 4;
        }
        public int getRowCount() {
            return columns.size();
        }
        public Object getValueAt(int row, int col) {
            beanDatos bean =  columns.get(row);
            switch (col)
            {
                case 0:  return bean.isSeleccionado();
                case 1:  return bean.getIdEmpleado();
                case 2:  return bean.getNombreEmpleado();
                case 3:  return bean.getMonto();
                            
            }
            // A column outside 0..3 yields a new empty Object rather than null.
            return new Object();
        }
        public String getColumnName(int col)  
        {
            switch (col)
            {
                case 0:  return "";
                case 1:  return "Codigo";
                case 2:  return "Nombre";
                case 3:  return "Monto";
            }
            return "";
        }
        // Boolean for column 0 makes JTable draw and edit that column as a checkbox; Double for
        // column 3 lets the amount renderer receive numbers.
        public Class getColumnClass(int c)
        {
            switch (c)
            {
                case 0:
                    return Boolean.class;
                case 1:
                    return String.class;
                case 2:
                    return String.class;
                case 3:
                    return Double.class;
            }
      return Object.class;
    }
        // Only the checkbox can be edited; code, name and amount are read-only.
        public boolean isCellEditable(int row, int col)
        {
            if(col == 0)
                return true;
            else
                return false;
        }

        // Only column 0 is stored. parseBoolean of the value's text gives true for "true" in any
        // letter case and false for anything else. Other columns are ignored, but an update event
        // still fires.
        public void setValueAt(Object aValue, int row, int column)
        {
            beanDatos bean = columns.get(row);
            switch (column)
            {
                case 0:
                    bean.setSeleccionado(Boolean.parseBoolean(aValue.toString()));                        
                    break;
            }
            fireTableCellUpdated(row, column);
        }
    };
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    /**
     * Private and assigned only here, so it stays true and LoadTable always adds the company
     * condition.
     */
    private boolean mostrarTodosEmpresas = true;
    /**
     * Overwritten with FrameMain.IdEmpresa in the constructor after jbInit, and can be replaced
     * through setIdEmpresa. It is concatenated into the query and passed as the first procedure
     * parameter.
     */
    private String idEmpresa="";
    private JTextField codigo = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JComboBox sucursal = new JComboBox();
    private JLabel jLabel3 = new JLabel();
    private JProgressBar barraProgreso = new JProgressBar();
    private JButton btnGenerarCheques = new JButton();
    private JComboBox idPlanilla = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JLabel jLabel5 = new JLabel();
    private JComboBox idCuentaBancaria = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private BancosAdministrador parent;
    /**
     * "3" makes LoadTable list employees whose tipo_cuenta is 'NA'; any other value lists the
     * rest. It is also passed as the tenth procedure parameter.
     */
    private String idTransaccionBancaria;
    private NotaCargoAdministrador parentNotaCargo;
    /**
     * jbInit runs first, so the action listeners are already active while the combos are filled,
     * and a selection change during loading can reach LoadTable. idEmpresa is assigned before the
     * loads so such a reload already filters by company. Any exception is only printed, and the
     * window is still created.
     */
    public ListaEmpleadosPlanillas(BancosAdministrador parent, NotaCargoAdministrador parentNotaCargo, Connection conn, String idTtransaccionBancaria) {
        try {
            this.conn = conn;
            this.parent = parent;
            this.parentNotaCargo = parentNotaCargo;
            this.idTransaccionBancaria = idTtransaccionBancaria;            
            jbInit();
            setResizable(false);            
            idEmpresa = FrameMain.IdEmpresa;
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
            Gt.loadPlanillasCerradas(conn, idPlanilla, FrameMain.IdEmpresa);
            Gt.loadSucursales(conn, sucursal,"- Todas -");
            Gt.loadCuentaBancarias(conn,idEmpresa, idCuentaBancaria, "- Elija -");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses a null layout on the content pane, so every component is placed by explicit bounds.
     * Inside the two tab panels, XYLayout positions the labels and fields.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout( null );
        this.setSize(new Dimension(624, 641));
        this.setTitle(FrameMain.nombreEmpresa.getText() + " -  Lista de Empleados");
        jScrollPane1.setBounds(new Rectangle(10, 195, 595, 330));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if(!e.getValueIsAdjusting()) {//Ignorar el evento mientras la seleccion se esta ajustando
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if(lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = jTable1.getModel();
                        int selectedRow = lsm.getMinSelectionIndex();
                        model.getValueAt(selectedRow,0);
                    }
                }
            }
        });
        jLabel6.setText("Fecha Emision:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Cuenta Contable:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane2.setBounds(new Rectangle(10, 125, 595, 65));
        jTabbedPane2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jTabbedPane1.setBounds(new Rectangle(10, 5, 595, 115));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Planilla:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnGenerarCheques.setText("Generar Cheques");
        btnGenerarCheques.setBounds(new Rectangle(10, 570, 595, 35));
        btnGenerarCheques.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnGenerarCheques.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGenerarCheques_actionPerformed(e);
            }
        });
        // Choosing another payroll reloads the list.
        idPlanilla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idPlanilla_actionPerformed(e);
            }
        });
        barraProgreso.setBounds(new Rectangle(10, 530, 595, 35));
        barraProgreso.setFont(new Font("Tahoma", Font.PLAIN, 13));
        barraProgreso.setStringPainted(true);
        codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The code field shares the name field's handler, so typing in either one reruns the
        // search.
        codigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }
        });
        jLabel2.setText("Codigo:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        sucursal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sucursal_actionPerformed(e);
            }
        });
        jLabel3.setText("Sucursal:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("Nombre/Apellidos:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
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
        jPanel1.add(jLabel4,   new XYConstraints(3, 8, 120, 15));
        jPanel1.add(idPlanilla,   new XYConstraints(118, 3, 465, 20));
        jPanel1.add(jLabel3,  new XYConstraints(223, 58, 65, 15));
        jPanel1.add(sucursal,  new XYConstraints(283, 53, 300, 20));
        jPanel1.add(jLabel2,  new XYConstraints(3, 58, 120, 15));
        jPanel1.add(codigo,  new XYConstraints(118, 53, 100, 20));
        jPanel1.add(Nombre,  new XYConstraints(118, 28, 465, 20));
        jPanel1.add(jLabel1,  new XYConstraints(3, 33, 120, 15));
        jPanel2.add(jLabel6,  new XYConstraints(383, 8, 90, 15));
        jPanel2.add(FechaCheque,  new XYConstraints(473, 3, 110, 20));
        jPanel2.add(idCuentaBancaria,  new XYConstraints(118, 3, 235, 20));
        jPanel2.add(jLabel5,  new XYConstraints(3, 8, 120, 15));
        // With the text not editable, the date can only be set through the picker; the zero size
        // hides the picker's own label.
        FechaCheque.setLabelPreferedSize(new Dimension(0,0));
        FechaCheque.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        FechaCheque.setTextFieldEditable(false);
        jTabbedPane2.addTab("Datos de Emision",  jPanel2);
        this.getContentPane().add(jTabbedPane2, null);
        jTabbedPane1.addTab("Busqueda", jPanel1);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(btnGenerarCheques, null);
        this.getContentPane().add(barraProgreso, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        //Anulo la accion del enter en la table
        jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "doNothing");
    }
    /**
     * Builds the query from the current filters, runs it, replaces the rows and re-styles the
     * table. Example: idTransaccionBancaria "3", branch index 0, empty code and name "ana". The
     * query then filters on tipo_cuenta = 'NA', the chosen payroll, liquido > 0 and the company,
     * adds the name condition and binds "%ANA%" as parameter 1. Only SQLException is caught here.
     */
    public void LoadTable() {
        try {
            System.out.println(((beansGenericoString)idPlanilla.getSelectedItem()).getId());            
            System.out.println(sucursal.getSelectedIndex());
            // Payroll, company and branch ids are concatenated into the text, while the typed code
            // and name become ? placeholders. Branch index 0 is the "- Todas -" entry and -1 means
            // no selection, so either one adds no branch condition.
            String sql =  "select a.id_empleado,a.apellidos_empleado,a.nombre_empleado,  "+
                          "     b.id_planilla_admon, b.liquido, a.dui, a.nit "+
                          "from per_empleados_admon a, per_planillas_admon b "+
                          "where a.id_empleado = b.id_empleado "+                          
                          (idTransaccionBancaria.equals("3") ? "and   a.tipo_cuenta = 'NA' " : "and   a.tipo_cuenta <> 'NA' ") +
                          "and   b.id_planilla = "+((beansGenericoString)idPlanilla.getSelectedItem()).getId() +" "+
                          "and   b.liquido  > 0 "+
                          (mostrarTodosEmpresas ? "and a.id_empresa = "+idEmpresa+" " : "")+
                          (sucursal.getSelectedIndex() <= 0 ? "" : "and a.id_sucursal = "+((beanSucursal)sucursal.getSelectedItem()).getIdSucursal()+" ") +
                          (codigo.getText().equals("") ? "" : "and a.id_empleado = ? ")+
                          (Nombre.getText().length() > 0 ? "and Ucase(concat(a.nombre_empleado, ' ', a.apellidos_empleado)) like ? " : "")+
                          "order by a.apellidos_empleado ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Los filtros escritos por el usuario se pasan como parametros
            int parametro = 1;
            if(!codigo.getText().equals(""))
                stmt.setString(parametro++, codigo.getText());
            if(Nombre.getText().length() > 0)
                stmt.setString(parametro, "%"+Nombre.getText().toUpperCase()+"%");
            ResultSet rs = stmt.executeQuery();   
            beanDatos bean;
            // Cleared only after the query has run, so a failed prepare or execute leaves the
            // previous rows on screen.
            columns.clear();
            while (rs.next()) {            
                bean = new beanDatos();
                bean.setIdEmpleado(rs.getString("id_empleado"));
                bean.setNombreEmpleado(rs.getString("nombre_empleado")+" "+ rs.getString("apellidos_empleado"));
                bean.setIdPlanillaAdmon(rs.getLong("id_planilla_admon"));
                // Every loaded employee starts checked, so generating right after a search
                // includes all listed rows.
                bean.setSeleccionado(true);
                bean.setMonto(rs.getDouble("liquido"));
                bean.setDui(rs.getString("dui"));
                bean.setNit(rs.getString("nit"));
                columns.add(bean);            
            }                 
            rs.close();
            stmt.close();
            // Setting the model recreates the table columns, which is why widths and the amount
            // renderer are applied again after it on every reload.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(30);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(150);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(320);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(75);
            // Shows the amount with the ".##" pattern.
            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".##"));
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // The header renderer centres the titles on a grey background in bold Verdana.
            javax.swing.table.DefaultTableCellRenderer renderer =new javax.swing.table.DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JTextField.CENTER);            
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana",Font.BOLD,10));
            renderer.setBorder(jTable1.getBorder());
            javax.swing.table.JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // Selecting the first row gives the arrow-key handling in Nombre_keyReleased a row to
            // move from.
            jTable1.clearSelection();
            if(jTable1.getRowCount() > 0)
                jTable1.setRowSelectionInterval(0, 0);  
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    /**
     * Re-enables the Ventana frame when this window is closed.
     */
    private void this_windowClosing(WindowEvent e) {
        this.Ventana.setEnabled(true);
    }
    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }
    /**
     * Shared by the Nombre and codigo fields. The down and up arrow keys
     * move the table selection one row, stopping at the first and last row, without querying
     * again. Enter does nothing. Any other key reruns the query, one query per key
     * release.
     */
    private void Nombre_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
            if(e.getKeyCode() == KeyEvent.VK_DOWN) {
                // getSelectedRow returns -1 when nothing is selected, so Down then selects row 0.
                // With 3 rows and row 2 selected, 2 < 2 fails and the selection stays on the last
                // row.
                if(jTable1.getSelectedRow() < jTable1.getRowCount() - 1) 
                    jTable1.setRowSelectionInterval(jTable1.getSelectedRow()+1,jTable1.getSelectedRow()+1);
            } else {
                // At row 0, or with no selection (-1), Up leaves the selection unchanged.
                if(jTable1.getSelectedRow() > 0) 
                    jTable1.setRowSelectionInterval(jTable1.getSelectedRow()-1,jTable1.getSelectedRow()-1);
            }
        } else {
            if(e.getKeyCode() != KeyEvent.VK_ENTER)
                LoadTable();
        }
    }
    public String getIdEmpresa() {
        return idEmpresa;
    }
    /**
     * Affects only later reloads and runs; it does not reload the list itself.
     */
    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }
    /**
     * The item count check skips reloading while the branch combo is empty.
     */
    private void sucursal_actionPerformed(ActionEvent e) {
        if(sucursal.getItemCount() > 0)
            LoadTable();
    }
    /**
     * The combo changes only if one of its items equals the new object, judged by that item's
     * equals method. A change fires sucursal_actionPerformed and reloads the list.
     */
    public void setSucursal(String idSucursal) {
        sucursal.setSelectedItem(new beansGenericoString(idSucursal,""));
    }
    /**
     * Index -1 (no selection) is skipped, since LoadTable reads the selected payroll's id.
     */
    private void idPlanilla_actionPerformed(ActionEvent e) {
        if(idPlanilla.getSelectedIndex() >= 0)
            LoadTable();
    }
    /**
     * Checks run in order: index 0 of the account combo is the "- Elija -" entry, then the date
     * must be set, and finally the prompt of type 4 must return true. Only then does a new thread
     * start; the button is disabled from inside that thread.
     */
    private void btnGenerarCheques_actionPerformed(ActionEvent e) {
        if(idCuentaBancaria.getSelectedIndex() == 0){ Ap.GetMessage("Debe de elegir la cuenta Contable.",1, ""); return ;}
        if(FechaCheque.getText().equals("")){ Ap.GetMessage("Debe de seleccionar la fecha de emision de los cheques.",1, ""); return ;}
        if(Ap.GetMessage("Esta seguro de generar los cheques para los empleados seleccionados?",4, ""))
        {
            generarCheques gen = new generarCheques();
            gen.start();
        }
    }
    /**
     * Runs the generation off the event thread so the window keeps repainting the progress bar.
     */
    private class generarCheques extends Thread{
        // The run works on the rows as they stood when it was confirmed: a search typed while it
        // runs reloads the list on screen, not this copy.
        private ArrayList<beanDatos> columns = new ArrayList<beanDatos>(ListaEmpleadosPlanillas.this.columns);
        public generarCheques()
        {
        }
        public void run()
        {
            try {
                // The loop sits between START_TRANSACTION and COMMIT. Any exception skips the
                // commit and goes to ROLLBACK in the catch block.
                GeneralTools.START_TRANSACTION();                
                btnGenerarCheques.setEnabled(false);
                String idProveedor = "";
                // The maximum counts every row, checked or not, and the value advances once per
                // row. With 5 rows and 2 checked, the bar steps through 1 to 5.
                barraProgreso.setMaximum(columns.size());
                barraProgreso.setMinimum(0);
                barraProgreso.setValue(0);                              
                for(int i=0; i<columns.size(); i++)
                {
                    // Unchecked rows call nothing and only advance the bar.
                    if(columns.get(i).isSeleccionado())//Genero el cheque
                    {       
                        // Passes the employee id together with the DUI and NIT loaded by
                        // LoadTable. An empty result throws, which stops the whole run and rolls
                        // it back.
                        idProveedor = Gt.obtenerCodigoProveedorEmpleado(conn, columns.get(i).getIdEmpleado(), columns.get(i).getDui(), columns.get(i).getNit());
                        
                        //si no se obtuvo el codigo de proveedor se cancela el proceso
                        if(idProveedor.equals(""))
                            throw new Exception("No se pudo crear el codigo de proveedor del empleado codigo:"+columns.get(i).getIdEmpleado());
                        
                        //Generar el cheque del empleado
                        String sp = "{call PLANILLAS_GENERAR_CHEQUES(?,?,?,?,?,?,?,?,?,?)}";
                        // Parameters in order: company, date text, account id, description,
                        // employee id, supplier code, upper-case name, amount, payroll line id and
                        // transaction type. Example description: "PAGO DE SALARIOS / " + payroll
                        // name + " / " + employee name.
                        CallableStatement cs = conn.prepareCall(sp);                    
                        cs.setString(1, idEmpresa);
                        cs.setString(2, FechaCheque.getText());
                        // The account and payroll are read from the combos again for each row, not
                        // once when the run starts.
                        cs.setInt(3, ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria().intValue());
                        cs.setString(4, "PAGO DE SALARIOS / "+((beansGenericoString)idPlanilla.getSelectedItem()).getNombre()+" / "+ columns.get(i).getNombreEmpleado());
                        cs.setString(5, columns.get(i).getIdEmpleado());
                        cs.setString(6, idProveedor);
                        cs.setString(7, columns.get(i).getNombreEmpleado().toUpperCase());
                        cs.setDouble(8, columns.get(i).getMonto().doubleValue());
                        cs.setLong(9, columns.get(i).getIdPlanillaAdmon().longValue());
                        cs.setString(10, idTransaccionBancaria);
                        cs.execute();
                        cs.close(); 
                        System.out.println(idEmpresa+", "+FechaCheque.getText()+", "+"PAGO DE SALARIOS / "+((beansGenericoString)idPlanilla.getSelectedItem()).getNombre()+" / "+ columns.get(i).getNombreEmpleado()+", "+((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria()+", "+columns.get(i).getIdEmpleado()+""+", "+idProveedor+", "+columns.get(i).getNombreEmpleado().toUpperCase()+", "+columns.get(i).getMonto()+", "+columns.get(i).getIdPlanillaAdmon()+", "+idTransaccionBancaria);
                    }
                    barraProgreso.setValue(i+1); 
                }
                // Committed once, after every row has been processed.
                GeneralTools.COMMIT();
                // Verificar si han sido sincronizados los catalogos anteriormente
                beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
                
                // Abrir el traslado de catalogos segun el estado del catalogo de proveedores
                if(bean.getProveedores())
                    {
                    TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                    tc.setVisible(true);
                    tc.toFront();
                    } 
                // Either parent may be null; each one that was supplied reloads its list after the
                // commit.
                if(parent != null){
                    parent.LoadTable();
                 }   
                if(parentNotaCargo != null){
                    parentNotaCargo.LoadTable();
                 }   
                btnGenerarCheques.setEnabled(true);
            } catch (Exception e) {
                // The exception text is shown after the rollback.
                GeneralTools.ROLLBACK();
                Ap.GetMessage(e.toString(), 1, "");
            }            
        }
    }
    /**
     * One table row: employee, net amount, payroll line id, DUI and NIT for the supplier lookup,
     * and the checkbox state. It is a non-static inner class, so it is created through an
     * enclosing instance, as LoadTable does.
     */
    public class beanDatos{
     private String idEmpleado;
     private String nombreEmpleado;
     /**
      * Filled from rs.getDouble through autoboxing, so rows loaded by LoadTable never hold null
      * here.
      */
     private Double monto;
     /**
      * The payroll line id, id_planilla_admon, passed as the ninth procedure parameter.
      */
     private Long idPlanillaAdmon;
     private String dui;
     private String nit;
     /**
      * Defaults to false; LoadTable sets it to true for every row, and the model's setValueAt
      * changes it when the checkbox is clicked.
      */
     private boolean seleccionado;

        public String getIdEmpleado() {
            return idEmpleado;
        }

        public void setIdEmpleado(String idEmpleado) {
            this.idEmpleado = idEmpleado;
        }

        public String getNombreEmpleado() {
            return nombreEmpleado;
        }

        public void setNombreEmpleado(String nombreEmpleado) {
            this.nombreEmpleado = nombreEmpleado;
        }

        public Double getMonto() {
            return monto;
        }

        public void setMonto(Double monto) {
            this.monto = monto;
        }

        public Long getIdPlanillaAdmon() {
            return idPlanillaAdmon;
        }

        public void setIdPlanillaAdmon(Long idPlanillaAdmon) {
            this.idPlanillaAdmon = idPlanillaAdmon;
        }

        public boolean isSeleccionado() {
            return seleccionado;
        }

        public void setSeleccionado(boolean seleccionado) {
            this.seleccionado = seleccionado;
        }

        /**
         * Passed with the employee id and NIT to obtenerCodigoProveedorEmpleado.
         */
        public String getDui() {
            return dui;
        }

        public void setDui(String dui) {
            this.dui = dui;
        }

        public String getNit() {
            return nit;
        }

        public void setNit(String nit) {
            this.nit = nit;
        }
     
 }
}
