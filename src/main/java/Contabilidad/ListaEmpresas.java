/*
 * Shows a dialog listing companies from aco_empresas, optionally narrowed by a name typed in the
 * search field. It writes the chosen company's id, name and gran_contribuyente value into three
 * text fields supplied by the caller. Rows are kept flat in the Vector `columns`, three entries
 * per company, and the anonymous table model maps each cell onto that vector. Picking a row fills
 * the caller's fields and disposes the dialog. "Nueva" opens IngresarEmpresa, then reloads the
 * list showing the company with the highest id.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaEmpresas extends JDialog
{

  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable jTable1 = new JTable();
  private Connection conn=null;
  public Object[] EncabezadosColumnas =  {"Codigo","Nombre"};
  public Object[][] data;
  DefaultTableModel dtm = new DefaultTableModel();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
  public boolean SelectedItem = false;
  ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();

  public JTextField idProveedor = new JTextField();
  public JTextField NombreProveedor = new JTextField();
  private JFrame Ventana = new JFrame();
  /**
   * Flat cell store: entries 3r, 3r+1 and 3r+2 hold the id, name and gran_contribuyente of row r.
   */
  Vector <Object> columns = new Vector<>();
  /**
   * Header names, refilled by every LoadTable call; getColumnName reads from this vector.
   */
  Vector <String> Nombrecolumns = new Vector<>();
  TableModel dataModel = new AbstractTableModel() {
  public int getColumnCount() { return 3; }
  // Integer division by three turns the flat vector size into a row count; for example, 9 entries
  // give 3 rows.
  public int getRowCount() { return columns.size()/3;}
  public Object getValueAt(int row, int col)
  { return columns.elementAt(row*3+col);}
  public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}
  public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
  public boolean isCellEditable(int row, int col)
           {
              return false;
            }

  // Appends the value to the flat vector instead of replacing a cell. isCellEditable always
  // returns false, so table editing does not reach this method.
  public void setValueAt(Object aValue, int row, int column)
           {
            columns.add(aValue);
            }

        };
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JTextField Nombre = new JTextField();
  private JButton jButton1 = new JButton();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  private JButton jButton2 = new JButton();
  private JTextField GranContribuyente = new JTextField();


  public ListaEmpresas(Frame parent, String title, boolean modal,Connection conn, JTextField idProveedor,JTextField NombreProveedor,JTextField GranContribuyente)
  {
    super(parent, title, modal);
    try
    {
      this.conn = conn;
      jbInit();
      this.idProveedor=idProveedor;
      this.NombreProveedor=NombreProveedor;
      // The caller's fields replace the initial placeholders after jbInit. The selection listener
      // reads these fields when it fires.
      this.GranContribuyente=GranContribuyente;
      LoadTable("");
      setIconImage(GeneralTools.iconoAcowin);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(350, 395));
    this.setTitle("Lista de Empresas - "+FrameMain.nombreEmpresa.getText());
    jScrollPane1.setBounds(new Rectangle(10, 45, 320, 260));
    // Auto-resize is off, so the column widths set in LoadTable are kept.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        jTable1_mouseClicked(e);
      }
    });
    ListSelectionModel rowSM = jTable1.getSelectionModel();
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    rowSM.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        //Ignore extra messages.
        if (e.getValueIsAdjusting()) return;

        ListSelectionModel lsm =
          (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) {
          System.out.println("No rows are selected.");
        } else {
          TableModel model = jTable1.getModel();
          // The view row index is used directly as a model index, because no row sorter is
          // installed.
          int selectedRow = lsm.getMinSelectionIndex();
          Object data = model.getValueAt(selectedRow,0);
          idProveedor.setText(data.toString());
          NombreProveedor.setText(model.getValueAt(selectedRow,1).toString());
          // Column 2 holds gran_contribuyente, copied into the caller's third field before the 400
          // ms pause and dispose.
          GranContribuyente.setText(model.getValueAt(selectedRow,2).toString());
          try{Thread.sleep(400);}catch(Exception E){}
          Ventana.setEnabled(true);
          dispose();
        }
      }
    });
    jButton2.setText("Nueva");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setBounds(new Rectangle(10, 310, 320, 45));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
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
    jLabel1.setText("Nombre:");
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    Nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jPanel1.setBounds(new Rectangle(10, 5, 320, 35));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        this_windowClosing(e);
      }
    });
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel1.add(jButton1,  new XYConstraints(235, 5, 75, 20));
    jPanel1.add(Nombre,  new XYConstraints(60, 5, 170, 20));
    jPanel1.add(jLabel1,  new XYConstraints(5, 5, 105, 15));
    jPanel2.add(jButton2,  new XYConstraints(105, 10, 105, 25));
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(jScrollPane1, null);

    Nombre.grabFocus();

  }

  private void jTable1_mouseClicked(MouseEvent e)
  {
  }

  /**
   * Lists companies, ordered by name. The query uses an upper-cased LIKE on nombre_empresa when
   * the Nombre field has text; for "sa" the parameter is "%SA%". It also matches id_empresa
   * exactly when codigo is non-empty. Both filters apply together when both are present. On
   * SQLException the error is only printed.
   */
  private void LoadTable(String codigo)
  {
    try
    {

      // The constant true condition lets each optional filter start with "and", whichever filters
      // are used.
      String sql = "select * from aco_empresas where 1=1 ";

      if(Nombre.getText().length()>0){      sql = sql +  "and ucase(nombre_empresa) like ? ";}

      // codigo is placed into the SQL text as a bare value, not bound as a parameter, so the name
      // placeholder remains parameter 1.
      if(codigo.length()>0){      sql = sql +  "and id_empresa  = "+codigo+" ";}
      sql=sql+" order by nombre_empresa ";

      PreparedStatement stmt = conn.prepareStatement(sql);
      if(Nombre.getText().length()>0){      stmt.setString(1, "%"+Nombre.getText().toUpperCase()+"%");}
      ResultSet rs = stmt.executeQuery();
      // The old rows and headers are cleared only after the query succeeds, so a failed query
      // leaves the previous list on screen.
      columns.removeAllElements();
      Nombrecolumns.removeAllElements();
      Nombrecolumns.add("Código");
      Nombrecolumns.add("Nombre");
      Nombrecolumns.add("GranContribuyente");
      while(rs.next())
      {
        columns.add(rs.getString("id_empresa"));
        columns.add(rs.getString("nombre_empresa"));
        columns.add(rs.getString("gran_contribuyente"));
      }
      rs.close();
      stmt.close();
      jTable1.setModel(dataModel);
      // Columns are looked up by their header names, which the Nombrecolumns vector has just set.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(60);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(240);
      jTable1.setRowHeight(20);
      jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));

      // A new centred, grey, bold header renderer replaces the header's default renderer on every
      // load.
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment( SwingConstants.CENTER);
      renderer.setBackground(new Color(224,223,227));
      renderer.setFont(new Font("Verdana",Font.BOLD,10));
      renderer.setBorder(jTable1.getBorder());
      JTableHeader tj = jTable1.getTableHeader();
      tj.setDefaultRenderer(renderer);

    }
    catch(SQLException e)
    {
      System.out.println(e);
    }


  }

  private void this_windowClosing(WindowEvent e)
  {
      // Empties both the cell and header vectors on close.
      Ventana.setEnabled(true);
        columns.removeAllElements();
        Nombrecolumns.removeAllElements();
  }

   private void jButton1_actionPerformed(ActionEvent e)
  {
    // Reloads with only the name filter taken from the Nombre field; no id filter is applied.
    LoadTable("");
  }

  private void jButton2_actionPerformed(ActionEvent e)
  {
    IngresarEmpresa a = new IngresarEmpresa(new Frame(),"",true,conn);
    // setVisible blocks until the modal IngresarEmpresa closes. Only after that is the highest id
    // read and used as the filter, so the list shows that single company, further narrowed by any
    // text in Nombre.
    a.setVisible(true);
    String Codigo = LoadMaxId();
    LoadTable(Codigo);
  }
  /**
   * Returns the highest id_empresa as a string. The aggregate yields one row; on an empty table it
   * is null, and "1" is returned instead. If the query fails, "0" is returned.
   */
  private String LoadMaxId()
  {
    try
    {
        Statement stmt = conn.createStatement();
        String sql = "Select max(id_empresa) as max from aco_empresas";
        System.out.println(sql);
        String MaxId="";
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next())
        {
          MaxId = rs.getString("max");
        }
        // A null or empty maximum, as on an empty table, is replaced by "1".
        if(MaxId==null){MaxId="1";}
        if(MaxId.equals("")){MaxId="1";}
        rs.close();
        stmt.close();
        return MaxId;
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
    return "0";

  }


}
