/*
 * Draws table cells as a progress bar: String values become the bar's text, other values are read
 * as integers and set as its value; one bar serves every cell.
 */
package Traslados;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JProgressBarRenderer extends JProgressBar implements TableCellRenderer {
	public JProgressBarRenderer() {
		super();
		setOpaque(true);
		setStringPainted(true);
		setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        setForeground(new JTable().getSelectionBackground());
	}
public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
boolean hasFocus, int row, int column) {

  if (value instanceof String) {
    setString(value.toString());
  }
  else {
    Integer i = (Integer)value;
    // The default range is 0 to 100, so values act as percents.
    setValue(Integer.parseInt(value.toString()));
  }
  return this;
}
	}
