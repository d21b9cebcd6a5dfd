/*
 * Returns the process's default Locale as the app's current locale.
 */
package com.brivitra.patientengagement.core.utilities;

import java.util.Locale;

/**
 * The app's locale.
 */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
