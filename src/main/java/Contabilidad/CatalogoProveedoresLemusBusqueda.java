/*
 * Presents a small modal filter dialog for searching suppliers by name, NIT, registro, DUI and
 * status. The constructor swaps the caller's text fields into this dialog before building the
 * layout, so what the user types lands directly in the caller's fields, and no copy is made on
 * close. The status combo holds code/label pairs. The chosen code is written back into the
 * caller's estado field when the button is pressed or the window is closed. Pressing Enter in a
 * text field only closes the dialog.
 */
package Contabilidad;

import EllaVex.beansGenericoString;

import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoProveedoresLemusBusqueda extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField Nombre = new JTextField();
    private JTextField idFam = new JTextField();
    private JButton jButton1 = new JButton();
    private GeneralTools Gt = new GeneralTools();
    private JLabel jLabel2;
    private Vector idFamilia = new Vector();
    private JTextField nit = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField registro = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JTextField Nombre3;
    private JLabel jLabel5 = new JLabel();
    private JTextField dui = new JTextField();
    private JTextField estado = new JTextField();
    private JComboBox idEstado = new JComboBox();
    private JLabel jLabel22 = new JLabel();

    /**
     * Builds a bare dialog: jbInit is not called, so there are no components, listeners or status
     * items.
     */
    public CatalogoProveedoresLemusBusqueda() {
    }

    /**
     * The caller keeps ownership of the five text fields and reads the filter values from them
     * after the dialog closes. With modal true, the caller's setVisible(true) blocks until then.
     */
    public CatalogoProveedoresLemusBusqueda(Frame parent, String title,
                                            boolean modal, JTextField Nombre,
                                            JTextField Registro,
                                            JTextField Dui, JTextField Nit, JTextField estado) {
        super(parent, title, modal);
        try {
            // These assignments must come before jbInit, because jbInit adds whatever the fields
            // hold at that moment to the panel and attaches the key listeners to them. Swapping
            // them afterwards would leave the user typing into the dialog's own throwaway fields.
            this.Nombre = Nombre;
            this.registro = Registro;
            this.dui = Dui;
            this.nit = Nit;
            this.estado = estado;
            jbInit();
            this.setIconImage(Gt.iconoAcowin);
            idEstado.addItem(new beansGenericoString("", "- Todos -"));
            idEstado.addItem(new beansGenericoString("A", "Activo"));
            idEstado.addItem(new beansGenericoString("I", "Inactivo"));
            idEstado.setSelectedItem(new beansGenericoString(estado.getText() , ""));
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses absolute bounds for the two panels, with XYLayout positions inside them. The four text
     * fields all share Nombre_keyReleased, so Enter behaves the same in each.
     */
    private void jbInit() throws Exception {
        this.setSize(new Dimension(328, 232));
        this.getContentPane().setLayout(null);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        jPanel1.setBounds(new Rectangle(5, 5, 310, 145));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel2.setBounds(new Rectangle(5, 155, 310, 40));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jLabel1.setText("Nombre:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Nombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Nombre.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Nombre_keyReleased(e);
                }
            });
        jButton1.setText("Buscar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        nit.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nit.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Nombre_keyReleased(e);
                }
            });
        jLabel3.setText("NIT:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        registro.setFont(new Font("Tahoma", Font.PLAIN, 13));
        registro.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Nombre_keyReleased(e);
                }
            });
        jLabel4.setText("Registro:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("DUI:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        dui.setFont(new Font("Tahoma", Font.PLAIN, 13));
        dui.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Nombre_keyReleased(e);
                }
            });
        jLabel22.setText("Estado:");
        jLabel22.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Each row sits 25 pixels below the previous one: Nombre at 3, NIT at 28, Registro at 53,
        // DUI at 78 and Estado at 103. Labels are offset 5 pixels lower to line up with the
        // fields' text.
        jPanel1.add(jLabel22, new XYConstraints(3, 108, 45, 15));
        jPanel1.add(idEstado, new XYConstraints(58, 103, 110, 20));
        jPanel1.add(dui, new XYConstraints(58, 78, 235, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 83, 30, 15));
        jPanel1.add(jLabel4, new XYConstraints(3, 58, 55, 15));
        jPanel1.add(registro, new XYConstraints(58, 53, 110, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 33, 30, 15));
        jPanel1.add(nit, new XYConstraints(58, 28, 235, 20));
        jPanel1.add(Nombre, new XYConstraints(58, 3, 235, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 8, 55, 15));
        jPanel2.add(jButton1, new XYConstraints(101, 5, 105, 25));
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
    }

    /**
     * Copies the selected status code into the caller's estado field and then closes, so the
     * caller sees "", "A" or "I". The cast assumes only beansGenericoString items were added, as
     * the constructor does.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        estado.setText(((beansGenericoString) idEstado.getSelectedItem()).getId());
        dispose();
    }

    /**
     * dispose does not raise windowClosing, so closing with Enter leaves estado as it was. Only
     * the button and the window's close box write the combo's code back.
     */
    private void Nombre_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            dispose();
    }

    /**
     * Runs when the user closes the window from its frame. It writes the same code as the button,
     * so a filter is taken either way. The default close operation then hides the dialog.
     */
    private void this_windowClosing(WindowEvent e) {
        estado.setText(((beansGenericoString) idEstado.getSelectedItem()).getId());
    }
}
