/*
 * Shows a small form for adding a group to the template whose id is idModelo. The constructor
 * keeps the parent editor and the template id, lays out the fields and centres the frame. Clicking
 * the save button runs jButton1_actionPerformed, which checks each field in turn and stops at the
 * first failure. Only when every check passes does insertar build the insert, taking a fresh group
 * id from LoadMaxId at that moment. After the row is written, insertar reloads the parent editor's
 * groups and closes this frame.
 */
package EstadoResultados;

import Contabilidad.FrameMain;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

/**
 * Frame that adds a group to a template, with its order, sign and optional partial sum.
 */
public class estadoResultadosNuevoGrupo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField nombreGrupo = new JTextField();
    private JTextField orden = new JTextField();
    private JTextField nombreSumatoria = new JTextField();
    private JComboBox sumaResta = new JComboBox();
    private JComboBox mostrarSumatoria = new JComboBox();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private Icon guardar = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/disk_blue.png"));
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JLabel jLabel6 = new JLabel();
    /**
     * Set once by the constructor and used only after a successful insert, to reload the editor
     * that opened this frame.
     */
    private estadoResultadosEditar parent = null;
    /**
     * Template id, concatenated unquoted into both the insert and the max-id query. It must
     * therefore hold a numeric id.
     */
    private String idModelo = "";
    /**
     * The parent must be an estadoResultadosEditar. If the cast fails, the catch below only prints
     * the trace and jbInit is skipped, leaving an empty frame.
     */
    public estadoResultadosNuevoGrupo(Frame parent,String idModelo) {
        try {
            this.parent = (estadoResultadosEditar)parent;
            this.idModelo = idModelo;
            jbInit();
            Gt.centerFrame(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // With a null layout, each component added straight to the content pane needs explicit
        // bounds. The fields inside jPanel1 are placed instead by the XYConstraints below.
        getContentPane().setLayout(null);
        setSize(new Dimension(385, 248));
        setTitle("Nuevo Grupo - "+Contabilidad.FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(5, 5, 365, 140));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel1.setText("Nombre del Grupo:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreGrupo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        orden.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSumatoria.setFont(new Font("Tahoma", Font.PLAIN, 13));
        sumaResta.setFont(new Font("Tahoma", Font.PLAIN, 13));
        mostrarSumatoria.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Orden:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Suma:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Mostrar Sumatoria:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Nombre Sumatoria:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setText(Gt.Underline("Guardar<br>Grupo",0));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setIcon(guardar);
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setBounds(new Rectangle(5, 150, 60, 60));
        // The save button is wired to jButton1_actionPerformed, the method that holds the whole
        // validation chain.
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jLabel6.setBounds(new Rectangle(70, 150, 300, 60));
        jLabel6.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel1.add(jLabel5, new XYConstraints(8, 113, 110, 15));
        jPanel1.add(jLabel4, new XYConstraints(8, 88, 110, 15));
        jPanel1.add(jLabel3, new XYConstraints(8, 63, 110, 15));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 60, 15));
        jPanel1.add(mostrarSumatoria, new XYConstraints(118, 83, 70, 20));
        jPanel1.add(sumaResta, new XYConstraints(118, 58, 70, 20));
        jPanel1.add(nombreSumatoria, new XYConstraints(118, 108, 235, 20));
        jPanel1.add(orden, new XYConstraints(118, 33, 70, 20));
        jPanel1.add(nombreGrupo, new XYConstraints(118, 8, 235, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 110, 15));
        getContentPane().add(jLabel6, null);
        getContentPane().add(jButton2, null);
        getContentPane().add(jPanel1, null);
        // Index 0 of both combos is a placeholder so validation can reject it. The stored values
        // are the item texts "Si" or "No".
        mostrarSumatoria.addItem("- Elija -");
        mostrarSumatoria.addItem("Si");
        mostrarSumatoria.addItem("No");
        
        sumaResta.addItem("- Elija -");
        sumaResta.addItem("Si");
        sumaResta.addItem("No");
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // Only an exactly empty name is rejected, so a name of only spaces passes.
        if (nombreGrupo.getText().equals("")){
            Ap.GetMessage("Debe de digitar el nombre del grupo.",1,"");
            return;   
        }
        // orden must pass Gt.IsNumber because it is placed unquoted in the insert statement.
        if (!Gt.IsNumber(orden.getText())){
            Ap.GetMessage("El orden no es valido.",1,"");
            return;   
        }
        // Both combos start at the placeholder, so these two checks fail until the user actually
        // picks "Si" or "No".
        if (sumaResta.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de seleccionar si el grupo restara o sumara.",1,"");
            return;   
        }
        if (mostrarSumatoria.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de seleccionar si el grupo mostrara una sumatoria parcial.",1,"");
            return;   
        }
        // A summary name is required only when "Si" (index 1) is chosen. With "No" the field is
        // stored as typed, even when empty.
        if (mostrarSumatoria.getSelectedIndex() == 1 && nombreSumatoria.getText().equals("")){
            Ap.GetMessage("Debe de digitar el nombre de la sumatoria.",1,"");
            return;   
        }
        insertar();
    }
    /**
     * The group id comes from LoadMaxId at insert time. suma and mostrar_sumatoria are stored as
     * the selected texts in quotes.
     */
    private void insertar() {
        // Only the two names are bound as parameters. The id, the template id and orden are
        // concatenated as numbers, and the two combo texts are quoted. With max 3, idModelo 12,
        // orden 2 and Si/No chosen, this builds values(4,12,?,2,'Si','No',?).
        String sql = "insert into aco_modelos_estados_resultados_grupos(id_grupo,id_modelo,nombre_grupo,orden,suma,mostrar_sumatoria,nombre_sumatoria)values("+
        LoadMaxId()+","+idModelo+",?,"+
        ""+orden.getText()+",'"+sumaResta.getSelectedItem()+"','"+mostrarSumatoria.getSelectedItem()+"',"+
        "?)";
        try{
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            // Parameter 1 is the first ? (nombre_grupo) and parameter 2 is the second
            // (nombre_sumatoria), matching their order in the statement.
            stmt.setString(1, nombreGrupo.getText());
            stmt.setString(2, nombreSumatoria.getText());
            stmt.executeUpdate();
            stmt.close();
            // The parent is reloaded only after a successful insert. On failure the message is
            // shown and the frame stays open.
            parent.LoadTable();
            dispose();
        }
        catch(Exception e){
            // Any failure in preparing or running the insert ends here, including a non-numeric
            // idModelo or a bad orden.
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    /**
     * Next group id is max + 1 within this template only, so ids repeat across templates. Max 3
     * gives "4"; no groups gives null, which becomes "1"; any error returns "0".
     */
    private String LoadMaxId() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            // The query is scoped to this template, so each template numbers its groups from 1.
            String sql = "Select max(id_grupo) + 1 as max from aco_modelos_estados_resultados_grupos where id_modelo = "+idModelo;
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate returns a single row, so the loop runs at most once and keeps that
            // row's value.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // With no groups for this template, max(...) + 1 is SQL null, and getString returns
            // null. Comparing null with equals on the next line would throw, so the null check has
            // to come first.
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }
}
