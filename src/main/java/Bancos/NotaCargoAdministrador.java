/*
 * A Swing window that lists bank documents of one transaction type, read from aco_cheques for the
 * current company, and lets the user filter, create, edit, void and preview them. The constructor
 * stores the session values, builds the widgets in jbInit, then seeds the date filters and the
 * account combo. LoadTable turns the filter fields into a parameterised query and refills the
 * shared `columns` list that backs `dataModel`. Edit, void and preview each map the selected view
 * row to a model index into `columns`, so they act on whatever LoadTable last loaded. New
 * documents start from a popup menu whose items pass a GeneralTools option constant to
 * abrirNuevaNotaCargo, which opens NotaCargoNuevo and, for some options, a follow-up import
 * dialog.
 */
package Bancos;

import Beans.beanCuentasBancarias;

import Contabilidad.FrameMain;

import Listas.ListaEmpleadosPlanillas;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;
import Tools.Seguridad_2;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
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
 * Top-level frame for browsing one kind of bank transaction; the kind comes from
 * idTransaccionBancaria and the label shown in the title from nombreTransaccionBancaria.
 */
public class NotaCargoAdministrador extends JFrame {
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Connection shared by every query, update, permission check and child window opened from this
     * frame.
     */
    Connection  conn = null;
    private String IdSucursal = "";
    private JLabel jLabel3 = new JLabel();
    private JTextField Codigo = new JTextField();
    private JButton jButton2 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable tablaAdministrador = new JTable();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdUsuario = "";
    private String IdTipoOperacion = "";
    private String IdOperacion = "";
    private String FechaOperacion = "";
    String NombreProveedor = "";
    String NumDocumento = "";
    String IdProveedor = "";
    String IdEstado = "";
    String NombreSucursal = "";
    String DiasCredito = "";
    private Seguridad_2 s = new Seguridad_2();
    private Vector<String> Opciones = new Vector<String>();
    private GeneralTools Gt = new GeneralTools();
    ListSelectionModel lsm = null;
    /**
     * Rows currently shown in the table, one bean per row of the last successful LoadTable query.
     * All row actions index into it through convertRowIndexToModel.
     */
    ArrayList<beanNotaCargoAdministrador> columns = new ArrayList<beanNotaCargoAdministrador>();
    /**
     * Read-only model over `columns`: each column index is answered by one bean getter, and any
     * index past 9 yields an empty string.
     */
    TableModel dataModel = new AbstractTableModel() {
        // Header texts; their positions must match the column indexes handled in getValueAt.
        final String[] colName = { "Fecha", "No.Refer.", "Cuenta", "Concepto", "Monto","Estado", "Cob?", "Creo", "Modifico", "F.Creacion"
        };

        public int getColumnCount() {
            return colName.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        public Object getValueAt(int row, int col) {
            beanNotaCargoAdministrador bean = columns.get(row);
            if (col == 0) return bean.getFechaOperacion();
            if (col == 1) return bean.getNumDocumento();
            if (col == 2) return bean.getIdCuenta();
            if (col == 3) return bean.getComentario();
            if (col == 4) return bean.getTotal();
            if (col == 5) return bean.getEstado();
            if (col == 6) return bean.getCobrado();
            if (col == 7) return bean.getUsuarioCrea();
            if (col == 8) return bean.getUsuarioMod();
            if(col == 9) return bean.getFechaCreacion();
            return "";
        }

        public String getColumnName(int column) {
            return colName[column];
        }

        // The class is taken from the value in row 0, so JTable chooses its default renderer from
        // that value. Column 6 holds an Icon and is drawn as an image, and column 4 holds a
        // Double.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // No cell can be edited, and setValueAt below ignores any value it receives, so the table
        // never writes back into `columns`.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
        }
    };
    private String IdEmpresa = "";
    private String GranContribuyente = "";
    private JButton jButton5 = new JButton();
    /**
     * These icons are resolved relative to this class's package through getResource. cobrado and
     * noCobrado become the value of column 6 in LoadTable.
     */
    Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_add.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_edit.png"));
    Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_delete.png"));
    Icon anular = new ImageIcon(getClass().getResource("Imagenes/wallet_closed.png"));
    Icon cobrado = new ImageIcon(getClass().getResource("Imagenes/check2.png"));
    Icon noCobrado = new ImageIcon(getClass().getResource("Imagenes/error.png"));
    Icon icono_cobrado=new ImageIcon(getClass().getResource("Imagenes/currency_dollar.png"));
    Icon print = new ImageIcon(getClass().getResource(Gt.IMAGEN_IMPRIMIR));
    private JButton jButton6 = new JButton();
    private JButton jButton8 = new JButton();
    private JComboBox<beanCuentasBancarias> idCuentaBancaria = new JComboBox<beanCuentasBancarias>();
    private JLabel jLabel6 = new JLabel();
    private Vector<String> IdCuenta = new Vector<String>();
    private Vector<String> IdCuentaContable = new Vector<String>();
    private JLabel jLabel4 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private String idTransaccionBancaria;
    private String nombreTransaccionBancaria;
    private JButton btnImprimir = new JButton();
    /**
     * Absolute resource path, unlike the relative paths above; the icon is shared by every entry
     * of the new-document popup.
     */
    private Icon menuNuevo = new ImageIcon(getClass().getResource("/Bancos/Imagenes/wallet_closed_add_16.png"));
    private JMenuItem menuNuevoChequeManual = new JMenuItem("Nuevo - Manual", menuNuevo);

