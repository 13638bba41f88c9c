/*
 * Offers the unreconciled cheques and remesas of one bank account as a checkbox table and writes
 * the checked ones into the reconciliation. The constructor lays out the frame and calls
 * LoadTable, which fills the detalles list and the table model in the same loop, so row i of the
 * model always describes detalles.get(i). btnAgregar_actionPerformed walks that shared index,
 * calls the bean's insert method for each checked row and then asks the parent
 * conciliacionBancariaEditar to reload.
 */
package ConciliacionBancaria;

import Beans.beanConciliacionBancariaDetalle;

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
 * Lists the cheques and remesas of the bank account that are not annulled, not yet cashed and
 * not yet part of the reconciliation, and adds the checked ones to it: a cheque as an abono
 * (aco_conciliaciones_cheques), a remesa as a cargo (aco_conciliaciones_priladex).
 */
public class conciliacionBancariaNuevoAgregar extends javax.swing.JFrame {

    private Icon add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    private conciliacionBancariaEditar parent;
    private Connection conn;
    private String idConciliacion;
    private String idCuentaBancaria;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * One bean per row; idCheque or idRemesa tells which kind of document it is.
     */
    private ArrayList<beanConciliacionBancariaDetalle> detalles = new ArrayList<beanConciliacionBancariaDetalle>();
    /**
     * Only column 0 is editable, and its Boolean class makes JTable draw and edit it as a
     * checkbox; Cargo and Abono are declared Double to match the amounts the load puts there.
     */
    private DefaultTableModel dataModel = new DefaultTableModel(new String[]{"Agregar", "Fecha", "No.Documento", "Tipo", "Concepto", "Cargo", "Abono"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return col == 0;
        }

        public Class getColumnClass(int c) {
            return c == 0 ? Boolean.class : (c >= 5 ? Double.class : String.class);
        }
    };
    private JTable jTable1 = new JTable(dataModel);
    private JScrollPane jScrollPane1 = new JScrollPane(jTable1);
    private JButton btnAgregar = new JButton("Agregar", add);

    /**
     * Takes the open connection and the ids of the reconciliation and the bank account; the table
     * is loaded at the end of construction, so the window opens already filled.
     */
    public conciliacionBancariaNuevoAgregar(conciliacionBancariaEditar parent, Connection conn, String idConciliacion, String idCuentaBancaria) {
        this.parent = parent;
        this.conn = conn;
        this.idConciliacion = idConciliacion;
        this.idCuentaBancaria = idCuentaBancaria;
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Conciliacion Bancaria - Agregar Registros");
        // Null layout, so the scroll pane and the button sit at the fixed bounds below inside the
        // 895 x 530 frame.
        getContentPane().setLayout(null);
        jScrollPane1.setBounds(10, 10, 860, 400);
        getContentPane().add(jScrollPane1);
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setBounds(10, 418, 80, 65);
        btnAgregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAgregar_actionPerformed(e);
            }
        });
        getContentPane().add(btnAgregar);
        jTable1.setRowHeight(20);
        jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(400);
        jTable1.getColumnModel().getColumn(5).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        jTable1.getColumnModel().getColumn(6).setCellRenderer(NumberRenderer.getCurrencyRenderer());
        setSize(895, 530);
        Gt.centerFrame(this);
        setIconImage(GeneralTools.iconoAcowin);
        LoadTable();
    }

    /**
     * One union query: cheques are selected with a null id_remesa and remesas with a null
     * id_cheque, all sorted by date. The account id fills parameters 1 and 3 and the
     * reconciliation id fills parameters 2 and 4, one pair for each half of the union.
     */
    public void LoadTable() {
        try {
            String sql = "select a.id_cheque, null as id_remesa, a.fecha_cheque as fecha, a.num_documento, "
                    + "concat(ifnull(a.nombre_proveedor,''), ' ', ifnull(a.comentario,'')) as concepto, a.total_cheque as monto "
                    + "from aco_cheques a where a.id_cuenta_bancaria = ? and ifnull(a.estado,'') <> 'N' and ifnull(a.cobrado,'No') <> 'Si' "
                    + "and a.id_cheque not in (select b.id_cheque from aco_conciliaciones_cheques b where b.id_conciliacion = ?) "
                    + "union all "
                    + "select null, a.id_remesa, a.fecha, a.num_documento, ifnull(a.comentario,''), a.total "
                    + "from aco_priladex a where a.id_cuenta_bancaria = ? and ifnull(a.estado,'') <> 'N' and ifnull(a.cobrado,'No') <> 'Si' "
                    + "and a.id_remesa not in (select b.id_remesa from aco_conciliaciones_priladex b where b.id_conciliacion = ?) "
                    + "order by fecha";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCuentaBancaria);
            stmt.setString(2, idConciliacion);
            stmt.setString(3, idCuentaBancaria);
            stmt.setString(4, idConciliacion);
            ResultSet rs = stmt.executeQuery();
            // Both the list and the model are emptied before the loop, so a reload never leaves
            // extra rows and the two always stay the same length.
            detalles.clear();
            dataModel.setRowCount(0);
            while (rs.next()) {
                beanConciliacionBancariaDetalle detalle = new beanConciliacionBancariaDetalle();
                detalle.setIdCheque(rs.getString("id_cheque"));
                detalle.setIdRemesa(rs.getString("id_remesa"));
                detalle.setConcepto(rs.getString("concepto"));
                detalle.setNumeroDocumento(rs.getString("num_documento"));
                // The null id decides the kind: a cheque of 500.00 puts 500.00 in Abono and a
                // remesa of 500.00 puts it in Cargo, while the other amount is left as the bean
                // holds it.
                if (detalle.getIdCheque() != null)
                    detalle.setAbono(rs.getDouble("monto"));
                else
                    detalle.setCargo(rs.getDouble("monto"));
                detalles.add(detalle);
                dataModel.addRow(new Object[]{false, rs.getString("fecha"), detalle.getNumeroDocumento(),
                        detalle.getIdCheque() != null ? "Cheque" : "Remesa", detalle.getConcepto(), detalle.getCargo(), detalle.getAbono()});
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // On any failure the message is shown and the table keeps whatever rows were added
            // before the error.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Inserts every checked row in one transaction, then reloads the reconciliation and closes.
     */
    private void btnAgregar_actionPerformed(ActionEvent e) {
        // Ends a pending checkbox edit first, so a box the user has just clicked is written to the
        // model before the loop reads it.
        if (jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
        try {
            // All inserts run between START_TRANSACTION and COMMIT; an exception in any of them
            // reaches ROLLBACK, shows the message and leaves this window open.
            GeneralTools.START_TRANSACTION();
            for (int i = 0; i < detalles.size(); i++) {
                // Relies on model row i matching detalles.get(i). When no box is checked, nothing
                // is inserted, the empty transaction is committed and the window still closes.
                if (!Boolean.TRUE.equals(dataModel.getValueAt(i, 0)))
                    continue;
                beanConciliacionBancariaDetalle detalle = detalles.get(i);
                if (detalle.getIdCheque() != null)
                    detalle.insertAbono(conn, idConciliacion, detalle.getIdCheque(), "No");
                else
                    detalle.insertCargo(conn, idConciliacion, detalle.getIdRemesa(), "No");
            }
            GeneralTools.COMMIT();
            // The window is disposed only after COMMIT, and the parent reloads afterwards, so its
            // table shows the rows just added.
            dispose();
            parent.LoadTable();
        } catch (Exception e1) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }
}
