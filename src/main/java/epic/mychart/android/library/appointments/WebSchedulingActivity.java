/*
 * Offers three intent builders for one scheduling activity, one for each way in: from a referral,
 * from a provider, or from an appointment's reason and department. Each builder fills its own set
 * of extras, and only the referral and appointment builders share the CSN key.
 */
package epic.mychart.android.library.appointments;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.component.IAppointmentComponentAPI.IAppointmentProvider;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;

/**
 * Scheduling an appointment on the organization's scheduling pages: a referral, with a
 * provider, or for an appointment.
 */
public class WebSchedulingActivity extends PostLoginMyChartActivity {
    /**
     * Shared by both builders that take a CSN, so either path stores it under this one key.
     */
    private static final String EXTRA_CSN = "WebSchedulingActivity.Csn";

    public static Intent makeReferralIntent(Context context, String csn, String requestType, boolean isOrganizationSpecified) {
        return new Intent(context, WebSchedulingActivity.class).putExtra(EXTRA_CSN, csn)
                .putExtra("WebSchedulingActivity.RequestType", requestType)
                .putExtra("WebSchedulingActivity.IsOrganizationSpecified", isOrganizationSpecified);
    }

    /**
     * Only the provider's id and name are copied into extras, so a null provider throws here.
     */
    public static Intent makeProviderSchedulingIntent(Context context, IAppointmentProvider provider) {
        return new Intent(context, WebSchedulingActivity.class).putExtra("WebSchedulingActivity.ProviderId", provider.getId())
                .putExtra("WebSchedulingActivity.ProviderName", provider.getName());
    }

    /**
     * WPAPIAppointments calls this with only a CSN, leaving reason, department and organization
     * null.
     */
    public static Intent makeSchedulingIntent(Context context, String csn, String reasonId, String departmentId, OrganizationInfo organizationInfo) {
        return new Intent(context, WebSchedulingActivity.class).putExtra(EXTRA_CSN, csn)
                .putExtra("WebSchedulingActivity.ReasonId", reasonId).putExtra("WebSchedulingActivity.DepartmentId", departmentId)
                .putExtra("WebSchedulingActivity.Organization", organizationInfo);
    }
}
