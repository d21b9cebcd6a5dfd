package com.brivitra.patientengagement.core.component;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * An interface for the Medications component.
 */
public interface IMedicationsComponentAPI extends IComponentAPI {
    /**
     * Checks if Medications may be accessed for the patient.
     *
     * @param patientContext PatientContext on which to check visibility.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkMedicationsAccess(PatientContext patientContext);

    /**
     * Checks if Medications may be accessed for the encounter.
     *
     * @param encounterContext EncounterContext object
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkEncounterMedicationsAccess(EncounterContext encounterContext);

    /**
     * Retrieves the fragment which shows Medications for an encounter.
     *
     * @param encounterContext      EncounterContext object containing information about the current patient and encounter.
     * @param medicationDetailObject A String identifying a particular medication to show.
     * @return The fragment showing the medications.
     */
    Fragment getEncounterMedicationsFragment(EncounterContext encounterContext, String medicationDetailObject);
}
