package com.brivitra.patientengagement.authentication.restrictedaccess;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.utilities.StringUtils;

/**
 * The restricted access tokens the authentication component keeps, which show a little of an
 * organization's data before login.
 */
public class RestrictedAccessTokenStore {
    private RestrictedAccessTokenStore() {
    }

    /**
     * Whether a valid token of the type is kept for the organization.
     */
    public static boolean isTokenAvailable(IAuthenticationComponentAPI.RestrictedAccessTokenType tokenType, String orgId) {
        IAuthenticationComponentAPI authentication = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        IAuthenticationComponentAPI.IRestrictedAccessToken token = authentication != null ? authentication.getRestrictedAccessToken(tokenType) : null;
        return token != null && token.isValid() && StringUtils.areEqual(token.getOrgId(), orgId);
    }
}
