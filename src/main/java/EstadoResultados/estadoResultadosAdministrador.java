/*
 * Shows a window listing the income-statement templates of one company, with buttons to create,
 * edit, delete and configure them. LoadTable queries the templates and stores them in the flat
 * columns vector, three entries per row (name, empty string, id). The anonymous table model reads
 * that vector by position. The edit, configure and delete actions all find the selected template
 * by row index: they pass or use its id (the third entry) and its name (the first). Deleting and
 * configuring reload the list afterwards.
 */
package EstadoResultados;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYLayout;

public class estadoResultadosAdministrador extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
     /**
      * Flat row storage read by dataModel: entry row*3 is the template name, row*3+1 an empty
      * string and row*3+2 the template id.
      */
     Vector<Object> columns=new Vector();
     /**
      * Headings for the three model columns, rebuilt by each LoadTable call.
      */
     Vector<String> Nombrecolumns=new Vector();

    /**
     * Table model that reads its cells straight from columns and its headings from Nombrecolumns,
     * so refilling those vectors and setting the model again is enough to refresh the table.
     */
    TableModel dataModel = new AbstractTableModel() {
    
    public int getColumnCount() {
        return 3;
    }
    
    public int getRowCount() {
        // Each row uses three entries, so nine entries give three rows.
        return columns.size()/3;
    }
    
    public Object getValueAt(int row, int col) {
        // The cell index works out to row*3+col. For example, row 2, column 0 reads entry 6, the
        // third template's name, and column 2 reads entry 8, its id.
        return columns.elementAt(row *3 +col + 1 - 1);
    }
    
    public String getColumnName(int column){
        return Nombrecolumns.elementAt(column).toString();
    }
    public Class getColumnClass(int c) {
        // The class is taken from the value in row 0 of that column, which LoadTable fills with
        // Strings.
        return getValueAt(0, c).getClass();
    }
    
    public boolean isCellEditable(int row, int col) {
                return false;
    }
   
    // Appends aValue to the end of columns instead of writing it at row, column; because
    // isCellEditable is always false, the table's own editing does not call this.
    public void setValueAt(Object aValue, int row, int column) {

               columns.add(aValue);

    }

    };
    private Connection conn = null;
    private String idEmpresa = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    Icon nuevo = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/money2_add.png"));
    Icon ELIMINAR = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/money2_delete.png"));
    Icon EDIT = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/money2_edit.png"));
    Icon abrir = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/branch_element_new.png"));
    private JButton jButton4 = new JButton();

    /**
     * Stores the connection and company id before jbInit and LoadTable, because LoadTable builds
     * its query from them; any exception is printed and the frame is still returned.
     */
    public estadoResultadosAdministrador(Connection conn, String idEmpresa) {
        super();
        try {
            this.conn = conn;
            this.idEmpresa = idEmpresa;
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void jbInit() throws Exception {
        jButton1.setIcon(nuevo);
        // With no layout manager, every component is placed by the setBounds calls below.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(424, 334));
        // The title ends with the company name currently shown in FrameMain.nombreEmpresa.
        this.setTitle("Plantillas para Estados de Resultados - "+FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(305, 230, 105, 65));
        jPanel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel1.setLayout(xYLayout1);
        jButton1.setText(Gt.Underline("Nueva<br>Plantilla",0));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setBounds(new Rectangle(5, 230, 70, 65));
        jButton1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton1_actionPerformed(e);
                    }
        });
        jButton2.setText(Gt.Underline("Editar<br>Plantilla",0));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setIcon(EDIT);
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setBounds(new Rectangle(80, 230, 70, 65));
        jButton2.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton2_actionPerformed(e);
                    }
        });
        jButton3.setText(Gt.Underline("Borrar<br>Plantilla",0));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setIcon(ELIMINAR);
        jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setBounds(new Rectangle(155, 230, 70, 65));
        jButton3.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton3_actionPerformed(e);
                    }
        });
        jScrollPane1.setBounds(new Rectangle(5, 5, 405, 220));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // The widths set in LoadTable stay as given.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        jTable1_mouseClicked(e);
                    }
        });
        jButton4.setText(Gt.Underline("Configurar<br>Plantilla",0));
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setIcon(abrir);
        jButton4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton4.setBounds(new Rectangle(230, 230, 70, 65));
        jButton4.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton4_actionPerformed(e);
                    }
        });
        // The table goes into the scroll pane's viewport so the vertical scrollbar, always shown,
        // can page through long lists.
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jButton2, null);
    }
    
    /**
     * Reloads the template list for idEmpresa, sorted by name, so the table's row order is
     * alphabetical and matches the order of entries in columns.
     */
    public void LoadTable() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT a.ID_MODELO, a.NOMBRE_MODELO FROM aco_modelos_estados_resultados a WHERE a.ID_EMPRESA = "+idEmpresa+" "+
                "ORDER BY a.NOMBRE_MODELO";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            // Both vectors are cleared first, so a reload after a delete or configure replaces the
            // rows rather than adding duplicates.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            // Only the first column gets a visible heading; the other two headings are empty.
            Nombrecolumns.add("Nombre Planilla");
            Nombrecolumns.add("");
            Nombrecolumns.add("");
            while(rs.next()){
                // Adds the name, an empty string and the id, in that order, so that they land at
                // model columns 0, 1 and 2.
                columns.add(rs.getString("nombre_MODELO"));
                columns.add("");
                columns.add(rs.getString("id_MODELO"));
            }
            rs.close();
            stmt.close();
            // Setting the model again makes the table reread the row count and cells from the
            // refilled vectors.
            jTable1.setModel(dataModel);
            // The first column takes 385 of the pane's 405 pixels, and horizontal scrolling is
            // turned off, so the id column sits past the visible edge while its value can still be
            // read through the model.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(385);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // Leaves no row selected after a reload, so edit, configure and delete need a new
            // selection.
            jTable1.clearSelection();
            
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // The empty id and name tell estadoResultadosNuevo that a new template is being created,
        // rather than an existing one edited.
        estadoResultadosNuevo n = new estadoResultadosNuevo(this,"","");
        n.setVisible(true);
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una plantilla a editar.", 1, "");
        } else {
            // Passes the selected template's id (column 2) and name (column 0).
            estadoResultadosNuevo an = new estadoResultadosNuevo(this,jTable1.getValueAt(jTable1.getSelectedRow(),2).toString() ,jTable1.getValueAt(jTable1.getSelectedRow(),0).toString() );
            an.setVisible(true);
        }
    }

    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            // A double-click reuses the edit action; the event argument is not read there, so null
            // is passed.
            jButton2_actionPerformed(null);
        }
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una plantilla a eliminar.", 2, "");
            return;
        }
        // Deletes and reloads only when the confirmation message (type 4) returns true.
        if (Ap.GetMessage("Esta Seguro que desea ELIMINAR esta plantilla ?", 4, "Confirmacion")) {
            eliminar();
            LoadTable();
        }
    }
    
    /**
     * Removes the selected template together with its account and group rows, taking the id at
     * selectedRow*3+2; for example, row 1 uses entry 5. This depends on the table rows being in
     * the same order as columns.
     */
    private void eliminar(){
        String sql = "delete from aco_modelos_estados_resultados_cuentas wHERE id_modelo = "+
            columns.elementAt(jTable1.getSelectedRow()*3+2).toString()+" ";
        String sql1 = "delete from aco_modelos_estados_resultados_grupos wHERE id_modelo = "+
            columns.elementAt(jTable1.getSelectedRow()*3+2).toString()+" ";
        String sql2 = "delete from aco_modelos_estados_resultados wHERE id_modelo = "+
            columns.elementAt(jTable1.getSelectedRow()*3+2).toString()+" ";
        try {
            System.out.println(sql);
            
            Statement stmt = conn.createStatement();
            // Account rows and group rows are deleted before the template row, so none are left
            // that refer to a removed template. If a statement throws, the later ones do not run
            // and an error message is shown.
            stmt.executeUpdate(sql);
            stmt.executeUpdate(sql1);
            stmt.executeUpdate(sql2);
            stmt.close();
        } catch (Exception e) {
            System.out.println(e
            );
            Ap.GetMessage("Se produjo un error.", 1, "Error");
        }
    }

    private void jButton4_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una plantilla a editar.", 1, "");
        } else {
            // Opens the configuration window for the selected template's id and name. The table is
            // reloaded right after the window is made visible.
            estadoResultadosEditar an = new estadoResultadosEditar(this,jTable1.getValueAt(jTable1.getSelectedRow(),2).toString() ,jTable1.getValueAt(jTable1.getSelectedRow(),0).toString() ,false);
            an.setVisible(true);
            LoadTable();
        }
    }
}
