package com.brivitra.patientengagement.core.component;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Declares only a patient-level access check and fragment. Unlike several sibling component APIs,
 * it has no EncounterContext variant.
 */
public interface IShareEverywhereComponentAPI extends IComponentAPI {

    /**
     * This gets if the share everywhere feature is visible.
     *
     * @param patientContext PatientContext object.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkShareEverywhereAccess(PatientContext patientContext);

    /**
     * @param patientContext The current patient.
     * @return A fragment that displays share everywhere.
     */
    Fragment getShareEverywhereFragment(PatientContext patientContext);
}
