package com.brivitra.patientengagement.infectioncontrol.models;

import com.google.gson.annotations.SerializedName;

/**
 * A query of the immunization registries for vaccine doses missing from the patient's record.
 */
public class RegistryQuery {
    public enum RegistryQueryStatus {
        NotStarted,
        InProgress,
        CompleteNewData,
        CompleteNoData,
        Disabled
    }

    @SerializedName("Status")
    private RegistryQueryStatus status;
    @SerializedName("IsEnabled")
    private boolean enabled;
    @SerializedName("IsQueryAvailable")
    private boolean queryAvailable;

    public RegistryQueryStatus getStatus() {
        return status;
    }

    /** Whether the organization offers registry queries to this patient. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Whether a query can be run now, rather than only requested. */
    public boolean isQueryAvailable() {
        return queryAvailable;
    }
}
