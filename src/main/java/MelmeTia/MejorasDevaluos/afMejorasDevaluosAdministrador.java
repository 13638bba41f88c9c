/*
 * Lists improvement or devaluation records for one company in a read-only table, and opens the
 * dialogs and report that act on a selected row. The tipo flag picks the kind of record: "M" or
 * any other value. The constructor stores the connection, user, tipo and company, swaps in
 * tipo-specific icons, builds the layout in jbInit, seeds the date range and type combo, then
 * calls LoadTable. LoadTable runs a parameterized join filtered by tipo, company, the two date
 * pickers and the optional type and asset-code filters, refills the columns list and re-attaches
 * dataModel, which reads cells straight from that list. Search, the type combo, the asset picker
 * and typing in the code field all rerun LoadTable. Nuevo, Editar and Consultar open
 * afMejorasDevaluosNuevo, Eliminar deletes and reloads, and Hoja Vida runs a report; the last four
 * use the document number in column 0 of the selected row.
 */
package MelmeTia.MejorasDevaluos;

import MelmeTia.Beans.beanAfMejorasDevaluos;
import MelmeTia.Beans.beansGenericoString;
import MelmeTia.Listas.ListaActivosFijos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window with absolute positioning; the tipo value set in the constructor fixes which kind of
 * record every query, dialog, label and title deals with for the window's lifetime.
 */
