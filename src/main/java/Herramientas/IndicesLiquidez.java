/*
 * Shows a Swing window where the user picks a date, an output format and whether to include
 * charts, and then runs a liquidity-indices report. Pressing Generar fills a parameter map with
 * company details and account balances and passes it to ReportManager along with the shared
 * connection. The constructor builds the components in jbInit before it stores the connection and
 * company ids, so no query runs until a button handler fires. Each handler first rejects an empty
 * date, then combines the account-prefix filter from ObtenerQuery with balances read through
 * GeneralTools.
 */
package Herramientas;

import EllaVex.beanEmpresas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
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

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IndicesLiquidez extends JFrame {
  /**
   * The picker's text follows the yyyy/MM/dd pattern, so the handlers use substring(0, 7) to get
   * the four-digit year, the slash and the two-digit month.
   */
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel2 = new JLabel();
  /**
   * Stays null until the constructor assigns it after jbInit, so nothing in jbInit may query the
   * database.
   */
  Connection conn = null;
  private JLabel jLabel4 = new JLabel();
  private JComboBox jComboBox1 = new JComboBox();
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private Vector<String> VectorEmpresas = new Vector<String>();
  private JButton jButton2 = new JButton();
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Inserted unquoted into the SQL text in LoadEmpresas, so it must have the form of a numeric
   * literal there. It is also sent to the reports as the IdEmpresa parameter.
   */
  private String IdEmpresa = "";
  private String NombreEmpresa = "";
  private String IdSucursal = "";
  private String mesContable = "";
  private GeneralTools Gt = new GeneralTools();
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  private JCheckBox mostrarGraficas = new JCheckBox();

  /**
   * Any exception from jbInit or the later assignments is only printed, so a failure can leave the
   * window half built, with the connection and ids unset.
   */
  public IndicesLiquidez(Connection conn, String IdEmpresa,
                         String NombreEmpresa, String IdSucursal,
                         String mesContable) {
    try {
      jbInit();
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;
      this.NombreEmpresa = NombreEmpresa;
      this.IdSucursal = IdSucursal;
      this.mesContable = mesContable;
      // Runs after jbInit, which has already set the 460 by 363 size the frame has when it is
      // centered.
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoAcowin);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Places components with XYLayout absolute constraints of x, y, width and height. The content
   * pane and jPanel1 share the same xYLayout1 instance.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(xYLayout1);

    // The title reads the static FrameMain.nombreEmpresa component, not the NombreEmpresa
    // argument, which has not been assigned yet at this point.
    this.setTitle("Indices Financieros de Liquidez - " +
                        FrameMain.nombreEmpresa.getText());
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    this.setSize(460, 363);
    xYLayout1.setWidth(463);
    xYLayout1.setHeight(363);
    jLabel2.setText("Fecha:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel4.setText("Formato:");
    jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel4.setLayout(xYLayout3);
    jButton2.setText("Generar");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Wires the Generar button to jButton2_actionPerformed. That handler is the one that builds
    // the liquidity report.
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel5.setLayout(gridLayout1);
    jPanel5.setBackground(Color.white);
    jLabel5.setIcon(GeneralTools.imagenReportes);
    mostrarGraficas.setText("Mostrar graficas comparativas");
    mostrarGraficas.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Charts start enabled; jButton2_actionPerformed reads this box to decide whether to attach
    // the two chart subreports.
    mostrarGraficas.setSelected(true);
    mostrarGraficas.setActionCommand("Mostrar graficas comparativas");
    calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
    // A zero preferred size hides the picker's own label, because the separate Fecha label is
    // shown beside it.
    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel2.setFont(new Font("Arial", Font.PLAIN, 11));
    // Blocking typing means the date can only come from the picker, which keeps the text in the
    // yyyy/MM/dd form that the substring calls rely on.
    calendarPanel2.setTextFieldEditable(false);
    jPanel5.add(jLabel5, null);
    jPanel1.add(mostrarGraficas, new XYConstraints(103, 63, 220, 15));
    jPanel1.add(jLabel2, new XYConstraints(10, 10, 120, 15));
    jPanel1.add(calendarPanel2, new XYConstraints(105, 5, 110, 20));
    jPanel1.add(jComboBox1, new XYConstraints(105, 30, 85, 20));
    jPanel1.add(jLabel4, new XYConstraints(10, 35, 90, 15));
    jPanel4.add(jButton2, new XYConstraints(96, 5, 135, 25));
    // jPanel5 is the left strip that shows the reports icon; jPanel1 holds the inputs and jPanel4
    // holds the button below them.
    this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
    this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
    this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
    // These item strings are passed unchanged to ReportManager.ExecuteReport as the output format.
    // Adding Vista first makes it the default choice.
    jComboBox1.addItem("Vista");
    jComboBox1.addItem("Pdf");
  }

  // Builds a filter that matches each account against every prefix length
  // up to the longest ledger account id.
  private String ObtenerQuery() {
    // Reads the longest account id among rows whose CUENTA_MAYOR is 'Si'. The LONGITUD alias is
    // fetched as "longitud", because JDBC column labels are matched without regard to case.
    String sql =
        "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
    int longitud = 0;
    String query = "";
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        // If no row matches, MAX yields NULL and getInt returns 0, which leads to the early return
        // below.
        longitud = rs.getInt("longitud");
      }
      rs.close();
      stmt.close();
      // Returning an empty string makes the callers' "AND (" + ... + ")" produce "AND ()".
      if (longitud == 0) {
        Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas", 1, "");
        return "";
      }
      // With a longest id of 3 the loop builds "MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR " followed
      // by the same clause for lengths 2 and 3. Each row of a can then match any b account whose
      // id equals one of its prefixes.
      for (int i = 1; i <= longitud; i++) {
        query += "MID(a.ID_CUENTA,1," + i + ") = b.ID_CUENTA OR ";
      }
      if (query.length() > 0) {
        // Cuts the final "OR " but leaves the space before it, which the SQL ignores. The guard
        // always passes here, because longitud is at least 1 at this point.
        query = query.substring(0, query.length() - 3);
      }
      return query;
    } catch (Exception e) {
      System.out.println(e);
      return "";
    }
  }

  /**
   * Builds the parameters for the ReporteBalanceGeneral report: the month picked and the month
   * before it, the prefix filter and the company fields.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    if (calendarPanel2.getText().length() == 0) {
      Ap.GetMessage("Debe de seleccionar la fecha.", 1, "");
      return;
    }

    try {
      GeneralTools gt = new GeneralTools();
      String FechaImpresion = gt.ObtenerFecha(0, conn);
      Map<String, Object> map = new HashMap<String, Object>();
      beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
      // For a picked date, MesContable is its year and month (the first seven characters), and
      // MesAnterior is whatever GeneralTools.obtenerMesAnterior derives from that value.
      map.put("MesContable", calendarPanel2.getText().substring(0, 7));
      map.put("MesAnterior", gt.obtenerMesAnterior(calendarPanel2.getText().
          substring(0, 7)));
      map.put("IdEmpresa", IdEmpresa);
      map.put("NombreEmpresa", empresa.getNombreEmpresa());
      map.put("Query", "AND (" + ObtenerQuery() + ")");
      map.put("Registro", empresa.getRegistro());
      map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
      map.put("AuditorExterno", empresa.getAuditor());
      map.put("Contador", empresa.getContador());
      map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
      // Rearranges the date string from ObtenerFecha, reading characters 8-9 as day, 5-6 as month
      // and 0-3 as year, into day/month/year with slashes.
      map.put("FechaImpresion",
              FechaImpresion.substring(8, 10) + "/" +
              FechaImpresion.substring(5, 7) + "/" +
              FechaImpresion.substring(0, 4));
      ReportManager rm = new ReportManager();
      rm.ExecuteReport("ReporteBalanceGeneral",
                       jComboBox1.getSelectedItem().toString(), map, conn,
                       2);
    } catch (Exception e1) {
      System.out.println(e1);
    }

  }

  private void Empresa_actionPerformed(ActionEvent e) {
  }

  /**
   * Fills six slots in a fixed order: registro, company name, legal representative, external
   * auditor, accountant and NIT. If no row matches, the slots stay null; if several match, the
   * last row wins.
   */
  private String[] LoadEmpresas() {
    String[] values = new String[6];
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs =
          stmt.executeQuery(
              "SELECT * FROM aco_empresas wHERE id_empresa = " + IdEmpresa +
              " ORDER BY nombre_empresa");
      while (rs.next()) {
        values[0] = rs.getString("registro");
        values[1] = rs.getString("nombre_empresa");
        values[2] = rs.getString("REPRESENTANTE_LEGAL");
        values[3] = rs.getString("AUDITOR_EXTERNO");
        values[4] = rs.getString("CONTADOR");
        values[5] = rs.getString("NIT");
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      // A query error is printed, and the array is still returned with whatever slots were filled
      // before it.
      System.out.println(e);
    }
    return values;
  }

  /**
   * Builds the IndicesLiquidez report parameters. For each of seven accounts it adds a balance at
   * the picked date, a year earlier, and one to five months earlier.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    if (calendarPanel2.getText().length() == 0) {
      Ap.GetMessage("Debe de seleccionar la fecha.", 1, "");
      return;
    }

    try {
      GeneralTools gt = new GeneralTools();
      String FechaImpresion = gt.ObtenerFecha(0, conn);
      Map<String, Object> map = new HashMap<String, Object>();
      beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
      // Only indexes 13 to 19 of this array are read below, so the array loadCuentasEmpresa
      // returns must have at least 20 entries, or an ArrayIndexOutOfBoundsException ends the
      // handler.
      String[] cuentasIndices = Gt.loadCuentasEmpresa(conn, IdEmpresa);
      // The month labels follow one scheme that the balance keys reuse: mes is the picked month,
      // mesAnt is one year back, and mes2 to mes6 are one to five months back. For example, mes4
      // is the year and month three months before the picked date.
      map.put("mes", Gt.ObtenerFecha(calendarPanel2.getText(), 0, "MONTH", conn).substring(0, 7));
      map.put("mesAnt", Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR", conn).substring(0, 7));
      map.put("mes2", Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH", conn).substring(0, 7));
      map.put("mes3", Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH", conn).substring(0, 7));
      map.put("mes4", Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH", conn).substring(0, 7));
      map.put("mes5", Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH", conn).substring(0, 7));
      map.put("mes6", Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH", conn).substring(0, 7));
      // Each account gets seven keys: a bare name for the picked date, an Ant suffix for the year
      // before, and suffixes 2 to 6 that match the dates behind mes2 to mes6. Index 13 feeds
      // activoCorriente, 14 pasivoCorriente, 15 inventario, 16 caja, 17 bancos, 18 cuentasCobrar
      // and 19 ventasCredito.
      map.put("activoCorriente", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[13], calendarPanel2.getText(), true)));
      map.put("activoCorrienteAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[13], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR", conn), true)));
      map.put("activoCorriente2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[13], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH", conn), true)));
      map.put("activoCorriente3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[13], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH", conn), true)));
      map.put("activoCorriente4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[13], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH", conn), true)));
      map.put("activoCorriente5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[13], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH", conn), true)));
      map.put("activoCorriente6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[13], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH", conn), true)));
      // Same seven date offsets as the block above, here for the account at index 14.
      map.put("pasivoCorriente", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[14], calendarPanel2.getText(), true)));
      map.put("pasivoCorrienteAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[14], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR", conn), true)));
      map.put("pasivoCorriente2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[14], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH", conn), true)));
      map.put("pasivoCorriente3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[14], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH", conn), true)));
      map.put("pasivoCorriente4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[14], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH", conn), true)));
      map.put("pasivoCorriente5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[14], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH", conn), true)));
      map.put("pasivoCorriente6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[14], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH", conn), true)));
      map.put("inventario", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[15], calendarPanel2.getText(), true)));
      map.put("inventarioAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[15], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR", conn), true)));
      map.put("inventario2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[15], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH", conn), true)));
      map.put("inventario3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[15], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH", conn), true)));
      map.put("inventario4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[15], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH", conn), true)));
      map.put("inventario5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[15], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH", conn), true)));
      map.put("inventario6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[15], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH", conn), true)));
      // Same pattern for the account at index 16. Each value costs one cargarSaldoCuenta call, and
      // most calls also need an ObtenerFecha call, so the handler makes dozens of database round
      // trips in total.
      map.put("caja", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[16], calendarPanel2.getText(), true)));
      map.put("cajaAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[16], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR", conn), true)));
      map.put("caja2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[16], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH", conn), true)));
      map.put("caja3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[16], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH", conn), true)));
      map.put("caja4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[16], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH", conn), true)));
      map.put("caja5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[16], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH", conn), true)));
      map.put("caja6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[16], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH", conn), true)));
      map.put("bancos", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[17], calendarPanel2.getText(), true)));
      map.put("bancosAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[17], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR", conn), true)));
      map.put("bancos2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[17], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH", conn), true)));
      map.put("bancos3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[17], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH", conn), true)));
      map.put("bancos4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[17], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH", conn), true)));
      map.put("bancos5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[17], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH", conn), true)));
      map.put("bancos6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[17], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH", conn), true)));
      // Same pattern for index 18, then index 19 in the next block. Keep the suffix numbers in
      // step with the mes keys if an offset changes.
      map.put("cuentasCobrar", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[18], calendarPanel2.getText(), true)));
      map.put("cuentasCobrarAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[18], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR", conn), true)));
      map.put("cuentasCobrar2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[18], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH", conn), true)));
      map.put("cuentasCobrar3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[18], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH", conn), true)));
      map.put("cuentasCobrar4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[18], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH", conn), true)));
      map.put("cuentasCobrar5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[18], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH", conn), true)));
      map.put("cuentasCobrar6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[18], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH", conn), true)));
      map.put("ventasCredito", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[19], calendarPanel2.getText(), true)));
      map.put("ventasCreditoAnt", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[19], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR", conn), true)));
      map.put("ventasCredito2", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[19], Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH", conn), true)));
      map.put("ventasCredito3", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[19], Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH", conn), true)));
      map.put("ventasCredito4", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[19], Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH", conn), true)));
      map.put("ventasCredito5", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[19], Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH", conn), true)));
      map.put("ventasCredito6", new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa, cuentasIndices[19], Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH", conn), true)));
      // The two chart subreports are opened as streams from the classpath only when the box is
      // checked, and are null otherwise. A missing resource makes getResource return null, and the
      // resulting NullPointerException is caught below.
      map.put("graficaAnoAnterior", mostrarGraficas.isSelected() ? getClass().getResource("/Tools/Reportes/IndicesLiquidez_GraficaAnterior.jasper").openStream() : null);
      map.put("graficaUltimosMeses", mostrarGraficas.isSelected() ? getClass().getResource("/Tools/Reportes/IndicesLiquidez_GraficaMesesAnteriores.jasper").openStream() : null);
      // From here on the company, filter and print-date parameters match the ones
      // jButton1_actionPerformed builds, so the report receives the same header fields.
      map.put("IdEmpresa", IdEmpresa);
      map.put("NombreEmpresa", empresa.getNombreEmpresa());
      map.put("Query", "AND (" + ObtenerQuery() + ")");
      map.put("Registro", empresa.getRegistro());
      map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
      map.put("AuditorExterno", empresa.getAuditor());
      map.put("Contador", empresa.getContador());
      map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel2.getText()));
      // Same day/month/year reordering as in the other handler, taken from the date string
      // ObtenerFecha returns.
      map.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" +
              FechaImpresion.substring(5, 7) + "/" +
              FechaImpresion.substring(0, 4));
      ReportManager rm = new ReportManager();
      // Passes the format chosen in the combo box and the same trailing argument 2 that the
      // balance report call uses.
      rm.ExecuteReport("IndicesLiquidez",
                       jComboBox1.getSelectedItem().toString(), map, conn,
                       2);
    } catch (Exception e1) {
      // Any failure while loading balances or running the report is only printed to standard
      // output, and the user sees no dialog.
      System.out.println(e1);
    }

  }
}
