/*
 * Background thread that runs one job, chosen by opcion, away from the Swing event thread and then
 * disposes the progress dialog. It holds the bar and label so the summarizing job can report
 * progress on them.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.sql.Connection;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class PeriodosBloqueoBarraThread extends Thread {

    private GeneralTools Gt = new GeneralTools();
    private String idEmpresa = "";
    private String mesContable = "";
    private Connection conn = null;
    private String opcion = "";
    private JProgressBar barra = new JProgressBar();
    private JLabel label = new JLabel();
    private JDialog ventana = new JDialog();
    private ApplicationMessages Ap = new ApplicationMessages();

    public PeriodosBloqueoBarraThread(Connection conn, String idEmpresa, String mesContable, String opcion, JProgressBar barra, JLabel label, JDialog ventana) {
        this.conn = conn;
        this.idEmpresa = idEmpresa;
        this.mesContable = mesContable;
        this.barra = barra;
        this.label = label;
        this.ventana = ventana;
        this.opcion = opcion;
    }

    /**
     * "1" shows an error message, "2" saves the balances for the new month, and "3" summarizes
     * while updating the bar and label. Any other value does nothing and never disposes the
     * dialog, which the user cannot close.
     */
    public void run() {
        if (this.opcion.equals("1")) {
            Ap.GetMessage("Error: Notifcar al administrador del sistema", 1, "");
            ventana.dispose();
        }
        if (this.opcion.equals("2")) {
            Gt.guardarSaldosMesNuevo(this.conn, this.idEmpresa, this.mesContable, true);
            ventana.dispose();
        }
        if (this.opcion.equals("3")) {
            Gt.Sumarizar(this.conn, this.idEmpresa, this.mesContable, this.barra, this.label);
            ventana.dispose();
        }
    }
}
