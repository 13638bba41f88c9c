/*
 * A Swing window that lists the bank transactions of one transaction type for one company from
 * aco_cheques. The user filters by date range, reference number, concept, amount and bank account,
 * and can create, open, annul or preview a record. The constructor stores the session values,
 * builds the widgets in jbInit, sets the date range and fills the account combo. The search button
 * and the combo and text-field listeners call LoadTable, which rebuilds the shared columns list
 * that dataModel reads. Edit, annul and preview read the selected row back from columns through
 * convertRowIndexToModel, so columns must keep the order LoadTable fetched. Nuevo and Editar open
 * a TraspasosNuevo dialog owned by this frame, while Anular updates aco_cheques and aco_priladex
 * inside one transaction.
 */
package Bancos;

import Beans.beanCuentasBancarias;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;
import Tools.Seguridad_2;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Frame that holds the filter state, the result list and the database connection for one
 * transaction type chosen by the caller.
 */
public class TraspasosAdministrador extends JFrame {

    /**
     * Start-date filter; its text is sent as a string parameter and compared against FECHA_CHEQUE,
     * so it must stay in the yyyy/MM/dd form the picker produces.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * End-date filter, bound the same way as the start date but as an upper limit.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Shared connection used for every query here and passed on to the Gt helpers, the security
     * checks, the report and the TraspasosNuevo dialogs.
     */
    Connection conn = null;
    private String IdSucursal = "";
    private JLabel jLabel3 = new JLabel();
    private JTextField Codigo = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();


    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario = "";
    private Seguridad_2 s = new Seguridad_2();
    private Vector<String> Opciones = new Vector<String>();
    private GeneralTools Gt = new GeneralTools();

    //Model
    ListSelectionModel lsm = null;
    /**
     * Backing rows for dataModel; LoadTable clears and refills it, and every handler that reads a
     * selected row indexes into it by model row.
     */
    ArrayList<beanDataGrid> columns = new ArrayList<beanDataGrid>();

