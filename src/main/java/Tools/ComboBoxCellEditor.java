/*
 * DefaultCellEditor that edits with the given combo box and also changes that caller's combo
 * itself to a plain 13-point font.
 */
package Tools;

import java.awt.Font;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Editor de celdas que edita con el combo dado. El valor editado es el elemento seleccionado.
 */
public class ComboBoxCellEditor extends DefaultCellEditor {

    public ComboBoxCellEditor(JComboBox comboBox) {
        super(comboBox);
        comboBox.setFont(new Font("Tahoma", Font.PLAIN, 13));
    }
}
