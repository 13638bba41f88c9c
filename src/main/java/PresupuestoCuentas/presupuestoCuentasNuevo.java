/*
 * Edit form for one budget account entry. It holds an account combo, a global checkbox that
 * disables the cost-center combo, and a twelve-month Debe/Haber grid. The constructor fills the
 * combos, then either reads the stored header and months or seeds zeroed months, and always
 * reinstalls the grid model. Grid edits go straight into the beans of
 * columnsPresupuestoCuentasDetalle through dataModelPresupuestoCuentasDetalle. Saving first checks
 * the combo selections; guardar then writes the header and all months in one transaction, closes
 * the form and reloads the parent list.
 */
package PresupuestoCuentas;

import Beans.beanAcoCentrosCosto;
import Beans.beanPresupuestoCuentas;
import Beans.beanPresupuestoCuentasDetalle;

import EllaVex.beanCuentasContables;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Form that creates or edits one account budget entry under budget idPresupuesto, together with
 * its monthly Debe/Haber detail rows. An empty id means a new entry; otherwise id is the existing
 * ID_PRESUPUESTO_CUENTA.
 */
public class presupuestoCuentasNuevo extends javax.swing.JFrame {

    private static final long serialVersionUID = 6299963359436387827L;
    /**
     * A relative resource name resolves against this class's package, so the image is looked up
     * under PresupuestoCuentas/Imagenes. transient keeps the icon out of the frame's serialized
     * state.
     */
    private transient Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    private String idUsuario = "";
    private presupuestoCuentasAdministrador parent;
    /**
     * Empty for a new entry, otherwise the ID_PRESUPUESTO_CUENTA as text. It is bound with
     * setString in both queries and parsed back to an int in guardar.
     */
    private String id = "";
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Integer idPresupuesto;

