package epic.mychart.android.library.general;

import java.util.HashMap;
import java.util.Map;

/**
 * Text the signed-in organization replaces in the app, by key, from its phonebook entry.
 */
public final class CustomStrings {
    private static final Map<String, String> strings = new HashMap<>();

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
}
