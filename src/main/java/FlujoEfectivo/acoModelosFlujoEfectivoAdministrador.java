/*
 * A Swing window lists cash-flow model records with their company names and lets the user create,
 * edit or delete them. The constructor builds the fixed layout, centres the frame and then calls
 * LoadTable. LoadTable fills the shared `columns` list from the database, and the anonymous table
 * model reads that list by row index. The New and Edit buttons open an
 * acoModelosFlujoEfectivoNuevo window, passing this window, the connection, a model ID (empty for
 * New) and the user ID. Edit and Delete both take the model ID from column 0 of the selected row,
 * and Delete reloads the table only when it succeeds.
 */
package FlujoEfectivo;

import EllaVex.beanAcoModelosFlujoEfectivo;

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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class acoModelosFlujoEfectivoAdministrador extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton btnBorrar = new JButton();
    private JButton btnAgregar = new JButton();
    private JButton btnEditar = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JTable jTable1 = new JTable();
    private Connection conn=null;
    private String idUsuario = "";
    private int SelectedRow=0;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma=new Font("Tahoma", Font.PLAIN, 11);
    private String idDescuento="";
    public boolean SelectedItem=false;
    private int rowIndex;
    private Icon actualizar=new ImageIcon(getClass().getResource("Imagenes/edit.png"));
    private Icon add=new ImageIcon(getClass().getResource("Imagenes/add2.png"));
    private Icon delete=new ImageIcon(getClass().getResource("Imagenes/delete2.png"));
    /**
     * Rows behind dataModel: LoadTable clears and refills it, and getRowCount/getValueAt read it
     * by position, so its order is the table's row order.
     */
    ArrayList<beanAcoModelosFlujoEfectivo> columns=new ArrayList<beanAcoModelosFlujoEfectivo>();

    /**
     * Fixed three-column model over `columns`; declaring column 0 as Integer lets JTable use its
     * number renderer, which right-aligns the ID.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 3;
        }
        
        public int getRowCount() {
          return columns.size();
        }
        
        public String getColumnName(int column) {
            switch(column){
          case 0: return "Codigo";
          case 1: return "Empresa";
          case 2: return "Nombre";
          default: return "";}
        }
        
        public Class getColumnClass(int c) {
          switch(c){
          case 0: return Integer.class;
          case 1: return String.class;
          case 2: return String.class;
          default: return Object.class;}
        }
        
        // No cell is editable, so the table's own editing never calls setValueAt.
        public boolean isCellEditable(int row, int col) {
          return false;
        }
        
        // Column 1 shows the company name, not the company ID held in the bean; column 0 is the
        // model ID that Edit and Delete read back.
        public Object getValueAt(int row, int column) {
          beanAcoModelosFlujoEfectivo bean = columns.get(row);
          switch(column){
          case 0: return bean.getIdModelo();
          case 1: return bean.getNombreEmpresa();
          case 2: return bean.getNombreModelo();
          default: return new Object();}
        }
        
        public void setValueAt(Object aValue, int row, int column) {
                beanAcoModelosFlujoEfectivo bean = columns.get(row);
                switch(column){
                case 0: bean.setIdModelo(Integer.parseInt(aValue.toString()));
                case 1: bean.setIdEmpresa(Integer.parseInt(aValue.toString()));
                case 2: bean.setNombreModelo(aValue.toString());}
                fireTableCellUpdated(row, column);
        }
      };
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();

    /**
     * Layout must exist before LoadTable sets column widths on jTable1; any exception is only
     * printed, so the frame can still open with an empty or partial table.
     */
    public acoModelosFlujoEfectivoAdministrador(Connection conn,String idUsuario) {
        try {
            this.conn=conn;
            this.idUsuario=idUsuario;
            jbInit();
            Gt.centerFrame(this);
            LoadTable();
            
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uses an implicit inner join, so a model whose ID_EMPRESA has no row in aco_empresas is not
     * listed; "order by 1 DESC" sorts by ID_MODELO, newest IDs first, and at most 3000 rows are
     * kept (e.g. with 3500 models, the 500 lowest IDs are not shown).
     */
    public void LoadTable(){
        try{
            String sql = "select a.ID_MODELO,a.ID_EMPRESA,a.NOMBRE_MODELO, b.nombre_empresa from " + 
            "aco_modelos_flujo_efectivo a, aco_empresas b where a.id_empresa = b.id_empresa order by 1 DESC limit 3000";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The list is cleared only after the query has run, so a failure in createStatement or
            // executeQuery leaves the previous rows on screen.
            columns.clear();
            while(rs.next()){
                beanAcoModelosFlujoEfectivo bean = new beanAcoModelosFlujoEfectivo();
                bean.setIdModelo(rs.getInt("ID_MODELO"));
                bean.setIdEmpresa(rs.getInt("ID_EMPRESA"));
                bean.setNombreModelo(rs.getString("NOMBRE_MODELO"));
                bean.setNombreEmpresa(rs.getString("nombre_empresa"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model makes JTable rebuild its columns from it, which drops earlier
            // widths, so the widths below are applied again on every reload.
            jTable1.setModel(dataModel);
            // Columns are looked up by header name ("Codigo", "Empresa", "Nombre"), so these lines
            // depend on getColumnName returning distinct names.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(250);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(300);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
            DefaultTableCellRenderer renderer =new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1. getBorder());
            jTable1.getTableHeader();

            // After a reload, row positions can point at different records, so the old selection
            // is cleared before Edit or Delete can use it.
            jTable1.clearSelection();
        }catch(java.sql.SQLException e){
            System.out.println(e);
        }
    }

    /**
     * Uses a null layout with absolute bounds inside a 626x569 frame, so each size and position
     * below is fixed by hand.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(626, 569));
        this.setTitle("Administrador de Plantillas de Flujo de Efectivo");
        // With auto-resize off, the preferred widths 50+250+300 = 600 fit inside the 605-wide
        // scroll pane, which has no horizontal scrollbar.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setBounds(new Rectangle(5, 5, 605, 450));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        btnBorrar.setText(Gt.Underline("Borrar", 1));
        btnBorrar.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        btnBorrar.setMargin(new Insets(2, 2, 2, 2));
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setIcon(delete);
        btnBorrar.setBounds(new Rectangle(135, 460, 65, 70));
        // The mnemonic makes Alt+B trigger the button.
        btnBorrar.setMnemonic('B');
        btnBorrar.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        btnBorrar_actionPerformed(e);
                    }
                });
        btnAgregar.setText(Gt.Underline("Nuevo", 1));
        btnAgregar.setMnemonic('N');
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setMargin(new Insets(2, 2, 2, 2));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        btnAgregar.setIcon(add);
        btnAgregar.setBounds(new Rectangle(5, 460, 60, 70));
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        btnAgregar_actionPerformed(e);
                    }
                });
        btnEditar.setText(Gt.Underline("Editar", 1));
        btnEditar.setMargin(new Insets(2, 2, 2, 2));
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        btnEditar.setIcon(actualizar);
        btnEditar.setBounds(new Rectangle(70, 460, 60, 70));
        btnEditar.setMnemonic('E');
        btnEditar.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        btnEditar_actionPerformed(e);
                    }
                });
        jLabel1.setText("");
        jLabel1.setBounds(new Rectangle(205, 460, 405, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(btnAgregar, null);
        this.getContentPane().add(btnEditar, null);
        this.getContentPane().add(btnBorrar, null);      
    }


    /**
     * An empty model ID tells the editor window to start a new record.
     */
    private void btnAgregar_actionPerformed(ActionEvent e) {
        acoModelosFlujoEfectivoNuevo desn = new acoModelosFlujoEfectivoNuevo(this,conn,"",idUsuario);
        desn.setVisible(true);
    }

    private void btnEditar_actionPerformed(ActionEvent e) {
        // getSelectedRow returns -1 when nothing is selected; the user is warned and nothing
        // opens.
        if (jTable1.getSelectedRow()<0){
                        Ap.GetMessage("Debe seleccionar un registro",1,"Error");
                        return;
        }
                jTable1.getSelectedRow();
        // The ID is read from view row and column 0 and passed as text; no row sorter is
        // installed, so view rows match the `columns` order.
        acoModelosFlujoEfectivoNuevo dn = new acoModelosFlujoEfectivoNuevo(this,conn,jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),idUsuario);
                dn.setVisible(true);

    }

    /**
     * Order matters: the user must pick a row and confirm before deleteAllChilds removes the
     * model's children by ID, and only then is the model itself deleted.
     */
    private void btnBorrar_actionPerformed(ActionEvent e) {
                if (jTable1.getSelectedRow()<0){
                        Ap.GetMessage("Debe seleccionar un registro",1,"Error");
                        return;
        }
                // Message type 4 returns the user's answer; false cancels before anything is
                // deleted.
                if (!Ap.GetMessage("Esta seguro de eliminar este registro?", 4, "Confirmación")){
                        return;
        }
                try {
                        beanAcoModelosFlujoEfectivo mb;
                        mb =new beanAcoModelosFlujoEfectivo();
                        mb.setIdModelo(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
                        mb.deleteAllChilds(conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
                        mb.delete(conn);

                // The reload happens only after both deletes succeed.
                LoadTable();
                } catch(Exception e1) {
                        Ap.GetMessage(e1.toString(),1,"");
      }
    }


    private void btnVista_actionPerformed(ActionEvent e) {
                HashMap hm;
                try {
                        hm = new HashMap();
                } catch(Exception e1) {
                        Ap.GetMessage(e1.toString(),1,"");
      }
    }
}
