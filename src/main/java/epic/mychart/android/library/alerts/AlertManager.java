package epic.mychart.android.library.alerts;

import java.util.HashMap;
import java.util.Map;

/**
 * The alerts shown to the signed-in user, kept per patient account until the next login.
 */
public final class AlertManager {
    private static final AlertManager instance = new AlertManager();

    private final Map<String, Object> alertsByAccount = new HashMap<>();

    private AlertManager() {
    }

    public static AlertManager getInstance() {
        return instance;
    }

    /**
     * Forgets the alerts of the previous login.
     */
    public synchronized void reset() {
        alertsByAccount.clear();
    }
}
