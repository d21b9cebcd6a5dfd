/*
 * Answers whether the session's server has passcode login turned on, by reading the server kept in
 * the session store.
 */
package epic.mychart.android.library.accountsettings;

import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * The passcode login of the signed-in user's server.
 */
public final class PasscodeSettings {
    private PasscodeSettings() {
    }

    public static boolean isPasscodeEnabled() {
        WebServer server = SessionStore.getServer();
        // A session with no server counts as passcode disabled.
        return server != null && server.isPasscodeEnabled();
    }
}
