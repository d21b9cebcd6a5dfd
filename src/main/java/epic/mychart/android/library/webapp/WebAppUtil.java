package epic.mychart.android.library.webapp;

import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.TokenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The organization's mobile web pages, shown in the app in place of native screens.
 */
public final class WebAppUtil {
    private WebAppUtil() {
    }

    /**
     * The web pages are used when the server offers them and the signed-in user is a patient;
     * a user who is not a patient has no patient pages of their own.
     */
    public static boolean isWebAppEnabled(boolean isProxyUser) {
        return !isProxyUser && SessionStore.hasFeature2015(AuthenticateResponse.Available2015Features.MobileOptimizedWeb);
    }

    /**
     * The headers a page of the organization is loaded with: the signed-in session's ticket, so
     * the page opens signed in; none before login.
     */
    public static Map<String, String> getAdditionalHttpHeaders() {
        Map<String, String> headers = new HashMap<>();
        String ticket = TokenUtil.getToken();
        if (ticket != null) {
            headers.put("Authorization", "Bearer " + ticket);
        }
        return headers;
    }
}