    /**
     * Read-only model over columns: one table row per beanDataGrid, five fixed columns, with no
     * change events of its own.
     */
    TableModel dataModel = new AbstractTableModel() {
        // These methods always need to be implemented.
        String[] colNames = new String[] { "Fecha", "No.Documento", "Cuenta Bancaria", "Concepto", "Monto" };


        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Maps column index to bean field: 0 date, 1 document number, 2 bank-account description,
        // 3 comment, 4 total; any other index yields an empty string.
        public Object getValueAt(int row, int col) {
            beanDataGrid bean = columns.get(row);

            if (col == 0)
                return bean.getFecha();

            if (col == 1)
                return bean.getNumDocumento();

            if (col == 2)
                return bean.getDescripcionCuenta();

            if (col == 3)
                return bean.getComentario();

            if (col == 4)
                return bean.getTotalCheque();

            return "";
        }

        //Retorna el nombre de las columnas
        public String getColumnName(int column) {
            return colNames[column];
        }

        // The column class is taken from the first row's value, so column 0 reports Date and
        // column 4 reports Double when those are present; a null there falls back to String.
        @SuppressWarnings("unchecked")
        public Class getColumnClass(int c) {

            if (getValueAt(0, c) == null)
                return String.class;

            return getValueAt(0, c).getClass();

        }

        // Cells are never editable, and setValueAt ignores writes, so the grid can't change the
        // data in columns.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {

        }
    };

    private String IdEmpresa = "";
    private String GranContribuyente = "";
    private JButton jButton5 = new JButton();

    /**
     * Button icons are resolved relative to the Bancos package, so the Imagenes folder must ship
     * beside this class.
     */
    Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_add.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_edit.png"));
    Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_delete.png"));
    Icon anular = new ImageIcon(getClass().getResource("Imagenes/wallet_closed.png"));
    Icon cobrado = new ImageIcon(getClass().getResource("Imagenes/check2.png"));
    Icon noCobrado = new ImageIcon(getClass().getResource("Imagenes/error.png"));
    Icon icono_cobrado = new ImageIcon(getClass().getResource("Imagenes/currency_dollar.png"));
    Icon print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));

    private JButton jButton6 = new JButton();
    private JButton jButton8 = new JButton();
    /**
     * Account filter; index 0 is the "- Todas -" entry added by loadCuentaBancarias, and selecting
     * it drops the account condition from the query.
     */
    private JComboBox idCuentaBancaria = new JComboBox();
    private JLabel jLabel6 = new JLabel();

    private Vector<String> IdCuenta = new Vector<String>();
    private Vector<String> IdCuentaContable = new Vector<String>();
    private JLabel jLabel4 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * Transaction-type id that scopes every listing; it is concatenated into the SQL and handed to
     * each TraspasosNuevo dialog.
     */
    private String idTransaccionBancaria;
    /**
     * Display name of the transaction type, used in the window title and passed to the dialogs.
     */
    private String nombreTransaccionBancaria;
    private JButton btnImprimir = new JButton();
    private Icon menuNuevo = new ImageIcon(getClass().getResource("/Bancos/Imagenes/wallet_closed_add_16.png"));

    /**
     * Dialog reference exposed through getChequeAbierto and setChequeAbierto.
     */
    private NotaCargoNuevo chequeAbierto = null;
    private JTextField concepto = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JTextField txtMonto = new JTextField();
    private JLabel jLabel7 = new JLabel();

    /**
     * Fields are assigned before jbInit because jbInit builds the window title from
     * nombreTransaccionBancaria.
     */
    public TraspasosAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, Vector<String> Opciones, String IdEmpresa, String GranContribuyente, String idTransaccionBancaria, String nombreTransaccionBancaria) {
        try {
            this.IdSucursal = IdSucursal;
            this.IdUsuario = IdUsuario;
            this.nombreTransaccionBancaria = nombreTransaccionBancaria;
            this.conn = conn;
            this.Opciones = Opciones;
            this.idTransaccionBancaria = idTransaccionBancaria;
            this.IdEmpresa = IdEmpresa;
            this.GranContribuyente = GranContribuyente;

            jbInit();
            // Keeps the first eight characters of the server date, the "yyyy/MM/" part, and
            // appends "01", so the start filter becomes the first day of the current month.
            calendarPanel.setText(Gt.ObtenerFecha(0, conn).substring(0, 8) + "01");
            // The end filter is derived from the start date by Gt.ObtenerFechaUltimoMes, so it
            // must run after the start date is set.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(calendarPanel.getText(), conn));

            // Fills the account combo for this company, with "- Todas -" placed first, which is
            // the index-0 convention LoadTable relies on.
            Gt.loadCuentaBancarias(conn, IdEmpresa, idCuentaBancaria, "- Todas -");
            Gt.centerFrame(this);

            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and places every widget and wires each listener to its handler method; XYConstraints
     * give absolute x, y, width and height in pixels.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        this.getContentPane().setLayout(xYLayout1);
        // The title combines the transaction-type name with the company name currently shown in
        // FrameMain.
        this.setTitle("Administrador de " + nombreTransaccionBancaria + " - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.setSize(new Dimension(1000, 588));
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("No. Refere.:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // A double-click on a row is routed to the edit action.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        // Both date pickers are read-only text fields, so dates can only come from the calendar
        // and keep their format.
        calendarPanel.setTextFieldEditable(false);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jPanel1.add(jLabel7, new XYConstraints(548, 38, 55, 15));
        jPanel1.add(txtMonto, new XYConstraints(608, 33, 130, 20));
        jPanel1.add(jLabel5, new XYConstraints(548, 13, 75, 15));
        jPanel1.add(concepto, new XYConstraints(608, 8, 270, 20));
        jPanel1.add(jButton2, new XYConstraints(883, 8, 75, 20));
        jPanel1.add(Codigo, new XYConstraints(458, 8, 85, 20));
        jPanel1.add(jLabel3, new XYConstraints(383, 13, 75, 15));
        jPanel1.add(jLabel2, new XYConstraints(193, 13, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(258, 8, 110, 20));
        jPanel1.add(idCuentaBancaria, new XYConstraints(78, 33, 465, 20));
        jPanel1.add(jLabel6, new XYConstraints(3, 38, 75, 15));
        // The filter panel is the only tab of the tabbed pane.
        jTabbedPane1.addTab("Filtros de Busqueda", jPanel1);
        this.getContentPane().add(btnImprimir, new XYConstraints(200, 490, 60, 65));
        // Layout: filters on top, the result grid in the middle, then the Nuevo, Editar, Anular
        // and Vista Previa buttons followed by jLabel4 along the bottom.
        this.getContentPane().add(jTabbedPane1, new XYConstraints(5, 5, 980, 95));
        this.getContentPane().add(jLabel4, new XYConstraints(265, 490, 720, 65));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 105, 980, 380));
        this.getContentPane().add(jButton5, new XYConstraints(5, 490, 60, 65));
        this.getContentPane().add(jButton6, new XYConstraints(70, 490, 60, 65));
        this.getContentPane().add(jButton8, new XYConstraints(135, 490, 60, 65));
        ListSelectionModel rowSM = jTable1.getSelectionModel();

        // Every key release in the reference field reruns LoadTable, so each keystroke issues a
        // new query.
        Codigo.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        // Changing the selected bank account reloads the list at once.
        idCuentaBancaria.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Cuenta_actionPerformed(e);
                }
            });
        idCuentaBancaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Banco:");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton8_actionPerformed(e);
                }
            });
        jButton6.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton6_actionPerformed(e);
                }
            });
        // The HTML label underlines one letter and centers the text under the icon; the icon and
        // text positions below stack the text beneath the image.
        jButton8.setText("<html><center><font>A<u>n</u>ular</font></center></html>");
        jButton8.setIcon(anular);

        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton6.setText("<html><center><font>E<u>d</u>itar</font></center></html>");
        jButton6.setIcon(editar);

        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));

        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(nuevo);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton5_actionPerformed(e);
                }
            });
        jButton5.setText("<html><center><font>N<u>u</u>evo</font></center></html>");
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jScrollPane1_mouseClicked(e);
                }
            });
        xYLayout1.setHeight(588);
        xYLayout1.setWidth(1000);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        Codigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Ignores intermediate events while a selection is still being adjusted, and logs to the
        // console when the selection becomes empty.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting())
                        return;
                    lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel Modelo2 = jTable1.getModel();
                        int selectedRow = lsm.getMinSelectionIndex();
                    }
                }
            });
        jLabel7.setText("Monto:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The concept field shares the reference field's handler, so typing a concept also reloads
        // on each key release.
        concepto.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        jLabel5.setText("Concepto:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Typing an amount reloads the list on each key release.
        txtMonto.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    txtMonto_keyReleased(e);
                }
            });
        // Builds the two-line preview label with one letter underlined by Gt.Underline.
        btnImprimir.setText(Gt.Underline("Vista<br>Previa", 1));
        btnImprimir.setIcon(print);
        btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImprimir.setMargin(new Insets(2, 2, 2, 2));
        btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImprimir.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnImprimir_actionPerformed(e);
                }
            });
        jLabel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    }

    /**
     * Builds one query whose optional conditions are appended in a fixed order, each paired with a
     * parameter appended in the same order, and binds them as 1-based strings. Example: concept
     * "pago", both dates set, account selected, amount "1,500" gives params ["%pago%", start, end,
     * accountId, "%1500%"] for placeholders 1 to 5. Adding a filter means keeping the SQL fragment
     * and its params.add together.
     */
    public void LoadTable() {
        try {

            // Filter values typed by the user are bound as parameters
            ArrayList<String> params = new ArrayList<String>();
            // Joins each transaction to its bank account and that account's bank, labels each row
            // with the bank name and account description joined by a hyphen, and maps state 'A' to
            // Activo and anything else to Anulado. The concept condition is written first, so its
            // parameter has to be the first one added.
            String sql1 = "SELECT a.*, a.fecha_cheque, CASE ESTADO WHEN 'A' THEN 'Activo' ELSE 'Anulado' END AS ESTADOFAC,concat(banc.nombre_banco,'-',ctab.descripcion) as descripcion_cuenta FROM aco_cheques a, aco_cuentas_bancarias ctab, far_bancos banc WHERE a.id_cuenta_bancaria = ctab.id_cuenta_bancaria and   ctab.id_banco = banc.id_banco and   a.id_transaccion_bancaria = " + idTransaccionBancaria + " AND a.ID_EMPRESA = " + IdEmpresa + "  " + (concepto.getText().equals("") ? "" : "and a.comentario like ? ");
            if (!concepto.getText().equals("")) {
                params.add("%" + concepto.getText() + "%");
            }
            System.out.println(sql1);
            // An empty date field simply leaves that bound open.
            if (calendarPanel.getText().length() > 0) {
                sql1 += "AND a.FECHA_CHEQUE >= ? ";
                params.add(calendarPanel.getText());
            }
            if (calendarPanel2.getText().length() > 0) {
                sql1 += "AND a.FECHA_CHEQUE <= ? ";
                params.add(calendarPanel2.getText());
            }
            // The reference text is upper-cased and wrapped in wildcards, so a partial number
            // matches anywhere within the document number.
            if (Codigo.getText().length() > 0) {
                sql1 += "and a.num_DOCUMENTO like ? ";
                params.add("%" + Codigo.getText().toUpperCase() + "%");
            }
            // Index 0 is the all-accounts entry, so only a real account adds this condition.
            if (idCuentaBancaria.getSelectedIndex() > 0) {
                sql1 += "and a.ID_CUENTA_bancaria = ? ";
                // Every item after index 0 must be a beanCuentasBancarias, or this cast fails.
                params.add(String.valueOf(((beanCuentasBancarias) idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria()));
            }
            // Commas are stripped so an amount typed with thousands separators, such as 1,500,
            // becomes %1500%; this is a substring match on the stored total, so 150 can also match
            // larger totals whose digits contain it.
            if (txtMonto.getText().length() > 0) {
                sql1 += " and a.total_cheque like ? ";
                params.add("%" + txtMonto.getText().replace(",", "") + "%");
            }
            // Newest documents come first, and rows with the same date are ordered by document
            // number descending.
            sql1 += " order by a.fecha_cheque desc,a.NUM_documento DESC";
            System.out.println(sql1);
            // Only the filter values go through placeholders; the transaction type and company id
            // are already part of the SQL text.
            PreparedStatement stmt = conn.prepareStatement(sql1);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, params.get(i));
            }
            ResultSet rs = stmt.executeQuery();
            // columns is cleared only after the query has executed, so a failure while preparing
            // or executing leaves the previous rows in place.
            columns.clear();
            String chequeCobrado = "";
            while (rs.next()) {
                beanDataGrid bean = new beanDataGrid();

                bean.setFecha(rs.getDate("fecha_cheque"));
                bean.setNumDocumento(Gt.myNvl(rs.getString("num_documento")));
                bean.setDescripcionCuenta(rs.getString("descripcion_cuenta"));
                bean.setComentario(rs.getString("comentario"));
                // getDouble returns 0 for a SQL NULL, so a missing total shows as zero rather than
                // blank.
                bean.setTotalCheque(rs.getDouble("total_cheque"));
                bean.setEstado(rs.getString("ESTADOFAC"));
                // The cheque id is stored as idTraspaso; edit, annul and preview all identify the
                // record by this value.
                bean.setIdTraspaso(rs.getString("ID_cheque"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            jTable1.setModel(dataModel);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // Renderers are looked up by column name, so they depend on colNames 0 and 4 staying
            // Fecha and Monto.
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            Gt.ajustarColumnasTablas(jTable1);
            // Clearing the selection after a reload keeps a row index from before the reload from
            // being used by edit, annul or preview.
            jTable1.clearSelection();
        } catch (SQLException e) {
            // SQL errors are only printed to the console, and the user gets no message.
            System.out.println(e);
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void jScrollPane1_mouseClicked(MouseEvent e) {

    }

    /**
     * The permission check uses the global FrameMain.IdUsuario, while the dialog receives this
     * frame's IdUsuario; the empty id sent here is where the edit action sends the row's id, and
     * false leaves the dialog editable.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        //Nuevo
        if (!SeguridadClase.ValidarOpcion("CON276", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }
        TraspasosNuevo nuevo = new TraspasosNuevo(this, conn, IdUsuario, IdEmpresa, "", idTransaccionBancaria, nombreTransaccionBancaria, false);
        nuevo.setVisible(true);
    }

    /**
     * Checks run in order: permission CON277, a selected row, ledger status, then the accounting
     * date lock. Only the first two and the date lock stop the edit.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON277", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        // convertRowIndexToModel maps the view row to the row in columns, so the right bean is
        // used even if the view order differs.
        beanDataGrid bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        //Determinar si esta contabilizado
        boolean esSoloConsulta = false;
        // A transaction already in the ledger produces a warning here, and the editor then opens
        // in consultation mode.
        if (Gt.estaContabilidazaEncabezado(conn, bean.getIdTraspaso(), false)) {
            Ap.GetMessage("Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede editar. "
                          + "Para editarla debe de eliminar la partida.", 1, "Error");
            esSoloConsulta = true;
        }

        //Validar si la fecha esta bloqueada para contabilidad
        if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.fecha, "BANCO")) {
            return;
        }

        // The dialog gets the row id and the consultation flag; LoadTable runs as soon as
        // setVisible returns.
        TraspasosNuevo nuevo = new TraspasosNuevo(this, conn, IdUsuario, IdEmpresa, bean.getIdTraspaso(), idTransaccionBancaria, nombreTransaccionBancaria, esSoloConsulta);
        nuevo.setVisible(true);
        LoadTable();
    }

    /**
     * Passing null is harmless because the edit handler never reads its event.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            jButton6_actionPerformed(null);
        }
    }

    /**
     * Annulling needs permission CON279 and a selected row, and is refused outright for a
     * ledger-posted transaction or a locked accounting date. Only then does it ask the user to
     * confirm.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON279", FrameMain.IdUsuario, conn, true, false)) {
            return;
        }
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        beanDataGrid bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        //Determinar si esta contabilizado

        if (Gt.estaContabilidazaEncabezado(conn, bean.getIdTraspaso(), false)) {
            Ap.GetMessage("Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede anular. "
                          + "Debe de eliminar la partida", 1, "Error");
            return;
        }

        //Validar si la fecha esta bloqueada para contabilidad
        if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.fecha, "BANCO")) {
            return;
        }
        if (Ap.GetMessage("Esta seguro de ANULAR este documento y sus transacciones ?", 4, "")) {
            try {
                // The cheque update, the linked priladex update and the dependent cancellations
                // form one transaction. Any failure rolls all three back.
                GeneralTools.START_TRANSACTION();

                // The annulment date is set to the document's own date rather than the current
                // date, so the annulment falls in the same period as the document.
                String sql2 = "update aco_cheques set ESTADO = 'N', FECHA_ANULACION = fecha_cheque where id_cheque = " + bean.getIdTraspaso() + "";
                // Priladex are matched through id_traspaso_origen, so all deposits created from
                // this transfer are annulled with it.
                String sql1 = "update aco_priladex set ESTADO = 'N', FECHA_ANULACION = fecha where id_traspaso_origen = " + bean.getIdTraspaso() + "";
                Statement stmt = conn.createStatement();
                stmt.executeUpdate(sql2);
                stmt.executeUpdate(sql1);
                stmt.close();
                // Dependent documents are cancelled inside the same transaction as both updates,
                // so a failure here also undoes them through the rollback.
                Gt.cancelarDocumentosPorCheques(conn, bean.getIdTraspaso());
                GeneralTools.COMMIT();
            } catch (Exception e1) {
                GeneralTools.ROLLBACK();
                System.out.println(e1);
                Ap.GetMessage("No se pudo anular el documento.", 1, "Error");
            }
            // The list reloads after either a commit or a rollback, so the grid shows the state
            // actually stored.
            LoadTable();
        }
    }

    /**
     * Account selection changes reload with all current filters.
     */
    private void Cuenta_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Shared by the reference and concept fields; the key event itself isn't read.
     */
    private void Codigo_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * Preview needs a selected row and passes that row's cheque id on to vistaPrevia.
     */
    private void btnImprimir_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de elegir un registro.", 1, "");
            return;
        }
        beanDataGrid bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        vistaPrevia(bean.getIdTraspaso());
    }

    /**
     * Runs the "notacargo" report in its "Vista" mode, passing the given id as the IdOperacion
     * parameter on this frame's connection; failures are only printed.
     */
    public void vistaPrevia(String idNotaCargo) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("IdOperacion", idNotaCargo);
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("notacargo", "Vista", map, conn, 2);
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    /**
     * Returns the dialog last stored by setChequeAbierto, or null if none has been stored.
     */
    public NotaCargoNuevo getChequeAbierto() {
        return chequeAbierto;
    }

    public void setChequeAbierto(NotaCargoNuevo chuequeAbierto) {
        this.chequeAbierto = chuequeAbierto;
    }

    /**
     * Amount changes reload immediately with the comma-stripped value.
     */
    private void txtMonto_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * One result row as LoadTable fills it; estado is stored but isn't one of the five displayed
     * columns, and the outer class reads fecha directly as well as through getFecha.
     */
    private class beanDataGrid {
        private Date fecha;
        private String numDocumento;
        private String descripcionCuenta;
        private String comentario;
        /**
         * Boxed Double, filled from getDouble, so it holds zero rather than null when the database
         * total is NULL.
         */
        private Double totalCheque;
        private String estado;
        private String idTraspaso;

        public Date getFecha() {
            return fecha;
        }

        public void setFecha(Date fecha) {
            this.fecha = fecha;
        }

        public String getNumDocumento() {
            return numDocumento;
        }

        public void setNumDocumento(String numDocumento) {
            this.numDocumento = numDocumento;
        }

        public String getDescripcionCuenta() {
            return descripcionCuenta;
        }

        public void setDescripcionCuenta(String descripcionCuenta) {
            this.descripcionCuenta = descripcionCuenta;
        }

        public String getComentario() {
            return comentario;
        }

        public void setComentario(String comentario) {
            this.comentario = comentario;
        }

        public Double getTotalCheque() {
            return totalCheque;
        }

        public void setTotalCheque(Double totalCheque) {
            this.totalCheque = totalCheque;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getIdTraspaso() {
            return idTraspaso;
        }

        public void setIdTraspaso(String idTraspaso) {
            this.idTraspaso = idTraspaso;
        }
    }
}
