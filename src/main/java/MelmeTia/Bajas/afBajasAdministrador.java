/*
 * A Swing window lists one company's asset write-off records. The list is filtered by a date
 * range, an optional write-off type and an optional asset code, and the window starts new, edit,
 * delete and preview actions on the selected row. The constructor stores the connection, user and
 * company, builds the widgets in jbInit, fills the type combo and the two dates, then calls
 * LoadTable. LoadTable queries the database, refills the shared list columns with one bean per
 * row, and binds the anonymous model that reads from that list. The type combo, the code field,
 * the search button, the asset picker and a successful delete all run LoadTable again.
 */
package MelmeTia.Bajas;

import MelmeTia.Beans.beanAfBajas;
import MelmeTia.Beans.beansGenericoString;
import MelmeTia.Listas.ListaActivosFijos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesContables;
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * The frame keeps the Connection passed to the constructor and uses it for every query, delete,
 * report and child window; nothing here closes it.
 */
public class afBajasAdministrador extends JFrame {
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
    private int rowIndex;
    private Icon actualizar = new ImageIcon(getClass().getResource("Imagenes/sort_down_edit.png"));
    private Icon add = new ImageIcon(getClass().getResource("Imagenes/sort_down_add.png"));
    private Icon delete = new ImageIcon(getClass().getResource("Imagenes/sort_down_delete.png"));
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    private JButton btnVista = new JButton();
    private JButton btnAnular = new JButton();
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    /**
     * Backing list for dataModel: each element is one table row, in query order. LoadTable empties
     * and refills it, so any row index taken before a reload may point at a different record
     * afterwards.
     */
    ArrayList<beanAfBajas> columns = new ArrayList<beanAfBajas>();
    /**
     * The overrides read straight from columns, so rows are never copied into the
     * DefaultTableModel's own storage and its inherited row data stays unused.
     */
    TableModel dataModel =
        new DefaultTableModel() {
                // Headers and values are defined for indexes 0 to 7; index 8 falls to the default
                // branches, giving an empty header and a plain Object value.
                public int getColumnCount() { return 9; }
                // The row count follows columns.size() directly, so it changes as soon as the list
                // is cleared or refilled.
                public int getRowCount() { return columns.size(); }
                public String getColumnName(int column) {
                        switch (column) {
                    case 0: return "Codigo";
                    case 1: return "Fecha";
                    case 2: return "Tipo de Baja";
                    case 3: return "Estado";
                    case 4: return "Usuario Creación";
                    case 5: return "Fecha Creación";
                    case 6: return "Usuario Modif.";
                    case 7: return "Fecha Modif.";
                    default: return "";
                    }
                    }
                // Reporting Integer for column 0 lets JTable use its number renderer for the
                // record code; the other columns render as text.
                public Class getColumnClass(int c) {
                switch (c) {
                    case 0: return Integer.class;
                    case 1: return String.class;
                    case 2: return String.class;
                    case 3: return String.class;
                    case 4: return String.class;
                    case 5: return String.class;
                    case 6: return String.class;
                    case 7: return String.class;
                    default: return Object.class;
                }
                }
                // No cell can be edited from the table, so setValueAt is reached only when code
                // calls it.
                public boolean isCellEditable(int row, int col) {
                        return false;
                    }
                // Column 0 holds the record id. The edit, delete and preview handlers read it back
                // with getValueAt(row, 0).toString(), so moving the id to another column would
                // break all three.
                public Object getValueAt(int row, int column) {
                    beanAfBajas bean = columns.get(row);
                    switch (column) {
                        case 0: return bean.getIdBaja();
                        case 1: return bean.getFechaBaja();
                        case 2: return bean.getNombreTipoBaja();
                        case 3: return bean.getActivo();
                        case 4: return bean.getIdUsuarioCreacion();
                        case 5: return bean.getFechaCreacion();
                        case 6: return bean.getIdUsuarioMod();
                        case 7: return bean.getFechaMod();
                        default: return new Object();
                    }
                }
                public void setValueAt(Object aValue, int row, int column) {
                    beanAfBajas bean = columns.get(row);
                    switch (column) {
                    case 0: bean.setIdBaja (Integer.parseInt(aValue.toString()));
                    case 1: bean.setFechaBaja (GeneralTools.convertStringToDate(aValue.toString()));
                    case 2: bean.setIdTipoBaja (Integer.parseInt(aValue.toString()));
                    case 3: bean.setActivo (aValue.toString());
                    case 4: bean.setIdUsuarioCreacion (aValue.toString());
                    case 5: bean.setFechaCreacion (String.valueOf(aValue.toString()));
                    case 6: bean.setIdUsuarioMod (aValue.toString());
                    case 7: bean.setFechaMod (String.valueOf(aValue.toString())); break;
                    }
                    fireTableCellUpdated(row, column);
                }
            };
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    private String idEmpresa;
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    /**
     * Item 0 is treated by LoadTable as "no type filter"; only indexes above 0 add a type
     * condition, using the id of the selected beansGenericoString.
     */
    private JComboBox idTipoBaja = new JComboBox<beansGenericoString>();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JTextField codigo = new JTextField();
    private JLabel jLabel12 = new JLabel();
    private JButton jButton2 = new JButton();

