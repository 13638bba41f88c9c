/*
 * Shows a small window for choosing a fixed asset and adding it as a maintenance detail row to the
 * parent maintenance window. The constructor builds the controls and fills the asset combo from
 * af_activos_fijos. When given a detail id, it also preselects the asset stored for that detail in
 * af_mantenimientos_detalle. Pressing Guardar puts the chosen asset id in a detail bean, appends
 * it to the parent's detail list, refreshes the parent's table, closes this window and asks the
 * parent to reload. The JDBC connection comes from the caller and is not closed here.
 */
package MelmeTia.Mantenimientos;

import MelmeTia.Beans.beanAfMantenimientosDetalle;
import MelmeTia.Beans.beansGenericoString;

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
import java.sql.SQLException;
import java.sql.Statement;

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

public class afMantenimientosDetalleNuevo extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabel3 = new JLabel();

    /**
     * Owning window; guardar writes into its detail list and triggers its refresh and reload.
     */
    private afMantenimientosNuevo parent;
    /**
     * Detail id used by LoadTable as the ID_MANTENIMIENTO_DET filter; when empty, no stored asset
     * is preloaded.
     */
    private String idPadre = "";
    private JComboBox idMelmeTia = new JComboBox();
    private JLabel lblidMelmeTia = new JLabel();



    private Connection conn;
    //CLASES
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt= new GeneralTools();
    public afMantenimientosDetalleNuevo(afMantenimientosNuevo parent,Connection conn,String idPreg) {
        try {
            this.parent = parent;
            this.conn = conn;
            this.idPadre = idPreg;
            jbInit();

            // Must run before LoadTable: a non-editable JComboBox only selects an item equal to
            // one already in its model, so preselection needs the assets loaded first.
            this.loadIdMelmeTia(conn, idMelmeTia, "-- Elija --");

            // A null idPreg would throw here and land in the catch below, skipping the icon,
            // resizable and centering steps.
            if (!idPreg.equals(""))
                LoadTable();
            
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Null layout, so the panel, button and label are placed by the absolute bounds below;
        // inside the panel, XYLayout takes x, y, width and height constraints.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(477, 179));
        this.setTitle("Nuevo Registro" + FrameMain.getNombreEmpresa());
        jPanel1.setBounds(new Rectangle(5, 5, 460, 45));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 55, 65, 70));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setIcon(imprimir);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setBounds(new Rectangle(75, 55, 390, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        lblidMelmeTia.setText("Id Activo:");
        lblidMelmeTia.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idMelmeTia.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idMelmeTia.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(idMelmeTia, new XYConstraints(83, 8, 345, 20));
        jPanel1.add(lblidMelmeTia, new XYConstraints(8, 13, 80, 15));
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
        jButton1.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
    }



    public void LoadTable() {
        try {

            String sql = "select a.ID_MANTENIMIENTO_DET,a.ID_MANTENIMIENTO,a.ID_ACTIVO_FIJO" +
                " from af_mantenimientos_detalle a where" +

                "       a.ID_MANTENIMIENTO_DET = ? ";

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idPadre);
            ResultSet rs = stmt.executeQuery();
         
            // If several rows match, the last row's asset wins; if none match, the combo keeps its
            // first item, the placeholder.
            while (rs.next()) {
                this.idMelmeTia.setSelectedItem(new beansGenericoString(rs.getString("ID_ACTIVO_FIJO"),""));
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        guardar();
    }

    public void guardar() {
        try {
            beanAfMantenimientosDetalle bean = new beanAfMantenimientosDetalle();
            // With the placeholder selected the id is empty, so parseInt throws
            // NumberFormatException; the catch reports it, nothing is added and the window stays
            // open.
            bean.setIdMelmeTia(Integer.parseInt(((beansGenericoString)idMelmeTia.getSelectedItem()).getId()));
            parent.columnsAfMantenimientosDetalle.add(bean);
            parent.fireTableAfMantenimientosDetalle();
            // Reached only after the parent has the new bean, so a failure above keeps this window
            // open for another choice.
            this.dispose();
            parent.LoadTable();
            
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public void loadIdMelmeTia(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            // The placeholder goes in first with an empty id, so it is the initial selection; each
            // call appends, so a second call on the same combo duplicates every entry.
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_ACTIVO_FIJO as id, DESCRIPCION as nombre from af_activos_fijos");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            // On a query error the combo keeps the placeholder and any rows added before the
            // failure.
            System.out.println(e);
        }
    }



}
