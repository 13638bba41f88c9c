/*
 * Table editor and renderer that show a JButton in a cell. getTableCellEditorComponent records the
 * table and copies the cell's text into one shared button. Clicking that button calls this
 * editor's actionPerformed, which subclasses override. The editor value is the button itself, so
 * that is what the table stores into the model when editing stops.
 */
package Tools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Editor de una columna de botones. Al pulsar el boton de una fila se llama actionPerformed, que
 * cada pantalla redefine; table es la tabla que se esta editando.
 */
public class ButtonEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    protected JTable table;
    /**
     * One button serves every row; its single listener is added in the constructor.
     */
    protected JButton button = new JButton();

    public ButtonEditor() {
        button.addActionListener(this);
    }

    /**
     * Dibuja la celda como el boton que trae el modelo, o como un boton con el texto del valor.
     */
    public static TableCellRenderer getRenderer() {
        // A JButton value is drawn as it is, a null value as an empty button, and anything else as
        // a new button showing its toString.
        return new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                return value instanceof JButton ? (JButton) value : new JButton(value == null ? "" : value.toString());
            }
        };
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        button.setText(value instanceof JButton ? ((JButton) value).getText() : (value == null ? "" : value.toString()));
        return button;
    }

    public Object getCellEditorValue() {
        return button;
    }

    /**
     * Does nothing here; an override can read table, which the last getTableCellEditorComponent
     * call set.
     */
    public void actionPerformed(ActionEvent e) {
    }
}
