package com.brivitra.patientengagement.infectioncontrol.webservice;

import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;
import com.brivitra.patientengagement.infectioncontrol.models.CovidVaccinationStatusResponse;
import com.brivitra.patientengagement.infectioncontrol.models.RegistryQueryResponse;

/**
 * The organization's infection-control web services, JSON POSTs under "api/infectioncontrol/". A
 * signed-in user asks with the session's ticket; before login, the user a restricted access token
 * names asks by its id (a user with no ticket).
 */
public class InfectionControlWebServiceApi {
    private static final InfectionControlWebServiceApi instance = new InfectionControlWebServiceApi();

    public static InfectionControlWebServiceApi getInstance() {
        return instance;
    }

    /** The patient's vaccination status and the organization's infection-control features. */
    public WebService<CovidVaccinationStatusResponse> getCovidVaccinationStatus(PatientContext patientContext) {
        return create(patientContext, "covidVaccinationStatus", CovidVaccinationStatusResponse.class);
    }

    /**
     * Queries the immunization registries for the patient (starting a query, or reading how the
     * running one stands), or with saveRequest files a request for the organization to run one.
     */
    public WebService<RegistryQueryResponse> queryImmunizationRegistry(PatientContext patientContext, boolean saveRequest) {
        WebService<RegistryQueryResponse> webService = create(patientContext, "queryImmunizationRegistry", RegistryQueryResponse.class);
        webService.addParameter("SaveRequest", saveRequest);
        return webService;
    }

    private static <T> WebService<T> create(PatientContext patientContext, String path, Class<T> responseClass) {
        IPEUser user = patientContext.getUser();
        String ticket = user.getToken(TokenType.MyChart);
        WebService<T> webService = new WebService<>(ticket == null);
        webService.setUrl(patientContext.getOrganization().getUrl() + "api/infectioncontrol/" + path);
        webService.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        webService.setRequestProcessor(new JsonRequestProcessor());
        webService.setResponseProcessor(new MyChartJsonResponseProcessor<>(responseClass));
        if (ticket != null) {
            webService.addHeader("Authorization", "Bearer " + ticket);
        } else {
            webService.addParameter("RestrictedAccessUserId", user.getIdentifier());
        }
        return webService;
    }
}
