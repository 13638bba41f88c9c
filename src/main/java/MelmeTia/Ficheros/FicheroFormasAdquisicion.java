/*
 * Swing window for maintaining the rows of af_formas_adquisicion through the shared connection
 * FrameMain.conn. The constructor builds the layout and loads every row's code and name into a
 * read-only table backed by a flat Vector. Selecting a row calls SelectValue to fill the detail
 * fields and sets SelectedItem. The Editar and Eliminar buttons need that flag; they switch the
 * window into update or delete mode, which shows the matching confirm button. Confirming asks
 * through FrameMain.Ap.GetMessage, runs an UPDATE or DELETE, then reloads the table. Nuevo opens
 * IngresarFormaAdquisicion and reloads afterwards.
 */
package MelmeTia.Ficheros;

import Contabilidad.FrameMain;

import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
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

public class FicheroFormasAdquisicion extends JFrame{
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    DefaultTableModel dtm= new DefaultTableModel();
    Font Tahoma=new Font("Tahoma",Font.PLAIN,13);
    /**
     * Set to true by the selection listener and back to false by each LoadTable. The Editar and
     * Eliminar handlers only change mode while it is true; otherwise they show a message.
     */
    public boolean SelectedItem=false;
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField txtNombre = new JTextField();
    private JTextField txtCodigo = new JTextField();
    private JButton btnOkEditar = new JButton();
    private JButton btnOkEliminar = new JButton();
    private JButton btnNuevo = new JButton();
    private JButton btnEliminar = new JButton();
    private JButton btnEditar = new JButton();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JLabel jLabel4 = new JLabel();
    private JComboBox cmbActivo = new JComboBox();
    private GeneralTools Gt=new GeneralTools();

