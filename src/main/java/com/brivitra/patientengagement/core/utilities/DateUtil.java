package com.brivitra.patientengagement.core.utilities;

import java.text.DateFormat;
import java.util.Date;

/**
 * Dates shown to the user, in the device's locale.
 */
public final class DateUtil {
    private DateUtil() {
    }

    public enum DateFormatStyle {
        /** The month as a word, the day and the year, e.g. "Jan 5, 2024". */
        MEDIUM_MONTH_DATE_YEAR
    }

    public static String formatDate(Date date, DateFormatStyle style) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
