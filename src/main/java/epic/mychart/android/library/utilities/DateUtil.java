package epic.mychart.android.library.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the servers and the build write them.
 */
public final class DateUtil {
    private DateUtil() {
    }

    public enum DateFormatType {
        /** A day, as "yyyy-MM-dd". */
        SERVER_DATE("yyyy-MM-dd");

        private final String pattern;

        DateFormatType(String pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * The date the text gives in the format, or null when it gives none.
     */
    public static Date parseDate(String text, DateFormatType type) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(type.pattern, Locale.US).parse(text.trim());
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * A day as the build gives it ("yyyy-MM-dd"), as a date.
     */
    public static Date toDate(String day) {
        return parseDate(day, DateFormatType.SERVER_DATE);
    }
}
