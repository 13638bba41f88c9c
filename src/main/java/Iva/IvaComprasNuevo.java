/*
 * Extends the purchase header form with an editable table of account detail lines. The constructor
 * lets the parent build the header, adds the table with its add and delete buttons below, enlarges
 * the window and loads the stored lines. Guardar works out the document id and lets the parent
 * save the header. Only when that save has disposed the window does it delete and reinsert every
 * valid table line under that id. detalleFallido links loading and saving: a failed load blocks
 * the rewrite.
 */
package Iva;

import Tools.ApplicationMessages;
import Tools.ComboBoxEditor;
import Tools.GeneralTools;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Full form of a purchase document: the same header as IvaComprasNuevoSencillo plus the account
 * detail lines (aco_libros_iva_detalle: cuenta, concepto, D/H, monto, impuesto). IvaCompras opens
 * it with "0" for a new document, and for documents that have detail lines.
 */
public class IvaComprasNuevo extends IvaComprasNuevoSencillo {

    private Icon add = new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
    private Icon delete = new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
    private Connection conn;
    private String IdEmpresa;
    /**
     * "0" while the document is new; the header form itself takes "" for that case.
     */
    private String idIva;
    /**
     * Set when loading stored lines fails; Guardar then saves only the header, so lines missing
     * from the table are not deleted from the database.
     */
    private boolean detalleFallido = false;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Columns 0 to 4 hold cuenta, concepto, D/H, monto and impuesto; Guardar reads them by these
     * indexes.
     */
    private DefaultTableModel modeloDetalle = new DefaultTableModel(new String[]{"Cuenta", "Concepto", "D/H", "Monto", "Imp."}, 0);
    private JTable tablaDetalle = new JTable(modeloDetalle);
    private JScrollPane scrollDetalle = new JScrollPane(tablaDetalle);
    private JButton btnAgregarLinea = new JButton("Agregar", add);
    private JButton btnBorrarLinea = new JButton("Borrar", delete);

