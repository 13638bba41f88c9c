/*
 * A modal dialog that edits the income-tax withholding data (NIT, name, subject amount and income
 * code) of one accounting entry detail line. The constructor stores the five keys that identify
 * the row, builds the form, loads the row's current values and centres the window. Enter in each
 * field moves focus to the next field, and Enter in the last field triggers the save button.
 * Saving validates every field in order, stops at the first failure, then updates the same row
 * through the shared connection and closes the dialog.
 */
package Contabilidad;

import Documentos.ListaProveedores;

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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasIsrDetalle
extends JDialog{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField nit = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField nombre = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField monto = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JTextField codigo = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    
    /**
     * These four identifiers, together with linea, are the complete key used by both the select in
     * loadData and the update in guardar, so both statements always address the same row.
     */
    private String idEmpresa     = "";
    private String idPartida     = "";
    private String idTipoPartida = "";
    private String idPeriodo     = "";
            
    /**
     * Read through intValue() when binding the statements, so the caller must pass a non-null
     * value.
     */
    private Integer linea        = 0;
    
    /**
     * Supplied by the caller and never closed here; the dialog only prepares statements on it.
     */
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    
    public PartidasIsrDetalle(Frame parent, String title, boolean modal,
                              Connection conn, String idEmpresa, String idPartida,
                              String idTipoPartida, String idPeriodo, Integer linea){
        // Any exception from building the form or centring is caught and only printed, so the
        // dialog can still be shown with a partly built form.
        super(parent, title, modal);
        try{
            this.conn = conn;
            this.idEmpresa = idEmpresa;
            this.idPartida = idPartida;
            this.idTipoPartida = idTipoPartida;
            this.idPeriodo = idPeriodo;
            this.linea = linea;
            
            jbInit();

            loadData();

            Gt.centerFrame(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception{
        setSize(new Dimension(400, 210));
        getContentPane().setLayout(null);
        setTitle("Datos de Impuesto S/Renta");
        jPanel1.setBounds(new Rectangle(10, 5, 380, 115));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jLabel1.setText("N.I.T.:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nit.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // NIT and name are read-only, so they change only through loadData or the lookup opened by
        // the small button next to the NIT field.
        nit.setEditable(false);
        nit.addKeyListener(new KeyAdapter(){
                public void keyReleased(KeyEvent e){
                    nit_keyReleased(e);
                }
            });
        jLabel2.setText("Nombre:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombre.setEditable(false);
        nombre.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent e){
                    jTextField2_actionPerformed(e);
                }
            });
        nombre.addKeyListener(new KeyAdapter(){
                public void keyReleased(KeyEvent e){
                    nombre_keyReleased(e);
                }
            });
        jLabel3.setText("Monto Sujeto:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setToolTipText("Monto Sujeto:");
        monto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        monto.addKeyListener(new KeyAdapter(){
                public void keyReleased(KeyEvent e){
                    monto_keyReleased(e);
                }
            });
        jLabel4.setText("Codigo de Ingreso:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        codigo.addKeyListener(new KeyAdapter(){
                public void keyReleased(KeyEvent e){
                    codigo_keyReleased(e);
                }
            });
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent e){
                    jButton1_actionPerformed(e);
                }
            });
        jButton2.setText("Guardar Datos");
        jButton2.setBounds(new Rectangle(10, 125, 380, 35));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent e){
                    jButton2_actionPerformed(e);
                }
            });
        // XY positions are relative to jPanel1, while the save button and the panel use absolute
        // bounds on the null-layout content pane.
        jPanel1.add(jButton1, new XYConstraints(323, 8, 25, 20));
        jPanel1.add(codigo, new XYConstraints(118, 83, 45, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 88, 115, 15));
        jPanel1.add(monto, new XYConstraints(118, 58, 100, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 63, 80, 15));
        jPanel1.add(nombre, new XYConstraints(118, 33, 250, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(nit, new XYConstraints(118, 8, 200, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 65, 15));
        getContentPane().add(jButton2, null);
        getContentPane().add(jPanel1, null);
    }
    
    /**
     * Fills the four fields from the detail row matched by the stored keys. If no row matches, the
     * fields keep their empty text. If several rows match, each one overwrites the fields, so the
     * last row read wins. A SQL error is shown as a message and the form stays open.
     */
    private void loadData(){
        String sql = "select * from aco_partidas_detalle where id_empresa = ? "+
                     "and   mes_contable = ? "+
                     "and   id_partida = ? "+
                     "and   id_tipo_partida = ? "+
                     "and   linea = ?";
        
        try{
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, idPeriodo);
            stmt.setString(3, idPartida);
            stmt.setString(4, idTipoPartida);
            stmt.setInt(5, linea.intValue());
            ResultSet rs   = stmt.executeQuery();
        
            while(rs.next()){
                nit.setText(rs.getString("nit"));
                nombre.setText(rs.getString("nombre"));
                monto.setText(rs.getString("total_sujeTo_retencion"));
                codigo.setText(rs.getString("codigo_ingreso"));
            }
            
            rs.close();
            stmt.close();
        }
        catch (SQLException e){
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    private void jTextField2_actionPerformed(ActionEvent e){
        
    }
    
    /**
     * Enter moves to the name field and sets the selection start to zero; this handler and the
     * next two form the Enter chain nit → nombre → monto → codigo.
     */
    private void nit_keyReleased(KeyEvent e){
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            nombre.grabFocus();
            nombre.setSelectionStart(0);
        }
    }
    
    private void nombre_keyReleased(KeyEvent e){
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            monto.grabFocus();
            monto.setSelectionStart(0);
        }
    }
    
    private void monto_keyReleased(KeyEvent e){
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            codigo.grabFocus();
            codigo.setSelectionStart(0);
        }
    }
    
    /**
     * Enter in the last field runs the same validation and save path as clicking the button.
     */
    private void codigo_keyReleased(KeyEvent e){
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
           jButton2.doClick();
    }
    
    /**
     * Runs the checks in a fixed order and returns at the first failure, so the user sees only one
     * message per attempt and guardar runs only when every check passes.
     */
    private void jButton2_actionPerformed(ActionEvent e){
        // The length is checked before the digit validation. The lookup strips hyphens, so a NIT
        // is expected as 14 characters without separators.
        if ( nit.getText().length() != 14 )
        {
            Ap.GetMessage("El nit no es valido, no tiene longitud de 14 digitos, digitelo sin guiones (-).",
                          1, "");
            return;
        }

        if ( !GeneralTools.esNitValido(nit.getText()) )
        {
            Ap.GetMessage("El nit no es valido.", 1, "");
            return;
        }

        if (nombre.getText().length() == 0)
        {
            Ap.GetMessage("El nombre no puede ser vacio.", 1, "");
            return;
        }

        // Thousands separators are removed before the check, so "1,250.00" is tested as "1250.00".
        // guardar repeats the same stripping before building the BigDecimal.
        if (!Gt.IsCurrency(monto.getText().replaceAll(",", "")) )
        {
            Ap.GetMessage("El monto sujeto no es valido.", 1, "");
            return;
        }

        // The numeric check strips commas, but the comparison with "60" uses the raw text. Code 60
        // is rejected because, as the message says, it comes from payroll.
        if ( !Gt.IsNumber(codigo.getText().replaceAll(",", "")) ||
             codigo.getText().equals("60"))
        {
            Ap.GetMessage("El codigo no es valido o es codigo de ingreso 60, este tipo de codigo viene de " +
                          "planillas no es necesario digitarlo.", 1, "");
            return;
        }
        
        guardar();
    }
    
    /**
     * Writes the four edited values back to the row identified by the stored keys. The dialog is
     * disposed only after executeUpdate returns without an exception, even if no row matched. A
     * SQL error or an unparsable number leaves the dialog open with the error text shown.
     */
    private void guardar(){
    	String sql = "update aco_partidas_detalle set nit = ?, "+
                     "nombre = ?, "+
			         "total_sujeto_retencion = ?, "+
			         "codigo_ingreso = ? "+
			         "where id_empresa = ? "+
			         "and   mes_contable = ? "+
			         "and   id_partida = ? "+
			         "and   id_tipo_partida = ? "+
			         "and   linea = ?";
    	
    	try{
    		PreparedStatement stmt = conn.prepareStatement(sql);
    		stmt.setString(1, nit.getText());
    		stmt.setString(2, nombre.getText());
    		// Given "1,250.00", the commas are removed and the value is trimmed, and the amount is
    		// bound as BigDecimal 1250.00.
    		stmt.setBigDecimal(3, new BigDecimal(monto.getText().replaceAll(",", "").trim()));
    		// The code is bound as a number, not as text; if it cannot be parsed, the
    		// NumberFormatException below keeps the dialog open.
    		stmt.setBigDecimal(4, new BigDecimal(Gt.RellenarCadena(codigo.getText(), 2, "I", "0").trim()));
    		stmt.setString(5, idEmpresa);
    		stmt.setString(6, idPeriodo);
    		stmt.setString(7, idPartida);
    		stmt.setString(8, idTipoPartida);
    		stmt.setInt(9, linea.intValue());
    		stmt.executeUpdate();
    		stmt.close();
        
    		dispose();
    	}
    	catch (SQLException e){
    		Ap.GetMessage(e.toString(), 1, "");
    	}
    	catch (NumberFormatException e){
    		Ap.GetMessage(e.toString(), 1, "");
    	}
    }
    
    /**
     * Opens the supplier lookup modally, passing the form's own nombre and nit fields among
     * throwaway text fields. Because the lookup is modal, setVisible returns only after it closes.
     */
    private void jButton1_actionPerformed(ActionEvent e){
        ListaProveedores ln = new ListaProveedores(new Frame(), "", true, conn,
                                                   new JTextField(), nombre, new JTextField(),
                                                   new JTextField(), new JTextField(), new JTextField(),
                                                   nit, new JTextField(), idEmpresa, new JTextField(),
                                                   new JTextField() );
        ln.setVisible(true);
        
        // Hyphens are removed from whatever NIT is now in the field, so the length check of 14
        // applies to the bare digits.
        nit.setText(nit.getText().replaceAll("-", ""));
    }
    
}
