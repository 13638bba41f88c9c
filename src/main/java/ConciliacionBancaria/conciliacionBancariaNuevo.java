/*
 * Creates a new bank reconciliation for one account and period in a small fixed-size window. The
 * constructor keeps the parent window, connection, company and user, builds the widgets, and fills
 * the period and account combos. Picking an account runs existeConciliacionActiva and then
 * setNextPeriodo, which either unlocks the period combo or selects and locks the next free period.
 * The save button checks both selections, then guardar inserts the header and calls
 * generarDetalles between START_TRANSACTION and COMMIT. After the commit it closes this window,
 * reloads the parent and opens the edit window with the generated details.
 */
package ConciliacionBancaria;

import Beans.beanConciliacionBancaria;
import Beans.beanConciliacionBancariaDetalle;
import Beans.beanCuentasBancarias;
import Beans.beanAcoPeriodos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Every query runs on the conn given to the constructor, filtered by the company id kept here.
 * guardar is the only place that reloads parent or creates child.
 */
public class conciliacionBancariaNuevo extends JFrame {
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    /**
     * The icon is looked up through getResource relative to this class when the frame is
     * constructed.
     */
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    private String idUsuario="";
    private conciliacionBancariaAdministrador parent;
    /**
     * Kept as text because it is placed inside quoted SQL literals and also parsed with
     * Integer.parseInt in guardar, so it must hold digits.
     */
    private String idEmpresa="";
    private Connection conn;
    private JLabel lblidPeriodo = new JLabel();
    private JLabel lblidUsuarioCreacion = new JLabel();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JComboBox comboPeriodo = new JComboBox();
    private JComboBox idCuentaBancaria = new JComboBox();
    /**
     * Stays null until guardar assigns it. generarDetalles uses it directly, so it may only be
     * called after that assignment.
     */
    private conciliacionBancariaEditar child;
    /**
     * jbInit runs before the combos are filled, so the account listener is already attached when
     * accounts are loaded. Any action events fired while the combo is being filled reach
     * comboCuenta_actionPerformed.
     */
    public conciliacionBancariaNuevo(conciliacionBancariaAdministrador parent,Connection conn, String idEmpresa, String idUsuario) {
        try {
            this.parent=parent;
            this.conn=conn;
            this.idUsuario =idUsuario;
            this.idEmpresa=idEmpresa;
            jbInit();
            GeneralTools.loadPeriodo(conn, comboPeriodo, "-- Elija --", idEmpresa,"B");
            Gt.centerFrame(this);
            Gt.loadCuentaBancarias(conn, idEmpresa, idCuentaBancaria, "-- Elija --");
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch(Exception e) {
            // A failure is only printed, so the frame is still returned to the caller, possibly
            // with empty combos.
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // With a null layout, the setBounds rectangles below place the panel and the button in
        // absolute pixels.
        this.getContentPane().setLayout( null );
        // The panel spans y 5 to 70 and the button y 75 to 145, which leaves the rest of the
        // 184-pixel height for the window frame.
        this.setSize(new Dimension(527,184));
        this.setTitle("Conciliacion Bancaria - "+ FrameMain.nombreEmpresa.getText());
        this.setResizable(false);
        jPanel1.setBounds(new Rectangle(10, 5, 505, 65));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(10,75, 505, 70));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2,2,2,2));
        jButton1.setIcon(imprimir);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        // XYConstraints takes x, y, width and height inside the panel. The account row sits at y 8
        // and the period row at y 33.
        jPanel1.add(idCuentaBancaria, new XYConstraints(73, 8, 420, 20));
        jPanel1.add(comboPeriodo, new XYConstraints(73, 33, 260, 20));
        jPanel1.add(lblidPeriodo, new XYConstraints(8, 33, 80, 15));
        // Despite its name, this label is given the text "Cuenta" below and sits beside the
        // account combo.
        jPanel1.add(lblidUsuarioCreacion, new XYConstraints(8, 13, 80, 15));
        lblidPeriodo.setText("Periodo");
        lblidPeriodo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        lblidUsuarioCreacion.setText("Cuenta");
        lblidUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        comboPeriodo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        comboPeriodo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
        jButton1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){ 
              jButton1_actionPerformed(e); 
            }
        });
        
        // Every change of account checks for an active reconciliation and proposes the next
        // period.
        idCuentaBancaria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboCuenta_actionPerformed(e);
            }
        });
    }
    
    private void comboCuenta_actionPerformed(ActionEvent e) {
        if(idCuentaBancaria.getItemCount()>1){
            // Runs only when the list holds at least one account besides the "-- Elija --"
            // placeholder at index 0.
            if (!existeConciliacionActiva(((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria()))
                setNextPeriodo(((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria());
            else{
                Ap.GetMessage("La cuenta seleccionada tiene conciliación activa.",1,"");
                // Goes back to the placeholder so an account that already has an active
                // reconciliation cannot stay selected for saving.
                idCuentaBancaria.setSelectedIndex(0);
            }
        }
    }
    /**
     * True as soon as one row with ESTADO 'A' exists for this account and company. On an SQL error
     * it prints the error and returns false.
     */
    public boolean existeConciliacionActiva(Integer idCuentaBancaria){
        try{
            Statement stmt=conn.createStatement();
            ResultSet rs=stmt.executeQuery(
            "SELECT * FROM aco_conciliaciones a, aco_periodos b WHERE a.`ID_PERIODO`= b.`ID_PERIODO` and "+
            "  a.`ID_CUENTA_BANCARIA`='"+idCuentaBancaria+"' "+
            "AND   a.`ESTADO`='A' "+
            "AND   a.`ID_EMPRESA`='"+idEmpresa+"';");
            // The first matching row decides the answer, and the remaining rows are not read.
            if (rs.next()){
                rs.close();stmt.close();
                return true;
            }rs.close();stmt.close();
        }catch(SQLException e){System.out.println(e);}
        // Also reached when no row matches.
        return false;
    }
    /**
     * With no earlier reconciliation for the account, the user picks any period. Otherwise the
     * period is chosen here and the combo is locked.
     */
    public void setNextPeriodo(Integer idCuentaBancaria){
        try{
            boolean sig=false;
            Statement stmt=conn.createStatement();
            // Unlike existeConciliacionActiva, this query ignores ESTADO, so a reconciliation in
            // any state counts as an earlier one.
            ResultSet rs=stmt.executeQuery("SELECT * FROM aco_conciliaciones WHERE ID_CUENTA_BANCARIA='"+idCuentaBancaria+"' AND ID_EMPRESA='"+idEmpresa+"'");
            if (rs.next()){
                rs.close();stmt.close();
                sig=true;
            }rs.close();stmt.close();
            // sig is true when the account already has at least one reconciliation in this
            // company.
            if (sig){
                comboPeriodo.setEnabled(false);
                stmt=conn.createStatement();
                // The LEFT JOIN returns every period of the company. ID_CONCILIACION is non-null
                // only where this account already has a reconciliation in that period. The rows
                // are walked in the order the database returns them.
                rs=stmt.executeQuery(
                  "SELECT \n"+
                  "	periodos.`ID_PERIODO`, periodos.`MES_CONTABLE`, conciliaciones.`ID_CUENTA_BANCARIA` AS ID_CONCILIACION \n"+
                  "FROM aco_periodos periodos\n"+
                  "LEFT JOIN (SELECT * FROM aco_conciliaciones WHERE id_cuenta_bancaria='"+idCuentaBancaria+"') conciliaciones\n"+
                  "	ON conciliaciones.`ID_PERIODO`=periodos.`ID_PERIODO` \n"+
                  "	AND periodos.`ID_EMPRESA`=conciliaciones.`ID_EMPRESA`\n"+
                  "WHERE periodos.`ID_EMPRESA`='"+idEmpresa+"' ;"
                  );
                // isNext turns true at the first period that already has a reconciliation. The
                // first later row without one is selected. For rows A (reconciled), B
                // (reconciled), C (none), C is chosen.
                boolean isNext = false;
                while(rs.next()){
                   if(rs.getString("ID_CONCILIACION") != null){  isNext = true; } 
                   else if(isNext){    
                       // Builds a bean with only the period id and an empty month to use as the
                       // selection key.
                       comboPeriodo.setSelectedItem(new beanAcoPeriodos(rs.getString("ID_PERIODO"),"")); 
                       rs.close();stmt.close();
                       return;
                   }
                }
                // When no free period follows a reconciled one, the combo stays disabled and keeps
                // its previous selection.
                Ap.GetMessage("Todos los periodos ya han sido conciliados.",1,"");
                rs.close();stmt.close();
            }else{
                // Resets to index 0, the placeholder, so a period must be chosen before saving.
                comboPeriodo.setSelectedItem(comboPeriodo.getItemAt(0));
                comboPeriodo.setEnabled(true);
            }
        }catch(SQLException e){System.out.println(e);}
    }
    private void jButton1_actionPerformed(ActionEvent e) {
        // An index of 0 or below covers both the placeholder and no selection (-1).
        if (comboPeriodo.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe seleccionar un periodo.", 1, "");
            return;
        }else if (idCuentaBancaria.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe seleccionar una cuenta.", 1, "");
            return;
        }
        guardar();
    }
    /**
     * Header insert and detail generation run between START_TRANSACTION and COMMIT. Any exception
     * that reaches the catch blocks rolls both back.
     */
    public void guardar(){
        try{
            GeneralTools.START_TRANSACTION();
            beanConciliacionBancaria bean=new beanConciliacionBancaria();
            String key="";
            // The new id comes from LoadMaxId and is parsed as an int, so the returned key must be
            // numeric.
            key=bean.LoadMaxId(conn);
            // A non-numeric key throws NumberFormatException, which the generic catch turns into a
            // rollback.
            bean.setIdConciliacion(Integer.parseInt(key));
            bean.setIdPeriodo(((beanAcoPeriodos)comboPeriodo.getSelectedItem()).getIdPeriodo());
            bean.setNombrePeriodo(((beanAcoPeriodos)comboPeriodo.getSelectedItem()).getMesContable());
            bean.setIdEmpresa(Integer.parseInt(idEmpresa));
            bean.setIdCuentaBancaria(((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria());
            // The header row is written with the current user and is undone by ROLLBACK if
            // anything later in this block fails.
            bean.insert(conn,idUsuario);
            // The edit window is built before generarDetalles because that method fills its list.
            child = new conciliacionBancariaEditar(parent, conn, bean);
            child.setConciliacion(bean);
            // generarDetalles rethrows its failures as RuntimeException. A detail error therefore
            // reaches the generic catch and also rolls back the inserted header.
            generarDetalles(bean);
            GeneralTools.COMMIT();
            // Runs only after the commit, so the parent table is reloaded and the editor is shown
            // only for saved data.
            dispose();
            parent.LoadTable();
            child.FireTable();
            child.setVisible(true);
        }catch(SQLException e) {
            GeneralTools.ROLLBACK();
            // The SQL error text is shown to the user, and this window stays open so the save can
            // be tried again.
            Ap.GetMessage(e.toString(), 1, "Error al guardar");
        }catch(Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "Error generico al guardar");
        }
    }
    /**
     * Calls the stored procedure with id, period name, company and account, and turns each
     * returned row into a detail of the edit window.
     */
    public void generarDetalles(beanConciliacionBancaria conciliacion){
        try{
            Statement stmt=conn.createStatement();
            // The procedure receives the period name, quoted as a string, rather than the period
            // id.
            ResultSet rs= stmt.executeQuery("call CONTABILIDAD_GENERAR_CONCILIACIONES("+conciliacion.getIdConciliacion()+",'"+conciliacion.getNombrePeriodo()+"',"+conciliacion.getIdEmpresa()+","+conciliacion.getIdCuentaBancaria()+")");
            // Cleared first, so the list holds only the rows from this call.
            child.getList().clear();
            while(rs.next()){
               beanConciliacionBancariaDetalle detalle = new beanConciliacionBancariaDetalle();
               // These lower-case column names must match the ones in the procedure's result set.
               // A missing column throws and ends the whole load.
               detalle.setIdConciliacionDetalle(rs.getLong("id_conciliacion_detalle"));
               detalle.setIdCheque(rs.getString("id_cheque"));
               detalle.setIdRemesa(rs.getString("id_remesa"));
               detalle.setAbono(rs.getDouble("abono"));
               detalle.setCargo(rs.getDouble("cargo"));
               detalle.setConcepto(rs.getString("concepto"));
               detalle.setFecha(rs.getDate("fecha"));
               detalle.setTipo(rs.getString("tipo"));
               // Marked reconciled only when the column is exactly "Si". Any other text counts as
               // not reconciled.
               detalle.setConciliado(rs.getString("conciliado").equals("Si"));
               detalle.setNumeroDocumento(rs.getString("documento"));
               child.getList().add(detalle);
            } 
            rs.close();stmt.close();
        }catch(Exception e){Ap.GetMessage(e.toString(), 1, ""); throw new RuntimeException(e);}
    }    
    private void btnAgregar_actionPerformed(ActionEvent e) {
    }
    private void btnBorrar_actionPerformed(ActionEvent e) {
    }
}
