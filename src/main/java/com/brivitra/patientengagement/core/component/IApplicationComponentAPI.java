package com.brivitra.patientengagement.core.component;

import android.content.Context;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

import java.util.Locale;

/**
 * The hosting application: its identity and branding, the signed-in session and its lifecycle.
 */
public interface IApplicationComponentAPI extends IComponentAPI {

    /** An extra application name the host sends to the login service, or null. */
    String getCustomApplicationName();

    boolean isBrandedApp();

    /** The phonebook id of the branded application's own organization. */
    String getBrandedPhonebookId(Context context);

    boolean hasLaunchOrganization();

    /** The phonebook id of the organization the application was launched for. */
    String getLaunchOrganizationId(Context context);

    /** Whether the application's licence has expired; an expired application can't log in. */
    boolean isAppExpired();

    boolean isEpicSubmittedApp();

    boolean isSelfSubmittedApp();

    String getAppId();

    String getApplicationKey();

    String getPrivacyPolicyUrl();

    boolean shouldEnableLogoutButton();

    String getBrandingLaunchScheme(Context context);

    IPETheme getTheme();

    void loadThemeForServer(IAuthenticationComponentAPI.IPhonebookEntry server, boolean reload, String appId, IThemeListener themeListener);

    UserContext getUserContext();

    PatientContext getPatientContext();

    boolean isFullyAuthenticated();

    void logout(Context context);

    void logoutAndReset(Context context);

    void closeAllActivities(Context context);

    void startBackgroundTasks();

    void stopBackgroundTasks();

    void restartBackgroundTasks();

    String getPushDeviceToken();

    void resetPushNotifications();

    boolean isRightToLeft();

    Locale getDeviceLocale();

    boolean isRefLocked();

    boolean supportsRefFeature();

    boolean isReferralEnabled();

    void setPreferenceFlag(String key, boolean value);

    void showLoginScreen(Context context);

    /**
     * Told when a theme requested with loadThemeForServer has loaded.
     */
    interface IThemeListener {
        void onThemeLoaded(IPETheme theme);
    }
}
