/*
 * Stand-in for outside code no registry serves: a report preview window, not part of
 * JasperReports. It shows a filled report in JasperReports' own viewer component (JRViewer)
 * inside a maximized frame.
 */
package net.sf.jasperreports.view;

import javax.swing.JFrame;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

public class JasperViewerCustom {

    /** exitOnClose ends the program when the window is closed; otherwise only the window goes. */
    public static void viewReport(JasperPrint jasperPrint, boolean exitOnClose) {
        JFrame frame = new JFrame(jasperPrint.getName());
        frame.setDefaultCloseOperation(exitOnClose ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(new JRViewer(jasperPrint));
        frame.pack();
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        frame.setVisible(true);
    }
}
