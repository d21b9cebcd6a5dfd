/*
 * Runs a telehealth visit through Robolectric against a portal server. A test enters the waiting
 * room for an appointment parsed from XML and waits for it to start the video visit activity. It
 * then checks the status records the server kept, read through getTelehealthStatuses and filtered
 * by status. The waiting room's controller is kept so logOut can end its lifecycle after each
 * test. Further tests start the streaming-status service by hand as the visit goes to the
 * background and back, and parse and parcel a video error.
 */
package epic.mychart.android.library.telemedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import epic.mychart.android.library.AppDriver;
import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.telemedicine.vidyo.VidyoVisitActivity;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import portal.Portal;

/**
 * A telehealth video visit of alice of lakeside against the portal stand-in: the waiting room, the
 * provider's arrival, the video visit (stand-in screen), its streaming status, and video errors.
 */
@RunWith(RobolectricTestRunner.class)
public class TelehealthTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private Portal portal;
    /**
     * Set by enter. It stays null in tests that never enter the waiting room, hence the check in
     * logOut.
     */
    private ActivityController<TelehealthWaitingRoomActivity> waitingRoom;

    @Before
    public void logIn() throws Exception {
        portal = AppDriver.startPortal();
        AppDriver.session("lakeside", "alice", "Lakeside#1");
    }

    @After
    public void logOut() {
        if (waitingRoom != null) {
            // Ends the waiting room's lifecycle before the session is cleared and the server
            // stops.
            waitingRoom.pause().stop().destroy();
        }
        SessionStore.clear();
        AppDriver.stopPortal();
    }

    /**
     * Polls at most 2000 times, each time running pending main-thread work and then sleeping 10
     * ms, so background work can progress; that gives roughly 20 seconds. The condition is checked
     * once more in the assertion, so one that turns true on the last round still passes.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The first status the stand-in received with these element values (pairs of name, value); null if none. */
    private JsonObject status(String... nameValues) {
        // Even indexes hold names and odd indexes hold values, compared as strings. A record
        // matches only if it has every named element. An odd-length argument throws
        // ArrayIndexOutOfBoundsException. For example, status("ConnectionStatus", "2",
        // "VideoVisitKey", key) needs both elements to match, and the first match in order
        // received is returned.
        return portal.getTelehealthStatuses().stream().filter(status -> {
            for (int i = 0; i < nameValues.length; i += 2) {
                if (!status.has(nameValues[i]) || !nameValues[i + 1].equals(status.get(nameValues[i]).getAsString())) {
                    return false;
                }
            }
            return true;
        }).findFirst().orElse(null);
    }

    /** Enters the waiting room of the visit, as the appointment screens start it. */
    private TelehealthWaitingRoomActivity enter(String csn, String dat) {
        // The csn and dat are inserted without escaping, and the provider name here is the one the
        // overlay text shows later.
        Appointment appointment = XmlParserUtil.parseObject("<Appointment><Csn>" + csn + "</Csn><Dat>" + dat + "</Dat>"
                + "<IsTelemedicine>true</IsTelemedicine><WaitingRoomFdiId>WAITROOM</WaitingRoomFdiId>"
                + "<PrimaryProvider><Name>Rosa Lind, MD</Name></PrimaryProvider></Appointment>", "Appointment", Appointment.class);
        // The controller is kept in the field so logOut can tear the activity down.
        waitingRoom = Robolectric.buildActivity(TelehealthWaitingRoomActivity.class,
                TelehealthWaitingRoomActivity.createIntent(context, appointment)).setup();
        return waitingRoom.get();
    }

    /** The video visit the waiting room opens once the provider has joined. */
    private Intent videoVisitOpenedBy(TelehealthWaitingRoomActivity activity) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        // The first started intent is kept in the reference because getNextStartedActivity removes
        // it from the queue. The waiting room must both start the video visit activity and finish.
        waitFor(() -> next.updateAndGet(intent -> intent != null ? intent : shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VidyoVisitActivity.class.getName(), next.get().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next.get();
    }

    @Test
    public void theWaitingRoomShowsItsPageAndReportsTheWaitRoomStatus() throws Exception {
        TelehealthWaitingRoomActivity activity = enter("7001", "66000.1");
        WebView page = activity.findViewById(R.id.WP_WaitRoom_WebView);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null && status("ConnectionStatus", "3") != null);

        // The page URL is the server's base URL, then the organization path, then the csn.
        assertEquals(portal.getBaseUrl() + "lakeside/telehealth/waitingroom?csn=7001", shadowOf(page).getLastLoadedUrl());
        JsonObject waitRoom = status("ConnectionStatus", "3");
        assertEquals("TelemedicineSetConnectionStatus", waitRoom.get("Request").getAsString());
        assertEquals("66000.1", waitRoom.get("Dat").getAsString());
        assertEquals("4", waitRoom.get("OperatingSystem").getAsString());
        assertEquals(View.GONE, activity.findViewById(R.id.WP_WaitRoom_Overlay).getVisibility());
    }

    @Test
    public void itPollsUntilTheProviderIsAvailableThenConnectsToTheVideoVisit() throws Exception {
        TelehealthWaitingRoomActivity activity = enter("7001", "66000.1");
        View overlay = activity.findViewById(R.id.WP_WaitRoom_Overlay);
        // The overlay appears only once the provider is available, and its text names the
        // appointment's provider.
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.wp_appointment_wait_room_provider_connecting, "Rosa Lind, MD"),
                ((TextView) activity.findViewById(R.id.WP_WaitRoom_Overlay_Text)).getText().toString());
        // The key comes from the first ConnectionStatus 3 record. After the video visit opens, a
        // ConnectionStatus 2 record with that same key must exist.
        String waitRoomKey = status("ConnectionStatus", "3").get("VideoVisitKey").getAsString();
        videoVisitOpenedBy(activity);
        assertTrue("the waiting room's video is hung up before joining", status("ConnectionStatus", "2", "VideoVisitKey", waitRoomKey) != null);
    }

    @Test
    public void endingTheVideoVisitReportsTheHangup() throws Exception {
        // The video visit is built from the intent the waiting room started.
        ActivityController<VidyoVisitActivity> visit = Robolectric.buildActivity(VidyoVisitActivity.class,
                videoVisitOpenedBy(enter("7002", "66000.2"))).setup();
        assertEquals("Video visit in Lakeside Virtual Room 5, as Alice Walker",
                ((TextView) visit.get().findViewById(R.id.wp_vidyo_visit_text)).getText().toString());
        // The visit's ConnectionStatus 1 record supplies the key that the later ConnectionStatus 2
        // record must carry.
        waitFor(() -> status("ConnectionStatus", "1") != null);
        String key = status("ConnectionStatus", "1").get("VideoVisitKey").getAsString();

        visit.get().findViewById(R.id.wp_vidyo_visit_end).performClick();
        // Both the end button and the lifecycle teardown run before the wait, so either may be
        // what sends the record.
        visit.pause().stop().destroy();
        waitFor(() -> status("ConnectionStatus", "2", "VideoVisitKey", key) != null);
    }

    @Test
    public void theStreamingStatusServiceSendsTheStatusAsTheVisitGoesToTheBackgroundAndBack() throws Exception {
        ActivityController<VidyoVisitActivity> visit = Robolectric.buildActivity(VidyoVisitActivity.class,
                videoVisitOpenedBy(enter("7002", "66000.2"))).setup();
        // Each call takes the next started service intent off the queue, so the first call gets
        // the service started on backgrounding and the second the one started on return.
        Supplier<Intent> startedService = () -> shadowOf(context).getNextStartedService();
        visit.pause().stop();
        // The service is built and run by hand with start id 1. A stopSelfId of 1 then shows the
        // service stopped itself for that start.
        StreamingStatusService service = Robolectric.buildService(StreamingStatusService.class, startedService.get()).create().startCommand(0, 1).get();
        waitFor(() -> status("StreamingStatus", String.valueOf(VidyoVisitActivity.STREAMING_STATUS_PAUSED)) != null);
        assertEquals("SetStreamingStatus", status("StreamingStatus", "2").get("Request").getAsString());
        waitFor(() -> shadowOf(service).getStopSelfId() == 1); // the service stops once the update is sent

        visit.restart().start().resume();
        // A second service instance, with start id 2, sends the status for returning to the
        // foreground.
        Robolectric.buildService(StreamingStatusService.class, startedService.get()).create().startCommand(0, 2);
        waitFor(() -> status("StreamingStatus", String.valueOf(VidyoVisitActivity.STREAMING_STATUS_STREAMING)) != null);
        // The visit is torn down here; logOut tears down the waiting room.
        visit.pause().stop().destroy();
    }

    @Test
    public void aVideoErrorParsesIntoItsFields() {
        // The namespaced XML with ErrorID 7 parses to PatientAlreadyConnected. The ID 42 below
        // falls back to Undefined.
        VideoError error = XmlParserUtil.parseObject("<Error xmlns=\"urn:patientportal:service:2013\"><ErrorID>7</ErrorID>"
                + "<ErrorDescription>You are already in this visit on another device.</ErrorDescription></Error>", "Error", VideoError.class);
        Parcel parcel = Parcel.obtain();
        error.writeToParcel(parcel, 0);
        // The position is reset to 0 after writing, so reading starts at the first value written,
        // which is the description.
        parcel.setDataPosition(0);

        assertEquals(VideoError.VideoErrorID.PatientAlreadyConnected, error.getErrorId());
        assertEquals("You are already in this visit on another device.", parcel.readString());
        assertEquals(VideoError.VideoErrorID.Undefined,
                XmlParserUtil.parseObject("<Error><ErrorID>42</ErrorID></Error>", "Error", VideoError.class).getErrorId());
    }
}
