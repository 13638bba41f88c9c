/*
 * Shows a window where the user picks a year, a branch and an output format, then runs the
 * comparative income report for the current company. The constructor builds the form, stores the
 * connection and the company and branch ids, then fills the branch combo from aco_sucursales. The
 * generate button checks the year, builds the parameter map and hands it, with the chosen format,
 * to ReportManager. The branch combo and the idSucursal vector are filled in step, so a combo
 * index also indexes the matching branch id.
 */
package Reportes;

import EllaVex.beanEmpresas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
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
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteComparativosPorSucursal extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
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
  /**
   * Branch ids kept parallel to the items of the sucursal combo; index 0 holds an empty string
   * that pairs with the -- Todas -- entry.
   */
  private Vector<String> idSucursal = new Vector<String>();
  private JLabel jLabel26 = new JLabel();
  private JTextField ano = new JTextField();
  /**
   * Selected by default; its state is passed to ExecuteReport on every run.
   */
  private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();

  public ReporteComparativosPorSucursal(Connection conn, String IdEmpresa,
                                        String NombreEmpresa,
                                        String IdSucursal) {
    try {
      // jbInit runs before conn and IdEmpresa are set, so it must not touch the database.
      // loadSucursales has to come after those assignments because its query uses both. Any
      // exception is only printed, and the frame is left partly set up.
      jbInit();
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;
      this.NombreEmpresa = NombreEmpresa;
      this.IdSucursal = IdSucursal;
      loadSucursales();
      Gt.centerFrame(this);
      this.setIconImage(Gt.iconoAcowin);
      GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**Component initialization*/
  private void jbInit() throws Exception  {
    this.getContentPane().setLayout(xYLayout1);
    // The title takes the company name from the static FrameMain.nombreEmpresa field, not from the
    // NombreEmpresa argument, which is assigned only after jbInit returns.
    this.setTitle("Reporte Comparativo Por Sucursal - "+ FrameMain.nombreEmpresa.getText());
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    this.setSize(461, 363);
    xYLayout1.setWidth(461);
    xYLayout1.setHeight(363);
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
    jButton2.setText("Limpiar");
    jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton2.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton2_actionPerformed(e);
        }
      });
    jPanel5.setLayout(gridLayout1);
    jPanel5.setBackground(Color.white);
    jLabel5.setIcon(Gt.imagenReportes);
    sucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel25.setText("Sucursal:");
    jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel26.setText("Año:");
    ano.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
    mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    mostrarHoraFechaImpresion.setSelected(true);
    jPanel5.add(jLabel5, null);
    // XYConstraints are absolute x, y, width and height inside jPanel1, so moving one control
    // means adjusting its neighbours by hand.
    jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(83, 88, 225, 20));
    jPanel1.add(ano, new XYConstraints(83, 8, 75, 20));
    jPanel1.add(jLabel26, new XYConstraints(13, 13, 55, 15));
    jPanel1.add(jLabel25, new XYConstraints(8, 38, 55, 15));
    jPanel1.add(sucursal, new XYConstraints(83, 33, 230, 20));
    jPanel1.add(jComboBox1, new XYConstraints(83, 58, 190, 20));
    jPanel1.add(jLabel4, new XYConstraints(8, 63, 90, 15));
    jPanel4.add(jButton1,  new XYConstraints(170, 5, 135, 25));
    jPanel4.add(jButton2, new XYConstraints(20, 5, 135, 25));
    getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
    getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
    getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
  }


  /**
   * Rejects a year that Gt.IsNumber does not accept, then fills the report parameters. ano and
   * idEmpresa are passed as given, nombreSucursal is the text shown in the combo, and
   * NombreEmpresa comes from the company record loaded through Gt.LoadEmpresas. Any error while
   * loading or running the report is only printed to standard output, so the user sees no message.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    //Valida la informacion del usuarios antes de generar el reporte
    if(!Gt.IsNumber(ano.getText())){
       Ap.GetMessage("El Año no es valido", JOptionPane.INFORMATION_MESSAGE, "");
       return;
    }
    try {
      GeneralTools gt = new GeneralTools();

      Map<String,Object> map = new HashMap<String,Object>();
      beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
      map.put("ano",ano.getText());
      map.put("idEmpresa",IdEmpresa);
      // Index 0 (-- Todas --) sends the text a.id_sucursal instead of an id. Any other index sends
      // the id at the same position in idSucursal; for example, the second branch listed sits at
      // index 2 and sends idSucursal.elementAt(2).
      map.put("idSucursal",(sucursal.getSelectedIndex()==0?"a.id_sucursal":(""+idSucursal.elementAt(sucursal.getSelectedIndex()).toString()+"")));
      map.put("nombreSucursal",sucursal.getSelectedItem());
      map.put("NombreEmpresa",empresa.getNombreEmpresa());

      ReportManager rm = new ReportManager();
      // The report name and the selected format text tell ReportManager what to render; 2 and the
      // checkbox state are passed through unchanged.
      rm.ExecuteReport("ReporteComparativosIngresosPorTipoDocumento",jComboBox1.getSelectedItem().toString(),map,conn,
                       2, mostrarHoraFechaImpresion.isSelected());

    } catch(Exception e1) {
      System.out.println(e1);
    }
  }

  /**
   * Reads the aco_empresas row for IdEmpresa into six slots: registro, company name, legal
   * representative, external auditor, accountant and NIT. If several rows come back, the last one
   * wins. With no row, or after an SQLException, the slots stay null.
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
   * Clears only the year and resets the format combo to its first entry; the branch and the
   * checkbox keep their values. Index 0 requires the format combo to hold at least one item.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    ano.setText("");
    jComboBox1.setSelectedIndex(0);
  }

  /**
   * Adds the -- Todas -- entry and its empty id before querying, so every later index lines up
   * between the combo and idSucursal. Only branches of IdEmpresa with ACTIVO = 'A' are listed, in
   * the order the database returns them.
   */
  private void loadSucursales(){

    idSucursal.add("");
    sucursal.addItem("-- Todas -- ");
    try {
      Statement stmt = conn.createStatement();
      String sql = "SELECT * FROM aco_sucursales wHERE id_empresa = "+IdEmpresa+" and ACTIVO = 'A'";

      System.out.println(sql);

      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        idSucursal.add(rs.getString("id_sucursal"));
        sucursal.addItem(rs.getString("nombre_sucursal"));
      }
      rs.close();
      stmt.close();

      //si solo hay una sucursal, seleccionarla
       if(idSucursal.size()==2){
         // A size of 2 means the placeholder plus exactly one branch, so that branch is
         // preselected instead of Todas.
         sucursal.setSelectedIndex(1);
       }
    } catch (SQLException e) {
      // On failure the placeholder, added before the try, stays as the only entry.
      System.out.println(e);
    }
  }

}
