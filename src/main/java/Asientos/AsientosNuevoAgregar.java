/*
 * Shows a modal dialog that builds one journal-entry line from an account code, a D/H
 * (debit/credit) side and a free-text concept. The account code is checked against the active
 * accounts of the company in aco_cuentas, and only accounts whose permitir_suma is not "N" are
 * accepted. Pressing Enter moves through the fields: a code lookup focuses D/H, a valid D/H
 * focuses the concept, and Enter in the concept triggers Guardar. Saving appends four values to
 * the Vector the caller passed in and disposes the dialog. Closing the window instead writes
 * "false" into the caller's bandera field.
 */
package Asientos;

import Contabilidad.FrameMain;
import Contabilidad.ListaCuentas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class AsientosNuevoAgregar extends JDialog {
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel14 = new JLabel();
    /**
     * Read-only description field, filled only by BuscarCuenta; an empty value is what Guardar
     * treats as "account not found or not postable".
     */
    private JTextField nombreCuenta = new JTextField();
    private JButton jButton2 = new JButton();
    private JButton jButton1 = new JButton();
    private JLabel jLabel9 = new JLabel();
    private JTextField DebeHaber = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JTextField CodigoCuenta = new JTextField();
    /**
     * Handed to ListaCuentas as its name target but never added to the panel; the visible
     * description comes from BuscarCuenta re-reading the code.
     */
    private JTextField NombreCuenta = new JTextField();
    /**
     * Replaced in the constructor by the caller's field, so the "false" written on window close
     * lands in the caller's own component.
     */
    private JTextField bandera =  new JTextField();
    private Connection conn = null;
    /**
     * The caller's Vector, assigned by reference; each saved line adds exactly four elements to
     * it.
     */
    private Vector<Object> columns = new Vector<Object>();
    private int rowSelected = 0;
    private String IdEmpresa = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt= new GeneralTools();
    private JTextField concepto = new JTextField();
    private JLabel jLabel15 = new JLabel();

    /**
     * Fields are assigned before jbInit so the listeners wired there see the caller's connection,
     * Vector and flag field; any exception during setup is only printed.
     */
    public AsientosNuevoAgregar(Frame parent, String title, boolean modal, Connection conn,String IdEmpresa,Vector<Object> columns,JTextField bandera) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.columns = columns;
            this.bandera = bandera;
            jbInit();
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
       }
      catch(Exception e) {
         e.printStackTrace();
      }
   }

    private void jbInit() throws Exception {
        // Null layout: the panel and the Guardar button are placed by the absolute bounds given
        // below.
        this.getContentPane().setLayout( null );
        this.setSize(new Dimension(531, 196));
        this.setTitle("Nuevo - "+FrameMain.nombreEmpresa.getText());
        
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }});
        jPanel3.setLayout( xYLayout3 );
        jPanel3.setBorder( BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED) );
        jPanel3.setBounds( new Rectangle(5, 5, 510, 120) );
        jLabel14.setToolTipText( "null" );
        jLabel14.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        jLabel14.setText( "Descripcion:" );
        nombreCuenta.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        nombreCuenta.setEditable(false);
        jButton2.addActionListener( new java.awt.event.ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jButton2_actionPerformed(e);
                } } );
        jButton2.setText( "jButton2" );
        jButton1.addActionListener( new java.awt.event.ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jButton1_actionPerformed(e);
                } } );
        jButton1.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        jButton1.setText( "Guardar" );
        jButton1.setBounds( new Rectangle(5, 130, 115, 25) );
        jLabel9.setToolTipText( "null" );
        jLabel9.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        jLabel9.setText( "D/H:" );
        DebeHaber.addKeyListener( new java.awt.event.KeyAdapter() {
                public void keyReleased( KeyEvent e ) {
                    DebeHaber_keyReleased(e);
                } } );
        DebeHaber.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        jLabel8.setText( "Cuenta:" );
        jLabel8.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        jLabel8.setToolTipText( "null" );
        CodigoCuenta.addKeyListener( new java.awt.event.KeyAdapter() {
                public void keyReleased( KeyEvent e ) {
                    CodigoCuenta_keyReleased(e);
                } } );
        CodigoCuenta.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        concepto.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        concepto.addKeyListener( new java.awt.event.KeyAdapter() {
                public void keyReleased( KeyEvent e ) {
                    concepto_keyReleased(e);
                } } );
        jLabel15.setToolTipText( "null" );
        jLabel15.setFont( new Font("Tahoma", Font.PLAIN, 13) );
        jLabel15.setText( "Concepto:" );
        jPanel3.add( jLabel15, new XYConstraints(10, 90, 80, 15) );
        jPanel3.add( concepto, new XYConstraints(105, 85, 390, 20) );
        jPanel3.add( jLabel14, new XYConstraints(10, 40, 80, 15) );
        jPanel3.add( nombreCuenta, new XYConstraints(105, 35, 390, 20) );
        // The small 20x20 button placed right after the code field opens the account picker.
        jPanel3.add( jButton2, new XYConstraints(230, 10, 20, 20) );
        jPanel3.add( jLabel9, new XYConstraints(10, 65, 35, 15) );
        jPanel3.add( DebeHaber, new XYConstraints(105, 60, 35, 20) );
        jPanel3.add( jLabel8, new XYConstraints(10, 15, 80, 15) );
        jPanel3.add( CodigoCuenta, new XYConstraints(105, 10, 125, 20) );
        this.getContentPane().add( jPanel3, null );
        this.getContentPane().add( jButton1, null );
    }

    /**
     * The picker is created modal, so setVisible blocks until it closes; BuscarCuenta then
     * validates whatever code it left in CodigoCuenta and fills the description.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        ListaCuentas a = new ListaCuentas(new Frame(),"",true,conn,CodigoCuenta,NombreCuenta,IdEmpresa);
        a.setVisible(true);
        BuscarCuenta();
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // Looks the code up again before validating, because it may have been typed or changed
        // without pressing Enter, which leaves nombreCuenta stale.
        BuscarCuenta();
        if (nombreCuenta.getText().length()==0){
            Ap.GetMessage("El codigo de la cuenta no existe",1,"Error");
            CodigoCuenta.grabFocus();
            return;
        }
       // Exact, case-sensitive match: a lowercase "d" is only uppercased when Enter is pressed in
       // the D/H field, so one typed without Enter is rejected here.
       if (DebeHaber.getText().equals("D")||DebeHaber.getText().equals("H")){
            
        }else{
            Ap.GetMessage("Debe de digitar D (Debe) o H (Haber)",1,"Error");
            DebeHaber.grabFocus();
             return;
        }
        Agregar();
        this.dispose();
   }
    
    /**
     * Appends one line as four consecutive entries, e.g. code "1101", concept "Pago", side "D"
     * adds ["1101", "Pago", "D", ""]; the fourth slot is always an empty string.
     */
    private void Agregar(){
         columns.add(CodigoCuenta.getText());
         columns.add(concepto.getText());
         columns.add(DebeHaber.getText());
         columns.add("");
    }
   private void CodigoCuenta_keyReleased( KeyEvent e ) {
        if (e.getKeyCode ()==KeyEvent.VK_ENTER){
            BuscarCuenta();
        }
    }

    private void DebeHaber_keyReleased( KeyEvent e ) {
        if (e.getKeyCode ()==KeyEvent.VK_ENTER){
            // Uppercasing first lets "d" or "h" pass the check below.
            DebeHaber.setText(DebeHaber.getText().toUpperCase());
            if (DebeHaber.getText().equals("D")||DebeHaber.getText().equals("H")){
                    concepto.grabFocus();
            }else{
                Ap.GetMessage("Debe de digitar D (Debe) o H (Haber)",1,"Error");
                DebeHaber.grabFocus();
            }
        }
    }

    private void Monto_keyReleased( KeyEvent e ) {
    }
    
    /**
     * Runs a prepared query with the code bound as a parameter and the company id concatenated
     * into the text. Each returned row marks the code as found; a row with permitir_suma "N" shows
     * an error and clears the description, otherwise the account name is shown and focus moves to
     * D/H. If several rows match, the last one decides. On SQLException the error is only printed
     * and the description keeps its previous value.
     */
    private void BuscarCuenta(){
           try  {
              String sql1 = "SELECT * from aco_cuentas where id_empresa = " + IdEmpresa + " and id_cuenta = ?  AND ACTIVO = 'A'" ;
              PreparedStatement stmt = conn.prepareStatement(sql1);
              stmt.setString(1, CodigoCuenta.getText());
              ResultSet rs = stmt.executeQuery();
              // Stays true only when the query returned no rows at all.
              boolean band = true;
              while (rs.next()){
                  if (rs.getString("permitir_suma").equals("N")){
                        Ap.GetMessage("La cuenta no permite ingresarle detalle, debido a que no es afectada.",1,"Error");
                        CodigoCuenta.grabFocus();
                        nombreCuenta.setText("");
                    }else{
                        nombreCuenta.setText(rs.getString("Nombre_Cuenta"));
                        DebeHaber.grabFocus();
                    }
                    band = false;
              }
              if (band){
                Ap.GetMessage("El codigo de la cuenta no existe",1,"Error");
                CodigoCuenta.grabFocus();
                nombreCuenta.setText("");
               }
               rs.close();
               stmt.close();
             }
         catch (SQLException e){
             System.out.println (e);
            }
       }

    /**
     * Fires only on a user close; a successful save calls dispose, which does not trigger
     * windowClosing, so bandera is left unchanged in that case.
     */
    private void this_windowClosing(WindowEvent e) {
        bandera.setText("false");
    }

    /**
     * Enter in the concept goes through the same validation and save path as clicking Guardar.
     */
    private void concepto_keyReleased(KeyEvent e) {
        if (e.getKeyCode ()==KeyEvent.VK_ENTER){
            jButton1.doClick();
        }
    }

   
}
