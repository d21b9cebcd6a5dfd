package epic.mychart.android.library.accountsettings;

import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * Which account settings the signed-in user's server offers.
 */
public final class AccountSettingsUtil {
    private AccountSettingsUtil() {
    }

    /**
     * Whether passcode or biometric login may be set up without a password, as a user who signed
     * in through their organization's single sign-on has none.
     */
    public static boolean isSecondaryLoginAvailable() {
        return SessionStore.hasFeature2018(AuthenticateResponse.Available2018Features.ENABLE_SECONDARY_LOGIN_WITHOUT_PASSWORD);
    }
}
