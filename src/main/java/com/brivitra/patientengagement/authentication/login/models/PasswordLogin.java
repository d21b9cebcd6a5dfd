package com.brivitra.patientengagement.authentication.login.models;

/**
 * Represents a login request to the org using a Password credential
 */
public class PasswordLogin extends LoginCredentials {

    public PasswordLogin(String username, String password, String deviceID, String applicationID, String siteName, int widthInPixels, int heightInPixels, boolean isEncrypted) {
        super(username, password, deviceID, applicationID, siteName, widthInPixels, heightInPixels, isEncrypted);
    }

    @Override
    public String getCredentialType() {
        // Also the parameter name under which addParameters sends the password.
        return "Password";
    }
}
