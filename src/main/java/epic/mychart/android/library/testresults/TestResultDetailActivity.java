/*
 * Builds the intent that opens a test result screen. It carries the patient index, the order
 * details address and the isHealthlink flag as extras, under keys that begin with the class name.
 */
package epic.mychart.android.library.testresults;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;

/**
 * A test result of one of the session's patients (by index).
 */
public class TestResultDetailActivity extends PostLoginMyChartActivity {
    public static Intent makeIntent(Context context, int patientIndex, String id, String orderDetailsUrl, boolean isHealthlink) {
        return new Intent(context, TestResultDetailActivity.class).putExtra("TestResultDetailActivity.PatientIndex", patientIndex)
                .putExtra("TestResultDetailActivity.OrderDetailsUrl", orderDetailsUrl).putExtra("TestResultDetailActivity.IsHealthlink", isHealthlink);
    }
}
