/*
 * Serves this component's portal pages and keeps the list of activity names last loaded for the
 * session's selected patient. `requestMyChartNowUpdate` clears the list, then fetches names from
 * the organization's server through `loadMyChartNowActivities`. It stores the answer only if that
 * patient is still the current account. Every page and intent goes through `page`, which needs a
 * signed-in patient and organization. Availability also depends on the `enabled` flag that
 * `setMyChartNowEnabled` sets.
 */
package epic.mychart.android.library.mychartnow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.component.ComponentAccessResult;
import com.brivitra.patientengagement.core.component.IMyChartNowComponentAPI;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager;
import com.brivitra.patientengagement.core.mychartweb.Parameter;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;

import epic.mychart.android.library.MyChartApplication;
import epic.mychart.android.library.R;
import epic.mychart.android.library.api.shared.IWPPerson;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.utilities.SessionStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The MyChartNow component: the activities the organization offers the patient in context now,
 * loaded from its server for the selected patient, and its pages of the portal.
 */
public class MyChartNowComponentAPI implements IMyChartNowComponentAPI {
    /**
     * Affects only `isMyChartNowAvailable`; pages and loads still work while disabled.
     */
    private boolean enabled = true;
    /**
     * Always replaced, never changed in place. The getter hands out a copy, so callers cannot
     * alter it.
     */
    private List<String> activityNames = Collections.emptyList();

    @Override
    public ComponentAccessResult checkMyChartNowAccess(PatientContext patientContext) {
        // Unlike messaging, no security point is needed, only a signed-in patient and
        // organization.
        if (patientContext == null || patientContext.getPatient() == null || patientContext.getOrganization() == null) {
            return ComponentAccessResult.NOT_AUTHENTICATED;
        }
        return ComponentAccessResult.ACCESS_ALLOWED;
    }

