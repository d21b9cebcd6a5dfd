package epic.mychart.android.library.general;

import com.brivitra.patientengagement.core.component.IApplicationComponentAPI.IThemeListener;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.IPhonebookEntry;

import epic.mychart.android.library.prelogin.WebServer;

/**
 * An organization's colors before login: its phonebook entry carries them, so they are there at
 * once. An entry that is not a phonebook server has none (null).
 */
public final class ThemeLoader {
    private ThemeLoader() {
    }

    public static void loadThemeForServer(IPhonebookEntry server, boolean reload, String appId, IThemeListener listener) {
        listener.onThemeLoaded(server instanceof WebServer ? new ServerColors(null, (WebServer) server) : null);
    }
}
