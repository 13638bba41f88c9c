/*
 * Creates or fills a partida with the partners' liquidation for a chosen fortnight. The dialog
 * checks the date, the period and the accounting lock, then hands the work to an ejecutar thread
 * that calls procesarLiquidacion, refreshes whichever parent window was given and closes itself
 * when nothing was logged. procesarLiquidacion reads the stored query's rows and, on the first row
 * with an amount, optionally creates the partida through Insertar, checks the lock and deletes
 * earlier lines with the same reference before inserting each row. The idPartida, mesContable and
 * idTipoPartida fields are shared: Insertar replaces them, and the delete and the inserts that
 * follow use the new values.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.QueryImportacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Imports the liquidation of the partners' payroll for one fortnight (stored query 99 of
 * aco_querys, see QueryImportacion.getQueryParaLiquidacionSocios42B) into a partida. The lines
 * carry the reference "LS-" plus the fortnight date, so a new import replaces the earlier one.
 */
public class PartidasImportarLiqSocios42b extends javax.swing.JDialog {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton2 = new JButton();
    private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    private JPanelDatePicker fechaPlanilla = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel1 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea log = new JTextArea();
    private Connection conn = null;
    private String idEmpresa = "";
    private String idPartida = "";
    private String mesContable = "";
    private String idTipoPartida = "";
    private PartidasNueva parent = null;
    private PartidasAdministrador parentAdmon = null;
    /**
     * When true the lines go into the partida passed in and the date must fall in its period; when
     * false every import creates a new partida.
     */
    boolean ingresarDatosSoloEnPartidaActual = false;

    private Tools.ApplicationMessages Ap = new Tools.ApplicationMessages();
    private Tools.GeneralTools Gt = new Tools.GeneralTools();

