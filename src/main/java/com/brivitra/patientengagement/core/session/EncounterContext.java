/*
 * Extends a patient context with one encounter id. In a parcel the parent writes the organization
 * id, user id and patient index first, and the encounter id follows them. The parcel constructor
 * reads them back in that same order.
 */
package com.brivitra.patientengagement.core.session;

import android.os.Parcel;

/**
 * A patient context narrowed to one encounter, named by its contact serial number.
 */
public class EncounterContext extends PatientContext {
    private final String csn;

    public EncounterContext(PatientContext patientContext, String csn) {
        super(patientContext.getOrganization(), patientContext.getUser(), patientContext.getPatient());
        this.csn = csn;
    }

    protected EncounterContext(Parcel in) {
        super(in);
        // This is read after super(in) so it matches the write order; reading it first would take
        // the organization id instead.
        csn = in.readString();
    }

    public String getCsn() {
        return csn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(csn);
    }

    public static final Creator<EncounterContext> CREATOR = new Creator<EncounterContext>() {
        @Override
        public EncounterContext createFromParcel(Parcel in) {
            return new EncounterContext(in);
        }

        @Override
        public EncounterContext[] newArray(int size) {
            return new EncounterContext[size];
        }
    };
}
