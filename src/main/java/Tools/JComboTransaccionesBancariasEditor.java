/*
 * Edits a table cell through a combo box of beansGenericoString items. It preselects the item that
 * matches the cell's current value and returns the selected bean as the new cell value.
 */
package Tools;

import EllaVex.beansGenericoString;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class JComboTransaccionesBancariasEditor extends AbstractCellEditor implements TableCellEditor {

    public JComboBox myEditor = new JComboBox();

    public JComboTransaccionesBancariasEditor(Vector<beansGenericoString> bean) {
        
        myEditor = new JComboBox(bean);
        myEditor.setFont(new Font("Tahoma", Font.PLAIN, 13));
        myEditor.setBorder(null);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // JComboBox finds the item by equals against a bean built from the value text, so the
        // match depends on how beansGenericoString compares; a null cell value throws here.
        myEditor.setSelectedItem(new beansGenericoString(value.toString(), ""));

        return myEditor;
    }

    public Object getCellEditorValue() {
        return myEditor.getSelectedItem();
    }

}
