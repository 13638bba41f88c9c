/*
 * A modal dialog that adds or edits one detail line of an accounting entry. The line holds an
 * account, a debit or credit, a concept, and optionally a cost center and tax-withholding data;
 * the entry is identified by company, entry id, period and entry type. The constructor stores
 * those keys and the shared connection, builds the form, loads both combos, and in edit mode fills
 * the form from the stored row. Looking up an account through BuscarCuenta decides whether the
 * withholding fields and the cost-center combo are enabled. The save handler repeats that lookup,
 * validates, then inserts at the next free line or updates the given line, shifting later lines
 * when a target position was typed. Enter keys chain focus through the fields toward saving, and
 * every save reloads the parent's detail table.
 */
package Contabilidad;

import Beans.beanAcoCentrosCosto;

import EllaVex.beansGenericoString;

import Documentos.ListaProveedores;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasNuevaAgregar extends JDialog{
  private JPanel jPanel3 = new JPanel();
  private XYLayout xYLayout3 = new XYLayout();
  private JLabel jLabel14 = new JLabel();
  private JTextField Comentario = new JTextField();
  private JButton jButton2 = new JButton();
  private JButton jButton1 = new JButton();
  private JLabel jLabel10 = new JLabel();
  private JLabel jLabel8 = new JLabel();
  /**
   * Replaced in the constructor by the caller's field, so the caller's component is the one that
   * gets the listeners and is placed on this panel, and it holds the account code read by every
   * query here.
   */
  private JTextField CodigoCuenta = new JTextField();
  /**
   * Supplied by the caller and used by every query in this dialog; nothing here closes it.
   */
  private Connection conn = null;
  private int rowSelected = 0;
  private String IdEmpresa = "";
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private String GranContribuyente = "";
  private String IdUsuario = "";
  /**
   * Together with IdEmpresa, these three values form the key that scopes every select, insert and
   * update in this dialog to a single entry.
   */
  private String idPartida = "";
  private String idPeriodo = "";
  private String idTipoPartida = "";
  /**
   * Assigned only when the caller passes one; after each save its detail table is reloaded and
   * scrolled to the bottom.
   */
  private PartidasNueva parent = null;
  
  private JLabel jLabel4 = new JLabel();
  private JTextField montoSujetoIsr = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JTextField nombre = new JTextField();
  private JButton btnBuscarProveedor = new JButton();
  private JTextField nit = new JTextField();
  private JLabel jLabel1 = new JLabel();
  private JComboBox idCodigoIngresoRenta = new JComboBox();
  private JSeparator jSeparator1 = new JSeparator();
  /**
   * Set by BuscarCuenta from the account's afecta_isr column. It drives the withholding
   * validations and decides whether the SQL carries three extra placeholders, so the bind order in
   * the save handler depends on it.
   */
  private boolean afectaIsr = false;
  private JLabel jLabel11 = new JLabel();
  private JTextField Linea = new JTextField();
  /**
   * When true, the user types a target line number; after the insert the following lines are
   * renumbered and the dialog closes.
   */
  private boolean insertarLinea = false;
  /**
   * Empty means add mode; otherwise it is the number of the line being edited, loaded in the
   * constructor and used in the UPDATE's WHERE clause.
   */
  private String linea = "";
  private JTextField debe = new JTextField();
  private JTextField haber = new JTextField();
  private JLabel jLabel12 = new JLabel();
  private JComboBox idCentroCosto = new JComboBox();
  private JSeparator jSeparator2 = new JSeparator();
  private JLabel jLabel13 = new JLabel();
  private JTextField nombreCuenta = new JTextField();
  private JLabel jLabel9 = new JLabel();
  
  /**
   * Requires linea to be non-null, since it is compared with equals. Any exception during setup is
   * only printed, and the dialog is still centered and returned.
   */
  public PartidasNuevaAgregar(PartidasNueva parent, String title, boolean modal, String IdEmpresa, String idPartida, String idPeriodo, String idTipoPartida, Connection conn, JTextField CodigoCuenta, String IdUsuario, String GranContribuyente, String linea, boolean insertarLinea) {
    super(parent, title, modal);
    try{
      if(parent != null){
        this.parent = parent;
      }
      this.conn = conn;
      this.linea = linea;
      this.insertarLinea = insertarLinea;
      this.idPartida = idPartida;
      this.idPeriodo = idPeriodo;
      this.idTipoPartida = idTipoPartida;
      this.IdEmpresa = IdEmpresa;
      this.CodigoCuenta = CodigoCuenta;
      this.IdEmpresa = IdEmpresa;
      this.GranContribuyente = GranContribuyente;
      this.IdUsuario = IdUsuario;
      jbInit();

      // The "- Elija -" text is passed as the combo's first entry; the save checks treat index 0
      // as "nothing chosen".
      Gt.loadCodigosIngreso(conn, idCodigoIngresoRenta, "- Elija -");
      // Cost centers are loaded with FrameMain.IdEmpresa, not with the IdEmpresa argument stored
      // above.
      Gt.loadAcoCentrosCosto(conn, idCentroCosto,"- Elija -", FrameMain.IdEmpresa);
      this.setIconImage(GeneralTools.iconoAcowin);
      // Only insert mode lets the user choose where the new line goes; otherwise the line number
      // comes from the database.
      if(insertarLinea){
        Linea.setEditable(true);
      }else{
        Linea.setEditable(false);
      }
      // Edit mode: the stored row overwrites the form before the dialog is shown.
      if(!linea.equals("")){
        loadLinea();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs outside the try so the dialog is positioned even when loading failed.
    Gt.centerFrame(this);   
    
  }
  /**
   * Lays out fixed-position components on a null-layout content pane with an XYLayout panel. The
   * withholding fields, the provider button and the cost-center combo start disabled or read-only
   * until an account lookup opens them.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout( null );
    this.setSize(new Dimension(571, 408));
    this.setTitle( "Agregar Linea - "+FrameMain.nombreEmpresa.getText());
    jPanel3.setLayout(xYLayout3);
    jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel3.setBounds(new Rectangle(5, 5, 555, 335));
    jLabel14.setToolTipText("null");
    jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel14.setText("Concepto:");
    Comentario.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          Comentario_keyReleased(e);
        }
      });
    Comentario.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton2_actionPerformed(e);
        }
      });
    jButton2.setText("jButton2");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton1_actionPerformed(e);
        }
      });
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setText("Guardar");
    jButton1.setBounds(new Rectangle(5, 345, 555, 30));
    jLabel10.setText("Haber:");
    jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel10.setToolTipText("null");
    jLabel8.setText("Cuenta:");
    jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel8.setToolTipText("null");
    CodigoCuenta.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          CodigoCuenta_keyReleased(e);
        }
      });
    CodigoCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel4.setText("Codigo de Ingreso:");
    jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    montoSujetoIsr.setFont(new Font("Tahoma", Font.PLAIN, 13));
    montoSujetoIsr.setEditable(false);
    montoSujetoIsr.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          monto_keyReleased(e);
        }
      });
    jLabel3.setText("Monto Sujeto:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel3.setToolTipText("Monto Sujeto:");
    jLabel2.setText("Nombre:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombre.setEditable(false);
    nombre.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextField2_actionPerformed(e);
        }
      });
    nombre.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          nombre_keyReleased(e);
        }
      });
    btnBuscarProveedor.setText("jButton1");
    btnBuscarProveedor.setEnabled(false);
    btnBuscarProveedor.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnBuscarProveedor_actionPerformed(e);
        }
      });
    nit.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nit.setEditable(false);
    nit.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          nit_keyReleased(e);
        }
      });
    jLabel1.setText("N.I.T.:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    idCodigoIngresoRenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
    idCodigoIngresoRenta.setEnabled(false);
    idCodigoIngresoRenta.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          idCodigoIngresoRenta_keyReleased(e);
        }
      });
    jLabel11.setToolTipText("null");
    jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel11.setText("Linea:");
    Linea.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Linea.setEditable(false);
    Linea.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          Linea_keyReleased(e);
        }
      });
    debe.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Both amounts default to "0.00" so the currency checks pass when only one side is filled.
    debe.setText("0.00");
    debe.addKeyListener(new java.awt.event.KeyAdapter() {

        public void keyReleased(KeyEvent e) {
          debe_keyReleased(e);
        }
      });
    haber.setFont(new Font("Tahoma", Font.PLAIN, 13));
    haber.setText("0.00");
    haber.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          haber_keyReleased(e);
        }
      });
    jLabel12.setText("Debe:");
    jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel12.setToolTipText("null");
    idCentroCosto.setEnabled(false);
    idCentroCosto.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          idCentroCosto_keyReleased(e);
        }
      });
    jLabel13.setToolTipText("null");
    jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel13.setText("Centro de Costo:");
    nombreCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombreCuenta.setEditable(false);
    // Enter on the read-only account name also triggers the account lookup.
    nombreCuenta.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        CodigoCuenta_keyReleased(e);
      }
      });
    jLabel9.setText("Nombre Cuenta:");
    jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel9.setToolTipText("null");
    jPanel3.add(jLabel9, new XYConstraints(8, 38, 110, 15));
    jPanel3.add(nombreCuenta, new XYConstraints(123, 33, 410, 20));
    jPanel3.add(jLabel13, new XYConstraints(8, 178, 110, 15));
    jPanel3.add(jSeparator2, new XYConstraints(3, 203, 535, 5));
    jPanel3.add(idCentroCosto, new XYConstraints(123, 173, 250, 20));
    jPanel3.add(jLabel12, new XYConstraints(8, 63, 50, 15));
    jPanel3.add(haber, new XYConstraints(123, 83, 125, 20));
    jPanel3.add(debe, new XYConstraints(123, 58, 125, 20));
    jPanel3.add(Linea, new XYConstraints(123, 133, 50, 20));
    jPanel3.add(jLabel11, new XYConstraints(8, 138, 35, 15));
    jPanel3.add(jSeparator1, new XYConstraints(8, 163, 535, 5));
    jPanel3.add(idCodigoIngresoRenta, new XYConstraints(123, 288, 415, 20));
    jPanel3.add(jLabel1, new XYConstraints(8, 218, 65, 15));
    jPanel3.add(nit, new XYConstraints(123, 213, 200, 20));
    jPanel3.add(btnBuscarProveedor, new XYConstraints(328, 213, 25, 20));
    jPanel3.add(nombre, new XYConstraints(123, 238, 250, 20));
    jPanel3.add(jLabel2, new XYConstraints(8, 243, 65, 15));
    jPanel3.add(jLabel3, new XYConstraints(8, 268, 115, 15));
    jPanel3.add(montoSujetoIsr, new XYConstraints(123, 263, 100, 20));
    jPanel3.add(jLabel4, new XYConstraints(8, 293, 115, 15));
    jPanel3.add(jLabel14, new XYConstraints(8, 113, 80, 15));
    jPanel3.add(Comentario, new XYConstraints(123, 108, 410, 20));
    jPanel3.add(jButton2, new XYConstraints(253, 8, 20, 20));
    jPanel3.add(jLabel10, new XYConstraints(8, 88, 50, 15));
    jPanel3.add(jLabel8, new XYConstraints(8, 13, 80, 15));
    jPanel3.add(CodigoCuenta, new XYConstraints(123, 8, 125, 20));
    this.getContentPane().add(jPanel3, null);
    this.getContentPane().add(jButton1, null);
  }
  /**
   * Enter requires a non-empty concept, then moves to the next step the save will check: the line
   * number if editable, else the cost center if enabled, else the provider search if the
   * withholding fields are open, else it saves directly.
   */
  private void Comentario_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      if(Comentario.getText().length() == 0){
        Ap.GetMessage("Debe de digitar un concepto para este detalle", 1, "Error");
        Comentario.grabFocus();
      }else{
        if(Linea.isEditable()){
          Linea.grabFocus();
          Linea.setSelectionStart(0);
        }else{
          if(idCentroCosto.isEnabled()){
            idCentroCosto.grabFocus();
            idCentroCosto.showPopup();
          }else{
            if(montoSujetoIsr.isEditable()){
              btnBuscarProveedor.doClick();
            }else{
              jButton1_actionPerformed(null);              
            }
          }
        }
      }
    }
  }
  /**
   * The account list is modal, so setVisible blocks until it closes. BuscarCuenta then re-reads
   * whatever code it left in CodigoCuenta to set the name and the withholding and cost-center
   * state.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    ListaCuentas a = 
      new ListaCuentas(new Frame(), "", true, conn,
                       CodigoCuenta, nombreCuenta, IdEmpresa);
    a.setVisible(true);
    BuscarCuenta();

  }

  //Metdo Guardar el registro
  private void jButton1_actionPerformed(ActionEvent e) {
    
    // Re-running the lookup makes afectaIsr and the cost-center state match the current code even
    // when the user typed it without pressing Enter. An empty name afterwards means the account
    // was not found, was inactive, or disallows detail.
    BuscarCuenta();
    if(nombreCuenta.getText().length() == 0){
      Ap.GetMessage("El codigo de la cuenta no existe", 1, "Error");
      CodigoCuenta.grabFocus();
      return;
    }
    
    // Checked after the existence test, so a blocked account is reported only when it is otherwise
    // valid.
    if(cuentaBloqeada()){
      Ap.GetMessage("La cuenta esta bloquead, por un Administrador.", 2, "");
      return;
    }
    
    
    if (!Gt.isCurrencyByJava(debe.getText())){
      Ap.GetMessage("El valor del debe no es valido.", 1, "Error");
      debe.grabFocus();
      return;
    }
    
    if (!Gt.isCurrencyByJava(haber.getText())){
      Ap.GetMessage("el valor del haber no es valido.", 1, "Error");
      haber.grabFocus();
      return;
    }
    
    // Exactly one side may be non-zero: 100.00 against 0.00 passes, 100.00 against 5.00 is
    // rejected, and 0.00 against 0.00 passes.
    if(GeneralTools.stringToDouble(debe) != 0.0 && GeneralTools.stringToDouble(haber) != 0.0){
      Ap.GetMessage("No puede digitar valores en el debe y haber en una misma linea.", 1, "");
      return;
    }

    // The number is checked only when the user could type it; in add and edit mode the field is
    // not used for saving.
    if(Linea.isEditable()){
      if (!Gt.IsNumber(Linea.getText())){
        Ap.GetMessage("La linea no es valida.", 1, "Error");
        Linea.grabFocus();
        return;
      }
    }
    
    if(idCentroCosto.isEnabled()){
      // Index 0 is the placeholder entry, so a real cost center must be chosen; focus goes to
      // haber, not to the combo.
      if(idCentroCosto.getSelectedIndex() <= 0){
        Ap.GetMessage("Debe de seleccionar el centro de costo, debido a que la cuenta es de presupuesto.", 1, "Error");
        haber.grabFocus();
        return;
      }
    }
    
    if(afectaIsr){
      // Hyphens are removed before counting, so a 17-character NIT with three hyphens gives 14 and
      // passes this length check before the full validation.
      if(nit.getText().replaceAll("-","").length() != 14){
        Ap.GetMessage("El nit no es valido.", 1, "");
        return;
      }
      
      if(!GeneralTools.esNitValido(nit.getText())){
        Ap.GetMessage("El nit no es valido.", 1, "");
        return;
      }
      
      if(nombre.getText().length() == 0){
        Ap.GetMessage("El nombre no puede ser vacio.", 1, "");
        return;
      }
      // Thousands separators are stripped before the check, so "1,250.00" is tested as "1250.00",
      // the same text that is later bound.
      if(!Gt.IsCurrency(montoSujetoIsr.getText().replaceAll(",", ""))){
        Ap.GetMessage("El monto sujeto no es valido.", 1, "");
        return;
      }
      if(idCodigoIngresoRenta.getSelectedIndex() == 0){
        Ap.GetMessage("El codigo no es valido o es codigo de ingreso 60, este tipo de codigo viene de planillas no es necesario digitarlo.", 1, "");
        return;
      }
    }
    
    
    try{      
      String sql1 = "";
      // Computed for both branches but used only by the insert and by the renumbering that follows
      // it.
      String idLinea = loadMaxLinea();
      // Add mode. The placeholders are the account, the concept, then NIT, name and subject amount
      // only when afectaIsr is set. The amounts, the creator from FrameMain.IdUsuario, the income
      // code and the cost center are written into the text directly.
      if(linea.equals("")) {
        sql1 = "insert into aco_partidas_detalle(" +
                           "id_empresa," +
                           "id_partida," +
                           "mes_contable," +
                           "id_tipo_partida," +
                           "id_cuenta," +
                           "LINEA," +
                           "debe," +
                           "haber," +
                           "comentario," +
                           "id_iva," +
                           "ID_USUARIO_CREACION," +
                           "NIT, NOMBRE, TOTAL_SUJETO_RETENCION, CODIGO_INGRESO, id_centro_costo" +
               ")values(" +
                IdEmpresa + "," +
               "'" + idPartida + "'," +
               "'" + idPeriodo + "'," +
               "'" + idTipoPartida + "'," +
               "?," +
                idLinea + "," +
               ""+GeneralTools.stringToDouble(debe)+"," +
                GeneralTools.stringToDouble(haber) + "," +
               "?,NULL," +
               "'" + FrameMain.IdUsuario+"'," +
               ""+(afectaIsr ? "?" : "null")+"," +
               ""+(afectaIsr ? "?" : "null")+"," +
               ""+(afectaIsr ? "?" : "null")+"," +
               ""+(afectaIsr ? "'"+((beansGenericoString)idCodigoIngresoRenta.getSelectedItem()).getId()+"'" : "null")+"," +
               ""+(idCentroCosto.isEnabled() ?  ((beanAcoCentrosCosto)idCentroCosto.getSelectedItem()).getIdCentroCosto() : "null")+")";
      }else{
        // Edit mode, with placeholders in the same order as the insert. Without withholding, the
        // update writes 1 to TOTAL_SUJETO_RETENCION where the insert writes null.
        sql1 = "UPDATE aco_partidas_detalle sET " +
               "id_cuenta = ?, " + 
               "debe = " +  GeneralTools.stringToDouble(debe) + ", " +
               "haber = " + GeneralTools.stringToDouble(haber) + " , " +
               "comentario = ?," +
               "id_usuario_mod = '" + FrameMain.IdUsuario + "', " +
               "fecha_mod = CURRENT_TIMESTAMP," +
               "id_centro_costo = "+ (idCentroCosto.isEnabled() ?  ((beanAcoCentrosCosto)idCentroCosto.getSelectedItem()).getIdCentroCosto() : "null") + ", " +
               "NIT = "+(afectaIsr ? "?" : "null")+", " +
               "NOMBRE = "+(afectaIsr ? "?" : "null")+", " +
               "TOTAL_SUJETO_RETENCION = "+(afectaIsr ? "?" : "1")+", " +
               "CODIGO_INGRESO = "+(afectaIsr ? "'"+((beansGenericoString)idCodigoIngresoRenta.getSelectedItem()).getId()+"'" : "null")+" " + 
               "WHERE ID_EMPRESA = " + IdEmpresa + " " + 
               "AND ID_pARTIDA = '" + idPartida + "' " + 
               "AND MES_CONTABLE = '" + idPeriodo + "' " + 
               "AND id_tipo_partida = '" + idTipoPartida + "' " + 
               "and linea = " + linea + "";
      }
      
      // The bind order must match the placeholder order of both statements: account, concept, then
      // the three withholding values only when afectaIsr adds their placeholders.
      PreparedStatement stmt = conn.prepareStatement(sql1);
      int idx = 1;
      stmt.setString(idx++, CodigoCuenta.getText());
      stmt.setString(idx++, Comentario.getText());
      if(afectaIsr){
        stmt.setString(idx++, nit.getText());
        stmt.setString(idx++, nombre.getText());
        stmt.setString(idx++, montoSujetoIsr.getText().replaceAll(",", ""));
      }
      stmt.executeUpdate();      
      stmt.close();

      // The insert placed the new row after the last line; renumerarFila then moves it to the
      // position typed in Linea.
      if(insertarLinea){
        renumerarFila(idLinea);
      }
    }catch(Exception e1){
      // On any failure the dialog stays open with its values, and the parent is not reloaded.
      Ap.GetMessage("Error: \n"+e1.toString(), 1, "");      
      return;
    }    

    // Reloads the parent and scrolls to the bottom, where a newly added line is expected to
    // appear.
    parent.LoadTableDetalle();
    parent.jScrollPane1.getVerticalScrollBar().
      setValue(parent.jScrollPane1.getVerticalScrollBar().getMaximum());
    
    // Resets the form for another line. The concept and line number are kept, and the withholding
    // and cost-center controls return to their locked state until the next lookup.
    CodigoCuenta.setText("");
    debe.setText("0.00");
    haber.setText("0.00");
    nit.setText("");
    nombre.setText("");
    btnBuscarProveedor.setEnabled(false);
    montoSujetoIsr.setText("");
    montoSujetoIsr.setEditable(false);
    idCodigoIngresoRenta.setEnabled(false);
    idCodigoIngresoRenta.setSelectedIndex(0);
    idCentroCosto.setSelectedIndex(0);
    idCentroCosto.setEnabled(false);
    CodigoCuenta.grabFocus();    
    // Edit and insert-at-position modes handle a single line, so the dialog closes; plain add mode
    // stays open for more lines.
    if(!linea.equals("") || insertarLinea){
      this.dispose();
    }

  }

  //Metodo para obtener y generar el siguiente numero de linea
  private String loadMaxLinea() {
    String sql1 = "SELECT max(linea) + 1 as maximo " +
                  "FROM aco_partidas_detalle " +
                  "WHERE ID_EMPRESA = " + IdEmpresa + " " +
                  "AND ID_PARTIDA = '" + idPartida + "' " + 
                  "AND MES_CONTABLE = '" + idPeriodo + "' " + 
                  "AND ID_TIPO_PARTIDA = '" + idTipoPartida + "' ";
    String cad = "";
    try {
      Statement stmtBusqueda = conn.createStatement();      
      ResultSet rs = stmtBusqueda.executeQuery(sql1);
      while (rs.next()) {
        cad = rs.getString("maximo");
      }
      rs.close();
      stmtBusqueda.close();
      
      if(cad == null) cad = "1";
            
    } catch (Exception e) {        
    }
    return cad;
  }
  
  private void renumerarFila(String idUltimaLinea){
    String sql = "UPDATE aco_partidas_detalle sET LINEA = LINEA + 1 " +
               "WHERE ID_EMPRESA = " + IdEmpresa + " " + 
               "AND ID_pARTIDA = '" + idPartida + "' " + 
               "AND MES_CONTABLE = '" + idPeriodo + "' " + 
               "AND id_tipo_partida = '" + idTipoPartida + "' " + 
               "and linea >= ?";
    
    String sql1 = "UPDATE aco_partidas_detalle sET LINEA = ? " +
               "WHERE ID_EMPRESA = " + IdEmpresa + " " + 
               "AND ID_pARTIDA = '" + idPartida + "' " + 
               "AND MES_CONTABLE = '" + idPeriodo + "' " + 
               "AND id_tipo_partida = '" + idTipoPartida + "' " + 
               "and linea = " + (Integer.parseInt(idUltimaLinea) + 1) + "";
    
    try {
      // Linea was already checked with IsNumber in the save handler; trim removes surrounding
      // spaces before parsing.
      int nuevaLinea = Integer.parseInt(Linea.getText().trim());
      PreparedStatement stmtBusqueda = conn.prepareStatement(sql);
      stmtBusqueda.setInt(1, nuevaLinea);
      stmtBusqueda.executeUpdate();
      stmtBusqueda.close();
      PreparedStatement stmtLinea = conn.prepareStatement(sql1);
      stmtLinea.setInt(1, nuevaLinea);
      stmtLinea.executeUpdate();
      stmtLinea.close();
    } catch (Exception e) {
      // A failure here is only reported; the row inserted before this call is not removed by this
      // method.
      Ap.GetMessage("Error:\n"+e.toString(), 1, "");
    }
    
  }

  /*Este metodo busca el codigo de la cuenta en la base
   * y si la cuenta existe permite agrega nueva linea*/
  private void CodigoCuenta_keyReleased(KeyEvent e) {
    // Enter runs the lookup, which on success moves focus to the debit field.
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      BuscarCuenta();
    }
  }

  /**
   * Matches only active accounts of the company. An account that disallows detail shows an error,
   * clears the name and locks the withholding controls. Otherwise afectaIsr is true unless
   * afecta_isr is exactly "No", and the withholding controls open when it is set. The cost-center
   * check uses the first four characters of idPeriodo as its year argument. band stays true only
   * when no row matched, which clears the name so the save handler's empty-name check stops the
   * save.
   */
  private void BuscarCuenta(){
    try{
      String sql1 = "SELECT * from aco_cuentas where id_empresa = " + IdEmpresa + " " +
                    "and id_cuenta = ?  " +
                    "AND ACTIVO = 'A'";
      PreparedStatement stmt = conn.prepareStatement(sql1);
      stmt.setString(1, CodigoCuenta.getText());
      ResultSet rs = stmt.executeQuery();


      boolean band = true;
      while (rs.next()) {
        if(rs.getString("permitir_suma").equals("N")){
          Ap.GetMessage("La cuenta no permite ingresarle detalle, debido a que no es afectada.",1 , "Error");          
          CodigoCuenta.grabFocus();
          nombreCuenta.setText("");
          afectaIsr = false;
          btnBuscarProveedor.setEnabled(false);
          montoSujetoIsr.setEditable(false);
          idCodigoIngresoRenta.setEnabled(false);
        }else{
          afectaIsr = !rs.getString("afecta_isr").equals("No");
          nombreCuenta.setText(rs.getString("Nombre_Cuenta"));
          debe.grabFocus();
          debe.setSelectionStart(0);
          if(afectaIsr){
            btnBuscarProveedor.setEnabled(true);
            montoSujetoIsr.setEditable(true);
            idCodigoIngresoRenta.setEnabled(true);
          }
        }
        if(Gt.esCuentaPresupuestariaPorCentroCosto(conn, IdEmpresa, CodigoCuenta.getText(), idPeriodo.substring(0, 4))){
          idCentroCosto.setEnabled(true);
        }else{
          idCentroCosto.setEnabled(false);
        }
        band = false;
      }

      if(band){
        Ap.GetMessage("El codigo de la cuenta no existe",1 , "Error");
        CodigoCuenta.grabFocus();
        nombreCuenta.setText("");
      }
      
      rs.close();
      stmt.close();

    }catch(SQLException e){
      // SQL errors are only printed, leaving the fields as they were.
      System.out.println(e);
    }
  }
  

  /**
   * Joins the detail row with its account to get the account name and afecta_isr. Withholding
   * fields are filled only when afecta_isr equals "Si". It does not set afectaIsr or unlock those
   * controls; the save handler's BuscarCuenta call does that before validating.
   */
  private String loadLinea() {
    String sql1 = "SELECT a.id_cuenta, b.nombre_cuenta, a.debe, a.haber, a.comentario, a.linea, b.afecta_isr," +
    		"        a.nit, a.nombre, a.TOTAL_SUJETO_RETENCION, a.codigo_ingreso " + 
    		"FROM aco_partidas_detalle a, aco_cuentas b " + 
    		"WHERE a.id_empresa = b.id_empresa " + 
    		"and   a.id_cuenta = b.id_cuenta " + 
    		"and   a.ID_EMPRESA = " + IdEmpresa + " " +
                  "AND   a.ID_pARTIDA = '" + idPartida + "' " + 
                  "AND   a.MES_CONTABLE = '" + idPeriodo + "' " + 
                  "AND   a.ID_TIPO_PARTIDA = '" + idTipoPartida + "' " +
                  "AND   a.LINEA = " + linea;
    String cad = "";
    try {
      Statement stmtBusqueda = conn.createStatement();
      ResultSet rs = stmtBusqueda.executeQuery(sql1);
      while (rs.next()) {
        CodigoCuenta.setText(rs.getString("id_cuenta"));
        nombreCuenta.setText(rs.getString("nombre_cuenta"));
        // Amounts are shown through Gt.FormatValue with the "#.##" pattern rather than as the raw
        // doubles.
        debe.setText(Gt.FormatValue("#.##",rs.getDouble("debe")));
        haber.setText(Gt.FormatValue("#.##",rs.getDouble("haber")));
        Comentario.setText(rs.getString("comentario"));
        Linea.setText(rs.getString("linea"));
        if(rs.getString("afecta_isr").equals("Si")){
          nit.setText(rs.getString("nit"));
          montoSujetoIsr.setText(rs.getString("TOTAL_SUJETO_RETENCION"));
          nombre.setText(rs.getString("NOMBRE"));
          // JComboBox selects by equals, so this matches an entry only if beansGenericoString
          // treats an entry with the same id as equal.
          idCodigoIngresoRenta.setSelectedItem(new beansGenericoString(rs.getString("codigo_ingreso"), ""));
        }
        // Uses the same cost-center rule as BuscarCuenta, so editing reopens the combo for budget
        // accounts.
        if(Gt.esCuentaPresupuestariaPorCentroCosto(conn, IdEmpresa, CodigoCuenta.getText(), idPeriodo.substring(0, 4))){
          idCentroCosto.setEnabled(true);
        }else{
          idCentroCosto.setEnabled(false);
        }
      }
      rs.close();
      stmtBusqueda.close();
      
      if(cad == null) cad = "1";
            
    } catch (Exception e) {
      Ap.GetMessage(e.toString(), 1, "");
    }
    return cad;
  }
  private void jTextField2_actionPerformed(ActionEvent e) {
    

  }

  private void nombre_keyReleased(KeyEvent e) {
 
  }

  private void nit_keyReleased(KeyEvent e) {
    
  }

  /**
   * In insert mode, Enter on the line number saves through the button, running the same handler as
   * a click.
   */
  private void Linea_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      jButton1.doClick();
    }
  }

  /**
   * Enter moves from debit to credit and then to the concept, following the order of the save
   * checks.
   */
  private void debe_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      haber.grabFocus();
      haber.setSelectionStart(0);
    }
  }

  private void haber_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      Comentario.grabFocus();
      Comentario.setSelectionStart(0);
    }

  }

  /**
   * Only the name and NIT fields are real; the other positions get throwaway fields whose values
   * are discarded. The list is modal, so focus moves to the subject amount only after it closes.
   */
  private void btnBuscarProveedor_actionPerformed(ActionEvent e) {
    ListaProveedores a = new ListaProveedores(new Frame(), "", true, conn, new JTextField(),
        nombre, new JTextField(), new JTextField(), new JTextField(), 
        new JTextField(), nit, 
        new JTextField(), 
        IdEmpresa,
        new JTextField(), 
        new JTextField());
    a.setVisible(true);
    montoSujetoIsr.grabFocus();
    montoSujetoIsr.setSelectionStart(0);
  }

  /**
   * Enter on the subject amount opens the income-code combo, the last withholding field.
   */
  private void monto_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      idCodigoIngresoRenta.grabFocus();
      idCodigoIngresoRenta.showPopup();
    }
  }

  private void idCodigoIngresoRenta_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      jButton1.doClick();
    }
  }

  /**
   * Any row for this company and account with BLOQUEAR_PARA_USUARIO true counts as blocked. A
   * query error is printed and reported as not blocked.
   */
  private boolean cuentaBloqeada(){
    boolean val = false;
    String sql = "SELECT * " +
                  "FROM aco_cuentas " +
                  "WHERE ID_EMPRESA = ? AND ID_CUENTA = ? AND BLOQUEAR_PARA_USUARIO = TRUE";
    try{
      PreparedStatement stmt = conn.prepareStatement(sql);
      stmt.setString(1, IdEmpresa);
      stmt.setString(2, CodigoCuenta.getText());
      ResultSet rs = stmt.executeQuery();
      if(rs.next()){
        val = true;
      }
      rs.close();
      stmt.close();
    }catch(Exception e){
      System.out.println(e);
    }
    return val;
  }
  /**
   * Enter on the cost center continues to the provider search when the withholding fields are
   * open; otherwise it saves.
   */
  private void idCentroCosto_keyReleased(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER){
      if(montoSujetoIsr.isEditable()){
        btnBuscarProveedor.doClick();
      }else{
        jButton1_actionPerformed(null);              
      }
    }
  }
}
