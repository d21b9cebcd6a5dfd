/*
 * Builds the intent that opens the readings screen. It adds no extras, so no patient or flowsheet
 * is passed in.
 */
package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;

/**
 * The readings the patient enters (flowsheets).
 */
public class TrackMyHealthActivity extends PostLoginMyChartActivity {
    public static Intent makeIntent(Context context) {
        return new Intent(context, TrackMyHealthActivity.class);
    }
}
