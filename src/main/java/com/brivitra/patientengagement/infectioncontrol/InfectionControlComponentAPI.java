/*
 * Answers the component interface's queries for this app. The visibility and access checks report
 * missing security, the user check reports disabled, and the fragment getters return null. Only
 * getInfectionControlView builds anything: it fetches the authentication component's pre-login
 * status token and shows a status view when the token matches the login card's organization. The
 * fragment variant passes the fragment's activity on to that method.
 */
package com.brivitra.patientengagement.infectioncontrol;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.ComponentAccessResult;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.infectioncontrol.views.PreloginVaccineStatusView;

/**
 * The InfectionControl component: the vaccination status on an organization's login card. The app
 * has no infection-control screens after login, so it offers none there.
 */
public class InfectionControlComponentAPI implements IInfectionControlComponentAPI {

    /**
     * MISSING_SECURITY is returned for every patient, with no check of the patient context.
     */
    @Override
    public ComponentAccessResult checkInfectionControlVisibility(PatientContext patientContext) {
        return ComponentAccessResult.MISSING_SECURITY;
    }

    @Override
    public ComponentAccessResult checkInfectionControlAccess(PatientContext patientContext) {
        return ComponentAccessResult.MISSING_SECURITY;
    }

    @Override
    public boolean isInfectionControlEnabledForUser(UserContext userContext) {
        return false;
    }

    @Override
    public Fragment getInfectionControlFragment(PatientContext patientContext) {
        return null;
    }

    @Override
    public Fragment getInfectionControlDetailFragment(PatientContext patientContext, String exposureIndex) {
        return null;
    }

    /**
     * The status of the user the authentication component's pre-login status token names, when the
     * token is valid and is for this organization; otherwise null.
     */
    @Override
    public View getInfectionControlView(Context context, FragmentActivity activity,
            IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme iPETheme) {
        // The authentication component may not be registered; without it no token is sought and no
        // view is made.
        IAuthenticationComponentAPI authentication = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        IAuthenticationComponentAPI.IRestrictedAccessToken token = authentication != null ?
                authentication.getRestrictedAccessToken(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus) : null;
        // The token must exist, be valid and carry an org id equal to the card's id, compared
        // null-safely. phonebookEntry must not be null.
        if (token == null || !token.isValid() || !StringUtils.areEqual(token.getOrgId(), phonebookEntry.getId())) {
            return null;
        }
        // The view gets the card, the token's user id and the theme.
        return new PreloginVaccineStatusView(context, phonebookEntry, token.getUserId(), iPETheme);
    }

    @Override
    public View getInfectionControlViewForFragment(Context context, Fragment fragment,
            IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme iPETheme) {
        // getActivity() returns null when the fragment is not attached to an activity.
        return getInfectionControlView(context, fragment.getActivity(), phonebookEntry, iPETheme);
    }
}
