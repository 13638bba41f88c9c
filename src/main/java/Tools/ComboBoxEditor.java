/*
 * Builds a new combo from the given strings for each editor, so the chosen string becomes the
 * cell's value.
 */
package Tools;

import javax.swing.JComboBox;

/**
 * Editor de celdas que ofrece la lista de textos dada, por ejemplo "D" y "H".
 */
public class ComboBoxEditor extends ComboBoxCellEditor {

    public ComboBoxEditor(String[] items) {
        super(new JComboBox(items));
    }
}
