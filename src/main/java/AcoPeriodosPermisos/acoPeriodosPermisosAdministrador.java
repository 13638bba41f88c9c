/*
 * Shows the access permissions of one period in a read-only table and edits them through the form
 * above it. The constructor builds the layout, fills the user combo, centers the frame and loads
 * the table. LoadTable fills the bean list columns and the table model in the same order, so a
 * selected row index picks its bean. Selecting a row makes that bean current through mostrar.
 * Guardar then updates it in place, or inserts a new bean when none is current, and each
 * successful save or delete reloads the table and clears the form.
 */
package AcoPeriodosPermisos;

import Beans.beanAcoPeriodosPermisos;

import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import com.toedter.calendar.JDateChooser;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Lists and edits the permissions (aco_periodos_permisos) that let a user post dates of a locked
 * period: the user, the date range, the modules and the date the permission lasts until.
 * Selecting a row loads it into the form; Nuevo clears the form for a new permission.
 */
public class acoPeriodosPermisosAdministrador extends javax.swing.JFrame {

    /**
     * Shared by every query here and by the beans' insert, update and delete; nothing in this
     * frame closes it.
     */
    private Connection conn;
    /**
     * Passed as the second argument to insert and update. The permission's own user is a separate
     * value, taken from the combo.
     */
    private String idUsuario = "";
    /**
     * The period being edited: LoadTable lists only its rows, and Guardar writes it into every
     * bean it saves.
     */
    private int idPeriodo;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Beans in the same order as the table rows, so columns.get(i) is the bean of row i. The table
     * has no row sorter, so a selected view row is also a valid index here. Both are cleared and
     * refilled together in LoadTable.
     */
    private ArrayList<beanAcoPeriodosPermisos> columns = new ArrayList<beanAcoPeriodosPermisos>();
    private DefaultTableModel dataModel = new DefaultTableModel(new String[]{"Usuario", "Desde", "Hasta", "Conta", "Iva", "Banco", "Vigente Hasta"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public Class getColumnClass(int c) {
            // Columns 3 to 5 (Conta, Iva, Banco) report Boolean, so JTable draws their values as
            // check boxes. Column 6, Vigente Hasta, reports Object and shows the date's text.
            return c >= 3 && c <= 5 ? Boolean.class : Object.class;
        }
    };
    private JTable jTable1 = new JTable(dataModel);
    private JScrollPane scrollPanelAdmon = new JScrollPane(jTable1);
    private JPanel panelDatos = new JPanel();
    private JComboBox usuario = new JComboBox();
    private JDateChooser fechaDesde = new JDateChooser();
    private JDateChooser fechaHasta = new JDateChooser();
    private JDateChooser vigenteHasta = new JDateChooser();
    private JCheckBox moduloConta = new JCheckBox("Contabilidad");
    private JCheckBox moduloIva = new JCheckBox("Iva");
    private JCheckBox moduloBanco = new JCheckBox("Bancos");
    private JButton btnNuevo = new JButton("Nuevo");
    private JButton btnGuardar = new JButton("Guardar");
    private JButton btnBorrar = new JButton("Borrar");
    /**
     * The permission shown in the form, or null while a new one is typed.
     */
    private beanAcoPeriodosPermisos actual = null;

    public acoPeriodosPermisosAdministrador(Connection conn, String idUsuario, int idPeriodo) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        this.idPeriodo = idPeriodo;
        initComponents();
        loadUsuarios();
        Gt.centerFrame(this);
        LoadTable();
        setIconImage(GeneralTools.iconoAcowin);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Permisos del Periodo");
        getContentPane().setLayout(null);
        panelDatos.setBorder(BorderFactory.createEtchedBorder());
        panelDatos.setLayout(null);
        panelDatos.setBounds(10, 10, 660, 95);
        String[] etiquetas = {"Usuario:", "Desde:", "Hasta:", "Vigente Hasta:"};
        javax.swing.JComponent[] campos = {usuario, fechaDesde, fechaHasta, vigenteHasta};
        for (int i = 0; i < campos.length; i++) {
            JLabel etiqueta = new JLabel(etiquetas[i]);
            // i % 2 picks the column, 0 or 320 pixels across, and i / 2 picks the row, 27 pixels
            // down. For vigenteHasta, i = 3, so its label goes to 334, 39 and the chooser goes to
            // 430, 36.
            etiqueta.setBounds(14 + (i % 2) * 320, 12 + (i / 2) * 27, 100, 14);
            panelDatos.add(etiqueta);
            campos[i].setBounds(110 + (i % 2) * 320, 9 + (i / 2) * 27, 200, 20);
            panelDatos.add(campos[i]);
            // Only the three date choosers get the yyyy/MM/dd display format; the combo is
            // skipped.
            if (campos[i] instanceof JDateChooser)
                ((JDateChooser) campos[i]).setDateFormatString("yyyy/MM/dd");
        }
        JCheckBox[] modulos = {moduloConta, moduloIva, moduloBanco};
        for (int i = 0; i < modulos.length; i++) {
            // All three modules share the row at y 63, 130 pixels apart: Contabilidad at x 110,
            // Iva at 240 and Bancos at 370.
            modulos[i].setBounds(110 + i * 130, 63, 120, 20);
            panelDatos.add(modulos[i]);
        }
        getContentPane().add(panelDatos);
        scrollPanelAdmon.setBounds(10, 112, 660, 250);
        getContentPane().add(scrollPanelAdmon);
        JButton[] botones = {btnNuevo, btnGuardar, btnBorrar};
        for (int i = 0; i < botones.length; i++) {
            botones[i].setBounds(10 + i * 96, 370, 90, 30);
            getContentPane().add(botones[i]);
        }
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limpiar();
            }
        });
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });
        btnBorrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });
        jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                // getValueIsAdjusting skips the interim events of a mouse drag, so the form is
                // filled once. The >= 0 test skips the event fired when limpiar or a reload clears
                // the selection and getSelectedRow returns -1.
                if (!evt.getValueIsAdjusting() && jTable1.getSelectedRow() >= 0)
                    mostrar(columns.get(jTable1.getSelectedRow()));
            }
        });
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        setSize(695, 450);
    }

    /**
     * Fills the user combo with the active users; index 0 is a placeholder.
     */
    private void loadUsuarios() {
        try {
            // The placeholder has an empty id and sits at index 0. Guardar rejects that index as
            // no user chosen, and limpiar selects it to reset the form.
            usuario.addItem(new beansGenericoString("", "-- Elija --"));
            PreparedStatement stmt = conn.prepareStatement("select id_usuario, nombre_usuario from far_usuarios where activo = 'A' order by id_usuario");
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // The label joins id and name, while the item's id is what Guardar reads back
                // through getId.
                usuario.addItem(new beansGenericoString(rs.getString("id_usuario"), rs.getString("id_usuario") + " - " + rs.getString("nombre_usuario")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // A failed query is only printed, so the combo keeps the placeholder plus any users
            // read before the failure.
            System.out.println(e);
        }
    }

    /**
     * Reloads the permissions of the period.
     */
    public void LoadTable() {
        try {
            String sql = "select ID_PERIODO_PERMISO, ID_USUARIO, FECHA_DESDE, FECHA_HASTA, MODULO_CONTA, MODULO_IVA, MODULO_BANCO, VIGENTE_HASTA "
                    + "from aco_periodos_permisos where ID_PERIODO = ? order by ID_PERIODO_PERMISO";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, idPeriodo);
            ResultSet rs = stmt.executeQuery();
            // Clearing happens after executeQuery, so a query that fails before this point leaves
            // the previous rows and beans in place.
            columns.clear();
            dataModel.setRowCount(0);
            while (rs.next()) {
                beanAcoPeriodosPermisos bean = new beanAcoPeriodosPermisos();
                bean.setIdPeriodoPermiso(rs.getInt("ID_PERIODO_PERMISO"));
                // Not read from the row, because the query already filters on this period.
                bean.setIdPeriodo(idPeriodo);
                bean.setIdUsuario(rs.getString("ID_USUARIO"));
                bean.setFechaDesde(rs.getDate("FECHA_DESDE"));
                bean.setFechaHasta(rs.getDate("FECHA_HASTA"));
                // JDBC getBoolean returns false for SQL NULL, so a module with no stored flag
                // shows unchecked.
                bean.setModuloConta(rs.getBoolean("MODULO_CONTA"));
                bean.setModuloIva(rs.getBoolean("MODULO_IVA"));
                bean.setModuloBanco(rs.getBoolean("MODULO_BANCO"));
                bean.setVigenteHasta(rs.getDate("VIGENTE_HASTA"));
                columns.add(bean);
                dataModel.addRow(new Object[]{bean.getIdUsuario(), bean.getFechaDesde(), bean.getFechaHasta(), bean.getModuloConta(),
                        bean.getModuloIva(), bean.getModuloBanco(), bean.getVigenteHasta()});
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println("Error al cargar tabla :: " + e);
        }
        // Runs even after a failed load, so every reload ends with no current bean and an empty
        // form.
        limpiar();
    }

    private void mostrar(beanAcoPeriodosPermisos bean) {
        actual = bean;
        // JComboBox selects the entry that equals this probe item, which carries only the id, so
        // the match rests on how beansGenericoString defines equals. If no entry is equal, such as
        // a user no longer active and so never loaded, the combo keeps its previous choice.
        usuario.setSelectedItem(new beansGenericoString(bean.getIdUsuario(), ""));
        fechaDesde.setDate(bean.getFechaDesde());
        fechaHasta.setDate(bean.getFechaHasta());
        vigenteHasta.setDate(bean.getVigenteHasta());
        moduloConta.setSelected(bean.getModuloConta());
        moduloIva.setSelected(bean.getModuloIva());
        moduloBanco.setSelected(bean.getModuloBanco());
    }

    private void limpiar() {
        // With no current bean, Guardar inserts instead of updating and Borrar refuses to run.
        actual = null;
        jTable1.clearSelection();
        usuario.setSelectedIndex(usuario.getItemCount() > 0 ? 0 : -1);
        fechaDesde.setDate(null);
        fechaHasta.setDate(null);
        vigenteHasta.setDate(null);
        moduloConta.setSelected(false);
        moduloIva.setSelected(false);
        moduloBanco.setSelected(false);
    }

    private void btnGuardarActionPerformed(ActionEvent evt) {
        // 0 is the placeholder and -1 means nothing is selected; both stop the save before any
        // database work.
        if (usuario.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe seleccionar el usuario.", 1, "");
            return;
        }
        // All three dates are required, while the module boxes may all be left unchecked.
        if (fechaDesde.getDate() == null || fechaHasta.getDate() == null || vigenteHasta.getDate() == null) {
            Ap.GetMessage("Debe ingresar las fechas desde, hasta y vigente hasta.", 1, "");
            return;
        }
        try {
            // A selected row's bean, the same object held in columns, is overwritten with the form
            // values and then updated. With no current bean, a new one is inserted.
            beanAcoPeriodosPermisos bean = actual == null ? new beanAcoPeriodosPermisos() : actual;
            bean.setIdPeriodo(idPeriodo);
            bean.setIdUsuario(((beansGenericoString) usuario.getSelectedItem()).getId());
            // JDateChooser returns java.util.Date, so each date is rewrapped as java.sql.Date with
            // the same millisecond value.
            bean.setFechaDesde(new java.sql.Date(fechaDesde.getDate().getTime()));
            bean.setFechaHasta(new java.sql.Date(fechaHasta.getDate().getTime()));
            bean.setVigenteHasta(new java.sql.Date(vigenteHasta.getDate().getTime()));
            bean.setModuloConta(moduloConta.isSelected());
            bean.setModuloIva(moduloIva.isSelected());
            bean.setModuloBanco(moduloBanco.isSelected());
            if (actual == null)
                bean.insert(conn, idUsuario);
            else
                bean.update(conn, idUsuario);
            // Reached only when insert or update succeeds. On failure the message shows and the
            // form keeps what was typed.
            LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void btnBorrarActionPerformed(ActionEvent evt) {
        if (actual == null) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        // The boolean that GetMessage returns for type 4 gates the delete; false leaves the row
        // untouched.
        if (!Ap.GetMessage("¿Esta seguro de eliminar este registro?", 4, "Confirmación"))
            return;
        try {
            // Removes the current permission. The reload that follows also resets actual to null.
            actual.delete(conn);
            LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
