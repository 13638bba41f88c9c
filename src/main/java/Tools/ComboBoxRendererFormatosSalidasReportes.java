/*
 * Keeps the text and colors that DefaultListCellRenderer sets and replaces only the font with a
 * plain 13-point face on every call. A new Font object is created for each rendered cell.
 */
package Tools;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Muestra los formatos de salida de los reportes (Vista, Excel, Pdf, Email) con la fuente de las
 * pantallas.
 */
public class ComboBoxRendererFormatosSalidasReportes extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setFont(new Font("Tahoma", Font.PLAIN, 13));
        return this;
    }
}
