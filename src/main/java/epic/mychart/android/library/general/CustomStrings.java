package epic.mychart.android.library.general;

import android.content.Context;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Text the signed-in organization replaces in the app, by key, from its phonebook entry.
 */
public final class CustomStrings {
    private static final Map<String, String> strings = new HashMap<>();

    /** The texts an organization may replace: their key, and the app's own text. */
    public enum StringType {
        EVISIT_TITLE("EVisitTitle", R.string.wp_appointment_evisit_title);

        private final String key;
        private final int defaultResId;

        StringType(String key, int defaultResId) {
            this.key = key;
            this.defaultResId = defaultResId;
        }
    }

    private CustomStrings() {
    }

    /**
     * Replaces the previous organization's strings; null means none.
     */
    public static synchronized void setStrings(Map<String, String> customStrings) {
        strings.clear();
        if (customStrings != null) {
            strings.putAll(customStrings);
        }
    }

    /** The organization's text of the type, or the app's own when it has none. */
    public static synchronized String getString(Context context, StringType type) {
        String custom = strings.get(type.key);
        return StringUtils.isNullOrEmpty(custom) ? context.getString(type.defaultResId) : custom;
    }
}
