package epic.mychart.android.library.api.timer;

/**
 * The app's idle timer, which ends the session when the app goes unused for the device timeout.
 */
public final class WPAPIIdleTimer {
    private WPAPIIdleTimer() {
    }

    /** Hears of the idle timeout: as it ends the session, and once it has. */
    public interface IWPOnIdleTimeoutListener {
        void onIdleTimeout();

        void onIdleTimeoutComplete();
    }
}
