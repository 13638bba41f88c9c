/*
 * Edits the detail lines of one bank conciliation. It shows the conciliation's period and account
 * in disabled combos and lists its lines from the stored procedure
 * CONTABILIDAD_CONCILIACIONES_DETALLE_QUERY, filtered by document number and transaction type. The
 * detalles list is shared three ways: LoadTable refills it, modeloDetalle reads it and writes each
 * Conciliado change straight to the database, and the button handlers mark, clear or delete lines
 * in it. The constructor must set conn, build the widgets, set Conciliacion and fill the type
 * combo before the first LoadTable. Printing goes back through the administrator frame held in
 * parent, and adding documents opens conciliacionBancariaNuevoAgregar, which receives this frame
 * and the conciliation and account ids.
 */
package ConciliacionBancaria;

import Beans.beanConciliacionBancaria;
import Beans.beanConciliacionBancariaDetalle;
import Beans.beanCuentasBancarias;
import Beans.beanAcoPeriodos;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Edit form for one reconciliation's detail lines. The content pane uses absolute bounds and the
 * frame is not resizable, so every component position is fixed in pixels.
 */
public class conciliacionBancariaEditar extends JFrame {
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private Icon imprimir = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/printer3.png"));
    private Icon deseleccionar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/column.png"));
    private Icon seleccionar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/column_preferences.png"));
    /**
     * Unlike the printer and column icons, these two paths have no leading slash, so they resolve
     * relative to the ConciliacionBancaria package.
     */
    private Icon add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    private Icon delete = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private String idUsuario = "";
    /**
     * The administrator frame; only btnImprimir uses it, to call its vistaPrevia.
     */
    private conciliacionBancariaAdministrador parent;
    private Connection conn;
    private JLabel lblidPeriodo = new JLabel();
    private JLabel lblidUsuarioCreacion = new JLabel();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JComboBox comboPeriodo = new JComboBox();
    private JComboBox idCuentaBancaria = new JComboBox();
    private JPanel jPanel2 = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Set by the constructor or by setConciliacion; LoadTable, printing, adding and deleting all
     * read its id, so it must be non-null before any of them runs.
     */
    private beanConciliacionBancaria Conciliacion;
    /**
     * Model rows in the order the procedure returns them; with row sorting on, view rows map onto
     * these indexes.
     */
    private ArrayList<beanConciliacionBancariaDetalle> detalles =
        new ArrayList<beanConciliacionBancariaDetalle>();

