/*
 * Edits JTable cells through one shared JTextField with no border. getTableCellEditorComponent
 * loads the cell value, and getCellEditorValue returns the edited text. isCellEditable only prints
 * the key character of key-press events and then leaves the decision to AbstractCellEditor.
 */
package Tools;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class TextFieldEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Public and reused for every edited cell, so outside changes to it affect all cells.
     */
    public JTextField myEditor = new JTextField();
    public JScrollPane myScrollPane = new JScrollPane();

    public TextFieldEditor() {
    	myEditor.setOpaque(true);
    	myEditor.setFont(new Font("Tahoma",Font.PLAIN,13));
    	myEditor.setToolTipText("F1 para Buscar Cuenta");
    	myEditor.setBorder(null);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    	// The cast needs a String or null. The second setText then turns null into an empty string
    	// and overwrites this one.
    	myEditor.setText((String) value);
    	myEditor.setFont(new Font("Tahoma",Font.PLAIN,13));
        myEditor.setText((value==null) ? "" : value.toString());
        return myEditor;

    }

    public Object getCellEditorValue() {
        return myEditor.getText();
    }
    
    public boolean isCellEditable(EventObject e) 
    {
		if (e instanceof KeyEvent) {
        	KeyEvent keyEvent = (KeyEvent)e;
        	if (keyEvent.getID() == KeyEvent.KEY_PRESSED) 
        	{
        		char c = keyEvent.getKeyChar();
        		System.out.println(c);
        	}
        }
		// AbstractCellEditor answers true here, so any event starts editing.
		return super.isCellEditable(e);
    }
}
