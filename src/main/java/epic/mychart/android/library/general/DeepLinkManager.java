package epic.mychart.android.library.general;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivitra.patientengagement.core.session.IPEPerson;

import epic.mychart.android.library.customobjects.MyChartManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Deep links: the link the app was opened with, until it is handled, and the app's own links
 * ("epichttp://command?parameters"), which open in the main screen.
 */
public final class DeepLinkManager {
    private static final String SCHEME = "epichttp";
    private static String deepLinkUrl;

    private DeepLinkManager() {
    }

    public static synchronized void setDeepLinkUrl(String url) {
        deepLinkUrl = url;
    }

    public static synchronized String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public static synchronized void clearDeepLinkUrl() {
        deepLinkUrl = null;
    }

    public static Intent getDeepLinkIntent(String url, Context context) {
        return MyChartManager.getMainActivityIntentInternal(context).setData(Uri.parse(url));
    }

    public static String buildDeepLinkUrl(String query, HashMap<String, String> queryParameters) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(query);
        if (queryParameters != null) {
            for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Opens the message with messageId, of the person's messages. */
    public static void openMessageDeepLink(Context context, IPEPerson person, String senderName, String messageId) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("id", messageId);
        context.startActivity(getDeepLinkIntent(buildDeepLinkUrl("messages", parameters), context));
    }

    /** A link waiting to be opened was for the person before: it is dropped. */
    public static void onPersonSwitched(Context context, IPEPerson person) {
        clearDeepLinkUrl();
    }
}
