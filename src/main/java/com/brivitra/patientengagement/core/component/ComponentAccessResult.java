package com.brivitra.patientengagement.core.component;

/**
 * The outcome of a component's access or visibility check.
 */
public enum ComponentAccessResult {
    ACCESS_ALLOWED,
    NOT_AUTHENTICATED,
    MISSING_SECURITY,
    MISSING_SERVER_UPDATE
}
