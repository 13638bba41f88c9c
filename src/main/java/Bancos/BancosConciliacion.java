/*
 * Shows a bank-reconciliation window over ledger detail lines posted to accounts with
 * classification '3' in a date range. The lines can be filtered by amount, comment text, account
 * and bank transaction type, and each line's reconciled flag and transaction type can be edited.
 * The constructor builds the widgets through jbInit, sets the default dates, fills the account and
 * type combos and keeps a copy of the type items for the column-4 renderer and editor. Every
 * filter change calls LoadTable, which rebuilds the flat row vector behind dataModel. Each cell
 * edit goes through dataModel.setValueAt to updateRow and is written to the database at once,
 * while the print button runs a permission-checked report.
 */
package Bancos;

import EllaVex.beanEmpresas;
import EllaVex.beanGenerico;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.JComboTransaccionesBancariasEditor;
import Tools.JComboTransaccionesBancariasRenderer;
import Tools.ReportManager;
import Tools.Seguridad_2;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class BancosConciliacion extends JFrame {

    /**
     * Start date in yyyy/MM/dd text; LoadTable splices its text into the query as the inclusive
     * lower bound on FECHA_DOCUMENTO.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * End date; it is the inclusive upper bound in LoadTable and supplies fechaFin, MesAnterior
     * and FechaTexto to the report.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Shared connection for every query and update here; it stays null until the constructor
     * assigns it after jbInit, so no listener may touch the database before then.
     */
    Connection conn = null;
    private String IdSucursal = "";
    private JLabel jLabel3 = new JLabel();
    private JTextField monto = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario = "";
    /**
     * IdTipoOperacion, IdOperacion, FechaOperacion and the fields below are overwritten by the
     * row-selection listener and read by PrintVista as report parameters.
     */
    private String IdTipoOperacion = "";
    private String IdOperacion = "";
    private String FechaOperacion = "";
    String NombreProveedor = "";
    String NumDocumento = "";
    String IdProveedor = "";
    String IdEstado = "";
    String NombreSucursal = "";
    String DiasCredito = "";
    private Seguridad_2 s = new Seguridad_2();
    private Vector<String> Opciones = new Vector<String>();
    private GeneralTools Gt = new GeneralTools();
    ListSelectionModel lsm = null;
    /**
     * Row-major flat storage for the table: the value at row r, column c sits at index r*10+c, so
     * row 2, column 5 is element 25.
     */
    Vector<Object> columns = new Vector<Object>();
    /**
     * Header names, cleared and refilled with exactly ten entries on every LoadTable so
     * getColumnName lines up with getColumnCount.
     */
    Vector<String> Nombrecolumns = new Vector<String>();
    // Rows are stored flat in "columns", 10 values per row
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 10;
        }

        public int getRowCount() {
            // LoadTable appends exactly ten values per result row, so this division has no
            // remainder; for example, 30 elements give 3 rows.
            return columns.size() / 10;
        }

        public Object getValueAt(int row, int col) {
            // (row + 1 - 1) equals row, so this is the same r*10+c index that setValueAt uses.
            return columns.elementAt((row + 1 - 1) * 10 + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The class is taken from row 0's value, so column 5, which holds Boolean values, is
            // drawn as a checkbox, and the lookup needs at least one row to exist.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // Only Tipo (column 4) and the reconciled flag (column 5) can be edited; every other
            // column is read-only.
            if (col == 4 || col == 5) {
                return true;
            } else {
                return false;
            }
        }

        public void setValueAt(Object aValue, int row, int column) {
            try {
                if (column == 4) {
                    // The column-4 editor hands back a beanGenerico, and only its id is stored, so
                    // column 4 always holds the transaction-type id string that updateRow writes.
                    columns.setElementAt(((beanGenerico)aValue).getId(), (row * 10) + column);
                } else {
                    columns.setElementAt(aValue, (row * 10) + column);
                }
                // The in-memory cell is changed first and then persisted; if updateRow throws, the
                // table keeps the new value even though the database row was not updated.
                fireTableCellUpdated(row, column);
                // Writes the row back by its correlativo in column 9, turning Boolean true into
                // "Si" and anything else into "No". For example, correlativo 120 with a ticked box
                // and type 3 becomes conciliado='Si', id_transaccion_bancaria=3 where
                // correlativo=120.
                updateRow(jTable1.getValueAt(row, 9).toString(), (jTable1.getValueAt(row, 5)).toString().equals("true") ? "Si" : "No",
                          jTable1.getValueAt(row, 4).toString());
            } catch (Exception e) {
                // Cast and SQL failures from the edit are both reported through Ap rather than
                // thrown back into the JTable editor.
                Ap.GetMessage(e.toString(),1,"");
            }
        }
    };
    private JLabel jLabel5 = new JLabel();
    private JTextField concepto = new JTextField();
    private String IdEmpresa = "";
    private String GranContribuyente = "";
    Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_add.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_edit.png"));
    Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_delete.png"));
    Icon anular = new ImageIcon(getClass().getResource("Imagenes/wallet_closed.png"));
    Icon cobrado = new ImageIcon(getClass().getResource("Imagenes/check2.png"));
    Icon noCobrado = new ImageIcon(getClass().getResource("Imagenes/error.png"));
    Icon icono_cobrado = new ImageIcon(getClass().getResource("Imagenes/currency_dollar.png"));
    /**
     * Printer icon shown on the Vista Previa button.
     */
    Icon print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    private JComboBox Cuenta = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    /**
     * Parallel to the Cuenta combo: entry 0 is "" for "Todas" and entry i is the id_cuenta of
     * combo item i, which lets LoadTable and the report map a selected index to an account id.
     */
    private Vector<String> IdCuenta = new Vector<String>();
    private Vector<String> IdCuentaContable = new Vector<String>();
    private JButton jButton10 = new JButton();
    Icon industrial = new ImageIcon(getClass().getResource("Imagenes/industrial.png"));
    Icon cuscatlan = new ImageIcon(getClass().getResource("Imagenes/cuscatlan.png"));
    Icon agricola = new ImageIcon(getClass().getResource("Imagenes/agricola.png"));
    Icon promerica = new ImageIcon(getClass().getResource("Imagenes/promerica.png"));
    Icon scotia = new ImageIcon(getClass().getResource("Imagenes/scotia.png"));
    Icon citi = new ImageIcon(getClass().getResource("Imagenes/citi.png"));
    Icon davivienda = new ImageIcon(getClass().getResource("Imagenes/davivienda2.png"));
    Icon bac = new ImageIcon(getClass().getResource("Imagenes/bac.png"));
    private JMenuItem bancoIndustrial = new JMenuItem("Banco Industrial", industrial);
    private JMenuItem bancoAgricola = new JMenuItem("Banco Agricola", agricola);
    private JMenuItem bancoCuscatlan = new JMenuItem("Banco Cuscatlan", cuscatlan);
    private JMenuItem bancoPromerica = new JMenuItem("Banco Promerica", promerica);
    private JMenuItem bancoScotia = new JMenuItem("Banco Scotiabank", scotia);
    private JMenuItem bancoCiti = new JMenuItem("Banco Citi", citi);
    private JMenuItem bancoDavivienda = new JMenuItem("Banco Davivienda", davivienda);
    private JMenuItem bancoBac = new JMenuItem("Banco America Central", bac);
    /**
     * Popup shown at the mouse position when the print button is pressed and the CON281 check
     * passes.
     */
    private JPopupMenu chequesDisponibles = new JPopupMenu();
    private JLabel jLabel4 = new JLabel();
    private JComboBox tipoTransaccion = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    /**
     * Snapshot of every item in tipoTransaccion after it is loaded; the column-4 renderer and
     * editor receive this vector to present the stored type ids.
     */
    private Vector<beansGenericoString> vectorTransaccionesBancarias = new Vector<beansGenericoString>();

    /**
     * Field assignments come after jbInit because the listeners registered there read conn and the
     * filters only when they fire.
     */
    public BancosConciliacion(Connection conn, String IdSucursal, String IdUsuario,
                              String NombreSucursal, Vector<String> Opciones, String IdEmpresa, String GranContribuyente) {
        try {

            jbInit();
            this.IdSucursal = IdSucursal;
            this.IdUsuario = IdUsuario;
            this.NombreSucursal = NombreSucursal;
            this.conn = conn;
            this.Opciones = Opciones;
            this.IdEmpresa = IdEmpresa;
            this.GranContribuyente = GranContribuyente;
            // Takes the first eight characters of the yyyy/MM/dd date from Gt ("yyyy/MM/") and
            // appends "01", giving the first day of that month as the default start.
            calendarPanel.setText(Gt.ObtenerFecha(0, conn).substring(0, 8) + "01");
            // The end date is derived by Gt from the start date just set, so this line must run
            // after the previous one.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(calendarPanel.getText(), conn));
            // Adding the first item to an empty JComboBox selects it, and that selection fires
            // Cuenta's action listener and so LoadTable. This is why the connection and both dates
            // are set before this call.
            LoadCuentas();
            Gt.loadTipoTransaccionesBancarias(conn, tipoTransaccion, "- Todas -");
            // The copy must be taken after the combo is loaded, since the renderer and editor get
            // this vector in every LoadTable.
            for (int i = 0; i < tipoTransaccion.getItemCount(); i ++) {
                vectorTransaccionesBancarias.add((beansGenericoString)tipoTransaccion.getItemAt(i));
            }
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            // A failure here is only printed, so the window can still appear with empty combos or
            // default dates.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        // The same XYLayout instance serves both the content pane and jPanel1; every component is
        // placed by absolute x, y, width and height constraints.
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Conciliación Bancaria - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(902, 604));
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("Monto:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.setAutoResizeMode(jTable1.AUTO_RESIZE_OFF);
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
        jPanel1.add(jLabel7, new XYConstraints(208, 38, 120, 15));
        jPanel1.add(tipoTransaccion, new XYConstraints(273, 33, 170, 20));
        jPanel1.add(concepto, new XYConstraints(528, 33, 255, 20));
        jPanel1.add(jLabel5, new XYConstraints(463, 38, 75, 15));
        jPanel1.add(jButton2, new XYConstraints(788, 33, 80, 20));
        jPanel1.add(monto, new XYConstraints(83, 33, 110, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 75, 15));
        jPanel1.add(jLabel2, new XYConstraints(208, 13, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(273, 8, 110, 20));
        jPanel1.add(Cuenta, new XYConstraints(528, 8, 340, 20));
        jPanel1.add(jLabel6, new XYConstraints(463, 13, 75, 15));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel4, new XYConstraints(70, 505, 815, 65));
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 75, 880, 425));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 880, 65));
        this.getContentPane().add(jButton10, new XYConstraints(5, 505, 60, 65));
        // Row selection drives the fields PrintVista reads.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton10.setText(Gt.Underline("Vista<br>Previa", 1));
        jButton10.setIcon(print);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setMargin(new Insets(2, 2, 2, 2));
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Every key release in Concepto or Monto reloads the table, so each keystroke runs a new
        // query with the current text.
        concepto.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Nombre_keyReleased(e);
                }
            });
        monto.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        Cuenta.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Cuenta_actionPerformed(e);
                }
            });
        Cuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Cuenta:");
        concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Concepto:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        xYLayout1.setHeight(604);
        xYLayout1.setWidth(902);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        monto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Adjusting events are skipped so the fields are copied once per completed
                    // selection, and only the lowest selected row counts.
                    if (!e.getValueIsAdjusting()) {
                        lsm = (ListSelectionModel)e.getSource();
                        if (lsm.isSelectionEmpty()) {
                            System.out.println("No rows are selected.");
                        } else {
                            TableModel model = jTable1.getModel();
                            int selectedRow = lsm.getMinSelectionIndex();
                            // Columns 6 to 8 are filled with empty strings by LoadTable, so
                            // IdOperacion and the column-7 values come out as "". IdTipoOperacion
                            // and IdProveedor both read column 7.
                            IdOperacion = model.getValueAt(selectedRow, 6).toString();
                            IdTipoOperacion = model.getValueAt(selectedRow, 7).toString();
                            FechaOperacion = model.getValueAt(selectedRow, 0).toString();
                            NumDocumento = model.getValueAt(selectedRow, 1).toString();
                            NombreProveedor = model.getValueAt(selectedRow, 4).toString();
                            IdProveedor = model.getValueAt(selectedRow, 7).toString();
                            // IdEstado comes from column 3 (Abono); PrintVista uses it to choose
                            // between its two report templates.
                            IdEstado = model.getValueAt(selectedRow, 3).toString();
                        }
                    }

                }
            });
        jLabel7.setText("Tipo:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        tipoTransaccion.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jComboBox1_actionPerformed(e);
                }
            });
        jButton10.addMouseListener(new java.awt.event.MouseAdapter() {
                // A press first checks permission CON281 and shows the popup. The action listener
                // then runs its own check and produces the report on the same click.
                public void mousePressed(MouseEvent e) {
                    if (!SeguridadClase.ValidarOpcion("CON281",
                                                      FrameMain.IdUsuario, conn, true, false)) {
                        return;
                    }
                    chequesDisponibles.show(e.getComponent(), e.getX(),
                                            e.getY());
                }
            });
        jButton10.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton10_actionPerformed(e);
                }
            });
    }

    public void LoadTable() {
        try {
            // Committing any open cell edit first sends it through setValueAt and updateRow before
            // the rows are replaced. When nothing is being edited, getCellEditor returns null and
            // the resulting exception is swallowed on purpose.
            try {
                jTable1.getCellEditor().stopCellEditing();
            } catch (Exception e) {
            }
            // Joins each detail line to its header on company, accounting month, entry type and
            // entry id, and to its account. Only accounts with clasificacion '3' for
            // FrameMain.IdEmpresa are kept. The dates are compared as text, both ends inclusive.
            String sql =
                "SELECT b.`CORRELATIVO`, a.`FECHA_DOCUMENTO`, b.`DEBE`, b.`HABER`, \n" +
                   "       b.comentario,        b.`ID_BANCO`, b.`ID_REMESA`, b.ID_TRANSACCION_BANCARIA, b.CONCILIADO\n" +
                   "FROM aco_partidas a, aco_partidas_detalle b, aco_cuentas c \n" +
                   "WHERE a.`ID_EMPRESA` = b.`ID_EMPRESA`\n" +
                   "AND   a.`MES_CONTABLE` = b.`MES_CONTABLE`\n" +
                   "AND   a.`ID_TIPO_PARTIDA` = b.`ID_TIPO_PARTIDA`\n" +
                   "AND   a.`ID_PARTIDA` = b.`ID_PARTIDA` and " +
                   "  b.id_cuenta = c.id_cuenta and   b.id_empresa = c.id_empresa" +
                   " AND   c.clasificacion = '3' \n and " +
                   "  b.id_empresa = " + FrameMain.IdEmpresa + " " +
                   "AND   a.`FECHA_DOCUMENTO` >= '" +
                   calendarPanel.getText() + "'\n" +
                   "AND   a.`FECHA_DOCUMENTO` <= '" +
                   calendarPanel2.getText() + "' ";
            System.out.println(sql);

            // Values typed by the user are bound as parameters
            Vector<String> params = new Vector<String>();
            // The typed amount is compared with debe+haber, so typing 150 matches a line whose two
            // sides add up to 150.
            if (monto.getText().length() > 0) {
                sql = sql + "and (b.debe + b.haber) = ? ";
                params.add(monto.getText().toUpperCase());
            }
            if (concepto.getText().length() > 0) {
                // Upper-casing both the comment and the typed text makes the contains-match
                // case-insensitive.
                sql = sql + "and ucase(b.comentario) like ? ";
                params.add("%" + concepto.getText().toUpperCase() + "%");
            }
            // Index 0 is "Todas", so no account filter is added; otherwise IdCuenta supplies the
            // id at the same index.
            if (Cuenta.getSelectedIndex() > 0) {
                sql = sql + "and b.ID_CUENTA = '" +
                      IdCuenta.elementAt(Cuenta.getSelectedIndex()).toString() +
                      "' ";
            }
            // Index 0 is skipped, so the first type entry places no filter; any other item adds
            // its id as a filter.
            if (tipoTransaccion.getSelectedIndex() > 0) {
                sql = sql + "and b.id_transaccion_bancaria = '" +
                      ((beansGenericoString)tipoTransaccion.getSelectedItem()).getId() + "' ";
            }
            sql = sql + " order by b.id_transaccion_bancaria, a.fecha_documento";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The placeholders are bound in the order they were added, amount first and then
            // concept, so with both filters the amount goes to position 1 and the text to position
            // 2.
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, params.elementAt(i));
            }
            ResultSet rs = stmt.executeQuery();
            // The old rows are cleared only after the query has run, so a failing query leaves the
            // previous rows in place.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Fecha");
            Nombrecolumns.add("Concepto");
            Nombrecolumns.add("Cargo");
            Nombrecolumns.add("Abono");
            Nombrecolumns.add("Tipo");
            Nombrecolumns.add("Conc ?");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            Nombrecolumns.add("idTransaccion");
            String chequeCobrado = "";

            while (rs.next()) {
                columns.add(rs.getString("fecha_documento"));
                columns.add(rs.getString("comentario"));
                // Debit and credit are stored as text formatted by Gt with pattern #.##, not as
                // numbers.
                columns.add(Gt.FormatValue("#.##", rs.getDouble("debe")));
                columns.add(Gt.FormatValue("#.##", rs.getDouble("Haber")));
                // The raw type id is stored; the combo renderer installed below displays it.
                columns.add(rs.getString("id_transaccion_bancaria"));
                // Only the exact text "No" gives false; "Si", any other text and null all give
                // true.
                columns.add("No".equals(rs.getString("conciliado")) ? false :
                            true);
                // Padding keeps each row at ten values, so column 9 always holds the correlativo
                // that updateRow uses as its key.
                columns.add("");
                columns.add("");
                columns.add("");
                columns.add(rs.getString("correlativo"));
            }
            rs.close();
            stmt.close();

            // Setting the model again rebuilds the table columns from it, so the widths, renderer
            // and editor below have to be applied on every load.
            jTable1.setModel(dataModel);

            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(405);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(125);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(55);

            // Renderer and editor share vectorTransaccionesBancarias, so the items offered while
            // editing match those used for display.
            jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(new JComboTransaccionesBancariasRenderer(vectorTransaccionesBancarias));
            jTable1.getColumn(jTable1.getColumnName(4)).setCellEditor(new JComboTransaccionesBancariasEditor(vectorTransaccionesBancarias));

            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // A shared centred, bold, grey renderer is used for all header cells.
            DefaultTableCellRenderer renderer =
                new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Buscar commits any open edit, then reloads with the current filters.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        try {
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e2) {
        }
        LoadTable();
    }

    /**
     * Picks DocumentoVista when IdEstado is "Activo" and DocumentoAnulado otherwise. Both
     * templates are filled from classpath resources over the shared connection, using the row
     * fields set by the selection listener.
     */
    private void PrintVista(String Comentario) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("NombreSucursal", NombreSucursal);
            map.put("IdSucursal", IdSucursal);
            map.put("IdTipoOperacion", IdTipoOperacion);
            map.put("IdOperacion", IdOperacion);
            map.put("ComentarioAnulacion", Comentario);
            map.put("Nombre", NombreProveedor);
            map.put("Fecha", FechaOperacion);
            map.put("TipoDocumento", IdEstado);
            map.put("NumDocumento", NumDocumento);

            JasperPrint jp = null;
            if (IdEstado.equals("Activo")) {
                jp = JasperFillManager.fillReport(getClass().getResource("Reportes/DocumentoVista.jasper").openStream(),
                                                  map, conn);
            } else {
                jp = JasperFillManager.fillReport(getClass().getResource("Reportes/DocumentoAnulado.jasper").openStream(),
                                                  map, conn);
            }
            JasperViewer.viewReport(jp, false);
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * Fills the account combo with "Todas" followed by each classification-'3' account of
     * IdEmpresa, ordered by id. IdCuenta gets a matching "" and then each id, so its index lines
     * up with the combo. IdCuenta is appended to and never cleared, so the alignment rests on the
     * single call made by the constructor.
     */
    private void LoadCuentas() {
        try {
            Statement stmt = conn.createStatement();
            String sql =
                "Select a.* FROM aco_cuentas a where a.id_empresa = " + IdEmpresa +
                " and Clasificacion = '3' order by a.id_cuenta";
            System.out.println(sql);
            Cuenta.removeAllItems();
            IdCuenta.add("");
            IdCuentaContable.add("");
            Cuenta.addItem("Todas");
            ResultSet rs = stmt.executeQuery(sql);
            String idCuenta = "";
            while (rs.next()) {
                idCuenta = rs.getString("id_cuenta");
                IdCuenta.add(idCuenta);
                Cuenta.addItem(idCuenta + " - " + rs.getString("nombre_cuenta"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    /**
     * Any account selection, including the ones fired while the combo is being filled, reloads the
     * table.
     */
    private void Cuenta_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void Codigo_keyReleased(KeyEvent e) {
        LoadTable();
    }

    private void Nombre_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * Stores the reconciled flag (quoted as 'Si' or 'No') and the transaction-type id (as unquoted
     * text) on the detail line whose correlativo is id. It runs on every cell edit, so the
     * database changes one row at a time with no save step.
     */
    private void updateRow(String id, String conciliado, String idTransaccionBancaria) throws Exception {
        String sql = "UPDATE aco_partidas_detalle set conciliado = '" +
                     conciliado + "', id_transaccion_bancaria = " + idTransaccionBancaria +  " " + 
                     "where correlativo = " +
                     id + "";
        System.out.println(sql);
        Statement stmt = conn.createStatement();
        stmt.executeUpdate(sql);
        stmt.close();
    }
    
    /**
     * The CON281 check repeats the one in mousePressed because this listener also fires from the
     * keyboard, where no press happens.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON281",
                                          FrameMain.IdUsuario, conn, true, false)) {
            return;
        }
        try {
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e1) {
        }
        try {
            GeneralTools gt = new GeneralTools();
            String FechaImpresion = gt.ObtenerFecha(0, conn);
            Map<String, Object> map = new HashMap<String, Object>();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            map.put("fechaFin", calendarPanel2.getText());
            // The yyyy/MM prefix of the end date is handed to Gt to obtain the previous month for
            // the report.
            map.put("MesAnterior",
                    gt.obtenerMesAnterior(calendarPanel2.getText().substring(0, 7)));
            map.put("IdEmpresa", IdEmpresa);
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            // With a specific account chosen, the report receives a ready-made AND b.ID_CUENTA
            // clause; with "Todas" the parameter is not set at all.
            if (Cuenta.getSelectedIndex() > 0) {
                map.put("Cuenta","AND b.ID_CUENTA = '" + 
                     IdCuenta.elementAt(Cuenta.getSelectedIndex()).toString() +
                     "' ");
            }
            map.put("Registro", empresa.getRegistro());
            map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());
            map.put("Contador", empresa.getContador());
            map.put("FechaTexto",
                    gt.ConvertirFechaATexto(calendarPanel2.getText()));
            // Rearranges the server date from yyyy/MM/dd into dd/MM/yyyy: characters 8–10 give the
            // day, 5–7 the month and 0–4 the year.
            map.put("FechaImpresion",
                    FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) +
                    "/" + FechaImpresion.substring(0, 4));
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("ReporteConciliacionBancariaSobreConta","Vista",map,conn,2);
        } catch (Exception e1) {
            System.out.println(e1);
        }

    }

    /**
     * A change of type filter commits any open edit first, so a pending change to column 4 is
     * written before the rows are reloaded.
     */
    private void jComboBox1_actionPerformed(ActionEvent e) {
        try {
            jTable1.getCellEditor().stopCellEditing();
        } catch (Exception e1) {
        }
        LoadTable();
    }
}
