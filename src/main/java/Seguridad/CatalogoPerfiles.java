/*
 * Shows a window that lists user profiles from the far_usuarios_perfiles table and lets the user
 * view, edit, delete or add them. The constructor builds the widgets, then LoadTable fills a flat
 * vector that an anonymous table model reads back as rows of code and name. Picking a row runs
 * SelectValue to copy that profile into the detail fields and locks them. The update and delete
 * buttons then unlock the form and show one of two confirm buttons that share one place. Those
 * confirm handlers write through the shared JDBC connection and reload the table when they
 * succeed.
 */
package Seguridad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoPerfiles extends JFrame
{
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Connection passed in by the caller and used for every query here; nothing in this class
     * closes it.
     */
    private Connection conn = null;
    public Object[] EncabezadosColumnas = {"Codigo", "Nombre de Cliente"};
    public Object[][] data;
	DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    /**
     * Becomes true once a row has been picked in the table; the update and delete buttons check it
     * before unlocking the form.
     */
    public boolean SelectedItem = false;
    private JLabel jLabel2 = new JLabel();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    ApplicationMessages Ap = new ApplicationMessages();    
    GeneralTools Gt = new GeneralTools();    
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    //Objeto que almacena los elementos del JTable
    Vector<Object> columns = new Vector<Object>();
    //Objeto que almacena los nombres de columnas del JTable
    Vector<String> Nombrecolumns = new Vector<String>();
    
    /**
     * Reads the flat columns vector as a two-column grid, two entries per row in row-major order.
     * For example, profiles (10, Ventas) and (20, Caja) are stored as [10, Ventas, 20, Caja], so
     * the row count is 4/2 = 2.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {return 2;}
        public int getRowCount() { return columns.size()/2;}
        public Object getValueAt(int row, int col) {
            // The index 2*(row+1-1)+col reduces to 2*row+col, so row 1, column 1 reads element 3,
            // which is Caja in the example above.
            return columns.elementAt(2*(row+1-1)+col);
        }
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }
        // Takes each column's class from the value in the first row; LoadTable stores only
        // strings, so both columns report String.
        public Class getColumnClass(int c) {return getValueAt(0,c).getClass();}
        // Grid cells are read-only, so all edits go through the detail fields on the right.
        public boolean isCellEditable(int row, int col) {return false;}
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    /**
     * Selection model captured by the selection listener. It stays null until the first selection
     * event, which is why the new-record handler checks it before clearing it.
     */
    private ListSelectionModel lsm=null;private JLabel jLabel4 = new JLabel();
    private JComboBox Campo4 = new JComboBox();
    private JTextField Campo3 = new JTextField();
    private JLabel jLabel5 = new JLabel();
  
    /**
     * jbInit must run before LoadTable so the table and its header exist to be configured, and
     * conn must be stored before the query runs. Any exception is printed and the frame is still
     * returned, possibly only partly built.
     */
    public CatalogoPerfiles(Connection conn)
    {
        try{
            this.conn = conn;            
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
        } 
        catch(Exception e) 
        { 
            e.printStackTrace(); 
        }
    }
    private void jbInit() throws Exception
    {
        // With a null layout, the scroll pane and the three panels are placed only by their
        // setBounds rectangles.
        getContentPane().setLayout(null);
        setSize(new Dimension(649, 286));
        setTitle("Catalogo de Perfiles");
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(330, 5, 305, 140));
        jScrollPane1.setBounds(new Rectangle(5, 5, 320, 245));
        jPanel2.setLayout(xYLayout2);
        // Turning auto-resize off keeps the 100 and 200 pixel column widths set in LoadTable
        // instead of stretching them to the viewport.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jTable1_mouseClicked(e);
            }
        });
        jLabel2.setText("Código:");
        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
        // Both confirm buttons start disabled and are enabled only by the update or delete mode
        // methods.
        jButton1.setEnabled(false);
        jButton2.setFont(new java.awt.Font("Verdana", Font.PLAIN, 11));
        jButton2.setEnabled(false);
        jPanel1.add(jLabel5, new XYConstraints(3, 33, 70, 15));
        jPanel1.add(Campo3, new XYConstraints(73, 28, 220, 20));
        jPanel1.add(Campo4, new XYConstraints(73, 53, 110, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 58, 50, 15));
        jPanel1.add(Campo1, new XYConstraints(73, 3, 135, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));
        jPanel2.add(jButton5, new XYConstraints(130, 10, 40, 30));
        jPanel2.add(jButton4, new XYConstraints(185, 10, 40, 30));
        jPanel2.add(jButton3, new XYConstraints(75, 10, 40, 30));
        // jButton1 (confirm update) and jButton2 (confirm delete) get the same constraints, so
        // they overlap. SetEditableUpdate, SetEditableDelete and SetNotEditable decide which one
        // is visible.
        jPanel3.add(jButton1, new XYConstraints(130, 5, 40, 30));
        jPanel3.add(jButton2, new XYConstraints(130, 5, 40, 30));
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);

        ListSelectionModel rowSM = jTable1.getSelectionModel();

        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton3_actionPerformed(e);
            }
        });
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jButton4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton4_actionPerformed(e);
            }
        });
        jButton5.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton5_actionPerformed(e);
            }
        });
        // The code field is never made editable, because its text is the key used in the WHERE
        // clause of the update and delete.
        Campo1.setEditable(false);
        // Icons are loaded as classpath resources from the path constants held in Gt.
        Icon Delete = new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
        Icon Edit = new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
        Icon New = new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
        Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));        
		rowSM.addListSelectionListener(new ListSelectionListener() 
        {
           public void valueChanged(ListSelectionEvent e) 
           {
		        //Ignore extra messages.
        		if (e.getValueIsAdjusting()) return;
		
        		// Kept in a field so Eliminar and the new-record handler can clear the selection
        		// later.
        		lsm = (ListSelectionModel)e.getSource();
        		if (lsm.isSelectionEmpty()) 
                {
        		    System.out.println("No rows are selected.");
        		} 
                else 
                {
            		TableModel model1 = jTable1.getModel();
                    // The first selected row is used; column 0 of the model holds
                    // ID_PERFIL_USUARIO, which becomes the lookup code.
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model1.getValueAt(selectedRow, 0);
            		SelectValue(data.toString());		
            		SelectedItem = true;		
            		// The fields are locked after loading, so an update or delete mode started on
            		// the previous row does not carry over to the new one.
            		SetNotEditable();
                }
              }             
            });
        jLabel5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Nombre:");
        Campo3.setEditable(false);
        Campo3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton4.setToolTipText("Eliminar Registro");
        Campo4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Campo4.setEnabled(false);
        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Estado:");
        jButton1.setIcon(Ok);
        jButton2.setIcon(Ok);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton5.setToolTipText("Actualizar Registro");
        jButton3.setToolTipText("Nuevo Registro");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(330, 150, 305, 45));
        Campo1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(330, 200, 305, 50));
        jButton4.setIcon(Delete);
        jButton5.setIcon(Edit);
        jButton3.setIcon(New);
        // The blank first item lets CleanDetail show no state and lets jButton1 reject an empty
        // state. The other two items are stored by their first letter.
        Campo4.addItem("");
        Campo4.addItem("Activo");
        Campo4.addItem("Inactivo");
    }
    private void jTable1_mouseClicked(MouseEvent e)
    {
    }
    /**
     * Queries every profile ordered by name and refills the shared vectors that dataModel reads.
     * It then attaches dataModel to the table and styles the columns and header.
     */
    private void LoadTable()
    {
        try
        {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("select * from far_usuarios_perfiles oRDER BY NOMBRE_PERFIL_USUARIO");
            // Both vectors are emptied first, so a reload replaces the earlier rows instead of
            // appending to them.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            // Header captions come from this vector through getColumnName, and the order must
            // match the two values added per row below.
            Nombrecolumns.add("Cód.");
            Nombrecolumns.add("Nombre");
            while(rs.next())
            {
                columns.add(rs.getString("ID_PERFIL_USUARIO"));
                columns.add(rs.getString("NOMBRE_PERFIL_USUARIO"));
            }
            rs.close();
            stmt.close();
            jTable1.setModel(dataModel);
            // Columns are looked up by their header text, so these calls depend on the captions
            // added above.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(200);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
            // The renderer is installed on the header only: centered bold text on a grey
            // background.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        }
        catch(SQLException e)
        {
            // SQL errors are only printed. A failure after the vectors were cleared leaves them
            // holding just the rows read so far.
            System.out.println(e);
        }
    }
    /**
     * Looks up one profile by code, using a bound parameter, and copies its code, name and state
     * into the form. If no row matches, the fields keep their previous text. An ACTIVO value of A
     * selects Activo, and any other value selects Inactivo.
     */
    public void SelectValue(String code)
    {
        try
        {
            PreparedStatement stmt = conn.prepareStatement("select * FROM far_usuarios_perfiles wHERE ID_PERFIL_USUARIO = ?");
            stmt.setString(1, code);
            ResultSet rs = stmt.executeQuery();
            while(rs.next())
            {
                Campo1.setText(rs.getString("ID_PERFIL_USUARIO"));
    	        Campo3.setText(rs.getString("NOMBRE_PERFIL_USUARIO"));
	            if(rs.getString("ACTIVO").equals("A"))
	    	       Campo4.setSelectedItem("Activo"); 
	            else
	    	       Campo4.setSelectedItem("Inactivo"); 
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
     * Update mode: name and state become editable and only the update confirm button is shown and
     * enabled.
     */
    private void SetEditableUpdate()
    {
        Campo3.setEditable(true);
        Campo4.setEnabled(true);
        jButton1.setEnabled(true);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
    }
    /**
     * Delete mode: fields stay locked and only the delete confirm button is shown and enabled.
     */
    private void SetEditableDelete()
    {
        Campo3.setEditable(false);
        Campo4.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(true);
        jButton1.setVisible(false);
        jButton2.setVisible(true);
    }	
    /**
     * Read-only mode: the update confirm button is visible but disabled, and the delete confirm
     * button is hidden.
     */
    private void SetNotEditable()
    {
        Campo3.setEditable(false);
        Campo4.setEnabled(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
    }
    /**
     * Blanks the detail fields; selecting the empty combo item shows no state.
     */
    public void CleanDetail()
    {
        Campo3.setText("");
        Campo1.setText("");
        Campo4.setSelectedItem("");
    }
    private void jButton5_actionPerformed(ActionEvent e)
    {
        if(SelectedItem) // si existe algun registro seleccionado en el jtable
        {    
            SetEditableUpdate(); // habilita campos del registro seleccionado
        }    	
        else
        {
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2,"Mensaje");		
        }
    }

    private void jButton4_actionPerformed(ActionEvent e)
    {
        if(SelectedItem) //si existe algun registro seleccionado en el jtable
        {    
    	    SetEditableDelete(); //habilita el boton de eliminar
        }    	
        else 
        {
            Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2,"Mensaje");		
        }
    }

    /**
     * Writes the edited name and state back for the code shown in Campo1. It returns true whenever
     * no SQLException occurs, even if no row matched that code.
     */
    private boolean Actualizar()
    {
        boolean band = false;
        try
        {
            String sql = "UPDATE far_usuarios_perfiles sET NOMBRE_PERFIL_USUARIO = ?, "+
                "ACTIVO = ? "+
                "where ID_PERFIL_USUARIO = ?";
            PreparedStatement stmt =  conn.prepareStatement(sql);
            stmt.setString(1, Campo3.getText());
            // Stores only the first letter of the chosen item: Activo becomes A and Inactivo
            // becomes I. jButton1 has already rejected the blank item before this runs.
            stmt.setString(2, Campo4.getSelectedItem().toString().substring(0,1));
            stmt.setString(3, Campo1.getText());
            // Prints the statement template with its placeholders, not the bound values.
            System.out.println(sql);
            stmt.executeUpdate();
            stmt.close();
            return true;
        }
        catch(SQLException e)
        {
            System.out.println(e);
            return false;				
        }
    }

    /**
     * Deletes the profile whose code is in Campo1. The selection is cleared only after the delete
     * succeeds; on a database error it returns false before that step.
     */
    private boolean Eliminar()
    {
        boolean band = false;
        try
        {
            String sql = "delete  from far_usuarios_perfiles where ID_PERFIL_USUARIO = ?"; 
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Campo1.getText());
            System.out.println(sql);   
            stmt.executeUpdate();
            stmt.close();
        }
        catch(SQLException e)
        {
            System.out.println(e + " " + e.getErrorCode());
            return false;				
        }
	    lsm.clearSelection(); // para que no permanezcan los datos del registro eliminado
        return true;
    }
    /**
     * Checks the fields in order, name first and then state, and focuses the first empty one. Only
     * when both are filled does it ask for confirmation.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
	
        if(Campo3.getText().length()==0)
        {
            Ap.GetMessage("El nombre  no puede ser vacia !!!", 3, "Mensaje de Sistema");
            Campo3.grabFocus();
        }	
        else if(Campo4.getSelectedItem().toString().length()==0)
        {
            Ap.GetMessage("El estado no puede ser vacio !!!", 3, "Mensaje de Sistema");
            Campo4.grabFocus();
        }
        else
        {
            // GetMessage with type 4 returns the user's answer, and only a true answer goes on to
            // the update.
            if(Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",4,"Mensaje de Sistema"))		
            {
                // The table reloads and the form locks only when the update succeeds.
                if(Actualizar())
                {
                    LoadTable();
                    SetNotEditable();
                }
                else
                    Ap.GetMessage("No se pudo actualizar el Registro !!!", 3, "Mensaje de Sistema");
            }
        }
    }
    /**
     * Asks for confirmation and deletes the row. On failure it shows a message and returns,
     * leaving the table and the form as they were.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
        if(Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",4,"Mensaje de Sistema"))
        {
	        if(!Eliminar()) // borra el registro en la base de datos
	        {
	            Ap.GetMessage("No se pudo eliminar el Registro !!!", 3, "Mensaje de Sistema");
	            return;
	        }
            LoadTable(); //recarga datos en el jtable
            // The detail fields are cleared after the reload, so the removed profile's values do
            // not stay on screen.
            CleanDetail();
            SetNotEditable();
        }
    }

    /**
     * Opens the profile entry window with this frame and the shared connection. The steps after
     * setVisible then blank the form, relock it and reload the table so a newly added profile can
     * appear.
     */
    private void jButton3_actionPerformed(ActionEvent e)
    {
        IngresarPerfil Frame = new IngresarPerfil(this,"Nuevo Estado", true,conn);
        Frame.setVisible(true);
        CleanDetail();
        Campo1.setText("");
        SetNotEditable();		
        LoadTable();
        // lsm is still null if no row has ever been selected, so it is cleared only when a
        // selection event has set it.
        if(lsm != null) lsm.clearSelection();
    }    

    private void jButton8_actionPerformed(ActionEvent e)
    {
    }

    private void jButton7_actionPerformed(ActionEvent e)
    {
    }
}
