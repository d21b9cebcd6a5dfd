package epic.mychart.android.library.scheduling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where scheduling starts from the library, and where it ends: started again with the booked
 * appointment's id (createLibraryIntent), it hands the id back to the screen that started
 * scheduling and closes.
 */
public class ScheduleStartActivity extends Activity {
    /** The screen scheduling was started from, which the booked appointment leads back to. */
    public enum Origin {
        APPOINTMENTS_ACTIVITY,
        MAIN_ACTIVITY,
        LIBRARY
    }

    public static final String EXTRA_APPOINTMENT_ID = "epic.mychart.android.library.scheduling.ScheduleStartActivity.EXTRA_APPOINTMENT_ID";
    private static final String EXTRA_ORIGIN = "epic.mychart.android.library.scheduling.ScheduleStartActivity.EXTRA_ORIGIN";

    /** Leads back here once the appointment with the id is booked. */
    public static Intent createLibraryIntent(Context context, String appointmentId, Origin origin) {
        return new Intent(context, ScheduleStartActivity.class)
                .putExtra(EXTRA_APPOINTMENT_ID, appointmentId)
                .putExtra(EXTRA_ORIGIN, origin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishWith(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finishWith(intent);
    }

    private void finishWith(Intent intent) {
        String appointmentId = intent.getStringExtra(EXTRA_APPOINTMENT_ID);
        setResult(appointmentId == null ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(EXTRA_APPOINTMENT_ID, appointmentId));
        finish();
    }
}
