package com.brivitra.patientengagement.core.session;

import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

/**
 * The signed-in user.
 */
public interface IPEUser extends IPEPerson {
    /** The user's account id. */
    String getIdentifier();

    String getUsername();

    String getClientInfo();

    String getAppId();

    String getLocaleCode();

    boolean isFeatureSettingEnabled();

    String getToken(TokenType tokenType);

    void updateToken(String token, TokenType tokenType);

    String getWebServiceUrl(UrlType urlType);

    /** The user's own patient record, or null when the user is not a patient. */
    IPEPatient getPatient();

    boolean hasSecurityPoint(String securityPoint);
}
