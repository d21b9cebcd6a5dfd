/*
 * Builds the intent that opens an assigned questionnaire screen. It passes the questionnaire id,
 * the finishing text and the csn as string extras, under keys that begin with the class name, and
 * a null argument is stored as a null extra.
 */
package epic.mychart.android.library.todo;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;

/**
 * A questionnaire assigned to the patient, on the organization's pages.
 */
public class PatientAssignedQuestionnaireWebViewActivity extends PostLoginMyChartActivity {
    public static Intent makeIntent(Context context, String questionnaireId, String finishText, String csn) {
        return new Intent(context, PatientAssignedQuestionnaireWebViewActivity.class)
                .putExtra("PatientAssignedQuestionnaireWebViewActivity.QuestionnaireId", questionnaireId)
                .putExtra("PatientAssignedQuestionnaireWebViewActivity.FinishText", finishText)
                .putExtra("PatientAssignedQuestionnaireWebViewActivity.Csn", csn);
    }
}
