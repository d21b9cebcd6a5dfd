package epic.mychart.android.library.general;

import com.google.gson.annotations.SerializedName;

/**
 * An affiliate's branding, loaded after login from the address the login answer gives: its colors
 * replace the organization's.
 */
public class MyChartBrandingConfiguration {
    @SerializedName("PrimaryColor")
    private String primaryColor;

    @SerializedName("BackgroundColor")
    private String backgroundColor;

    /** "#RRGGBB", or null to keep the organization's. */
    public String getPrimaryColor() {
        return primaryColor;
    }

    /** "#RRGGBB", or null to keep the organization's. */
    public String getBackgroundColor() {
        return backgroundColor;
    }
}
