package epic.mychart.android.library.alerts;

import android.content.Context;

import epic.mychart.android.library.api.shared.IWPPerson;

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
     * The person's alerts are loaded anew when next shown: the ones kept are dropped.
     */
    public synchronized void loadAlerts(Context context, IWPPerson person) {
        alertsByAccount.remove(person.getAccountId());
    }

    /**
     * Forgets the alerts of the previous login.
     */
    public synchronized void reset() {
        alertsByAccount.clear();
    }
}
