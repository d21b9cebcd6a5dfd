package epic.mychart.android.library.location;

import android.content.Context;

import epic.mychart.android.library.location.models.MonitoredForArrivalAppointment;

/**
 * The appointment whose arrival is watched for, kept on the device while the watch lasts.
 */
public final class AppointmentArrivalMonitoringManager {
    private static final String PREFERENCES = "epic.mychart.android.library.location.AppointmentArrivalMonitoringManager";
    private static final String KEY_CSN = "MonitoredAppointmentCsn";

    private AppointmentArrivalMonitoringManager() {
    }

    /** Null when no appointment is watched for. */
    public static MonitoredForArrivalAppointment getMonitoredAppointment(Context context) {
        String csn = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_CSN, null);
        return csn == null ? null : new MonitoredForArrivalAppointment(csn);
    }
}
