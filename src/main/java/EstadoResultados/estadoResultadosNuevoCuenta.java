/*
 * Adds an account to one group of a results-statement template by inserting into
 * aco_modelos_estados_resultados_cuentas. The constructor builds the widgets, loads every account
 * of the current company into an in-memory list, and fills the group combo with that template's
 * groups. Typing an account id looks its name up in that list, and F1 opens the ListaCuentas
 * picker. The save button requires both a group and a resolved name, inserts the row, refreshes
 * the parent estadoResultadosEditar and selects the group's row there, then closes.
 */
package EstadoResultados;

import Contabilidad.FrameMain;
import Contabilidad.ListaCuentas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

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

public class estadoResultadosNuevoCuenta extends JFrame{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField idCuenta = new JTextField();
    private JComboBox nombreGrupo = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    /**
     * Flat list of the company's accounts: even indexes hold an id_cuenta and the next odd index
     * holds its name, e.g. ["101","Caja","102","Bancos"].
     */
    private Vector cuentas = new Vector();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private estadoResultadosEditar parent = null;
    private String idModelo = "";
    private JTextField nombreCuenta = new JTextField();
    private Icon guardar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/disk_blue.png"));
    private JButton jButton2 = new JButton();
    private JLabel jLabel4 = new JLabel();
    /**
     * Runs parallel to the nombreGrupo combo: item i of the combo has its id at index i. Index 0
     * holds "0" for the "-- Elija un Grupo --" placeholder.
     */
    private Vector idGrupo = new Vector();

    /**
     * The order matters: jbInit creates the combo and fields before loadCuentas and loadGrupos
     * fill them. A parent that is not an estadoResultadosEditar fails the cast, and the exception
     * is only printed.
     */
    public estadoResultadosNuevoCuenta(Frame parent,String idModelo,String idGrupo) {
        try {
            this.parent = (estadoResultadosEditar)parent;
            this.idModelo = idModelo;
            jbInit();
            loadCuentas();
            loadGrupos(idGrupo);
            Gt.centerFrame(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        setSize(new Dimension(329, 196));
        setTitle("Nueva Cuenta - "+Contabilidad.FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(5, 5, 310, 85));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        idCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idCuenta.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    idCuenta_keyReleased(e);
                }
            });
        nombreGrupo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("Grupo:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Cuenta:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setBounds(new Rectangle(70, 95, 245, 65));
        jLabel3.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        nombreCuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Not editable, so its text comes only from the id lookup in idCuenta_keyReleased or from
        // the ListaCuentas dialog, which receives this field.
        nombreCuenta.setEditable(false);
        nombreCuenta.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jTextField2_actionPerformed(e);
                }
            });
        jButton2.setText(Gt.Underline("Guardar<br>Cuenta",0));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setIcon(guardar);
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setBounds(new Rectangle(5, 95, 60, 65));
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jLabel4.setText("Nombre:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(jLabel4, new XYConstraints(8, 58, 65, 15));
        jPanel1.add(nombreCuenta, new XYConstraints(58, 53, 240, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 33, 65, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 8, 50, 15));
        jPanel1.add(nombreGrupo, new XYConstraints(58, 3, 240, 20));
        jPanel1.add(idCuenta, new XYConstraints(58, 28, 110, 20));
        getContentPane().add(jButton2, null);
        getContentPane().add(jLabel3, null);
        getContentPane().add(jPanel1, null);
    }
    /**
     * Each row adds two elements in id, name order, which is what the lookup in
     * idCuenta_keyReleased depends on. An SQLException is printed and leaves the list partly
     * filled.
     */
    private void loadCuentas() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql1 = "SELECT ID_CUENTA,NOMBRE_CUENTA from aco_cuentas where id_empresa = "+FrameMain.IdEmpresa+"";
            ResultSet rs = stmt.executeQuery(sql1);
            boolean band = true;
            while (rs.next()) {
                cuentas.add(rs.getString("id_cuenta"));
                cuentas.add(rs.getString("nombre_cuenta"));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    /**
     * The placeholder is added first to both the combo and idGrupo so their indexes stay aligned.
     * Each row then adds its id and its name at the same position.
     */
    private void loadGrupos(String id) {
        try {
            idGrupo.add("0");
            nombreGrupo.addItem("-- Elija un Grupo --");
            Statement stmt = FrameMain.conn.createStatement();
            String sql1 = "SELECT ID_GRUPO,NOMBRE_GRUPO from aco_modelos_estados_resultados_grupos where id_modelo = "+idModelo;
            ResultSet rs = stmt.executeQuery(sql1);
            boolean band = true;
            while (rs.next()) {
                idGrupo.add(rs.getString("id_grupo"));
                nombreGrupo.addItem(rs.getString("nombre_grupo"));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    /**
     * Index 0 is the placeholder, so a group must be chosen. An empty name means the typed id
     * matched no loaded account and nothing was picked.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (nombreGrupo.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de seleccionar el grupo.",1,"");
            return;
        }
        if (nombreCuenta.getText().length() == 0){
            Ap.GetMessage("Debe de seleccionar la cuenta.",1,"");
            return;   
        }
        insertar();
    }
    /**
     * The group id is read from idGrupo at the combo's selected index, and the account id is bound
     * as the only parameter. Any exception is shown as a message and the window stays open.
     */
    private void insertar() {
        String sql = "insert into aco_modelos_estados_resultados_cuentas(id_grupo,id_modelo,id_empresa,id_cuenta)values("+
        idGrupo.elementAt(nombreGrupo.getSelectedIndex())+","+idModelo+","+
        ""+FrameMain.IdEmpresa+",?)";
        try{
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, idCuenta.getText());
            stmt.executeUpdate();
            stmt.close();
            // After reloading the parent's account table for this group, every row of
            // parent.jTable1 whose column 6 equals the group id is selected. Each match replaces
            // the previous selection, so the last matching row stays selected.
            parent.LoadTable2(idGrupo.elementAt(nombreGrupo.getSelectedIndex()).toString());
            for (int i = 0; i < parent.jTable1.getModel().getRowCount();i++){
                if (parent.jTable1.getValueAt(i,6).equals(idGrupo.elementAt(nombreGrupo.getSelectedIndex()).toString())){
                    parent.jTable1.setRowSelectionInterval(i,i);
                }
            }
            dispose();
        }
        catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    private void jTextField2_actionPerformed(ActionEvent e) {
    }

    /**
     * F1 opens the account picker first. The typed text is then compared with each element of
     * cuentas, and on a match the following element is shown as the name: typing "102" against
     * ["101","Caja","102","Bancos"] matches index 2 and shows "Bancos". The name is cleared while
     * no match is found, so text that matches nothing leaves it empty.
     */
    private void idCuenta_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == e.VK_F1){
            ListaCuentas lc = new ListaCuentas(new Frame(), "", true, FrameMain.conn, idCuenta, nombreCuenta,FrameMain.IdEmpresa);
            lc.setVisible(true);
        }
        for (int i = 0; i < cuentas.size();i++){
            if (idCuenta.getText().equals(cuentas.elementAt(i))){
                nombreCuenta.setText(cuentas.elementAt(i+1).toString());
                break;
            }
            nombreCuenta.setText("");
        }
    }
}
