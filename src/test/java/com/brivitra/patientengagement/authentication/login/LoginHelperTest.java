/*
 * Drives LoginHelper's password and biometric logins against a local portal server started from
 * the stubs data, and checks the result codes and error texts. Each test installs a hosting
 * application built from per-method functions, which registers the signed-in user, collects the
 * loaded patient names and reports the host's tasks finished at once. A local broadcast receiver
 * records every login event in order, and awaitEnd treats the first event after START_LOGIN as the
 * outcome. The portal, the user context for lakeside and the host are all torn down after each
 * test so no state carries over.
 */
package com.brivitra.patientengagement.authentication.login;

import static com.brivitra.patientengagement.authentication.login.utilities.LoginHelper.LoginResultCode.*;
import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPEUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.*;
import java.util.function.Function;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
    /**
     * The Robolectric application, used for broadcasts, strings and saved preferences alike.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every login event broadcast since the last clear, in arrival order; the last one is taken as
     * the outcome.
     */
    private final List<Intent> events = new ArrayList<>();
    /**
     * Filled by the host's onPatientsLoaded, so it holds names only from a login that reaches the
     * patient list.
     */
    private final List<String> patients = new ArrayList<>();
    /**
     * Organization key under which the signed-in user is stored and later cleared; only
     * getIdentifier answers, with "lakeside".
     */
    private final IPEOrganization lakeside = Fakes.fake(IPEOrganization.class, Map.of("getIdentifier", a -> "lakeside"));
    private Portal portal;

    @Before
    public void setUp() throws Exception {
        // A fresh portal per test, so stopping it in one test cannot affect the next.
        portal = Portal.start(0, new File("stubs/portal/data"));
        // Registered before any login starts, so the START_LOGIN event that opens each login is
        // caught too.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                events.add(intent);
            }
        }, new IntentFilter(LoginHelper.LoginEventAction));

        // The host registers the signed-in user, finishes its tasks and can reset passwords.
        Map<String, Function<Object[], Object>> host = Map.of("onInitialLoginCompleted", a -> {
            // The second argument is the authentication response; the code reads its home URL and
            // ticket.
            AuthenticateResponse response = (AuthenticateResponse) a[1];
            // The user's web service URL is the home URL plus "api/", so a home URL ending
            // "lakeside/" gives one ending "lakeside/api/", and the ticket becomes its token.
            IPEUser user = Fakes.fake(IPEUser.class, Map.of("getWebServiceUrl", b -> response.getHomeUrl() + "api/", "getToken", b -> response.getTicket()));
            ContextProvider.getInstance().setUsers(lakeside, List.of(user));
            return null;
        }, "onPatientsLoaded", a -> {
            ((List<?>) a[0]).forEach(p -> patients.add(((PatientAccess) p).getName()));
            return null;
        }, "performAsyncLoginTasks", a -> {
            // Sends the finished broadcast with the complete flag set right away instead of
            // running any tasks.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("mychartRefTasksFinished").putExtra("mychartRefTasksComplete", true));
            return null;
        }, "canLaunchResetPasswordWorkflow", a -> true);
        HostingApplicationProvider.setHostingApplication(Fakes.fake(IAuthenticationComponentHostingApplication.class, host));
    }

    @After
    public void tearDown() {
        // Stopping the portal twice is possible when a test has already stopped it.
        portal.stop();
        ContextProvider.getInstance().clearContexts(lakeside);
        HostingApplicationProvider.setHostingApplication(null);
    }

    private OrganizationLogin org(String id) {
        // The URL is the portal's base URL plus the id and a slash, so each id picks its own
        // organization's data; every organization gets the display name "Lakeside Health", which
        // becomes the error title.
        return OrganizationLogin.create(context, Fakes.entry(id, portal.getBaseUrl() + id + "/", "Lakeside Health"), "en", o -> { });
    }

    private Intent awaitEnd() throws InterruptedException {
        // Waits until at least one event exists and the latest is no longer START_LOGIN, i.e. the
        // login has ended either way.
        Fakes.waitFor(() -> !events.isEmpty() && LoginHelper.getLoginEventCode(events.get(events.size() - 1)) != LoginHelper.LoginEventCode.START_LOGIN);
        return events.get(events.size() - 1);
    }

    private LoginHelper.LoginResultCode login(OrganizationLogin org, String username, String password) throws InterruptedException {
        // Clearing first keeps an earlier login's final event from being read as this one's
        // outcome.
        events.clear();
        LoginHelper.loginWithPassword(context, org, username, password, false);
        return LoginHelper.getLoginResultCode(awaitEnd());
    }

    @Test
    public void passwordLoginLoadsTheProxiesAndSucceeds() throws Exception {
        LoginHelper.loginWithPassword(context, org("lakeside"), "alice", "Lakeside#1", true);

        assertEquals(LoginHelper.LoginEventCode.LOGIN_SUCCESS, LoginHelper.getLoginEventCode(awaitEnd()));
        assertEquals(LoginHelper.LoginEventCode.START_LOGIN, LoginHelper.getLoginEventCode(events.get(0)));
        // Order comes from the patient list the portal returns for alice.
        assertEquals("[Alice Walker, Ben Walker, Cara Walker]", patients.toString());
        assertEquals("lakeside", LoginHelper.getLastLoginOrgId(context));
    }

    @Test
    public void wrongPasswordNamesTheOrganizationsLabels() throws Exception {
        OrganizationLogin org = org("lakeside");

        assertEquals(USERNAME_PASSWORD_FAILED, login(org, "alice", "wrong"));
        // The ending event carries the organization id it belongs to.
        assertEquals("lakeside", LoginHelper.getOrgIdFromIntent(events.get(events.size() - 1)));
        assertEquals("The Username or Password is incorrect.", USERNAME_PASSWORD_FAILED.getErrorMessage(context, org));
        assertEquals("Lakeside Health", USERNAME_PASSWORD_FAILED.getErrorTitle(context, org));
    }

    @Test
    public void lockedAccountOffersAResetWhenTheHostCanReset() throws Exception {
        OrganizationLogin org = org("lakeside");

        assertEquals(MAX_PASSWORD_EXCEEDED_CAN_RESET, login(org, "jack", "Lakeside#1"));
        assertEquals("Too many failed attempts. Reset your Password to log in.", MAX_PASSWORD_EXCEEDED_CAN_RESET.getErrorMessage(context, org));
    }

    @Test
    public void exhaustedPasswordResetsAndLockedAccountsAreReported() throws Exception {
        assertEquals(MAX_PASSWORD_RESET_TRIES_REACHED, login(org("lakeside"), "kim", "wrong"));
        // A different organization, so lockout is checked on a second data set.
        assertEquals(MAX_ATTEMPTS_EXCEEDED, login(org("redrock"), "max", "RedRock#1"));
    }

    @Test
    public void refusedBiometricTokenGetsTheBiometricMessage() throws Exception {
        OrganizationLogin org = org("lakeside");
        LoginHelper.loginWithBiometricOrPasscode(context, org, "alice", "old-device-token", true);

        assertEquals(SECONDARY_LOGIN_INVALID_AUTH_TOKEN, LoginHelper.getLoginResultCode(awaitEnd()));
        assertEquals("Biometric login did not work. Please log in another way.", SECONDARY_LOGIN_INVALID_AUTH_TOKEN.getErrorMessage(context, org));
    }

    @Test
    public void unreachableServerMeansNoNetwork() throws Exception {
        OrganizationLogin org = org("lakeside");
        // With the server gone before the login, the request cannot connect at all.
        portal.stop();

        assertEquals(NETWORK_NOT_AVAILABLE, login(org, "alice", "Lakeside#1"));
    }
}
