/*
 * Lists indemnization records in a table. When the user clicks one, it turns that record's amounts
 * into accounting lines and adds them to a cheque voucher or, if no cheque was given, to a debit
 * note. The constructor loads the company account settings, builds the Swing table, then runs
 * loadTable, which fills the shared columns list that the anonymous table model reads. A click
 * maps the selected view row back to that list, and cargarIndemninzacion queries the full amounts
 * for that id, adds one D or H line per nonzero amount, asks the target to generate its entry, and
 * disposes the window. The database connection is supplied by the caller and is never closed here.
 */
package Bancos;

import EllaVex.beanCuentasContables;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Each window serves one import: the target cheque or debit note is fixed in the constructor and
 * the frame disposes itself once a record's lines have been added.
 */
public class ChequeImportarIndemnizacion extends JFrame{
    /**
     * Caller's connection; used for every query here and passed to GeneralTools for account
     * lookups, and never closed by this class.
     */
    private Connection conn;
    private String idEmpresa;
    /**
     * Targets of the import: when cheque is non-null its columnsCuentas list receives the lines,
     * otherwise notaCargo.columnsNotaCargo does, so at least one of the two must be non-null.
     */
    private ChequeVoucher cheque;
    private NotaCargoNuevo notaCargo;
    /**
     * Company account settings from GeneralTools.loadCuentasEmpresa; only index 31 is read, as the
     * H-side account for the employer ISSS contribution.
     */
    private String[] conf;
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Rows backing dataModel; loadTable refills it and the click handler indexes it with model row
     * numbers, so its order must match what the model reports.
     */
    private ArrayList<beanDatos> columns = new ArrayList<beanDatos>();

