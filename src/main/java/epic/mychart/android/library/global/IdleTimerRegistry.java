package epic.mychart.android.library.global;

import epic.mychart.android.library.api.timer.WPAPIIdleTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens that want to hear of the idle timeout (see {@link WPAPIIdleTimer}), each once.
 */
public final class IdleTimerRegistry {
    private static final List<WPAPIIdleTimer.IWPOnIdleTimeoutListener> listeners = new CopyOnWriteArrayList<>();

    private IdleTimerRegistry() {
    }

    public static void addIdleTimeoutListener(WPAPIIdleTimer.IWPOnIdleTimeoutListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeIdleTimeoutListener(WPAPIIdleTimer.IWPOnIdleTimeoutListener listener) {
        listeners.remove(listener);
    }
}
