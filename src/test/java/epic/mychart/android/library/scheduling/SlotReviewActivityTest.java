/*
 * Drives SlotReviewActivity through Robolectric with a logged-in session against a portal server
 * started before each test. Each screen is built from a Slot parsed from XML. The visit type and
 * time choose the server's answer: VT2 requires comments, VT3 fails on booking, and the VT1 slot
 * at 11:00 can be booked only once. Content loads after setup, so each test waits for the content
 * view before reading it. Bookings are observed through the intents the activity starts, and
 * through its alerts and toasts.
 */
package epic.mychart.android.library.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import epic.mychart.android.library.AppDriver;
import epic.mychart.android.library.R;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import portal.Portal;

/**
 * Reviewing and booking a slot as alice of lakeside against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotReviewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Portal portal;

    @Before
    public void logIn() throws Exception {
        portal = AppDriver.startPortal();
        // Logs in the test user of lakeside before each test, since the screen calls the server
        // within a session.
        AppDriver.session("lakeside", "alice", "Lakeside#1");
    }

    @After
    public void logOut() {
        // Clears the session before the server stops, so the next test logs in afresh.
        SessionStore.clear();
        AppDriver.stopPortal();
    }

    /** The message of the alert on screen; null when none is. */
    private static String alert() {
        // The latest dialog may be one dismissed earlier, so isShowing is checked. A showing
        // dialog without a message view also gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return message == null ? null : message.getText().toString();
    }

    /** Starts the review of P100's slot in D10, as the library's slot search would. */
    private SlotReviewActivity review(String visitTypeId, String dateTime) {
        return review(visitTypeId, dateTime, ScheduleStartActivity.Origin.LIBRARY);
    }

    private SlotReviewActivity review(String visitTypeId, String dateTime, ScheduleStartActivity.Origin origin) {
        // The values are inserted without escaping, so they must not contain XML markup.
        Slot slot = XmlParserUtil.parseObject("<Slot><ProviderID>P100</ProviderID><DepartmentID>D10</DepartmentID><VisitTypeID>"
                + visitTypeId + "</VisitTypeID><DateTime>" + dateTime + "</DateTime></Slot>", "Slot", Slot.class);
        HashMap<String, ArrayList<String>> departments = new HashMap<>();
        // P100 maps only to D10, the slot's own department. The map type requires ArrayList
        // values, hence the copy.
        departments.put("P100", new ArrayList<>(Collections.singletonList("D10")));
        Intent intent = SlotReviewActivity.makeIntent(context, slot, 2, departments, origin);
        // setup runs create, start and resume. The review content loads after that, so callers
        // wait for the content view.
        return Robolectric.buildActivity(SlotReviewActivity.class, intent).setup().get();
    }

    /**
     * Assumes the view with this id is a TextView; anything else throws ClassCastException.
     */
    private static String text(SlotReviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSlotsReview() throws Exception {
        SlotReviewActivity activity = review("VT1", "2030-03-04T09:30:00");
        AppDriver.waitFor(() -> activity.findViewById(R.id.SlotReview_Content).getVisibility() == View.VISIBLE);

        // The screen's title is the provider's name.
        assertEquals(activity.getTitle().toString(), text(activity, R.id.SlotReview_Provider));
        assertEquals("Rosa Lind, MD", text(activity, R.id.SlotReview_Provider));
        assertEquals("Office Visit", text(activity, R.id.SlotReview_VisitType));
        // The dot matches any single character, so the check passes whichever space character the
        // date formatter puts before AM.
        assertTrue(text(activity, R.id.SlotReview_DateTime).matches("Monday, March 4, 2030 at 9:30.AM"));
        assertEquals("Lakeside Family Medicine", text(activity, R.id.SlotReview_Department));
        assertEquals("100 Shore Road\nLakeside, WI 53001", text(activity, R.id.SlotReview_Directions_Text));
        assertEquals("608-555-0100", text(activity, R.id.SlotReview_Phone_Text));
        assertEquals("Please arrive 15 minutes early.", text(activity, R.id.SlotReview_Instructions));
        assertEquals("Please note: A referral is required for this visit.\nBring your insurance card.", text(activity, R.id.SlotReview_Warnings));
    }

    @Test
    public void requiredCommentsHoldTheScheduleButtonUntilGiven() throws Exception {
        SlotReviewActivity activity = review("VT2", "2030-03-05T09:00:00");
        AppDriver.waitFor(() -> activity.findViewById(R.id.SlotReview_Content).getVisibility() == View.VISIBLE);
        View schedule = activity.findViewById(R.id.SlotReview_Schedule);
        // With the required comments still empty, the button is drawn at half alpha but still
        // takes clicks, and the click shows the alert.
        assertEquals(0.5f, schedule.getAlpha(), 0f);

        schedule.performClick();
        assertEquals(activity.getString(R.string.wp_slotreview_commentsrequired), alert());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.SlotReview_Comments)).setText("A cough for a week");
        // Typing any text restores full alpha without another click.
        assertEquals(1f, schedule.getAlpha(), 0f);
    }

    @Test
    public void scheduleBooksTheSlotWhichIsThenTaken() throws Exception {
        SlotReviewActivity activity = review("VT1", "2030-03-05T11:00:00");
        AppDriver.waitFor(() -> activity.findViewById(R.id.SlotReview_Content).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.SlotReview_Schedule).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent from the queue, so the first one found is kept
        // in the reference; otherwise a later poll would return null and lose it.
        AppDriver.waitFor(() -> next.updateAndGet(intent -> intent != null ? intent : shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(ScheduleStartActivity.class.getName(), next.get().getComponent().getClassName());
        // The appointment id returned by the booking, 9003, is passed on as an extra.
        assertEquals("9003", next.get().getStringExtra(ScheduleStartActivity.EXTRA_APPOINTMENT_ID));
        assertEquals(activity.getString(R.string.wp_slotreview_scheduled), ShadowToast.getTextOfLatestToast());

        // The same slot reviewed a second time is refused as taken, and the content stays hidden.
        SlotReviewActivity again = review("VT1", "2030-03-05T11:00:00");
        AppDriver.waitFor(() -> again.getString(R.string.wp_slotreview_slottaken).equals(alert()));
        assertEquals(View.GONE, again.findViewById(R.id.SlotReview_Content).getVisibility());
    }

    @Test
    public void bookingFromTheAppointmentsShowsTheBookedAppointmentsDetails() throws Exception {
        // With this origin, the started intent is one that opens ComponentActivity with the booked
        // appointment's details.
        SlotReviewActivity activity = review("VT1", "2030-03-07T10:00:00", ScheduleStartActivity.Origin.APPOINTMENTS_ACTIVITY);
        AppDriver.waitFor(() -> activity.findViewById(R.id.SlotReview_Content).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.SlotReview_Schedule).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        AppDriver.waitFor(() -> next.updateAndGet(intent -> intent != null ? intent : shadowOf(activity).getNextStartedActivity()) != null);

        Activity details = Robolectric.buildActivity(ComponentActivity.class, next.get()).setup().get();
        View content = details.findViewById(android.R.id.content);
        AppDriver.waitFor(() -> AppDriver.texts(content).contains("Scheduled"));
        // The view texts are joined with "|". The "\n" in the address is a real newline in the
        // pattern, so it matches itself, and the dot before AM matches any space character.
        assertTrue(String.join("|", AppDriver.texts(content)).matches("Office Visit\\|Thursday, March 7, 2030 at 10:00.AM CST\\|Scheduled"
                + "\\|Rosa Lind, MD\\|Lakeside Family Medicine\\|100 Shore Road\nLakeside, WI 53001"));
    }

    @Test
    public void aFailedPostShowsItsAlert() throws Exception {
        SlotReviewActivity activity = review("VT3", "2030-03-05T13:00:00");
        AppDriver.waitFor(() -> activity.findViewById(R.id.SlotReview_Content).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.SlotReview_Schedule).performClick();

        // The failure is reported only by the alert, and no activity is started.
        AppDriver.waitFor(() -> activity.getString(R.string.wp_slotreview_schedulefailed).equals(alert()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
