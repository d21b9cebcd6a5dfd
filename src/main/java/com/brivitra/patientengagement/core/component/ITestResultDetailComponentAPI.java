package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.model.IOrganizationInfo;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Provides an interface specifically for launching detailed test results.
 */
public interface ITestResultDetailComponentAPI extends IComponentAPI{

    /**
     * Checks if the Test Result detail screen may be displayed.
     *
     * @param patientContext PatientContext to check.
     * @param orgDetails     the organization details.
     * @return ComponentAccessResult object.
     */
    ComponentAccessResult checkTestResultDetailAccess(PatientContext patientContext, IOrganizationInfo orgDetails);

    /**
     * Creates the intent used to start the Test Result detail activity.
     *
     * @param patientContext PatientContext object.
     * @param encounterContext EncounterContext object.
     * @param context Android Context.
     * @param detailId The ID of the element to display.
     * @param dateTime the date and time of the result.
     * @param orgDetails The organization details that the result belongs to.
     * @param componentName The name of the component associated with the results.
     * @param title The title of the result.
     * @param isParsed True if the results are parsed and displayed natively.
     * @return Intent to start the test result detail activity.
     */
    Intent createTestResultDetailIntent(PatientContext patientContext,
                                        EncounterContext encounterContext, Context context, String detailId, String dateTime,
                                        IOrganizationInfo orgDetails, String componentName,   String title, boolean isParsed);
}
