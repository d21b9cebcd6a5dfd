package epic.mychart.android.library.telemedicine;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.TaskListener;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * Sends a streaming status update from a service, so that it can be sent while the app is in the background.
 * Results and failures are ignored.
 */
public class StreamingStatusService extends Service
{
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);

        // The intent must carry these extras. A missing int reads as 0, a missing boolean as false
        // and a missing string as null.
        Bundle extras = intent.getExtras();
        int streamingStatusValue = extras.getInt("streamingstatusvalue");
        String streamingStatusDateKey = extras.getString("streamingstatusdat");
        String streamingStatusVideoKey = extras.getString("streamingstatusvideokey");
        boolean streamingStatusIsExternal = extras.getBoolean("streamingstatusisexternal");
        String streamingStatusOrgId = extras.getString("streamingstatusorgid");

        // The update is fire-and-forget: either result only ends this start of the service.
        TaskListener<String> listener = new TaskListener<String>()
        {
            @Override
            public void onTaskFailed(CustomError error) throws Throwable
            {
                // Failures are ignored
                stopSelf(startId);
            }

            @Override
            public void onTaskComplete(String result)
            {
                // Results are ignored
                stopSelf(startId);
            }
        };

        CustomAsyncTask<String> setStreamingStatusTask = new CustomAsyncTask<>(listener);
        setStreamingStatusTask.setShowsProgress(false);
        setStreamingStatusTask.setNamespace(CustomAsyncTask.Namespace.MyChart_2013_Service);

        // Build the request
        String request = TelemedicineUtil.buildStreamingStatusRequestWithoutActivity(
                streamingStatusDateKey,
                streamingStatusVideoKey,
                Integer.toString(streamingStatusValue),
                streamingStatusIsExternal,
                streamingStatusOrgId);

        // Send the request
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            // Both branches send the same request and user index; only the execution call differs
            // by platform level.
            setStreamingStatusTask.executeRequest("Telemedicine/SetStreamingStatus",
                                request,
                                SessionStore.getLocalUserIndex());
        }
        else
        {
            setStreamingStatusTask.executeRequestParallel("Telemedicine/SetStreamingStatus",
                                request,
                                SessionStore.getLocalUserIndex());
        }

        // If the process is killed before the update ends, the system restarts the service and
        // delivers this same intent again, so the status update is sent again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // This service is only started, never bound.
        return null;
    }
}
