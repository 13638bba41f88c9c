/*
 * Shows a modal dialog listing one company's active accounting accounts and writes the chosen
 * account's code and name into two text fields supplied by the caller. LoadTable runs the query
 * and refills the bean list `columns`, and the anonymous table model reads its rows straight from
 * that list. Typing in the search field re-runs the query on every key release. Picking a row
 * copies the account's fields into the caller's fields and into this dialog's getters, then
 * disposes the dialog. The constructor already loads the table, so setMostrarSoloDeMovimiento only
 * affects later reloads.
 */
package Contabilidad;

import EllaVex.beanCuentasContables;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaCuentas extends JDialog
{

  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn=null;
  public Object[] EncabezadosColumnas =  {"Codigo","Nombre"};
  public Object[][] data ;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
  public boolean SelectedItem = false;
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  public JTextField codigoCuenta = new JTextField();
  public JTextField nombreCuenta = new JTextField();
  private JFrame Ventana = new JFrame();
  /**
   * Backing store for dataModel: one bean per table row, in query order. It is cleared and
   * refilled by each LoadTable call, and cleared when the window closes.
   */
  ArrayList <beanCuentasContables> columns = new ArrayList();
  TableModel dataModel = new AbstractTableModel() {
  public int getColumnCount() { return 2; }
  // The row count follows the list size, so an empty result shows an empty table.
  public int getRowCount() { return columns.size();}
  public Object getValueAt(int row, int col)
  {
      beanCuentasContables bean = columns.get(row);
    // Column 0 shows id_cuenta and column 1 shows nombre_cuenta. Any other column index returns an
    // empty string.
    if (col == 0)
        return bean.getIdCuenta();
    else if (col == 1)
        return bean.getNombreCuenta();
        return "";
  }

  public String getColumnName(int column) {String[] columnsNames = {"Codigo","Nombre"};return columnsNames[column] ;}
  public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
  // Cells are read-only and setValueAt does nothing, so the table can never change the beans.
  public boolean isCellEditable(int row, int col)
           {
              return false;
            }

  public void setValueAt(Object aValue, int row, int column)
           {
            }

        };

  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JButton jButton2 = new JButton();
  private String IdEmpresa="";
  private JLabel jLabel2 = new JLabel();
  private Icon delete  = new ImageIcon(this.getClass().getResource("Imagenes/index_add.png"));
    /**
     * Set from the selected bean just before the dialog disposes. It stays null if the dialog
     * closes without a selection, as do idEmpresaNivel, noNivel and idTipoCuenta.
     */
    private Integer idCodigoCuenta = null;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private Integer idEmpresaNivel = null;
    private Integer noNivel = null;
    private String idTipoCuenta = null;
    private JTextField Codigo = new JTextField();
    /**
     * When true, LoadTable adds a permitir_suma = 'S' condition to the query.
     */
    private Boolean mostrarSoloDeMovimiento = false;

    public ListaCuentas(Frame parent, String title, boolean modal,Connection conn,JTextField codigoCuenta,JTextField nombreCuenta,String IdEmpresa)
  {
    super(parent, title, modal);
    try
    {
      // conn and IdEmpresa are assigned before LoadTable runs, because the query uses both.
      this.conn = conn;
      this.IdEmpresa=IdEmpresa;
      jbInit();
      // The caller's fields replace the placeholders only after jbInit. The selection listener
      // reads these fields when it fires, so it writes into the caller's fields.
      this.codigoCuenta=codigoCuenta;
      this.nombreCuenta=nombreCuenta;
      LoadTable("");
      setIconImage(GeneralTools.iconoAcowin);
      Codigo.grabFocus();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(554, 635));
    this.setTitle("Lista de Cuentas - "+FrameMain.nombreEmpresa.getText());
    jScrollPane1.setBounds(new Rectangle(5, 85, 535, 445));
    jTable1.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jTable1_mouseClicked(e);
      }
    });
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    rowSM.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
          // Events fired while the selection is still adjusting are ignored, so only the final
          // selection acts.
          if (e.getValueIsAdjusting())
          {
          } else
          {
              ListSelectionModel lsm = (ListSelectionModel) e.getSource();
              if (lsm.isSelectionEmpty())
              {
                  System.out.println("No rows are selected.");
              } else
              {
                  TableModel model = jTable1.getModel();
                  // With no row sorter installed, the view row index equals the model index. The
                  // same index therefore addresses both the model and the `columns` list.
                  int selectedRow = lsm.getMinSelectionIndex();
                  Object data = model.getValueAt(selectedRow, 0);
                  codigoCuenta.setText(data.toString());
                  nombreCuenta.setText(model.getValueAt(selectedRow, 1).toString());
                  setIdCodigoCuenta(columns.get(selectedRow).getIdCodigoCuenta());
                  setIdEmpresaNivel(columns.get(selectedRow).getIdEmpresaNivel());
                  setNoNivel(columns.get(selectedRow).getNoNivel());
                  setIdTipoCuenta(columns.get(selectedRow).getIdTipoCuenta());
                  try
                  {
                      // A 400 ms pause runs on the event thread before the dialog is disposed.
                      Thread.sleep(400L);
                  } catch (Exception E)
                  {
                  }
                  Ventana.setEnabled(true);
                  dispose();
              }
          }
      }
    });
    jTabbedPane1.setBounds(new Rectangle(5, 10, 535, 70));
    jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jTabbedPane1.setFocusable(false);
    jLabel2.setText("Codigo/Descrip:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Each key release reloads the table, filtered by the current search text.
    Codigo.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e)
                {
                        Nombre1_keyReleased(e);
                }
                });
    jButton2.setText("Nueva");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton2.setIcon(delete);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.setBounds(new Rectangle(5, 535, 60, 65));
    jButton2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setBounds(new Rectangle(70, 535, 470, 65));
    jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
    jPanel2.setLayout(xYLayout2);
    jButton1.setText("Buscar");
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton1_actionPerformed(e);
      }
    });
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setRequestFocusEnabled(false);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        this_windowClosing(e);
      }
    });
    jTabbedPane1.addTab("Filtros", jPanel1);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jPanel2, null);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jButton2, null);
    jPanel1.add(Codigo,  new XYConstraints(98, 8, 340, 20));
    jPanel1.add(jLabel2,  new XYConstraints(3, 13, 95, 15));
    jPanel1.add(jButton1,  new XYConstraints(443, 8, 75, 20));
    Codigo.grabFocus();

  }

  private void jTable1_mouseClicked(MouseEvent e)
  {
  }

  /**
   * Builds and runs the account query. The filters are the company id, an optional permitir_suma
   * filter, ACTIVO = 'A' and, when codigo is non-empty, a LIKE on id_cuenta or on the upper-cased
   * name. For codigo "caja" the two parameters become "%caja%" and "%CAJA%". An empty codigo lists
   * every active account of the company, ordered by id_cuenta.
   */
  public void LoadTable(String codigo)
  {
    try
    {

      String sql = "select a.id_tipo_cuenta, a.id_cuenta, a.nombre_cuenta, a.id_codigo_cuenta, a.id_empresa_nivel, b.id_nivel "
              + "from aco_cuentas a, aco_empresas_niveles b where a.id_empresa_nivel = b.id_empresa_nivel and   a.id_empresa = " + IdEmpresa + " "
              + (mostrarSoloDeMovimiento ? "and a.permitir_suma = 'S'" : " ")
              + "AND   a.ACTIVO = 'A' ";

      // The two placeholders are added only here, and are bound only under the same test. This
      // keeps the SQL text and its parameter count in step.
      if(codigo.length()>0)
      {
          sql = sql +  "and (a.id_cuenta  like ? or ucase(a.nombre_cuenta) like ? )";
      }

      sql=sql+" order by a.id_cuenta ";

      PreparedStatement stmt = conn.prepareStatement(sql);
      if(codigo.length()>0)
      {
          stmt.setString(1, "%"+codigo+"%");
          stmt.setString(2, "%"+codigo.toUpperCase()+"%");
      }
      ResultSet rs = stmt.executeQuery();
        // Clearing happens only after the query succeeds. If executeQuery throws, the table keeps
        // its previous rows, and the error is only printed.
        columns.clear();
        while(rs.next())
        {
            beanCuentasContables bean = new beanCuentasContables();
            bean.setIdCuenta(rs.getString("id_cuenta"));
            bean.setNombreCuenta(rs.getString("nombre_cuenta"));
            bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
            bean.setIdEmpresaNivel(rs.getInt("id_empresa_nivel"));
            bean.setNoNivel(rs.getInt("id_nivel"));
            bean.setIdTipoCuenta(rs.getString("id_tipo_cuenta"));

            columns.add(bean);
        }
      rs.close();
      stmt.close();
      jTable1.setModel(dataModel);
      ((AbstractTableModel)dataModel).fireTableDataChanged();
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
      Gt.ajustarColumnasTablas(jTable1);

    }
    catch(SQLException e)
    {
      System.out.println(e);
    }


  }

  private void this_windowClosing(WindowEvent e)
  {
      // On close the bean list is emptied.
      Ventana.setEnabled(true);
        columns.clear();

  }

   private void jButton1_actionPerformed(ActionEvent e)
  {
    // Reloads the full, unfiltered list. The text in Codigo is not used here.
    LoadTable("");
  }

  private void jButton2_actionPerformed(ActionEvent e)
  {
    // This local field shadows the search field Codigo. It is handed to the modal IngresarCuenta
    // and read once that dialog closes.
    JTextField Codigo=new JTextField();
    IngresarCuenta a = new IngresarCuenta(new Frame(),"",true,conn,IdEmpresa, Codigo);
    a.setVisible(true);
    // setVisible blocks until the modal dialog closes. The list is then reloaded, filtered by
    // whatever text IngresarCuenta left in the field.
    LoadTable(Codigo.getText());
  }

  private void Nombre_keyReleased(KeyEvent e)
  {
    LoadTable("");
  }
    public Integer getIdCodigoCuenta() {
        return idCodigoCuenta;
    }

    public void setIdCodigoCuenta(Integer idCodigoCuenta) {
        this.idCodigoCuenta = idCodigoCuenta;
    }

    public Integer getIdEmpresaNivel() {
        return idEmpresaNivel;
    }

    public void setIdEmpresaNivel(Integer idEmpresaNivel) {
        this.idEmpresaNivel = idEmpresaNivel;
    }

    public Integer getNoNivel() {
        return noNivel;
    }

    public void setNoNivel(Integer idNivel) {
        this.noNivel = idNivel;
    }

    public String getIdTipoCuenta() {
        return idTipoCuenta;
    }

    public void setIdTipoCuenta(String idTipoCuenta) {
        this.idTipoCuenta = idTipoCuenta;
    }

    public Boolean getMostrarSoloDeMovimiento() {
        return mostrarSoloDeMovimiento;
    }

    public void setMostrarSoloDeMovimiento(Boolean mostrarSoloDeMovimiento) {
        this.mostrarSoloDeMovimiento = mostrarSoloDeMovimiento;
    }

    /**
     * Linked to the search field's key listener. It passes the current text as the filter.
     */
    private void Nombre1_keyReleased(KeyEvent e)
  {
    LoadTable(Codigo.getText());
  }



}
