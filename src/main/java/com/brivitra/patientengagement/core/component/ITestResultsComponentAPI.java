package com.brivitra.patientengagement.core.component;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * The basic interface that all TestResults based components will define.
 */
public interface ITestResultsComponentAPI extends IComponentAPI {

    /**
     * This gets if TestResults is visible.
     *
     * @param patientContext PatientContext to check.
     */
    ComponentAccessResult checkTestResultsVisibility(PatientContext patientContext);

    /**
     * This gets if TestResults may be accessed.
     *
     * @param patientContext PatientContext to check.
     */
    ComponentAccessResult checkTestResultsAccess(PatientContext patientContext);

    /**
     * Retrieves the list fragment associated with this component.
     *
     * @param patientContext The current patient.
     * @param componentId    The component id to use.
     */
    Fragment getTestResultsFragment(PatientContext patientContext, String componentId);

    /**
     * Retrieves the list fragment associated with this component and encounter.
     *
     * @param encounterContext The current encounter.
     * @param componentId      The component id to use.
     */
    Fragment getEncounterTestResultsFragment(EncounterContext encounterContext, String componentId);
}
