/*
 * A small entry frame turns one indemnity record into accounting lines for a cheque voucher, a
 * debit note, or both. The constructor stores the shared connection and the two optional parent
 * windows, builds the form, and loads the company account configuration into conf. When the user
 * presses the button or hits Enter, guardar queries the indemnity together with its employee,
 * employee class, AFP and account mappings. Each positive amount becomes a debit (D) or credit (H)
 * line appended to each non-null parent's list, and each non-null parent then rebuilds its journal
 * entry. On success the frame disposes itself; on error the message is shown and the frame stays
 * open.
 */
package Bancos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ChequeVoucherIndemnizacion extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JTextField jTextField1 = new JTextField();
  private JLabel jLabel1 = new JLabel();
  private JButton jButton1 = new JButton();
  /**
   * Receives lines in columnsCuentas and also gets its payee and concept set. It may be null;
   * guardar checks it separately from parentNotaCargo, so either parent, both or neither can be
   * filled by one run.
   */
  private ChequeVoucher parent;
  /**
   * Receives lines in columnsNotaCargo and is told to rebuild its entries. It is independent of
   * parent and may be null.
   */
  private NotaCargoNuevo parentNotaCargo;
  private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
  /**
   * The caller's connection, used for the query and for every account lookup. It is never closed
   * here.
   */
  private Connection  conn;
  /**
   * Company account configuration loaded once at construction. guardar reads index 31 as the
   * credit account for the employer ISSS contribution.
   */
  private String [] conf;

  /**
   * jbInit runs before centerFrame, so the frame already has its 301x115 size when it is centered.
   * The configuration is loaded last. Any exception is only printed, so the frame is still created
   * even if a step fails.
   */
  public ChequeVoucherIndemnizacion(Connection conn, ChequeVoucher parent, NotaCargoNuevo parentNotaCargo) {
    try {
      this.conn = conn;
      this.parent = parent;
      this.parentNotaCargo = parentNotaCargo;
      jbInit();
      Gt.centerFrame(this);
      conf = Gt.loadCuentasEmpresa(conn,  FrameMain.IdEmpresa);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // The content pane uses absolute positioning, so the panel and button need explicit bounds.
    // Only the inner panel uses XYLayout for its label and field.
    getContentPane().setLayout(null);
    this.setSize(new Dimension(301, 115));
    jPanel1.setBounds(new Rectangle(5, 5, 280, 40));
    jPanel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jTextField1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Releasing Enter in the field runs the same guardar as the button, so the user can type the
    // number and confirm without the mouse.
    jTextField1.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextField1_keyReleased(e);
      }
    });
    jLabel1.setText("No. Indemnizacion:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setText("Agregar");
    jButton1.setBounds(new Rectangle(5, 50, 280, 30));
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jPanel1.add(jLabel1, new XYConstraints(8, 13, 115, 15));
    jPanel1.add(jTextField1, new XYConstraints(123, 8, 140, 20));
    getContentPane().add(jButton1, null);
    getContentPane().add(jPanel1, null);
  }
  /**
   * Thin handler so the button and the Enter key share one save path.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    guardar();
  }
  /**
   * Builds the lines by reading one query row at a time. For each amount column above zero it
   * creates a bean for each non-null parent, with account id, code, name, concept, side and
   * amount. The two parents get identical lines, except that only the voucher also gets payee and
   * concept.
   */
  private void guardar(){
    // All joins are inner joins. If the employee, class, AFP, company AFP mapping or any of the
    // four aco_cuentas rows is missing, no row comes back and nothing is posted. The aco_cuentas
    // joins turn stored code ids into account ids. For the indemnity account, por_despido = 'Rt'
    // picks the class's voluntary-retirement account (cta4) and any other value picks the regular
    // one (cta3). The concept reads like "INDEMNIZACION PERIODO DESDE 01/01/2023 AL 31/12/2023".
    String sql = "select concat('INDEMNIZACION PERIODO DESDE ', date_format(a.fecha_inicio,'%d/%m/%Y'),' AL ',date_format(a.fecha_fin,'%d/%m/%Y')) AS concepto, "+
    "       a.monto, a.monto_vacacion, a.monto_aguinaldo, a.pago_dias_extra, a.pago_isss, a.pago_afp, a.pago_renta, a.horas_extras, "+
    "       a.pago_isss_patronal, a.pago_afp_patronal, "+
    "       concat(b.nombre_empleado,' ',b.apellidos_empleado) as nombre, d.nombre_afp, "+
    "       if(a.por_despido='Rt',cta4.id_cuenta,cta3.id_cuenta) as id_cuenta_indemnizacion, "+
    "       c.id_cuenta_vacaciones, "+
     "       c.ID_CUENTA_DEVENGADO_HE, "+
    "       c.ID_CUENTA_ISSS, "+
    "       cta.ID_CUENTA as id_cuenta_afp, "+
    "       c.id_cuenta_renta,"+
    "       cta2.id_cuenta as ID_CUENTA_AFP_PATRONAL, "+
    "       c.ID_CUENTA_ISSS_PATRONAL, d.ID_CUENTA_PATRONAL from per_indemnizaciones a, per_empleados_admon b, per_clase_empleados c, per_afps d, "+
    "    per_afps_empresas afpemp, aco_cuentas cta, aco_cuentas cta2, aco_cuentas cta3, aco_cuentas cta4 where a.id_empleado = b.id_empleado and"+
    "   b.id_clase_empleado = c.id_clase_empleado and"+
    "   b.id_afp = d.id_afp and"+
    "   d.id_afp = afpemp.id_afp and"+
    "   afpemp.id_empresa = a.id_empresa and"+
    "   afpemp.id_codigo_cuenta = cta.id_codigo_cuenta and"+
    "   afpemp.id_codigo_cuenta_patronal = cta2.id_codigo_cuenta and"+
    "   c.id_cuenta_indemnizacion = cta3.id_codigo_cuenta and"+
    "   c.id_cuenta_indemnizacion_ret_vol = cta4.id_codigo_cuenta and"+
    "   a.id_indemnizacion = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try{
      stmt = conn.prepareStatement(sql);
      // The raw field text is bound as the id parameter. If nothing matches, the loop never runs
      // and the frame is still disposed.
      stmt.setString(1, jTextField1.getText());
      rs = stmt.executeQuery();
      // Each returned row adds its own lines and triggers the parents' payee update and journal
      // rebuild.
      while (rs.next()){
        // JDBC getDouble returns 0 for SQL NULL, so null amounts, zero amounts and negative
        // amounts are all skipped by this > 0 test. The same holds for every amount check below.
        if (rs.getDouble("monto")> 0){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
            // Each account is looked up twice, once for its code and once for its name. Both calls
            // use the company in FrameMain.IdEmpresa and the account id just read from the row.
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION");
            bean.setTipo("D");
            bean.setMonto(rs.getDouble("monto"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION");
            beanNc.setTipo("D");
            beanNc.setMonto(rs.getDouble("monto"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // The year-end bonus (aguinaldo) is debited to the same indemnity account as the main
        // amount. Only the concept text tells the two lines apart.
        if (rs.getDouble("monto_aguinaldo")> 0){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / AGUINALDO");
            bean.setTipo("D");
            bean.setMonto(rs.getDouble("monto_aguinaldo"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / AGUINALDO");
            beanNc.setTipo("D");
            beanNc.setMonto(rs.getDouble("monto_aguinaldo"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // Vacation pay is the one earnings line that uses the employee class's vacation account
        // instead of the indemnity account.
        if (rs.getDouble("monto_vacacion")> 0){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("id_cuenta_vacaciones"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / VACACIONES");
            bean.setTipo("D");
            bean.setMonto(rs.getDouble("monto_vacacion"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("id_cuenta_vacaciones"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / VACACIONES");
            beanNc.setTipo("D");
            beanNc.setMonto(rs.getDouble("monto_vacacion"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // Extra days also go to the indemnity account. Column names are matched without regard to
        // case, so the upper-case PAGO_DIAS_EXTRA finds pago_dias_extra.
        if (rs.getDouble("PAGO_DIAS_EXTRA")> 0){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / DIAS EXTRAS");
            bean.setTipo("D");
            bean.setMonto(rs.getDouble("PAGO_DIAS_EXTRA"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("id_cuenta_indemnizacion"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / DIAS EXTRAS");
            beanNc.setTipo("D");
            beanNc.setMonto(rs.getDouble("PAGO_DIAS_EXTRA"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // Overtime is debited to the class's accrued-overtime account (ID_CUENTA_DEVENGADO_HE).
        if (rs.getDouble("HORAS_EXTRAS")> 0){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("ID_CUENTA_DEVENGADO_HE"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / HORAS EXTRAS");
            bean.setTipo("D");
            bean.setMonto(rs.getDouble("HORAS_EXTRAS"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("ID_CUENTA_DEVENGADO_HE"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / HORAS EXTRAS");
            beanNc.setTipo("D");
            beanNc.setMonto(rs.getDouble("HORAS_EXTRAS"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // From here the employee withholdings are credits (H). For example, monto 1000,
        // monto_aguinaldo 200 and pago_isss 30 produce D 1000, D 200 and H 30 on each parent.
        if (rs.getDouble("PAGO_ISSS")> 0){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("ID_CUENTA_ISSS"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / RET. DE COTIZACION AHORRO ISSS");
            bean.setTipo("H");
            bean.setMonto(rs.getDouble("PAGO_ISSS"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("ID_CUENTA_ISSS"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / RET. DE COTIZACION AHORRO ISSS");
            beanNc.setTipo("H");
            beanNc.setMonto(rs.getDouble("PAGO_ISSS"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // The AFP withholding is credited to the AFP account configured for this company in
        // per_afps_empresas (cta), not to an account from the employee class.
        if (rs.getDouble("PAGO_AFP")> 0){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("ID_CUENTA_AFP"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / RET. DE COTIZACION AFP");
            bean.setTipo("H");
            bean.setMonto(rs.getDouble("PAGO_AFP"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("ID_CUENTA_AFP"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / RET. DE COTIZACION AFP");
            beanNc.setTipo("H");
            beanNc.setMonto(rs.getDouble("PAGO_AFP"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // The income-tax withholding on salaries is credited to the employee class's renta
        // account.
        if (rs.getDouble("PAGO_RENTA")> 0){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("id_cuenta_renta"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / RET. S/SUELDOS");
            bean.setTipo("H");
            bean.setMonto(rs.getDouble("PAGO_RENTA"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("id_cuenta_renta"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / RET. S/SUELDOS");
            beanNc.setTipo("H");
            beanNc.setMonto(rs.getDouble("PAGO_RENTA"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // Employer ISSS is posted only when the configured company type is not "20". It is a pair
        // of equal lines: a debit to the class's employer-ISSS account and a credit to conf[31].
        // With pago_isss_patronal 75, that gives D 75 and H 75, which leaves the balance of the
        // entry unchanged.
        if (rs.getDouble("pago_isss_patronal") > 0 &&
            !ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("ID_CUENTA_ISSS_PATRONAL"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / GASTOS PARA APORTE PATRONAL I.S.S.S.");
            bean.setTipo("D");
            bean.setMonto(rs.getDouble("PAGO_ISSS_PATRONAL"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
            // The bean variable is reused for the contra line. The first bean was already added to
            // the list, so reassigning the variable leaves it in place.
            bean = new ChequeVoucherBean();
            // The credit side takes its account from the company configuration array, not from the
            // query row. Its name is then resolved through getCuentaContable like the other lines.
            bean.setIdCuenta(this.conf[31]);
            bean.setConcepto(" INDEMNIZACION / GASTOS PARA APORTE PATRONAL I.S.S.S.");
            bean.setTipo("H");
            bean.setMonto(rs.getDouble("PAGO_ISSS_PATRONAL"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("ID_CUENTA_ISSS_PATRONAL"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / GASTOS PARA APORTE PATRONAL I.S.S.S.");
            beanNc.setTipo("D");
            beanNc.setMonto(rs.getDouble("PAGO_ISSS_PATRONAL"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
            beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(this.conf[31]);
            beanNc.setConcepto(" INDEMNIZACION / GASTOS PARA APORTE PATRONAL I.S.S.S.");
            beanNc.setTipo("H");
            beanNc.setMonto(rs.getDouble("PAGO_ISSS_PATRONAL"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // Employer AFP uses the same company-type gate and the same balanced pair. The debit goes
        // to the company's employer AFP account (cta2) and the credit goes to the AFP's own
        // ID_CUENTA_PATRONAL from per_afps.
        if (rs.getDouble("pago_afp_patronal") > 0  &&
            !ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
          if (parent != null){
            ChequeVoucherBean bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("ID_CUENTA_AFP_PATRONAL"));
            bean.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getIdCodigoCuenta());
            bean.setConcepto(" INDEMNIZACION / GASTOS PARA APORTE PATRONAL AFP");
            bean.setTipo("D");
            bean.setMonto(rs.getDouble("PAGO_AFP_PATRONAL"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
            bean = new ChequeVoucherBean();
            bean.setIdCuenta(rs.getString("ID_CUENTA_PATRONAL"));
            // The AFP name from the row is appended to the credit line's concept, so the payable
            // shows which fund it belongs to.
            bean.setConcepto(" INDEMNIZACION / GASTOS PARA APORTE PATRONAL AFP "+rs.getString("nombre_afp"));
            bean.setTipo("H");
            bean.setMonto(rs.getDouble("PAGO_AFP_PATRONAL"));
            bean.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,bean.getIdCuenta()).getNombreCuenta());
            parent.columnsCuentas.add(bean);
          }
          if (parentNotaCargo != null){
            NotaCargoCuentasBean beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("ID_CUENTA_AFP_PATRONAL"));
            beanNc.setIdCodigoCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getIdCodigoCuenta());
            beanNc.setConcepto(" INDEMNIZACION / GASTOS PARA APORTE PATRONAL AFP");
            beanNc.setTipo("D");
            beanNc.setMonto(rs.getDouble("PAGO_AFP_PATRONAL"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
            beanNc = new NotaCargoCuentasBean();
            beanNc.setIdCuenta(rs.getString("ID_CUENTA_PATRONAL"));
            beanNc.setConcepto(" INDEMNIZACION / GASTOS PARA APORTE PATRONAL AFP "+rs.getString("nombre_afp"));
            beanNc.setTipo("H");
            beanNc.setMonto(rs.getDouble("PAGO_AFP_PATRONAL"));
            beanNc.setNombreCuenta(Gt.getCuentaContable(conn, FrameMain.IdEmpresa,beanNc.getIdCuenta()).getNombreCuenta());
            parentNotaCargo.columnsNotaCargo.add(beanNc);
          }
        }
        // Runs once per row, after all of that row's lines are appended. The voucher needs its
        // payee, concept and lines in place before generarAsientoContable rebuilds the entry. The
        // payee is set with "0" and the employee's full name.
        if (parent!=null){
          parent.setNombreCheque("0",rs.getString("nombre"));
          parent.setConceptoCheque(rs.getString("concepto"));
          parent.generarAsientoContable();
        }
        // Like the voucher branch, the debit note rebuilds its entries only after this row's lines
        // are already in columnsNotaCargo.
        if (parentNotaCargo!=null){
          parentNotaCargo.generarAsientosContables();
        }
      }
      // Reached only when the query and every row finish without an exception. On failure, control
      // goes straight to the catch, so the frame stays open for another try.
      this.dispose();
    }
    catch (Exception ex) {
      // Lines already appended before the failure stay in the parents' lists. The message is shown
      // through ApplicationMessages with code 1.
      Ap.GetMessage(ex.getMessage(),1,"");
    }
    finally{
      // Each close has its own try, so a failure closing the statement still lets the result set
      // close attempt run. Both null checks cover a failure inside prepareStatement or
      // executeQuery.
      if (stmt != null){
        try{ stmt.close();}catch (Exception sqlEx){Ap.GetMessage(sqlEx.getMessage(),1,"");}
      }
      if (rs != null){
        try{ rs.close();}catch (Exception sqlEx){Ap.GetMessage(sqlEx.getMessage(),1,"");}
      }
    }
  }
  /**
   * Only Enter triggers a save. Other keys just edit the field.
   */
  private void jTextField1_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == e.VK_ENTER){
      guardar();
    }
  }
}
