/*
 * Dialog that e-mails a filled JasperReports report as a PDF. Before showing it, the caller sets
 * the connection, the JasperPrint and the report name; setNombreReporte also prefills the subject.
 * On Enviar the address list is split and each address is validated. A background thread then
 * exports the report to a PDF in the temporary directory and hands it, with the subject, the
 * message and the log label, to envioCorreos. The file is deleted whatever the outcome. The dialog
 * closes only when the send succeeds.
 */
package Email;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.envioCorreos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * E-mail output of ReportManager: the filled report is exported to PDF and sent, through the SMTP
 * settings that envioCorreos loads, to the addresses typed here (separated by ',' or ';').
 */
public class envioReportes extends JDialog {
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    private JasperPrint jp;
    /**
     * Starts empty, so without setNombreReporte the PDF is named ".pdf" and the fallback subject
     * is empty.
     */
    private String nombreReporte = "";
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField para = new JTextField();
    private JTextField asunto = new JTextField();
    private JTextArea mensaje = new JTextArea();
    private JLabel log = new JLabel();
    private JButton btnEnviar = new JButton("Enviar");

    public envioReportes(Frame parent, boolean modal) {
        super(parent, "Envio de Reporte por Correo", modal);
        try {
            jbInit();
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // The content pane has no layout manager: the panel, the log label and the button are
        // placed with setBounds. Inside the panel, XYLayout constraints place the labels and
        // fields.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(470, 300));
        this.setResizable(false);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(5, 5, 450, 220);
        String[] etiquetas = { "Para:", "Asunto:", "Mensaje:" };
        for (int i = 0; i < etiquetas.length; i++) {
            JLabel label = new JLabel(etiquetas[i]);
            label.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // The labels sit at y = 8, 33 and 58, 25 pixels apart, lining up with the fields at y
            // = 3, 28 and 53.
            jPanel1.add(label, new XYConstraints(8, 8 + 25 * i, 80, 15));
        }
        mensaje.setLineWrap(true);
        mensaje.setWrapStyleWord(true);
        JScrollPane scrollMensaje = new JScrollPane(mensaje);
        jPanel1.add(para, new XYConstraints(88, 3, 350, 20));
        jPanel1.add(asunto, new XYConstraints(88, 28, 350, 20));
        jPanel1.add(scrollMensaje, new XYConstraints(88, 53, 350, 155));
        log.setFont(new Font("Tahoma", Font.PLAIN, 13));
        log.setBounds(5, 235, 340, 20);
        btnEnviar.setBounds(355, 230, 100, 30);
        btnEnviar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnEnviar_actionPerformed();
            }
        });
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(log, null);
        this.getContentPane().add(btnEnviar, null);
    }

    private void btnEnviar_actionPerformed() {
        final String[] destinos = para.getText().trim().split("\\s*[,;]\\s*");
        for (String destino : destinos) {
            // The first invalid address stops the whole send, so nothing is exported or sent.
            if (!GeneralTools.validarEmail(destino)) {
                Ap.GetMessage("El correo " + destino + " no es valido.", 1, "");
                return;
            }
        }
        // The send runs on its own thread so the dialog can show the progress in log.
        new Thread() {
            public void run() {
                // The button is disabled while this send runs and re-enabled in finally, whether
                // the send succeeded or failed.
                btnEnviar.setEnabled(false);
                // The name is fixed from nombreReporte, so "Ventas" gives Ventas.pdf in
                // java.io.tmpdir. A later send of the same report writes to the same path.
                File pdf = new File(System.getProperty("java.io.tmpdir"), nombreReporte + ".pdf");
                try {
                    JasperExportManager.exportReportToPdfFile(jp, pdf.getAbsolutePath());
                    ArrayList<File> archivos = new ArrayList<File>();
                    archivos.add(pdf);
                    new envioCorreos(conn).sendSSLMessage(destinos, archivos,
                            asunto.getText().trim().length() > 0 ? asunto.getText() : nombreReporte, mensaje.getText(), log);
                    Ap.GetMessage("El reporte ha sido enviado a " + para.getText(), 3, "");
                    // Reached only after sendSSLMessage returns without throwing. On failure the
                    // dialog stays open with the typed values so the user can retry.
                    dispose();
                } catch (Exception e) {
                    Ap.GetMessage(e.toString(), 1, "");
                } finally {
                    // The temporary PDF is removed after both success and failure, including when
                    // the export itself threw.
                    pdf.delete();
                    btnEnviar.setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * Must be set before Enviar. It is read only inside the send thread, when envioCorreos is
     * created.
     */
    public void setConn(Connection conn) {
        this.conn = conn;
    }

    /**
     * Must be set before Enviar, since the export reads it as it is at send time.
     */
    public void setJp(JasperPrint jp) {
        this.jp = jp;
    }

    public void setNombreReporte(String nombreReporte) {
        this.nombreReporte = nombreReporte;
        this.asunto.setText(nombreReporte);
    }
}
