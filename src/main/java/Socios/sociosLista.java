/*
 * Shows a picker of one company's partners and hands the clicked partner back to the caller
 * through two text fields it was given. The constructor stores the connection, company id and
 * target fields, builds the Swing components, and then calls LoadTable. LoadTable queries
 * aco_socios joined with aco_empresas, fills the shared columns list and installs dataModel with a
 * row sorter. The anonymous model reads straight from columns, and the click handler reads the
 * whole bean back through column -1. A single click copies the NIT and name into the caller's
 * fields and closes the window.
 */
package Socios;

import Beans.beanSocios;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Picker window that lists the partners of one company and writes the clicked partner's NIT and
 * name into the two text fields supplied by the caller.
 */
public class sociosLista extends javax.swing.JFrame {

    /**
     * Connection supplied by the caller. LoadTable prepares and closes statements on it, and
     * nothing in this window closes the connection itself.
     */
    private Connection conn=null;
    /**
     * Scratch value written by the model's getValueAt on each call. It carries no state from one
     * call to the next.
     */
    private int rowIndex;
    /**
     * Partner beans in the order the query returned them. dataModel reads from this list directly,
     * so its size is the table's row count and an empty result gives an empty table.
     */
    ArrayList<beanSocios> columns = new ArrayList<beanSocios>();
    /**
     * Read-only model over the partner list with two visible columns, 0 = NIT and 1 = Nombre.
     */
    SortableTableModel dataModel = new SortableTableModel() {

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size();
        }

        public String getColumnName(int column) {
            switch (column) {
                case 0: return "NIT";
                case 1: return "Nombre";
                default: return "";
            }
        }

        // Both visible columns report String, so the row sorter compares NIT values as text: in
        // ascending order "10" comes before "9".
        public Class getColumnClass(int c) {
            switch (c) {
                case 0: return String.class;
                case 1: return String.class;
                default: return Object.class;
            }
        }

