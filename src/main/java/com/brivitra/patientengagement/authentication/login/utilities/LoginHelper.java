package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.authentication.login.models.PatientAccessList;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.OrganizationContext;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Utility class for managing login flow from a high level. This is the entry point
 * from which you can start a login attempt with one of our built-in login authentication types.<br>
 * Note that all of the {@code loginWithXxx} calls run async, and exit immediately -- to get results,
 * you should register a {@link android.content.BroadcastReceiver} for the action {@link #LoginEventAction}
 * so that you can find out when those processes finish.<br>
 * You should typically register your receiver prior to starting a login; it will be notified with
 * {@link LoginEventCode#START_LOGIN}, {@link LoginEventCode#LOGIN_ERROR}, and {@link LoginEventCode#LOGIN_SUCCESS}.
 */

public class LoginHelper {

    /**
     * Codes are sent as their integer value in the LoginEventCodeKey extra. Values must stay
     * unique, because fromInt returns the first match.
     */
    public enum LoginEventCode {
        /**
         * Unknown code; typically used for error conditions.
         */
        UNKNOWN(-1),
        /**
         * Notified when Login workflow is starting.
         */
        START_LOGIN(1),
        /**
         * Notified when login fails.  Can use {@link LoginHelper#getLoginResultCode(Intent)}
         * to get the result code of the error.
         */
        LOGIN_ERROR(2),
        /**
         * Notified when login succeeds.
         */
        LOGIN_SUCCESS(3);

        public static LoginEventCode fromInt(int n) {
            for (LoginEventCode v : LoginEventCode.values()) {
                if (v._value == n) {
                    return v;
                }
            }
            return UNKNOWN;
        }

        private final int _value;
        LoginEventCode(int n) {
            _value = n;
        }
    }

    /**
     * Broadcast action for monitoring when logins begin and end
     */
    public static String LoginEventAction = "LoginHelper.LoginEventNotify";

    /**
     * Value key for reading the login event code from notification
     * received by a login event receiver
     */
    static final String LoginEventCodeKey = "LoginHelper.LoginEventCode";

    /**
     * Holds the "LastLoginOrgId" entry, which saveLastLoginOrg writes and getLastLoginOrgId reads.
     */
    private static final String ELIP_SHARED_PREFS_NAME = "LoginHelper_Prefs";

    /**
     * Contains a reference to the activity context from which the login flow originated.
     */
    private static WeakReference<Context> contextRef;

    public static LoginEventCode getLoginEventCode(Intent intent) {
        // A missing or unrecognized code yields UNKNOWN.
        return LoginEventCode.fromInt(intent.getIntExtra(LoginEventCodeKey, LoginEventCode.UNKNOWN._value));
    }

    public static String getLastLoginOrgId(Context context) {
        // A null context yields null rather than the stored id.
        if(context == null){
            return null;
        }

        SharedPreferences prefs = context.getSharedPreferences(ELIP_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString("LastLoginOrgId", null);
    }

    private static void saveLastLoginOrg(Context context) {
        if(context == null) {
            return;
        }

        OrganizationContext curOrgContext = ContextProvider.getInstance().getOrganizationContext();
        // Nothing is written when there is no current organization, so the previous value stays.
        if(curOrgContext == null || curOrgContext.getOrganization() == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(ELIP_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LastLoginOrgId", curOrgContext.getOrganization().getIdentifier());
        // commit() writes synchronously, which keeps the saved value in place before the success
        // broadcast goes out.
        editor.commit();
    }

    /**
     * Log in with biometric or passcode using secondary login token
     * @param context the activity {@link Context} hosting the login workflow.
     * @param organizationLogin the organization login whose phonebook entry is used for the login request.
     * @param username the username saved for device login with the organization.
     * @param deviceToken the device login token saved for the organization.
     * @param isBiometric True if this is a biometric login, false if passcode login
     */
    public static void loginWithBiometricOrPasscode(Context context, OrganizationLogin organizationLogin, String username, String deviceToken, boolean isBiometric)
    {
        // The attempt type is stored on the entry so that error text can later be chosen per type,
        // as the SECONDARY_LOGIN codes do.
        organizationLogin.setLoginAttemptType(isBiometric ? OrganizationLogin.LoginAttemptType.Biometric : OrganizationLogin.LoginAttemptType.Passcode);

        IAuthenticationComponentAPI.LoginRequest loginRequest = new IAuthenticationComponentAPI.LoginRequest(
                organizationLogin.getPhonebookEntry(),
                username, deviceToken,
                IAuthenticationComponentAPI.LoginRequest.AuthType.DEVICE_TOKEN,
                false
        );
        performLogin(context, loginRequest);
    }

    private static void broadcastLoginEvent(LoginEventCode code, Map<String, Integer> extras,
                                            final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        // Events are dropped without notice when no login has started or its context has been
        // collected. In that case receivers get neither success nor failure.
        if(contextRef == null){
            return;
        }

        Context context = contextRef.get();
        if(context == null){
            return;
        }

        Intent broadcastIntent = new Intent(LoginEventAction);
        broadcastIntent.putExtra(LoginEventCodeKey, code._value);
        // Every event carries the org id of the request, so a receiver can tell which organization
        // the result belongs to.
        broadcastIntent.putExtra(OrgIdKey, loginRequest.getRequestedOrgId());

        if(extras != null) {
            for(String key : extras.keySet()) {
                broadcastIntent.putExtra(key, extras.get(key));
            }
        }

        // The broadcast is local, so only receivers registered in this process with
        // LocalBroadcastManager see login events.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    static final String LoginResultCodeKey = "LoginHelper.LoginResultCode";
    static final String OrgIdKey = "LoginHelper.OrgId";

    public static String getOrgIdFromIntent(Intent intent) {
        // Returns null when the event carried no org id.
        if(!intent.hasExtra(OrgIdKey)){
            return null;
        }

        return intent.getStringExtra(OrgIdKey);
    }

    public static LoginResultCode getLoginResultCode(Intent intent) {
        // Both a missing extra and an unmatched value yield UNKNOWN.
        if(!intent.hasExtra(LoginResultCodeKey)){
            return LoginResultCode.UNKNOWN;
        }

        return LoginResultCode.fromInt(intent.getIntExtra(LoginResultCodeKey, LoginResultCode.UNKNOWN._value));
    }

    public enum LoginResultCode {
        UNKNOWN(-1, 0),
        /**
         * Signals that the entire login workflow has finished successfully.
         */
        SUCCESS(1, 0),

        /**
         * Signals that you are using an older version of the library that has expired --
         * replace it with a newer version
         */
        EXPIRED_TEST_LIBRARY(2, 0),

        /**
         * An error occurred while calling a web service.
         */
        WEBSERVICE_ERROR(3, R.string.wp_login_failed_general),

        /**
         * Something happened that was not designed to happen
         */
        GENERIC_ERROR(4, R.string.wp_login_failed_general),

        /**
         * User exceeded the maximum number of failed login attempts
         */
        MAX_ATTEMPTS_EXCEEDED(5, R.string.wp_login_failed_maximum_attampts_exceeded_error),
        /**
         * User reached the maximum number of password reset tries and cannot reset their password
         */
        MAX_PASSWORD_RESET_TRIES_REACHED(6, new ErrorTextProvider() {
            @Override
            public String getMessage(Context context, OrganizationLogin org) {
                return context.getResources().getString(R.string.wp_login_failed_wrong_password_cannotresetpassword, org.getUsername(context), org.getPasswordLabel(context));
            }
        }),

        /**
         * The server is currently read-only; logins probably won't work.
         */
        READ_ONLY_SERVER(7, R.string.wp_login_failed_readonly),

        /**
         * The user must change their password.
         */
        PASSWORD_EXPIRED(8, R.string.wp_login_failed_password_expired),

        /**
         * The user does not have access to any patients to be able to log in and use the system.
         * This is reached if the patient list is empty.
         */
        NO_PATIENT_ACCESS(9, R.string.wp_login_failed_no_access),

        /**
         * Error notifying that the Terms and conditions check failed.
         */
        TERMS_AND_CONDITION_FAILED(10, R.string.wp_login_failed_termsconditions),

        /**
         * Error notifying that Two factor authentication check failed.
         */
        TWO_FACTOR_FAILED(11, R.string.wp_login_failed_general),

        /**
         * Error notifying that the password change (after expiry) check failed.
         */
        PASSWORD_EXPIRED_FAILED(12, R.string.wp_login_failed_general),

        /**
         * User provided bad username / password
         */
        USERNAME_PASSWORD_FAILED(13, new ErrorTextProvider() {
            @Override
            public String getMessage(Context context, OrganizationLogin org) {
                return context.getResources().getString(R.string.wp_login_failed_username_password, org.getUsername(context), org.getPasswordLabel(context));
            }
        }),

        /**
         * User attempted to log in but their account is not active yet
         */
        LOGIN_INACTIVE(14, R.string.wp_login_failed_login_inactive),

        /**
         * User attempted to log in but their account was deleted
         */
        LOGIN_DELETED(15, R.string.wp_login_failed_login_deleted_error),

        /**
         * User attempted to log in but their account was expired
         */
        LOGIN_EXPIRED(16,R.string.wp_login_failed_login_expired_error),

        /**
         * Used as a catch-all for certain error conditions which are
         * commonly hit within normal operating circumstances but which
         * can be recovered from
         */
        LOGIN_SERVER_ERROR(17,R.string.wp_generic_failed_servererror),

        /**
         * User attempted to log in, but they're proxy-only
         */
        PROXY_ONLY(18,R.string.wp_login_failed_proxy_account_only_error),

        /**
         * An update to this product is required before you can log in to your account.
         */
        APP_VERSION_TOO_LOW(19, new ErrorTextProvider() {
            @Override
            public String getMessage(Context context, OrganizationLogin org) {
                return context.getResources().getString(R.string.wp_login_failed_customer_min_version_error, org.getPhonebookEntry().getName());
            }

            @Override
            public String getTitle(Context context, OrganizationLogin org) {
                return context.getResources().getString(R.string.wp_login_failed_phonebook_min_version_title);
            }
        }),

        /**
         * Secondary (biometric or passcode) login token failed to work
         */
        SECONDARY_LOGIN_INVALID_AUTH_TOKEN(20, new ErrorTextProvider() {
            @Override
            public String getMessage(Context context, OrganizationLogin org) {
                // Biometric and Passcode get specific text. Any other attempt type gets the
                // general failure text.
                switch (org.getLoginAttemptType()) {
                    case Biometric:
                        return context.getResources().getString(R.string.wp_login_failed_biometric_error);
                    case Passcode:
                        return context.getResources().getString(R.string.wp_login_failed_passcode_login_error);
                    default:
                        return context.getResources().getString(R.string.wp_login_failed_general);
                }
            }
        }),

        /**
         * Secondary (biometric or passcode) login failed because password has changed
         */
        SECONDARY_LOGIN_PASSWORD_CHANGED(21, new ErrorTextProvider() {
            @Override
            public String getMessage(Context context, OrganizationLogin org) {
                switch (org.getLoginAttemptType()) {
                    case Biometric:
                        return context.getResources().getString(R.string.wp_login_failed_password_changed_biometric, org.getUsername(context), org.getPasswordLabel(context));
                    case Passcode:
                        return context.getResources().getString(R.string.wp_login_failed_password_changed_passcode, org.getUsername(context), org.getPasswordLabel(context));
                    default:
                        return context.getResources().getString(R.string.wp_login_failed_general);
                }
            }
        }),

        /**
         * User exceeded maximum number of tries for logging in to the Organization
         * and can reset their password.
         */
        MAX_PASSWORD_EXCEEDED_CAN_RESET(22, new ErrorTextProvider() {
            @Override
            public String getMessage(Context context, OrganizationLogin org) {
                return context.getResources().getString(R.string.wp_login_max_attempts_exceeded_can_reset_password,org.getPasswordLabel(context));
            }
        }),

        /**
         * User exceeded maximum number of tries for logging in to the Organization
         * but cannot reset their password.
         */
        MAX_PASSWORD_EXCEEDED_CAN_NOT_RESET(23, new ErrorTextProvider() {
            @Override
            public String getMessage(Context context, OrganizationLogin org) {
                return context.getResources().getString(R.string.wp_login_max_attempts_exceeded_cannot_reset_password,org.getPasswordLabel(context));
            }
        }),

        NETWORK_NOT_AVAILABLE(24, R.string.wp_login_no_network);

        /**
         * The wire value sent in LoginResultCodeKey. It must stay unique, because fromInt returns
         * the first match.
         */
        private final int _value;
        /**
         * A resource id, where 0 means no message. Codes built with an ErrorTextProvider leave
         * both resource ids at 0.
         */
        private final int _errorMessage;
        private final int _errorTitle;
        private final ErrorTextProvider _errorHandle;

        LoginResultCode(int n, int errorMessage) {
            _value = n;
            _errorHandle = null;
            _errorMessage = errorMessage;
            _errorTitle = 0;
        }

        LoginResultCode(int n, int errorMessage, int errorTitle) {
            _value = n;
            _errorHandle = null;
            _errorMessage = errorMessage;
            _errorTitle = errorTitle;
        }

        LoginResultCode(int n, ErrorTextProvider errorHandle) {
            _value = n;
            _errorHandle = errorHandle;
            _errorMessage = 0;
            _errorTitle = 0;
        }

        public String getErrorMessage(Context context, OrganizationLogin org) {
            if(_errorHandle != null){
                return _errorHandle.getMessage(context, org);
            }

            // A code without text, such as SUCCESS or UNKNOWN, yields null here.
            if(_errorMessage == 0){
                return null;
            }

            return context.getResources().getString(_errorMessage);
        }

        public String getErrorTitle(Context context, OrganizationLogin org) {
            if(_errorHandle != null){
                return _errorHandle.getTitle(context, org);
            }

            // A missing title yields an empty string, not null as the message does.
            if(_errorTitle == 0){
                return "";
            }

            return context.getResources().getString(_errorTitle);
        }

        public static LoginResultCode fromInt(int n) {
            for(LoginResultCode v : LoginResultCode.values()) {
                if(v._value == n) {
                    return v;
                }
            }

            return UNKNOWN;
        }

        /**
         * Several server statuses collapse into LOGIN_SERVER_ERROR, and statuses not listed map to
         * GENERIC_ERROR. A null status throws NullPointerException from the switch.
         */
        public static LoginResultCode getCodeForStatus(AuthenticateResponse.LoginStatus status) {
            switch (status) {
                case Failed:
                    return USERNAME_PASSWORD_FAILED;
                case LoginDeleted:
                    return LOGIN_DELETED;
                case LoginExpired:
                    return LOGIN_EXPIRED;
                case LoginInactive:
                    return LOGIN_INACTIVE;
                case LoginServerError:
                    return LOGIN_SERVER_ERROR;
                case NonHomeAccess:
                    return LOGIN_SERVER_ERROR;
                case PasswordExpired:
                    return PASSWORD_EXPIRED;
                case PointerMisMatch:
                    return LOGIN_SERVER_ERROR;
                case ProxyOnly:
                    return PROXY_ONLY;
                case ReHomeOrMergeInProgress:
                    return LOGIN_SERVER_ERROR;
                case RedirectToHome:
                    return LOGIN_SERVER_ERROR;
                case RemoteAuthorizationFailed:
                    return LOGIN_SERVER_ERROR;
                case RemoteProxyLogin:
                    return LOGIN_SERVER_ERROR;
                case RemoteProxySelfLogin:
                    return LOGIN_SERVER_ERROR;
                case RemotelyAuthorized:
                    return LOGIN_SERVER_ERROR;
                case Success:
                    return SUCCESS;
                case UnauthorizedWebsite:
                    return LOGIN_SERVER_ERROR;
                case MaxAttemptsExceeded:
                    return MAX_ATTEMPTS_EXCEEDED;
                case AppVersionTooLow:
                    return APP_VERSION_TOO_LOW;
                // All secondary-login failures other than a changed password share one message,
                // chosen by biometric or passcode attempt type.
                case SecondaryLoginDeviceInActive:
                case SecondaryLoginDeviceNotFound:
                case SecondaryLoginInvalidAuthToken:
                case SecondaryLoginUnknownError:
                    return SECONDARY_LOGIN_INVALID_AUTH_TOKEN;
                case SecondaryLoginPasswordChanged:
                    return SECONDARY_LOGIN_PASSWORD_CHANGED;
                default:
                    return GENERIC_ERROR;
            }
        }

        /**
         * Providers that override only getMessage take their title from
         * ErrorMessageFormatter.format.
         */
        interface ErrorTextProvider {
            String getMessage(Context context, OrganizationLogin org);
            default String getTitle(Context context, OrganizationLogin org) {
               return ErrorMessageFormatter.format(this, context, org);
            }
        }
    }

    /**
     * Starts a login workflow with specific credentials.
     *
     * @param context The base {@link Context} from which to start the login workflow.
     * @param organizationLogin the organization login whose phonebook entry is used for the login request.
     * @param username the username to use for logging in to the server
     * @param password the password to use for logging in to the server
     * @param saveLogin if true, the login will be saved
     */
    public static void loginWithPassword(Context context, OrganizationLogin organizationLogin,
                                         String username, String password, boolean saveLogin){
        // Marks the entry as a username and password attempt. The SECONDARY_LOGIN messages then
        // fall back to the general text.
        organizationLogin.setLoginAttemptType(OrganizationLogin.LoginAttemptType.UsernamePassword);

        IAuthenticationComponentAPI.LoginRequest loginRequest = new IAuthenticationComponentAPI.LoginRequest(
                organizationLogin.getPhonebookEntry(),
                username,
                password,
                IAuthenticationComponentAPI.LoginRequest.AuthType.PASSWORD,
                false,
                saveLogin
        );
        LoginHelper.performLogin(context, loginRequest);
    }


    /**
     * Starts a login workflow with a specific token.
     *
     * @param context The base {@link Context} from which to start the login workflow.
     * @param organizationLogin the organization login whose phonebook entry is used for the login request.
     * @param username the username of the patient to log in.
     * @param authToken the authentication token for the patient with that username
     * @param saveLogin if true, the login will be saved
     */
    public static void loginWithToken(Context context,
                                      OrganizationLogin organizationLogin,
                                      String username, String authToken,
                                      boolean saveLogin) {
        // Marks the entry as a token attempt. The SECONDARY_LOGIN messages then fall back to the
        // general text.
        organizationLogin.setLoginAttemptType(OrganizationLogin.LoginAttemptType.Token);

        IAuthenticationComponentAPI.LoginRequest loginRequest = new IAuthenticationComponentAPI.LoginRequest(
                organizationLogin.getPhonebookEntry(),
                username,
                authToken,
                IAuthenticationComponentAPI.LoginRequest.AuthType.TOKEN,
                saveLogin
        );
        performLogin(context, loginRequest);
    }

    /**
     * Starts a login workflow with the result of an organization's SAML login page.
     *
     * @param context The base {@link Context} from which to start the login workflow.
     * @param organizationLogin the organization login whose phonebook entry is used for the login request.
     * @param clientId the client id the SAML login returned
     * @param verifier the verifier the SAML login returned
     * @param saveLogin if true, the login will be saved
     */
    public static void loginWithSaml(Context context, OrganizationLogin organizationLogin,
                                     String clientId, String verifier, boolean saveLogin) {
        organizationLogin.setLoginAttemptType(OrganizationLogin.LoginAttemptType.Other);

        IAuthenticationComponentAPI.LoginRequest loginRequest = new IAuthenticationComponentAPI.LoginRequest(
                organizationLogin.getPhonebookEntry(),
                clientId,
                verifier,
                IAuthenticationComponentAPI.LoginRequest.AuthType.SAML,
                saveLogin
        );
        performLogin(context, loginRequest);
    }

    private static void performLogin(Context context, IAuthenticationComponentAPI.LoginRequest request) {
        // The context is held weakly and replaced by every new login. Each later step, including
        // ones resumed from a broadcast receiver, reads it again, so a second login redirects
        // pending steps of the first one to the newer context.
        contextRef = new WeakReference<>(context);

        // The library expiry check runs before START_LOGIN is broadcast. An expired library
        // therefore produces LOGIN_ERROR with EXPIRED_TEST_LIBRARY and no preceding START_LOGIN.
        LoginResultCode code = checkLibraryExpiration();
        if (code != LoginResultCode.SUCCESS) {
            notifyLoginFailure(code, request);
            return;
        }

        broadcastLoginEvent(LoginEventCode.START_LOGIN, null, request);

        LoginRequestFactory
                .getInstance()
                .requestLogin(request, new OnWebServiceCompleteListener<AuthenticateResponse>() {
                    @Override
                    public void onWebServiceComplete(AuthenticateResponse response) {
                        // Saved-login state is recorded on the org context before the response
                        // status is examined.
                        if(request.isSaveLoginInfo()) {
                            request.getPhonebookEntry().setLoginSaved(true);
                            request.getPhonebookEntry().setLastLoginOrg(request.getRequestedOrgId());
                        }
                        handleLoginResponse(response, request);
                    }
                }, new OnWebServiceErrorListener() {
                    @Override
                    public void onWebServiceError(WebServiceFailedException ex) {
                        // Only WebClientConnectionError is reported as NETWORK_NOT_AVAILABLE.
                        // Every other web service failure becomes WEBSERVICE_ERROR.
                        switch (ex.getErrorCode()) {
                            case WebClientConnectionError:
                                notifyLoginFailure(LoginResultCode.NETWORK_NOT_AVAILABLE, request);
                                break;
                            default:
                                notifyLoginFailure(LoginResultCode.WEBSERVICE_ERROR, request);
                        }
                    }
                })
                .run();
    }

    private static void handleLoginResponse
            (
                    AuthenticateResponse response,
                    final IAuthenticationComponentAPI.LoginRequest loginRequest
            )
    {
        // Both Success and PasswordExpired enter the success path. PasswordExpired continues only
        // when the server supports the password change workflow; otherwise the login fails with
        // GENERIC_ERROR.
        if ((response.getStatus() == AuthenticateResponse.LoginStatus.Success) ||
                (response.getStatus() == AuthenticateResponse.LoginStatus.PasswordExpired)) {
            if (isPasswordExpiredBlocked(response)) {
                notifyLoginFailure(LoginResultCode.GENERIC_ERROR, loginRequest);
                return;
            }

            // If we are on a read only server then notify that and stop
            if (response.isReadOnlyServer()) {
                notifyLoginFailure(LoginResultCode.READ_ONLY_SERVER, loginRequest);
                return;
            }

            if((response.getStatus() == AuthenticateResponse.LoginStatus.Success) ||
                    (response.getStatus() == AuthenticateResponse.LoginStatus.PasswordExpired)) {
                IAuthenticationComponentHostingApplication hostingApplication =
                        HostingApplicationProvider.getHostingApplication();
                if (hostingApplication != null) {
                    // The hosting application hears about the initial login before two-factor,
                    // password change, patient loading, terms and async tasks have run.
                    hostingApplication.onInitialLoginCompleted(contextRef.get(), response, loginRequest.getPhonebookEntry());
                }

                continueLoginFlow(response, loginRequest);
            }
            else{
                notifyLoginFailure(LoginResultCode.getCodeForStatus(response.getStatus()), loginRequest);
            }
        }
        else {
            LoginResultCode resultCode;
            if(response.getStatus() == AuthenticateResponse.LoginStatus.Failed){
                // Redirect-to-reset is checked before the reset-tries limit, so a response with
                // both flags reports one of the MAX_PASSWORD_EXCEEDED codes.
                if(response.canRedirectToPasswordReset()) {
                    resultCode = LoginResultCode.MAX_ATTEMPTS_EXCEEDED;
                    IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();
                    if(hostingApplication == null){
                        // can't resolve the reset message, so the failure goes out as MAX_ATTEMPTS_EXCEEDED
                        notifyLoginFailure(resultCode, loginRequest);
                        return;
                    }

                    // Whether the reset workflow can be launched is decided by the hosting
                    // application, which picks the CAN_RESET or CAN_NOT_RESET message.
                    resultCode = hostingApplication.canLaunchResetPasswordWorkflow(contextRef.get(), loginRequest.getPhonebookEntry())
                            ? LoginResultCode.MAX_PASSWORD_EXCEEDED_CAN_RESET
                            : LoginResultCode.MAX_PASSWORD_EXCEEDED_CAN_NOT_RESET;
                }
                else if(response.isMaxPasswordResetTriesReached()){
                    resultCode = LoginResultCode.MAX_PASSWORD_RESET_TRIES_REACHED;
                }
                else{
                    resultCode = LoginResultCode.getCodeForStatus(response.getStatus());
                }
            }
            else {
                resultCode = LoginResultCode.getCodeForStatus(response.getStatus());
            }

            notifyLoginFailure(resultCode, loginRequest);
        }
    }

    /**
     * This chain is re-entered from every receiver and web service callback that finishes a step.
     * Each check returns true when its step is already done, because a flag or the patient list
     * was set on the response. It returns false when it started an asynchronous step or reported a
     * failure. The order fixes the order the user sees the screens: two-factor, password change,
     * patient accesses, terms, then async login tasks.
     */
    private static void continueLoginFlow(AuthenticateResponse response, IAuthenticationComponentAPI.LoginRequest loginRequest) {
        if (!checkTwoFactor(response, loginRequest)) {
            return;
        }

        if (!checkPasswordExpired(response, loginRequest)) {
            return;
        }

        if (!checkPatientAccesses(response, loginRequest)) {
            return;
        }

        if (!checkTermsAndConditions(response, loginRequest)) {
            return;
        }

        if (!checkMyChartRefAsync(response, loginRequest)) {
            return;
        }

        IAuthenticationComponentHostingApplication hostingApplication =
                HostingApplicationProvider.getHostingApplication();
        if (hostingApplication != null) {
            hostingApplication.onLoginCompleted(contextRef.get());
        }

        // A password login made with remember username ticked keeps its username for the card.
        if (loginRequest.isSaveLoginInfo() && loginRequest.getAuthType() == IAuthenticationComponentAPI.LoginRequest.AuthType.PASSWORD) {
            loginRequest.getPhonebookEntry().setRememberedUsername(loginRequest.getUsername());
        }

        // The organization is saved before LOGIN_SUCCESS is broadcast, so a success receiver
        // calling getLastLoginOrgId sees the new value.
        saveLastLoginOrg(contextRef.get());

        broadcastLoginEvent(LoginEventCode.LOGIN_SUCCESS, null, loginRequest);
    }

    private static boolean checkTwoFactor(AuthenticateResponse response, IAuthenticationComponentAPI.LoginRequest loginRequest) {
        // NotRequired and Disabled skip two-factor. Unknown is only an error when destinations
        // were still supplied. Every other status requires two-factor: EnrollmentRequired starts
        // enrollment, the rest start authentication.
        switch (response.getTwoFactorStatus()) {
            case NotRequired:
            case Disabled:
                // If 2-Factor authentication is not required/disabled, nothing to do.
                break;
            case Unknown:
                if (response.getTwoFactorAllowedDestinations() != null) {
                    notifyLoginFailure(LoginResultCode.GENERIC_ERROR, loginRequest);
                    return false;
                }
                break;
            default:
                // Set by the two-factor receiver, so the resumed flow passes through this step.
                if (response.isTwoFactorSuccessful()) {
                    return true;
                }
                startTwoFactor(response,
                        response.getTwoFactorStatus() == AuthenticateResponse.TwoFactorAuthenticationStatus.EnrollmentRequired,
                        false, loginRequest);
                return false;
        }

        return true;
    }

    private static boolean checkPasswordExpired(AuthenticateResponse response, IAuthenticationComponentAPI.LoginRequest loginRequest) {
        // Without server support for the change workflow an expired password is let through here.
        // handleLoginResponse has already failed that case before this chain starts.
        if (response.getStatus() == AuthenticateResponse.LoginStatus.PasswordExpired){
            if(!supportsPasswordChangeWorkflow(response)) {
                return true;
            }

            if (response.isPasswordExpiredSuccessful()) {
                return true;
            }

            Context context = contextRef.get();
            Intent passwordChangeIntent = HostingApplicationProvider.getHostingApplication().getPasswordChangeExpireActivity(context);
            IntentFilter passwordChangeFilter = new IntentFilter();
            passwordChangeFilter.addAction("passwordChangeFinished");
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            // Only one password-change receiver is pending at a time. A receiver left from an
            // earlier attempt is removed so it cannot resume a stale login.
            if (passwordExpiredReceiver != null) {
                broadcastManager.unregisterReceiver(passwordExpiredReceiver);
            }
            passwordExpiredReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // A receiver fires once. The static field is cleared only if it still points
                    // at this receiver, so a newer registration is not lost.
                    broadcastManager.unregisterReceiver(this);

                    if (passwordExpiredReceiver == this) {
                        passwordExpiredReceiver = null;
                    }

                    // The change-password activity must send a local "passwordChangeFinished"
                    // broadcast. A missing "passwordChangeWorkflowComplete" extra counts as
                    // failure.
                    if (intent.getBooleanExtra("passwordChangeWorkflowComplete", false)){
                        response.setPasswordExpiredSuccessful(true);
                        continueLoginFlow(response, loginRequest);
                    }
                    else {
                        notifyLoginFailure(LoginResultCode.PASSWORD_EXPIRED_FAILED, loginRequest);
                    }
                }
            };

            // Registering before the activity starts means a completion broadcast sent right away
            // is not missed.
            broadcastManager.registerReceiver(passwordExpiredReceiver, passwordChangeFilter);

            context.startActivity(passwordChangeIntent);

            return false;
        }

        return true;
    }

    private static boolean checkTermsAndConditions(AuthenticateResponse response, IAuthenticationComponentAPI.LoginRequest loginRequest) {
        // Any terms status other than DoNotShow requires the terms activity, unless this response
        // has already passed it.
        if (response.getShowTerms() != AuthenticateResponse.TermsStatus.DoNotShow) {
            if (response.isTermsAndConditionsSuccessful()) {
                return true;
            }

            Intent termsAndConditionsIntent = HostingApplicationProvider.getHostingApplication().getTermsAndConditionsActivity(contextRef.get());
            IntentFilter termsFilter = new IntentFilter();
            termsFilter.addAction("termsConditionsFinished");

            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(contextRef.get());
            if (termsReceiver != null) {
                broadcastManager.unregisterReceiver(termsReceiver);
            }
            termsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcastManager.unregisterReceiver(this);

                    if (termsReceiver == this) {
                        termsReceiver = null;
                    }

                    // The terms activity must send a local "termsConditionsFinished" broadcast. A
                    // missing "termsConditionsWorkflowComplete" extra counts as failure.
                    if (intent.getBooleanExtra("termsConditionsWorkflowComplete", false)) {
                        response.setTermsAndConditionsSuccessful(true);
                        continueLoginFlow(response, loginRequest);
                    } else {
                        notifyLoginFailure(LoginResultCode.TERMS_AND_CONDITION_FAILED, loginRequest);
                    }
                }
            };

            // The receiver is registered before the activity starts, for the same reason as the
            // password step.
            broadcastManager.registerReceiver(termsReceiver, termsFilter);
            contextRef.get().startActivity(termsAndConditionsIntent);

            return false;
        }

        return true;
    }

    private static boolean checkPatientAccesses
            (
                    final AuthenticateResponse response,
                    final IAuthenticationComponentAPI.LoginRequest loginRequest
            ) {
        // A non-null list means the accesses were already loaded, either on an earlier pass or by
        // the proxy fetch.
        if (response.getPatientAccesses() != null) {
            return true;
        }

        final List<PatientAccess> patientAccesses = new ArrayList<>();
        // The logged-in user is listed first when they are a patient. Proxy records are appended
        // after it.
        if (response.isPatient()) {
            patientAccesses.add(new PatientAccess(response));
        }

        // the patient might be able to view other patients, so if they have the proxy
        // access feature, go get any additional proxy access records that they might have
        if (response.getFeatureInformation().getEnabledFeatures().contains("PROXYACCESS")) {
            OrganizationContext orgContext = ContextProvider.getInstance().getOrganizationContext();
            // Proxy records are fetched for the first user of the current organization context, so
            // that context must hold at least one user.
            UserContext userContext = ContextProvider.getInstance().getUserContext(orgContext.getOrganization(), orgContext.getUsers().get(0));

            PatientAccessRequestBuilder.getInstance()
                    .create(userContext)
                    .fetch(new OnWebServiceCompleteListener<PatientAccessList>() {
                        @Override
                        public void onWebServiceComplete(PatientAccessList list) {
                            patientAccesses.addAll(list);
                            // Setting the list on the response makes the re-entered flow skip this
                            // step.
                            response.setPatientAccesses(patientAccesses);

                            IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();
                            if (hostingApplication != null) {
                                hostingApplication.onPatientsLoaded(patientAccesses);
                            }

                            continueLoginFlow(response, loginRequest);
                        }
                    })
                    .onError(new OnWebServiceErrorListener() {
                        @Override
                        public void onWebServiceError(WebServiceFailedException ex) {
                            notifyLoginFailure(LoginResultCode.WEBSERVICE_ERROR, loginRequest);
                        }
                    })
                    .run();

            // The flow resumes from the fetch callback, or ends with WEBSERVICE_ERROR.
            return false;
        } else {
            // Without the proxy feature, a user who is not a patient has no accesses and the login
            // fails with NO_PATIENT_ACCESS.
            if (patientAccesses.size() == 0) {
                notifyLoginFailure(LoginResultCode.NO_PATIENT_ACCESS, loginRequest);
                return false;
            } else {
                response.setPatientAccesses(patientAccesses);

                IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();
                if (hostingApplication != null) {
                    hostingApplication.onPatientsLoaded(patientAccesses);
                }
            }
        }

        return true;
    }

    private static boolean checkMyChartRefAsync(AuthenticateResponse response, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        // This is the last step before success. The hosting application's async tasks run once per
        // response.
        if (response.isMyChartRefAsyncLoginDone()) {
            return true;
        }

        IntentFilter mychartRefFilter = new IntentFilter();
        mychartRefFilter.addAction("mychartRefTasksFinished");
        final LocalBroadcastManager receiverManager = LocalBroadcastManager.getInstance(contextRef.get());
        if (mychartReceiver != null) {
            receiverManager.unregisterReceiver(mychartReceiver);
        }

        // The hosting application must send a local "mychartRefTasksFinished" broadcast. A missing
        // "mychartRefTasksComplete" extra counts as failure and maps to GENERIC_ERROR.
        mychartReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                receiverManager.unregisterReceiver(this);

                if (mychartReceiver == this) {
                    mychartReceiver = null;
                }

                if (intent.getBooleanExtra("mychartRefTasksComplete", false)) {
                    response.setMyChartRefAsyncLoginDone(true);
                    continueLoginFlow(response, loginRequest);
                } else {
                    notifyLoginFailure(LoginResultCode.GENERIC_ERROR, loginRequest);
                }
            }
        };

        // The receiver is registered before the tasks start, so a completion broadcast sent
        // synchronously is still received.
        receiverManager.registerReceiver(mychartReceiver, mychartRefFilter);
        HostingApplicationProvider.getHostingApplication().performAsyncLoginTasks(contextRef.get());

        return false;
    }

    private static void notifyLoginFailure(LoginResultCode code, IAuthenticationComponentAPI.LoginRequest loginRequest) {
        // The result code travels as an int under LoginResultCodeKey and is read back with
        // getLoginResultCode.
        Map<String, Integer> extras = new HashMap<>();
        extras.put(LoginResultCodeKey, code._value);
        broadcastLoginEvent(LoginEventCode.LOGIN_ERROR, extras, loginRequest);
    }

    private static void startTwoFactor(
            final AuthenticateResponse response,
            boolean isEnroll,
            boolean showRememberThisDevice,
            final IAuthenticationComponentAPI.LoginRequest loginRequest
    ) {
        final IAuthenticationComponentAPI twoFactorApi =
                ComponentAPIProvider.getInstance().
                        getComponentAPI(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        final ContextProvider contextProvider = ContextProvider.getInstance();
        final IPEOrganization organization = ContextProvider.getInstance().getOrganizationContext().getOrganization();
        final List<IPEUser> users = ContextProvider.getInstance().getOrganizationContext().getUsers();
        // Requires the organization context to hold at least one user; the first one is used.
        final UserContext userContext = contextProvider.getUserContext(organization, users.get(0));

        final Context context = contextRef.get();

        // enrolling in 2 Factor authentication.
        if (isEnroll) {
            // Enrollment needs the two-factor information from a web service before its activity
            // can be built. A fetch failure reports WEBSERVICE_ERROR.
            twoFactorApi.loadTwoFactorInformation(userContext, new OnWebServiceCompleteListener<IAuthenticationComponentAPI.ITwoFactorInformation>() {
                @Override
                public void onWebServiceComplete(IAuthenticationComponentAPI.ITwoFactorInformation twoFactorInformation) {
                    Intent twoFactorIntent = twoFactorApi.getIntentForTwoFactorEnrollment(context, userContext, twoFactorInformation);
                    startTwoFactorActivity(response, twoFactorIntent, loginRequest);
                }
            }, new OnWebServiceErrorListener() {
                @Override
                public void onWebServiceError(WebServiceFailedException ex) {
                    notifyLoginFailure(LoginResultCode.WEBSERVICE_ERROR, loginRequest);
                }
            });
        }
        // Already enrolled in 2 Factor Authentication. Trusting this device is only offered when
        // trusted devices are allowed and the login isn't blocked by an expired password.
        else {
            // Destinations are split on a literal comma, so "a,b" gives ["a", "b"]. This path
            // expects a non-null destination string. Trusting the device is offered only when
            // trusted devices are allowed and an expired password is not blocking the login.
            Intent twoFactorIntent = twoFactorApi.getIntentForTwoFactorAuthentication(context, userContext,
                    response.getTwoFactorAllowedDestinations().split(Pattern.quote(",")),
                    response.isAllowTrustedDevices() && !isPasswordExpiredBlocked(response));
            startTwoFactorActivity(response, twoFactorIntent, loginRequest);
        }
    }

    private static void startTwoFactorActivity(AuthenticateResponse response, Intent twoFactorIntent, final IAuthenticationComponentAPI.LoginRequest loginRequest) {
        Context context = contextRef.get();

        IntentFilter twoFactorFilter = new IntentFilter();
        twoFactorFilter.addAction("twoFactorFinished");

        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // Only one two-factor receiver is pending at a time. An earlier one is removed first.
        if (twoFactorReceiver != null) {
            broadcastManager.unregisterReceiver(twoFactorReceiver);
        }

        twoFactorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastManager.unregisterReceiver(this);

                if (twoFactorReceiver == this) {
                    twoFactorReceiver = null;
                }

                // The two-factor activity must send a local "twoFactorFinished" broadcast. A
                // missing "twoFactorWorkflowComplete" extra counts as failure.
                if (intent.getBooleanExtra("twoFactorWorkflowComplete", false)) {
                    response.setTwoFactorSuccessful(true);
                    continueLoginFlow(response, loginRequest);
                } else {
                    notifyLoginFailure(LoginResultCode.TWO_FACTOR_FAILED, loginRequest);
                }
            }
        };

        // The receiver is registered before the activity starts so an immediate result is not
        // missed.
        broadcastManager.registerReceiver(twoFactorReceiver, twoFactorFilter);
        context.startActivity(twoFactorIntent);
    }

    private static LoginResultCode checkLibraryExpiration() {
        IApplicationComponentAPI applicationComponentApi =
                ComponentAPIProvider.getInstance().
                        getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class);

        // When no application component is registered, the library is treated as not expired.
        if (applicationComponentApi != null && applicationComponentApi.isAppExpired()) {
            return LoginResultCode.EXPIRED_TEST_LIBRARY;
        }

        return LoginResultCode.SUCCESS;
    }

    /**
     * Whether the password has expired while the server does not support the password change
     * workflow, in which case the login cannot continue.
     */
    private static boolean isPasswordExpiredBlocked(AuthenticateResponse response) {
        return (response.getStatus() == AuthenticateResponse.LoginStatus.PasswordExpired &&
                !supportsPasswordChangeWorkflow(response));
    }

    private static boolean supportsPasswordChangeWorkflow(AuthenticateResponse response) {
        // Both the login gate and the password step depend on this test. It decides whether an
        // expired password goes to the change-password activity or blocks the login.
        return response.hasAvailableFeaturesHelper(response.getAvailable2017Features(), 64L);
    }

    /**
     * One pending receiver per asynchronous step. Each is replaced when its step restarts and
     * cleared when it fires.
     */
    private static BroadcastReceiver termsReceiver;
    private static BroadcastReceiver twoFactorReceiver;
    private static BroadcastReceiver passwordExpiredReceiver;
    private static BroadcastReceiver mychartReceiver;
}
