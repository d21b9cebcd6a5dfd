/*
 * Drives the component API that other modules reach through ComponentAPIProvider, against the
 * portal server that AppDriver starts before each test and stops after it. setUp fetches the
 * MyChartRef and Messages APIs after signing in, so every test begins with alice's own record
 * selected at index 0 and her proxies at later indexes. Launcher intents are checked by building
 * the screen they name with open. Web fragments are checked by replaying their web view's last
 * load against the portal with the headers the view sent. Patient switches go through
 * SessionStore.setLocalUserIndex, and the tests rely on the order in which they make them.
 */
package epic.mychart.android.library.utilities;

import static epic.mychart.android.library.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.ComponentAccessResult;
import com.brivitra.patientengagement.core.component.IMessagingComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartNowComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.session.PatientContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import epic.mychart.android.library.R;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.general.AuditLogItem;
import epic.mychart.android.library.messages.ComposeActivity;

/** What the module API offers other modules, after a login as alice (own record, proxies Ben and Cara). */
@RunWith(RobolectricTestRunner.class)
public class ComponentAPITest {
    /**
     * The Robolectric application, passed as the Context that each launcher and fragment factory
     * needs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentAPIProvider provider = ComponentAPIProvider.getInstance();
    /**
     * A message provider made by a dynamic proxy: getId answers "dr1" and every other method
     * answers "Dr Jones"; the compose test checks that "dr1" reaches the intent's ProviderId
     * extra.
     */
    private final IMessagingComponentAPI.IMessageProvider doctor = (IMessagingComponentAPI.IMessageProvider) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{IMessagingComponentAPI.IMessageProvider.class},
            (proxy, method, args) -> method.getName().equals("getId") ? "dr1" : "Dr Jones");
    private MyChartRefComponentAPI api;
    private IMessagingComponentAPI messages;

    @Before
    public void setUp() throws Exception {
        // The portal is started before signIn, and the APIs are fetched only after the sign-in, in
        // this order for every test.
        startPortal();
        signIn("lakeside", "alice", "Lakeside#1");
        // The cast requires the provider to return this concrete class; any other class fails
        // setUp with a ClassCastException.
        api = (MyChartRefComponentAPI) provider.getComponentAPI(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        messages = provider.getComponentAPI(ComponentAPIKey.Messages, IMessagingComponentAPI.class);
    }

    @After
    public void tearDown() {
        stopPortal();
    }

    /** Opens the intent's screen; a component screen shows its fragment. */
    private static Activity open(Intent intent) throws Exception {
        // A launcher returns null when the patient lacks access, so a null intent fails here
        // rather than later.
        assertNotNull(intent);
        // Builds the activity class the intent names, with the intent; setup() drives it through
        // create, start and resume, so a screen that refuses its input has already called finish
        // by the next check.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertFalse(screen.isFinishing());
        if (screen instanceof ComponentActivity) {
            // A component screen must host exactly one fragment, the one passed to makeIntent.
            assertEquals(1, ((FragmentActivity) screen).getSupportFragmentManager().getFragments().size());
        }
        return screen;
    }

    @Test
    public void launchersOpenTheirScreensForAPatientWithTheSecurityPoints() throws Exception {
        PatientContext alice = SessionStore.getPatientContext();
        // Each launcher for alice, given sample CSNs and ids, must give an intent whose screen
        // opens without finishing; the last two wrap fragments in a ComponentActivity.
        for (Intent intent : Arrays.asList(
                api.createSchedulingIntent(alice, app, "csn1"),
                api.createReferralIntent(alice, app, "csn1", "referral", true),
                api.createECheckInIntent(alice, app, "csn1"),
                api.createOnDemandVideoVisitIntent(alice, app, "csn1"),
                api.createRefViewIntent(alice, app, "csn1", "c1", "topic", "t1"),
                api.createTestResultDetailIntent(alice, null, app, "r1", "Lipid panel", null, null, "Result", true),
                api.createQuestionnairesBridgingIntent(alice, app, "q1", "Done", "csn1"),
                api.createTrackMyHealthIntent(alice, app),
                api.createCommunityUpdateIntent(alice, app, null),
                ComponentActivity.makeIntent(app, api.getMedicationsBridgingFragment()),
                ComponentActivity.makeIntent(app, api.getAccountsFragment(app)))) {
            open(intent);
        }
        // The health summary screen serves only as a host whose fragment manager the org popup is
        // shown with.
        FragmentActivity host = (FragmentActivity) open(ComponentActivity.makeIntent(app, api.getHealthSummaryFragment(app)));
        api.createOrgPopup(List.of(new PEOrganizationInfo("lakeside", "Lakeside Health", false, PEOrganizationInfo.OrganizationLinkType.None)),
                "Records from", false).show(host.getSupportFragmentManager(), null);
        // show() commits a fragment transaction on the main looper; idling runs it, so the dialog
        // exists before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appointmentDetailsShowTheAppointmentOfTheCsnOrTheErrorAlert() throws Exception {
        // CSN 9002 is expected to be one of alice's booked appointments; its details load
        // asynchronously, so the test waits until "Confirmed" is among the content's texts.
        Activity details = open(api.createAppointmentDetailsIntent(SessionStore.getPatientContext(), app, "9002", null));
        waitFor(() -> texts(details.findViewById(android.R.id.content)).contains("Confirmed"));
        // The second text is the start time, shown in the department's time zone; the dot in the
        // pattern matches whichever space character the locale data puts before PM.
        assertTrue(texts(details.findViewById(android.R.id.content)).get(1).matches("Wednesday, March 6, 2030 at 2:00.PM CST"));

        // A CSN that matches none of alice's appointments makes the portal's GetAppointmentDetails
        // answer 404, which the screen shows as the default error alert.
        Activity unknown = open(api.createAppointmentDetailsIntent(SessionStore.getPatientContext(), app, "9999", null));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.default_error_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissing the alert and then letting the main looper run its callbacks must finish the
        // screen.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void aProxyWithoutTheSecurityPointsIsRefusedAndGetsNoLaunchers() {
        // Index 2 selects cara, the proxy for whom every check below must report missing security.
        SessionStore.setLocalUserIndex(app, 2);
        PatientContext cara = SessionStore.getPatientContext();
        // Seven access checks, the messaging visibility check among them, must all report
        // MISSING_SECURITY.
        assertEquals(Collections.nCopies(7, ComponentAccessResult.MISSING_SECURITY), Arrays.asList(
                api.checkSchedulingAccess(), api.checkECheckinAccess(cara), api.checkAppointmentDetailsAccess(cara),
                api.checkHealthRemindersAccess(cara), api.checkTestResultDetailAccess(cara, null),
                api.checkPatientEnteredFlowsheetsAccess(cara), messages.checkMessagingVisibility(cara)));
        // For the same patient, nine factories, eight intents and the messaging web fragment, must
        // return null instead of an intent or fragment.
        assertEquals(Collections.nCopies(9, null), Arrays.asList(
                api.createSchedulingIntent(cara, app, "csn1"),
                api.createReferralIntent(cara, app, "csn1", "referral", true),
                api.createECheckInIntent(cara, app, "csn1"),
                api.createAppointmentDetailsIntent(cara, app, "csn1", "lakeside"),
                api.createRefViewIntent(cara, app, "csn1", "c1", "topic", "t1"),
                api.createTestResultDetailIntent(cara, null, app, "r1", "Lipid panel", null, null, "Result", true),
                api.createTrackMyHealthIntent(cara, app),
                api.createNativeMessageIntent(cara, app, doctor),
                messages.getMessagingWebFragment(cara, app)));
    }

    @Test
    public void nativeMessageIntentOpensComposeWhenMessagingIsVisible() throws Exception {
        // With messaging visible for alice, the native message intent opens ComposeActivity
        // addressed to the provider's id.
        Activity compose = open(api.createNativeMessageIntent(SessionStore.getPatientContext(), app, doctor));
        assertTrue(compose instanceof ComposeActivity);
        assertEquals("dr1", compose.getIntent().getStringExtra("ComposeActivity.ProviderId"));
        // The messaging web fragment must also be given and must host in a component screen.
        open(ComponentActivity.makeIntent(app, messages.getMessagingWebFragment(SessionStore.getPatientContext(), app)));
    }

    @Test
    public void webPagesShowTheChosenPatientsPageFromThePortal() throws Exception {
        IMyChartNowComponentAPI now = provider.getComponentAPI(ComponentAPIKey.MyChartNow, IMyChartNowComponentAPI.class);
        PatientContext alice = SessionStore.getPatientContext();
        // Switches to index 1 only to take ben's context, then back again, so the pages below are
        // made while alice is selected and must follow the patient passed, not the selected one.
        SessionStore.setLocalUserIndex(app, 1);
        PatientContext ben = SessionStore.getPatientContext();
        SessionStore.setLocalUserIndex(app, 0);
        WebView page = null;
        for (PatientContext patient : List.of(alice, ben)) {
            // Three web pages per patient; their order matches the titles in the assertion below.
            List<Fragment> pages = List.of(api.getAccountsFragmentForPatient(app, patient), messages.getMessagingWebFragment(patient, app),
                    now.getMyChartNowHomeFragment(patient));
            for (int i = 0; i < pages.size(); i++) {
                // The web view is the root view of the one fragment; page keeps the last one
                // opened for the check after the loops.
                page = (WebView) ((FragmentActivity) open(ComponentActivity.makeIntent(app, pages.get(i)))).getSupportFragmentManager()
                        .getFragments().get(0).getView();
                // Robolectric's web view loads nothing, so the portal is asked directly with the
                // URL and extra headers of the view's last load; the portal's page carries its
                // title and the name of the patient in X-Patient-Account-Id.
                String html = new String(request(page, shadowOf(page).getLastAdditionalHttpHeaders()).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html, html.contains("<h1>" + List.of("Billing accounts", "Messages", "Now: home").get(i) + "</h1><p>"
                        + patient.getPatient().getFullname() + "</p>"));
            }
        }
        // Replaying the last page with a ticket the portal never issued must get 401, because its
        // patient check asks for a valid ticket first.
        assertEquals(401, request(page, Map.of("Authorization", "Bearer unknown", "X-Patient-Account-Id", "ben")).getResponseCode());
    }

    /** The web view's last page, asked of the stand-in with the headers. */
    private static HttpURLConnection request(WebView page, Map<String, String> headers) throws Exception {
        // Opening the connection sends nothing yet; the request goes out when the caller reads the
        // stream or the response code.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Sets each given header as a request property, so the portal sees the ticket and patient
        // header the caller passes.
        headers.forEach(connection::setRequestProperty);
        return connection;
    }

    @Test
    public void myChartNowFollowsThePatientFromTheLoginThroughQuickSwitches() throws Exception {
        IMyChartNowComponentAPI now = provider.getComponentAPI(ComponentAPIKey.MyChartNow, IMyChartNowComponentAPI.class);
        // The activity names come from the portal per patient and arrive later, so the test waits
        // for alice's list before switching.
        waitFor(() -> now.getMyChartNowActivityNames().equals(List.of("eCheckIn")));
        SessionStore.setLocalUserIndex(app, 1);
        assertEquals("Ben Walker", SessionStore.getPatientContext().getPatient().getFullname());
        List<AuditLogItem> log = SessionStore.getAuditLog().getItems();
        // Switching to a proxy logs a ProxyEnter item as the last item of the audit log.
        assertEquals(AuditLogItem.LogType.ProxyEnter, log.get(log.size() - 1).getLogType());
        waitFor(() -> now.getMyChartNowActivityNames().equals(List.of("Questionnaire", "TestResult")));

        // To Alice and quickly back: her answer comes once Ben is selected again, and is dropped.
        SessionStore.setLocalUserIndex(app, 0);
        assertEquals("Alice Walker", SessionStore.getPatientContext().getPatient().getFullname());
        // Waits, for up to about 10 seconds and only while the main looper stays idle, until
        // alice's answer is posted; that answer is then still queued when ben is selected again.
        for (int i = 0; i < 1000 && shadowMainLooper().isIdle(); i++) {
            Thread.sleep(10);
        }
        SessionStore.setLocalUserIndex(app, 1);
        // Running the queued answer now, with ben selected, must leave the list without alice's
        // eCheckIn.
        ShadowLooper.idleMainLooper();
        assertNotEquals(List.of("eCheckIn"), now.getMyChartNowActivityNames());
        waitFor(() -> now.getMyChartNowActivityNames().equals(List.of("Questionnaire", "TestResult")));
    }
}
