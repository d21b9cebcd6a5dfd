/*
 * Serves the messaging pages as portal web fragments and builds their argument bundles. Every
 * fragment or bundle comes from `page`, which first checks access and returns null when it is
 * denied. Because of that, each bundle method also returns null without access. Visibility and
 * access follow the same rule: a signed-in patient and organization, plus the "MESSAGING" security
 * point.
 */
package epic.mychart.android.library.messages;

import android.content.Context;
import android.os.Bundle;

import com.brivitra.patientengagement.core.component.ComponentAccessResult;
import com.brivitra.patientengagement.core.component.IMessagingComponentAPI;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager;
import com.brivitra.patientengagement.core.mychartweb.Parameter;
import com.brivitra.patientengagement.core.session.PatientContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The Messages component: the patient's messages are pages of the organization's portal, open to
 * a patient with the messaging security point.
 */
public class MessagingComponentAPI implements IMessagingComponentAPI {

    @Override
    public ComponentAccessResult checkMessagingVisibility(PatientContext patientContext) {
        // A missing context, patient or organization all count as not signed in. This is checked
        // before the security point, which needs the patient.
        if (patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null) {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }
        if (!patientContext.getPatient().hasSecurityPoint("MESSAGING")) {
            return ComponentAccessResult.MISSING_SECURITY;
        }
        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    @Override
    public ComponentAccessResult checkMessagingAccess(PatientContext patientContext) {
        // Access uses the same rule as visibility, so a visible entry can always be opened.
        return checkMessagingVisibility(patientContext);
    }

    @Override
    public MyChartWebViewFragment getMessagingWebFragment(PatientContext patientContext, Context context) {
        return page(patientContext, "messaging");
    }

    @Override
    public MyChartWebViewFragment getMessagingThreadWebFragment(PatientContext patientContext, Context context) {
        return page(patientContext, "messaging/thread");
    }

    @Override
    public MyChartWebViewFragment getMessagingInboxWebFragment(PatientContext patientContext, Context context) {
        return page(patientContext, "messaging/inbox");
    }

    @Override
    public MyChartWebViewFragment getMessagingSettingsWebFragment(PatientContext patientContext, Context context) {
        return page(patientContext, "messaging/settings");
    }

    @Override
    public Bundle createMessageBundle(PatientContext patientContext, String pcpId, String encounterCsn) {
        // Defaults: in contact, with no provider type. The null type is dropped from the page's
        // parameters.
        return createMessageBundleWithOptions(patientContext, pcpId, encounterCsn, false, null);
    }

    @Override
    public Bundle createMessageBundleWithOptions(PatientContext patientContext, String pcpId, String encounterCsn, boolean isOutOfContact, String pcpType) {
        // Example: pcpId "12", a null csn, false and a null pcpType give the parameters pcpId=12
        // and outOfContact=false only.
        return bundle(page(patientContext, "messaging", "pcpId", pcpId, "csn", encounterCsn,
                "outOfContact", String.valueOf(isOutOfContact), "pcpType", pcpType));
    }

    @Override
    public Bundle createMessageBundleForProvider(PatientContext patientContext, IMessageProvider messageProvider) {
        // The provider counts as out of contact whenever it has any end date; the date itself is
        // not passed.
        return createMessageBundleWithOptions(patientContext, messageProvider.getId(), null,
                messageProvider.getOutOfContactEndDate() != null, messageProvider.getPcpType());
    }

    @Override
    public Bundle createComposeBundle(PatientContext patientContext, String pcpId, String encounterCsn) {
        // Unlike the messaging bundle, compose sends no out-of-contact or provider-type
        // parameters.
        return bundle(page(patientContext, "messaging/compose", "pcpId", pcpId, "csn", encounterCsn));
    }

    /**
     * The portal page at the path for the patient, with the given name/value pairs (null values
     * left out); null without messaging access.
     */
    private MyChartWebViewFragment page(PatientContext patientContext, String path, String... parameters) {
        if (checkMessagingAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED) {
            return null;
        }
        List<Parameter> parameterList = new ArrayList<>();
        // Parameters alternate name then value, so callers must pass an even count. A pair whose
        // value is null is skipped whole.
        for (int i = 0; i < parameters.length; i += 2) {
            if (parameters[i + 1] != null) {
                parameterList.add(new Parameter(parameters[i], parameters[i + 1]));
            }
        }
        // The same patient context fills both context arguments of the page's arguments.
        return MyChartWebViewFragment.newInstance(new MyChartWebArgs(patientContext, patientContext, path, parameterList),
                new MyChartWebViewFragmentManager(), null, MyChartWebViewFragment.ButtonStyle.CLOSE);
    }

    private static Bundle bundle(MyChartWebViewFragment page) {
        // A null page means access was denied; the bundle is null then too.
        return page != null ? page.getArguments() : null;
    }
}
