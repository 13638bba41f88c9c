/*
 * A Swing window for assigning options to profiles: the user picks a profile in the upper table
 * and ticks which active options of one fixed application belong to it, and the ticks are saved to
 * the profile-option link table. The constructor builds the layout, then loads the profiles, then
 * the ids of the options already linked to the selected profile, then the option list, whose
 * checkbox column comes from those ids. Selecting a profile copies its id into a hidden text
 * field, which every later query and the save step read. It then reruns the last two loads in that
 * order. Saving inserts or deletes a link row for each option row and then refreshes the linked
 * ids.
 */
package Seguridad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class AsignarOpcionesPerfil extends JFrame
{
    /**
     * JDBC connection supplied by the caller; every query and update here runs on it, and this
     * class never closes it.
     */
    Connection conn = null;
    DefaultTableModel dtm = new DefaultTableModel();
    DefaultTableModel dtm2 = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Hidden, read-only field that holds the selected profile id; it stays empty until a profile
     * row is chosen, and the queries and the save button read it.
     */
    private JTextField idPerfil = new JTextField();
    /**
     * Holds the selected profile's name, copied from column 1 of the profile table.
     */
    private JTextField NombreAplicacion = new JTextField();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private Vector<String> VOptionsId = new Vector<String>();
    /**
     * Ids of the options already linked to the selected profile for this application;
     * loadOpcionesUsuario replaces it and validarOpcion scans it.
     */
    private Vector<String> VOptionsUserId = new Vector<String>();
    private Vector<String> VOptionsUser = new Vector<String>();
    private Vector<String> VOptions = new Vector<String>();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    Icon guardar = new ImageIcon(getClass().getResource("/Contabilidad/" + Gt.IMAGEN_GUARDAR));

    /**
     * Flat row-major storage for the profile table, two entries per row: id, then name.
     */
    Vector <Object> columns = new Vector<Object>();
    Vector <String> Nombrecolumns = new Vector<String>();

 TableModel dataModel = new AbstractTableModel()
    {
      public int getColumnCount()
      {
        return 2;
      }

      public int getRowCount()
      {
        // Integer division turns the flat entry count into a row count, so 6 entries give 3 rows.
        return columns.size()/2;

      }
      public Object getValueAt(int row, int col)
      {
        // row+1-1 equals row, so the cell index is 2*row+col; row 3, column 1 reads entry 7.
        return columns.elementAt(2*(row+1-1)+col);
      }
      public String getColumnName(int column)
      {
        return Nombrecolumns.elementAt(column).toString();
      }
      public Class getColumnClass(int c)
      {
        // The column type is taken from the first row's value, so this needs at least one row
        // whenever the table asks.
        return getValueAt(0, c).getClass();
      }
      public boolean  isCellEditable(int row, int col)
      {
        // Profile cells are never editable; the table is used only for selection.
        return false;
      }
       public void setValueAt(Object aValue,int row,int col){
          // Writes back into the flat vector at the same 2*row+col index the reader uses, then
          // notifies the table.
          columns.setElementAt(aValue, row*2+col);
          fireTableCellUpdated(row,col);
       }
   };


    /**
     * Flat storage for the option table, three entries per row: Boolean linked flag, option name,
     * option id.
     */
    Vector <Object> columns2 = new Vector<Object>();
    Vector <String> Nombrecolumns2 = new Vector<String>();

 TableModel dataModel2 = new AbstractTableModel()
    {
      public int getColumnCount()
      {
        return 3;
      }

      public int getRowCount()
      {
        return columns2.size()/3;

      }
      public Object getValueAt(int row, int col)
      {
        // Same layout with a stride of 3; row 2, column 2 reads entry 8, that row's option id.
        return columns2.elementAt(3*(row+1-1)+col);
      }
      public String getColumnName(int column)
      {
        return Nombrecolumns2.elementAt(column).toString();
      }
      public Class getColumnClass(int c)
      {
        // Column 0 holds Boolean values, so JTable renders it as a checkbox by default.
        return getValueAt(0, c).getClass();
      }
      public boolean  isCellEditable(int row, int col)
      {
          // Only the checkbox column can be edited; each toggle lands in columns2 through
          // setValueAt, and the save step reads it back from there.
          if (col ==0)
          {
            return true;
          }
          else
          {
            return false;
          }
      }
       public void setValueAt(Object aValue,int row,int col){
          columns2.setElementAt(aValue, row*3+col);
          fireTableCellUpdated(row,col);
       }
   };

    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTable jTable2 = new JTable();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout4 = new XYLayout();
    private JButton jButton1 = new JButton();
    /**
     * Application whose options are listed and matched; it is set once in the constructor and used
     * by both option queries.
     */
    private String idAplicacion ="";
    private JTable jTable1 = new JTable();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * The order matters: jbInit builds the tables that the loads fill, conn must be set before any
     * query, and loadOpcionesUsuario must run before loadOpciones because validarOpcion reads the
     * ids it collects. At construction no profile is selected yet, so the linked-id query runs
     * with an empty profile id. Any exception is printed and the frame is still returned.
     */
    public AsignarOpcionesPerfil(Connection conn,String idAplicacion)
    {
        try
        {
            jbInit();
            this.conn = conn;
            this.idAplicacion = idAplicacion;
            LoadTable();
            loadOpcionesUsuario();
            loadOpciones();
            Gt.centerFrame(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the window with absolute pixel bounds (null layout on the content pane, XYLayout
     * inside the panels) and wires the selection listener and the save button.
     */
    private void jbInit() throws Exception {
    getContentPane().setLayout(null);
    this.setSize(new Dimension(511, 587));
        jPanel2.setLayout(xYLayout4);
        setTitle("Agregando Opciones");
        jLabel1.setText("CodUsuario:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Nombre:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idPerfil.setEditable(false);
        NombreAplicacion.setEditable(false);
        jPanel1.setBounds(new Rectangle(265, 10, 325, 140));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout2);
        jPanel1.add(NombreAplicacion,  new XYConstraints(75, 40, 240, 20));
        jPanel1.add(idPerfil, new XYConstraints(75, 15, 105, 20));
        jPanel1.add(jLabel2, new XYConstraints(5, 45, 70, 15));
        jPanel1.add(jLabel1, new XYConstraints(5, 20, 100, 15));
        jPanel2.add(jButton1, new XYConstraints(3, 463, 60, 55));
        jTabbedPane1.addTab("Perfiles", jScrollPane1);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel2, null);
        jScrollPane2.getViewport().add(jTable2, null);
        jTabbedPane2.addTab("Opciones del Sistema", jScrollPane2);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        ListSelectionModel rowSM1 = jTable1.getSelectionModel();
        // Events flagged as adjusting are skipped, so the reload runs once for each finished
        // selection change; with several rows selected, the lowest index wins.
        rowSM1.addListSelectionListener(new ListSelectionListener(){public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) return;
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) {
                System.out.println("No rows are selected.");
            } else {
                TableModel model = jTable1.getModel();
                int selectedRow = lsm.getMinSelectionIndex();
                // Copying the id into the hidden field is what points the following loads, and any
                // later save, at this profile.
                idPerfil.setText(model.getValueAt(selectedRow,0).toString());
                NombreAplicacion.setText(model.getValueAt(selectedRow,1).toString());
                // Linked ids first, then the option list, so the checkboxes reflect the newly
                // selected profile.
                loadOpcionesUsuario();
                loadOpciones();
            }
        }
        });
        jTabbedPane1.setBounds(new Rectangle(5, 10, 410, 260));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setIcon(guardar);
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setText("Guardar");
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(425, 25, 70, 530));
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTabbedPane2.setBounds(new Rectangle(5, 275, 410, 280));
        idPerfil.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        NombreAplicacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.setResizable(false);
        // The panel is hidden, but its text fields still hold the selection state.
        jPanel1.setVisible(false);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }


 /**
  * Reads every profile ordered by name, rebuilds columns and the header names from scratch, then
  * installs the model and a shared header renderer. On an SQLException the message is printed and
  * the table keeps its earlier content.
  */
 private void LoadTable()
 {
    try{
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("select * from far_usuarios_perfiles oRDER BY nombre_perfil_usuario" );
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");
            while(rs.next())
            {
                columns.add(rs.getString("id_PERFIL_USUARIO"));
                columns.add(rs.getString("NOMBRE_perfil_USUARIO"));
            }
            rs.close();
            stmt.close();

        // setModel comes after the vectors are filled; getColumn looks columns up by header name,
        // so the names must already be in Nombrecolumns.
        jTable1.setModel(dataModel);
         jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(285);

        jTable1.setRowHeight(20);
        jTable1.setFont( new  Font("Tahoma",Font.PLAIN,13));
        //seting  the column headers
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont( new  Font("Verdana",Font.BOLD,10));
        renderer.setBorder(jTable1.getBorder());
        JTableHeader tj = jTable1.getTableHeader();
        tj.setDefaultRenderer(renderer);
        }
        catch(SQLException e)
        {
            System.out.println(e);
        }
 }


  /**
   * Lists the options of idAplicacion whose activo flag is 'A', ordered by name, and ticks each
   * one whose id is among the profile's linked ids. All three vectors are rebuilt on every call.
   */
  private void loadOpciones()
 {
    try
    {
        PreparedStatement stmt = conn.prepareStatement("select * from far_opciones where id_aplicacion = ? and activo = 'A' ORDER BY nombre_opcion");
        stmt.setString(1, idAplicacion);
        ResultSet rs = stmt.executeQuery();
        columns2.removeAllElements();
        Nombrecolumns2.removeAllElements();
        Nombrecolumns2.add(" ");
        Nombrecolumns2.add("Nombre de Opcion");
        Nombrecolumns2.add("idOpcion");
        // A single checkbox instance serves as the editor for every cell in column 0.
        JCheckBox cb = new JCheckBox();
        String idOpcion="";
        while(rs.next())
        {

            idOpcion = rs.getString("id_opcion");
            // For example, with linked ids [5, 9], option 9 gets Boolean.TRUE and option 4 gets
            // FALSE.
            columns2.add(Boolean.valueOf(validarOpcion(idOpcion)));
            columns2.add(rs.getString("NOMBRE_opcion"));
            columns2.add(idOpcion);
        }
        rs.close();
        stmt.close();

        jTable2.setModel(dataModel2);
        jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(30);
        jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(355);
        // Installs the checkbox editor on the Boolean column so a click toggles the stored flag.
        jTable2.getColumn(jTable2.getColumnName(0)).setCellEditor(new DefaultCellEditor(cb));
        jTable2.setRowHeight(20);
        jTable2.setFont( new  Font("Tahoma",Font.PLAIN,13));
        //seting  the column headers
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224, 223, 227));
        renderer.setFont( new  Font("Verdana",Font.BOLD,10));
        renderer.setBorder(jTable2.getBorder());
        JTableHeader tj = jTable2.getTableHeader();
        tj.setDefaultRenderer(renderer);
        }
        catch(SQLException e)
        {
            System.out.println(e);
        }
 }


 /**
  * Linear scan of VOptionsUserId for an exact string match; it returns false when the vector is
  * empty. The match is exact, so "07" and "7" do not match.
  */
 private boolean validarOpcion(String idOpcion)
 {
    boolean band=false;
    for (int i = 0 ; i < VOptionsUserId.size(); i++)
    {
        if(VOptionsUserId.elementAt(i).toString().equals(idOpcion))
        {
            band = true;
            break;
        }
        else
        {
            band = false;
        }
    }
    return band;
 }

  /**
   * Collects the ids of the options linked to the profile in the hidden field, limited to
   * idAplicacion, through a join of the options and link tables. The vector is replaced before the
   * query, so after an SQLException it stays empty and no option counts as linked.
   */
  private void loadOpcionesUsuario()
 {
    VOptionsUserId = new Vector<String>();
    try
    {
        String codigogrupo = "";
        String sql = "select b.ID_OPCION,b.NOMBRE_OPCION from far_opciones b, far_usuarios_perfiles_opciones a " +
        "WHERE b.ID_OPCION = a.ID_OPCION AND a.ID_PERFIL_USUARIO = ? " +
        "and b.ID_APLICACION = ? " +
        "ORDER BY b.NOMBRE_OPCION";
        System.out.println(sql);
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The profile comes from the hidden field, so this must run after a selection has set it
        // for the result to match a profile row.
        stmt.setString(1, idPerfil.getText());
        stmt.setString(2, idAplicacion);
        ResultSet rs = stmt.executeQuery();

        while( rs.next())
        {
            VOptionsUserId.add(rs.getString("ID_OPCION"));
        }
        rs.close();
        stmt.close();
    }
    catch(SQLException e)
    {
        System.out.println(e);
    }
 }

  /**
   * Writes the whole checkbox list. Every ticked row not yet assigned issues an insert. Every
   * unticked row issues a delete, including rows never assigned.
   */
  private void jButton1_actionPerformed(ActionEvent e)
  {
    // With no profile selected, nothing is written.
    if(idPerfil.getText().equals("")) return;
    String sql = "";
    String sql2 = "";
    try
    {
        // Steps over one option row at a time: i is the checkbox entry and i+2 the option id.
        for(int i=0;i<columns2.size();i+=3)
        {
            // Boolean.TRUE prints as "true", so this test catches ticked rows.
            if(columns2.elementAt(i).toString().equals("true"))
            {
                // A ticked option that is already linked is skipped, so saving twice does not
                // insert the same pair again.
                if(validarOpcion(String.valueOf(columns2.elementAt(i+2)))) continue;
                sql = "insert into far_usuarios_perfiles_opciones(id_PERFIL_USUARIO,id_opcion)" +
                "values(?,?)";
                try
                {
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, idPerfil.getText());
                    stmt.setString(2, String.valueOf(columns2.elementAt(i+2)));
                    stmt.executeUpdate();
                    stmt.close();
                    // Builds up the statement templates that ran, without their bound values.
                    sql2 += sql + ";";
                }
                catch(Exception e1)
                {
                System.out.println(e1);
                }
            }
            else
            {
                sql =   "delete from far_usuarios_perfiles_opciones where id_PERFIL_USUARIO = ? " +
                        "and id_opcion = ?";
                try
                {
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, idPerfil.getText());
                    stmt.setString(2, String.valueOf(columns2.elementAt(i+2)));
                    stmt.executeUpdate();
                    stmt.close();
                    sql2 += sql + ";";
                }
                catch(Exception e1)
                {
                    // As with inserts, a failed delete does not stop the remaining rows.
                    System.out.println(e1);
                }
            }
        }
        // Refreshes the linked ids so the next save skips the rows just inserted; the checkbox
        // table is not reloaded, since its flags already match what was written.
        loadOpcionesUsuario();
        // The confirmation appears after the loop, whether or not each statement succeeded,
        // because their exceptions were caught inside it.
        Ap.GetMessage("Configuracion de usuario guardada.",3,"");
        if( sql2.length() > 0 )
        {
            sql2.substring(0,sql2.length()-1);
        }
    }
    catch(Exception e1)
    {
        System.out.println(e1);
    }
  }
}