    public presupuestoCuentasNuevo(presupuestoCuentasAdministrador acoPresupuestosCuentasadministrador, Connection conn, String id, String idUsuario, Integer idPresupuesto) {
        this.parent = acoPresupuestosCuentasadministrador;
        this.conn = conn;
        this.idUsuario = idUsuario;
        this.idPresupuesto = idPresupuesto;
        this.id = id;
        // initComponents must run first, because the loaders below, LoadTable and the grid setup
        // all write into components it creates.
        initComponents();

        // Both combos must be filled before LoadTable runs. setSelectedItem on a non-editable
        // JComboBox only selects an entry equal to the given object, so an empty combo would keep
        // no selection.
        Gt.loadAcoCuentasPorLlaveUnica(conn, idCodigoCuenta, "-- Elija --", FrameMain.IdEmpresa);
        Gt.loadAcoCentrosCosto(conn, idCentroCosto, "-- Elija --", FrameMain.IdEmpresa);

        // An existing entry loads its stored months. A new entry gets twelve zeroed months
        // instead.
        if (!id.equals("")) {
            LoadTable();
            LoadTablePresupuestoCuentasDetalle();
        } else {
            cargarRegistroNuevo();
        }
        // Both branches already install the grid model on success. This call also covers a failed
        // month read and always replaces the placeholder four-row model set in initComponents.
        fireTablePresupuestoCuentasDetalle();

        Gt.centerFrame(this);

        setTitle(FrameMain.nombreEmpresa.getText() + " - Nuevo Presupuesta de Cuenta");
        this.setIconImage(GeneralTools.iconoAcowin);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelDatos = new JPanel();
        lblidCodigoCuenta = new JLabel();
        idCodigoCuenta = new JComboBox();
        lblidCentroCosto = new JLabel();
        idCentroCosto = new JComboBox();
        lblesGlobal = new JLabel();
        esGlobal = new JCheckBox();
        lblidCodigoCuenta1 = new JLabel();
        childContainer = new JTabbedPane();
        jScrollPanePresupuestoCuentasDetalle = new JScrollPane();
        jTablePresupuestoCuentasDetalle = new JTable();
        btnGuardar = new JButton();
        labelImagen = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelDatos.setBorder(BorderFactory.createEtchedBorder());

        lblidCodigoCuenta.setText("Cuenta:");

        // Starts disabled to match esGlobal being checked by default. Global entries carry no cost
        // center.
        idCentroCosto.setEnabled(false);

        esGlobal.setSelected(true);
        esGlobal.setText("Es Global");
        esGlobal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                esGlobalActionPerformed(evt);
            }
        });

        lblidCodigoCuenta1.setText("Centro de Costo:");

        GroupLayout panelDatosLayout = new GroupLayout(panelDatos);
        panelDatos.setLayout(panelDatosLayout);
        panelDatosLayout.setHorizontalGroup(
                panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelDatosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblidCodigoCuenta, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblidCentroCosto, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblesGlobal, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblidCodigoCuenta1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelDatosLayout.createSequentialGroup()
                .addComponent(esGlobal, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(idCentroCosto, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(idCodigoCuenta, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        panelDatosLayout.setVerticalGroup(
                panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelDatosLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblidCodigoCuenta)
                .addComponent(idCodigoCuenta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(idCentroCosto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblidCodigoCuenta1)
                .addComponent(esGlobal))
                .addGap(33, 33, 33)
                .addComponent(lblidCentroCosto)
                .addGap(48, 48, 48)
                .addComponent(lblesGlobal))
                );

        // The grid never scrolls sideways, so its three columns are fitted to the pane width. The
        // vertical bar is always shown.
        jScrollPanePresupuestoCuentasDetalle.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPanePresupuestoCuentasDetalle.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // A placeholder model. fireTablePresupuestoCuentasDetalle replaces it before the form is
        // shown.
        jTablePresupuestoCuentasDetalle.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"
        }));
        jScrollPanePresupuestoCuentasDetalle.setViewportView(jTablePresupuestoCuentasDetalle);

        childContainer.addTab("Presupuestos Mensuales", jScrollPanePresupuestoCuentasDetalle);

        btnGuardar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnGuardar.setIcon(guardar);
        btnGuardar.setText("Guardar");
        btnGuardar.setBorderPainted(false);
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setMargin(new Insets(1, 2, 1, 2));
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });

        labelImagen.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(childContainer, GroupLayout.DEFAULT_SIZE, 958, Short.MAX_VALUE)
                .addComponent(panelDatos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelImagen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelDatos, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(childContainer, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(labelImagen, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // pack sizes the frame from the group layouts, so no explicit frame size is set.
        pack();
    }

    /**
     * Loads the header row for id into the combos and checkbox. Errors are shown to the user
     * rather than thrown, so the form still opens.
     */
    public void LoadTable() {
        try {
            String sql;

            sql = "select A.ID_PRESUPUESTO_CUENTA,A.ID_PRESUPUESTO,A.ID_CODIGO_CUENTA,A.ID_CENTRO_COSTO,A.ES_GLOBAL from aco_presupuestos_cuentas A where "
                    + "      A.ID_PRESUPUESTO_CUENTA = ? ";

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            // If no header matches id, the loop body never runs and the form keeps its defaults,
            // with Es Global checked. For a global entry with a null ID_CENTRO_COSTO, getInt
            // yields 0, and 0 is the key looked up in the cost-center combo.
            while (rs.next()) {

                // Only the key matters here. The blank description is just filler for the lookup
                // object passed to setSelectedItem.
                idCodigoCuenta.setSelectedItem(new beanCuentasContables(rs.getString("ID_CODIGO_CUENTA"), ""));
                esGlobal.setSelected(rs.getBoolean("ES_GLOBAL"));
                // setSelected does not fire action listeners, so the cost-center combo's enabled
                // state has to be synced by hand here.
                esGlobalActionPerformed(null);
                // The cost center is selected even for global entries. The combo stays disabled,
                // so guardar still saves null for it.
                idCentroCosto.setSelectedItem(new beanAcoCentrosCosto(rs.getInt("ID_CENTRO_COSTO"), ""));
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            // A failure here only shows a message. The month read still runs afterwards, and
            // btnGuardar stays enabled unless that month read fails too.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Saves the header and rewrites all detail rows in one transaction. On any failure everything
     * is rolled back and the form stays open.
     */
    public void guardar() {
        // Commits a value still being typed into a Debe/Haber cell. Without this the last edit
        // would not reach the bean and would not be saved.
        if (jTablePresupuestoCuentasDetalle.getCellEditor() != null) {
            jTablePresupuestoCuentasDetalle.getCellEditor().stopCellEditing();
        }

        try {
            // Everything up to COMMIT belongs to one transaction, including the LoadMaxId call for
            // a new key.
            GeneralTools.START_TRANSACTION();

            beanPresupuestoCuentas bean = new beanPresupuestoCuentas();

            String key = "";

            // New entries take their key from LoadMaxId. Either way the key must parse as an int,
            // or parseInt throws and the transaction rolls back.
            if (id.equals("")) {
                key = bean.LoadMaxId(conn);
            } else {
                key = id;
            }

            bean.setIdPresupuestoCuenta(Integer.parseInt(key));
            bean.setIdPresupuesto(this.idPresupuesto);
            // The selected item is cast to beanCuentasContables. btnGuardarActionPerformed has
            // already ruled out index 0, and the text returned by getIdCuenta is parsed into the
            // int account key.
            bean.setIdCodigoCuenta(Integer.parseInt(((beanCuentasContables) idCodigoCuenta.getSelectedItem()).getIdCuenta()));
            // A disabled combo means the entry is global, and the cost center is stored as null.
            bean.setIdCentroCosto(idCentroCosto.isEnabled() ? ((beanAcoCentrosCosto) idCentroCosto.getSelectedItem()).getIdCentroCosto() : null);
            bean.setEsGlobal(esGlobal.isSelected());

            if (id.equals("")) {
                // A new entry has no stored months, so nothing needs deleting before the month
                // inserts below.
                bean.insert(conn, idUsuario);
            } else {
                bean.update(conn, idUsuario);
                // On update the old detail rows are deleted and every row in the list is inserted
                // again. Partial edits therefore never leave stale months behind.
                bean.deleteAllChilds(conn, key);

            }

            // Every month row is stamped with the header key before insert. Rows loaded from the
            // database keep their old detail id but get the current key.
            for (int i = 0; i < columnsPresupuestoCuentasDetalle.size(); i++) {
                // A failure on any month aborts the loop. The catch then rolls back the header
                // write as well, so a partly saved entry is never committed.
                beanPresupuestoCuentasDetalle valPresupuestoCuentasDetalle = columnsPresupuestoCuentasDetalle.get(i);
                valPresupuestoCuentasDetalle.setIdPresupuestoCuenta(Integer.parseInt(key));
                valPresupuestoCuentasDetalle.insert(conn, idUsuario);
            }

            GeneralTools.COMMIT();

            // Disposed only after COMMIT succeeds, then the parent list is refreshed to show the
            // saved entry.
            this.dispose();
            parent.LoadTable();
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Replaces the in-memory month rows with the stored ones for id. SQL errors are shown to the
     * user and saving is disabled, so an incomplete grid is never written back.
     */
    public void LoadTablePresupuestoCuentasDetalle() {
        try {
            String sql;

            // No ORDER BY is given, so the grid shows the months in the order the database returns
            // them.
            sql = "select a.ID_PRESUPUESTO_CUENTA_DETALLE,a.ID_PRESUPUESTO_CUENTA,a.MES,a.DEBE,a.HABER from aco_presupuestos_cuentas_detalle a where "
                    + "      a.ID_PRESUPUESTO_CUENTA = ?";

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();

            // An existing entry with no stored months ends up with an empty grid. No zeroed months
            // are seeded for it, so saving writes no months.
            columnsPresupuestoCuentasDetalle.clear();
            while (rs.next()) {

                beanPresupuestoCuentasDetalle bean = new beanPresupuestoCuentasDetalle();

                bean.setIdPresupuestoCuentaDetalle(rs.getInt("ID_PRESUPUESTO_CUENTA_DETALLE"));
                bean.setIdPresupuestoCuenta(rs.getInt("ID_PRESUPUESTO_CUENTA"));
                bean.setMes(rs.getString("MES"));
                bean.setDebe(rs.getDouble("DEBE"));
                bean.setHaber(rs.getDouble("HABER"));
                // The two-digit month is wrapped in a year/month/day-shaped string with
                // placeholder year and day, the form ConvertirMesATexto is called with.
                bean.setMesTexto(Gt.ConvertirMesATexto("0000/" + rs.getString("mes") + "/00"));

                columnsPresupuestoCuentasDetalle.add(bean);
            }

            rs.close();
            stmt.close();
            fireTablePresupuestoCuentasDetalle();
        } catch (SQLException e) {
            System.out.println(e);
            btnGuardar.setEnabled(false);
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Grid model over columnsPresupuestoCuentasDetalle. Column 0 shows the month name, and
     * columns 1 and 2 map to Debe and Haber.
     */
    TableModel dataModelPresupuestoCuentasDetalle = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public int getRowCount() {
            // The list field is declared below this model. That is fine because it is only read
            // when the table asks, after construction has finished.
            return columnsPresupuestoCuentasDetalle.size();
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Mes";
                case 1:
                    return "Debe";
                case 2:
                    return "Haber";
                default:
                    return "";
            }
        }

        @Override
        public Class getColumnClass(int c) {
            switch (c) {
                case 0:
                    return String.class;
                case 1:
                    return Double.class;
                case 2:
                    return Double.class;
                default:
                    return Object.class;
            }
        }

        // Only the amounts can be edited. The month column is fixed by the row.
        @Override
        public boolean isCellEditable(int row, int col) {
            switch (col) {
                case 1: // MONTO
                case 2: // MONTO
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public Object getValueAt(int row, int column) {
            // row indexes the list directly. This table has no row sorter, so view rows and model
            // rows always coincide.
            beanPresupuestoCuentasDetalle bean = columnsPresupuestoCuentasDetalle.get(row);
            switch (column) {
                case 0:
                    return bean.getMesTexto();

                case 1:
                    return bean.getDebe();

                case 2:
                    return bean.getHaber();

                default:
                    return new Object();
            }
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Column 0 is never editable, so only edits to columns 1 and 2 reach the switch. The
            // bean is changed in place, and that is what guardar later inserts.
            beanPresupuestoCuentasDetalle bean = columnsPresupuestoCuentasDetalle.get(row);
            switch (column) {

                case 1:
                    // The editor value is parsed through toString. For example "1500.5" becomes
                    // 1500.5, and non-numeric text throws NumberFormatException.
                    bean.setDebe(Double.parseDouble(aValue.toString()));
                    break;
                case 2:
                    bean.setHaber(Double.parseDouble(aValue.toString()));
                    break;
            }
            super.setValueAt(aValue, row, column);
        }
    };

    /**
     * Re-applies the model and the column setup. setModel rebuilds the table's columns, so the
     * currency renderers must be set again after every call.
     */
    public void fireTablePresupuestoCuentasDetalle() {
        jTablePresupuestoCuentasDetalle.setModel(dataModelPresupuestoCuentasDetalle);

        // Columns are looked up by their header text, Debe and Haber, which getColumnName
        // supplies.
        jTablePresupuestoCuentasDetalle.getColumn(
                jTablePresupuestoCuentasDetalle.getColumnName(1)).setCellRenderer(
                NumberRenderer.getCurrencyRenderer());

        jTablePresupuestoCuentasDetalle.getColumn(
                jTablePresupuestoCuentasDetalle.getColumnName(2)).setCellRenderer(
                NumberRenderer.getCurrencyRenderer());

        jTablePresupuestoCuentasDetalle.setRowHeight(20);
        jTablePresupuestoCuentasDetalle.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTablePresupuestoCuentasDetalle.clearSelection();
    }

    /**
     * Month rows backing the grid, in display order. guardar inserts exactly these rows.
     */
    public ArrayList<beanPresupuestoCuentasDetalle> columnsPresupuestoCuentasDetalle = new ArrayList<>();

    /**
     * Seeds one row per month, 1 through 12, with zero Debe and Haber. The month is padded to two
     * characters with "0", matching the two-character MES values read back from the database.
     */
    private void cargarRegistroNuevo() {

        // These rows get no detail id. guardar stamps each one with the header key before
        // inserting it.
        for (int i = 1; i <= 12; i++) {
            beanPresupuestoCuentasDetalle bean = new beanPresupuestoCuentasDetalle();

            bean.setMes(Gt.RellenarCadena(Integer.toString(i), 2, "I", "0"));
            bean.setDebe(0D);
            bean.setHaber(0D);
            // The same padded month string is built twice: once for MES and once inside the
            // date-shaped text passed to ConvertirMesATexto.
            bean.setMesTexto(Gt.ConvertirMesATexto("0000/" + Gt.RellenarCadena(Integer.toString(i), 2, "I", "0") + "/00"));

            columnsPresupuestoCuentasDetalle.add(bean);
        }

        // The constructor calls fireTablePresupuestoCuentasDetalle again right after this. That
        // repeats the same setup on the same model.
        fireTablePresupuestoCuentasDetalle();
    }

    /**
     * Validates the selections before saving. Index 0 is treated as no choice, and the loaders
     * were given the "-- Elija --" prompt text.
     */
    private void btnGuardarActionPerformed(ActionEvent evt) {

        if (idCodigoCuenta.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la cuenta.", 1, "");
            return;
        }

        // A cost center is required only when the entry is not global, which is when the combo is
        // enabled.
        if (idCentroCosto.isEnabled()) {
            if (idCentroCosto.getSelectedIndex() == 0) {
                Ap.GetMessage("Debe de seleccionar el centro de costo.", 1, "");
                return;
            }
        }

        // guardar runs only when both selection checks pass. guardar itself does not check the
        // selections before casting them.
        guardar();
    }

    /**
     * Keeps the cost-center combo enabled exactly when the entry is not global. LoadTable calls
     * this with a null event.
     */
    private void esGlobalActionPerformed(ActionEvent evt) {

        // The result depends only on the checkbox state, so calling this any number of times gives
        // the same enabled state.
        if (esGlobal.isSelected()) {
            idCentroCosto.setEnabled(false);
        } else {
            idCentroCosto.setEnabled(true);
        }
    }
    /**
     * These components are created in initComponents. They are declared after the methods, which
     * Java allows for fields.
     */
    private JButton btnGuardar;
    private JTabbedPane childContainer;
    private JCheckBox esGlobal;
    private JComboBox idCentroCosto;
    private JComboBox idCodigoCuenta;
    private JScrollPane jScrollPanePresupuestoCuentasDetalle;
    private JTable jTablePresupuestoCuentasDetalle;
    private JLabel labelImagen;
    private JLabel lblesGlobal;
    private JLabel lblidCentroCosto;
    private JLabel lblidCodigoCuenta;
    private JLabel lblidCodigoCuenta1;
    private JPanel panelDatos;
}
