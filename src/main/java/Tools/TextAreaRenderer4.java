package Tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class TextAreaRenderer4 extends JTextArea implements TableCellRenderer {

	private Vector<Object> columns = new Vector<Object>();
	private Color colorIva = new Color(255,255,102);
	private Connection conn = null;
	private Vector<String> idCuentasIva = new Vector<String>();
	
	public TextAreaRenderer4() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setRows(2);
		setFont(new Font("Tahoma",Font.PLAIN,13));
	}

	public Component getTableCellRendererComponent(JTable jTable, Object obj,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		String Texto = ((String) obj);
		this.setText(Texto);
		
		// The background depends on the first letter: G, D or I, with any other letter giving
		// white. Empty or null text gives white. The foreground is never
		// set here and selection is ignored.
		if(Texto != null && Texto.startsWith("G")){
			this.setBackground(new Color(253,94,118));
		}
		else if(Texto != null && Texto.startsWith("D")){
			this.setBackground(new Color(191,207,240));
		}
		else if(Texto != null && Texto.startsWith("I")){
			this.setBackground(new Color(83,255,87));
		}
		else
			this.setBackground(Color.WHITE);
		
		return this;	
	}
	
	
	public void jTree1_keyReleased(KeyEvent e)
    {
		System.out.println("lsjfdlkjdskl *******");
    }
}
