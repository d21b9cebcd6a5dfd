package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

/**
 * An interface for the InfectionControl component.
 */
public interface IInfectionControlComponentAPI extends IComponentAPI {
    /**
     * Checks if Infection Control is visible.
     *
     * @param patientContext PatientContext on which to check visibility.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkInfectionControlVisibility(PatientContext patientContext);

    /**
     * Checks if Infection Control is accessible.
     *
     * @param patientContext PatientContext on which to check access.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkInfectionControlAccess(PatientContext patientContext);

    /**
     * Checks whether Infection Control is enabled for the UserContext.
     *
     * @param userContext UserContext on which to check.
     */
    boolean isInfectionControlEnabledForUser(UserContext userContext);

    /**
     * Provides a Fragment which shows information about Infection Control for a patient.
     *
     * @param patientContext PatientContext object containing information about the current patient.
     * @return the fragment with infection control data for the patient.
     */
    Fragment getInfectionControlFragment(PatientContext patientContext);

    /**
     * Returns the details identified by the supplied string.
     *
     * @param patientContext Object containing information about the current patient.
     * @param exposureIndex  Identifies the item to show for this patient.
     * @return The fragment containing the details.
     */
    Fragment getInfectionControlDetailFragment(PatientContext patientContext, String exposureIndex);

    /**
     * Gets a view that displays Infection Control information.
     *
     * @param context     The current context.
     * @param activity    The {@link FragmentActivity} containing this portion of the UI.
     * @param phonebookEntry The phonebook entry whose information will be displayed in the UI.
     * @param iPETheme    The {@link IPETheme} object.
     * @return The View to display the InfectionControl details.
     */
    View getInfectionControlView(Context context, FragmentActivity activity, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme iPETheme);

    /**
     * Gets a view that displays Infection Control information, hosted by a fragment.
     *
     * @param context     The current context.
     * @param fragment    The {@link Fragment} containing this portion of the UI.
     * @param phonebookEntry The phonebook entry whose information will be displayed in the UI.
     * @param iPETheme    The {@link IPETheme} object.
     * @return The View to display the InfectionControl details.
     */
    View getInfectionControlViewForFragment(Context context, Fragment fragment, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme iPETheme);
}
