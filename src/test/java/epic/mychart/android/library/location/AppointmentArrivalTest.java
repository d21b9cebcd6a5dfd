/*
 * Checks that a patient can set up arrival monitoring for an appointment, that a location fix at
 * the department opens a check-in prompt, and that the prompt reports the check-in to the portal.
 * Before each test, logIn starts the portal and opens a session at lakeside. After each test,
 * logOut clears that session and stops the portal, so every test begins signed in and no session
 * carries over. Screens are built through the start helper. Assertions read the monitored
 * appointment from AppointmentArrivalMonitoringManager, started activities from the application's
 * shadow, and recorded check-ins from the portal.
 */
package epic.mychart.android.library.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import epic.mychart.android.library.AppDriver;
import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.location.activities.AppointmentArrivalCheckInActivity;
import epic.mychart.android.library.location.activities.AppointmentArrivalSetupActivity;
import epic.mychart.android.library.location.activities.AppointmentMonitoringDebugActivity;
import epic.mychart.android.library.location.fragments.ArrivalSetupFragment;
import epic.mychart.android.library.location.fragments.CheckInFragment;
import epic.mychart.android.library.location.models.CheckInData;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.XmlParserUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;

/**
 * Arrival monitoring setup, the check-in prompt and the monitoring list, as alice of lakeside
 * against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentArrivalTest {
    /**
     * Permissions are granted on this Robolectric application, and fixes are simulated on its
     * LocationManager. The activities those fixes launch are also read from its shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned anew in logIn for each test; the check-in assertions read the arrivals this portal
     * recorded.
     */
    private Portal portal;

    @Before
    public void logIn() throws Exception {
        portal = AppDriver.startPortal();
        AppDriver.session("lakeside", "alice", "Lakeside#1");
    }

    @After
    public void logOut() {
        SessionStore.clear();
        AppDriver.stopPortal();
    }

    /** alice's booked visit in scheduling.json, as the appointment list gives it. */
    private static Appointment appointment(String csn) {
        // The appointment is parsed from XML by XmlParserUtil, so it goes through the same parsing
        // as a real appointment list. Only the CSN changes between calls. The department's
        // latitude 43.07 and longitude -89.4 are the point that the fixes in fixAt are measured
        // against.
        return XmlParserUtil.parseObject("<Appointment><Csn>" + csn + "</Csn><DateTime>2030-03-06T14:00:00</DateTime>"
                + "<PrimaryProvider><Name>Rosa Lind, MD</Name></PrimaryProvider><PrimaryDepartment><Name>Lakeside Family Medicine</Name>"
                + "<Latitude>43.07</Latitude><Longitude>-89.4</Longitude></PrimaryDepartment></Appointment>", "Appointment", Appointment.class);
    }

    private static <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible, so
        // clicks and view lookups work on the returned activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private AppointmentArrivalSetupActivity setup() {
        // Every setup screen in these tests is for CSN 9002 and uses the user context from the
        // current session.
        return start(AppointmentArrivalSetupActivity.class,
                AppointmentArrivalSetupActivity.createIntentWithAppointment(context, SessionStore.getUserContext(), appointment("9002"), 0));
    }

    @Test
    public void setupStartsMonitoringOnAcceptAndStopsItOnDecline() {
        // The grant must come before the click: setupWaitsForTheLocationPermissionAndNeedsASession
        // shows that enable without it leaves the screen open and nothing monitored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppointmentArrivalSetupActivity activity = setup();
        assertEquals(ArrivalSetupFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.wp_fragment_frame).getClass());

        activity.findViewById(R.id.wp_apt_arrival_setup_enable).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("9002", AppointmentArrivalMonitoringManager.getMonitoredAppointment(context).getCsn());

        // A fresh setup screen for the same appointment: declining there clears the monitoring
        // that the first screen turned on, and leaves a reminder toast.
        Activity again = setup();
        again.findViewById(R.id.wp_apt_arrival_setup_decline).performClick();
        assertTrue(again.isFinishing());
        assertNull(AppointmentArrivalMonitoringManager.getMonitoredAppointment(context));
        assertEquals(again.getString(R.string.wp_appointment_arrival_decline_reminder), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setupWaitsForTheLocationPermissionAndNeedsASession() {
        // No permission is granted here, so enabling neither finishes the screen nor starts
        // monitoring.
        Activity activity = setup();
        activity.findViewById(R.id.wp_apt_arrival_setup_enable).performClick();
        assertFalse(activity.isFinishing());
        assertNull(AppointmentArrivalMonitoringManager.getMonitoredAppointment(context));

        // Once the session is cleared, createIntent returns null instead of an intent.
        SessionStore.clear();
        assertNull(AppointmentArrivalSetupActivity.createIntent(context, null));
    }

    private AppointmentArrivalCheckInActivity checkIn(String csn) {
        // The check-in screen takes the patient context, not the user context that the setup
        // screen uses, plus CheckInData wrapping the appointment.
        return start(AppointmentArrivalCheckInActivity.class,
                AppointmentArrivalCheckInActivity.createIntent(context, SessionStore.getPatientContext(), new CheckInData(appointment(csn))));
    }

    @Test
    public void checkInPromptChecksInAndFinishesWithoutItsExtras() throws Exception {
        AppointmentArrivalCheckInActivity activity = checkIn("9002");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.wp_fragment_frame) instanceof CheckInFragment);
        assertTrue(((TextView) activity.findViewById(R.id.wp_apt_check_in_message)).getText().toString().contains("at Lakeside Family Medicine"));

        activity.findViewById(R.id.wp_apt_check_in_yes).performClick();
        // The check-in request completes asynchronously, so waitFor polls until the screen
        // finishes before the portal is read.
        AppDriver.waitFor(activity::isFinishing);
        // Exactly one check-in is recorded, carrying the organization, the username, the CSN and
        // the patient.
        assertEquals("[{\"Org\":\"lakeside\",\"Username\":\"alice\",\"Csn\":\"9002\",\"Patient\":\"alice\"}]", portal.getArrivalCheckIns().toString());
        assertEquals(activity.getString(R.string.wp_appointment_arrival_nextstep_checkedin_message), ShadowToast.getTextOfLatestToast());

        // With neither a context nor check-in data in the intent, the activity finishes during
        // create alone, before it is started.
        Intent noExtras = AppointmentArrivalCheckInActivity.createIntent(context, null, null);
        assertTrue(Robolectric.buildActivity(AppointmentArrivalCheckInActivity.class, noExtras).create().get().isFinishing());
    }

    @Test
    public void aRefusedCheckInShowsItsErrorAndStays() throws Exception {
        // The portal refuses a check-in for CSN 4711. The error dialog appears, the screen stays
        // open and nothing is recorded.
        AppointmentArrivalCheckInActivity activity = checkIn("4711");
        activity.findViewById(R.id.wp_apt_check_in_yes).performClick();
        // The error dialog comes after the failed request returns, so the test waits for it rather
        // than reading it right away.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.wp_appointment_arrival_check_in_error), message.getText().toString());
        assertFalse(activity.isFinishing());
        assertTrue(portal.getArrivalCheckIns().isEmpty());
    }

    /** A GPS fix at the place, ten minutes before alice's appointment, two minutes after the last. */
    private void fixAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix time is the appointment time minus 10 × 60 × 1000 = 600,000 ms, that is, ten
        // minutes before the visit.
        location.setTime(appointment("9002").getDate().getTime() - 10 * 60 * 1000);
        // The fix is stamped with the current elapsed-realtime clock, so it counts as a fresh
        // reading.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
        // Advancing the main looper two minutes runs whatever the fix posted. It also moves the
        // clock forward, which is why each call lands two minutes after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    }

    @Test
    public void arrivingAtTheDepartmentOpensTheCheckInPrompt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setup().findViewById(R.id.wp_apt_arrival_setup_enable).performClick();
        // Enabling and then declining leaves nothing monitored, so the following fix at the
        // department must start no activity.
        setup().findViewById(R.id.wp_apt_arrival_setup_decline).performClick();
        // 43.0705 is 0.0005 degrees of latitude, about 55 m north of the department.
        fixAt(43.0705, -89.4);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        setup().findViewById(R.id.wp_apt_arrival_setup_enable).performClick();
        // 43.2 is 0.13 degrees, about 14 km north, so this fix is far from the department and
        // opens no prompt even while monitoring is on.
        fixAt(43.2, -89.4);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        fixAt(43.0705, -89.4);
        // The intent started by the nearby fix is built into a real check-in screen, so the
        // prompt's yes button can be driven like any other.
        AppointmentArrivalCheckInActivity prompt = start(AppointmentArrivalCheckInActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        prompt.findViewById(R.id.wp_apt_check_in_yes).performClick();
        AppDriver.waitFor(prompt::isFinishing);
        assertEquals("[{\"Org\":\"lakeside\",\"Username\":\"alice\",\"Csn\":\"9002\",\"Patient\":\"alice\"}]", portal.getArrivalCheckIns().toString());
    }

    @Test
    public void debugListShowsTheMonitoredAppointmentsOrItsEmptyView() {
        // With nothing monitored, the debug list shows its empty-state view.
        Activity empty = start(AppointmentMonitoringDebugActivity.class, new Intent(context, AppointmentMonitoringDebugActivity.class));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.wp_apt_monitoring_activity_emptystate).getVisibility());

        // Monitoring is started directly through AppointmentLocationManager, without the setup
        // screen or a permission grant.
        AppointmentLocationManager.startMonitoring(context, appointment("9002"), 0);
        Activity activity = start(AppointmentMonitoringDebugActivity.class, new Intent(context, AppointmentMonitoringDebugActivity.class));
        // Once something is monitored, the empty state is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.wp_apt_monitoring_activity_emptystate).getVisibility());
        RecyclerView list = activity.findViewById(R.id.wp_apt_monitoring_activity_recyclerview);
        assertEquals(1, list.getChildCount());
        // Each row reads as the CSN, a spaced dash, then the department name.
        assertEquals("9002 - Lakeside Family Medicine", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
