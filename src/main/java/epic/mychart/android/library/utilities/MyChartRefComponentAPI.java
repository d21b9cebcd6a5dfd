/*
 * Adapts the app's own login, session, locale, deep-link, billing and feature code to the shared
 * component interfaces that this one class implements, so other components reach app behaviour
 * only through these methods. The class keeps no fields. Its answers come from static stores and
 * managers such as SessionStore, DeviceLoginManager, LocaleUtil and DeepLinkManager, so results
 * change as those stores change. Most intent builders first run a matching check method and return
 * null unless that check yields ACCESS_ALLOWED, so callers must be ready for null. Web-view
 * screens get their arguments from buildWebArgs, which takes the user context from the current
 * session server and authentication response. Several later members only forward to earlier ones,
 * so changing the earlier method changes both.
 */
package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.authentication.login.utilities.BiometricUtils;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.ComponentAccessResult;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAppointmentComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IBillingComponentAPI;
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.component.IH2GManageMyAccountComponentAPI;
import com.brivitra.patientengagement.core.component.IH2GOrgPopupComponentAPI;
import com.brivitra.patientengagement.core.component.IHealthSummaryBridgingComponentAPI;
import com.brivitra.patientengagement.core.component.IMedicationsBridgingComponentAPI;
import com.brivitra.patientengagement.core.component.IMessagingComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartNowComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.component.INativeMessagesComponentAPI;
import com.brivitra.patientengagement.core.component.IQuestionnairesBridgingComponentAPI;
import com.brivitra.patientengagement.core.component.ITestResultDetailComponentAPI;
import com.brivitra.patientengagement.core.component.ITrackMyHealthComponentAPI;
import com.brivitra.patientengagement.core.model.IOrganizationInfo;
import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager;
import com.brivitra.patientengagement.core.mychartweb.Parameter;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPEPatient;
import com.brivitra.patientengagement.core.session.IPEPatientIndex;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.ui.H2GDataSourceFragment;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;

import epic.mychart.android.library.MyChartApplication;
import epic.mychart.android.library.R;
import epic.mychart.android.library.accountsettings.PasscodeSettings;
import epic.mychart.android.library.accountsettings.PasswordChangeActivity;
import epic.mychart.android.library.alerts.AlertManager;
import epic.mychart.android.library.api.appointments.WPAPIAppointments;
import epic.mychart.android.library.api.general.WPAccessResult;
import epic.mychart.android.library.api.user.WPAPIUserManager;
import epic.mychart.android.library.appointments.FutureAppointmentFragment;
import epic.mychart.android.library.appointments.Services.AppointmentService;
import epic.mychart.android.library.appointments.WebCheckInOnlineActivity;
import epic.mychart.android.library.appointments.WebSchedulingActivity;
import epic.mychart.android.library.billing.BillingUtils;
import epic.mychart.android.library.billing.BillingWebViewManager;
import epic.mychart.android.library.community.CommunityManager;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.ResultList;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.general.ThemeLoader;
import epic.mychart.android.library.general.ThemeUtil;
import epic.mychart.android.library.healthadvisories.HealthAdvisoryMarkCompleteActivity;
import epic.mychart.android.library.healthsummary.HealthSummaryFragment;
import epic.mychart.android.library.location.AppointmentArrivalMonitoringManager;
import epic.mychart.android.library.location.models.MonitoredForArrivalAppointment;
import epic.mychart.android.library.medications.MedicationsListFragment;
import epic.mychart.android.library.medications.MedicationsWebViewManager;
import epic.mychart.android.library.messages.ComposeActivity;
import epic.mychart.android.library.preferences.PreferencesFragmentActivity;
import epic.mychart.android.library.prelogin.AccountManagementWebViewActivity;
import epic.mychart.android.library.prelogin.AuthenticationService;
import epic.mychart.android.library.prelogin.EulaActivity;
import epic.mychart.android.library.prelogin.LoginActivity;
import epic.mychart.android.library.prelogin.PhonebookLoader;
import epic.mychart.android.library.prelogin.PreferredProvidersActivity;
import epic.mychart.android.library.prelogin.TermsConditionsActivity;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.pushnotifications.PushNotificationManager;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.springboard.ProviderViewBuilder;
import epic.mychart.android.library.tasks.BackgroundTasks;
import epic.mychart.android.library.testresults.TestResultDetailActivity;
import epic.mychart.android.library.todo.PatientAssignedQuestionnaireWebViewActivity;
import epic.mychart.android.library.trackmyhealth.TrackMyHealthActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The class is concrete and implements fourteen interfaces, so any method added to one of them
 * must be implemented here before this file compiles. Nothing in the class is instance-specific,
 * so separate instances behave the same.
 */
public class MyChartRefComponentAPI implements IMyChartRefComponentAPI, IQuestionnairesBridgingComponentAPI, IAppointmentComponentAPI, ITrackMyHealthComponentAPI, IHealthSummaryBridgingComponentAPI, ITestResultDetailComponentAPI, IMedicationsBridgingComponentAPI, IH2GManageMyAccountComponentAPI, IApplicationComponentAPI, IDeepLinkComponentAPI, IH2GOrgPopupComponentAPI, INativeMessagesComponentAPI, IBillingComponentAPI,  IAuthenticationComponentHostingApplication {

    /**
     * Always false, whatever the session or device state, so callers that branch on it always take
     * the unsupported path.
     */
    @Override
    public boolean supportsRefFeature() {
        return false;
    }

    /**
     * Passes the key and its required flag unchanged to the device-login store; no default value
     * or validation is applied here.
     */
    @Override
    public String getRefKeyValue(String key, boolean required)
    {
        return DeviceLoginManager.getKeyValue(key, required);
    }

    /**
     * Only forwards to the device-login store; setRefEnabled further down reaches the same setting
     * through this method.
     */
    @Override
    public void setAutoLoginEnabled(boolean flag)
    {
        DeviceLoginManager.setAutoLoginEnabled(flag);
    }

    @Override
    public void setLastLoginUser(String userName)
    {
        DeviceLoginManager.setLastLoginUser(userName);
    }

    /**
     * Reports the CSN of the appointment being monitored for arrival. When no appointment is
     * monitored it returns an empty string, never null, so callers can use the result without a
     * null check.
     */
    @Override
    public String getLoginDescription(Context context)
    {
        MonitoredForArrivalAppointment appointment = AppointmentArrivalMonitoringManager.getMonitoredAppointment(context);
        return (appointment != null) ? appointment.getCsn() : "";
    }

    @Override
    public void resetPushNotifications()
    {
        PushNotificationManager.getInstance().reset();
    }

