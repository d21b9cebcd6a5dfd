package epic.mychart.android.library.timeout;

import android.os.SystemClock;

/**
 * How long the server's ticket stays valid without use. The server extends the ticket on each use,
 * so the clock restarts whenever the ticket is used or renewed.
 */
public final class TicketTimeoutManager {
    private static long timeoutMillis;
    private static long lastUse;

    private TicketTimeoutManager() {
    }

    public static synchronized void setTimeout(long millis) {
        timeoutMillis = millis;
        lastUse = SystemClock.elapsedRealtime();
    }

    /**
     * The ticket was used or renewed: its timeout starts over.
     */
    public static synchronized void reset() {
        lastUse = SystemClock.elapsedRealtime();
    }

    /**
     * True once the ticket has gone unused for longer than its timeout; a timeout of 0 never ends.
     */
    public static synchronized boolean isExpired() {
        return timeoutMillis > 0 && SystemClock.elapsedRealtime() - lastUse > timeoutMillis;
    }
}
