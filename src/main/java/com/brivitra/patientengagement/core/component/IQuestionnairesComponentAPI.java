package com.brivitra.patientengagement.core.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.Parameter;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;

import java.util.ArrayList;

/**
 * An interface for the questionnaires component.
 */
public interface IQuestionnairesComponentAPI extends IComponentAPI {

    /**
     * Checks if questionnaires are visible.
     *
     * @param patientContext PatientContext object.
     *
     * @return ComponentAccessResult.
     */
    ComponentAccessResult checkQuestionnairesVisibility(PatientContext patientContext);

    /**
     * This determines if questionnaires are enabled.
     *
     * @param patientContext PatientContext object.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkQuestionnairesEnabled(PatientContext patientContext);

    /**
     * This gets if questionnaires may be accessed.
     *
     * @param patientContext PatientContext object.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkQuestionnairesAccess(PatientContext patientContext);

    /**
     * This gets if the questionnaire is visible for an encounter.
     *
     * @param encounterContext EncounterContext
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkEncounterQuestionnairesAccess(EncounterContext encounterContext);

    /**
     * This gets the fragment for the questionnaires component.
     *
     * @param patientContext  PatientContext object.
     * @param context         The context.
     * @param questionnaireId The identifier for a particular questionnaire.
     * @return The fragment.
     */
    Fragment getQuestionnairesFragment(PatientContext patientContext, Context context, String questionnaireId);

    /**
     * Get the fragment for the questionnaire list.
     *
     * @param patientContext PatientContext object.
     * @param context A context.
     * @return The fragment.
     */
    Fragment getQuestionnairesListFragment(PatientContext patientContext, Context context);

    /**
     * This gets the Fragment for the given encounter specific questionnaire.
     *
     * @param encounterContext EncounterContext
     * @param context          The context.
     * @param lda              Identifies the questionnaire to show.
     * @return The fragment.
     */
    Fragment getEncounterQuestionnairesFragment(EncounterContext encounterContext, Context context, String lda);

    /**
     * This builds the arguments for a web fragment.
     *
     * @param patientContext PatientContext object.
     * @param arguments A list of parameters.
     * @return The arguments for the web fragment.
     */
    MyChartWebArgs buildQuestionnairesWebArgs(PatientContext patientContext, ArrayList<Parameter> arguments);

    /**
     * Builds the arguments for a web fragment with the given query string parameters.
     *
     * @param patientContext PatientContext object.
     * @param queryStringParams A list of query string parameters.
     * @return The arguments for the web fragment.
     */
    MyChartWebArgs buildQuestionnairesWebArgsWithParams(PatientContext patientContext, ArrayList<Parameter> queryStringParams);
}
