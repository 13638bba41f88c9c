/*
 * A Swing window for entering, or showing, one inventory detail line: an ID, a parent ID, an asset
 * ID and a type chosen from a three-entry combo. When it is built with a non-empty key, LoadTable
 * fills the fields from af_inventarios_detalle. The Save button checks that both IDs are integers
 * before guardar runs. guardar turns the fields into a beanAfInventariosDetalle, appends it to the
 * parent window's public list, closes this window and calls the parent's LoadTable. guardar itself
 * writes nothing to the database; the parent's own save does that.
 */
package MelmeTia.Inventarios;

import MelmeTia.Beans.beanAfInventariosDetalle;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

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

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afInventariosDetalleNuevo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    /**
     * Window that receives the saved line: guardar appends to its columnsAfInventariosDetalle list
     * and then calls its LoadTable.
     */
    private afInventariosNuevo parent;
    /**
     * An empty string means a new line and skips loading. Otherwise the value is bound to
     * ID_INVENTARIO_DET in LoadTable.
     */
    private String idPadre = "";
    private JTextField idInventarioDet = new JTextField();
    private JLabel lblidInventarioDet = new JLabel();
    private JTextField idInventario = new JTextField();
    private JLabel lblidInventario = new JLabel();
    private JTextField idMelmeTia = new JTextField();
    private JLabel lblidMelmeTia = new JLabel();
    private JComboBox tipo = new JComboBox();
    private JLabel lbltipo = new JLabel();
    /**
     * Used only by LoadTable. The caller supplies it, and this window never closes it.
     */
    private Connection conn;

    public afInventariosDetalleNuevo(afInventariosNuevo parent,
                                     Connection conn, String idPadre) {
        try {
            this.parent = parent;
            this.conn = conn;
            this.idPadre = idPadre;
            jbInit();
            // jbInit must run first because LoadTable selects combo index 1 or 2, and those
            // entries exist only after jbInit adds them.
            if (!idPadre.equals(""))
                LoadTable();
            setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
            Gt.centerFrame(this);
        } catch (Exception e) {
            // Any failure, including one inside jbInit, is only printed, and the partly built
            // window is still returned.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(811, 443));
        this.setTitle("Nuevo Registro - " +
                      FrameMain.getNombreEmpresa());
        jPanel1.setBounds(new Rectangle(5, 5, 795, 315));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 325, 65, 70));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setIcon(imprimir);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setBounds(new Rectangle(75, 352, 725, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        lblidInventarioDet.setText("ID:");
        lblidInventarioDet.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idInventarioDet.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(idInventarioDet, new XYConstraints(133, 8, 125, 20));
        jPanel1.add(lblidInventarioDet, new XYConstraints(8, 13, 80, 15));
        lblidInventario.setText("ID PADRE:");
        lblidInventario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idInventario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(idInventario, new XYConstraints(133, 33, 125, 20));
        jPanel1.add(lblidInventario, new XYConstraints(8, 38, 80, 15));
        lblidMelmeTia.setText("Activo:");
        lblidMelmeTia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idMelmeTia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(idMelmeTia, new XYConstraints(133, 58, 125, 20));
        jPanel1.add(lblidMelmeTia, new XYConstraints(8, 63, 80, 15));
        lbltipo.setText("Tipo:");
        lbltipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        tipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The entry order is what the rest of the class relies on. LoadTable maps "A" to index 1
        // and any other code to index 2. guardar keeps only the first letter, so "Activo" is
        // stored as "A", "Inactivo" as "I" and the placeholder as "-".
        tipo.addItem("-- Elija --");
        tipo.addItem("Activo");
        tipo.addItem("Inactivo");
        tipo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(tipo, new XYConstraints(133, 83, 125, 20));
        jPanel1.add(lbltipo, new XYConstraints(8, 88, 80, 15));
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
     * Binds idPadre as a string to the detail-key placeholder. If several rows match, the last
     * one's values stay in the fields. If no row matches, the fields keep whatever they held.
     */
    public void LoadTable() {
        try {
            String sql =
                "select a.ID_INVENTARIO_DET,a.ID_INVENTARIO,a.ID_ACTIVO_FIJO,a.TIPO " +
                "from af_inventarios_detalle a " +
                "where       a.ID_INVENTARIO_DET = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idPadre);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                idInventarioDet.setText(rs.getString("ID_INVENTARIO_DET"));
                idInventario.setText(rs.getString("ID_INVENTARIO"));
                idMelmeTia.setText(rs.getString("ID_ACTIVO_FIJO"));
                // "A" selects index 1 and any other code selects index 2 of the entries jbInit
                // adds. A null TIPO throws here, and the catch below reports it.
                tipo.setSelectedIndex(rs.getString("TIPO").equals("A") ? 1 :
                                      2);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // Query and conversion errors are shown to the user through ApplicationMessages rather
            // than thrown to the caller.
            Ap.GetMessage(e.toString(), 1, "");
        }

    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // Commas are stripped before the integer check, so "1,234" passes here. The asset field is
        // not checked here: a non-integer value there fails in guardar's parseInt and is reported
        // by its catch.
        if (!Gt.isIntegerByJava(idInventarioDet.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El valor para ID no es valido.",
                          1, "");
            return;
        }
        if (!Gt.isIntegerByJava(idInventario.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El valor para ID PADRE no es valido.",
                          1, "");
            return;
        }
        guardar();
    }

    /**
     * Builds the bean from the field texts with Integer.parseInt. Any parse failure, or a missing
     * combo selection, ends in the catch with a message, and the window stays open.
     */
    public void guardar() {
        try {
            beanAfInventariosDetalle bean = new beanAfInventariosDetalle();
            bean.setIdInventarioDet(Integer.parseInt(idInventarioDet.getText()));
            bean.setIdInventario(Integer.parseInt(idInventario.getText()));
            bean.setIdMelmeTia(Integer.parseInt(idMelmeTia.getText()));
            // Only the first character of the selected item's text is stored.
            bean.setTipo(tipo.getSelectedItem().toString().substring(0, 1));
            // The parent list is appended to without any check, so saving twice adds two beans
            // with the same ID.
            parent.columnsAfInventariosDetalle.add(bean);
            dispose();
            // The parent's LoadTable reloads only the header fields from af_inventarios. It does
            // not rebuild the detail list, so the appended bean stays in memory until the parent's
            // guardar or LoadTableAfInventariosDetalle runs.
            parent.LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }

    }
}
