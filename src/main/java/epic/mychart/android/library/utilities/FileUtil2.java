package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

/**
 * Small helpers of the app's screens: showing text, and handing a phone number, an address or
 * encoded data on.
 */
public final class FileUtil2 {
    private FileUtil2() {
    }

    /** Shows the text, or nothing when it is null. */
    public static void setTextOrEmpty(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /** Opens the phone's dialer with the number. */
    public static void dialPhone(Activity activity, String phoneNumber) {
        startIfHandled(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber))));
    }

    /**
     * Shows the address in a maps app.
     *
     * @param reason why the map is opened, e.g. "for scheduling appointment"
     * @param view   the view the user tapped
     */
    public static void openMap(Activity activity, String address, String reason, View view) {
        startIfHandled(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /** The bytes of Base64 text; null for null text. */
    public static byte[] decodeBase64(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }

    private static void startIfHandled(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app on the device handles it: nothing to open.
        }
    }
}
