package com.brivitra.patientengagement.core.component;

import androidx.fragment.app.Fragment;

/**
 * An interface that defines the availability of the Medications Bridging component.
 */
public interface IMedicationsBridgingComponentAPI extends IComponentAPI {

    /**
     * Retrieves the MedicationsBridging Fragment.
     */
    Fragment getMedicationsBridgingFragment();

    /**
     * Determines if Medications Bridging is enabled.
     */
    boolean isMedicationsBridgingEnabled();
}
