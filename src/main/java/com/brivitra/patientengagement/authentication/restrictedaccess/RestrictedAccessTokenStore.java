package com.brivitra.patientengagement.authentication.restrictedaccess;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.utilities.StringUtils;

/**
 * The restricted access tokens the authentication component keeps, which show a little of an
 * organization's data before login: one token of each type, on the device, for a user of an
 * organization (phonebook id), kept until it is removed.
 */
public class RestrictedAccessTokenStore {
    private static final String PREFERENCES = "com.brivitra.patientengagement.authentication.restrictedaccess.RestrictedAccessTokenStore";

    private RestrictedAccessTokenStore() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Whether a valid token of the type is kept for the organization.
     */
    public static boolean isTokenAvailable(IAuthenticationComponentAPI.RestrictedAccessTokenType tokenType, String orgId) {
        IAuthenticationComponentAPI authentication = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        IAuthenticationComponentAPI.IRestrictedAccessToken token = authentication != null ? authentication.getRestrictedAccessToken(tokenType) : null;
        return token != null && token.isValid() && StringUtils.areEqual(token.getOrgId(), orgId);
    }

    /** Keeps a token of the type for the user of the organization, in place of the type's earlier one. */
    public static void storeToken(Context context, IAuthenticationComponentAPI.RestrictedAccessTokenType tokenType, String orgId, String userId) {
        preferences(context).edit().putString(tokenType + "#orgId", orgId).putString(tokenType + "#userId", userId).apply();
    }

    /** Removes the kept token of the type when it is for the organization. */
    public static void removeToken(Context context, IAuthenticationComponentAPI.RestrictedAccessTokenType tokenType, String orgId) {
        if (StringUtils.areEqual(preferences(context).getString(tokenType + "#orgId", null), orgId)) {
            preferences(context).edit().remove(tokenType + "#orgId").remove(tokenType + "#userId").apply();
        }
    }

    /** The kept token of the type, or null. */
    public static IAuthenticationComponentAPI.IRestrictedAccessToken getToken(Context context, IAuthenticationComponentAPI.RestrictedAccessTokenType tokenType) {
        String orgId = preferences(context).getString(tokenType + "#orgId", null);
        String userId = preferences(context).getString(tokenType + "#userId", null);
        if (orgId == null) {
            return null;
        }
        return new IAuthenticationComponentAPI.IRestrictedAccessToken() {
            /** A kept token holds until it is removed. */
            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public String getOrgId() {
                return orgId;
            }

            @Override
            public String getUserId() {
                return userId;
            }
        };
    }
}
