/*
 * Builds the patient-access request in two stages: create assembles a new WebService from the user
 * context and wraps it in a Request, and that Request collects the listeners and sends it. fetch
 * and onError only register listeners and return the same Request, so calls can be chained.
 * Nothing goes to the server until run is called. The builder holds no state of its own, and each
 * create makes a fresh WebService, so separate requests never share listeners.
 */
package com.brivitra.patientengagement.authentication.login.utilities;

import com.brivitra.patientengagement.authentication.login.models.PatientAccessList;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;

/**
 * Builds the request for the patients a signed-in user may act for as a proxy: a GET of
 * "api/patientAccesses" under the user's web service URL, with the user's ticket as bearer token.
 */
public class PatientAccessRequestBuilder {
    private static final PatientAccessRequestBuilder instance = new PatientAccessRequestBuilder();

    public static PatientAccessRequestBuilder getInstance() {
        return instance;
    }

    /**
     * The user's web service URL is the organization's web services root ("<org URL>api/").
     */
    public Request create(UserContext userContext) {
        IPEUser user = userContext.getUser();
        WebService<PatientAccessList> webService = new WebService<>(false);
        // The path is appended with no separator, so the Interconnect URL must end in a slash:
        // "<org URL>api/" becomes "<org URL>api/patientAccesses".
        webService.setUrl(user.getWebServiceUrl(UrlType.Interconnect) + "patientAccesses");
        webService.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        // Parses the JSON body into a PatientAccessList, which is the value the complete listener
        // receives.
        webService.setResponseProcessor(new MyChartJsonResponseProcessor<>(PatientAccessList.class));
        // The MyChart-type token of the user is the credential, sent as a standard bearer
        // Authorization header.
        webService.addHeader("Authorization", "Bearer " + user.getToken(TokenType.MyChart));
        return new Request(webService);
    }

    public static class Request {
        private final WebService<PatientAccessList> webService;

        Request(WebService<PatientAccessList> webService) {
            this.webService = webService;
        }

        /**
         * Only stores the listener; the response arrives after run, through this listener.
         */
        public Request fetch(OnWebServiceCompleteListener<PatientAccessList> completeListener) {
            webService.setCompleteListener(completeListener);
            return this;
        }

        public Request onError(OnWebServiceErrorListener errorListener) {
            webService.setErrorListener(errorListener);
            return this;
        }

        /**
         * Sends the request with whatever listeners were set by then, so call fetch and onError
         * first.
         */
        public void run() {
            webService.run();
        }
    }
}
