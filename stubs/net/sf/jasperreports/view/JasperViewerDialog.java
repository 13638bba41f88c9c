/*
 * Stand-in for outside code no registry serves: a modal report preview, not part of
 * JasperReports. It shows a filled report in JasperReports' own viewer component (JRViewer)
 * inside a modal dialog, so the caller waits until the preview is closed.
 */
package net.sf.jasperreports.view;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

public class JasperViewerDialog {

    /** exitOnClose ends the program when the dialog is closed; otherwise only the dialog goes. */
    public static void viewReport(JasperPrint jasperPrint, final boolean exitOnClose) {
        JDialog dialog = new JDialog((java.awt.Frame) null, jasperPrint.getName(), true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                if (exitOnClose) {
                    System.exit(0);
                }
            }
        });
        dialog.getContentPane().add(new JRViewer(jasperPrint));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        dialog.setSize(screen.width * 9 / 10, screen.height * 9 / 10);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
