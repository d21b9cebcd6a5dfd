/*
 * Declares the post-login screen and builds the intent that starts it, carrying four strings as
 * extras.
 */
package epic.mychart.android.library.healthadvisories;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;

/**
 * Marking a health reminder's topic as done.
 */
public class HealthAdvisoryMarkCompleteActivity extends PostLoginMyChartActivity {
    /**
     * Each value goes under a key prefixed with the class name; the screen must read it back with
     * exactly that string.
     */
    public static Intent makeIntent(Context context, String csn, String contactId, String topicType, String token) {
        return new Intent(context, HealthAdvisoryMarkCompleteActivity.class).putExtra("HealthAdvisoryMarkCompleteActivity.Csn", csn)
                .putExtra("HealthAdvisoryMarkCompleteActivity.ContactId", contactId)
                .putExtra("HealthAdvisoryMarkCompleteActivity.TopicType", topicType).putExtra("HealthAdvisoryMarkCompleteActivity.Token", token);
    }
}
