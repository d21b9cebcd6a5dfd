package epic.mychart.android.library.preferences;

import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;

/**
 * The app's preferences, from the login screen's more-options menu.
 */
public class PreferencesFragmentActivity extends PreLoginMyChartActivity {
}
