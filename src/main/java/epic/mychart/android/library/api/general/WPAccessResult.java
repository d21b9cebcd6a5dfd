package epic.mychart.android.library.api.general;

/**
 * Whether a feature may be opened for the signed-in patient.
 */
public enum WPAccessResult {
    ACCESS_ALLOWED,
    NOT_AUTHENTICATED
}
