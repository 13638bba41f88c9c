/*
 * A modal dialog that turns payroll and vacation payments into journal lines on accounting
 * entries, one pass per day over a chosen date range. On construction it fills a checkbox table
 * with the active employee classes and reads the company's account configuration into conf. The
 * Importar button checks the dates, the accounting month, the date locks and the selected classes,
 * then starts an ejecutar thread. That thread calls loadCierreCaja for each day; each call runs
 * one UNION ALL query of per-account debits and credits and writes them in one transaction. The
 * target entry is held in the fields idEmpresa, idPartida, mesContable and idTipoPartida, which
 * Insertar can replace between days.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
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
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The dialog owns its UI, the shared connection and the identity of the target entry. It is meant
 * to be shown once; the ejecutar thread disposes of it when the import finishes.
 */
public class PartidasImportarPlanillasAcodes extends JDialog {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    /**
     * The single connection used by every query and update here. loadCierreCaja turns auto-commit
     * off around each day and restores the earlier setting in its finally block.
     */
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Vector<String> idSucursal = new Vector<>();
    private Icon importar = new ImageIcon(this.getClass().getResource("Imagenes/import2.png"));
    /**
     * Dates are kept as text in the yyyy/MM/dd form, and the import depends on it. substring(0,7)
     * gives yyyy/MM for the month check, substring(0,8) gives yyyy/MM/ for building the 01, 15 and
     * 31 days, and removing the slashes gives the yyyyMMdd tag stored in id_planilla.
     */
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    /**
     * These four fields identify the entry that receives the imported lines. The delete, the
     * inserts and the balance check all read them. When a new entry is created per day, Insertar
     * overwrites them.
     */
    private String idEmpresa = "";
    private String idPartida = "";
    private String mesContable = "";
    private String idTipoPartida = "";
    /**
     * Either parent may be null. At the end of a run only the ones that were passed in are asked
     * to reload their tables.
     */
    private PartidasNueva parent = null;
    private PartidasAdministrador parentAdmon = null;
    private JLabel jLabel4 = new JLabel();
    /**
     * jProgressBar2 and jLabel4 track the rows of the current day's result. jProgressBar1 and
     * jLabel1 further down track the days of the whole range.
     */
    private JProgressBar jProgressBar2 = new JProgressBar();
    private JLabel jLabel1 = new JLabel();
    private JProgressBar jProgressBar1 = new JProgressBar();
    /**
     * The company account configuration returned by Gt.loadCuentasEmpresa. Only entries 31 and 32
     * are read; they are the credit accounts for the month-end ISSS_PATRONAL and INSAFORP rows.
     */
    private String[] conf;
    /**
     * Each checkbox switches one part of the import query on or off. Both start selected. Vacation
     * rows also need the day being processed to be the last day of its month.
     */
    private JCheckBox importarVacaciones = new JCheckBox();
    private JCheckBox importarPlanillas = new JCheckBox();
    private JTextArea jTextArea1 = new JTextArea();

    /**
     * When ingresarDatosSoloEnPartidaActual is true, every day's lines go into the entry given by
     * idEmpresa, idPartida, mesContable and idTipoPartida. When it is false, each day that has
     * non-zero amounts first creates its own entry through Insertar.
     */
    public PartidasImportarPlanillasAcodes(Connection conn, 
                                 PartidasNueva parent, 
                                 PartidasAdministrador parentAdmon, 
                                 String idEmpresa , 
                                 String idPartida , 
                                 String mesContable, 
                                 String idTipoPartida, 
                                 String fechaInicio, 
                                 String fechaFin, 
                                 boolean ingresarDatosSoloEnPartidaActual) {
        // The dialog is modal and owned by a new, invisible Frame. A caller that shows it is
        // therefore blocked until the ejecutar thread calls dispose.
        super(new Frame(), "", true);
        try {
            this.conn = conn;
            this.idEmpresa = idEmpresa;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            this.idTipoPartida = idTipoPartida;
            // This field is declared near the end of the class. That is legal, because all field
            // initializers run before the constructor body.
            this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
            this.parent = parent;
            this.parentAdmon = parentAdmon;

            // This must run after conn is set, because it queries the employee classes through
            // that connection. It runs before jbInit, so the table already has its model and
            // column widths when jbInit places it in the scroll pane.
            loadPreferencias();

            jbInit();
            // The start and end dates are prefilled only when non-empty values are passed.
            // Otherwise the pickers keep their initial text, and the button refuses to run while
            // that text is empty.
            if (fechaInicio != null && !fechaInicio.equals("")) this.fechaInicio.setText(fechaInicio);
            if (fechaFin != null && !fechaFin.equals("")) this.fechaFin.setText(fechaFin);

            // The account configuration is loaded for FrameMain.IdEmpresa, the global company id,
            // not for the idEmpresa parameter. It is read only when a day is the last day of its
            // month.
            conf = Gt.loadCuentasEmpresa(conn, FrameMain.IdEmpresa);

        } catch (Exception e) {
            // A failure anywhere above is only printed. The dialog is still created, possibly with
            // an empty class table or with conf left null.
            e.printStackTrace();
        }
    }

