/*
 * Lists purchase VAT book entries (aco_libros_iva rows whose document type has TIPO equal to
 * idTipoLibro) for one company in a Swing table, filtered by a date range on a chosen date column,
 * branch, document type, document number and supplier name. LoadTable reads the filter controls,
 * builds and runs the query, refills the shared columns list, and the read-only dataModel serves
 * table cells from that list. The new, edit, void, delete and import handlers first pass a
 * permission code to SeguridadClase.ValidarOpcion. Edit, void and delete then map the selected row
 * to its bean, check that its accounting and VAT dates are not locked, ask for confirmation where
 * needed, act on its ID_IVA and reload. The constructor must assign conn, IdEmpresa and the static
 * MesContable before loadMaxPeriodo and the first LoadTable, because both read them.
 */
package Iva;

import Beans.beanAcoLibrosIva;

import EllaVex.beanSucursal;
import EllaVex.beanTiposDocumentos;

import Contabilidad.FrameMain;
import Contabilidad.IvaComprasCargaCSV;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.Seguridad_2;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window for the purchase VAT book. All database work goes through the Connection handed to the
 * constructor, and every change made here ends in a LoadTable call so the table reflects the
 * database.
 */
public class IvaCompras extends JFrame {
    /**
     * Start of the date range. It is read as text by LoadTable and compared against the chosen
     * date column, so its yyyy/MM/dd pattern must stay in step with that SQL.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * End of the date range. It is inclusive: LoadTable compares with <=, so rows on this exact
     * date are kept.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Connection shared by every query, update and stored-procedure call in this window and passed
     * to each dialog opened from it. It is never closed in this class.
     */
    Connection conn = null;
    /**
     * Starts as the branch given to the constructor. btnCargaCsv_actionPerformed overwrites it
     * with the branch picked in the idSucursal combo before opening the CSV loader.
     */
    private String IdSucursal = "";
    private JLabel jLabel3 = new JLabel();
    private JTextField Codigo = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario = "";
    /**
     * Set by the row-selection listener in jbInit from the selected row's column 4 (Sucursal in
     * the model). The listener also sets IdProveedor from column 7 and IdEstado from column 3.
     */
    String NombreProveedor = "";
    String NumDocumento = "";
    String IdProveedor = "";
    String IdEstado = "";
    String NombreSucursal = "";
    String DiasCredito = "";
    private Seguridad_2 s = new Seguridad_2();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Last selection model seen by the row listener. It is kept between events but not read
     * elsewhere in this class.
     */
    ListSelectionModel lsm = null;
    /**
     * Backing rows of the table. LoadTable clears and refills it. dataModel reads it by index, and
     * the edit, void and delete paths index it with convertRowIndexToModel of the selected view
     * row, so its order must match the model.
     */
    ArrayList<beanAcoLibrosIva> columns = new ArrayList<beanAcoLibrosIva>();
    /**
     * Fixed 11-column, read-only model over columns. The index order in getValueAt must match the
     * names in getColumnName and the column numbers that LoadTable uses for widths, renderers and
     * hiding.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 11;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Maps a column index to one bean getter. An index outside 0 to 10 yields an empty string
        // instead of throwing.
        public Object getValueAt(int row, int col) {
            beanAcoLibrosIva bean = columns.get(row);
            if (col == 0) {
                return bean.getFechaDocumento();
            } else if (col == 1) {
                return bean.getFechaContable();
            } else if (col == 2) {
                return bean.getFechaIva();
            } else if (col == 3) {
                return bean.getNumDocumento();
            } else if (col == 4) {
                return bean.getNombreSucursal();
            } else if (col == 5) {
                return bean.getNombre();
            } else if (col == 6) {
                return bean.getMonto();
            } else if (col == 7) {
                return bean.getEstado();
            } else if (col == 8) {
                return bean.getCorrelativoCom();
            } else if (col == 9) {
                return bean.getSelloRecibido();
            } else if (col == 10) {
                return bean.getIcvSerie();
            }
            return "";
        }

        // The array index is the column index. Index 9, "Sello Recibido", is the column LoadTable
        // hides when electronic invoicing is off.
        public String getColumnName(int column) {
            String[] columnNames = {"Fecha Doc.", "Fecha Contable", "Fecha Iva", "No.Doc.", "Sucursal", "Nombre Proveedor", "Monto", "Estado", "Correlativo Compra","Sello Recibido","Icv Serie"};
            return columnNames[column];
        }

        // JTable uses this class to choose a default renderer, so it is taken from the value in
        // row 0. A null value there falls back to String; for example, a null SelloRecibido in the
        // first row makes column 9 a String column.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            }
            return getValueAt(0, c).getClass();
        }

        // Every cell is read-only, and setValueAt is empty, so data is changed only through the
        // dialogs and SQL in this class.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
        }
    };
    private JLabel jLabel5 = new JLabel();
    private JTextField Nombre = new JTextField();
    private String IdEmpresa = "";
    private String GranContribuyente = "";
    private JButton jButton5 = new JButton();
    /**
     * Button icons load from resource paths relative to this class's package. The import icon uses
     * an absolute path under /Contabilidad and is shared by the "Importar Iva" and "Carga CSV"
     * buttons.
     */
    Icon nuevo =
        new ImageIcon(this.getClass().getResource("Imagenes/form_blue_add.png"));
    Icon editar =
        new ImageIcon(this.getClass().getResource("Imagenes/form_blue_edit.png"));
    Icon anular =
        new ImageIcon(this.getClass().getResource("Imagenes/form_blue_delete.png"));
    Icon eliminar =
        new ImageIcon(this.getClass().getResource("Imagenes/form_blue_borbidden.png"));
    Icon partida =
        new ImageIcon(this.getClass().getResource("Imagenes/note_edit.png"));
    Icon importar =
        new ImageIcon(this.getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    Icon reordenar =
            new ImageIcon(this.getClass().getResource("Imagenes/document_refresh.png"));
    private JButton jButton6 = new JButton();
    private JButton jButton7 = new JButton();
    private JButton jButton8 = new JButton();
    private JButton jButton10 = new JButton();
    private JLabel jLabel6 = new JLabel();
    private JButton jButton9 = new JButton();
    /**
     * Concatenated into the query as the b.TIPO value, so only document types of this book type
     * are listed. It is also passed to both import dialogs.
     */
    private String idTipoLibro = "1";
    /**
     * The selected index chooses the date column for both filtering and sorting in LoadTable: 0 is
     * fecha_iva, 1 is fecha_documento, 2 is fecha_contable. The order of addItem calls in the
     * constructor fixes this mapping.
     */
    private JComboBox<String> filtrarFechaPor = new JComboBox<>();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JComboBox idSucursal = new JComboBox<>();
    private JLabel jLabel9 = new JLabel();
    private JComboBox idTipoDocumento = new JComboBox<>();
    private JButton jButton1 = new JButton();
    /**
     * Holds the accounting period that loadMaxPeriodo finds. Its text is the argument of the
     * reorder stored procedure.
     */
    private JTextField idPeriodo = new JTextField();
    /**
     * Static, so it is shared by every open instance. The constructor assigns it through this, and
     * the static loadMaxPeriodo reads it, so the last frame built decides the period that
     * loadMaxPeriodo queries.
     */
    private static String MesContable;
    private JButton btnCargaCsv = new JButton();

    /**
     * jbInit runs first so the controls and listeners exist before fields, dates and combos are
     * filled. Setting fields before loadMaxPeriodo and LoadTable matters because both read conn,
     * MesContable and IdEmpresa. Any exception is only printed, which leaves the frame partly set
     * up.
     */
    public IvaCompras(Connection conn, String IdSucursal, String IdUsuario,
                      String NombreSucursal, String IdEmpresa,
                      String GranContribuyente, String mesContable) {
        try {
            jbInit();
            this.IdSucursal = IdSucursal;
            this.IdUsuario = IdUsuario;
            this.NombreSucursal = NombreSucursal;
            this.conn = conn;
            this.MesContable = mesContable;
            this.IdEmpresa = IdEmpresa;
            this.GranContribuyente = GranContribuyente;
            // Start date is the first day of the accounting month; for example, a month "YYYY/MM"
            // becomes "YYYY/MM/01".
            this.calendarPanel.setText(mesContable + "/01");
            // End date comes from Gt.ObtenerFechaUltimoMes, given the same first-of-month string
            // and the connection.
            this.calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable +"/01",conn));
            // Added in the order that LoadTable's index checks expect: 0 Fecha Iva, 1 Fecha
            // Documento, 2 Fecha Contable.
            filtrarFechaPor.addItem("Fecha Iva");
            filtrarFechaPor.addItem("Fecha Documento");
            filtrarFechaPor.addItem("Fecha Contable");
            // The branch and document-type combos get placeholder entries. LoadTable treats index
            // 0 of each as "no filter", so the placeholder must stay first.
            Gt.loadSucursales(conn, idSucursal, "- Todas -");
            Gt.loadTiposDocumentosParaCompras(conn, idTipoDocumento, "- Todos -");
            // The company id comes from FrameMain.IdEmpresa rather than the constructor argument,
            // and the period text must be filled before the reorder button is used.
            loadMaxPeriodo(FrameMain.IdEmpresa, idPeriodo,conn);
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fixed-position layout (XYLayout with pixel XYConstraints) and wires every
     * listener to its handler method. Positions are absolute, so moving one control means editing
     * its constraints by hand.
     */
    private void jbInit() throws Exception {
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton2_actionPerformed(e);
                    }
                });
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Libro de Iva (Compras) - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // Matches the width and height given to xYLayout1 further down (1397 by 625), so the
        // absolute positions fit the window.
        this.setSize(new Dimension(1397, 625));
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("No. Doc.:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        jTable1_mouseClicked(e);
                    }
                });
        calendarPanel.setTextFieldEditable(false);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new java.awt.Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(idTipoDocumento, new XYConstraints(693, 8, 230, 20));
        jPanel1.add(jLabel9, new XYConstraints(633, 13, 60, 15));
        jPanel1.add(idSucursal, new XYConstraints(78, 33, 290, 20));
        jPanel1.add(jLabel8, new XYConstraints(3, 38, 75, 15));
        jPanel1.add(jLabel7, new XYConstraints(373, 13, 120, 15));
        jPanel1.add(filtrarFechaPor, new XYConstraints(438, 8, 185, 20));
        jPanel1.add(Nombre, new XYConstraints(693, 33, 230, 20));
        jPanel1.add(jLabel5, new XYConstraints(633, 38, 75, 15));
        jPanel1.add(jButton2, new XYConstraints(933, 8, 95, 20));
        jPanel1.add(Codigo, new XYConstraints(438, 33, 115, 20));
        jPanel1.add(jLabel3, new XYConstraints(373, 38, 60, 15));
        jPanel1.add(jLabel2, new XYConstraints(193, 13, 75, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(258, 8, 110, 20));
        // The table goes into the scroll pane's viewport; the scroll pane, not the table, is what
        // gets positioned on the content pane.
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(btnCargaCsv, new XYConstraints(530, 520, 70, 70));
        this.getContentPane().add(jButton1, new XYConstraints(455, 520, 70, 70));
        this.getContentPane().add(jButton9, new XYConstraints(5, 520, 70, 70));
        this.getContentPane().add(jLabel6, new XYConstraints(605, 520, 785, 70));
        // The results area sits between the filter panel (y 5 to 70) and the button row, which
        // starts at y 520.
        this.getContentPane().add(jScrollPane1,new XYConstraints(5, 75, 1385, 440));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 1385, 65));
        this.getContentPane().add(jButton5, new XYConstraints(80, 520, 70, 70));
        this.getContentPane().add(jButton10, new XYConstraints(380, 520, 70, 70));
        this.getContentPane().add(jButton8, new XYConstraints(305, 520, 70, 70));
        this.getContentPane().add(jButton7, new XYConstraints(230, 520, 70, 70));
        this.getContentPane().add(jButton6, new XYConstraints(155, 520, 70, 70));
        // Taken from the table's initial selection model. LoadTable later calls setModel, which
        // changes the data model only, so this listener stays attached.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        Nombre.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        Nombre_keyReleased(e);
                    }
                });
        Codigo.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        Codigo_keyReleased(e);
                    }
                });
        jButton7.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        jButton7_actionPerformed(e);
                    }
                });
        jButton6.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        jButton6_actionPerformed(e);
                    }
                });
        jButton7.setText(Gt.Underline("Anular<br>Iva",1));
        jButton7.setIcon(anular);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton6.setText(Gt.Underline("Editar<br>Iva",1));
        jButton6.setIcon(editar);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setIcon(nuevo);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton5_actionPerformed(e);
                    }
                });
        jButton5.setText(Gt.Underline("Nuevo<br>Iva.Comp.",1));
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        jScrollPane1_mouseClicked(e);
                    }
                });
        Nombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Nombre:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        xYLayout1.setHeight(625);
        xYLayout1.setWidth(1397);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        Codigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Fires on selection changes and copies three cells of the lowest selected row into the
        // string fields. It reads the table model directly by that index.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        //Ignore extra messages.
                        if (e.getValueIsAdjusting())
                            return;
                        // Saved so the emptiness check and the min index both come from the model
                        // that raised the event.
                        lsm = (ListSelectionModel)e.getSource();
                        if (lsm.isSelectionEmpty()) {
                            System.out.println("No rows are selected.");
                        } else {
                            TableModel model = jTable1.getModel();
                            int selectedRow = lsm.getMinSelectionIndex();
                            NombreProveedor =
                                    model.getValueAt(selectedRow, 4).toString();
                            IdProveedor = model.getValueAt(selectedRow, 7).toString();
                            IdEstado = model.getValueAt(selectedRow, 3).toString();
                        }
                    }
                });
        // The label is written as HTML so "C" is underlined and the text breaks over two lines,
        // like the labels the other buttons get from Gt.Underline.
        btnCargaCsv.setText("<html><center><font><u>C</u>arga<br>CSV</font></center></html>");
        btnCargaCsv.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCargaCsv.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargaCsv.setIcon(importar);
        btnCargaCsv.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargaCsv.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        btnCargaCsv_actionPerformed(e);
                    }
                });
        jButton1.setText(Gt.Underline("Reordenar<br>Correlativo",1));
        jButton1.setIcon(reordenar);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton1_actionPerformed(e);
                    }
                });
        jLabel9.setText("Tipo Doc.:");
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Changing the document type reloads at once. The handler skips this while the combo has
        // one item or none.
        idTipoDocumento.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        idTipoDocumento_actionPerformed(e);
                    }
                });
        jLabel8.setText("Sucursal:");
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Changing the branch reloads at once, with the same one-item guard as the document-type
        // combo.
        idSucursal.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        idSucursal_actionPerformed(e);
                    }
                });
        jLabel7.setText("Filtrar Por:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.setMargin(new Insets(2, 2, 2, 2));
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setIcon(nuevo);
        jButton9.setText(Gt.Underline("Nuevo<br>Iva.Simp",1));
        // Opens the simple entry form for a new document. Unlike jButton5, its handler does not
        // reload the table afterwards.
        jButton9.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton9_actionPerformed(e);
                    }
                });
        jLabel6.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jButton10.setText(Gt.Underline("Importar<br>Iva", 1));
        jButton10.setIcon(importar);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setMargin(new Insets(2, 2, 2, 2));
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton10_actionPerformed(e);
                    }
                });
        jButton8.setText(Gt.Underline("Borrar<br>Iva",1));
        jButton8.setIcon(eliminar);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton8.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        jButton8_actionPerformed(e);
                    }
                });
    }

    /**
     * Rebuilds the table from the filter controls. It makes one SQL string, binds the two text
     * filters as parameters, maps each row to a beanAcoLibrosIva, and then reapplies column widths
     * and renderers. A SQLException is printed, and columns keeps its previous rows because it is
     * only cleared after the query succeeds.
     */
    public void LoadTable() {
        try {
            // MONTO adds MONTO, RETENCION_COMPROBANTE_LIQUIDACION, fovial and cotrans. Document
            // types, suppliers and branches are joined with the old comma syntax, and the branch
            // join matches on both ID_SUCURSAL and ID_EMPRESA.
            String sql =
                    "SELECT a.ID_IVA,a.MONTO + a.RETENCION_COMPROBANTE_LIQUIDACION+a.fovial+a.cotrans AS MONTO,a.ID_TIPO_DOCUMENTO,a.ID_PERSONA,a.NUM_DOCUMENTO as id, " +
                    "d.NOMBRE_SUCURSAL,a.FECHA_DOCUMENTO,a.fecha_contable,a.fecha_iva, " +
                    "b.INICIALES,c.NOMBRE_PROVEEDOR,a.ID_TIPO_DOCUMENTO,a.FECHA_DOCUMENTO, " +
                    "CASE ESTADO WHEN 'A' THEN 'Activo' ELSE 'Anulado' END  AS ESTADOFAC, " +
                    "a.RETENCION, a.TIPO_RETENCION, IFNULL(a.CORRELATIVO_COMPRA,0) AS CORRELATIVO_COMPRA, a.SELLO_RECIBIDO, " +
                    ((ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) ? "ifnull(IF(a.id_operacion = 0, " +
                           " (SELECT fogo.ICV_DOCUMENTO_UNICO FROM far_operaciones_gastos_oficina fogo WHERE fogo.id_operacion = a.id_gasto_oficina), " +
                           " (SELECT fo.ICV_DOCUMENTO_UNICO FROM `far_operaciones` fo WHERE fo.id_operacion = a.id_operacion)),'') " : "''") + " AS DOCUMENTO_UNICO ," +
                    "a.ICV_SERIE " +
                    "FROM aco_libros_iva a, aco_tipos_documentos b, aco_proveedores c, aco_sucursales d " +
                    "WHERE a.ID_TIPO_DOCUMENTO = b.ID_TIPO_DOCUMENTO " +
                    "AND a.ID_PERSONA = c.ID_PROVEEDOR " +
                    "AND a.ID_SUCURSAL = d.ID_SUCURSAL " +
                    "AND a.ID_EMPRESA = d.ID_EMPRESA " +
                    "AND b.TIPO = " + idTipoLibro + "  " +
                    (idSucursal.getSelectedIndex() > 0 ? (" AND a.id_sucursal = " + ((beanSucursal)idSucursal.getSelectedItem()).getIdSucursal() + " ") : "") +
                    (filtrarFechaPor.getSelectedIndex() == 0 ? (" AND a.FECHA_IVA >= '" + calendarPanel.getText() + "' and a.FECHA_IVA <= '" + calendarPanel2.getText() + "' ") : "") +
                    (filtrarFechaPor.getSelectedIndex() == 1 ? (" AND a.FECHA_DOCUMENTO >= '" + calendarPanel.getText() + "' and a.FECHA_DOCUMENTO <= '" + calendarPanel2.getText() + "' ") : "") + 
                    (filtrarFechaPor.getSelectedIndex() == 2 ? (" AND a.FECHA_CONTABLE >= '" + calendarPanel.getText() + "' and a.FECHA_CONTABLE <= '" + calendarPanel2.getText() + "' ") : "") + 
                    (idTipoDocumento.getSelectedIndex() > 0 ? (" and a.id_tipo_documento = " + ((beanTiposDocumentos)idTipoDocumento.getSelectedItem()).getIdTipoDocumento() + " ") : "") +
                    " AND a.ID_EMPRESA = " + IdEmpresa + "   ";

            // Only non-empty text boxes add a LIKE clause, so the number of ? markers is 0, 1 or
            // 2, and binding below must follow the same conditions in the same order.
            if (Codigo.getText().length() > 0)
                sql += "and a.num_documento like ? ";
            if (Nombre.getText().length() > 0)
                sql += "and c.nombre_PROVEEDOR like ?";
            // Sorts newest first on the same date column chosen for filtering, with document
            // number descending as tie-break. For example, index 2 gives "order by
            // a.fecha_contable desc,a.NUM_DOCUMENTO DESC".
            sql += " order by "+ (filtrarFechaPor.getSelectedIndex() == 0 ? "a.fecha_iva" : (filtrarFechaPor.getSelectedIndex() == 1 ? "a.fecha_DOCUMENTO" : "a.fecha_contable")) + " desc,a.NUM_DOCUMENTO DESC";
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            // text filters are bound in the order they were added to the query
            int param = 1;
            if (Codigo.getText().length() > 0)
                stmt.setString(param++, "%" + Codigo.getText().toUpperCase() + "%");
            if (Nombre.getText().length() > 0)
                stmt.setString(param++, "%" + Nombre.getText().toUpperCase() + "%");
            ResultSet rs = stmt.executeQuery();
            // Cleared only after executeQuery returns, so a failed query leaves the old rows on
            // screen.
            columns.clear();
            int cont = 0;
            while (rs.next()) {
                beanAcoLibrosIva bean = new beanAcoLibrosIva();
                bean.setFechaDocumento(rs.getDate("fecha_documento"));
                bean.setFechaContable(rs.getDate("fecha_contable"));
                bean.setFechaIva(rs.getDate("fecha_iva"));
                // Shown document number joins the type initials and the raw number with a space;
                // for example, initials "FC" and number "123" show as "FC 123".
                bean.setNumDocumento(rs.getString("INICIALES") + " " + rs.getString("id"));
                bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                bean.setNombre(rs.getString("NOMBRE_proveedor"));
                // Retention is added after being multiplied by tipo_retencion. For example, monto
                // 100, retencion 13 and tipo_retencion -1 give 100 + 13 × -1 = 87. JDBC getDouble
                // returns 0 for SQL NULL, so a missing retention adds nothing.
                bean.setMonto(rs.getDouble("monto") + rs.getDouble("retencion") * rs.getDouble("tipo_retencion"));
                bean.setEstado(rs.getString("ESTADOFAC"));
                bean.setIdTipoDocumento(rs.getInt("id_tipo_documento"));
                // ID_IVA is not a visible column, but it is the key that the edit, void, delete
                // and detail lookups use for the selected row.
                bean.setIdIva(rs.getInt("ID_IVA"));
                // CORRELATIVO_COMPRA is wrapped in IFNULL in the query, so a missing value shows
                // as 0 rather than null.
                bean.setCorrelativoCom(rs.getInt("CORRELATIVO_COMPRA"));
                bean.setSelloRecibido(rs.getString("SELLO_RECIBIDO"));
                bean.setIcvSerie(rs.getString("ICV_SERIE"));
                System.out.println(cont++);
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // setModel makes JTable rebuild its columns from the model, which drops earlier widths
            // and renderers. That is why hiding, widths and renderers are all reapplied after this
            // line on every load.
            jTable1.setModel(dataModel);
            Gt.ajustarColumnasTablas(jTable1);
            // The Sello Recibido column (model index 9) is hidden when electronic invoicing does
            // not apply. The width and renderer lines after it look columns up by name.
            if (ConstantesContables.getAPLICA_FACTURA_ELECTRONICA() == false) {
                Gt.ocultarColumna(jTable1, 9);
            }
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(150);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(300);
            // The three date columns (0 to 2) get DateFormatRenderer and narrow widths.
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
            jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new DateFormatRenderer());
            jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new DateFormatRenderer());
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(48);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(48);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(48);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(150);
            jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(20);
            // Monto uses the currency renderer, and Correlativo Compra uses the table's default
            // Integer renderer.
            jTable1.getColumn(jTable1.getColumnName(6)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(8)).setCellRenderer(jTable1.getDefaultRenderer(Integer.class));
            jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(10)).setPreferredWidth(100);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // Clears the selection so no row stays selected after a reload and the edit, void and
            // delete handlers see none until a row is picked again.
            jTable1.clearSelection();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        LoadTable();
    }
    
    /**
     * Calls the CONTABILIDAD_REORDENAR_CORRELATIVO_COMPRA procedure with the period text, then
     * reloads so the new Correlativo Compra values show. Any failure, including a blank period, is
     * caught and its text is shown through FrameMain.Ap.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        try {
            CallableStatement cs =
                conn.prepareCall("{call CONTABILIDAD_REORDENAR_CORRELATIVO_COMPRA(?)}");
            cs.setString(1, idPeriodo.getText());
            cs.execute();
            cs.close();
            LoadTable();
            Ap.GetMessage("Se reordeno el documento.",3,"");
        } catch (Exception e1) {
            FrameMain.Ap.GetMessage(e1.toString(),1,"");
        }
    }
    
    /**
     * Looks up the row in aco_periodos_saldos whose id_periodo equals the static MesContable and
     * copies it into the given field. If no row matches, the field keeps its previous text. The
     * idEmpresa argument is not part of the query.
     */
    public static void loadMaxPeriodo(String idEmpresa, JTextField idPeriodo,Connection conn) {
        String sql1 =
            "select id_periodo as periodo from aco_periodos_saldos  where id_periodo = '" +
            IvaCompras.MesContable + "' order by ID_PERIODO desc limit 1; ";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql1);
            System.out.println(sql1);
            while (rs.next()) {
                if (rs.getString("periodo") != null) {
                    System.out.println(rs.getString("periodo"));
                    idPeriodo.setText(rs.getString("periodo"));

                }
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Voids the selected entry: it writes the given estado, zeroes monto, retencion and
     * porcentaje_retencion, calls Gt.eliminarDatosContabilidadLibrosIva for the same ID_IVA, and
     * reloads. A row must be selected (the caller checks this). A SQLException is only printed and
     * the table is not reloaded.
     */
    private void Anular(String Estado) {
        beanAcoLibrosIva bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        String sql = "update aco_libros_iva set estado = '" + Estado + "', monto = 0, retencion = 0, porcentaje_retencion = 0 " +
        "where id_iva =  " + bean.getIdIva();
        try {
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
            Gt.eliminarDatosContabilidadLibrosIva(conn,bean.getIdIva().toString());
            LoadTable();
        } catch (SQLException ex) {
            System.out.println(ex);
        }
    }

    private void jScrollPane1_mouseClicked(MouseEvent e) {

    }

    /**
     * Opens IvaComprasNuevo with id "0", then reloads. This is the only creation path here that
     * reloads.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON263", FrameMain.IdUsuario, conn, true,false))
            return;
        IvaComprasNuevo ig =
            new IvaComprasNuevo(this, conn, IdUsuario, IdEmpresa,"0",GranContribuyente);
        ig.setVisible(true);
        LoadTable();
    }

    /**
     * Edit runs these guards in order: permission CON264, a selected row, accounting date not
     * locked for "CONTA", VAT date not locked for "IVA", and confirmation if
     * Gt.documentoIvaImportadoDeWifin is true for the entry. It does not reload the table
     * afterwards.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON264", FrameMain.IdUsuario, conn, true,false))
            return;
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        beanAcoLibrosIva bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaContable(), "CONTA"))
            return;
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaIva(), "IVA"))
            return;
        if(Gt.documentoIvaImportadoDeWifin(conn,bean.getIdIva().toString()))
            if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.", 4,""))
                return;
        // Entries that have rows in aco_libros_iva_detalle open in IvaComprasNuevo; entries
        // without detail rows open in IvaComprasNuevoSencillo.
        if (buscarDetalle(bean.getIdIva().toString())) {
            IvaComprasNuevo ig =
                new IvaComprasNuevo(this, conn, IdUsuario, IdEmpresa,
                                    bean.getIdIva().toString(),GranContribuyente);
            ig.setVisible(true);
        } else {
            IvaComprasNuevoSencillo ig =
                new IvaComprasNuevoSencillo(this, true, conn, IdUsuario,
                                            IdEmpresa, bean.getIdIva().toString(),GranContribuyente);
            ig.setVisible(true);
        }
    }

    /**
     * A double click anywhere on the table runs the edit path. It passes null because
     * jButton6_actionPerformed never reads its event.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
            jButton6_actionPerformed(null);
    }

    /**
     * Void uses the same guard order as edit, with permission CON265, then a final confirmation
     * before Anular. The "N" it writes is shown as "Anulado" by LoadTable's CASE, which maps
     * anything other than 'A' that way.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON265", FrameMain.IdUsuario, conn, true,false))
            return;
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        beanAcoLibrosIva bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaContable(), "CONTA"))
            return;
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaIva(), "IVA"))
            return;
        if(Gt.documentoIvaImportadoDeWifin(conn,bean.getIdIva().toString()))
            if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.", 4,""))
                return;
        if (Ap.GetMessage("Esta seguro de ANULAR este documento ?", 4,"")) {
            Anular("N");
        }
    }

    /**
     * Deletes the selected entry's rows from aco_libros_iva_detalle, then aco_libros_iva_asiento,
     * then the aco_libros_iva header, all through one Statement, then calls
     * Gt.eliminarDatosContabilidadLibrosIva and reloads.
     */
    private void Eliminar() {
        beanAcoLibrosIva bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        String sql =
            "delete from aco_libros_iva_detalle where ID_IVA = " + bean.getIdIva() +
            " ";
        String sql1 =
            "delete from aco_libros_iva_asiento where ID_IVA = " + bean.getIdIva() +
            " ";
        String sql2 =
            "delete from aco_libros_iva where ID_IVA = " + bean.getIdIva() + " ";
        try {
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.executeUpdate(sql1);
            stmt.executeUpdate(sql2);
            stmt.close();
            Gt.eliminarDatosContabilidadLibrosIva(conn,bean.getIdIva().toString());
            jTable1.clearSelection();
            LoadTable();
        } catch (SQLException ex) {
            System.out.println(ex);
            Ap.GetMessage(ex.toString(),1,"");
            LoadTable();
        }
    }

    /**
     * Delete uses the same guard order as edit and void, with permission CON266, and asks for
     * confirmation before calling Eliminar.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON266", FrameMain.IdUsuario, conn, true,false))
            return;
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        beanAcoLibrosIva bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaContable(), "CONTA"))
            return;
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaIva(), "IVA"))
            return;
        if(Gt.documentoIvaImportadoDeWifin(conn,bean.getIdIva().toString()))
            if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.", 4,""))
                return;
        if (Ap.GetMessage("Esta seguro de ELIMINAR este documento ?", 4,"")) {
            Eliminar();
        }
    }


    private void Codigo_keyReleased(KeyEvent e) {
        // These fields search only when Enter is pressed.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable();
        }
    }

    private void Correlativo_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable();
        }
    }


    /**
     * Like the number box, this only reloads on Enter. The supplier name text is bound as an
     * uppercased %...% LIKE pattern on c.nombre_PROVEEDOR.
     */
    private void Nombre_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            LoadTable();
        }
    }

    /**
     * Import requires permission CON267. When the company configuration type is "20" it opens
     * IvaImportacionLemus; otherwise it opens IvaComprasImportar with the fixed type list
     * "1,10,33,202" and the book type. Both branches reload the table afterwards.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON267", FrameMain.IdUsuario, conn, true,false))
            return;
        if(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
            new IvaImportacionLemus(this,conn,idTipoLibro).setVisible(true);
        }else{
        IvaComprasImportar ic = new IvaComprasImportar(this, conn, IdEmpresa,"1,10,33,202",idTipoLibro);
        ic.setVisible(true);
        }
        LoadTable();
    }

    /**
     * Permission CON262, then the simple entry form is opened with an empty id "" for a new
     * document. The table is not reloaded here.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON262", FrameMain.IdUsuario, conn, true,false))
            return;
        IvaComprasNuevoSencillo ivas = new IvaComprasNuevoSencillo(this, true, conn, IdUsuario, IdEmpresa, "",GranContribuyente);
        ivas.setVisible(true);
    }

    /**
     * Returns true when at least one aco_libros_iva_detalle row has this ID_IVA. On a query error
     * the message is shown and false is returned, so the edit path opens the simple form.
     */
    private boolean buscarDetalle(String idIva) {
        String sql =
            "select distinct id_iva from aco_libros_iva_detalle where id_iva = " +
            idIva + "";
        boolean band = false;
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
        }
        return band;
    }


    /**
     * Re-queries only when the combo holds more than one item, so selection events on an empty or
     * placeholder-only combo do not run LoadTable.
     */
    private void idSucursal_actionPerformed(ActionEvent e) {
        if(idSucursal.getItemCount() > 1)
            LoadTable();
    }

    private void idTipoDocumento_actionPerformed(ActionEvent e) {
        if(idTipoDocumento.getItemCount() > 1)
            LoadTable();
    }

    /**
     * Needs some branch selected (index 0 or higher). It stores that branch's id in IdSucursal and
     * passes it, with the user and company ids, to IvaComprasCargaCSV. The table is not reloaded
     * here.
     */
    private void btnCargaCsv_actionPerformed(ActionEvent e) {
        if(idSucursal.getSelectedIndex() < 0){
          Ap.GetMessage("Debe de seleccionar una Sucursal.", 1,"");
          return;
        }
        this.IdSucursal = ((beanSucursal)idSucursal.getSelectedItem()).getIdSucursal();
        IvaComprasCargaCSV mscc = new IvaComprasCargaCSV(this,conn,"",IdUsuario,IdSucursal,IdEmpresa,"");
        mscc.setVisible(true);
    }
}
