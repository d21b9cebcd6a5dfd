package epic.mychart.android.library.location;

/**
 * Follows where the device is, to notice the patient's arrival at their appointments.
 */
public final class AppointmentLocationManager {
    private static boolean isLocationTracking;

    private AppointmentLocationManager() {
    }

    /** Switches following the device's place on or off. */
    public static void setLocationTracking(boolean enabled) {
        isLocationTracking = enabled;
    }
}
