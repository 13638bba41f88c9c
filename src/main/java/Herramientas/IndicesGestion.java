/*
 * Builds a Swing window where the user picks a date and an output format, then fills a parameter
 * map and passes it to the report call named IndicesGestion_v2. The constructor runs jbInit to lay
 * out the widgets and then stores the connection and company identifiers. Pressing Generar runs
 * jButton2_actionPerformed, which reads the picker text and derives seven dates from it: the
 * chosen month, the same point one year back, and the five months before. For each of those seven
 * dates it looks up ten account balances, adds month labels, optional chart streams and company
 * details, and includes an SQL fragment from ObtenerQuery. Every query goes through the one
 * Connection passed to the constructor, and runs on the event thread inside the button listener.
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

/**
 * Each instance serves one company context. It keeps no results between clicks, so every press of
 * Generar rebuilds the whole parameter map from the database.
 */
public class IndicesGestion extends JFrame {
  /**
   * Date picker created with the yyyy/MM/dd pattern. Its text is the only date input here: the
   * month labels, balance lookups and FechaTexto are all derived from it, and it is re-read on
   * every use.
   */
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel2 = new JLabel();
  /**
   * Connection supplied by the caller and shared by every query in the class. Nothing here opens
   * or closes it, so its lifetime belongs to whoever created the frame.
   */
  Connection conn = null;
  private JLabel jLabel4 = new JLabel();
  /**
   * Output format chooser. Its selected item text, Vista or Pdf, goes unchanged into the report
   * call.
   */
  private JComboBox jComboBox1 = new JComboBox();
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private Vector<String> VectorEmpresas = new Vector<String>();
  private JButton jButton2 = new JButton();
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Company context assigned by the constructor after jbInit. IdEmpresa keys the company lookup,
   * the account list, every balance lookup and LoadEmpresas, and is also copied into the report
   * map.
   */
  private String IdEmpresa = "", NombreEmpresa = "", IdSucursal = "",
    mesContable = "";
  private GeneralTools Gt = new GeneralTools();
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  /**
   * When checked, the two chart subreport resources are opened as streams and passed to the
   * report. When cleared, those map entries are null. It starts checked.
   */
  private JCheckBox mostrarGraficas = new JCheckBox();

