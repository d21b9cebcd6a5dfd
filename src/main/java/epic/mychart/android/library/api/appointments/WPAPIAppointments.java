package epic.mychart.android.library.api.appointments;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.api.general.WPAccessResult;
import epic.mychart.android.library.appointments.WebSchedulingActivity;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * Appointments as other parts of the app open them.
 */
public final class WPAPIAppointments {
    private WPAPIAppointments() {
    }

    /** An on-demand video visit is for the signed-in patient. */
    public static WPAccessResult accessResultForOnDemandVideoVisit() {
        return SessionStore.getCurrentPatientAccess() != null ? WPAccessResult.ACCESS_ALLOWED : WPAccessResult.NOT_AUTHENTICATED;
    }

    /** Schedules an on-demand video visit, for the appointment csn when one is given. */
    public static Intent makeOnDemandVideoVisitIntent(Context context, String csn) {
        return WebSchedulingActivity.makeSchedulingIntent(context, csn, null, null, null);
    }
}
