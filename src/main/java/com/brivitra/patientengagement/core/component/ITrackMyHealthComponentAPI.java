package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Gets access to the Track My Health activity.
 */
public interface ITrackMyHealthComponentAPI extends IComponentAPI {

    /**
     * Creates the native intent used to start the Track My Health activity
     *
     * @param patientContext PatientContext object
     * @param context        The current Context
     * @return The intent to display Track My Health
     */
    Intent createTrackMyHealthIntent(PatientContext patientContext, Context context);
}
