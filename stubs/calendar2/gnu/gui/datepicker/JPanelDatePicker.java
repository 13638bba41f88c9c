/*
 * Stand-in for outside code no registry serves: the calendar2 date picker panel.
 * Own code written from its callers: a label, a text field holding the date in the pattern given
 * to the constructor, and a button that opens a calendar (com.toedter JCalendar) in a popup; a day
 * picked there is written to the text field in that pattern.
 */
package calendar2.gnu.gui.datepicker;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * A label, a text field and a button. Parsing is strict (setLenient(false)), so a date that does
 * not fit the pattern opens the calendar on today. setEnabled switches the field and the button
 * but not the label, and the tooltip reaches the field but not the button.
 */
public class JPanelDatePicker extends JPanel {
    private final SimpleDateFormat format;
    private final JLabel label = new JLabel();
    private final JTextField textField = new JTextField();
    public JButton jButton1 = new JButton("...");
    private final JCalendar calendar = new JCalendar();
    private final JPopupMenu popup = new JPopupMenu();

    public JPanelDatePicker(String pattern) {
        super(new BorderLayout());
        format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        jButton1.setMargin(new Insets(0, 2, 0, 2));
        jButton1.setFocusable(false);
        add(label, BorderLayout.WEST);
        add(textField, BorderLayout.CENTER);
        add(jButton1, BorderLayout.EAST);
        popup.add(calendar);
        jButton1.addActionListener(e -> showCalendar());
        // The day chooser fires "day" when a day is clicked; month and year changes do not close
        // the popup.
        calendar.getDayChooser().addPropertyChangeListener("day", e -> {
            if (popup.isVisible()) {
                setText(format.format(calendar.getDate()));
                popup.setVisible(false);
            }
        });
    }

    /** Opens the calendar on the date in the text field, or on today when it holds none. */
    private void showCalendar() {
        Date date;
        try {
            date = format.parse(textField.getText().trim());
        } catch (ParseException e) {
            date = new Date();
        }
        calendar.setDate(date);
        popup.show(this, 0, getHeight());
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public void setTextFont(Font font) {
        textField.setFont(font);
    }

    public void setLabelPreferedSize(Dimension size) {
        label.setPreferredSize(size);
    }

    public void setTextFieldEditable(boolean editable) {
        textField.setEditable(editable);
    }

    public void setTextFieldEnabled(boolean enabled) {
        textField.setEnabled(enabled);
    }

    public void setButtonEnabled(boolean enabled) {
        jButton1.setEnabled(enabled);
    }

    public boolean getButtonEnabled() {
        return jButton1.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        jButton1.setEnabled(enabled);
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        textField.setToolTipText(text);
    }
}
