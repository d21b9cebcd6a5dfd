package epic.mychart.android.library.general;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own links, "epichttp://command?parameters".
 */
public final class DeepLinkManager {
    private static final String SCHEME = "epichttp";

    private DeepLinkManager() {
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
}
