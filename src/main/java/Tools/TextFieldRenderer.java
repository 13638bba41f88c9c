/*
 * Renders table cells as a text field. A value containing an asterisk is shown without its first
 * character, in bold 10-point Verdana. Any other value is shown in plain 13-point Tahoma. The same
 * component instance is reconfigured and returned for every cell.
 */
package Tools;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public class TextFieldRenderer extends JTextField implements TableCellRenderer {

  public TextFieldRenderer() {
    super();
    this.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
  }

  // This method is called each time a cell in a column
  // using this renderer needs to be rendered.
  public Component getTableCellRendererComponent(JTable jTable, Object obj,boolean isSelected, boolean hasFocus,int row, int column) {

    // A null cell renders as empty text, and a non-String value fails this cast.
    String Texto=(obj==null)?"":(String)obj;

    // Example: "*Total" renders as "Total" in bold; substring(1) always drops the first character,
    // so "A*B" renders as "*B".
    if (Texto.indexOf("*")>=0){
      this.setText(Texto.substring(1));
      this.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
    } else
    if (Texto.indexOf("*")>=0){
      this.setText(Texto.substring(1));
      this.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
    }
    else {
      this.setText(Texto);
      // The font is reset here because the single shared component would otherwise keep the bold
      // font left by an earlier cell.
      this.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    }
    return this;
  }
}