    public IvaComprasNuevo(IvaCompras parent, Connection conn, String IdUsuario, String IdEmpresa, String idIva, String GranContribuyente) {
        super(parent, false, conn, IdUsuario, IdEmpresa, idIva.equals("0") ? "" : idIva, GranContribuyente);
        this.conn = conn;
        this.IdEmpresa = IdEmpresa;
        this.idIva = idIva;
        // Placed by absolute bounds below the header area, with the two buttons stacked to its
        // right 75 pixels apart.
        scrollDetalle.setBounds(5, 552, 505, 190);
        getContentPane().add(scrollDetalle);
        JButton[] botones = {btnAgregarLinea, btnBorrarLinea};
        for (int i = 0; i < botones.length; i++) {
            botones[i].setHorizontalTextPosition(SwingConstants.CENTER);
            botones[i].setVerticalTextPosition(SwingConstants.BOTTOM);
            botones[i].setMargin(new Insets(2, 2, 2, 2));
            botones[i].setBounds(515, 552 + i * 75, 65, 70);
            getContentPane().add(botones[i]);
        }
        btnAgregarLinea.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new line starts as a debit with zero amounts and an empty account; a line
                // still without an account is skipped on save.
                modeloDetalle.addRow(new Object[]{"", "", "D", "0.00", "0.00"});
            }
        });
        btnBorrarLinea.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nothing happens when no row is selected, since getSelectedRow then returns -1.
                if (tablaDetalle.getSelectedRow() >= 0)
                    modeloDetalle.removeRow(tablaDetalle.getSelectedRow());
            }
        });
        tablaDetalle.getColumnModel().getColumn(1).setPreferredWidth(220);
        tablaDetalle.getColumnModel().getColumn(2).setCellEditor(new ComboBoxEditor(new String[]{"D", "H"}));
        setSize(593, 785);
        // Runs after the table is placed, so stored lines show as soon as the window opens.
        LoadDetalle();
        Gt.centerFrame(this);
    }

    /**
     * Loads the stored lines of the document in CORRELATIVO order.
     */
    private void LoadDetalle() {
        // A new document has no stored lines to load.
        if (idIva.equals("0"))
            return;
        try {
            PreparedStatement stmt = conn.prepareStatement("select id_cuenta, concepto, tipo, monto, impuesto from aco_libros_iva_detalle where id_iva = ? order by CORRELATIVO");
            stmt.setString(1, idIva);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // Both amounts are shown through Gt.FormatValueCustom with the pattern #.####, and
                // Guardar later strips commas from them before parsing.
                modeloDetalle.addRow(new Object[]{rs.getString("id_cuenta"), rs.getString("concepto"), rs.getString("tipo"),
                        Gt.FormatValueCustom("#.####", rs.getDouble("monto")), Gt.FormatValueCustom("#.####", rs.getDouble("impuesto"))});
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            detalleFallido = true;
            System.out.println(e);
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Saves the header through the simple form, which disposes this window only when the save
     * succeeds; the lines are then rewritten under the same ID_IVA. A new document gets the id
     * the header insert takes, max(id_iva) + 1.
     */
    @Override
    public void Guardar() {
        // Commits a cell still being edited; otherwise its typed value would not yet be in the
        // model when the lines are read.
        if (tablaDetalle.getCellEditor() != null)
            tablaDetalle.getCellEditor().stopCellEditing();
        try {
            String id = idIva;
            // For a new document the id is read before the header is saved, because afterwards
            // max(id_iva) + 1 would point past the new row.
            if (idIva.equals("0")) {
                PreparedStatement stmt = conn.prepareStatement("select ifnull(max(id_iva),0) + 1 from aco_libros_iva");
                ResultSet rs = stmt.executeQuery();
                rs.next();
                id = rs.getString(1);
                rs.close();
                stmt.close();
            }
            super.Guardar();
            // A window still displayed means the header save did not complete, and a failed detail
            // load means the table may be incomplete; in both cases the stored lines are left
            // untouched.
            if (isDisplayable() || detalleFallido)
                return;
            // Lines are replaced, not updated: every stored line of the document is deleted first,
            // then each valid table row is inserted again.
            PreparedStatement stmt = conn.prepareStatement("delete from aco_libros_iva_detalle where id_iva = ?");
            stmt.setString(1, id);
            stmt.executeUpdate();
            stmt.close();
            for (int i = 0; i < modeloDetalle.getRowCount(); i++) {
                String cuenta = String.valueOf(modeloDetalle.getValueAt(i, 0));
                // Thousands commas are stripped before checking, e.g. "1,250.00" becomes "1250.00"
                // and parses as 1250.0.
                String monto = String.valueOf(modeloDetalle.getValueAt(i, 3)).replaceAll(",", "");
                String impuesto = String.valueOf(modeloDetalle.getValueAt(i, 4)).replaceAll(",", "");
                // Rows with no account, or with an amount or tax that fails Gt.IsCurrencyByJava,
                // are skipped without a message.
                if (cuenta.length() == 0 || !Gt.IsCurrencyByJava(monto) || !Gt.IsCurrencyByJava(impuesto))
                    continue;
                // obtenerIdCodigoCuenta receives the company and the account, the account text is
                // also stored as id_cuenta, and the D/H value goes last into tipo.
                stmt = conn.prepareStatement("insert into aco_libros_iva_detalle(ID_IVA,id_codigo_cuenta,id_cuenta,concepto,monto,impuesto,tipo)"
                        + "values(?,obtenerIdCodigoCuenta(?,?),?,?,?,?,?)");
                stmt.setString(1, id);
                stmt.setString(2, IdEmpresa);
                stmt.setString(3, cuenta);
                stmt.setString(4, cuenta);
                stmt.setString(5, String.valueOf(modeloDetalle.getValueAt(i, 1)));
                stmt.setDouble(6, Double.parseDouble(monto));
                stmt.setDouble(7, Double.parseDouble(impuesto));
                stmt.setString(8, String.valueOf(modeloDetalle.getValueAt(i, 2)));
                stmt.executeUpdate();
                stmt.close();
            }
        } catch (Exception e) {
            // An error from any step ends Guardar and is shown as a message.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
