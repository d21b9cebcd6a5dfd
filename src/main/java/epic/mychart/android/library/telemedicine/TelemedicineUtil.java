package epic.mychart.android.library.telemedicine;

import android.app.Activity;

import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.springboard.CustomFeature;
import epic.mychart.android.library.springboard.ExtensibleLinkParameter;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.XmlParserUtil;
import epic.mychart.android.library.utilities.TaskListener;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods for Telemedicine functionality.
 */

public final class TelemedicineUtil
{

    public interface ProviderStatusListener
    {
        void onError(CustomError error);
        void onStatus(GetProviderStatusResponse getProviderStatusResponse);
    }

    /**
     * Returns the running task, or null if building the request failed. In that case
     * listener.onError has already been called on the calling thread.
     */
    public static CustomAsyncTask<String> requestProviderStatus(Appointment appointment, final ProviderStatusListener listener)
    {
        TaskListener<String> callback = new TaskListener<String>()
        {
            @Override
            public void onTaskFailed(CustomError error)
            {
                listener.onError(error);
            }

            @Override
            public void onTaskComplete(String result)
            {
                GetProviderStatusResponse response = XmlParserUtil.parseObject(result, "GetProviderStatusResponse", GetProviderStatusResponse.class);
                if(response == null)
                {
                    // A response that does not parse reaches onError with a null error.
                    listener.onError(null);
                    return;
                }
                listener.onStatus(response);
            }
        };

        CustomAsyncTask<String> task = new CustomAsyncTask<>(callback);
        task.setShowsProgress(false);
        // The task and the builder use the same 2019 namespace. The other requests here use the
        // 2013 namespace.
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2019_Service);
        try
        {
            XmlRequestBuilder builder = new XmlRequestBuilder(CustomAsyncTask.Namespace.MyChart_2019_Service);
            OrganizationInfo orgInfo = appointment.getOrgInfo();
            builder.startDocument();
            builder.startElement("GetProviderStatus");
            builder.addElement("CSN", appointment.getCsn());
            // Unlike the other requests here, IsExternal and OrgID are always sent, taken directly
            // from the appointment's org info.
            builder.addElement("IsExternal", orgInfo.getIsExternal().toString());
            builder.addElement("OrgID", orgInfo.getOrganizationId());

            builder.endElement("GetProviderStatus");
            builder.endDocument();
            task.executeRequestParallel("Telemedicine/GetProviderStatus", builder.toString(), SessionStore.getLocalUserIndex());
        }
        catch(Exception e)
        {
            listener.onError(new CustomError(e));
            return null;
        }

