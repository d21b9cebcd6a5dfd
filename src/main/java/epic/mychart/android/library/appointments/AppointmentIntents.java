package epic.mychart.android.library.appointments;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAppointmentComponentAPI;

import epic.mychart.android.library.utilities.SessionStore;

/**
 * Intents that open the appointment screens.
 */
public final class AppointmentIntents {
    private AppointmentIntents() {
    }

    /**
     * The details of the current patient's appointment, through the registered appointment
     * component; null when none is registered or the patient may not see appointment details.
     */
    public static Intent getAppointmentDetailsIntent(Context context, String appointmentId) {
        IAppointmentComponentAPI appointments = ComponentAPIProvider.getInstance()
                .getComponentAPI(ComponentAPIKey.MyChartRef, IAppointmentComponentAPI.class);
        return appointments == null ? null
                : appointments.createAppointmentDetailsIntent(SessionStore.getPatientContext(), context, appointmentId, null);
    }
}
