/*
 * Credentials whose secret is sent to the server under the parameter name AuthenticationToken
 * instead of Password.
 */
package com.brivitra.patientengagement.authentication.login.models;

public class AuthenticationTokenLogin extends LoginCredentials {
    public AuthenticationTokenLogin(String username, String authToken, String deviceID, String applicationID, String siteName, int widthInPixels, int heightInPixels, boolean isEncrypted) {
        super(username, authToken, deviceID, applicationID, siteName, widthInPixels, heightInPixels, isEncrypted);
    }

    @Override
    public String getCredentialType() {
        // The web service parameter name that carries the token passed in as the password
        // argument.
        return "AuthenticationToken";
    }
}
