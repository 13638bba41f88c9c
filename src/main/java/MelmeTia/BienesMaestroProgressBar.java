/*
 * Shows a fixed-size dialog with a progress bar above a fixed label, centered through
 * FrameMain.Gt. Callers update jProgressBar1 directly, because the dialog itself never sets its
 * range or value.
 */
package MelmeTia;

import Contabilidad.FrameMain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class BienesMaestroProgressBar extends JDialog {
    private JLabel jLabel1 = new JLabel();
    /**
     * Public so that outside code can set its maximum and value. It paints its own percentage
     * text.
     */
    public JProgressBar jProgressBar1 = new JProgressBar();

    /**
     * Builds an ownerless, untitled, non-modal dialog.
     */
    public BienesMaestroProgressBar() {
        this(null, "", false);
    }

    /**
     * Layout errors are printed and swallowed rather than thrown.
     */
    public BienesMaestroProgressBar(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            FrameMain.Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setSize(new Dimension(400,109));
        getContentPane().setLayout(null);
        jLabel1.setText("Generando Depreciaciones");
        jLabel1.setBounds(new Rectangle(10, 55, 155, 15));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jProgressBar1.setBounds(new Rectangle(10, 10, 375, 35));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jProgressBar1.setForeground(new Color(76,180,219));
        getContentPane().add(jProgressBar1, null);
        getContentPane().add(jLabel1, null);
    }
}
