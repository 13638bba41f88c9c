/*
 * Swing window that lists sales-book documents from aco_libros_iva for one company, filtered by
 * date range, branch, document type, document number and name, and lets the user create, edit,
 * void, delete, import or bulk-load them. LoadTable builds and runs the query, refills the shared
 * columns list with beanDatos rows and re-attaches dataModel, which reads that list by row index.
 * Each handler that can change data ends in LoadTable, except the resolution and CSV dialogs,
 * which do not reload. The constructor must set the connection and IdEmpresa before its first
 * LoadTable, because the query embeds the company id. Edit, void and delete map the selected view
 * row to a model index in columns and act on that row's ID_IVA.
 */
package Iva;

import EllaVex.beanSucursal;
import EllaVex.beanTiposDocumentos;

import Contabilidad.FrameMain;
import Contabilidad.IvaConsumidoresCargaCSV;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.Seguridad_2;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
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
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IvaConsumidores extends JFrame {
    /**
     * Both pickers produce yyyy/MM/dd text, which LoadTable pastes directly into its FECHA_IVA
     * comparisons, so this pattern has to be one the database reads as a date literal.
     */
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();

    /**
     * One connection serves every query here and is handed to each child dialog; nothing in this
     * window closes it.
     */
    Connection conn = null;
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    /**
     * Set by the constructor and read only by the CSV load dialog; list filtering uses the branch
     * combo instead.
     */
    private String IdSucursal = "";
    private JLabel jLabel3 = new JLabel();
    private JTextField Codigo = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario = "";
    private Seguridad_2 s = new Seguridad_2();
    private Vector<String> Opciones = new Vector<String>();
    private GeneralTools Gt = new GeneralTools();
    ListSelectionModel lsm = null;
    /**
     * Rows behind dataModel, kept in the query's order; LoadTable clears and refills it, and
     * handlers index it with model row numbers from convertRowIndexToModel.
     */
    ArrayList<beanDatos> columns = new ArrayList<beanDatos>();
    /**
     * One grid row built by LoadTable from one result-set row; idIva is the key later actions pass
     * on, the other fields supply display values.
     */
    private class beanDatos {
        private Date fecha;
        private String noDocDesde;
        private String noDocHasta;
        private String nombreSucursal;
        private String nombreCliente;
        private Double monto;
        private String estado;
        private String idTipoDocumento;

        private String idIva;
        private String serie;
        private String selloRecibido;


        public Date getFecha() {
            return fecha;
        }

        public void setFecha(Date fecha) {
            this.fecha = fecha;
        }

        public String getNoDocDesde() {
            return noDocDesde;
        }

        public void setNoDocDesde(String noDocDesde) {
            this.noDocDesde = noDocDesde;
        }

        public String getNoDocHasta() {
            return noDocHasta;
        }

        public void setNoDocHasta(String noDocHasta) {
            this.noDocHasta = noDocHasta;
        }

        public String getNombreSucursal() {
            return nombreSucursal;
        }

        public void setNombreSucursal(String nombreSucursal) {
            this.nombreSucursal = nombreSucursal;
        }

        public String getNombreCliente() {
            return nombreCliente;
        }

        public void setNombreCliente(String nombreCliente) {
            this.nombreCliente = nombreCliente;
        }

        public Double getMonto() {
            return monto;
        }

        public void setMonto(Double monto) {
            this.monto = monto;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getIdTipoDocumento() {
            return idTipoDocumento;
        }

        public void setIdTipoDocumento(String idTipoDocumento) {
            this.idTipoDocumento = idTipoDocumento;
        }

        public String getIdIva() {
            return idIva;
        }

        public void setIdIva(String idIva) {
            this.idIva = idIva;
        }

        public String getSerie() {
            return serie;
        }

        public void setSerie(String serie) {
            this.serie = serie;
        }

        public void setSelloRecibido(String selloRecibido) {
            this.selloRecibido = selloRecibido;
        }

        public String getSelloRecibido() {
            return selloRecibido;
        }
    }

    /**
     * Read-only model over columns; a column's position decides which bean getter is shown, so
     * colNames and the getValueAt branches must be changed together.
     */
    TableModel dataModel = new AbstractTableModel() {
        // These methods always need to be implemented.
        String[] colNames = {"Fecha Doc.", "Desde", "Hasta", "Sucursal", "Nombre Cliente", "Monto", "Estado", "Serie"};

        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);

            // Column 7, headed "Serie", shows selloRecibido, which the query fills from
            // SELLO_RECIBIDO or, when that is null, from ICV_SERIE; a column index above 7 falls
            // through to an empty string.
            if (col == 0)
                return bean.getFecha();
            else if (col == 1)
                return bean.getNoDocDesde();
            else if (col == 2)
                return bean.getNoDocHasta();
            else if (col == 3)
                return bean.getNombreSucursal();
            else if (col == 4)
                return bean.getNombreCliente();
            else if (col == 5)
                return bean.getMonto();
            else if (col == 6)
                return bean.getEstado();
            else if (col == 7)
                return bean.getSelloRecibido();

            return "";
        }

        // The default implementations of these methods in
        // AbstractTableModel would work, but we can refine them.
        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public Class getColumnClass(int c) {
            // The class is taken from the first row's value so JTable picks type-aware default
            // renderers, such as Date for column 0 and Double for column 5; a null in that cell
            // falls back to String.
            if (getValueAt(0, c) == null)
                return String.class;
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Cells are never edited in place; changes go through the edit dialog, which is why
            // setValueAt below does nothing.
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
        }

    };
    private JButton jButton4 = new JButton();
    private JTextField Correlativo = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JButton jButton5 = new JButton();
    /**
     * Paths without a leading slash resolve against this class's package, so these icons come from
     * an Imagenes folder beside the class; the import icon uses an absolute classpath path into
     * Contabilidad instead.
     */
    Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/form_green_add.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/form_green_edit.png"));
    Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/form_green_forbidden.png"));
    Icon anular = new ImageIcon(getClass().getResource("Imagenes/form_green_delete.png"));
    Icon partida = new ImageIcon(getClass().getResource("Imagenes/note_edit.png"));
    Icon importar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    Icon asignar = new ImageIcon(getClass().getResource("Imagenes/flash_edit.png"));
    private JButton jButton6 = new JButton();
    private JButton jButton7 = new JButton();
    private JButton jButton8 = new JButton();
    private JButton jButton10 = new JButton();
    /**
     * Book-type code compared with aco_tipos_documentos.tipo in LoadTable and passed to both
     * import dialogs; it is only assigned here.
     */
    private String idTipoLibro = "3";
    private JLabel jLabel6 = new JLabel();
    /**
     * LoadTable filters by branch only when the selected index is above 0, casting that item to
     * beanSucursal.
     */
    private JComboBox nombreSucursal = new JComboBox<>();
    private JButton btnAsignarResolucionSerie = new JButton();
    /**
     * Same rule as the branch combo: an index above 0 adds a document-type filter, with the item
     * cast to beanTiposDocumentos.
     */
    private JComboBox idTipoDocumento = new JComboBox<>();
    private JLabel jLabel7 = new JLabel();

    /**
     * Ids and the connection are stored before the first LoadTable, since the query embeds
     * IdEmpresa; any exception during setup is printed and swallowed, leaving the window as far as
     * it got.
     */
    public IvaConsumidores(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal, String IdEmpresa, String GranContribuyente, String mesContable) {
        try {
            // Components are built and the combo listeners attached before the loaders below fill
            // those combos.
            this.jbInit();
            this.IdSucursal = IdSucursal;
            this.IdUsuario = IdUsuario;
            this.NombreSucursal = NombreSucursal;
            this.conn = conn;

            this.IdEmpresa = IdEmpresa;
            this.GranContribuyente = GranContribuyente;

            // Establesco la fecha inicio y fin con el mes contable de la empresa que inicio sesion
            calendarPanel.setText(mesContable + "/01");
            // The start date is the first day of mesContable, so a yyyy/MM value gains "/01"; the
            // end date is whatever the helper returns for that same first-day string.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable + "/01", conn));

            // Filling the combos can fire their action listeners; the branch listener waits for
            // more than one item, while the document-type listener reloads on each event.
            Gt.loadSucursales(conn, nombreSucursal, "- Todas -");
            Gt.loadTiposDocumentosParaConsumidores(conn, idTipoDocumento, "- Todos -");

            // First load runs after both combos are filled, so their current selections are what
            // the query reads.
            this.LoadTable();

            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);

            // poner mnemonicos a los botones
            jButton10.setText(Gt.underlineString("Import.<br>WIFIN", 1));
            btnAsignarResolucionSerie.setText(Gt.underlineString("Asignar<br>No.Res", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates, styles and positions every component with absolute XY constraints (x, y, width,
     * height) and wires the listeners; it sets no ids and reads no data.
     */
    private void jbInit() throws Exception {

        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        this.getContentPane().setLayout(xYLayout1);
        // The title reads the company name from FrameMain's static field, so that field has to be
        // filled before this window is built.
        this.setTitle("Libro de Ventas (Consumidores) - " +FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(new Dimension(1397, 600));
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
        jPanel4.setLayout(xYLayout3);
        jLabel3.setText("No. Doc.:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // A double click on a row opens the edit dialog through jTable1_mouseClicked.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        calendarPanel.setTextFieldEditable(false);
        calendarPanel.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
        calendarPanel2.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        jPanel1.add(jLabel7, new XYConstraints(758, 33, 75, 20));
        jPanel1.add(idTipoDocumento, new XYConstraints(838, 33, 295, 20));
        jPanel1.add(nombreSucursal, new XYConstraints(443, 33, 305, 20));
        jPanel1.add(jLabel6, new XYConstraints(388, 33, 75, 20));
        jPanel1.add(Nombre, new XYConstraints(83, 33, 295, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 33, 75, 20));
        jPanel1.add(jLabel4, new XYConstraints(593, 8, 75, 20));
        jPanel1.add(Correlativo, new XYConstraints(668, 8, 80, 20));
        jPanel1.add(jButton2, new XYConstraints(1053, 8, 80, 20));
        jPanel1.add(Codigo, new XYConstraints(443, 8, 140, 20));
        jPanel1.add(jLabel3, new XYConstraints(388, 8, 75, 20));
        jPanel1.add(jLabel2, new XYConstraints(198, 8, 80, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 75, 20));
        jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(268, 8, 110, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        // Bottom bar from left to right: Nuevo at x 5, Editar 70, Anular 135, Borrar 200, import
        // 265, resolution 330, CSV 395, then jPanel4 from x 470.
        this.getContentPane().add(jButton1, new XYConstraints(395, 500, 70, 65));
        this.getContentPane().add(btnAsignarResolucionSerie, new XYConstraints(330, 500, 60, 65));
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 75, 1385, 420));
        jPanel4.add(jButton4, new XYConstraints(355, 5, 135, 25));
        this.getContentPane().add(jPanel4, new XYConstraints(470, 500, 920, 65));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 1385, 65));
        this.getContentPane().add(jButton5, new XYConstraints(5, 500, 60, 65));
        this.getContentPane().add(jButton10, new XYConstraints(265, 500, 60, 65));
        this.getContentPane().add(jButton8, new XYConstraints(200, 500, 60, 65));
        this.getContentPane().add(jButton7, new XYConstraints(135, 500, 60, 65));
        this.getContentPane().add(jButton6, new XYConstraints(70, 500, 60, 65));

        ListSelectionModel rowSM = jTable1.getSelectionModel();

        // Pressing Enter in any of the three search fields reruns LoadTable; other keys only
        // change the text.
        Nombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
            }
        });
        Correlativo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Correlativo_keyReleased(e);
            }
        });
        Codigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Codigo_keyReleased(e);
            }
        });
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jButton7.setText("Anular");
        jButton7.setIcon(anular);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton6.setText("Editar");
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
        jButton5.setText("Nuevo");
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jScrollPane1_mouseClicked(e);
            }
        });
        Nombre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Nombre:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Correlativo:");
        Correlativo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        xYLayout1.setHeight(599);
        xYLayout1.setWidth(1397);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Codigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton4.setEnabled(false);
        jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton4.setText("Nota de Crédito");

        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting()) return;

                    lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel mod;
                        mod = jTable1.getModel();
                        int selectedRow = lsm.getMinSelectionIndex();
                    }
                }
            });

        // The HTML label underlines the "a" of "Carga" and breaks the label over two lines.
        jButton1.setText("<html><center><font>C<u>a</u>rga<br>CSV</font></center></html>");
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setIcon(importar);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel7.setText("Tipo Doc.:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnAsignarResolucionSerie.setText("jButton1");
        btnAsignarResolucionSerie.setMargin(new Insets(1, 2, 1, 2));
        btnAsignarResolucionSerie.setIcon(asignar);
        btnAsignarResolucionSerie.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsignarResolucionSerie.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsignarResolucionSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAsignarResolucionSerie_actionPerformed(e);
            }
        });
        // Unlike the branch combo, this one reloads on every action event without a guard.
        idTipoDocumento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idTipoDocumento_actionPerformed(e);
            }
        });
        nombreSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nombreSucursal_actionPerformed(e);
            }
        });
        jLabel6.setText("Sucursal:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton10.setText("Importar");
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
        jButton8.setText("Borrar");
        jButton8.setIcon(eliminar);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        jButton4.setVisible(false);
    }
    // Variables de la clase
    private String IdEmpresa          = "";
    private String GranContribuyente  = "";
    // Fin - Variables de la clase

    public void LoadTable() {
        try {
            // valores escritos por el usuario, se pasan como parametros
            ArrayList<String> params = new ArrayList<String>();

            // Signed amount example: MONTO 100, fovial 2, cotrans 1, retencion 1 and
            // tipo_retencion 1 give 104, and a document type whose simbolo is not '+' turns it
            // into -104; with tipo_retencion 0 the retention drops out. Because b.tipo is limited
            // to idTipoLibro, "3", the CASE on b.tipo yields a.NOMBRE for every row. ESTADO 'A'
            // reads "Activo" and any other value "Anulado".
            String sql = "SELECT a.ID_IVA, (a.MONTO + a.fovial + a.cotrans + (a.retencion*a.tipo_retencion)) * if(b.simbolo='+',1,-1) as monto," +
                         "a.ID_TIPO_DOCUMENTO,a.ID_PERSONA,a.NUM_DOCUMENTO as id, a.NUM_DOCUMENTO_HASTA, d.NOMBRE_SUCURSAL," +
                         "a.FECHA_DOCUMENTO as fecha," +
                         "b.INICIALES,CASE b.tipo WHEN 3 THEN a.NOMBRE ELSE c.NOMBRE_cliente END AS NOMBRE_CLIENTE," +
                         "a.ID_TIPO_DOCUMENTO,a.FECHA_DOCUMENTO, CASE ESTADO WHEN 'A' THEN 'Activo' ELSE 'Anulado' END AS ESTADOFAC, " +
                         "a.RETENCION, a.TIPO_RETENCION, ifnull(a.SELLO_RECIBIDO,a.ICV_SERIE) AS SELLO_RECIBIDO " +
                         " FROM aco_libros_iva a, aco_tipos_documentos b, aco_clientes c, aco_sucursales d " +
                         "WHERE a.ID_TIPO_DOCUMENTO = b.ID_TIPO_DOCUMENTO " +
                         "AND a.ID_PERSONA = c.ID_CLIENTE " +
                         "AND a.ID_SUCURSAL = d.ID_SUCURSAL " +
                         "AND a.ID_EMPRESA = d.ID_EMPRESA " +
                         "AND b.tipo = " + idTipoLibro + " " +
                         "AND a.ID_EMPRESA = " + IdEmpresa + "   " +
                         (idTipoDocumento.getSelectedIndex() > 0 ? "and a.id_tipo_documento = " + ((beanTiposDocumentos) idTipoDocumento.getSelectedItem()).getIdTipoDocumento() + " " : "") +
                         (nombreSucursal.getSelectedIndex() > 0 ? "and a.id_sucursal = " + ((beanSucursal) nombreSucursal.getSelectedItem()).getIdSucursal() + " " : "");

            // Both bounds are inclusive and test FECHA_IVA, while the grid shows and sorts by
            // FECHA_DOCUMENTO, so a shown date can lie outside the picked range.
            if (calendarPanel.getText().length() > 0)
               sql += "AND a.FECHA_IVA >= '" + calendarPanel.getText() + "' ";

            if (calendarPanel2.getText().length() > 0)
               sql += "AND a.FECHA_IVA <= '" + calendarPanel2.getText() + "' ";

            // The number is bound, not pasted: typing "abc" binds "%ABC%", a contains-match on
            // num_documento. Parameters are appended in the same order as their placeholders,
            // number before name, which the setString loop depends on.
            if (Codigo.getText().length() > 0) {
                sql += "and a.num_documento like ? ";
                params.add("%" + Codigo.getText().toUpperCase() + "%");
            }

            if (Nombre.getText().length() > 0) {
                // The name test uses a.NOMBRE when ID_PERSONA is 1 and the client table's name
                // otherwise; both placeholders receive the same pattern.
                sql += "and CASE a.ID_PERSONA WHEN 1 THEN (a.NOMBRE like ?)  ELSE (c.NOMBRE_cliente like ?) END ";
                params.add("%" + Nombre.getText().toUpperCase() + "%");
                params.add("%" + Nombre.getText().toUpperCase() + "%");
            }

            // Newest document date first, then higher document numbers first within one date.
            sql += " order by a.fecha_DOCUMENTO desc,a.NUM_DOCUMENTO DESC";

            System.out.println(sql);

            PreparedStatement stmt = conn.prepareStatement(sql);
            // JDBC parameters are 1-based, hence i + 1 for list index i.
            for (int i = 0; i < params.size(); i++)
                stmt.setString(i + 1, params.get(i));

            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has run, so a failing query leaves the
            // previous rows on screen.
            columns.clear();

            while (rs.next()) {
                beanDatos bean = new beanDatos();
                bean.setFecha(rs.getDate("fecha"));
                // Numbers are prefixed with the type's initials, so initials "XY" and number 150
                // give "XY 150"; a null part shows as the text "null".
                bean.setNoDocDesde(rs.getString("INICIALES") + " " + rs.getString("id"));
                bean.setNoDocHasta(rs.getString("INICIALES") + " " + rs.getString("NUM_DOCUMENTO_HASTA"));
                bean.setNombreSucursal(rs.getString("NOMBRE_SUCURSAL"));
                bean.setNombreCliente(rs.getString("NOMBRE_cliente"));
                // getDouble returns 0 for SQL NULL, so a null sum shows as zero.
                bean.setMonto(rs.getDouble("monto"));
                bean.setEstado(rs.getString("ESTADOFAC"));
                bean.setIdTipoDocumento(rs.getString("id_tipo_documento"));
                bean.setIdIva(rs.getString("ID_IVA"));

                // Fills the column shown under "Serie".
                bean.setSelloRecibido(rs.getString("SELLO_RECIBIDO"));

                columns.add(bean);
            }

            rs.close();
            stmt.close();

            // Setting the model again makes JTable rebuild its columns from it by default, which
            // drops widths and renderers, so they are applied again below on every load.
            jTable1.setModel(dataModel);
            Gt.ajustarColumnasTablas(jTable1);
            // getColumn looks a column up by its header text, which getColumnName supplies from
            // the model.
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(150);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(220);
            // Monto gets the currency renderer and column 0 the date renderer; both are lost on
            // the next setModel and re-added here.
            jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(20);
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));


            // limpiar la seleccion del row en la tabla.
            jTable1.clearSelection();
        } catch (SQLException e) {
            // SQL errors are only printed; the user sees no message and the list keeps its old
            // rows.
            e.printStackTrace();
        }
    }

    /**
     * Buscar reloads with the current filters.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        this.LoadTable();
    }


    // anula el documento y pone en cero sus montos
    private void Anular(String IdOperacion, String Estado) {
         // Voids one document by ID_IVA: sets the given state and zeroes monto, retencion and
         // porcentaje_retencion. Called with "N", which LoadTable's CASE shows as "Anulado" since
         // only 'A' reads as "Activo".
         String sql = "update aco_libros_iva set estado = '" + Estado + "', monto = 0, retencion = 0, porcentaje_retencion = 0 " +
                      "where id_iva =  " + IdOperacion;

         try {
             System.out.println(sql);
             Statement stmt = conn.createStatement();
             stmt.executeUpdate(sql);
             stmt.close();

             // eliminar datos sincronizados con contabilidad
             Gt.eliminarDatosContabilidadLibrosIva(conn, IdOperacion);


             // Reloads after the update and the accounting cleanup; if either throws, the error is
             // printed and the list is not refreshed.
             this.LoadTable();
         } catch (SQLException e) {
             System.out.println(e);
         }
     }

    
    private void jButton4_actionPerformed(ActionEvent e) {

    }

    private void jScrollPane1_mouseClicked(MouseEvent e) {

    }

    /**
     * The permission check uses FrameMain.IdUsuario, not this window's IdUsuario. The dialog gets
     * "0" as the IVA id where the edit action passes the selected ID_IVA. LoadTable runs as soon
     * as setVisible returns, which for a modal dialog is after it closes.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        // Aqui valido si realmente tiene permisos
        if (!SeguridadClase.ValidarOpcion("CON268", FrameMain.IdUsuario, this.conn, true, false)) {
            return;
        }
        IvaConsumidoresNuevo ig = new IvaConsumidoresNuevo(this, conn, IdUsuario, IdEmpresa, "0", GranContribuyente);
        ig.setVisible(true);
        LoadTable();
    }

    /**
     * Steps run in order: permission, selection, date lock, import confirmation, then the dialog.
     * Editing is refused only when the date is locked for both "IVA" and "CONTA"; void and delete
     * refuse when either lock holds. A refusal returns without a message of its own.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        // Aqui valido si realmente tiene permisos
        if (!SeguridadClase.ValidarOpcion("CON269", FrameMain.IdUsuario, this.conn, true, false)) {
            return;
        }

        // getSelectedRow returns -1 when no row is selected.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }

        // obtengo el documento seleccionado
        beanDatos bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));

        // verifica si la fecha esta bloqueado para contabilidad
        if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "IVA") && Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "CONTA")) {
            return;
        }

        // se le consulta al usuario en caso si es un documento importado
        if (Gt.documentoIvaImportadoDeWifin(conn, bean.getIdIva()))
            if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.",
                               4, ""))
                return;

        // The selected row's ID_IVA tells the dialog which document to load.
        IvaConsumidoresNuevo ig = new IvaConsumidoresNuevo(this, conn, IdUsuario, IdEmpresa, bean.getIdIva(), GranContribuyente);
        ig.setVisible(true);
        LoadTable();
    }



    /**
     * The edit handler is called with a null event; it never reads its argument.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            jButton6_actionPerformed(null);
        }
    }

    /**
     * Deletes one document and its dependent rows in a single transaction, then removes its
     * accounting data and reloads. The accounting step runs after the commit, outside the
     * transaction, so if it throws the IVA rows are already gone while "No se pudo eliminar" is
     * shown.
     */
    private void Eliminar(String IdOperacion) {
        String sql  = "delete from aco_libros_iva_detalle where ID_IVA = " + IdOperacion + " ";
        String sql1 = "delete from aco_libros_iva_asiento where ID_IVA = " + IdOperacion + " ";

        String sql2 = "delete from aco_libros_iva where ID_IVA = " + IdOperacion + " ";

        try {
            System.out.println(sql);
            // The caller's autocommit mode is saved and restored in the finally block, whether the
            // deletes commit or roll back.
            boolean autoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            Statement stmt = conn.createStatement();

            try {
                // Rows keyed by ID_IVA in the detail and asiento tables go first, the main
                // document row last.
                stmt.executeUpdate(sql);
                stmt.executeUpdate(sql1);
                stmt.executeUpdate(sql2); // borro el documento del libro de IVA
                conn.commit();
            } catch (SQLException ex) {
                // Rollback undoes any partial deletes, and the rethrow sends the error to the
                // outer catch, which shows the message.
                conn.rollback();
                throw ex;
            } finally {
                stmt.close();
                conn.setAutoCommit(autoCommit);
            }

            // limpiar la seleccion del row en la tabla.
            jTable1.clearSelection();

            // Ahora tengo que borrar el documento del sistema de contabilidad
            Gt.eliminarDatosContabilidadLibrosIva(conn, IdOperacion);

            this.LoadTable();
        } catch (SQLException e) {
            System.out.println(e);
            Ap.GetMessage("No se pudo eliminar el documento.", 1, "");
        }
    }

    /**
     * Steps: permission, selection, lock check (refused if either "IVA" or "CONTA" is locked),
     * import confirmation, then a final yes/no before Eliminar.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        // Aqui valido si realmente tiene permisos
        if (!SeguridadClase.ValidarOpcion("CON271", FrameMain.IdUsuario, this.conn, true, false)) {
            return;
        }

        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }

        // obtengo el documento seleccionado
        beanDatos bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));

        // verifica si la fecha esta bloqueado para contabilidad
        if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "IVA") || Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "CONTA")) {
            return;
        }

        // se le consulta al usuario en caso si es un documento importado, por si posiblemente lo fueran a eliminar
        if (Gt.documentoIvaImportadoDeWifin(conn, bean.getIdIva()))
            if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.",
                               4, ""))
                return;

        // Message type 4 is used as a yes/no question whose boolean result gates the delete; type
        // 1 is a plain notice.
        if (Ap.GetMessage("Esta seguro de ELIMINAR este documento ?", 4, "")) {
            Eliminar(bean.getIdIva());
        }

    }


    /**
     * Only Enter triggers a reload.
     */
    private void Codigo_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            this.LoadTable();
    }

    private void Correlativo_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            this.LoadTable();
    }

    private void Nombre_keyReleased(KeyEvent e) {
        System.out.println(e.getKeyCode());
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            this.LoadTable();
    }

    /**
     * Same guards as the delete action, in the same order, ending in Anular with state "N".
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        // Aqui valido si realmente tiene permisos
        if (!SeguridadClase.ValidarOpcion("CON270", FrameMain.IdUsuario, this.conn, true, false)) {
            return;
        }

        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }

        // obtengo el documento seleccionado
        beanDatos bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));

        // verifica si la fecha esta bloqueado para contabilidad
        if (Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "IVA") || Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFecha(), "CONTA")) {
            return;
        }

        // se le consulta al usuario en caso si es un documento importado, por si posiblemente lo fueran a anular
        if (Gt.documentoIvaImportadoDeWifin(conn, bean.getIdIva()))
            if (!Ap.GetMessage("El documento ha sido importado desde el sistema de facturacion. Desea continuar ?.",
                               4, ""))
                return;

        if (Ap.GetMessage("Esta seguro de ANULAR este documento ?", 4, "")) {
            Anular(bean.getIdIva(), "N");
        }
    }

    /**
     * When the configured company type equals "20" one import dialog opens; otherwise
     * IvaConsumidoresImportar gets a fixed comma-separated list of document-type ids. Both get
     * idTipoLibro, and the list reloads afterwards.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
            new IvaImportacionLemus(this, conn, idTipoLibro).setVisible(true);
        } else {
            // Importo los datos desde el sistema en WIFIN y los registro en el sistema de contabilidad
            IvaConsumidoresImportar ic = new IvaConsumidoresImportar(this, conn, "2,103,11,13", idTipoLibro);
            ic.setVisible(true);
        }
        LoadTable();
    }

    /**
     * Reloads only once the combo holds more than one item, so events fired while the first item
     * is added do not query.
     */
    private void nombreSucursal_actionPerformed(ActionEvent e) {

        // Evitar que carge desde el constructor.
        if (nombreSucursal.getItemCount() > 1) {
            LoadTable();
        }
    }

	/**
	 * Passes the table, the selected documents' ids and the user; this window does not reload
	 * afterwards.
	 */
	private void btnAsignarResolucionSerie_actionPerformed(ActionEvent e) {
		// abro la ventana para asignar las resoluciones a las facturas.
		IvaAsignarResolucionSerie ivarowsd = new IvaAsignarResolucionSerie(conn, jTable1, getIdsIvasSeleccionados(), IdUsuario);
		ivarowsd.setVisible(true);
	}

	/**
	 * Returns the ID_IVA of each selected row in ascending view order, each view index mapped
	 * through convertRowIndexToModel; an empty selection gives an empty list.
	 */
	private ArrayList<String> getIdsIvasSeleccionados() {
		ArrayList<String> list = new ArrayList<String>();

		int[] selRows = jTable1.getSelectedRows();
		for (int i=0; i<selRows.length ; i++) {
		    beanDatos bean = columns.get(jTable1.convertRowIndexToModel(selRows[i]));
		    list.add(bean.getIdIva());
		  }

		return list;
	}

    /**
     * Any change of document type reruns the query.
     */
    private void idTipoDocumento_actionPerformed(ActionEvent e) {
      LoadTable();
    }

    /**
     * Refuses only when no branch item is selected at all (index -1); the entry at index 0 passes.
     * The dialog gets the constructor's IdSucursal, not the combo's choice, and the list is not
     * reloaded afterwards.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // Aqui valido si hay seleccionado una sucursal
        if (nombreSucursal.getSelectedIndex() < 0) {
           Ap.GetMessage("Debe de seleccionar una Sucursal.", 1, "");
           return;
        }

        IvaConsumidoresCargaCSV mscc = new IvaConsumidoresCargaCSV(this, conn, "", IdUsuario, IdSucursal, IdEmpresa, "");
        mscc.setVisible(true);
    }


    private String NombreSucursal;

    /**
     * Declared last yet created with the other field initializers before the constructor body, so
     * jbInit can already place it.
     */
    private JButton jButton1 = new JButton();
}
