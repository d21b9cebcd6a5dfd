package epic.mychart.android.library.utilities;

import android.content.res.Resources;

/**
 * The kind of device the app runs on.
 */
public final class FormFactorUtil {
    private FormFactorUtil() {
    }

    /** A screen at least 600dp wide on its shorter side. */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
