package epic.mychart.android.library.pushnotifications;

/**
 * The device's registration for push notifications. This build registers with no push service,
 * so the device has no token.
 */
public final class PushNotificationManager {
    private static final PushNotificationManager instance = new PushNotificationManager();

    private PushNotificationManager() {
    }

    public static PushNotificationManager getInstance() {
        return instance;
    }

    public String getDeviceToken() {
        return null;
    }

    /** Forgets the device's registration (there is none). */
    public void reset() {
    }
}
