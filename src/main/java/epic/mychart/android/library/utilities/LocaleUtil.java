package epic.mychart.android.library.utilities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.prelogin.WebServer;

import java.util.Locale;

/**
 * The app's language: the device's, or the signed-in organization's.
 */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    /**
     * The language tag the app works in, e.g. "en-US".
     */
    public static String getLocaleCode() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The language the app works in. */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** The device's own language, whatever the app works in. */
    public static Locale getDeviceLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /** Whether the app works in another language than the device's (the organization's). */
    public static boolean isLocaleOverridden() {
        return !getLocale().equals(getDeviceLocale());
    }

    public static boolean isRightToLeft() {
        return TextUtils.getLayoutDirectionFromLocale(getLocale()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The app's language as a tag: with its country ("en-US") or without ("en").
     */
    public static String getLanguageTag(boolean withCountry) {
        return withCountry ? getLocaleCode() : getLocale().getLanguage();
    }

    /**
     * The app works in the organization's language from now on; an organization without one
     * leaves the language as it is.
     */
    public static void applyServerLocale(WebServer server, Resources resources) {
        if (StringUtils.isNullOrEmpty(server.getLocale())) {
            return;
        }
        Locale locale = Locale.forLanguageTag(server.getLocale());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The flag of a country (ISO code, e.g. "US"); the blank flag for a country without one or "".
     */
    public static int getFlagResourceId(String countryCode) {
        switch (countryCode) {
            case "US":
                return R.drawable.wp_flag_icon_us;
            case "AU":
                return R.drawable.wp_flag_icon_au;
            case "NL":
                return R.drawable.wp_flag_icon_nl;
            default:
                return R.drawable.wp_flag_icon_none;
        }
    }
}
