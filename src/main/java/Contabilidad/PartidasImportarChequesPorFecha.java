/*
 * Imports bank documents (cheques, transfers and debit notes) from a date range into accounting
 * journal entries ("partidas"). The dialog collects a date range, an optional bank account and
 * optional document numbers, and the Importar button starts a background thread. That thread
 * queries the documents and, in date order, creates a new partida for each one (or reuses the
 * partida passed to the constructor), copies the document's ledger lines into it and checks that
 * it balances. The fields idPartida, mesContable and idTipoPartida hold the current target
 * partida, shared between the thread, Insertar and insertarDetalleCheque.
 */
package Contabilidad;

import Beans.beanCuentasBancarias;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarChequesPorFecha extends JDialog {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
   
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();

    // columnas de la tabla
    Vector<Object> columns = new Vector();
    /**
     * Column headers, looked up by column index in getColumnName.
     */
    Vector<String> Nombrecolumns = new Vector();

    // construyendo el data modele de la tabla
    TableModel dataModel = new AbstractTableModel() {

        @Override
        public int getColumnCount() {
            return 10;
        }

        @Override
        public int getRowCount() {
            // Integer division, so a trailing partial row of fewer than 10 values is not counted.
            return columns.size() / 10;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // The index reduces to 10 * row + col; for example, row 2, column 3 reads element 23.
            return columns.elementAt((10 * (((row + 1) - 1)) + col));
        }

        @Override
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();

        }

        @Override
        public Class getColumnClass(int c) {
            // The class is taken from the first row's value, so it relies on at least one row
            // being present.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only column 1 can be edited; setValueAt validates it as a date.
            if (col == 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {

            if (column == 1) {
                // Edits to column 1 must parse as yyyy/MM/dd; otherwise an error message is shown
                // and no update event is fired.
                if (!Gt.esFechaValida(aValue.toString(), "yyyy/MM/dd")) {
                    Ap.GetMessage("La fecha no es valida.", 1, "Error");
                    return;
                }
            }
            fireTableCellUpdated(row, column);
        }
    };

    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    private Vector<String> idSucursal = new Vector<String>();
    private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    private String idEmpresa = "";

    /**
     * Target partida identity, starting with the constructor's values and replaced by Insertar for
     * each document unless ingresarDatosSoloEnPartidaActual is set.
     */
    private String idPartida = "";
    private String mesContable = "";
    private String idTipoPartida = "";
    /**
     * Either parent may be null; whichever is present is reloaded when the import thread finishes.
     */
    private PartidasNueva parent = null;
    private PartidasAdministrador parentAdmon = null;
    /**
     * Filled with bank accounts after an extra "-- Todas --" first entry, so index 0 means no
     * account filter.
     */
    private JComboBox idBanco = new JComboBox();
    private JTextField noCheque = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    /**
     * When true, every imported document is written into the partida given to the constructor
     * instead of a new one per document.
     */
    private boolean ingresarDatosSoloEnPartidaActual;
    private JProgressBar barra = new JProgressBar();
    /**
     * Selects a per-document description and cheque link in Insertar, and the dialog title.
     */
    private boolean partidaPorCheque;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea log = new JTextArea();

    public PartidasImportarChequesPorFecha(Connection conn, PartidasNueva parent,
            PartidasAdministrador parentAdmon, String idEmpresa,
            String idPartida,
            String mesContable, String idTipoPartida, String fechaInicio,
            String fechaFin, boolean ingresarDatosSoloEnPartidaActual,
            boolean partidaPorCheque) {
        // Modal dialog owned by a fresh Frame, so it blocks input until it is disposed.
        super(new Frame(), "", true);
        try {
            this.conn = conn;
            this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
            this.partidaPorCheque = partidaPorCheque;
            this.fechaInicio.setText(fechaInicio);
            this.fechaFin.setText(fechaFin);
            this.idEmpresa = idEmpresa;
            this.partidaPorCheque = partidaPorCheque;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            this.idTipoPartida = idTipoPartida;
            this.parent = parent;
            this.parentAdmon = parentAdmon;
            // The layout is built before the bank accounts load; the title set below overrides the
            // one set in jbInit.
            jbInit();
            setIconImage(GeneralTools.iconoAcowin);
            Gt.loadCuentaBancarias(conn, idEmpresa, idBanco, "-- Todas --");
            if (partidaPorCheque) {
                setTitle("Importacion de Cheques/Transf./N.Cargo, Partida por Doc. - " + FrameMain.nombreEmpresa.getText());
            } else {
                setTitle("Importacion de Cheques/Transf./N.Cargo - " + FrameMain.nombreEmpresa.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // A null layout, so every component is placed by the absolute bounds set below.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(581, 449));
        this.setFont(new Font("Verdana", Font.PLAIN, 11));
        this.setTitle("Importacion de Cheques - " + FrameMain.nombreEmpresa.getText());
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                PartidasImportarChequesPorFecha.this.this_windowClosing(e);
            }
        });
        jPanel1.setBounds(new Rectangle(5, 5, 565, 130));
        jPanel1.setLayout(xYLayout1);

        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // The date text fields are not editable, so dates are entered only through the picker or
        // the constructor.
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idBanco.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noCheque.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("Para seleccionar cheques separelos con coma (ej. 269,586)");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Cuenta:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Cheque(s):");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        barra.setBounds(new Rectangle(5, 205, 565, 35));
        barra.setStringPainted(true);
        barra.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 245, 565, 165));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        log.setFont(new Font("Tahoma", Font.PLAIN, 13));
        log.setWrapStyleWord(true);
        log.setLineWrap(true);
        log.setEditable(false);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(75, 140, 495, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setBounds(new Rectangle(5, 140, 65, 60));
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });

        jPanel1.add(jLabel5, new XYConstraints(3, 88, 65, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 63, 65, 15));
        jPanel1.add(jLabel1, new XYConstraints(78, 108, 345, 15));
        jPanel1.add(noCheque, new XYConstraints(78, 83, 345, 20));
        jPanel1.add(idBanco, new XYConstraints(78, 58, 345, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(78, 33, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jScrollPane1.getViewport().add(log, null);
        jTabbedPane1.addTab("Errores", jScrollPane1);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(barra, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton2, null);

        Gt.centerFrame(this);
    }

    private void insertarDetalleCheque(String idCheque, String estado) {
        try {
            String sqlInsertEncabezado = "", sqlInsertDetalle = "";
            List<Object> valores = new ArrayList<Object>();
            int contador = 1;
            // Ledger lines of one document, debits first (the if() sort key gives 1 to debits and
            // 2 to the rest), then by account id.
            String sql = "select a.id_codigo_cuenta, cta.id_cuenta, a.debe, a.haber, a.concepto, b.id_transaccion_bancaria, b.num_documento from aco_cheques_asiento a, aco_cheques b, aco_cuentas cta where a.id_cheque = b.id_cheque and   a.id_codigo_cuenta = cta.id_codigo_cuenta and   a.id_cheque = ? order by if(a.debe>0,1,2), cta.id_cuenta asc ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCheque);
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();

            // Detail rows of the current partida already linked to this document through id_banco
            // are removed first, so importing the same document again replaces its lines instead
            // of duplicating them.
            sql = "delete from aco_partidas_detalle where id_empresa = ? and   mes_contable = ? and   id_partida = ? and   id_Tipo_Partida = ? and   id_banco = ?";
            PreparedStatement stmtDelete = conn.prepareStatement(sql);
            stmtDelete.setString(1, idEmpresa);
            stmtDelete.setString(2, mesContable);
            stmtDelete.setString(3, idPartida);
            stmtDelete.setString(4, idTipoPartida);
            stmtDelete.setString(5, idCheque);
            stmtDelete.executeUpdate();
            stmtDelete.close();
            double debe = 0;
            double haber = 0;
            
            sqlInsertEncabezado = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,id_banco,id_transaccion_bancaria, id_codigo_cuenta, referencia)values";
            while (rs.next()) {
                // The concept is decoded from raw ISO-8859-1 bytes to keep accented characters.
                String comentario = new String(rs.getBytes("concepto"),"iso-8859-1");
                
                // Estado '0' (annulled on its issue date) writes zero amounts with an ANULACION/
                // prefix; 'A' and 'N' keep the real amounts.
                if (!estado.equals("0")) {
                    debe = rs.getDouble("debe");
                    haber = rs.getDouble("haber");
                } else {
                    debe = 0;
                    haber = 0;
                    comentario = "ANULACION/"+comentario;
                }
                // Each row has 16 placeholders: 5 key and account values, 4 arguments to
                // loadMaxLinea for the line number, 2 rounded amounts and 5 reference values,
                // matching the 16 values added below.
                sqlInsertDetalle += "(?,?,?,?,?,loadMaxLinea(?,?,?,?),ROUND(?,2),ROUND(?,2),?,?,?,?,?),";
                valores.add(idEmpresa);
                valores.add(idPartida);
                valores.add(mesContable);
                valores.add(idTipoPartida);
                valores.add(rs.getString("id_cuenta"));
                valores.add(idEmpresa);
                valores.add(idPartida);
                valores.add(idTipoPartida);
                valores.add(mesContable);
                // For 'A' debe and haber go to their own columns; for 'N' they are swapped, so a
                // later annulment reverses the original entry.
                valores.add(estado.equals("A") ? debe : haber);
                valores.add(estado.equals("A") ? haber : debe);
                // Commas are stripped from the comment; only 'N' gets the prefix here, because '0'
                // already received it above.
                valores.add((estado.equals("N") ? "ANULACION/" : "") + comentario.replaceAll(",", ""));
                valores.add(idCheque);
                valores.add(rs.getString("id_transaccion_bancaria"));
                valores.add(rs.getLong("id_codigo_cuenta"));
                valores.add(rs.getString("num_documento"));
                // se insertan bloques de 25 lineas y el resto al llegar al ultimo registro
                if (contador % 25 == 0) {
                    System.out.println(sqlInsertDetalle);
                    // The substring drops the trailing comma of the last value group.
                    ejecutarInsert(sqlInsertEncabezado + sqlInsertDetalle.substring(0, sqlInsertDetalle.length() - 1), valores);
                    sqlInsertDetalle = "";
                    valores.clear();
                } else if (rs.isLast()) {
                    System.out.println(sqlInsertDetalle);
                    ejecutarInsert(sqlInsertEncabezado + sqlInsertDetalle.substring(0, sqlInsertDetalle.length() - 1), valores);
                }
                contador++;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void ejecutarInsert(String sql, List<Object> valores) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < valores.size(); i++) {
            // JDBC parameters are 1-based, so list element i binds to placeholder i + 1 in
            // insertion order.
            ps.setObject(i + 1, valores.get(i));
        }
        ps.executeUpdate();
        ps.close();
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        if (fechaInicio.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
            return;
        }
        if (fechaFin.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de Fin.", 1, "");
            return;
        }
        // A locked accounting date at either end of the range stops the import before the thread
        // starts.
        if (Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaInicio.getText(), "CONTA")) {
            return;
        }
        if (Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaFin.getText(), "CONTA")) {
            return;
        }
        log.setText("");
        // The import runs on its own thread, so the dialog stays responsive while the progress bar
        // advances.
        ejecutar ej = new ejecutar();
        ej.start();
    }

    /**
     * Creates a new partida for one document and makes it the current target by storing its id,
     * month and type in the shared fields.
     */
    private void Insertar(String fechaPartida, String idCheque, String noCheque, String comentario,
            String nombreProveedor, String iniciales) {
        // With partidaPorCheque, the partida is linked to the document and described as
        // initials-number comment supplier; otherwise it receives a generic daily description.
        beanPartida partida = Gt.ingresarPartidaContable(conn,
                idEmpresa,
                fechaPartida,
                idTipoPartida,
                null,
                partidaPorCheque ? idCheque : null,
                null,
                null,
                null,
                null,
                partidaPorCheque ? iniciales + "-" + noCheque + " " + comentario + " " + nombreProveedor : "CHEQUES/TRANSFERENCIAS/NOTAS DE CARGO DEL DIA");
        // The company is reset from the main frame's value rather than kept from the constructor.
        idEmpresa = FrameMain.IdEmpresa;
        idPartida = partida.getIdPartida();
        mesContable = partida.getMesContable();
        idTipoPartida = partida.getIdTipoPartida();
    }

    private void this_windowClosing(WindowEvent e) {
    }

    public class ejecutar extends Thread {

        @Override
        public void run() {
            barra.setValue(0);
            jButton2.setEnabled(false);
            // numeros de documento separados por coma, uno por parametro dentro del IN (...)
            String[] cheques = noCheque.getText().split(",", -1);
            StringBuilder marcas = new StringBuilder();
            for (int i = 0; i < cheques.length; i++) {
                marcas.append(i == 0 ? "?" : ",?");
            }
            // Filters are turned on only by a chosen account other than the first entry, and by
            // non-empty document text.
            boolean porCuenta = idBanco.getSelectedIndex() > 0;
            boolean porCheque = noCheque.getText().length() > 0;
            Object idCuentaBancaria = porCuenta ? ((beanCuentasBancarias) idBanco.getSelectedItem()).getIdCuentaBancaria() : null;
            // Three branches: documents still active or annulled on a later date, dated by issue
            // date as 'A'; later annulments dated by the annulment date as 'N'; and type 3
            // documents annulled on their issue date as '0'. Transaction type 100 is excluded from
            // all three.
            String sql = "select b.id_cheque,b.fecha_cheque,'A' as estado,        b.num_documento, b.comentario, b.nombre_proveedor, tra.id_tipo_partida, tra.siglas from aco_cheques b, aco_transacciones_bancarias tra where b.id_transaccion_bancaria = tra.id_transaccion_bancaria and   b.fecha_cheque >= ? "
                    + "and   b.fecha_cheque <= ? "
                    + "and   b.id_empresa = ? "
                    + "and   b.id_transaccion_bancaria <> 100 "
                    + "and   (b.estado = 'A' or b.fecha_cheque <> b.fecha_anulacion) "
                    + ""
                    + (porCuenta ? "AND b.ID_CUENTA_BANCARIA = ? " : " ")
                    + (porCheque ? "AND b.NUM_DOCUMENTO IN (" + marcas + ") " : " ")
                    + "union all "
                    + "select b.id_cheque,b.fecha_anulacion as fecha_cheque,'N' as estado, "
                    + "       b.num_documento, b.comentario, b.nombre_proveedor, tra.id_tipo_partida, tra.siglas  "
                    + "from aco_cheques b, aco_transacciones_bancarias tra "
                    + "where b.id_transaccion_bancaria = tra.id_transaccion_bancaria "
                    + "and   b.fecha_anulacion >= ? "
                    + "and   b.fecha_anulacion <= ? "
                    + "and   b.fecha_cheque <> b.fecha_anulacion "
                    + "and   b.id_empresa = ? "
                    + "and   b.id_transaccion_bancaria <> 100 "
                    + "and   b.estado = 'N' "
                    + (porCuenta ? "AND b.ID_CUENTA_BANCARIA = ? " : " ")
                    + (porCheque ? "AND b.NUM_DOCUMENTO IN (" + marcas + ") " : " ")
                    + "union all "
                    + "select b.id_cheque,b.fecha_anulacion as fecha_cheque,'0' as estado,"
                    + "       b.num_documento, b.comentario, b.nombre_proveedor, tra.id_tipo_partida, tra.siglas  "
                    + "from aco_cheques b, aco_transacciones_bancarias tra "
                    + "where b.id_transaccion_bancaria = tra.id_transaccion_bancaria "
                    + "and   b.fecha_anulacion >= ? "
                    + "and   b.fecha_anulacion <= ? "
                    + "and   b.fecha_cheque = b.fecha_anulacion "
                    + "and   b.id_empresa = ? "
                    + "AND   b.id_transaccion_bancaria = 3 "
                    + "and   b.estado = 'N' "
                    + (porCuenta ? "AND b.ID_CUENTA_BANCARIA = ? " : " ")
                    + (porCheque ? "AND b.NUM_DOCUMENTO IN (" + marcas + ") " : " ")
                    + "order by fecha_cheque,id_cheque";
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                int p = 1;
                // Each branch takes the same parameter sequence: start, end, company, the optional
                // account, then the optional numbers. With an account and two numbers that is 6
                // per branch, or 18 in total.
                for (int parte = 0; parte < 3; parte++) {
                    stmt.setString(p++, fechaInicio.getText());
                    stmt.setString(p++, fechaFin.getText());
                    stmt.setString(p++, idEmpresa);
                    if (porCuenta) {
                        stmt.setObject(p++, idCuentaBancaria);
                    }
                    if (porCheque) {
                        for (String cheque : cheques) {
                            stmt.setString(p++, cheque);
                        }
                    }
                }
                ResultSet rs = stmt.executeQuery();
                if (rs != null) {
                    rs.beforeFirst();
                    // Jumping to the last row gives the row count, which becomes the progress bar
                    // maximum before the cursor is rewound.
                    rs.last();
                    barra.setMaximum(rs.getRow());
                    rs.beforeFirst();
                }
                while (rs.next()) {
                    if (!ingresarDatosSoloEnPartidaActual) {
                        // Each document's own transaction type becomes the partida type before its
                        // new partida is created.
                        idTipoPartida = rs.getString("id_tipo_partida");
                        Insertar(rs.getString("fecha_cheque"),
                                rs.getString("id_cheque"),
                                rs.getString("num_documento"),
                                rs.getString("comentario"),
                                rs.getString("nombre_proveedor"),
                                rs.getString("siglas"));
                    }

                    // A locked partida ends the whole run at this point. It returns before the
                    // parents are reloaded, the button is re-enabled or the dialog is disposed, so
                    // the log message stays visible.
                    if (Gt.esPartidaBloqueada(conn, idEmpresa, mesContable, idPartida)) {
                        log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: " + mesContable + ", Cod.Partida:" + idPartida + ".\n" + log.getText());
                        return;
                    } else {
                        insertarDetalleCheque(rs.getString("id_cheque"), rs.getString("estado"));
                    }
                    // The balance check runs after each document's lines are written, against the
                    // partida current at that moment.
                    Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);
                    barra.setValue(barra.getValue() + 1);
                }
                rs.close();
                stmt.close();
            } catch (Exception e) {
                Ap.GetMessage("Error:\n" + e, 1, "");
                e.printStackTrace();
            }
            // After the loop, or after an error, the calling window's table is reloaded to show
            // the imported lines, and then the dialog closes.
            if (parent != null) {
                parent.LoadTableDetalle();
            }
            if (parentAdmon != null) {
                parentAdmon.LoadTable();
            }
            jButton2.setEnabled(true);
            dispose();
        }
    }
}
