/*
 * Shows a small Swing window where the user picks a date and an output format, then runs one of
 * two cash-flow reports through ReportManager. The constructor builds the widgets first and only
 * then stores the connection and company values. Each button handler checks that a date was chosen
 * and builds a parameter map from the date text, the company record and the print date. The only
 * difference between them is the report name, plus a Query parameter that only the "Reporte"
 * button adds, built by ObtenerQuery from the longest major-account ID. Every database call uses
 * the shared conn field.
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteFlujoEfectivooLD extends JFrame  {
    /**
     * The handlers take fixed substrings of this picker's text, so they depend on the yyyy/MM/dd
     * pattern: characters 0-4 are the year and 0-7 are year/month.
     */
    private JPanelDatePicker calendarPanel2 = new  JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Stays null until the constructor assigns it after jbInit, so no database access may happen
     * during jbInit.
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
     * Used as the key when loading the company record for the report parameters.
     */
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = ""  ;
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();

  /**
   * jbInit runs before the fields are assigned. If it throws, the catch only prints the trace and
   * skips the assignments, leaving conn and the company values at their defaults.
   */
  public ReporteFlujoEfectivooLD(Connection conn,String IdEmpresa,String NombreEmpresa,String IdSucursal,String mesContable) {
    try {
      jbInit();
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;
      this.NombreEmpresa = NombreEmpresa;
      this.IdSucursal = IdSucursal;
      this.mesContable =  mesContable;
      Gt.centerFrame(this);
      this.setIconImage(Gt.iconoAcowin);
      // Fills the format combo, and each handler passes its selected item to ExecuteReport as the
      // output format.
      Gt.setRendererFormatosSalidasReportes(jComboBox1);
      
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
         this.getContentPane().setLayout(xYLayout1);
         // The title is read from FrameMain's company label when the window is built, not from the
         // NombreEmpresa argument.
         this.setTitle("Flujo de Efectivo - " + FrameMain.nombreEmpresa.getText());
         jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
         // jPanel1 uses the same XYLayout instance as the content pane.
         jPanel1.setLayout(xYLayout1);
         this.setSize(460, 363);
         xYLayout1.setWidth(463);
         xYLayout1.setHeight(363);
         jLabel2.setText("Fecha:");
         jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
         jButton1.setText("Reporte");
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
        jButton2.setText("Hoja Trabajo");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(ActionEvent e) {
          jButton2_actionPerformed(e);
        }
      });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(Gt.imagenReportes);
        calendarPanel2.setTextFieldEnabled(false);
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        jPanel1.add(jLabel2,  new XYConstraints(8, 8, 120, 15));
        jPanel1.add(calendarPanel2,  new XYConstraints(103, 3, 110, 20));
        jPanel1.add(jComboBox1,  new XYConstraints(103, 28, 190, 20));
        jPanel1.add(jLabel4,  new XYConstraints(10, 35, 90, 15));
        jPanel4.add(jButton1,  new XYConstraints(170, 5, 135, 25));
        jPanel4.add(jButton2,  new XYConstraints(20, 5, 135, 25));
        this.getContentPane().add(jPanel5,  new XYConstraints(5, 5, 100, 315));
        this.getContentPane().add(jPanel4,  new XYConstraints(110, 280, 330, 40));
        this.getContentPane().add(jPanel1,  new XYConstraints(110, 5, 335, 270));
  }
      /**
       * Builds the body of a SQL condition that matches account b against every prefix of account
       * a's ID, up to the longest major-account ID. The method returns an empty string when there
       * are no major accounts or when any exception occurs.
       */
      private String ObtenerQuery()
      {
      String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
      int longitud=0;
      String query = "";
      try
      {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next())
        {
        // The aggregate gives a single row, and JDBC matches the LONGITUD label without regard to
        // case. A NULL maximum, which happens when no rows qualify, is read by getInt as 0 and is
        // caught by the check below.
        longitud = rs.getInt("longitud");
        }
        rs.close();
        stmt.close();
        if (longitud==0)
        {
          Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas",1,"");
          return "";
        }
        else
        {
        // With longitud 3 the loop produces three clauses, for MID(a.ID_CUENTA,1,1),
        // MID(a.ID_CUENTA,1,2) and MID(a.ID_CUENTA,1,3), each compared to b.ID_CUENTA and followed
        // by "OR ".
        for(int i = 1;i<=longitud;i++)
        {
          query = query + "MID(a.ID_CUENTA,1,"+i+") = b.ID_CUENTA OR ";
        }
        }
        if (query.length()>0)
        {
        // Cuts the last three characters, which are the final "OR ". One trailing space is left
        // after the last clause.
        query = query.substring(0,query.length()-3);
        }
        else
        {
        query ="";
        }
        return query;
        }
        catch (Exception e){
        System.out.println(e);
        return "";
        }
      }

   /**
    * Produces the main report; the date must be chosen first because every parameter below slices
    * the picker text.
    */
   private void jButton1_actionPerformed(ActionEvent e) {
       if (calendarPanel2.getText().length()==0)
       {
         Ap.GetMessage("Debe de seleccionar la fecha.", 1,"");
         return;
       }
    try
    {
      GeneralTools gt = new GeneralTools();
      //Obtenginedo la fecha de impresion
      String FechaImpresion = gt.ObtenerFecha(0,conn);
    Map<String,Object> map = new HashMap<String,Object>();
     beanEmpresas empresa = Gt.LoadEmpresas(conn,IdEmpresa);
     // Year/month prefix of the chosen date (yyyy/MM), with the year alone on the next line.
     map.put("MesContable",calendarPanel2.getText().substring(0,7));
     map.put("AnoContable", calendarPanel2.getText().substring(0,4));
     map.put("MesAnterior",gt.obtenerMesAnterior(calendarPanel2.getText().substring(0,7)));
     // Gives the last day of the previous year in yyyy/12/31 form, e.g. a year of 10 gives
     // "9/12/31" by the same arithmetic.
     map.put("MesAnoAnterior", Integer.toString(Integer.parseInt(calendarPanel2.getText().substring(0,4)) - 1) + "/12/31");
     map.put("idEmpresa",IdEmpresa);
     map.put("NombreEmpresa",empresa.getNombreEmpresa());
     // Wraps the prefix conditions in "AND (...)", presumably so the report can append them to its
     // own WHERE clause.
     map.put("Query","AND (" + ObtenerQuery() + ")");
     map.put("Registro",empresa.getRegistro());
     map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
     map.put("AuditorExterno",empresa.getAuditor());
     map.put("Contador",empresa.getContador());
     map.put("FechaTexto",gt.ConvertirFechaATexto(calendarPanel2.getText()));
     // Assumes the print date text starts in yyyy?MM?dd order with at least 10 characters. It is
     // rearranged to dd/MM/yyyy by taking characters 8-10, then 5-7, then 0-4.
     map.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5,7 ) + "/" + FechaImpresion.substring(0,4));
     ReportManager rm = new ReportManager();
     rm.ExecuteReport("ReporteFlujoEfectivo",jComboBox1.getSelectedItem().toString(),map,conn,2);
    }
      catch (Exception e1)
      {
      // Failures from the lookup, the parsing or the report run are only printed to standard
      // output, so the user sees no message.
      System.out.println(e1);
      }
    }
    private void Empresa_actionPerformed(ActionEvent e) {
    }
  /**
   * Reads the company row into a six-slot array in a fixed order: registro, name, legal
   * representative, auditor, accountant, NIT. Slots stay null if no row matches, and if several
   * rows match, the last row's values win.
   */
  private String[] LoadEmpresas() {
    String[] values = new String[6];
    try {
      PreparedStatement stmt = conn.prepareStatement(
          "SELECT * FROM aco_empresas wHERE id_empresa = ? ORDER BY nombre_empresa");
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
    }
    catch (SQLException e) {
      System.out.println(e);
    }
    return values;
  }

      /**
       * Builds the same parameters as jButton1_actionPerformed except Query, and runs the
       * work-sheet version of the report.
       */
      private void jButton2_actionPerformed(ActionEvent e) {
       if (calendarPanel2.getText().length()==0)
       {
         Ap.GetMessage("Debe de seleccionar la fecha.", 1,"");
         return;
       }
    try
    {
      GeneralTools gt = new GeneralTools();
      //Obtenginedo la fecha de impresion
      String FechaImpresion = gt.ObtenerFecha(0,conn);
    Map<String,Object> map = new HashMap<String,Object>();
     beanEmpresas empresa = Gt.LoadEmpresas(conn,IdEmpresa);
     map.put("MesContable",calendarPanel2.getText().substring(0,7));
     map.put("AnoContable", calendarPanel2.getText().substring(0,4));
     map.put("MesAnterior",gt.obtenerMesAnterior(calendarPanel2.getText().substring(0,7)));
     map.put("MesAnoAnterior", Integer.toString(Integer.parseInt(calendarPanel2.getText().substring(0,4)) - 1) + "/12/31");
     map.put("idEmpresa",IdEmpresa);
     map.put("NombreEmpresa",empresa.getNombreEmpresa());
     map.put("Registro",empresa.getRegistro());
     map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
     map.put("AuditorExterno",empresa.getAuditor());
     map.put("Contador",empresa.getContador());
     map.put("FechaTexto",gt.ConvertirFechaATexto(calendarPanel2.getText()));
     map.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5,7 ) + "/" + FechaImpresion.substring(0,4));
     ReportManager rm = new ReportManager();
     rm.ExecuteReport("ReporteFlujoEfectivoHojaTrabajo",jComboBox1.getSelectedItem().toString(),map,conn,2);
    }
      catch (Exception e1)
      {
      System.out.println(e1);
      }
    }
}
