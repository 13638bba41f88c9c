/*
 * Shows a Swing window that collects the settings for the consumer VAT sales book and runs that
 * report. The settings are a date range, a branch, the voucher state, a starting page, a header
 * flag, a count of blank lines, a layout and an output format. The constructor builds the widgets
 * through jbInit, then stores the connection and the company and branch ids. It fills the branch
 * combo with a leading "- Todas -" entry, presets both dates from the given accounting month, and
 * lists the available layouts. The generate button validates the inputs, packs them into a
 * parameter map and hands them with the connection to ReportManager. The clear button blanks both
 * dates and resets the format.
 */
package Reportes;

import Beans.beanReportes;

import EllaVex.beanEmpresas;
import EllaVex.beanSucursal;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteIvaConsumidores extends JFrame 
{
  /**
   * Both pickers use the yyyy/MM/dd pattern. The validation in the generate handler and the
   * substring(0, 7) month extraction both rely on this format.
   */
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  /**
   * Stays null until the constructor assigns it after jbInit. It is used for the branch, company
   * and report-name lookups and for running the report.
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
  private GeneralTools Gt = new GeneralTools();
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  private JComboBox sucursal = new JComboBox();
  private JLabel jLabel25 = new JLabel();
  private JLabel jLabel27 = new JLabel();
  /**
   * Starts as "0" and is checked with Gt.IsNumber before it is sent as numeroPagina.
   */
  private  JTextField numeroPagina = new JTextField();
  private JLabel jLabel29 = new JLabel();
  /**
   * Starts as "0". The handler reads it with Integer.parseInt without a prior check, so a
   * non-integer throws and lands in the handler's catch, which shows the error message.
   */
  private  JTextField espacios = new JTextField();
  private JLabel jLabel28 = new JLabel();
  /**
   * Holds "Si" and "No", added at the end of jbInit in that order, so "Si" is selected by default.
   * The selected string is passed as mostrarEncabezado.
   */
  private JComboBox encabezado = new JComboBox();
  private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
  private JLabel jLabel3 = new JLabel();
  private JComboBox reporte = new JComboBox();
  private JLabel jLabel6 = new JLabel();
  private JComboBox estado = new JComboBox();
  
  
  /**
   * mesContable is expected as a year/month string, because "/01" is appended to form the first
   * day. Any exception here is only printed, which can leave the window open with partly filled
   * combos.
   */
  public ReporteIvaConsumidores(Connection conn,String IdEmpresa,String NombreEmpresa,String IdSucursal,String mesContable) 
  {
    try 
    {
      // Runs first so the combos and date pickers exist before data is loaded into them.
      jbInit(); 
      this.conn = conn;     
      this.IdEmpresa = IdEmpresa;
      this.NombreEmpresa = NombreEmpresa;
      this.IdSucursal = IdSucursal;
      // The leading "- Todas -" entry is what the generate handler detects through selected index
      // 0 to skip the branch filter.
      Gt.loadSucursales(conn,sucursal,"- Todas -");
      Gt.centerFrame(this);      
      setIconImage(GeneralTools.iconoAcowin);
      calendarPanel.setText(mesContable+"/01");
      // The end date is the value Gt.ObtenerFechaUltimoMes derives, through the connection, from
      // the month's first day.
      calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01",conn));
      String nombreReporteCustom = Gt.getReporteEmpresa(conn, IdEmpresa, ConstantesContables.CODIGO_REPORTE_LIBROS_VENTAS_CONSUMIDOR).getNombreReporte();
      // When the company has no configured name for this report code, the lookup returns an empty
      // string, and the default layout ReporteIvaConsumidores_v2 is used instead.
      nombreReporteCustom = "".equals(nombreReporteCustom) ? "ReporteIvaConsumidores_v2" : nombreReporteCustom;
      reporte.addItem(new beanReportes(nombreReporteCustom,"Predeterminado"));
      reporte.addItem(new beanReportes("ReporteIvaConsumidores_Hacienda","Formato Hacienda"));
      
      // The consolidated-by-series layout is offered only when the configured company type id is
      // "6".
      if(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("6"))
        reporte.addItem(new beanReportes("ReporteIvaConsumidoresConsolidadoPorSerie","Consolidado Por Series"));
              
      GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    
  }
  /**
   * Lays out the window with absolute XY positions: jPanel5 shows the report image on the left,
   * jPanel1 holds the input fields, and jPanel4 holds the two buttons.
   */
  private void jbInit() throws Exception 
  {
    this.getContentPane().setLayout(xYLayout1);
    setTitle("Libro de Iva Consumidores - "+FrameMain.nombreEmpresa.getText());
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    // Reuses the same XYLayout instance that the content pane uses.
    jPanel1.setLayout(xYLayout1);
    this.setSize(new Dimension(461, 363));
    xYLayout1.setWidth(461);
    xYLayout1.setHeight(363);
    jLabel1.setText("Fecha Inicio:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel2.setText("Fecha Fin:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setText("Generar Reporte");
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new java.awt.event.ActionListener() 
      {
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
    jButton2.addActionListener(new java.awt.event.ActionListener() 
      {
        public void actionPerformed(ActionEvent e) {
          jButton2_actionPerformed(e);
        }
      });

    jPanel5.setLayout(gridLayout1);
    jPanel5.setBackground(Color.white);
    jLabel5.setIcon(GeneralTools.imagenReportes);
    sucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel25.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel25.setText("Sucursal:");
    jLabel27.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel27.setText("Pagina Ini.:");
    numeroPagina.setFont(new Font("Tahoma", Font.PLAIN, 13));
    numeroPagina.setText("0");
    jLabel29.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel29.setText("Encabezado:");
    espacios.setFont(new Font("Tahoma", Font.PLAIN, 13));
    espacios.setText("0");
    jLabel28.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel28.setText("Espacios:");
    encabezado.setFont(new Font("Tahoma", Font.PLAIN, 13));
    mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
    mostrarHoraFechaImpresion.setFont(new Font("Tahoma", Font.PLAIN, 13));
    mostrarHoraFechaImpresion.setSelected(true);
    jLabel3.setText("Reporte:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    reporte.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel6.setText("Estado:");
    estado.addItem("Todos");
    estado.addItem("Activos");
    estado.addItem("Inactivos");
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
    calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    jPanel5.add(jLabel5, null);
    jPanel1.add(estado, new XYConstraints(83, 133, 100, 20));
    jPanel1.add(jLabel6, new XYConstraints(8, 138, 70, 15));
    jPanel1.add(reporte, new XYConstraints(83, 183, 220, 20));
    jPanel1.add(jLabel3, new XYConstraints(8, 188, 75, 15));
    jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(83, 233, 225, 20));
    jPanel1.add(encabezado, new XYConstraints(83, 108, 75, 20));
    jPanel1.add(jLabel28, new XYConstraints(8, 163, 70, 15));
    jPanel1.add(espacios, new XYConstraints(83, 158, 75, 20));
    jPanel1.add(jLabel29, new XYConstraints(8, 113, 75, 15));
    jPanel1.add(numeroPagina, new XYConstraints(83, 83, 75, 20));
    jPanel1.add(jLabel27, new XYConstraints(8, 88, 70, 15));
    jPanel1.add(jLabel25, new XYConstraints(8, 63, 75, 15));
    jPanel1.add(sucursal, new XYConstraints(83, 58, 230, 20));
    jPanel1.add(jLabel2, new XYConstraints(8, 38, 75, 15));
    jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
    jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
    jPanel1.add(calendarPanel2, new XYConstraints(83, 33, 110, 20));
    jPanel1.add(jComboBox1, new XYConstraints(83, 208, 190, 20));
    jPanel1.add(jLabel4, new XYConstraints(8, 213, 90, 15));
    jPanel4.add(jButton1, new XYConstraints(170, 5, 135, 25));
    jPanel4.add(jButton2, new XYConstraints(20, 5, 135, 25));
    this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
    this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
    this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
    encabezado.addItem("Si");
    encabezado.addItem("No");
  }

  /**
   * Checks run in order: start date present, end date present, numeric page, valid start date,
   * valid end date. The first failure shows a message and returns before any query parameter is
   * built.
   */
  private void jButton1_actionPerformed(ActionEvent e) 
  {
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
    if(!Gt.IsNumber(numeroPagina.getText()))
    {
      Ap.GetMessage("El numero de pagina no es valid.",1,"");
      numeroPagina.grabFocus();
      numeroPagina.setSelectionStart(0);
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
      GeneralTools gt = new GeneralTools();  
      Map <String,Object> map = new HashMap<String,Object>();
      beanEmpresas empresa=Gt.LoadEmpresas(conn,IdEmpresa);              
      map.put("FechaInicio",calendarPanel.getText());
      map.put("FechaFin",calendarPanel2.getText());
      map.put("IdEmpresa",IdEmpresa);      
      map.put("numeroPagina",numeroPagina.getText());   
      map.put("mostrarEncabezado",encabezado.getSelectedItem());
      // Turns the typed count into the padding string that RellenarCadena builds from a newline
      // filler, passed as espacios.
      map.put("espacios",Gt.RellenarCadena("",Integer.parseInt(espacios.getText()),"I","\n"));      
      // Takes the first seven characters of the end date, which is the year and month part of
      // yyyy/MM/dd.
      map.put("MesContable", calendarPanel2.getText().substring(0, 7));
      
      // Index 0 is "- Todas -", so an empty string adds no filter. Any other choice inserts a SQL
      // fragment that restricts a.ID_SUCURSAL to the chosen branch id.
      if(sucursal.getSelectedIndex()==0)
        map.put("IdSucursal","");
      else
        map.put("IdSucursal"," AND a.ID_SUCURSAL = "+((beanSucursal)sucursal.getSelectedItem()).getIdSucursal()+" ");
      
      // The report query comments out the active or voided section with these markers
      if(estado.getSelectedIndex()==0)
      {
        map.put("Activas1","");
        map.put("Activas2","");
        map.put("Anulados1","");
        map.put("Anulados2","");  
      }
      else if(estado.getSelectedIndex()==1)
      {
        map.put("Activas1","");
        map.put("Anulados1","/*");  
        map.put("Anulados2","*/");
        map.put("Activas2","");
      }
      else
      {
        // For "Inactivos", wraps the active section instead, leaving only the voided part.
        map.put("Activas1","/*");
        map.put("Anulados1","");  
        map.put("Anulados2","");
        map.put("Activas2","*/");
      }      
      map.put("NombreEmpresa",empresa.getNombreEmpresa());
      map.put("Registro",empresa.getRegistro());
      map.put("RepresentanteLegal",empresa.getRepresentanteLegal());      
      map.put("AuditorExterno",empresa.getAuditor()); 
      map.put("Nit",empresa.getNit());         
      map.put("Contador",empresa.getContador());
      // Periodo is the text from the seventh character onward of the date as rendered by
      // ConvertirFechaATexto, with spaces trimmed.
      map.put("Periodo",gt.ConvertirFechaATexto(calendarPanel.getText()).substring(6).trim());
      // Sends one plus the IVA rate as text; a rate of 0.13 becomes "1.13".
      map.put("Iva",Double.toString(1+gt.IVA));
      map.put("expresadoEnNombre","EXPRESADO EN "+empresa.getMoneda());
      
      ReportManager rm = new ReportManager();  
      // The layout chosen in the report combo, which the constructor filled with the company's
      // report (or the default one) and the Hacienda and consolidated layouts.
      String nombreReporte = ((beanReportes) reporte.getSelectedItem()).getNombreReporteJrxml();
      // The output format is the text of the selected format combo item, and the last argument
      // turns the print date and time on or off.
      rm.ExecuteReport(nombreReporte,jComboBox1.getSelectedItem().toString(),map,conn,2,mostrarHoraFechaImpresion.isSelected());
      
    }catch(Exception e1) 
    {
      // Any failure while loading the company, parsing espacios or running the report is printed
      // and then shown to the user with its message.
      System.out.println(e1);
      Ap.GetMessage("No se pudo generar el reporte: "+e1.getMessage(),1,"");
    }
  }

  /**
   * Only the two dates and the format index are reset; branch, state, page, header, spaces and
   * layout keep their values. The blank dates make the generate handler refuse to run until new
   * dates are picked.
   */
  private void jButton2_actionPerformed(ActionEvent e) 
  {
    calendarPanel.setText("");
    calendarPanel2.setText("");
    jComboBox1.setSelectedIndex(0);    
  }
 
}
