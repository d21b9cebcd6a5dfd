package epic.mychart.android.library.webapp;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Keeps the organization's web pages in step with the patient chosen in the app.
 */
public final class WebAppManager {
    private static int currentUserIndex = -1;

    private WebAppManager() {
    }

    /**
     * A web session belongs to one patient: switching to another drops the web pages' cookies, so
     * the next page opens for the new patient.
     */
    public static synchronized void updateForUser(Context context, int userIndex) {
        if (userIndex != currentUserIndex && currentUserIndex != -1) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        currentUserIndex = userIndex;
    }
}
