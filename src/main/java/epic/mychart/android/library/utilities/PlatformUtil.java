package epic.mychart.android.library.utilities;

import android.os.Build;

/**
 * What the app runs on, as the servers are told.
 */
public final class PlatformUtil {
    private PlatformUtil() {
    }

    /** E.g. "Android 15; Google Pixel 8". */
    public static String getClientInfo() {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
