/*
 * Shows and maintains the electronic file of one fixed asset: PDF documents stored as blobs in
 * af_activos_fijos_expediente_electronico under the asset id given to the constructor. LoadTable
 * reads that asset's documents into the columns list, which the table model reads. Selecting a row
 * streams that document's blob into an ICEpdf viewer in the right-hand tab. The lower panel takes
 * a date, a title and a file path, and guardar stores the file. The delete button removes the
 * selected document after confirmation. Each successful insert or delete calls LoadTable again, so
 * the list matches the database.
 */
package MelmeTia.Movimientos;

import MelmeTia.Beans.beanExpedienteElectronicoBien;

import Contabilidad.FrameMain;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.util.PropertiesManager;

public class CatalogoBienesExpedienteElectronico extends JFrame {
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JTabbedPane jTabbedPane3 = new JTabbedPane();
    private JButton btnAgregar = new JButton();
    private JButton btnBorrar = new JButton();
    private JButton btnExportar = new JButton();
    private JLabel jLabel1 = new JLabel();
    private Icon agregar = new ImageIcon(getClass().getResource("/Afiwin/Imagenes/workstation2_add.png"));
    private Icon eliminar = new ImageIcon(getClass().getResource("/Afiwin/Imagenes/workstation2_delete.png"));
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField nombreDocumento = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JPanelDatePicker fechaDocumento = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel8 = new JLabel();
    private JTextField archivo = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JButton btnArchivo = new JButton();
    private Connection conn;
    /**
     * Rows of the list in query order; the model, the viewer and the delete action all index it by
     * the table's selected row, so it must match what the table shows.
     */
    public ArrayList<beanExpedienteElectronicoBien> columns = new ArrayList<beanExpedienteElectronicoBien>();
    /**
     * Instalar el TableModel para que muestre nuestros datos de las columnas
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Column 0 shows the date and column 1 the title; the id and the blob stay in the bean and
        // are not displayed.
        public Object getValueAt(int row, int col) {
            beanExpedienteElectronicoBien bean;
            bean = columns.get(row);
            switch (col) {
                case 0:
                    return bean.getFechaDocumento();
                case 1:
                    return bean.getNombreDocumento();
                default:
                    return "";
            }
        }

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Fecha";
                case 1:
                    return "Nombre o Titulo";
                default:
                    return "";
            }
        }

        // The column type is taken from the class of the first row's value in that column.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // The table is read-only: no cell is editable, and setValueAt discards any value.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
        }
    };    
    /**
     * Asset id that filters the list in LoadTable and is stored as the owner of each inserted
     * document.
     */
    private String idMelmeTia;
    private String idApoderado;
    private JTable jTable1 = new JTable();

