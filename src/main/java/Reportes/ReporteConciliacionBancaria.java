/*
 * Shows a window for a bank reconciliation report. The user picks a cut-off date, an output format
 * and, optionally, one bank account, and the generate button sends these with the company data to
 * ReportManager. The constructor builds the form, stores the connection and company ids, fills the
 * account combo from aco_cuentas and presets the date from the accounting month. The account combo
 * and vectorCuentaBanco are filled in step, so the selected combo index also indexes the account
 * code used in the Cuenta filter.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteConciliacionBancaria extends JFrame {
  /**
   * Date picker using the yyyy/MM/dd pattern, which the generate handler validates and then slices
   * by character position.
   */
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  Connection conn = null;
  private JLabel jLabel4 = new JLabel();
  private JComboBox jComboBox1 = new JComboBox();
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private Vector<String> VectorEmpresas = new Vector<String>();
  private ApplicationMessages Ap = new ApplicationMessages();
  private String IdEmpresa = "";
  private String NombreEmpresa = "";
  private String IdSucursal = "";
  private JLabel jLabel22 = new JLabel();
  private JComboBox cuentaBanco = new JComboBox();
  /**
   * Account codes kept parallel to cuentaBanco; index 0 is an empty string that pairs with Todas.
   */
  private Vector<String> vectorCuentaBanco = new Vector<String>();
  /**
   * Accounting month passed to the constructor; the shown code reads it only there, to compute the
   * default date.
   */
  private String mesContable="";
  private GeneralTools Gt = new GeneralTools();
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();

  public ReporteConciliacionBancaria(Connection conn, String IdEmpresa,
                                     String NombreEmpresa,
                                     String IdSucursal,
                                     String mesContable) {
    // loadCuentaBancaria must run after conn and IdEmpresa are assigned, because its query uses
    // both. The default date is built by appending /01 as a day to mesContable and passing the
    // result, with the connection, to Gt.ObtenerFechaUltimoMes. Exceptions are printed and
    // construction continues.
    try {
      jbInit();
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;
      this.NombreEmpresa = NombreEmpresa;
      this.IdSucursal = IdSucursal;
      loadCuentaBancaria();
      this.mesContable=mesContable;
      Gt.centerFrame(this);
      this.setIconImage(Gt.iconoAcowin);
      calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01", conn));
      GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**Component initialization*/
  private void jbInit() throws Exception  {
    this.getContentPane().setLayout(xYLayout1);
    this.setTitle("Conciliacion Bancaria - "+ FrameMain.nombreEmpresa.getText());
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    this.setSize(474, 363);
    xYLayout1.setWidth(474);
    xYLayout1.setHeight(363);
    jLabel2.setText("Fecha:");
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
    jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel4.setLayout(xYLayout3);
    jLabel22.setText("Cuenta:");
    jLabel22.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    cuentaBanco.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel5.setLayout(gridLayout1);
    jPanel5.setBackground(Color.white);
    jLabel5.setIcon(Gt.imagenReportes);
    mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
    mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    mostrarHoraFechaImpresion.setSelected(true);
    // With the text field disabled, the date can only change through the picker or through code.
    // The zero size gives the picker's own label no room.
    calendarPanel2.setTextFieldEnabled(false);
    calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
    calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));    jPanel5.add(jLabel5, null);
    jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(73, 78, 225, 20));
    jPanel1.add(cuentaBanco, new XYConstraints(73, 53, 255, 20));
    jPanel1.add(jLabel22, new XYConstraints(8, 58, 55, 15));
    jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
    jPanel1.add(calendarPanel2, new XYConstraints(73, 3, 110, 20));
    jPanel1.add(jComboBox1, new XYConstraints(73, 28, 190, 20));
    jPanel1.add(jLabel4, new XYConstraints(8, 33, 90, 15));
    getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
    jPanel4.add(jButton1,  new XYConstraints(96, 5, 135, 25));
    getContentPane().add(jPanel4, new XYConstraints(110, 280, 345, 40));
    getContentPane().add(jPanel1, new XYConstraints(110, 5, 345, 270));
  }

  /**
   * Builds an SQL condition that matches an account a to a major account b when any leading prefix
   * of a.ID_CUENTA, up to the longest major-account id length, equals b.ID_CUENTA. It shows a
   * message and returns an empty string when no major account exists, and any exception also
   * yields an empty string.
   */
  private String ObtenerQuery(){

    //recupera el numero maximo de caracteres que puede tener una cuenta de mayor
    String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
    int longitud = 0;
    String query = "";

    try{

        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
          // The LONGITUD alias is read as longitud; JDBC matches column labels without regard to
          // case.
          longitud = rs.getInt("longitud");
        }

        rs.close();
        stmt.close();

        // A zero here means MAX returned NULL, which getInt reads as 0, so there is no major
        // account to build a prefix test for.
        if(longitud==0){
          Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas", JOptionPane.INFORMATION_MESSAGE,"" );
          return "";
        }


       //construye la expresion para filtrar por cada una de las cuentas de mayor
       for(int i=1;i<=longitud;i++){
          // With a maximum length of 3, this appends prefix tests of length 1, 2 and 3, each
          // followed by OR and a space.
          query+="MID(a.ID_CUENTA,1,"+i+") = b.ID_CUENTA OR ";
       }

       // Removes the last three characters, the final OR and its trailing space, leaving the last
       // b.ID_CUENTA followed by one space.
       if(query.length()>0)
          query = query.substring(0,query.length()-3);

       return query;

       } catch (Exception e){
        System.out.println(e);
        return "";
    }

  }
  /**
   * Stops with a message when the date is empty or is not a valid yyyy/MM/dd date. Otherwise it
   * fills the parameter map and runs ReporteConciliacionBancariaSobreConta in the chosen format.
   * Any error is only printed to standard output.
   */
  private void jButton1_actionPerformed(ActionEvent e) {

    //Valida la informacion del usuarios antes de generar el reporte
    if(calendarPanel2.getText().length()==0){
       Ap.GetMessage("Debe de seleccionar la fecha.", JOptionPane.INFORMATION_MESSAGE, "");
       return;
    }

    if(!Gt.esFechaValida(calendarPanel2.getText(),"yyyy/MM/dd")){
       Ap.GetMessage("la fecha no es valida.", JOptionPane.INFORMATION_MESSAGE, "");
       return;
    }

    try {
      GeneralTools gt = new GeneralTools();
      String FechaImpresion = gt.ObtenerFecha(0,conn);
      Map<String,Object> map = new HashMap<String,Object>();
      beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);

      map.put("fechaFin",calendarPanel2.getText());
      // The first 7 characters are the yyyy/MM part of the picked date, and that prefix is what
      // obtenerMesAnterior receives.
      map.put("MesAnterior",gt.obtenerMesAnterior(calendarPanel2.getText().substring(0,7)));
      map.put("IdEmpresa",IdEmpresa);
      map.put("NombreEmpresa",empresa.getNombreEmpresa());
      // With Todas (index 0) the Cuenta key is not put at all. Otherwise Cuenta carries a
      // ready-made AND clause on b.ID_CUENTA, using the code at the same index in
      // vectorCuentaBanco.
      if(cuentaBanco.getSelectedIndex()>0)
        map.put("Cuenta","AND b.ID_CUENTA = '"+vectorCuentaBanco.elementAt(cuentaBanco.getSelectedIndex()).toString()+"' ");
      map.put("Registro",empresa.getRegistro());
      map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
      map.put("AuditorExterno",empresa.getAuditor());
      map.put("Contador",empresa.getContador());
      map.put("FechaTexto",gt.ConvertirFechaATexto(calendarPanel2.getText()));
      // Takes characters 8-9, 5-6 and 0-3 of the ObtenerFecha result (the day, month and year
      // positions of a yyyy?MM?dd string) and joins them as dd/MM/yyyy. The string needs at least
      // 10 characters; a shorter one makes substring throw, and the report is not run.
      map.put("FechaImpresion",FechaImpresion.substring(8,10)+"/"+FechaImpresion.substring(5,7)+"/"+FechaImpresion.substring(0,4));
      ReportManager rm = new ReportManager();
      // The report name and the selected format text tell ReportManager what to render; 2 and the
      // checkbox state are passed through unchanged.
      rm.ExecuteReport("ReporteConciliacionBancariaSobreConta",jComboBox1.getSelectedItem().toString(),map,conn,
                       2, mostrarHoraFechaImpresion.isSelected());

    } catch(Exception e1) {
      System.out.println(e1);
    }
  }

  private void Empresa_actionPerformed(ActionEvent e) {
  }

  /**
   * Reads the aco_empresas row for IdEmpresa into six slots: registro, company name, legal
   * representative, external auditor, accountant and NIT. The last row returned wins, and the
   * slots stay null when no row comes back or an SQLException occurs.
   */
  private String[] LoadEmpresas() {
    String[] values = new String[6];
    try {
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery("SELECT * FROM aco_empresas wHERE id_empresa = "+IdEmpresa+" ORDER BY nombre_empresa");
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
   * Adds Todas with an empty code after the statement is created but before the query runs. It
   * then adds one item for each active account of CLASIFICACION 3 in IdEmpresa, sorted by name and
   * shown as code - name, while the vector keeps only the code. If createStatement fails nothing
   * is added; if the query fails after that, only Todas remains.
   */
  private void loadCuentaBancaria(){
      try {
        Statement stmt = conn.createStatement();
        String sql = "Select * from aco_cuentas where activo = 'A' and CLASIFICACION = 3 and id_empresa = " + IdEmpresa+" order by nombre_cuenta";
        System.out.println(sql);
        cuentaBanco.addItem("Todas");
        vectorCuentaBanco.add("");
        String codigo="";
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
           codigo = rs.getString("id_cuenta");
           cuentaBanco.addItem(codigo+" - "+rs.getString("nombre_cuenta"));
           vectorCuentaBanco.add(codigo);
        }
        rs.close();
        stmt.close();
      } catch (Exception e) {
        System.out.println(e);
      }
  }

}
