package epic.mychart.android.library.springboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The features shown on the home screen for the signed-in user, kept until the next login.
 */
public final class SpringboardManager {
    private static final List<CustomFeature> features = new ArrayList<>();

    private SpringboardManager() {
    }

    /**
     * Forgets the features of the previous login.
     */
    public static synchronized void clearCache() {
        features.clear();
    }
}
