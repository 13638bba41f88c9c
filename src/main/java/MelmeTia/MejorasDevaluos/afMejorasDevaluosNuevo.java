/*
 * Swing form for creating or editing one row of af_mejoras_devaluos, which records an improvement
 * or revaluation of a fixed asset with its type, date, value and useful life. The constructor
 * builds the layout, fills the type combo and, when given a non-empty id, loads the stored row
 * through LoadTable. The user picks an asset by typing its code and pressing Enter or through the
 * list button; loadIdMelmeTia then resolves that code to the hidden asset id and its tipobien.
 * Save validates the inputs, resolves the code once more, and guardar writes the bean inside one
 * transaction before closing the window and reloading the parent's table.
 */
package MelmeTia.MejorasDevaluos;

import MelmeTia.Beans.beanAfMejorasDevaluos;
import MelmeTia.Beans.beansGenericoString;
import MelmeTia.Listas.ListaActivosFijos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afMejorasDevaluosNuevo extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JLabel jLabel1 = new JLabel();
  /**
   * Icon for the Save button, loaded from the Imagenes folder next to this class on the classpath.
   */
  private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
  private String idUsuario = "";
  /**
   * Key of the row being edited; an empty string means a new record, which decides the load in the
   * constructor and insert versus update in guardar.
   */
  private String id = "";
  private Connection conn;  
  private JComboBox idMejoraDevaluoTipo = new JComboBox();  
  private JLabel lblidMejoraDevaluoTipo = new JLabel();
  private JPanelDatePicker fecha = new JPanelDatePicker("yyyy/MM/dd");
  private JLabel lblfecha = new JLabel();
  private JLabel lblidMelmeTia = new JLabel();
  private JTextField valor = new JTextField();
  private JLabel lblvalor = new JLabel();
  private JTextField vidaUtil = new JTextField();
  private JLabel lblvidaUtil = new JLabel();
  private JTextField idUsuarioCreacion = new JTextField();
  private JLabel lblidUsuarioCreacion = new JLabel();
  private JTextField fechaCreacion = new JTextField();
  private JLabel lblfechaCreacion = new JLabel();
  private JTextField idUsuarioMod = new JTextField();
  private JLabel lblidUsuarioMod = new JLabel();
  private JTextField fechaMod = new JTextField();
  private JLabel lblfechaMod = new JLabel();
  private JButton jButton2 = new JButton();
  private JTextField descripcion = new JTextField();
  private JLabel lblidMelmeTia1 = new JLabel();
  private JTextField codigoActivo = new JTextField();
  /**
   * Never added to a panel, so it is invisible; it carries the resolved ID_ACTIVO_FIJO that
   * guardar parses as an integer.
   */
  private JTextField idMelmeTia = new JTextField();
  private String tipo;
  private String idEmpresa;
  /**
   * Set only by loadIdMelmeTia.
   */
  private String tipobien;
  private String idClaseEmpleado;

  /**
   * Field initializers, including Ap and Gt declared below, run before this body, so they are
   * ready here. The combo must be filled before LoadTable so that the stored type can be selected.
   * In read-only mode every field in jPanel1 and the Save button are disabled. Any exception is
   * only printed, so the window may still open half built.
   */
  public afMejorasDevaluosNuevo(afMejorasDevaluosAdministrador parent, Connection conn, String id, String idUsuario, String tipo, String idEmpresa, boolean esConsulta) {
    try {
      this.parent = parent;
      this.conn = conn;
      this.idEmpresa = idEmpresa;
      this.tipo = tipo;
      this.idUsuario = idUsuario;
      this.id = id;
      jbInit();
      Combos.loadIdMejoraDevaluoTipo(conn, idMejoraDevaluoTipo, "-- Elija --");      
      if (!id.equals("")) {
        LoadTable();
      }
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoAcowin);
      this.setResizable(false);

      if (esConsulta) {
          Gt.habilitarCamposFicheros(jPanel1, false);
          jButton1.setEnabled(false);
      }
      
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Declared after the constructor but still set up before it runs, as with any field initializer.
   */
  private ApplicationMessages Ap = new ApplicationMessages();  
  private GeneralTools Gt = new GeneralTools();  
  private afMejorasDevaluosAdministrador parent;

  private void jbInit() throws Exception {
    // The content pane has no layout manager, so the panel, the Save button and the message label
    // rely on their explicit bounds; controls inside jPanel1 are placed by XYConstraints instead.
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(580, 381));
    this.setTitle("Nuevo Registro - " + FrameMain.getNombreEmpresa());
    jPanel1.setBounds(new Rectangle(5, 5, 565, 265));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jButton1.setText("Guardar");
    jButton1.setBounds(new Rectangle(5, 275, 65, 70));
    jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setIcon(imprimir);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setBounds(new Rectangle(75, 275, 495, 70));
    jLabel1.setBorder(BorderFactory.createLineBorder(Color.black,1));
    lblidMejoraDevaluoTipo.setText("Tipo Mejora:");
    lblidMejoraDevaluoTipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));    
    idMejoraDevaluoTipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idMejoraDevaluoTipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(codigoActivo, new XYConstraints(133, 58, 185, 20));
    jPanel1.add(lblidMelmeTia1, new XYConstraints(8, 88, 115, 15));
    jPanel1.add(descripcion, new XYConstraints(133, 83, 420, 20));
    jPanel1.add(jButton2, new XYConstraints(323, 58, 25, 20));
    jPanel1.add(idMejoraDevaluoTipo, new XYConstraints(133, 33, 255, 20));
    jPanel1.add(lblidMejoraDevaluoTipo, new XYConstraints(8, 38, 80, 15));
    jPanel1.add(fecha, new XYConstraints(133, 8, 125, 20));
    jPanel1.add(lblfecha, new XYConstraints(8, 13, 80, 15));
    jPanel1.add(lblidMelmeTia, new XYConstraints(8, 63, 115, 15));
    jPanel1.add(valor, new XYConstraints(133, 108, 125, 20));
    jPanel1.add(lblvalor, new XYConstraints(8, 113, 80, 15));
    jPanel1.add(vidaUtil, new XYConstraints(133, 133, 125, 20));
    jPanel1.add(lblvidaUtil, new XYConstraints(8, 138, 115, 15));
    lblfecha.setText("Fecha:");
    lblfecha.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fecha.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fecha.setLabelPreferedSize(new Dimension(0, 0));
    fecha.setToolTipText("Formato (yyyy/mm/dd)");
    fecha.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
    // The date text cannot be typed, so a date only enters through the picker or through
    // LoadTable.
    fecha.setTextFieldEditable(false);
    lblidMelmeTia.setText("Codigo de Activo:");
    lblidMelmeTia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    lblvalor.setText("Valor:");
    lblvalor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    valor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel1.add(idUsuarioCreacion, new XYConstraints(133, 158, 125, 20));
    jPanel1.add(lblidUsuarioCreacion, new XYConstraints(8, 163, 120, 15));
    jPanel1.add(fechaCreacion, new XYConstraints(133, 183, 150, 20));
    jPanel1.add(lblfechaCreacion, new XYConstraints(8, 188, 115, 15));
    lblvidaUtil.setText("Vida Util (Años):");
    lblvidaUtil.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    vidaUtil.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    lblidUsuarioCreacion.setText("Usuario Creación:");
    lblidUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idUsuarioCreacion.setEditable(false);
    lblfechaCreacion.setText("Fecha Creación:");
    lblfechaCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaCreacion.setEditable(false);
    jPanel1.add(idUsuarioMod, new XYConstraints(133, 208, 125, 20));
    jPanel1.add(lblidUsuarioMod, new XYConstraints(8, 213, 120, 15));
    lblidUsuarioMod.setText("Usuario Modif.:");
    lblidUsuarioMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idUsuarioMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idUsuarioMod.setEditable(false);
    jPanel1.add(fechaMod, new XYConstraints(133, 233, 150, 20));
    jPanel1.add(lblfechaMod, new XYConstraints(8, 238, 100, 15));
    lblfechaMod.setText("Fecha Modif.:");
    lblfechaMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton2.setText("jButton2");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    descripcion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    descripcion.setEditable(false);
    lblidMelmeTia1.setText("Descripción:");
    lblidMelmeTia1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    codigoActivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    codigoActivo.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        codigoActivo_keyReleased(e);
      }
    });
    fechaMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    fechaMod.setEditable(false);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jPanel1, null);
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
  }

  /**
   * Reads the row whose ID_MEJORA_DEVALUO equals id, joined to its asset to also show the asset
   * code and description. If no row matches, the fields keep their empty values; if several did,
   * the last one would win. Errors are shown to the user in a message rather than thrown.
   */
  public void LoadTable() {
    try {
      String sql = "select a.ID_MEJORA_DEVALUO,a.ID_MEJORA_DEVALUO_TIPO,a.TIPO,a.FECHA,a.ID_ACTIVO_FIJO,a.VALOR,a.VIDA_UTIL,a.ACTIVO,a.ID_USUARIO_CREACION,a.FECHA_CREACION,a.ID_USUARIO_MOD,a.FECHA_MOD, "+
                   "      b.codigo, b.descripcion from af_mejoras_devaluos a, af_activos_fijos b where a.id_activo_fijo = b.id_activo_fijo and "+
                   "  a.ID_MEJORA_DEVALUO = ? ";  
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, id);
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
          // Passes a new bean holding only the type id, so whether the combo selects the stored
          // entry depends on how beansGenericoString compares with the items already loaded.
          idMejoraDevaluoTipo.setSelectedItem(new beansGenericoString(rs.getString("ID_MEJORA_DEVALUO_TIPO"),""));
          fecha.setText(rs.getString("FECHA"));          
          idMelmeTia.setText(rs.getString("id_activo_fijo"));
          descripcion.setText(rs.getString("descripcion"));
          codigoActivo.setText(rs.getString("codigo"));
          idMelmeTia.setText(rs.getString("id_activo_fijo"));          
          valor.setText(rs.getString("VALOR"));
          vidaUtil.setText(rs.getString("VIDA_UTIL"));          
          idUsuarioCreacion.setText(rs.getString("ID_USUARIO_CREACION"));
          fechaCreacion.setText(rs.getString("FECHA_CREACION"));          
          idUsuarioMod.setText(rs.getString("ID_USUARIO_MOD"));
          fechaMod.setText(rs.getString("FECHA_MOD"));          
      }
      rs.close();
      stmt.close();
    }
    catch (Exception e) {
      Ap.GetMessage(e.toString(), 1, "");     
    }
  }


  /**
   * Checks run in order and the first failure shows its message and stops; nothing is saved until
   * all pass. Index 0 is the "-- Elija --" placeholder, so it counts as no type chosen.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    if  (idMejoraDevaluoTipo.getSelectedIndex() == 0) {
        Ap.GetMessage("Debe seleccionar el valor de Tipo.",1,"");
        idMejoraDevaluoTipo.showPopup();
        return;
    }
    else if  (fecha.getText().trim().length() == 0) {
        Ap.GetMessage("El valor para Fecha no puede ser vacio.",1,"");
        return;
    }
    else if  (codigoActivo.getText().length() == 0) {
        Ap.GetMessage("Debe seleccionar el valor de Codigo de Activo.",1,"");
        // Opens the asset list so the user can pick a code right away.
        jButton2.doClick();
        return;
    }
    else if  (!Gt.isCurrencyByJava(valor.getText().replaceAll(",",""))) {
        Ap.GetMessage("El valor para Valor no es valido.",1,"");
        return;
    }    
    else if  (!Gt.isIntegerByJava(vidaUtil.getText().replaceAll(",",""))) {
        Ap.GetMessage("El valor para Vida Util no es valido.",1,"");
        return;
    }    
    // Resolves the code again so a code typed without pressing Enter still sets the hidden id. If
    // the code matches no asset with a null id_mejora, the id becomes empty, Integer.parseInt
    // throws in guardar and the transaction is rolled back.
    loadIdMelmeTia();
    guardar();
  }

  /**
   * Everything between START_TRANSACTION and COMMIT forms one unit; any exception, including a
   * NumberFormatException from parsing, rolls it back, shows the message and leaves the window
   * open. On success the window closes and the parent reloads its list.
   */
  public void guardar() {
    try {
      GeneralTools.START_TRANSACTION();
      
      beanAfMejorasDevaluos bean = new beanAfMejorasDevaluos();
      String key = "";
      // New records take their key from bean.LoadMaxId, while edits keep the existing id.
      if (id.equals(""))
          key = bean.LoadMaxId(conn);
      else
          key = id;
      bean.setIdMejoraDevaluo(Integer.parseInt(key));
      bean.setIdMejoraDevaluoTipo(Integer.parseInt(((beansGenericoString)idMejoraDevaluoTipo.getSelectedItem()).getId()));
      bean.setTipo(tipo);
      bean.setFecha(fecha.getText());
      bean.setIdMelmeTia(Integer.parseInt(idMelmeTia.getText()));
      bean.setValor(Double.parseDouble(valor.getText().replaceAll(",","")));
      // "1,000" becomes 1000 here, matching the integer check made on the comma-free text in
      // jButton1_actionPerformed.
      bean.setVidaUtil(Integer.parseInt(vidaUtil.getText().replaceAll(",","")));
      bean.setIdEmpresa(idEmpresa);
      bean.setActivo("A");
      // Comes from the last successful loadIdMelmeTia; that method does not clear it when no asset
      // matches, so it can hold the value of an earlier lookup.
      bean.setTipobien(tipobien);
      // A new record is inserted; an existing one has its child rows removed before it is updated.
      if (id.equals("")) 
          bean.insert(conn, idUsuario);
      else {
          // The removal of the child rows for this key and the update, whose MELMETIA_MEJORAS call
          // rebuilds them, happen inside the same transaction, so either both are committed or
          // both are rolled back.
          bean.deleteAllChilds(conn, key);
          bean.update(conn, idUsuario);
      }
      GeneralTools.COMMIT();
      this.dispose();
      // Runs only after the commit, so the parent's table shows the saved row.
      parent.LoadTable();
    }
    catch (Exception e) {
      GeneralTools.ROLLBACK();
      Ap.GetMessage(e.toString(), 1, "");
    }
  }

  private void codigoActivo_keyReleased(KeyEvent e) {
      // Only Enter triggers the lookup, so typing part of a code does not clear the description on
      // each key.
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         loadIdMelmeTia();
      }
  }

  /**
   * The list is given codigoActivo and descripcion to fill in; the lookup runs right after
   * setVisible returns, so the hidden id follows whatever code is in the field at that moment.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
      ListaActivosFijos la = new ListaActivosFijos(this,"",true, codigoActivo, descripcion,false);
      la.setVisible(true);
      loadIdMelmeTia();
  }
  
  /**
   * Finds assets whose code equals the typed text and whose id_mejora is null. Description and
   * hidden id are cleared first, so a code with no match leaves both empty; with several matches
   * the last row read wins. A SQLException is only printed, leaving the cleared fields and no
   * message for the user.
   */
  public void loadIdMelmeTia() {    
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT ID_ACTIVO_FIJO as id, DESCRIPCION, id_tipo_bien, id_clase_empleado from af_activos_fijos where codigo = ? and id_mejora is null");
            stmt.setString(1, codigoActivo.getText());
            ResultSet rs = stmt.executeQuery();
            descripcion.setText("");
            idMelmeTia.setText("");
            while (rs.next()) {
                idMelmeTia.setText(rs.getString("id"));
                descripcion.setText(rs.getString("descripcion"));
                // tipobien and idClaseEmpleado are only set when a row matches, so a failed lookup
                // keeps their previous values.
                tipobien = rs.getString("id_tipo_bien");
                idClaseEmpleado = rs.getString("id_clase_empleado");
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }        
        
    }
}
