package epic.mychart.android.library.appstate;

import epic.mychart.android.library.timeout.TicketTimeoutManager;

/**
 * Keeps the app's session state in step after a change of the session's ticket.
 */
public final class ContextUtil {
    private ContextUtil() {
    }

    /**
     * The session holds a new ticket: its timeout starts over.
     */
    public static void refresh() {
        TicketTimeoutManager.reset();
    }
}
