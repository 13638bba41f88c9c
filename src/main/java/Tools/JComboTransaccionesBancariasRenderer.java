/*
 * Draws a table cell as text taken from a combo box of beansGenericoString items. The combo box is
 * never shown; it is used only to find the item matching the cell value, whose name becomes the
 * cell text. Colours follow the table's selection state.
 */
package Tools;

import EllaVex.beansGenericoString;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class JComboTransaccionesBancariasRenderer extends JTextArea implements TableCellRenderer {
  public JComboBox myEditor = new JComboBox();
  
  public JComboTransaccionesBancariasRenderer(Vector<beansGenericoString> bean) {
    this.myEditor = new JComboBox(bean);
    this.myEditor.setFont(new Font("Tahoma", Font.PLAIN, 13));
    setFont(new Font("Tahoma", Font.PLAIN, 13));
  }
  
  
  public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // The renderer is reused for every cell, and setSelectedItem leaves the selection unchanged
    // when no item matches. Clearing it first keeps the previous cell's item from showing for an
    // unmatched value.
    this.myEditor.setSelectedIndex(-1);
    this.myEditor.setSelectedItem(new beansGenericoString(value.toString(), ""));
    if (isSelected) {
      
      setForeground(jTable.getSelectionForeground());
      
      setBackground(jTable.getSelectionBackground());
    } else {
      
      setForeground(jTable.getForeground());
      setBackground(jTable.getBackground());
    } 
    
    // When the value matches no item, the selection stays cleared, so the cell value itself is
    // shown.
    Object selected = this.myEditor.getSelectedItem();
    setText(selected == null ? value.toString() : ((beansGenericoString)selected).getNombre());
    return this;
  }
}
