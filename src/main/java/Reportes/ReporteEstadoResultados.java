/*
 * Builds a Swing window that collects the options for an income statement report and passes them
 * to ReportManager. The constructor runs jbInit to lay out the widgets, then stores the connection
 * and company context. It also fills the scale combo, presets the date range from the accounting
 * month, and loads the cost centers, the dependent companies table and the saved templates. When
 * "Generar Reporte" is clicked, the dates are validated and a parameter map is built from the
 * widgets and the company record. The report name is then chosen from the selected template index.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;
import Tools.ReportesListasSeleccion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteEstadoResultados extends JFrame
{
    /**
     * Both pickers use the yyyy/MM/dd pattern, which is the same pattern the generate handler
     * validates against.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Assigned only after jbInit has run, so nothing built inside jbInit can use it.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    /**
     * Output format selector; the toString of its selected item is passed to ExecuteReport as the
     * format, and the Limpiar button resets it to index 0.
     */
    private JComboBox jComboBox1 = new JComboBox<>();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    /**
     * Template names shown to the user; each index here matches the same index in idPlantilla.
     */
    private JComboBox nombrePlantilla = new JComboBox<>();
    private JLabel jLabel6 = new JLabel();
    /**
     * Template ids parallel to nombrePlantilla; index 0 holds "0" for the default template, so the
     * two lists must be filled in step.
     */
    private Vector<String> idPlantilla = new Vector<String>();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    private JLabel jLabel7 = new JLabel();
    /**
     * Holds beansGenericoString items whose id is a divisor string and whose name is the label
     * printed on the report.
     */
    private JComboBox expresadoEn = new JComboBox<>();
    private JCheckBox mostrarCeros = new JCheckBox();
    private JCheckBox excluirPartidaCierre = new JCheckBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Cost center choices filled by listrep; the selected entries become an SQL filter fragment
     * when the report is generated.
     */
    private JList<ReportesListasSeleccion.gridListaSeleccion> listCentrosCosto = new JList<ReportesListasSeleccion.gridListaSeleccion>();
    private ReportesListasSeleccion listrep = new ReportesListasSeleccion();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Wraps jTable1 and supplies the companies the user ticks for consolidation.
     */
    private gridEmpresasDependientes empresasDependientes;

    public ReporteEstadoResultados(Connection conn, String IdEmpresa, String NombreEmpresa, String IdSucursal,
                                   String mesContable)
    {
        try
        {
            // Runs first so every component exists before data is loaded into it; any exception is
            // only printed, so the later setup steps are skipped.
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            // Insertion order makes index 0 the default "Valor Absoluto" entry with divisor "1".
            this.expresadoEn.addItem(new beansGenericoString("1", "Valor Absoluto"));
            this.expresadoEn.addItem(new beansGenericoString("1000", "Miles"));
            this.expresadoEn.addItem(new beansGenericoString("1000000", "Millones"));
            // Takes mesContable as yyyy/MM, so appending "/01" gives the first day of that month
            // in the picker's format.
            calendarPanel.setText(mesContable + "/01");
            // The end date is derived from that same first-of-month string by a GeneralTools call
            // that uses the database connection.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable + "/01", conn));
            GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
            listrep.getCentrosCosto(conn, listCentrosCosto);
            this.empresasDependientes = new gridEmpresasDependientes(conn, jTable1, IdEmpresa);
            this.empresasDependientes.loadTableEmpresasDependientes();
            // Loaded last, after the other data sources are in place.
            loadPlantillas();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // XYLayout places children at absolute x, y, width and height; the same layout instance is
        // used by both the content pane and jPanel1.
        getContentPane().setLayout(xYLayout1);
        // Reads the company name from FrameMain's static label, because the NombreEmpresa field
        // has not been assigned yet at this point.
        setTitle("Estado de Resultados - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        setSize(461, 582);
        xYLayout1.setWidth(461);
        xYLayout1.setHeight(582);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Generar Reporte");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jLabel4.setText("Formato:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText("Limpiar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(GeneralTools.imagenReportes);
        nombrePlantilla.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Plantilla:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarHoraFechaImpresion.setSelected(true);
        jLabel7.setText("Expresado en:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarCeros.setText("Mostrar Saldos con Cero");
        mostrarCeros.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarCeros.setSelected(true);
        excluirPartidaCierre.setText("Excluir Partida de Cierre");
        excluirPartidaCierre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        excluirPartidaCierre.setSelected(true);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        // Rows inside the 335x220 options panel are spaced 25 pixels apart, with controls starting
        // at x=103 and labels at x=8.
        jPanel1.add(excluirPartidaCierre, new XYConstraints(103, 183, 225, 20));
        jPanel1.add(mostrarCeros, new XYConstraints(103, 158, 225, 20));
        jPanel1.add(expresadoEn, new XYConstraints(103, 108, 190, 20));
        jPanel1.add(jLabel7, new XYConstraints(8, 113, 90, 15));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 133, 225, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 63, 90, 15));
        jPanel1.add(nombrePlantilla, new XYConstraints(103, 58, 215, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(103, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(103, 33, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(103, 83, 190, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 88, 90, 15));
        jScrollPane1.getViewport().add(listCentrosCosto, null);
        jTabbedPane1.addTab("Centros de Costo", jScrollPane1);
        jScrollPane2.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Empresas a Consolidar", jScrollPane2);
        // The tabs sit below the options panel, and both buttons share the bottom row at y=510.
        getContentPane().add(jTabbedPane1, new XYConstraints(110, 230, 335, 275));
        getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 535));
        getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 220));
        getContentPane().add(jButton2, new XYConstraints(110, 510, 160, 30));
        getContentPane().add(jButton1, new XYConstraints(270, 510, 175, 30));
    }

    private void jButton1_actionPerformed(ActionEvent e)
    {
        // The checks run in order (empty start, empty end, invalid start, invalid end), and the
        // first failure shows its message and returns, so each click reports at most one problem.
        if (calendarPanel.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio", 1, "");
            return;
        }
        if (calendarPanel2.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha de fin", 1, "");
            return;
        }
        if (!Gt.esFechaValida(calendarPanel.getText(), "yyyy/MM/dd"))
        {
            Ap.GetMessage("la fecha de inicio no es valida.", 1, "");
            return;
        }
        if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd"))
        {
            Ap.GetMessage("la fecha de fin no es valida.", 1, "");
            return;
        }
        try
        {
            GeneralTools gt = new GeneralTools();
            // FechaImpresion is later sliced by fixed positions, so it must have year at 0-3,
            // month at 5-6 and day at 8-9.
            String FechaImpresion = gt.ObtenerFecha(0, conn);
            Map<String, Object> map = new HashMap<String, Object>();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);

            map.put("FechaInicio", calendarPanel.getText());
            map.put("FechaFin", calendarPanel2.getText());
            map.put("IdEmpresa", IdEmpresa);
            map.put("IdEmpresaDependiente", empresasDependientes.getEmpresasSeleccionadas());
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            map.put("Registro", empresa.getRegistro());
            // The combo index is used directly as an index into idPlantilla; the default entry
            // yields "0".
            map.put("idModelo", idPlantilla.elementAt(nombrePlantilla.getSelectedIndex()));
            map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());
            map.put("Contador", empresa.getContador());
            map.put("FechaTexto",
                    gt.ConvertirFechaATexto(calendarPanel.getText()) + " al " +
                            gt.ConvertirFechaATexto(calendarPanel2.getText()));
            // Rearranges the year-first server date into dd/MM/yyyy by taking substrings, which
            // assumes a string of at least 10 characters.
            map.put("FechaImpresion",
                    FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" +
                            FechaImpresion.substring(0, 4));
            // Converts the divisor id to a double: "1000" becomes 1000.0, and "1" leaves amounts
            // as they are.
            map.put("expresadoEn",
                    Double.parseDouble(((beansGenericoString) expresadoEn.getSelectedItem()).getId()));
            // For id "1" this produces "EXPRESADO EN " plus the currency; for "1000" it produces
            // "EXPRESADO EN MILES DE " plus the currency.
            map.put("expresadoEnNombre",
                    "EXPRESADO EN " +
                            (((beansGenericoString) expresadoEn.getSelectedItem()).getId().equals("1") ? "" :
                                    (((beansGenericoString) expresadoEn.getSelectedItem()).getNombre().toUpperCase() +
                                            " DE ")) +
                            empresa.getMoneda());
            map.put("moneda", empresa.getMoneda());
            map.put("mostrarCeros", mostrarCeros.isSelected());
            map.put("excluirPartidaCierre", excluirPartidaCierre.isSelected());
            // When cost centers are selected, the joined values are wrapped in an "and
            // a.id_centro_costo in (...)" clause for the report query; with no selection an empty
            // string is passed, so no cost center filter is applied.
            map.put("idCentroCosto",
                    listrep.getSelectedValues(listCentrosCosto).length() > 0 ?
                            "and a.id_centro_costo in (" + listrep.getSelectedValues(listCentrosCosto) + ") " :
                            "");

            ReportManager rm = new ReportManager();
            // Index 0 (the default template) runs the standard report, and any saved template runs
            // the per-model report, which receives the template id as idModelo.
            if (nombrePlantilla.getSelectedIndex() == 0)
            {
                rm.ExecuteReport("ReporteEstadoResultados", jComboBox1.getSelectedItem().toString(), map, conn, 2,
                        mostrarHoraFechaImpresion.isSelected());
            }
            else
            {
                rm.ExecuteReport("ReporteEstadoResultadosPorModelo", jComboBox1.getSelectedItem().toString(), map,
                        conn, 2, mostrarHoraFechaImpresion.isSelected());
            }
        }
        catch (Exception e1)
        {
            // Failures are only written to standard output, so the user gets no message when
            // report generation fails.
            System.out.println(e1);
        }
    }

    private void jButton2_actionPerformed(ActionEvent e)
    {
        // Clearing the dates means the next generate click stops at the empty start date check;
        // only the format combo is reset, and the other options keep their values.
        calendarPanel.setText("");
        calendarPanel2.setText("");
        jComboBox1.setSelectedIndex(0);
    }

    private void loadPlantillas()
    {
        try
        {
            // The placeholder is added to both lists first so that index 0 lines up in idPlantilla
            // and nombrePlantilla.
            idPlantilla.add("0");
            nombrePlantilla.addItem("-- Plantilla por Defecto --");
            // This query uses FrameMain's static connection and company id, not the values passed
            // to the constructor.
            Statement stmt = FrameMain.conn.createStatement();
            // Selects only the templates of that company, with the id concatenated directly into
            // the SQL text.
            String sql1 =
                "SELECT ID_MODELO,NOMBRE_MODELO from aco_modelos_estados_resultados where id_empresa = " + FrameMain.IdEmpresa;
            ResultSet rs = stmt.executeQuery(sql1);

            boolean band = true;
            // Each row appends to both lists together, which keeps the combo index and the id
            // vector aligned.
            while (rs.next())
            {
                idPlantilla.add(rs.getString("ID_MODELO"));
                nombrePlantilla.addItem(rs.getString("NOMBRE_MODELO"));
            }
            rs.close();
            stmt.close();
        }
        catch (SQLException e)
        {
            // On an SQL error only the placeholder stays, so the default report remains available.
            System.out.println(e);
        }
    }
}
