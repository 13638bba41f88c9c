/*
 * Shows a small dialog for typing a supplier name into a text field supplied by the caller. The
 * constructor swaps that field in for the one created here, and jbInit places it in this dialog's
 * panel, so the caller can still read the text through its own reference. No search runs here: the
 * Buscar button and the Enter key both just dispose of the dialog.
 */
package Contabilidad;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoProveedoresBusqueda extends JDialog 
{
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
   private Vector<String> idFamilia = new Vector<String>();

   /**
    * Builds no components, because jbInit runs only in the four-argument constructor.
    */
   public CatalogoProveedoresBusqueda() 
   {
   }
   public CatalogoProveedoresBusqueda(Frame parent, String title, boolean modal, JTextField Nombre) 
   {
      super(parent,  title, modal);
      try 
      {
      // Must be assigned before jbInit, which styles this field, attaches the key listener and
      // adds it to jPanel1. Swing removes a component from any earlier parent when it is added to
      // a new one.
      this.Nombre = Nombre;
      jbInit();
      Gt.centerFrame(this);
      }
      catch(Exception e) 
      {
      e.printStackTrace();
      }
   }
   private void jbInit() throws Exception 
   {
    this.setSize(new Dimension(328, 120));
    this.getContentPane().setLayout( null );
    addWindowListener(new WindowAdapter()
	  {
		  public void windowClosing(WindowEvent e)
		  {
			    this_windowClosing(e);
		  }
	  });
    jPanel1.setBounds(new Rectangle(5, 5, 310, 35));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel2.setBounds(new Rectangle(5, 45, 310, 40));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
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
    jButton1.addActionListener(new ActionListener()
    {
       public void actionPerformed(ActionEvent e) 
       {
          jButton1_actionPerformed(e);
       }});

       jPanel1.add(Nombre, new XYConstraints(53, 3, 240, 20));
       jPanel1.add(jLabel1, new XYConstraints(3, 8, 55, 15));
       jPanel2.add(jButton1, new XYConstraints(101, 5, 105, 25));
       getContentPane().add(jPanel2, null);
       getContentPane().add(jPanel1, null);
   }
   private void jButton1_actionPerformed(ActionEvent e) 
   {
     this.dispose();
   }
   /**
    * Closing the window does nothing beyond the dialog's default close behavior.
    */
   private void this_windowClosing(WindowEvent e)
   {
   }

    /**
     * Enter closes the dialog the same way as Buscar; other keys do nothing.
     */
    private void Nombre_keyReleased(KeyEvent e) 
    {
         if ( e.getKeyCode()==KeyEvent.VK_ENTER )
        {
          this.dispose();
        }
    }
}
