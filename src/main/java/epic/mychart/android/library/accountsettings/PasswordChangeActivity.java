package epic.mychart.android.library.accountsettings;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;

/**
 * Changing the user's password, for the reason the intent gives.
 */
public class PasswordChangeActivity extends PostLoginMyChartActivity {
    private static final String EXTRA_TYPE = "PasswordChangeActivity.Type";

    public enum PasswordChangeType {
        /** The password expired: the login goes on once it is changed. */
        PasswordExpiry
    }

    public static Intent makeIntent(Context context, PasswordChangeType type) {
        return new Intent(context, PasswordChangeActivity.class).putExtra(EXTRA_TYPE, type);
    }
}
