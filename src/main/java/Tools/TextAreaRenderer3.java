/*
 * Renders JTable cells as word-wrapping text areas two rows high in plain 13-point Tahoma. Each
 * cell uses the table's own colours, or its selection colours when selected.
 */
package Tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class TextAreaRenderer3 extends JTextArea implements TableCellRenderer {

	private Vector<Object> columns = new Vector<Object>();
	private Color colorIva = new Color(255,255,102);
	private Connection conn = null;
	private Vector<String> idCuentasIva = new Vector<String>();
	
	public TextAreaRenderer3() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setRows(2);
		setFont(new Font("Tahoma",Font.PLAIN,13));
	}

	public Component getTableCellRendererComponent(JTable jTable, Object obj,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// The cast requires a String or null, and null leaves the area empty.
		this.setText((String) obj);						
		if (isSelected) {
				setForeground(jTable.getSelectionForeground());
				setBackground(jTable.getSelectionBackground());
		} else {
			setForeground(jTable.getForeground());
			setBackground(jTable.getBackground());
		}
		return this;	
	}
}
