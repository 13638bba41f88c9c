/*
 * Draws report-selection items as checkboxes using one shared JCheckBox. Each call sets it to the
 * item's name, its tick and the list's colors before Swing paints it.
 */
package Tools;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Dibuja cada elemento de la lista como una casilla marcada segun su campo seleccion. Los
 * elementos se leen del modelo de la lista, que guarda los mismos objetos que list.
 */
public class ListSeleccionReportesRenderer implements ListCellRenderer<ReportesListasSeleccion.gridListaSeleccion> {
    private JCheckBox checkBox = new JCheckBox();

    public ListSeleccionReportesRenderer(ArrayList<ReportesListasSeleccion.gridListaSeleccion> list) {
        // The constructor only sets the font; the list argument is not kept.
        checkBox.setFont(new Font("Tahoma", Font.PLAIN, 13));
    }

    public Component getListCellRendererComponent(JList<? extends ReportesListasSeleccion.gridListaSeleccion> jList,
                                                  ReportesListasSeleccion.gridListaSeleccion value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        checkBox.setText(value.getNombre());
        // A null selection shows as unticked, the same as false.
        checkBox.setSelected(Boolean.TRUE.equals(value.getSeleccion()));
        // Colors are reset on every call because the same checkbox paints every row; otherwise a
        // selected row's colors would carry over to the next.
        checkBox.setBackground(isSelected ? jList.getSelectionBackground() : jList.getBackground());
        checkBox.setForeground(isSelected ? jList.getSelectionForeground() : jList.getForeground());
        return checkBox;
    }
}
