package epic.mychart.android.library.api.user;

import epic.mychart.android.library.utilities.SessionStore;

/**
 * How far the user has signed in.
 */
public final class WPAPIUserManager {
    public enum AuthenticationStatus {
        NOT_AUTHENTICATED,
        /** The server accepted the login; its patients are not known yet. */
        PARTIALLY_AUTHENTICATED,
        FULLY_AUTHENTICATED
    }

    private WPAPIUserManager() {
    }

    public static AuthenticationStatus getAuthenticationStatus() {
        if (SessionStore.getAuthenticateResponse() == null) {
            return AuthenticationStatus.NOT_AUTHENTICATED;
        }
        return SessionStore.getPatientAccesses().isEmpty() ? AuthenticationStatus.PARTIALLY_AUTHENTICATED : AuthenticationStatus.FULLY_AUTHENTICATED;
    }
}
