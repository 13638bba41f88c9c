/*
 * Renders table dates as day/month/four-digit year, centered, through FormatRenderer's
 * format-or-show-as-is path.
 */
package Tools;

import java.text.SimpleDateFormat;

/**
 * Muestra las fechas de la tabla como dd/MM/yyyy, centradas.
 */
public class DateFormatRenderer extends FormatRenderer {
    public DateFormatRenderer() {
        super(new SimpleDateFormat("dd/MM/yyyy"));
        setHorizontalAlignment(CENTER);
    }
}
