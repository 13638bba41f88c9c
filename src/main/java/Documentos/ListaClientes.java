/*
 * Shows a searchable list of active clients, those with id_cliente not 0 and activo = 'A', capped
 * at 75 rows and sorted by name. When the user picks one, it copies that client's eleven fields
 * into text fields the caller passed in. LoadTable queries the database and writes each row as
 * eleven consecutive values in the flat Vector columns. The anonymous table model reads that
 * Vector by position, so the table shows the rows without copying them. Typing in the name box
 * reloads the list, the arrow keys move the selection, and Enter or a click on the table copies
 * the row and closes the dialog. "Agregar" opens IngresarCliente and then reloads the list
 * filtered by the code that dialog leaves behind.
 */
package Documentos;

import Contabilidad.IngresarCliente;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaClientes extends JDialog
{
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Connection supplied by the caller; LoadTable uses it for every query and IngresarCliente
     * receives it too.
     */
    private Connection conn = null;
    public Object[] EncabezadosColumnas  = { "Codigo","Nombre"};    
        
    public Object[][]data;
    DefaultTableModel dtm = new DefaultTableModel();    
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean SelectedItem = false;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    public JTextField idCliente = new JTextField();
    public JTextField nombreCliente = new JTextField();
    private JFrame Ventana = new JFrame();
    public JTextField Direccion = new JTextField();
    public JTextField Municipio = new JTextField();    
    public JTextField Registro = new JTextField();
    public JTextField Nit = new JTextField();
    public JTextField Giro = new JTextField();    
    public JTextField Departamento = new JTextField();    
    public JTextField IdCuentaContable = new JTextField(); 
    /**
     * Flat row storage: row r, column c sits at index 11*r + c, filled by LoadTable in the same
     * column order as Nombrecolumns.
     */
    Vector <Object>columns =new Vector<Object>();
    /**
     * Header names, cleared and refilled on every LoadTable so they match the eleven values per
     * row.
     */
    Vector <String>Nombrecolumns =new Vector<String>();
    
    TableModel dataModel = new AbstractTableModel()
      {
        public int getColumnCount() { return 11; }
        public int getRowCount()
        {
           // Integer division, so the count is the number of complete 11-value rows; an empty
           // Vector gives 0 rows.
           return columns.size()/11;
        }
        public Object getValueAt(int row, int col)
        {
           // row+1-1 reduces to row, so the index is 11*row + col; for example row 2, column 1
           // reads element 23.
           return columns.elementAt(11*(row+1-1)+col);
        }
        public String getColumnName(int column) 
        {
           return Nombrecolumns.elementAt(column).toString();
        }
        // Every stored value is a String, because Nvl turns nulls into "", so this reports String
        // for each column.
        public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
        public boolean isCellEditable(int row, int col) { return false; }
        public void setValueAt(Object aValue, int row, int column) 
        {
           // Appends instead of replacing a cell; since isCellEditable returns false, JTable
           // editing does not call it.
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
    private String IdEmpresa = "";
    private JTextField GranContribuyente = new JTextField();
    private JTextField Dui = new JTextField();
    
    /**
     * The text fields are the caller's own components; seleccionarCliente writes into them, which
     * is how the choice reaches the caller.
     */
    public ListaClientes(Frame frame, String title, boolean modal,Connection conn,JTextField idProveedor,JTextField NombreProveedor,
                         JTextField Direccion,JTextField Municipio,JTextField Departamento,JTextField Registro,
                         JTextField Nit,JTextField Giro,String IdEmpresa,JTextField GranContribuyente,JTextField IdCuenta,
                         JTextField Dui)
    {
        super(frame, title, modal);
        try
        {
            this.conn = conn;
            // jbInit runs before the caller's fields are stored; it only builds this dialog's own
            // widgets and does not read those fields.
            jbInit();
            this.idCliente = idProveedor;
            this.nombreCliente = NombreProveedor;
            this.Direccion = Direccion;
            this.Municipio = Municipio;
            this.IdCuentaContable = IdCuenta;
            this.Departamento = Departamento;
            this.Nit = Nit;
            this.Registro = Registro;
            this.Giro = Giro;
            this.IdEmpresa = IdEmpresa;
            this.GranContribuyente = GranContribuyente;
            this.Dui = Dui;
            // Loads the first page with no code filter; the name box is empty at this point, so
            // only the active/non-zero conditions apply.
            LoadTable("");
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(512, 331));
        this.setTitle("Lista de Clientes");
        jScrollPane1.setBounds(new Rectangle(10, 45, 485, 245));
        // With auto-resize off the preferred widths set in LoadTable are kept, and the
        // always-visible horizontal scrollbar lets the user reach the later columns.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    jTable1_mouseClicked(e);
                }
            });
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        rowSM.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting()) return;

                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty())
                    {
                        System.out.println("No rows are selected.");                        
                    }
                    else
                    {
                        TableModel model = jTable1.getModel();
        
                          int selectedRow = lsm.getMinSelectionIndex();
                          model.getValueAt(selectedRow, 0);
                    }
                }
            });
            jButton2.setText("Agregar");
            jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
            jButton2.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        jButton2_actionPerformed(e);
                    }
                });
            jPanel2.setBounds(new Rectangle(390, 5, 105, 35));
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
            Nombre.addKeyListener(new KeyAdapter()
                {
                    public void keyReleased(KeyEvent e)
                    {
                        Nombre_keyReleased(e);
                    }
                });
            jPanel1.setBounds(new Rectangle(10, 5, 380, 35));
            jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
            jPanel1.setLayout(xYLayout1);
            this.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        this_windowClosing(e);
                    }
                });
            jScrollPane1.getViewport().add(jTable1, null);
            jPanel1.add(jButton1, new XYConstraints(285, 5, 75, 20));
            jPanel1.add(Nombre, new XYConstraints(60, 5, 220, 20));
            jPanel1.add(jLabel1, new XYConstraints(5, 10, 105, 15));
            jPanel2.add(jButton2, new XYConstraints(15, 5, 75, 20));
            getContentPane().add(jPanel2, null);
            getContentPane().add(jPanel1, null);
            getContentPane().add(jScrollPane1, null);
    }

    /**
     * Codigo narrows the list to one id_cliente when not empty; the name box adds a
     * case-insensitive partial-name filter. Both filters can apply together.
     */
    private void LoadTable(String Codigo)
    {
                try
                {
                    String sql = "select id_cliente,nombre_cliente,nit,giro,registro,municipio,direccion,"+
                                  "departamento,gran_contribuyente,id_cuenta, DUI "+
                                  "from aco_clientes "+
                                  "where id_cliente <> 0 and activo = 'A' ";
                    // Each optional clause adds one "?" and the matching bind below uses the
                    // running param index, so the indexes line up. For example, name "ana" with
                    // code "15" binds 1 = "%ANA%" and 2 = "15"; name alone binds only 1.
                    if (Nombre.getText().length()>0)  
                        sql += "and Ucase(nombre_cliente) like ? ";
                  if  (!Codigo.equals(""))    
                      sql  += "and id_cliente = ? ";
                  
                    // "limit 0,75" keeps at most the first 75 matching clients.
                    sql += " order by nombre_cliente asc limit 0,75";
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    int param = 1;
                    if (Nombre.getText().length()>0)
                        stmt.setString(param++, "%" + Nombre.getText().toUpperCase() + "%");
                    if (!Codigo.equals(""))
                        stmt.setString(param++, Codigo);
                    ResultSet rs = stmt.executeQuery();
                    // The old rows are cleared only after executeQuery succeeds, so a failed
                    // prepare or query leaves the previous rows in place.
                    columns.removeAllElements();
                    Nombrecolumns.removeAllElements();
                    Nombrecolumns.add("Código");
                    Nombrecolumns.add("Nombre");
                    Nombrecolumns.add("Registro");
                    Nombrecolumns.add("Nit");
                    Nombrecolumns.add("Giro");
                    Nombrecolumns.add("Departamento");
                    Nombrecolumns.add("Municipio");
                    Nombrecolumns.add("Direccion");
                    Nombrecolumns.add("GranContribuyente");
                    Nombrecolumns.add("Cuenta");
                    Nombrecolumns.add("Dui");                    
                    while (rs.next())
                    {
                        // Values are stored in a different order from the SELECT list; this order
                        // must match Nombrecolumns and the indexes in seleccionarCliente.
                        columns.add(Nvl(rs.getString("id_cliente")));
                        columns.add(Nvl(rs.getString("nombre_cliente")));
                        columns.add(Nvl(rs.getString("registro")));
                        columns.add(Nvl(rs.getString("nit")));
                        columns.add(Nvl(rs.getString("giro")));
                        columns.add(Nvl(rs.getString("departamento")));
                        columns.add(Nvl(rs.getString("municipio")));
                        columns.add(Nvl(rs.getString("direccion")));
                        columns.add(Nvl(rs.getString("gran_contribuyente")));
                        columns.add(Nvl(rs.getString("id_cuenta")));
                        columns.add(Nvl(rs.getString("DUI")));
                    }
                    rs.close();
                    stmt.close();
                    // Setting the model again makes the table re-read the refilled Vector. It also
                    // resets the columns, so the preferred widths are applied again after it.
                    jTable1.setModel(dataModel);
                    jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
                    jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(300);
                    jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(115);
                    jTable1.setRowHeight(20);
                    jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
                    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                    renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
                    renderer.setBackground(new Color(224,223,227));
                    renderer.setFont(new Font( "Verdana", Font.BOLD, 10 ));
                    renderer.setBorder(jTable1.getBorder());
      
                    JTableHeader th = jTable1.getTableHeader();
                    th.setDefaultRenderer(renderer);
                     
                    // Selecting the first row gives Enter and the arrow keys a starting row after
                    // each reload.
                    if (jTable1.getRowCount() > 0)
                        jTable1.setRowSelectionInterval(0, 0);
                }catch(SQLException e) {System.out.println(e);}
        
    }
    /**
     * Re-enables Ventana, a JFrame this class creates itself, when the dialog is closing.
     */
    private void this_windowClosing(WindowEvent e)
    {
        Ventana.setEnabled(true);
    }

    private void jButton1_actionPerformed(ActionEvent e)
    {
        LoadTable("");
    }
    /**
     * Maps a null database value to "" so every cell holds a non-null String that toString() can
     * read.
     */
    private String Nvl(String cadena)
    {
        if (cadena==null)
            return "";
        else
            return cadena;    
    }

    private void jButton2_actionPerformed(ActionEvent e)
    {
        // A fresh, empty field is passed to IngresarCliente; after setVisible returns, its text is
        // used as the code filter. If it is still empty, LoadTable("") brings back the full,
        // name-filtered list.
        JTextField Codigo = new JTextField();
        IngresarCliente a = new IngresarCliente(new Frame(),"",true,this.conn,Codigo);
        a.setVisible(true);
        LoadTable(Codigo.getText());
    }

    private void Nombre_keyReleased(KeyEvent e)
    {
        // The arrow keys only move the selection one row and stay within range. For example, with
        // 5 rows and row 4 selected, DOWN does nothing; with row 0 selected, UP does nothing.
        if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)
        {
            if (e.getKeyCode() == KeyEvent.VK_DOWN) 
            {
                if (jTable1.getSelectedRow() < jTable1.getRowCount() - 1)
                    jTable1.setRowSelectionInterval(jTable1.getSelectedRow()+1,jTable1.getSelectedRow()+1);
            }    
            else
            {
                if (jTable1.getSelectedRow() > 0)
                    jTable1.setRowSelectionInterval(jTable1.getSelectedRow()-1,jTable1.getSelectedRow()-1);
            
                
            }            
        }else            
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                seleccionarCliente();
                dispose();
            }    
            else  
        LoadTable("");
    }
  /**
   * Expects a selected row. It copies columns 0 to 10 of that row into the caller's fields by
   * position, so the indexes must follow the column order used in LoadTable.
   */
  public void seleccionarCliente()
  {
      idCliente.setText( jTable1.getValueAt(jTable1.getSelectedRow(),0).toString());
      nombreCliente.setText(jTable1.getValueAt(jTable1.getSelectedRow(),1).toString());
      Registro.setText( jTable1.getValueAt(jTable1.getSelectedRow(),2).toString());
      Nit.setText(jTable1.getValueAt(jTable1.getSelectedRow(),3).toString());
      Giro.setText(jTable1.getValueAt(jTable1.getSelectedRow(),4).toString());
      Departamento.setText(jTable1.getValueAt(jTable1.getSelectedRow(),5).toString());
      Municipio.setText(jTable1.getValueAt(jTable1.getSelectedRow(),6).toString());
      Direccion.setText(jTable1.getValueAt(jTable1.getSelectedRow(),7).toString());
      GranContribuyente.setText(jTable1.getValueAt(jTable1.getSelectedRow(),8).toString());
      IdCuentaContable.setText(jTable1.getValueAt(jTable1.getSelectedRow(),9).toString());  
      Dui.setText(jTable1.getValueAt(jTable1.getSelectedRow(),10).toString()); 
      
  }
    private void jTable1_mouseClicked(MouseEvent e)
    {
       // A single click picks the clicked row, because JTable updates the selection on mouse press
       // before mouseClicked is delivered.
       seleccionarCliente();
       dispose();
    }
}
