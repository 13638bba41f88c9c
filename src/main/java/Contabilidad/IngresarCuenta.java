/*
 * Collects the fields of a new ledger account in a modal dialog and inserts one row into
 * aco_cuentas. The constructor loads the active account types, builds the form and reads the
 * catalog synchronization settings. The user then takes one of two paths: with the group checkbox
 * ticked, they pick a parent account through ListaCuentas; with it unticked, the account becomes a
 * level-one account. Both paths set idEmpresaNivel, the level number and a generated code. The
 * Ingresar button validates the form and calls Insertar, which runs between
 * GeneralTools.START_TRANSACTION and COMMIT (ROLLBACK on any exception). When account
 * synchronization is on, Insertar also hands an equivalent literal SQL string to TrasladoCatalogos
 * and, after the dialog closes, opens that window.
 */
package Contabilidad;

import EllaVex.beanTipoCuentas;
import EllaVex.beansSincronizacionCatalogos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 *
 * <p>Clase donde se ingresa la cuenta contable</p>
 */
public class IngresarCuenta extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private Connection conn = null;
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
  DefaultTableModel dtm = new DefaultTableModel();
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  Icon Cerrar = new ImageIcon(getClass().getResource(Gt.IMAGEN_CERRAR));
  Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
  Image Logo = new ImageIcon(getClass().getResource("Imagenes/LogoWS.png")).getImage();

  private Vector<String> vectorFlujoEfectivo = new Vector<String>();

  Vector<Object> columns = new Vector<Object>();
  Vector<String> Nombrecolumns = new Vector<String>();
  /**
   * Two-column model over the flat columns vector: cell (row, col) is element row*2+col, so row 1
   * col 1 reads element 3. The row count is size/2, so with 5 elements there are 2 rows and the
   * fifth is not shown.
   */
  TableModel dataModel =	new AbstractTableModel() {
		@Override
    public int getColumnCount() {
			return 2;
		}
		@Override
    public int getRowCount() {
			return columns.size()/2;
		}
		@Override
    public Object getValueAt(int row, int col) {
			return columns.elementAt(((row+1)-1)*2+col);
		}
		@Override
    public String getColumnName(int column) {
			return Nombrecolumns.elementAt(column).toString();
		}
		@Override
    public Class getColumnClass(int c) {
			// The type is taken from row 0, so this needs at least one row; on an empty vector
			// elementAt throws.
			return getValueAt(0, c).getClass();
		}
		//Ves si las celdas estan habilitadas para ser editadas o no
		@Override
    public boolean isCellEditable(int row, int col) {
			return false;
		}
		//Cuando editas un celda este evento se ejecuta
		@Override
    public void setValueAt(Object aValue, int row, int column) {
			// Appends the value to the end and ignores row and column, so each call grows the flat
			// vector by one element.
			columns.add(aValue);
		}
  };


  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JTextField Campo1 = new JTextField();
  private JComboBox Campo5 = new JComboBox();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JComboBox idTipoCuenta = new JComboBox();
  /**
   * Company id, bound as a string in the insert and appended unquoted into the synchronization
   * SQL.
   */
  private String IdEmpresa     = "";
  private JLabel jLabel11 = new JLabel();
  private JComboBox cuentaMayor = new JComboBox();
  private JLabel jLabel14 = new JLabel();
  private JComboBox afectaRenta = new JComboBox();
  private JTextField nombreCuentaPadre = new JTextField();
  private JTextField idCuentaPadre = new JTextField();
  private JButton jButton2 = new JButton();
  private JTextField noNivel = new JTextField();
  /**
   * Id of the company level row for the new account. It is null until a parent is chosen or level
   * one is resolved, and Ingresar refuses to insert while it is null.
   */
  private Integer idEmpresaNivel = null;
  private JLabel jLabel15 = new JLabel();
  private JCheckBox jCheckBox1 = new JCheckBox();
  /**
   * Parent account id from ListaCuentas. It stays null for a level-one account and is then written
   * as SQL NULL.
   */
  private Integer idCodigoCuentaPadre = null;
  private Integer idEmpresaNivelPadre = null;
  private Integer noNivelPadre = null;
  private JTextField Campo2 = new JTextField();
  /**
   * Read once in the constructor. getCuentasContables decides whether the insert is mirrored
   * through TrasladoCatalogos and whether that window opens afterwards.
   */
  private beansSincronizacionCatalogos beanSincronizacion;
  private JCheckBox bloquearCuenta = new JCheckBox();
  private JLabel jLabel1 = new JLabel();

  public IngresarCuenta(Frame parent, String title, boolean modal, Connection conn, String IdEmpresa, JTextField Codigo) {
    super(parent, title, modal);
    try {
      // The caller's text field replaces the local one, so generated codes show in the caller's
      // field and Insertar reads that field's text; this must precede jbInit, which styles and
      // places Campo1.
      Campo1 = Codigo;
      this.conn = conn;
      this.IdEmpresa = IdEmpresa;
      // Needs conn, hence the assignment above. If any step here throws, the exception is only
      // printed and later fields such as beanSincronizacion stay unset.
      this.LoadTiposCuentas();
      jbInit();
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.iconoAcowin);
      this.afectaRenta.addItem("");
      this.afectaRenta.addItem("Si");
      this.afectaRenta.addItem("No");
      beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn);
    }
    catch (Exception e) {
       e.printStackTrace();
    }
  }

  //Init del JDialog
  private void jbInit() throws Exception {
    this.getContentPane().setLayout( null );
    this.setSize(new Dimension(519, 318));
    this.setTitle("Nueva Cuenta - " + FrameMain.nombreEmpresa.getText());
    this.setFont(new Font("Verdana", Font.PLAIN, 11));
    jPanel1.setBounds(new Rectangle(5, 10, 500, 240));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jButton1.setText("   Ingresar");
    jButton1.setBounds(new Rectangle(5, 250, 500, 30));
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.setIcon(Ok);
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jLabel2.setText("C\u00f3digo:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Campo5.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel5.setText("Tiene Movimien.:");
    jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel6.setText("Tipo Cuenta:");
    jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
    idTipoCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel11.setText("Cuenta Mayor:");
    cuentaMayor.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Never edited by the user. jButton2 sets it to "Si" when the new level is 3 and "No"
    // otherwise, and level-one accounts get "No".
    cuentaMayor.setEnabled(false);
    jLabel14.setText("Afecta I.S.R.:");
    jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 13));
    afectaRenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombreCuentaPadre.setEditable(false);
    nombreCuentaPadre.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setText("jButton2");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    noNivel.setEditable(false);
    noNivel.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel15.setText("Nivel:");
    jCheckBox1.setText("Cuenta de Grupo:");
    jCheckBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Starts ticked, so the default path is choosing a parent account through jButton2.
    jCheckBox1.setSelected(true);
    jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox1_actionPerformed(e);
      }
    });
    jLabel1.setText("Bloquear Cuenta:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Index 0 is a blank entry that validation treats as "not chosen". Insertar keeps only the
    // first letter, so "Si" becomes "S" and "No" becomes "N".
    this.Campo5.addItem("");
    this.Campo5.addItem("Si");
    this.Campo5.addItem("No");

    this.cuentaMayor.addItem("");
    this.cuentaMayor.addItem("Si");
    this.cuentaMayor.addItem("No");

    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jPanel1, null);
    jPanel1.add(jLabel1, new XYConstraints(3, 208, 105, 15));
    jPanel1.add(bloquearCuenta, new XYConstraints(133, 208, 14, 17));
    jPanel1.add(Campo2, new XYConstraints(133, 108, 355, 20));
    jPanel1.add(jCheckBox1, new XYConstraints(3, 13, 130, 15));
    jPanel1.add(jLabel15, new XYConstraints(3, 38, 100, 15));
    jPanel1.add(noNivel, new XYConstraints(133, 33, 55, 20));
    jPanel1.add(jButton2, new XYConstraints(403, 8, 20, 20));
    jPanel1.add(nombreCuentaPadre, new XYConstraints(133, 8, 270, 20));
    jPanel1.add(afectaRenta, new XYConstraints(133, 183, 55, 20));
    jPanel1.add(jLabel14, new XYConstraints(3, 188, 100, 15));
    jPanel1.add(cuentaMayor, new XYConstraints(133, 58, 55, 20));
    jPanel1.add(jLabel11, new XYConstraints(3, 63, 100, 15));
    jPanel1.add(Campo1, new XYConstraints(133, 83, 180, 20));
    jPanel1.add(jLabel2, new XYConstraints(3, 88, 50, 15));
    jPanel1.add(jLabel3, new XYConstraints(3, 113, 50, 15));
    jPanel1.add(Campo5, new XYConstraints(133, 133, 55, 20));
    jPanel1.add(jLabel5, new XYConstraints(3, 138, 100, 15));
    jPanel1.add(jLabel6, new XYConstraints(3, 163, 90, 15));
    jPanel1.add(idTipoCuenta, new XYConstraints(133, 158, 110, 20));
  }

  public boolean Insertar() {
    try {
      GeneralTools.START_TRANSACTION();
      // For example, an existing max of 41 yields "42", and an empty table yields "1". A failed
      // query yields "".
      String idCodigoCuenta = loadMaxId();
      String codigo = Campo1.getText().trim();
      String nombre = Campo2.getText();
      String permitirSuma = Campo5.getSelectedItem().toString().substring(0, 1);
      // The combo holds beanTipoCuentas items, so the selection is cast to read its id.
      String tipoCuenta = ((beanTipoCuentas) this.idTipoCuenta.getSelectedItem()).getIdTipoCuenta();
      String mayor = this.cuentaMayor.getSelectedItem().toString();
      String renta = this.afectaRenta.getSelectedItem().toString();
      boolean bloquear = this.bloquearCuenta.isSelected();

      // Shared by the literal string and the prepared statement, so both keep the same
      // thirteen-column order. "VALUES(" follows the closing parenthesis with no space.
      String columnas = "INSERT INTO aco_cuentas(id_codigo_cuenta,id_empresa,id_cuenta,nombre_cuenta,"
              + "permitir_suma,id_tipo_cuenta,bancos,cuenta_mayor,flujo_efectivo,"
              + "afecta_isr,id_codigo_cuenta_padre, id_empresa_nivel,BLOQUEAR_PARA_USUARIO)";
      StringBuilder sql ;
      sql = new StringBuilder();
      sql.append(columnas);
      // sentencia equivalente para la sincronizacion de catalogos
      sql.append("VALUES(")
              .append(idCodigoCuenta).append(",")
              .append(this.IdEmpresa).append(",")
              .append(literalSql(codigo))
              .append(",")
              .append(literalSql(nombre))
              .append(",")
              .append(literalSql(permitirSuma)).append(",")
              .append(literalSql(tipoCuenta)).append(",")
              .append("'").append("'").append(",")
              .append(literalSql(mayor)).append(",")
              .append(0).append(",")
              .append(literalSql(renta)).append(",")
              .append(this.idCodigoCuentaPadre).append(",")
              .append(this.idEmpresaNivel).append(",")
              .append(bloquear).append(")");
      System.out.println(sql.toString());

      // Thirteen placeholders, one for each listed column.
      PreparedStatement stmt = conn.prepareStatement(columnas + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");
      stmt.setString(1, idCodigoCuenta);
      stmt.setString(2, this.IdEmpresa);
      stmt.setString(3, codigo);
      stmt.setString(4, nombre);
      stmt.setString(5, permitirSuma);
      stmt.setString(6, tipoCuenta);
      stmt.setString(7, "");
      stmt.setString(8, mayor);
      stmt.setInt(9, 0);
      stmt.setString(10, renta);
      // setInt cannot take null, so a missing parent or level is bound with setNull as INTEGER.
      if (this.idCodigoCuentaPadre == null) {
        stmt.setNull(11, Types.INTEGER);
      } else {
        stmt.setInt(11, this.idCodigoCuentaPadre);
      }
      if (this.idEmpresaNivel == null) {
        stmt.setNull(12, Types.INTEGER);
      } else {
        stmt.setInt(12, this.idEmpresaNivel);
      }
      stmt.setBoolean(13, bloquear);
      stmt.executeUpdate();
      stmt.close();
      // Runs after the local insert and before COMMIT, so an exception here also reaches the
      // ROLLBACK in the catch.
      if (beanSincronizacion.getCuentasContables())
      TrasladoCatalogos.insertQueryPorEmpresa(conn, sql.toString(), null, null);
      GeneralTools.COMMIT();
      return true;
    } catch (Exception e) {
      // Any exception, including a failed cast or a null selection, rolls back, shows and logs the
      // error, and returns false so the dialog stays open.
      GeneralTools.ROLLBACK();
      System.out.println(e);
      Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
      Gt.WriteLog(e.toString(), conn);
      return false;
    }
  }

  /**
   * Builds a quoted SQL literal. null gives unquoted NULL. Otherwise backslashes are doubled, then
   * single quotes, so a\'b becomes 'a\\''b'.
   */
  private static String literalSql(String valor) {
    if (valor == null) {
      return "NULL";
    }
    return "'" + valor.replace("\\", "\\\\").replace("'", "''") + "'";
  }

  //Action del Boton Ingresar
  private void jButton1_actionPerformed(ActionEvent e) {
    // Checks run in order and the first failure returns after a message. Only emptiness is tested
    // here; Insertar trims the code.
    if (Campo1.getText().length() == 0) {
      Ap.GetMessage("El Codigo no puede ser vacio !!!", 3, "Mensaje de Sistema");
      Campo2.grabFocus();
      return;
    } else if (Campo2.getText().length() == 0) {
      Ap.GetMessage("El nombre no puede ser vacia !!!", 3, "Mensaje de Sistema");
      Campo2.grabFocus();
      return;
    } else if (Campo5.getSelectedIndex() == 0) {
      Ap.GetMessage("Debe seleccionar si la cuenta permitira sumar o no !!!", 3, "Mensaje de Sistema");
      Campo5.grabFocus();
      return;
    } else if (this.idTipoCuenta.getSelectedIndex() == 0) {
      Ap.GetMessage("Debe seleccionar el tipo de cuenta !!!", 3, "Mensaje de Sistema");
      this.idTipoCuenta.grabFocus();
      return;
    } else if (this.afectaRenta.getSelectedIndex() == 0) {
      Ap.GetMessage("Debe seleccionar si la cuenta afectara el I.S.R.", 3, "Mensaje de Sistema");
      this.afectaRenta.grabFocus();
      return;
    } else if ( this.idEmpresaNivel == null) {
      Ap.GetMessage("El nivel no es valido.", 1, "");
      return;
    }
    else {
        // The dialog closes only when the insert committed; the TrasladoCatalogos window opens
        // after that.
        if (this.Insertar()) {
           this.dispose();
           if (beanSincronizacion.getCuentasContables()){
           TrasladoCatalogos tc = new TrasladoCatalogos(conn);
           tc.setVisible(true);
           tc.toFront();
           
           }
        }
    }
  }

  private void jButton2_actionPerformed(ActionEvent e) {
    // Receives the parent id and name fields so the list can fill them. Because the list is modal,
    // setVisible blocks until it closes, and only then are its getters read.
    ListaCuentas lc = new ListaCuentas(new Frame(),"",true,conn,this.idCuentaPadre,this.nombreCuentaPadre,FrameMain.IdEmpresa);
    lc.setVisible(true);
    this.idCodigoCuentaPadre = lc.getIdCodigoCuenta();
    this.idEmpresaNivelPadre = lc.getIdEmpresaNivel();
    this.noNivelPadre = lc.getNoNivel();
    // The new account sits one level below its parent: a parent at level 2 looks up the company's
    // level 3 row.
    idEmpresaNivel = Gt.getIdNivelEmpresa(conn, FrameMain.IdEmpresa, noNivelPadre + 1);
    if(idEmpresaNivel == null){
      Ap.GetMessage("No existe un nivel creado para este nivel de cuenta, favor crearlo el nivel en el fichero de niveles.", 1, "");
      noNivel.setText("");
      Campo1.setText("");
      idTipoCuenta.setSelectedIndex(0);
      idTipoCuenta.setEnabled(true);
    }
    else{
      noNivel.setText(Integer.toString(noNivelPadre + 1));
      // For example, a parent at level 2 gives level 3 and "Si"; a parent at level 1 gives "No".
      cuentaMayor.setSelectedItem(noNivelPadre + 1 == 3 ? "Si" : "No" );
      Campo1.setText(Gt.generarCodigoCuentaFichero(conn,idCodigoCuentaPadre.toString(),idEmpresaNivel));
      // The child takes the parent's type, and the combo is locked so it cannot be changed.
      idTipoCuenta.setSelectedItem(new beanTipoCuentas(lc.getIdTipoCuenta(), ""));
      idTipoCuenta.setEnabled(false);
    }
  }

  private void LoadTiposCuentas() {
    // The blank bean at index 0 is what Ingresar rejects as "no type chosen". If the query fails,
    // only this entry remains.
    this.idTipoCuenta.addItem(new beanTipoCuentas("", ""));
    try {
      String sql = "select * from aco_tipos_cuentas where activo = 'A'";
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        idTipoCuenta.addItem(new beanTipoCuentas(rs.getString("id_tipo_cuenta"), rs.getString("nombre_tipo_cuenta")));
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      System.out.println(e);
    }
  }

  private String loadMaxId() {
    // Takes the largest id across the whole table, not per company, plus one; ifnull turns an
    // empty table into 0+1.
    String sql = "select ifnull(max(id_codigo_cuenta),0) + 1 as max from aco_cuentas";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String id = "";
    try {
        stmt  = conn.prepareStatement(sql);
        rs    = stmt.executeQuery();
        // The aggregate yields a single row, so the loop reads one value.
        while (rs.next()) {
            id = rs.getString("max");
        }
    }
    catch (Exception e) {
      Ap.GetMessage(e.getMessage(), 1, "");
    }
    finally{
        if(stmt != null){
            try {
               stmt.close();
            }
            catch (Exception e) {
              Ap.GetMessage(e.getMessage(), 1, "");
            }
        }
        if(rs != null){
            try {
               rs.close();
            }
            catch (Exception e) {
              Ap.GetMessage(e.getMessage(), 1, "");
            }
        }
    }
    return id;
  }

  private void jCheckBox1_actionPerformed(ActionEvent e) {
    // Ticked means parent mode: level, parent and code are cleared until jButton2 picks a parent.
    if(jCheckBox1.isSelected()){
      this.jButton2.setEnabled(true);
      idEmpresaNivel = null;
      this.noNivel.setText("");
      this.idCodigoCuentaPadre = null;
      this.nombreCuentaPadre.setText("");
      this.Campo1.setText("");
    }
    else{
      // Unticked means a level-one account with no parent; its code is generated with a null
      // parent id and the level-one row.
      this.jButton2.setEnabled(false);
      this.idCodigoCuentaPadre = null;
      this.nombreCuentaPadre.setText("");
      this.cuentaMayor.setSelectedItem("No");
      idEmpresaNivel = Gt.getIdNivelEmpresa(conn, FrameMain.IdEmpresa, 1);
      if(idEmpresaNivel == null){
        Ap.GetMessage("No existe un nivel creado para este nivel de cuenta, favor crearlo el nivel en el fichero de niveles.", 1, "");
        noNivel.setText("");
        Campo1.setText("");
        idTipoCuenta.setEnabled(true);
      }
      else{
        noNivel.setText("1");
        Campo1.setText(Gt.generarCodigoCuentaFichero(conn,null,idEmpresaNivel));
        idTipoCuenta.setEnabled(true);
      }
    }
  }
}
