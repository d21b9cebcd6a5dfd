package epic.mychart.android.library.utilities;

/**
 * The session's ticket, as the server's web services take it.
 */
public final class TokenUtil {
    private TokenUtil() {
    }

    /** The ticket, in the form the server asked for at login; null when no one is signed in. */
    public static String getToken() {
        return SessionStore.getTicket();
    }
}