    /**
     * Order matters here: jbInit must create the widgets before the combo and dates are filled,
     * and those filters must be set before LoadTable reads them. Any exception is only printed, so
     * the frame can still appear half initialised.
     */
    public afBajasAdministrador(Connection conn, String idUsuario, String idEmpresa) {
        try {
            this.conn = conn;
            this.idUsuario = idUsuario;
            this.idEmpresa = idEmpresa;
            jbInit();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
            // "- Todas -" is passed as the entry meaning all types, which LoadTable treats as no
            // filter.
            Combos.loadIdTipoBaja(conn, idTipoBaja, "- Todas -");
            // Gt.ObtenerFecha gets offsets -30 and 0 for the starting range. The resulting text is
            // later placed inside quotes in the query, so it must be in the yyyy/MM/dd form the
            // pickers were built with.
            fechaInicio.setText(Gt.ObtenerFecha(-30,conn));
            fechaFin.setText(Gt.ObtenerFecha(0,conn));
            LoadTable();
            // Reads the static FrameMain.nombreEmpresa field. If that read throws, the catch below
            // prints the trace and the title stays unset.
            this.setTitle("Administrador de Bajas - " + FrameMain.nombreEmpresa.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the database using the current filter widgets. An SQLException is
     * only printed; because columns.clear() runs after executeQuery succeeds, a failed query
     * leaves the previous rows on screen.
     */
    public void LoadTable() {
     try {
    // The inner joins through detail rows and assets make DISTINCT necessary: a write-off covering
    // three assets would otherwise appear three times. A write-off with no detail row is never
    // listed. Both date bounds are inclusive. "order by 1" sorts on ID_BAJA, newest first, and at
    // most 3000 rows come back. Example: with the combo at index 0 and an empty code, only the
    // company and date conditions apply; typing A01 appends "and d.codigo = ?" as the sole
    // parameter.
    String sql = "select distinct a.ID_BAJA,a.FECHA_BAJA,a.ID_TIPO_BAJA,a.COMENTARIOS, "+
     "      a.ACTIVO,a.ID_USUARIO_CREACION,a.FECHA_CREACION,a.ID_USUARIO_MOD,a.FECHA_MOD,b.nombre_tipo_baja "+
     "from af_bajas a, af_bajas_tipos b, af_bajas_detalle c, af_activos_fijos d "+
     "where a.id_tipo_baja = b.id_tipo_baja and  "+
     "  a.id_baja = c.id_baja and   "+
     "  c.id_activo_fijo = d.id_activo_fijo "+
     "and   a.id_empresa = " + idEmpresa + " "+
     "and   a.fecha_baja >= '"+ fechaInicio.getText() + "' "+
     "and   a.fecha_baja <= '"+ fechaFin.getText()+"' "+
     (idTipoBaja.getSelectedIndex()<=0?"":"and a.id_tipo_baja = "+((beansGenericoString)idTipoBaja.getSelectedItem ()).getId() + " ")+
     (codigo.getText ().equals ("")?"":"and d.codigo = ? ")+
     "order by 1 DESC limit 3000";
    // The query holds at most one placeholder, the asset code, so parameter index 1 below is
    // always the right one.
    PreparedStatement stmt = conn.prepareStatement(sql);
    // the asset code is typed by the user, so it is bound as a parameter
    if (!codigo.getText ().equals ("")) {
        stmt.setString(1, codigo.getText ());
    }
    ResultSet rs = stmt.executeQuery();
    // Cleared only after the query has run, so the old rows are discarded just when new results
    // are about to be read.
    columns.clear ();
    while (rs.next()) {
        beanAfBajas bean = new beanAfBajas();
        bean.setIdBaja (rs.getInt("ID_BAJA"));
        // FECHA_BAJA is read as a java.sql.Date, while the creation and modification timestamps
        // are kept as the database's string form.
        bean.setFechaBaja (rs.getDate("FECHA_BAJA"));
        bean.setIdTipoBaja (rs.getInt("ID_TIPO_BAJA"));
        bean.setComentarios (rs.getString("COMENTARIOS"));
        bean.setActivo (rs.getString("ACTIVO"));
        bean.setIdUsuarioCreacion (rs.getString("ID_USUARIO_CREACION"));
        bean.setFechaCreacion (rs.getString("FECHA_CREACION"));
        bean.setIdUsuarioMod (rs.getString("ID_USUARIO_MOD"));
        bean.setFechaMod (rs.getString("FECHA_MOD"));
        bean.setNombreTipoBaja (rs.getString("nombre_tipo_baja"));
        columns.add (bean);
    }
    rs.close();
    stmt.close();
        // Widths are set only for columns 0 to 5; the rest keep the default width. With
        // auto-resize off, these preferred widths are used as given.
        jTable1.setModel(dataModel);
        // Columns are looked up by their header text, taken from getColumnName, so renaming a
        // header in the model does not break these calls.
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(330);
        jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
        jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(150);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224,223,227));        
        renderer.setFont(new Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTable1.getBorder());                               
        jTable1.getTableHeader();
        // Clearing the selection after a reload keeps the buttons from acting on a row index that
        // belonged to the previous result.
        jTable1.clearSelection();
    } catch (SQLException e) {
        System.out.println(e);
    }
}

    /**
     * The content pane uses absolute positioning with fixed bounds; the fixed size here and
     * setResizable(false) in the constructor keep those bounds valid. The filter panel uses
     * XYLayout, where each XYConstraints gives x, y, width and height.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(894, 569));
        jPanel1.setBounds(new Rectangle(5, 10, 870, 65));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        // Auto-resize is off so the preferred widths set in LoadTable are kept as given.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setBounds(new Rectangle(5, 90, 875, 365));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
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
        btnEditar.setText(Gt.underlineString("Editar",1));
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
        // The date fields are not editable by typing, so their text changes only through the
        // picker before it is placed into the query.
        fechaInicio.setTextFieldEditable(false);
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setLabelPreferedSize(new Dimension(0,0));
        
        fechaInicio.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setTextFieldEditable(false);
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setLabelPreferedSize(new Dimension(0,0));
        
        fechaFin.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jPanel1.add(jButton2, new XYConstraints(193, 33, 20, 20));
        jPanel1.add(jLabel12, new XYConstraints(3, 38, 80, 15));
        jPanel1.add(codigo, new XYConstraints(83, 33, 105, 20));
        jPanel1.add(fechaInicio, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(268, 8, 110, 20));
        btnVista.setText(Gt.underlineString("Vista<br>Previa", 1));
        btnVista.setMnemonic('V');
        btnVista.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnVista.setMargin(new Insets(2, 2, 2, 2));
        btnVista.setHorizontalTextPosition(SwingConstants.CENTER);
        btnVista.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnVista.setIcon(imprimir);
        btnVista.setBounds(new Rectangle(205, 460, 65, 70));
        // This second setMnemonic call replaces the 'V' set above, so Alt+G triggers the preview.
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
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        // Choosing a type reloads the table immediately through idDepDestino_actionPerformed,
        // without pressing Buscar.
        idTipoBaja.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    idDepDestino_actionPerformed(e);
                }
            });
        jLabel11.setText("Tipo Baja:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Fecha Inicio:");
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel9.setText("Fecha Fin:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        codigo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Every key release in the code field, arrows and Shift included, runs a full query
        // through LoadTable.
        codigo.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    codigo_keyReleased(e);
                }
            });
        jLabel12.setText("Cod.Activo:");
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setText("jButton2");
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jButton2.setText("jButton2");
        jLabel1.setText("");
        jLabel1.setBounds(new Rectangle(275, 460, 605, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        // The table lives in the scroll pane's viewport; its vertical bar is always shown and
        // horizontal scrolling is disabled.
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel1.add(jLabel9, new XYConstraints(203, 13, 80, 15));
        jPanel1.add(jLabel10, new XYConstraints(3, 13, 80, 15));
        jPanel1.add(jLabel11, new XYConstraints(393, 13, 125, 15));
        jPanel1.add(idTipoBaja, new XYConstraints(478, 8, 280, 20));
        jPanel1.add(jButton1, new XYConstraints(763, 8, 85, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(btnAnular, null);
        this.getContentPane().add(btnVista, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(btnAgregar, null);
        this.getContentPane().add(btnEditar, null);
    }

    /**
     * Opens the editor with an empty id and this frame as parent. This handler does not reload the
     * list itself.
     */
    private void btnAgregar_actionPerformed(ActionEvent e) {
        afBajasNuevo desn =
            new afBajasNuevo(this, conn, "", this.idUsuario, idEmpresa);
        desn.setVisible(true);
    }

    /**
     * Uses the selected view row; no row sorter is installed, so view and model indexes coincide
     * and column 0 gives the record id to edit.
     */
    private void btnEditar_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro",1,"Error");
            return;
        }
        int col = jTable1.getSelectedRow();
        afBajasNuevo dn = new afBajasNuevo(this,conn,jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),idUsuario,idEmpresa);
        dn.setVisible(true);
    }

    /**
     * Deletes the selected write-off after confirmation. Detail rows go first through
     * deleteAllChilds, then the header row by the id set on the bean. The list reloads only if
     * both calls succeed; any exception is shown as a message and the table stays as it was.
     */
    private void btnBorrar_actionPerformed(ActionEvent e) {
         if (jTable1.getSelectedRow() < 0) {
             Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
             return;
         }
         // Message type 4 returns the user's answer; false cancels before anything is deleted.
         if (!Ap.GetMessage("Esta seguro de eliminar este registro?",4,"Confirmación")) return;
         try {
         beanAfBajas bean = new beanAfBajas();        
         bean.setIdBaja (Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
         bean.deleteAllChilds(conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
         bean.delete(conn);
        LoadTable();
         } catch (Exception e1) {
            Ap.GetMessage(e1.toString(),1,"");
             
         }                
    }

    private void btnVista_actionPerformed(ActionEvent e) {      
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        vistaPrevia(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
    }

    /**
     * Runs the vistaBajas report from the reports directory constant, passing the record id as the
     * string parameter idBaja together with the frame's connection. Any failure is shown as a
     * message dialog. It is public, so other code can preview a write-off by id.
     */
    public void vistaPrevia(String idBaja)
    {
        try
        {
            Map<String, Object> map = new HashMap<>();
            map.put("idBaja",idBaja);                       
            ReportManager rp = new ReportManager ();
            rp.ExecuteReport(ConstantesContables.DIRECCION_REPORTES_MELMETIA + "vistaBajas","Vista",map,conn,2);
        }
        catch (Exception e1)
        {
           Ap.GetMessage(e1.toString(),1, "");
        }        
    }
    
    /**
     * An index of -1 means no selection, for example while the combo is still empty, and then no
     * reload happens.
     */
    private void idDepDestino_actionPerformed(ActionEvent e) {
        if (idTipoBaja.getSelectedIndex ()>=0)LoadTable();
    }

    private void idSucDestino_actionPerformed(ActionEvent e) {

    }

    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Opens the asset list, which is given the codigo field. LoadTable runs as soon as setVisible
     * returns and filters on whatever codigo holds at that moment.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        ListaActivosFijos la = new ListaActivosFijos(this,"",true,codigo,new JTextField (),true);
        la.setVisible(true);
        LoadTable();
    }

    /**
     * Reloads on each keystroke, so the list always matches the code typed so far; an empty field
     * removes the code filter.
     */
    private void codigo_keyReleased(KeyEvent e) {
        LoadTable();
    }
}
