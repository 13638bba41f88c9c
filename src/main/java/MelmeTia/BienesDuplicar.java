/*
 * Collects a repeat count and calls the DUPLICAR_ACTIVO_FIJO procedure that many times for one id,
 * between a single START_TRANSACTION and COMMIT, while a progress bar counts the calls. The
 * constructor stores the parent window and the connection, then builds the layout. The button
 * handler checks the count text with Gt.IsNumber before guardar runs the loop. When the loop ends,
 * the window is disposed and the parent's LoadTable is called so that it reloads its table.
 */
package MelmeTia;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class BienesDuplicar extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
     private JLabel jLabel2 = new JLabel();
     private JTextField cantidad = new JTextField();
     private JButton jButton1 = new JButton();
     private JProgressBar jProgressBar1 = new JProgressBar();
     /**
      * Passed unchanged as the first argument of every procedure call. It is set after jbInit,
      * which does not read it.
      */
     private String idBien;

     private Connection conn = null;
    private GeneralTools Gt = new GeneralTools();

    private ApplicationMessages Ap = new ApplicationMessages();

    BienesAdministrador parent = null;

    /**
     * Any exception while building the window is printed and swallowed, so the caller always gets
     * an instance.
     */
    public BienesDuplicar(BienesAdministrador parent,Connection conn, String idBien) {
        try {
            this.parent = parent;
            this.conn = conn;
            jbInit();
            this.idBien = idBien;
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        getContentPane().setLayout(null);
        this.setSize(new Dimension(445, 131));
        jPanel1.setBounds(new Rectangle(10, 5, 415, 50));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel2.setText("Cantidad a Duplicar:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        cantidad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Duplicar");
        jButton1.setMargin(new Insets(1, 1, 1, 1));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jProgressBar1.setBounds(new Rectangle(10, 65, 415, 30));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(cantidad, new XYConstraints(123, 13, 75, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 125, 20));
        jPanel1.add(jButton1, new XYConstraints(343, 8, 65, 30));
        getContentPane().add(jProgressBar1, null);
        getContentPane().add(jPanel1, null);
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        if(!Gt.IsNumber(cantidad.getText())){
            Ap.GetMessage("La cantidad no es valida.",1,"");
            return;
        }

        guardar();
    }


    private void guardar() {

        // The three arguments are the source id, the current user from FrameMain.IdUsuario, and a
        // Si/No flag.
        String sql = "CALL DUPLICAR_ACTIVO_FIJO(?,?,?)";
        try {
        GeneralTools.START_TRANSACTION();
            // The bar's maximum equals the count, so with 4 the values 1 to 4 paint 25%, 50%, 75%
            // and 100%. If the text is not a Java int, parseInt throws here before any call and
            // control goes to the rollback. A count of 0 runs no call but still closes the window
            // and commits.
            jProgressBar1.setMaximum(Integer.parseInt(cantidad.getText()));
            jProgressBar1.setValue(0);
            PreparedStatement stmt = conn.prepareStatement(sql);
            for (int i = 0; i < Integer.parseInt(cantidad.getText()); i++) {

                stmt.setString(1,idBien);
                stmt.setString(2,FrameMain.IdUsuario);
                // Sends No when the COMPRA_ACTIVOS_DESDE_GASTOS_OFICINA setting is on and Si when
                // it is off.
                stmt.setString(3,ConstantesContables.getCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA() ? "No" : "Si");
                stmt.execute();
                jProgressBar1.setValue(i+1);
            }
            stmt.close();
            this.dispose();
            parent.LoadTable();
        GeneralTools.COMMIT();
        } catch (Exception e) {
        // Any failure, whether from parsing, SQL or the parent reload, calls ROLLBACK and shows
        // the exception text. If the failure happens before dispose, the window stays open for
        // another try.
        GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
