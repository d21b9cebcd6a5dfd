/*
 * Runs lakeside's login workflows from the launcher: two-factor, forced password change, new
 * terms, SAML, account links, the info banner, and a pre-login page leading to passcode login.
 * setUp starts the portal, derives the lakeside page base from the phonebook URL property, and
 * chooses only lakeside, so card index 0 is always lakeside's card. Each follow-up screen the app
 * starts is built from its intent by open. launchCard stores the card in a field, so a test can
 * log in on it more than once. When a workflow is declined or fails, the tests wait for the error
 * dialog through assertLoginFails.
 */
package epic.mychart.android.library.prelogin;

import static epic.mychart.android.library.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.login.activities.PreloginInternalWebViewActivity;
import com.brivitra.patientengagement.authentication.login.activities.SAMLLoginActivity;
import com.brivitra.patientengagement.authentication.twofactor.TwoFactorActivity;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import epic.mychart.android.library.R;
import epic.mychart.android.library.accountsettings.PasswordChangeActivity;
import epic.mychart.android.library.springboard.MainActivity;
import epic.mychart.android.library.utilities.SessionStore;

/** The login workflows and the pages of lakeside's login card, from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginWorkflowsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The portal's phonebook URL plus "lakeside/". Every page URL asserted below is this base
     * followed by a path.
     */
    private String lakeside;
    /**
     * Set by launchCard and reused by later steps, including a second login after a failed one.
     */
    private View card;

    @Before
    public void setUp() throws Exception {
        startPortal();
        lakeside = System.getProperty(PhonebookLoader.PHONEBOOK_URL_PROPERTY) + "lakeside/";
        choose("lakeside");
    }

    @After
    public void tearDown() {
        stopPortal();
    }

    private void launchCard() {
        card = card(launch(new Intent()), 0);
    }

    /** Opens the screen the app starts. */
    private static <T extends Activity> T open(Class<T> screen) {
        // Takes the intent most recently started for that screen and runs the activity through
        // setup, so its views can be tapped.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static WebView webView(Activity activity) {
        // The web view is taken as the first child of the content view.
        return (WebView) ((ViewGroup) content(activity)).getChildAt(0);
    }

    private static void assertLoginFails(String message) {
        // Polls until a dialog is showing and its window contains the message. Only a failure with
        // that exact text satisfies it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
    }

    private static void enterTwoFactorCode(String code) {
        TwoFactorActivity twoFactor = open(TwoFactorActivity.class);
        // The code is sent to the masked phone number offered on the two-factor screen. The
        // confirmation text shows when the send completes.
        tap(content(twoFactor), "Send code to ***-***-0142");
        waitFor(() -> texts(content(twoFactor)).contains("We sent a code to ***-***-0142."));
        ((TextView) twoFactor.findViewById(R.id.wp_two_factor_code)).setText(code);
        tap(content(twoFactor), "Verify");
    }

    @Test
    public void twoFactorLoginCompletesWithTheCodeAndFailsWithAWrongOne() {
        launchCard();
        logIn(card, "erin", "Lakeside#1");
        enterTwoFactorCode("111111");
        // Code 111111 is rejected, and the login ends with the general failure message.
        assertLoginFails(context.getString(R.string.wp_login_failed_general));
        // The same card is reused for a second attempt, and this time the code 246810 completes
        // the login.
        logIn(card, "erin", "Lakeside#1");
        enterTwoFactorCode("246810");
        started(MainActivity.class);
        assertEquals("erin", SessionStore.getAccountId());
    }

    @Test
    public void expiredPasswordLoginCompletesOnceChangedAndFailsWhenDeclined() {
        launchCard();
        logIn(card, "dan", "Lakeside#1");
        tap(content(open(PasswordChangeActivity.class)), "Cancel");
        // Cancelling the forced password change fails the login with the general message, not a
        // password-specific one.
        assertLoginFails(context.getString(R.string.wp_login_failed_general));
        logIn(card, "dan", "Lakeside#1");
        PasswordChangeActivity change = open(PasswordChangeActivity.class);
        ((TextView) change.findViewById(R.id.wp_password_change_current)).setText("Lakeside#1");
        ((TextView) change.findViewById(R.id.wp_password_change_new)).setText("Lakeside#2");
        tap(content(change), "Change password");
        started(MainActivity.class);
        assertEquals("dan", SessionStore.getAccountId());
    }

    @Test
    public void newTermsLoginCompletesOnceAcceptedAndFailsWhenDeclined() {
        launchCard();
        logIn(card, "frank", "Lakeside#1");
        tap(content(open(TermsConditionsActivity.class)), "Decline");
        // Declining new terms gives its own failure message, not the general one.
        assertLoginFails(context.getString(R.string.wp_login_failed_termsconditions));
        logIn(card, "frank", "Lakeside#1");
        TermsConditionsActivity terms = open(TermsConditionsActivity.class);
        // The terms are loaded from the organization's terms page under the lakeside base.
        assertEquals(lakeside + "terms", shadowOf((WebView) terms.findViewById(R.id.wp_terms_conditions_page)).getLastLoadedUrl());
        tap(content(terms), "Accept");
        started(MainActivity.class);
        assertEquals("frank", SessionStore.getAccountId());
    }

    private void assertPageOpens(String path) {
        // Each account link opens AccountManagementWebViewActivity, whose web view must have
        // loaded the base plus the given path.
        assertEquals(lakeside + path, shadowOf(webView(open(AccountManagementWebViewActivity.class))).getLastLoadedUrl());
    }

    @Test
    public void accountLinksOpenTheOrganizationsPages() {
        launchCard();
        // The username and password links are tapped only after "Use Username and Password" is
        // tapped on the card.
        tap(card, "Use Username and Password");
        tap(card, "Forgot Username?");
        assertPageOpens("recover/username");
        tap(card, "Forgot Password?");
        assertPageOpens("recover/password");
        tap(card, "Sign up");
        assertPageOpens("signup");
        logIn(card, "jack", "Lakeside#1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // jack's login ends in a dialog offering Reset Password, which opens the same recovery
        // page as the card's link.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reset Password");
        assertPageOpens("recover/password");
    }

    @Test
    public void bannerOpensItsLongText() {
        launchCard();
        // The banner becomes visible only once the organization's information loads.
        waitFor(() -> card.findViewById(R.id.wp_info_banner).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.wp_info_banner).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        WebView text = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        // The long text goes into the dialog's web view through loadDataWithBaseURL, not loaded
        // from a URL.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Walk in Monday to Friday, 8 am to 5 pm."));
    }

    @Test
    public void samlLoginMethodLogsIn() throws Exception {
        launchCard();
        // The SAML button is waited for because the card adds it only after loading the
        // organization's login methods.
        waitFor(() -> texts(card).contains("Sign in with Lakeside ID"));
        tap(card, "Sign in with Lakeside ID");
        WebView page = webView(open(SAMLLoginActivity.class));
        assertEquals(lakeside + "saml/start", shadowOf(page).getLastLoadedUrl());
        // The page's form, sent as the web view would: the answer leads to the app's link.
        HttpURLConnection form = (HttpURLConnection) new URL(lakeside + "saml/login").openConnection();
        // Redirects are not followed, so the Location header of the answer, the app link, can be
        // read and handed on.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        // Writing the body sends the form as a POST; %23 is the URL encoding of #.
        form.getOutputStream().write("username=alice&password=Lakeside%231".getBytes());
        // Handing the redirect target to the page's web view client is what a web view would do on
        // that navigation, and it completes the login.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, form.getHeaderField("Location"));
        started(MainActivity.class);
        assertEquals("alice", SessionStore.getAccountId());
    }

    /** alice's device login at lakeside with passcode 1357, as account settings keep it, signed out. */
    private static void setUpDeviceLogin() {
        signIn("lakeside", "alice", "Lakeside#1");
        ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class).storeLoginPair("alice", "alice-device-1");
        HostingApplicationProvider.getHostingApplication().saveLoginKeyword("lakeside", "1357", true);
        // Unlike the helper in LoginActivityTest, this one also logs out, so tests start with a
        // device login and no session.
        ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class).logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void preloginPageLeadsToPasscodeLogin() {
        setUpDeviceLogin();
        // This link carries only the organization, so instead of logging in the launcher opens the
        // pre-login page.
        LoginActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("lorlarix://tokenlogin?orgid=lakeside")));
        PreloginInternalWebViewActivity page = open(PreloginInternalWebViewActivity.class);
        // The page is opened with passcode=1 in its query, because a passcode is saved for
        // lakeside.
        assertEquals(lakeside + "prelogin?passcode=1", shadowOf(webView(page)).getLastLoadedUrl());
        // The page's link back to the app shows no dialog by itself. The passcode dialog appears
        // only after the launcher receives the page's result, fed to it here with receiveResult.
        shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), "epichttp://login?passcode=1");
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(activity).receiveResult(page.getIntent(), Activity.RESULT_OK, shadowOf(page).getResultIntent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        for (int digit : new int[]{R.id.Passcode_Button1, R.id.Passcode_Button3, R.id.Passcode_Button5, R.id.Passcode_Button7}) {
            ShadowDialog.getLatestDialog().findViewById(digit).performClick();
        }
        started(MainActivity.class);
        assertEquals("alice", SessionStore.getAccountId());

        // The link is spent: a later start of the launcher opens no pre-login page.
        View next = card(launch(new Intent()), 0);
        waitFor(() -> texts(next).contains("Log in with passcode"));
        // Drains every intent started so far and checks that none of them is the pre-login page.
        for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(PreloginInternalWebViewActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void cardShowsTheVaccineStatusOfTheDeviceLoginsUser() {
        setUpDeviceLogin();
        launchCard();
        // The expected line is built from the completed-status format resource with two of two
        // doses.
        String completed = context.getString(R.string.wp_infection_control_covid_vaccine_status_completed, "2", "2");
        waitFor(() -> texts(card).contains(completed));
    }
}
