/*
 * PopupMenuListener for a JComboBox that runs just before the list opens. It can widen the popup's
 * scroll pane and can move the popup above the combo. It reaches the popup through the combo UI's
 * first accessible child, so it acts only when that child is a BasicComboPopup whose list sits in
 * a JScrollPane. The flags are fixed at construction, and the other two callbacks do nothing.
 */
package Tools;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Ajusta la lista desplegable de un combo: con popupWider la ensancha hasta el elemento mas
 * largo (nunca menos que el combo), y con popupAbove la abre sobre el combo.
 */
public class BoundsPopupMenuListener implements PopupMenuListener {
    private boolean popupWider;
    private boolean popupAbove;

    public BoundsPopupMenuListener(boolean popupWider, boolean popupAbove) {
        this.popupWider = popupWider;
        this.popupAbove = popupAbove;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        final JComboBox combo = (JComboBox) e.getSource();
        Object child = combo.getUI().getAccessibleChild(combo, 0);
        if (!(child instanceof BasicComboPopup))
            return;
        final BasicComboPopup popup = (BasicComboPopup) child;
        JList list = popup.getList();
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        if (scrollPane == null)
            return;
        // The combo's width is the floor. With popupWider, each item's rendered width plus the
        // scroll bar width plus 4 pixels can raise it; a 100-pixel combo with a 150-pixel item and
        // a 17-pixel bar gets 171.
        int width = combo.getWidth();
        if (popupWider) {
            for (int i = 0; i < combo.getItemCount(); i++) {
                Component c = list.getCellRenderer().getListCellRendererComponent(list, combo.getItemAt(i), i, false, false);
                width = Math.max(width, c.getPreferredSize().width + scrollPane.getVerticalScrollBar().getPreferredSize().width + 4);
            }
        }
        // Setting the maximum as well as the preferred size keeps the scroll pane from being laid
        // out wider than the computed width.
        Dimension size = scrollPane.getPreferredSize();
        size.width = width;
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);
        if (popupAbove) {
            // The location is set after the popup has been packed and shown below the combo.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Keeps x and sets y to the combo's top minus the popup height, so the popup's
                    // bottom edge meets the combo's top.
                    popup.setLocation(popup.getLocationOnScreen().x,
                            combo.getLocationOnScreen().y - popup.getHeight());
                }
            });
        }
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
