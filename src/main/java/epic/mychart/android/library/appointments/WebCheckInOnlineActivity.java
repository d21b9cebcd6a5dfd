/*
 * Builds the intent that starts this post-login activity for an appointment's eCheck-In. It puts
 * the CSN, organization, page URL, arrival flag and arrival token in extras under keys prefixed
 * with the class name.
 */
package epic.mychart.android.library.appointments;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;

/**
 * eCheck-In for an appointment, on the organization's pages.
 */
public class WebCheckInOnlineActivity extends PostLoginMyChartActivity {
    public static Intent makeIntent(Context context, String csn, OrganizationInfo organizationInfo, String url, boolean fromArrival, String arrivalToken) {
        // The extra keys here must match wherever the activity reads them back.
        return new Intent(context, WebCheckInOnlineActivity.class).putExtra("WebCheckInOnlineActivity.Csn", csn)
                .putExtra("WebCheckInOnlineActivity.Organization", organizationInfo).putExtra("WebCheckInOnlineActivity.Url", url)
                .putExtra("WebCheckInOnlineActivity.FromArrival", fromArrival).putExtra("WebCheckInOnlineActivity.ArrivalToken", arrivalToken);
    }
}
