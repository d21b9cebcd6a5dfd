package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivitra.patientengagement.authentication.restrictedaccess.RestrictedAccessTokenStore;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;

import epic.mychart.android.library.MyChartApplication;
import epic.mychart.android.library.prelogin.LoginActivity;
import epic.mychart.android.library.prelogin.WebServer;

/**
 * The device login (passcode or biometric instead of the password), kept on the device per
 * organization (phonebook id): the username and device token the server accepts, the passcode
 * and the passcode attempts left. The organization's saved WebServer holds whether passcode and
 * biometric login are on.
 */
public final class DeviceLoginManager {
    private static final String PREFERENCES = "epic.mychart.android.library.utilities.DeviceLoginManager";
    private static final String KEY_LAST_USER = "LastLoginUser";
    private static final String KEY_LAST_SERVER = "LastServerId";
    /** Wrong passcodes allowed before the passcode login is removed. */
    private static final int MAX_PASSCODE_ATTEMPTS = 5;

    private DeviceLoginManager() {
    }

    private static SharedPreferences preferences() {
        return MyChartApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String get(String orgId, String name) {
        return preferences().getString(orgId + "#" + name, null);
    }

    /** The organization's saved server, or the signed-in one; null when neither is it. */
    private static WebServer getServer(String orgId) {
        for (WebServer server : WebServer.getSavedServers(MyChartApplication.getContext())) {
            if (server.getId().equals(orgId)) {
                return server;
            }
        }
        WebServer server = SessionStore.getServer();
        return server != null && server.getId().equals(orgId) ? server : null;
    }

    private static String getSignedInServerId() {
        return SessionStore.getServer().getId();
    }

    /**
     * Saves the device login of the signed-in user with the signed-in server: the username and
     * the device token the server gave for them. The user's pre-login status token for the server
     * comes with it (MyChartRefComponentAPI.hasSecondaryLogin).
     */
    public static void storeLoginPair(String username, String deviceToken) {
        String orgId = getSignedInServerId();
        preferences().edit().putString(orgId + "#username", username).putString(orgId + "#token", deviceToken)
                .putString(orgId + "#userId", SessionStore.getAccountId()).apply();
        RestrictedAccessTokenStore.storeToken(MyChartApplication.getContext(), IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus,
                orgId, SessionStore.getAccountId());
    }

    /** A value of the signed-in server's device login; "" instead of none when it is required. */
    public static String getKeyValue(String key, boolean required) {
        String value = get(getSignedInServerId(), key);
        return value == null && required ? "" : value;
    }

    /**
     * Sets the organization's passcode; passcode login is on when enable is true.
     */
    public static void saveKeyword(String orgId, String passcode, boolean enable) {
        preferences().edit().putString(orgId + "#passcode", passcode).putInt(orgId + "#attempts", MAX_PASSCODE_ATTEMPTS).apply();
        getServer(orgId).setPasscodeEnabled(enable);
    }

    /** Biometric login with the signed-in server on or off. */
    public static void setAutoLoginEnabled(boolean enabled) {
        SessionStore.getServer().setBiometricLoginEnabled(enabled);
    }

    public static void setLastLoginUser(String username) {
        preferences().edit().putString(KEY_LAST_USER, username).putString(KEY_LAST_SERVER, getSignedInServerId()).apply();
    }

    public static String getSavedLoginName() {
        return preferences().getString(KEY_LAST_USER, null);
    }

    public static String getLastServerId() {
        return preferences().getString(KEY_LAST_SERVER, null);
    }

    /** The label with the last user's name in it. */
    public static String getLabel(String formatString) {
        return String.format(formatString, getSavedLoginName());
    }

    /** The account whose device login the signed-in server has on this device, or null. */
    public static String getSavedUserId() {
        return get(getSignedInServerId(), "userId");
    }

    public static String getDeviceTokenLoginUsername(String orgId) {
        return get(orgId, "username");
    }

    public static String getDeviceLoginToken(String orgId) {
        return get(orgId, "token");
    }

    /** Whether a device login is saved for the server signed in to last. */
    public static boolean isLoginEnabled() {
        return getLastServerId() != null && getDeviceLoginToken(getLastServerId()) != null;
    }

    /**
     * -1 when the passcode is the organization's; else the attempts left, and at 0 the passcode
     * login is removed.
     */
    public static int tryPasscodeLogin(Context context, String passcode, String orgId) {
        if (passcode.equals(get(orgId, "passcode"))) {
            preferences().edit().putInt(orgId + "#attempts", MAX_PASSCODE_ATTEMPTS).apply();
            return -1;
        }
        int attemptsLeft = preferences().getInt(orgId + "#attempts", MAX_PASSCODE_ATTEMPTS) - 1;
        preferences().edit().putInt(orgId + "#attempts", attemptsLeft).apply();
        if (attemptsLeft <= 0) {
            preferences().edit().remove(orgId + "#passcode").apply();
            getServer(orgId).setPasscodeEnabled(false);
            return 0;
        }
        return attemptsLeft;
    }

    /** The biometrics were refused too often: biometric login with the organization is off. */
    public static void onMaxAttemptsReachedForBiometrics(Context context, String orgId) {
        getServer(orgId).setBiometricLoginEnabled(false);
    }

    /** Removes the organization's device login, with its pre-login status token. */
    public static void clearDeviceLogin(String orgId) {
        SharedPreferences.Editor editor = preferences().edit();
        for (String name : new String[]{"username", "token", "userId", "passcode", "attempts"}) {
            editor.remove(orgId + "#" + name);
        }
        editor.apply();
        RestrictedAccessTokenStore.removeToken(MyChartApplication.getContext(), IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, orgId);
        WebServer server = getServer(orgId);
        if (server != null) {
            server.setPasscodeEnabled(false);
            server.setBiometricLoginEnabled(false);
        }
    }

    /** Removes every device login and the last user. */
    public static void resetState() {
        for (WebServer server : WebServer.getSavedServers(MyChartApplication.getContext())) {
            clearDeviceLogin(server.getId());
        }
        preferences().edit().clear().apply();
    }

    /** Closes the login screen the context is. */
    public static void closeLoginActivities(Context context) {
        if (context instanceof LoginActivity) {
            ((Activity) context).finish();
        }
    }

    /** Closes the context's screen and the app's screens below it. */
    public static void finishAllActivities(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
