package com.brivitra.patientengagement.core.session;

/**
 * A patient whose record the signed-in user may see.
 */
public interface IPEPatient extends IPEPerson {
    /** The patient's account id. */
    String getIdentifier();

    boolean hasSecurityPoint(String securityPoint);
}
