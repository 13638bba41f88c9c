/*
 * Maintains the af_tipos_depreciacion catalog in a Swing window. A two-column table lists each
 * id_depreciacion and descripcion, and selecting a row loads that record into the detail fields
 * through SelectValue. The edit and delete buttons only switch the detail panel into a mode that
 * shows one of two confirm buttons placed at the same spot. That confirm button then runs
 * Actualizar or Eliminar and reloads the list. The list lives in the flat vector columns, which
 * LoadTable refills and the anonymous table model reads, while SelectedItem records that a row has
 * been picked so edit and delete are allowed.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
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

public class CatalogoDepreciacion extends JFrame
{
   private JScrollPane jScrollPane1 = new JScrollPane();
   private JTable jTable1 = new JTable(); 
   private Connection conn = null;
   public Object[] EncabezadosColumnas = {"Codigo", "Nombre de Cliente"};
   public Object[][] data;
   DefaultTableModel dtm = new DefaultTableModel();
   Font Tahoma = new Font("Tahoma",Font.PLAIN,11);
   /**
    * Set true by the selection listener once a row is chosen, and checked by the edit and delete
    * buttons before they change mode. Nothing in this class sets it back to false.
    */
   public boolean SelectedItem = false;
   private JLabel jLabel3 = new JLabel();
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
   java.util.Vector<Object> columns = new java.util.Vector<Object>();
   /**
    * Header titles for the table model, refilled by LoadTable. getColumnName reads them by index,
    * so they must hold two entries whenever the model is attached to the table.
    */
   java.util.Vector<String> Nombrecolumns = new java.util.Vector<String>();

   // columns holds the code and the name of each row one after the other
   TableModel dataModel = new AbstractTableModel()
	{
	        public int getColumnCount(){ return 2; }
    		public int getRowCount(){ return (columns.size())/2;}
    		// Maps a cell to the flat vector. Row 2, column 1 reads index 2*2+1-1+1 = 5, which is
    		// the descripcion of the third record.
    		public Object getValueAt(int row, int col){ return columns.elementAt(row*2+1-1+col); }
                public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}
                public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
                public boolean isCellEditable(int row, int col) {return false;}
                // Appends the value instead of writing a cell. isCellEditable returns false, so
                // the table's own editing never calls this.
                public void setValueAt(Object aValue, int row,int column){columns.add(aValue);}
   };
private JPanel jPanel3 = new JPanel();
private XYLayout xYLayout3 = new XYLayout();
private ListSelectionModel lsm = null;
private JLabel jLabel4 = new JLabel();
private JTextField Campo2 = new JTextField();
private JComboBox Campo4 = new JComboBox();
/**
 * Company id that is only passed on to IngresarDepreciacion. The queries in this class do not
 * filter on it.
 */
private String IdEmpresa = "";
private JLabel jLabel1 = new JLabel();
private JCheckBox cbAfecta = new JCheckBox();
/**
 * Holds the id of the record shown in the detail panel. It is never added to a panel, so it stays
 * hidden while feeding the WHERE clause of Actualizar and Eliminar.
 */
