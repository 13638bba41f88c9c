/*
 * Collects options for a supplementary trial-balance report and runs it through ReportManager. The
 * constructor builds the form, sets the end date from the accounting month and loads the table of
 * dependent companies to consolidate. "Generar Reporte" checks the date, then builds a parameter
 * map from the form, the company record and an SQL fragment from ObtenerQuery. It picks one of two
 * report names and runs it in the chosen output format. "Limpiar" resets only the date and the
 * format choice.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteBalanceComprobacionAnexo extends JFrame {
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  Connection conn = null;
  private JLabel jLabel4 = new JLabel();
  private JComboBox jComboBox1 = new JComboBox();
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
  private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
  private JLabel jLabel6 = new JLabel();
  private JComboBox expresadoEn = new JComboBox();
  private JCheckBox mostrarCeros = new JCheckBox();
  private JCheckBox mostrarFirmas = new JCheckBox();
  private JCheckBox mostrarSoloSaldosFinales = new JCheckBox();
  /**
   * Fills jTable1 with the companies that depend on IdEmpresa, and later supplies the selected
   * ones as the IdEmpresaDependiente report parameter.
   */
  private gridEmpresasDependientes empresasDependientes;
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();

  public ReporteBalanceComprobacionAnexo(Connection conn, String IdEmpresa, String NombreEmpresa, String IdSucursal, String mesContable) {
      try {
          // jbInit runs before the constructor arguments are stored, so it must not use conn or
          // the Id fields; the title comes from FrameMain instead.
          jbInit();
          this.conn = conn;
          this.IdEmpresa = IdEmpresa;
          this.NombreEmpresa = NombreEmpresa;
          this.IdSucursal = IdSucursal;
          this.mesContable = mesContable;

          Gt.centerFrame(this);
          setIconImage(GeneralTools.iconoAcowin);
          // The id of each item is the divisor later parsed into the expresadoEn parameter, and
          // its name goes into the "EXPRESADO EN" heading.
          expresadoEn.addItem(new beansGenericoString("1", "Valor Absoluto"));
          expresadoEn.addItem(new beansGenericoString("1000", "Miles"));
          expresadoEn.addItem(new beansGenericoString("1000000", "Millones"));
          // The default end date is derived from the first day of the accounting month passed in,
          // with mesContable expected as "yyyy/MM" so that appending "/01" gives a full date.
          calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01", conn));

          GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
          empresasDependientes = new gridEmpresasDependientes(conn, jTable1, IdEmpresa);
          empresasDependientes.loadTableEmpresasDependientes();
      } 
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  private void jbInit() throws Exception {
      // The layout is absolute: each XYConstraints gives x, y, width and height in pixels.
      getContentPane().setLayout(xYLayout1);
      setTitle("Balance de Comprobacion Anexo - "+FrameMain.nombreEmpresa.getText());
      jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      jPanel1.setLayout(xYLayout1);
      this.setSize(460, 416);
      xYLayout1.setWidth(459);
      xYLayout1.setHeight(416);
      jLabel2.setText("Fecha Fin:");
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
      mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
      mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      mostrarHoraFechaImpresion.setSelected(true);
      jLabel6.setText("Expresado en:");
      jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      mostrarCeros.setText("Mostrar Saldos con Cero");
      mostrarCeros.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      mostrarCeros.setSelected(true);
      mostrarFirmas.setText("Mostrar Firmas");
      mostrarFirmas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      mostrarFirmas.setSelected(true);
      mostrarFirmas.setActionCommand("Mostrar Firmas");
      mostrarSoloSaldosFinales.setText("Mostrar Solo Saldos Finales");
      mostrarSoloSaldosFinales.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      mostrarSoloSaldosFinales.setActionCommand("Mostrar Solo Saldos Finales");
      calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      calendarPanel2.setLabelPreferedSize(new java.awt.Dimension(0, 0));
      calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
      jPanel5.add(jLabel5, null);
      jPanel1.add(mostrarSoloSaldosFinales, new XYConstraints(103, 158, 225, 20));
      jPanel1.add(mostrarFirmas, new XYConstraints(103, 133, 225, 20));
      jPanel1.add(mostrarCeros, new XYConstraints(103, 108, 225, 20));
      jPanel1.add(expresadoEn, new XYConstraints(103, 58, 190, 20));
      jPanel1.add(jLabel6, new XYConstraints(8, 63, 90, 15));
      jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 83, 225, 20));
      jPanel1.add(jLabel2, new XYConstraints(8, 13, 120, 15));
      jPanel1.add(calendarPanel2, new XYConstraints(103, 8, 110, 20));
      jPanel1.add(jComboBox1, new XYConstraints(103, 33, 190, 20));
      jPanel1.add(jLabel4, new XYConstraints(8, 38, 90, 15));
      jScrollPane1.getViewport().add(jTable1, null);
      jTabbedPane1.addTab("Empresas a Consolidar", jScrollPane1);
      // The consolidation tab sits below the options panel and above the two buttons at y 350.
      this.getContentPane().add(jTabbedPane1, new XYConstraints(110, 205, 330, 135));
      this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 370));
      this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 195));
      this.getContentPane().add(jButton2, new XYConstraints(110, 350, 165, 25));
      this.getContentPane().add(jButton1, new XYConstraints(280, 350, 165, 25));
  }

  private void jButton1_actionPerformed(ActionEvent e) {
      
      // Stops before any database call, so the substring calls below can rely on at least the
      // "yyyy/MM" prefix being present.
      if (!Gt.esFechaValida(calendarPanel2.getText(), "yyyy/MM/dd")) {
          Ap.GetMessage("la fecha no es valida.", 1, "");
          return;
      }

      try {
          try {
          GeneralTools gt = new GeneralTools();
          // The print date is only used through fixed positions 0-4, 5-7 and 8-10 (year, month,
          // day), rearranged below into dd/MM/yyyy.
          String FechaImpresion = gt.ObtenerFecha(0,conn);

          Map map = new HashMap();
          beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);

          // For a date in "yyyy/MM/dd" form, the first seven characters are the "yyyy/MM" period
          // that the report filters on.
          map.put("MesContable", calendarPanel2.getText().substring(0, 7));
          map.put("MesAnterior", gt.obtenerMesAnterior(calendarPanel2.getText().substring(0, 7)));
          map.put("IdEmpresa", IdEmpresa);
          map.put("IdEmpresaDependiente", empresasDependientes.getEmpresasSeleccionadas());
          map.put("NombreEmpresa", empresa.getNombreEmpresa());
          // Wraps the prefix-matching conditions in parentheses so that the ORs stay grouped when
          // the report appends them with AND.
          map.put("Query", "AND ("+ObtenerQuery()+")");
          map.put("Registro", empresa.getRegistro());
          map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
          map.put("AuditorExterno", empresa.getAuditor());
          map.put("Contador", empresa.getContador());
          map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
          map.put("FechaImpresion",FechaImpresion.substring(8, 10)+"/"+FechaImpresion.substring(5, 7)+"/"+FechaImpresion.substring(0, 4));

          // The id is parsed into a double divisor, for example "1000" becomes 1000.0 when "Miles"
          // is chosen.
          map.put("expresadoEn", Double.parseDouble(((beansGenericoString)expresadoEn.getSelectedItem()).getId()));
          // For "Valor Absoluto" (id "1") only the currency follows "EXPRESADO EN "; otherwise,
          // for "Millones" the text is "EXPRESADO EN MILLONES DE " followed by the currency.
          map.put("expresadoEnNombre", "EXPRESADO EN "+(((beansGenericoString)expresadoEn.getSelectedItem()).getId().equals("1")?"":((beansGenericoString)expresadoEn.getSelectedItem()).getNombre().toUpperCase()+" DE ")+ empresa.getMoneda());
          map.put("mostrarCeros", (mostrarCeros.isSelected()?"Si":"No"));
          map.put("mostrarFirmas", (mostrarFirmas.isSelected()?"Si":"No"));

          ReportManager rm = new ReportManager();
          // Prints the resolved report query to standard output before the report runs, without
          // changing the map.
          System.out.println(rm.loadQuery("ReporteBalanceComprobacionAnexo", map));
          
          // "Mostrar Solo Saldos Finales" chooses the _Ventura report definition; both variants
          // get the same parameters, print mode 2 and the print-time flag.
          rm.ExecuteReport((mostrarSoloSaldosFinales.isSelected()?"ReporteBalanceComprobacionAnexo_Ventura":"ReporteBalanceComprobacionAnexo"), jComboBox1.getSelectedItem().toString(), map, conn, 2, mostrarHoraFechaImpresion.isSelected());
          
          }
          catch (Exception e1) {
              // Errors are only printed to standard output, so the user sees no message when
              // report generation fails.
              System.out.println(e1);
          }
      } catch (Exception e1) {
          System.out.println(e1);
      }
  }
  
  /**
   * Builds OR-joined conditions that match an account a against every prefix length of b's
   * ID_CUENTA, up to the longest major-account code.
   */
  private String ObtenerQuery()
  {
        // MAX returns one row; when no account has CUENTA_MAYOR = 'Si' it is SQL NULL, which
        // getInt reads as 0.
        String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
        int longitud = 0;
        String query = "";

        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            while ( rs.next() ) {
              longitud = rs.getInt("longitud");
            }
            rs.close();
            stmt.close();
            if(longitud==0)
            {
                Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas", 1, "");
                return "";
            }
            // With longitud 3 this produces "MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR
            // MID(a.ID_CUENTA,1,2) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,3) = b.ID_CUENTA OR ".
            for(int i=1; i<=longitud; i++)
                query+= "MID(a.ID_CUENTA,1,"+i+") = b.ID_CUENTA OR ";
           if(query.length()>0)
                query=query.substring(0,query.length()-3);
           return query;
        }
        catch (Exception e) {
            System.out.println(e);
        }
        // Reached only after a database error, which is printed but not shown to the user.
        return "";

  }

  private void jButton2_actionPerformed(ActionEvent e) {
      calendarPanel2.setText("");
      // setSelectedIndex(0) needs the format combo to have at least one item, or JComboBox throws
      // IllegalArgumentException.
      jComboBox1.setSelectedIndex(0);
  }
}
