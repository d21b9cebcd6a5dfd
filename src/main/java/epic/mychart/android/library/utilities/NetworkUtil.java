/*
 * Reports whether the device is online by asking the system connectivity service for its active
 * network.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** Whether the device is connected to a network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline, so callers
        // get false and no exception.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
