package epic.mychart.android.library.customobjects;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.prelogin.WebServer;

/**
 * The app-wide settings of the signed-in organization: its addresses and labels.
 */
public final class MyChartManager {
    /** The app id this library reports to the servers. */
    private static final String APP_ID = "2";

    private static String serverUrl;
    private static WebServer organization;
    private static String loginIdLabel;
    private static String loginPasswordLabel;
    private static String redirectToHomeUrl;

    private MyChartManager() {
    }

    /**
     * Whether this is an organization's own (branded) app; this app lists the phonebook's
     * organizations. Stand-in until the host side (issue 5) writes the real one.
     */
    public static boolean isBrandedApp() {
        return false;
    }

    public static String getAppId() {
        return APP_ID;
    }

    /** The signed-in organization's portal address, ending in "/". */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void setOrganization(WebServer server) {
        organization = server;
    }

    public static void setLoginIdLabel(String label) {
        loginIdLabel = label;
    }

    public static void setLoginPasswordLabel(String label) {
        loginPasswordLabel = label;
    }

    public static void setRedirectToHomeUrl(String url) {
        redirectToHomeUrl = url;
    }

    /**
     * The root of the signed-in organization's web services: its portal address + "api/"; null
     * before login.
     */
    public static String getUrlForWebServices() {
        return serverUrl == null ? null : serverUrl + (serverUrl.endsWith("/") ? "" : "/") + "api/";
    }

    /** The app's main screen: the activity the launcher starts. */
    public static Intent getMainActivityIntentInternal(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
