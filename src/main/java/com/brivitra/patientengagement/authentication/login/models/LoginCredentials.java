/*
 * Holds the fields of one login request and copies them as named parameters onto an authentication
 * web service call. Subclasses only choose the parameter name under which the secret is sent.
 */
package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.core.webservice.WebService;

public abstract class LoginCredentials {
    private final String username;
    private final String password;
    private final String deviceId;
    private final String applicationId;
    private final String siteName;
    private final int width;
    private final int height;
    private final boolean isUsernameEncrypted;

    public LoginCredentials(String username, String password, String deviceID, String applicationID, String siteName, int widthInPixels, int heightInPixels, boolean isEncrypted) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceID;
        this.applicationId = applicationID;
        this.siteName = siteName;
        this.width = widthInPixels;
        this.height = heightInPixels;
        this.isUsernameEncrypted = isEncrypted;
    }

    /**
     * The secret goes out under this name, for example Password or Token, so each subclass decides
     * what kind of credential the server receives.
     */
    abstract public String getCredentialType();

    /**
     * Adds all eight values to the service in one pass, with width, height and the encryption flag
     * passed as int and boolean values instead of text.
     */
    public void addParameters(WebService<AuthenticateResponse> service) {
        service.addParameter("Username", username);
        service.addParameter(getCredentialType(), password);
        service.addParameter("DeviceID", deviceId);
        service.addParameter("AppID", applicationId);
        service.addParameter("WebsiteName", siteName);
        service.addParameter("ScreenWidth", width);
        service.addParameter("ScreenHeight", height);
        service.addParameter("UsernameEncrypted", isUsernameEncrypted);
    }
}
