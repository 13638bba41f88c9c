/*
 * Lets the user pick a saved template from the rows of aco_asientos that have id_TIPO_asiento 3
 * and ACTIVO 'A'. Its detail lines load into an editable four-column grid of account, concept, D/H
 * and amount, and the grid's rows are then appended as ChequeVoucherBean entries to the parent
 * ChequeVoucher's columnsCuentas before its generarAsientoContable is called. The grid's data
 * lives in one flat vector, four cells per row, which cargarPlantilla fills and the anonymous
 * table model reads and writes. Choosing a combo item reloads that vector and rebinds the table
 * through LoadTableAdd. The second button opens AsientosNuevo and then rebuilds the template list.
 */
package Bancos;

import Asientos.AsientosNuevo;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ComboBoxCellEditor;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The constructor casts its Frame argument to ChequeVoucher, so it must be given a ChequeVoucher;
 * any exception while building is only printed.
 */
public class ChequeVoucherPlantilla extends JFrame 
  {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JComboBox tipoAsiento = new JComboBox();
    private JLabel jLabel23 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton1 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn = null;
    /**
     * Kept parallel to the combo items by index: index 0 holds "0" for the "-- Manual --" entry,
     * and each later index holds the id_asiento of the combo item at the same position.
     */
    private Vector<String> idTipoAsiento = new Vector();
    /**
     * Row-major cell storage, four cells per row, so cell (row, col) sits at index 4*row+col; for
     * example row 2, column 3 is element 11.
     */
    Vector<Object> columns = new Vector();
    Vector<String> Nombrecolumns = new Vector();
    TableModel dataModel = new AbstractTableModel ()
    {
      public int getColumnCount(){ return 4;}
      // Integer division, so the row count is only exact while cells are added in groups of four,
      // as cargarPlantilla does.
      public int getRowCount(){ return columns.size()/4;}
      public Object getValueAt(int row,int col)
      {
        // 4*(row+1-1) is simply 4*row.
        return columns.elementAt((4*(row+1-1))+col);
      }
      public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString(); }
      // The column class is read from row 0, so this needs at least one row loaded.
      public Class getColumnClass(int c) { return getValueAt(0,c).getClass(); }
      
      //For each neededeable column sets true
      public boolean isCellEditable(int row, int col)
      { 
          return true;
      }
      public void setValueAt(Object aValue, int row, int column)
      {
        // Checks run in order: a non-empty account in column 0 must pass validarCuenta after
        // commas are stripped, and an amount in column 3 must pass Gt.IsCurrency even when it is
        // empty. A rejected value shows a message and returns before storing, so the cell keeps
        // its old value.
        if((aValue.toString().length() > 0) && column == 0 && !validarCuenta(aValue.toString().replaceAll(",", ""))) {
            Ap.GetMessage("La cuenta no existe.", 1, "");
            return;          
        }else if(column == 3 && !Gt.IsCurrency(aValue.toString().replaceAll(",",""))) {
            Ap.GetMessage("El monto no es valido.",1,"");
            return;          
        }
        else if (aValue.toString().length() > 0 && column == 3) {
            // Amounts are stored after stripping commas, parsing and passing through
            // Gt.FormatValue with "#.##"; for example "1,250.5" is parsed as 1250.5 before
            // formatting.
            columns.setElementAt(Gt.FormatValue("#.##",Double.parseDouble(aValue.toString().replaceAll(",",""))), (row * 4)+ column);            
        } else 
            columns.setElementAt(aValue,(row * 4)+ column);
        
        fireTableCellUpdated(row, column);
        // After every accepted edit the headers, renderers and editors are reapplied through
        // LoadTableAdd.
        LoadTableAdd();
      }
    };
    private JTable jTable1 = new JTable();
    Icon banco = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    Icon plantilla  = new ImageIcon(getClass().getResource("/Asientos/Imagenes/paperclip_add.png"));
    private JButton jButton2 = new JButton();
    private ChequeVoucher parent = null;
    /**
     * The last cell selected by jTable1_keyReleased; the Enter listener on the combo editor reads
     * it to move one column to the right.
     */
    private int row = 0;
    private int col = 0;
    /**
     * conn and parent are stored before jbInit and loadTiposAsientos, because the first item added
     * to the combo can fire its action listener, which queries the database straight away.
     */
    public ChequeVoucherPlantilla(Frame parent, Connection conn) 
    {
      try {
        this.conn = conn;
        this.parent = (ChequeVoucher) parent;
        jbInit();
        loadTiposAsientos();
        Gt.centerFrame(this);
      } catch(Exception e){ e.printStackTrace(); }
    }

    private void jbInit() throws Exception
    {
      this.setSize(new Dimension(574, 371));
      // A null layout, so the scroll pane, panels and buttons are placed by the absolute bounds
      // set below; the two panels use XYLayout inside.
      this.getContentPane().setLayout(null);
      this.setTitle("Plantilla - " + FrameMain.nombreEmpresa.getText());
      jButton1.setIcon(banco);
      jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane1.setBounds(new Rectangle(5, 45, 555, 215));
      jPanel1.setBounds(new Rectangle(5, 5, 555, 35));
      jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jPanel1.setLayout(xYLayout1);
      tipoAsiento.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              tipoAsiento_actionPerformed(e);
          }
      });
      tipoAsiento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jLabel23.setText("Plantilla:");
      jLabel23.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jPanel2.setBounds(new Rectangle(145, 265, 415, 65));
      jPanel2.setLayout(xYLayout2);
      jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jButton1.setText(Gt.Underline("Agregar<br>Plantilla", 0));
      jButton1.setMnemonic('A');
      jButton1.setMargin(new Insets(2, 2, 2, 2));
      jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jButton1.setIcon(banco);
      jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
      jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
      jButton1.setBounds(new Rectangle(5, 265, 65, 65));
      jButton1.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              jButton1_actionPerformed(e);
          }
      });

      jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jButton2.setText(Gt.Underline("Crear<br>Plantilla",0));
      jButton2.setMnemonic('C');
      jButton2.setMargin(new Insets(2, 2, 2, 2));
      jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jButton2.setIcon(plantilla);
      jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
      jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
      jButton2.setBounds(new Rectangle(75, 265, 65, 65));
      jButton2.addActionListener(new java.awt.event.ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              jButton2_actionPerformed(e);
          }
      });
      jScrollPane1.getViewport();
      jPanel1.add(jLabel23, new XYConstraints(3, 8, 55, 15));
      jPanel1.add(tipoAsiento, new XYConstraints(58, 3, 485, 20));
      this.getContentPane().add(jPanel2, null);
      this.getContentPane().add(jPanel1, null);
      jScrollPane1.getViewport().add(jTable1, null);
      this.getContentPane().add(jScrollPane1, null);
      this.getContentPane().add(jButton1, null);
      this.getContentPane().add(jButton2, null);
      // Typing a key on a selected cell starts editing with focus moved into the editor.
      jTable1.setSurrendersFocusOnKeystroke(true);
      jTable1.addKeyListener(new KeyAdapter ()
      {
        public void keyReleased(KeyEvent e)
        {
          jTable1_keyReleased(e);
        }
      });
      // Enter moves to the next cell instead of the next row
      jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
}
    /**
     * On every key release it starts editing the selected cell. Text editors get focus with the
     * selection start at 0; any other editor is taken to be the D/H combo, and a listener is added
     * so that Enter commits the combo and starts editing the next column.
     */
    private void jTable1_keyReleased(KeyEvent e)
    {
      row = jTable1.getSelectedRow();
      col  = jTable1.getSelectedColumn();
      if(jTable1.isCellEditable(row, col))
      {
        jTable1.setRowSelectionInterval(row, row);
        jTable1.editCellAt(row, col);
        Component c = jTable1.getEditorComponent();
        if(c instanceof JTextComponent )
        {
          // The cast assumes each text editor component is a JTextField.
          JTextField jt = (JTextField) c;
          c.requestFocus();
          jt.setSelectionStart(0);
          System.out.println("Texto");
        }
        else
        {
          // Only column 2 has a combo editor, so this branch is reached from the D/H column.
          JComboBox cb = (JComboBox) c;
          cb.requestFocus();
          jTable1.getEditorComponent().addKeyListener(new KeyAdapter()
          {
            public void keyReleased(KeyEvent e)
            {
              if(e.getKeyCode() == KeyEvent.VK_ENTER)
              {
                jTable1.getCellEditor().stopCellEditing();
                System.out.println("Fila: "+row);
                System.out.println("Columna: "+col);
                jTable1.setRowSelectionInterval(row, row);
                // Moves from col to col+1; from D/H (column 2) this opens Monto (column 3).
                jTable1.setColumnSelectionInterval(col + 1, col + 1);
                jTable1.editCellAt(row, col + 1);
                Component c = jTable1.getEditorComponent();
                if(c instanceof JTextComponent )
                {
                  JTextField jt = (JTextField) c;
                  c.requestFocus();
                  jt.setSelectionStart(0);
                  System.out.println("Texto");
                }
              }
            }
          });
        }
      }
    }
    
    private void tipoAsiento_actionPerformed(ActionEvent e)
    {
        // The id vector is emptied before the combo items in loadTiposAsientos, so events fired
        // while the combo is cleared stop at this check.
        if(idTipoAsiento.size() > 0)
        {
            cargarPlantilla();
            LoadTableAdd();
            // When the chosen template yields no detail rows the grid stays empty and no cell is
            // opened for editing.
            if(jTable1.getModel().getRowCount() > 0)
            {
              jTable1.grabFocus();
              jTable1.editCellAt(0, 0);
              jTable1.setRowSelectionInterval(0, 0);
              Component c = jTable1.getEditorComponent();
              if(c instanceof JTextComponent )
              {
                JTextField jt = (JTextField) c;
                c.requestFocus();
                jt.setSelectionStart(0);
              }
            }
        }
    }
    
    /**
     * Rebuilds the combo and idTipoAsiento together. Ids are cleared before items, and "0" is
     * added before the manual item, so the action event from removing items or adding the first
     * item always finds a matching id or an empty vector.
     */
    private void loadTiposAsientos()
    {
        idTipoAsiento.removeAllElements();
        tipoAsiento.removeAllItems();
        idTipoAsiento.add("0");
        tipoAsiento.addItem("-- Manual --");
        try {
          Statement stmt = conn.createStatement();
          // Only active templates whose type id is 3, sorted by name, are listed.
          String sql = "SELECT * FROM aco_asientos wHERE id_TIPO_asiento = 3 and ACTIVO = 'A' ORDER BY NOMBRE_ASIENTO";
          System.out.println(sql);
          ResultSet rs = stmt.executeQuery(sql);
          while(rs.next()) {
              idTipoAsiento.add(rs.getString("id_asiento"));
              tipoAsiento.addItem(rs.getString("nombre_asiento"));
          }
          rs.close();
          stmt.close();
        } catch(SQLException e) {
          // Errors are only printed, leaving the manual entry plus whatever rows were read before
          // the failure.
          System.out.println(e);
        }
    }
    
    /**
     * Replaces the grid data with the detail lines of the selected template in ID_LINEA order.
     * Each line adds account, concept, DEBE_HABER and an amount starting at "0.00". The headers
     * are cleared here and refilled by LoadTableAdd, so the two must run in that order.
     */
    private void cargarPlantilla()
    {
        try{
          columns.removeAllElements();
          Nombrecolumns.removeAllElements();
          Statement stmt = conn.createStatement();
          // The selected combo index picks the id from idTipoAsiento; the manual entry queries
          // ID_ASIENTO 0.
          String sql = "SELECT c.* FROM aco_asientos_detalle c "+
                       "WHERE c.ID_ASIENTO = " + idTipoAsiento.elementAt(tipoAsiento.getSelectedIndex()) + " "+
                       "ORDER BY ID_LINEA ASC ";
          System.out.println(sql);
          ResultSet rs = stmt.executeQuery(sql);
          int i = 0;
          while(rs.next()) {
              columns.add(rs.getString("cuenta"));
              columns.add(rs.getString("concepto"));
              columns.add(rs.getString("DEBE_HABER"));
              columns.add("0.00");              
          }
          rs.close();
          stmt.close();
        } catch(SQLException e) {
          System.out.println(e);
        }
    }
    
    /**
     * Committing the open editor first sends any pending value through setValueAt before the rows
     * are read; the exception thrown when no cell is being edited is ignored.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {      
      try
      {
        jTable1.getCellEditor().stopCellEditing();
      }
      catch(Exception e1)
      {
      }
      Guardar();
    }
    
    private void Guardar()
    {
        try {
            // The parent's row count is read before appending; editing later resumes at this
            // index, so with 3 existing rows it opens row 3.
            int rowTable = parent.jTable1.getModel().getRowCount();
            System.out.println(parent.jTable1.getModel().getRowCount());
            ChequeVoucherBean bean = null;
            Vector<ChequeVoucherBean> nuevos = new Vector<ChequeVoucherBean>();
            // Every row is converted first, and beans reach the parent only after all of them
            // parse, so a null cell or an unparsable amount shows the error and leaves the
            // parent's list untouched.
            for(int i=0; i< jTable1.getModel().getRowCount(); i++){
                bean = new ChequeVoucherBean();
                bean.setIdCuenta(jTable1.getValueAt(i, 0).toString());
                bean.setConcepto(jTable1.getValueAt(i, 1).toString());
                bean.setTipo(jTable1.getValueAt(i, 2).toString());
                // Commas are stripped before parsing, so "1,250.00" becomes 1250.0.
                bean.setMonto(Double.parseDouble(jTable1.getValueAt(i, 3).toString().replaceAll(",", "")));
                nuevos.add(bean);
            }
            for(ChequeVoucherBean b : nuevos)
                parent.columnsCuentas.add(b);
            // This frame is disposed only after the parent has its new lines and has rebuilt its
            // entry.
            parent.generarAsientoContable();
            dispose();
            
            parent.jTable1.grabFocus();
            parent.jTable1.editCellAt(rowTable, 0);
            parent.jTable1.setRowSelectionInterval(rowTable, rowTable);
            Component c = parent.jTable1.getEditorComponent();
             if(c instanceof JTextComponent )
             {
               JTextField jt = (JTextField) c;
               c.requestFocus();
               jt.setSelectionStart(0);
             }
        } catch(Exception e) {
            Ap.GetMessage("Error: \n" + e.toString(),1,"");
        }
    }
    
    /**
     * Fills the headers before setModel, because the table builds its columns from the model's
     * getColumnName, which reads Nombrecolumns. getColumn then looks columns up by that header
     * text.
     */
    private void LoadTableAdd()
    {
        try
        {
          Nombrecolumns.removeAllElements();
          Nombrecolumns.add("Cuenta");
          Nombrecolumns.add("Concepto");
          Nombrecolumns.add("D/H");
          Nombrecolumns.add("Monto");

          jTable1.setModel(dataModel);
          JComboBox jcb = new JComboBox();
          // The D/H editor offers only "D" and "H".
          jcb.addItem("D");
          jcb.addItem("H");

          jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
          jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(320);
          jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(35);
          jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(80);

          jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new TextAreaRenderer3());
          jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
          jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
          jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
          //For each column sets the editor if it is neccesary
          jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor(new TextFieldEditor());
          jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextFieldEditor());
          jTable1.getColumn(jTable1.getColumnName(2)).setCellEditor(new ComboBoxCellEditor(jcb));
          jTable1.getColumn(jTable1.getColumnName(3)).setCellEditor(new TextFieldEditor());
          
          jTable1.setRowHeight(20);
          jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
          DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
          // Header cells are centered on a grey background in bold Verdana 10.
          renderer.setHorizontalAlignment(SwingConstants.CENTER);
          renderer.setBackground(new Color(224, 223, 227));
          renderer.setFont(new Font("Verdana", Font.BOLD,10));
          renderer.setBorder(jTable1.getBorder());
          JTableHeader tj = jTable1.getTableHeader();
          tj.setDefaultRenderer(renderer);
          jTable1.clearSelection();

        } catch(Exception e) {
          // Layout errors are only printed, and the table keeps whatever settings were applied
          // before the failure.
          System.out.println(e);
        }
    }
    
    /**
     * Looks the code up as a parameter among the accounts of FrameMain.IdEmpresa. It returns true
     * only when a matching row's permitir_suma is not "N", and with several matches the last row
     * decides. It returns false when there is no match or an SQL error occurs. An "N" row also
     * shows its own message, after which setValueAt shows the "does not exist" message as well.
     */
    private boolean validarCuenta(String codigo) {
        try {
          String sql1 = "SELECT * from aco_cuentas where id_empresa = " + FrameMain.IdEmpresa + " and id_cuenta = ? ";
          PreparedStatement stmt = conn.prepareStatement(sql1);
          stmt.setString(1, codigo);
          ResultSet rs = stmt.executeQuery();
          boolean band = false;
          while (rs.next()) {
              if(rs.getString("permitir_suma").equals("N"))
              {
                Ap.GetMessage("La cuenta no permite sumar.", 1, "Error");
                band = false;                
              }
              else
                band = true;
          }
          rs.close();
          stmt.close();
          return band;
      } catch(SQLException e) {
        System.out.println(e);
      }
      return false;
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // After setVisible returns, loadTiposAsientos rebuilds the list so that a newly created
        // template can appear. This resets the selection to the manual entry and reloads the grid
        // through the combo's action event.
        AsientosNuevo an = new AsientosNuevo(new Frame(), "", true, conn, "0", FrameMain.IdEmpresa, "", "", false);
        an.setVisible(true);
        loadTiposAsientos();
    }
}
