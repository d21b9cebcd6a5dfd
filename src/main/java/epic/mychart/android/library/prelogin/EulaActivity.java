/*
 * Shows the licence text, and its accept button stores a true flag in a private preferences file
 * and closes the screen. The static check reads the same file through the application context, so
 * other screens can ask without an activity.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;

import epic.mychart.android.library.MyChartApplication;
import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;

/**
 * The app's licence agreement: accepting it (once on the device) closes the screen.
 */
public class EulaActivity extends PreLoginMyChartActivity {
    private static final String PREFERENCES = "epic.mychart.android.library.prelogin.EulaActivity";
    private static final String KEY_ACCEPTED = "EulaAccepted";

    /**
     * The flag is false until accept has been tapped on this install, because a missing key reads
     * as false.
     */
    public static boolean isEulaAccepted() {
        return MyChartApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPTED, false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_eula;
    }

    @Override
    protected void setupViews() {
        findViewById(R.id.wp_eula_accept).setOnClickListener(v -> {
            // With apply() the write reaches the disk later, but the in-memory value changes at
            // once, so an isEulaAccepted call right after finish already sees true.
            getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, true).apply();
            finish();
        });
    }
}