        // Returning false keeps JTable from ever starting a cell editor, so a click only selects
        // and the table never calls setValueAt itself.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public Object getValueAt(int row, int column) {
            // The shared rowIndex field is overwritten on every cell read, so it only holds the
            // row of the most recent call.
            rowIndex = row;
            // When the inherited sort indexes are set, the requested row is mapped through them to
            // a position in the partner list.
            if (indexes != null) {
                rowIndex=indexes[row];
            }
            // With no sorting, a request for row 2 reads columns.get(2). With indexes {4, 0, 2}, a
            // request for row 1 reads columns.get(0).
            beanSocios bean = columns.get(rowIndex);
            switch (column) {
                case 0: return bean.getNit();
                case 1: return bean.getNombre();
                // Any other column index, including -1, returns the whole bean. The click handler
                // relies on this.
                default: return bean;
            }
        }

        // Cells are never editable, so this only fires an update event and changes no data.
        public void setValueAt(Object aValue, int row, int column) {

            beanSocios bean = columns.get(row);
            switch (column) {

                default:  fireTableCellUpdated(row, column);
                          return;
            }
        }
    };
    private ApplicationMessages Ap =  new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Company id bound as the only query parameter in LoadTable. It is not changed after
     * construction.
     */
    private String IdEmpresa;
    /**
     * Seeded from the constructor and replaced by the id of each partner that is clicked.
     */
    private int idSocio;
    /**
     * Text field owned by the calling window. A click writes the partner's name here.
     */
    private javax.swing.JTextField txtNombreSocio;
    /**
     * Text field owned by the calling window. A click writes the partner's NIT here.
     */
    private javax.swing.JTextField txtNitSocio;
    /**
     * Shows the placeholder model until LoadTable installs dataModel.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JPanel panelFiltros;
    private javax.swing.JScrollPane scrollPanelAdmon;
    private javax.swing.JTabbedPane tabPaneFiltros;

    /** Creates new form sociosLista */
    public sociosLista(Connection conn,String idempresa,int idsocio,javax.swing.JTextField txtnombresocio,javax.swing.JTextField txtnitsocio) {
        // Every field is assigned before initComponents and LoadTable run, because LoadTable reads
        // conn and IdEmpresa.
        this.conn=conn;
        IdEmpresa=idempresa;
        idSocio=idsocio;
        txtNitSocio=txtnitsocio;
        txtNombreSocio=txtnombresocio;

        // The table must exist before LoadTable runs, because LoadTable installs its model and
        // widths on it.
        initComponents();

        // Centering comes after initComponents, so it uses the size that pack() gave the frame.
        Gt.centerFrame(this);
        this.setIconImage(GeneralTools.iconoAcowin);

        // The query runs only here, so the list does not refresh while the window is open.
        LoadTable();
    }

    private void initComponents() {
 tabPaneFiltros = new JTabbedPane();
        panelFiltros = new JPanel();
        scrollPanelAdmon = new JScrollPane();
        jTable1 = new JTable();

        // Closing the window without clicking a row leaves the caller's text fields as they were.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lista de Socios");
        // The picker stays above other windows while it is open.
        setAlwaysOnTop(true);
        panelFiltros.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout panelFiltrosLayout = new GroupLayout(panelFiltros);
        panelFiltros.setLayout(panelFiltrosLayout);
        panelFiltrosLayout.setHorizontalGroup(
            panelFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 501, Short.MAX_VALUE)
        );
        panelFiltrosLayout.setVerticalGroup(
            panelFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 73, Short.MAX_VALUE)
        );

        // The tab holds only the empty panel, which reserves 501 by 73 pixels above the list.
        tabPaneFiltros.addTab("Filtros de Buqueda", panelFiltros);

        // There is no horizontal scroll bar, so the two columns share the viewport width instead
        // of scrolling.
        scrollPanelAdmon.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPanelAdmon.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Placeholder model. LoadTable replaces it only if the query succeeds. After an
        // SQLException the table keeps these four empty rows.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // JTable updates the selection on mouse press, so by the time mouseClicked runs,
        // getSelectedRow reports the row under the click.
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        scrollPanelAdmon.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tabPaneFiltros, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(scrollPanelAdmon, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabPaneFiltros, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPanelAdmon, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * JTable passes a negative column index through unchanged, so column -1 reaches the model's
     * default case and returns the bean.
     */
    private void jTable1MouseClicked(MouseEvent evt) {
     try {
          // JTable.getValueAt takes a view row and converts it to the model itself
          idSocio=((beanSocios)jTable1.getValueAt(jTable1.getSelectedRow(),-1)).getIdAcoSocio();
          // Each value is read by fetching the bean again through column -1. All three calls use
          // the same selected row.
          txtNitSocio.setText(((beanSocios)jTable1.getValueAt(jTable1.getSelectedRow(),-1)).getNit());
          txtNombreSocio.setText(((beanSocios)jTable1.getValueAt(jTable1.getSelectedRow(),-1)).getNombre());

      } catch (Exception ex) {
          // If no row is selected, getSelectedRow returns -1. The failure is only printed and
          // leaves the text fields unchanged.
          System.out.println("Error al retornar datos de socio :: "+ex);
      }
         // The window closes after every click, whether or not a partner was copied.
         dispose();
    }

    /**
     * Reloads the partner list for IdEmpresa and installs the sortable model.
     */
    public void LoadTable(){
        String sql = new String();
        try {
            // The company id is bound as a parameter. Rows are ordered by ID_SOCIO, newest first,
            // and capped at 3000, so partners beyond that number never appear.
            sql =   "select a.ID_SOCIO,a.NOMBRE,a.NIT,a.DUI,a.DIRECCION,a.FECHA_NACIMIENTO,"+
                    "a.TELEFONO,a.EMAIL,a.ID_EMPRESA,c.NOMBRE_EMPRESA,a.NACIONALIDAD "+
                    "from aco_socios a , aco_empresas c "+
                    "where a.ID_EMPRESA=? and   a.ID_EMPRESA = c.ID_EMPRESA "+
                    "order by 1 DESC limit 3000";

            PreparedStatement stmt=conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            ResultSet rs=stmt.executeQuery();

            // The list is cleared here, so a reload replaces the old rows instead of adding to
            // them.
            columns.clear();

            // Every selected column is copied into the bean, although the table shows only the NIT
            // and the name.
            while(rs.next()) {
               beanSocios bean=new beanSocios();
               bean.setIdAcoSocio(rs.getInt("ID_SOCIO"));
               bean.setNombre(rs.getString("NOMBRE"));
               bean.setNit(rs.getString("NIT"));
               bean.setDui(rs.getString("DUI"));
               bean.setDireccion(rs.getString("DIRECCION"));
               bean.setFechaNacimiento(rs.getString("FECHA_NACIMIENTO"));
               bean.setTelefono(rs.getString("TELEFONO"));
               bean.setEmail(rs.getString("EMAIL"));
               bean.setIdEmpresa(rs.getInt("ID_EMPRESA"));
               bean.setNombreEmpresa(rs.getString("NOMBRE_EMPRESA"));
               bean.setNacionalidad(rs.getString("NACIONALIDAD"));
                
               columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Setting the model makes JTable rebuild its columns from getColumnCount and
            // getColumnName, so the width calls below must come after it.
            jTable1.setModel(dataModel);
            // Columns are looked up by their header text, so these lines depend on the names
            // returned by getColumnName.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(500);
            // Rows are 20 pixels high to fit the 13-point font set next.
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
            headerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
            headerRenderer.setBackground(new Color(224, 223, 227));
            headerRenderer.setFont(new Font("Tahoma", Font.BOLD, 13));
            headerRenderer.setBorder(jTable1.getBorder());
            jTable1.getTableHeader();
            // This installs a row sorter over dataModel, and JTable converts view rows to model
            // rows through it.
            jTable1.setAutoCreateRowSorter(true);
            // No row starts selected, so only an actual click picks a partner.
            jTable1.clearSelection();
        }
        catch(SQLException e) {
            // A failed query is only printed. If it fails before columns.clear, the previous rows
            // stay, and the table keeps whichever model it already had.
            System.out.println(e);
        }
    }
}
