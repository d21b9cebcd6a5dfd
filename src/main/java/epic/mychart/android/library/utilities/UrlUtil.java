package epic.mychart.android.library.utilities;

/**
 * Web addresses as users and servers write them.
 */
public final class UrlUtil {
    private UrlUtil() {
    }

    /**
     * The address without surrounding white space, with "https://" put in front when it names no
     * scheme (e.g. "portal.example.org/page"); null stays null.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return trimmed.isEmpty() || trimmed.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*") ? trimmed : "https://" + trimmed;
    }
}
