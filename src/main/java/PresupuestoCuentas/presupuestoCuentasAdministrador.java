/*
 * Frame that lists the account entries of one budget with their yearly totals and offers the
 * actions on them. LoadTable fills the bean list columns and the table model together, so model
 * row i is always columns.get(i), and seleccionado maps the sorted view selection back through
 * that pairing. Nuevo, Editar and Traslado open child frames that receive this frame and the
 * budget id. Borrar deletes in place and reloads. LoadTable is public because
 * presupuestoCuentasNuevo calls it on this frame after saving.
 */
package PresupuestoCuentas;

import Beans.beanPresupuestoCuentas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the account entries (aco_presupuestos_cuentas) of budget idPresupuesto with their yearly
 * Debe/Haber totals, and opens presupuestoCuentasNuevo and presupuestoCuentasTraslado on them.
 */
public class presupuestoCuentasAdministrador extends javax.swing.JFrame {

    private Icon add = new ImageIcon(getClass().getResource("/Socios/Imagenes/add2.png"));
    private Icon actualizar = new ImageIcon(getClass().getResource("/Socios/Imagenes/edit.png"));
    private Icon delete = new ImageIcon(getClass().getResource("/Socios/Imagenes/delete2.png"));
    private Icon traslado = new ImageIcon(getClass().getResource("/Socios/Imagenes/layer.png"));
    private Connection conn;
    private String idUsuario = "";
    private Integer idPresupuesto;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private ArrayList<beanPresupuestoCuentas> columns = new ArrayList<beanPresupuestoCuentas>();
    /**
     * Reporting Double for Debe and Haber (indexes 3 and 4) lets the sorter compare amounts as
     * numbers and feeds numbers to the currency renderers. The first three columns sort as text.
     */
    private DefaultTableModel dataModel = new DefaultTableModel(new String[]{"Cuenta", "Nombre", "Centro de Costo", "Debe", "Haber"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public Class getColumnClass(int c) {
            return c > 2 ? Double.class : String.class;
        }
    };
    private JTable jTable1 = new JTable(dataModel);
    private JScrollPane scrollPanelAdmon = new JScrollPane(jTable1);
    private JButton btnNuevo = new JButton("Nuevo", add);
    private JButton btnEditar = new JButton("Editar", actualizar);
    private JButton btnTraslado = new JButton("Traslado", traslado);
    private JButton btnBorrar = new JButton("Borrar", delete);

    public presupuestoCuentasAdministrador(Connection conn, String idUsuario, Integer idPresupuesto) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        this.idPresupuesto = idPresupuesto;
        initComponents();
        Gt.centerFrame(this);
        LoadTable();
        // The title takes the company name label's text from FrameMain once, when the frame opens.
        setTitle(FrameMain.nombreEmpresa.getText() + " - Presupuesto por Cuentas");
        setIconImage(GeneralTools.iconoAcowin);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);
        scrollPanelAdmon.setBounds(10, 10, 760, 350);
        getContentPane().add(scrollPanelAdmon);
        // The buttons are laid out left to right, 71 pixels apart. For example, index 2 (Traslado)
        // starts at 10 + 2*71 = 152.
        JButton[] botones = {btnNuevo, btnEditar, btnTraslado, btnBorrar};
        for (int i = 0; i < botones.length; i++) {
            botones[i].setHorizontalTextPosition(SwingConstants.CENTER);
            botones[i].setVerticalTextPosition(SwingConstants.BOTTOM);
            botones[i].setBounds(10 + i * 71, 368, 65, 65);
            getContentPane().add(botones[i]);
        }
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // An empty id tells presupuestoCuentasNuevo to create a new entry under
                // idPresupuesto rather than load one.
                new presupuestoCuentasNuevo(presupuestoCuentasAdministrador.this, conn, "", idUsuario, idPresupuesto).setVisible(true);
            }
        });
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // seleccionado already warns the user when nothing is selected, so on null the
                // listener simply does nothing. The second call returns the same bean because the
                // selection has not changed in between.
                if (seleccionado() != null)
                    new presupuestoCuentasNuevo(presupuestoCuentasAdministrador.this, conn, seleccionado().getIdPresupuestoCuenta().toString(), idUsuario, idPresupuesto).setVisible(true);
            }
        });
        btnTraslado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (seleccionado() != null)
                    new presupuestoCuentasTraslado(presupuestoCuentasAdministrador.this, conn, seleccionado().getIdPresupuestoCuenta().toString(), idUsuario, idPresupuesto).setVisible(true);
            }
        });
        btnBorrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTable1.setAutoCreateRowSorter(true);
        jTable1.getColumnModel().getColumn(3).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        jTable1.getColumnModel().getColumn(4).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        setSize(795, 480);
    }

    /**
     * Reloads the account entries of the budget with the sums of their monthly rows.
     */
    public void LoadTable() {
        try {
            // The left joins keep entries whose account, cost center or month rows are missing.
            // With no month rows, sum yields null and coalesce turns it into 0. For example,
            // twelve months of Debe 100 and Haber 0 show as 1200 and 0.
            String sql = "select A.ID_PRESUPUESTO_CUENTA, C.ID_CUENTA, C.NOMBRE_CUENTA, CC.NOMBRE_CENTRO_COSTO, A.ES_GLOBAL, "
                    + "coalesce(sum(D.DEBE),0) as DEBE, coalesce(sum(D.HABER),0) as HABER from aco_presupuestos_cuentas A "
                    + "left join aco_cuentas C on A.ID_CODIGO_CUENTA = C.ID_CODIGO_CUENTA "
                    + "left join aco_centros_costo CC on A.ID_CENTRO_COSTO = CC.ID_CENTRO_COSTO "
                    + "left join aco_presupuestos_cuentas_detalle D on A.ID_PRESUPUESTO_CUENTA = D.ID_PRESUPUESTO_CUENTA "
                    + "where A.ID_PRESUPUESTO = ? "
                    + "group by A.ID_PRESUPUESTO_CUENTA, C.ID_CUENTA, C.NOMBRE_CUENTA, CC.NOMBRE_CENTRO_COSTO, A.ES_GLOBAL order by C.ID_CUENTA";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, idPresupuesto);
            ResultSet rs = stmt.executeQuery();
            // Cleared only after the query has run, so on error the previous rows stay and the
            // error is printed to the console only.
            columns.clear();
            dataModel.setRowCount(0);
            while (rs.next()) {
                beanPresupuestoCuentas bean = new beanPresupuestoCuentas();
                bean.setIdPresupuestoCuenta(rs.getInt("ID_PRESUPUESTO_CUENTA"));
                bean.setNombreCodigoCuenta(rs.getString("NOMBRE_CUENTA"));
                // Global entries show the word Global instead of a cost center name, whatever
                // ID_CENTRO_COSTO holds.
                bean.setNombreCentroCosto(rs.getBoolean("ES_GLOBAL") ? "Global" : rs.getString("NOMBRE_CENTRO_COSTO"));
                bean.setTotalDebe(rs.getDouble("DEBE"));
                bean.setTotalHaber(rs.getDouble("HABER"));
                columns.add(bean);
                // ID_CUENTA is displayed but not stored in the bean. The actions only need
                // ID_PRESUPUESTO_CUENTA.
                dataModel.addRow(new Object[]{rs.getString("ID_CUENTA"), bean.getNombreCodigoCuenta(), bean.getNombreCentroCosto(),
                        bean.getTotalDebe(), bean.getTotalHaber()});
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println("Error al cargar tabla :: " + e);
        }
    }

    /**
     * Converts the selected view index through the sorter to the matching bean. With no selection
     * it warns the user and returns null, and every caller checks for that null.
     */
    private beanPresupuestoCuentas seleccionado() {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return null;
        }
        return columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
    }

    /**
     * Deletes the monthly rows and then the entry, in one transaction.
     */
    private void btnBorrarActionPerformed(ActionEvent evt) {
        beanPresupuestoCuentas bean = seleccionado();
        // Stops when nothing is selected or when the confirmation returns false. In both cases
        // nothing is deleted.
        if (bean == null || !Ap.GetMessage("¿Esta seguro de eliminar este registro?", 4, "Confirmación"))
            return;
        try {
            GeneralTools.START_TRANSACTION();
            // The month rows go first, before the entry they point to, and both are deleted inside
            // the same transaction.
            bean.deleteAllChilds(conn, bean.getIdPresupuestoCuenta().toString());
            bean.delete(conn);
            GeneralTools.COMMIT();
            // The list is reloaded only after COMMIT. On failure the catch rolls back, leaves the
            // list as it was, and shows the exception text.
            LoadTable();
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