    /**
     * The toggle for the encounter: MyChartNow's page for its patient; null without access.
     */
    @Override
    public IMyChartNowSwitcher getMyChartNowSwitcher(EncounterContext encounterContext, String myChartNowComponent) {
        // The encounter serves as the patient context, so the switcher shows the encounter's page.
        // It is null exactly when that page is denied.
        Fragment fragment = getMyChartNowFragment(encounterContext);
        return fragment == null ? null : new IMyChartNowSwitcher() {
            @Override
            public MyChartNowSwitcherContext getSwitcherContext() {
                return MyChartNowSwitcherContext.Encounter;
            }

            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Asks the patient's organization for the patient's activities; the listener is told on the
     * main thread (an error number of -1 without access).
     */
    @Override
    public void loadMyChartNowActivities(PatientContext patientContext, OnMyChartNowActivitiesLoaded listener) {
        if (checkMyChartNowAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED) {
            // -1 cannot collide with server errors, which report an error code's ordinal of 0 or
            // more.
            listener.myChartNowActivitiesError(-1);
            return;
        }
        IPEUser user = patientContext.getUser();
        WebService<String[]> service = new WebService<>(false);
        // The path is appended directly to the server's Interconnect base URL.
        service.setUrl(user.getWebServiceUrl(UrlType.Interconnect) + "myChartNow/activities");
        service.addHeader("Authorization", "Bearer " + user.getToken(TokenType.MyChart));
        // The patient must be an `IWPPerson` to supply the account id header.
        service.addHeader("X-Patient-Account-Id", ((IWPPerson) patientContext.getPatient()).getAccountId());
        service.setResponseProcessor(new MyChartJsonResponseProcessor<>(String[].class));
        // A null answer is reported as an empty list, so the listener always gets a list.
        service.setCompleteListener(names -> listener.myChartNowActivitiesLoaded(names != null ? Arrays.asList(names) : new ArrayList<>()));
        service.setErrorListener(e -> listener.myChartNowActivitiesError(e.getErrorCode().ordinal()));
        service.run();
    }

    @Override
    public Fragment getMyChartNowFragment(PatientContext patientContext) {
        return page(patientContext, "now", null);
    }

    @Override
    public Fragment getMyChartNowSettingsFragment(PatientContext patientContext) {
        return page(patientContext, "now/settings", null);
    }

    @Override
    public Fragment getMyChartNowHomeFragment(PatientContext patientContext) {
        return page(patientContext, "now/home", null);
    }

    /** The app's drawable of that name, or 0 when it has none. */
    @Override
    public int getMyChartNowIconResource(String iconString) {
        Context context = MyChartApplication.getContext();
        // `getIdentifier` gives 0 when the app has no drawable of that name.
        return context.getResources().getIdentifier(iconString, "drawable", context.getPackageName());
    }

    @Override
    public Intent createMyChartNowIntent(Context context, Map<String, String> params) {
        List<Parameter> parameters = new ArrayList<>();
        // Every map entry becomes a page parameter, in the map's iteration order. Null values are
        // kept, unlike in messaging.
        for (Map.Entry<String, String> param : params.entrySet()) {
            parameters.add(new Parameter(param.getKey(), param.getValue()));
        }
        // Uses the session's selected patient, not one supplied by the caller. The intent is null
        // without access.
        MyChartWebViewFragment page = page(SessionStore.getPatientContext(), "now", parameters);
        return page != null ? ComponentActivity.makeIntent(context, page) : null;
    }

    @Override
    public void launchMyChartNowForEncounter(Context context, EncounterContext encounterContext, String componentID) {
        Fragment page = getMyChartNowFragment(encounterContext);
        if (page != null) {
            context.startActivity(ComponentActivity.makeIntent(context, page));
        }
    }

    /** Loads the selected patient's activities again (after a patient switch). */
    @Override
    public void refreshMyChartNow() {
        requestMyChartNowUpdate(MyChartApplication.getContext(), SessionStore.getPatientContext(), null, null);
    }

    @Override
    public boolean isMyChartNowAvailable() {
        // Both the flag and a signed-in session patient are required.
        return enabled && checkMyChartNowAccess(SessionStore.getPatientContext()) == ComponentAccessResult.ACCESS_ALLOWED;
    }

    @Override
    public void setMyChartNowEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public String getMyChartNowDefaultTitle() {
        return MyChartApplication.getContext().getString(R.string.wp_mychartnow_title);
    }

    @Override
    public CharSequence getMyChartNowTitle(Context context, String title) {
        // A null or empty title falls back to the default title from resources.
        return StringUtils.isNullOrEmpty(title) ? getMyChartNowDefaultTitle() : title;
    }

    @Override
    public String getMyChartNowQueryString(Map<String, String> queryParams) {
        Uri.Builder builder = new Uri.Builder();
        // `Uri.Builder` percent-encodes each name and value. For example, {"q": "a b"} gives
        // "q=a%20b".
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().getEncodedQuery();
    }

    @Override
    public Fragment getMyChartNowItemFragment(PatientContext patientContext, String itemId, boolean isParsed) {
        // The item id is sent as the one page parameter "itemId".
        return page(patientContext, "now/item", Collections.singletonList(new Parameter("itemId", itemId)));
    }

    /** The feed keeps its own look. */
    @Override
    public IMyChartNowItemFeedTheme getMyChartNowItemFeedTheme(String feedType) {
        return null;
    }

    /** The selected patient's activities as last loaded. */
    @Override
    public List<String> getMyChartNowActivityNames() {
        return new ArrayList<>(activityNames);
    }

    /**
     * Loads the patient's activities; they become the ones shown, and the callback gets the source
     * that asked, unless another patient is selected by the time they come.
     */
    @Override
    public void requestMyChartNowUpdate(Context requestContext, PatientContext patientContext, String source, OnWebServiceCompleteListener<String> callback) {
        // Cleared at once so that the previous patient's names are never shown while the load
        // runs. If the load fails, the list stays empty.
        activityNames = Collections.emptyList();
        loadMyChartNowActivities(patientContext, new OnMyChartNowActivitiesLoaded() {
            @Override
            public void myChartNowActivitiesLoaded(List<String> intentActions) {
                // A reply for a patient who is no longer selected is dropped, and the caller's
                // callback is not called.
                if (!patientContext.getPatient().getIdentifier().equals(SessionStore.getCurrentAccountId())) {
                    return;
                }
                // The loaded list replaces the field as a whole.
                activityNames = intentActions;
                if (callback != null) {
                    callback.onWebServiceComplete(source);
                }
            }

            @Override
            public void myChartNowActivitiesError(int num) {
            }
        });
    }

    /** The portal page at the path for the patient; null without access. */
    private MyChartWebViewFragment page(PatientContext patientContext, String path, List<Parameter> parameters) {
        if (checkMyChartNowAccess(patientContext) != ComponentAccessResult.ACCESS_ALLOWED) {
            return null;
        }
        // Every page carries the default title, even when one is set through `getMyChartNowTitle`.
        return MyChartWebViewFragment.newInstance(new MyChartWebArgs(patientContext, patientContext, path, parameters),
                new MyChartWebViewFragmentManager(), getMyChartNowDefaultTitle(), MyChartWebViewFragment.ButtonStyle.CLOSE);
    }
}
