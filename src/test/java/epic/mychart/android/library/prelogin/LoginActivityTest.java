/*
 * Drives LoginActivity's organization carousel through AppDriver's static helpers, against a
 * portal that setUp starts and tearDown stops for every test. The organizations passed to choose
 * are those whose cards the tests read; card returns the view of one carousel page, logIn submits
 * credentials on it, and started returns the intent the app started for a screen. The tests cover
 * password, passcode, biometric and deep-link token login, the vaccine status on a card after
 * logout, the preferences screen and the remembered organization. Device-login state is created
 * through the component API and the hosting application instead of through screens, then the user
 * is logged out before the launcher is opened.
 */
package epic.mychart.android.library.prelogin;

import static epic.mychart.android.library.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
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
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import epic.mychart.android.library.R;
import epic.mychart.android.library.preferences.PreferencesFragmentActivity;
import epic.mychart.android.library.springboard.MainActivity;
import epic.mychart.android.library.utilities.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() throws Exception {
        startPortal();
    }

    @After
    public void tearDown() {
        stopPortal();
    }

    /** Lakeside's card shows the phonebook's logo; harbour has none, and its card shows the name. */
    @Test
    public void carouselShowsTheChosenOrganizations() {
        choose("lakeside", "harbour");
        LoginActivity activity = launch(new Intent());
        ImageView logo = card(activity, 0).findViewById(R.id.wp_org_logo);
        // The logo is loaded asynchronously, so the test waits for a drawable before checking that
        // the card shows no organization name.
        waitFor(() -> logo.getDrawable() != null);
        assertFalse(texts(card(activity, 0)).contains("Lakeside Health"));
        waitFor(() -> texts(card(activity, 1)).contains("Harbour City Hospitals"));
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.wp_org_pager)).getAdapter().getItemCount());
    }

    @Test
    public void passwordLogin() {
        choose("lakeside");
        LoginActivity activity = launch(new Intent());
        logIn(card(activity, 0), "alice", "");
        // An empty password is caught on the card with a toast, without a dialog from the portal.
        assertEquals("Enter your Password.", ShadowToast.getTextOfLatestToast());

        logIn(card(activity, 0), "alice", "wrong");
        // The rejection comes back from the portal, so its dialog is waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The Username or Password is incorrect."));

        logIn(card(activity, 0), "alice", "Lakeside#1");
        // The successful login starts MainActivity, which is built from that intent to read the
        // signed-in user and the account's three patients.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        assertEquals(List.of("Signed in as Alice Walker", "Alice Walker\nBen Walker\nCara Walker"), texts(main.findViewById(android.R.id.content)));

        // Typing ticked remember username: the next start shows it; a login with the box unticked keeps none.
        View card = card(launch(new Intent()), 0);
        assertEquals("alice", ((TextView) card.findViewById(R.id.wp_username)).getText().toString());
        CheckBox remember = card.findViewById(R.id.wp_remember_username_checkbox);
        assertTrue(remember.isChecked());
        // Unticking the box before this login is what makes the next launch show an empty username
        // and an unticked box.
        remember.performClick();
        logIn(card, "alice", "Lakeside#1");
        started(MainActivity.class);
        card = card(launch(new Intent()), 0);
        assertEquals("", ((TextView) card.findViewById(R.id.wp_username)).getText().toString());
        assertFalse(((CheckBox) card.findViewById(R.id.wp_remember_username_checkbox)).isChecked());
    }

    /** What account settings keep after a password login at lakeside: the user's device token and a passcode. */
    private static IAuthenticationComponentHostingApplication setUpDeviceLogin(String username) {
        signIn("lakeside", username, "Lakeside#1");
        // The device token stored for the user is the username followed by -device-1, the same
        // form the deep-link test puts in its link.
        ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class).storeLoginPair(username, username + "-device-1");
        IAuthenticationComponentHostingApplication host = HostingApplicationProvider.getHostingApplication();
        // Passcode 1357 is saved for lakeside, and passcodeLogin enters those four digits.
        host.saveLoginKeyword("lakeside", "1357", true);
        return host;
    }

    private static void logOut() {
        // Logs out through the application component; the assertion checks that no authenticate
        // response is left in the session.
        ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class).logout(RuntimeEnvironment.getApplication());
        assertNull(SessionStore.getAuthenticateResponse());
    }

    @Test
    public void passcodeLogin() {
        setUpDeviceLogin("alice");
        logOut();
        LoginActivity activity = launch(new Intent());
        tap(card(activity, 0), "Log in with passcode");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The buttons for 1, 3, 5 and 7 spell the passcode saved in setUpDeviceLogin. The dialog
        // is looked up again for each digit.
        for (int digit : new int[]{R.id.Passcode_Button1, R.id.Passcode_Button3, R.id.Passcode_Button5, R.id.Passcode_Button7}) {
            ShadowDialog.getLatestDialog().findViewById(digit).performClick();
        }
        started(MainActivity.class);
        assertEquals("alice", SessionStore.getAccountId());
    }

    @Test
    public void biometricLogin() {
        // Auto-login is turned on before logout, so the card afterwards offers biometric login.
        setUpDeviceLogin("alice").setAutoLoginEnabled(true);
        logOut();
        LoginActivity activity = launch(new Intent());
        tap(card(activity, 0), "Log in with biometrics");
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // Robolectric's biometric prompt shadow reports a successful authentication, and the login
        // completes with no password entered.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        started(MainActivity.class);
        assertEquals("alice", SessionStore.getAccountId());
    }

    /** Lakeside's card after the user set up a device login and logged out, once its vaccine status shows. */
    private static View cardAfterLogout(String username, String vaccineStatus) {
        setUpDeviceLogin(username);
        logOut();
        View card = card(launch(new Intent()), 0);
        // The vaccine status arrives after the card is drawn, so the helper waits for the expected
        // line before handing the card back.
        waitFor(() -> texts(card).contains(vaccineStatus));
        return card;
    }

    @Test
    public void vaccineStatusOnTheCardAfterLogout() {
        // Two complete doses give the completed status, and each dose is listed with its vaccine
        // and date.
        View card = cardAfterLogout("alice", "COVID-19 vaccination complete: 2 of 2 doses");
        assertTrue(texts(card).containsAll(List.of("COVID-19 mRNA vaccine, Apr 2, 2021", "COVID-19 mRNA vaccine, Apr 30, 2021")));
    }

    @Test
    public void patientReportedDoseOnTheCardTakesTheOrganizationsColorAndHidesTheRegistryBanner() {
        View card = cardAfterLogout("rosa", "1 of 2 COVID-19 vaccine doses received");
        // For a patient-reported dose the registry banner is GONE, not merely hidden.
        assertEquals(View.GONE, card.findViewById(R.id.wp_status_row_banner).getVisibility());
        assertEquals(0xFF1E5AA8, ((TextView) find(card, "COVID-19 vaccine, Jun 6, 2021")).getCurrentTextColor());
    }

    @Test
    public void deepLinkTokenLogin() {
        choose("lakeside");
        // The link carries username, token and organization in its query; the login completes
        // without any card input.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("lorlarix://tokenlogin?username=alice&authtoken=alice-device-1&orgid=lakeside")));
        started(MainActivity.class);
        assertEquals("alice", SessionStore.getAccountId());
    }

    /** Preferences list the chosen organizations in the launcher's order with their stored login settings, and turn them off. */
    @Test
    public void moreOptionsOpensThePreferences() {
        setUpDeviceLogin("alice");
        logOut();
        choose("harbour");
        LoginActivity activity = launch(new Intent());
        // The EULA is accepted in its own screen before the more-info menu is used.
        Robolectric.buildActivity(EulaActivity.class).setup().get().findViewById(R.id.wp_eula_accept).performClick();
        activity.findViewById(R.id.wp_more_info).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first item of the popup menu opens the preferences, which are then built from the
        // started intent.
        menu.performItemClick(null, 0, 0);
        ViewGroup list = Robolectric.buildActivity(PreferencesFragmentActivity.class, started(PreferencesFragmentActivity.class)).setup().get().findViewById(R.id.wp_preferences_list);
        assertEquals(List.of("Lakeside Health", "Remember Username", "Log in with passcode", "Log in with biometrics",
                "Harbour City Hospitals", "Remember Username", "Log in with passcode", "Log in with biometrics"), texts(list));
        StringBuilder checked = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // One digit per box per child. The six digits show two children, one per organization,
            // with three boxes each.
            for (int box : new int[]{R.id.wp_preferences_remember_username, R.id.wp_preferences_passcode, R.id.wp_preferences_biometric}) {
                checked.append(((CheckBox) list.getChildAt(i).findViewById(box)).isChecked() ? 1 : 0);
            }
        }
        // lakeside has remember-username and passcode on and biometrics off, because
        // setUpDeviceLogin did not turn on auto-login. harbour has everything off.
        assertEquals("110000", checked.toString());

        // Turning off lakeside's remember-username and passcode here shows on the next launch: an
        // empty username and no passcode button.
        list.getChildAt(0).findViewById(R.id.wp_preferences_remember_username).performClick();
        list.getChildAt(0).findViewById(R.id.wp_preferences_passcode).performClick();
        View card = card(launch(new Intent()), 0);
        assertEquals("", ((TextView) card.findViewById(R.id.wp_username)).getText().toString());
        assertNull(find(card, "Log in with passcode"));
    }

    @Test
    public void lastOrganizationIsShownFirstNextTime() {
        choose("lakeside", "redrock");
        LoginActivity activity = launch(new Intent());
        ((ViewPager2) activity.findViewById(R.id.wp_org_pager)).setCurrentItem(1);
        logIn(card(activity, 1), "lou", "RedRock#1");
        started(MainActivity.class);
        // After a login at redrock, the next launch opens the pager at position 1 instead of 0.
        assertEquals(1, ((ViewPager2) launch(new Intent()).findViewById(R.id.wp_org_pager)).getCurrentItem());
    }
}
