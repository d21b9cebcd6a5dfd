package epic.mychart.android.library.general;

import android.content.Context;

import epic.mychart.android.library.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Text the signed-in organization replaces in the app, by key, from its phonebook entry.
 */
public final class CustomStrings {
    private static final Map<String, String> strings = new HashMap<>();

    /** The texts an organization may replace; the key is the name, with the app's own text. */
    public enum StringType {
        RX_REFILL_LIST_HEADER(R.string.wp_medicationrefill_title),
        RX_REFILL_LIST_EMPTY_MESSAGE(R.string.wp_medicationrefill_empty),
        EVISIT_TITLE(R.string.wp_appointment_evisit_title);

        private final int defaultStringId;

        StringType(int defaultStringId) {
            this.defaultStringId = defaultStringId;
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

    /** The organization's text for the type, or else the app's own. */
    public static synchronized String getString(Context context, StringType type) {
        String custom = strings.get(type.name());
        return custom != null ? custom : context.getString(type.defaultStringId);
    }
}
