/*
 * Collects options for an annual consolidated trial-balance report and runs it through
 * ReportManager. The constructor builds the form and fills the "expresado en" and report-type
 * combos. "Generar Reporte" checks the year, then fills a parameter map from the form and the
 * company record loaded for IdEmpresa. The selected report type picks between two report
 * definitions, run in the chosen output format. "Limpiar" clears the year and resets both
 * selectors.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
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
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteBalanceComprobacionConsolidado extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  Connection conn = null;
  private JLabel jLabel4 = new JLabel();
  private JComboBox jComboBox1 = new JComboBox();
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private Vector VectorEmpresas = new Vector();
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
  private JTextField ano = new JTextField();
  private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
  private JLabel jLabel6 = new JLabel();
  private JComboBox expresadoEn = new JComboBox();
  private JComboBox tipoReporte = new JComboBox();
  private JLabel jLabel3 = new JLabel();

  public ReporteBalanceComprobacionConsolidado(Connection conn, String IdEmpresa, String NombreEmpresa, String IdSucursal, String mesContable) {
      try {
          // Form building comes first; the constructor arguments are stored afterwards, and jbInit
          // takes the title from FrameMain.
          jbInit();
          this.conn = conn;
          this.IdEmpresa = IdEmpresa;
          this.NombreEmpresa = NombreEmpresa;
          this.IdSucursal = IdSucursal;
          this.mesContable = mesContable;

          Gt.centerFrame(this);
          setIconImage(GeneralTools.iconoAcowin);
          expresadoEn.addItem(new beansGenericoString("1", "Valor Absoluto"));
          expresadoEn.addItem(new beansGenericoString("1000", "Miles"));
          expresadoEn.addItem(new beansGenericoString("1000000", "Millones"));
          // Index 0 ("Cargos y Abonos") and index 1 ("Saldos Mensuales") map to the two report
          // names chosen in jButton1_actionPerformed, so their order matters.
          tipoReporte.addItem("Cargos y Abonos");
          tipoReporte.addItem("Saldos Mensuales");

          GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);

      } 
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  private void jbInit() throws Exception {
      getContentPane().setLayout(xYLayout1);
      setTitle("Balance de Comprobacion Consolidado - "+FrameMain.nombreEmpresa.getText());
      jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      jPanel1.setLayout(xYLayout1);
      this.setSize(460, 363);
      xYLayout1.setWidth(459);
      xYLayout1.setHeight(363);
      jLabel2.setText("Año:");
      jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jButton1.setText("Generar Reporte");
      jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jButton1.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              jButton1_actionPerformed(e);
          }
      });
      jLabel4.setText("Formato:");
      jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      // The buttons sit in their own bordered panel at the bottom, unlike the anexo form, which
      // places them directly on the content pane.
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
      ano.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
      mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      mostrarHoraFechaImpresion.setSelected(true);
      jLabel6.setText("Expresado en:");
      jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jLabel3.setText("Tipo Reporte:");
      jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jPanel5.add(jLabel5, null);
      jPanel1.add(jLabel3, new XYConstraints(8, 38, 120, 15));
      jPanel1.add(tipoReporte, new XYConstraints(103, 33, 190, 20));
      jPanel1.add(expresadoEn, new XYConstraints(103, 83, 190, 20));
      jPanel1.add(jLabel6, new XYConstraints(8, 88, 90, 15));
      jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 108, 225, 20));
      jPanel1.add(ano, new XYConstraints(103, 8, 115, 20));
      jPanel1.add(jLabel2, new XYConstraints(8, 13, 120, 15));
      jPanel1.add(jComboBox1, new XYConstraints(103, 58, 190, 20));
      jPanel1.add(jLabel4, new XYConstraints(8, 63, 90, 15));
      jPanel4.add(jButton1, new XYConstraints(170, 5, 135, 25));
      jPanel4.add(jButton2, new XYConstraints(20, 5, 135, 25));
      this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
      this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
      this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
  }

  private void jButton1_actionPerformed(ActionEvent e) {
      
      // Stops before any database work; the year text is then reused unchanged as AnoContable and
      // FechaTexto.
      if (!Gt.IsNumber(ano.getText())) {
          Ap.GetMessage("El año no es valido.", 1, "");
          return;
      }

      try {
          try {
          GeneralTools gt = new GeneralTools();
          String FechaImpresion = gt.ObtenerFecha(0,conn);

          Map map = new HashMap();
          beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);

          map.put("AnoContable", ano.getText());
          // Appends "/01" to the year, so the previous month is taken relative to January of that
          // year.
          map.put("MesAnterior", gt.obtenerMesAnterior(ano.getText()+"/01"));
          map.put("IdEmpresa", IdEmpresa);
          map.put("NombreEmpresa", empresa.getNombreEmpresa());
          map.put("Registro", empresa.getRegistro());
          map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
          map.put("AuditorExterno", empresa.getAuditor());
          map.put("Contador", empresa.getContador());
          map.put("FechaTexto", ano.getText());

          // The selected item's id becomes a double divisor (1, 1000 or 1000000) and its name
          // builds the heading, as in the anexo report.
          map.put("expresadoEn", Double.parseDouble(((beansGenericoString)expresadoEn.getSelectedItem()).getId()));
          map.put("expresadoEnNombre", "EXPRESADO EN "+(((beansGenericoString)expresadoEn.getSelectedItem()).getId().equals("1")?"":((beansGenericoString)expresadoEn.getSelectedItem()).getNombre().toUpperCase()+" DE ")+ empresa.getMoneda());
          // Assumes the server date string has the year at positions 0-4, the month at 5-7 and the
          // day at 8-10, giving dd/MM/yyyy.
          map.put("FechaImpresion",FechaImpresion.substring(8, 10)+"/"+FechaImpresion.substring(5, 7)+"/"+FechaImpresion.substring(0, 4));

          ReportManager rm = new ReportManager();
          // Prints in mode 2 with the print-time flag; report type index 0 runs the
          // charges-and-credits annual report and any other index runs the monthly-balances one.
          rm.ExecuteReport((tipoReporte.getSelectedIndex()==0?"ReporteBalanceComprobacionAnual":"ReporteBalanceComprobacionAnualSaldos"), jComboBox1.getSelectedItem().toString(), map, conn, 2, mostrarHoraFechaImpresion.isSelected());
          }
          catch (Exception e1) {
              // Failures from loading the company or running the report are only printed to
              // standard output.
              System.out.println(e1);
          }
      } catch (Exception e1) {
          System.out.println(e1);
      }
  }

  private void jButton2_actionPerformed(ActionEvent e) {
      ano.setText("");
      jComboBox1.setSelectedIndex(0);
      // Each reset needs a combo with at least one item; tipoReporte always has two after
      // construction.
      tipoReporte.setSelectedIndex(0);
  }
}
