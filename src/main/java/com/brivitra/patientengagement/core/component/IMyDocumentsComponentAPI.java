package com.brivitra.patientengagement.core.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Provides MyDocuments features.
 */
public interface IMyDocumentsComponentAPI extends IComponentAPI {

    /**
     * This gets if MyDocuments is visible.
     *
     * @param patientContext PatientContext object.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkDocumentsAccess(PatientContext patientContext);

    /**
     * This gets if MyDocuments is visible for an encounter.
     *
     * @param encounterContext EncounterContext.
     */
    ComponentAccessResult checkEncounterDocumentsAccess(EncounterContext encounterContext);

    /**
     * Gets a fragment that displays MyDocuments.
     * @param patientContext The patient to see.
     * @param context A context with which to get string resources.
     * @return A fragment with which to display MyDocuments.
     */
    Fragment getDocumentsFragment(PatientContext patientContext, Context context);

    /**
     * Gets the fragment that displays MyDocuments for an encounter.
     *
     * @param encounterContext     EncounterContext
     * @param context         A context with which to get string resources.
     * @param lda             Identifies the documents to show.
     * @param shouldRefresh   Whether the content should be refreshed.
     */
    Fragment getEncounterDocumentsFragment(EncounterContext encounterContext, Context context, String lda, boolean shouldRefresh);
}