private JTextField Campo1 = new JTextField();
   public CatalogoDepreciacion(Connection conn, String IdEmpresa) 
   {
      try 
      {
         this.conn=conn;
         this.IdEmpresa = IdEmpresa;
         jbInit();
         LoadTable();         
         Gt.centerFrame(this);
         setIconImage(Gt.iconoAcowin);
      }
      catch(Exception e) 
      {
        // Any failure during setup is only printed, so the window can still appear partly built or
        // with an empty list.
        e.printStackTrace();
       }
   }
   private void jbInit() throws Exception 
   {
     // Null layout means each panel and the scroll pane are placed with setBounds, while inside
     // the panels XYLayout positions children by absolute XYConstraints.
     getContentPane().setLayout( null );
     setSize(new Dimension(635, 236));
     setTitle("Catalogo de Depreciaciones - "+FrameMain.nombreEmpresa.getText());
     jPanel3.setLayout(xYLayout3);
     jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
     jPanel1.setLayout(xYLayout1);
     jPanel1.setBounds(new Rectangle(330, 5, 295, 90));
     jScrollPane1.setBounds(new Rectangle(5, 5, 320, 195));
     jPanel2.setLayout(xYLayout2);
     jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jLabel3.setText("Nombre:");
     jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
     jButton1.setFont(new Font("Verdana",Font.PLAIN, 11));
     jButton1.setEnabled(false);
     jButton2.setFont(new Font("Verdana",Font.PLAIN, 11));
     jButton2.setEnabled(false);
     jPanel1.add(cbAfecta, new XYConstraints(123, 53, 25, 20));
     jPanel1.add(jLabel1, new XYConstraints(3, 53, 190, 20));
     jPanel1.add(Campo4, new XYConstraints(68, 28, 110, 20));
     jPanel1.add(Campo2, new XYConstraints(68, 3, 210, 20));
     jPanel1.add(jLabel4, new XYConstraints(3, 33, 50, 15));
     jPanel1.add(jLabel3, new XYConstraints(3, 8, 50, 15));
     jPanel2.add(jButton5, new XYConstraints(130, 10, 40, 30));
     jPanel2.add(jButton4, new XYConstraints(185, 10, 40, 30));
     jPanel2.add(jButton3, new XYConstraints(73, 8, 40, 30));
     // jButton1 (confirm update) and jButton2 (confirm delete) share the same position.
     // SetEditableUpdate, SetEditableDelete and SetNotEditable keep only one of them visible at a
     // time.
     jPanel3.add(jButton1, new XYConstraints(128, 5, 35, 30));
     jPanel3.add(jButton2, new XYConstraints(128, 5, 35, 30));
     getContentPane().add(jPanel3, null);
     getContentPane().add(jPanel2, null);
     getContentPane().add(jPanel1, null);
     jScrollPane1.getViewport().add(jTable1, null);
     getContentPane().add(jScrollPane1, null);
     final ListSelectionModel rowSM = this.jTable1.getSelectionModel();
     jButton3.addActionListener(new ActionListener()
      {
       public void actionPerformed(ActionEvent e) 
       {
         jButton3_actionPerformed(e);
       }});
     jButton2.addActionListener(new ActionListener()
      {
       public void actionPerformed(ActionEvent e) 
       {
         jButton2_actionPerformed(e);
       }});
     jButton1.addActionListener(new ActionListener()
      {
       public void actionPerformed(ActionEvent e) 
       {
         jButton1_actionPerformed(e);
       }});
     jButton4.addActionListener(new ActionListener()
      {
       public void actionPerformed(ActionEvent e) 
       {
         jButton4_actionPerformed(e);
       }});
     jButton5.addActionListener(new ActionListener()
      {
       public void actionPerformed(ActionEvent e) 
       {
         jButton5_actionPerformed(e);
       }});
     rowSM.addListSelectionListener(new ListSelectionListener() 
     {
        public void valueChanged(ListSelectionEvent e) 
        {
           //Ignore extra messages.
           if (e.getValueIsAdjusting()) return;
           // Stored so that Eliminar and the new-record handler can clear the selection later. It
           // stays null until the first selection event arrives.
           lsm = (ListSelectionModel)e.getSource();
           if (lsm.isSelectionEmpty()) 
             {
               System.out.println("No rows are selected.");
             } 
           else
             {TableModel model1 =jTable1.getModel();
              // Only the first selected row counts. Its column 0 gives the id that SelectValue
              // uses to fetch the full record.
              int selectedRow = lsm.getMinSelectionIndex();
              Object data = model1.getValueAt(selectedRow, 0);
              SelectValue(data.toString());
              SelectedItem = true;
              // Picking another row also leaves edit or delete mode and locks the fields again.
              SetNotEditable();
             }
        }
     });
     cbAfecta.setFont(new Font("Tahoma", Font.PLAIN, 13));
     jLabel1.setText("Afecta Contabilidad");
     jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
     Icon Delete = new ImageIcon(getClass().getResource(Gt.IMAGEN_BORRAR));
     Icon Edit = new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
     Icon New = new ImageIcon(getClass().getResource(Gt.IMAGEN_NUEVO));
     Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
     addWindowListener(new WindowAdapter()
	{
		  public void windowClosing(WindowEvent e)
		  {
			    this_windowClosing(e);
		  }
	  });
     jButton4.setToolTipText("Eliminar Registro");
     Campo4.setFont(new Font("Tahoma", Font.PLAIN, 13));
     Campo4.setEnabled(false);
     Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
     Campo2.setEditable(false);
     jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
     jLabel4.setText("Estado:");
     jButton1.setIcon(Ok);
     jButton2.setIcon(Ok);
     jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
     jButton5.setToolTipText("Actualizar Registro");
     jButton3.setToolTipText("Nuevo Registro");
     jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
     jPanel3.setBounds(new Rectangle(330, 100, 295, 45));
     jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
     jPanel2.setBounds(new Rectangle(330, 150, 295, 50));
     jButton4.setIcon(Delete);
     jButton5.setIcon(Edit);
     jButton3.setIcon(New);
     // The empty first item is the blank state that CleanDetail selects and the update confirm
     // rejects.
     Campo4.addItem("");
     Campo4.addItem("Activo");
     Campo4.addItem("Inactivo");     

   }
   /**
    * Rebuilds the list from every row of af_tipos_depreciacion. Both vectors are emptied first so
    * a reload does not append duplicates. Each row then adds its id and its description in that
    * order, which is the pairing getValueAt relies on.
    */
   private void LoadTable()
	{
	  try
 	     {
 	      Statement stmt = conn.createStatement();
 	      String sql = "select * from af_tipos_depreciacion";
 	      ResultSet rs = stmt.executeQuery( sql );
 	      columns.removeAllElements(); 
 	      Nombrecolumns.removeAllElements();
 	      Nombrecolumns.add("Cód.");
 	      Nombrecolumns.add("Nombre");        
 	      while(rs.next()) 
 	        { 
 	         columns.add(rs.getString("id_depreciacion"));
                 columns.add(rs.getString("descripcion"));
 	         
 	        }
 	       rs.close();
 	       stmt.close();
 	       // Setting the model again makes JTable recreate its columns from the model, which is
 	       // why the widths below are reapplied on every reload.
 	       jTable1.setModel(dataModel);
 	       
	       // getColumn finds a column by its header value, here Cód. and Nombre.
	       jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(40);
	       jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);
 	       jTable1.setRowHeight(20);
	       jTable1.setFont(new Font("Tahoma",Font.PLAIN,13));
	       
	       // Header renderer that draws centered bold text on a grey background.
	       DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
 	       renderer.setHorizontalAlignment(SwingConstants.CENTER);
 	       renderer.setBackground(new Color(224,223,227));
 	       renderer.setFont(new Font("Verdana",Font.BOLD,10));
 	       renderer.setBorder(jTable1.getBorder());
 	       JTableHeader tj = jTable1.getTableHeader();
   	       tj.setDefaultRenderer(renderer);
	       
	       
             }
          catch( SQLException e )
             {
               // A failed query is only printed to the console; no message is shown to the user.
               System.out.println(e);
             }
	}
   /**
    * Fills the detail panel for one id with a parameterized query. An estado of A shows as Activo
    * and any other value as Inactivo. afecta_contabilidad is read as a boolean, matching the 1 or
    * 0 that Actualizar writes. If more than one row matched, the last one would fill the fields.
    */
   public void SelectValue(String code)
   {
     try
        {	
         String sql = "select * FROM af_tipos_depreciacion where id_depreciacion = ?";
         PreparedStatement stmt = conn.prepareStatement(sql);
         stmt.setString(1, code);
         ResultSet rs =	stmt.executeQuery();
         while( rs.next() )
            {
              Campo1.setText(rs.getString("id_depreciacion"));
              Campo2.setText(rs.getString("descripcion"));
              if ( rs.getString("estado").equals("A") )
                {Campo4.setSelectedItem("Activo");}
              else
                {Campo4.setSelectedItem("Inactivo");}
              cbAfecta.setSelected(rs.getBoolean("afecta_contabilidad"));
              System.out.println(rs.getBoolean("afecta_contabilidad"));
             }
        rs.close();
        stmt.close();
        }
     catch( SQLException e )
        {
          System.out.println(e);
        }
   }
   
   /**
    * Update mode: name, state and checkbox become editable, and only jButton1, the update confirm,
    * is shown and enabled.
    */
   private void SetEditableUpdate()
   {
    Campo2.setEditable(true);
    Campo4.setEnabled(true);
    jButton1.setEnabled(true);
    jButton2.setEnabled(false);
    jButton1.setVisible(true);
    jButton2.setVisible(false); 
    cbAfecta.setEnabled(true);
   }
 /**
  * Delete mode: fields stay locked, and only jButton2, the delete confirm, is shown and enabled.
  */
 private void SetEditableDelete()
   {
    Campo2.setEditable(false);
    Campo4.setEnabled(false);
    jButton1.setEnabled(false);
    jButton2.setEnabled(true);
    jButton1.setVisible(false);
    jButton2.setVisible(true);
    cbAfecta.setEnabled(false);
   }
 /**
  * Read-only state used after a selection, update, delete or new entry. Both confirm buttons are
  * disabled, and jButton1 stays visible but inert.
  */
 private void SetNotEditable()
   {
      Campo2.setEditable(false);
      Campo4.setEnabled(false);
      jButton1.setEnabled(false);
      jButton2.setEnabled(false);
      jButton1.setVisible(true);
      jButton2.setVisible(false); 
      cbAfecta.setEnabled(false);
   }
 /**
  * Clears the id, name and state. The checkbox keeps its last value.
  */
 public void CleanDetail()
   {
      Campo2.setText("");
      Campo1.setText("");
      Campo4.setSelectedItem("");
   }
   /**
    * Edit button: without a prior row selection it shows a message instead of unlocking the
    * fields.
    */
   private void jButton5_actionPerformed(ActionEvent e) 
   {
    if (SelectedItem)
       {
        SetEditableUpdate();
       }
    else
        {
         Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");  
        }
   }
   /**
    * Delete button: it needs a prior selection just like edit, and otherwise only enters delete
    * mode without touching the database.
    */
   private void jButton4_actionPerformed(ActionEvent e) 
   {
       if (SelectedItem)
       {
        SetEditableDelete();
       }
    else
        {
         Ap.GetMessage("No ha seleccionado ningun Registro !!!", 2, "Mensaje");  
        }
   }
   /**
    * Writes the detail panel back to the row whose id is in Campo1. It returns true on success, or
    * false after printing and logging the SQL error. State is stored as its first letter, so
    * Activo becomes A and Inactivo becomes I, and the checkbox is stored as the string 1 or 0.
    */
   private boolean Actualizar()
      {     
		  try
		     { 
		      String sql = "UPDATE af_tipos_depreciacion SET descripcion=?, " +
                                                        "estado = ? , " +
                                                        "afecta_contabilidad = ? " +

                                                   "where id_depreciacion = ?";
                      PreparedStatement stmt = conn.prepareStatement(sql);
                      stmt.setString(1, Campo2.getText());
                      // substring(0,1) needs a non-empty item; jButton1 rejects the blank item
                      // before Actualizar is called.
                      stmt.setString(2, Campo4.getSelectedItem().toString().substring(0,1));
                      stmt.setString(3, cbAfecta.isSelected()?"1":"0");
                      stmt.setString(4, Campo1.getText());
		     
                      System.out.println(sql);
		      stmt.executeUpdate();
		      stmt.close();
		      return true;
		     }
		  catch( SQLException e )
		     {
                       System.out.println(e);
                       Gt.WriteLog(e.toString(), conn);
		        return false;
		     }
	    }
   /**
    * Deletes the row with the id in Campo1. On an SQL error it logs it, shows the database message
    * for that error code and returns false. On success it clears the table selection through lsm,
    * which is set because a row had to be selected to reach delete mode.
    */
   private boolean Eliminar()
      {     
		  try
		     { 
		      String sql = "delete  from af_tipos_depreciacion where id_depreciacion = ?";
                      PreparedStatement stmt = conn.prepareStatement(sql);
                      stmt.setString(1, Campo1.getText());
		     
                      System.out.println(sql);
		      stmt.executeUpdate();
		      stmt.close();
		     }
		  catch( SQLException e )
		     {
		      System.out.println( e+" "+e.getErrorCode() );
		      Gt.WriteLog(e.toString(), conn);
		      Ap.GetBdMessage(e.getErrorCode());
		      return false;
		     }
	    lsm.clearSelection();
		 return true;
	 }
   /**
    * Update confirm: checks that the name and the state are filled, moving focus to the first
    * empty one, before asking the user to confirm.
    */
   private void jButton1_actionPerformed(ActionEvent e) 
   {
    if ( Campo2.getText().length()==0 )
       {
        Ap.GetMessage("El nombre no puede ser vacio !!!", 3, "Mensaje de Sistema");
        Campo2.grabFocus();
       }
    else if ( Campo4.getSelectedItem().toString().length()==0 )
       {
        Ap.GetMessage("El estado no puede ser vacio !!!", 3, "Mensaje de Sistema");
        Campo4.grabFocus();
       }
    else
       {
        // The update runs only if the user confirms. After a successful update the table is
        // reloaded so a changed name shows in the list.
        if( Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?" , 4 ,"Mensaje de Sistema") )
        {
         if (Actualizar())
         {
          LoadTable();
          SetNotEditable();
         }
         else
         {
          Ap.GetMessage("No se pudo Actualizar el Registro !!!", 3, "Mensaje de Sistema");
         }
        }
       }
   }
   /**
    * Delete confirm: once the user agrees, the list is reloaded, the detail cleared and the panel
    * locked, whatever Eliminar returned.
    */
   private void jButton2_actionPerformed(ActionEvent e) 
   {
     if( Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?" , 4 ,"Mensaje de Sistema") )
       {
         Eliminar();
         LoadTable();
         CleanDetail();
         SetNotEditable();
       }
   }
   private void jButton3_actionPerformed(ActionEvent e) 
   {
    // Opens the entry window with this frame as parent, passing the connection and company id.
    // Right after the call to show it, the detail is cleared and the list reloaded from the table.
    IngresarDepreciacion Frame = new IngresarDepreciacion(this, "Nueva Depreciacion", true, conn, IdEmpresa);
    Frame.setVisible(true);
    CleanDetail();
    Campo1.setText("");
    SetNotEditable();
    LoadTable();
    // lsm is null until a row has been selected once, so this check skips clearing a selection
    // model that was never captured.
    if (lsm!=null)
     lsm.clearSelection();
   }
   /**
    * Empties both vectors when the user closes the window.
    */
   private void this_windowClosing(WindowEvent e)
   {
    columns.removeAllElements();
    Nombrecolumns.removeAllElements();
   }

}
