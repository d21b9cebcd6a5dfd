package epic.mychart.android.library.appointments.Services;

import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * The signed-in patient's appointments.
 */
public final class AppointmentService {
    private AppointmentService() {
    }

    /** Scheduling goes with the security point of appointments (APPTDETAILS). */
    public static boolean hasSchedulingAccess() {
        PatientAccess patient = SessionStore.getCurrentPatientAccess();
        return patient != null && patient.hasSecurityPoint("APPTDETAILS");
    }
}
