/*
 * Builds a production cost statement report. A Swing form collects a start date, an end date and
 * an output format. When asked, it reads every row of aco_cuentas_produccion, computes a balance
 * for each row from the accounting tables, and passes the rows with the company details to
 * ReportManager. Each row's tipo_saldo selects one of three balance helpers. The helpers share
 * marcadores and asignarCuentas to turn a comma-separated account list into bound IN-list
 * placeholders. Every query runs on the connection given to the constructor and is filtered by the
 * stored company id.
 */
package Reportes;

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
import java.sql.PreparedStatement;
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

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteEstadoCostosProduccion extends JFrame {

  /**
   * Start date picker. Its text is the yyyy/MM/dd start of the range, and its first seven
   * characters give the first accounting month for debit and credit rows.
   */
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
  /**
   * End date picker. Its yyyy/MM prefix is the last accounting month included, and it is also the
   * month whose movements are added for closing balances.
   */
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  /**
   * Set by the constructor after jbInit. Every query in the class runs on it, and no method here
   * closes it.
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
   * Company id bound into every balance query and used to load the company header data passed to
   * the report.
   */
  private String IdEmpresa = "";
  private String NombreEmpresa = "";
  private String IdSucursal = "";
  /**
   * Accounting month as given by the caller. The constructor appends /01 to build a yyyy/MM/dd
   * start date, so it is expected in yyyy/MM form.
   */
  private String mesContable = "";
  private GeneralTools Gt = new GeneralTools();
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  private Vector<String> idPlantilla = new Vector<String>();
  /**
   * Tells ReportManager whether to print the print date and time. It is selected by default.
   */
  private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();

  public ReporteEstadoCostosProduccion(Connection conn, String IdEmpresa,
                                       String NombreEmpresa,
                                       String IdSucursal,
                                       String mesContable) {
    try {
      // jbInit runs before any field is assigned, so the layout code must not read conn or the
      // company fields.
      jbInit();
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;
      this.NombreEmpresa = NombreEmpresa;
      this.IdSucursal = IdSucursal;
      this.mesContable = mesContable;
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);

      // The start defaults to the first day of the accounting month. The end defaults to the date
      // GeneralTools derives from that first day using the database connection.
      calendarPanel.setText(mesContable +"/01");
      calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable +"/01", conn));

      // The selected item's text in this combo is passed to ReportManager as the output format.
      GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
    } catch (Exception e) {
      // A setup failure is only printed, and the frame keeps whatever state was reached before it.
      e.printStackTrace();
    }
  }

  /**
   * Lays out the form with absolute XYConstraints positions: an image strip on the left, the date
   * and format panel on the right, and the button bar below. Each button forwards its click to one
   * of the two handler methods.
   */
  private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Reporte de Costos de Produccion - "+FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(461, 363);
        xYLayout1.setWidth(461);
        xYLayout1.setHeight(363);
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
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
      mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
      mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      mostrarHoraFechaImpresion.setSelected(true);
      calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
      calendarPanel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
      calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
      calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
      jPanel5.add(jLabel5, null);
      jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 83, 225, 20));
      jPanel1.add(jLabel2, new XYConstraints(8, 38, 120, 15));
      jPanel1.add(jLabel1, new XYConstraints(8, 13, 75, 15));
      jPanel1.add(calendarPanel, new XYConstraints(103, 8, 110, 20));
      jPanel1.add(calendarPanel2, new XYConstraints(103, 33, 110, 20));
      jPanel1.add(jComboBox1, new XYConstraints(103, 58, 190, 20));
      jPanel1.add(jLabel4, new XYConstraints(8, 63, 90, 15));
      jPanel4.add(jButton1, new XYConstraints(170, 5, 135, 25));
      jPanel4.add(jButton2, new XYConstraints(20, 5, 135, 25));
      this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
      this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
      this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
  }

  /**
   * Checks the dates in this order: start present, end present, start valid, end valid. It stops
   * at the first failure with a message, and only then touches the database and runs the report.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
      if (calendarPanel.getText().length()==0){
          Ap.GetMessage("Debe de seleccionar la fecha de inicio",1,"");
          return;
      }
      if (calendarPanel2.getText().length()==0){
          Ap.GetMessage("Debe de seleccionar la fecha de fin",1,"");
          return;
      }
      if (!Gt.esFechaValida( calendarPanel.getText(),"yyyy/MM/dd")){
          Ap.GetMessage("la fecha de inicio no es valida.",1,"");
          return;
      }

      if (!Gt.esFechaValida( calendarPanel2.getText(),"yyyy/MM/dd")){
          Ap.GetMessage("la fecha de fin no es valida.",1,"");
          return;
      }


      try{
          GeneralTools gt = new GeneralTools();
          String FechaImpresion = gt.ObtenerFecha(0,conn);
          Map<String, Object> map = new HashMap();
          // Company header fields such as name, registration, representative, auditor and
          // accountant come from this bean, not from the frame's NombreEmpresa field.
          beanEmpresas empresa = Gt.LoadEmpresas(conn,IdEmpresa);
          map.put("FechaInicio", calendarPanel.getText());
          map.put("FechaFin", calendarPanel2.getText());
          map.put("IdEmpresa", IdEmpresa);
          map.put("NombreEmpresa", empresa.getNombreEmpresa());
          map.put("Registro", empresa.getRegistro());
          map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
          map.put("AuditorExterno", empresa.getAuditor());
          map.put("Contador", empresa.getContador());
          // FechaTexto is both dates converted to text and joined with " al ".
          map.put("FechaTexto", gt.ConvertirFechaATexto(calendarPanel.getText()) +" al "+ gt.ConvertirFechaATexto(calendarPanel2.getText()));
          // Rearranges characters by position: offsets 8-9, 5-6 and 0-3 become dd/MM/yyyy. The
          // string from ObtenerFecha must therefore hold year, month and day at those offsets.
          map.put("FechaImpresion", FechaImpresion.substring(8, 10) +
                            "/" + FechaImpresion.substring(5, 7) +
                            "/" + FechaImpresion.substring(0, 4));

          // The rows are built before the report runs. A failure while building them arrives as a
          // RuntimeException and is shown by the catch below.
          Vector<dataSetQuery> dataSet = loadDataSetQuery();

          ReportManager rm = new ReportManager();

          // The report is looked up by the name ReporteEstadoCostosProduccion and receives the
          // parameter map as well as the bean rows.
          rm.ExecuteReport("ReporteEstadoCostosProduccion", jComboBox1.getSelectedItem().toString(), map, conn,new JRBeanCollectionDataSource(dataSet),2,mostrarHoraFechaImpresion.isSelected());

      }catch(Exception ex){
          System.out.println(ex);
          // Any failure from loading the company, building rows or running the report is shown to
          // the user with the exception text.
          Ap.GetMessage("No se pudo generar el reporte: " + ex, 1, "");
      }
  }

  /**
   * Reads registro, name, legal representative, external auditor, accountant and NIT into slots 0
   * to 5. With no matching row the slots stay null, and with several rows the last one wins. On an
   * SQL error the error is printed and the array is returned as filled so far.
   */
  private String[] LoadEmpresas() {
    String[] values = new String[6];
    try {
      PreparedStatement stmt = conn.prepareStatement(
          "SELECT * FROM aco_empresas wHERE id_empresa = ?" +
          " ORDER BY nombre_empresa");
      stmt.setString(1, IdEmpresa);
      ResultSet rs = stmt.executeQuery();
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
      System.out.println(e);
    }
    return values;
  }

  /**
   * Clears both dates and selects the first format. Generating again then fails the empty
   * start-date check until new dates are picked.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    calendarPanel.setText("");
    calendarPanel2.setText("");
    jComboBox1.setSelectedIndex(0);
  }
  //crear el DataSet
  private Vector<dataSetQuery> loadDataSetQuery() {
      // Builds one bean per row of aco_cuentas_produccion, in the order the query returns them.
      // id_cuenta may hold several comma-separated account ids, and each helper totals them into
      // one balance.
      Vector<dataSetQuery> collection = new Vector<dataSetQuery>();
     try{
         String sql = "SELECT * FROM aco_cuentas_produccion";
         Statement stmt = conn.createStatement();
         ResultSet rs = stmt.executeQuery(sql);
         double saldo = 0.0;

         // Each row is dispatched on tipo_saldo. A value other than I, F, D or H keeps the balance
         // at 0. An exception here ends the loop and is rethrown, so no partial row set is
         // returned.
         while(rs.next()){
             // Reset for each row so that a balance never carries over into a row whose tipo_saldo
             // matches none of the four cases.
             saldo = 0.0;
             // Opening rows use the saved balance of the period obtenerMesAnterior derives from
             // the start date.
             if (rs.getString("tipo_saldo").equals("I"))
                 saldo = obtenerSaldoInicial(rs.getString("id_cuenta"), Gt.obtenerMesAnterior(calendarPanel.getText()));

             // Closing rows take the saved balance of the period before the end date and add the
             // end month's movements. substring(0,7) keeps the yyyy/MM part.
             if (rs.getString("tipo_saldo").equals("F"))
                 saldo = obtenerSaldoFinal(rs.getString("id_cuenta"), Gt.obtenerMesAnterior(calendarPanel2.getText()), calendarPanel2.getText().substring(0,7));

             // Debit rows total the debits of every month from the start month through the end
             // month, inclusive.
             if (rs.getString("tipo_saldo").equals("D"))
                 saldo = obtenerSaldoDebeHaber(rs.getString("id_cuenta"), calendarPanel.getText().substring(0,7),calendarPanel2.getText().substring(0,7), "D");

             if (rs.getString("tipo_saldo").equals("H"))
                 saldo = obtenerSaldoDebeHaber(rs.getString("id_cuenta"), calendarPanel.getText().substring(0,7),calendarPanel2.getText().substring(0,7), "H");

             // Group name, sum name and group type are copied unchanged from the table, next to
             // the computed balance.
             collection.add( new  dataSetQuery(rs.getString("nombre_grupo"),rs.getString("nombre_suma"),rs.getString("tipo_grupo"), saldo));
         }

         rs.close();
         stmt.close();
     }catch(Exception e){
       System.out.println(e);
       // Wrapped so the caller's catch turns the failure into a user message.
       throw new RuntimeException(e);
     }

    return collection;
  }

  /**
   * Builds the placeholder list for an IN clause: 3 gives "?,?,?", 1 gives "?", and 0 gives an
   * empty string. The count must equal the number of values later bound by asignarCuentas.
   */
  private String marcadores(int cantidad) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < cantidad; i++) {
      sb.append(i == 0 ? "?" : ",?");
    }
    return sb.toString();
  }

  /**
   * Binds each account id as a string, starting at indice, and returns the next free index. For
   * example, starting at 3 with two ids binds 3 and 4 and returns 5. Callers that bind more
   * parameters after the list must continue from the returned value.
   */
  private int asignarCuentas(PreparedStatement stmt, int indice, String[] cuentas) throws SQLException {
    for (String cuenta : cuentas) {
      stmt.setString(indice++, cuenta);
    }
    return indice;
  }

  //obtener el saldo inicial
  private double obtenerSaldoInicial(String idCuenta, String mesContable) {
    // Sums the saved balances of every listed account for one period. split with limit -1 keeps
    // empty pieces, so "A,B," gives three ids, the last one empty, and spaces are not trimmed. The
    // parameter mesContable shadows the field, so the period used here is the one passed in.
    double saldo = 0;
    boolean band=true;

    try {
        String[] cuentas = idCuenta.split(",", -1);
        String sql =
        "SELECT SUM(a.SALDO) AS SALDO FROM aco_periodos_saldos a WHERE a.ID_EMPRESA = ?" +
        " " +
        "AND a.ID_PERIODO = ? " +
        "AND a.ID_CUENTA IN ("+marcadores(cuentas.length)+")";

        PreparedStatement stmt = conn.prepareStatement(sql);
        int indice = 1;
        stmt.setString(indice++, IdEmpresa);
        // Binding order follows the SQL: company, then period, then the account list from index 3.
        stmt.setString(indice++, mesContable);
        asignarCuentas(stmt, indice, cuentas);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
          band=false;
          // getDouble reads a NULL sum as 0, which is the result when no saved balance matches.
          saldo = rs.getDouble("saldo");
        }
      rs.close();
      stmt.close();
      // Warns when the query returned no row. The method still returns 0 in that case.
      if (band) Ap.GetMessage("No se encontro el saldo inicial de la(s) cuenta(s) "+idCuenta,1,"");
    } catch (Exception e) {
      System.out.println(e);
    }
    return saldo;
  }

    //obtener el saldo final
    private double obtenerSaldoFinal(String idCuenta, String mesContableAnterior, String mesContable) {
        // Computes the closing balance of each listed group account. The first union branch sums
        // the month's debits and credits per ID_CUENTA_GRUPO and attaches the saved opening
        // balance, or 0 when there is none. The second branch adds a zero-movement row for every
        // listed group account, so accounts with no movements still appear. The outer query joins
        // aco_cuentas on the group account to read its type.
        double saldo = 0;
        boolean band = true;

        try {
           String[] cuentas = idCuenta.split(",", -1);
           // For types A and E the result is opening plus debits minus credits; for other types it
           // is opening minus debits plus credits. For example, opening 100, debits 30 and credits
           // 10 give 120 for A or E and 80 for any other type.
           String sql =
                  "SELECT CASE b.ID_TIPO_CUENTA = 'A' OR b.ID_TIPO_CUENTA = 'E' WHEN TRUE THEN " +
            "  ROUND(SALDO_INICIAL + ROUND(SUM(D),2) - ROUND(SUM(H),2),2) ELSE "+
            "  ROUND(SALDO_INICIAL - ROUND(SUM(D),2) + ROUND(SUM(H),2),2)END AS SALDO FROM("+
            "\n SELECT c.ID_CUENTA_GRUPO AS ID_CUENTA,a.ID_EMPRESA,\n" +
            "       IFNULL((SELECT SALDO FROM aco_periodos_saldos x WHERE x.ID_EMPRESA = ? AND x.ID_PERIODO = ? AND x.ID_CUENTA = c.ID_CUENTA_GRUPO),0) SALDO_INICIAL      ,\n"+
            "       SUM(debe) AS D, SUM(haber) AS H\n" +
            "FROM aco_partidas_detalle a, aco_cuentas_grupos c\n" +
            "WHERE a.ID_EMPRESA = c.ID_EMPRESA\n" +
            "AND   a.ID_CUENTA = c.ID_CUENTA\n" +
            "AND   a.ID_EMPRESA = ?\n" +
            "AND   c.ID_EMPRESA = ?\n" +
            "AND   a.MES_CONTABLE = ? \n" +
            "AND   c.ID_CUENTA_GRUPO IN ("+marcadores(cuentas.length)+")\n" +
            "GROUP BY c.ID_CUENTA_GRUPO\n" +
            "\n" +
            "UNION ALL\n" +
            "\n" +
            "SELECT c.ID_CUENTA_GRUPO AS ID_CUENTA,b.ID_EMPRESA,\n" +
            "       IFNULL((SELECT SALDO FROM aco_periodos_saldos x WHERE x.ID_EMPRESA = ? AND x.ID_PERIODO = ? AND x.ID_CUENTA = c.ID_CUENTA_GRUPO),0) AS SALDO_INICIAL ,\n" +
            "       0 AS D, 0 AS H\n" +
            "FROM aco_cuentas b,aco_cuentas_grupos c\n" +
            "WHERE b.ID_EMPRESA = c.ID_EMPRESA\n" +
            "AND   b.ID_CUENTA = c.ID_CUENTA\n" +
            "AND   b.ID_EMPRESA = ?\n" +
            "AND   c.ID_CUENTA_GRUPO IN ("+marcadores(cuentas.length)+")\n" +
            "GROUP BY c.ID_CUENTA_GRUPO\n" +
            "\n" +
            ") AS A, aco_cuentas b " +
            "WHERE a.ID_EMPRESA = b.ID_EMPRESA\n" +
            "AND   a.ID_CUENTA = b.ID_CUENTA\n" +
            "GROUP BY a.ID_CUENTA,b.NOMBRE_CUENTA,a.SALDO_INICIAL";

          // Bindings must follow placeholder order. First come company and prior period for the
          // first opening subquery, then company twice and the month for the movement filter, then
          // the list. After that come company and prior period for the second subquery, company
          // for aco_cuentas, and the list again. With n ids that is 8 + 2n parameters.
          PreparedStatement stmt = conn.prepareStatement(sql);
          int indice = 1;
          stmt.setString(indice++, IdEmpresa);
          stmt.setString(indice++, mesContableAnterior);
          stmt.setString(indice++, IdEmpresa);
          stmt.setString(indice++, IdEmpresa);
          stmt.setString(indice++, mesContable);
          indice = asignarCuentas(stmt, indice, cuentas);
          stmt.setString(indice++, IdEmpresa);
          stmt.setString(indice++, mesContableAnterior);
          stmt.setString(indice++, IdEmpresa);
          asignarCuentas(stmt, indice, cuentas);
          ResultSet rs = stmt.executeQuery();
          while (rs.next()) {
            band = false;
            // Each row is one group account, so adding them gives the total across all listed
            // accounts.
            saldo += rs.getDouble("saldo");
          }
          rs.close();
          stmt.close();
        if (band) Ap.GetMessage("No se encontro el saldo final de la(s) cuenta(s) "+idCuenta,1,"");
      } catch (Exception e) {
        System.out.println(e);
      }
      return saldo;
    }

    /**
     * Totals the debits or the credits of the listed group accounts over an inclusive month range,
     * counting only movements with ES_CIERRE = 'No'. MES_CONTABLE is compared as text with >= and
     * <=, so the bounds and the stored values must share the same fixed-width yyyy/MM form.
     */
    private double obtenerSaldoDebeHaber(String idCuenta, String mesContableInicio, String mesContableFin, String tipoResultado) {
        double saldo = 0;
        boolean band = true;

        try {
            String[] cuentas = idCuenta.split(",", -1);
            // The zero-movement union branch keeps every listed group account in the result,
            // showing 0 debits and credits when it had no movements in range.
            String sql =
                    "SELECT ROUND(SUM(D),2) AS DEBE, ROUND(SUM(H),2) AS HABER FROM("+
            "\n SELECT c.ID_CUENTA_GRUPO AS ID_CUENTA,a.ID_EMPRESA,\n" +
            "       SUM(debe) AS D, SUM(haber) AS H\n" +
            "FROM aco_partidas_detalle a, aco_cuentas_grupos c\n" +
            "WHERE a.ID_EMPRESA = c.ID_EMPRESA\n" +
            "AND   a.ID_CUENTA = c.ID_CUENTA\n" +
            "AND   a.ID_EMPRESA = ?\n" +
            "AND   c.ID_EMPRESA = ?\n" +
            "AND   a.MES_CONTABLE >= ? \n" +
            "AND   a.MES_CONTABLE <= ? \n" +
            "AND   c.ID_CUENTA_GRUPO IN ("+marcadores(cuentas.length)+")\n" +
            "AND   a.ES_CIERRE = 'No' "+
            "GROUP BY c.ID_CUENTA_GRUPO\n" +
            "\n" +
            "UNION ALL\n" +
            "\n" +
            "SELECT c.ID_CUENTA_GRUPO AS ID_CUENTA,b.ID_EMPRESA,\n" +
            "       0 AS D, 0 AS H\n" +
            "FROM aco_cuentas b,aco_cuentas_grupos c\n" +
            "WHERE b.ID_EMPRESA = c.ID_EMPRESA\n" +
            "AND   b.ID_CUENTA = c.ID_CUENTA\n" +
            "AND   b.ID_EMPRESA = ?\n" +
            "AND   c.ID_CUENTA_GRUPO IN ("+marcadores(cuentas.length)+")\n" +
            "GROUP BY c.ID_CUENTA_GRUPO\n" +
            "\n" +
            ") AS A, aco_cuentas b " +
            "WHERE a.ID_EMPRESA = b.ID_EMPRESA\n" +
            "AND   a.ID_CUENTA = b.ID_CUENTA\n" +
            "GROUP BY a.ID_CUENTA,b.NOMBRE_CUENTA";

          // Bindings are company twice, start month, end month, the list, company, and the list
          // again. With n ids that gives 5 + 2n parameters.
          PreparedStatement stmt = conn.prepareStatement(sql);
          int indice = 1;
          stmt.setString(indice++, IdEmpresa);
          stmt.setString(indice++, IdEmpresa);
          stmt.setString(indice++, mesContableInicio);
          stmt.setString(indice++, mesContableFin);
          indice = asignarCuentas(stmt, indice, cuentas);
          stmt.setString(indice++, IdEmpresa);
          asignarCuentas(stmt, indice, cuentas);
          ResultSet rs = stmt.executeQuery();
          while (rs.next()) {
            band = false;
            // "D" selects the rounded debit column, and any other value selects the credit column.
            if (tipoResultado.equals("D"))
                saldo += rs.getDouble("debe");
            else
                saldo += rs.getDouble("haber");
          }
          rs.close();
          stmt.close();
        // Warns when no row came back, in which case the returned total is 0.
        if (band) Ap.GetMessage("No se encontro el saldo final de la(s) cuenta(s) "+idCuenta,1,"");
      } catch (Exception e) {
        System.out.println(e);
      }
        return saldo;
    }



  /**
   * One report row. JRBeanCollectionDataSource reads it through its getters, so the report's field
   * names must match the property names NOMBRE_GRUPO, NOMBRE_SUMA, TIPO_GRUPO and SALDO. As a
   * non-static inner class, each instance keeps a reference to the enclosing frame.
   */
  public class dataSetQuery{
      String NOMBRE_GRUPO;
      String NOMBRE_SUMA;
      String TIPO_GRUPO;
      double SALDO;

      public dataSetQuery(String nombreGrupo,String nombreSuma, String tipoGrupo, double saldo) {
          this.NOMBRE_GRUPO = nombreGrupo;
          this.NOMBRE_SUMA = nombreSuma;
          this.TIPO_GRUPO = tipoGrupo;
          this.SALDO = saldo;
      }

      public void setNOMBRE_GRUPO(String NOMBRE_GRUPO) {
          this.NOMBRE_GRUPO = NOMBRE_GRUPO;
      }

      public String getNOMBRE_GRUPO() {
          return NOMBRE_GRUPO;
      }

      public void setNOMBRE_SUMA(String NOMBRE_SUMA) {
          this.NOMBRE_SUMA = NOMBRE_SUMA;
      }

      public String getNOMBRE_SUMA() {
          return NOMBRE_SUMA;
      }

      public void setTIPO_GRUPO(String TIPO_GRUPO) {
          this.TIPO_GRUPO = TIPO_GRUPO;
      }

      public String getTIPO_GRUPO() {
          return TIPO_GRUPO;
      }

      public void setSALDO(double SALDO) {
          this.SALDO = SALDO;
      }

      public double getSALDO() {
          return SALDO;
      }
  }


}