    /**
     * The keyword is stored per organization id together with the enable flag; this layer does no
     * checks or hashing of its own.
     */
    @Override
    public void saveLoginKeyword(String orgId, String passcode, boolean enable)
    {
        DeviceLoginManager.saveKeyword(orgId, passcode, enable);
    }

    /**
     * Blocked only when a saved user id exists and differs from the session's account id. Example:
     * saved id u1 while the session account is u2 gives true; no saved id gives false whatever the
     * session holds.
     */
    @Override
    public boolean isRefBlocked()
    {
        if (!StringUtils.isNullOrEmpty(DeviceLoginManager.getSavedUserId()))
        {
            if (!StringUtils.areEqual(SessionStore.getAccountId(), DeviceLoginManager.getSavedUserId()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Intent getDeepLinkIntent(String url, Context context)
    {
        return DeepLinkManager.getDeepLinkIntent(url, context);
    }

    /**
     * Writes through the application-wide context rather than a caller's context, so it can be
     * called from places that hold no Context.
     */
    @Override
    public void setPreferenceFlag(String key,boolean value)
    {
        PreferenceStore.setBoolean(key, value, MyChartApplication.getContext());
    }

    @Override
    public boolean isEpicSubmittedApp()
    {
        return MyChartManager.isEpicSubmittedApp();
    }

    @Override
    public void resetRefState()
    {
        DeviceLoginManager.resetState();
    }

    /**
     * Parses with the server date format type, so strings in a display or device format are not
     * the expected input here.
     */
    @Override
    public Date parseRefDate(String dateString)
    {
        return DateUtil.parseDate(dateString, DateUtil.DateFormatType.SERVER_DATE);
    }

    @Override
    public String getSavedLoginName()
    {
        return DeviceLoginManager.getSavedLoginName();
    }

    @Override
    public String getRefLabel(String formatString)
    {
        return DeviceLoginManager.getLabel(formatString);
    }

    @Override
    public String getLastServerId()
    {
        return DeviceLoginManager.getLastServerId();
    }

    /**
     * Entries that are not WebServer instances, including null, make this a no-op. For a
     * WebServer, nothing starts unless it has a username recovery URL;
     * canLaunchForgotUsernameWorkflow applies the same test, so the check and the launch agree.
     */
    @Override
    public void launchForgotUsernameWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        // instanceof is false for null as well as for other entry types, so one null check below
        // covers both cases.
        WebServer webServer = phonebookEntry instanceof WebServer ? (WebServer) phonebookEntry : null;
        if (webServer == null)
        {
            return;
        }

        if (!StringUtils.isNullOrEmpty(webServer.getUsernameRecoveryUrl()))
        {
            launchUsernameRecovery(context, webServer);
        }
    }

    /**
     * Mirrors the launch condition above: a WebServer entry with a non-empty username recovery
     * URL.
     */
    @Override
    public boolean canLaunchForgotUsernameWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        WebServer webServer = phonebookEntry instanceof WebServer ? (WebServer) phonebookEntry : null;
        if (webServer == null)
        {
            return false;
        }

        return !StringUtils.isNullOrEmpty(webServer.getUsernameRecoveryUrl());
    }

    @Override
    public boolean isSelfSubmittedApp()
    {
        return MyChartManager.isSelfSubmittedApp();
    }

    @Override
    public UserContext getUserContext()
    {
        return SessionStore.getUserContext();
    }

    @Override
    public PatientContext getPatientContext()
    {
        return SessionStore.getPatientContext();
    }

    /**
     * Always the login activity class, independent of session state.
     */
    @Override
    public Class<? extends Activity> getRefActivityClass()
    {
        return LoginActivity.class;
    }

    /**
     * The context argument is not used; the answer comes from the preferred-providers screen's
     * static state.
     */
    @Override
    public boolean shouldHideOrgSelection(Context context)
    {
        return PreferredProvidersActivity.shouldHideOrgSelection();
    }

    @Override
    public Intent createLoginIntent(Context context)
    {
        return MyChartManager.getMainActivityIntentInternal(context);
    }

    /**
     * Keyed on the sign-up URL; non-WebServer entries, including null, give false.
     */
    @Override
    public boolean canLaunchSignUpWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        WebServer webServer = phonebookEntry instanceof WebServer ? (WebServer) phonebookEntry : null;
        if (webServer == null)
        {
            return false;
        }

        return !StringUtils.isNullOrEmpty(webServer.getSignUpUrl());
    }

    /**
     * Only branded apps that have an expiration date can expire, and the date must be strictly
     * before now. Example: an expiration date of yesterday on a branded app gives true, while an
     * unbranded app gives false even with a past date.
     */
    @Override
    public boolean isAppExpired()
    {
        if (MyChartManager.isBrandedApp() && ExpirationInfo.hasExpirationDate())
            return DateUtil.toDate(ExpirationInfo.getExpirationDate()).before(new Date());

        return false;
    }

    @Override
    public Intent getEULAIntent(Context context)
    {
        return new Intent(context, EulaActivity.class);
    }

    @Override
    public Intent getTermsAndConditionsActivity(Context context)
    {
        return new Intent(context, TermsConditionsActivity.class);
    }

    @Override
    public String getDeviceTokenLoginUsername(String orgId)
    {
        return DeviceLoginManager.getDeviceTokenLoginUsername(orgId);
    }

    /**
     * Returns the locale code from LocaleUtil, not a server or environment name.
     */
    @Override
    public String getRefEnvironmentName()
    {
        return LocaleUtil.getLocaleCode();
    }

    @Override
    public Intent getOrgSelectionIntent(Context context)
    {
        return new Intent(context, PreferredProvidersActivity.class);
    }

    /**
     * Reads the branding resource flag, so the answer is fixed per build; createRefHelpIntent keys
     * on the same flag.
     */
    @Override
    public boolean isLoginSupported(Context context)
    {
        if (context.getResources().getBoolean(R.bool.Branding_Enable_App_Preferences))
        {
            return true;
        }
        return false;
    }

    /**
     * Only writes false under a fixed preference key through the given context; it opens no
     * screen.
     */
    @Override
    public void openRefSettings(Context context)
    {
        PreferenceStore.setBoolean("MyChart_TokenKey", false, context);
    }

    @Override
    public Intent getPasswordChangeExpireActivity(Context context)
    {
        return PasswordChangeActivity.makeIntent(context, PasswordChangeActivity.PasswordChangeType.PasswordExpiry);
    }

    /**
     * Same shape as the username workflow: non-WebServer entries are ignored, and nothing starts
     * without a password recovery URL.
     */
    @Override
    public void launchForgotPasswordWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        WebServer webServer = phonebookEntry instanceof WebServer ? (WebServer) phonebookEntry : null;
        if (webServer == null)
        {
            return;
        }

        if (!StringUtils.isNullOrEmpty(webServer.getPasswordRecoveryUrl()))
        {
            launchPasswordRecovery(context, webServer);
        }
    }

