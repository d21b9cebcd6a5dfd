package epic.mychart.android.library.api.geolocation;

import android.Manifest;
import android.content.Context;

import epic.mychart.android.library.api.general.WPAccessResult;
import epic.mychart.android.library.utilities.PermissionUtil;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * Access to watching the device's location for the patient's arrival at their appointments.
 */
public final class WPAPIAppointmentLocationManager {
    private WPAPIAppointmentLocationManager() {
    }

    /** Needs a signed-in user; without the location permission the setup asks for it. */
    public static WPAccessResult accessResultForAppointmentMonitoring(Context context) {
        if (SessionStore.getAuthenticateResponse() == null) {
            return WPAccessResult.NOT_AUTHENTICATED;
        }
        if (!PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return WPAccessResult.MISSING_APP_PERMISSION;
        }
        return WPAccessResult.ACCESS_ALLOWED;
    }
}
