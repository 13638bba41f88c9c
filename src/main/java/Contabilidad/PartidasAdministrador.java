/*
 * Shows the accounting entries of one company and one period in a sortable table and lets the user
 * filter, create, edit, open, preview, print, delete, lock and import them. The constructor stores
 * the connection and company context, builds the window in jbInit, fills the filter combos and
 * then calls LoadTable. LoadTable queries the database and refills the shared columns list that
 * the anonymous table model reads from. Most button handlers follow the same order: a permission
 * check through SeguridadClase.ValidarOpcion, lock or closed-date checks through GeneralTools, the
 * action or a dialog, and then LoadTable so the grid matches the database. The same Connection,
 * company id and period text are used by every query, dialog and report in this window.
 */
package Contabilidad;

import Beans.beanTipoPartidas;

import EllaVex.beansGenericoString;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesContables;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Uses absolute positioning for its content. The connection it receives is used by every query and
 * passed on to every dialog, and this class never opens or closes it.
 */
public class PartidasAdministrador extends JFrame {
    private JLabel jLabel1 = new JLabel();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Shared with the table model, PartidasTools and every dialog opened from this window.
     */
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Passed on to the dialogs. The permission checks read FrameMain.IdUsuario instead of this
     * field.
     */
    private String IdUsuario = "";
    /**
     * Holds one bean per row of the last query, in the query's ORDER BY order. LoadTable clears
     * and refills it. Because the table can be sorted, handlers must map a view row through
     * convertRowIndexToModel before indexing this list.
     */
    ArrayList<dataGrid> columns = new ArrayList<dataGrid>();
    /**
     * Table model backed directly by the columns list. It copies nothing, so after LoadTable
     * refills the list, the same model serves the new rows.
     */
    TableModel dataModel = new AbstractTableModel() {
            String[] colNames = { "No.Partida", "Tipo Partida", "Concepto",
                                      "Fecha Doc.", "Dcd.", "Blq.",
                                      "Fecha Ingreso" };

            public int getColumnCount() { return colNames.length; }

            public int getRowCount() { return columns.size(); }

            // Column indexes must stay aligned with colNames. Column 0 shows the document number,
            // not the entry id, and any index past 6 yields an empty string.
            public Object getValueAt(int row, int col) {
                dataGrid bean = columns.get(row);
                if(col == 0)
                    return bean.getNumDocumento();
                else if(col == 1)
                    return bean.getNombreTipoPartida();
                else if(col == 2)
                    return bean.getConcepto();
                else if(col == 3)
                    return bean.getFechaDocumento();
                else if(col == 4)
                    return bean.getDescuadrada();
                else if(col == 5)
                    return bean.getBloqueada();
                else if(col == 6)
                    return bean.getFechaCreacion();
                return "";
            }

            public String getColumnName(int column) { return colNames[column]; }

            // The class is taken from the value in row 0. That makes Dcd. render as an image
            // (Icon) and Blq. as a checkbox (Boolean). A null value in that row, or an empty
            // list, falls back to String.
            public Class getColumnClass(int c) {
                if(getRowCount() == 0 || getValueAt(0, c) == null)
                    return String.class;
                return getValueAt(0, c).getClass();
            }

            // Only the Blq. checkbox column is editable, so a click on that checkbox is the only
            // way the table calls setValueAt.
            public boolean isCellEditable(int row, int col) {
                if(col == 5)
                    return true;
                return false;
            }

            // Ignores aValue and the row argument. Instead it toggles the lock flag in the
            // database for the currently selected row and then reloads, so the checkbox always
            // reflects the stored value rather than the click.
            public void setValueAt(Object aValue, int row, int column) {
                dataGrid bean = columns.get(row);
                if(column == 5) {
                    // When GeneralTools reports the document date as closed for the "CONTA"
                    // context, the method returns without touching the bean or the database, and
                    // the checkbox keeps its old state.
                    if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa,
                            bean.getFechaDocumento(), "CONTA"))
                        return;
                    else {
                        // The permission option checked depends on the row's current lock state,
                        // so locking and unlocking can be granted separately.
                        if(!SeguridadClase.ValidarOpcion((bean.getBloqueada().booleanValue() ?
                                                          "CON423" : "CON256"),
                                                         FrameMain.IdUsuario,
                                                         conn, true, false))
                            return;
                        // bloquearPartida reads jTable1.getSelectedRow(). This is the edited row,
                        // because clicking a checkbox cell also selects its row.
                        bloquearPartida();
                        // The bean itself is never changed here, so only this reload makes the
                        // checkbox show the new database value.
                        LoadTable();
                    }
                }
            }
        };
    private JTable jTable1 = new JTable();
    private JLabel jLabel2 = new JLabel();
    private JTextField Codigo = new JTextField();
    private JTextField Concepto = new JTextField();
    /**
     * The icon paths are resolved relative to this class's package, so the Imagenes folder has to
     * sit next to the class on the classpath.
     */
    Icon agregar =
        new ImageIcon(getClass().getResource("Imagenes/note_add.png"));
    Icon eliminar =
        new ImageIcon(getClass().getResource("Imagenes/note_delete.png"));
    Icon editar =
        new ImageIcon(getClass().getResource("Imagenes/note_edit.png"));
    Icon abrir =
        new ImageIcon(getClass().getResource("Imagenes/note_view.png"));
    Icon pendientes =
        new ImageIcon(getClass().getResource("Imagenes/note_pinned.png"));
    Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer3.png"));
    /**
     * LoadTable puts alerta on rows marked as out of balance and alerta_b on every other row. The
     * Dcd. column therefore always holds an Icon, and getColumnClass renders it as an image.
     */
    Icon alerta = new ImageIcon(getClass().getResource("Imagenes/warning.png"));
    Icon bloqueo = new ImageIcon(getClass().getResource("Imagenes/lock2.png"));
    Icon bloqueo_16 = new ImageIcon(getClass().getResource("Imagenes/lock2_16.png"));
    Icon alerta_b = new ImageIcon(getClass().getResource("Imagenes/AlertaBlanca.png"));
    private Icon importar =
        new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    /**
     * Set by the selection listener to the table's selection model on every final selection
     * change.
     */
    private ListSelectionModel lsm = null;
    private JButton jButton5 = new JButton();
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private JTextField Periodo = new JTextField();
    private JTextField NombreEmpresa = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private String IdEmpresa = "";
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private String IdSucursal = "";
    private String GranContribuyente = "";
    private JButton jButton4 = new JButton();
    private JButton jButton6 = new JButton();
    private JButton jButton7 = new JButton();
    /**
     * Filled by PartidasTools in the constructor and shown beneath btnImportar.
     */
    private JPopupMenu opcionesImportacion = new JPopupMenu();
    private JButton jButton10 = new JButton();
    private JButton btnImportar = new JButton();
    private JLabel jLabel5 = new JLabel();
    /**
     * Created in the constructor after the combos are filled. It needs the connection, company and
     * period.
     */
    private PartidasTools partidasTools = null;
    private JLabel jLabel6 = new JLabel();
    private JComboBox idTipoPartida = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JComboBox descuadre = new JComboBox();
    private JComboBox bloquea = new JComboBox();
    /**
     * Stays false until the constructor has filled all three filter combos. Adding the first item
     * to an empty JComboBox selects it and fires an ActionEvent, so without this flag the combo
     * handlers would call LoadTable while the other combos are still empty and before
     * partidasTools exists.
     */
    private boolean permitirLoadTable = false;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton btnCargaPartidas = new JButton();

    /**
     * The order of steps matters. jbInit must run first so the components exist. Then the combos
     * are filled, PartidasTools is built, the flag is raised, and only then does the first
     * LoadTable run. Any exception is only printed, which can leave the frame partly set up.
     */
    public PartidasAdministrador(Connection conn, String IdUsuario,
                                 String IdEmpresa, String NombreEmpresa,
                                 String Periodo, String IdSucursal,
                                 String GranContribuyente) {
        try {
            this.IdEmpresa = IdEmpresa;
            this.Periodo.setText(Periodo);
            this.NombreEmpresa.setText(NombreEmpresa);
            this.conn = conn;
            this.IdSucursal = IdSucursal;
            this.IdUsuario = IdUsuario;
            this.GranContribuyente = GranContribuyente;
            jbInit();
            Gt.centerFrame(this);
            // LoadTable treats index 0 of each filter combo as "no filter", so the "- Todas -"
            // entry must stay first in all three combos.
            Combos.loadTiposPartidas(conn, idTipoPartida, "- Todas -");
            // The ids "S" and "N" are compared with aco_partidas.descuadrada, and "Si" and "No"
            // are compared with bloqueo_actualizacion. These are the same values LoadTable tests
            // when it builds each row.
            descuadre.addItem(new beansGenericoString("", "- Todas -"));
            descuadre.addItem(new beansGenericoString("S", "Con Descuadre"));
            descuadre.addItem(new beansGenericoString("N", "Sin Descuadre"));
            bloquea.addItem(new beansGenericoString("", "- Todas -"));
            bloquea.addItem(new beansGenericoString("Si", "Bloquedas"));
            bloquea.addItem(new beansGenericoString("No", "Sin Bloqueo"));
            setIconImage(GeneralTools.iconoAcowin);
            partidasTools = new PartidasTools(conn, IdEmpresa, Periodo, this,
                                              null, false);
            // The import menu entries come from PartidasTools. This window only shows the popup.
            partidasTools.agregarMenusImportacion(opcionesImportacion);
            permitirLoadTable = true;
            LoadTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane has a null layout, so every component added to it needs explicit bounds or
     * it gets zero size. The filter tab uses XYLayout with XYConstraints. The action buttons share
     * a row at y=500, and the table fills the band from y=110 down to y=495 between the tab strip
     * and that row.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(1101, 603));
        this.setTitle("Administrador de Partidas Contables");
        jPanel3.setLayout(xYLayout3);
        jLabel1.setText("No.Partida:");
        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Buscar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        // Spans from just under the filter tab (which ends at y=105) to just above the button row.
        jScrollPane1.setBounds(new Rectangle(5, 110, 1085, 385));
        jPanel3.add(bloquea, new XYConstraints(858, 33, 135, 20));
        jPanel3.add(descuadre, new XYConstraints(858, 8, 135, 20));
        jPanel3.add(jLabel8, new XYConstraints(778, 38, 90, 15));
        jPanel3.add(jLabel7, new XYConstraints(778, 13, 90, 15));
        jPanel3.add(idTipoPartida, new XYConstraints(498, 33, 270, 20));
        jPanel3.add(jLabel6, new XYConstraints(443, 38, 80, 15));
        jPanel3.add(Periodo, new XYConstraints(498, 8, 90, 20));
        jPanel3.add(NombreEmpresa, new XYConstraints(73, 8, 360, 20));
        jPanel3.add(jLabel3, new XYConstraints(443, 13, 80, 15));
        jPanel3.add(jLabel4, new XYConstraints(3, 13, 80, 15));
        jPanel3.add(Concepto, new XYConstraints(73, 33, 360, 20));
        jPanel3.add(jLabel2, new XYConstraints(3, 38, 80, 15));
        jPanel3.add(Codigo, new XYConstraints(663, 8, 105, 20));
        jPanel3.add(jLabel1, new XYConstraints(598, 13, 80, 15));
        jPanel3.add(jButton1, new XYConstraints(998, 8, 75, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Filtros de Busqueda", jPanel3);
        this.getContentPane().add(btnCargaPartidas, null);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jLabel5, null);
        this.getContentPane().add(btnImportar, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jButton5, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(jButton6, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jButton4, null);
        // The selection model is captured here so a listener can be attached further down, once
        // the buttons are wired.
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.setIcon(pendientes);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton7.setText(Gt.Underline("Partida<br>Cierre", 0));
        jButton7.setBounds(new Rectangle(395, 500, 60, 65));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jButton6.setText(Gt.Underline("Vista<br>Previa", 0));
        jButton6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setIcon(imprimir);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setBounds(new Rectangle(265, 500, 60, 65));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton4.setText(Gt.Underline("Editar<br>Partida", 0));
        jButton4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setIcon(editar);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setBounds(new Rectangle(70, 500, 60, 65));
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton3.setText(Gt.Underline("Borrar<br>Partida", 0));
        jButton3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setIcon(eliminar);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setBounds(new Rectangle(135, 500, 60, 65));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setIcon(abrir);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton2.setText(Gt.Underline("Abrir<br>Partida", 0));
        jButton2.setBounds(new Rectangle(200, 500, 60, 65));
        NombreEmpresa.setEditable(false);
        Periodo.setEditable(false);
        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Empresa:");
        jLabel3.setText("Periodo:");
        jLabel3.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        NombreEmpresa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Each key release in a filter text field reruns LoadTable, so the grid follows the typing
        // without pressing Buscar.
        NombreEmpresa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField1_keyReleased(e);
            }
        });
        Periodo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Periodo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField2_keyReleased(e);
            }
        });
        jPanel3.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        jButton5.setText(Gt.Underline("Nueva<br>Partida", 0));
        jButton5.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setIcon(agregar);
        jButton5.setBounds(new Rectangle(5, 500, 60, 65));
        Concepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField2_keyReleased(e);
            }
        });
        // Codigo and NombreEmpresa share one handler and Concepto and Periodo share another. Both
        // handlers simply reload the table.
        Codigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField1_keyReleased(e);
            }
        });
        Concepto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        Codigo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Concepto:");
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Ignore extra messages.
                if (e.getValueIsAdjusting())
                    return;

                // The listener only records the selection model. Handlers read the current
                // selection from jTable1 when they run.
                lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model1 = jTable1.getModel();
                    int selectedRow = lsm.getMinSelectionIndex();
                    model1.getValueAt(selectedRow, 0);
                }
            }
        });
        // Uses HTML markup directly, which underlines the second letter, instead of going through
        // Gt.Underline like the other buttons.
        btnCargaPartidas.setText("<html><center><font>C<u>a</u>rga<br>CSV</font></center></html>");
        btnCargaPartidas.setBounds(new Rectangle(530, 500, 65, 65));
        btnCargaPartidas.setFont(new java.awt.Font("Tahoma", Font.PLAIN,
                                                   13));
        btnCargaPartidas.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCargaPartidas.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCargaPartidas.setIcon(importar);
        btnCargaPartidas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCargaPartidas_actionPerformed(e);
            }
        });
        jTabbedPane1.setBounds(new Rectangle(5, 5, 1085, 100));
        bloquea.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        bloquea.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bloquea_actionPerformed(e);
            }
        });
        descuadre.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        descuadre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                descuadre_actionPerformed(e);
            }
        });
        jLabel8.setText("Bloqueo:");
        jLabel8.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jLabel7.setText("Descuadrade:");
        jLabel7.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idTipoPartida.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idTipoPartida.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idTipoPartida_actionPerformed(e);
            }
        });
        jLabel6.setText("Tipo:");
        jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        // Draws a bordered box that fills the rest of the button row to the right.
        jLabel5.setBounds(new Rectangle(600, 500, 490, 65));
        jLabel5.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                                                          1));
        // Uses index 1 here, while the other buttons pass 0 to Gt.Underline.
        btnImportar.setText(Gt.Underline("Importar<br>Partida", 1));
        btnImportar.setBounds(new Rectangle(460, 500, 65, 65));
        btnImportar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnImportar.setMargin(new Insets(2, 2, 2, 2));
        btnImportar.setIcon(importar);
        btnImportar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnImportar_actionPerformed(e);
            }
        });
        jButton10.setText(Gt.Underline("Imprim.<br>Partidas", 0));
        jButton10.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setIcon(imprimir);
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.setMargin(new Insets(2, 2, 2, 2));
        jButton10.setBounds(new Rectangle(330, 500, 60, 65));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton10_actionPerformed(e);
            }
        });
    }
    /**
     * Builds a query joining aco_partidas with aco_tipos_partidas, restricted to the company and
     * the period shown in Periodo. Each filter combo not set to index 0 adds a condition, and the
     * typed filters are added as bound parameters. The method then rebuilds columns and reapplies
     * the table settings. A SQLException is only printed, so the user sees no message, and a
     * failure after columns.clear() leaves the grid with whatever rows were read.
     */
    public void LoadTable() {
        try {
            ArrayList<String> parametros = new ArrayList<String>();
            // The query uses MySQL functions. MID(concepto,1,75) keeps the first 75 characters,
            // and that shortened text is what the grid shows and what the edit dialog and the
            // print preview receive.
            String sql1 = "SELECT a.*, b.nombre_tipo_partida, mid(a.concepto,1,75) as concepto2 FROM aco_partidas a, " +
                    "aco_tipos_partidas b " +
                    "WHERE a.id_tipo_partida = b.id_tipo_partida and " +
                    "  a.id_empresa = " + IdEmpresa + " " +
                    (idTipoPartida.getSelectedIndex() == 0 ? "" :
                    "and a.id_tipo_partida = '" +
                    ((beanTipoPartidas)idTipoPartida.getSelectedItem()).getIdTipoPartida() +
                    "' ") +
                    (descuadre.getSelectedIndex() == 0 ? "" :
                    "and a.descuadrada = '" +
                    ((beansGenericoString)descuadre.getSelectedItem()).getId() +
                    "' ") +
                    (bloquea.getSelectedIndex() == 0 ? "" :
                    "and a.bloqueo_actualizacion = '" +
                    ((beansGenericoString)bloquea.getSelectedItem()).getId() +
                    "' ") +
                    "and  " + " a.mes_contable = '" + Periodo.getText() + "' " +
                    "";
            // Los filtros escritos por el usuario van como parametros
            if (Codigo.getText().length() > 0) {
                // Matches ID_PARTIDA exactly. Column 0 of the grid shows Num_documento instead, so
                // the two values can differ.
                sql1 += "AND a.ID_PARTIDA = ? ";
                parametros.add(Codigo.getText());
            }
            if (Concepto.getText().length() > 0) {
                // Wraps the text in percent signs for a contains-match. Typing caja binds %caja%,
                // and any % or _ the user types also acts as a wildcard.
                sql1 += "AND CONCEPTO LIKE ? ";
                parametros.add("%" + Concepto.getText() + "%");
            }
            //Tipo Partida, Fecha Documento, Id Partida
            sql1 += " order by a.ID_TIPO_PARTIDA,a.FECHA_DOCUMENTO,a.ID_PARTIDA";
            System.out.println(sql1);
            PreparedStatement stmt = conn.prepareStatement(sql1);
            // Parameters are bound in the order they were appended. With both fields filled,
            // parameter 1 is the Codigo text and parameter 2 is %Concepto%. With only Concepto
            // filled, it becomes parameter 1.
            for (int i = 0; i < parametros.size(); i++)
                stmt.setString(i + 1, parametros.get(i));
            ResultSet rs = stmt.executeQuery();
            //Limpiar el arraylist antiguo y llenarlo nuevamente
            columns.clear();
            while (rs.next()) {
                dataGrid bean = new dataGrid();
                bean.setIdPartida(rs.getString("Id_partida"));
                bean.setNombreTipoPartida(rs.
                                          getString("nombre_tipo_partida"));
                bean.setConcepto(rs.getString("concepto2"));
                bean.setFechaCreacion(rs.getString("Fecha_creacion"));
                bean.setNumDocumento(rs.getString("Num_documento"));
                // Kept as a Date so the renderer can format it and the lock checks can receive it
                // unchanged.
                bean.setFechaDocumento(rs.getDate("fecha_documento"));
                // Only S gets the warning icon. Any other stored value gets the blank icon, so the
                // column class stays Icon.
                bean.setDescuadrada(rs.getString("descuadrada").equals("S") ?
                                    alerta : alerta_b);
                // Stored as a Boolean so getColumnClass sees Boolean in row 0 and the Blq. column
                // renders as a checkbox.
                bean.setBloqueada(rs.getString("BLOQUEO_ACTUALIZACION").equals("Si"));
                bean.setIdTipoPartida(rs.getString("id_tipo_partida"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // JTable ignores setModel when given the model it already holds, so after the first
            // call this line changes nothing. On later calls, the refreshed row count reaches the
            // view through the new row sorter installed below.
            jTable1.setModel(dataModel);
            // Looks up the Fecha Doc. column by its header text and attaches a DateFormatRenderer
            // to it.
            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DateFormatRenderer());
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
            // Clears the old selection so a view index from the previous rows cannot point at a
            // different entry after the reload.
            jTable1.clearSelection();
            jTable1.setAutoCreateRowSorter(true);
            Gt.ajustarColumnasTablas(jTable1);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * The Buscar button only reloads. The filters are read inside LoadTable.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Walks every selected row and stops with no deletion at the first entry that is locked or
     * whose document date is closed. For the rows that pass, it builds one placeholder per id. For
     * example, three selected rows give "?,?,?", with parameter 1 for the period and 2 to 4 for
     * the ids. It then deletes the detail rows and header rows inside one transaction.
     */
    private void borrarPartida() {
        String sql = "", sql2 = "";
        ArrayList<String> idsPartida = new ArrayList<String>();
        StringBuilder marcas = new StringBuilder();
        // getSelectedRows returns view indexes. convertRowIndexToModel maps each one through the
        // sorter to its position in columns.
        for (int i = 0; i < jTable1.getSelectedRows().length; i++) {
            dataGrid bean =
                columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRows()[i]));
            if (Gt.esPartidaBloqueada(conn, IdEmpresa, Periodo.getText(),
                                      bean.getIdPartida())) {
                Ap.GetMessage("La partida " + bean.getIdPartida() +
                              ", se encuentra bloqueda.", 1, "");
                return;
            }
            if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaDocumento(), "CONTA"))
                return;
            if (i > 0)
                marcas.append(",");
            marcas.append("?");
            idsPartida.add(bean.getIdPartida());
        }
        // IdEmpresa goes into the text, while the period and ids are bound. Both statements share
        // the same placeholder string, so one parameter list fits both.
        sql = "delete from aco_partidas " +
            "wHERE id_empresa = " + IdEmpresa + " " +
            "and mes_contable = ? " +
            "and id_partida in (" + marcas + ") ";
        sql2 = "delete from aco_partidas_detalle " +
            "wHERE id_empresa = " + IdEmpresa + " " +
            "and mes_contable = ? " +
            " and id_partida in (" + marcas + ") ";
        try {
            // The two deletes sit between START_TRANSACTION and COMMIT, and any exception leads to
            // ROLLBACK. Detail rows are removed before header rows.
            GeneralTools.START_TRANSACTION();
            System.out.println(sql);
            PreparedStatement stmt2 = conn.prepareStatement(sql2);
            asignarParametrosBorrado(stmt2, Periodo.getText(), idsPartida);
            stmt2.executeUpdate();
            stmt2.close();
            PreparedStatement stmt = conn.prepareStatement(sql);
            asignarParametrosBorrado(stmt, Periodo.getText(), idsPartida);
            stmt.executeUpdate();
            stmt.close();
            GeneralTools.COMMIT();
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            System.out.println(e);
            Ap.GetMessage("Se produjo un error." + e.getMessage(), 1, "Error");
        }

    }

    /**
     * Binds the period to index 1 and the ids from index 2 onward. For ids [A, B], A goes to index
     * 2 and B to index 3. The list must come from the same loop that built the placeholders so the
     * counts match.
     */
    private void asignarParametrosBorrado(PreparedStatement ps, String periodo,
                                          ArrayList<String> ids) throws SQLException {
        ps.setString(1, periodo);
        for (int i = 0; i < ids.size(); i++)
            ps.setString(i + 2, ids.get(i));
    }

    /**
     * Flips the stored flag with MySQL IF: 'Si' becomes 'No', and any other value, NULL included,
     * becomes 'Si'. The target is the table's selected row, so a row must be selected before this
     * is called.
     */
    private void bloquearPartida() {
        String sql = "update aco_partidas " +
            "set bloqueo_actualizacion = " +
            "if(bloqueo_actualizacion='Si','No','Si') " +
            "WHERE id_empresa = " + IdEmpresa + " " +
            "and mes_contable = ? " +
            "and id_partida = ? ";
        try {
            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Periodo.getText());
            stmt.setString(2, columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow())).getIdPartida());
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
            Ap.GetMessage("Se produjo un error.", 1, "Error");
        }

    }

    /**
     * Handles the delete button. The permission check comes first, then a check that something is
     * selected. The lock test here covers only the lowest selected row, and borrarPartida rechecks
     * every row. After confirmation it deletes, reloads, and opens PeriodosBloqueoBarra when
     * GeneralTools reports the month as not locked.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("CON252", FrameMain.IdUsuario, conn,
                                         true, false))
            return; // Si tiene permisos de borrado
        if (jTable1.getSelectedRows().length == 0){
            Ap.GetMessage("Debe de seleccionar una o mas partida a eliminar.",
                          2, "");
            return;
        }
        // getSelectedRow returns the first selected view row, so with a multi-row selection only
        // that row is checked here.
        dataGrid bean =
            columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        if (Gt.esPartidaBloqueada(conn, IdEmpresa, Periodo.getText(),
                                  bean.getIdPartida())) {
            Ap.GetMessage("La partida se encuentra bloqueda.", 1, "");
            return;
        }
        if (Ap.GetMessage("Esta Seguro que desea ELIMINAR la(s) partida(s) seleccionada(s) ?",
                          4, "Confirmacion")) {
            borrarPartida();
            LoadTable();
            try {
                if (!Gt.mesBloqueado(conn, Periodo.getText(), IdEmpresa)) {
                    PeriodosBloqueoBarra pbb = new PeriodosBloqueoBarra(new Frame(), "", true, conn,
                                                                        IdEmpresa, Periodo.getText(),
                                                                        "3");
                    pbb.setVisible(true);
                }
            } catch (Exception e1) {
                System.out.println(e1);
            }
        }
    }

    /**
     * Handles the open button and is also called by a double click, which passes a null event. An
     * entry that is locked or has a closed document date is refused before PartidasNueva is built
     * with its id and type.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("CON253", FrameMain.IdUsuario, conn,
                                         true, false))
            return; // Si tiene permisos
        //Inicio - Validaciones previas
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una partida.",
                          1, "");
            return;
        }
        // Maps the selected view row through the sorter before reading the bean.
        dataGrid bean =
            columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        if (Gt.esPartidaBloqueada(conn, IdEmpresa, Periodo.getText(),
                                  bean.getIdPartida())) {
            Ap.GetMessage("La partida se encuentra bloqueda.", 1, "");
            return;
        }
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaDocumento(), "CONTA"))
            return;
        //Fin - Validaciones previas
        PartidasNueva pn = new PartidasNueva(this, "", true, conn, IdUsuario, IdEmpresa,
                                             NombreEmpresa.getText(),
                                             Periodo.getText(), false,
                                             bean.getIdPartida(),
                                             bean.getIdTipoPartida(),
                                             IdSucursal, GranContribuyente
                                             );
        pn.setVisible(true);
        LoadTable();
    }

    private void jTextField1_keyReleased(KeyEvent e) {
        LoadTable();
    }

    private void jTextField2_keyReleased(KeyEvent e) {
        LoadTable();
    }

    private void Estado_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Handles the edit button. After the same selection, lock and closed-date checks as the open
     * action, it passes the entry to PartidasCrear with its document date formatted as yyyy/MM/dd
     * and the concept as shown in the grid, truncated to 75 characters, with false as the flag
     * where a new entry passes true.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("CON251", FrameMain.IdUsuario, conn,
                                         true, false))
            return; // Si tiene permisos
        //Inicio - Validaciones previas
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una partida para editar.",
                          2, "");
            return;
        }
        dataGrid bean =
            columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        if (Gt.esPartidaBloqueada(conn, IdEmpresa, Periodo.getText(),
                                  bean.getIdPartida())) {
            Ap.GetMessage("La partida se encuentra bloqueda.", 1, "");
            return;
        }
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, bean.getFechaDocumento(), "CONTA"))
            return;
        //Fin - Validaciones previas
        PartidasCrear ad = new PartidasCrear(this,
                "", true, conn,
                IdUsuario, Periodo.getText(),
                IdEmpresa, GranContribuyente, IdSucursal,
                bean.getIdPartida(), bean.getIdTipoPartida(),
                GeneralTools.getDateToString(bean.getFechaDocumento(),
                                             "yyyy/MM/dd"),
                bean.getConcepto(),
                false, bean.getNumDocumento());

        ad.setVisible(true);
        LoadTable();
    }

    /**
     * Builds the parameters for the single-entry report. IdPartida and IdTipoPartida are passed as
     * ready-made SQL fragments that begin with AND, while the other values are passed as plain
     * text.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("CON254", FrameMain.IdUsuario, conn,
                                         true, false))
            return; // Si tiene permisos
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una partida.",
                          2, "");
            return;
        }
        dataGrid bean =
            columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        // FechaImpresion is split by character position, which assumes the text is laid out as
        // year, month and day at offsets 0-4, 5-7 and 8-10. A value shaped yyyy-MM-dd becomes
        // dd/MM/yyyy.
        String FechaImpresion = Gt.ObtenerFecha(0, conn);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IdEmpresa", IdEmpresa);
        map.put("IdPartida", "AND a.ID_PARTIDA = '" + bean.getIdPartida() +
                "' ");
        map.put("numDocumento", bean.getNumDocumento());
        map.put("IdTipoPartida",
                "AND a.ID_TIPO_PARTIDA = '" + bean.getIdTipoPartida() +
                "' ");
        map.put("MesContable", Periodo.getText());
        map.put("Comentario", bean.getConcepto());
        map.put("NombreEmpresa", NombreEmpresa.getText());
        map.put("FechaDocumento",
                GeneralTools.getDateToString(bean.getFechaDocumento()));
        map.put("FechaImpresion",
                FechaImpresion.substring(8, 10) + "/" +
                FechaImpresion.substring(5, 7) + "/" +
                FechaImpresion.substring(0, 4));
        ReportManager rp = new ReportManager();
        // Uses the company's own report for the entry report code when it has a non-empty name,
        // and ReportePartidaContable otherwise.
        String nombreReporteCustom = Gt.getReporteEmpresa(conn, IdEmpresa,
                                                          ConstantesContables.
                                                          CODIGO_REPORTE_PARTIDA_CONTABLE).
                getNombreReporte();
        rp.ExecuteReport(nombreReporteCustom.equals("") ? "ReportePartidaContable" : nombreReporteCustom,
                         "Vista", map, conn, 2);
    }

    /**
     * Handles the new entry button. Appending /01 turns the period text into the first day of the
     * period, which assumes the period is stored as year/month. That date is checked against
     * closed dates before PartidasCrear opens with empty ids and true as the flag.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("CON250", FrameMain.IdUsuario, conn,
                                         true, false))
            return; // Si tiene permisos
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, Periodo.getText() + "/01", "CONTA"))
            return;
        System.out.println("Sucursal: " + IdSucursal);
        PartidasCrear ad = new PartidasCrear(this,
                                             "", true, conn,
                                             IdUsuario, Periodo.getText(),
                                             IdEmpresa, GranContribuyente, IdSucursal,
                                             "", "", "", "", true, "");

        ad.setVisible(true);
        LoadTable();
    }

    /**
     * A double click on a row runs the open action.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
            jButton2_actionPerformed(null);
    }

    /**
     * Opens PartidasCierre for the period with empty ids and then reloads the grid.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("CON258", FrameMain.IdUsuario, conn,
                                         true, false))
            return; // Si tiene permisos
        PartidasCierre ad = new PartidasCierre(this,
                                               "", true, conn,
                                               IdUsuario, Periodo.getText(),
                                               IdEmpresa, GranContribuyente, IdSucursal,
                                               "", "", "", "", true);

        ad.setVisible(true);
        LoadTable();
    }

    /**
     * Asks for confirmation and then toggles the lock of the selected row through bloquearPartida.
     * The permission option checked depends on the row's current lock state.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        dataGrid bean =
            columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        boolean bloqueado = bean.getBloqueada();
        if(!SeguridadClase.ValidarOpcion((bloqueado ? "418" : "256"), FrameMain.IdUsuario, conn,
                                         true, false))
            return; // Si tiene permisos
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una partida a bloquear.",
                          2, "");
            return;
        }
        if (Ap.GetMessage("Esta Seguro que desea BLOQUEAR la partida ?",
                          4, "Confirmacion")) {
            bloquearPartida();
            LoadTable();
        }
    }

    /**
     * Opens the print window for all entries of the company, branch and period. It does not use
     * the current selection.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("CON255", FrameMain.IdUsuario, conn,
                                         true, false))
            return; // Si tiene permisos
        PartidasAdministradorImprimir pai =
            new PartidasAdministradorImprimir(conn, IdEmpresa,
                                              IdSucursal, Periodo.getText());
        pai.setVisible(true);
    }

    /**
     * Uses the same first-day-of-period check as a new entry, then shows the import popup right
     * below the button by using the button's height as the y offset.
     */
    private void btnImportar_actionPerformed(ActionEvent e) {
        if(Gt.esFechaBloqueadaContabilidad(conn, IdEmpresa, Periodo.getText() + "/01", "CONTA"))
            return;
        opcionesImportacion.show( (JButton)e.getSource(),  0,
                                 ( (JButton)e.getSource()).getBounds().height);
    }
    /**
     * One grid row. LoadTable fills it from a result row, the table model reads it for display,
     * and the handlers read its id, type, date and concept.
     */
    private class dataGrid {
        private String idPartida;
        private String idTipoPartida;
        private String nombreTipoPartida;
        /**
         * Holds fecha_documento even though its setter's parameter is named fechaIngreso.
         */
        private Date fechaDocumento;
        private String fechaCreacion;
        private String numDocumento;
        private String concepto;
        private Icon descuadrada;
        /**
         * A Boolean rather than a String so the Blq. column renders as a checkbox.
         */
        private Boolean bloqueada;
        public dataGrid() {
        }

        public String getIdPartida() {
            return idPartida;
        }

        public void setIdPartida(String idPartida) {
            this.idPartida = idPartida;
        }

        public String getIdTipoPartida() {
            return idTipoPartida;
        }

        public void setIdTipoPartida(String idTipoPartida) {
            this.idTipoPartida = idTipoPartida;
        }

        public String getNombreTipoPartida() {
            return nombreTipoPartida;
        }

        public void setNombreTipoPartida(String nombreTipoPartida) {
            this.nombreTipoPartida = nombreTipoPartida;
        }

        public Date getFechaDocumento() {
            return fechaDocumento;
        }

        public void setFechaDocumento(Date fechaIngreso) {
            this.fechaDocumento = fechaIngreso;
        }

        public String getNumDocumento() {
            return numDocumento;
        }

        public void setNumDocumento(String numDocumento) {
            this.numDocumento = numDocumento;
        }

        public Icon getDescuadrada() {
            return descuadrada;
        }

        public void setDescuadrada(Icon descuadrada) {
            this.descuadrada = descuadrada;
        }

        public Boolean getBloqueada() {
            return bloqueada;
        }

        public void setBloqueada(Boolean bloqueada) {
            this.bloqueada = bloqueada;
        }

        public String getFechaCreacion() {
            return fechaCreacion;
        }

        public void setFechaCreacion(String fechaCreacion) {
            this.fechaCreacion = fechaCreacion;
        }

        public String getConcepto() {
            return concepto;
        }

        public void setConcepto(String concepto) {
            this.concepto = concepto;
        }

    }
    /**
     * Each filter combo reloads on selection, but only after the constructor has raised
     * permitirLoadTable.
     */
    private void idTipoPartida_actionPerformed(ActionEvent e) {
        if(permitirLoadTable)
            LoadTable();
    }

    private void descuadre_actionPerformed(ActionEvent e) {
        if(permitirLoadTable)
            LoadTable();
    }

    private void bloquea_actionPerformed(ActionEvent e) {
        if(permitirLoadTable)
            LoadTable();
    }

    /**
     * Opens the CSV load window for this company and branch. No LoadTable follows, so loaded
     * entries appear on the next reload.
     */
    private void btnCargaPartidas_actionPerformed(ActionEvent e) {
        partidasCargaCSV impor =
            new partidasCargaCSV(this, conn, "", IdUsuario, IdSucursal, IdEmpresa, "1");
        impor.setVisible(true);
    }
}
