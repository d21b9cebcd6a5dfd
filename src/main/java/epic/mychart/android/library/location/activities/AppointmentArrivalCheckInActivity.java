/*
 * Runs the check-in screen for a patient: createIntent stores the patient context and check-in
 * data as extras, readIntentExtras restores them during the base onCreate, and the base class
 * shows a CheckInFragment built from them. If either value is missing after creation the activity
 * finishes. On destroy it marks the check-in workflow inactive and re-enables the check-in prompt
 * in AppointmentLocationManager.
 */
package epic.mychart.android.library.location.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

import epic.mychart.android.library.location.AppointmentLocationManager;
import epic.mychart.android.library.location.fragments.CheckInFragment;
import epic.mychart.android.library.location.models.CheckInData;

/**
 * Activity for our appointment arrival notification. See base class {@link AppointmentArrivalActivity} for most of the
 * implementation.
 */
public class AppointmentArrivalCheckInActivity extends AppointmentArrivalActivity {

    private PatientContext patientContext;
    private CheckInData checkInData;

    private static final String KEY_PATIENT_CONTEXT = "patientContext";
    private static final String KEY_CHECK_IN_DATA = "checkInData";

    /**
     * Clients use this method to construct an intent which will bring them to this activity.
     */
    public static Intent createIntent(Context context, PatientContext patientContext, CheckInData checkInData) {
        Intent intent = new Intent(context, AppointmentArrivalCheckInActivity.class);

        intent.putExtra(KEY_PATIENT_CONTEXT, patientContext);

        intent.putExtra(KEY_CHECK_IN_DATA, checkInData);
        return intent;
    }

    @Override
    public Fragment createContentFragment() {
        return CheckInFragment.newInstance(patientContext, checkInData);
    }

    @Override
    public void readIntentExtras(Intent intent) {
        // A missing extra leaves its field null, which onCreate then treats as a reason to finish.
        if (intent.hasExtra(KEY_PATIENT_CONTEXT)) {
            this.patientContext = intent.getParcelableExtra(KEY_PATIENT_CONTEXT);
        }

        if (intent.hasExtra(KEY_CHECK_IN_DATA)) {
            this.checkInData = intent.getParcelableExtra(KEY_CHECK_IN_DATA);
        }
    }

    @Override
    public UserContext getUserContext() {
        return patientContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls readIntentExtras, so both fields are already set when they are
        // checked below.
        super.onCreate(savedInstanceState);

        if (patientContext == null || checkInData == null) {
            // We need all of these before we can display the fragment.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // This runs on every destruction, so the flags are reset whether the user finished,
        // cancelled, or the activity closed for missing data.
        super.onDestroy();
        AppointmentLocationManager.setCheckInWorkflowActive(false);
        AppointmentLocationManager.setCheckInPromptEnabled(true);
    }

    /**
     * Notifies the LocationManager that the user has cancelled their check-in.
     */
    @Override
    public void onCancelWorkflow() {
        AppointmentLocationManager.CheckInWorkflowListener workflowListener = AppointmentLocationManager.getCheckInWorkflowListener();
        // With no listener registered, the cancellation is not reported anywhere.
        if (workflowListener != null) {
            workflowListener.didCancelCheckInWorkflow();
        }
    }
}
