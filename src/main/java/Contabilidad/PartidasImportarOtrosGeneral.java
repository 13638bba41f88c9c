/*
 * A modal dialog that imports accounting entry detail lines for every day in a date range and
 * writes them into aco_partidas_detalle. The Importar button checks the dates, the concept,
 * blocked periods and the optional document filter, then starts an ejecutarProceso thread. That
 * thread walks the range one day at a time, calls procesarPartida for each day and then checks
 * that the entry balances. procesarPartida runs the query chosen by idQuery, may create a new
 * entry header through Insertar, deletes earlier lines on its first row and inserts one detail
 * line per row. Insertar overwrites idPartida, mesContable, idTipoPartida and idEmpresa, so every
 * later delete, insert and balance check targets the header it created.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarOtrosGeneral extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    /**
     * Flat, row-major backing store for dataModel; every 10 consecutive elements form one table
     * row.
     */
    Vector<Object> columns = new Vector<Object>();
    Vector<String> Nombrecolumns = new Vector<String>();

    /**
     * Cell (row, col) maps to index 10*row+col, so row 2, column 3 reads element 23. getRowCount
     * uses integer division, so a trailing partial group of fewer than 10 elements is never shown
     * as a row.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return 10; }
        public int getRowCount() { return columns.size()/10;}
        public Object getValueAt(int row, int col) {return columns.elementAt(10*(row+1-1)+col);}
        public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
        // Reads row 0 to pick the class, so it needs at least one full row in columns.
        public Class      getColumnClass(int c) {return getValueAt(0, c).getClass();}
        public boolean    isCellEditable(int row, int col) {
            if (col==1)
                return true;
            else
               return false; }
        // Only column 1 is editable. A value that fails the yyyy/MM/dd check shows an error
        // message instead of firing a cell update.
        public void setValueAt(Object aValue, int row, int column) {
            if ((column==1) && !Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd"))
                Ap.GetMessage("La fecha no es valida.",1,"Error");
               else
                   fireTableCellUpdated(row, column);
        }
    };
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Vector<String> idSucursal = new Vector<String> ();
    private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    private String idEmpresa = "";
    private String idPartida = "";
    private String mesContable = "";
    private String idTipoPartida = "";
    private PartidasNueva parent = null;
    private PartidasAdministrador parentAdmon = null;
    private Vector <String> ipConexion = new Vector<String> ();
    /**
     * When true, Insertar is never called and all lines go into the entry identified by the
     * constructor arguments.
     */
    private boolean ingresarDatosSoloEnPartidaActual;
    private JLabel labelEstado = new JLabel();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JTextField concepto = new JTextField();
    private JLabel jLabel4 = new JLabel();
    /**
     * Key handed to QueryImportacion.getQuery to choose which import query runs.
     */
    private String idQuery;
    /**
     * Detail column name concatenated straight into the delete and insert SQL; it receives
     * valor_campo and also serves as the delete key.
     */
    private String nombreCampo;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea log = new JTextArea();
    /**
     * Passed to header creation; when non-null, procesarPartida creates a new header for every row
     * instead of only for the first.
     */
    private String actionNombreCampoEncPartida;
    private JTextField noDocumento = new JTextField();
    private JLabel jLabel5 = new JLabel();

    /**
     * Stores the target entry and query settings, builds the UI, then loads the date range. Any
     * exception is only printed, so the dialog can still appear partly initialised.
     */
    public PartidasImportarOtrosGeneral(Connection conn, PartidasNueva parent,PartidasAdministrador parentAdmon, String idEmpresa,
                                        String idPartida, String mesContable, String idTipoPartida, String fechaInicio,String fechaFin,
                                        boolean ingresarDatosSoloEnPartidaActual,String idQuery,String nombreCampo,String actionNombreCampoEncPartida,
                                        String vConcepto, Boolean filtroDocumento
                                        ) {
        // The owner is a new, invisible Frame and the dialog is modal, so the caller blocks until
        // it closes.
        super(new Frame(), "", true);
        try
        {
              this.idQuery=idQuery;
              this.conn = conn;
              this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
              this.idEmpresa = idEmpresa;
              this.idPartida = idPartida;
              this.mesContable = mesContable;
              this.idTipoPartida = idTipoPartida;
              this.nombreCampo=nombreCampo;
              this.actionNombreCampoEncPartida=actionNombreCampoEncPartida;
              this.parent = parent;
              this.parentAdmon = parentAdmon;
              this.concepto.setText(vConcepto);
              jbInit();
              // The dates are set after jbInit, once the pickers have been configured.
              this.fechaInicio.setText(fechaInicio);
              this.fechaFin.setText(fechaFin);
              this.setIconImage(GeneralTools.iconoAcowin);
              // Without the document filter, the document field stays empty and procesarPartida
              // never adds the REFERENCIA condition.
              if (!filtroDocumento) {
                  jLabel5.setEnabled(false);
                  noDocumento.setEnabled(false);
              }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses absolute positioning with a null layout on the content pane. The date pickers cannot be
     * typed into, so only the picker can change them.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout( null );
        this.setSize(new Dimension(433, 537));
        this.setFont(new Font("Verdana", Font.PLAIN, 11));
        this.setTitle("Importacion - "  + FrameMain.nombreEmpresa.getText());
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jPanel1.setBounds(new Rectangle(5, 5, 415, 100));
        jPanel1.setLayout(xYLayout1);
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        labelEstado.setFont(new Font("Tahoma", Font.PLAIN, 13));
        labelEstado.setBounds(new Rectangle(5, 220, 335, 15));
        labelEstado.setText("Proceso no iniciado ... 0%");
        jProgressBar1.setBounds(new Rectangle(5, 175, 415, 40));
        jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setForeground(new Color(130, 170, 70));
        jLabel4.setText("Concepto:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 245, 415, 255));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        log.setFont(new Font("Tahoma", Font.PLAIN, 13));
        log.setLineWrap(true);
        log.setWrapStyleWord(true);
        log.setEditable(false);
        jLabel5.setText("No.Documento(s):");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(75, 110, 345, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setBounds(new Rectangle(5, 110, 65, 60));
        jButton2.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.add(jLabel5, new XYConstraints(3, 63, 115, 15));
        jPanel1.add(noDocumento, new XYConstraints(113, 58, 285, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 38, 75, 15));
        jPanel1.add(concepto, new XYConstraints(113, 33, 285, 20));
        jPanel1.add(jLabel3, new XYConstraints(228, 13, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(113, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(293, 8, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jScrollPane1.getViewport().add(log, null);
        jTabbedPane1.addTab("Log de Errores", jScrollPane1);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(jProgressBar1, null);
        getContentPane().add(labelEstado, null);
        getContentPane().add(jPanel2, null);
        getContentPane().add(jPanel1, null);
        getContentPane().add(jButton2, null);
        Gt.centerFrame(this);
    }


    /**
     * Imports one day. It runs the import query on connSucursal and, for each row, optionally
     * creates a header, deletes old lines on the first row, keeps running debit and credit totals,
     * and inserts the line. All writes go through conn.
     */
    private void procesarPartida( String fecha,Connection connSucursal) {
        try
        {

            String sql = "";
            String idCentroCosto = null;
            // The blank argument and noDocumento's text go into the query builder, so the document
            // filter also narrows the query itself.
            sql = QueryImportacion.getQuery(conn,idQuery, idEmpresa, "", fecha, noDocumento.getText(), idTipoPartida);
            // Wraps the query as a derived table, drops rows whose DEBE plus HABER is zero, and
            // orders by ORDEN and operation. Within an operation, debit rows (DEBE > 0) come
            // before credit rows, then rows are sorted by account.
            sql = "SELECT * FROM ( "
                                                            + sql + " "
                                                            + ") AS a "
                                             + "HAVING a.DEBE + a.HABER <> 0 "
                                             + "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";
            System.out.println(sql);

            java.sql.Statement stmt = connSucursal.createStatement();
            java.sql.ResultSet rs = stmt.executeQuery(sql);

            String comentario = "";
            String referencia = "";
            String valor_campo = "";
            String tipoPartidaCompraLemus = "";
            String valorCampoEncPartida = null;
            String valorConceptoPartida = null;
            double diferencia = 0;
            double debe = 0;
            double haber = 0;
            boolean band = true;
            boolean sumaPositiva = true;
            boolean permitirEdicion = true;

            // Optional columns are probed with existeColumna on every row, so an import query may
            // leave any of them out.
            while(rs.next()) {
                idCentroCosto = null;
                permitirEdicion = true;
                // A fecha_partida column overrides the loop date for this row and for every later
                // row of the same call.
                if (existeColumna(rs,"fecha_partida"))
                  fecha= rs.getString("fecha_partida");

                // Without a valor_campo column, the date is stored in the nombreCampo column.
                if (existeColumna(rs,"valor_campo"))
                   valor_campo = rs.getString("valor_campo");
                else
                    valor_campo = fecha;

                if (existeColumna(rs,"valor_campo_enc_partida"))
                    valorCampoEncPartida = rs.getString("valor_campo_enc_partida");

                if (existeColumna(rs,"valor_concepto_partida"))
                    valorConceptoPartida = rs.getString("valor_concepto_partida");

                // With the default flags, only the first row creates a header. When
                // actionNombreCampoEncPartida is set, each row gets its own header and the
                // following inserts go into it.
                if ((band || actionNombreCampoEncPartida != null) && !ingresarDatosSoloEnPartidaActual)
                    Insertar(fecha, valorCampoEncPartida, valorConceptoPartida);

                // Runs only for the first row. It uses that row's valor_campo, so later rows with
                // a different valor_campo do not remove older lines. If the query returns no rows,
                // nothing is deleted.
                if(band){
                    if (Gt.esPartidaBloqueada(conn,idEmpresa,mesContable, idPartida)) {
                        log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: " + mesContable + ", Cod.Partida:" + idPartida + ".\n" + log.getText());
                        // Stops this day only; the calling loop still validates and moves on to
                        // the next date.
                        return;
                    }
                    // When a document number is given, only lines with that REFERENCIA are
                    // replaced, which leaves other documents of the same day untouched.
                    boolean filtrarReferencia = noDocumento.getText().trim().length()>0;
                    sql = "delete from aco_partidas_detalle where id_empresa = ? "
                        + "and   mes_contable = ? "
                        + "and   id_partida = ? "
                        + "and   id_Tipo_Partida = ? "
                        + "and   " + nombreCampo + " = ? "
                        + (filtrarReferencia ? "and REFERENCIA = ? " : "");
                    System.out.println("Delete: " + sql);
                    PreparedStatement psDelete = conn.prepareStatement(sql);
                    psDelete.setString(1, idEmpresa);
                    psDelete.setString(2, mesContable);
                    psDelete.setString(3, idPartida);
                    psDelete.setString(4, idTipoPartida);
                    psDelete.setString(5, valor_campo);
                    if (filtrarReferencia)
                        psDelete.setString(6, noDocumento.getText().trim());
                    psDelete.executeUpdate();
                    psDelete.close();
                    band = false;
                }

                diferencia = 0;
                // Running totals round each row to 2 decimals before adding it, so small
                // floating-point errors do not build up.
                debe = debe + Gt.round(rs.getDouble("debe"),2);
                haber = haber + Gt.round(rs.getDouble("haber"),2);

                // The check closes on the last row or on a row flagged ajustar_partida (&& binds
                // tighter than ||). An imbalance inside the configured cents window becomes
                // diferencia and is added to this row's credit. Example: debe 100.00 and haber
                // 99.98 give 0.02; if that is in range, the row's haber gains 0.02. Totals reset
                // either way, so an imbalance outside the window is left as it is.
                if ( (rs.isLast() || existeColumna(rs,"ajustar_partida") && rs.getBoolean("ajustar_partida")) && (debe - haber) != 0){
                  if (Gt.round((debe - haber),2) >= ConstantesContables.getVALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO() && Gt.round((debe - haber),2) <= ConstantesContables.getVALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO())
                    diferencia = (Gt.round((debe - haber),2));
                  debe = 0;
                  haber = 0;
                }

                comentario = rs.getString("comentario");
                // If debit plus (credit + diferencia) is negative, the amounts are swapped and
                // negated. Example: debe 0, haber -50 gives a sum of -50, so the line is written
                // as debe 50, haber 0.
                sumaPositiva = Gt.round((rs.getDouble("debe") + (rs.getDouble("haber") + diferencia)),2) >= 0;
                idCentroCosto = existeColumna(rs,"id_centro_costo") ? rs.getString("id_centro_costo") : null ;
                permitirEdicion = existeColumna(rs,"permitir_edicion") ? rs.getBoolean("permitir_edicion") : true;
                referencia = existeColumna(rs,"referencia") ?  rs.getString("referencia") : "" ;
                tipoPartidaCompraLemus = existeColumna(rs,"TIPO_PARTIDA_COMPRA_LEMUS") ? rs.getString("TIPO_PARTIDA_COMPRA_LEMUS") : null;

                // LINEA is fetched with loadMaxLinea before each insert and placed into the SQL as
                // a literal. That is why each insert is prepared fresh rather than reused.
                sql = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario," + nombreCampo + ",id_centro_costo,id_usuario_creacion," + "permitir_edicion,referencia,TIPO_PARTIDA_COMPRA_LEMUS)" +
                      "values(?,?,?,?,?," + Gt.loadMaxLinea(conn, idEmpresa, idPartida, mesContable, idTipoPartida) + "," +
                      "ROUND(?,2),ROUND(?,2),?,?,?,?,?,?,?)";
                System.out.println(sql);
                PreparedStatement psInsert = conn.prepareStatement(sql);
                psInsert.setString(1, idEmpresa);
                psInsert.setString(2, idPartida);
                psInsert.setString(3, mesContable);
                psInsert.setString(4, idTipoPartida);
                psInsert.setString(5, rs.getString("id_cuenta"));
                psInsert.setDouble(6, sumaPositiva ? rs.getDouble("debe") : ((rs.getDouble("haber") + diferencia) * -1));
                psInsert.setDouble(7, sumaPositiva ? (rs.getDouble("haber") + diferencia) : (rs.getDouble("debe") * -1));
                // Commas are removed from the comment before it is stored.
                psInsert.setString(8, comentario.toString().replaceAll(",",""));
                psInsert.setString(9, valor_campo);
                psInsert.setString(10, idCentroCosto);
                psInsert.setString(11, String.valueOf(FrameMain.IdUsuario));
                psInsert.setBoolean(12, permitirEdicion);
                psInsert.setString(13, referencia);
                psInsert.setString(14, tipoPartidaCompraLemus);
                psInsert.executeUpdate();
                psInsert.close();
                // Resets the adjustment so it applies to one line only.
                diferencia = 0;

            }

            rs.close();
            stmt.close();
         }
        catch(Exception e)
         {
          // Any failure shows a message and drops the rest of this day's rows; the lines already
          // written stay in the table.
          Ap.GetMessage(e.toString(), 1,"");
         }
     }

    private void nombreSucursal_actionPerformed(ActionEvent e) {}

    /**
     * Validates in order: both dates, blocked accounting periods for each date, the concept, then
     * the document re-import alert. The first failure returns without starting the import.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
        if (fechaInicio.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1,"");
            return;
        }
        if (fechaFin.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha de Fin.", 1,"");
            return;
        }

        // The blocked-date check shows its own feedback, so the dialog returns here without a
        // message.
        if (Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaInicio.getText(),"CONTA"))
            return;

        if (Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaFin.getText(),"CONTA"))
            return;

        if (concepto.getText().length() == 0)
        {
            Ap.GetMessage("Debe de digitar el concepto de la partida.", 1,"");
            return;
        }

        // Runs only when a document number is given. A false result from the alert cancels the
        // import.
        if ((noDocumento.getText().trim().length()>0) && !PartidasTools.alertaDocumentosPorReimportar(conn, idEmpresa, idTipoPartida, fechaInicio.getText(), fechaFin.getText(),noDocumento.getText()))
            return;

          // The error log is cleared before each run, so it only shows the current import.
          log.setText("");
          // The work runs on its own thread; the thread disables the button itself.
          ejecutarProceso ej = new ejecutarProceso();
          ej.start();
    }

    /**
     * Creates an entry header for fechaPartida. The concept is the dialog text plus the row's
     * valor_concepto_partida when present (e.g. "Ventas" + "Caja 1" gives "Ventas Caja 1"). It
     * then points the shared target fields at the new entry.
     */
    private void Insertar(String fechaPartida, String valorCampoEncPartida, String valorConceptoPartida){
         beanPartida partida = Gt.ingresarPartidaContable(conn, idEmpresa, fechaPartida, idTipoPartida, null, null,null,null,actionNombreCampoEncPartida, valorCampoEncPartida, concepto.getText() + (valorConceptoPartida != null ? " " + valorConceptoPartida : ""));

         // idEmpresa is taken from FrameMain rather than from the constructor argument from here
         // on.
         idEmpresa = FrameMain.IdEmpresa;
         idPartida = partida.getIdPartida();
         mesContable = partida.getMesContable();
         idTipoPartida = partida.getIdTipoPartida();
    }

    //inner class
    public class ejecutarProceso extends Thread
    {
        /**
         * Walks the range from start to end inclusive. The progress maximum is the day difference
         * plus one, so a 2-day difference gives 3 steps. The loop compares date strings, which
         * keeps calendar order because yyyy/MM/dd is zero-padded.
         */
        public void run()
        {
           jButton2.setEnabled(false);
           int totalfechas = Gt.obtenerDiferenciaEntreFechas(fechaFin.getText(),fechaInicio.getText(),conn);
           try
           {
                jProgressBar1.setValue(0);
                String fecha = fechaInicio.getText();
                jProgressBar1.setMaximum(totalfechas + 1);
                while(fecha.compareToIgnoreCase(fechaFin.getText()) <= 0)
                {
                      labelEstado.setText("Procesando fecha .. " + fecha);
                      procesarPartida(fecha,conn);
                      // Checks the current target entry after each day. Because Insertar may have
                      // replaced idPartida, this can be a different entry on each day.
                      Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);
                      // Moves to the next calendar day through ObtenerFecha.
                      fecha = Gt.ObtenerFecha(fecha,1,conn);
                      jProgressBar1.setValue(jProgressBar1.getValue() + 1);
                }
            }
            catch(Exception ex) {
                  Ap.GetMessage(ex.toString(), 1,"");
            }
            // Both parent views reload even when the loop ended with an exception.
            if (parent != null)
               parent.LoadTableDetalle();

            if (parentAdmon != null)
                parentAdmon.LoadTable();

            // Turns the button back on only after the run finishes, so only one import runs at a
            // time from this dialog.
            jButton2.setEnabled(true);
       }
    }

    public void setConcepto(String vConcepto) {
     concepto.setText(vConcepto);
    }

    /**
     * findColumn throws SQLException for an unknown column label, and that exception is turned
     * into false.
     */
    private boolean existeColumna(ResultSet rs, String column) {
        try {
            rs.findColumn(column);
            return true;
        } catch (SQLException sqlex) {
        }
        return false;
    }

    private void this_windowClosing(WindowEvent e) {}
}
