package epic.mychart.android.library.appstate;

/**
 * The app's feature settings, which an organization may let its users change. This build has no
 * feature settings screen, so they are off.
 */
public final class FeatureSettings {
    private FeatureSettings() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
