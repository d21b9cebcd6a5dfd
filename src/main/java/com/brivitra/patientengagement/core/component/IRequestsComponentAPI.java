package com.brivitra.patientengagement.core.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.EncounterContext;

/**
 * An interface for getting requests information.
 */
public interface IRequestsComponentAPI extends IComponentAPI {

    /**
     * This gets if Requests is visible.
     *
     * @param encounterContext EncounterContext.
     */
    ComponentAccessResult checkRequestsAccess(EncounterContext encounterContext);

    /**
     * Gets the fragment that displays requests.
     *
     * @param encounterContext  EncounterContext.
     * @param masterPatientLDA  ID of requests to get.
     * @return The fragment that displays the given requests.
     */
    Fragment getRequestsFragment(EncounterContext encounterContext, Context context, String masterPatientLDA);

}
