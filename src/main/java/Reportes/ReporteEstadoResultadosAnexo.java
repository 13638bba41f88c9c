/*
 * Swing window that collects a date range, an output format, a scaling unit, display options, cost
 * centers and dependent companies, then passes them as a parameter map to ReportManager to run the
 * "ReporteEstadoResultadosAnexo" report. The constructor builds the layout through jbInit, stores
 * the connection and company context, fills the scaling combo and the default dates, and loads the
 * two selection tabs. "Generar Reporte" validates both dates, reads the company record, and builds
 * the map, including an SQL fragment from ObtenerQuery that compares account prefixes. "Limpiar"
 * only empties the dates and resets the format choice.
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
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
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
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteEstadoResultadosAnexo extends JFrame {
    /**
     * Start date picker; both pickers use the "yyyy/MM/dd" pattern, which jButton1_actionPerformed
     * checks again before the report runs.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Package-private connection set by the constructor and used by every query this window runs:
     * ObtenerQuery, the company lookup, the print-date lookup and the report execution.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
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
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    /**
     * Scaling choice; each item's id is the scale text ("1", "1000", "1000000"), which is parsed
     * to a double for the report's expresadoEn parameter.
     */
    private JComboBox expresadoEn = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JCheckBox mostrarCeros = new JCheckBox();
    /**
     * Backs the "Empresas Consolidar" tab: it is built over jTable1 for the current company, and
     * its selection is passed as IdEmpresaDependiente.
     */
    private gridEmpresasDependientes empresasDependientes;
   private JTabbedPane jTabbedPane1 = new JTabbedPane();
   private JScrollPane jScrollPane1 = new JScrollPane();
   private JScrollPane jScrollPane2 = new JScrollPane();
   private JCheckBox excluirPartidaCierre = new JCheckBox();
   private JTable jTable1 = new JTable();
   /**
    * Cost-center list on the first tab; listrep fills it in the constructor, and its selected
    * values become the idCentroCosto filter.
    */
   private JList<ReportesListasSeleccion.gridListaSeleccion> listCentrosCosto = new JList();
      private ReportesListasSeleccion listrep = new ReportesListasSeleccion();

    public ReporteEstadoResultadosAnexo(Connection conn,String IdEmpresa,String NombreEmpresa,String IdSucursal,String mesContable)
    {
        try
        {
            // jbInit runs before the fields below are assigned; it uses only FrameMain's company
            // name and Gt's images, not the connection. If any step in this block throws, the
            // trace is printed and the window keeps whatever was set up so far.
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            Gt.centerFrame(this);
            setIconImage(Gt.iconoAcowin);
            expresadoEn.addItem(new beansGenericoString("1", "Valor Absoluto"));
            expresadoEn.addItem(new beansGenericoString("1000", "Miles"));
            expresadoEn.addItem(new beansGenericoString("1000000", "Millones"));
            // Appending "/01" assumes mesContable has the "yyyy/MM" form, so the start date
            // becomes the first day of that accounting month in the picker's pattern. The end date
            // is whatever Gt.ObtenerFechaUltimoMes returns for that same day.
            calendarPanel.setText(mesContable + "/01");
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable + "/01", conn));
            GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
            // jbInit has already placed jTable1 in the second tab's scroll pane; here the table is
            // handed to the grid helper with the company id and then loaded.
            this.empresasDependientes = new gridEmpresasDependientes(conn, jTable1, IdEmpresa);
             this.empresasDependientes.loadTableEmpresasDependientes();
             listrep.getCentrosCosto(conn, listCentrosCosto);
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // xYLayout1 is shared by the content pane and jPanel1, and its width and height are set to
        // the frame size below; every child is placed with absolute XYConstraints.
        this.getContentPane().setLayout( xYLayout1 );
        this.setTitle("Anexos al Estado de Resultados - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout( xYLayout1 );
        this.setSize( new Dimension(463, 473 ) );
        xYLayout1.setWidth( 463 );
        xYLayout1.setHeight( 473 );
        jLabel1.setText( "Fecha Inicio:" );
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText( "Fecha Fin:" );
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText( "Generar Reporte" );
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener( new ActionListener()
                    {
                public void actionPerformed( ActionEvent e )
                {
                    jButton1_actionPerformed( e );
                }
            } );
        jLabel4.setText( "Formato:" );
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel4.setBorder( BorderFactory.createEtchedBorder() );
        jPanel4.setLayout(xYLayout3);
        jButton2.setText("Limpiar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new ActionListener()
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
        mostrarHoraFechaImpresion.setSelected(true);
        jLabel7.setText("Expresado en:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarCeros.setText("Mostrar Saldos con Cero");
        mostrarCeros.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarCeros.setSelected(true);
        excluirPartidaCierre.setText("Excluir Partida de Cierre");
        excluirPartidaCierre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        excluirPartidaCierre.setSelected(true);
        excluirPartidaCierre.setText("Excluir Partida de Cierre");
        excluirPartidaCierre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        excluirPartidaCierre.setSelected(true);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setFont(new Font("Arial",Font.PLAIN,11));
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new Font("Arial",Font.PLAIN,11));
        jPanel5.add( jLabel5, null );
        jPanel1.add(excluirPartidaCierre, new XYConstraints(103, 158, 225, 20));
        jPanel1.add(excluirPartidaCierre, new XYConstraints(103, 158, 225, 20));
        jPanel1.add(mostrarCeros, new XYConstraints(103, 133, 225, 20));
        jPanel1.add(jLabel7, new XYConstraints(8, 88, 90, 15));
        jPanel1.add(expresadoEn, new XYConstraints(103, 83, 190, 20));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 108, 225, 20));
        jPanel1.add( jLabel2, new XYConstraints(8, 38, 120, 15 ) );
        jPanel1.add( jLabel1, new XYConstraints( 8, 13, 75, 15 ) );
        jPanel1.add( calendarPanel, new XYConstraints(103, 8, 110, 20) );
        jPanel1.add( calendarPanel2, new XYConstraints(103, 33, 110, 20) );
        jPanel1.add( jComboBox1, new XYConstraints(103, 58, 190, 20) );
        jPanel1.add( jLabel4, new XYConstraints(8, 63, 90, 15));
        jPanel4.add( jButton1, new XYConstraints(170, 5, 135, 25) );
        jPanel4.add( jButton2, new XYConstraints( 20, 5, 135, 25 ) );
        jTabbedPane1.addTab("Centros de Costo", jScrollPane1);
        jScrollPane2.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Empresas Consolidar", jScrollPane2);
        jScrollPane1.getViewport().add(listCentrosCosto, null);
        // The tabs hold the cost-center list and the dependent-company table, and they sit below
        // jPanel1 at the same x offset and width (110, 335).
        this.getContentPane().add(jTabbedPane1, new XYConstraints(110, 200, 335, 190));
        this.getContentPane().add( jPanel5, new XYConstraints( 5, 5, 100, 430 ) );
        this.getContentPane().add( jPanel4, new XYConstraints(110, 395, 330, 40) );
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 190) );
    }
    private void jButton1_actionPerformed( ActionEvent e )
    {
        // Both dates must be non-empty and must parse with the "yyyy/MM/dd" pattern; each failed
        // check shows a message and returns without building the report.
        if(calendarPanel.getText().length()==0)
        {
             Ap.GetMessage("Debe de seleccionar la fecha de inicio",1,"");
             return;
        }
        if(calendarPanel2.getText().length()==0)
        {
           Ap.GetMessage("Debe de seleccionar la fecha de fin",1,"");
            return;
        }
        if(!Gt.esFechaValida(calendarPanel.getText(),"yyyy/MM/dd"))
        {
           Ap.GetMessage("la fecha de inicio no es valida.",1,"");
           return;
        }
        if(!Gt.esFechaValida(calendarPanel2.getText(),"yyyy/MM/dd"))
        {
           Ap.GetMessage("la fecha de fin no es valida.",1,"");
           return;
        }
        try
        {
        
          GeneralTools gt =new GeneralTools();
          // The print date comes from ObtenerFecha(0, conn). The substrings further down read
          // characters 0-4 as the year, 5-7 as the month and 8-10 as the day, so this text must
          // have that fixed layout.
          String FechaImpresion = gt.ObtenerFecha(0,conn);

             Map<String, Object> map = new HashMap<String, Object>();

              // The company record supplies the name, registration, signatories and currency for
              // the header parameters.
              beanEmpresas empresa = Gt.LoadEmpresas(this.conn, this.IdEmpresa);
            map.put("FechaInicio", calendarPanel.getText());
            map.put("FechaFin", calendarPanel2.getText());
            map.put("IdEmpresa", this.IdEmpresa);
            map.put("IdEmpresaDependiente", this.empresasDependientes.getEmpresasSeleccionadas());
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            // The OR list from ObtenerQuery is wrapped in "AND (" and ")" so that all the prefix
            // alternatives stay grouped as one condition.
            map.put("Query","AND (" + this.ObtenerQuery() + ")");
            map.put("Registro",empresa.getRegistro());
            map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
            map.put("AuditorExterno",empresa.getAuditor());
            map.put("Contador",empresa.getContador());
            map.put("FechaTexto",gt.ConvertirFechaATexto(calendarPanel.getText())+ " al " +gt.ConvertirFechaATexto(calendarPanel2.getText())  );
            // Reorders the print date by fixed positions into day/month/year, so text laid out as
            // year, month, day becomes "dd/MM/yyyy".
            map.put("FechaImpresion",FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" + FechaImpresion.substring(0, 4));
            map.put("expresadoEn",Double.parseDouble(((beansGenericoString) expresadoEn.getSelectedItem()).getId()));
            // For id "1" (Valor Absoluto) no unit word is added, giving "EXPRESADO EN " plus the
            // currency; for "1000" it becomes "EXPRESADO EN MILES DE " plus the currency.
            map.put("expresadoEnNombre","EXPRESADO EN " + (((beansGenericoString) expresadoEn.getSelectedItem()).getId().equals("1")?"":((beansGenericoString) expresadoEn.getSelectedItem()).getNombre().toUpperCase()+" DE ") + empresa.getMoneda());
             map.put("moneda",empresa.getMoneda());
             map.put("mostrarCeros", mostrarCeros.isSelected());
             map.put("excluirPartidaCierre", excluirPartidaCierre.isSelected());
             // When at least one cost center is selected, the report receives "and
             // a.id_centro_costo in (...) " with the selected values inside. With none selected it
             // receives an empty string, so no cost-center filter is added.
             map.put("idCentroCosto",listrep.getSelectedValues(listCentrosCosto).length()>0?"and a.id_centro_costo in (" + listrep.getSelectedValues(listCentrosCosto) + ") ":"");
             
          ReportManager rm = new ReportManager();          
          // Prints to standard output the query ReportManager resolves for this report name and
          // map, before the report runs.
          System.out.println(rm.loadQuery("ReporteEstadoResultadosAnexo", map));
          // Runs the report in the format chosen in jComboBox1, passing the map, the connection,
          // the value 2 and the print-date checkbox. Any exception while building the map or
          // running the report is printed and not rethrown.
          rm.ExecuteReport("ReporteEstadoResultadosAnexo",jComboBox1.getSelectedItem().toString(),map,conn,2,mostrarHoraFechaImpresion.isSelected());

        }
        catch(Exception e1)
        {
            System.out.println(e1);
        }
    }
        /**
         * Builds an OR list comparing each prefix of a.ID_CUENTA with b.ID_CUENTA, up to the
         * longest id among accounts with CUENTA_MAYOR = 'Si'. For a longest id of 3 characters it
         * returns "MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,2) = b.ID_CUENTA OR
         * MID(a.ID_CUENTA,1,3) = b.ID_CUENTA ". It returns an empty string when no such account
         * exists or when an exception occurs.
         */
        private String ObtenerQuery()
        {
            String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
            ResultSet rs = null;
            Statement stmt = null;
            int longitud = 0;
            String query = "";
            try
            {
                 stmt = conn.createStatement();
                 rs = stmt.executeQuery(sql);
                 while(rs.next())
                 {
                     // The aggregate yields a single row. If no account matches, MAX is SQL NULL
                     // and getInt returns 0, which the check below reports as a message. JDBC
                     // column-label lookup ignores case, so "longitud" finds the LONGITUD alias.
                     longitud = rs.getInt("longitud");
                 }
                 rs.close();
                 stmt.close();
                 if(longitud == 0)
                 {
                     Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas",1,"");
                    return "";
                 }
                 for(int i=1; i <= longitud; i++)
                 {
                    query = query + "MID(a.ID_CUENTA,1," + i + ") = b.ID_CUENTA OR ";
                 }
                 if(query.length()>0)
                 {
                    // Cuts the last three characters, "OR ", leaving a trailing space after the
                    // final comparison.
                    query = query.substring(0, query.length() - 3);
                 }
                 return query;
             }
            catch(Exception e)
            {
                System.out.println(e);
                return "";
            }
        }

    /**
     * Clears both dates and selects the first output format; the checkboxes, scaling unit and list
     * selections keep their current values.
     */
    private void jButton2_actionPerformed( ActionEvent e)
    {
        calendarPanel.setText("");
        calendarPanel2.setText("");
        jComboBox1.setSelectedIndex(0);
    }
}
