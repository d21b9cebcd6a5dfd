package epic.mychart.android.library.analytics;

import android.util.Log;

/**
 * Records what the user does in the app's screens, in the device log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    /** The user changed the text of an input field. */
    public static void onTextEdited() {
        Log.v(TAG, "text edited");
    }
}
