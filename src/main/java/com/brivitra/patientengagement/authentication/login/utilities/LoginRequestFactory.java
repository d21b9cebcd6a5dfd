/*
 * Builds, but does not send, the request that logs a user in to an organization. requestLogin sets
 * up the address, the JSON processors and the caller's listeners. createCredentials then picks the
 * credentials class from the request's auth type, and that object adds its own fields to the
 * request. The device's push token, the app id and the screen size go with every kind of login.
 */
package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.AuthenticationTokenLogin;
import com.brivitra.patientengagement.authentication.login.models.LoginCredentials;
import com.brivitra.patientengagement.authentication.login.models.PasswordLogin;
import com.brivitra.patientengagement.authentication.login.models.TokenLogin;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;

/**
 * Builds the authenticate request for a login: a JSON POST to the organization's
 * "api/authenticate" with the credentials of the request's kind.
 */
public class LoginRequestFactory {
    /**
     * A single shared instance; the factory keeps no state between calls.
     */
    private static final LoginRequestFactory instance = new LoginRequestFactory();

    public static LoginRequestFactory getInstance() {
        return instance;
    }

    /**
     * The organization's URL must end in "/". Call run() on the result to send it.
     */
    public WebService<AuthenticateResponse> requestLogin(IAuthenticationComponentAPI.LoginRequest request,
                                                        OnWebServiceCompleteListener<AuthenticateResponse> completeListener,
                                                        OnWebServiceErrorListener errorListener) {
        WebService<AuthenticateResponse> webService = new WebService<>(true);
        webService.setUrl(request.getPhonebookEntry().getUrl() + "api/authenticate");
        webService.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        webService.setRequestProcessor(new JsonRequestProcessor());
        webService.setResponseProcessor(new MyChartJsonResponseProcessor<>(AuthenticateResponse.class));
        // The credentials object writes its own parameters into the request, so the field names
        // depend on which class createCredentials returns.
        createCredentials(request).addParameters(webService);
        // Only the listeners are set here; nothing is sent until the caller calls run().
        webService.setCompleteListener(completeListener);
        webService.setErrorListener(errorListener);
        return webService;
    }

    /**
     * A password goes as "Password"; the device's saved token as "Token"; a token from a link or
     * a SAML login as "AuthenticationToken".
     */
    private static LoginCredentials createCredentials(IAuthenticationComponentAPI.LoginRequest request) {
        // The application component may not be registered; then the device id and app id go as
        // null instead of failing.
        IApplicationComponentAPI app = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        String deviceId = app != null ? app.getPushDeviceToken() : null;
        String appId = app != null ? app.getAppId() : null;
        // Resources.getSystem gives the whole device screen's pixel size, independent of any
        // activity's context.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        switch (request.getAuthType()) {
            case PASSWORD:
                return new PasswordLogin(request.getUsername(), request.getSecret(), deviceId, appId, null,
                        metrics.widthPixels, metrics.heightPixels, request.isUsernameEncrypted());
            case DEVICE_TOKEN:
                return new TokenLogin(request.getUsername(), request.getSecret(), deviceId, appId, null,
                        metrics.widthPixels, metrics.heightPixels, request.isUsernameEncrypted());
            // Every type other than PASSWORD and DEVICE_TOKEN, such as a link or SAML token, lands
            // here as an authentication token login.
            default:
                return new AuthenticationTokenLogin(request.getUsername(), request.getSecret(), deviceId, appId, null,
                        metrics.widthPixels, metrics.heightPixels, request.isUsernameEncrypted());
        }
    }
}
