/*
 * Swing window for browsing and maintaining one company's chart of accounts stored in aco_cuentas.
 * The filter tab re-queries the account list on every keystroke. The list fills a two-column table
 * backed by a flat vector, and selecting a row loads that account's full detail, including its
 * parent account, into a locked form panel. Editar or Borrar unlocks or arms the form and records
 * the pending action; the confirm button then validates the form and runs the update or delete
 * inside a GeneralTools transaction. When account synchronization is enabled, the executed SQL
 * text is also queued through TrasladoCatalogos and its window is shown.
 */
package Contabilidad;

import EllaVex.beansSincronizacionCatalogos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import Traslados.TrasladoCatalogos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoCuentas extends JFrame
{
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn = null;
  public Object[] EncabezadosColumnas = {"Codigo", "Nombre de Cliente" };
  public Object[][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
  public boolean SelectedItem = false;
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JTextField Campo1 = new JTextField();
  private JButton btnConfirmar = new JButton();
  private JButton jButton3 = new JButton();
  private JButton jButton4 = new JButton();
  private JButton jButton5 = new JButton();
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  Image Logo = new ImageIcon(getClass().getResource("Imagenes/LogoWS.png")).getImage();
  /**
   * Account type ids kept index-parallel with the Campo6 combo items. Both start with an empty
   * entry, and LoadTiposCuentas appends to both in the same loop, so a combo index maps straight
   * to its id.
   */
  private Vector<String> VTiposCuentas = new Vector<String>();
  /**
   * Table contents as a flat list of cells in row order: id_cuenta then nombre_cuenta for each
   * account. Its size is therefore twice the row count.
   */
  Vector<Object> columns = new Vector<Object>();
  /**
   * Header texts read by getColumnName; LoadTable refills them each time it runs.
   */
  Vector<String> Nombrecolumns = new Vector<String>();
  /**
   * The model reads columns and Nombrecolumns live, so refilling those vectors changes what the
   * table shows without building a new model.
   */
  TableModel dataModel = new AbstractTableModel()
  {
       public int getColumnCount(){return 2;}
       public int getRowCount(){ return columns.size()/2; }
       public Object getValueAt(int row, int col)
       {
         // The index expression reduces to 2*row + col. For example, row 3, column 1 reads element
         // 7, which is the name of the fourth account.
         return columns.elementAt(row+1-1 + row*(2-1) + col);
       }
       public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}
       // The column class is taken from the value held in row 0 of that column.
       public Class getColumnClass(int c) { return getValueAt(0,c).getClass();}
       // No cell is editable, so table editing never reaches setValueAt.
       public boolean isCellEditable(int row, int col) { return false;}
       // When called, this appends the value to the flat list instead of replacing the addressed
       // cell.
       public void setValueAt(Object aValue, int row, int column){ columns.add(aValue); }
  };
  /**
   * Set by the selection listener on the first selection event and null before that. jButton3
   * checks it for null before clearing the selection; Eliminar can only be reached after a row has
   * been selected.
   */
  private ListSelectionModel lsm = null;
  private JLabel jLabel4 = new JLabel();
  private JComboBox Campo4 = new JComboBox();
  private JPanel jPanel4 = new JPanel();
  private XYLayout xYLayout4 = new XYLayout();
  private JButton jButton6 = new JButton();
  private JComboBox Campo5 = new JComboBox();
  private JLabel jLabel5 = new JLabel();
  private JComboBox Campo6 = new JComboBox();
  private JLabel jLabel6 = new JLabel();
  /**
   * Inserted unquoted into the SQL text of the queries, the update and the deletes, so it is used
   * there as a numeric literal.
   */
  private String IdEmpresa = "";
  private String NombreEmpresa = "";
  private JPanel jPanel5 = new JPanel();
  private XYLayout xYLayout5 = new XYLayout();
  private JTextField Codigo = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private JLabel jLabel8 = new JLabel();
  private JTextField Nombre = new JTextField();
  private Vector<String> vectorFlujoEfectivo = new Vector<String>();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JComboBox afectaRenta = new JComboBox();
  private JLabel jLabel14 = new JLabel();
  private JTextField Campo2 = new JTextField();
  /**
   * Pending confirm action: "E" after Editar, "B" after Borrar. The confirm handler updates for
   * "E" and deletes for any other value.
   */
  private String tipoAccion = "";
  private JLabel jLabel1 = new JLabel();
  Icon Delete = new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
  Icon Edit = new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
  Icon New = new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
  Icon Ok = new ImageIcon(getClass().getResource(Gt.FICHEROS_IMAGEN_OK_24x24));
  Icon Print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
  Icon importarCuentas = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));  
  private JTextField nombreCuentaPadre = new JTextField();
  private JLabel jLabel9 = new JLabel();
  /**
   * Internal key of the displayed account, taken from id_codigo_cuenta in SelectValue. Actualizar,
   * Eliminar and the dependency check all target this key rather than the visible code shown in
   * Campo1.
   */
  private String idCodigoCuenta;
  private JTextField txtCodigoCuentaPadre = new JTextField();
  private JLabel jLabel10 = new JLabel();
  /**
   * Synchronization settings read once in the constructor. When getCuentasContables() is true,
   * updates and deletes are also queued for transfer.
   */
  beansSincronizacionCatalogos beanSincronizacion;
  private JButton btnImportarCatalogo = new JButton();  
  private JCheckBox bloquearCuenta = new JCheckBox();
  private JLabel jLabel11 = new JLabel();
 
  /**
   * Builds the window, fills the table and the type combo, then reads the synchronization
   * settings; any exception is only printed.
   */
  public CatalogoCuentas(Connection conn, String IdEmpresa, String NombreEmpresa)
  {
    try
    {
      this.conn = conn;
      this.NombreEmpresa = NombreEmpresa;
      this.setIconImage(Logo);
      this.IdEmpresa = IdEmpresa;
      // jbInit must run before LoadTable, because LoadTable reads the Nombre and Codigo filter
      // fields and installs the model on jTable1.
      jbInit();
      LoadTable();
      // Campo6 must be filled before a row is selected, since SelectValue picks the type by its
      // name.
      LoadTiposCuentas();
      Gt.centerFrame(this);
      // afecta_isr is written as the selected item's full text and read back by matching that
      // text, so these items are the values stored in that column.
      afectaRenta.addItem("");
      afectaRenta.addItem("Si");
      afectaRenta.addItem("No");
      // Replaces the Logo icon set at the start of the constructor.
      this.setIconImage(GeneralTools.iconoAcowin);
      beanSincronizacion = Gt.obtenerCatalogosSincronizados(conn);
     }
     catch(Exception e){ e.printStackTrace(); }
  }
  private void jbInit() throws Exception
  {
    Nombre.addKeyListener(new KeyAdapter()
                          {
                            public void keyReleased(KeyEvent e)
                            {
                              Nombre_keyReleased(e);
                            }
                          });
    // The content pane has no layout manager, so every direct child gets its position from
    // setBounds.
    getContentPane().setLayout(null);
    this.setSize(new Dimension(949, 567));
    this.setTitle("Fichero de Cuentas - "+FrameMain.nombreEmpresa.getText());
    jPanel5.setLayout(xYLayout5);
    jPanel4.setLayout(xYLayout4);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBounds(new Rectangle(495, 80, 435, 380));
    jScrollPane1.setBounds(new Rectangle(5, 80, 485, 380));
    // Auto-resize is off so the preferred widths set in LoadTable keep their values instead of
    // being stretched to the viewport.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jTable1_mouseClicked(e);
      }
    });
    jLabel2.setText("Código:");
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel3.setText("Nombre:");
    jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnConfirmar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnConfirmar.setEnabled(false);
    jPanel1.add(jLabel11,           new XYConstraints(3, 208, 110, 15));
    jPanel1.add(bloquearCuenta,           new XYConstraints(118, 203, 20, 20));
    jPanel1.add(jLabel10,           new XYConstraints(3, 58, 75, 15));
    jPanel1.add(txtCodigoCuentaPadre,      new XYConstraints(118, 53, 170, 20));
    jPanel1.add(jLabel9,        new XYConstraints(3, 83, 110, 15));
    jPanel1.add(nombreCuentaPadre,     new XYConstraints(118, 78, 270, 20));
    jPanel1.add(Campo2,       new XYConstraints(118, 28, 305, 20));
    jPanel1.add(jLabel14,      new XYConstraints(3, 158, 100, 15));
    jPanel1.add(afectaRenta,      new XYConstraints(118, 153, 55, 20));
    jPanel1.add(jLabel6,    new XYConstraints(3, 133, 90, 15));
    jPanel1.add(Campo6,     new XYConstraints(118, 128, 145, 20));
    jPanel1.add(jLabel5,   new XYConstraints(3, 108, 100, 15));
    jPanel1.add(Campo5,   new XYConstraints(118, 103, 55, 20));
    jPanel1.add(Campo4,   new XYConstraints(118, 178, 110, 20));
    jPanel1.add(jLabel4,     new XYConstraints(3, 183, 50, 15));
    jPanel1.add(Campo1,       new XYConstraints(118, 3, 170, 20));
    jPanel1.add(jLabel3,     new XYConstraints(3, 33, 50, 15));
    jPanel1.add(jLabel2,     new XYConstraints(3, 8, 50, 15));
    jPanel5.add(Nombre,       new XYConstraints(303, 8, 610, 20));
    jPanel5.add(jLabel8,    new XYConstraints(253, 13, 50, 15));
    jPanel5.add(jLabel7,    new XYConstraints(8, 13, 50, 15));
    jPanel5.add(Codigo,       new XYConstraints(63, 8, 180, 20));
    jTabbedPane1.addTab("Filtros de Busqueda", jPanel5);
    this.getContentPane().add(btnImportarCatalogo, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jPanel4, null);
    this.getContentPane().add(jPanel1, null);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jButton6, null);
    this.getContentPane().add(jButton3, null);
    this.getContentPane().add(jButton5, null);
    this.getContentPane().add(jButton4, null);
    this.getContentPane().add(btnConfirmar, null);
    final ListSelectionModel rowSM = jTable1.getSelectionModel();
    jButton3.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   jButton3_actionPerformed(e);
                                 }
                               });
    btnConfirmar.addActionListener(new ActionListener()
                                      {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                          jButton1_actionPerformed(e);
                                        }
                                      });
    jButton4.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   jButton4_actionPerformed(e);
                                 }
                               });
    jButton5.addActionListener(new ActionListener()
                                  {
                                    public void actionPerformed(ActionEvent e)
                                    {
                                      jButton5_actionPerformed(e);
                                    }
                                  });
    // The account code is only shown here, never typed; it comes from the selected row.
    Campo1.setEditable(false);
    rowSM.addListSelectionListener(new ListSelectionListener()
    {
        public void valueChanged(ListSelectionEvent e)
        {
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
            // Kept so Eliminar and jButton3 can clear the selection later.
            lsm = (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) System.out.println("No rows are selected.");
            else
            {
              TableModel model1 = jTable1.getModel();
              // With several rows selected, the first selected row drives the detail.
              int selectedRow = lsm.getMinSelectionIndex();
              // Column 0 holds id_cuenta, the visible code that SelectValue filters on.
              Object data = model1.getValueAt(selectedRow,0);
              SelectValue(data.toString());
              SelectedItem = true;
              // Selecting any row relocks the form fields.
              SetNotEditable();
            }
        }
    });
    jLabel11.setText("Bloquear Cuenta");
    jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
    bloquearCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
    bloquearCuenta.setEnabled(false);
    btnImportarCatalogo.setIcon(importarCuentas);
    btnImportarCatalogo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImportarCatalogo.setText("Importar");
    btnImportarCatalogo.setBounds(new Rectangle(75, 465, 65, 65));
    btnImportarCatalogo.setHorizontalTextPosition(SwingConstants.CENTER);
    btnImportarCatalogo.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnImportarCatalogo.setMargin(new Insets(1, 2, 1, 2));
    btnImportarCatalogo.setToolTipText("Importar Catalogo de Cuentas");
    btnImportarCatalogo.addActionListener(new ActionListener()
                                          {
                                            public void actionPerformed(ActionEvent
      e)
                                            {
                                              btnImportarCatalogo_actionPerformed(e);
                                            }
                                          });
    jLabel10.setText("Ct.Grupo");
    // Parent account code and name are display-only; SelectValue fills them from the join.
    txtCodigoCuentaPadre.setEditable(false);
    jLabel9.setText("Ct.Grupo Nombre:");
    jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    nombreCuentaPadre.setEditable(false);
    nombreCuentaPadre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel1.setBounds(new Rectangle(775, 465, 155, 65));
    jLabel1.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    Campo2.setEditable(false);
    Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    afectaRenta.setEnabled(false);
    afectaRenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel14.setText("Afecta I.S.R.:");
    jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jTabbedPane1.setBounds(new Rectangle(5, 5, 925, 70));
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // The code filter reloads the table on every key release and also on mouse release.
    Codigo.addKeyListener(new java.awt.event.KeyAdapter()
                          {
                            public void keyReleased(KeyEvent e)
                            {
                              Codigo_keyReleased(e);
                            }
                          });
    Codigo.addMouseListener(new java.awt.event.MouseAdapter()
                            {
                              public void mouseReleased(MouseEvent e)
                              {
                                Codigo_mouseReleased(e);
                              }
                            });
    Nombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel8.setText("Nombre:");
    jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel7.setText("Código:");
    Codigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jPanel5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jLabel6.setText("Tipo Cuenta:");
    jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    Campo6.setEnabled(false);
    Campo6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel5.setText("Tiene Movim.:");
    jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    Campo5.setEnabled(false);
    Campo5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton6.setIcon(Print);
    jButton6.addActionListener(new ActionListener()
                              {
                                public void actionPerformed(ActionEvent e)
                                {
                                  jButton6_actionPerformed(e);
                                }
                              });
    jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton6.setText("Imprimir");
    jButton6.setBounds(new Rectangle(5, 465, 65, 65));
    jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton6.setMargin(new Insets(1, 2, 1, 2));
    jPanel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
    jPanel4.setBounds(new Rectangle(145, 465, 345, 65));
    jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter()
                                  {
                                    public void mouseClicked(MouseEvent e)
                                    {
                                      jScrollPane1_mouseClicked(e);
                                    }
                                  });
    jButton4.setToolTipText("Eliminar Registro");
    Campo4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    Campo4.setEnabled(false);
    jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel4.setText("Estado:");
    btnConfirmar.setIcon(Ok);
    btnConfirmar.setBounds(new Rectangle(705, 465, 65, 65));
    btnConfirmar.setText("Confirm");
    btnConfirmar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnConfirmar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnConfirmar.setMargin(new Insets(1, 2, 1, 2));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jButton5.setToolTipText("Actualizar Registro");
    jButton3.setToolTipText("Nuevo Registro");
    Campo1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton4.setIcon(Delete);
    jButton4.setBounds(new Rectangle(635, 465, 65, 65));
    jButton4.setText("Borrar");
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton4.setMargin(new Insets(1, 2, 1, 2));
    jButton5.setIcon(Edit);
    jButton5.setBounds(new Rectangle(565, 465, 65, 65));
    jButton5.setText("Editar");
    jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton5.setMargin(new Insets(1, 2, 1, 2));
    jButton3.setIcon(New);
    jButton3.setBounds(new Rectangle(495, 465, 65, 65));
    jButton3.setText("Nuevo");
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton3.setMargin(new Insets(1, 2, 1, 2));
    // The first letter of the chosen item ("A" or "I") is what Actualizar stores in ACTIVO.
    Campo4.addItem("");
    Campo4.addItem("Activo");
    Campo4.addItem("Inactivo");
    // "Si" and "No" reduce to "S" and "N" for permitir_suma. Index 0 is the empty entry that the
    // confirm handler rejects.
    Campo5.addItem("");
    Campo5.addItem("Si");
    Campo5.addItem("No");
  }
  /**
   * Requeries the company's accounts under the current filters and refills the flat cell vector
   * behind jTable1.
   */
  public void LoadTable()
  {
    try
    {
      // Account id '0' is always excluded, and results are limited to the current company.
      String sql = "select * from aco_cuentas where ID_CUENTA <> '0' AND id_empresa = "+IdEmpresa+" ";
      if (Nombre.getText().length()>0)
        sql += "and ucase(nombre_cuenta) like ? ";
      if (Codigo.getText().length()>0)
        sql += "and id_cuenta  like ? ";
      sql += " ORDER BY id_cuenta";
      PreparedStatement stmt = conn.prepareStatement(sql);
      // The filter texts are bound as parameters in the same order they were added
      int param = 1;
      if (Nombre.getText().length()>0)
        stmt.setString(param++, "%"+Nombre.getText().toUpperCase()+"%");
      if (Codigo.getText().length()>0)
        stmt.setString(param++, Codigo.getText()+"%");
      ResultSet rs = stmt.executeQuery();
      // Both vectors are emptied before reading, so rows and headers from the previous filter do
      // not remain.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add("Cód.");
      Nombrecolumns.add("Nombre");
      while (rs.next())
      {
        columns.add(rs.getString("id_cuenta"));
        columns.add(rs.getString("nombre_cuenta"));
      }
      rs.close();
      stmt.close();
      jTable1.setModel(dataModel);
      // Columns are looked up by their current header text ("Cód." and "Nombre") to set their
      // widths.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(125);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(340);
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    }
    catch (SQLException e)
    {
      System.out.println(e);
    }
  }
  /**
   * Loads the full detail of the account with the given visible code into the form panel and
   * captures its internal key.
   */
  public void SelectValue(String code)
  {
    try
    {
      // The self left join fills the parent code and name, and ifnull turns them into empty text
      // when there is no parent. The plain joins with types and cash-flow rows mean an account
      // without a matching type or cash-flow entry returns no row.
      PreparedStatement stmt = conn.prepareStatement("select a.*,b.nombre_tipo_cuenta,c.nombre_flujo_efectivo, "+
                                              "      ifnull(padre.nombre_cuenta,'') as nombre_cuenta_padre, "+
                                              "      ifnull(padre.id_cuenta,'') as codigo_cuenta_padre "+
                                              "FROM aco_cuentas a left join aco_cuentas padre on a.id_codigo_cuenta_padre = padre.id_codigo_cuenta,"+
                                              "      aco_tipos_cuentas b, aco_cuentas_flujo_efectivo c "+
                                              "WHERE a.id_tipo_cuenta = b.id_tipo_cuenta and a.flujo_efectivo = c.id_flujo_efectivo "+
                                              "and a.id_cuenta = ? "+
                                              "and a.id_empresa = "+IdEmpresa+" ");
      stmt.setString(1, code);
      ResultSet rs = stmt.executeQuery();
      // If no row matches, the form keeps its previous values and idCodigoCuenta is not changed.
      // If several match, the last one wins.
      while (rs.next())
      {
        idCodigoCuenta = rs.getString("id_codigo_cuenta");
        txtCodigoCuentaPadre.setText(rs.getString("codigo_cuenta_padre"));
        nombreCuentaPadre.setText(rs.getString("nombre_cuenta_padre"));
        Campo1.setText(rs.getString("id_cuenta"));
        Campo2.setText(rs.getString("nombre_cuenta"));
        afectaRenta.setSelectedItem(rs.getString("afecta_isr"));
        Campo6.setSelectedItem(rs.getString("nombre_tipo_cuenta"));
        // Any ACTIVO value other than "A" is shown as "Inactivo".
        if (rs.getString("ACTIVO").equals("A"))
          Campo4.setSelectedItem("Activo");
        else
          Campo4.setSelectedItem("Inactivo");
        // "S" selects index 1 ("Si"); any other value selects index 2 ("No").
        if (rs.getString("permitir_suma").equals("S"))
          Campo5.setSelectedIndex(1);
        else
          Campo5.setSelectedIndex(2);
        bloquearCuenta.setSelected(rs.getBoolean("BLOQUEAR_PARA_USUARIO"));
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      System.out.println(e);
    }
  }
  /**
   * Arms the form for an update: every field in jPanel1 is enabled and the confirm button is
   * turned on.
   */
  private void SetEditableUpdate()
  {
    Gt.habilitarCamposFicheros(jPanel1, true);
    // The blanket enable above would also reach the parent fields, so they are locked again; they
    // come only from the join.
    txtCodigoCuentaPadre.setEditable(false);
    nombreCuentaPadre.setEditable(false);
    this.btnConfirmar.setEnabled(true);
    btnConfirmar.setVisible(true);
    tipoAccion = "E";
  }
  /**
   * Arms the confirm button for a delete while keeping every form field locked.
   */
  private void SetEditableDelete()
  {
    Gt.habilitarCamposFicheros(jPanel1, false);
    this.btnConfirmar.setEnabled(true);
    btnConfirmar.setVisible(true);
    tipoAccion = "B";
  }
  private void SetNotEditable()
  {
    Gt.habilitarCamposFicheros(jPanel1, false);
  }
  public void CleanDetail()
  {
    Gt.setDefaultValueCamposFicheros(jPanel1);
  }
  /**
   * Editar needs SelectedItem, which only the selection listener sets.
   */
  private void jButton5_actionPerformed(ActionEvent e)
  {
    if (SelectedItem)
      SetEditableUpdate();
    else
      Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
  }
  private void jButton4_actionPerformed(ActionEvent e)
  {
    if (SelectedItem)
      SetEditableDelete();
    else
      Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
  }
  /**
   * Saves the form to the selected account in a transaction. It returns true on success; on
   * failure it rolls back, logs, shows the error and returns false.
   */
  private boolean Actualizar()
  {
    boolean band = false;
    try
    {
      GeneralTools.START_TRANSACTION();
      // The shared tail of both statements. It is built once so the executed update and the
      // replicated text set the same columns and target the same account.
      String resto = "afecta_isr ='"+afectaRenta.getSelectedItem().toString()+"', " +
                   "permitir_suma = '"+Campo5.getSelectedItem().toString().substring(0,1)+"', " +
                   "id_tipo_cuenta = '"+VTiposCuentas.elementAt(Campo6.getSelectedIndex()).toString()+"', "+
                   "ACTIVO = '"+Campo4.getSelectedItem().toString().substring(0,1)+"', " +
                   "BLOQUEAR_PARA_USUARIO = "+bloquearCuenta.isSelected()+" " +
                   "where id_empresa = "+IdEmpresa+" "+
                   "and id_codigo_cuenta = "+idCodigoCuenta+"";
      // Literal version of the update, with the name escaped by literalSql. It is only printed and
      // handed to the synchronization queue.
      String sql = "UPDATE aco_cuentas "+
                   "sET nombre_cuenta ='"+literalSql(Campo2.getText())+"', " + resto;
      System.out.println(sql);
      // The statement that actually runs binds the name as a parameter and reuses the same tail.
      PreparedStatement stmt = conn.prepareStatement("UPDATE aco_cuentas "+
                   "sET nombre_cuenta = ?, " + resto);
      stmt.setString(1, Campo2.getText());
      stmt.executeUpdate();
      stmt.close();
      GeneralTools.COMMIT();
      // Synchronization runs after the commit, and only when enabled in the settings.
      if(beanSincronizacion.getCuentasContables()){
          TrasladoCatalogos.insertQueryPorEmpresa(conn, sql,null,null);
          TrasladoCatalogos tc = new TrasladoCatalogos(conn);
          tc.setVisible(true);
          tc.toFront();
      }
      return true;
    }
    catch (Exception e)
    {
      GeneralTools.ROLLBACK();
      System.out.println(e);
      Gt.WriteLog(e.toString(),conn);
      Ap.GetMessage(e.toString(),1,"");
      return false;
    }
  }
  /**
   * Escapes a value for embedding in a quoted SQL literal by doubling backslashes and single
   * quotes. For example, a\b'c becomes a\\b''c.
   */
  private static String literalSql(String valor)
  {
    return valor.replace("\\", "\\\\").replace("'", "''");
  }
  /**
   * Deletes the selected account and its group rows in one transaction and clears the table
   * selection. It returns false after rolling back on error.
   */
  private boolean Eliminar()
  {
    boolean band = false;
    try
    {
      GeneralTools.START_TRANSACTION();
      Statement stmt = conn.createStatement();
      String sql = "delete  from aco_cuentas "+
                   "where id_codigo_cuenta = "+idCodigoCuenta;
      String sql2 = "delete  from aco_cuentas_grupos "+
                   "where id_codigo_cuenta = "+idCodigoCuenta;
      System.out.println(sql);
      // Group rows that reference the account are removed before the account row itself.
      stmt.executeUpdate(sql2);
      stmt.executeUpdate(sql);
      stmt.close();
      GeneralTools.COMMIT();
      if(beanSincronizacion.getCuentasContables()){
          // Queued in the same order as executed, so the replay also removes group rows first.
          TrasladoCatalogos.insertQueryPorEmpresa(conn, sql2, null, null);
          TrasladoCatalogos.insertQueryPorEmpresa(conn, sql, null, null);
          TrasladoCatalogos tc = new TrasladoCatalogos(conn);
          tc.setVisible(true);
          tc.toFront();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Ap.GetMessage(e.toString(),1,"");
      GeneralTools.ROLLBACK();
      return false;
    }
    // Clearing the selection fires the listener with an empty selection, which only prints a
    // message.
    lsm.clearSelection();
    return true;
  }
  /**
   * Confirm handler for both pending actions. The same form checks run for a delete as for an
   * update, and the first failing check shows its message and stops.
   */
  private void jButton1_actionPerformed(ActionEvent e)
  {
    if (Campo1.getText().length()==0)
    {
      Ap.GetMessage("El Codigo no puede ser vacio !!!",3,"Mensaje de Sistema");
      Campo2.grabFocus();
      return;
    }
    else if (Campo2.getText().length()==0)
    {
      Ap.GetMessage("El nombre no puede ser vacia !!!",3,"Mensaje de Sistema");
      Campo2.grabFocus();
      return;
    }
    else if (Campo5.getSelectedIndex()==0)
    {
      Ap.GetMessage("Debe seleccionar si la cuenta permitira sumar o no !!!",3,"Mensaje de Sistema");
      Campo5.grabFocus();
      return;
    }
    else if (Campo6.getSelectedIndex()==0)
    {
      Ap.GetMessage("Debe seleccionar el tipo de cuenta !!!",3,"Mensaje de Sistema");
      Campo6.grabFocus();
      return;
    }
    else if(afectaRenta.getSelectedIndex() == 0){
        Ap.GetMessage("Debe seleccionar si la cuenta afectara el I.S.R.",3,"Mensaje de Sistema");
      afectaRenta.grabFocus();
      
      return;
    }
    if ("E".equals(tipoAccion))
    {
      if (Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",4,"Mensaje de Sistema"))
      {
        // On failure the form stays unlocked and the confirm button stays enabled, so the user can
        // correct and retry.
        if (!Actualizar()) return;
        LoadTable();
        SetNotEditable();
        this.btnConfirmar.setEnabled(false);
      }
    }
    else  //SE ELIMINA EL REGISTRO
    {
        //CONFIRMAR SI LA CUENTA PUEDE SER ELIMINADA O TIENE DEPENDENCIAS
        if(Gt.tieneDependencias(conn,idCodigoCuenta)){
            Ap.GetMessage("La cuenta tiene dependencias no puede ser eliminada.",1,"");
            return;
        }
      // The dependency check runs before the user is asked, so an account with dependencies never
      // reaches the prompt.
      if (Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",4,"Mensaje de Sistema"))
      {
        // The result of Eliminar is not checked; the table reload and form reset run either way.
        Eliminar();
        LoadTable();
        CleanDetail();
        SetNotEditable();
        this.btnConfirmar.setEnabled(false);
      }
    }
  }
  /**
   * Opens the new-account dialog. The steps after setVisible clear and lock the form, reload the
   * list and drop any selection.
   */
  private void jButton3_actionPerformed(ActionEvent e)
  {
    IngresarCuenta Frame = new IngresarCuenta(this,"",true,conn,IdEmpresa,new JTextField());
    Frame.setVisible(true);
    CleanDetail();
    Campo1.setText("");
    SetNotEditable();
    LoadTable();
    if (lsm!=null) lsm.clearSelection();
  }
  private void jScrollPane1_mouseClicked(MouseEvent e)
  {
  }
  private void jTable1_mouseClicked(MouseEvent e)
  {
    if (e.getClickCount()==2)
    {
    }
  }
  private void jButton6_actionPerformed(ActionEvent e)
  {
    // This local GeneralTools shadows the field of the same name.
    GeneralTools Gt = new GeneralTools();
    Map<String,Object> map = new HashMap<String,Object>();
    map.put("IdEmpresa",IdEmpresa);
    map.put("NombreEmpresa",NombreEmpresa);
    // The report time is everything after the first ten characters of the value returned by
    // ObtenerFechaHora, trimmed.
    map.put("HoraReporte",Gt.ObtenerFechaHora(0,conn).substring(10).trim());
    ReportManager rm = new ReportManager();
    rm.ExecuteReport("ReporteCatalogoCuentas","Vista", map, conn,2);
  }
  /**
   * Fills the type combo and VTiposCuentas together, both starting with an empty entry.
   */
  private void LoadTiposCuentas()
  {
    Campo6.addItem("");
    VTiposCuentas.add("");
    try
    {
      String sql = "select * from aco_tipos_cuentas " +
                   "where activo = 'A'";
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next())
      {
        Campo6.addItem(rs.getString("nombre_tipo_cuenta"));
        VTiposCuentas.add(rs.getString("id_tipo_cuenta"));
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      System.out.println(e);
    }
  }
  /**
   * Each of these three filter handlers simply reruns LoadTable with the current filter texts.
   */
  private void Codigo_mouseReleased(MouseEvent e)
  {
    LoadTable();
  }
  private void Nombre_keyReleased(KeyEvent e)
  {
    LoadTable();
  }
  private void Codigo_keyReleased(KeyEvent e)
  {
    LoadTable();
  }
  private void jButton2_actionPerformed(ActionEvent e)
  {

  }

    
    /**
     * Opens the import window with this window, the connection and the company id.
     */
    private void btnImportarCatalogo_actionPerformed(ActionEvent e)
    {
          CatalogoCuentasImportar impt = new CatalogoCuentasImportar(conn,this,IdEmpresa);
          impt.setVisible(true);    
    }  
}
