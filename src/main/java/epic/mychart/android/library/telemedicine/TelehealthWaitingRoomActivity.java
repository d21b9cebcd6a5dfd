package epic.mychart.android.library.telemedicine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.api.timer.WPAPIIdleTimer;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.global.IdleTimerRegistry;
import epic.mychart.android.library.springboard.CustomFeature;
import epic.mychart.android.library.springboard.GetExtensibleLinkResponse;
import epic.mychart.android.library.springboard.ExtensibleLinkLoader;
import epic.mychart.android.library.springboard.ExtensibleLinkParameter;
import epic.mychart.android.library.telemedicine.vidyo.VidyoVisitActivity;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.NotificationUtil;
import epic.mychart.android.library.utilities.SessionStore;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * An activity that manages the API calls to join a telehealth video appointment through Vidyo.
 */
public class TelehealthWaitingRoomActivity extends TitledMyChartActivity
{
    private Appointment appointment;
    //Result from init video, containing data needed to join a Vidyo call.
    private InitVideoResponse initVideoResponse;
    //Asynctask used to initialize video the first time, in case we need to cancel early.
    private CustomAsyncTask<String> initTask;
    //Asynctask used to poll provider status until the Provider joins the video.
    private CustomAsyncTask<String> providerStatusTask;
    //Asynctask used to load waiting room FDI.
    private AsyncTask extensibleLinkTask;
    //Timer for polling provider status.
    private Timer statusPollTimer;
    //Timer for scheduling a transition from this screen to the video screen.
    private Timer joinTimer;
    //Tracker if video is ready to be joined so that if the video joins while app is in the background,
    //it will be joined as soon as the user gets back into the app.
    private boolean readyToJoin = false;
    //Indicator for if we've started the in-app process of getting into the video.
    private boolean videoLaunched = false;
    
    /**
     * If the init video response is missing, this requests it and returns. onInitialized calls
     * back in here only when readyToJoin is set.
     */
    private void launchVideo()
    {
        if(initVideoResponse == null)
        {
            requestInitVideo();
        }
        else
        {
            // This must be set before finish() so that onDestroy skips reporting a hangup for a
            // video that is being joined.
            videoLaunched = true;

            //Now we're ready to start the video.
            if(!appointment.getFdiId().equals(""))
            {
                //Tell the server the patient is leaving before the FDI is launched.
                reportHangup();
                // With an FDI, the FDI is opened instead of VidyoVisitActivity.
                TelemedicineUtil.launchContextualFdi(appointment, this);
            }
            else
            {
                startActivity(VidyoVisitActivity.makeIntent(TelehealthWaitingRoomActivity.this, appointment, initVideoResponse));
            }

            //Kill this activity now that we're going to the video screen.
            finish();
        }
    }

