package epic.mychart.android.library.customobjects;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.springboard.MainActivity;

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

    private static final MyChartManager instance = new MyChartManager();

    private MyChartManager() {
    }

    public static MyChartManager getMyChartManager() {
        return instance;
    }

    /** Signing in goes through the login component's screens. */
    public boolean shouldUseNewLogin(Context context) {
        return true;
    }

    /**
     * This app is built with its own branding (the Branding_ resources) and published by the
     * vendor, not by an organization.
     */
    public static boolean isBrandedApp() {
        return true;
    }

    public static boolean isEpicSubmittedApp() {
        return true;
    }

    public static boolean isSelfSubmittedApp() {
        return false;
    }

    /** The screen the app opens on once signed in. */
    public static Intent getMainActivityIntentInternal(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /** The build has no privacy policy address of its own (null). */
    public static String getPrivacyPolicyURL() {
        return null;
    }

    /** The build has no application key of its own (null). */
    public static String getApplicationKey() {
        return null;
    }

    public static boolean shouldEnableLogoutButton() {
        return true;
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
}
