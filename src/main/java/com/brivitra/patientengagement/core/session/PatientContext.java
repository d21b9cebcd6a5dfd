/*
 * Adds a patient to a user context and parcels it as an index into that user's patient list in
 * ContextProvider. That list must still be registered and unchanged when the parcel is read back.
 */
package com.brivitra.patientengagement.core.session;

import android.os.Parcel;

import java.util.List;

/**
 * A patient seen by a signed-in user of an organization. In a parcel the patient is written as
 * its place in the user's patient list in {@link ContextProvider}.
 */
public class PatientContext extends UserContext {
    private final IPEPatient patient;

    PatientContext(IPEOrganization organization, IPEUser user, IPEPatient patient) {
        super(organization, user);
        this.patient = patient;
    }

    protected PatientContext(Parcel in) {
        super(in);
        int index = in.readInt();
        OrganizationContext organizationContext = getOrganizationContext();
        List<IPEPatient> patients = organizationContext != null ? organizationContext.getPatients(getUser()) : null;
        // Any out-of-range index leaves the patient null, including the -1 written when the
        // patient or the organization was not found.
        patient = patients != null && index >= 0 && index < patients.size() ? patients.get(index) : null;
    }

    public IPEPatient getPatient() {
        return patient;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        OrganizationContext organizationContext = getOrganizationContext();
        // indexOf matches by equals; a patient third in the list is written as 2, and one not in
        // it as -1.
        dest.writeInt(organizationContext != null ? organizationContext.getPatients(getUser()).indexOf(patient) : -1);
    }

    public static final Creator<PatientContext> CREATOR = new Creator<PatientContext>() {
        @Override
        public PatientContext createFromParcel(Parcel in) {
            return new PatientContext(in);
        }

        @Override
        public PatientContext[] newArray(int size) {
            return new PatientContext[size];
        }
    };
}
