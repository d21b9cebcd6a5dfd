package com.brivitra.patientengagement.authentication.login.utilities;

/**
 * The session of an organization's SAML identity provider: the address that signs the user out
 * of it when they sign out of the app (federated logout).
 */
public class SamlSessionManager {
    private static String externalLogoutUrl;

    private SamlSessionManager() {
    }

    /**
     * Forgets the identity provider's logout address, so signing out leaves that session alone.
     */
    public static void clearExternalLogoutUrl() {
        externalLogoutUrl = null;
    }
}