    private JMenuItem menuNuevoChequeCxP = new JMenuItem("Nuevo - Liq. de CxP", menuNuevo);
    private JMenuItem menuNuevoChequeIndemnizacion =new JMenuItem("Nuevo - Indemnización",menuNuevo);
    private JMenuItem menuNuevoChequeAnticipoEmpleados =new JMenuItem("Nuevo - Anticipos Empleados",menuNuevo);
    private JMenuItem menuNuevoChequePlanillas = new JMenuItem("Nuevo - Planillas",menuNuevo);

    private JMenuItem menuNuevoChequeQuedans = new JMenuItem("Nuevo - Liq. de Quedan", menuNuevo);
    private JMenuItem menuNuevoChequeAnticipoProveedores = new JMenuItem("Nuevo - Anticipo Proveedores", menuNuevo);
    private JPopupMenu menuNuevaNotaCargo = new JPopupMenu();
    
    /**
     * Open NotaCargoNuevo window, if any. abrirNuevaNotaCargo disposes it before opening another
     * one. In this class it is assigned only through setChequeAbierto, so other windows have to
     * register it there.
     */
    private NotaCargoNuevo chequeAbierto = null;
    private JTextField concepto = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel7 = new JLabel();                                    
    private JTextField txtMonto = new JTextField();                                    
    private JList jList1 = new JList();                        
    /**
     * Session values must be stored before jbInit runs, because jbInit builds the title from
     * nombreTransaccionBancaria. Afterwards the start and end dates are set from Gt.ObtenerFecha
     * with offsets -30 and 0, and the account combo is filled with an extra "- Todas -" entry. Any
     * exception is only printed, so a failure part way through leaves the frame partly set up.
     */
    public NotaCargoAdministrador(Connection conn, String IdSucursal, String IdUsuario, String NombreSucursal,Vector<String> Opciones, String IdEmpresa, String GranContribuyente,String idTransaccionBancaria,String nombreTransaccionBancaria) {
        try {
            this.IdSucursal = IdSucursal;
            this.IdUsuario = IdUsuario;     
            this.nombreTransaccionBancaria =nombreTransaccionBancaria;
            this.NombreSucursal = NombreSucursal;            
            this.conn = conn;
            this.Opciones = Opciones;
            this.idTransaccionBancaria = idTransaccionBancaria;
            this.IdEmpresa = IdEmpresa;
            this.GranContribuyente = GranContribuyente;
            jbInit();
            this.calendarPanel.setText(Gt.ObtenerFecha(-30, conn));
            this.calendarPanel2.setText(Gt.ObtenerFecha(0, conn));
            Gt.loadCuentaBancarias(conn,IdEmpresa,idCuentaBancaria,"- Todas -");
            Gt.centerFrame(this);
            this.setIconImage(Gt.iconoAcowin);            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Inicializar propiedades de la clase
    private void jbInit() throws Exception {
        // Wires every listener and places every widget. Placement uses absolute XYLayout
        // constraints (x, y, width, height) rather than a flowing layout.
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Administrador de "+nombreTransaccionBancaria+" - " + FrameMain.nombreEmpresa.getText());
        addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {                
                }
            });
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The frame size here has to agree with the 1005x588 size given to xYLayout1 below, or the
        // absolutely placed widgets would be clipped.
        this.setSize(new Dimension(1004, 588));
        jLabel1.setText("Fecha Inicio:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Fecha Fin:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("No. Refere.:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText("Buscar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tablaAdministrador.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        calendarPanel.setTextFieldEditable(false);
        calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setTextFieldEditable(false);
        calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));        
        jPanel1.add(txtMonto, new XYConstraints(658, 8, 90, 20));
        jPanel1.add(jLabel7, new XYConstraints(608, 13, 75, 15));
        jPanel1.add(jLabel5, new XYConstraints(388, 38, 75, 15));        
        jPanel1.add(concepto, new XYConstraints(463, 33, 500, 20));
        jPanel1.add(jButton2, new XYConstraints(888, 8, 75, 20));
        jPanel1.add(Codigo, new XYConstraints(463, 8, 140, 20));
        jPanel1.add(jLabel3, new XYConstraints(388, 13, 75, 15));
        jPanel1.add(jLabel2, new XYConstraints(198, 13, 120, 15));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 75, 15));
        jPanel1.add(calendarPanel, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(263, 8, 110, 20));
        jPanel1.add(idCuentaBancaria, new XYConstraints(83, 33, 285, 20));
        jPanel1.add(jLabel6, new XYConstraints(3, 38, 90, 15));
        // The filter widgets live on a single tab, and the results grid, buttons and status label
        // sit on the content pane below it.
        jTabbedPane1.addTab("Filtros de Busqueda", jPanel1);
        getContentPane().add(jList1, new XYConstraints(175, 520, -1, -1));
        getContentPane().add(btnImprimir, new XYConstraints(200, 490, 60, 65));
        getContentPane().add(jTabbedPane1,  new XYConstraints(5, 5, 985, 95));
        getContentPane().add(jLabel4, new XYConstraints(265, 490, 725, 65));
        jScrollPane1.getViewport().add(tablaAdministrador, null);
        getContentPane().add(jScrollPane1, new XYConstraints(5, 105, 985, 380));        
        getContentPane().add(jButton5, new XYConstraints(5, 490, 60, 65));        
        getContentPane().add(jButton6, new XYConstraints(70, 490, 60, 65));                    
        getContentPane().add(jButton8, new XYConstraints(135, 490, 60, 65));
        // The table's selection model is fetched here, but its listener is attached further down,
        // after the remaining widgets are configured.
        ListSelectionModel
                rowSM = tablaAdministrador.getSelectionModel();
        // Each key release in the reference field reruns LoadTable, so the grid follows the text
        // as it is typed.
        Codigo.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        // Picking an account in the combo also reloads the grid straight away.
        idCuentaBancaria.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Cuenta_actionPerformed(e);
                }
            });        
        idCuentaBancaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Cta.Bancaria:");        
        jButton8.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton8_actionPerformed(e);
                }
            });
        jButton6.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton6_actionPerformed(e);
                }
            });        
        // The HTML <u> tag only underlines a letter in the label text. No keyboard mnemonic is set
        // for it.
        jButton8.setText("<html><center><font>A<u>n</u>ular</font></center></html>");        
        jButton8.setIcon(anular);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);        
        jButton8.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN, 13));
        jButton6.setText("<html><center><font>E<u>d</u>itar</font></center></html>");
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
        jButton5.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton5_actionPerformed(e);
                }
            });
        jButton5.setText("<html><center><font>N<u>u</u>evo</font></center></html>");
        // jScrollPane1_mouseClicked has an empty body, so clicks on the scroll pane outside the
        // table do nothing.
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    jScrollPane1_mouseClicked(e);
                }
            });        
        xYLayout1.setHeight(588);
        xYLayout1.setWidth(1005);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);        
        Codigo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));        
        
        //************************************************************
        //Obtener fila seleccionada
        //************************************************************
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting())
                        return;

                    lsm = (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        TableModel model = tablaAdministrador.getModel();
                        // Uses the lowest selected index. The values are read by column position:
                        // 0 is the date, 1 the reference, 3 the concept, 4 the amount, 6 the icon
                        // and 7 the creating user. The same column 7 feeds both IdTipoOperacion
                        // and IdProveedor.
                        int selectedRow = lsm.getMinSelectionIndex();
                        IdOperacion = model.getValueAt(selectedRow, 6).toString();
                        IdTipoOperacion = model.getValueAt(selectedRow, 7).toString();
                        FechaOperacion = model.getValueAt(selectedRow, 0).toString();
                        NumDocumento = model.getValueAt(selectedRow, 1).toString();
                        NombreProveedor = model.getValueAt(selectedRow, 4).toString();
                        IdProveedor = model.getValueAt(selectedRow, 7).toString();
                        IdEstado = model.getValueAt(selectedRow, 3).toString();                        
                    }
                }
            });        
        jLabel7.setText("Monto:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));        
        // Every keystroke in the amount field reruns the query through txtMonto_keyReleased.
        txtMonto.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    txtMonto_keyReleased(e);
                }
            });
        concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The concept field reuses the reference field's handler, so it also reloads on every key
        // release.
        concepto.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Codigo_keyReleased(e);
                }
            });
        jLabel5.setText("Concepto:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));        
        // The label text is built by Gt.Underline from an HTML fragment with a line break, giving
        // a two-line caption.
        btnImprimir.setText(Gt.Underline("Vista<br>Previa", 1));        
        btnImprimir.setIcon(print);
        btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImprimir.setMargin(new Insets(2, 2, 2, 2));
        btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);        
        btnImprimir.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        btnImprimir.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btnImprimir_actionPerformed(e);
                }
            });
        jLabel4.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN, 13));
        
        // Each popup item forwards to its own handler. The handlers mostly call
        // abrirNuevaNotaCargo with a GeneralTools option constant.
        menuNuevoChequeManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuNuevoChequeManual_actionPerformed(e);
            }
        });    
        menuNuevoChequeCxP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuNuevoChequeCxP_actionPerformed(e);
            }
        });   
        
        menuNuevoChequeIndemnizacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuNuevoChequeIndemnizacion_actionPerformed(e);
            }
        });         
        menuNuevoChequeAnticipoEmpleados.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(ActionEvent e) {
                menuNuevoChequeAnticipoEmpleados_actionPerformed(e);
            }
        });
        menuNuevoChequePlanillas.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(ActionEvent e) {
                menuNuevoChequePlanillas_actionPerformed(e);
            }
        });
        menuNuevoChequeQuedans.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuNuevoChequeQuedans_actionPerformed(e);
            }
        });
        menuNuevoChequeAnticipoProveedores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuNuevoChequeAnticipoProveedores_actionPerformed(e);
            }
        });            
        // Popup order: manual entry, then the supplier-related kinds (CxP, Quedan, supplier
        // advance), then the employee-related kinds (employee advance, severance, payroll).
        // Separators split the three groups.
        menuNuevaNotaCargo.add(menuNuevoChequeManual);        
        menuNuevaNotaCargo.addSeparator();        
        menuNuevaNotaCargo.add(menuNuevoChequeCxP);
        menuNuevaNotaCargo.add(menuNuevoChequeQuedans);
        menuNuevaNotaCargo.add(menuNuevoChequeAnticipoProveedores);        
        menuNuevaNotaCargo.addSeparator();
        menuNuevaNotaCargo.add(menuNuevoChequeAnticipoEmpleados);
        menuNuevaNotaCargo.add(menuNuevoChequeIndemnizacion);        
        menuNuevaNotaCargo.add(menuNuevoChequePlanillas);
    }

    /**
     * Rebuilds the result list from the current filters. Only the concept, date, reference and
     * amount filters use placeholders; the transaction type, company and account are concatenated
     * into the text.
     */
    public void LoadTable() {
        try{           
            // Valores de los filtros, en el orden de sus marcadores en la consulta
            ArrayList<String> parametros = new ArrayList<String>();
            // Joins each document to its provider, bank account and bank. PROVEEDOR uses the name
            // stored on the document when ID_PROVEEDOR is 0 and the provider table's name
            // otherwise. ESTADO 'A' shows as Activo and any other value as Anulado, comentario is
            // cut to its first 60 characters, and fecha_creacion is preformatted as dd/mm/yyyy
            // text.
            String sql1 = "SELECT a.cobrado, a.fecha_cheque, a.num_documento, date_format(a.fecha_creacion,'%d/%m/%Y') as fecha_creacion, "+
                          "        mid(a.comentario,1,60) as comentario, a.total_cheque, a.id_cheque, "+
                          "        a.fecha_cheque as fecha_op,ifnull(a.ID_USUARIO_CREACION,'') as ID_USUARIO_CREACION,ifnull(a.ID_USUARIO_MOD,'') as ID_USUARIO_MOD, CASE a.ID_PROVEEDOR WHEN 0 THEN a.NOMBRE_PROVEEDOR ELSE c.NOMBRE_PROVEEDOR END AS PROVEEDOR, "+
                          "CASE ESTADO WHEN 'A' THEN 'Activo' ELSE 'Anulado' END AS ESTADOFAC,concat(banc.nombre_banco,'-',ctab.descripcion) as descripcion_cuenta FROM aco_cheques a, far_proveedores c, aco_cuentas_bancarias ctab, far_bancos banc "+
                          " WHERE a.ID_PROVEEDOR = c.ID_PROVEEDOR and "+
                          "   a.id_cuenta_bancaria = ctab.id_cuenta_bancaria and "+
                          "   ctab.id_banco = banc.id_banco and "+
                          "   a.id_transaccion_bancaria = "+idTransaccionBancaria+" "+
                          "AND   a.ID_EMPRESA = "+IdEmpresa+" "+
                            (concepto.getText().length() >0 ? "and a.comentario like ? ":"")+
                            ""+
                          "";
            // The concept placeholder sits inside the base string, so its value must be the first
            // one added to keep the bind indexes aligned.
            if(concepto.getText().length() >0)
                parametros.add("%"+concepto.getText()+"%");
            
            System.out.println(sql1);
            // The date filters compare FECHA_CHEQUE with the picker text, which uses the
            // yyyy/MM/dd format given when the pickers are created. An empty picker adds no bound.
            if(calendarPanel.getText().length()>0) {
                sql1=sql1+"AND a.FECHA_CHEQUE >= ? ";
                parametros.add(calendarPanel.getText());
            }
            if(calendarPanel2.getText().length()>0) {
                sql1=sql1+"AND a.FECHA_CHEQUE <= ? ";
                parametros.add(calendarPanel2.getText());
            }
            // The reference is upper-cased and wrapped in % wildcards, so typing "ab" matches any
            // number containing "AB".
            if(Codigo.getText().length()>0) {
                sql1=sql1+"and a.num_DOCUMENTO like ? ";
                parametros.add("%"+Codigo.getText().toUpperCase()+"%");
            }
            
            // Only a selection past index 0 adds an account filter; the constructor passes "-
            // Todas -" as the loader's extra entry. The account id is inserted as a quoted
            // literal, not a placeholder, so it does not shift the bind indexes.
            if(idCuentaBancaria.getSelectedIndex() > 0)
                sql1+= "and a.ID_CUENTA_BANCARIA = '"+((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria()+"' ";
            
            // Commas are removed and the amount is matched as a substring. "1,250" becomes
            // "%1250%", which matches totals such as 1250.00 and 31250.50.
            if(txtMonto.getText().length() > 0) {
                sql1+=" and a.total_cheque like ? ";
                parametros.add("%"+txtMonto.getText().replace(",", "")+"%");
            }
            // Newest operation date first, and within the same date the highest document number
            // first.
            sql1+= " order by a.fecha_cheque desc,a.NUM_documento DESC";  
            
            System.out.println(sql1);
            PreparedStatement stmt = conn.prepareStatement(sql1);
            for(int i = 0; i < parametros.size(); i++)
                stmt.setString(i + 1, parametros.get(i));
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has succeeded, so a SQLException leaves the
            // previous rows on screen.
            columns.clear();
            String chequeCobrado="";
            while(rs.next()){                
                beanNotaCargoAdministrador bean = new beanNotaCargoAdministrador();
                bean.setCobradoTexto(rs.getString("cobrado"));
                bean.setFechaOperacion(rs.getDate("fecha_op"));
                bean.setNumDocumento(rs.getString("num_documento"));            
                bean.setIdCuenta(rs.getString("descripcion_cuenta"));
                bean.setComentario(Gt.myNvl(rs.getString("comentario")));
                // getDouble returns 0.0 for a SQL NULL, so an empty total shows as zero rather
                // than null.
                bean.setTotal(rs.getDouble("total_cheque"));
                bean.setEstado(rs.getString("ESTADOFAC"));              
                // Only the exact text "Si" gets the collected icon. Any other value, null
                // included, gets the not-collected icon.
                bean.setCobrado("Si".equals(bean.getCobradoTexto())? cobrado:noCobrado);
                bean.setIdNotaCargo(rs.getString("ID_cheque"));
                bean.setUsuarioCrea(rs.getString("ID_USUARIO_CREACION"));
                bean.setUsuarioMod(rs.getString("ID_USUARIO_MOD"));
                bean.setFechaCreacion(rs.getString("fecha_creacion"));                
                columns.add(bean);                
            }
            rs.close();
            stmt.close();
            // Setting the model makes JTable rebuild its columns, which discards earlier renderers
            // and widths. That is why the currency renderer on column 4 and the date renderer on
            // column 0 are reattached after every load.
            tablaAdministrador.setModel(dataModel);
            tablaAdministrador.getColumn(tablaAdministrador.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());            
            tablaAdministrador.getColumn(tablaAdministrador.getColumnName(0))
                    .setCellRenderer(new DateFormatRenderer());
            tablaAdministrador.setRowHeight(20);
            tablaAdministrador.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // The selection is cleared so an index from the previous load cannot point at a
            // different document in the new list.
            tablaAdministrador.clearSelection();
            Gt.ajustarColumnasTablas(tablaAdministrador);
            // These widths are set after the general column fit, so the account and concept
            // columns end up 200 wide whatever the fit chose.
            tablaAdministrador.getColumn(tablaAdministrador.
                                         getColumnName(2)).setPreferredWidth(200);
            tablaAdministrador.getColumn(tablaAdministrador.
                                         getColumnName(3)).setPreferredWidth(200);
            
        } catch (SQLException e) {
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    /**
     * The search button simply reruns the query with the current filters.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        LoadTable();
    }
    
    private void jScrollPane1_mouseClicked(MouseEvent e) {
    }

    /**
     * The option code is checked for the logged-in user first, and nothing happens if
     * ValidarOpcion returns false. The popup then opens just below the clicked button, at y equal
     * to the button's height.
     */
    private void jButton5_actionPerformed(ActionEvent e)
    {        
        if(!SeguridadClase.ValidarOpcion("CON276",FrameMain.IdUsuario,conn,true,false))
            return;
        menuNuevaNotaCargo.show(((JButton)e.getSource()), 0, ((JButton)e.getSource()).getBounds().height);         
    }
    
    /**
     * Opens the selected document in NotaCargoNuevo. If its journal header is already posted, the
     * user is told and the window opens read-only instead of being refused. If the operation date
     * falls in a period locked for "BANCO", it returns without opening anything. The grid is
     * reloaded once setVisible returns.
     */
    private void jButton6_actionPerformed(ActionEvent e)
    {        
        if(!SeguridadClase.ValidarOpcion("CON277",FrameMain.IdUsuario,conn,true,false))
            return;        
        if(tablaAdministrador.getSelectedRow() < 0){
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        boolean esSoloConsulta = false; 
        beanNotaCargoAdministrador bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()));          
        if(Gt.estaContabilidazaEncabezado(conn,bean.getIdNotaCargo(), false)){
            Ap.GetMessage("Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede editar. Para editarla debe de eliminar la partida.",1,"Error");
            esSoloConsulta=true;
        }  
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaOperacion(), "BANCO"))
            return;            
        // The empty-id form in abrirNuevaNotaCargo passes the option constant and true here.
        // Editing passes the document id, the read-only flag, 2 and false.
        NotaCargoNuevo a = new NotaCargoNuevo(this,"",true,conn,IdUsuario,IdEmpresa,bean.getIdNotaCargo(),idTransaccionBancaria,nombreTransaccionBancaria,esSoloConsulta,  2,false);
        a.setVisible(true);  
        LoadTable();
    }

    /**
     * A double-click reuses the edit action. jButton6_actionPerformed never reads its event
     * argument, so null is passed.
     */
    private void jTable1_mouseClicked(MouseEvent e) {        
        if(e.getClickCount() == 2)
            jButton6_actionPerformed(null);
        
    }
    /**
     * Voids the selected document. Unlike edit, a posted document is refused outright. The same
     * locked-period check and then a confirmation dialog come before any write.
     */
    private void jButton8_actionPerformed(ActionEvent e)
    {
        if(!SeguridadClase.ValidarOpcion("CON279",FrameMain.IdUsuario,conn,true,false))
            return;
        if(tablaAdministrador.getSelectedRow() < 0){
            Ap.GetMessage("Debe de seleccionar un documento.", 1, "");
            return;
        }
        beanNotaCargoAdministrador bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()));        
        if(Gt.estaContabilidazaEncabezado(conn,bean.getIdNotaCargo(), false)){
            Ap.GetMessage("Esta transaccion ya se encuentra contabilizada, por lo tanto no se puede anular. Debe de eliminar la partida",1,"Error");
            return;
        }        
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaOperacion(), "BANCO"))
            return;        
        if(Ap.GetMessage("Esta seguro de ANULAR este documento y sus transacciones ?",4,"")){
            try {                
                // The three updates and the document cancellation run between START_TRANSACTION
                // and COMMIT. Any exception triggers ROLLBACK, so either all of the voiding steps
                // apply or none of them do.
                GeneralTools.START_TRANSACTION();                
                Statement stmt = conn.createStatement();
                String sql2 = "";
                // Sets ESTADO to 'N', which LoadTable shows as Anulado, and copies the operation
                // date into FECHA_ANULACION, so the void is dated on the document's own date.
                sql2 = "update aco_cheques set ESTADO = 'N', FECHA_ANULACION = fecha_cheque "+
                "where id_cheque = "+bean.getIdNotaCargo()+"";               
                stmt.executeUpdate(sql2);
                // Clears the supplier-advance link on the detail lines and then removes the
                // document id from payment-lot authorisation lines, so those records no longer
                // point at a voided document.
                sql2="update aco_cheques_detalle set ID_PROVEEDOR_ANTICIPO = NULL where id_cheque = "+bean.getIdNotaCargo()+"";
                stmt.executeUpdate(sql2);
                sql2="update far_lotes_pagos_autorizacion_det set id_cheque = null where id_cheque = '"+bean.getIdNotaCargo()+"'";
                stmt.executeUpdate(sql2);
                stmt.close();                
                Gt.cancelarDocumentosPorCheques(conn, bean.getIdNotaCargo());
                GeneralTools.COMMIT();                
                }
            catch (Exception e1) {                
                GeneralTools.ROLLBACK();            
                Ap.GetMessage(e1.toString(),1,"");
            }
            // The grid is reloaded whether the void committed or rolled back.
            LoadTable();
        }
    }
    private void Cuenta_actionPerformed(ActionEvent e)
    {       
        LoadTable();
    }
    /**
     * Shared by the reference and concept fields, so editing either one reruns the query.
     */
    private void Codigo_keyReleased(KeyEvent e) {        
        LoadTable();
    }
    /**
     * Preview needs a selected row. The row is mapped to its model index and the document id is
     * passed to vistaPrevia.
     */
    private void btnImprimir_actionPerformed(ActionEvent e)
    {        
        if(tablaAdministrador.getSelectedRow() < 0){
            Ap.GetMessage("Debe de elegir un registro.", 1, "");
            return;
        }
        beanNotaCargoAdministrador bean = columns.get(tablaAdministrador.convertRowIndexToModel(tablaAdministrador.getSelectedRow()));
        vistaPrevia(bean.getIdNotaCargo());
    }
    
    /**
     * Runs the "notacargo" report in "Vista" mode, with the document id under the IdOperacion
     * parameter. It is public, so other windows can preview a document by id. Errors are only
     * printed to standard output.
     */
    public void vistaPrevia(String idNotaCargo){        
        try {
            Map<String, Object> map = new HashMap<String, Object>();            
            map.put("IdOperacion",idNotaCargo);            
            ReportManager rm=new ReportManager();           
            rm.ExecuteReport("notacargo", "Vista", map,conn,2);
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    public JPopupMenu getMenuNuevaNotaCargo() {
        return menuNuevaNotaCargo;
    }

    /**
     * Swapping the popup takes effect on the next click of the new-document button, because
     * jButton5 shows whatever menu this field holds at that moment.
     */
    public void setMenuNuevaNotaCargo(JPopupMenu menuNuevoCheque) {
        this.menuNuevaNotaCargo = menuNuevoCheque;
    }
    
    private void menuNuevoChequeManual_actionPerformed(ActionEvent e) {
        abrirNuevaNotaCargo(GeneralTools.CHEQUE_MANUAL);
    }    
    
    private void menuNuevoChequeCxP_actionPerformed(ActionEvent e) {
        abrirNuevaNotaCargo(GeneralTools.CHEQUE_CXP);      
    }
    /**
     * Payroll documents do not go through abrirNuevaNotaCargo. They start from the employee
     * payroll list, which gets this frame and the transaction type.
     */
    private void menuNuevoChequePlanillas_actionPerformed(ActionEvent e) {
        ListaEmpleadosPlanillas lplanilla = new ListaEmpleadosPlanillas(null, this, conn,idTransaccionBancaria);
        lplanilla.setVisible(true);
    }    

    private void menuNuevoChequeAnticipoEmpleados_actionPerformed(ActionEvent e) {
        abrirNuevaNotaCargo(GeneralTools.CHEQUE_ANTICIPO_EMPLEADOS);
    }

    /**
     * Maps to the petty-cash option, whose branch in abrirNuevaNotaCargo opens the petty-cash
     * import dialog.
     */
    private void menuNuevoChequeCajaChica_actionPerformed(ActionEvent e) {
        abrirNuevaNotaCargo(GeneralTools.CHEQUE_CAJA_CHICA);
    }

    private void menuNuevoChequeQuedans_actionPerformed(ActionEvent e) {
        abrirNuevaNotaCargo(GeneralTools.CHEQUE_CXP_QUEDAN);
    }

    private void menuNuevoChequeAnticipoProveedores_actionPerformed(ActionEvent e) {
        abrirNuevaNotaCargo(GeneralTools.CHEQUE_ANTICIPO_PROVEEDORES);
    }

    public NotaCargoNuevo getChequeAbierto() {
        return chequeAbierto;
    }

    public void setChequeAbierto(NotaCargoNuevo chuequeAbierto) {
        this.chequeAbierto = chuequeAbierto;
    }
    
    
    /**
     * Opens a blank document for the given option. Any window held in chequeAbierto is disposed
     * first. After setVisible returns, the option picks the follow-up: CxP, Quedan and supplier
     * advance call the matching handler on the new window, while petty cash, employee advance and
     * severance open an import dialog tied to it. Manual entry has no follow-up, and the grid is
     * not reloaded here.
     */
    private void abrirNuevaNotaCargo(int opcion){        
        if(chequeAbierto != null){
            chequeAbierto.dispose();
            chequeAbierto = null;
        }
        // Empty document id, not read-only, and the option passed through, so NotaCargoNuevo
        // starts a new record of that kind.
        NotaCargoNuevo notaCargo = new NotaCargoNuevo(this,"",true,conn,IdUsuario,IdEmpresa,"",idTransaccionBancaria,nombreTransaccionBancaria,false, opcion,true);
        notaCargo.setVisible(true);
        
        if(opcion == GeneralTools.CHEQUE_CXP)
            notaCargo.menuNuevoChequeCxP_actionPerformed(null);
        
        if(opcion == GeneralTools.CHEQUE_CXP_QUEDAN)
            notaCargo.menuNuevoChequeQuedans_actionPerformed(null);
        
        // The petty-cash and employee-advance dialogs are both given the new window as their
        // target, so what they import goes into that document.
        if(opcion == GeneralTools.CHEQUE_CAJA_CHICA){
            ChequeImportarCajaChica cajachica = new ChequeImportarCajaChica(conn, null, notaCargo);
            cajachica.setVisible(true);
        }
        
        if(opcion == GeneralTools.CHEQUE_ANTICIPO_EMPLEADOS){
            ChequeImportarAnticipoEmpleados cajachica = new ChequeImportarAnticipoEmpleados(conn, null, notaCargo);
            cajachica.setVisible(true);
        }
        
        if(opcion == GeneralTools.CHEQUE_ANTICIPO_PROVEEDORES)
           notaCargo.menuNuevoChequeAnticipoProveedores_actionPerformed(null);
        
        if(opcion == GeneralTools.CHEQUE_INDEMNIZACION)
              {
               ChequeVoucherIndemnizacion a=new ChequeVoucherIndemnizacion(conn, null, notaCargo);
               a.setVisible(true);       
              }
        
    }
    private void menuNuevoChequeIndemnizacion_actionPerformed(ActionEvent e) {
        abrirNuevaNotaCargo(GeneralTools.CHEQUE_INDEMNIZACION);
    }

    private void txtMonto_keyReleased(KeyEvent e) {  
        LoadTable();
    }

    /**
     * One grid row. Each getter feeds one model column, and cobradoTexto keeps the raw collected
     * flag from which the cobrado icon is derived.
     */
    public class beanNotaCargoAdministrador{
        /**
         * java.sql.Date from rs.getDate is stored here as a java.util.Date and drawn by
         * DateFormatRenderer in column 0. The same value is used for the locked-period checks.
         */
        private Date fechaOperacion;
        private String numDocumento;
        private String idCuenta;
        private String comentario;
        /**
         * Boxed Double, rendered through the currency renderer on column 4.
         */
        private Double total;
        private String estado;
        private Icon cobrado;
        /**
         * Raw "cobrado" text from the query. Only "Si" counts as collected.
         */
        private String cobradoTexto;
        /**
         * aco_cheques.id_cheque as text. Edit, void, the posting checks and preview all use it to
         * find the document.
         */
        private String idNotaCargo;
        /**
         * Creating and modifying users come through ifnull, so they hold an empty string rather
         * than null.
         */
        private String usuarioCrea;
        private String usuarioMod;
        /**
         * Already formatted as dd/mm/yyyy by the query, so it is shown as plain text with no date
         * renderer.
         */
        private String fechaCreacion;

        public beanNotaCargoAdministrador() {
        }

        public void setUsuarioCrea(String usuarioCrea) {
            this.usuarioCrea = usuarioCrea;
        }

        public String getUsuarioCrea() {
            return usuarioCrea;
        }

        public void setUsuarioMod(String usuarioMod) {
            this.usuarioMod = usuarioMod;
        }

        public String getUsuarioMod() {
            return usuarioMod;
        }

        public void setFechaOperacion(Date fechaOperacion) {
            this.fechaOperacion = fechaOperacion;
        }

        public Date getFechaOperacion() {
            return fechaOperacion;
        }

        public void setNumDocumento(String numDocumento) {
            this.numDocumento = numDocumento;
        }

        public String getNumDocumento() {
            return numDocumento;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setComentario(String comentario) {
            this.comentario = comentario;
        }

        public String getComentario() {
            return comentario;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public Double getTotal() {
            return total;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getEstado() {
            return estado;
        }

        public void setCobrado(Icon cobrado) {
            this.cobrado = cobrado;
        }

        public Icon getCobrado() {
            return cobrado;
        }

        public void setCobradoTexto(String cobradoTexto) {
            this.cobradoTexto = cobradoTexto;
        }

        public String getCobradoTexto() {
            return cobradoTexto;
        }

        public void setIdNotaCargo(String idNotaCargo) {
            this.idNotaCargo = idNotaCargo;
        }

        public String getIdNotaCargo() {
            return idNotaCargo;
        }

        public void setFechaCreacion(String fechaCreacion) {
            this.fechaCreacion = fechaCreacion;
        }

        public String getFechaCreacion() {
            return fechaCreacion;
        }
    }
}
