package epic.mychart.android.library.springboard;

/**
 * A feature an organization adds to the app, such as a link shown with upcoming appointments.
 */
public class CustomFeature {
    /** The kind of feature; UNKNOWN for a link that belongs to no feature. */
    public enum WPFeatureType {
        UNKNOWN
    }

    private final String key;

    public CustomFeature(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