    /**
     * Either parent may be null; only the non-null ones are refreshed after the import. The dialog
     * is modal with a new Frame as owner, and a non-empty fechaFin preselects the fortnight date.
     */
    public PartidasImportarLiqSocios42b(Connection conn, PartidasNueva parent, PartidasAdministrador parentAdmon,
                                        String idEmpresa, String idPartida, String mesContable, String idTipoPartida,
                                        String fechaInicio, String fechaFin, boolean ingresarDatosSoloEnPartidaActual) {
        super(new Frame(), "", true);
        try {
            this.conn = conn;
            this.idEmpresa = idEmpresa;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            this.idTipoPartida = idTipoPartida;
            this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
            this.parent = parent;
            this.parentAdmon = parentAdmon;
            jbInit();
            if (fechaFin != null && !fechaFin.equals(""))
                this.fechaPlanilla.setText(fechaFin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(394, 270));
        this.setTitle("Importar Liquidacion Socios");
        jPanel1.setBounds(new Rectangle(5, 5, 380, 45));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        fechaPlanilla.setLabelPreferedSize(new Dimension(0, 0));
        fechaPlanilla.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The date text is not editable, so it can only come from the picker and keeps the
        // yyyy/MM/dd pattern that the checks below cut into.
        fechaPlanilla.setTextFieldEditable(false);
        JLabel jLabel2 = new JLabel("Quincena:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setBounds(new Rectangle(75, 75, 310, 15));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("No Iniciado.");
        jButton2.setText("Importar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setBounds(new Rectangle(5, 55, 65, 60));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jPanel1.add(fechaPlanilla, new XYConstraints(78, 8, 110, 20));
        log.setEditable(false);
        log.setLineWrap(true);
        log.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.getViewport().add(log, null);
        jScrollPane1.setBounds(new Rectangle(5, 120, 380, 110));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
        Gt.centerFrame(this);
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        if (fechaPlanilla.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de la quincena.", 1, "");
            return;
        }
        // substring(0, 7) of a yyyy/MM/dd date is its yyyy/MM part, so an import into the current
        // partida is refused unless mesContable has exactly that form and value.
        if (ingresarDatosSoloEnPartidaActual && !fechaPlanilla.getText().substring(0, 7).equals(mesContable)) {
            Ap.GetMessage("La fecha no es igual a la del periodo.", 1, "");
            return;
        }
        // A locked accounting date stops here, before the thread is started.
        if (Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaPlanilla.getText(), "CONTA"))
            return;
        // The log is cleared before each run because ejecutar closes the dialog only when the log
        // is still empty at the end.
        log.setText("");
        new ejecutar().start();
    }

    /**
     * Runs the import outside the action handler and keeps the Importar button disabled until it
     * ends, so a second click cannot start a parallel import.
     */
    public class ejecutar extends Thread {
        public void run() {
            jButton2.setEnabled(false);
            jLabel1.setText("Procesando quincena - " + fechaPlanilla.getText());
            // Synchronous within the thread: the status label says "Completado." and the parents
            // reload only after procesarLiquidacion has returned.
            procesarLiquidacion(fechaPlanilla.getText());
            jLabel1.setText("Completado.");
            if (parent != null)
                parent.LoadTableDetalle();
            if (parentAdmon != null)
                parentAdmon.LoadTable();
            jButton2.setEnabled(true);
            // Any insert error or the blocked-partida message leaves text in the log, which keeps
            // the dialog open so the user can read it.
            if (log.getText().equals(""))
                dispose();
        }
    }

    private void procesarLiquidacion(String fecha) {
        // Slashes are dropped, so a yyyy/MM/dd date becomes LS-yyyyMMdd; this reference is what
        // the delete below matches to replace a previous import of the same fortnight.
        String referencia = "LS-" + fecha.replaceAll("/", "");
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(QueryImportacion.getQueryParaLiquidacionSocios42B(conn, fecha));
            boolean primera = true;
            while (rs.next()) {
                // Rows whose debe and haber add up to zero are skipped; if every row is skipped,
                // no partida is created, nothing is deleted and no balance check runs.
                if (rs.getDouble("debe") + rs.getDouble("haber") == 0)
                    continue;
                // The first row with an amount triggers the one-time setup; primera then turns
                // false so it is not repeated.
                if (primera) {
                    if (!ingresarDatosSoloEnPartidaActual)
                        Insertar(fecha);
                    // Checked after Insertar, so it looks at the partida the lines will actually
                    // go to; on a block the loop ends with primera still true, so no line is
                    // written and the balance check is skipped.
                    if (Gt.esPartidaBloqueada(conn, idEmpresa, mesContable, idPartida)) {
                        log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: " + mesContable
                                    + ", Cod.Partida:" + idPartida + ".\n");
                        break;
                    }
                    PreparedStatement pstmtDelete = conn.prepareStatement("delete from aco_partidas_detalle where id_empresa = ? "
                            + "and mes_contable = ? and id_partida = ? and id_tipo_partida = ? and referencia = ?");
                    pstmtDelete.setString(1, idEmpresa);
                    pstmtDelete.setString(2, mesContable);
                    pstmtDelete.setString(3, idPartida);
                    pstmtDelete.setString(4, idTipoPartida);
                    pstmtDelete.setString(5, referencia);
                    pstmtDelete.executeUpdate();
                    pstmtDelete.close();
                    primera = false;
                }
                // Each insert has its own try: a failing row, including one whose concepto is
                // null, is logged and the loop moves on, so the remaining lines are still written.
                try {
                    PreparedStatement pstmtInsert = conn.prepareStatement("insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,"
                            + "id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,referencia,id_usuario_creacion)"
                            + "values(?,?,?,?,?,?,ROUND(?,2),ROUND(?,2),?,?,?)");
                    pstmtInsert.setString(1, idEmpresa);
                    pstmtInsert.setString(2, idPartida);
                    pstmtInsert.setString(3, mesContable);
                    pstmtInsert.setString(4, idTipoPartida);
                    pstmtInsert.setString(5, rs.getString("id_cuenta"));
                    pstmtInsert.setString(6, Gt.loadMaxLinea(conn, idEmpresa, idPartida, mesContable, idTipoPartida));
                    pstmtInsert.setBigDecimal(7, rs.getBigDecimal("debe"));
                    pstmtInsert.setBigDecimal(8, rs.getBigDecimal("haber"));
                    pstmtInsert.setString(9, rs.getString("concepto").replaceAll(",", ""));
                    pstmtInsert.setString(10, referencia);
                    pstmtInsert.setObject(11, FrameMain.IdUsuario);
                    pstmtInsert.executeUpdate();
                    pstmtInsert.close();
                } catch (Exception err) {
                    // New errors are placed in front of the older text, so the latest one shows at
                    // the top.
                    log.setText(err.toString() + "\n\n" + log.getText());
                }
            }
            rs.close();
            stmt.close();
            // The balance check runs only when the setup block ran, that is, when at least one row
            // had an amount and the partida was not blocked.
            if (!primera)
                Gt.validarPartidaCuadrada(conn, idEmpresa, idPartida, mesContable, idTipoPartida);
        } catch (Exception e) {
            // An exception outside the per-row try, such as a failure of the query or of the
            // delete, goes to a message box instead of the log, so the dialog may still close
            // afterwards.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Creates the partida dated at the fortnight with the text "LIQUIDACION DE SOCIOS" and copies
     * its keys into the fields, so the delete, the inserts and the balance check all target it.
     */
    private void Insertar(String fechaPartida) {
        beanPartida partida = Gt.ingresarPartidaContable(conn, idEmpresa, fechaPartida, idTipoPartida, null, null, null, null, null,
                                                         null, "LIQUIDACION DE SOCIOS");
        idPartida = partida.getIdPartida();
        mesContable = partida.getMesContable();
        idTipoPartida = partida.getIdTipoPartida();
    }
}
