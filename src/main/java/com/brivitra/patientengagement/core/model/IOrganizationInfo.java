package com.brivitra.patientengagement.core.model;

/**
 * The organization a record comes from.
 */
public interface IOrganizationInfo {
    String getOrganizationId();

    /** True when the organization is not the one the user signed in to. */
    boolean isExternal();

    /** How the organization is linked, a {@link PEOrganizationInfo.OrganizationLinkType} value. */
    int getOrganizationLinkType();
}