    /**
     * jbInit must run before LoadTable, because LoadTable styles the table and header that jbInit
     * has placed. Any exception is only printed, so the window can open half set up.
     */
    public FicheroFormasAdquisicion() {
      try {
        jbInit();
        LoadTable();
        Gt.centerFrame(this);
        setIconImage(Gt.iconoAcowin);
        setResizable(false);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    private void jbInit() throws Exception {
      // A null layout means the panels and scroll pane appear only where their setBounds calls
      // place them. Inside each panel, XYConstraints take x, y, width and height.
      this.getContentPane().setLayout(null);
      this.setSize(new Dimension(638, 248));
      this.setTitle("Fichero de Formas de Adquisición - "+FrameMain.nombreEmpresa.getText());
      jPanel3.setLayout(xYLayout3);
      jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      jPanel1.setLayout(xYLayout1);
      jPanel1.setBounds(new Rectangle(330, 5, 295, 100));
      jScrollPane1.setBounds(new Rectangle(5, 5, 320, 205));
      jPanel2.setLayout(xYLayout2);
      jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          jTable1_mouseClicked(e);
        }
      });
      jLabel2.setText("Código:");
      jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jLabel3.setText("Nombre:");
      jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
      btnOkEditar.setFont(new Font("Verdana", Font.PLAIN, 11));
      btnOkEditar.setEnabled(false);
      btnOkEliminar.setFont(new Font("Verdana", Font.PLAIN, 11));
      btnOkEliminar.setEnabled(false);
      jPanel1.add(cmbActivo,  new XYConstraints(65, 55, 105, 20));
      jPanel1.add(jLabel4,  new XYConstraints(10, 60, 50, 15));
      jPanel1.add(txtNombre,  new XYConstraints(65, 30, 220, 20));
      jPanel1.add(txtCodigo,  new XYConstraints(65, 5, 30, 20));
      jPanel1.add(jLabel3,  new XYConstraints(10, 35, 50, 15));
      jPanel1.add(jLabel2,  new XYConstraints(10, 10, 50, 15));
      jPanel2.add(btnEditar,  new XYConstraints(130, 5, 40, 30));
      jPanel2.add(btnEliminar,  new XYConstraints(185, 5, 40, 30));
      jPanel2.add(btnNuevo,  new XYConstraints(75, 5, 40, 30));
      // Both confirm buttons sit at the same spot in jPanel3. The SetEditable* and SetNotEditable
      // methods decide which of the two is visible and enabled.
      jPanel3.add(btnOkEditar,  new XYConstraints(125, 5, 40, 30));
      jPanel3.add(btnOkEliminar,  new XYConstraints(125, 5, 40, 30));
      this.getContentPane().add(jPanel3, null);
      this.getContentPane().add(jPanel2, null);
      this.getContentPane().add(jPanel1, null);
      jScrollPane1.getViewport().add(jTable1, null);
      this.getContentPane().add(jScrollPane1, null);
      ListSelectionModel rowSM = jTable1.getSelectionModel();
      btnNuevo.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnNuevo_actionPerformed(e);
        }
      });
      btnOkEliminar.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnOkEliminar_actionPerformed(e);
        }
      });
      btnOkEditar.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnOkEditar_actionPerformed(e);
        }
      });
      btnEliminar.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnEliminar_actionPerformed(e);
        }
      });
      btnEditar.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnEditar_actionPerformed(e);
        }
      });
      // Detail fields start read-only. Only txtNombre and cmbActivo are ever unlocked, by
      // SetEditableUpdate, so the code stays fixed during an update.
      txtNombre.setEditable(false);
      txtCodigo.setEditable(false);
      rowSM.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          //Ignore extra messages.
          if (e.getValueIsAdjusting()) return;
          ListSelectionModel lsm = (ListSelectionModel)e.getSource();
          if (lsm.isSelectionEmpty()) {
            System.out.println("No rows are selected.");
          } else {
            TableModel model = jTable1.getModel();
            // With single or multiple selection, only the lowest selected row is used. Its column
            // 0 holds the code string that SelectValue parses.
            int selectedRow = lsm.getMinSelectionIndex();
            Object data = model.getValueAt(selectedRow, 0);
            // The fields are filled first, then the flag is set. SetNotEditable then cancels any
            // pending update or delete mode, so moving to another row never carries an unconfirmed
            // edit over to it.
            SelectValue(data.toString());
            SelectedItem = true;
            SetNotEditable();
          }
        }
      });
      Icon Delete = new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_ELIMINAR));
      Icon Edit= new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_EDITAR));
      Icon New= new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_NUEVO));    
      Icon Ok= new ImageIcon(getClass().getResource(FrameMain.Gt.FICHEROS_IMAGEN_OK));
      jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      btnOkEditar.setIcon(Ok);
      btnOkEliminar.setIcon(Ok);
      cmbActivo.setFont(new Font("Tahoma", Font.PLAIN, 13));
      cmbActivo.setEnabled(false);
      jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jLabel4.setText("Activo:");
      btnEditar.setToolTipText("Actualizar");
      btnNuevo.setToolTipText("Nuevo");
      txtNombre.setToolTipText("null");
      jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      jPanel3.setBounds(new Rectangle(330, 110, 295, 45));
      txtCodigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      txtNombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      jPanel2.setBounds(new Rectangle(330, 160, 295, 50));
      btnEliminar.setIcon(Delete);
      btnEliminar.setToolTipText("Eliminar");
      btnEditar.setIcon(Edit);
      btnNuevo.setIcon(New);
      // The blank first item lets CleanDetail show no state, and btnOkEditar rejects it. The first
      // letters of "Activo" and "Inactivo" ("A" and "I") are the values Actualizar writes to the
      // activo column.
      cmbActivo.addItem("");
      cmbActivo.addItem("Activo");
      cmbActivo.addItem("Inactivo");
    }
  
    private void jTable1_mouseClicked(MouseEvent e) {
      
        
    }

    /**
     * Table cells stored row by row, two entries per row. For example, rows (1,X) and (2,Y) are
     * stored as ["1","X","2","Y"].
     */
    Vector columns= new Vector();
    /**
     * Header texts, refilled by LoadTable before the model is installed, because getColumnName
     * reads them by index.
     */
    Vector Nombrecolumns= new Vector();
    TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 2; }
      // Two entries make one row, so four stored values give two rows.
      public int getRowCount() { return columns.size()/2;}
      // The index works out to 2*row+col. Row 1, column 1 in the example above gives 2*1+1=3,
      // which is "Y".
      public Object getValueAt(int row, int col) {return columns.elementAt(2*(row+1-1)+col);}
      public String getColumnName(int column){return Nombrecolumns.elementAt(column).toString();}
      // The column class is taken from the value in row 0.
      public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
      public boolean isCellEditable(int row, int col) {return false; }
      // Appends the value's text to the end of columns instead of writing at (row, column).
      // Because isCellEditable is always false, the table's own editing never calls this.
      public void setValueAt(Object aValue, int row, int column) {columns.add(aValue.toString());}
      
    };
    
    /**
     * Queries every row ordered by id and rebuilds both vectors. It then reinstalls the model,
     * refreshes column widths and the header look, and finally clears the selection and
     * SelectedItem. An SQLException is only printed, and columns keeps whatever rows were read
     * before the failure.
     */
    private void LoadTable() {
      try {  
        Statement stmt=FrameMain.conn.createStatement();
        ResultSet rs=stmt.executeQuery("SELECT * FROM af_formas_adquisicion "+
                                       "oRDER BY id_forma_adquisicion");        
        // Clearing first keeps repeated reloads from adding the same rows again.
        columns.removeAllElements();                             
        Nombrecolumns.removeAllElements();
        Nombrecolumns.add("Código");
        Nombrecolumns.add("Nombre");
        while (rs.next()) {
            columns.add(rs.getString("id_forma_adquisicion"));
            columns.add(rs.getString("nombre_forma_adquisicion"));        
        }       
        rs.close();
        stmt.close();
        // Setting the model each time rebuilds the table's columns, which is why the widths and
        // renderer below are applied again on every load.
        jTable1.setModel(dataModel);
        ((AbstractTableModel) dataModel).fireTableDataChanged();
        // Columns are looked up by their header text, "Código" and "Nombre".
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(230);       
        jTable1.setRowHeight(20);
        jTable1.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));
        DefaultTableCellRenderer renderer=new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224,223,227));
        renderer.setFont(new Font("Verdana",Font.BOLD,10));
        renderer.setBorder(jTable1.getBorder());
        JTableHeader tj=jTable1.getTableHeader();
        tj.setDefaultRenderer(renderer);
        // Clearing the selection fires the listener with an empty selection, which only prints a
        // line. The detail fields keep their last values.
        jTable1.clearSelection();
        SelectedItem = false;                                        
      }
      catch (SQLException e) {
        System.out.println(e);
      }  
    }
    
    /**
     * Parses the trimmed code as a BigDecimal to bind the id. A non-numeric code is caught and
     * printed, and the fields stay as they were. For each matching row, any activo value other
     * than "A" shows as "Inactivo".
     */
    public void SelectValue(String code) {
      try {
        PreparedStatement stmt=FrameMain.conn.prepareStatement("SELECT id_forma_adquisicion,nombre_forma_adquisicion,activo "+
                                       "FROM af_formas_adquisicion "+
                                       "wHERE id_forma_adquisicion = ?");
        stmt.setBigDecimal(1, new BigDecimal(code.trim()));
        ResultSet rs=stmt.executeQuery();
        while (rs.next()) {
          txtCodigo.setText(rs.getString("id_forma_adquisicion"));
          txtNombre.setText(rs.getString("nombre_forma_adquisicion"));
          if (rs.getString("activo").equals("A")) {
            cmbActivo.setSelectedItem("Activo");
          }
          else {
            cmbActivo.setSelectedItem("Inactivo");
          }  
        }
        rs.close();
        stmt.close();
      } 
      catch (SQLException e) {
        System.out.println(e);
      }
      catch (NumberFormatException e) {
        System.out.println(e);
      }
    }
    
    /**
     * Update mode: name and state become editable, and only the edit confirm button is shown and
     * enabled.
     */
    private void SetEditableUpdate() {
      txtNombre.setEditable(true);
      cmbActivo.setEnabled(true);
      btnOkEditar.setEnabled(true);
      btnOkEliminar.setEnabled(false);
      btnOkEditar.setVisible(true);
      btnOkEliminar.setVisible(false);
    }
    
    /**
     * Delete mode: fields are locked, and only the delete confirm button is shown and enabled.
     */
    private void SetEditableDelete() {
      txtNombre.setEditable(false);
      cmbActivo.setEnabled(false);
      btnOkEditar.setEnabled(false);
      btnOkEliminar.setEnabled(true);
      btnOkEditar.setVisible(false);
      btnOkEliminar.setVisible(true);
    }
    
    /**
     * Neutral mode: everything is locked. The delete confirm button stays visible but disabled, so
     * jPanel3 shows a greyed button.
     */
    private void SetNotEditable() {
      txtNombre.setEditable(false);
      cmbActivo.setEnabled(false);
      btnOkEditar.setEnabled(false);
      btnOkEliminar.setEnabled(false);
      btnOkEditar.setVisible(false);
      btnOkEliminar.setVisible(true); 
    }
    
    /**
     * Selecting "" works because jbInit added a blank item to cmbActivo.
     */
    public void CleanDetail() {
      txtNombre.setText("");      
      txtCodigo.setText("");
      cmbActivo.setSelectedItem("");
    } 
    
    /**
     * Writes the name, and the first letter of the chosen state, to the row whose id is the code
     * in txtCodigo. The caller has already rejected the blank state, so substring(0,1) has a
     * character to take. SQL and number-format errors are shown to the user and turned into false.
     */
    private boolean Actualizar() {
      try {
        String sql="UPDATE af_formas_adquisicion "+
                   "sET nombre_forma_adquisicion = ?, "+
                   "activo = ? "+
                   "WHERE id_forma_adquisicion = ?";         
        System.out.println(sql);
        PreparedStatement stmt=FrameMain.conn.prepareStatement(sql);
        stmt.setString(1, txtNombre.getText());
        stmt.setString(2, cmbActivo.getSelectedItem().toString().substring(0,1));
        stmt.setBigDecimal(3, new BigDecimal(txtCodigo.getText().trim()));
        stmt.executeUpdate();
        stmt.close();                                                                                                           
        return true;
         
      }
      catch (SQLException e) {
        FrameMain.Ap.GetMessage(e.toString(),1,"Error");
        return false;
      }
      catch (NumberFormatException e) {
        FrameMain.Ap.GetMessage(e.toString(),1,"Error");
        return false;
      }
    }

    /**
     * Deletes by the code in txtCodigo. Unlike Actualizar, errors are not shown here; they only
     * return false, and the caller reports them.
     */
    private boolean Eliminar() {
      try {
        String sql="DELETE FROM af_formas_adquisicion "+
                   "WHERE id_forma_adquisicion = ?";         
        System.out.println(sql);
        PreparedStatement stmt=FrameMain.conn.prepareStatement(sql);
        stmt.setBigDecimal(1, new BigDecimal(txtCodigo.getText().trim()));
        stmt.executeUpdate();
        stmt.close();
        return true;
         
      }
      
      catch (SQLException e) {
       return false;
      }
      catch (NumberFormatException e) {
       return false;
      }
    }  
    
    /**
     * Only switches mode; nothing is written until btnOkEditar is confirmed.
     */
    private void btnEditar_actionPerformed(ActionEvent e) {
      if (SelectedItem) {
        SetEditableUpdate();              
      }
      else {
        FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");  
      }      
    }

    private void btnEliminar_actionPerformed(ActionEvent e) {
      if (SelectedItem) {
        SetEditableDelete();             
      }
      else {
        FrameMain.Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");  
      }      
    }
    
    private void btnOkEditar_actionPerformed(ActionEvent e) {
      // The blank-state check comes before the confirmation prompt, so an empty state never
      // reaches Actualizar.
      if (cmbActivo.getSelectedItem().toString().length() == 0) {
        FrameMain.Ap.GetMessage("El estado no puede ser vacio !!!",3,"Mensaje de Sistema");
        return;
      }
      // GetMessage with type 4 returns the user's yes or no answer. The other types are used here
      // only to show messages.
      if (FrameMain.Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",4,"Mensaje de Sistema")) {
        if (Actualizar()) { ; }
        else { FrameMain.Ap.GetMessage("Se produjo un Error en la Actualizacion !!!",1,"Mensaje de Sistema"); }
        // Reloads even after a failed update. LoadTable clears SelectedItem, so the row must be
        // selected again before another edit or delete.
        LoadTable();
        SetNotEditable();
      }
    }

    /**
     * Nothing changes if the user declines the confirmation.
     */
    private void btnOkEliminar_actionPerformed(ActionEvent e) {
      if (FrameMain.Ap.GetMessage("Esta Seguro que desea Eliminar este Registro ?",4,"Mensaje de Sistema")) {
        // The list is reloaded and the details cleared in either case; a failure is reported.
        if (!Eliminar()) FrameMain.Ap.GetMessage("Se produjo un Error en la Eliminacion !!!",1,"Mensaje de Sistema");
        LoadTable();
        CleanDetail();
        SetNotEditable();
      }
    }
  
    private void btnNuevo_actionPerformed(ActionEvent e) {
      // The steps below run once setVisible returns. They clear the details and reload the table
      // so that a row added in that window appears, and they leave nothing selected.
      IngresarFormaAdquisicion Frame=new IngresarFormaAdquisicion(this,"",true);
      Frame.setVisible(true);
      CleanDetail();
      txtCodigo.setText("");
      LoadTable();
      SetNotEditable();
    }
}
