package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.ContextProvider;

import epic.mychart.android.library.prelogin.LoginActivity;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.tasks.BackgroundTasks;

/**
 * Ends the signed-in session.
 */
public final class LogoutManager {
    private LogoutManager() {
    }

    /**
     * Forgets the session and opens the login screen in place of the app's screens, or closes
     * them when closeApp. resetDevice also removes the device logins.
     */
    public static void logout(Context context, boolean closeApp, boolean resetDevice) {
        BackgroundTasks.stop();
        WebServer server = SessionStore.getServer();
        if (server != null) {
            ContextProvider.getInstance().clearContexts(server);
        }
        SessionStore.clear();
        if (resetDevice) {
            DeviceLoginManager.resetState();
        }
        if (closeApp) {
            DeviceLoginManager.finishAllActivities(context);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
