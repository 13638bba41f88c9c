/*
 * A modal dialog that copies the accounting lines of priladex remesas in a chosen date range into
 * accounting entries (partidas), optionally narrowed to one bank account and to a comma-separated
 * list of document numbers. Pressing Importar checks the dates, then starts a worker thread that
 * runs a two-part query over aco_priladex and handles each remesa it returns. Each remesa's
 * asiento lines are written into aco_partidas_detalle by insertarDetalleRemesa, and for annulled
 * remesas debe and haber are swapped. Both methods target the partida named by the shared fields
 * idEmpresa, idPartida, mesContable and idTipoPartida; when new partidas are wanted, Insertar
 * replaces those fields before each remesa's lines are written. After the loop the parent windows
 * are reloaded and the controls are enabled again.
 */
package Contabilidad;

import Beans.beanCuentasBancarias;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarPriladexPorFecha extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    Vector<Object> columns  = new Vector<>(); // Contendra los datos/registros de la tabla
    Vector<String> Nombrecolumns = new Vector<>(); // Contendra los nombres de la tabla
    /**
     * Table model over the flat columns vector, which holds 10 values per row, one row after
     * another.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return 10; }
        public int getRowCount() {
            // Integer division, so a trailing partial row is not shown; for example 25 stored
            // values give 2 rows.
            return columns.size()/10;
        }
        public Object getValueAt(int row, int col) {
            // Row-major index: row 2, column 3 reads element 10*2+3 = 23.
            return columns.elementAt(10*(row+1-1)+col);
        }
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }
        public Class getColumnClass(int c) {
            // The column type comes from the value in row 0 of that column.
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col) {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            if (col == 1) {
                return true;
            } else {
                return false;
            }
        }
        public void setValueAt(Object aValue, int row, int column) {
            if (column == 1) {
                // An edit to column 1 must parse as yyyy/MM/dd; otherwise a message is shown and
                // the method returns before any update event is fired.
                if(!Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd")){
                    Ap.GetMessage("La fecha no es valida.",1,"Error");
                    return;
                }
            }
            fireTableCellUpdated(row, column);
        }
    };
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Vector<String> idSucursal = new Vector<>();
    /**
     * The icon is looked up relative to this class's package when the dialog is built.
     */
    private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    /**
     * These four fields name the target partida. They start with the constructor arguments and are
     * overwritten by Insertar when a new partida is created for each remesa.
     */
    private String idEmpresa = "";
    private String idPartida = "";
    private String mesContable = "";
    private String idTipoPartida= "";
    private PartidasNueva parent = null;
    private PartidasAdministrador parentAdmon = null;
    /**
     * Filled in the constructor with the "-- Todas --" entry first, so index 0 means no bank
     * filter and any index above 0 is a beanCuentasBancarias item.
     */
    private JComboBox idBanco = new JComboBox<>();
    private JTextField noCheque = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    /**
     * When true, every remesa is added to the partida passed in. When false, a new partida is
     * created for each row the query returns.
     */
    private boolean ingresarDatosSoloEnPartidaActual;
    private JProgressBar barra = new JProgressBar();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea log = new JTextArea();

    public PartidasImportarPriladexPorFecha(Connection conn,PartidasNueva parent, PartidasAdministrador parentAdmon,String idEmpresa,String idPartida,String mesContable,String idTipoPartida,String fechaInicio,String fechaFin,boolean ingresarDatosSoloEnPartidaActual) {
        // Modal dialog, so the caller's setVisible(true) blocks until it closes; the owner is a
        // new, unshown Frame.
        super(new Frame(), "", true);
        // Any failure here is only printed, so the dialog is still built, possibly with no bank
        // accounts loaded.
        try {
            this.conn = conn;
            this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
            this.fechaInicio.setText(fechaInicio);
            this.fechaFin.setText(fechaFin);
            this.idEmpresa  = idEmpresa;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            this.idTipoPartida= idTipoPartida;
            this.parent = parent;
            this.parentAdmon = parentAdmon;
            jbInit();
            this.setIconImage(GeneralTools.iconoAcowin);
            //Cargar bancos
            Gt.loadCuentaBancarias(conn, idEmpresa, idBanco, "-- Todas --");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Null layout: every top-level component is placed by the absolute bounds set below.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(453, 484));
        this.setFont(new Font("Verdana", Font.PLAIN, 11));
        this.setTitle("Importacion de Bancos");
        jPanel1.setBounds(new Rectangle(5, 5, 440, 130));
        jPanel1.setLayout(xYLayout1);
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // The date text fields are read-only, so the dates can change only through the picker or
        // the constructor values.
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idBanco.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        noCheque.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("Para seleccionar cheques separelos con coma (ej. 269,586)");
        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Cuenta:");
        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("No. Documento(s):");
        jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        barra.setBounds(new Rectangle(5, 205, 440, 35));
        barra.setStringPainted(true);
        jTabbedPane1.setBounds(new Rectangle(5, 245, 440, 205));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        log.setEditable(false);
        log.setWrapStyleWord(true);
        log.setLineWrap(true);
        log.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 140, 440, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jPanel1.add(jLabel5, new XYConstraints(3, 88, 130, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 63, 65, 15));
        jPanel1.add(jLabel1, new XYConstraints(78, 108, 345, 15));
        jPanel1.add(noCheque, new XYConstraints(113, 83, 310, 20));
        jPanel1.add(idBanco, new XYConstraints(113, 58, 310, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(113, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(113, 33, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
        jScrollPane1.getViewport().add(log, null);
        jTabbedPane1.addTab("Log.Errores", jScrollPane1);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(barra, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        // Centering runs last, once the size is set.
        Gt.centerFrame(this);
    }

    /**
     * Copia los asientos de la remesa indicada como detalle de la partida actual.
     * Si la remesa esta anulada (estado N) se invierten debe y haber.
     */
    private void insertarDetalleRemesa(String idRemesa,String estado){
        try {
            String sqlInsertEncabezado = "";
            String sqlInsertDetalle = "";
            // One VALUES group per asiento line with 16 placeholders. Five are fixed columns, four
            // are arguments to loadMaxLinea that compute LINEA, two are the rounded amounts, and
            // five are the remaining columns. The parameter vector must be filled in exactly this
            // order.
            String filaDetalle = "(?,?,?,?,?,loadMaxLinea(?,?,?,?),ROUND(?,2),ROUND(?,2),?,?,?,?,?),";
            Vector<Object> parametrosDetalle = new Vector<>();
            int contador = 1;
            // Lines come in correlativo order so the inserted lines keep the remesa's order. The
            // estado argument, not b.estado, decides whether amounts are swapped.
            String sql1 = "select a.id_codigo_cuenta, cta.id_cuenta, a.debe, a.haber, a.concepto, "+
                    "       b.id_transaccion_bancaria, b.num_documento "+
                    "from aco_priladex_asiento a, "+
                    "     aco_priladex b, "+
                    "     aco_cuentas cta "+
                    "where a.id_remesa = b.id_remesa "+
                    "and   a.id_codigo_cuenta = cta.id_codigo_cuenta "+
                    "and   a.id_remesa = ? "+
                    "and   b.estado in ('A','N') "+
                    (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")?"and b.ID_SUCURSAL_REMESA_WIFIN is null ":"")+
                    "order by a.correlativo asc ";
            System.out.println(sql1);
            
            // The select runs before the delete below, but its rows are read only afterwards; both
            // use the same connection.
            PreparedStatement stmt = conn.prepareStatement(sql1);
            stmt.setString(1, idRemesa);
            ResultSet rs = stmt.executeQuery();
            //Borramos los detalles si la remesa ya existe
            sql1 = "delete from aco_partidas_detalle "+
                   "where id_empresa = ? "+
                   "and   mes_contable = ? "+
                   "and   id_partida = ? "+
                   "and   id_Tipo_Partida = ? "+
                   "and   id_remesa = ?";
            // Removing this remesa's earlier lines from the partida makes a re-import replace them
            // instead of adding duplicates.
            PreparedStatement stmtDelete = conn.prepareStatement(sql1);
            stmtDelete.setString(1, idEmpresa);
            stmtDelete.setString(2, mesContable);
            stmtDelete.setString(3, idPartida);
            stmtDelete.setString(4, idTipoPartida);
            stmtDelete.setString(5, idRemesa);
            stmtDelete.executeUpdate();
            stmtDelete.close();
            // 13 target columns for the 16 placeholders, because LINEA is one column fed by four
            // arguments.
            sqlInsertEncabezado = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,id_remesa,id_transaccion_bancaria, id_codigo_cuenta,referencia)values";
            while (rs.next()){
                // The concept is read as raw bytes and decoded as ISO-8859-1 rather than read with
                // getString.
                String comentario = new String(rs.getBytes("concepto"),"iso-8859-1");
                sqlInsertDetalle = sqlInsertDetalle + filaDetalle;
                parametrosDetalle.add(idEmpresa);
                parametrosDetalle.add(idPartida);
                parametrosDetalle.add(mesContable);
                parametrosDetalle.add(idTipoPartida);
                parametrosDetalle.add(rs.getString("id_cuenta"));
                // loadMaxLinea gets its arguments as empresa, partida, tipo partida, mes, which is
                // a different order from the first four columns.
                parametrosDetalle.add(idEmpresa);
                parametrosDetalle.add(idPartida);
                parametrosDetalle.add(idTipoPartida);
                parametrosDetalle.add(mesContable);
                // For estado N the line is reversed: the original haber goes into debe and the
                // original debe into haber, which undoes the original entry.
                if (estado.equals("A")) {
                    parametrosDetalle.add(rs.getBigDecimal("debe"));
                    parametrosDetalle.add(rs.getBigDecimal("haber"));
                } else {
                    parametrosDetalle.add(rs.getBigDecimal("haber"));
                    parametrosDetalle.add(rs.getBigDecimal("debe"));
                }
                // Annulment lines get the ANULACION/ prefix; commas are stripped from the concept
                // text.
                parametrosDetalle.add((estado.equals("N")?"ANULACION/":"")+comentario.replaceAll(",",""));
                parametrosDetalle.add(idRemesa);
                parametrosDetalle.add(rs.getString("id_transaccion_bancaria"));
                parametrosDetalle.add(rs.getLong("id_codigo_cuenta"));
                parametrosDetalle.add(rs.getString("num_documento"));
                // Se insertan los detalles en bloques de 25 filas
                if((contador % 25)==0 || rs.isLast()){
                    System.out.println(sqlInsertDetalle);
                    // The statement is built from the text collected so far, minus the trailing
                    // comma of the last group. Flushes happen every 25 lines and at the last line;
                    // for example, 60 lines go out as inserts of 25, 25 and 10.
                    PreparedStatement stmtInsert = conn.prepareStatement(sqlInsertEncabezado+sqlInsertDetalle.substring(0,sqlInsertDetalle.length()-1));
                    asignarParametros(stmtInsert, parametrosDetalle);
                    stmtInsert.executeUpdate();
                    stmtInsert.close();
                    // The text and parameters are reset so the next batch starts empty and
                    // placeholder numbering starts again at 1.
                    sqlInsertDetalle = "";
                    parametrosDetalle.clear();
                }
                contador++;
            }
            rs.close();
            stmt.close();
        }catch (Exception e){
            // Any error, including a failed batch, ends the copy for this remesa with a message.
            // Batches already executed stay written, and the caller goes on to the next remesa.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Binds values by position, starting at index 1, so the vector order must match the
     * placeholder order in the SQL exactly.
     */
    private void asignarParametros(PreparedStatement ps, Vector<Object> parametros) throws SQLException {
        for (int i = 0; i < parametros.size(); i++) {
            ps.setObject(i + 1, parametros.elementAt(i));
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // Both dates are required. A date blocked for CONTA also stops the import, on the
        // assumption that the check shows its own message.
        if(fechaInicio.getText().length()==0){
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
            return;
        }
        if(fechaFin.getText().length()==0){
            Ap.GetMessage("Debe de seleccionar la fecha de Fin.",1,"");
            return;
        }
        //Validar que la fecha de movimiento no sea una fecha bloqueada en el sistema
        if(Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaInicio.getText(),"CONTA"))
            return;
        //Validar que la fecha de movimiento no sea una fecha bloqueada en el sistema
        if(Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaFin.getText(),"CONTA"))
            return;
        //Insertamos la partida contable
        log.setText("");
        // The import runs on a separate thread so the dialog can keep repainting the progress bar
        // and the log. Each click clears the log first.
        ejecutar ej = new ejecutar();
        ej.start();
    }
    /**
     * Creates a new partida dated fechaPartida under the current idTipoPartida and points the
     * shared fields at it, so later detail inserts go into it.
     */
    private void Insertar(String fechaPartida){
        beanPartida partida = Gt.ingresarPartidaContable(conn,idEmpresa,fechaPartida,idTipoPartida,
                                                         null,null,null,
                                                         null,null,null,"PRILADEX DEL DIA");
        // The empresa is taken from FrameMain rather than kept from the constructor argument.
        idEmpresa = FrameMain.IdEmpresa;
        idPartida = partida.getIdPartida();
        mesContable = partida.getMesContable();
        idTipoPartida = partida.getIdTipoPartida();
    }


    /**
     * Worker that selects the remesas, writes each into its partida and restores the controls at
     * the end.
     */
    private class ejecutar extends Thread {
        public void run() {
            // The inputs stay disabled while the import runs so the filters cannot change mid-run.
            // They are enabled again after the loop, even when it fails.
            jButton2.setEnabled(false);
            fechaInicio.setButtonEnabled(false);
            fechaFin.setButtonEnabled(false);
            idBanco.setEnabled(false);
            noCheque.setEnabled(false);
            // A filter fragment is used only when a real account is chosen, because index 0 is the
            // "-- Todas --" entry.
            String filtroBanco = idBanco.getSelectedIndex()> 0 ? "AND b.ID_CUENTA_BANCARIA = ? ":" ";
            String filtroDocumentos = " ";
            String[] documentos = new String[0];
            if (noCheque.getText().length() > 0) {
                // Split keeps empty pieces and does not trim: "269,586" gives two placeholders,
                // "269," gives "269" and "", and "269, 586" gives " 586".
                documentos = noCheque.getText().split(",", -1);
                StringBuilder marcas = new StringBuilder();
                for (int i = 0; i < documentos.length; i++) {
                    marcas.append(i == 0 ? "?" : ",?");
                }
                filtroDocumentos = "AND b.NUM_DOCUMENTO IN ("+marcas+") ";
            }
            Vector<Object> parametros = new Vector<>();
            // Both halves of the union use the same placeholders in the same order (start, end,
            // empresa, optional account, documents), so the values are added twice. With an
            // account and "269,586" that makes 6 per half and 12 in total.
            for (int parte = 0; parte < 2; parte++) {
                parametros.add(fechaInicio.getText());
                parametros.add(fechaFin.getText());
                parametros.add(idEmpresa);
                if (idBanco.getSelectedIndex() > 0)
                    parametros.add(((beanCuentasBancarias)idBanco.getSelectedItem()).getIdCuentaBancaria());
                for (String documento : documentos)
                    parametros.add(documento);
            }
            // The first half picks priladex by their own date, either active or annulled on a later
            // date, tagged 'A'. The second half picks annulled ones by their annulment date,
            // tagged 'N'. A remesa annulled on the same day it was made matches neither half, so
            // it is never imported.
            String sql = "select b.id_remesa,b.fecha,'A' as estado, b.num_documento, b.comentario, tra.id_tipo_partida "+
                         "from aco_priladex b, aco_transacciones_bancarias tra  "+
                         "where b.id_transaccion_bancaria = tra.id_transaccion_bancaria "+
                         "and   b.fecha >= ? "+
                         "and   b.fecha <= ? "+
                         "and   b.id_empresa = ? "+
                         "and   (b.estado = 'A' or b.fecha <> b.fecha_anulacion) "+
                         (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")?"and b.ID_SUCURSAL_REMESA_WIFIN is null ":"")+
                         filtroBanco+
                         filtroDocumentos+
                         "union all "+
                         "select b.id_remesa,b.fecha_anulacion as fecha,'N' as estado, b.num_documento, b.comentario, tra.id_tipo_partida "+
                         "from aco_priladex b, aco_transacciones_bancarias tra  "+
                         "where b.id_transaccion_bancaria = tra.id_transaccion_bancaria "+
                         "and   b.fecha_anulacion >= ? "+
                         "and   b.fecha_anulacion <= ? "+
                         "and   b.fecha <> b.fecha_anulacion "+
                         "and   b.id_empresa = ? "+
                         "and   b.estado = 'N' "+
                         (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")?"and b.ID_SUCURSAL_REMESA_WIFIN is null ":"")+
                         filtroBanco+
                         filtroDocumentos+
                         "order by fecha,id_remesa";
            // The empresa-type filter adds no placeholders, so it does not shift parameter
            // positions.
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                asignarParametros(stmt, parametros);
                ResultSet rs = stmt.executeQuery();
                // The row count comes from moving to the last row and back, and it becomes the
                // progress bar maximum.
                if(rs!=null){
                    rs.beforeFirst();
                    rs.last();
                    barra.setMaximum(rs.getRow());
                    rs.beforeFirst();
                }
                while (rs.next()){
                    //Si el flag esta activado, se debe de agregar todo a una partida
                    if(!ingresarDatosSoloEnPartidaActual){
                        // The row's tipo partida must be set before Insertar, which creates the
                        // new partida under it.
                        idTipoPartida = rs.getString("id_tipo_partida");
                        Insertar(rs.getString("fecha"));
                    }
                    // A blocked partida stops the whole run, so the remaining remesas are skipped
                    // and only a log line is added.
                    if(Gt.esPartidaBloqueada(conn,idEmpresa,mesContable,idPartida)){
                        log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: "+mesContable+", Cod.Partida:"+idPartida+".\n"+log.getText());
                        break;
                    }
                    // Rows are ordered by fecha, so new partidas are created in date order. The
                    // 'A'/'N' tag picks normal or reversed amounts.
                    insertarDetalleRemesa(rs.getString("id_remesa"),rs.getString("estado"));
                    // Validar si la partida queda cuadrada
                    Gt.validarPartidaCuadrada(conn,FrameMain.IdEmpresa,idPartida,mesContable,idTipoPartida);
                    // One step per remesa processed, even if its detail copy showed an error.
                    barra.setValue(barra.getValue()+1);
                }
                rs.close();
                stmt.close();
                }catch (Exception e){
                    Ap.GetMessage("Error:\n"+e,1,"");
                    e.printStackTrace();
                }
            // The parent views are reloaded whether the loop finished, broke or failed.
            if(parent!=null)
                parent.LoadTableDetalle();
                if(parentAdmon!=null)
                parentAdmon.LoadTable();
            jButton2.setEnabled(true);
            fechaInicio.setButtonEnabled(true);
            fechaFin.setButtonEnabled(true);
            idBanco.setEnabled(true);
            noCheque.setEnabled(true);
        }
    }
}
