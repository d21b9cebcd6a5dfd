/*
 * Runs the video visit screen for one appointment, rebuilding the appointment and the
 * InitVideoResponse from the intent that makeIntent builds. Lifecycle callbacks drive the reports:
 * initialize sends Joined on first creation, onStop and onStart send paused and streaming through
 * sendStreamingStatus, and onDestroy sends the hang-up. The inBackground flag links onStop to
 * onStart, so a streaming report only ever follows a paused one.
 */
package epic.mychart.android.library.telemedicine.vidyo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.telemedicine.InitVideoResponse;
import epic.mychart.android.library.telemedicine.StreamingStatusService;
import epic.mychart.android.library.telemedicine.TelemedicineUtil;

/**
 * Stand-in for the video visit screen, which runs on the video service's SDK that can't be had
 * here. It shows the visit it joined from the InitVideoResponse and reports Joined; it sends the
 * streaming status through StreamingStatusService as the app goes to the background (paused) and
 * back (streaming); ending the visit (the end button, or leaving the screen) reports the hang-up.
 */
public class VidyoVisitActivity extends MyChartActivity
{
    /** The streaming statuses this stand-in sends. */
    public static final int STREAMING_STATUS_STREAMING = 1;
    public static final int STREAMING_STATUS_PAUSED = 2;

    private static final String EXTRA_APPOINTMENT = "appointment";
    private static final String EXTRA_INIT_VIDEO_RESPONSE = "initvideoresponse";

    private Appointment appointment;
    private InitVideoResponse initVideoResponse;
    private boolean inBackground;

    /**
     * initialize reads the extras back by the same keys, so a renamed key must change in both
     * places.
     */
    public static Intent makeIntent(Context context, Appointment appointment, InitVideoResponse initVideoResponse)
    {
        Intent intent = new Intent(context, VidyoVisitActivity.class);
        intent.putExtra(EXTRA_APPOINTMENT, appointment);
        intent.putExtra(EXTRA_INIT_VIDEO_RESPONSE, initVideoResponse);
        return intent;
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.wp_vidyo_visit;
    }

    @Override
    protected void initialize(Bundle savedInstanceState)
    {
        appointment = getIntent().getParcelableExtra(EXTRA_APPOINTMENT);
        initVideoResponse = getIntent().getParcelableExtra(EXTRA_INIT_VIDEO_RESPONSE);
        // A null state means this is the first creation. After the activity is rebuilt, as on
        // rotation, Joined is not reported a second time.
        if(savedInstanceState == null)
        {
            TelemedicineUtil.setJoinedStatus(appointment, initVideoResponse.getVideoKey());
        }
    }

    @Override
    protected void setupViews()
    {
        TextView visit = findViewById(R.id.wp_vidyo_visit_text);
        visit.setText(getString(R.string.wp_video_visit_joined, initVideoResponse.getRoomName(), initVideoResponse.getDisplayName()));
        // Finishing through the button reaches onDestroy with isFinishing true, and that is where
        // the hang-up is reported.
        findViewById(R.id.wp_vidyo_visit_end).setOnClickListener(v -> finish());
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Only a return from a reported pause sends streaming; the first start after creation
        // sends nothing.
        if(inBackground)
        {
            inBackground = false;
            sendStreamingStatus(STREAMING_STATUS_STREAMING);
        }
    }

    @Override
    protected void onStop()
    {
        // Skips the pause report while the screen is closing or being rebuilt for a configuration
        // change, so only a real move to the background counts.
        if(!isFinishing() && !isChangingConfigurations())
        {
            inBackground = true;
            sendStreamingStatus(STREAMING_STATUS_PAUSED);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // A rebuild for a configuration change does not end the visit, so the hang-up goes out
        // only when the activity is finishing.
        if(isFinishing())
        {
            TelemedicineUtil.setHangupStatus(appointment, initVideoResponse.getVideoKey(), null);
        }
        super.onDestroy();
    }

    private void sendStreamingStatus(int status)
    {
        Intent intent = new Intent(this, StreamingStatusService.class);
        intent.putExtra("streamingstatusvalue", status);
        intent.putExtra("streamingstatusdat", appointment.getDateKey());
        intent.putExtra("streamingstatusvideokey", initVideoResponse.getVideoKey());
        intent.putExtra("streamingstatusisexternal", appointment.hasValidOrgInfo());
        intent.putExtra("streamingstatusorgid", appointment.getOrgInfo().getOrganizationId());
        startService(intent);
    }
}
