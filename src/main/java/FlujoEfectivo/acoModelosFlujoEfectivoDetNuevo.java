/*
 * A form collects one detail line for a cash-flow model (group, name, impact sign and a
 * comma-separated list of account codes) and hands it to the acoModelosFlujoEfectivoNuevo window
 * that opened it. On save it checks the required fields and checks that each account code exists
 * for FrameMain.IdEmpresa. It then builds a beanAcoModelosFlujoEfectivoDet and appends it to the
 * parent's public detail list, refreshes the parent's table and closes. It does not write to the
 * database itself. A small button opens the account list and appends the chosen code to the
 * accounts field.
 */
package FlujoEfectivo;

import EllaVex.beanAcoModelosFlujoEfectivoDet;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;
import Contabilidad.ListaCuentas;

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

public class acoModelosFlujoEfectivoDetNuevo extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private ApplicationMessages Ap=new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();
    private Icon imprimir=new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    /**
     * Owner window whose detail list receives the saved bean and whose tables are refreshed after
     * saving.
     */
    private acoModelosFlujoEfectivoNuevo parent;
    private String idPadre="";
    private JComboBox idModeloGrupo = new JComboBox();
    private JLabel lblidModeloGrupo = new JLabel();
    private JTextField nombreModeloDet = new JTextField();
    private JLabel lblnombreModeloDet = new JLabel();
    private JLabel lblimpacto = new JLabel();
    private Connection conn;
    private JTextField cuentas = new JTextField();
    private JComboBox impacto = new JComboBox();
    private JLabel lblimpacto1 = new JLabel();
    private JLabel lblimpacto2 = new JLabel();
    private JButton jButton2 = new JButton();

    /**
     * Both combo boxes get a placeholder at index 0 ("-- Elija --" from loadIdModeloGrupo, "-
     * Seleccione -" here); the validation and the impact mapping in guardar depend on the impact
     * items staying in this order.
     */
    public acoModelosFlujoEfectivoDetNuevo(acoModelosFlujoEfectivoNuevo parent,Connection conn,String idPadre) {
        try {
            this.parent=parent;
            this.conn=conn;
            this.idPadre=idPadre;
            jbInit();
            Gt.loadIdModeloGrupo(conn,idModeloGrupo,"-- Elija --");
            if (!idPadre.equals("")){
                
            }
            Gt.centerFrame(this);
            impacto.addItem("- Seleccione -");
            impacto.addItem("Positivo (+)");
            impacto.addItem("Negativo (-)");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(457, 260));
        this.setTitle("Nuevo Registro");
        jPanel1.setBounds(new Rectangle(5, 5, 440, 140));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 150, 65, 70));
        jButton1.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setIcon(imprimir);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setBounds(new Rectangle(75, 150, 370, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        // XY positions are absolute inside jPanel1; the 20x20 picker button at x=413 sits right
        // after the accounts field (133 + 280 = 413).
        jPanel1.add(jButton2, new XYConstraints(413, 83, 20, 20));
        jPanel1.add(lblimpacto2, new XYConstraints(133, 108, 310, 15));
        jPanel1.add(lblimpacto1, new XYConstraints(8, 88, 80, 15));
        jPanel1.add(impacto, new XYConstraints(133, 58, 160, 20));
        jPanel1.add(cuentas, new XYConstraints(133, 83, 280, 20));
        jPanel1.add(idModeloGrupo, new XYConstraints(133, 8, 280, 20));
        jPanel1.add(lblidModeloGrupo, new XYConstraints(8, 13, 80, 15));
        lblidModeloGrupo.setText("Grupo:");
        lblidModeloGrupo.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        idModeloGrupo.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        idModeloGrupo.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        jPanel1.add(nombreModeloDet, new XYConstraints(133, 33, 280, 20));
        jPanel1.add(lblnombreModeloDet, new XYConstraints(8, 38, 80, 15));
        lblnombreModeloDet.setText("Nombre:");
        lblnombreModeloDet.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        nombreModeloDet.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        jPanel1.add(lblimpacto, new XYConstraints(8, 63, 80, 15));
        lblimpacto.setText("Impacto:");
        lblimpacto.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        cuentas.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        impacto.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        lblimpacto1.setText("Cuentas:");
        lblimpacto1.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        lblimpacto2.setText("Separe con comas varias cuentas (Ej.: 412,425)");
        lblimpacto2.setFont(new java.awt.Font("Tahoma",Font.PLAIN, 13));
        jButton2.setText("jButton2");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton2_actionPerformed(e);
                    }
                });
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton1_actionPerformed(e);
                    }
                });
    }

    /**
     * Checks run in screen order and stop at the first problem; index 0 means a combo still shows
     * its placeholder.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (idModeloGrupo.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de grupo.", 1, "");
            return;
        }
        if (nombreModeloDet.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el nombre.", 1, "");
            return;
        }
        if (impacto.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de impacto.", 1, "");
            return;
        }
        
        // Codes are trimmed before lookup, so "412, 425" checks "412" and "425", but the error
        // message quotes the untrimmed piece.
        String [] c = cuentas.getText().split(",");
        for (int i = 0;i < c.length;i++){
        // Stops at the first code not found for the current company (FrameMain.IdEmpresa), and
        // nothing is saved.
        if (!Gt.existeCuenta(conn,FrameMain.IdEmpresa,c[i].trim())){Ap.GetMessage("El codigo de cuenta " + c[i] + " no existe.", 1, "");return;}
        }
        guardar();
    }
    /**
     * The group ID is kept as a string in beansGenericoString; if it does not parse, the
     * NumberFormatException is caught below and shown, and nothing is added.
     */
    public void guardar() {
        try {
            beanAcoModelosFlujoEfectivoDet bean = new beanAcoModelosFlujoEfectivoDet();
            bean.setIdModeloGrupo(Integer.parseInt(((beansGenericoString)idModeloGrupo.getSelectedItem()).getId()));
            bean.setNombreModeloDet(nombreModeloDet.getText());
            bean.setNombreModeloGrupo(((beansGenericoString)idModeloGrupo.getSelectedItem()).getNombre());
            // Index 1 maps to +1 and any other index to -1; validation has already ruled out index
            // 0, so "Negativo (-)" (index 2) gives -1.
            bean.setImpacto(impacto.getSelectedIndex()==1?1:-1);
            // The raw field text is stored as typed, spaces included, not the trimmed codes
            // checked above.
            bean.setCuentas(cuentas.getText());
            // The bean is added straight to the parent's list; if a later step throws, the row
            // stays in that list even though the error is shown.
            parent.columnsAcoModelosFlujoEfectivoDet.add(bean); 
            parent.fireTableAcoModelosFlujoEfectivoDet();
            // The form closes before the parent reloads its table.
            dispose();
            parent.LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        // The account picker writes the chosen code into "id"; append it to the comma-separated list
        JTextField id = new JTextField();
        // `id` is read right after setVisible returns, so the chosen code only lands in the field
        // if the list has closed by then.
        ListaCuentas l = new ListaCuentas(this,"",true,conn,id,new JTextField(),Contabilidad.FrameMain.IdEmpresa);l.setVisible(true);
        // Adds a comma only when the field already has text: "412" plus a pick of "425" gives
        // "412,425", and an empty field gives "425".
        cuentas.setText(cuentas.getText() + (cuentas.getText().length()==0?"":",") +  id.getText());
    }
}
