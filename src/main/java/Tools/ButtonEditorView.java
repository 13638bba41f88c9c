/*
 * ButtonEditor whose cells always read "Ver", both when drawn and while edited. Clicks still reach
 * the inherited empty actionPerformed unless a further subclass overrides it.
 */
package Tools;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Columna de botones que abren una consulta de la fila; cada boton se muestra como "Ver".
 */
public class ButtonEditorView extends ButtonEditor {

    public static TableCellRenderer getRenderer() {
        return new TableCellRenderer() {
            // One button instance is returned for every cell, which works because a renderer's
            // component is only painted.
            private JButton ver = new JButton("Ver");

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                return ver;
            }
        };
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // The super call records the table and sets the value's text; the label is then forced
        // back to "Ver".
        button.setText("Ver");
        return button;
    }
}
