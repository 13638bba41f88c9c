/*
 * Builds a window for the export VAT ledger report, collects its filters and passes them as
 * parameters to ReportManager. The constructor lays out the components, stores the connection and
 * company, then fills the branch and invoice-type lists and presets the date range from the
 * accounting month. The generate button validates the inputs and builds a map of plain values and
 * ready-made SQL fragments. It then runs either the company's configured layout or the fixed
 * Hacienda layout. The branch combo and the idSucursal vector are filled side by side, so the same
 * index gives a branch's label and its id.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;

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
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteIvaExportaciones extends JFrame {
    /**
     * Start date of the range. The generate handler checks it against the same "yyyy/MM/dd"
     * pattern used to build it.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * End date of the range. Its first seven characters also become the MesContable parameter.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    /**
     * Output format chosen for ExecuteReport; the selected item's toString is passed as the format
     * name.
     */
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap= new ApplicationMessages();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JComboBox sucursal = new JComboBox();
    private JLabel jLabel25 = new JLabel();
    /**
     * Branch ids kept parallel to the sucursal combo. Index 0 holds an empty string for "-- Todas
     * --", so the selected index can be used directly here.
     */
    private Vector<String> idSucursal = new Vector<String>();
    private JTextField numeroPagina = new JTextField();
    private JLabel jLabel27 = new JLabel();
    private JLabel jLabel29 = new JLabel();
    /**
     * Number of blank lines requested. It is parsed with Integer.parseInt only when the report is
     * generated.
     */
    private JTextField espacios = new JTextField();
    private JLabel jLabel28 = new JLabel();
    private JComboBox encabezado = new JComboBox();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    private JLabel jLabel3 = new JLabel();
    /**
     * Chooses the layout: index 0 runs the company-configured report, and any other index runs the
     * Hacienda layout.
     */
    private JComboBox reporte = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox cbxTipoFacturas = new JComboBox();

    /**
     * jbInit must run first because the load methods add items to the combos it configures. The
     * connection and company id must be stored before loadSucursales, since its query uses both.
     * Any exception is only printed, so the window can open partly filled.
     */
    public ReporteIvaExportaciones(Connection conn, String IdEmpresa, String NombreEmpresa, String IdSucursal, String mesContable) {
        try {
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            loadSucursales();
            loadTiposFacturacion();
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            // mesContable is expected as "yyyy/MM", so appending "/01" gives the first day of that
            // month in the picker's format.
            calendarPanel.setText(mesContable+"/01");
            // The end date is derived from that first day by Gt.ObtenerFechaUltimoMes, using the
            // connection.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01", conn));
            // These items are added after jbInit, so index 0 ("Predeterminado") is selected by
            // default.
            reporte.addItem("Predeterminado");
            reporte.addItem("Formato Hacienda");
            GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Procedimiento que contiene todo lo necesario para mostrar en pantalla la interface grafica de la ventana.
     * @throws Exception
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(xYLayout1);
        // The title reads the company name from FrameMain's shared label, not from the
        // NombreEmpresa argument, which is stored only after jbInit returns.
        setTitle("Libro de Iva Exportaciones - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(544, 363);
        xYLayout1.setWidth(544);
        xYLayout1.setHeight(363);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Generar Reporte");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Components are placed with XYConstraints at absolute positions (x, y, width, height).
        // Moving a row means changing its y value by hand.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
        jLabel4.setText("Formato:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        jButton2.setText("Limpiar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(GeneralTools.imagenReportes);
        sucursal.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        jLabel25.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        jLabel25.setText("Sucursal:");
        numeroPagina.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        numeroPagina.setText("0");
        jLabel27.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        jLabel27.setText("Pagina Inicio:");
        jLabel29.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        jLabel29.setText("Encabezado:");
        espacios.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        espacios.setText("0");
        jLabel28.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        jLabel28.setText("Espacios:");
        encabezado.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        mostrarHoraFechaImpresion.setSelected(true);
        jLabel3.setText("Reporte:");
        jLabel3.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        reporte.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Tipo de Facturacion:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        jPanel1.add(cbxTipoFacturas, new XYConstraints(128, 238, 280, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 243, 125, 15));
        jPanel1.add(reporte, new XYConstraints(128, 158, 280, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 163, 120, 15));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(128, 213, 225, 20));
        jPanel1.add(encabezado, new XYConstraints(128, 108, 75, 20));
        jPanel1.add(jLabel28, new XYConstraints(8, 138, 70, 15));
        jPanel1.add(espacios, new XYConstraints(128, 133, 75, 20));
        jPanel1.add(jLabel29, new XYConstraints(8, 113, 75, 15));
        jPanel1.add(jLabel27, new XYConstraints(8, 88, 95, 15));
        jPanel1.add(numeroPagina, new XYConstraints(128, 83, 75, 20));
        jPanel1.add(jLabel25, new XYConstraints(8, 63, 55, 15));
        jPanel1.add(sucursal, new XYConstraints(128, 58, 280, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(128, 8, 285, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(128, 33, 285, 20));
        jPanel1.add(jComboBox1, new XYConstraints(128, 183, 190, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 188, 90, 15));
        jPanel4.add(jButton1, new XYConstraints(213, 8, 135, 25));
        jPanel4.add(jButton2, new XYConstraints(63, 8, 135, 25));
        getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
        getContentPane().add(jPanel4, new XYConstraints(110, 280, 425, 40));
        getContentPane().add(jPanel1, new XYConstraints(110, 5, 425, 270));
        // "Si" is added first, so a header is shown by default. The selected string is passed
        // unchanged as mostrarEncabezado.
        encabezado.addItem("Si");
        encabezado.addItem("No");
    }

    /**
     * Procedimiento que permite mostrar un reporte.
     * @param e ActionEvent
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // Checks run in order and stop at the first failure. Only one message is shown, and
        // nothing is generated until every check passes.
        if (calendarPanel.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio",1,"");
            return;
        }
        if (calendarPanel2.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin",1,"");
            return;
        }
        // Only the page number is checked as numeric. The espacios field is not checked, so
        // non-numeric text there makes parseInt throw, and the catch below reports it.
        if (!Gt.IsNumber(numeroPagina.getText())){
            Ap.GetMessage("El numero de pagina no es valid.",1,"");
            numeroPagina.grabFocus();
            numeroPagina.setSelectionStart(0);
            return;
        }
        // esFechaValida catches text that is present but typed in the wrong pattern, which the
        // empty checks above miss.
        if (!Gt.esFechaValida(calendarPanel.getText(), "yyyy/MM/dd")){
            Ap.GetMessage("la fecha de inicio no es valida.",1,"");
            return;
        }
        if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")){
            Ap.GetMessage("la fecha de fin no es valida.",1,"");
            return;
        }
        try {
            GeneralTools gt = new GeneralTools();
            Map<String, Object> map = new HashMap();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            map.put("FechaInicio", calendarPanel.getText());
            map.put("FechaFin", calendarPanel2.getText());
            map.put("IdEmpresa", IdEmpresa);
            map.put("numeroPagina", numeroPagina.getText());
            map.put("mostrarEncabezado", encabezado.getSelectedItem());
            // The padding string is built by RellenarCadena from an empty string, the espacios
            // count and a newline, with "I" as the side argument.
            map.put("espacios", Gt.RellenarCadena("", Integer.parseInt(espacios.getText()), "I", "\n"));
            // The end date is in "yyyy/MM/dd" form, so its first seven characters are the
            // "yyyy/MM" month.
            map.put("MesContable", calendarPanel2.getText().substring(0, 7));
            // tipoGravamen is an SQL fragment for the report query. Index 0 (all) adds no
            // condition, id "3" keeps rows where ID_TIPO_GRAVAMEN equals 3, and any other choice,
            // here id "1", keeps the rows where it is not 3.
            if (cbxTipoFacturas.getSelectedIndex() == 0)
                map.put("tipoGravamen", "");
            else if(((beansGenericoString)cbxTipoFacturas.getSelectedItem()).getId().equals("3"))
                    map.put("tipoGravamen", " AND fog.ID_TIPO_GRAVAMEN = " + ((beansGenericoString)cbxTipoFacturas.getSelectedItem()).getId() + " ");
                else map.put("tipoGravamen", " AND fog.ID_TIPO_GRAVAMEN <> 3  ");
            // As with tipoGravamen, an empty string means no branch filter. Otherwise the id is
            // read from idSucursal at the combo's index, which relies on the two lists staying
            // aligned.
            if (sucursal.getSelectedIndex() == 0)
                map.put("IdSucursal", "");
            else
                map.put("IdSucursal", " AND a.ID_SUCURSAL = " + idSucursal.elementAt(sucursal.getSelectedIndex()).toString() + " ");
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            map.put("Registro", empresa.getRegistro());
            map.put("Nit", empresa.getNit());
            map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());
            map.put("Contador", empresa.getContador());
            // Periodo is everything from the seventh character onward of the text form of the
            // start date, trimmed.
            map.put("Periodo", gt.ConvertirFechaATexto(calendarPanel.getText()).substring(6).trim());
            // The rate is passed as one plus gt.IVA in text form; for example, an IVA of 0.13
            // would give the string "1.13".
            map.put("Iva", Double.toString(1 + gt.IVA));
            map.put("expresadoEnNombre", "EXPRESADO EN " + empresa.getMoneda());
            String nombreReporte = "";
            // The default layout can be set per company under the export ledger report code. An
            // empty name falls back to "ReporteIvaExportaciones".
            nombreReporte = Gt.getReporteEmpresa(conn,IdEmpresa,ConstantesContables.CODIGO_REPORTE_LIBROS_EXPORTACION).getNombreReporte();

            if ("".equals(nombreReporte))
                nombreReporte = "ReporteIvaExportaciones";
            ReportManager rm = new ReportManager();
            // The Hacienda choice always uses its fixed report name and ignores the company's
            // configured one. Both calls pass 2 and the print date/time checkbox state.
            if (reporte.getSelectedIndex() == 0) 
                rm.ExecuteReport(nombreReporte, jComboBox1.getSelectedItem().toString(), map, conn, 2, mostrarHoraFechaImpresion.isSelected());
            else
                rm.ExecuteReport("ReporteIvaExportaciones_Hacienda", jComboBox1.getSelectedItem().toString(), map, conn, 2, mostrarHoraFechaImpresion.isSelected());                
        } catch (Exception e1) {
            System.out.println(e1);
            Ap.GetMessage("No se pudo generar el reporte: " + e1.getMessage(), 1, "");
        }
    }

    /**
     * Procedimiento que permite limpiar los campos de texto de la ventana.
     * @param e ActionEvent
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        // Only the two dates and the output format are reset. Branch, page, spaces, header, layout
        // and invoice-type selections keep their values, and the cleared dates must be filled
        // again before generating.
        calendarPanel.setText("");
        calendarPanel2.setText("");
        jComboBox1.setSelectedIndex(0);
    }
    
    private void loadSucursales(){
        // The placeholder pair is added first so that index 0 means all branches in both lists.
        idSucursal.add("");
        sucursal.addItem("-- Todas -- ");
        try{
            Statement stmt = conn.createStatement();
            // Only active branches (ACTIVO = 'A') of the current company are listed.
            String sql="SELECT * FROM aco_sucursales wHERE id_empresa = "+IdEmpresa+" and ACTIVO = 'A'";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()){
                idSucursal.add(rs.getString("id_sucursal"));
                sucursal.addItem(rs.getString("nombre_sucursal"));
            }
            rs.close();
            stmt.close();
            // A size of 2 means exactly one branch plus the placeholder, so that branch is
            // preselected.
            if (idSucursal.size()==2)
                sucursal.setSelectedIndex(1);
        } catch (SQLException e){
            System.out.println(e);
        }
    }
    
    private void loadTiposFacturacion() {
        // Each item carries an id and a label. The generate handler treats index 0 as no filter
        // and compares the id of any other item with "3".
        cbxTipoFacturas.addItem(new beansGenericoString("","-- Todas -- "));
        cbxTipoFacturas.addItem(new beansGenericoString("3"," Zonas Francas "));
        cbxTipoFacturas.addItem(new beansGenericoString("1"," Exportaciones "));
    }
}
