/*
 * Provides a Swing window that records, shows or edits a transfer of money between two bank
 * accounts of the current company. The constructor fills both account combos, builds the layout
 * and, for an existing id, loads the row from aco_cheques. Every edit to the amount, reference,
 * concept or either account calls LoadTableAdd. That method rebuilds a two-line debit/credit
 * preview in columnsAsientoContable and sets the balance indicator. Guardar validates the form and
 * runs one transaction: it writes the aco_cheques row and its linked aco_priladex row, then
 * replaces the stored entry lines with the rows currently in that preview list.
 */
package Bancos;

import Beans.beanCuentasBancarias;

import EllaVex.beanAsientoContable;

import Contabilidad.FrameMain;

import Iva.IvaComprasNuevoSencillo;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window for creating, viewing or editing a transfer between two bank accounts. The transfer is
 * stored in aco_cheques, together with a matching remesa in aco_priladex and a two-line accounting
 * entry.
 */
public class TraspasosNuevo extends JFrame
{
    /**
     * Top form panel that holds the date, reference, both account combos, availability, amount and
     * concept; the read-only mode disables its fields as a group.
     */
    private JPanel jPanel1 = new JPanel();
    private IvaComprasNuevoSencillo ivaSencillo;
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    /**
     * Shared connection passed in by the caller; every query and the transaction in Guardar run on
     * it.
     */
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private String ServicioSeleccionado = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanelDatePicker fecha = new JPanelDatePicker("yyyy/MM/dd");
    private String IdUsuario = "";
    /**
     * Backing list for the entry preview table. LoadTableAdd clears and refills it, and Guardar
     * inserts exactly these rows into aco_cheques_asiento, so the saved entry always matches what
     * the table shows at save time.
     */
    ArrayList <beanAsientoContable> columnsAsientoContable = new ArrayList<beanAsientoContable>();
    /**
     * Read-only model over columnsAsientoContable: row i is bean i, and the columns are account
     * code, concept, debit and credit in that order.
     */
    TableModel dataModelAsientoContable
        =
        new AbstractTableModel()
        {
            public int getColumnCount()
            {
                return 4;
            }

            public int getRowCount()
            {
                return columnsAsientoContable.size();
            }

            // Columns outside 0..3 fall through to an empty string instead of throwing.
            public Object getValueAt(int row, int col)
            {
                beanAsientoContable         bean = columnsAsientoContable.get(row); 
                if(col == 0)
                    return bean.getIdCuenta();
                else if(col == 1)
                    return bean.getConcepto();
                else if(col == 2)
                    return bean.getDebe();
                else if(col == 3)
                    return bean.getHaber();
                return "";
            }

            public String getColumnName(int column)
            {
                String[] names = 
                { "Cuenta", 
                  "Concepto", 
                  "Debe", 
                  "Haber" };

                return names[column];
            }

            // Derives the column class from the first row's value so JTable picks the matching
            // renderer; this asks for row 0 whatever the list holds.
            public Class getColumnClass(int c)
            {
                return getValueAt(0, c).getClass();
            }

            public boolean isCellEditable(int row, int col)
            {
                return false;
            }

            // Left empty on purpose together with isCellEditable returning false, so entry lines
            // change only through LoadTableAdd.
            public void setValueAt(Object aValue, int row, int column)
            {
            }
        };
    private String TipoDescuento = "";
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_edit.png"));
    Icon borrar = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    Icon insertar = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    Icon cuadre = new ImageIcon(getClass().getResource("Imagenes/led_green.png"));
    Icon descuadre = new ImageIcon(getClass().getResource("Imagenes/led_red.png"));
    Icon agregar = new ImageIcon(getClass().getResource("Imagenes/add.png"));
    Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/delete.png"));
    Icon limpiar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/refresh.png"));
    Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/wallet_closed_add.png"));
    private ListSelectionModel lsm = null;
    private String IdEmpresa = "";
    private JButton btnGuardar = new JButton();
    /**
     * True while there may be unsaved changes. It starts true, Guardar sets it false after a
     * successful commit, and the Edit button sets it true again; this_windowClosing reads it to
     * decide whether to ask before closing.
     */
    private boolean NoGuardado = true;
    private JLabel jLabel2 = new JLabel();
    private JComboBox cuentaBancoOrigen = new JComboBox();
    private JLabel jLabel22 = new JLabel();
    /**
     * Key of the transfer in aco_cheques.id_cheque. An empty string means the record is not stored
     * yet, and Guardar uses that to choose between insert and update.
     */
    private String idTraspaso = "";
    private boolean inicio = false;
    private JButton jButton7 = new JButton();
    private JLabel jLabel3 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel panelAsiento = new JPanel();
    private JTextField montoTraspaso = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable tableAsientoContable = new JTable();
    /**
     * Owning list window. It stays null when the constructor's Frame is not a
     * TraspasosAdministrador, and then the print and close handlers that call into it fail.
     */
    private TraspasosAdministrador parent = null;
    private PaneLayout paneLayout2 = new PaneLayout();
    public String idDocumentos = "";
    public String montosDocumentos = "";
    private JButton btnNuevo = new JButton();
    private int row = 0,col = 0;
    /**
     * Never added to any panel; it only carries the id_proveedor value. The default is "0",
     * LoadTable overwrites it, and both inserts and both updates write it back through numero.
     */
    private JTextField idProveedor = new JTextField("0");
    private JTextField concepto = new JTextField();
    private JLabel jLabel24 = new JLabel();
    /**
     * Transaction type id given by the caller. It is stored on the new aco_cheques row and used in
     * the update's where clause, so an existing transfer is found only under the same type.
     */
    private String idTransaccionBancaria;
    /**
     * Display name of the transaction type, used as the prefix of each entry line's concept.
     */
    private String nombreTransaccionBancaria;
    private JTextField disponibilidad = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JButton btnImprimir = new JButton();
    private JComboBox cuentaBancoDestino = new JComboBox();
    private JLabel jLabel25 = new JLabel();
    private JTextField noReferencia = new JTextField();
    private JLabel jLabel7 = new JLabel();

