/*
 * Writes boolean preferences to one private shared-preferences file named by PREFERENCES.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;

/**
 * The app's preferences on the device.
 */
public final class PreferenceStore {
    private static final String PREFERENCES = "epic.mychart.android.library.utilities.PreferenceStore";

    private PreferenceStore() {
    }

    public static void setBoolean(String key, boolean value, Context context) {
        // apply() saves in the background, so the call returns before the value reaches disk.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
