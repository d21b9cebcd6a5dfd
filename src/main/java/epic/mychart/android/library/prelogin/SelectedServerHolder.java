package epic.mychart.android.library.prelogin;

/**
 * The organization picked last in the list of organizations.
 */
public final class SelectedServerHolder {
    private static WebServer server;

    private SelectedServerHolder() {
    }

    public static void setServer(WebServer selectedServer) {
        server = selectedServer;
    }
}
