package com.brivitra.patientengagement.infectioncontrol.models;

import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a request for a patient's vaccination status: the status, and the
 * infection-control features the organization turns on.
 */
public class CovidVaccinationStatusResponse {
    @SerializedName("VaccinationInfo")
    private CovidVaccinationInfo vaccinationInfo;
    @SerializedName("Features")
    private List<SupportedFeature> features = new ArrayList<>();

    public CovidVaccinationInfo getVaccinationInfo() {
        return vaccinationInfo;
    }

    public List<SupportedFeature> getFeatures() {
        return features;
    }
}
