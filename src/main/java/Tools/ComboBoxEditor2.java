/*
 * Fixed two-choice cell editor whose value is the string "Si" or "No".
 */
package Tools;

/**
 * Editor de celdas para las columnas Si/No.
 */
public class ComboBoxEditor2 extends ComboBoxEditor {

    public ComboBoxEditor2() {
        super(new String[] { "Si", "No" });
    }
}
