/*
 * Shows a small search dialog with a name field and a registration field that are the caller's own
 * text fields, so whatever the user types stays in the caller's components after the dialog
 * closes. Pressing Enter in the name field or clicking the button only disposes the dialog, and
 * reading the values is left to the code that opened it.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class CatalogoClientesBusqueda extends JDialog {

	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private XYLayout xYLayout2 = new XYLayout();
	private JLabel jLabel1 = new JLabel();
	private JTextField Nombre = new JTextField();
	
	
	private JTextField noRegistro = new JTextField();
	private JButton jButton1 = new JButton();
	private GeneralTools Gt = new GeneralTools();
	private JLabel jLabel2 = new JLabel();

	/**
	 * Leaves the dialog unbuilt: jbInit is not called, so no panels, labels or listeners exist and
	 * both fields stay as fresh empty text fields.
	 */
	public CatalogoClientesBusqueda() {

		
	}

	public CatalogoClientesBusqueda(Frame Padre, String Titulo, boolean Modales,JTextField nombrec,JTextField noreg) {
		super(Padre, Titulo, Modales);
		try {
			// Swaps in the caller's fields before jbInit adds them to this dialog's panel; a Swing
			// component has a single parent, so adding them moves them out of any container they
			// were already in.
			Nombre = nombrec;
			
			noRegistro = noreg;
			jbInit();
			// Centering runs after jbInit because the dialog size is set there.
			Gt.centerFrame(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(331, 147));
		jPanel1.setBounds(new Rectangle(5, 5, 310, 60));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jPanel2.setBounds(new Rectangle(5, 70, 310, 40));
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
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		
		jLabel2.setText("Registro:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		
		jPanel1.add(jLabel2, new XYConstraints(3, 33, 90, 15));
		jPanel1.add(Nombre, new XYConstraints(58, 3, 235, 20));
		jPanel1.add(noRegistro, new XYConstraints(58, 28, 235, 20));
		
		
		jPanel1.add(jLabel1, new XYConstraints(3, 8, 90, 15));
		jPanel2.add(jButton1, new XYConstraints(101, 5, 105, 25));
		this.getContentPane().add(jPanel2, null);
		this.getContentPane().add(jPanel1, null);
		
	}

	private void jButton1_actionPerformed(ActionEvent e) {
		// Disposing is the only action here; when the dialog was made modal (Modales true), this
		// lets the caller's blocked setVisible call return so it can read the shared fields.
		this.dispose();
	}

	private void Nombre_keyReleased(KeyEvent e) {
		// Only Enter closes the dialog; other key releases are ignored, so ordinary typing just
		// edits the shared field.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			this.dispose();
		}
	}
}