    /**
     * The account combos are filled before jbInit, so the listeners added there are not yet
     * attached and the loading fires no recalculation. An id of "0" still goes through LoadTable,
     * but it is then reset to "" so the first save inserts a new record. The esSoloConsulta flag
     * turns the window into a viewer by disabling the form and the Edit, New and Save buttons.
     */
    public TraspasosNuevo(Frame parent, Connection conn, String IdUsuario, 
            String IdEmpresa, String idTraspaso, String idTransaccionBancaria,
            String nombreTransaccionBancaria, boolean esSoloConsulta) 
    {
        try 
        {
            try 
            {
                // The cast fails quietly for any other Frame type, which leaves parent null rather
                // than aborting construction.
                this.parent = (TraspasosAdministrador) parent;
            } catch (Exception e) 
            {
            }

            this.IdEmpresa = IdEmpresa;
            this.idTraspaso = idTraspaso;
            this.idTransaccionBancaria = idTransaccionBancaria;
            this.nombreTransaccionBancaria = nombreTransaccionBancaria;
            this.conn = conn;
            this.IdUsuario = IdUsuario;

            Gt.loadCuentaBancarias(conn, IdEmpresa, cuentaBancoOrigen, "- Elija -");
            Gt.loadCuentaBancarias(conn, IdEmpresa, cuentaBancoDestino, "- Elija -");

            jbInit();
            setIconImage(GeneralTools.iconoAcowin);

            // LoadTable runs for any non-empty id, including "0", and it already calls
            // LoadTableAdd; the later call covers new transfers, which skip LoadTable.
            if (idTraspaso.length() > 0) {
                LoadTable();
            }
            // Must come after LoadTable, because LoadTable parses idTraspaso as a number and an
            // empty string would throw there.
            if (idTraspaso.equals("0")) {
                this.idTraspaso = "";
            }
            LoadTableAdd();
            Gt.centerFrame(this);

            if (esSoloConsulta) {
                Gt.habilitarCamposFicheros(jPanel1, false);
                jButton7.setEnabled(false);
                btnNuevo.setEnabled(false);
                btnGuardar.setEnabled(false);
            }

        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses absolute bounds on the content pane and XY constraints inside the panels, so each
     * widget's position is fixed in pixels for a 606x509 window.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(606, 509));
        // The title takes the company name from the main frame's label at construction time and
        // does not follow later changes.
        this.setTitle("Traspasos - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(5, 5, 590, 135));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setFont(new Font("Arial", Font.PLAIN, 11));
        jPanel2.setBounds(new Rectangle(265, 405, 330, 65));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        this.getContentPane().add(btnImprimir, null);
        this.getContentPane().add(jTabbedPane1, null);
        jPanel2.add(jLabel3, new XYConstraints(133, 3, 60, 50));
        this.getContentPane().add(jPanel2, null);
        jPanel1.add(jLabel7, new XYConstraints(338, 8, 95, 15));
        jPanel1.add(noReferencia, new XYConstraints(428, 3, 150, 20));
        jPanel1.add(jLabel25, new XYConstraints(3, 83, 120, 15));
        jPanel1.add(cuentaBancoDestino, new XYConstraints(123, 78, 455, 20));
        jPanel1.add(jLabel6, new XYConstraints(3, 58, 105, 15));
        jPanel1.add(disponibilidad, new XYConstraints(123, 53, 110, 20));
        jPanel1.add(jLabel24, new XYConstraints(3, 108, 120, 15));
        jPanel1.add(concepto, new XYConstraints(123, 103, 455, 20));
        jPanel1.add(jLabel5, new XYConstraints(338, 58, 75, 15));
        jPanel1.add(montoTraspaso, new XYConstraints(428, 53, 150, 20));
        jPanel1.add(jLabel22, new XYConstraints(3, 33, 115, 15));
        jPanel1.add(cuentaBancoOrigen, new XYConstraints(123, 28, 455, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 8, 40, 15));
        jPanel1.add(fecha, new XYConstraints(123, 3, 110, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(btnGuardar, null);
        this.getContentPane().add(btnNuevo, null);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        tableAsientoContable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        panelAsiento.setLayout(paneLayout2);
        panelAsiento.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Monto ($):");
        montoTraspaso.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The amount field recalculates the entry both on Enter and on each key release, so the
        // preview and balance indicator follow the typed value.
        montoTraspaso.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                montoCheque_actionPerformed(e);
            }
        });
        montoTraspaso.addKeyListener(new java.awt.event.KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    montoCheque_keyReleased(e);
                }
            });
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 145, 590, 255));
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel3.setIcon(descuadre);
        jLabel3.setText("Descuadre");
        // Edit starts disabled and is enabled only after a successful save, which puts the form in
        // a locked state that Edit unlocks again.
        jButton7.setEnabled(false);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    jButton7_actionPerformed(e);
                }
            });
        jButton7.setText("<html><center><font>Editar</font></center></html>");
        jButton7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setIcon(editar);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setBounds(new Rectangle(70, 405, 60, 65));
        // Choosing an origin account also refreshes the availability field before rebuilding the
        // entry, while the destination combo only rebuilds the entry.
        cuentaBancoOrigen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                cuentaBanco_actionPerformed(e);
            }
        });
        jLabel22.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel22.setText("Cuenta Origen:");
        cuentaBancoOrigen.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Fecha:");
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e)
                {
                    this_windowClosing(e);
                }
            });
        btnGuardar.setMargin(new Insets(2, 2, 2, 2));
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.setIcon(guardar);
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnGuardar.setText("<html><center><font>Guardar</font></center></html>");
        btnGuardar.setBounds(new Rectangle(135, 405, 60, 65));
        btnGuardar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    jButton4_actionPerformed(e);
                }
            });
        fecha.setLabelPreferedSize(new Dimension(0, 0));
        fecha.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // The date is chosen only through the picker, because typing in its text field is turned
        // off; Guardar and Edit toggle this same flag.
        fecha.setTextFieldEditable(false);
        cuentaBancoDestino.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cuentaBancoDestino.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    cuentaBancoDestino_actionPerformed(e);
                }
            });
        jLabel25.setText("Cuenta Destino:");
        jLabel25.setFont(new Font("Tahoma", Font.PLAIN, 13));
        noReferencia.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The reference field shares the amount field's handlers because the reference is part of
        // each entry line's concept, so the preview text changes with it.
        noReferencia.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    montoCheque_actionPerformed(e);
                }
            });
        noReferencia.addKeyListener(new java.awt.event.KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    montoCheque_keyReleased(e);
                }
            });
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel7.setText("No.Referencia:");
        btnImprimir.setText(Gt.Underline("Vista<br>Previa", 1));
        btnImprimir.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImprimir.setIcon(imprimir);
        btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImprimir.setMargin(new Insets(2, 2, 2, 2));
        btnImprimir.setBounds(new Rectangle(200, 405, 60, 65));
        btnImprimir.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btnImprimir_actionPerformed(e);
                }
            });
        disponibilidad.setFont(new Font("Tahoma", Font.PLAIN, 13));
        disponibilidad.setEditable(false);
        jLabel6.setText("Disponibilidad:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel24.setText("Concepto:");
        jLabel24.setFont(new Font("Tahoma", Font.PLAIN, 13));
        concepto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Concept typing rebuilds the entry so both lines' concept text follows what is typed.
        concepto.addKeyListener(new java.awt.event.KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    NoCheque_keyReleased(e);
                }
            });
        btnNuevo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnNuevo.setMargin(new Insets(1, 2, 1, 2));
        // The numeric argument passed to Gt.Underline together with the text is the same for this
        // label and the print label.
        btnNuevo.setText(Gt.Underline("Nuevo<br>Traspaso", 1));
        btnNuevo.setIcon(nuevo);
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setBounds(new Rectangle(5, 405, 60, 65));
        btnNuevo.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton6_actionPerformed(e);
                }
            });
        jScrollPane3.getViewport().add(tableAsientoContable, null);
        // The scroll pane gets weight 1.0 under the root, so it fills the whole Partida tab.
        panelAsiento.add(jScrollPane3,  new PaneConstraints("jScrollPane3", "jScrollPane3", "Root", 1.0F));
        jTabbedPane1.addTab("Partida", panelAsiento);
    }

    /**
     * Fills the form from the stored transfer. The loop simply keeps the last matching row, and a
     * missing id leaves the fields at their defaults. Accounts are chosen by building a
     * beanCuentasBancarias with only the id, so setSelectedItem depends on how that bean compares
     * to the combo items. Any exception is printed and the form stays partly filled.
     */
    private void LoadTable()
    {
        try
        {
            String sql = "select a.* from aco_cheques a where a.id_cheque= ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // numero turns the id string into a BigDecimal, so a non-numeric id throws here and
            // ends in the catch.
            stmt.setBigDecimal(1, numero(idTraspaso));
            ResultSet rs = stmt.executeQuery();
            while(rs.next())
            {                
                fecha.setText(rs.getString("fecha_cheque"));
                idProveedor.setText(rs.getString("id_proveedor"));
                // Formats the total with the "#.##" pattern and strips commas, so the field holds
                // a plain number that Guardar can parse again after its own comma stripping.
                montoTraspaso.setText(Gt.FormatValue("#.##", rs.getDouble("total_cheque")).replaceAll(",", ""));
                cuentaBancoOrigen.setSelectedItem(new beanCuentasBancarias(rs.getInt("id_cuenta_bancaria"), ""));
                cuentaBancoDestino.setSelectedItem(new beanCuentasBancarias(rs.getInt("id_cuenta_bancaria_destino"), ""));
                concepto.setText(rs.getString("comentario"));
                noReferencia.setText(rs.getString("num_documento"));
            }
            rs.close();
            stmt.close();
            LoadTableAdd();
        } catch (Exception e)
        {
            System.out.println(e);
        }
    }

    /**
     * Rebuilds the two-line preview from the current form. The destination account is debited and
     * the origin account is credited for the same amount, each line only when its combo is past
     * index 0, which is the "- Elija -" placeholder. An amount that fails isCurrencyByJava counts
     * as 0.0. For example, with 150.00 and both accounts chosen, the lines are 150/0 and 0/150,
     * the sums match and the label shows Cuadre. With only the origin chosen, the sums are 0 and
     * 150, so it shows Descuadre.
     */
    public void LoadTableAdd()
    {
        try
        {
            // Clearing first keeps repeated calls from adding lines; each keystroke replaces the
            // whole preview.
            columnsAsientoContable.clear();
            double debe = 0.0;
            double haber = 0.0;

            //Cuenta debito
            if(cuentaBancoDestino.getSelectedIndex() > 0)
            {
                beanAsientoContable         bean = new beanAsientoContable();
                bean.setIdCuenta(((beanCuentasBancarias)cuentaBancoDestino.getSelectedItem()).getCodigoCuentaContable());
                // Both lines use the same concept text, built as type name, " No.", reference, " /
                // " and the concept field.
                bean.setConcepto(nombreTransaccionBancaria + " No." + noReferencia.getText() + " / " + concepto.getText());
                bean.setDebe((Gt.isCurrencyByJava(montoTraspaso.getText())?GeneralTools.stringToDouble(montoTraspaso):0.0));
                bean.setHaber(0.0);
                // The id of the account code is kept apart from the displayed code because Guardar
                // stores this id, not the shown code, in aco_cheques_asiento.
                bean.setIdCodigoCuenta(((beanCuentasBancarias)cuentaBancoDestino.getSelectedItem()).getIdCodigoCuenta());
                columnsAsientoContable.add(bean);
            }

            //Cuenta credito           
            if(cuentaBancoOrigen.getSelectedIndex() > 0)
            {
                beanAsientoContable         bean = new beanAsientoContable();
                bean.setIdCuenta(((beanCuentasBancarias)cuentaBancoOrigen.getSelectedItem()).getCodigoCuentaContable());
                bean.setConcepto(nombreTransaccionBancaria + " No." + noReferencia.getText() + " / " + concepto.getText());
                bean.setDebe(0.0);
                bean.setHaber((Gt.isCurrencyByJava(montoTraspaso.getText())?GeneralTools.stringToDouble(montoTraspaso):0.0));
                bean.setIdCodigoCuenta(((beanCuentasBancarias)cuentaBancoOrigen.getSelectedItem()).getIdCodigoCuenta());
                columnsAsientoContable.add(bean);
            }
            
            // The model is set again on every call so the table rereads the rebuilt list, and the
            // widths and currency renderers are reapplied right after.
            tableAsientoContable.setModel(dataModelAsientoContable);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(0)).setPreferredWidth(90);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(1)).setPreferredWidth(300);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(2)).setPreferredWidth(90);
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(3)).setPreferredWidth(90);            
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableAsientoContable.getColumn(tableAsientoContable.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            tableAsientoContable.setRowHeight(20);
            tableAsientoContable.setFont(new Font("Tahoma", Font.PLAIN, 13));
            tableAsientoContable.clearSelection();
            debe = 0.0;
            haber = 0.0;
            for(int i=0; i<columnsAsientoContable.size();i++)
            {
                debe+=columnsAsientoContable.get(i).getDebe();
                haber+=columnsAsientoContable.get(i).getHaber();
            }
            // Exact double comparison holds here because both lines take the very same parsed
            // amount; an empty or invalid amount gives 0 against 0, which counts as balanced.
            if(debe==haber)
            {
                jLabel3.setText("Cuadre");
                jLabel3.setIcon(cuadre);
            }else
            {
                jLabel3.setText("Descuadre");
                jLabel3.setIcon(descuadre);
            }

        }catch (Exception e) 
        {
            System.out.println(e);
        }
    }

    /**
     * Save button handler; it only delegates, so Guardar is the one place the save rules live.
     */
    private void jButton4_actionPerformed(ActionEvent e)
    {
        Guardar();
    }

    /**
     * Opens a fresh empty transfer window and disposes this one. While Save is still enabled it
     * first asks for confirmation, and a "no" keeps the current window and its edits. The new
     * window gets the same parent, connection, user, company and transaction type, with an empty
     * id.
     */
    private void jButton6_actionPerformed(ActionEvent e)
    {
        if(btnGuardar.isEnabled() && 
           !Ap.GetMessage("Aun no ha guardado los cambios, desea continuar?", 4, ""))       
                return;
        
        dispose();
        TraspasosNuevo nuevo = new TraspasosNuevo(parent, conn, IdUsuario, IdEmpresa, "", idTransaccionBancaria, nombreTransaccionBancaria, false);
        nuevo.setVisible(true);
     
    }

    /**
     * Checks, in order, the date, that the accounting period for that date is not locked for
     * banking, the origin account, the reference and the amount; each failure shows a message (the
     * locked-period check itself shows none here) and returns before any database work. Then it
     * runs one transaction. A new transfer inserts the aco_cheques row and a linked aco_priladex
     * row, while an existing one updates both. Next it replaces the detail and entry lines, lets
     * Gt.cancelarDocumentosPorCheques act on the id and locks the form. Only after all of that
     * does it commit.
     */
    public void Guardar()
    {
        String sql = "";
        if(fecha.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha del traspaso.", 1, "");
            return;
        }
        
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, fecha.getText(), "BANCO"))
        {
            return;
        }
        
        if(cuentaBancoOrigen.getSelectedIndex() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la cuenta del banco.", 1, "");
            return;
        }
        
        if(noReferencia.getText().length() == 0)
        {
            Ap.GetMessage("Debe de digitar el No. de Referencia.", 1, "");
            return;
        }
        
        // Commas are stripped before validation and again at every numero call on the amount, so
        // an entry such as 1,250.00 is accepted and stored as 1250.00.
        if(!Gt.IsCurrency(montoTraspaso.getText().replaceAll(",", "")))
        {
            Ap.GetMessage("El Monto del traspaso no es valido.", 1, "");
            return;
        }
        
        String Partida = "";
        // Remembered before idTraspaso gets its new value, so the catch block knows whether to
        // clear the allocated id again.
        boolean esNuevo = idTraspaso.equals("");
        System.out.println(sql);
        PreparedStatement stmt = null;
        try {
            GeneralTools.START_TRANSACTION();
            
            if (idTraspaso.equals(""))
            {
                // The new id is max(id_cheque)+1 read inside the transaction; a failed lookup
                // returns "0", which would then be used as the id.
                idTraspaso = LoadMaxId();
                // NOMBRE_PROVEEDOR is fixed to an empty string and ID_OPERACION to 0 in the SQL
                // text, so 13 placeholders remain; the setters below must follow their column
                // order exactly.
                sql = "INSERT INTO " + 
                        "aco_cheques(ID_empresa," + 
                                    "ID_CHEQUE," + 
                                    "FECHA_CHEQUE," + 
                                    "ID_PROVEEDOR," +
                                    "NOMBRE_PROVEEDOR," +
                                    "NUM_DOCUMENTO," + 
                                    "TOTAL_CHEQUE," +
                                    "ID_OPERACION," + 
                                    "id_cuenta_bancaria," + 
                                    "id_cuenta_bancaria_destino," +
                                    "comentario," +
                                    "FECHA_CREACION, " +
                                    "HORA_CREACION, " +
                                    "id_transaccion_bancaria," +
                                    "ID_USUARIO_CREACION" +
                                    ")" + "VALUES(" + 
                                           "?," + //ID_empresa
                                           "?," + //ID_cheque 
                                           "?," + 
                                           "?," +                                   
                                           "'',"+
                                           "?," +
                                           "?," + //TOTAL_cheque
                                           "0," + //ID_OPERACION
                                           "?," + //id_cuenta_bancaria
                                           "?, " +
                                           "?,"+ 
                                           "?," +
                                           "?," + //HORA_CREACION
                                           "?," +
                                           "?)";
               
                stmt = conn.prepareStatement(sql);
                // The company id comes from the main frame's static field, not from the IdEmpresa
                // passed to this window.
                stmt.setBigDecimal(1, numero(FrameMain.IdEmpresa));
                stmt.setBigDecimal(2, numero(idTraspaso));
                stmt.setString(3, fecha.getText());
                stmt.setBigDecimal(4, numero(idProveedor.getText()));
                stmt.setString(5, noReferencia.getText());
                stmt.setBigDecimal(6, numero(montoTraspaso.getText().replaceAll(",", "")));
                stmt.setString(7, String.valueOf(((beanCuentasBancarias)cuentaBancoOrigen.getSelectedItem()).getIdCuentaBancaria()));
                stmt.setString(8, String.valueOf(((beanCuentasBancarias)cuentaBancoDestino.getSelectedItem()).getIdCuentaBancaria()));
                stmt.setString(9, concepto.getText());
                stmt.setString(10, String.valueOf(Gt.ObtenerFecha(0, conn)));
                // Stores the text after the first ten characters of the server date-time, trimmed,
                // which is the time part when the value starts with a ten-character date.
                stmt.setString(11, GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
                stmt.setBigDecimal(12, numero(idTransaccionBancaria));
                stmt.setString(13, String.valueOf(IdUsuario));
                stmt.executeUpdate();
                stmt.close();
                
                // Creamos una remesa en cuenta bancaria destino.
                String idTraspasoDestino = LoadMaxId_CuentaDestino();
                // The same fixed value 8 is written to id_transaccion_bancaria here and matched in
                // the update's where clause, so the two must stay equal or edits will not reach
                // this row. NUM_DOCUMENTO is stored as NULL, so the reference lives only on the
                // aco_cheques row.
                sql = "INSERT INTO " +  
                        "aco_priladex(ID_empresa," + 
                            "ID_remesa," +
                            "FECHA," +
                            "ID_CLIENTE," +
                            "NOMBRE_CLIENTE," +
                            "NUM_DOCUMENTO," +
                            "TOTAL," +
                            "ID_OPERACION," + 
                            "id_cuenta_bancaria," + 
                            "comentario," +
                            "FECHA_CREACION, " +
                            "HORA_CREACION, " +
                            "id_transaccion_bancaria," +   
                            "id_traspaso_origen," +                        
                            "ID_USUARIO_CREACION " +
                            ")" + "VALUES(" + 
                                   "?," + //ID_empresa
                                   "?," + 
                                   "?," + 
                                   "?," +                                   
                                   "'',"+
                                   "NULL,"+
                                   "?," + //TOTAL
                                   "0," + //ID_OPERACION
                                   "?," + //id_cuenta_bancaria
                                   "?,"+
                                   "?," +
                                   "?," + //HORA_CREACION
                                   8 + "," +
                                   "?," +
                                   "?)";
                stmt = conn.prepareStatement(sql);
                stmt.setBigDecimal(1, numero(FrameMain.IdEmpresa));
                stmt.setBigDecimal(2, numero(idTraspasoDestino));
                stmt.setString(3, fecha.getText());
                stmt.setBigDecimal(4, numero(idProveedor.getText()));
                stmt.setBigDecimal(5, numero(montoTraspaso.getText().replaceAll(",", "")));
                stmt.setString(6, String.valueOf(((beanCuentasBancarias)cuentaBancoDestino.getSelectedItem()).getIdCuentaBancaria()));
                stmt.setString(7, concepto.getText());
                stmt.setString(8, String.valueOf(Gt.ObtenerFecha(0, conn)));
                stmt.setString(9, GeneralTools.ObtenerFechaHora(0, conn).substring(10).trim());
                stmt.setBigDecimal(10, numero(idTraspaso));
                stmt.setString(11, String.valueOf(IdUsuario));
                stmt.executeUpdate();
                stmt.close();
                

            } else
            {
                // The update matches on both id_cheque and the window's transaction type id, so a
                // mismatched type updates no row and raises no error.
                sql = "update aco_cheques set " + 
                            "fecha_cheque = ?, " + 
                            "num_documento = ?, " +
                            "id_proveedor = ?, " + 
                            "total_cheque = ?, " + 
                            "comentario = ?, " +
                            "id_cuenta_bancaria= ?," +
                            "ID_USUARIO_MOD = ?," +
                            "id_cuenta_bancaria_destino = ? " +
                        "where id_cheque = ? " +
                        "and   id_transaccion_bancaria = ?";
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, fecha.getText());
                stmt.setString(2, noReferencia.getText());
                stmt.setBigDecimal(3, numero(idProveedor.getText()));
                stmt.setBigDecimal(4, numero(montoTraspaso.getText().replaceAll(",", "")));
                stmt.setString(5, concepto.getText());
                stmt.setString(6, String.valueOf(((beanCuentasBancarias)cuentaBancoOrigen.getSelectedItem()).getIdCuentaBancaria()));
                stmt.setString(7, String.valueOf(IdUsuario));
                stmt.setString(8, String.valueOf(((beanCuentasBancarias)cuentaBancoDestino.getSelectedItem()).getIdCuentaBancaria()));
                stmt.setBigDecimal(9, numero(idTraspaso));
                stmt.setBigDecimal(10, numero(idTransaccionBancaria));
                stmt.executeUpdate();
                stmt.close();
                
                // Actualizamos la remesa en la cuenta bancaria destino.
                sql = "update aco_priladex set " + 
                               "fecha = ?, " +                   
                               "nombre_cliente = '', " + 
                               "id_cliente = ?, " +                   
                               "total = ?, " + 
                               "comentario = ?, " +
                               "ID_USUARIO_MOD = ?," +
                               "id_cuenta_bancaria= ? " + 
                        "where id_traspaso_origen = ? " +
                        "and   id_transaccion_bancaria = 8";                
                   stmt = conn.prepareStatement(sql);
                   stmt.setString(1, fecha.getText());
                   stmt.setBigDecimal(2, numero(idProveedor.getText()));
                   stmt.setBigDecimal(3, numero(montoTraspaso.getText().replaceAll(",", "")));
                   stmt.setString(4, concepto.getText());
                   stmt.setString(5, String.valueOf(IdUsuario));
                   stmt.setString(6, String.valueOf(((beanCuentasBancarias)cuentaBancoDestino.getSelectedItem()).getIdCuentaBancaria()));
                   stmt.setBigDecimal(7, numero(idTraspaso));
                   stmt.executeUpdate();
                   stmt.close();
            }
    
            // Detail and entry lines are deleted and written again on both insert and update, so
            // saving is a full replacement rather than a diff.
            sql = "delete from aco_cheques_detalle where id_cheque = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setBigDecimal(1, numero(idTraspaso));
            stmt.executeUpdate();
            stmt.close();
                
            sql = "delete from aco_cheques_asiento where id_cheque = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setBigDecimal(1, numero(idTraspaso));
            stmt.executeUpdate();
            stmt.close();
            
            // One insert per preview row, normally two; the debit and credit are written as
            // doubles just as LoadTableAdd computed them.
            for(int i=0; i<columnsAsientoContable.size();i++)
            {
                sql = "insert into aco_cheques_asiento" + 
                      "(id_cheque," + 
                       "id_codigo_cuenta," + 
                       "concepto," +
                       "DEBE," +
                       "HABER)"+
                       "values(" +
                                "?," +
                                "?," +
                                "?," +
                                "?," +
                                "?)" ;
                stmt = conn.prepareStatement(sql);
                stmt.setBigDecimal(1, numero(idTraspaso));
                stmt.setBigDecimal(2, numero(columnsAsientoContable.get(i).getIdCodigoCuenta()));
                stmt.setString(3, String.valueOf(columnsAsientoContable.get(i).getConcepto()));
                stmt.setDouble(4, columnsAsientoContable.get(i).getDebe());
                stmt.setDouble(5, columnsAsientoContable.get(i).getHaber());
                stmt.executeUpdate();
                stmt.close();
            }   
            
           // Runs inside the same transaction, so a failure there rolls back the transfer rows as
           // well.
           Gt.cancelarDocumentosPorCheques(conn, idTraspaso);
           
            stmt.close();
            // Locks the form fields after the save, and Edit becomes the only way back to editing;
            // NoGuardado=false lets the window close without a prompt.
            btnGuardar.setEnabled(false);
            noReferencia.setEditable(false);
            jButton7.setEnabled(true);
            NoGuardado = false;
            fecha.setTextFieldEditable(false);
            montoTraspaso.setEditable(false);
            cuentaBancoOrigen.setEnabled(false);
            
            // The availability is refreshed before COMMIT on the same connection, so it can
            // already see this transaction's uncommitted rows.
            Gt.obtenerDisponibilidadCuenta(conn, ((beanCuentasBancarias)cuentaBancoOrigen.getSelectedItem()).getIdCuentaBancaria(), disponibilidad);
            GeneralTools.COMMIT();
        } catch (Exception e) 
        {
            // On any failure everything since START_TRANSACTION is undone. A new transfer also
            // gets its id cleared, so the next attempt inserts again with a fresh max+1 instead of
            // updating a row that does not exist.
            GeneralTools.ROLLBACK();
            if (esNuevo)
            {
                idTraspaso = "";
            }
            Ap.GetMessage(e.toString(), 1, "");
        } finally {
           if(stmt != null) { try { stmt.close(); }  catch(Exception e) {} }
        }
    }

    /**
     * Builds a BigDecimal from the trimmed text form of the value. For example " 125.50 " gives
     * 125.50, while "", "1,000" or null (which becomes "null") throw NumberFormatException, which
     * callers let reach their catch blocks.
     */
    private static BigDecimal numero(Object valor)
    {
        return new BigDecimal(String.valueOf(valor).trim());
    }

    /**
     * Returns max(id_cheque)+1 over the whole aco_cheques table, with no company filter, as a
     * string. An empty table gives a null max, which maps to "1", and any SQL error maps to "0".
     */
    private String LoadMaxId()
    {
        try
        {
            Statement stmt = conn.createStatement();
            String sql = "Select max(id_cheque) + 1 as max from aco_cheques";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next())
            {
                MaxId = rs.getString("max");
            }
            if(MaxId == null)
            {
                MaxId ="1";
            }
            if(MaxId.equals(""))
            {
                MaxId ="1";
            }
            rs.close();
            stmt.close();
            return MaxId;

        }catch(Exception e)
        {
            System.out.println(e);
            return "0";
        }
    }
    
    /**
     * Used only for the remesa created with a new transfer; its key space is independent of
     * aco_cheques.
     */
    private String LoadMaxId_CuentaDestino()
    {
        try
        {
            Statement stmt = conn.createStatement();
            // Same scheme as LoadMaxId, applied to aco_priladex: max(id_remesa) + 1, or "1" when
            // the table is empty.
            String sql = "Select max(id_remesa) + 1 as max from aco_priladex";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next())
            {
                MaxId = rs.getString("max");
            }
            if(MaxId == null)
            {
                MaxId ="1";
            }
            if(MaxId.equals(""))
            {
                MaxId ="1";
            }
            rs.close();
            stmt.close();
            return MaxId;

        }catch(Exception e)
        {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Unlocks the same fields that Guardar locked and sets NoGuardado back, so closing asks again;
     * nothing changes if the user declines.
     */
    private void jButton7_actionPerformed(ActionEvent e)
    {  
        if(Ap.GetMessage("Esta seguro de editar este trapaso ?", 4, ""))
        {
            btnGuardar.setEnabled(true);
            jButton7.setEnabled(false);
            NoGuardado = true;
            fecha.setTextFieldEditable(true);
            noReferencia.setEditable(true);
            montoTraspaso.setEditable(true);
            cuentaBancoOrigen.setEnabled(true);
        }                          
    }

    /**
     * JFrame runs window listeners before it applies the default close operation, so setting the
     * operation here decides whether this close disposes the window. The parent list is reloaded
     * whether or not the window actually closes, and a null parent ends in the catch.
     */
    private void this_windowClosing(WindowEvent e)
    {
        try
        {
            if(NoGuardado == true)
            {
                if(Ap.GetMessage("Aun no ha guardado los cambios realizados a este traspaso, Desea salir sin guardar los cambios ?", 4, "Mensaje de Sistema"))
                {
                     this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                }else
                {
                     this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                }
            }else
            {
                this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            }
            parent.LoadTable();

        } catch (Exception e1)
        {
            System.out.println(e1);
        }

    }

    /**
     * A null selection would throw on the cast here; with the placeholder item selected, the
     * availability lookup runs on the placeholder bean's id.
     */
    private void cuentaBanco_actionPerformed(ActionEvent e)
    {
        Gt.obtenerDisponibilidadCuenta(conn, ((beanCuentasBancarias)cuentaBancoOrigen.getSelectedItem()).getIdCuentaBancaria(), disponibilidad);      
        LoadTableAdd();
    }

    private void NoCheque_keyReleased(KeyEvent e)
    {
        // genera los asientos contables.
        LoadTableAdd();
    }

    /**
     * Passes the current id even when the transfer is not saved yet, in which case it is an empty
     * string.
     */
    private void btnImprimir_actionPerformed(ActionEvent e)
    {
        parent.vistaPrevia(idTraspaso);
    }

    /**
     * Lets other code preset the concept. This does not fire a key event, so the entry preview
     * keeps the old text until the next recalculation.
     */
    public void setConceptoNotaCargo(String text)
    {
        concepto.setText(text);
    }

    private void cuentaBancoDestino_actionPerformed(ActionEvent e)
    {
        LoadTableAdd();
    }

    private void montoCheque_actionPerformed(ActionEvent e)
    {
        LoadTableAdd();
    }

    private void montoCheque_keyReleased(KeyEvent e)
    {
        LoadTableAdd();
    }
}
