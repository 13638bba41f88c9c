/*
 * Loads the documents stored for one socio into the in-memory list columns, shows them through a
 * read-only two-column table, and renders the selected row's PDF blob in an embedded ICEpdf viewer
 * tab. The constructor builds the widgets in jbInit, fills the list with LoadTable, then selects
 * and displays the first row. Adding goes from btnAgregar_actionPerformed, which checks the form,
 * to guardar, which inserts the row and reloads. Deleting goes from btnBorrar_actionPerformed,
 * which asks for confirmation, to borrarDocumento, which deletes by id and reloads. Every handler
 * reads the columns list through jTable1's selected row, and the Tipo string picks the table in
 * each switch.
 */
package Socios;

import EllaVex.beanExpedienteElectronico;

import Contabilidad.FrameMain;

import Tools.GeneralTools;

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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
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
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.util.PropertiesManager;

/**
 * Window for one socio's electronic file: lists the stored PDF documents, shows the selected one
 * in an embedded viewer, and adds or deletes documents. Tipo picks the table to use, and only
 * "EXPEDIENTE_SOCIO" is handled in every switch.
 */
public class sociosExpedienteElectronico extends JFrame {
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JTabbedPane jTabbedPane3 = new JTabbedPane();
    private JButton btnAgregar = new JButton();
    private JButton btnBorrar = new JButton();
    private JButton btnExportar = new JButton();
    private JLabel jLabel1 = new JLabel();
    /**
     * The image paths are resolved relative to this class's package, Socios, because they do not
     * start with a slash. The same agregar icon is given to both the add and the export buttons.
     */
    private Icon agregar = new ImageIcon(this.getClass().getResource("Imagenes/cabinet_add.png"));
    private Icon eliminar = new ImageIcon(this.getClass().getResource("Imagenes/cabinet_delete.png"));
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField nombreDocumento = new JTextField();
    private JLabel jLabel7 = new JLabel();
    /**
     * The picker's text uses the pattern yyyy/MM/dd, and guardar writes that text to
     * fecha_documento exactly as shown.
     */
    private JPanelDatePicker fechaDocumento = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel8 = new JLabel();
    private JTextField archivo = new JTextField();
    private JLabel jLabel9 = new JLabel();
    private JButton btnArchivo = new JButton();
    /**
     * The caller supplies this connection and every query in the window uses it. No method shown
     * here closes it.
     */
    private Connection conn;
    /**
     * Row list behind the table. Selected table rows are used directly as indexes into this list,
     * which holds only while jTable1 has no sorter or filter.
     */
    public ArrayList<beanExpedienteElectronico> columns = new ArrayList<beanExpedienteElectronico>();
    /**
     * The model reads the list live, so refilling the list and firing a data change on the model
     * is enough to refresh the table.
     */
    TableModel dataModel = new AbstractTableModel() {

        // The fixed count of 2 matches the two cases handled in getValueAt and getColumnName.
        @Override
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return columns.size();
        }

