package epic.mychart.android.library.location.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.ToastUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.api.general.WPAccessResult;
import epic.mychart.android.library.api.geolocation.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.location.AppointmentLocationManager;
import epic.mychart.android.library.location.fragments.ArrivalSetupFragment;
import epic.mychart.android.library.location.fragments.ArrivalSetupTabletFragment;
import epic.mychart.android.library.location.listeners.ArrivalListener;
import epic.mychart.android.library.utilities.FormFactorUtil;

/**
 * Activity for our appointment arrival notification. See base class {@link AppointmentArrivalActivity} for most of the
 * implementation.
 */
public class AppointmentArrivalSetupActivity extends AppointmentArrivalActivity implements ArrivalListener {

    private UserContext userContext;
    private Appointment appointment;
    /**
     * Stays 0 when the intent carries no index, because the -1 sentinel is never stored.
     */
    private int patientIndex;

    private static final String KEY_USER_CONTEXT = "userContext";
    private static final String KEY_APPOINTMENT = "eligibleAppointment";
    private static final String KEY_PATIENT_INDEX = "eligibleAppointmentPatientIndex";

    public static Intent createIntent(Context context, UserContext userContext) {
        // Passes null and -1, so neither the appointment extra nor the index extra is added.
        return createIntentWithAppointment(context, userContext, null, -1);
    }

    /**
     * Constructs an intent for the location services display activity
     * @param eligibleAppointmentPatientIndex Used to identify the current patient
     * @return The intent, or null if appointment monitoring is not available.
     */
    public static Intent createIntentWithAppointment(Context context,
            UserContext userContext,
            Appointment eligibleAppointment,
            int eligibleAppointmentPatientIndex) {
        WPAccessResult result = WPAPIAppointmentLocationManager.accessResultForAppointmentMonitoring(context);
        // A disabled feature setting and a missing app permission still launch the activity. Every
        // other result returns null, so callers must check for null.
        if (result == WPAccessResult.ACCESS_ALLOWED || result == WPAccessResult.FEATURE_SETTING_DISABLED
                || result == WPAccessResult.MISSING_APP_PERMISSION) {
            // We support monitoring.  Launch the arrival activity.

            Intent intent = new Intent(context, AppointmentArrivalSetupActivity.class);
            intent.putExtra(KEY_USER_CONTEXT, userContext);

            if (eligibleAppointment != null) {
                intent.putExtra(KEY_APPOINTMENT, eligibleAppointment);
            }

            // -1 means "no patient". Index 0 is valid and is included.
            if (eligibleAppointmentPatientIndex > -1) {
                intent.putExtra(KEY_PATIENT_INDEX, eligibleAppointmentPatientIndex);
            }

            return intent;
        } else {
            // We do not support monitoring. Nothing happens.
            return null;
        }
    }

    @Override
    public Fragment createContentFragment() {
        if (FormFactorUtil.isTablet()) {
            // Tablets use a dedicated layout.
            return ArrivalSetupTabletFragment.newInstance(this.userContext);
        }
        return ArrivalSetupFragment.newInstance(this.userContext);
    }

    @Override
    public void readIntentExtras(Intent intent) {
        userContext = intent.getParcelableExtra(KEY_USER_CONTEXT);

        Appointment eligibleAppointment = intent.getParcelableExtra(KEY_APPOINTMENT);

        if (eligibleAppointment != null) {
            this.appointment = eligibleAppointment;
        }

        // -1 stands for "absent" here. Any non-negative value, including 0, is kept.
        int eligibleAppointmentPatientIndex = intent.getIntExtra(KEY_PATIENT_INDEX, -1);

        if (eligibleAppointmentPatientIndex > -1) {
            this.patientIndex = eligibleAppointmentPatientIndex;
        }
    }

    @Override
    public UserContext getUserContext() {
        return userContext;
    }

    /**
     * Notifies the LocationManager that the workflow has been cancelled.
     */
    @Override
    public void onCancelWorkflow() {
        // Cancelling is treated as declining, which stops monitoring and shows the reminder toast.
        onArrivalWorkflowFinished(false);
    }

    /**
     * Starts or stops monitoring depending on the given flag.  We've either selected an appointment and should start
     * monitoring it or we cancelled and said "wait, I don't want to do this"
     */
    @Override
    public void onArrivalWorkflowFinished(boolean didAcceptWorkflow) {
        // Without an appointment, neither starting nor stopping happens and no toast appears.
        if (appointment == null) {
            return;
        }
        if (didAcceptWorkflow) {
            // Start monitoring.
            AppointmentLocationManager.startMonitoring(getApplicationContext(), appointment, patientIndex);
        } else {
            // Stop monitoring, since we intentionally declined to continue.
            AppointmentLocationManager.stopMonitoring(this, null);
            // Shown only on decline. Accepting starts monitoring without any message.
            ToastUtil.makeText(this, R.string.wp_appointment_arrival_decline_reminder, Toast.LENGTH_LONG).show();
        }
    }
}
