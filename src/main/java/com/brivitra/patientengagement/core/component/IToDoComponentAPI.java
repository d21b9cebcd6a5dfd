package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * An interface for the To-Do component.
 */
public interface IToDoComponentAPI extends IComponentAPI {

    /**
     * Checks if To-Do is visible.
     *
     * @param patientContext PatientContext on which to check visibility.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkToDoVisibility(PatientContext patientContext);

    /**
     * This determines if To-Do is enabled.
     *
     * @param patientContext PatientContext on which to check.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkToDoEnabled(PatientContext patientContext);

    /**
     * This gets if To-Do may be accessed.
     *
     * @param patientContext PatientContext on which to check.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkToDoAccess(PatientContext patientContext);

    /**
     * Retrieves the To-Do Fragment.
     *
     * @param patientContext  PatientContext object containing information about the current patient.
     * @param context         Android Context.
     * @return The To-Do fragment.
     */
    Fragment getToDoFragment(PatientContext patientContext, Context context);

    /**
     * Retrieves the ToDo List Fragment.
     *
     * @param patientContext PatientContext object containing information about the current patient.
     * @param context        Android Context.
     * @param status         Flag selecting which to-dos to list.
     * @return The fragment containing a list of toDos.
     */
    Fragment getToDoListFragment(PatientContext patientContext, Context context, boolean status);

    /**
     * Retrieves a detailed ToDo Fragment.
     *
     * @param patientContext PatientContext object containing information about the current patient.
     * @param context        Android Context.
     * @param logOrderID     The ID to determine which log order the fragment should show.
     * @param panelID        The ID to determine which panel the fragment should show.
     * @return The detailed ToDo Fragment.
     */
    Fragment getToDoDetailFragment(PatientContext patientContext, Context context, String logOrderID, String panelID);

    /**
     * Creates a bundle to use to start the To-do fragment.
     *
     * @param patientContext  The patient context for creating a bundle.
     * @param context         The current application context.
     * @param componentIDName The component ID name that corresponds to this To-do item.
     * @param todoItemID      The ID of the To-do item.
     * @param isSingleItem    True if the To-do component only contains a single item.
     * @return The bundle to use to start the To-do fragment.
     */
    Bundle createToDoBundle(PatientContext patientContext, Context context, String componentIDName, String todoItemID, boolean isSingleItem);

    /**
     * Launches the To-do item.
     *
     * @param patientContext  The current patient context.
     * @param context         The current application context.
     * @param componentIDName The component ID name that corresponds to this To-do item.
     * @param todoItemID      The ID of the To-do item.
     * @param isSingleItem    True if the To-do component only contains a single item.
     */
    void launchToDoItem(PatientContext patientContext, Context context, String componentIDName, String todoItemID, boolean isSingleItem);

    /**
     * Refreshes the given ToDo detail item.
     * @param patientContext    The current patient context.
     * @param context           Android Context.
     * @param logOrderID        The logOrderId which is used to look up the toDo item.
     * @param panelID           The panelID which is used to look up the toDo item.
     * @param detailIndex       The detail index.
     * @param flowIndex         The flow index.
     */
    void refreshToDoItem(PatientContext patientContext, Context context, String logOrderID, String panelID, int detailIndex, int flowIndex);

    /**
     * Constructs a {@link MyChartWebViewFragment} to be used to navigate the To Do questionnaire experience.
     *
     * @param patientContext The PatientContext to check.
     * @param param1         ToDo param1.
     * @param param2         ToDo param2.
     * @param componentId    The component id.
     * @return MyChartWebViewFragment.
     */
    MyChartWebViewFragment getToDoWebFragment(PatientContext patientContext, Context context, String param1, String param2, int componentId);

    /**
     * Constructs a {@link MyChartWebViewFragment} to be used to navigate a specific To Do detail.
     *
     * @param patientContext The PatientContext to check.
     * @param param1         ToDo param1.
     * @param param2         ToDo param2.
     * @return MyChartWebViewFragment.
     */
    MyChartWebViewFragment getToDoDetailWebFragment(PatientContext patientContext, Context context, String param1, String param2);
}
