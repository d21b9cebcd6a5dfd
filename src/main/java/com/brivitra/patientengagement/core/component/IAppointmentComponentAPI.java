package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Appointments: scheduling, eCheck-In, on-demand video visits and appointment details. Each
 * intent is null when its access check fails.
 */
public interface IAppointmentComponentAPI extends IComponentAPI {

    ComponentAccessResult checkSchedulingAccess();

    Intent createProviderSchedulingIntent(Context context, IAppointmentProvider appointmentProvider);

    Intent createSchedulingIntent(PatientContext patientContext, Context context, String csn);

    Intent createECheckInIntent(PatientContext patientContext, Context context, String csn);

    Intent createOnDemandVideoVisitIntent(PatientContext patientContext, Context context, String csn);

    Intent createAppointmentDetailsIntent(PatientContext patientContext, Context context, String csn, String encounterSourceOrganizationId);

    /**
     * A provider an appointment can be scheduled with.
     */
    interface IAppointmentProvider {
        String getId();

        String getName();
    }
}
