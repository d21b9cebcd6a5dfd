package com.brivitra.patientengagement.core.session;

/**
 * The organization of a signed-in session.
 */
public interface IPEOrganization {
    /** The organization's phonebook id. */
    String getIdentifier();

    /** The organization's portal address. */
    String getUrl();

    IPETheme getTheme();

    boolean isFeatureAvailable(SupportedFeature feature);
}
