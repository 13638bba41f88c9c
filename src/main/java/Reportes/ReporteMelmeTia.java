/*
 * Swing window that collects report filters and runs the "Activo_Fijo" report through
 * ReportManager. The filters are a date range, a classification, a location, a responsible
 * employee, a set of checked states and an output format. The constructor lays out the components,
 * fills the combos through GeneralTools, then loads the states table from the database. The shared
 * list `columns` is both the table's data and the source that obtenerEstados scans. Several report
 * parameters are ready-made SQL fragments starting with AND that collapse to blank when their
 * filter is not chosen.
 */
package Reportes;

import MelmeTia.Listas.ListaEmpleadosAdmon;

import EllaVex.beanSucursal;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteMelmeTia extends JFrame {
    /**
     * Both pickers use the yyyy/MM/dd pattern, which the validation and the fixed substring
     * positions in jButton1_actionPerformed depend on.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Set by the constructor and used by loadEstado and by the report call; the employee picker is
     * given FrameMain.conn instead.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JComboBox cmbClasificacion = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox cbUbicacion = new JComboBox();
    private JButton jButton3 = new JButton();
    private JTextField nombreResponsable = new JTextField();
    private JLabel jLabel7 = new JLabel();
    /**
     * Never added to a panel, so it holds the chosen employee id out of sight; the picker dialog
     * fills it alongside nombreResponsable.
     */
    private JTextField idResponsable = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();

    public ReporteMelmeTia(Connection conn, String IdEmpresa,
                                  String NombreEmpresa, String IdSucursal) {
        try {
            // jbInit runs first so the combos and table exist before they are filled.
            this.jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            // The combos' first entries ("Todas", "-- Todas --") are what jButton1_actionPerformed
            // treats as "no filter" by checking for index 0.
            Gt.loadIdClasificacion(conn, cmbClasificacion, "Todas");
            Gt.loadSucursales(conn, cbUbicacion, "-- Todas --");
            // Must come after conn is assigned, because loadEstado calls conn.createStatement.
            loadEstado();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
        } catch (Exception e) {
            // A failure here is only printed; the frame is still built and may show empty combos
            // or table.
            e.printStackTrace();
        }
    }

    /**
     * One bean per active state, each carrying its id, display name and checked flag; rebuilt by
     * loadEstado.
     */
    ArrayList<beansGenericoString> columns = new ArrayList<>();

    /**
     * Two columns: a checkbox (column 0) and the state name (column 1), both read straight from
     * `columns` by row index.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size();
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "";
            case 1:
                return "Empresa";
            default:
                return "";
            }
        }

        public Class getColumnClass(int c) {
            switch (c) {
            case 0:
                // Returning Boolean.class makes JTable render and edit column 0 as a checkbox.
                return Boolean.class;
            case 1:
                return String.class;
            default:
                return Object.class;
            }
        }

        // Only the checkbox column is editable; names cannot be changed from the table.
        public boolean isCellEditable(int row, int col) {
            if (col == 0) {
                return true;
            } else {
                return false;
            }
        }

        public Object getValueAt(int row, int column) {
            beansGenericoString bean = columns.get(row);
            switch (column) {
            case 0:
                return bean.isSeleccion();
            case 1:
                return bean.getNombre();
            default:
                return new Object();
            }
        }

        public void setValueAt(Object aValue, int row, int column) {
            beansGenericoString bean = columns.get(row);
            switch (column) {
            case 0:
                // The checkbox editor hands back a Boolean, so toString gives "true" or "false";
                // any other text parses as false.
                bean.setSeleccion(Boolean.parseBoolean(aValue.toString()));
                break;
            default:
                break;
            }

            // Notifies the table so the checkbox repaints with the stored value.
            this.fireTableCellUpdated(row, column);
        }
    };

    /**
     * Builds the fixed-position layout; XYConstraints take x, y, width and height in pixels.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Reporte de Costos de Produccion - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(460, 414);
        xYLayout1.setWidth(458);
        xYLayout1.setHeight(414);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Generar Reporte");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel4.setText("Formato:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        jButton2.setText("Limpiar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(GeneralTools.imagenReportes);
        jLabel3.setText("Clasificacion:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Ubicaci\u00f3n: ");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cbUbicacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setText("jButton1");
        
        // The small button next to the responsible field opens the employee picker.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	btnListaEmpleados_actionPerformed(e);                
            }
        });
        nombreResponsable.setEditable(false);
        nombreResponsable.setBackground(SystemColor.window);
        jLabel7.setText("Responsable:");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Estado", jScrollPane1);
        // The states table sits in an "Estado" tab at 315 pixels wide, matching the 30 + 284
        // column widths set in loadEstado.
        jPanel1.add(jTabbedPane1, new XYConstraints(8, 133, 315, 160));
        jPanel1.add(jLabel7, new XYConstraints(8, 108, 90, 20));
        jPanel1.add(nombreResponsable, new XYConstraints(103, 108, 190, 20));
        jPanel1.add(jButton3, new XYConstraints(298, 108, 20, 20));
        jPanel1.add(cbUbicacion, new XYConstraints(103, 83, 190, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 83, 75, 20));
        jPanel1.add(cmbClasificacion, new XYConstraints(103, 58, 190, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 58, 90, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(103, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(103, 33, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(103, 298, 220, 20));
        jPanel1.add(jLabel4, new XYConstraints(13, 298, 90, 20));
        jPanel4.add(jButton1, new XYConstraints(178, 8, 135, 25));
        jPanel4.add(jButton2, new XYConstraints(23, 8, 135, 25));
        this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 375));
        this.getContentPane().add(jPanel4, new XYConstraints(110, 340, 335, 40));
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 330));
    }

    /**
     * Validation runs in order: empty start, empty end, invalid start, invalid end; the first
     * failure shows a message and stops.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio", 1, "");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin", 1, "");
            return;
        }
        if (!Gt.esFechaValida(calendarPanel.getText(), "yyyy/MM/dd")) {
            Ap.GetMessage("la fecha de inicio no es valida.", 1, "");
            return;
        }
        if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")) {
            Ap.GetMessage("la fecha de fin no es valida.", 1, "");
            return;
        }
        try {
            GeneralTools gt = new GeneralTools();
            String FechaImpresion = gt.ObtenerFecha(0, conn);
            String FechaInicio = calendarPanel.getText();
            // Obtained by shifting the start date by -1 through GeneralTools, using the database
            // connection.
            String FechaAnterior =
                gt.ObtenerFechaSiguiente(FechaInicio, -1, conn);
            String FechaFin = calendarPanel2.getText();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("fechaInicio", FechaInicio);
            // Rebuilds yyyy/MM/dd as dd/MM/yyyy by slicing characters 8-9 (day), 5-6 (month) and
            // 0-3 (year); the same slicing is repeated for the other dates.
            map.put("fechaInicioFormat",FechaInicio.substring(8, 10) + "/" + FechaInicio.substring(5, 7) + "/" + FechaInicio.substring(0, 4));
            map.put("fechaAnterior", FechaAnterior);
            map.put("fechaAnteriorFormat",FechaAnterior.substring(8, 10) + "/" + FechaAnterior.substring(5, 7) + "/" +FechaAnterior.substring(0, 4));
            map.put("fechaFin", FechaFin);
            map.put("fechaFinFormat",FechaFin.substring(8, 10) + "/" + FechaFin.substring(5, 7) + "/" + FechaFin.substring(0, 4));
            // With the first entry selected this yields a single space; otherwise "AND
            // A.ID_CLASIFICACION = <id> ". The trailing space is added outside the conditional, so
            // it is present in both cases.
            map.put("idClasificacion",(cmbClasificacion.getSelectedIndex() == 0 ? "" :"AND A.ID_CLASIFICACION = " + ((beansGenericoString)cmbClasificacion.getSelectedItem()).getId()) + " ");
            map.put("NombreEmpresa",FrameMain.getNombreEmpresa());
            map.put("FechaImpresion", FechaImpresion.substring(8,10) + "/" + FechaImpresion.substring(5,7) + "/" + FechaImpresion.substring(0,4));
            // Same pattern for location, read from the beanSucursal id; the fragment starts with a
            // space.
            map.put("idUbicacion",(cbUbicacion.getSelectedIndex() == 0 ? "" : " AND A.ID_SUCURSAL = " + ((beanSucursal)cbUbicacion.getSelectedItem()).getIdSucursal()) + " ");
            // The filter turns on by whether the visible name field has text, but takes its value
            // from the hidden idResponsable field.
            map.put("idResponsable", (nombreResponsable.getText().length() == 0 ? "" : " AND A.ID_RESPONSABLE = " + idResponsable.getText()) + " ");
            // Blank when no state is checked, otherwise an IN clause over the checked ids.
            map.put("estado", obtenerEstados());
            map.put("IdEmpresa", IdEmpresa);
            ReportManager rm = new ReportManager();
            // The format string comes from whatever item the format combo shows.
            rm.ExecuteReport("Activo_Fijo", jComboBox1.getSelectedItem().toString(), map, conn,2);
        } catch (Exception e1) {
            // Report failures are printed to standard output only; no message is shown to the
            // user.
            System.out.println(e1);
        }
    }

    /**
     * Resets dates and combos to their first entries and clears the name field, which alone
     * switches the responsible filter off. idResponsable and the checked states are left
     * unchanged.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        calendarPanel.setText("");
        calendarPanel2.setText("");
        cmbClasificacion.setSelectedIndex(0);
        jComboBox1.setSelectedIndex(0);
        cbUbicacion.setSelectedIndex(0);
        nombreResponsable.setText("");
    }

    private void btnListaEmpleados_actionPerformed(ActionEvent e) {
        // Passes both text fields so the dialog can write the chosen employee's id and name back
        // into this window.
        ListaEmpleadosAdmon a =new ListaEmpleadosAdmon(new Frame(), "", true, FrameMain.conn,idResponsable,nombreResponsable);
        a.setVisible(true);
    }
    
    /**
     * Reloads only rows whose ACTIVO column is 'Si', each starting unchecked. Clearing `columns`
     * first keeps repeated calls from duplicating rows.
     */
    public void loadEstado(){
        try{
            String sql = "select ID_ESTADO, ESTADO from `af_activos_fijos_estados` where ACTIVO = 'Si';";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            columns.clear();
            while (rs.next()){
                beansGenericoString bean = new beansGenericoString();
                bean.setId(rs.getString("ID_ESTADO"));
                bean.setNombre(rs.getString("ESTADO"));
                bean.setSeleccion(false);
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // The model is attached only after the list is filled, so the table shows the full set
            // at once.
            jTable1.setModel(dataModel);
            // Columns are looked up by header name: "" for the checkbox column and "Empresa" for
            // the name column.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(30);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(284);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            jTable1.clearSelection();
        } catch (SQLException e) {
            // On an SQL error the trace is printed, and the table keeps its earlier model.
            e.printStackTrace();
        }
    }
    
    // Arma el filtro SQL con los estados marcados; vacio si no hay ninguno
    public String obtenerEstados(){
        String estados = "";
        for (beansGenericoString arre : columns) {
            if (arre.isSeleccion()) {
                // Each checked id is quoted and followed by a comma.
                estados = estados + "'" + arre.getId() + "',";
            }
        }
        if (estados.length() > 0) {
            // For checked ids 1 and 3 the string is "'1','3',"; dropping the last character gives
            // " AND A.ID_ESTADO IN ('1','3')".
            estados = " AND A.ID_ESTADO IN (" + estados.substring(0, estados.length() - 1) + ")";
        }
        return estados;
    }
}
