/*
 * Table renderers that right-align numbers formatted by a NumberFormat, with factory methods for
 * currency, integer and percent formats.
 */
package Tools;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberRenderer extends FormatRenderer {
    public NumberRenderer(NumberFormat formatter) {
        super(formatter);
        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }

    public NumberRenderer(NumberFormat formatter, Color cellColor, boolean isBold) {
        super(formatter, cellColor, isBold);
        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }

    public static NumberRenderer getCurrencyRenderer() {
        // Locale.US fixes the currency format, so 1234.5 renders as "$1,234.50" whatever the
        // default locale is.
        return new NumberRenderer(NumberFormat.getCurrencyInstance(Locale.US));
    }

    public static NumberRenderer getCurrencyRenderer(Color cellColor, boolean isBold) {
        return new NumberRenderer(NumberFormat.getCurrencyInstance(Locale.US), cellColor, isBold);
    }

    public static NumberRenderer getIntegerRenderer() {
        return new NumberRenderer(NumberFormat.getIntegerInstance());
    }

    public static NumberRenderer getPercentRenderer() {
        // The percent format multiplies by 100, so 0.15 renders as "15%"; the integer and percent
        // formats follow the default locale.
        return new NumberRenderer(NumberFormat.getPercentInstance());
    }
}
