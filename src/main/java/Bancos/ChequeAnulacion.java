/*
 * Modal dialog that asks for a cheque cancellation date and hands the result to the
 * BancosAdministrador that opened it. The picker starts at the date returned by Gt.ObtenerFecha(0,
 * conn). Guardar rejects a date earlier than the cheque's own date; otherwise it passes the chosen
 * date to parent.setFechaAnulacion and closes. Cancelar passes an empty string instead.
 */
package Bancos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ChequeAnulacion extends JDialog {
    
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    /**
     * Dates are held as "yyyy/MM/dd" text; since the text field is not editable, the value can
     * only change through the picker.
     */
    private JPanelDatePicker fechaAnulacion = new JPanelDatePicker("yyyy/MM/dd");
    private JButton btnBorrar = new JButton();
    private JButton btnGuardar = new JButton();
    /**
     * Compared as plain text against the picker value, so it must use the same yyyy/MM/dd format
     * for text order to match date order.
     */
    private String fechaCheque;
    private BancosAdministrador parent;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    
    public ChequeAnulacion(BancosAdministrador parent, Connection conn, String fechaCheque) {
        // Modal with the parent as owner, so the parent window is blocked until the dialog is
        // disposed.
        super(parent, "", true);  
        
        try {
            this.parent = parent;
            this.fechaCheque = fechaCheque;
            jbInit();
            fechaAnulacion.setText(Gt.ObtenerFecha( 0, conn));
            Gt.centerFrame(this);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        this.setSize(new Dimension(295, 128));
        this.getContentPane().setLayout(null);
        fechaAnulacion.setTextFieldEditable(false);
        fechaAnulacion.setLabelPreferedSize(new Dimension(0, 0));

        btnBorrar.setText("Cancelar");
        btnBorrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setBounds(new Rectangle(145, 55, 130, 35));
        btnBorrar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        
       btnGuardar.setText("Guardar");
       btnGuardar.setFont(new Font("Tahoma", Font.PLAIN, 13));
       btnGuardar.setBounds(new Rectangle(10, 55, 130, 35));
       btnGuardar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        
       jPanel1.setBounds(new Rectangle(10, 5, 265, 45));
       jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
       jPanel1.setLayout(xYLayout1);
       jLabel1.setText("Fecha Anulacion:");
       jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
       jPanel1.add(fechaAnulacion, new XYConstraints(123, 8, 130, 20));
       jPanel1.add(jLabel1, new XYConstraints(8, 13, 110, 15));
       this.getContentPane().add(btnGuardar, null);
       this.getContentPane().add(btnBorrar, null);
       this.getContentPane().add(jPanel1, null);
    }
    
    /**
     * Reports an empty string to the parent before closing.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        parent.setFechaAnulacion("");
        dispose();
    }

    private void jButton1_actionPerformed(ActionEvent e) {
    
        // Text comparison of two yyyy/MM/dd values: a cheque date that sorts after the
        // cancellation date gives a positive result, so the dialog shows a message and stays open.
        // An equal date is accepted.
        if(fechaCheque.compareTo(fechaAnulacion.getText()) > 0) 
        {
            Ap.GetMessage("La fecha de anulacion no puede ser menor a la fecha del cheque.", JOptionPane.INFORMATION_MESSAGE,"");
            return;
        } else 
        {
            parent.setFechaAnulacion(fechaAnulacion.getText());
        }
        dispose();
    }
}
