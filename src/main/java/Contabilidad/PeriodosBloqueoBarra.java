/*
 * Dialog that starts a PeriodosBloqueoBarraThread for the chosen opcion and shows its progress bar
 * and status label while the work runs. Only that thread closes the dialog, by disposing it when
 * its job ends.
 */
package Contabilidad;

import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.sql.Connection;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;

public class PeriodosBloqueoBarra extends JDialog {

    private JLabel jLabel1 = new JLabel();
    private String idEmpresa = "";
    private String mesContable = "";
    private Connection conn = null;
    private String opcion = "";
    private GeneralTools Gt = new GeneralTools();
    private JProgressBar jProgressBar1 = new JProgressBar();

    /**
     * The worker starts before the dialog is shown, so it can finish early; its dispose call still
     * lets a later setVisible return. When modal is true, the caller's setVisible blocks until the
     * thread disposes the dialog. For opcion "1" the bar is hidden, since that job shows only a
     * message.
     */
    public PeriodosBloqueoBarra(Frame parent, String titlle, boolean modal, Connection conn, String idEmpresa, String mesContable, String opcion) {
        super(parent, titlle, modal);

        try {
            jbInit();
            PeriodosBloqueoBarraThread p = new PeriodosBloqueoBarraThread(conn, idEmpresa, mesContable, opcion, jProgressBar1, jLabel1, this);
            p.start();
            Gt.centerFrame(this);
            if (opcion.equals("1")) {
                jProgressBar1.setVisible(false);
            }
            setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(400, 101));

        jLabel1.setText("Ejecutando Consulta ....");
        jLabel1.setBounds(new Rectangle(15, 50, 360, 15));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jProgressBar1.setForeground(new JTable().getSelectionBackground());
        jProgressBar1.setBounds(new Rectangle(5, 5, 385, 40));
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jProgressBar1.setStringPainted(true);
        // This green replaces the table selection color set a few lines above.
        jProgressBar1.setForeground(new Color(130, 170, 70));
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jLabel1, null);
        // Ignores the window's close button, so the dialog cannot be dismissed while the job runs.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }
}
