/*
 * Fills the signed-in screen's two text views from the session: the user's full name inside a
 * formatted string, and the names of the patients the session can access.
 */
package epic.mychart.android.library.springboard;

import android.widget.TextView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * The screen the app opens once signed in: who is signed in, and the patients they may see.
 */
public class MainActivity extends PostLoginMyChartActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_main;
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.wp_main_user)).setText(getString(R.string.wp_main_signed_in_as, SessionStore.getAuthenticateResponse().getFullname()));
        StringBuilder patients = new StringBuilder();
        for (PatientAccess patient : SessionStore.getPatientAccesses()) {
            // Puts a line break before every name but the first, so patients A and B read "A\nB",
            // and an empty list leaves the view blank.
            patients.append(patients.length() > 0 ? "\n" : "").append(patient.getName());
        }
        ((TextView) findViewById(R.id.wp_main_patients)).setText(patients);
    }
}
