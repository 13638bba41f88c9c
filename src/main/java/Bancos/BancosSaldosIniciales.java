/*
 * Lists one company's accounts that have classification '3' and lets the user change each
 * account's saldo_bancos value. LoadTable fills the flat columns vector with code/name pairs, and
 * the anonymous table model reads that vector as two-column rows. Selecting a row calls
 * SelectValue, which loads the detail fields, sets SelectedItem and locks editing. The edit button
 * (jButton5) unlocks the balance and the OK button only after a selection. The OK button validates
 * the amount, asks for confirmation, writes it through Actualizar, then reloads the list and locks
 * the fields again. SelectedItem is never reset to false in this class.
 */
package Bancos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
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

public class BancosSaldosIniciales extends JFrame {
    private JScrollPane jScrollPane1   = new JScrollPane();
    private JTable      jTable1        = new JTable();
    private Connection  conn           = null;

    public Object [] EncabezadosColumnas= { "Codigo","Nombre de Cliente"};
    public Object [][] data;
    DefaultTableModel dtm=new DefaultTableModel();
    Font Tahoma =  new Font("Tahoma",Font.PLAIN  , 11);
    /**
     * Set to true by the row-selection listener and never cleared here; the edit and delete
     * handlers check it before changing the editing state.
     */
    public boolean SelectedItem = false;
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton5 = new JButton();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    Image Logo = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/LogoWs.png")).getImage();
    
    private Vector<String> VTiposCuentas = new Vector<String>();
    /**
     * Flat row storage: LoadTable appends two elements per account, code then name, so row r lives
     * at indices 2r and 2r+1.
     */
    Vector<Object> columns = new Vector<Object>();
    /**
     * Header names read by getColumnName; LoadTable refills this vector before it attaches the
     * model, so the headers exist when the JTable asks for them.
     */
    Vector<String>  Nombrecolumns = new Vector<String>();
    /**
     * Read-only view over columns; the row count is columns.size() / 2, so six stored elements
     * give three rows.
     */
    TableModel dataModel = new AbstractTableModel() {
        @Override
        public int getColumnCount() { return 2; }
        @Override
        public int getRowCount() { return columns.size() / 2;}
        @Override
        public Object getValueAt(int row, int col) { return columns.elementAt(2 * (row + 1 - 1) + col); }
        @Override
        public String getColumnName(int column) { 
            return Nombrecolumns.elementAt(column).toString(); 
        }
        @Override
        public Class getColumnClass(int c) {
            // Each column's class is taken from the value in row 0, so this relies on at least one
            // account having been loaded.
            return getValueAt(0, c).getClass();
        }
        @Override
            public boolean isCellEditable(int row, int col) {
                return false;
            }
            @Override
            public void setValueAt(Object aValue, int row, int column) {
                // Appends aValue to the end of columns whatever row and column are given; the
                // cells report themselves as not editable.
                columns.add(aValue);
            }
        };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private ListSelectionModel lsm = null;
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea Campo2 = new JTextArea();
    /**
     * Company key bound into every SELECT and UPDATE here, so only this company's accounts are
     * listed or changed.
     */
    private String IdEmpresa="";
    private String NombreEmpresa="";
    private Vector<String> vectorFlujoEfectivo = new Vector<String>();
    private JTextField saldoInicial = new JTextField();
    private JLabel jLabel4 = new JLabel();
    
