package com.brivitra.patientengagement.infectioncontrol.models;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.infectioncontrol.utilities.InfectionControlUtilities;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A patient's COVID-19 vaccination status: the doses on record and the registry query.
 */
public class CovidVaccinationInfo {
    @SerializedName("Status")
    private CovidVaccineStatus status;
    @SerializedName("CompletedDoseCount")
    private int completedDoseCount;
    @SerializedName("RequiredDoseCount")
    private int requiredDoseCount;
    @SerializedName("IsFullyVaccinated")
    private boolean fullyVaccinated;
    @SerializedName("Doses")
    private List<VaccineDose> doses = new ArrayList<>();
    @SerializedName("NeedsReconciliation")
    private boolean needsReconciliation;
    @SerializedName("RegistryQuery")
    private RegistryQuery registryQuery;
    @SerializedName("HasSubmittedRequest")
    private boolean submittedRequest;
    @SerializedName("IsReconciliationInProgress")
    private boolean reconciliationInProgress;
    @SerializedName("EnterDetailsUrl")
    private String enterDetailsLink;
    @SerializedName("NextDoseDate")
    private String nextDoseDate;
    @SerializedName("Organization")
    private PEOrganizationInfo organization;

    public CovidVaccineStatus getStatus() {
        return status;
    }

    public int getCompletedDoseCount() {
        return completedDoseCount;
    }

    public int getRequiredDoseCount() {
        return requiredDoseCount;
    }

    public boolean isFullyVaccinated() {
        return fullyVaccinated;
    }

    public List<VaccineDose> getDoses() {
        return doses;
    }

    /** Whether the record has doses the patient should review. */
    public boolean needsReconciliation() {
        return needsReconciliation;
    }

    public RegistryQuery getRegistryQuery() {
        return registryQuery;
    }

    public void setRegistryQuery(RegistryQuery registryQuery) {
        this.registryQuery = registryQuery;
    }

    /** Whether the patient has asked for a registry query that the organization has yet to run. */
    public boolean hasSubmittedRequest() {
        return submittedRequest;
    }

    public boolean isReconciliationInProgress() {
        return reconciliationInProgress;
    }

    /** The organization's page for entering doses received elsewhere, or null. */
    public String getEnterDetailsLink() {
        return enterDetailsLink;
    }

    public Date getNextDoseDate() {
        return InfectionControlUtilities.parseDate(nextDoseDate);
    }

    /** The organization the record comes from; null for the organization asked. */
    public PEOrganizationInfo getOrganization() {
        return organization;
    }
}
