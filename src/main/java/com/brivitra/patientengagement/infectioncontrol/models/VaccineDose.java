package com.brivitra.patientengagement.infectioncontrol.models;

import com.brivitra.patientengagement.infectioncontrol.utilities.InfectionControlUtilities;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One dose of a vaccine on the patient's record.
 */
public class VaccineDose {
    @SerializedName("Name")
    private String name;
    @SerializedName("Date")
    private String date;
    @SerializedName("IsPatientReported")
    private boolean patientReported;
    @SerializedName("IsPendingReconciliation")
    private boolean pendingReconciliation;

    public String getName() {
        return name;
    }

    /** The day the dose was given, or null when the record has none. */
    public Date getDate() {
        return InfectionControlUtilities.parseDate(date);
    }

    /** Whether the patient entered the dose rather than a clinic or a registry. */
    public boolean isPatientReported() {
        return patientReported;
    }

    /** Whether the dose still waits to be checked against the patient's record. */
    public boolean isPendingReconciliation() {
        return pendingReconciliation;
    }
}