    /**
     * Read-only model over columns, exposing id, employee name and date.
     */
    private TableModel dataModel = new AbstractTableModel() {

        // Its length sets the column count, and the header at index 2 is the one loadTable uses to
        // find the date column.
        String[] columnName = {"No.Indemn.", "Empleado", "Fecha"};

        public int getColumnCount() { // Numero de columnas de jtableIndemnizaciones
            return columnName.length;
        }

        public int getRowCount() {
            return columns.size(); //Número de filas de jtableIndemnizaciones
        }

        // Column index maps straight to a bean getter; any index past 2 yields a plain Object.
        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);
            switch (col) {
                case 0:
                    return bean.getIdIndemnizacion();
                case 1:
                    return bean.getNombreEmpleado();
                case 2:
                    return bean.getFecha();
                default:
                    return new Object();
            }

        }

        public String getColumnName(int column) {
            return columnName[column];   //nombre de las columnas
        }

        // Column class is taken from row 0, so the sorter and default renderers treat ids as Long,
        // names as String and dates by their date type; this depends on row 0 existing and holding
        // non-null values.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // Both branches return false, so no cell can be edited.
        public boolean isCellEditable(int row, int col) {
            if (col == 0) {
                return false;
            } else {
                return false;
            }
        }

        // Left empty because no cell is editable, so nothing is ever written back to columns.
        public void setValueAt(Object aValue, int row, int column) {
        }

    };                    
    private JScrollPane jScrollPane1;
    private JTable tableIndemnizaciones;
        
    /**
     * Order matters: conf is loaded first, and initComponents must create tableIndemnizaciones
     * before loadTable sets its model and renderer.
     */
    public ChequeImportarIndemnizacion(Connection conn,String idEmpresa, ChequeVoucher cheque, NotaCargoNuevo notaCargo){
        this.conn=conn;
        this.idEmpresa=idEmpresa;
        this.cheque=cheque;
        this.notaCargo=notaCargo;
        // Settings are loaded for FrameMain.IdEmpresa, while the account lookups in
        // cargarIndemninzacion use the idEmpresa argument.
        this.conf = Gt.loadCuentasEmpresa(conn, FrameMain.IdEmpresa);
        initComponents();        
        this.loadTable();
    }

    /**
     * Builds the frame with one scrolling table laid out by GroupLayout; the four-column
     * placeholder model set here is replaced in loadTable.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        tableIndemnizaciones = new JTable();

        // Closing the window releases it without exiting the application.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Indemnizaciones Pendientes de Pago");

        // Auto-created columns let setModel(dataModel) rebuild the three real columns, and the
        // auto row sorter lets the user sort, which is why clicks convert view rows to model rows.
        tableIndemnizaciones.setAutoCreateColumnsFromModel(true);
        tableIndemnizaciones.setAutoCreateRowSorter(true);
        tableIndemnizaciones.setModel(new DefaultTableModel(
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
        tableIndemnizaciones.setAutoscrolls(false);
        // Any click on the table imports the selected row; there is no separate confirm step.
        tableIndemnizaciones.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tableIndemnizacionesMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tableIndemnizaciones);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 681, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }                     

    /**
     * Sorting reorders only the view, so the selected view row is converted to a model index
     * before reading columns; the import then runs for that row's id.
     */
    private void tableIndemnizacionesMouseClicked(MouseEvent evt) {                                                  
        cargarIndemninzacion(columns.get(tableIndemnizaciones.convertRowIndexToModel(tableIndemnizaciones.getSelectedRow())).getIdIndemnizacion());
    }                                                 
    
    /**
     * Fills columns with every row of the indemnization join and installs dataModel; only
     * id_indemnizacion, fecha and the concatenated nombre are read from each row. The join is
     * inner, so an indemnization whose employee, employee class or AFP has no match is not listed.
     */
    private void loadTable(){
        String sql = "select a.monto, a.monto_vacacion, a.monto_aguinaldo, "
                + "a.pago_dias_extra, a.pago_isss, a.pago_afp, a.pago_renta, a.horas_extras, "
                + "       a.pago_isss_patronal, a.pago_afp_patronal, "
                + "       concat(b.nombre_empleado,' ',b.apellidos_empleado) as nombre, d.nombre_afp, "
                + "       c.id_cuenta_indemnizacion, "
                + "       c.id_cuenta_vacaciones, c.ID_CUENTA_DEVENGADO_HE, c.ID_CUENTA_ISSS, d.ID_CUENTA as id_cuenta_afp, c.id_cuenta_renta, "
                + "      c.ID_CUENTA_AFP_PATRONAL, c.ID_CUENTA_ISSS_PATRONAL, d.ID_CUENTA_PATRONAL, a.id_indemnizacion, a.fecha "
                + "from per_indemnizaciones a, per_empleados_admon b, per_clase_empleados c, per_afps d "
                + "where a.id_empleado = b.id_empleado and "
                + "  b.id_clase_empleado = c.id_clase_empleado and "
                + "  b.id_afp = d.id_afp ";        
        PreparedStatement stmt = null; 
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            // Cleared only after the query has run, so a failing query keeps the previous rows.
            columns.clear();
            while(rs.next()){
                beanDatos bean = new beanDatos();
                bean.setIdIndemnizacion(rs.getLong("id_indemnizacion"));
                bean.setFecha(rs.getDate("fecha"));
                bean.setNombreEmpleado(rs.getString("nombre"));
                columns.add(bean);
            }
            // The model is installed after the loop; if reading a row fails, the catch skips this
            // and the table keeps its earlier model even though columns already holds the partial
            // rows.
            tableIndemnizaciones.setModel(dataModel); //CARGA LOS DATOS EN LA TABLA
            // Looks the column up by its header, Fecha, to attach the date renderer; this must
            // follow setModel because the columns are recreated from the model.
            tableIndemnizaciones.getColumn(tableIndemnizaciones.getColumnName(2)).setCellRenderer(new DateFormatRenderer());
            tableIndemnizaciones.setRowHeight(20);
            tableIndemnizaciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));                          
            
        } catch (Exception e) {
            // Errors are shown through ApplicationMessages and not rethrown, so the constructor
            // still finishes and the window opens.
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // Each close has its own try, so a failure closing the statement still lets the result
            // set close.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    /**
     * Appends the accounting lines for one indemnization to the target, then generates the entry.
     * Example: a row with monto 500, monto_vacacion 0 and pago_isss 15 adds a D line of 500 on
     * id_cuenta_indemnizacion and an H line of 15 on ID_CUENTA_ISSS; the zero vacation amount adds
     * nothing.
     */
    private void cargarIndemninzacion(Long idIndemnizacion){
        // Same join as loadTable, narrowed to one id; the id is written inside quotes into the SQL
        // text.
        String sql = "select a.monto, a.monto_vacacion, a.monto_aguinaldo, "
                + "a.pago_dias_extra, a.pago_isss, a.pago_afp, a.pago_renta, a.horas_extras, "
                + "       a.pago_isss_patronal, a.pago_afp_patronal, "
                + "       concat(b.nombre_empleado,' ',b.apellidos_empleado) as nombre, d.nombre_afp, "
                + "       c.id_cuenta_indemnizacion, "
                + "       c.id_cuenta_vacaciones, "
                + "       c.ID_CUENTA_DEVENGADO_HE, "
                + "       c.ID_CUENTA_ISSS, "
                + "       d.ID_CUENTA as id_cuenta_afp, "
                + "       c.id_cuenta_renta, "
                + "      c.ID_CUENTA_AFP_PATRONAL, "
                + "       c.ID_CUENTA_ISSS_PATRONAL, "
                + "       d.ID_CUENTA_PATRONAL "
                + "from per_indemnizaciones a, per_empleados_admon b, per_clase_empleados c, per_afps d "
                + "where a.id_empleado = b.id_empleado and "
                + "  b.id_clase_empleado = c.id_clase_empleado and "
                + "  b.id_afp = d.id_afp and "
                + "  a.id_indemnizacion = '"+idIndemnizacion+"'";        
        PreparedStatement stmt = null; 
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            // These first instances are replaced by new ones in each branch before anything is
            // added.
            ChequeVoucherBean beanCheque = new ChequeVoucherBean();
            NotaCargoCuentasBean beanNotaCargo = new NotaCargoCuentasBean();
            beanCuentasContables beanCuenta;
            // For each returned row, lines are appended, the target generates its entry and the
            // window is disposed; if no row matches, nothing is added and the window stays open.
            while(rs.next()){
                // Each amount is tested with > 0, so zero, negative and SQL NULL amounts
                // (getDouble returns 0 for NULL) add no line. Each line carries the account id,
                // concept text, side, amount, and the code and name fetched by
                // GeneralTools.getCuentaContable.
                if(rs.getDouble("monto") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("id_cuenta_indemnizacion"));                    
                    if(cheque!=null){
                        cheque.columnsCuentas.add(new ChequeVoucherBean(rs.getString("id_cuenta_indemnizacion")," INDEMNIZACION","D",rs.getDouble("monto"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }else{
                        notaCargo.columnsNotaCargo.add(new NotaCargoCuentasBean(rs.getString("id_cuenta_indemnizacion")," INDEMNIZACION","D",rs.getDouble("monto"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }
                    
                }
                // Aguinaldo is posted to the same id_cuenta_indemnizacion account as the base
                // amount, as a separate D line with its own concept.
                if(rs.getDouble("monto_aguinaldo") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("id_cuenta_indemnizacion"));                    
                    if(cheque!=null){
                        beanCheque = new ChequeVoucherBean();
                        beanCheque.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
                        beanCheque.setConcepto(" INDEMNIZACION / AGUINALDO");                        
                        beanCheque.setTipo("D");
                        beanCheque.setMonto(rs.getDouble("monto_aguinaldo"));
                        beanCheque.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanCheque.setNombreCuenta(beanCuenta.getNombreCuenta());
                        cheque.columnsCuentas.add(beanCheque);
                    }else{
                        beanNotaCargo = new NotaCargoCuentasBean();
                        beanNotaCargo.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
                        beanNotaCargo.setConcepto(" INDEMNIZACION / AGUINALDO");                        
                        beanNotaCargo.setTipo("D");
                        beanNotaCargo.setMonto(rs.getDouble("monto_aguinaldo"));
                        beanNotaCargo.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanNotaCargo.setNombreCuenta(beanCuenta.getNombreCuenta());
                        notaCargo.columnsNotaCargo.add(beanNotaCargo);
                    }
                    
                }
                // Vacation pay is a D line on the employee class's id_cuenta_vacaciones account.
                if(rs.getDouble("monto_vacacion") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("id_cuenta_vacaciones"));                    
                     if(cheque!=null){
                        beanCheque = new ChequeVoucherBean();
                        beanCheque.setIdCuenta(rs.getString("id_cuenta_vacaciones"));
                        beanCheque.setConcepto(" INDEMNIZACION / VACACIONES");                        
                        beanCheque.setTipo("D");
                        beanCheque.setMonto(rs.getDouble("monto_vacacion"));
                        beanCheque.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanCheque.setNombreCuenta(beanCuenta.getNombreCuenta());
                        cheque.columnsCuentas.add(beanCheque);
                    }else{
                        beanNotaCargo = new NotaCargoCuentasBean();
                        beanNotaCargo.setIdCuenta(rs.getString("id_cuenta_vacaciones"));
                        beanNotaCargo.setConcepto(" INDEMNIZACION / VACACIONES");                        
                        beanNotaCargo.setTipo("D");
                        beanNotaCargo.setMonto(rs.getDouble("monto_vacacion"));
                        beanNotaCargo.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanNotaCargo.setNombreCuenta(beanCuenta.getNombreCuenta());
                        notaCargo.columnsNotaCargo.add(beanNotaCargo);
                    }
                    
                }
                // Extra-day pay also goes to id_cuenta_indemnizacion; JDBC matches column labels
                // without regard to case, so the upper-case names here read the same columns as
                // the lower-case ones in the query.
                if(rs.getDouble("PAGO_DIAS_EXTRA") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("id_cuenta_indemnizacion"));                    
                    if(cheque!=null){
                        beanCheque = new ChequeVoucherBean();
                        beanCheque.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
                        beanCheque.setConcepto(" INDEMNIZACION / DIAS EXTRAS");                        
                        beanCheque.setTipo("D");
                        beanCheque.setMonto(rs.getDouble("PAGO_DIAS_EXTRA"));
                        beanCheque.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanCheque.setNombreCuenta(beanCuenta.getNombreCuenta());
                        cheque.columnsCuentas.add(beanCheque);
                    }else{
                        beanNotaCargo = new NotaCargoCuentasBean();
                        beanNotaCargo.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
                        beanNotaCargo.setConcepto(" INDEMNIZACION / DIAS EXTRAS");                        
                        beanNotaCargo.setTipo("D");
                        beanNotaCargo.setMonto(rs.getDouble("PAGO_DIAS_EXTRA"));
                        beanNotaCargo.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanNotaCargo.setNombreCuenta(beanCuenta.getNombreCuenta());
                        notaCargo.columnsNotaCargo.add(beanNotaCargo);
                    }
                }
                // Overtime is a D line on ID_CUENTA_DEVENGADO_HE.
                if(rs.getDouble("HORAS_EXTRAS") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("ID_CUENTA_DEVENGADO_HE"));                    
                    if(cheque!=null){
                        beanCheque = new ChequeVoucherBean();
                        beanCheque.setIdCuenta(rs.getString("ID_CUENTA_DEVENGADO_HE"));
                        beanCheque.setConcepto(" INDEMNIZACION / HORAS EXTRAS");                        
                        beanCheque.setTipo("D");
                        beanCheque.setMonto(rs.getDouble("HORAS_EXTRAS"));
                        beanCheque.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanCheque.setNombreCuenta(beanCuenta.getNombreCuenta());
                        cheque.columnsCuentas.add(beanCheque);
                    }else{
                        beanNotaCargo = new NotaCargoCuentasBean();
                        beanNotaCargo.setIdCuenta(rs.getString("ID_CUENTA_DEVENGADO_HE"));
                        beanNotaCargo.setConcepto(" INDEMNIZACION / HORAS EXTRAS");                        
                        beanNotaCargo.setTipo("D");
                        beanNotaCargo.setMonto(rs.getDouble("HORAS_EXTRAS"));
                        beanNotaCargo.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanNotaCargo.setNombreCuenta(beanCuenta.getNombreCuenta());
                        notaCargo.columnsNotaCargo.add(beanNotaCargo);
                    }
                }
                // Employee deductions start here and are H lines: ISSS on ID_CUENTA_ISSS, then AFP
                // and income tax below.
                if(rs.getDouble("PAGO_ISSS") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("ID_CUENTA_ISSS"));
                    if(cheque!=null){
                        beanCheque = new ChequeVoucherBean();
                        beanCheque.setIdCuenta(rs.getString("ID_CUENTA_ISSS"));
                        beanCheque.setConcepto(" INDEMNIZACION / RET. DE COTIZACION AHORRO ISSS");                        
                        beanCheque.setTipo("H");
                        beanCheque.setMonto(rs.getDouble("PAGO_ISSS"));
                        beanCheque.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanCheque.setNombreCuenta(beanCuenta.getNombreCuenta());
                        cheque.columnsCuentas.add(beanCheque);
                    }else{
                        beanNotaCargo = new NotaCargoCuentasBean();
                        beanNotaCargo.setIdCuenta(rs.getString("ID_CUENTA_ISSS"));
                        beanNotaCargo.setConcepto(" INDEMNIZACION / RET. DE COTIZACION AHORRO ISSS");                        
                        beanNotaCargo.setTipo("H");
                        beanNotaCargo.setMonto(rs.getDouble("PAGO_ISSS"));
                        beanNotaCargo.setIdCodigoCuenta(beanCuenta.getIdCodigoCuenta());
                        beanNotaCargo.setNombreCuenta(beanCuenta.getNombreCuenta());
                        notaCargo.columnsNotaCargo.add(beanNotaCargo);
                    }
                    
                }
                // ID_CUENTA_AFP is the alias of d.ID_CUENTA, so this uses the account of the
                // employee's AFP, not of the employee class.
                if(rs.getDouble("PAGO_AFP") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("ID_CUENTA_AFP"));
                    if(cheque!=null){                    
                        cheque.columnsCuentas.add(new ChequeVoucherBean(rs.getString("ID_CUENTA_AFP")," INDEMNIZACION / RET. DE COTIZACION AFP","H",rs.getDouble("PAGO_AFP"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }else{
                        notaCargo.columnsNotaCargo.add(new NotaCargoCuentasBean(rs.getString("ID_CUENTA_AFP")," INDEMNIZACION / RET. DE COTIZACION AFP","H",rs.getDouble("PAGO_AFP"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }
                    
                }
                // This concept begins with two spaces and the employer ISSS concepts with three;
                // the leading spaces are part of the string passed to the target.
                if(rs.getDouble("PAGO_RENTA") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("id_cuenta_renta"));
                    
                    if(cheque!=null){                    
                        cheque.columnsCuentas.add(new ChequeVoucherBean(rs.getString("id_cuenta_renta"),"  INDEMNIZACION / RET. S/SUELDOS","H",rs.getDouble("PAGO_RENTA"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }else{
                        notaCargo.columnsNotaCargo.add(new NotaCargoCuentasBean(rs.getString("id_cuenta_renta"),"  INDEMNIZACION / RET. S/SUELDOS","H",rs.getDouble("PAGO_RENTA"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }
                    
                }
                // Employer ISSS adds two lines of the same amount: a D on the class's
                // ID_CUENTA_ISSS_PATRONAL and an H on conf[31]. Example: pago_isss_patronal 22.50
                // yields D 22.50 and H 22.50.
                if(rs.getDouble("pago_isss_patronal") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("ID_CUENTA_ISSS_PATRONAL"));
                    if(cheque!=null){                    
                        cheque.columnsCuentas.add(new ChequeVoucherBean(rs.getString("ID_CUENTA_ISSS_PATRONAL"),"   INDEMNIZACION / GASTOS PARA APORTE PATRONAL I.S.S.S.","D",rs.getDouble("PAGO_ISSS_PATRONAL"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }else{
                        notaCargo.columnsNotaCargo.add(new NotaCargoCuentasBean(rs.getString("ID_CUENTA_ISSS_PATRONAL"),"   INDEMNIZACION / GASTOS PARA APORTE PATRONAL I.S.S.S.","D",rs.getDouble("PAGO_ISSS_PATRONAL"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }

                    // conf[31] must hold an account id known for this company, since its code and
                    // name are looked up like the others.
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, conf[31]);
                    if(cheque!=null){                    
                        cheque.columnsCuentas.add(new ChequeVoucherBean(conf[31],"   INDEMNIZACION / GASTOS PARA APORTE PATRONAL I.S.S.S.","H",rs.getDouble("PAGO_ISSS_PATRONAL"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }else{
                        notaCargo.columnsNotaCargo.add(new NotaCargoCuentasBean(conf[31],"   INDEMNIZACION / GASTOS PARA APORTE PATRONAL I.S.S.S.","H",rs.getDouble("PAGO_ISSS_PATRONAL"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }
                    
                }
                // Employer AFP likewise pairs a D on ID_CUENTA_AFP_PATRONAL with an H of the same
                // amount on the AFP's own ID_CUENTA_PATRONAL.
                if(rs.getDouble("pago_afp_patronal") > 0){
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("ID_CUENTA_AFP_PATRONAL"));
                    if(cheque!=null){                    
                        cheque.columnsCuentas.add(new ChequeVoucherBean(rs.getString("ID_CUENTA_AFP_PATRONAL")," INDEMNIZACION / GASTOS PARA APORTE PATRONAL AFP","D",rs.getDouble("PAGO_AFP_PATRONAL"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }else{
                        notaCargo.columnsNotaCargo.add(new NotaCargoCuentasBean(rs.getString("ID_CUENTA_AFP_PATRONAL")," INDEMNIZACION / GASTOS PARA APORTE PATRONAL AFP","D",rs.getDouble("PAGO_AFP_PATRONAL"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }
                    
                    // The H line's concept ends with the AFP name from nombre_afp, so the two
                    // lines of the pair have different concept text.
                    beanCuenta = Gt.getCuentaContable(conn, idEmpresa, rs.getString("ID_CUENTA_PATRONAL"));
                    if(cheque!=null){                    
                        cheque.columnsCuentas.add(new ChequeVoucherBean(rs.getString("ID_CUENTA_PATRONAL")," INDEMNIZACION / GASTOS PARA APORTE PATRONAL AFP "+rs.getString("nombre_afp"),"H",rs.getDouble("PAGO_AFP_PATRONAL"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }else{
                        notaCargo.columnsNotaCargo.add(new NotaCargoCuentasBean(rs.getString("ID_CUENTA_PATRONAL")," INDEMNIZACION / GASTOS PARA APORTE PATRONAL AFP "+rs.getString("nombre_afp"),"H",rs.getDouble("PAGO_AFP_PATRONAL"),beanCuenta.getIdCodigoCuenta(),beanCuenta.getNombreCuenta()));
                    }
                    
                }
                
                // After every line for the row is added, the target builds its entry from its
                // list; the method names differ between the two targets.
                if(cheque!=null){   
                    cheque.generarAsientoContable();                        
                }else{
                    notaCargo.generarAsientosContables();
                }
                // The window is disposed once lines are added; the loop itself still continues for
                // any further rows.
                this.dispose();
            }
        } catch (Exception e) {
            // A failure part way through leaves the lines already appended in the target's list
            // without generating the entry.
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }
    
    /**
     * Holds the three values shown per table row; as a non-static inner class its instances need
     * an enclosing ChequeImportarIndemnizacion.
     */
    public class beanDatos{
        private Long idIndemnizacion;
        private String nombreEmpleado;
        private Date fecha;

        public beanDatos(){
            
        }

        public Long getIdIndemnizacion(){
            return idIndemnizacion;
        }
        
        public void setIdIndemnizacion(Long idIndemnizacion){
            this.idIndemnizacion = idIndemnizacion;
        }
        
        public String getNombreEmpleado(){
            return nombreEmpleado;
        }
        
        public void setNombreEmpleado(String nombreEmpleado){
            this.nombreEmpleado = nombreEmpleado;
        }
        
        public Date getFecha(){
            return fecha;
        }
        
        public void setFecha(Date fecha){
            this.fecha = fecha;
        }
    }
}
