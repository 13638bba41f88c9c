/*
 * Formats table cell values with a java.text.Format before the default Swing renderer draws them.
 * getTableCellRendererComponent lets the superclass apply colors, font and the value. The value
 * passes through the overridden setValue and becomes the formatted text, and bold is applied on
 * top afterwards.
 */
package Tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer que muestra el valor de la celda con el formato dado. Un valor que el formato no
 * acepta, como un texto, se muestra tal cual. Con color, las celdas no seleccionadas usan ese
 * fondo; con negrita, la fuente de la tabla en negrita.
 */
public class FormatRenderer extends DefaultTableCellRenderer {
    private Format formatter;
    private boolean isBold;

    public FormatRenderer(Format formatter) {
        // With this constructor isBold stays false and no background is set, so the default colors
        // apply.
        this.formatter = formatter;
    }

    public FormatRenderer(Format formatter, Color cellColor, boolean isBold) {
        this.formatter = formatter;
        this.isBold = isBold;
        // DefaultTableCellRenderer keeps this as the background of unselected cells.
        setBackground(cellColor);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (isBold) {
            // This must follow the super call, which resets the font to the table's on every cell.
            c.setFont(table.getFont().deriveFont(Font.BOLD));
        }
        return c;
    }

    public void setValue(Object value) {
        try {
            if (value != null) {
                value = formatter.format(value);
            }
        } catch (IllegalArgumentException e) {
        }
        super.setValue(value);
    }
}
