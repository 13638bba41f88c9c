/*
 * Lists the yearly budgets of the company in FrameMain.IdEmpresa, adds one for the year typed,
 * deletes the selected one and opens presupuestoCuentasAdministrador on it. LoadTable fills the
 * bean list columns and the table model in the same order, so seleccionado maps the selected row
 * to its bean. Each successful insert or delete reloads both.
 */
package AcoPresupuestos;

import PresupuestoCuentas.presupuestoCuentasAdministrador;

import Beans.beanAcoPresupuestos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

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
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the yearly budgets (aco_presupuestos) of the current company. Nuevo adds the year typed in
 * the field, Cuentas opens the account entries of the selected budget.
 */
public class acoPresupuestosAdministrador extends javax.swing.JFrame {

    /**
     * Each ImageIcon is built from a classpath URL when the frame is created. A missing image
     * gives a null URL, and the frame's construction fails.
     */
    private Icon add = new ImageIcon(getClass().getResource("/Socios/Imagenes/add2.png"));
    private Icon cuentas = new ImageIcon(getClass().getResource("/Socios/Imagenes/edit.png"));
    private Icon delete = new ImageIcon(getClass().getResource("/Socios/Imagenes/delete2.png"));
    private Connection conn;
    private String idUsuario = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Same order as the table rows. With no row sorter, the selected row index is also the index
     * into this list.
     */
    private ArrayList<beanAcoPresupuestos> columns = new ArrayList<beanAcoPresupuestos>();
    private DefaultTableModel dataModel = new DefaultTableModel(new String[]{"Presupuesto", "Año", "Creado por", "Fecha Creacion"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(dataModel);
    private JScrollPane scrollPanelAdmon = new JScrollPane(jTable1);
    private JTextField anio = new JTextField();
    private JButton btnNuevo = new JButton("Nuevo", add);
    private JButton btnCuentas = new JButton("Cuentas", cuentas);
    private JButton btnBorrar = new JButton("Borrar", delete);

    public acoPresupuestosAdministrador(Connection conn, String idUsuario) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        initComponents();
        Gt.centerFrame(this);
        LoadTable();
        // The title keeps the company name read from FrameMain when the frame is constructed.
        setTitle(FrameMain.nombreEmpresa.getText() + " - Presupuestos");
        setIconImage(GeneralTools.iconoAcowin);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);
        JLabel lblAnio = new JLabel("Año:");
        lblAnio.setBounds(10, 13, 40, 14);
        getContentPane().add(lblAnio);
        anio.setBounds(50, 10, 80, 20);
        getContentPane().add(anio);
        scrollPanelAdmon.setBounds(10, 40, 520, 300);
        getContentPane().add(scrollPanelAdmon);
        JButton[] botones = {btnNuevo, btnCuentas, btnBorrar};
        for (int i = 0; i < botones.length; i++) {
            botones[i].setHorizontalTextPosition(SwingConstants.CENTER);
            botones[i].setVerticalTextPosition(SwingConstants.BOTTOM);
            // Each button shows its icon above its text, is 65 pixels square and sits 71 pixels
            // from the next: x 10, 81 and 152.
            botones[i].setBounds(10 + i * 71, 348, 65, 65);
            getContentPane().add(botones[i]);
        }
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        btnCuentas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The first call checks the selection and shows the error. The second returns the
                // same bean, since nothing changes between the two calls. Each click opens a new
                // window for that budget's id.
                if (seleccionado() != null)
                    new presupuestoCuentasAdministrador(conn, idUsuario, seleccionado().getIdPresupuesto()).setVisible(true);
            }
        });
        btnBorrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        setSize(555, 460);
    }

    /**
     * Reloads the budgets of the current company, latest year first.
     */
    public void LoadTable() {
        try {
            String sql = "select ID_PRESUPUESTO, ANIO, ID_USUARIO_CREACION, FECHA_CREACION from aco_presupuestos where ID_EMPRESA = ? order by ANIO desc";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The company id is bound as text here, while btnNuevo parses the same value to int.
            stmt.setString(1, FrameMain.IdEmpresa);
            ResultSet rs = stmt.executeQuery();
            columns.clear();
            dataModel.setRowCount(0);
            while (rs.next()) {
                beanAcoPresupuestos bean = new beanAcoPresupuestos();
                // The bean carries only id and year. Creator and creation date go to the table
                // straight from the result set.
                bean.setIdPresupuesto(rs.getInt("ID_PRESUPUESTO"));
                bean.setAnio(rs.getInt("ANIO"));
                columns.add(bean);
                dataModel.addRow(new Object[]{bean.getIdPresupuesto(), bean.getAnio(), rs.getString("ID_USUARIO_CREACION"), rs.getString("FECHA_CREACION")});
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // A failure is only printed; rows added before it stay shown.
            System.out.println("Error al cargar tabla :: " + e);
        }
    }

    private beanAcoPresupuestos seleccionado() {
        // -1 means no row is selected. The message is shown here, so callers only test for null.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return null;
        }
        return columns.get(jTable1.getSelectedRow());
    }

    private void btnNuevoActionPerformed(ActionEvent evt) {
        // The trimmed text must pass Gt.isIntegerByJava before parseInt below. Otherwise the
        // message shows and nothing is inserted.
        if (!Gt.isIntegerByJava(anio.getText().trim())) {
            Ap.GetMessage("El valor para Año no es valido.", 1, "");
            return;
        }
        try {
            beanAcoPresupuestos bean = new beanAcoPresupuestos();
            // A company id that is not numeric throws NumberFormatException, which is caught below
            // and shown as a message.
            bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
            bean.setAnio(Integer.parseInt(anio.getText().trim()));
            bean.insert(conn, idUsuario);
            // Cleared only after a successful insert, so a failing insert keeps the typed year.
            anio.setText("");
            LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void btnBorrarActionPerformed(ActionEvent evt) {
        beanAcoPresupuestos bean = seleccionado();
        // A null bean short-circuits, so no confirmation is asked when nothing is selected.
        if (bean == null || !Ap.GetMessage("¿Esta seguro de eliminar este registro?", 4, "Confirmación"))
            return;
        try {
            bean.delete(conn);
            LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
