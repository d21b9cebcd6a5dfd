package com.brivitra.patientengagement.authentication.login.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents the decoded data for the FeatureInformation object from a basic authentication response,
 * which represent the enabled or disabled state of various features
 */
public class FeatureInformation {

    /**
     * No constructor fills these lists, so either is null when its key is missing from the
     * response. Callers must check before iterating.
     */
    @SerializedName("EnabledFeatures")
    private List<String> enabledFeatures;

    @SerializedName("DisabledFeatures")
    private List<String> disabledFeatures;

    @SerializedName("AllowRxRefill")
    private boolean allowRxRefill;

    /**
     * Gets the disabled features
     */
    public List<String> getDisabledFeatures() {
        return disabledFeatures;
    }

    /**
     * Gets the enabled features
     */
    public List<String> getEnabledFeatures() {
        return enabledFeatures;
    }

    /**
     * Gets whether or not patient is allowed to refill prescriptions
     */
    public boolean isAllowRxRefill() {
        return allowRxRefill;
    }
}
