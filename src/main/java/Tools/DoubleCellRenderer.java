/*
 * Table cell renderer that shows numeric cell values right-aligned, reformatted with thousands
 * grouping and a caller-chosen decimal part of the pattern.
 */
package Tools;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class DoubleCellRenderer extends DefaultTableCellRenderer {
    private String decimalPlaces;
    /**
     * decimalPlaces is the tail of the format pattern, such as ".00" for two fixed decimals.
     */
    public DoubleCellRenderer(String decimalPlaces){
        this.decimalPlaces=decimalPlaces;
    }
    public Component getTableCellRendererComponent(JTable table, 
    Object value, boolean isSelected, boolean hasFocus, int row, 
    int column) {
    DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
    otherSymbols.setDecimalSeparator('.');
    otherSymbols.setGroupingSeparator(',');
    // Commas are stripped before parsing, so grouped text such as "1,234.5" parses as 1234.5; with
    // ".00" it shows as 1,234.50 where the default locale uses these separators.
    DecimalFormat twoDForm = new DecimalFormat("###,###"+decimalPlaces);
        setHorizontalAlignment(SwingConstants.RIGHT);
        return super.getTableCellRendererComponent(table, 
        twoDForm.format(Double.parseDouble(value.toString().replaceAll(",", ""))), 
        isSelected, hasFocus, row, column);
    }
}