    /**
     * Order matters: the connection and asset id are set before LoadTable queries. If at least one
     * document exists, the first row is selected and opened in the viewer. The null event is
     * passed because the handler reads only the selection.
     */
    public CatalogoBienesExpedienteElectronico(Connection conn,String codigoElto) {
        try {
            this.conn=conn;
            this.idMelmeTia = codigoElto;
            jbInit();
            this.setResizable(false);            
            LoadTable();            
            FrameMain.Gt.centerFrame(this);
            if (columns.size()>0){
                jTable1.setRowSelectionInterval(0, 0);
                jTable1_mouseClicked(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
      
        // Absolute layout: on the left, the document list above the new-document form; on the
        // right, the viewer; along the bottom, the buttons and a bordered label.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(1112, 668));
        this.setTitle("Expediente Electronico - "+FrameMain.getNombreEmpresa());
        jTabbedPane1.setBounds(new Rectangle(5, 5, 360, 430));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTabbedPane2.setBounds(new Rectangle(5, 440, 360, 110));
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTabbedPane3.setBounds(new Rectangle(370, 5, 730, 545));
        jTabbedPane3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnAgregar.setBounds(new Rectangle(5, 555, 60, 70));
        btnAgregar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnAgregar.setMargin(new Insets(2, 2, 2, 2));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setIcon(agregar);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setText("<html><center><font><u>A</u>gregar<br>Docum.</font></center></html>");
        btnAgregar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnAgregar_actionPerformed(e);
                }
            });
        btnBorrar.setBounds(new Rectangle(70, 555, 60, 70));
        btnBorrar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnBorrar.setMargin(new Insets(2, 2, 2, 2));
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setIcon(eliminar);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setText("<html><center><font><u>B</u>orrar<br>Docum.</font></center></html>");
        btnBorrar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnBorrar_actionPerformed(e);
                    }
            });
        btnExportar.setBounds(new Rectangle(135, 555, 60, 70));
        btnExportar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnExportar.setMargin(new Insets(2, 2, 2, 2));
        btnExportar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExportar.setIcon(agregar);
        btnExportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExportar.setText("<html><center><font><u>E</u>xportar<br>Exped.</font></center></html>");
        jLabel1.setBounds(new Rectangle(200, 555, 840, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // The date can be set only through the picker, not typed, so the text is either empty or
        // in the picker's format.
        fechaDocumento.setTextFieldEditable(false);
        fechaDocumento.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaDocumento.setLabelPreferedSize(new Dimension(0, 0));
        fechaDocumento.setToolTipText("Formato (yyyy/mm/dd)");
        fechaDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Fecha:");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The path field is read-only; only the file chooser fills it.
        archivo.setEditable(false);
        archivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel9.setText("Archivo:");
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnArchivo.setText("jButton1");
        btnArchivo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        nombreDocumento.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Titulo:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        getContentPane().add(jLabel1, null);
        getContentPane().add(btnExportar, null);
        getContentPane().add(btnBorrar, null);
        getContentPane().add(btnAgregar, null);
        getContentPane().add(jTabbedPane3, null);
        jPanel1.add(btnArchivo, new XYConstraints(323, 53, 20, 20));
        jPanel1.add(jLabel9, new XYConstraints(3, 58, 95, 15));
        jPanel1.add(archivo, new XYConstraints(68, 53, 250, 20));
        jPanel1.add(jLabel8, new XYConstraints(3, 8, 95, 15));
        jPanel1.add(jLabel7, new XYConstraints(3, 28, 95, 15));
        jPanel1.add(nombreDocumento, new XYConstraints(68, 28, 275, 20));
        jPanel1.add(fechaDocumento, new XYConstraints(68, 3, 110, 20));
        jTabbedPane2.addTab("Nuevo Documento", jPanel1);
        getContentPane().add(jTabbedPane2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Lista de Documentos", jScrollPane1);
        // Placeholder tab; jTable1_mouseClicked replaces it with a viewer, so this pane holds a
        // single tab.
        jTabbedPane3.addTab("Visualizador", new JPanel());
        getContentPane().add(jTabbedPane1, null);
    }
    
    /**
     * Reloads the asset's documents, newest date first and by id within a date, then reinstalls
     * the model and header styling. Clearing the list first keeps a reload from adding duplicates.
     * An SQL error is only printed, and the list keeps whatever rows were read before it.
     */
    private void LoadTable(){
      try{
         String sql="select id_documento, fecha_documento, nombre_documento, archivo from af_activos_fijos_expediente_electronico "+
                          "where id_activo_fijo = ? "+
                          "order by fecha_documento desc, id_documento";
         PreparedStatement stmt=this.conn.prepareStatement(sql);
         stmt.setString(1, this.idMelmeTia);
         System.out.println(sql);
         ResultSet rs=stmt.executeQuery();
         columns.clear();
         while(rs.next()){
             columns.add(new beanExpedienteElectronicoBien(rs.getString("fecha_documento"), rs.getString("id_documento"), rs.getString("nombre_documento"), rs.getBlob("archivo")));
            }
         rs.close();
         stmt.close();
         
         // Setting the model again makes the table pick up the new row count. The widths are then
         // set again because Swing rebuilds the columns from the model.
         jTable1.setModel( dataModel );
         jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
         jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);
         jTable1.setRowHeight(20);
         jTable1.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,13));

         // This renderer is installed on the header only: centred bold text on a grey background.
         // The data cells keep the table's default look.
         DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
         renderer.setHorizontalAlignment(JLabel.CENTER);
         renderer.setBackground(new Color(224,223,227));      
         renderer.setFont(new java.awt.Font("Verdana",java.awt.Font.BOLD,10));
         renderer.setBorder(jTable1.getBorder());
         
         JTableHeader tj = jTable1.getTableHeader();
         tj.setDefaultRenderer(renderer);
      }
      catch(SQLException e){
        System.out.println(e);
      }
    }

    /**
     * The checks run in the order date, title, file. The first value that is missing shows a
     * message and opens the matching input: the date picker popup, focus on the title, or the file
     * chooser. Nothing is saved in that case.
     */
    private void btnAgregar_actionPerformed(ActionEvent e) {
        if (fechaDocumento.getText().equals("")){
            FrameMain.Ap.GetMessage("Debe de seleccionar la fecha de documento.", 1, "");
            fechaDocumento.jButton1.doClick();
            return;
        }
        if (nombreDocumento.getText().equals("")){
            FrameMain.Ap.GetMessage("Debe de digitar el titulo o nombre del documento.", 1, "");
            nombreDocumento.grabFocus();
            return;
        }
        if (archivo.getText().equals("")){
            FrameMain.Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
            btnArchivo.doClick();
            return;
        }
        guardar();
    }

    /**
     * The id_documento column is not bound here. On success the list reloads and the form is
     * cleared, so the next entry starts empty. On failure the form keeps its values and the
     * exception text is shown.
     */
    private void guardar(){
        String sql="insert into af_activos_fijos_expediente_electronico(id_activo_fijo, fecha_documento, NOMBRE_DOCUMENTO, archivo)values(?,?,?,?)";
        try{
            PreparedStatement stmt=conn.prepareStatement(sql);
            stmt.setString(1,this.idMelmeTia);
            stmt.setString(2, fechaDocumento.getText()); //el formato es yyyy/MM/dd
            stmt.setString(3, nombreDocumento.getText());
            // The file is read from its path when the insert runs; a missing or unreadable file
            // throws and is handled by the catch below.
            stmt.setBinaryStream(4,new FileInputStream(new File(archivo.getText())));
            stmt.executeUpdate();
            stmt.close();
            LoadTable();
            fechaDocumento.setText("");
            nombreDocumento.setText("");
            archivo.setText("");
        }
        catch(Exception e){
            FrameMain.Ap.GetMessage(e.toString(),1,"");
        }
    }

    /**
     * Opens a chooser with a PDF filter. Directories pass the filter so the user can navigate, and
     * the ".pdf" match ignores case. Cancelling leaves no file selected, and the path field is
     * left unchanged.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(new FileFilter() {
            public String getDescription() {
                return "PDF Documents (*.pdf)";
            }
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                } else {
                    return f.getName().toLowerCase().endsWith(".pdf");
                }
            }
        });
        fileChooser.showOpenDialog(this);
        File file = fileChooser.getSelectedFile();
        if (file != null) {
            archivo.setText(file.getAbsolutePath());
        }
    }

    /**
     * Each call builds a new controller and viewer panel and replaces the existing tab, so the
     * pane shows only the latest document, with its name as the tab title. If no row is selected,
     * the list lookup throws and the error is shown in a message.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        try {            
            InputStream is = this.columns.get(jTable1.getSelectedRow()).getDocumento().getBinaryStream();
            SwingController controller = new SwingController();
            // The properties start from the system properties and the ICEpdf message bundle. The
            // settings below hide the annotation and tool toolbars, the view-mode controls and the
            // status bar, leaving a plain reader.
            PropertiesManager properties = new PropertiesManager(System.getProperties(),
                    ResourceBundle.getBundle("org.icepdf.ri.resources.MessageBundle"));
            properties.setBoolean("application.toolbar.show.annotation", false);
            properties.setBoolean("org.icepdf.core.views.page.text.highlightColor", false);//highlight text
            properties.setBoolean("application.toolbar.show.tool", false);
            properties.setBoolean("application.statusbar.show.viewmode", false);
            properties.setBoolean("application.statusbar", false);

            // The viewer panel is built and placed in the tab before the document is opened into
            // its controller.
            SwingViewBuilder factory = new SwingViewBuilder(controller, properties);
            controller.getDocumentViewController().setAnnotationCallback(new MyAnnotationCallback(controller.getDocumentViewController()));
            JPanel viewerComponentPanel = factory.buildViewerPanel();
            if (jTabbedPane3.getTabCount()>0)
                jTabbedPane3.removeTabAt(0);
            jTabbedPane3.addTab(this.columns.get(jTable1.getSelectedRow()).getNombreDocumento(),viewerComponentPanel);

            controller.openDocument(is, "", "");
            // After the document loads, the viewer is switched to single-column page mode.
            controller.setPageViewMode(org.icepdf.ri.common.views.DocumentViewControllerImpl.ONE_COLUMN_VIEW, true);
        } catch (Exception e1) {
            FrameMain.Ap.GetMessage("Eror de visualizacion: " + e1.toString(), 1, "");
        }
    }

    /**
     * To delete, a row must be selected and its id must not be "0", which marks documents
     * generated by the system. The user must then confirm; GetMessage with type 4 returns the
     * answer that decides the deletion.
     */
    private void btnBorrar_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0){
            FrameMain.Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        if (columns.get(jTable1.getSelectedRow()).getIdDocumento().toString().equals("0")){
            FrameMain.Ap.GetMessage("El documento no se puede eliminar debido a que fue generado por el sistema y no por el usuario.", 1, "");
            return;
        }
        if (FrameMain.Ap.GetMessage("Esta seguro de eliminar este documento ?",4,"")){
            borrarDocumento();
        }
    }

    /**
     * The selected document's id is read before deleting, only that row is deleted by
     * id_documento, and the list is then reloaded. An SQL error is shown to the user, and the list
     * is not reloaded.
     */
    private void borrarDocumento(){
      String idDocumento=columns.get(jTable1.getSelectedRow()).getIdDocumento().toString();
      String sql="delete from af_activos_fijos_expediente_electronico where id_documento = ?";
      try{
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setString(1, idDocumento);
        stmt.executeUpdate();
        stmt.close();
        LoadTable();
      }
      catch(SQLException e){
          FrameMain.Ap.GetMessage(e.toString(),1,"");
      }
    }
}
