package com.brivitra.patientengagement.core.component;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Used to access problem list information.
 */
public interface IProblemListComponentAPI extends IComponentAPI {
    /**
     * Checks if Problem List information may be displayed.
     * @param patientContext PatientContext to check.
     * @return A ComponentAccessResult object.
     */
    ComponentAccessResult checkProblemListAccess(PatientContext patientContext);

    /**
     * Checks if Problem List information may be displayed for an encounter.
     * @param encounterContext EncounterContext to check.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkEncounterProblemListAccess(EncounterContext encounterContext);

    /**
     * This gets an instance of the Problem List fragment.
     * @param encounterContext EncounterContext.
     * @param encounter An identifier for the Problem List to retrieve.
     * @return A fragment with which to display the Problem List.
     */
    Fragment getEncounterProblemListFragment(EncounterContext encounterContext, String encounter);
}