    /**
     * jbInit must build and lay out the components before LoadTable attaches the model and sets
     * column widths; the second setIconImage replaces the Logo icon set earlier.
     */
    public BancosSaldosIniciales(Connection conn,String IdEmpresa,String NombreEmpresa) {
        try {
            this.conn          = conn;
            this.NombreEmpresa = NombreEmpresa;
            setIconImage(Logo);
            this.IdEmpresa   = IdEmpresa;
            jbInit();
            LoadTable();  
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
  

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(829, 296));
        // The title comes from the static FrameMain.nombreEmpresa field, not from the
        // NombreEmpresa argument, so that main-frame field must already be initialised.
        this.setTitle("Fichero de Cuentas - "+FrameMain.nombreEmpresa.getText());
        jPanel3.setLayout(xYLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(495, 5, 325, 140));
        jScrollPane1.setBounds(new Rectangle(5, 5, 485, 245));
        jPanel2.setLayout(xYLayout2);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jLabel2.setText("C\u00f3digo:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new Font("Verdana", Font.PLAIN, 11));
        // Both OK buttons start disabled; only SetEditableUpdate and SetEditableDelete turn one of
        // them on.
        jButton1.setEnabled(false);
        jButton2.setFont(new Font("Verdana", Font.PLAIN, 11));
        jButton2.setEnabled(false);
         
        jPanel1.add(jLabel4, new XYConstraints(3, 113, 85, 15));
        jPanel1.add(saldoInicial, new XYConstraints(93, 108, 90, 20));
        jScrollPane2.getViewport().add(Campo2, null);
        jPanel1.add(jScrollPane2, new XYConstraints(93, 28, 215, 75));
        jPanel1.add(Campo1, new XYConstraints(93, 3, 180, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 33, 50, 15));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 50, 15));
        jPanel2.add(jButton5, new XYConstraints(140, 10, 40, 30));
        // jButton1 and jButton2 have identical constraints and overlap; the SetEditable methods
        // switch their visibility so that only one of them shows.
        jPanel3.add(jButton1, new XYConstraints(141, 5, 35, 30));
        jPanel3.add(jButton2, new XYConstraints(141, 5, 35, 30));
        this.getContentPane().add(jPanel3, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        Campo1.setEditable(false);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
               // Intermediate events fired while a selection is still being dragged are ignored,
               // so the database lookup runs once per settled selection.
               if (e.getValueIsAdjusting()) {return;}

                lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty())System.out.println("No rows are selected.");
                else {
                    TableModel model1 = jTable1.getModel();
                    // The lowest selected index is used, and column 0 of that row holds the
                    // account code that SelectValue queries by.
                    int selectedRow   = lsm.getMinSelectionIndex(); 
                    Object data       = model1.getValueAt(selectedRow, 0);
                    SelectValue(data.toString());
                    SelectedItem      = true;
                    // Choosing another row cancels any edit in progress by locking the balance and
                    // disabling both OK buttons.
                    SetNotEditable();
                }
            }
        });
       
        saldoInicial.setEditable(false);
        saldoInicial.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Saldo Inicial:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Icon Edit            =  new ImageIcon(getClass().getResource(Gt.IMAGEN_EDITAR));
        Icon Ok               =  new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
        Campo2.setEditable(false);
        Campo2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Campo2.setLineWrap(true);
        Campo2.setWrapStyleWord(true);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jScrollPane1_mouseClicked(e);
            }
        });
        jButton1.setIcon(Ok);
        jButton2.setIcon(Ok);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jButton5.setToolTipText("Actualizar Registro");
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel3.setBounds(new Rectangle(495, 150, 325, 45));
        Campo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(495, 200, 325, 50));
        jButton5.setIcon(Edit);
    }
        
    private void LoadTable(){
        try {
            // Excludes the account with ID '0' and keeps only classification '3' for this company,
            // in id_cuenta order, which becomes the row order of the table.
            String sql        = "select * from aco_cuentas where ID_CUENTA <> '0' AND CLASIFICACION = '3' AND id_empresa = ? ";
            sql += " ORDER BY id_cuenta";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            ResultSet rs      = stmt.executeQuery();
           
            // Clearing first stops a reload after an update from appending duplicate pairs to the
            // existing rows.
            columns.removeAllElements();

            Nombrecolumns.removeAllElements(); 
            Nombrecolumns.add("C\u00f3d.");
            Nombrecolumns.add("Nombre");
            
            while(rs.next()) {
                columns.add(rs.getString("id_cuenta"));
                columns.add(rs.getString("nombre_cuenta"));
            }
            rs.close();
            stmt.close();
            // The same model object is attached again on every load, which makes the JTable
            // rebuild its columns from the model; the widths below are therefore reapplied each
            // time.
            jTable1.setModel(dataModel);
            // Columns are looked up by their header text, which comes from Nombrecolumns through
            // getColumnName.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(125);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(340);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.CENTER);
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        }catch(SQLException e) {System.out.println(e);}  
   }
    
    /**
     * Public lookup for one account code. The detail fields are cleared first, so a code with no
     * matching row leaves them blank. When several rows match, the last one wins, because each row
     * overwrites the fields. The balance is formatted with the pattern "#.##" through
     * Gt.FormatValue.
     */
    public void SelectValue(String code) {       
        try {
            // Inner join with account types and cash-flow entries. An account lacking either match
            // returns no row, so the fields are left empty.
            CleanDetail();
            PreparedStatement stmt = conn.prepareStatement("select a.*,b.nombre_tipo_cuenta,c.nombre_flujo_efectivo FROM aco_cuentas  a, aco_tipos_cuentas b, aco_cuentas_flujo_efectivo c WHERE a.id_tipo_cuenta = b.id_tipo_cuenta and a.flujo_efectivo = c.id_flujo_efectivo and a.id_cuenta = ? "+
                                                 "and a.id_empresa = ? ");
            stmt.setString(1, code);
            stmt.setString(2, IdEmpresa);
            ResultSet rs       = stmt.executeQuery();
           while(rs.next()) {  
               Campo1.setText(rs.getString("id_cuenta"));
               Campo2.setText(rs.getString("nombre_cuenta"));
               saldoInicial.setText(Gt.FormatValue("#.##",rs.getDouble("saldo_bancos"))); 
               
           }
           rs.close();
           stmt.close();
         }catch(SQLException e) {System.out.println(e);}
    }

    /**
     * Update mode: the balance becomes editable and jButton1, the button that saves, is shown and
     * enabled in place of jButton2.
     */
    private void SetEditableUpdate(){
         saldoInicial.setEditable(true);
         jButton1.setEnabled(true);
         jButton2.setEnabled(false);
         jButton1.setVisible(true);
         jButton2.setVisible(false);
    }

    /**
     * Delete mode: the balance stays locked and jButton2 is shown and enabled in place of
     * jButton1.
     */
    private void SetEditableDelete(){
        
         saldoInicial.setEditable(false);
         jButton1.setEnabled(false);
         jButton2.setEnabled(true);
         jButton1.setVisible(false);
         jButton2.setVisible(true);
    }
    
    /**
     * Read-only state used after each selection and after a successful save; jButton1 stays
     * visible but disabled.
     */
    private void SetNotEditable(){
        saldoInicial.setEditable(false);
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton1.setVisible(true);
        jButton2.setVisible(false);
    }

    public void CleanDetail(){
        Campo2.setText("");
        Campo1.setText("");
        saldoInicial.setText("");
    }

    /**
     * The balance can only be opened for editing once a row has been selected; otherwise a warning
     * is shown.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if(SelectedItem) {
            SetEditableUpdate();
        }else{
            Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
        }
    }

    /**
     * Same selection check as the edit handler, but it switches to the delete layout.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if(SelectedItem) {
            SetEditableDelete();
        }else {
            Ap.GetMessage("No ha seleccionado ningun Registro !!!",2,"Mensaje");
        }
    }

    /**
     * The new balance is sent as text with thousands separators removed, so "1,250.75" is bound as
     * "1250.75". The account is identified by the code that SelectValue placed in Campo1. Returns
     * true after executeUpdate; on SQLException it writes the error to the log through the
     * connection and returns false.
     */
    private boolean Actualizar(){
        boolean band=false;
        try {
            String sql = "UPDATE aco_cuentas sET saldo_bancos = ? "+
                         "where id_cuenta = ? and id_empresa = ?";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, saldoInicial.getText().replaceAll(",",""));
            stmt.setString(2, Campo1.getText());
            stmt.setString(3, IdEmpresa);
            stmt.executeUpdate();
            stmt.close();
            return true;
        } catch (SQLException e) {
            System.out.println(e);
            Gt.WriteLog(e.toString(),conn);
            return false;
        }
     }  
    
    private void jButton1_actionPerformed(ActionEvent e) {
         // The same comma stripping as in Actualizar is applied here, so the text that is
         // validated is exactly the text that will be stored.
         if(!Gt.IsCurrencyByJava(saldoInicial.getText().replaceAll(",", "")))  {
             Ap.GetMessage("El Saldo no es valido.",3,"Mensaje de Sistema");
             saldoInicial.grabFocus();
             return;
         }
         // Message type 4 is used as a yes/no confirmation; the update runs only when it returns
         // true.
         if(Ap.GetMessage("Esta Seguro que desea Actualizar este Registro ?",4,"Mensaje de Sistema")) {
            // On failure the fields stay editable and the table is not reloaded, so the user can
            // correct the value and try again.
            if(!Actualizar()) {
                Ap.GetMessage("No se pudo actualizar el Registro.",3,"Mensaje de Sistema");
                return;
            }
            // Reloading refreshes the list from the database, and SetNotEditable then locks the
            // balance; the detail fields keep the values just saved.
            LoadTable();
            SetNotEditable();
         }
    }

    private void jScrollPane1_mouseClicked(MouseEvent e) {
       
    }
    
    private void jTable1_mouseClicked(MouseEvent e) {
        if(e.getClickCount()==2) {
          
        }
    }

    /**
     * Builds the parameter map for the "ReporteCatalogoCuentas" report. HoraReporte keeps the text
     * after the first ten characters of the server date-time string, trimmed.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        new GeneralTools();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IdEmpresa",IdEmpresa);
        map.put("NombreEmpresa",NombreEmpresa);
        map.put("HoraReporte",GeneralTools.ObtenerFechaHora(0,conn).substring(10).trim());
        ReportManager rm  = new ReportManager();
        rm.ExecuteReport("ReporteCatalogoCuentas", "Vista",map, conn,2);
    }
}
