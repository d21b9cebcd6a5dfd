package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IMyChartNowComponentAPI;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;

import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.MyChartBrandingConfiguration;
import epic.mychart.android.library.tasks.BackgroundTasks;
import epic.mychart.android.library.timeout.TicketTimeoutManager;
import epic.mychart.android.library.utilities.SessionStore;

import java.util.Collections;

/**
 * The steps that follow a successful login on the app's side.
 */
public final class AuthenticationService {
    /**
     * The outcome of a login, by the names of the login answer's status.
     */
    public enum LoginResult {
        Success,
        Failed,
        PasswordExpired,
        LoginInactive,
        LoginDeleted,
        LoginExpired,
        UnauthorizedWebsite,
        NonHomeAccess,
        ReHomeOrMergeInProgress,
        RemotelyAuthorized,
        RemoteAuthorizationFailed,
        RemoteProxyLogin,
        RemoteProxySelfLogin,
        PointerMisMatch,
        ProxyOnly,
        MaxAttemptsExceeded,
        RequestForEncryptedPassword,
        RedirectToHome,
        LoginServerError,
        AppVersionTooLow,
        SecondaryLoginUnknownError,
        SecondaryLoginInvalidAuthToken,
        SecondaryLoginPasswordChanged,
        SecondaryLoginDeviceInActive,
        SecondaryLoginDeviceNotFound;

        public static LoginResult fromNewAuth(com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse.LoginStatus status) {
            return status == null ? LoginServerError : valueOf(status.name());
        }
    }

    private AuthenticationService() {
    }

    /**
     * The server the user signed in to becomes the session's server, with its colors.
     */
    public static void onServerAuthenticated(Context context, WebServer server) {
        if (server != null) {
            SessionStore.storeServer(context, server);
        }
    }

    /**
     * The signed-in user becomes the organization's user for the components, before the patient
     * list is known (the login reads it to fetch the proxies).
     */
    public static void onUserAuthenticated(WebServer server, AuthenticateResponse user) {
        if (server != null && user != null) {
            ContextProvider.getInstance().setUsers(server, Collections.<IPEUser>singletonList(user));
        }
    }

    /**
     * The new ticket is in use: its timeout starts now.
     */
    public static void onAuthenticationComplete() {
        TicketTimeoutManager.reset();
    }

    /**
     * The app's tasks at the end of a login, before the login completes. They are done at once:
     * the login is told with the local broadcast "mychartRefTasksFinished"
     * ("mychartRefTasksComplete" true).
     */
    public static void performAsyncLoginTasks(Context context) {
        Intent intent = new Intent("mychartRefTasksFinished").putExtra("mychartRefTasksComplete", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The login is complete: the server becomes the user's most recent saved server, the
     * background tasks start, and MyChartNow loads the signed-in patient's activities, as on a
     * patient switch.
     */
    public static void onLoginCompleted(Context context) {
        WebServer server = SessionStore.getServer();
        if (server != null) {
            WebServer.saveServer(context, server);
        }
        BackgroundTasks.start();
        IMyChartNowComponentAPI myChartNowAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartNow, IMyChartNowComponentAPI.class);
        if (myChartNowAPI != null) {
            myChartNowAPI.refreshMyChartNow();
        }
    }

    /**
     * Loads the affiliate branding the login answer points to; its colors then apply to the
     * session's server.
     */
    public static void loadAffiliateBranding() {
        AuthenticateResponse user = SessionStore.getAuthenticateResponse();
        if (user == null || StringUtils.isNullOrEmpty(user.getMyChartBrandingConfigurationUrl())) {
            return;
        }
        WebService<MyChartBrandingConfiguration> webService = new WebService<>(false);
        webService.setUrl(user.getMyChartBrandingConfigurationUrl());
        webService.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        webService.setResponseProcessor(new MyChartJsonResponseProcessor<>(MyChartBrandingConfiguration.class));
        webService.setCompleteListener(configuration -> {
            WebServer server = SessionStore.getServer();
            if (configuration == null || server == null) {
                return;
            }
            SessionStore.setBrandingConfiguration(configuration);
            server.setBrandingConfiguration(configuration);
        });
        webService.run();
    }
}
