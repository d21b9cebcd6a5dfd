package com.brivitra.patientengagement.core.utilities;

import android.content.Context;

/**
 * String checks and conversions.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrWhiteSpace(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Equal texts, or both null.
     */
    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * An HTML page showing the text (which may hold HTML markup) in the theme's text color, fitted
     * to the screen's width.
     */
    public static String toHtmlContent(Context context, String text) {
        int color = UiUtil.getColorFromAttr(context, android.R.attr.textColorPrimary);
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"color:" + String.format("#%06X", color & 0xFFFFFF) + "\">"
                + (text == null ? "" : text.replace("\n", "<br/>"))
                + "</body></html>";
    }
}
