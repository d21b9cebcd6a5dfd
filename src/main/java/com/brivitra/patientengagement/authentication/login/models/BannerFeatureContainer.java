package com.brivitra.patientengagement.authentication.login.models;

import com.google.gson.annotations.SerializedName;

/**
 * A named link of the login configuration, with an optional icon. The banner's feature and the
 * organization's features are BannerFeatures; the other ways to log in are LoginMethods.
 */
public class BannerFeatureContainer {
    @SerializedName("Name")
    private String name;

    @SerializedName("Url")
    private String url;

    @SerializedName("ImageUrl")
    private String imageUrl;

    BannerFeatureContainer() {
    }

    BannerFeatureContainer(String name, String url, String imageUrl) {
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static class BannerFeature extends BannerFeatureContainer {
        BannerFeature() {
        }

        public BannerFeature(String name, String url, String imageUrl) {
            super(name, url, imageUrl);
        }
    }

    public static class LoginMethod extends BannerFeatureContainer {
        LoginMethod() {
        }

        public LoginMethod(String name, String url, String imageUrl) {
            super(name, url, imageUrl);
        }
    }
}
