package epic.mychart.android.library.tasks;

import android.os.Handler;
import android.os.Looper;

import epic.mychart.android.library.timeout.TicketTimeoutManager;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * The app's work while someone is signed in: once a minute it checks the server ticket, and a
 * ticket that timed out ends the session.
 */
public final class BackgroundTasks {
    private static final long CHECK_INTERVAL_MILLIS = 60_000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable ticketCheck = new Runnable() {
        @Override
        public void run() {
            if (TicketTimeoutManager.isExpired()) {
                SessionStore.clear();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
            }
        }
    };

    private BackgroundTasks() {
    }

    public static void start() {
        handler.removeCallbacks(ticketCheck);
        handler.postDelayed(ticketCheck, CHECK_INTERVAL_MILLIS);
    }

    public static void stop() {
        handler.removeCallbacks(ticketCheck);
    }

    public static void restart() {
        stop();
        start();
    }
}
