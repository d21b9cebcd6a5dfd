package epic.mychart.android.library.utilities;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the servers send them and as the screens show them.
 */
public final class DateUtil {
    /** The forms a date is read from or shown in. */
    public enum DateFormatType {
        /** Date and time, with "Z" or an offset such as -06:00; without one the device's zone is meant. */
        ISO_8601,
        /** A calendar date: 2030-03-04. */
        SERVER_DATE,
        /** The date written out in the device's language: Monday, March 4, 2030. */
        FULL,
        /** The time of day in the device's language: 9:30 AM. */
        TIME
    }

    /** The servers' older form: 3/4/2030 9:30:00 AM, in the device's zone. */
    private static final String LEGACY_PATTERN = "M/d/yyyy h:mm:ss a";

    private DateUtil() {
    }

    /** The date of text in the servers' older form; null when it isn't one. */
    public static Date parseLegacyDate(String text) {
        return parse(text, new SimpleDateFormat(LEGACY_PATTERN, Locale.US));
    }

    /** The date of text in the given form; null when it isn't one. */
    public static Date parseDate(String text, DateFormatType type) {
        if (text == null || type != DateFormatType.ISO_8601) {
            return parse(text, getFormat(null, type));
        }
        String iso = text.trim();
        iso = iso.endsWith("Z") ? iso.substring(0, iso.length() - 1) + "+0000" : iso.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        boolean zoned = iso.matches(".*T.*[+-]\\d{4}$");
        return parse(iso, new SimpleDateFormat(zoned ? "yyyy-MM-dd'T'HH:mm:ssZ" : "yyyy-MM-dd'T'HH:mm:ss", Locale.US));
    }

    /** A day as the build gives it ("yyyy-MM-dd"), as a date. */
    public static Date toDate(String day) {
        return parseDate(day, DateFormatType.SERVER_DATE);
    }

    /**
     * The date in the given form. With a context, TIME follows the device's 12- or 24-hour
     * setting; context may be null.
     */
    public static String formatDate(Context context, Date date, DateFormatType type) {
        return getFormat(context, type).format(date);
    }

    private static DateFormat getFormat(Context context, DateFormatType type) {
        switch (type) {
            case FULL:
                return DateFormat.getDateInstance(DateFormat.FULL);
            case TIME:
                return context != null ? android.text.format.DateFormat.getTimeFormat(context) : DateFormat.getTimeInstance(DateFormat.SHORT);
            case SERVER_DATE:
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            default:
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        }
    }

    private static Date parse(String text, DateFormat format) {
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text.trim());
        } catch (ParseException ex) {
            return null;
        }
    }
}
