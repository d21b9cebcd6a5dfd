package epic.mychart.android.library.springboard;

/**
 * A feature an organization adds to the app, such as a link shown with upcoming appointments.
 */
public class CustomFeature {
    private final String key;

    public CustomFeature(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
