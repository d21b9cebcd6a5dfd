package epic.mychart.android.library.location;

import android.content.Context;

import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.location.models.MonitoredForArrivalAppointment;

/**
 * Follows where the device is, to notice the patient's arrival at their appointments.
 */
public final class AppointmentLocationManager {
    private static boolean isLocationTracking;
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

    /** Switches following the device's place on or off. */
    public static void setLocationTracking(boolean enabled) {
        isLocationTracking = enabled;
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
