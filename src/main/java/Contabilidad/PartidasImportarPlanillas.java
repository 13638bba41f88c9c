/*
 * Imports accounting lines generated from payroll data into journal entries, for every day in a
 * chosen date range and every payroll type ticked in a list. The constructor stores the target
 * entry's keys, builds the window and fills the payroll-type list. The Import button checks both
 * dates against the accounting month and the date locks, then starts the ejecutar thread. That
 * thread walks the days, calls procesarPlanillas for each selected type and checks that the entry
 * balances. procesarPlanillas may create a new entry through Insertar, which rewrites the shared
 * idPartida, mesContable and idTipoPartida fields that every later query and insert reads.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.QueryImportacion;
import Tools.ReportesListasSeleccion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarPlanillas extends javax.swing.JDialog {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();

    private JButton jButton2 = new JButton();

    /**
     * Flat row-major store for dataModel, holding ten consecutive elements per table row.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();

    /**
     * Table model backed by columns and Nombrecolumns, with a fixed width of ten columns.
     */
    TableModel dataModel = new AbstractTableModel() {

        public int getColumnCount() {
            return 10;
        }

        public int getRowCount() {
            // Integer division drops a partial row; for example, 25 elements give 2 rows and the
            // last 5 are not shown.
            return columns.size() / 10;
        }

        public Object getValueAt(int row, int col) {
            // Index is row * 10 + col, so row 1, column 3 reads element 13.
            return columns.elementAt(((row + 1 - 1) * 10) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The column type comes from row 0, so this needs at least one row to be present.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            if (col == 1) {
                return true;
            } else {
                return false;
            }
        }

        // Only column 1 is checked: a value that is not a valid yyyy/MM/dd date shows a message
        // and returns before any update notification is fired.
        public void setValueAt(Object aValue, int row, int column) {
            if (column == 1) {
                if (!Gt.esFechaValida(aValue.toString(), "yyyy/MM/dd")) {
                    Ap.GetMessage("La fecha no es valida.", javax.swing.JOptionPane.INFORMATION_MESSAGE, "Error");
                    return;
                }
            }
            fireTableCellUpdated(row, column);

        }
    };
    /**
     * Single connection shared by the dialog, the worker thread and every Gt and QueryImportacion
     * call.
     */
    private Connection conn = null;
    private Vector<String> idSucursal = new Vector<String>();
    private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    /**
     * Keys of the entry that receives the lines; Insertar replaces them whenever a new entry is
     * created.
     */
    private String idEmpresa = "";
    private String idPartida = "";
    private String mesContable = "";
    private String idTipoPartida = "";
    /**
     * Windows refreshed after an import finishes; either may be null and is then skipped.
     */
    private PartidasNueva parent = null;
    private PartidasAdministrador parentAdmon = null;
    private JLabel jLabel1 = new JLabel();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private String conf[];
    /**
     * When true, lines go into the entry passed to the constructor; when false, each day and
     * payroll type that has non-zero rows gets a new entry.
     */
    boolean ingresarDatosSoloEnPartidaActual = false;
    /**
     * Chooses both the query used in procesarPlanillas and the filter for the payroll-type list.
     */
    private boolean esAguinaldo=false;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Error log; new messages are prepended, and an empty log at the end closes the dialog.
     */
    private JTextArea log = new JTextArea();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    
    private ReportesListasSeleccion      listrep = new ReportesListasSeleccion();
    /**
     * Holds ReportesListasSeleccion.gridListaSeleccion items; ejecutar casts its model to
     * DefaultListModel and reads each item's selection flag, id and name.
     */
    private JList listTipoPlanillas = new JList();

    private Tools.ApplicationMessages Ap = new Tools.ApplicationMessages();
    private Tools.GeneralTools Gt = new Tools.GeneralTools();

    public PartidasImportarPlanillas(Connection conn, PartidasNueva parent, PartidasAdministrador parentAdmon, 
                                     String idEmpresa, String idPartida, String mesContable, String idTipoPartida,
                                     String fechaInicio, String fechaFin,
                                     boolean ingresarDatosSoloEnPartidaActual,boolean esAguinaldo) {
        // Modal dialog owned by a new, unshown Frame.
        super(new Frame(), "", true);
        try {
            this.conn = conn;
            this.esAguinaldo=esAguinaldo;
            this.idEmpresa = idEmpresa;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            this.idTipoPartida = idTipoPartida;
            this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
            this.parent = parent;
            this.parentAdmon = parentAdmon;
            jbInit();
            // The picker text is replaced only when the argument is not an empty string.
            if(fechaInicio == null ||  !fechaInicio.equals("") )
                this.fechaInicio.setText(fechaInicio);
            if(fechaFin == null  || !fechaFin.equals(""))
                this.fechaFin.setText(fechaFin);
            // Account configuration is loaded for FrameMain.IdEmpresa, not for the idEmpresa
            // argument.
            conf = Gt.loadCuentasEmpresa(conn,FrameMain.IdEmpresa);
            // Fills the payroll-type list, filtered by esAguinaldo.
            listrep.getTiposPlanillas(conn, listTipoPlanillas,esAguinaldo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Null layout: every component added to the content pane is placed by the bounds given in
        // this method.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(394, 504));
        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        this.setTitle("Importacion");
        jPanel1.setBounds(new Rectangle(5, 5, 380, 45));
        jPanel1.setLayout(xYLayout1);
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Date text fields are read-only, so dates can only be set through the picker or the
        // constructor.
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setBounds(new Rectangle(5, 310, 335, 15));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("No Iniciado.");
        jProgressBar1.setBounds(new Rectangle(5, 270, 380, 35));
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setForeground(new Color(123, 192, 65));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(75, 205, 310, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setBounds(new Rectangle(5, 205, 65, 60));
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.add(jLabel3, new XYConstraints(193, 13, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(258, 8, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jScrollPane1.getViewport().add(log, null);
        jTabbedPane1.addTab("Log. Errores", jScrollPane1);
        jScrollPane2.getViewport().add(listTipoPlanillas, null);
        jTabbedPane2.addTab("Tipo de Planilla", jScrollPane2);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton2, null);
        jTabbedPane1.setBounds(new Rectangle(5, 330, 355, 135));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        log.setWrapStyleWord(true);
        log.setEditable(false);
        log.setLineWrap(true);
        log.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTabbedPane2.setBounds(new Rectangle(5, 55, 380, 145));
        // Centering happens last, after the size has been set.
        Gt.centerFrame(this);
    }

    /**
     * Imports one payroll type for one day: runs the import query, then replaces the entry's
     * earlier lines for that payroll and day with the non-zero rows returned.
     */
    private void procesarPlanillas(String fecha, String idTipoPlanilla, String nombreTipoPlanilla) {
        try {
            Statement stmt = conn.createStatement();
            String sql1 = "";
            // Aguinaldo mode uses its own query; otherwise the employer-contribution query is
            // used, both keyed by company, day and payroll type.
            if(esAguinaldo)
                  sql1 = QueryImportacion.getQueryPlanillasAguinaldos(conn,idEmpresa,fecha,idTipoPlanilla);
            else  sql1 = QueryImportacion.getQueryPlanillasAportesPatronales(conn,idEmpresa,fecha,idTipoPlanilla);
            System.out.println(sql1);
            ResultSet rs = stmt.executeQuery(sql1);
            // Stays true until the first non-zero row, so entry creation, the lock check and the
            // delete run once per call, and only if at least one row has amounts.
            boolean band = true;
            String comentario="";
            String idCentroCosto = null;
            String referencia = null;
            //SE PROCESAN LA PLANILLA  
            while (rs.next()) {
                idCentroCosto = null;
                referencia = "";
                // Rows whose debe plus haber is zero are skipped; debe 5 with haber -5 also sums
                // to 0 and is skipped.
                if ((rs.getDouble("debe") + rs.getDouble("haber")) != 0) {
                    if (band) {
                        // Insertar changes idPartida, mesContable and idTipoPartida, so the lock
                        // check, delete and inserts below all target the newly created entry.
                        if(!ingresarDatosSoloEnPartidaActual)
                          this.Insertar(fecha, idTipoPlanilla, nombreTipoPlanilla.toUpperCase());
                        // A locked entry logs a message and returns from this call only; ejecutar
                        // still goes on with the other types and days.
                        if (Gt.esPartidaBloqueada(conn, idEmpresa, mesContable, idPartida)) {
                            log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: "
                                        + mesContable + ", Cod.Partida:" + idPartida + ".\n" + log.getText());
                            return;
                        }
                        // Deletes lines written by an earlier import of the same payroll type and
                        // day, so a re-import replaces them instead of adding duplicates; the
                        // id_planilla expression matches the one in the insert.
                        sql1 = "delete from aco_partidas_detalle where id_empresa = " + idEmpresa + " " +
                               "and   mes_contable = ? " +
                               "and   id_partida = ? " +
                               "and   id_Tipo_Partida = ? " +
                               "and   id_planilla = " + idTipoPlanilla + "-"+ fecha.replaceAll("/", "");
                        PreparedStatement pstmtDelete = conn.prepareStatement(sql1);
                        try {
                            pstmtDelete.setString(1, mesContable);
                            pstmtDelete.setString(2, idPartida);
                            pstmtDelete.setString(3, idTipoPartida);
                            pstmtDelete.executeUpdate();
                        } finally {
                            pstmtDelete.close();
                        }
                        // Cleared after the first non-zero row so the steps above are not repeated
                        // for later rows.
                        band = false;
                    }
                    // Optional columns are read only when the result set has them; otherwise the
                    // cost centre stays null and the reference stays empty.
                    if (existeColumna(rs, "id_centro_costo")) {
                        idCentroCosto = rs.getString("id_centro_costo");
                    }
                    if (existeColumna(rs, "referencia")) {
                        referencia = rs.getString("referencia");
                    }
                    // The concept bytes are decoded as ISO-8859-1.
                    comentario = new String (rs.getBytes("concepto"),"iso-8859-1");
                    // LINEA is asked for through loadMaxLinea before each row, and debe and haber
                    // are rounded to two decimals in SQL.
                    sql1 = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,"+
                           "LINEA,debe,haber,comentario,id_planilla,referencia,id_centro_costo,id_usuario_creacion)values("+
                            idEmpresa + ",?," +
                            "?,?," +
                            "?," +
                            Gt.loadMaxLinea(conn, idEmpresa, idPartida, mesContable, idTipoPartida)+ "," +
                            "ROUND(?,2),ROUND(?,2),"+
                            "?," + idTipoPlanilla + "-"+ fecha.replaceAll("/", "") +"," +
                            "?," +
                            "?,?)";
                    System.out.println(sql1);
                    try {
                            PreparedStatement pstmtInsert = conn.prepareStatement(sql1);
                            try {
                                pstmtInsert.setString(1, idPartida);
                                pstmtInsert.setString(2, mesContable);
                                pstmtInsert.setString(3, idTipoPartida);
                                pstmtInsert.setString(4, rs.getString("id_cuenta"));
                                pstmtInsert.setBigDecimal(5, rs.getBigDecimal("debe"));
                                pstmtInsert.setBigDecimal(6, rs.getBigDecimal("haber"));
                                // Commas are stripped from the comment before it is stored.
                                pstmtInsert.setString(7, comentario.replaceAll(",", ""));
                                pstmtInsert.setString(8, referencia);
                                pstmtInsert.setString(9, idCentroCosto);
                                // Records the logged-in user as the creator of the line.
                                pstmtInsert.setObject(10, FrameMain.IdUsuario);
                                pstmtInsert.executeUpdate();
                            } finally {
                                pstmtInsert.close();
                            }
                        } catch (Exception err) {
                            log.setText(err.toString() + "\n" + sql1 + "\n\n" + log.getText());
                        }
                    }
                }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // Any other failure, including the query itself, ends this call with a message dialog.
            Ap.GetMessage(e.toString(), javax.swing.JOptionPane.INFORMATION_MESSAGE, "");
        }
    }

    /**
     * Both dates must fall in the entry's accounting month: the first seven characters, the
     * yyyy/MM part, must equal mesContable.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if(!fechaInicio.getText().substring(0,7).equals(mesContable)){
        Ap.GetMessage("La fecha de inicio no es igual a la del periodo.", javax.swing.JOptionPane.INFORMATION_MESSAGE, "");
        return;
        }
        if(!fechaFin.getText().substring(0,7).equals(mesContable)){
        Ap.GetMessage("La fecha de fin no es igual a la del periodo.", javax.swing.JOptionPane.INFORMATION_MESSAGE, "");
        return;
        }
        // A date that Gt reports as locked for CONTA stops the import before any work starts.
        if(Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaInicio.getText(),"CONTA"))
            return;
        if(Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaFin.getText(),"CONTA"))
            return;
        log.setText("");
        // Runs the import on its own thread so the dialog keeps handling events.
        ejecutar ej = new ejecutar();
        ej.start();
        }

    /**
     * Worker that runs the day-by-day import loop, then refreshes the parent windows.
     */
    public class ejecutar extends Thread {

        public ejecutar() {
        }

        public void run() {
            try {
                 
                jButton2.setEnabled(false);
                if (fechaInicio.getText().length() == 0) {
                    Ap.GetMessage("Debe de seleccionar la fecha de inicio.", javax.swing.JOptionPane.INFORMATION_MESSAGE, "");
                    return;
                } else if (fechaFin.getText().length() == 0) {
                    Ap.GetMessage("Debe de seleccionar la fecha de Fin.", javax.swing.JOptionPane.INFORMATION_MESSAGE, "");
                    return;
                }
                String fecha = fechaInicio.getText();
                // One is added to the date difference from Gt, and the bar's maximum is set to
                // that value; the loop below advances the bar once per day.
                int diasDif = Gt.obtenerDiferenciaEntreFechas(fechaFin.getText(),fechaInicio.getText(),conn)+1;
                    jProgressBar1.setMaximum(diasDif);
                    jProgressBar1.setValue(0);
                int i=0;
                // Plain string comparison keeps date order because zero-padded yyyy/MM/dd sorts
                // the same way lexicographically and chronologically.
                while (fecha.compareToIgnoreCase(fechaFin.getText()) <= 0) {
                    jLabel1.setText("Procesando dia - " + fecha);
                    DefaultListModel listModel =(DefaultListModel)listTipoPlanillas.getModel();
                   
                        // Each selected payroll type is processed in list order, and the balance
                        // check runs after every type, not once per day.
                        for(i = 0; i < listModel.getSize(); i++)
                            if(((ReportesListasSeleccion.gridListaSeleccion)listModel.getElementAt(i)).getSeleccion()){
                                procesarPlanillas(fecha,
                                                  ((ReportesListasSeleccion.gridListaSeleccion)listModel.getElementAt(i)).getId(),
                                                  ((ReportesListasSeleccion.gridListaSeleccion)listModel.getElementAt(i)).getNombre());
                                
                                      // The balance check receives FrameMain.IdEmpresa together
                                      // with the entry keys as they stand now, after any Insertar
                                      // call.
                                      Gt.validarPartidaCuadrada(conn,FrameMain.IdEmpresa,
                                                 idPartida,
                                                 mesContable,
                                                 idTipoPartida);
                                
                                }
                        
                    jProgressBar1.setValue(jProgressBar1.getValue() + 1);
                    // Moves to the next date through Gt, one unit ahead, with the same connection.
                    fecha = Gt.ObtenerFecha(fecha, 1, conn);
                }
                jLabel1.setText("Completado.");
                
                // Short pause before the parent windows reload their data.
                Thread.sleep(500);
                if (parent != null)
                    parent.LoadTableDetalle();
                
                if(parentAdmon!=null)
                    parentAdmon.LoadTable();
                
                jButton2.setEnabled(true);
                // The dialog closes on its own only when nothing was logged; otherwise it stays
                // open so the errors can be read.
                if (log.getText().equals("")) {
                    dispose();
                }
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), javax.swing.JOptionPane.INFORMATION_MESSAGE, "");
            }
        }
    }

    /**
     * Creates a new entry dated on the processed day, with the payroll type and its uppercased
     * name as the concept, then adopts its keys as the current target.
     */
    private void Insertar(String fechaPartida, String idTipoplanilla, String concepto) {
        beanPartida partida = Gt.ingresarPartidaContable(conn, idEmpresa, fechaPartida, idTipoPartida, null, null,idTipoplanilla, null, null, null, concepto);                                                                                                      
        // The company key is reset to FrameMain.IdEmpresa, not to the value returned with the
        // entry.
        idEmpresa           =FrameMain.IdEmpresa;
        idPartida           = partida.getIdPartida();
        mesContable         = partida.getMesContable();
        idTipoPartida       = partida.getIdTipoPartida();
    }

    /**
     * Tests for a column by calling findColumn: an SQLException means the column is absent and
     * gives false.
     */
    private boolean existeColumna(ResultSet rs, String column) {
        try {
            rs.findColumn(column);
            return true;
        } catch (java.sql.SQLException sqlex) {
        }
        return false;
    }
}
