package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.BannerFeature;
import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.LoginMethod;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Object that represents the data elements presented on the login configuration response
 */
public class LoginConfig {
    /**
     * Gson model. Any section absent from the response leaves its field null, so callers must
     * check each getter.
     */
    @SerializedName("Features")
    private List<BannerFeature> features;
    @SerializedName("Banner")
    private Banner banner;
    @SerializedName("Methods")
    private List<LoginMethod> methods;

    /**
     * Returns the list of features
     * @return List containing the features
     */
    public List<BannerFeature> getFeatures() {
        return features;
    }

    /**
     * Returns the associated banner
     * @return Banner object that contains banner info
     */
    public Banner getBanner() {
        return banner;
    }

    /**
     * Returns the list of login methods
     * @return List of methods
     */
    public List<LoginMethod> getMethods() {
        return methods;
    }
}
