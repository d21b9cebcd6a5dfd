package epic.mychart.android.library.prelogin;

import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;

/**
 * The organizations the user chose, where they add or remove one.
 */
public class PreferredProvidersActivity extends PreLoginMyChartActivity {
    /** This app lets the user choose among the phonebook's organizations. */
    public static boolean shouldHideOrgSelection() {
        return false;
    }
}