public class afMejorasDevaluosAdministrador extends JFrame {

    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton btnAgregar = new JButton();
    private JButton btnEditar = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    private String idUsuario = "";
    private int SelectedRow = 0;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    private String idDescuento = "";
    public boolean SelectedItem = false;
    /**
     * Written by getValueAt with the row it last read; nothing else in this class assigns it.
     */
    private int rowIndex;
    /**
     * Default icons. The constructor replaces actualizar, add and delete with tipo-specific images
     * before jbInit copies them onto the buttons, while imprimir keeps this image for both
     * Consultar and Hoja Vida.
     */
    private Icon actualizar = new ImageIcon(getClass().getResource("Imagenes/edit.png"));
    private Icon add = new ImageIcon(getClass().getResource("Imagenes/add2.png"));
    private Icon delete = new ImageIcon(getClass().getResource("Imagenes/delete2.png"));
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    private JButton btnVista = new JButton();
    private JButton btnAnular = new JButton();
    /**
     * Backing rows for dataModel: table row i is columns.get(i). LoadTable clears and refills it,
     * so each reload replaces the previous result entirely rather than appending.
     */
    ArrayList<beanAfMejorasDevaluos> columns = new ArrayList();
    /**
     * Read-only model over columns with a fixed twelve-column layout; getColumnName,
     * getColumnClass and getValueAt must keep the same order (0 = document number, 5 = value, 6 =
     * useful life, 11 = modification date).
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            // Fixed at 12; adding a column means adding a matching case to each switch below,
            // otherwise the new index falls to the default branches.
            return (12);
        }

        public int getRowCount() {
            return (columns.size());
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "No.Doc";
            case 1:
                return "Fecha";
            case 2:
                return "Tipo";
            case 3:
                return "Codigo";
            case 4:
                return "Descripción";
            case 5:
                return "Valor";
            case 6:
                return "V.Util";
            case 7:
                return "Estado";
            case 8:
                return "Usuario Creación";
            case 9:
                return "Fecha Creación";
            case 10:
                return "Usuario Modif.";
            case 11:
                return "Fecha Modif.";
            }
            // Any index outside 0..11 gets an empty header.
            return "";
        }

        //Controla el contenido de las celdas
        public Class getColumnClass(int c) {
            // Integer for columns 0 and 6 and Double for column 5 let JTable choose its numeric
            // renderers, which right-align, instead of rendering these values as plain text.
            switch (c) {
            case 0:
                return Integer.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return Double.class;
            case 6:
                return Integer.class;
            case 7:
                return String.class;
            case 8:
                return String.class;
            case 9:
                return String.class;
            case 10:
                return String.class;
            case 11:
                return String.class;
            }
            return Object.class;
        }

        // No cell is edited in place; record changes go through the afMejorasDevaluosNuevo dialog
        // followed by a reload.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public Object getValueAt(int row, int column) {
            rowIndex = row;
            beanAfMejorasDevaluos bean = columns.get(rowIndex);
            switch (column) {
            case 0: //No.Doc
                return bean.getIdMejoraDevaluo();
            case 1: //Fecha
                return bean.getFecha();
            case 2: //Tipo
                // Tipo shows the type name from the joined type table, not the bean's tipo value.
                return bean.getNombreTipoMejoraDevaluo();
            case 3: //Codigo 
                return bean.getCodigoActivo();
            case 4: //Descripción
                return bean.getDescripcion();
            case 5: //Valor
                return bean.getValor();
            case 6: //V.Util
                return bean.getVidaUtil();
            case 7: //Estado
                // Estado shows the ACTIVO string exactly as loaded, with no translation.
                return bean.getActivo();
            case 8: //Usuario Creación
                return bean.getIdUsuarioCreacion();
            case 9: //Fecha Creación
                return bean.getFechaCreacion();
            case 10: //Usuario Modif.
                return bean.getIdUsuarioMod();
            case 11: //Fecha Modif.
                return bean.getFechaMod();
            }
            // An out-of-range column yields a fresh empty Object rather than null.
            return new Object();
        }

        public void setValueAt(Object aValue, int row, int column) {
            beanAfMejorasDevaluos bean = columns.get(row);
            switch (column) {
            case 0:
                bean.setIdMejoraDevaluo(Integer.parseInt(aValue.toString()));
            case 1:
                bean.setIdMejoraDevaluoTipo(Integer.parseInt(aValue.toString()));
            case 2:
                bean.setTipo(aValue.toString());
            case 3:
                bean.setFecha(aValue.toString());
            case 4:
                bean.setIdMelmeTia(Integer.parseInt(aValue.toString()));
            case 5:
                bean.setValor(Double.parseDouble(aValue.toString()));
            case 6:
                bean.setVidaUtil(Integer.parseInt(aValue.toString()));
            case 7:
                bean.setActivo(aValue.toString());
            case 8:
                bean.setIdUsuarioCreacion(aValue.toString());
            case 9:
                bean.setFechaCreacion(String.valueOf(aValue.toString()));
            case 10:
                bean.setIdUsuarioMod(aValue.toString());
            case 11:
                bean.setFechaMod(String.valueOf(aValue.toString()));
            }
            fireTableCellUpdated(row, column);
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private String tipo = "";
    private JButton btnHojaVida = new JButton();
    private String idEmpresa;
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JComboBox idMejoraDevaluo = new JComboBox();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel12 = new JLabel();
    private JTextField codigo = new JTextField();
    private JButton jButton2 = new JButton();

    /**
     * All setup runs inside one try; any exception is printed and the constructor still returns
     * normally. The icon swap has to come before jbInit because jbInit assigns the icon fields to
     * the buttons; tipo "M" selects the ascending images and any other value the descending ones.
     */
    public afMejorasDevaluosAdministrador(Connection conn, String idUsuario, String tipo, String idEmpresa) {
        try {
            this.conn = conn;
            this.idUsuario = idUsuario;
            this.idEmpresa = idEmpresa;
            this.tipo = tipo;
            actualizar = new ImageIcon(getClass().getResource(tipo.equals("M") ? "Imagenes/sort_ascending_edit.png" :
                                                              "Imagenes/sort_descending_edit.png"));
            add = new ImageIcon(getClass().getResource(tipo.equals("M") ? "Imagenes/sort_ascending_add.png" :
                                                       "Imagenes/sort_descending_add.png"));
            delete = new ImageIcon(getClass().getResource(tipo.equals("M") ? "Imagenes/sort_ascending_delete.png" :
                                                          "Imagenes/sort_descending_delete.png"));
            jbInit();
            Gt.centerFrame(this);
            // Seeds the range with Gt.ObtenerFecha offsets -30 and 0 before the first query,
            // because LoadTable binds the pickers' text directly.
            fechaInicio.setText(Gt.ObtenerFecha(-30, conn));
            fechaFin.setText(Gt.ObtenerFecha(0, conn));
            // The "- Todas -" label passed here belongs to the entry LoadTable treats as no type
            // filter by skipping index 0.
            Combos.loadIdMejoraDevaluoTipo(conn, idMejoraDevaluo, "- Todas -");
            // Explicit first load once dates and combo are set, so the initial query already uses
            // them.
            LoadTable();
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
            // Must stay after jbInit, which first sets this label to "Tipo Baja:".
            jLabel11.setText(tipo.equals("M") ? "Tipo Mejora:" : "Tipo Devaluo:");
            setTitle("Administrador de " + (tipo.equals("M") ? "Mejoras" : "Devaluos") + " " +
                     FrameMain.getNombreEmpresa());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requeries from scratch on every call. SQL errors are only printed, and because columns is
     * cleared after executeQuery succeeds, a failed query leaves the previous rows on screen.
     */
    public void LoadTable() {
        try {
            // Index 0 (the all-types entry) and -1 (no selection) both mean no type filter.
            boolean filtroTipo = idMejoraDevaluo.getSelectedIndex() > 0;
            // Empty text drops the code filter; any other text must equal b.codigo exactly. For
            // example, after typing only "A" the table shows just an asset whose code is exactly
            // "A".
            boolean filtroCodigo = !codigo.getText().equals("");
            // Joins each record to its asset (code, description) and its type name. The date comes
            // back formatted as dd/mm/yyyy under the label fecha. Order by 1 DESC with limit 3000
            // lists the highest document numbers first and caps the result at 3000 rows.
            String Sql =
                "select a.ID_MEJORA_DEVALUO,a.ID_MEJORA_DEVALUO_TIPO,a.TIPO,date_format(a.FECHA,'%d/%m/%Y') as fecha,a.ID_ACTIVO_FIJO,a.VALOR,a.VIDA_UTIL,a.ACTIVO,a.ID_USUARIO_CREACION,a.FECHA_CREACION," +
                "a.ID_USUARIO_MOD,a.FECHA_MOD,       b.codigo, b.descripcion, c.nombre_mejora_devaluo_tipo " +
                " from af_mejoras_devaluos a, af_activos_fijos b, af_mejoras_devaluos_tipos c where a.id_activo_fijo = b.id_activo_fijo and " +
                "  a.id_mejora_devaluo_tipo = c.id_mejora_devaluo_tipo and" + "   a.tipo = ? " +
                "and   a.id_empresa = ? " + "and   a.FECHA >= ? " +
                "and   a.FECHA <= ? " +
                (filtroTipo ? "and a.id_mejora_devaluo_tipo = ? " : "") + (filtroCodigo ? "and b.codigo = ? " : "") +
                "order by 1 DESC limit 3000";
            PreparedStatement stmt = conn.prepareStatement(Sql);
            // The counter keeps placeholders aligned with the optional clauses: the four fixed
            // ones take 1 to 4. With both filters on, the type id is 5 and the code 6; with only
            // the code filter on, the code becomes 5.
            int param = 1;
            stmt.setString(param++, tipo);
            stmt.setString(param++, idEmpresa);
            // Picker text is sent as a plain string in the pickers' yyyy/MM/dd pattern and
            // compared with a.FECHA by the database.
            stmt.setString(param++, fechaInicio.getText());
            stmt.setString(param++, fechaFin.getText());
            if (filtroTipo) {
                stmt.setString(param++,
                               String.valueOf(((beansGenericoString)idMejoraDevaluo.getSelectedItem()).getId()));
            }
            if (filtroCodigo) {
                stmt.setString(param++, codigo.getText());
            }
            ResultSet rs = stmt.executeQuery();
            // Only reached after the query succeeded, so the old rows survive a failure.
            columns.clear();
            beanAfMejorasDevaluos bean;
            while (rs.next()) {
                bean = new beanAfMejorasDevaluos();
                bean.setIdMejoraDevaluo(rs.getInt("ID_MEJORA_DEVALUO"));
                bean.setIdMejoraDevaluoTipo(rs.getInt("ID_MEJORA_DEVALUO_TIPO"));
                bean.setTipo(rs.getString("TIPO"));
                // JDBC column labels are case-insensitive, so "FECHA" reads the formatted fecha
                // alias, not the raw date column.
                bean.setFecha(rs.getString("FECHA"));
                bean.setIdMelmeTia(rs.getInt("ID_ACTIVO_FIJO"));
                bean.setValor(rs.getDouble("VALOR"));
                bean.setVidaUtil(rs.getInt("VIDA_UTIL"));
                bean.setActivo(rs.getString("ACTIVO"));
                bean.setIdUsuarioCreacion(rs.getString("ID_USUARIO_CREACION"));
                bean.setFechaCreacion(rs.getString("FECHA_CREACION"));
                bean.setIdUsuarioMod(rs.getString("ID_USUARIO_MOD"));
                bean.setFechaMod(rs.getString("FECHA_MOD"));
                bean.setDescripcion(rs.getString("descripcion"));
                bean.setCodigoActivo(rs.getString("codigo"));
                bean.setNombreTipoMejoraDevaluo(rs.getString("nombre_mejora_devaluo_tipo"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // setModel rebuilds the table columns from the model and discards earlier widths, so
            // the widths below are reapplied after every load.
            jTable1.setModel(dataModel);
            // getColumn looks columns up by header name, which works because all twelve names are
            // distinct.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(175);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(250);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(65);
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(9)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(10)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(11)).setPreferredWidth(100);

            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            jTable1.getTableHeader();
            // After a reload nothing is selected, so Editar, Eliminar, Consultar and Hoja Vida
            // each need a fresh row choice.
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Places every component by hand: the content pane has a null layout with explicit bounds, and
     * the filter panel uses XYLayout with XYConstraints. It only builds widgets and wires
     * listeners; the first query runs later in the constructor.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(900, 569));
        jPanel1.setBounds(new Rectangle(5, 5, 885, 65));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // Auto-resize is off so the preferred widths set in LoadTable are kept as given.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setBounds(new Rectangle(5, 75, 885, 380));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        btnAgregar.setText(Gt.underlineString("Nuevo", 1));
        btnAgregar.setMnemonic('N');
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setMargin(new Insets(2, 2, 2, 2));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnAgregar.setIcon(add);
        btnAgregar.setBounds(new Rectangle(5, 460, 60, 70));
        btnAgregar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnAgregar_actionPerformed(e);
                }
            });
        btnEditar.setText(Gt.underlineString("Editar", 1));
        btnEditar.setMargin(new Insets(2, 2, 2, 2));
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnEditar.setIcon(actualizar);
        btnEditar.setBounds(new Rectangle(70, 460, 60, 70));
        btnEditar.setMnemonic('E');

        btnEditar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnEditar_actionPerformed(e);
                }
            });

        btnVista.setText(Gt.underlineString("Consultar", 1));
        btnVista.setMnemonic('V');
        btnVista.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnVista.setMargin(new Insets(2, 2, 2, 2));
        btnVista.setHorizontalTextPosition(SwingConstants.CENTER);
        btnVista.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnVista.setIcon(imprimir);
        btnVista.setBounds(new Rectangle(275, 460, 65, 70));
        btnVista.setMnemonic('G');
        btnVista.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnVista_actionPerformed(e);
                }
            });
        btnAnular.setText(Gt.underlineString("Eliminar", 3));
        btnAnular.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnAnular.setMargin(new Insets(2, 2, 2, 2));
        btnAnular.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnular.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAnular.setIcon(delete);
        btnAnular.setBounds(new Rectangle(135, 460, 65, 70));
        btnAnular.setMnemonic('U');
        btnAnular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBorrar_actionPerformed(e);
            }
        });

        // Both pickers' text fields are made read-only, so dates are entered only through the
        // picker.
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setTextFieldEditable(false);
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel12.setText("Cod.Activo:");
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Every key release reruns the full query, arrows and modifier keys included, since the
        // handler does not inspect the event.
        codigo.addKeyListener(new KeyAdapter() {
            @Override
                public void keyReleased(KeyEvent e) {
                    codigo_keyReleased(e);
                }
            });
        jButton2.setText("jButton2");
        // The small button beside the code field opens the asset list.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.add(jButton2, new XYConstraints(193, 33, 20, 20));
        jPanel1.add(codigo, new XYConstraints(83, 33, 105, 20));
        jPanel1.add(jLabel12, new XYConstraints(3, 38, 80, 15));
        jPanel1.add(fechaInicio, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(268, 8, 110, 20));

        btnHojaVida.setText(Gt.underlineString("Hoja<br>Vida", 1));
        btnHojaVida.setMnemonic('H');
        btnHojaVida.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnHojaVida.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnHojaVida.setMargin(new Insets(2, 2, 2, 2));
        btnHojaVida.setHorizontalTextPosition(SwingConstants.CENTER);
        btnHojaVida.setIcon(imprimir);
        btnHojaVida.setBounds(new Rectangle(205, 460, 65, 70));
        btnHojaVida.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnHojaVida_actionPerformed(e);
                }
            });


        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        // Choosing a type reruns the query at once; Buscar is what applies a changed date range.
        idMejoraDevaluo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    idDepDestino_actionPerformed(e);
                }
            });
        // Placeholder text; the constructor replaces it based on tipo.
        jLabel11.setText("Tipo Baja:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Fecha Fin:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Fecha Inicio:");
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("");
        jLabel1.setBounds(new Rectangle(345, 460, 545, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        // Puts the table inside the scroll pane's viewport.
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel1.add(jLabel10, new XYConstraints(3, 13, 80, 15));
        jPanel1.add(jLabel9, new XYConstraints(203, 13, 80, 15));
        jPanel1.add(jLabel11, new XYConstraints(393, 13, 125, 15));
        jPanel1.add(idMejoraDevaluo, new XYConstraints(478, 8, 280, 20));
        jPanel1.add(jButton1, new XYConstraints(763, 8, 85, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(btnHojaVida, null);
        this.getContentPane().add(btnAnular, null);
        this.getContentPane().add(btnVista, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(btnAgregar, null);
        this.getContentPane().add(btnEditar, null);
    }

    /**
     * Passes an empty id in the slot where Editar passes the document number, and false as the
     * last argument, as Editar does; Consultar passes true there.
     */
    private void btnAgregar_actionPerformed(ActionEvent e) {
        afMejorasDevaluosNuevo desn =
            new afMejorasDevaluosNuevo(this, conn, "", idUsuario, tipo, idEmpresa, false);
        desn.setVisible(true);
    }

    private void btnEditar_actionPerformed(ActionEvent e) {
        // A negative index means nothing is selected; the check comes before any getValueAt on the
        // table.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }

        jTable1.getSelectedRow();
        // No row sorter is installed, so the selected view row indexes columns directly and column
        // 0 gives the document number.
        afMejorasDevaluosNuevo dn =
            new afMejorasDevaluosNuevo(this, conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),
                                       idUsuario, tipo, idEmpresa, false);
        dn.setVisible(true);
    }

    private void btnBorrar_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        // The boolean result of this prompt decides; false returns before anything is deleted.
        if (!Ap.GetMessage("Esta seguro de eliminar este registro?", 4, "Confirmación"))
            return;

        try {
            beanAfMejorasDevaluos bean = new beanAfMejorasDevaluos();
            // The bean needs only its id for delete; the same column-0 value is passed to
            // deleteAllChilds as a string.
            bean.setIdMejoraDevaluo(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
            // Child rows go first, then the record itself, then the table reloads; any exception
            // skips the reload and is shown in a message.
            bean.deleteAllChilds(conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
            bean.delete(conn);

            LoadTable();
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }


    }

    private void btnVista_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }

        jTable1.getSelectedRow();
        // Same dialog and arguments as Editar except the last one, true, which marks consult mode.
        afMejorasDevaluosNuevo dn =
            new afMejorasDevaluosNuevo(this, conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),
                                       idUsuario, tipo, idEmpresa, true);
        dn.setVisible(true);
    }

    private void btnHojaVida_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            // Uses FrameMain's shared message helper, while the other handlers use this frame's
            // own Ap.
            FrameMain.Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
            return;
        }

        try {

            // The report receives SQL fragments as parameters: IdMelmeTia limits it to the fixed
            // asset whose id_mejora equals the selected document number, and activo limits it to
            // id_estado 'A'.
            Map parameterMap = new HashMap();
            parameterMap.put("IdMelmeTia",
                             " AND b.ID_ACTIVO_FIJO = (select af.id_activo_fijo from af_activos_fijos af where af.id_mejora = " +
                             jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString() + ")");
            parameterMap.put("activo", " AND b.id_estado = 'A' ");
            // Company id and connection come from FrameMain's static fields, not from the values
            // passed to this frame.
            parameterMap.put("IdEmpresa", FrameMain.IdEmpresa);
            ReportManager rm = new ReportManager();
            // Report failures are only printed to standard output.
            rm.ExecuteReport("ReporteHojaVidaMelmeTia", "Vista", parameterMap, FrameMain.conn, 2);
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    private void idDepDestino_actionPerformed(ActionEvent e) {
        // Index -1 appears when the combo has no selection and skips the reload; index 0 reloads
        // without a type filter.
        if (idMejoraDevaluo.getSelectedIndex() >= 0) {
            LoadTable();
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // The codigo field is handed to the asset list. LoadTable runs right after setVisible
        // returns and uses whatever codigo holds at that moment.
        ListaActivosFijos la = new ListaActivosFijos(this, "", true, codigo, new JTextField(), true);
        la.setVisible(true);
        LoadTable();
    }

    private void codigo_keyReleased(KeyEvent e) {
        // Clearing the field removes the code filter; for example, deleting its last character
        // lists every code again.
        LoadTable();
    }
}
