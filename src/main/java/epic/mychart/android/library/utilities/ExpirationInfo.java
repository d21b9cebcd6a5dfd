package epic.mychart.android.library.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * When this build stops working, as the build was given it: the Maven property app.expiration
 * ("yyyy-MM-dd"), written into expiration.properties when the app is built. A build given none
 * has no expiration date.
 */
public final class ExpirationInfo {
    private static final String EXPIRATION_DATE = readExpirationDate();

    private ExpirationInfo() {
    }

    private static String readExpirationDate() {
        Properties properties = new Properties();
        try (InputStream in = ExpirationInfo.class.getResourceAsStream("expiration.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        String date = properties.getProperty("expiration.date", "").trim();
        return date.isEmpty() ? null : date;
    }

    public static boolean hasExpirationDate() {
        return EXPIRATION_DATE != null;
    }

    /** The day the build expires, "yyyy-MM-dd"; null without one. */
    public static String getExpirationDate() {
        return EXPIRATION_DATE;
    }
}
