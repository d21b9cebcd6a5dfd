package epic.mychart.android.library.prelogin;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;

/**
 * The organization's terms and conditions, which the user accepts during login.
 */
public class TermsConditionsActivity extends PostLoginMyChartActivity {
}
