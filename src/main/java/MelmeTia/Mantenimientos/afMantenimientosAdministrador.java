/*
 * Shows a window listing one company's maintenance records (provider, date, amount, type),
 * filtered by a date range, a provider and a maintenance type. It lets the user add, edit, delete
 * or preview a report for the selected record. The constructor builds the layout in jbInit, fills
 * both combos, seeds the two date pickers and then calls LoadTable. LoadTable refills the shared
 * list columns from a parameterised query, and the anonymous table model reads that list directly.
 * Combo changes, the Buscar button and a successful delete all rerun LoadTable. New and edit open
 * afMantenimientosNuevo with this frame, the connection and the user id, passing an empty id for a
 * new record.
 */
package MelmeTia.Mantenimientos;

import MelmeTia.Beans.beanAfMantenimientos;
import MelmeTia.Beans.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesContables;
import Tools.DoubleCellRenderer;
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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afMantenimientosAdministrador extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton btnBorrar = new JButton();
    private JButton btnAgregar = new JButton();
    private JButton btnEditar = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JTable jTable1 = new JTable();
    /**
     * Set once by the constructor and used by every query, delete and report in this frame;
     * nothing here closes it.
     */
    private Connection conn = null;
    private String idUsuario = "";
    private int SelectedRow = 0;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 13);
    private String idDescuento = "";
    public boolean SelectedItem = false;
    /**
     * Overwritten by getValueAt on every cell read, so it holds whichever row the table read last,
     * not the user's selection.
     */
    private int rowIndex;

    private Icon actualizar =
        new ImageIcon(getClass().getResource("Imagenes/wrench_edit.png"));
    private Icon add =
        new ImageIcon(getClass().getResource("Imagenes/wrench_add.png"));
    private Icon delete =
        new ImageIcon(getClass().getResource("Imagenes/wrench_delete.png"));
    /**
     * The leading slash makes this an absolute classpath path, while the three icons above resolve
     * relative to this class's package.
     */
    private Icon imprimir =
        new ImageIcon(getClass().getResource("/Afiwin/Imagenes/printer.png"));
    private JButton btnVista = new JButton();
    /**
     * Both pickers use the yyyy/MM/dd pattern, and LoadTable binds their text unchanged as the
     * string bounds for a.fecha.
     */
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JButton jButton1 = new JButton();
    private JLabel jLabel11 = new JLabel();
    private JComboBox idTipoMantenimiento = new JComboBox();
    private JComboBox idProveedor = new JComboBox();
    private JLabel jLabel12 = new JLabel();
    /**
     * Row list behind dataModel: LoadTable clears and refills it, and the model answers
     * getRowCount and getValueAt straight from it.
     */
    ArrayList<beanAfMantenimientos> columns = new ArrayList<beanAfMantenimientos>();
    /**
     * Read-only model with a fixed five columns; isCellEditable is false for every cell, so the
     * user cannot edit it.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 5;
        }
        public int getRowCount() {
            return columns.size();
        }
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Id";
                case 1:
                    return "Proveedor";
                case 2:
                    return "Fecha";
                case 3:
                    return "Monto";
                case 4:
                    return "Tipo Mantenimiento";
            }
            return "";
        }
        // Monto is reported as Double so JTable treats it as numeric; LoadTable then replaces its
        // renderer with DoubleCellRenderer.
        public Class getColumnClass(int c) {
            switch (c) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
                case 2:
                    return String.class;
                case 3:
                    return Double.class;
                case 4:
                    return String.class;
            }
            return Object.class;
        }
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        // Column 0 returns the maintenance id, which the edit, delete and preview handlers read
        // back through jTable1.getValueAt(row, 0).toString().
        public Object getValueAt(int row, int column) {
            rowIndex = row;
            beanAfMantenimientos bean = columns.get(rowIndex);
            switch (column) {
                case 0:
                    return bean.getIdMantenimineto();
                case 1:
                    return bean.getNombreProveeedor();
                case 2:
                    return bean.getFecha();
                case 3:
                    return bean.getMonto();
                case 4:
                    return bean.getNombreTipoMantenimiento();
            }
            return new Object();
        }
        
        public void setValueAt(Object aValue, int row, int column) {
            beanAfMantenimientos bean = columns.get(row);
            switch (column) {
                case 0:
                    bean.setIdMantenimineto(Integer.parseInt(aValue.toString()));
                case 1:
                    bean.setIdEmpresa(Integer.parseInt(aValue.toString()));
                case 2:
                    bean.setIdProveeedor(Integer.parseInt(aValue.toString()));
                case 3:
                    bean.setFecha(aValue.toString());
                case 4:
                    bean.setMonto(Double.parseDouble(aValue.toString()));
                case 5:
                    bean.setIdTipoMantenimiento(Integer.parseInt(aValue.toString()));
                case 6:
                    bean.setDescripcion(aValue.toString());
            }
            fireTableCellUpdated(row, column);
        }
    };
    
    private ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    /**
     * jbInit runs first so the components and listeners exist before the combos are filled. Any
     * exception in the sequence is only printed, leaving the frame built but possibly without
     * data.
     */
    public afMantenimientosAdministrador(Connection conn,
                                         String idUsuario) {
        // The combo listeners are attached in jbInit, so a selection change while the combos are
        // filled would trigger LoadTable before the dates are set. The explicit LoadTable at the
        // end runs with both dates in place.
        try {
            this.conn = conn;
            this.idUsuario = idUsuario;
            jbInit();
            Gt.centerFrame(this);
            Combos.loadIdProveeedorPorEmpresa(conn, idProveedor, "- Todas -", FrameMain.IdEmpresa);
            Combos.loadIdTipoMantenimiento(conn, idTipoMantenimiento, "- Todos - ");
            // The start date comes from GeneralTools.ObtenerFecha with offset -30 and the end date
            // with offset 0, both computed through the connection.
            fechaInicio.setText(Gt.ObtenerFecha(-30, conn));
            fechaFin.setText(Gt.ObtenerFecha(0, conn));
            LoadTable();
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
            setTitle("Administrador de Mantenimientos - " +
                     FrameMain.getNombreEmpresa());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the query from the current filters, binds its parameters in the same order, reloads
     * columns and reapplies the table's model, widths and renderer.
     */
    public void LoadTable() {
        try {
            // A filter applies only when a real entry past the placeholder is chosen. Index 0
            // (placeholder) and -1 (empty combo) both leave the clause out.
            boolean filtroProveedor = idProveedor.getSelectedIndex() > 0;
            boolean filtroTipo = idTipoMantenimiento.getSelectedIndex() > 0;
            // Company and date bounds are always present; the provider and type clauses are
            // appended only when their flag is set, so the placeholder count matches the bindings
            // below. FECHA is returned as a dd/mm/yyyy string for display, while the WHERE
            // compares the raw a.fecha. "order by 1 DESC" sorts by ID_MANTENIMIENTO, highest
            // first, and at most 3000 rows come back.
            String sql = "select a.ID_MANTENIMIENTO,a.ID_EMPRESA,a.ID_PROVEEEDOR,date_format(a.FECHA,'%d/%m/%Y') as " +
                    "fecha,a.MONTO,a.ID_TIPO_MANTENIMIENTO,a.DESCRIPCION,b.nombre_proveedor,c.nombre_tipo_mantenimiento from af_mantenimientos a, far_proveedores b, af_mantenimientos_tipos c where a.id_proveeedor = b.id_proveedor and " +
                " a.id_tipo_mantenimiento = c.id_tipo_mantenimiento and " +
                "  a.id_empresa = ? " + 
                " and   a.fecha >= ? " +
                "and   a.fecha <= ? " +
                (!filtroProveedor ? "" : 
                 "and a.id_proveeedor = ? ") +
                (!filtroTipo ? "" :
                 "and a.id_tipo_mantenimiento = ? ") +
                 
                "order by 1 DESC limit 3000";
           
            PreparedStatement stmt = conn.prepareStatement(sql);
            // idx advances once per bound value in clause order. With only a type filter, for
            // example, the parameters are 1 company, 2 start, 3 end, 4 type.
            int idx = 1;
            stmt.setObject(idx++, FrameMain.IdEmpresa);
            stmt.setString(idx++, fechaInicio.getText());
            stmt.setString(idx++, fechaFin.getText());
            if (filtroProveedor) {
                // The cast expects the combo items to be beansGenericoString; getId supplies the
                // value bound for the provider.
                stmt.setObject(idx++, ((beansGenericoString) idProveedor.getSelectedItem()).getId());
            }
            if (filtroTipo) {
                stmt.setObject(idx++, ((beansGenericoString) idTipoMantenimiento.getSelectedItem()).getId());
            }
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after executeQuery returns, so if preparing or executing
            // the query fails, the previous rows stay in the list.
            columns.clear();
            while (rs.next()) {
                beanAfMantenimientos bean = new beanAfMantenimientos();
                bean.setIdMantenimineto(rs.getInt("ID_MANTENIMIENTO"));
                bean.setIdEmpresa(rs.getInt("ID_EMPRESA"));
                bean.setIdProveeedor(rs.getInt("ID_PROVEEEDOR"));
                bean.setNombreProveeedor(rs.getString("NOMBRE_PROVEEDOR"));
                // The FECHA label resolves to the formatted alias, so the bean holds dd/mm/yyyy
                // text, not a date value.
                bean.setFecha(rs.getString("FECHA"));
                bean.setMonto(rs.getDouble("MONTO"));
                bean.setIdTipoMantenimiento(rs.getInt("ID_TIPO_MANTENIMIENTO"));
                bean.setNombreTipoMantenimiento(rs.getString("NOMBRE_TIPO_MANTENIMIENTO"));
                bean.setDescripcion(rs.getString("DESCRIPCION"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            
            // getColumn looks each column up by its header text, so these width lines depend on
            // the names returned by the model's getColumnName.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(250);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(75);
            // Formats Monto with the ".00" pattern.
            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".00"));
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(250);
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));

            DefaultTableCellRenderer renderer =
                new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());

            jTable1.getTableHeader();
            jTable1.clearSelection();

        } catch (SQLException e) {
            // SQL errors go only to standard output: the user sees no message, and the table keeps
            // whatever it showed before.
            System.out.println(e);
        }
    }
    /**
     * The frame uses a null (absolute) layout with fixed bounds on a 763x569 window. The filter
     * panel at the top uses XYLayout, and the four buttons plus a bordered label sit below the
     * table.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(763, 569));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setBounds(new Rectangle(5, 80, 745, 375));
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Each button's caption is a two-line HTML string from GeneralTools.underlineString with
        // index 1, paired with an Alt mnemonic and an icon above the text.
        btnBorrar.setText(Gt.underlineString("Borrar<br>Manten.", 1));
        btnBorrar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setMargin(new Insets(2, 2, 2, 2));
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setIcon(delete);
        btnBorrar.setBounds(new Rectangle(135, 460, 65, 70));
        btnBorrar.setMnemonic('B');
        btnBorrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBorrar_actionPerformed(e);
            }
        });
        btnAgregar.setText(Gt.underlineString("Nuevo<br>Manten.", 1));
        btnAgregar.setMnemonic('N');
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setMargin(new Insets(2, 2, 2, 2));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnAgregar.setIcon(add);
        btnAgregar.setBounds(new Rectangle(5, 460, 60, 70));
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregar_actionPerformed(e);
            }
        });
        btnEditar.setText(Gt.underlineString("Editar<br>Manten.", 1));
        btnEditar.setMargin(new Insets(2, 2, 2, 2));
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnEditar.setIcon(actualizar);
        btnEditar.setBounds(new Rectangle(70, 460, 60, 70));
        btnEditar.setMnemonic('E');
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnEditar_actionPerformed(e);
            }
        });
        btnVista.setText(Gt.underlineString("Vista<br>Previa", 1));
        btnVista.setMnemonic('V');
        btnVista.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnVista.setMargin(new Insets(2, 2, 2, 2));
        btnVista.setHorizontalTextPosition(SwingConstants.CENTER);
        btnVista.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnVista.setIcon(imprimir);
        btnVista.setBounds(new Rectangle(205, 460, 65, 70));
        btnVista.setMnemonic('G');
        btnVista.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnVista_actionPerformed(e);
            }
        });
        // The date text fields are read-only, so dates change only through the picker.
        fechaInicio.setTextFieldEditable(false);
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setTextFieldEditable(false);
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jPanel1.setBounds(new Rectangle(5, 5, 745, 70));
        jPanel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel9.setText("Fecha Fin:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel10.setText("Fecha Inicio:");
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Buscar reloads with the current dates; the date pickers have no listener of their own,
        // so a date change takes effect only here or on a combo change.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel11.setText("Tipo Mantenim.:");
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // A change in either combo reloads the table immediately, without pressing Buscar.
        idTipoMantenimiento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idTipoMantenimiento_actionPerformed(e);
            }
        });
        idProveedor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idProveedor_actionPerformed(e);
            }
        });
        jLabel12.setText("Proveedor:");
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("");
        jLabel1.setBounds(new Rectangle(275, 460, 475, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel1.add(jLabel12, new XYConstraints(3, 38, 80, 15));
        jPanel1.add(idProveedor, new XYConstraints(83, 33, 295, 20));
        jPanel1.add(idTipoMantenimiento, new XYConstraints(478, 8, 160, 20));
        jPanel1.add(jLabel11, new XYConstraints(383, 13, 125, 15));
        jPanel1.add(jButton1, new XYConstraints(643, 8, 85, 20));
        jPanel1.add(jLabel10, new XYConstraints(3, 13, 80, 15));
        jPanel1.add(jLabel9, new XYConstraints(203, 13, 80, 15));
        jPanel1.add(fechaInicio, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(268, 8, 110, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(btnVista, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(btnAgregar, null);
        this.getContentPane().add(btnEditar, null);
        this.getContentPane().add(btnBorrar, null);
    }
    
    /**
     * An empty id tells afMantenimientosNuevo to create a new record; this frame is passed as its
     * first argument.
     */
    private void btnAgregar_actionPerformed(ActionEvent e) {
        afMantenimientosNuevo desn = new afMantenimientosNuevo(this,conn,"",idUsuario);
        desn.setVisible(true);
    }

    /**
     * Without a selected row the user gets an error message and nothing opens. Otherwise the
     * selected row's id from column 0 is passed as text.
     */
    private void btnEditar_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        int row = jTable1.getSelectedRow();
        afMantenimientosNuevo dn = new afMantenimientosNuevo(this,
                                                 conn, jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),idUsuario);
        dn.setVisible(true);
    }

    /**
     * After confirmation, deleteAllChilds runs before delete, both keyed by the selected row's id.
     * LoadTable runs only if both succeed. An exception from either is shown as a message and the
     * reload is skipped.
     */
    private void btnBorrar_actionPerformed(ActionEvent e) {
            if (jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
                return;
            }

            if (Ap.GetMessage("Esta seguro de eliminar este registro?", 4,
                              "Confirmación")) {
                try {
                    beanAfMantenimientos bean = new beanAfMantenimientos();
                    // The id text from column 0 is parsed back to an int for the bean;
                    // deleteAllChilds takes the same id as a string.
                    bean.setIdMantenimineto(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
                    bean.deleteAllChilds(conn,jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
                    bean.delete(conn);
                    LoadTable();

                } catch (Exception e1) {
                    Ap.GetMessage(e1.toString(), 1, "");
                }
            }
        }

    /**
     * Preview needs a selected row, like edit and delete, and forwards its id as text.
     */
    private void btnVista_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        vistaPrevia(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString());
    }
    
    /**
     * Public so it can be called outside this frame. It runs the vistaMantenimiento report from
     * ConstantesContables.DIRECCION_REPORTES_MELMETIA, with the single parameter idMantenimiento
     * passed as a String. Any failure is shown to the user as a message.
     */
    public void vistaPrevia(String idMantenimiento){
        try{
            Map map = new HashMap();
            map.put("idMantenimiento",idMantenimiento);
            ReportManager rp = new ReportManager();
            rp.ExecuteReport(ConstantesContables.DIRECCION_REPORTES_MELMETIA + "vistaMantenimiento" , "Vista",map,conn, 0);
        } catch(Exception e1){
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }
    
    /**
     * The >= 0 check skips events fired while the combo has no selection; index 0 still reloads,
     * with that filter off.
     */
    private void idTipoMantenimiento_actionPerformed(ActionEvent e) {
        if(idTipoMantenimiento.getSelectedIndex() >= 0){
            LoadTable();
        }
    }

    private void idProveedor_actionPerformed(ActionEvent e) {
        if(idProveedor.getSelectedIndex() >=0 ){
            LoadTable();
        }
    }

    /**
     * Reruns the query with the current dates, provider and type.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }
}
