package epic.mychart.android.library.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.PatientContext;

import epic.mychart.android.library.MyChartApplication;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.location.activities.AppointmentArrivalCheckInActivity;
import epic.mychart.android.library.location.models.CheckInData;
import epic.mychart.android.library.location.models.MonitoredForArrivalAppointment;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * Follows where the device is, to notice the patient's arrival at their appointments.
 */
public final class AppointmentLocationManager {
    /** A fix this close to the department, in meters, is an arrival. */
    private static final float ARRIVAL_RADIUS = 200;
    /** A fix counts from an hour before the appointment's start until half an hour after it. */
    private static final long ARRIVAL_WINDOW_BEFORE = 60 * 60 * 1000;
    private static final long ARRIVAL_WINDOW_AFTER = 30 * 60 * 1000;
    private static final long UPDATE_INTERVAL = 60 * 1000;
    private static final float UPDATE_DISTANCE = 50;
    /** Whether the check-in prompt is on screen. */
    private static boolean isCheckInWorkflowActive;
    /** Whether arriving may bring up the check-in prompt. */
    private static boolean isCheckInPromptEnabled = true;
    private static CheckInWorkflowListener checkInWorkflowListener;

    /** Told when the user leaves the check-in prompt without checking in. */
    public interface CheckInWorkflowListener {
        void didCancelCheckInWorkflow();
    }

    private AppointmentLocationManager() {
    }

    private static final LocationListener ARRIVAL_LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Switches following the device's place on or off; on only while appointments are monitored. */
    public static void setLocationTracking(boolean enabled) {
        Context context = MyChartApplication.getContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(ARRIVAL_LISTENER);
        if (enabled && !AppointmentArrivalMonitoringManager.getMonitoredAppointments(context).isEmpty()) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL, UPDATE_DISTANCE, ARRIVAL_LISTENER, Looper.getMainLooper());
        }
    }

    /**
     * Brings up the check-in prompt for the first monitored appointment whose department the fix
     * is at in its arrival window, unless the prompt is off or already on screen. The appointment
     * is then no longer monitored, so it is prompted for once.
     */
    private static void onFix(Location location) {
        Context context = MyChartApplication.getContext();
        for (MonitoredForArrivalAppointment appointment : AppointmentArrivalMonitoringManager.getMonitoredAppointments(context)) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), appointment.getLatitude(), appointment.getLongitude(), distance);
            long time = location.getTime();
            if (distance[0] <= ARRIVAL_RADIUS && time >= appointment.getDate() - ARRIVAL_WINDOW_BEFORE && time <= appointment.getDate() + ARRIVAL_WINDOW_AFTER
                    && isCheckInPromptEnabled && !isCheckInWorkflowActive) {
                PatientContext patient = ContextProvider.getInstance().getPatientContext(SessionStore.getServer(),
                        SessionStore.getAuthenticateResponse(), SessionStore.getPatientAccess(appointment.getPatientIndex()));
                stopMonitoring(context, appointment.getCsn());
                setCheckInWorkflowActive(true);
                Intent intent = AppointmentArrivalCheckInActivity.createIntent(context, patient, new CheckInData(appointment));
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
    }

    /** Watches the appointment's location for the arrival of the patient at patientIndex. */
    public static void startMonitoring(Context context, Appointment appointment, int patientIndex) {
        AppointmentArrivalMonitoringManager.addMonitoredAppointment(context, new MonitoredForArrivalAppointment(appointment, patientIndex));
        setLocationTracking(true);
    }

    /** Stops watching the appointment with this CSN, or all appointments when csn is null. */
    public static void stopMonitoring(Context context, String csn) {
        AppointmentArrivalMonitoringManager.removeMonitoredAppointments(context, csn);
        if (AppointmentArrivalMonitoringManager.getMonitoredAppointments(context).isEmpty()) {
            setLocationTracking(false);
        }
    }

    public static void setCheckInWorkflowActive(boolean active) {
        isCheckInWorkflowActive = active;
    }

    public static void setCheckInPromptEnabled(boolean enabled) {
        isCheckInPromptEnabled = enabled;
    }

    public static CheckInWorkflowListener getCheckInWorkflowListener() {
        return checkInWorkflowListener;
    }

    /** Set by whoever brings up the check-in prompt; null for none. */
    public static void setCheckInWorkflowListener(CheckInWorkflowListener listener) {
        checkInWorkflowListener = listener;
    }
}
