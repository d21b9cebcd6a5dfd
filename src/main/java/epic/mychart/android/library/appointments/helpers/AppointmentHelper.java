package epic.mychart.android.library.appointments.helpers;

import epic.mychart.android.library.appointments.Models.Appointment;

/**
 * Rules about appointments that several screens share.
 */
public final class AppointmentHelper {
    private AppointmentHelper() {
    }

    /**
     * Whether the appointment takes part in eCheck-In: it isn't canceled, and eCheck-In is
     * offered for it.
     */
    public static boolean isECheckInEligible(Appointment appointment) {
        Appointment.ECheckInStatus status = appointment.getCheckInStatus();
        return !appointment.isCanceled() && status != Appointment.ECheckInStatus.Unknown
                && status != Appointment.ECheckInStatus.NotOffered;
    }
}
