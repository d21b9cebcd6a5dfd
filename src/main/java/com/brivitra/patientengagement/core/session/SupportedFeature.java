package com.brivitra.patientengagement.core.session;

/**
 * Server features an organization may or may not support.
 */
public enum SupportedFeature {
    COVID_REGISTRY_QUERY,
    COVID_VACCINE_RECONCILIATION,
    HOME_PAGE,
    MARK_HMTOPIC_COMPLETE,
    PATIENT_ENTERED_FLOWSHEETS
}