        public Object getValueAt(int row, int col) {
            // JTable only asks for rows below getRowCount, so the list must not change size
            // without a later fireTableDataChanged.
            beanExpedienteElectronico bean = columns.get(row);
            switch (col) {
            case 0:
                return bean.getFechaDocumento();
            case 1:
                return bean.getNombreDocumento();
            }
            // Any column index other than 0 or 1 falls through to an empty string.
            return "";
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

        // The column type is taken from the value in row 0, so it relies on at least one row being
        // present when the table asks.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Nothing is written back, and because isCellEditable always returns false the table never
        // starts an edit that would call this.
        public void setValueAt(Object aValue, int row, int column) {
        }
    };
    /**
     * idSocio is set once in the constructor. LoadTable uses it to filter rows, and guardar uses
     * it as the ID_SOCIO of each new row.
     */
    private int idSocio;
    private String idApoderado;
    private JTable jTable1 = new JTable();
    /**
     * jbInit calls equals on Tipo and the other methods switch on it, so a null Tipo throws in
     * jbInit and the constructor's catch only prints the error.
     */
    private String Tipo;
    private GeneralTools Gt = new GeneralTools();
    /**
     * This image fills jLabel1, the bordered strip to the right of the buttons.
     */
    ImageIcon layer = new ImageIcon(this.getClass().getResource("Imagenes/layer.png"));
    /**
     * Tipo must be set before jbInit, which tests it while adding components. LoadTable must run
     * before the first row is selected. Any exception is only printed, so the window may still
     * open partly built.
     */
    public sociosExpedienteElectronico(Connection conn, int idSocio, String Tipo) {
        try {
            this.conn = conn;
            this.Tipo = Tipo;
            this.idSocio = idSocio;
            jbInit();
            // The window cannot be resized, which keeps the absolute bounds set in jbInit lined up
            // with the window's edges.
            this.setResizable(false);
            LoadTable();
            FrameMain.Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin); //icono del Acowin
            // The click handler ignores its event, so passing null here just loads the first
            // document into the viewer.
            if (columns.size() > 0) { //seleccion la primera fila
                jTable1.setRowSelectionInterval(0, 0);
                jTable1_mouseClicked(null);
            }
            // For any other Tipo the title stays unset and jLabel1 keeps the bounds that jbInit
            // gave it.
            switch (Tipo) {
            case "EXPEDIENTE_SOCIO":
                this.setTitle(FrameMain.nombreEmpresa.getText() + " -  Expediente Electronico de Socios");
                // 215 + 885 = 1100, the same right edge as jTabbedPane3 (370 + 730). Starting at
                // 215 keeps the label clear of the export button, which spans 135 to 195.
                jLabel1.setBounds(new Rectangle(215, 555, 885, 70));
                break;
            }
        } catch (Exception e) {
            // Only the message is printed, so an error after jbInit can leave a visible frame with
            // an empty list.
            System.out.println("Error al cargar expediente socio ::" + e);
        }
    }

    /**
     * Null layout, so every component is placed by absolute bounds inside the fixed 1112x668
     * window. The left column is 360 wide and the viewer starts at x = 370.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(1112, 668));
        // The list tab spans y = 5 to 435. The form tab starts at 440 with height 110 and ends at
        // 550, which leaves a 5 px gap above the button row at 555.
        jTabbedPane1.setBounds(new Rectangle(5, 5, 360, 430));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane2.setBounds(new Rectangle(5, 440, 360, 110));
        jTabbedPane2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // 370 + 730 = 1100, which leaves 12 px before the 1112 window width.
        jTabbedPane3.setBounds(new Rectangle(370, 5, 730, 545));
        jTabbedPane3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnAgregar.setText(FrameMain.Gt.Underline("Agregar<br>Docum.", 1));
        // Each button is 60 wide with 5 px gaps: Agregar spans 5 to 65, Borrar 70 to 130 and
        // Exportar 135 to 195.
        btnAgregar.setBounds(new Rectangle(5, 555, 60, 70));
        btnAgregar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnAgregar.setMargin(new Insets(2, 2, 2, 2));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setIcon(agregar);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregar_actionPerformed(e);
            }
        });
        btnBorrar.setText(FrameMain.Gt.Underline("Borrar<br>Docum.", 1));
        btnBorrar.setBounds(new Rectangle(70, 555, 60, 70));
        btnBorrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setMargin(new Insets(2, 2, 2, 2));
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setIcon(eliminar);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBorrar_actionPerformed(e);
            }
        });
        btnExportar.setText(FrameMain.Gt.Underline("Exportar<br>Exped.", 1));
        btnExportar.setBounds(new Rectangle(135, 555, 60, 70));
        btnExportar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnExportar.setMargin(new Insets(2, 2, 2, 2));
        btnExportar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExportar.setIcon(agregar);
        btnExportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnExportar_actionPerformed(e);
            }
        });
        // Only the later setBounds call takes effect. For EXPEDIENTE_SOCIO the constructor then
        // moves the label to start at x = 215.
        jLabel1.setBounds(new Rectangle(200, 555, 840, 70));
        jLabel1.setBounds(new Rectangle(135, 555, 965, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jLabel1.setIcon(layer);
        // With horizontal scrolling off, the column widths set in LoadTable (75 + 260 = 335) are
        // laid out against a tab 360 wide. The vertical bar is always shown, so the space it takes
        // stays the same as rows are added.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // The date can only come from the picker, and its text is stored as is, in yyyy/MM/dd
        // form.
        fechaDocumento.setTextFieldEditable(false);
        fechaDocumento.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaDocumento.setLabelPreferedSize(new Dimension(0, 0));
        fechaDocumento.setToolTipText("Formato (yyyy/mm/dd)");
        fechaDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel8.setText("Fecha:");
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The path can only be filled by the file chooser.
        archivo.setEditable(false);
        archivo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Archivo:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnArchivo.setText("jButton1");
        // The small button beside the path field opens the PDF chooser, and it is the only way to
        // fill archivo.
        btnArchivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        // Auto-resize is off so the preferred widths of 75 and 260 set in LoadTable are kept.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Only a mouse click reloads the viewer. Moving the selection with the keyboard changes
        // the selected row without showing that document.
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        nombreDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel7.setText("Titulo:");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Swing moves a component that is already in the container instead of adding it twice, so
        // the repeated add calls below leave one jLabel1 and one btnBorrar.
        if (Tipo.equals("EXPEDIENTE_SOCIO")) {
            this.getContentPane().add(jLabel1, null);
        }
        if (Tipo.equals("EXPEDIENTE_SOCIO"))
            if (Tipo.equals("EXPEDIENTE_SOCIO")) {
                this.getContentPane().add(btnExportar, null);
            }
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(btnBorrar, null);
        this.getContentPane().add(btnBorrar, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(btnBorrar, null);
        this.getContentPane().add(btnAgregar, null);
        this.getContentPane().add(jTabbedPane3, null);
        // XYConstraints give x, y, width and height inside jPanel1. The file button at 323 sits 5
        // px right of the path field, which ends at 68 + 250 = 318.
        jPanel1.add(btnArchivo,
                    new XYConstraints(323, 53, 20, 20));
        jPanel1.add(jLabel9, new XYConstraints(3, 58, 95, 15));
        jPanel1.add(archivo, new XYConstraints(68, 53, 250, 20));
        jPanel1.add(jLabel8, new XYConstraints(3, 8, 95, 15));
        jPanel1.add(jLabel7, new XYConstraints(3, 28, 95, 15));
        // The title field ends at 68 + 275 = 343, the same right edge as the file button (323 +
        // 20).
        jPanel1.add(nombreDocumento,
                    new XYConstraints(68, 28, 275, 20));
        jPanel1.add(fechaDocumento,
                    new XYConstraints(68, 3, 110, 20));
        jTabbedPane2.addTab("Nuevo Documento", jPanel1);
        this.getContentPane().add(jTabbedPane2, null);
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Lista de Documentos", jScrollPane1);
        // The placeholder tab is index 0, which jTable1_mouseClicked removes before adding the
        // first viewer, so only one tab is ever present.
        jTabbedPane3.addTab("Visualizador", new JPanel());
        this.getContentPane().add(jTabbedPane1, null);

    }

    /**
     * Stores three report PDFs with ids 1, 2 and 3, but only when none of those ids exists yet. If
     * even one is present, nothing is inserted.
     */
    private void generarDocumentos() {
        try {
            boolean flag = false;
            // Any row with one of the three ids sets flag, so the inserts below run only when the
            // query returns nothing.
            ResultSet rs = conn.createStatement().executeQuery("SELECT NOMBRE_DOCUMENTO FROM per_documentos_anexos WHERE ID_DOCUMENTO = 1 OR ID_DOCUMENTO = 2 OR ID_DOCUMENTO = 3");
            while (rs.next()) { //existe ya
                flag = true;
            }
            if (!flag) { //si queda true no volveran a salir los datos
                String[] nombres = { "ConfirmacionEmpleo", "entrevistaSalida", "RegistroNuevosEmpleados" };
                int i = 1;
                // One prepared statement serves all three reports. All four parameters are set
                // again on each pass before executeUpdate.
                PreparedStatement smt =
                    conn.prepareStatement("INSERT INTO per_documentos_anexos (ID_DOCUMENTO,NOMBRE_DOCUMENTO,FECHA_DOCUMENTO,ARCHIVO) VALUES(?,?,?,?)");
                Calendar c = Calendar.getInstance();
                // Month is zero-based and padded to two digits. Month index 2 gives "03", and day
                // 5 gives "05".
                String mes =
                    (c.get(Calendar.MONTH) + 1 < 10) ? "0" + (c.get(Calendar.MONTH) + 1) :
                    "" + (c.get(Calendar.MONTH) + 1);
                String dia =
                    (c.get(Calendar.DATE) < 10) ? "0" + (c.get(Calendar.DATE)) : "" + c.get(Calendar.DATE);
                // The result is the year, the padded month and the padded day joined by slashes.
                // This matches the picker's yyyy/MM/dd text, so these rows sort with user-entered
                // ones.
                String fecha = "" + c.get(Calendar.YEAR) + "/" + mes + "/" + dia;
                File temp = null;
                // Ids follow the array order: 1, 2, 3.
                for (String n: nombres) {
                    Map map = new HashMap();
                    JasperPrint jp =
                        JasperFillManager.fillReport(this.getClass().getResource("/Tools/Reportes/" + n + ".jasper").openStream(),
                                                     map, conn);
                    // Each report goes through its own temporary PDF, which is deleted once its
                    // row has been inserted.
                    temp = File.createTempFile("output.", ".pdf");
                    // The report is written to the temporary file first and then read back as the
                    // blob for the ARCHIVO column.
                    JasperExportManager.exportReportToPdfStream(jp, new FileOutputStream(temp));
                    smt.setInt(1, i);
                    smt.setString(2, n);
                    smt.setString(3, fecha);
                    smt.setBlob(4, new FileInputStream(temp));
                    smt.executeUpdate();
                    temp.delete(); //eliminamos el archivo temporal
                    i++; //incrementamos el id_documento
                }
            }
        } catch (Exception ex) {
            // Only the message is printed, and any reports after the one that failed are not
            // processed.
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Rows come newest date first, with ties broken by id. The list is cleared only after the
     * query succeeds, so a failing query leaves the previous rows in place.
     */
    private void LoadTable() {
        try {
            Statement stmt = conn.createStatement();
            String sql = ""; //sentencia sql
            switch (Tipo) {
            case "EXPEDIENTE_SOCIO":
                sql =
 "select id_documento, fecha_documento, nombre_documento, archivo from aco_socios_expediente_electronico where ID_SOCIO = '" +
                idSocio + "' " + "order by fecha_documento desc, id_documento";
                break;
            }
            // The finished SQL text is printed to the console each time the table is loaded.
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql); //ejecutamos sql y almacenamos
            columns.clear(); //limpiamos columnas
            //iniciamos recorrido
            while (rs.next()) {
                // The bean constructor takes fecha, id, nombre, blob, which is a different order
                // from the select list. The blob stays in the bean, and its stream is read only
                // when that row is shown.
                columns.add(new beanExpedienteElectronico(rs.getString("fecha_documento"),
                                                          rs.getString("id_documento"),
                                                          rs.getString("nombre_documento"),
                                                          rs.getBlob("archivo")));
            }
            rs.close();
            stmt.close();
            //propiedades de la tabla
            jTable1.setModel(dataModel);
            ((AbstractTableModel) dataModel).fireTableDataChanged();
            // Columns are looked up by header name, "Fecha" and "Nombre o Titulo".
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(260);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // This renderer is used only for the header cells: centred bold Verdana 10 on a grey
            // background, with the table's own border.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer(); //trabajando el renderer
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        } catch (SQLException e) {
            System.out.println("Expediente Electronico de Socio :: error al cargar tabla : " + e);
        }
    }

    /**
     * Fields are checked in order: date, title, file. The first empty one opens its picker or
     * takes focus and stops the save.
     */
    private void btnAgregar_actionPerformed(ActionEvent e) {
        // Only an exactly empty string stops the save, so a title of spaces passes the check.
        if (fechaDocumento.getText().equals("")) {
            FrameMain.Ap.GetMessage("Debe de seleccionar la fecha de documento.", 1, "");
            // This clicks the picker's own jButton1 so the user is taken straight to choosing a
            // date.
            fechaDocumento.jButton1.doClick();
            return;
        }
        if (nombreDocumento.getText().equals("")) {
            FrameMain.Ap.GetMessage("Debe de digitar el titulo o nombre del documento.", 1, "");
            nombreDocumento.grabFocus();
            return;
        }
        if (archivo.getText().equals("")) {
            FrameMain.Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
            // Clicking btnArchivo runs jButton1_actionPerformed, which opens the PDF chooser for
            // the missing file.
            btnArchivo.doClick();
            return;
        }
        guardar();
    }

    /**
     * Inserts only for "EXPEDIENTE_SOCIO". No id_documento is supplied here. The form is cleared
     * only after a successful insert, so on error the entered values stay for another try.
     */
    private void guardar() {
        String sql = ""; //sentencia sql
        try {
            switch (Tipo) {
            case "EXPEDIENTE_SOCIO":
                sql =
 "insert into aco_socios_expediente_electronico(ID_SOCIO, fecha_documento, NOMBRE_DOCUMENTO, archivo)values(?,?,?,?)";
                // Bound parameters keep the title and date exactly as typed, including any quotes,
                // and the file bytes go in as a stream.
                PreparedStatement stmt = conn.prepareStatement(sql); //preparamos insert
                stmt.setInt(1, idSocio);
                stmt.setString(2, fechaDocumento.getText());
                stmt.setString(3, nombreDocumento.getText());
                // The file is read from the path in the field at save time, so it must still exist
                // then.
                stmt.setBinaryStream(4, new FileInputStream(new File(archivo.getText())));
                stmt.executeUpdate(); //ingresamos
                stmt.close();
                break;
            }
            // After the reload the new row takes its place by date order. The selection and the
            // viewer tab are not changed.
            LoadTable(); //reload table
            fechaDocumento.setText("");
            nombreDocumento.setText("");
            archivo.setText("");
        } catch (Exception e) {
            FrameMain.Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * A new chooser each time, so cancelling gives null and the previous path is kept. Only .pdf
     * files are offered.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser(); //seleccion el archivo
        //configurando filtros
        FileNameExtensionFilter pdffilter = new FileNameExtensionFilter("PDF (*.pdf)", "pdf");
        fileChooser.setFileFilter(pdffilter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        // The dialog's return value is not checked, and getSelectedFile alone decides whether the
        // field changes.
        fileChooser.showOpenDialog(this); //mostramos
        File file = fileChooser.getSelectedFile();
        if (file != null)
            archivo.setText(file.getAbsolutePath());
    }

    /**
     * Builds a new controller and viewer panel on every click. With no row selected, the list
     * lookup throws and the error message is shown instead.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        try {
            //cargando el visualizador
            InputStream is = columns.get(jTable1.getSelectedRow()).getDocumento().getBinaryStream();
            SwingController controller = new SwingController();
            // The viewer properties start from the JVM system properties and use ICEpdf's bundled
            // message resources for labels.
            PropertiesManager properties =
                new PropertiesManager(System.getProperties(), ResourceBundle.getBundle("org.icepdf.ri.resources.MessageBundle"));
            // Hides the annotation and tool toolbars and the status bar in the embedded viewer.
            properties.setBoolean("application.toolbar.show.annotation", Boolean.FALSE);
            properties.setBoolean("org.icepdf.core.views.page.text.highlightColor", Boolean.FALSE);
            properties.setBoolean("application.toolbar.show.tool", Boolean.FALSE);
            properties.setBoolean("application.statusbar.show.viewmode", Boolean.FALSE);
            properties.setBoolean("application.statusbar", Boolean.FALSE);
            // Document Viewer Builder Class
            SwingViewBuilder factory = new SwingViewBuilder(controller, properties);
            // The annotation callback is attached to this controller's own document view, so each
            // new viewer gets its own callback.
            controller.getDocumentViewController().setAnnotationCallback(new MyAnnotationCallback(controller.getDocumentViewController()));
            JPanel viewerComponentPanel = factory.buildViewerPanel();
            // Removing tab 0 first keeps at most one viewer tab, titled with the document name.
            if (jTabbedPane3.getTabCount() > 0) {
                jTabbedPane3.removeTabAt(0);
            }
            jTabbedPane3.addTab(columns.get(jTable1.getSelectedRow()).getNombreDocumento(), viewerComponentPanel);
            // The document is opened only after its panel is in the tab.
            controller.openDocument(is, "", "");
            // Pages are shown one below another in a single column.
            controller.setPageViewMode(org.icepdf.ri.common.views.DocumentViewControllerImpl.ONE_COLUMN_VIEW, true);
        } catch (Exception e1) {
            FrameMain.Ap.GetMessage("Eror de visualizacion: " + e1.toString(), 1, "");
        }
    }

    /**
     * Deletion needs a selected row, an id other than "0", and a confirmation.
     */
    private void btnBorrar_actionPerformed(ActionEvent e) {
        // getSelectedRow returns -1 when nothing is selected, and using that index on the list
        // below would throw.
        if (jTable1.getSelectedRow() < 0) {
            FrameMain.Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        // Rows with id "0" count as system generated and are never deleted from this window.
        if (columns.get(jTable1.getSelectedRow()).getIdDocumento().toString().equals("0")) {
            FrameMain.Ap.GetMessage("El documento no se puede eliminar debido a que fue generado por el sistema y no por el usuario.",
                                    1, "");
            return;
        }
        // borrarDocumento runs only when GetMessage returns true.
        if (FrameMain.Ap.GetMessage("Esta seguro de eliminar este documento ?", 4, "")) {
            borrarDocumento();
        }

    }

    /**
     * Deletes the selected row by its id_documento from the table that Tipo selects, then reloads
     * the list. On a database error, both the error-code message and the exception text are shown.
     */
    private void borrarDocumento() {
        String tabla = "";
        String campo = "";
        switch (Tipo) {
        case "EXPEDIENTE_SOCIO":
            tabla = "aco_socios_expediente_electronico";
            campo = "ID_DOCUMENTO";
            break;
        }
        // The selected row's id is put into the SQL as a quoted literal. If Tipo is not handled,
        // tabla and campo stay empty and the statement fails, which the catch reports.
        String sql =
            "delete from " + tabla + " where " + campo + " = '" + columns.get(jTable1.getSelectedRow()).getIdDocumento().toString() +
            "'";
        try {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql); //eliminamos
            stmt.close();
            // The viewer tab is not touched here, so it keeps showing the deleted document until
            // another row is clicked.
            LoadTable(); //reload table
        } catch (SQLException e1) {
            // GetBdMessage is given the driver's numeric error code, and the full exception text
            // is then shown as a second message.
            FrameMain.Ap.GetBdMessage(e1.getErrorCode());
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }

    }

    private void btnExportar_actionPerformed(ActionEvent e) {

    }
}
