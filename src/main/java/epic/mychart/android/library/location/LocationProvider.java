package epic.mychart.android.library.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import epic.mychart.android.library.location.listeners.LocationStatusListener;
import epic.mychart.android.library.utilities.PermissionUtil;

/**
 * A pseudo-singleton that provides the current location.
 */
public class LocationProvider implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Holds the first instance created through getInstance; later calls return it whatever context
     * they pass.
     */
    private static LocationProvider instance;
    private LocationStatusListener listener; // Listener to respond to location requests
    private GoogleApiClient apiClient; // Google API client used for managing the location request
    private LocationRequest fineRequest; // High-accuracy location request
    private LocationRequest coarseRequest; // Low-accuracy location request
    private Context context; // Passed in context used to initialize the API client
    /**
     * Stays null until a settings check succeeds or a refresh runs with fine-location permission
     * granted.
     */
    private Location lastLocation; // Most-recently-retrieved location

    /**
     * Provides an instance of the location provider class using the passed in context to create the API client if
     * necessary.
     */
    public synchronized static LocationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProvider(context);
        }

        return instance;
    }

    /**
     * Creates the provider and its API client if necessary.
     */
    public LocationProvider(Context context) {
        // The application context is what the permission checks use, so the held instance keeps
        // no activity alive. The client is built from it too.
        this.context = context.getApplicationContext();
        // Initialize the google API client
        if (apiClient == null) {
            initClient(context);
        }
    }

    /**
     * Initializes the API client and the location requests that it manages.
     */
    private synchronized void initClient(Context context) {

        // Builds the client from the application context and registers this object for both
        // connection callbacks.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context.getApplicationContext());
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        apiClient = builder.build();

        // Both requests must exist before buildSettingsRequest runs, which happens only after the
        // client reports a connection.
        createLocationRequests();
    }

    /**
     * Creates our high and low accuracy location requests.
     */
    private void createLocationRequests() {
        //high accuracy
        LocationRequest highAccuracyRequest = new LocationRequest();
        // The high-accuracy request. Its values are paired with the balanced request below, and
        // both go into one settings check.
        highAccuracyRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        highAccuracyRequest.setInterval(10000L);
        highAccuracyRequest.setFastestInterval(5000L);
        this.fineRequest = highAccuracyRequest;

        //low accuracy
        LocationRequest lowAccuracyRequest = new LocationRequest();
        lowAccuracyRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        lowAccuracyRequest.setInterval(3600000L);
        lowAccuracyRequest.setFastestInterval(60000L);
        this.coarseRequest = lowAccuracyRequest;
    }

    /**
     * Builds the request for the location settings from the high and low accuracy location requests.
     */
    private LocationSettingsRequest buildSettingsRequest() {
        // Both requests go into one settings check, so SUCCESS means the device settings satisfy
        // both the high-accuracy and the balanced request.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.fineRequest);
        builder.addLocationRequest(this.coarseRequest);
        return builder.build();
    }

    /**
     * Requests location settings and retrieves the last location if successful.
     */
    private void requestLocationSettings() {
        LocationSettingsRequest settingsRequest = buildSettingsRequest();
        LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest)
                           .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                               @Override
                               public void onResult(LocationSettingsResult locationSettingsResult) {
                                   // Exactly one listener callback fires per result. Any code
                                   // other than SUCCESS or RESOLUTION_REQUIRED is reported as
                                   // unavailable.
                                   switch (locationSettingsResult.getStatus().getStatusCode()) {
                                       case LocationSettingsStatusCodes.SUCCESS:
                                           // Location settings are ok
                                           // Without fine-location permission, lastLocation keeps
                                           // its old value, which may be null.
                                           if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                               //Location permissions granted
                                               lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                                           }

                                           if (listener != null) {
                                               // Notified after lastLocation is updated, so
                                               // onLocationAvailable can read it.
                                               listener.onLocationAvailable();
                                           }

                                           break;
                                       case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                           // Location settings are not satisfied, but there's a fix for that. Prompt the user.
                                           if (listener != null) {
                                               // The whole result is handed over so the listener
                                               // can start the resolution prompt itself.
                                               listener.onLocationResolutionRequired(locationSettingsResult);
                                           }
                                           break;
                                       default:
                                           // Location settings are not satisfied, and there isn't a fix for that.
                                           if (listener != null) {
                                               listener.onLocationUnavailable();
                                           }
                                           break;
                                   }
                               }
                           });
    }

    /**
     * Gets the last known location.
     * @return The most recent location
     */
    public Location getLastLocation() {
        // May be null before any successful check or refresh.
        return lastLocation;
    }

    /** Initiates location requests using the provided listener. */
    public void start(LocationStatusListener listener) {
        // Replaces any earlier listener. Only one listener is ever notified.
        this.listener = listener;

        //Make sure the API client is connected before requesting information
        if (!apiClient.isConnected()) {
            // When not connected, connect is called and the settings check is left to onConnected.
            apiClient.connect();
        } else {
            // Check location settings if the API client is already connected
            requestLocationSettings();
        }
    }

    /**
     * Method called when the api fails to connect correctly. Passes the error on to the listener.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Location settings are not satisfied, and there isn't a fix for that.
        if (listener != null) {
            // A connection failure is reported the same way as unsatisfiable settings. The
            // ConnectionResult is not passed on.
            listener.onLocationUnavailable();
        }
    }

    /**
     * Method called after the api is connected. Continues by asking for the current location settings.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Check location settings
        requestLocationSettings();
    }

    /**
     * Method called when the api is suspended. Ignored.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        //Ignore a suspended connection
    }

    /** Refreshes the location information.  */
    public void refreshLastLocation() {
        // Does nothing without fine-location permission, so lastLocation keeps its previous value.
        if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!apiClient.isConnected()) {
                // Connecting is asynchronous: onConnected's settings check reads the location.
                apiClient.connect();
            } else {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            }
        }
    }
}
