/*
 * A Swing window for creating or editing an inventory count header in af_inventarios: scheduled,
 * start and end dates, a department and a person in charge. It also holds an in-memory list of
 * detail lines, exposed through a four-column read-only table model. With a non-empty id, the
 * constructor loads the header and its detail rows and enables the count and preview buttons. Save
 * validates the fields; guardar then, between START_TRANSACTION and COMMIT, inserts or updates the
 * header, writes every list entry as a detail row and asks the administrator window to reload. The
 * count button opens afInventariosCargarActivo for the selected department, and the preview button
 * runs the ReporteTomaInventario report for the id.
 */
package MelmeTia.Inventarios;

import MelmeTia.Beans.beanAfInventarios;
import MelmeTia.Beans.beanAfInventariosDetalle;
import MelmeTia.Beans.beansGenericoString;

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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afInventariosNuevo extends JFrame {
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private Icon guardar =
        new ImageIcon(this.getClass().getResource("Imagenes/disk_blue.png"));
    private Icon toma =
        new ImageIcon(this.getClass().getResource("Imagenes/inventory.png"));
    private JLabel jLabel3 = new JLabel();
    private String idUsuario = "";
    /**
     * Key of the header being edited. An empty string marks a new record, and guardar then takes
     * the key from LoadMaxId instead.
     */
    private String id = "";
    private Connection conn;
    private JPanelDatePicker fechaProgramada =
        new JPanelDatePicker("yyyy/MM/dd");
    private JLabel lblfechaProgramada = new JLabel();
    private JPanelDatePicker fechaInicio =
        new JPanelDatePicker("yyyy/MM/dd");
    private JLabel lblfechaInicio = new JLabel();
    private JPanelDatePicker fechaFin =
        new JPanelDatePicker("yyyy/MM/dd");
    private JLabel lblfechaFin = new JLabel();
    private JTextField responsable = new JTextField();
    private JLabel lblresponsable = new JLabel();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JComboBox departamento = new JComboBox();
    private JLabel lblfechaFin1 = new JLabel();
    /**
     * Public so the detail window can append to it. LoadTableAfInventariosDetalle fills it from
     * the database, and guardar inserts each entry as a detail row.
     */
    public ArrayList<beanAfInventariosDetalle> columnsAfInventariosDetalle =
        new ArrayList<beanAfInventariosDetalle>();
    /**
     * Reads the list on every call, so the row count follows the list size at that moment. The
     * model fires no change events of its own when the list changes.
     */
    TableModel dataModelAfInventariosDetalle =
        new AbstractTableModel() {
        public int getColumnCount() { return 4; }
        public int getRowCount() { return columnsAfInventariosDetalle.size(); }
        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return "ID";
            case 1:
                return "ID PADRE";
            case 2:
                return "Activo";
            case 3:
                return "Tipo";
            default:
                return "";
            }
        }
        // Integer for the three ID columns and String for the type, matching what getValueAt
        // returns for each column.
        public Class getColumnClass(int c) {
            switch (c) {
            case 0:
                return Integer.class;
            case 1:
                return Integer.class;
            case 2:
                return Integer.class;
            case 3:
                return String.class;
            default:
                return Object.class;
            }
        }
        // No cell is editable, so a JTable never routes user edits into setValueAt.
        public boolean isCellEditable(int row, int col) { return false; }
        // Each row maps straight to the bean at the same list index. Column 3 is the one-letter
        // type code, not the combo text.
        public Object getValueAt(int row, int column) {
            beanAfInventariosDetalle bean = columnsAfInventariosDetalle.get(row);
            switch (column) {
            case 0:
                return bean.getIdInventarioDet();
            case 1:
                return bean.getIdInventario();
            case 2:
                return bean.getIdMelmeTia();
            case 3:
                return bean.getTipo();
            default:
                return new Object();
            }
        }
        public void setValueAt(Object aValue, int row, int column) {
            beanAfInventariosDetalle bean = columnsAfInventariosDetalle.get(row);
            switch (column) {
            case 0:
                bean.setIdInventarioDet(Integer.parseInt(aValue.toString()));
            case 1:
                bean.setIdInventario(Integer.parseInt(aValue.toString()));
            case 2:
                bean.setIdMelmeTia(Integer.parseInt(aValue.toString()));
            case 3:
                bean.setTipo(aValue.toString());
            }
            super.setValueAt(aValue, row, column);
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private afInventariosAdministrador parent;

    public afInventariosNuevo(afInventariosAdministrador parent,
                              Connection conn, String id, String idUsuario) {
        try {
            this.parent = parent;
            this.conn = conn;
            this.idUsuario = idUsuario;
            this.id = id;

            jbInit();
            // A non-editable JComboBox selects only an item already in its list that equals the
            // given one. The departments must therefore be loaded before LoadTable tries to select
            // one. The placeholder passed here is the index-0 entry that the Save validation
            // rejects.
            Combos.loadDepartamentos(conn, departamento, "-- Seleccione --");

            // The count and preview buttons both act on id, so they are enabled only for a record
            // that already exists.
            if (!id.equals("")) {
                LoadTable();
                LoadTableAfInventariosDetalle();
                jButton2.setEnabled(true);
                jButton3.setEnabled(true);
            }
            Gt.centerFrame(this);

            setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
            this.setTitle("Nueva Toma de Inventario - " +
                          FrameMain.getNombreEmpresa());
        } catch (Exception e) {
            // A failure while building or loading is only printed, and the window is still
            // created.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(496, 260));
        jPanel1.setBounds(new Rectangle(5, 5, 470, 145));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 155, 65, 70));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setIcon(guardar);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setBounds(new Rectangle(225, 155, 250, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        lblfechaProgramada.setText("Fecha Programada:");
        lblfechaProgramada.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaProgramada.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaProgramada.setLabelPreferedSize(new Dimension(0, 0));
        fechaProgramada.setToolTipText("Formato (yyyy/mm/dd)");
        fechaProgramada.setFont(new Font("Verdana", Font.PLAIN, 11));
        fechaProgramada.setTextFieldEditable(false);
        jPanel1.add(lblfechaFin1, new XYConstraints(8, 88, 135, 15));
        jPanel1.add(departamento, new XYConstraints(143, 83, 315, 20));
        jPanel1.add(fechaProgramada, new XYConstraints(143, 8, 125, 20));
        jPanel1.add(lblfechaProgramada, new XYConstraints(8, 13, 130, 15));
        jPanel1.add(fechaInicio, new XYConstraints(143, 33, 125, 20));
        jPanel1.add(lblfechaInicio, new XYConstraints(8, 38, 115, 15));
        jPanel1.add(fechaFin, new XYConstraints(143, 58, 125, 20));
        lblfechaInicio.setText("Fecha de Inicio:");
        lblfechaInicio.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaInicio.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setToolTipText("Formato (yyyy/mm/dd)");
        fechaInicio.setFont(new Font("Verdana", Font.PLAIN, 11));
        fechaInicio.setTextFieldEditable(false);
        jPanel1.add(lblfechaFin, new XYConstraints(8, 63, 135, 15));
        jPanel1.add(responsable, new XYConstraints(143, 108, 315, 20));
        jPanel1.add(lblresponsable, new XYConstraints(8, 113, 80, 15));
        lblfechaFin.setText("Fecha de Finalizaci" + '\u00f3' + "n:");
        lblfechaFin.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaFin.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setToolTipText("Formato (yyyy/mm/dd)");
        fechaFin.setFont(new Font("Verdana", Font.PLAIN, 11));
        fechaFin.setTextFieldEditable(false);
        lblresponsable.setText("Responsable:");
        lblresponsable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText(Gt.underlineString("Tomar<br>Inventar.", 1));
        jButton2.setBounds(new Rectangle(75, 155, 70, 70));
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setEnabled(false);
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(toma);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jButton3.setText(Gt.underlineString("Vista<br>Previa", 1));
        jButton3.setBounds(new Rectangle(150, 155, 70, 70));
        jButton3.setEnabled(false);
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        lblfechaFin1.setText("Departamento");
        lblfechaFin1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        responsable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });

    }

    /**
     * Binds id as a string to ID_INVENTARIO. If no row matches, the fields keep their current
     * values.
     */
    public void LoadTable() {
        try {
            String sql =
                "select a.ID_INVENTARIO,a.ID_EMPRESA,a.FECHA_PROGRAMADA,a.FECHA_INICIO,a.FECHA_FIN," +
                "a.RESPONSABLE,id_clase_empleado " +
                "from af_inventarios a " + "where       a.ID_INVENTARIO = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                fechaProgramada.setText(rs.getString("FECHA_PROGRAMADA"));
                fechaInicio.setText(rs.getString("FECHA_INICIO"));
                fechaFin.setText(rs.getString("FECHA_FIN"));
                responsable.setText(rs.getString("RESPONSABLE"));
                // The department is selected by building a beansGenericoString from
                // id_clase_empleado with an empty label. This relies on the combo finding an equal
                // item among the loaded departments.
                departamento.setSelectedItem(new beansGenericoString(rs.getString("id_clase_empleado"),
                                                                     ""));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }

    }

    /**
     * Checks run in the order of the form. The first empty field, or the index-0 placeholder
     * department, shows its own message and stops the save before guardar.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (fechaProgramada.getText().trim().length() == 0) {
            Ap.GetMessage("El valor para Fecha Programada no puede ser vacio.",
                          1, "");
            return;
        }
        if (fechaInicio.getText().trim().length() == 0) {
            Ap.GetMessage("El valor para Fecha de Inicio no puede ser vacio.",
                          1, "");
            return;
        }
        if (fechaFin.getText().trim().length() == 0) {
            Ap.GetMessage("El valor para Fecha de Finalizaci" + '\u00f3' +
                          "n no puede ser vacio.", 1, "");
            return;
        }
        if (departamento.getSelectedIndex()==0) {
            Ap.GetMessage("Debe de seleccionar el departamento.", 1, "");
            return;
        }
        if (responsable.getText().trim().length() == 0) {
            Ap.GetMessage("El valor para Responsable no puede ser vacio.",
                          1, "");
            return;
        }
        guardar();
    }

    /**
     * Every write happens between GeneralTools.START_TRANSACTION and COMMIT. Any exception,
     * including a failed parseInt, goes to ROLLBACK, shows a message and leaves the window open.
     */
    public void guardar() {
        try {
            GeneralTools.START_TRANSACTION();
            beanAfInventarios bean = new beanAfInventarios();

            String key = "";
            if (id.equals("")) {
                // For a new record the key comes from LoadMaxId as a string. It is parsed at the
                // next step, so a non-numeric key throws there and rolls back.
                key = bean.LoadMaxId(conn);
            } else {
                key = id;
            }
            bean.setIdInventario(Integer.parseInt(key));
            bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
            bean.setFechaProgramada(fechaProgramada.getText());
            bean.setFechaInicio(fechaInicio.getText());
            bean.setFechaFin(fechaFin.getText());
            
            // Index 0 was rejected during validation, so the selected item here is a loaded
            // department, and its id becomes the class key.
            bean.setIdClaseEmpleado(((beansGenericoString)departamento.getSelectedItem()).getId());
            bean.setResponsable(responsable.getText());

            if (id.equals("")) {
                bean.insert(conn, idUsuario);
                // The header is inserted before insertItemsPorSeccion and before the detail loop,
                // so both of those write under a key that already exists.
                bean.insertItemsPorSeccion(conn,idUsuario); 
            } else {
                bean.update(conn, idUsuario);
                // Lines scanned since the window opened are read too, before all are written again.
                LoadTableAfInventariosDetalle();
                // Existing detail rows for the key are deleted and then rewritten from the list.
                // The list, as reloaded just above, is therefore the full set stored after the
                // save.
                bean.deleteAllChilds(conn, key);
            }

            for (int i = 0; i < columnsAfInventariosDetalle.size(); i++) {
                beanAfInventariosDetalle valAfInventariosDetalle =
                    columnsAfInventariosDetalle.get(i);
                // Every entry is given the saved key as its parent before insert. For example, a
                // line entered with ID PADRE 7 on a new record whose key comes out as 12 is stored
                // under 12.
                valAfInventariosDetalle.setIdInventario(Integer.parseInt(key));
                valAfInventariosDetalle.insert(conn, idUsuario);
            }

            GeneralTools.COMMIT();
            jButton2.setEnabled(true);
            jButton3.setEnabled(true);
            dispose();
            // Runs only after COMMIT succeeds, so the administrator list is reloaded only once the
            // save is complete.
            parent.LoadTable();
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }

    }

    /**
     * Binds id to ID_INVENTARIO and rebuilds the list from every matching detail row, in the order
     * the query returns them.
     */
    public void LoadTableAfInventariosDetalle() {

        try {
            String sql =
                "select a.ID_INVENTARIO_DET,a.ID_INVENTARIO,a.ID_ACTIVO_FIJO,a.TIPO " +
                "from af_inventarios_detalle a " +
                "where       a.ID_INVENTARIO = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has executed, so a failing query leaves the
            // previous list untouched. Errors are printed, not shown to the user.
            columnsAfInventariosDetalle.clear();
            while (rs.next()) {
                beanAfInventariosDetalle bean = new beanAfInventariosDetalle();
                bean.setIdInventarioDet(rs.getInt("ID_INVENTARIO_DET"));
                bean.setIdInventario(rs.getInt("ID_INVENTARIO"));
                bean.setIdMelmeTia(rs.getInt("ID_ACTIVO_FIJO"));
                bean.setTipo(rs.getString("TIPO"));
                columnsAfInventariosDetalle.add(bean);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }


    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // Passes the current id and the id of the department currently selected in the combo,
        // which may differ from the saved department if the user changed it without saving.
        afInventariosCargarActivo afcarga =
            new afInventariosCargarActivo(conn, id,((beansGenericoString)departamento.getSelectedItem()).getId());
        afcarga.setVisible(true);
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        try {
            // The report receives the inventory key under the parameter name "idInventario", as
            // the id string. The report path is built from the MelmeTia reports directory
            // constant, and the output uses the default format constant.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("idInventario", id);
            ReportManager rp = new ReportManager();
            rp.ExecuteReport(ConstantesContables.DIRECCION_REPORTES_MELMETIA +
                             "ReporteTomaInventario",
                             ConstantesContables.FORMATO_SALIDA_PREDETERMINADA,
                             map, conn, 2);

        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }
}
