/*
 * Implements the authentication component's API for the rest of the app. createRequest builds an
 * authenticated JSON request to the signed-in user's organization, and loadTwoFactorInformation
 * uses it to fetch the code destinations. The two intent methods both open TwoFactorActivity;
 * enrollment takes its destinations from the TwoFactorInformation that the load returned.
 * Restricted access tokens are read from RestrictedAccessTokenStore with the context given to the
 * constructor.
 */
package com.brivitra.patientengagement.authentication;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.authentication.restrictedaccess.RestrictedAccessTokenStore;
import com.brivitra.patientengagement.authentication.twofactor.TwoFactorActivity;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;
import com.google.gson.annotations.SerializedName;

/**
 * The Authentication component: two-factor authentication during login (the code screen) and the
 * restricted access tokens kept on the device.
 */
public class AuthenticationComponentAPI implements IAuthenticationComponentAPI {
    /**
     * Only getRestrictedAccessToken reads it; the request methods work from the UserContext they
     * are passed.
     */
    private final Context context;

    /**
     * @param context the application's context, where the tokens are kept.
     */
    public AuthenticationComponentAPI(Context context) {
        this.context = context;
    }

    /**
     * A JSON POST of the signed-in user to "api/path" of the organization, with the user's ticket.
     */
    public static <T> WebService<T> createRequest(UserContext userContext, String path, Class<T> responseClass) {
        IPEUser user = userContext.getUser();
        WebService<T> webService = new WebService<>(false);
        // The path is appended as is to the user's Interconnect address, so that address must
        // already end where the path can follow.
        webService.setUrl(user.getWebServiceUrl(UrlType.Interconnect) + path);
        webService.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        webService.setRequestProcessor(new JsonRequestProcessor());
        webService.setResponseProcessor(new MyChartJsonResponseProcessor<>(responseClass));
        // The user's MyChart token rides as a bearer header on every request built here.
        webService.addHeader("Authorization", "Bearer " + user.getToken(TokenType.MyChart));
        return webService;
    }

    /** Asks the server where the user can get codes, for enrollment. */
    @Override
    public void loadTwoFactorInformation(UserContext userContext, OnWebServiceCompleteListener<ITwoFactorInformation> completeListener, OnWebServiceErrorListener errorListener) {
        WebService<TwoFactorInformation> webService = createRequest(userContext, "twoFactor/information", TwoFactorInformation.class);
        // The method reference bridges the two listener types: the service produces
        // TwoFactorInformation, while the caller's listener expects the ITwoFactorInformation
        // interface.
        webService.setCompleteListener(completeListener::onWebServiceComplete);
        webService.setErrorListener(errorListener);
        webService.run();
    }

    @Override
    public Intent getIntentForTwoFactorEnrollment(Context context, UserContext userContext, ITwoFactorInformation twoFactorInformation) {
        // The cast holds only for objects produced by loadTwoFactorInformation; any other
        // ITwoFactorInformation throws ClassCastException.
        return TwoFactorActivity.makeIntent(context, userContext, ((TwoFactorInformation) twoFactorInformation).destinations, false);
    }

    @Override
    public Intent getIntentForTwoFactorAuthentication(Context context, UserContext userContext, String[] destinations, boolean offerTrustDevice) {
        return TwoFactorActivity.makeIntent(context, userContext, destinations, offerTrustDevice);
    }

    @Override
    public IRestrictedAccessToken getRestrictedAccessToken(RestrictedAccessTokenType tokenType) {
        return RestrictedAccessTokenStore.getToken(context, tokenType);
    }

    /** The destinations the server can send the user's codes to. */
    private static class TwoFactorInformation implements ITwoFactorInformation {
        /**
         * Gson fills this from the response's "Destinations" array; it stays null when the key is
         * absent.
         */
        @SerializedName("Destinations")
        private String[] destinations;
    }
}
