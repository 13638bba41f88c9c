/*
 * A dialog that collects one invoice item at a time (quantity, description, unit cost and whether
 * it is taxed) and appends it to a Vector the caller passes in. jbInit lays out the fields. The
 * Agregar button validates the input, adds five strings per item and clears the fields for the
 * next entry, leaving the dialog open. Because the constructor keeps the caller's Vector reference
 * rather than a copy, the caller reads the items from that same object, in groups of five.
 */
package Bancos;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class GastoAdministrativoAgregar extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private JTextField Costo = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField Cantidad = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea Descripcion = new JTextArea();
    private JButton jButton1 = new JButton();    
    /**
     * Replaced in the constructor by the caller's Vector. Items are appended in fixed groups of
     * five: quantity, description, unit cost, exempt amount and taxed amount.
     */
    private Vector<String> vectorFactura = new Vector<String>();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap=new ApplicationMessages();
    /**
     * Si is added first and so becomes the default selection; items count as taxed unless No is
     * picked.
     */
    private JComboBox Gravado = new JComboBox();
    private JLabel jLabel111 = new JLabel();
    
    
    
    /**
     * Any exception while building the dialog is printed and swallowed, so the constructor still
     * returns a dialog that may be only partly built.
     */
    public GastoAdministrativoAgregar(Frame parent,String title,boolean modal,Vector<String> vFactura) {
        super(parent, title, modal);
        try {            
            vectorFactura =vFactura;
            jbInit();            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }    
    
    private void jbInit() throws Exception {        
        this.setSize( new Dimension(400, 232));
        // The content pane has no layout manager: the two panels are placed with absolute bounds,
        // and inside them XYLayout positions each widget by its XYConstraints.
        this.getContentPane().setLayout( null );
        this.setTitle( "Agregando Items" );
        jPanel1.setBounds( new Rectangle( 5, 5, 380, 140) );
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED) );
        jPanel1.setLayout( xYLayout2);
        jPanel2.setBounds( new Rectangle( 5, 150, 380, 40) );
        jPanel2.setBorder( BorderFactory.createEtchedBorder(EtchedBorder.LOWERED ) );
        jPanel2.setLayout( xYLayout1 );
        Costo.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        jLabel3.setText( "Descripcion:" );
        jLabel3.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        Cantidad.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        jLabel2.setText( "Cantidad:" );
        jLabel2.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        jLabel4.setText( "Costo($):" );
        jLabel4.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        jScrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        jScrollPane1.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        Descripcion.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        Descripcion.setLineWrap( true );
        Descripcion.setWrapStyleWord( true );
        jButton1.setText( "Agregar" );
        jButton1.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        jButton1.addActionListener(
        new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                jButton1_actionPerformed(e);
            }
        }
        );
        Gravado.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        jLabel111.setFont( new Font( "Tahoma", Font.PLAIN, 13) );
        jLabel111.setText( "Gravado:" );
        jScrollPane1.getViewport().add( Descripcion, null );
        Gravado.addItem("Si");   Gravado.addItem("No"); 
        jPanel1.add( jLabel111, new XYConstraints( 5, 110, 55, 15) );
        jPanel1.add( Gravado, new XYConstraints( 80, 105, 45, 20) );
        jPanel1.add( jScrollPane1, new XYConstraints( 80, 30, 285, 45) );
        jPanel1.add( jLabel4, new XYConstraints( 5, 85, 75, 15) );
        jPanel1.add( jLabel2, new XYConstraints( 5, 10, 65, 15) );
        jPanel1.add( Cantidad, new XYConstraints( 80, 5, 65, 20) );
        jPanel1.add( jLabel3, new XYConstraints( 5, 35, 75, 15) );
        jPanel1.add( Costo, new XYConstraints( 80, 80, 110, 20) );
        jPanel2.add( jButton1, new XYConstraints( 126, 5, 125, 25) );
        this.getContentPane().add( jPanel2, null );
        this.getContentPane().add( jPanel1, null );
        
    }

  
    /***********Agrega el item a la factura**********/
    private void jButton1_actionPerformed(ActionEvent e)
    {       
        // The checks run in order and stop at the first failure, showing a message; quantity must
        // pass IsNumber before it is parsed below.
        if(!Gt.IsNumber(Cantidad.getText())){
            Ap.GetMessage("La cantidad no es valida.",1,"");
            return;
        }
        if(Descripcion.getText().length() ==0){
            Ap.GetMessage("Debe de digitar la descripcion del producto.",1,"");
            return;
        }
        // Commas are removed before the check and again before each parse, so 1,250.50 is accepted
        // and used as 1250.50.
        if(!Gt.IsCurrency(Costo.getText().replaceAll(",", ""))){
            Ap.GetMessage("El costo no es valido.",1,"");
            return;
        }
            vectorFactura.add(Cantidad.getText());
            // Single quotes in the description are stored as backticks.
            vectorFactura.add(Descripcion.getText().replaceAll("'", "`"));
            vectorFactura.add(Gt.FormatValue("#.##",Double.parseDouble(Costo.getText().replaceAll(",", ""))));
        // Index 1 is No. For example, quantity 3 at cost 1,250.50 gives 3751.5: with No that
        // amount fills the exempt slot and 0.0 the taxed slot, and with Si the order is reversed.
        if(Gravado.getSelectedIndex() ==1){         //si al combo de grabado se le selecciono la opcion no ,   
            vectorFactura.add(Gt.FormatValue("#.##",
                                   Double.parseDouble(Costo.getText().replaceAll(",", "")) * Double.parseDouble(Cantidad.getText())));
            vectorFactura.add("0.0");//valor gravado
        }else{
            vectorFactura.add("0.0"); //valor exento
            vectorFactura.add(Gt.FormatValue("#.##",
            Double.parseDouble(Costo.getText().replaceAll(",","")) *
            Double.parseDouble(Cantidad.getText())));
            }
            // The fields are cleared and focus returns to quantity, so several items can be added
            // without reopening the dialog.
            Cantidad.setText("");
            Descripcion.setText("");
            Costo.setText("");
            Cantidad.grabFocus();
     

   
        
    }
}
