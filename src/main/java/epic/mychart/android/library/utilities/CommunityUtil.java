package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.component.IH2GManageMyAccountComponentAPI.CommunityUpdateContext;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager;
import com.brivitra.patientengagement.core.mychartweb.Parameter;

import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.general.AuthenticateResponse;

import java.util.Collections;

/**
 * Sharing records with other organizations (the community).
 */
public final class CommunityUtil {
    private CommunityUtil() {
    }

    /** Whether the signed-in user's server links accounts of other organizations. */
    public static boolean isCommunityEnabled() {
        return SessionStore.hasFeature2017(AuthenticateResponse.Available2017Features.H2G_ENABLED);
    }

    /**
     * The organization's page for updating the linked accounts, opened from where updateContext
     * says.
     */
    public static Intent makeUpdateIntent(Context context, CommunityUpdateContext updateContext) {
        MyChartWebArgs args = new MyChartWebArgs(SessionStore.getUserContext(), SessionStore.getPatientContext(), "community/manage",
                Collections.singletonList(new Parameter("context", updateContext.name())));
        return ComponentActivity.makeIntent(context, MyChartWebViewFragment.newInstance(args, new MyChartWebViewFragmentManager(), null,
                MyChartWebViewFragment.ButtonStyle.CLOSE));
    }

    /**
     * Whether the patient agreed to share their records, as the login answer gives it.
     */
    public enum CommunityConsentStatus {
        NoStatus(0),
        Consented(1),
        Declined(2);

        private final int value;

        CommunityConsentStatus(int value) {
            this.value = value;
        }

        /** Unknown values read as NoStatus. */
        public static CommunityConsentStatus getEnum(int value) {
            for (CommunityConsentStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return NoStatus;
        }
    }
}