        return task;
    }

    public interface InitVideoListener
    {
        void onInitialized(InitVideoResponse initVideoResponse);
        void onError(CustomError error);
    }

    public static CustomAsyncTask<String> requestInitVideo(Appointment appointment, final InitVideoListener listener)
    {
        OrganizationInfo orgInfo = appointment.getOrgInfo();
        // A null org info leaves orgId null, which skips the external elements below.
        String orgId = (orgInfo == null ? null : orgInfo.getOrganizationId());
        boolean orgInfoValid = appointment.hasValidOrgInfo();

        TaskListener<String> callback = new TaskListener<String>()
        {
            @Override
            public void onTaskFailed(CustomError error)
            {
                listener.onError(error);
            }

            @Override
            public void onTaskComplete(String result)
            {
                InitVideoResponse response = XmlParserUtil.parseObject(result, "InitializeResponse", InitVideoResponse.class);
                if(response == null)
                {
                    listener.onError(null);
                    return;
                }
                listener.onInitialized(response);
            }
        };

        CustomAsyncTask<String> task = new CustomAsyncTask<>(callback);
        task.setShowsProgress(false);
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2013_Service);
        try
        {
            XmlRequestBuilder builder = new XmlRequestBuilder(CustomAsyncTask.Namespace.MyChart_2013_Service);
            builder.startDocument();
            builder.startElement("TelemedicineInitialize");
            builder.addElement("Dat", appointment.getDateKey());
            // The external elements are sent only when the org info is valid and has an id.
            // IsExternal is then always "true".
            if(orgInfoValid && orgId != null)
            {
                builder.addElement("IsExternal", Boolean.toString(true));
                builder.addElement("OrgID", orgId);
            }
            builder.endElement("TelemedicineInitialize");
            builder.endDocument();
            task.executeRequestParallel("Telemedicine/Initialize", builder.toString(), SessionStore.getLocalUserIndex());
        }
        catch(Exception e)
        {
            listener.onError(new CustomError(e));
            // Callers storing the returned task must accept null.
            return null;
        }

        return task;
    }

    /**
     * Launches the contextual FDI associated with the provided appointment.
     *
     * @param appointment An appointment.
     * @param activity The activity that is launching the FDI.
     */
    public static void launchContextualFdi(Appointment appointment, Activity activity)
    {
        List<ExtensibleLinkParameter> params = buildLinkParams(appointment);

        // Load contextual FDI.
        CustomFeature feature = new CustomFeature();
        feature.setContextId(appointment.getFdiId(), false);
        feature.setFeatureType(CustomFeature.WPFeatureType.CONTEXTUAL_FDI);
        feature.launch(activity, params, appointment.getOrgInfo());
    }

    /**
     * Builds and returns a list of extensible link parameters from an associated appointment.
     *
     * @param appointment An appointment.
     */
    public static List<ExtensibleLinkParameter> buildLinkParams(Appointment appointment)
    {
        // The capacity of 2 matches the two parameters added.
        List<ExtensibleLinkParameter> params = new ArrayList<>(2);

        params.add(new ExtensibleLinkParameter("1", "CSN", appointment.getCsn()));
        params.add(new ExtensibleLinkParameter("1", "DAT", appointment.getDateKey()));

        return params;
    }

    /**
     * Returns if the Telehealth feature and APIs are enabled for this user.
     */
    public static boolean isTelehealthEnabled()
    {
        // Checks the session's 2018 feature flags.
        return SessionStore.hasFeature2018(AuthenticateResponse.Available2018Features.XORG_TELEHEALTH);
    }

    //region ConnectionStatus
    /**
     * Listener for video POST calls.
     */
    private interface ConnectionStatusListener
    {
        void onSuccess(String response);
        void onError(CustomError error);
    }

    /**
     * Enumeration to represent the Telehealth Connection Status
     *
     * Unknown represents an error in our code or invalid value from the server
     *
     * Joined represents a report from the patient that they joined the telehealth video visit
     *
     * Hangup represents a report from the patient that they have ended their participation in the telehealth video visit
     *
     * WaitRoom represents a report from the patient that they are in the waiting room for the telehealth video visit
     */
    public enum ConnectionStatus
    {
        /**
         * getValue is the number sent in the ConnectionStatus element. Unknown is never sent by
         * this class.
         */
        Unknown(-1),
        Joined(1),
        Hangup(2),
        WaitRoom(3);

        private final int value;

        ConnectionStatus(int value)
        {
            this.value = value;
        }
        public int getValue()
        {
            return this.value;
        }
        public static ConnectionStatus getEnum(int value)
        {
            switch (value)
            {
                case 1:
                    return Joined;
                case 2:
                    return Hangup;
                case 3:
                    return WaitRoom;
                default:
                    // Any unmapped number, including -1, returns Unknown.
                    return Unknown;
            }
        }
        public static ConnectionStatus getEnum(String value)
        {
            try
            {
                // Non-numeric or null text throws NumberFormatException, so it returns Unknown.
                // For example, "2" gives Hangup and "x" gives Unknown.
                return getEnum(Integer.valueOf(value).intValue());
            }
            catch (NumberFormatException ex)
            {
                return Unknown;
            }
        }
    }

    public interface HangupListener
    {
        void onSuccess(String response);
        void onError(CustomError error);
    }

    /**
     * Notifies the server of the patient's connection status for the
     * telehealth video visit of the appointment they're currently on.
     *
     * The call is made asynchronously.
     *
     * @param appointment The appointment that's the current video appointment
     * @param videoKey The opaque string that the server can use to identify the call
     * @param connectionStatus The telehealth connection status to send to the server
     * @param listener The listener to make callbacks
     */
    private static void postConnectionStatus(final Appointment appointment, final String videoKey,
                                             ConnectionStatus connectionStatus, final ConnectionStatusListener listener)
    {
        TaskListener<String> callback = new TaskListener<String>()
        {
            @Override
            public void onTaskFailed(CustomError error)
            {
                listener.onError(error);
            }

            @Override
            public void onTaskComplete(String result)
            {
                // Only a null result counts as failure. Any non-null string, even empty, is
                // success.
                if (result == null)
                {
                    listener.onError(null);
                    return;
                }

                listener.onSuccess(result);
            }
        };

        CustomAsyncTask<String> task = new CustomAsyncTask<>(callback);
        task.setShowsProgress(false);
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2013_Service);
        try
        {
            XmlRequestBuilder builder = new XmlRequestBuilder(CustomAsyncTask.Namespace.MyChart_2013_Service);
            builder.startDocument();
            builder.startElement("TelemedicineSetConnectionStatus");

            builder.addElement("Dat", appointment.getDateKey());
            builder.addElement("VideoVisitKey", videoKey);
            // The enum's number goes into the request, for example "2" for Hangup.
            builder.addElement("ConnectionStatus", connectionStatus.getValue() + "");
            builder.addElement("OperatingSystem", "4");

            OrganizationInfo orgInfo = appointment.getOrgInfo();
            String orgId = (orgInfo == null ? null : orgInfo.getOrganizationId());
            boolean orgInfoValid = appointment.hasValidOrgInfo();

            if(orgInfoValid && orgId != null)
            {
                builder.addElement("IsExternal", Boolean.toString(true));
                builder.addElement("OrgID", orgId);
            }

            builder.endElement("TelemedicineSetConnectionStatus");
            builder.endDocument();
            task.executeRequestParallel("Telemedicine/SetConnectionStatus", builder.toString(), SessionStore.getLocalUserIndex());
        }
        catch (Exception e)
        {
            // A build failure is reported on the calling thread, and no request is sent.
            listener.onError(new CustomError(e));
        }
    }
    //endregion //ConnectionStatus

    //region hangup
    /**
     * Sets the hangup status for the video connection.
     * This is achieved by calling {@code postConnectionStatus} with
     * {@link ConnectionStatus#Hangup}.
     *
     * @param appointment The appointment that's the current video appointment
     * @param videoKey The opaque string that the server can use to identify the call
     * @param listener The listener to make a callback
     */
    public static void setHangupStatus(final Appointment appointment, final String videoKey, final HangupListener listener)
    {
        // The listener may be null. Both callbacks check it before forwarding.
        postConnectionStatus(appointment, videoKey, ConnectionStatus.Hangup, new ConnectionStatusListener()
        {
            @Override
            public void onSuccess(String response)
            {
                if (listener != null)
                {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onError(CustomError error)
            {
                if (listener != null)
                {
                    listener.onError(error);
                }
            }
        });
    }
    //endregion //hangup

    //region joined
    /**
     * Sets the joined status for the video connection, once the video screen has joined the
     * visit. The outcome is ignored.
     *
     * @param appointment The appointment that's the current video appointment
     * @param videoKey The opaque string that the server can use to identify the call
     */
    public static void setJoinedStatus(final Appointment appointment, final String videoKey)
    {
        postConnectionStatus(appointment, videoKey, ConnectionStatus.Joined, new ConnectionStatusListener()
        {
            @Override
            public void onSuccess(String response)
            {
            }

            @Override
            public void onError(CustomError error)
            {
            }
        });
    }
    //endregion //joined

    //region waitroom
    /**
     * Sets the wait room status for the video connection.
     * This is achieved by calling {@code postConnectionStatus} with
     * {@link ConnectionStatus#WaitRoom}.
     *
     * @param appointment The appointment that's the current video appointment
     * @param videoKey The opaque string that the server can use to identify the call
     * @param listener The listener to make a callback
     */
    public static void setWaitRoomStatus(final Appointment appointment, final String videoKey, final WaitRoomListener listener)
    {
        // The listener may be null. Both callbacks check it before forwarding.
        postConnectionStatus(appointment, videoKey, ConnectionStatus.WaitRoom, new ConnectionStatusListener()
        {
            @Override
            public void onSuccess(String response)
            {
                if (listener != null)
                {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onError(CustomError error)
            {
                if (listener != null)
                {
                    listener.onError(error);
                }
            }
        });
    }

    public interface WaitRoomListener
    {
        void onSuccess(String response);
        void onError(CustomError error);
    }
    //endregion //waitroom

    /**
     * Builds a SetStreamingStatus request body.
     */
    public static String buildStreamingStatusRequest(
            String dateKeyParam,
            String videoKeyParam,
            String streamingStatusParam,
            MyChartActivity currentActivity,
            boolean isExternal,
            String orgId)
    {
        try
        {
            XmlRequestBuilder builder =
                    new XmlRequestBuilder(CustomAsyncTask.Namespace.MyChart_2013_Service);
            builder.startDocument();
            builder.startElement("SetStreamingStatus");

            builder.addElement("Dat", dateKeyParam);
            builder.addElement("VideoVisitKey", videoKeyParam);
            builder.addElement("StreamingStatus", streamingStatusParam);

            // The external elements are added only when isExternal is true and orgId is not null.
            if (isExternal && orgId != null)
            {
                builder.addElement("IsExternal", Boolean.toString(true));
                builder.addElement("OrgID", orgId);
            }

            builder.endElement("SetStreamingStatus");
            builder.endDocument();
            return builder.toString();
        }
        catch (Exception e)
        {
            // Without an activity the failure is silent. The caller gets only the empty string.
            if (currentActivity != null)
            {
                CustomError error = new CustomError();
                error.setException(e);
                currentActivity.handleError(error, false);
            }
            // The empty string means building failed.
            return "";
        }
    }

    public static String buildStreamingStatusRequestWithoutActivity(
            String dateKeyParam,
            String videoKeyParam,
            String streamingStatusParam,
            boolean isExternal,
            String orgId)
    {
        // A null activity means build errors are not shown. The caller receives "" instead.
        return buildStreamingStatusRequest(dateKeyParam, videoKeyParam, streamingStatusParam, null, isExternal, orgId);
    }
}
