package com.brivitra.patientengagement.infectioncontrol.models;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a registry query or to a request for one.
 */
public class RegistryQueryResponse {
    @SerializedName("RegistryQuery")
    private RegistryQuery registryQuery;

    public RegistryQuery getRegistryQuery() {
        return registryQuery;
    }
}
