package epic.mychart.android.library.utilities;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Text helpers that accept null.
 */
public final class StringEmptyUtil {
    private StringEmptyUtil() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Lower case by the rules of no particular language; null stays null. */
    public static String toLowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }

    /** Composed form without surrounding white space; null stays null. */
    public static String normalize(String text) {
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFC).trim();
    }

    /** Text without surrounding white space; blank text gives null. */
    public static String clean(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }
}
