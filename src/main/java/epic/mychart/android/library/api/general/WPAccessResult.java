package epic.mychart.android.library.api.general;

/**
 * Whether the signed-in user may use a feature, or what keeps them from it.
 */
public enum WPAccessResult {
    ACCESS_ALLOWED,
    NOT_AUTHENTICATED,
    FEATURE_SETTING_DISABLED,
    MISSING_APP_PERMISSION
}
