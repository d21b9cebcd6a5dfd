package epic.mychart.android.library.location.listeners;

import com.google.android.gms.location.LocationSettingsResult;

/**
 * Told by LocationProvider whether the device's location settings let it give a location.
 */
public interface LocationStatusListener {
    /** The settings allow a location. */
    void onLocationAvailable();

    /** The settings don't allow a location yet, and the user can change them through the result. */
    void onLocationResolutionRequired(LocationSettingsResult locationSettingsResult);

    /** No location can be had. */
    void onLocationUnavailable();
}