    /**
     * Cancels the incoming video notification.
     */
    private void cancelVideoNotification()
    {
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null)
        {
            // This id must match the id the video notification was posted with, or nothing is
            // cancelled.
            manager.cancel(R.id.wp_VideoCallNotification);
        }
    }

    /** Cancels all async tasks */
    private void cancelTasks()
    {
        if(initTask != null)
        {
            initTask.cancel(true);
            // Fields are nulled so repeated calls from onStop and onDestroy do nothing.
            initTask = null;
        }

        if(extensibleLinkTask != null)
        {
            extensibleLinkTask.cancel(true);
            extensibleLinkTask = null;
        }

        if(providerStatusTask != null)
        {
            providerStatusTask.cancel(true);
            providerStatusTask = null;
        }
    }

    /** Cancels all timers. */
    private void cancelTimers()
    {
        if(statusPollTimer != null)
        {
            statusPollTimer.cancel();
            // purge drops the cancelled tasks from the timer's queue.
            statusPollTimer.purge();
            // A null field makes scheduleProviderStatusPoll create a new Timer, instead of
            // scheduling on a cancelled one, which throws IllegalStateException.
            statusPollTimer = null;
        }
        if(joinTimer != null)
        {
            joinTimer.cancel();
            joinTimer.purge();
            joinTimer = null;
        }
    }
    
    private void reportHangup()
    {
        // A hangup needs the video key, so nothing is reported before init video has returned.
        if(initVideoResponse != null)
        {
            // The null listener means the outcome of the hangup call is ignored.
            TelemedicineUtil.setHangupStatus(appointment, initVideoResponse.getVideoKey(), null);
        }
    }
    
    private final WPAPIIdleTimer.IWPOnIdleTimeoutListener idleTimeoutListener = new WPAPIIdleTimer.IWPOnIdleTimeoutListener()
    {
        @Override
        public void onIdleTimeout()
        {
            // On idle timeout, the notification is cleared and the server is told the patient
            // left.
            cancelVideoNotification();
            reportHangup();
        }

        @Override
        public void onIdleTimeoutComplete()
        {
            //Don't care
        }
    };

    //Asks the server to initialize this appointment for video.
    private void requestInitVideo()
    {
        initTask = TelemedicineUtil.requestInitVideo(appointment, new TelemedicineUtil.InitVideoListener()
        {
            @Override
            public void onInitialized(InitVideoResponse initVideoResponse)
            {
                // The response is stored before the readyToJoin check, so launchVideo finds it and
                // does not request it again.
                TelehealthWaitingRoomActivity.this.initVideoResponse = initVideoResponse;
                //It's possible that while we were waiting for the init video call to complete,
                //it determines that the Provider has joined. In that case, we should start the video now.
                if(readyToJoin)
                {
                    launchVideo();
                }
                else
                {
                    //If the Provider hasn't joined yet, then tell the server the Patient is in the waiting room now.
                    sendWaitRoomStatus();
                }
            }

            @Override
            public void onError(CustomError error)
            {
                handleError(error, true);
            }
        });
    }

    //Loads the waiting room FDI at the given url into a WebView.
    private void loadWebView(String url)
    {
        WebView webView = findViewById(R.id.WP_WaitRoom_WebView);
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    //Requests the extensible link API to get the URL for the waiting room FDI, then tells a WebView
    //to display the waiting room FDI.
    private void requestExtensibleLink()
    {
        String contextId = appointment.getWaitingRoomFdiId();
        List<ExtensibleLinkParameter> params = TelemedicineUtil.buildLinkParams(appointment);
        extensibleLinkTask = ExtensibleLinkLoader.loadExtensibleLink(this,
                                               SessionStore.getCurrentPatientAccess(),
                                               CustomFeature.createForContextId(contextId, false),
                                               params,
                                               new ExtensibleLinkLoader.ExtensibleLinkListener()
        {
            @Override
            public void onGetExtensibleLink(GetExtensibleLinkResponse response)
            {
                // A null URL is loaded as an empty string.
                String url = StringEmptyUtil.emptyIfNull(response.getUrl());
                loadWebView(url);
            }

            @Override
            public void onFailGetExtensibleLink(CustomError error)
            {
                //If we can't load the waiting room fdi, just skip ahead to the video.
                readyToJoin = true;
                launchVideo();
            }
        }, appointment.getOrgInfo());
    }

    public static Intent createIntent(Context context, Appointment appointment)
    {
        Intent intent = new Intent(context, TelehealthWaitingRoomActivity.class);
        intent.putExtra("appointment", appointment);
        // CLEAR_TOP clears any activities above an existing instance of this activity in the task
        // instead of stacking a second waiting room.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /** Called when we know the Provider has joined the video. Will transition the UI to the "connecting" screen. */
    private void onProviderAvailable()
    {
        //Report a hangup for the current video key before joining.
        reportHangup();
        
        //Without an FDI, drop the current init video state; the join timer requests it again.
        if(appointment.getFdiId().equals(""))
        {
            // Without an FDI, the old response is dropped so that the join timer's
            // requestInitVideo stores a fresh one.
            if(initVideoResponse == null)
            {
                //Cancel an init video call that is still pending.
                if(initTask != null)
                {
                    // A still-pending init call is cancelled rather than left to deliver its
                    // response.
                    initTask.cancel(true);
                }
                else
                {
                    initVideoResponse = null;
                }
            }
            else
            {
                initVideoResponse = null;
            }
        }
        // Once set, onStart and onInitialized launch the video instead of polling or reporting the
        // waiting room.
        readyToJoin = true;

        showConnectingOverlay();
        scheduleJoin();

        //The previous init video response was released and could be using a lot of memory. Call gc to free it up.
        if(appointment.getFdiId().equals(""))
        {
            System.gc();
        }
    }

    // Schedule to poll the provider status.
    private void scheduleProviderStatusPoll()
    {
        if(statusPollTimer == null)
        {
            // One Timer is reused across polls. Each poll schedules a single one-shot task, and
            // polling continues only because handleProviderStatus schedules the next one.
            statusPollTimer = new Timer();
        }
        
        TimerTask tt = new TimerTask()
        {
            @Override
            public void run()
            {
                // This runs on the Timer's own thread: the request is started on the UI thread,
                // unless onStop has cancelled the timer in between.
                runOnUiThread(() -> {
                    if (statusPollTimer != null) {
                        requestProviderStatus();
                    }
                });
            }
        };

        final int DELAY_MSEC = 3000;
        // Each poll is one-shot, 3000 ms after the previous result.
        statusPollTimer.schedule(tt, DELAY_MSEC);
    }

    // Handle the result of polling for the provider's status.
    private void handleProviderStatus(GetProviderStatusResponse response)
    {
        // The Provider has joined, so transition to the video screen.
        if(response.isProviderAvailable())
        {
            onProviderAvailable();
        }
        else
        {
            // The Provider hasn't joined, so request provider status again later.
            scheduleProviderStatusPoll();
        }
    }

    // Request the provider status from the server.
    private void requestProviderStatus()
    {
        // Only the latest poll task is kept, so onStop can cancel it.
        providerStatusTask = TelemedicineUtil.requestProviderStatus(appointment, new TelemedicineUtil.ProviderStatusListener()
        {
            @Override
            public void onStatus(GetProviderStatusResponse response)
            {
                handleProviderStatus(response);
            }

            @Override
            public void onError(CustomError error)
            {
                //Show an error if this call doesn't succeed.
                handleError(error, true);
            }
        });
    }

    // Reports to the server that the Patient has started waiting for the provider.
    private void sendWaitRoomStatus()
    {
        // onInitialized calls this again once the response arrives.
        if(initVideoResponse == null)
        {
            //Will get called again once initVideoResponse has been retrieved.
            return;
        }
        TelemedicineUtil.setWaitRoomStatus(appointment, initVideoResponse.getVideoKey(), new TelemedicineUtil.WaitRoomListener()
        {
            @Override
            public void onSuccess(String s)
            {
                //Nothing to do here if the Patient has told the server they're in the waiting room.
            }

            @Override
            public void onError(CustomError error)
            {
                //Show an error message.
                handleError(error, true);
            }
        });
    }
    
    private void showConnectingOverlay()
    {
        FrameLayout overlay = findViewById(R.id.WP_WaitRoom_Overlay);
        overlay.setVisibility(View.VISIBLE);
    
        TextView overlayText = findViewById(R.id.WP_WaitRoom_Overlay_Text);
        // The provider's name is formatted into the connecting message.
        overlayText.setText(getString(R.string.wp_appointment_wait_room_provider_connecting, appointment.getPrimaryProvider().getName()));
    }

    /**
     * Schedules a timer so that if this Patient is in the app, they will get auto-joined to the video a few seconds
     * after the Provider joins.
     */
    private void scheduleJoin()
    {
        // Each call creates a new Timer and replaces the previous joinTimer reference.
        joinTimer = new Timer();
        TimerTask tt = new TimerTask()
        {
            @Override
            public void run()
            {
                //Without an FDI, initialize the video again; the video starts once that returns.
                //With an FDI, launch it now. Either starts on the UI thread.
                runOnUiThread(() ->
                {
                    if(appointment.getFdiId().equals(""))
                    {
                        requestInitVideo();
                    }
                    else
                    {
                        launchVideo();
                    }
                });
            }
        };
        
        // The join starts 3000 ms after the provider is seen to have joined.
        final int JOIN_DELAY = 3000;
        joinTimer.schedule(tt, JOIN_DELAY);
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.wp_apt_wait_room;
    }

    @Override
    protected void restoreState(Bundle extras)
    {
        //Intentionally empty
    }

    @Override
    protected Object getRetainedData()
    {
        //Intentionally empty
        return null;
    }

    @Override
    protected void loadData()
    {
        //Intentionally empty
    }

    @Override
    protected void reloadData()
    {
        //Intentionally empty
    }

    @Override
    protected boolean isDataLoaded()
    {
        return false;
    }

    @Override
    protected boolean restoreRetainedData(Object data)
    {
        return false;
    }

    @Override
    protected void setupViews()
    {
        //Intentionally empty
    }

    @Override
    protected boolean shouldReload()
    {
        return false;
    }

    @Override
    protected void saveState(Bundle savedInstanceState)
    {
        //Intentionally empty
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // createIntent always puts this extra.
        appointment = extras.getParcelable("appointment");

        // The listener is removed only in onDestroy, and only when the activity is finishing.
        IdleTimerRegistry.addIdleTimeoutListener(idleTimeoutListener);

        // The waiting room page and init video are requested together and complete independently.
        requestExtensibleLink();
        requestInitVideo();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        //Schedule a local notification once the Patient leaves the app.
        if(!isFinishing())
        {
            NotificationUtil.scheduleWaitingRoomNotification(TelehealthWaitingRoomActivity.this, appointment);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        //We no longer need to show this notification because the app is active.
        cancelVideoNotification();
    }

    @Override
    protected void onStart()
    {
        // onStop stops polling, so on return either the video starts if the provider joined in the
        // meantime or polling resumes.
        if(readyToJoin)
        {
            launchVideo();
        }
        else
        {
            requestProviderStatus();
        }

        super.onStart();
    }

    @Override
    protected void onStop()
    {
        // Polling stops while the screen is not visible. onStart restarts it.
        cancelTimers();

        if(providerStatusTask != null)
        {
            providerStatusTask.cancel(true);
        }

        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Timers and tasks are always stopped, but the hangup is reported only when the activity
        // is truly finishing.
        cancelTimers();
        cancelTasks();

        //Only go through this stuff if we're actually finishing this activity.
        //Otherwise, this activity just entered background state.
        if(isFinishing())
        {
            IdleTimerRegistry.removeIdleTimeoutListener(idleTimeoutListener);

            cancelVideoNotification();
            //Mark our appointment as hung up on the server side if there is one, unless we are already being destroyed because the video
            //was launched.
            if(!videoLaunched)
            {
                reportHangup();
            }
        }

        super.onDestroy();
    }
}
