/*
 * Returns the session store's server colors as the theme interface, or whatever null it holds
 * before login.
 */
package epic.mychart.android.library.general;

import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.utilities.SessionStore;

/**
 * The signed-in server's colors; null before login.
 */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    public static IPETheme getTheme() {
        return SessionStore.getServerColors();
    }
}
