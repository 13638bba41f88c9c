/*
 * Shows a Swing window where the user picks a date, an output format, a scaling divisor and
 * display flags, then turns those choices into a parameter map and hands it to ReportManager to
 * produce one of two balance-sheet report designs. The constructor builds the controls through
 * jbInit, then stores the connection and company identifiers, fills the scaling combo, pre-fills
 * the date from the accounting month and loads the table of dependent companies through
 * gridEmpresasDependientes. Each button first checks that the date is present and valid, then
 * reads the company record and the server date before building the map. The two handlers differ
 * mainly in how the selected dependent companies reach the report and in which report name they
 * run.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteBalanceGeneral extends JFrame
{
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Stays null until the constructor assigns it after jbInit, so nothing in jbInit may use the
     * database.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa="";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox expresadoEn = new JComboBox();
    private JCheckBox mostrarCeros = new JCheckBox();
    private JCheckBox mostrarCodigos = new JCheckBox();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Created in the constructor once conn is set; both handlers read its current selection each
     * time a report is generated.
     */
    private gridEmpresasDependientes empresasDependientes;

    public ReporteBalanceGeneral(Connection conn, String IdEmpresa, String NombreEmpresa, String IdSucursal, String mesContable)
    {
        try {
            // Runs before the fields below are assigned, so layout code sees conn still null; any
            // exception here skips the rest of the constructor, including the combo items and the
            // company table.
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;            
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);
            
            // Each item's id is the divisor later parsed to a double for the report and its name
            // feeds the "EXPRESADO EN" heading; the item with id "1" produces no scale word in
            // that heading.
            expresadoEn.addItem(new beansGenericoString("1","Valor Absoluto"));
            expresadoEn.addItem(new beansGenericoString("1000","Miles"));
            expresadoEn.addItem(new beansGenericoString("1000000","Millones"));
            // Appends "/01" to the yyyy/MM accounting month to form a full date, and the helper's
            // result becomes the default date in the picker.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01", conn));

            // Needs the connection assigned above, since the grid loads the dependent companies of
            // IdEmpresa from the database into jTable1.
            empresasDependientes = new gridEmpresasDependientes(conn, jTable1, IdEmpresa);
            empresasDependientes.loadTableEmpresasDependientes();
            Gt.setRendererFormatosSalidasReportes(jComboBox1);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        // One XYLayout instance is set on both the content pane and jPanel1, and the positions
        // given below are absolute pixel boxes (x, y, width, height).
        this.getContentPane().setLayout(xYLayout1);
        // The title reads the company name from a static label on FrameMain, not from the
        // NombreEmpresa constructor argument, which is only assigned after jbInit returns.
        this.setTitle("Balance General - "+Contabilidad.FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(460, 363));
        xYLayout1.setWidth(463);
        xYLayout1.setHeight(357);
        jLabel2.setText("Fecha:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Tipo Reporte");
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
        jButton2.setText("Tipo Cuenta");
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
        jLabel5.setIcon(Gt.imagenReportes);
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Expresado en:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarCeros.setText("Mostrar Saldos con Cero");
        mostrarCeros.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Both display flags start ticked, so by default the reports receive "Si" for zero
        // balances and account codes.
        mostrarCeros.setSelected(true);
        mostrarCodigos.setText("Mostrar Codigo de Cuentas");
        mostrarCodigos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarCodigos.setSelected(true);
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Together with the never-shown horizontal scroll bar, table columns keep their own widths
        // and the pane scrolls only vertically.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        calendarPanel2.setTextFont( new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // A zero preferred size collapses the picker's own label, leaving jLabel2 as the visible
        // caption for the date.
        calendarPanel2.setLabelPreferedSize(new Dimension (0,0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        
        jPanel5.add(jLabel5, null);
        jPanel1.add(mostrarCodigos, new XYConstraints(103, 128, 225, 20));
        jPanel1.add(mostrarCeros, new XYConstraints(103, 103, 225, 20));
        jPanel1.add(expresadoEn, new XYConstraints(103, 53, 190, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 58, 90, 15));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 78, 225, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
        jPanel1.add(calendarPanel2, new XYConstraints(103, 3, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(103, 28, 190, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 33, 90, 15));
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Empresas a Consolidar", jScrollPane1);

        this.getContentPane().add(jTabbedPane1, new XYConstraints(110, 175, 335, 110));
        this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 165));
        this.getContentPane().add(jButton2, new XYConstraints(110, 290, 160, 30));
        this.getContentPane().add(jButton1, new XYConstraints(275, 290, 170, 30));
        
    }

    private void jButton1_actionPerformed(ActionEvent e)
    {
        // The emptiness check comes before the format check so the user gets the more specific
        // "select a date" message.
        if(calendarPanel2.getText().length()==0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha.", 1, "");
            return ;
        }
        if(!Gt.esFechaValida(calendarPanel2.getText(),"yyyy/MM/dd"))
        {
            Ap.GetMessage("la fecha no es valida.", 1, "");
            return ;
        }
        
        try
        {            
            GeneralTools gt = new GeneralTools();
            // Server date fetched through the connection; its characters at offsets 0-3, 5-6 and
            // 8-9 are later rearranged as day/month/year.
            String FechaImpresion = gt.ObtenerFecha(0,conn);
            Map<String,Object> map = new HashMap<String,Object>();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            // The first seven characters of a yyyy/MM/dd date keep only yyyy/MM, the month the
            // report is run for.
            map.put("MesContable", calendarPanel2.getText().substring(0,7));
            map.put("MesAnterior",gt.obtenerMesAnterior(calendarPanel2.getText().substring(0,7)));
            // The selection string from the grid is concatenated directly onto the parent id, so
            // this report receives parent and dependents in one IdEmpresa value.
            map.put("IdEmpresa",IdEmpresa+empresasDependientes.getEmpresasSeleccionadas());
            map.put("NombreEmpresa",empresa.getNombreEmpresa());
            map.put("Registro",empresa.getRegistro());
            map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
            map.put("AuditorExterno",empresa.getAuditor());
            map.put("Contador",empresa.getContador());
            map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
            // Reorders the server date to dd/MM/yyyy; for example characters yyyy at 0-3, MM at
            // 5-6 and dd at 8-9 become dd/MM/yyyy.
            map.put("FechaImpresion",FechaImpresion.substring(8,10)+"/"+FechaImpresion.substring(5,7)+"/"+FechaImpresion.substring(0,4));
            // The selected item's id becomes the numeric divisor, for example "1000" turns into
            // 1000.0.
            map.put("expresadoEn",Double.parseDouble(((beansGenericoString)expresadoEn.getSelectedItem()).getId()));            
            // With id "1" the heading is "EXPRESADO EN " plus the currency; with "Miles" it
            // becomes "EXPRESADO EN MILES DE " plus the currency, the name upper-cased.
            map.put("expresadoEnNombre","EXPRESADO EN "+(((beansGenericoString)expresadoEn.getSelectedItem()).getId().equals("1")?"":((beansGenericoString)expresadoEn.getSelectedItem()).getNombre().toUpperCase()+" DE ")+empresa.getMoneda());
            map.put("moneda",empresa.getMoneda());
            // This put replaces the unconditional value stored above, so the report gets an empty
            // print date unless the checkbox is ticked.
            map.put("FechaImpresion", (mostrarHoraFechaImpresion.isSelected() ? FechaImpresion.substring(8,10)+"/"+FechaImpresion.substring(5,7)+"/"+FechaImpresion.substring(0,4) : ""));
            // The report receives these flags as the strings "Si" or "No", not as booleans.
            map.put("mostrarCeros", mostrarCeros.isSelected()?"Si":"No");
            map.put("mostrarCodigos", mostrarCodigos.isSelected()?"Si":"No");
            ReportManager rm = new ReportManager();
            // Runs the report design named "ReporteBalanceGeneral" with the format text shown in
            // the combo; the checkbox state is passed separately as the last argument.
            rm.ExecuteReport("ReporteBalanceGeneral",jComboBox1.getSelectedItem().toString(),map,conn,2,mostrarHoraFechaImpresion.isSelected());
        }catch(Exception ef){
            // Any failure while building the map or running the report is only printed to standard
            // output, so the user sees no message.
            System.out.println(ef);
        }
    }
    private void jButton2_actionPerformed(ActionEvent e)
    {
        if(calendarPanel2.getText().length()==0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha.", 1, "");
            return ;
        }
        if(!Gt.esFechaValida(calendarPanel2.getText(),"yyyy/MM/dd"))
        {
            Ap.GetMessage("la fecha no es valida.", 1, "");
            return ;
        }

        try
        {    
            GeneralTools gt = new GeneralTools();
            String FechaImpresion = gt.ObtenerFecha(0,conn);
            Map<String,Object> map = new HashMap<String,Object>();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
            map.put("MesContable", calendarPanel2.getText().substring(0,7));
            map.put("MesAnterior",gt.obtenerMesAnterior(calendarPanel2.getText().substring(0,7)));
            // Unlike the other handler, the parent id and the dependent selection travel as two
            // separate report parameters.
            map.put("IdEmpresa",IdEmpresa);
            map.put("IdEmpresaDependiente",empresasDependientes.getEmpresasSeleccionadas());
            map.put("NombreEmpresa",empresa.getNombreEmpresa());
            map.put("Registro",empresa.getRegistro());
            map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
            map.put("AuditorExterno",empresa.getAuditor());
            map.put("Contador",empresa.getContador());
            map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
            map.put("expresadoEn",Double.parseDouble(((beansGenericoString)expresadoEn.getSelectedItem()).getId()));            
            map.put("expresadoEnNombre","EXPRESADO EN "+(((beansGenericoString)expresadoEn.getSelectedItem()).getId().equals("1")?"":((beansGenericoString)expresadoEn.getSelectedItem()).getNombre().toUpperCase()+" DE ")+empresa.getMoneda());
            map.put("moneda",empresa.getMoneda());
            // Same result as the conditional expression in the other handler: a dd/MM/yyyy print
            // date when ticked, an empty string otherwise.
            if(mostrarHoraFechaImpresion.isSelected())
            {
                map.put("FechaImpresion",FechaImpresion.substring(8,10)+"/"+FechaImpresion.substring(5,7)+"/"+FechaImpresion.substring(0,4));
            }else{
                map.put("FechaImpresion","");
            }
            map.put("mostrarCeros", mostrarCeros.isSelected()?"Si":"No");
            map.put("mostrarCodigos", mostrarCodigos.isSelected()?"Si":"No");
            ReportManager rm = new ReportManager();
            // Runs the "ReporteBalanceGeneralTipoReporte" design with the same format, connection
            // and flag arguments as the other handler.
            rm.ExecuteReport("ReporteBalanceGeneralTipoReporte",jComboBox1.getSelectedItem().toString(),map,conn,2,mostrarHoraFechaImpresion.isSelected());
        }catch(Exception ef){
            System.out.println(ef);
        }
    }
}
