/*
 * Collects one asset-transfer detail line in a small window and hands it to the afTrasladosNuevo
 * window that opened it. The user types or picks an asset code, and loadIdMelmeTia looks it up in
 * af_activos_fijos to fill the hidden asset id, the description and the read-only current
 * responsible, unit and institution. A separate picker fills the new responsible's id and name.
 * Guardar checks both choices and repeats the lookup; guardar then wraps the values in a
 * beanAfTrasladosDetalle, appends it to the parent's detail list, refreshes the parent and closes
 * this window.
 */
package MelmeTia.Traslados;

import MelmeTia.Listas.ListaActivosFijos;
import MelmeTia.Listas.ListaEmpleadosAdmon;

import Beans.beanAfTrasladosDetalle;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afTrasladosDetalleNuevo extends JFrame 
{

  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JLabel jLabel1 = new JLabel();
  /**
   * Loaded as a classpath resource relative to this class's package; it becomes the Guardar
   * button's icon.
   */
  private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
  private String idPadre = "";
  private JLabel lblidMelmeTia = new JLabel();
  private JLabel lblidResponsable = new JLabel();
  private Connection conn;

  private JButton jButton2 = new JButton();
  private JTextField codigoActivo = new JTextField();
  private JTextField descripcion = new JTextField();
  private JLabel lblidMelmeTia1 = new JLabel();
  private JTextField nombreResponsable = new JTextField();
  private JTextField idResponsable = new JTextField();
  /**
   * idMelmeTia and idResponsable are never added to a panel. They are hidden holders for the
   * keys that guardar reads.
   */
  private JTextField idMelmeTia = new JTextField();
  private JButton jButton3 = new JButton();
  private JButton jButton4 = new JButton();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private XYLayout xYLayout3 = new XYLayout();
  private JTextField nombreResponsableActual = new JTextField();
  private JLabel lblidResponsable1 = new JLabel();
  private JTextField nombreDepartamento = new JTextField();
  private JLabel lblidResponsable2 = new JLabel();
  private JTextField nombreSucursal = new JTextField();
  private JLabel lblidResponsable3 = new JLabel();
  private String[] idActivos = new String[100];

  /**
   * Ap, Gt and parent are declared below, but field initializers run before this body, so Gt
   * already exists when centerFrame is called. Any exception from jbInit or centering is printed
   * and the constructor still returns, leaving the frame as far as it was built.
   */
  public afTrasladosDetalleNuevo(afTrasladosNuevo parent, Connection conn, String idPadre, String[] idActivos) 
  {
    try {
        this.parent = parent;
        this.conn = conn;
        this.idPadre = idPadre;
        this.idActivos = idActivos;
        jbInit();
      
                Gt.centerFrame(this);
                setIconImage(GeneralTools.iconoAcowin);

    } catch(Exception e) { e.printStackTrace(); }
  }

  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private afTrasladosNuevo parent;

  /**
   * Every component is placed at absolute XYLayout coordinates: the entry panel at the top, the
   * current-location tab below it, and the Guardar button with a bordered empty label at the
   * bottom. The content pane layout is sized 640 by 330 to match setSize.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(xYLayout2);
    this.setTitle("Nuevo Traslado");
    this.setSize(640, 330);
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jButton1.setText("Guardar");
    jButton1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setIcon(imprimir);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    lblidMelmeTia.setText("Codigo Activo:");
    lblidMelmeTia.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jPanel1.add(jButton3,  new XYConstraints(583, 58, 20, 20));
    jPanel1.add(nombreResponsable,     new XYConstraints(113, 58, 465, 20));
    jPanel1.add(lblidMelmeTia1,  new XYConstraints(8, 38, 115, 15));
    jPanel1.add(descripcion,   new XYConstraints(113, 33, 490, 20));
    jPanel1.add(codigoActivo,  new XYConstraints(113, 8, 185, 20));
    // jButton2 and jButton3 are the small 20 by 20 buttons beside the code and new-responsible
    // fields; each opens a picker.
    jPanel1.add(jButton2, new XYConstraints(303, 8, 20, 20));
    jPanel1.add(lblidMelmeTia,  new XYConstraints(8, 13, 105, 15));
    jPanel1.add(lblidResponsable,  new XYConstraints(8, 63, 125, 15));
    lblidResponsable.setText("Nvo. Responsable:");
    lblidResponsable.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jButton2.setText("jButton2");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    codigoActivo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    // Only a released Enter key triggers the lookup, so a code typed without Enter keeps the
    // previous description and location until another lookup runs.
    codigoActivo.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        codigoActivo_keyReleased(e);
      }
    });
    descripcion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    // This and the other read-only fields are filled only by the pickers or by loadIdMelmeTia.
    descripcion.setEditable(false);
    lblidMelmeTia1.setText("Descripción:");
    lblidMelmeTia1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    nombreResponsable.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    nombreResponsable.setEditable(false);
    jButton3.setText("jButton3");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jButton4.setText("jButton4");
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel2.setLayout(xYLayout3);
    xYLayout2.setWidth(640);
    xYLayout2.setHeight(330);
    nombreResponsableActual.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    nombreResponsableActual.setEditable(false);
    lblidResponsable1.setText("Responsable:");
    lblidResponsable1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    nombreDepartamento.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    nombreDepartamento.setEditable(false);
    lblidResponsable2.setText("Unidad Organizativa:");
    lblidResponsable2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    nombreSucursal.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    nombreSucursal.setEditable(false);
    lblidResponsable3.setText("Institucion:");
    lblidResponsable3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
    jPanel2.add(lblidResponsable3, new XYConstraints(8, 63, 80, 15));
    jPanel2.add(nombreSucursal, new XYConstraints(113, 58, 465, 20));
    jPanel2.add(lblidResponsable2, new XYConstraints(8, 38, 100, 15));
    jPanel2.add(nombreDepartamento, new XYConstraints(113, 33, 465, 20));
    jPanel2.add(lblidResponsable1, new XYConstraints(8, 13, 80, 15));
    jPanel2.add(nombreResponsableActual, new XYConstraints(113, 8, 465, 20));
    // The tab shows where the asset is now, so the user can compare it with the new responsible
    // chosen above.
    jTabbedPane1.addTab("Ubicacion/Responsable Actual", jPanel2);
    this.getContentPane().add(jTabbedPane1, new XYConstraints(5, 100, 620, 115));
    this.getContentPane().add(jLabel1, new XYConstraints(75, 220, 550, 70));
    this.getContentPane().add(jButton1, new XYConstraints(5, 220, 65, 70));
    this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 620, 90));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
  }

  private void jButton1_actionPerformed(ActionEvent e)
  {
    // This checks only the typed code, which is looked up again just before saving. If it matches
    // no asset, idMelmeTia stays empty, parseInt in guardar throws, and the error is shown while
    // the frame stays open.
    if (codigoActivo.getText().length() == 0) {
      Ap.GetMessage("Debe seleccionar el Codigo del Activo.", 1, "");
      // doClick opens the asset picker at once, but this method still returns afterwards, so
      // Guardar must be pressed again to save.
      jButton2.doClick();
      return;
    }

    // The check uses the hidden id field, so a visible name without an id still counts as no
    // selection.
    if (idResponsable.getText().length() == 0) {
      Ap.GetMessage("Debe seleccionar el Responsable.", 1, "");
      jButton3.doClick();
      return;
    }


    // Without this call, a code edited after the last lookup would be saved with the id and
    // description of the earlier asset.
    loadIdMelmeTia();
    guardar();
  }


  /**
   * Builds the row from the field texts as they stand and does no checks of its own; the Guardar
   * handler does them before calling it.
   */
  public void guardar(){
    try {
      beanAfTrasladosDetalle bean = new beanAfTrasladosDetalle();
      bean.setIdMelmeTia(Integer.parseInt(idMelmeTia.getText()));
      bean.setIdResponsable(idResponsable.getText());
      bean.setCodigoActivo(codigoActivo.getText());
      bean.setDescripcion(descripcion.getText());
      bean.setNombreResponable(nombreResponsable.getText());
      // The row is appended before the remaining parent calls, and nothing is undone if one of
      // them throws: the row stays in the list, the error is shown and, if dispose was not
      // reached, this window stays open, so another Guardar appends the same asset again.
      parent.columnsAfTrasladosDetalle.add(bean);
      parent.fireTableAfTrasladosDetalle();
      // The parent is passed the new responsible's id.
      parent.setDepartamento(idResponsable.getText());
      // The window is disposed before LoadTable, so a failure in LoadTable is still reported by
      // the message, but no window remains to retry from.
      dispose();
      parent.LoadTable();
    } catch (Exception err) {
       Ap.GetMessage(err.toString(), 1, "");
    }
  }

  public void setNombreDepartamento(JTextField nombreDepartamento) {
    this.nombreDepartamento = nombreDepartamento;
  }

  /**
   * Returns the field that loadIdMelmeTia fills with the asset's unit name from
   * per_clase_empleados.
   */
  public JTextField getNombreDepartamento() {
    return nombreDepartamento;
  }

  private void jButton2_actionPerformed(ActionEvent e) {
    // The picker receives the code and description fields themselves; once setVisible returns,
    // loadIdMelmeTia queries with whatever text codigoActivo then holds and overwrites the
    // description with the database value.
    ListaActivosFijos la = new ListaActivosFijos(new Frame(), "", true, codigoActivo, descripcion, false);
    la.setVisible(true);
    loadIdMelmeTia();
  }

  private void jButton3_actionPerformed(ActionEvent e) {
    // The picker writes into idResponsable, which is never shown, and nombreResponsable, which is.
    // It runs on FrameMain.conn rather than this window's connection.
    ListaEmpleadosAdmon a = new ListaEmpleadosAdmon(new Frame(), "", true, FrameMain.conn, idResponsable, nombreResponsable);
    a.setVisible(true);
  }

  private void codigoActivo_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER){
      loadIdMelmeTia();
    }
  }

  public void loadIdMelmeTia(){

    try {
      // LEFT JOINs keep an asset that has no class, responsible or branch; those columns come back
      // null, and setText with null leaves the field empty. Rows with a non-null ID_MEJORA are
      // excluded, and the code is bound as a parameter. If several rows share the code, the loop
      // leaves the last row's values in the fields.
      String sql = "SELECT a.ID_ACTIVO_FIJO id, a.DESCRIPCION, b.NOMBRE_SUCURSAL, c.NOMBRE_CLASE_EMPLEADO nombre_departamento, CONCAT(d.NOMBRE_EMPLEADO,' ',d.APELLIDOS_EMPLEADO) nombre_responsable  FROM af_activos_fijos a " +
        " LEFT JOIN per_clase_empleados c ON c.ID_CLASE_EMPLEADO = a.ID_CLASE_EMPLEADO " +
        " LEFT JOIN per_empleados_admon d ON d.ID_EMPLEADO = a.ID_RESPONSABLE "+
        "LEFT JOIN far_sucursales b ON b.ID_SUCURSAL = a.ID_SUCURSAL "+

        " WHERE a.CODIGO = ?"
        + " AND a.ID_MEJORA IS NULL";
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, codigoActivo.getText());
      ResultSet rs = stmt.executeQuery();
      // Only descripcion and idMelmeTia are cleared first. An unknown code leaves them empty,
      // while the three current-location fields keep their previous text.
      descripcion.setText("");
      idMelmeTia.setText("");
      while (rs.next()) {
        idMelmeTia.setText(rs.getString("id"));
        descripcion.setText(rs.getString("descripcion"));
        nombreResponsableActual.setText(rs.getString("nombre_responsable"));
        nombreDepartamento.setText(rs.getString("nombre_departamento"));
        nombreSucursal.setText(rs.getString("nombre_sucursal"));
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException ex) {
      // The error is only printed to the console, with no message to the user. Fields keep
      // whatever they held at the failure, so a failure before the clearing step leaves the
      // previous asset's id in place for guardar.
      System.out.println(ex);
    }
  }

}
