/*
 * Shows a modal form for one invoice line (quantity, product or service text, taxed-or-exempt
 * choice, unit price) and appends that line's values to the Vector the caller passed in. The
 * constructor keeps the caller's Vector reference, so the caller sees the new values once the
 * dialog is disposed. Pressing "Agregar" runs the checks in a fixed order and stops at the first
 * failure with a message. The line is only written once every check has passed.
 */
package Documentos;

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

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarItem extends JDialog
{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField Cantidad = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea NombreProducto = new JTextArea();
    private JComboBox GravadoExento = new JComboBox();
    private JTextField PrecioUnitario = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JButton jButton1 = new JButton();
    private Vector columns = new Vector();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * When true, taxed lines store unit price and total with Gt.IVA added; exempt lines never get
     * it.
     */
    private boolean AplicarIva= false;
    public IngresarItem(Frame frame, String title, boolean modal,Vector columns,boolean AplicarIva)
    {
        super(frame, title, modal);        
        try
        {
            this.AplicarIva = AplicarIva;
            this.columns  = columns;
            jbInit();            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(426, 237));
        this.setTitle("Ingresar Item");
        jPanel1.setBounds(new Rectangle(5, 5, 405, 150));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        Cantidad.setFont(new Font("Verdana", Font.PLAIN, 10));
        jLabel3.setText("Cantidad:");
        jLabel3.setFont(new Font("Verdana", Font.PLAIN, 10));
        jLabel4.setText("Producto o Servicio:");
        jLabel4.setFont(new Font("Verdana", Font.PLAIN, 10));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        NombreProducto.setFont(new Font("Verdana", Font.PLAIN, 10));
        GravadoExento.setFont(new Font("Verdana", Font.PLAIN, 10));
        PrecioUnitario.setFont(new Font("Verdana", Font.PLAIN, 10));
        jLabel5.setText("Gravado o Exento:");
        jLabel5.setFont(new Font("Verdana", Font.PLAIN, 10));
        jLabel6.setText("Precio Unitario:");
        jLabel6.setFont(new Font("Verdana", Font.PLAIN, 10));
        jButton1.setText("Agregar");
        jButton1.setBounds(new Rectangle(5, 165, 190, 25));
        jButton1.setFont(new Font("Verdana", Font.PLAIN, 10));
        jButton1.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton1_actionPerformed(e);
                }
            });
        jScrollPane1.getViewport().add(NombreProducto, null);
        jPanel1.add(jLabel6, new XYConstraints(5, 120, 125, 15));
        jPanel1.add(jLabel5, new XYConstraints(5, 95, 125, 15));
        jPanel1.add(PrecioUnitario, new XYConstraints(120, 115, 120, 20));
        jPanel1.add(GravadoExento, new XYConstraints(120, 90, 120, 20));
        jPanel1.add(jScrollPane1, new XYConstraints(120, 30, 270, 55));
        jPanel1.add(jLabel4, new XYConstraints(5, 30, 125, 15));
        jPanel1.add(jLabel3, new XYConstraints(5, 10, 65, 15));
        jPanel1.add(Cantidad, new XYConstraints(120, 5, 85, 20));
        getContentPane().add(jButton1, null);
        getContentPane().add(jPanel1, null);
        // Index 0 is a blank placeholder that the button handler rejects, so a valid choice is
        // index 1 (Gravado) or 2 (Exento).
        GravadoExento.addItem("");
        GravadoExento.addItem("Gravado");
        GravadoExento.addItem("Exento");
    }
    private void jButton1_actionPerformed(ActionEvent e)
    {
        if (!Gt.IsCurrency(Cantidad.getText()))
        {
       Ap.GetMessage("La cantidad no es valida.",1,"");
       return;
        }
        if (NombreProducto.getText().length()==0)
        {
       Ap.GetMessage("Debe de especifar el nombre del producto o servicio.",1,"");
       return;
        }           
        if (GravadoExento.getSelectedIndex()==0)
        {
            Ap.GetMessage("Debe de seleccionar si el producto o servicio es Gravado o Exento.",1,"");
            return;
        }   
        if (!Gt.IsCurrency(PrecioUnitario.getText()))
        {
       Ap.GetMessage("La precio unitario no es valido.",1,"");
       return;
        }   
        
        // Only one of these two totals gets a real amount; the other stays "0.00" so both columns
        // always hold a value.
        String Gravado = "0.00";
        String Exento = "0.00";
        // After validation the index can only be 1 or 2, so the else branch is the Exento case.
        // Example: quantity 3, price 2.50 gives 7.5 formatted with "#.##", in Gravado or Exento.
        if (GravadoExento.getSelectedIndex()==1)//Gravados
        {
            Gravado = Gt.FormatValue("#.##",(Double.parseDouble(Cantidad.getText()) *
                              Double.parseDouble(PrecioUnitario.getText())));
        }else
        {
            Exento = Gt.FormatValue("#.##",(Double.parseDouble(Cantidad.getText()) *
                              Double.parseDouble(PrecioUnitario.getText())));
        }
        
        // Appends eight values in this order: quantity, name, "0.0", unit price, exempt total,
        // taxed total, "1", "". The caller reads them by position, so the order must not change.
        columns.add(Cantidad.getText());
        columns.add(NombreProducto.getText());
        columns.add("0.0");
        if (AplicarIva)
        {    
          if (GravadoExento.getSelectedIndex()==1)
          {    
            // For a taxed line with IVA the unit price becomes price * (1 + Gt.IVA), formatted
            // with "#.##".
            columns.add(Gt.FormatValue("#.##",Double.parseDouble(PrecioUnitario.getText()) *
                                              (1+Gt.IVA)));
          }else
          {
            columns.add(Gt.FormatValue("#.##",Double.parseDouble(PrecioUnitario.getText())));
          }  
        }else
        {
            columns.add(Gt.FormatValue("#.##",Double.parseDouble(PrecioUnitario.getText())));
        }    
        columns.add(Exento);
        if (AplicarIva)
        {
            // Gravado was already formatted, so any commas are stripped before it is parsed again
            // and multiplied by (1 + Gt.IVA).
            columns.add(Gt.FormatValue("#.##",Double.parseDouble(Gravado.replaceAll(",",""))*
                                              (1+Gt.IVA)));            
        }else
        {
            columns.add(Gravado);
        }
        columns.add("1");
        columns.add("");  
        
        try
        {
         // The short pause comes after the values are appended, so the caller's Vector is complete
         // before dispose() closes the dialog.
         Thread.sleep(400);   
         dispose();
        }catch (Exception ex){}        
    }
}
