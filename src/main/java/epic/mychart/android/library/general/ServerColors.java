package epic.mychart.android.library.general;

import android.content.Context;
import android.graphics.Color;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.IPEUser;

import epic.mychart.android.library.R;
import epic.mychart.android.library.prelogin.WebServer;

/**
 * An organization's colors, from its phonebook entry (or an affiliate's branding), and the colors
 * that tell the session's people apart.
 */
public class ServerColors implements IPETheme {
    /**
     * The app theme the colors go with.
     */
    public enum Theme {
        LIGHT(R.style.MyChartTheme_Light);

        private final int themeResource;

        Theme(int themeResource) {
            this.themeResource = themeResource;
        }

        public int getThemeResource() {
            return themeResource;
        }
    }

    /** Person colors, chosen by a person's color index (1 is the first). */
    private static final int[] PERSON_COLORS = {
            0xFF1E5AA8, 0xFF00796B, 0xFFB5462B, 0xFF6A3D9A, 0xFFE8741E, 0xFF2E7D32, 0xFFAD1457, 0xFF455A64
    };

    private static final int DEFAULT_PRIMARY = 0xFF455A64;
    private static final int DEFAULT_BACKGROUND = Color.WHITE;

    private final int primaryColor;
    private final int backgroundColor;

    /**
     * @param context not needed to read the colors; may be null
     */
    public ServerColors(Context context, WebServer server) {
        MyChartBrandingConfiguration branding = server.getBrandingConfiguration();
        String primary = branding != null && branding.getPrimaryColor() != null ? branding.getPrimaryColor() : server.getPrimaryColor();
        String background = branding != null && branding.getBackgroundColor() != null ? branding.getBackgroundColor() : server.getBackgroundColor();
        primaryColor = parse(primary, DEFAULT_PRIMARY);
        backgroundColor = parse(background, DEFAULT_BACKGROUND);
    }

    private static int parse(String color, int fallback) {
        try {
            return color == null ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException ex) {
            return fallback;
        }
    }

    /** Black or white, whichever reads better on the color. */
    private static int textColorOn(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.6 ? Color.BLACK : Color.WHITE;
    }

    public Theme getTheme() {
        return Theme.LIGHT;
    }

    @Override
    public int getBrandedColor(Context context, BrandedColor brandedColor) {
        switch (brandedColor) {
            case BACKGROUND_COLOR:
                return backgroundColor;
            case HEADER_TEXT_COLOR:
                return textColorOn(primaryColor);
            default:
                return primaryColor;
        }
    }

    /**
     * The color of a person's color index, or 0 when the index names none.
     */
    public int getColorForIndex(Context context, int colorIndex) {
        return colorIndex >= 1 ? PERSON_COLORS[(colorIndex - 1) % PERSON_COLORS.length] : 0;
    }

    /**
     * A color of the user's own, the same at each login, for a user without a color index.
     */
    public int getColorForUser(Context context, IPEUser user) {
        String id = user.getIdentifier() != null ? user.getIdentifier() : "";
        return PERSON_COLORS[Math.abs(id.hashCode() % PERSON_COLORS.length)];
    }

    public int getTextColorForIndex(Context context, int colorIndex) {
        int color = getColorForIndex(context, colorIndex);
        return color == 0 ? 0 : textColorOn(color);
    }

    public int getTextColorForUser(Context context, IPEUser user) {
        return textColorOn(getColorForUser(context, user));
    }
}