  /**
   * jbInit runs first, inside the same try as the assignments. If it throws, the field
   * assignments, centring and icon setup that follow are skipped and the exception is only
   * printed, leaving conn null.
   */
  public IndicesGestion(Connection conn, String IdEmpresa,
                        String NombreEmpresa, String IdSucursal,
                        String mesContable) {
    try {
      jbInit();
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;
      this.NombreEmpresa = NombreEmpresa;
      this.IdSucursal = IdSucursal;
      this.mesContable = mesContable;
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the fixed-position layout. A white image column 100 pixels wide sits at the left, the
   * input panel (date, format, chart checkbox) at the top right, and the button panel below it at
   * y 280. Each XYConstraints gives x, y, width and height in pixels, so moving or resizing a
   * widget means editing those four numbers.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(xYLayout1);
    // The title uses the company name shown in FrameMain when the frame is built, not the
    // NombreEmpresa argument, because that argument is only assigned after jbInit returns.
    this.setTitle("Indices Financieros de Gestion- " +
                  FrameMain.nombreEmpresa.getText());
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    this.setSize(460, 363);
    xYLayout1.setWidth(463);
    xYLayout1.setHeight(363);
    jLabel2.setText("Fecha:");
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel4.setText("Formato:");
    jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel4.setLayout(xYLayout3);
    jButton2.setText("Generar");
    jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Generar is the only action wired in this frame. All database and report work starts from
    // this listener.
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel5.setLayout(gridLayout1);
    jPanel5.setBackground(Color.white);
    jLabel5.setIcon(GeneralTools.imagenReportes);
    mostrarGraficas.setText("Mostrar graficas comparativas");
    mostrarGraficas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    mostrarGraficas.setSelected(true);
    mostrarGraficas.setActionCommand("Mostrar graficas comparativas");
    calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // The picker's label gets a zero preferred size, so the separate Fecha: label placed at x 8
    // acts as its caption.
    calendarPanel2.setLabelPreferedSize(new java.awt.Dimension(0, 0));
    calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    // With the text field read-only, the date cannot be typed and can only be set through the
    // picker.
    calendarPanel2.setTextFieldEditable(false);
    jPanel5.add(jLabel5, null);
    jPanel1.add(mostrarGraficas, new XYConstraints(103, 63, 220, 15));
    jPanel1.add(jLabel2, new XYConstraints(8, 13, 120, 15));
    jPanel1.add(calendarPanel2, new XYConstraints(103, 8, 110, 20));
    jPanel1.add(jComboBox1, new XYConstraints(103, 33, 85, 20));
    jPanel1.add(jLabel4, new XYConstraints(8, 38, 90, 15));
    jPanel4.add(jButton2, new XYConstraints(96, 5, 135, 25));
    this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
    this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
    this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
    // Vista is added first, so it is the initial selection in the default combo model. These two
    // strings are the only format values the report call can receive.
    jComboBox1.addItem("Vista");
    jComboBox1.addItem("Pdf");
  }

  /**
   * Builds an SQL condition that is true when b's ID equals some leading prefix of a's ID. It
   * first asks for the longest ID among accounts with CUENTA_MAYOR = 'Si', then emits one MID
   * comparison for each prefix length from 1 to that maximum, joined with OR. It returns an empty
   * string when no such account exists (after sending a message through Ap) and also when any
   * exception occurs.
   */
  private String ObtenerQuery() {
    String sql =
      "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas " +
      "wHERE CUENTA_MAYOR = 'Si'";
    int longitud = 0;
    String query = "";
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      // The MAX aggregate returns a single row. A NULL maximum, which happens when no account is
      // flagged, reads as 0 through getInt and leads to the empty-catalogue branch. JDBC column
      // label lookup ignores case, so longitud matches the LONGITUD alias.
      while (rs.next()) {
        longitud = rs.getInt("longitud");
      }
      rs.close();
      stmt.close();
      if (longitud == 0) {
        Ap.GetMessage(
          "No hay ninguna cuenta de mayor en el catalogo de cuentas", 1, "");
        return "";
      } else {
        // Example: a maximum length of 3 produces three tests, MID(a.ID_CUENTA,1,1) = b.ID_CUENTA
        // OR MID(a.ID_CUENTA,1,2) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,3) = b.ID_CUENTA, followed by
        // a final OR and a space.
        for (int i = 1; i <= longitud; i++)
          query = query + "MID(a.ID_CUENTA,1," + i +
                          ") = b.ID_CUENTA OR ";

        // Cutting three characters removes the final OR and the space after it, leaving one
        // trailing space. In this branch the loop has run at least once, so the string is never
        // empty here.
        if (query.length() > 0)
          query = query.substring(0, query.length() - 3);
        return query;
      }
    } catch (Exception e) {
      // A failure yields the same empty string as the no-account case, and only the printed
      // exception shows which of the two happened.
      System.out.println(e);
      return "";
    }
  }

  private void Empresa_actionPerformed(ActionEvent e) {
  }

  /**
   * Reads the company row for IdEmpresa into six slots, in this order: registro, nombre_empresa,
   * REPRESENTANTE_LEGAL, AUDITOR_EXTERNO, CONTADOR, NIT. If several rows come back, the last one
   * overwrites the earlier ones. If none come back, or an SQLException is thrown, the slots keep
   * their initial null values.
   */
  private String[] LoadEmpresas() {
    String[] values = new String[6];
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs =
        stmt.executeQuery("SELECT * FROM aco_empresas " +
                          "wHERE id_empresa = " + IdEmpresa +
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
      System.out.println(e);
    }
    return values;
  }

