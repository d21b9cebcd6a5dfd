package epic.mychart.android.library.accountsettings;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.utilities.PermissionUtil;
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

    /**
     * Whether the app may use the device's location: it holds the fine-location permission and,
     * with requireLocationOn, the device's location is switched on.
     */
    public static boolean isLocationAccessAllowed(Context context, boolean requireLocationOn) {
        if (!PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return !requireLocationOn || (locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager));
    }
}
