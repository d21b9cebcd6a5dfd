package epic.mychart.android.library.billing;

import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * How the signed-in user's server offers billing.
 */
public final class BillingUtils {
    private BillingUtils() {
    }

    /** Billing is the organization's web pages when the server offers them in the app. */
    public static boolean isWebBillingEnabled() {
        return SessionStore.isWebAppEnabled() && SessionStore.hasFeature2018(AuthenticateResponse.Available2018Features.MO_BILLING);
    }
}
