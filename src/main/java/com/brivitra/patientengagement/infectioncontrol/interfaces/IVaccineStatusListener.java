package com.brivitra.patientengagement.infectioncontrol.interfaces;

import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Told by a vaccine status row when the patient wants to enter vaccine details or when the status
 * must be loaded again.
 */
public interface IVaccineStatusListener {
    /** Opens the organization's page for entering doses received elsewhere. */
    void onEnterVaccineDetails();

    /**
     * Loads the vaccination status again and shows it anew.
     *
     * @param patientContext the patient whose status changed; null for the row's own patient
     */
    void reloadVaccineStatus(PatientContext patientContext);
}
