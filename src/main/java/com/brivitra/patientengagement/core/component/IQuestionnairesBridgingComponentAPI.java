package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Gets intent of questionnaires bridging component.
 */
public interface IQuestionnairesBridgingComponentAPI extends IComponentAPI {

    /**
     * Creates the native intent used to start the questionnaire activity
     * @param patientContext        PatientContext object
     * @param context            The current Context
     * @param symptomsToLog      Symptoms to log
     * @param userProposedReason The user's reason
     * @param protocolId         Protocol to initiate questionnaire
     * @return The intent to display the questionnaire
     */
    Intent createQuestionnairesBridgingIntent(PatientContext patientContext, Context context, String symptomsToLog, String userProposedReason, String protocolId);
}