    /**
     * Builds a fixed 370x610 layout. The top panel holds the date pickers and the two checkboxes.
     * Below it come the class table, the button panel, the two progress bars with their labels,
     * and a read-only help text.
     */
    private void jbInit() throws Exception {
        // With a null layout, each component added to the content pane must get explicit bounds,
        // and each one here does.
        getContentPane().setLayout(null);
        setSize(new Dimension(370, 610));
        setFont(new Font("Verdana", Font.PLAIN, 11));
        setTitle("Importacion de Planillas y Vacaciones");
        jPanel1.setBounds(new Rectangle(5, 5, 355, 115));
        jPanel1.setLayout(xYLayout1);
        // The pickers' own labels are shrunk to nothing; jLabel2 and jLabel3 serve as the visible
        // captions.
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // Typing into the date fields is disabled, so their text changes only through the picker
        // controls in the pattern given to the constructor.
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setBounds(new Rectangle(5, 440, 335, 15));
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("No Iniciado");
        jProgressBar2.setBounds(new Rectangle(5, 400, 355, 35));
        jProgressBar2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jProgressBar2.setStringPainted(true);
        jProgressBar2.setForeground(new Color(123, 192, 65));
        jLabel1.setBounds(new Rectangle(5, 380, 335, 15));
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("No Iniciado.");
        jProgressBar1.setBounds(new Rectangle(5, 340, 355, 35));
        jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setForeground(new Color(123, 192, 65));
        importarVacaciones.setText("Importar Vacaciones y Aportes Patronales");
        importarVacaciones.setFont(new Font("Tahoma", Font.PLAIN, 13));
        importarVacaciones.setSelected(true);
        importarPlanillas.setText("Importar Planillas y Aportes Patronales");
        importarPlanillas.setFont(new Font("Tahoma", Font.PLAIN, 13));
        importarPlanillas.setSelected(true);
        jTextArea1.setBounds(new Rectangle(5, 460, 355, 115));
        jTextArea1.setEditable(false);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 270, 355, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The click handler only forwards to jButton2_actionPerformed, which does the validation
        // and starts the import thread.
        jButton2.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        // XYConstraints gives absolute x, y, width and height inside jPanel1, the same way
        // setBounds does for the content pane.
        jPanel1.add(importarPlanillas, new XYConstraints(78, 58, 260, 20));
        jPanel1.add(importarVacaciones, new XYConstraints(78, 83, 265, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(78, 33, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        // The table is placed inside the scroll pane's viewport, and the scroll pane is what gets
        // added to the dialog.
        jScrollPane1.getViewport().add(jTable1, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jTextArea1, null);
        getContentPane().add(jProgressBar1, null);
        getContentPane().add(jLabel1, null);
        getContentPane().add(jProgressBar2, null);
        getContentPane().add(jLabel4, null);
        jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
        getContentPane().add(jPanel2, null);
        getContentPane().add(jPanel1, null);
        // The help text describes the month-end rule applied in loadCierreCaja. Employer
        // contributions and vacation rows are added only when the day being imported equals the
        // month's last day as returned by Gt.ObtenerFechaUltimoMes.
        jTextArea1.setText("El aporte patronal de las planillas se importa con la ultima planilla del mes.\n\nLas vacaciones y su aporte patronal son importadas en la partida del ultimo dia del mes, para importarlas debe de elegir en las fechas de importacion, el ultimo dia del mes.");
        jTextArea1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        jScrollPane1.setBounds(new Rectangle(5, 125, 355, 140));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // With auto-resize off, the widths set in loadPreferencias (30 for the checkbox, 305 for
        // the name) stay as given instead of being stretched to fit.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        Gt.centerFrame(this);
    }

    /**
     * Reads the active employee classes and turns them into table rows: an unchecked Boolean, the
     * class name and the class id. It then installs dataModel with a checkbox editor and a
     * centred, bold header renderer.
     */
    private void loadPreferencias() {
        String sql = "select * from per_clase_empleados where activo = 'A' order by nombre_clase_empleado";

        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The header list is cleared before refilling, so calling this again would not
            // duplicate headers. The third header is blank because that column only carries the
            // class id.
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add(" ");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("");

            while (rs.next()) {
                //columnas para el dtm
                //boolean
                columns.add(new Boolean(false));
                columns.add(rs.getString("nombre_clase_empleado"));
                //dato
                columns.add(rs.getString("id_clase_empleado"));
            }
            rs.close();
            stmt.close();
            //FIN SELECT
            jTable1.setModel(dataModel);
            JCheckBox box = new JCheckBox();

            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(30);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(305);
            // A DefaultCellEditor built on a JCheckBox lets a click toggle the Boolean. The click
            // is stored back into columns through dataModel.setValueAt.
            jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor(new DefaultCellEditor(box));
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // One renderer is shared by every header cell. It centres the text on a grey
            // background and copies the table's border.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

            renderer.setHorizontalAlignment(JLabel.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);

        } catch (Exception e) {
            // An error is only printed. The table may then have no rows, so
            // cargarPreferenciasSeleccionadas returns an empty string and the button stops before
            // importing.
            System.out.println(e);
        }
    }

    /**
     * Imports one day. It builds a single query whose rows each carry an account, a concept and a
     * debit or credit amount. It then replaces the lines already tagged with that day in the
     * target entry and inserts one line per non-zero row, all in one transaction. The idSucursal
     * argument is not read by the body.
     */
    private void loadCierreCaja(String fecha, String idSucursal) {

        // The default is true, so if reading the current auto-commit setting fails, the finally
        // block still restores a defined value.
        boolean autoCommit = true;
        try {
            autoCommit = conn.getAutoCommit();
            // Auto-commit is turned off so the day's delete and all its inserts become visible
            // together at the commit, or are undone together by the rollback.
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();
            // This is the comma-separated list of checked class ids, for example "4,7", which is
            // spliced into every IN (...) filter. jButton2_actionPerformed refuses to start when
            // it is empty, so the IN list always has at least one id here.
            String preferencias = cargarPreferenciasSeleccionadas();

            // The outer SELECT wraps the union as derived table A. When importarPlanillas is
            // checked, the union covers planillas whose FECHA_FIN equals this day, for the checked
            // classes. Debits: salaries and overtime, booked to the devengado accounts when
            // ID_TIPO_DESCUENTO_LEY is 1 and to the eventuales account otherwise, plus the
            // planilla vacation column and bonuses dated that day. Credits: net pay per bank
            // account; deductions, using the employee's own account when APLICAR_EMPLEADO is 'Si';
            // the fianza to a fixed account; and ISSS, RENTA and AFP retentions.
            String sql1 =
                "SELECT ORDEN,ID_CUENTA,CONCEPTO, DEBE, HABER " + "FROM(  " + (!importarPlanillas.isSelected() ? "" :
                                                                                 "SELECT 1 AS ORDEN, " +
                                                                                 "       CASE C.ID_TIPO_DESCUENTO_LEY WHEN 1 THEN D.ID_CUENTA_DEVENGADO ELSE D.ID_CUENTA_EVENTUALES END AS ID_CUENTA, " +
                                                                                 "       concat('PAGO DE SALARIOS/',d.nombre_clase_empleado) AS CONCEPTO, " +
                                                                                 "       SUM(B.DEVENGADO + B.DEVENGADO_HORAS_NOCTURNAS + B.DEVENGADO_DIAS_FESTIVOS) AS DEBE, " +
                                                                                 "       0 AS HABER " +
                                                                                 "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_clase_empleados D " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO = D.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY CASE C.ID_TIPO_DESCUENTO_LEY WHEN 1 THEN D.ID_CUENTA_DEVENGADO ELSE D.ID_CUENTA_EVENTUALES END " +
                                                                                 " " + "UNION ALL " + " " +
                                                                                 "SELECT 1 AS ORDEN, " +
                                                                                 "       CASE C.ID_TIPO_DESCUENTO_LEY WHEN 1 THEN D.ID_CUENTA_DEVENGADO_HE ELSE D.ID_CUENTA_EVENTUALES END AS ID_CUENTA, " +
                                                                                 "       concat('PAGO DE HORAS EXTRAS/',d.nombre_clase_empleado) AS CONCEPTO, " +
                                                                                 "       SUM(B.DEVENGADO_HE + B.DEVENGADO_HEN) AS DEBE, " +
                                                                                 "       0 AS HABER " +
                                                                                 "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_clase_empleados D " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO = D.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY CASE C.ID_TIPO_DESCUENTO_LEY WHEN 1 THEN D.ID_CUENTA_DEVENGADO_HE ELSE D.ID_CUENTA_EVENTUALES END " +
                                                                                 " " + "UNION ALL " + " " +
                                                                                 "SELECT 1 AS ORDEN, " +
                                                                                 "       D.ID_CUENTA_VACACIONES AS ID_CUENTA, " +
                                                                                 "       CONCAT('VACACIONES - ', D.NOMBRE_CLASE_EMPLEADO) AS CONCEPTO, " +
                                                                                 "       SUM(B.VACACIONES) AS DEBE, " +
                                                                                 "       0 AS HABER " +
                                                                                 "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_clase_empleados D " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO = D.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY D.ID_CUENTA_VACACIONES " +
                                                                                 " " + "UNION ALL " + " " +
                                                                                 "SELECT 1 AS ORDEN, " +
                                                                                 "       B.ID_CUENTA AS ID_CUENTA, " +
                                                                                 "       B.NOMBRE_TIPO_BONO AS CONCEPTO, " +
                                                                                 "       SUM(A.MONTO) AS DEBE, " +
                                                                                 "       0 AS HABER " +
                                                                                 "FROM per_bonos A, per_tipos_bonos B, per_planillas_admon c, per_clase_empleados d  " +
                                                                                 "WHERE A.ID_TIPO_BONO = B.ID_TIPO_BONO " +
                                                                                 "and   a.id_planilla_admon = c.id_planilla_admon " +
                                                                                 "and   c.id_clase_empleado = d.id_clase_empleado " +
                                                                                 "AND   A.FECHA_PLANILLA = '" +
                                                                                 fecha + "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   c.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY B.ID_CUENTA,B.NOMBRE_TIPO_BONO " +
                                                                                 " " + "UNION ALL " + " " +
                                                                                 "SELECT 2 AS ORDEN, " +
                                                                                 "       D.ID_CUENTA AS ID_CUENTA, " +
                                                                                 "       'PAGO DE SALARIOS' AS CONCEPTO, " +
                                                                                 "       0 AS DEBE, " +
                                                                                 "       SUM(B.LIQUIDO) AS HABER " +
                                                                                 "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, far_bancos D, per_clase_empleados E " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   C.ID_BANCO = D.ID_BANCO " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY D.ID_CUENTA " + " " +
                                                                                 "UNION ALL " + " " + "SELECT 2 AS ORDEN, " +
                                                                                 "       CASE D.APLICAR_EMPLEADO WHEN 'Si' THEN C.ID_CUENTA_DESCUENTO ELSE D.ID_CUENTA_DESCUENTO END AS ID_CUENTA, " +
                                                                                 "       CONCAT('DESCUENTOS - ', D.NOMBRE_DESCUENTO) AS CONCEPTO, " +
                                                                                 "       0 AS DEBE, " +
                                                                                 "       SUM(B.MONTO_CUOTA) AS HABER " +
                                                                                 "FROM per_planillas A, per_descuentos_aplicados_admon B, per_empleados_admon C, per_descuentos D, per_planillas_admon E, per_clase_empleados F " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   B.ID_CLASE_DESCUENTO = D.ID_DESCUENTO " +
                                                                                 "AND   B.ID_PLANILLA_ADMON = E.ID_PLANILLA_ADMON " +
                                                                                 "AND   E.ID_CLASE_EMPLEADO = F.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   e.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY CASE D.APLICAR_EMPLEADO WHEN 'Si' THEN C.ID_CUENTA_DESCUENTO ELSE D.ID_CUENTA_DESCUENTO END,D.ID_DESCUENTO " +
                                                                                 " " + "UNION ALL " + " " +
                                                                                 "SELECT 2 AS ORDEN, " +
                                                                                 "       '220701' AS ID_CUENTA, " +
                                                                                 "       CONCAT('DESCUENTO DE FIANZA') AS CONCEPTO, " +
                                                                                 "       0 AS DEBE, " +
                                                                                 "       SUM(B.FIANZA) AS HABER " +
                                                                                 "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_clase_empleados E " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY '0' " + " " + "UNION ALL " +
                                                                                 " " + "SELECT 1 AS ORDEN, " +
                                                                                 "       D.ID_CUENTA_ISSS AS ID_CUENTA, " +
                                                                                 "       'RETENCION DE COTIZACION /AHORRO ISSS' AS CONCEPTO, " +
                                                                                 "       0 AS DEBE, " +
                                                                                 "       SUM(B.ISSS) AS HABER " +
                                                                                 "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_clase_empleados D " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO = D.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY D.ID_CUENTA_ISSS " + " " +
                                                                                 "UNION ALL " + " " +
                                                                                 "SELECT 1 AS ORDEN, " +
                                                                                 "       D.ID_CUENTA_RENTA AS ID_CUENTA, " +
                                                                                 "       'RETENCION S/SUELDOS' AS CONCEPTO, " +
                                                                                 "       0 AS DEBE, " +
                                                                                 "       SUM(B.RENTA) AS HABER " +
                                                                                 "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_clase_empleados D " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO = D.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY D.ID_CUENTA_RENTA " + " " +
                                                                                 "UNION ALL " + " " +
                                                                                 "SELECT 2 AS ORDEN, " +
                                                                                 "       D.ID_CUENTA AS ID_CUENTA, " +
                                                                                 "       'RETENCION DE COTIZACION' AS CONCEPTO, " +
                                                                                 "       0 AS DEBE, " +
                                                                                 "       SUM(B.AFP) AS HABER " +
                                                                                 "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_afps D, per_clase_empleados E " +
                                                                                 "WHERE A.ID_PLANILLA = B.ID_PLANILLA " +
                                                                                 "AND   B.ID_EMPLEADO = C.ID_EMPLEADO " +
                                                                                 "AND   C.ID_AFP = D.ID_AFP " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO " +
                                                                                 "AND   A.FECHA_FIN = '" + fecha +
                                                                                 "' " + "AND   A.ID_EMPRESA = " +
                                                                                 idEmpresa + " " +
                                                                                 "AND   B.ID_CLASE_EMPLEADO IN (" +
                                                                                 preferencias + ") " +
                                                                                 "GROUP BY D.ID_CUENTA " + " " +
                (!Gt.ObtenerFechaUltimoMes(fecha, conn).equals(fecha) ? "" :
                                  "UNION ALL \n" +
                                  "SELECT 3 AS ORDEN, \n" + "       E.ID_CUENTA_ISSS_PATRONAL AS ID_CUENTA, \n" +
                                  "       'GASTOS PARA APORTE PATRONAL I.S.S.S.' AS CONCEPTO, \n" +
                                  "       SUM(B.ISSS_PATRONAL) AS DEBE, \n" + "       0 AS HABER \n" +
                                  "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_configuraciones D, per_clase_empleados E \n" +
                                  "WHERE A.ID_PLANILLA = B.ID_PLANILLA \n" + "AND   B.ID_EMPLEADO = C.ID_EMPLEADO \n" +
                                  "AND   C.ID_EMPRESA= D.ID_EMPRESA \n" +
                                  "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO \n" +
                                  "AND   (A.FECHA_FIN = '" + fecha.substring(0, 8) + "15' OR A.FECHA_FIN = '" + fecha +
                                  "') \n" + "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   B.ID_CLASE_EMPLEADO IN (" + preferencias + ") " +
                                  "GROUP BY E.ID_CUENTA_ISSS_PATRONAL \n" + "\n" + "UNION ALL \n" + "\n" +
                                  "SELECT 3 AS ORDEN, \n" + "       '" + conf[31] + "' AS ID_CUENTA, \n" +
                                  "       'GASTOS PARA APORTE PATRONAL I.S.S.S.' AS CONCEPTO, \n" +
                                  "       0 AS DEBE, \n" + "       SUM(B.ISSS_PATRONAL) AS HABER \n" +
                                  "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_configuraciones D, per_clase_empleados E \n" +
                                  "WHERE A.ID_PLANILLA = B.ID_PLANILLA \n" + "AND   B.ID_EMPLEADO = C.ID_EMPLEADO \n" +
                                  "AND   C.ID_EMPRESA= D.ID_EMPRESA \n" +
                                  "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO " +
                                  "AND   (A.FECHA_FIN = '" + fecha.substring(0, 8) + "15' OR A.FECHA_FIN = '" + fecha +
                                  "') \n" + "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   B.ID_CLASE_EMPLEADO IN (" + preferencias + ") " + "\n" + "UNION ALL \n" +
                                  "SELECT 3 AS ORDEN, \n" + "       E.ID_CUENTA_INSAFORP AS ID_CUENTA, \n" +
                                  "       'GASTOS PARA INSAFORP' AS CONCEPTO, \n" +
                                  "       SUM(B.INSAFORP) AS DEBE, \n" + "       0 AS HABER \n" +
                                  "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_configuraciones D, per_clase_empleados E \n" +
                                  "WHERE A.ID_PLANILLA = B.ID_PLANILLA \n" + "AND   B.ID_EMPLEADO = C.ID_EMPLEADO \n" +
                                  "AND   C.ID_EMPRESA= D.ID_EMPRESA \n" +
                                  "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO \n" +
                                  "AND   (A.FECHA_FIN = '" + fecha.substring(0, 8) + "15' OR A.FECHA_FIN = '" + fecha +
                                  "') \n" + "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   B.ID_CLASE_EMPLEADO IN (" + preferencias + ") " +
                                  "GROUP BY E.ID_CUENTA_INSAFORP \n" + "\n" + "UNION ALL \n" + "\n" +
                                  "SELECT 3 AS ORDEN, \n" +
                                  "       '" + conf[32] + "' AS ID_CUENTA, \n" +
                                  "       'GASTOS PARA INSAFORP' AS CONCEPTO, \n" + "       0 AS DEBE, \n" +
                                  "       SUM(B.INSAFORP) AS HABER \n" +
                                  "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_configuraciones D, per_clase_empleados E \n" +
                                  "WHERE A.ID_PLANILLA = B.ID_PLANILLA \n" + "AND   B.ID_EMPLEADO = C.ID_EMPLEADO \n" +
                                  "AND   C.ID_EMPRESA= D.ID_EMPRESA \n" +
                                  "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO " +
                                  "AND   (A.FECHA_FIN = '" + fecha.substring(0, 8) + "15' OR A.FECHA_FIN = '" + fecha +
                                  "') \n" + "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   B.ID_CLASE_EMPLEADO IN (" + preferencias + ") " + "\n" + "UNION ALL \n" +
                                  "SELECT 3 AS ORDEN, \n" + "       E.ID_CUENTA_AFP_PATRONAL AS ID_CUENTA, \n" +
                                  "       'GASTOS PARA APORTE PATRONAL AFP' AS CONCEPTO, \n" +
                                  "       SUM(B.AFP_PATRONAL) AS DEBE, \n" + "       0 AS HABER \n" +
                                  "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_configuraciones D, per_clase_empleados E \n" +
                                  "WHERE A.ID_PLANILLA = B.ID_PLANILLA \n" + "AND   B.ID_EMPLEADO = C.ID_EMPLEADO \n" +
                                  "AND   C.ID_EMPRESA= D.ID_EMPRESA \n" +
                                  "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO \n" +
                                  "AND   (A.FECHA_FIN = '" + fecha.substring(0, 8) + "15' OR A.FECHA_FIN = '" + fecha +
                                  "') \n" + "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   B.ID_CLASE_EMPLEADO IN (" + preferencias + ") " +
                                  "GROUP BY E.ID_CUENTA_AFP_PATRONAL \n" + "\n" + "UNION ALL \n" + "\n" +
                                  "SELECT 3 AS ORDEN, \n" + "       D.ID_CUENTA_PATRONAL AS ID_CUENTA, \n" +
                                  "       CONCAT('GASTOS PARA APORTE PATRONAL AFP - ',D.NOMBRE_AFP) AS CONCEPTO, \n" +
                                  "       0 AS DEBE, \n" + "       SUM(B.AFP_PATRONAL) AS HABER \n" +
                                  "FROM per_planillas A, per_planillas_admon B, per_empleados_admon C, per_afps D, per_clase_empleados E \n" +
                                  "WHERE A.ID_PLANILLA = B.ID_PLANILLA \n" + "AND   B.ID_EMPLEADO = C.ID_EMPLEADO \n" +
                                  "AND   C.ID_AFP = D.ID_AFP \n" + "AND   B.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO " +
                                  "AND   (A.FECHA_FIN = '" + fecha.substring(0, 8) + "15' OR A.FECHA_FIN = '" + fecha +
                                  "') \n" + "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   B.ID_CLASE_EMPLEADO IN (" + preferencias + ") " + "GROUP BY D.ID_AFP" +
                                  "\n").toString()) + (!importarVacaciones.isSelected() ? "" :
                                                                  !Gt.ObtenerFechaUltimoMes(fecha,
                                                                                            conn).equals(fecha) ?
                                                                  "" :
                                                                                (importarPlanillas.isSelected() ?
                                                                                 "UNION ALL " : "") +
                                                                                "SELECT 4 AS ORDEN, \n" +
                                                                                "       C.ID_CUENTA_VACACIONES AS ID_CUENTA,\n" +
                                                                                "       CONCAT('VACACION/',B.NOMBRE_EMPLEADO,' ', B.APELLIDOS_EMPLEADO,'/',REPLACE(DATE_FORMAT(A.FECHA_INICIO,'%d/%m/%Y'),'/','-'),' AL ',REPLACE(DATE_FORMAT(A.FECHA_FIN,'%d/%m/%Y'),'/','-')) AS CONCEPTO,\n" +
                                                                                "       SUM(A.MONTO) AS DEBE,\n" +
                                                                                "       0 AS HABER\n" +
                                                                                "FROM per_vacaciones A, per_empleados_admon B, per_clase_empleados C\n" +
                                                                                "WHERE A.ID_EMPLEADO = B.ID_EMPLEADO\n" +
                                                                                "AND   B.ID_CLASE_EMPLEADO = C.ID_CLASE_EMPLEADO\n" +
                                                                                 "AND   A.FECHA_PAGO >= '" +
                                                                                 fecha.substring(0,
                                                                                                 8)     + "01'\n" +                                                                                
                                                                                 "AND   A.FECHA_PAGO <= '" +
                                                                                 fecha.substring(0,
                                                                                                 8)     + "31'\n" +
                                                                                "AND   A.ID_EMPRESA = " + idEmpresa +
                                                                                " " + "AND   A.PAGAR_CON <> 'PL' " +
                                                                                "GROUP BY B.ID_EMPLEADO\n" +

                               "UNION ALL\n" +
                               "SELECT 4 AS ORDEN, \n" +
                               "       C.ID_CUENTA_ISSS AS ID_CUENTA,\n" +
                               "       CONCAT('PAGO DE VACACIONES DEL MES/I.S.S.S.') AS CONCEPTO,\n" +
                               "       0 AS DEBE,\n" +
                               "       SUM(A.ISSS) AS HABER\n" +
                               "FROM per_vacaciones A, per_empleados_admon B, per_clase_empleados C\n" +
                               "WHERE A.ID_EMPLEADO = B.ID_EMPLEADO\n" +
                               "AND   B.ID_CLASE_EMPLEADO = C.ID_CLASE_EMPLEADO\n" +
                                 "AND   A.FECHA_PAGO >= '" +
                                 fecha.substring(0, 8)     + "01'\n" +                                                                                
                                 "AND   A.FECHA_PAGO <= '" +
                                 fecha.substring(0, 8)     + "31'\n" +
                               "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                               "AND   A.PAGAR_CON <> 'PL' " +
                               "UNION ALL\n" +
                               "SELECT 4 AS ORDEN, \n" +
                               "       C.ID_CUENTA AS ID_CUENTA,\n" +
                               "       CONCAT('PAGO DE VACACIONES DEL MES/',C.NOMBRE_AFP) AS CONCEPTO,\n" +
                               "       0 AS DEBE,\n" +
                               "       SUM(A.AFP) AS HABER\n" +
                               "FROM per_vacaciones A, per_empleados_admon B, per_afps C\n" +
                               "WHERE A.ID_EMPLEADO = B.ID_EMPLEADO\n" +
                               "AND   B.ID_AFP = C.ID_AFP\n" +
                                 "AND   A.FECHA_PAGO >= '" +
                                 fecha.substring(0, 8)     + "01'\n" +                                                                                
                                 "AND   A.FECHA_PAGO <= '" +
                                 fecha.substring(0, 8)     + "31'\n" +
                               "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                               "AND   A.PAGAR_CON <> 'PL' " +
                               "GROUP BY C.ID_CUENTA, C.ID_AFP\n" +
                               "UNION ALL\n" +
                               "SELECT 4 AS ORDEN, \n" +
                               "       C.ID_CUENTA_RENTA AS ID_CUENTA,\n" +
                               "       CONCAT('PAGO DE VACACIONES DEL MES/RETENCIONES ISR') AS CONCEPTO,\n" +
                               "       0 AS DEBE,\n" +
                               "       SUM(A.RENTA) AS HABER\n" +
                               "FROM per_vacaciones A, per_empleados_admon B, per_clase_empleados C\n" +
                               "WHERE A.ID_EMPLEADO = B.ID_EMPLEADO\n" +
                               "AND   B.ID_CLASE_EMPLEADO = C.ID_CLASE_EMPLEADO\n" +
                                 "AND   A.FECHA_PAGO >= '" +
                                 fecha.substring(0, 8)     + "01'\n" +                                                                                
                                 "AND   A.FECHA_PAGO <= '" +
                                 fecha.substring(0, 8)     + "31'\n" +
                               "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                               "AND   A.PAGAR_CON <> 'PL' " +


                               "UNION ALL\n" +
                               "SELECT 4 AS ORDEN, \n" +
                               "       C.ID_CUENTA AS ID_CUENTA,\n" +
                               "       CONCAT('PAGO DE VACACIONES DEL MES') AS CONCEPTO,\n" +
                               "       0 AS DEBE,\n" +
                               "       SUM(A.LIQUIDO) AS HABER\n" +
                               "FROM per_vacaciones A, per_empleados_admon B, far_bancos C\n" +
                               "WHERE A.ID_EMPLEADO = B.ID_EMPLEADO\n" +
                               "AND   B.ID_BANCO = C.ID_BANCO\n" +
                                 "AND   A.ID_EMPRESA = " +
                                 idEmpresa +
                                 " " + "AND   A.FECHA_PAGO >= '" +
                                 fecha.substring(0, 8)     + "01'\n" +                                                                                
                                 "AND   A.FECHA_PAGO <= '" +
                                 fecha.substring(0, 8)     + "31'\n" +
                               "AND   A.PAGAR_CON <> 'PL' " +
                               "GROUP BY C.ID_BANCO \n" + "UNION ALL \n" +
                                 "SELECT 3 AS ORDEN, \n" +
                                 "       E.ID_CUENTA_ISSS_PATRONAL AS ID_CUENTA, \n" +
                                 "       'GASTOS PARA APORTE VACACIONES PATRONAL I.S.S.S.' AS CONCEPTO, \n" +
                                 "       SUM(A.ISSS_PATRONAL) AS DEBE, \n" + "       0 AS HABER \n" +
                                 "FROM per_vacaciones A, per_empleados_admon C, per_configuraciones D, per_clase_empleados E, per_afps F \n" +
                                 "WHERE A.ID_EMPLEADO = C.ID_EMPLEADO \n" + "AND   C.ID_EMPRESA= D.ID_EMPRESA \n" +
                                 "AND   C.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO \n" +
                                 "AND   C.ID_AFP = F.ID_AFP \n" + "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   A.FECHA_PAGO >= '" +
                                  fecha.substring(0, 8)     + "01'\n" +                                                                                
                                  "AND   A.FECHA_PAGO <= '" +
                                  fecha.substring(0, 8)     + "31'\n" +
                                 "AND   A.PAGAR_CON <> 'PL' " +
                                 "GROUP BY E.ID_CUENTA_ISSS_PATRONAL \n" + "\n" + "UNION ALL \n" + "\n" +
                                 "SELECT 3 AS ORDEN, \n" + "       '" + conf[31] + "' AS ID_CUENTA, \n" +
                                 "       'GASTOS PARA APORTE VACACIONES PATRONAL I.S.S.S.' AS CONCEPTO, \n" +
                                 "       0 AS DEBE, \n" + "       SUM(A.ISSS_PATRONAL) AS HABER \n" +
                                 "FROM per_vacaciones A, per_empleados_admon C, per_configuraciones D \n" +
                                 "WHERE A.ID_EMPLEADO = C.ID_EMPLEADO \n" + "AND   C.ID_EMPRESA= D.ID_EMPRESA \n" +
                                 "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   A.FECHA_PAGO >= '" +
                                  fecha.substring(0, 8)     + "01'\n" +                                                                                
                                  "AND   A.FECHA_PAGO <= '" +
                                  fecha.substring(0, 8)     + "31'\n" +
                                 "AND   A.PAGAR_CON <> 'PL' " + "\n" + "UNION ALL \n" +
                                 "SELECT 3 AS ORDEN, \n" +
                                 "       E.ID_CUENTA_AFP_PATRONAL AS ID_CUENTA, \n" +
                                 "       'GASTOS PARA APORTE VACACIONES PATRONAL AFP' AS CONCEPTO, \n" +
                                 "       SUM(A.AFP_PATRONAL) AS DEBE, \n" + "       0 AS HABER \n" +
                                 "FROM per_vacaciones A, per_empleados_admon C, per_configuraciones D, per_clase_empleados E \n" +
                                 "WHERE A.ID_EMPLEADO = C.ID_EMPLEADO \n" + "AND   C.ID_EMPRESA= D.ID_EMPRESA \n" +
                                 "AND   C.ID_CLASE_EMPLEADO = E.ID_CLASE_EMPLEADO \n" +
                                 "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   A.FECHA_PAGO >= '" +
                                  fecha.substring(0, 8)     + "01'\n" +                                                                                
                                  "AND   A.FECHA_PAGO <= '" +
                                  fecha.substring(0, 8)     + "31'\n" +
                                 "AND   A.PAGAR_CON <> 'PL' " +
                                 "GROUP BY E.ID_CUENTA_AFP_PATRONAL \n" + "\n" + "UNION ALL \n" + "\n" +
                                 "SELECT 3 AS ORDEN, \n" + "       D.ID_CUENTA_PATRONAL AS ID_CUENTA, \n" +
                                 "       CONCAT('GASTOS PARA APORTE VACACIONES PATRONAL AFP - ',D.NOMBRE_AFP) AS CONCEPTO, \n" +
                                 "       0 AS DEBE, \n" + "       SUM(A.AFP_PATRONAL) AS HABER \n" +
                                 "FROM per_vacaciones A, per_empleados_admon C, per_afps D \n" +
                                 "WHERE A.ID_EMPLEADO = C.ID_EMPLEADO \n" + "AND   C.ID_AFP = D.ID_AFP \n" +
                                 "AND   A.ID_EMPRESA = " + idEmpresa + " " +
                                  "AND   A.FECHA_PAGO >= '" +
                                  fecha.substring(0, 8)     + "01'\n" +                                                                                
                                  "AND   A.FECHA_PAGO <= '" +
                                  fecha.substring(0, 8)     + "31'\n" +
                                 "AND   A.PAGAR_CON <> 'PL' " + "GROUP BY D.ID_AFP" + "\n"
                                 ) +

                                 ") AS A";

            // When the day equals the month's last day, the planilla part also gets ORDEN 3
            // employer rows. These sum planillas ending on day 15 or on this day: ISSS_PATRONAL
            // and INSAFORP are debited per class account and credited to conf[31] and conf[32],
            // and AFP_PATRONAL is debited per class and credited per AFP account. The full
            // statement is printed to standard output before it runs.
            System.out.println(sql1);
            // The vacation part is added only when its checkbox is set and the day is the month's
            // last day. It gets a leading UNION ALL only when the planilla part is present. It
            // sums per_vacaciones paid from day 01 to day 31 of the month and excludes PAGAR_CON
            // 'PL': each employee's amount is debited, and ISSS, AFP, RENTA, net pay and the
            // employer contributions are credited.
            ResultSet rs = stmt.executeQuery(sql1);

            jProgressBar2.setValue(0);
            jLabel4.setText("Revisando ...");
            if (rs != null) {
                // The rows are counted by jumping to the last one and reading its row number,
                // which becomes the bar's maximum. The cursor is then rewound so the loop below
                // starts at the first row.
                rs.beforeFirst();
                rs.last();
                jProgressBar2.setMaximum(rs.getRow());
                rs.beforeFirst();
            }

            // band is true until the first non-zero row of the day. That row triggers the one-time
            // setup: optionally creating a new entry, then deleting this day's earlier lines.
            boolean band = true;
            String comentario = "";
            while (rs.next()) {
                jLabel4.setText("Ingresando Datos - " + rs.getString("id_cuenta") + " " + rs.getString("concepto"));
                // A row whose debit plus credit is zero writes nothing. This includes aggregates
                // with no matching data, because getDouble returns 0 for SQL NULL. A day whose
                // rows are all zero therefore neither creates an entry nor deletes earlier lines.
                if ((rs.getDouble("debe") + rs.getDouble("haber")) != 0) {
                    if (band) {
                        // In per-day mode, Insertar creates a new entry dated this day and
                        // replaces the four identifying fields, so the delete and inserts below go
                        // to that new entry.
                        if (!ingresarDatosSoloEnPartidaActual)
                            this.Insertar(fecha, "");
                        // Lines are removed only when their id_planilla equals this day's yyyyMMdd
                        // tag. Re-running the import for the same day replaces its lines instead
                        // of adding a second copy, and lines from other days or entered by hand
                        // are left in place.
                        sql1 =
 "delete from aco_partidas_detalle where id_empresa = ? " + 
    "and   mes_contable = ? " + "and   id_partida = ? " +
    "and   id_Tipo_Partida = ? " + "and   id_planilla = ?";
                        PreparedStatement pstmtDelete = conn.prepareStatement(sql1);
                        pstmtDelete.setString(1, idEmpresa);
                        pstmtDelete.setString(2, mesContable);
                        pstmtDelete.setString(3, idPartida);
                        pstmtDelete.setString(4, idTipoPartida);
                        // The slashes are removed, so a date in the form yyyy/MM/dd becomes the
                        // eight-character yyyyMMdd tag. The insert below writes the same tag.
                        pstmtDelete.setString(5, fecha.replaceAll("/", ""));
                        pstmtDelete.executeUpdate();
                        pstmtDelete.close();
                        band = false;
                    }

                    // The concept is decoded as ISO-8859-1 from the raw column bytes, not read
                    // with getString.
                    comentario = new String(rs.getBytes("concepto"), "iso-8859-1");


                    // ROUND(?,2) makes the database store each debit and credit rounded to two
                    // decimals, whatever scale the summed values had.
                    sql1 =
 "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta," + 
           "LINEA,debe,haber,comentario,id_planilla)" + "values(?,?,?,?,?,?,ROUND(?,2),ROUND(?,2),?,?)";

                    System.out.println(sql1);
                    PreparedStatement pstmtInsert = conn.prepareStatement(sql1);
                    pstmtInsert.setString(1, idEmpresa);
                    pstmtInsert.setString(2, idPartida);
                    pstmtInsert.setString(3, mesContable);
                    pstmtInsert.setString(4, idTipoPartida);
                    pstmtInsert.setString(5, rs.getString("id_cuenta"));
                    // The line number comes from Gt.loadMaxLinea, which is queried again for every
                    // row. It uses the same connection and transaction, so it sees the rows this
                    // day has already inserted.
                    pstmtInsert.setObject(6, Gt.loadMaxLinea(conn, idEmpresa, idPartida, mesContable, idTipoPartida));
                    pstmtInsert.setBigDecimal(7, rs.getBigDecimal("debe"));
                    pstmtInsert.setBigDecimal(8, rs.getBigDecimal("haber"));
                    // Commas are stripped from the concept before it is stored.
                    pstmtInsert.setString(9, comentario.replaceAll(",", ""));
                    // The tag written here is what the delete above matches on a later run for the
                    // same day.
                    pstmtInsert.setString(10, fecha.replaceAll("/", ""));
                    pstmtInsert.executeUpdate();
                    pstmtInsert.close();

                }

                // The bar advances for every row, including skipped zero rows, so it ends at the
                // maximum set from the row count.
                jProgressBar2.setValue(jProgressBar2.getValue() + 1);
            }

            jLabel4.setText("Completado.");
            rs.close();
            stmt.close();
            // One commit per day. A failure on a later day cannot undo this day's lines.
            conn.commit();


        } catch (Exception e) {
            // Any exception stops this day at the failing row, undoes its changes and is reported
            // to the user. The day loop in ejecutar still moves on to the next day.
            System.out.println(e);
            try {
                // The rollback discards the delete and any inserts made so far for this day. A
                // rollback error is only printed.
                conn.rollback();
            } catch (Exception ex) {
                System.out.println(ex);
            }
            // This message is shown from the import thread, once for each day that fails.
            Ap.GetMessage("Error al importar el dia " + fecha + ". No se guardaron los cambios de ese dia.", 1, "");
        } finally {
            try {
                // The auto-commit setting found at the start is restored after both success and
                // failure, so other code sharing conn sees it unchanged.
                conn.setAutoCommit(autoCommit);
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
    }

    /**
     * The checks run in order: both dates chosen, both dates inside the accounting month, neither
     * date locked for CONTA, and at least one class chosen. Only then does the import start on its own thread.
     */
    private void jButton2_actionPerformed(ActionEvent e) {

        // An empty text means the picker was never set. The substring calls below need at least
        // seven characters, so the length checks must come first.
        if (fechaInicio.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
            return;
        }
        if (fechaFin.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de Fin.", 1, "");
            return;
        }
        // The first seven characters, yyyy/MM, must equal mesContable exactly. mesContable is
        // therefore expected to have that same form.
        if (!this.fechaInicio.getText().substring(0, 7).equals(this.mesContable)) {
            Ap.GetMessage("La fecha de inicio no es igual a la del periodo.", 1, "");
            return;
        }
        if (!this.fechaFin.getText().substring(0, 7).equals(this.mesContable)) {
            Ap.GetMessage("La fecha de fin no es igual a la del periodo.", 1, "");
            return;
        }

        // When a date is locked, the method returns here without showing a message of its own.
        if (Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaInicio.getText(), "CONTA"))
            return;
        if (Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaFin.getText(), "CONTA"))
            return;

        String filtros = cargarPreferenciasSeleccionadas();
        if (filtros.equals("")) {
            Ap.GetMessage("No ha elegido ningun departamento.", 1, "");
            return;
        }

        // The import runs on its own thread, so this handler returns at once and the dialog keeps
        // repainting its progress bars while the days are processed.
        ejecutar ej = new ejecutar();
        ej.start();

    }

    /**
     * Walks the flat columns vector three entries at a time. It appends the id of each row whose
     * Boolean reads "true" and drops the trailing comma. With ids 4, 5 and 7 where only 4 and 7
     * are checked, the result is "4,7".
     */
    private String cargarPreferenciasSeleccionadas() {
        String cad = "";
        int cantidad = columns.size() / 3;
        int numero = 0;
        for (int i = 0; i < columns.size(); i += 3) {
            if (columns.elementAt(i).toString().equals("true")) {
                cad += columns.elementAt(i + 2).toString() + ",";
                numero++;
            }
        }
        // The last character, the trailing comma, is removed only when at least one id was
        // appended.
        if (cad.length() > 0)
            cad = "" + cad.substring(0, cad.length() - 1) + "";
        // An empty string is the signal for "nothing selected". jButton2_actionPerformed checks
        // for it before starting.
        if (numero == 0)
            cad = "";
        return cad;
    }


    /**
     * Creates a new entry header for the given date and the current entry type, with the
     * description PLANILLAS DE PERSONAL. It then points the target fields at that entry.
     * noDocumento is not passed on.
     */
    private void Insertar(String fechaPartida, String noDocumento) {
        beanPartida partida =
            Gt.ingresarPartidaContable(conn, idEmpresa, fechaPartida, idTipoPartida, null, null, null, null, null,
                                       null, "PLANILLAS DE PERSONAL");
        // idEmpresa is reset to the global FrameMain.IdEmpresa, while the other three fields are
        // taken from the returned bean. Later deletes, inserts and balance checks use this new
        // entry.
        this.idEmpresa = FrameMain.IdEmpresa;
        this.idPartida = partida.getIdPartida();
        this.mesContable = partida.getMesContable();
        this.idTipoPartida = partida.getIdTipoPartida();

    }


    /**
     * These fields are declared after the methods that use them. Because all field initializers
     * run before the constructor body, they exist by the time loadPreferencias fills them.
     */
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * This vector is the backing store shared by dataModel, loadPreferencias and
     * cargarPreferenciasSeleccionadas. Checkbox clicks write into it, and that is what the class
     * filter reads.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
    /**
     * The flag is set once in the constructor and read for each day in loadCierreCaja.
     */
    boolean ingresarDatosSoloEnPartidaActual;
    /**
     * A three-column model over the flat columns vector. The row count is the vector size divided
     * by three.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 3;
        }

        public int getRowCount() {
            return columns.size() / 3;
        }

        public Object getValueAt(int row, int col) {
            // The expression simplifies to 3*row+col. Row 2, column 1 reads index 7, which is the
            // name of the third class.
            return columns.elementAt(3 * ((row + 1) - 1) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The type comes from row 0, so column 0 reports Boolean, which makes the table draw
            // it as a checkbox.
            return getValueAt(0, c).getClass();
        }

        // Only the checkbox column can be edited; the name and id stay read-only.
        public boolean isCellEditable(int row, int col) {
            if (col == 0)
                return true;
            else
                return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // The new value is stored at the same 3*row+column index that getValueAt reads. The
            // cell update event then makes the table repaint it.
            columns.setElementAt(aValue, row * 3 + column);
            fireTableCellUpdated(row, column);
        }
    };
    /**
     * The table gets dataModel later, in loadPreferencias. jbInit only places it in the scroll
     * pane.
     */
    private JTable jTable1 = new JTable();

    /**
     * The worker thread that runs the import day by day from fechaInicio to fechaFin and then
     * closes the dialog.
     */
    public class ejecutar extends Thread {
        public ejecutar() {
        }

        public void run() {
            try {
                // The button is disabled while the import runs, so a second click cannot start
                // another thread.
                jButton2.setEnabled(false);

                String fecha = fechaInicio.getText();
                // One is added so that the count covers both the start and the end day, and the
                // day bar can reach its maximum on the last day.
                int diasDif = Gt.obtenerDiferenciaEntreFechas(fechaFin.getText(), fechaInicio.getText(), conn) + 1;
                jProgressBar1.setMaximum(diasDif);
                jProgressBar1.setValue(0);
                // Plain string comparison works as date order because yyyy/MM/dd is zero-padded
                // from the year down. The loop stops only once Gt.ObtenerFecha returns a string
                // that sorts after fechaFin.
                while (fecha.compareToIgnoreCase(fechaFin.getText()) <= 0) {
                    jLabel1.setText("Procesando dia - " + fecha);
                    loadCierreCaja(fecha, "0");
                    // The balance check runs after every day, using whatever entry the fields
                    // point to at that moment. In per-day mode that is the entry Insertar just
                    // created.
                    Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);
                    jProgressBar1.setValue(jProgressBar1.getValue() + 1);
                    fecha = Gt.ObtenerFecha(fecha, 1, conn);
                }
                jLabel1.setText("Completado.");
                // The short pause lets the final Completado label show before the parents reload
                // and the dialog closes.
                Thread.sleep(500);
                // Only the parent windows that were passed in are refreshed, so the new lines
                // appear there.
                if (parent != null)
                    parent.LoadTableDetalle();
                if (parentAdmon != null)
                    parentAdmon.LoadTable();
                jButton2.setEnabled(true);
                // Disposing of the dialog releases a caller that is blocked on the modal
                // setVisible.
                dispose();

            } catch (Exception e) {
                // Both dispose and re-enabling the button sit inside the try. If an exception
                // reaches here, the dialog stays open with the button disabled.
                e.printStackTrace();
            }
        }
    }
}
