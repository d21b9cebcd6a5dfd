package epic.mychart.android.library.utilities;

import android.net.Uri;

import java.util.Map;

/**
 * Links the app hands on to other apps.
 */
public final class ExternalLinkUtil {
    private ExternalLinkUtil() {
    }

    /** The link's address with the query parameters added; with none (null), the link as it is. */
    public static String getLinkUrl(Uri uri, Map<String, String> queryParameters) {
        if (queryParameters == null || queryParameters.isEmpty()) {
            return uri.toString();
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.build().toString();
    }
}
