package com.brivitra.patientengagement.authentication.login.models;

/**
 * Represents a login request to the org using a Tokenbased credential
 */
public class TokenLogin extends LoginCredentials {
    public TokenLogin(String username, String token, String deviceID, String applicationID, String siteName, int widthInPixels, int heightInPixels, boolean isEncryptedUsername) {
        super(username, token, deviceID, applicationID, siteName, widthInPixels, heightInPixels, isEncryptedUsername);
    }

    @Override
    public String getCredentialType() {
        // The parameter name for the token value sent by addParameters. It is distinct from
        // "AuthenticationToken".
        return "Token";
    }
}
