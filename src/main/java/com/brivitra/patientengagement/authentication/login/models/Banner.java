/*
 * Holds a banner that Gson fills from JSON: a numeric type code, an associated feature, and long
 * and short text. getBannerType decodes the code on each call through BannerType.fromInt, and any
 * unrecognized code falls back to UNKNOWN.
 */
package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.BannerFeature;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Banner {
    /**
     * Raw code, decoded by getBannerType.
     */
    @SerializedName("BannerType")
    private int bannerType;

    @SerializedName("Feature")
    private BannerFeature feature;

    @SerializedName("LongText")
    private String longText;

    @SerializedName("ShortText")
    private String shortText;

    public BannerType getBannerType() {
        return BannerType.fromInt(bannerType);
    }

    public BannerFeature getFeature() {
        return feature;
    }

    public String getLongText() {
        return longText;
    }

    public String getShortText() {
        return shortText;
    }

    public enum BannerType {
        UNKNOWN(0),
        ALERT(1),
        INFO(2),
        TRAFFIC(3),
        WARNING(4),
        WEATHER(5),
        CUSTOM(6);

        private int _value;

        BannerType(final int v) {
            _value = v;
        }

        /**
         * Linear scan over the constants; for example, fromInt(4) returns WARNING.
         */
        public static BannerType fromInt(int v) {
            for (BannerType e : BannerType.values()) {
                if (e._value == v) {
                    return e;
                }
            }

            // Any code outside 0 to 6, such as 7 or -1, maps to UNKNOWN, the same constant as code
            // 0.
            return UNKNOWN;
        }
    }
}