    /**
     * Mirrors the forgot-password launch condition exactly.
     */
    @Override
    public boolean canLaunchForgotPasswordWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        WebServer webServer = phonebookEntry instanceof WebServer ? (WebServer) phonebookEntry : null;
        if (webServer == null)
        {
            return false;
        }

        return !StringUtils.isNullOrEmpty(webServer.getPasswordRecoveryUrl());
    }

    /**
     * Both private helpers start the account-management web activity straight from the given
     * context and differ only in the management type passed.
     */
    private void launchPasswordRecovery(Context context, WebServer webServer)
    {
        Intent recoveryIntent =
            AccountManagementWebViewActivity.makeIntent(context, webServer, AccountManagementWebViewActivity.AcctManagementType.PasswordRecovery);
        context.startActivity(recoveryIntent);
    }

    private void launchUsernameRecovery(Context context, WebServer webServer)
    {
        Intent recoveryIntent =
            AccountManagementWebViewActivity.makeIntent(context, webServer, AccountManagementWebViewActivity.AcctManagementType.UsernameRecovery);
        context.startActivity(recoveryIntent);
    }

    /**
     * Any WebServer entry starts the account-management screen in its reset mode; non-WebServer
     * entries, including null, do nothing.
     */
    @Override
    public void launchResetPasswordWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        WebServer webServer = phonebookEntry instanceof WebServer ? (WebServer) phonebookEntry : null;
        if (webServer == null)
        {
            return;
        }

        Intent recoveryIntent =
            AccountManagementWebViewActivity.makeIntent(context, webServer, AccountManagementWebViewActivity.AcctManagementType.ResetPasswordOnMaxPasswordAttemptsExceeded);
        context.startActivity(recoveryIntent);
    }

    /**
     * Tests the password recovery URL, the same field the forgot-password methods use.
     */
    @Override
    public boolean canLaunchResetPasswordWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        WebServer webServer = phonebookEntry instanceof WebServer ? (WebServer) phonebookEntry : null;
        if (webServer == null)
        {
            return false;
        }

        return !StringUtils.isNullOrEmpty(webServer.getPasswordRecoveryUrl());
    }

    /**
     * Any WebServer entry starts the sign-up screen; canLaunchSignUpWorkflow is the method that
     * tests the sign-up URL.
     */
    @Override
    public void launchSignUpWorkflow(Context context, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        WebServer webServer = phonebookEntry instanceof WebServer ? (WebServer) phonebookEntry : null;
        if (webServer == null)
        {
            return;
        }

        Intent signUpIntent =
            AccountManagementWebViewActivity.makeIntent(context, webServer, AccountManagementWebViewActivity.AcctManagementType.SignUp);
        context.startActivity(signUpIntent);
    }

    /**
     * Bridges the phonebook loader's callback to the web-service listener, so the listener
     * receives exactly one call per load, either a list or null.
     */
    @Override
    public void loadPhonebookEntries(Context context, OnWebServiceCompleteListener<List<IAuthenticationComponentAPI.IPhonebookEntry>> listener)
    {
        PhonebookLoader.loadPhonebook(context, new PhonebookLoader.Listener()
        {
            @Override
            public void onSuccess(ResultList<WebServer> result)
            {
                // Copies the WebServer items into a new list typed as phonebook entries; the copy
                // lets the element type widen without an unchecked cast.
                List<IAuthenticationComponentAPI.IPhonebookEntry> entries = new ArrayList<>(result.getItems());
                listener.onWebServiceComplete(entries);
            }

            @Override
            public void onFailure(CustomError error)
            {
                // The CustomError is not passed on; failure reaches the listener only as a null
                // list, so listeners must treat null as failure.
                listener.onWebServiceComplete(null);
            }
        });
    }

    /**
     * Reports whether the locale is overridden; isReferralLocked returns this same value.
     */
    @Override
    public boolean isRefLocked()
    {
        return  LocaleUtil.isLocaleOverridden();
    }

    @Override
    public boolean isRightToLeft()
    {
        return LocaleUtil.isRightToLeft();
    }

    @Override
    public Locale getRefLocale()
    {
        return LocaleUtil.getLocale();
    }

    @Override
    public Locale getDeviceLocale()
    {
        return LocaleUtil.getDeviceLocale();
    }

    /**
     * Despite the name, it only loads alerts for the session's current person and starts no
     * activity; refreshRefState calls it.
     */
    @Override
    public void showLoginScreen(Context context)
    {
        AlertManager.getInstance().loadAlerts(context, SessionStore.getCurrentPerson());
    }

    /**
     * Passcode comes first. Biometric is added only inside the passcode branch, so a device with
     * biometrics but no passcode gets an empty list. Example: passcode on and biometrics available
     * gives PASSCODE then BIOMETRIC.
     */
    @Override
    public List<SecondaryLoginMethod> getAvailableLoginMethods(Context context)
    {
        List<SecondaryLoginMethod> loginMethods = new ArrayList<>();
        if (PasscodeSettings.isPasscodeEnabled())
        {
            loginMethods.add(SecondaryLoginMethod.PASSCODE);
            if (BiometricUtils.isBiometricAvailable(context))
            {
                loginMethods.add(SecondaryLoginMethod.BIOMETRIC);
            }
        }
        return loginMethods;
    }

    /**
     * The int result comes straight from the device-login manager; this layer neither reads nor
     * maps it.
     */
    @Override
    public int tryPasscodeLogin(Context context, String passcode, String orgId)
    {
        return DeviceLoginManager.tryPasscodeLogin(context, passcode, orgId);
    }

    @Override
    public void onMaxAttemptsReachedForBiometrics(Context context, String orgId)
    {
        DeviceLoginManager.onMaxAttemptsReachedForBiometrics(context, orgId);
    }

    @Override
    public boolean isEULAAccepted()
    {
        return EulaActivity.isEulaAccepted();
    }

    /**
     * Hands the response and the chosen phonebook entry to the session store; later session reads
     * such as getServer depend on this having run.
     */
    @Override
    public void onInitialLoginCompleted(Context context, AuthenticateResponse response, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry)
    {
        SessionStore.saveAuthenticatedUser(context, response, phonebookEntry);
    }

    @Override
    public void onLoginCompleted(Context context)
    {
        AuthenticationService.onLoginCompleted(context);
    }

    /**
     * Replaces the session's patient accesses with the given list as loaded.
     */
    @Override
    public void onPatientsLoaded(List<PatientAccess> patientAccessList)
    {
        SessionStore.setPatientAccesses(patientAccessList);
    }

    @Override
    public void performAsyncLoginTasks(Context context)
    {
        AuthenticationService.performAsyncLoginTasks(context);
    }

    @Override
    public void storeLoginPair(String username, String deviceToken)
    {
        DeviceLoginManager.storeLoginPair(username, deviceToken);
    }

    @Override
    public String getLanguageTag(boolean withCountry)
    {
        return LocaleUtil.getLanguageTag(withCountry);
    }

    /**
     * Login activities are closed first, then every remaining activity is finished.
     */
    @Override
    public void closeAllActivities(Context context)
    {
        DeviceLoginManager.closeLoginActivities(context);
        DeviceLoginManager.finishAllActivities(context);
    }

    @Override
    public void initializeCommunity(Context context){CommunityManager.initialize(context);}

    @Override
    public void setCommunityKeywords(String keywords)
    {
        CommunityManager.getInstance().setKeywords(keywords);
    }

    /**
     * Same call as logout below except that the third argument is true; the second argument is
     * false in both.
     */
    @Override
    public void logoutAndReset(Context context)
    {
        LogoutManager.logout(context, false, true);
    }

    @Override
    public String getPushDeviceToken()
    {
        return PushNotificationManager.getInstance().getDeviceToken();
    }

    @Override
    public boolean isLoginEnabled()
    {
        return DeviceLoginManager.isLoginEnabled();
    }

    @Override
    public void logout(Context context)
    {
        LogoutManager.logout(context, false,false);
    }

    /**
     * Clears the device login only for the current session's server.
     */
    @Override
    public void clearDeviceLogin()
    {
        // The entry is keyed by the session server's id, not its org id.
        DeviceLoginManager.clearDeviceLogin(SessionStore.getServer().getId());
    }

    /**
     * Same as createOrgPopup with isOrgSwitching set to true.
     */
    @Override
    public DialogFragment createOrgSwitchingPopup(List<PEOrganizationInfo> serverOrgList, String headingText)
    {
        return createOrgPopup(serverOrgList, headingText, true);
    }

    @Override
    public void loadThemeForServer(IAuthenticationComponentAPI.IPhonebookEntry server, boolean reload, String appId, IThemeListener themeListener)
    {
        ThemeLoader.loadThemeForServer(server, reload, appId, themeListener);
    }

    @Override
    public IPETheme getTheme()
    {
        return ThemeUtil.getTheme();
    }

    @Override
    public String getPrivacyPolicyUrl()
    {
        return MyChartManager.getPrivacyPolicyURL();
    }

    @Override
    public String getApplicationKey()
    {
        return MyChartManager.getApplicationKey();
    }

    /**
     * Branded apps report their own app id; every other build returns the fixed id "2".
     */
    @Override
    public String getAppId()
    {
        return MyChartManager.isBrandedApp() ? MyChartManager.getAppId() : "2";
    }

    @Override
    public boolean shouldEnableLogoutButton()
    {
        return MyChartManager.shouldEnableLogoutButton();
    }

    @Override
    public String getDeviceLoginToken(String orgId)
    {
        return DeviceLoginManager.getDeviceLoginToken(orgId);
    }

    /**
     * True only when the authentication component is registered, its restricted-access token of
     * the requested pre-login type exists and is valid, and the token's org and user match the
     * session's server org and account.
     */
    @Override
    public boolean hasSecondaryLogin()
    {
        // A missing authentication component means no token can exist, so the answer is false.
        IAuthenticationComponentAPI authComponent = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        if (authComponent == null)
        {
            return false;
        }

        IAuthenticationComponentAPI.IRestrictedAccessToken token = authComponent.getRestrictedAccessToken(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus);
        if (token != null && token.isValid())
        {
            String currentOrgId = SessionStore.getServer().getOrgId();
            String currentUser = SessionStore.getAccountId();
            // Both comparisons must match. Example: a valid token for the right org but a
            // different user id still gives false.
            if (StringUtils.areEqual(token.getOrgId(), currentOrgId) &&
                    StringUtils.areEqual(token.getUserId(), currentUser))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The two fixed flags false and true are always passed ahead of isOrgSwitching; only
     * headingText, the list and isOrgSwitching vary.
     */
    @Override
    public DialogFragment createOrgPopup(List<PEOrganizationInfo> serverOrgList, String headingText, boolean isOrgSwitching)
    {
        return H2GDataSourceFragment.newInstance(serverOrgList, headingText, false, true, isOrgSwitching);
    }

    /**
     * Built by class name through reflection with no argument bundle, so the fragment class needs
     * a public no-argument constructor.
     */
    @Override
    public Fragment getHealthSummaryFragment(Context context)
    {
        return androidx.fragment.app.Fragment.instantiate(context, HealthSummaryFragment.class.getName());
    }

    /**
     * The null checks run first, then the security point, then the server feature. Example: a
     * patient without HEALTHREMINDERS on a server without MARK_HMTOPIC_COMPLETE gets
     * MISSING_SECURITY, not MISSING_SERVER_UPDATE.
     */
    public ComponentAccessResult checkHealthRemindersAccess(PatientContext patientContext)
    {
        // Fail if patient context, patient or organization is missing
        if(patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null)
        {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }

        // Check if user does not have the health reminders security point
        if (!patientContext.getPatient().hasSecurityPoint("HEALTHREMINDERS")) {
            return ComponentAccessResult.MISSING_SECURITY;
            // Check if server does not support mark topic complete
        } else if (!patientContext.getOrganization().isFeatureAvailable(SupportedFeature.MARK_HMTOPIC_COMPLETE)) {
            return ComponentAccessResult.MISSING_SERVER_UPDATE;
        }

        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    /**
     * Only the presence of the context, patient and organization is tested, so any signed-in
     * patient passes.
     */
    public ComponentAccessResult checkBasicAccess(PatientContext patientContext)
    {
        // There are no security points or service updates for this check, but we still need the context to make the call
        // so check to ensure it's not null.
        if(patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null)
        {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }

        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    /**
     * No server feature is checked here, so the result is only NOT_AUTHENTICATED, MISSING_SECURITY
     * or ACCESS_ALLOWED.
     */
    public ComponentAccessResult checkECheckinAccess(PatientContext patientContext)
    {
        // Fail if patient context, patient or organization is missing
        if(patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null)
        {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }

        // Check if user does not have the eCheck-In security point
        if (!patientContext.getPatient().hasSecurityPoint("ECHECKIN")) {
            return ComponentAccessResult.MISSING_SECURITY;
        }

        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    public ComponentAccessResult checkAppointmentDetailsAccess(PatientContext patientContext)
    {
        // Fail if patient context, patient or organization is missing
        if(patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null)
        {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }

        // Check if user has neither the appointment details nor the preadmission security point
        if (!patientContext.getPatient().hasSecurityPoint("APPTDETAILS") && !patientContext.getPatient().hasSecurityPoint("PREADMISSION")) {
            return ComponentAccessResult.MISSING_SECURITY;
        }

        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    @Override
    public ComponentAccessResult checkTestResultDetailAccess(PatientContext patientContext, IOrganizationInfo fromOrganization)
    {
        // Fail if patient context, patient or organization is missing
        if(patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null)
        {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }

        // Without the security point, access is only allowed for Dxr-linked organizations
        if (!patientContext.getPatient().hasSecurityPoint("LABDETAILS")
                && !(fromOrganization != null
                && fromOrganization.getOrganizationLinkType()
                == PEOrganizationInfo.OrganizationLinkType.Dxr.getValue()))
        {
            return ComponentAccessResult.MISSING_SECURITY;
        }

        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    /**
     * Same order as the health reminders check: null checks, then PTENTDFLSH, then the server
     * feature.
     */
    public ComponentAccessResult checkPatientEnteredFlowsheetsAccess(PatientContext patientContext)
    {
        // Fail if patient context, patient or organization is missing
        if(patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null)
        {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }

        // Check if user does not have patient entered flowsheets security point
        if (!patientContext.getPatient().hasSecurityPoint("PTENTDFLSH")) {
            return ComponentAccessResult.MISSING_SECURITY;
            // Check if server does not support patient entered flowsheets
        } else if (!patientContext.getOrganization().isFeatureAvailable(SupportedFeature.PATIENT_ENTERED_FLOWSHEETS)) {
            return ComponentAccessResult.MISSING_SERVER_UPDATE;
        }

        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    /**
     * Only the basic check gates this, so no questionnaire-specific security point is tested here.
     */
    @Override
    public Intent createQuestionnairesBridgingIntent(PatientContext patientContext, Context context, String questionnaireId, String finishText, String csn)
    {
        // Verify it has a patient context and that basic component access is allowed.
        if(checkBasicAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }
        return PatientAssignedQuestionnaireWebViewActivity.makeIntent(context, questionnaireId, finishText, csn);
    }

    @Override
    public void startBackgroundTasks()
    {
        BackgroundTasks.start();
    }

    /**
     * Referrals are gated by the health reminders check, so a patient without HEALTHREMINDERS or a
     * server without MARK_HMTOPIC_COMPLETE gets null.
     */
    @Override
    public Intent createReferralIntent(PatientContext patientContext, Context context, String userCSN, String requestType, boolean isOrganizationSpecified)
    {
        if(checkHealthRemindersAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }

        return WebSchedulingActivity.makeReferralIntent(context, userCSN, requestType, isOrganizationSpecified);
    }

    /**
     * Wraps the loose fields in a Provider and renders it through the provider view builder; the
     * trailing false on the Provider and the two false builder flags are fixed.
     */
    @Override
    public View createRefView(Context context, String firstName, String contactId, String phone,
                                String specialty, String position, boolean bIsActive, boolean bSupportSchedulingTelemedicine, boolean bSupportSchedulingInPerson,
                                boolean bSupportSchedulingVirtualVisit, String ldapGroup, boolean includeSecurityFilterAndServiceUpdateCheck, String templateName, String previewType)
    {
        Provider provider = new Provider(firstName, contactId, phone, specialty, position,
                bIsActive, bSupportSchedulingTelemedicine, bSupportSchedulingInPerson,
                bSupportSchedulingVirtualVisit, ldapGroup, includeSecurityFilterAndServiceUpdateCheck, templateName,
                previewType, false);
        return new ProviderViewBuilder(context, provider, false, false).build();
    }

    /**
     * Null when the branding flag is off, the same flag isLoginSupported reads; callers must check
     * for null before starting it.
     */
    @Override
    public Intent createRefHelpIntent(Context context)
    {
        if (context.getResources().getBoolean(R.bool.Branding_Enable_App_Preferences))
        {
            return new Intent(context, PreferencesFragmentActivity.class);
        }
        else
        {
            return null;
        }
    }

    /**
     * The web-view list is used only when the session allows it and a user context can be built;
     * in every other case the native medications list fragment is returned.
     */
    @Override
    public androidx.fragment.app.Fragment getMedicationsBridgingFragment()
    {
        // check if we use medications web viewer
        if (SessionStore.canUseMedicationsNow())
        {
            UserContext userContext = ContextProvider.getInstance().getUserContext(SessionStore.getServer(), SessionStore.getAuthenticateResponse());
            // The active patient comes from the local user index and may be null; it is passed
            // into the web arguments as is, and only the user context is tested.
            PatientContext activePatient = ContextProvider.getInstance().getPatientContext(SessionStore.getServer(), SessionStore.getAuthenticateResponse(), SessionStore.getPatientAccess(SessionStore.getLocalUserIndex()));
            if (userContext != null)
            {
                MyChartWebArgs args = new MyChartWebArgs(userContext, activePatient, "medslist", null);
                return MyChartWebViewFragment.newInstance(args, new MedicationsWebViewManager(), null, MyChartWebViewFragment.ButtonStyle.NONE);
            }
        }

        // by default return Medications app medication list fragment
        return MedicationsListFragment.newInstance();
    }

    @Override
    public boolean isMedicationsBridgingEnabled()
    {
        return SessionStore.shouldPresentMedications();
    }

    /**
     * Apps that are not self-submitted always qualify without asking the server; self-submitted
     * apps depend on the session server supporting them.
     */
    @Override
    public boolean isReferralEnabled()
    {
        WebServer webserver = SessionStore.getServer();
        return !MyChartManager.isSelfSubmittedApp() || webserver.supportsSelfSubmittedApps();
    }

    /**
     * Returns the saved server's org id, or null when no server is saved.
     */
    @Override
    public String getSavedServerId(Context context)
    {
        WebServer server = WebServer.getSavedServer(context);
        return server != null ? server.getOrgId() : null;
    }

    /**
     * Any exception from the manager is printed and turned into false, so a failure reads as not
     * usable rather than crashing the caller.
     */
    @Override
    public boolean canUseRef(Context context)
    {
        try
        {
            return MyChartManager.getMyChartManager().shouldUseNewLogin(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * After the access check, the patient is cast to a patient index to get the index the activity
     * needs.
     */
    @Override
    public Intent createTestResultDetailIntent(PatientContext patientContext, EncounterContext encounterContext, Context context, String id, String testResultName, IOrganizationInfo fromOrganization, String orderDetailsURL, String activityTitle, boolean isClosedLoop) {
        // Verify it has a patient context and that test result detail access is allowed.
        if(checkTestResultDetailAccess(patientContext, fromOrganization) != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }

        // Uses the same Dxr link test as checkTestResultDetailAccess, so a result reached only
        // through that link is marked as such.
        boolean isHealthlink = (fromOrganization != null && fromOrganization.getOrganizationLinkType() == PEOrganizationInfo.OrganizationLinkType.Dxr.getValue());

        // The cast throws ClassCastException if the patient does not implement IPEPatientIndex.
        IPEPatientIndex patientIndex = (IPEPatientIndex) patientContext.getPatient();
        if(patientIndex == null)
        {
            return null;
        }

        Intent intent = TestResultDetailActivity.makeIntent(context, patientIndex.getPatientIndex(), id, orderDetailsURL,
                isHealthlink);
        // Extras are added only when the activity returned an intent; a null from makeIntent is
        // passed back to the caller.
        if(intent != null)
        {
            intent.putExtra("patientContext", patientContext);
            intent.putExtra("encounterContext", encounterContext);
            intent.putExtra("id", id);
            // A null fromOrganization is replaced with an empty OrganizationInfo, so the extra is
            // never null.
            intent.putExtra("fromOrganization", (fromOrganization != null) ? new OrganizationInfo(fromOrganization) : new OrganizationInfo());
            intent.putExtra("testResultName", testResultName);
            intent.putExtra("activityTitle", activityTitle);
            // The isClosedLoop flag is stored under the logencountercsn key, not under a key of
            // its own name.
            intent.putExtra("logencountercsn", isClosedLoop);
        }
        return intent;
    }

    /**
     * Null when the messaging component is not registered or its visibility check does not allow
     * access; otherwise the compose screen for the given provider.
     */
    @Override
    public Intent createNativeMessageIntent(PatientContext patientContext, Context context, IMessagingComponentAPI.IMessageProvider provider)
    {
        // Fail if have no messaging component
        IMessagingComponentAPI messagingComponent = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Messages, IMessagingComponentAPI.class);
        if (messagingComponent == null) {
            return null;
        }

        // Check if user does not have messaging security point or if server does not support messaging
        if (messagingComponent.checkMessagingVisibility(patientContext) == ComponentAccessResult.ACCESS_ALLOWED)
        {
            return ComposeActivity.makeIntent(context, provider);
        }

        return null;
    }

    /**
     * The user context comes from the session, not from patientContext, so a null patientContext
     * alone never gives NOT_AUTHENTICATED.
     */
    @Override
    public ComponentAccessResult checkBillingAccess(PatientContext patientContext)
    {
        UserContext userContext = ContextProvider.getInstance().getUserContext(SessionStore.getServer(), SessionStore.getAuthenticateResponse());
        if (userContext == null)
        {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }

        IPEUser user = userContext.getUser();
        IPEOrganization org = userContext.getOrganization();

        if (user == null || org == null)
        {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }
        // With web billing on, only security points are checked. Without it, the server's billing
        // features are checked first and then the user's points.
        if (BillingUtils.isWebBillingEnabled())
        {
            // Regionalized here means the session server offers the home page feature.
            boolean isRegionalizedApp = SessionStore.getServer().isFeatureAvailable(SupportedFeature.HOME_PAGE);
            IPEPatient contextPatient = null;
            if (patientContext != null)
            {
                contextPatient = patientContext.getPatient();
            }

            // Check the patient's security points when a patient is in context
            if (contextPatient != null && (isRegionalizedApp || !SessionStore.isProxyUser()))
            {
                // Any one of the three account inquiry points is enough.
                if (!contextPatient.hasSecurityPoint("ACCOUNTINQUIRY") && !contextPatient.hasSecurityPoint("HBACCOUNTINQUIRY") && !contextPatient.hasSecurityPoint("SBOACCOUNTINQUIRY"))
                {
                    return ComponentAccessResult.MISSING_SECURITY;
                }
            }
            else // Otherwise check the user's security points
            {
                if (!user.hasSecurityPoint("ACCOUNTINQUIRY") && !user.hasSecurityPoint("HBACCOUNTINQUIRY") && !user.hasSecurityPoint("SBOACCOUNTINQUIRY"))
                {
                    return ComponentAccessResult.MISSING_SECURITY;
                }
            }
        }
        else
        {
            // Non-proxy users need the newer billing feature; proxy users need the non-patient
            // billing feature. A missing feature returns before any security point is read.
            if (!SessionStore.isProxyUser() && !SessionStore.hasFeature2018(epic.mychart.android.library.general.AuthenticateResponse.Available2018Features.MO_BILLING))
            {
                return ComponentAccessResult.MISSING_SERVER_UPDATE;
            }
            // Server doesn't support non-patient billing
            else if (SessionStore.isProxyUser() && !SessionStore.hasFeature2015(epic.mychart.android.library.general.AuthenticateResponse.Available2015Features.NonPatientBilling)) {
                return ComponentAccessResult.MISSING_SERVER_UPDATE;
            }
            // On this path the user's points decide even when a patient is in context.
            if (!user.hasSecurityPoint("ACCOUNTINQUIRY") && !user.hasSecurityPoint("HBACCOUNTINQUIRY") && !user.hasSecurityPoint("SBOACCOUNTINQUIRY"))
            {
                return ComponentAccessResult.MISSING_SECURITY;
            }
        }


        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    /**
     * Returns null when no user context can be built; callers pass that null on.
     */
    private MyChartWebArgs buildWebArgs(String path, PatientContext patientContext, List<Parameter> parameterList)
    {
        UserContext userContext = ContextProvider.getInstance().getUserContext(SessionStore.getServer(), SessionStore.getAuthenticateResponse());
        if (userContext == null)
        {
            return null;
        }

        // Without home page support, non-patient mode opens the page without a patient
        if (!SessionStore.getServer().isFeatureAvailable(SupportedFeature.HOME_PAGE) && SessionStore.isProxyUser())
        {
            return new MyChartWebArgs(userContext, null, path, parameterList);
        }
        if (patientContext != null)
        {
            return new MyChartWebArgs(userContext, patientContext, path, parameterList);
        }
        // A null patientContext falls back to the session's patient context.
        return new MyChartWebArgs(userContext, SessionStore.getPatientContext(), path, parameterList);
    }

    /**
     * Passes a null patient, so buildWebArgs uses the session's patient.
     */
    @Override
    public MyChartWebViewFragment getAccountsFragment(Context context)
    {
        return getAccountsFragmentForPatient(context, null);
    }

    @Override
    public MyChartWebViewFragment getAccountsFragmentForPatient(Context context, PatientContext patientContext)
    {
        MyChartWebArgs args = buildWebArgs("accounts", patientContext, null);
        if (args == null)
        {
            return null;
        }

        // Opens the accounts page with a close button and the accounts list name as title; the
        // trailing true enables the refresh option.
        return MyChartWebViewFragment.newInstanceWithRefreshOption(
                args,
                new BillingWebViewManager(),
                BaseFeatureType.BILLING_ACCOUNTS_LIST.getName(context),
                MyChartWebViewFragment.ButtonStyle.CLOSE,
                true
        );
    }

    /**
     * Passes no patient, so buildWebArgs picks the session's patient.
     */
    @Override
    public Bundle getBillingBundle(Context context, String title, List<Parameter> parameterList)
    {
        return createBillingBundle(context, title, null, parameterList);
    }

    /**
     * The title argument becomes the web path for buildWebArgs, while the bundle's displayed title
     * is always the accounts list name.
     */
    public Bundle createBillingBundle(Context context, String title, PatientContext patientContext, List<Parameter> parameterList)
    {
        MyChartWebArgs args = buildWebArgs(title, patientContext, parameterList);
        if (args == null)
        {
            return null;
        }

        Bundle bundle = new Bundle();
        // These keys and values match the accounts fragment settings: close button, accounts title
        // and alert and home-feed refresh turned on.
        bundle.putParcelable("MyChartWebViewFragment.KEY_WEBVIEW_ARGS", args);
        bundle.putString("MyChartWebViewFragment.KEY_TITLE", BaseFeatureType.BILLING_ACCOUNTS_LIST.getName(context));

        MyChartWebViewFragmentManager manager = new BillingWebViewManager();
        // The manager is stored as its class plus its argument bundle, not as an instance.
        bundle.putSerializable("MyChartWebViewFragment.KEY_MANAGER_CLASS", BillingWebViewManager.class);
        bundle.putBundle("MyChartWebViewFragment.KEY_MANAGER_ARGS", manager.getArgs());

        // The button style is stored as its int value.
        bundle.putInt("MyChartWebViewFragment.KEY_BUTTON_STYLE", MyChartWebViewFragment.ButtonStyle.CLOSE.getValue());
        bundle.putBoolean("MyChartWebViewFragment.KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED", true);
        return bundle;
    }

    @Override
    public boolean isCommunityEnabled()
    {
        return CommunityUtil.isCommunityEnabled();
    }

    @Override
    public boolean isBrandedApp()
    {
        return MyChartManager.isBrandedApp();
    }

    @Override
    public boolean isFullyAuthenticated()
    {
        // Only the FULLY_AUTHENTICATED status counts; every other status gives false.
        return WPAPIUserManager.getAuthenticationStatus() == WPAPIUserManager.AuthenticationStatus.FULLY_AUTHENTICATED;
    }

    @Override
    public Intent createCommunityUpdateIntent(PatientContext patientContext, Context context, CommunityUpdateContext updateContext)
    {
        // Any missing context, patient or organization gives null without consulting the community
        // code.
        if (patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null)
        {
            return null;
        }
        // A null updateContext defaults to MANAGEMYACCOUNT.
        return CommunityUtil.makeUpdateIntent(context, updateContext == null ? CommunityUpdateContext.MANAGEMYACCOUNT : updateContext);
    }

    @Override
    public void onPersonSwitched(Context context, IPEPerson person)
    {
        // The deep-link manager learns of the switch before the optional component is changed.
        DeepLinkManager.onPersonSwitched(context, person);
        IMyChartNowComponentAPI myChartNowComponentAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartNow, IMyChartNowComponentAPI.class);
        if (myChartNowComponentAPI != null)
        {
            // Switching person always turns this component off when it is registered; it is not
            // turned back on here.
            myChartNowComponentAPI.setMyChartNowEnabled(false);
        }
    }

    @Override
    public void openMessageDeepLink(Context context, IPEPerson person, String senderName, String messageId)
    {
        DeepLinkManager.openMessageDeepLink(context, person, senderName, messageId);
    }

    @Override
    public String getBrandingLaunchScheme(Context context)
    {
        // Read from a string resource, so the value is fixed per build.
        return context.getResources().getString(R.string.Branding_Launch_Scheme);
    }

    @Override
    public Intent createTrackMyHealthIntent(PatientContext patientContext, Context context)
    {
        // Verify it has a patient context and check whether the user has the PTENTDFLSH security point.
        if(checkPatientEnteredFlowsheetsAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }
        return TrackMyHealthActivity.makeIntent(context);
    }

    @Override
    public ComponentAccessResult checkSchedulingAccess()
    {
        // No patient context is needed; the result is only MISSING_SECURITY or ACCESS_ALLOWED.
        if (!AppointmentService.hasSchedulingAccess())
        {
            return ComponentAccessResult.MISSING_SECURITY;
        }

        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    /**
     * Gated only on scheduling access; the provider is passed on unchanged.
     */
    @Override
    public Intent createProviderSchedulingIntent(Context context, IAppointmentProvider appointmentProvider)
    {
        // Verify that scheduling access is allowed.
        if(checkSchedulingAccess() != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }
        return WebSchedulingActivity.makeProviderSchedulingIntent(context, appointmentProvider);
    }

    /**
     * patientContext is not consulted; only scheduling access and the csn matter.
     */
    @Override
    public Intent createSchedulingIntent(PatientContext patientContext, Context context, String csn)
    {
        // Verify that scheduling access is allowed.
        if(checkSchedulingAccess() != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }
        // A new OrganizationInfo built with false stands for the organization, and the two other
        // optional arguments are null.
        return WebSchedulingActivity.makeSchedulingIntent(context, csn, null, null, new OrganizationInfo(false));
    }

    @Override
    public Intent createECheckInIntent(PatientContext patientContext, Context context, String csn)
    {
        // Verify it has a patient context and that eCheck-In access is allowed.
        if(checkECheckinAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }
        // Like scheduling, the organization is a new OrganizationInfo built with false; the
        // remaining optional arguments are fixed null or false.
        return WebCheckInOnlineActivity.makeIntent(context, csn, new OrganizationInfo(false), null, false, null);
    }

    public ComponentAccessResult checkOnDemandVideoAccess(PatientContext patientContext)
    {
        // patientContext is ignored, and any result other than ACCESS_ALLOWED from the
        // appointments API, whatever its cause, is reported as NOT_AUTHENTICATED.
        return WPAPIAppointments.accessResultForOnDemandVideoVisit() == WPAccessResult.ACCESS_ALLOWED ? ComponentAccessResult.ACCESS_ALLOWED : ComponentAccessResult.NOT_AUTHENTICATED;
    }

    @Override
    public Intent createOnDemandVideoVisitIntent(PatientContext patientContext, Context context, String csn)
    {
        // Verify that on-demand video visit access is allowed.
        if(checkOnDemandVideoAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }
        return WPAPIAppointments.makeOnDemandVideoVisitIntent(context, csn);
    }

    /**
     * stop and restart forward to the same background task runner that startBackgroundTasks
     * starts.
     */
    @Override
    public void stopBackgroundTasks()
    {
        BackgroundTasks.stop();
    }

    @Override
    public void restartBackgroundTasks()
    {
        BackgroundTasks.restart();
    }

    @Override
    public Intent createRefViewIntent(PatientContext patientContext, Context context, String csn, String contactId, String topicType, String token)
    {
        // Verify it has a patient context and that health reminders access is allowed.
        if(checkHealthRemindersAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED)
        {
            return null;
        }
        return HealthAdvisoryMarkCompleteActivity.makeIntent(context, csn, contactId, topicType, token);
    }

    @Override
    public Intent createAppointmentDetailsIntent(PatientContext patientContext, Context context, String id, String encounterSourceOrganizationId)
    {
        // Verify it has a patient context and that appointment details access is allowed.
        if(checkAppointmentDetailsAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED)
        {
            // Either the appointment details or the preadmission point lets the intent be built.
            return null;
        }

        // The organization is built from the encounter's source organization id and marked
        // internal.
        OrganizationInfo orgInfo = new OrganizationInfo();
        orgInfo.setOrganizationId(encounterSourceOrganizationId);
        orgInfo.setExternal(false);
        return FutureAppointmentFragment.makeIntent(context, id, false, orgInfo, null, false);
    }

    /**
     * Forwards the query and map unchanged to the deep-link manager.
     */
    @Override
    public String buildDeepLinkUrl(String query, HashMap<String, String> queryDict) {
        return DeepLinkManager.buildDeepLinkUrl(query, queryDict);
    }

    /**
     * The device logins are offered on the login screen.
     */
    @Override
    public void promptSecondaryLogin(Context context)
    {
        // Only starts the login activity from the given context; no extras are added.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public IPETheme getRefTheme()
    {
        // Same theme as getTheme.
        return getTheme();
    }

    @Override
    public boolean isReferralLocked()
    {
        // Same value as isRefLocked, which reports whether the locale is overridden.
        return isRefLocked();
    }

    /**
     * Removes the signed-in server's device login.
     */
    @Override
    public void clearRefCache()
    {
        // Goes through clearDeviceLogin, so it clears the same entry.
        clearDeviceLogin();
    }

    @Override
    public Locale getCurrentLocale()
    {
        // Same locale as getRefLocale.
        return LocaleUtil.getLocale();
    }

    /**
     * The referral's page, with the same access rules as createReferralIntent.
     */
    @Override
    public Intent createRefStatusIntent(PatientContext patientContext, Context context, String refID)
    {
        // refID is passed as the user CSN, with no request type and the organization flag false; a
        // failed health reminders check gives null.
        return createReferralIntent(patientContext, context, refID, null, false);
    }

    @Override
    public void recordRefEvent(String actionID, String errorID, boolean isSuccess)
    {
        // Only logs at info level under a fixed tag; the error id appears in the message only on
        // failure.
        Log.i("MyChartRef", actionID + (isSuccess ? " succeeded" : " failed: " + errorID));
    }

    @Override
    public void setRefFlag(String name, boolean value)
    {
        // Goes through setPreferenceFlag, so it writes through the application-wide context.
        setPreferenceFlag(name, value);
    }

    /**
     * Biometric login with the signed-in server on or off.
     */
    @Override
    public void setRefEnabled(boolean enabled)
    {
        // Goes through setAutoLoginEnabled.
        setAutoLoginEnabled(enabled);
    }

    @Override
    public boolean isRefEnabled()
    {
        // No session server gives false; otherwise the server's own setting is asked with a null
        // argument.
        WebServer server = SessionStore.getServer();
        return server != null && server.isBiometricLoginEnabled(null);
    }

    @Override
    public boolean isSecondaryLoginEnabled()
    {
        // Inverts the session store's disabled flag.
        return !SessionStore.isSecondaryLoginDisabled();
    }

    @Override
    public boolean isRefAvailable()
    {
        // Same value as isReferralEnabled.
        return isReferralEnabled();
    }

    /**
     * Loads the signed-in person's alerts again.
     */
    @Override
    public void refreshRefState(Context context)
    {
        // Goes through showLoginScreen, which loads the current person's alerts.
        showLoginScreen(context);
    }

    /**
     * The login service is told no other application name.
     */
    @Override
    public String getCustomApplicationName()
    {
        return null;
    }

    @Override
    public String getBrandedPhonebookId(Context context)
    {
        // Read from a branding string resource.
        return context.getString(R.string.Branding_OrganizationID);
    }

    @Override
    public boolean hasLaunchOrganization()
    {
        // getLaunchOrganizationId does not use its context, so passing null here is fine; true
        // only when a pending link has an orgid parameter.
        return getLaunchOrganizationId(null) != null;
    }

    /**
     * The organization (orgid) of the deep link the app was opened with, until the link is
     * handled.
     */
    @Override
    public String getLaunchOrganizationId(Context context)
    {
        String url = DeepLinkManager.getDeepLinkUrl();
        // A link without an orgid parameter gives null. Example: a pending link ending in
        // ?orgid=ABC gives ABC.
        return url != null ? Uri.parse(url).getQueryParameter("orgid") : null;
    }

    @Override
    public String getDeepLinkUrl()
    {
        return DeepLinkManager.getDeepLinkUrl();
    }

    @Override
    public void clearDeepLinkUrl()
    {
        // Once cleared, getDeepLinkUrl and getLaunchOrganizationId return null until another link
        // is recorded.
        DeepLinkManager.clearDeepLinkUrl();
    }

    @Override
    public void launchDeepLink(Context context, PatientContext patientContext, String url, EncounterContext encounterContext)
    {
        // patientContext and encounterContext are not used; the intent comes only from the URL and
        // context.
        context.startActivity(DeepLinkManager.getDeepLinkIntent(url, context));
    }
}
