package epic.mychart.android.library.timeout;

/**
 * How long the app may stay idle before the session ends, as the server's login answer sets it.
 */
public final class DeviceTimeoutManager {
    private static long timeoutMillis;

    private DeviceTimeoutManager() {
    }

    public static synchronized void setTimeout(long millis) {
        timeoutMillis = millis;
    }

    public static synchronized long getTimeout() {
        return timeoutMillis;
    }
}
