/*
 * Shows a read-only, sortable grid of payment lot details for the company in FrameMain.IdEmpresa,
 * and starts a bank transfer for one of them. The constructor builds the frame and fills the grid
 * through LoadTable. LoadTable keeps the bean list columns and the table model in step, so model
 * row i is always columns.get(i). The Generar button maps the selected view row back to its bean
 * through that pairing. If no transfer exists yet, it opens GenerarTransferencia with this frame.
 * LoadTable is public so the grid can be reloaded from outside.
 */
package LotesPago;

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
 * Lists the authorized payment lots of the current company, one row per lot detail
 * (far_lotes_pagos_autorizacion_det.no_lote_det), and generates the bank transfer of the selected
 * detail through GenerarTransferencia. NotaCargoNuevo stores the transfer id in id_cheque and
 * reloads this list.
 */
public class lotesPagoAdministrador extends javax.swing.JFrame {

    private Icon generar = new ImageIcon(getClass().getResource("/Socios/Imagenes/add2.png"));
    private Connection conn;
    private String idUsuario = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * One bean per row; noReferencia holds the no_lote_det and completado tells whether a
     * transfer was already generated for it.
     */
    private ArrayList<beanFarLotesPago> columns = new ArrayList<beanFarLotesPago>();
    /**
     * Cells are never editable, so the grid is only used to select rows. Column 3 reports Double,
     * so the row sorter orders totals as numbers and the currency renderer set in initComponents
     * receives numbers rather than text.
     */
    private DefaultTableModel dataModel = new DefaultTableModel(new String[]{"No. Lote", "Fecha Pago", "No. Referencia", "Total", "Estado"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public Class getColumnClass(int c) {
            return c == 3 ? Double.class : Object.class;
        }
    };
    private JTable jTable1 = new JTable(dataModel);
    private JScrollPane scrollPanelAdmon = new JScrollPane(jTable1);
    private JButton btnGenerar = new JButton("<html><center>Generar<br>Transf.</center></html>", generar);

    public lotesPagoAdministrador(Connection conn, String idUsuario) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        initComponents();
        Gt.centerFrame(this);
        // LoadTable runs after initComponents has placed the table and the renderer. It reads
        // FrameMain.IdEmpresa at this moment.
        LoadTable();
        setIconImage(GeneralTools.iconoAcowin);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lotes de Pago");
        // With a null layout every component is placed by setBounds, so the frame size set at the
        // end must fit them. The button spans y=368 to 368+65=433, inside the 480-high frame.
        getContentPane().setLayout(null);
        scrollPanelAdmon.setBounds(10, 10, 700, 350);
        getContentPane().add(scrollPanelAdmon);
        btnGenerar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGenerar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGenerar.setBounds(10, 368, 75, 65);
        btnGenerar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGenerarActionPerformed(evt);
            }
        });
        getContentPane().add(btnGenerar);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // With the sorter on, the view order can differ from the list order. That is why the
        // button handler converts the selected row to a model index before reading columns.
        jTable1.setAutoCreateRowSorter(true);
        jTable1.getColumnModel().getColumn(3).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        setSize(735, 480);
    }

    /**
     * Reloads the lot details of the current company, newest payment date first.
     */
    public void LoadTable() {
        try {
            // Rows are grouped per lot and detail number, so a lot with two detail numbers shows
            // up twice. count(b.id_cheque) counts only detail rows whose id_cheque is set, so a
            // single row with a transfer marks the whole group as done. max picks one id to
            // display.
            String sql = "select a.id_lote_pago, a.no_lote, a.fecha_pago, a.estado, b.no_lote_det, sum(b.monto) as total, "
                    + "count(b.id_cheque) as generados, max(b.id_cheque) as id_cheque "
                    + "from far_lotes_pagos_autorizacion a, far_lotes_pagos_autorizacion_det b "
                    + "where a.id_lote_pago = b.id_lote_pago and a.id_empresa = ? "
                    + "group by a.id_lote_pago, a.no_lote, a.fecha_pago, a.estado, b.no_lote_det "
                    + "order by a.fecha_pago desc, a.no_lote, b.no_lote_det";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, FrameMain.IdEmpresa);
            ResultSet rs = stmt.executeQuery();
            // Cleared only after the query has run, so a failing query leaves the previous rows in
            // place and only prints the error to the console.
            columns.clear();
            dataModel.setRowCount(0);
            while (rs.next()) {
                beanFarLotesPago bean = new beanFarLotesPago();
                bean.setIdLotePago(rs.getInt("id_lote_pago"));
                bean.setNoLote(rs.getString("no_lote"));
                bean.setFechaPago(rs.getDate("fecha_pago"));
                bean.setEstado(rs.getString("estado"));
                bean.setNoReferencia(rs.getString("no_lote_det"));
                bean.setTotal(rs.getDouble("total"));
                // For example, a detail with two rows, one with id_cheque 45 and one without,
                // gives generados 1 and id_cheque 45. It is shown as Transferencia 45 and the
                // button refuses it.
                bean.setCompletado(rs.getInt("generados") > 0);
                columns.add(bean);
                dataModel.addRow(new Object[]{bean.getNoLote(), bean.getFechaPago(), bean.getNoReferencia(), bean.getTotal(),
                        bean.getCompletado() ? "Transferencia " + rs.getString("id_cheque") : "Pendiente"});
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println("Error al cargar tabla :: " + e);
        }
    }

    private void btnGenerarActionPerformed(ActionEvent evt) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        // getSelectedRow is a view index. convertRowIndexToModel maps it through the sorter to the
        // model row, which is also the index of the matching bean.
        beanFarLotesPago bean = columns.get(jTable1.convertRowIndexToModel(jTable1.getSelectedRow()));
        if (bean.getCompletado()) {
            Ap.GetMessage("Ya se genero la transferencia de este lote.", 2, "");
            return;
        }
        // GenerarTransferencia receives the no_lote_det held in noReferencia, not id_lote_pago,
        // together with this frame, the connection and the user id.
        new GenerarTransferencia(conn, this, bean.getNoReferencia(), idUsuario).setVisible(true);
    }
}