    /**
     * Seven columns over the shared detalles list. Column 6 is the only editable one, and edits to
     * it are written straight to the database.
     */
    SortableTableModel modeloDetalle =
        new SortableTableModel() {
        
        public int getColumnCount() {
            return 7;
        }
        
        public int getRowCount() {
            return detalles.size();
        }
    
        
        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "Fecha";
            case 1:
                return "No.Documento";
            case 2:
                return "Tipo";
            case 3:
                return "Concepto";
            case 4:
                return "Cargo";
            case 5:
                return "Abono";
            case 6:
                return "Conciliado";
                default:
                    return "";
            }
        }
        
        // The class comes from row 0's value, with String used when the list is empty or that value
        // is null. Column 6 reports Boolean, so it renders as a checkbox.
        public Class getColumnClass(int c) {
            if (getRowCount() == 0 || getValueAt(0, c)==null)
                   return String.class;
            else
                   return getValueAt(0, c).getClass();        
        }
    
        
        // Only the Conciliado checkbox can be changed here, and every other column changes only
        // through a reload.
        public boolean isCellEditable(int row, int col) {
            if (col==6){
                return true;
            } else {
                return false;  
            }
        }
    
        
        public Object getValueAt(int row, int column) {
            beanConciliacionBancariaDetalle bean = detalles.get(row);
            switch (column) {
                // Column -1 gives callers the whole row bean rather than a single field.
                case -1:
                    return bean;
                case 0:
                    return bean.getFecha();
                case 1:
                    return bean.getNumeroDocumento();
                case 2:
                    return bean.getTipo();
                case 3:
                    return bean.getConcepto();
                case 4:
                    return bean.getCargo();
                case 5:
                    return bean.getAbono();
                case 6:
                    return bean.isConciliado();
                default:
                    // Unknown columns return a new placeholder object rather than null.
                    return new Object();
                }            
        }
    
                
        // Reached from the checkbox editor and from the select-all and clear-all buttons through
        // JTable.setValueAt; for any other column it only fires the update event.
        public void setValueAt(Object aValue, int row, int column) {
            beanConciliacionBancariaDetalle bean = detalles.get(row);
            switch (column) {
                case 6:
                    // Parsing toString() accepts both a Boolean and its text form. Anything other
                    // than "true" (ignoring case) becomes false.
                    bean.setConciliado(Boolean.parseBoolean(aValue.toString()));
                    try {
                        // Each change is saved at once, one update per cell. If the update fails,
                        // the error is shown, but the bean already holds the new flag.
                        bean.update(conn);
                    } catch (Exception e) {
                        Ap.GetMessage(e.toString(),1,"Error al guardar en la bd");
                    }
                    break;
                }        
            // The event fires even when the update failed, so the checkbox shows the value now
            // held in the bean.
            fireTableCellUpdated(row, column); 
        }
    };
    private JButton btnSeleccionarTodo = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JComboBox comboFiltro = new JComboBox();
    private JButton btnLimpiarTodos = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JButton btnImprimir = new JButton();
    private JButton btnAgregarRegistro = new JButton();
    private JTextField noDocumento = new JTextField();
    private JLabel lblidPeriodo1 = new JLabel();
    private JButton btnBorrarRegistro = new JButton();

    public conciliacionBancariaEditar(conciliacionBancariaAdministrador parent, Connection conn, 
            beanConciliacionBancaria conciliacion) {
        try {
            // conn has to be set before anything below queries the database.
            this.conn = conn;
            // jbInit installs an empty DefaultTableModel and the comboFiltro listener; it does not
            // query the database.
            jbInit();
            // Conciliacion is set before comboFiltro is filled, because filling it can fire its
            // action listener, and LoadTable reads Conciliacion. LoadTable also casts
            // comboFiltro's selected item, so the combo must be loaded first.
            this.Conciliacion = conciliacion;
            this.parent = parent;
            Gt.loadTipoTransaccionesBancarias(conn, comboFiltro, "- Todas -");
            
            // With a null conciliacion, the header and table stay empty.
            if (conciliacion != null) {
                loadDatos(conciliacion);
                // This load runs after loadDatos, when Conciliacion and the type combo are both
                // ready.
                this.LoadTable();
            }
        
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            btnSeleccionarTodo.setText(Gt.underlineString("Seleccionar<br>Todo", 1));
            btnLimpiarTodos.setText(Gt.underlineString("Limpiar<br>Seleccion", 1));
            btnImprimir.setText(Gt.underlineString("Vista<br>Previa", 1));
            btnAgregarRegistro.setText(Gt.underlineString("Agregar<br>Registro", 1));
            btnBorrarRegistro.setText(Gt.underlineString("Eliminar<br>Registro", 1));
          } catch (Exception e) {
            e.printStackTrace();
            
          }
    }
    
    /**
     * Fills both header combos and selects the conciliation's account and period; agregarDocumento
     * later reads the selected account.
     */
    private void loadDatos(beanConciliacionBancaria conciliacion) {
        // Periods come from FrameMain.IdEmpresa, while accounts use the conciliation's own company
        // id.
        GeneralTools.loadPeriodo(conn, comboPeriodo, "-- Elija --", FrameMain.IdEmpresa, 
                null);
        Gt.loadCuentaBancarias(conn, 
                               conciliacion.getIdEmpresa().toString(), 
                               idCuentaBancaria, "-- Elija --");
            
        // The selection uses a bean that carries only the id. It matches a combo entry only if the
        // beans compare equal on that id.
        idCuentaBancaria.setSelectedItem(
                            new beanCuentasBancarias(conciliacion.getIdCuentaBancaria(),""));
        
        // The period id becomes text through string concatenation. On a non-editable JComboBox,
        // setSelectedItem selects only an entry equal to the given object, so with no match the
        // previous selection stays.
        comboPeriodo.setSelectedItem(
                            new beanAcoPeriodos(""+conciliacion.getIdPeriodo(), ""));
    
    }
    /**
     * Builds and places every widget; captions set here, such as jButton1 and Agregar Doc, are
     * replaced by the constructor once this returns.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        // The table spans y = 80 to 80 + 510 = 590, so the 65-pixel button row at y = 595 fits
        // under it inside the 693-pixel height.
        this.setSize(new Dimension(938, 693));
        this.setTitle("Conciliacion Bancaria - "+ FrameMain.nombreEmpresa.getText());
        this.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.setResizable(false);
        jPanel1.setBounds(new Rectangle(10, 5, 915, 70));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.add(lblidPeriodo1, new XYConstraints(8, 38, 80, 15));
        jPanel1.add(noDocumento, new XYConstraints(63, 33, 115, 20));
        jPanel1.add(comboFiltro, new XYConstraints(628, 8, 275, 20));
        jPanel1.add(jLabel1, new XYConstraints(538, 13, 90, 15));
        jPanel1.add(idCuentaBancaria, new XYConstraints(228, 8, 305, 20));
        jPanel1.add(comboPeriodo, new XYConstraints(63, 8, 115, 20));
        jPanel1.add(lblidPeriodo, new XYConstraints(8, 13, 80, 15));
        jPanel1.add(lblidUsuarioCreacion, new XYConstraints(183, 13, 80, 15));
        lblidPeriodo.setText("Periodo");
        lblidPeriodo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblidUsuarioCreacion.setText("Cuenta");
        lblidUsuarioCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboPeriodo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboPeriodo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Period and account are display only. They come from the reconciliation being edited.
        comboPeriodo.setEnabled(false);
        idCuentaBancaria.setEnabled(false);
        jPanel2.setBounds(new Rectangle(10, 5, 520, 85));
        jPanel2.setLayout(xYLayout1);
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jScrollPane1.setBounds(new Rectangle(10, 80, 915, 510));
        // Row sorting makes view and model indexes differ, which is why the delete handler
        // converts them.
        jTable1.setAutoCreateRowSorter(true);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(btnBorrarRegistro, null);
        this.getContentPane().add(btnAgregarRegistro, null);
        this.getContentPane().add(btnImprimir, null);
        this.getContentPane().add(jLabel4, null);
        this.getContentPane().add(btnLimpiarTodos, null);
        this.getContentPane().add(btnSeleccionarTodo, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel1, null);
        // An empty model is shown until the first FireTable installs modeloDetalle.
        jTable1.setModel(new DefaultTableModel());
        // The bottom row at y = 595 holds Agregar at x = 10, Eliminar at 95, Seleccionar at 180,
        // Limpiar at 265 and Vista at 355, followed by a bordered empty label from 445 to 925.
        btnSeleccionarTodo.setBounds(new Rectangle(180, 595, 80, 65));
        btnSeleccionarTodo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnSeleccionarTodo.setMargin(new Insets(1, 2, 1, 2));
        btnSeleccionarTodo.setIcon(seleccionar);
        btnSeleccionarTodo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSeleccionarTodo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSeleccionarTodo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSeleccionarTodo_actionPerformed(e);
            }
        });
        jLabel1.setText("Tipo Transac.:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        comboFiltro.setModel(new DefaultComboBoxModel());
        // Every change of the transaction type reruns LoadTable with the current document text.
        comboFiltro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboFiltro_actionPerformed(e);
            }
        });
        btnLimpiarTodos.setText("jButton1");
        btnLimpiarTodos.setBounds(new Rectangle(265, 595, 85, 65));
        btnLimpiarTodos.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnLimpiarTodos.setMargin(new Insets(1, 2, 1, 2));
        btnLimpiarTodos.setIcon(deseleccionar);
        btnLimpiarTodos.setHorizontalTextPosition(SwingConstants.CENTER);
        btnLimpiarTodos.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnLimpiarTodos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnLimpiarTodos_actionPerformed(e);
            }
        });
        jLabel4.setBounds(new Rectangle(445, 595, 480, 65));
        jLabel4.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
        btnImprimir.setText("jButton1");
        btnImprimir.setBounds(new Rectangle(355, 595, 80, 65));
        btnImprimir.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnImprimir.setIcon(imprimir);
        btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnImprimir_actionPerformed(e);
            }
        });
        btnAgregarRegistro.setBounds(new Rectangle(10, 595, 80, 65));
        btnAgregarRegistro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnAgregarRegistro.setMargin(new Insets(1, 2, 1, 2));
        btnAgregarRegistro.setIcon(add);
        btnAgregarRegistro.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregarRegistro.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregarRegistro.setText("Agregar Doc");
        btnAgregarRegistro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                agregarDocumento_actionPerformed(e);
            }
        });
        noDocumento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                noDocumento_keyReleased(e);
            }
        });
        lblidPeriodo1.setText("No.Doc:");
        lblidPeriodo1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrarRegistro.setText("jButton1");
        btnBorrarRegistro.setBounds(new Rectangle(95, 595, 80, 65));
        btnBorrarRegistro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrarRegistro.setMargin(new Insets(1, 2, 1, 2));
        btnBorrarRegistro.setIcon(delete);
        btnBorrarRegistro.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrarRegistro.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrarRegistro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBorrarRegistro_actionPerformed(e);
            }
        });
    }

    private void comboFiltro_actionPerformed(ActionEvent e) {
        this.LoadTable();
    }
    
    /**
     * Replaces the conciliation and refreshes the header combos but does not reload the lines;
     * LoadTable must be called to show them.
     */
    public void setConciliacion(beanConciliacionBancaria conciliacion){
        this.Conciliacion = conciliacion;
        loadDatos(conciliacion);
    }


    /**
     * Reads both filters at call time: the document text exactly as typed, which may be empty, and
     * the type combo.
     */
    public void LoadTable() {
        try {
            // With no selected item in comboFiltro, this cast throws a NullPointerException, which
            // the catch below shows as a message before FireTable runs.
            System.out.println(((beansGenericoString)comboFiltro.getSelectedItem()).getId());
            String sql = "{call CONTABILIDAD_CONCILIACIONES_DETALLE_QUERY(?,?,?)}";
            // The procedure is called through a PreparedStatement with JDBC call escape syntax.
            PreparedStatement stmt = conn.prepareStatement(sql);
                    // Parameter 1 is the conciliation id, which setInt unboxes, so it must not be
                    // null; parameter 2 is the document filter and parameter 3 the type filter.
                    stmt.setInt(1, Conciliacion.getIdConciliacion());
                    stmt.setString(2, noDocumento.getText());
                    // Index 0 is the "- Todas -" entry added in the constructor. It is sent as an
                    // empty string instead of an id.
                    stmt.setString(3, (comboFiltro.getSelectedIndex()>0 
                                       ? ((beansGenericoString)comboFiltro.getSelectedItem()).getId() 
                                       : ""));
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query succeeds. If the query fails, the previous
            // rows stay, and FireTable still runs.
            detalles.clear();
            // The procedure's result must carry these column labels. A missing label or a NULL
            // conciliado throws partway through and leaves detalles holding only the rows read so
            // far.
            while (rs.next()) {
                beanConciliacionBancariaDetalle detalle = new beanConciliacionBancariaDetalle();
                detalle.setIdConciliacionDetalle(rs.getLong("id_conciliacion_detalle"));
                // id_cheque and id_remesa stay null when the column is NULL; the delete handler
                // chooses what to remove by which of them is set.
                detalle.setIdCheque(rs.getString("id_cheque"));
                detalle.setIdRemesa(rs.getString("id_remesa"));
                detalle.setAbono(rs.getDouble("abono"));
                detalle.setCargo(rs.getDouble("cargo"));
                detalle.setConcepto(rs.getString("concepto"));
                // getDate returns a java.sql.Date, which becomes the class of column 0 through
                // getColumnClass.
                detalle.setFecha(rs.getDate("fecha"));
                detalle.setTipo(rs.getString("tipo"));
                // Only the exact text "Si" counts as reconciled. Every other value loads as false.
                detalle.setConciliado(rs.getString("conciliado").equals("Si"));
                detalle.setNumeroDocumento(rs.getString("documento"));
                detalles.add(detalle);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
        }
        FireTable();
    }

    /**
     * Setting the model again rebuilds the columns, so the widths and renderers below must be
     * reapplied after every load. With auto row sorting on, a new sorter is created each time, and
     * any user sort order is reset.
     */
    public void FireTable() {
        // The count printed is the size of detalles, the same list the model reads.
        System.out.println("Numero de registros "+this.getList().size());
        jTable1.setModel(modeloDetalle);      
        // Columns are found by header text, so the headers in getColumnName must stay unique.
        jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(50);
        jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(540);
        jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(75);
        jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(75);
    
        // Renderers are bound to the column objects; column 6 keeps the checkbox renderer that
        // JTable picks for the Boolean class.
        jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
        jTable1.getColumn(jTable1.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        jTable1.getColumn(jTable1.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        // Column 1 is given the String renderer, so document numbers are shown as plain text.
        jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(jTable1.getDefaultRenderer(String.class));
        jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(25);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTable1.setAutoCreateRowSorter(true);
        jTable1.clearSelection(); 
               
    }
    
    
    /**
     * This returns the live list itself, so changes made by callers show up in the table.
     */
    public ArrayList<beanConciliacionBancariaDetalle> getList(){
        return detalles;
        
    }
    private void btnAgregar_actionPerformed(ActionEvent e) {
    }

    private void btnBorrar_actionPerformed(ActionEvent e) {
    }

    private void btnSeleccionarTodo_actionPerformed(ActionEvent e) {
        // With n lines this issues n separate updates outside any transaction; a failing row shows
        // a message and the loop goes on to the next one.
        for (int i = 0; i < detalles.size(); i++) {
            // JTable.setValueAt takes view indexes, and it maps them to the model. Each row is
            // saved separately through the model.
            jTable1.setValueAt(true, i, 6);
        }
        FireTable();
    }

    private void btnLimpiarTodos_actionPerformed(ActionEvent e) {
        for (int i = 0; i < detalles.size(); i++) {
            // Clearing works the same way, writing false to every line one update at a time.
            jTable1.setValueAt(false, i, 6);
        }
        FireTable();
    }

    /**
     * vistaPrevia is called directly, so the CON396 permission check that the administrator's
     * preview button makes is not repeated here.
     */
    private void btnImprimir_actionPerformed(ActionEvent e) {
        parent.vistaPrevia(Conciliacion.getIdConciliacion());
                
    }

    private void agregarDocumento_actionPerformed(ActionEvent e) {
        // This requires an account to be selected in idCuentaBancaria. The ids are passed as text.
        conciliacionBancariaNuevoAgregar add = new conciliacionBancariaNuevoAgregar(this, conn,
                Conciliacion.getIdConciliacion().toString(),
                ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria().toString());
        add.setVisible(true);
    }

    /**
     * The bean is appended without notifying the model. The table shows it after the next
     * FireTable or LoadTable.
     */
    public void setColumnsBean(beanConciliacionBancariaDetalle bean) {
        detalles.add(bean);
    }

    private void noDocumento_keyReleased(KeyEvent e) {
        // Enter reloads the table with the document filter
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.LoadTable();
        }
    }

    /**
     * One confirmation covers all selected lines; with nothing selected the loop does nothing, but
     * LoadTable still runs.
     */
    private void btnBorrarRegistro_actionPerformed(ActionEvent e) {
        if (Ap.GetMessage("Esta seguro de eliminar estos registros?", 4, "")) {
            try {
                // Selected rows are view indexes. They are converted to model indexes because the
                // table may be sorted.
                int[] rows = jTable1.getSelectedRows();
                for (int i = 0; i < rows.length; i++) {
                    // The bean is looked up by model index, while rows keeps the view indexes
                    // captured before any delete.
                    beanConciliacionBancariaDetalle bean = detalles.get(jTable1.convertRowIndexToModel(rows[i]));
                    // A line with a cheque id removes an abono, and a line with a remesa id
                    // removes a cargo. A line with both does both, and a line with neither is left
                    // as it is.
                    if (bean.getIdCheque() != null) {
                        // Both delete calls take the conciliation id and the line's own cheque or
                        // remesa id as text.
                        bean.deleteAbono(conn, Conciliacion.getIdConciliacion(), bean.getIdCheque());
                    }
                    if (bean.getIdRemesa() != null) {
                        bean.deleteCargo(conn, Conciliacion.getIdConciliacion(), bean.getIdRemesa());
                    }
                }
                // The reload happens after the loop, so detalles and the indexes do not change
                // while rows are being deleted. If a delete throws, the deletes already done
                // remain and no reload happens.
                this.LoadTable();
            } catch (Exception e1) {
                Ap.GetMessage(e1.toString(),1,"");
            }
        }
    }
}