  /**
   * Checks that a date was chosen, then fills the report parameters and runs the report. The map
   * ends up holding seven month labels, seventy balances (ten accounts times seven dates), two
   * chart entries and the company details. Any exception along the way ends the handler with a
   * printed message. That includes a cuentasIndices array with fewer than 26 entries, a date
   * string too short to slice, and a missing chart resource.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    // An empty picker text stops here with a message through Ap, before any database call is made.
    if (calendarPanel2.getText().length() == 0) {
      Ap.GetMessage("Debe de seleccionar la fecha.", 1, "");
      return;
    }
    try {
      GeneralTools gt = new GeneralTools();
      // Fetched once at the start. It is used only at the end, where its characters are reordered
      // into the FechaImpresion parameter.
      String FechaImpresion =
        gt.ObtenerFecha(0, conn);

      Map<String, Object> map = new HashMap<String, Object>();
      // empresa supplies the company name, registration and the three officer fields that are
      // placed into the map near the end.
      beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
      // Account IDs are read by position: 15 inventario, 16 caja, 17 bancos, 18 cuentasCobrar, 20
      // ventas, 21 costoVentas, 22 cuentasPagar, 23 comprasProveedores, 24 activoTotal, 25
      // melmeTia. The array must therefore hold at least 26 entries, and this handler reads no
      // other positions.
      String[] cuentasIndices = Gt.loadCuentasEmpresa(conn, IdEmpresa);

      // Each label keeps the first seven characters of a computed date, which for a year-first
      // layout such as yyyy/MM/dd is the year and month. The suffix n means n-1 months back: mes
      // uses offset 0, mes2 uses -1, and so on through mes6 at -5. mesAnt instead shifts by -1 in
      // YEAR units.
      map.put("mes",
              Gt.ObtenerFecha(calendarPanel2.getText(), 0, "MONTH",
                              conn).substring(0, 7));
      map.put("mesAnt",
              Gt.ObtenerFecha(calendarPanel2.getText(), -1, "YEAR",
                              conn).substring(0, 7));
      map.put("mes2",
              Gt.ObtenerFecha(calendarPanel2.getText(), -1, "MONTH",
                              conn).substring(0, 7));
      map.put("mes3",
              Gt.ObtenerFecha(calendarPanel2.getText(), -2, "MONTH",
                              conn).substring(0, 7));
      map.put("mes4",
              Gt.ObtenerFecha(calendarPanel2.getText(), -3, "MONTH",
                              conn).substring(0, 7));
      map.put("mes5",
              Gt.ObtenerFecha(calendarPanel2.getText(), -4, "MONTH",
                              conn).substring(0, 7));
      map.put("mes6",
              Gt.ObtenerFecha(calendarPanel2.getText(), -5, "MONTH",
                              conn).substring(0, 7));

      // activoTotal passes the picker text as it is. Its six companions pass the full shifted date
      // from Gt.ObtenerFecha, not the seven-character label, using the same offsets as the labels.
      // So activoTotal4 pairs with mes4 (offset -3 MONTH) and activoTotalAnt pairs with mesAnt.
      map.put("activoTotal",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[24],
                                              calendarPanel2.getText(), true)));
      // Every Ant key in the groups below uses this same one-year shift, so the report can compare
      // each account with a year earlier.
      map.put("activoTotalAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[24],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("activoTotal2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[24],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("activoTotal3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[24],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("activoTotal4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[24],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("activoTotal5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[24],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("activoTotal6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[24],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Sales follow the same seven-date pattern, using position 20. Each group makes seven
      // balance lookups and six date computations, so ten groups add sixty date calls on top of
      // the seven label calls.
      map.put("ventas",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[20],
                                              calendarPanel2.getText(), true)));
      map.put("ventasAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[20],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("ventas2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[20],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("ventas3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[20],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("ventas4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[20],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("ventas5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[20],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("ventas6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[20],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Inventory balances for the seven dates, taken from position 15.
      map.put("inventario",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[15],
                                              calendarPanel2.getText(), true)));
      map.put("inventarioAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[15],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("inventario2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[15],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("inventario3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[15],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("inventario4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[15],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("inventario5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[15],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("inventario6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[15],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Cash balances for the seven dates, taken from position 16. The key suffixes follow the
      // same offset scheme as activoTotal.
      map.put("caja",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[16],
                                              calendarPanel2.getText(), true)));
      map.put("cajaAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[16],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("caja2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[16],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("caja3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[16],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("caja4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[16],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("caja5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[16],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("caja6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[16],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Bank balances for the seven dates, taken from position 17.
      map.put("bancos",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[17],
                                              calendarPanel2.getText(), true)));
      map.put("bancosAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[17],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("bancos2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[17],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("bancos3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[17],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("bancos4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[17],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("bancos5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[17],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("bancos6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[17],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Receivables for the seven dates, taken from position 18. Each lookup re-reads the picker
      // text, so all seven use whatever date was showing when the click arrived.
      map.put("cuentasCobrar",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[18],
                                              calendarPanel2.getText(), true)));
      map.put("cuentasCobrarAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[18],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("cuentasCobrar2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[18],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("cuentasCobrar3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[18],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("cuentasCobrar4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[18],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("cuentasCobrar5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[18],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("cuentasCobrar6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[18],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Cost of sales for the seven dates, taken from position 21.
      map.put("costoVentas",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[21],
                                              calendarPanel2.getText(), true)));
      map.put("costoVentasAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[21],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("costoVentas2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[21],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("costoVentas3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[21],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("costoVentas4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[21],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("costoVentas5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[21],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("costoVentas6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[21],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Payables for the seven dates, taken from position 22.
      map.put("cuentasPagar",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[22],
                                              calendarPanel2.getText(), true)));
      map.put("cuentasPagarAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[22],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("cuentasPagar2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[22],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("cuentasPagar3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[22],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("cuentasPagar4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[22],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("cuentasPagar5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[22],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("cuentasPagar6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[22],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Seven-date balances for the melmeTia keys, taken from position 25, the highest position
      // read and the one that sets the 26-entry minimum.
      map.put("melmeTia",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[25],
                                              calendarPanel2.getText(), true)));
      map.put("melmeTiaAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[25],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("melmeTia2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[25],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("melmeTia3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[25],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("melmeTia4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[25],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("melmeTia5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[25],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("melmeTia6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[25],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Purchase balances for the seven dates, taken from position 23. This is filled after
      // position 25, so map order does not follow array position.
      map.put("comprasProveedores",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[23],
                                              calendarPanel2.getText(), true)));
      map.put("comprasProveedoresAnt",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[23],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "YEAR",
                                                              conn), true)));
      map.put("comprasProveedores2",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[23],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -1, "MONTH",
                                                              conn), true)));
      map.put("comprasProveedores3",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[23],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -2, "MONTH",
                                                              conn), true)));
      map.put("comprasProveedores4",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[23],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -3, "MONTH",
                                                              conn), true)));
      map.put("comprasProveedores5",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[23],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -4, "MONTH",
                                                              conn), true)));
      map.put("comprasProveedores6",
              new Double(Gt.cargarSaldoCuenta(conn, IdEmpresa,
                                              cuentasIndices[23],
                                              Gt.ObtenerFecha(calendarPanel2.getText(),
                                                              -5, "MONTH",
                                                              conn), true)));

      // Each chart subreport is opened as a classpath stream only when the checkbox is ticked.
      // Otherwise the key is mapped to null. getResource returns null for a missing resource, so a
      // missing file would raise a NullPointerException here, which the outer catch prints.
      map.put("graficaAnoAnterior",
              mostrarGraficas.isSelected() ? this.getClass().getResource("/Tools/Reportes/IndicesLiquidez_GraficaAnterior.jasper").openStream() : null);
      map.put("graficaUltimosMeses",
              mostrarGraficas.isSelected() ? this.getClass().getResource("/Tools/Reportes/IndicesLiquidez_GraficaMesesAnteriores.jasper").openStream() : null);

      map.put("IdEmpresa", IdEmpresa);
      map.put("NombreEmpresa", empresa.getNombreEmpresa());
      // Wraps the prefix-matching fragment as AND ( ... ). With a maximum length of 1 the value is
      // AND (MID(a.ID_CUENTA,1,1) = b.ID_CUENTA ). ObtenerQuery runs its own query on every click,
      // and the handler goes on to the report call even when ObtenerQuery reported an empty
      // catalogue.
      map.put("Query", "AND (" + ObtenerQuery() + ")");
      map.put("Registro", empresa.getRegistro());
      map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
      map.put("AuditorExterno", empresa.getAuditor());
      map.put("Contador", empresa.getContador());
      // gt and Gt are separate instances of the same class. FechaTexto is built from the picker
      // text itself, not from any shifted date.
      map.put("FechaTexto",
              gt.ConvertirFechaATexto(calendarPanel2.getText()));
      // Takes characters 8-10, 5-7 and 0-4 of a year-first date and joins them with slashes, so a
      // value laid out as yyyy-MM-dd becomes dd/MM/yyyy. A value shorter than ten characters
      // throws StringIndexOutOfBoundsException, which the outer catch prints.
      map.put("FechaImpresion",FechaImpresion.substring(8,10) +"/"+ FechaImpresion.substring(5,7) +"/"+FechaImpresion.substring(0,4));

      ReportManager rm = new ReportManager();

      // Called only after every parameter is in place, because nothing is added to the map after
      // this point. The map keys used above are the parameter names the report receives, so
      // renaming a key here changes what reaches the report.
      rm.ExecuteReport("IndicesGestion_v2", //nombre del jasper
                       jComboBox1.getSelectedItem().toString(), //pdf o vista
                       map, //mapa
                       conn, //conexion a la BD
                       2); //tipo de reporte

    } catch (Exception e1) {
      // Failures after the date check are only written to standard output and shown in no dialog,
      // apart from the message ObtenerQuery may already have sent.
      System.out.println(e1);
    }
  }
}
