/*
 * Swing window that lists one company's share certificates and opens the edit form. LoadTable runs
 * a joined query filtered by idEmpresa and refills both the table model and the parallel columns
 * list in the same loop, so model row i corresponds to bean i. seleccionado maps the selected view
 * row back through the row sorter to that list. Nuevo and Editar open certificadosAccionesNuevo
 * with this window as parent. Anular asks for confirmation, calls anular on the selected bean and
 * reloads the table.
 */
package CertificadosAcciones;

import Beans.beanCertificadosAcciones;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the share certificates (aco_acciones_anotaciones) of one company and opens certificadosAccionesNuevo
 * to add or edit them. Anular marks the selected certificate with estado 'I'.
 */
public class certificadosAccionesAdministrador extends javax.swing.JFrame {

    /**
     * add and delete load relative to this class's package, while the edit icon uses an absolute
     * path. A missing resource makes getResource return null and the ImageIcon constructor throw
     * when the frame is built.
     */
    private Icon add = new ImageIcon(getClass().getResource("Imagenes/add2.png"));
    private Icon actualizar = new ImageIcon(getClass().getResource("/Socios/Imagenes/edit.png"));
    private Icon delete = new ImageIcon(getClass().getResource("Imagenes/delete2.png"));
    private Connection conn;
    private String idUsuario = "";
    private String idEmpresa;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * One bean per table row, in the order of the query; only the id is read back.
     */
    private ArrayList<beanCertificadosAcciones> columns = new ArrayList<beanCertificadosAcciones>();
    /**
     * isCellEditable returns false for every cell, so the grid is read-only and changes go through
     * the form.
     */
    private DefaultTableModel dataModel = new DefaultTableModel(new String[]{"Certificado", "Socio", "Tipo de Accion", "Fecha", "Accion Inicial", "Accion Final", "Estado"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private JTable jTable1 = new JTable(dataModel);
    private JScrollPane scrollPanelAdmon = new JScrollPane(jTable1);
    private JButton btnNuevo = new JButton("Nuevo", add);
    private JButton btnEditar = new JButton("Editar", actualizar);
    private JButton btnAnular = new JButton("Anular", delete);

    public certificadosAccionesAdministrador(Connection conn, String idUsuario, String idEmpresa) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        this.idEmpresa = idEmpresa;
        // initComponents must run before LoadTable, because LoadTable fills the model that the
        // table shows, and conn must already be stored for the query.
        initComponents();
        Gt.centerFrame(this);
        LoadTable();
        setIconImage(GeneralTools.iconoAcowin);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Certificados de Acciones");
        // With a null layout each component needs setBounds, so the scroll pane and buttons are
        // placed by pixel.
        getContentPane().setLayout(null);
        scrollPanelAdmon.setBounds(10, 10, 760, 350);
        getContentPane().add(scrollPanelAdmon);
        JButton[] botones = {btnNuevo, btnEditar, btnAnular};
        for (int i = 0; i < botones.length; i++) {
            botones[i].setHorizontalTextPosition(SwingConstants.CENTER);
            botones[i].setVerticalTextPosition(SwingConstants.BOTTOM);
            // Buttons are 60 wide on a 66-pixel step, so they sit at x 10, 76 and 142 below the
            // table.
            botones[i].setBounds(10 + i * 66, 368, 60, 65);
            getContentPane().add(botones[i]);
        }
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Passes an empty id here, while Editar passes the selected certificate's id.
                new certificadosAccionesNuevo(certificadosAccionesAdministrador.this, conn, "", idUsuario, idEmpresa).setVisible(true);
            }
        });
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // seleccionado is called twice. With no selection the first call shows the warning
                // and returns null, so the form is not opened.
                if (seleccionado() != null)
                    new certificadosAccionesNuevo(certificadosAccionesAdministrador.this, conn, seleccionado().getIdAnotacion().toString(), idUsuario, idEmpresa).setVisible(true);
            }
        });
        btnAnular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Sorting is on, so view and model row indexes can differ, and seleccionado converts the
        // index before it reads columns.
        jTable1.setAutoCreateRowSorter(true);
        setSize(795, 480);
    }

    /**
     * Reloads the certificates of the company, newest certificate number first.
     */
    public void LoadTable() {
        try {
            // The inner join drops certificates whose ID_SOCIO has no aco_socios row. The left
            // join keeps certificates without a matching type and shows TIPO as null.
            String sql = "select A.ID_ANOTACION, A.NUM_CERTIFICADO, S.NOMBRE, T.TIPO, A.FECHA, A.NUMERO_INICIAL_ACCIONES, "
                    + "A.NUMERO_FINAL_ACCIONES, A.ESTADO from aco_acciones_anotaciones A "
                    + "inner join aco_socios S on A.ID_SOCIO = S.ID_SOCIO "
                    + "left join aco_acciones_tipo_acciones T on A.ID_TIPO_ACCION = T.ID_TIPO_ACCIONES "
                    + "where A.ID_EMPRESA = ? order by A.NUM_CERTIFICADO desc";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            // columns and the model are cleared together so their indexes stay aligned on every
            // reload.
            columns.clear();
            dataModel.setRowCount(0);
            while (rs.next()) {
                beanCertificadosAcciones bean = new beanCertificadosAcciones();
                bean.setIdAnotacion(rs.getInt("ID_ANOTACION"));
                bean.setEstado(rs.getString("ESTADO"));
                columns.add(bean);
                // Any ESTADO other than 'I', including null, is shown as Activo.
                dataModel.addRow(new Object[]{rs.getString("NUM_CERTIFICADO"), rs.getString("NOMBRE"), rs.getString("TIPO"),
                        rs.getString("FECHA"), rs.getInt("NUMERO_INICIAL_ACCIONES"), rs.getInt("NUMERO_FINAL_ACCIONES"),
                        "I".equals(bean.getEstado()) ? "Anulado" : "Activo"});
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // A failure is only printed, and rows added before it stay in the table.
            System.out.println("Error al cargar tabla :: " + e);
        }
    }

    private beanCertificadosAcciones seleccionado() {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return null;
        }
        // Returns null after warning when nothing is selected, so callers must check for null.
        return columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
    }

    private void btnAnularActionPerformed(ActionEvent evt) {
        beanCertificadosAcciones bean = seleccionado();
        // The confirmation is asked only when a row is selected, and a false answer ends the
        // action without any change.
        if (bean == null || !Ap.GetMessage("¿Esta seguro de anular este certificado?", 4, "Confirmación"))
            return;
        try {
            bean.anular(conn);
            // Reloads so the Estado column shows the change.
            LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
